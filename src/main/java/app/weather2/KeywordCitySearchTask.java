/*
 * Finds cities for a keyword by calling CityListManager.CityLookup.searchCities in the app
 * language first. For keywords made of Latin letters it then tries English, and after that the
 * world-weather-online location search endpoint. Any non-null list is stored in the shared session
 * cache, so a repeated keyword is answered from memory without a network call. A null or empty
 * outcome is held back five seconds before it is returned.
 */
package app.weather2;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

import app.storage.JsonFileReader;
import app.weather.convert.WwoWeatherParser;
import app.weather.http.WeatherFetcher;
import i18n.language.AppLanguageResolver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** 关键词搜索任务（缓存 + 多源回退） */
public final class KeywordCitySearchTask implements Callable<ArrayList<CityInfo>> {
    public final String searchKeyword;

    public KeywordCitySearchTask(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public ArrayList<CityInfo> call() throws Exception {
        // The key uses the keyword before whitespace is replaced, so "new york" and "new+york" are
        // cached separately even though both send the same query.
        String cacheKey = "search:" + searchKeyword;
        HashMap<String, ArrayList<CityInfo>> cache = CityListManager.CityLookup.sessionCityCache;

        // 检查缓存
        synchronized (cache) {
            // The map is locked only for the read and for the later write, and the search in
            // between runs without the lock. Two tasks for the same keyword can therefore both
            // search, and the later put replaces the earlier list.
            ArrayList<CityInfo> cached = cache.get(cacheKey);
            if (cached != null) return cached;
        }

        // Each whitespace character becomes one plus sign; for example, "new york" is sent as
        // "new+york".
        String keyword = searchKeyword.replaceAll("\\s", "+");
        String lang = new AppLanguageResolver().resolveLanguage();
        ArrayList<CityInfo> jsonList = CityListManager.CityLookup.searchCities(keyword, lang, false);
        // Only a null result triggers the second call with true as the last argument; an empty
        // list is kept as it is.
        if (jsonList == null) {
            jsonList = CityListManager.CityLookup.searchCities(keyword, lang, true);
        }

        // 当前语言搜不到，英文回退
        if ((jsonList == null || jsonList.isEmpty())
                && !"en".equals(lang)
                && keyword.matches("[a-zA-Z+]+")) {
            jsonList = CityListManager.CityLookup.searchCities(keyword, "en", false);
            if (jsonList == null) {
                jsonList = CityListManager.CityLookup.searchCities(keyword, "en", true);
            }
            // 英文也搜不到，WWO API
            if (jsonList == null || jsonList.isEmpty()) {
                // randomSample decides whether source id 0 or 1 is used for this request.
                int srcId = WeatherFetcher.randomSample() ? 0 : 1;
                InputStream is = Api.getWorldWeatherOnlineKeywordCity(keyword, srcId);
                if (is != null) {
                    JsonFileReader<_ApiResult_LocationSearch> reader =
                            new JsonFileReader<>(new LocationSearchTypeToken());
                    _ApiResult_LocationSearch result = reader.readStream(is);
                    // Reports success when the stream parsed into a non-null result.
                    WeatherApiState.logUpdateResult("wwOnline.Search", result != null);
                    jsonList = WwoWeatherParser.parseLocations(result);
                } else {
                    jsonList = null;
                }
            }
        }

        // 写入缓存
        if (jsonList != null) {
            synchronized (cache) {
                cache.put(cacheKey, jsonList);
            }
        }

        // 结果为 null 或空时等待 5 秒再返回
        if (jsonList == null || jsonList.isEmpty()) {
            try { Thread.sleep(5000); } catch (InterruptedException ignored) {}
        }

        return jsonList;
    }
}
