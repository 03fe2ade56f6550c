/*
 * Converts OpenWeatherMap JSON beans (plain daily, plain hourly, and one-call) into the app's
 * DailyForecast and HourlyForecast objects. Each forecast carries a list of WeatherDetail entries
 * keyed by numeric type codes. The list builders loop over the source entries and call the
 * per-item converters, dropping any entry whose conversion throws. The wind helpers turn degrees
 * into compass abbreviations, or into localized names read from WeatherApiState.context resources.
 * For one-call data, toForecast first marks each hour as day or night from the daily sunrise and
 * sunset windows, and toHourlyOneCall then reads that mark, so that pass must run first.
 */
package app.weather.convert;


import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather2.StringIds;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._temp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.weather.DetailAppender;
import app.weather.ForecastPair;

/**
 * OpenWeatherMap
 */
public final class OpenWeatherMapper {
    /**
     * Builds a detail whose icon and text resource come from WeatherCodeMapper for the given type
     * code. The value is turned into text by string concatenation, so a null output becomes "null"
     * and a Double 18.0 becomes "18.0".
     */
    public static WeatherDetail newDetail(int type, Object output) {
        return new WeatherDetail(type, WeatherCodeMapper.getDataIcon(type), output + "", WeatherCodeMapper.getDataTextRes(type));
    }

    /**
     * Maps an angle to one of 16 compass abbreviations after normalizeDegrees. Because normalizing
     * truncates to a whole number, 348.9 becomes 348, misses the north band and reaches the final
     * else as "NNW", while 11.9 becomes 11 and stays "N".
     */
    public static String windDirectionShort(double dir) {
        // After normalizing, a negative angle fails every "dir < x" test below. It does not match
        // the first test either, so it falls through to "NNW". Each band is 22.5 degrees wide.
        // North wraps across zero, from 348.75 up to, but not including, 11.25.
        dir = normalizeDegrees(dir);
        if (dir >= 348.75 || dir < 11.25) {
            return "N";
        } else if (dir < 33.75) {
            return "NNE";
        } else if (dir < 56.25) {
            return "NE";
        } else if (dir < 78.75) {
            return "ENE";
        } else if (dir < 101.25) {
            return "E";
        } else if (dir < 123.75) {
            return "ESE";
        } else if (dir < 146.25) {
            return "SE";
        } else if (dir < 168.75) {
            return "SSE";
        } else if (dir < 191.25) {
            return "S";
        } else if (dir < 213.75) {
            return "SSW";
        } else if (dir < 236.25) {
            return "SW";
        } else if (dir < 258.75) {
            return "WSW";
        } else if (dir < 281.25) {
            return "W";
        } else if (dir < 303.75) {
            return "WNW";
        } else if (dir < 326.25) {
            return "NW";
        } else {
            return "NNW";
        }
    }

