/*
 * Shows Message items in a RecyclerView, one row each, with the name, a reformatted creation date,
 * the subject, the details and a "class - section (roll)" line. onCreateViewHolder inflates the
 * row and records the parent's Context. onBindViewHolder reads the item's fields, fills the holder
 * and sets the row button's handler. A tap on that button opens ConversationActivity with the
 * fields in a Bundle. Because a holder must be created before it is bound, the Context is always
 * set by the time a handler can fire.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.ConversationActivity;
import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.model.Message;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private ArrayList<Message> messageArrayList;
    /**
     * Set in onCreateViewHolder from the parent view and used by the click handler to build the
     * Intent and start the activity; it is null until the first holder is created.
     */
    private Context context;

    public MessageAdapter(ArrayList<Message> messageArrayList) {
        this.messageArrayList = messageArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
        context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Values are read once per bind and captured as finals, so a tap sends the item that was
        // at this position when the row was bound.
        final String name = messageArrayList.get(position).getName();
        // date and rawDate hold the same string: date is reformatted for display and for the
        // "date" extra, while rawDate is passed on unchanged under "rawDate".
        final String date = messageArrayList.get(position).getCreatedDate();
        final String rawDate = messageArrayList.get(position).getCreatedDate();
        final String subject = messageArrayList.get(position).getInteractionSubject();
        final String message = messageArrayList.get(position).getInteractionDetails();
        final String interactionId = messageArrayList.get(position).getInteractionID();

        final String clss = messageArrayList.get(position).getCLASS();
        final String section = messageArrayList.get(position).getSection();
        final String roll = messageArrayList.get(position).getRollNo();

        viewHolder.setData(name, date, subject, message, clss, section, roll);

        // A new listener replaces the old one on every bind, so a recycled holder never opens an
        // earlier item's conversation.
        viewHolder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConversationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                // The date is converted again on tap, so "date" carries the "MMM dd, yyyy" form,
                // or null if parsing failed.
                bundle.putString("date", viewHolder.convertDate(date));
                bundle.putString("rawDate", rawDate);
                bundle.putString("subject", subject);
                bundle.putString("message", message);
                bundle.putString("interactionId", interactionId);

                bundle.putString("clss", clss);
                bundle.putString("section", section);
                bundle.putString("roll", roll);
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        private TextView textName;
        private TextView textDate;
        private TextView textSubject;
        private TextView textMessage;
        private TextView textStudentDetails;

        private TextView btnView;

        private String mDate;


        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;

            textName = this.view.findViewById(R.id.textName);
            textDate = this.view.findViewById(R.id.textDate);
            textSubject = this.view.findViewById(R.id.textSubject);
            textMessage = this.view.findViewById(R.id.textMessage);
            btnView = this.view.findViewById(R.id.btnView);
            textStudentDetails = this.view.findViewById(R.id.textStudentDetails);
        }

        /**
         * Example: clss "5", section "A" and roll "12" give "5 - A (12)"; string concatenation
         * turns a null part into the text "null".
         */
        private void setData(String name, String date, String subject, String message,
                             String clss, String section, String roll) {
            textName.setText(name);
            textDate.setText(convertDate(date));
            textSubject.setText(subject);
            textMessage.setText(message);
            textStudentDetails.setText(clss + " - " + section + " (" + roll + ")");

        }

        /**
         * Parses a yyyy-MM-dd'T'HH:mm:ss string and returns only the calendar date as a
         * three-letter month, two-digit day and four-digit year, using the default locale and time
         * zone. Text after the seconds is ignored, because parse(String) need not consume the
         * whole input. On a ParseException it logs the trace and returns null, and the time of day
         * is dropped either way.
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
