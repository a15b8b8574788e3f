/*
 * Shows the visit log screen with an up-enabled toolbar and a floating action button that opens
 * VisitEntryActivity in check-in mode.
 */
package com.sybenex.vjsachdeva.visitlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sybenex.vjsachdeva.R;

public class VisitLogActivity extends AppCompatActivity {

    private FloatingActionButton fabAddLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_log);

        // Toolbar setup is skipped when the layout has no appBar view, but the button listener is
        // still attached below.
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Visit Log");
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
        fabAddLog = findViewById(R.id.fabAddLog);
        fabAddLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitLogActivity.this,VisitEntryActivity.class);
                // VisitEntryActivity compares the String "1" exactly to show the check-in button
                // and in-time, so the extra must stay this String value.
                intent.putExtra("TypeID","1");
                startActivity(intent);
            }
        });
    }
}
