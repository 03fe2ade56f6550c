package app.binding.weather;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * One binding type for two layouts: the scene frame (kind 1: banner, navigation-bar and
 * status-bar spacers, scene container, toolbar) and the JMA report card (kind 6: progress bar and
 * four rows).
 */
public final class ForecastBinding implements ViewBinding {
    public final int kind;
    public final View root;
    // kind 1
    public Object bannerAdsLayout;
    public Object navigationBarView;
    public Object statusBarView;
    public Object container;
    public Object toolbar;
    // kind 6
    public Object progressBar;
    public Object item0;
    public Object item1;
    public Object item2;
    public Object item3;

    public ForecastBinding(View root, Object a, Object b, Object c, Object d, Object e, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 1) {
            bannerAdsLayout = a;
            navigationBarView = b;
            statusBarView = c;
            container = d;
            toolbar = e;
        } else if (kind == 6) {
            progressBar = a;
            item0 = b;
            item1 = c;
            item2 = d;
            item3 = e;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
