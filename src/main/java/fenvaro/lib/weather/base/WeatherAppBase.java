/*
 * Sets up the application at startup: onCreate publishes the instance, fills the static globals of
 * the UI, data API, widget and helper modules, migrates legacy settings keys into the unit
 * preferences, and registers each of this package's installed widget providers by its base widget
 * type. City list events and unit changes both schedule a debounced refresh of all widgets on the
 * main thread. Per-city changes are forwarded through WidgetUpdateListener, which refreshes only
 * that city's widgets when flag bit 8 is set. Nested types supply analytics logging, unit and date
 * values for widgets and ads, and next-city cycling. Subclasses provide the service class,
 * data-source setup and UI intent factory.
 */
package fenvaro.lib.weather.base;

import ads.AdsProviderBase;

import analytics.AnalyticsClient;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.fenvaro.fcm.FcmConfig;
import com.fenvaro.fcm.FcmHandler;

import config.AppConfigProvider;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.lib.weather.remote_view.ui.configuration._Widget5x2StyleConfigurationActivity;
import fenvaro.lib.weather.remote_view.ui.configuration._WidgetAutoConfigurationActivity;
import fenvaro.lib.weather.ui_component.utils.GetSharedPreferencesNullPointerException;

import intents.IntentFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.TagLogger;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import ui.prefs.UiPrefs;

import app.res2.WeatherUiGlobals;

import app.resources.AppGlobals;

import okhttp3.OkHttpClient;

import views.ViewFinder;


import app.weather2.AqiLevelConfig;
import app.weather2.CityListManager;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;

import app.widget.ListenerRegistry;
import app.widget.WidgetMigrator;

import app.widget2.BaseWidget;
import app.widget2.FitRenderWidget;
import app.widget2.FloatRenderWidget;

public abstract class WeatherAppBase extends AbstractApplication implements AppConfigProvider {

    /**
     * Set first thing in onCreate. The static helpers below read it as their Context, so calling
     * them before onCreate throws NullPointerException.
     */
    public static WeatherAppBase instance;

    /**
     * onCreate appends the package name to this prefix once, turning it into a full store listing
     * URL ending in "?id=<package>".
     */
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

    public static final class AnalyticsLogger {

