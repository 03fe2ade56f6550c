/*
 * Shows the layers of the radar page in a centred dialog. The caller fills items and sets
 * selectedLayer and listener before the dialog is shown. The adapter reads these fields on each
 * bind, and after they change the list is redrawn only when the adapter is notified. Tapping a row
 * closes the dialog first and then reports the row's LayerItem to the listener.
 */
package app.radar;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.AppGlobals;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

/**
 * Lists the layers of the radar page with their preview images; the row whose key is
 * selectedLayer is marked. A tap reports the layer to listener and closes the dialog.
 */
public final class LayerDialog extends DialogFragment {

    public interface LayerListener {
        void onLayerSelected(LayerItem item);
    }

    /**
     * Read by the adapter on every bind, so changing it after the list is shown needs a notify
     * call.
     */
    public final ArrayList<LayerItem> items = new ArrayList<>();
    /**
     * Compared with each item's key; a null value or an item with a null key marks no row.
     */
    public String selectedLayer;
    public LayerListener listener;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The click listener is set once per holder. The item comes from the holder's payload,
            // so a reused holder reports the item it shows now.
            ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds._base_view_windy_radar_map_widget_layer, parent, false));
            holder.setOnItemClickListener(clickedHolder -> {
                // Taps too close together are dropped, so one gesture cannot report twice.
                if (AppGlobals.isRapidClick()) {
                    return;
                }
                // payload is set in onBindViewHolder, so it is the item bound last.
                LayerItem item = (LayerItem) clickedHolder.payload;
                // The dialog closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onLayerSelected(item);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            LayerItem item = items.get(position);
            holder.payload = item;
            ((TextView) holder.findView(ViewIds.base_radar_map_type_tv_type)).setText(item.title);
            // INVISIBLE rather than GONE keeps the row the same size whether or not it is marked.
            holder.findView(ViewIds.base_radar_map_type_iv_bg)
                    .setVisibility(item.key != null && item.key.equals(selectedLayer) ? View.VISIBLE : View.INVISIBLE);
            ImageView preview = (ImageView) holder.findView(ViewIds.base_radar_map_type_iv_icon);
            // The placeholder shows while the preview loads, and stays when the load fails.
            Glide.with(preview).load(item.imgUrl).placeholder(R.drawable._base_radar_thumb).into(preview);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog is centred on screen instead of taking the default position.
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds._base_view_windy_radar_map_widget_layer_dialog, container, false);
        RecyclerView list = root.findViewById(ViewIds.base_radar_map_rv_layers);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter lives in a field, so a newly created view shows the same items and
        // selection.
        list.setAdapter(adapter);
        return root;
    }
}
