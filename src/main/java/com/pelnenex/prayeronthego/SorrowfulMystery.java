/*
 * Screen for one mystery: it starts and binds MediaPlaybackService with a fixed track, title, icon
 * and AUTO_PLAY, then shows progress through a seek bar and time text. Binding goes through
 * PlaybackServiceConnection, which gets this activity and so can reach the public boundService and
 * bound fields; a repeating ActivityRunnable and a ProgressSeekListener also get this activity.
 * Any of the three buttons stops playback, unbinds, stops the service and opens AnotherActivity,
 * finishing this screen. It also loads an interstitial ad and styles the action bar as
 * MainActivity does.
 */
package com.pelnenex.prayeronthego;

import tasks.ActivityRunnable;

import ui.AdsInitListener;
import ui.ButtonTouchListener;
import ui.InterstitialLoadHandler;
import ui.PlaybackServiceConnection;
import ui.ProgressSeekListener;

import interstitial.InterstitialLoader;

import ads.AdLoadRequest;

import adconfig.RequestSettings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


public class SorrowfulMystery extends AppCompatActivity {

    /**
     * All three buttons run the same handler.
     */
    public Button firstButton, secondButton, thirdButton;

    public ActivityRunnable progressUpdater;
    public SeekBar progressBar;
    public TextView timeText;
    public final Handler handler = new Handler();

    public MediaPlaybackService boundService;
    /**
     * Guards each unbindService call, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    public boolean bound = false;

    public InterstitialLoader interstitialAd;


    /**
     * The same instance must be passed to bindService and unbindService for the unbind to match.
     */
    public final PlaybackServiceConnection connection = new PlaybackServiceConnection(this, 3);


    @SuppressLint("ClickableViewAccessibility")
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new ButtonTouchListener(3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);

        //Hook your UI
        firstButton = findViewById(2131361900);
        secondButton = findViewById(2131361903);
        thirdButton = findViewById(2131361901);
        progressBar = findViewById(2131362215);
        timeText = findViewById(2131361941);
        TextView seekbartimeText = findViewById(2131362298);

        // One animation object is shared by the three buttons.
        Animation shake = AnimationUtils.loadAnimation(SorrowfulMystery.this, 2130772020);

        MobileAds.initialize(this, new AdsInitListener(5));

        RequestSettings builder = new RequestSettings(6);
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        // Loading runs in the background and reports to an InterstitialLoadHandler given this
        // activity.
        InterstitialLoader.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadHandler(this, 3));



        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // setup ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            Log.w("setupActionBar", "ActionBar is not available");
        } else {
            actionBar.setDisplayShowCustomEnabled(true);

            TextView title = new TextView(this);
            title.setText("The Sorrowful Mysteries");
            title.setTextSize(14);
            title.setTextColor(Color.WHITE);
            title.setTypeface(null, Typeface.NORMAL);
            title.setGravity(Gravity.CENTER); // Center text inside TextView

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            actionBar.setDisplayShowTitleEnabled(false);
            title.setLayoutParams(params);
            actionBar.setCustomView(title);

            // Set custom background with 50% transparency

            int transparentColor = Color.parseColor("#80000000"); // #80 = 50% opacity
            ColorDrawable colorDrawable = new ColorDrawable(transparentColor);
            actionBar.setBackgroundDrawable(colorDrawable);
            actionBar.setElevation(0);
        }


        // Keys must match those MediaPlaybackService reads in onStartCommand; the icon is the same
        // id as the third entry of MainActivity.mysteryIcons.
        Intent serviceIntent = new Intent(this, MediaPlaybackService.class);
        serviceIntent.putExtra("MEDIA_RESOURCE_ID", 2131886085);
        serviceIntent.putExtra("MEDIA_TITLE", "The Sorrowful Mysteries");
        serviceIntent.putExtra("NOTIFICATION_ICON", 2131231021);
        serviceIntent.putExtra("AUTO_PLAY", true);
        // Starting before binding keeps the service running after unbind; with a binding alone it
        // would be destroyed when the last client unbinds.
        startService(serviceIntent);

        // BIND_AUTO_CREATE creates the service if it does not exist yet.
        bindService(serviceIntent, connection, BIND_AUTO_CREATE);


        //Set the Listeners
        firstButton.setOnClickListener(v -> {
            firstButton.startAnimation(shake);
            goToAnotherActivity();

        });

        secondButton.setOnClickListener(v -> {
            secondButton.startAnimation(shake);
            goToAnotherActivity();
        });

        thirdButton.setOnClickListener(v -> {
            thirdButton.startAnimation(shake);
            goToAnotherActivity();

        });

        // A 0 to 100 range matches the percentage scale the service uses for its notification
        // progress.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Setup Progress Updater
        progressUpdater = new ActivityRunnable(this, 6);
        // The first run is posted at once on the main thread; onDestroy removes it with
        // removeCallbacks.
        handler.post(progressUpdater);

        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 3));
    }

    /**
     * Order matters: playback stops through the binder first, then unbind, then stopService ends
     * the started state, so the service can go away. A failure in the first two steps is only
     * logged, so navigation still happens.
     */
    public final void goToAnotherActivity() {
        if (bound) {
            try {
                if (boundService != null) {
                    boundService.stopPlayback();
                }
                unbindService(connection);
                bound = false;
            } catch (Exception e) {
                Log.e("goToNextActivity", "Error stopping or unbinding service", e);
            }
        }

        Intent stopIntent = new Intent(this, MediaPlaybackService.class);
        // Also covers the case where the binding never completed and bound is false.
        stopService(stopIntent);

        Intent intent = new Intent(this, AnotherActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // finish removes this screen from the back stack so Back does not return to it.
        finish();
    }

    /**
     * Example: 125000 ms gives "02:05"; minutes are not capped, so 3723000 ms gives "62:03".
     */
    public static String formatTime(long timeMs) {
        long seconds = (timeMs / 1000) % 60;
        long minutes = (timeMs / 1000) / 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Does nothing unless a service is bound.
     */
    public final void resetProgress() {
        if (!bound || boundService == null) return;
        progressBar.setProgress(0);
        timeText.setText("00:00");
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the progress updates once the activity is gone, and the bound check skips
        // unbinding when goToAnotherActivity already did it.
        handler.removeCallbacks(progressUpdater);
        progressBar.setOnSeekBarChangeListener(null);
        interstitialAd = null;
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

}
