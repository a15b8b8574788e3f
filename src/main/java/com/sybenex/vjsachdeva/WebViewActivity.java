/*
 * Shows a web page in a WebView under a custom toolbar title. onCreate builds the views, registers
 * a connectivity receiver and, when the intent carries non-empty "Title" and "URL" extras, calls
 * loadWebViewContent. That method loads the URL at once and binds a listener that reloads the page
 * when the network is connected, or hides the WebView and shows a snackbar when it is not. A
 * WebChromeClient switches the toolbar text between "Loading..." and the title and clears the
 * progress overlay at 100. onDestroy unregisters the receiver and unbinds the listener.
 */
package com.sybenex.vjsachdeva;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.ConnectivityChangeReceiver;
import com.sybenex.vjsachdeva.utility.NetworkUtility;

public class WebViewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView textToolbarTitle;
    private ImageView btnClose;
    private RelativeLayout layoutParent;
    private RelativeLayout layoutProgress;
    private ProgressBar progressBar;
    private WebView webView;
    private ConnectivityChangeReceiver receiver;

    private AccessStorage accessStorage;
    private User user;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why this call
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        init();
        clickEvents();
    }

    private void init() {
        toolbar      = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Clearing the action bar title leaves textToolbarTitle as the only title shown in the
        // toolbar.
        getSupportActionBar().setTitle(null);

        textToolbarTitle        = findViewById(R.id.textToolbarTitle);
        btnClose                = findViewById(R.id.btnClose);
        webView                 = findViewById(R.id.webView);
        layoutParent            = findViewById(R.id.layoutParent);
        layoutProgress          = findViewById(R.id.layoutProgress);
        layoutProgress.setVisibility(View.GONE);
        progressBar             = findViewById(R.id.progressBar);

        accessStorage = new AccessStorage(WebViewActivity.this);
        user = accessStorage.getUserDetails();

        // The receiver is registered here and released in onDestroy; loadWebViewContent gives it
        // its listener through the static bindListener.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectivityChangeReceiver();
        registerReceiver(receiver, filter);

        if(getIntent() != null){
            title = getIntent().getStringExtra("Title");
            url = getIntent().getStringExtra("URL");

            // Both extras must be non-empty. If either is missing or empty, no listener is bound,
            // no client is set and the WebView is left without content.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)){
                loadWebViewContent(title, url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        ConnectivityChangeReceiver.bindListener(null);
        super.onDestroy();
    }

    private void clickEvents() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The URL is loaded on two paths. The direct loadUrl at the end runs immediately, and the
     * bound listener loads it again on each connected callback from the receiver. title and url
     * are final so the anonymous callbacks can capture them.
     */
    void loadWebViewContent(final String title, final String url){
        ConnectivityChangeReceiver.bindListener(new NetworkUtility() {
            @Override
            public void checkConnectionStatus(boolean isConnected) {
                if(isConnected){
                    webView.setVisibility(View.VISIBLE);
                    // Loading again here also brings the page back after a disconnected callback
                    // has hidden the WebView. The overlay shown next stays until progress reaches
                    // 100.
                    webView.loadUrl(url);
                    webView.getSettings().setJavaScriptEnabled(true);
                    disableFields();
                }else{
                    showSnackbar("No internet!");
                    webView.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Each update, including the last one, first writes "Loading...", and only at 100
                // is that replaced by the title. For example, updates of 10, 60 and 100 end with
                // the title shown and the overlay hidden.
                textToolbarTitle.setText("Loading...");
                if (progress == 100) {
                    textToolbarTitle.setText(title);
                    enableFields();
                }
            }
        });
        webView.loadUrl(url);
    }

    private void disableFields() {
        layoutProgress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void enableFields() {
        progressBar.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(layoutParent, message, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

}
