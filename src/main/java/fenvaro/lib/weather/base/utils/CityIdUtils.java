/*
 * Resolves which city id the app treats as current. getSelectedCityId reads a remembered id from
 * preferences, caching it in a static field, and keeps it only while the city list still contains
 * that city; otherwise getDefaultCityId picks the primary city or else the first one. Both return
 * -1 when there are no cities.
 */
package fenvaro.lib.weather.base.utils;

import app.weather.CityData;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import ui.prefs.UiPrefs;

import java.util.ArrayList;

public final class CityIdUtils {
    //当前城市id
    public static int cityId = -1;

    //当前城市 默认id 优先级 主城市，第一个 管理城市
    public static int getDefaultCityId() {
        if (CityListManager.getCityCount() == 0) {
            return -1;
        }

        CityListManager.awaitLoaded();

        ArrayList<WeatherData> datas = CityListManager.getCitiesCopy();

        // Scans in list order, so the first city flagged primary wins; when none is flagged, the
        // city at index 0 is used.
        for (int i = 0; i < datas.size(); ++i) {
            CityData data = datas.get(i).cityData;
            if (data.primary) {
                return data.cityId;
            }
        }

        return datas.get(0).cityData.cityId;
    }

    //当前城市
    public static int getSelectedCityId() {
        if (CityListManager.getCityCount() == 0) {
            return -1;
        }

        CityListManager.awaitLoaded();

        if (UiPrefs.NotiPrefs.pendingPushVersion == null) {
            UiPrefs.NotiPrefs.pendingPushVersion = UiPrefs.getPrefs().getInt("noti.cityId", -1);
        }

        int currentCityId = UiPrefs.NotiPrefs.pendingPushVersion;


        WeatherData cityData = CityListManager.findCity(currentCityId);

        if (cityData != null) {
            return currentCityId;
        }

        //主城市，第一个，管理城市
        return getDefaultCityId();
    }
}
