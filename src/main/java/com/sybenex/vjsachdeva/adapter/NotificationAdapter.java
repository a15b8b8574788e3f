/*
 * Shows Notification items in a RecyclerView with a title, a body and a "date (time)" line built
 * from the item's timestamp. The click listener and a Context come in through the constructor.
 * Each bind fills the text, then hands the item and listener to the holder. The holder resets the
 * title to one line and the body to two, and installs a row handler that calls the listener and
 * then expands both views until the holder is bound again.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.listener.OnNotificationClickListener;
import com.sybenex.vjsachdeva.model.notification.Notification;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private List<Notification> notificationList;
    private final OnNotificationClickListener listener;
    private Context context;

    public NotificationAdapter(List<Notification> notificationList, OnNotificationClickListener listener, Context context) {
        this.notificationList = notificationList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification notification = notificationList.get(position);
        holder.setData(notification.getTitle(),
                notification.getBody(), notification.getDate());

        // Fetches the same element as notification above, so the handler reports the item whose
        // text was just shown.
        holder.bind(notificationList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        public TextView textTitle;
        public TextView textBody;
        public TextView textDate;
        /**
         * mDate and mTime are outputs of convertDate that setData reads right after it. They are
         * per holder and are rewritten on each bind.
         */
        public String mDate;
        public String mTime;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            textTitle = this.view.findViewById(R.id.textTitle);
            textBody = this.view.findViewById(R.id.textBody);
            textDate = this.view.findViewById(R.id.textDate);
        }

        private void setData(String title, String body, String date) {
            textTitle.setText(title);
            textBody.setText(body);
            convertDate(date);
            // A successful parse shows the date as "MMM dd, yyyy" followed by the 12-hour time in
            // parentheses, such as "(2:05 PM)". A failed parse leaves both parts empty, so the
            // view shows " ()".
            textDate.setText(mDate + " (" + mTime + ")");
        }

        /**
         * Fills the two fields instead of returning a value. On a parse failure it resets both to
         * "", so a recycled holder never shows the previous item's date or time.
         */
        private void convertDate(String string) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .parse(string);
                DateFormat dmy = new SimpleDateFormat("MMM dd, yyyy");
                DateFormat hms = new SimpleDateFormat("h:mm a");

                mDate = dmy.format(date);
                mTime = hms.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                mDate = "";
                mTime = "";
            }
        }

        /**
         * listener.onItemClick is called with no null check, so the listener passed in must not be
         * null.
         */
        public void bind(final Notification notification, final OnNotificationClickListener listener) {
            textTitle.setMaxLines(1);
            textBody.setMaxLines(2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called first, then the text expands until the next bind.
                    listener.onItemClick(notification);
                    textTitle.setMaxLines(100);
                    textBody.setMaxLines(100);
                }
            });
        }
    }
}
