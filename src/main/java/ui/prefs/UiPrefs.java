/*
 * Holds process-wide UI settings as static state backed by SharedPreferences: text scale,
 * notification options, measurement units, date and time formats, plus listener sets for theme,
 * privacy consent and notification city. Each enumerated setting follows one pattern: a getter
 * lazily reads a stored string name, maps it to an int code and caches it in a static field, and
 * the matching setter compares against that getter, updates the cache, writes the string with
 * apply() and then schedules listeners. Every read and write goes through getPrefs, which may
 * block a worker thread until the preferences object has been published. Unit setters share one
 * main-thread handler, so several changes made in a row reach listeners as a single notification.
 */
package ui.prefs;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import java.util.HashSet;

import app.res2.WeatherUiGlobals;
import ui.AppUiHandler;

/**
 * Only nested holder classes and a static accessor; nothing here is meant to be instantiated.
 */
public final class UiPrefs {

    // Off the main thread, waits for the prefs to be set by init(); with the ok flag it gives up after 5 s and throws.
    public static SharedPreferences getPrefs() {
        // Fast path: once the preferences object is set, no lock is taken.
        if (WeatherUiGlobals.preferences==null) {
            // On the main thread it never blocks and returns whatever is stored, possibly null,
            // since waiting there would stall the UI looper.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                synchronized (WeatherUiGlobals.class) {
                    // Re-checked under the lock because another thread may have set the value
                    // between the first check and acquiring the monitor; without this it could
                    // wait for a notify that has already happened.
                    if (WeatherUiGlobals.preferences==null) {
                        try {
                            // wait releases the WeatherUiGlobals.class monitor, so it ends on a
                            // notify on that same monitor, on the timeout, on an interrupt or
                            // spuriously; a timeout of 0 means no limit.
                            WeatherUiGlobals.class.wait(WeatherUiGlobals.initialized?5000:0);
                        } catch (InterruptedException ignored) {}
                        // The interrupt is swallowed, so an interrupted thread also reaches this
                        // check; when the flag is clear and the value is still null, no exception
                        // is thrown and null is returned.
                        if (WeatherUiGlobals.initialized && WeatherUiGlobals.preferences==null) {
                            throw new IllegalStateException("使用WeatherUiComponent必须先在Application中调用:WeatherUiComponent.init()!!!!!");
                        }
                    }
                }
            }
        }
        return WeatherUiGlobals.preferences;
    }

    /**
     * Text scale level stored under "s.fontScale" as a string name and cached as an int code.
     */
    public static final class TextScalePrefs {

        // 0 = system, 1 = N, 2 = L, 3 = XL, 4 = XXL
        public static Integer fontScaleCache = null;

        /**
         * getFontScale runs first so the cache is loaded; an equal value returns with no write and
         * no refresh, e.g. with the cache at 2, setFontScale(2) does nothing.
         */
        public static void setFontScale(int scale) {
            int oldScale = getFontScale();
            if (oldScale == scale) {
                return;
            }
            // The cache is set before the write so getFontScale sees the new level immediately;
            // apply() updates memory at once and writes to disk later.
            fontScaleCache = scale;
            // A code outside 0..4 keeps this default string while the cache holds the raw number:
            // setFontScale(7) caches 7 but stores the system name, which reads back as 0 once the
            // cache is cleared.
            String val = "TEXT_SCALE_LEVEL_SYSTEM";
            switch (scale) {
                case 1: {
                    val = "TEXT_SCALE_LEVEL_N";
                }break;
                case 2: {
                    val = "TEXT_SCALE_LEVEL_L";
                }break;
                case 3: {
                    val = "TEXT_SCALE_LEVEL_XL";
                }break;
                case 4: {
                    val = "TEXT_SCALE_LEVEL_XXL";
                }break;
                case 0: {
                    val = "TEXT_SCALE_LEVEL_SYSTEM";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String curVal = UiPrefs.getPrefs().getString("s.fontScale", "null");
            }
            // The stored names must match the cases in getFontScale, or the level reads back as 0.
            UiPrefs.getPrefs().edit().putString("s.fontScale",val).apply();
            Handler uiHandler = AppUiHandler.handler;
            Runnable refreshRunnable = AppUiHandler.refreshRunnable;
            // Removing before posting collapses several changes made before the handler runs into
            // one refresh run.
            uiHandler.removeCallbacks(refreshRunnable);
            uiHandler.post(refreshRunnable);
        }

        /**
         * Any stored string it does not recognise, including a missing key, maps to 0.
         */
        public static int getFontScale() {
            if (fontScaleCache==null) {
                String val = UiPrefs.getPrefs().getString("s.fontScale","TEXT_SCALE_LEVEL_SYSTEM");
                switch (val) {
                    case "TEXT_SCALE_LEVEL_N": {
                        fontScaleCache = 1;
                    }break;
                    case "TEXT_SCALE_LEVEL_L": {
                        fontScaleCache = 2;
                    }break;
                    case "TEXT_SCALE_LEVEL_XL": {
                        fontScaleCache = 3;
                    }break;
                    case "TEXT_SCALE_LEVEL_XXL": {
                        fontScaleCache = 4;
                    }break;
                    case "TEXT_SCALE_LEVEL_SYSTEM": {
                        fontScaleCache = 0;
                    }break;
                    default:
                        fontScaleCache = 0;
                        break;
                }
            }
            return fontScaleCache;
        }

        public static final HashSet<TextScaleListener> scaleListeners = new HashSet<>();
        public static Integer fontScaleListenerVersion;

        /**
         * The callback carries no value; receivers read the new level through getFontScale.
         */
        public interface TextScaleListener {
            void onFontScaleChanged();
        }
    }

    /**
     * Notification settings; each setter writes its keys and then calls every registered
     * AlertListener.
     */
    public static final class NotiPrefs {

        /**
         * A change to the dialog flag is reported through onCleared, not onChanged.
         */
        public static void setAlertDialog(boolean alertDialog) {
            UiPrefs.getPrefs().edit().putBoolean("noti.alert.dialog?",alertDialog).apply();
            for (AlertListener listener:alertListeners) {
                listener.onCleared();
            }
        }

        /**
         * The push string is stored as given and reported through onChanged.
         */
        public static void setDailyPush(String pushInfo) {
            UiPrefs.getPrefs().edit().putString("push.daily",pushInfo).apply();
            for (AlertListener listener:alertListeners) {
                listener.onChanged();
            }
        }

        /**
         * The warmer and colder thresholds go out as two separate applies, warmer first, then each
         * alert listener gets onCleared.
         */
        public static void setTempThresholds(int maxDiff,int minDiff) {
            UiPrefs.getPrefs().edit().putInt("noti.temp.warmer",maxDiff).apply();
            UiPrefs.getPrefs().edit().putInt("noti.temp.colder",minDiff).apply();
            for (AlertListener listener:alertListeners) {
                listener.onCleared();
            }
        }

        /**
         * Returns {warmer, colder} with 0 for any key never set; after setTempThresholds(3, 5) it
         * yields {3, 5}.
         */
        public static int[] onDailyPush() {
            return new int[]{UiPrefs.getPrefs().getInt("noti.temp.warmer",0),UiPrefs.getPrefs().getInt("noti.temp.colder",0)};
        }

        public static final HashSet<PushListener> pushListeners = new HashSet<>();
        public static Integer pendingPushVersion;

        public static final HashSet<AlertListener> alertListeners = new HashSet<>();

        /**
         * A class rather than an interface, so a listener overrides only the hook it needs and the
         * other stays a no-op.
         */
        public static class AlertListener {
            public void onChanged() {}
            public void onCleared() {}
        }

        public interface PushListener {
            void onDailyPush();
        }

        /** Told when the notification's city ("noti.cityId") is reset. */
        public static final HashSet<CityChangeListener> listeners = new HashSet<>();

        public interface CityChangeListener {
            void onCityChanged();
        }
    }

    /**
     * Each unit has a static Integer cache, a getter that loads it from a string key, and a setter
     * that skips equal values, writes the string and calls notifyChanged.
     */
    public static final class UnitPrefs {
        // 0 = km, 1 = mile, 2 = nl
        public static Integer distanceUnitCache = null;
        /**
         * The cache is loaded through getDistanceUnit first so an unchanged unit causes no write
         * and no notification.
         */
        public static void setDistanceUnit(int unit) {
            int oldUnit = getDistanceUnit();
            if (oldUnit == unit) {
                return;
            }
            distanceUnitCache = unit;
            // Codes other than 0, 1 and 2 keep the km string.
            String val = "DISTANCE_UNIT_KM";
            switch (unit) {
                case 0: {
                    val = "DISTANCE_UNIT_KM";
                }break;
                case 1: {
                    val = "DISTANCE_UNIT_MILE";
                }break;
                case 2: {
                    val = "DISTANCE_UNIT_NL";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.dstUn","null");
            }
            UiPrefs.getPrefs().edit().putString("s.dstUn",val).apply();
            notifyChanged();
        }

        public static int getDistanceUnit() {
            if (distanceUnitCache == null) {
                // Stored names must stay in step with the setter's switch; an unknown or missing
                // value reads as 0.
                String val = UiPrefs.getPrefs().getString("s.dstUn","DISTANCE_UNIT_KM");
                switch (val) {
                    case "DISTANCE_UNIT_KM": {
                        distanceUnitCache = 0;
                    }break;
                    case "DISTANCE_UNIT_MILE": {
                        distanceUnitCache = 1;
                    }break;
                    case "DISTANCE_UNIT_NL": {
                        distanceUnitCache = 2;
                    }break;
                    default:
                        distanceUnitCache = 0;
                }
            }
            return distanceUnitCache;
        }

        // 0 = m, 1 = ft
        public static Integer altitudeUnitCache = null;
        /**
         * Same flow as setDistanceUnit; codes other than 1 store the metre name.
         */
        public static void setAltitudeUnit(int unit) {
            int oldUnit = getAltitudeUnit();
            if (oldUnit == unit) {
                return;
            }
            altitudeUnitCache = unit;
            String val = "ALTITUDE_UNIT_M";
            switch (unit) {
                case 0: {
                    val = "ALTITUDE_UNIT_M";
                }break;
                case 1: {
                    val = "ALTITUDE_UNIT_FT";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.alUn","null");
            }
            UiPrefs.getPrefs().edit().putString("s.alUn",val).apply();
            notifyChanged();
        }

        public static int getAltitudeUnit() {
            if (altitudeUnitCache==null) {
                String val = UiPrefs.getPrefs().getString("s.alUn","ALTITUDE_UNIT_M");
                switch (val) {
                    case "ALTITUDE_UNIT_M": {
                        altitudeUnitCache = 0;
                    }break;
                    case "ALTITUDE_UNIT_FT": {
                        altitudeUnitCache = 1;
                    }break;
                    default:
                        altitudeUnitCache = 0;
                }
            }
            return altitudeUnitCache;
        }
        // 0 = mm, 1 = inch, 2 = cm
        public static Integer precipUnitCache = null;
        /**
         * Same flow as the other unit setters.
         */
        public static void setPrecipitationUnit(int unit) {
            int oldUnit = getPrecipitationUnit();
            if (oldUnit == unit) {
                return;
            }
            precipUnitCache = unit;
            String val = "PRECIPITATION_UNIT_MM";
            // The codes are not in declaration order: 2 is cm and 1 is inch, and the getter maps
            // them back the same way.
            switch (unit) {
                case 0: {
                    val = "PRECIPITATION_UNIT_MM";
                }break;
                case 2: {
                    val = "PRECIPITATION_UNIT_CM";
                }break;
                case 1: {
                    val = "PRECIPITATION_UNIT_INCH";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.pcUn","null");
            }
            UiPrefs.getPrefs().edit().putString("s.pcUn",val).apply();
            notifyChanged();
        }


        public static int getPrecipitationUnit() {
            if (precipUnitCache == null) {
                String val = UiPrefs.getPrefs().getString("s.pcUn","PRECIPITATION_UNIT_MM");
                switch (val) {
                    case "PRECIPITATION_UNIT_MM" : {
                        precipUnitCache = 0;
                    }break;
                    case "PRECIPITATION_UNIT_CM" : {
                        // The cm name maps back to 2, matching the setter's case 2.
                        precipUnitCache = 2;
                    }break;
                    case "PRECIPITATION_UNIT_INCH" : {
                        precipUnitCache = 1;
                    }break;
                    default:
                        precipUnitCache = 0;
                }
            }
            return precipUnitCache;
        }

        // 0 = mb, 1 = kPa, 2 = mmHg, 3 = inHg
        public static Integer pressureUnitCache = null;
        /**
         * Same flow as the other unit setters; codes outside 0..3 store the mb name.
         */
        public static void setPressureUnit(int unit) {
            int oldUnit = getPressureUnit();
            if (oldUnit == unit) {
                return;
            }
            pressureUnitCache = unit;
            String val = "PRESSURE_UNIT_MB";
            switch (unit) {
                case 0: {
                    val = "PRESSURE_UNIT_MB";
                }break;
                case 1: {
                    val = "PRESSURE_UNIT_KPA";
                }break;
                case 2: {
                    val = "PRESSURE_UNIT_MM_HG";
                }break;
                case 3: {
                    val = "PRESSURE_UNIT_INCH_HG";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.psUn","null");
            }
            UiPrefs.getPrefs().edit().putString("s.psUn",val).apply();
            notifyChanged();
        }

        public static int getPressureUnit() {
            if (pressureUnitCache == null) {
                String val = UiPrefs.getPrefs().getString("s.psUn","PRESSURE_UNIT_MB");
                switch (val) {
                    case "PRESSURE_UNIT_MB" : {
                        pressureUnitCache = 0;
                    }break;
                    case "PRESSURE_UNIT_KPA" : {
                        pressureUnitCache = 1;
                    }break;
                    case "PRESSURE_UNIT_MM_HG" : {
                        pressureUnitCache = 2;
                    }break;
                    case "PRESSURE_UNIT_INCH_HG" : {
                        pressureUnitCache = 3;
                    }break;
                    default:
                        pressureUnitCache = 0;
                }
            }
            return pressureUnitCache;
        }

        // 0 = km/h, 1 = mph, 2 = m/s, 3 = kt
        public static Integer speedUnitCache = null;
        /**
         * Same flow as the other unit setters; codes outside 0..3 store the km/h name.
         */
        public static void setSpeedUnit(int unit) {
            int oldUnit = getSpeedUnit();
            if (oldUnit == unit) {
                return;
            }
            speedUnitCache = unit;
            String val = "SPEED_UNIT_KMH";
            switch (unit) {
                case 0: {
                    val = "SPEED_UNIT_KMH";
                }break;
                // kt is code 3 and m/s is code 2, matching the getter.
                case 3: {
                    val = "SPEED_UNIT_KT";
                }break;
                case 1: {
                    val = "SPEED_UNIT_MPH";
                }break;
                case 2: {
                    val = "SPEED_UNIT_MS";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.spUn","null");
            }
            UiPrefs.getPrefs().edit().putString("s.spUn",val).apply();
            notifyChanged();
        }

        public static int getSpeedUnit() {
            if (speedUnitCache == null) {
                String val = UiPrefs.getPrefs().getString("s.spUn","SPEED_UNIT_KMH");
                switch (val) {
                    case "SPEED_UNIT_KMH" : {
                        speedUnitCache = 0;
                    }break;
                    case "SPEED_UNIT_MS" : {
                        speedUnitCache = 2;
                    }break;
                    case "SPEED_UNIT_MPH" : {
                        speedUnitCache = 1;
                    }break;
                    case "SPEED_UNIT_KT" : {
                        speedUnitCache = 3;
                    }break;
                    default:
                        speedUnitCache = 0;
                }
            }
            return speedUnitCache;
        }

        // 0 = yy/mm/dd, 1 = dd/mm/yy, 2 = mm/dd/yy
        public static Integer dateFormatCache = null;
        /**
         * Same flow as the other unit setters; codes outside 0..2 store the year-first name.
         */
        public static void setDateFormat(int unit) {
            int oldUnit = getDateFormat();
            if (oldUnit == unit) {
                return;
            }
            dateFormatCache = unit;
            String val = "DATE_FORMAT_YY_MM_DD";
            switch (unit) {
                case 0: {
                    val = "DATE_FORMAT_YY_MM_DD";
                }break;
                case 1: {
                    val = "DATE_FORMAT_DD_MM_YY";
                }break;
                case 2: {
                    val = "DATE_FORMAT_MM_DD_YY";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.dateFm","null");
            }
            UiPrefs.getPrefs().edit().putString("s.dateFm",val).apply();
            notifyChanged();
        }

        public static int getDateFormat() {
            if (dateFormatCache==null) {
                String val = UiPrefs.getPrefs().getString("s.dateFm","DATE_FORMAT_YY_MM_DD");
                switch (val) {
                    case "DATE_FORMAT_YY_MM_DD":
                        dateFormatCache = 0;
                        break;
                    // Month-first is code 2 and day-first is code 1, mirroring the setter.
                    case "DATE_FORMAT_MM_DD_YY":
                        dateFormatCache = 2;
                        break;
                    case "DATE_FORMAT_DD_MM_YY":
                        dateFormatCache = 1;
                        break;
                    default:
                        dateFormatCache = 0;
                        break;
                }
            }
            return dateFormatCache;
        }

        // 0 = system, 1 = 24h, 2 = 12h
        public static Integer timeFormatCache;
        /**
         * Code 0 defers to the system setting; see is24HourFormat.
         */
        public static void setTimeFormat(int unit) {
            int oldUnit = getTimeFormat();
            if (oldUnit == unit) {
                return;
            }
            timeFormatCache=unit;
            String val = "TIME_FORMAT_SYSTEM";
            switch (unit) {
                case 0: {
                    val = "TIME_FORMAT_SYSTEM";
                }break;
                case 2: {
                    val = "TIME_FORMAT_12";
                }break;
                case 1: {
                    val = "TIME_FORMAT_24";
                }break;
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.timeFm","null");
            }
            UiPrefs.getPrefs().edit().putString("s.timeFm",val).apply();
            notifyChanged();
        }

        /**
         * Unknown or missing names read as 0, which means following the system setting.
         */
        public static int getTimeFormat() {
            if (timeFormatCache == null) {
                String val = UiPrefs.getPrefs().getString("s.timeFm","TIME_FORMAT_SYSTEM");
                switch (val) {
                    case "TIME_FORMAT_SYSTEM":
                        timeFormatCache = 0;
                        break;
                    case "TIME_FORMAT_12":
                        timeFormatCache = 2;
                        break;
                    case "TIME_FORMAT_24":
                        timeFormatCache = 1;
                        break;
                    default:
                        timeFormatCache = 0;
                }
            }
            return timeFormatCache;
        }

        public static Boolean celsiusCache;
        /**
         * Unlike the other setters there is no early return: it always writes and notifies, even
         * when the value is unchanged.
         */
        public static void setCelsius(boolean isCelsius) {
            boolean oldCelsius = isCelsius();
            celsiusCache = isCelsius;
            String val = "C";
            if (!isCelsius) {
                val = "F";
            }
            if (WeatherUiGlobals.initialized) {
                String cur = UiPrefs.getPrefs().getString("s.tmpUnit","null");
            }
            UiPrefs.getPrefs().edit().putString("s.tmpUnit",val).apply();
            notifyChanged();
        }

        public static boolean isCelsius() {
            if (celsiusCache == null) {
                // Any stored value other than "F" counts as Celsius, including a missing key.
                celsiusCache = !"F".equals(UiPrefs.getPrefs().getString("s.tmpUnit","C"));
            }
            return celsiusCache;
        }

        /**
         * Code 0, and any other code besides 1 and 2, asks the platform for the user's 24-hour
         * setting using the application context.
         */
        public static boolean is24HourFormat() {
            switch (getTimeFormat()) {
                default:{
                    return DateFormat.is24HourFormat(WeatherUiGlobals.application);
                }
                case 2:{
                    return false;
                }
                case 1:{
                    return true;
                }
            }
        }

        /**
         * With 14:05, "HH:mm" gives "14:05" and "h:mma" gives "2:05PM".
         */
        public static String getTimePattern() {
            if (is24HourFormat()) {
                return "HH:mm";
            }
            return "h:mma";
        }

        /**
         * With 14:05, the 12-hour pattern gives "2 PM", so minutes are dropped.
         */
        public static String getShortTimePattern() {
            if (is24HourFormat()) {
                return "HH:mm";
            }
            return "h a";
        }

        /**
         * Only code 1 (day first) puts the day first; codes 0 and 2 both give month first, since
         * there is no year here.
         */
        public static String getShortDatePattern() {
            if (UnitPrefs.getDateFormat() == 1) {
                return "dd/MM";
            }
            return "MM/dd";
        }

        /**
         * Same choice as getShortDatePattern, with the full month name.
         */
        public static String getLongDatePattern() {
            if (UnitPrefs.getDateFormat() == 1) {
                return "dd MMMM";
            }
            return "MMMM dd";
        }

        public interface UnitChangeListener {
            void onUnitSettingsChange();
        }

        /**
         * Guarded by its own monitor in add, remove and notifyRunnable.
         */
        public static final HashSet<UnitChangeListener> unitListeners = new HashSet<>();
        /**
         * Bound to the main looper, so listeners always run on the main thread whichever thread
         * called the setter.
         */
        public static final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Calling three setters in a row before the main looper runs yields one listener pass, not
         * three.
         */
        public static void notifyChanged() {
            handler.removeCallbacks(notifyRunnable);
            handler.post(notifyRunnable);
        }

        public static long lastChangeTime;
        /**
         * lastChangeTime is stamped before listeners run, so a listener reading it sees this
         * pass's time.
         */
        public static final Runnable notifyRunnable = new Runnable(){ @Override public void run() {
            UnitPrefs.lastChangeTime = System.currentTimeMillis();
            // Iterates under the same lock used by add and remove; the lock is reentrant, so a
            // listener that adds or removes a listener inside its callback changes the set
            // mid-iteration and the HashSet iterator throws.
            synchronized (unitListeners) {
                for(UnitChangeListener listener:unitListeners) {
                    listener.onUnitSettingsChange();
                }
            }
        }};

        /**
         * Adding a listener that is already present has no effect, since the set keeps one entry
         * per equal object.
         */
        public static void addUnitListener(UnitChangeListener listener) {
            synchronized (unitListeners) {
                unitListeners.add(listener);
            }
        }

        public static void removeUnitListener(UnitChangeListener listener) {
            synchronized (unitListeners) {
                unitListeners.remove(listener);
            }
        }
    }

    /** The app theme ("ui.theme"), loaded lazily; listeners hear of each change. */
    public static final class DisplayPrefs {
        /**
         * Null until loaded; static, so shared by the whole process.
         */
        public static Integer theme;
        /**
         * Listeners told of theme changes.
         */
        public static final HashSet<ThemeListener> listeners = new HashSet<>();

        public interface ThemeListener {
            void onThemeChanged();
        }
    }

    /** Consent to the privacy policy ("privacy.agreed?"); listeners hear when it is given. */
    public static final class Privacy {
        /**
         * Listeners told when privacy consent is given.
         */
        public static final HashSet<Listener> listeners = new HashSet<>();

        public interface Listener {
            void onPrivacyAgreed();
        }
    }
}
