/*
 * Lists conversation messages and shows each one in either the sender layout or the receiver
 * layout, depending on whether its name equals the name of the user held in AccessStorage.
 * onCreateViewHolder stores the parent's context before it constructs the holder, whose
 * constructor reads that user. setData then switches the two layouts and fills the visible one
 * with the name, a formatted date and the message text.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.model.Conversation;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    private ArrayList<Conversation> conversationArrayList;
    private Context context;

    public ConversationAdapter(ArrayList<Conversation> conversationArrayList){
        this.conversationArrayList = conversationArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_conversation, parent, false);
        // This assignment must come before new ViewHolder, because the holder constructor builds
        // AccessStorage from context; swapping the two lines would pass null for the first holder.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation conversation = conversationArrayList.get(position);
        holder.setData(conversation.getName(), conversation.getCreatedDate(), conversation.getHistoryDetails());
    }

    @Override
    public int getItemCount() {
        return conversationArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private LinearLayout layoutReceiver, layoutSender;
        private TextView textName, textDate, textDateSender, textMessage, textNameSender, textMessageSender;
        private String mDate;
        private AccessStorage accessStorage;
        private User user;
        private String senderName;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view   = view;
            layoutReceiver = this.view.findViewById(R.id.layoutReceiver);
            layoutReceiver.setVisibility(View.GONE);
            layoutSender = this.view.findViewById(R.id.layoutSender);
            layoutSender.setVisibility(View.GONE);
            textName    = this.view.findViewById(R.id.textName);
            textNameSender = this.view.findViewById(R.id.textNameSender);
            textDate    = this.view.findViewById(R.id.textDate);
            textDateSender = this.view.findViewById(R.id.textDateSender);
            textMessage = this.view.findViewById(R.id.textMessage);
            textMessageSender = this.view.findViewById(R.id.textMessageSender);

            // The stored user's name is read once per holder and kept for every later bind of that
            // holder.
            accessStorage = new AccessStorage(context);
            user = accessStorage.getUserDetails();
            senderName = user.getName();
        }

        private void setData(String name, String createdDate, String historyDetails) {
            // Messages are matched by name, not by an id, so any message whose name equals the
            // stored user's name is shown as sent. name must not be null.
            if(name.equals(senderName)){
                // Both layouts start hidden in the constructor and each branch sets both of them,
                // so a recycled holder never keeps the layout from its previous row.
                layoutReceiver.setVisibility(View.GONE);
                layoutSender.setVisibility(View.VISIBLE);

                textNameSender.setText(name);
                textDateSender.setText(convertDate(createdDate));
                textMessageSender.setText(historyDetails);
            }else{
                layoutSender.setVisibility(View.GONE);
                layoutReceiver.setVisibility(View.VISIBLE);

                textName.setText(name);
                textDate.setText(convertDate(createdDate));
                textMessage.setText(historyDetails);
            }
        }

        /**
         * Converts date to custom format for display
         *
         * @param dateString date in yyyy-MM-dd'T'HH:mm:ss format
         * @return date in MMM dd, yyyy format, or null if it cannot be parsed
         */
        private String convertDate(String dateString) {
            try {
                // The pattern has no time zone, so the text is read in the device's default zone.
                // parse only needs the beginning of the text to match, so trailing text such as
                // fractional seconds is ignored. The month name in the output follows the default
                // locale.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateString);

                DateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
                DateFormat df2 = new SimpleDateFormat("h:mm a");
                mDate = df1.format(date);
                return mDate;

            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
