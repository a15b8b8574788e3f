/*
 * Lists documents with a title, a formatted date and the text, each row kept to short text until
 * it is tapped. onBindViewHolder fills the holder through setData, resets the line limits and
 * attaches a click listener that raises both limits to 100 lines.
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
import com.sybenex.vjsachdeva.model.Document;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's list is the one that each bind reads.
     */
    private ArrayList<Document> documentArrayList;
    private Context context;

    public DocumentAdapter(ArrayList<Document> documentArrayList){
        this.documentArrayList = documentArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_document, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        viewHolder.setData(
                documentArrayList.get(position).getDocumentsTitle(),
                documentArrayList.get(position).getDocumentsDATE(),
                documentArrayList.get(position).getDocumentsTEXT()
        );

        // The listener is set again on each bind, and the line limits go back to the layout's, so
        // a reused holder does not stay expanded.
        viewHolder.textTitle.setMaxLines(1);
        viewHolder.textDesc.setMaxLines(2);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row stays expanded until the holder is bound again, which drops the limits
                // back. Tapping again keeps it expanded rather than collapsing it.
                viewHolder.textTitle.setMaxLines(100);
                viewHolder.textDesc.setMaxLines(100);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and the positions passed to onBindViewHolder index this
        // list directly.
        return documentArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View view;
        private TextView textTitle, textDate, textDesc;
        private String mDate;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view   = view;
            textTitle   = this.view.findViewById(R.id.textTitle);
            textDate    = this.view.findViewById(R.id.textDate);
            textDesc    = this.view.findViewById(R.id.textDesc);
        }

        private void setData(String title, String date, String description) {
            textTitle.setText(title);
            // A date that fails to parse makes convertDate return null, which leaves the date view
            // with no text.
            textDate.setText(convertDate(date));
            textDesc.setText(description);
        }

        /**
         * Converts date to custom format for display
         *
         * @param dateString date in yyyy-MM-dd'T'HH:mm:ss format
         * @return date in MMM dd, yyyy format, or null if it cannot be parsed
         */
        private String convertDate(String dateString) {
            try {
                // Only the beginning must match the pattern, so trailing text after the seconds is
                // ignored, and the value is read in the default time zone.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateString);

                DateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
                DateFormat df2 = new SimpleDateFormat("h:mm a");
                // The result is also kept in mDate, which holds the last converted value for this
                // holder.
                mDate = df1.format(date);
                return mDate;

            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
