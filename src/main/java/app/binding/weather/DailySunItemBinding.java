/*
 * Holds typed references to a daily item with a sun bridge view, day, description, sunrise, sunset
 * and temperature texts, and a weather icon, and can be built from two different sets of view
 * types. The kind field records which constructor ran, 0 or 1. The fields whose types differ
 * between the two sets, container and weatherIcon, are typed as plain View so either set fits.
 * bind looks up every child by id in a fixed order and stops at the first one missing, throwing
 * with that id's resource name. Otherwise it builds a kind 0 binding over rootView cast to
 * ConstraintLayout.
 */
package app.binding.weather;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import views.ViewFinder;

public final class DailySunItemBinding implements ViewBinding {
    /**
     * 0 when built from the LinearLayout and WeatherIconImageView constructor, which bind uses,
     * and 1 when built from the MarqueeTextView constructor; getRoot and getRootLayout branch on
     * it but yield rootLayout either way.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;

    /**
     * Holds a LinearLayout for kind 0 and a MarqueeTextView for kind 1, so a caller must check
     * kind before casting it to either.
     */
    public final View container;

    public final MainSunBridgeView sunBridge;

    public final FontScaleTextView dayText;

    public final FontScaleTextView descriptionText;

    public final FontScaleTextView descAnchorText;

    public final FontScaleTextView longDescriptionText;

    public final FontScaleTextView sunriseText;

    public final FontScaleTextView sunsetText;

    public final FontScaleTextView temperatureText;

    /**
     * Like container, holds a WeatherIconImageView for kind 0 and a MarqueeTextView for kind 1.
     */
    public final View weatherIcon;

    public DailySunItemBinding(
            ConstraintLayout rootLayout,
            LinearLayout container,
            MainSunBridgeView sunBridge,
            FontScaleTextView dayText,
            FontScaleTextView descriptionText,
            FontScaleTextView descAnchorText,
            FontScaleTextView longDescriptionText,
            FontScaleTextView sunriseText,
            FontScaleTextView sunsetText,
            FontScaleTextView temperatureText,
            WeatherIconImageView weatherIcon) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.container = container;
        this.sunBridge = sunBridge;
        this.dayText = dayText;
        this.descriptionText = descriptionText;
        this.descAnchorText = descAnchorText;
        this.longDescriptionText = longDescriptionText;
        this.sunriseText = sunriseText;
        this.sunsetText = sunsetText;
        this.temperatureText = temperatureText;
        this.weatherIcon = weatherIcon;
    }

    /**
     * Arguments come in a different order from the first constructor, so positional callers must
     * follow this sequence; the MarqueeTextView values for sunsetText and temperatureText land in
     * FontScaleTextView fields, which compiles only because MarqueeTextView is assignable to that
     * type.
     */
    public DailySunItemBinding(
            ConstraintLayout rootLayout,
            MainSunBridgeView view,
            MarqueeTextView container,
            FontScaleTextView dayText,
            MarqueeTextView sunsetText,
            FontScaleTextView descriptionText,
            MarqueeTextView temperatureText,
            FontScaleTextView descAnchorText,
            MarqueeTextView weatherIcon,
            FontScaleTextView longDescriptionText,
            FontScaleTextView sunriseText) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.sunBridge = view;
        this.container = container;
        this.dayText = dayText;
        this.sunsetText = sunsetText;
        this.descriptionText = descriptionText;
        this.temperatureText = temperatureText;
        this.descAnchorText = descAnchorText;
        this.weatherIcon = weatherIcon;
        this.longDescriptionText = longDescriptionText;
        this.sunriseText = sunriseText;
    }

    @Override
    public View getRoot() {
        // Delegates to getRootLayout for every kind, so the rootLayout given to either constructor
        // is always the root.
        switch (this.kind) {
            default: {
                return getRootLayout();
            }
            case 0: {
                return getRootLayout();
            }
        }
    }

    public ConstraintLayout getRootLayout() {
        switch (this.kind) {
            default: {
                return this.rootLayout;
            }
            case 0: {
                return this.rootLayout;
            }
        }
    }

    public static DailySunItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id always holds the id of the lookup in progress, so a break leaves it naming the first
        // missing view in the order below.
        missingId: {
            id = R.id.fg_daily_div_item;
            LinearLayout container = ViewFinder.findChildViewById(id, rootView);
            if (container == null) {
                break missingId;
            }

            id = R.id.fg_daily_MainSunBridgeView;
            MainSunBridgeView sunBridge = ViewFinder.findChildViewById(id, rootView);
            if (sunBridge == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_day;
            FontScaleTextView dayText = ViewFinder.findChildViewById(id, rootView);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_des;
            FontScaleTextView descriptionText = ViewFinder.findChildViewById(id, rootView);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_des_ANCHOR;
            FontScaleTextView descAnchorText = ViewFinder.findChildViewById(id, rootView);
            if (descAnchorText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_long_des;
            FontScaleTextView longDescriptionText = ViewFinder.findChildViewById(id, rootView);
            if (longDescriptionText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_sunrise;
            FontScaleTextView sunriseText = ViewFinder.findChildViewById(id, rootView);
            if (sunriseText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_sunset;
            FontScaleTextView sunsetText = ViewFinder.findChildViewById(id, rootView);
            if (sunsetText == null) {
                break missingId;
            }

            id = R.id.fg_daily_tv_temp;
            FontScaleTextView temperatureText = ViewFinder.findChildViewById(id, rootView);
            if (temperatureText == null) {
                break missingId;
            }

            id = R.id.fg_daily_WeatherIconImageView;
            WeatherIconImageView weatherIcon = ViewFinder.findChildViewById(id, rootView);
            if (weatherIcon == null) {
                break missingId;
            }

            // The guideline is checked for presence like the rest, so a layout without it makes
            // bind throw even though the constructor does not take it.
            id = R.id.guideline;
            Guideline guideline = ViewFinder.findChildViewById(id, rootView);
            if (guideline == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; bind always produces kind 0, and a
            // rootView that is not a ConstraintLayout fails here with a ClassCastException.
            return new DailySunItemBinding((ConstraintLayout) rootView, container, sunBridge, dayText,
                    descriptionText, descAnchorText, longDescriptionText, sunriseText, sunsetText,
                    temperatureText, weatherIcon);
        }
        // Converts the failing id to its resource name so the message identifies the view, then
        // ends bind with a NullPointerException instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
