/*
 * Holds the views of a city page's current-weather card, already found by the caller: the date;
 * the current, high, low and real-feel temperatures; the description; the air-quality, alert,
 * typhoon and current areas; and a guideline. The fields are final and typed, so readers need no
 * casts. Nothing is checked, so a null argument surfaces only when its field is used.
 */
package app.binding.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The current-weather card of a city page (fragment_main_holder_top).
 */
public final class CurrentWeatherBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View guideline;
    public final TextView dateText;
    public final View airQualityLayout;
    public final View currentLayout;
    public final View alertLayout;
    public final View typhoonLayout;
    public final ImageView airQualityIcon;
    public final View alertIndicator;
    public final TextView airQualityText;
    public final TextView descriptionText;
    public final TextView realFeelText;
    public final TextView highTempText;
    public final TextView alertText;
    public final TextView lowTempText;
    public final TextView temperatureText;

    /**
     * Eight parameters are TextView and several are View, so arguments swapped within either type
     * compile and bind the wrong text or area. Match each call against the parameter names.
     */
    public CurrentWeatherBinding(ConstraintLayout root, View guideline, TextView dateText, View airQualityLayout,
                                 View currentLayout, View alertLayout, View typhoonLayout, ImageView airQualityIcon,
                                 View alertIndicator, TextView airQualityText, TextView descriptionText,
                                 TextView realFeelText, TextView highTempText, TextView alertText,
                                 TextView lowTempText, TextView temperatureText) {
        this.root = root;
        this.guideline = guideline;
        this.dateText = dateText;
        this.airQualityLayout = airQualityLayout;
        this.currentLayout = currentLayout;
        this.alertLayout = alertLayout;
        this.typhoonLayout = typhoonLayout;
        this.airQualityIcon = airQualityIcon;
        this.alertIndicator = alertIndicator;
        this.airQualityText = airQualityText;
        this.descriptionText = descriptionText;
        this.realFeelText = realFeelText;
        this.highTempText = highTempText;
        this.alertText = alertText;
        this.lowTempText = lowTempText;
        this.temperatureText = temperatureText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
