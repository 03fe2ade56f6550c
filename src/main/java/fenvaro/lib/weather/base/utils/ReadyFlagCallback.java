package fenvaro.lib.weather.base.utils;

import app.dialog.BaseDialog;

public final class ReadyFlagCallback extends BaseDialog.Listener {
    public final PromotionFunctionManager.RewardHandler.Session session;

    public ReadyFlagCallback(PromotionFunctionManager.RewardHandler.Session session) {
        this.session = session;
    }

    @Override
    public void onCompleted() {
        // Only marks the session's dialog as finished; no other session state changes here.
        session.dialogFinished = true;
    }
}
