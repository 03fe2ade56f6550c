/*
 * Groups integer ids of string resources as static constants in a class with only a private
 * constructor.
 */
package app.resources2;

public final class StringResources
{
	private StringResources()
	{
	}

	/**
	 * Compile-time constants that javac copies into reading classes, so those classes must be
	 * recompiled to pick up a changed value.
	 */
	public static final int common_google_play_services_enable_button = 2131887018;
	public static final int common_google_play_services_enable_text = 2131887019;
	public static final int common_google_play_services_enable_title = 2131887020;
	public static final int common_google_play_services_install_button = 2131887021;
	public static final int common_google_play_services_install_text = 2131887022;
	public static final int common_google_play_services_install_title = 2131887023;
	public static final int common_google_play_services_notification_channel_name = 2131887024;
	public static final int common_google_play_services_notification_ticker = 2131887025;
	public static final int common_google_play_services_unknown_issue = 2131887026;
	public static final int common_google_play_services_unsupported_text = 2131887027;
	public static final int common_google_play_services_update_button = 2131887028;
	public static final int common_google_play_services_update_text = 2131887029;
	public static final int common_google_play_services_update_title = 2131887030;
	public static final int common_google_play_services_updating_text = 2131887031;
	public static final int common_google_play_services_wear_update_text = 2131887032;
	public static final int common_open_on_phone = 2131887033;
	public static final int common_signin_button_text = 2131887034;
	public static final int common_signin_button_text_long = 2131887035;
	/**
	 * Assigned in the static block rather than inline, so unlike the constants around it, it is
	 * read at run time and cannot be used as a switch case label.
	 */
	public static final int default_notification_channel_id;
	public static final int fcm_fallback_notification_channel_label = 2131888124;
	public static final int msg_subscribe_failed = 2131888185;
	public static final int msg_subscribed = 2131888186;
	public static final int msg_token_fmt = 2131888187;
	public static final int status_bar_notification_info_overflow = 2131888268;

	static
	{
		default_notification_channel_id = 2131888115;
	}
}
