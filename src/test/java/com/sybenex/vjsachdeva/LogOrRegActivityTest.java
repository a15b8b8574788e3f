/*
 * Covers the combined login, sign-up and password-recovery screen against the test server and its
 * database. Each flow fills the form through base-class helpers and presses a button. It then
 * checks the next screen and what AccessStorage saved, rows in TBLUSER read through value queries,
 * or the inline errors and snackbars shown for bad input and server refusals. Errors are asserted
 * in the order the screen reports them, so each step fixes one field and resubmits to reveal the
 * next.
 */
package com.sybenex.vjsachdeva;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogOrRegActivityTest extends AppTest {

    @Test
    public void studentLogsInAndReachesUserHome() throws Exception {
        LogOrRegActivity activity = logIn("S101", "pass123");

        started(activity, UserHomeActivity.class);
        // User type 1 is the value that SplashActivityTest routes to the user home. The stored
        // school package is the suffix the home screens append to page URLs.
        User user = new AccessStorage(activity).getUserDetails();
        assertEquals("S101", user.getUserId());
        assertEquals("1", user.getIsUserType());
        assertEquals("Sunita Sharma", user.getMotherName());
        assertEquals("IX", user.getClss());
        assertEquals("com.sybenex.vjinternational", user.getUserPackageName());
    }

    @Test
    public void staffLogsInWithMobileAndReachesTeacherHome() throws Exception {
        // A staff mobile number is accepted as the login name, but the stored user ID is still the
        // staff ID.
        LogOrRegActivity activity = logIn("9876500100", "teach123");

        started(activity, TeacherHomeActivity.class);
        assertEquals("T01", new AccessStorage(activity).getUserDetails().getUserId());
    }

    @Test
    public void wrongPasswordShowsWrongDetails() throws Exception {
        LogOrRegActivity activity = logIn("S101", "wrong");

        // The server answers asynchronously, so the test polls for the snackbar text rather than
        // asserting at once, then checks that nothing was saved as a login.
        waitFor(() -> "Wrong details".equals(snackbar(activity)));
        assertFalse(new AccessStorage(activity).isLoggedIn());
    }

    @Test
    public void loginFlagsEmptyUsernameAndPassword() {
        // logIn with both fields empty already presses login, so only the username error is
        // expected on that first attempt.
        LogOrRegActivity activity = logIn("", "");
        assertEquals("Username required", error(activity, R.id.fieldUsername));

        type(activity, R.id.fieldUsername, "S101");
        click(activity, R.id.btnLogin);
        assertEquals("Password required", error(activity, R.id.fieldPassword));
    }

    /**
     * Package-private so HomeActivityTest can reuse it. It switches to the sign-up form with the
     * demo button, fills all five fields, presses register and returns the activity for the caller
     * to check.
     */
    static LogOrRegActivity signUp(String name, String mobile, String email, String password, String confirm) {
        LogOrRegActivity activity = open(LogOrRegActivity.class);
        click(activity, R.id.btnRegDemo);
        type(activity, R.id.fieldName, name);
        type(activity, R.id.fieldUsername, mobile);
        type(activity, R.id.fieldEmail, email);
        type(activity, R.id.fieldPassword, password);
        type(activity, R.id.fieldConfirmPw, confirm);
        click(activity, R.id.btnReg);
        return activity;
    }

    @Test
    public void signUpStoresTheNewUserAndOpensGuestHome() throws Exception {
        LogOrRegActivity activity = signUp("Ravi Kumar", "9812345678", "ravi@mail.example", "Pa$$w0rd^", "Pa$$w0rd^");

        Intent intent = started(activity, MainActivity.class);
        // The guest home is told about the new account through the newRegistration extra set to
        // new.
        assertEquals("new", intent.getStringExtra("newRegistration"));
        User user = new AccessStorage(activity).getUserDetails();
        assertEquals("9812345678", user.getUserId());
        assertEquals("1", user.getIsUserType());
        // The e-mail and password are read straight from the server's TBLUSER row. The password
        // must match exactly, including its $ and ^ characters.
        assertEquals("ravi@mail.example", value("select mailid from TBLUSER where id = ?", "9812345678"));
        assertEquals("Pa$$w0rd^", value("select password from TBLUSER where id = ?", "9812345678"));
    }

    @Test
    public void signUpFlagsEachEmptyFieldBadEmailAndDifferentPasswords() {
        // The order enforced is mobile, name, email, password, then confirm password. The e-mail
        // format is checked only once all five are filled, and a password mismatch comes last as a
        // snackbar rather than a field error.
        LogOrRegActivity activity = signUp("", "", "", "", "");
        assertEquals("Mobile is required", error(activity, R.id.fieldUsername));
        type(activity, R.id.fieldUsername, "9812345678");
        click(activity, R.id.btnReg);
        assertEquals("Name is required", error(activity, R.id.fieldName));
        type(activity, R.id.fieldName, "Ravi Kumar");
        click(activity, R.id.btnReg);
        assertEquals("Email is required", error(activity, R.id.fieldEmail));
        type(activity, R.id.fieldEmail, "ravi");
        click(activity, R.id.btnReg);
        assertEquals("Password is required", error(activity, R.id.fieldPassword));
        type(activity, R.id.fieldPassword, "secret");
        click(activity, R.id.btnReg);
        assertEquals("Confirm Password is required", error(activity, R.id.fieldConfirmPw));
        type(activity, R.id.fieldConfirmPw, "other");
        click(activity, R.id.btnReg);
        assertEquals("Please provide a valid email", error(activity, R.id.fieldEmail));
        type(activity, R.id.fieldEmail, "ravi@mail.example");
        click(activity, R.id.btnReg);
        assertEquals("Confirm password doesn't match", snackbar(activity));
    }

    @Test
    public void signUpWithATakenMobileShowsTheServerError() throws Exception {
        // This mobile already has a TBLUSER row, so the insert fails and the server's
        // key-violation text must reach the snackbar. No login may be stored.
        LogOrRegActivity activity = signUp("Someone", "9876500050", "x@mail.example", "secret", "secret");

        waitFor(() -> snackbar(activity) != null && snackbar(activity).contains("primary key violation"));
        assertFalse(new AccessStorage(activity).isLoggedIn());
    }

    /**
     * Opens the recovery form, fills mobile, OTP and both new-password fields, then presses
     * submit.
     */
    private LogOrRegActivity resetPassword(String mobile, String otp, String password, String confirm) {
        LogOrRegActivity activity = open(LogOrRegActivity.class);
        click(activity, R.id.btnRecoverPw);
        type(activity, R.id.fieldMobile2, mobile);
        type(activity, R.id.fieldOTP, otp);
        type(activity, R.id.fieldNewPw, password);
        type(activity, R.id.fieldNewConfirmPW, confirm);
        click(activity, R.id.btnSubmit);
        return activity;
    }

    @Test
    public void passwordResetUpdatesThePasswordAndReturnsToLogin() throws Exception {
        LogOrRegActivity activity = resetPassword("9876500050", "123", "fresh", "fresh");
        // The recovery form stays visible while the server call runs and the confirmation dialog
        // is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pwRecoverLayout).getVisibility());

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Password Updated!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("fresh", value("select password from TBLUSER where id = ?", "9876500050"));
        // The reset also stores the user's school package. Opening the profile right after checks
        // that the screen can start with the user the reset saved.
        assertEquals("com.sybenex.vjinternational", new AccessStorage(activity).getUserDetails().getUserPackageName());
        open(ProfileActivity.class);

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work queued by the dialog's positive button run before
        // the layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.pwRecoverLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void passwordResetFlagsEmptyOtpWrongOtpAndDifferentPasswords() {
        // Fields keep their text between presses, so later steps change only the OTP and then the
        // confirm field.
        LogOrRegActivity activity = resetPassword("9876500050", "", "fresh", "fresh");
        assertEquals("Please enter OTP", error(activity, R.id.fieldOTP));

        type(activity, R.id.fieldOTP, "999");
        click(activity, R.id.btnSubmit);
        // An OTP that is not empty but does not match gets its own error on the same field.
        assertEquals("Wrong OTP", error(activity, R.id.fieldOTP));

        type(activity, R.id.fieldNewConfirmPW, "other");
        click(activity, R.id.btnSubmit);
        assertEquals("Confirm password doesn't match", snackbar(activity));
    }

    @Test
    public void passwordResetOfAnUnknownMobileShowsTheServerMessage() throws Exception {
        // This mobile has no TBLUSER row, so the server's message must be shown unchanged.
        LogOrRegActivity activity = resetPassword("9000000000", "123", "fresh", "fresh");

        waitFor(() -> "No record found".equals(snackbar(activity)));
    }
}
