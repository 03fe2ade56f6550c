package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import viewutil.ViewFinder;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import res.StringRes;
import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import fenvaro.lib.weather.ui_helper.cos_view._MarqueeTextView;

import java.util.Locale;
import java.util.Objects;

import layerbinding.WeatherData;

/**
 * mWebView is null until create() succeeds and again after destroy(); zoomIn, zoomOut,
 * notifyLayerType and the other page helpers use it without a null check, so they are reached only
 * from paths that run while the WebView exists.
 */
public class _GoWeatherMapView extends ConstraintLayout {

    /**
     * Used only for the verbose log line written when the WebView reports a load error.
     */
    static final String TAG = _GoWeatherMapView.class.getSimpleName();

    /**
     * Loaded by the failure runnable to clear the page; onPageFinished skips this URL so that
     * clearing does not trigger the element trimming or a new page check.
     */
    private static final String ABOUT_BLANK = "about:blank";
    /**
     * Element ids the page is expected to contain; manageMapElements hides each one because the
     * native overlay takes over their roles.
     */
    private static final String ID_TITLE_BAR = "headRadar";
    private static final String ID_SEARCH_BOX = "search_box";

    private static final String ID_ZOOM_BOX = "zoom_box";
    private static final String ID_EXPAND_BOX = "expand_box";
    /**
     * Class names rather than ids, so every matching element is hidden by
     * showHideElementsByClassName.
     */
    private static final String CLASSNAME_INFO = "map_info_container";
    private static final String CLASSNAME_SETTINGS = "setting_wrapper";
    /**
     * Each layer string serves three roles: the value stored in preferences, the argument to the
     * page's changeLayer(), and, with "-layout" removed, the overlay query value; for example
     * "clouds-layout" becomes overlay=clouds. They also form the page's unit keys such as
     * unit-temp-layout.
     */
    private static final String TYPE_TEMP = "temp-layout";
    private static final String TYPE_WIND = "wind-layout";
    private static final String TYPE_RAIN = "rain-layout";
    private static final String TYPE_SNOW = "snow-layout";
    private static final String TYPE_HUMIDITY = "humidity-layout";
    private static final String TYPE_CLOUD = "clouds-layout";
    private static final String TYPE_PRESSURE = "pressure-layout";
    /**
     * Constant true, so resetStatusBar always runs its script.
     */
    private static final boolean JAVASCRIPT_INIT = true;

    private WebView mWebView;
    /**
     * Built once in init() from views that are all required, so every field read from it later is
     * non-null.
     */
    private radarbinding.StringRes mViewBinding;
    /**
     * lat and lon hold coordinates already formatted to five decimals with a dot separator; an
     * empty or null cityName stops loadGoWeatherMapImp and resetAddress from doing anything.
     */
    private String cityName, lat, lon;
    /**
     * Drives the spinner rotation; started and cancelled by the progress bar's window attach and
     * detach events.
     */
    private ValueAnimator progressAnim;
    /**
     * oldParent is non-null exactly while the view sits in a fullscreen container; oldLayoutParams
     * and oldIndex let returnToSmallScreen put it back in the same slot.
     */
    private ViewGroup.LayoutParams oldLayoutParams;
    private ViewGroup oldParent;
    /**
     * Listener from setFullscreenFunction, restored onto the fullscreen button when leaving
     * fullscreen.
     */
    private View.OnClickListener oldOnClickListener;
    /**
     * When non-null, taps on every layer button except temperature go to this listener and the
     * layer is not changed.
     */
    private View.OnClickListener onVipFeatureClickListener;
    /**
     * Last layer pushed to the page; starts null, so the first notifyLayerType always pushes the
     * saved layer.
     */
    private String currentType;

    private int oldIndex;
    /**
     * Requested button visibility for the small-screen mode; fullscreen mode always shows the
     * button, and this value is reapplied on return.
     */
    private boolean isFullscreenVisible = true;
    /**
     * True from the start of a user-driven load until the first non-blank onPageFinished, so only
     * that finish runs checkPage and cancels the retry.
     */
    private boolean isLoading = false;
    /**
     * Posted 15 seconds after each load; if no real page finishes first, it reloads, which posts
     * it again, so reloads repeat every 15 seconds until a page finishes.
     */
    private final Runnable reTryLoadingRunnable = () -> loadGoWeatherMapImp();

    /**
     * Runs on the UI thread after the page confirms its map element exists, moving to the loaded
     * state.
     */
    private final Runnable checkPageSucceedRunnable = () -> onHideLoading();
    /**
     * Posted with a 1-second delay by checkPage and posted at once when the page reports no map
     * element; it shows the failure overlay and blanks the WebView.
     */
    private final Runnable checkPageFailedRunnable = () -> {
        onShowLoadingFailed();
        if (mWebView != null) {
            mWebView.loadUrl(ABOUT_BLANK);
        }
    };

    /**
     * 0 is the start state with every mask view hidden, 1 is loading, 2 is failed and 3 is loaded;
     * only onShowLoading, onShowLoadingFailed and onHideLoading change it.
     */
    private int loadingState = 0;
    /**
     * Chooses between the button bar and the settings panel, and only matters once loadingState is
     * 3.
     */
    private boolean settingsState = false;
    /**
     * Stored by updateVipState; no shown code reads it.
     */
    private boolean showVipFeature = false;

