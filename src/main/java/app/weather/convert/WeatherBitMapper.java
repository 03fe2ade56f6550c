/*
 * Converts WeatherBit daily and hourly JSON beans into the app's DailyForecast and HourlyForecast
 * lists. parseDaily and parseHourly walk each data entry. For each one they map the weather code
 * to a type and icon through WeatherCodeMapper and localise the description through
 * describeWeather. They then build a detail list from the wind, humidity, pressure, precipitation,
 * cloud, visibility, dew point and UV fields using newDetail and DetailAppender. windCompass
 * supplies the compass label placed ahead of the numeric wind values. The class has no fields, so
 * results depend only on the arguments, such as the time zone and language passed to each parse
 * call.
 */
package app.weather.convert;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import app.weather.DetailAppender;
import i18n.language.PhraseReplacements;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Has no fields; every member is static and is reached through the class name.
 */
public final class WeatherBitMapper {

    /**
     * Builds one detail row for a detail key. The icon and the text resource both come from
     * WeatherCodeMapper for that same key, so a key the mapper doesn't know gets whatever defaults
     * it returns.
     */
    public static WeatherDetail newDetail(int item, Object value) {
        int icon = WeatherCodeMapper.getDataIcon(item);
        int textId = WeatherCodeMapper.getDataTextRes(item);
        // The value is turned into text by string concatenation. A null becomes "null", and a
        // double such as 3.0 becomes "3.0", so callers pass already-formatted or rounded values
        // where the display matters.
        return new WeatherDetail(item, icon, value + "", textId);
    }

