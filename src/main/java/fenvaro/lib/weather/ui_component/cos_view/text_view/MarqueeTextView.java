/*
 * Keeps the app's text scaling from its parent. The marquee runs only while the view is selected,
 * so setSelected(true) starts it, and a repeat limit of -1 makes it repeat forever.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/** A one-line text that scrolls when it is too long to fit. */
public class MarqueeTextView extends FontScaleTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
