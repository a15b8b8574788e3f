/*
 * Carries one entry of a conversation thread as plain strings: its own InteractionHistoryID, the
 * InteractionID field that Message also carries, the HistoryDetails text, student and teacher IDs,
 * two timestamps and three names. Nothing is parsed or validated, so dates stay raw text and any
 * sorting or formatting falls to the caller. Instances are built either empty and filled by
 * setters, or in one step by the ten-argument constructor.
 */
package com.sybenex.vjsachdeva.model;

public class Conversation {
    private String InteractionHistoryID;
    private String InteractionID;
    private String HistoryDetails;
    private String StudentID;
    private String TeacherID;
    private String CreatedDate;
    private String UpdatedDate;
    /**
     * StdName, TeacherName and Name are independent; no getter falls back from one to another, so
     * each stays null unless it is set.
     */
    private String StdName;
    private String TeacherName;
    private String Name;

    /**
     * Leaves all ten fields null until setters fill them.
     */
    public Conversation(){
    }


    /**
     * Every argument is a String, so passing two in swapped order still compiles and quietly
     * stores them in each other's fields; callers must keep exactly this order.
     */
    public Conversation(String InteractionHistoryID, String InteractionID, String HistoryDetails, String StudentID, String TeacherID, String CreatedDate, String UpdatedDate, String StdName, String TeacherName, String Name)
    {
        this.InteractionHistoryID=InteractionHistoryID;
        this.InteractionID=InteractionID;
        this.HistoryDetails=HistoryDetails;
        this.StudentID=StudentID;
        this.TeacherID=TeacherID;
        this.CreatedDate=CreatedDate;
        this.UpdatedDate=UpdatedDate;
        this.StdName=StdName;
        this.TeacherName=TeacherName;
        this.Name=Name;
    }

    public String getInteractionHistoryID() {
        return InteractionHistoryID;
    }

    public void setInteractionHistoryID(String interactionHistoryID) {
        InteractionHistoryID = interactionHistoryID;
    }

    public String getInteractionID() {
        return InteractionID;
    }

    public void setInteractionID(String interactionID) {
        InteractionID = interactionID;
    }

    public String getHistoryDetails() {
        return HistoryDetails;
    }

    public void setHistoryDetails(String historyDetails) {
        HistoryDetails = historyDetails;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getStdName() {
        return StdName;
    }

    public void setStdName(String stdName) {
        StdName = stdName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
