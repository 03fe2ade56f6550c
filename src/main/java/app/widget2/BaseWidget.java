/*
 * Renders home-screen weather widgets for one provider component per subclass instance. Each
 * instance registers itself in a static set, and the static lookups find it again from an
 * appWidgetId through the provider component that the AppWidgetManager reports. Per-widget city
 * and theme choices live in a SharedPreferences file per provider. Pending values in the static
 * caches are moved into that file on first read. updateWidget picks one of four outcomes: a
 * no-city message, an updating message, a theme-download prompt, or the subclass's drawWidget at a
 * pixel size. ThemeListener queues a fresh full update when a theme download finishes.
 */
package app.widget2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import android.app.Application;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.services.WeatherWidgetService;

import app.weather2.WeatherData;
import app.weather2.CityListManager;
import compat.ServicePendingIntents;
import app.assets.AssetLoader;
import app.weather3.DownloadManager;
import intents.IntentFactory;
import app.widget2.RemoteWeatherData;
import app.util.AppUtils;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.res.StringResources;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply the default theme and the drawing. Equality uses only the component, so the
 * static set keeps at most one instance per provider component.
 */
public abstract class BaseWidget {

    /**
     * The registry used by every static lookup and refresh. Loops copy it into an ArrayList first,
     * so an instance added during a loop cannot break the iteration.
     */
    public static final Set<BaseWidget> instances = Collections.synchronizedSet(new HashSet<BaseWidget>());
    /**
     * Pending theme choices keyed by appWidgetId. getTheme moves each entry into prefs and sets
     * the field to null once it is empty, so later reads skip the synchronized block.
     */
    public static volatile SparseArray<WidgetStyle> themeCache = null;
    /**
     * Pending city ids keyed by appWidgetId, drained by getCityId in the same way as themeCache.
     */
    public static SparseIntArray cityCache = null;
    /**
     * clearSettings removes entries while holding this map's own monitor.
     */
    public final SparseArray<ReentrantLock> locks = new SparseArray<>(); // key:appWidgetId
    public final Class<? extends AppWidgetProvider> providerClass;
    public final ComponentName componentName;
    public final Application app;
    public final SharedPreferences prefs;
    public final AppWidgetManager appWidgetManager;
    /**
     * Depth counter for loadWeatherData's recursion, shared by all widget ids of this provider.
     */
    public int retryCount = 0;

    /**
     * WidgetMigrator.appContext must already be set. The prefs file name is the provider's simple
     * name plus "_Settings", so a provider class Foo uses Foo_Settings.
     */
    public BaseWidget(Class<? extends AppWidgetProvider> wp) {
        providerClass = wp;
        app = WidgetMigrator.appContext;
        componentName = new ComponentName(app, wp);
        appWidgetManager = AppWidgetManager.getInstance(app);
        instances.add(this);
        prefs = app.getSharedPreferences(wp.getSimpleName() + "_Settings", Context.MODE_PRIVATE);
    }

