/*
 * Holds one student record as 66 String fields, with a getter and a setter for each, an empty
 * constructor, and a constructor that fills every field at once. No method validates, trims,
 * parses or derives anything. Each setter stores its argument as given, including null and empty
 * text, and each getter hands back the same reference. Because every value is kept as text, any
 * conversion or check belongs to whatever code fills or reads the object. The class shares no
 * state and needs no call order: an instance starts all-null from the no-arg constructor and can
 * be built up field by field.
 */
package com.sybenex.vjsachdeva.model;

/**
 * The class is not Serializable and does not override equals, hashCode or toString. Two instances
 * with equal text in every field still compare unequal with equals and print in the default Object
 * form.
 */
public class StudentDetail {
    /**
     * Every field starts as null. Only the full constructor or the matching setter changes it, and
     * no method reads one field to set another.
     */
    private String autonum;
    private String ID;
    private String CLASS;
    private String SECTION;
    private String ROLLNO;
    private String DOA;
    private String DOB;
    private String NAME;
    private String SEX;
    private String ADDR1;
    private String ADDR2;
    private String PINNO;
    private String STATE;
    private String EMAIL;
    private String MOBILE;
    private String NATIONALITY;
    private String TYPE;
    private String SCLANG;
    private String RELEGION;
    private String MTONG;
    private String BLOODG;
    private String FNAME;
    private String FOCC;
    private String MNAME;
    private String MOCC;
    private String GNAME;
    private String GOCC;
    private String GRELATION;
    private String GADDR1;
    private String GADDR2;
    private String GPINNO;
    private String GSTATE;
    private String GEMAIL;
    private String GMOBILE;
    private String TFACILITY;
    private String PICKUPPOINT;
    private String VICHELE;
    private String INCHARGE;
    /**
     * Like every field, this is plain text. Comparing two values with compareTo orders them
     * character by character, so "10" sorts before "9" unless callers convert them first.
     */
    private String MCHARGE;
    private String TCHARGE;
    private String OPASS;
    private String HOUSE;
    private String REGYEAR;
    private String PASS;
    private String BPL;
    private String MINORITY;
    private String VOTINGRIGHT;
    private String HOSTEL;
    private String ENTRYTYPE;
    private String FREETYPE;
    private String RecDiscount;
    private String BANKACCOUNTNO;
    private String BANKNAME;
    private String BRACHNAME;
    private String IFSCCODE;
    private String AADHAARNO;
    private String SCREGNO;
    /**
     * This is held as a String rather than a boolean, so any yes-or-no reading of it depends on
     * the exact text callers store.
     */
    private String ISTCSubmitted;
    private String ISDOBSubmitted;
    /**
     * Remarks, FormNo, Disability, RecDiscount, CreatedDate and UpdatedDate start with a capital
     * letter. Their constructor and setter parameters start lower-case, and that case difference
     * is what lets those setters assign without this.
     */
    private String Remarks;
    private String FormNo;
    private String Disability;
    private String UDF1;
    private String UDF2;
    /**
     * No method stamps these two fields. They change only when a caller passes values through the
     * constructor or the setters.
     */
    private String CreatedDate;
    private String UpdatedDate;

    /**
     * Leaves all 66 fields null. Callers using this form must set each field they later read,
     * since no getter substitutes a default.
     */
    public StudentDetail() {
    }

