/*
 * Holds one interaction between a student and a teacher as fourteen strings: its InteractionID,
 * subject and detail text, the two party IDs, creation and update stamps, a location given as X, Y
 * and an address, and a name, class, section and roll number. Conversation has a field of the same
 * name and type, InteractionID. No field is converted or checked, so coordinates and dates remain
 * text.
 */
package com.sybenex.vjsachdeva.model;

public class Message {
    private String InteractionID;
    private String InteractionSubject;
    private String InteractionDetails;
    private String StudentID;
    private String TeacherID;
    private String CreatedDate;
    private String UpdatedDate;
    /**
     * LocationX and LocationY are strings, not numbers; a caller needing coordinates must parse
     * them, and an empty or malformed value is not caught here.
     */
    private String LocationX;
    private String LocationY;
    private String LocationAddress;
    /**
     * Name, CLASS, Section and RollNo are stored beside StudentID, but nothing here keeps them
     * consistent with it.
     */
    private String Name;
    private String CLASS;
    /**
     * Spelled Section here while Notice, Document and StudentAttendanceServer use SECTION, so the
     * getter is getSection rather than getSECTION.
     */
    private String Section;
    private String RollNo;

    public Message(){
    }

    /**
     * Fourteen String parameters in field order; since all share one type, swapping any two
     * compiles and silently misplaces values.
     */
    public Message(String InteractionID, String InteractionSubject, String InteractionDetails, String StudentID, String TeacherID, String CreatedDate, String UpdatedDate, String LocationX, String LocationY, String LocationAddress, String Name, String CLASS, String Section, String RollNo) {
        this.InteractionID = InteractionID;
        this.InteractionSubject = InteractionSubject;
        this.InteractionDetails = InteractionDetails;
        this.StudentID = StudentID;
        this.TeacherID = TeacherID;
        this.CreatedDate = CreatedDate;
        this.UpdatedDate = UpdatedDate;
        this.LocationX = LocationX;
        this.LocationY = LocationY;
        this.LocationAddress = LocationAddress;
        this.Name = Name;
        this.CLASS = CLASS;
        this.Section = Section;
        this.RollNo = RollNo;
    }

    public String getInteractionID() {
        return InteractionID;
    }

    public void setInteractionID(String interactionID) {
        InteractionID = interactionID;
    }

    public String getInteractionSubject() {
        return InteractionSubject;
    }

    public void setInteractionSubject(String interactionSubject) {
        InteractionSubject = interactionSubject;
    }

    public String getInteractionDetails() {
        return InteractionDetails;
    }

    public void setInteractionDetails(String interactionDetails) {
        InteractionDetails = interactionDetails;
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

    public String getLocationX() {
        return LocationX;
    }

    public void setLocationX(String locationX) {
        LocationX = locationX;
    }

    public String getLocationY() {
        return LocationY;
    }

    public void setLocationY(String locationY) {
        LocationY = locationY;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        LocationAddress = locationAddress;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCLASS() {
        return CLASS;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }
}
