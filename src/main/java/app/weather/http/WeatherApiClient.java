/*
 * Builds signed query URLs for a weather backend, fetches them over a shared HTTP client and
 * returns each response body as a stream the caller must close. Each endpoint method puts its
 * language, city key and coordinates into a QueryBuilder, whose build step appends a
 * server-adjusted timestamp and two MD5 values, then prefixes the host from getHostUrl. getHostUrl
 * keeps the backend host in shared preferences and, under urlLock, lets refreshProxyHost replace
 * it together with a clock offset used by later timestamps. Requests that fail, lack a body or
 * carry a null parameter come back as null rather than throwing.
 */
package app.weather.http;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.fenvaro.ProxyHostUpdate;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util.AppUtils;
import app.weather2.WeatherApiState;
import app.weather.DetailAppender;
import app.storage.JsonFileReader;

public final class WeatherApiClient {
    /**
     * Serializes host refreshes across threads: getHostUrl waits on it when no host is stored yet
     * and only tries it otherwise.
     */
    public static final ReentrantLock urlLock = new ReentrantLock();

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long. Each byte goes through %02x as a Byte, so a negative byte prints as its
     * unsigned value: -1 gives ff and 10 gives 0a.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] digest2 = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest2) {
                stringBuilder.append(String.format("%02x", Byte.valueOf(b)));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 support the input comes back unchanged before WeatherApiState is
            // initialized; after that the failure is raised as IllegalStateException.
            if (WeatherApiState.initialized) {
                throw new IllegalStateException(e);
            }
            return str;
        }
    }

    /**
     * Collects name=value entries in insertion order; build joins them with & and appends the
     * signing fields.
     */
    public static final class QueryBuilder {
        public final ArrayList<String> params = new ArrayList<>();

        /**
         * Uri.encode returns null for a null value and StringBuilder appends that as the text
         * null, which is what the =null check in fetchStream catches to drop the request.
         */
        public static void addParam(QueryBuilder paramBuilder, String str, String str2) {
            paramBuilder.params.add(DetailAppender.startPair(str, "=").append(Uri.encode(str2)).toString());
        }

        /**
         * For entries lang=en and citykey=k the result is lang=en&citykey=k&kxts=T&ktpm=P&ktid=S,
         * where T is the adjusted time, P the MD5 of the package name and S the MD5 described
         * below.
         */
        public static String build(QueryBuilder paramBuilder) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < paramBuilder.params.size(); i++) {
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(paramBuilder.params.get(i));
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The stored offset is server time minus local time at the last host refresh, so with
            // local time 1,000,000 and offset 500 the timestamp sent is 1,000,500; before any
            // refresh the offset is 0.
            long currentTimeMillis2 = currentTimeMillis + WeatherApiState.getPrefs().getLong("ProxyUpdateHostOffset", 0L);
            // With no entries the query starts directly at kxts, so it has no leading &.
            sb.append(paramBuilder.params.isEmpty() ? "kxts=" : "&kxts=").append(currentTimeMillis2);
            String md5 = md5(WeatherApiState.context.getPackageName());
            sb.append("&ktpm=").append(md5);
            if (WeatherApiState.initialized) {
                Api.getKtId(WeatherApiState.context);
            }
            // The &ktid= text is appended before the hash argument is evaluated, so the signed
            // string is the kt id followed by the whole query, including the trailing &ktid=.
            return sb.append("&ktid=").append(md5(Api.getKtId(WeatherApiState.context) + sb)).toString();
        }
    }

    /**
     * Returns the fixed alternate host when z is true, and otherwise the stored proxy host,
     * falling back to a default host when none is stored even after the refresh attempt.
     */
    public static String getHostUrl(boolean z) {
        if (z) {
            return "https://resweather.example";
        }
        // With no stored host the caller waits for the lock, so the first request gets a refreshed
        // host; refreshProxyHost itself fetches only when its three-day window allows.
        if (TextUtils.isEmpty(WeatherApiState.getPrefs().getString("ProxyUpdateHost", null))) {
            urlLock.lock();
            try {
                refreshProxyHost();
            } finally {
                urlLock.unlock();
            }
        } else if (urlLock.tryLock()) {
            try {
                refreshProxyHost();
            } finally {
                urlLock.unlock();
            }
        }
        return WeatherApiState.getPrefs().getString("ProxyUpdateHost", "https://weather.example");
    }

    /**
     * Coordinates are written with Locale.US and seven decimals, so the separator is a dot
     * whatever the device locale: 51.5 becomes 51.5000000. Here z picks the fixed host, str is the
     * city key and str2 the language.
     */
    public static ClosingInputStream weatherbitHourly(boolean z, String str, double d, double d2, String str2) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/weatherbit/hourly?" + QueryBuilder.build(builder));
    }

    /**
     * The _nc variants send only the language and coordinates, with no city key, and otherwise
     * match their keyed counterparts.
     */
    public static ClosingInputStream weatherbitHourlyNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/weatherbit/hourly_nc?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream weatherbitDaily(boolean z, String str, double d, double d2, String str2) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/weatherbit/daily?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream weatherbitDailyNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/weatherbit/daily_nc?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream worldWeatherOnlineAio(boolean z, String str, double d, double d2, String str2) {
        // Latitude and longitude travel as one latlon value, and Uri.encode turns the comma into
        // %2C, so 1.5 and 2 arrive as 1.5000000%2C2.0000000.
        String format = String.format(Locale.US, "%.7f,%.7f", d, d2);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "latlon", format);
        return fetchStream(getHostUrl(z) + "/worldweatheronline/aio?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream worldWeatherOnlineAioNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f,%.7f", d, d2);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "latlon", format);
        return fetchStream(getHostUrl(z) + "/worldweatheronline/aio_nc?" + QueryBuilder.build(builder));
    }

    /**
     * Here the city key comes first, the language second and the host flag last, and no
     * coordinates are sent.
     */
    public static ClosingInputStream accuWeatherSatellite(String str, String str2, boolean z) {
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        return fetchStream(getHostUrl(z) + "/accuweather/satellite?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream accuWeatherLifeIndex(String str, String str2, boolean z) {
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        return fetchStream(getHostUrl(z) + "/accuweather/lifeindex?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream accuWeatherHourly(String str, String str2, boolean z) {
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        return fetchStream(getHostUrl(z) + "/accuweather/hourly?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream accuWeatherDaily(String str, String str2, boolean z) {
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        return fetchStream(getHostUrl(z) + "/accuweather/daily?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherAio(boolean z, String str, double d, double d2, String str2) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/aio?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherAioNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/aio_nc?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherDaily(boolean z, String str, double d, double d2, String str2) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/daily?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherDailyNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/daily_nc?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherHourly(boolean z, String str, double d, double d2, String str2) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str2);
        QueryBuilder.addParam(builder, "citykey", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/hourly?" + QueryBuilder.build(builder));
    }

    public static ClosingInputStream openWeatherHourlyNc(boolean z, double d, double d2, String str) {
        String format = String.format(Locale.US, "%.7f", d);
        QueryBuilder builder = new QueryBuilder();
        QueryBuilder.addParam(builder, "lang", str);
        QueryBuilder.addParam(builder, "lat", format);
        QueryBuilder.addParam(builder, "lon", String.format(Locale.US, "%.7f", d2));
        return fetchStream(getHostUrl(z) + "/openweather/hourly_nc?" + QueryBuilder.build(builder));
    }

    /**
     * Issues a blocking GET on the shared client and returns the body wrapped, so that closing the
     * stream also closes the body. The HTTP status is not checked, so a non-success response still
     * yields its body stream.
     */
    public static ClosingInputStream fetchStream(String str) {
        Closeable[] closeableArr;
        // a query built from a missing value is not sent
        if (str.contains("=null")) {
            return null;
        }
        try {
            Response execute = WeatherApiState.appConfig.newCall(new Request.Builder().url(str).build()).execute();
            ResponseBody body = execute.body();
            // From here the wrapper owns the body, and the response stays open until the caller
            // closes the stream.
            if (body != null) {
                closeableArr = new Closeable[]{body};
                return new ClosingInputStream(body.byteStream(), closeableArr);
            }
            // Without a body there is nothing to hand back, so the response is closed here to
            // release the connection.
            execute.close();
            return null;
        } catch (IOException | AssertionError unused) {
            return null;
        }
    }

    /**
     * Asks the common endpoint for a new backend host when the last successful refresh is missing,
     * stale or in the future. On success it stores the host, its name, the server clock offset and
     * the refresh time together. The request is signed by an empty QueryBuilder, so it uses the
     * offset saved by the previous refresh.
     */
    public static void refreshProxyHost() {
        ClosingInputStream fetchStream;
        SharedPreferences prefs = WeatherApiState.getPrefs();
        // A stored time of 0 means no refresh yet. With the 259,200,000 ms window, after a refresh
        // at 1,000,000 a check at 260,200,001 refreshes again, while one at 260,200,000 does not.
        long j = prefs.getLong("ProxyUpdateHostLast", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // refresh at most every three days, or when the stored time lies in the future
        if ((j == 0 || currentTimeMillis - j > 259200000 || j > currentTimeMillis) && (fetchStream = fetchStream(AppUtils.newBuilderFromString("https://appcommon.example/weather/url?").append(QueryBuilder.build(new QueryBuilder())).toString())) != null) {
            // The response is read as JSON into a ProxyHostUpdate, and any null along the way
            // counts below as a failed update.
            ProxyHostUpdate proxyHostUpdate = (ProxyHostUpdate) new JsonFileReader<>(new TypeToken<ProxyHostUpdate>() {
            }).readStream(fetchStream);
            // The elapsed time is logged whether or not the reply turns out usable.
            WeatherApiState.logWaitTime("Fenvaro.ProxyHost", currentTimeMillis);
            // Only a non-empty url counts. Otherwise nothing is stored, ProxyUpdateHostLast keeps
            // its old value and the next getHostUrl call tries again.
            if (!(proxyHostUpdate == null || proxyHostUpdate.data == null || TextUtils.isEmpty(proxyHostUpdate.data.url))) {
                // All four keys go in one editor and one apply, so they change together. The
                // offset is the server timestamp minus the local time taken at the start of this
                // call.
                prefs.edit().putString("ProxyUpdateHost", proxyHostUpdate.data.url).putString("ProxyUpdateHostName", proxyHostUpdate.data.name).putLong("ProxyUpdateHostOffset", proxyHostUpdate.data.timestamp - currentTimeMillis).putLong("ProxyUpdateHostLast", currentTimeMillis).apply();
                WeatherApiState.logProxyUpdate("Fenvaro.ProxyHost", true);
                return;
            }
            WeatherApiState.logProxyUpdate("Fenvaro.ProxyHost", false);
        }
    }

    /**
     * Wraps a response body stream and closes extra resources after it, so one close releases both
     * the stream and the HTTP body.
     */
    public static final class ClosingInputStream extends FilterInputStream {
        public final Closeable[] closeables;

        public ClosingInputStream(InputStream in, Closeable... closeables) {
            super(in);
            this.closeables = closeables;
        }

        @Override // java.io.FilterInputStream, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
        public final void close() throws IOException {
            super.close();
            IOException iOException = null;
            // Every closeable is closed even if an earlier one throws, and only the last
            // IOException is rethrown after the loop.
            for (Closeable closeable : this.closeables) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    iOException = e;
                }
            }
            if (iOException != null) {
                throw iOException;
            }
        }
    }
}
