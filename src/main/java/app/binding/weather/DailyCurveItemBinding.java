/*
 * Holds typed references to the views of one daily forecast row: maximum and minimum temperature
 * curves, day and night icons, precipitation images and texts, and date and weekday labels. The
 * static bind looks up each child under a fixed id in a fixed order. When all are found, it passes
 * them to the constructor with rootView cast to ConstraintLayout, and getRoot hands that root
 * back. The first lookup that yields null stops the chain and becomes an exception carrying that
 * id's resource name. All fields are final and set once.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import views.ViewFinder;

public final class DailyCurveItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CurveItemView maxCurve;

    public final CurveItemView minCurve;

    public final WeatherIconImageView dayIcon;

    public final WeatherIconImageView nightIcon;

    public final CachedImageView dayPrecipImage;

    public final CachedImageView nightPrecipImage;

    public final FontScaleTextView dateText;

    public final FontScaleTextView dayPrecipText;

    public final FontScaleTextView nightPrecipText;

    public final FontScaleTextView weekText;

    /**
     * Stores each argument as given with no null checks; bind calls it only after every lookup
     * returned non-null, so a direct caller must supply non-null views itself.
     */
    public DailyCurveItemBinding(
            ConstraintLayout rootLayout,
            CurveItemView maxCurve,
            CurveItemView minCurve,
            WeatherIconImageView dayIcon,
            WeatherIconImageView nightIcon,
            CachedImageView dayPrecipImage,
            CachedImageView nightPrecipImage,
            FontScaleTextView dateText,
            FontScaleTextView dayPrecipText,
            FontScaleTextView nightPrecipText,
            FontScaleTextView weekText) {
        this.rootLayout = rootLayout;
        this.maxCurve = maxCurve;
        this.minCurve = minCurve;
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
        this.dayPrecipImage = dayPrecipImage;
        this.nightPrecipImage = nightPrecipImage;
        this.dateText = dateText;
        this.dayPrecipText = dayPrecipText;
        this.nightPrecipText = nightPrecipText;
        this.weekText = weekText;
    }

    /**
     * Returns the ConstraintLayout given first to the constructor, which bind takes from its
     * rootView.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public static DailyCurveItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id always holds the id of the lookup in progress, so a break leaves it naming the
        // missing view; for example, with both curves and the group present but no day icon, id
        // ends as fg_daily_item_iv_icon_day.
        missingId: {
            id = R.id.fg_daily_item_DailyCurveItemView_max;
            CurveItemView maxCurve = ViewFinder.findChildViewById(id, rootView);
            if (maxCurve == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_DailyCurveItemView_min;
            CurveItemView minCurve = ViewFinder.findChildViewById(id, rootView);
            if (minCurve == null) {
                break missingId;
            }

            // The group takes part in the presence check like every other view, so a layout
            // without it makes bind throw.
            id = R.id.fg_daily_item_group_prec_day;
            Group precGroup = ViewFinder.findChildViewById(id, rootView);
            if (precGroup == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_iv_icon_day;
            WeatherIconImageView dayIcon = ViewFinder.findChildViewById(id, rootView);
            if (dayIcon == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_iv_icon_night;
            WeatherIconImageView nightIcon = ViewFinder.findChildViewById(id, rootView);
            if (nightIcon == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_iv_prec_day;
            CachedImageView dayPrecipImage = ViewFinder.findChildViewById(id, rootView);
            if (dayPrecipImage == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_iv_prec_night;
            CachedImageView nightPrecipImage = ViewFinder.findChildViewById(id, rootView);
            if (nightPrecipImage == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_tv_date;
            FontScaleTextView dateText = ViewFinder.findChildViewById(id, rootView);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_tv_prec_day;
            FontScaleTextView dayPrecipText = ViewFinder.findChildViewById(id, rootView);
            if (dayPrecipText == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_tv_prec_night;
            FontScaleTextView nightPrecipText = ViewFinder.findChildViewById(id, rootView);
            if (nightPrecipText == null) {
                break missingId;
            }

            id = R.id.fg_daily_item_tv_week;
            FontScaleTextView weekText = ViewFinder.findChildViewById(id, rootView);
            if (weekText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast needs rootView itself to be a
            // ConstraintLayout, otherwise a ClassCastException is thrown instead of the
            // missing-view error.
            return new DailyCurveItemBinding((ConstraintLayout) rootView, maxCurve, minCurve, dayIcon,
                    nightIcon, dayPrecipImage, nightPrecipImage, dateText, dayPrecipText, nightPrecipText,
                    weekText);
        }
        // Runs only after a break and turns the numeric id into its resource name, so the message
        // names the view rather than an integer; no partial binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
