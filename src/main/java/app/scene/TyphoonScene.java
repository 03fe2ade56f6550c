/*
 * Typhoon page: gives BaseScene the typhoon title and the jpTyphoonPage card factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 台风
 */
public class TyphoonScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_jma_Typhoon;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.jpTyphoonPage;
    }

}
