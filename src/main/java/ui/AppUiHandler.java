/*
 * Connects the stored text size level to the views. Listeners registered in the shared prefs set
 * are told to redraw, and get maps the level to a multiplier.
 */
package ui;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

import ui.prefs.UiPrefs;

/**
 * Main-thread side of the text size setting: {@link #refreshRunnable} tells the views that follow
 * the setting to redraw, and {@link #get()} turns the level into a text scale factor.
 */
public final class AppUiHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final HashSet<UiPrefs.TextScalePrefs.TextScaleListener> listeners = UiPrefs.TextScalePrefs.scaleListeners;

    public static final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy so a listener may add or remove itself from the shared set
            // during its callback.
            for (UiPrefs.TextScalePrefs.TextScaleListener listener : new HashSet<>(listeners)) {
                listener.onFontScaleChanged();
            }
        }
    };

    /** Level 0 follows the system font scale; levels 1 to 4 (N, L, XL, XXL) grow in 15% steps. */
    public static float get() {
        int level = UiPrefs.TextScalePrefs.getFontScale();
        if (level <= 0 || level > 4) {
            return Resources.getSystem().getConfiguration().fontScale;
        }
        // For example, level 3 gives 1 + 0.15 × 2 = 1.3, and level 1 gives exactly 1.0.
        return 1f + 0.15f * (level - 1);
    }

    public static float getTextScale() {
        return get();
    }
}
