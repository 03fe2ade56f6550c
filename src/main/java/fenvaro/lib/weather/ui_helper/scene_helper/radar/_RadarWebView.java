/*
 * Hosts a radar map page in a web view and lets the user switch between three radar sources and
 * three map layers. The chosen source is stored in preferences, and createRadarWebViewHelper turns
 * it into a RadarWebController that builds page URLs, blocks navigation, hides page elements and
 * handles layer events. Picking a source in the dialog replaces that controller and reloads the
 * page. setWeatherData supplies the coordinates and updateUrl loads or reloads the page. The page
 * reports layer changes through the "android" JavaScript interface into submitLayers. Progress
 * callbacks drive the loading indicator, a 10-second stall reload and a 200 ms repeat notification
 * while loading.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import fenvaro.lib.weather.ui_helper.cos_view._RadarLayerIndicatorView;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._CantClickLayout;

import views.ViewFinder;

import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.weather.CityData;
import app.weather2.WeatherData;

import java.util.Locale;
import java.util.Objects;

import app.binding.weather.RadarWebViewBinding;

import app.radar.RadarWebController;
import app.radar.RadarLayerController;
import app.radar.MsnRadarLayer;
import app.radar.WindyRadarLayer;

public class _RadarWebView extends _BaseWebView {

    private static final String TAG = "_RadarWebView";
    /**
     * Source ids are stored in preferences by setSaveRadar and mapped to a controller in
     * createRadarWebViewHelper.
     */
    public static final int RADAR_MSN = 1, RADAR_WINDY = 2, RADAR_GO_WEATHER = 3;
    /**
     * Layer ids are passed to the controller by the layer buttons, and updateLayer maps them to
     * indicator positions.
     */
    public static final int LAYER_OTHER = 0, LAYER_TEMP = 1, LAYER_RAIN = 2, LAYER_WIND = 3;
    private RadarWebViewBinding mViewBinding;

    public _RadarWebView(Context context) {
        super(context);
        init();
    }

    public _RadarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _RadarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _RadarWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is inflated without attaching and then added by hand, and the binding is
        // built below from individually looked-up children.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_radar_widget, this, false);
        addView(view);
        int id = ViewIds.base_jma_web_btn_loading;
        // Each required child is looked up in turn. id always holds the last id tried, so if any
        // lookup returns null the exception at the end names that missing view.
        ConstraintLayout divLoading = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (divLoading != null) {
            id = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView ivRefresh = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (ivRefresh != null) {

                id = ViewIds.base_radar_map_btn_fullscreen;
                AppCompatImageView btnScreen = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                if (btnScreen != null) {

                    id = ViewIds.base_radar_map_btn_radar;
                    AppCompatImageView btnRadar = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                    if (btnRadar != null) {

                        id = ViewIds.base_radar_map_btn_rain;
                        AppCompatImageView btnRain = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                        if (btnRain != null) {

                            id = ViewIds.base_radar_map_btn_temp;
                            AppCompatImageView btnTemp = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                            if (btnTemp != null) {

                                id = ViewIds.base_radar_map_btn_type;
                                AppCompatImageView btnType = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                if (btnType != null) {

                                    id = ViewIds.base_radar_map_btn_wind;
                                    AppCompatImageView btnWind = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                    if (btnWind != null) {

                                        id = ViewIds.base_radar_map_div_btn;
                                        // These two containers are only checked for presence and
                                        // are not passed to the binding.
                                        if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {

                                            id = ViewIds.base_radar_map_div_switch;
                                            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {

                                                id = ViewIds.base_radar_map_iv_thumb;
                                                AppCompatImageView ivThumb = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                                if (ivThumb != null) {

                                                    id = ViewIds.base_radar_map_RadarLayerIndicatorView;
                                                    _RadarLayerIndicatorView slider = (_RadarLayerIndicatorView) ViewFinder.findChildViewById(id, view);
                                                    if (slider != null) {

                                                        id = ViewIds.base_radar_map_tv_debug_url;
                                                        AppCompatTextView tvDebugUrl = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                                        if (tvDebugUrl != null) {

                                                            id = ViewIds.base_radar_map_tv_failed;
                                                            AppCompatTextView tvFailed = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                                            if (tvFailed != null) {

                                                                // Reached only when every lookup succeeded; all
                                                                // click listeners are wired after the binding
                                                                // exists.
                                                                this.mViewBinding = new RadarWebViewBinding((ConstraintLayout) view,
                                                                        divLoading, ivRefresh, btnScreen, btnRadar, btnRain, btnTemp, btnType,
                                                                        btnWind, ivThumb, slider, tvDebugUrl, tvFailed);

                                                                btnScreen.setOnClickListener(view1 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    openFullscreen();
                                                                });
                                                                mViewBinding.baseRadarMapBtnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
                                                                // Field initializers run after super() returns and
                                                                // before init() is called, so this flag is already
                                                                // true here and currentHelper is already set.
                                                                mViewBinding.baseRadarMapBtnFullscreen.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);

                                                                mViewBinding.baseRadarMapBtnRadar.setOnClickListener(view12 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    RadarSourceDialog rsd = new RadarSourceDialog();
                                                                    rsd.listener = radarDialogCallback;
                                                                    // The dialog preselects the saved source, and its
                                                                    // result comes back through radarDialogCallback.
                                                                    rsd.selectedSourceId = getSaveRadar();
                                                                    rsd.show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                                                                            "_RadarWebViewRadarDialog");
                                                                });

                                                                mViewBinding.baseRadarMapBtnType.setOnClickListener(view13 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    // The layer dialog belongs to the current
                                                                    // controller, so what it offers depends on the
                                                                    // selected source.
                                                                    currentHelper.showLayerDialog();
                                                                });

                                                                mViewBinding.baseJmaWebBtnRefresh.setOnClickListener(view14 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    // Refresh goes through updateUrl, which rebuilds the
                                                                    // URL from the current coordinates rather than just
                                                                    // reloading.
                                                                    updateUrl();
                                                                });

                                                                mViewBinding.baseRadarMapTvDebugUrl.setOnClickListener(view15 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    // The debug text holds the last URL written by the
                                                                    // page callbacks, and a tap opens it in another app.
                                                                    Uri uri = Uri.parse(mViewBinding.baseRadarMapTvDebugUrl.getText().toString());
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                                    getContext().startActivity(intent);
                                                                });

                                                                mViewBinding.baseRadarMapBtnTemp.setOnClickListener(view16 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    // Each layer button passes only its layer id; the
                                                                    // controller decides how the page changes.
                                                                    currentHelper.selectLayer(LAYER_TEMP);
                                                                });
                                                                mViewBinding.baseRadarMapBtnRain.setOnClickListener(view17 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    currentHelper.selectLayer(LAYER_RAIN);
                                                                });
                                                                mViewBinding.baseRadarMapBtnWind.setOnClickListener(view18 -> {
                                                                    if (AppGlobals.isRapidClick()) {
                                                                        return;
                                                                    }
                                                                    currentHelper.selectLayer(LAYER_WIND);
                                                                });
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed, with id naming the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    final int getSaveRadar() {
        // The key is the tag plus "_radar". When nothing has been saved yet, RADAR_MSN is
        // returned.
        return AppGlobals.preferences.getInt(TAG + "_radar", RADAR_MSN);
    }

    final void setSaveRadar(int radar) {
        // apply updates the in-memory preferences at once, so the next getSaveRadar call already
        // returns the new source.
        AppGlobals.preferences.edit().putInt(TAG + "_radar", radar).apply();
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onFullscreenClosed() {
        // Leaving fullscreen puts back the open action and icon and again follows
        // isFullscreenBtnVisible.
        mViewBinding.baseRadarMapBtnFullscreen.setOnClickListener(view -> {
            if (AppGlobals.isRapidClick()) {
                return;
            }
            openFullscreen();
        });
        mViewBinding.baseRadarMapBtnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
        mViewBinding.baseRadarMapBtnFullscreen.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    @Override
    public void onFullscreenOpened() {
        // In fullscreen the button always exits and is forced visible, whatever
        // isFullscreenBtnVisible says.
        mViewBinding.baseRadarMapBtnFullscreen.setOnClickListener(view -> {
            if (AppGlobals.isRapidClick()) {
                return;
            }
            closeFullscreen();
        });
        mViewBinding.baseRadarMapBtnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.baseRadarMapBtnFullscreen.setVisibility(VISIBLE);
    }

    // Reloads the page when loading has not finished within the timeout
    private final Runnable interruptLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes through updateUrl, so an unchanged URL is reloaded instead of loaded again.
            updateUrl();
        }
    };

    @Override
    public void onCreated(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load clears any earlier failure message and thumbnail. The debug URL shows
                // only when AppGlobals.initialized is true.
                mViewBinding.baseRadarMapTvFailed.setVisibility(GONE);
                mViewBinding.baseRadarMapTvDebugUrl.setVisibility(AppGlobals.initialized ? VISIBLE : GONE);
                mViewBinding.baseRadarMapTvDebugUrl.setText(url);
                mViewBinding.baseRadarMapIvThumb.setVisibility(GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The view's current URL is used for the debug text; when it is empty, nothing is
                // shown.
                String url = getCurrentUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Objects.toString(request.getUrl());

                // Only main-frame failures show the failure text and thumbnail, so a failed image
                // or script leaves the map as it is.
                if (request.isForMainFrame()) {
                    mViewBinding.baseRadarMapTvFailed.setVisibility(VISIBLE);
                    mViewBinding.baseRadarMapIvThumb.setVisibility(VISIBLE);

                    if (AppGlobals.initialized) {
                        mViewBinding.baseRadarMapTvDebugUrl.setVisibility(VISIBLE);
                        mViewBinding.baseRadarMapTvDebugUrl.setText(url);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The controller may block a URL; otherwise the default client decides.
                return currentHelper.shouldBlockUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress value below 100 restarts a 10,000 ms timer, so a reload fires only
                // when no update arrives for 10 s. For example, if the page stalls at 60,
                // updateUrl runs 10 s after that callback. Reaching 100 cancels the timer.
                if (newProgress == 100) {
                    mViewBinding.baseJmaWebBtnRefresh.setVisibility(VISIBLE);
                    mViewBinding.baseJmaWebBtnLoading.setVisibility(GONE);
                    removeCallbacks(interruptLoadingRunnable);
                } else {
                    removeCallbacks(interruptLoadingRunnable);
                    postDelayed(interruptLoadingRunnable, 10000);
                    mViewBinding.baseJmaWebBtnRefresh.setVisibility(GONE);
                    mViewBinding.baseJmaWebBtnLoading.setVisibility(VISIBLE);
                }

                // The helper is notified on every progress change. While progress is below 100,
                // onProgressRunnable keeps notifying it every 200 ms between callbacks; it is
                // cancelled and not reposted once 100 arrives.
                currentProgress = newProgress;
                currentHelper.onPageLoaded();
                removeCallbacks(onProgressRunnable);
                if (newProgress != 100) {
                    postDelayed(onProgressRunnable, 200);
                }
            }
        });

        // Network images are allowed, and mixed content lets http resources load inside an https
        // page.
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Exposes this view to page scripts under the name "android"; only methods marked
        // @JavascriptInterface, here submitLayers, can be called from the page.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    public void onDestroyed(WebView webView) {
        // The interface is removed and all three pending runnables are cancelled, so none of them
        // runs after the web view is gone.
        webView.removeJavascriptInterface("android");
        removeCallbacks(onProgressRunnable);
        removeCallbacks(interruptLoadingRunnable);
        removeCallbacks(updateLayerRunnable);
    }

    @Override
    public void onWebViewHeartbeat() {
        // Which page elements are hidden depends entirely on the current controller.
        currentHelper.hidePageElements();
    }

    private boolean isFullscreenBtnVisible = true;

    public void setFullscreenBtnVisible(boolean visible) {
        this.isFullscreenBtnVisible = visible;
        // In fullscreen the button must stay visible to exit, so the flag is only stored and then
        // applied by onFullscreenClosed.
        if (!isFullscreen()) {
            mViewBinding.baseRadarMapBtnFullscreen.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Latest value from onProgressChanged, from 0 to 100.
     */
    private int currentProgress = 0;

    // Keeps notifying the helper while the page is still loading
    private final Runnable onProgressRunnable = new Runnable() {
        @Override
        public void run() {
            currentHelper.onPageLoaded();
            // Reposts itself every 200 ms. It stops only through removeCallbacks in
            // onProgressChanged or onDestroyed.
            postDelayed(onProgressRunnable, 200);
        }
    };

    private int cityId;
    private String latStr, lonStr;

    public void setWeatherData(WeatherData weatherData) {
        if (weatherData == null) {
            return;
        }
        CityData cityData = weatherData.cityData;
        // Calls for the city already shown return early, so the page is not reloaded.
        if (this.cityId == cityData.cityId) {
            return;
        }
        this.cityId = cityData.cityId;

        // Locale.US keeps a dot as the decimal separator with five places. For example, 35.6895
        // becomes "35.68950" and -139.7 becomes "-139.70000".
        latStr = String.format(Locale.US, "%.5f", cityData.latitude);
        lonStr = String.format(Locale.US, "%.5f", cityData.longitude);

        updateUrl();
    }

    public void updateUrl() {
        // The URL always comes from the current controller, so after a source change the same
        // coordinates produce that source's page.
        String url = currentHelper.buildUrl(latStr, lonStr);

        // An identical URL is reloaded instead of loaded, so pressing refresh on the same city
        // still fetches the page again.
        if (url.equals(getCurrentUrl())) {
            reload();
        } else {
            loadUrl(url);
        }
    }

    /**
     * Set before init() runs, so the click listeners always have a controller. It is replaced only
     * when a source is picked in the dialog.
     */
    RadarWebController currentHelper = createRadarWebViewHelper();

    final RadarWebController createRadarWebViewHelper() {
        // Unknown saved values fall through to the default, which is the MSN layer.
        switch (getSaveRadar()) {
            default:
            case RADAR_MSN:
                return new MsnRadarLayer(this);
            case RADAR_WINDY:
                return new WindyRadarLayer(this);
            case RADAR_GO_WEATHER:
                return new RadarLayerController(this);
        }
    }

    private final Runnable updateLayerRunnable = new Runnable() {
        @Override
        public void run() {
            updateLayer(updateLayerIndex);
        }
    };

    public void updateLayer(int index) {
        // The lock guards the index write and the repost. Called off the main thread, for example
        // from a JavaScript callback, the index is stored and the runnable is posted to the main
        // thread, where it calls back in and gets past this check. A still-pending post is removed
        // first, so only the latest index is applied.
        synchronized (updateLayerRunnable) {
            removeCallbacks(updateLayerRunnable);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.updateLayerIndex = index;
                post(updateLayerRunnable);
                return;
            }
        }

        // LAYER_TEMP, LAYER_RAIN and LAYER_WIND map to indicator positions 0, 1 and 2; LAYER_OTHER
        // and any other value map to -1.
        switch (index) {
            case LAYER_TEMP:
                mViewBinding.baseRadarMapRadarLayerIndicatorView.switchToIndex(0);
                break;
            case LAYER_RAIN:
                mViewBinding.baseRadarMapRadarLayerIndicatorView.switchToIndex(1);
                break;
            case LAYER_WIND:
                mViewBinding.baseRadarMapRadarLayerIndicatorView.switchToIndex(2);
                break;
            default:
                mViewBinding.baseRadarMapRadarLayerIndicatorView.switchToIndex(-1);
        }
    }

    /**
     * Written under the lock before posting, then read by updateLayerRunnable on the main thread.
     */
    private int updateLayerIndex;

    private final RadarSourceDialog.OnSourceSelectedListener radarDialogCallback = new RadarSourceDialog.OnSourceSelectedListener() {
        @Override
        public void onSourceSelected(int sourceId) {
            // The choice is saved, the matching page helper takes over and the page reloads.
            setSaveRadar(sourceId);
            // The old controller is dropped, so later callbacks and button taps all go to the new
            // source's controller.
            currentHelper = createRadarWebViewHelper();
            updateUrl();
        }
    };

    @JavascriptInterface
    public void submitLayers(int layerType, String title, String rainRadarTimeLabel,
                             String screenShotId, boolean rainLayerOff) {
        // Called by page scripts on a WebView background thread and passed to the controller
        // unchanged. Any view work it leads to must reach the main thread, as updateLayer does by
        // posting.
        currentHelper.onLayerClicked(layerType, title, rainRadarTimeLabel,
                screenShotId, rainLayerOff);
    }

    @Override
    public ViewGroup webViewParent() {
        // Returns a new _CantClickLayout each time it is called.
        return new _CantClickLayout(getContext());
    }
}