    /**
     * Takes 66 Strings in exactly the field declaration order and copies each one into its field.
     * Because every parameter has the same type, two values passed in swapped positions still
     * compile and are silently stored in the wrong fields. Any change to this list must therefore
     * be mirrored at every call site.
     */
    public StudentDetail(String autonum, String ID, String CLASS, String SECTION, String ROLLNO, String DOA, String DOB, String NAME, String SEX, String ADDR1, String ADDR2, String PINNO, String STATE, String EMAIL, String MOBILE, String NATIONALITY, String TYPE, String SCLANG, String RELEGION, String MTONG, String BLOODG, String FNAME, String FOCC, String MNAME, String MOCC, String GNAME, String GOCC, String GRELATION, String GADDR1, String GADDR2, String GPINNO, String GSTATE, String GEMAIL, String GMOBILE, String TFACILITY, String PICKUPPOINT, String VICHELE, String INCHARGE, String MCHARGE, String TCHARGE, String OPASS, String HOUSE, String REGYEAR, String PASS, String BPL, String MINORITY, String VOTINGRIGHT, String HOSTEL, String ENTRYTYPE, String FREETYPE, String recDiscount, String BANKACCOUNTNO, String BANKNAME, String BRACHNAME, String IFSCCODE, String AADHAARNO, String SCREGNO, String ISTCSubmitted, String ISDOBSubmitted, String remarks, String formNo, String disability, String UDF1, String UDF2, String createdDate, String updatedDate) {
        this.autonum = autonum;
        this.ID = ID;
        this.CLASS = CLASS;
        this.SECTION = SECTION;
        this.ROLLNO = ROLLNO;
        this.DOA = DOA;
        this.DOB = DOB;
        this.NAME = NAME;
        this.SEX = SEX;
        this.ADDR1 = ADDR1;
        this.ADDR2 = ADDR2;
        this.PINNO = PINNO;
        this.STATE = STATE;
        this.EMAIL = EMAIL;
        this.MOBILE = MOBILE;
        this.NATIONALITY = NATIONALITY;
        this.TYPE = TYPE;
        this.SCLANG = SCLANG;
        this.RELEGION = RELEGION;
        this.MTONG = MTONG;
        this.BLOODG = BLOODG;
        this.FNAME = FNAME;
        this.FOCC = FOCC;
        this.MNAME = MNAME;
        this.MOCC = MOCC;
        this.GNAME = GNAME;
        this.GOCC = GOCC;
        this.GRELATION = GRELATION;
        this.GADDR1 = GADDR1;
        this.GADDR2 = GADDR2;
        this.GPINNO = GPINNO;
        this.GSTATE = GSTATE;
        this.GEMAIL = GEMAIL;
        this.GMOBILE = GMOBILE;
        this.TFACILITY = TFACILITY;
        this.PICKUPPOINT = PICKUPPOINT;
        this.VICHELE = VICHELE;
        this.INCHARGE = INCHARGE;
        this.MCHARGE = MCHARGE;
        this.TCHARGE = TCHARGE;
        this.OPASS = OPASS;
        this.HOUSE = HOUSE;
        this.REGYEAR = REGYEAR;
        this.PASS = PASS;
        this.BPL = BPL;
        this.MINORITY = MINORITY;
        this.VOTINGRIGHT = VOTINGRIGHT;
        this.HOSTEL = HOSTEL;
        this.ENTRYTYPE = ENTRYTYPE;
        this.FREETYPE = FREETYPE;
        // From here on, six parameters differ from their fields only in the case of the first
        // letter. this. still names the field, as it does everywhere else. For the remaining
        // pairs, parameter and field share the exact name, so dropping this. there would make the
        // parameter shadow the field and assign it to itself.
        this.RecDiscount = recDiscount;
        this.BANKACCOUNTNO = BANKACCOUNTNO;
        this.BANKNAME = BANKNAME;
        this.BRACHNAME = BRACHNAME;
        this.IFSCCODE = IFSCCODE;
        this.AADHAARNO = AADHAARNO;
        this.SCREGNO = SCREGNO;
        this.ISTCSubmitted = ISTCSubmitted;
        this.ISDOBSubmitted = ISDOBSubmitted;
        this.Remarks = remarks;
        this.FormNo = formNo;
        this.Disability = disability;
        this.UDF1 = UDF1;
        this.UDF2 = UDF2;
        this.CreatedDate = createdDate;
        this.UpdatedDate = updatedDate;
    }

    /**
     * Getters return the stored reference itself. Since String is immutable, a caller cannot
     * change the record through a returned value, only through a setter.
     */
    public String getAutonum() {
        return autonum;
    }

