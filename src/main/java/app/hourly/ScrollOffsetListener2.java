/*
 * Reacts to app bar scrolling for HourlyDetailsFragment. It turns the offset and range into a
 * collapse fraction stored on the fragment, fades each of the fragment's fadingViews by that
 * fraction, and then reapplies the tab parallax to every laid-out tab holder.
 */
package app.hourly;

import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.list.DailyViewHolder;

public final class ScrollOffsetListener2 extends TabRecyclerView.AppBarScrollHelper {
    public final HourlyDetailsFragment owner;

    public ScrollOffsetListener2(HourlyDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAppBarScrolled(int i, int i2) {
        HourlyDetailsFragment hourlyweaterdetailsfragment = owner;
        DailyViewHolder holder;
        float f;
        // A zero range would divide by zero, so it is treated as no collapse. Otherwise, an offset
        // of -150 over a range of 300 gives 0.5, which sets the faded views' alpha to 0.5.
        if (i2 == 0) {
            f = 0.0F;
        } else {
            f = (float) i * -1F / (float) i2;
        }
        hourlyweaterdetailsfragment.scrollProgress = f;
        for (View view : owner.fadingViews) {
            view.setAlpha(1.0F - owner.scrollProgress);
        }
        for (int i3 = 0; i3 < ((TabRecyclerView) owner.binding.tabsView).getChildCount(); i3++) {
            holder = (DailyViewHolder) ((TabRecyclerView) owner.binding.tabsView).findContainingViewHolder(((TabRecyclerView) owner.binding.tabsView).getChildAt(i3));
            if (holder != null) {
                HourlyDetailsFragment.applyTabParallax(owner, holder);
            }
        }
    }
}
