/*
 * Runnable that reports changed data flags for one WeatherData to CityListManager listeners and to
 * that object's callbacks. The static flag set is reported first with true, then the dynamic set
 * with false, all while holding the callbacks lock with paused set.
 */
package app.weather2;

/** 监听器更新任务 — 根据标志位通知监听器与回调 */
public final class ListenerUpdateTask implements Runnable {
    public final WeatherData owner;
    public final int staticFlag;
    public final int dynamicFlag;

    public ListenerUpdateTask(int staticFlag, int dynamicFlag, WeatherData owner) {
        this.owner = owner;
        this.staticFlag = staticFlag;
        this.dynamicFlag = dynamicFlag;
    }

    @Override
    public void run() {
        synchronized (owner.callbacks) {
            owner.paused = true;
            // A zero flag skips its round. For example, staticFlag 0 with dynamicFlag 4 sends only
            // notifyListeners(4, owner, false) and onDataChanged(4, false).
            if (staticFlag != 0) {
                CityListManager.notifyListeners(staticFlag, owner, true);
                for (WeatherData.UpdateCallback callback : owner.callbacks) {
                    callback.onDataChanged(staticFlag, true);
                }
            }
            if (dynamicFlag != 0) {
                CityListManager.notifyListeners(dynamicFlag, owner, false);
                for (WeatherData.UpdateCallback callback : owner.callbacks) {
                    callback.onDataChanged(dynamicFlag, false);
                }
            }
            owner.paused = false;
        }
    }
}
