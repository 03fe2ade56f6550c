/*
 * Turns a parsed air-quality response bean into a WeatherSnapshot. buildAirQuality reads the
 * station time, the overall index and six pollutant readings, putting -1 in place of any value
 * that is absent or can't be parsed, and then derives colours from the index. It uses
 * getOrCreateDay to merge the day strings of the o3, pm10 and pm25 daily forecasts into one sorted
 * timeline of HistoryRecords. It uses convertDailyAqi to turn each forecast list into
 * ForecastPoints. Each call builds its own date formatters in the given time zone, so no formatter
 * instance is shared between calls.
 */
package app.weather.convert;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.weather.WeatherSnapshot;
import app.weather2.WeatherApiState;

public final class ForecastConverter {

    /**
     * Working record for one forecast day while buildAirQuality merges the daily lists; timestamp
     * stays 0 until the day string is parsed.
     */
    public static final class DayEntry {
        public String day;
        public long timestamp;
    }

    /**
     * Maps each daily entry, in input order, to a ForecastPoint of max, min, avg and the day's
     * start in the formatter's time zone. A null or empty list gives an empty list. Only
     * ParseException is caught, so an unparsable day string gets timestamp 0.
     */
    public static java.util.ArrayList<WeatherSnapshot.ForecastPoint> convertDailyAqi(java.util.List<_JsonAirQualityBean_waqi.ODailyAqi> list, SimpleDateFormat sdf) {
        java.util.ArrayList<WeatherSnapshot.ForecastPoint> out = new java.util.ArrayList<WeatherSnapshot.ForecastPoint>();
        if (list == null || list.isEmpty()) return out;
        for (_JsonAirQualityBean_waqi.ODailyAqi d : list) {
            long ts = 0;
            try {
                ts = sdf.parse(d.day).getTime();
            } catch (java.text.ParseException ignored) {
            }
            out.add(new WeatherSnapshot.ForecastPoint(d.max, d.min, d.avg, ts));
        }
        return out;
    }

    /**
     * Returns the entry for day, inserting a new one the first time it is seen, so a day string
     * that appears in several lists yields a single entry. For example, if both o3 and pm25 list
     * the same day, the map keeps one key.
     */
    public static DayEntry getOrCreateDay(java.util.HashMap<String, DayEntry> map, String day) {
        DayEntry d = map.get(day);
        if (d == null) {
            d = new DayEntry();
            d.day = day;
            map.put(day, d);
        }
        return d;
    }

