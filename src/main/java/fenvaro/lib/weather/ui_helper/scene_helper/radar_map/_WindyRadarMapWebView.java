/*
 * Hosts a web-based weather map inside a _BaseWebView, overlaid with a widget layer of loading,
 * refresh, fullscreen, locate and layer-type controls. setWeatherData supplies a city's
 * coordinates. updateUrl builds the map URL from those coordinates and from the layer type kept in
 * preferences, then loads it, or reloads the page if the URL is unchanged. As the page loads,
 * injected scripts hide page elements and read the page's layer menu; that menu reading calls back
 * into submitLayers through the "android" JavaScript interface to fill mLayers. The layer dialog
 * and setLayer then pick from mLayers and click the chosen menu entry in the page, while the type
 * is saved so that the next URL uses it.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import views.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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


import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._CantClickLayout;

import app.radar.LayerDialog;
import app.radar.LayerItem;
import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.weather.CityData;
import app.weather.QuakeSource;
import app.weather2.WeatherData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import databinding.RadarMapWidgetBinding;

public class _WindyRadarMapWebView extends _BaseWebView {
    private static final String TAG = _WindyRadarMapWebView.class.getSimpleName();

    private RadarMapWidgetBinding mViewBinding;
    /**
     * When true, the particles layer is left visible during loading even outside fullscreen.
     */
    public boolean isPage;
    /**
     * Id of the city last loaded; setWeatherData returns early when the same id arrives again.
     */
    private int cityId;
    /**
     * Coordinates are formatted with five decimals in Locale.US so the decimal separator is a dot,
     * e.g. 35.6895 becomes "35.68950".
     */
    private String latStr;
    private String lonStr;
    private boolean isFullscreenBtnVisible = true;
    private OnLayerChangedListener onLayerChangedListener;

    /**
     * Shows the loading overlay and hides refresh. onProgressChanged posts it with a delay so that
     * short loads do not flash the overlay, and cancels it when progress reaches 100.
     */
    private final Runnable setLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // onProgressChanged may have posted this runnable several times, so the pending copies
            // are cleared once it runs.
            removeCallbacks(setLoadingRunnable);
            mViewBinding.refreshButton.setVisibility(View.GONE);
            mViewBinding.loadingLayout.setVisibility(View.VISIBLE);
        }
    };

    public _WindyRadarMapWebView(Context context) {
        super(context);
        init();
    }



    public _WindyRadarMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _WindyRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _WindyRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public ViewGroup webViewParent() {
        return new _CantClickLayout(getContext());
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    /**
     * Called by all four constructors after the field initializers have run, so
     * isFullscreenBtnVisible is already true when the fullscreen button's visibility is set.
     */
    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_windy_radar_map_widget, this, false);
        // The layout is inflated with attachToRoot false and then added explicitly, so the widget
        // layer becomes a child of this view.
        addView(view);
        // Look up each widget view; the first missing one is reported by its resource name
        int id = ViewIds.base_jma_web_btn_loading;
        ConstraintLayout loadingLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (loadingLayout != null) {
            id = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView refreshButton = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (refreshButton != null) {
                id = ViewIds.base_radar_map_btn_fullscreen;
                AppCompatImageView fullscreenButton = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                if (fullscreenButton != null) {
                    id = ViewIds.base_radar_map_btn_locate;
                    AppCompatImageView locateButton = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                    if (locateButton != null) {
                        id = ViewIds.base_radar_map_btn_type;
                        AppCompatImageView typeButton = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                        if (typeButton != null) {
                            id = ViewIds.base_radar_map_div_btn;
                            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                                id = ViewIds.base_radar_map_iv_thumb;
                                AppCompatImageView thumbnail = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                if (thumbnail != null) {
                                    id = ViewIds.base_radar_map_tv_debug_url;
                                    AppCompatTextView debugUrlText = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                    if (debugUrlText != null) {
                                        id = ViewIds.base_radar_map_tv_failed;
                                        AppCompatTextView failedText = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                        if (failedText != null) {
                                            // Every lookup succeeded; the div_btn container is
                                            // checked for presence but is not passed to the
                                            // binding.
                                            mViewBinding = new RadarMapWidgetBinding((ConstraintLayout) view, loadingLayout,
                                                    refreshButton, fullscreenButton, locateButton, typeButton, thumbnail,
                                                    debugUrlText, failedText);
                                            // The button starts in the enter-fullscreen state;
                                            // onFullscreenOpened and onFullscreenClosed swap this
                                            // listener and icon afterwards.
                                            mViewBinding.fullscreenButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppGlobals.isRapidClick()) {
                                                        return;
                                                    }
                                                    openFullscreen();
                                                }
                                            });
                                            mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
                                            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
                                            mViewBinding.typeButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppGlobals.isRapidClick()) {
                                                        return;
                                                    }
                                                    showRadarLayerSettings();
                                                }
                                            });
                                            // Locate and refresh both call updateUrl, which
                                            // reloads when the URL is unchanged and otherwise
                                            // loads the URL for the current coordinates and saved
                                            // layer.
                                            mViewBinding.locateButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppGlobals.isRapidClick()) {
                                                        return;
                                                    }
                                                    updateUrl();
                                                }
                                            });
                                            mViewBinding.refreshButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppGlobals.isRapidClick()) {
                                                        return;
                                                    }
                                                    updateUrl();
                                                }
                                            });
                                            mViewBinding.debugUrlText.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppGlobals.isRapidClick()) {
                                                        return;
                                                    }
                                                    // The debug label holds the last loaded URL, so a
                                                    // tap hands that address to an ACTION_VIEW activity.
                                                    Uri uri = Uri.parse(mViewBinding.debugUrlText.getText().toString());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    getContext().startActivity(intent);
                                                }
                                            });
                                            // Returning here skips the exception below, which is
                                            // reached only when some lookup returned null.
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreated(WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.failedText.setVisibility(View.GONE);
                // The debug URL label is shown only while AppGlobals.initialized is true.
                mViewBinding.debugUrlText.setVisibility(AppGlobals.initialized ? VISIBLE : GONE);
                mViewBinding.debugUrlText.setText(url);
                mViewBinding.thumbnail.setVisibility(View.GONE);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // When getCurrentUrl yields an empty or null value, no error state is shown.
                String url = getCurrentUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Only a main-frame failure shows the failed text and thumbnail; failures of
                // sub-resources such as images or scripts leave the view unchanged.
                if (request.isForMainFrame()) {
                    mViewBinding.failedText.setVisibility(VISIBLE);
                    mViewBinding.thumbnail.setVisibility(View.VISIBLE);
                    if (AppGlobals.initialized) {
                        mViewBinding.debugUrlText.setVisibility(VISIBLE);
                        mViewBinding.debugUrlText.setText(url);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the loading overlay hides and refresh returns. Any lower value schedules
                // the overlay to appear after 750 ms, so it shows only if the page has not
                // finished by then.
                if (newProgress == 100) {
                    mViewBinding.refreshButton.setVisibility(View.VISIBLE);
                    mViewBinding.loadingLayout.setVisibility(GONE);
                    removeCallbacks(setLoadingRunnable);
                } else {
                    postDelayed(setLoadingRunnable, 750);
                }
                // These scripts run on every progress update rather than once, so elements the
                // page adds later in the load are also handled on a later update.
                removeLogo();
                removeBtn();
                removeDownload();
                removeSeekbar();
                recordLayers2();
                // The particles layer is hidden unless the view is fullscreen or isPage is set;
                // onFullscreenOpened shows it again.
                if (!isFullscreen() && !isPage) {
                    removeParticles();
                }
            }
        });

        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes this object's @JavascriptInterface method submitLayers to page scripts as
        // window.android; onDestroyed removes it again.
        mWebView.addJavascriptInterface(this, "android");
    }

    @Override
    public void onDestroyed(WebView mWebView) {
        mWebView.removeJavascriptInterface("android");
    }

    /**
     * Each heartbeat rereads the page's layer menu, so mLayers also picks up layers that appear
     * after loading.
     */
    @Override
    public void onWebViewHeartbeat() {
        recordLayers2();
    }

    /**
     * Switches the button to its exit action and icon, which stay visible in fullscreen whatever
     * isFullscreenBtnVisible holds, and shows the particles layer.
     */
    @Override
    public void onFullscreenOpened() {
        showParticles();
        mViewBinding.fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.isRapidClick()) {
                    return;
                }
                closeFullscreen();
            }
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.fullscreenButton.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the enter-fullscreen action and icon, respecting isFullscreenBtnVisible, and hides
     * the particles layer again.
     */
    @Override
    public void onFullscreenClosed() {
        removeParticles();
        mViewBinding.fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.isRapidClick()) {
                    return;
                }
                openFullscreen();
            }
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
        mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    /**
     * The argument must be a WeatherData. A city id equal to the current one returns before
     * anything changes, so the same city does not trigger a new load; a new city stores its
     * coordinates and then calls updateUrl.
     */
    public void setWeatherData(QuakeSource weatherData) {
        if (weatherData == null) return;
        WeatherData data = (WeatherData) weatherData;
        CityData cityData = data.cityData;
        if (cityId == cityData.cityId) {
            return;
        }
        cityId = cityData.cityId;
        latStr = String.format(Locale.US, "%.5f", cityData.latitude);
        lonStr = String.format(Locale.US, "%.5f", data.cityData.longitude);
        updateUrl();
    }

    /**
     * While fullscreen the button stays visible; the new flag takes effect in onFullscreenClosed.
     */
    public void setFullscreenBtnVisible(boolean visible) {
        isFullscreenBtnVisible = visible;
        if (!isFullscreen()) {
            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Preference key under which the chosen layer type string is stored; when nothing is stored,
     * getSaveType returns "wind".
     */
    private static final String SP_KEY = "_WindyMap_layer";


    private final ArrayList<LayerItem> mLayers = new ArrayList<>();
    /**
     * Layer type that the dialog marks as current. It starts from the saved type and is
     * overwritten by the selected menu entry reported to submitLayers or by a dialog choice.
     */
    private String currentType = getSaveType();

    private static String getSaveType() {
        return AppGlobals.preferences.getString(SP_KEY, "wind");
    }

    private static void setSaveType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        AppGlobals.preferences.edit().putString(SP_KEY, type).apply();
    }

    /**
     * Maps the saved type to the number used by OnLayerChangedListener and setLayer: temp is 1,
     * rain is 2, wind is 3, and any other type picked from the page menu is 0.
     */
    private int getCurrentLayer() {
        String type = getSaveType();
        switch (type) {
            case "temp":
                return 1;
            case "rain":
                return 2;
            case "wind":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Inverse of getCurrentLayer, and numbers other than 1 to 3 are ignored. If the page has
     * already reported that layer, it is applied in place through callback. Otherwise the type is
     * saved and the URL rebuilt: setLayer(2) before any menu read saves "rain" and loads a URL
     * whose first parameter is rain.
     */
    public void setLayer(int layer) {
        String type = null;
        switch (layer) {
            case 1:
                type = "temp";
                break;
            case 2:
                type = "rain";
                break;
            case 3:
                type = "wind";
                break;
        }
        if (type == null) {
            return;
        }
        LayerItem layerItem = null;
        // submitLayers fills mLayers from the JavaScript bridge thread, so every access to the
        // list locks it.
        synchronized (mLayers) {
            for (LayerItem item : mLayers) {
                if (item.type.equals(type)) {
                    layerItem = item;
                    break;
                }
            }
        }
        if (layerItem != null) {
            callback.onLayerSelected(layerItem);
        } else {
            setSaveType(type);
            updateUrl();
        }
    }

    /**
     * Builds the map URL from the saved type and the current coordinates; if it equals the page's
     * current URL, the page is reloaded instead. The layer listener is notified only when a
     * different URL is loaded.
     */
    private void updateUrl() {
        String type = getSaveType();
        String url = String.format(Locale.US, "https://www.windy.com/menu?%s,%s,%s,11", type, latStr, lonStr);

        if (url.equals(getCurrentUrl())) {
            reload();
        } else {
            loadUrl(url);
            if (onLayerChangedListener != null) {
                onLayerChangedListener.onLayerChanged(getCurrentLayer());
            }
        }
    }


    /**
     * Shared by the layer dialog and setLayer. It records and saves the type, clicks the entry at
     * layerItem.index in the page without reloading, and then reports the numeric layer.
     */
    private final LayerDialog.LayerListener callback = new LayerDialog.LayerListener() {
        @Override
        public void onLayerSelected(LayerItem layerItem) {
            currentType = layerItem.type;
            setSaveType(layerItem.type);
            applyLayer(layerItem.index);
            if (onLayerChangedListener != null) {
                onLayerChangedListener.onLayerChanged(getCurrentLayer());
            }
        }
    };

    /**
     * Sorting by index before copying keeps the dialog order equal to the page's menu order. The
     * view's context must be an AppCompatActivity, because its fragment manager shows the dialog.
     */
    private void showRadarLayerSettings() {
        LayerDialog layerDialog = new LayerDialog();
        synchronized (mLayers) {
            Collections.sort(mLayers, new LayerComparator());
            layerDialog.layers.addAll(mLayers);
            layerDialog.currentType = currentType;
            layerDialog.listener = callback;
        }
        layerDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    /**
     * Each of these helpers injects a one-off script that hides one element by id or class;
     * removeBtn, removeLogo and removeDownload also detach the element from the document.
     */
    private void removeBtn() {
        String jsCode = "javascript:(function() {" +
                "var el = document.getElementById('mobile-menu');" +
                "el.style.display ='none';" +
                "el.parentNode.removeChild(el);" +
                "})();";
        loadJavaScript(jsCode);
    }

    /**
     * Only hides the particles layer without removing it, so showParticles can bring it back by
     * setting display to block.
     */
    private void removeParticles() {
        String jsCode = "javascript:(function() {" +
                "var el = document.getElementsByClassName('particles-layer')[0];" +
                "el.style.display ='none';" +
                "})();";
        loadJavaScript(jsCode);
    }

    private void showParticles() {
        String jsCode = "javascript:(function() {" +
                "var el = document.getElementsByClassName('particles-layer')[0];" +
                "el.style.display ='block';" +
                "})();";
        loadJavaScript(jsCode);
    }

    private void removeLogo() {
        String jsCode = "javascript:(function() {" +
                "var el = document.getElementById('logo');" +
                "el.style.display ='none';" +
                "el.parentNode.removeChild(el);" +
                "})();";
        loadJavaScript(jsCode);
    }

    private void removeDownload() {
        String jsCode = "javascript:(function() {" +
                "var el = document.getElementById('open-in-app');" +
                "el.style.display ='none';" +
                "el.parentNode.removeChild(el);" +
                "})();";
        loadJavaScript(jsCode);
    }

    /**
     * Hides the bottom plugin bar and the accumulations panel without removing them.
     */
    private void removeSeekbar() {
        String jsCode = "javascript:(function() {" +
                "document.getElementById('plugins-bottom').style.display ='none';" +
                "document.getElementById('accumulations').style.display ='none';" +
                "})();";
        loadJavaScript(jsCode);
    }

    /**
     * Reads the page's layer menu. Unless the plugins panel is already hidden, the script makes
     * the panel invisible, expands the "more" entry if present, and reports each nav entry's
     * position, title, background image and selected state to submitLayers. Once more than nine
     * entries are listed, the panel is set to display none, so later calls stop at the first
     * check.
     */
    private void recordLayers2() {
        String jsCode = "javascript:(function() {" +
                "if(document.getElementById('plugins').style.display == 'none') return;" +
                "document.getElementById('plugins').style.visibility = 'hidden';" +
                "if (document.getElementsByClassName(\"more centered\").length != 0){" +
                "document.getElementsByClassName(\"more centered\")[0].getElementsByTagName('div')[0].click();" +
                "}" +
                "var menuLayer = document.getElementsByClassName('overlay-thumbnails');" +
                "var layers = menuLayer[0].getElementsByTagName('nav');" +
                "for (var i = 0; i < layers.length; i++) {" +
                "var title = layers[i].textContent;" +
                "var isSelected = layers[i].className == 'selected';" +
                "var bg = layers[i].getElementsByTagName('div')[0].style.backgroundImage;" +
                "window.android.submitLayers(i, title, bg, isSelected);" +
                "}" +
                "if (layers.length > 9) document.getElementById('plugins').style.display = 'none';" +
                "})();";
        loadJavaScript(jsCode);
    }

    /**
     * Clicks the menu entry at index in the page, switching layers without a reload; the index
     * comes from submitLayers, so it follows the page's own menu order.
     */
    private void applyLayer(int index) {
        String jsCode = "javascript:(function() {" +
                "var layers = document.getElementsByClassName('overlay-thumbnails')[0].getElementsByTagName('nav');" +
                "layers[" + index + "].click();" +
                "})();";
        loadJavaScript(jsCode);
    }

    /**
     * Runs on the JavaScript bridge thread. It turns the entry's CSS background value into an
     * absolute image URL and takes the file name without its extension as the type: once the fixed
     * prefix and the menu3 folder are stripped, a file name such as rain.png gives rain. An
     * existing item of the same type is replaced, so repeated reads do not duplicate a layer, and
     * the selected entry updates currentType.
     */
    @JavascriptInterface
    public void submitLayers(int index, String name, String bg, boolean selected) {
        String imageUrl = bg.replace("url(\"..", "https://www.windy.com").replace("\")", "");
        String type = imageUrl.replace("https://www.windy.com/img/menu3/", "");
        int i = type.indexOf('.');
        if (i >= 0) type = type.substring(0, i);
        synchronized (mLayers) {
            for (int i1 = 0; i1 < mLayers.size(); i1++) {
                LayerItem layerItem = mLayers.get(i1);
                if (layerItem.type.equals(type)) {
                    mLayers.remove(i1);
                    break;
                }
            }
            LayerItem item = new LayerItem(index, name, type, imageUrl);
            mLayers.add(item);
            if (selected) {
                currentType = type;
            }
        }
    }

    /**
     * Orders layers by ascending page-menu index.
     */
    public static final class LayerComparator implements Comparator<LayerItem> {
        @Override
        public int compare(LayerItem o1, LayerItem o2) {
            return o1.index - o2.index;
        }
    }

    public void setOnLayerChangedListener(OnLayerChangedListener onLayerChangedListener) {
        this.onLayerChangedListener = onLayerChangedListener;
    }

    /**
     * Receives the number from getCurrentLayer, 0 to 3, after a load with a new URL or after a
     * layer selection through callback.
     */
    public interface OnLayerChangedListener {
        void onLayerChanged(int layer);
    }
}
