/*
 * Shows a visit entry form stamped with the current date and time, then fills the address field
 * from the device location. onCreate reads the TypeID extra to choose between the check-in layout
 * and the check-out layout. It then calls getLoc, which asks MyLocation for a fix and turns the
 * coordinates into an address string. The coordinates and address stay in fields while the
 * activity is alive.
 */
package com.sybenex.vjsachdeva.visitlog;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.vjsachdeva.R;
import com.sybenex.vjsachdeva.utility.MyLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VisitEntryActivity extends AppCompatActivity {

    private TextView tvVisitDate,tvVisitInTime,tvOutTimeLabel,tvVisitOutTime ;
    private Button btnCheckIn,btnCheckOut;
    private EditText etRemarks,etAddress;

    private MyLocation myLocation;
    private Location location;
    /**
     * These hold the last fix from getLoc and stay 0.0 when no fix was obtained.
     */
    private double dLat, dLong;
    private String address = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_entry);
        tvVisitDate = findViewById(R.id.tvVisitDate);
        tvVisitInTime = findViewById(R.id.tvVisitInTime);
        tvOutTimeLabel = findViewById(R.id.tv5);
        tvVisitOutTime = findViewById(R.id.tvVisitOutTime);
        btnCheckIn = findViewById(R.id.btnCheckIn);
        btnCheckOut = findViewById(R.id.btnCheckOut);
        etRemarks = findViewById(R.id.etRemarks);
        etAddress = findViewById(R.id.etAddress);

        // The date is formatted in the device's default locale as day-month-year, separated by
        // dashes.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        tvVisitDate.setText(currentDate);

        // This uses a 12-hour clock with an AM/PM marker, so 14:05:09 shows as 02:05:09 PM. The
        // time is read once, so it records when onCreate ran.
        String currentTime = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(new Date());

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Visit Log Entry");
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            // The form mode is set only inside the toolbar check, so a layout without appBar
            // leaves the buttons as the layout defines them.
            if(getIntent() != null){
                // TypeID "1" opens the check-in form, anything else the check-out form
                String typeId = getIntent().getStringExtra("TypeID");
                // Only the exact string "1" selects check-in. Other values, such as "01" or "2",
                // select check-out.
                if (typeId.equals("1")){
                    btnCheckIn.setVisibility(View.VISIBLE);
                    btnCheckOut.setVisibility(View.GONE);
                    tvOutTimeLabel.setVisibility(View.GONE);
                    tvVisitOutTime.setVisibility(View.GONE);
                    tvVisitInTime.setText(currentTime);
                }else{
                    btnCheckIn.setVisibility(View.GONE);
                    btnCheckOut.setVisibility(View.VISIBLE);
                    tvOutTimeLabel.setVisibility(View.VISIBLE);
                    tvVisitOutTime.setVisibility(View.VISIBLE);
                    tvVisitOutTime.setText(currentTime);
                }
            }
        }

        // myLocation must be created before getLoc runs, because getLoc calls it directly.
        myLocation = new MyLocation(this);
        etAddress.setText(getLoc());
    }

    /**
     * Returns the address for the current fix. It returns an empty string when there is no fix or
     * when an exception is thrown.
     */
    public String getLoc() {
        try
        {
            location =  myLocation.getLocation();
            if(location!=null){
                dLat=location.getLatitude();
                dLong=location.getLongitude();

                Toast.makeText(VisitEntryActivity.this, "Lat: "+dLat+", Long: "+dLong, Toast.LENGTH_LONG).show();
                // The resolved address is also kept in the address field for later use in this activity.
                address = myLocation.getCompleteAddressString(dLat, dLong);
                return address;
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Unable tot get location", Toast.LENGTH_LONG).show();
            }
            return "";


        } catch (Exception e)
        {
            // The exception is logged under the tag "MainActivity" and control falls through to
            // the empty return, so the address field is left blank.
            Log.e("MainActivity", e.toString());
        }
        return "";
    }
}
