/*
 * Makes a WebView load every link it follows itself, instead of handing the link to another app.
 */
package ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every followed link in the same WebView. The int names the screen.
 */
public final class AppWebViewClient extends WebViewClient {

    public final int screen;

    public AppWebViewClient(int screen) {
        this.screen = screen;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView that the app took care of the navigation.
        return true;
    }
}
