/*
 * Adapter that shows each StudentDetail as a row of the mark-attendance layout, and binding fills
 * only the line with the roll number and name.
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
import com.sybenex.vjsachdeva.model.StudentDetail;

import java.util.ArrayList;

/**
 * Attendance adapter with RadioGroup
 */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's list is the one that each bind and getItemCount read.
     */
    private ArrayList<StudentDetail> studentDetailArrayList;
    private Context context;

    public AttendanceAdapter(ArrayList<StudentDetail> studentDetailArrayList){
        this.studentDetailArrayList = studentDetailArrayList;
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
        // Only the text is bound; this adapter gives the radio buttons no state and no listeners.
        holder.setData(studentDetailArrayList.get(position).getNAME(), studentDetailArrayList.get(position).getROLLNO());
    }

    @Override
    public int getItemCount() {
        return studentDetailArrayList.size();
    }

    /**
     * Keeps the row views looked up once at creation, so binding does not search the layout again.
     */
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

        private void setData(String name, String rollNo){
            // Joins the roll number and name with a dot and a space, so roll "7" and name
            // "Student" give "7. Student". A null value is printed as "null".
            textName.setText(rollNo + ". " + name);
        }
    }
}
