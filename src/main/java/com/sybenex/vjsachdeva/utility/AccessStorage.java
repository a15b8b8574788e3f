/*
 * Persists the signed-in user, a visitor record and a temporary student record as separate string
 * entries in one private preferences file named "MyPref". It reads them back into fresh model
 * objects. Each get method builds a new object and leaves null in every field whose key was never
 * saved; each set method writes every field of the given object. Because all three records share
 * one file, clear wipes them together. isLoggedIn and isRegistered work purely by checking which
 * keys exist.
 */
package com.sybenex.vjsachdeva.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybenex.vjsachdeva.model.StudentDetail;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.model.Visitor;

public class AccessStorage {
    /**
     * Kept so clear can reach the context; all reads and writes go through pref.
     */
    private Context context;
    private SharedPreferences pref;
    public AccessStorage(Context cntx) {
        this.context = cntx;
        // Android hands back the same underlying preferences for the same file name, so separate
        // AccessStorage instances see one another's writes.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public User getUserDetails() {
        User user = new User();
        // Absent keys give null rather than an empty string, so callers must null-check each
        // field.
        user.setUserId(pref.getString("userId", null));
        user.setUsername(pref.getString("username", null));
        user.setPassword(pref.getString("password", null));
        user.setName(pref.getString("name", null));
        user.setMpid(pref.getString("mpid", null));
        user.setIsUserType(pref.getString("isUserType", null));
        user.setEmail(pref.getString("email", null));
        user.setContactNumber(pref.getString("contactNumber", null));
        user.setUserPackageName(pref.getString("userPackageName", null));

        user.setFatherName(pref.getString("fatherName", null));
        user.setMotherName(pref.getString("motherName", null));
        user.setClss(pref.getString("clss", null));
        user.setSection(pref.getString("section", null));
        user.setRoll(pref.getString("roll", null));
        user.setDob(pref.getString("dob", null));
        user.setGender(pref.getString("gender", null));
        user.setAddress1(pref.getString("address1", null));
        user.setAddress2(pref.getString("address2", null));
        user.setProfileImageUrl(pref.getString("profileImageUrl", null));
        user.setDoj(pref.getString("doj", null));
        user.setZip(pref.getString("zip", null));
        user.setState(pref.getString("state", null));

        return user;
    }
    public void setUserDetails(User user) {
        SharedPreferences.Editor editor = pref.edit();
        // putString with a null value removes the key, so saving a user whose id is null makes
        // isLoggedIn return false afterwards.
        editor.putString("userId", user.getUserId());
        editor.putString("username", user.getUsername());
        editor.putString("password", user.getPassword());
        // The visitor record uses the same "name" key, so a later setVisitorDetails replaces this
        // value, and this call replaces the visitor's name.
        editor.putString("name", user.getName());
        editor.putString("mpid", user.getMpid());
        editor.putString("isUserType", user.getIsUserType());
        editor.putString("email", user.getEmail());
        editor.putString("contactNumber", user.getContactNumber());
        editor.putString("userPackageName", user.getUserPackageName());

        editor.putString("fatherName", user.getFatherName());
        editor.putString("motherName", user.getMotherName());
        editor.putString("clss", user.getClss());
        editor.putString("section", user.getSection());
        editor.putString("roll", user.getRoll());
        editor.putString("dob", user.getDob());
        editor.putString("gender", user.getGender());
        editor.putString("address1", user.getAddress1());
        editor.putString("address2", user.getAddress2());
        editor.putString("profileImageUrl", user.getProfileImageUrl());
        editor.putString("doj", user.getDoj());
        editor.putString("zip", user.getZip());
        editor.putString("state", user.getState());

        // commit writes synchronously on the calling thread; its boolean success result is ignored
        // here.
        editor.commit();
    }

    public Visitor getVisitorDetails() {
        Visitor visitor = new Visitor();
        // This reads the shared "name" key, so after setUserDetails it returns the user's name
        // even if no visitor was ever saved.
        visitor.setName(pref.getString("name", null));
        visitor.setMobile(pref.getString("mobile", null));
        visitor.setContactNo(pref.getString("contactNo", null));
        return visitor;
    }
    public void setVisitorDetails(Visitor visitor) {
        SharedPreferences.Editor editor = pref.edit();
        // A null field removes its key, and a missing name or mobile makes isRegistered return
        // false.
        editor.putString("name", visitor.getName());
        editor.putString("mobile", visitor.getMobile());
        editor.putString("contactNo", visitor.getContactNo());
        editor.commit();
    }


