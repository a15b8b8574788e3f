/*
 * Carries one ticket assignment in nine String fields and two boolean flags, and implements
 * Serializable so default Java serialization can write it out. Every field is a String or a
 * boolean, and both of those serialize by default. The nine-argument constructor sets all the
 * strings. The seven-argument one leaves activityStatusName and activityDescription null. Neither
 * constructor touches the flags, which stay false until their setters run. Getters and setters
 * pass values through unchanged, except that setting the activity description also writes it to
 * the Android log.
 */
package com.sybenex.vjsachdeva.model;

import android.util.Log;

import java.io.Serializable;

public class Ticket implements Serializable {
    private String ticketID;
    private String ticketNum;
    private String ticketURL;
    private String assignmentID;
    private String ticketCreatedDate;
    private String databaseName;
    private String assignBy;
    private String activityStatusName;
    private String activityDescription;
    /**
     * Both booleans default to false, and only setUrgent and setAssignTo change them.
     */
    private boolean isUrgent;
    private boolean  assignTo;

    public Ticket() {

    }

    /**
     * Argument order differs from field order: assignmentID comes first, ticketID second, and
     * ticketNumber is stored in ticketNum. activityDescription is assigned directly here, so
     * unlike setActivityDescription this constructor writes no log line.
     */
    public Ticket(String assignmentID, String ticketID, String ticketNumber, String ticketURL, String ticketCreatedDate, String databaseName, String assignBy, String activityStatusName, String activityDescription) {
        this.assignmentID = assignmentID;
        this.ticketID = ticketID;
        this.ticketNum = ticketNumber;
        this.ticketURL = ticketURL;
        this.ticketCreatedDate = ticketCreatedDate;
        this.databaseName = databaseName;
        this.assignBy = assignBy;
        this.activityStatusName = activityStatusName;
        this.activityDescription = activityDescription;
    }

    /**
     * Same as the nine-argument form without its last two arguments, so the status name and
     * description stay null.
     */
    public Ticket(String assignmentID, String ticketID, String ticketNumber, String ticketURL, String ticketCreatedDate, String databaseName, String assignBy) {
        this.assignmentID = assignmentID;
        this.ticketID = ticketID;
        this.ticketNum = ticketNumber;
        this.ticketURL = ticketURL;
        this.ticketCreatedDate = ticketCreatedDate;
        this.databaseName = databaseName;
        this.assignBy = assignBy;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNumber) {
        this.ticketNum = ticketNumber;
    }

    public String getTicketURL() {
        return ticketURL;
    }

    public void setTicketURL(String ticketURL) {
        this.ticketURL = ticketURL;
    }

    public String getTicketCreatedDate() {
        return ticketCreatedDate;
    }

    public void setTicketCreatedDate(String ticketCreatedDate) {
        this.ticketCreatedDate = ticketCreatedDate;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getAssignBy() {
        return assignBy;
    }

    public void setAssignBy(String assignBy) {
        this.assignBy = assignBy;
    }

    public String getActivityStatusName() {
        return activityStatusName;
    }

    public void setActivityStatusName(String activityStatusName) {
        this.activityStatusName = activityStatusName;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        // Logs each new description under the tag "Ticket" before storing it; a null one logs as
        // "null", since Android's Log.i throws on a null message.
        Log.i("Ticket",String.valueOf(activityDescription));
        this.activityDescription = activityDescription;
    }

    /**
     * The boolean accessors are named getUrgent and getAssignTo rather than using an is prefix, so
     * code looking for isUrgent will not find it.
     */
    public boolean getUrgent() {
        return isUrgent;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public boolean getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(boolean assignTo) {
        this.assignTo = assignTo;
    }
}
