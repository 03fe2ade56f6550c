/*
 * Converts World Weather Online responses into the app's city, forecast and alert objects. A
 * location search becomes a list of CityInfo entries. A weather update is walked day by day:
 * parseWeatherUpdate hands each day to parseDailyWeatherUpdate, which builds one HourlyForecast
 * per hourly row and then picks one daylight hour and one night hour to fill that day's
 * DailyForecast. Alerts are read from the same update object through parseAlerts, which calls
 * parseAlert for each entry. Timestamps are read in the caller's time zone, and most fields that
 * fail to parse fall back to 0 or are left out rather than failing the whole result.
 */
package app.weather.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherAlert;
import app.weather.WeatherDetail;
import app.weather2.CityInfo;
import app.weather2.StringIds;
import app.weather2.WeatherApiState;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import i18n.language.PhraseReplacements;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.weather.ForecastPair;

public final class WwoWeatherParser {

    // ── Shared infrastructure ──────────────────────────────────────────────

    public static WeatherDetail createDetail(int type, String value) {
        // The detail's icon and text resource are both looked up from the same type number, so
        // callers supply only the type and the display value.
        int icon = WeatherCodeMapper.getDataIcon(type);
        int desc = WeatherCodeMapper.getDataTextRes(type);
        return new WeatherDetail(type, icon, value, desc);
    }

    // Maps a bearing in degrees to one of the 16 compass point names.
    public static String getWindDirectionName(double bearing) {
        // The bearing is cut to whole degrees and shifted by half a sector before it is compared,
        // so 11.9 becomes 11 and maps to north. Each branch covers a 22.5-degree sector.
        double degrees = ((int) (bearing % 360.0) + 11.25) % 360.0;
        // Example: 100.0 becomes 100 + 11.25 = 111.25, which is below 112.5 and so maps to east;
        // 350.0 becomes 361.25 % 360 = 1.25 and wraps back to north.
        int resId;
        if (degrees < 22.5) {
            resId = StringIds.Yahoo_weather_north;
        } else if (degrees < 45.0) {
            resId = StringIds.Yahoo_weather_north_north_east;
        } else if (degrees < 67.5) {
            resId = StringIds.Yahoo_weather_north_east;
        } else if (degrees < 90.0) {
            resId = StringIds.Yahoo_weather_east_north_east;
        } else if (degrees < 112.5) {
            resId = StringIds.Yahoo_weather_east;
        } else if (degrees < 135.0) {
            resId = StringIds.Yahoo_weather_east_south_east;
        } else if (degrees < 157.5) {
            resId = StringIds.Yahoo_weather_south_east;
        } else if (degrees < 180.0) {
            resId = StringIds.Yahoo_weather_south_south_east;
        } else if (degrees < 202.5) {
            resId = StringIds.Yahoo_weather_south;
        } else if (degrees < 225.0) {
            resId = StringIds.Yahoo_weather_south_south_west;
        } else if (degrees < 247.5) {
            resId = StringIds.Yahoo_weather_south_west;
        } else if (degrees < 270.0) {
            resId = StringIds.Yahoo_weather_west_south_west;
        } else if (degrees < 292.5) {
            resId = StringIds.Yahoo_weather_west;
        } else if (degrees < 315.0) {
            resId = StringIds.Yahoo_weather_west_north_west;
        } else if (degrees < 337.5) {
            resId = StringIds.Yahoo_weather_north_west;
        } else {
            resId = StringIds.Yahoo_weather_north_north_west;
        }
        // This needs WeatherApiState.context to be set before any wind-direction detail is
        // built.
        return WeatherApiState.context.getResources().getString(resId);
    }

    // ── parseLocations ─────────────────────────────────────────────────────

