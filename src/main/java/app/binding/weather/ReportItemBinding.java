/*
 * Wraps a row that is already inflated and finds its three text views by id, so a list adapter can
 * set the title, time and description without inflating anything here. The lookups run in the
 * order title, time, description and stop at the first one that is missing.
 */
package app.binding.weather;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/** A JMA list row (earthquake feed entry or press report): title, time and description. */
public final class ReportItemBinding implements ViewBinding {
    public final View root;
    public final AppCompatTextView title;
    public final AppCompatTextView time;
    public final AppCompatTextView description;

    public ReportItemBinding(View root, AppCompatTextView title, AppCompatTextView time, AppCompatTextView description) {
        this.root = root;
        this.title = title;
        this.time = time;
        this.description = description;
    }

    /**
     * root must not be null: it is searched, and its resources are used to build the error text.
     */
    public static ReportItemBinding bind(View root) {
        // id always holds the id tried last, so the thrown message names the first missing view.
        // For example, it reports base_view_jma_tv_time when the title is found but the time is
        // not.
        int id = R.id.base_view_jma_tv_title;
        AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, root);
        if (title != null) {
            id = R.id.base_view_jma_tv_time;
            AppCompatTextView time = (AppCompatTextView) ViewFinder.findChildViewById(id, root);
            if (time != null) {
                id = R.id.base_view_jma_tv_des;
                AppCompatTextView description = (AppCompatTextView) ViewFinder.findChildViewById(id, root);
                if (description != null) {
                    return new ReportItemBinding(root, title, time, description);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
