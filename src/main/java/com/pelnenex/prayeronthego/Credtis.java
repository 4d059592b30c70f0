/*
 * Shows the bundled credits page in a WebView, with JavaScript, plugins and multiple windows
 * enabled, and attaches an AppWebViewClient built with index 2.
 */
package com.pelnenex.prayeronthego;

import ui.AppWebViewClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Credtis extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other page screens, this layout's WebView has the id webview_credits; if that
        // id is missing, findViewById returns null and the settings calls throw.
        setContentView(R.layout.activity_credtis);

        // ✅ Initialize WebView
        WebView webView = findViewById(R.id.webview_credits);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        // WebView keeps JavaScript off unless this is set, so scripted parts of the page need it.
        webView.getSettings().setJavaScriptEnabled(true);

        String localPath = "file:///android_asset/credits.html";  // Page in the assets folder
        webView.loadUrl(localPath);
        webView.setWebViewClient(new AppWebViewClient(2));
    }
}