    public StudentDetail getTempStudentData() {
        // Upper-case keys such as "DOB", "EMAIL" and "MOBILE" differ from the user's "dob" and
        // "email" and the visitor's "mobile" only in case. Preference keys are case-sensitive, so
        // the student entries never overwrite the other records.
        StudentDetail temp = new StudentDetail();
        temp.setAutonum(pref.getString("autonum", null));
        temp.setID(pref.getString("ID", null));
        temp.setCLASS(pref.getString("CLASS", null));
        temp.setSECTION(pref.getString("SECTION", null));
        temp.setROLLNO(pref.getString("ROLLNO", null));
        temp.setDOA(pref.getString("DOA", null));
        temp.setDOB(pref.getString("DOB", null));
        temp.setNAME(pref.getString("NAME", null));
        temp.setSEX(pref.getString("SEX", null));
        temp.setADDR1(pref.getString("ADDR1", null));
        temp.setADDR2(pref.getString("ADDR2", null));
        temp.setPINNO(pref.getString("PINNO", null));
        temp.setSTATE(pref.getString("STATE", null));
        temp.setEMAIL(pref.getString("EMAIL", null));
        temp.setMOBILE(pref.getString("MOBILE", null));
        temp.setNATIONALITY(pref.getString("NATIONALITY", null));
        temp.setTYPE(pref.getString("TYPE", null));
        temp.setSCLANG(pref.getString("SCLANG", null));
        temp.setRELEGION(pref.getString("RELEGION", null));
        temp.setMTONG(pref.getString("MTONG", null));
        temp.setBLOODG(pref.getString("BLOODG", null));
        temp.setFNAME(pref.getString("FNAME", null));
        temp.setFOCC(pref.getString("FOCC", null));
        temp.setMNAME(pref.getString("MNAME", null));
        temp.setMOCC(pref.getString("MOCC", null));
        temp.setGNAME(pref.getString("GNAME", null));
        temp.setGOCC(pref.getString("GOCC", null));
        temp.setGRELATION(pref.getString("GRELATION", null));
        temp.setGADDR1(pref.getString("GADDR1", null));
        temp.setGADDR2(pref.getString("GADDR2", null));
        temp.setGPINNO(pref.getString("GPINNO", null));
        temp.setGSTATE(pref.getString("GSTATE", null));
        temp.setGEMAIL(pref.getString("GEMAIL", null));
        temp.setGMOBILE(pref.getString("GMOBILE", null));
        temp.setTFACILITY(pref.getString("TFACILITY", null));
        temp.setPICKUPPOINT(pref.getString("PICKUPPOINT", null));
        temp.setVICHELE(pref.getString("VICHELE", null));
        temp.setINCHARGE(pref.getString("INCHARGE", null));
        temp.setMCHARGE(pref.getString("MCHARGE", null));
        temp.setTCHARGE(pref.getString("TCHARGE", null));
        temp.setOPASS(pref.getString("OPASS", null));
        temp.setHOUSE(pref.getString("HOUSE", null));
        temp.setREGYEAR(pref.getString("REGYEAR", null));
        temp.setPASS(pref.getString("PASS", null));
        temp.setBPL(pref.getString("BPL", null));
        temp.setMINORITY(pref.getString("MINORITY", null));
        temp.setVOTINGRIGHT(pref.getString("VOTINGRIGHT", null));
        temp.setHOSTEL(pref.getString("HOSTEL", null));
        temp.setENTRYTYPE(pref.getString("ENTRYTYPE", null));
        temp.setFREETYPE(pref.getString("FREETYPE", null));
        temp.setRecDiscount(pref.getString("RecDiscount", null));
        temp.setBANKACCOUNTNO(pref.getString("BANKACCOUNTNO", null));
        temp.setBANKNAME(pref.getString("BANKNAME", null));
        temp.setBRACHNAME(pref.getString("BRACHNAME", null));
        temp.setIFSCCODE(pref.getString("IFSCCODE", null));
        temp.setAADHAARNO(pref.getString("AADHAARNO", null));
        temp.setSCREGNO(pref.getString("SCREGNO", null));
        temp.setISTCSubmitted(pref.getString("ISTCSubmitted", null));
        temp.setISDOBSubmitted(pref.getString("ISDOBSubmitted", null));
        temp.setRemarks(pref.getString("Remarks", null));
        temp.setFormNo(pref.getString("FormNo", null));
        temp.setDisability(pref.getString("Disability", null));
        temp.setUDF1(pref.getString("UDF1", null));
        temp.setUDF2(pref.getString("UDF2", null));
        temp.setCreatedDate(pref.getString("CreatedDate", null));
        temp.setUpdatedDate(pref.getString("UpdatedDate", null));

        return temp;
    }
    public void setTempStudentData(StudentDetail studentDetail) {
        SharedPreferences.Editor editor = pref.edit();
        // Null getters remove their keys, as in setUserDetails, so a partly filled record does not
        // leave a previous student's values behind in those fields.
        editor.putString("autonum", studentDetail.getAutonum());
        editor.putString("ID", studentDetail.getID());
        editor.putString("CLASS", studentDetail.getCLASS());
        editor.putString("SECTION", studentDetail.getSECTION());
        editor.putString("ROLLNO", studentDetail.getROLLNO());
        editor.putString("DOA", studentDetail.getDOA());
        editor.putString("DOB", studentDetail.getDOB());
        editor.putString("NAME", studentDetail.getNAME());
        editor.putString("SEX", studentDetail.getSEX());
        editor.putString("ADDR1", studentDetail.getADDR1());
        editor.putString("ADDR2", studentDetail.getADDR2());
        editor.putString("PINNO", studentDetail.getPINNO());
        editor.putString("STATE", studentDetail.getSTATE());
        editor.putString("EMAIL", studentDetail.getEMAIL());
        editor.putString("MOBILE", studentDetail.getMOBILE());
        editor.putString("NATIONALITY", studentDetail.getNATIONALITY());
        editor.putString("TYPE", studentDetail.getTYPE());
        editor.putString("SCLANG", studentDetail.getSCLANG());
        editor.putString("RELEGION", studentDetail.getRELEGION());
        editor.putString("MTONG", studentDetail.getMTONG());
        editor.putString("BLOODG", studentDetail.getBLOODG());
        editor.putString("FNAME", studentDetail.getFNAME());
        editor.putString("FOCC", studentDetail.getFOCC());
        editor.putString("MNAME", studentDetail.getMNAME());
        editor.putString("MOCC", studentDetail.getMOCC());
        editor.putString("GNAME", studentDetail.getGNAME());
        editor.putString("GOCC", studentDetail.getGOCC());
        editor.putString("GRELATION", studentDetail.getGRELATION());
        editor.putString("GADDR1", studentDetail.getGADDR1());
        editor.putString("GADDR2", studentDetail.getGADDR2());
        editor.putString("GPINNO", studentDetail.getGPINNO());
        editor.putString("GSTATE", studentDetail.getGSTATE());
        editor.putString("GEMAIL", studentDetail.getGEMAIL());
        editor.putString("GMOBILE", studentDetail.getGMOBILE());
        editor.putString("TFACILITY", studentDetail.getTFACILITY());
        editor.putString("PICKUPPOINT", studentDetail.getPICKUPPOINT());
        editor.putString("VICHELE", studentDetail.getVICHELE());
        editor.putString("INCHARGE", studentDetail.getINCHARGE());
        editor.putString("MCHARGE", studentDetail.getMCHARGE());
        editor.putString("TCHARGE", studentDetail.getTCHARGE());
        editor.putString("OPASS", studentDetail.getOPASS());
        editor.putString("HOUSE", studentDetail.getHOUSE());
        editor.putString("REGYEAR", studentDetail.getREGYEAR());
        editor.putString("PASS", studentDetail.getPASS());
        editor.putString("BPL", studentDetail.getBPL());
        editor.putString("MINORITY", studentDetail.getMINORITY());
        editor.putString("VOTINGRIGHT", studentDetail.getVOTINGRIGHT());
        editor.putString("HOSTEL", studentDetail.getHOSTEL());
        editor.putString("ENTRYTYPE", studentDetail.getENTRYTYPE());
        editor.putString("FREETYPE", studentDetail.getFREETYPE());
        editor.putString("RecDiscount", studentDetail.getRecDiscount());
        editor.putString("BANKACCOUNTNO", studentDetail.getBANKACCOUNTNO());
        editor.putString("BANKNAME", studentDetail.getBANKNAME());
        editor.putString("BRACHNAME", studentDetail.getBRACHNAME());
        editor.putString("IFSCCODE", studentDetail.getIFSCCODE());
        editor.putString("AADHAARNO", studentDetail.getAADHAARNO());
        editor.putString("SCREGNO", studentDetail.getSCREGNO());
        editor.putString("ISTCSubmitted", studentDetail.getISTCSubmitted());
        editor.putString("ISDOBSubmitted", studentDetail.getISDOBSubmitted());
        editor.putString("Remarks", studentDetail.getRemarks());
        editor.putString("FormNo", studentDetail.getFormNo());
        editor.putString("Disability", studentDetail.getDisability());
        editor.putString("UDF1", studentDetail.getUDF1());
        editor.putString("UDF2", studentDetail.getUDF2());
        editor.putString("CreatedDate", studentDetail.getCreatedDate());
        editor.putString("UpdatedDate", studentDetail.getUpdatedDate());
        // Unlike the commit calls above, apply returns before the disk write finishes, but
        // getTempStudentData in this process already sees the new values.
        editor.apply();
    }


    public void clear() {
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in "MyPref", including user, visitor and student entries, so
        // isLoggedIn and isRegistered both become false.
        editor.clear();
        editor.apply();
    }
    public boolean isLoggedIn() {
        // Checks only that a userId key exists, not its value. For example, it is true after
        // saving a user with id "15" and false after clear.
        return pref.contains("userId");
    }
    public boolean isRegistered() {
        // Both keys must exist. "name" can come from either the user or the visitor, while
        // "mobile" is written only by setVisitorDetails.
        return pref.contains("name") && pref.contains("mobile");
    }
    public String getToken() {
        // Reads "token" from "MyPref", a different file from the "_firebase" file
        // FirebaseInstanceService writes. Nothing in this class stores "token", so the result is
        // "" unless other code writes that key here.
        return pref.getString("token", "");
    }
}
