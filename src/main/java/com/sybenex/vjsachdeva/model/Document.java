/*
 * Holds one document record as twelve strings: two identifiers, a document date, audience and
 * section, type, title, body text, name, creation and update stamps, and the creating user's ID.
 * The class only stores and returns these values and does no parsing, so every date is kept as the
 * raw string it was given. Its autonum, ID, SECTION and CreateBYUserID fields match those of
 * Notice, and it adds type, name and the two stamps.
 */
package com.sybenex.vjsachdeva.model;

public class Document {
    /**
     * autonum and ID are separate identifiers; nothing here derives one from the other or checks
     * that they agree.
     */
    private String autonum;
    private String ID;
    private String DocumentsDATE;
    /**
     * DocumentsFOR and SECTION are held as free text, with no set of allowed values enforced.
     */
    private String DocumentsFOR;
    private String DocumentsType;
    private String DocumentsTitle;
    private String DocumentsTEXT;
    private String DocumentsName;
    /**
     * CreatedDate and UpdatedDate are separate from DocumentsDATE, and none of the three is
     * compared or ordered here.
     */
    private String CreatedDate;
    private String UpdatedDate;
    private String SECTION;
    private String CreateBYUserID;

    public Document(){
    }

    /**
     * Twelve String parameters in field order; a swapped pair compiles fine and lands in the wrong
     * fields, so match this order exactly.
     */
    public Document(String autonum, String ID, String DocumentsDATE, String DocumentsFOR, String DocumentsType, String DocumentsTitle, String DocumentsTEXT, String DocumentsName, String CreatedDate, String UpdatedDate, String SECTION, String CreateBYUserID) {
        this.autonum = autonum;
        this.ID = ID;
        this.DocumentsDATE = DocumentsDATE;
        this.DocumentsFOR = DocumentsFOR;
        this.DocumentsType = DocumentsType;
        this.DocumentsTitle = DocumentsTitle;
        this.DocumentsTEXT = DocumentsTEXT;
        this.DocumentsName = DocumentsName;
        this.CreatedDate = CreatedDate;
        this.UpdatedDate = UpdatedDate;
        this.SECTION = SECTION;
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

    public String getDocumentsDATE() {
        return DocumentsDATE;
    }

    public void setDocumentsDATE(String documentsDATE) {
        DocumentsDATE = documentsDATE;
    }

    public String getDocumentsFOR() {
        return DocumentsFOR;
    }

    public void setDocumentsFOR(String documentsFOR) {
        DocumentsFOR = documentsFOR;
    }

    public String getDocumentsType() {
        return DocumentsType;
    }

    public void setDocumentsType(String documentsType) {
        DocumentsType = documentsType;
    }

    public String getDocumentsTitle() {
        return DocumentsTitle;
    }

    public void setDocumentsTitle(String documentsTitle) {
        DocumentsTitle = documentsTitle;
    }

    public String getDocumentsTEXT() {
        return DocumentsTEXT;
    }

    public void setDocumentsTEXT(String documentsTEXT) {
        DocumentsTEXT = documentsTEXT;
    }

    public String getDocumentsName() {
        return DocumentsName;
    }

    public void setDocumentsName(String documentsName) {
        DocumentsName = documentsName;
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

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public String getCreateBYUserID() {
        return CreateBYUserID;
    }

    public void setCreateBYUserID(String createBYUserID) {
        CreateBYUserID = createBYUserID;
    }
}
