/*
 * Plays one looping audio resource in a foreground service and keeps a media-style notification
 * with a play/pause button, elapsed mm:ss and a loop progress bar. Callers drive it with start
 * intents whose extras (MEDIA_RESOURCE_ID, MEDIA_TITLE, NOTIFICATION_ICON, AUTO_PLAY) and action
 * strings are read in onStartCommand, or through the PlaybackBinder returned by onBind. Elapsed
 * time is tracked apart from the player with playStartTime, elapsedPlayTime and timerRunning, so
 * it carries across pause and resume and is zeroed only by stopPlayback or onDestroy. While
 * playing, showNotification reposts itself every second on the handler, and the notification's
 * button sends PLAY_PAUSE back to this same service.
 */
package com.pelnenex.prayeronthego;

import platform.PlatformHelper;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import handlers.PlaybackBinder;
import handlers.PlaybackCompletionListener;
import handlers.PlaybackErrorListener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class MediaPlaybackService extends Service {

    /**
     * Null until initMediaPlayer succeeds and again after stopPlayback or onDestroy; every use in
     * this class checks for null first.
     */
    public MediaPlayer mediaPlayer = null;
    public boolean playing = false;

    /**
     * While timerRunning, playStartTime is an elapsedRealtime value moved back by the time already
     * played, so now minus playStartTime is the total; while paused, elapsedPlayTime holds that
     * total. Example: paused after 20000 ms and resumed at 100000 ms gives playStartTime 80000.
     */
    public long playStartTime = 0;
    public long elapsedPlayTime = 0;
    public boolean timerRunning = false;

    /**
     * Track length in ms, set in initMediaPlayer and used as the divisor for notification
     * progress.
     */
    public int durationMs = 0;

    private static final String CHANNEL_ID = "media_playback_channel";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Built at construction with that thread's looper, the main thread for a service, so the
     * one-second refreshes run there.
     */
    public final Handler handler = new Handler();

    /**
     * Set by stopPlayback and cleared when playback starts; while true, showNotification drops the
     * foreground notification instead of posting one.
     */
    public boolean stopped = false;

    public String mediaTitle = "Media Playback"; // Default title
    public int mediaResourceId;
    /**
     * Default until a start intent supplies NOTIFICATION_ICON.
     */
    public int notificationIcon = R.drawable.play;
    public boolean autoPlay = false;

    public final PlaybackBinder binder = new PlaybackBinder(this);

    /**
     * Returns 0 when there is no player, so callers need no null check.
     */
    public final int getPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public final int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }


    public final void initMediaPlayer(int resourceId) {
        Log.d("MediaPlaybackService", "Initializing MediaPlayer");
        // Releasing the old player before replacing it keeps only one native player alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The id is stored before create so later calls can retry from it even if this create
        // fails.
        mediaResourceId = resourceId;
        // MediaPlayer.create returns null on failure; the field then stays null and the null
        // checks elsewhere skip playback.
        mediaPlayer = MediaPlayer.create(this, resourceId);
        if (mediaPlayer != null) {
            // With looping, the elapsed timer keeps growing past durationMs, which the modulo in
            // showNotification folds back into one loop.
            mediaPlayer.setLooping(true);
            durationMs = mediaPlayer.getDuration();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

            // Set an error listener to reinitialize if needed.
            mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this, resourceId));
        } else {
            Log.e("MediaPlaybackService", "Failed to create MediaPlayer");
        }
    }

    public final void showNotification() {
        if (stopped) {
            // Returning here also ends the one-second refresh chain, because nothing new is
            // scheduled.
            stopForeground(true);
            return;
        }

        // Create intent for Play/Pause action
        Intent playPauseIntent = new Intent(this, MediaPlaybackService.class).setAction("PLAY_PAUSE");
        // Request code 0 with the same intent yields the same PendingIntent on every refresh;
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent updatePlayPausePendingIntent = PendingIntent.getService(
                this,
                0,
                playPauseIntent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // Same total as the timer fields give: live difference while running, stored value while
        // paused.
        long currentTimeMs = timerRunning
                ? SystemClock.elapsedRealtime() - playStartTime
                : elapsedPlayTime;

        // Elapsed time within the current loop as a percentage of the track length. For example,
        // 90000 ms of 300000 ms gives 30, and so does 390000 ms.
        int progress = (int) ((currentTimeMs % durationMs * 100L) / durationMs);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // Scale the large icon down to the notification's size limits before API 27
        if (largeIcon != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = builder.mContext.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                // Math.max(1, …) avoids dividing by zero. Example: a 512x256 bitmap with 256x256
                // limits gives scale min(0.5, 1.0) = 0.5, so it becomes 256x128.
                double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                        (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                        (int) Math.ceil(largeIcon.getHeight() * scale), true);
            }
        }
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(notificationIcon);
        builder.setContentTitle(mediaTitle);
        // Example: 125000 ms gives 125 s and the text "02:05"; minutes are not capped, so 3700 s
        // shows "61:40".
        long elapsedSeconds = (timerRunning
                ? SystemClock.elapsedRealtime() - playStartTime  // Real-time update
                : elapsedPlayTime) / 1000L; // Correct pause time
        builder.setContentText(
                String.format("%02d:%02d", elapsedSeconds / 60L, elapsedSeconds % 60L));
        builder.setColorized(true);
        builder.setColor(Color.WHITE);
        // Icon and label show the action the button performs: Pause while playing, Play otherwise.
        builder.addAction(new NotificationCompat.Action(
                playing ? R.drawable.pause : R.drawable.play,
                playing ? "Pause" : "Play",
                updatePlayPausePendingIntent
        ));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Ongoing keeps the user from swiping the notification away.
        builder.setOngoing(true);

        // Styling for progress display
        MediaStyle style = new MediaStyle();
        // Index 0 is the only action added, the play/pause button.
        style.setShowActionsInCompactView(0);
        builder.setStyle(style);

        // Set progress bar
        builder.setProgress(100, progress, false);


        // Start foreground service with the notification
        startForeground(NOTIFICATION_ID, builder.build());

        // Only the playing state schedules the next refresh in 1000 ms; a paused call ends the
        // loop.
        if (!playing) {
            return;
        }
        handler.postDelayed(() -> showNotification(), 1000);
    }


    public final void startPlayback() {
        Log.d("MediaPlaybackService", "Starting playback (auto-play)");
        // After stopPlayback the player is gone, so it is rebuilt from the stored id.
        if (mediaPlayer == null && mediaResourceId != 0) {
            initMediaPlayer(mediaResourceId);
        }

        // Does nothing when already playing, so repeated PLAY or AUTO_PLAY intents cannot restart
        // the track.
        if (mediaPlayer != null && !playing) {
            mediaPlayer.start();
            if (!timerRunning) {
                playStartTime = SystemClock.elapsedRealtime() - elapsedPlayTime;
                timerRunning = true;
            }
            playing = true;
            stopped = false;
            showNotification();
        }
    }

    /**
     * Releases the player, zeroes the timer and sets stopped; stopSelf ends the started state,
     * while any bound client still keeps the service alive until it unbinds.
     */
    public final void stopPlayback() {
        Log.d("MediaPlaybackService", "Stopping playback");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        stopped = true;
        timerRunning = false;
        elapsedPlayTime = 0;
        stopForeground(true);
        stopSelf();
    }

    /**
     * Pause stores the running total in elapsedPlayTime and resume rebuilds playStartTime from it;
     * playing flips only when a player exists.
     */
    public final void togglePlayPause() {
        Log.d("MediaPlaybackService", "Toggling play/pause");
        if (mediaPlayer == null && mediaResourceId != 0) {
            Log.d("MediaPlaybackService", "MediaPlayer is null, reinitializing");
            initMediaPlayer(mediaResourceId);
        }

        if (mediaPlayer != null) {
            if (playing) {
                Log.d("MediaPlaybackService", "Pausing playback");
                mediaPlayer.pause();
                if (timerRunning) {
                    elapsedPlayTime = SystemClock.elapsedRealtime() - playStartTime;
                    timerRunning = false;
                }
            } else {
                Log.d("MediaPlaybackService", "Starting playback");
                mediaPlayer.start();
                if (!timerRunning) {
                    playStartTime = SystemClock.elapsedRealtime() - elapsedPlayTime;
                    timerRunning = true;
                }
                stopped = false;
            }
            playing = !playing;
            showNotification();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A channel is needed on API 26 and later before posting notifications with CHANNEL_ID;
        // creating it again on a later onCreate does not reset user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = PlatformHelper.createPlaybackChannel();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Keep the current values when the intent carries no extras, e.g. from the notification button
            mediaResourceId = intent.getIntExtra("MEDIA_RESOURCE_ID", mediaResourceId);
            String title = intent.getStringExtra("MEDIA_TITLE");
            if (title != null) {
                mediaTitle = title;
            }
            // AUTO_PLAY defaults to false rather than to the old value, so unlike the other extras
            // it does not carry over from an earlier intent.
            notificationIcon = intent.getIntExtra("NOTIFICATION_ICON", notificationIcon);
            autoPlay = intent.getBooleanExtra("AUTO_PLAY", false);

            // Handle auto-play
            if (mediaPlayer == null && mediaResourceId != 0) {
                initMediaPlayer(mediaResourceId);
                if (autoPlay) {
                    startPlayback();
                }
            }

            String action = intent.getAction();
            // && binds tighter than ||, so PLAY_PAUSE always toggles while PAUSE toggles only when
            // playing and can never start playback.
            if ("PLAY_PAUSE".equals(action) || "PAUSE".equals(action) && playing) {
                togglePlayPause();
            } else if ("STOP_SERVICE".equals(action)) {
                stopPlayback();
            } else if ("AUTO_PLAY".equals(action) || "PLAY".equals(action)) {
                startPlayback();
            }
            // A media key can start the service with nothing to play, e.g. in a new process before
            // any screen has named a track. The foreground start is still answered before stopping.
            if (mediaPlayer == null && action != null && !"STOP_SERVICE".equals(action)) {
                startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(notificationIcon).build());
                stopPlayback();
            }
        }
        // START_STICKY lets the system recreate the service after a kill, calling onStartCommand
        // with a null intent, which the null check skips.
        return START_STICKY;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Frees the native player even when the service is destroyed without stopPlayback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        timerRunning = false;
        elapsedPlayTime = 0;
        stopSelf();
    }

}
