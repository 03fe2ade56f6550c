/*
 * Main-thread runnable that calls onDownloadQueued on every registered download listener while
 * holding the set's monitor. DownloadManager.enqueue posts it when a style is newly queued.
 */
package app.weather3;

import java.util.Iterator;

public final class QueuedNotifier implements Runnable {
    public final String styleName;

    public QueuedNotifier(String styleName) {
        this.styleName = styleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadQueued(this.styleName);
            }
        }
    }
}
