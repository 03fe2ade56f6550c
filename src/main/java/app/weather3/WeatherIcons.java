/*
 * Maps integer weather codes to icon asset names under weather_icon/ and loads them as bitmaps
 * through AssetLoader.
 */
package app.weather3;

import android.graphics.Bitmap;

import app.assets.AssetLoader;

public final class WeatherIcons {

    /**
     * Lists codes 0 through 14, the range that iconName tells apart.
     */
    public static final int[] weatherCodes = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    public static int iconStyle = 0;

    /** The next code that debug drawing shows, an index into weatherCodes. */
    public static int debugCodeIndex;

    /**
     * Builds the asset path from the code and passes widthScale through unchanged. For code 6 it
     * loads weather_icon/ic_weather_code_06_rainy.
     */
    public static Bitmap loadIcon(int weatherCode, String widthScale, boolean nDefaultIcon) {
        String bitmapPath = "weather_icon/" + iconName(weatherCode);
        return AssetLoader.loadBitmap(bitmapPath, widthScale);
    }

    /**
     * Codes 1 to 14 each have their own icon. Code 0 and any code outside that range, including
     * negatives, fall back to the unknown icon.
     */
    public static String iconName(int weatherCode) {
        switch (weatherCode) {
            case 1:
                return "ic_weather_code_01_sunny_day";
            case 2:
                return "ic_weather_code_02_sunny_night";
            case 3:
                return "ic_weather_code_03_partly_cloudy_day";
            case 4:
                return "ic_weather_code_04_partly_cloudy_night";
            case 5:
                return "ic_weather_code_05_overcast";
            case 6:
                return "ic_weather_code_06_rainy";
            case 7:
                return "ic_weather_code_07_thundery_rainy";
            case 8:
                return "ic_weather_code_08_snowy";
            case 9:
                return "ic_weather_code_09_thundery_snowy";
            case 10:
                return "ic_weather_code_10_haily";
            case 11:
                return "ic_weather_code_11_foggy";
            case 12:
                return "ic_weather_code_12_hot";
            case 13:
                return "ic_weather_code_13_cold";
            case 14:
                return "ic_weather_code_14_windy";
            default:
                return "ic_weather_code_00_unknown";
        }
    }
}
