/*
 * Reads the memory class in MB and the core count, then returns the first tier, tested from the
 * top, whose limits all pass.
 */
package fenvaro.lib.weather.base.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * How capable the device is, from 0 (low) to 3 (high), by the memory the app may use and the
 * number of processor cores; costly animations run from level 2.
 */
public final class DeviceUtils {
    public static int getLevel(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryMb = manager.getMemoryClass();
        int cores = Runtime.getRuntime().availableProcessors();
        // Example: 256 MB with 6 cores fails here on cores but passes the next test, giving 2.
        if (memoryMb >= 256 && cores >= 8) {
            return 3;
        } else if (memoryMb >= 192 && cores >= 4) {
            return 2;
        } else if (memoryMb >= 128) {
            return 1;
        }
        return 0;
    }
}
