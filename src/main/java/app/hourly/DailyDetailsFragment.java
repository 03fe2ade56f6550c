/*
 * Shows the daily forecast for one city as a strip of tabs above a pager of detail pages.
 * createContentView inflates and checks the layout, sizes each tab so several fit across the
 * screen, and hooks up the tab decorator and listeners. bindTabs then takes the city's data, moves
 * the date formats to the city's time zone, and finds one temperature range for the high and low
 * curves. Tab holders are set up in onHolderRecycled and filled in bindItemAt. Page holders are
 * set up in onHolderCreated and filled in bindItem, which lays out day and night sample rows
 * through fillItemViews and the shared itemFactory pool.
 */
package app.hourly;

import app.ui.list.DailyViewHolder;
import app.binding.weather.CurrentRowBinding;
import app.binding.weather.DailyCurveItemBinding;
import app.binding.weather.DailySunItemBinding;
import app.binding.weather.ScrollContentBinding;
import app.chart.CurvePath;
import cn.qhonor.ntdqzbthz.R;
import app.weather2.WeatherData;
import app.ui.loading.FakeContainer;
import ui.prefs.UiPrefs;
import app.onboarding.TabbedWeatherFragment;
import app.binding.weather.ToolbarBinding;
import app.util2.ClickGuard;
import app.util2.DailyPageBase;
import app.util2.FormatUtils;
import views.ViewFinder;
import app.weather.DailyForecast;
import app.res2.WeatherUiGlobals;
import app.weather.Expirable;
import app.weather.WeatherDetail;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment：每日预报详情界面
 */
public class DailyDetailsFragment extends TabbedWeatherFragment<Expirable> {
    /**
     * Set in createContentView once every required view has been found; applyParallax reads the
     * tab list through it.
     */
    public CurrentRowBinding binding;

    /**
     * The city report last passed to bindTabs; its city's time zone is applied to every formatter
     * below.
     */
    public WeatherData weatherReport;

    /**
     * Shared formatters for tab dates and weekdays and for page times and dates. Before any tab or
     * page is bound, bindTabs re-reads the three preference-driven patterns and sets all five
     * formatters to the city's time zone.
     */
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat weekdayFormat;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat hourFormat;
    public final SimpleDateFormat fullFormat;

    /**
     * Curve helpers shared by every tab's max and min curve views; bindTabs gives both the same
     * list and the same bounds.
     */
    public final HighTempHelper highTempHelper;
    public final LowTempHelper lowTempHelper;
    /**
     * Pixel sizes for curve labels and strokes, converted from dp in createContentView; for
     * example, 13 dp at a density of 3 gives 39 px.
     */
    public float labelSize;
    public float labelMargin;
    public float curveWidth;
    /**
     * Curve colours loaded in createContentView, yellow for highs and blue for lows; each is used
     * for that curve's line, label and point.
     */
    public int highColor;
    public int lowColor;

    /**
     * Pixel size of one tab, computed in createContentView as the screen width over the column
     * count, with a height of four times that width; onHolderRecycled forces every tab root to
     * this size.
     */
    public int itemWidth;
    public int itemHeight;

    /**
     * Read by applyParallax to fade the lower tab views: their alpha is the square of one minus
     * this value.
     */
    public float parallaxProgress;

    /**
     * Sample rows of the first forecast's day and night; only their combined size is used, to set
     * how many row views bindTabs asks itemFactory to prepare.
     */
    public ArrayList<WeatherDetail> dayItems;
    public ArrayList<WeatherDetail> nightItems;

    /**
     * Pool of page row views, rebuilt by each bindTabs call; fillItemViews takes views from it
     * when a page container needs more children.
     */
    public DailyPageBase itemFactory;

