/*
 * Shows one city's weather from three data sources side by side, keyed by source ids 2, 3 and 4.
 * createContentView finds the city and binds the layout. It also ties the three radio groups
 * together, builds an hourly and a daily list holder for each source, and links scrolling within
 * each section; onContentViewReady then builds the type dialog. While the content is visible,
 * dataUpdateListener is registered on the city's WeatherData, so each preview change re-runs
 * refreshForecasts, which copies the preview map and fills each source through bindSourceRow.
 * showType picks which card group is visible, and shouldDelayLoad submits a DataSourceRefreshTask
 * when the chosen radio position differs from the stored data source.
 */
package ui.preview;

import android.graphics.Color;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import views.ViewFinder;

import app.binding.weather.CurrentRowBinding;
import app.binding.weather.ForecastBinding;
import app.binding.weather.ForecastBinding2;

import app.ui.loading.FakeContainer;

import app.chart.CurvePath;

import app.onboarding.SimpleWeatherFragment;

import app.scroll.ScrollLinker;

import app.weather.CityData;
import app.weather.CityWeatherData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;

import app.weather2.CityListManager;
import app.weather2.DataSourceRefreshTask;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;

import dialog.BaseDialog;

import app.util2.FormatUtils;

import app.weather.ForecastPair;

import app.binding.weather.ToolbarBinding;

import ui.prefs.UiPrefs;

