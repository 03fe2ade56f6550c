/*
 * Carries the views of one detail card together with kind, a number the creator supplies to say
 * which layout the views came from. Every view is typed as plain View, so callers must cast to the
 * concrete widget before using widget-specific methods.
 */
package app.binding.weather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A detail card of a city page (fragment_main_holder_card, kind 1): its animation, title and two
 * key/value rows.
 */
public final class LifeIndexViews implements ViewBinding {
    public final ConstraintLayout root;
    public final View guideline;
    public final View lottieView;
    public final View key1View;
    public final View key2View;
    public final View value1View;
    public final View value2View;
    public final View titleView;
    /**
     * Supplied by the creator as given; nothing here checks that it matches the layout.
     */
    public final int kind;

    public LifeIndexViews(ConstraintLayout root, View guideline, View lottieView, View key1View, View key2View,
                          View value1View, View value2View, View titleView, int kind) {
        this.root = root;
        this.guideline = guideline;
        this.lottieView = lottieView;
        this.key1View = key1View;
        this.key2View = key2View;
        this.value1View = value1View;
        this.value2View = value2View;
        this.titleView = titleView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