    public static WeatherSnapshot buildAirQuality(_JsonAirQualityBean_waqi jb, int recordId, long queryTimestamp, TimeZone tz) {
        // A missing bean, data block or time block yields null instead of a snapshot.
        if (jb == null || jb.data == null || jb.data.time == null) return null;
        String isoTime = jb.data.time.iso;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzz", Locale.US);
        sdf.setTimeZone(tz);
        // This is the fallback when the ISO string can't be parsed: v is taken as seconds and
        // scaled to milliseconds, e.g. v=1000 gives 1000000.
        long locationTimestamp = jb.data.time.v * 1000L;
        // Any failure here, including a null iso string, keeps the fallback value.
        try {
            Date d = sdf.parse(isoTime);
            locationTimestamp = d.getTime();
        } catch (Throwable ignored) {
        }

        // -1 marks an index that is missing or not numeric; Double.parseDouble throws on null as
        // well as on bad text, and both are caught.
        double aqi = -1;
        try {
            aqi = Double.parseDouble(jb.data.aqi);
        } catch (Exception ignored) {
        }
        String formattedNumber = WeatherSnapshot.formatValue(aqi);

        // The switch below compares averageColor with fixed values; any value it doesn't list
        // falls to the lightGray text colour.
        int averageColor = WeatherSnapshot.temperatureColor(aqi);
        int averageThemeColor = WeatherSnapshot.themeColor(averageColor);
        // text colour that goes with each AQI level colour
        int aqiTextColor;
        switch (averageColor) {
            case -14953316:
                aqiTextColor = WeatherSnapshot.darkGreen;
                break;
            case -6608567:
                aqiTextColor = WeatherSnapshot.darkBlack;
                break;
            case -4408132:
                aqiTextColor = WeatherSnapshot.lightGray;
                break;
            case -2476930:
                aqiTextColor = WeatherSnapshot.darkPurple;
                break;
            case -1424059:
                aqiTextColor = WeatherSnapshot.darkRed;
                break;
            case -537270:
                aqiTextColor = WeatherSnapshot.darkYellow;
                break;
            case -485326:
                aqiTextColor = WeatherSnapshot.darkOrange;
                break;
            default:
                aqiTextColor = WeatherSnapshot.lightGray;
                break;
        }

        // Each pollutant stays -1 when iaqi, its entry or its v value is absent or unparsable.
        double pm25 = -1;
        double pm10 = -1;
        double so2 = -1;
        double co = -1;
        double no2 = -1;
        double o3 = -1;

        if (jb.data.iaqi != null) {
            if (jb.data.iaqi.pm25 != null) {
                try {
                    pm25 = Double.parseDouble(jb.data.iaqi.pm25.v);
                } catch (Exception ignored) {
                }
            }
            if (jb.data.iaqi.pm10 != null) {
                try {
                    pm10 = Double.parseDouble(jb.data.iaqi.pm10.v);
                } catch (Exception ignored) {
                }
            }
            if (jb.data.iaqi.so2 != null) {
                try {
                    so2 = Double.parseDouble(jb.data.iaqi.so2.v);
                } catch (Exception ignored) {
                }
            }
            if (jb.data.iaqi.co != null) {
                try {
                    co = Double.parseDouble(jb.data.iaqi.co.v);
                } catch (Exception ignored) {
                }
            }
            if (jb.data.iaqi.no2 != null) {
                try {
                    no2 = Double.parseDouble(jb.data.iaqi.no2.v);
                } catch (Exception ignored) {
                }
            }
            if (jb.data.iaqi.o3 != null) {
                try {
                    o3 = Double.parseDouble(jb.data.iaqi.o3.v);
                } catch (Exception ignored) {
                }
            }
        }

        // Timeline of forecast days; it stays empty when there is no daily forecast or the merge
        // below fails early.
        java.util.ArrayList<WeatherSnapshot.HistoryRecord> historyDailyAqi = new java.util.ArrayList<WeatherSnapshot.HistoryRecord>();
        try {
            if (jb.data.forecast != null && jb.data.forecast.daily != null) {
                java.util.HashMap<String, DayEntry> tmpDays = new java.util.HashMap<String, DayEntry>();

                java.util.List<_JsonAirQualityBean_waqi.ODailyAqi> o3List = jb.data.forecast.daily.o3 != null ? jb.data.forecast.daily.o3 : Collections.emptyList();
                java.util.List<_JsonAirQualityBean_waqi.ODailyAqi> pm10List = jb.data.forecast.daily.pm10 != null ? jb.data.forecast.daily.pm10 : Collections.emptyList();
                java.util.List<_JsonAirQualityBean_waqi.ODailyAqi> pm25List = jb.data.forecast.daily.pm25 != null ? jb.data.forecast.daily.pm25 : Collections.emptyList();
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                sdf2.setTimeZone(tz);

                // collect every day that appears in any of the forecast lists
                for (_JsonAirQualityBean_waqi.ODailyAqi aq : o3List) {
                    getOrCreateDay(tmpDays, aq.day);
                }
                for (_JsonAirQualityBean_waqi.ODailyAqi aq : pm10List) {
                    getOrCreateDay(tmpDays, aq.day);
                }
                for (_JsonAirQualityBean_waqi.ODailyAqi aq : pm25List) {
                    getOrCreateDay(tmpDays, aq.day);
                }
                // Days are parsed into timestamps and sorted ascending because HashMap iteration
                // order is unspecified; a day that fails to parse keeps 0 and sorts first.
                java.util.ArrayList<DayEntry> allDay = new java.util.ArrayList<DayEntry>(tmpDays.values());
                for (DayEntry d : allDay) {
                    try {
                        d.timestamp = sdf2.parse(d.day).getTime();
                    } catch (Throwable ignored) {
                    }
                }
                Collections.sort(allDay, (o1, o2) -> Long.compare(o1.timestamp, o2.timestamp));
                for (DayEntry d : allDay) {
                    WeatherSnapshot.HistoryRecord ha = new WeatherSnapshot.HistoryRecord(d.timestamp);
                    historyDailyAqi.add(ha);
                }
            }
        } catch (Exception e) {
            // Exceptions from the merge are swallowed, keeping whatever records were already
            // added, unless WeatherApiState.initialized is true, in which case they propagate to
            // the caller.
            if (WeatherApiState.initialized) throw e;
        }

        java.util.ArrayList<WeatherSnapshot.ForecastPoint> dailyAqiPm25 = new java.util.ArrayList<WeatherSnapshot.ForecastPoint>();
        java.util.ArrayList<WeatherSnapshot.ForecastPoint> dailyAqiPM10 = new java.util.ArrayList<WeatherSnapshot.ForecastPoint>();
        java.util.ArrayList<WeatherSnapshot.ForecastPoint> dailyAqi3 = new java.util.ArrayList<WeatherSnapshot.ForecastPoint>();

        // The three lists are converted separately from the merged timeline, so each keeps its own
        // order and length.
        if (jb.data.forecast != null && jb.data.forecast.daily != null) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            sdf2.setTimeZone(tz);

            dailyAqiPm25 = convertDailyAqi(jb.data.forecast.daily.pm25, sdf2);
            dailyAqiPM10 = convertDailyAqi(jb.data.forecast.daily.pm10, sdf2);
            dailyAqi3 = convertDailyAqi(jb.data.forecast.daily.o3, sdf2);
        }

        // The constructor takes the PM10 list before the PM25 list; keep this argument order in
        // step with WeatherSnapshot.
        return new WeatherSnapshot(recordId, queryTimestamp, locationTimestamp, aqi, formattedNumber,
    averageColor, averageThemeColor, aqiTextColor,
    pm25, pm10, so2, co, no2, o3, historyDailyAqi,
    dailyAqiPM10, dailyAqiPm25, dailyAqi3);
    }
}
