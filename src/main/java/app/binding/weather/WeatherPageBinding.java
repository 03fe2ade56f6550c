/*
 * Binds a weather page that can take one of several layouts, told apart by the kind field. One
 * constructor takes kind as an argument and fills loosely typed View and Object fields. The other
 * fixes kind at 5 and stores a _HelperRootView, a progress bar, a RecyclerView and three text
 * views. getRoot picks the root from kind, while getRootLayout yields rootLayout for any kind.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

public final class WeatherPageBinding implements ViewBinding {
    /**
     * Kinds 0 to 4 make getRoot return rootLayout and 5 makes it return headerView; the first
     * constructor accepts any int, so other values can reach getRoot's default branch.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;

    public final View headerView;

    public final View bodyView;

    public final View footerView;

    /**
     * Typed as Object so the first constructor can take anything, while the kind 5 constructor
     * stores an AppCompatTextView here; extra follows the same pattern.
     */
    public final Object listener;

    public final View toolbarView;

    public final Object extra;

    public WeatherPageBinding(
            ConstraintLayout rootLayout,
            View headerView,
            View bodyView,
            View footerView,
            Object listener,
            View toolbarView,
            Object extra,
            int kind) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.listener = listener;
        this.toolbarView = toolbarView;
        this.extra = extra;
    }

    @Override
    public View getRoot() {
        // For a kind outside 0 to 5, headerView is cast to _HelperRootView; for example, kind 6
        // with a plain View as headerView throws ClassCastException, while kind 5 returns
        // headerView with no cast.
        switch (this.kind) {
            default: {
                return (_HelperRootView) this.headerView;
            }
            case 0: {
                return getRootLayout();
            }
            case 1: {
                return getRootLayout();
            }
            case 2: {
                return getRootLayout();
            }
            case 3: {
                return getRootLayout();
            }
            case 4: {
                return getRootLayout();
            }
            case 5: {
                return this.headerView;
            }
        }
    }

    /**
     * Every branch returns rootLayout, so the result never depends on kind.
     */
    public ConstraintLayout getRootLayout() {
        switch (this.kind) {
            default: {
                return this.rootLayout;
            }
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
            case 2: {
                return this.rootLayout;
            }
            case 3: {
                return this.rootLayout;
            }
            case 4: {
                return this.rootLayout;
            }
        }
    }

    /**
     * Puts the _HelperRootView into headerView so that getRoot, seeing kind 5, returns it as the
     * root instead of the ConstraintLayout.
     */
    public WeatherPageBinding(
            _HelperRootView headerView,
            ConstraintLayout rootLayout,
            ContentLoadingProgressBar bodyView,
            RecyclerView footerView,
            AppCompatTextView listener,
            AppCompatTextView toolbarView,
            AppCompatTextView extra) {
        this.kind = 5;
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.listener = listener;
        this.toolbarView = toolbarView;
        this.extra = extra;
    }
}
