/*
 * Static helpers that build strings, mostly by plain concatenation, plus a cache-path builder used
 * by the weather loaders, an integer and a float scaling formula, a binder read from a Parcel and
 * a one-element iterator of coroutine exception pre-handlers. None of them keep state.
 */
package app.util;

import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class AppUtils {

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Multiplies before dividing, so integer truncation happens once at the end: value 7,
     * numerator 3, denominator 2, offset 1 gives 21 / 2 = 10, plus 1 is 11. A large value times
     * numerator can overflow int.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    /**
     * Recycles the parcel after reading, so the caller must not touch it again.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithCapacity(int capacity, String value, int count) {
        return new StringBuilder(capacity).append(value).append(count).toString();
    }

    public static String concatInt(String s, int value) {
        return s + value;
    }

    public static String concatLong(String s, long value) {
        return s + value;
    }

    public static String concatFragment(String s, Fragment fragment, String suffix) {
        return s + fragment + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Appends to the builder it is given rather than a fresh one, so any text already in sb
     * becomes a prefix of the path; the loaders pass a new StringBuilder each time.
     */
    public static String buildCachePath(String cityKey, String source, StringBuilder sb, String tail) {
        sb.append(WeatherDataUtils.cityCacheDir(cityKey, source));
        sb.append(tail);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderFromString(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderMixed(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFiveParts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderThreeStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Shifts value by from, scales, then offsets: value 5, from 2, scale 3, offset 1 gives (5 - 2)
     * * 3 + 1 = 10.
     */
    public static float lerpScaled(float value, float from, float scale, float offset) {
        return (value - from) * scale + offset;
    }

    /**
     * Any Throwable from constructing the handler is rethrown as ServiceConfigurationError with
     * the cause attached, so callers see one error type.
     */
    public static Iterator loadAndroidPreHandlers() {
        try {
            return Arrays.asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
