/*
 * Shows a web page of weather maps inside a custom view and steers it with injected JavaScript and
 * a JavaScript bridge. setWeatherData stores the city's coordinates and a Base64 location token,
 * then updateUrl builds a URL for the saved layer type and the device locale and loads it. On
 * every progress callback the view runs scripts that hide page chrome, match the page's units to
 * the app settings, and ask the page to report its layer buttons back through submitLayers, which
 * fills mLayers. The layer dialog, setLayer and those page reports all read or write mLayers and
 * currentType. The chosen type is kept in preferences, so later loads and refreshes reuse it.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import views.ViewFinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.radar.LayerDialog;
import app.radar.LayerItem;

import app.util.AppUtils;

import app.weather.QuakeSource;

import app.weather2.WeatherData;

import databinding.RadarMapBinding;

public class _MsnRadarMapWebView extends _BaseWebView {
    private static final String TAG = _MsnRadarMapWebView.class.getSimpleName();
    /**
     * Built in init from the inflated layout. Every click handler and web callback dereferences it
     * without a null check.
     */
    private RadarMapBinding mViewBinding;
    /**
     * Decides whether the fullscreen button shows outside fullscreen. In fullscreen the button is
     * always shown, because it becomes the exit control.
     */
    private boolean isFullscreenBtnVisible = true;
    /**
     * Records which of the page's two unit buttons was last clicked: true means the second button
     * and false the first. resetUnits sends a click only when the app setting differs from this
     * value.
     */
    private boolean isUnitC = true;
    /**
     * Holds the layer buttons reported by the page, at most one entry per type. Every access
     * synchronizes on the list, because submitLayers runs on a bridge thread rather than the UI
     * thread.
     */
    private final ArrayList<LayerItem> mLayers = new ArrayList<>();
    /**
     * Type of the active layer. It starts from preferences and is overwritten when the page
     * reports an active button or the dialog picks a layer.
     */
    private String currentType = getSaveType();
    @Nullable
    private LayerChangedListener onLayerChangedListener;

    /**
     * Fallback page, used on the error path and when a link drops the location query. locBase64 is
     * appended directly after loc=.
     */
    public static final String DEFAULT_URL = "https://www.msn.com/en-us/weather/maps/wind/in-undefined?loc=";
    public static final String CN_URL = "https://www.msn.cn/zh-cn/weather/maps/wind/in-undefined?loc=";
    /**
     * Stays null until setWeatherData runs. returnToOriginLocation treats a non-null value as the
     * sign that coordinates are stored.
     */
    private String cityName;
    /**
     * Coordinates are formatted to five decimals with the US locale, so the decimal separator is
     * always a dot. locBase64 is their Base64 JSON token, used as the loc value.
     */
    private String latStr, lonStr, locBase64;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreated(WebView webView) {
        // The redirect and error handling below keep main-frame loads on URLs that carry the
        // location token.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears the error state left by a failed attempt. The debug URL
                // shows only when AppGlobals.initialized is set.
                mViewBinding.failedText.setVisibility(GONE);
                mViewBinding.debugUrlText.setVisibility(AppGlobals.initialized ? VISIBLE : GONE);
                mViewBinding.debugUrlText.setText(url);
                mViewBinding.thumbImage.setVisibility(GONE);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // Returning true cancels navigation to these links, so tapping them leaves the
                    // map page in place.
                    if (url.contains("leafletjs.com") || url.contains("data-providers") || url.contains("/weather/forecast/")) {
                        return true;
                    }

                    // A same-site link without loc= would open the map without the city. It is
                    // replaced by that domain's fallback page with the stored token. For example,
                    // a cn link with no loc= loads CN_URL followed by locBase64.
                    if (!url.contains("loc=")) {
                        if (url.contains("msn.cn")) {
                            loadUrl(AppUtils.newBuilderFromString(CN_URL).append(locBase64).toString());
                            return true;
                        } else if (url.contains("msn.com")) {
                            loadUrl(AppUtils.newBuilderFromString(DEFAULT_URL).append(locBase64).toString());
                            return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String url = getCurrentUrl();
                // Failed sub-resources and an empty current URL are ignored, so only a failed page
                // load changes the view.
                if (TextUtils.isEmpty(url)) return;
                if (!request.isForMainFrame()) return;
                // The default page failed too: show the error state, otherwise fall back to the default page
                if (Objects.equals(url, AppUtils.newBuilderFromString(DEFAULT_URL).append(locBase64).toString())) {
                    mViewBinding.failedText.setVisibility(VISIBLE);
                    mViewBinding.thumbImage.setVisibility(VISIBLE);
                    if (AppGlobals.initialized) {
                        mViewBinding.debugUrlText.setVisibility(VISIBLE);
                        mViewBinding.debugUrlText.setText(url);
                    }
                } else {
                    // Any other failing page, including a locale page, is replaced by the
                    // fallback. If the fallback fails too, the branch above shows the failed state
                    // instead of loading again, which ends the retry chain.
                    loadUrl(AppUtils.newBuilderFromString(DEFAULT_URL).append(locBase64).toString());
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At progress 100 the spinner is swapped for the refresh button. Any lower value
                // shows the spinner and hides refresh.
                if (newProgress == 100) {
                    mViewBinding.refreshButton.setVisibility(VISIBLE);
                    mViewBinding.loadingLayout.setVisibility(GONE);
                } else {
                    mViewBinding.refreshButton.setVisibility(GONE);
                    mViewBinding.loadingLayout.setVisibility(VISIBLE);
                }

                // These scripts run on every progress change, not only at 100, so each one is
                // applied again as the page fills in. readLayerSettings reports the buttons again
                // each time, and submitLayers removes duplicates by type.
                hidePrivacy();
                hideSeekbar();
                hideMenu();
                hideToolbar();
                fixSeekbarTime();
                resetUnits();
                readLayerSettings();
            }
        });
        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Exposes submitLayers to page scripts as window.android. onDestroyed removes the bridge
        // under the same name.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    public void onDestroyed(WebView webView) {
        webView.removeJavascriptInterface("android");
    }

    @Override
    public void onWebViewHeartbeat() {

    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onFullscreenOpened() {
        // In fullscreen the button becomes the exit control and shows even if
        // setFullscreenBtnVisible hid it.
        mViewBinding.fullscreenButton.setOnClickListener(v -> {
            if (AppGlobals.isRapidClick()) return;
            closeFullscreen();
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.fullscreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onFullscreenClosed() {
        mViewBinding.fullscreenButton.setOnClickListener(v -> {
            if (AppGlobals.isRapidClick()) return;
            openFullscreen();
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // Once fullscreen closes, the stored visibility flag applies again.
        mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    public _MsnRadarMapWebView(Context context) {
        super(context);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The layout is inflated without attaching and then added explicitly. This way the
        // returned root is the inflated layout itself, which the binding receives as its root.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_msn_radar_map_widget, this, false);
        addView(view);
        // Every child view is required; the first missing one is reported by its id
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
                            // This container is only checked for presence and is not kept in the
                            // binding.
                            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) != null) {
                                id = ViewIds.base_radar_map_iv_thumb;
                                AppCompatImageView thumbImage = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
                                if (thumbImage != null) {
                                    id = ViewIds.base_radar_map_tv_debug_url;
                                    AppCompatTextView debugUrlText = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                    if (debugUrlText != null) {
                                        id = ViewIds.base_radar_map_tv_failed;
                                        AppCompatTextView failedText = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
                                        if (failedText != null) {
                                            // The binding is assigned only after every lookup
                                            // succeeds. Any null result falls through to the
                                            // exception below, with id holding the id that failed.
                                            mViewBinding = new RadarMapBinding((ConstraintLayout) view, loadingLayout,
                                                    refreshButton, fullscreenButton, locateButton, typeButton,
                                                    thumbImage, debugUrlText, failedText);
                                            // Each click handler ignores taps that
                                            // AppGlobals.isRapidClick flags, so a quick second tap
                                            // does not repeat the action.
                                            fullscreenButton.setOnClickListener(v -> {
                                                if (AppGlobals.isRapidClick()) return;
                                                openFullscreen();
                                            });
                                            mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
                                            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
                                            mViewBinding.typeButton.setOnClickListener(v -> {
                                                if (AppGlobals.isRapidClick()) return;
                                                showRadarLayerSettings();
                                            });
                                            mViewBinding.locateButton.setOnClickListener(v -> {
                                                if (AppGlobals.isRapidClick()) return;
                                                returnToOriginLocation();
                                            });
                                            mViewBinding.refreshButton.setOnClickListener(v -> {
                                                if (AppGlobals.isRapidClick()) return;
                                                // Refresh reloads the same URL in place, or loads a
                                                // new one if the saved layer or the locale has
                                                // changed since the last load.
                                                updateUrl();
                                            });
                                            mViewBinding.debugUrlText.setOnClickListener(v -> {
                                                if (AppGlobals.isRapidClick()) return;
                                                // Opens the displayed URL in an external viewer
                                                // through ACTION_VIEW.
                                                Uri uri = Uri.parse(mViewBinding.debugUrlText.getText().toString());
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                getContext().startActivity(it);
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
        // Reached only when a lookup returned null. getResourceName turns the failing id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void updateUrl() {
        // The URL is built from the saved type, not currentType, and the location token is
        // appended after loc=.
        String url = url(getSaveType()) + locBase64;
        // If the URL is unchanged, the page reloads and the listener is not told. If it differs,
        // the new URL loads and the listener receives getCurrentLayer's number.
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
     * Picks the page by the default locale's country first and uses the language only to split
     * countries with several page languages. It also passes a language code to computeUrlLayer for
     * the localized layer segment. For example, country CA, language fr and type wind give the
     * fr-ca page, the segment vent, then /in-undefined?loc=.
     */
    private String url(String type) {
        final String language = Locale.getDefault().getLanguage();
        final String country = Locale.getDefault().getCountry();
        return switch (country) {
            case "JP" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ja-jp/weather/maps/"), computeUrlLayer("ja", type), "/in-undefined?loc=");
            case "CN" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.cn/zh-cn/weather/maps/"), computeUrlLayer("zh", type), "/in-undefined?loc=");
            case "TW" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/zh-tw/weather/maps/"), computeUrlLayer("zh", type), "/in-undefined?loc=");
            case "HK" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/zh-hk/weather/maps/"), computeUrlLayer("zh", type), "/in-undefined?loc=");
            case "SG" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-sg/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            // In each ternary, the false branch covers every language other than the one tested.
            case "US" -> "es".equals(language) ?
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-us/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=") :
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-us/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "CA" -> "fr".equals(language) ?
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fr-ca/meteo/cartes/"), computeUrlLayer("fr", type), "/in-undefined?loc=") :
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-ca/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "GB" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-gb/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "IE" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-ie/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "BE" -> "fr".equals(language) ?
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fr-be/meteo/cartes/"), computeUrlLayer("fr", type), "/in-undefined?loc=") :
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/nl-be/weer/kaarten/"), computeUrlLayer("nl", type), "/in-undefined?loc=");
            case "CH" -> "fr".equals(language) ?
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fr-ch/meteo/cartes/"), computeUrlLayer("fr", type), "/in-undefined?loc=") :
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/de-ch/wetter/karten/"), computeUrlLayer("de", type), "/in-undefined?loc=");
            case "NL" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/nl-nl/weer/kaarten/"), computeUrlLayer("nl", type), "/in-undefined?loc=");
            case "DE" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/de-de/wetter/karten/"), computeUrlLayer("de", type), "/in-undefined?loc=");
            case "AT" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/de-at/wetter/karten/"), computeUrlLayer("de", type), "/in-undefined?loc=");
            case "FR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fr-fr/meteo/cartes/"), computeUrlLayer("fr", type), "/in-undefined?loc=");
            case "IT" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/it-it/meteo/mappe/"), computeUrlLayer("it", type), "/in-undefined?loc=");
            case "ES" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-es/eltiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "AR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-ar/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "CL" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-cl/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "CO" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-co/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "MX" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-mx/el-tiempo/mapas/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "VE" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-ve/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "PE" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-pe/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
            case "RU" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ru-xl/weather/maps/"), computeUrlLayer("ru", type), "/in-undefined?loc=");
            case "TR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/tr-tr/havadurumu/haritalar/"), computeUrlLayer("tr", type), "/in-undefined?loc=");
            case "AE" -> "en".equals(language) ?
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-ae/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=") :
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ar-ae/weather/maps/"), computeUrlLayer("ar", type), "/in-undefined?loc=");
            case "SA" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ar-sa/weather/maps/"), computeUrlLayer("ar", type), "/in-undefined?loc=");
            case "IL" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/he-il/weather/maps/"), computeUrlLayer("ru", type), "/in-undefined?loc=");
            // India picks its page by language. Any language outside the four listed goes to the
            // hi-in page, and all five use English layer names.
            case "IN" -> switch (language) {
                case "bn" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/bn-in/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
                case "mr" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/mr-in/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
                case "te" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/te-in/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
                case "en" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-in/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
                default ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/hi-in/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            };
            case "NO" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/nb-no/weather/kart/"), computeUrlLayer("nb", type), "/in-undefined?loc=");
            case "SE" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/sv-se/vader/vaderkartor/"), computeUrlLayer("sv", type), "/in-undefined?loc=");
            case "FI" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fi-fi/saa/kartat/"), computeUrlLayer("fi", type), "/in-undefined?loc=");
            case "DK" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/da-dk/vejr/kort/"), computeUrlLayer("da", type), "/in-undefined?loc=");
            case "BR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/pt-br/clima/mapas/"), computeUrlLayer("pt", type), "/in-undefined?loc=");
            case "PT" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/pt-pt/meteorologia/mapas/"), computeUrlLayer("pt", type), "/in-undefined?loc=");
            case "AU" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-au/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "NZ" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-nz/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "ID" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/id-id/cuaca/peta/"), computeUrlLayer("id", type), "/in-undefined?loc=");
            case "MY" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-my/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "TH" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/th-th/weather/maps/"), computeUrlLayer("th", type), "/in-undefined?loc=");
            case "VN" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/vi-vn/weather/maps/"), computeUrlLayer("vi", type), "/in-undefined?loc=");
            case "PH" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-ph/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "ZA" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/en-za/weather/maps/"), computeUrlLayer("en", type), "/in-undefined?loc=");
            case "GR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/el-gr/weather/maps/"), computeUrlLayer("el", type), "/in-undefined?loc=");
            case "KR" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ko-kr/weather/maps/"), computeUrlLayer("ko", type), "/in-undefined?loc=");
            case "CZ" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/cs-cz/pocasi/mapy/"), computeUrlLayer("cs", type), "/in-undefined?loc=");
            case "HU" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/hu-hu/idojaras/maps/"), computeUrlLayer("hu", type), "/in-undefined?loc=");
            case "PL" ->
                    AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/pl-pl/pogoda/mapy-pogody/"), computeUrlLayer("pl", type), "/in-undefined?loc=");
            // For an unlisted country, the language chooses a generic regional page. English and
            // any unlisted language return DEFAULT_URL, whose path is fixed at wind whatever the
            // type.
            default -> switch (language) {
                case "en" -> DEFAULT_URL;
                case "es" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/es-xl/el-tiempo/mapas/"), computeUrlLayer("es", type), "/in-undefined?loc=");
                case "fr" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/fr-xl/meteo/cartes/"), computeUrlLayer("fr", type), "/in-undefined?loc=");
                case "ru" ->
                        AppUtils.appendTwo(AppUtils.newBuilderFromString("https://www.msn.com/ru-xl/weather/maps/"), computeUrlLayer("ru", type), "/in-undefined?loc=");
                default -> DEFAULT_URL;
            };
        };
    }

    /**
     * For English the type is returned unchanged. Other languages translate only wind, so any
     * other type falls to the default and becomes wind. For example, (de, precipitation) builds
     * de-precipitation, matches no case and yields wind.
     */
    private String computeUrlLayer(String language, String layer) {
        if (language.equals("en")) return layer;
        return switch (language + "-" + layer) {
            case "es-wind" -> "viento";
            case "fr-wind" -> "vent";
            case "pt-wind" -> "vento";
            case "it-wind" -> "vento";
            case "el-wind" -> "wind";
            case "ko-wind" -> "wind";
            case "tr-wind" -> "ruzgar";
            case "cs-wind" -> "vitr";
            case "th-wind" -> "wind";
            case "ja-wind" -> "wind";
            case "zh-wind" -> "wind";
            case "hu-wind" -> "wind";
            case "sv-wind" -> "vind";
            case "ru-wind" -> "wind";
            case "da-wind" -> "vind";
            case "nb-wind" -> "vind";
            case "id-wind" -> "angin";
            case "he-wind" -> "wind";
            case "pl-wind" -> "wiatr";
            case "vi-wind" -> "wind";
            case "fi-wind" -> "tuuli";
            default -> "wind";
        };
    }

    /**
     * Sorting by index puts the dialog list in the page's button order. The dialog also receives
     * the type to mark as selected and the callback to run on a choice.
     */
    private void showRadarLayerSettings() {
        LayerDialog layerDialog = new LayerDialog();

        // Sorting and copying happen under the lock, so submitLayers cannot change the list
        // partway through.
        synchronized (mLayers) {
            Collections.sort(mLayers, LayerOrderComparator.INSTANCE);
            layerDialog.items.addAll(mLayers);
            layerDialog.selectedType = currentType;
            layerDialog.listener = callback;
        }

        // Requires the view's context to be an AppCompatActivity, because the cast fails for any
        // other context.
        layerDialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    /**
     * Clicks the button at this position on the page. The position comes from readLayerSettings,
     * so it matches only while the page keeps the same button order.
     */
    private void applyLayer(int index) {
        loadJavaScript("javascript:(function(){" +
                "var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');" +
                "layerItems[" + index + "].click();" +
                "})();");
    }

    /**
     * Shared by the dialog and setLayer. It records the type in memory and in preferences,
     * switches the page by clicking a button instead of reloading, then notifies the listener.
     */
    private final LayerDialog.LayerListener callback = layer -> {
        currentType = layer.type;
        setSaveType(layer.type);
        applyLayer(layer.index);
        if (onLayerChangedListener != null) {
            onLayerChangedListener.onLayerChanged(getCurrentLayer());
        }
    };

    @JavascriptInterface
    public void submitLayers(int index, String layerName, String layerType, String layerBg, boolean selected) {
        layerType = layerType.toLowerCase(Locale.US);
        // For example, the text url("a.png") becomes a.png.
        layerBg = layerBg.replace("url(\"", "").replace("\")", "");

        synchronized (mLayers) {
            // Only the first match is removed, which is enough because each type is stored at most
            // once.
            for (int i = 0; i < mLayers.size(); i++) {
                if (mLayers.get(i).type.equals(layerType)) {
                    mLayers.remove(i);
                    break;
                }
            }
            LayerItem item = new LayerItem(index, layerName, layerType, layerBg);
            mLayers.add(item);
            // A button the page marks active sets currentType, so the dialog highlights the layer
            // the page shows.
            if (selected) {
                currentType = layerType;
            }
        }
    }

    // Switches the page's unit toggle to match the app's unit setting for the current map type
    private void resetUnits() {
        WebView webView = getWebView();
        if (webView == null) return;
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) return;

        boolean targetIsC;
        // The unit setting consulted depends on which map path appears in the URL. Paths with no
        // mapping keep the current value, so no click is sent.
        if (url.contains("/temperature/") || url.contains("/dewpoint/")) {
            targetIsC = AppGlobals.adConfig.isCelsius();
        } else if (url.contains("/wind/") || url.contains("/hurricane/")) {
            // A wind unit value other than 1 targets the second button, and 1 targets the first.
            // The other branches follow the same pattern with their own values.
            targetIsC = AppGlobals.adConfig.getWindUnit() != 1;
        } else if (url.contains("/visibility/")) {
            targetIsC = AppGlobals.adConfig.getVisibilityUnit() != 1;
        } else if (url.contains("/pressure/")) {
            targetIsC = AppGlobals.adConfig.getPressureUnit() != 3;
        } else if (url.contains("/precipitation/") || url.contains("/winterstorm/")) {
            targetIsC = AppGlobals.adConfig.getPrecipitationUnit() != 1;
        } else {
            targetIsC = isUnitC;
        }

        // A click is injected only on a change. isUnitC is updated before the script runs, so
        // later progress ticks do not click again even if the script found no toggle.
        if (targetIsC != isUnitC) {
            isUnitC = targetIsC;
            loadJavaScript(isUnitC ?
                    "javascript:(function(){ var el = document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1 unitSwitchContainer_mobile-DS-EntryPoint1-1')[0];var cBtn = el.getElementsByTagName('button')[1];cBtn.click();})();" :
                    "javascript:(function(){ var el = document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1 unitSwitchContainer_mobile-DS-EntryPoint1-1')[0];var fBtn = el.getElementsByTagName('button')[0];fBtn.click();})();");
        }
    }

    /**
     * When exactly one timeline container exists, this hides its now-marker divs and skips the
     * first two child divs.
     */
    private void fixSeekbarTime() {
        String js = "javascript:(function(){ var el = document.getElementsByClassName('timelineContent-DS-EntryPoint1-2');" +
                "var count = el.length;" +
                "if(count==1){" +
                "var children = el[0].getElementsByTagName('div');" +
                "var childCount = children.length;" +
                "for(let i = 2;i < childCount;i++){" +
                "if(children[i].className == 'timelineNowItem-DS-EntryPoint1-2'){" +
                "children[i].style.display = 'none';" +
                "}" +
                "}" +
                "}})();";
        loadJavaScript(js);
    }

    /**
     * Walks every layer button and reads its type from the object literal in its data-t attribute,
     * its label from the next sibling, and its background image. It passes each one to
     * submitLayers through the bridge, along with whether the button is active.
     */
    private void readLayerSettings() {
        String js = "javascript:(function(){ var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');" +
                "for (let index = 0; index < layerItems.length; index++) {" +
                "    var layerItem = layerItems[index];" +
                "    var dataT = layerItem.getAttribute('data-t');" +
                "    var layerType = eval('('+dataT+')').n;" +
                "    var layerName = layerItem.nextSibling.textContent;" +
                "    var bg = layerItem.style.backgroundImage;" +
                "    var selected = layerItem.classList.contains('active');" +
                "    window.android.submitLayers(index, layerName, layerType, bg, selected);" +
                "}" +
                "})();";
        loadJavaScript(js);
    }

    /**
     * Does nothing until setWeatherData has stored a city. After that, it asks the page's map
     * object to fly to the stored coordinates and refresh its current time.
     */
    public void returnToOriginLocation() {
        if (cityName != null) {
            loadJavaScript(AppUtils.newBuilderFromString("javascript:(function(){ this.map.weatherMap.flyToLocation([")
                    .append(latStr).append(",").append(lonStr).append("],false,true,null);" +
                            "this.map.weatherMap.props.handlers.retrieveCurTime();})();").toString());
        }
    }

    /**
     * Zeroes the top margin and hides the carousel under two sets of class names. If a statement
     * finds no element it throws, and the remaining statements in the same script do not run.
     */
    private void hideToolbar() {
        String js = "javascript:(function(){ " +
                "document.getElementsByClassName('content-DS-EntryPoint1-1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-DS-EntryPoint1-1')[0].style.visibility ='hidden';" +
                "document.getElementsByClassName('content-E1_1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-E1_1')[0].style.visibility ='hidden';" +
                "})();";
        loadJavaScript(js);
    }

    private void hideMenu() {
        String js = "javascript:(function(){ " +
                "document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].style.visibility='hidden';" +
                "})();";
        loadJavaScript(js);
    }

    /**
     * Dismisses the consent banner by clicking its accept button.
     */
    public void hidePrivacy() {
        String js = "javascript:(function(){ document.getElementById('onetrust-accept-btn-handler').click();})();";
        loadJavaScript(js);
    }

    /**
     * Hides the page's timeline bar.
     */
    public void hideSeekbar() {
        String js = "javascript:(function(){ document.getElementsByClassName('timelineMain-DS-EntryPoint1-1')[0].style.display='none';})();";
        loadJavaScript(js);
    }

    /**
     * A null source is ignored. A non-null source is cast to WeatherData, so any other QuakeSource
     * type throws ClassCastException. Longitude becomes x and latitude y in the JSON that is
     * Base64-encoded, and then updateUrl loads the page.
     */
    public void setWeatherData(@Nullable QuakeSource data) {
        if (data == null) return;

        WeatherData weatherData = (WeatherData) data;
        cityName = weatherData.cityData.name;
        // For example, latitude 35.6895 becomes 35.68950.
        latStr = String.format(Locale.US, "%.5f", weatherData.cityData.latitude);
        lonStr = String.format(Locale.US, "%.5f", weatherData.cityData.longitude);
        locBase64 = Base64.encodeToString(AppUtils.newBuilderFromString("{\"x\":\"").append(lonStr).append("\",\"y\":\"").append(latStr).append("\"}")
                .toString().getBytes(), Base64.DEFAULT);
        updateUrl();
    }

    /**
     * The change shows at once only outside fullscreen. In fullscreen, the stored value takes
     * effect when onFullscreenClosed runs.
     */
    public void setFullscreenBtnVisible(boolean visible) {
        isFullscreenBtnVisible = visible;
        if (!isFullscreen())
            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    /**
     * Maps 1, 2 and 3 to temperature, precipitation and wind, and any other value does nothing. If
     * the page has reported a button of that type, it is clicked in place through callback.
     * Otherwise the type is saved and loaded by URL.
     */
    public void setLayer(int layer) {
        String type = null;
        switch (layer) {
            case 1 -> type = "temperature";
            case 2 -> type = "precipitation";
            case 3 -> type = "wind";
        }
        if (type != null) {
            LayerItem target = null;
            synchronized (mLayers) {
                for (LayerItem i : mLayers) {
                    if (i.type.equals(type)) {
                        target = i;
                        break;
                    }
                }
            }
            if (target != null) {
                callback.onLayerSelected(target);
            } else {
                setSaveType(type);
                updateUrl();
            }
        }
    }

    /**
     * Reverses setLayer's numbering for the saved type. Any type other than the three mapped ones
     * gives 0.
     */
    private int getCurrentLayer() {
        return switch (getSaveType()) {
            case "temperature" -> 1;
            case "precipitation" -> 2;
            case "wind" -> 3;
            default -> 0;
        };
    }

    private static final String PREFERENCESKEY_SAVETYPE = "_MsnMap_layer";

    private static String getSaveType() {
        // Defaults to wind when nothing is saved, which matches the wind path of DEFAULT_URL.
        return AppGlobals.preferences.getString(PREFERENCESKEY_SAVETYPE, "wind");
    }

    private static void setSaveType(String type) {
        // A null or empty type is not saved, so the previous value stays.
        if (!TextUtils.isEmpty(type))
            AppGlobals.preferences.edit().putString(PREFERENCESKEY_SAVETYPE, type).apply();
    }

    public void setOnLayerChangedListener(@Nullable LayerChangedListener listener) {
        onLayerChangedListener = listener;
    }

    /**
     * Receives the layer in setLayer's numbering, with 0 for types outside it.
     */
    public interface LayerChangedListener {
        void onLayerChanged(int layer);
    }
}
