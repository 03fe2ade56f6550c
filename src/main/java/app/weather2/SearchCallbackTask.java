/*
 * Delivers the outcome of a CityListManager.SearchRequest to the CitySearchActivityBase that
 * started it. A null result shows an update-failed toast; any other result closes the activity.
 * Either way it acts only while the activity is not finishing and its pendingCity is the same
 * object as the request's city, and it then clears pendingCity and pendingRequest.
 */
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
        CityListManager.SearchRequest f = this.searchResult;
        if (f.result == null) {
            // 无结果：提示更新失败
            CitySearchActivityBase.ResolveCallback callback = (CitySearchActivityBase.ResolveCallback) f.callback;
            // Reference equality means that after a newer search has replaced pendingCity, this
            // older result changes nothing.
            if (!callback.this$0.isFinishing() && callback.this$0.pendingCity == f.city) {
                callback.this$0.dismissProgress();
                String tip = callback.this$0.getString(StringResources.w_common_update_data_failed);
                // Any toast still showing is cancelled first, so messages do not pile up.
                if (callback.this$0.toast != null) callback.this$0.toast.cancel();
                callback.this$0.toast = Toast.makeText(callback.this$0, tip, Toast.LENGTH_SHORT);
                callback.this$0.toast.setText(tip);
                callback.this$0.toast.show();
                callback.this$0.pendingCity = null;
                callback.this$0.pendingRequest = null;
            }
        } else {
            // 有结果：关闭搜索页
            CitySearchActivityBase.ResolveCallback callback = (CitySearchActivityBase.ResolveCallback) f.callback;
            if (!callback.this$0.isFinishing() && callback.this$0.pendingCity == f.city) {
                callback.this$0.dismissProgress();
                // Progress is dismissed before finish so the dialog is not left attached to a
                // closing activity.
                callback.this$0.finish();
                callback.this$0.pendingCity = null;
                callback.this$0.pendingRequest = null;
            }
        }
    }
}
