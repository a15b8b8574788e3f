/*
 * Holds one attendance entry as seven strings: the student's name, class, section and roll number,
 * then the attendance record's ID, date and type. Unlike Message and Conversation it carries no
 * student ID, so within this object the student is identified only by class, section and roll
 * number. Nothing is parsed, so the date stays in whatever text form it was given.
 */
package com.sybenex.vjsachdeva.model;

public class StudentAttendanceServer {
    private String Name;
    private String CLASS;
    private String SECTION;
    private String ROLLNO;
    private String AttendanceID;
    private String AttendanceDate;
    /**
     * AttendanceType is free text; no set of allowed values is checked here.
     */
    private String AttendanceType;

    public StudentAttendanceServer(){
    }

    /**
     * Parameters run student fields first, then attendance fields, all as Strings, so a swapped
     * pair compiles and is stored in the wrong field.
     */
    public StudentAttendanceServer(String name, String CLASS, String SECTION, String ROLLNO, String attendanceID, String attendanceDate, String attendanceType) {
        Name = name;
        this.CLASS = CLASS;
        this.SECTION = SECTION;
        this.ROLLNO = ROLLNO;
        AttendanceID = attendanceID;
        AttendanceDate = attendanceDate;
        AttendanceType = attendanceType;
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

    public String getSECTION() {
        return SECTION;
    }

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public String getROLLNO() {
        return ROLLNO;
    }

    public void setROLLNO(String ROLLNO) {
        this.ROLLNO = ROLLNO;
    }

    public String getAttendanceID() {
        return AttendanceID;
    }

    public void setAttendanceID(String attendanceID) {
        AttendanceID = attendanceID;
    }

    public String getAttendanceDate() {
        return AttendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        AttendanceDate = attendanceDate;
    }

    public String getAttendanceType() {
        return AttendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        AttendanceType = attendanceType;
    }
}
