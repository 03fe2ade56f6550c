/*
 * Looks up display resources for weather data. getDataTextRes and getDataIcon turn a data-item
 * code into a string or drawable id, returning 0 when the code isn't mapped. getCodeType reduces a
 * provider-specific condition code to an app weather type from 0 to 14, choosing its rules by
 * which empty marker class is passed as source. getWeatherIcon turns that type into a drawable, so
 * the two are called in that order, and type 0 means unknown in every branch.
 */
package app.weather.convert;

import app.weather2.StringIds;
import app.weather2.WeatherDrawableIds;

public final class WeatherCodeMapper {

    /**
     * Each item code maps to a string id, and several codes share one label (14, 15 and 16; 18, 19
     * and 20). Codes with no case return 0, including 51 and 53, which do have icons, so callers
     * must treat 0 as no label.
     */
    public static int getDataTextRes(int code) {
        switch (code) {
            case 10: return StringIds.Wech_feels_like; //体感温度
            case 11: return StringIds.co_wet_bulb_temp; // 湿球温度
            case 12: return StringIds.Wech_dewPoint; //露点温度
            case 13: return StringIds.Accu_WindSpeed; //风速
            case 14: return StringIds.Accu_WindsFromThe; //风向角度
            case 15: return StringIds.Accu_WindsFromThe; //风向名称
            case 18: return StringIds.co_wind_gust_direction; //阵风方向
            case 19: return StringIds.co_wind_gust_direction; //阵风方向
            case 17: return StringIds.Accu_Gusts; //阵风风速
            case 16: return StringIds.Accu_WindsFromThe;
            case 20: return StringIds.co_wind_gust_direction; //阵风名称
            case 21: return StringIds.Accu_Bullet_RelativeHumidity; //相对湿度
            case 22: return StringIds.Wech_visibility; //能见度
            case 23: return StringIds.co_ceiling; //云底高度
            case 24: return StringIds.Accu_CloudCover; //云覆盖范围
            case 25: return StringIds.Accu_Precipitation; //总降水量
            case 26: return StringIds.Accu_ChanceRain; // 降雨概率
            case 27: return StringIds.Accu_Rainfall; //降水量
            case 28: return StringIds.Accu_ChanceSnow; //降雪概率
            case 29: return StringIds.Accu_SnowfallTotals; //降雪量
            case 58: return StringIds.Accu_AirQuality;
            case 57: return StringIds.Accu_AirQualityIndex; //空气质量
            case 30: return StringIds.co_frozen_probability; //冻冰概率
            case 31: return StringIds.Accu_Ice; // 结冰量
            case 32: return StringIds.Accu_UVIndex; //紫外线指数
            case 33: return StringIds.co_uv; //紫外线等级
            case 34: return StringIds.co_chance_of_fog; //起雾概率
            case 35: return StringIds.co_chance_of_windy; //刮风概率
            case 36: return StringIds.co_chance_of_cloudy; //阴沉概率
            case 37: return StringIds.co_chance_of_sunny; //晴朗概率
            case 38: return StringIds.co_chance_of_high_temp; //高温概率
            case 39: return StringIds.co_heat_index_temp; //热指数指数温度
            case 40: return StringIds.co_wind_chill_temp; //风冷指数温度
            case 67: return StringIds.Accu_TStorms; //雷暴概率
            case 68: return StringIds.co_hour_of_precipitation; //有降水时间
            case 69: return StringIds.co_hours_of_rainfall; //有雨时间
            case 70: return StringIds.co_hours_of_snowfall; //有雪时间
            case 71: return StringIds.co_hours_of_frozen; //有结冰时间

            case 72: return StringIds.Accu_Pressure; //大气压力
            case 73: return StringIds.co_pressure_tendency; //气压变化趋势
        }
        return 0;
    }

