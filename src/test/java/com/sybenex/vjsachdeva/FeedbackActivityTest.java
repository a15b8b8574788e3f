/*
 * Checks the feedback screen for a logged-in student. Submitting must start a mail app through a
 * mailto intent that carries the typed subject, and a body made of the message, two blank lines,
 * then the sender's name and mobile. Empty fields are flagged one at a time, subject before
 * message.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void opensAMailAppWithTheFeedbackAndSender() throws Exception {
        logInAs("S101", "pass123");
        FeedbackActivity activity = open(FeedbackActivity.class);
        type(activity, R.id.fieldSubject, "Bus timing");
        type(activity, R.id.fieldMessage, "Please start the bus earlier.");
        click(activity, R.id.btnSubmit);

        // getNextStartedActivity returns the intent the activity asked to start. The body check
        // uses startsWith, so text after the mobile number may change without failing the test.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@school-mail.example", mail.getDataString());
        assertEquals("Bus timing", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please start the bus earlier.\n\n\nAarav Sharma\n9876500001"));
    }

    @Test
    public void flagsEmptySubjectAndMessage() {
        // Runs without logging in, so the empty-field errors do not depend on a stored user.
        FeedbackActivity activity = open(FeedbackActivity.class);
        click(activity, R.id.btnSubmit);
        assertEquals("Subject required", error(activity, R.id.fieldSubject));

        // The subject keeps its text and only the message stays empty, so the second press must
        // move on to the message error.
        type(activity, R.id.fieldSubject, "Bus timing");
        click(activity, R.id.btnSubmit);
        assertEquals("Message required", error(activity, R.id.fieldMessage));
    }
}
