/*
 * Serves several layouts with one binding type. The first constructor routes its main view into a
 * field chosen by kind, the second keeps a title and a nested binding, and bind and inflate look
 * children up and throw if any are missing. Fields not tied to the kind that was built stay null,
 * so a reader must use the field that belongs to the kind it made.
 */
package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/**
 * A card root holding one main view: the earthquake map (kind 6), the JMA map web view (kind 7),
 * the typhoon web view (kind 8), or the radar-source list (inflate); a drawer row (bind: icon
 * and title) or a titled home card whose content is another binding (kind 2).
 */
public final class CardBinding implements ViewBinding {
    public final View root;
    public final int kind;
    public Object gmsMapView;
    public Object webView;
    public Object content;
    public Object recyclerView;
    public View icon;
    public View title;
    public View titleText;

    public CardBinding(View root, Object view, int kind) {
        this.root = root;
        this.kind = kind;
        // Kind 6 sets gmsMapView, 7 sets webView and 8 sets content; every other kind, including 0
        // from inflate and -1 from bind, lands in recyclerView.
        if (kind == 6) {
            gmsMapView = view;
        } else if (kind == 7) {
            webView = view;
        } else if (kind == 8) {
            content = view;
        } else {
            recyclerView = view;
        }
    }

    /**
     * kind is not checked here, and content holds a ViewBinding rather than a view.
     */
    public CardBinding(View root, View titleText, ViewBinding content, int kind) {
        this.root = root;
        this.kind = kind;
        this.titleText = titleText;
        this.content = content;
    }

    /** A drawer row: its icon and title. */
    public static CardBinding bind(View root) {
        // The null view falls into recyclerView, so for a drawer row only icon and title carry
        // views.
        CardBinding binding = new CardBinding(root, null, -1);
        binding.icon = ViewFinder.findChildViewById(R.id.base_menu_item_iv_icon, root);
        binding.title = ViewFinder.findChildViewById(R.id.base_menu_item_tv_title, root);
        if (binding.icon == null || binding.title == null) {
            // The message names both ids because the check doesn't tell which one failed.
            throw new NullPointerException("Missing required view with ID: base_menu_item_iv_icon or base_menu_item_tv_title");
        }
        return binding;
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout._base_dialog_radar_source, parent, false);
        View list = ViewFinder.findChildViewById(R.id.base_radar_source_RecyclerView, root);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.base_radar_source_RecyclerView)));
        }
        // Kind 0 takes the else branch, so the list ends up in recyclerView.
        return new CardBinding(root, list, 0);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
