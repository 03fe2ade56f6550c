/*
 * Reacts to a layout change of the city list by posting a scrollbar update on the TrendFragment.
 */
package app.ui.location;

import android.view.View;

/**
 * A new size of the city list changes whether the unit switch fits below the rows.
 */
public final class ScrollbarLayoutListener implements View.OnLayoutChangeListener {
    public final TrendFragment fragment;

    public ScrollbarLayoutListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Called on every layout pass, even when the bounds did not change.
        TrendFragment.postScrollbarUpdate(fragment);
    }
}
