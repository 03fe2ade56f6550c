/*
 * Keeps the page's views and back handling in step with the slide. While it runs, both views are
 * visible and the back callback is off. At the end, only the web view or only the list stays
 * visible, chosen by expanded.
 */
package jma;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;

public final class ReportPageAnimatorListener extends AnimatorListenerAdapter {
    public final JmaReportPage page;

    public ReportPageAnimatorListener(JmaReportPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ((_JmaReportWebView) page.binding.webView).setVisibility(View.VISIBLE);
        ((RecyclerView) page.binding.recyclerView).setVisibility(View.VISIBLE);
        page.backPressCallback.setEnabled(false);
    }

    /**
     * A cancelled slide is settled the same way as a finished one.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((_JmaReportWebView) page.binding.webView).setVisibility(page.expanded ? View.VISIBLE : View.GONE);
        ((RecyclerView) page.binding.recyclerView).setVisibility(page.expanded ? View.GONE : View.VISIBLE);
        page.backPressCallback.setEnabled(page.expanded);
    }
}
