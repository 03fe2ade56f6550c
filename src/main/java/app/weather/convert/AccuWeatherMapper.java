/*
 * Turns parsed AccuWeather JSON beans into the app's models: city info, a satellite image group,
 * daily and hourly forecasts, and life-index items. Each to... method takes one response bean or
 * list and returns null when that input is null. Otherwise it builds new objects without touching
 * any shared state. The daily and hourly methods collect per-period details as WeatherDetail
 * entries made by buildItem, keyed by integers that WeatherCodeMapper resolves to an icon and a
 * text resource. Raw AccuWeather icon codes pass through WeatherCodeMapper.getCodeType and then
 * getWeatherIcon, and phrases pass through PhraseReplacements, before they reach the model
 * constructors.
 */
package app.weather.convert;

import android.text.TextUtils;

import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.LifeIndexItem;
import app.weather.RecordGroup;
import app.weather.WeatherDetail;
import app.weather2.CityInfo;
import app.weather2.WeatherApiState;
import app.weather2.WeatherDrawableIds;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import i18n.language.PhraseReplacements;

import app.weather.DetailAppender;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts AccuWeather API responses into the app's data models.
 */
public final class AccuWeatherMapper {

    /**
     * Default for numbers the hourly mapper leaves at zero when the response omits them, such as
     * temperature, RealFeel and snow; it widens to 0.0 where it is assigned to a double.
     */
    public final static int ZERO = 0;


    /**
     * Wraps one detail value in a WeatherDetail, where the key selects both the icon (getDataIcon)
     * and the text resource (getDataTextRes). name carries the value string, which can be null
     * when the bean field was null. Every detail entry built in this class comes through here.
     */
    public static WeatherDetail buildItem(int key, String name) {
        int icon = WeatherCodeMapper.getDataIcon(key);
        int nameResId = WeatherCodeMapper.getDataTextRes(key);
        return new WeatherDetail(key, icon, name, nameResId);
    }


    /**
     * GeoPosition and TimeZone are required: a null in either throws inside the try and the method
     * returns null. Country, Region and AdministrativeArea are optional and fill their fields only
     * when present.
     */
    public static CityInfo toCity(_JsonCityBean bean) {
        if (bean == null) {
            return null;
        }
        CityInfo cityItem = new CityInfo();
        try {
            // A city's key serves as both its cityKey and its AccuWeather key.
            cityItem.cityKey = cityItem.accuKey = bean.Key;
            // TextUtils.isEmpty treats null and "" alike, so the English name is used when the
            // localized one is missing or blank; both may be null, hence the check below.
            cityItem.name = TextUtils.isEmpty(bean.LocalizedName) ? bean.EnglishName : bean.LocalizedName;
            if (cityItem.name != null) {
                // searchName is the name lowercased in the default locale with all whitespace
                // removed, e.g. "New York" becomes "newyork".
                cityItem.searchName = cityItem.name.toLowerCase().replaceAll("\\s", "");
            }
            cityItem.latitude = bean.GeoPosition.Latitude;
            cityItem.longitude = bean.GeoPosition.Longitude;

            // Offset and zone name are copied as given; a null TimeZone lands in the catch and the
            // whole city is rejected.
            cityItem.utcOffset = bean.TimeZone.GmtOffset;
            cityItem.timeZoneId = bean.TimeZone.Name;
        } catch (Exception e) {
            return null;
        }
        if (bean.Country != null) {
            cityItem.countryName = TextUtils.isEmpty(bean.Country.LocalizedName)
                    ? bean.Country.EnglishName : bean.Country.LocalizedName;
            cityItem.countryCode = bean.Country.ID;
        }
        if (bean.Region != null) {
            cityItem.regionName = TextUtils.isEmpty(bean.Region.LocalizedName)
                    ? bean.Region.EnglishName : bean.Region.LocalizedName;
        }
        if (bean.AdministrativeArea != null) {
            // The administrative area fills both region and adminArea, while regionName comes from
            // the separate Region object, so region and regionName can hold different names.
            cityItem.region = cityItem.adminArea = TextUtils.isEmpty(bean.AdministrativeArea.LocalizedName)
                    ? bean.AdministrativeArea.EnglishName : bean.AdministrativeArea.LocalizedName;
        }

        return cityItem;
    }


