/*
 * Maps drawable names to fixed integer ids, each held as a public static final int in a holder
 * class that is never instantiated, so other code can name a drawable by field instead of by raw
 * number. Most fields get their value where they are declared, which makes them compile-time
 * constants that javac copies into any class that reads them. The rest are blank finals set once
 * in the static initializer, so reading one of those initializes this class and fetches the value
 * at run time. Fields appear in name order, and their values rise with that order, with gaps
 * between some neighbours.
 */
package app.resources;

/** Drawable resource ids. */
public final class DrawableIds {

    /**
     * The two dark variants take 2131230740 and 2131230741, and the light off/on pair below is
     * filled in the static block with 2131230742 and 2131230743, so these four ids are consecutive
     * even though they are set in two places.
     */
    public static final int _base_air_quality_daily_btn_bg_dark_off = 2131230740;
    public static final int _base_air_quality_daily_btn_bg_dark_on = 2131230741;
    /**
     * Blank final with no initializer here; the static block must assign it exactly once or the
     * class will not compile. Because it is not a constant variable, it cannot serve as a switch
     * case label, and readers see its value only after this class is initialized.
     */
    public static final int _base_air_quality_daily_btn_bg_off;
    public static final int _base_air_quality_daily_btn_bg_on;
    public static final int _base_air_quality_value_bg = 2131230744;
    /**
     * The three earthquake ids run 2131230745 to 2131230747, directly after the air-quality value
     * background at 2131230744.
     */
    public static final int _base_earthquake_ic_depth = 2131230745;
    public static final int _base_earthquake_ic_location = 2131230746;
    public static final int _base_earthquake_value_bg = 2131230747;
    /**
     * The map group runs 2131230748 to 2131230751, with the pin mark at 2131230749 coming from the
     * static block rather than from its declaration.
     */
    public static final int _base_google_map_location = 2131230748;
    public static final int _base_google_map_pin_mark;
    public static final int _base_google_map_screen_max = 2131230750;
    public static final int _base_google_map_screen_min = 2131230751;
    /**
     * These two take 2131230752 and 2131230753; the next field starts at 2131230756, so 2131230754
     * and 2131230755 belong to no field here.
     */
    public static final int _base_ic_alert_orange = 2131230752;
    public static final int _base_ic_premium = 2131230753;
    /**
     * All six map fields here are blank finals, given 2131230756 through 2131230761 in the same
     * order as declared.
     */
    public static final int _base_jma_map_earthquake;
    public static final int _base_jma_map_himawari;
    public static final int _base_jma_map_tide_height;
    public static final int _base_jma_map_typhoon;
    public static final int _base_jma_map_volcano;
    public static final int _base_jma_map_warning;
    /**
     * The three logo ids are also blank finals, set to 2131230762, 2131230763 and 2131230764.
     */
    public static final int _base_logo_go_weather_radar;
    public static final int _base_logo_msn;
    public static final int _base_logo_windy;
    /**
     * Both declaration styles mix in this radar-function run: the background is 2131230765, the
     * fullscreen pair gets 2131230766 and 2131230767 in the static block, and layers through
     * zoom-out take 2131230768 to 2131230772, so a field's value cannot always be read from its
     * own line.
     */
    public static final int _base_radar_function_bg = 2131230765;
    public static final int _base_radar_function_fullscreen;
    public static final int _base_radar_function_fullscreen_exit;
    public static final int _base_radar_function_layers = 2131230768;
    public static final int _base_radar_function_locate = 2131230769;
    public static final int _base_radar_function_web = 2131230770;
    public static final int _base_radar_function_zoom_in = 2131230771;
    public static final int _base_radar_function_zoom_out = 2131230772;
    /**
     * Loading, settings and thumb ids follow each other from 2131230773 to 2131230779 with no gap.
     */
    public static final int _base_radar_loading_loading = 2131230773;
    public static final int _base_radar_loading_refresh = 2131230774;
    public static final int _base_radar_settings_check = 2131230775;
    public static final int _base_radar_settings_close = 2131230776;
    public static final int _base_radar_settings_item_bg = 2131230777;
    public static final int _base_radar_settings_item_bg_dark = 2131230778;
    public static final int _base_radar_thumb = 2131230779;
    /**
     * The seven radar-type ids are blank finals, assigned 2131230780 through 2131230786 in
     * declaration order.
     */
    public static final int _base_radar_type_clouds;
    public static final int _base_radar_type_hum;
    public static final int _base_radar_type_pressure;
    public static final int _base_radar_type_rain;
    public static final int _base_radar_type_snow;
    public static final int _base_radar_type_temp;
    public static final int _base_radar_type_wind;
    /**
     * This closes the underscore-prefixed run: 2131230740 to 2131230787 spans 48 values for 46
     * fields, the difference being the two unused values after 2131230753.
     */
    public static final int _bg_ripple_square_white = 2131230787;
    /**
     * The run from here to the vector test entry is unbroken: 79 fields holding 2131230788 through
     * 2131230866.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;
    public static final int abc_action_bar_item_background_material = 2131230789;
    public static final int abc_btn_borderless_material = 2131230790;
    public static final int abc_btn_check_material = 2131230791;
    public static final int abc_btn_check_material_anim = 2131230792;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;
    public static final int abc_btn_colored_material = 2131230795;
    public static final int abc_btn_default_mtrl_shape = 2131230796;
    public static final int abc_btn_radio_material = 2131230797;
    public static final int abc_btn_radio_material_anim = 2131230798;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;
    public static final int abc_cab_background_internal_bg = 2131230803;
    public static final int abc_cab_background_top_material = 2131230804;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230805;
    public static final int abc_control_background_material = 2131230806;
    public static final int abc_dialog_material_background = 2131230807;
    public static final int abc_edit_text_material = 2131230808;
    public static final int abc_ic_ab_back_material = 2131230809;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;
    public static final int abc_ic_clear_material = 2131230811;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230812;
    public static final int abc_ic_go_search_api_material = 2131230813;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230814;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230815;
    public static final int abc_ic_menu_overflow_material = 2131230816;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230817;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230818;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230819;
    public static final int abc_ic_search_api_material = 2131230820;
    public static final int abc_ic_voice_search_api_material = 2131230821;
    public static final int abc_item_background_holo_dark = 2131230822;
    public static final int abc_item_background_holo_light = 2131230823;
    public static final int abc_list_divider_material = 2131230824;
    public static final int abc_list_divider_mtrl_alpha = 2131230825;
    public static final int abc_list_focused_holo = 2131230826;
    public static final int abc_list_longpressed_holo = 2131230827;
    public static final int abc_list_pressed_holo_dark = 2131230828;
    public static final int abc_list_pressed_holo_light = 2131230829;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230830;
    public static final int abc_list_selector_background_transition_holo_light = 2131230831;
    public static final int abc_list_selector_disabled_holo_dark = 2131230832;
    public static final int abc_list_selector_disabled_holo_light = 2131230833;
    public static final int abc_list_selector_holo_dark = 2131230834;
    public static final int abc_list_selector_holo_light = 2131230835;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230836;
    public static final int abc_popup_background_mtrl_mult = 2131230837;
    public static final int abc_ratingbar_indicator_material = 2131230838;
    public static final int abc_ratingbar_material = 2131230839;
    public static final int abc_ratingbar_small_material = 2131230840;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230845;
    public static final int abc_seekbar_thumb_material = 2131230846;
    public static final int abc_seekbar_tick_mark_material = 2131230847;
    public static final int abc_seekbar_track_material = 2131230848;
    public static final int abc_spinner_mtrl_am_alpha = 2131230849;
    public static final int abc_spinner_textfield_background_material = 2131230850;
    public static final int abc_star_black_48dp = 2131230851;
    public static final int abc_star_half_black_48dp = 2131230852;
    public static final int abc_switch_thumb_material = 2131230853;
    public static final int abc_switch_track_mtrl_alpha = 2131230854;
    public static final int abc_tab_indicator_material = 2131230855;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230856;
    public static final int abc_text_cursor_material = 2131230857;
    public static final int abc_text_select_handle_left_mtrl = 2131230858;
    public static final int abc_text_select_handle_middle_mtrl = 2131230859;
    public static final int abc_text_select_handle_right_mtrl = 2131230860;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230861;
    public static final int abc_textfield_default_mtrl_alpha = 2131230862;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;
    public static final int abc_textfield_search_material = 2131230865;
    public static final int abc_vector_test = 2131230866;
    /**
     * The value jumps from 2131230866 to 2131230874, so ids of neighbouring fields need not differ
     * by one and must not be computed by adding an offset to another field.
     */
    public static final int avd_hide_password = 2131230874;
    public static final int avd_show_password = 2131230875;
    /**
     * Stands alone between two gaps: the line above ends at 2131230875, and the next value after
     * 2131230879 is 2131230942.
     */
    public static final int base_ic_aqi = 2131230879;
    /**
     * The eight checkbox and radio ids run 2131230942 to 2131230949 without a break.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230942;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230943;
    public static final int btn_checkbox_unchecked_mtrl = 2131230944;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230945;
    public static final int btn_radio_off_mtrl = 2131230946;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230947;
    public static final int btn_radio_on_mtrl = 2131230948;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230949;
    /**
     * Nineteen consecutive ids, 2131230952 to 2131230970, cover the icon and text button variants
     * in dark, light and disabled forms.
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
    /**
     * Continues straight on from the previous group, 2131230971 to 2131230975.
     */
    public static final int design_fab_background = 2131230971;
    public static final int design_ic_visibility = 2131230972;
    public static final int design_ic_visibility_off = 2131230973;
    public static final int design_password_eye = 2131230974;
    public static final int design_snackbar_background = 2131230975;
    /**
     * Another jump, from 2131230975 to 2131231021; the two values here are adjacent.
     */
    public static final int googleg_disabled_color_18 = 2131231021;
    public static final int googleg_standard_color_18 = 2131231022;
    /**
     * The keyboard icon below sits at 2131231170, 101 above this one, and the chip icons resume
     * consecutively at 2131231173.
     */
    public static final int ic_clock_black_24dp = 2131231069;
    public static final int ic_keyboard_black_24dp = 2131231170;
    public static final int ic_m3_chip_check = 2131231173;
    public static final int ic_m3_chip_checked_circle = 2131231174;
    public static final int ic_m3_chip_close = 2131231175;
    public static final int ic_mtrl_checked_circle = 2131231176;
    public static final int ic_mtrl_chip_checked_black = 2131231177;
    public static final int ic_mtrl_chip_checked_circle = 2131231178;
    public static final int ic_mtrl_chip_close_circle = 2131231179;
    /**
     * From here through the empty navigation icon the values run unbroken, 29 fields covering
     * 2131231236 to 2131231264.
     */
    public static final int m3_appbar_background = 2131231236;
    public static final int m3_popupmenu_background_overlay = 2131231237;
    public static final int m3_radiobutton_ripple = 2131231238;
    public static final int m3_selection_control_ripple = 2131231239;
    public static final int m3_tabs_background = 2131231240;
    public static final int m3_tabs_line_indicator = 2131231241;
    public static final int m3_tabs_rounded_line_indicator = 2131231242;
    public static final int m3_tabs_transparent_background = 2131231243;
    public static final int material_cursor_drawable = 2131231244;
    public static final int material_ic_calendar_black_24dp = 2131231245;
    public static final int material_ic_clear_black_24dp = 2131231246;
    public static final int material_ic_edit_black_24dp = 2131231247;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231248;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231249;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231250;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231251;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231252;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231253;
    public static final int mtrl_dialog_background = 2131231254;
    public static final int mtrl_dropdown_arrow = 2131231255;
    public static final int mtrl_ic_arrow_drop_down = 2131231256;
    public static final int mtrl_ic_arrow_drop_up = 2131231257;
    public static final int mtrl_ic_cancel = 2131231258;
    public static final int mtrl_ic_error = 2131231259;
    public static final int mtrl_navigation_bar_item_background = 2131231260;
    public static final int mtrl_popupmenu_background = 2131231261;
    public static final int mtrl_popupmenu_background_overlay = 2131231262;
    public static final int mtrl_tabs_default_indicator = 2131231263;
    public static final int navigation_empty_icon = 2131231264;
    /**
     * Twelve consecutive ids, 2131231267 to 2131231278, after a gap of two values from the
     * navigation icon.
     */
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
    /**
     * The test pair takes 2131231323 and 2131231324, then 2131231325 is skipped before the tooltip
     * pair.
     */
    public static final int test_custom_background = 2131231323;
    public static final int test_level_drawable = 2131231324;
    public static final int tooltip_frame_dark = 2131231326;
    public static final int tooltip_frame_light = 2131231327;

