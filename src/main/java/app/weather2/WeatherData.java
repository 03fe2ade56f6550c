/*
 * Holds the weather state of one city, split into data kinds identified by the bit flags 8 through
 * 512, and keeps each kind in its own locked list or holder. Each kind has an UpdateHelper that
 * checks validity through the matching provider in DataProviders, loads or fetches new data when
 * needed, and publishes a status through LiveData. It then calls scheduleUpdate or
 * scheduleCachedUpdate, which merge flags over a 300 ms window and post one ListenerUpdateTask to
 * the main thread. DataSelector reads copies of the stored lists to pick current forecasts, alerts
 * and nearby locations. CityDataUpdater replaces cityData with changed copies and saves it through
 * the CityRepository.
 */
package app.weather2;

import app.weather.CityData;
import app.weather.CityWeatherData;
import app.weather.DailyForecast;
import app.weather.Expirable;
import app.weather.GeoLocation;
import app.weather.HourlyForecast;
import app.weather.LifeIndexItem;
import app.weather.QuakeSource;
import app.weather.RecordGroup;
import app.weather.WeatherAlert;
import app.weather.WeatherSnapshot;
import app.util.DataProviders;
import repository.CityRepository;
import app.data.executor.TimedResultList;
import app.weather.ForecastPair;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Equality and hashing go only by cityData, so two instances for the same city compare equal
 * whatever data they hold.
 */
public final class WeatherData implements QuakeSource {
    /**
     * Holds the air-quality result, which hasData and applyData treat as a WeatherSnapshot;
     * applyData keeps the old value when a load returns null.
     */
    public final AtomicReference<Object> airQualityHolder;
    /**
     * Holds a TimedResultList of alerts; applyData stores whatever it gets, including null, which
     * getWeatherAlerts turns into an empty list.
     */
    public final AtomicReference<Object> alertHolder;
    public final ArrayList<LifeIndexItem> lifeIndexList;
    /**
     * Only read in hasData, as a RecordGroup; applyData never fills it for flag 128.
     */
    public final AtomicReference<Object> cloudHolder;
    /**
     * Filled from earthquakeProvider under flag 256 and read by findNearestLocation; all access
     * locks on the list itself, and readers get copies.
     */
    public final ArrayList<GeoLocation> airQualityList;
    /**
     * Maps a city id to CityWeatherData, filled from minuteProvider under flag 512 and replaced
     * wholesale by setPreviewMap.
     */
    public final SparseArray<CityWeatherData> previewMap;
    /**
     * Listeners registered by the UI; markRemoved treats the instance as leaked if this set is not
     * empty ten seconds after removal.
     */
    public final HashSet<UpdateCallback> callbacks;
    // 缓存的城市数据的数据提供器
    public final DataProviders providers;
    /**
     * Receives cityData through CityDataUpdater.notifyTask each time the city record is rebuilt.
     */
    public final CityRepository dataStore;
    public final CityDataUpdater cityUpdater;
    public final DataSelector selector;
    /**
     * Main-thread Handler that runs ListenerUpdateTask; its monitor also guards pendingFlags,
     * pendingCachedFlags and pendingNetworkFlags.
     */
    public final Handler handler;
    /**
     * Held by the one thread that is waiting out the 300 ms batching window in scheduleUpdate;
     * updateLock plays the same role for scheduleCachedUpdate.
     */
    public final ReentrantLock flagLock;
    public final ReentrantLock updateLock;
    /**
     * One helper per data kind; the number passed to each is that kind's flag bit, used for
     * validity checks, loading and notification.
     */
    public final UpdateHelper hourlyHelper;
    public final UpdateHelper airQualityHelper;
    public final UpdateHelper lifeIndexHelper;
    public final UpdateHelper alertHelper;
    public final UpdateHelper cloudHelper;
    public final UpdateHelper earthquakeHelper;
    public final UpdateHelper previewHelper;
    /**
     * Both forecast lists are written under flag 8, and each is locked on itself; the getters
     * return copies.
     */
    public final ArrayList<HourlyForecast> hourlyList = new ArrayList<>();
    public final ArrayList<DailyForecast> dailyList = new ArrayList<>();
    /**
     * Zero while the instance is live; markRemoved sets it to the removal time, after which
     * updateWeatherData passes activeCall false to its tasks.
     */
    public long removeTime = 0;
    /**
     * Not final because CityDataUpdater swaps in rebuilt CityData copies, so read it once per use
     * when a consistent value matters.
     */
    public CityData cityData;
    public boolean paused = false;
    /**
     * Bits gathered for the next scheduleUpdate batch, reset to zero when the batch is posted.
     */
    public int pendingFlags = 0;
    /**
     * Bits gathered for scheduleCachedUpdate, split by whether the caller passed cachedData true
     * or false.
     */
    public int pendingCachedFlags = 0, pendingNetworkFlags = 0;

