/*
 * Shows the stored user's details in editable fields and loads the profile image with Picasso.
 * init reads the user from AccessStorage once and fills every field from it. It falls back to a
 * bundled image when no image URL is stored, and it relabels one field according to the user type.
 */
package com.sybenex.vjsachdeva;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {
    
    private CircleImageView imageProfile;
    private EditText fieldName, fieldEmail, fieldMobile, fieldFatherName, fieldMotherName, fieldAddress;
    private AccessStorage accessStorage;
    private User user;
    private Toolbar toolbar;
    private ProgressBar progressProfileImage;
    private TextView textMotherName;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
    }


    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fieldName = findViewById(R.id.fieldName);
        fieldMobile = findViewById(R.id.fieldMobile);
        fieldEmail = findViewById(R.id.fieldEmail);
        fieldFatherName = findViewById(R.id.fieldFatherName);
        fieldMotherName = findViewById(R.id.fieldMotherName);
        fieldAddress = findViewById(R.id.fieldAddress);
        imageProfile = findViewById(R.id.imageProfile);
        progressProfileImage = findViewById(R.id.progressProfileImage);
        // The spinner stays hidden unless a remote image is being fetched.
        progressProfileImage.setVisibility(View.GONE);

        accessStorage = new AccessStorage(this);
        user = accessStorage.getUserDetails();

        fieldName.setText(user.getName());
        fieldMobile.setText(user.getContactNumber());
        fieldEmail.setText(user.getEmail());
        fieldFatherName.setText(user.getFatherName());
        fieldMotherName.setText(user.getMotherName());
        // Joins the address parts onto three lines; for example, address1 "A", address2 "B", state
        // "S" and zip "Z" give "A,\nB\nS, Z".
        fieldAddress.setText(user.getAddress1() + ",\n" + user.getAddress2() + "\n" + user.getState() + ", " + user.getZip());

        // An empty URL falls back to the bundled image. Otherwise Picasso shows a gray placeholder
        // while fetching, and both callbacks hide the spinner so it does not stay on after a
        // failure.
        if (!user.getProfileImageUrl().equals("")) {
            progressProfileImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(user.getProfileImageUrl())
                    .placeholder(R.color.gray)
                    .into(imageProfile, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressProfileImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressProfileImage.setVisibility(View.GONE);
                        }
                    });
        } else {
            imageProfile.setImageResource(R.drawable.profile_image);
        }

        textMotherName = findViewById(R.id.textMotherName);

        // User type "1" shows the mother's name, any other type a designation
        if (!user.getIsUserType().equals("1")) {
            textMotherName.setText("Designation");
        } else {
            textMotherName.setText("Mother Name");
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the profile and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
