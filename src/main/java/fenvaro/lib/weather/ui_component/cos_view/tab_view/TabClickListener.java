/*
 * Drops taps that ClickGuard.isFastClick() flags; otherwise stores the tapped position on the
 * owner and reposts its page-switch runnable 300 ms later, so only the last tap in that window
 * acts.
 */
package fenvaro.lib.weather.ui_component.cos_view.tab_view;

import app.util2.ClickGuard;

import app.ui.list.DailyViewHolder;

public final class TabClickListener implements DailyViewHolder.OnItemClickListener {
    public final TabRecyclerView owner;
    public TabClickListener(TabRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(DailyViewHolder holder) {
        if (ClickGuard.isFastClick()) return;
        owner.onclickPosition = holder.getAdapterPosition();
        owner.removeCallbacks(owner.onClickRunnable);
        owner.postDelayed(owner.onClickRunnable, 300);
    }
}
