/*
 * Holds a parsed multi-day forecast response: a headline plus one item per day, each with day and
 * night conditions, sun and moon times, temperature ranges, and air and pollen readings. A numeric
 * key missing from the data leaves its field at 0, so a real 0 cannot be told apart from an absent
 * value. Missing objects and lists stay null.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.List;

public class _Json10DayWeatherBean {

    /**
     * 更新时间
     */
    public long lastModified;
    /**
     * 语言
     */
    public String dataLang;

    public OHeadline Headline;
    public List<ODailyForecastsItem> DailyForecasts;

    public static class OHeadline {
        public String Category;
        public String EffectiveDate;
        public long EffectiveEpochDate;
        public String EndDate;
        public long EndEpochDate;
        public String Link;
        public String MobileLink;
        public int Severity;
        public String Text;
    }

    public static class ODailyForecastsItem {
        public String Date;
        public long EpochDate;
        /**
         * Day and Night share the ODay type, so daytime and nighttime blocks carry the same
         * fields.
         */
        public ODay Day;
        public ODay Night;
        public OSun Sun;
        public OMoon Moon;
        /**
         * The three temperature blocks all use OTempRangeContainer, each holding a Maximum and a
         * Minimum OMetric.
         */
        public OTempRangeContainer Temperature;
        public OTempRangeContainer RealFeelTemperature;
        public OTempRangeContainer RealFeelTemperatureShade;
        public ODegreeDaySummary DegreeDaySummary;
        public double HoursOfSun;
        public String Link;
        public String MobileLink;
        public List<OAirAndPollenItem> AirAndPollen;
    }

    public static class OAirAndPollenItem {
        public String Category;
        public int CategoryValue;
        public String Name;
        public double Value;
    }

    /**
     * Amounts such as Rain, Snow, Ice and TotalLiquid are OMetric values with their own Unit.
     * Probabilities, hour counts and CloudCover are bare doubles.
     */
    public static class ODay {
        public double CloudCover;
        public double HoursOfIce;
        public double HoursOfPrecipitation;
        public double HoursOfRain;
        public double HoursOfSnow;
        public OMetric Ice;
        public double IceProbability;
        public int Icon;
        public String IconPhrase;
        public String LongPhrase;
        public double PrecipitationProbability;
        public OMetric Rain;
        public double RainProbability;
        public String ShortPhrase;
        public OMetric Snow;
        public double SnowProbability;
        public double ThunderstormProbability;
        public OMetric TotalLiquid;
        public OWind Wind;
        public OWind WindGust;
    }

    public static class OWind {
        public ODirection Direction;
        public OMetric Speed;
    }

    public static class ODirection {
        public double Degrees;
        public String English;
        public String Localized;
    }

    public static class OSun {
        public long EpochRise;
        public long EpochSet;
        public String Rise;
        public String Set;
    }

    public static class OMoon {
        public int Age;
        public long EpochRise;
        public long EpochSet;
        public String Phase;
        public String Rise;
        public String Set;
    }

    public static class OTempRangeContainer {
        public OMetric Maximum;
        public OMetric Minimum;
    }

    /**
     * These nested classes are separate from the same-named ones in the other beans, so values
     * must be copied field by field to move between them.
     */
    public static class OMetric {
        public String Unit;
        public double Value;
    }

    public static class ODegreeDaySummary {
        public OMetric Cooling;
        public OMetric Heating;
    }

}
