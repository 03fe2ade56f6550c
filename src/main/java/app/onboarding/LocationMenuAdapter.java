/*
 * Adapter for ShareAction's alias list. Each row is a FontScaleTextView that shows one alias
 * string. The string is also stored on the holder, so the dialog's click listener can read which
 * alias was chosen.
 */
package app.onboarding;

import android.view.ViewGroup;

import app.res.LayoutIds;
import app.ui.list.DailyViewHolder;
import app.adapter.ItemAdapter;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class LocationMenuAdapter extends ItemAdapter<String, DailyViewHolder> {
    public final ShareAction dialog;

    public LocationMenuAdapter(ShareAction shareAction) {
        this.dialog = shareAction;
    }

    @Override
    public final void onBindViewHolder(DailyViewHolder holder, int i) {
        String str = (String) getItem(i);
        holder.item = str;
        String str2 = str;
        ((FontScaleTextView) holder.itemView).setText(str2);
    }

    @Override
    public final DailyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the dialog's inflater and all share the dialog's single click
        // listener.
        DailyViewHolder holder = new DailyViewHolder(this.dialog.inflater.inflate(LayoutIds._base_dialog_location_menu_item, viewGroup, false));
        holder.setOnItemClickListener(this.dialog.itemClickListener);
        return holder;
    }
}
