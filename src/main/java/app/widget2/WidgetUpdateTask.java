/*
 * Runs one widget update as a Runnable and serializes updates for the same widget id. A
 * ReentrantLock per id is created on first use and stored in the provider's shared locks map,
 * which is guarded by synchronizing on the map itself.
 */
package app.widget2;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WidgetUpdateTask implements Runnable {
    public final BaseWidget provider;
    public final int widgetId;
    public final boolean forceRefresh;

    public WidgetUpdateTask(BaseWidget provider, int widgetId, boolean forceRefresh) {
        this.provider = provider;
        this.widgetId = widgetId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        ReentrantLock lock;
        synchronized (provider.locks) {
            lock = provider.locks.get(widgetId);
            if (lock == null) {
                lock = new ReentrantLock();
                provider.locks.put(widgetId, lock);
            }
        }
        // The ReentrantLock is held only from tryLock until unlock, inside the monitor. A task
        // whose tryLock lands in that gap does no update. Later tasks get the lock, then block on
        // the monitor until the running update and its wait finish.
        if (lock.tryLock()) {
            synchronized (lock) {
                lock.unlock();
                BaseWidget.updateWidget(provider, widgetId, forceRefresh);
                try {
                    // 更新后继续占用同步锁一秒，同一小部件的下一次更新需等待
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
            }
        } else {
            Set<BaseWidget> instances = BaseWidget.instances;
        }
    }
}
