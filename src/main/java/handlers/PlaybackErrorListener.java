/*
 * Recovers from a player error by asking the service to build a new player for the track this
 * listener was created with.
 */
package handlers;

import android.media.MediaPlayer;

import com.pelnenex.prayeronthego.MediaPlaybackService;

/**
 * Re-creates the player for the same track after an error, which counts as handled.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    private final MediaPlaybackService service;
    private final int resourceId;

    public PlaybackErrorListener(MediaPlaybackService service, int resourceId) {
        this.service = service;
        this.resourceId = resourceId;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.initMediaPlayer(resourceId);
        // Returning true marks the error as handled, which keeps MediaPlayer from also calling its
        // completion listener.
        return true;
    }
}
