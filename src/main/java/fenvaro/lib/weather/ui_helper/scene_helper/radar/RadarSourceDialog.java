/*
 * Shows a centered dialog listing radar map sources in a RecyclerView, marks the one whose id
 * equals selectedSourceId, and reports a tapped source's id to the listener before dismissing. The
 * caller must set listener, and normally selectedSourceId, before the fragment creates its view;
 * otherwise onCreateView dismisses at once and returns no view. Rows are bound by an anonymous
 * SimpleDiffAdapter whose view holders carry their binding in tag and their RadarSource in
 * payload, and the shared click listener reads that payload back.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AppGlobals;
import app.resources.DrawableIds;
import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;
import fenvaro.lib.weather.ui_helper.utils.SimpleDiffAdapter;

import app.binding.weather.CardBinding;

import java.util.ArrayList;

import app.binding.weather.RadarSourceItemBinding;

public class RadarSourceDialog extends DialogFragment {
    /**
     * Filled with the three built-in sources inside onCreateView, then copied into the adapter's
     * item list.
     */
    public ArrayList<RadarSource> sources = new ArrayList<>();
    public final SimpleDiffAdapter adapter = new SimpleDiffAdapter() {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder was built in onCreateViewHolder, so tag holds its row binding; storing
            // the RadarSource in payload lets itemClickListener recover the tapped source's id.
            ItemViewHolder myViewHolder = (ItemViewHolder) holder;
            RadarSourceItemBinding binding = (RadarSourceItemBinding) myViewHolder.tag;
            RadarSource data = (RadarSource) items.get(position);
            myViewHolder.payload = data;
            binding.name.setText(data.sourceName);
            // Only the row whose id matches selectedSourceId shows the check mark; GONE rather
            // than INVISIBLE leaves no empty space in the other rows.
            binding.selected.setVisibility(data.sourceId == selectedSourceId ? View.VISIBLE : View.GONE);
            binding.logo.setImageResource(data.logoResId);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RadarSourceItemBinding binding = RadarSourceItemBinding.inflate(LayoutInflater.from(getContext()), parent);
            ItemViewHolder holder = new ItemViewHolder(binding.root);
            holder.tag = binding;
            // The listener is only attached when the RecyclerView asks for a holder, after
            // construction has finished, so itemClickListener is already set even though it is
            // declared further down.
            holder.setOnItemClickListener(itemClickListener);
            return holder;
        }
    };

    public CardBinding binding;
    /**
     * Compared with each RadarSource.sourceId at bind time; a value that matches none, such as the
     * default 0 against ids 1 to 3, leaves every row unmarked.
     */
    public int selectedSourceId;
    public OnSourceSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The width is 80% of the display width in pixels (1080 px gives 864 px), and the height
        // wraps the list.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a listener a selection could not be delivered, so the dialog closes instead of
        // showing.
        if (listener == null) {
            dismiss();
            return null;
        }
        binding = CardBinding.inflate(inflater, container);
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        sources.add(new RadarSource(1, "MSN", DrawableIds._base_logo_msn));
        sources.add(new RadarSource(2, "Windy", DrawableIds._base_logo_windy));
        sources.add(new RadarSource(3, "GoWeatherRadar", DrawableIds._base_logo_go_weather_radar));
        adapter.items.clear();
        if (sources != null && !sources.isEmpty()) {
            adapter.items.addAll(sources);
        }
        adapter.notifyDataSetChanged();
        // A tap on the root that no row consumes dismisses the dialog without a selection.
        binding.getRoot().setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    public final ItemViewHolder.OnItemClickListener itemClickListener = new ItemViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(ItemViewHolder holder) {
            // Taps that AppGlobals.isRapidClick flags are dropped without dismissing.
            if (AppGlobals.isRapidClick()) return;
            if (listener != null) {
                int sourceId = ((RadarSource) holder.payload).sourceId;
                listener.onSourceSelected(sourceId);
            }
            // The dialog closes after an accepted tap even when listener has been cleared.
            dismiss();
        }
    };

    /**
     * Immutable row value holding the id reported to the listener, the display name and a drawable
     * resource for the logo.
     */
    public static final class RadarSource {
        public final int sourceId;
        public final String sourceName;
        public final @DrawableRes
        int logoResId;

        public RadarSource(int sourceId, String sourceName, @DrawableRes int logoResId) {
            this.sourceId = sourceId;
            this.sourceName = sourceName;
            this.logoResId = logoResId;
        }
    }


    /**
     * Receives the sourceId of the tapped row.
     */
    public interface OnSourceSelectedListener {
        void onSourceSelected(int sourceId);
    }


}
