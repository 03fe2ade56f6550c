package app.weather2;

import android.widget.Toast;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import app.res.StringResources;

/** SearchRequest 回调任务 — 分发搜索结果 */
public final class SearchCallbackTask implements Runnable {
    public final CityListManager.SearchRequest searchResult;

    public SearchCallbackTask(CityListManager.SearchRequest request) {
        this.searchResult = request;
    }

    @Override
    public void run() {
        // Both branches act only if the activity is not finishing and is still waiting for this
        // same city object, so stale results are ignored.
        CityListManager.SearchRequest f = this.searchResult;
        if (f.result == null) {
            // 无结果：提示更新失败
            CitySearchActivityBase.AddCityCallback callback = (CitySearchActivityBase.AddCityCallback) f.callback;
            if (!callback.activity.isFinishing() && callback.activity.pendingCity == f.city) {
                callback.activity.dismissProgress();
                String tip = callback.activity.getString(StringResources.w_common_update_data_failed);
                // Cancelling the previous toast keeps messages from queueing up.
                if (callback.activity.toast != null) callback.activity.toast.cancel();
                callback.activity.toast = Toast.makeText(callback.activity, tip, Toast.LENGTH_SHORT);
                callback.activity.toast.setText(tip);
                callback.activity.toast.show();
                // Clearing both pending fields ends the wait, so later results for this city are
                // ignored.
                callback.activity.pendingCity = null;
                callback.activity.pendingRequest = null;
            }
        } else {
            // 有结果：关闭搜索页
            CitySearchActivityBase.AddCityCallback callback = (CitySearchActivityBase.AddCityCallback) f.callback;
            if (!callback.activity.isFinishing() && callback.activity.pendingCity == f.city) {
                callback.activity.dismissProgress();
                callback.activity.finish();
                callback.activity.pendingCity = null;
                callback.activity.pendingRequest = null;
            }
        }
    }
}
