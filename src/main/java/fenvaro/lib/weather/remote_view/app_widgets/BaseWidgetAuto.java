/*
 * Another widget provider variant with no behaviour of its own beyond BaseWidget.
 */
package fenvaro.lib.weather.remote_view.app_widgets;

public class BaseWidgetAuto extends BaseWidget {
}
