/*
 * Builds the earthquake card for the home list: it sets the title, makes a tap on the card body
 * open the earthquake scene for the bound city, and then hands the body container to
 * Utils.dealEarthQuake.
 */
package app.weather.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import cn.qhonor.ntdqzbthz.R;

import cards.CardFactory;
import app.resources.CardFactories;
import app.scene.EarthquakeScene;
import app.scene.BaseScene;
import app.util2.ClickGuard;
import fenvaro.app.weather.Utils;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class EarthquakeCard extends BaseForecastHelper
{
    @Override
    public final CardFactory getCardHelper()
    {
        return CardFactories.earthquakeMapCard;
    }

    public EarthquakeCard(LayoutInflater inflater, ViewGroup parent, MainActivity activity,
                          MainFragment lastTask)
    {
        super(inflater, parent, activity, lastTask, true);

        FontScaleTextView title = (FontScaleTextView) binding.titleText;
        title.setText(R.string.w_Earthquake_title);

        ((FrameLayout) binding.container).setOnClickListener(v ->
        {
            // Taps that ClickGuard reports as too fast return before any scene is created.
            if (ClickGuard.isFastClick())
                return;

            WeatherActivityBase activityBase = EarthquakeCard.this.activity;
            // The city comes from forecastData when the tap happens, not when the card is built;
            // initActivity receives the activity and a Bundle with key cityId before the scene is
            // queued.
            int cityId = forecastData.cityData.cityId;
            BaseScene scene = new EarthquakeScene();
            Bundle args = new Bundle();
            args.putInt("cityId", cityId);
            scene.initActivity(activityBase, args);
            activityBase.enqueueWithPromotion(scene);
        });

        // The container is the card body's FrameLayout.
        Utils.dealEarthQuake((FrameLayout) binding.container);
    }
}
