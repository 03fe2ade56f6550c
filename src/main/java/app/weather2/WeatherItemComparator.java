/*
 * Sorts WeatherData so that cities whose cityData.primary is true come first, then by ascending
 * cityData.locationType. For example, a primary city with type 2 sorts before a non-primary city
 * with type 0.
 */
package app.weather2;

import java.util.Comparator;

public final class WeatherItemComparator implements Comparator<WeatherData> {
    public WeatherItemComparator() {
    }

    @Override
    public int compare(WeatherData item, WeatherData item2) {
        WeatherData item3 = (WeatherData) item;
        WeatherData item4 = (WeatherData) item2;
        if (item3.cityData.primary != item4.cityData.primary) {
            return item3.cityData.primary ? -1 : 1;
        }
        return item3.cityData.locationType - item4.cityData.locationType;
    }
}
