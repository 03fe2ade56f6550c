package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the settings page (fragment_settings): the views PromotionFragment looks up, in the
 * order it passes them.
 */
public final class WizardSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View bannerAdsLayout;
    public final View datasourceItem;
    public final View datasourcePremiumItem;
    public final View navigationBarView;
    public final Object statusBarView;
    public final Object notificationWeatherItem;
    public final Object proAppItem;
    public final Object visibilityItem;
    public final Object toolbar;

    public WizardSettingsBinding(ConstraintLayout rootLayout, View bannerAdsLayout, View datasourceItem,
                                 View datasourcePremiumItem, View navigationBarView, Object statusBarView,
                                 Object notificationWeatherItem, Object proAppItem, Object visibilityItem,
                                 Object toolbar) {
        this.rootLayout = rootLayout;
        this.bannerAdsLayout = bannerAdsLayout;
        this.datasourceItem = datasourceItem;
        this.datasourcePremiumItem = datasourcePremiumItem;
        this.navigationBarView = navigationBarView;
        this.statusBarView = statusBarView;
        this.notificationWeatherItem = notificationWeatherItem;
        this.proAppItem = proAppItem;
        this.visibilityItem = visibilityItem;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
