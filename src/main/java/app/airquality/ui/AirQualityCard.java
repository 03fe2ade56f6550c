/*
 * Builds an air quality card inside a given FrameLayout, binds its child views, and fills them
 * from the snapshot that AppGlobals.adConfig holds for one location. bindData and onDataUpdated
 * both lead into refreshData. refreshData shows either a loading state with dashes or six
 * formatted readings with colored markers, then passes the main value to animateTo. animateTo
 * stores that value in progressValue and starts a StaggeredAnimator. The animator's three segments
 * read progressValue back from this card to drive the gauge and the count-up in tvAqi. While the
 * card is not attached, the start waits in pendingAnimation until onShow, and onHide ends a
 * running animation.
 */
package app.airquality.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import app.resources.AppGlobals;
import res.StringRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.weather.WeatherSnapshot;
import app.weather2.WeatherData;
import cards.BaseEarthquakeView;
import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;
import app.binding.weather.AirQualityCardBinding;
import views.ViewFinder;

/**
 * The segment callbacks and the click listener in this package read views and progressValue
 * directly, so renaming or hiding these fields affects them.
 */
public final class AirQualityCard extends BaseEarthquakeView {
    /**
     * DashBridgeProgressCallback passes this as the second color to the dash view's setColor. The
     * loading state in refreshData writes the same number as a literal, so changing this static
     * does not change the loading colors.
     */
    public static int placeholderColor = -4408132;
    /**
     * Built once in the constructor after every child is checked non-null, so later code uses its
     * views without null checks.
     */
    public final AirQualityCardBinding views;
    /**
     * Set by bindData. refreshData looks the city up by this id, and onDataUpdated reacts only to
     * updates that carry the same id.
     */
    public int locationId;
    /**
     * Target of the current animation, written by animateTo and read by all three segments each
     * time they apply progress. onShow and the click listener replay the animation with it.
     */
    public double progressValue;
    /**
     * Timeline built in the constructor: the gauge segment spans 0 to 2500, the count-up 0 to 1666
     * and the settle segment 1666 to 2500. The text therefore reaches its value at the same point
     * the gauge finishes, with the rise ending at about two-thirds.
     */
    public final StaggeredAnimator animator;
    /**
     * Last snapshot rendered, compared by reference in refreshData. It starts as a fresh Object,
     * so the first refresh always differs. The loading state is then drawn even when latest is
     * null.
     */
    public Object currentData = new Object();
    /**
     * Set when animateTo runs while the card is hidden. onShow then replays the animation.
     */
    public boolean pendingAnimation = false;

    /**
     * Inflates with attachToRoot false and adds the view by hand, then looks up each required
     * child in turn. id always holds the id being tried, so when any lookup returns null the
     * nested ifs fall through to the throw with that id. The layout root must be a
     * _HelperRootView, or the casts below fail.
     */
    public AirQualityCard(FrameLayout container) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(LayoutIds._base_view_air_quality_card, container, false);
        container.addView(v);

