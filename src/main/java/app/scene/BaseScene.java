/*
 * Base for single-topic pages about one city. createContentView inflates fragment_base_scene,
 * checks that each required child view exists, wraps them in a ForecastBinding, and hands the
 * scene container to bindWeatherView with two text colours and the text scale. When weather loads,
 * onWeatherLoaded sets the toolbar icon's click handling and a title built from the subclass's
 * string and the city name. Subclasses supply only the title resource and the card factory.
 */
package app.scene;

import app.binding.weather.ToolbarBinding;
import app.binding.weather.ForecastBinding;
import ui.AppUiHandler;
import app.ui.loading.FakeContainer;
import app.onboarding.CityWeatherFragment;
import app.util.AppUtils;
import app.weather2.WeatherData;
import views.ViewFinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.remote_view.ui.cos_view._MarqueeTextViewCopy;

public abstract class BaseScene extends CityWeatherFragment {

    /**
     * Assigned in createContentView; onWeatherLoaded reads its toolbar, so it needs a successful
     * createContentView first.
     */
    public ForecastBinding binding;

    @Override
    public final View createContentView(LayoutInflater inflater, FakeContainer container) {
        // attachToRoot is false, so the container only supplies layout parameters and the view is
        // returned as the root.
        View view = inflater.inflate(R.layout.fragment_base_scene, container, false);
        // id of the first child view that could not be found, used for the error message
        int missingId = R.id.BannerAdsLayout;
        // Each step sets missingId before the next lookup, so the error names the first view not
        // found; for example, a missing status bar view leaves FitsStatusBarView.
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, view);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            FitsNavigationBarView navigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, view);
            if (navigationBarView != null) {
                missingId = R.id.FitsStatusBarView;
                FitsStatusBarView statusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, view);
                if (statusBarView != null) {
                    missingId = R.id.fg_base_scene;
                    FrameLayout sceneContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.fg_base_scene, view);
                    if (sceneContainer != null) {
                        missingId = R.id.toolbar;
                        View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, view);
                        if (toolbarView != null) {
                            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                            binding = new ForecastBinding((ConstraintLayout) view, bannerAdsLayout, navigationBarView, statusBarView, sceneContainer, toolbar, 1);
                            try {
                                // Colours come from the activity's resources, so activity must be
                                // an AppCompatActivity at this point.
                                bindWeatherView(
                                        sceneContainer,
                                        ((AppCompatActivity) this.activity).getResources().getColor(R.color.text_color_main_white),
                                        ((AppCompatActivity) this.activity).getResources().getColor(R.color.text_color_sub),
                                        AppUiHandler.getTextScale()
                                );
                            } catch (DataNotAvailableException e) {
                                // Without weather data no content view is returned, although
                                // binding has already been assigned.
                                return null;
                            }

                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public abstract int getTitleRes();

    @Override
    public final void onWeatherLoaded(WeatherData data) {
        // With a title string of Radar and a city named Paris, the toolbar shows Radar·Paris.
        final String title = new StringBuilder("·").append(data.cityData.localizedName).toString();
        // The icon's click behaviour comes from the inherited bindClickListener.
        bindClickListener((CachedImageView) ((ToolbarBinding) binding.toolbar).iconView);
        ((_MarqueeTextViewCopy) ((ToolbarBinding) binding.toolbar).titleView).setText(((Context) activity).getString(getTitleRes()) + title);
    }
}