    /**
     * Icon counterpart of getDataTextRes over mostly the same codes. Here 15 and 16 share one icon
     * and 19 and 20 another, while 14 and 18 get their own, unlike the shared labels in
     * getDataTextRes. Unmapped codes return 0.
     */
    public static int getDataIcon(int code) {
        switch (code) {
            case 10: return WeatherDrawableIds.ic_data_010_feels_like_temp;
            case 11: return WeatherDrawableIds.ic_data_011_wet_bulb_temp;
            case 12: return WeatherDrawableIds.ic_data_012_dew_point;
            case 13: return WeatherDrawableIds.ic_data_013_wind_speed;
            case 14: return WeatherDrawableIds.ic_data_014_wind_direction_degree;
            case 15:
            case 16: return WeatherDrawableIds.ic_data_015_wind_direction_text;
            case 17: return WeatherDrawableIds.ic_data_017_wind_gust_speed;
            case 18: return WeatherDrawableIds.ic_data_018_wind_gust_direction_degree;
            case 19:
            case 20: return WeatherDrawableIds.ic_data_019_wind_gust_direction_text;
            case 21: return WeatherDrawableIds.ic_data_021_relative_humidity;
            case 22: return WeatherDrawableIds.ic_data_022_visibility;
            case 23: return WeatherDrawableIds.ic_data_023_ceiling;
            case 24: return WeatherDrawableIds.ic_data_024_cloud_cover;
            case 25: return WeatherDrawableIds.ic_data_025_total_precipitation;
            case 26: return WeatherDrawableIds.ic_data_026_rain_probability;
            case 27: return WeatherDrawableIds.ic_data_027_rain_quantity;
            case 28: return WeatherDrawableIds.ic_data_028_snow_probability;
            case 29: return WeatherDrawableIds.ic_data_029_snow_quantity;
            case 30: return WeatherDrawableIds.ic_data_030_ice_probability;
            case 31: return WeatherDrawableIds.ic_data_031_ice_quantity;
            case 32: return WeatherDrawableIds.ic_data_032_uv_index;
            case 33: return WeatherDrawableIds.ic_data_033_uv_level;
            case 34: return WeatherDrawableIds.ic_data_034_chance_of_fog;
            case 35: return WeatherDrawableIds.ic_data_035_chance_of_wind;
            case 36: return WeatherDrawableIds.ic_data_036_chance_of_overcast;
            case 37: return WeatherDrawableIds.ic_data_037_chance_of_sunshine;
            case 38: return WeatherDrawableIds.ic_data_038_chance_of_high_temp;
            case 39: return WeatherDrawableIds.ic_data_039_heat_index_temp;
            case 40: return WeatherDrawableIds.ic_data_040_wind_chill_temp;
            case 51: return WeatherDrawableIds.ic_data_051_max_feels_like_temp;
            case 53: return WeatherDrawableIds.ic_data_052_min_feels_like_temp;
            case 57: return WeatherDrawableIds.ic_data_057_air_quality_index;
            case 58: return WeatherDrawableIds.ic_data_058_air_quality_category;
            case 67: return WeatherDrawableIds.ic_data_067_thunderstorm_probability;
            case 68: return WeatherDrawableIds.ic_data_068_hours_of_precipitation;
            case 69: return WeatherDrawableIds.ic_data_069_hours_of_rain;
            case 70: return WeatherDrawableIds.ic_data_070_hours_of_snow;
            case 71: return WeatherDrawableIds.ic_data_071_hours_of_ice;
            case 72: return WeatherDrawableIds.ic_data_072_air_pressure;
            case 73: return WeatherDrawableIds.ic_data_073_air_pressure_tendency;
        }
        return 0;
    }


    /**
     * Empty classes used only as tokens: getCodeType compares the source argument with these Class
     * objects by identity to pick its mapping rules.
     */
    public static final class OpenWeatherSource {}
    public static final class RangeSource {}
    public static final class WechatSource {}
    public static final class AccuSource {}

