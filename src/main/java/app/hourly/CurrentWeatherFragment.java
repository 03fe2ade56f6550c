/*
 * Builds the current-weather page for one city, chosen by the "cityId" argument. createContentView
 * looks up the city and its current hourly entry and returns null if either is absent. It then
 * inflates the layout, binds every required view by ID, fills the toolbar title, temperature,
 * description and time, and adds one row per weather detail. The weather icon is set later in
 * onContentViewReady from the stored weatherCode, so that method must run after createContentView
 * has set binding. Tapping the life index button hands control to CityClickListener.
 */
package app.hourly;

import app.binding.weather.CurrentRowBinding;
import app.binding.weather.WeatherPageBinding;
import app.onboarding.WeatherFragmentBase;
import app.ui.loading.FakeContainer;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import views.ViewFinder;

import app.util2.FormatUtils;

import ui.prefs.UiPrefs;

import app.binding.weather.ToolbarBinding;

public class CurrentWeatherFragment extends WeatherFragmentBase {
    /**
     * Fixed at 0 by the static block; CityClickListener reads it and nothing here changes it.
     */
    public static final int INIT_MARKER;
    /**
     * Stays 0 when there are no arguments; BaseBundle.getInt also yields 0 when the key is absent.
     */
    public int cityId = 0;
    /**
     * Assigned only after every required view is found; onContentViewReady dereferences it without
     * a null check.
     */
    public WeatherPageBinding binding;
    /**
     * Copied from the current hourly entry during createContentView and consumed by
     * onContentViewReady.
     */
    public int weatherCode;

    static {
        INIT_MARKER = 0;
    }

    /**
     * Returns null, with nothing inflated, when the city or its current hourly entry is missing.
     * Otherwise it returns the bound root, or throws NullPointerException naming the first
     * required view that the layout lacks.
     */
    @Override
    public final View createContentView(LayoutInflater layoutInflater, FakeContainer container) {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.cityId = arguments.getInt("cityId");
        }
        // An unknown id yields null here, and then no page is built.
        WeatherData weatherData = CityListManager.findCity(this.cityId);
        if (weatherData == null) {
            return null;
        }
        // The current hourly entry supplies the temperature, description, time, weather code and
        // detail rows shown below.
        HourlyForecast current = weatherData.selector.getCurrentHourly();
        if (current == null) {
            return null;
        }
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is the layout root.
        View inflate = layoutInflater.inflate(
                R.layout.fragment_current_weather, container, false);

