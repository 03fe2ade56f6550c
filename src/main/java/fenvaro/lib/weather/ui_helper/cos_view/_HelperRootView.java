/*
 * A ConstraintLayout that adds only a public helper field of type BaseEarthquakeView. Each
 * constructor just passes its arguments to the parent.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cards.BaseEarthquakeView;

public class _HelperRootView extends ConstraintLayout {

    /**
     * Never assigned here; it stays null until code using this view sets it.
     */
    public BaseEarthquakeView helper;

    public _HelperRootView(Context context) {
        super(context);
    }

    public _HelperRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _HelperRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public _HelperRootView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