    /**
     * Every constructor calls init(), so inflation, view lookup and listener wiring happen however
     * the view is created.
     */
    public _GoWeatherMapView(@NonNull Context context) {
        super(context);
        init();
    }

    public _GoWeatherMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _GoWeatherMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _GoWeatherMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The type is saved first because notifyLayerType reads the layer back from preferences rather
     * than taking it as an argument.
     */
    private void changeLayerType(String type) {
        setSaveType(type);
        notifyLayerType();
    }

    /**
     * The failure timer is posted before the script so that, if the page never calls back, the
     * failure overlay appears after 1000 ms; both callbacks remove the timer before posting their
     * own result.
     */
    private void checkPage() {
        postDelayed(checkPageFailedRunnable, 1000);
        if (mWebView != null) {
            // The script tests for an element with id "map" and calls
            // window.android.checkPageSucceed or checkPageFailed, names that match the interface
            // registered in create().
            mWebView.loadUrl("javascript:(function(){ console.log('checkPage:');var map = document.getElementById('map');if(map){window.android.checkPageSucceed();}else{window.android.checkPageFailed();}})();");
        }
    }

    /**
     * Key is the class simple name plus "_layer", shared with setSaveType; with nothing stored,
     * the temperature layer is returned.
     */
    private static String getSaveType() {
        return AppGlobals.preferences.getString(_GoWeatherMapView.class.getSimpleName() + "_layer", TYPE_TEMP);
    }

