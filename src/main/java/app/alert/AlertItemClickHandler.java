/*
 * Routes a tap on an alert list row to the helper's detail view, picking the alert or earthquake
 * detail from the row's tag and animating the change.
 */
package app.alert;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

import app.weather.GeoLocation;
import app.weather.WeatherAlert;

public final class AlertItemClickHandler implements ItemViewHolder.OnItemClickListener {
    public final AlertSceneHelper.AlertListAdapter adapter;

    public AlertItemClickHandler(AlertSceneHelper.AlertListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(ItemViewHolder holder) {
        AlertSceneHelper helper = this.adapter.helper;
        // Taps are ignored while a detail is already shown, while the slide is running, or while
        // the helper's attached flag is false.
        if (!helper.detailVisible && !helper.slideAnimator.animator.isRunning() && helper.attached) {
            Object tag = holder.tag;
            if (tag instanceof WeatherAlert) {
                helper.showAlertDetail((WeatherAlert) tag, true);
            } else if (tag instanceof GeoLocation) {
                helper.showForecastDetail((GeoLocation) tag, true);
            }
        }
    }
}
