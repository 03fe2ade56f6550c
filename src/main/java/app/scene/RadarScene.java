/*
 * Radar page: gives BaseScene the radar title and the radarPage card factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 雷达
 */
public class RadarScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_Radar_title;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.radarPage;
    }

}
