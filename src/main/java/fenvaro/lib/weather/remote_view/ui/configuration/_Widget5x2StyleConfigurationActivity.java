/*
 * Configuration activity whose getWidgetType returns 2; all behaviour comes from the base class.
 */
package fenvaro.lib.weather.remote_view.ui.configuration;

public class _Widget5x2StyleConfigurationActivity extends _BaseWidgetConfigurationActivity {
    @Override
    public final int getWidgetType() {
        return 2;
    }
}
