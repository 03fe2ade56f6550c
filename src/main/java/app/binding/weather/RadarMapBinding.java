/*
 * Pairs the radar web view with its root and a kind number, so the creating code can tell which
 * radar layout the binding belongs to. All three values are fixed at construction.
 */
package app.binding.weather;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class RadarMapBinding implements ViewBinding {
    public final View root;
    public final _RadarWebView webView;
    public final int kind;

    public RadarMapBinding(View root, _RadarWebView webView, int kind) {
        this.root = root;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
