/*
 * Lists Video items in a RecyclerView using list_item_document rows that show a title, a
 * reformatted date and the description text. onBindViewHolder pulls the three strings from the
 * Video at the position and passes them to the holder's setData. setData runs the raw date through
 * convertDate before display.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.model.Video;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Video> videoArrayList;

    public VideoAdapter(ArrayList<Video> videoArrayList) {
        this.videoArrayList = videoArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_document,parent,false);
        context=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(videoArrayList.get(position).getVideoTitle(),
                videoArrayList.get(position).getVideoDATE(),
                videoArrayList.get(position).getVideoTEXT());
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the last formatted date; each successful convertDate call overwrites it.
         */
        private String mDate;
        private TextView textTitle,textDate,textDesc;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view=itemView;
            textTitle=this.view.findViewById(R.id.textTitle);
            textDate=this.view.findViewById(R.id.textDate);
            textDesc=this.view.findViewById(R.id.textDesc);
        }

        private void setData(String title,String date,String desc){
            textTitle.setText(title);
            textDate.setText(convertDate(date));
            textDesc.setText(desc);
        }

        /**
         * Parses the text with the pattern yyyy-MM-dd'T'HH:mm:ss and reformats it as MMM dd, yyyy
         * in the default locale, dropping the time, so the fifth of March shows as "Mar 05,"
         * followed by the year.
         */
        private String convertDate(String date){
            try {
                // DateFormat.parse(String) stops once the pattern is matched, so trailing text
                // such as fractional seconds is ignored, but a string without the seconds field
                // fails.
                SimpleDateFormat inputFormat =new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date d=inputFormat.parse(date);
                SimpleDateFormat outFormatter = new SimpleDateFormat("MMM dd, yyyy");
                SimpleDateFormat newTime = new SimpleDateFormat("h:mm a");
                mDate=outFormatter.format(d);
                return mDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }

    }
}
