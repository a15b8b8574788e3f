/*
 * Holds one video entry as eleven String fields, filled either all at once by the eleven-argument
 * constructor or one at a time through setters. Nothing is validated or derived. Unlike Ticket,
 * the class is not Serializable, and it keeps default identity equals and hashCode.
 */
package com.sybenex.vjsachdeva.model;

public class Video {
    private String autonum;
    private String ID;
    private String VideoDATE;
    private String VideoFOR;
    private String VideoTitle;
    private String VideoTEXT;
    private String CreatedDate;
    private String UpdatedDate;
    private String SECTION;
    private String CreateBYUserID;
    private String VideoURL;


    /**
     * Leaves every field null until a setter runs.
     */
    public Video() {
    }

    /**
     * Parameters follow the field declaration order one-to-one. Because all of them are Strings,
     * swapped arguments still compile and are silently stored in the wrong fields.
     */
    public Video(String autonum, String ID, String videoDATE, String videoFOR, String videoTitle, String videoTEXT, String createdDate, String updatedDate, String SECTION, String createBYUserID, String videoURL) {
        this.autonum = autonum;
        this.ID = ID;
        this.VideoDATE = videoDATE;
        this.VideoFOR = videoFOR;
        this.VideoTitle = videoTitle;
        this.VideoTEXT = videoTEXT;
        this.CreatedDate = createdDate;
        this.UpdatedDate = updatedDate;
        this.SECTION = SECTION;
        this.CreateBYUserID = createBYUserID;
        this.VideoURL = videoURL;
    }

    public String getAutonum() {
        return autonum;
    }

    public void setAutonum(String autonum) {
        this.autonum = autonum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoDATE() {
        return VideoDATE;
    }

    public void setVideoDATE(String videoDATE) {
        // The field VideoDATE and the parameter videoDATE differ only in the case of the first
        // letter, which is why this assignment needs no this. Giving the parameter the field's
        // exact name would make this a self-assignment that leaves the field unchanged.
        VideoDATE = videoDATE;
    }

    public String getVideoFOR() {
        return VideoFOR;
    }

    public void setVideoFOR(String videoFOR) {
        VideoFOR = videoFOR;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        VideoTitle = videoTitle;
    }

    public String getVideoTEXT() {
        return VideoTEXT;
    }

    public void setVideoTEXT(String videoTEXT) {
        VideoTEXT = videoTEXT;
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

    public String getSECTION() {
        return SECTION;
    }

    /**
     * SECTION keeps this. because its parameter has the identical name and would otherwise shadow
     * the field.
     */
    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public String getCreateBYUserID() {
        return CreateBYUserID;
    }

    /**
     * The capital C keeps CreateBYUserID distinct from the createBYUserID parameter, so this
     * assignment reaches the field.
     */
    public void setCreateBYUserID(String createBYUserID) {
        CreateBYUserID = createBYUserID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }
}
