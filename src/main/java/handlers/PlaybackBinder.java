/*
 * Carries a reference to the playback service inside the binder, so a screen bound in the same
 * process can cast the binder and call the service directly.
 */
package handlers;

import android.os.Binder;

import com.pelnenex.prayeronthego.MediaPlaybackService;

/**
 * Hands the playback service to the screens bound to it.
 */
public final class PlaybackBinder extends Binder {

    private final MediaPlaybackService service;

    public PlaybackBinder(MediaPlaybackService service) {
        this.service = service;
    }

    public MediaPlaybackService getService() {
        return service;
    }
}