        int id = ViewIds.base_air_quality_Barrier;
        Barrier barrier = (Barrier) ViewFinder.findChildViewById(id, v);
        if (barrier != null) {
            id = ViewIds.base_air_quality_DashBridgeView;
            _DashBridgeView dashBridge = (_DashBridgeView) ViewFinder.findChildViewById(id, v);
            if (dashBridge != null) {
                id = ViewIds.base_air_quality_iv_color_co;
                AppCompatImageView ivCo = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                if (ivCo != null) {
                    id = ViewIds.base_air_quality_iv_color_no2;
                    AppCompatImageView ivNo2 = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                    if (ivNo2 != null) {
                        id = ViewIds.base_air_quality_iv_color_o3;
                        AppCompatImageView ivO3 = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                        if (ivO3 != null) {
                            id = ViewIds.base_air_quality_iv_color_pm10;
                            AppCompatImageView ivPm10 = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                            if (ivPm10 != null) {
                                id = ViewIds.base_air_quality_iv_color_pm25;
                                AppCompatImageView ivPm25 = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                                if (ivPm25 != null) {
                                    id = ViewIds.base_air_quality_iv_color_so2;
                                    AppCompatImageView ivSo2 = (AppCompatImageView) ViewFinder.findChildViewById(id, v);
                                    if (ivSo2 != null) {
                                        id = ViewIds.base_air_quality_tv_aqi;
                                        AppCompatTextView tvAqi = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                        if (tvAqi != null) {
                                            id = ViewIds.base_air_quality_tv_category;
                                            AppCompatTextView tvCategory = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                            if (tvCategory != null) {
                                                id = ViewIds.base_air_quality_tv_des;
                                                AppCompatTextView tvDes = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                if (tvDes != null) {
                                                    id = ViewIds.base_air_quality_tv_key_co;
                                                    AppCompatTextView tvKeyCo = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                    if (tvKeyCo != null) {
                                                        id = ViewIds.base_air_quality_tv_key_no2;
                                                        AppCompatTextView tvKeyNo2 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                        if (tvKeyNo2 != null) {
                                                            id = ViewIds.base_air_quality_tv_key_o3;
                                                            AppCompatTextView tvKeyO3 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                            if (tvKeyO3 != null) {
                                                                id = ViewIds.base_air_quality_tv_key_pm10;
                                                                AppCompatTextView tvKeyPm10 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                if (tvKeyPm10 != null) {
                                                                    id = ViewIds.base_air_quality_tv_key_pm25;
                                                                    AppCompatTextView tvKeyPm25 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                    if (tvKeyPm25 != null) {
                                                                        id = ViewIds.base_air_quality_tv_key_so2;
                                                                        AppCompatTextView tvKeySo2 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                        if (tvKeySo2 != null) {
                                                                            id = ViewIds.base_air_quality_tv_value_co;
                                                                            AppCompatTextView tvVCo = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                            if (tvVCo != null) {
                                                                                id = ViewIds.base_air_quality_tv_value_no2;
                                                                                AppCompatTextView tvVNo2 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                                if (tvVNo2 != null) {
                                                                                    id = ViewIds.base_air_quality_tv_value_o3;
                                                                                    AppCompatTextView tvVo3 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                                    if (tvVo3 != null) {
                                                                                        id = ViewIds.base_air_quality_tv_value_pm10;
                                                                                        AppCompatTextView tvVPm10 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                                        if (tvVPm10 != null) {
                                                                                            id = ViewIds.base_air_quality_tv_value_pm25;
                                                                                            AppCompatTextView tvVPm25 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                                            if (tvVPm25 != null) {
                                                                                                id = ViewIds.base_air_quality_tv_value_so2;
                                                                                                AppCompatTextView tvVSo2 = (AppCompatTextView) ViewFinder.findChildViewById(id, v);
                                                                                                if (tvVSo2 != null) {
                                                                                                    // Reached only when every lookup succeeded. The same
                                                                                                    // root is kept in the binding and, below, as this
                                                                                                    // card's root view.
                                                                                                    this.views = new AirQualityCardBinding(
                                                                                                            (_HelperRootView) v,
                                                                                                            barrier,
                                                                                                            dashBridge,
                                                                                                            ivCo,
                                                                                                            ivNo2,
                                                                                                            ivO3,
                                                                                                            ivPm10,
                                                                                                            ivPm25,
                                                                                                            ivSo2,
                                                                                                            tvAqi,
                                                                                                            tvCategory,
                                                                                                            tvDes,
                                                                                                            tvKeyCo,
                                                                                                            tvKeyNo2,
                                                                                                            tvKeyO3,
                                                                                                            tvKeyPm10,
                                                                                                            tvKeyPm25,
                                                                                                            tvKeySo2,
                                                                                                            tvVCo,
                                                                                                            tvVNo2,
                                                                                                            tvVo3,
                                                                                                            tvVPm10,
                                                                                                            tvVPm25,
                                                                                                            tvVSo2);
                                                                                                    setRootView((_HelperRootView) v);
                                                                                                    dashBridge.setBridgeStrokeWidth(6.0f);
                                                                                                    // Before AppGlobals is initialized no listener is
                                                                                                    // set, so clicking the gauge does nothing. After
                                                                                                    // that, a click replays the animation.
                                                                                                    if (AppGlobals.initialized) {
                                                                                                        dashBridge.setOnClickListener(new AirQualityCardClickListener(this));
                                                                                                    }
                                                                                                    this.animator = new StaggeredAnimator();
                                                                                                    // The gauge and the count-up start together, and the
                                                                                                    // settle segment begins at 1666, where the count-up
                                                                                                    // ends. Both text segments write tvAqi, so
                                                                                                    // overlapping ranges would have them overwrite each
                                                                                                    // other. The accelerate-then-decelerate
                                                                                                    // interpolators make the number speed up and then
                                                                                                    // ease into place.
                                                                                                    this.animator.addSegment(new DashBridgeProgressCallback(this), 0, 2500, new AccelerateDecelerateInterpolator());
                                                                                                    this.animator.addSegment(new TemperatureRiseCallback(this), 0, 1666, new AccelerateInterpolator());
                                                                                                    this.animator.addSegment(new TemperatureFallCallback(this), 1666, 2500, new DecelerateInterpolator());
                                                                                                    // Without this return, a fully bound card would fall
                                                                                                    // through to the throw below.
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
            }
        }
        // Reached only after a failed lookup. getResourceName turns the id left in id into its
        // resource name for the message, and itself throws if that id names no resource.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void bindData(int locationId) {
        this.locationId = locationId;
        refreshData();
    }

    @Override
    public final void onDataUpdated(int requestId, int dataType, boolean fromStorage) {
        if (requestId == this.locationId && (dataType & 64) != 0) {
            refreshData();
        }
    }

    @Override
    public final void applyLayout(int textColor, int subTextColor, float scale) {
        ((AppCompatTextView) this.views.tvAqi).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvCategory).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvDes).setTextColor(subTextColor);
        ((AppCompatTextView) this.views.tvKeyPm25).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvKeyPm10).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvKeySo2).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvKeyNo2).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvKeyO3).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvKeyCo).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValuePm25).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValuePm10).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValueSo2).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValueNo2).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValueO3).setTextColor(textColor);
        ((AppCompatTextView) this.views.tvValueCo).setTextColor(textColor);

        // Unit 1 in applyDimension is density-independent pixels. With scale 1.5, tvCategory gets
        // a fixed height of 60 dp, converted to pixels for the current display.
        float temperatureTextSize = scale * 40.0f;
        ((AppCompatTextView) this.views.tvCategory).getLayoutParams().height = (int) TypedValue.applyDimension(1, temperatureTextSize, ((_HelperRootView) this.views.root).getResources().getDisplayMetrics());
        AppCompatTextView temperatureView = (AppCompatTextView) this.views.tvCategory;
        // Changing the height field alone does not request a new layout; passing the same params
        // back through setLayoutParams makes the view take the new height.
        temperatureView.setLayoutParams(temperatureView.getLayoutParams());

        // Unit 1 in setTextSize also means dp, so these sizes follow display density but not the
        // user's font scale. Scale 1.5 gives 18 dp.
        float metricTextSize = scale * 12.0f;
        ((AppCompatTextView) this.views.tvDes).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValuePm25).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValuePm10).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValueSo2).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValueNo2).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValueO3).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvValueCo).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeyPm25).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeyPm10).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeySo2).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeyNo2).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeyO3).setTextSize(1, metricTextSize);
        ((AppCompatTextView) this.views.tvKeyCo).setTextSize(1, metricTextSize);
    }

    /**
     * Redraws only when the snapshot is a different object from currentData. Either way, it then
     * asks the city data to update if flag 64 is reported missing. A missing city and a city whose
     * holder returns null both give the loading state.
     */
    public final void refreshData() {
        WeatherData data = AppGlobals.adConfig.findCity(this.locationId);
        WeatherSnapshot latest;
        if (data == null) {
            latest = null;
        } else {
            latest = (WeatherSnapshot) data.airQualityHolder.get();
        }
        // Because this compares references, getting the same snapshot object again skips all view
        // work. An equal but new object redraws and restarts the animation.
        if (this.currentData != latest) {
            this.currentData = latest;
            if (latest == null) {
                // Cancelling first stops a running gauge or count-up segment from writing over the
                // dashes and loading state set below. Clearing pendingAnimation stops onShow from
                // replaying an animation for data that is gone.
                this.animator.animator.cancel();
                this.pendingAnimation = false;
                ((_DashBridgeView) this.views.dashBridgeView).setColor(-14953316, -4408132);
                ((_DashBridgeView) this.views.dashBridgeView).setLoading();
                ((AppCompatTextView) this.views.tvAqi).setText("--");
                ((AppCompatTextView) this.views.tvCategory).setText(StringRes.Accu_Loading);
                ((AppCompatTextView) this.views.tvDes).setText(StringRes.Accu_AirQualityDescription);
                ((AppCompatTextView) this.views.tvValuePm25).setText("--");
                ((AppCompatTextView) this.views.tvValuePm10).setText("--");
                ((AppCompatTextView) this.views.tvValueSo2).setText("--");
                ((AppCompatTextView) this.views.tvValueNo2).setText("--");
                ((AppCompatTextView) this.views.tvValueO3).setText("--");
                ((AppCompatTextView) this.views.tvValueCo).setText("--");
                ((AppCompatImageView) this.views.ivColorPm25).setColorFilter(-4408132);
                ((AppCompatImageView) this.views.ivColorPm10).setColorFilter(-4408132);
                ((AppCompatImageView) this.views.ivColorSo2).setColorFilter(-4408132);
                ((AppCompatImageView) this.views.ivColorNo2).setColorFilter(-4408132);
                ((AppCompatImageView) this.views.ivColorO3).setColorFilter(-4408132);
                ((AppCompatImageView) this.views.ivColorCo).setColorFilter(-4408132);
            } else {
                // tvAqi is not set directly; the animation segments write it. While the card is
                // detached, tvAqi keeps its previous text until onShow starts the deferred run,
                // while the fields below change at once. Each reading's text and marker color come
                // from the same field, through formatValue and temperatureColor, the color mapping
                // the gauge also uses.
                animateTo(latest.temperature);

                ((AppCompatTextView) this.views.tvCategory).setText(latest.humidity);
                ((AppCompatTextView) this.views.tvDes).setText(latest.pressure);
                ((AppCompatTextView) this.views.tvValuePm25).setText(WeatherSnapshot.formatValue(latest.windSpeed));
                ((AppCompatTextView) this.views.tvValuePm10).setText(WeatherSnapshot.formatValue(latest.windGust));
                ((AppCompatTextView) this.views.tvValueSo2).setText(WeatherSnapshot.formatValue(latest.dewPoint));
                ((AppCompatTextView) this.views.tvValueNo2).setText(WeatherSnapshot.formatValue(latest.visibility));
                ((AppCompatTextView) this.views.tvValueO3).setText(WeatherSnapshot.formatValue(latest.cloudCover));
                ((AppCompatTextView) this.views.tvValueCo).setText(WeatherSnapshot.formatValue(latest.uvIndex));
                ((AppCompatImageView) this.views.ivColorPm25).setColorFilter(WeatherSnapshot.temperatureColor(latest.windSpeed));
                ((AppCompatImageView) this.views.ivColorPm10).setColorFilter(WeatherSnapshot.temperatureColor(latest.windGust));
                ((AppCompatImageView) this.views.ivColorSo2).setColorFilter(WeatherSnapshot.temperatureColor(latest.dewPoint));
                ((AppCompatImageView) this.views.ivColorNo2).setColorFilter(WeatherSnapshot.temperatureColor(latest.visibility));
                ((AppCompatImageView) this.views.ivColorO3).setColorFilter(WeatherSnapshot.temperatureColor(latest.cloudCover));
                ((AppCompatImageView) this.views.ivColorCo).setColorFilter(WeatherSnapshot.temperatureColor(latest.uvIndex));
            }
        }
        // Runs after every refresh, even when the snapshot was unchanged. So each refresh of a
        // city whose flag 64 is missing asks again, through updateWeatherData with an empty id
        // array.
        if (data != null && data.getMissingFlags(64) != 0) {
            data.updateWeatherData(new int[0], 64);
        }
    }

    /**
     * Always records value first, so a deferred or replayed run uses it. If the inherited attached
     * flag is false, it only marks the run as pending; otherwise it clears that mark and starts
     * the animator.
     */
    public final void animateTo(double value) {
        this.progressValue = value;
        if (!attached) {
            this.pendingAnimation = true;
        } else {
            this.pendingAnimation = false;
            this.animator.animator.start();
        }
    }

    @Override
    public final void onHide() {
        if (this.animator.animator.isRunning()) {
            this.animator.animator.end();
        }
    }

    @Override
    public final void onShow() {
        if (this.pendingAnimation) {
            this.pendingAnimation = false;
            animateTo(this.progressValue);
        }
    }
}
