/*
 * Severe weather alert page: gives BaseScene the alerts title and the weatherAlertEarthquakePage
 * card factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 灾害预报
 */
public class AlertScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_Alert_SevereWeatherAlerts;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.weatherAlertEarthquakePage;
    }

}
