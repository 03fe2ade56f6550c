/*
 * Keeps direct references to the views of one hourly detail page, so the page code can set the
 * icon, temperature, time and texts and add detail rows to items without repeated lookups. Every
 * field is final and is set once by the constructor. Nothing here inflates a layout or checks for
 * null.
 */
package app.binding.weather;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * One hour's page of the hourly details (fragment_hourly_details_page): its icon, texts and the
 * rows of its detail values.
 */
public final class HourlyPageItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A plain container for the detail rows, which the caller adds one per value; the binding
     * itself never adds to it.
     */
    public final LinearLayout items;
    public final WeatherIconImageView weatherIcon;
    public final FontScaleTextView afterText;
    public final FontScaleTextView descText;
    public final FontScaleTextView tempText;
    public final FontScaleTextView timeText;

    public HourlyPageItemBinding(ConstraintLayout root, LinearLayout items, WeatherIconImageView weatherIcon,
                                 FontScaleTextView afterText, FontScaleTextView descText, FontScaleTextView tempText,
                                 FontScaleTextView timeText) {
        this.root = root;
        this.items = items;
        this.weatherIcon = weatherIcon;
        this.afterText = afterText;
        this.descText = descText;
        this.tempText = tempText;
        this.timeText = timeText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
