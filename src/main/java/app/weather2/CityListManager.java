/*
 * Keeps the app's in-memory list of cities with their weather and publishes its load state,
 * progress and change events through LiveData. At start, init moves cities out of two older SQLite
 * databases into the repository and then calls reloadCities, which builds a WeatherData for each
 * stored city under `lock`, swaps the result into `cities`, and wakes callers blocked in
 * awaitLoaded. A search is queued as a SearchTask; it waits for the load, picks or allocates an
 * id, stores the city and answers its SearchRequest on the main thread. `cities` is guarded by its
 * own monitor, and `idLock` guards the "newCityId" preference so new ids stay above every id
 * already used. CityLookup holds the text, coordinate and bundled top-city lookups.
 */
package app.weather2;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import android.app.Activity;

import app.weather.ForecastPair;
import app.weather.convert.AccuWeatherMapper;
import app.weather.convert.WwoWeatherParser;
import app.citydata.CityDataEntity;
import app.storage.JsonFileReader;
import i18n.language.SimpleLanguageResolver;
import app.weather.CityData;
import app.weather.http.WeatherApiClient;
import repository.CityRepository;
import app.util.DataProviders;
import app.util.AppUtils;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/* 城市管理器 */
public final class CityListManager {
    /**
     * Marker type for a request's callback. The SearchRequest constructor takes a
     * CitySearchActivityBase.ResolveCallback in this role, and cancel casts it back to that type.
     */
    public interface SearchCallback {
    }

    /**
     * Receivers registered with addListener; notifyListeners calls one of the two methods per
     * listener, depending on its flag.
     */
    public interface CityListListener {
        void onCityWeatherChanged(int action, WeatherData data);

        void onCityListChanged(int action, WeatherData data);
    }

    /**
     * Holds the current source as LiveData. init posts 0 when it has no value yet.
     */
    public static final class SourceStatus {
        public static final MutableLiveData<Integer> source = new MutableLiveData<>();

        /**
         * Returns 0 while no value is set. Because postValue is applied later on the main thread,
         * this can still read 0 just after init.
         */
        public static int currentSource() {
            Integer value = source.getValue();
            return value == null ? 0 : value.intValue();
        }
    }

    /**
     * Type codes: reloadCities posts -1 when loading starts and 1 when it ends, including when it
     * fails; SearchTask posts 2 for a new city and 3 for a replaced one.
     */
    public static final class CityListEvent {
        public final int type;

        public CityListEvent(int type) {
            this.type = type;
        }

        @Override
        public final String toString() {
            switch (type) {
                case 1:
                    return "INIT";
                case 2:
                    return "ADD";
                case 3:
                    return "REPLACE_CITY";
                case 4:
                    return "DELETE";
                case 5:
                    return "SORT";
                case 6:
                    return "EDIT_CITY_INFO";
                default:
                    // For example, the -1 posted while loading prints as "unknown:-1".
                    return AppUtils.newBuilderFromString("unknown:").append(type).toString();
            }
        }
    }

    /**
     * Handle that startSearch returns, shared by the caller and the SearchTask thread. `cancelled`
     * and `completed` are changed only under this object's monitor. `done[0]` signals the end of
     * the request, whether by delivery or by cancel.
     */
    public static final class SearchRequest {
        public final CityInfo city;
        public final SearchCallback callback;
        public WeatherData result;
        public boolean cancelled = false;
        /**
         * A one-element array used as its own monitor, so a waiter can block on `done` without
         * holding the request's monitor. deliver and cancel both set it and call notifyAll.
         */
        public final boolean[] done = new boolean[1];
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set by SearchTask.run before any work starts. From then on cancel returns false.
         */
        public boolean completed = false;

        public SearchRequest(CityInfo city, CitySearchActivityBase.ResolveCallback callback) {
            this.callback = callback;
            this.city = city;
        }

        /**
         * Runs under the request's monitor, so it cannot interleave with cancel. A cancelled
         * request gets no result, no callback and no further wake-up. A null result, which happens
         * when the city had no forecast, is stored and delivered like any other value.
         */
        public static void deliver(SearchRequest request, WeatherData data) {
            synchronized (request) {
                if (!request.cancelled) {
                    request.result = data;
                    if (request.callback != null) {
                        // The callback task is posted to the main looper through the request's own
                        // Handler, so it runs after this method returns.
                        request.handler.post(new SearchCallbackTask(request));
                    }
                    synchronized (request.done) {
                        request.done[0] = true;
                        request.done.notifyAll();
                    }
                }
            }
        }

