/*
 * Listens for child views being attached to the owning HourlyDetailsFragment's tab list. For each
 * attached child that resolves to a DailyViewHolder, it first applies the current tab parallax and
 * then updates the cursor position, so a newly shown tab matches the current scroll state.
 */
package app.hourly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.list.DailyViewHolder;

public final class AttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final HourlyDetailsFragment owner;

    public AttachListener(HourlyDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAttachedToWindow(View child) {
        DailyViewHolder holder = (DailyViewHolder) ((TabRecyclerView) owner.binding.tabsView).findContainingViewHolder(child);
        if (holder != null) {
            HourlyDetailsFragment.applyTabParallax(owner, holder);
            owner.updateCursorPosition(holder);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View child) {

    }
}
