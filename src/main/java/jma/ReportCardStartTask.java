/*
 * Posted by JmaReportCard when it is built off the main thread, to attach its lifecycleHelper
 * there.
 */
package jma;

public final class ReportCardStartTask implements Runnable {
    public final JmaReportCard card;

    public ReportCardStartTask(JmaReportCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.lifecycleHelper.attachLifecycle(card.lifecycle);
    }
}
