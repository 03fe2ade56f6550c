/*
 * Holds process-wide state for the weather API: the application context, preferences, HTTP client,
 * an init flag and a shared WeatherDataExecutor. It also reports update outcomes to analytics. The
 * three log methods send an event only when aqiListener is non-null, so nothing is logged until
 * that field is assigned. getPrefs lets a background thread wait on the class monitor until prefs
 * is set, so whatever sets prefs has to notify on WeatherApiState.class.
 */
package app.weather2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import android.app.Application;

import okhttp3.OkHttpClient;
import app.data.executor.WeatherDataExecutor;

import fenvaro.lib.weather.base.WeatherAppBase;

/** SDK 初始化状态与统计上报 */
public final class WeatherApiState {
    public static Application context;
    public static SharedPreferences prefs;
    public static OkHttpClient appConfig;
    public static boolean initialized;
    public static AqiLevelConfig.Marker2 aqiListener;
    /**
     * Created once in the static block; SearchResultMerger submits its search tasks to it.
     */
    public static final WeatherDataExecutor fetchLock;

    public static void logUpdateResult(String tag, boolean success) {
        String tagStr = tag;
        boolean successVal = success;
        // success maps to "succeed" and failure to "failed", and the tag is passed as the last
        // event argument.
        String name = successVal ? "succeed" : "failed";
        if (aqiListener != null) {
            WeatherAppBase.AnalyticsLogger.logEvent("DatasourceWeatherUpdate", name, tagStr);
        }
    }
    public static void logProxyUpdate(String tag, boolean success) {
        String tagStr = tag;
        boolean successVal = success;
        String name;
        if (successVal) {
            name = "succeed";
        } else {
            // 更新失败，检测是否离线
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            boolean online = false;
            if (cm != null) {
                Network net = cm.getActiveNetwork();
                if (net != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                    if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        online = true;
                    }
                } else {
                    online = true;
                }
            }
            name = online ? "failed" : "offline";
        }
        if (aqiListener != null) {
            WeatherAppBase.AnalyticsLogger.logEvent("ProxyWeatherUpdate", name, tagStr);
        }
    }
    public static void logWaitTime(String tag, long time) {
        // time is a start time in epoch milliseconds. The elapsed time falls into one of seven
        // buckets whose upper bounds are exclusive; for example, 4999 ms gives "B_2.5-5s" and 5000
        // ms gives "C_5-10s".
        long duration = System.currentTimeMillis() - time;
        String bucket;
        if (duration < 2500) {
            bucket = "A_<2.5s";
        } else if (duration < 5000) {
            bucket = "B_2.5-5s";
        } else if (duration < 10000) {
            bucket = "C_5-10s";
        } else if (duration < 15000) {
            bucket = "D_10-15s";
        } else if (duration < 20000) {
            bucket = "E_15-20s";
        } else if (duration < 30000) {
            bucket = "F_20-30s";
        } else {
            bucket = "G_>30s";
        }
        if (aqiListener != null) {
            WeatherAppBase.AnalyticsLogger.logEvent("ProxyWeatherUpdateWait", bucket, tag);
        }
    }

    /** 获取 SharedPreferences（同步等待初始化完成） */
    public static SharedPreferences getPrefs() {
        // Only threads other than the main thread wait; the main thread gets prefs as it is, which
        // may be null. The second null check under the lock skips the wait if prefs was set in the
        // meantime.
        if (WeatherApiState.prefs == null && Looper.getMainLooper() != Looper.myLooper()) {
            synchronized (WeatherApiState.class) {
                if (WeatherApiState.prefs == null) {
                    try {
                        // Before initialization the timeout is 0, so the thread waits until it is
                        // notified or interrupted, and then returns prefs even if it is still
                        // null. After initialization the wait is capped at five seconds, and a
                        // prefs that is still null throws.
                        long timeout = initialized ? 5000L : 0L;
                        WeatherApiState.class.wait(timeout);
                    } catch (InterruptedException e) {
                    }
                    if (initialized && WeatherApiState.prefs == null) {
                        throw new IllegalStateException("使用 WeatherDataApi 必须先在Application中调用:WeatherDataApi.init()!!!!!");
                    }
                }
            }
        }
        return WeatherApiState.prefs;
    }

    static {
        fetchLock = new WeatherDataExecutor();
    }

    /**
     * Gives the language parameter that a data source is asked in.
     */
    public abstract static class ParamResolver {
        public abstract String resolveLanguage();
    }
}
