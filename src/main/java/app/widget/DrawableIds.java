/*
 * Names 26 int identifiers, all prefixed wrv_, as hex literals and with no logic. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it, and an edited
 * value reaches a caller only after that caller is recompiled.
 */
package app.widget;

public final class DrawableIds {
    private DrawableIds() {} // 私有构造函数，防止实例化

    /**
     * Values run without a gap from 0x7f0f0004 to 0x7f0f001d, rising with the names in character
     * order. Each wrv_5x2_ suffix matches a widget_5x2_ field in LayoutIds, though no code here
     * links the two.
     */
    public static final int wrv_5x2_25d = 0x7f0f0004;
    public static final int wrv_5x2_black_calendar = 0x7f0f0005;
    public static final int wrv_5x2_colorful_calendar_1 = 0x7f0f0006;
    public static final int wrv_5x2_colorful_calendar_2 = 0x7f0f0007;
    public static final int wrv_5x2_colorful_calendar_3 = 0x7f0f0008;
    public static final int wrv_5x2_cute_3d = 0x7f0f0009;
    public static final int wrv_5x2_flat_landscape = 0x7f0f000a;
    public static final int wrv_5x2_green_city = 0x7f0f000b;
    public static final int wrv_5x2_illustration = 0x7f0f000c;
    public static final int wrv_5x2_illustration2 = 0x7f0f000d;
    public static final int wrv_5x2_metal = 0x7f0f000e;
    public static final int wrv_5x2_nature = 0x7f0f000f;
    public static final int wrv_5x2_notebook = 0x7f0f0010;
    public static final int wrv_5x2_realistic = 0x7f0f0011;
    public static final int wrv_5x2_stamp = 0x7f0f0012;
    public static final int wrv_5x2_summer = 0x7f0f0013;
    public static final int wrv_5x2_tech = 0x7f0f0014;
    public static final int wrv_5x2_tech2 = 0x7f0f0015;
    public static final int wrv_5x2_wafu = 0x7f0f0016;
    public static final int wrv_5x2_warm_cabin = 0x7f0f0017;
    public static final int wrv_auto_background = 0x7f0f0018;
    public static final int wrv_auto_transparent = 0x7f0f0019;
    public static final int wrv_notification_background_daily = 0x7f0f001a;
    public static final int wrv_notification_background_hourly = 0x7f0f001b;
    public static final int wrv_notification_system_daily = 0x7f0f001c;
    public static final int wrv_notification_system_hourly = 0x7f0f001d;
}
