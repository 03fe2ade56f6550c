/*
 * Life index page: gives BaseScene the life index title and the lifeIndexPage card factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 生活指数
 */
public class LifeIndexScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_LifeIndex_title;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.lifeIndexPage;
    }

}
