/*
 * Holds one parsed hourly forecast entry: conditions, temperatures, wind, humidity, visibility,
 * UV, and the probability and amount of rain, snow and ice. Measurements are OMetric values read
 * directly, as in Temperature.Value, with no container level between them.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

public class _JsonHourWeatherBean {

    /**
     * 更新时间
     */
    public long lastModified;
    /**
     * 语言
     */
    public String dataLang;

    public String DateTime;
    public int WeatherIcon;
    public String IconPhrase;
    public boolean IsDaylight;
    public OMetric Temperature;
    public OMetric RealFeelTemperature;
    public OMetric WetBulbTemperature;
    public OMetric DewPoint;
    public OWind Wind;
    public OWind WindGust;
    public double RelativeHumidity;
    public OMetric Visibility;
    public double CloudCover;
    public OMetric Ceiling;
    public int UVIndex;
    public String UVIndexText;
    /**
     * Probabilities are bare doubles that read 0 when absent. The amounts below carry their own
     * Unit in OMetric.
     */
    public double PrecipitationProbability;
    public double RainProbability;
    public double SnowProbability;
    public double IceProbability;
    public OMetric TotalLiquid;
    public OMetric Rain;
    public OMetric Snow;
    public OMetric Ice;


    public String MobileLink;
    public String Link;
    public long EpochDateTime;

    public static class OWind {
        public ODirection Direction;
        public OMetric Speed;
    }

    public static class ODirection {
        public double Degrees;
        public String Localized;
        public String English;
    }

    public static class OMetric {
        public String Unit;
        public double Value;
    }

}
