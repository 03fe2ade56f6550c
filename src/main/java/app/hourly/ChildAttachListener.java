/*
 * Applies the owning fragment's parallax to each daily item as it attaches to the fragment's tab
 * list. Rows coming into view get the same step that ScrollOffsetListener applies to rows already
 * shown.
 */
package app.hourly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.list.DailyViewHolder;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final DailyDetailsFragment owner;

    public ChildAttachListener(DailyDetailsFragment presenter) {
        this.owner = presenter;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        DailyViewHolder dailyViewHolder = (DailyViewHolder) ((TabRecyclerView) this.owner.binding.tabRecyclerView).findContainingViewHolder(view);
        // findContainingViewHolder returns null for views not in this RecyclerView, and those
        // views are skipped.
        if (dailyViewHolder != null) {
            DailyDetailsFragment.applyParallax(this.owner, dailyViewHolder);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
