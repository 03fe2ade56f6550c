/*
 * Wraps a child view in a frame that cancels long presses on the frame and on every child added to
 * it, while taps and scrolling still reach the child.
 */
package fenvaro.lib.weather.ui_helper.cos_view.web_view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder of a web page that takes no long presses: the page can be moved and tapped, but no text
 * selection or context menu opens on it.
 */
public class _CantClickLayout extends FrameLayout {

    public _CantClickLayout(Context context) {
        super(context);
        setLongClickable(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setLongClickable(false);
        // Returning true consumes the long press, so the child's own long-press handling never
        // runs, even if the child makes itself long-clickable again.
        child.setOnLongClickListener(v -> true);
    }
}
