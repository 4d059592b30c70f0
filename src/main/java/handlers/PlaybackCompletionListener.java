/*
 * Clears the service's playing flag when the player reaches the end of its track, then redraws the
 * notification.
 */
package handlers;

import android.media.MediaPlayer;

import com.pelnenex.prayeronthego.MediaPlaybackService;

/**
 * Ends the playing state when the track finishes and shows it in the notification.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final MediaPlaybackService service;

    public PlaybackCompletionListener(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The flag changes first so that the redrawn notification reflects the stopped state.
        service.playing = false;
        service.showNotification();
    }
}
