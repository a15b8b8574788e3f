/*
 * Lists Notice items in a RecyclerView, showing each title, a date reformatted to "MMM dd, yyyy"
 * and the notice text. Rows start collapsed, and a tap expands them in place. No listener or
 * Intent is involved, so the tap changes only the holder's own views.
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
import com.sybenex.vjsachdeva.model.Notice;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private ArrayList<Notice> noticeArrayList;
    private Context context;

    public NoticeAdapter(ArrayList<Notice> listArrayList) {
        this.noticeArrayList = listArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_document, parent, false);
        context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The arguments go in title, date, text order, and setData's parameters take them as
        // subject, date and message.
        viewHolder.setData(noticeArrayList.get(position).getTitle(),
                noticeArrayList.get(position).getNOTICEDATE(),
                noticeArrayList.get(position).getNOTICETEXT());

        // A reused holder goes back to the layout's line limits. The click listener is attached to
        // the whole row, not a child view.
        viewHolder.textTitle.setMaxLines(1);
        viewHolder.textDesc.setMaxLines(2);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the line limit to 100 on tap, until the holder is bound again.
                viewHolder.textTitle.setMaxLines(100);
                viewHolder.textDesc.setMaxLines(100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        private TextView textTitle;
        private TextView textDate;
        private TextView textDesc;

        /**
         * Holds the most recent converted date; setData uses convertDate's return value instead.
         */
        private String mDate;


        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;

            textTitle = this.view.findViewById(R.id.textTitle);
            textDate = this.view.findViewById(R.id.textDate);
            textDesc = this.view.findViewById(R.id.textDesc);

        }

        /**
         * The date passes through convertDate first; if parsing fails, the date view receives
         * null.
         */
        private void setData(String subject, String date, String message) {
            textTitle.setText(subject);
            textDate.setText(convertDate(date));
            textDesc.setText(message);
        }

        /**
         * Keeps only the calendar part of a yyyy-MM-dd'T'HH:mm:ss string, formatted as "MMM dd,
         * yyyy" in the default locale. Trailing text after the seconds is ignored by
         * parse(String). A ParseException is logged and yields null.
         */
        private String convertDate(String string) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .parse(string);
                DateFormat dmy = new SimpleDateFormat("MMM dd, yyyy");
                DateFormat hms = new SimpleDateFormat("h:mm a");

                mDate = dmy.format(date);
                return mDate;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
