/*
 * Compares tomorrow's high temperature with today's for the selected city and posts a one-off
 * notification when the change reaches a threshold the user set. refresh runs check on
 * WeatherAppBase.logger rather than on the calling thread. The notification id is derived from the
 * channel id, so a new reminder replaces the one already shown.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.weather.DailyForecast;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;
import ui.prefs.UiPrefs;

/**
 * Tells the user when tomorrow's high for the selected city is at least noti.temp.warmer degrees
 * above today's, or at least noti.temp.colder below it (0 turns that side off). Tapping it opens
 * the city (WeatherServiceBase.createIntentFor).
 */
public final class TemperatureReminder extends NotificationBase {
    /**
     * Also the source of notificationId, so the channel and the notification id stay tied
     * together.
     */
    public static final String CHANNEL_ID = "W2021_TEMP_REMIND_CHANNEL_ID";
    public final int notificationId;
    /**
     * Held in a field, so each refresh hands the executor the same task object.
     */
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };
    /**
     * A cleared alert setting triggers a new check.
     */
    public final UiPrefs.NotiPrefs.AlertListener thresholdListener = new UiPrefs.NotiPrefs.AlertListener() {
        @Override
        public void onCleared() {
            refresh();
        }
    };

    public TemperatureReminder(WeatherServiceBase service) {
        super(service);
        // String.hashCode is fixed for a given string, so the id stays the same across runs and
        // cancel can find the posted notification.
        notificationId = CHANNEL_ID.hashCode();
    }

    /** Posts the reminder when the condition holds; returns whether it did. */
    public boolean check() {
        // Index 0 is the warmer threshold and index 1 the colder one, in degrees; 0 or less turns
        // that side off.
        int[] thresholds = UiPrefs.NotiPrefs.onDailyPush();
        int warmer = thresholds[0], colder = thresholds[1];
        WeatherData city = CityListManager.findCity(CityIdUtils.getSelectedCityId());
        // Returns before any forecast is read when both sides are off or when no city matches the
        // selected id.
        if ((warmer <= 0 && colder <= 0) || city == null) return false;
        ArrayList<DailyForecast> days = city.selector.getDailyForecasts(2);
        // Needs today and tomorrow; with fewer daily forecasts there is nothing to compare.
        if (days.size() < 2) return false;
        // Tomorrow minus today: highs of 20 and 24 give +4, and highs of 20 and 15 give -5.
        double diff = days.get(1).hiTemp - days.get(0).hiTemp;
        int text;
        // Warmer is tested first. With warmer 3 and a diff of +4 this branch is taken; with colder
        // 5 and a diff of -5, -diff is 5 and the next branch is taken.
        if (warmer > 0 && diff >= warmer) {
            text = R.string.wrv_temp_remind_warmer;
        } else if (colder > 0 && -diff >= colder) {
            text = R.string.wrv_temp_remind_colder;
        } else {
            return false;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also returns when the service reports that it cannot post notifications, so no channel
        // is created then.
        if (manager == null || !service.canPostNotifications()) return false;
        // Channels exist from Android O on; creating one that already exists does not add a
        // second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, service.getString(R.string.wrv_channel_temp_remind), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The difference is converted as a difference, without the +32 offset: +4 gives "4°" in
        // Celsius and 4 × 1.8 = 7.2, rounded to "7°", in Fahrenheit.
        String degrees = Math.round(UiPrefs.UnitPrefs.isCelsius() ? Math.abs(diff) : Math.abs(diff) * 1.8) + "°";
        // The pending intent uses notificationId as its request code, and FLAG_UPDATE_CURRENT
        // makes a later reminder replace the intent's extras. Auto-cancel removes the notification
        // once it is tapped.
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.wrv_ic_notification)
                .setAutoCancel(true)
                .setContentTitle(city.cityData.displayName)
                .setContentText(service.getString(text, degrees))
                .setContentIntent(PendingIntent.getActivity(service, notificationId, service.createIntentFor(city.cityData.cityId), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // Reusing the same id replaces any reminder still shown.
        manager.notify(notificationId, notification);
        return true;
    }

    @Override
    public final void start() {
        // Adding the same listener object on start and removing it on stop keeps the pair
        // balanced.
        UiPrefs.NotiPrefs.alertListeners.add(thresholdListener);
    }

    @Override
    public final void stop() {
        UiPrefs.NotiPrefs.alertListeners.remove(thresholdListener);
    }

    @Override
    public final void refresh() {
        // The check reads preferences and forecasts, so it runs on the executor and not on the
        // caller's thread.
        WeatherAppBase.logger.execute(checkTask);
    }

    @Override
    public final void cancel() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes down only this job's notification id.
        if (manager != null) manager.cancel(notificationId);
    }

    /**
     * The reminder text does not depend on configuration, so nothing is redone here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }
}
