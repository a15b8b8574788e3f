/*
 * Checks ContactTeacherActivity for a student (S101) and a staff user (T01), and the
 * ConversationActivity it opens. A student's sent message lands in the Interaction table and their
 * list grows to two items. Staff see a list titled Messages that holds the one seeded message and
 * no toggle. An empty subject, message or reply is refused. openConversation reaches a
 * conversation the way a user does, through the first message's View button and the intent that
 * button starts.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ContactTeacherActivityTest extends AppTest {

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void studentSendsAMessageAndSeesItsHistory() throws Exception {
        logInAs("S101", "pass123");
        ContactTeacherActivity activity = open(ContactTeacherActivity.class);
        type(activity, R.id.fieldSubject, "Leave");
        type(activity, R.id.fieldMessage, "I was ill on Monday.");
        click(activity, R.id.btnSubmit);

        // Staff see exactly one message in the seed data, so a count of two means the new message
        // was added to the history after sending.
        waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 2);
        assertEquals("S101", value("select StudentID from Interaction where InteractionSubject = ?", "Leave"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutHistory).getVisibility());
    }

    @Test
    public void staffSeeEveryMessage() throws Exception {
        logInAs("T01", "teach123");
        ContactTeacherActivity activity = open(ContactTeacherActivity.class);

        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals("Messages", activity.getSupportActionBar().getTitle());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        waitFor(() -> list(activity).getChildCount() == 1);
        // The student details read class, section and a number in brackets.
        assertEquals("IX - A (1)", ((TextView) list(activity).getChildAt(0).findViewById(R.id.textStudentDetails)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutToggle).getVisibility());
    }

    @Test
    public void flagsEmptySubjectAndMessage() throws Exception {
        logInAs("S101", "pass123");
        ContactTeacherActivity activity = open(ContactTeacherActivity.class);
        click(activity, R.id.btnSubmit);
        assertEquals("Subject required", error(activity, R.id.fieldSubject));

        type(activity, R.id.fieldSubject, "Leave");
        // With the subject filled in, the next submit reports the empty message instead.
        click(activity, R.id.btnSubmit);
        assertEquals("Message can't be empty", error(activity, R.id.fieldMessage));
    }

    /** Opens the conversation of the first message, as its View button does. */
    private static ConversationActivity openConversation() throws Exception {
        logInAs("T01", "teach123");
        ContactTeacherActivity messages = open(ContactTeacherActivity.class);
        waitFor(() -> list(messages).getChildCount() > 0);
        list(messages).getChildAt(0).findViewById(R.id.btnView).performClick();
        Intent intent = started(messages, ConversationActivity.class);
        // The View button passes the message's subject to the conversation as the subject extra.
        assertEquals("Homework doubt", intent.getStringExtra("subject"));
        return open(ConversationActivity.class, intent);
    }

    @Test
    public void conversationLoadsRepliesAndSendsOne() throws Exception {
        ConversationActivity activity = openConversation();
        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals(1, list(activity).getAdapter().getItemCount());

        // The reply holds ^, ; and $, so the exact HistoryDetails match below shows that these
        // characters reach the database unchanged.
        type(activity, R.id.fieldMessage, "Revise 2^10 first; the guide costs $5.");
        click(activity, R.id.btnSend);

        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("T01", value("select TeacherID from InteractionHistory where HistoryDetails = ?", "Revise 2^10 first; the guide costs $5."));
    }

    @Test
    public void conversationRefusesAnEmptyReply() throws Exception {
        ConversationActivity activity = openConversation();
        click(activity, R.id.btnSend);

        assertEquals("Empty message", ShadowToast.getTextOfLatestToast());
        // The count stays at 1, the seeded reply, which shows that the empty reply was never
        // stored.
        assertEquals("1", value("select count(*) from InteractionHistory"));
    }
}