    // Localised text for WeatherBit codes; other languages and unmapped codes use the API description.
    public static String describeWeather(int code, String language, String fallback) {
        // Stays null until a code case assigns it. Each language branch relies on this to detect
        // an unmapped code and fall back to the API description.
        String accurateWeather = null;
        // The language is matched exactly and case-sensitively against the five tags below, so
        // "zh-TW", "ZH" or "en" all go to the default branch. A null language throws
        // NullPointerException, because Java's switch on a String calls hashCode on it.
        switch (language) {
            case "ar":
                switch (code) {
                    case 200:
                        accurateWeather = "عاصفة رعدية مع أمطار خفيفة";
                        break;
                    case 201:
                        accurateWeather = "عاصفة رعدية";
                        break;
                    case 202:
                        accurateWeather = "عاصفة رعدية مع امطار غزيرة";
                        break;
                    case 230:
                        accurateWeather = "عاصفة رعدية مع رذاذ خفيف";
                        break;
                    case 231:
                        accurateWeather = "عاصفة رعدية مع رذاذ";
                        break;
                    case 232:
                        accurateWeather = "عاصفة رعدية مع رذاذ كثيف";
                        break;
                    case 233:
                        accurateWeather = "عاصفة رعدية مع برد";
                        break;
                    case 300:
                        accurateWeather = "رذاذ خفيف";
                        break;
                    case 301:
                        accurateWeather = "رذاذ";
                        break;
                    case 302:
                        accurateWeather = "رذاذ كثيف";
                        break;
                    case 500:
                        accurateWeather = "امطار خفيفة";
                        break;
                    case 501:
                        accurateWeather = "أمطار معتدلة";
                        break;
                    case 502:
                        accurateWeather = "امطار غزيرة";
                        break;
                    case 511:
                        accurateWeather = "أمطار متجمدة";
                        break;
                    case 520:
                        accurateWeather = "زخات من الامطار الخفيفة";
                        break;
                    case 521:
                        accurateWeather = "زخات من الامطار";
                        break;
                    case 522:
                        accurateWeather = "زخات من الامطار الغزيرة";
                        break;
                    case 600:
                        accurateWeather = "ثلج خفيف";
                        break;
                    case 601:
                        accurateWeather = "ثلج";
                        break;
                    case 602:
                        accurateWeather = "ثلوج كثيفة";
                        break;
                    // 610 and 611 share one text here and in the Japanese and Korean branches. The
                    // two Chinese branches give each code its own text.
                    case 610:
                    case 611:
                        accurateWeather = "خليط المطر والثلج";
                        break;
                    case 612:
                        accurateWeather = "خليط المطر والثلج الثقيل";
                        break;
                    case 621:
                        accurateWeather = "زخات من الثلوج";
                        break;
                    case 622:
                        accurateWeather = "زخات من الثلوج الكثيفة";
                        break;
                    case 623:
                        accurateWeather = "وابل من الثلوج";
                        break;
                    case 700:
                        accurateWeather = "غشاوة";
                        break;
                    case 711:
                        accurateWeather = "دخان";
                        break;
                    case 721:
                        accurateWeather = "سديم ضباب رقيق";
                        break;
                    case 731:
                        accurateWeather = "رمل / غبار";
                        break;
                    case 741:
                        accurateWeather = "ضباب";
                        break;
                    case 751:
                        accurateWeather = "ضباب الجليد";
                        break;
                    case 800:
                        accurateWeather = "صافي";
                        break;
                    case 801:
                        accurateWeather = "قليل الغيوم";
                        break;
                    case 802:
                        accurateWeather = "غيوم متفرقة";
                        break;
                    case 803:
                        accurateWeather = "غيوم متقطعة";
                        break;
                    case 804:
                        accurateWeather = "غائم جزئياً";
                        break;
                    case 900:
                        accurateWeather = "هطول غير معروف";
                        break;
                }
                // Only reached when none of the cases above matched, for example an unlisted code
                // such as 999. The API's own description is then passed through PhraseReplacements
                // instead of being left null.
                if (accurateWeather == null) {
                    accurateWeather = PhraseReplacements.replace(fallback);
                }
                break;
            case "ja":
                switch (code) {
                    case 200:
                        accurateWeather = "小雨で雷を伴う";
                        break;
                    case 201:
                        accurateWeather = "雷雨";
                        break;
                    case 202:
                        accurateWeather = "大雨で雷を伴う";
                        break;
                    case 230:
                        accurateWeather = "薄い霧雨で雷を伴う";
                        break;
                    case 231:
                        accurateWeather = "霧雨で雷を伴う";
                        break;
                    case 232:
                        accurateWeather = "濃い霧雨で雷を伴う";
                        break;
                    case 233:
                        accurateWeather = "ひょうで雷を伴う";
                        break;
                    case 300:
                        accurateWeather = "薄い霧雨";
                        break;
                    case 301:
                        accurateWeather = "霧雨";
                        break;
                    case 302:
                        accurateWeather = "濃い霧雨";
                        break;
                    case 500:
                        accurateWeather = "小雨";
                        break;
                    case 501:
                        accurateWeather = "雨";
                        break;
                    case 502:
                        accurateWeather = "大雨";
                        break;
                    case 511:
                        accurateWeather = "雨氷";
                        break;
                    case 520:
                        accurateWeather = "軽いにわか雨";
                        break;
                    case 521:
                        accurateWeather = "にわか雨";
                        break;
                    case 522:
                        accurateWeather = "強いにわか雨";
                        break;
                    case 600:
                        accurateWeather = "小雪";
                        break;
                    case 601:
                        accurateWeather = "雪";
                        break;
                    case 602:
                        accurateWeather = "大雪";
                        break;
                    case 610:
                    case 611:
                        accurateWeather = "みぞれ";
                        break;
                    case 612:
                        accurateWeather = "強いみぞれ";
                        break;
                    case 621:
                        accurateWeather = "にわか雪";
                        break;
                    case 622:
                        accurateWeather = "強いにわか雪";
                        break;
                    case 623:
                        accurateWeather = "ふぶき";
                        break;
                    case 700:
                        accurateWeather = "もや";
                        break;
                    case 711:
                        accurateWeather = "煙";
                        break;
                    case 721:
                        accurateWeather = "煙霧";
                        break;
                    case 731:
                        accurateWeather = "砂/塵";
                        break;
                    case 741:
                        accurateWeather = "霧";
                        break;
                    case 751:
                        accurateWeather = "氷霧";
                        break;
                    case 800:
                        accurateWeather = "快晴";
                        break;
                    case 801:
                        accurateWeather = "晴れ所により曇り";
                        break;
                    case 802:
                        accurateWeather = "曇り所により晴れ";
                        break;
                    case 803:
                        accurateWeather = "曇り時々晴れ";
                        break;
                    case 804:
                        accurateWeather = "曇り";
                        break;
                    case 900:
                        accurateWeather = "降水量不明";
                        break;
                }
                if (accurateWeather == null) {
                    accurateWeather = PhraseReplacements.replace(fallback);
                }
                break;
            case "ko":
                switch (code) {
                    case 200:
                        accurateWeather = "가끔 뇌우";
                        break;
                    case 201:
                        accurateWeather = "뇌우";
                        break;
                    case 202:
                        accurateWeather = "대체로 뇌우";
                        break;
                    case 230:
                        accurateWeather = "가끔 천둥·번개 가끔 비";
                        break;
                    case 231:
                        accurateWeather = "천둥·번개 가끔 비";
                        break;
                    case 232:
                        accurateWeather = "천둥·번개 똔는 비";
                        break;
                    case 233:
                        accurateWeather = "뇌우 또는 우박";
                        break;
                    case 300:
                        accurateWeather = "빗방울";
                        break;
                    case 301:
                        accurateWeather = "이슬비";
                        break;
                    case 302:
                        accurateWeather = "가랑비";
                        break;
                    case 500:
                        accurateWeather = "약한 비";
                        break;
                    case 501:
                        accurateWeather = "가끔 비";
                        break;
                    case 502:
                        accurateWeather = "푹우";
                        break;
                    case 511:
                        accurateWeather = "빙우";
                        break;
                    case 520:
                        accurateWeather = "빗방울";
                        break;
                    case 521:
                        accurateWeather = "소나기";
                        break;
                    case 522:
                        accurateWeather = "푹우";
                        break;
                    case 600:
                        accurateWeather = "가끔 눈";
                        break;
                    case 601:
                        accurateWeather = "눈";
                        break;
                    case 602:
                        accurateWeather = "폭설";
                        break;
                    case 610:
                    case 611:
                        accurateWeather = "진눈깨비";
                        break;
                    case 612:
                        accurateWeather = "비 또는 눈";
                        break;
                    case 621:
                        accurateWeather = "소낙눈";
                        break;
                    case 622:
                        accurateWeather = "폭설";
                        break;
                    case 623:
                        accurateWeather = "눈날림";
                        break;
                    case 700:
                        accurateWeather = "박무";
                        break;
                    case 711:
                        accurateWeather = "연기";
                        break;
                    case 721:
                        accurateWeather = "연무";
                        break;
                    case 731:
                        accurateWeather = "먼지";
                        break;
                    case 741:
                        accurateWeather = "안개";
                        break;
                    case 751:
                        accurateWeather = "서리";
                        break;
                    case 800:
                        accurateWeather = "맑음";
                        break;
                    case 801:
                        accurateWeather = "대체로 맑음";
                        break;
                    case 802:
                        accurateWeather = "구름조금";
                        break;
                    case 803:
                        accurateWeather = "구름많음";
                        break;
                    case 804:
                        accurateWeather = "흐림";
                        break;
                    case 900:
                        accurateWeather = "Unknown Precipitation";
                        break;
                }
                if (accurateWeather == null) {
                    accurateWeather = PhraseReplacements.replace(fallback);
                }
                break;
            case "zh":
                switch (code) {
                    case 200:
                        accurateWeather = "雷阵雨";
                        break;
                    case 201:
                        accurateWeather = "雷雨";
                        break;
                    case 202:
                        accurateWeather = "暴风雨";
                        break;
                    case 230:
                        accurateWeather = "雷暴且有毛毛雨";
                        break;
                    case 231:
                        accurateWeather = "雷暴且有细雨";
                        break;
                    case 232:
                        accurateWeather = "雷暴且有霏霏细雨";
                        break;
                    case 233:
                        accurateWeather = "打雷且有冰雹";
                        break;
                    case 300:
                        accurateWeather = "毛毛雨";
                        break;
                    case 301:
                        accurateWeather = "细雨";
                        break;
                    case 302:
                        accurateWeather = "霏霏细雨";
                        break;
                    case 500:
                        accurateWeather = "小雨";
                        break;
                    case 501:
                        accurateWeather = "中雨";
                        break;
                    case 502:
                        accurateWeather = "大雨";
                        break;
                    case 511:
                        accurateWeather = "冻雨";
                        break;
                    case 520:
                        accurateWeather = "小阵雨";
                        break;
                    case 521:
                        accurateWeather = "阵雨";
                        break;
                    case 522:
                        accurateWeather = "强阵雨";
                        break;
                    case 600:
                        accurateWeather = "小雪";
                        break;
                    case 601:
                        accurateWeather = "中雪";
                        break;
                    case 602:
                        accurateWeather = "大雪";
                        break;
                    case 610:
                        accurateWeather = "小雨夹雪";
                        break;
                    case 611:
                        accurateWeather = "雨夹雪";
                        break;
                    case 612:
                        accurateWeather = "强雨夹雪";
                        break;
                    case 621:
                        accurateWeather = "阵雪";
                        break;
                    case 622:
                        accurateWeather = "强阵雪";
                        break;
                    case 623:
                        accurateWeather = "风雪天气";
                        break;
                    case 700:
                        accurateWeather = "薄雾";
                        break;
                    case 711:
                        accurateWeather = "烟尘天气";
                        break;
                    case 721:
                        accurateWeather = "阴霾天气";
                        break;
                    case 731:
                        accurateWeather = "沙尘暴";
                        break;
                    case 741:
                        accurateWeather = "雾";
                        break;
                    case 751:
                        accurateWeather = "霜雾";
                        break;
                    case 800:
                        accurateWeather = "晴朗";
                        break;
                    case 801:
                        accurateWeather = "大部天晴";
                        break;
                    case 802:
                        accurateWeather = "间歇性多云";
                        break;
                    case 803:
                        accurateWeather = "多云";
                        break;
                    case 804:
                        accurateWeather = "多云阴天";
                        break;
                    case 900:
                        accurateWeather = "降水";
                        break;
                }
                if (accurateWeather == null) {
                    accurateWeather = PhraseReplacements.replace(fallback);
                }
                break;
            case "zh-tw":
                switch (code) {
                    case 200:
                        accurateWeather = "雷陣雨";
                        break;
                    case 201:
                        accurateWeather = "雷雨";
                        break;
                    case 202:
                        accurateWeather = "暴風雨";
                        break;
                    case 230:
                        accurateWeather = "雷暴且有毛毛雨";
                        break;
                    case 231:
                        accurateWeather = "雷暴且有細雨";
                        break;
                    case 232:
                        accurateWeather = "雷暴且有霏霏細雨";
                        break;
                    case 233:
                        accurateWeather = "雷暴且有冰雹";
                        break;
                    case 300:
                        accurateWeather = "毛毛雨";
                        break;
                    case 301:
                        accurateWeather = "細雨";
                        break;
                    case 302:
                        accurateWeather = "霏霏細雨";
                        break;
                    case 500:
                        accurateWeather = "小雨";
                        break;
                    case 501:
                        accurateWeather = "中雨";
                        break;
                    case 502:
                        accurateWeather = "大雨";
                        break;
                    case 511:
                        accurateWeather = "凍雨";
                        break;
                    case 520:
                        accurateWeather = "小陣雨";
                        break;
                    case 521:
                        accurateWeather = "陣雨";
                        break;
                    case 522:
                        accurateWeather = "強陣雨";
                        break;
                    case 600:
                        accurateWeather = "小雪";
                        break;
                    case 601:
                        accurateWeather = "中雪";
                        break;
                    case 602:
                        accurateWeather = "大雪";
                        break;
                    case 610:
                        accurateWeather = "小雨夾雪";
                        break;
                    case 611:
                        accurateWeather = "雨夾雪";
                        break;
                    case 612:
                        accurateWeather = "強雨夾雪";
                        break;
                    case 621:
                        accurateWeather = "陣雪";
                        break;
                    case 622:
                        accurateWeather = "強陣雪";
                        break;
                    case 623:
                        accurateWeather = "風雪天氣";
                        break;
                    case 700:
                        accurateWeather = "薄霧";
                        break;
                    case 711:
                        accurateWeather = "煙塵天氣";
                        break;
                    case 721:
                        accurateWeather = "陰霾天氣";
                        break;
                    case 731:
                        accurateWeather = "沙塵暴";
                        break;
                    case 741:
                        accurateWeather = "霧";
                        break;
                    case 751:
                        accurateWeather = "霜霧";
                        break;
                    case 800:
                        accurateWeather = "晴朗";
                        break;
                    case 801:
                        accurateWeather = "大部天晴";
                        break;
                    case 802:
                        accurateWeather = "間歇性多雲";
                        break;
                    case 803:
                        accurateWeather = "多雲";
                        break;
                    case 804:
                        accurateWeather = "多雲陰天";
                        break;
                    case 900:
                        accurateWeather = "降水";
                        break;
                }
                if (accurateWeather == null) {
                    accurateWeather = PhraseReplacements.replace(fallback);
                }
                break;
            // Every language without its own table, including English, uses the API description
            // after phrase replacement, whatever the code is.
            default:
                accurateWeather = PhraseReplacements.replace(fallback);
        }
        // Non-null whenever a table entry matched; otherwise it is whatever PhraseReplacements
        // returns for the fallback.
        return accurateWeather;
    }

