/*
 * Holds drawable identifiers as public static final int fields of a final class that cannot be
 * instantiated, and offers no methods, so callers read the fields directly. Most fields are set
 * inline and so are compile-time constants, which javac copies into each class that references
 * them. Four blank finals are assigned in the static initializer instead, so reading them goes
 * through the field at run time and first initializes this class. Field names appear in
 * alphabetical order, and their values strictly ascend in that same order, so no two fields share
 * a value.
 */
package app.res2;

/**
 * The private constructor and the final modifier together stop both instantiation and subclassing,
 * so the class serves only as a namespace for its fields.
 */
public final class DrawableIds {
    /**
     * Blank final, given its value in the static block. Because it is not a constant variable, it
     * cannot appear as a switch case label or an annotation element value, unlike the
     * inline-initialized fields.
     */
    public static final int _base_ic_radio_button_tick;
    public static final int _base_ic_title_navigator_view_location;
    /**
     * This run of abc_ fields uses consecutive values from 2131230788 up to abc_vector_test at
     * 2131230866, which makes 79 fields with no gaps. Inserting a new field between two neighbours
     * therefore needs renumbering rather than the next free integer.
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
     * The values jump from 2131230866 to 2131230874 here, leaving seven integers unused.
     * Neighbouring values therefore cannot be used to predict a missing entry.
     */
    public static final int avd_hide_password = 2131230874;
    public static final int avd_show_password = 2131230875;
    /**
     * The next value, 2131230885, again skips past unused integers after avd_show_password at
     * 2131230875.
     */
    public static final int base_ic_request_location_permissions = 2131230885;
    /**
     * This is the second pair of blank finals, listed under its name's alphabetical position. Its
     * value is set at 2131230902 and 2131230903 in the static block, which keeps the ascending
     * order between 2131230885 above and 2131230928 below.
     */
    public static final int base_splash_progress_bar_drawable_bg;
    public static final int base_splash_progress_bar_drawable_fg;
    /**
     * The thirteen bg_wind_force fields run without gaps from 2131230928 to 2131230940, so each
     * suffix n maps to 2131230928 + n. For example, _07 is 2131230928 + 7 = 2131230935. Any
     * arithmetic that relies on this mapping holds only while the run stays contiguous and
     * complete.
     */
    public static final int bg_wind_force_00 = 2131230928;
    public static final int bg_wind_force_01 = 2131230929;
    public static final int bg_wind_force_02 = 2131230930;
    public static final int bg_wind_force_03 = 2131230931;
    public static final int bg_wind_force_04 = 2131230932;
    public static final int bg_wind_force_05 = 2131230933;
    public static final int bg_wind_force_06 = 2131230934;
    public static final int bg_wind_force_07 = 2131230935;
    public static final int bg_wind_force_08 = 2131230936;
    public static final int bg_wind_force_09 = 2131230937;
    public static final int bg_wind_force_10 = 2131230938;
    public static final int bg_wind_force_11 = 2131230939;
    public static final int bg_wind_force_12 = 2131230940;
    /**
     * These eight checkbox and radio fields take the consecutive values 2131230942 to 2131230949.
     * They come in pairs: a static state, followed by the animation that leaves it.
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
     * The design_ values start at 2131230971, which skips 21 integers after
     * btn_radio_on_to_off_mtrl_animation.
     */
    public static final int design_fab_background = 2131230971;
    public static final int design_ic_visibility = 2131230972;
    public static final int design_ic_visibility_off = 2131230973;
    public static final int design_password_eye = 2131230974;
    public static final int design_snackbar_background = 2131230975;
    /**
     * The gap between this field and the next is the widest in the class, 2131231069 to
     * 2131231170. The 100 integers in between belong to no field here.
     */
    public static final int ic_clock_black_24dp = 2131231069;
    public static final int ic_keyboard_black_24dp = 2131231170;
    /**
     * The ic_m3 fields (2131231173 to 2131231175) and the ic_mtrl fields (2131231176 to
     * 2131231179) form one unbroken run across both prefixes.
     */
    public static final int ic_m3_chip_check = 2131231173;
    public static final int ic_m3_chip_checked_circle = 2131231174;
    public static final int ic_m3_chip_close = 2131231175;
    public static final int ic_mtrl_checked_circle = 2131231176;
    public static final int ic_mtrl_chip_checked_black = 2131231177;
    public static final int ic_mtrl_chip_checked_circle = 2131231178;
    public static final int ic_mtrl_chip_close_circle = 2131231179;
    /**
     * From m3_appbar_background at 2131231236 through navigation_empty_icon at 2131231264, the
     * m3_, material_ and mtrl_ fields form one gap-free run of 29 values, even though the prefixes
     * change.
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
     * The notification_ fields and notify_panel_notification_icon_bg use 2131231267 to 2131231278
     * contiguously, after a skip of two values from navigation_empty_icon.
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
     * The two test_ fields sit at 2131231323 and 2131231324, well after the notification run. The
     * tooltip frames follow after one unused value.
     */
    public static final int test_custom_background = 2131231323;
    public static final int test_level_drawable = 2131231324;
    /**
     * The dark and light tooltip frames take the last two values in the class, 2131231326 and
     * 2131231327.
     */
    public static final int tooltip_frame_dark = 2131231326;
    public static final int tooltip_frame_light = 2131231327;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each blank final must be definitely assigned exactly once in this block. Dropping a
        // line, or assigning a field a second time, makes the class fail to compile. No assignment
        // reads another field, so their order within the block does not matter. These two values,
        // 2131230754 and 2131230755, are the smallest in the class, which matches their names
        // sorting first.
        _base_ic_radio_button_tick = 2131230754;
        _base_ic_title_navigator_view_location = 2131230755;
        // These values fill the spot between base_ic_request_location_permissions and
        // bg_wind_force_00 in the ascending sequence, so editing them can break the ordering that
        // every other field keeps.
        base_splash_progress_bar_drawable_bg = 2131230902;
        base_splash_progress_bar_drawable_fg = 2131230903;
    }

    /**
     * Nothing calls this constructor. It exists so the compiler does not add a public default
     * constructor.
     */
    private DrawableIds() {
    }
}