    /**
     * Setters accept any value and overwrite the previous one. They do no check and have no side
     * effect on any other field.
     */
    public void setAutonum(String autonum) {
        this.autonum = autonum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * The capitalised name keeps this getter distinct from Object.getClass, because Java method
     * names are case-sensitive. A no-argument getter named getClass returning String would clash
     * with the final Object method and fail to compile.
     */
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

    public String getDOA() {
        return DOA;
    }

    public void setDOA(String DOA) {
        this.DOA = DOA;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getADDR1() {
        return ADDR1;
    }

    public void setADDR1(String ADDR1) {
        this.ADDR1 = ADDR1;
    }

    public String getADDR2() {
        return ADDR2;
    }

    public void setADDR2(String ADDR2) {
        this.ADDR2 = ADDR2;
    }

    public String getPINNO() {
        return PINNO;
    }

    public void setPINNO(String PINNO) {
        this.PINNO = PINNO;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getNATIONALITY() {
        return NATIONALITY;
    }

    public void setNATIONALITY(String NATIONALITY) {
        this.NATIONALITY = NATIONALITY;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSCLANG() {
        return SCLANG;
    }

    public void setSCLANG(String SCLANG) {
        this.SCLANG = SCLANG;
    }

    public String getRELEGION() {
        return RELEGION;
    }

    public void setRELEGION(String RELEGION) {
        this.RELEGION = RELEGION;
    }

    public String getMTONG() {
        return MTONG;
    }

    public void setMTONG(String MTONG) {
        this.MTONG = MTONG;
    }

    public String getBLOODG() {
        return BLOODG;
    }

    public void setBLOODG(String BLOODG) {
        this.BLOODG = BLOODG;
    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getFOCC() {
        return FOCC;
    }

    public void setFOCC(String FOCC) {
        this.FOCC = FOCC;
    }

    public String getMNAME() {
        return MNAME;
    }

    public void setMNAME(String MNAME) {
        this.MNAME = MNAME;
    }

    public String getMOCC() {
        return MOCC;
    }

    public void setMOCC(String MOCC) {
        this.MOCC = MOCC;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getGOCC() {
        return GOCC;
    }

    public void setGOCC(String GOCC) {
        this.GOCC = GOCC;
    }

    public String getGRELATION() {
        return GRELATION;
    }

    public void setGRELATION(String GRELATION) {
        this.GRELATION = GRELATION;
    }

    public String getGADDR1() {
        return GADDR1;
    }

    public void setGADDR1(String GADDR1) {
        this.GADDR1 = GADDR1;
    }

    public String getGADDR2() {
        return GADDR2;
    }

    public void setGADDR2(String GADDR2) {
        this.GADDR2 = GADDR2;
    }

    public String getGPINNO() {
        return GPINNO;
    }

    public void setGPINNO(String GPINNO) {
        this.GPINNO = GPINNO;
    }

    public String getGSTATE() {
        return GSTATE;
    }

    public void setGSTATE(String GSTATE) {
        this.GSTATE = GSTATE;
    }

    public String getGEMAIL() {
        return GEMAIL;
    }

    public void setGEMAIL(String GEMAIL) {
        this.GEMAIL = GEMAIL;
    }

    public String getGMOBILE() {
        return GMOBILE;
    }

    public void setGMOBILE(String GMOBILE) {
        this.GMOBILE = GMOBILE;
    }

    public String getTFACILITY() {
        return TFACILITY;
    }

    public void setTFACILITY(String TFACILITY) {
        this.TFACILITY = TFACILITY;
    }

    public String getPICKUPPOINT() {
        return PICKUPPOINT;
    }

    public void setPICKUPPOINT(String PICKUPPOINT) {
        this.PICKUPPOINT = PICKUPPOINT;
    }

    public String getVICHELE() {
        return VICHELE;
    }

    public void setVICHELE(String VICHELE) {
        this.VICHELE = VICHELE;
    }

    public String getINCHARGE() {
        return INCHARGE;
    }

    public void setINCHARGE(String INCHARGE) {
        this.INCHARGE = INCHARGE;
    }

    public String getMCHARGE() {
        return MCHARGE;
    }

    public void setMCHARGE(String MCHARGE) {
        this.MCHARGE = MCHARGE;
    }

    public String getTCHARGE() {
        return TCHARGE;
    }

    public void setTCHARGE(String TCHARGE) {
        this.TCHARGE = TCHARGE;
    }

    public String getOPASS() {
        return OPASS;
    }

    public void setOPASS(String OPASS) {
        this.OPASS = OPASS;
    }

    public String getHOUSE() {
        return HOUSE;
    }

    public void setHOUSE(String HOUSE) {
        this.HOUSE = HOUSE;
    }

    public String getREGYEAR() {
        return REGYEAR;
    }

    public void setREGYEAR(String REGYEAR) {
        this.REGYEAR = REGYEAR;
    }

    public String getPASS() {
        return PASS;
    }

    public void setPASS(String PASS) {
        this.PASS = PASS;
    }

    public String getBPL() {
        return BPL;
    }

    public void setBPL(String BPL) {
        this.BPL = BPL;
    }

    public String getMINORITY() {
        return MINORITY;
    }

    public void setMINORITY(String MINORITY) {
        this.MINORITY = MINORITY;
    }

    public String getVOTINGRIGHT() {
        return VOTINGRIGHT;
    }

    public void setVOTINGRIGHT(String VOTINGRIGHT) {
        this.VOTINGRIGHT = VOTINGRIGHT;
    }

    public String getHOSTEL() {
        return HOSTEL;
    }

    public void setHOSTEL(String HOSTEL) {
        this.HOSTEL = HOSTEL;
    }

    public String getENTRYTYPE() {
        return ENTRYTYPE;
    }

    public void setENTRYTYPE(String ENTRYTYPE) {
        this.ENTRYTYPE = ENTRYTYPE;
    }

    public String getFREETYPE() {
        return FREETYPE;
    }

    public void setFREETYPE(String FREETYPE) {
        this.FREETYPE = FREETYPE;
    }

    public String getRecDiscount() {
        return RecDiscount;
    }

    public void setRecDiscount(String recDiscount) {
        // No this. is needed because recDiscount and RecDiscount are different identifiers in
        // Java. If the parameter were renamed RecDiscount, this line would assign the parameter to
        // itself and leave the field unchanged.
        RecDiscount = recDiscount;
    }

    public String getBANKACCOUNTNO() {
        return BANKACCOUNTNO;
    }

    public void setBANKACCOUNTNO(String BANKACCOUNTNO) {
        this.BANKACCOUNTNO = BANKACCOUNTNO;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getBRACHNAME() {
        return BRACHNAME;
    }

    public void setBRACHNAME(String BRACHNAME) {
        this.BRACHNAME = BRACHNAME;
    }

    public String getIFSCCODE() {
        return IFSCCODE;
    }

    public void setIFSCCODE(String IFSCCODE) {
        this.IFSCCODE = IFSCCODE;
    }

    public String getAADHAARNO() {
        return AADHAARNO;
    }

    public void setAADHAARNO(String AADHAARNO) {
        this.AADHAARNO = AADHAARNO;
    }

    public String getSCREGNO() {
        return SCREGNO;
    }

    public void setSCREGNO(String SCREGNO) {
        this.SCREGNO = SCREGNO;
    }

    public String getISTCSubmitted() {
        return ISTCSubmitted;
    }

    public void setISTCSubmitted(String ISTCSubmitted) {
        this.ISTCSubmitted = ISTCSubmitted;
    }

    public String getISDOBSubmitted() {
        return ISDOBSubmitted;
    }

    public void setISDOBSubmitted(String ISDOBSubmitted) {
        this.ISDOBSubmitted = ISDOBSubmitted;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        // Same case-only pairing as setRecDiscount: Remarks is the field and remarks is the
        // argument.
        Remarks = remarks;
    }

    public String getFormNo() {
        return FormNo;
    }

    public void setFormNo(String formNo) {
        // FormNo resolves to the field because the parameter is spelled formNo.
        FormNo = formNo;
    }

    public String getDisability() {
        return Disability;
    }

    public void setDisability(String disability) {
        // Disability resolves to the field because the parameter is spelled disability.
        Disability = disability;
    }

    public String getUDF1() {
        return UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        // CreatedDate here is the field, because the parameter is createdDate. Renaming either so
        // the two match would turn this into a self-assignment.
        CreatedDate = createdDate;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        // Same pairing as setCreatedDate, for UpdatedDate and updatedDate.
        UpdatedDate = updatedDate;
    }


}
