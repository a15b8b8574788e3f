/*
 * Runs the app's main screen, which switches between a static home layout (header image,
 * expandable text, login strip) and a WebView that shows remote content pages. onCreate first
 * finds the views in init, then attaches listeners in clickEvents, then sets the starting home
 * state. Taps in the navigation drawer and the bottom bar go through two selector methods to the
 * show helpers, and each helper calls loadWebView. loadWebView hides the home sections and loads
 * the page only when a network is available, and a WebChromeClient drives the progress overlay and
 * the toolbar title. showHome and the back button bring the home layout back.
 */
package com.sybenex.vjsachdeva;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sybenex.vjsachdeva.utility.AppState;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;
    /**
     * Menu id of the last page opened through showFacilities, showGallery or showAbout; it is set
     * before loadWebView, and showHome does not reset it.
     */
    private int itemId;
    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout layoutProgress, layoutTop, layoutSecondTop, layoutLogin;
    private ImageView imageHeader, btnNotif;
    private ExpandableTextView textBody;
    private AppState appState;

    /**
     * The API 21 requirement comes from init, which calls setClipToOutline on the header image.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order matters: init assigns every view field, clickEvents attaches listeners to
        // them, and showHome then needs all of them to build the starting layout.
        init();
        clickEvents();
        showHome();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar cannot be null here because the toolbar was just installed; loadWebView
        // later overwrites this title once a page finishes loading.
        getSupportActionBar().setTitle("Home");

        drawerLayout = findViewById(R.id.layoutParent);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
               R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // syncState draws the drawer icon to match the drawer's current open or closed state; with
        // the up button enabled below, toolbar taps reach the toggle in onOptionsItemSelected.
        actionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        layoutProgress = findViewById(R.id.layoutProgress);
        btnNotif = findViewById(R.id.btnNotif);
        webView = findViewById(R.id.webView);

        layoutTop = findViewById(R.id.layoutTop);
        imageHeader = findViewById(R.id.imageHeader);
        // Clipping to the outline makes the image follow the shape of its background instead of
        // drawing its own corners.
        imageHeader.setClipToOutline(true);
        textBody = findViewById(R.id.textBody);
        String text = "Your child has unique privilege of growing up under the guidance of IITian Arun Mehta, " +
                " Today parents have become so aware that they want their child to start thinking about and at times preparing " +
                " for IIT/Medical so early. Further, parents want to have all this under the supervision of capable person. " +
                "It is in this context that this School is at the top of parents' priority, owing to the unparalleled " +
                "and brilliant IITian Arun Mehta Sir's  presence.";
        textBody.setText(text);

        layoutSecondTop = findViewById(R.id.layoutSecondTop);
        layoutLogin = findViewById(R.id.layoutLogin);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        navigationView = findViewById(R.id.navigationDrawer);
        // Used only by loadWebView, to check for a network connection before any page loads.
        appState = new AppState();
    }


    private void clickEvents() {
        btnNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });

        // Returning false stops the bar from highlighting the tapped item by itself; loadWebView
        // checks the item only when a page actually loads, so a tap while offline leaves the
        // previous item highlighted.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                bottomNavigationItemSelector(item);
                return false;
            }
        });

        // As with the bottom bar, false leaves the checked entry to the code: loadWebView or the
        // individual cases below mark it explicitly.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                navigationDrawerItemSelector(item);
                return false;
            }
        });

        layoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LogOrRegActivity.class));
            }
        });
    }


    /**
     * Entries shared with the bottom bar go through the same show methods. Contact Us and Privacy
     * Policy load directly with menu id 1, so the bottom bar is hidden for them.
     */
    private void navigationDrawerItemSelector(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navAbout:
                showAbout();
                break;
            case R.id.navContactUs:
                // The entry is checked here because loadWebView receives 1, not this entry's id.
                navigationView.setCheckedItem(R.id.navContactUs);
                loadWebView("http://appviewer.example/Customized/Page.aspx?type=ContactUs&AppID=com.sybenex.vjsachdeva",
                        "Contact Us", 1);
                break;
            case R.id.navFacilities:
                showFacilities();
                break;
            case R.id.navGallery:
                showGallery();
                break;
            case R.id.navHome:
                showHome();
                navigationView.setCheckedItem(R.id.navHome);
                break;
            case R.id.navLogin:
                // The drawer is closed before leaving so that it is not still open when the user
                // comes back.
                closeDrawer();
                startActivity(new Intent(this, LogOrRegActivity.class));
                break;
            case R.id.navPrivacyPolicy:
                navigationView.setCheckedItem(R.id.navPrivacyPolicy);
                loadWebView("http://appviewer.example/Customized/Page.aspx?type=PrivacyPolicy&AppID=com.sybenex.vjsachdeva",
                        "Privacy Policy", 1);
                break;
            case R.id.navShare:
                navigationView.setCheckedItem(R.id.navShare);
                // Shares a plain-text store link through the system chooser, so the user picks the
                // receiving app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Greenfield Academy");
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" +
                        "https://play.google.com/store/apps/details?id=" + "com.sybenex.vjsachdeva" + "\n\n");
                startActivity(Intent.createChooser(intent, "Choose one"));
                break;
            default:
                break;
        }
    }



    /**
     * Handles only the four page ids; any other item falls through with no effect.
     */
    private void bottomNavigationItemSelector(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navAbout:
                showAbout();
                break;
            case R.id.navFacilities:
                showFacilities();
                break;
            case R.id.navGallery:
                showGallery();
                break;
            case R.id.navHome:
                showHome();
                break;
            default:
                break;
        }
    }




    /**
     * loadWebView runs first to blank the WebView, queue the "Home" title and check the Home
     * items. It also shows the WebView and hides the home sections, so the lines after it undo
     * that. When offline, loadWebView only shows the snackbar, but the home sections are still
     * restored here.
     */
    private void showHome() {
        closeDrawer();
        loadWebView("about:blank", "Home", R.id.navHome);
        webView.setVisibility(View.GONE);
        navigationView.setCheckedItem(R.id.navHome);
        bottomNavigationView.setVisibility(View.VISIBLE);
        layoutTop.setVisibility(View.VISIBLE);
        layoutSecondTop.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.VISIBLE);
    }


    /**
     * Each show method closes the drawer, records the page id in itemId and passes that id on, so
     * both menus mark the page once it loads.
     */
    private void showFacilities() {
        closeDrawer();
        itemId = R.id.navFacilities;
        loadWebView("http://appviewer.example/Customized/Page.aspx?type=Facilities&AppID=com.sybenex.vjsachdeva",
                "Facilities", itemId);
    }


    private void showGallery() {
        closeDrawer();
        itemId = R.id.navGallery;
        loadWebView("http://appviewer.example/Customized/Page.aspx?type=Gallery&AppID=com.sybenex.vjsachdeva",
                "Gallery", itemId);
    }


    private void showAbout() {
        closeDrawer();
        itemId = R.id.navAbout;
        loadWebView("http://appviewer.example/Customized/Page.aspx?Type=AboutUs&AppID=com.sybenex.vjsachdeva",
                "About", itemId);
    }


    /**
     * The page loads only when a network is available; otherwise nothing on screen changes and a
     * snackbar appears. A menuItemId of 1 hides the bottom bar, and any other value is checked in
     * the bottom menu.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String urlToLoad, final String title, int menuItemId) {
        if (appState.isNetworkAvailable(this)) {

            // 1 marks pages that have no entry in the bottom navigation
            if (menuItemId == 1) {
                bottomNavigationView.setVisibility(View.GONE);
            } else {
                bottomNavigationView.setVisibility(View.VISIBLE);
                // Menu.findItem returns null for an id that is not in the bottom menu, so callers
                // pass only ids that the bottom selector also handles.
                bottomNavigationView.getMenu().findItem(menuItemId).setChecked(true);
            }

            navigationView.setCheckedItem(menuItemId);
            closeDrawer();

            // Switches from the home layout to the WebView before loading, so the header, second
            // section and login strip disappear while the page is still loading.
            webView.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.GONE);
            layoutSecondTop.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlToLoad);
            // A new client is set on every load and captures this call's title. Each progress
            // report shows the overlay and sets "Loading...", and only a report of 100 hides it
            // and sets the title. For example, reports of 10, 60 and 100 for Gallery end with the
            // title "Gallery".
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle("Loading...");
                    }

                    disableFields();

                    if (newProgress == 100) {
                        enableFields();
                        getSupportActionBar().setTitle(title);
                    }
                }
            });

        } else {
            showSnackbar("No internet!");
        }
    }


    /**
     * Anchored to the drawer layout, which is the activity's root view.
     */
    private void showSnackbar(String message) {
        Snackbar.make(drawerLayout, message, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Shows the progress overlay and its bar while a page loads; enableFields hides both again.
     */
    private void disableFields() {
        layoutProgress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void enableFields() {
        progressBar.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the toolbar's drawer button and opens or closes the drawer;
        // other items get the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back closes an open drawer first. Otherwise, if the bottom bar is hidden, which happens only
     * on the Contact Us and Privacy Policy pages, it returns home. On any page with the bar
     * visible, such as Facilities or Gallery, it leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else if (!bottomNavigationView.isShown()) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }


    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

}
