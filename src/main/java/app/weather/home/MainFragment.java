/*
 * Drives the main weather screen: a drawer layout that holds a ViewPager of city pages, a toolbar,
 * a navigation menu and three background views owned by the activity that follow the pager.
 * createContentView inflates and checks the whole layout, fills mainBinding and navBinding, builds
 * one view pool per card type, and wires the pager adapter, listeners and menu rows; the other
 * callbacks assume it has already run. For each city, createCityItems picks which card types
 * appear, and createPageHolder and createPageView inflate the page and each card by type number.
 * City and forecast callbacks update the drawer header and send city ids or scroll ratios to the
 * activity's background views. The unit listener, registered only between onContentVisible and
 * onContentHidden, keeps the header date in the current pattern.
 */
package app.weather.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.qhonor.ntdqzbthz.R;

import com.google.android.material.navigation.NavigationView;
import android.app.Activity;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.MainSunBridgeView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.base_view.ads.MenuAdsView;
import fenvaro.lib.weather.base.base_view.ads._LifecycleAdsView;
import fenvaro.lib.weather.base.utils.DeviceUtils;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import app.binding.weather.CurrentWeatherBinding;
import app.binding.weather.DailySunItemBinding;
import app.binding.weather.ForecastBinding;
import app.binding.weather.MainDrawerBinding;
import app.binding.weather.MenuPageBinding;
import app.binding.weather.RootBinding;
import app.binding.weather.WeatherPageBinding;
import app.onboarding.DataChangeObserver;
import app.onboarding.PageItems;
import app.onboarding.PagePositionListener;
import app.onboarding.WeatherPagerFragment;
import app.ui.loading.FakeContainer;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import views.ViewFinder;
import app.binding.weather.CardBinding;
import app.util2.FormatUtils;
import app.binding.weather.ToolbarBinding;
import ui.prefs.UiPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Every overridden callback is final, so a subclass cannot change how pages and cards are built or
 * how the backgrounds are kept in step with the pager.
 */
