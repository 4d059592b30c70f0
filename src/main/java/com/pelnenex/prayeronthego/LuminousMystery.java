/*
 * Plays the Luminous Mysteries audio through MediaPlaybackService and wires up its on-screen
 * controls. onCreate builds the views, starts ad setup and an interstitial load, and styles the
 * window and action bar. It then both starts and binds the service, using one intent that carries
 * the track's extras. A main-thread Handler posts progressUpdater, and the click and seek
 * listeners are handed this activity, which exposes its views, service and flags as public fields.
 * goToNextActivity stops, unbinds and stops the service, then replaces this screen with
 * SorrowfulMystery; onDestroy drops pending posts and unbinds if still bound.
 */
package com.pelnenex.prayeronthego;

import tasks.ActivityRunnable;

import ui.AdsInitListener;
import ui.ButtonTouchListener;
import ui.InterstitialLoadHandler;
import ui.LuminousClickListener;
import ui.PlaybackServiceConnection;
import ui.ProgressSeekListener;

import ads.AdLoadRequest;

import interstitial.InterstitialLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import adconfig.RequestSettings;

public class LuminousMystery extends AppCompatActivity {
    /**
     * Public so the listener and runnable objects given this activity can use the views; onCreate
     * assigns them all before attaching any listener.
     */
    public Button backButton, playButton, nextButton;
    public SeekBar progressBar;
    public TextView timeLabel;
    /**
     * The no-argument Handler attaches to the main looper because the activity is constructed on
     * the main thread, so posted work may update views.
     */
    public final Handler handler = new Handler();
    /**
     * onDestroy sets this to null so the activity no longer holds the ad.
     */
    public InterstitialLoader interstitialAd;


    public MediaPlaybackService playbackService;
    /**
     * isBound is checked before each unbindService call; this class only sets it back to false and
     * reads playbackService without assigning it.
     */
    public boolean isBound = false;

    /**
     * Held in a field so that removeCallbacks in onDestroy gets the exact instance that was
     * posted.
     */
    public ActivityRunnable progressUpdater;

    /**
     * The same connection object must be used for unbinding, because Android matches the binding
     * by this instance.
     */
    public final PlaybackServiceConnection serviceConnection = new PlaybackServiceConnection(this, 2);

    public static final int DEFAULT_FLAG = 0;

    @SuppressLint("ClickableViewAccessibility")
    public static void buttonEffect(View button) {
        // setOnTouchListener holds a single listener, so this replaces any earlier one on the
        // view.
        button.setOnTouchListener(new ButtonTouchListener(2));
    }

    // Format mm:ss
    public static String formatTime(long ms) {
        // Fractions of a second are truncated and minutes are not wrapped into hours: 59999 ms
        // gives 59 seconds and "00:59", and 600000 ms gives "10:00".
        long sec = ms / 1000;
        return String.format("%02d:%02d", sec / 60, sec % 60);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id looked up below must exist in this layout; a missing one leaves a null field,
        // and the listener setup then throws.
        setContentView(R.layout.activity_luminous_mystery);

        // Initialize controls
        backButton = findViewById(R.id.btnBack);
        playButton = findViewById(R.id.btnPlay);
        nextButton = findViewById(R.id.btnNext);
        progressBar = findViewById(R.id.progressBar);
        timeLabel = findViewById(R.id.timeLabel);

        TextView aboveControls = findViewById(R.id.aboveControls);

        // One instance is shared by all three button listeners.
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_up);


        //Initialize AdMob
        MobileAds.initialize(this, new AdsInitListener(3));

        RequestSettings builder = new RequestSettings(6);

        // Test ad unit ID
        String adUnitId = "ca-app-pub-3940256099942544/1033173712";

        // The request wraps RequestSettings(6), and the load's result goes to an
        // InterstitialLoadHandler that receives this activity.
        InterstitialLoader.load(this, adUnitId, new AdLoadRequest(builder), new InterstitialLoadHandler(this, 2));

        // 🔹 *Transparent status bar*
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 🔹 *Lay out content behind the status bar*
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        // ✅ Set up the ActionBar with a custom title
        setupActionBar();

        // Start and bind the service
        Intent serviceIntent = new Intent(this, MediaPlaybackService.class);
        // These extras ride on the single Intent given to both startService and bindService.
        serviceIntent.putExtra("MEDIA_RESOURCE_ID", R.raw.luminous);
        serviceIntent.putExtra("MEDIA_TITLE", "The Luminous Mysteries");
        serviceIntent.putExtra("NOTIFICATION_ICON", R.drawable.luminous_icon);
        serviceIntent.putExtra("AUTO_PLAY", true);

