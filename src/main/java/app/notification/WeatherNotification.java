/*
 * Keeps the ongoing weather notification up to date. Changes to the city list, changes to the
 * style and configuration changes all lead to update. update builds a WeatherNotifier.NotifyTask
 * and either runs it through WidgetMigrator.execute or parks it as WeatherNotifier.queuedTask.
 * start must run before the listeners take effect, and stop removes them again.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.notification2.WeatherNotifier;
import app.weather2.CityListManager;
import app.widget.ListenerRegistry;
import app.widget.WidgetMigrator;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;
import ui.prefs.UiPrefs;

/**
 * The ongoing weather notification (preference noti.weather?, on by default) for the selected
 * city (noti.cityId, else the default city). It is redrawn on each refresh, when a city's weather
 * changes and when its style changes.
 */
public final class WeatherNotification extends NotificationBase {
    public static final String CHANNEL_ID = "W2021_NOTIFICATION_WEATHER";
    public final int notificationId;
    /**
     * Made once per notification, so addListener in start and removeListener in stop get the same
     * object.
     */
    public final WeatherChangeListener cityListener = new WeatherChangeListener(this);
    public final ListenerRegistry.Listener styleListener = new ListenerRegistry.Listener() {
        @Override
        public void onUpdate() {
            refresh();
        }
    };
    /**
     * Calls update with refreshing false, unlike refresh, which passes true.
     */
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            update(false);
        }
    };

    public WeatherNotification(WeatherServiceBase service) {
        super(service);
        notificationId = CHANNEL_ID.hashCode();
    }

    /** Queues one NotifyTask; WeatherNotifier runs them one at a time, keeping only the latest waiting. */
    public void update(boolean refreshing) {
        // With the preference off, the notification is taken down and no task is built; the
        // preference is read again on every update.
        if (!UiPrefs.getPrefs().getBoolean("noti.weather?", true)) {
            cancel();
            return;
        }
        // The city id is read now, so the task shows whichever city is selected at the moment it
        // is built.
        int cityId = CityIdUtils.getSelectedCityId();
        WeatherNotifier.NotifyTask task = new WeatherNotifier.NotifyTask(service.getString(R.string.app_name),
                R.drawable.wrv_ic_notification, cityId, notificationId, refreshing);
        // The class lock makes the check of runningTask and the write to it one step, so two
        // threads cannot both start a task.
        synchronized (WeatherNotifier.class) {
            // No task running: this one becomes the running task and is started at once.
            if (WeatherNotifier.runningTask == null) {
                WeatherNotifier.runningTask = task;
                WidgetMigrator.execute(task);
            } else {
                // This overwrites any task already waiting, so a burst of updates ends with only
                // the newest one run.
                WeatherNotifier.queuedTask = task;
            }
        }
    }

    @Override
    public final void start() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android O there are no channels, and the notification manager is not needed until
        // a task posts.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.wrv_channel_weather), NotificationManager.IMPORTANCE_LOW);
            // Low importance with no sound keeps the ongoing notification silent when it is
            // redrawn.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        // The listeners are registered after the channel exists, so the first redraw they cause
        // has a channel to post to.
        CityListManager.addListener(cityListener);
        ListenerRegistry.listeners.add(styleListener);
    }

    @Override
    public final void stop() {
        // The notification itself stays up; only cancel removes it.
        CityListManager.removeListener(cityListener);
        ListenerRegistry.listeners.remove(styleListener);
    }

    @Override
    public final void refresh() {
        // The preference read and the task building in update run on the executor, not on the
        // caller's thread.
        WeatherAppBase.logger.execute(new Runnable() {
            @Override
            public void run() {
                update(true);
            }
        });
    }

    @Override
    public final void cancel() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(notificationId);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Strings and styling can depend on configuration, so the notification is rebuilt.
        refresh();
    }
}
