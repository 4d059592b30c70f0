/*
 * Gathers two calls that exist only from API 26 on; callers must check the API level before using
 * either.
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Platform calls of API 26 and later.
 */
public final class PlatformHelper {

    private PlatformHelper() {
    }

    public static NotificationChannel createPlaybackChannel() {
        // Low importance shows the playback notification without sound.
        return new NotificationChannel("media_playback_channel", "Media Playback", NotificationManager.IMPORTANCE_LOW);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // A service started this way must promote itself with startForeground shortly after it
        // starts.
        context.startForegroundService(intent);
    }
}
