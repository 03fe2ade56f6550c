/*
 * Runs a city search when the editor reports IME_ACTION_SEARCH, IME_ACTION_NONE or action id 0.
 * The handler filters action ids, drops fast repeats and posts the real work to the text view. The
 * posted step reads the trimmed query and checks connectivity. It then either shows an error toast
 * or hands the query to a background SearchResultMerger along with the activity's search callback.
 */
package app.onboarding;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.res.StringResources;
import app.util2.ClickGuard;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.CityNode;
import app.weather2.SearchResultMerger;
import app.weather2.WeatherApiState;

public final class CitySearchEditorListener implements TextView.OnEditorActionListener {

    public final CitySearchActivityBase activity;

    public CitySearchEditorListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning false reports the action as not handled, so other action ids and a finishing
        // activity fall through to the default behaviour.
        if (activity.isFinishing()) {
            return false;
        }

        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_NONE && actionId != 0) {
            return false;
        }

        // A fast repeat is still reported as handled, so it is swallowed rather than passed on.
        if (ClickGuard.isFastClick()) {
            return true;
        }

        textView.post(() -> {
            CityNode rootNode = CitySearchActivityBase.rootNode;
            // Checked again because the activity may have started finishing between the key event
            // and the posted step.
            if (activity.isFinishing()) {
                return;
            }

            String str = null;
            CharSequence text = activity.searchInput.getText();
            if (text != null) {
                str = text.toString().trim();
            }

            if (TextUtils.isEmpty(str)) {
                activity.onEmptyQuery();
                return;
            }

            // Network counts as missing unless a ConnectivityManager, an active network and that
            // network's capabilities all exist and the capabilities include capability 12.
            boolean noNetwork = true;
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService("connectivity");

            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                    noNetwork = (nc == null) || !nc.hasCapability(12);
                }
            }

            if (noNetwork) {
                String error = activity.getString(StringResources.w_common_network_error);
                // Any earlier toast is cancelled first, so repeated failures replace the message
                // instead of queueing behind it.
                Toast toast = activity.toast;
                if (toast != null) {
                    toast.cancel();
                }
                activity.toast = Toast.makeText(activity, error, 0);
                activity.toast.setText(error);
                activity.toast.show();
            } else {
                activity.hideKeyboard();
                activity.showLoading(activity.getString(StringResources.w_common_loading));
                activity.currentQuery = str;
                // The search runs on the fetchLock executor, and the task holds the callback only
                // through a WeakReference, so the pending task does not keep the callback
                // reachable.
                CitySearchActivityBase.SearchCallback callback = activity.searchCallback;
                HashMap<String, ArrayList<CityInfo>> cache = CityListManager.CityLookup.sessionCityCache;
                WeakReference<CityListManager.CityLookup.SearchResultCallback> reference = new WeakReference<>(callback);
                WeatherApiState.fetchLock.executor.execute(new SearchResultMerger(str, reference));
            }
        });

        return true;
    }
}
