/*
 * Checks that adding a visit opens a check-in entry for today that shows the device position. The
 * test grants fine location and gives Robolectric's shadow LocationManager an enabled GPS provider
 * with a last known fix. It then clicks the add button and opens the entry screen from the intent
 * the log screen started.
 */
package com.sybenex.vjsachdeva;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.sybenex.vjsachdeva.visitlog.VisitEntryActivity;
import com.sybenex.vjsachdeva.visitlog.VisitLogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VisitLogActivityTest extends AppTest {

    @Test
    public void addOpensACheckInWithTodayAndTheDeviceLocation() throws Exception {
        // The permission, the provider and the fix are all set before any activity opens, so the
        // entry screen finds them whenever it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.6);
        location.setLongitude(77.2);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        VisitLogActivity log = open(VisitLogActivity.class);
        click(log, R.id.fabAddLog);
        Intent intent = started(log, VisitEntryActivity.class);
        VisitEntryActivity entry = open(VisitEntryActivity.class, intent);

        // The expected date is built at test time with the same dd-MM-yyyy pattern and the default
        // locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) entry.findViewById(R.id.tvVisitDate)).getText());
        // A new entry shows the check-in button and hides the out-time, which is the
        // not-yet-checked-in state.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.btnCheckIn).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.tvVisitOutTime).getVisibility());
        // The toast echoes the latitude 28.6 and longitude 77.2 set above, printed in their double
        // form.
        assertEquals("Lat: 28.6, Long: 77.2", ShadowToast.getTextOfLatestToast());
    }
}
