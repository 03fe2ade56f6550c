/*
 * Keeps a scene's root, its list and a map view, along with a kind number fixed at construction.
 * The map view is typed as plain View, so the caller chooses the concrete class and must cast it
 * back before use.
 */
package app.binding.weather;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Hand-written view binding: the views the code looks up, in constructor order. */
public final class SceneBinding implements ViewBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final View gmsMapView;
    public final int kind;

    public SceneBinding(View root, RecyclerView recyclerView, View gmsMapView, int kind) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.gmsMapView = gmsMapView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