    /**
     * Builds one DailyForecast per usable entry of json.data, in the same order. Day and night
     * values come from the single weather object WeatherBit gives per day.
     */
    public static ArrayList<DailyForecast> parseDaily(
            _JsonDaily json,
            int locationId, long updateTime, TimeZone timeZone, String language
    ) {

        // A missing or empty payload yields null rather than an empty list, so callers must check
        // for null. A non-empty payload always yields a list, even if every entry is skipped.
        if (json == null || json.data == null || json.data.isEmpty()) {
            return null;
        }

        ArrayList<DailyForecast> dailyList = new ArrayList<>();

        // Each entry is handled on its own, so one bad entry never stops the rest from being
        // converted.
        for (_JsonDaily._OData oData : json.data) {
            DailyForecast daily = null;

            // An entry needs a non-null valid_date and weather object. Without weather the code
            // lookup below would fail, so such entries leave daily as null and are dropped further
            // down.
            if (oData != null && oData.valid_date != null && oData.weather != null) {
                // Default used when valid_date cannot be parsed. The entry's epoch seconds are
                // converted to milliseconds.
                long dateTime = oData.ts * 1000L;
                // A new formatter is created per entry. Locale.US keeps digit parsing independent
                // of the device locale. Setting the caller's time zone makes the parsed value
                // midnight of that calendar date in the location's zone rather than in UTC.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateFormat.setTimeZone(timeZone);
                try {
                    // On success this replaces the ts-based value with local midnight. On a
                    // ParseException or any other exception the catch leaves the ts-based default
                    // in place.
                    dateTime = dateFormat.parse(oData.valid_date).getTime();
                } catch (Exception ignored) {
                }

                // WeatherBit gives these as epoch seconds; multiplying by 1000L produces
                // milliseconds as a long, so large second values don't overflow int arithmetic.
                long sunriseUtcTime = oData.sunrise_ts * 1000L;
                long sunsetUtcTime = oData.sunset_ts * 1000L;
                long moonriseUtcTime = oData.moonrise_ts * 1000L;
                long moonsetUtcTime = oData.moonset_ts * 1000L;

                // Subtracts as longs and then widens to double, so the division below keeps
                // fractions. For example, sunrise 21600 s and sunset 64800 s give 43,200,000 ms,
                // and dividing by 3,600,000 gives 12.0 daylight hours.
                double timeDiff = sunsetUtcTime - sunriseUtcTime;
                double daylightHours = timeDiff / (60 * 60 * 1000);

                double minTemperature = oData.min_temp;
                double maxTemperature = oData.max_temp;

                // The same code feeds both halves of the day. Day and night therefore differ only
                // through the isDay flag passed to getCodeType, which can pick a different type
                // and icon.
                int codeDay = oData.weather.code;
                int codeNight = oData.weather.code;

                // The code is classified with the OpenWeatherSource table, with true for the day
                // variant and false for the night variant.
                int typeDay = WeatherCodeMapper.getCodeType(codeDay, true, WeatherCodeMapper.OpenWeatherSource.class);
                int typeNight = WeatherCodeMapper.getCodeType(codeNight, false, WeatherCodeMapper.OpenWeatherSource.class);
                int dIcon = WeatherCodeMapper.getWeatherIcon(typeDay);
                int nIcon = WeatherCodeMapper.getWeatherIcon(typeNight);

                // Both texts come from the same code and description, so dText and nText are equal
                // for any given entry.
                String dText = describeWeather(codeDay, language, oData.weather.description);
                String nText = describeWeather(codeNight, language, oData.weather.description);

                // A single daily precipitation probability; it is passed to the constructor for
                // both day and night.
                double rainProbability = oData.pop;

                ArrayList<WeatherDetail> detailsDay = new ArrayList<>();

                // Rows are appended in a fixed order, and that order is the order of the detail
                // list handed to DailyForecast. The cardinal direction text and the computed
                // compass label go in directly through newDetail. The numeric fields go through
                // DetailAppender.
                detailsDay.add(newDetail(15, oData.wind_cdir));
                // The compass label is derived here from wind_dir through windCompass, separately
                // from the API's own cardinal text added just above.
                detailsDay.add(newDetail(16, windCompass(oData.wind_dir)));
                DetailAppender.addDetail(oData.wind_dir, 14, detailsDay);
                DetailAppender.addDetail(oData.wind_spd, 13, detailsDay);
                DetailAppender.addDetail(oData.wind_gust_spd, 17, detailsDay);
                DetailAppender.addDetail(oData.rh, 21, detailsDay);
                DetailAppender.addDetail(oData.pres, 72, detailsDay);
                DetailAppender.addDetail(oData.precip, 25, detailsDay);
                DetailAppender.addDetail(oData.pop, 26, detailsDay);
                DetailAppender.addDetail(oData.snow, 29, detailsDay);
                DetailAppender.addDetail(oData.clouds, 24, detailsDay);
                // Daily rows carry the apparent maximum and minimum under keys 51 and 53. The
                // hourly list uses a single apparent temperature under key 10 instead.
                DetailAppender.addDetail(oData.app_max_temp, 51, detailsDay);
                DetailAppender.addDetail(oData.app_min_temp, 53, detailsDay);
                DetailAppender.addDetail(oData.vis, 22, detailsDay);
                DetailAppender.addDetail(oData.dewpt, 12, detailsDay);
                // The UV index is rounded to the nearest whole number, so 5.5 becomes 6 and 5.4
                // becomes 5. The hourly parser truncates instead.
                detailsDay.add(newDetail(32, Math.round(oData.uv)));

                ArrayList<String> warningIds = new ArrayList<>();

                // dateTime is local midnight when valid_date parsed, otherwise the entry's ts. The
                // sun and moon times are UTC milliseconds, and the same rainProbability is used
                // twice.
                daily = new DailyForecast(
                        locationId,
                        dateTime,
                        updateTime,
                        sunriseUtcTime,
                        sunsetUtcTime,
                        daylightHours,
                        moonriseUtcTime,
                        moonsetUtcTime,
                        minTemperature,
                        maxTemperature,
                        false,
                        typeDay, dIcon, nIcon,
                        dText, null,
                        nText, null,
                        rainProbability, rainProbability,
                        null, detailsDay, null
                );
            }
            // Only entries that passed the check above are kept. The list can be shorter than
            // json.data, or empty, but it is never null once this loop runs.
            if (daily != null) {
                dailyList.add(daily);
            }
        }

        return dailyList;
    }

