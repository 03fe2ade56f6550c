/*
 * Main-thread runnable that calls onDownloadPending on every registered download listener while
 * holding the set's monitor. DownloadManager posts it when a download is cancelled.
 */
package app.weather3;

import java.util.Iterator;

public final class IdleNotifier implements Runnable {
    public final String styleName;

    public IdleNotifier(String styleName) {
        this.styleName = styleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadPending(this.styleName);
            }
        }
    }
}
