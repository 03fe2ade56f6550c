/*
 * Stand-in for the native library WEATHER_DATA behind fenvaro.lib.weather.weather_data_api.Api
 * (Api.java stays as written). The maker's library signs proxy requests and calls the weather
 * providers directly with its own keys; neither can be had here. getKtId gives the id the proxy
 * requests are signed with (the app's package name); every direct provider call answers that no
 * direct access exists (null), so the callers take their proxy path.
 * Built by Maven with gcc into target/native/libWEATHER_DATA.so (java.library.path).
 */
#include <jni.h>

#define API(name) Java_fenvaro_lib_weather_weather_1data_1api_Api_##name

JNIEXPORT jstring JNICALL API(getKtId)(JNIEnv *env, jclass cls, jobject app) {
    jmethodID getPackageName = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, app), "getPackageName", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, app, getPackageName);
}

JNIEXPORT jobject JNICALL API(getWeatherBitCurrent)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getWeatherBitHourly)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getWeatherBitDaily)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getOpenWeatherOneCall)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getOpenWeather96Hourly)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getOpenWeather16Daily)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getWorldWeatherOnlineWeatherData)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2, jint a3) { return NULL; }
JNIEXPORT jobject JNICALL API(getWorldWeatherOnlineKeywordCity)(JNIEnv *env, jclass cls, jstring a0, jint a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getWaqiAirQuality)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuAlerts)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccu72HourForecasts)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccu10DayForecasts)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuCurrentConditions)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuTopCity)(JNIEnv *env, jclass cls, jstring a0) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuLocateCity)(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuIndices)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuCloudMaps)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuKeywordCity)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuLocationKeyCity)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getAccuAlarms)(JNIEnv *env, jclass cls, jstring a0, jstring a1) { return NULL; }
JNIEXPORT jobject JNICALL API(getEarthquakeAllDay)(JNIEnv *env, jclass cls) { return NULL; }
