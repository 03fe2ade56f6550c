/*
 * Holds final references to a menu page under a ConstraintLayout root. The page has a header and
 * footer plus four item blocks, each a nested CardBinding, along with three labels, a logo, a
 * weather icon, a divider and an ads view. The constructor stores each argument unchanged and
 * getRoot returns the root. There is no lookup code, so the caller builds the nested bindings and
 * finds the views beforehand.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_view.ads.MenuAdsView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;


public final class MenuPageBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CardBinding headerBlock;

    /**
     * Typed as plain View, so any kind of view can fill the divider slot.
     */
    public final View divider;

    public final AppCompatImageView logoImage;

    public final MenuAdsView adsView;

    public final CardBinding itemOne;

    public final CardBinding itemTwo;

    public final CardBinding itemThree;

    public final CardBinding itemFour;

    public final FontScaleTextView labelOne;

    public final FontScaleTextView labelTwo;

    public final FontScaleTextView labelThree;

    public final WeatherIconImageView weatherIcon;

    public final CardBinding footerBlock;

    /**
     * Takes the header block second and the footer block last with the four items between, so
     * positional callers must keep that order; no argument is checked for null.
     */
    public MenuPageBinding(
            ConstraintLayout rootLayout,
            CardBinding headerBlock,
            View divider,
            AppCompatImageView logoImage,
            MenuAdsView adsView,
            CardBinding itemOne,
            CardBinding itemTwo,
            CardBinding itemThree,
            CardBinding itemFour,
            FontScaleTextView labelOne,
            FontScaleTextView labelTwo,
            FontScaleTextView labelThree,
            WeatherIconImageView weatherIcon,
            CardBinding footerBlock) {
        this.rootLayout = rootLayout;
        this.headerBlock = headerBlock;
        this.divider = divider;
        this.logoImage = logoImage;
        this.adsView = adsView;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.weatherIcon = weatherIcon;
        this.footerBlock = footerBlock;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
