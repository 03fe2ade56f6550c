package market;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the promotion SDK's store helper: whether the Play Store app is installed. */
public final class StoreUtils {
    public static boolean isPlayStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
