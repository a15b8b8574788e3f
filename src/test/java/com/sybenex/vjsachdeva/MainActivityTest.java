/*
 * Tests the guest home. Drawer items load school pages into the WebView or start other screens,
 * share opens a chooser, a missing network blocks a page with a snackbar, and back first closes
 * the drawer, then hides the page to show the home layout again.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Fires the drawer item's handler as a tap would, then idles the main looper so work it posted
     * has run before the caller checks anything.
     */
    private static void pick(MainActivity activity, int item) {
        NavigationView drawer = activity.findViewById(R.id.navigationDrawer);
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensSchoolPagesTitledWhenLoaded() throws Exception {
        MainActivity activity = open(MainActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        pick(activity, R.id.navAbout);

        ShadowWebView page = shadowOf(webView);
        // The page URL carries the page type and the app's own package as AppID, and the WebView
        // must be visible once a page is loaded.
        assertEquals("http://appviewer.example/Customized/Page.aspx?Type=AboutUs&AppID=com.sybenex.vjsachdeva", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The title is expected only after progress reaches 100, so the test sends that through
        // the WebChromeClient the activity set.
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("About", activity.getSupportActionBar().getTitle());

        // The login item, the notification button and the login tile each start a screen. navHome
        // is picked before the tile is clicked.
        pick(activity, R.id.navLogin);
        started(activity, LogOrRegActivity.class);
        activity.findViewById(R.id.btnNotif).performClick();
        started(activity, NotificationActivity.class);
        pick(activity, R.id.navHome);
        activity.findViewById(R.id.layoutLogin).performClick();
        started(activity, LogOrRegActivity.class);
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() throws Exception {
        MainActivity activity = open(MainActivity.class);
        pick(activity, R.id.navShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the store link's package query is checked, so the text around the link can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.sybenex.vjsachdeva"));
    }

    @Test
    public void withoutNetworkAPageShowsNoInternet() {
        MainActivity activity = open(MainActivity.class);
        // The network goes off after the activity opens, so only the page request sees it offline.
        networkOff();
        pick(activity, R.id.navGallery);

        assertEquals("No internet!", snackbar(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenReturnsHome() {
        MainActivity activity = open(MainActivity.class);
        pick(activity, R.id.navContactUs);
        // Showing a page hides the bottom navigation.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        DrawerLayout drawer = activity.findViewById(R.id.layoutParent);
        drawer.openDrawer(Gravity.START, false);

        // With the drawer open, back only closes it and the page stays visible. The drawer is then
        // closed by hand, without animation, so that the second back hides the page and shows the
        // top layout.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webView).getVisibility());
        drawer.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTop).getVisibility());
    }
}
