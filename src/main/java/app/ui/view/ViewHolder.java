/*
 * Holds a swipe-refresh layout as its root, exposed to callers through the view field as a plain
 * View.
 */
package app.ui.view;

import android.util.SparseArray;
import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

public class ViewHolder {
    public final View view;

    public ViewHolder(SwipeRefreshConstrainLayout swipeRefreshConstrainLayout) {
        new SparseArray<>();
        this.view = swipeRefreshConstrainLayout;
    }
}
