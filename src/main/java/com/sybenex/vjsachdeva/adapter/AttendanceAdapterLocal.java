/*
 * Adapter that shows each attendance record with three radio buttons and saves a tap straight to
 * the local database. onBindViewHolder checks the button that matches the record's type and
 * attaches listeners that call markAsPresent, markAsAbsent or markAsNA with the record id and the
 * stored user's id. Each of these methods writes the code "P", "A" or "NA" through DatabaseHelper.
 * On a positive result it checks the button and updates the in-memory record; otherwise it shows a
 * toast and rebinds the row from the unchanged list.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.database.DatabaseHelper;
import com.sybenex.vjsachdeva.model.StudentAttendance;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import java.util.ArrayList;

/**
 * Attendance adapter with NAME and three RadioButton: Present, Absent and None.
 * Data will be updated in local SQLite DB.
 */
public class AttendanceAdapterLocal extends RecyclerView.Adapter<AttendanceAdapterLocal.ViewHolder> {
    private ArrayList<StudentAttendance> attendances;
    private Context context;

    public AttendanceAdapterLocal(ArrayList<StudentAttendance> attendance){
        this.attendances = attendance;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_attendance, parent, false);
        // Must be set before any bind, because onBindViewHolder builds DatabaseHelper and
        // AccessStorage from it and the mark methods use it for their toasts.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String type = attendances.get(position).getType();
        final String id = attendances.get(position).getId();
        holder.setData(attendances.get(position).getName(), attendances.get(position).getRoll(), type, id);

        // A new helper and a new storage reader are created on every bind. The user id is read
        // once here and captured by all three listeners.
        final DatabaseHelper dh = new DatabaseHelper(context);

        AccessStorage accessStorage = new AccessStorage(context);
        final String userId = accessStorage.getUserDetails().getUserId();

        holder.radioPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from bind time, and the mark method uses it
                // to index attendances.
                markAsPresent(holder, dh, id, userId, position);
            }
        });

        holder.radioAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsAbsent(holder, dh, id, userId, position);
            }
        });

        holder.radioNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsNA(holder, dh, id, userId, position);
            }
        });
    }

    private void markAsPresent(ViewHolder holder, DatabaseHelper dh, String id, String userId, int position) {
        // A result above zero counts as saved; zero or a negative value is handled as a failure
        // below. This adapter always passes "0" as the last argument.
        long isInserted = dh.updateStudentAttendanceData(id, userId, "P", "0");
        if(isInserted>0){
            Log.i("WHILE MARKING: ", "Error occurred");
            holder.radioPresent.setChecked(true);
            // The list is updated as well as the button because setData reads the type from the
            // list, so a later rebind shows the same choice.
            attendances.get(position).setType("P");
        }else{
            // On failure the in-memory type stays unchanged and the rebind shows it again.
            Toast.makeText(context, "Unable to mark attendance.", Toast.LENGTH_LONG).show();
            notifyItemChanged(position);
        }
    }

    private void markAsAbsent(ViewHolder holder, DatabaseHelper dh, String id, String userId, int position) {
        long isInserted = dh.updateStudentAttendanceData(id, userId, "A", "0");
        if(isInserted>0){
            Log.i("WHILE MARKING: ", "Error occurred");
            holder.radioAbsent.setChecked(true);
            attendances.get(position).setType("A");
        }else{
            Toast.makeText(context, "Unable to mark attendance.", Toast.LENGTH_LONG).show();
            notifyItemChanged(position);
        }
    }

    private void markAsNA(ViewHolder holder, DatabaseHelper dh, String id, String userId, int position) {
        long isInserted = dh.updateStudentAttendanceData(id, userId, "NA", "0");
        if(isInserted>0){
            Log.i("WHILE MARKING: ", "Error occurred");
            holder.radioNone.setChecked(true);
            attendances.get(position).setType("NA");
        }else{
            Toast.makeText(context, "Unable to mark attendance.", Toast.LENGTH_LONG).show();
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id tells where a row sits, not which record it holds.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView therefore reuses
        // a holder only at the same position, and a holder never shows another row's checked
        // button.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private TextView textName;
        private RadioGroup radioGroup;
        private RadioButton radioPresent, radioAbsent, radioNone;
        private RadioButton checkedButton;


        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            textName     = this.view.findViewById(R.id.textName);
            radioGroup   = this.view.findViewById(R.id.radioGroup);
            radioPresent = this.view.findViewById(R.id.radioPresent);
            radioAbsent  = this.view.findViewById(R.id.radioAbsent);
            radioNone    = this.view.findViewById(R.id.radioNone);
        }

        /**
         * type must not be null. A value other than "P", "A" or "NA" checks no button here, so the
         * row keeps the state that the layout or an earlier bind gave it. checkedButton records
         * the button that was checked.
         */
        private void setData(String name, String roll, String type, String id){
            textName.setText(roll + ". " + name);
            if(type.equals("P")){
                radioPresent.setChecked(true);
                checkedButton = radioPresent;
            }else if(type.equals("A")){
                radioAbsent.setChecked(true);
                checkedButton = radioAbsent;
            }else if(type.equals("NA")){
                radioNone.setChecked(true);
                checkedButton = radioNone;
            }
        }
    }
}
