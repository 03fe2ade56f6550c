/*
 * Shows a map card whose only bound child is a map web view. The constructor inflates the card
 * into the given container, binds the web view and ties a lifecycle helper to the host lifecycle,
 * so the web view is created and destroyed with it. bindData looks up weather data for the given
 * value and passes it to the web view; the other card callbacks do nothing.
 */
package jma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cards.BaseEarthquakeView;
import app.binding.weather.CardBinding;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import views.ViewFinder;
import app.weather2.WeatherData;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

public final class JmaMapCard extends BaseEarthquakeView {

    public final CardBinding binding;
    public final MapCardHelper mapHelper = new MapCardHelper();

    public final Lifecycle lifecycle;

    /**
     * The container's context is cast to FragmentActivity, so it must be one. If the inflated
     * layout lacks the web view, the constructor throws a NullPointerException that names the
     * resource ID.
     */
    public JmaMapCard(FrameLayout cardContainer, Lifecycle lifecycle) {
        // Inflating against the container with attachToRoot false gives the view the container's
        // layout params; addView then attaches it.
        View cardView = LayoutInflater.from(cardContainer.getContext())
                .inflate(LayoutIds._base_view_jma_map_card, cardContainer, false);
        cardContainer.addView(cardView);

        int webViewId = ViewIds.base_jma_JmaMapWebView;
        _JmaMapWebView webView = (_JmaMapWebView) ViewFinder.findChildViewById(webViewId, cardView);
        if (webView == null) {
            String resourceName = cardView.getResources().getResourceName(webViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new CardBinding((_HelperRootView) cardView, webView, 7);
        this.lifecycle = lifecycle;
        Context context = cardContainer.getContext();
        FragmentActivity activity = (FragmentActivity) context;
        setRootView(binding.getRoot());
        // On the main thread attachLifecycle runs at once. From any other thread it is posted to
        // the main looper through MapCardStartTask, so it runs after the constructor returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mapHelper.attachLifecycle(lifecycle);
        } else {
            new Handler(Looper.getMainLooper()).post(new MapCardStartTask(this));
        }
    }

    @Override
    public final void onDataUpdated(int cityId, int flags, boolean fromServer) {

    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void bindData(int weatherType) {
        // The bindData argument is used as the lookup key for findCity, and the result goes to the
        // web view unchanged.
        WeatherData weatherData = AppGlobals.adConfig.findCity(weatherType);
        ((_JmaMapWebView) binding.webView).setWeatherData(weatherData);
    }

    @Override
    public final void applyLayout(int textColor, int cardBgColor, float fontScale) {

    }

    final class MapCardHelper extends _LifecycleHelper {

        MapCardHelper() {
            super("_JmaMapCardHelper");
        }

        @Override
        public final void onCreate() {
            ((_JmaMapWebView) binding.webView).create();
        }

        @Override
        public final void onStart() {

        }

        @Override
        public final void onResume() {

        }

        @Override
        public final void onPause() {

        }

        @Override
        public final void onStop() {

        }

        @Override
        public final void onDestroy() {
            ((_JmaMapWebView) binding.webView).destroy();
        }
    }
}