import ui.radio.TickRadioGroup;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class PreviewFragment extends SimpleWeatherFragment {

    /**
     * City resolved from the cityId argument. Its previewMap supplies the per-source data, and its
     * callbacks list holds dataUpdateListener only between onContentVisible and onContentHidden.
     */
    public WeatherData weatherData;
    public ForecastBinding2 binding;

    /**
     * Created in onContentViewReady, so it stays null until a non-null content view exists.
     * TypeButtonClickListener shows it and onContentHidden dismisses it.
     */
    public TypeSelectionDialog typeDialog;

    /**
     * One hourly and one daily holder per source. refreshForecasts hands each matching pair to
     * bindSourceRow together with that source's current-conditions row.
     */
    public HourlyListHolder hourlyAdapterWwo;
    public HourlyListHolder hourlyAdapterBit;
    public HourlyListHolder hourlyAdapterOwm;
    public DailyListHolder dailyAdapterWwo;
    public DailyListHolder dailyAdapterBit;
    public DailyListHolder dailyAdapterOwm;

    /**
     * Reacts only to events whose type has bit 0x200 set, and ignores all other bits. This is the
     * same value, 512, that is passed as the mask to updateWeatherData.
     */
    public final WeatherData.UpdateCallback dataUpdateListener = new WeatherData.UpdateCallback() {
        @Override
        public void onDataChanged(int type, boolean animate) {
            // On a preview change, all three sources are redrawn, then updateWeatherData is called
            // again with an empty id array and mask 512, as createContentView does on load.
            if (0 != (0x200 & type)) {
                refreshForecasts();
                weatherData.updateWeatherData(new int[0], 512);
            }
        }
        @Override
        public void onDataRemoved(int type) {
            // Removing preview data also redraws; any source whose entry is gone gets a null from
            // the map copy and shows loading placeholders.
            if (0 != (0x200 & type)) {
                refreshForecasts();
            }
        }
    };

    // 三组单选按钮互相同步选中项
    public final TickRadioGroup currentSyncListener = new TickRadioGroup() {
        // Positions are the source ids 2, 3 and 4 given to addButton. Each of the three handlers
        // selects the same position on all three groups, including its own, so a choice made in
        // any section is mirrored in the other two.
        @Override
        public void onSelectionChanged(int checkedPosition) {
            PreviewFragment.this.currentSyncListener.select(checkedPosition);
            PreviewFragment.this.hourlySyncListener.select(checkedPosition);
            PreviewFragment.this.dailySyncListener.select(checkedPosition);
        }
    };

    /**
     * Same mirroring as currentSyncListener, triggered from the hourly cards.
     */
    public final TickRadioGroup hourlySyncListener = new TickRadioGroup() {
        @Override
        public void onSelectionChanged(int checkedPosition) {
            PreviewFragment.this.currentSyncListener.select(checkedPosition);
            PreviewFragment.this.hourlySyncListener.select(checkedPosition);
            PreviewFragment.this.dailySyncListener.select(checkedPosition);
        }
    };

    /**
     * Same mirroring, triggered from the daily cards.
     */
    public final TickRadioGroup dailySyncListener = new TickRadioGroup() {
        @Override
        public void onSelectionChanged(int checkedPosition) {
            PreviewFragment.this.currentSyncListener.select(checkedPosition);
            PreviewFragment.this.hourlySyncListener.select(checkedPosition);
            PreviewFragment.this.dailySyncListener.select(checkedPosition);
        }
    };

    /**
     * Returns null when no city matches the cityId argument; the id defaults to 0 when there are
     * no arguments. Otherwise it returns the bound root layout, or throws NullPointerException if
     * a required child view is absent.
     */
    @Override
    public final View createContentView(LayoutInflater inflater,
                                        FakeContainer fakeRoot) {
        // 读取数据
        BaseBundle arguments = getArguments();
        weatherData = CityListManager.findCity(arguments != null ? arguments.getInt("cityId") : 0);
        if (null == weatherData) return null;
        // Requests preview data (mask 512) before any view exists; the results reach the screen
        // later through refreshForecasts, called from onContentVisible or dataUpdateListener.
        weatherData.updateWeatherData(new int[0], 512);

        // 初始化布局
        View view = inflater.inflate(R.layout.fragment_preview, fakeRoot, false);
        // Each check sets missingId before its lookup, so when break findViews leaves the block
        // early, the exception after the block names the exact view that was missing.
        int missingId;
        findViews:
        {
            // These three views are only checked for presence and are not kept; the lookup order
            // decides only which id is reported first.
            missingId = R.id.BannerAdsLayout;
            if ((BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, view) == null) break findViews;
            missingId = R.id.FitsNavigationBarView;
            if ((FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, view) == null) break findViews;
            missingId = R.id.FitsStatusBarView;
            if ((FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, view) == null) break findViews;
            missingId = R.id.current_OpenWeather;
            View currentOwmView = ViewFinder.findChildViewById(R.id.current_OpenWeather, view);
            if (currentOwmView == null) break findViews;
            CurrentRowBinding currentOwm = CurrentRowBinding.bind(currentOwmView);
            missingId = R.id.current_WeatherBit;
            View currentBitView = ViewFinder.findChildViewById(R.id.current_WeatherBit, view);
            if (currentBitView == null) break findViews;
            CurrentRowBinding currentBit = CurrentRowBinding.bind(currentBitView);
            missingId = R.id.current_WorldWeatherOnline;
            View currentWwoView = ViewFinder.findChildViewById(R.id.current_WorldWeatherOnline, view);
            if (currentWwoView == null) break findViews;
            CurrentRowBinding currentWwo = CurrentRowBinding.bind(currentWwoView);
            missingId = R.id.daily_OpenWeather;
            View dailyOwmView = ViewFinder.findChildViewById(R.id.daily_OpenWeather, view);
            if (dailyOwmView == null) break findViews;
            ForecastBinding dailyOwm = ForecastBinding.bind(dailyOwmView);
            missingId = R.id.daily_WeatherBit;
            View dailyBitView = ViewFinder.findChildViewById(R.id.daily_WeatherBit, view);
            if (dailyBitView == null) break findViews;
            ForecastBinding dailyBit = ForecastBinding.bind(dailyBitView);
            missingId = R.id.daily_WorldWeatherOnline;
            View dailyWwoView = ViewFinder.findChildViewById(R.id.daily_WorldWeatherOnline, view);
            if (dailyWwoView == null) break findViews;
            ForecastBinding dailyWwo = ForecastBinding.bind(dailyWwoView);
            missingId = R.id.fg_preview_btn_ok;
            FontScaleTextView btnOk = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_preview_btn_ok, view);
            if (btnOk == null) break findViews;
            missingId = R.id.fg_preview_btn_type;
            ConstraintLayout btnType = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fg_preview_btn_type, view);
            if (btnType == null) break findViews;
            missingId = R.id.fg_preview_tv_type;
            FontScaleTextView tvType = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_preview_tv_type, view);
            if (tvType == null) break findViews;
            missingId = R.id.hourly_OpenWeather;
            View hourlyOwmView = ViewFinder.findChildViewById(R.id.hourly_OpenWeather, view);
            if (hourlyOwmView == null) break findViews;
            ForecastBinding hourlyOwm = ForecastBinding.bind(hourlyOwmView);
            missingId = R.id.hourly_WeatherBit;
            View hourlyBitView = ViewFinder.findChildViewById(R.id.hourly_WeatherBit, view);
            if (hourlyBitView == null) break findViews;
            ForecastBinding hourlyBit = ForecastBinding.bind(hourlyBitView);
            missingId = R.id.hourly_WorldWeatherOnline;
            View hourlyWwoView = ViewFinder.findChildViewById(R.id.hourly_WorldWeatherOnline, view);
            if (hourlyWwoView == null) break findViews;
            ForecastBinding hourlyWwo = ForecastBinding.bind(hourlyWwoView);
            missingId = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, view);
            if (toolbarView == null) break findViews;
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // binding is assigned only after every one of the lookups has succeeded, so a failed
            // lookup leaves the field as it was.
            binding = new ForecastBinding2((ConstraintLayout) view, currentOwm, currentBit,
                    currentWwo, dailyOwm, dailyBit, dailyWwo, btnOk, btnType, tvType,
                    hourlyOwm, hourlyBit, hourlyWwo, toolbar);

            // 设置标题栏监听
            bindClickListener((CachedImageView) toolbar.iconView);
            // The title text runs the activity's back action through PreviewBackClickListener,
            // which drops rapid repeat taps.
            binding.titleText.setOnClickListener(new PreviewBackClickListener(this));

            // 填充基本信息
            ((MarqueeTextView) binding.holder.titleView).setText(weatherData.cityData.displayName);

            // World Weather Online
            currentSyncListener.addButton(2,
                    (TickRadioButtonTickVer) binding.secondRow.radioButton, (View) binding.secondRow.selectArea);
            // Weather Bit
            currentSyncListener.addButton(3,
                    (TickRadioButtonTickVer) binding.firstRow.radioButton, (View) binding.firstRow.selectArea);
            // Open Weather
            currentSyncListener.addButton(4,
                    (TickRadioButtonTickVer) binding.headerRow.radioButton, (View) binding.headerRow.selectArea);

            // World Weather Online
            hourlySyncListener.addButton(2,
                    (TickRadioButtonTickVer) binding.daySix.radioButton, binding.daySix.selectArea);
            // Weather Bit
            hourlySyncListener.addButton(3,
                    (TickRadioButtonTickVer) binding.dayFive.radioButton, binding.dayFive.selectArea);
            // Open Weather
            hourlySyncListener.addButton(4,
                    (TickRadioButtonTickVer) binding.dayFour.radioButton, binding.dayFour.selectArea);

            // World Weather Online
            dailySyncListener.addButton(2,
                    (TickRadioButtonTickVer) binding.dayThree.radioButton, binding.dayThree.selectArea);
            // Weather Bit
            dailySyncListener.addButton(3,
                    (TickRadioButtonTickVer) binding.dayTwo.radioButton, binding.dayTwo.selectArea);
            // Open Weather
            dailySyncListener.addButton(4,
                    (TickRadioButtonTickVer) binding.dayOne.radioButton, binding.dayOne.selectArea);

            // 设置按钮颜色
            ((TickRadioButtonTickVer) binding.secondRow.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.firstRow.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.headerRow.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);

            ((TickRadioButtonTickVer) binding.daySix.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.dayFive.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.dayFour.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);

            ((TickRadioButtonTickVer) binding.dayThree.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.dayTwo.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);
            ((TickRadioButtonTickVer) binding.dayOne.radioButton).setBgColor(Color.argb(0xFF, 0xFF, 0x98, 0x00), 0x4DFFFFFF);

            // 选中当前数据源
            currentSyncListener.select(CityListManager.getDataSource());
            // All three groups start on the stored source id, so their positions agree before any
            // tap. shouldDelayLoad compares currentSyncListener.checkedPosition against this same
            // value.
            hourlySyncListener.select(CityListManager.getDataSource());
            dailySyncListener.select(CityListManager.getDataSource());

            // 更新天气数据来源标识
            final String sourceStr = activity.getString(R.string.w_Alert_source);
            ((FontScaleTextView) binding.secondRow.sourceText).setText(sourceStr + "World Weather Online"); // WWO
            ((FontScaleTextView) binding.firstRow.sourceText).setText(sourceStr + "Weather Bit"); // Bit
            ((FontScaleTextView) binding.headerRow.sourceText).setText(sourceStr + "Open Weather"); // OWM

            ((FontScaleTextView) binding.daySix.sourceText).setText(sourceStr + "World Weather Online"); // WWO
            ((FontScaleTextView) binding.dayFive.sourceText).setText(sourceStr + "Weather Bit"); // Bit
            ((FontScaleTextView) binding.dayFour.sourceText).setText(sourceStr + "Open Weather"); // OWM

            ((FontScaleTextView) binding.dayThree.sourceText).setText(sourceStr + "World Weather Online"); // WWO
            ((FontScaleTextView) binding.dayTwo.sourceText).setText(sourceStr + "Weather Bit"); // Bit
            ((FontScaleTextView) binding.dayOne.sourceText).setText(sourceStr + "Open Weather"); // OWM

            // 初始化 时群预报
            hourlyAdapterWwo = new HourlyListHolder(activity, // WWO
                    (RecyclerView) binding.daySix.recyclerView,
                    (ContentLoadingProgressBar) binding.daySix.progressBar, binding.daySix.selectArea);
            // Each holder receives its section's recycler, progress bar and select area;
            // bindSourceRow later switches between the holder's loading and content views.
            hourlyAdapterBit = new HourlyListHolder(activity, // Bit
                    (RecyclerView) binding.dayFive.recyclerView,
                    (ContentLoadingProgressBar) binding.dayFive.progressBar, binding.dayFive.selectArea);
            hourlyAdapterOwm = new HourlyListHolder(activity, // OWM
                    (RecyclerView) binding.dayFour.recyclerView,
                    (ContentLoadingProgressBar) binding.dayFour.progressBar, binding.dayFour.selectArea);

            // 初始化 每日预报
            dailyAdapterWwo = new DailyListHolder(activity, // WWO
                    (RecyclerView) binding.dayThree.recyclerView,
                    (ContentLoadingProgressBar) binding.dayThree.progressBar, binding.dayThree.selectArea);
            // Daily holders are built the same way. bindSourceRow also gives them curve bounds and
            // date formatting before their data.
            dailyAdapterBit = new DailyListHolder(activity, // Bit
                    (RecyclerView) binding.dayTwo.recyclerView,
                    (ContentLoadingProgressBar) binding.dayTwo.progressBar, binding.dayTwo.selectArea);
            dailyAdapterOwm = new DailyListHolder(activity, // OWM
                    (RecyclerView) binding.dayOne.recyclerView,
                    (ContentLoadingProgressBar) binding.dayOne.progressBar, binding.dayOne.selectArea);

            // Each linker attaches only the three lists of its own section, so the hourly and
            // daily sections are linked separately and never to each other.
            final ScrollLinker scrollLinkerHour = new ScrollLinker();
            // 时群滚动联动
            scrollLinkerHour.attach((RecyclerView) binding.daySix.recyclerView);
            scrollLinkerHour.attach((RecyclerView) binding.dayFive.recyclerView);
            scrollLinkerHour.attach((RecyclerView) binding.dayFour.recyclerView);

            final ScrollLinker scrollLinkerDay = new ScrollLinker();
            // 每日滚动联动
            scrollLinkerDay.attach((RecyclerView) binding.dayThree.recyclerView);
            scrollLinkerDay.attach((RecyclerView) binding.dayTwo.recyclerView);
            scrollLinkerDay.attach((RecyclerView) binding.dayOne.recyclerView);

            // 设置按钮
            binding.sectionLayout.setOnClickListener(new TypeButtonClickListener(this));

            // 隐藏非默认卡片
            showType(0);

            // 填充
            return binding.rootLayout;
        }
        // Reached only through break findViews. getResourceName turns the recorded id into its
        // resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The type dialog is a window, so it is built on the main thread once the content is in place
     * (the content itself is built off the main thread).
     */
    @Override
    public final void onContentViewReady(View view) {
        // A null view means createContentView found no city, so no dialog is built and typeDialog
        // stays null.
        if (view != null) {
            typeDialog = new TypeSelectionDialog(activity, this);
        }
    }

    /**
     * Always returns false, so loading is never delayed and the method acts only through its side
     * effect. When the radio selection differs from the stored source, it shows an interstitial
     * ad, sets CityListManager.loading, and submits a DataSourceRefreshTask for the selected
     * source id to WeatherApiState.fetchLock.
     */
    @Override
    public final boolean shouldDelayLoad() {
        // 确保数据源正确
        if (currentSyncListener.checkedPosition != CityListManager.getDataSource()) {
            PromotionFunctionManager.showInterstitialAd(activity, null, true);
            int source = currentSyncListener.checkedPosition;
            CityListManager.loading = true;
            WeatherApiState.fetchLock.submitAndWatch(new DataSourceRefreshTask(source));
        }
        return false;
    }

    /**
     * Registers the listener for as long as the content is visible, then redraws at once, because
     * preview changes made while hidden had no listener to show them.
     */
    @Override
    public final void onContentVisible() {
        WeatherData data = weatherData;
        WeatherData.UpdateCallback callback = dataUpdateListener;
        if (callback != null) {
            // The list is changed only while holding its own monitor. If data.paused is set, the
            // method throws ConcurrentModificationException instead of adding the listener.
            synchronized (data.callbacks) {
                if (data.paused) {
                    throw new ConcurrentModificationException("\u4e0d\u5141\u8bb8\u5728UpdateDataCallback\u56de\u8c03\u4e2d\u6dfb\u52a0\u6216\u5220\u9664UpdateDataCallback");
                }
                data.callbacks.add(callback);
            }
        }
        // 刷新页面
        refreshForecasts();
    }

    @Override
    public final void onContentHidden() {
        // Mirrors onContentVisible: removes the listener under the same lock and paused check,
        // then dismisses the type dialog.
        WeatherData data = weatherData;
        WeatherData.UpdateCallback callback = dataUpdateListener;
        if (callback != null) {
            synchronized (data.callbacks) {
                if (data.paused) {
                    throw new ConcurrentModificationException("\u4e0d\u5141\u8bb8\u5728UpdateDataCallback\u56de\u8c03\u4e2d\u6dfb\u52a0\u6216\u5220\u9664UpdateDataCallback");
                }
                data.callbacks.remove(callback);
            }
        }
        typeDialog.dismiss();
    }

    /**
     * Type 0 shows the current-conditions rows, 1 the hourly cards and 2 the daily cards. Each
     * card is visible only when its type matches and is GONE otherwise. Any other value keeps the
     * old subtitle and hides all nine cards.
     */
    public final void showType(int type) {
        // 标题
        switch (type) {
            case 0: {
                binding.subtitleText.setText(R.string.w_CurrentWeather_title);
                break;
            }
            case 1: {
                binding.subtitleText.setText(R.string.w_Hourly_HourlyForecast);
                break;
            }
            case 2: {
                binding.subtitleText.setText(R.string.w_Daily_DailyForecast);
                break;
            }
        }

        // 实况
        binding.secondRow.getRoot().setVisibility(0 == type ? View.VISIBLE : View.GONE);
        binding.firstRow.getRoot().setVisibility(0 == type ? View.VISIBLE : View.GONE);
        binding.headerRow.getRoot().setVisibility(0 == type ? View.VISIBLE : View.GONE);

        // 时群
        binding.daySix.getRoot().setVisibility(1 == type ? View.VISIBLE : View.GONE);
        binding.dayFive.getRoot().setVisibility(1 == type ? View.VISIBLE : View.GONE);
        binding.dayFour.getRoot().setVisibility(1 == type ? View.VISIBLE : View.GONE);

        // 每日
        binding.dayThree.getRoot().setVisibility(2 == type ? View.VISIBLE : View.GONE);
        binding.dayTwo.getRoot().setVisibility(2 == type ? View.VISIBLE : View.GONE);
        binding.dayOne.getRoot().setVisibility(2 == type ? View.VISIBLE : View.GONE);
    }

    /**
     * previewMap is cloned while holding its lock, so the three bindSourceRow calls all read the
     * same set of entries even if the map is updated meanwhile.
     */
    public final void refreshForecasts() {
        // 拷贝一遍，防止数据在遍历过程中发生变化
        final WeatherData data = weatherData;
        final SparseArray<CityWeatherData> previewForecastMap;
        synchronized (data.previewMap) {
            previewForecastMap = data.previewMap.clone();
        }
        // Keys 2, 3 and 4 are the same ids used as radio positions, so each source's row, hourly
        // holder and daily holder always belong to one source.
        bindSourceRow(previewForecastMap.get(2), // WWO
                binding.secondRow, hourlyAdapterWwo, dailyAdapterWwo);
        bindSourceRow(previewForecastMap.get(3), // Bit
                binding.firstRow, hourlyAdapterBit, dailyAdapterBit);
        bindSourceRow(previewForecastMap.get(4), // OWM
                binding.headerRow, hourlyAdapterOwm, dailyAdapterOwm);
    }

    /**
     * Fills one source's current row and its hourly and daily lists. A null cityWeatherData leaves
     * both lists null, so both holders show their loading views and the row shows "--"
     * placeholders.
     */
    public final void bindSourceRow(CityWeatherData cityWeatherData,
                                    CurrentRowBinding binding,
                                    HourlyListHolder hourlyTask,
                                    DailyListHolder dailyTask) {
        ArrayList dailyList = null;
        final HourlyForecast currentData = null == cityWeatherData ? null : cityWeatherData.getCurrent();

        // 每日第一项（跳过已过去的）
        DailyForecast first = null;
        // first is the earliest daily entry whose isStale() is false. It feeds only the
        // temperature range text and stays null when no entry qualifies.
        if (cityWeatherData != null) {
            ForecastPair forecasts = cityWeatherData.forecasts;
            if (forecasts != null) {
                Object dailyItems = forecasts.second;
                if (dailyItems != null) {
                    Iterator iterator = ((ArrayList) dailyItems).iterator();
                    while (iterator.hasNext()) {
                        DailyForecast day = (DailyForecast) iterator.next();
                        if (!day.isStale()) {
                            first = day;
                            break;
                        }
                    }
                }
            }
        }

        // 时群数据，从第一个未过去的小时开始
        ArrayList hourlyList;
        if (cityWeatherData == null) {
            hourlyList = null;
        } else {
            ForecastPair forecasts = cityWeatherData.forecasts;
            Object hourlyItems;
            if (forecasts != null && (hourlyItems = forecasts.first) != null) {
                ArrayList allHours = (ArrayList) hourlyItems;
                int start = 0;
                // Scans for the first hour whose isStale() is false. start becomes -1 when every
                // hour is stale or the list is empty.
                while (true) {
                    if (start >= allHours.size()) {
                        start = -1;
                        break;
                    }
                    if (!((HourlyForecast) allHours.get(start)).isStale()) {
                        break;
                    }
                    start++;
                }
                if (start >= 0) {
                    // Keeps at most 24 hours. With 30 items and 3 stale, start is 3, last is
                    // min(26, 29) = 26, and subList(3, 27) copies 24 items. With 10 items and 2
                    // stale, last is 9 and 8 items are kept.
                    int last = Math.min(start + 24 - 1, allHours.size() - 1);
                    // Copying the subList view into a new ArrayList means later structural changes
                    // to the forecast list do not reach the adapter.
                    hourlyList = new ArrayList<>(allHours.subList(start, last + 1));
                } else {
                    // When every hour is stale the result is an empty list, which the hourly
                    // section below treats the same as missing data.
                    hourlyList = new ArrayList<>(0);
                }
            } else {
                hourlyList = new ArrayList<>(0);
            }
        }

        // 每日数据，从第一个未过去的日期开始
        if (cityWeatherData != null) {
            ForecastPair forecasts = cityWeatherData.forecasts;
            Object dailyItems;
            if (forecasts != null && (dailyItems = forecasts.second) != null) {
                ArrayList allDays = (ArrayList) dailyItems;
                int start = 0;
                while (true) {
                    if (start >= allDays.size()) {
                        start = -1;
                        break;
                    }
                    if (!((DailyForecast) allDays.get(start)).isStale()) {
                        break;
                    }
                    start++;
                }
                if (start >= 0) {
                    // Days use the same windowing, capped at 10. With 12 days and 1 stale, start
                    // is 1, last is min(10, 11) = 10, and 10 days are kept.
                    int last = Math.min(start + 10 - 1, allDays.size() - 1);
                    dailyList = new ArrayList<>(allDays.subList(start, last + 1));
                } else {
                    dailyList = new ArrayList<>(0);
                }
            } else {
                dailyList = new ArrayList<>(0);
            }
        }

        // 当前实况
        if (null == currentData) {
            // 当前实况-温度单位
            ((FontScaleTextView) binding.descriptionText).setText(R.string.w_common_loading);
            // 当前实况-温度数字
            ((FontScaleTextView) binding.temperatureText).setText("--");
            // 当前实况-图标
            ((WeatherIconImageView) binding.weatherIcon).setImageResource(R.drawable.ic_weather_code_00_unknown);
        } else {
            // 当前实况-温度单位
            ((FontScaleTextView) binding.descriptionText).setText(currentData.unit);
            // 当前实况-图标
            ((WeatherIconImageView) binding.weatherIcon).setImageResource(cityWeatherData.getCurrent().precision, true);
            // 当前实况-温度数字
            ((FontScaleTextView) binding.temperatureText).setText(FormatUtils.formatTemp(currentData.hi, false));

            // 当前实况-底部详情描述
            final ArrayList weatherDetails = new ArrayList<>(currentData.validSamples);
            // Stops at whichever is shorter, the detail list or the children of detailsLayout.
            // Extra details are not shown, and extra child rows keep whatever they showed before.
            for (int index = 0; index < weatherDetails.size()
                    && index < ((LinearLayout) binding.detailsLayout).getChildCount(); ++index) {
                // 更新
                final View i = ((LinearLayout) binding.detailsLayout).getChildAt(index);
                final WeatherDetail item = (WeatherDetail) weatherDetails.get(index);
                ((AppCompatImageView) i
                        .findViewById(R.id.fg_preview_data_iv_icon)).setImageResource(item.iconRes);
                ((AppCompatTextView) i
                        .findViewById(R.id.fg_preview_data_tv_key)).setText(item.label);
                // formatDetailValue builds the value text from the whole WeatherDetail item, not
                // from a single field.
                final String value = ViewFinder.formatDetailValue(item);
                ((AppCompatTextView) i
                        .findViewById(R.id.fg_preview_data_tv_value)).setText(value);
            }
        }

        // 每日第一项
        if (null == first) {
            ((FontScaleTextView) binding.tempRangeText).setText("--");
        } else {
            ((FontScaleTextView) binding.tempRangeText).setText(FormatUtils.formatTempRange(first.hiTemp, first.loTemp, false));
        }

        // 时群列表
        final CityData cityData = weatherData.cityData;
        // Hourly rows are filled only when at least one non-stale hour exists. The formatter gets
        // the city's time zone and the short-time pattern from UiPrefs before setData, so the
        // times show in the city's local time.
        if (null != hourlyList && !hourlyList.isEmpty()) {
            hourlyTask.loadingView.setVisibility(View.GONE);
            hourlyTask.contentView.setVisibility(View.VISIBLE);
            hourlyTask.timeFormat.setTimeZone(cityData.timeZone);
            hourlyTask.timeFormat.applyPattern(UiPrefs.UnitPrefs.getShortTimePattern());
            hourlyTask.adapter.setData(hourlyList);
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the progress
            // view shows.
            hourlyTask.loadingView.setVisibility(View.VISIBLE);
            hourlyTask.contentView.setVisibility(View.INVISIBLE);
        }

        // 每日列表
        final CityData dailyCityData = weatherData.cityData;
        // This branch returns early after filling the daily list. Falling through means there were
        // no usable days, so the loading state is shown instead.
        if (null != dailyList && !dailyList.isEmpty()) {
            dailyTask.loadingView.setVisibility(View.GONE);
            dailyTask.contentView.setVisibility(View.VISIBLE);
            dailyTask.dayFormat.setTimeZone(dailyCityData.timeZone);
            dailyTask.dateFormat.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern());
            dailyTask.dateFormat.setTimeZone(dailyCityData.timeZone);
            // 计算温度曲线的上下界
            double loTemp = ((DailyForecast) dailyList.get(0)).loTemp;
            double hiTemp = ((DailyForecast) dailyList.get(0)).hiTemp;
            double upper = CurvePath.maxOf(loTemp, hiTemp);
            double lower = CurvePath.minOf(loTemp, hiTemp);
            for (int index = 1; index < dailyList.size(); index++) {
                double dayLo = ((DailyForecast) dailyList.get(index)).loTemp;
                double dayHi = ((DailyForecast) dailyList.get(index)).hiTemp;
                upper = CurvePath.maxOf(upper, dayLo, dayHi);
                lower = CurvePath.minOf(lower, dayLo, dayHi);
            }
            dailyTask.upperCurve.setData(dailyList, upper, lower);
            dailyTask.lowerCurve.setData(dailyList, upper, lower);
            dailyTask.adapter.setData(dailyList);
            return;
        }
        // Reached when dailyList is null or empty, including when every day is stale.
        dailyTask.loadingView.setVisibility(View.VISIBLE);
        dailyTask.contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Type chooser built once per content view in onContentViewReady. The current and hourly
     * buttons call showType with 0 and 1 on the owning fragment and then dismiss; the daily button
     * gets a TypeDailyClickListener.
     */
    public static final class TypeSelectionDialog extends BaseDialog {
        public final PreviewFragment fragment;

        public TypeSelectionDialog(BaseFragmentActivity activity, PreviewFragment fragment) {
            super(activity);
            this.fragment = fragment;

            // inflater and container come from BaseDialog. Because inflate is called with
            // attachToRoot false, the view has to be added to the container explicitly.
            final View contentView = inflater.inflate(R.layout.fragment_preview_type_dialog, container, false);
            container.addView(contentView);

            // 读取布局组件
            int missingId = R.id.fg_preview_btn_type_current;
            final View fgPreviewBtnTypeCurrent = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_preview_btn_type_current, contentView);
            if (fgPreviewBtnTypeCurrent != null) {
                missingId = R.id.fg_preview_btn_type_daily;
                final View fgPreviewBtnTypeDaily = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_preview_btn_type_daily, contentView);
                if (fgPreviewBtnTypeDaily != null) {
                    missingId = R.id.fg_preview_btn_type_hourly;
                    final View fgPreviewBtnTypeHourly = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_preview_btn_type_hourly, contentView);
                    if (fgPreviewBtnTypeHourly != null) {
                        // 绑定布局点击事件
                        fgPreviewBtnTypeCurrent.setOnClickListener(new TypeCurrentClickListener(this));
                        fgPreviewBtnTypeHourly.setOnClickListener(new TypeHourlyClickListener(this));
                        fgPreviewBtnTypeDaily.setOnClickListener(new TypeDailyClickListener(this));
                        return;
                    }
                }
            }
            String resourceName = contentView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