public class MainFragment extends WeatherPagerFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Null until createContentView has found every required view in the main layout; callbacks
     * that touch it rely on the content view having been built first.
     */
    public MainDrawerBinding mainBinding;
    /**
     * Drawer header binding, also null until createContentView finishes; labelOne gets the city
     * name, labelTwo the date, labelThree the high/low range, and weatherIcon the current
     * condition.
     */
    public MenuPageBinding navBinding;

    /**
     * Shared by the constructor, the unit listener, onCityChanged and onContentVisible.
     * onCityChanged sets its time zone and nothing resets it, so later reformatting by the
     * listener or onContentVisible still uses the last city's zone.
     */
    public final SimpleDateFormat dateFormat;
    /**
     * Held in a field so the same instance can be added in onContentVisible and removed again in
     * onContentHidden.
     */
    public final UiPrefs.UnitPrefs.UnitChangeListener unitListener;

    public MainFragment() {
        super();
        // The pattern is the user's short date pattern followed by " EEEE", the full weekday name,
        // in the locale from FormatUtils. The pattern is re-read and reapplied each time the date
        // is redrawn, so a changed short date setting is picked up.
        dateFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE", FormatUtils.getLocale());
        unitListener = new UiPrefs.UnitPrefs.UnitChangeListener() {

            @Override
            public final void onUnitSettingsChange() {
                // Re-reads the short date pattern so the new setting takes effect before
                // formatting. navBinding must already have been assigned by createContentView when
                // this fires, or the next line throws NullPointerException.
                dateFormat.applyLocalizedPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE");
                // Formats the current time with the shared dateFormat, so the zone used is
                // whichever city onCityChanged set last.
                navBinding.labelTwo.setText(dateFormat.format(System.currentTimeMillis()));
            }
        };
    }

    /**
     * The main page supplies no lifecycle ads view through this hook. The banner and menu ad views
     * it uses come from its layouts instead and are looked up in createContentView.
     */
    @Override
    public final _LifecycleAdsView createAdsView() {
        return null;
    }

    /**
     * Builds the ordered list of card types for one city's page. Every type listed here also gets
     * a view pool in createContentView, and each number is the key createPageView switches on.
     */
    @Override
    public final ArrayList<PageItems.Item> createCityItems(WeatherData newCity) {
        ArrayList<PageItems.Item> items = new ArrayList<>();
        // Types 1 through 4 come first. Type 5 is placed later, after 6, 7, 9 and 10, so the order
        // here differs from the numeric order used for the pools.
        items.add(new PageItems.Item(1));
        items.add(new PageItems.Item(2));
        items.add(new PageItems.Item(3));
        items.add(new PageItems.Item(4));
        items.add(new PageItems.Item(6));
        items.add(new PageItems.Item(7));
        items.add(new PageItems.Item(9));
        items.add(new PageItems.Item(10));
        items.add(new PageItems.Item(5));
        items.add(new PageItems.Item(11));
        // Only cities whose country code equals "JP" get the extra types 16, 14 and 15, which are
        // inserted before 12. Objects.equals makes a null country code a plain non-match rather
        // than an exception. Example: a city with code "JP" yields 16 items, and any other city
        // yields 13.
        if (Objects.equals(newCity.cityData.countryCode, "JP")) {
            items.add(new PageItems.Item(16));
            items.add(new PageItems.Item(14));
            items.add(new PageItems.Item(15));
        }
        items.add(new PageItems.Item(12));
        items.add(new PageItems.Item(13));
        // Type 17 has no case of its own in createPageView, so it is built by the default branch
        // as the bottom platinum card.
        items.add(new PageItems.Item(17));
        return items;
    }

    /**
     * Inflates one city page with the ViewPager as layout parent but not attached. It then checks
     * each required child in turn, and returns a ForecastPage only when all five are present.
     */
    @Override
    public final ForecastPage createPageHolder(LayoutInflater inflater, ViewPager viewPager) {
        View root = inflater.inflate(R.layout.fragment_main_page, viewPager, false);
        // missingId always holds the id about to be looked up, so when a lookup returns null it
        // names the first missing view in the exception message.
        int missingId = R.id.fg_main_page_RecyclerView;
        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(R.id.fg_main_page_RecyclerView, root);
        if (recycler != null) {
            missingId = R.id.fg_weather_btn_preview;
            ConstraintLayout previewButton = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fg_weather_btn_preview, root);
            if (previewButton != null) {
                missingId = R.id.fg_weather_div_loading;
                ConstraintLayout loadingDiv = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fg_weather_div_loading, root);
                if (loadingDiv != null) {
                    missingId = R.id.fg_weather_iv_loading;
                    CachedImageView loadingIcon = (CachedImageView) ViewFinder.findChildViewById(R.id.fg_weather_iv_loading, root);
                    if (loadingIcon != null) {
                        missingId = R.id.fg_weather_tv_loading;
                        FontScaleTextView loadingText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_weather_tv_loading, root);
                        if (loadingText != null) {
                            // Reached only when every child was found. The root must be a
                            // SwipeRefreshConstrainLayout, or this cast throws ClassCastException.
                            ForecastBinding binding = new ForecastBinding((SwipeRefreshConstrainLayout) root, recycler,
                                    previewButton, loadingDiv, loadingIcon, loadingText);
                            // The page gets this fragment and the activity cast to MainActivity,
                            // so the hosting activity must be a MainActivity.
                            return new ForecastPage(binding, (MainActivity) activity, this);
                        }
                    }
                }
            }
        }
        // Any missing child of the page ends here. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Creates one card view holder for a type number, using the RecyclerView as layout parent.
     * Every branch either assigns viewHolder and breaks out of the switch or throws, so a missing
     * view surfaces as an exception and never as a half-built card.
     */
    @Override
    public final CardViewHolder createPageView(LayoutInflater layoutInflater, RecyclerView recyclerView, int type) {
        String storeUrlPrefix = WeatherAppBase.storeUrlPrefix;
        CardViewHolder viewHolder;
        // The order of the cases does not matter. default sits in the middle, yet it is reached
        // only by types without a case of their own, such as 17 from createCityItems.
        switch (type) {
        // UV index card: it checks the title and the base view, then binds the base view through
        // ToolbarBinding.bind before wrapping both with the root in a CardBinding.
        case 11: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_uv_index, recyclerView, false);
            int missingId = R.id.holder_tv_title;
            FontScaleTextView title = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_tv_title, root);
            if (title != null) {
                missingId = R.id.holder_uv_index_base_view;
                View baseView = ViewFinder.findChildViewById(R.id.holder_uv_index_base_view, root);
                if (baseView != null) {
                    ToolbarBinding baseBinding = ToolbarBinding.bind(baseView);
                    CardBinding binding = new CardBinding((ConstraintLayout) root, title, baseBinding, 2);
                    viewHolder = new UvIndexCard(binding, (MainActivity) activity, this);
                    // This unlabeled break leaves the whole switch, so the throw below runs only
                    // when a lookup failed.
                    break;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        case 1: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_top, recyclerView, false);
            // Current-weather card: it runs the longest chain of checks, each guarded by a labeled
            // break to one shared throw.
            int missingId = R.id.guideline;
            // The first view that cannot be found is the one reported
            found: {
                View guideline = ViewFinder.findChildViewById(R.id.guideline, root);
                if (guideline == null) {
                    // break found skips the rest of the labeled block and lands on the throw after
                    // it, with missingId still holding the id just searched for.
                    break found;
                }
                missingId = R.id.holder_hourly_tv_title;
                FontScaleTextView hourlyTitle = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_hourly_tv_title, root);
                if (hourlyTitle == null) {
                    break found;
                }
                missingId = R.id.holder_top_div_aqi;
                ConstraintLayout aqiDiv = (ConstraintLayout) ViewFinder.findChildViewById(R.id.holder_top_div_aqi, root);
                if (aqiDiv == null) {
                    break found;
                }
                missingId = R.id.holder_top_div_main;
                View mainDiv = ViewFinder.findChildViewById(R.id.holder_top_div_main, root);
                if (mainDiv == null) {
                    break found;
                }
                missingId = R.id.holder_top_div_message;
                ConstraintLayout messageDiv = (ConstraintLayout) ViewFinder.findChildViewById(R.id.holder_top_div_message, root);
                if (messageDiv == null) {
                    break found;
                }
                missingId = R.id.holder_top_div_typhoon;
                ConstraintLayout typhoonDiv = (ConstraintLayout) ViewFinder.findChildViewById(R.id.holder_top_div_typhoon, root);
                if (typhoonDiv == null) {
                    break found;
                }
                missingId = R.id.holder_top_iv_air_quality_leaf;
                CachedImageView airQualityLeaf = (CachedImageView) ViewFinder.findChildViewById(R.id.holder_top_iv_air_quality_leaf, root);
                if (airQualityLeaf == null) {
                    break found;
                }
                missingId = R.id.holder_top_iv_humidity;
                // The humidity icon is only checked for presence. So are the message icon, the
                // typhoon icon, the gan text and the degree text, and none of them is passed into
                // the binding.
                if ((CachedImageView) ViewFinder.findChildViewById(R.id.holder_top_iv_humidity, root) == null) {
                    break found;
                }
                missingId = R.id.holder_top_iv_message_icon;
                if ((CachedImageView) ViewFinder.findChildViewById(R.id.holder_top_iv_message_icon, root) == null) {
                    break found;
                }
                missingId = R.id.holder_top_iv_message_more;
                CachedImageView messageMore = (CachedImageView) ViewFinder.findChildViewById(R.id.holder_top_iv_message_more, root);
                if (messageMore == null) {
                    break found;
                }
                missingId = R.id.holder_top_iv_typhoon_icon;
                if ((CachedImageView) ViewFinder.findChildViewById(R.id.holder_top_iv_typhoon_icon, root) == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_air_quality;
                FontScaleTextView airQualityText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_air_quality, root);
                if (airQualityText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_des;
                FontScaleTextView descriptionText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_des, root);
                if (descriptionText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_gan;
                if ((FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_gan, root) == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_humidity;
                FontScaleTextView humidityText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_humidity, root);
                if (humidityText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_max_temp;
                FontScaleTextView maxTempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_max_temp, root);
                if (maxTempText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_message;
                FontScaleTextView messageText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_message, root);
                if (messageText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_min_temp;
                FontScaleTextView minTempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_min_temp, root);
                if (minTempText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_temp;
                FontScaleTextView tempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_temp, root);
                if (tempText == null) {
                    break found;
                }
                missingId = R.id.holder_top_tv_temp_degree;
                if ((FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_top_tv_temp_degree, root) == null) {
                    break found;
                }
                // Built only after all nineteen lookups succeed. It takes the root plus fifteen of
                // the found views, in the constructor's fixed order.
                CurrentWeatherBinding binding = new CurrentWeatherBinding((ConstraintLayout) root, guideline, hourlyTitle,
                        aqiDiv, mainDiv, messageDiv, typhoonDiv, airQualityLeaf, messageMore, airQualityText,
                        descriptionText, humidityText, maxTempText, messageText, minTempText, tempText);
                viewHolder = new CurrentWeatherCard(binding, (MainActivity) activity, this);
                // An unlabeled break targets the enclosing switch, not the labeled block, so the
                // success path jumps past the throw to the return.
                break;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        case 2: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_hourly_list, recyclerView, false);
            // A null inflation result is reported as a NullPointerException naming rootView, not
            // through the resource-name message used elsewhere.
            if (root == null) {
                throw new NullPointerException("rootView");
            }
            // The hourly list layout's root is itself the RecyclerView, so it is cast and wrapped
            // directly. A different root type in that layout would throw ClassCastException here.
            viewHolder = new HourlyForecastCard(new RootBinding((RecyclerView) root, 11), (MainActivity) activity, this);
            break;
        }
        case 3: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_daily_list, recyclerView, false);
            if (root == null) {
                throw new NullPointerException("rootView");
            }
            // Same pattern for the daily list: its root must be a LinearLayout, and there are no
            // child lookups because the binding takes only the root.
            viewHolder = new DailyForecastHelper(new RootBinding((LinearLayout) root, 10), (MainActivity) activity, this);
            break;
        }
        case 4: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_sun_moon, recyclerView, false);
            // Sun and moon card: the guideline is searched only to confirm that it exists, and the
            // binding does not receive it.
            int missingId = R.id.guideline;
            found: {
                if ((Guideline) ViewFinder.findChildViewById(R.id.guideline, root) == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_MainSunBridgeView;
                MainSunBridgeView sunBridgeView = (MainSunBridgeView) ViewFinder.findChildViewById(R.id.holder_sun_moon_MainSunBridgeView, root);
                if (sunBridgeView == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_moonrise;
                MarqueeTextView moonriseLabel = (MarqueeTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_moonrise, root);
                if (moonriseLabel == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_moonrise_value;
                FontScaleTextView moonriseValue = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_moonrise_value, root);
                if (moonriseValue == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_moonset;
                MarqueeTextView moonsetLabel = (MarqueeTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_moonset, root);
                if (moonsetLabel == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_moonset_value;
                FontScaleTextView moonsetValue = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_moonset_value, root);
                if (moonsetValue == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_sunrise;
                MarqueeTextView sunriseLabel = (MarqueeTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_sunrise, root);
                if (sunriseLabel == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_sunrise_value;
                FontScaleTextView sunriseValue = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_sunrise_value, root);
                if (sunriseValue == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_sunset;
                MarqueeTextView sunsetLabel = (MarqueeTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_sunset, root);
                if (sunsetLabel == null) {
                    break found;
                }
                missingId = R.id.holder_sun_moon_tv_sunset_value;
                FontScaleTextView sunsetValue = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_sun_moon_tv_sunset_value, root);
                if (sunsetValue == null) {
                    break found;
                }
                missingId = R.id.holder_tv_title;
                FontScaleTextView title = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_tv_title, root);
                if (title == null) {
                    break found;
                }
                // Eleven views go into the binding: the root, the sun bridge view, four
                // label/value pairs for moonrise, moonset, sunrise and sunset, and the title.
                DailySunItemBinding binding = new DailySunItemBinding((ConstraintLayout) root, sunBridgeView, moonriseLabel,
                        moonriseValue, moonsetLabel, moonsetValue, sunriseLabel, sunriseValue, sunsetLabel, sunsetValue, title);
                viewHolder = new SunMoonCard(binding, (MainActivity) activity, this);
                break;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // Types 6, 10, 9 and 7 share one card class. The trailing argument, 0 to 3, is all that
        // tells the four variants apart.
        case 6:
            viewHolder = new WeatherDetailCardVariant(layoutInflater, recyclerView, (MainActivity) activity, this, 0);
            break;
        case 10:
            viewHolder = new WeatherDetailCardVariant(layoutInflater, recyclerView, (MainActivity) activity, this, 1);
            break;
        case 9:
            viewHolder = new WeatherDetailCardVariant(layoutInflater, recyclerView, (MainActivity) activity, this, 2);
            break;
        case 7:
            viewHolder = new WeatherDetailCardVariant(layoutInflater, recyclerView, (MainActivity) activity, this, 3);
            break;
        // These cards receive the inflater and the parent instead of a prepared binding, so this
        // method runs no view checks for them.
        case 12:
            viewHolder = new RadarCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        case 13:
            viewHolder = new EarthquakeCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        // Any type without its own case, including 17 from createCityItems, builds the bottom card
        // with platinum and preview buttons, each with a text and a "more" icon.
        default: {
            View root = layoutInflater.inflate(R.layout.fragment_main_holder_bottom, recyclerView, false);
            int missingId = R.id.holder_bottom_btn_platinum;
            ConstraintLayout platinumButton = (ConstraintLayout) ViewFinder.findChildViewById(R.id.holder_bottom_btn_platinum, root);
            if (platinumButton != null) {
                missingId = R.id.holder_bottom_btn_preview;
                ConstraintLayout previewButton = (ConstraintLayout) ViewFinder.findChildViewById(R.id.holder_bottom_btn_preview, root);
                if (previewButton != null) {
                    missingId = R.id.holder_bottom_tv_platinum;
                    FontScaleTextView platinumText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_bottom_tv_platinum, root);
                    if (platinumText != null) {
                        missingId = R.id.holder_bottom_tv_preview;
                        FontScaleTextView previewText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.holder_bottom_tv_preview, root);
                        if (previewText != null) {
                            missingId = R.id.holder_iv_more_platinum;
                            CachedImageView platinumMore = (CachedImageView) ViewFinder.findChildViewById(R.id.holder_iv_more_platinum, root);
                            if (platinumMore != null) {
                                missingId = R.id.holder_iv_more_preview;
                                CachedImageView previewMore = (CachedImageView) ViewFinder.findChildViewById(R.id.holder_iv_more_preview, root);
                                if (previewMore != null) {
                                    // Reached only when all six buttons, texts and icons exist;
                                    // the root must be a ConstraintLayout for the cast to succeed.
                                    WeatherPageBinding binding = new WeatherPageBinding((ConstraintLayout) root, platinumButton,
                                            previewButton, platinumText, previewText, platinumMore, previewMore, 1);
                                    viewHolder = new PlatinumCard(binding, (MainActivity) activity, this);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // A missing bottom-card view ends here, after the innermost null check that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // Types 14, 15 and 16 are the ones createCityItems adds only for cities with country code
        // "JP".
        case 14:
            viewHolder = new VolcanoEarthquakeCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        case 15:
            viewHolder = new JmaMapCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        case 16:
            viewHolder = new JmaReportCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        // Type 5 is the air quality card. createCityItems places it after the detail variants, not
        // in numeric order.
        case 5:
            viewHolder = new AirQualityCard(layoutInflater, recyclerView, (MainActivity) activity, this);
            break;
        }
        // Reached only through a break that followed an assignment, so viewHolder is always set
        // here.
        return viewHolder;
    }

    @Override
    public final void onCurrentCityUpdated() {
    }

    @Override
    public final void onCityListChanged() {
    }

    /**
     * Updates the toolbar title and the drawer header for the city now shown. A null or empty name
     * falls back to the current-weather title string, so the title is never left blank.
     */
    @Override
    public final void onCityChanged(WeatherData newCity) {
        String cityName = newCity.cityData.name;
        if (TextUtils.isEmpty(cityName)) {
            ((MarqueeTextView) mainBinding.titleHolder).setText(R.string.w_CurrentWeather_title);
            navBinding.labelOne.setText(R.string.w_CurrentWeather_title);
        } else {
            ((MarqueeTextView) mainBinding.titleHolder).setText(cityName);
            navBinding.labelOne.setText(cityName);
        }
        // The city's primary flag drives both the background image and the header logo, so the two
        // are always shown or hidden together.
        mainBinding.backgroundImage.setVisibility(newCity.cityData.primary ? View.VISIBLE : View.GONE);
        navBinding.logoImage.setVisibility(newCity.cityData.primary ? View.VISIBLE : View.GONE);
        // The zone must be set before formatting so the date is the city's local date. Example: a
        // city in a zone already past midnight shows the next weekday.
        dateFormat.setTimeZone(newCity.cityData.timeZone);
        dateFormat.applyLocalizedPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE");
        // The pattern is reapplied first, so a short date setting changed while no listener was
        // registered is also picked up here.
        navBinding.labelTwo.setText(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Shows the city's forecast in the drawer header and moves the activity's background layers to
     * that city.
     */
    @Override
    public final void bindCityForecasts(WeatherData city, HourlyForecast current, DailyForecast daily) {
        // Without a current forecast the unknown-weather drawable is used. Otherwise
        // current.precision is passed directly as the drawable resource id.
        if (current == null) {
            navBinding.weatherIcon.setImageResource(R.drawable.ic_weather_code_00_unknown, true);
        } else {
            navBinding.weatherIcon.setImageResource(current.precision, true);
        }
        if (daily == null) {
            // A missing daily forecast shows "--" in place of the high/low range.
            navBinding.labelThree.setText("--");
        } else {
            // Formats the high and low temperatures of the daily forecast into one range string
            // for labelThree.
            navBinding.labelThree.setText(FormatUtils.formatTempRange(daily.hiTemp, daily.loTemp, true));
        }
        MainActivity activity = (MainActivity) this.activity;
        int cityId = city.cityData.cityId;
        // All three background layers switch to the same city id so they stay in step.
        activity.backgroundImageView.showItemWeatherBg(cityId);
        activity.backgroundAnimView.showItemWeatherBg(cityId);
        activity.backgroundMaskView.showItemWeatherBg(cityId);
        // The window background is dropped once, after the first weather background is shown
        if (!activity.backgroundCleared) {
            // The flag lives on the activity, so it persists across calls and cities. It is set
            // before the window background is cleared, so later calls skip the clear.
            activity.backgroundCleared = true;
            ((Activity) activity).getWindow().setBackgroundDrawable(null);
        }
        ((NavigationView) mainBinding.navigationView).setBackgroundColor(ViewFinder.colorOf(ViewFinder.colorKeyOf(current)));
    }

    /**
     * Records a loaded forecast for one pager position in each background layer.
     */
    @Override
    public final void onForecastsLoaded(int position, HourlyForecast current, DailyForecast daily) {
        // The base class handles the loaded data first; then each background layer stores the
        // current forecast for that position.
        super.onForecastsLoaded(position, current, daily);
        MainActivity activity = (MainActivity) this.activity;
        activity.backgroundImageView.setItemWeatherBg(position, current);
        activity.backgroundAnimView.setItemWeatherBg(position, current);
        activity.backgroundMaskView.setItemWeatherBg(position, current);
    }

    @Override
    public final void refreshPageData() {
        // Ignore.
    }

    /**
     * Cross-fades the backgrounds between the page at position and the one after it while the
     * pager moves.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, float positionOffsetPixels) {
        WeatherData currentCity = getCityAt(position);
        WeatherData nextCity = getCityAt(position + 1);
        // A city that does not exist at an index, such as past the last page, is passed as id 0
        // instead of failing.
        int currentCityId = currentCity == null ? 0 : currentCity.cityData.cityId;
        int nextCityId = nextCity == null ? 0 : nextCity.cityData.cityId;
        MainActivity activity = (MainActivity) this.activity;
        // ratio is the share of the current page still on screen. Example: at positionOffset 0.25
        // it is 0.75, and it falls toward 0 as the next page arrives. Each layer gets the next id
        // first and the current id second.
        float ratio = 1.0F - positionOffset;
        activity.backgroundImageView.showItemWeatherBg(nextCityId, currentCityId, ratio);
        activity.backgroundAnimView.showItemWeatherBg(nextCityId, currentCityId, ratio);
        activity.backgroundMaskView.showItemWeatherBg(nextCityId, currentCityId, ratio);
        activity = (MainActivity) this.activity;
        String.format(Locale.US, "%.3f", positionOffsetPixels);
        // The raw pixel offset goes only to the mask layer, not to the image or animation layers.
        activity.backgroundMaskView.setCurrentSch(positionOffsetPixels);
    }

    /**
     * Tells the mask layer that the main fragment is started. onStop sets the flag back to false,
     * so it follows the started state.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) activity).backgroundMaskView.setMainFragment(true);
    }

    @Override
    public final void onStop() {
        // The base class stops first; only then is the mask layer told that the main fragment is
        // no longer active.
        super.onStop();
        ((MainActivity) activity).backgroundMaskView.setMainFragment(false);
    }

    /**
     * Runs each time the content becomes visible. It starts listening for unit changes and
     * refreshes the date label, which may be stale after time spent hidden, then closes the drawer
     * if it was left open.
     */
    @Override
    public final void onContentVisible() {
        super.onContentVisible();
        // Registered here and removed in onContentHidden, so the label is only updated while it is
        // on screen.
        UiPrefs.UnitPrefs.addUnitListener(this.unitListener);
        dateFormat.applyLocalizedPattern(UiPrefs.UnitPrefs.getShortDatePattern() + " EEEE");
        navBinding.labelTwo.setText(dateFormat.format(Long.valueOf(System.currentTimeMillis())));
        // The same gravity value is used for the check and for closeDrawer, so only that drawer is
        // closed, and only when it is open.
        if (((DrawerLayout) mainBinding.drawerLayout).isDrawerOpen(8388611)) {
            ((DrawerLayout) mainBinding.drawerLayout).closeDrawer(8388611);
        }
    }

    @Override
    public final void onContentHidden() {
        super.onContentHidden();
        // Pairs with the add in onContentVisible, so unit changes stop touching the header while
        // the content is hidden.
        UiPrefs.UnitPrefs.removeUnitListener(this.unitListener);
    }

    /**
     * Builds the main content. It inflates and checks the main layout, creates mainBinding,
     * pre-builds the card view pools, and wires the pager, adapter, navigator and click listeners.
     * It then checks the navigation header, creates navBinding, sets up the six menu rows and
     * posts two deferred tasks.
     */
    @Override
    public final View createContentView(LayoutInflater layoutInflater, FakeContainer container) {
        // Inflated with the container only as layout parent and not attached; the root must be a
        // DrawerLayout for the binding cast below.
        View fg_main = layoutInflater.inflate(R.layout.fragment_main, container, false);
        // missingId moves forward before each lookup, so a failure names the first missing view.
        // The two fits-bar views are only checked and are not kept.
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, fg_main);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            if ((FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, fg_main) != null) {
                missingId = R.id.FitsStatusBarView;
                if ((FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, fg_main) != null) {
                    missingId = R.id.ac_main_iv_radar;
                    FrameLayout radarLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.ac_main_iv_radar, fg_main);
                    if (radarLayout != null) {
                        missingId = R.id.ac_main_MainAcNavigatorView;
                        PointNavigatorView navigatorView = (PointNavigatorView) ViewFinder.findChildViewById(R.id.ac_main_MainAcNavigatorView, fg_main);
                        if (navigatorView != null) {
                            missingId = R.id.barrier;
                            Barrier barrier = (Barrier) ViewFinder.findChildViewById(R.id.barrier, fg_main);
                            if (barrier != null) {
                                missingId = R.id.fg_weather_NavigationView;
                                NavigationView navigationView = (NavigationView) ViewFinder.findChildViewById(R.id.fg_weather_NavigationView, fg_main);
                                if (navigationView != null) {
                                    missingId = R.id.fg_weather_ViewPager;
                                    ViewPager pager = (ViewPager) ViewFinder.findChildViewById(R.id.fg_weather_ViewPager, fg_main);
                                    if (pager != null) {
                                        missingId = R.id.toolbar;
                                        ConstraintLayout toolbar = (ConstraintLayout) ViewFinder.findChildViewById(R.id.toolbar, fg_main);
                                        if (toolbar != null) {
                                            missingId = R.id.toolbar_iv_location;
                                            CachedImageView locationIcon = (CachedImageView) ViewFinder.findChildViewById(R.id.toolbar_iv_location, fg_main);
                                            if (locationIcon != null) {
                                                missingId = R.id.toolbar_iv_menu;
                                                CachedImageView menuIcon = (CachedImageView) ViewFinder.findChildViewById(R.id.toolbar_iv_menu, fg_main);
                                                if (menuIcon != null) {
                                                    missingId = R.id.toolbar_tv_city_name;
                                                    MarqueeTextView cityNameView = (MarqueeTextView) ViewFinder.findChildViewById(R.id.toolbar_tv_city_name, fg_main);
                                                    if (cityNameView != null) {
                                                        // Created only after every main-layout lookup
                                                        // succeeds; from here on mainBinding is non-null.
                                                        this.mainBinding = new MainDrawerBinding((DrawerLayout) fg_main, bannerAdsLayout,
                                                                radarLayout, navigatorView, barrier, navigationView, pager, toolbar,
                                                                locationIcon, menuIcon, cityNameView);
                                                        // Lists card types 1 to 17 except 8, once each and
                                                        // in numeric order, which covers every type
                                                        // createCityItems can produce. That way each has a
                                                        // pool before any page is built, and the order
                                                        // matters only for which type comes first.
                                                        ArrayList<PageItems.Item> items = new ArrayList<>();
                                                        items.add(new PageItems.Item(1));
                                                        items.add(new PageItems.Item(2));
                                                        items.add(new PageItems.Item(3));
                                                        items.add(new PageItems.Item(4));
                                                        items.add(new PageItems.Item(5));
                                                        items.add(new PageItems.Item(6));
                                                        items.add(new PageItems.Item(7));
                                                        items.add(new PageItems.Item(9));
                                                        items.add(new PageItems.Item(10));
                                                        items.add(new PageItems.Item(11));
                                                        items.add(new PageItems.Item(12));
                                                        items.add(new PageItems.Item(13));
                                                        items.add(new PageItems.Item(14));
                                                        items.add(new PageItems.Item(15));
                                                        items.add(new PageItems.Item(16));
                                                        items.add(new PageItems.Item(17));
                                                        // viewPager and inflater must be set before the
                                                        // pools are built, because each PageViewPool is
                                                        // given this.layoutInflater.
                                                        this.viewPager = (ViewPager) this.mainBinding.pagerView;
                                                        // The activity's inflater, not the one passed in, is
                                                        // stored and shared by every pool.
                                                        this.layoutInflater = ((Activity) this.activity).getLayoutInflater();
                                                        // A detached vertical RecyclerView is handed to
                                                        // every pool as their common parent; it is never
                                                        // added to the screen here.
                                                        RecyclerView recycler = new RecyclerView(this.activity);
                                                        LinearLayoutManager lm = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
                                                        recycler.setLayoutManager(lm);
                                                        int n = items.size();
                                                        for (int i = 0; i < n; i++) {
                                                            int type = ((PageItems.Item) items.get(i)).type;
                                                            // A type that already has a pool is skipped, so an
                                                            // existing pool is never replaced.
                                                            if (this.viewPools.indexOfKey(type) < 0) {
                                                                int minCount;
                                                                // Only the first listed type, 1, can ask for more
                                                                // than one view, capped at three: 5 cities give 3, 2
                                                                // cities give 2, and 0 cities give 0. Every other
                                                                // type asks for 1.
                                                                if (i == 0) {
                                                                    minCount = Math.min(CityListManager.getCityCount(), 3);
                                                                } else {
                                                                    minCount = 1;
                                                                }
                                                                this.viewPools.put(type, new WeatherPagerFragment.PageViewPool(this, this.layoutInflater, recycler, type, minCount));
                                                            }
                                                        }
                                                        // The offscreen limit and the page change listener
                                                        // are set up before the adapter is attached.
                                                        this.viewPager.setOffscreenPageLimit(0);
                                                        this.viewPager.addOnPageChangeListener(new PagePositionListener(this));
                                                        // The adapter is stored in pagerAdapter and observed
                                                        // by a DataChangeObserver before it is set on the
                                                        // pager, so the observer is in place from the first
                                                        // data set.
                                                        WeatherPagerFragment.CityPagerAdapter adapter = this.pagerAdapter = new WeatherPagerFragment.CityPagerAdapter(this, this.viewPager);
                                                        adapter.registerDataSetObserver(new DataChangeObserver(this));
                                                        this.viewPager.setAdapter(this.pagerAdapter);
                                                        ((PointNavigatorView) this.mainBinding.tabsView).setPointsGravity(1);
                                                        ((PointNavigatorView) this.mainBinding.tabsView).setupWithViewPager((ViewPager) this.mainBinding.pagerView);
                                                        // The foreground image and the content container
                                                        // each get their own listener holding this fragment.
                                                        this.mainBinding.foregroundImage.setOnClickListener(new DrawerOpenListener2(this));
                                                        ((FrameLayout) this.mainBinding.contentContainer).setOnClickListener(new DrawerItemClickListener(this));
                                                        ((NavigationView) this.mainBinding.navigationView).getLayoutParams().width = (int) (((float) ((BaseFragmentActivity) this.activity).getDisplayMetrics().widthPixels) * 0.75F);
                                                        // The drawer was just sized to 75% of the display
                                                        // width, e.g. 810 px on a 1080 px wide display. The
                                                        // menu views are then looked up inside the
                                                        // NavigationView's header at index 0.
                                                        View view = ((NavigationView) this.mainBinding.navigationView).getHeaderView(0);
                                                        // missingId is reused for the header lookups. A
                                                        // failure here throws with the header view's
                                                        // resources, separately from main-layout failures.
                                                        missingId = R.id.FitsStatusBarView;
                                                        if ((FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, view) != null) {
                                                            missingId = R.id.fg_main_nav_city_management;
                                                            View cityManagementView = ViewFinder.findChildViewById(R.id.fg_main_nav_city_management, view);
                                                            if (cityManagementView != null) {
                                                                // Each menu row is bound as a CardBinding as soon as
                                                                // it is found, before the next lookup runs.
                                                                CardBinding fg_main_nav_city_management = CardBinding.bind(cityManagementView);
                                                                missingId = R.id.fg_main_nav_divider;
                                                                View divider = ViewFinder.findChildViewById(R.id.fg_main_nav_divider, view);
                                                                if (divider != null) {
                                                                    missingId = R.id.fg_main_nav_iv_locate_city;
                                                                    AppCompatImageView locateCityIcon = (AppCompatImageView) ViewFinder.findChildViewById(R.id.fg_main_nav_iv_locate_city, view);
                                                                    if (locateCityIcon != null) {
                                                                        missingId = R.id.fg_main_nav_MenuAdsView;
                                                                        MenuAdsView menuAdsView = (MenuAdsView) ViewFinder.findChildViewById(R.id.fg_main_nav_MenuAdsView, view);
                                                                        if (menuAdsView != null) {
                                                                            missingId = R.id.fg_main_nav_more_app;
                                                                            View moreAppView = ViewFinder.findChildViewById(R.id.fg_main_nav_more_app, view);
                                                                            if (moreAppView != null) {
                                                                                CardBinding fg_main_nav_more_app = CardBinding.bind(moreAppView);
                                                                                missingId = R.id.fg_main_nav_NestedScrollView;
                                                                                // The scroll container is only checked for presence
                                                                                // and is not kept.
                                                                                if ((LinearLayout) ViewFinder.findChildViewById(R.id.fg_main_nav_NestedScrollView, view) != null) {
                                                                                    missingId = R.id.fg_main_nav_platinum;
                                                                                    View platinumView = ViewFinder.findChildViewById(R.id.fg_main_nav_platinum, view);
                                                                                    if (platinumView != null) {
                                                                                        CardBinding fg_main_nav_platinum = CardBinding.bind(platinumView);
                                                                                        missingId = R.id.fg_main_nav_rate;
                                                                                        View rateView = ViewFinder.findChildViewById(R.id.fg_main_nav_rate, view);
                                                                                        if (rateView != null) {
                                                                                            CardBinding fg_main_nav_rate = CardBinding.bind(rateView);
                                                                                            missingId = R.id.fg_main_nav_settings;
                                                                                            View settingsView = ViewFinder.findChildViewById(R.id.fg_main_nav_settings, view);
                                                                                            if (settingsView != null) {
                                                                                                CardBinding fg_main_nav_settings = CardBinding.bind(settingsView);
                                                                                                missingId = R.id.fg_main_nav_tv_city_name;
                                                                                                FontScaleTextView cityNameText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_main_nav_tv_city_name, view);
                                                                                                if (cityNameText != null) {
                                                                                                    missingId = R.id.fg_main_nav_tv_date;
                                                                                                    FontScaleTextView dateText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_main_nav_tv_date, view);
                                                                                                    if (dateText != null) {
                                                                                                        missingId = R.id.fg_main_nav_tv_temp;
                                                                                                        FontScaleTextView tempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_main_nav_tv_temp, view);
                                                                                                        if (tempText != null) {
                                                                                                            missingId = R.id.fg_main_nav_WeatherIconImageView;
                                                                                                            WeatherIconImageView weatherIcon = (WeatherIconImageView) ViewFinder.findChildViewById(R.id.fg_main_nav_WeatherIconImageView, view);
                                                                                                            if (weatherIcon != null) {
                                                                                                                missingId = R.id.fg_main_nav_widgets;
                                                                                                                View widgetsView = ViewFinder.findChildViewById(R.id.fg_main_nav_widgets, view);
                                                                                                                if (widgetsView != null) {
                                                                                                                    CardBinding fg_main_nav_widgets = CardBinding.bind(widgetsView);
                                                                                                                    // Built once every header view is found. From here
                                                                                                                    // navBinding is non-null, which the unit listener,
                                                                                                                    // onCityChanged and bindCityForecasts depend on.
                                                                                                                    this.navBinding = new MenuPageBinding((ConstraintLayout) view, fg_main_nav_city_management,
                                                                                                                            divider, locateCityIcon, menuAdsView, fg_main_nav_more_app, fg_main_nav_platinum,
                                                                                                                            fg_main_nav_rate, fg_main_nav_settings, cityNameText, dateText, tempText,
                                                                                                                            weatherIcon, fg_main_nav_widgets);
                                                                                                                    ((CachedImageView) this.navBinding.headerBlock.icon).setImageResource(R.drawable.ic_ac_main_nav_manager);
                                                                                                                    ((MarqueeTextView) this.navBinding.headerBlock.title).setText(R.string.w_Manager_LocationManagement);
                                                                                                                    // Each of the six menu rows gets an icon, a title
                                                                                                                    // and its own click listener holding this fragment.
                                                                                                                    this.navBinding.headerBlock.getRoot().setOnClickListener(new PrimaryActionListener(this));
                                                                                                                    ((CachedImageView) this.navBinding.footerBlock.icon).setImageResource(R.drawable.ic_ac_main_nav_widgets);
                                                                                                                    ((MarqueeTextView) this.navBinding.footerBlock.title).setText(R.string.w_Widget_settings);
                                                                                                                    this.navBinding.footerBlock.getRoot().setOnClickListener(new SecondaryActionListener(this));
                                                                                                                    ((CachedImageView) this.navBinding.itemFour.icon).setImageResource(R.drawable.ic_ac_main_nav_settings);
                                                                                                                    ((MarqueeTextView) this.navBinding.itemFour.title).setText(R.string.w_Settings_title);
                                                                                                                    this.navBinding.itemFour.getRoot().setOnClickListener(new ToolbarActionListener(this));
                                                                                                                    ((CachedImageView) this.navBinding.itemThree.icon).setImageResource(R.drawable.ic_ac_main_nav_rate_for_us);
                                                                                                                    ((MarqueeTextView) this.navBinding.itemThree.title).setText(R.string.w_Settings_RateThisApp);
                                                                                                                    this.navBinding.itemThree.getRoot().setOnClickListener(new PromotionClickListener(this));
                                                                                                                    ((CachedImageView) this.navBinding.itemTwo.icon).setImageResource(R.drawable.ic_common_platinum);
                                                                                                                    ((MarqueeTextView) this.navBinding.itemTwo.title).setText(R.string.w_Platinum_PurchasePlatinum);
                                                                                                                    this.navBinding.itemTwo.getRoot().setOnClickListener(new PlatinumPromoteClickListener(this));
                                                                                                                    ((CachedImageView) this.navBinding.itemOne.icon).setImageResource(R.drawable.ic_ac_main_nav_hot_app);
                                                                                                                    ((MarqueeTextView) this.navBinding.itemOne.title).setText(R.string.w_Settings_MoreApps);
                                                                                                                    this.navBinding.itemOne.getRoot().setOnClickListener(new GiftClickListener(this));
                                                                                                                    ((DrawerLayout) this.mainBinding.drawerLayout).addDrawerListener(new DrawerOpenListener(this));
                                                                                                                    // Posted to the main looper, so LifecycleBinder runs
                                                                                                                    // on a later turn of the main thread, after this
                                                                                                                    // method has returned its view.
                                                                                                                    new Handler(Looper.getMainLooper()).post(new LifecycleBinder(this));
                                                                                                                    boolean hasMultipleCities;
                                                                                                                    // Any Throwable from reading the device level, not
                                                                                                                    // only exceptions, falls back to false, so the
                                                                                                                    // toggler below is still posted.
                                                                                                                    try {
                                                                                                                        // True for level 2 or above; e.g. level 1 gives
                                                                                                                        // false.
                                                                                                                        hasMultipleCities = DeviceUtils.getLevel(this.activity) >= 2;
                                                                                                                    } catch (Throwable e) {
                                                                                                                        hasMultipleCities = false;
                                                                                                                    }
                                                                                                                    // Posted the same way as LifecycleBinder and after
                                                                                                                    // it, so it also runs only once this method has
                                                                                                                    // returned.
                                                                                                                    new Handler(Looper.getMainLooper()).post(new IconAnimationToggler(hasMultipleCities));
                                                                                                                    ((MarqueeTextView) this.mainBinding.titleHolder).setOnClickListener(new CurrentItemActionListener(this));
                                                                                                                    // Called only after the whole view tree, the pools,
                                                                                                                    // the adapter and every listener are set up, just
                                                                                                                    // before the root is returned.
                                                                                                                    CityListManager.awaitLoaded();
                                                                                                                    return (DrawerLayout) this.mainBinding.drawerLayout;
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
                                                        // Header lookup failures end here, naming the first
                                                        // missing header view.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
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
        // Main-layout lookup failures end here, naming the first missing view of the inflated
        // fragment layout.
        throw new NullPointerException("Missing required view with ID: ".concat(fg_main.getResources().getResourceName(missingId)));
    }
}
