/*
 * Groups integer ids of drawable resources as static constants in a class that has only a private
 * constructor, so it acts as a namespace and is not instantiated from outside.
 */
package app.resources2;

public final class DrawableResources
{
	/**
	 * Private so no instance can be created outside the class; every member is static.
	 */
	private DrawableResources()
	{
	}

	/**
	 * Fields initialized inline are compile-time constants, which javac copies into each class
	 * that reads them; such classes see a changed value only after they are recompiled.
	 */
	public static final int common_full_open_on_phone = 2131230952;
	public static final int common_google_signin_btn_icon_dark = 2131230953;
	public static final int common_google_signin_btn_icon_dark_focused = 2131230954;
	public static final int common_google_signin_btn_icon_dark_normal = 2131230955;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131230956;
	public static final int common_google_signin_btn_icon_disabled = 2131230957;
	public static final int common_google_signin_btn_icon_light = 2131230958;
	public static final int common_google_signin_btn_icon_light_focused = 2131230959;
	public static final int common_google_signin_btn_icon_light_normal = 2131230960;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131230961;
	public static final int common_google_signin_btn_text_dark = 2131230962;
	public static final int common_google_signin_btn_text_dark_focused = 2131230963;
	public static final int common_google_signin_btn_text_dark_normal = 2131230964;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131230965;
	public static final int common_google_signin_btn_text_disabled = 2131230966;
	public static final int common_google_signin_btn_text_light = 2131230967;
	public static final int common_google_signin_btn_text_light_focused = 2131230968;
	public static final int common_google_signin_btn_text_light_normal = 2131230969;
	public static final int common_google_signin_btn_text_light_normal_background = 2131230970;
	public static final int googleg_disabled_color_18 = 2131231021;
	public static final int googleg_standard_color_18 = 2131231022;
	/**
	 * Declared without an initializer and set in the static block, so it is not a compile-time
	 * constant: readers load it at run time, which triggers this class's initialization, and it
	 * cannot serve as a switch case label.
	 */
	public static final int ic_round_message_24;
	public static final int notification_action_background = 2131231267;
	public static final int notification_bg = 2131231268;
	public static final int notification_bg_low = 2131231269;
	public static final int notification_bg_low_normal = 2131231270;
	public static final int notification_bg_low_pressed = 2131231271;
	public static final int notification_bg_normal = 2131231272;
	public static final int notification_bg_normal_pressed = 2131231273;
	public static final int notification_icon_background = 2131231274;
	public static final int notification_template_icon_bg = 2131231275;
	public static final int notification_template_icon_low_bg = 2131231276;
	public static final int notification_tile_bg = 2131231277;
	public static final int notify_panel_notification_icon_bg = 2131231278;

	static
	{
		ic_round_message_24 = 2131231189;
	}
}
