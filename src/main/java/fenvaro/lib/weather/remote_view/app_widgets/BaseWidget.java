/*
 * Base app-widget provider that forwards system widget events to the widget instances kept by
 * app.widget2.BaseWidget. An options change queues an update task for the matching instance, a
 * deletion clears settings for every deleted id on every instance, and an update refreshes all
 * instances and logs how many ids were added.
 */
package fenvaro.lib.weather.remote_view.app_widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.ListenerRegistry;
import app.widget.WidgetMigrator;

import app.widget2.WidgetUpdateTask;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.ArrayList;
import java.util.Set;

public class BaseWidget extends AppWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        app.widget2.BaseWidget instance = app.widget2.BaseWidget.findWidget(appWidgetId);
        if (instance != null) {
            WidgetMigrator.execute(new WidgetUpdateTask(instance, appWidgetId, true));
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        Set<app.widget2.BaseWidget> apps = app.widget2.BaseWidget.instances;
        // Loops over a snapshot of the shared instance set rather than the set itself.
        for (app.widget2.BaseWidget app : new ArrayList<>(apps)) {
            for (int id : appWidgetIds) {
                app.clearSettings(id);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        app.widget2.BaseWidget.refreshAll();
        if (appWidgetIds != null) {
            ListenerRegistry.MarkerListener l = WidgetMigrator.lock;
            if (l != null) {
                // The count is bucketed: 3 ids log "3" and 12 ids log "10+". The event name uses
                // the runtime subclass name, e.g. AddCount.BaseWidgetAuto.
                String count = appWidgetIds.length >= 10 ? "10+" : "" + appWidgetIds.length;
                String name = "AppWidgetTheme";
                String event = "AddCount." + getClass().getSimpleName();
                l.getClass();
                WeatherAppBase.AnalyticsLogger.logEvent(name, event, count);
            }
        }
    }
}
