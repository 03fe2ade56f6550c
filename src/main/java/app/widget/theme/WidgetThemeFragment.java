/*
 * Theme picker for configuring one app widget. onCreate reads the widget id from the fragment
 * arguments and finishes the host activity if it is missing. Titles and style lists come from the
 * widget type of a _BaseWidgetConfigurationActivity host. Applying a style saves it for the widget
 * and queues a refresh if the widget is found. It then returns RESULT_OK, finishes the activity
 * and logs the choice.
 */
package app.widget.theme;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;


import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.ui.configuration._BaseWidgetConfigurationActivity;

import java.util.ArrayList;

import app.theme.menu.ThemePickerFragment;
import app.widget.ListenerRegistry;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;
import app.widget2.BaseWidget;
import app.widget2.WidgetUpdateTask;

public class WidgetThemeFragment extends ThemePickerFragment {
    /**
     * -1 means no widget id; applyTheme then does nothing.
     */
    public int selectedWidgetId = -1;

    @Override
    public final String[] getThemeTitles() {
        FragmentActivity activity = getActivity();
        // Titles and lists stay parallel: one entry each inside a configuration activity, none
        // elsewhere.
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            int wTp = ((_BaseWidgetConfigurationActivity) activity).getWidgetType();
            return new String[]{WidgetStyle.getTypeTitle(wTp)};
        }
        return new String[]{};
    }

    @Override
    public final ArrayList<WidgetStyle>[] getThemeLists() {
        FragmentActivity activity = getActivity();
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            int wTp = ((_BaseWidgetConfigurationActivity) activity).getWidgetType();
            return new ArrayList[]{WidgetStyle.getStylesByType(wTp)};
        }
        return new ArrayList[]{};
    }

    @Override
    public final WidgetStyle getCurrentTheme() {
        return BaseWidget.getTheme(selectedWidgetId);
    }

    @Override
    public final void applyTheme(WidgetStyle style) {
        if (selectedWidgetId != -1) {
            BaseWidget.saveTheme(selectedWidgetId, style);
            int widgetId = selectedWidgetId;
            // The style is already saved, so a missing widget only skips the refresh.
            BaseWidget widget = BaseWidget.findWidget(widgetId);
            if (widget != null) {
                WidgetMigrator.execute(new WidgetUpdateTask(widget, widgetId, true));
            }
            Activity activity = getActivity();
            if (activity != null && activity.getIntent() != null) {
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                activity.finish();
            }
            WeatherAppBase.AnalyticsLogger.logEvent("AppWidgetTheme", "ThemeSelect", style.styleName);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The assignment inside the condition stores the id. With no arguments or no id the
        // activity finishes, and selectedWidgetId stays -1.
        if (bundle == null || (selectedWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)) == -1) {
            Activity activity = getActivity();
            if (activity != null)
                activity.finish();
        }
    }
}
