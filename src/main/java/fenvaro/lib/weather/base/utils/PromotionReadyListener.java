/*
 * Marks promotions as ready, calls each queued listener once and then empties the queue, so
 * listeners added afterwards are not called here.
 */
package fenvaro.lib.weather.base.utils;

import app.adsinit.ReadyCallback;

public final class PromotionReadyListener implements ReadyCallback {
    @Override
    public void onInitialized() {
        PromotionFunctionManager.ready = true;
        for (PromotionFunctionManager.ReadyListener l : PromotionFunctionManager.readyListeners) {
            l.onReady();
        }
        PromotionFunctionManager.readyListeners.clear();
    }
}
