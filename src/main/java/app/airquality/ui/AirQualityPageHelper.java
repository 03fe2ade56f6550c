/*
 * Builds an air-quality page inside a host FrameLayout and relays the page's lifecycle callbacks
 * to the cards that draw it. The constructor inflates one layout, attaches it to the parent, and
 * finds the views of three sub-layouts: daily, map and main. It wraps each group in a binding
 * object and hands each binding to a listener kept in a shared set. After that, onDataUpdated,
 * onShow, onHide, bindData and applyLayout each loop over that set. currentPosition, written by
 * bindData, selects the city that loadAirQuality refreshes, so bindData needs to run before data
 * updates for a page other than position 0 can match.
 */
package app.airquality.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;

import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import java.util.HashSet;

import views.ViewFinder;
import app.binding.weather.WeatherPageBinding;
import app.resources.AppGlobals;
import res.StringRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.binding.weather.AirQualityMainViewBinding;
import cards.BaseEarthquakeView;
import pages.PageListener;
import app.binding.weather.ToolbarBinding;
import app.weather2.WeatherData;

/**
 * Owns the three card listeners for one page and forwards every lifecycle call to each of them. It
 * also starts a refresh of air-quality data for the city at currentPosition when that data reports
 * missing parts.
 */
public final class AirQualityPageHelper extends BaseEarthquakeView {
    /**
     * Taken from the parent's context in the constructor and never reassigned. loadAirQuality uses
     * it as the context for its loading Toast.
     */
    public final FragmentActivity activity;
    /**
     * A HashSet gives no fixed iteration order, so the listeners are called in an order that can
     * differ from the order they were added. No listener may depend on another one being notified
     * first.
     */
    public final HashSet<PageListener> listeners = new HashSet<>();
    /**
     * Holds 0 until bindData sets it. onDataUpdated compares incoming positions against it, and
     * loadAirQuality uses it as the city index.
     */
    public int currentPosition;

