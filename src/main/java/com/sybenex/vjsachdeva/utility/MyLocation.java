package com.sybenex.vjsachdeva.utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known location and the address for a position.
 */
public class MyLocation {

    private static final String TAG = "MyLocation";
    private Context context;

    public MyLocation(Context context) {
        this.context = context;
    }

    /**
     * Returns the last known location of the first enabled provider that has one, or null when none
     * has one or the location permission is missing.
     */
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are tried, in the order the manager lists them. The first
            // non-null fix wins, whatever its age or accuracy.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Returns the address lines of the first Geocoder result, one per line, or "" when there is none.
     */
    public String getCompleteAddressString(double latitude, double longitude) {
        try {
            // Asks for at most one result. IOException when the geocoder cannot answer leads to
            // "". An out-of-range latitude or longitude throws IllegalArgumentException, which is
            // not caught here.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // The bound is inclusive: max index 2 means three lines. It is -1 when the address
                // has no lines, which gives "".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.append(i > 0 ? "\n" : "").append(address.getAddressLine(i));
                }
                return lines.toString();
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return "";
    }
}
