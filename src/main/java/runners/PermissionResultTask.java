/*
 * Delivers a permission result without asking the user. Each requested permission is reported as
 * granted to the activity's result callback, together with the original request code.
 */
package runners;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Before API 23 permissions are granted at install: hands every permission back as granted to the
 * activity's onRequestPermissionsResult. The second int names the caller.
 */
public final class PermissionResultTask implements Runnable {

    private final int requestCode;
    public final int caller;
    private final String[] permissions;
    private final Activity activity;

    public PermissionResultTask(int requestCode, int caller, String[] permissions, Activity activity) {
        this.requestCode = requestCode;
        this.caller = caller;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void run() {
        // There is one result per permission, in the same order; an empty permission array yields
        // an empty result array.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
