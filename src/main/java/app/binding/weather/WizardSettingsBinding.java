/*
 * Serves two unrelated layouts through two constructors that fill different fields. The
 * constructor taking View and Object arguments stores the settings-page views in final fields. The
 * one taking ViewBinding rows passes nulls to it and then sets the non-final dialog fields. A
 * caller must know which constructor built an instance: on a dialog binding every settings field
 * except rootLayout is null, and on a settings binding every dialog field is null.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the settings page (fragment_settings): the views PromotionFragment looks up, in the
 * order it passes them; and of the first-run unit dialog (dialog_wizard_settings): its preset and
 * OK buttons and its four unit rows.
 */
public final class WizardSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View bannerAdsLayout;
    public final View datasourceItem;
    public final View datasourcePremiumItem;
    public final View navigationBarView;
    /**
     * Typed as Object, so users must cast before calling view methods, and a wrong cast fails only
     * at runtime.
     */
    public final Object statusBarView;
    public final Object notificationWeatherItem;
    public final Object proAppItem;
    public final Object visibilityItem;
    public final Object toolbar;
    // first-run unit dialog
    public View btnEnglish;
    public View btnMetric;
    public View btnOk;
    public View itemsLayout;
    /**
     * Each unit row is itself a ViewBinding and is reached through its own getRoot, not directly
     * as a View.
     */
    public ViewBinding precipitationRadio;
    public ViewBinding temperatureRadio;
    public ViewBinding timeFormatRadio;
    public ViewBinding windRadio;
    public View titleText;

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

    public WizardSettingsBinding(ConstraintLayout rootLayout, View btnEnglish, View btnMetric, View btnOk, View itemsLayout,
                                 ViewBinding precipitationRadio, ViewBinding temperatureRadio,
                                 ViewBinding timeFormatRadio, ViewBinding windRadio, View titleText) {
        // The casts to Object select the first constructor. Without them, the nulls would select
        // this same, more specific constructor, and Java rejects that as a recursive constructor
        // call.
        this(rootLayout, null, null, null, null, (Object) null, (Object) null, (Object) null, (Object) null, (Object) null);
        this.btnEnglish = btnEnglish;
        this.btnMetric = btnMetric;
        this.btnOk = btnOk;
        this.itemsLayout = itemsLayout;
        this.precipitationRadio = precipitationRadio;
        this.temperatureRadio = temperatureRadio;
        this.timeFormatRadio = timeFormatRadio;
        this.windRadio = windRadio;
        this.titleText = titleText;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * A covariant return type, so getRoot and getRootLayout both give the same ConstraintLayout
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
