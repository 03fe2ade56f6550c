/*
 * Renders an ongoing weather notification for one city: it inflates the current widget style,
 * binds weather data, lays the views out off-screen and captures collapsed and expanded bitmaps
 * shown through RemoteViews. The small icon may also be replaced with a bitmap of the day's
 * maximum temperature. When data is missing or too short, a plain text notification with a status
 * title is posted instead. The chosen style is kept in the "NotificationWeather" preferences under
 * "theme", written by saveTheme and read by currentTheme. NotifyTask runs one update, waits a
 * second, then starts any task left in queuedTask.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.app.NotificationCompat;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.ui.cos_view._NotificationRootView;

import app.widget2.RemoteWeatherData;

import app.weather3.RemoteWeatherViews;

import app.util2.FormatUtils;

import app.weather2.CityListManager;
import app.weather2.WeatherData;

import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.widget.ListenerRegistry;
import app.res.StringResources;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

import java.lang.reflect.Method;
import java.util.HashSet;

public final class WeatherNotifier {
    /**
     * Static task slots guarded by the WeatherNotifier class lock: runningTask is the task now
     * running, and queuedTask is one waiting to start when it finishes.
     */
    public static WeatherNotifier.NotifyTask queuedTask;
    public static WeatherNotifier.NotifyTask runningTask;

    /**
     * Posts or replaces notification notificationId for cityId on channelId, with three outcomes.
     * With enough forecast data it posts an image notification; with too little, a text
     * notification titled as updating or stale; with no city or no quakeSource, a no-cities title.
     * Nothing is posted when the notification service is unavailable or the render size is not
     * above one pixel.
     */
    public static void showWeatherNotification(int icon, int cityId, int notificationId, String contentText, String channelId, boolean refreshing) {
        System.nanoTime();
        Context context = WidgetMigrator.appContext;
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        if (manager != null) {
            Intent intent = WidgetMigrator.lock.mainIntent("NotificationWeather", "main", cityId);
            // Request code 200000 + notificationId gives one PendingIntent per notification id, so
            // notifications with different ids do not share or overwrite each other's intent.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 200000 + notificationId,
                    new Intent[]{intent}, 167772160);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(icon);
            builder.setContentIntent(pendingIntent);
            builder.setContentText(contentText);
            // Ongoing, so the user cannot swipe it away.
            builder.setOngoing(true);
            builder.setShowWhen(WidgetMigrator.ready);
            int nightMode;
            // Night mode is read from the night bits of the configuration's uiMode; only then is
            // the notification colorized.
            if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                nightMode = 1;
            } else {
                nightMode = 0;
            }

            if (nightMode != 0) {
                builder.setColor(-486539264);
                builder.setColorized(true);
            }

            WeatherData weatherData = CityListManager.findCity(cityId);
            RemoteWeatherData snapshot;
            if (weatherData == null) {
                snapshot = null;
            } else {
                snapshot = new RemoteWeatherData(weatherData);
            }

            if (snapshot != null && snapshot.quakeSource != null) {
                // Rendering needs at least 6 hourly and 7 daily forecasts; anything less falls
                // back to a text notification.
                if (snapshot.hourlyForecasts.size() > 5 && snapshot.dailyForecasts.size() > 6) {
                    String cityName = snapshot.cityData.displayName;
                    WindowManager windowManager = (WindowManager) context.getSystemService("window");
                    Point screenSize = new Point();
                    windowManager.getDefaultDisplay().getRealSize(screenSize);
                    // Example: a 1080 px wide screen at density 2.625 gives width 1080 − 84 = 996
                    // px and height 672 px.
                    float width = screenSize.x - TypedValue.applyDimension(1, 32.0F, Resources.getSystem().getDisplayMetrics());
                    float height = TypedValue.applyDimension(1, 256.0F, Resources.getSystem().getDisplayMetrics());
                    if (!(width <= 1.0F) && !(height <= 1.0F)) {
                        WidgetStyle style = currentTheme();
                        // The status bar icon text is the first day's maximum temperature.
                        String iconText = FormatUtils.formatTempValue(snapshot.dailyForecasts.get(0).maxTemp);
                        _NotificationRootView rootView = (_NotificationRootView) LayoutInflater.from(context)
                                .inflate(style.previewRes, null, false);
                        RemoteWeatherViews.bindWeatherData(rootView, style.zipName, snapshot, true, false);
                        RemoteWeatherViews.loadUiImages(rootView, style.zipName);
                        // Collapsed views on Android 12+ leave less horizontal room
                        float smallWidth = Build.VERSION.SDK_INT >= 31
                                ? width - TypedValue.applyDimension(1, 70.0F, Resources.getSystem().getDisplayMetrics()) : width;
                        // With the example width, API 31 or later gives 996 − 183.75 = 812.25,
                        // truncated to 812 px for the collapsed view; the expanded view uses the
                        // full 996.
                        int heightPx = (int) height;
                        layoutViewSize(rootView, (int) smallWidth, heightPx);
                        // layoutWidget works on the size the view took in layoutViewSize, read
                        // back from its width and height.
                        RemoteWeatherViews.layoutWidget(rootView, rootView.getWidth(), rootView.getHeight());
                        Bitmap smallBitmap = RemoteWeatherViews.captureBitmap(rootView);
                        smallBitmap.getAllocationByteCount();
                        View largeView = null;
                        try {
                            // getResourceName throws when largeLayout is not a valid resource,
                            // leaving largeView null; the collapsed rendering is then captured
                            // again for the expanded view.
                            context.getResources().getResourceName(rootView.largeLayout);
                            largeView = LayoutInflater.from(context).inflate(rootView.largeLayout, null, false);
                        } catch (Exception e) {
                        }

                        Bitmap largeBitmap;
                        if (largeView == null) {
                            largeBitmap = RemoteWeatherViews.captureBitmap(rootView);
                            largeBitmap.getAllocationByteCount();
                        } else {
                            RemoteWeatherViews.bindWeatherData(largeView, style.zipName, snapshot, true, false);
                            RemoteWeatherViews.loadUiImages(largeView, style.zipName);
                            layoutViewSize(largeView, (int) width, heightPx);
                            RemoteWeatherViews.layoutWidget(largeView, largeView.getWidth(), largeView.getHeight());
                            largeBitmap = RemoteWeatherViews.captureBitmap(largeView);
                            largeBitmap.getAllocationByteCount();
                        }

                        // Each bitmap is shown through a RemoteViews built by buildRemoteViews.
                        builder.setCustomContentView(buildRemoteViews(smallBitmap));
                        builder.setCustomBigContentView(buildRemoteViews(largeBitmap));
                        // Styles whose name contains "system" are wrapped in the standard
                        // notification decoration.
                        if (style.styleName.contains("system")) {
                            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                        }

                        Notification notification = builder.build();
                        // Best effort: render the text into the status bar icon
                        try {
                            // The built notification's icon is replaced through a
                            // setSmallIcon(Icon) method found by reflection. Any failure is
                            // swallowed, and the icon passed to the builder is kept. Example: 24
                            // dip at density 2.625 is a 63 px square.
                            Method setSmallIcon = Notification.class.getMethod("setSmallIcon", Icon.class);
                            setSmallIcon.setAccessible(true);
                            int iconSize = (int) TypedValue.applyDimension(1, 24.0F, context.getResources().getDisplayMetrics());
                            View iconView = LayoutInflater.from(WidgetMigrator.appContext).inflate(LayoutIds.widget_remote_string_bitmap, null);
                            ((AppCompatTextView) iconView.findViewById(ResourceIds.wrv_remote_string_bitmap)).setText(iconText);
                            RemoteWeatherViews.measureAndLayout(iconView, iconSize, iconSize);
                            setSmallIcon.invoke(notification, Icon.createWithBitmap(RemoteWeatherViews.captureBitmap(iconView)));
                        } catch (Throwable e) {
                        }

                        manager.notify(notificationId, notification);
                        System.nanoTime();
                    }
                } else {
                    // While a refresh is under way, the city is asked to update and the title says
                    // data is updating; otherwise the title announces stale data.
                    if (refreshing) {
                        WeatherData staleData = CityListManager.findCity(cityId);
                        if (staleData != null) {
                            staleData.updateWeatherData(new int[0], 8);
                        }
                        builder.setContentTitle(context.getString(StringResources.Wech_updatingData));
                    } else {
                        builder.setContentTitle(context.getString(StringResources.Wech_display_stale_data_toast));
                    }

                    manager.notify(notificationId, builder.build());
                }
            } else {
                builder.setContentTitle(context.getString(StringResources.co_no_cities));
                manager.notify(notificationId, builder.build());
            }
        }
    }

    /**
     * Wraps a rendered bitmap in the notification_remote_root layout: the image view shows it, and
     * the sizing view gets left and top padding equal to the bitmap's width and height.
     */
    public static RemoteViews buildRemoteViews(Bitmap bitmap) {
        RemoteViews views = new RemoteViews(WidgetMigrator.appContext.getPackageName(), LayoutIds.notification_remote_root);
        views.setViewPadding(ResourceIds.wrv_remote_Size, bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        views.setImageViewBitmap(ResourceIds.wrv_remote_ImageView, bitmap);
        return views;
    }

    /**
     * Returns the saved notification style, falling back to notificationSystemDaily's name when
     * none was saved; legacy widgets are migrated first.
     */
    public static WidgetStyle currentTheme() {
        WidgetMigrator.migrateLegacyWidgets();
        SharedPreferences preferences = WidgetMigrator.appContext.getSharedPreferences("NotificationWeather", 0);
        HashSet<ListenerRegistry.Listener> listeners = ListenerRegistry.listeners;
        String theme = preferences.getString("theme", WidgetStyle.notificationSystemDaily.styleName);
        return WidgetStyle.stylesByName.get(theme);
    }

    /**
     * Measures and lays out view at width × height inside a temporary FrameLayout, with
     * match-parent width and wrap-content height, then detaches it so it can be captured.
     */
    public static void layoutViewSize(View view, int width, int height) {
        // A view can have only one parent, so it is removed from any current one first; addView
        // would otherwise throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        ViewGroup container = new FrameLayout(WidgetMigrator.appContext);
        container.addView(view, -1, -2);
        RemoteWeatherViews.measureAndLayout(container, width, height);
        TypedValue.applyDimension(1, 40.0F, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(1, 64.0F, Resources.getSystem().getDisplayMetrics());
        view.getWidth();
        view.getHeight();
        container.removeView(view);
    }

    /**
     * Logs the choice and stores it asynchronously under the key that currentTheme reads.
     */
    public static void saveTheme(WidgetStyle style) {
        WeatherAppBase.AnalyticsLogger.logEvent("NotificationWeatherTheme", "ThemeSelect", style.styleName);
        WidgetMigrator.appContext.getSharedPreferences("NotificationWeather", 0).edit().putString("theme", style.styleName).apply();
    }

    /**
     * One notification update; channelId is the same for every task.
     */
    public static final class NotifyTask implements Runnable {
        public final String contentText;
        public final int icon;
        public final int cityId;
        public final String channelId;
        public final int notificationId;
        public final boolean refreshing;

        public NotifyTask(String contentText, int icon, int cityId, int notificationId, boolean refreshing) {
            this.contentText = contentText;
            this.icon = icon;
            this.cityId = cityId;
            this.channelId = "W2021_NOTIFICATION_WEATHER";
            this.notificationId = notificationId;
            this.refreshing = refreshing;
        }

        @Override
        public final void run() {
            Class<WeatherNotifier> lock = WeatherNotifier.class;
            // Failures are swallowed unless WidgetMigrator.ready is set, in which case they
            // propagate after the finally block runs.
            try {
                WeatherNotifier.showWeatherNotification(this.icon, this.cityId, this.notificationId, this.contentText, this.channelId, this.refreshing);
            } catch (Throwable t) {
                if (WidgetMigrator.ready) {
                    throw t;
                }
            } finally {
                try {
                    // The one-second pause spaces consecutive notification updates; an interrupt
                    // only cuts it short.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }

                // Both task slots change under the class lock; the nested synchronized on the same
                // lock is reentrant and cannot deadlock.
                synchronized (lock) {
                    WeatherNotifier.runningTask = null;
                    synchronized (lock) {
                        // Start the task that was queued while this one ran
                        if (WeatherNotifier.runningTask == null) {
                            NotifyTask next = WeatherNotifier.queuedTask;
                            if (next != null) {
                                WeatherNotifier.runningTask = next;
                                WeatherNotifier.queuedTask = null;
                                // The queued task becomes runningTask and is handed to
                                // WidgetMigrator.execute; its own finally block later clears the
                                // slot and starts the next waiting task.
                                WidgetMigrator.execute(next);
                            }
                        }
                    }
                }
            }
        }
    }
}
