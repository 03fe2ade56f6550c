/*
 * Passes a runtime permission request to ActivityCompat; the request code identifies the answer
 * when it comes back.
 */
package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks the system for runtime permissions; the activity hears the answer under the request code. */
public final class PermissionRequester {
    public static void request(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
