/*
 * Handles a tap on a press row by opening its page in the detail web view. The tap is ignored if
 * it is a rapid repeat or if the page is already expanded, sliding or not attached.
 */
package jma;

import app.airquality.StationInfo;
import app.resources.AppGlobals;

import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;
import fenvaro.lib.weather.ui_helper.utils.ItemViewHolder;

public final class ReportItemClickListener implements ItemViewHolder.OnItemClickListener {
    public final JmaReportPage.ReportItemAdapter adapterHelper;

    public ReportItemClickListener(JmaReportPage.ReportItemAdapter adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public final void onItemClick(ItemViewHolder holder) {
        if (AppGlobals.isRapidClick()) return;
        JmaReportPage page = adapterHelper.page;
        StationInfo weatherItem = (StationInfo) holder.payload;
        if (page.expanded || page.slideAnimator.animator.isRunning() || !page.attached) {
            return;
        }
        // expanded is set before the slide starts so the end listener keeps the web view shown.
        page.expanded = true;
        page.slideAnimator.animator.start();
        ((_JmaReportWebView) page.binding.webView).loadUrl(weatherItem.code);
    }
}
