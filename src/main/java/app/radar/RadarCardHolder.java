/*
 * Inflates the radar card layout into a caller's FrameLayout, wraps its radar web view in a
 * RadarMapBinding, and hands the result to the base view as its root. A lifecycle helper creates
 * and destroys the web view as the parent lifecycle moves. The helper is attached directly on the
 * main thread or posted there through RadarCardStarter. bindData passes the city looked up by
 * index to the web view, and the other callbacks do nothing.
 */
package app.radar;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cards.BaseEarthquakeView;
import app.binding.weather.RadarMapBinding;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public final class RadarCardHolder extends BaseEarthquakeView {
    public final RadarMapBinding binding;
    public final Lifecycle lifecycle;
    /**
     * Only onCreate and onDestroy act, so the web view's create and destroy calls follow the
     * parent's matching events.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper("_RadarCardHelper") {

        @Override
        public void onCreate() {
            binding.webView.create();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
            binding.webView.destroy();
        }
    };

    @SuppressWarnings("ConstantConditions")
    public RadarCardHolder(FrameLayout holder, Lifecycle parentLifecycle) {
        // Inflated with attachToRoot false so the holder supplies the layout params, then added to
        // the holder by hand on the next line.
        View itemView = LayoutInflater.from(holder.getContext()).inflate(LayoutIds._base_view_radar_card, holder, false);
        holder.addView(itemView);
        int mapViewId = ViewIds.base_view_radar_map_MapView;
        _RadarWebView webView = (_RadarWebView) ViewFinder.findChildViewById(mapViewId, itemView);
        // A layout without the map view fails fast with the resource name of the missing id
        // instead of a later null dereference.
        if (webView == null) {
            String resourceName = itemView.getResources().getResourceName(mapViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new RadarMapBinding((_HelperRootView) itemView, webView, 0);
        this.lifecycle = parentLifecycle;
        FragmentActivity act = (FragmentActivity) holder.getContext();
        setRootView(binding.getRoot());
        // The lifecycle helper must be attached on the main thread
        if (Looper.getMainLooper() == Looper.myLooper())
            lifecycleHelper.attachLifecycle(parentLifecycle);
        else
            new Handler(Looper.getMainLooper()).post(new RadarCardStarter(this));
    }

    @Override
    public void onDataUpdated(final int cityId, final int flags, final boolean fromServer) {

    }

    @Override
    public void applyLayout(int textColor, int subTextColor, float textScale) {

    }

    @Override
    public void bindData(int index) {
        binding.webView.setWeatherData(AppGlobals.adConfig.findCity(index));
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
