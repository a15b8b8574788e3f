/*
 * Fills a RecyclerView with one row per Ticket from a list handed in by the caller, inflating
 * list_item_todo_tickets for each new holder. onBindViewHolder passes the ticket at the row
 * position to the holder's bind. bind writes the labelled text fields, picks icons from the
 * ticket's assign and urgent flags, and wires a row click back to the shared OnItemClickListener.
 * The inner holder reads the adapter's context to load drawables, so a holder can only be created
 * inside an adapter instance.
 */
package com.sybenex.vjsachdeva.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.listener.OnItemClickListener;
import com.sybenex.vjsachdeva.model.Ticket;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.MyViewHolder> {

    private List<Ticket> ticketList;
    private final OnItemClickListener listener;
    /**
     * Every bind call uses this to resolve drawables; it is the context passed to the constructor,
     * not the parent view's context.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTicketNum, tvTicketCreatedDate, tvTicketSubject, tvTicketAssigner, tvDataBaseName;
        public ImageView ivIsUrgent, ivAssignTo;

        public MyViewHolder(View view) {
            super(view);
            tvTicketNum = view.findViewById(R.id.tvTicketNum);
            tvTicketCreatedDate = view.findViewById(R.id.tvTicketCreatedDate);
            tvTicketSubject = view.findViewById(R.id.tvTicketSubject);
            tvDataBaseName = view.findViewById(R.id.tvDataBaseName);
            tvTicketAssigner = view.findViewById(R.id.tvTicketAssigner);
            ivIsUrgent = view.findViewById(R.id.ivIsUrgent);
            ivAssignTo = view.findViewById(R.id.ivAssignTo);
        }

        public void bind(final Ticket ticket, final OnItemClickListener listener) {
            // Number, date and assigner get a fixed label prefix, so a ticket number of 42 shows
            // as "Ticket# : 42".
            tvTicketNum.setText("Ticket# : " + ticket.getTicketNum());
            tvTicketCreatedDate.setText("Date : " + ticket.getTicketCreatedDate());
            tvTicketSubject.setText(ticket.getTicketURL());
            tvDataBaseName.setText(ticket.getDatabaseName());
            tvTicketAssigner.setText("Assigned By : " + ticket.getAssignBy());
            ivAssignTo.setBackground(ticket.getAssignTo() ? context.getResources().getDrawable(R.drawable.ic_black_star) : context.getResources().getDrawable(R.drawable.ic_black_supervisor_account));
            // Rows are recycled, so the non-urgent branch must clear the background; otherwise a
            // row that last showed an urgent ticket would keep the clock icon.
            if (ticket.getUrgent()) {
                ivIsUrgent.setBackground(context.getResources().getDrawable(R.drawable.ic_time));
            } else {
                ivIsUrgent.setBackground(null);
            }
            // The listener is replaced on each bind, so a click reports the ticket currently shown
            // rather than the one the recycled row held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(ticket);
                }
            });
        }
    }


    public TicketsAdapter(Context context, List<Ticket> ticketList, final OnItemClickListener listener) {
        this.ticketList = ticketList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_todo_tickets, parent, false);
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
