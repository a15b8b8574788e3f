/*
 * Checks the profile screen for a student and a staff member after a real login. Text views are
 * read through a helper, and the label over the mother-name field shows the student or staff
 * variant. A placeholder drawable is expected when there is no photo. When the staff row has a
 * photo URL, the progress spinner stays up until Picasso delivers the image.
 */
package com.sybenex.vjsachdeva;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends AppTest {

    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentsDetailsAndPlaceholderPhoto() throws Exception {
        logInAs("S101", "pass123");
        ProfileActivity activity = open(ProfileActivity.class);

        // Every field comes from the logged-in user's server record.
        assertEquals("Aarav Sharma", text(activity, R.id.fieldName));
        assertEquals("9876500001", text(activity, R.id.fieldMobile));
        assertEquals("Rakesh Sharma", text(activity, R.id.fieldFatherName));
        // The address is shown on three lines joined by newlines.
        assertEquals("12 Park Road,\nSector 4\nDelhi, 110001", text(activity, R.id.fieldAddress));
        // For students the label reads Mother Name, and for staff the same views show Designation.
        assertEquals("Mother Name", text(activity, R.id.textMotherName));
        // getCreatedFromResId shows the placeholder resource was used when the user has no photo.
        assertEquals(R.drawable.profile_image,
                shadowOf(((ImageView) activity.findViewById(R.id.imageProfile)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void staffSeeTheirDesignation() throws Exception {
        logInAs("T01", "teach123");
        ProfileActivity activity = open(ProfileActivity.class);

        assertEquals("Designation", text(activity, R.id.textMotherName));
        assertEquals("Class Teacher", ((EditText) activity.findViewById(R.id.fieldMotherName)).getText().toString());
    }

    @Test
    public void aPhotoLoadsThroughPicasso() throws Exception {
        // Gives the staff row a photo URL so the screen has an image to fetch.
        server.database().createStatement().execute(
                "update tblstaff set IMAGEName = 'http://photos.school.example/staff/T01.jpg' where ID = 'T01'");
        logInAs("T01", "teach123");
        ProfileActivity activity = open(ProfileActivity.class);
        View progress = activity.findViewById(R.id.progressProfileImage);

        // The spinner must be up before the image arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Picasso hands results on in batches, 200 ms apart.
        waitFor(() -> {
            // Each poll moves the main looper clock 200 ms forward so delayed callbacks run.
            // waitFor repeats until the spinner is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return progress.getVisibility() == View.GONE;
        });
    }
}
