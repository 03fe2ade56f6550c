/*
 * Builds the air-quality card for the home list: it sets the title, makes a tap on the card body
 * open the air-quality scene for the bound city, and stores a shared secondary text color.
 */
package app.weather.home;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.qhonor.ntdqzbthz.R;

import cards.CardFactory;
import app.resources.CardFactories;
import app.scene.AirQualityScene;
import app.scene.BaseScene;
import app.style.TextColors;
import app.util2.ClickGuard;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class AirQualityCard extends BaseForecastHelper
{
    @Override
    public final CardFactory getCardHelper()
    {
        return CardFactories.airQualityCard;
    }

    public AirQualityCard(LayoutInflater inflater, ViewGroup parent, MainActivity activity,
                          MainFragment lastTask)
    {
        super(inflater, parent, activity, lastTask, false);

        FontScaleTextView title = (FontScaleTextView) binding.titleText;
        title.setText(R.string.w_AirQuality_title);
        ((FrameLayout) binding.container).setOnClickListener(v ->
        {
            // A tap that ClickGuard reports as too fast returns here, so the repeat queues no
            // scene.
            if (ClickGuard.isFastClick())
                return;

            WeatherActivityBase activityBase = AirQualityCard.this.activity;
            // The city id is read at tap time, so it follows the forecast bound then; the scene
            // gets the activity and the id under key cityId before it is queued.
            int cityId = forecastData.cityData.cityId;
            BaseScene scene = new AirQualityScene();
            Bundle args = new Bundle();
            args.putInt("cityId", cityId);
            scene.initActivity(activityBase, args);
            activityBase.enqueueWithPromotion(scene);
        });

        // This is a static field, so each construction overwrites the color that every reader of
        // TextColors.subTextColor sees.
        TextColors.subTextColor = itemView.getResources().getColor(R.color.text_color_sub);
    }
}
