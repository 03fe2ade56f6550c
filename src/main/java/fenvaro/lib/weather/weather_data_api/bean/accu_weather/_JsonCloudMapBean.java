/*
 * Holds parsed satellite imagery data: a list of images, each a Date string and a Url, plus page
 * links.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.List;

public class _JsonCloudMapBean {

    /**
     * 语言
     */
    public String dataLang;

    public OSatellite Satellite;
    public String Link;
    public String MobileLink;

    public static class OSatellite {
        public List<OImages> Images;
    }

    public static class OImages {
        public String Date;
        public String Url;
    }

}