    public DailyDetailsFragment() {
        // Weekday and long-date names use FormatUtils' locale, while the short date, time and full
        // patterns use Locale.US.
        weekdayFormat = new SimpleDateFormat("EE", FormatUtils.getLocale());
        dateFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), Locale.US);
        timeFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getTimePattern(), Locale.US);
        hourFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getLongDatePattern(), FormatUtils.getLocale());
        fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US);

        // One helper per curve: high reads hiTemp and low reads loTemp, matching the maxCurve and
        // minCurve labels in bindItemAt.
        highTempHelper = new HighTempHelper();
        lowTempHelper = new LowTempHelper();
    }

    /**
     * Inflates the page without attaching it, then checks each required view in turn. missingId is
     * moved to the next ID before each lookup, so the exception at the end names the first view
     * that is absent. When every view is present, it builds the binding, sets up the pager and tab
     * lists, and returns the root. If initPages reports that no data is available, it returns null
     * instead.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, FakeContainer container) {
        View view = inflater.inflate(R.layout.fragment_daily_details, container, false);
        int missingId = R.id.BannerAdsLayout;
        BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, view);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            FitsNavigationBarView navigationBarView = (FitsNavigationBarView) ViewFinder.findChildViewById(
                    R.id.FitsNavigationBarView, view);
            if (navigationBarView != null) {
                missingId = R.id.FitsStatusBarView;
                FitsStatusBarView statusBarView = (FitsStatusBarView) ViewFinder.findChildViewById(
                        R.id.FitsStatusBarView, view);
                if (statusBarView != null) {
                    missingId = R.id.fg_daily_div_tab;
                    ConstraintLayout divTab = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fg_daily_div_tab, view);
                    if (divTab != null) {
                        missingId = R.id.fg_daily_tab_AppBarLayout;
                        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(
                                R.id.fg_daily_tab_AppBarLayout, view);
                        if (appBarLayout != null) {
                            missingId = R.id.fg_daily_tab_RecyclerView;
                            TabRecyclerView tabRecyclerView = (TabRecyclerView) ViewFinder.findChildViewById(
                                    R.id.fg_daily_tab_RecyclerView, view);
                            if (tabRecyclerView != null) {
                                missingId = R.id.fg_daily_ViewPager;
                                ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(
                                        R.id.fg_daily_ViewPager, view);
                                if (viewPager != null) {
                                    missingId = R.id.toolbar;
                                    View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, view);
                                    if (toolbarView != null) {
                                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                        binding = new CurrentRowBinding((ConstraintLayout) view, bannerAdsLayout,
                                                navigationBarView, statusBarView, divTab, appBarLayout,
                                                tabRecyclerView, viewPager, toolbar);
                                        // When the data is not available, no view is returned and
                                        // none of the sizes, colours or listeners below are set
                                        // up.
                                        try {
                                            initPages(appBarLayout, tabRecyclerView,
                                                    R.layout.fragment_daily_details_tab, viewPager,
                                                    R.layout.fragment_daily_details_page);
                                        } catch (DataNotAvailableException e) {
                                            return null; // Data not available
                                        }
                                        // Page view pool created against the pager's first child
                                        // (its inner list), with 5 passed as the count.
                                        cityPagerLoader = new DailyPageBase(R.layout.fragment_daily_details_page,
                                                (ViewGroup) ((ViewPager2) binding.fgDailyViewPager).getChildAt(0), 5);
                                        bindClickListener((CachedImageView) ((ToolbarBinding) binding.toolbar).iconView);
                                        ((MarqueeTextView) ((ToolbarBinding) binding.toolbar).titleView)
                                                .setText(R.string.w_Daily_DailyForecast);
                                        // Converts dp to px with the activity's display metrics;
                                        // onHolderRecycled later sizes the curve points at three
                                        // times curveWidth.
                                        labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13,
                                                ((WeatherActivityBase) activity).getDisplayMetrics());
                                        labelMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                                                ((WeatherActivityBase) activity).getDisplayMetrics());
                                        curveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                                                ((WeatherActivityBase) activity).getDisplayMetrics());
                                        highColor = ((WeatherActivityBase) activity).getResources()
                                                .getColor(R.color.shape_color_curve_yellow);
                                        lowColor = ((WeatherActivityBase) activity).getResources()
                                                .getColor(R.color.shape_color_curve_blue);

                                        // 增加列数，直到单项高度（宽度的4倍）小于屏幕高度的一半
                                        int i = 5;
                                        DisplayMetrics metrics = ((WeatherActivityBase) activity).getDisplayMetrics();
                                        while (true) {
                                            float width = ((float) metrics.widthPixels) / i;
                                            float height = 4 * width;
                                            if (height < metrics.heightPixels * 0.5f) {
                                                itemWidth = (int) width;
                                                itemHeight = (int) height;
                                                break;
                                            }
                                            i++;
                                        }

                                        // A spare tab view is inflated and measured at exactly the
                                        // chosen width with unconstrained height, so its height
                                        // reflects one real tab.
                                        View tabView = ClickGuard.inflateView(
                                                ((WeatherActivityBase) activity).getLayoutInflater(),
                                                (TabRecyclerView) binding.fgDailyTabRecyclerView,
                                                R.layout.fragment_daily_details_tab_mini);
                                        tabView.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                        // That measured height becomes the tab header's minimum
                                        // height, so the strip never collapses below one tab. The
                                        // indicator decorator, attach listener and app bar helper
                                        // are registered after this, and the last two receive this
                                        // fragment.
                                        int tabHeight = tabView.getMeasuredHeight();
                                        ((ConstraintLayout) binding.fgDailyDivTab).setMinimumHeight(tabHeight);
                                        ((TabRecyclerView) binding.fgDailyTabRecyclerView)
                                                .addIndicatorHelper(new GradientDecorator());
                                        ((TabRecyclerView) binding.fgDailyTabRecyclerView)
                                                .addOnChildAttachStateChangeListener(new ChildAttachListener(this));
                                        ((TabRecyclerView) binding.fgDailyTabRecyclerView)
                                                .addAppBarScrollHelper(new ScrollOffsetListener(this));

                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into the resource
        // name used in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Appends the report's daily list to the tab list and the selector's daily forecasts to the
     * page list; neither list is cleared first.
     */
    @Override
    public final void collectItems(WeatherData weatherReport, ArrayList<Expirable> tabList, ArrayList<Expirable> detailList) {
        tabList.addAll(weatherReport.getDailyList());
        detailList.addAll(weatherReport.selector.getDailyForecasts());
    }

    /**
     * tabList must be non-empty and hold only DailyForecast items, since this method reads
     * tabList.get(0) and casts every entry.
     */
    @Override
    public final void bindTabs(WeatherData weatherReport, ArrayList<Expirable> tabList) {
        ((MarqueeTextView) ((ToolbarBinding) binding.toolbar).titleView)
                .setText(((WeatherActivityBase) this.activity).getResources().getString(R.string.w_Daily_DailyForecast)
                        + "·" + weatherReport.cityData.name);
        this.weatherReport = weatherReport;
        // Patterns are re-read from the unit preferences on every call, so a changed date or time
        // setting appears after the next bind.
        dateFormat.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern());
        dateFormat.setTimeZone(this.weatherReport.cityData.timeZone);
        weekdayFormat.setTimeZone(this.weatherReport.cityData.timeZone);
        timeFormat.applyPattern(UiPrefs.UnitPrefs.getTimePattern());
        timeFormat.setTimeZone(this.weatherReport.cityData.timeZone);
        hourFormat.applyPattern(UiPrefs.UnitPrefs.getLongDatePattern());
        hourFormat.setTimeZone(this.weatherReport.cityData.timeZone);
        fullFormat.setTimeZone(this.weatherReport.cityData.timeZone);

        // Builds one range for both curves from the largest and smallest of every day's low and
        // high. For days (10, 20) and (8, 25), the range is max 25 and min 8.
        double max = CurvePath.maxOf(((DailyForecast) tabList.get(0)).loTemp, ((DailyForecast) tabList.get(0)).hiTemp);
        double min = CurvePath.minOf(((DailyForecast) tabList.get(0)).loTemp, ((DailyForecast) tabList.get(0)).hiTemp);
        for (int i = 1; i < tabList.size(); i++) {
            max = CurvePath.maxOf(max, ((DailyForecast) tabList.get(i)).loTemp, ((DailyForecast) tabList.get(i)).hiTemp);
            min = CurvePath.minOf(min, ((DailyForecast) tabList.get(i)).loTemp, ((DailyForecast) tabList.get(i)).hiTemp);
        }
        // Both helpers get the same list and bounds; each then reads its own temperature field
        // from every item.
        highTempHelper.setData(tabList, max, min);
        lowTempHelper.setData(tabList, max, min);

        // The pool is sized from the first forecast only: its day samples, plus its night samples
        // when daylight is set, otherwise no night samples.
        DailyForecast forecast = (DailyForecast) tabList.get(0);
        this.dayItems = new ArrayList<>(forecast.samples);
        if (forecast.daylight) {
            if (WeatherUiGlobals.initialized && !forecast.daylight) {
                throw new IllegalStateException("\u8bf7\u5148\u4f7f\u7528hasNightWeatherData\u5224\u65ad\u662f\u5426\u5b58\u5728\u591c\u95f4\u7684\u6570\u636e\uff0c\u518d\u8bbf\u95eegetItemWeatherDataListNightRecommend()");
            }
            this.nightItems = new ArrayList<>(forecast.altSamples);
        } else {
            this.nightItems = new ArrayList<>(0);
        }

        LinearLayout view = new LinearLayout(this.activity);
        view.setOrientation(LinearLayout.VERTICAL);
        // Five row views are prepared per sample, so 6 day and 4 night samples give a pool of 50.
        // The vertical LinearLayout is passed to the pool as its parent view.
        int count = (this.dayItems.size() + this.nightItems.size()) * 5;
        itemFactory = new DailyPageBase(R.layout.fragment_daily_details_page_item, view, count);
    }

    /**
     * Fills one detail page and requires viewHolder.binding to be the ScrollContentBinding built
     * in onHolderCreated. Work is skipped when the holder already shows this same forecast object
     * (compared by identity), so a holder bound again to the same day keeps its scroll position. A
     * different forecast resets the page scroll to the top.
     */
    @Override
    public final void bindItem(DailyViewHolder viewHolder, Expirable item) {
        DailyForecast forecast = (DailyForecast) item;
        if (viewHolder.item != forecast) {
            viewHolder.item = forecast;
            ScrollContentBinding binding = (ScrollContentBinding) viewHolder.binding;
            binding.scrollView.scrollTo(0, 0);
            String appName = WeatherAppBase.storeUrlPrefix;

            DailySunItemBinding forecastBinding = binding.headerBinding;
            if (forecast.daylight) {
                forecastBinding.dayText.setText(R.string.w_Daily_Day);
            } else {
                forecastBinding.dayText.setText(hourFormat.format(forecast.date));
            }
            ((WeatherIconImageView) forecastBinding.weatherIcon).setImageResource(forecast.cloudPercent, true);
            // The header's sun view formats the times with timeFormat. Slots 0 and 1 of its text
            // array go to the header, and slots 2 and 3 go to the footer below.
            forecastBinding.sunBridge.setData(forecast, timeFormat);
            String[] sunTime = forecastBinding.sunBridge.getText();
            forecastBinding.sunriseText.setText(sunTime[0]);
            forecastBinding.sunsetText.setText(sunTime[1]);
            forecastBinding.temperatureText.setText(FormatUtils.formatTemp(forecast.hiTemp, false));
            forecastBinding.descriptionText.setText(forecast.summary);
            forecastBinding.longDescriptionText.setText(forecast.dateText);
            // The long text is shown only when it has more characters than the short one; if it is
            // equal or shorter, it stays hidden.
            if (forecastBinding.longDescriptionText.length() > forecastBinding.descriptionText.length()) {
                forecastBinding.longDescriptionText.setVisibility(View.VISIBLE);
            } else {
                forecastBinding.longDescriptionText.setVisibility(View.GONE);
            }
            // A fresh copy of the samples is passed for fillItemViews to read.
            fillItemViews((LinearLayout) forecastBinding.container, new ArrayList<>(forecast.samples));
            // Only daylight forecasts show the day label and the night footer. Other forecasts
            // hide both, even though dayText was already filled with the date above.
            if (forecast.daylight) {
                forecastBinding.dayText.setVisibility(View.VISIBLE);
                DailySunItemBinding nightForecastBinding = binding.footerBinding;
                nightForecastBinding.getRoot().setVisibility(View.VISIBLE);
                nightForecastBinding.dayText.setText(R.string.w_Daily_Night);
                ((WeatherIconImageView) nightForecastBinding.weatherIcon).setImageResource(forecast.humidity, true);
                // The footer's sun view gets the same forecast, but its texts come from slots 2
                // and 3 of the header's array.
                nightForecastBinding.sunBridge.setData(forecast, timeFormat);
                nightForecastBinding.sunriseText.setText(sunTime[2]);
                nightForecastBinding.sunsetText.setText(sunTime[3]);
                nightForecastBinding.temperatureText.setText(FormatUtils.formatTemp(forecast.loTemp, false));
                nightForecastBinding.descriptionText.setText(forecast.unit);
                nightForecastBinding.longDescriptionText.setText(forecast.icon);
                if (nightForecastBinding.longDescriptionText.length() > nightForecastBinding.descriptionText.length()) {
                    nightForecastBinding.longDescriptionText.setVisibility(View.VISIBLE);
                } else {
                    nightForecastBinding.longDescriptionText.setVisibility(View.GONE);
                }
                LinearLayout nightContainer = (LinearLayout) nightForecastBinding.container;
                if (WeatherUiGlobals.initialized && !forecast.daylight) {
                    throw new IllegalStateException("\u8bf7\u5148\u4f7f\u7528hasNightWeatherData\u5224\u65ad\u662f\u5426\u5b58\u5728\u591c\u95f4\u7684\u6570\u636e\uff0c\u518d\u8bbf\u95eegetItemWeatherDataListNightRecommend()");
                }
                fillItemViews(nightContainer, new ArrayList<>(forecast.altSamples));
            } else {
                forecastBinding.dayText.setVisibility(View.GONE);
                binding.footerBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one tab cell and relies on the DailyCurveItemBinding set in onHolderRecycled. Like
     * bindItem, it does nothing when the same forecast object is already bound. The position is
     * passed to both curve views together with the formatted high and low.
     */
    @Override
    public final void bindItemAt(DailyViewHolder viewHolder, int position, Expirable item) {
        DailyForecast forecast = (DailyForecast) item;
        if (viewHolder.item != forecast) {
            viewHolder.item = forecast;
            DailyCurveItemBinding tabBinding = (DailyCurveItemBinding) viewHolder.binding;

            tabBinding.dayIcon.setImageResource(forecast.cloudPercent);
            tabBinding.nightIcon.setImageResource(forecast.humidity);
            tabBinding.maxCurve.setPosition(position);
            tabBinding.maxCurve.setText(FormatUtils.formatTemp(forecast.hiTemp, false), true, true);
            tabBinding.minCurve.setPosition(position);
            tabBinding.minCurve.setText(FormatUtils.formatTemp(forecast.loTemp, false), false, true);

            // Date and weekday text use the city time zone set in bindTabs.
            String dateText = dateFormat.format(forecast.date);
            tabBinding.dateText.setText(dateText);
            String weekText = weekdayFormat.format(forecast.date);
            tabBinding.weekText.setText(weekText);
            // Day values use rainChance and night values use snowChance; each value colours both
            // the icon and its percentage text through ClickGuard.getTempColor.
            tabBinding.dayPrecipImage.setColorFilter(ClickGuard.getTempColor(forecast.rainChance));
            tabBinding.dayPrecipText.setTextColor(ClickGuard.getTempColor(forecast.rainChance));
            tabBinding.dayPrecipText.setText(FormatUtils.formatPercent(forecast.rainChance));
            tabBinding.nightPrecipImage.setColorFilter(ClickGuard.getTempColor(forecast.snowChance));
            tabBinding.nightPrecipText.setTextColor(ClickGuard.getTempColor(forecast.snowChance));
            tabBinding.nightPrecipText.setText(FormatUtils.formatPercent(forecast.snowChance));
        }
    }

    /**
     * Builds the page binding from the scroll-view root. Lookups run in the order debug text, day
     * section, night section, and the first missing view is named in a NullPointerException. The
     * day and night sun views are given types 1 and 2 before the binding is stored on the holder.
     */
    @Override
    public final void onHolderCreated(DailyViewHolder viewHolder) {
        View view = viewHolder.itemView;
        FontScaleTextView devInfo = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_daily_tv_debug, view);
        if (devInfo != null) {
            View header = ViewFinder.findChildViewById(R.id.fragment_daily_details_page_day, view);
            if (header != null) {
                DailySunItemBinding headerBinding = DailySunItemBinding.bind(header);
                View footer = ViewFinder.findChildViewById(R.id.fragment_daily_details_page_night, view);
                if (footer != null) {
                    DailySunItemBinding footerBinding = DailySunItemBinding.bind(footer);
                    ScrollContentBinding binding = new ScrollContentBinding((NestedScrollView) view, devInfo, headerBinding, footerBinding);
                    headerBinding.sunBridge.setType(1);
                    footerBinding.sunBridge.setType(2);
                    viewHolder.binding = binding;
                    return;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_daily_details_page_night)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_daily_details_page_day)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fg_daily_tv_debug)));
    }

    /**
     * Binds a tab cell and configures both curves, giving each its helper and its colour for
     * label, line and point. The point size is three times the stroke width: a 2 dp stroke at
     * density 3 gives a 6 px line and an 18 px point. The root is forced to itemWidth by
     * itemHeight, so createContentView must have run first.
     */
    @Override
    public final void onHolderRecycled(DailyViewHolder viewHolder) {
        DailyCurveItemBinding binding = DailyCurveItemBinding.bind(viewHolder.itemView);
        binding.maxCurve.setCurveHelper(highTempHelper);
        binding.maxCurve.setText(true, highColor, labelSize, labelMargin, false);
        binding.maxCurve.setCurve(highColor, curveWidth);
        binding.maxCurve.setPoint(true, highColor, curveWidth * 3);
        binding.minCurve.setCurveHelper(lowTempHelper);
        binding.minCurve.setText(true, lowColor, labelSize, labelMargin, false);
        binding.minCurve.setCurve(lowColor, curveWidth);
        binding.minCurve.setPoint(true, lowColor, curveWidth * 3);
        binding.rootLayout.getLayoutParams().width = itemWidth;
        binding.rootLayout.getLayoutParams().height = itemHeight;
        viewHolder.binding = binding;
    }

    /**
     * Shows one row per item and reuses the container's existing children. Missing children are
     * taken from itemFactory, and surplus ones are hidden rather than removed so later binds can
     * reuse them. For example, a container with 3 rows given 5 items gains 2 rows; a later call
     * with 2 items hides rows 2 to 4, and an empty list hides them all.
     */
    public final void fillItemViews(LinearLayout container, ArrayList<WeatherDetail> items) {
        for (int i = 0; i < items.size(); i++) {
            // Keeps adding rows until index i exists, which requires itemFactory to have been
            // created by bindTabs.
            while (i >= container.getChildCount()) {
                container.addView(itemFactory.get());
            }
            WeatherDetail item = items.get(i);
            View itemView = container.getChildAt(i);
            itemView.setVisibility(View.VISIBLE);
            ((AppCompatImageView) itemView.findViewById(R.id.fragment_daily_details_item_iv_icon)).setImageResource(item.iconRes);
            ((AppCompatTextView) itemView.findViewById(R.id.fragment_daily_details_item_tv_title)).setText(item.label);
            ((AppCompatTextView) itemView.findViewById(R.id.fragment_daily_details_item_tv_value)).setText(ViewFinder.formatDetail(item));
        }
        for (int i = items.size(); i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Applies app bar scrolling to one tab cell, which must carry a DailyCurveItemBinding. The
     * upper views are shifted by the negated app bar offset, and the curves and night views fade
     * quadratically with parallaxProgress.
     */
    public static void applyParallax(DailyDetailsFragment fragment, DailyViewHolder viewHolder) {
        // 绑定tab动画
        DailyCurveItemBinding binding = (DailyCurveItemBinding) viewHolder.binding;
        // The offset is negated, so an offset of -40 moves the date, weekday, day precipitation
        // and day icon down by 40 px.
        int progress = -((TabRecyclerView) fragment.binding.fgDailyTabRecyclerView).getAppBarLayoutOffset();
        binding.dateText.setTranslationY(progress);
        binding.weekText.setTranslationY(progress);
        binding.dayPrecipText.setTranslationY(progress);
        binding.dayPrecipImage.setTranslationY(progress);
        binding.dayIcon.setTranslationY(progress);
        // Squaring makes the fade quicker than linear: a progress of 0.5 gives an alpha of 0.25,
        // and a progress of 0 leaves the views fully opaque.
        float alpha = 1.0f - fragment.parallaxProgress;
        alpha = alpha * alpha;
        binding.minCurve.setAlpha(alpha);
        binding.maxCurve.setAlpha(alpha);
        binding.nightPrecipText.setAlpha(alpha);
        binding.nightPrecipImage.setAlpha(alpha);
        binding.nightIcon.setAlpha(alpha);
    }
}
