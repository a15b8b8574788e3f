/*
 * Callback that hands the clicked Ticket to its click handler.
 */
package com.sybenex.vjsachdeva.listener;

import com.sybenex.vjsachdeva.model.Ticket;

public interface OnItemClickListener {
    void onItemClick(Ticket ticket);
}
