/*
 * Hosts a card from the subclass's CardFactory inside a helper layout, using the no-padding layout
 * when widerMargins is true. Construction binds the factory to the container with the host
 * lifecycle, then styles any _HelperRootView children. bind attaches the card for the bound city,
 * and onVisibilityChanged(false) detaches it. onChanged ignores every flag, and getUpdateFlags
 * asks for none.
 */
package app.weather.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.weather.ForecastBinding;
import cards.CardFactory;
import app.weather2.WeatherData;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import ui.AppUiHandler;

/**
 * Base for holders that host a CardFactory card inside the shared helper layout.
 */
public abstract class BaseForecastHelper extends CardViewHolder {
    public ForecastBinding binding;
    public WeatherData forecastData;

    public BaseForecastHelper(LayoutInflater inflater, ViewGroup host, MainActivity activity,
                              MainFragment fragment, boolean widerMargins) {
        // The layout choice sits inside the this(...) call because Java allows no statement before
        // a delegating constructor call.
        this(widerMargins
                ? ForecastBinding.bindRoot(inflater.inflate(R.layout.fragment_main_holder_helper_no_padding, host, false))
                : ForecastBinding.bindRoot(inflater.inflate(R.layout.fragment_main_holder_helper, host, false)),
                activity, fragment);
    }

    private BaseForecastHelper(ForecastBinding staticBinding, MainActivity activity, MainFragment fragment) {
        super(staticBinding, activity, fragment);
        binding = staticBinding;
        // getCardHelper is abstract and is called while the superclass is still constructing, so
        // implementations must not rely on their own subclass fields, which are not yet assigned.
        getCardHelper().bind((FrameLayout) binding.container, host.getLifecycle());

        CardFactory cardHelper = getCardHelper();
        ViewGroup container = (FrameLayout) binding.container;
        int titleColor = ((AppCompatActivity) activity).getResources().getColor(R.color.text_color_main_white);
        int sourceColor = ((AppCompatActivity) activity).getResources().getColor(R.color.text_color_sub);
        float fontScale = AppUiHandler.getTextScale();

        cardHelper.getClass();
        // Only direct children of the container are checked; a _HelperRootView nested deeper is
        // not styled.
        int len = container.getChildCount();
        for (int i = 0; i < len; i++) {
            View v = container.getChildAt(i);
            if (v instanceof _HelperRootView) {
                ((_HelperRootView) v).helper.applyLayout(titleColor, sourceColor, fontScale);
            }
        }
    }

    @Override
    public final void bind(WeatherData forecastData) {
        getCardHelper().attach((FrameLayout) this.binding.container, forecastData.cityData.cityId);
        this.forecastData = forecastData;
    }

    public abstract CardFactory getCardHelper();

    @Override
    public final void onVisibilityChanged(boolean isHistory) {
        if (!isHistory) {
            getCardHelper().detach((FrameLayout) binding.container);
        }
    }

    @Override
    public final void onChanged(int visibilityFlag) {
    }

    @Override
    public final int getUpdateFlags() {
        // Zero sets no bits, so no flag passed to onChanged concerns this holder;
        // DailyForecastHelper reports 8 instead.
        return 0;
    }
}
