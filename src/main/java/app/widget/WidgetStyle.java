/*
 * Defines the catalog of notification, auto and 5x2 widget styles as static instances, each
 * carrying a name, zip name, type and three resource ids. A static block registers every instance
 * into two lookup maps, one keyed by name and one keyed by type. Notification styles use type -1,
 * auto styles type 1 and 5x2 styles type 2, and getTypeTitle turns those types into display
 * titles. Downloadable 5x2 styles also carry a ThemeInfo with the theme's address, byte size and
 * hash. While the class initializes, each of those asks DownloadManager whether the theme is
 * already stored locally.
 */
package app.widget;

import android.app.Application;

import app.res.StringResources;
import app.weather3.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WidgetStyle {
    /**
     * Keyed by styleName; registering a second style with the same name replaces the first in this
     * map.
     */
    public static final HashMap<String, WidgetStyle> stylesByName = new HashMap<>();
    /**
     * Each list keeps styles in the order they were registered, which is the order a caller of
     * getStylesByType sees.
     */
    public static final HashMap<Integer, ArrayList<WidgetStyle>> stylesByType = new HashMap<>();

    /**
     * The four notification styles have type -1 and share one zip name. They use the six-argument
     * constructor, so they have no thumbnail and no ThemeInfo.
     */
    public final static WidgetStyle notificationSystemDaily = new WidgetStyle("wrv_notification_system_daily", "wrv_notification_1.zip", -1, StringResources.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_system_daily, DrawableIds.wrv_notification_system_daily);
    public final static WidgetStyle notificationSystemHourly = new WidgetStyle("wrv_notification_system_hourly", "wrv_notification_1.zip", -1, StringResources.Accu_HourlyForecast, LayoutIds.notification_theme_system_hourly, DrawableIds.wrv_notification_system_hourly);
    public final static WidgetStyle notificationBackgroundDaily = new WidgetStyle("wrv_notification_background_daily", "wrv_notification_1.zip", -1, StringResources.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_background_daily, DrawableIds.wrv_notification_background_daily);
    public final static WidgetStyle notificationBackgroundHourly = new WidgetStyle("wrv_notification_background_hourly", "wrv_notification_1.zip", -1, StringResources.Accu_HourlyForecast, LayoutIds.notification_theme_background_hourly, DrawableIds.wrv_notification_background_hourly);
    /**
     * The two auto styles have type 1. Like the notification styles, they have no ThemeInfo.
     */
    public final static WidgetStyle autoTransparent = new WidgetStyle("wrv_auto_transparent", "wrv_auto_1.zip", 1, StringResources.wrv_auto_transparent, LayoutIds.widget_auto_transparent, DrawableIds.wrv_auto_transparent);
    public final static WidgetStyle autoBackground = new WidgetStyle("wrv_auto_background", "wrv_auto_1.zip", 1, StringResources.wrv_auto_transparent, LayoutIds.widget_auto_background, DrawableIds.wrv_auto_background);
    /**
     * Private styles can be reached from outside only through the lookup maps, after the static
     * block has registered them.
     */
    private final static WidgetStyle colorfulCalendar1 = new WidgetStyle("wrv_5x2_colorful_calendar_1", "wrv_5x2_colorful_calendar_1.zip", 2, StringResources.wrv_5x2_colorful_calendar_1, LayoutIds.widget_5x2_colorful_calendar_1, DrawableIds.wrv_5x2_colorful_calendar_1);
    public final static WidgetStyle metal5x2 = new WidgetStyle("wrv_5x2_metal", "wrv_5x2_metal.zip", 2, StringResources.wrv_5x2_metal, LayoutIds.widget_5x2_metal, DrawableIds.wrv_5x2_metal);
    /**
     * The nine-argument constructor fixes the type at 2. It stores the size and hash as given in
     * ThemeInfo, without checking them.
     */
    public final static WidgetStyle summer5x2 = new WidgetStyle("wrv_5x2_summer", "wrv_5x2_summer.zip", StringResources.wrv_5x2_summer, LayoutIds.widget_5x2_summer, DrawableIds.wrv_5x2_summer, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_summer.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_summer.zip", 1237412L, "c0d0891aeb70ed42f5e1c3ad39490eac");
    public final static WidgetStyle warmCabin5x2 = new WidgetStyle("wrv_5x2_warm_cabin", "wrv_5x2_warm_cabin.zip", StringResources.wrv_5x2_warm_cabin, LayoutIds.widget_5x2_warm_cabin, DrawableIds.wrv_5x2_warm_cabin, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_warm_cabin.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_warm_cabin.zip", 243333, "48741D4FD28403951F02D503800AEDB0");
    public final static WidgetStyle greenCity5x2 = new WidgetStyle("wrv_5x2_green_city", "wrv_5x2_green_city.zip", StringResources.wrv_5x2_green_city, LayoutIds.widget_5x2_green_city, DrawableIds.wrv_5x2_green_city, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_green_city.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_green_city.zip", 1389067, "FF10A57DA3820CC25EEEEA7F12B3C759");
    public final static WidgetStyle tech5x2 = new WidgetStyle("wrv_5x2_tech", "wrv_5x2_tech.zip", StringResources.wrv_5x2_tech, LayoutIds.widget_5x2_tech, DrawableIds.wrv_5x2_tech, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_tech.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_tech.zip", 184047, "91241981E54E07A5CB9E129F5884DB7C");
    public final static WidgetStyle illustration5x2 = new WidgetStyle("wrv_5x2_illustration", "wrv_5x2_illustration.zip", StringResources.wrv_5x2_illustration, LayoutIds.widget_5x2_illustration, DrawableIds.wrv_5x2_illustration, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_illustration.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_illustration.zip", 807816, "CE321135EE179F46EB589C726D121D93");
    public final static WidgetStyle wafu5x2 = new WidgetStyle("wrv_5x2_wafu", "wrv_5x2_wafu.zip", StringResources.wrv_5x2_wafu, LayoutIds.widget_5x2_wafu, DrawableIds.wrv_5x2_wafu, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_wafu.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_wafu.zip", 422269, "4C098BEC49074DCB2EA6D2E3573FFA9B");
    public final static WidgetStyle blackCalendar5x2 = new WidgetStyle("wrv_5x2_black_calendar", "wrv_5x2_black_calendar.zip", StringResources.wrv_5x2_black_calendar, LayoutIds.widget_5x2_black_calendar, DrawableIds.wrv_5x2_black_calendar, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_black_calendar.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_black_calendar.zip", 687320, "979DD51FFA0AABC510A92B3C0075C512");
    public final static WidgetStyle stamp5x2 = new WidgetStyle("wrv_5x2_stamp", "wrv_5x2_stamp.zip", StringResources.wrv_5x2_stamp, LayoutIds.widget_5x2_stamp, DrawableIds.wrv_5x2_stamp, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_stamp.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_stamp.zip", 413480, "F0BC1659AA50239288803955E1758D39");
    public final static WidgetStyle nature5x2 = new WidgetStyle("wrv_5x2_nature", "wrv_5x2_nature.zip", StringResources.wrv_5x2_nature, LayoutIds.widget_5x2_nature, DrawableIds.wrv_5x2_nature, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_nature.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_nature.zip", 3003767, "A6FFBF18977BA70D3AFA0FA0D4A60A75");
    private final static WidgetStyle flatLandscape = new WidgetStyle("wrv_5x2_flat_landscape", "wrv_5x2_flat_landscape.zip", StringResources.wrv_5x2_flat_landscape, LayoutIds.widget_5x2_flat_landscape, DrawableIds.wrv_5x2_flat_landscape, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_flat_landscape.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_flat_landscape.zip", 1982758, "E6CECEBA6EAC0561C52FD6A413CF6450");
    private final static WidgetStyle cute3d = new WidgetStyle("wrv_5x2_cute_3d", "wrv_5x2_cute_3d.zip", StringResources.wrv_5x2_cute_3d, LayoutIds.widget_5x2_cute_3d, DrawableIds.wrv_5x2_cute_3d, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_cute_3d.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_cute_3d.zip", 1323321, "D95AF93F530ADFE0E904BF65FDA3DF31");
    private final static WidgetStyle colorfulCalendar2 = new WidgetStyle("wrv_5x2_colorful_calendar_2", "wrv_5x2_colorful_calendar_2.zip", StringResources.wrv_5x2_colorful_calendar_2, LayoutIds.widget_5x2_colorful_calendar_2, DrawableIds.wrv_5x2_colorful_calendar_2, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_colorful_calendar_2.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_colorful_calendar_2.zip", 808940, "72231AF312FEEF2CE3CAA1A34DA2478A");
    private final static WidgetStyle colorfulCalendar3 = new WidgetStyle("wrv_5x2_colorful_calendar_3", "wrv_5x2_colorful_calendar_3.zip", StringResources.wrv_5x2_colorful_calendar_3, LayoutIds.widget_5x2_colorful_calendar_3, DrawableIds.wrv_5x2_colorful_calendar_3, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_colorful_calendar_3.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_colorful_calendar_3.zip", 660298, "72B0A9046AA310E29DAD7AD3A773F196");
    private final static WidgetStyle realistic = new WidgetStyle("wrv_5x2_realistic", "wrv_5x2_realistic.zip", StringResources.wrv_5x2_realistic, LayoutIds.widget_5x2_realistic, DrawableIds.wrv_5x2_realistic, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_realistic.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_realistic.zip", 2204614, "05C9FBB6391EC06CE1C4B706785BFB63");
    private final static WidgetStyle notebook = new WidgetStyle("wrv_5x2_notebook", "wrv_5x2_notebook.zip", StringResources.wrv_5x2_notebook, LayoutIds.widget_5x2_notebook, DrawableIds.wrv_5x2_notebook, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_notebook.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_notebook.zip", 421673, "6E1B8A00CA882213EE8A890DC63205AA");
    private final static WidgetStyle illustration2 = new WidgetStyle("wrv_5x2_illustration2", "wrv_5x2_illustration2.zip", StringResources.wrv_5x2_illustration2, LayoutIds.widget_5x2_illustration2, DrawableIds.wrv_5x2_illustration2, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_illustration2.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_illustration2.zip", 138468, "7668DCD74327DF30EDE77F8D6F43FCBD");
    private final static WidgetStyle tech2 = new WidgetStyle("wrv_5x2_tech2", "wrv_5x2_tech2.zip", StringResources.wrv_5x2_tech2, LayoutIds.widget_5x2_tech2, DrawableIds.wrv_5x2_tech2, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_tech2.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_tech2.zip", 368410, "95FED9DC1FB4FE597216B81F523217FA");
    private final static WidgetStyle wrv25d = new WidgetStyle("wrv_5x2_25d", "wrv_5x2_25d.zip", StringResources.wrv_5x2_25d, LayoutIds.widget_5x2_25d, DrawableIds.wrv_5x2_25d, "https://cdn.example/weather_remote_views_api/widget_thumbs/wrv_5x2_25d.png", "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_25d.zip", 317826, "A84507F6EBB6805ACC084D39F6D35111");

    static {
        register(notificationSystemDaily);
        register(notificationSystemHourly);
        register(notificationBackgroundDaily);
        register(notificationBackgroundHourly);

        register(autoBackground);
        register(autoTransparent);

        register(colorfulCalendar1);
        register(metal5x2);
        register(notebook);
        register(illustration2);
        register(tech2);
        register(wrv25d);
        register(colorfulCalendar2);
        register(colorfulCalendar3);
        register(summer5x2);
        register(flatLandscape);
        register(cute3d);
        register(warmCabin5x2);
        register(greenCity5x2);
        register(tech5x2);
        register(illustration5x2);
        register(wafu5x2);
        register(blackCalendar5x2);
        register(stamp5x2);
        register(nature5x2);
        register(realistic);
    }

    /**
     * Serves as the style's identity: it alone decides equals and hashCode and is the key in
     * stylesByName.
     */
    public final String styleName;
    public final String zipName;
    public final String thumbUrl;
    /**
     * Selects the list in stylesByType and the title returned by getTypeTitle.
     */
    public final int styleType;
    public final int labelRes;
    public final int previewRes;
    public final int themeRes;

    /**
     * Describes a downloadable theme file. The constructor arguments are ordered url, md5, size,
     * which is not the field order, so callers must pass the hash second. status and flags are
     * mutable and start at 0; this code sets status only to 0 or 2.
     */
    public static final class ThemeInfo {
        public final String url;
        public final long size;
        public final String md5;
        public int status = 0;
        public int flags = 0;

        public ThemeInfo(String url, String md5, long size) {
            this.url = url;
            this.size = size;
            this.md5 = md5;
        }
    }

    /**
     * Null for styles built with the six-argument constructor, so callers must check it before
     * reading download details.
     */
    public final ThemeInfo themeInfo;

    /**
     * Used for built-in styles that need no download: thumbUrl and themeInfo are left null and the
     * type is taken from the caller.
     */
    public WidgetStyle(String styleName, String zipName, int styleType, int labelRes, int previewRes, int themeRes) {
        this.styleName = styleName;
        this.zipName = zipName;
        this.styleType = styleType;
        this.labelRes = labelRes;
        this.previewRes = previewRes;
        this.themeRes = themeRes;
        thumbUrl = null;
        themeInfo = null;
    }

    // Downloadable 5x2 style; its theme status tells whether the theme file is already on the device.
    public WidgetStyle(String styleName, String zipName, int labelRes, int previewRes, int themeRes, String thumbUrl, String themeUrl, long themeSize, String hash) {
        this.styleName = styleName;
        this.zipName = zipName;
        styleType = 2;
        this.labelRes = labelRes;
        this.previewRes = previewRes;
        this.themeRes = themeRes;
        this.thumbUrl = thumbUrl;
        Application context = WidgetMigrator.appContext;
        // themeInfo and every other field are assigned before this is passed to hasLocalFile, so
        // the check sees a fully filled object apart from status.
        themeInfo = new ThemeInfo(themeUrl, hash, themeSize);
        // Status is 2 when the theme file is already on the device and 0 otherwise. This is
        // computed once, when the style object is created.
        themeInfo.status = DownloadManager.hasLocalFile(this) ? 2 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WidgetStyle.class != obj.getClass()) {
            return false;
        }
        return styleName.equals(((WidgetStyle) obj).styleName);
    }

    @Override
    public final int hashCode() {
        // Hashes only styleName, matching equals, so equal styles land in the same hash bucket.
        return Objects.hash(styleName);
    }

    /**
     * Does not check for duplicates. Registering the same style twice leaves one name entry but
     * adds it twice to its type list. A list is created the first time a type is seen.
     */
    public static void register(WidgetStyle style) {
        stylesByName.put(style.styleName, style);
        Integer type = style.styleType;
        ArrayList<WidgetStyle> styles = stylesByType.get(type);
        if (styles == null) {
            styles = new ArrayList<>();
            stylesByType.put(type, styles);
        }
        styles.add(style);
    }

    /**
     * Returns the list stored in the map itself, so changes a caller makes to it alter the
     * registry. A type that was never registered, such as 3, gives null.
     */
    public static ArrayList<WidgetStyle> getStylesByType(int type) {
        return stylesByType.get(type);
    }

    /**
     * Reads string resources through WidgetMigrator.appContext, which must be set first. For
     * example, type 2 returns the co_widget_style string, and any unlisted type returns an empty
     * string.
     */
    public static String getTypeTitle(int type) {
        String string;
        switch (type) {
            case 1: {
                string = WidgetMigrator.appContext.getResources().getString(StringResources.co_widget_auto);
            }
            break;
            case -1: {
                string = WidgetMigrator.appContext.getResources().getString(StringResources.co_notification_weather);
            }
            break;
            case 2: {
                string = WidgetMigrator.appContext.getResources().getString(StringResources.co_widget_style);
            }
            break;
            default: {
                string = "";
            }
            break;
        }
        return string;
    }
}