    /**
     * Builds a RecordGroup of satellite images from the cloud-map response. Images whose Date does
     * not parse are dropped, and if none remain the result is null, just as for a missing or empty
     * image list.
     */
    public static RecordGroup toCloudMap(_JsonCloudMapBean bean, int locationId, long parentId) {
        if (bean == null || bean.Satellite == null || bean.Satellite.Images == null
                || bean.Satellite.Images.isEmpty()) {
            return null;
        }
        // A fresh SimpleDateFormat is made per call because its instances keep mutable parse state
        // and must not be shared between threads; Locale.US keeps parsing independent of the
        // device language.
        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        ArrayList<RecordGroup.GroupItem> items = new ArrayList<>();
        for (int i = 0; i < bean.Satellite.Images.size(); i++) {
            _JsonCloudMapBean.OImages obj = bean.Satellite.Images.get(i);
            Date date = null;
            try {
                date = sdf.parse(obj.Date);
            } catch (ParseException ex) {}
            if (date != null) {
                // Each kept item holds the raw date string as label, the image URL and the parsed
                // epoch milliseconds, in response order.
                items.add(new RecordGroup.GroupItem(obj.Date, obj.Url, date.getTime()));
            }
        }
        if (items.isEmpty()) {
            return null;
        }
        long to = items.get(0).timestamp;
        String from = items.get(0).label;
        long to1 = items.get(items.size() - 1).timestamp;
        String from1 = items.get(items.size() - 1).label;
        // The group's timestamp is taken from the last kept image, e.g. with three images where
        // the third fails to parse, it is the second image's time.
        return new RecordGroup(parentId, items, to1);
    }


