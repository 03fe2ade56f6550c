/*
 * A settings row with an on/off switch for weather notifications, built on SwitchSettingsItem.
 * That base reads the initial state through getCurrentSettings and calls onApplySettings after the
 * user toggles. The flag is kept in UiPrefs under a single key. Applying it also notifies every
 * registered alert listener and then calls WeatherServiceBase.start().
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import ui.prefs.UiPrefs;
import app.res.StringResources;

public class NotificationWeatherSettingsItem extends SwitchSettingsItem {
    public NotificationWeatherSettingsItem(Context context) {
        super(context);
    }

    @Override
    public boolean getCurrentSettings() {
        // Defaults to on when the key has never been written.
        return UiPrefs.getPrefs().getBoolean("noti.weather?", true);
    }

    @Override
    public void onApplySettings(boolean value) {
        // The new flag is written before the listeners run and before the service start call, so
        // both come after the stored change.
        UiPrefs.getPrefs().edit().putBoolean("noti.weather?", value).apply();
        for (UiPrefs.NotiPrefs.AlertListener listener : UiPrefs.NotiPrefs.alertListeners) {
            listener.onChanged();
        }
        WeatherServiceBase.start();
    }

    @Override
    public void onLoadSettingsInfo(AppCompatTextView tvTitle, AppCompatTextView tvValue, boolean checked) {
        tvTitle.setText(StringResources.w_Settings_notification_weather);
        // The value line is hidden because the switch itself shows the state.
        tvValue.setVisibility(View.GONE);
    }

    public interface NotificationCallback {
    }

    private NotificationCallback callback;

    public void setCallback(NotificationCallback callback) {
        this.callback = callback;
    }

    public NotificationWeatherSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationWeatherSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationWeatherSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
