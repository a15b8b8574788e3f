/*
 * Lists Syllabus entries in a RecyclerView with a "File#: <id>" label and the file name. Taps on
 * each row's download button go to the OnSyllabusClickListener passed to the constructor. Each
 * bind replaces the button's handler with one tied to the current item, and gives the row itself a
 * click handler with an empty body.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.listener.OnSyllabusClickListener;
import com.sybenex.vjsachdeva.model.Syllabus;

import java.util.List;

public class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.MyViewHolder> {

    private List<Syllabus> syllabusList;
    /**
     * The listener is called with no null check on every download tap, so it must not be null.
     */
    private final OnSyllabusClickListener listener;
    private Context context;

    public SyllabusAdapter(List<Syllabus> syllabusList, OnSyllabusClickListener listener, Context context) {
        this.syllabusList = syllabusList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_syllabus, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Syllabus syllabus = syllabusList.get(position);
        // Example: an id of 7 gives "File#: 7"; a null id gives "File#: null".
        String fileNum = "File#: " + syllabus.getId();
        holder.tvFileNum.setText(fileNum);
        holder.tvFileName.setText(syllabus.getFileName());

        holder.bind(syllabusList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return syllabusList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFileNum, tvFileName;
        public Button bDownload;

        public MyViewHolder(View view) {
            super(view);
            tvFileNum = view.findViewById(R.id.tvFileNum);
            tvFileName = view.findViewById(R.id.tvFileName);
            bDownload = view.findViewById(R.id.bDownload);
        }

        public void bind(final Syllabus syllabus, final OnSyllabusClickListener listener) {
            // The button is looked up through itemView again, which finds the same view stored in
            // bDownload. Replacing its handler on each bind makes a recycled row report its
            // current Syllabus item.
            itemView.findViewById(R.id.bDownload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(syllabus);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
