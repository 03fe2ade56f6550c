/*
 * Posted by JmaReportPage when it is built off the main thread, to attach its lifecycleHelper
 * there.
 */
package jma;

public final class ReportPageStartTask implements Runnable {
    public final JmaReportPage page;

    public ReportPageStartTask(JmaReportPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.lifecycleHelper.attachLifecycle(page.lifecycle);
    }
}
