/*
 * Inflates the radar page layout into a caller's FrameLayout, binds its radar web view into a
 * RadarMapBinding with third argument 1, and uses the result as the base view's root. A lifecycle
 * helper creates and destroys the web view with the parent lifecycle. It is attached at once on
 * the main thread or posted there through RadarPageStarter. After setup the fullscreen button
 * inside the web view is hidden. bindData feeds the city found by index, and the other callbacks
 * do nothing.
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

public final class RadarPageHolder extends BaseEarthquakeView {
    public final RadarMapBinding binding;
    public final Lifecycle lifecycle;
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
    public RadarPageHolder(FrameLayout holder, Lifecycle parentLifecycle) {
        // attachToRoot is false so the holder supplies the layout params, and the view is added by
        // hand on the next line.
        View itemView = LayoutInflater.from(holder.getContext()).inflate(LayoutIds._base_view_radar_page, holder, false);
        holder.addView(itemView);
        int mapViewId = ViewIds.base_view_radar_map_MapView;
        _RadarWebView webView = (_RadarWebView) ViewFinder.findChildViewById(mapViewId, itemView);
        // Fails fast with the resource name when the page layout lacks the map view.
        if (webView == null) {
            String resourceName = itemView.getResources().getResourceName(mapViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new RadarMapBinding((_HelperRootView) itemView, webView, 1);
        this.lifecycle = parentLifecycle;
        FragmentActivity act = (FragmentActivity) holder.getContext();
        setRootView(binding.getRoot());
        // The lifecycle helper must be attached on the main thread
        if (Looper.getMainLooper() == Looper.myLooper())
            lifecycleHelper.attachLifecycle(parentLifecycle);
        else
            new Handler(Looper.getMainLooper()).post(new RadarPageStarter(this));
        // Runs after the binding exists; if the web view has no such child, findViewById returns
        // null and this line throws.
        binding.webView.findViewById(ViewIds.base_radar_map_btn_fullscreen).setVisibility(View.GONE);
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
