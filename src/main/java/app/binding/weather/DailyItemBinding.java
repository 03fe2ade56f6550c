/*
 * Holds one daily row's views, already found by the caller: bars for the high and low, a curve,
 * the date text and a marquee week text. The fields are typed and final, and nothing is looked up
 * or checked.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._DashBarView;
import fenvaro.lib.weather.ui_helper.cos_view._DashCurveView;
import fenvaro.lib.weather.remote_view.ui.cos_view._MarqueeTextViewCopy;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class DailyItemBinding implements ViewBinding {
    public final View root;
    public final _DashBarView maxBar;
    public final _DashBarView minBar;
    public final _DashCurveView curveView;
    public final AppCompatTextView dateText;
    public final _MarqueeTextViewCopy weekText;

    /**
     * maxBar and minBar share a type, so swapping them compiles and flips high and low.
     */
    public DailyItemBinding(View root, _DashBarView maxBar, _DashBarView minBar, _DashCurveView curveView, AppCompatTextView dateText, _MarqueeTextViewCopy weekText) {
        this.root = root;
        this.maxBar = maxBar;
        this.minBar = minBar;
        this.curveView = curveView;
        this.dateText = dateText;
        this.weekText = weekText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
