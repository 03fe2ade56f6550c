/*
 * Starts WeatherService under Robolectric and checks its four jobs: the ongoing weather
 * notification with its alarm, the alert push with its day-only and three-day rules, the daily
 * forecast card with its rescheduling, and the temperature reminder. Each test adds cities through
 * TestCities, runs service code against shadowed system services, and waits with settle or
 * AppWorkers. tearDown waits for background work, restores the time zone and removes the cities so
 * nothing leaks into the next test.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.AppWorkers;
import app.data.executor.TimedResultList;
import app.weather.WeatherAlert;
import app.weather.WeatherDetail;
import app.weather.convert.WeatherCodeMapper;
import app.weather2.WeatherData;
import app.widget.TestCities;
import app.widget.WidgetMigrator;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.service.WeatherService;
import ui.prefs.UiPrefs;

/** The weather service as the system starts it, and the four notification jobs it hosts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private Application app;
    private NotificationManager notifications;
    /**
     * Saved in setUp because localHour replaces the JVM-wide default time zone.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        zone = TimeZone.getDefault();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        inBackground();
    }

    @After
    public void tearDown() {
        // Draining comes first so background tasks finish against the cities and zone this test
        // set up.
        AppWorkers.drain();
        TimeZone.setDefault(zone);
        TestCities.clear();
    }

    /** The app has no visible activity, as when a notification job runs. */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // A cached importance marks the process as not in the foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Makes the local hour of now this value. */
    private static void localHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset is the hour gap from UTC, wrapped to 0..23 and then to -11..12. With UTC hour
        // 20, hour 23 gives +3 h, and hour 10 gives 14 h, which becomes -10 h.
        int offset = ((hour - utc.get(Calendar.HOUR_OF_DAY) + 24) % 24) * 3600_000;
        TimeZone.setDefault(new SimpleTimeZone(offset > 12 * 3600_000 ? offset - 24 * 3600_000 : offset, "Test"));
    }

    private static void settle() {
        // About two seconds of looper idling with 50 ms pauses, for work that passes between
        // background threads and the main thread.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private WeatherService startService() {
        // Created, then started with flags 0 and start id 1 as the system would; the instance is
        // returned for the jobs that need it.
        return Robolectric.buildService(WeatherService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void serviceShowsTheOngoingWeatherAndRearmsItsAlarm() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        long before = System.currentTimeMillis();
        startService();
        settle();
        // The ongoing notification's id is the hashCode of its channel id.
        Notification ongoing = shadowOf(notifications).getNotification(WeatherNotification.CHANNEL_ID.hashCode());
        assertNotNull(ongoing);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(ongoing.contentView);
        assertEquals(1, shadowOf(ongoing.contentIntent).getSavedIntents()[0].getIntExtra("cityId", -1));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // The next alarm must fall at least one hour and less than four hours after the service
        // started.
        assertTrue(at >= before + 3600_000 && at < before + 2 * 7200_000);
    }

    @Test
    public void ongoingWeatherWithoutCitiesSaysSo() {
        startService();
        settle();
        Notification ongoing = shadowOf(notifications).getNotification(WeatherNotification.CHANNEL_ID.hashCode());
        assertEquals(app.getString(R.string.co_no_cities), ongoing.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void alertIsPushedOnceInThreeDaysAndOnlyByDay() throws Exception {
        WeatherData city = TestCities.add(1, "Alpha", 20, 1);
        long now = System.currentTimeMillis();
        ArrayList<WeatherAlert> alerts = new ArrayList<>();
        // The alert runs from an hour ago to five hours ahead, so it is current throughout the
        // test.
        alerts.add(new WeatherAlert(1, now, "a1", "Storm", "Alpha", now - 3600_000, now + 3600_000 * 5, "Storm warning", "Strong winds", "Moderate"));
        city.alertHolder.set(new TimedResultList(now, alerts));
        AlertNotifier notifier = new AlertNotifier(startService());
        // Only the local hour changes between this call and the next: 23:00 must post nothing and
        // 10:00 must post the alert.
        localHour(23);
        AlertNotifier.showAlert(notifier);
        // only the alert's id is counted: the service's ongoing notification may arrive at any time
        assertNull(shadowOf(notifications).getNotification(notifier.notificationId));
        localHour(10);
        AlertNotifier.showAlert(notifier);
        assertEquals("Storm warning", shadowOf(notifications).getNotification(notifier.notificationId).extras.getString(Notification.EXTRA_TITLE));
        notifications.cancelAll();
        // After cancelAll, a repeat call must post nothing, since the last push time was just
        // stored.
        AlertNotifier.showAlert(notifier);
        assertNull(shadowOf(notifications).getNotification(notifier.notificationId));
        // Moving the stored last push four days back lets the next call post again.
        UiPrefs.getPrefs().edit().putLong("noti.alert.last", now - 4 * 86400_000L).apply();
        AlertNotifier.showAlert(notifier);
        assertNotNull(shadowOf(notifications).getNotification(notifier.notificationId));
    }

    @Test
    public void dailyCardIsScheduledAtItsTimeAndShowsTheForecast() throws Exception {
        UiPrefs.UnitPrefs.setSpeedUnit(0); // km/h, as on a fresh install; the prefs outlive a test in this JVM
        // Adds a wind detail (type 13, value 8) to the first day, which the card must show as
        // 8km/h.
        TestCities.add(1, "Alpha", 20, 1).dailyList.get(0).samples.add(
                new WeatherDetail(13, WeatherCodeMapper.getDataIcon(13), "8", WeatherCodeMapper.getDataTextRes(13)));
        // Makes Settings.canDrawOverlays report true, so the card can appear as the dialog checked
        // below.
        ShadowSettings.setCanDrawOverlays(true);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 30);
        // The push time is set 30 minutes ahead as HH:mm. Seconds are dropped and getDelay
        // truncates to whole minutes, hence the 28 to 30 range.
        UiPrefs.getPrefs().edit().putString("push.daily", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))).apply();
        WeatherService service = startService();
        DailyPushScheduler daily = (DailyPushScheduler) service.components.get(3);
        // Waits up to two seconds for at least two queued runs; the largest delay is taken because
        // the queue holds more than one run.
        for (int i = 0; i < 100 && daily.executor.getQueue().size() < 2; i++) Thread.sleep(20);
        long delay = 0;
        for (Runnable task : daily.executor.getQueue()) {
            delay = Math.max(delay, ((ScheduledFuture<?>) task).getDelay(TimeUnit.MINUTES));
        }
        assertTrue(delay >= 28 && delay <= 30);
        HashSet<Runnable> queued = new HashSet<>(daily.executor.getQueue());
        // Runs the card job directly instead of waiting half an hour.
        daily.notifyTask.run();
        settle();
        TextView location = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daily_push_tv_location);
        assertTrue(location.getText().toString().startsWith("Alpha"));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daily_push_RecyclerView);
        TextView wind = rows.getChildAt(0).findViewById(R.id.dialog_daily_push_item_tv_value);
        assertEquals("8km/h", wind.getText().toString());
        // the card queues its next run, and a new time replaces the queued runs instead of adding to them
        AppWorkers.drain();
        int live = live(daily);
        // A run must now be queued that was not there before, showing that the card rescheduled
        // itself.
        assertTrue(live > 0 && !queued.containsAll(daily.executor.getQueue()));
        queued = new HashSet<>(daily.executor.getQueue());
        // Two hours later is a different time, so the queue must change. live must stay equal,
        // showing the old runs were replaced rather than added to.
        at.add(Calendar.HOUR_OF_DAY, 2);
        UiPrefs.NotiPrefs.setDailyPush(String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        AppWorkers.drain();
        assertTrue(!queued.containsAll(daily.executor.getQueue()) && live == live(daily));
    }

    /**
     * Counts only runs that are not cancelled, because a cancelled future may stay in the
     * executor's queue, so the queue size alone would overcount.
     */
    private static int live(DailyPushScheduler daily) {
        int live = 0;
        for (Runnable task : daily.executor.getQueue()) {
            live += ((ScheduledFuture<?>) task).isCancelled() ? 0 : 1;
        }
        return live;
    }

    @Test
    public void temperatureReminderFollowsItsThresholds() throws Exception {
        // Days warm by 5 degrees each: the first day's high is 20 and the second's 25.
        TestCities.add(1, "Alpha", 20, 5);
        TemperatureReminder reminder = new TemperatureReminder(startService());
        // Clears what starting the service posted, so the reminder's id is checked on its own.
        notifications.cancelAll();
        // A first threshold of 6 is above the 5-degree change and posts nothing; 4 is below it,
        // and the reminder reports 5°.
        UiPrefs.NotiPrefs.setTempThresholds(6, 3);
        assertFalse(reminder.check());
        UiPrefs.NotiPrefs.setTempThresholds(4, 3);
        assertTrue(reminder.check());
        assertEquals(app.getString(R.string.wrv_temp_remind_warmer, "5°"),
                shadowOf(notifications).getNotification(reminder.notificationId).extras.getString(Notification.EXTRA_TEXT));
    }
}
