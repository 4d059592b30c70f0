/*
 * Opens a remote web page in a WebView on a plain Activity. JavaScript, plugins and multiple
 * windows are enabled, and an AppWebViewClient built with index 1 is attached.
 */
package com.pelnenex.prayeronthego;

import ui.AppWebViewClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Extends Activity rather than AppCompatActivity, so the support action bar helpers used by the
 * other screens are not available here.
 */
public class AboutApp extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        // ✅ Initialize WebView
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);

        String urlPath = "https://store.example/product/app";
        // The page comes over the network rather than from assets, so what appears depends on
        // connectivity.
        webView.loadUrl(urlPath);
        webView.setWebViewClient(new AppWebViewClient(1));
    }
}
