package fenvaro.lib.weather.ui_component.activity;

/**
 * Thrown while a page binds when the data it shows (for example the city's weather) is not there.
 */
public class DataNotAvailableException extends Exception {
}
