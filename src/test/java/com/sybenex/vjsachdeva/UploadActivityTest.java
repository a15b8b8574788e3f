/*
 * Drives the upload screen, whose upload kind comes from the "uploadType" extra, as teacher T01.
 * openUpload waits for both the class and section progress bars to hide. uploadAndOpenHistory
 * fills in the title and description, uploads, waits for the message layout, then opens History
 * and checks the single row listed there. Each kind's test then reads the saved row from its own
 * table, and one test walks the required-field errors in order.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UploadActivityTest extends AppTest {

    private static UploadActivity openUpload(String uploadType) throws Exception {
        logInAs("T01", "teach123");
        UploadActivity activity = open(UploadActivity.class, new Intent().putExtra("uploadType", uploadType));
        // Typing starts only after both bars are gone. The homework test later expects class IX
        // and section A in the saved row.
        waitFor(() -> activity.findViewById(R.id.progressBarClass).getVisibility() == View.GONE
                && activity.findViewById(R.id.progressBarSection).getVisibility() == View.GONE);
        return activity;
    }

    /** Uploads title and description, waits for the success message, then opens History. */
    private static RecyclerView uploadAndOpenHistory(UploadActivity activity) throws Exception {
        type(activity, R.id.fieldTitle, "Chapter 5");
        type(activity, R.id.fieldDescription, "Exercises 1 to 10");
        click(activity, R.id.btnUpload);
        // The visible message layout marks the end of the upload. History is opened only after
        // that, so the new entry can be listed.
        waitFor(() -> activity.findViewById(R.id.layoutMessage).getVisibility() == View.VISIBLE);

        click(activity, R.id.btnHistory);
        RecyclerView history = activity.findViewById(R.id.recyclerView);
        // Exactly one child row is expected, the one just uploaded, and its title is checked
        // below.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("Chapter 5", ((TextView) history.getChildAt(0).findViewById(R.id.textTitle)).getText());
        return history;
    }

    @Test
    public void homeWorkIsSavedAsADocumentForTheClassAndListedInHistory() throws Exception {
        UploadActivity activity = openUpload("HOME WORK");
        uploadAndOpenHistory(activity);

        // The four columns are joined with spaces, so one string checks the type, class, section
        // and uploader together. The "HOME WORK" extra is stored as type HomeWork.
        assertEquals("HomeWork IX A T01", value("select DocumentsType + ' ' + DocumentsFOR + ' ' + SECTION + ' ' + CreateBYUserID"
                + " from TBLDocuments where DocumentsTitle = ?", "Chapter 5"));
        // The action bar title shows that the History view has replaced the upload form.
        assertEquals("History", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void noticeIsSavedAsANotice() throws Exception {
        uploadAndOpenHistory(openUpload("NOTICE"));

        // A notice keeps its description in NOTICETEXT and is looked up by its title.
        assertEquals("Exercises 1 to 10", value("select NOTICETEXT from TBLGNOTICE where Title = ?", "Chapter 5"));
    }

    @Test
    public void videoIsSavedWithItsLink() throws Exception {
        UploadActivity activity = openUpload("VIDEO");
        // The link is typed before the shared helper runs, because the VIDEO upload flags an empty
        // link.
        type(activity, R.id.fieldLink, "http://videos.example/ch5");
        uploadAndOpenHistory(activity);

        assertEquals("http://videos.example/ch5", value("select VideoURL from TBLVideos where VideoTitle = ?", "Chapter 5"));
    }

    @Test
    public void flagsEmptyTitleDescriptionAndVideoLink() throws Exception {
        UploadActivity activity = openUpload("VIDEO");
        // Fields are filled one step at a time, so each click is checked against the next field in
        // the order title, description, link.
        click(activity, R.id.btnUpload);
        assertEquals("Title required", error(activity, R.id.fieldTitle));

        type(activity, R.id.fieldTitle, "Chapter 5");
        click(activity, R.id.btnUpload);
        assertEquals("Description required", error(activity, R.id.fieldDescription));

        type(activity, R.id.fieldDescription, "Exercises 1 to 10");
        click(activity, R.id.btnUpload);
        assertEquals("Video Link required", error(activity, R.id.fieldLink));
    }
}
