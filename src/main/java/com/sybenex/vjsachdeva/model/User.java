/*
 * Holds the logged-in user's details, every field a String with a getter and setter that neither
 * check nor convert. UserHomeActivity reads it from AccessStorage when a home screen opens. It
 * titles the toolbar with name and appends userPackageName to each school page URL. Field values
 * are returned exactly as they were set, and any field never set stays null.
 */
package com.sybenex.vjsachdeva.model;

/**
 * The logged-in user as kept by AccessStorage; every value is stored as a String.
 */
public class User {
    private String userId;
    private String username;
    private String password;
    private String name;
    private String mpid;
    /**
     * This is a String code, not a boolean; the getter returns it unchanged and it is null until
     * set.
     */
    private String isUserType;
    private String email;
    private String contactNumber;
    /**
     * UserHomeActivity.addPage appends this to every page URL with no separator. Java string
     * concatenation turns a null here into the four letters "null" at the end of each URL.
     */
    private String userPackageName;
    private String fatherName;
    private String motherName;
    private String clss;
    private String section;
    private String roll;
    private String dob;
    private String gender;
    private String address1;
    private String address2;
    /**
     * This is stored as plain text, and nothing here checks that it is a well-formed URL.
     */
    private String profileImageUrl;
    private String doj;
    private String zip;
    private String state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Both home screens use this as their toolbar title.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public String getIsUserType() {
        return isUserType;
    }

    public void setIsUserType(String isUserType) {
        this.isUserType = isUserType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * This is read when each school page entry is built, not when the page is later opened.
     */
    public String getUserPackageName() {
        return userPackageName;
    }

    public void setUserPackageName(String userPackageName) {
        this.userPackageName = userPackageName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getClss() {
        return clss;
    }

    public void setClss(String clss) {
        this.clss = clss;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
