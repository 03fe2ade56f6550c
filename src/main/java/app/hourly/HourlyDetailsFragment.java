/*
 * Drives an hourly forecast screen: a horizontal strip of hour tabs above a pager of per-hour
 * detail pages, all fed from one WeatherData. createContentView inflates and checks the layout,
 * builds the binding and attaches the tab listeners. bindTabs then stores the data, points the
 * formatters at the city time zone, computes one temperature range shared by both curves and sizes
 * the detail rows. Page holders are filled by onHolderCreated and bindItem, tab holders by
 * onHolderRecycled and bindItemAt. scrollProgress drives applyTabParallax and
 * updateCursorPosition, which shift tab parts and the cursor as the header collapses.
 */
package app.hourly;

import app.onboarding.TabbedWeatherFragment;
import app.ui.loading.FakeContainer;
import app.binding.weather.MainDrawerBinding;
import app.binding.weather.HourlyPageItemBinding;
import app.chart.CurvePath;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather.Expirable;
import app.weather2.WeatherData;
import views.ViewFinder;
import app.util2.ClickGuard;
import app.util2.DailyPageBase;
import app.util2.FormatUtils;
import ui.prefs.UiPrefs;
import app.ui.list.DailyViewHolder;
import app.binding.weather.ToolbarBinding;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.qhonor.ntdqzbthz.R;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.app.weather.weather_05.cos_view.FitsNavigationBarView;
import fenvaro.app.weather.weather_05.cos_view.FitsStatusBarView;
import fenvaro.app.weather.weather_05.cos_view.HourlyTabCurveItemView;
import fenvaro.app.weather.weather_05.cos_view.WeatherIconImageView;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Items arrive typed as Expirable and are cast to HourlyForecast everywhere below, so any other
 * Expirable in the lists throws ClassCastException.
 */
