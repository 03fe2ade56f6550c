/*
 * Runnable that, when run, replaces all of the app's dynamic launcher shortcuts with the given
 * list.
 */
package shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

import fenvaro.lib.weather.base.WeatherAppBase;

/** Replaces the app's dynamic launcher shortcuts; runs off the main thread. */
public final class ShortcutTask implements Runnable {
    public final List<ShortcutInfo> shortcuts;

    public ShortcutTask(List<ShortcutInfo> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public void run() {
        // WeatherAppBase.instance must be set before this runs.
        ShortcutManager manager = (ShortcutManager) WeatherAppBase.instance.getSystemService(Context.SHORTCUT_SERVICE);
        // If the shortcut service is missing, nothing happens.
        if (manager != null) {
            // An empty list removes every dynamic shortcut.
            manager.setDynamicShortcuts(shortcuts);
        }
    }
}
