/*
 * Drives the student search and edit screens as teacher T01. openSearch logs in, opens the search
 * screen and selects a search option. findDiya searches for a name and waits until one result row
 * is laid out. editDiya taps Edit on that row and opens the details screen from the intent the
 * search screen started. Each test builds on these helpers, so every test begins with a fresh
 * login and a fresh search screen.
 */
package com.sybenex.vjsachdeva;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UpdateActivityTest extends AppTest {

    private static UpdateActivity openSearch() throws Exception {
        logInAs("T01", "teach123");
        UpdateActivity activity = open(UpdateActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerSearchOption)).setSelection(2);
        click(activity, R.id.spinnerSearchOption);
        return activity;
    }

    /** Searches students named Diya Verma and waits until the one found is listed. */
    private static UpdateActivity findDiya() throws Exception {
        UpdateActivity search = openSearch();
        type(search, R.id.fieldSearch, "Diya Verma");
        click(search, R.id.btnSearch);
        // Results arrive asynchronously, so the test waits for them. getChildCount counts the row
        // views attached to the list, not the adapter's items.
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildCount() == 1);
        return search;
    }

    /** Finds Diya Verma and taps Edit on her row. */
    private static UpdateStudentDetailsActivity editDiya() throws Exception {
        UpdateActivity search = findDiya();
        ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        // started gives the intent the search screen fired, so the details screen opens with
        // whatever extras the search put in it.
        return open(UpdateStudentDetailsActivity.class, started(search, UpdateStudentDetailsActivity.class));
    }

    @Test
    public void findsAStudentByNameAndUpdatesTheRecord() throws Exception {
        UpdateStudentDetailsActivity details = editDiya();
        // The prefilled father name shows that the details screen loaded the found student's
        // record before anything is edited.
        assertEquals("Amit Verma", ((TextView) details.findViewById(R.id.fieldFatherName)).getText().toString());
        type(details, R.id.fieldMobile, "9811111111");
        type(details, R.id.fieldEmail, "diya$verma@mail.example");
        click(details, R.id.btnUpdate);

        // The database is read only after the success snackbar appears. Reading it earlier could
        // see the old values.
        waitFor(() -> "Updated successfully.".equals(snackbar(details)));
        assertEquals("9811111111", value("select MOBILE from tblstdadmission where ID = ?", "S102"));
        // The comparison is exact, so the stored address must keep every character typed,
        // including the $.
        assertEquals("diya$verma@mail.example", value("select EMAIL from tblstdadmission where ID = ?", "S102"));
    }

    @Test
    public void aSearchThatFindsNobodyClearsTheEarlierResults() throws Exception {
        UpdateActivity search = findDiya();
        RecyclerView list = search.findViewById(R.id.recyclerView);

        type(search, R.id.fieldSearch, "Nobody Known");
        click(search, R.id.btnSearch);
        waitFor(() -> "No record found".equals(snackbar(search)));
        // This checks the adapter's item count, not the laid-out views, so earlier rows that
        // merely stay unredrawn still fail the test.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void emptySearchTextSearchesNothing() throws Exception {
        UpdateActivity search = openSearch();
        click(search, R.id.btnSearch);

        // A null adapter means nothing was bound to the list. This is checked straight after the
        // click, without a wait.
        assertNull(((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void detailsFlagAnEmptyRequiredField() throws Exception {
        UpdateStudentDetailsActivity details = editDiya();
        // Clearing a field that was filled with the loaded value is what triggers the
        // required-field check.
        type(details, R.id.fieldMotherName, "");
        click(details, R.id.btnUpdate);

        assertEquals("Mother Name required", error(details, R.id.fieldMotherName));
    }
}
