package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/**
 * A card root holding one main view: the earthquake map (kind 6), the JMA map web view (kind 7),
 * the typhoon web view (kind 8), or the radar-source list (inflate).
 */
public final class CardBinding implements ViewBinding {
    public final View root;
    public final int kind;
    public Object gmsMapView;
    public Object webView;
    public Object content;
    public Object recyclerView;

    public CardBinding(View root, Object view, int kind) {
        this.root = root;
        this.kind = kind;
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

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout._base_dialog_radar_source, parent, false);
        View list = ViewFinder.findChildViewById(R.id.base_radar_source_RecyclerView, root);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.base_radar_source_RecyclerView)));
        }
        return new CardBinding(root, list, 0);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
