/*
 * Wraps a nested scroll view that holds two daily sun item bindings, one as header and one as
 * footer; getRoot returns the scroll view.
 */
package app.binding.weather;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class ScrollContentBinding implements ViewBinding {
    public final NestedScrollView scrollView;

    public final DailySunItemBinding headerBinding;

    public final DailySunItemBinding footerBinding;

    /**
     * Keeps the scroll view and both nested bindings exactly as passed.
     */
    public ScrollContentBinding(
            NestedScrollView scrollView,
            FontScaleTextView view,
            DailySunItemBinding headerBinding,
            DailySunItemBinding footerBinding) {
        this.scrollView = scrollView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @Override
    public View getRoot() {
        return this.scrollView;
    }
}