    public WeatherData(final CityData cityData, CityRepository store, DataProviders providers, boolean autoUpdate) {
        this.airQualityHolder = new AtomicReference<>();
        this.alertHolder = new AtomicReference<>();
        this.lifeIndexList = new ArrayList<>();
        this.cloudHolder = new AtomicReference<>();
        this.airQualityList = new ArrayList<>();
        this.previewMap = new SparseArray<>();
        this.callbacks = new HashSet<>();
        this.dataStore = store;
        this.flagLock = new ReentrantLock();
        this.updateLock = new ReentrantLock();
        this.handler = new Handler(Looper.getMainLooper());
        this.hourlyHelper = new UpdateHelper(this, 8);
        this.airQualityHelper = new UpdateHelper(this, 64);
        this.lifeIndexHelper = new UpdateHelper(this, 16);
        this.alertHelper = new UpdateHelper(this, 32);
        this.cloudHelper = new UpdateHelper(this, 128);
        this.earthquakeHelper = new UpdateHelper(this, 256);
        this.previewHelper = new UpdateHelper(this, 512);
        this.cityUpdater = new CityDataUpdater(this);
        this.selector = new DataSelector(this);
        // Only when WeatherApiState.initialized is set, the main thread is refused, because the
        // hourly update below runs on the calling thread and can block in Thread.sleep for
        // seconds.
        if (WeatherApiState.initialized && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("不能在主线程中实例化WeatherData, cityData=" + cityData.name);
        }
        // cityData and providers must be set before the update call, because hasData and applyData
        // dereference both.
        this.cityData = cityData;
        this.providers = providers;
        // Runs synchronously; only the forecast kind (flag 8) is loaded here, and autoUpdate
        // decides between the provider's load and fetch.
        UpdateHelper.update(this.hourlyHelper, autoUpdate);
    }

