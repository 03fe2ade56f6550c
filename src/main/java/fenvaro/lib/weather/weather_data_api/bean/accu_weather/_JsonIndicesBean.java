/*
 * Holds one parsed index reading for a date: its name, category, numeric value, text, and whether
 * the scale is ascending.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

public class _JsonIndicesBean {

    /**
     * 语言
     */
    public String dataLang;

    public String LocalDateTime;
    public long EpochDateTime;
    public boolean Ascending;
    public String Category;
    public int CategoryValue;
    public String Link;
    public String MobileLink;
    public int ID;
    public String Name;
    public String Text;
    public double Value;

}
