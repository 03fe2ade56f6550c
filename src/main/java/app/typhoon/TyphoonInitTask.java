/*
 * Runnable posted to the main looper that attaches the host's lifecycle helper to the host's
 * Lifecycle.
 */
package app.typhoon;

public final class TyphoonInitTask implements Runnable {
    public final TyphoonHelper host;

    public TyphoonInitTask(TyphoonHelper host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.lifecycleHelper.attachLifecycle(host.lifecycle);
    }
}
