/*
 * Meteorological agency report page: gives BaseScene the report title and the jmaReportPage card
 * factory.
 */
package app.scene;

import cards.CardFactory;
import app.resources.CardFactories;

import cn.qhonor.ntdqzbthz.R;

/**
 * 日本气象厅报告
 */
public class JmaReportScene extends BaseScene {

    @Override
    public final int getTitleRes() {
        return R.string.w_jma_Report;
    }

    @Override
    public final CardFactory getWeatherHelper() {
        return CardFactories.jmaReportPage;
    }

}