    /**
     * Batches listener notifications: bits from every caller are OR-ed into pendingFlags, and
     * whichever caller wins flagLock sleeps 300 ms, drains the accumulated bits and posts a single
     * ListenerUpdateTask. For example, calls with 8 and then 64 inside the window post one task
     * carrying 72. Callers that lose tryLock return at once with their bits already queued, while
     * the winner blocks for the whole window.
     */
    public static void scheduleUpdate(final int flags, final WeatherData data) {
        synchronized (data.handler) {
            data.pendingFlags |= flags;
            if (WeatherApiState.initialized) {
                // 校验 flags，不合法时抛出异常
                describeFlags(flags);
            }
        }
        if (data.flagLock.tryLock()) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
            final int currentFlags;
            synchronized (data.handler) {
                currentFlags = data.pendingFlags;
                data.pendingFlags = 0;
                // Here the second value is always 0, whereas scheduleCachedUpdate passes two
                // separate bit sets.
                data.handler.post(new ListenerUpdateTask(currentFlags, 0, data));
                // Unlocking inside the handler monitor means a concurrent caller either OR-ed its
                // bits before the drain above, so they ride in this task, or OR-s them after the
                // unlock and can win tryLock itself; no bits are left without a thread to drain
                // them.
                data.flagLock.unlock();
            }
        }
    }

    /**
     * Same batching as scheduleUpdate, but with its own lock and two accumulators: bits from calls
     * with cachedData true go to pendingCachedFlags, the rest to pendingNetworkFlags, and both are
     * posted together in one ListenerUpdateTask. UpdateHelper.update calls it when data is still
     * invalid after loading.
     */
    public static void scheduleCachedUpdate(final int flags, final WeatherData data, final boolean cachedData) {
        synchronized (data.handler) {
            if (cachedData) {
                data.pendingCachedFlags |= flags;
            } else {
                data.pendingNetworkFlags |= flags;
            }
            if (WeatherApiState.initialized) {
                // 校验 flags，不合法时抛出异常
                describeFlags(flags);
            }
        }
        if (data.updateLock.tryLock()) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
            final int cached, network;
            synchronized (data.handler) {
                cached = data.pendingCachedFlags;
                data.pendingCachedFlags = 0;
                network = data.pendingNetworkFlags;
                data.pendingNetworkFlags = 0;
                data.handler.post(new ListenerUpdateTask(cached, network, data));
                // Released under the monitor for the same reason as flagLock in scheduleUpdate.
                data.updateLock.unlock();
            }
        }
    }

    /**
     * A null or empty list is ignored, so earlier data survives an empty load; otherwise the
     * contents are replaced in place under the list's own lock, and copies already handed out are
     * unaffected.
     */
    public static void setAirQualityList(WeatherData data, ArrayList<GeoLocation> airQualityList) {
        if (airQualityList == null || airQualityList.isEmpty()) {
            return;
        }
        synchronized (data.airQualityList) {
            data.airQualityList.clear();
            data.airQualityList.addAll(airQualityList);
        }
    }

    /**
     * Replaces every preview entry with those of source under the map's lock; unlike
     * setAirQualityList, an empty source clears the map.
     */
    public static void setPreviewMap(WeatherData data, SparseArray<CityWeatherData> source) {
        synchronized (data.previewMap) {
            data.previewMap.clear();
            for (int i = 0; i < source.size(); i++) {
                final int cityId = source.keyAt(i);
                final CityWeatherData cityWeatherData = source.valueAt(i);
                data.previewMap.put(cityId, cityWeatherData);
            }
        }
    }

    /**
     * Builds a comma-separated list of names for the known bits in a fixed order (8, 64, 32, 16,
     * 128, 256, 512), clearing each bit as it is named; any bit left over is unknown and throws
     * when WeatherApiState.initialized is set. For example, 72 gives "DATA_HOURLY_DAILY_WEATHER,
     * DATA_AIR_QUALITY", while 9 leaves 1 behind and throws. Zero returns an empty string. Several
     * callers use it only for this check and ignore the text.
     */
    @NonNull
    public static String describeFlags(int flags) {
        // Kept for the exception message, since flags is changed below.
        final int srcFlags = flags;
        final StringBuilder builder = new StringBuilder();
        if ((flags & 8) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_HOURLY_DAILY_WEATHER");
            flags &= ~8;
        }
        if ((flags & 64) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_AIR_QUALITY");
            flags &= ~64;
        }
        if ((flags & 32) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_WEATHER_ALERT");
            flags &= ~32;
        }
        if ((flags & 16) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_LIFE_INDEX");
            flags &= ~16;
        }
        if ((flags & 128) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_CLOUD_MAP");
            flags &= ~128;
        }
        if ((flags & 256) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_EARTHQUAKE");
            flags &= ~256;
        }
        if ((flags & 512) != 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("DATA_PREVIEW");
            flags &= ~512;
        }
        if (flags != 0 && WeatherApiState.initialized) {
            throw new IllegalArgumentException("flags 中含有不正确的值:" + flags + ", srcFlags=" + srcFlags);
        }
        return builder.toString();
    }

    /**
     * Returns a copy taken under the list's lock, so callers can iterate while applyData replaces
     * the contents.
     */
    public ArrayList<DailyForecast> getDailyList() {
        synchronized (dailyList) {
            return new ArrayList<>(dailyList);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final WeatherData data = (WeatherData) obj;
        return cityData.equals(data.cityData);
    }

    public ArrayList<GeoLocation> getAirQualityList() {
        synchronized (airQualityList) {
            return new ArrayList<>(airQualityList);
        }
    }

    /**
     * Returns the requested bits whose data hasData reports as invalid; bits other than the seven
     * known ones are dropped. With no arguments, all seven are checked (mask 1016). For example,
     * getMissingFlags(8, 64) with valid forecasts but no air quality returns 64.
     */
    public int getMissingFlags(int... flags) {
        int requiredFlags = 0;
        if (flags.length > 0) {
            for (int flag : flags) {
                requiredFlags |= flag;
            }
        } else {
            // 未指定时检查全部数据类型
            requiredFlags = 8 | 64 | 16 | 32 | 128 | 256 | 512;
        }
        int missingFlags = 0;
        if ((requiredFlags & 8) != 0 && !hasData(8)) {
            missingFlags |= 8;
        }
        if ((requiredFlags & 64) != 0 && !hasData(64)) {
            missingFlags |= 64;
        }
        if ((requiredFlags & 16) != 0 && !hasData(16)) {
            missingFlags |= 16;
        }
        if ((requiredFlags & 32) != 0 && !hasData(32)) {
            missingFlags |= 32;
        }
        if ((requiredFlags & 128) != 0 && !hasData(128)) {
            missingFlags |= 128;
        }
        if ((requiredFlags & 256) != 0 && !hasData(256)) {
            missingFlags |= 256;
        }
        if ((requiredFlags & 512) != 0 && !hasData(512)) {
            missingFlags |= 512;
        }
        return missingFlags;
    }

    public ArrayList<HourlyForecast> getHourlyList() {
        synchronized (hourlyList) {
            return new ArrayList<>(hourlyList);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityData);
    }

    /**
     * Returns a copy of the stored TimedResultList's items, or an empty list when nothing is
     * stored or it has no items, so callers never get null.
     */
    public ArrayList<WeatherAlert> getWeatherAlerts() {
        synchronized (alertHolder) {
            final TimedResultList currentAlerts = (TimedResultList) alertHolder.get();
            if (currentAlerts == null || currentAlerts.items == null) {
                return new ArrayList<>();
            }
            return new ArrayList<>(currentAlerts.items);
        }
    }

    /**
     * Reads the data for one flag under that data's lock and passes it, with the current cityData,
     * to the matching provider's isValid after the lock is released, so provider code never runs
     * inside these locks. Any other value, including a combination of bits such as 72, returns
     * false.
     */
    public boolean hasData(int flag) {
        switch (flag) {
        case 8: // DATA_HOURLY_DAILY_WEATHER
            return providers.provider.isValid(cityData, new ForecastPair<>(getHourlyList(), getDailyList()));
        case 16: { // DATA_LIFE_INDEX
            final ArrayList<LifeIndexItem> lifeIndexes;
            synchronized (lifeIndexList) {
                lifeIndexes = new ArrayList<>(lifeIndexList);
            }
            return providers.lifeIndexProvider.isValid(cityData, lifeIndexes);
        }
        case 32: { // DATA_WEATHER_ALERT
            final TimedResultList alerts;
            synchronized (alertHolder) {
                alerts = (TimedResultList) alertHolder.get();
            }
            return providers.alertsProvider.isValid(cityData, alerts);
        }
        case 64: { // DATA_AIR_QUALITY
            final Object airQuality;
            synchronized (airQualityHolder) {
                airQuality = airQualityHolder.get();
            }
            // The holder may still be empty, so isValid can receive null here, as it can for
            // alerts and the cloud map.
            return providers.airQualityProvider.isValid(cityData, (WeatherSnapshot) airQuality);
        }
        case 128: { // DATA_CLOUD_MAP
            final Object cloudMap;
            synchronized (cloudHolder) {
                cloudMap = cloudHolder.get();
            }
            // Flag 128 is judged by hourlyProvider, the same provider refreshCityKeys picks for
            // this flag.
            return providers.hourlyProvider.isValid(cityData, (RecordGroup) cloudMap);
        }
        case 256: // DATA_EARTHQUAKE
            // The earthquake kind is judged on the list held in airQualityList.
            return providers.earthquakeProvider.isValid(cityData, getAirQualityList());
        case 512: // DATA_PREVIEW
            final SparseArray<CityWeatherData> previewMap;
            synchronized (this.previewMap) {
                // SparseArray.clone makes a shallow copy, so the provider sees the same
                // CityWeatherData objects.
                previewMap = this.previewMap.clone();
            }
            return providers.minuteProvider.isValid(cityData, previewMap);
        }
        return false;
    }

    /**
     * Records the removal time, which updateWeatherData uses to mark later tasks as inactive. When
     * WeatherApiState.initialized is set, it also schedules a check ten seconds later on the main
     * thread that shows a long toast naming the city if any UpdateCallback is still registered.
     */
    public void markRemoved() {
        this.removeTime = System.currentTimeMillis();
        if (WeatherApiState.initialized) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!callbacks.isEmpty()) {
                        Toast.makeText(WeatherApiState.context, "WeatherData已泄漏：" + cityData.name, Toast.LENGTH_LONG).show();
                        new IllegalStateException("WeatherData(" + cityData.name + ")对象已经被移除、UI层应当移除注册的监听。removeTime=" + new Date(removeTime) + ", mUpdateDataCallback=" + callbacks);
                    }
                }
            }, 10_000);
        }
    }

    /**
     * Merges the bits of upflags into flags, validates the result through describeFlags, and
     * submits one task per set bit to WeatherApiState.fetchLock, in the order 8, 64, 32, 16, 128,
     * 256, 512. For example, updateWeatherData(new int[]{16}, 8) submits the task for 8 and then
     * the one for 16. On a removed instance, a toast task is also posted to the main thread when
     * initialized.
     */
    public void updateWeatherData(int[] upflags, final int flags) {
        int f = flags;
        if (removeTime != 0 && WeatherApiState.initialized) {
            new IllegalStateException("在已经移除的WeatherData(" + cityData.name + ")实例上调用updateWeatherData(), removeTime=" + new Date(removeTime));
            new Handler(Looper.getMainLooper()).post(new ExpiredDataToast(this));
        }
        if (upflags.length > 0) {
            for (int upflag : upflags) {
                f |= upflag;
            }
        }
        if (WeatherApiState.initialized) {
            // 校验 flags，不合法时抛出异常
            describeFlags(f);
        }
        // Read once, so every task from this call sees the same value even if markRemoved runs
        // meanwhile.
        boolean activeCall = removeTime == 0;
        if ((f & 8) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AqiNotifyTaskL(this, activeCall));
        }
        if ((f & 64) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AqiNotifyTaskM(this, activeCall));
        }
        if ((f & 32) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AqiNotifyTaskN(this, activeCall));
        }
        if ((f & 16) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AqiNotifyTaskO(this, activeCall));
        }
        if ((f & 128) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AqiNotifyTaskP(this, activeCall));
        }
        if ((f & 256) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AirQualityNotifyTask(this, activeCall));
        }
        if ((f & 512) != 0) {
            WeatherApiState.fetchLock.submitAndWatch(new AirQualityDetailNotifyTask(this, activeCall));
        }
    }

    @Override
    @NonNull
    public String toString() {
        return cityData.cityId + "-" + cityData.name;
    }

    public interface UpdateCallback {
        void onDataChanged(int flag, boolean updatedByServer);

        void onDataRemoved(int flag);
    }

    /**
     * Drives the refresh of one data kind: it lets only one update run at a time with its own
     * updateLock, reports progress through statusLiveData, and returns the status to 0 two seconds
     * after each attempt. Its flag selects both the provider and the storage in WeatherData.
     */
    public static final class UpdateHelper {

        /**
         * Held around refreshCityKeys when update runs a network refresh.
         */
        public final Object lock = new Object();
        public final ReentrantLock updateLock = new ReentrantLock();
        // 更新状态：0 空闲，1 更新中，3 加载后数据有效，4 数据仍然无效，5 数据原本有效
        public final MutableLiveData<Integer> statusLiveData;
        public final int flag;
        public final WeatherData weatherData;
        public final Handler handler;
        /**
         * Posts status 0; it is cancelled at the start of each update and re-posted two seconds
         * after each one ends, so the final status stays visible that long.
         */
        public final Runnable resetTask;
        /**
         * Time of the last network attempt that ended with invalid data; used to shorten the pause
         * before the next one.
         */
        public long lastUpdateTime;

        public UpdateHelper(WeatherData weatherData, int flag) {
            this.statusLiveData = new MutableLiveData<>();
            this.handler = new Handler(Looper.getMainLooper());
            this.resetTask = new Runnable() {
                @Override
                public void run() {
                    statusLiveData.postValue(0);
                }
            };
            this.weatherData = weatherData;
            this.flag = flag;
            // postValue is used because helpers are built off the main thread; LiveData delivers
            // the value on the main thread.
            this.statusLiveData.postValue(0);
        }

        /**
         * Runs one update attempt for this helper's kind on the calling thread, which may block
         * for seconds. If the data is already valid, it waits a second, reports 5 and notifies
         * through scheduleUpdate. Otherwise it may refresh city keys (network only), loads through
         * applyData, and then reports 3 with scheduleUpdate if the data became valid, or 4 with
         * scheduleCachedUpdate if not. A concurrent call on the same helper returns at once and
         * does nothing.
         */
        public static void update(final UpdateHelper helper, final boolean networkData) {
            // 同一个时刻，只允许发起一起更新
            if (helper.updateLock.tryLock()) {
                try {
                    // Cancelling the pending reset keeps an earlier attempt's two-second timer
                    // from overwriting the 1 posted next.
                    helper.handler.removeCallbacks(helper.resetTask);
                    helper.statusLiveData.postValue(1);
                    if (helper.weatherData.hasData(helper.flag)) {
                        // 保证用户能够看到更新状态
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignore) {
                        }
                        helper.statusLiveData.postValue(5);
                        scheduleUpdate(helper.flag, helper.weatherData);
                        return;
                    }
                    boolean hasChanged = false;
                    if (networkData) {
                        synchronized (helper.lock) {
                            // True when the provider needs no refresh or the refresh left it
                            // satisfied; only then is a network load attempted below.
                            hasChanged = helper.refreshCityKeys();
                        }
                    }
                    // A network request whose key refresh failed falls back to fetch, the same
                    // path as a non-network update.
                    helper.applyData(networkData && hasChanged);
                    // 这种消息主要用户用户通知监听者。监听者可能在用户界面上显示更新中的界面。
                    // 如果数据加载的速度过快，则监听者可能晾在那里无法响应，这里特意等待一段时间来规避
                    if (helper.weatherData.hasData(helper.flag)) {
                        helper.statusLiveData.postValue(3);
                        scheduleUpdate(helper.flag, helper.weatherData);
                    } else {
                        if (networkData) {
                            // 目标和上次执行加载的时机至少间隔 10 秒，以此减少请求发送次数
                            long now = System.currentTimeMillis();
                            long pauseTime = 10_000;
                            // When the previous attempt is under ten seconds old, the sleep is cut
                            // to the time left; for example, an attempt 4,000 ms after the last
                            // one sleeps 6,000 ms.
                            if (now < (helper.lastUpdateTime + pauseTime)) {
                                final long diff = helper.lastUpdateTime + pauseTime - now;
                                if (diff < 0) {
                                    pauseTime = 0;
                                } else if (diff <= pauseTime) {
                                    pauseTime = diff;
                                }
                            }
                            // Updated before sleeping, so the next attempt measures from the start
                            // of this pause.
                            helper.lastUpdateTime = now;
                            if (pauseTime > 0) {
                                try {
                                    Thread.sleep(pauseTime);
                                } catch (InterruptedException ignore) {
                                }
                            }
                        }
                        helper.statusLiveData.postValue(4);
                        // networkData is passed as cachedData, so bits from network attempts land
                        // in pendingCachedFlags and the rest land in pendingNetworkFlags.
                        scheduleCachedUpdate(helper.flag, helper.weatherData, networkData);
                    }
                } finally {
                    // Runs even when the data was already valid or a load throws, so the status
                    // always returns to 0 two seconds later and the lock is always released.
                    helper.handler.removeCallbacks(helper.resetTask);
                    helper.handler.postDelayed(helper.resetTask, 2000);
                    helper.updateLock.unlock();
                }
            }
        }

        /**
         * Picks the provider for this flag (unknown flags use the forecast provider). If that
         * provider reports that cityData needs a refresh, it collects key parameters from it and
         * writes them into a new cityData through CityDataUpdater.applyCityKeys. Returns whether
         * the provider is satisfied afterwards; when addParams adds nothing, cityData is left
         * unchanged and not saved.
         */
        public boolean refreshCityKeys() {
            final DataProviders.Provider2 provider;
            switch (flag) {
                case 16:
                    provider = weatherData.providers.lifeIndexProvider;
                    break;
                case 32:
                    provider = weatherData.providers.alertsProvider;
                    break;
                case 64:
                    provider = weatherData.providers.airQualityProvider;
                    break;
                case 128:
                    provider = weatherData.providers.hourlyProvider;
                    break;
                case 256:
                    provider = weatherData.providers.earthquakeProvider;
                    break;
                case 512:
                    provider = weatherData.providers.minuteProvider;
                    break;
                case 8:
                default:
                    provider = weatherData.providers.provider;
                    break;
            }
            if (!provider.needsRefresh(weatherData.cityData)) {
                return true;
            }
            final HashMap<String, String> cityKeys = new HashMap<>();
            provider.addParams(weatherData.cityData, cityKeys);
            weatherData.cityUpdater.applyCityKeys(cityKeys);
            // Re-checked against the replaced cityData, since applyCityKeys swaps the field.
            return !provider.needsRefresh(weatherData.cityData);
        }

        /**
         * Gets data for this flag with the provider's load when networkData is true and with fetch
         * otherwise, casts it to the kind's type and stores it. Null or empty results leave life
         * indexes, air quality, earthquake locations and forecasts untouched, while alerts are
         * stored even when null and the preview map is replaced even by an empty result.
         */
        public void applyData(boolean networkData) {
            switch (flag) {
            case 16:
                ArrayList<LifeIndexItem> data;
                if (networkData) {
                    data = weatherData.providers.lifeIndexProvider.load(weatherData.cityData);
                } else {
                    data = weatherData.providers.lifeIndexProvider.fetch(weatherData.cityData);
                }
                if (data != null && !data.isEmpty()) {
                    synchronized (weatherData.lifeIndexList) {
                        weatherData.lifeIndexList.clear();
                        weatherData.lifeIndexList.addAll(data);
                    }
                }
                break;
            case 32:
                TimedResultList data2;
                if (networkData) {
                    data2 = (TimedResultList) weatherData.providers.alertsProvider.load(weatherData.cityData);
                } else {
                    data2 = (TimedResultList) weatherData.providers.alertsProvider.fetch(weatherData.cityData);
                }
                synchronized (weatherData.alertHolder) {
                    weatherData.alertHolder.set(data2);
                }
                break;
            case 64:
                WeatherSnapshot data4;
                if (networkData) {
                    data4 = (WeatherSnapshot) weatherData.providers.airQualityProvider.load(weatherData.cityData);
                } else {
                    data4 = (WeatherSnapshot) weatherData.providers.airQualityProvider.fetch(weatherData.cityData);
                }
                if (data4 != null) {
                    synchronized (weatherData.airQualityHolder) {
                        weatherData.airQualityHolder.set(data4);
                    }
                }
                break;
            case 128:
                // 已经直接由地图组件从网络下载和更新
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("DATA_CLOUD_MAP数据目前应当已经处于弃用状态");
                }
                break;
            case 256:
                ArrayList<GeoLocation> data6;
                if (networkData) {
                    data6 = weatherData.providers.earthquakeProvider.load(weatherData.cityData);
                } else {
                    data6 = weatherData.providers.earthquakeProvider.fetch(weatherData.cityData);
                }
                // Stored in airQualityList; setAirQualityList ignores a null or empty result.
                setAirQualityList(weatherData, data6);
                break;
            case 512:
                SparseArray<CityWeatherData> data7;
                if (networkData) {
                    data7 = (SparseArray<CityWeatherData>) weatherData.providers.minuteProvider.load(weatherData.cityData);
                } else {
                    data7 = (SparseArray<CityWeatherData>) weatherData.providers.minuteProvider.fetch(weatherData.cityData);
                }
                WeatherData.setPreviewMap(weatherData, data7);
                break;
            case 8:
                ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> data8;
                if (networkData) {
                    data8 = (ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) weatherData.providers.provider.load(weatherData.cityData);
                } else {
                    data8 = (ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) weatherData.providers.provider.fetch(weatherData.cityData);
                }
                // data8 is dereferenced without a check, so the forecast provider's load and fetch
                // must return a pair. Each half is applied separately, so a pair with only hourly
                // data keeps the old daily list.
                final ArrayList<HourlyForecast> hourlies = data8.first;
                if (hourlies != null && !hourlies.isEmpty()) {
                    synchronized (weatherData.hourlyList) {
                        weatherData.hourlyList.clear();
                        weatherData.hourlyList.addAll(hourlies);
                    }
                }
                final ArrayList<DailyForecast> dailies = data8.second;
                if (dailies != null && !dailies.isEmpty()) {
                    synchronized (weatherData.dailyList) {
                        weatherData.dailyList.clear();
                        weatherData.dailyList.addAll(dailies);
                    }
                }
                break;
            // Reached for flags outside the seven kinds; it throws only when
            // WeatherApiState.initialized is set and otherwise stores nothing.
            default:
                if (WeatherApiState.initialized) {
                    throw new IllegalArgumentException("WeatherData.UpdateHelper 传入了不合法的flag:" + flag + ", parse=" + describeFlags(flag));
                }
                break;
            }
        }
    }

    /**
     * Read-only helpers over copies of the WeatherData lists; they choose current and upcoming
     * items by their Expirable staleness and pick the alert or nearby location to show.
     */
    public static final class DataSelector {

        public final WeatherData weatherData;

        public DataSelector(WeatherData weatherData) {
            this.weatherData = weatherData;
        }

        /**
         * Returns up to expectedCount items, preferring non-stale ones and, when too few remain,
         * prepending the items just before the first valid one. For example, with five items whose
         * first two are stale and expectedCount 4, filterValid gives items 2 to 4, start is 2, and
         * item 1 is prepended, giving items 1 to 4. With no valid items, start is the list size,
         * so the last expectedCount items are returned.
         */
        public static ArrayList selectWithFallback(ArrayList source, int expectedCount) {
            if (source.isEmpty()) {
                return new ArrayList<>(0);
            }
            final ArrayList valids = filterValid(source, expectedCount);
            if (valids.size() >= expectedCount) {
                return valids;
            }
            // indexOf relies on the items' equals, so with equal duplicates it finds the first
            // one.
            final int start = valids.isEmpty() ? source.size() : source.indexOf(valids.get(0));
            final LinkedList fallbacks = new LinkedList<>(valids);
            for (int i = start - 1; i >= 0 && i < source.size() && fallbacks.size() < expectedCount; i--) {
                fallbacks.add(0, source.get(i));
            }
            return new ArrayList<>(fallbacks);
        }

        /**
         * Returns the non-stale items in their original order, stopping once expectedCount are
         * collected; an expectedCount of 0 or less never matches the size check, so every valid
         * item is kept. A stale last item makes it return an empty list without scanning the rest.
         * Items must implement Expirable, or the casts throw.
         */
        public static ArrayList filterValid(ArrayList source, int expectedCount) {
            if (source.isEmpty() || ((Expirable) source.get(source.size() - 1)).isStale()) {
                return new ArrayList<>(0);
            }
            ArrayList valids = null;
            for (int j = 0; j < source.size(); j++) {
                final Expirable item = (Expirable) source.get(j);
                if (!item.isStale()) {
                    if (valids == null) {
                        // Sized for the most items that could remain from index j on.
                        valids = new ArrayList<>(source.size() - j);
                    }
                    valids.add(item);
                    if (valids.size() == expectedCount) {
                        break;
                    }
                }
            }
            return valids == null ? new ArrayList<>(0) : valids;
        }

        /**
         * Returns the first non-stale daily item, or null if none is left.
         */
        public DailyForecast getCurrentDaily() {
            final ArrayList<DailyForecast> currentDailys = getDailyForecasts(1);
            return currentDailys.isEmpty() ? null : currentDailys.get(0);
        }

        public HourlyForecast getCurrentHourly() {
            final ArrayList<HourlyForecast> currentHours = getHourlyForecasts(1);
            return currentHours.isEmpty() ? null : currentHours.get(0);
        }

        /**
         * Only the first vararg is used; with no argument the limit is 0, which filterValid treats
         * as no limit.
         */
        public ArrayList<DailyForecast> getDailyForecasts(final int... maxItemCount) {
            final int maxItem = maxItemCount.length == 0 ? 0 : maxItemCount[0];
            final ArrayList<DailyForecast> allDailys = weatherData.getDailyList();
            return filterValid(allDailys, maxItem);
        }

        public ArrayList<HourlyForecast> getHourlyForecasts(final int... maxItemCount) {
            final int maxItem = maxItemCount.length == 0 ? 0 : maxItemCount[0];
            final ArrayList<HourlyForecast> allHours = weatherData.getHourlyList();
            return filterValid(allHours, maxItem);
        }

        /**
         * Returns the current alert if findCurrentAlert finds one. Otherwise it returns the
         * closest GeoLocation whose radius is at least 4.5, whose populationRank plus one day is
         * later than now, and whose distanceTo the city is under 700,000, or null. The return type
         * is Object because it can be either a WeatherAlert or a GeoLocation.
         */
        public Object findNearestLocation() {
            final WeatherAlert currentAlert = findCurrentAlert();
            if (currentAlert != null) {
                return currentAlert;
            }
            final ArrayList<GeoLocation> airQualityList = weatherData.getAirQualityList();
            final long now = System.currentTimeMillis();
            double minDistance = Double.MAX_VALUE;
            GeoLocation nearest = null;
            for (final GeoLocation quake : airQualityList) {
                if (quake.radius >= 4.5 && (quake.populationRank + DateUtils.DAY_IN_MILLIS) > now) {
                    final double distance = quake.distanceTo(weatherData.cityData);
                    // Strict less-than keeps the earlier entry when two are equally distant.
                    if (distance < 700_000 && distance < minDistance) {
                        nearest = quake;
                        minDistance = distance;
                    }
                }
            }
            return nearest;
        }

        /**
         * Picks one alert in three passes, each in list order: the first whose endTime is still
         * ahead, else the first whose startTime is ahead, else the first whose timestamp is under
         * six hours old. For example, with every endTime past, an alert timestamped two hours ago
         * still wins the third pass; null comes back only when all three passes fail.
         */
        public WeatherAlert findCurrentAlert() {
            final long now = System.currentTimeMillis();
            final ArrayList<WeatherAlert> data = weatherData.getWeatherAlerts();
            for (int i = 0; i < data.size(); i++) {
                final WeatherAlert item = data.get(i);
                if (item.endTime > now) {
                    return item;
                }
            }
            for (int i = 0; i < data.size(); i++) {
                final WeatherAlert item = data.get(i);
                if (item.startTime > now) {
                    return item;
                }
            }
            for (int i = 0; i < data.size(); i++) {
                final WeatherAlert item = data.get(i);
                if ((item.timestamp + DateUtils.HOUR_IN_MILLIS * 6) > now) {
                    return item;
                }
            }
            return null;
        }

        /**
         * An Expirable value placed at a chosen time between two hourly forecasts, with hi and lo
         * interpolated linearly; equality and the hash cover kind, sourceId, timestamp and both
         * values, but not sourceTime.
         */
        public static final class InterpolatedItem implements Expirable {

            public final int kind;
            public final int sourceId;
            public final long timestamp;
            public final long sourceTime;
            public final double valueA;
            public final double valueB;
            public final int hash;

            public InterpolatedItem(final HourlyForecast item1, final HourlyForecast item2, final long atTimestamp, final int itemKind) {
                this.kind = itemKind;
                this.sourceId = item1.code;
                this.timestamp = atTimestamp;
                this.sourceTime = item1.timestamp;
                final double h1 = item1.hi;
                final double h2 = item2.hi;
                // Fraction of an hour since item1: for item1.hi 10, item2.hi 14 and a time 30
                // minutes after item1, factor is 0.5 and valueA is 12. item2's timestamp is not
                // used, so item2 is treated as one hour after item1, and a time outside that hour
                // extrapolates.
                final double factor = (double) (((float) (atTimestamp - this.sourceTime)) / DateUtils.HOUR_IN_MILLIS);
                this.valueA = (h2 - h1) * factor + h1;
                final double l1 = item1.lo;
                final double l2 = item2.lo;
                this.valueB = (l2 - l1) * factor + l1;
                // Computed once; all fields are final, so it stays consistent with equals.
                this.hash = Objects.hash(this.kind, this.sourceId, this.timestamp, this.valueA, this.valueB);
            }

            /**
             * With sourceTime 0, isStale reports this form as stale.
             */
            public InterpolatedItem(final long atTimestamp, final int itemKind) {
                this.timestamp = atTimestamp;
                this.kind = itemKind;
                this.sourceId = 0;
                this.sourceTime = 0;
                this.valueA = 0;
                this.valueB = 0;
                this.hash = Objects.hash(this.kind, this.sourceId, this.timestamp, this.valueA, this.valueB);
            }

            /**
             * Staleness is measured from item1's time, not from timestamp: an item is stale once
             * more than an hour has passed since sourceTime.
             */
            @Override
            public boolean isStale() {
                return System.currentTimeMillis() > (this.sourceTime + DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                final InterpolatedItem that = (InterpolatedItem) obj;
                return kind == that.kind && sourceId == that.sourceId && timestamp == that.timestamp
                    && Double.compare(that.valueA, valueA) == 0 && Double.compare(that.valueB, valueB) == 0;
            }

            @Override
            public int hashCode() {
                return hash;
            }
        }
    }

    /**
     * Changes cityData by building a new CityData from the current one with chosen fields
     * replaced, under lock, so two updates cannot start from the same old value and lose one
     * change, then submits notifyTask to save the result.
     */
    public static final class CityDataUpdater {

        public final WeatherData weatherData;
        public final Object lock = new Object();
        /**
         * Reads weatherData.cityData when it runs, so a task that runs after several updates saves
         * the latest copy; the synchronized run keeps two saves from overlapping.
         */
        public final Runnable notifyTask = new Runnable() {
            @Override
            public synchronized void run() {
                weatherData.dataStore.save(weatherData.cityData);
            }
        };

        public CityDataUpdater(WeatherData weatherData) {
            this.weatherData = weatherData;
        }

        /**
         * flags takes the place of the second constructor argument, the one applyCityKeys fills
         * from locationType; every other field is carried over, and extras are copied.
         */
        public void applyFlags(final int flags) {
            synchronized (lock) {
                final CityData cityData = weatherData.cityData;
                final HashMap<String, String> extras;
                // Copied under the map's own monitor, so the new CityData does not share its
                // extras map with the old one.
                synchronized (cityData.extras) {
                    extras = new HashMap<>(cityData.extras);
                }
                weatherData.cityData = new CityData(cityData.cityId, flags, cityData.displayName, cityData.copyAliases(), cityData.name, cityData.primary,
                    cityData.utcOffset, cityData.timeZoneId, cityData.countryCode, cityData.adminArea, cityData.localizedName,
                    cityData.countryName, cityData.latitude, cityData.longitude, cityData.cityKey, cityData.accuKey, cityData.region,
                    cityData.postalCode, cityData.stateCode, cityData.mapKey, extras);
            }
            WeatherApiState.fetchLock.submitAndWatch(notifyTask);
        }

        /**
         * Each of the five known keys, when present in cityKeys, replaces the field in its
         * position; absent keys keep the old value, and an empty map returns without rebuilding or
         * saving. For example, a map holding only _Accu_CityKey changes accuKey alone.
         */
        public void applyCityKeys(final HashMap<String, String> cityKeys) {
            if (cityKeys.isEmpty()) {
                return;
            }
            synchronized (lock) {
                final CityData cityData = weatherData.cityData;
                final HashMap<String, String> extras;
                synchronized (cityData.extras) {
                    extras = new HashMap<>(cityData.extras);
                }
                weatherData.cityData = new CityData(cityData.cityId, cityData.locationType, cityData.displayName, cityData.copyAliases(), cityData.name,
                    cityData.primary, cityData.utcOffset, cityData.timeZoneId, cityData.countryCode, cityData.adminArea,
                    cityData.localizedName, cityData.countryName, cityData.latitude, cityData.longitude, cityData.cityKey,
                    cityKeys.containsKey("_Accu_CityKey") ? cityKeys.get("_Accu_CityKey") : cityData.accuKey,
                    cityKeys.containsKey("_WorldWeatherOnline_CityKey") ? cityKeys.get("_WorldWeatherOnline_CityKey") : cityData.region,
                    cityKeys.containsKey("_WeatherBit_CityKey") ? cityKeys.get("_WeatherBit_CityKey") : cityData.postalCode,
                    cityKeys.containsKey("_OpenWeather_CityKey") ? cityKeys.get("_OpenWeather_CityKey") : cityData.stateCode,
                    cityKeys.containsKey("_LatLon_CityKey") ? cityKeys.get("_LatLon_CityKey") : cityData.mapKey,
                    extras);
            }
            WeatherApiState.fetchLock.submitAndWatch(notifyTask);
        }
    }
}
