/*
 * Reposts the fragment's scrollbarUpdater each time a row view is attached to or detached from the
 * list, so the check that shows or hides the two unit texts runs again when the list's content
 * changes.
 */
package app.ui.location;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final TrendFragment fragment;

    public ChildAttachListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        TrendFragment.postScrollbarUpdate(this.fragment);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        TrendFragment.postScrollbarUpdate(this.fragment);
    }
}
