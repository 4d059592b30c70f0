/*
 * Shows a page bundled in the app's assets in a WebView. JavaScript, plugins and multiple windows
 * are turned on, and an AppWebViewClient built with index 0 is attached.
 */
package com.pelnenex.prayeronthego;

import ui.AppWebViewClient;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a WebView with id webview; if it does not, findViewById returns
        // null and the settings calls below throw.
        setContentView(R.layout.activity_about);

        // ✅ Initialize WebView
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        // WebView leaves JavaScript off by default, so this call is needed for scripted pages.
        webView.getSettings().setJavaScriptEnabled(true);

        String localPath = "file:///android_asset/about.html";  // Page in the assets folder
        webView.loadUrl(localPath);
        webView.setWebViewClient(new AppWebViewClient(0));
    }
}
