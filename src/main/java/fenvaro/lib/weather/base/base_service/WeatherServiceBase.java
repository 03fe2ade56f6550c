/*
 * Runs as an abstract Android Service that owns a list of notification components and drives them
 * through the service lifecycle: it creates and starts them in onCreate, refreshes them on every
 * start command, forwards configuration changes to them and stops them in onDestroy. The static
 * start() launches whichever subclass is registered in serviceClass. Each onStartCommand also
 * re-arms a single RTC wakeup alarm that starts the same service class again one to two hours
 * later, so refreshes continue without the app. The static instance points at the live service
 * from the end of onCreate until onDestroy. Subclasses only supply the card views and intents.
 */
package fenvaro.lib.weather.base.base_service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import android.app.Service;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.weather2.WeatherData;
import app.notification.AlertNotifier;
import app.notification.NotificationBase;
import app.notification.DailyPushScheduler;
import app.notification.TemperatureReminder;
import app.notification.WeatherNotification;
import app.weather.WeatherAlert;

import java.util.ArrayList;
import java.util.Random;

public abstract class WeatherServiceBase extends Service {
    /**
     * Base delay for the wakeup alarm in milliseconds (3600000, one hour); it is also the
     * exclusive bound of the random extra delay added in onStartCommand.
     */
    public static final int wakeupIntervalMillis;

    static {
        String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
        wakeupIntervalMillis = 3600000;
    }

    /**
     * Returning null means clients cannot bind, so the service runs only through startService and
     * the wakeup alarm.
     */
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set after every component has started and cleared in onDestroy, so component start() calls
     * cannot reach this service through it yet.
     */
    public static WeatherServiceBase instance;
    /**
     * Stays 0 when the package lookup in onCreate throws.
     */
    public int versionCode;
    /**
     * Last scheduled alarm intent, kept so the next onStartCommand can cancel it and leave at most
     * one wakeup pending.
     */
    public PendingIntent wakeupIntent;

    /**
     * Below API 33 there is no runtime notification permission, so true is returned; from 33 on
     * the POST_NOTIFICATIONS grant decides.
     */
    public final boolean canPostNotifications() {
        if (Build.VERSION.SDK_INT < 33)
            return true;
        return this.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when no subclass is registered or the application instance is not yet
     * available.
     */
    public static void start() {
        if (serviceClass == null)
            return;
        final Context appCtx = WeatherAppBase.instance;
        if (appCtx == null)
            return;
        boolean isForeground = WeatherAppBase.isAppInForeground();
        Intent intent = new Intent(appCtx, serviceClass);
        // These extras only tag where the start came from; onStartCommand here passes the intent
        // to super without reading them.
        intent.putExtra("startBy", "WeatherServiceBase.start()");
        intent.putExtra("startTime", System.nanoTime());
        // From API 26 a service cannot be started from the background this way, so the call is
        // dropped unless the app is in the foreground; below 26 it always starts.
        if (Build.VERSION.SDK_INT >= 31 && !isForeground)
            return;
        if (Build.VERSION.SDK_INT >= 26 && !isForeground)
            return;
        appCtx.startService(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Any failure is swallowed, so service creation never fails on the version lookup.
            versionCode = WeatherServiceBase.getPackageInfo_shadow(this.getPackageManager(), getPackageName(), 0).versionCode;
        } catch (Throwable ignored) {
        }
        // Components are started in this order, and the same order is used for refresh,
        // configuration changes and stop.
        components.add(new WeatherNotification(this));
        components.add(new TemperatureReminder(this));
        components.add(new AlertNotifier(this));
        components.add(new DailyPushScheduler(this));
        for (int i = 0; i < components.size(); i++)
            components.get(i).start();
        instance = this;
    }

    @Override
    public final void onDestroy() {
        for (int i = 0; i < components.size(); i++)
            components.get(i).stop();
        // Only clears the static reference if it still points here, so a newer instance that
        // already registered is kept.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (int i = 0; i < components.size(); i++)
            components.get(i).onConfigurationChanged(newConfig);
    }

    /**
     * Looks the package up through the given PackageManager.
     */
    public static PackageInfo getPackageInfo_shadow(PackageManager mPackageManager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return mPackageManager.getPackageInfo(packageName, flags);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including each alarm-triggered one, refreshes all components before the
        // next wakeup is scheduled.
        for (int i = 0; i < components.size(); i++)
            components.get(i).refresh();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            // Cancelling first keeps one pending alarm even if start commands arrive close
            // together.
            if (wakeupIntent != null)
                am.cancel(wakeupIntent);
            Intent i = new Intent(this, this.getClass());
            i.putExtra("startBy", "wakeupIntent");
            // A fixed request code and the same target class make each call resolve to the same
            // PendingIntent, whose extras FLAG_UPDATE_CURRENT overwrites.
            wakeupIntent = PendingIntent.getService(this, 123, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // Fires at now + 3600000 + a random 0..3599999 ms, for example with a draw of 1800000
            // ninety minutes from now, which spreads wakeups across devices.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + wakeupIntervalMillis +
                    new Random().nextInt(wakeupIntervalMillis), wakeupIntent);
        }
        // The Service default start mode is returned.
        return super.onStartCommand(intent, flags, startId);
    }

    public abstract CardView createCardView(WeatherData fd, WeatherAlert alert, AlertDialog[] viewHolders);

    public abstract CardView createCompactCardView(WeatherData fd, AlertDialog[] viewHolders);

    public abstract Intent createIntent(int offsetDay, WeatherAlert alert);

    public abstract Intent createDefaultIntent();

    public abstract Intent createIntentFor(int offsetDay);

    /**
     * Must be assigned by the application before start() is called; while null, start() is a
     * no-op.
     */
    public static Class<? extends WeatherServiceBase> serviceClass;

    public final ArrayList<NotificationBase> components = new ArrayList<>();

}
