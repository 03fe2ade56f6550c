/*
 * Lets one class stand for several layouts, using kind to decide which fields the three
 * constructor arguments fill; fields for other kinds stay null. bind builds a kind-0 instance and
 * looks up both the toolbar ids and the layer-row ids. Whichever layout root holds gets its views
 * set, and the rest stay as the lookup left them. The per-kind fields are typed Object, so users
 * must cast them.
 */
package app.binding.weather;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/**
 * One binding type for several small layouts: a toolbar or a JMA layer row (bind), and the
 * air-quality map card (kind 11), the JMA earthquake card (kind 12) and the JMA report page
 * (kind 14), whose three views are given in constructor order.
 */
public final class ToolbarBinding implements ViewBinding {
    public final int kind;
    public final View root;
    // toolbar
    public View iconView;
    public View titleView;
    // layer row
    public View icon;
    public View title;
    public View indicator;
    // kind 11
    public Object fullscreenButton;
    public Object resetButton;
    public Object gmsMapView;
    // kind 12 and 14
    public Object progressBar;
    public Object firstItem;
    public Object secondItem;
    public Object webView;
    public Object recyclerView;

    /**
     * Arguments are routed by kind. With kind 12, first becomes progressBar; with kind 14,
     * progressBar comes from second instead. Any other kind, such as 0, stores none of the three.
     */
    public ToolbarBinding(View root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 11) {
            fullscreenButton = first;
            resetButton = second;
            gmsMapView = third;
        } else if (kind == 12) {
            progressBar = first;
            firstItem = second;
            secondItem = third;
        } else if (kind == 14) {
            webView = first;
            progressBar = second;
            recyclerView = third;
        }
    }

    /**
     * Nothing here checks for misses; lookup results go straight into the fields. For a toolbar
     * root the layer-row fields get whatever a failed lookup returns, and for a layer row the
     * toolbar fields do.
     */
    public static ToolbarBinding bind(View root) {
        ToolbarBinding binding = new ToolbarBinding(root, null, null, null, 0);
        binding.iconView = ViewFinder.findChildViewById(R.id.toolbar_btn_back, root);
        binding.titleView = ViewFinder.findChildViewById(R.id.toolbar_tv_title, root);
        binding.icon = ViewFinder.findChildViewById(R.id.base_jma_web_type_iv_icon, root);
        binding.title = ViewFinder.findChildViewById(R.id.base_jma_web_type_tv_type, root);
        binding.indicator = ViewFinder.findChildViewById(R.id.base_jma_web_type_iv_bg, root);
        return binding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
