/*
 * Builds the JMA report card: it sets the title and attaches one click listener to both the frame
 * view and the card body, so a tap on either opens the report scene for the bound city.
 */
package app.weather.home;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.qhonor.ntdqzbthz.R;

import cards.CardFactory;
import app.resources.CardFactories;
import app.scene.JmaReportScene;
import app.scene.BaseScene;
import app.util2.ClickGuard;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class JmaReportCard extends BaseForecastHelper
{
    public JmaReportCard(LayoutInflater inflater, ViewGroup parent, MainActivity activity,
                         MainFragment lastTask)
    {
        super(inflater, parent, activity, lastTask, false);

        FontScaleTextView title = (FontScaleTextView) binding.titleText;
        title.setText(R.string.w_jma_Report);

        View.OnClickListener clickListener = v ->
        {
            // Taps that ClickGuard reports as too fast return without creating a scene.
            if (ClickGuard.isFastClick())
                return;

            WeatherActivityBase activityBase = JmaReportCard.this.activity;
            // The city id is read when the tap happens and passed to the new scene under key
            // cityId; initActivity runs before enqueueWithPromotion queues the scene.
            int cityId = forecastData.cityData.cityId;
            BaseScene scene = new JmaReportScene();
            Bundle args = new Bundle();
            args.putInt("cityId", cityId);
            scene.initActivity(activityBase, args);
            activityBase.enqueueWithPromotion(scene);
        };
        binding.frameView.setOnClickListener(clickListener);
        ((FrameLayout) binding.container).setOnClickListener(clickListener);
    }

    @Override
    public final CardFactory getCardHelper()
    {
        return CardFactories.jmaReportCard;
    }
}