        // Start the service (will keep running when activity finishes)
        startService(serviceIntent);
        // Because the service was started first, it outlives this binding until stopService runs;
        // BIND_AUTO_CREATE would create it even if it were not already running.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The last argument is 0 for back, 1 for play and 2 for next, and the animation is shared
        // by all three.
        backButton.setOnClickListener(new LuminousClickListener(this, scaleAnim, 0));
        playButton.setOnClickListener(new LuminousClickListener(this, scaleAnim, 1));
        nextButton.setOnClickListener(new LuminousClickListener(this, scaleAnim, 2));

        // Init SeekBar
        progressBar.setMax(100);
        // Progress is expressed on a fixed 0–100 scale rather than in track time.
        progressBar.setProgress(0);

        progressUpdater = new ActivityRunnable(this, 5);
        // Posted once immediately; any further runs depend on the runnable reposting itself, and
        // onDestroy removes whatever is still queued.
        handler.post(progressUpdater);

        // SeekBar drag listener
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stop progress updates
        handler.removeCallbacks(progressUpdater);

        // Clear seekbar listener to avoid leaks
        progressBar.setOnSeekBarChangeListener(null);

        // Clear Ad reference
        interstitialAd = null;

        // Unbind service if needed
        if (isBound) {
            // unbindService throws IllegalArgumentException for a connection that is not bound, so
            // this call runs only while isBound holds.
            unbindService(serviceConnection);
            isBound = false;
        }
    }


    /**
     * Stops playback and releases the binding, then stops the started service and replaces this
     * screen with SorrowfulMystery using a fade. If stopPlayback or unbindService throws, the
     * error is logged, isBound keeps its value and navigation still happens.
     */
    public final void goToNextActivity() {
        if (isBound) {
            try {
                if (playbackService != null) {
                    playbackService.stopPlayback();
                }
                unbindService(serviceConnection); // Unbind from service
                isBound = false;
            } catch (Exception e) {
                Log.e("goToNextActivity", "Error stopping or unbinding service", e);
            }
        }

        // Also stop the service itself
        Intent serviceIntent = new Intent(this, MediaPlaybackService.class);
        // A started service survives unbinding; this ends its started state, and it does nothing
        // if the service is not running.
        stopService(serviceIntent);


        startActivity(new Intent(this, SorrowfulMystery.class));
        // Must directly follow startActivity so the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // After finish, Back from SorrowfulMystery does not return to this screen.
        finish();
    }


    // Reset progress and time label
    public final void resetProgress() {
        // Has no effect unless bound with a service reference; when it does act, the label matches
        // formatTime(0).
        if (isBound && playbackService != null) {
            progressBar.setProgress(0);
            timeLabel.setText("00:00");
        }
    }

    /**
     * Invoked from onCreate before the service is started, and it touches only the support action
     * bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // Without an action bar the custom title and background are skipped; the rest of onCreate
        // still runs.
        if (actionBar == null) {
            Log.w("setupActionBar", "ActionBar is not available");
            return;
        }

        actionBar.setDisplayShowCustomEnabled(true);

        // 🔹 Create a custom centered TextView for title
        TextView titleText = new TextView(this);
        titleText.setText("The Luminous Mysteries");
        // A size given with one argument is in sp, so the title follows the user's text-size
        // setting.
        titleText.setTextSize(14);
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(null, Typeface.NORMAL);
        titleText.setGravity(Gravity.CENTER);

        // Layout params for the custom title
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // With the default title off, only the custom TextView appears.
        actionBar.setDisplayShowTitleEnabled(false);

        // Full-width, full-height params let Gravity.CENTER put the text in the middle of the bar.
        titleText.setLayoutParams(params);
        actionBar.setCustomView(titleText);

        // 🔹 Semi-transparent black background
        Drawable backgroundDrawable = new ColorDrawable(Color.parseColor("#80000000"));
        // An alpha of 0x80 (128 of 255) makes this black about half opaque over the content behind
        // the bar.
        actionBar.setBackgroundDrawable(backgroundDrawable);

        // Setting elevation to 0 drops the bar's shadow.
        actionBar.setElevation(0);
    }
}
