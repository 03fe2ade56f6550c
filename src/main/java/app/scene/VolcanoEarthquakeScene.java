/*
 * Volcano and earthquake page: gives BaseScene its title and the jmaVolcanoEarthquakePage card
 * factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 火山地震
 */
public class VolcanoEarthquakeScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_jma_VolcanoEarthquake;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.jmaVolcanoEarthquakePage;
    }

}