    /**
     * Uses the same 16 bands as windDirectionShort but returns a localized name from the static
     * WeatherApiState.context resources, so that context must be available on every call. A
     * negative input such as -30 stays -30 after normalizing, is below 11.25, and so returns the
     * north string.
     */
    public static String windDirectionName(double dir) {
        dir = normalizeDegrees(dir);
        if (dir >= 348.75 || dir < 11.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_north);
        } else if (dir < 33.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_north_north_east);
        } else if (dir < 56.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_north_east);
        } else if (dir < 78.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_east_north_east);
        } else if (dir < 101.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_east);
        } else if (dir < 123.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_east_south_east);
        } else if (dir < 146.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_south_east);
        } else if (dir < 168.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_south_south_east);
        } else if (dir < 191.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_south);
        } else if (dir < 213.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_south_south_west);
        } else if (dir < 236.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_south_west);
        } else if (dir < 258.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_west_south_west);
        } else if (dir < 281.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_west);
        } else if (dir < 303.75) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_west_north_west);
        } else if (dir < 326.25) {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_north_west);
        } else {
            return WeatherApiState.context.getResources().getString(StringIds.Yahoo_weather_north_north_west);
        }
    }

    /**
     * Takes the remainder after dividing by 360, then truncates toward zero, returning a whole
     * number as a double: 370.6 gives 10.0 and 720 gives 0.0. Since Java's % keeps the sign of the
     * dividend, -30.5 gives -30.0.
     */
    public static double normalizeDegrees(double degrees) {
        return (int) (degrees % 360);
    }

    /**
     * Returns null when the source, its list, or the list contents are absent or empty; otherwise
     * returns a list in source order. An entry whose toDaily call throws, for example on an empty
     * weather list, is left out, so the result can be an empty list.
     */
    public static ArrayList<DailyForecast> toDailyList(_JsonDaily source, int tag, long parseTime, TimeZone requestTimeZone) {
        if (source != null && source.list != null && !source.list.isEmpty()) {
            ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
            for (_JsonDaily._daily daily : source.list) {
                DailyForecast dailyForecast = null;
                try {
                    dailyForecast = toDaily(daily, tag, parseTime, requestTimeZone);
                } catch (Exception e) {
                }
                if (dailyForecast != null) {
                    dailyForecasts.add(dailyForecast);
                }
            }
            return dailyForecasts;
        }
        return null;
    }

    /**
     * Follows the same contract as toDailyList but uses toHourly: null for absent or empty input,
     * and an entry that throws is skipped instead of failing the whole list.
     */
    public static ArrayList<HourlyForecast> toHourlyList(_JsonHourly source, int tag, long parseTime, TimeZone requestTimeZone) {
        if (source != null && source.list != null && !source.list.isEmpty()) {
            ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
            for (_JsonHourly._hourly hourly : source.list) {
                HourlyForecast hourlyForecast = null;
                try {
                    hourlyForecast = toHourly(hourly, tag, parseTime, requestTimeZone);
                } catch (Exception ignore) {
                }
                if (hourlyForecast != null) {
                    hourlyForecasts.add(hourlyForecast);
                }
            }
            return hourlyForecasts;
        }
        return null;
    }

    public static DailyForecast toDaily(_JsonDaily._daily daily, int tag, long parseTime, TimeZone requestTimeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        simpleDateFormat.setTimeZone(requestTimeZone);
        // dt is in seconds; the long literal makes the multiplication long, so large timestamps
        // cannot overflow int.
        long seconds_date = daily.dt * 1000L;
        long dateTime;
        // Formatting the instant as a yyyy-MM-dd string in the request zone and parsing it back
        // yields the start of that local day. For example, 22:30 UTC in a zone two hours ahead is
        // 00:30 local on the next day, so dateTime becomes that next day's local midnight. If this
        // step throws, the raw instant in milliseconds is used instead.
        try {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            simpleDateFormat2.setTimeZone(requestTimeZone);
            Date date = new Date(seconds_date);
            String date2 = simpleDateFormat2.format(date);
            dateTime = simpleDateFormat2.parse(date2).getTime();
        } catch (Exception e) {
            dateTime = daily.dt * 1000L;
        }
        String date_text = simpleDateFormat.format(new Date(dateTime));
        long sunrise = daily.sunrise * 1000L;
        long sunset = daily.sunset * 1000L;
        // Gives the day length in hours: a gap of 43,200,000 ms between sunrise and sunset yields
        // 12.0.
        double sun_time = (sunset - sunrise) / 3600000.0;
        double temp_low = daily.temp.min;
        double temp_high = daily.temp.max;
        // The day and night codes both come from the first weather entry and differ only in the
        // daytime flag passed to getCodeType. An empty weather list throws here, and the list
        // callers catch it.
        int day_type = WeatherCodeMapper.getCodeType(daily.weather.get(0).id, true, WeatherCodeMapper.RangeSource.class);
        int day_icon = WeatherCodeMapper.getWeatherIcon(day_type);
        String day_text = daily.weather.get(0).description;
        int night_type = WeatherCodeMapper.getCodeType(daily.weather.get(0).id, false, WeatherCodeMapper.RangeSource.class);
        int night_icon = WeatherCodeMapper.getWeatherIcon(night_type);
        String night_text = daily.weather.get(0).description;
        // Holds the probability of precipitation as a truncated whole percent, so pop 0.456 gives
        // 45.0. The same value fills both precipitation arguments of the constructor.
        double precipitation = (int) (daily.pop * 100.0);

        // 详情; the numbers are the detail type codes
        ArrayList<WeatherDetail> details = new ArrayList<>();

        _temp _n = daily.feels_like;
        double n = _n.night;
        double l = _n.eve;
        double m = _n.morn;
        double x = _n.day;
        // The lowest of the four feels-like readings (day, night, evening, morning) becomes detail
        // 53; readings of 12, 8, 10 and 6 give 6.
        double nl_min = Math.min(x, n);
        double[] nl = new double[]{l, m};
        for (double v : nl) {
            nl_min = Math.min(nl_min, v);
        }
        DetailAppender.append(nl_min, 53, details);
        _n = daily.feels_like;
        n = _n.night;
        l = _n.eve;
        m = _n.morn;
        x = _n.day;
        // The same four readings are read again, and the highest becomes detail 51; with 12, 8, 10
        // and 6 that is 12.
        double nl_max = Math.max(x, n);
        nl = new double[]{l, m};
        for (double v : nl) {
            nl_max = Math.max(nl_max, v);
        }
        DetailAppender.append(nl_max, 51, details);

        DetailAppender.append(daily.pressure, 72, details);

        DetailAppender.append(daily.humidity, 21, details);

        // wind
        details.add(newDetail(13, String.format(Locale.US, "%.2f", daily.speed * 3.6)));
        // Speeds are multiplied by 3.6, the metres-per-second to kilometres-per-hour factor, and
        // printed with two decimals in US format, so 5 becomes "18.00". This holds for the gust
        // here as for the speed above.
        details.add(newDetail(17, String.format(Locale.US, "%.2f", daily.gust * 3.6)));
        // Detail 14 carries the truncated angle, so 370.6 becomes "10.0"; details 15 and 16
        // receive the raw angle and normalize it themselves.
        details.add(newDetail(14, normalizeDegrees(daily.deg)));
        details.add(newDetail(15, windDirectionName(daily.deg)));
        details.add(newDetail(16, windDirectionShort(daily.deg)));

        DetailAppender.append(daily.clouds, 24, details);

        DetailAppender.append(daily.rain, 27, details);

        DetailAppender.append(daily.snow, 29, details);

        // Detail 25 is the sum of the snow and rain amounts; 1.5 and 2.0 give "3.5".
        details.add(newDetail(25, daily.snow + daily.rain));

        // Detail 26 repeats the truncated percent, so pop 0.9 gives "90".
        details.add(newDetail(26, (int) (daily.pop * 100.0)));

        // Moonrise and moonset are passed as 0 here, whereas toDailyOneCall passes the values from
        // its input.
        return new DailyForecast(tag, dateTime, parseTime, sunrise, sunset, sun_time, 0, 0, temp_low, temp_high, false, day_type, day_icon, night_icon, day_text, null, night_text, null, precipitation, precipitation, null, details, null);
    }

    /**
     * Performs the same steps as toDaily for a one-call daily entry, adding moonrise and moonset
     * to the forecast and dew point (12) and UV index (32) to the details. The wind values are
     * read from wind_speed, wind_gust and wind_deg.
     */
    public static DailyForecast toDailyOneCall(_JsonOneCall._daily daily, int tag, long parseTime, TimeZone requestTimeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        simpleDateFormat.setTimeZone(requestTimeZone);
        long seconds_date = daily.dt * 1000L;
        long dateTime;
        try {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            simpleDateFormat2.setTimeZone(requestTimeZone);
            Date date = new Date(seconds_date);
            String date2 = simpleDateFormat2.format(date);
            dateTime = simpleDateFormat2.parse(date2).getTime();
        } catch (Exception e) {
            dateTime = daily.dt * 1000L;
        }
        String date_text = simpleDateFormat.format(new Date(dateTime));
        long sunrise = daily.sunrise * 1000L;
        long sunset = daily.sunset * 1000L;
        // Moon times are in seconds like the sun times and are scaled the same way; a zero value
        // stays zero.
        long moonrise = daily.moonrise * 1000L;
        long moonset = daily.moonset * 1000L;
        double sun_time = (sunset - sunrise) / 3600000.0;
        double temp_low = daily.temp.min;
        double temp_high = daily.temp.max;
        int day_type = WeatherCodeMapper.getCodeType(daily.weather.get(0).id, true, WeatherCodeMapper.RangeSource.class);
        int day_icon = WeatherCodeMapper.getWeatherIcon(day_type);
        String day_text = daily.weather.get(0).description;
        int night_type = WeatherCodeMapper.getCodeType(daily.weather.get(0).id, false, WeatherCodeMapper.RangeSource.class);
        int night_icon = WeatherCodeMapper.getWeatherIcon(night_type);
        String night_text = daily.weather.get(0).description;
        double precipitation = (int) (daily.pop * 100.0);

        // 详情; the numbers are the detail type codes
        ArrayList<WeatherDetail> details = new ArrayList<>();

        _temp _n = daily.feels_like;
        double n = _n.night;
        double l = _n.eve;
        double m = _n.morn;
        double x = _n.day;
        double nl_min = Math.min(x, n);
        double[] nl = new double[]{l, m};
        for (double v : nl) {
            nl_min = Math.min(nl_min, v);
        }
        DetailAppender.append(nl_min, 53, details);
        _n = daily.feels_like;
        n = _n.night;
        l = _n.eve;
        m = _n.morn;
        x = _n.day;
        double nl_max = Math.max(x, n);
        nl = new double[]{l, m};
        for (double v : nl) {
            nl_max = Math.max(nl_max, v);
        }
        DetailAppender.append(nl_max, 51, details);

        DetailAppender.append(daily.pressure, 72, details);

        DetailAppender.append(daily.humidity, 21, details);
        DetailAppender.append(daily.dew_point, 12, details);

        // wind
        details.add(newDetail(13, String.format(Locale.US, "%.2f", daily.wind_speed * 3.6)));
        details.add(newDetail(17, String.format(Locale.US, "%.2f", daily.wind_gust * 3.6)));
        details.add(newDetail(14, normalizeDegrees(daily.wind_deg)));
        details.add(newDetail(15, windDirectionName(daily.wind_deg)));
        details.add(newDetail(16, windDirectionShort(daily.wind_deg)));

        DetailAppender.append(daily.uvi, 32, details);

        DetailAppender.append(daily.clouds, 24, details);

        DetailAppender.append(daily.rain, 27, details);

        DetailAppender.append(daily.snow, 29, details);

        details.add(newDetail(25, daily.snow + daily.rain));

        details.add(newDetail(26, (int) (daily.pop * 100.0)));

        return new DailyForecast(tag, dateTime, parseTime, sunrise, sunset, sun_time, moonrise, moonset, temp_low, temp_high, false, day_type, day_icon, night_icon, day_text, null, night_text, null, precipitation, precipitation, null, details, null);
    }


    /**
     * Converts one plain hourly entry. The date text is the feed's dt_text, used unchanged, while
     * the hour of day comes from dt in the request time zone: 13:00 UTC in a zone two hours ahead
     * gives 15.
     */
    public static HourlyForecast toHourly(_JsonHourly._hourly hourly, int tag, long parseTime, TimeZone requestTimezone) {
        long seconds_date;
        String date_text;
        int hour_of_day;
        boolean daytime;
        int type;
        int icon;
        int weatherIcon;
        String text;
        double temp_fa;
        double temp_fe;
        double uv;
        seconds_date = hourly.dt * 1000L;
        date_text = hourly.dt_text;
        Calendar calendar = Calendar.getInstance(requestTimezone);
        calendar.setTimeInMillis(seconds_date);
        hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        // Counts as daytime unless a sys block is present with pod exactly "n"; a missing sys
        // block counts as day.
        daytime = hourly.sys == null || !"n".equals(hourly.sys.pod);

        // type holds the raw condition id while icon holds the mapped code type; both are passed
        // to the constructor.
        type = hourly.weather.get(0).id;
        icon = WeatherCodeMapper.getCodeType(type, daytime, WeatherCodeMapper.RangeSource.class);
        weatherIcon = WeatherCodeMapper.getWeatherIcon(icon);
        text = hourly.weather.get(0).description;
        temp_fa = hourly.main.temp;
        temp_fe = hourly.main.feels_like;
        // uv receives the precipitation probability as a percent without truncation here, so 0.456
        // gives 45.6.
        uv = hourly.pop * 100.0;

        // the numbers are the detail type codes
        ArrayList<WeatherDetail> details = new ArrayList<>();
        DetailAppender.append(hourly.main.feels_like, 10, details);
        DetailAppender.append(hourly.main.pressure, 72, details);
        DetailAppender.append(hourly.main.humidity, 21, details);
        // Wind details are added only when a wind block exists, so an entry without one has no
        // codes 13 to 17.
        if (hourly.wind != null) {
            details.add(newDetail(13, String.format(Locale.US, "%.2f", hourly.wind.speed * 3.6)));
            details.add(newDetail(17, String.format(Locale.US, "%.2f", hourly.wind.gust * 3.6)));
            details.add(newDetail(14, normalizeDegrees(hourly.wind.deg)));
            details.add(newDetail(15, windDirectionName(hourly.wind.deg)));
            details.add(newDetail(16, windDirectionShort(hourly.wind.deg)));
        }
        // Visibility is divided by 1000 before display, so 10000 gives "10.0".
        details.add(newDetail(22, hourly.visibility / 1000.0));
        // 云量
        if (hourly.cloud != null) {
            DetailAppender.append(hourly.cloud.all, 24, details);
        } else {
            // Without a cloud block, cloud cover is still reported, as 0.
            details.add(newDetail(24, 0));
        }

        details.add(newDetail(26, (int) (hourly.pop * 100.0)));

        return new HourlyForecast(tag, date_text, seconds_date, "OpenWeather", parseTime, hour_of_day, icon, type, weatherIcon, text, daytime, temp_fa, temp_fe, uv, details);
    }

    /**
     * Converts a one-call hourly entry. Unlike toHourly, it formats date_text itself in the
     * request time zone and takes daytime from _parse_isDay. Only toForecast sets that field, so
     * an entry that did not pass through toForecast uses whatever value the field already holds.
     */
    public static HourlyForecast toHourlyOneCall(_JsonOneCall._hourly hourly, int tag, long parseTime, TimeZone requestTimezone) {
        long seconds_date;
        String date_text;
        int hour_of_day;
        boolean daytime;
        int type;
        int icon;
        int weatherIcon;
        String text;
        double temp_fa;
        double temp_fe;
        double uv;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        simpleDateFormat.setTimeZone(requestTimezone);

        seconds_date = hourly.dt * 1000L;
        date_text = simpleDateFormat.format(new Date(seconds_date));
        Calendar calendar = Calendar.getInstance(requestTimezone);
        calendar.setTimeInMillis(seconds_date);
        hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        daytime = hourly._parse_isDay;

        type = hourly.weather.get(0).id;
        icon = WeatherCodeMapper.getCodeType(type, daytime, WeatherCodeMapper.RangeSource.class);
        weatherIcon = WeatherCodeMapper.getWeatherIcon(icon);
        text = hourly.weather.get(0).description;
        temp_fa = hourly.temp;
        temp_fe = hourly.feels_like;
        // Here uv is truncated to a whole percent, so pop 0.456 gives 45.0.
        uv = (int) (hourly.pop * 100.0);

        // the numbers are the detail type codes
        ArrayList<WeatherDetail> details = new ArrayList<>();
        DetailAppender.append(hourly.feels_like, 10, details);
        DetailAppender.append(hourly.pressure, 72, details);
        DetailAppender.append(hourly.humidity, 21, details);
        DetailAppender.append(hourly.dew_point, 12, details);
        // The wind fields sit directly on the entry here, so the five wind details are always
        // added.
        details.add(newDetail(13, String.format(Locale.US, "%.2f", hourly.wind_speed * 3.6)));
        details.add(newDetail(17, String.format(Locale.US, "%.2f", hourly.wind_gust * 3.6)));
        details.add(newDetail(14, normalizeDegrees(hourly.wind_deg)));
        details.add(newDetail(15, windDirectionName(hourly.wind_deg)));
        details.add(newDetail(16, windDirectionShort(hourly.wind_deg)));
        DetailAppender.append(hourly.uvi, 32, details);
        details.add(newDetail(22, hourly.visibility / 1000.0));
        // 云量
        DetailAppender.append(hourly.clouds, 24, details);

        details.add(newDetail(26, (int) (hourly.pop * 100.0)));

        return new HourlyForecast(tag, date_text, seconds_date, "OpenWeather", parseTime, hour_of_day, icon, type, weatherIcon, text, daytime, temp_fa, temp_fe, uv, details);
    }

    /**
     * Returns a pair of nulls when the result or either of its arrays is null. Otherwise the pair
     * holds the hourly list first and the daily list second.
     */
    public static ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> toForecast(_JsonOneCall _result, int tag, long parseTime, TimeZone requestTimeZone) {
        // 转换结果
        ArrayList<DailyForecast> dailyLists;
        ArrayList<HourlyForecast> hourlyList;

        if (_result == null || _result.daily == null || _result.hourly == null) {
            return new ForecastPair<>(null, null);
        }

        // 生成 isDay
        for (_JsonOneCall._hourly hourly : _result.hourly) {
            // An hour counts as day if its dt falls inside any day's sunrise-to-sunset window,
            // both ends included. All three values are in seconds, so no scaling is needed, and
            // each hour is checked against the days until the first match.
            hourly._parse_isDay = false;
            for (_JsonOneCall._daily daily : _result.daily) {
                if (hourly.dt >= daily.sunrise && hourly.dt <= daily.sunset) {
                    hourly._parse_isDay = true;
                    break;
                }
            }
        }

        // daily
        dailyLists = new ArrayList<>();
        for (_JsonOneCall._daily info_json : _result.daily) {// daily[]
            // A day that throws during conversion is dropped so the remaining days still convert;
            // the hourly loop below does the same.
            try {
                DailyForecast dailyForecast = toDailyOneCall(info_json, tag, parseTime, requestTimeZone);
                if (dailyForecast != null) {
                    dailyLists.add(dailyForecast);
                }
            } catch (Exception ignore) {
            }
        }

        // Hourly conversion runs only after the isDay pass above, because toHourlyOneCall reads
        // the field that pass sets.
        hourlyList = new ArrayList<>();
        for (_JsonOneCall._hourly info_json : _result.hourly) {//hourly[]
            try {
                HourlyForecast hourlyForecast = toHourlyOneCall(info_json, tag, parseTime, requestTimeZone);
                if (hourlyForecast != null) {
                    hourlyList.add(hourlyForecast);
                }
            } catch (Exception ignore) {
            }
        }

        return new ForecastPair<>(hourlyList, dailyLists);
    }
}
