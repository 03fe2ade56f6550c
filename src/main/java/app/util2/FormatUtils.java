/*
 * Text formatting for weather values: trimmed decimals, percents, and temperatures converted to
 * the user's unit with a °C, °F or bare ° suffix.
 */
package app.util2;

import android.content.Context;

import java.util.Locale;

import app.res2.WeatherUiGlobals;
import app.weather.DetailAppender;
import app.util.AppUtils;
import ui.prefs.UiPrefs;

public final class FormatUtils {

  public static String formatDecimal(double weatherDecimal) {
    // Values below 0.001, including all negatives, come out as "0".
    if (weatherDecimal < 0.001) {
      return "0";
    }
    // Decimal places shrink as the value grows: 12.34 gives "12.3", 0.045 gives "0.05" and 150.6
    // gives "151".
    int i;
    if (weatherDecimal >= 100) {
      i = 0;
    } else if (weatherDecimal >= 0.1) {
      i = 1;
    } else if (weatherDecimal >= 0.01) {
      i = 2;
    } else {
      i = 3;
    }
    try {
      // Locale.US keeps a dot as the separator, so the ".0" check below works in every locale; 5.0
      // becomes "5".
      String result = String.format(Locale.US, "%." + i + "f", weatherDecimal);
      if (result.endsWith(".0")) {
        result = result.replace(".0", "");
      }
      return result;
    } catch (Exception ignored) {
    }
    return weatherDecimal + "";
  }

  public static Locale getLocale() {
    Locale locale = ((Context) WeatherUiGlobals.application).getResources().getConfiguration().getLocales().get(0);
    return locale == null ? Locale.getDefault() : locale;
  }

  public static String formatPercent(double percent) {
    // Casting to int drops the fraction toward zero, so 45.9 is passed on as 45.
    return DetailAppender.appendAndBuild(new StringBuilder(), (int) percent, "%");
  }

  public static String formatTempValue(double value) {
    // The input is Celsius; in Fahrenheit mode 25 becomes 25*1.8+32 = 77 before rounding.
    return AppUtils.newBuilderFromString("").append((int) (Math.round(UiPrefs.UnitPrefs.isCelsius() ? value :
            (value * 1.8f + 32)))).toString();
  }

  public static String formatTempRange(double tempMax, double tempMin, boolean hasUnit) {
    String min = formatTempValue(tempMin);
    String max = formatTempValue(tempMax);
    // The minimum comes first, for example "18/25°C", and without a unit only "°" is added.
    return min + "/" + max + (hasUnit ? UiPrefs.UnitPrefs.isCelsius() ? "°C" : "°F" : "°");
  }

  public static String formatTemp(double tempCelsius, boolean hasUnit) {
    return formatTempValue(tempCelsius) + (hasUnit ? UiPrefs.UnitPrefs.isCelsius() ? "°C" : "°F" : "°");
  }
}
