/*
 * Fills the staff home list by overriding addEntries, which UserHomeActivity.onCreate calls before
 * it appends Log out, so these entries appear in the order added and Log out follows them.
 */
package com.sybenex.vjsachdeva;

import com.sybenex.vjsachdeva.common.Constant;
import com.sybenex.vjsachdeva.visitlog.VisitLogActivity;

/**
 * Home of a staff member (any user type but "1"): the staff screens, the staff attendance page and
 * Log out.
 */
public class TeacherHomeActivity extends UserHomeActivity {

    @Override
    protected void addEntries() {
        addScreen("Profile", ProfileActivity.class);
        addScreen("Notifications", NotificationActivity.class);
        addScreen("Attendance", AttendanceActivity.class);
        // Each upload type gets its own UploadActivity entry; the entries differ only in the
        // uploadType extra, which equals the row's title.
        for (String uploadType : new String[]{"QUESTION BANK", "SYLLABUS", "HOME WORK", "NOTICE", "VIDEO"}) {
            addScreen(uploadType, UploadActivity.class).putExtra("uploadType", uploadType);
        }
        addScreen("Messages", ContactTeacherActivity.class);
        addScreen("Student Details", UpdateActivity.class);
        addScreen("Visit Log", VisitLogActivity.class);
        // This is the staff list's one web page, and addPage appends the user's package name to
        // its URL.
        addPage("Staff Attendance", Constant.STAFF_ATTENDANCE_URL);
        addScreen("Feedback", FeedbackActivity.class);
    }
}
