/*
 * Gson type token for validating a freshly downloaded cloud-map JSON file.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;

class CloudMapRetryToken extends TypeToken<_JsonCloudMapBean> {
    public CloudMapRetryToken() {}
};