    /**
     * Inflates the layout and looks up each required view in turn; if any lookup returns null,
     * control falls through to the final throw with id still holding the id that failed.
     */
    private void init() {
        // Inflated without attaching and then added, so the layout's root becomes a child of this
        // ConstraintLayout.
        View rootView = LayoutInflater.from(this.getContext()).inflate(LayoutIds._base_view_go_weather_map_widgets, this, false);
        addView(rootView);
        // id is overwritten before every lookup so the exception can name the exact view that is
        // missing.
        int id = ViewIds.base_radar_map_btn_bg_refresh;

        View btnBgRefresh = ViewFinder.find(id, rootView);
        if (btnBgRefresh != null) {
            id = ViewIds.base_radar_map_btn_close_settings;
            AppCompatImageView btnCloseSettings = (AppCompatImageView) ViewFinder.find(id, rootView);
            if (btnCloseSettings != null) {
                id = ViewIds.base_radar_map_btn_fullscreen;
                AppCompatImageView btnFullscreen = (AppCompatImageView) ViewFinder.find(id, rootView);
                if (btnFullscreen != null) {
                    id = ViewIds.base_radar_map_btn_locate;
                    AppCompatImageView btnLocate = (AppCompatImageView) ViewFinder.find(id, rootView);
                    if (btnLocate != null) {
                        id = ViewIds.base_radar_map_btn_refresh;
                        AppCompatImageView btnRefresh = (AppCompatImageView) ViewFinder.find(id, rootView);
                        if (btnRefresh != null) {
                            id = ViewIds.base_radar_map_btn_type;
                            AppCompatImageView btnType = (AppCompatImageView) ViewFinder.find(id, rootView);
                            if (btnType != null) {
                                id = ViewIds.base_radar_map_btn_type_cloud;
                                View btnTypeCloud = ViewFinder.find(id, rootView);
                                if (btnTypeCloud != null) {
                                    // Each layer button is wrapped by WeatherData.bind, and its
                                    // icon, title, selectedMark and vipBadge are then used through
                                    // that wrapper.
                                    WeatherData baseAdLayoutWeatherDataBinding = WeatherData.bind(btnTypeCloud);
                                    id = ViewIds.base_radar_map_btn_type_hum;
                                    View btnTypeHum = ViewFinder.find(id, rootView);
                                    if (btnTypeHum != null) {
                                        WeatherData baseAdLayoutWeatherDataBinding2 = WeatherData.bind(btnTypeHum);
                                        id = ViewIds.base_radar_map_btn_type_pressure;
                                        View btnTypePressure = ViewFinder.find(id, rootView);
                                        if (btnTypePressure != null) {
                                            WeatherData baseAdLayoutWeatherDataBinding3 = WeatherData.bind(btnTypePressure);
                                            id = ViewIds.base_radar_map_btn_type_rain;
                                            View btnTypeRain = ViewFinder.find(id, rootView);
                                            if (btnTypeRain != null) {
                                                WeatherData baseAdLayoutWeatherDataBinding4 = WeatherData.bind(btnTypeRain);
                                                id = ViewIds.base_radar_map_btn_type_snow;
                                                View btnTypeSnow = ViewFinder.find(id, rootView);
                                                if (btnTypeSnow != null) {
                                                    WeatherData baseAdLayoutWeatherDataBinding5 = WeatherData.bind(btnTypeSnow);
                                                    id = ViewIds.base_radar_map_btn_type_temp;
                                                    View btnTypeTemp = ViewFinder.find(id, rootView);
                                                    if (btnTypeTemp != null) {
                                                        WeatherData baseAdLayoutWeatherDataBinding6 = WeatherData.bind(btnTypeTemp);
                                                        id = ViewIds.base_radar_map_btn_type_wind;
                                                        View btnTypeWind = ViewFinder.find(id, rootView);
                                                        if (btnTypeWind != null) {
                                                            WeatherData baseAdLayoutWeatherDataBinding7 = WeatherData.bind(btnTypeWind);
                                                            id = ViewIds.base_radar_map_btn_zoom_in;
                                                            AppCompatImageView btnZoomIn = (AppCompatImageView) ViewFinder.find(id, rootView);
                                                            if (btnZoomIn != null) {
                                                                id = ViewIds.base_radar_map_btn_zoom_out;
                                                                AppCompatImageView btnZoomOut = (AppCompatImageView) ViewFinder.find(id, rootView);
                                                                if (btnZoomOut != null) {
                                                                    id = ViewIds.base_radar_map_div_btn;
                                                                    ConstraintLayout divBtn = (ConstraintLayout) ViewFinder.find(id, rootView);
                                                                    if (divBtn != null) {
                                                                        id = ViewIds.base_radar_map_div_settings;
                                                                        ConstraintLayout divSettings = (ConstraintLayout) ViewFinder.find(id, rootView);
                                                                        if (divSettings != null) {
                                                                            id = ViewIds.base_radar_map_group_refresh;
                                                                            Group groupRefresh = (Group) ViewFinder.find(id, rootView);
                                                                            if (groupRefresh != null) {
                                                                                id = ViewIds.base_radar_map_iv_thumb;
                                                                                AppCompatImageView ivThumb = (AppCompatImageView) ViewFinder.find(id, rootView);
                                                                                if (ivThumb != null) {
                                                                                    id = ViewIds.base_radar_map_ProgressBar;
                                                                                    AppCompatImageView progressBar = (AppCompatImageView) ViewFinder.find(id, rootView);
                                                                                    if (progressBar != null) {
                                                                                        id = ViewIds.base_radar_map_tv_failed;
                                                                                        AppCompatTextView tvFailed = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                                                        if (tvFailed != null) {
                                                                                            // Reached only when every lookup succeeded; the
                                                                                            // binding is built from the found views.
                                                                                            mViewBinding = new radarbinding.StringRes((ConstraintLayout) rootView, btnBgRefresh, btnCloseSettings, btnFullscreen, btnLocate, btnRefresh, btnType, baseAdLayoutWeatherDataBinding, baseAdLayoutWeatherDataBinding2, baseAdLayoutWeatherDataBinding3, baseAdLayoutWeatherDataBinding4, baseAdLayoutWeatherDataBinding5, baseAdLayoutWeatherDataBinding6, baseAdLayoutWeatherDataBinding7, btnZoomIn, btnZoomOut, divBtn, divSettings, groupRefresh, ivThumb, progressBar);
                                                                                            // Called with loadingState 0 and settingsState
                                                                                            // false, which hides every overlay view until a load
                                                                                            // starts.
                                                                                            invalidateMask();
                                                                                            // Each short tap goes through
                                                                                            // AppGlobals.isRapidClick() first, which drops taps
                                                                                            // that come too quickly.
                                                                                            mViewBinding.btnLocate.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    resetAddress();
                                                                                                }
                                                                                            });
                                                                                            // A long press reloads the map without the
                                                                                            // rapid-click check and returns true so no short
                                                                                            // click follows.
                                                                                            mViewBinding.btnLocate.setOnLongClickListener(new View.OnLongClickListener() {
                                                                                                @Override
                                                                                                public final boolean onLongClick(View v) {
                                                                                                    loadGoWeatherMapImp();
                                                                                                    return true;
                                                                                                }
                                                                                            });
                                                                                            // Refresh starts a full reload, which shows the
                                                                                            // loading overlay again and rearms the 15-second
                                                                                            // retry.
                                                                                            mViewBinding.btnRefresh.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    loadGoWeatherMapImp();
                                                                                                }
                                                                                            });
                                                                                            // Zoom buttons call the page's own zoom functions,
                                                                                            // since the page's zoom box is hidden.
                                                                                            mViewBinding.btnZoomIn.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    zoomIn();
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnZoomOut.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    zoomOut();
                                                                                                }
                                                                                            });
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeTemp.icon).setImageResource(DrawableIds._base_radar_type_temp);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeWind.icon).setImageResource(DrawableIds._base_radar_type_wind);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeRain.icon).setImageResource(DrawableIds._base_radar_type_rain);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeSnow.icon).setImageResource(DrawableIds._base_radar_type_snow);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeHum.icon).setImageResource(DrawableIds._base_radar_type_hum);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypeCloud.icon).setImageResource(DrawableIds._base_radar_type_clouds);
                                                                                            ((AppCompatImageView) mViewBinding.btnTypePressure.icon).setImageResource(DrawableIds._base_radar_type_pressure);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeTemp.title).setText(StringRes.Accu_Temperature);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeWind.title).setText(StringRes.Wech_wind);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeRain.title).setText(StringRes.Accu_Rain);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeSnow.title).setText(StringRes.Accu_Snow);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeHum.title).setText(StringRes.Accu_Bullet_RelativeHumidity);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypeCloud.title).setText(StringRes.Accu_CloudCover);
                                                                                            ((_MarqueeTextView) mViewBinding.btnTypePressure.title).setText(StringRes.Accu_Pressure);

                                                                                            // Temperature is the one layer with no VIP
                                                                                            // interception, so it can always be chosen.
                                                                                            mViewBinding.btnTypeTemp.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    changeLayerType(TYPE_TEMP);
                                                                                                }
                                                                                            });

                                                                                            // With a VIP listener set, the tap is handed to it
                                                                                            // and the layer stays as it was; the same rule
                                                                                            // applies to the rain, snow, humidity, cloud and
                                                                                            // pressure buttons below.
                                                                                            mViewBinding.btnTypeWind.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_WIND);
                                                                                                }
                                                                                            });

                                                                                            // Same VIP gate as wind, then the rain layer.
                                                                                            mViewBinding.btnTypeRain.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_RAIN);
                                                                                                }
                                                                                            });

                                                                                            // Same VIP gate, then the snow layer.
                                                                                            mViewBinding.btnTypeSnow.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_SNOW);
                                                                                                }
                                                                                            });

                                                                                            // Same VIP gate, then the humidity layer.
                                                                                            mViewBinding.btnTypeHum.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_HUMIDITY);
                                                                                                }
                                                                                            });

                                                                                            // Same VIP gate, then the cloud layer.
                                                                                            mViewBinding.btnTypeCloud.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_CLOUD);
                                                                                                }
                                                                                            });

                                                                                            // Same VIP gate, then the pressure layer.
                                                                                            mViewBinding.btnTypePressure.getRoot().setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    if (onVipFeatureClickListener != null) {
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_PRESSURE);
                                                                                                }
                                                                                            });

                                                                                            // Opens the settings panel; showSettings does
                                                                                            // nothing if it is already open.
                                                                                            mViewBinding.btnType.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    showSettings();
                                                                                                }
                                                                                            });

                                                                                            // Closes the settings panel through hideSettings.
                                                                                            mViewBinding.btnCloseSettings.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override
                                                                                                public final void onClick(View v) {
                                                                                                    if (AppGlobals.isRapidClick()) return;
                                                                                                    hideSettings();
                                                                                                }
                                                                                            });
                                                                                            // Runs from 0 to 1 linearly over 1500 ms and repeats
                                                                                            // forever, so the spinner makes one full turn every
                                                                                            // 1.5 s; a fraction of 0.25 gives 90 degrees.
                                                                                            progressAnim = ValueAnimator.ofFloat(0, 1);
                                                                                            progressAnim.setInterpolator(new LinearInterpolator());
                                                                                            progressAnim.setDuration(1500);
                                                                                            progressAnim.setRepeatCount(ValueAnimator.INFINITE);
                                                                                            progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                                                @Override
                                                                                                public final void onAnimationUpdate(ValueAnimator animation) {
                                                                                                    mViewBinding.progressBar.setRotation(animation.getAnimatedFraction() * 360);
                                                                                                }
                                                                                            });
                                                                                            // The animation runs only while the progress bar is
                                                                                            // attached to a window and is cancelled on detach.
                                                                                            mViewBinding.progressBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                                                                                @Override
                                                                                                public final void onViewAttachedToWindow(View v) {
                                                                                                    progressAnim.start();
                                                                                                }

                                                                                                @Override
                                                                                                public final void onViewDetachedFromWindow(View v) {
                                                                                                    progressAnim.cancel();
                                                                                                }
                                                                                            });
                                                                                            // Skips the exception below once everything is
                                                                                            // wired.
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Visibility table: state 1 shows the thumbnail and spinner, state 2 shows the thumbnail and
     * the refresh group, state 3 shows the button bar or the settings panel depending on
     * settingsState, and state 0 shows none of them.
     */
    private void invalidateMask() {
        mViewBinding.ivThumb.setVisibility((loadingState == 1 || loadingState == 2) ? View.VISIBLE : View.GONE);
        mViewBinding.divBtn.setVisibility((loadingState == 3 && !settingsState) ? View.VISIBLE : View.GONE);
        mViewBinding.divSettings.setVisibility((loadingState == 3 && settingsState) ? View.VISIBLE : View.GONE);
        mViewBinding.progressBar.setVisibility((loadingState == 1) ? View.VISIBLE : View.GONE);
        mViewBinding.groupRefresh.setVisibility((loadingState == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs both a WebView and a non-empty cityName; otherwise it returns without loading and
     * without arming a retry.
     */
    private void loadGoWeatherMapImp() {
        final WebView webView = mWebView;
        if (webView != null) {
            if (!TextUtils.isEmpty(cityName)) {
                isLoading = true;
                onShowLoading();
                // The saved layer with "-layout" removed is appended directly, while the two %s
                // slots take lat and lon; for example "wind-layout" becomes overlay=wind.
                String urlFormat = "https://goweatherradar.com/radar-map?lat=%s&lng=%s&zoom=11&overlay=" + getSaveType().replace("-layout", "");
                // Locale.US keeps the formatting locale fixed; lat and lon are already strings.
                webView.loadUrl(String.format(Locale.US, urlFormat, lat, lon));
                // Removing before posting leaves at most one pending retry however often loading
                // is started.
                removeCallbacks(reTryLoadingRunnable);
                postDelayed(reTryLoadingRunnable, 15000);
            }
        }
    }

    /**
     * Runs after every finished page other than about:blank, so each fresh load gets the same
     * trimming, layout, layer and unit setup.
     */
    private void manageMapElements() {
        if (mWebView == null) return;

        // Header and search box are hidden so the map fills the view.
        showHideElementById(ID_TITLE_BAR, false);     // Header
        showHideElementById(ID_SEARCH_BOX, false);     // Search box

        // The page's zoom and fullscreen controls are hidden because the native buttons replace
        // them.
        showHideElementById(ID_ZOOM_BOX, false);     // zoom +-
        showHideElementById(ID_EXPAND_BOX, false);     // Fullscreen

        // Info and settings panels are hidden for every matching element.
        showHideElementsByClassName(CLASSNAME_INFO, false);     // Map info
        showHideElementsByClassName(CLASSNAME_SETTINGS, false);     // Settings wrapper
        // Removes the page container and collapses the header's first div to zero height.
        resetStatusBar();   // Page header area

        // Map stretched to full height before the time bar is widened.
        resetMap();
        resetTimeBar(); // Time bar width

        // Pushes the saved layer to the page only if it differs from currentType.
        notifyLayerType();  // Layer type
        // Units are written last, after the layer is set.
        resetUnits();
    }

    /**
     * Does nothing when the saved layer equals currentType; otherwise it switches the page layer,
     * shows the matching unit label, clears all seven selection marks and then marks the one
     * selected button and sets the picker icon.
     */
    private void notifyLayerType() {
        String saveType = getSaveType();
        if (!saveType.equals(currentType)) {
            currentType = saveType;
            mWebView.loadUrl("javascript:changeLayer('" + saveType + "','none');");
            // In the page, all .unit elements are hidden, then within #unit-<layer> the one whose
            // data-unit matches setting_obj for that layer is shown and change_setting_action() is
            // called.
            String javaScript = "javascript:(function(){ $('.unit').hide();var cur_layout_id = '" + saveType + "';console.log('cur_layout_id ' + cur_layout_id );var unit_id = \"#unit-\" + cur_layout_id + ' > .unit';console.log('unit_id ' + unit_id );$(unit_id).each(function(){var cur_unit = $(this).attr('data-unit');console.log('cur_unit ' + cur_unit );if(cur_unit == setting_obj['unit-' + cur_layout_id]){$(this).show();change_setting_action();}});})();";
            mWebView.loadUrl(javaScript);
            ((View) mViewBinding.btnTypeTemp.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypeWind.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypeRain.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypeSnow.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypeHum.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypeCloud.selectedMark).setVisibility(View.GONE);
            ((View) mViewBinding.btnTypePressure.selectedMark).setVisibility(View.GONE);
            // selectId stays -1 for a string that matches none of the seven types, which lands in
            // the default branch.
            int selectId = -1;
            switch (saveType) {
                case TYPE_WIND:
                    selectId = 0;
                    break;
                case TYPE_RAIN:
                    selectId = 1;
                    break;
                case TYPE_SNOW:
                    selectId = 2;
                    break;
                case TYPE_HUMIDITY:
                    selectId = 3;
                    break;
                case TYPE_CLOUD:
                    selectId = 4;
                    break;
                case TYPE_PRESSURE:
                    selectId = 5;
                    break;
                case TYPE_TEMP:
                    selectId = 6;
                    break;
            }
            // Each branch marks one button and sets the picker icon, then returns.
            switch (selectId) {
                case 0:
                    ((View) mViewBinding.btnTypeWind.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_wind);
                    return;
                case 1:
                    ((View) mViewBinding.btnTypeRain.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_rain);
                    return;
                case 2:
                    ((View) mViewBinding.btnTypeSnow.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_snow);
                    return;
                case 3:
                    ((View) mViewBinding.btnTypeHum.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_hum);
                    return;
                case 4:
                    ((View) mViewBinding.btnTypeCloud.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_clouds);
                    return;
                case 5:
                    ((View) mViewBinding.btnTypePressure.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_pressure);
                    return;
                case 6:
                default:
                    // Unknown types fall back to temperature
                    ((View) mViewBinding.btnTypeTemp.selectedMark).setVisibility(View.VISIBLE);
                    mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_temp);
                    return;
            }
        }
    }

    /**
     * State 3: loaded, so the buttons or the settings panel show.
     */
    private void onHideLoading() {
        loadingState = 3;
        invalidateMask();
    }

    /**
     * Stores the flag and redraws the mask; visible only changes anything once loadingState is 3.
     */
    private void onSettingsVisibilityChangedImp(final boolean visible) {
        settingsState = visible;
        invalidateMask();
    }

    /**
     * State 1: spinner and thumbnail.
     */
    private void onShowLoading() {
        loadingState = 1;
        invalidateMask();
    }

    /**
     * State 2: thumbnail and refresh group.
     */
    private void onShowLoadingFailed() {
        loadingState = 2;
        invalidateMask();
    }

    /**
     * Calls the page's showMarkerAutoSearch with the stored place; for "Paris" at 48.85660,
     * 2.35220 the URL is javascript:showMarkerAutoSearch(48.85660,2.35220,'Paris'); and the
     * coordinates go in unquoted as numbers.
     */
    private void resetAddress() {
        if (mWebView != null && !TextUtils.isEmpty(cityName)) {
            StringBuilder sb = new StringBuilder("javascript:showMarkerAutoSearch(");
            sb.append(lat);
            sb.append(",");
            sb.append(lon);
            sb.append(",'");
            // Escape the name so it stays inside the JavaScript string literal
            sb.append(cityName.replace("\\", "\\\\").replace("'", "\\'"));
            // Backslashes are doubled before quotes are escaped so the backslashes added for
            // quotes are not doubled again; O'Hare becomes O\'Hare.
            sb.append("');");
            mWebView.loadUrl(sb.toString());
        }
    }

    /**
     * Sets the map element's height to 100%.
     */
    private void resetMap() {
        mWebView.loadUrl("javascript:(function(){ console.log('resetMap:');document.getElementById('map').style.height='100%';})();");
    }

    /**
     * Runs only while JAVASCRIPT_INIT is true, which it always is.
     */
    private void resetStatusBar() {
        if (JAVASCRIPT_INIT) {
            mWebView.loadUrl("javascript:(function(){ document.getElementsByClassName('container')[0].style.display='none';document.getElementById('header_home').getElementsByTagName('div')[0].style.height='0px'})();");
        }
    }

    /**
     * Moves the first timeline-bar element 10px in from each side and sets its width to 100%.
     */
    private void resetTimeBar() {
        mWebView.loadUrl("javascript:(function(){ console.log('resetTimeBar:');document.getElementsByClassName('timeline-bar')[0].style.left='10px';document.getElementsByClassName('timeline-bar')[0].style.right='10px';document.getElementsByClassName('timeline-bar')[0].style.width='100%';})();");
    }

    /**
     * Maps the app's unit settings onto the codes the page keeps in setting_obj, then asks the
     * page to redraw with them.
     */
    private void resetUnits() {
        String timeFormat = AppGlobals.adConfig.is24HourTime() ? "24h" : "12h";
        String tempUnit = AppGlobals.adConfig.isCelsius() ? "c" : "f";

        String rainUnit;
        // 1 gives inches, 2 gives centimetres, and every other value gives millimetres; snow
        // reuses the rain unit below.
        switch (AppGlobals.adConfig.getRainUnit()) {
            case 1:
                rainUnit = "in";
                break;
            case 2:
                rainUnit = "cm";
                break;
            default:
                rainUnit = "mm";
                break;
        }

        String windUnit;
        // 1 gives mph, 2 gives m/s, 3 gives knots, and any other value gives km/h.
        switch (AppGlobals.adConfig.getWindUnit()) {
            case 1:
                windUnit = "mph";
                break;
            case 2:
                windUnit = "ms";
                break;
            case 3:
                windUnit = "kt";
                break;
            default:
                windUnit = "kmh";
                break;
        }

        String pressureUnit;
        // 2 gives mmHg, 3 gives inHg, and every other value, including 1, gives hPa.
        switch (AppGlobals.adConfig.getPressureUnit()) {
            case 2:
                pressureUnit = "mmhg";
                break;
            case 3:
                pressureUnit = "inhg";
                break;
            default:
                pressureUnit = "hpa";
                break;
        }

        // Only 1 selects feet; any other value selects metres.
        String altitudeUnit = AppGlobals.adConfig.getAltitudeUnit() == 1 ? "ft" : "m";

        String distanceUnit;
        // 1 gives miles, 2 gives "nl", and any other value gives kilometres.
        switch (AppGlobals.adConfig.getDistanceUnit()) {
            case 1:
                distanceUnit = "mi";
                break;
            case 2:
                distanceUnit = "nl";
                break;
            default:
                distanceUnit = "km";
                break;
        }

        // Humidity is fixed to percent, clouds to 'mm' and language to 'en'; the time zone comes
        // from the page's get_client_timezone().
        String js = "javascript:(function(){ setting_obj['unit-temp-layout'] = '" + tempUnit + "';setting_obj['unit-rain-layout'] = '" + rainUnit
                + "';setting_obj['unit-snow-layout'] = '" + rainUnit + "';setting_obj['unit-wind-layout'] = '" + windUnit
                + "';setting_obj['unit-pressure-layout'] = '" + pressureUnit
                + "';setting_obj['unit-humidity-layout'] = 'percent';setting_obj['unit-clouds-layout'] = 'mm';setting_obj['unit-height-layout'] = '"
                + altitudeUnit + "';setting_obj['unit-distance-layout'] = '" + distanceUnit + "';setting_obj['unit-time-layout'] = '" + timeFormat + "';setting_obj['unit-timezone-layout'] = get_client_timezone();setting_obj['unit-language-layout'] = 'en';})();";
        mWebView.loadUrl(js);

        // Called after setting_obj is written so the page redraws its labels and hour display with
        // the new values.
        mWebView.loadUrl("javascript:redrawUnit();");
        mWebView.loadUrl("javascript:changeHourSetting();");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the
     * getSaveType call right after, in notifyLayerType, already sees the new value.
     */
    private static void setSaveType(String type) {
        AppGlobals.preferences.edit().putString(_GoWeatherMapView.class.getSimpleName() + "_layer", type).apply();
    }

    /**
     * For "search_box" and false the script is javascript:(function(){
     * console.log('hide:search_box');document.getElementById('search_box').style.display='none';})();
     * true gives display 'block'.
     */
    private void showHideElementById(String idName, boolean visible) {
        StringBuilder sb = new StringBuilder("javascript:(function(){ console.log('hide:");
        sb.append(idName);
        sb.append("');document.getElementById('");
        sb.append(idName);
        sb.append("').style.display='");
        sb.append(visible ? "block" : "none");
        sb.append("';})();");
        mWebView.loadUrl(sb.toString());
    }

    /**
     * Same pattern as showHideElementById but applied to every element with the class, in a loop
     * over getElementsByClassName.
     */
    private void showHideElementsByClassName(String className, boolean visible) {
        StringBuilder sb = new StringBuilder("javascript:(function(){ console.log('hide:");
        sb.append(className);
        sb.append("');var ele = document.getElementsByClassName('");
        sb.append(className);
        sb.append("');for (i = 0; i < ele.length; i++) {ele[i].style.display='");
        sb.append(visible ? "block" : "none");
        sb.append("';}})();");
        mWebView.loadUrl(sb.toString());
    }

    /**
     * Calls the page's zoom_in().
     */
    private void zoomIn() {
        mWebView.loadUrl("javascript:zoom_in()");
    }

    /**
     * Calls the page's zoom_out().
     */
    private void zoomOut() {
        mWebView.loadUrl("javascript:zoom_out()");
    }

    /**
     * Interface methods are called off the UI thread, so the work is posted; the 1-second timer is
     * removed first so the failure runnable runs only once.
     */
    @JavascriptInterface
    public void checkPageFailed() {
        removeCallbacks(checkPageFailedRunnable);
        post(checkPageFailedRunnable);
    }

    /**
     * Cancels the failure timer and posts the success runnable to the UI thread.
     */
    @JavascriptInterface
    public void checkPageSucceed() {
        removeCallbacks(checkPageFailedRunnable);
        post(checkPageSucceedRunnable);
    }

    /**
     * Returns at once if a WebView already exists, so calling it twice creates only one.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void create() {
        RadarWebView rw;

        if (this.mWebView != null) {
            return;
        }

        // If building the WebView throws, the error is rethrown wrapped once
        // AppGlobals.initialized is set; otherwise create returns and the view stays without a
        // map.
        try {
            rw = new RadarWebView(getContext());
        } catch (Throwable th) {
            if (AppGlobals.initialized) {
                throw new IllegalStateException(th);
            }
            rw = null;
        }

        if (rw == null) return;

        this.mWebView = rw;

        // Both sizes are -1, MATCH_PARENT, and index 0 places the WebView beneath the overlay
        // layout added in init().
        MarginLayoutParams layoutParams = this.generateDefaultLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.addView(this.mWebView, 0, layoutParams);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                // Blank pages are skipped; a real page is trimmed every time, but only the first
                // finish after a load clears the retry and runs checkPage.
                if (!ABOUT_BLANK.equals(url)) {
                    manageMapElements();
                    if (isLoading) {
                        removeCallbacks(reTryLoadingRunnable);
                        isLoading = false;
                        checkPage();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            }

            @Override
            public final void onReceivedError(WebView webview, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (!isLoading) {
                    checkPage();
                }
                if (AppGlobals.initialized) {
                    Log.v(TAG, "onReceivedError desc=" + Objects.toString(webResourceError.getDescription()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String urlNewString) {
                return urlNewString.contains("www.ecmwf.int");
            }
        });

        // Page console messages are taken by ConsoleChromeClient.
        this.mWebView.setWebChromeClient(new ConsoleChromeClient());
        WebSettings webSettings = this.mWebView.getSettings();
        // Needed for every javascript: URL this class loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, which lets the page load http content
        // inside an https page.
        webSettings.setMixedContentMode(0);

        // Exposes checkPageSucceed and checkPageFailed as window.android, the name checkPage's
        // script calls.
        this.mWebView.addJavascriptInterface(this, "android");
        // Loads at once if loadGoWeatherMap already stored a city; otherwise nothing loads until
        // it is called.
        this.loadGoWeatherMapImp();
    }

    /**
     * Returns a fullscreen view to its old parent first, then detaches the interface and clients
     * so no page callbacks arrive, stops loading, drops all three pending runnables and destroys
     * the WebView; nulling the field lets a later create() build a new one.
     */
    public void destroy() {
        if (this.mWebView == null) {
            return;
        }
        if (this.oldParent != null) {
            this.returnToSmallScreen();
        }
        this.mWebView.removeJavascriptInterface("android");
        this.mWebView.setWebViewClient(null);
        this.mWebView.setWebChromeClient(null);
        this.mWebView.stopLoading();
        this.removeCallbacks(this.reTryLoadingRunnable);
        this.removeCallbacks(this.checkPageFailedRunnable);
        this.removeCallbacks(this.checkPageSucceedRunnable);
        this.mWebView.destroy();
        this.mWebView = null;
    }

    /**
     * Leaves any current fullscreen first, then records the current parent, layout params and
     * index before moving the view into viewGroup at MATCH_PARENT size; the view must have a
     * parent when this is called.
     */
    public void gotoFullscreen(ViewGroup viewGroup, FullscreenCallback fullscreenCallback) {
        if (this.oldParent != null) {
            this.returnToSmallScreen();
        }
        ViewGroup viewGroup2 = (ViewGroup) this.getParent();
        this.oldParent = viewGroup2;
        this.oldLayoutParams = this.getLayoutParams();
        int indexOfChild = this.oldParent.indexOfChild(this);
        this.oldIndex = indexOfChild;
        this.oldParent.removeView(this);
        // In fullscreen the button is always shown, whatever setFullscreenVisible asked for, and
        // gets the exit icon and a new listener.
        this.mViewBinding.btnFullscreen.setVisibility(View.VISIBLE);
        viewGroup.addView(this, -1, -1);
        this.mViewBinding.btnFullscreen.setOnClickListener(new FullscreenClickListener(fullscreenCallback));
        this.mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
    }

    /**
     * Returns true only when the panel was open and is now closed, and false when there was
     * nothing to close.
     */
    public boolean hideSettings() {
        if (!this.settingsState) {
            return false;
        }
        this.onSettingsVisibilityChangedImp(false);
        return true;
    }

    /**
     * Coordinates are rounded to five decimals in Locale.US; for example 40.7127753 becomes
     * "40.71278" and -74.0059728 becomes "-74.00597".
     */
    public void loadGoWeatherMap(String cityName, double latitude, double longitude) {
        this.cityName = cityName;
        this.lat = String.format(Locale.US, "%.5f", Double.valueOf(latitude));
        this.lon = String.format(Locale.US, "%.5f", Double.valueOf(longitude));
        this.loadGoWeatherMapImp();
    }

    /**
     * Runs whichever listener the button holds: the exit listener in fullscreen, or the one from
     * setFullscreenFunction otherwise.
     */
    public void performFullscreenClick() {
        this.mViewBinding.btnFullscreen.performClick();
    }

    /**
     * Does nothing unless in fullscreen; the view is reinserted at its old index with its old
     * layout params, so sibling order is kept, and the button's visibility, listener and icon are
     * restored.
     */
    public void returnToSmallScreen() {
        if (this.oldParent == null) {
            return;
        }
        ((ViewGroup) this.getParent()).removeView(this);
        this.mViewBinding.btnFullscreen.setVisibility(this.isFullscreenVisible ? View.VISIBLE : View.GONE);
        this.oldParent.addView(this, this.oldIndex, this.oldLayoutParams);
        this.mViewBinding.btnFullscreen.setOnClickListener(this.oldOnClickListener);
        this.mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // Clearing oldParent marks the view as back in small mode, which setFullscreenFunction and
        // setFullscreenVisible check.
        this.oldParent = null;
        this.oldIndex = -1;
        this.oldLayoutParams = null;
    }

    /**
     * The listener is always stored, but applied to the button only in small mode so the
     * fullscreen exit listener is not replaced; returnToSmallScreen applies it later.
     */
    public void setFullscreenFunction(View.OnClickListener onClickListener) {
        this.oldOnClickListener = onClickListener;
        if (this.oldParent == null) {
            this.mViewBinding.btnFullscreen.setOnClickListener(onClickListener);
        }
    }

    /**
     * Stored for returnToSmallScreen, and applied now only when not in fullscreen.
     */
    public void setFullscreenVisible(boolean fullscreenVisible) {
        this.isFullscreenVisible = fullscreenVisible;
        if (this.oldParent == null) {
            this.mViewBinding.btnFullscreen.setVisibility(fullscreenVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns early when the panel is already open, so the mask is not redrawn twice.
     */
    public void showSettings() {
        if (this.settingsState) {
            return;
        }
        this.onSettingsVisibilityChangedImp(true);
    }

    /**
     * vip shows the badge on the six non-temperature layer buttons; the listener, when given,
     * intercepts their taps.
     */
    public void updateVipState(boolean vip, View.OnClickListener onVipFeatureClickListener) {
        showVipFeature = vip;
        this.onVipFeatureClickListener = onVipFeatureClickListener;
        ((AppCompatImageView) this.mViewBinding.btnTypeWind.vipBadge).setVisibility(vip ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) this.mViewBinding.btnTypeRain.vipBadge).setVisibility(vip ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) this.mViewBinding.btnTypeSnow.vipBadge).setVisibility(vip ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) this.mViewBinding.btnTypeHum.vipBadge).setVisibility(vip ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) this.mViewBinding.btnTypeCloud.vipBadge).setVisibility(vip ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) this.mViewBinding.btnTypePressure.vipBadge).setVisibility(!vip ? View.GONE : View.VISIBLE);
        // With the other layers intercepted, the saved layer is reset to temperature; this only
        // writes the preference, and the page follows on its next notifyLayerType.
        if (onVipFeatureClickListener != null) {
            setSaveType(TYPE_TEMP);
        }
    }

    /**
     * Declares no members and is passed from gotoFullscreen to FullscreenClickListener.
     */
    public interface FullscreenCallback {
    }
}
