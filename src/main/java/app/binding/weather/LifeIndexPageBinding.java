/*
 * Holds the views of a life-index page: a header icon, a description, key and value texts, a
 * loading spinner and a list, all under a custom root view that getRoot returns. Fields are final
 * and are set once by the constructor. The Guideline is kept as a layout reference, with no
 * content of its own.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class LifeIndexPageBinding implements ViewBinding {
    public final _HelperRootView root;
    public final AppCompatImageView icon;
    public final AppCompatTextView desc;
    public final AppCompatTextView key;
    public final AppCompatTextView value;
    public final ContentLoadingProgressBar progress;
    public final RecyclerView recycler;
    public final Guideline guideline;

    /**
     * Parameters follow the field order. desc, key and value are all AppCompatTextView, so
     * swapping them compiles but puts text in the wrong place.
     */
    public LifeIndexPageBinding(_HelperRootView root, AppCompatImageView icon, AppCompatTextView desc, AppCompatTextView key, AppCompatTextView value, ContentLoadingProgressBar progress, RecyclerView recycler, Guideline guideline) {
        this.root = root;
        this.icon = icon;
        this.desc = desc;
        this.key = key;
        this.value = value;
        this.progress = progress;
        this.recycler = recycler;
        this.guideline = guideline;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
