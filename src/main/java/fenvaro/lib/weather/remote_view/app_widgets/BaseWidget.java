package fenvaro.lib.weather.remote_view.app_widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.ListenerRegistry;
import app.widget.WidgetMigrator;

import app.widget2.WidgetController;
import app.widget2.WidgetUpdateTask;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.ArrayList;
import java.util.Set;

public class BaseWidget extends AppWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Size changes are ignored for widget ids that have no controller.
        WidgetController instance = WidgetController.find(appWidgetId);
        if (instance != null) {
            WidgetMigrator.execute(new WidgetUpdateTask(instance, appWidgetId, true));
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        Set<WidgetController> apps = WidgetController.instances;
        // A copy is iterated because deleting widgets may change the live instance set.
        for (WidgetController app : new ArrayList<>(apps)) {
            for (int id : appWidgetIds) {
                app.onWidgetDeleted(id);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // All widgets are refreshed, not only the ids passed in.
        WidgetController.refreshAll();
        if (appWidgetIds != null) {
            ListenerRegistry.MarkerListener l = WidgetMigrator.lock;
            if (l != null) {
                // Counts are capped in the log, so 3 ids log "3" and 12 log "10+".
                String count = appWidgetIds.length >= 10 ? "10+" : "" + appWidgetIds.length;
                String name = "AppWidgetTheme";
                // The event name uses the subclass name, so each widget style is logged
                // separately.
                String event = "AddCount." + getClass().getSimpleName();
                ((WeatherAppBase.WidgetIdPicker) l).getClass();
                WeatherAppBase.Analytics.logEvent(name, event, count);
            }
        }
    }
}
