/*
 * Builds the start screen: a credits page in a WebView dialog shown until its Close button is
 * pressed, a see-through action bar with a centred title, a floating action menu, a banner ad and
 * a list of four mysteries. The three public arrays of titles, days and icons are handed together
 * to MysteryAdapter, so entry i of each describes row i, and all three must keep the same length
 * and order. Clicks on the list and on the buttons go to listener objects that receive this
 * activity, so its public fields, including the title maps filled in onCreate, are reachable from
 * them. On Android 13 and later it also asks for the notification permission, and the options menu
 * opens About, DonateApp or FavoritesActivity.
 */
package com.pelnenex.prayeronthego;


import androidx.core.content.ContextCompat;

import ui.AdsInitListener;
import ui.AppWebViewClient;
import handlers.FabClickListener;
import handlers.MysteryAdapter;
import handlers.MysteryItemClickListener;

import ads.AdLoadRequest;

import adconfig.RequestSettings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import runners.PermissionResultTask;

import sdk.SdkLevels;


public class MainActivity extends AppCompatActivity {

    public ListView mysteryList;
    /**
     * Row titles in display order; the same strings are the keys put into activityByTitle in
     * onCreate, so a title changed here must be changed there as well to stay matched.
     */
    public final String[] mysteryTitles = {
            "The Joyful Mysteries",
            "The Luminous Mysteries",
            "The Sorrowful Mysteries",
            "The Glorious Mysteries"
    };
    /**
     * Day text for each title, matched by index: mysteryDays[i] belongs to mysteryTitles[i].
     */
    public final String[] mysteryDays = {
            "On Every Monday and Saturday",
            "On Every Thursday",
            "On Every Tuesday and Friday",
            "On Every Wednesday and Sunday"
    };

    /**
     * Integer ids handed to MysteryAdapter, one per title in the same order; the third value is
     * also the id SorrowfulMystery sends as its notification icon.
     */
    public final int[] mysteryIcons = {
            2131230924,
            2131230932,
            2131231021,
            2131230891
    };

    /**
     * Title to activity class for each mystery; it stays empty until onCreate fills it.
     */
    public final HashMap<String, Class<?>> activityByTitle = new HashMap<>();
    /**
     * Every key maps to MediaPlaybackService; keys are copied from activityByTitle, so both maps
     * share one key set only if activityByTitle is filled first.
     */
    public final HashMap<String, Class<?>> serviceByTitle = new HashMap<>();