    /**
     * Maps the multi-day response to one DailyForecast per non-null day, in response order. Day
     * details go to items0 and night details to items1. Each block is optional; when absent it
     * leaves its phrases null, its probability 0 and its icon code 0 before conversion.
     */
    public static ArrayList<DailyForecast> toDailyForecasts(_Json10DayWeatherBean bean,
              int locationId, long parentId) {
        if (bean == null || bean.DailyForecasts == null) {
            return null;
        }
        // The headline text is read once and given to every DailyForecast in the returned list.
        String description = bean.Headline == null ? null : bean.Headline.Text;
        ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();
        for (_Json10DayWeatherBean.ODailyForecastsItem item : bean.DailyForecasts) {
            if (item == null) {
                continue;
            }
            ArrayList<WeatherDetail> items0 = new ArrayList<>();
            ArrayList<WeatherDetail> items1 = new ArrayList<>();
            // epoch date shifted back by 7 hours
            long zoneOffset = item.EpochDate * 1000L - 7 * 3600_000L;

            double hrsOfSun = item.HoursOfSun; // hours
            long sunRiseMillis = 0, sunSetMillis = 0;
            // Sun and Moon times are epoch seconds turned into milliseconds; a missing Sun or Moon
            // leaves both of its times at 0.
            if (item.Sun != null) {
                sunRiseMillis = item.Sun.EpochRise * 1000L;
                sunSetMillis = item.Sun.EpochSet * 1000L;
            }
            long moonRiseMillis = 0, moonSetMillis = 0;

            if (item.Moon != null) {
                moonRiseMillis = item.Moon.EpochRise * 1000L;
                moonSetMillis = item.Moon.EpochSet * 1000L;
            }

            double tempMinM = 0, tempMaxM = 0;
            // A null Temperature, Minimum or Maximum is swallowed and leaves the remaining values
            // at 0; if only Maximum is missing, the minimum is already set.
            try {
                tempMinM = item.Temperature.Minimum.Value;
                tempMaxM = item.Temperature.Maximum.Value;
            } catch (Exception e) {
            }


            /**
             * RealFeelTemperature Daily
             */
            try {
                // Each guarded pair adds its first entry before its second, so a null in the
                // second leaves only the first in items0, and a null parent object adds neither.
                items0.add(buildItem(53, String.valueOf(item.RealFeelTemperature.Minimum.Value)));
                items0.add(buildItem(51, String.valueOf(item.RealFeelTemperature.Maximum.Value)));
            } catch (Exception e) {
            }

            /**
             * RealFeelTemperatureShade Daily
             */
            try {
                items0.add(buildItem(54, String.valueOf(item.RealFeelTemperatureShade.Minimum.Value)));
                items0.add(buildItem(52, String.valueOf(item.RealFeelTemperatureShade.Maximum.Value)));
            } catch (Exception e) {
            }

            /**
             * DegreeDays Daily
             */
            try {
                // Heating value first, then cooling, with the same partial-add rule as the pairs
                // above.
                items0.add(buildItem(55, String.valueOf(item.DegreeDaySummary.Heating.Value)));
                items0.add(buildItem(56, String.valueOf(item.DegreeDaySummary.Cooling.Value)));
            } catch (Exception e) {
            }

            /**
             * AirAndPollen Daily
             */
            if (item.AirAndPollen != null) {
                // Only the six listed names are mapped. Each stores appendDetail's text for Value,
                // followed by Category, under the first key, while appendDetail also receives the
                // second key and items0.
                for (_Json10DayWeatherBean.OAirAndPollenItem item1 : item.AirAndPollen) {
                    if (item1 == null || item1.Name == null) {
                        continue;
                    }
                    switch (item1.Name) {
                        case "Ragweed":
                            items0.add(buildItem(66, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 65, items0, "").append(item1.Category).toString()));
                            break;
                        case "AirQuality":
                            items0.add(buildItem(58, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 57, items0, "").append(item1.Category).toString()));
                            break;
                        case "Mold":
                            items0.add(buildItem(64, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 63, items0, "").append(item1.Category).toString()));
                            break;
                        case "Tree":
                            items0.add(buildItem(62, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 61, items0, "").append(item1.Category).toString()));
                            break;
                        case "Grass":
                            items0.add(buildItem(60, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 59, items0, "").append(item1.Category).toString()));
                            break;
                        case "UVIndex":
                            items0.add(buildItem(33, DetailAppender.appendDetail(new StringBuilder(), item1.Value, 32, items0, "").append(item1.Category).toString()));
                            break;
                        default:
                            // Unknown names are skipped while WeatherApiState.initialized is
                            // false; the continue moves to the next pollen entry, since continue
                            // inside a switch applies to the loop. Once initialized is true, an
                            // unknown name throws IllegalStateException out of the whole call,
                            // discarding every day built so far.
                            if (!WeatherApiState.initialized) {
                                continue;
                            } else {
                                throw new IllegalStateException("new AirAndPollen.name has been found:" + item1.Name);
                            }
                    }
                }
            }

            String iconPhrase0 = null;
            String longPhrase0 = null;
            String iconPhrase1 = null;
            String longPhrase1 = null;
            double probOfPrecip0 = 0;
            double probOfPrecip1 = 0;
            int dataCodeType0 = 0;
            int dataCodeType1 = 0;

            if (item.Day != null) {

                // Raw AccuWeather icon code; it is converted with getCodeType only after both the
                // day and night blocks.
                dataCodeType0 = item.Day.Icon;

                // IconPhrase is dereferenced without a null check, so a Day without it throws out
                // of the whole method. Every "w/" becomes "&" before PhraseReplacements runs, e.g.
                // "Showers w/ thunder" becomes "Showers & thunder".
                iconPhrase0 = PhraseReplacements.replace(item.Day.IconPhrase.replace("w/", "&"));
                longPhrase0 = PhraseReplacements.replace(item.Day.LongPhrase);
                // The overall probability feeds the forecast itself. The per-type text below nests
                // appendDetail calls innermost first: thunderstorm (67), rain (26), snow (28).
                // IceProbability is appended last as plain text, and the whole string is stored
                // under key 30.
                probOfPrecip0 = item.Day.PrecipitationProbability;

                /**
                 * Day Precipitation Probabilities Daily
                 */
                items0.add(buildItem(30, DetailAppender.appendDetail(
                        DetailAppender.appendDetail(
                                DetailAppender.appendDetail(new StringBuilder(), item.Day.ThunderstormProbability, 67, items0, ""),
                                item.Day.RainProbability, 26, items0, ""),
                        item.Day.SnowProbability, 28, items0, "").append(item.Day.IceProbability).toString()));
                /**
                 * Wind Daily
                 */
                try {
                    // All four wind entries share one try, so a null Speed adds nothing and a null
                    // Direction keeps only the speed entry; English and Localized are passed as
                    // they are and may be null.
                    items0.add(buildItem(13, String.valueOf(item.Day.Wind.Speed.Value)));
                    items0.add(buildItem(14, String.valueOf(item.Day.Wind.Direction.Degrees)));
                    items0.add(buildItem(16, item.Day.Wind.Direction.English));
                    items0.add(buildItem(15, item.Day.Wind.Direction.Localized));
                } catch (Exception e) {
                }
                /**
                 * WindGust Daily
                 */
                try {
                    items0.add(buildItem(17, String.valueOf(item.Day.WindGust.Speed.Value)));
                    items0.add(buildItem(18, String.valueOf(item.Day.WindGust.Direction.Degrees)));
                    items0.add(buildItem(20, item.Day.WindGust.Direction.English));
                    items0.add(buildItem(19, item.Day.WindGust.Direction.Localized));
                } catch (Exception e) {
                }
                /**
                 * TotalLiquid Daily
                 */
                if (item.Day.TotalLiquid != null) {
                    // Each amount is added only when its object exists; the StringBuilder just
                    // turns Value into text.
                    items0.add(buildItem(25, new StringBuilder().append(item.Day.TotalLiquid.Value).toString()));
                }
                /**
                 * Rain Daily
                 */
                if (item.Day.Rain != null) {
                    items0.add(buildItem(27, new StringBuilder().append(item.Day.Rain.Value).toString()));
                }
                /**
                 * Snow Daily
                 */
                if (item.Day.Snow != null) {
                    // Snow.Value is multiplied by ten before storing, e.g. 0.5 becomes 5.0, while
                    // rain, ice and total liquid are stored unscaled.
                    items0.add(buildItem(29, new StringBuilder().append(item.Day.Snow.Value * 10.0).toString()));
                }
                /**
                 * Ice Daily
                 */
                if (item.Day.Ice != null) {
                    // After the ice amount, key 24 gets nested appendDetail text over hours of
                    // precipitation (68), rain (69), snow (70) and ice (71), with CloudCover
                    // appended last.
                    items0.add(buildItem(31, new StringBuilder().append(item.Day.Ice.Value).toString()));
                }
                /**
                 * CloudCoverPeriods Daily
                 */
                items0.add(buildItem(24, DetailAppender.appendDetail(
                        DetailAppender.appendDetail(
                                DetailAppender.appendDetail(
                                        DetailAppender.appendDetail(new StringBuilder(), item.Day.HoursOfPrecipitation, 68, items0, ""),
                                        item.Day.HoursOfRain, 69, items0, ""),
                                item.Day.HoursOfSnow, 70, items0, ""),
                        item.Day.HoursOfIce, 71, items0, "").append(item.Day.CloudCover).toString()));
            }

            // The Night block mirrors Day into items1 with the same keys, so day and night details
            // are told apart only by which list holds them.
            if (item.Night != null) {
                dataCodeType1 = item.Night.Icon;
                // Same unchecked IconPhrase dereference and "w/" replacement as the day block.
                iconPhrase1 = PhraseReplacements.replace(item.Night.IconPhrase.replace("w/", "&"));
                longPhrase1 = PhraseReplacements.replace(item.Night.LongPhrase);
                probOfPrecip1 = item.Night.PrecipitationProbability;

                /**
                 * Night Precipitation Probabilities Daily
                 */
                items1.add(buildItem(30, DetailAppender.appendDetail(
                        DetailAppender.appendDetail(
                                DetailAppender.appendDetail(new StringBuilder(), item.Night.ThunderstormProbability, 67, items1, ""),
                                item.Night.RainProbability, 26, items1, ""),
                        item.Night.SnowProbability, 28, items1, "").append(item.Night.IceProbability).toString()));
                /**
                 * Wind Daily
                 */
                try {
                    items1.add(buildItem(13, String.valueOf(item.Night.Wind.Speed.Value)));
                    items1.add(buildItem(14, String.valueOf(item.Night.Wind.Direction.Degrees)));
                    // Unlike the day block, String.valueOf here turns a null direction name into
                    // the text "null" rather than a null value.
                    items1.add(buildItem(16, String.valueOf(item.Night.Wind.Direction.English)));
                    items1.add(buildItem(15, String.valueOf(item.Night.Wind.Direction.Localized)));
                } catch (Exception e1) {
                }
                /**
                 * WindGust Daily
                 */
                try {
                    items1.add(buildItem(17, String.valueOf(item.Night.WindGust.Speed.Value)));
                    items1.add(buildItem(18, String.valueOf(item.Night.WindGust.Direction.Degrees)));
                    items1.add(buildItem(20, String.valueOf(item.Night.WindGust.Direction.English)));
                    items1.add(buildItem(19, String.valueOf(item.Night.WindGust.Direction.Localized)));
                } catch (Exception e) {
                }
                /**
                 * TotalLiquid Daily
                 */
                if (item.Night.TotalLiquid != null) {
                    items1.add(buildItem(25, new StringBuilder().append(item.Night.TotalLiquid.Value).toString()));
                }
                /**
                 * Rain Daily
                 */
                if (item.Night.Rain != null) {
                    items1.add(buildItem(27, new StringBuilder().append(item.Night.Rain.Value).toString()));
                }
                /**
                 * Snow Daily
                 */
                if (item.Night.Snow != null) {
                    // Scaled by ten as for the day, e.g. 0.5 becomes 5.0.
                    items1.add(buildItem(29, new StringBuilder().append(item.Night.Snow.Value * 10.0).toString()));
                }
                /**
                 * Ice Daily
                 */
                if (item.Night.Ice != null) {
                    items1.add(buildItem(31, new StringBuilder().append(item.Night.Ice.Value).toString()));
                }
                /**
                 * CloudCoverPeriods Daily
                 */
                items1.add(buildItem(24, DetailAppender.appendDetail(
                        DetailAppender.appendDetail(
                                DetailAppender.appendDetail(
                                        DetailAppender.appendDetail(new StringBuilder(), item.Night.HoursOfPrecipitation, 68, items1, ""),
                                        item.Night.HoursOfRain, 69, items1, ""),
                                item.Night.HoursOfSnow, 70, items1, ""),
                        item.Night.HoursOfIce, 71, items1, "").append(item.Night.CloudCover).toString()));
            }

            // Both codes are converted with the day flag true, and a missing Day or Night converts
            // code 0. Only the day's converted code reaches DailyForecast; the night contributes
            // just its icon.
            dataCodeType0 = WeatherCodeMapper.getCodeType(dataCodeType0, true,
                    WeatherCodeMapper.AccuSource.class);
            dataCodeType1 = WeatherCodeMapper.getCodeType(dataCodeType1, true,
                    WeatherCodeMapper.AccuSource.class);

            int dataIcon0 = WeatherCodeMapper.getWeatherIcon(dataCodeType0);
            int dataIcon1 = WeatherCodeMapper.getWeatherIcon(dataCodeType1);

            // Argument order: location, shifted time, parent id, sun and moon millis, hours of
            // sun, min and max temperatures, the literal true, the day code, both icons, day then
            // night phrases, both probabilities, the shared headline, and both detail lists.
            dailyForecasts.add(new DailyForecast(locationId, zoneOffset,
                    parentId, sunRiseMillis, sunSetMillis, hrsOfSun, moonRiseMillis, moonSetMillis,
                    tempMinM, tempMaxM, true, dataCodeType0, dataIcon0,dataIcon1,
                    iconPhrase0, longPhrase0, iconPhrase1, longPhrase1, probOfPrecip0, probOfPrecip1,
                    description, items0, items1));
        }
        // When DailyForecasts is empty or holds only nulls, an empty list is returned, not null.
        return dailyForecasts;
    }


    /**
     * Maps hourly beans to HourlyForecast objects in list order, skipping null entries. Unlike the
     * daily mapper, times are not shifted, and the hour of day is read in the caller's timeZone.
     */
    public static ArrayList<HourlyForecast> toHourlyForecasts(ArrayList<_JsonHourWeatherBean> list,
              int locationId, long parentId, TimeZone timeZone) {
        if (list == null) {
            return null;
        }
        ArrayList<HourlyForecast> hourlyForecasts = new ArrayList<>();
        for (_JsonHourWeatherBean item : list) {
            if (item == null) {
                continue;
            }
            // The raw DateTime string is passed through unchanged to HourlyForecast.
            String lang = item.DateTime;
            // Epoch seconds become milliseconds, used both as the stored time and to derive the
            // hour below.
            long zoneOffset = item.EpochDateTime * 1000L;
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(zoneOffset);
            // HOUR_OF_DAY is read in timeZone, e.g. 23:00 UTC in a zone at UTC+2 gives 1.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            boolean day = item.IsDaylight;
            int accuCode = item.WeatherIcon;
            // IsDaylight picks the day or night variant in getCodeType, whereas the daily mapper
            // always passes true.
            int dataCode = WeatherCodeMapper.getCodeType(accuCode, day, WeatherCodeMapper.AccuSource.class);
            int icon = WeatherCodeMapper.getWeatherIcon(dataCode);
            // IconPhrase is dereferenced without a check, so a null phrase on any hour ends the
            // whole call with an exception.
            String iconPhrase = PhraseReplacements.replace(item.IconPhrase.replace("w/", "&"));
            // A missing Temperature yields 0, which cannot be told apart from a real reading of 0.
            double tempC = item.Temperature != null ? item.Temperature.Value : ZERO;
            double probOfPrecip = item.PrecipitationProbability;

            ArrayList<WeatherDetail> details = new ArrayList<>();

            // Stays 0 when RealFeelTemperature is absent; the same value goes into both the detail
            // entry and the constructor.
            double realFeelTemperature = ZERO;
            /**
             * RealFeelTemperature Hourly
             */
            if (item.RealFeelTemperature != null) {
                realFeelTemperature = item.RealFeelTemperature.Value;
                details.add(buildItem(10, String.valueOf(realFeelTemperature)));
            }
            /**
             * WetBulbTemperature
             */
            if (item.WetBulbTemperature != null) {
                details.add(buildItem(11, String.valueOf(item.WetBulbTemperature.Value)));
            }
            /**
             * DewPoint
             */
            if (item.DewPoint != null) {
                details.add(buildItem(12, String.valueOf(item.DewPoint.Value)));
            }
            /**
             * Wind
             */
            if (item.Wind != null) {
                // Each wind part is added only if it exists. Direction yields degrees (14),
                // localized (15) and English (16) in that order, while the daily mapper adds
                // English before localized.
                if (item.Wind.Speed != null) {
                    details.add(buildItem(13, String.valueOf(item.Wind.Speed.Value)));
                }
                if (item.Wind.Direction != null) {
                    details.add(buildItem(14, String.valueOf(item.Wind.Direction.Degrees)));
                }
                if (item.Wind.Direction != null) {
                    details.add(buildItem(15, item.Wind.Direction.Localized));
                }
                if (item.Wind.Direction != null) {
                    details.add(buildItem(16, item.Wind.Direction.English));
                }
            }
            /**
             * WindGust
             */
            if (item.WindGust != null) {
                if (item.WindGust.Speed != null) {
                    details.add(buildItem(17, String.valueOf(item.WindGust.Speed.Value)));
                }
                if (item.WindGust.Direction != null) {
                    details.add(buildItem(18, String.valueOf(item.WindGust.Direction.Degrees)));
                }
                if (item.WindGust.Direction != null) {
                    details.add(buildItem(19, item.WindGust.Direction.Localized));
                }
                if (item.WindGust.Direction != null) {
                    details.add(buildItem(20, item.WindGust.Direction.English));
                }
            }
            /**
             * RelativeHumidity
             */
            details.add(buildItem(21, new StringBuilder().append(item.RelativeHumidity).toString()));
            /**
             * Visibility
             */
            if (item.Visibility != null) {
                // Visibility and ceiling are added only when present, unlike relative humidity
                // above and the UV and cloud-cover entries below, which are added for every hour.
                // UVIndexText + "" makes a null text "null".
                details.add(buildItem(22, String.valueOf(item.Visibility.Value)));
            }
            /**
             * Ceiling
             */
            if (item.Ceiling != null) {
                details.add(buildItem(23, String.valueOf(item.Ceiling.Value)));
            }
            /**
             * UVIndex
             */
            details.add(buildItem(32, new StringBuilder().append(item.UVIndex).toString()));
            /**
             * UVIndexText
             */
            details.add(buildItem(33, item.UVIndexText + ""));
            /**
             * RainProbability
             */
            /**
             * SnowProbability
             */
            /**
             * IceProbability
             */
            details.add(buildItem(30, DetailAppender.appendDetail(
                    DetailAppender.appendDetail(new StringBuilder(), item.RainProbability, 26, details, ""),
                    item.SnowProbability, 28, details, "").append(item.IceProbability).toString()));

            /**
             * TotalLiquid
             */
            if (item.TotalLiquid != null) {
                // Amounts are added only when present. The key-30 text above starts with rain
                // (26), then snow (28) and ice, with no thunderstorm part as in the daily mapper.
                details.add(buildItem(25, item.TotalLiquid.Value + ""));
            }
            /**
             * Rain
             */
            if (item.Rain != null) {
                details.add(buildItem(27, item.Rain.Value + ""));
            }
            /**
             * Snow
             */
            double snowValueCM = ZERO;
            if (item.Snow != null) {
                // Scaled by ten as in the daily mapper, e.g. 0.5 becomes 5.0; stays 0 when Snow is
                // absent.
                snowValueCM = item.Snow.Value * 10.0;
                details.add(buildItem(29, new StringBuilder().append(snowValueCM).toString()));
            }
            /**
             * Ice
             */
            if (item.Ice != null) {
                details.add(buildItem(31, item.Ice.Value + ""));
            }
            /**
             * CloudCover
             */
            details.add(buildItem(24, new StringBuilder().append(item.CloudCover).toString()));

            // The source string "AccuWeather" is fixed. Both the converted dataCode and the raw
            // accuCode are passed side by side, together with the drawable and the daylight flag.
            hourlyForecasts.add(new HourlyForecast(locationId, lang, zoneOffset, "AccuWeather", parentId, hour,
                    dataCode, accuCode, icon, iconPhrase, day, tempC, realFeelTemperature, probOfPrecip, details));
        }
        return hourlyForecasts;
    }


    /**
     * The list is raw and each element is cast as it is iterated, so an element that is not a
     * _JsonIndicesBean throws ClassCastException; null elements are skipped.
     */
    public static ArrayList toIndices(int locationId, long parentId, ArrayList list) {
        if (list == null) {
            return null;
        }
        ArrayList<LifeIndexItem> items = new ArrayList<>();
        for (_JsonIndicesBean item : (ArrayList<_JsonIndicesBean>) list) {
            // The time uses the same 7-hour back shift as the daily mapper: EpochDateTime 86400
            // gives 61,200,000 ms. The drawable comes from getIndex by the item's ID.
            LifeIndexItem lifeIndexItem = item == null ? null :
                    new LifeIndexItem(locationId, parentId,
                    (item.EpochDateTime * 1000L - 7 * 3600_000L),
                    item.Name, item.ID, item.Category, item.Text, getIndex(item.ID));
            if (lifeIndexItem != null) {
                items.add(lifeIndexItem);
            }
        }
        return items;
    }

    /**
     * Maps an AccuWeather index id to its drawable; unknown ids fall back to the jogging icon.
     */
    private static int getIndex(int id) {
        // Covers -3, -2, and 1 through 44 except 22; any other id, including 0 and 22, takes the
        // default.
        switch (id) {
            case -3:
                return WeatherDrawableIds.ic_index_003_flight_delays;
            case -2:
                return WeatherDrawableIds.ic_index_002_indooractivity;
            case 1:
                return WeatherDrawableIds.ic_index_01_running_forecast;
            case 2:
                return WeatherDrawableIds.ic_index_02_jogging;
            case 3:
                return WeatherDrawableIds.ic_index_03_hiking_forecast;
            case 4:
                return WeatherDrawableIds.ic_index_04_bicycling_forecast;
            case 5:
                return WeatherDrawableIds.ic_index_05_golf_weather;
            case 6:
                return WeatherDrawableIds.ic_index_06_tennis_forecast;
            case 7:
                return WeatherDrawableIds.ic_index_07_skatebodarding;
            case 8:
                return WeatherDrawableIds.ic_index_08_outdoor_oncert;
            case 9:
                return WeatherDrawableIds.ic_index_09_kite_flying;
            case 10:
                return WeatherDrawableIds.ic_index_10_beach_index;
            case 11:
                return WeatherDrawableIds.ic_index_11_sailing;
            case 12:
                return WeatherDrawableIds.ic_index_12_stargazing_forecast;
            case 13:
                return WeatherDrawableIds.ic_index_13_fishing_forecast;
            case 14:
                return WeatherDrawableIds.ic_index_14_construction;
            case 15:
                return WeatherDrawableIds.ic_index_15_ski_weather;
            case 16:
                return WeatherDrawableIds.ic_index_16_healthy_heart_fitness;
            case 17:
                return WeatherDrawableIds.ic_index_17_mosquito_activity;
            case 18:
                return WeatherDrawableIds.ic_index_18_dust_dander;

            case 19:
                return WeatherDrawableIds.ic_index_19_snow_days;
            case 20:
                return WeatherDrawableIds.ic_index_20_hunting;

            case 21:
                return WeatherDrawableIds.ic_index_21_arthritis_pain;

            case 23:
                return WeatherDrawableIds.ic_index_23_asthma;

            case 24:
                return WeatherDrawableIds.ic_index_24_outdoor_barbecue;

            case 25:
                return WeatherDrawableIds.ic_index_25_common_cold;

            case 26:
                return WeatherDrawableIds.ic_index_26_flu_forecast;

            case 27:
                return WeatherDrawableIds.ic_index_27_migraine_headache;

            case 28:
                return WeatherDrawableIds.ic_index_28_lawnmowing;

            case 29:
                return WeatherDrawableIds.ic_index_29_outdoor_activity;

            case 30:
                return WeatherDrawableIds.ic_index_30_sinusheadache;

            case 31:
                return WeatherDrawableIds.ic_index_31_figingtravel;

            case 32:
                return WeatherDrawableIds.ic_index_32_field_readiness;

            case 33:
                return WeatherDrawableIds.ic_index_33_grass_growing;

            case 34:
                return WeatherDrawableIds.ic_index_34_soilmoisture;

            case 35:
                return WeatherDrawableIds.ic_index_35_morningschoolbus;

            case 36:
                return WeatherDrawableIds.ic_index_36_home_energy_efficiency;

            case 37:
                return WeatherDrawableIds.ic_index_37_fuel_economy;

            case 38:
                return WeatherDrawableIds.ic_index_38_composting;

            case 39:
                return WeatherDrawableIds.ic_index_39_shopping;

            case 40:
                return WeatherDrawableIds.ic_index_40_driving_travel;

            case 41:
                return WeatherDrawableIds.ic_index_41_thirst_forecast;
            case 42:
                return WeatherDrawableIds.ic_index_42_hair_frizz;

            case 43:
                return WeatherDrawableIds.ic_index_43_dog_walking_comfort;

            case 44:
                return WeatherDrawableIds.ic_index_44_copd_forecast;

            default:
                return WeatherDrawableIds.ic_index_02_jogging;
        }
    }
}
