/*
 * Declares 536 named int values as public static final fields of a class with no methods and no
 * mutable state. 521 of them have constant initializers, so javac treats them as compile-time
 * constants and copies each number into every class that reads it. The other 15 are blank finals
 * that the static block at the end assigns once, so reads of them go through the field and first
 * run this class's initialization. The names appear in ascending string order and the values climb
 * with them: every value starts with 0x7f08 and each is larger than the one declared before it, so
 * no two fields share a value.
 */
package app.res;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated from outside, and its fields are reached only statically, as in
 * DrawableIds.loading.
 */
public final class DrawableIds {
    /**
     * The class never calls it, so no instance ever exists; declaring it also stops Java from
     * adding the default public constructor.
     */
    private DrawableIds() {}

    /**
     * The first and smallest value, 0x7f080014, is 2131230740 in decimal; the largest, 0x7f08027d,
     * is 2131231357. Both are below Integer.MAX_VALUE (2147483647), so every field is a positive
     * int and ordering them as signed ints keeps declaration order. The underscore-prefixed names
     * come first because '_' (0x5F) sorts before any lowercase letter.
     */
    public static final int _base_air_quality_daily_btn_bg_dark_off = 0x7f080014;
    public static final int _base_air_quality_daily_btn_bg_dark_on = 0x7f080015;
    public static final int _base_air_quality_daily_btn_bg_off = 0x7f080016;
    public static final int _base_air_quality_daily_btn_bg_on = 0x7f080017;
    public static final int _base_air_quality_value_bg = 0x7f080018;
    public static final int _base_earthquake_ic_depth = 0x7f080019;
    public static final int _base_earthquake_ic_location = 0x7f08001a;
    public static final int _base_earthquake_value_bg = 0x7f08001b;
    public static final int _base_google_map_location = 0x7f08001c;
    public static final int _base_google_map_pin_mark = 0x7f08001d;
    public static final int _base_google_map_screen_max = 0x7f08001e;
    public static final int _base_google_map_screen_min = 0x7f08001f;
    /**
     * Differs from base_ic_alert_orange only by the leading underscore, yet it holds 0x7f080020
     * rather than 0x7f08009e. It is also a compile-time constant while that twin is a blank final,
     * so replacing one name with the other changes both the number read and whether it is inlined
     * into the caller.
     */
    public static final int _base_ic_alert_orange = 0x7f080020;
    public static final int _base_ic_premium = 0x7f080021;
    public static final int _base_ic_radio_button_tick = 0x7f080022;
    public static final int _base_ic_title_navigator_view_location = 0x7f080023;
    public static final int _base_jma_map_earthquake = 0x7f080024;
    public static final int _base_jma_map_himawari = 0x7f080025;
    public static final int _base_jma_map_tide_height = 0x7f080026;
    public static final int _base_jma_map_typhoon = 0x7f080027;
    public static final int _base_jma_map_volcano = 0x7f080028;
    public static final int _base_jma_map_warning = 0x7f080029;
    public static final int _base_logo_go_weather_radar = 0x7f08002a;
    public static final int _base_logo_msn = 0x7f08002b;
    public static final int _base_logo_windy = 0x7f08002c;
    public static final int _base_radar_function_bg = 0x7f08002d;
    public static final int _base_radar_function_fullscreen = 0x7f08002e;
    public static final int _base_radar_function_fullscreen_exit = 0x7f08002f;
    public static final int _base_radar_function_layers = 0x7f080030;
    public static final int _base_radar_function_locate = 0x7f080031;
    public static final int _base_radar_function_web = 0x7f080032;
    public static final int _base_radar_function_zoom_in = 0x7f080033;
    public static final int _base_radar_function_zoom_out = 0x7f080034;
    public static final int _base_radar_loading_loading = 0x7f080035;
    public static final int _base_radar_loading_refresh = 0x7f080036;
    public static final int _base_radar_settings_check = 0x7f080037;
    public static final int _base_radar_settings_close = 0x7f080038;
    public static final int _base_radar_settings_item_bg = 0x7f080039;
    public static final int _base_radar_settings_item_bg_dark = 0x7f08003a;
    public static final int _base_radar_thumb = 0x7f08003b;
    public static final int _base_radar_type_clouds = 0x7f08003c;
    public static final int _base_radar_type_hum = 0x7f08003d;
    public static final int _base_radar_type_pressure = 0x7f08003e;
    public static final int _base_radar_type_rain = 0x7f08003f;
    public static final int _base_radar_type_snow = 0x7f080040;
    public static final int _base_radar_type_temp = 0x7f080041;
    public static final int _base_radar_type_wind = 0x7f080042;
    /**
     * Closes the underscore group at 0x7f080043. Its unprefixed twin, bg_ripple_square_white,
     * holds 0x7f0800cf and is set in the static block, so the two names read different numbers.
     */
    public static final int _bg_ripple_square_white = 0x7f080043;
    /**
     * Continues the count from the underscore group with no break: 0x7f080043 plus one is
     * 0x7f080044, and each of the 79 fields from here to abc_vector_test adds one, ending at
     * 0x7f080092 (0x44 + 78 = 0x92).
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080044;
    public static final int abc_action_bar_item_background_material = 0x7f080045;
    public static final int abc_btn_borderless_material = 0x7f080046;
    public static final int abc_btn_check_material = 0x7f080047;
    public static final int abc_btn_check_material_anim = 0x7f080048;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080049;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004a;
    public static final int abc_btn_colored_material = 0x7f08004b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08004c;
    public static final int abc_btn_radio_material = 0x7f08004d;
    public static final int abc_btn_radio_material_anim = 0x7f08004e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08004f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080050;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080051;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080052;
    public static final int abc_cab_background_internal_bg = 0x7f080053;
    public static final int abc_cab_background_top_material = 0x7f080054;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080055;
    public static final int abc_control_background_material = 0x7f080056;
    public static final int abc_dialog_material_background = 0x7f080057;
    public static final int abc_edit_text_material = 0x7f080058;
    public static final int abc_ic_ab_back_material = 0x7f080059;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005a;
    public static final int abc_ic_clear_material = 0x7f08005b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005c;
    public static final int abc_ic_go_search_api_material = 0x7f08005d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08005e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08005f;
    public static final int abc_ic_menu_overflow_material = 0x7f080060;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080061;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080062;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080063;
    public static final int abc_ic_search_api_material = 0x7f080064;
    public static final int abc_ic_voice_search_api_material = 0x7f080065;
    public static final int abc_item_background_holo_dark = 0x7f080066;
    public static final int abc_item_background_holo_light = 0x7f080067;
    public static final int abc_list_divider_material = 0x7f080068;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080069;
    public static final int abc_list_focused_holo = 0x7f08006a;
    public static final int abc_list_longpressed_holo = 0x7f08006b;
    public static final int abc_list_pressed_holo_dark = 0x7f08006c;
    public static final int abc_list_pressed_holo_light = 0x7f08006d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08006f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080070;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080071;
    public static final int abc_list_selector_holo_dark = 0x7f080072;
    public static final int abc_list_selector_holo_light = 0x7f080073;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080074;
    public static final int abc_popup_background_mtrl_mult = 0x7f080075;
    public static final int abc_ratingbar_indicator_material = 0x7f080076;
    public static final int abc_ratingbar_material = 0x7f080077;
    public static final int abc_ratingbar_small_material = 0x7f080078;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080079;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007d;
    public static final int abc_seekbar_thumb_material = 0x7f08007e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08007f;
    public static final int abc_seekbar_track_material = 0x7f080080;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080081;
    public static final int abc_spinner_textfield_background_material = 0x7f080082;
    public static final int abc_star_black_48dp = 0x7f080083;
    public static final int abc_star_half_black_48dp = 0x7f080084;
    public static final int abc_switch_thumb_material = 0x7f080085;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080086;
    public static final int abc_tab_indicator_material = 0x7f080087;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080088;
    public static final int abc_text_cursor_material = 0x7f080089;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08008a;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08008b;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08008c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08008e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080090;
    public static final int abc_textfield_search_material = 0x7f080091;
    public static final int abc_vector_test = 0x7f080092;
    /**
     * These five take 0x7f080093 through 0x7f080097 in order. ad_icon02 sorts before
     * ad_icon_ad_black because the digit '0' (0x30) comes before '_' (0x5F).
     */
    public static final int ad_action_bg_shape = 0x7f080093;
    public static final int ad_black = 0x7f080094;
    public static final int ad_icon02 = 0x7f080095;
    public static final int ad_icon_ad_black = 0x7f080096;
    public static final int ad_white = 0x7f080097;
    /**
     * The sequence jumps from 0x7f080097 to 0x7f08009a here, so no field in this class holds
     * 0x7f080098 or 0x7f080099, and a lookup from number to name over these fields finds nothing
     * for those two.
     */
    public static final int avd_hide_password = 0x7f08009a;
    public static final int avd_show_password = 0x7f08009b;
    public static final int base_bg_cloud_map_seekbar = 0x7f08009c;
    public static final int base_drawable_cloud_map_seekbar_progress = 0x7f08009d;
    /**
     * First of the 15 blank finals. With no initializer, the compiler requires the static block to
     * assign it exactly once and rejects the class if that assignment is dropped or repeated.
     * Because it is not a constant variable, it cannot be a switch case label or an annotation
     * element value. Callers read its value at run time rather than a copy taken when they were
     * compiled.
     */
    public static final int base_ic_alert_orange;
    public static final int base_ic_aqi = 0x7f08009f;
    public static final int base_ic_cloud_map_load = 0x7f0800a0;
    public static final int base_ic_cloud_map_pause = 0x7f0800a1;
    public static final int base_ic_cloud_map_play = 0x7f0800a2;
    public static final int base_ic_google_play = 0x7f0800a3;
    /**
     * Blank final set to 0x7f0800a4 in the static block. The fields just before and after it hold
     * 0x7f0800a3 and 0x7f0800a5 as inline constants, so the values run unbroken even though the
     * two kinds of field alternate.
     */
    public static final int base_ic_notification;
    public static final int base_ic_request_location_permissions = 0x7f0800a5;
    /**
     * Blank final assigned 0x7f0800a6, which fills the one slot between the inline constants
     * 0x7f0800a5 and 0x7f0800a7 on either side of it.
     */
    public static final int base_ic_settings_recommend_datasource;
    public static final int base_ic_splash_privacy_bg = 0x7f0800a7;
    /**
     * These four consecutive blank finals get 0x7f0800a8 through 0x7f0800ab in the static block,
     * in the same order as they are declared here, so the ascending order holds for them too.
     */
    public static final int base_ic_temp_remind_cold;
    public static final int base_ic_temp_remind_cold_large;
    public static final int base_ic_temp_remind_hot;
    public static final int base_ic_temp_remind_hot_large;
    /**
     * The two blank finals here take 0x7f0800ac and 0x7f0800ad. The next field continues the run
     * at 0x7f0800ae with an inline constant, so one sorted run mixes both kinds of field.
     */
    public static final int base_ic_uv_index_bar;
    public static final int base_ic_uv_index_cursor;
    public static final int base_ic_uv_index_info = 0x7f0800ae;
    /**
     * Blank final assigned 0x7f0800af, the single value between base_ic_uv_index_info at
     * 0x7f0800ae and base_ic_windy_map_refresh at 0x7f0800b0.
     */
    public static final int base_ic_wind_direction;
    public static final int base_ic_windy_map_refresh = 0x7f0800b0;
    public static final int base_pic_cloud_map_mask = 0x7f0800b1;
    public static final int base_splash_btn_bg_disable = 0x7f0800b2;
    public static final int base_splash_btn_bg_enable = 0x7f0800b3;
    public static final int base_splash_btn_bg_enable_1 = 0x7f0800b4;
    public static final int base_splash_btn_bg_enable_2 = 0x7f0800b5;
    public static final int base_splash_progress_bar_drawable_bg = 0x7f0800b6;
    public static final int base_splash_progress_bar_drawable_fg = 0x7f0800b7;
    /**
     * After 0x7f0800b7 the values resume at 0x7f0800cd, so the 21 values 0x7f0800b8 through
     * 0x7f0800cc (0xcc - 0xb8 + 1 = 0x15 = 21) have no field here.
     */
    public static final int bg_ripple_round_white = 0x7f0800cd;
    public static final int bg_ripple_round_white_mask = 0x7f0800ce;
    /**
     * Blank final set to 0x7f0800cf in the static block. It is a different field from
     * _bg_ripple_square_white, which holds 0x7f080043 as an inline constant.
     */
    public static final int bg_ripple_square_white;
    /**
     * Across these 13 fields the value equals 0x7f0800d0 plus the two-digit suffix:
     * bg_wind_force_07 is 0x7f0800d7 and bg_wind_force_12 is 0x7f0800dc. That match holds only
     * because the suffixes run from 00 to 12 without a break, and nothing in the code enforces it.
     */
    public static final int bg_wind_force_00 = 0x7f0800d0;
    public static final int bg_wind_force_01 = 0x7f0800d1;
    public static final int bg_wind_force_02 = 0x7f0800d2;
    public static final int bg_wind_force_03 = 0x7f0800d3;
    public static final int bg_wind_force_04 = 0x7f0800d4;
    public static final int bg_wind_force_05 = 0x7f0800d5;
    public static final int bg_wind_force_06 = 0x7f0800d6;
    public static final int bg_wind_force_07 = 0x7f0800d7;
    public static final int bg_wind_force_08 = 0x7f0800d8;
    public static final int bg_wind_force_09 = 0x7f0800d9;
    public static final int bg_wind_force_10 = 0x7f0800da;
    public static final int bg_wind_force_11 = 0x7f0800db;
    public static final int bg_wind_force_12 = 0x7f0800dc;
    public static final int big_ad_shape = 0x7f0800dd;
    /**
     * The four checkbox fields sort as checked, checked_to_unchecked, unchecked and
     * unchecked_to_checked, taking 0x7f0800de to 0x7f0800e1. The four radio fields that follow
     * take 0x7f0800e2 to 0x7f0800e5 in the same way.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800de;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800df;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e0;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e1;
    public static final int btn_radio_off_mtrl = 0x7f0800e2;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e3;
    public static final int btn_radio_on_mtrl = 0x7f0800e4;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e5;
    public static final int button_return = 0x7f0800e6;
    public static final int button_return_on = 0x7f0800e7;
    public static final int common_full_open_on_phone = 0x7f0800e8;
    /**
     * The 18 fields from here take the consecutive values 0x7f0800e9 through 0x7f0800fa. Within
     * each prefix, the bare name sorts before its _focused, _normal and _normal_background
     * variants, so the icon_dark entry precedes icon_dark_focused.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0800e9;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800ea;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800eb;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800ec;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800ed;
    public static final int common_google_signin_btn_icon_light = 0x7f0800ee;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800ef;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800f0;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800f1;
    public static final int common_google_signin_btn_text_dark = 0x7f0800f2;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800f3;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800f4;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800f5;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800f6;
    public static final int common_google_signin_btn_text_light = 0x7f0800f7;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800f8;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800f9;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800fa;
    public static final int design_fab_background = 0x7f0800fb;
    public static final int design_ic_visibility = 0x7f0800fc;
    public static final int design_ic_visibility_off = 0x7f0800fd;
    public static final int design_password_eye = 0x7f0800fe;
    public static final int design_snackbar_background = 0x7f0800ff;
    /**
     * The low 16 bits pass a byte boundary here, from 0x00ff on the field above to 0x0100, while
     * the high 16 bits stay 0x7f08, so the ints still compare in declaration order.
     */
    public static final int dialog_background = 0x7f080100;
    /**
     * The 33 fields from here to drawable_launcher rise by one each, from 0x7f080101 to 0x7f080121
     * (0x101 + 32 = 0x121).
     */
    public static final int drawable_ad_prefecher = 0x7f080101;
    public static final int drawable_badge = 0x7f080102;
    public static final int drawable_bg_bottom_exit_dialog = 0x7f080103;
    public static final int drawable_bg_bottom_exit_dialog_ads = 0x7f080104;
    public static final int drawable_bg_bottom_exit_dialog_button = 0x7f080105;
    public static final int drawable_bg_bottom_exit_dialog_content = 0x7f080106;
    public static final int drawable_bg_bottom_rate_dialog_ads = 0x7f080107;
    public static final int drawable_bg_bottom_rate_dialog_install_button = 0x7f080108;
    public static final int drawable_bg_bottom_rate_dialog_rate_button = 0x7f080109;
    public static final int drawable_bg_exit_activity = 0x7f08010a;
    public static final int drawable_bg_exit_activity_exit_btn = 0x7f08010b;
    public static final int drawable_bg_exit_activity_rate_btn = 0x7f08010c;
    public static final int drawable_bg_exit_dialog = 0x7f08010d;
    public static final int drawable_bg_exit_dialog_ads = 0x7f08010e;
    public static final int drawable_bg_exit_dialog_install_button = 0x7f08010f;
    public static final int drawable_bg_exit_dialog_top_ads = 0x7f080110;
    public static final int drawable_bg_exit_gift_download_btn = 0x7f080111;
    public static final int drawable_bg_exit_popular_ads = 0x7f080112;
    public static final int drawable_bg_feedback_submit_btn = 0x7f080113;
    public static final int drawable_bg_feedback_submit_btn_night = 0x7f080114;
    public static final int drawable_bg_game_layout = 0x7f080115;
    public static final int drawable_bg_native_ads_ad = 0x7f080116;
    public static final int drawable_bg_native_ads_button = 0x7f080117;
    public static final int drawable_bg_native_ads_fullscreen_landscape_cover = 0x7f080118;
    public static final int drawable_bg_native_ads_item_ad = 0x7f080119;
    public static final int drawable_bg_native_ads_item_open = 0x7f08011a;
    public static final int drawable_bg_rewarded_enough_coin = 0x7f08011b;
    public static final int drawable_bg_rewarded_get_coins = 0x7f08011c;
    public static final int drawable_bg_splash_exit_button = 0x7f08011d;
    public static final int drawable_exit_dialog_gift = 0x7f08011e;
    public static final int drawable_exit_dialog_star = 0x7f08011f;
    public static final int drawable_gift_install = 0x7f080120;
    public static final int drawable_launcher = 0x7f080121;
    /**
     * The values skip 0x7f080122 through 0x7f080124 after drawable_launcher, so those three
     * numbers have no name here and this field starts at 0x7f080125.
     */
    public static final int drawable_rate_install_button = 0x7f080125;
    public static final int drawable_splash_background = 0x7f080126;
    public static final int drawable_splash_bg = 0x7f080127;
    public static final int drawable_splash_dialog_start_button = 0x7f080128;
    public static final int drawable_splash_icon = 0x7f080129;
    public static final int drawable_splash_privacy_icon = 0x7f08012a;
    public static final int drawable_start_ad_close = 0x7f08012b;
    public static final int gift_default_icon = 0x7f08012c;
    public static final int googleg_disabled_color_18 = 0x7f08012d;
    public static final int googleg_standard_color_18 = 0x7f08012e;
    /**
     * The widest jump in the class comes just before this field, from 0x7f08012e to 0x7f080154. It
     * leaves the 37 values 0x7f08012f through 0x7f080153 (0x153 - 0x12f + 1 = 0x25 = 37) without a
     * field.
     */
    public static final int ic_ad = 0x7f080154;
    public static final int ic_add_pic = 0x7f080155;
    public static final int ic_ads = 0x7f080156;
    public static final int ic_app = 0x7f080157;
    public static final int ic_app_ad = 0x7f080158;
    public static final int ic_app_name = 0x7f080159;
    public static final int ic_app_name_horizontal = 0x7f08015a;
    public static final int ic_app_on = 0x7f08015b;
    public static final int ic_arrow_back_white_24dp = 0x7f08015c;
    public static final int ic_clock_black_24dp = 0x7f08015d;
    /**
     * The values skip 0x7f08015e and 0x7f08015f between ic_clock_black_24dp and this field.
     */
    public static final int ic_common_more = 0x7f080160;
    public static final int ic_common_platinum = 0x7f080161;
    /**
     * The values skip 0x7f080162 here. The numbers inside these names are not offsets: the
     * suffixes run 010 to 015 and then 017, yet the values stay consecutive, so
     * ic_data_015_wind_direction_text is 0x7f080168 and ic_data_017_wind_gust_speed is 0x7f080169.
     * Code that computes a field from its suffix would land on the wrong one.
     */
    public static final int ic_data_010_feels_like_temp = 0x7f080163;
    public static final int ic_data_011_wet_bulb_temp = 0x7f080164;
    public static final int ic_data_012_dew_point = 0x7f080165;
    public static final int ic_data_013_wind_speed = 0x7f080166;
    public static final int ic_data_014_wind_direction_degree = 0x7f080167;
    public static final int ic_data_015_wind_direction_text = 0x7f080168;
    public static final int ic_data_017_wind_gust_speed = 0x7f080169;
    public static final int ic_data_018_wind_gust_direction_degree = 0x7f08016a;
    public static final int ic_data_019_wind_gust_direction_text = 0x7f08016b;
    public static final int ic_data_021_relative_humidity = 0x7f08016c;
    public static final int ic_data_022_visibility = 0x7f08016d;
    public static final int ic_data_023_ceiling = 0x7f08016e;
    public static final int ic_data_024_cloud_cover = 0x7f08016f;
    public static final int ic_data_025_total_precipitation = 0x7f080170;
    public static final int ic_data_026_rain_probability = 0x7f080171;
    public static final int ic_data_027_rain_quantity = 0x7f080172;
    public static final int ic_data_028_snow_probability = 0x7f080173;
    public static final int ic_data_029_snow_quantity = 0x7f080174;
    public static final int ic_data_030_ice_probability = 0x7f080175;
    public static final int ic_data_031_ice_quantity = 0x7f080176;
    public static final int ic_data_032_uv_index = 0x7f080177;
    public static final int ic_data_033_uv_level = 0x7f080178;
    public static final int ic_data_034_chance_of_fog = 0x7f080179;
    public static final int ic_data_035_chance_of_wind = 0x7f08017a;
    public static final int ic_data_036_chance_of_overcast = 0x7f08017b;
    public static final int ic_data_037_chance_of_sunshine = 0x7f08017c;
    public static final int ic_data_038_chance_of_high_temp = 0x7f08017d;
    public static final int ic_data_039_heat_index_temp = 0x7f08017e;
    public static final int ic_data_040_wind_chill_temp = 0x7f08017f;
    public static final int ic_data_051_max_feels_like_temp = 0x7f080180;
    public static final int ic_data_052_min_feels_like_temp = 0x7f080181;
    public static final int ic_data_057_air_quality_index = 0x7f080182;
    public static final int ic_data_058_air_quality_category = 0x7f080183;
    public static final int ic_data_067_thunderstorm_probability = 0x7f080184;
    public static final int ic_data_068_hours_of_precipitation = 0x7f080185;
    public static final int ic_data_069_hours_of_rain = 0x7f080186;
    public static final int ic_data_070_hours_of_snow = 0x7f080187;
    public static final int ic_data_071_hours_of_ice = 0x7f080188;
    public static final int ic_data_072_air_pressure = 0x7f080189;
    public static final int ic_data_073_air_pressure_tendency = 0x7f08018a;
    public static final int ic_delete = 0x7f08018b;
    /**
     * Four more blank finals, given 0x7f08018c through 0x7f08018f in the static block. They sit
     * between ic_delete at 0x7f08018b and ic_exit_arrow at 0x7f080190, both inline constants.
     */
    public static final int ic_desktop_icon_daily;
    public static final int ic_desktop_icon_hourly;
    public static final int ic_desktop_icon_today;
    public static final int ic_desktop_icon_widgets;
    public static final int ic_exit_arrow = 0x7f080190;
    public static final int ic_game = 0x7f080191;
    public static final int ic_game_on = 0x7f080192;
    public static final int ic_gift_download = 0x7f080193;
    public static final int ic_google_play = 0x7f080194;
    /**
     * String order, not numeric order, sets the layout here. ic_index_002 and ic_index_003 sort
     * before ic_index_01 because the second digit '0' comes before '1', so they take 0x7f080195
     * and 0x7f080196 and ic_index_01_running_forecast gets 0x7f080197.
     */
    public static final int ic_index_002_indooractivity = 0x7f080195;
    public static final int ic_index_003_flight_delays = 0x7f080196;
    public static final int ic_index_01_running_forecast = 0x7f080197;
    public static final int ic_index_02_jogging = 0x7f080198;
    public static final int ic_index_03_hiking_forecast = 0x7f080199;
    public static final int ic_index_04_bicycling_forecast = 0x7f08019a;
    public static final int ic_index_05_golf_weather = 0x7f08019b;
    public static final int ic_index_06_tennis_forecast = 0x7f08019c;
    public static final int ic_index_07_skatebodarding = 0x7f08019d;
    public static final int ic_index_08_outdoor_oncert = 0x7f08019e;
    public static final int ic_index_09_kite_flying = 0x7f08019f;
    public static final int ic_index_10_beach_index = 0x7f0801a0;
    public static final int ic_index_11_sailing = 0x7f0801a1;
    public static final int ic_index_12_stargazing_forecast = 0x7f0801a2;
    public static final int ic_index_13_fishing_forecast = 0x7f0801a3;
    public static final int ic_index_14_construction = 0x7f0801a4;
    public static final int ic_index_15_ski_weather = 0x7f0801a5;
    public static final int ic_index_16_healthy_heart_fitness = 0x7f0801a6;
    public static final int ic_index_17_mosquito_activity = 0x7f0801a7;
    public static final int ic_index_18_dust_dander = 0x7f0801a8;
    public static final int ic_index_19_snow_days = 0x7f0801a9;
    public static final int ic_index_20_hunting = 0x7f0801aa;
    public static final int ic_index_21_arthritis_pain = 0x7f0801ab;
    /**
     * The name numbering steps from 21 to 23 while the values step by one. ic_index_21 is 20 above
     * ic_index_01 (0x1ab - 0x197 = 0x14), but ic_index_23 is only 21 above, so the suffix cannot
     * be used to compute the value.
     */
    public static final int ic_index_23_asthma = 0x7f0801ac;
    public static final int ic_index_24_outdoor_barbecue = 0x7f0801ad;
    public static final int ic_index_25_common_cold = 0x7f0801ae;
    public static final int ic_index_26_flu_forecast = 0x7f0801af;
    public static final int ic_index_27_migraine_headache = 0x7f0801b0;
    public static final int ic_index_28_lawnmowing = 0x7f0801b1;
    public static final int ic_index_29_outdoor_activity = 0x7f0801b2;
    public static final int ic_index_30_sinusheadache = 0x7f0801b3;
    public static final int ic_index_31_figingtravel = 0x7f0801b4;
    public static final int ic_index_32_field_readiness = 0x7f0801b5;
    public static final int ic_index_33_grass_growing = 0x7f0801b6;
    public static final int ic_index_34_soilmoisture = 0x7f0801b7;
    public static final int ic_index_35_morningschoolbus = 0x7f0801b8;
    public static final int ic_index_36_home_energy_efficiency = 0x7f0801b9;
    public static final int ic_index_37_fuel_economy = 0x7f0801ba;
    public static final int ic_index_38_composting = 0x7f0801bb;
    public static final int ic_index_39_shopping = 0x7f0801bc;
    public static final int ic_index_40_driving_travel = 0x7f0801bd;
    public static final int ic_index_41_thirst_forecast = 0x7f0801be;
    public static final int ic_index_42_hair_frizz = 0x7f0801bf;
    public static final int ic_index_43_dog_walking_comfort = 0x7f0801c0;
    public static final int ic_index_44_copd_forecast = 0x7f0801c1;
    public static final int ic_keyboard_black_24dp = 0x7f0801c2;
    /**
     * The values skip 0x7f0801c3 and 0x7f0801c4 after ic_keyboard_black_24dp. The m3 names then
     * sort before the mtrl ones because '3' (0x33) comes before 't'.
     */
    public static final int ic_m3_chip_check = 0x7f0801c5;
    public static final int ic_m3_chip_checked_circle = 0x7f0801c6;
    public static final int ic_m3_chip_close = 0x7f0801c7;
    public static final int ic_mtrl_checked_circle = 0x7f0801c8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801c9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801ca;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801cb;
    public static final int ic_promotion_ads = 0x7f0801cc;
    public static final int ic_promotion_default_icon = 0x7f0801cd;
    public static final int ic_promotion_exit_dialog_download = 0x7f0801ce;
    public static final int ic_promotion_new = 0x7f0801cf;
    public static final int ic_rating_1_star = 0x7f0801d0;
    public static final int ic_rating_2_star = 0x7f0801d1;
    public static final int ic_rating_3_star = 0x7f0801d2;
    public static final int ic_rating_4_star = 0x7f0801d3;
    public static final int ic_rating_5_star = 0x7f0801d4;
    public static final int ic_round_message_24 = 0x7f0801d5;
    public static final int ic_splash_top = 0x7f0801d6;
    public static final int ic_star_normal = 0x7f0801d7;
    public static final int ic_star_selected = 0x7f0801d8;
    public static final int ic_switch_ads = 0x7f0801d9;
    public static final int ic_update_check_for_update = 0x7f0801da;
    public static final int ic_video_editor_ad = 0x7f0801db;
    /**
     * These 15 fields follow value = 0x7f0801dc plus the two-digit code: ic_weather_code_06_rainy
     * is 0x7f0801e2 and ic_weather_code_14_windy is 0x7f0801ea. As with the other numbered runs,
     * this holds only while the codes stay unbroken and in order.
     */
    public static final int ic_weather_code_00_unknown = 0x7f0801dc;
    public static final int ic_weather_code_01_sunny_day = 0x7f0801dd;
    public static final int ic_weather_code_02_sunny_night = 0x7f0801de;
    public static final int ic_weather_code_03_partly_cloudy_day = 0x7f0801df;
    public static final int ic_weather_code_04_partly_cloudy_night = 0x7f0801e0;
    public static final int ic_weather_code_05_overcast = 0x7f0801e1;
    public static final int ic_weather_code_06_rainy = 0x7f0801e2;
    public static final int ic_weather_code_07_thundery_rainy = 0x7f0801e3;
    public static final int ic_weather_code_08_snowy = 0x7f0801e4;
    public static final int ic_weather_code_09_thundery_snowy = 0x7f0801e5;
    public static final int ic_weather_code_10_haily = 0x7f0801e6;
    public static final int ic_weather_code_11_foggy = 0x7f0801e7;
    public static final int ic_weather_code_12_hot = 0x7f0801e8;
    public static final int ic_weather_code_13_cold = 0x7f0801e9;
    public static final int ic_weather_code_14_windy = 0x7f0801ea;
    /**
     * The values skip 0x7f0801eb and 0x7f0801ec here. The 21 gift icons are in string order, so
     * icon_gift_1 (0x7f0801ee) is followed by icon_gift_10 through icon_gift_19, and icon_gift_2
     * only comes at 0x7f0801f9. The suffix is not an index, and icon_gift_9 ends the run at
     * 0x7f080201.
     */
    public static final int icon_gift = 0x7f0801ed;
    public static final int icon_gift_1 = 0x7f0801ee;
    public static final int icon_gift_10 = 0x7f0801ef;
    public static final int icon_gift_11 = 0x7f0801f0;
    public static final int icon_gift_12 = 0x7f0801f1;
    public static final int icon_gift_13 = 0x7f0801f2;
    public static final int icon_gift_14 = 0x7f0801f3;
    public static final int icon_gift_15 = 0x7f0801f4;
    public static final int icon_gift_16 = 0x7f0801f5;
    public static final int icon_gift_17 = 0x7f0801f6;
    public static final int icon_gift_18 = 0x7f0801f7;
    public static final int icon_gift_19 = 0x7f0801f8;
    public static final int icon_gift_2 = 0x7f0801f9;
    public static final int icon_gift_20 = 0x7f0801fa;
    public static final int icon_gift_3 = 0x7f0801fb;
    public static final int icon_gift_4 = 0x7f0801fc;
    public static final int icon_gift_5 = 0x7f0801fd;
    public static final int icon_gift_6 = 0x7f0801fe;
    public static final int icon_gift_7 = 0x7f0801ff;
    public static final int icon_gift_8 = 0x7f080200;
    public static final int icon_gift_9 = 0x7f080201;
    /**
     * The 69 fields from here through score_button_radio_on rise by one each without a break, from
     * 0x7f080202 to 0x7f080246 (0x202 + 68 = 0x246).
     */
    public static final int loading = 0x7f080202;
    public static final int loading_bg = 0x7f080203;
    public static final int m3_appbar_background = 0x7f080204;
    public static final int m3_popupmenu_background_overlay = 0x7f080205;
    public static final int m3_radiobutton_ripple = 0x7f080206;
    public static final int m3_selection_control_ripple = 0x7f080207;
    public static final int m3_tabs_background = 0x7f080208;
    public static final int m3_tabs_line_indicator = 0x7f080209;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08020a;
    public static final int m3_tabs_transparent_background = 0x7f08020b;
    public static final int material_cursor_drawable = 0x7f08020c;
    public static final int material_ic_calendar_black_24dp = 0x7f08020d;
    public static final int material_ic_clear_black_24dp = 0x7f08020e;
    public static final int material_ic_edit_black_24dp = 0x7f08020f;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080210;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080211;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080212;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080213;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080214;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080215;
    public static final int mtrl_dialog_background = 0x7f080216;
    public static final int mtrl_dropdown_arrow = 0x7f080217;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080218;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080219;
    public static final int mtrl_ic_cancel = 0x7f08021a;
    public static final int mtrl_ic_error = 0x7f08021b;
    public static final int mtrl_navigation_bar_item_background = 0x7f08021c;
    public static final int mtrl_popupmenu_background = 0x7f08021d;
    public static final int mtrl_popupmenu_background_overlay = 0x7f08021e;
    public static final int mtrl_tabs_default_indicator = 0x7f08021f;
    public static final int navigation_empty_icon = 0x7f080220;
    public static final int newcount_bg = 0x7f080221;
    public static final int newcount_bg_little = 0x7f080222;
    public static final int notification_action_background = 0x7f080223;
    public static final int notification_bg = 0x7f080224;
    public static final int notification_bg_low = 0x7f080225;
    public static final int notification_bg_low_normal = 0x7f080226;
    public static final int notification_bg_low_pressed = 0x7f080227;
    public static final int notification_bg_normal = 0x7f080228;
    public static final int notification_bg_normal_pressed = 0x7f080229;
    public static final int notification_icon_background = 0x7f08022a;
    public static final int notification_template_icon_bg = 0x7f08022b;
    public static final int notification_template_icon_low_bg = 0x7f08022c;
    public static final int notification_tile_bg = 0x7f08022d;
    public static final int notify_panel_notification_icon_bg = 0x7f08022e;
    public static final int press_bg = 0x7f08022f;
    public static final int promotion_ads_drawable_bg_skip = 0x7f080230;
    public static final int promotion_ads_ic_banner_close = 0x7f080231;
    public static final int promotion_bg_terms_of_service_icon = 0x7f080232;
    public static final int promotion_drawable_dot = 0x7f080233;
    public static final int promotion_game_ic_game = 0x7f080234;
    public static final int promotion_game_ic_game_center = 0x7f080235;
    public static final int promotion_game_ic_game_center_bg = 0x7f080236;
    public static final int promotion_ic_feedback = 0x7f080237;
    public static final int promotion_slide_menu_ad_img = 0x7f080238;
    public static final int rating_icon01_ad = 0x7f080239;
    public static final int recommend_ad_icon = 0x7f08023a;
    public static final int remove_ads_button01 = 0x7f08023b;
    public static final int remove_ads_button01_off = 0x7f08023c;
    public static final int remove_ads_button01_on = 0x7f08023d;
    public static final int remove_ads_button03 = 0x7f08023e;
    public static final int remove_ads_icon01 = 0x7f08023f;
    public static final int remove_ads_icon02 = 0x7f080240;
    public static final int remove_adsbutton01_selector = 0x7f080241;
    public static final int remove_adsbutton02 = 0x7f080242;
    public static final int remove_adsbutton02_on = 0x7f080243;
    public static final int remove_adsbutton02_selector = 0x7f080244;
    public static final int score_button_radio = 0x7f080245;
    public static final int score_button_radio_on = 0x7f080246;
    /**
     * The values skip the twelve numbers 0x7f080247 through 0x7f080252 (0x252 - 0x247 + 1 = 0xc).
     * From this field to the end, 43 fields run without a break up to 0x7f08027d. side_i_icon05
     * sorts ahead of sidebar_button08 because '_' (0x5F) comes before 'b'.
     */
    public static final int side_i_icon05 = 0x7f080253;
    public static final int sidebar_button08 = 0x7f080254;
    public static final int sidebar_ic6_no_ad = 0x7f080255;
    public static final int start_ad_close_button01 = 0x7f080256;
    public static final int start_ad_close_button01_on = 0x7f080257;
    public static final int start_ad_close_button02 = 0x7f080258;
    public static final int start_ad_icon = 0x7f080259;
    public static final int start_ad_icon03 = 0x7f08025a;
    public static final int test_custom_background = 0x7f08025b;
    public static final int test_level_drawable = 0x7f08025c;
    public static final int tips_bg = 0x7f08025d;
    public static final int tooltip_frame_dark = 0x7f08025e;
    public static final int tooltip_frame_light = 0x7f08025f;
    public static final int unlock_adsbutton01_selector = 0x7f080260;
    public static final int unlock_theme_button01 = 0x7f080261;
    public static final int unlock_theme_button01_on = 0x7f080262;
    public static final int unlock_theme_icon01 = 0x7f080263;
    public static final int update_button01 = 0x7f080264;
    public static final int update_button01_on = 0x7f080265;
    public static final int update_button02 = 0x7f080266;
    public static final int update_button02_on = 0x7f080267;
    public static final int wrv_drawable_widget_5x2_colorful_calendar_1 = 0x7f080268;
    public static final int wrv_drawable_widget_5x2_illustration_1 = 0x7f080269;
    public static final int wrv_func_location = 0x7f08026a;
    public static final int wrv_func_refresh = 0x7f08026b;
    public static final int wrv_func_theme = 0x7f08026c;
    public static final int wrv_func_theme_new_red_dot = 0x7f08026d;
    public static final int wrv_settings_ac_background = 0x7f08026e;
    public static final int wrv_settings_item_check_mark = 0x7f08026f;
    public static final int wrv_settings_item_progressbar = 0x7f080270;
    public static final int wrv_settings_item_progressbar_bg = 0x7f080271;
    public static final int wrv_settings_item_progressbar_fg = 0x7f080272;
    public static final int wrv_settings_item_vip_mark = 0x7f080273;
    public static final int wrv_settings_tutorial_bg = 0x7f080274;
    /**
     * btn_next sorts before btn_previous, and the four tutorial steps that follow take 0x7f080277
     * through 0x7f08027a, so each step's value is 0x7f080276 plus its step number, for example
     * step03 is 0x7f080279.
     */
    public static final int wrv_settings_tutorial_btn_next = 0x7f080275;
    public static final int wrv_settings_tutorial_btn_previous = 0x7f080276;
    public static final int wrv_settings_tutorial_step01 = 0x7f080277;
    public static final int wrv_settings_tutorial_step02 = 0x7f080278;
    public static final int wrv_settings_tutorial_step03 = 0x7f080279;
    public static final int wrv_settings_tutorial_step04 = 0x7f08027a;
    public static final int wrv_widget_icon_5x2_style = 0x7f08027b;
    public static final int wrv_widget_icon_auto = 0x7f08027c;
    /**
     * Last declaration and largest value, 0x7f08027d (2131231357). The range from 0x7f080014 up to
     * it holds 618 values; the 536 fields use all but the 82 skipped in the breaks (618 - 82 =
     * 536).
     */
    public static final int wrv_widget_message_bg = 0x7f08027d;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // None of these assignments reads another field, so their order here does not change the
        // result. Each value lines up with its declaration; for example, 0x7f08009e falls between
        // base_drawable_cloud_map_seekbar_progress (0x7f08009d) and base_ic_aqi (0x7f08009f). Any
        // new blank final declared above needs its one assignment added here.
        base_ic_alert_orange = 0x7f08009e;
        // This block runs once, when the class is initialized. A read of any of these 15 fields
        // from another class triggers it, while reading only the inline constants does not,
        // because their values were copied into the reading class.
        base_ic_notification = 0x7f0800a4;
        base_ic_settings_recommend_datasource = 0x7f0800a6;
        base_ic_temp_remind_cold = 0x7f0800a8;
        base_ic_temp_remind_cold_large = 0x7f0800a9;
        base_ic_temp_remind_hot = 0x7f0800aa;
        base_ic_temp_remind_hot_large = 0x7f0800ab;
        base_ic_uv_index_bar = 0x7f0800ac;
        base_ic_uv_index_cursor = 0x7f0800ad;
        base_ic_wind_direction = 0x7f0800af;
        // This is the unprefixed bg_ripple_square_white. Assigning _bg_ripple_square_white here
        // instead would not compile, because that field already has an initializer and holds
        // 0x7f080043.
        bg_ripple_square_white = 0x7f0800cf;
        // The four desktop-icon fields get the consecutive values 0x7f08018c to 0x7f08018f in
        // declaration order, completing the run between ic_delete and ic_exit_arrow.
        ic_desktop_icon_daily = 0x7f08018c;
        ic_desktop_icon_hourly = 0x7f08018d;
        ic_desktop_icon_today = 0x7f08018e;
        // Last assignment. Once the block ends, all 15 blank finals are definitely assigned, which
        // the compiler checks for every static final without an initializer.
        ic_desktop_icon_widgets = 0x7f08018f;
    }
}
