package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Marks every page console message as handled, so nothing reaches the WebView's default console
 * log.
 */
public final class ConsoleChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Page console output is consumed here and not passed on
        consoleMessage.message();
        return true;
    }
}
