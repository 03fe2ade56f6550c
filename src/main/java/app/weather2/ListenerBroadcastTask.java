/*
 * Runnable that reports a change at one city-list index. It first calls every CityListManager
 * listener, then every update callback registered on the given WeatherData.
 */
package app.weather2;

import java.util.HashSet;
import java.util.Iterator;

/** 城市列表变更通知任务 — 通知监听器与回调 */
public final class ListenerBroadcastTask implements Runnable {
    public final WeatherData weatherData;
    public final int index;

    public ListenerBroadcastTask(int index, WeatherData weatherData) {
        this.weatherData = weatherData;
        this.index = index;
    }

    @Override
    public void run() {
        // 快照监听器集合后再遍历
        HashSet<CityListManager.CityListListener> listenersCopy;
        // The set is copied under its lock, and listeners are called on the copy without the lock.
        // A listener can therefore add or remove listeners during the call without disturbing this
        // loop.
        synchronized (CityListManager.listeners) {
            listenersCopy = new HashSet<>(CityListManager.listeners);
        }
        for (CityListManager.CityListListener listener : listenersCopy) {
            // Listeners get onCityListChanged, while the callbacks below get onDataRemoved for the same
            // index.
            listener.onCityListChanged(this.index, this.weatherData);
        }
        synchronized (weatherData.callbacks) {
            // paused is true only while the callbacks run under the callbacks lock, and it is
            // reset before the lock is released.
            weatherData.paused = true;
            Iterator<WeatherData.UpdateCallback> iter = weatherData.callbacks.iterator();
            while (iter.hasNext()) {
                iter.next().onDataRemoved(index);
            }
            weatherData.paused = false;
        }
    }
}
