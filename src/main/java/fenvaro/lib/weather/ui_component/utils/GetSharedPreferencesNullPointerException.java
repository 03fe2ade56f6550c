/*
 * A NullPointerException subclass carrying only a message, so existing NullPointerException
 * handlers still catch it.
 */
package fenvaro.lib.weather.ui_component.utils;

/** Thrown when the system hands back no preferences file at start. */
public class GetSharedPreferencesNullPointerException extends NullPointerException {
    public GetSharedPreferencesNullPointerException(String message) {
        super(message);
    }
}
