/*
 * Theme picker for the notification that offers one list, the styles and title of type -1, reads
 * the current choice from WeatherNotifier, and on apply saves the style there before calling
 * onUpdate on every registered listener.
 */
package app.widget3;

import java.util.ArrayList;
import java.util.HashSet;

import app.notification2.WeatherNotifier;
import app.widget.ListenerRegistry;
import app.widget.WidgetStyle;
import app.theme.menu.ThemePickerFragment;

public class WidgetThemeSource extends ThemePickerFragment {
    @Override
    public final ArrayList<WidgetStyle>[] getThemeLists() {
        return new ArrayList[]{WidgetStyle.getStylesByType(-1)};
    }

    @Override
    public final String[] getThemeTitles() {
        return new String[]{WidgetStyle.getTypeTitle(-1)};
    }

    @Override
    public final WidgetStyle getCurrentTheme() {
        return WeatherNotifier.currentTheme();
    }

    @Override
    public final void applyTheme(WidgetStyle style) {
        WeatherNotifier.saveTheme(style);

        HashSet<ListenerRegistry.Listener> listeners = ListenerRegistry.listeners;
        // Holding the set's lock means code that synchronizes on the same set cannot change it
        // during the loop.
        synchronized (listeners) {
            for (ListenerRegistry.Listener listener : listeners) {
                listener.onUpdate();
            }
        }
    }
}
