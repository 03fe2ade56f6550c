/*
 * Slides the web view in from the right: its translation is (1 - progress) times the root's width,
 * so with a 1000 px root, 0.25 gives 750 and 1 gives 0.
 */
package jma;

import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;
import fenvaro.lib.weather.ui_helper.utils.StaggeredAnimator;

public final class ReportPageWebSlideListener extends StaggeredAnimator.Segment {
    public final JmaReportPage page;

    public ReportPageWebSlideListener(JmaReportPage page) {
        this.page = page;
    }

    @Override
    public final void applyProgress(float progress) {
        ((_JmaReportWebView) page.binding.webView).setTranslationX((1 - progress) * page.binding.getRoot().getWidth());
    }
}
