/*
 * Process-wide static state: an HTTP client, the Application, preferences, a task runner, listener
 * and callback sets, an ad provider and a tap debounce check. Non-final fields stay null or false
 * until something assigns them.
 */
package app.resources;

import android.content.SharedPreferences;

import android.app.Application;

import java.util.HashSet;

import ads.AdsProviderBase;

import fenvaro.lib.weather.ui_helper.utils.AsyncTaskRunner;

import okhttp3.OkHttpClient;

public final class AppGlobals {

    public static OkHttpClient serviceHelper;
    public static Application shadowApplication;
    public static SharedPreferences preferences;
    public static boolean initialized;
    public static final AsyncTaskRunner helper = new AsyncTaskRunner();
    public static final HashSet<SelectionListener> listeners = new HashSet<>();
    public static final HashSet<Action> callbacks = new HashSet<>();
    public static AdsProviderBase adConfig;

    public static long lastTapTime = 0L;

    /**
     * Returns true when this tap is 1 to 299 ms after the stored tap time, and otherwise stores
     * now. Example: stored 1000 and now 1200 gives true and keeps 1000, so a tap at 1400 gives
     * false and stores 1400. The first call, with 0 stored, always gives false. A tap in the same
     * millisecond also gives false.
     */
    public static boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean res = currentTimeMillis - lastTapTime < 300 && currentTimeMillis - lastTapTime > 0;
        if (!res) {
            lastTapTime = currentTimeMillis;
        }
        return res;
    }

    public interface SelectionListener {
        void onSelected(int pos, int city_id, boolean json);
    }

    public interface Action {
        void onDone();
    }

}
