/*
 * Builds a plain ProgressBar with the platform's horizontal style attribute and fixes the maximum
 * at 100, so callers set progress as a percentage.
 */
package fenvaro.lib.weather.ui_component.cos_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The splash screen's horizontal loading bar (0 to 100, indeterminate once full). */
public class SplashProgressBar extends ProgressBar {
    public SplashProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
