/*
 * Posts weather alerts for the selected city as a notification and, when allowed, as an overlay
 * dialog. start registers AlertCityListener with CityListManager. A city-list change with bit 0x20
 * for the selected city, or a refresh call, runs alertTask on the WeatherAppBase.logger executor.
 * alertTask takes the lock with tryLock and calls showAlert, which applies the foreground,
 * three-day and hour-of-day checks before delivering and recording the push time in preferences.
 * stop unregisters the listener, and cancel removes the posted notification.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;

import app.weather.WeatherAlert;
import ui.prefs.UiPrefs;
import app.res.StringResources;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import cn.qhonor.ntdqzbthz.R;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class AlertNotifier extends NotificationBase {
    public static final int DEFAULT_ID;
    public final int notificationId;
    public final AlertCityListener alertListener;
    /**
     * Guards showAlert; a run that finds it held returns at once instead of waiting, so
     * overlapping triggers do not deliver twice.
     */
    public final ReentrantLock lock;
    public final Runnable alertTask;

    static {
        DEFAULT_ID = 0;
    }

    public AlertNotifier(fenvaro.lib.weather.base.base_service.WeatherServiceBase weatherServiceBase) {
        super(weatherServiceBase);
        alertListener = new AlertCityListener(this);
        lock = new ReentrantLock();
        alertTask = new Runnable() {
            @Override
            public void run() {
                if (lock.tryLock()) {
                    try {
                        showAlert(AlertNotifier.this);
                    } catch (Throwable e) {
                        // Errors are swallowed, so the finally block still releases the lock and
                        // the executor thread carries on.
                        int id = DEFAULT_ID;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        };
        // Derived from the channel name and the service version code. The same value is the
        // notification id and the PendingIntent request code, so cancel removes what showAlert
        // posted.
        this.notificationId = Objects.hash("W2021_ALERT_PUSH_CHANNEL_ID", weatherServiceBase.versionCode);
    }

    public static void showAlert(final AlertNotifier notifier) {
        if (WeatherAppBase.isAppInForeground()) {
            return;
        }
        HashSet<UiPrefs.NotiPrefs.PushListener> listeners = UiPrefs.NotiPrefs.pushListeners;
        // A missing timestamp reads as 0, so the first alert is never throttled; a stored time
        // later than now, as after the clock is set back, does not block either.
        long push = UiPrefs.getPrefs().getLong("noti.alert.last", 0L);
        long now = System.currentTimeMillis();
        // At most one alert push within three days.
        if (push < now && now < push + 259200000L) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Pushes are allowed only from 07:00 to 22:59 local time; at 23:10 the hour is 23 and the
        // method returns.
        if (hour < 7 || hour > 22) {
            return;
        }
        WeatherData weatherInfo = CityListManager.findCity(CityIdUtils.getSelectedCityId());
        if (weatherInfo == null) {
            return;
        }
        final WeatherAlert weatherAlert = weatherInfo.selector.findCurrentAlert();
        if (weatherAlert != null) {
            // These record whether either path was used; the timestamp is written only then, so a
            // run that delivers nothing leaves the three-day window untouched.
            boolean showed = false;
            boolean noti = false;
            weatherInfo.toString();
            NotificationManager notificationManager = (NotificationManager) notifier.service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification path needs both a NotificationManager and the right to post
            // notifications; the dialog path below is checked independently.
            if (notificationManager != null && notifier.service.canPostNotifications()) {
                Notification notification;
                noti = true;
                Bitmap b = null;
                // On API 26 and later the high-importance channel is created the first time it is
                // found missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("W2021_ALERT_PUSH_CHANNEL_ID") == null) {
                    NotificationChannel channel = new NotificationChannel("W2021_ALERT_PUSH_CHANNEL_ID", notifier.service.getResources().getString(StringResources.w_Settings_alert_with_notification), NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }

                Drawable d = ContextCompat.getDrawable(notifier.service, R.drawable.base_ic_alert_orange);
                if (d != null) {
                    try {
                        // The alert drawable is rendered into a 100 by 100 bitmap for the large
                        // icon; if createBitmap fails, b stays null and no large icon is set.
                        b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(b);
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                    } catch (Exception ignored) {
                    }
                }
                NotificationCompat.Builder de = new NotificationCompat.Builder(notifier.service, "W2021_ALERT_PUSH_CHANNEL_ID");
                de.setSmallIcon(R.drawable.base_ic_alert_orange);
                de.setShowWhen(true);
                de.setAutoCancel(true);
                // -1 is PRIORITY_LOW, which governs devices below API 26, where channels do not
                // exist.
                de.setPriority(-1);
                de.setContentTitle(weatherAlert.title);
                de.setContentText(weatherAlert.description);
                String summary = weatherAlert.severity;
                // Severity is optional and becomes the subtext only when present.
                if (summary != null) {
                    de.setSubText(summary);
                }
                if (b != null) {
                    de.setLargeIcon(b);
                }
                notification = de.build();

                final Intent intent = notifier.service.createIntent(weatherInfo.cityData.cityId, weatherAlert);
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this
                // request code, so the newest alert's intent is used.
                notification.contentIntent = PendingIntent.getActivity(notifier.service, notifier.notificationId, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                notificationManager.notify(notifier.notificationId, notification);
            }
            // The dialog needs the draw-over-other-apps permission and the noti.alert.dialog?
            // preference, which defaults to true.
            if (Settings.canDrawOverlays(notifier.service.getApplicationContext()) && UiPrefs.getPrefs().getBoolean("noti.alert.dialog?", true)) {
                final AlertDialog[] alertDialogs = new AlertDialog[1];
                // The card receives the array before the dialog exists; AlertDialogShower fills it
                // later on the main thread.
                CardView view = notifier.service.createCardView(weatherInfo, weatherAlert, alertDialogs);
                if (view != null) {
                    // showAlert runs on an executor thread, so the dialog work is posted to the
                    // main looper; showed becomes true once posted, whether or not the dialog
                    // later appears.
                    new Handler(Looper.getMainLooper()).post(new AlertDialogShower(notifier, alertDialogs, view));
                    showed = true;
                }
            }
            if (noti || showed) {
                now = System.currentTimeMillis();
                HashSet<UiPrefs.NotiPrefs.PushListener> prefListeners = UiPrefs.NotiPrefs.pushListeners;
                UiPrefs.getPrefs().edit().putLong("noti.alert.last", now).apply();
            }
        } else {
            // Bit 32 equals the 0x20 flag that AlertCityListener watches. When getMissingFlags
            // reports it, updateWeatherData is asked for that part, and nothing is shown on this
            // run.
            if (weatherInfo.getMissingFlags(32) != 0) {
                weatherInfo.toString();
                weatherInfo.updateWeatherData(new int[0], 32);
            } else {
                weatherInfo.toString();
            }
        }
    }

    @Override
    public final void cancel() {
        NotificationManager manager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.cancel(this.notificationId);
    }

    @Override
    public final void start() {
        CityListManager.addListener(this.alertListener);
    }

    @Override
    public final void stop() {
        CityListManager.removeListener(this.alertListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void refresh() {
        // Runs the same guarded task as the city-list trigger, off the calling thread.
        WeatherAppBase.logger.execute(alertTask);
    }

    public static final class AlertCityListener implements CityListManager.CityListListener {
        public final AlertNotifier notifier;

        public AlertCityListener(AlertNotifier notifier) {
            this.notifier = notifier;
        }

        @Override
        public final void onCityListChanged(int flags, WeatherData cityWeather) {
            // Only changes with bit 0x20 set schedule an AlertRefreshTask, which then checks that
            // the city is the selected one.
            if ((flags & 0x20) != 0) {
                WeatherAppBase.logger.execute(new AlertRefreshTask(this, cityWeather));
            }
        }

        /**
         * Weather-only changes do not trigger alerts.
         */
        @Override
        public final void onCityWeatherChanged(int flags, WeatherData cityWeather) {
        }
    }
}
