/*
 * Holds the views of a small inflated layout in fields so callers need not look them up again.
 * bind builds one for the toolbar layout and fails at once if either required child is absent.
 */
package toolbar;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

/**
 * Hand-written binding shared by several small layouts: a root and up to three parts, kept in
 * layout order. kind tells which layout it was made from. For the toolbar, bind gives the back
 * icon as first and the title as second.
 */
public final class ToolbarBinding implements ViewBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ToolbarBinding(View root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Binds an included toolbar: toolbar_btn_back and toolbar_tv_title must be in it. */
    public static ToolbarBinding bind(View toolbar) {
        View back = toolbar.findViewById(R.id.toolbar_btn_back);
        View title = toolbar.findViewById(R.id.toolbar_tv_title);
        // Back is checked before title, so when both are missing the error names toolbar_btn_back;
        // 0 means both were found.
        int missingId = back == null ? R.id.toolbar_btn_back : title == null ? R.id.toolbar_tv_title : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(toolbar.getResources().getResourceName(missingId)));
        }
        // Kind 0 marks the toolbar layout, which has no third part.
        return new ToolbarBinding(toolbar, back, title, null, 0);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