    /**
     * Builds one HourlyForecast per entry of json.data, in the same order, tagging each with the
     * given location, update time and language.
     */
    public static ArrayList<HourlyForecast> parseHourly(
            _JsonHourly json,
            int locationId, long updateTime, TimeZone timeZone, String language
    ) {

        // Same contract as the daily parser: a null or empty payload returns null, not an empty
        // list.
        if (json == null || json.data == null || json.data.isEmpty()) {
            return null;
        }

        ArrayList<HourlyForecast> hourlyList = new ArrayList<>();

        for (_JsonHourly._OData oData : json.data) {
            // The local timestamp string is stored exactly as WeatherBit sent it. The millisecond
            // time below comes from the epoch seconds, so the two are kept side by side.
            String timeString = oData.timestamp_local;
            long timeMilliseconds = oData.ts * 1000L;

            // The hour of day is computed from ts in the caller's time zone, not read from
            // timestamp_local. For example, ts 3600 is 3,600,000 ms, which gives hour 1 in UTC and
            // hour 3 in a zone at UTC+2.
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(timeMilliseconds);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Unlike the daily parser, entries are not checked for null here. Each entry and its
            // weather object are read directly.
            int code = oData.weather.code;
            // Only a part-of-day value of exactly "n" marks night. Any other value, including
            // null, counts as day, because equals is called on the literal.
            boolean isDay = !"n".equals(oData.pod);
            // The per-hour day flag selects the day or night variant of the type, so the same code
            // can get different icons at noon and at midnight.
            int type = WeatherCodeMapper.getCodeType(code, isDay, WeatherCodeMapper.OpenWeatherSource.class);
            int icon = WeatherCodeMapper.getWeatherIcon(type);
            String weatherText = describeWeather(code, language, oData.weather.description);

            double temperature = oData.temp;
            double realFeelTemperature = oData.app_temp;
            // Stored as the probability field and also added as a detail row under key 26 below.
            double precipitationProbability = oData.pop;

            ArrayList<WeatherDetail> details = new ArrayList<>();

            // Same ordering as the daily rows: the direction text and compass label go first, then
            // the numeric fields through DetailAppender.
            details.add(newDetail(15, oData.wind_cdir));
            details.add(newDetail(16, windCompass(oData.wind_dir)));
            DetailAppender.addDetail(oData.wind_dir, 14, details);
            DetailAppender.addDetail(oData.wind_spd, 13, details);
            DetailAppender.addDetail(oData.wind_gust_spd, 17, details);
            DetailAppender.addDetail(oData.rh, 21, details);
            DetailAppender.addDetail(oData.pres, 72, details);
            DetailAppender.addDetail(oData.precip, 25, details);
            DetailAppender.addDetail(oData.pop, 26, details);
            DetailAppender.addDetail(oData.snow, 29, details);
            DetailAppender.addDetail(oData.clouds, 24, details);
            // Hourly data has one apparent temperature, stored under key 10, where daily entries
            // use 51 and 53.
            DetailAppender.addDetail(oData.app_temp, 10, details);
            DetailAppender.addDetail(oData.vis, 22, details);
            DetailAppender.addDetail(oData.dewpt, 12, details);
            // Casting truncates toward zero, so a UV of 5.9 becomes 5 here, while the daily parser
            // would give 6.
            details.add(newDetail(32, (int) oData.uv));

            // The source name is a fixed literal, and the weather code is stored alongside the
            // derived type and icon.
            HourlyForecast hourlyForecast = new HourlyForecast(
                    locationId,
                    timeString, timeMilliseconds, "WeatherBit", updateTime,
                    hour,
                    type, code, icon,
                    weatherText, isDay,
                    temperature, realFeelTemperature,
                    precipitationProbability, details
            );

            // Every entry produces one forecast; nothing is filtered out, so the list has the same
            // length as json.data.
            hourlyList.add(hourlyForecast);
        }

        return hourlyList;
    }

