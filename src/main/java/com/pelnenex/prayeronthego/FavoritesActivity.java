/*
 * Lists the titles saved as favorites and shows a banner ad. onCreate starts the ad SDK, loads the
 * banner and styles the window and action bar. It then copies every entry stored as Boolean true
 * in the "Favorites" preferences into favorites. That list goes to a FavoritesAdapter together
 * with the matching title and icon arrays, and item clicks go to a FavoriteItemClickListener that
 * receives this activity. onDestroy destroys the banner before the activity is torn down.
 */
package com.pelnenex.prayeronthego;

import ui.AdsInitListener;
import ui.FavoriteItemClickListener;
import ui.FavoritesAdapter;

import ads.AdLoadRequest;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adconfig.RequestSettings;

public class FavoritesActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public ListView favoritesList;
    public AdView adView;
    /**
     * Filled only in onCreate; the adapter gets this same list object, so later changes to it also
     * change what the adapter holds.
     */
    public final ArrayList<String> favorites = new ArrayList<>();
    /**
     * Maps each of the four titles to the screen that plays it.
     */
    public final HashMap<String, Class<?>> activityMap = new HashMap<>();
    /**
     * Starts with the same entries as activityMap, but the loop in onCreate then overwrites every
     * key, so all four values end up as MediaPlaybackService.class.
     */
    public final HashMap<String, Class<?>> mediaResMap = new HashMap<>();

    // Titles and icons
    public final String[] itemTitles = {
            "The Joyful Mysteries",
            "The Luminous Mysteries",
            "The Sorrowful Mysteries",
            "The Glorious Mysteries"
    };

    /**
     * Parallel to itemTitles: index i in each array belongs to the same mystery, so the two arrays
     * must keep the same length and order.
     */
    public final int[] itemIcons = {
            R.drawable.joyfull_icon,
            R.drawable.luminous_icon,
            R.drawable.sorrowful_icon,
            R.drawable.glorious_icon
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        //Initialize AdMob
        MobileAds.initialize(this, new AdsInitListener(1));

        adView = findViewById(R.id.adView);

        RequestSettings builder = new RequestSettings(6);
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        // The banner load is issued straight after initialize and does not wait for the SDK to
        // report completion.
        adView.loadAd(adRequest);


        // 🔹 *Transparent status bar*
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 🔹 *Lay out content behind the status bar*
        getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );


        //Set up action bar
        ActionBar actionBar = getSupportActionBar();
        // When the theme supplies no action bar, the custom title and background are skipped but
        // the list still loads.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // Create a custom centered TextView for the title
            TextView titleText = new TextView(this);
            titleText.setText("Holy Rosary on the Go");
            titleText.setTextSize(14);
            titleText.setTextColor(Color.WHITE);
            titleText.setTypeface(null, Typeface.NORMAL);
            titleText.setGravity(Gravity.CENTER);
            // Layout params for the custom title
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            titleText.setLayoutParams(params);
            actionBar.setCustomView(titleText);

            // Semi-transparent black background
            Drawable backgroundDrawable = new ColorDrawable(Color.parseColor("#80000000"));
            // The alpha of 0x80 makes the bar about 50% opaque black over the content drawn behind
            // it.
            actionBar.setBackgroundDrawable(backgroundDrawable);
            actionBar.setElevation(0);
        }


        //Favorites list from preferences
        favoritesList = findViewById(R.id.favoritesList);
        // A preferences file that does not exist yet reads as empty, which leads to the toast
        // below.
        SharedPreferences prefs = getSharedPreferences("Favorites", MODE_PRIVATE);

        // An entry is kept only if its value is a Boolean true; a key stored as false, or stored
        // as another type, is skipped. getAll gives no fixed order, so the list may not follow
        // itemTitles' order.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean && (Boolean) entry.getValue()) {
                favorites.add(entry.getKey());
            }
        }

        // An empty list still gets an adapter below, so after the toast the screen shows an empty
        // list.
        if (favorites.isEmpty()) {
            Toast.makeText(this, "No favorites added yet", Toast.LENGTH_SHORT).show();
        }

        // Map titles to activities
        activityMap.put("The Joyful Mysteries", AnotherActivity.class );
        activityMap.put("The Luminous Mysteries", LuminousMystery.class);
        activityMap.put("The Sorrowful Mysteries", SorrowfulMystery.class);
        activityMap.put("The Glorious Mysteries", GloriousMystery.class);

        mediaResMap.put("The Joyful Mysteries", AnotherActivity.class );
        mediaResMap.put("The Luminous Mysteries", LuminousMystery.class);
        mediaResMap.put("The Sorrowful Mysteries", SorrowfulMystery.class);
        mediaResMap.put("The Glorious Mysteries", GloriousMystery.class);

        // Walks activityMap's four keys and replaces each value in mediaResMap; for example, "The
        // Glorious Mysteries" changes from GloriousMystery.class to MediaPlaybackService.class.
        for (String key : activityMap.keySet()) {
            mediaResMap.put(key, MediaPlaybackService.class);
        }

        // The adapter receives the list through its constructor and again through its fields,
        // along with the title and icon arrays it can match items against.
        FavoritesAdapter adapter = new FavoritesAdapter(
                this,
                R.layout.favorites_itme_layout,
                favorites
        );
        adapter.activity = this;
        adapter.items = favorites;
        adapter.titles = itemTitles;
        adapter.icons = itemIcons;
        favoritesList.setAdapter(adapter);

        // The listener receives this activity, so it can reach favorites and both maps through
        // their public fields.
        favoritesList.setOnItemClickListener(new FavoriteItemClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before super.onDestroy tears down the activity.
            adView.destroy();
        }
        super.onDestroy();
    }

}
