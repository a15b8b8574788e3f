/*
 * Exercises the home screens' entry lists for a logged-in student, a freshly signed-up user and a
 * staff member, plus the log-out entry. Each entry is found by its label and clicked, and the
 * intent the activity then started is checked for its target screen. For web pages the Title and
 * URL extras are checked too, and each URL is a Constant base followed by the school package
 * stored for the user.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sybenex.vjsachdeva.common.Constant;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.visitlog.VisitLogActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    /**
     * Finds the entry by label rather than position, so reordering the list does not break
     * callers. It clicks the match with a null view, using the index as both position and id, and
     * returns the next started intent. If no label matches it throws AssertionError.
     * TeacherHomeActivity is passed here too, so it must stay a subtype of UserHomeActivity.
     */
    private static Intent choose(UserHomeActivity home, String entry) {
        ListView list = home.findViewById(R.id.listEntries);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(entry)) {
                list.performItemClick(null, i, i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Asserts only the class name of the started component, not its extras.
     */
    private static void opens(UserHomeActivity home, String entry, Class<?> screen) {
        assertEquals(screen.getName(), choose(home, entry).getComponent().getClassName());
    }

    @Test
    public void userHomeOpensTheStudentsScreensAndSchoolPages() throws Exception {
        logInAs("S101", "pass123");
        UserHomeActivity home = open(UserHomeActivity.class);

        opens(home, "Profile", ProfileActivity.class);
        opens(home, "Notifications", NotificationActivity.class);
        opens(home, "Contact Teacher", ContactTeacherActivity.class);
        opens(home, "Feedback", FeedbackActivity.class);
        // Web pages all go to WebViewActivity, so the page is told apart by its extras.
        Intent page = choose(home, "Result");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Result", page.getStringExtra("Title"));
        assertEquals(Constant.RESULT_URL + "com.sybenex.vjinternational", page.getStringExtra("URL"));
        // Pins the student list at 17 entries, so adding or removing an entry means updating this
        // count.
        assertEquals(17, ((ListView) home.findViewById(R.id.listEntries)).getCount());
    }

    @Test
    public void signedUpUserOpensProfileAndTheChosenSchoolsPages() throws Exception {
        // Reuses the sign-up form helper from LogOrRegActivityTest and first confirms that sign-up
        // reached the guest home, then opens the user home directly.
        LogOrRegActivity signUp = LogOrRegActivityTest.signUp("Anil Mehra", "9812345678", "anil@mail.example", "secret", "secret");
        started(signUp, MainActivity.class);
        UserHomeActivity home = open(UserHomeActivity.class);

        // Opens the profile with the exact intent the home screen started, so any extras it
        // carries reach the profile screen.
        ProfileActivity profile = open(ProfileActivity.class, choose(home, "Profile"));
        assertEquals("Anil Mehra", ((TextView) profile.findViewById(R.id.fieldName)).getText().toString());
        // The signed-up user gets the same school package as the student case, so the result URL
        // ends the same way.
        assertEquals(Constant.RESULT_URL + "com.sybenex.vjinternational", choose(home, "Result").getStringExtra("URL"));
    }

    @Test
    public void teacherHomeOpensTheStaffScreens() throws Exception {
        logInAs("T01", "teach123");
        TeacherHomeActivity home = open(TeacherHomeActivity.class);

        opens(home, "Attendance", AttendanceActivity.class);
        // The homework entry is checked only through its uploadType extra, not its target screen.
        assertEquals("HOME WORK", choose(home, "HOME WORK").getStringExtra("uploadType"));
        opens(home, "Messages", ContactTeacherActivity.class);
        opens(home, "Student Details", UpdateActivity.class);
        opens(home, "Visit Log", VisitLogActivity.class);
        // The staff attendance page is built the same way as the result page, from a different
        // Constant base.
        assertEquals(Constant.STAFF_ATTENDANCE_URL + "com.sybenex.vjinternational",
                choose(home, "Staff Attendance").getStringExtra("URL"));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToGuestHome() throws Exception {
        logInAs("S101", "pass123");
        UserHomeActivity home = open(UserHomeActivity.class);

        Intent guest = choose(home, "Log out");
        assertEquals(MainActivity.class.getName(), guest.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TASK is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, guest.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(new AccessStorage(home).isLoggedIn());
    }
}
