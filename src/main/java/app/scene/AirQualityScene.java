/*
 * Air quality page: gives BaseScene the air quality index title and the airQualityPage card
 * factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 空气质量
 */
public class AirQualityScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_AirQualityIndex;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.airQualityPage;
    }

}
