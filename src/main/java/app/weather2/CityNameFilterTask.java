/*
 * Callable that filters the top city list from CityListManager.CityLookup by name. It returns the
 * cities whose name contains the keyword once whitespace is stripped and case is lowered on both
 * sides.
 */
package app.weather2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** 城市名称本地过滤任务 — 从城市列表中匹配关键词 */
public final class CityNameFilterTask implements Callable<ArrayList<CityInfo>> {
    public final String searchKeyword;

    public CityNameFilterTask(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public ArrayList<CityInfo> call() throws Exception {
        ArrayList<CityInfo> matched = new ArrayList<>();
        // A keyword of zero or one character returns an empty list without reading the city list.
        if (searchKeyword.length() > 1) {
            ArrayList<CityInfo> allCities = CityListManager.CityLookup.getTopCityList();
            String keyword = searchKeyword.replaceAll("\\s", "").toLowerCase();
            for (int i = 0; i < allCities.size(); i++) {
                CityInfo city = allCities.get(i);
                // For example, the keyword "New Y" becomes "newy", which matches a city named "New
                // York" because that name becomes "newyork".
                if (city.name.replaceAll("\\s", "").toLowerCase().contains(keyword)) {
                    matched.add(city);
                }
            }
        }
        return matched;
    }
}