        /**
         * Builds the tracked name as "event:param:value" only when both the parameter name and the
         * value are non-empty. For example, ("open", "src", "widget") becomes "open:src:widget",
         * while ("open", "src", "") stays "open". An empty event name throws
         * IllegalArgumentException before anything is tracked. Tracking is queued on the client's
         * executor, so the caller never waits for it.
         */
        public static void logEvent(String eventName, String paramName, String paramValue) {
            Context context = WeatherAppBase.instance;
            Pair<String, String> param = new Pair<>(paramName, paramValue);
            if (TextUtils.isEmpty(eventName)) {
                throw new IllegalArgumentException("Event name is not allowed to be empty!");
            }
            if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
                eventName = eventName + ":" + param.first + ":" + param.second;
            }
            // Double-checked creation of the shared client. The second read inside the lock stops
            // two threads that both saw null from creating two clients.
            AnalyticsClient.Companion lock = AnalyticsClient.Companion;
            AnalyticsClient client = AnalyticsClient.instance;
            if (client == null) {
                synchronized (lock) {
                    client = AnalyticsClient.instance;
                    if (client == null) {
                        client = new AnalyticsClient(context.getApplicationContext());
                        AnalyticsClient.instance = client;
                    }
                }
            }
            // Final copies are needed so the lambda can capture them.
            final AnalyticsClient analytics = client;
            final String name = eventName;
            analytics.taskRunner.executor.execute(() -> analytics.track(name));
        }

    }

    /**
     * Returns false when there is no ActivityManager or no process list. It returns true only if a
     * process whose name equals the package name is at IMPORTANCE_FOREGROUND. Processes of this
     * app that carry a name suffix do not count.
     */
    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo run : procInfos) {
            if (instance.getPackageName().equals(run.processName) && run.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static final String TAG = "WeatherAppBase";
    public static final TagLogger logger = new TagLogger("WeatherAppBase");
    /**
     * Posts to the main looper, so every widget refresh triggered here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel a pending post before it is
     * reposted; this is what debounces refreshes.
     */
    public final RefreshTask refreshTask = new RefreshTask();
    /**
     * Published as AppGlobals.adConfig in onCreate.
     */
    public final WidgetAdsProvider widgetAdsProvider = new WidgetAdsProvider();

    /**
     * The returned class is stored in WeatherServiceBase.serviceClass during onCreate.
     */
    public abstract Class<? extends WeatherServiceBase> getServiceClass();

    /**
     * Called from n(), not from onCreate.
     */
    public abstract void initDataSources();

    /**
     * Called once in onCreate. Returning null leaves ViewFinder.settingsProvider unset and
     * WidgetMigrator.lock null.
     */
    public abstract IntentFactory createUiComponentSettings();

    @Override
    public final void onCreate() {
        // Assigned before super.onCreate and every later step, so everything that runs afterwards
        // can use the static instance.
        instance = this;
        super.onCreate();

        System.nanoTime();
        b();
        WidgetMigrator.lastKey = "Weather5";
        storeUrlPrefix += instance.getPackageName();
        WeatherServiceBase.serviceClass = getServiceClass();
        FcmConfig.handler = new FcmHandler();

        // Runs only when no other code has set the UI globals yet. notifyAll wakes any threads
        // waiting on the WeatherUiGlobals class monitor. A null preferences object fails startup
        // with a dedicated exception, checked after the lock is released.
        if (WeatherUiGlobals.application == null) {
            synchronized (WeatherUiGlobals.class) {
                WeatherUiGlobals.application = this;
                WeatherUiGlobals.initialized = false;
                WeatherUiGlobals.preferences = getSharedPreferences("_WeatherUiComponentSettings2021", MODE_PRIVATE);
                WeatherUiGlobals.class.notifyAll();
            }
            if (WeatherUiGlobals.preferences == null) {
                throw new GetSharedPreferencesNullPointerException("app.getSharedPreferences(\"_WeatherUiComponentSettings2021\", Context.MODE_PRIVATE) return null");
            }
        }

        // Runs after the UI preferences exist but before the unit listener below is added, so
        // migrated unit values do not schedule a widget refresh from this class.
        preprocessPrefs();

        // The data API client gets a 30-second read timeout. CityListManager.init runs inside the
        // lock, before notifyAll, so threads woken on this monitor find the city list already
        // initialized.
        if (WeatherApiState.context == null) {
            synchronized (WeatherApiState.class) {
                WeatherApiState.context = this;
                WeatherApiState.initialized = false;
                WeatherApiState.appConfig = new OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).build();
                WeatherApiState.prefs = getSharedPreferences("_WeatherDataApiSettings2021", MODE_PRIVATE);
                CityListManager.init();
                WeatherApiState.class.notifyAll();
            }
        }
        // Replaced on every onCreate, even when the data API state was already set.
        WeatherApiState.aqiListener = new DataApiListener();

        IntentFactory intentFactory = createUiComponentSettings();
        WidgetMigrator.appContext = this;
        WidgetMigrator.ready = false;
        // The factory is stored even when null. The settings provider is installed only for a
        // non-null factory.
        WidgetMigrator.lock = intentFactory;
        if (intentFactory != null) {
            ViewFinder.settingsProvider = new BasicSettingsProvider();
        }

        // Register this app's installed widget providers by their base widget type
        Context context = WidgetMigrator.appContext;
        // On API 26 and later only this package's providers are queried. Older versions list every
        // installed provider, and the package check below filters them.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        String packageName = context.getPackageName();
        for (AppWidgetProviderInfo info : Build.VERSION.SDK_INT >= 26
                ? widgetManager.getInstalledProvidersForPackage(packageName, null)
                : widgetManager.getInstalledProviders()) {
            if (packageName.equals(info.provider.getPackageName())) {
                String className = info.provider.getClassName();
                try {
                    // A class assignable to both base types gets two entries. A provider class
                    // that cannot be loaded is skipped silently.
                    Class widgetClass = Class.forName(className);
                    if (BaseWidget5x2Styles.class.isAssignableFrom(widgetClass)) {
                        BaseWidget.instances.add(new FloatRenderWidget(widgetClass));
                    }
                    if (BaseWidgetAuto.class.isAssignableFrom(widgetClass)) {
                        BaseWidget.instances.add(new FitRenderWidget(widgetClass));
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }

        // The helper module gets the shared widget ads provider, a default OkHttpClient, and its
        // own "WeatherUiHelperApi" preferences.
        AppGlobals.shadowApplication = this;
        AppGlobals.initialized = false;
        AppGlobals.adConfig = widgetAdsProvider;
        AppGlobals.serviceHelper = new OkHttpClient();
        AppGlobals.preferences = ((Context) AppGlobals.shadowApplication).getSharedPreferences("WeatherUiHelperApi", MODE_PRIVATE);
        CityListManager.addListener(new WidgetUpdateListener());

        // Observed forever, with no lifecycle owner, so this observer stays registered for the
        // life of the process. lastEvent is compared by identity, so only a redelivery of the same
        // event object is ignored, along with events of type -1.
        CityListManager.state.observeForever(new Observer<CityListManager.CityListEvent>() {
            private CityListManager.CityListEvent lastEvent;

            @Override
            public void onChanged(CityListManager.CityListEvent action) {
                if (action.type != -1 && lastEvent != action) {
                    lastEvent = action;
                    // Debounce: events at 0 ms and 500 ms cancel the first post and give one
                    // refreshAll at about 1250 ms. The AppGlobals callbacks below run at once,
                    // before that refresh.
                    mainHandler.removeCallbacks(refreshTask);
                    mainHandler.postDelayed(refreshTask, 750);
                    for (AppGlobals.Action listener : AppGlobals.callbacks) {
                        listener.onDone();
                    }
                }
            }
        });

        // Shares refreshTask with the city observer, so a unit change and a city event within 750
        // ms produce a single refresh.
        UiPrefs.UnitPrefs.addUnitListener(() -> {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.postDelayed(refreshTask, 750);
        });

        System.nanoTime();
    }

    /*
     * Converting from old preferences
     */
    void preprocessPrefs() {
        // Each legacy key that is present is read, removed with apply(), and then mapped onto the
        // new preference, so each key migrates only once. A value with no matching case is
        // dropped: its key is removed and the setting is left unchanged. Where two legacy keys
        // feed one setting, the later block wins; for example, if both "Utp" and "tmpC" exist, the
        // "tmpC" value stands.
        SharedPreferences prefs = getSharedPreferences("SettingsModule", MODE_PRIVATE);

        if (prefs.contains("Utp")) {
            boolean toCelsius = prefs.getBoolean("Utp", true);
            prefs.edit().remove("Utp").apply();
            UiPrefs.UnitPrefs.setCelsius(toCelsius);
        }

        if (prefs.contains("tmpC")) {
            boolean toCelsius = prefs.getBoolean("tmpC", true);
            prefs.edit().remove("tmpC").apply();
            UiPrefs.UnitPrefs.setCelsius(toCelsius);
        }

        // This older speed index is reordered: 0→1, 1→2, 2→0. The "Usp" block after it copies 0–3
        // unchanged and overrides it when both keys exist.
        if (prefs.contains("u.wsp")) {
            int unit = prefs.getInt("u.wsp", 0);
            prefs.edit().remove("u.wsp").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setSpeedUnit(1);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setSpeedUnit(2);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setSpeedUnit(0);
                    break;
            }
        }

        if (prefs.contains("Usp")) {
            int unit = prefs.getInt("Usp", 0);
            prefs.edit().remove("Usp").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setSpeedUnit(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setSpeedUnit(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setSpeedUnit(2);
                    break;
                case 3:
                    UiPrefs.UnitPrefs.setSpeedUnit(3);
                    break;
            }
        }

        // Reordered like speed: 0→1, 1→2, 2→0. "Upc" copies 0–2 unchanged and runs later.
        if (prefs.contains("u.prec")) {
            int unit = prefs.getInt("u.prec", 0);
            prefs.edit().remove("u.prec").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(1);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(2);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(0);
                    break;
            }
        }

        if (prefs.contains("Upc")) {
            int unit = prefs.getInt("Upc", 0);
            prefs.edit().remove("Upc").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setPrecipitationUnit(2);
                    break;
            }
        }

        // The two values are swapped (0→1, 1→0). "Uds" copies 0–2 unchanged and runs later.
        if (prefs.contains("u.vi")) {
            int unit = prefs.getInt("u.vi", 0);
            prefs.edit().remove("u.vi").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setDistanceUnit(1);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setDistanceUnit(0);
                    break;
            }
        }

        if (prefs.contains("Uds")) {
            int unit = prefs.getInt("Uds", 0);
            prefs.edit().remove("Uds").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setDistanceUnit(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setDistanceUnit(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setDistanceUnit(2);
                    break;
            }
        }

        // Swapped like distance: 0→1, 1→0.
        if (prefs.contains("u.al")) {
            int unit = prefs.getInt("u.al", 0);
            prefs.edit().remove("u.al").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setAltitudeUnit(1);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setAltitudeUnit(0);
                    break;
            }
        }

        // Reversed: 0→3, 1→2, 2→1.
        if (prefs.contains("u.pa")) {
            int unit = prefs.getInt("u.pa", 0);
            prefs.edit().remove("u.pa").apply();

            switch (unit) {
                case 0:
                    UiPrefs.UnitPrefs.setPressureUnit(3);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setPressureUnit(2);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setPressureUnit(1);
                    break;
            }
        }

        if (prefs.contains("Ups")) {
            int unit = prefs.getInt("Ups", 0);
            prefs.edit().remove("Ups").apply();

            // Six legacy values fold onto four: 0 and 1→1, 2 and 3→0, 4→2, 5→3.
            switch (unit) {
                case 0:
                case 1:
                    UiPrefs.UnitPrefs.setPressureUnit(1);
                    break;

                case 2:
                case 3:
                    UiPrefs.UnitPrefs.setPressureUnit(0);
                    break;

                case 4:
                    UiPrefs.UnitPrefs.setPressureUnit(2);
                    break;
                case 5:
                    UiPrefs.UnitPrefs.setPressureUnit(3);
                    break;
            }
        }

        // Both time-format keys copy 0–2 unchanged, and "Tt" runs later, so it wins.
        if (prefs.contains("tfm")) {
            int timeFormat = prefs.getInt("tfm", 0);
            prefs.edit().remove("tfm").apply();

            switch (timeFormat) {
                case 0:
                    UiPrefs.UnitPrefs.setTimeFormat(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setTimeFormat(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setTimeFormat(2);
                    break;
            }
        }

        if (prefs.contains("Tt")) {
            int timeFormat = prefs.getInt("Tt", 0);
            prefs.edit().remove("Tt").apply();

            switch (timeFormat) {
                case 0:
                    UiPrefs.UnitPrefs.setTimeFormat(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setTimeFormat(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setTimeFormat(2);
                    break;
            }
        }

        // Stored as a pattern string rather than an index. The string is mapped to the same
        // indices that WidgetAdsProvider.getDatePattern turns back into patterns; any other
        // pattern leaves the date format unchanged.
        if (prefs.contains("date")) {
            String dateFormat = prefs.getString("date", "");
            prefs.edit().remove("date").apply();

            switch (dateFormat) {
                case "dd/MM/yyyy":
                    UiPrefs.UnitPrefs.setDateFormat(1);
                    break;
                case "MM/dd/yyyy":
                    UiPrefs.UnitPrefs.setDateFormat(2);
                    break;
                case "yyyy/MM/dd":
                    UiPrefs.UnitPrefs.setDateFormat(0);
                    break;
            }
        }

        // Copies 0–2 unchanged and overrides the "date" block when both keys exist.
        if (prefs.contains("Td")) {
            int dateFormat = prefs.getInt("Td", 0);
            prefs.edit().remove("Td").apply();

            switch (dateFormat) {
                case 0:
                    UiPrefs.UnitPrefs.setDateFormat(0);
                    break;
                case 1:
                    UiPrefs.UnitPrefs.setDateFormat(1);
                    break;
                case 2:
                    UiPrefs.UnitPrefs.setDateFormat(2);
                    break;
            }
        }

        if (prefs.contains("Dfs")) {
            int fontScale = prefs.getInt("Dfs", 0);
            prefs.edit().remove("Dfs").apply();

            // The old indices shift: 0→0, 1→2, 2→3, 3→4. The migration never produces new scale 1.
            switch (fontScale) {
                case 0:
                    UiPrefs.TextScalePrefs.setFontScale(0);
                    break;
                case 1:
                    UiPrefs.TextScalePrefs.setFontScale(2);
                    break;
                case 2:
                    UiPrefs.TextScalePrefs.setFontScale(3);
                    break;
                case 3:
                    UiPrefs.TextScalePrefs.setFontScale(4);
                    break;
            }
        }

        // Stores the old theme as "ui.theme" and notifies the theme listeners
        if (prefs.contains("theme")) {
            int value = prefs.getInt("theme", 0);
            prefs.edit().remove("theme").apply();
            // Loads the cached theme from "ui.theme" if it is not cached yet, then overwrites both
            // the cache and the stored value. Listeners are notified while the set's monitor is
            // held.
            if (UiPrefs.DisplayPrefs.theme == null) {
                UiPrefs.DisplayPrefs.theme = UiPrefs.getPrefs().getInt("ui.theme", 0);
            }
            UiPrefs.DisplayPrefs.theme.intValue();
            UiPrefs.DisplayPrefs.theme = value;
            UiPrefs.getPrefs().edit().putInt("ui.theme", value).apply();
            HashSet<UiPrefs.DisplayPrefs.ThemeListener> listeners = UiPrefs.DisplayPrefs.listeners;
            synchronized (listeners) {
                for (UiPrefs.DisplayPrefs.ThemeListener listener : listeners) {
                    UiPrefs.DisplayPrefs.theme.intValue();
                    listener.onThemeChanged();
                }
            }
        }

        if (prefs.contains("push.time")) {
            // The time string is passed on as read. It is null only if the stored value is null.
            String pushTime = prefs.getString("push.time", null);
            prefs.edit().remove("push.time").apply();
            UiPrefs.NotiPrefs.setDailyPush(pushTime);
        }

        if (prefs.contains("push.alert")) {
            boolean alertDialog = prefs.getBoolean("push.alert", true);
            prefs.edit().remove("push.alert").apply();
            UiPrefs.NotiPrefs.setAlertDialog(alertDialog);
        }

        // Set on every call, whether or not any key was migrated.
        AqiLevelConfig.enabled = false;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final ArrayList l() {
        // This app's two configuration activities come first, followed by everything the
        // superclass lists.
        ArrayList list = new ArrayList();
        list.add(_Widget5x2StyleConfigurationActivity.class);
        list.add(_WidgetAutoConfigurationActivity.class);
        list.addAll(super.l());
        return list;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final String m() {
        return "Weather.txt";
    }

    @Override
    public final String n() {
        // Each call runs initDataSources before returning.
        initDataSources();
        return "weather5";
    }

    /**
     * Both callbacks read wd.cityData, so wd must not be null. Flag bit 8 refreshes that city's
     * widgets; for example, flags 9 refresh and flags 1 do not. Selection listeners are told every
     * time. The final boolean is true for list changes and false for weather changes.
     */
    public static final class WidgetUpdateListener implements CityListManager.CityListListener {
        @Override
        public final void onCityListChanged(int flags, WeatherData wd) {
            int cityId = wd.cityData.cityId;
            if ((flags & 8) != 0) {
                BaseWidget.refreshCity(cityId, true);
            }
            for (AppGlobals.SelectionListener listener : AppGlobals.listeners) {
                listener.onSelected(cityId, flags, true);
            }
        }

        @Override
        public final void onCityWeatherChanged(int flags, WeatherData wd) {
            int cityId = wd.cityData.cityId;

            if ((flags & 8) != 0) {
                BaseWidget.refreshCity(cityId, false);
            }
            for (AppGlobals.SelectionListener listener : AppGlobals.listeners) {
                listener.onSelected(cityId, flags, false);
            }
        }
    }

    public static final class RefreshTask implements Runnable {
        @Override
        public final void run() {
            // Redraws every registered widget; a pending run can be cancelled through the shared
            // refreshTask field.
            BaseWidget.refreshAll();
        }
    }

    public static final class WidgetAdsProvider extends AdsProviderBase {

        @Override
        public final String getShortDatePattern() {
            return UiPrefs.UnitPrefs.getShortDatePattern();
        }

        @Override
        public final String getDatePattern() {
            // 1 gives "dd/MM/yyyy" and 2 gives "MM/dd/yyyy". Every other value, including 0, falls
            // through to "yyyy/MM/dd".
            int format = UiPrefs.UnitPrefs.getDateFormat();
            switch (format) {
                case 1:
                    return "dd/MM/yyyy";
                case 2:
                    return "MM/dd/yyyy";
            }

            return "yyyy/MM/dd";
        }

        @Override
        public final int getDistanceUnit() {
            return UiPrefs.UnitPrefs.getDistanceUnit();
        }

        @Override
        public final int getPrecipitationUnit() {
            return UiPrefs.UnitPrefs.getPrecipitationUnit();
        }

        @Override
        public final int getAltitudeUnit() {
            return UiPrefs.UnitPrefs.getAltitudeUnit();
        }

        @Override
        public final int getPressureUnit() {
            return UiPrefs.UnitPrefs.getPressureUnit();
        }

        @Override
        public final int getSpeedUnit() {
            return UiPrefs.UnitPrefs.getSpeedUnit();
        }

        @Override
        public final boolean isCelsius() {
            return UiPrefs.UnitPrefs.isCelsius();
        }

        @Override
        public final boolean is24HourFormat() {
            return UiPrefs.UnitPrefs.is24HourFormat();
        }

        @Override
        public final BannerAdsLayout createBannerAds(ViewGroup parent) {
            // The banner is appended as the last child of parent, at full width and wrap-content
            // height.
            BannerAdsLayout bal = new BannerAdsLayout(parent.getContext());
            parent.addView(bal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return bal;
        }

        @Override
        public final void removeBannerAds(ViewGroup adsLayout) {
            // Clears every child of the given group, not only a banner.
            adsLayout.removeAllViews();
        }

        @Override
        public final WeatherData findCity(int cityId) {
            return CityListManager.findCity(cityId);
        }
    }

    public abstract static class NextCityListener implements ListenerRegistry.MarkerListener {
        /**
         * Works on a copy, so changes to the list during the scan do not affect it. Returns -1 for
         * an empty list. Otherwise it returns the id after currentCityId and wraps to the first
         * city when the current id is last or not found. With ids [4, 7, 9]: 4→7, 9→4, 5→4.
         */
        public final int nextCityId(int currentCityId) {
            ArrayList<WeatherData> cities = CityListManager.getCitiesCopy();
            if (cities.isEmpty()) {
                return -1;
            }
            for (int i = 0; i < cities.size() - 1; i++) {
                if (cities.get(i).cityData.cityId == currentCityId) {
                    return cities.get(i + 1).cityData.cityId;
                }
            }
            return cities.get(0).cityData.cityId;
        }
    }

    /**
     * Installed as WeatherApiState.aqiListener in onCreate; it adds no members of its own.
     */
    public static final class DataApiListener implements AqiLevelConfig.Marker2 {

    }

}
