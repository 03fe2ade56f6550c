/*
 * Shows a compact weather card as an overlay dialog once a day, at the time stored under
 * push.daily. On a single-thread executor, scheduleTask cancels any pending futures and schedules
 * a data refresh shortly before the push time and notifyTask at it. notifyTask shows the dialog
 * under tryLock and then reruns scheduleTask for the next day. Preference changes reach
 * pushListener, which also reruns scheduleTask, and stop shuts the executor down for good.
 */
package app.notification;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;

import ui.prefs.UiPrefs;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class DailyPushScheduler extends NotificationBase {
    public static final int DEFAULT_ID;
    public final ScheduledThreadPoolExecutor executor;
    public final SimpleDateFormat timeFormat;
    public final Runnable scheduleTask;
    public final WeatherRefreshTask refreshTask;
    public final ReentrantLock lock;
    public final Runnable notifyTask;
    public final UiPrefs.NotiPrefs.AlertListener pushListener;
    private ScheduledFuture<?> refreshFuture;
    private ScheduledFuture<?> notifyFuture;

    static {
        DEFAULT_ID = 0;
    }

    public DailyPushScheduler(fenvaro.lib.weather.base.base_service.WeatherServiceBase weatherServiceBase) {
        super(weatherServiceBase);
        // A single thread, so the refresh and the push never run concurrently with each other.
        executor = new ScheduledThreadPoolExecutor(1);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        pushListener = new UiPrefs.NotiPrefs.AlertListener() {
            @Override
            public void onChanged() {
                WeatherAppBase.logger.execute(scheduleTask);
            }
        };
        // Synchronized on this Runnable, so reschedules from start, the preference listener and
        // notifyTask do not interleave their updates of the two futures.
        scheduleTask = new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    // cancel(false) lets a task that is already running finish; only pending runs
                    // are dropped.
                    if (refreshFuture != null) refreshFuture.cancel(false);
                    if (notifyFuture != null) notifyFuture.cancel(false);
                    // A null time means daily push is off; the futures were already cancelled, so
                    // nothing stays scheduled.
                    String time = UiPrefs.getPrefs().getString("push.daily", null);
                    if (time == null) {
                        return;
                    }
                    // Stored times lack seconds; for example, 07:30 becomes 07:30:00 to match the
                    // HH:mm:ss pattern.
                    String target = time + ":00";
                    // Both times are parsed on the same base day, so comparing t and c compares
                    // only the time of day.
                    String ct = timeFormat.format(new Date());
                    long t = timeFormat.parse(target).getTime();
                    long c = timeFormat.parse(ct).getTime();
                    // Move the push time forward by days until it lies after the current time of day.
                    while (t <= c) {
                        // Both values lie within one day, so at most one day is added, and equal
                        // times also move a full day later. For example, a target of 07:30:00 at
                        // 21:15:00 gives a delay of 10 h 15 min, or 36,900,000 ms.
                        t += 1000 * 60 * 60 * 24;
                    }
                    long delay = t - c;
                    // Within the last minute no refresh is scheduled. When delay is under ten
                    // minutes, refreshDelay can be negative, which the executor runs at once: a
                    // delay of 300,000 gives a value between -300,000 and 239,999.
                    if (delay >= 60000) {
                        // Refresh the weather data between ten and one minutes before the push.
                        long refreshDelay = delay - 600000L + new Random().nextInt(540000);
                        refreshFuture = executor.schedule(refreshTask, refreshDelay, TimeUnit.MILLISECONDS);
                    }
                    // A time that fails to parse lands in the empty catch below, leaving no push
                    // scheduled.
                    notifyFuture = executor.schedule(notifyTask, delay, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }
        };
        refreshTask = new WeatherRefreshTask();
        lock = new ReentrantLock();
        notifyTask = new Runnable() {
            @Override
            public void run() {
                // A run that finds the lock held skips the dialog rather than waiting.
                if (lock.tryLock()) {
                    try {
                        showDailyDialog(DailyPushScheduler.this);
                    } catch (Throwable e) {
                    } finally {
                        lock.unlock();
                    }
                }
                // Rescheduling happens after every run, even a skipped or failed one; at 07:30:00
                // the target is no longer after now, so the next push lands a day later.
                WeatherAppBase.logger.execute(scheduleTask);
            }
        };
    }

    public static void showDailyDialog(DailyPushScheduler scheduler) {
        if (WeatherAppBase.isAppInForeground()) {
            return;
        }
        String time = UiPrefs.getPrefs().getString("push.daily", null);
        if (time != null) {
            // Without overlay permission, the daily push setting is cleared through
            // setDailyPush(null) and nothing is shown.
            if (!Settings.canDrawOverlays(scheduler.service.getApplicationContext())) {
                UiPrefs.NotiPrefs.setDailyPush(null);
                return;
            }
            WeatherData weatherInfo = CityListManager.findCity(CityIdUtils.getSelectedCityId());
            if (weatherInfo == null) {
                return;
            }
            AlertDialog[] alertDialogs = new AlertDialog[1];
            CardView view = scheduler.service.createCompactCardView(weatherInfo, alertDialogs);
            if (view == null) {
                return;
            }
            // Dialog work is posted to the main looper because this runs on the executor thread.
            new Handler(Looper.getMainLooper()).post(new DailyDialogShower(scheduler, alertDialogs, view));
        }
    }

    @Override
    public final void start() {
        UiPrefs.NotiPrefs.alertListeners.add(pushListener);
        WeatherAppBase.logger.execute(scheduleTask);
    }

    @Override
    public final void stop() {
        UiPrefs.NotiPrefs.alertListeners.remove(pushListener);
        executor.remove(refreshTask);
        executor.remove(notifyTask);
        // Delayed tasks still queued at shutdown are discarded, and a shut-down executor accepts
        // no new tasks.
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        executor.shutdown();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void cancel() {
    }
}
