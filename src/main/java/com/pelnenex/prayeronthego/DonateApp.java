/*
 * Shows the bundled donation page in a WebView, with JavaScript, plugins and multiple windows
 * enabled, and attaches an AppWebViewClient built with index 3.
 */
package com.pelnenex.prayeronthego;

import ui.AppWebViewClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class DonateApp extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The donate layout must contain a WebView with id webview; otherwise findViewById returns
        // null and the next settings call throws.
        setContentView(R.layout.donate);

        // ✅ Initialize WebView
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        // JavaScript is off by default in WebView, so this is what lets scripts on the page run.
        webView.getSettings().setJavaScriptEnabled(true);

        String localPath = "file:///android_asset/donate.html";  // Page in the assets folder
        webView.loadUrl(localPath);
        webView.setWebViewClient(new AppWebViewClient(3));
    }
}
