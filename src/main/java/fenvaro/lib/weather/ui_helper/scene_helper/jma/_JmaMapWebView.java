/*
 * A web-view widget that shows one of six layers of a remote weather map page, centred on the city
 * coordinates of the data it is given. init() inflates overlay controls and binds them: a button
 * row with type, refresh and fullscreen buttons, and a settings panel listing the layers. The
 * chosen layer is kept in shared preferences, so every instance shares it. setType and
 * setWeatherData both lead to notifyParamChange, which reads the saved layer, updates the icons
 * and indicators, and calls the matching load method. The base class drives the other callbacks:
 * web-view creation and destruction, heartbeats, fullscreen changes and closing the settings
 * panel.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import views.ViewFinder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.net.Uri;

import fenvaro.lib.weather.remote_view.ui.cos_view._MarqueeTextViewCopy;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.binding.weather.JmaMapWebViewBinding;
import app.binding.weather.ToolbarBinding;
import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.AppUtils;
import app.weather.QuakeSource;
import app.weather2.WeatherData;

import java.util.Locale;
import java.util.Objects;

public class _JmaMapWebView
        extends _BaseWebView {
    private static final String TAG = _JmaMapWebView.class.getSimpleName();

    /**
     * These six constants serve as stored preference values and as switch labels in
     * notifyParamChange. A switch label must be a compile-time constant, so each must stay a
     * static final literal.
     */
    public static final String loadTyphoonData = "loadTyphoonData";
    public static final String loadWarningData = "loadWarningData";
    public static final String loadHimawariData = "loadHimawariData";
    public static final String loadTideLevelData = "loadTideLevelData";
    public static final String loadVolcanoData = "loadVolcanoData";
    public static final String loadEarthquakeData = "loadEarthquakeData";

    private final String mBaseUrl = "https://www.jma.go.jp/bosai/map.html";
    /**
     * Assigned only in init() once every required child is found. If any child is missing, the
     * constructor throws instead.
     */
    private JmaMapWebViewBinding mViewBinding;
    /**
     * Last value passed to setWeatherData. While it is null, notifyParamChange loads nothing. It
     * is cast to WeatherData to read the coordinates.
     */
    private QuakeSource weatherData;
    /**
     * The key is the class's simple name plus "_layer", so renaming the class loses the stored
     * choice. With nothing stored, the typhoon layer is the default.
     */
    private static String getSaveType() {
        return AppGlobals.preferences
                .getString(_JmaMapWebView.class.getSimpleName() + "_layer", _JmaMapWebView.loadTyphoonData);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the
     * getSaveType call that follows in notifyParamChange already sees the new value.
     */
    private static void setSaveType(String type) {
        AppGlobals.preferences.edit()
                .putString(_JmaMapWebView.class.getSimpleName() + "_layer", type)
                .apply();
    }
    /**
     * Instance initializers run before the constructor body, so init() reads true here.
     */
    private boolean isFullscreenBtnVisible = true;

    public _JmaMapWebView(Context context) {
        super(context);
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without attaching and then added, so the overlay becomes a child on top of
        // whatever the base class already holds.
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_jma_map_web_widgets, this, false);
        addView(root);

        // 绑定控件，缺少必需的控件时抛出异常
        int id;
        // Each lookup stores its id before searching. A break therefore leaves id naming the
        // missing view, and a successful run returns before the throw below.
        missingId:
        {
            id = ViewIds.base_jma_web_btn_close_settings;
            AppCompatImageView closeSettingsButton = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
            if (closeSettingsButton == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_btn_fullscreen;
            AppCompatImageView fullscreenButton = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
            if (fullscreenButton == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_btn_loading;
            ConstraintLayout loadingLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (loadingLayout == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView refreshButton = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
            if (refreshButton == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_btn_type;
            AppCompatImageView typeButton = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
            if (typeButton == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_btn_type_earthquake;
            View earthquakeTypeView = ViewFinder.findChildViewById(id, root);
            if (earthquakeTypeView == null) {
                break missingId;
            }
            // Each layer row is wrapped in a ToolbarBinding, whose title, icon and indicator are
            // filled in and toggled later.
            ToolbarBinding earthquakeType = ToolbarBinding.bind(earthquakeTypeView);
            id = ViewIds.base_jma_web_btn_type_himawari;
            View himawariTypeView = ViewFinder.findChildViewById(id, root);
            if (himawariTypeView == null) {
                break missingId;
            }
            ToolbarBinding himawariType = ToolbarBinding.bind(himawariTypeView);
            id = ViewIds.base_jma_web_btn_type_tide;
            View tideTypeView = ViewFinder.findChildViewById(id, root);
            if (tideTypeView == null) {
                break missingId;
            }
            ToolbarBinding tideType = ToolbarBinding.bind(tideTypeView);
            id = ViewIds.base_jma_web_btn_type_typhoon;
            View typhoonTypeView = ViewFinder.findChildViewById(id, root);
            if (typhoonTypeView == null) {
                break missingId;
            }
            ToolbarBinding typhoonType = ToolbarBinding.bind(typhoonTypeView);
            id = ViewIds.base_jma_web_btn_type_volcano;
            View volcanoTypeView = ViewFinder.findChildViewById(id, root);
            if (volcanoTypeView == null) {
                break missingId;
            }
            ToolbarBinding volcanoType = ToolbarBinding.bind(volcanoTypeView);
            id = ViewIds.base_jma_web_btn_type_warning;
            View warningTypeView = ViewFinder.findChildViewById(id, root);
            if (warningTypeView == null) {
                break missingId;
            }
            ToolbarBinding warningType = ToolbarBinding.bind(warningTypeView);
            id = ViewIds.base_jma_web_div_btn;
            ConstraintLayout divBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (divBtn == null) {
                break missingId;
            }
            id = ViewIds.base_jma_web_div_settings;
            ConstraintLayout divSettings = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (divSettings == null) {
                break missingId;
            }

            // Built only after all fourteen lookups succeed, so every field of the binding is
            // non-null from here on.
            mViewBinding = new JmaMapWebViewBinding((ConstraintLayout) root, closeSettingsButton,
                    fullscreenButton, loadingLayout, refreshButton, typeButton, earthquakeType, himawariType,
                    tideType, typhoonType, volcanoType, warningType, divBtn, divSettings);
            // Start state: the button row is shown and the settings panel is hidden. closeSettings
            // restores this state.
            mViewBinding.divBtn.setVisibility(VISIBLE);
            mViewBinding.divSettings.setVisibility(GONE);

            // Swaps the button row for the layer list. There is no rapid-click guard here, unlike
            // the other buttons.
            mViewBinding.typeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewBinding.divBtn.setVisibility(GONE);
                    mViewBinding.divSettings.setVisibility(VISIBLE);
                }
            });
            ((_MarqueeTextViewCopy) mViewBinding.typhoonType.title)
                    .setText("台風情報");
            ((_MarqueeTextViewCopy) mViewBinding.warningType.title)
                    .setText("気象警報・注意報");
            ((_MarqueeTextViewCopy) mViewBinding.himawariType.title)
                    .setText("気象衛星ひまわり");
            ((_MarqueeTextViewCopy) mViewBinding.tideType.title)
                    .setText("潮位観測情報");
            ((_MarqueeTextViewCopy) mViewBinding.volcanoType.title)
                    .setText("噴火警報・噴火速報");
            ((_MarqueeTextViewCopy) mViewBinding.earthquakeType.title)
                    .setText("地震情報");
            ((AppCompatImageView) mViewBinding.typhoonType.icon)
                    .setImageResource(DrawableIds._base_jma_map_typhoon);
            ((AppCompatImageView) mViewBinding.warningType.icon)
                    .setImageResource(DrawableIds._base_jma_map_warning);
            ((AppCompatImageView) mViewBinding.himawariType.icon)
                    .setImageResource(DrawableIds._base_jma_map_himawari);
            ((AppCompatImageView) mViewBinding.tideType.icon)
                    .setImageResource(DrawableIds._base_jma_map_tide_height);
            ((AppCompatImageView) mViewBinding.volcanoType.icon)
                    .setImageResource(DrawableIds._base_jma_map_volcano);
            ((AppCompatImageView) mViewBinding.earthquakeType.icon)
                    .setImageResource(DrawableIds._base_jma_map_earthquake);
            // One listener serves all six rows and identifies the row by comparing v with each
            // row's root view. Clicks that AppGlobals.isRapidClick flags are dropped. Choosing the
            // current layer changes nothing, and the panel stays open either way.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppGlobals.isRapidClick()) {
                        return;
                    }
                    if (v == mViewBinding.typhoonType.getRoot()) {
                        setType(loadTyphoonData);
                    } else if (v == mViewBinding.warningType.getRoot()) {
                        setType(loadWarningData);
                    } else if (v == mViewBinding.himawariType.getRoot()) {
                        setType(loadHimawariData);
                    } else if (v == mViewBinding.tideType.getRoot()) {
                        setType(loadTideLevelData);
                    } else if (v == mViewBinding.volcanoType.getRoot()) {
                        setType(loadVolcanoData);
                    } else if (v == mViewBinding.earthquakeType.getRoot()) {
                        setType(loadEarthquakeData);
                    }
                }
            };
            mViewBinding.typhoonType.getRoot().setOnClickListener(onClickListener);
            mViewBinding.warningType.getRoot().setOnClickListener(onClickListener);
            mViewBinding.himawariType.getRoot().setOnClickListener(onClickListener);
            mViewBinding.tideType.getRoot().setOnClickListener(onClickListener);
            mViewBinding.volcanoType.getRoot().setOnClickListener(onClickListener);
            mViewBinding.earthquakeType.getRoot().setOnClickListener(onClickListener);
            // Provisional icon. notifyParamChange replaces it with the saved layer's icon once
            // weather data arrives.
            mViewBinding.typeButton.setImageResource(DrawableIds._base_jma_map_typhoon);

            // Giving the panel a click listener makes it clickable, so taps on its empty areas are
            // consumed and do not reach the web view beneath.
            mViewBinding.divSettings.setOnClickListener(new NoOpClickListener());

            mViewBinding.refreshButton
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppGlobals.isRapidClick()) {
                                return;
                            }
                            reload();
                        }
                    });
            mViewBinding.refreshButton.setVisibility(VISIBLE);
            // Refresh is shown and the loading view hidden until the WebViewClient reports that a
            // page has started.
            mViewBinding.loadingLayout.setVisibility(GONE);

            mViewBinding.fullscreenButton
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppGlobals.isRapidClick()) {
                                return;
                            }
                            openFullscreen();
                        }
                    });
            mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
            // The constructor runs before any caller can use setFullscreenBtnVisible, so the flag
            // is still true here.
            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
            mViewBinding.closeSettingsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppGlobals.isRapidClick()) {
                        return;
                    }
                    closeSettings();
                }
            });
            return;
        }
        // getResourceName gives the full "package:type/name" form of the first id whose view was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Silently does nothing until weather data is set. Otherwise it formats the coordinates,
     * resets all six indicators, shows the one for the saved layer, and loads that layer.
     */
    private void notifyParamChange() {
        if (weatherData != null) {
            // Locale.US keeps the decimal point a dot on every device locale. For example,
            // 35.68949 formats as "35.6895", not "35,6895".
            Locale locale = Locale.US;
            String lat = String.format(locale, "%.4f", ((WeatherData) weatherData).cityData.latitude);
            String lon = String.format(locale, "%.4f", ((WeatherData) weatherData).cityData.longitude);

            ((View) mViewBinding.typhoonType.indicator)
                    .setVisibility(GONE);
            ((View) mViewBinding.warningType.indicator)
                    .setVisibility(GONE);
            ((View) mViewBinding.himawariType.indicator)
                    .setVisibility(GONE);
            ((View) mViewBinding.tideType.indicator)
                    .setVisibility(GONE);
            ((View) mViewBinding.volcanoType.indicator)
                    .setVisibility(GONE);
            ((View) mViewBinding.earthquakeType.indicator)
                    .setVisibility(GONE);

            // Any stored string that matches no constant falls through to the default typhoon
            // branch, as a typhoon selection does.
            switch (getSaveType()) {
                case loadWarningData:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_typhoon);
                    ((View) mViewBinding.warningType.indicator)
                            .setVisibility(VISIBLE);
                    loadWarningData(lat, lon);
                    break;
                case loadHimawariData:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_himawari);
                    ((View) mViewBinding.himawariType.indicator)
                            .setVisibility(VISIBLE);
                    loadHimawariData(lat, lon);
                    break;
                case loadTideLevelData:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_tide_height);
                    ((View) mViewBinding.tideType.indicator)
                            .setVisibility(VISIBLE);
                    loadTideLevelData(lat, lon);
                    break;
                case loadVolcanoData:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_volcano);
                    ((View) mViewBinding.volcanoType.indicator)
                            .setVisibility(VISIBLE);
                    loadVolcanoData(lat, lon);
                    break;
                case loadEarthquakeData:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_earthquake);
                    ((View) mViewBinding.earthquakeType.indicator)
                            .setVisibility(VISIBLE);
                    loadEarthquakeData(lat, lon);
                    break;
                case loadTyphoonData:
                default:
                    mViewBinding.typeButton
                            .setImageResource(DrawableIds._base_jma_map_typhoon);
                    ((View) mViewBinding.typhoonType.indicator)
                            .setVisibility(VISIBLE);
                    loadTyphoonData(lat, lon);
                    break;
            }
        }
    }

    @Override
    public void onCreated(WebView webView) {
        // Keeps the refresh button and the loading view mutually exclusive, following the page's
        // start and finish events.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.refreshButton.setVisibility(GONE);
                mViewBinding.loadingLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mViewBinding.refreshButton.setVisibility(VISIBLE);
                mViewBinding.loadingLayout.setVisibility(GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (null != url) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // A plain WebChromeClient with default behaviour for page dialogs, titles and progress.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroyed(WebView webView) {
        // Detaching both clients stops later page events from touching the overlay views.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
    }

    /**
     * Each load method appends lat, a slash, lon and a fixed layer suffix to a fixed prefix. For
     * example, "35.6895" and "139.6917" yield the prefix + "35.6895/139.6917" + suffix. Called
     * directly, these methods skip the saved layer and the indicator and icon updates.
     */
    public void loadTyphoonData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#4/",
                lat, "/", lon, "/&elem=root&typhoon=all&contents=typhoon"));
    }

    /**
     * Uses a different number after "#" than the typhoon URL. The rest follows the same pattern.
     */
    public void loadWarningData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#6/",
                lat, "/", lon, "/&elem=root&contents=warning"));
    }

    public void loadHimawariData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#4/",
                lat, "/", lon, "/&elem=ir&contents=himawari"));
    }

    public void loadTideLevelData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#6/",
                lat, "/", lon, "/&contents=tidelevel"));
    }

    public void loadVolcanoData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#4/",
                lat, "/", lon, "/&contents=volcano"));
    }

    public void loadEarthquakeData(String lat, String lon) {
        loadUrl(AppUtils.concatFive("https://www.jma.go.jp/bosai/map.html#4/",
                lat, "/", lon, "/&elem=int&contents=earthquake_map"));
    }

    @Override
    public void onFullscreenOpened() {
        // In fullscreen the button becomes a close control and is always visible, whatever
        // isFullscreenBtnVisible says, so the user can leave fullscreen.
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

    @Override
    public void onFullscreenClosed() {
        // Restores the open-fullscreen behaviour. Visibility now follows the flag again, including
        // any change made while fullscreen.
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
        mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWebViewHeartbeat() {
        // Each heartbeat hides the two page elements again and reapplies the sizing script.
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);
        resetElementsSize();
    }

    /**
     * The script checks each element for null, so a page without these ids is left unchanged. It
     * lowers the info panels and caps the contents box at 80% of its container.
     */
    private void resetElementsSize() {
        // 调整网页中部分元素的位置和最大高度
        loadJavaScript("javascript:(function(){ console.log('resetElementsSize:');"
                + "var e;"
                + "e = document.getElementById('unitmap-contentsinfo');"
                + "if(e){e.style.maxHeight='80%';}"
                + "e = document.getElementById('unitmap-infotime');"
                + "if(e){e.style.top='5px';}"
                + "e = document.getElementById('unitmap');"
                + "if(e){e.style.top='0px';}"
                + "e = document.getElementById('unitmap-background-color');"
                + "if(e){e.style.top='0px';}"
                + "var ele = document.getElementsByClassName('unitmap-information-space');"
                + "for (i = 0; i < ele.length; i++) {"
                + "ele[i].style.top='35px';"
                + "}"
                + "})();");
    }

    /**
     * Objects.equals skips the reload when equal data, or null twice, is passed. Passing null
     * clears the data, but the page already shown stays as it is.
     */
    public void setWeatherData(QuakeSource weatherData) {
        if (!Objects.equals(weatherData, this.weatherData)) {
            this.weatherData = weatherData;
            notifyParamChange();
        }
    }

    /**
     * While fullscreen, only the flag is stored, and onFullscreenClosed applies it later.
     * Otherwise it takes effect at once.
     */
    public void setFullscreenBtnVisible(boolean visible) {
        isFullscreenBtnVisible = visible;
        if (!isFullscreen()) {
            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores and reloads only on a real change. The settings panel is not closed here.
     */
    public void setType(String type) {
        if (!Objects.equals(type, getSaveType())) {
            setSaveType(type);
            notifyParamChange();
        }
    }

    @Override
    public boolean closeSettings() {
        if (mViewBinding.divSettings.getVisibility() == VISIBLE) {
            mViewBinding.divBtn.setVisibility(VISIBLE);
            mViewBinding.divSettings.setVisibility(GONE);
            return true;
        }
        return false;
    }
}