    /**
     * isFullUpdate only matters in the short-data case: true also asks for fresh weather through
     * showUpdatingView, false only redraws the updating layout.
     */
    public static void updateWidget(BaseWidget widget, int appWidgetId, boolean isFullUpdate) {
        AppWidgetProviderInfo info = widget.appWidgetManager.getAppWidgetInfo(appWidgetId);
        // A null info means the id is no longer bound, and a different provider means the id
        // belongs to another widget class. Either way the stored settings for the id are dropped
        // and nothing is drawn.
        if (info == null || !widget.componentName.equals(info.provider)) {
            widget.clearSettings(appWidgetId);
            return;
        }

        RemoteWeatherData data = widget.loadWeatherData(appWidgetId);
        if (data == null) {
            RemoteViews views = new RemoteViews(widget.app.getPackageName(),
                    LayoutIds.widget_remote_message_no_city);
            Intent[] intents = WidgetMigrator.lock.createStartIntents();
            // The request code 200000 + appWidgetId keeps one PendingIntent per widget, for
            // example 200042 for id 42. FLAG_UPDATE_CURRENT replaces the intents of an earlier one
            // with the same code.
            PendingIntent pendingIntent = PendingIntent.getActivities(
                    widget.app,
                    200000 + appWidgetId,
                    intents,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            views.setOnClickPendingIntent(ResourceIds.wrv_remote_Root, pendingIntent);

            // When WidgetMigrator.ready is set, the appWidgetId is shown as text on the widget.
            if (WidgetMigrator.ready) {
                views.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
                views.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, "" + appWidgetId);
            }
            widget.appWidgetManager.updateAppWidget(appWidgetId, views);
        } else if (data.hourlyWeathers.size() <= 4 || data.dailyWeathers.size() <= 4) {
            if (isFullUpdate) {
                widget.showUpdatingView(appWidgetId, data);
            } else {
                RemoteViews views = new RemoteViews(widget.app.getPackageName(),
                        LayoutIds.widget_remote_message_updating);
                views.setTextViewText(ResourceIds.wrv_main_tv_location, data.city.displayName);
                views.setTextViewText(ResourceIds.wrv_main_tv_des,
                        widget.app.getString(StringResources.Wech_updatingData));

                // The refresh button targets WeatherWidgetService. From Android O it is started as
                // a foreground service, and request code 300000 + appWidgetId keeps it apart from
                // the body tap.
                Intent it = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
                it.setClass(widget.app, WeatherWidgetService.class);
                it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                PendingIntent pIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? ServicePendingIntents.getForegroundService(widget.app, 300000 + appWidgetId, it)
                        : PendingIntent.getService(widget.app, 300000 + appWidgetId, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                views.setOnClickPendingIntent(ResourceIds.wrv_func_refresh, pIntent);

                // This shares request code 200000 + appWidgetId with the no-city branch, so the
                // most recent layout built for this widget sets the tap target.
                Intent[] intents = WidgetMigrator.lock.createLauncherIntents(data.city.cityId);
                PendingIntent pendingIntent = PendingIntent.getActivities(
                        widget.app,
                        200000 + appWidgetId,
                        intents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                views.setOnClickPendingIntent(ResourceIds.wrv_remote_Root, pendingIntent);

                if (WidgetMigrator.ready) {
                    views.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
                    views.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, "" + appWidgetId);
                }
                widget.appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } else {
            // The stored theme is used if there is one, else the subclass default, so theme is
            // non-null below.
            WidgetStyle theme = getTheme(appWidgetId);
            if (theme == null) theme = widget.defaultTheme();
            WidgetMigrator.ensureLocked();
            // Draw directly when the theme has no zip or its zip is already in place
            if (theme.themeInfo == null || theme.themeInfo.status == 2 && DownloadManager.hasLocalFile(theme)) {
                Context res = widget.app;
                Configuration config = res.getResources().getConfiguration();
                // Portrait uses min width and max height, landscape uses max width and min height.
                // Both values are in dp and are converted to pixels below.
                boolean isPort = config.orientation == Configuration.ORIENTATION_PORTRAIT;
                Bundle opts = widget.appWidgetManager.getAppWidgetOptions(appWidgetId);

                int _opts_maxWidth = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int _opts_maxHeight = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                int _opts_minWidth = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int _opts_minHeight = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

                // Per-manufacturer inset subtracted from the widget size
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                String deviceModel = Build.MODEL;
                // The inset is applied on each side, hence the doubling below. At density 3, a
                // 16dp inset is 48px, so a 300dp (900px) portrait width becomes 900 - 96 = 804px.
                // A negative inset widens the area instead.
                float reviseWidth = 0;
                float reviseHeight = 0;
                if (manufacturer.contains("xiaomi")) {
                    reviseWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, res.getResources().getDisplayMetrics());
                    reviseHeight = reviseWidth;
                } else if (manufacturer.contains("huawei")) {
                    reviseWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getResources().getDisplayMetrics());
                    reviseHeight = reviseWidth;
                } else if (manufacturer.contains("meizu")) {
                    reviseWidth = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getResources().getDisplayMetrics());
                    reviseHeight = 0;
                } else if (manufacturer.contains("honor") && "NZA-AL00".equals(deviceModel)) {
                    reviseWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getResources().getDisplayMetrics());
                    reviseHeight = 0;
                }
                float widthPs = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isPort ? _opts_minWidth : _opts_maxWidth, res.getResources().getDisplayMetrics());
                float heightPs = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isPort ? _opts_maxHeight : _opts_minHeight, res.getResources().getDisplayMetrics());
                float width = widthPs - reviseWidth * 2;
                float height = heightPs - reviseHeight * 2;

                // Sizes of 1px or less skip drawing, so the widget keeps whatever it showed
                // before.
                if (width <= 1 || height <= 1) {
                    if (WidgetMigrator.ready) {
                        new IllegalStateException("宽高积小于0:" + widthPs + "x" + heightPs
                                + ", 安全区=" + reviseWidth + "x" + reviseHeight
                                + ", appWidgetId=" + appWidgetId
                                + ", class=" + widget.getClass().getSimpleName());
                    }
                } else {
                    widget.drawWidget(appWidgetId, theme, data, width, height);
                }
            } else if (theme.themeInfo == null) {
                if (WidgetMigrator.ready) {
                    throw new IllegalStateException("runZipNotDownloaded: theme.downloadInfo == null的皮肤怎么会走到runZipNotDownloaded方法里来呢？？theme.name=" + theme.styleName);
                }
            } else {
                if (WidgetMigrator.ready) DownloadManager.checkMd5(theme);
                if (WidgetMigrator.ready) DownloadManager.hasLocalFile(theme);

                // ThemeListener equality uses only appWidgetId, so removal in onDownloadComplete
                // matches any listener registered for the same widget.
                DownloadManager.DownloadListener listener = new ThemeListener(widget, appWidgetId, theme);
                synchronized (DownloadManager.listeners) {
                    DownloadManager.listeners.add(listener);
                }
                // A status of 2 reaching here means hasLocalFile was false, so the theme goes to
                // DeleteRunnable on the executor. Status 0 starts the download, and any other
                // status only shows the prompt.
                int status = theme.themeInfo.status;
                if (status == 2) {
                    WidgetMigrator.execute(new DownloadManager.DeleteRunnable(theme));
                } else if (status == 0) {
                    DownloadManager.enqueue(theme);
                }

                RemoteViews views = new RemoteViews(widget.app.getPackageName(),
                        LayoutIds.widget_remote_message_zip_need_update);
                // The prompt text is the theme label with its formatted download size in
                // parentheses.
                views.setTextViewText(
                        ResourceIds.wrv_main_tv_theme_name,
                        widget.app.getString(theme.labelRes) + "(" + AssetLoader.formatSize(theme.themeInfo.size) + ")");

                // If the id is still bound, a tap opens the provider's configure activity with the
                // widget id and the style name under "update_zip". Otherwise it opens the start
                // intents. Request code 500000 + appWidgetId keeps this apart from the other tap
                // targets.
                AppWidgetProviderInfo info1 = widget.appWidgetManager.getAppWidgetInfo(appWidgetId);
                Intent[] intents;
                if (info1 == null) {
                    intents = WidgetMigrator.lock.createStartIntents();
                } else {
                    Intent it = new Intent().setComponent(info1.configure);
                    it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    it.putExtra("update_zip", theme.styleName);
                    intents = new Intent[]{it};
                }
                PendingIntent pendingIntent = PendingIntent.getActivities(
                        widget.app,
                        500000 + appWidgetId,
                        intents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );
                views.setOnClickPendingIntent(ResourceIds.wrv_remote_Root, pendingIntent);

                if (WidgetMigrator.ready) {
                    views.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
                    views.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, "" + appWidgetId);
                }
                widget.appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Returns 0 when no registered instance owns the id. Any pending cityCache entry for the id is
     * saved first, so it wins over the stored value. SparseIntArray.get gives 0 for a missing key,
     * and only positive ids are saved, but the entry is deleted either way.
     */
    static public int getCityId(int appWidgetId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return 0;
        }
        WidgetMigrator.migrateLegacyWidgets();

        // The outer null test avoids taking the class lock once the cache has been drained. The
        // inner test repeats it because another thread may have nulled the cache meanwhile.
        if (cityCache != null) {
            synchronized (BaseWidget.class) {
                if (cityCache != null) {
                    int v = cityCache.get(appWidgetId);
                    cityCache.delete(appWidgetId);
                    if (v > 0) saveCityId(appWidgetId, v);
                    if (cityCache.size() <= 0) cityCache = null;
                }
            }
        }

        return widget.prefs.getInt("cityId_" + appWidgetId, 0);
    }

    /**
     * Same drain-then-read pattern as getCityId, for themes. It returns null when no instance owns
     * the id or when no name is stored under either key.
     */
    static public WidgetStyle getTheme(int appWidgetId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return null;
        }
        WidgetMigrator.migrateLegacyWidgets();

        if (themeCache != null) {
            synchronized (BaseWidget.class) {
                if (themeCache != null) {
                    WidgetStyle v = themeCache.get(appWidgetId);
                    themeCache.remove(appWidgetId);
                    if (v != null) saveTheme(appWidgetId, v);
                    if (themeCache.size() <= 0) themeCache = null;
                }
            }
        }

        String themeName = widget.prefs.getString("themeName_" + appWidgetId, "");
        if (TextUtils.isEmpty(themeName)) {// fall back to the key of the previous appWidgetId
            themeName = widget.prefs.getString("themeName_" + (appWidgetId - 1), "");
        }
        return TextUtils.isEmpty(themeName) ? null : WidgetStyle.stylesByName.get(themeName);
    }

    /**
     * Works through the provider component of the bound id. It returns null for an unbound id or
     * when no registered instance matches.
     */
    static public BaseWidget findWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(WidgetMigrator.appContext).getAppWidgetInfo(appWidgetId);
        if (info != null) {
            for (BaseWidget widget : new ArrayList<>(instances)) {
                if (widget.componentName.equals(info.provider)) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Matches when either class is a subclass of the other. With several matches, which one is
     * returned follows the HashSet's unspecified order.
     */
    static public BaseWidget findByProvider(Class<? extends AppWidgetProvider> ap) {
        for (BaseWidget widget : new ArrayList<>(instances)) {
            if (widget.providerClass.isAssignableFrom(ap) || ap.isAssignableFrom(widget.providerClass)) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Does nothing when no instance owns the id. apply() writes to disk asynchronously, but later
     * reads through prefs see the new value at once.
     */
    static public void saveCityId(int appWidgetId, int cityId) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return;
        }
        widget.prefs.edit().putInt("cityId_" + appWidgetId, cityId).apply();
    }

    /**
     * Stores the style by name, which getTheme resolves through WidgetStyle.stylesByName.
     */
    static public void saveTheme(int appWidgetId, WidgetStyle style) {
        BaseWidget widget = findWidget(appWidgetId);
        if (widget == null) {
            return;
        }
        widget.prefs.edit().putString("themeName_" + appWidgetId, style.styleName).apply();
    }

    /**
     * Queues a full update on the WidgetMigrator executor for every bound id of every registered
     * provider.
     */
    static public void refreshAll() {
        for (BaseWidget widget : new ArrayList<>(instances)) {
            for (int appWidgetId : widget.appWidgetManager.getAppWidgetIds(widget.componentName)) {
                WidgetMigrator.execute(new WidgetUpdateTask(widget, appWidgetId, true));
            }
        }
    }

    /**
     * Each getCityId call can also drain a pending cache entry. isPeriodic is passed on as
     * isFullUpdate.
     */
    static public void refreshCity(int cityId, boolean isPeriodic) {
        for (BaseWidget widget : new ArrayList<>(instances)) {
            for (int appWidgetId : widget.appWidgetManager.getAppWidgetIds(widget.componentName)) {
                if (getCityId(appWidgetId) == cityId) {
                    WidgetMigrator.execute(new WidgetUpdateTask(widget, appWidgetId, isPeriodic));
                }
            }
        }
    }

    /**
     * A result counts only when the city exists and has weather. Otherwise WidgetMigrator.lock
     * supplies a replacement city id, which is saved, and the lookup runs again.
     */
    public final RemoteWeatherData loadWeatherData(int appWidgetId) {
        int cityId = getCityId(appWidgetId);
        WeatherData city = CityListManager.findCity(cityId);
        RemoteWeatherData data = city == null ? null : new RemoteWeatherData(city);
        if (data != null && data.weather != null) {
            retryCount = 0;
            return data;
        }

        int newCityId = WidgetMigrator.lock.nextCityId(cityId);
        // When ready, getting the same positive id back throws, because retrying with an unchanged
        // id could never succeed.
        if (cityId == newCityId && newCityId > 0 && WidgetMigrator.ready)
            throw new IllegalStateException("_BaseWidget.getWeatherData: newCityId==saveCityId, but WeatherRemoteWeatherData is null, newCityId==saveCityId==" + newCityId);

        if (newCityId > 0) {
            saveCityId(appWidgetId, newCityId);
            // Each retry first saves the new id, so the recursive call reads it. When the
            // increment reaches 50, null is returned. Only a success or a non-positive next id
            // resets the counter.
            if (++retryCount < 50) {
                return loadWeatherData(appWidgetId);
            }
            return null;
        }
        retryCount = 0;
        return null;
    }

    /**
     * This requires the exact same runtime class as well as the same component. hashCode hashes
     * the same component, so the two stay consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseWidget that = (BaseWidget) o;
        return componentName.equals(that.componentName);
    }

    /**
     * Removes both per-widget keys and the widget's lock entry. The lock removal runs under the
     * map's monitor, like other access to locks.
     */
    public final void clearSettings(int appWidgetId) {
        this.prefs.edit()
                .remove("cityId_" + appWidgetId)
                .remove("themeName_" + appWidgetId)
                .apply();
        synchronized (locks) {
            locks.remove(appWidgetId);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(componentName);
    }

    /**
     * Called on the main thread, it reposts itself to the WidgetMigrator executor and returns.
     * This keeps the weather lookup and update request off the UI thread.
     */
    public final void showUpdatingView(int appWidgetId, RemoteWeatherData data) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RemoteWeatherData _data = data;
            WidgetMigrator.execute(new Runnable() {
                @Override
                public void run() {
                    showUpdatingView(appWidgetId, _data);
                }
            });
            return;
        }

        // A null data is loaded here. If that also fails, the widget is left unchanged.
        if (data == null) {
            data = loadWeatherData(appWidgetId);
            if (data == null) {
                return;
            }
        }

        // Asks the cached city to update its weather before drawing the updating layout. A city
        // missing from CityListManager is skipped, but the layout is still drawn from data.
        WeatherData city = CityListManager.findCity(data.city.cityId);
        if (city != null) {
            city.updateWeatherData(new int[0], 8);
        }
        RemoteViews views = new RemoteViews(app.getPackageName(),
                LayoutIds.widget_remote_message_updating);
        views.setTextViewText(ResourceIds.wrv_main_tv_location, data.city.displayName);
        views.setTextViewText(ResourceIds.wrv_main_tv_des,
                app.getString(StringResources.Wech_updatingData));

        // This builds the same refresh and body-tap intents, with the same request codes, as the
        // non-full branch of updateWidget.
        Intent it = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        it.setClass(app, WeatherWidgetService.class);
        it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? ServicePendingIntents.getForegroundService(app, 300000 + appWidgetId, it)
                : PendingIntent.getService(app, 300000 + appWidgetId, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(ResourceIds.wrv_func_refresh, pIntent);

        Intent[] intents = WidgetMigrator.lock.createLauncherIntents(data.city.cityId);
        PendingIntent pendingIntent = PendingIntent.getActivities(
                app,
                200000 + appWidgetId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(ResourceIds.wrv_remote_Root, pendingIntent);

        if (WidgetMigrator.ready) {
            views.setViewVisibility(ResourceIds.wrv_remote_AppWidgetId, View.VISIBLE);
            views.setTextViewText(ResourceIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Used by updateWidget when no theme is stored for the widget.
     */
    public abstract WidgetStyle defaultTheme();

    /**
     * w and h are in pixels after the inset, and both are greater than 1.
     */
    public abstract void drawWidget(int appWidgetId, WidgetStyle theme, RemoteWeatherData data, float w, float h);




    /**
     * Registered by updateWidget while a theme file is missing. Only the complete and reset
     * callbacks act, and only for the download whose trackId equals this theme's styleName.
     */
    public static final class ThemeListener implements DownloadManager.DownloadListener {

        public final BaseWidget widget;
        public final WidgetStyle theme;
        public final int appWidgetId;

        public ThemeListener(BaseWidget widget, int appWidgetId, WidgetStyle theme) {
            this.widget = widget;
            this.appWidgetId = appWidgetId;
            this.theme = theme;
        }

        @Override
        public void onDownloadQueued(String trackId) {

        }

        @Override
        public void onDownloadPending(String trackId) {

        }

        @Override
        public void onDownloadStart(String trackId) {

        }

        @Override
        public void onDownloadProgress(String trackId) {

        }

        @Override
        public void onDownloadFailed(String trackId, int errCode) {

        }

        @Override
        public void onDownloadComplete(String trackId) {
            // Removal runs as its own executor task. A full update is then queued, which redraws
            // the widget now that the theme file exists.
            if (trackId.equals(theme.styleName)) {
                WidgetMigrator.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager.listeners) {
                            DownloadManager.listeners.remove(ThemeListener.this);
                        }
                    }
                });
                WidgetMigrator.execute(new WidgetUpdateTask(widget, appWidgetId, true));
            }
        }

        @Override
        public void onDownloadReset(String trackId) {
            // A reset download of this theme is queued again, so the listener stays registered
            // until it completes.
            if (trackId.equals(theme.styleName)) {
                DownloadManager.enqueue(theme);
            }
        }

        /**
         * Only appWidgetId is compared, so listeners for the same widget are equal whatever their
         * theme. hashCode uses the same field.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ThemeListener that = (ThemeListener) o;
            return appWidgetId == that.appWidgetId;
        }




        @Override
        public int hashCode() {
            return Objects.hash(appWidgetId);
        }
    }
}
