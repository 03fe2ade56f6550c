package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Static view helpers shared by the hand-written view bindings.
 */
public final class ViewFinder {

    /** The first view with this id among root's descendants (not root itself), or null. */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
