/*
 * Answers API-level questions by comparing Build.VERSION.SDK_INT with named version codes.
 */
package sdk;

import android.os.Build;

/**
 * Which platform features this device's API level has.
 */
public final class SdkLevels {

    private SdkLevels() {
    }

    /** POST_NOTIFICATIONS is a runtime permission from API 33. */
    public static boolean supportsNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
