/*
 * Carries widget settings from an old on-device database into the current widget caches and also
 * holds app-wide static state that other code reads. migrateLegacyWidgets runs at most once per
 * process because the flag is tested and set under a class lock. If the old database file exists,
 * it reads the entries and saves a notification theme for each notification entry. It maps each
 * 5x2 or auto entry to a style for every widget id currently placed under the matching provider,
 * then publishes those maps to BaseWidget and deletes the old files. execute submits work to a
 * thread pool and hands the resulting Future to a watcher on the holder's singleExecutor.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.util.SparseArray;
import android.util.SparseIntArray;

import android.app.Application;

import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;

import app.db.LegacyWidgetDb;
import app.notification2.WeatherNotifier;
import app.weather3.ExecutorHolder;
import app.widget2.BaseWidget;

import intents.IntentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;

public final class WidgetMigrator {

    /** The app's widget delegate (createUiComponentSettings), read by widgets, buttons and downloads. */
    public static IntentFactory lock;
    /**
     * Shared by every call to execute, so all submitted tasks go to the same pool and the same
     * watcher executor.
     */
    public static final ExecutorHolder executors = new ExecutorHolder();
    public static String lastKey;
    public static boolean ready;
    /**
     * Must be assigned before migrateLegacyWidgets, getTypeTitle or the downloadable WidgetStyle
     * constructor runs, because each of them reads it.
     */
    public static Application appContext;

    /**
     * Calling getClass on a null reference throws NullPointerException, so this fails at once when
     * lock has not been assigned yet.
     */
    public static void ensureLocked() {
        lock.getClass();
    }

    // Carries the styles stored in the old widget database over to the current widgets, then removes the old data.
    public static void migrateLegacyWidgets() {
        boolean alreadyMigrated = LegacyWidgetDb.migrated;
        // The flag is checked again inside the lock and set before any work starts, so a second or
        // concurrent caller returns without doing anything, even if the first run later throws.
        synchronized (LegacyWidgetDb.class) {
            if (!LegacyWidgetDb.migrated) {
                LegacyWidgetDb.migrated = true;
                File databasePath = appContext.getDatabasePath("database.fenvaro.weather.widget.20190307");
                // When the old database file is absent, nothing is read, cached or deleted.
                if (databasePath.exists()) {
                    ArrayList<LegacyWidgetDb.Entry> entries = LegacyWidgetDb.readEntries();
                    Objects.toString(entries);
                    // A null entry list skips all mapping, but the database file and the download
                    // directory are still deleted below.
                    if (entries != null) {
                        SparseArray<WidgetStyle> stylesById = new SparseArray<>();
                        SparseIntArray dataById = new SparseIntArray();
                        for (LegacyWidgetDb.Entry entry : entries) {
                            if ("WEATHER_NOTIFICATION_STYLE".equals(entry.key)) {
                                // Only values 0 to 3 save a notification theme; any other value
                                // saves nothing for this entry.
                                switch (entry.value) {
                                    case 0:
                                        WeatherNotifier.saveTheme(WidgetStyle.notificationSystemDaily);
                                        break;
                                    case 1:
                                        WeatherNotifier.saveTheme(WidgetStyle.notificationSystemHourly);
                                        break;
                                    case 2:
                                        WeatherNotifier.saveTheme(WidgetStyle.notificationBackgroundDaily);
                                        break;
                                    case 3:
                                        WeatherNotifier.saveTheme(WidgetStyle.notificationBackgroundHourly);
                                        break;
                                }
                            }
                            AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
                            if ("WidgetStyle5x2".equals(entry.key)) {
                                WidgetStyle style;
                                // For example, a value of 102 selects warmCabin5x2, while unlisted
                                // values such as 2 or 101 give null, so no widget ids are recorded
                                // for that entry.
                                switch (entry.value) {
                                    case 0:
                                        style = WidgetStyle.metal5x2;
                                        break;
                                    case 1:
                                        style = WidgetStyle.summer5x2;
                                        break;
                                    case 102:
                                        style = WidgetStyle.warmCabin5x2;
                                        break;
                                    case 103:
                                        style = WidgetStyle.greenCity5x2;
                                        break;
                                    case 104:
                                        style = WidgetStyle.tech5x2;
                                        break;
                                    case 105:
                                        style = WidgetStyle.illustration5x2;
                                        break;
                                    case 106:
                                        style = WidgetStyle.wafu5x2;
                                        break;
                                    case 107:
                                        style = WidgetStyle.blackCalendar5x2;
                                        break;
                                    case 108:
                                        style = WidgetStyle.nature5x2;
                                        break;
                                    case 109:
                                        style = WidgetStyle.stamp5x2;
                                        break;
                                    default:
                                        style = null;
                                        break;
                                }
                                // A null result means no registered widget uses this provider, and
                                // the entry is then skipped.
                                BaseWidget widget = BaseWidget.findByProvider(BaseWidget5x2Styles.class);
                                if (style != null && widget != null) {
                                    // Every placed instance of the provider gets the same style
                                    // and entry.data. If ids 7 and 9 are placed and the entry has
                                    // value 103 and data 5, both map to greenCity5x2 and 5. A
                                    // later matching entry overwrites the earlier values for the
                                    // same id.
                                    for (int widgetId : manager.getAppWidgetIds(new ComponentName(appContext, widget.providerClass))) {
                                        stylesById.put(widgetId, style);
                                        dataById.put(widgetId, entry.data);
                                    }
                                }
                            }
                            if ("WidgetAuto".equals(entry.key)) {
                                WidgetStyle style = null;
                                // Only 0 and 2 are mapped; a value of 1 or any other value leaves
                                // style null, so the entry is skipped.
                                if (entry.value == 0) {
                                    style = WidgetStyle.autoBackground;
                                } else if (entry.value == 2) {
                                    style = WidgetStyle.autoTransparent;
                                }
                                BaseWidget widget = BaseWidget.findByProvider(BaseWidgetAuto.class);
                                if (style != null && widget != null) {
                                    for (int widgetId : manager.getAppWidgetIds(new ComponentName(appContext, widget.providerClass))) {
                                        stylesById.put(widgetId, style);
                                        dataById.put(widgetId, entry.data);
                                    }
                                }
                            }
                        }
                        // The caches are replaced only when something was mapped, so an old
                        // database with no usable entries leaves the existing BaseWidget caches
                        // unchanged.
                        if (stylesById.size() > 0) {
                            BaseWidget.themeCache = stylesById;
                        }
                        if (dataById.size() > 0) {
                            BaseWidget.cityCache = dataById;
                        }
                    }
                    // Deletion happens whether or not any entry was mapped, so later launches find
                    // no file and skip migration.
                    databasePath.delete();
                    LegacyWidgetDb.deleteRecursively(new File(appContext.getFilesDir().getAbsolutePath() + "/weather.widget/download"));
                }
            }
        }
    }

    /**
     * Returns as soon as the task is queued, without waiting for it. The pool runs the runnable,
     * and a FutureWatcher wrapping its Future is queued on singleExecutor.
     */
    public static void execute(Runnable runnable) {
        Future<?> subtask;
        Future<?> localSubtask;
        ExecutorHolder holder = executors;
        subtask = holder.threadPool.submit(runnable);
        localSubtask = subtask;
        holder.singleExecutor.execute(new ExecutorHolder.FutureWatcher(localSubtask));
    }
}