public class HourlyDetailsFragment extends TabbedWeatherFragment<Expirable> {
    /**
     * Assigned in createContentView and null before it; its fields are cast back to concrete view
     * types (AppBarLayout, TabRecyclerView, FontScaleTextView) wherever they are read.
     */
    public MainDrawerBinding binding;
    // 温度折线图
    public final TemperatureCurve tempCurve = new TemperatureCurve();
    // 详情折线图
    public final DetailCurve detailCurve = new DetailCurve();
    // 日期格式。小时
    public final SimpleDateFormat hourFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortTimePattern(), Locale.US);
    // 日期格式。日
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getShortDatePattern(), Locale.US);
    /**
     * Gets the two header text views and two header images in createContentView, once the pages
     * were set up.
     */
    public final HashSet<View> fadingViews = new HashSet<>();
    // 显示当前日
    public String todayDate;
    // 默认每页显示的最大数量
    public int maxItemCount;
    // 滚动距离[0,1]
    public float scrollProgress;
    // 缓存像素
    public float pixelSize;
    // 界面数据
    public WeatherData weatherData;
    // 布局
    public DailyPageBase adapter;
    /**
     * Formats the time line on each detail page; unlike the other two formats it uses the
     * FormatUtils locale rather than Locale.US.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(UiPrefs.UnitPrefs.getLongDatePattern(), FormatUtils.getLocale());

    // 标签项随头部折叠平移，折线图淡出
    public static void applyTabParallax(HourlyDetailsFragment fragment, DailyViewHolder holder) {
        // Looks up views by the tab item IDs, so the holder must come from the tab layout, not the
        // page layout.
        final View timeView = holder.findView(R.id.fg_hourly_tab_item_tv_time);
        final View precText = holder.findView(R.id.fg_hourly_tab_item_tv_prec);
        final View precIcon = holder.findView(R.id.fg_hourly_tab_item_iv_prec);
        final View weatherIcon = holder.findView(R.id.fg_hourly_tab_item_iv_weather);
        final View curveView = holder.findView(R.id.fg_hourly_tab_item_HourlyTabCurveItemView);
        // Offset in pixels is the collapse fraction times the app bar's total scroll range, e.g.
        // progress 0.5 with a 200 px range gives 100 px.
        final float offset = fragment.scrollProgress * ((AppBarLayout) fragment.binding.contentContainer).getTotalScrollRange();
        // Text and icons move down by the offset while the curve moves up by the same amount.
        timeView.setTranslationY(offset);
        precText.setTranslationY(offset);
        precIcon.setTranslationY(offset);
        weatherIcon.setTranslationY(offset);
        curveView.setTranslationY(-offset);
        // Alpha is the square of what remains, so the curve fades faster than the collapse:
        // progress 0.5 gives alpha 0.25.
        final float remaining = 1.0F - fragment.scrollProgress;
        curveView.setAlpha(remaining * remaining);
        // The cursor depends on the same progress, so it is repositioned in the same pass.
        fragment.updateCursorPosition(holder);
    }

    /**
     * Appends to both lists without clearing them; tab items come from the hourly list, detail
     * pages from the selector's hourly forecasts.
     */
    @Override
    public final void collectItems(WeatherData weatherData, ArrayList items, ArrayList detailItems) {
        // 收集小时和小时详情数据项
        items.addAll(weatherData.getHourlyList());
        detailItems.addAll(weatherData.selector.getHourlyForecasts());
    }

    /**
     * Must run before any page is bound or created: bindItem reads weatherData for the time zone
     * and onHolderCreated reads maxItemCount and adapter.
     */
    @Override
    public final void bindTabs(WeatherData weatherData, ArrayList items) {
        // 绑定标题
        ((MarqueeTextView) ((ToolbarBinding) binding.titleHolder).titleView).setText(((WeatherActivityBase) activity).getResources().getString(R.string.w_Hourly_HourlyForecast) + "·" + weatherData.cityData.name);
        // Stored for bindItem, which needs the city time zone when it counts hours.
        this.weatherData = weatherData;
        // 小时格式
        hourFormat.applyPattern(UiPrefs.UnitPrefs.getShortTimePattern());
        // Patterns are re-read from the unit preferences on each bind, so a changed time or date
        // setting applies on rebind.
        hourFormat.setTimeZone(this.weatherData.cityData.timeZone);
        // 日期格式
        dateFormat.applyPattern(UiPrefs.UnitPrefs.getShortDatePattern());
        dateFormat.setTimeZone(this.weatherData.cityData.timeZone);
        // 今天时间赋值
        todayDate = dateFormat.format(new Date());
        // Tab labels, the today check and page times are all rendered in the city's zone, not the
        // device's.
        timeFormat.applyPattern(UiPrefs.UnitPrefs.getLongDatePattern());
        timeFormat.setTimeZone(this.weatherData.cityData.timeZone);
        // 最高温度
        double hi = ((HourlyForecast) items.get(0)).hi;
        // Reads the first item directly, so an empty list throws IndexOutOfBoundsException here.
        double lo = ((HourlyForecast) items.get(0)).lo;
        // 参考坐标
        double max = CurvePath.maxOf(hi, lo);
        double min = CurvePath.minOf(hi, lo);
        // 依次合并其余各项的取值范围
        for (int i = 1; i < items.size(); ++i) {
            // Each later hour widens the running bounds with both its high and low, so the range
            // covers every value either curve can draw.
            hi = ((HourlyForecast) items.get(i)).hi;
            lo = ((HourlyForecast) items.get(i)).lo;
            max = CurvePath.maxOf(max, hi, lo);
            min = CurvePath.minOf(min, hi, lo);
        }
        // Both curves get the same max and min, so they share one vertical scale even though
        // DetailCurve plots a different quantity.
        tempCurve.setData(items, max, min);
        detailCurve.setData(items, max, min);
        // 记住最大数量的小时
        for (HourlyForecast forecast : (ArrayList<HourlyForecast>) items) {
            // Keeps the largest number of valid samples in any hour; because it starts from the
            // field's current value, a later bind never lowers it.
            maxItemCount = Math.max(new ArrayList<>(forecast.validSamples).size(), maxItemCount);
        }
        // 布局赋值
        final LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // The adapter supplies the detail row views that onHolderCreated adds to each page.
        adapter = new DailyPageBase(R.layout.fragment_hourly_details_page_item, container, maxItemCount - 10);
    }

    @Override
    public final void bindItem(DailyViewHolder holder, Expirable item) {
        // Holder.item is set here as on tabs, but page holders keep their view binding in
        // holder.binding rather than a cursor view.
        final HourlyForecast forecast = (HourlyForecast) item;

        holder.item = forecast;

        final HourlyPageItemBinding itemBinding = (HourlyPageItemBinding) holder.binding;
        // The true flag is passed through to WeatherIconImageView unchanged.
        itemBinding.weatherIcon.setImageResource(forecast.precision, true);
        itemBinding.tempText.setText(FormatUtils.formatTemp(forecast.hi, true));
        itemBinding.descText.setText(forecast.unit);
        itemBinding.timeText.setText(timeFormat.format(forecast.date));

        // 计算此刻时间与预报时间的小时差
        final long now = System.currentTimeMillis(), date = forecast.timestamp;
        final TimeZone zone = weatherData.cityData.timeZone;
        final DateFormat formatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        formatter.setTimeZone(zone);
        final String timeNowStr = formatter.format(new Date(now));
        final String timeStr = formatter.format(new Date(date));
        long hours;
        try {
            final long time = formatter.parse(timeNowStr).getTime();
            hours = (formatter.parse(timeStr).getTime() - time) / 3600000L;
        } catch (ParseException ignore) {
            // Fallback on a parse failure divides raw milliseconds, so partial hours are truncated
            // toward zero.
            hours = (date - now) / 3600000L;
        }
        // The current hour shows the uppercased "now" string; other hours put the count in place
        // of the text 100 in the resource.
        if (hours == 0L) {
            itemBinding.afterText.setText(getString(R.string.w_common_now).toUpperCase());
        } else {
            itemBinding.afterText.setText(getString(R.string.co_after_hours).replace("100", hours + ""));
        }
        // Past hours hide the label entirely; hour 0 stays visible.
        itemBinding.afterText.setVisibility(hours < 0L ? View.GONE : View.VISIBLE);

        // 布局填充
        final ArrayList<WeatherDetail> details = new ArrayList<>(forecast.validSamples);
        // Row count is fixed by onHolderCreated at maxItemCount, so row i shows sample i and spare
        // rows stay INVISIBLE, keeping the page height steady across hours.
        for (int position = 0; position < itemBinding.items.getChildCount(); position++) {
            final View itemView = itemBinding.items.getChildAt(position);
            if (position < details.size()) {
                itemView.setVisibility(View.VISIBLE);
                final WeatherDetail detail = details.get(position);
                ((AppCompatImageView) itemView.findViewById(R.id.fg_hourly_page_item_iv_icon)).setImageResource(detail.iconRes);
                ((AppCompatTextView) itemView.findViewById(R.id.fg_hourly_page_item_tv_key)).setText(detail.label);
                ((AppCompatTextView) itemView.findViewById(R.id.fg_hourly_page_item_tv_value)).setText(ViewFinder.formatDetail(detail));
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void bindItemAt(DailyViewHolder holder, final int position, Expirable item) {
        final HourlyForecast forecast = (HourlyForecast) item;

        // Reference check: the same forecast object already bound to this holder is skipped, so
        // scroll passes do not redo formatting.
        if (holder.item == forecast) return;
        holder.item = forecast;

        ((AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_time)).setText(hourFormat.format(forecast.date));
        ((WeatherIconImageView) holder.findView(R.id.fg_hourly_tab_item_iv_weather)).setImageResource(forecast.precision);
        ((HourlyTabCurveItemView) holder.findView(R.id.fg_hourly_tab_item_HourlyTabCurveItemView)).setPosition(position, forecast);

        final TextView dateText = (AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_date);
        // A plain string comparison with todayDate, which bindTabs captured once, so the label
        // does not roll over at midnight until the next bind.
        final String date = dateFormat.format(forecast.date);
        // 比较设置今天日期。否则显示日期
        if (todayDate.equals(date)) {
            dateText.setText(R.string.w_Daily_today);
        } else {
            dateText.setText(date);
        }

        final TextView descText = (AppCompatTextView) holder.findView(R.id.fg_hourly_tab_item_tv_prec);
        final AppCompatImageView descView = (AppCompatImageView) holder.findView(R.id.fg_hourly_tab_item_iv_prec);
        // 降水描述颜色
        descText.setTextColor(ClickGuard.getTempColor(forecast.avg));
        // The avg value picks one color for both the percentage text and the icon tint.
        descView.setColorFilter(ClickGuard.getTempColor(forecast.avg));
        // 降水描述
        descText.setText(FormatUtils.formatPercent(forecast.avg));
    }

    @Override
    public final void onHolderCreated(DailyViewHolder holder) {
        // Each required child is checked in turn; missingId always holds the ID being checked, so
        // the exception names the first absent view.
        final View itemView = holder.itemView;
        int missingId = R.id.fg_hourly_page_div_items;
        final LinearLayout items = (LinearLayout) ViewFinder.findChildViewById(R.id.fg_hourly_page_div_items, itemView);
        if (items != null) {
            missingId = R.id.fg_hourly_page_iv_weather;
            final WeatherIconImageView weatherIcon = (WeatherIconImageView) ViewFinder.findChildViewById(R.id.fg_hourly_page_iv_weather, itemView);
            if (weatherIcon != null) {
                missingId = R.id.fg_hourly_page_tv_after;
                final FontScaleTextView afterText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_page_tv_after, itemView);
                if (afterText != null) {
                    missingId = R.id.fg_hourly_page_tv_des;
                    final FontScaleTextView descText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_page_tv_des, itemView);
                    if (descText != null) {
                        missingId = R.id.fg_hourly_page_tv_temp;
                        final FontScaleTextView tempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_page_tv_temp, itemView);
                        if (tempText != null) {
                            missingId = R.id.fg_hourly_page_tv_time;
                            final FontScaleTextView timeText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_page_tv_time, itemView);
                            if (timeText != null) {
                                final HourlyPageItemBinding itemBinding = new HourlyPageItemBinding((ConstraintLayout) itemView, items,
                                        weatherIcon, afterText, descText, tempText, timeText);
                                // Pads the row container to maxItemCount rows with views from the
                                // adapter; a holder created before bindTabs would get no rows.
                                while (itemBinding.items.getChildCount() < maxItemCount) {
                                    itemBinding.items.addView(adapter.get());
                                }
                                // bindItem casts holder.binding back to HourlyPageItemBinding, so
                                // only holders that pass all checks can be bound.
                                holder.binding = itemBinding;
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of that ID goes into the
        // message.
        final String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Gives a tab's curve view both shared curves and stores the tab's cursor view in
     * holder.binding, where updateCursorPosition reads it as a plain View.
     */
    @Override
    public final void onHolderRecycled(DailyViewHolder holder) {
        ((HourlyTabCurveItemView) holder.findView(R.id.fg_hourly_tab_item_HourlyTabCurveItemView)).setCurveHelper(tempCurve, detailCurve);
        holder.binding = holder.findView(R.id.fg_hourly_tab_item_div_cursor);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, FakeContainer parent) {
        // Same check chain as onHolderCreated: missingId tracks the current lookup and the
        // exception at the end names it.
        final View rvo = inflater.inflate(R.layout.fragment_hourly_details, parent, false);
        int missingId = R.id.BannerAdsLayout;
        final BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewFinder.findChildViewById(R.id.BannerAdsLayout, rvo);
        if (bannerAdsLayout != null) {
            missingId = R.id.FitsNavigationBarView;
            // Navigation and status bar views are only required to exist; they are not kept in the
            // binding.
            if ((FitsNavigationBarView) ViewFinder.findChildViewById(R.id.FitsNavigationBarView, rvo) != null) {
                missingId = R.id.FitsStatusBarView;
                if ((FitsStatusBarView) ViewFinder.findChildViewById(R.id.FitsStatusBarView, rvo) != null) {
                    missingId = R.id.fg_hourly_div_tab;
                    final ConstraintLayout tabContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fg_hourly_div_tab, rvo);
                    if (tabContainer != null) {
                        missingId = R.id.fg_hourly_tab_AppBarLayout;
                        final AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(R.id.fg_hourly_tab_AppBarLayout, rvo);
                        if (appBarLayout != null) {
                            missingId = R.id.fg_hourly_tab_iv_feel_like;
                            final CachedImageView feelLikeIcon = (CachedImageView) ViewFinder.findChildViewById(R.id.fg_hourly_tab_iv_feel_like, rvo);
                            if (feelLikeIcon != null) {
                                missingId = R.id.fg_hourly_tab_iv_temp;
                                final CachedImageView tempIcon = (CachedImageView) ViewFinder.findChildViewById(R.id.fg_hourly_tab_iv_temp, rvo);
                                if (tempIcon != null) {
                                    missingId = R.id.fg_hourly_tab_RecyclerView;
                                    final TabRecyclerView tabsView = (TabRecyclerView) ViewFinder.findChildViewById(R.id.fg_hourly_tab_RecyclerView, rvo);
                                    if (tabsView != null) {
                                        missingId = R.id.fg_hourly_tab_tv_feel_like;
                                        final FontScaleTextView feelLikeText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_tab_tv_feel_like, rvo);
                                        if (feelLikeText != null) {
                                            missingId = R.id.fg_hourly_tab_tv_temp;
                                            final FontScaleTextView tempText = (FontScaleTextView) ViewFinder.findChildViewById(R.id.fg_hourly_tab_tv_temp, rvo);
                                            if (tempText != null) {
                                                missingId = R.id.fg_hourly_ViewPager;
                                                final ViewPager2 pagerView = (ViewPager2) ViewFinder.findChildViewById(R.id.fg_hourly_ViewPager, rvo);
                                                if (pagerView != null) {
                                                    missingId = R.id.toolbar;
                                                    final View toolbarView = ViewFinder.findChildViewById(R.id.toolbar, rvo);
                                                    if (toolbarView != null) {
                                                        final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                        binding = new MainDrawerBinding((ConstraintLayout) rvo, bannerAdsLayout, tabContainer,
                                                                appBarLayout, feelLikeIcon, tempIcon, tabsView, feelLikeText, tempText,
                                                                pagerView, toolbarBinding);
                                                        // Wires the toolbar icon through bindClickListener
                                                        // before the pages are set up.
                                                        bindClickListener((CachedImageView) toolbarBinding.iconView);

                                                        // 设置页面项
                                                        try {
                                                            final MainDrawerBinding pageBinding = binding;
                                                            // When initPages reports missing data the method
                                                            // returns null after binding has already been
                                                            // assigned, leaving fadingViews empty and no tab
                                                            // listeners attached.
                                                            initPages((AppBarLayout) pageBinding.contentContainer, (TabRecyclerView) pageBinding.tabsView,
                                                                    R.layout.fragment_hourly_details_tab,
                                                                    (ViewPager2) pageBinding.pagerView, R.layout.fragment_hourly_details_page);
                                                        } catch (DataNotAvailableException e) {
                                                            return null;
                                                        }
                                                        fadingViews.add((FontScaleTextView) binding.navigationView);
                                                        fadingViews.add(binding.foregroundImage);
                                                        fadingViews.add((FontScaleTextView) binding.indicatorView);
                                                        fadingViews.add(binding.backgroundImage);

                                                        // 计算并设置高度
                                                        pixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, ((WeatherActivityBase) activity).getDisplayMetrics());
                                                        // A throwaway tab item with its curve hidden is
                                                        // measured at the fixed width from its layout params
                                                        // and any height, so the measured height is a tab
                                                        // without the curve, which becomes the minimum
                                                        // height.
                                                        final View v = ClickGuard.inflateView(((WeatherActivityBase) activity).getLayoutInflater(), (TabRecyclerView) binding.tabsView, R.layout.fragment_hourly_details_tab);
                                                        // 隐藏记录折线图
                                                        v.findViewById(R.id.fg_hourly_tab_item_HourlyTabCurveItemView).setVisibility(View.GONE);
                                                        // pixelSize set just above is 16 dp in pixels, e.g.
                                                        // 48 px at density 3.0, and is the fade band width
                                                        // used by updateCursorPosition.
                                                        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                                        // 值重新测量视图
                                                        v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, View.MeasureSpec.EXACTLY), unspecified);
                                                        ((ConstraintLayout) binding.drawerLayout).setMinimumHeight(v.getMeasuredHeight());

                                                        // 标签视图监听
                                                        ((TabRecyclerView) binding.tabsView).addIndicatorHelper(new GradientDecorator());
                                                        ((TabRecyclerView) binding.tabsView).addOnChildAttachStateChangeListener(new AttachListener(this));
                                                        ((TabRecyclerView) binding.tabsView).addOnScrollListener(new ScrollListener(this));
                                                        ((TabRecyclerView) binding.tabsView).addAppBarScrollHelper(new ScrollOffsetListener2(this));
                                                        // The root is returned only after the tab strip has
                                                        // the gradient decorator, attach, scroll and app bar
                                                        // offset listeners.
                                                        return binding.rootLayout;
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
        // A missing view fails fast with a NullPointerException naming its resource ID.
        final String resourceName = rvo.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 根据标签项位置平移游标，并在靠近头部文字时随折叠程度上移
    public final void updateCursorPosition(DailyViewHolder holder) {
        // Does nothing until the tab has an item, a cursor view and a laid-out cursor width.
        final HourlyForecast forecast = (HourlyForecast) holder.item;
        final View cursor = (View) holder.binding;
        if (forecast != null && cursor != null && cursor.getWidth() != 0) {
            final boolean rtl = cursor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int maxOffset;
            int minOffset;
            int offset;
            if (rtl) {
                // Limits cursor travel to the day's 24 hour slots of cursor width around this
                // tab's startHour; RTL mirrors the left-to-right bounds.
                maxOffset = cursor.getWidth() * forecast.startHour;
                minOffset = cursor.getWidth() * -(23 - forecast.startHour);
                offset = ((TabRecyclerView) binding.tabsView).getWidth() - holder.itemView.getRight();
            } else {
                // Example: cursor width 40 and startHour 5 give a range of -200 to 720 px.
                minOffset = -forecast.startHour * cursor.getWidth();
                maxOffset = cursor.getWidth() * (23 - forecast.startHour);
                // Negating the item's left edge pins the cursor to the strip's left edge, e.g.
                // left -100 gives +100; RTL uses the gap from the item's right to the strip's
                // right.
                offset = -holder.itemView.getLeft();
            }
            final int translationX = ViewFinder.clamp(offset, minOffset, maxOffset);
            cursor.setTranslationX(translationX);
            // The cursor's span is the item's width starting at its left edge plus the clamped
            // shift.
            final int width = holder.itemView.getWidth();
            final float cursorLeft = holder.itemView.getLeft() + translationX;
            final float cursorRight = width + cursorLeft;
            final MainDrawerBinding headerBinding = binding;
            // The header span runs from the foreground image to the indicator text, with the ends
            // swapped in RTL.
            final float fadeStart = (rtl ? (FontScaleTextView) headerBinding.indicatorView : headerBinding.foregroundImage).getLeft();
            final float fadeEnd = (rtl ? binding.foregroundImage : (FontScaleTextView) binding.indicatorView).getRight();
            float fraction;
            // fraction is 1 off the header, 0 well inside it and ramps over pixelSize at each end:
            // fadeStart 100, width 48, right edge 124 gives (148 - 124) / 48 = 0.5.
            if (cursorRight > fadeStart && cursorLeft < fadeEnd) {
                final float fadeWidth = pixelSize;
                final float start = fadeStart + fadeWidth;
                if (cursorRight < start) {
                    fraction = (start - cursorRight) / fadeWidth;
                } else {
                    final float end = fadeEnd - fadeWidth;
                    fraction = cursorLeft > end ? (cursorLeft - end) / fadeWidth : 0.0F;
                }
            } else {
                fraction = 1.0F;
            }
            final float progress = scrollProgress;
            // This simplifies to -(1 - progress) * (1 - fraction) * indicator height: fully over
            // the header with it expanded, the cursor rises by the indicator's full height; at
            // full collapse or off the header it stays at 0.
            cursor.setTranslationY((1.0F - ((1.0F - progress) * fraction + progress)) * -((FontScaleTextView) binding.indicatorView).getHeight());
        }
    }

    // 折线图处理
    public static final class TemperatureCurve extends CurvePath<Object> {
        @Override
        public final double toValue(Object o) {
            // The temperature curve plots each hour's hi, the same value the range in bindTabs was
            // built from.
            return ((HourlyForecast) o).hi;
        }
    }

    // 折线图处理
    public static final class DetailCurve extends CurvePath<Object> {
        @Override
        public final double toValue(Object o) {
            // Plots the value of the hour's sample fetched with 10; a missing sample plots 0.
            final WeatherDetail sample = ((HourlyForecast) o).getSample(10);
            double value = 0.0;
            if (sample == null) {
                String prefix = WeatherAppBase.storeUrlPrefix;
            } else {
                // Types 1 to 6 and 8 to 12 are parsed as numbers; any other type plots 0.
                switch (sample.type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        // Double.parseDouble throws NumberFormatException on non-numeric text and
                        // nothing here catches it.
                        value = Double.parseDouble(sample.value);
                        break;
                    default: {
                        String prefix = WeatherAppBase.storeUrlPrefix;
                        break;
                    }
                }
            }
            return value;
        }
    }
}
