/*
 * Holds one local attendance row, with every column a String field behind a getter and setter that
 * do no checks. JSONParser fills it either field by field for a new unmarked row, or by reflection
 * over its declared String fields, matching each field to the JSON key of the same name. Renaming
 * a field therefore changes which key it reads.
 */
package com.sybenex.vjsachdeva.model;

/**
 * One row of the local attendance store (tbl_attendance); type is "P", "A" or "NA".
 */
public class StudentAttendance {
    /**
     * For a row built by convertJSONtoStudentAttendance, this is the student id followed by the
     * eight ddMMyyyy digits, so student S101 gives S101 plus those eight digits.
     */
    private String id;
    private String date;
    private String student_id;
    private String name;
    private String clss;
    private String section;
    private String roll;
    /**
     * A new row starts as NA, and the tests check that marking a student present changes it to P.
     */
    private String type;
    private String created_date;
    private String created_by_user;
    private String updated_date;
    private String updated_by_user;
    /**
     * convertJSONtoStudentAttendance never sets this, so it stays null on a new unmarked row. The
     * reflective fill sets it to an empty string when the key is absent.
     */
    private String is_synced;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_by_user() {
        return created_by_user;
    }

    public void setCreated_by_user(String created_by_user) {
        this.created_by_user = created_by_user;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getUpdated_by_user() {
        return updated_by_user;
    }

    public void setUpdated_by_user(String updated_by_user) {
        this.updated_by_user = updated_by_user;
    }

    public String getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(String is_synced) {
        this.is_synced = is_synced;
    }
}
