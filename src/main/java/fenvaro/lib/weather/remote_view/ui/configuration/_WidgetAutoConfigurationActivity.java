/*
 * Configuration activity whose getWidgetType returns 1; all behaviour comes from the base class.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

public class _WidgetAutoConfigurationActivity extends _BaseWidgetConfigurationActivity {
    @Override
    public final int getWidgetType() {
        return 1;
    }
}
