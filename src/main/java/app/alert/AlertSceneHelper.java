/*
 * Drives a two-pane alert scene: a list of the bound city's weather alerts and nearby recent
 * earthquakes, and a detail pane showing either an alert's fields or an EarthquakeSceneView
 * focused on one quake. bindData and onDataUpdated feed refreshItems, which rebuilds the shared
 * items list that AlertListAdapter renders. A row tap, or a list with a single entry, opens the
 * detail. An animated open plays slideAnimator forward and AlertBackCallback plays it in reverse,
 * while AlertAnimationListener settles visibilities and the back callback's state at each end.
 */
package app.alert;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.weather.AlertBinding;

import android.app.Activity;

import fenvaro.lib.weather.ui_helper.utils.InflatedViewPool;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

import res.StringRes;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import cards.BaseEarthquakeView;

import app.weather.GeoLocation;
import app.weather.WeatherAlert;

import app.weather2.WeatherData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AlertSceneHelper extends BaseEarthquakeView {
    public final FragmentActivity activity;
    public final AlertBinding binding;
    /**
     * Built once in the constructor; refreshItems resets its time zone to the bound city's before
     * any detail dates are formatted.
     */
    public final SimpleDateFormat dateFormat;
    public final EarthquakeSceneView detailPanel;
    /**
     * City whose data is listed; only updates carrying this id rebuild the list.
     */
    public int cityId;
    /**
     * Style values stored by applyLayout and read when list rows are created; textScale starts at
     * 1.0, so rows made before the first applyLayout get base sizes.
     */
    public int textColor;
    public int labelColor;
    public boolean lightMode;
    public float textScale;
    public final AlertBackCallback backCallback;
    /**
     * Mixed list of WeatherAlert and GeoLocation entries, alerts first; the adapter and the click
     * handler branch on each entry's type.
     */
    public final ArrayList<Object> items;
    public final AlertListAdapter adapter;
    public final InflatedViewPool viewFactory;
    public final StaggeredAnimator slideAnimator;
    /**
     * Set true when a detail is requested, and cleared when back starts the reverse slide or when
     * refreshItems closes an auto-opened detail; the animation listener reads it to decide which
     * side stays shown.
     */
    public boolean detailVisible;

    public AlertSceneHelper(FrameLayout parent, Lifecycle lifecycle) {
        super();
        this.slideAnimator = new StaggeredAnimator();
        this.detailVisible = false;
        this.textScale = 1.0F;
        this.backCallback = new AlertBackCallback();
        this.items = new ArrayList<>();
        this.adapter = new AlertListAdapter();
        if (parent.getContext() instanceof FragmentActivity) {
            this.activity = (FragmentActivity) parent.getContext();
            // The activity is cast to Activity, so the parent context must also be of that
            // type or this line throws.
            this.binding = AlertBinding.inflate(((Activity) this.activity).getLayoutInflater(), parent);
            this.setRootView(this.binding.header);
            this.binding.alertList.setItemAnimator(null);
            this.binding.alertList.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
            // Row views come from this pool rather than being inflated in onCreateViewHolder.
            this.viewFactory = new InflatedViewPool(LayoutIds._base_view_alert_page_item, this.binding.alertList, 1);
            this.binding.alertList.setAdapter(this.adapter);
            // Example: a date pattern of "MM/dd" with 24-hour time gives "MM/dd HH:mm", otherwise
            // "MM/dd h:mm a"; Locale.US fixes the AM/PM markers and digits whatever the device
            // locale.
            String pattern = new StringBuilder().append(AppGlobals.adConfig.getDatePattern()).append(" ")
                    .append(AppGlobals.adConfig.is24HourFormat() ? "HH:mm" : "h:mm a").toString();
            this.dateFormat = new SimpleDateFormat(pattern, Locale.US);
            // The list slides out over offsets 0–400 and the detail panel slides in over 200–600;
            // reverse plays both back for the return to the list.
            this.slideAnimator.addSegment(new AlertSlideOutUpdate(this), 0, 400, new AccelerateInterpolator());
            this.slideAnimator.addSegment(new AlertSlideInUpdate(this), 200, 600, new DecelerateInterpolator());
            // The listener is told of start, end and cancel, including the end forced by onHide.
            this.slideAnimator.animator.addListener(new AlertAnimationListener(this));
            this.detailVisible = false;
            this.detailPanel = new EarthquakeSceneView(this.binding.quakePanel, lifecycle);
        } else {
            // Any other context type is rejected with an IllegalArgumentException that names the
            // actual context.
            throw new IllegalArgumentException(new StringBuilder("_AlertSceneHelper:parent.getContext()必须是FragmentActivity，实际=")
                    .append(parent.getContext()).toString());
        }
    }

    @Override
    public final void onDataUpdated(int cityId, int flags, boolean fromUser) {
        // Alerts (bit 32) and earthquakes (bit 256) make up the list. Other updates are passed
        // only to detailPanel.
        if (cityId == this.cityId && (flags & (32 | 256)) != 0) {
            this.refreshItems();
        }

        // The detail panel receives every update, whatever its city and flags.
        this.detailPanel.onDataUpdated(cityId, flags, fromUser);
    }

    @Override
    public final void onShow() {
        // Registering with the activity as lifecycle owner ties the callback to the activity's
        // lifecycle; the callback stays disabled until a slide into the detail ends.
        this.activity.getOnBackPressedDispatcher().addCallback(this.activity, this.backCallback);
    }

    @Override
    public final void onHide() {
        // Ending the animator jumps it to its final state and runs the listener's end handling, so
        // the panes are settled before the back callback is removed.
        this.slideAnimator.animator.end();
        this.backCallback.remove();
    }

    @Override
    public final void bindData(int cityId) {
        // The id is stored before refreshItems, which looks the city up by it.
        this.cityId = cityId;
        this.refreshItems();
        this.detailPanel.bindData(cityId);
    }

    @Override
    public final void applyLayout(int textColor, int labelColor, float textScale) {
        // Values are stored for rows created later; rows already created keep their old colors and
        // sizes, since onCreateViewHolder is the only place rows are styled.
        this.textColor = textColor;
        this.labelColor = labelColor;
        this.textScale = textScale;
        // Resetting lightMode here makes rows created afterward use the second divider color.
        this.lightMode = false;
        this.binding.titleText.setTextColor(textColor);
        this.binding.emptyText.setTextColor(textColor);
        this.binding.descLabel.setTextColor(labelColor);
        this.binding.startLabel.setTextColor(labelColor);
        this.binding.endLabel.setTextColor(labelColor);
        this.binding.extraLabel.setTextColor(labelColor);
        this.binding.infoLabel.setTextColor(labelColor);
        this.binding.noteLabel.setTextColor(labelColor);
        this.binding.descText.setTextColor(textColor);
        this.binding.startText.setTextColor(textColor);
        this.binding.endText.setTextColor(textColor);
        this.binding.extraText.setTextColor(textColor);
        this.binding.infoText.setTextColor(textColor);
        this.binding.noteText.setTextColor(textColor);
        AppCompatTextView titleText = this.binding.titleText;
        // Sizes are in dip (unit 1): with textScale 1.2 the large size is 18 and the small size is
        // 15.6.
        float largeSize = 15.0F * textScale;
        titleText.setTextSize(1, largeSize);
        this.binding.emptyText.setTextSize(1, largeSize);
        AppCompatTextView descLabel = this.binding.descLabel;
        float smallSize = 13.0F * textScale;
        descLabel.setTextSize(1, smallSize);
        this.binding.startLabel.setTextSize(1, smallSize);
        this.binding.infoLabel.setTextSize(1, smallSize);
        this.binding.endLabel.setTextSize(1, smallSize);
        this.binding.descText.setTextSize(1, smallSize);
        this.binding.startText.setTextSize(1, smallSize);
        this.binding.endText.setTextSize(1, smallSize);
        this.binding.infoText.setTextSize(1, smallSize);
        this.binding.extraLabel.setTextSize(1, largeSize);
        this.binding.noteLabel.setTextSize(1, largeSize);
        this.binding.extraText.setTextSize(1, largeSize);
        this.binding.noteText.setTextSize(1, largeSize);
        // The earthquake detail gets the same style values.
        this.detailPanel.applyLayout(textColor, labelColor, textScale);
    }

    /**
     * Switches the detail pane to the earthquake view focused on quake. With animate false, the
     * panes flip at once and back stays disabled, which refreshItems uses to recognise an
     * auto-opened detail.
     */
    public final void showForecastDetail(GeoLocation quake, boolean animate) {
        this.detailVisible = true;
        this.binding.quakePanel.setVisibility(0);
        this.binding.alertPanel.setVisibility(8);
        this.detailPanel.focusQuake(quake);
        this.binding.alertList.stopScroll();
        if (animate) {
            this.slideAnimator.animator.start();
        } else {
            this.binding.mainPanel.setVisibility(this.detailVisible ? 0 : 8);
            this.binding.alertList.setVisibility(this.detailVisible ? 8 : 0);
            this.binding.emptyText.setVisibility(this.detailVisible ? 8 : 0);
            this.backCallback.setEnabled(false);
        }

    }

    /**
     * Fills the alert detail pane from alert and opens it the same way as showForecastDetail.
     */
    public final void showAlertDetail(WeatherAlert alert, boolean animate) {
        this.detailVisible = true;
        this.binding.alertPanel.setVisibility(0);
        this.binding.quakePanel.setVisibility(8);
        String title = null;
        StringBuilder builder;
        // Example: title "Flood" with alertId 7 gives "Flood-7" when AppGlobals.initialized is
        // set, otherwise just "Flood".
        if (AppGlobals.initialized) {
            builder = new StringBuilder();
            builder = builder.append(alert.title).append('-');
            title = builder.append(alert.alertId).toString();
        } else {
            title = alert.title;
        }

        this.binding.titleText.setText(title);
        this.binding.descText.setText(alert.description);
        // A zero start or end time yields null text, so the checks below hide that row.
        this.binding.startText.setText(alert.startTime == 0L ? null : this.dateFormat.format(new Date(alert.startTime)));
        this.binding.endText.setText(alert.endTime != 0L ? this.dateFormat.format(new Date(alert.endTime)) : null);
        this.binding.infoText.setText(alert.region);
        this.binding.extraText.setText(alert.name);
        this.binding.noteText.setText(alert.severity);
        // Each label/value pair is shown only when the value has text, so empty fields leave no
        // blank row.
        if (this.binding.descText.getText().length() != 0) {
            this.binding.descLabel.setVisibility(0);
            this.binding.descText.setVisibility(0);
        } else {
            this.binding.descLabel.setVisibility(8);
            this.binding.descText.setVisibility(8);
        }

        if (this.binding.startText.getText().length() != 0) {
            this.binding.startLabel.setVisibility(0);
            this.binding.startText.setVisibility(0);
        } else {
            this.binding.startLabel.setVisibility(8);
            this.binding.startText.setVisibility(8);
        }

        if (this.binding.endText.getText().length() != 0) {
            this.binding.endLabel.setVisibility(0);
            this.binding.endText.setVisibility(0);
        } else {
            this.binding.endLabel.setVisibility(8);
            this.binding.endText.setVisibility(8);
        }

        if (this.binding.infoText.getText().length() != 0) {
            this.binding.infoLabel.setVisibility(0);
            this.binding.infoText.setVisibility(0);
        } else {
            this.binding.infoLabel.setVisibility(8);
            this.binding.infoText.setVisibility(8);
        }

        if (this.binding.extraText.getText().length() != 0) {
            this.binding.extraLabel.setVisibility(0);
            this.binding.extraText.setVisibility(0);
        } else {
            this.binding.extraLabel.setVisibility(8);
            this.binding.extraText.setVisibility(8);
        }

        if (this.binding.noteText.getText().length() != 0) {
            this.binding.noteLabel.setVisibility(0);
            this.binding.noteText.setVisibility(0);
        } else {
            this.binding.noteLabel.setVisibility(8);
            this.binding.noteText.setVisibility(8);
        }

        this.binding.alertList.stopScroll();
        // The detail scroll is reset so each alert opens at its top.
        this.binding.scrollView.scrollTo(0, 0);
        if (animate) {
            this.slideAnimator.animator.start();
        } else {
            this.binding.mainPanel.setVisibility(this.detailVisible ? 0 : 8);
            this.binding.alertList.setVisibility(this.detailVisible ? 8 : 0);
            this.binding.emptyText.setVisibility(this.detailVisible ? 8 : 0);
            this.backCallback.setEnabled(false);
        }

    }

    /**
     * Rebuilds items from the bound city: its alerts, then the earthquakes that pass the filter
     * below. An unknown city gives an empty list and the device time zone.
     */
    public final void refreshItems() {
        WeatherData weatherData = AppGlobals.adConfig.findCity(this.cityId);
        if (weatherData != null) {
            // Set before any detail is opened further down, so dates use the city's zone.
            this.dateFormat.setTimeZone(weatherData.cityData.timeZone);
        } else {
            this.dateFormat.setTimeZone(TimeZone.getDefault());
        }

        this.items.clear();
        ArrayList<WeatherAlert> alerts = weatherData == null ? null : weatherData.getWeatherAlerts();
        if (alerts != null) {
            this.items.addAll(alerts);
        }

        ArrayList<GeoLocation> quakes = weatherData == null ? null : weatherData.getAirQualityList();
        if (quakes != null) {
            // Example: with now = T, an entry whose populationRank is T − 25h fails, since T − 25h
            // + 24h < T; one at T − 23h passes.
            long now = System.currentTimeMillis();
            // Only nearby, strong and recent entries are listed
            for (GeoLocation quake : quakes) {
                // Only entries within 700000 distance units of the city, with a magnitude (radius)
                // of at least 4.5 and a populationRank timestamp less than 24h old, are kept.
                if (quake.distanceTo(weatherData.cityData) < 700000.0 && quake.radius >= 4.5D
                        && quake.populationRank + 86400000L > now) {
                    this.items.add(quake);
                }
            }
        }

        // A full refresh is signalled because the list is replaced as a whole.
        this.adapter.notifyDataSetChanged();
        // emptyText carries the empty message only when nothing is listed; otherwise its text is
        // cleared.
        if (this.adapter.getItemCount() == 0) {
            this.binding.emptyText.setText(StringRes.Wech_edgemode_provider_severe_empty);
        } else {
            this.binding.emptyText.setText((CharSequence) null);
        }

        // A single entry opens straight into its detail without animation, leaving the back
        // callback disabled.
        if (this.adapter.getItemCount() == 1) {
            Object item = this.items.get(0);
            if (item instanceof WeatherAlert) {
                this.showAlertDetail((WeatherAlert) item, false);
            } else if (item instanceof GeoLocation) {
                this.showForecastDetail((GeoLocation) item, false);
            }
        } else if (this.detailVisible && !this.backCallback.isEnabled()
                && !this.slideAnimator.animator.isRunning()) {
            // Reached only when the list no longer has exactly one entry, nothing is animating and
            // back is disabled, meaning the detail was not opened by a finished animated slide.
            // Such an auto-opened detail is closed and the list shown directly, while a detail the
            // user opened stays.
            this.detailVisible = false;
            this.binding.mainPanel.setVisibility(8);
            this.binding.alertList.setVisibility(0);
            this.binding.emptyText.setVisibility(0);
        }

    }

    /**
     * Renders items; each row's tag holds its entry for the click handler.
     */
    final class AlertListAdapter extends RecyclerView.Adapter {
        final AlertSceneHelper helper = AlertSceneHelper.this;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are styled once here from the helper's current colors, textScale and lightMode.
            View view = AlertSceneHelper.this.viewFactory.get();
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.setOnItemClickListener(new AlertItemClickHandler(this));
            AppCompatTextView titleView = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_title);
            AppCompatTextView desView = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_des);
            titleView.setTextSize(1, AlertSceneHelper.this.textScale * 15.0F);
            desView.setTextSize(1, AlertSceneHelper.this.textScale * 13.0F);
            titleView.setTextColor(AlertSceneHelper.this.labelColor);
            desView.setTextColor(AlertSceneHelper.this.textColor);
            if (AlertSceneHelper.this.lightMode) {
                holder.findView(ViewIds.base_alert_item_line).setBackgroundColor(1291845632);
            } else {
                holder.findView(ViewIds.base_alert_item_line).setBackgroundColor(1308622847);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The entry is stored on the holder before binding, so AlertItemClickHandler reads the
            // same object that was drawn.
            holder.tag = AlertSceneHelper.this.items.get(position);
            TextView titleView = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_title);
            TextView desView = (AppCompatTextView) holder.findView(ViewIds.base_alert_item_tv_des);
            Object tag = holder.tag;
            if (tag instanceof WeatherAlert) {
                WeatherAlert alert = (WeatherAlert) tag;
                titleView.setText(alert.title);
                // The alert name is preferred, falling back to the severity when it
                // is empty.
                desView.setText(TextUtils.isEmpty(alert.name) ? alert.severity : alert.name);
            } else if (tag instanceof GeoLocation) {
                GeoLocation quake = (GeoLocation) tag;
                // Earthquake rows show the entry's countryCode as the title and its timeZone as
                // the description.
                titleView.setText(quake.countryCode);
                desView.setText(quake.timeZone);
            }

        }

        @Override
        public final int getItemCount() {
            return AlertSceneHelper.this.items.size();
        }
    }

    /**
     * Back handler for leaving the detail; it is constructed disabled and enabled by the animation
     * listener only after a slide into the detail ends.
     */
    final class AlertBackCallback extends OnBackPressedCallback {
        AlertBackCallback() {
            super(false);
        }

        @Override
        public final void handleOnBackPressed() {
            // Back is ignored mid-animation or when detached. detailVisible is cleared before
            // reverse, so the listener's end handling shows the list.
            if (AlertSceneHelper.this.detailVisible && !AlertSceneHelper.this.slideAnimator.animator.isRunning() && AlertSceneHelper.this.attached) {
                AlertSceneHelper.this.detailVisible = false;
                AlertSceneHelper.this.slideAnimator.animator.reverse();
            }

        }
    }
}
