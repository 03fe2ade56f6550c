/*
 * The kind constructor spreads five positional arguments over one field group chosen by kind, and
 * the city-page constructor sets kind 0. bind and bindRoot build with kind 0, which stores
 * nothing, then look their views up. Fields outside the group that was built stay null. container
 * is shared by three uses: the kind 1 scene container, the unit-row title from bind, and the body
 * holder from bindRoot.
 */
package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/**
 * One binding type for several layouts: the scene frame (kind 1: banner, navigation-bar and
 * status-bar spacers, scene container, toolbar), the JMA report card (kind 6: progress bar and
 * four rows), the settings dialogs' second scene (kind 2: message, confirm and back buttons), a
 * city page of the home pager (its list, preview button and refresh header), the home cards that
 * host a factory-built body (bindRoot) and the unit rows of the first-run dialog (bind).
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
    // kind 2
    public Object messageView;
    public Object allowButton;
    public Object cancelButton;
    // city page
    public Object swipeLayout;
    public Object recyclerView;
    public View previewButton;
    public Object headerLayout;
    public Object refreshIcon;
    public Object refreshText;
    // helper card
    public View frameView;
    public View titleText;
    // unit row of the first-run dialog (bind); container is its title
    public View icon;
    public View label1;
    public View label2;
    public View radio;
    // a data source's hourly or daily row of the preview (bind)
    public View radioButton;
    public View selectArea;
    public View sourceText;

    public ForecastBinding(View root, Object a, Object b, Object c, Object d, Object e, int kind) {
        this.root = root;
        this.kind = kind;
        // For kind 1, a through e become banner, navigation spacer, status spacer, container and
        // toolbar, in that order.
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
        } else if (kind == 2) {
            messageView = a;
            allowButton = b;
            cancelButton = c;
        }
    }

    /** Inflates the settings dialogs' second scene, _base_view_settings_subscribe. */
    public static ForecastBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The root is not added to parent here, unlike in AlertBinding, so the caller must attach
        // it. Views are found with findViewById rather than ViewFinder.
        View view = inflater.inflate(R.layout._base_view_settings_subscribe, parent, false);
        // This order fixes the constructor positions: message, then yes as allowButton, then no as
        // cancelButton.
        int[] ids = {R.id.base_dialog_watch_video_msg_tv_msg, R.id.base_dialog_watch_video_msg_btn_yes,
                R.id.base_dialog_watch_video_msg_btn_no};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ForecastBinding(view, views[0], views[1], views[2], null, null, 2);
    }

    /**
     * The root itself is the swipe layout, so swipeLayout and root are always the same view.
     */
    public ForecastBinding(View root, Object recyclerView, View previewButton, Object headerLayout, Object refreshIcon, Object refreshText) {
        this.root = root;
        this.kind = 0;
        this.swipeLayout = root;
        this.recyclerView = recyclerView;
        this.previewButton = previewButton;
        this.headerLayout = headerLayout;
        this.refreshIcon = refreshIcon;
        this.refreshText = refreshText;
    }

    /**
     * A unit row of the first-run dialog (icon, title, the two unit names and the radio) or a data
     * source's hourly or daily row of the preview (radio button, select area, source name, list
     * and progress bar).
     */
    public static ForecastBinding bind(View root) {
        // Kind 0 with all nulls sets no group; the lookups below fill the fields.
        ForecastBinding binding = new ForecastBinding(root, null, null, null, null, null, 0);
        binding.icon = ViewFinder.findChildViewById(R.id.dialog_wizard_item_iv_icon, root);
        // In a unit row, container holds the title text, not a scene container.
        binding.container = ViewFinder.findChildViewById(R.id.dialog_wizard_item_tv_title, root);
        binding.label1 = ViewFinder.findChildViewById(R.id.dialog_wizard_item_tv_1, root);
        binding.label2 = ViewFinder.findChildViewById(R.id.dialog_wizard_item_tv_2, root);
        binding.radio = ViewFinder.findChildViewById(R.id.dialog_wizard_item_radio, root);
        binding.radioButton = ViewFinder.findChildViewById(R.id.preview_row_radio, root);
        binding.selectArea = ViewFinder.findChildViewById(R.id.preview_row_select_area, root);
        binding.sourceText = ViewFinder.findChildViewById(R.id.preview_row_tv_source, root);
        // recyclerView and progressBar are the same fields the city page and kind 6 use.
        binding.recyclerView = ViewFinder.findChildViewById(R.id.preview_row_RecyclerView, root);
        binding.progressBar = ViewFinder.findChildViewById(R.id.preview_row_progress, root);
        // A row passes when every view of either set is found. A unit row with all five dialog
        // views and no preview views passes with radioButton through progressBar null. A row with
        // only part of each set throws.
        boolean unitRow = binding.icon != null && binding.container != null && binding.label1 != null && binding.label2 != null && binding.radio != null;
        boolean sourceRow = binding.radioButton != null && binding.selectArea != null && binding.sourceText != null
                && binding.recyclerView != null && binding.progressBar != null;
        if (!unitRow && !sourceRow) {
            throw new NullPointerException("Missing required view in a unit row or a preview source row");
        }
        return binding;
    }

    /** A home card whose body a card factory builds into its container. */
    public static ForecastBinding bindRoot(View root) {
        ForecastBinding binding = new ForecastBinding(root, null, null, null, null, null, 0);
        // frameView is the root itself.
        binding.frameView = root;
        binding.titleText = ViewFinder.findChildViewById(R.id.holder_tv_title, root);
        // Here container is the view the card factory fills.
        binding.container = ViewFinder.findChildViewById(R.id.holder_helper_container, root);
        if (binding.titleText == null || binding.container == null) {
            throw new NullPointerException("Missing required view with ID: holder_tv_title or holder_helper_container");
        }
        return binding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
