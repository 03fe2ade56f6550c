/*
 * Keeps the chosen index in a public field and shows it by sliding itself with a view property
 * animation; the view's own width stands for one button width.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks which of the three quick layer buttons (temperature, rain, wind) is active: it sits under
 * the first button and moves one button width per index; -1 hides it.
 */
public class _RadarLayerIndicatorView extends View {

    public int index = -1;

    public _RadarLayerIndicatorView(Context context) {
        super(context);
    }

    public _RadarLayerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _RadarLayerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void switchToIndex(int index) {
        this.index = index;
        if (index < 0) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // Index 2 at a width of 120 px moves to 240 px in 200 ms. Before layout the width is 0, so
        // the view does not move.
        animate().translationX(index * getWidth()).setDuration(200).start();
    }
}
