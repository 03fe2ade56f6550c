/*
 * Builds canned JSON answers for each weather source, all timed from one clock reading, plus a
 * wait loop for tests whose results arrive on other threads. Each builder returns a string.
 * answers() turns the ones every test needs into UTF-8 bytes keyed by request path, and tests add
 * or swap entries in that map with put(). await() drives the main looper between checks so that
 * callbacks posted there get delivered.
 */
package data;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Answers in each provider's JSON format, dated around now, and a wait that runs the main looper. */
final class Fixtures {
    /**
     * Read once when the class loads, so every fixture and every date derived from it share one
     * instant.
     */
    static final long NOW = System.currentTimeMillis();
    /**
     * Epoch seconds, the unit of the fixtures' epoch fields; integer division drops the
     * milliseconds.
     */
    static final long SEC = NOW / 1000;

    static String day(int offset) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The long literal makes the product long, so large offsets do not overflow int; day(0) is
        // today's UTC date and day(1) the next one.
        return f.format(new Date(NOW + offset * 86_400_000L));
    }

    static String latlon(double lat, double lon) {
        // Locale.US keeps a dot as the decimal separator whatever the default locale is.
        return String.format(Locale.US, "%.7f,%.7f", lat, lon);
    }

    static String accuCity(String key, String name, double lat, double lon) {
        // Key and name are spliced in unescaped, so they must not contain quotes or backslashes.
        return "{\"Key\":\"" + key + "\",\"LocalizedName\":\"" + name + "\",\"Country\":{\"ID\":\"JP\",\"LocalizedName\":\"Japan\"},"
                + "\"AdministrativeArea\":{\"LocalizedName\":\"Tokyo\"},\"TimeZone\":{\"Name\":\"Asia/Tokyo\",\"GmtOffset\":9},"
                + "\"GeoPosition\":{\"Latitude\":" + lat + ",\"Longitude\":" + lon + "}}";
    }

    static String accuHourly() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Twelve hours, one hour apart from SEC; the temperature is the digit 2 followed by i
            // % 10, so hour 3 reads 23 and hour 11 reads 21.
            b.append(i == 0 ? "" : ",").append("{\"DateTime\":\"h").append(i).append("\",\"EpochDateTime\":").append(SEC + i * 3600)
                    .append(",\"IsDaylight\":true,\"WeatherIcon\":1,\"IconPhrase\":\"Sunny\",\"Temperature\":{\"Value\":2").append(i % 10)
                    .append("},\"PrecipitationProbability\":10,\"RelativeHumidity\":50}");
        }
        return b.append("]").toString();
    }

    static String accuDaily() {
        StringBuilder b = new StringBuilder("{\"Headline\":{\"Text\":\"Fine\"},\"DailyForecasts\":[");
        for (int i = 0; i < 5; i++) {
            String part = "{\"Icon\":1,\"IconPhrase\":\"Sunny\",\"LongPhrase\":\"Sunny\",\"PrecipitationProbability\":10}";
            // Five days, one day apart, each with a minimum of 12 and a maximum of 25, and the
            // same Sunny part for day and night.
            b.append(i == 0 ? "" : ",").append("{\"Date\":\"").append(day(i)).append("\",\"EpochDate\":").append(SEC + i * 86400)
                    .append(",\"Temperature\":{\"Minimum\":{\"Value\":12},\"Maximum\":{\"Value\":25}},\"Day\":").append(part)
                    .append(",\"Night\":").append(part).append("}");
        }
        return b.append("]}").toString();
    }

    static String wwo(boolean withAlert) {
        StringBuilder b = new StringBuilder("{\"data\":{\"weather\":[");
        for (int d = 0; d < 3; d++) {
            // Three days, each with a maximum of 77°F (25°C) and a minimum of 59°F (15°C).
            b.append(d == 0 ? "" : ",").append("{\"date\":\"").append(day(d)).append("\",\"maxtempF\":\"77\",\"mintempF\":\"59\",\"sunHour\":\"10\",\"uvIndex\":\"5\",")
                    .append("\"astronomy\":[{\"sunrise\":\"06:00 AM\",\"sunset\":\"06:00 PM\",\"moonrise\":\"08:00 PM\",\"moonset\":\"07:00 AM\"}],\"hourly\":[");
            for (int h = 0; h < 8; h++) {
                // Eight hourly entries per day, with time values 0, 300 and so on up to 2100.
                b.append(h == 0 ? "" : ",").append("{\"time\":\"").append(h * 300).append("\",\"tempF\":\"68\",\"FeelsLikeC\":\"20\",\"HeatIndexC\":\"20\",\"WindChillC\":\"20\",")
                        .append("\"DewPointC\":\"10\",\"WindGustKmph\":\"12\",\"windspeedKmph\":\"8\",\"winddirDegree\":\"90\",\"winddir16Point\":\"E\",\"weatherCode\":\"113\",")
                        .append("\"weatherDesc\":[{\"value\":\"Sunny\"}],\"humidity\":\"50\",\"pressure\":\"1012\",\"visibility\":\"10\",\"cloudcover\":\"5\",\"precipMM\":\"0.0\",")
                        .append("\"chanceofrain\":\"10\",\"chanceofsnow\":\"0\",\"chanceofthunder\":\"0\",\"chanceoffog\":\"0\",\"chanceoffrost\":\"0\",\"chanceofhightemp\":\"0\",")
                        .append("\"chanceofovercast\":\"0\",\"chanceofsunshine\":\"90\",\"chanceofwindy\":\"0\"}");
            }
            // Closes the hourly array and that day's object.
            b.append("]}");
        }
        // When present, the alerts object sits beside weather inside data.
        b.append("]");
        if (withAlert) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'UTC'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The alert runs from one hour before NOW to one hour after it, so it is in effect
            // while the test runs; the formatter prints UTC times with a literal UTC suffix.
            b.append(",\"alerts\":{\"alert\":[{\"event\":\"Heavy rain\",\"areas\":\"Tokyo\",\"effective\":\"").append(f.format(new Date(NOW - 3_600_000)))
                    .append("\",\"expires\":\"").append(f.format(new Date(NOW + 3_600_000))).append("\",\"headline\":\"Heavy rain warning\",\"desc\":\"Rain\",\"severity\":\"Moderate\"}]}");
        }
        // Closes data and the outer object.
        return b.append("}}").toString();
    }

    static String weatherBitDaily() {
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 5; i++) {
            // Every day gets the same sunrise (SEC) and a sunset twelve hours later, with a
            // maximum of 24 and a minimum of 11.
            b.append(i == 0 ? "" : ",").append("{\"valid_date\":\"").append(day(i)).append("\",\"ts\":").append(SEC + i * 86400)
                    .append(",\"sunrise_ts\":").append(SEC).append(",\"sunset_ts\":").append(SEC + 43200)
                    .append(",\"min_temp\":11,\"max_temp\":24,\"weather\":{\"code\":800,\"description\":\"Clear sky\"},\"pop\":10,\"rh\":50}");
        }
        return b.append("]}").toString();
    }

    static String weatherBitHourly() {
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 12; i++) {
            // Twelve hours, one hour apart, all at 20 degrees.
            b.append(i == 0 ? "" : ",").append("{\"timestamp_local\":\"t").append(i).append("\",\"ts\":").append(SEC + i * 3600)
                    .append(",\"pod\":\"d\",\"temp\":20,\"app_temp\":20,\"weather\":{\"code\":800,\"description\":\"Clear sky\"},\"pop\":10,\"rh\":50}");
        }
        return b.append("]}").toString();
    }

    static String openWeatherOneCall() {
        String weather = "\"weather\":[{\"id\":800,\"description\":\"clear sky\"}]";
        StringBuilder b = new StringBuilder("{\"hourly\":[");
        // Fifty hourly entries starting at SEC.
        for (int i = 0; i < 50; i++) {
            b.append(i == 0 ? "" : ",").append("{\"dt\":").append(SEC + i * 3600).append(",\"temp\":20,\"feels_like\":19,\"pressure\":1012,\"humidity\":50,\"pop\":0.1,")
                    .append(weather).append("}");
        }
        b.append("],\"daily\":[");
        for (int i = 0; i < 10; i++) {
            // Ten days; sunrise is one hour before and sunset ten hours after each day's dt, with
            // a maximum of 23 and a minimum of 10.
            b.append(i == 0 ? "" : ",").append("{\"dt\":").append(SEC + i * 86400).append(",\"sunrise\":").append(SEC - 3600 + i * 86400).append(",\"sunset\":").append(SEC + 36000 + i * 86400)
                    .append(",\"temp\":{\"min\":10,\"max\":23,\"day\":20,\"night\":12,\"eve\":18,\"morn\":11},\"feels_like\":{\"day\":20,\"night\":12,\"eve\":18,\"morn\":11},")
                    .append("\"pop\":0.1,").append(weather).append("}");
        }
        return b.append("]}").toString();
    }

    static String waqi() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        // The same one-day array serves as the forecast for all three pollutants.
        String daily = "[{\"avg\":30,\"max\":40,\"min\":20,\"day\":\"" + day(0) + "\"}]";
        return "{\"status\":\"ok\",\"data\":{\"aqi\":\"42\",\"time\":{\"iso\":\"" + f.format(new Date(NOW)) + "\",\"v\":" + SEC + "},"
                + "\"iaqi\":{\"pm25\":{\"v\":\"42\"},\"pm10\":{\"v\":\"20\"},\"o3\":{\"v\":\"10\"}},"
                + "\"forecast\":{\"daily\":{\"pm25\":" + daily + ",\"pm10\":" + daily + ",\"o3\":" + daily + "}}}}";
    }

    static String usgs(double lat, double lon) {
        // One quake, an hour before NOW; GeoJSON order puts longitude before latitude, then depth.
        return "{\"features\":[{\"id\":\"us1\",\"properties\":{\"mag\":5.2,\"magType\":\"mb\",\"time\":" + (NOW - 3_600_000)
                + ",\"title\":\"M 5.2 - near the city\"},\"geometry\":{\"coordinates\":[" + lon + "," + lat + ",10.0]}}]}";
    }

    static String lifeIndex() {
        // The second entry has only a category, with no text or value.
        return "[{\"LocalDateTime\":\"" + day(0) + "T07:00:00+09:00\",\"EpochDateTime\":" + SEC + ",\"Name\":\"Running\",\"ID\":1,"
                + "\"Category\":\"Good\",\"CategoryValue\":3,\"Text\":\"Good for running\",\"Value\":6.0},"
                + "{\"LocalDateTime\":\"" + day(1) + "T07:00:00+09:00\",\"EpochDateTime\":" + (SEC + 86400) + ",\"Name\":\"Running\",\"ID\":1,\"Category\":\"Fair\"}]";
    }

    /** The proxy host lookup and one answer per forecast source for every city. */
    static Map<String, byte[]> answers() {
        // A concurrent map, because tests add, remove and clear entries while the server holding
        // it is running.
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        // The host lookup answer, stamped with NOW.
        put(files, "/weather/url", "{\"data\":{\"url\":\"https://weather.example\",\"name\":\"local\",\"timestamp\":" + NOW + "}}");
        // the same answer with and without the city's AccuWeather key
        for (String nc : new String[]{"", "_nc"}) {
            put(files, "/worldweatheronline/aio" + nc, wwo(true));
            put(files, "/weatherbit/daily" + nc, weatherBitDaily());
            put(files, "/weatherbit/hourly" + nc, weatherBitHourly());
            put(files, "/openweather/aio" + nc, openWeatherOneCall());
        }
        // The AccuWeather paths are not in this map; tests add them on top.
        return files;
    }

    static void put(Map<String, byte[]> files, String path, String json) {
        // Stored as UTF-8 bytes, the form the server's map holds.
        files.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (the data layer works on its own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // One minute in total before giving up.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Fails the test instead of hanging it.
                throw new AssertionError("timed out");
            }
            // Runs everything already posted to the main looper, then sleeps 50 ms so background
            // threads can make progress before the next check.
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(50);
        }
        // One more pass once the condition holds, so callbacks posted just before it turned true
        // are delivered too.
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Only static members; never instantiated.
     */
    private Fixtures() {
    }
}
