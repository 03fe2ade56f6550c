/*
 * Binds one city's weather into a container through a card helper that subclasses supply, and
 * passes visibility changes on to that helper. bindWeatherView must run first, because it records
 * the container and city id that onContentVisible and onContentHidden later hand to attach and
 * detach.
 */
package app.onboarding;

import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cards.CardFactory;
import app.ui.loading.BaseLoadingFragment;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

public abstract class CityWeatherFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public ViewGroup container2;
    public int cityId = 0;

    public abstract CardFactory getWeatherHelper();

    /**
     * The city is looked up before anything is bound, so a missing city throws
     * DataNotAvailableException and leaves the container untouched. onWeatherLoaded runs before
     * the helper binds, and the three style values reach only direct children.
     */
    public final void bindWeatherView(FrameLayout container, final int wColor, final int navColor, final float shadowHeight) throws DataNotAvailableException {
        container2 = container;
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent; with no arguments at all, cityId keeps its
            // last value.
            cityId = arguments.getInt("cityId");
        }
        WeatherData currentWeather = CityListManager.findCity(cityId);
        if (currentWeather != null) {
            onWeatherLoaded(currentWeather);
        } else {
            throw new DataNotAvailableException();
        }
        getWeatherHelper().bind(container, getLifecycle());
        // 把布局参数传给容器里的每个 _HelperRootView
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof _HelperRootView) {
                ((_HelperRootView) child).helper.applyLayout(wColor, navColor, shadowHeight);
            }
        }
    }

    public abstract void onWeatherLoaded(WeatherData currentWeather);

    @Override
    public final void onContentVisible() {
        // container2 is null until bindWeatherView has run.
        getWeatherHelper().attach(container2, cityId);
    }

    @Override
    public final void onContentHidden() {
        getWeatherHelper().detach(container2);
    }
}
