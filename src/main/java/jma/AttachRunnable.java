/*
 * Posted by EarthquakePage's constructor to the main looper, so attachLifecycle runs on the main
 * thread.
 */
package jma;

public final class AttachRunnable implements Runnable {
    public final EarthquakePage page;
    public AttachRunnable(EarthquakePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.lifecycleHelper.attachLifecycle(page.lifecycle);
    }
}
