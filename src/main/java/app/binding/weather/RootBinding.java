/*
 * Wraps a bare root view with a kind number that tells the caller which layout produced it.
 * Nothing else is stored and nothing is looked up.
 */
package app.binding.weather;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A layout whose root is the only view its holder uses: the hourly strip (kind 11, a
 * RecyclerView) and the daily list (kind 10, a LinearLayout) of a city page.
 */
public final class RootBinding implements ViewBinding {
    public final View root;
    public final int kind;

    public RootBinding(View root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