    // maps a provider's weather code to the app's weather type (see getWeatherIcon)
    public static int getCodeType(int code, boolean isDay, Class<?> source) {
        // This branch ignores isDay and tells day from night by the code itself: 1 or 2 give type
        // 1, 33 or 34 give 2, 3 to 6 give 3 and 35 to 38 give 4. Codes 30, 31 and 32 give the hot,
        // cold and windy types 12, 13 and 14, which no other branch produces.
        if (source == AccuSource.class) {
            switch (code) {
                case 1:
                case 2:
                    return 1;
                case 3:
                case 4:
                case 5:
                case 6:
                    return 3;
                case 7:
                case 8:
                    return 5;
                case 11: 
                    return 11;
                case 12:
                case 13:
                case 14:
                case 18:
                case 26:
                case 39:
                case 40:
                    return 6;
                case 15:
                case 16:
                case 17:
                case 41:
                case 42:
                    return 7;
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 29:
                case 43:
                case 44:
                    return 8;
                case 30: 
                    return 12;
                case 31: 
                    return 13;
                case 32:
                    return 14;
                case 33:
                case 34:
                    return 2;
                case 35:
                case 36:
                case 37:
                case 38:
                    return 4;
                default:
                    return 0;
            }
        }
        // Only codes 113 and 116 consult isDay here; for example, 116 at night gives 4. Types 9
        // and 10 come only from this branch (392 or 395, and 350, 374 or 377), and any unlisted
        // code returns 0.
        if(source == WechatSource.class){
            switch (code) {
                case 113: return isDay ? 1 : 2; //晴
                case 116: return isDay ? 3 : 4; //多云

                case 119: case 122: return 5;

                case 143: case 248: case 260: return 11;

                // Each case list feeds one type: every code on this line gives the rainy type 6,
                // and the next line gives the snowy type 8. A new code only needs adding to the
                // right list.
                case 176: case 263: case 266: case 293: case 296: case 299: case 302: case 305: case 308: case 311: case 314: case 353: case 356: case 359: return 6;

                case 179: case 182: case 185: case 227: case 230: case 281: case 284: case 317: case 320: case 323: case 326: case 329: case 332: case 335: case 338: case 362: case 365: case 368: case 371: return 8;
                case 200: case 386: case 389: return 7;
                case 350: case 374: case 377: return 10;
                case 392: case 395: return 9;
            }
            return 0;
        }

        // Ranges are tested top to bottom, so 800 and 801–802 are caught before the 800–899
        // catch-all: 801 at night gives 4, and 803 gives 5. 550 gives 6 through the 500–599 range.
        // Codes below 200, from 400 to 499 and from 900 up return 0.
        if(source == RangeSource.class){
            if(code >= 200 && code <= 299) return 7;
            if(code >= 300 && code <= 399) return 6;
            if(code >= 500 && code <= 599) return 6;
            if(code >= 600 && code <= 699) return 8;
            if(code >= 700 && code <= 799) return 11;
            if(code == 800) return isDay ? 1 : 2;
            if(code == 801 || code == 802) return isDay ? 3 : 4;
            if(code >= 800 && code <= 899) return 5;
            return 0;
        }

        // Only the listed exact codes count here. So 210 and 503 return 0, although RangeSource
        // would map them to 7 and 6. 511 and 900 both give 6, and 803 or 804 give 5.
        if(source == OpenWeatherSource.class){
            if(code == 511) return 6;

            if(code == 200 || code ==201 || code == 202) return 7;
            if(code == 230 || code ==231 || code == 232 || code == 233) return 7;

            if(code == 900)return 6;
            if(code == 300 || code ==301 || code == 302) return 6;
            if(code == 500 || code ==501 || code == 502) return 6;
            if(code == 520 || code ==521 || code == 522) return 6;

            if(code == 600 || code ==601 || code == 602) return 8;
            if(code == 610 || code ==611 || code == 612) return 8;
            if(code == 621 || code ==622 || code == 623) return 8;

            if(code == 700 || code == 711 || code == 721 || code == 731 || code == 741 || code == 751) return 11;
            if(code == 800) return isDay ? 1 : 2;
            if(code == 801 || code == 802) return isDay ? 3 : 4;
            if(code == 803 || code == 804) return 5;
            return 0;
        }
        // Reached when source is none of the four marker classes, including null.
        return 0;
    }

    /**
     * Types outside 1 to 14, including the 0 that getCodeType returns for unknown codes, fall to
     * the unknown icon. For example, WechatSource code 113 by day gives type 1 and then the
     * sunny-day icon.
     */
    public static int getWeatherIcon(int code) {
        switch (code) {
            case 1: return WeatherDrawableIds.ic_weather_code_01_sunny_day;
            case 2: return WeatherDrawableIds.ic_weather_code_02_sunny_night;
            case 3: return WeatherDrawableIds.ic_weather_code_03_partly_cloudy_day;
            case 4: return WeatherDrawableIds.ic_weather_code_04_partly_cloudy_night;
            case 5: return WeatherDrawableIds.ic_weather_code_05_overcast;
            case 6: return WeatherDrawableIds.ic_weather_code_06_rainy;
            case 7: return WeatherDrawableIds.ic_weather_code_07_thundery_rainy;
            case 8: return WeatherDrawableIds.ic_weather_code_08_snowy;
            case 9: return WeatherDrawableIds.ic_weather_code_09_thundery_snowy;
            case 10: return WeatherDrawableIds.ic_weather_code_10_haily;
            case 11: return WeatherDrawableIds.ic_weather_code_11_foggy;
            case 12: return WeatherDrawableIds.ic_weather_code_12_hot;
            case 13: return WeatherDrawableIds.ic_weather_code_13_cold;
            case 14: return WeatherDrawableIds.ic_weather_code_14_windy;
            default: return WeatherDrawableIds.ic_weather_code_00_unknown;
        }
    }
}
