/*
 * Adds the loading and refresh widgets to an existing parent instead of inflating a separate view,
 * so the returned binding's root is that parent. inflate must run before any lookup. A missing
 * widget ends in an exception that names the resource id that was not found.
 */
package app.binding.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.qhonor.ntdqzbthz.R;

import views.ViewFinder;

/** The loading and refresh buttons laid over a JMA web page (report or typhoon map). */
public final class JmaReportBinding implements ViewBinding {
    public final View root;
    public final View baseJmaWebBtnLoading;
    public final View baseJmaWebBtnRefresh;

    public JmaReportBinding(View root, View baseJmaWebBtnLoading, View baseJmaWebBtnRefresh) {
        this.root = root;
        this.baseJmaWebBtnLoading = baseJmaWebBtnLoading;
        this.baseJmaWebBtnRefresh = baseJmaWebBtnRefresh;
    }

    /** Inflates the widgets into parent, which must be given. */
    public static JmaReportBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the widgets to parent, so the lookups below search
        // parent and not a new root.
        inflater.inflate(R.layout._base_view_jma_report_web_widgets, parent);
        // id always holds the id tried last, so the final exception names the view that is
        // missing: base_jma_web_btn_loading if the first lookup fails, otherwise
        // base_jma_web_btn_refresh.
        int id = R.id.base_jma_web_btn_loading;
        View loading = ViewFinder.findChildViewById(id, parent);
        if (loading != null) {
            id = R.id.base_jma_web_btn_refresh;
            View refresh = ViewFinder.findChildViewById(id, parent);
            if (refresh != null) {
                return new JmaReportBinding(parent, loading, refresh);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
