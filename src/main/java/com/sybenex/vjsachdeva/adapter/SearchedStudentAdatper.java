/*
 * Lists student search results, showing each student's name with the father's and mother's names,
 * and lets the user edit a record. Binding reads every field of the StudentDetail into final
 * locals. Tapping the row's edit button builds a new StudentDetail from those locals and stores it
 * through AccessStorage as temporary student data. It then starts UpdateStudentDetailsActivity
 * with an Intent that carries no extras. The record therefore leaves this adapter only through
 * storage, and the store happens before the activity is started.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.UpdateStudentDetailsActivity;
import com.sybenex.vjsachdeva.model.StudentDetail;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import java.util.ArrayList;

public class SearchedStudentAdatper extends RecyclerView.Adapter<SearchedStudentAdatper.ViewHolder> {

    private ArrayList<StudentDetail> studentDetailArrayList;
    /**
     * Taken from the parent view when a holder is created; every edit tap uses it for both
     * AccessStorage and startActivity.
     */
    private Context context;

    public SearchedStudentAdatper(ArrayList<StudentDetail> studentDetailArrayList) {
        this.studentDetailArrayList = studentDetailArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_searched_student, parent, false);
        // Recorded here so the click handlers set in onBindViewHolder have a Context; it is the
        // parent's Context from the most recently created holder.
        context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each field is captured as a String at bind time, so the edit screen gets the values the
        // record held when this row was last bound, even if the list element is changed
        // afterwards.
        final String autonum = studentDetailArrayList.get(position).getAutonum();
        final String ID = studentDetailArrayList.get(position).getID();
        final String CLASS = studentDetailArrayList.get(position).getCLASS();
        final String SECTION = studentDetailArrayList.get(position).getSECTION();
        final String ROLLNO = studentDetailArrayList.get(position).getROLLNO();
        final String DOA = studentDetailArrayList.get(position).getDOA();
        final String DOB = studentDetailArrayList.get(position).getDOB();
        final String NAME = studentDetailArrayList.get(position).getNAME();
        final String SEX = studentDetailArrayList.get(position).getSEX();
        final String ADDR1 = studentDetailArrayList.get(position).getADDR1();
        final String ADDR2 = studentDetailArrayList.get(position).getADDR2();
        final String PINNO = studentDetailArrayList.get(position).getPINNO();
        final String STATE = studentDetailArrayList.get(position).getSTATE();
        final String EMAIL = studentDetailArrayList.get(position).getEMAIL();
        final String MOBILE = studentDetailArrayList.get(position).getMOBILE();
        final String NATIONALITY = studentDetailArrayList.get(position).getNATIONALITY();
        final String TYPE = studentDetailArrayList.get(position).getTYPE();
        final String SCLANG = studentDetailArrayList.get(position).getSCLANG();
        final String RELEGION = studentDetailArrayList.get(position).getRELEGION();
        final String MTONG = studentDetailArrayList.get(position).getMTONG();
        final String BLOODG = studentDetailArrayList.get(position).getBLOODG();
        final String FNAME = studentDetailArrayList.get(position).getFNAME();
        final String FOCC = studentDetailArrayList.get(position).getFOCC();
        final String MNAME = studentDetailArrayList.get(position).getMNAME();
        final String MOCC = studentDetailArrayList.get(position).getMOCC();
        final String GNAME = studentDetailArrayList.get(position).getGNAME();
        final String GOCC = studentDetailArrayList.get(position).getGOCC();
        final String GRELATION = studentDetailArrayList.get(position).getGRELATION();
        final String GADDR1 = studentDetailArrayList.get(position).getGADDR1();
        final String GADDR2 = studentDetailArrayList.get(position).getGADDR2();
        final String GPINNO = studentDetailArrayList.get(position).getGPINNO();
        final String GSTATE = studentDetailArrayList.get(position).getGSTATE();
        final String GEMAIL = studentDetailArrayList.get(position).getGEMAIL();
        final String GMOBILE = studentDetailArrayList.get(position).getGMOBILE();
        final String TFACILITY = studentDetailArrayList.get(position).getTFACILITY();
        final String PICKUPPOINT = studentDetailArrayList.get(position).getPICKUPPOINT();
        final String VICHELE = studentDetailArrayList.get(position).getVICHELE();
        final String INCHARGE = studentDetailArrayList.get(position).getINCHARGE();
        final String MCHARGE = studentDetailArrayList.get(position).getMCHARGE();
        final String TCHARGE = studentDetailArrayList.get(position).getTCHARGE();
        final String OPASS = studentDetailArrayList.get(position).getOPASS();
        final String HOUSE = studentDetailArrayList.get(position).getHOUSE();
        final String REGYEAR = studentDetailArrayList.get(position).getREGYEAR();
        final String PASS = studentDetailArrayList.get(position).getPASS();
        final String BPL = studentDetailArrayList.get(position).getBPL();
        final String MINORITY = studentDetailArrayList.get(position).getMINORITY();
        final String VOTINGRIGHT = studentDetailArrayList.get(position).getVOTINGRIGHT();
        final String HOSTEL = studentDetailArrayList.get(position).getHOSTEL();
        final String ENTRYTYPE = studentDetailArrayList.get(position).getENTRYTYPE();
        final String FREETYPE = studentDetailArrayList.get(position).getFREETYPE();
        final String RecDiscount = studentDetailArrayList.get(position).getRecDiscount();
        final String BANKACCOUNTNO = studentDetailArrayList.get(position).getBANKACCOUNTNO();
        final String BANKNAME = studentDetailArrayList.get(position).getBANKNAME();
        final String BRACHNAME = studentDetailArrayList.get(position).getBRACHNAME();
        final String IFSCCODE = studentDetailArrayList.get(position).getIFSCCODE();
        final String AADHAARNO = studentDetailArrayList.get(position).getAADHAARNO();
        final String SCREGNO = studentDetailArrayList.get(position).getSCREGNO();
        final String ISTCSubmitted = studentDetailArrayList.get(position).getISTCSubmitted();
        final String ISDOBSubmitted = studentDetailArrayList.get(position).getISDOBSubmitted();
        final String Remarks = studentDetailArrayList.get(position).getRemarks();
        final String FormNo = studentDetailArrayList.get(position).getFormNo();
        final String Disability = studentDetailArrayList.get(position).getDisability();
        final String UDF1 = studentDetailArrayList.get(position).getUDF1();
        final String UDF2 = studentDetailArrayList.get(position).getUDF2();
        final String CreatedDate = studentDetailArrayList.get(position).getCreatedDate();
        final String UpdatedDate = studentDetailArrayList.get(position).getUpdatedDate();

        // Only these three fields are displayed; the rest are carried only to the edit screen.
        holder.setData(NAME, FNAME, MNAME);

        // The handler is replaced on every bind, so a recycled holder always edits the record it
        // currently shows.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new AccessStorage is created on each tap from the adapter's Context.
                AccessStorage storage = new AccessStorage(context);
                // A separate object is filled field by field rather than passing the list element.
                // Any field added to StudentDetail must also be read into a local above and set
                // here, or it reaches storage as null.
                StudentDetail details = new StudentDetail();
                details.setAutonum(autonum);
                details.setID(ID);
                details.setCLASS(CLASS);
                details.setSECTION(SECTION);
                details.setROLLNO(ROLLNO);
                details.setDOA(DOA);
                details.setDOB(DOB);
                details.setNAME(NAME);
                details.setSEX(SEX);
                details.setADDR1(ADDR1);
                details.setADDR2(ADDR2);
                details.setPINNO(PINNO);
                details.setSTATE(STATE);
                details.setEMAIL(EMAIL);
                details.setMOBILE(MOBILE);
                details.setNATIONALITY(NATIONALITY);
                details.setTYPE(TYPE);
                details.setSCLANG(SCLANG);
                details.setRELEGION(RELEGION);
                details.setMTONG(MTONG);
                details.setBLOODG(BLOODG);
                details.setFNAME(FNAME);
                details.setFOCC(FOCC);
                details.setMNAME(MNAME);
                details.setMOCC(MOCC);
                details.setGNAME(GNAME);
                details.setGOCC(GOCC);
                details.setGRELATION(GRELATION);
                details.setGADDR1(GADDR1);
                details.setGADDR2(GADDR2);
                details.setGPINNO(GPINNO);
                details.setGSTATE(GSTATE);
                details.setGEMAIL(GEMAIL);
                details.setGMOBILE(GMOBILE);
                details.setTFACILITY(TFACILITY);
                details.setPICKUPPOINT(PICKUPPOINT);
                details.setVICHELE(VICHELE);
                details.setINCHARGE(INCHARGE);
                details.setMCHARGE(MCHARGE);
                details.setTCHARGE(TCHARGE);
                details.setOPASS(OPASS);
                details.setHOUSE(HOUSE);
                details.setREGYEAR(REGYEAR);
                details.setPASS(PASS);
                details.setBPL(BPL);
                details.setMINORITY(MINORITY);
                details.setVOTINGRIGHT(VOTINGRIGHT);
                details.setHOSTEL(HOSTEL);
                details.setENTRYTYPE(ENTRYTYPE);
                details.setFREETYPE(FREETYPE);
                details.setRecDiscount(RecDiscount);
                details.setBANKACCOUNTNO(BANKACCOUNTNO);
                details.setBANKNAME(BANKNAME);
                details.setBRACHNAME(BRACHNAME);
                details.setIFSCCODE(IFSCCODE);
                details.setAADHAARNO(AADHAARNO);
                details.setSCREGNO(SCREGNO);
                details.setISTCSubmitted(ISTCSubmitted);
                details.setISDOBSubmitted(ISDOBSubmitted);
                details.setRemarks(Remarks);
                details.setFormNo(FormNo);
                details.setDisability(Disability);
                details.setUDF1(UDF1);
                details.setUDF2(UDF2);
                details.setCreatedDate(CreatedDate);
                details.setUpdatedDate(UpdatedDate);

                // The Intent below carries nothing, so this stored copy is the only route by which
                // the selected record leaves the adapter. It is written before the activity is
                // started.
                storage.setTempStudentData(details);

                // The activity is started from the parent view's Context captured in
                // onCreateViewHolder.
                context.startActivity(new Intent(context, UpdateStudentDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentDetailArrayList.size();
    }

    /**
     * Holds the row's three text views and the edit button, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        private TextView textName;
        private TextView textFatherName;
        private TextView textMotherName;
        private TextView btnEdit;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;

            textName = this.view.findViewById(R.id.textName);
            textFatherName = this.view.findViewById(R.id.textFatherName);
            textMotherName = this.view.findViewById(R.id.textMotherName);
            btnEdit = this.view.findViewById(R.id.btnEdit);
        }

        /**
         * Each value is prefixed with a label. A null father's name, for example, shows as
         * "Father: null" through string concatenation.
         */
        private void setData(String name, String fatherName, String motherName) {
            textName.setText(name);
            textFatherName.setText("Father: " + fatherName);
            textMotherName.setText("Mother: " + motherName);
        }

    }
}
