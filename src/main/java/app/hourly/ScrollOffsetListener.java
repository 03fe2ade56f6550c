/*
 * Turns app bar scroll offsets into the fragment's parallaxProgress. It then re-applies parallax
 * to every daily item currently attached to the tab list.
 */
package app.hourly;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.list.DailyViewHolder;

public final class ScrollOffsetListener extends TabRecyclerView.AppBarScrollHelper {
    public final DailyDetailsFragment owner;

    public ScrollOffsetListener(DailyDetailsFragment presenter) {
        this.owner = presenter;
    }

    @Override
    public final void onAppBarScrolled(int offset, int totalScrollRange) {
        // The offset is negated and divided by the range, so an offset of -50 over 200 gives 0.25.
        // A zero range gives 0 instead of dividing by zero.
        this.owner.parallaxProgress = totalScrollRange == 0 ? 0.0f : (offset * -1.0f) / totalScrollRange;
        for (int i = 0; i < ((TabRecyclerView) this.owner.binding.tabRecyclerView).getChildCount(); i++) {
            TabRecyclerView tabRecyclerView = (TabRecyclerView) this.owner.binding.tabRecyclerView;
            DailyViewHolder dailyViewHolder = (DailyViewHolder) tabRecyclerView.findContainingViewHolder(tabRecyclerView.getChildAt(i));
            if (dailyViewHolder != null) {
                DailyDetailsFragment.applyParallax(this.owner, dailyViewHolder);
            }
        }
    }
}
