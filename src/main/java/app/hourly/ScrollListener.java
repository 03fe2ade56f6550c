/*
 * On every scroll, walks each child currently laid out in the owning HourlyDetailsFragment's tab
 * list and updates the cursor position for every child that resolves to a DailyViewHolder. The
 * scroll deltas passed in are ignored, and each pass goes through all visible tabs.
 */
package app.hourly;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.list.DailyViewHolder;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final HourlyDetailsFragment owner;

    public ScrollListener(HourlyDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int offset, int length) {
        DailyViewHolder holder;
        for (int i = 0; i < ((TabRecyclerView) owner.binding.tabsView).getChildCount(); i++) {
            holder = (DailyViewHolder) ((TabRecyclerView) owner.binding.tabsView).findContainingViewHolder(((TabRecyclerView) owner.binding.tabsView).getChildAt(i));
            if (holder != null) {
                owner.updateCursorPosition(holder);
            }
        }
    }
}
