/*
 * Shared drawing and formatting helpers: a child view lookup, and maps from a forecast's weather
 * type to a background drawable and from that drawable to a tint colour. Also covers drawable
 * placement on a canvas and value formatting for detail cards. Speed formatting reads the unit
 * from the static settingsProvider and falls back to km/h while it is null.
 */
package views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import ads.AdsProviderBase;
import app.util2.FormatUtils;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import cn.qhonor.ntdqzbthz.R;

/**
 * Static view helpers shared by the hand-written view bindings.
 */
public final class ViewFinder {

    /** The app's units and date patterns, set by the Application once it has its intent factory. */
    public static AdsProviderBase settingsProvider;

    /** The first view with this id among root's descendants (not root itself), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        // A plain View has no children, so it yields null even if its own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById on each child also checks that child itself, so the search runs in
            // child order and the earliest child subtree with a match wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** The page background for a forecast's weather type (endHour holds the type, 1..14) and daylight. */
    public static int backgroundResFor(HourlyForecast h) {
        // With no forecast, the sunny background is used.
        if (h == null) {
            return R.drawable.bg_main_sunny;
        }
        switch (h.endHour) {
            case 5:
                return R.drawable.bg_main_overcast;
            case 6:
            case 7:
                return R.drawable.bg_main_rainy;
            case 8:
            case 9:
            case 10:
            case 13:
                return R.drawable.bg_main_snowy;
            case 11:
                return R.drawable.bg_main_foggy;
            default:
                // Types 1 to 4, 12, 14 and any other value choose by daylight; for example, type 1
                // at night gives bg_main_night.
                return h.daylight ? R.drawable.bg_main_sunny : R.drawable.bg_main_night;
        }
    }

    /** The tint laid over a page background while a detail screen is on top of it. */
    public static int maskColorFor(int backgroundRes) {
        if (backgroundRes == R.drawable.bg_main_night) {
            return 0xFF0B1A33;
        } else if (backgroundRes == R.drawable.bg_main_overcast) {
            return 0xFF3A4552;
        } else if (backgroundRes == R.drawable.bg_main_rainy) {
            return 0xFF23344A;
        } else if (backgroundRes == R.drawable.bg_main_snowy) {
            return 0xFF5A6F86;
        } else if (backgroundRes == R.drawable.bg_main_foggy) {
            return 0xFF55606B;
        }
        // bg_main_sunny, and any resource not listed above, gets this colour.
        return 0xFF1C5FA8;
    }

    /**
     * Same key as backgroundResFor, so colorOf(colorKeyOf(h)) equals maskColorFor of that
     * forecast's background.
     */
    public static int colorKeyOf(HourlyForecast h) {
        return backgroundResFor(h);
    }

    /** The opaque colour that goes with a background key, for the drawer. */
    public static int colorOf(int key) {
        // Forcing the alpha byte to 0xFF keeps the result opaque whatever maskColorFor returns.
        return maskColorFor(key) | 0xFF000000;
    }

    /** Draws the drawable centred on (x, y) at the given size. */
    public static void drawAt(Canvas canvas, Drawable drawable, float x, float y, float w, float h) {
        // The float edges are cast to int, which truncates toward zero: x = 10 and w = 5 give left
        // 7 and right 12.
        drawable.setBounds((int) (x - w / 2), (int) (y - h / 2), (int) (x + w / 2), (int) (y + h / 2));
        drawable.draw(canvas);
    }

    public static void drawDrawable(Canvas canvas, Drawable drawable, float x, float y, float w, float h) {
        drawAt(canvas, drawable, x, y, w, h);
    }

    public static void drawInRect(Canvas canvas, Drawable drawable, float left, float top, float right, float bottom) {
        // Edges are truncated to int before setBounds, as in drawAt.
        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        drawable.draw(canvas);
    }

    public static int clamp(int value, int min, int max) {
        // When min is greater than max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A detail's value as shown on a card, "--" when the forecast has none: a wind speed (the
     * mappers give km/h) in the speed unit of the settings, a temperature (°C) in the temperature
     * unit, any other value as the mapper gave it, with the unit the sources give it in.
     */
    public static String formatDetail(WeatherDetail detail) {
        if (detail == null || detail.value == null) {
            return "--";
        }
        try {
            // For example, type 13 with value "8" and speed unit 0 gives "8km/h", while type 22
            // with "10" gives "10km" without any parsing.
            switch (detail.type) {
                case 13: case 17:
                    // Only the speed and temperature types parse the value; text that is not a
                    // number throws here and falls through to the raw value below.
                    return formatSpeed(Double.parseDouble(detail.value));
                case 10: case 11: case 12: case 39: case 40: case 51: case 53:
                    return FormatUtils.formatTemp(Double.parseDouble(detail.value), true);
                case 14: case 18:
                    return detail.value + "°";
                case 21: case 24: case 26: case 28: case 30: case 34: case 35: case 36: case 37: case 38: case 67:
                    return detail.value + "%";
                case 22:
                    return detail.value + "km";
                case 23:
                    return detail.value + "m";
                case 25: case 27: case 29: case 31:
                    return detail.value + "mm";
                case 72:
                    return detail.value + "mB";
            }
        } catch (NumberFormatException e) {
            // a value the source gave as other text is shown as it is
        }
        // Types not listed in the switch also end here, so their value is shown without a unit.
        return detail.value;
    }

    public static String formatDetailValue(WeatherDetail detail) {
        return formatDetail(detail);
    }

    /** Draws the drawable filling the given rectangle. */
    public static void drawBar(Canvas canvas, Drawable drawable, float left, float top, float right, float bottom) {
        // Float edges are truncated to int before drawing, as in drawInRect.
        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        drawable.draw(canvas);
    }

    /** Draws the drawable at the given size, centred on (centerX, centerY). */
    public static void drawCursor(Canvas canvas, Drawable drawable, float centerX, float centerY, float width, float height) {
        drawBar(canvas, drawable, centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    /** Draws one line of text centred vertically on y (the paint sets the horizontal alignment). */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        // ascent is negative and descent positive, so with ascent -30 and descent 10 the baseline
        // moves to y + 10, putting the middle of the glyph box on y.
        canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /** A wind speed given in km/h, in the speed unit of the settings (0 km/h, 1 mph, 2 m/s, 3 kt). */
    public static String formatSpeed(double kmh) {
        // Math.round rounds half up, so 36 km/h shows as 10m/s with unit 2 and 22mph with unit 1
        // (36 / 1.609344 ≈ 22.37). An unknown unit value, or no settingsProvider, shows km/h.
        switch (settingsProvider == null ? 0 : settingsProvider.getSpeedUnit()) {
            case 1:
                return Math.round(kmh / 1.609344) + "mph";
            case 2:
                return Math.round(kmh / 3.6) + "m/s";
            case 3:
                return Math.round(kmh / 1.852) + "kt";
            default:
                return Math.round(kmh) + "km/h";
        }
    }
}
