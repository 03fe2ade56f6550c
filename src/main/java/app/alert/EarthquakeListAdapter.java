/*
 * Adapter for an earthquake list in which each row shows the radius value as magnitude,
 * countryCode as title and a formatted time. The one selected row also expands a details section
 * with coordinates, depth and extra text. Styling fields are read when a row view is created,
 * while item data is bound per position. The owner copies the previous contents into oldItems,
 * fills items and runs diffCallback through DiffUtil. Selection lives in selectedQuake and
 * selectedIndex, rows are refreshed through notifyItemIfChanged, and row clicks go to
 * EarthquakeSceneView.selectQuake.
 */
package app.alert;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

import app.weather.GeoLocation;
import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Abstract with no abstract methods; clickListener casts the adapter to
 * EarthquakeSceneView.SceneListAdapter, so row clicks work only when the instance is that
 * subclass.
 */
public abstract class EarthquakeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Current rows; oldItems must hold the previous rows whenever diffCallback is used, since
     * DiffUtil compares the two lists by position.
     */
    public final ArrayList<GeoLocation> items = new ArrayList<>();
    public final ArrayList<GeoLocation> oldItems = new ArrayList<>();
    /**
     * textScale, darkTheme and the two colors are read only in onCreateViewHolder, so changing
     * them affects only rows created afterward.
     */
    public float textScale = 1.0f;
    public GeoLocation selectedQuake;
    /**
     * Position of selectedQuake at the time it was selected; it can go stale after the list
     * changes, which notifyItemIfChanged allows for.
     */
    public int selectedIndex;
    public boolean darkTheme;
    public float magnitudeSize, detailSize;
    public int primaryColor;
    public int secondaryColor;
    public final SimpleDateFormat timeFormat;

    /**
     * Builds the pattern from the configured date pattern, a space, the time part and "(z)", e.g.
     * "<date> h:mm:ss a(z)" in 12-hour mode. Locale.US fixes the AM/PM text, and the default time
     * zone is fixed here once.
     */
    public EarthquakeListAdapter(Context context) {
        super();
        StringBuilder sb = new StringBuilder();
        sb.append(AppGlobals.adConfig.getDatePattern()).append(" ");
        if (AppGlobals.adConfig.is24HourFormat()) {
            sb.append("HH:mm:ss");
        } else {
            sb.append("h:mm:ss a");
        }
        sb.append("(z)");
        timeFormat = new SimpleDateFormat(sb.toString(), Locale.US);
        timeFormat.setTimeZone(TimeZone.getDefault());
        // Converts dp to pixels for the current density, e.g. 12 dp at density 2.0 is 24 px;
        // textScale is applied later.
        magnitudeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        detailSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
    }

    /**
     * Both checks use equals, so an item equal to an old one is kept without rebinding, and
     * anything else is reported as a removal plus an insertion, never as an in-place change.
     */
    public final DiffUtil.Callback diffCallback = new DiffUtil.Callback() {
        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(items.get(newItemPosition));
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(items.get(newItemPosition));
        }

        @Override
        public final int getNewListSize() {
            return items.size();
        }

        @Override
        public final int getOldListSize() {
            return oldItems.size();
        }
    };

    public final ItemViewHolder.OnItemClickListener clickListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public final void onItemClick(ItemViewHolder sender) {
            // The tag set in onBindViewHolder supplies the quake, and the holder's adapter
            // position is passed as its index.
            EarthquakeSceneView.selectQuake(((EarthquakeSceneView.SceneListAdapter) EarthquakeListAdapter.this).sceneView, (GeoLocation) sender.tag, sender.getAdapterPosition());
        }
    };

    /**
     * Linear search by equals; returns -1 when the quake is not in items.
     */
    public final int indexOf(GeoLocation quake) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(quake)) return i;
        }
        return -1;
    }

    public final void notifyItemIfChanged(GeoLocation quake, int lastIndex) {
        // Fast path when lastIndex is in range and still holds an equal quake. Otherwise the row
        // is found by search, and nothing is notified if the quake is gone. Example: selected at
        // 3, then an item is inserted first; index 3 no longer matches, so the search finds it at
        // 4.
        if (lastIndex < 0 || lastIndex >= items.size() || !items.get(lastIndex).equals(quake)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(quake)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        } else {
            notifyItemChanged(lastIndex);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        GeoLocation quake = items.get(position);
        // clickListener reads this tag back to know which quake was tapped.
        holder.tag = quake;
        AppCompatTextView tvMag = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_mag);
        AppCompatTextView tvTitle = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_title);
        AppCompatTextView tvTime = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_time);

        // radius is shown with two decimals, e.g. 4.5 as "4.50"; populationRank goes to Date as
        // milliseconds since the epoch.
        tvMag.setText(String.format(Locale.US, "%.2f", quake.radius));
        tvTitle.setText(quake.countryCode);
        tvTime.setText(timeFormat.format(new Date(quake.populationRank)));
        View div = holder.findView(ViewIds.base_earthquake_div_details);
        // Only the row equal to selectedQuake shows the details section; every other row hides it,
        // so rebinding collapses a previous selection.
        if (quake.equals(selectedQuake)) {
            div.setVisibility(View.VISIBLE);
            AppCompatTextView tvLocation = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_location_value);
            AppCompatTextView tvDepth = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_depth_value);
            AppCompatTextView tvDetail = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_detail);

            // The hemisphere letter comes from the sign and the minus sign is then stripped, e.g.
            // -33.8688 becomes "33.869°S"; exactly 0 is labeled S or W because the test is > 0.
            tvLocation.setText(
                    String.format(
                            Locale.US,
                            "%.3f°%s,%.3f°%s",
                            quake.latitude,
                            quake.latitude > 0 ? "N" : "S",
                            quake.longitude,
                            quake.longitude > 0 ? "E" : "W"
                    ).replace("-", "")
            );
            // altitude is printed as depth in kilometres with one decimal, e.g. 10 as "10.0km".
            tvDepth.setText(String.format(Locale.US, "%.1fkm", quake.altitude));
            tvDetail.setText(quake.minZoom);
        } else {
            div.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are looked up and styled once here rather than on each bind; text sizes are the dp
        // values times textScale, set in pixels.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds._base_view_earthquake_scene_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        AppCompatTextView tvMag = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_mag);
        AppCompatTextView tvTitle = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_title);
        AppCompatTextView tvTime = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_time);
        tvTitle.setTextColor(this.primaryColor);
        tvTime.setTextColor(this.secondaryColor);
        tvMag.setTextSize(TypedValue.COMPLEX_UNIT_PX, magnitudeSize * textScale);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize * textScale);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, magnitudeSize * textScale);
        AppCompatImageView ivLocation = (AppCompatImageView) holder.findView(ViewIds.base_earthquake_iv_location);
        AppCompatTextView tvLocationKey = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_location_key);
        AppCompatTextView tvLocation = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_location_value);
        AppCompatImageView ivDepth = (AppCompatImageView) holder.findView(ViewIds.base_earthquake_iv_depth);
        AppCompatTextView tvDepthKey = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_depth_key);
        AppCompatTextView tvDepth = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_depth_value);
        AppCompatTextView tvDetail = (AppCompatTextView) holder.findView(ViewIds.base_earthquake_tv_detail);

        tvLocationKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize * textScale);
        tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, magnitudeSize * textScale);
        tvDepthKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize * textScale);
        tvDepth.setTextSize(TypedValue.COMPLEX_UNIT_PX, magnitudeSize * textScale);
        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, magnitudeSize * textScale);

        tvLocationKey.setTextColor(primaryColor);
        tvLocation.setTextColor(secondaryColor);
        tvDepthKey.setTextColor(primaryColor);
        tvDepth.setTextColor(secondaryColor);
        tvDetail.setTextColor(secondaryColor);
        View line1 = holder.findView(ViewIds.base_earthquake_line_1);
        View line2 = holder.findView(ViewIds.base_earthquake_line_2);
        // Dark theme tints icons gray and uses half-transparent black dividers; otherwise icons
        // are white and dividers half-transparent white.
        if (darkTheme) {
            ivLocation.setColorFilter(0xFF666666);
            ivDepth.setColorFilter(0xFF666666);
            line1.setBackgroundColor(0x7F000000);
            line2.setBackgroundColor(0x7F000000);
        } else {
            ivLocation.setColorFilter(0xFFFFFFFF);
            ivDepth.setColorFilter(0xFFFFFFFF);
            line1.setBackgroundColor(0x7FFFFFFF);
            line2.setBackgroundColor(0x7FFFFFFF);
        }
        holder.setOnItemClickListener(clickListener);
        return holder;
    }

}
