/*
 * Builds the JMA map card: it sets the title, finds the map web view in the card layout, hides the
 * view's own fullscreen button, and lets a tap on the card body open the map fullscreen instead.
 */
package app.weather.home;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.qhonor.ntdqzbthz.R;

import cards.CardFactory;
import app.resources.CardFactories;
import app.util2.ClickGuard;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;

public final class JmaMapCard extends BaseForecastHelper
{
    @Override
    public final CardFactory getCardHelper()
    {
        return CardFactories.jmaTyphoonMapCard;
    }

    public final _JmaMapWebView jmaMapView;

    public JmaMapCard(LayoutInflater inflater, ViewGroup parent, MainActivity activity,
                      MainFragment lastTask)
    {
        super(inflater, parent, activity, lastTask, true);

        FontScaleTextView title = (FontScaleTextView) binding.titleText;
        title.setText(R.string.w_jma_Maps);

        // The card layout must contain a view with this id; otherwise findViewById gives null and
        // the next line throws.
        jmaMapView = itemView.findViewById(R.id.base_jma_JmaMapWebView);
        jmaMapView.setFullscreenBtnVisible(false);
        ((FrameLayout) binding.container).setOnClickListener(v ->
        {
            if (ClickGuard.isFastClick())
                return;

            jmaMapView.openFullscreen();
        });
    }
}
