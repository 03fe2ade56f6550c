/*
 * Plain holder of a station's code, name and region strings.
 */
package app.airquality;

public final class StationInfo {
    public static final int NONE = 0;
    public String code;
    public String name;
    public String region;
}
