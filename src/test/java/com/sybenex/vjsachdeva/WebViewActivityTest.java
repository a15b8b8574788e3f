/*
 * Opens the web view screen with a "Title" and a "URL" extra. Using Robolectric's ShadowWebView
 * and the application's receiver list, the tests check that the page loads, the title is shown,
 * the close button finishes the screen and the connectivity receiver is released. They also check
 * how the screen reacts to connectivity broadcasts while online and offline.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    /**
     * This URL is passed as an extra and compared with the WebView's last loaded URL.
     */
    private static final String URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=Fees&AppID=com.sybenex.vjsachdeva";

    private static Intent fees() {
        return new Intent().putExtra("Title", "Fees").putExtra("URL", URL);
    }

    private static WebViewActivity openFees() {
        return open(WebViewActivity.class, fees());
    }

    @Test
    public void loadsThePageAndTitlesItWhenLoaded() {
        WebViewActivity activity = openFees();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);

        assertEquals(URL, page.getLastLoadedUrl());
        // The shadow WebView does not run a real page load, so a progress of 100 is handed to the
        // chrome client by hand. The title is checked after that call.
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("Fees", ((TextView) activity.findViewById(R.id.textToolbarTitle)).getText());
        click(activity, R.id.btnClose);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingReleasesTheConnectivityReceiver() {
        // setup() takes the activity through create, start and resume. The receiver it registers
        // then shows up on the application's shadow.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, fees()).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Exactly one receiver is expected, so registering it twice would also fail this test.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());

        click(controller.get(), R.id.btnClose);
        // After close and destroy, no receiver for the connectivity action may remain.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
    }

    @Test
    public void reloadsOnConnectivityChangeAndHidesThePageWhenOffline() {
        WebViewActivity activity = openFees();
        WebView webView = activity.findViewById(R.id.webView);
        // about:blank is loaded first, so finding the fee URL afterwards proves a reload happened
        // after the broadcast.
        webView.loadUrl("about:blank");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        click(activity, R.id.toolbar);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());

        // The same broadcast with the network off must now show the snackbar and hide the WebView
        // instead of reloading.
        networkOff();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        click(activity, R.id.toolbar);
        assertEquals("No internet!", snackbar(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
    }
}
