/*
 * Main-thread runnable that calls onDownloadReset on every registered download listener while
 * holding the set's monitor. DownloadManager posts it after a downloaded skin file is removed.
 */
package app.weather3;

import java.util.Iterator;

public final class ResetNotifier implements Runnable {
    public final String styleName;

    public ResetNotifier(String styleName) {
        this.styleName = styleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadReset(this.styleName);
            }
        }
    }
}
