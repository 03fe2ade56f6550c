/*
 * Earthquake page: gives BaseScene the earthquake title and the earthquakeMapPage card factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 地震
 */
public class EarthquakeScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_Earthquake_title;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.earthquakeMapPage;
    }

}
