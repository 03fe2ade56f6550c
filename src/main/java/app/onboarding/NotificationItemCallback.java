/*
 * Empty implementation of the notification settings callback that adds no behaviour of its own.
 */
package app.onboarding;

import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;

public final class NotificationItemCallback implements NotificationWeatherSettingsItem.NotificationCallback {

}
