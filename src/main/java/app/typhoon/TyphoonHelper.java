/*
 * Inflates the typhoon page layout into the given container, checks that its web view is present,
 * and wraps both in a CardBinding whose root becomes this card's root view. The web view's create
 * and destroy calls are driven by an anonymous _LifecycleHelper: its onCreate and onDestroy
 * forward to the web view. That helper is attached to the supplied Lifecycle at once when
 * constructed on the main thread, or later through TyphoonInitTask posted to the main looper.
 * bindData looks up a city's WeatherData by index and passes it to the web view; the other card
 * callbacks do nothing.
 */
package app.typhoon;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.scene_helper.typhoon._JpTyphoonWebView;
import fenvaro.lib.weather.ui_helper.utils._LifecycleHelper;

import app.binding.weather.CardBinding;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import cards.BaseEarthquakeView;
import views.ViewFinder;
import app.weather2.WeatherData;

public final class TyphoonHelper extends BaseEarthquakeView {
    public final CardBinding viewHolder;
    public final Lifecycle lifecycle;

    public TyphoonHelper(FrameLayout container, Lifecycle lifecycle) {
        View root = LayoutInflater.from(container.getContext()).inflate(LayoutIds._base_view_jp_typhoon_page, container, false);
        container.addView(root);
        int webViewId = ViewIds.base_JpTyphoonWebView;
        // The cast assumes the view under this id is a _JpTyphoonWebView, which later code relies
        // on when it casts viewHolder.content back to that type.
        _JpTyphoonWebView webView = (_JpTyphoonWebView) ViewFinder.findChildViewById(webViewId, root);
        // Fails at construction with the resource name of the missing id, so a layout without the
        // web view is caught before any lifecycle callback or bindData reaches it.
        if (webView == null) {
            String resourceName = root.getResources().getResourceName(webViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewHolder = new CardBinding((_HelperRootView) root, webView, 8);
        this.lifecycle = lifecycle;

        final FragmentActivity context = (FragmentActivity) container.getContext();
        setRootView(viewHolder.getRoot());

        // Attaching happens only on the main thread: directly when already there, otherwise posted
        // to the main looper, in which case the web view's create arrives after the constructor
        // has returned.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            lifecycleHelper.attachLifecycle(lifecycle);
        } else {
            new Handler(Looper.getMainLooper()).post(new TyphoonInitTask(this));
        }
    }

    /**
     * Java runs field initializers before the constructor body, so this helper already exists when
     * the constructor attaches it; its callbacks read viewHolder only when they fire.
     */
    public final _LifecycleHelper lifecycleHelper = new _LifecycleHelper("_JpTyphoonHelper") {
        @Override
        public void onCreate() {
            ((_JpTyphoonWebView) viewHolder.content).create();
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
            ((_JpTyphoonWebView) viewHolder.content).destroy();
        }
    };

    @Override
    public final void bindData(int index) {
        // The index is resolved through the global adConfig, and whatever findCity returns is
        // handed to the web view unchanged.
        final WeatherData weatherData = AppGlobals.adConfig.findCity(index);
        ((_JpTyphoonWebView) viewHolder.content).setWeatherData(weatherData);
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onDataUpdated(int cityId, int flags, boolean fromServer) {
    }

    @Override
    public final void applyLayout(int textColor, int subTextColor, float textScale) {
    }
}