        /**
         * Fails with false once SearchTask has started. Otherwise it marks the request cancelled
         * so the queued task returns without work, posts the activity cleanup, wakes `done`
         * waiters and returns true. A second call made before the task starts also returns true
         * and posts the cleanup again.
         */
        public final synchronized boolean cancel() {
            if (this.completed) {
                return false;
            }
            this.cancelled = true;
            if (this.callback != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        SearchRequest request = SearchRequest.this;
                        SearchCallback callbackRef = request.callback;
                        CityInfo requestCity = request.city;
                        CitySearchActivityBase.ResolveCallback activityCallback = (CitySearchActivityBase.ResolveCallback) callbackRef;
                        // Cleanup is skipped when the activity is finishing. Pending state is
                        // cleared only while pendingCity is still this request's city (compared by
                        // identity), so a newer search started in the meantime is left alone.
                        if (!((Activity) activityCallback.this$0).isFinishing()) {
                            CitySearchActivityBase base = activityCallback.this$0;
                            if (base.pendingCity == requestCity) {
                                base.dismissProgress();
                                CitySearchActivityBase base1 = activityCallback.this$0;
                                base1.pendingCity = null;
                                base1.pendingRequest = null;
                            }
                        }
                    }
                });
            }
            synchronized (this.done) {
                this.done[0] = true;
                this.done.notifyAll();
                return true;
            }
        }
    }

    /**
     * Moves cities out of two older databases. For each source, isDone is true once the database
     * file is gone, list reads its rows, deleteCity removes one migrated row, and deleteDatabase
     * removes the file. Each source's methods are synchronized on that source instance.
     */
    public static final class CityMigration {
        public static final AccuMigrationSource accuSource = new AccuMigrationSource();
        public static final WorldMigrationSource worldSource = new WorldMigrationSource();

        public static final class AccuMigrationSource implements MigrationSource {
            /**
             * Created lazily with WeatherApiState.context, so that context must be set before the
             * first call.
             */
            public AccuWeatherDbHelper helper;

            @Override
            public final synchronized void deleteCity(int cityId) {
                if (this.helper == null) {
                    this.helper = new AccuWeatherDbHelper(WeatherApiState.context);
                }
                // The database is closed at the end of every call and reopened through the helper
                // on the next one.
                SQLiteDatabase db = this.helper.getWritableDatabase();
                SQLiteStatement statement = db.compileStatement(
                        "DELETE FROM `CityEntity` WHERE cityId = (" + cityId + ")");
                // An exception during the delete is swallowed: the transaction ends without
                // success, so the row stays in place.
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception ignore) {
                } finally {
                    statement.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public final synchronized boolean isDone() {
                // The source counts as migrated once its database file no longer exists.
                // deleteDatabase is what makes this true.
                return !WeatherApiState.context.getDatabasePath("database.fenvaro.accuweather.190823").exists();
            }

            @Override
            public final synchronized ArrayList<MigrationCity> list() {
                if (this.helper == null) {
                    this.helper = new AccuWeatherDbHelper(WeatherApiState.context);
                }
                SQLiteDatabase db = this.helper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    // Only non-placeholder rows are asked for, and the loop below checks the same
                    // column again for each row.
                    cursor = db.rawQuery("SELECT * FROM CityEntity WHERE CityEntity.isCityPlaceHolder IS 0", new String[0]);
                    // A null return makes migrate log a failure and keep the old database.
                    if (cursor == null) {
                        return null;
                    }
                    // columnIndex throws when a column is missing. The catch below handles that
                    // like any other read error.
                    int idIdx = columnIndex(cursor, "cityId");
                    int locatedIdx = columnIndex(cursor, "isLocatedCity");
                    int placeHolderIdx = columnIndex(cursor, "isCityPlaceHolder");
                    int sortIdx = columnIndex(cursor, "sort");
                    int cityKeyIdx = columnIndex(cursor, "cityKey");
                    int cityNameIdx = columnIndex(cursor, "cityLocalizedName");
                    int cityEnIdx = columnIndex(cursor, "cityEnglishName");
                    int latIdx = columnIndex(cursor, "cityLatitude");
                    int lonIdx = columnIndex(cursor, "cityLongitude");
                    int regionLocalIdx = columnIndex(cursor, "regionLocalizedName");
                    int regionEnIdx = columnIndex(cursor, "regionEnglishName");
                    int countryCodeIdx = columnIndex(cursor, "countryId");
                    int countryLocalIdx = columnIndex(cursor, "countryLocalizedName");
                    int countryEnIdx = columnIndex(cursor, "countryEnglishName");
                    int adminLocalIdx = columnIndex(cursor, "adminLocalizedName");
                    int adminEnIdx = columnIndex(cursor, "adminEnglishName");
                    int tzIdx = columnIndex(cursor, "timezoneName");
                    int offsetIdx = columnIndex(cursor, "timezoneGmtOffset");
                    ArrayList<MigrationCity> result = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(placeHolderIdx) == 0) {
                            MigrationCity item = new MigrationCity();
                            item.cityId = cursor.getInt(idIdx);
                            item.located = cursor.getInt(locatedIdx) != 0;
                            item.sort = cursor.getInt(sortIdx);
                            item.city = new CityInfo();
                            // The localized name is preferred, and the English one is used when it
                            // is null or empty. The same rule applies to admin area, country name
                            // and region name, but not to the country code.
                            item.city.name = cursor.getString(cityNameIdx);
                            if (TextUtils.isEmpty(item.city.name)) {
                                item.city.name = cursor.getString(cityEnIdx);
                            }
                            item.city.adminArea = cursor.getString(adminLocalIdx);
                            if (TextUtils.isEmpty(item.city.adminArea)) {
                                item.city.adminArea = cursor.getString(adminEnIdx);
                            }
                            item.city.countryName = cursor.getString(countryLocalIdx);
                            if (TextUtils.isEmpty(item.city.countryName)) {
                                item.city.countryName = cursor.getString(countryEnIdx);
                            }
                            item.city.countryCode = cursor.getString(countryCodeIdx);
                            item.city.regionName = cursor.getString(regionLocalIdx);
                            if (TextUtils.isEmpty(item.city.regionName)) {
                                item.city.regionName = cursor.getString(regionEnIdx);
                            }
                            item.city.utcOffset = cursor.getDouble(offsetIdx);
                            item.city.timeZoneId = cursor.getString(tzIdx);
                            item.city.latitude = cursor.getDouble(latIdx);
                            item.city.longitude = cursor.getDouble(lonIdx);
                            item.city.cityKey = cursor.getString(cityKeyIdx);
                            // This source's city key also serves as accuKey.
                            item.city.accuKey = item.city.cityKey;
                            result.add(item);
                        }
                    }
                    return result;
                } catch (Exception ex) {
                    // Once the app is initialized, a read failure is rethrown as
                    // IllegalStateException. Before that, it returns null, so migrate leaves the
                    // database for a later run. The finally block closes the cursor and the
                    // database on every path.
                    if (WeatherApiState.initialized) {
                        throw new IllegalStateException("升级数据库失败", ex);
                    }
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
            }

            @Override
            public final synchronized void deleteDatabase() {
                if (this.helper != null) {
                    this.helper.close();
                }
                WeatherApiState.context.getDatabasePath("database.fenvaro.accuweather.190823").delete();
            }
        }

        /**
         * Unlike the other source, this one reads every row, keys deletes by cityEntityId, and
         * opens the database for writing. It returns null on any error instead of throwing. It
         * also has no time zone id or accuKey.
         */
        public static final class WorldMigrationSource implements MigrationSource {
            public WorldWeatherOnlineDbHelper helper;

            @Override
            public final synchronized void deleteCity(int cityId) {
                if (this.helper == null) {
                    this.helper = new WorldWeatherOnlineDbHelper(WeatherApiState.context);
                }
                SQLiteDatabase db = this.helper.getWritableDatabase();
                SQLiteStatement statement = db.compileStatement(
                        "DELETE FROM `CityEntity` WHERE cityEntityId = (" + cityId + ")");
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } catch (Exception ignore) {
                } finally {
                    statement.close();
                    db.endTransaction();
                    db.close();
                }
            }

            @Override
            public final synchronized boolean isDone() {
                return !WeatherApiState.context.getDatabasePath("database.fenvaro.worldweatheroline.200803").exists();
            }

            @Override
            public final synchronized ArrayList<MigrationCity> list() {
                if (this.helper == null) {
                    this.helper = new WorldWeatherOnlineDbHelper(WeatherApiState.context);
                }
                SQLiteDatabase db = this.helper.getWritableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT * FROM CityEntity", new String[0]);
                    if (cursor != null) {
                        int idIdx = columnIndex(cursor, "cityEntityId");
                        int latIdx = columnIndex(cursor, "lat");
                        int lonIdx = columnIndex(cursor, "lon");
                        int locatedIdx = columnIndex(cursor, "isLocatedCity");
                        int sortIdx = columnIndex(cursor, "sort");
                        int nameIdx = columnIndex(cursor, "cityNameRenamed");
                        int originNameIdx = columnIndex(cursor, "cityNameOrigin");
                        int countryIdx = columnIndex(cursor, "cityCountryName");
                        int regionIdx = columnIndex(cursor, "cityRegionName");
                        int offsetIdx = columnIndex(cursor, "utcOffset");
                        // The list is sized to the cursor's row count up front.
                        ArrayList<MigrationCity> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            MigrationCity item = new MigrationCity();
                            item.cityId = cursor.getInt(idIdx);
                            item.located = cursor.getInt(locatedIdx) != 0;
                            item.sort = cursor.getInt(sortIdx);
                            item.city = new CityInfo();
                            // The renamed name is preferred; the original name is used when it is
                            // null or empty.
                            item.city.name = cursor.getString(nameIdx);
                            if (TextUtils.isEmpty(item.city.name)) {
                                item.city.name = cursor.getString(originNameIdx);
                            }
                            item.city.countryName = cursor.getString(countryIdx);
                            // The table has only a country name, so that name is also used as the
                            // country code.
                            item.city.countryCode = item.city.countryName;
                            item.city.regionName = cursor.getString(regionIdx);
                            item.city.utcOffset = cursor.getDouble(offsetIdx);
                            item.city.latitude = cursor.getDouble(latIdx);
                            item.city.longitude = cursor.getDouble(lonIdx);
                            // The key is built from coordinates rounded to three decimals, with
                            // Locale.US so the decimal mark is a dot. For example, 31.23049 and
                            // 121.4737 give "migrate-31.230-121.474".
                            item.city.cityKey = "migrate-" + String.format(
                                    Locale.US, "%.3f-%.3f", item.city.latitude, item.city.longitude);
                            item.city.accuKey = null;
                            result.add(item);
                        }
                        return result;
                    }
                    return null;
                } catch (Exception ignore) {
                    return null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
            }

            @Override
            public final synchronized void deleteDatabase() {
                if (this.helper != null) {
                    this.helper.close();
                }
                WeatherApiState.context.getDatabasePath("database.fenvaro.worldweatheroline.200803").delete();
            }
        }

        /**
         * Tries the plain name first, then the same name wrapped in backquotes. If neither is
         * found, getColumnIndexOrThrow throws IllegalArgumentException.
         */
        public static int columnIndex(Cursor cursor, String columnName) {
            int index = cursor.getColumnIndex(columnName);
            return index >= 0 ? index : cursor.getColumnIndexOrThrow("`" + columnName + "`");
        }

        /**
         * Does nothing for a source that is already done. When the list is null, a failure event
         * is logged only if aqiListener is set, and the old database is kept so the next start
         * retries. Otherwise each record keeps its original id and sort in the repository.
         */
        public static void migrate(MigrationSource source, String sourceName) {
            if (!source.isDone()) {
                SharedPreferences prefs;
                ArrayList<MigrationCity> records = source.list();
                if (records == null) {
                    if (WeatherApiState.aqiListener != null) {
                        WeatherAppBase.AnalyticsLogger.logEvent("WeatherDataMigrate", sourceName, "MigrateFailed");
                    }
                    return;
                }

                for (MigrationCity record : records) {
                    int candidateId = record.cityId;
                    // The stored next id is raised above each migrated id, so allocateCityId will
                    // not hand it out again. For example, with newCityId 5 and record id 7 it
                    // becomes 8; record id 3 leaves it at 5.
                    synchronized (CityListManager.idLock) {
                        prefs = WeatherApiState.getPrefs();
                        if (prefs.getInt("newCityId", 1) <= candidateId) {
                            prefs.edit().putInt("newCityId", candidateId + 1).apply();
                        }
                    }

                    // The display name is set to the city name; aliases and extras start out null.
                    CityData cityData = new CityData(record.cityId, record.sort, record.city.name, null, record.city.name, record.located, record.city.utcOffset, record.city.timeZoneId, record.city.countryCode, record.city.adminArea, record.city.regionName, record.city.countryName, record.city.latitude, record.city.longitude, record.city.cityKey, record.city.accuKey, record.city.region, record.city.postalCode, record.city.stateCode, record.city.mapKey, null);
                    // The record is inserted before its old row is deleted. If the process stops
                    // between the two steps, the row is still listed at the next start.
                    CityListManager.repository.database.cityDao().insert(new CityDataEntity(cityData));
                    source.deleteCity(record.cityId);
                    String cityName = record.city.name;
                }

                // Reached only after every record has been handled. Deleting the file makes isDone
                // true.
                source.deleteDatabase();
                if (WeatherApiState.aqiListener != null) {
                    WeatherAppBase.AnalyticsLogger.logEvent("WeatherDataMigrate", sourceName, "MigrateSucceed");
                }
            }
        }

        public interface MigrationSource {
            void deleteCity(int cityId);

            boolean isDone();

            ArrayList<MigrationCity> list();

            void deleteDatabase();
        }

        /**
         * One row read from an old database. cityId is the id that the city keeps in the new
         * store.
         */
        public static final class MigrationCity {
            public int cityId;
            public boolean located;
            public int sort;
            public CityInfo city;

            @Override
            public final String toString() {
                // Prints as "unit:" followed by the id, "-" and the city name. It needs `city` to
                // be set.
                return AppUtils.newBuilderFromString("unit:").append(this.cityId).append("-").append(this.city.name).toString();
            }
        }
    }

    public static final class CityLookup {
        /**
         * A process-wide cache guarded by its own monitor. getTopCityList stores its sorted list
         * here under the key "TopCityList".
         */
        public static final HashMap<String, ArrayList<CityInfo>> sessionCityCache = new HashMap<>();

        /**
         * Returns null when there is no response or the body cannot be parsed. Otherwise every
         * bean is mapped to a CityInfo.
         */
        public static ArrayList searchCities(String query, String localeHeader, boolean requireHttps) {
            // The start time is used only for the wait-time log below.
            long start = System.currentTimeMillis();
            String base = WeatherApiClient.getHostUrl(requireHttps);
            WeatherApiClient.QueryBuilder params = new WeatherApiClient.QueryBuilder();
            WeatherApiClient.QueryBuilder.addParam(params, "lang", localeHeader);
            WeatherApiClient.QueryBuilder.addParam(params, "query", query);
            // The request goes to the host's search path, with the lang and query parameters built
            // into its query string.
            WeatherApiClient.ClosingInputStream response = WeatherApiClient.fetchStream(base + "/accuweather/search?" + WeatherApiClient.QueryBuilder.build(params));
            if (response != null) {
                ArrayList locations = (ArrayList) new JsonFileReader<>(new CityListTypeToken()).readStream(response);
                WeatherApiState.logWaitTime("Accu.Search", start);
                // The request counts as a success when the body parsed into a list.
                WeatherApiState.logProxyUpdate("Accu.Search", locations != null);
                if (locations != null) {
                    ArrayList<CityInfo> results = new ArrayList<>();
                    for (_JsonCityBean location : (ArrayList<_JsonCityBean>) locations) {
                        results.add(AccuWeatherMapper.toCity(location));
                    }
                    return results;
                }
            }
            return null;
        }

        /**
         * Refuses to run on the main thread, but only once initialized. The first successful parse
         * is cached, and later calls return that same list instance. When parsing fails, nothing
         * is cached and a new empty list is returned, so the next call reads the resource again.
         */
        public static ArrayList<CityInfo> getTopCityList() {
            if (WeatherApiState.initialized && Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalThreadStateException("不得在主线程调用 getTopCityList()");
            }
            synchronized (sessionCityCache) {
                ArrayList<CityInfo> cached = sessionCityCache.get("TopCityList");
                if (cached != null) {
                    return cached;
                }
            }

            // The raw resource is read with the application context's resources.
            InputStream input = WeatherApiState.context.getResources().openRawResource(CityListResourceIds.top_city_list);
            ArrayList records = (ArrayList) new JsonFileReader<>(new TypeToken<ArrayList<_JsonLocalTopCityBean>>() {
            }).readStream(input);

            ArrayList<CityInfo> cities;
            if (records == null) {
                cities = null;
            } else {
                cities = new ArrayList<>();
                for (_JsonLocalTopCityBean record : (ArrayList<_JsonLocalTopCityBean>) records) {
                    cities.add(CityInfo.fromTopCity(record));
                }
            }

            if (cities != null) {
                // cities of the device's own country come first
                Collections.sort(cities, new Comparator<CityInfo>() {
                    // The device country is read once, when the comparator is created.
                    private final String country = Locale.getDefault().getCountry();

                    @Override
                    public int compare(CityInfo lhs, CityInfo rhs) {
                        // Collections.sort is stable, so each group keeps the resource's order.
                        // For example, with country "FR", lhs "FR" and rhs "US" give 0 - 1 = -1,
                        // and lhs comes first. A null countryCode counts as a mismatch.
                        String currentCountry = this.country;
                        int leftMismatch;
                        int rightMismatch;

                        if (currentCountry.equals(lhs.countryCode)) {
                            leftMismatch = 0;
                        } else {
                            leftMismatch = 1;
                        }

                        if (currentCountry.equals(rhs.countryCode)) {
                            rightMismatch = 0;
                        } else {
                            rightMismatch = 1;
                        }

                        return leftMismatch - rightMismatch;
                    }
                });

                synchronized (sessionCityCache) {
                    sessionCityCache.put("TopCityList", cities);
                }
            }

            // Callers never get null.
            return cities == null ? new ArrayList<>(0) : cities;
        }

        /**
         * Uses the resolved language and coordinates with seven decimals in Locale.US. For
         * example, 48.8566 and 2.3522 become "48.8566000,2.3522000". Returns the first parsed
         * location, or null when there is no response or no location. The proxy result is logged
         * only when a response arrived.
         */
        public static CityInfo findCityByLatLon(double lat, double lon, boolean requireHttps) {
            final String localeHeader = new SimpleLanguageResolver().resolveLanguage();

            final String latlonStr = String.format(Locale.US, "%.7f,%.7f", lat, lon);

            final String base = WeatherApiClient.getHostUrl(requireHttps);
            WeatherApiClient.QueryBuilder params = new WeatherApiClient.QueryBuilder();
            WeatherApiClient.QueryBuilder.addParam(params, "lang", localeHeader);
            WeatherApiClient.QueryBuilder.addParam(params, "latlon", latlonStr);
            WeatherApiClient.ClosingInputStream response = WeatherApiClient.fetchStream(base + "/worldweatheronline/latlon?" + WeatherApiClient.QueryBuilder.build(params));
            if (response != null) {
                _ApiResult_LocationSearch result = (_ApiResult_LocationSearch) new JsonFileReader<>(new LocationSearchTypeToken()).readStream(response);
                WeatherApiState.logProxyUpdate("wwOnline.LatLon", result != null);
                ArrayList<CityInfo> locations = WwoWeatherParser.parseLocations(result);
                if (locations != null && !locations.isEmpty()) {
                    return locations.get(0);
                }
            }
            return null;
        }

        /**
         * The same lookup as findCityByLatLon, but made through Api with the accuracy passed on.
         * The result goes to logUpdateResult instead of the proxy log.
         */
        public static CityInfo findCityByCoordinates(double lat, double lon, int accuracy) {
            InputStream input = Api.getWorldWeatherOnlineKeywordCity(String.format(Locale.US,
                    "%.7f,%.7f", lat, lon), accuracy);
            if (input != null) {
                _ApiResult_LocationSearch result = (_ApiResult_LocationSearch) new JsonFileReader<>(new TypeToken<_ApiResult_LocationSearch>() {
                }).readStream(input);
                WeatherApiState.logUpdateResult("wwOnline.LatLon", result != null);
                ArrayList<CityInfo> locations = WwoWeatherParser.parseLocations(result);
                if (locations != null && !locations.isEmpty()) {
                    return locations.get(0);
                }
            }
            return null;
        }

        public interface SearchResultCallback {
            void onSearchResult(String keyword, ArrayList<CityInfo> results);
        }

        public interface LocationCallback {
            void onLocationFound(CityNode city);
        }
    }

    /**
     * Stores a searched or located city and puts its WeatherData in the list. cityId 0 adds a new
     * city (a located city takes the place of the current located one); another id replaces
     * that city. The request is answered with the new WeatherData.
     */
    public static final class SearchTask implements Runnable {
        /**
         * The city data to store; its fields fill the new CityData.
         */
        public final CityInfo city;
        public final boolean located;
        /**
         * 0 asks for a new or reused id; any other value is the id of the city to replace.
         */
        public final int cityId;
        public final SearchRequest request;

        public SearchTask(CityInfo city, boolean located, int cityId, SearchRequest request) {
            this.city = city;
            this.located = located;
            this.cityId = cityId;
            this.request = request;
        }

        @Override
        public final void run() {
            // a request cancelled while queued adds nothing; once started, the hint can't cut it off
            synchronized (request) {
                if (request.cancelled) {
                    return;
                }
                request.completed = true;
            }
            // Blocks until reloadCities ends, so the list and its ids are complete before an id is
            // chosen.
            awaitLoaded();
            int id = cityId;
            // If several cities are marked primary, the last one in the list wins. If none is, a
            // new id is allocated below.
            if (id == 0 && located) {
                for (WeatherData data : getCitiesCopy()) {
                    if (data.cityData.primary) {
                        id = data.cityData.cityId;
                    }
                }
            }
            if (id == 0) {
                id = allocateCityId();
            }
            WeatherData old = findCity(id);
            // A replaced city keeps its locationType as the sort value, while a new city uses its
            // id. For example, new id 12 gets sort 12.
            int sort = old != null ? old.cityData.locationType : id;
            // Extras carry over from the replaced city and are null for a new one.
            CityData cityData = new CityData(id, sort, city.displayName, city.aliases, city.name, located, city.utcOffset, city.timeZoneId, city.countryCode, city.adminArea, city.regionName, city.countryName, city.latitude, city.longitude, city.cityKey, city.accuKey, city.region, city.postalCode, city.stateCode, city.mapKey, old == null ? null : old.cityData.extras);
            WeatherData data = new WeatherData(cityData, repository, session, true);
            // a city whose forecast can't be had is not added: the request is answered with null
            if (!data.hasData(8)) {
                SearchRequest.deliver(request, null);
                return;
            }
            // stored and listed under the list's monitor, so getCityCount never counts a stored city
            // that the list doesn't hold yet
            synchronized (cities) {
                repository.database.cityDao().insert(new CityDataEntity(cityData));
                if (old != null) {
                    // The old entry is taken out of the list and marked removed before the new one
                    // is added.
                    cities.remove(old);
                    old.markRemoved();
                }
                cities.add(data);
                // The list is sorted again after every insert.
                Collections.sort(cities, new WeatherItemComparator());
            }
            // The event is posted before the request is answered: ADD (2) for a new city,
            // REPLACE_CITY (3) for a replaced one.
            state.postValue(new CityListEvent(old == null ? 2 : 3));
            SearchRequest.deliver(request, data);
        }
    }

    /**
     * Set by init. Every method that reaches the database through it needs init to have run first.
     */
    public static CityRepository repository;
    /**
     * Replaced by each reload for the current data source. SearchTask uses whichever instance is
     * current when it builds its WeatherData.
     */
    public static DataProviders session;
    /**
     * Guarded by its own monitor. Callers that iterate should use getCitiesCopy.
     */
    public static final ArrayList<WeatherData> cities = new ArrayList<>();
    public static final MutableLiveData<CityListEvent> state = new MutableLiveData<>();
    /**
     * A pair of load percent (0 to 100) and the name of the city loaded last.
     */
    public static final MutableLiveData<ForecastPair<Integer, String>> progress = new MutableLiveData<>(new ForecastPair<Integer, String>(0, ""));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own monitor. notifyListeners copies the set first, so a listener may add or
     * remove itself during a call.
     */
    public static final HashSet<CityListListener> listeners = new HashSet<>();
    /**
     * Serializes reloads and source changes, and guards `loading`. awaitLoaded waits on it, and
     * every path that ends a load calls notifyAll.
     */
    public static final Object lock = new Object();
    public static boolean loading = true;
    /**
     * Held around every read-and-update of the "newCityId" preference. allocateCityId takes
     * `cities` inside it.
     */
    public static final Object idLock = new Object();

    /**
     * `refresh` is passed to SearchTask as `located`, and `advanced` as `cityId` (0 means a new or
     * reused id). The request is returned at once, before the task runs.
     */
    public static SearchRequest startSearch(final CityInfo city, final boolean refresh, final int advanced, CitySearchActivityBase.ResolveCallback callback) {
        final SearchRequest request = new SearchRequest(city, callback);
        WeatherApiState.fetchLock.submitAndWatch(new SearchTask(city, refresh, advanced, request));
        return request;
    }

    /**
     * Runs under `lock`. A new source shows a toast on the main thread when initialized, is
     * stored, and triggers a reload with insertNew false on the calling thread. The same source
     * only ends loading and wakes awaitLoaded callers.
     */
    public static void setDataSource(int newSource) {
        synchronized (lock) {
            if (newSource != getDataSource()) {
                if (WeatherApiState.initialized) {
                    new Handler(Looper.getMainLooper()).post(new DataSourceSwitchToast());
                }
                WeatherApiState.getPrefs().edit().putInt("datasource", newSource).apply();
                reloadCities(false);
            } else {
                loading = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * Takes the larger of the stored next id and the highest listed id plus one, then stores the
     * result plus one. For example, stored 5 with listed ids 3 and 9 gives 10, and 11 is stored.
     */
    public static int allocateCityId() {
        int cityId;
        synchronized (idLock) {
            cityId = WeatherApiState.getPrefs().getInt("newCityId", 1);
            ArrayList<WeatherData> localCities = cities;
            synchronized (localCities) {
                for (WeatherData weatherData : localCities) {
                    int currentId = weatherData.cityData.cityId;
                    if (cityId <= currentId) {
                        cityId = currentId + 1;
                    }
                }
            }
            WeatherApiState.getPrefs().edit().putInt("newCityId", cityId + 1).apply();
        }
        return cityId;
    }

    /**
     * While the list is empty, for example during loading, the count adds one for each source not
     * yet migrated to the repository's count. For example, an empty list, an unfinished old
     * database and two stored cities give 3.
     */
    public static int getCityCount() {
        ArrayList<WeatherData> localCities = cities;
        synchronized (localCities) {
            int count = localCities.size();
            if (count == 0) {
                // cities still waiting in the old databases count as well
                count = (!CityMigration.worldSource.isDone() ? 1 : 0) + (!CityMigration.accuSource.isDone() ? 1 : 0) + repository.countCities();
            }
            return count;
        }
    }

    /**
     * The default is 2, and any stored value outside 1 to 4 also reads as 2.
     */
    public static int getDataSource() {
        SharedPreferences prefs = WeatherApiState.getPrefs();
        int source = prefs.getInt("datasource", 2);
        return (source == 1 || source == 2 || source == 3 || source == 4) ? source : 2;
    }

    /**
     * A linear search under the list's monitor; returns null when no city has that id.
     */
    public static WeatherData findCity(int cityId) {
        ArrayList<WeatherData> localCities = cities;
        synchronized (localCities) {
            for (WeatherData weatherData : localCities) {
                if (weatherData.cityData.cityId == cityId) {
                    return weatherData;
                }
            }
            return null;
        }
    }

    public static ArrayList<WeatherData> getCitiesCopy() {
        ArrayList<WeatherData> localCities = cities;
        synchronized (localCities) {
            return new ArrayList<>(localCities);
        }
    }

    /**
     * Deletes only the stored row, from the fetch queue. It does not change `cities` and posts no
     * event.
     */
    public static void deleteCity(final CityData city) {
        WeatherApiState.fetchLock.submitAndWatch(new Runnable() {
            @Override
            public final void run() {
                CityListManager.repository.database.cityDao().deleteById(city.cityId);
            }
        });
    }

    /**
     * Must run before other calls, since it creates the repository. Loading is set and the -1
     * event posted before the background work is queued. That work migrates the first source, then
     * the second, then reloads with insertNew true.
     */
    public static void init() {
        repository = new CityRepository();
        MutableLiveData<Integer> sourceLiveData = SourceStatus.source;
        Integer value = sourceLiveData.getValue();
        if (value == null) {
            sourceLiveData.postValue(0);
        }
        loading = true;
        state.postValue(new CityListEvent(-1));
        WeatherApiState.fetchLock.submitAndWatch(new Runnable() {
            @Override
            public final void run() {
                CityMigration.migrate(CityMigration.accuSource, "Accu");
                CityMigration.migrate(CityMigration.worldSource, "WorldWeatherOnline");
                CityListManager.reloadCities(true);
            }
        });
        if (WeatherApiState.initialized) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    synchronized (cities) {
                        mainHandler.postDelayed(this, 200L);
                    }
                }
            });
        }
    }

    /**
     * Listeners are called on the caller's thread, outside the set's monitor.
     */
    public static void notifyListeners(int action, WeatherData data, boolean flag) {
        HashSet hashSet;
        HashSet currentListeners = listeners;
        synchronized (currentListeners) {
            hashSet = new HashSet(currentListeners);
        }
        // flag: after an update from the network, or with valid data; else stale data read from the cache.
        for (CityListListener listener : (HashSet<CityListListener>) hashSet) {
            if (flag) {
                listener.onCityListChanged(action, data);
            } else {
                listener.onCityWeatherChanged(action, data);
            }
        }
    }

    /**
     * Null is ignored; since this is a set, a listener added twice is held once.
     */
    public static void addListener(CityListListener listener) {
        if (listener != null) {
            HashSet<CityListListener> listeners2 = listeners;
            synchronized (listeners2) {
                listeners2.add(listener);
            }
        }
    }

    /**
     * The whole reload runs under `lock`, so it is serialized with setDataSource and other
     * reloads, and awaitLoaded callers wait until it ends. It builds a new session, reads the
     * stored cities, creates their WeatherData and swaps them into the list.
     */
    public static void reloadCities(boolean insertNew) {
        System.nanoTime();
        synchronized (lock) {
            loading = true;
            state.postValue(new CityListEvent(-1));

            int dataSource = getDataSource();
            session = new DataProviders(dataSource);
            progress.postValue(new ForecastPair(Integer.valueOf(0), ""));

            // 从数据库读取城市列表
            ArrayList<CityData> dbCities = repository.loadCities();
            ArrayList<WeatherData> loadedCities = new ArrayList<>();

            // A source switch (insertNew false) has each city fetch the new source's forecast it
            // lacks; the first pass at start reads the cache.
            if (!dbCities.isEmpty()) {
                // Used only with the flag on and at least two cities. Results are collected in
                // submission order, so the list follows the stored order, and progress moves after
                // each one. For example, 4 cities post 25, 50, 75 and 100.
                if (FeatureFlags.enabled && dbCities.size() > 1) {
                    // 多线程并行加载 WeatherData
                    ArrayList<Future<WeatherData>> futures = new ArrayList<>();
                    for (int i = 0; i < dbCities.size(); i++) {
                        final CityData cityData = dbCities.get(i);
                        final Callable<WeatherData> loadTask = new Callable<WeatherData>() {
                            @Override
                            public final WeatherData call() throws Exception {
                                final WeatherData data;
                                String cityName = cityData.name;
                                System.nanoTime();
                                data = new WeatherData(cityData, CityListManager.repository, CityListManager.session, !insertNew);
                                System.nanoTime();
                                return data;
                            }
                        };
                        futures.add(WeatherApiState.fetchLock.executor.submit(loadTask));
                    }

                    for (int i = 0; i < futures.size(); i++) {
                        Future<WeatherData> future = futures.get(i);
                        try {
                            String cityName = "";
                            if (i < dbCities.size()) {
                                cityName = dbCities.get(i).name;
                            }

                            loadedCities.add(future.get());
                            float progressValue = (loadedCities.size() + 0.0f) / dbCities.size();
                            int percent = (int) (progressValue * 100.0f);
                            progress.postValue(new ForecastPair(Integer.valueOf(percent), cityName));
                        } catch (ExecutionException e) {
                            // A failed load aborts the whole reload with an unchecked exception.
                            // The list is left as it was, but the loading state is ended and
                            // waiters are released first.
                            state.postValue(new CityListEvent(1));
                            loading = false;
                            lock.notifyAll();
                            throw new IllegalStateException(e);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    // 单线程顺序加载
                    for (int i = 0; i < dbCities.size(); i++) {
                        CityData cityData2 = dbCities.get(i);
                        try {
                            loadedCities.add(new WeatherData(cityData2, repository, session, !insertNew));
                        } catch (RuntimeException e) {
                            state.postValue(new CityListEvent(1));
                            loading = false;
                            lock.notifyAll();
                            throw e;
                        }
                        int batchProgress = (int) ((loadedCities.size() + 0.0f) / dbCities.size() * 100.0f);
                        progress.postValue(new ForecastPair(Integer.valueOf(batchProgress), cityData2.name));
                    }
                }
            } else {
                // With no stored cities, progress goes straight to 100.
                progress.postValue(new ForecastPair(100, ""));
            }

            synchronized (cities) {
                // On a source switch, only loaded cities that the current list already contains
                // (by equals) are kept; the others are marked removed. The index steps back after
                // each removal so the next item is not skipped. At start, every loaded city is
                // kept.
                if (!insertNew) {
                    for (int i = 0; i < loadedCities.size(); i++) {
                        WeatherData weatherLoaded = loadedCities.get(i);
                        if (!cities.contains(weatherLoaded)) {
                            loadedCities.remove(i);
                            weatherLoaded.markRemoved();
                            i--;
                        }
                    }
                }

                // Every old entry is marked removed before the list is replaced with the new ones.
                for (WeatherData currentCity : cities) {
                    currentCity.markRemoved();
                }

                ArrayList<WeatherData> localCities = cities;
                localCities.clear();
                localCities.addAll(loadedCities);
                synchronized (localCities) {
                    Collections.sort(localCities, new WeatherItemComparator());
                }
            }

            // INIT is posted before waiters are released.
            state.postValue(new CityListEvent(1));
            loading = false;
            lock.notifyAll();
        }

        System.nanoTime();
        getCityCount();
    }

    /**
     * Null is ignored, and removing a listener that is not registered has no effect.
     */
    public static void removeListener(CityListListener listener) {
        if (listener != null) {
            HashSet<CityListListener> listeners2 = listeners;
            synchronized (listeners2) {
                listeners2.remove(listener);
            }
        }
    }

    /**
     * Returns at once when no load is running. Otherwise it waits once, until a reload ends,
     * setDataSource finds the source unchanged, or the thread is interrupted.
     */
    public static void awaitLoaded() {
        synchronized (lock) {
            if (loading) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
