/*
 * Shows a horizontal list of forecast points for the selected page, each item drawing a curve for
 * precipitation and two bars for the high and low temperatures, all scaled against the range of
 * the whole list. Page callbacks call loadData, which looks up the snapshot for the selected city
 * and either shows a progress bar or hands it to showData. showData picks a list by selectedMode,
 * and setItems computes the min and max ranges and starts or defers the animator. The animator
 * writes its progress into the scale fields and rebinds every holder in boundHolders, which the
 * attach listener keeps up to date. Three buttons switch among modes 1, 2 and 6 and crossfade
 * their backgrounds.
 */
package app.airquality.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.weather.WeatherPageBinding;
import app.resources.AppGlobals;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.weather.WeatherSnapshot;
import app.weather2.WeatherData;
import androidx.appcompat.content.res.AppCompatResources;
import fenvaro.lib.weather.ui_helper.cos_view._DashBarView;
import fenvaro.lib.weather.ui_helper.cos_view._DashCurveView;
import fenvaro.lib.weather.remote_view.ui.cos_view._MarqueeTextViewCopy;
import fenvaro.lib.weather.ui_helper.utils.InflatedViewPool;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;
import app.binding.weather.DailyItemBinding;
import pages.PageListener;
import views.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class AirQualityDailyCard extends PageListener {

    /**
     * Multiplier for the 12 dip item text and the 14 and 18 dip header text; applyTheme sets it.
     */
    public float textScale = 1f;

    /**
     * Starts as a fresh Object so the first loadData finds it different from both null and any
     * snapshot, and always acts.
     */
    public Object lastData = new Object();
    /**
     * Snapshot on screen, or null while loading; switchMode redisplays it in the new mode.
     */
    public WeatherSnapshot currentData;

    public int textColor;
    public int secondaryTextColor;

    /**
     * Both are null until applyTheme loads them; createCrossfade and the button setup read them.
     */
    public Drawable selectedBackground;
    public Drawable unselectedBackground;

    public final WeatherPageBinding binding;
    public final Context context;
    public final InflatedViewPool itemPool;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat weekFormat;
    /**
     * Backing list of the adapter, replaced as a whole by setItems.
     */
    public final ArrayList<WeatherSnapshot.ForecastPoint> items = new ArrayList<>();

    /**
     * selectedIndex is the page this card shows, and onDataUpdated ignores other indices.
     * selectedMode is 1, 2 or 6; any value other than 2 or 6 takes the default branches.
     */
    public int selectedIndex, selectedMode;
    /**
     * Set by setItems over all current items and passed to every item, so each item is drawn on
     * the same scale.
     */
    public double minCurve, maxCurve;
    public double minBar, maxBar;

    public AirQualityDailyCard(WeatherPageBinding binding) {
        this.binding = binding;
        this.context = binding.getRootLayout().getContext();
        // The date pattern comes from config; "EE" gives the short weekday name in the US locale.
        this.dateFormat = new SimpleDateFormat(AppGlobals.adConfig.getDatePattern(), Locale.US);
        this.weekFormat = new SimpleDateFormat("EE", Locale.US);

        ((RecyclerView) binding.listener).setItemAnimator(null);
        ((RecyclerView) binding.listener).setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) binding.listener).setAdapter(adapter);
        ((RecyclerView) binding.listener).addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            // Removing the holder on detach stops animation frames from rebinding views that are
            // off screen.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ItemViewHolder holder = (ItemViewHolder) ((RecyclerView) binding.listener).findContainingViewHolder(view);
                if (holder != null) boundHolders.remove(holder);
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Binding on attach makes a reattached holder show the current scale values, not
                // those from its last bind.
                ItemViewHolder holder = (ItemViewHolder) ((RecyclerView) binding.listener).findContainingViewHolder(view);
                if (holder != null) {
                    boundHolders.add(holder);
                    bindHolder(AirQualityDailyCard.this, holder);
                }
            }
        });
        // Pool of six pre-inflated item views that onCreateViewHolder takes from.
        this.itemPool = new InflatedViewPool(LayoutIds._base_view_air_quality_page_daily_item, (RecyclerView) binding.listener, 6);
        this.animator = new StaggeredAnimator();
        // One linear segment from 0 to 3500 ms; each frame copies the progress into all three
        // scale fields and rebinds every attached holder, so the numbers and shapes grow together.
        this.animator.addSegment(new StaggeredAnimator.Segment() {
            @Override
            public void applyProgress(float value) {
                scaleBar1 = value;
                scaleBar2 = value;
                scaleCurve = value;
                for (ItemViewHolder holder : boundHolders) {
                    bindHolder(AirQualityDailyCard.this, holder);
                }
            }
        }, 0, 3500, new LinearInterpolator());

        // Mode 1 is the starting mode, matching the footer button.
        selectedMode = 1;
        ((AppCompatTextView) binding.footerView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double taps are ignored, so a second quick tap cannot start another crossfade.
                if (AppGlobals.isRapidClick()) return;
                switchMode(AirQualityDailyCard.this, 1);
            }
        });
        ((AppCompatTextView) binding.bodyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.isRapidClick()) return;
                switchMode(AirQualityDailyCard.this, 2);
            }
        });
        ((AppCompatTextView) binding.headerView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.isRapidClick()) return;
                switchMode(AirQualityDailyCard.this, 6);
            }
        });
    }

    public float scaleBar1 = 1f;
    public float scaleBar2 = 1f;
    public float scaleCurve = 1f;

    public final HashSet<ItemViewHolder> boundHolders = new HashSet<>();
    public final RecyclerView.Adapter<ItemViewHolder> adapter = new RecyclerView.Adapter<ItemViewHolder>() {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Takes an inflated view from the pool instead of inflating one here.
            ItemViewHolder holder = new ItemViewHolder(itemPool.get());
            View view = holder.itemView;
            // Each lookup throws with the resource name if the layout lacks the view, so a layout
            // change fails when the holder is created rather than at bind time.
            _DashBarView maxBar = (_DashBarView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_DashBarView_max, view);
            if (maxBar == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources()
                        .getResourceName(ViewIds.base_air_quality_daily_DashBarView_max));
            }
            _DashBarView minBar = (_DashBarView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_DashBarView_min, view);
            if (minBar == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources()
                        .getResourceName(ViewIds.base_air_quality_daily_DashBarView_min));
            }
            _DashCurveView curveView = (_DashCurveView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_DashCurveView, view);
            if (curveView == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources()
                        .getResourceName(ViewIds.base_air_quality_daily_DashCurveView));
            }
            AppCompatTextView dateText = (AppCompatTextView) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_tv_date, view);
            if (dateText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources()
                        .getResourceName(ViewIds.base_air_quality_daily_tv_date));
            }
            _MarqueeTextViewCopy weekText = (_MarqueeTextViewCopy) ViewFinder.findChildViewById(ViewIds.base_air_quality_daily_tv_week, view);
            if (weekText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources()
                        .getResourceName(ViewIds.base_air_quality_daily_tv_week));
            }
            DailyItemBinding binding = new DailyItemBinding((ConstraintLayout) view, maxBar, minBar, curveView, dateText, weekText);

            // Sizes and colours are read when the holder is created, so holders made before a
            // later applyTheme keep the values they had.
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * textScale);
            weekText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * textScale);

            dateText.setTextColor(textColor);
            weekText.setTextColor(secondaryTextColor);

            maxBar.setTextStyle(textColor, 1f);
            minBar.setTextStyle(textColor, 1f);
            curveView.setTextStyle(textColor, textScale);

            maxBar.setBarWeight(0.125F, 1 / 3f);
            minBar.setBarWeight(0.125F, 2 / 3f);

            // The binding is kept on the holder for onBindViewHolder and bindHolder to read back.
            holder.tag = binding;
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Sets only the date and weekday text here; the values and colours come from
            // bindHolder.
            WeatherSnapshot.ForecastPoint point = items.get(position);
            DailyItemBinding binding = (DailyItemBinding) holder.tag;
            binding.dateText.setText(dateFormat.format(new Date(point.timestamp)));
            binding.weekText.setText(weekFormat.format(new Date(point.timestamp)));
            bindHolder(AirQualityDailyCard.this, holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * Reads the position from the holder rather than taking it as an argument, so animation frames
     * can rebind any holder. It returns early when the holder has no valid position (negative) or
     * the list has shrunk past it.
     */
    public static void bindHolder(AirQualityDailyCard card, ItemViewHolder holder) {
        int position = holder.getAdapterPosition();

        if (position < 0 || position >= card.items.size()) return;

        WeatherSnapshot.ForecastPoint point = card.items.get(position);
        DailyItemBinding binding = (DailyItemBinding) holder.tag;
        // Neighbouring precipitation lets the curve join adjacent items; ends get NaN. With three
        // items, position 0 gets (NaN, p0, p1) and position 2 gets (p1, p2, NaN).
        double value1 = position == 0 ? Double.NaN : card.items.get(position - 1).precipitation;
        double value2 = position == card.items.size() - 1 ? Double.NaN : card.items.get(position + 1).precipitation;
        binding.curveView.setValue(value1, point.precipitation, value2, card.minCurve, card.maxCurve, card.scaleCurve);
        binding.maxBar.setValue(point.tempHigh, card.minBar, card.maxBar, card.scaleBar1);
        binding.minBar.setValue(point.tempLow, card.minBar, card.maxBar, card.scaleBar1);
        // The shown value is the raw value times the current scale, so the label and colour count
        // up during the animation: precipitation 4.0 at scale 0.5 shows formatValue(2.0) with the
        // colour for 2.0 in the current mode.
        double value = point.precipitation * card.scaleCurve;
        binding.curveView.setCurveColor(Color.WHITE, WeatherSnapshot.colorFor(card.selectedMode, value));
        binding.curveView.setText(WeatherSnapshot.formatValue(value));
        value = point.tempHigh * card.scaleBar1;
        binding.maxBar.setBarColor(WeatherSnapshot.colorFor(card.selectedMode, value));
        binding.maxBar.setText(WeatherSnapshot.formatValue(value));
        // The min bar's text and colour use scaleBar2 while its setValue uses scaleBar1; the
        // animator gives both the same value.
        value = point.tempLow * card.scaleBar2;
        binding.minBar.setBarColor(WeatherSnapshot.colorFor(card.selectedMode, value));
        binding.minBar.setText(WeatherSnapshot.formatValue(value));
    }

    /**
     * Set when data arrives while the card is not visible, so the animation can start later;
     * stopAnimation clears it.
     */
    public boolean pendingStart = false;
    public final StaggeredAnimator animator;

    /**
     * Does nothing if the mode is unchanged. The first switch maps the old mode to its button,
     * with any mode other than 2 or 6 mapping to the footer.
     */
    public static void switchMode(AirQualityDailyCard card, int newMode) {
        if (card.selectedMode == newMode) return;

        AppCompatTextView oldButton = null, newButton = null;
        switch (card.selectedMode) {
            default: {
                oldButton = (AppCompatTextView) card.binding.footerView;
                break;
            }
            case 2: {
                oldButton = (AppCompatTextView) card.binding.bodyView;
                break;
            }
            case 6: {
                oldButton = (AppCompatTextView) card.binding.headerView;
                break;
            }
        }
        // Assigned between the two switches so the second one picks the button for the new mode.
        card.selectedMode = newMode;
        switch (card.selectedMode) {
            default: {
                newButton = (AppCompatTextView) card.binding.footerView;
                break;
            }
            case 2: {
                newButton = (AppCompatTextView) card.binding.bodyView;
                break;
            }
            case 6: {
                newButton = (AppCompatTextView) card.binding.headerView;
                break;
            }
        }
        // The new button fades from unselected to selected and the old one the other way, 350 ms
        // each.
        TransitionDrawable switchOn = card.createCrossfade(true);
        newButton.setBackgroundDrawable(switchOn);
        switchOn.startTransition(350);
        TransitionDrawable switchOff = card.createCrossfade(false);
        oldButton.setBackgroundDrawable(switchOff);
        switchOff.startTransition(350);

        // Refills the list for the new mode from the cached snapshot; setItems restarts the
        // animation.
        if (card.currentData != null) {
            card.showData(card.currentData);
        }
    }

    /**
     * Layer 0 is the start image and layer 1 the end, so selected true fades off to on. Each call
     * builds a new TransitionDrawable, so the two buttons never share one.
     */
    public final TransitionDrawable createCrossfade(boolean selected) {
        TransitionDrawable back = new TransitionDrawable(new Drawable[]{selected ? unselectedBackground : selectedBackground, selected ? selectedBackground : unselectedBackground});
        back.setCrossFadeEnabled(true);
        return back;
    }

    @Override
    public final void onDataUpdated(int index, int flags) {
        // Only the page on screen reloads, and only when bit 0x40 is set in flags.
        if (index != selectedIndex) return;

        if ((flags & 0x40) != 0) {
            loadData();
        }
    }

    @Override
    public final void onVisible() {
        // Acts only if a start was deferred: starts the animator when the visible flag is set,
        // otherwise leaves the start deferred.
        if (pendingStart) {
            if (visible) {
                animator.animator.start();
            } else {
                pendingStart = true;
            }
        }
    }

    @Override
    public final void onHidden() {
        // Hiding ends the animation and drops any deferred start.
        stopAnimation();
    }

    @Override
    public final void onPageSelected(int index) {
        // Stored first because loadData reads selectedIndex.
        this.selectedIndex = index;
        loadData();
    }

    /**
     * Reloads both drawables on every call and sets the button backgrounds straight from
     * selectedMode, with no crossfade.
     */
    @Override
    public final void applyTheme(int textColor, int secondaryTextColor, float textScale) {
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
        this.textScale = textScale;
        this.selectedBackground = AppCompatResources.getDrawable(context, DrawableIds._base_air_quality_daily_btn_bg_on);
        this.unselectedBackground = AppCompatResources.getDrawable(context, DrawableIds._base_air_quality_daily_btn_bg_off);
        ((AppCompatTextView) binding.toolbarView).setTextColor(textColor);
        ((AppCompatTextView) binding.toolbarView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18 * textScale);
        ((ContentLoadingProgressBar) binding.extra).setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        ((AppCompatTextView) binding.footerView).setTextColor(textColor);
        ((AppCompatTextView) binding.bodyView).setTextColor(textColor);
        ((AppCompatTextView) binding.headerView).setTextColor(textColor);
        ((AppCompatTextView) binding.footerView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * textScale);
        ((AppCompatTextView) binding.bodyView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * textScale);
        ((AppCompatTextView) binding.headerView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * textScale);
        ((AppCompatTextView) binding.footerView).setBackgroundDrawable(selectedMode == 1 ? selectedBackground : unselectedBackground);
        ((AppCompatTextView) binding.bodyView).setBackgroundDrawable(selectedMode == 2 ? selectedBackground : unselectedBackground);
        ((AppCompatTextView) binding.headerView).setBackgroundDrawable(selectedMode == 6 ? selectedBackground : unselectedBackground);
    }

    public final void stopAnimation() {
        // Ends the animation only if it is running, then drops any deferred start.
        if (animator.animator.isRunning()) {
            animator.animator.end();
        }
        pendingStart = false;
    }

    public final void loadData() {
        // The snapshot is null when no city exists at the index or its holder is empty. The
        // identity check means a call with the same snapshot object changes nothing.
        WeatherData data = AppGlobals.adConfig.findCity(selectedIndex);
        WeatherSnapshot snapshot;
        if (data == null) {
            snapshot = null;
        } else {
            snapshot = (WeatherSnapshot) data.airQualityHolder.get();
        }
        if (lastData != snapshot) {
            lastData = snapshot;
            // INVISIBLE keeps the list's space in the layout while the spinner shows in its place.
            if (snapshot == null) {
                currentData = null;
                stopAnimation();
                ((RecyclerView) binding.listener).setVisibility(View.INVISIBLE);
                ((ContentLoadingProgressBar) binding.extra).setVisibility(View.VISIBLE);
            } else {
                showData(snapshot);
            }
        }
    }

    /**
     * For a null or empty list, clears the items, stops the animation and sets maxBar to 1,
     * leaving the other ranges unchanged.
     */
    public final void setItems(int mode, List<WeatherSnapshot.ForecastPoint> points) {
        if (points == null || points.isEmpty()) {
            selectedMode = mode;
            maxBar = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            stopAnimation();
        } else {
            selectedMode = mode;
            // One pass builds the ranges. Both bars share one range from the lowest low to the
            // highest high: highs 20 and 25 with lows 10 and 12 give minBar 10 and maxBar 25.
            maxBar = points.get(0).tempHigh;
            minBar = points.get(0).tempLow;
            minCurve = maxCurve = points.get(0).precipitation;
            for (int i = 1; i < points.size(); i++) {
                maxBar = Math.max(points.get(i).tempHigh, maxBar);
                minBar = Math.min(points.get(i).tempLow, minBar);
                maxCurve = Math.max(points.get(i).precipitation, maxCurve);
                minCurve = Math.min(points.get(i).precipitation, minCurve);
            }
            items.clear();
            items.addAll(points);
            adapter.notifyDataSetChanged();
            // Starts now if the card is visible, otherwise defers the start to onVisible.
            if (visible) {
                animator.animator.start();
            } else {
                pendingStart = true;
            }
        }
    }

    /**
     * Shows the list and hides the spinner, then picks alerts for mode 6, hourly for mode 2 and
     * daily for any other mode.
     */
    public final void showData(WeatherSnapshot snapshot) {
        this.currentData = snapshot;
        ((RecyclerView) binding.listener).setVisibility(View.VISIBLE);
        ((ContentLoadingProgressBar) binding.extra).setVisibility(View.GONE);
        switch (selectedMode) {
            case 6:
                setItems(selectedMode, snapshot.alerts);
                break;
            default:
                setItems(selectedMode, snapshot.daily);
                break;
            case 2:
                setItems(selectedMode, snapshot.hourly);
                break;
        }
    }

}