    /**
     * The parent must be a view whose context is a FragmentActivity. Otherwise an
     * IllegalArgumentException is thrown before anything is inflated or added. Every child view
     * listed below is required: the first one missing, in the order checked, ends construction
     * with a NullPointerException that names its resource. The lifecycle is passed only to the map
     * card.
     */
    public AirQualityPageHelper(FrameLayout parent, Lifecycle lifecycle) {
        // The check runs first so that a wrong context fails before the activity field is used for
        // the inflater.
        if (parent.getContext() instanceof FragmentActivity) activity = (FragmentActivity) parent.getContext();
        else
            throw new IllegalArgumentException("_AirQualityPageHelper:parent.getContext()必须是FragmentActivity，实际=" + parent.getContext());
        // The activity is cast to Activity to get its inflater, so a FragmentActivity that
        // is not also a Activity fails here with ClassCastException.
        LayoutInflater inflate = ((Activity) activity).getLayoutInflater();
        // Passing the parent with attachToRoot false lets the inflater build layout params suited
        // to a FrameLayout without attaching the view. The view is then attached explicitly on the
        // next line.
        View root = inflate.inflate(LayoutIds._base_view_air_quality_page, parent, false);
        // The root is attached before any child lookup. If a later lookup throws, the inflated
        // view stays inside the parent.
        parent.addView(root);
        View layout;
        ToolbarBinding bindingMap;
        AirQualityMainViewBinding bindingMain;
        WeatherPageBinding bindingDaily;

        // Daily section: its container must hold the O3, PM10 and PM2.5 buttons, a RecyclerView, a
        // title and a progress bar, checked in that order. The layout variable is reused for each
        // of the three sections.
        layout = ViewFinder.findChildViewById(ViewIds.base_view_air_quality_page_daily, root);
        if (layout != null) {
            AppCompatTextView btnO3 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_btn_o3, layout);
            if (btnO3 != null) {
                AppCompatTextView btnPm10 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_btn_pm10, layout);
                if (btnPm10 != null) {
                    AppCompatTextView btnPm25 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_btn_pm25, layout);
                    if (btnPm25 != null) {
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_RecyclerView, layout);
                        if (recyclerView != null) {
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_tv_title, layout);
                            if (tvTitle != null) {
                                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(ViewIds.base_air_quality_ProgressBar, layout);
                                if (progressBar != null) {
                                    // The container is cast to ConstraintLayout, so a container of
                                    // another type fails with ClassCastException even when all
                                    // children are present.
                                    bindingDaily = new WeatherPageBinding((ConstraintLayout) layout, btnO3, btnPm10, btnPm25, recyclerView, tvTitle, progressBar, 4);
                                } else {
                                    // Each else branch reports one missing id, and the nesting
                                    // decides which id is reported. For example, if both the title
                                    // and the progress bar are absent, the title's name is
                                    // reported, because the progress bar is never looked up.
                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_ProgressBar)));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_daily_tv_title)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_daily_RecyclerView)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_daily_btn_pm25)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_daily_btn_pm10)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_daily_btn_o3)));
            }
        } else {
            // This branch uses root rather than layout for the resource lookup, because layout is
            // null here.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ViewIds.base_view_air_quality_page_daily)));
        }

        // Map section: a fullscreen button, a reset button and the map view. They feed the binding
        // that the map card receives together with the lifecycle.
        layout = ViewFinder.findChildViewById(ViewIds.base_view_air_quality_page_google_map, root);
        if (layout != null) {
            AppCompatImageView btnFullscreen = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_google_map_btn_fullscreen, layout);
            if (btnFullscreen != null) {
                AppCompatImageView btnReset = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_google_map_btn_reset, layout);
                if (btnReset != null) {
                    _GmsMapView mapView = (_GmsMapView) ViewFinder.findChildViewById(ViewIds.base_google_map_GmsMapView, layout);
                    if (mapView != null) {
                        // As with the daily binding, the container must be a ConstraintLayout.
                        bindingMap = new ToolbarBinding((ConstraintLayout) layout, btnFullscreen, btnReset, mapView, 11);
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_google_map_GmsMapView)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_google_map_btn_reset)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_google_map_btn_fullscreen)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ViewIds.base_view_air_quality_page_google_map)));
        }

        // Main section: a dash bridge view, then six colour images, three summary texts, six key
        // labels and six value labels. The pollutant views follow the order CO, NO2, O3, PM10,
        // PM2.5, SO2 in every group.
        layout = ViewFinder.findChildViewById(ViewIds.base_view_air_quality_page_main, root);
        if (layout != null) {
            _DashBridgeView layoutDashBridge = (_DashBridgeView) ViewFinder.findChildViewById(ViewIds.base_air_quality_DashBridgeView, layout);
            if (layoutDashBridge != null) {
                AppCompatImageView ivColorCo = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_co, layout);
                if (ivColorCo != null) {
                    AppCompatImageView ivColorNo2 = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_no2, layout);
                    if (ivColorNo2 != null) {
                        AppCompatImageView ivColorO3 = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_o3, layout);
                        if (ivColorO3 != null) {
                            AppCompatImageView ivColorPm10 = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_pm10, layout);
                            if (ivColorPm10 != null) {
                                AppCompatImageView ivColorPm25 = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_pm25, layout);
                                if (ivColorPm25 != null) {
                                    AppCompatImageView ivColorSo2 = (AppCompatImageView) ViewFinder.findChildViewById(ViewIds.base_air_quality_iv_color_so2, layout);
                                    if (ivColorSo2 != null) {
                                        AppCompatTextView tvAqi = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_aqi, layout);
                                        if (tvAqi != null) {
                                            AppCompatTextView tvCategory = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_category, layout);
                                            if (tvCategory != null) {
                                                AppCompatTextView tvDes = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_des, layout);
                                                if (tvDes != null) {
                                                    AppCompatTextView tvKeyCo = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_co, layout);
                                                    if (tvKeyCo != null) {
                                                        AppCompatTextView tvKeyNo2 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_no2, layout);
                                                        if (tvKeyNo2 != null) {
                                                            AppCompatTextView tvKeyO3 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_o3, layout);
                                                            if (tvKeyO3 != null) {
                                                                AppCompatTextView tvKeyPm10 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_pm10, layout);
                                                                if (tvKeyPm10 != null) {
                                                                    AppCompatTextView tvKeyPm25 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_pm25, layout);
                                                                    if (tvKeyPm25 != null) {
                                                                        AppCompatTextView tvKeySo2 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_key_so2, layout);
                                                                        if (tvKeySo2 != null) {
                                                                            AppCompatTextView tvValueCo = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_co, layout);
                                                                            if (tvValueCo != null) {
                                                                                AppCompatTextView tvValueNo2 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_no2, layout);
                                                                                if (tvValueNo2 != null) {
                                                                                    AppCompatTextView tvValueO3 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_o3, layout);
                                                                                    if (tvValueO3 != null) {
                                                                                        AppCompatTextView tvValuePm10 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_pm10, layout);
                                                                                        if (tvValuePm10 != null) {
                                                                                            AppCompatTextView tvValuePm25 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_pm25, layout);
                                                                                            if (tvValuePm25 != null) {
                                                                                                AppCompatTextView tvValueSo2 = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_tv_value_so2, layout);
                                                                                                if (tvValueSo2 != null) {
                                                                                                    // The arguments follow the same lookup order as the
                                                                                                    // nested checks above. Swapping two views of the
                                                                                                    // same type would still compile but show data in the
                                                                                                    // wrong place.
                                                                                                    bindingMain = new AirQualityMainViewBinding((ConstraintLayout) layout, layoutDashBridge, ivColorCo, ivColorNo2, ivColorO3, ivColorPm10, ivColorPm25, ivColorSo2, tvAqi, tvCategory, tvDes, tvKeyCo, tvKeyNo2, tvKeyO3, tvKeyPm10, tvKeyPm25, tvKeySo2, tvValueCo, tvValueNo2, tvValueO3, tvValuePm10, tvValuePm25, tvValueSo2);
                                                                                                } else {
                                                                                                    // As in the other sections, the innermost missing id
                                                                                                    // is reported only after every earlier view in the
                                                                                                    // chain was found.
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_so2)));
                                                                                                }
                                                                                            } else {
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_pm25)));
                                                                                            }
                                                                                        } else {
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_pm10)));
                                                                                        }
                                                                                    } else {
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_o3)));
                                                                                    }
                                                                                } else {
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_no2)));
                                                                                }
                                                                            } else {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_value_co)));
                                                                            }
                                                                        } else {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_so2)));
                                                                        }
                                                                    } else {
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_pm25)));
                                                                    }
                                                                } else {
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_pm10)));
                                                                }
                                                            } else {
                                                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_o3)));
                                                            }
                                                        } else {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_no2)));
                                                        }
                                                    } else {
                                                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_key_co)));
                                                    }
                                                } else {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_des)));
                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_category)));
                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_tv_aqi)));
                                        }
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_so2)));
                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_pm25)));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_pm10)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_o3)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_no2)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_iv_color_co)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(ViewIds.base_air_quality_DashBridgeView)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ViewIds.base_view_air_quality_page_main)));
        }

        // The root is cast to _HelperRootView, so the page layout's top element must be of that
        // type. Otherwise construction fails here, after the root is already in the parent.
        setRootView((_HelperRootView) root);
        // Each listener gets only the binding for its own section. The set is filled only here, so
        // no listener can be added or removed after construction.
        listeners.add(new AirQualityMainPresenter(bindingMain));
        listeners.add(new AirQualityDailyCard(bindingDaily));
        listeners.add(new AirQualityMapCard(bindingMap, lifecycle));
    }

    /**
     * Reloads data only when the update concerns the page currently bound and carries the 0x40
     * bit. Every listener is notified either way. For example, dirtyFlag 0x41 gives 0x41 & 0x40 =
     * 0x40, so a reload can start, while 0x3F gives 0, so nothing is reloaded.
     */
    @Override
    public final void onDataUpdated(int position, int dirtyFlag, boolean updateImmediately) {
        if (position == currentPosition && (dirtyFlag & 0x40) != 0) loadAirQuality();
        // Listeners get the position and flag of every update, including updates for other
        // positions, so each listener must do its own filtering.
        for (PageListener listener : listeners) listener.onDataUpdated(position, dirtyFlag);
    }

    @Override
    public final void onShow() {
        // Each listener's visible flag is set just before its own onVisible call, so inside that
        // callback the flag already reads true.
        for (PageListener listener : listeners) {
            listener.visible = true;
            listener.onVisible();
        }
    }

    @Override
    public final void onHide() {
        // Mirrors onShow: visible is cleared first, then onHidden runs.
        for (PageListener listener : listeners) {
            // The flag and the callback change together for each listener in turn. While one
            // listener runs onHidden, listeners later in the set still report visible true.
            listener.visible = false;
            listener.onHidden();
        }
    }

    @Override
    public final void bindData(int position) {
        // The position is stored before loadAirQuality runs, so the lookup uses the newly bound
        // city rather than the previous one.
        this.currentPosition = position;
        // A refresh can start here even before any data update arrives, so binding a page can
        // fetch data for it.
        loadAirQuality();
        // The listeners learn the position only after the reload has been started.
        for (PageListener listener : listeners) listener.onPageSelected(position);
    }

    @Override
    public final void applyLayout(int position, int posOffset, float posOffsetPx) {
        // The three values are passed to each listener unchanged. This helper does no theme work
        // of its own.
        for (PageListener listener : listeners) listener.applyTheme(position, posOffset, posOffsetPx);
    }

    /**
     * Starts a refresh only when data exists for the current position and still has the 64 bit
     * missing. Otherwise it does nothing. It is called from bindData and from onDataUpdated.
     */
    public final void loadAirQuality() {
        // A null result, meaning no data for this position, skips the refresh and the Toast.
        WeatherData data = AppGlobals.adConfig.findCity(currentPosition);
        // 64 here is the same bit as 0x40 in onDataUpdated; a nonzero result means that
        // part of the data is still missing.
        if (data != null && data.getMissingFlags(64) != 0) {
            // The request passes an empty int array and the same 64 flag that was checked just
            // before.
            data.updateWeatherData(new int[0], 64);
            // The Toast appears only while the page is attached, so a refresh started for an
            // off-screen page runs silently. Its text comes from StringRes.Accu_Loading.
            if (attached) Toast.makeText(activity, StringRes.Accu_Loading, Toast.LENGTH_SHORT).show();
        }
    }
}