    /**
     * Assigned in onCreate from the layout; all four share a single FabClickListener instance.
     */
    public FloatingActionButton joyfulFab, luminousFab, stopFab, shareFab;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558434);

        // Show dialog on first app startup
        SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // The flag turns true only in the Close handler, so leaving the dialog any other way, such
        // as the back key, shows it again on the next launch.
        boolean hasShownDialog = prefs.getBoolean("hasShownDialog", false);

        if (!hasShownDialog) {
            // Create and show the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Look Inside!");

            // Create WebView
            WebView webView = new WebView(this);
            // Loads a page bundled in the app's assets as the dialog body.
            webView.loadUrl("file:///android_asset/credits.html");
            webView.setWebViewClient(new AppWebViewClient(4));

            builder.setView(webView);

            // Add "Close" button
            builder.setNegativeButton("Close", (dialog, which) -> {
                // apply() writes to disk in the background, but the in-memory value changes at
                // once, so a later read in this process already sees true.
                prefs.edit().putBoolean("hasShownDialog", true).apply();
                dialog.cancel();
            });

            // Show dialog
            builder.show();
        }



        // Content is drawn behind a transparent status bar; LAYOUT_STABLE keeps the insets steady
        // when the system bars change.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Setup ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            // Centered Title
            TextView title = new TextView(this);
            title.setText("Holy Rosary on the Go");
            title.setTextSize(14);
            title.setTextColor(Color.WHITE);
            title.setTypeface(null, Typeface.NORMAL);
            title.setGravity(Gravity.CENTER); // Center the text inside the TextView

            title.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            actionBar.setCustomView(title);

            // Set custom background with 50% transparency
            int transparentColor = Color.parseColor("#80000000"); // #80 = 50% opacity
            ColorDrawable colorDrawable = new ColorDrawable(transparentColor);
            actionBar.setBackgroundDrawable(colorDrawable);
            actionBar.setElevation(0);
        }



        // HashMap matches keys with equals, so a key that differs from the list text by even one
        // character gives null on lookup; note that the Joyful title maps to AnotherActivity.
        activityByTitle.put("The Joyful Mysteries", AnotherActivity.class);
        activityByTitle.put("The Luminous Mysteries", LuminousMystery.class);
        activityByTitle.put("The Sorrowful Mysteries", SorrowfulMystery.class);
        activityByTitle.put("The Glorious Mysteries", GloriousMystery.class);

        // Populate serviceByTitle with the playback service for each mystery title
        for (String title : activityByTitle.keySet()) {
            serviceByTitle.put(title, MediaPlaybackService.class);
        }


        // Initialize FloatingActionButtons
        FloatingActionMenu menuRed = findViewById(2131361995);
        joyfulFab = findViewById(2131361993);
        luminousFab = findViewById(2131361997);
        stopFab = findViewById(2131361998);
        shareFab = findViewById(2131361996);

        // Set click listeners
        FabClickListener onClickListener = new FabClickListener(this, 0);
        joyfulFab.setOnClickListener(onClickListener);
        luminousFab.setOnClickListener(onClickListener);
        stopFab.setOnClickListener(onClickListener);
        shareFab.setOnClickListener(onClickListener);

        // Request notification permission if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
            // Collect the permissions that can't be requested on this platform
            HashSet<Integer> skippedIndices = new HashSet<>();
            for (int index = 0; index < permissions.length; index++) {
                // A null or empty entry aborts onCreate with IllegalArgumentException instead of
                // being requested.
                if (TextUtils.isEmpty(permissions[index])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissions) + " must not contain null or empty values");
                }
                // An index is marked as skipped when SdkLevels reports no notification-permission
                // support and the entry is that permission.
                if (!SdkLevels.supportsNotificationPermission()
                        && TextUtils.equals(permissions[index], Manifest.permission.POST_NOTIFICATIONS)) {
                    skippedIndices.add(index);
                }
            }
            // Example: with the single permission and nothing skipped, remaining is the same array
            // as permissions; with it skipped, skippedCount equals the length and nothing is
            // requested.
            int skippedCount = skippedIndices.size();
            String[] remaining = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
            // With at least one permission, the condition is the same as skippedCount <
            // permissions.length: a request goes out only when something is left.
            if (skippedCount == 0 || skippedCount < permissions.length) {
                if (skippedCount > 0) {
                    int next = 0;
                    for (int index = 0; index < permissions.length; index++) {
                        if (!skippedIndices.contains(index)) {
                            remaining[next] = permissions[index];
                            next++;
                        }
                    }
                }
                // On API 23 and later the system dialog runs and its result returns with request
                // code 101; otherwise a PermissionResultTask carrying the same code and the
                // remaining array is posted to the main looper.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissions, 101);
                } else {
                    new Handler(Looper.getMainLooper()).post(new PermissionResultTask(101, 1, remaining, this));
                }
            }
        }

        // The ad SDK is started before the banner below loads its request.
        MobileAds.initialize(this, new AdsInitListener(4));

        adView = findViewById(2131361864);
        RequestSettings builder = new RequestSettings(6);
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        adView.loadAd(adRequest);

        mysteryList = findViewById(2131362064);

        // The adapter gets the activity twice plus the three index-aligned arrays.
        MysteryAdapter adapter = new MysteryAdapter(this,
                this, mysteryTitles, mysteryDays, mysteryIcons);

        mysteryList.setAdapter(adapter);
        // Set item click listener
        mysteryList.setOnItemClickListener(new MysteryItemClickListener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(2131689473, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each known id opens one screen and returns true to consume the event; any other id falls
        // through to the superclass.
        if (item.getItemId() == 2131361806) {
            Intent intent = new Intent(MainActivity.this, About.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == 2131361966) {
            Intent intent = new Intent(MainActivity.this, DonateApp.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == 2131362001) {
            Intent intent = new Intent(MainActivity.this, FavoritesActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
