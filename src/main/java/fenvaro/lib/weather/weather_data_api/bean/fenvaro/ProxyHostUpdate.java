/*
 * Field holder for the parsed proxy-host answer; every value sits in the nested data object.
 */
package fenvaro.lib.weather.weather_data_api.bean.fenvaro;

/**
 * Answer of the proxy-host lookup: the proxy's base url, its name and the server time.
 */
public class ProxyHostUpdate {
    public _Data data;

    public static class _Data {
        public String url;
        public String name;
        public long timestamp;
    }
}
