/*
 * An entrance row for the notification style. A click opens the widgets fragment created with
 * argument 1, and the shown value is read again from WeatherNotifier each time the row is
 * attached.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util2.ClickGuard;

import app.res.StringResources;

import app.notification2.WeatherNotifier;

public class NotificationThemeSettingsItem extends EntranceSettingsItem {
    public NotificationThemeSettingsItem(@NonNull Context context) {
        super(context);
        init();
    }

    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NotificationThemeSettingsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so that the fragment is not queued twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                mActivity.enqueueFragment(mActivity.createWidgetsFragment(1));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // The label is refreshed on every attach, so a theme change made while the row was
        // off-screen shows up when it returns.
        setText(StringResources.w_Settings_notification_style, WeatherNotifier.currentTheme().labelRes);
        super.onAttachedToWindow();
    }
}
