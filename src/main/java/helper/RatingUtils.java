/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package helper;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether a promoted app is installed already. */
public final class RatingUtils {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
