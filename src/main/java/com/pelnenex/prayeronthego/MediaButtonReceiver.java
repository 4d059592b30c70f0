/*
 * Turns media-button broadcasts into start intents for MediaPlaybackService. Only key-down events
 * are used, so one press gives one command instead of two; five keys map to the action strings
 * PLAY_PAUSE, PLAY, PAUSE, NEXT_TRACK and PREV_TRACK, and any other key returns without starting
 * the service.
 */
package com.pelnenex.prayeronthego;

import platform.PlatformHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each check guards the next: a null intent or action, or any other action, is ignored.
        if (intent != null && intent.getAction() != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                Intent mediaIntent = new Intent(context, MediaPlaybackService.class);

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        mediaIntent.setAction("PLAY_PAUSE");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        mediaIntent.setAction("PLAY");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        mediaIntent.setAction("PAUSE");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        mediaIntent.setAction("NEXT_TRACK");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        mediaIntent.setAction("PREV_TRACK");
                        break;
                    default:
                        // Unknown keys end here, before any service start.
                        return;
                }

                // On API 26 and later the start goes through
                // PlatformHelper.startForegroundService; MediaPlaybackService answers such a start
                // with startForeground even when it has no track loaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PlatformHelper.startForegroundService(context, mediaIntent);
                } else {
                    context.startService(mediaIntent);
                }
            }
        }
    }
}
