/*
 * Main-thread runnable that calls onDownloadProgress on every registered listener while holding
 * the set's monitor. The progress value given to the constructor is dropped, so listeners receive
 * only the style name.
 */
package app.weather3;

import java.util.Iterator;

public final class ProgressNotifier implements Runnable {
    public final String styleName;

    public ProgressNotifier(String styleName, int progress) {
        this.styleName = styleName;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadProgress(this.styleName);
            }
        }
    }
}