    // 16-point compass name for a bearing in degrees
    public static String windCompass(double deg) {
        String compass;
        // The cast truncates before the comparisons, so 11.9 becomes 11 and still maps to "N", and
        // 400 becomes 40 and maps to "NE".
        int val = (int) (deg % 360);
        // Each sector spans 22.5 degrees, and north wraps around zero, covering 348.75 up to 11.25.
        if (val >= 348.75 || val < 11.25) {
            // A negative bearing keeps its sign after %, so -30 becomes -30. That is below 11.25,
            // so it lands here and returns "N".
            compass = "N";
        } else if (val < 33.75) {
            compass = "NNE";
        } else if (val < 56.25) {
            compass = "NE";
        } else if (val < 78.75) {
            compass = "ENE";
        } else if (val < 101.25) {
            compass = "E";
        } else if (val < 123.75) {
            compass = "ESE";
        } else if (val < 146.25) {
            compass = "SE";
        } else if (val < 168.75) {
            compass = "SSE";
        } else if (val < 191.25) {
            compass = "S";
        } else if (val < 213.75) {
            compass = "SSW";
        } else if (val < 236.25) {
            compass = "SW";
        } else if (val < 258.75) {
            compass = "WSW";
        } else if (val < 281.25) {
            compass = "W";
        } else if (val < 303.75) {
            compass = "WNW";
        } else if (val < 326.25) {
            compass = "NW";
        } else {
            // Covers the truncated values 326 through 348. Because val is an int, 348.9 becomes
            // 348 and is labelled "NNW", and only 349 through 359 reach the "N" branch from above.
            compass = "NNW";
        }
        return compass;
    }

}
