/*
 * Checks that ticket rows recycle cleanly. A single view holder is bound first to an urgent ticket
 * and then to a routine one. The urgent icon must lose its background on the second bind, so a
 * reused row never keeps an earlier ticket's urgency.
 */
package com.sybenex.vjsachdeva;

import android.widget.FrameLayout;

import com.sybenex.vjsachdeva.adapter.TicketsAdapter;
import com.sybenex.vjsachdeva.model.Ticket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class TicketsAdapterTest extends AppTest {

    @Test
    public void aHolderReusedForATicketThatIsNotUrgentDropsTheUrgentIcon() {
        Ticket urgent = new Ticket("1", "11", "T-11", "Projector not working", "2019-03-05", "school", "Admin");
        urgent.setUrgent(true);
        Ticket routine = new Ticket("2", "12", "T-12", "Order chalk", "2019-03-06", "school", "Admin");
        // The third constructor argument is left null because this test never needs it.
        TicketsAdapter adapter = new TicketsAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(urgent, routine), null);
        // Creates one holder with a plain FrameLayout as parent and view type 0, then reuses it
        // for both positions as a scrolling list would.
        TicketsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(holder, 0);
        assertNotNull(holder.ivIsUrgent.getBackground());
        // Rebinding the same holder to the routine ticket must clear the background set by the
        // urgent bind.
        adapter.onBindViewHolder(holder, 1);
        assertNull(holder.ivIsUrgent.getBackground());
    }
}
