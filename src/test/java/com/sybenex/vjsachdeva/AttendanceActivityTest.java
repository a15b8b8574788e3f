/*
 * Drives AttendanceActivity as staff user T01 against the server's seed data. The tests cover
 * loading a class into local unmarked rows, marking and syncing them, reading server history for
 * today, and the snackbars shown when the class, the section or the network is missing.
 * openAttendance logs in first and then waits for both the class and the section progress bars to
 * hide, so each test starts with both pickers loaded.
 */
package com.sybenex.vjsachdeva;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybenex.vjsachdeva.database.DatabaseHelper;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class AttendanceActivityTest extends AppTest {

    /**
     * This is in the yyyy-MM-dd form used both for the local store query and for
     * tblStdAttendance.AttendanceDate, and it is computed once when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static RecyclerView list(AttendanceActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static AttendanceActivity openAttendance() throws Exception {
        logInAs("T01", "teach123");
        AttendanceActivity activity = open(AttendanceActivity.class);
        waitFor(() -> activity.findViewById(R.id.progressBarClass).getVisibility() == View.GONE
                && activity.findViewById(R.id.progressBarSection).getVisibility() == View.GONE);
        return activity;
    }

    private static String localType(AttendanceActivity activity, String id) {
        // get() throws when no local row has that id, which fails the test instead of returning
        // null.
        return new DatabaseHelper(activity).getStudentAttendanceData(TODAY, "IX", "A").stream()
                .filter(row -> row.getId().equals(id)).findFirst().get().getType();
    }

    @Test
    public void loadsTheClassOnceMarksLocallyAndSyncs() throws Exception {
        AttendanceActivity activity = openAttendance();
        click(activity, R.id.btnSubmit);
        waitFor(() -> list(activity, R.id.recyclerView).getChildCount() == 3);
        // An attendance id joins the student id to the ddMMyyyy date, so S101 followed by today's
        // eight digits.
        String id = "S101" + new SimpleDateFormat("ddMMyyyy").format(new Date());
        assertEquals("NA", localType(activity, id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSync).getVisibility());

        list(activity, R.id.recyclerView).getChildAt(0).findViewById(R.id.radioPresent).performClick();
        assertEquals("P", localType(activity, id));

        // Emptying tblstdadmission before the second submit shows that the class is not fetched
        // again. The three local rows still appear, and the P mark survives.
        server.database().createStatement().execute("delete from tblstdadmission");
        click(activity, R.id.btnSubmit);
        waitFor(() -> list(activity, R.id.recyclerView).getChildCount() == 3);

        click(activity, R.id.btnSync);
        waitFor(() -> activity.findViewById(R.id.btnSync).getVisibility() == View.GONE);
        assertEquals("P", value("select AttendanceType from tblStdAttendance where AttendanceID = ?", id));
        // A count of 3 shows that every local row for today was uploaded, not only the row that
        // was marked.
        assertEquals("3", value("select count(*) from tblStdAttendance where AttendanceDate = ?", TODAY));
        // textSync reads None once no row is left waiting to sync.
        assertEquals("None", ((TextView) activity.findViewById(R.id.textSync)).getText());
    }

    @Test
    public void historyShowsTheServersAttendanceForTheDate() throws Exception {
        // Inserts an absent (A) row for S102 straight into the server's table, so the history list
        // can show it only by reading the server.
        server.database().createStatement().execute("insert into tblStdAttendance (AttendanceID, STDid, AttendanceDate,"
                + " AttendanceType) values ('S10201012026', 'S102', '" + TODAY + "', 'A')");
        AttendanceActivity activity = openAttendance();
        click(activity, R.id.btnHistory);
        click(activity, R.id.btnSubmitHistory);

        waitFor(() -> list(activity, R.id.recyclerViewHistory).getChildCount() == 1);
        // A history row shows the roll number, a dot, then the name.
        assertEquals("2. Diya Verma", ((TextView) list(activity, R.id.recyclerViewHistory).getChildAt(0)
                .findViewById(R.id.textName)).getText());
    }

    @Test
    public void submitNeedsAClassASectionAndTheNetwork() throws Exception {
        server.database().createStatement().execute("delete from tblclass");
        AttendanceActivity noClass = openAttendance();
        click(noClass, R.id.btnSubmit);
        assertEquals("Please select class", snackbar(noClass));

        // reset restores the table deleted above, so only the next deletion affects this case.
        server.reset();
        server.database().createStatement().execute("delete from tblsection");
        AttendanceActivity noSection = openAttendance();
        click(noSection, R.id.btnSubmit);
        assertEquals("Please select section", snackbar(noSection));

        server.reset();
        AttendanceActivity offline = openAttendance();
        // The network goes off after the screen has loaded, so only the submit's own check sees
        // it.
        networkOff();
        click(offline, R.id.btnSubmit);
        assertEquals("No Internet!", snackbar(offline));
    }
}