        // Binding walks the views in a fixed order, setting missingId to each ID just before
        // looking it up. When a lookup returns null, control leaves the nested ifs and the
        // matching throw reports that ID. For example, if FitsStatusBarView is absent, missingId
        // still holds its ID and the throw at the bottom of the method names it.
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, inflate);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            FitsNavigationBarView navigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(
                    R.id.FitsNavigationBarView, inflate);
            if (navigationBarView != null) {
                missingId = R.id.FitsStatusBarView;
                FitsStatusBarView statusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(
                        R.id.FitsStatusBarView, inflate);
                if (statusBarView != null) {
                    missingId = R.id.fg_current_div_top;
                    View divTop = ViewFinder.findChildViewById(R.id.fg_current_div_top, inflate);
                    if (divTop != null) {
                        // Row views are searched inside divTop, not the whole page. A failure here
                        // is tracked in missingRowId and reported by the throw after the row
                        // block.
                        int missingRowId = R.id.fg_current_page_btn_life_index;
                        View lifeIndexButton = ViewFinder.findChildViewById(R.id.fg_current_page_btn_life_index, divTop);
                        if (lifeIndexButton != null) {
                            missingRowId = R.id.fg_current_page_iv_life_index;
                            CachedImageView lifeIndexIcon = (CachedImageView) ViewFinder.findChildViewById(
                                    R.id.fg_current_page_iv_life_index, divTop);
                            if (lifeIndexIcon != null) {
                                missingRowId = R.id.fg_current_page_iv_weather;
                                WeatherIconImageView weatherIcon = (WeatherIconImageView) ViewFinder.findChildViewById(
                                        R.id.fg_current_page_iv_weather, divTop);
                                if (weatherIcon != null) {
                                    missingRowId = R.id.fg_current_page_tv_after;
                                    FontScaleTextView afterText = (FontScaleTextView) ViewFinder.findChildViewById(
                                            R.id.fg_current_page_tv_after, divTop);
                                    if (afterText != null) {
                                        missingRowId = R.id.fg_current_page_tv_des;
                                        FontScaleTextView desText = (FontScaleTextView) ViewFinder.findChildViewById(
                                                R.id.fg_current_page_tv_des, divTop);
                                        if (desText != null) {
                                            missingRowId = R.id.fg_current_page_tv_life_index;
                                            FontScaleTextView lifeIndexText = (FontScaleTextView) ViewFinder.findChildViewById(
                                                    R.id.fg_current_page_tv_life_index, divTop);
                                            if (lifeIndexText != null) {
                                                missingRowId = R.id.fg_current_page_tv_temp;
                                                FontScaleTextView tempText = (FontScaleTextView) ViewFinder.findChildViewById(
                                                        R.id.fg_current_page_tv_temp, divTop);
                                                if (tempText != null) {
                                                    missingRowId = R.id.fg_current_page_tv_time;
                                                    FontScaleTextView timeText = (FontScaleTextView) ViewFinder.findChildViewById(
                                                            R.id.fg_current_page_tv_time, divTop);
                                                    if (timeText != null) {
                                                        // divTop must be a ConstraintLayout, since the row
                                                        // binding takes it as its root.
                                                        CurrentRowBinding currentRow = new CurrentRowBinding(
                                                                (ConstraintLayout) divTop, lifeIndexButton, lifeIndexIcon,
                                                                weatherIcon, afterText, desText, lifeIndexText, tempText,
                                                                timeText);
                                                        // With the row bound, missingId resumes tracking the
                                                        // remaining top-level views, and a failure among
                                                        // them reaches the throw just after this block.
                                                        missingId = R.id.fg_current_LinearLayout;
                                                        LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(
                                                                R.id.fg_current_LinearLayout, inflate);
                                                        if (detailsLayout != null) {
                                                            missingId = R.id.toolbar;
                                                            View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, inflate);
                                                            if (toolbarView != null) {
                                                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                                // Later code casts binding.extra to ToolbarBinding,
                                                                // binding.listener to CurrentRowBinding and
                                                                // binding.toolbarView to LinearLayout. This
                                                                // constructor must therefore store the toolbar, the
                                                                // row and the detail layout in those fields.
                                                                this.binding = new WeatherPageBinding(
                                                                        (ConstraintLayout) inflate, bannerAdsLayout,
                                                                        navigationBarView, statusBarView, currentRow,
                                                                        detailsLayout, toolbarBinding, 0);
                                                                // The toolbar icon goes to the base class's click
                                                                // binding. The title is then set to the page title
                                                                // string, a middle dot and the city name.
                                                                bindClickListener((CachedImageView) toolbarBinding.iconView);
                                                                ((MarqueeTextView) ((ToolbarBinding) this.binding.extra).titleView)
                                                                        .setText(((AppCompatActivity) this.activity).getResources()
                                                                                .getString(R.string.w_CurrentWeather_title) + "·" +
                                                                                weatherData.cityData.name);

                                                                // The time pattern comes from the unit preferences
                                                                // and the locale from FormatUtils, and both are read
                                                                // each time the view is built.
                                                                DateFormat dateFormat = new SimpleDateFormat(
                                                                        UiPrefs.UnitPrefs.getTimePattern(), FormatUtils.getLocale());

                                                                // Only the code is stored here; the icon is drawn in
                                                                // onContentViewReady. The temperature uses
                                                                // current.hi, the description current.unit and the
                                                                // time current.date.
                                                                this.weatherCode = current.precision;
                                                                ((FontScaleTextView) ((CurrentRowBinding) this.binding.listener).tempText)
                                                                        .setText(FormatUtils.formatTemp(current.hi, true));
                                                                ((FontScaleTextView) ((CurrentRowBinding) this.binding.listener).desText)
                                                                        .setText(current.unit);
                                                                ((FontScaleTextView) ((CurrentRowBinding) this.binding.listener).timeText)
                                                                        .setText(dateFormat.format(current.date));

                                                                // The loop walks a copy of validSamples, so each
                                                                // detail becomes one row in list order; an empty
                                                                // list adds no rows.
                                                                ArrayList<WeatherDetail> arrayList = new ArrayList<>(
                                                                        current.validSamples);

                                                                for (WeatherDetail weatherDetail : arrayList) {
                                                                    LinearLayout linearLayout = (LinearLayout) this.binding.toolbarView;
                                                                    // Each row is inflated against the detail container
                                                                    // for layout parameters and then added explicitly.
                                                                    // inflate2 is therefore the row's own root, and it
                                                                    // is attached before its children are checked.
                                                                    View inflate2 = layoutInflater.inflate(
                                                                            R.layout.fragment_current_weather_item, linearLayout, false);
                                                                    linearLayout.addView(inflate2);
                                                                    // Row children follow the same pattern with
                                                                    // missingItemId; a fully bound row reaches continue
                                                                    // and skips the throw after the checks.
                                                                    int missingItemId = R.id.fg_current__page_item_iv_icon;
                                                                    CachedImageView iconView = (CachedImageView) ViewFinder.findChildViewById(
                                                                            R.id.fg_current__page_item_iv_icon, inflate2);
                                                                    if (iconView != null) {
                                                                        missingItemId = R.id.fg_current__page_item_tv_key;
                                                                        TextView labelView = (MarqueeTextView) ViewFinder.findChildViewById(
                                                                                R.id.fg_current__page_item_tv_key, inflate2);
                                                                        if (labelView != null) {
                                                                            missingItemId = R.id.fg_current__page_item_tv_value;
                                                                            TextView valueView = (FontScaleTextView) ViewFinder.findChildViewById(
                                                                                    R.id.fg_current__page_item_tv_value, inflate2);
                                                                            if (valueView != null) {
                                                                                ConstraintLayout itemRoot = (ConstraintLayout) inflate2;
                                                                                iconView.setImageResource(weatherDetail.iconRes);
                                                                                labelView.setText(weatherDetail.label);
                                                                                // ViewFinder.formatDetail builds the value text from
                                                                                // the whole detail rather than from one field.
                                                                                valueView.setText(ViewFinder.formatDetail(weatherDetail));
                                                                                continue;
                                                                            }
                                                                        }
                                                                    }
                                                                    // A row lacking a child stops the whole page with an
                                                                    // exception naming that child, resolved through the
                                                                    // row's resources.
                                                                    String resourceName = inflate2.getResources()
                                                                            .getResourceName(missingItemId);
                                                                    throw new NullPointerException("Missing required view with ID: "
                                                                            .concat(resourceName));
                                                                }
                                                                ((View) ((CurrentRowBinding) this.binding.listener).lifeIndexButton)
                                                                        .setOnClickListener(new CityClickListener(this));
                                                                // Reached only after every row is bound and the life
                                                                // index button has been given a CityClickListener
                                                                // for this fragment.
                                                                return this.binding.getRootLayout();
                                                            }
                                                        }
                                                        // Failure for the detail container or the toolbar,
                                                        // with missingId naming whichever was absent.
                                                        String resourceName = inflate.getResources().getResourceName(missingId);
                                                        throw new NullPointerException("Missing required view with ID: "
                                                                .concat(resourceName));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Failure for a current row child, named through divTop's resources.
                        String resourceName = divTop.getResources().getResourceName(missingRowId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
        }
        // Failure for a top-level view found before the current row: the banner, navigation bar,
        // status bar or divTop itself.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the weather icon from weatherCode once the content view exists. It is skipped for a
     * null view, and binding must already be set by an earlier createContentView.
     */
    @Override
    public final void onContentViewReady(View view) {
        if (view != null) {
            ((WeatherIconImageView) ((CurrentRowBinding) this.binding.listener).weatherIcon)
                    .setImageResource(this.weatherCode, true);
        }
    }
}
