/*
 * Shows tickets in a RecyclerView using list_item_inprogress_ticket rows. onBindViewHolder hands
 * the ticket at the position to bind, which fills the text views and forwards row clicks to the
 * listener given at construction. It needs no Context because it sets only text and no drawables.
 */
package com.sybenex.vjsachdeva.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.listener.OnItemClickListener;
import com.sybenex.vjsachdeva.model.Ticket;

import java.util.List;

public class TicketsInprogressAdapter extends RecyclerView.Adapter<TicketsInprogressAdapter.MyViewHolder> {

    private List<Ticket> ticketList;
    private final OnItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTicketNum, tvStatus, tvTicketSubject, tvTicketAssigner, tvDataBaseName;

        public MyViewHolder(View view) {
            super(view);
            tvTicketNum = view.findViewById(R.id.tvTicketNum);
            tvStatus = view.findViewById(R.id.tvstatus);
            tvTicketSubject = view.findViewById(R.id.tvTicketSubject);
            tvDataBaseName = view.findViewById(R.id.tvDataBaseName);
            tvTicketAssigner = view.findViewById(R.id.tvTicketAssigner);
        }

        public void bind(final Ticket ticket, final OnItemClickListener listener) {
            tvTicketNum.setText("Ticket Number : " + ticket.getTicketNum());
            // The status is shown as is, with no label, unlike the number and assigner lines.
            tvStatus.setText(ticket.getActivityStatusName());
            tvTicketSubject.setText(ticket.getTicketURL());
            tvDataBaseName.setText(ticket.getDatabaseName());
            tvTicketAssigner.setText("Assigned By : " + ticket.getAssignBy());
            // Every field is overwritten on each bind and the click listener is reset, so a
            // recycled row never shows or reports a previous ticket.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(ticket);
                }
            });
        }
    }


    /**
     * The list is stored by reference, and getItemCount and onBindViewHolder read it live, so
     * callers that change it must notify the adapter.
     */
    public TicketsInprogressAdapter(List<Ticket> ticketList, final OnItemClickListener listener) {
        this.ticketList = ticketList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_inprogress_ticket, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(ticketList.get(position), listener);
    }


    @Override
    public int getItemCount() {
        return ticketList.size();
    }
}
