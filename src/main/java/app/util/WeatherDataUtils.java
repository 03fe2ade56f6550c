/*
 * Helpers for merging forecast lists by timestamp and for building a city's per-provider cache
 * directory path.
 */
package app.util;


import app.weather.Expirable;
import app.weather2.WeatherApiState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class WeatherDataUtils {

    /**
     * Sorts mainList by getTimestamp in place, adds supplement items only when they fall outside
     * its first-to-last range, and then sorts again. For example, main 100, 200, 300 with
     * supplement 50, 150, 300, 400 gives 50, 100, 200, 300, 400. The same mainList object is
     * returned, and a null or empty mainList returns supplementList as is, even if it is null.
     */
    public static <T extends Expirable> ArrayList<T> mergeForecasts(ArrayList<T> mainList, ArrayList<T> supplementList) {
        if (mainList != null && !mainList.isEmpty()) {
            Collections.sort(mainList, new Comparator<T>() {
                @Override
                public final int compare(final T expirable, final T expirable1) {
                    return Long.compare(expirable.getTimestamp(), expirable1.getTimestamp());
                }
            });
            if (supplementList != null && !supplementList.isEmpty()) {
                final long c = mainList.get(0).getTimestamp();
                final long c2 = mainList.get(mainList.size() - 1).getTimestamp();
                // Only add entries outside the time range already covered by the main list
                for (final T expirable : supplementList) {
                    if (expirable.getTimestamp() < c || expirable.getTimestamp() > c2) {
                        mainList.add(expirable);
                    }
                }
                Collections.sort(mainList, new Comparator<T>() {
                    @Override
                    public final int compare(final T expirable, final T expirable1) {
                        return Long.compare(expirable.getTimestamp(), expirable1.getTimestamp());
                    }
                });
            }
            return mainList;
        }
        return supplementList;
    }

    public static String cityCacheDir(String cityKey, String provider) {
        // The path starts at the app cache directory, adds WeatherDataDownload/city- and cityKey,
        // and then passes "/" and provider to AppUtils.appendTwo to finish it.
        return AppUtils.appendTwo(new StringBuilder().append(WeatherApiState.context.getCacheDir().getAbsolutePath()).append("/WeatherDataDownload/city-").append(cityKey),
                "/", provider);
    }
}
