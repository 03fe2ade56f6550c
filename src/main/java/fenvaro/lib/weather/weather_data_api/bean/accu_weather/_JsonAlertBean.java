/*
 * Holds one parsed weather alert: category, priority, source, color, English and localized
 * description, and a list of affected areas, each with start and end times and text. Numeric
 * fields absent from the data stay 0, and objects stay null.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.List;

public class _JsonAlertBean {

    /**
     * 语言
     */
    public String dataLang;

    public String CountryCode;
    public String Category;
    public int Priority;
    public String Class;
    public String Type;
    public String Level;
    public String TypeID;
    public OColor Color;
    public String Source;
    public int SourceId;
    public boolean HaveReadyStatements;
    public ODescription Description;
    public long AlertID;
    public List<OArea> Area;
    public String Disclaimer;
    public String Link;
    public String MobileLink;

    /**
     * The color comes both as separate Red, Green and Blue ints and as a Hex string. Nothing here
     * keeps the two forms in step.
     */
    public static class OColor {
        public String Name;
        public int Red;
        public int Blue;
        public int Green;
        public String Hex;
    }

    public static class ODescription {
        public String English;
        public String Localized;
    }

    public static class OArea {
        public String Name;
        public long EpochStartTime;
        public long EpochEndTime;
        public String StartTime;
        public String EndTime;
        public ODescription LastAction;
        public String LanguageCode;
        public String Summary;
        public String Text;

    }

}
