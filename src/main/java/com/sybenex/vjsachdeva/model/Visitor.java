/*
 * Holds a guest's name and two phone fields as Strings with plain getters and setters. mobile and
 * contactNo are separate fields, and neither setter copies one into the other.
 */
package com.sybenex.vjsachdeva.model;

/**
 * A registered guest as kept by AccessStorage.
 */
public class Visitor {
    private String name;
    private String mobile;
    private String contactNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
