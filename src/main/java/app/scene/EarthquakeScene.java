package app.scene;

import card.DayColumnBinding;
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

    /**
     * The earthquake map card supplies the page body; other scenes differ only in these two
     * overrides.
     */
    @Override
    public final DayColumnBinding getWeatherHelper() {
        return CardFactories.earthquakeMapPage;
    }

}
