/*
 * Gathers native entry points that take coordinates, a language, a city key or a search keyword
 * and return data as an InputStream, along with two TLS helpers for HTTPS connections. The static
 * block loads the WEATHER_DATA native library when the class is first initialised, so every native
 * method here is resolved against that library. If the load fails, class initialisation throws
 * UnsatisfiedLinkError and later uses of the class fail as well.
 */
package fenvaro.lib.weather.weather_data_api;

import android.app.Application;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class Api {

    static {
        // The name is given without prefix or suffix, and Android maps it to libWEATHER_DATA.so.
        System.loadLibrary("WEATHER_DATA");
    }

    public static native String getKtId(Application app);
    /**
     * Coordinates pass through as plain doubles. No Java code checks their range or whether appId
     * is null.
     */
    public native static InputStream getWeatherBitCurrent(double latitude, double longitude, String appId);
    public native static InputStream getWeatherBitHourly(double latitude, double longitude, String appId);
    public native static InputStream getWeatherBitDaily(double latitude, double longitude, String appId);
    public native static InputStream getOpenWeatherOneCall(double latitude, double longitude, String appId);
    public native static InputStream getOpenWeather96Hourly(double latitude, double longitude, String appId);
    public native static InputStream getOpenWeather16Daily(double latitude, double longitude, String appId);
    /**
     * numOfDays is handed to the native side unchanged, with no range check in Java.
     */
    public native static InputStream getWorldWeatherOnlineWeatherData(double latitude, double longitude, String appId, int numOfDays);
    public native static InputStream getWorldWeatherOnlineKeywordCity(String keyword, int numOfResults);
    public native static InputStream getWaqiAirQuality(double latitude, double longitude);
    public native static InputStream getAccuAlerts(String language, String cityKey);
    public native static InputStream getAccu72HourForecasts(String language, String cityKey);
    public native static InputStream getAccu10DayForecasts(String language, String cityKey);
    public native static InputStream getAccuCurrentConditions(String language, String cityKey);
    public native static InputStream getAccuTopCity(String language);
    public native static InputStream getAccuLocateCity(double latitude, double longitude, String language);
    public native static InputStream getAccuIndices(String language, String cityKey);
    /**
     * days is a String here, unlike the int numOfDays above, and is passed as is.
     */
    public native static InputStream getAccuCloudMaps(String language, String cityKey, String days);
    public native static InputStream getAccuKeywordCity(String language, String keyword);
    public native static InputStream getAccuLocationKeyCity(String language, String cityKey);
    public native static InputStream getAccuAlarms(String language, String cityKey);
    public native static InputStream getEarthquakeAllDay();

    /**
     * Each call captures the default verifier current at that moment. A later call to
     * setDefaultHostnameVerifier does not change verifiers already returned; each one returns
     * exactly what the captured verifier decides.
     */
    public static HostnameVerifier getNullHostNameVerifier() {
        // delegates to the platform's standard hostname check
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier.verify(hostname, session);
            }
        };
    }

    /**
     * Each call builds a fresh TLS context and factory, and nothing is cached.
     * NoSuchAlgorithmException comes from getInstance when TLS is unavailable, and
     * KeyManagementException from init.
     */
    public static SSLSocketFactory getNullSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // null trust managers select the platform's default certificate validation
        sc.init(null, null, new SecureRandom());
        return sc.getSocketFactory();
    }
}
