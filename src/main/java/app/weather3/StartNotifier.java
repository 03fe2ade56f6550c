/*
 * Main-thread runnable that calls onDownloadStart on every registered download listener while
 * holding the set's monitor. The download worker posts it as each item begins.
 */
package app.weather3;

import java.util.Iterator;

public final class StartNotifier implements Runnable {
    public final String styleName;

    public StartNotifier(String styleName) {
        this.styleName = styleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadStart(this.styleName);
            }
        }
    }
}
