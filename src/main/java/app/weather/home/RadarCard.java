/*
 * Builds the radar card with only its title: the card body container is set to GONE at
 * construction, and no click handling is attached here.
 */
package app.weather.home;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.qhonor.ntdqzbthz.R;

import cards.CardFactory;
import app.resources.CardFactories;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class RadarCard extends BaseForecastHelper
{
    @Override
    public final CardFactory getCardHelper()
    {
        return CardFactories.radarCard;
    }

    public RadarCard(LayoutInflater inflater, ViewGroup parent, MainActivity activity,
                     MainFragment lastTask)
    {
        super(inflater, parent, activity, lastTask, true);

        FontScaleTextView title = (FontScaleTextView) binding.titleText;
        title.setText(R.string.w_Radar_title);
        ((FrameLayout) binding.container).setVisibility(View.GONE);
    }
}