    @Nullable
    public static ArrayList<CityInfo> parseLocations(
            _ApiResult_LocationSearch apiResponse) {

        // Returns null only when the response or its result list is missing. A present but empty
        // list gives an empty list, and so does a list in which every entry fails.
        if (apiResponse == null || apiResponse.search_api == null
                || apiResponse.search_api.result == null) {
            return null;
        }

        ArrayList<CityInfo> cityInfoList = new ArrayList<>();
        for (_ApiResult_LocationSearch._Result result : apiResponse.search_api.result) {
            // Any exception in this block drops just this result, for example an empty areaName,
            // region or country list, a missing timezone, or a non-numeric offset or coordinate.
            // The half-filled CityInfo is discarded because adding it is the last step.
            try {
                CityInfo info = new CityInfo();
                // The key is built from the raw coordinate strings before they are parsed, so
                // latitude "51.5" and longitude "-0.1" give "Wwo-51.5,-0.1".
                info.cityKey = "Wwo-" + result.latitude + "," + result.longitude;
                info.name = result.areaName.get(0).value;
                if (info.name != null) {
                    // Lower-cases the name and strips all whitespace, so "New York" becomes
                    // "newyork".
                    info.searchName = info.name.toLowerCase().replaceAll("\\s", "");
                }
                info.region = result.region.get(0).value;
                info.countryCode = result.country.get(0).value;
                // Both fields reuse values already read: the country name is the same string as
                // the country code, and the admin area is the region.
                info.countryName = info.countryCode;
                info.adminArea = info.region;
                info.timeZoneId = result.timezone.zone;
                info.utcOffset = Double.parseDouble(result.timezone.offset);
                info.latitude = Double.parseDouble(result.latitude);
                info.longitude = Double.parseDouble(result.longitude);
                cityInfoList.add(info);
            } catch (Exception e) {
                // skip unparseable result
            }
        }
        return cityInfoList;
    }

    // ── parseWeatherUpdate ─────────────────────────────────────────────────

    @NonNull
    public static ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> parseWeatherUpdate(
            _ApiResult_WeatherUpdate update, int cityId, long requestTime, TimeZone timeZone) {
        // Never returns null. A missing update gives a pair of two nulls; otherwise the pair holds
        // two lists, hourly first and daily second, and either may be empty.
        if (update == null || update.data == null || update.data.weather == null) {
            return new ForecastPair<>(null, null);
        }
        ArrayList<HourlyForecast> hoursList = new ArrayList<>();
        ArrayList<DailyForecast> daysList = new ArrayList<>();

        for (_ApiResult_WeatherUpdate._Weather weather : update.data.weather) {
            ForecastPair<DailyForecast, ArrayList<HourlyForecast>> forecastPair =
                    parseDailyWeatherUpdate(weather, cityId, requestTime, timeZone);
                // A day that comes back null is skipped whole, so none of its hours are added
                // either. Here first is the DailyForecast and second its hours, the reverse of the
                // outer pair's order.
                if(forecastPair!=null && forecastPair.first!=null && forecastPair.second !=null) {
                    daysList.add(forecastPair.first);
                    hoursList.addAll(forecastPair.second);
                }
        }
        return new ForecastPair<>(hoursList, daysList);
    }

