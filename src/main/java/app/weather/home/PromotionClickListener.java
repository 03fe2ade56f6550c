/*
 * Click handler that opens the market page through PromotionFunctionManager with the host
 * fragment's activity, after the shared fast-click check.
 */
package app.weather.home;

import android.view.View;

import app.util2.ClickGuard;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

public final class PromotionClickListener implements View.OnClickListener {
    public final MainFragment host;

    public PromotionClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        int ignored = MainFragment.DEFAULT_INDEX;
        PromotionFunctionManager.openMarketPage(host.activity);
    }
}
