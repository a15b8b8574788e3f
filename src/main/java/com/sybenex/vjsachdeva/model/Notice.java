/*
 * Holds one notice as eight strings: two identifiers, the notice date, its audience, its text, a
 * section, a title and the creating user's ID. It matches Document's autonum, ID, SECTION and
 * CreateBYUserID fields but has no created or updated stamps of its own.
 */
package com.sybenex.vjsachdeva.model;

public class Notice {
    /**
     * autonum and ID are kept separately and never reconciled here.
     */
    private String autonum;
    private String ID;
    private String NOTICEDATE;
    private String NOTICEFOR;
    private String NOTICETEXT;
    private String SECTION;
    private String Title;
    private String CreateBYUserID;

    public Notice(){
    }

    /**
     * SECTION comes between NOTICETEXT and Title, so a call that passes title and text side by
     * side misplaces values without any compile error.
     */
    public Notice(String autonum, String ID, String NOTICEDATE, String NOTICEFOR, String NOTICETEXT, String SECTION, String Title, String CreateBYUserID) {
        this.autonum = autonum;
        this.ID = ID;
        this.NOTICEDATE = NOTICEDATE;
        this.NOTICEFOR = NOTICEFOR;
        this.NOTICETEXT = NOTICETEXT;
        this.SECTION = SECTION;
        this.Title = Title;
        this.CreateBYUserID = CreateBYUserID;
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

    public String getNOTICEDATE() {
        return NOTICEDATE;
    }

    public void setNOTICEDATE(String NOTICEDATE) {
        this.NOTICEDATE = NOTICEDATE;
    }

    public String getNOTICEFOR() {
        return NOTICEFOR;
    }

    public void setNOTICEFOR(String NOTICEFOR) {
        this.NOTICEFOR = NOTICEFOR;
    }

    public String getNOTICETEXT() {
        return NOTICETEXT;
    }

    public void setNOTICETEXT(String NOTICETEXT) {
        this.NOTICETEXT = NOTICETEXT;
    }

    public String getSECTION() {
        return SECTION;
    }

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateBYUserID() {
        return CreateBYUserID;
    }

    public void setCreateBYUserID(String createBYUserID) {
        CreateBYUserID = createBYUserID;
    }
}
