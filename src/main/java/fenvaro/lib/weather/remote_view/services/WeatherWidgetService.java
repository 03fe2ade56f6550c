/*
 * Runs a short-lived foreground service that acts on widget taps. On creation it posts a silent,
 * ongoing notification on Android O and later. Each start command reads the widget id and action
 * from the intent. A change-location action moves the widget to the next city id from
 * WidgetMigrator.lock, or launches that object's start intents when the id does not change. A
 * refresh action only shows the widget's updating view. Every command, including one with a null
 * or unusable intent, re-arms a single delayed stopRunnable on handler, so the service stops
 * itself 10 seconds after the most recent command.
 */
package fenvaro.lib.weather.remote_view.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;


import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.HashSet;
import java.util.Set;

import intents.IntentFactory;
import app.res.DrawableIds;
import app.widget.ListenerRegistry;
import app.res.StringResources;
import app.widget.WidgetMigrator;

import app.widget2.BaseWidget;

public class WeatherWidgetService extends Service {
    /**
     * Bound to the looper of the thread that constructs the service, which for a system-created
     * service is the main thread; stopRunnable runs there.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * One shared instance, so removeCallbacks in onStartCommand can cancel the pending stop before
     * posting a new one, leaving at most one stop scheduled.
     */
    public Runnable stopRunnable = new Runnable() {
        @Override
        public final void run() {
            WeatherWidgetService.this.stopSelf();
        }
    };

    public final void startForegroundNotification(Service serviceShadow) {
        // Before Android O there are no notification channels and this method never calls
        // startForeground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) serviceShadow.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "Widget Update Service";
        String channelName = getApplication().getString(StringResources.Wech_widget_setup_title);
        // Low importance plus a null sound keeps the notification silent.
        NotificationChannel channel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);

        // The builder must use the same channel id as the channel created above, or the
        // notification has no channel to post to on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(serviceShadow, channelId);
        builder.setShowWhen(false);
        builder.setSmallIcon(DrawableIds.wrv_func_refresh);
        builder.setContentTitle(serviceShadow.getString(StringResources.Wech_widget_setup_title));
        builder.setContentText(serviceShadow.getString(StringResources.Wech_updatingData));

        Notification notification = builder.build();
        // ongoing and not clearable by the user
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // startForeground needs a non-zero notification id.
        serviceShadow.startForeground(10003, notification);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Any failure to go foreground is only printed, so the service still accepts commands.
        try {
            startForegroundNotification(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Passing true also removes the ongoing notification as the service ends.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        HashSet<ListenerRegistry.Listener> listeners = ListenerRegistry.listeners;
        Set<BaseWidget> widgets = BaseWidget.instances;
        // The intent is null when the system restarts the service under START_STICKY, and a
        // missing extra yields -1; both cases skip to rescheduling the stop.
        if (intent != null) {
            String actionType = intent.getAction();
            if (actionType != null) {
                int widgetId = intent.getIntExtra("appWidgetId", -1);
                if (widgetId != -1) {
                    BaseWidget widget = BaseWidget.findWidget(widgetId);
                    if (widget != null) {
                        if (actionType.equals("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION")) {
                            int oldId = BaseWidget.getCityId(widgetId);
                            // A different id is saved for this widget and the widget is redrawn;
                            // an unchanged id instead opens the activities from
                            // createStartIntents.
                            int newId = WidgetMigrator.lock.nextCityId(oldId);
                            if (newId != oldId) {
                                BaseWidget.saveCityId(widgetId, newId);
                                widget.showUpdatingView(widgetId, null);
                            } else {
                                Intent[] intents = WidgetMigrator.lock.createStartIntents();
                                // Starting activities from a non-activity context requires
                                // FLAG_ACTIVITY_NEW_TASK on the first intent of the array.
                                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                WidgetMigrator.appContext.startActivities(intents);
                            }
                        } else if (actionType.equals("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA")) {
                            widget.showUpdatingView(widgetId, null);
                        }
                    }
                }
            }
        }

        // stop the service 10 seconds after the last command
        handler.removeCallbacks(stopRunnable);
        // Example: commands at 0 s and 7 s; the first stop is removed, so stopSelf runs at 17 s.
        handler.postDelayed(stopRunnable, 10_000);
        // Asks the system to recreate the service after it is killed, which delivers the null
        // intent handled above.
        return Service.START_STICKY;
    }

    /**
     * Binding is not supported; the service is only started.
     */
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
