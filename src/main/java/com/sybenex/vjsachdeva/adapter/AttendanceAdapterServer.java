/*
 * Read-only form of the attendance list. Each row shows the roll number and name with the button
 * for the record's type checked. The ViewHolder constructor makes all three buttons non-clickable,
 * so taps cannot change them, and nothing is written back; the list is only read while binding.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.model.StudentAttendanceServer;

import java.util.ArrayList;

/**
 * Attendance adapter with NAME and three RadioButton: Present, Absent and None.
 * This adapter has all RadioButtons clickable as false.
 */
public class AttendanceAdapterServer extends RecyclerView.Adapter<AttendanceAdapterServer.ViewHolder> {
    private ArrayList<StudentAttendanceServer> attendanceArrayList;
    private Context context;

    public AttendanceAdapterServer(ArrayList<StudentAttendanceServer> attendanceArrayList){
        this.attendanceArrayList = attendanceArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_attendance, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String attendanceType = attendanceArrayList.get(position).getAttendanceType();
        String attendanceID = attendanceArrayList.get(position).getAttendanceID();
        // For roll "3" the row reads "3. " followed by the name, with the button chosen by
        // attendanceType.
        holder.setData(attendanceArrayList.get(position).getName(), attendanceArrayList.get(position).getROLLNO(), attendanceType, attendanceID);
    }

    @Override
    public int getItemCount() {
        return attendanceArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the row it was
        // created for, and its checked button stays that row's.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private TextView textName;
        private RadioGroup radioGroup;
        private RadioButton radioPresent, radioAbsent, radioNone;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            textName     = this.view.findViewById(R.id.textName);
            radioGroup   = this.view.findViewById(R.id.radioGroup);

            radioPresent = this.view.findViewById(R.id.radioPresent);
            // Made non-clickable once, at creation, so every bound row stays display-only.
            // setChecked in setData still works because it is a call from code, not a tap.
            radioPresent.setClickable(false);

            radioAbsent  = this.view.findViewById(R.id.radioAbsent);
            radioAbsent.setClickable(false);

            radioNone    = this.view.findViewById(R.id.radioNone);
            radioNone.setClickable(false);
        }

        private void setData(String name, String roll, String type, String id){
            textName.setText(roll + ". " + name);
            // type must not be null. "P", "A" and "NA" map to the three buttons, and any other
            // value leaves the buttons as they were.
            if(type.equals("P")){
                radioPresent.setChecked(true);
            }else if(type.equals("A")){
                radioAbsent.setChecked(true);
            }else if(type.equals("NA")){
                radioNone.setChecked(true);
            }
        }
    }
}