    /**
     * Returns null when the date fails to parse or no hour survives. Otherwise it returns the
     * day's DailyForecast paired with every parsed hour, and the daily values come from hours
     * chosen out of that same list.
     */
    @Nullable
    private static ForecastPair<DailyForecast, ArrayList<HourlyForecast>> parseDailyWeatherUpdate(
            _ApiResult_WeatherUpdate._Weather forecastDataDaily,
            int cityId, long requestTime, TimeZone timeZone) {
        if (forecastDataDaily == null || forecastDataDaily.date == null) {
            return null;
        }
        // Both formats use the caller's zone, so the date string parses to midnight of that day
        // there, and astronomy times are read as that date plus a 12-hour clock time with AM/PM.
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dfDate.setTimeZone(timeZone);
        SimpleDateFormat dfDateTimeAmPm = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        dfDateTimeAmPm.setTimeZone(timeZone);
        String dateString = forecastDataDaily.date;

        long dayStartMillis;
        try {
            // dayStartMillis is the base that every hourly timestamp below is offset from.
            dayStartMillis = dfDate.parse(dateString).getTime();
        } catch (Throwable e) {
            return null;
        }

        // Each astronomy value stays 0 when the astronomy list is missing or its own parse fails.
        // The daylight rule below treats a sunset or sunrise that is not after day start as
        // absent.
        long sunRiseTimeMillis = 0;
        long sunSetTimeMillis = 0;
        double sunHourDouble = 0;
        long moonRiseTimeMillis = 0;
        long moonSetTimeMillis = 0;
        if (forecastDataDaily.astronomy != null && !forecastDataDaily.astronomy.isEmpty()
                && forecastDataDaily.astronomy.get(0) != null) {
            _ApiResult_WeatherUpdate._Astronomy astronomy = forecastDataDaily.astronomy.get(0);
            try {
                // The day's date is joined to a clock string such as "06:45 AM" to give that
                // moment in the given zone; any failure leaves 0.
                sunRiseTimeMillis = dfDateTimeAmPm.parse(forecastDataDaily.date + " "  + astronomy.sunrise).getTime();
            } catch (Throwable e) {
                sunRiseTimeMillis = 0;
            }
            try {
                sunSetTimeMillis = dfDateTimeAmPm.parse(forecastDataDaily.date + " "  + astronomy.sunset).getTime();
            } catch (Throwable e) {
                sunSetTimeMillis = 0;
            }
            try {
                // sunHour is read only when astronomy data exists, even though it is a field of
                // the day itself. Otherwise it stays 0, which matters for the daylight fallback
                // below.
                sunHourDouble = Double.parseDouble(forecastDataDaily.sunHour);
            } catch (Throwable e) {
                sunHourDouble = 0;
            }
            try {
                moonRiseTimeMillis = dfDateTimeAmPm.parse(forecastDataDaily.date + " "  + astronomy.moonrise).getTime();
            } catch (Throwable e) {
                moonRiseTimeMillis = 0;
            }
            try {
                moonSetTimeMillis = dfDateTimeAmPm.parse(forecastDataDaily.date + " "  + astronomy.moonset).getTime();
            } catch (Throwable e) {
                moonSetTimeMillis = 0;
            }
        }
        double minTempDouble = 0;
        try {
            // Fahrenheit to Celsius: 50 gives (50 - 32) / 1.8 = 10. An unparseable value stays 0.
            minTempDouble = (Double.parseDouble(forecastDataDaily.mintempF) - 32) / 1.8;
        } catch (Throwable ignore) {
        }
        double maxTempDouble = 0;
        try {
            maxTempDouble = (Double.parseDouble(forecastDataDaily.maxtempF) - 32) / 1.8;
        } catch (Throwable ignore) {
        }

        ArrayList<HourlyForecast> mixHoursList = new ArrayList<>();

        // Each hourly row yields at most one HourlyForecast. Null rows, rows with no time and rows
        // with a non-numeric time are skipped.
        if (forecastDataDaily.hourly != null) {
            for (int i = 0; i < forecastDataDaily.hourly.size(); i++) {
                _ApiResult_WeatherUpdate._Hourly hourlyData = forecastDataDaily.hourly.get(i);
                if (hourlyData == null) continue;

                HourlyForecast hourly = null;
                if (hourlyData.time != null) {
                    SimpleDateFormat dfDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    dfDate2.setTimeZone(timeZone);
                    SimpleDateFormat dfDateTimeAmPm2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
                    dfDateTimeAmPm2.setTimeZone(timeZone);

                    long hourStartMillis;
                    try {
                        // The time field is multiplied by 36,000 ms, so each unit is 36 seconds.
                        // "300" gives 10,800,000 ms, three hours after day start, and "1200" gives
                        // twelve hours.
                        hourStartMillis = dayStartMillis + Long.parseLong(hourlyData.time) * 100 * 360;
                    } catch (Throwable e) {
                        continue;
                    }

                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(hourStartMillis);
                    // The hour of day is read in the given zone from the computed timestamp, not
                    // from the raw time field.
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    // unit is the hour's start, formatted as date plus 12-hour time with AM/PM in
                    // the given zone.
                    String unit = dfDateTimeAmPm2.format(new Date(hourStartMillis));
                    double temperature = 0;
                    try {
                        temperature = (Double.parseDouble(hourlyData.tempF) - 32) / 1.8;
                    } catch (Throwable ignore) {
                    }
                    double feelsLike = 0;
                    try {
                        // The feels-like value is taken as given, without the Fahrenheit
                        // conversion applied to the temperature above.
                        feelsLike = Double.parseDouble(hourlyData.FeelsLikeC);
                    } catch (Throwable ignore) {
                    }
                    boolean daylight;
                    // With a parsed sunset, an hour is daylight only between sunrise and sunset
                    // inclusive; if sunrise failed, it is 0 and every hour up to sunset counts.
                    // With only sunrise parsed, every hour from sunrise on is daylight. With
                    // neither, every hour counts as daylight when sunHour is above 0. Example:
                    // sunrise 06:00 and sunset 18:00 make 18:00 daylight and 21:00 night.
                    if (sunSetTimeMillis > dayStartMillis) {
                        daylight = hourStartMillis >= sunRiseTimeMillis && hourStartMillis <= sunSetTimeMillis;
                    } else if (sunRiseTimeMillis > dayStartMillis) {
                        daylight = hourStartMillis >= sunRiseTimeMillis;
                    } else {
                        daylight = sunHourDouble > 0;
                    }
                    int originCode = 0;
                    try {
                        // An unparseable weather code falls back to 0 before mapping.
                        originCode = Integer.parseInt(hourlyData.weatherCode);
                    } catch (Throwable ignore) {
                    }
                    // Daylight is passed in with the raw code, so it has to be settled before this
                    // mapping.
                    int type = WeatherCodeMapper.getCodeType(originCode, daylight, WeatherCodeMapper.WechatSource.class);
                    int icon = WeatherCodeMapper.getWeatherIcon(type);
                    String text = null;
                    try {
                        // The text is the localized description when that is non-empty, otherwise
                        // the first weatherDesc entry, otherwise null. Whichever wins then goes
                        // through PhraseReplacements.replace.
                        text = hourlyData.weatherDesc.get(0).value;
                    } catch (Throwable ignore) {
                    }
                    String localizedText = hourlyData.getWeatherDescLocalized();
                    if (!TextUtils.isEmpty(localizedText)) {
                        text = localizedText;
                    }
                    text = PhraseReplacements.replace(text);

                    // Each detail is added in its own try, so one failure leaves the others in
                    // place. The list order follows the order of these calls.
                    ArrayList<WeatherDetail> details = new ArrayList<>();
                    try {
                        details.add(createDetail(13, hourlyData.windspeedKmph));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(14, hourlyData.winddirDegree));
                    } catch (Throwable ignore) {
                    }
                    try {
                        // This detail turns the degree string into a compass name. It is skipped
                        // when the string is not a number, and it relies on
                        // WeatherApiState.context being set.
                        details.add(createDetail(15, getWindDirectionName(Double.parseDouble(hourlyData.winddirDegree))));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(16, hourlyData.winddir16Point));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(25, hourlyData.precipMM));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(21, hourlyData.humidity));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(22, hourlyData.visibility));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(72, hourlyData.pressure));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(24, hourlyData.cloudcover));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(39, hourlyData.HeatIndexC));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(12, hourlyData.DewPointC));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(40, hourlyData.WindChillC));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(17, hourlyData.WindGustKmph));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(10, hourlyData.FeelsLikeC));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(26, hourlyData.chanceofrain));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(35, hourlyData.chanceofwindy));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(36, hourlyData.chanceofovercast));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(37, hourlyData.chanceofsunshine));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(30, hourlyData.chanceoffrost));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(38, hourlyData.chanceofhightemp));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(34, hourlyData.chanceoffog));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(28, hourlyData.chanceofsnow));
                    } catch (Throwable ignore) {
                    }
                    try {
                        details.add(createDetail(67, hourlyData.chanceofthunder));
                    } catch (Throwable ignore) {
                    }

                    double chanceofrain = 0;
                    double chanceofsnow = 0;
                    double chanceoffrost = 0;
                    double chanceofthunder = 0;
                    // All four chances are parsed in one try, in this order. The first failure
                    // leaves that value and every later one at 0, while earlier ones keep their
                    // values: rain "40" with a blank snow value gives 40, 0, 0, 0.
                    try {
                        chanceofrain = Double.parseDouble(hourlyData.chanceofrain);
                        chanceofsnow = Double.parseDouble(hourlyData.chanceofsnow);
                        chanceoffrost = Double.parseDouble(hourlyData.chanceoffrost);
                        chanceofthunder = Double.parseDouble(hourlyData.chanceofthunder);
                    } catch (Throwable ignore) {
                    }

                    double[] chances = new double[]{chanceoffrost, chanceofthunder};
                    // chance is the largest of the four: rain 20, snow 0, frost 10 and thunder 65
                    // give 65.
                    double chance = Math.max(chanceofrain, chanceofsnow);
                    for (double e : chances) {
                        chance = Math.max(chance, e);
                    }
                    // requestTime and cityId are passed through unchanged to every hour, and below
                    // to the daily entry.
                    hourly = new HourlyForecast(cityId, unit, hourStartMillis, "WorldWeatherOnline", requestTime,
                            hour, type, originCode, icon, text, daylight, temperature, feelsLike, chance,
                            details);
                }

                if (hourly != null) {
                    mixHoursList.add(hourly);
                }
            }
        }

        ArrayList<HourlyForecast> dayHoursList = new ArrayList<>();
        ArrayList<HourlyForecast> nightHoursList = new ArrayList<>();
        // The hours are walked in order, and each daylight hour clears the night list. The night
        // list therefore ends with only the non-daylight hours after the last daylight hour.
        // Example: flags N N D D D N N give three day hours and the last two night hours.
        for (HourlyForecast hour : mixHoursList) {
            if (hour.daylight) {
                nightHoursList.clear();
                dayHoursList.add(hour);
            } else {
                nightHoursList.add(hour);
            }
        }
        // With no daylight hours, the night hours stand in for both lists; when every hour is
        // daylight, the reverse happens. Both lists are empty only when no hour parsed, and then
        // the day is dropped.
        if (dayHoursList.isEmpty()) dayHoursList.addAll(nightHoursList);
        if (nightHoursList.isEmpty()) nightHoursList.addAll(dayHoursList);

        if (dayHoursList.isEmpty() || nightHoursList.isEmpty()) return null;

        // The day pick starts from the middle hour and moves only to an hour with a strictly
        // larger avg. With avgs 30, 50, 50 the middle 50 is kept, and when all avgs are equal the
        // middle hour wins.
        HourlyForecast dayBestHour = dayHoursList.get(dayHoursList.size() / 2);
        for (HourlyForecast hour : dayHoursList) {
            if (hour.avg > dayBestHour.avg) dayBestHour = hour;
        }
        // The night pick starts from the last night hour instead, so among equal avgs the latest
        // hour wins.
        HourlyForecast nightBestHour = nightHoursList.get(nightHoursList.size() - 1);
        for (HourlyForecast hour : nightHoursList) {
            if (hour.avg > nightBestHour.avg) nightBestHour = hour;
        }

        // Every day and night value of the daily entry comes from the two chosen hours. The icons
        // are looked up again from the chosen type values.
        int dayType = dayBestHour.endHour;
        int nightType = nightBestHour.endHour;
        int dayIcon = WeatherCodeMapper.getWeatherIcon(dayType);
        int nightIcon = WeatherCodeMapper.getWeatherIcon(nightType);
        String dayText = dayBestHour.unit;
        String nightText = nightBestHour.unit;
        dayText = PhraseReplacements.replace(dayText);
        nightText = PhraseReplacements.replace(nightText);

        double dayAvg = dayBestHour.avg;
        double nightAvg = nightBestHour.avg;

        // The detail lists are copies, so adding the UV detail below changes only the daily list
        // and not the chosen hour's own details.
        ArrayList<WeatherDetail> dayDetailsList = new ArrayList<>(dayBestHour.allSamples == null
                ? new ArrayList<>(0) : new ArrayList<>(dayBestHour.allSamples));
        ArrayList<WeatherDetail> nightDetailsList = new ArrayList<>(nightBestHour.allSamples == null
                ? new ArrayList<>(0) : new ArrayList<>(nightBestHour.allSamples));

        // The day record's UV index is appended only to the daytime details.
        WeatherDetail uvIndexDetail = createDetail(32, forecastDataDaily.uvIndex);
        dayDetailsList.add(uvIndexDetail);

        DailyForecast daily = new DailyForecast(cityId, dayStartMillis, requestTime, sunRiseTimeMillis, sunSetTimeMillis, sunHourDouble,
                moonRiseTimeMillis, moonSetTimeMillis, minTempDouble, maxTempDouble, true,
                dayType, dayIcon, nightIcon, dayText, null, nightText,
                null, dayAvg, nightAvg, null, dayDetailsList, nightDetailsList);

        // The returned hours are all parsed hours in row order, not just the day or night subsets.
        return new ForecastPair<>(daily, mixHoursList);
    }

    // ── parseAlert / parseAlerts ───────────────────────────────────────────

    public static WeatherAlert parseAlert(_ApiResult_WeatherUpdate._Alert weatherAlert, int cityId, long requestTime, TimeZone timeZone) {
        // The pattern expects a date and time followed by a zone designator. A string that does
        // not match leaves that time at 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        dateFormat.setTimeZone(timeZone);
        String alertName = weatherAlert.event;
        String regionName = weatherAlert.areas;
        long startTime = 0;
        try {
            // Only ParseException is caught, so any other exception escapes to the caller;
            // parseAlerts catches those and drops the alert.
            startTime = dateFormat.parse(weatherAlert.effective).getTime();
        } catch (ParseException ignore) {
        }
        long endTime = 0;
        try {
            endTime = dateFormat.parse(weatherAlert.expires).getTime();
        } catch (ParseException ignore) {
        }
        String title = weatherAlert.headline;
        String description = weatherAlert.desc;
        String severity = weatherAlert.severity;
        // An alert needs a headline or a description; with both empty it returns null and
        // parseAlerts leaves it out.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return null;
        } else {
            // WWO alert data does not have alertId, we make one ourself.
            String alertId = Integer.toHexString(Objects.hash(alertName, startTime, endTime, description));
            // The same name, start, end and description always give the same id, so fetching an
            // alert again yields the same id. Title, region and severity do not affect it.
            return new WeatherAlert(cityId, requestTime, alertId, alertName, regionName, startTime, endTime, title, description, severity);
        }
    }

    @Nullable
    public static ArrayList<WeatherAlert> parseAlerts(@Nullable _ApiResult_WeatherUpdate apiResult, int cityId, long requestTime, TimeZone timeZone) {
        // Returns null when there are no alerts at all, but an empty list when alerts exist and
        // every one is dropped.
        if (apiResult == null || apiResult.data == null || apiResult.data.alerts == null
                || apiResult.data.alerts.alert == null || apiResult.data.alerts.alert.isEmpty()) {
            return null;
        } else {
            ArrayList<WeatherAlert> weatherAlerts = new ArrayList<>();
            for (_ApiResult_WeatherUpdate._Alert rawAlert : apiResult.data.alerts.alert) {
                WeatherAlert alert = null;
                try {
                    // Each alert is parsed on its own, so one that throws or returns null is
                    // skipped without losing the rest.
                    alert = parseAlert(rawAlert, cityId, requestTime, timeZone);
                } catch (Exception ignore) {
                }
                if (alert != null) {
                    weatherAlerts.add(alert);
                }
            }
            return weatherAlerts;
        }
    }

}
