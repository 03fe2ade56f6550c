/*
 * Holds one parsed current-conditions observation: temperatures, humidity, wind, UV, visibility,
 * pressure and its tendency, recent precipitation and temperature ranges. Unlike the hourly and
 * daily beans, most measurements are wrapped in OMetricContainer. A value is therefore read as,
 * for example, Temperature.Metric.Value rather than Temperature.Value, and any level may be null
 * if absent.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

public class _JsonCurrentWeatherBean {

    /**
     * 语言
     */
    public String dataLang;

    public String LocalObservationDateTime;
    public long EpochTime;
    public String WeatherText;
    public int WeatherIcon;
    public boolean IsDayTime;
    public OMetricContainer Temperature;
    public OMetricContainer RealFeelTemperature;
    public OMetricContainer RealFeelTemperatureShade;
    public double RelativeHumidity;
    public OMetricContainer DewPoint;
    public OWind Wind;
    public OWind WindGust;
    public int UVIndex;
    public String UVIndexText;
    public OMetricContainer Visibility;
    public double CloudCover;
    public OMetricContainer Ceiling;
    public OMetricContainer Pressure;
    public OPressureTendency PressureTendency;
    public OMetricContainer Past24HourTemperatureDeparture;
    public OMetricContainer ApparentTemperature;
    public OMetricContainer WindChillTemperature;
    public OMetricContainer WetBulbTemperature;
    public OMetricContainer Precip1hr;
    public OPrecipitationSummary PrecipitationSummary;
    public OTemperatureSummary TemperatureSummary;
    public String Link;
    public String MobileLink;


    public static class OMetricContainer {
        public OMetric Metric;
    }

    public static class OMetric {
        public double Value;
        public String Unit;
    }

    /**
     * Speed also goes through OMetricContainer, so wind speed is read as Wind.Speed.Metric.Value.
     */
    public static class OWind {
        public ODirection Direction;
        public OMetricContainer Speed;
    }

    public static class ODirection {
        public double Degrees;
        public String Localized;
        public String English;
    }

    public static class OPressureTendency {
        public String LocalizedText;
    }

    /**
     * Precipitation totals over look-back windows from one hour to 24 hours. Any window absent
     * from the data stays null.
     */
    public static class OPrecipitationSummary {
        public OMetricContainer Precipitation;
        public OMetricContainer PastHour;
        public OMetricContainer Past3Hours;
        public OMetricContainer Past6Hours;
        public OMetricContainer Past9Hours;
        public OMetricContainer Past12Hours;
        public OMetricContainer Past18Hours;
        public OMetricContainer Past24Hours;
    }

    public static class OTemperatureSummary {
        public OHourRange Past6HourRange;
        public OHourRange Past12HourRange;
        public OHourRange Past24HourRange;
    }

    /**
     * Used by the three ranges in OTemperatureSummary, each holding a Minimum and a Maximum
     * container.
     */
    public static class OHourRange {
        public OMetricContainer Minimum;
        public OMetricContainer Maximum;
    }

}
