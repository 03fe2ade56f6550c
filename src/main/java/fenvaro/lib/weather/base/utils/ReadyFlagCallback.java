/*
 * Dialog listener that sets the finished flag on its interstitial session when the dialog reports
 * completion; the flag is only ever set to true here.
 */
package fenvaro.lib.weather.base.utils;

import dialog.BaseDialog;

public final class ReadyFlagCallback extends BaseDialog.Listener {
    public final PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler session;

    public ReadyFlagCallback(PromotionFunctionManager.PromotionHolder.InterstitialActivityHandler session) {
        this.session = session;
    }

    @Override
    public void onCompleted() {
        session.finished = true;
    }
}
