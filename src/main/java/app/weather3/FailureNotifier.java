/*
 * Main-thread runnable that tells every registered download listener that a style failed, together
 * with its reason code. The error passed to the constructor is not stored.
 */
package app.weather3;

import java.util.Iterator;

public final class FailureNotifier implements Runnable {
    public final String styleName;
    public final int reason;

    public FailureNotifier(String styleName, int reason, Exception error) {
        this.styleName = styleName;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Iterates while holding the listener set's monitor, the same lock that the other
        // notifiers use.
        synchronized (DownloadManager.listeners) {
            Iterator it = DownloadManager.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadManager.DownloadListener) it.next()).onDownloadFailed(this.styleName, this.reason);
            }
        }
    }
}