    static {
        // Each value assigned here fits into the gap its field leaves in the rising sequence of
        // declared values, for example 2131230742 and 2131230743 between 2131230741 and
        // 2131230744.
        _base_air_quality_daily_btn_bg_off = 2131230742;
        _base_air_quality_daily_btn_bg_on = 2131230743;
        _base_google_map_pin_mark = 2131230749;
        _base_jma_map_earthquake = 2131230756;
        _base_jma_map_himawari = 2131230757;
        _base_jma_map_tide_height = 2131230758;
        _base_jma_map_typhoon = 2131230759;
        _base_jma_map_volcano = 2131230760;
        _base_jma_map_warning = 2131230761;
        _base_logo_go_weather_radar = 2131230762;
        _base_logo_msn = 2131230763;
        _base_logo_windy = 2131230764;
        // Assigned in declaration order, matching 2131230766 and 2131230767 between the radar
        // background at 2131230765 and layers at 2131230768.
        _base_radar_function_fullscreen = 2131230766;
        _base_radar_function_fullscreen_exit = 2131230767;
        // The last seven values, 2131230780 to 2131230786, fill the gap between the radar thumb at
        // 2131230779 and the ripple background at 2131230787.
        _base_radar_type_clouds = 2131230780;
        _base_radar_type_hum = 2131230781;
        _base_radar_type_pressure = 2131230782;
        _base_radar_type_rain = 2131230783;
        _base_radar_type_snow = 2131230784;
        _base_radar_type_temp = 2131230785;
        _base_radar_type_wind = 2131230786;
    }

    /**
     * Private and empty, so no instance can be made; together with the final class, all access
     * goes through the static fields.
     */
    private DrawableIds() {}
}
