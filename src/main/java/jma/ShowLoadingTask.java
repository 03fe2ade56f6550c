/*
 * Handles a row tap. The tap is ignored while the panel is shown, while its slide is running or
 * while the page is detached. Otherwise it fills three text views from the row's entry, marks the
 * page visible, starts the slide and asks the detail loader for the entry, with the page's
 * callback taking the result.
 */
package jma;

import androidx.appcompat.widget.AppCompatTextView;

import app.airquality.TokyoTimestamp;

import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

/**
 * Row tap on the volcano/earthquake page: fills the details panel from the entry, slides it in and
 * loads the entry's detail XML, whose text then replaces the short description.
 */
public final class ShowLoadingTask implements ItemViewHolder.OnItemClickListener {
    public final EarthquakePage page;

    public ShowLoadingTask(EarthquakePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(ItemViewHolder holder) {
        // Drops repeated taps: visible is set below, so further taps are refused until the page
        // clears it, and a running animator means a slide is already under way.
        if (page.visible || page.staggeredAnimator.animator.isRunning() || !page.attached) {
            return;
        }
        // The payload must be a TokyoTimestamp; any other type throws ClassCastException.
        TokyoTimestamp entry = (TokyoTimestamp) holder.payload;
        ((AppCompatTextView) page.binding.extra).setText(entry.label);
        ((AppCompatTextView) page.binding.toolbarView).setText(TokyoTimestamp.formatTokyoTime(entry.text));
        ((AppCompatTextView) page.binding.listener).setText(entry.extra);
        // Set before the animation starts, so taps made during the slide are refused too.
        page.visible = true;
        page.staggeredAnimator.animator.start();
        page.detailLoader.load(entry.key, page.detailCallback);
    }
}
