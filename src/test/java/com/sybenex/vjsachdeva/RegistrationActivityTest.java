/*
 * Checks visitor registration. A valid name and mobile, together with the messaging token, are
 * sent to the server, and the app moves to the guest home. Empty fields and a short mobile number
 * are flagged in order, and a server answer of false shows Wrong details without marking the
 * visitor as registered.
 */
package com.sybenex.vjsachdeva;

import com.sybenex.vjsachdeva.services.FirebaseInstanceService;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RegistrationActivityTest extends AppTest {

    @Test
    public void registersTheVisitorWithItsTokenAndOpensGuestHome() throws Exception {
        // Hands the service a token before registering, so the test can check it is saved in
        // TBLVisitors with the visitor's mobile.
        Robolectric.setupService(FirebaseInstanceService.class).onNewToken("token-1");
        RegistrationActivity activity = open(RegistrationActivity.class);
        type(activity, R.id.fieldName, "Ravi Kumar");
        type(activity, R.id.fieldMobile, "9812345678");
        click(activity, R.id.btnProceed);

        started(activity, MainActivity.class);
        assertEquals("Ravi Kumar", new AccessStorage(activity).getVisitorDetails().getName());
        // The token is read from the server's visitor row by mobile number.
        assertEquals("token-1", value("select NotificationToken from TBLVisitors where MobileNo = ?", "9812345678"));
    }

    @Test
    public void flagsEmptyNameEmptyMobileAndShortMobile() {
        RegistrationActivity activity = open(RegistrationActivity.class);
        click(activity, R.id.btnProceed);
        assertEquals("Name required", error(activity, R.id.fieldName));

        type(activity, R.id.fieldName, "Ravi Kumar");
        click(activity, R.id.btnProceed);
        assertEquals("Mobile required", error(activity, R.id.fieldMobile));

        // Nine digits are rejected as invalid, while the ten-digit number above is accepted.
        type(activity, R.id.fieldMobile, "981234567");
        click(activity, R.id.btnProceed);
        assertEquals("Invalid Mobile Number", error(activity, R.id.fieldMobile));
    }

    @Test
    public void serverFalseShowsWrongDetails() throws Exception {
        RegistrationActivity activity = open(RegistrationActivity.class);
        // A name of spaces gets past the empty-name check, but the server answers false, which
        // shows as Wrong details.
        type(activity, R.id.fieldName, "   ");
        type(activity, R.id.fieldMobile, "9812345678");
        click(activity, R.id.btnProceed);

        waitFor(() -> "Wrong details".equals(snackbar(activity)));
        assertFalse(new AccessStorage(activity).isRegistered());
    }
}
