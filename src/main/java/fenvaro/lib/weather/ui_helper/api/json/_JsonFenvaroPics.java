/*
 * Holds picture URL lists for six weather types, day and night each; PicBackgroundView reads it
 * from JSON with Gson and writes it back the same way.
 */
package fenvaro.lib.weather.ui_helper.api.json;

import java.util.ArrayList;

public class _JsonFenvaroPics {
    public ArrayList<String> sunny_day, sunny_night;
    public ArrayList<String> cloudy_day, cloudy_night;
    public ArrayList<String> rainy_day, rainy_night;
    public ArrayList<String> snowy_day, snowy_night;
    public ArrayList<String> foggy_day, foggy_night;
    public ArrayList<String> windy_day, windy_night;
}
