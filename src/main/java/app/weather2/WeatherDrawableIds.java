/*
 * Holds drawable resource IDs as compile-time int constants in prefix groups: ic_data_, ic_index_
 * and ic_weather_code_ icons first, then abc_, btn_, common_, googleg_, notification,
 * notify_panel_, test_ and tooltip_ entries. Each value matters only as an argument to a resource
 * lookup, and a lookup with an ID that no packaged resource carries throws
 * Resources.NotFoundException. Across the whole class, sorting the names as text gives the values
 * in rising order, and within each group the values step by one. The class keeps no state.
 */
package app.weather2;

// Drawable 资源 ID
public final class WeatherDrawableIds
{
	/**
	 * The private constructor and the final class together leave no way to make an instance, so
	 * the fields are read only as WeatherDrawableIds.name.
	 */
	private WeatherDrawableIds() {
	}

    /**
     * The ic_data_ group holds 40 constants from 2131231075 to 2131231114 with no gap, but the
     * numbers in the names skip (015 is followed by 017). A value therefore cannot be computed
     * from a name's number: 010 gives 2131231075, but 017 gives 2131231081, not 2131231082.
     */
    public static final int ic_data_010_feels_like_temp =
			2131231075;

    /**
     * Each field is static final with a literal value, so javac copies the number into every class
     * that reads it; after a value changes here, code compiled against the old class keeps the old
     * number until it is recompiled.
     */
    public static final int ic_data_011_wet_bulb_temp =
			2131231076;

    public static final int ic_data_012_dew_point =
			2131231077;

    public static final int ic_data_013_wind_speed =
			2131231078;

    public static final int ic_data_014_wind_direction_degree =
			2131231079;

    public static final int ic_data_015_wind_direction_text =
			2131231080;

    public static final int ic_data_017_wind_gust_speed =
			2131231081;

    public static final int ic_data_018_wind_gust_direction_degree =
			2131231082;

    public static final int ic_data_019_wind_gust_direction_text =
			2131231083;

    /**
     * 021 takes 2131231084 directly after 019 at 2131231083; names with 016 or 020 do not appear,
     * and no value is held open for them.
     */
    public static final int ic_data_021_relative_humidity =
			2131231084;

    public static final int ic_data_022_visibility =
			2131231085;

    public static final int ic_data_023_ceiling =
			2131231086;

    public static final int ic_data_024_cloud_cover =
			2131231087;

    public static final int ic_data_025_total_precipitation =
			2131231088;

    public static final int ic_data_026_rain_probability =
			2131231089;

    public static final int ic_data_027_rain_quantity =
			2131231090;

    public static final int ic_data_028_snow_probability =
			2131231091;

    public static final int ic_data_029_snow_quantity =
			2131231092;

    public static final int ic_data_030_ice_probability =
			2131231093;

    public static final int ic_data_031_ice_quantity =
			2131231094;

    public static final int ic_data_032_uv_index =
			2131231095;

    public static final int ic_data_033_uv_level =
			2131231096;

    public static final int ic_data_034_chance_of_fog =
			2131231097;

    public static final int ic_data_035_chance_of_wind =
			2131231098;

    public static final int ic_data_036_chance_of_overcast =
			2131231099;

    public static final int ic_data_037_chance_of_sunshine =
			2131231100;

    public static final int ic_data_038_chance_of_high_temp =
			2131231101;

    public static final int ic_data_039_heat_index_temp =
			2131231102;

    public static final int ic_data_040_wind_chill_temp =
			2131231103;

    /**
     * The names jump from 040 to 051, yet the values stay adjacent: 040 is 2131231103 and 051 is
     * 2131231104. The same holds from 052 to 057 and from 058 to 067.
     */
    public static final int ic_data_051_max_feels_like_temp =
			2131231104;

    public static final int ic_data_052_min_feels_like_temp =
			2131231105;

    public static final int ic_data_057_air_quality_index =
			2131231106;

    public static final int ic_data_058_air_quality_category =
			2131231107;

    public static final int ic_data_067_thunderstorm_probability =
			2131231108;

    public static final int ic_data_068_hours_of_precipitation =
			2131231109;

    public static final int ic_data_069_hours_of_rain =
			2131231110;

    public static final int ic_data_070_hours_of_snow =
			2131231111;

    public static final int ic_data_071_hours_of_ice =
			2131231112;

    public static final int ic_data_072_air_pressure =
			2131231113;

    /**
     * As the last ic_data_ entry, 2131231114 ends the group; no constant here takes 2131231115 to
     * 2131231124, and the ic_index_ group starts at 2131231125.
     */
    public static final int ic_data_073_air_pressure_tendency =
			2131231114;

    /**
     * ic_index_002 and ic_index_003 hold the two lowest index values, 2131231125 and 2131231126,
     * ahead of ic_index_01 at 2131231127, matching text order, where "002" sorts before "01".
     * Taking 01 as the first index entry gives the wrong ID.
     */
    public static final int ic_index_002_indooractivity =
			2131231125;

    public static final int ic_index_003_flight_delays =
			2131231126;

    /**
     * From ic_index_01 to ic_index_21 the value is 2131231126 plus the name's number: 01 gives
     * 2131231127 and 21 gives 2131231147.
     */
    public static final int ic_index_01_running_forecast =
			2131231127;

    public static final int ic_index_02_jogging =
			2131231128;

    public static final int ic_index_03_hiking_forecast =
			2131231129;

    public static final int ic_index_04_bicycling_forecast =
			2131231130;

    public static final int ic_index_05_golf_weather =
			2131231131;

    public static final int ic_index_06_tennis_forecast =
			2131231132;

    public static final int ic_index_07_skatebodarding =
			2131231133;

    public static final int ic_index_08_outdoor_oncert =
			2131231134;

    public static final int ic_index_09_kite_flying =
			2131231135;

    public static final int ic_index_10_beach_index =
			2131231136;

    public static final int ic_index_11_sailing =
			2131231137;

    public static final int ic_index_12_stargazing_forecast =
			2131231138;

    public static final int ic_index_13_fishing_forecast =
			2131231139;

    public static final int ic_index_14_construction =
			2131231140;

    public static final int ic_index_15_ski_weather =
			2131231141;

    public static final int ic_index_16_healthy_heart_fitness =
			2131231142;

    public static final int ic_index_17_mosquito_activity =
			2131231143;

    public static final int ic_index_18_dust_dander =
			2131231144;

    public static final int ic_index_19_snow_days =
			2131231145;

    public static final int ic_index_20_hunting =
			2131231146;

    public static final int ic_index_21_arthritis_pain =
			2131231147;

    /**
     * There is no ic_index_22, so from 23 on the value is 2131231125 plus the name's number: 23
     * gives 2131231148 and 44 gives 2131231169.
     */
    public static final int ic_index_23_asthma =
			2131231148;

    public static final int ic_index_24_outdoor_barbecue =
			2131231149;

    public static final int ic_index_25_common_cold =
			2131231150;

    public static final int ic_index_26_flu_forecast =
			2131231151;

    public static final int ic_index_27_migraine_headache =
			2131231152;

    public static final int ic_index_28_lawnmowing =
			2131231153;

    public static final int ic_index_29_outdoor_activity =
			2131231154;

    public static final int ic_index_30_sinusheadache =
			2131231155;

    public static final int ic_index_31_figingtravel =
			2131231156;

    public static final int ic_index_32_field_readiness =
			2131231157;

    public static final int ic_index_33_grass_growing =
			2131231158;

    public static final int ic_index_34_soilmoisture =
			2131231159;

    public static final int ic_index_35_morningschoolbus =
			2131231160;

    public static final int ic_index_36_home_energy_efficiency =
			2131231161;

    public static final int ic_index_37_fuel_economy =
			2131231162;

    public static final int ic_index_38_composting =
			2131231163;

    public static final int ic_index_39_shopping =
			2131231164;

    public static final int ic_index_40_driving_travel =
			2131231165;

    public static final int ic_index_41_thirst_forecast =
			2131231166;

    public static final int ic_index_42_hair_frizz =
			2131231167;

    public static final int ic_index_43_dog_walking_comfort =
			2131231168;

    /**
     * ic_index_44 closes a group of 45 constants from 2131231125 to 2131231169; the next value in
     * the class is 2131231196, so the 26 values in between are taken by no constant here.
     */
    public static final int ic_index_44_copd_forecast =
			2131231169;

    /**
     * In the ic_weather_code_ group, and only there, the value is 2131231196 plus the two-digit
     * number in the name, for all 15 entries from 00 to 14. For example, 06_rainy is 2131231196 +
     * 6 = 2131231202 and 14_windy is 2131231210, while 00_unknown holds the base value itself.
     */
    public static final int ic_weather_code_00_unknown =
			2131231196;

    public static final int ic_weather_code_01_sunny_day =
			2131231197;

    public static final int ic_weather_code_02_sunny_night =
			2131231198;

    public static final int ic_weather_code_03_partly_cloudy_day =
			2131231199;

    public static final int ic_weather_code_04_partly_cloudy_night =
			2131231200;

    public static final int ic_weather_code_05_overcast =
			2131231201;

    public static final int ic_weather_code_06_rainy =
			2131231202;

    public static final int ic_weather_code_07_thundery_rainy =
			2131231203;

    public static final int ic_weather_code_08_snowy =
			2131231204;

    public static final int ic_weather_code_09_thundery_snowy =
			2131231205;

    public static final int ic_weather_code_10_haily =
			2131231206;

    public static final int ic_weather_code_11_foggy =
			2131231207;

    public static final int ic_weather_code_12_hot =
			2131231208;

    public static final int ic_weather_code_13_cold =
			2131231209;

    /**
     * ic_weather_code_14_windy ends the ic_ groups with 2131231210; every constant after it has a
     * lower value, from 2131230788 up, so declaration order is not value order.
     */
    public static final int ic_weather_code_14_windy =
			2131231210;

	/**
	 * The abc_ group holds 79 consecutive values from 2131230788 to 2131230866, the smallest in
	 * the class. abc_ab_share_pack_mtrl_alpha comes before abc_action_bar_item_background_material
	 * because "ab_" sorts before "act".
	 */
	public static final int abc_ab_share_pack_mtrl_alpha =
			2131230788;

	public static final int abc_action_bar_item_background_material =
			2131230789;

	public static final int abc_btn_borderless_material =
			2131230790;

	public static final int abc_btn_check_material =
			2131230791;

	/**
	 * A name that extends another name follows it directly: abc_btn_check_material is 2131230791
	 * and abc_btn_check_material_anim is 2131230792, both before abc_btn_check_to_on_mtrl_000 at
	 * 2131230793.
	 */
	public static final int abc_btn_check_material_anim =
			2131230792;

	public static final int abc_btn_check_to_on_mtrl_000 =
			2131230793;

	public static final int abc_btn_check_to_on_mtrl_015 =
			2131230794;

	public static final int abc_btn_colored_material =
			2131230795;

	public static final int abc_btn_default_mtrl_shape =
			2131230796;

	public static final int abc_btn_radio_material =
			2131230797;

	public static final int abc_btn_radio_material_anim =
			2131230798;

	public static final int abc_btn_radio_to_on_mtrl_000 =
			2131230799;

	public static final int abc_btn_radio_to_on_mtrl_015 =
			2131230800;

	/**
	 * The suffixes 00001 and 00012 compare as text, which here agrees with their numeric order:
	 * 2131230801, then 2131230802.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 =
			2131230801;

	public static final int abc_btn_switch_to_on_mtrl_00012 =
			2131230802;

	public static final int abc_cab_background_internal_bg =
			2131230803;

	public static final int abc_cab_background_top_material =
			2131230804;

	public static final int abc_cab_background_top_mtrl_alpha =
			2131230805;

	public static final int abc_control_background_material =
			2131230806;

	public static final int abc_dialog_material_background =
			2131230807;

	public static final int abc_edit_text_material =
			2131230808;

	public static final int abc_ic_ab_back_material =
			2131230809;

	public static final int abc_ic_arrow_drop_right_black_24dp =
			2131230810;

	public static final int abc_ic_clear_material =
			2131230811;

	public static final int abc_ic_commit_search_api_mtrl_alpha =
			2131230812;

	public static final int abc_ic_go_search_api_material =
			2131230813;

	public static final int abc_ic_menu_copy_mtrl_am_alpha =
			2131230814;

	public static final int abc_ic_menu_cut_mtrl_alpha =
			2131230815;

	public static final int abc_ic_menu_overflow_material =
			2131230816;

	public static final int abc_ic_menu_paste_mtrl_am_alpha =
			2131230817;

	public static final int abc_ic_menu_selectall_mtrl_alpha =
			2131230818;

	public static final int abc_ic_menu_share_mtrl_alpha =
			2131230819;

	public static final int abc_ic_search_api_material =
			2131230820;

	public static final int abc_ic_voice_search_api_material =
			2131230821;

	/**
	 * Each holo_dark and holo_light pair takes adjacent values with dark first, as "dark" sorts
	 * before "light": 2131230822 and 2131230823.
	 */
	public static final int abc_item_background_holo_dark =
			2131230822;

	public static final int abc_item_background_holo_light =
			2131230823;

	public static final int abc_list_divider_material =
			2131230824;

	public static final int abc_list_divider_mtrl_alpha =
			2131230825;

	public static final int abc_list_focused_holo =
			2131230826;

	public static final int abc_list_longpressed_holo =
			2131230827;

	public static final int abc_list_pressed_holo_dark =
			2131230828;

	public static final int abc_list_pressed_holo_light =
			2131230829;

	public static final int abc_list_selector_background_transition_holo_dark =
			2131230830;

	public static final int abc_list_selector_background_transition_holo_light =
			2131230831;

	public static final int abc_list_selector_disabled_holo_dark =
			2131230832;

	public static final int abc_list_selector_disabled_holo_light =
			2131230833;

	public static final int abc_list_selector_holo_dark =
			2131230834;

	public static final int abc_list_selector_holo_light =
			2131230835;

	public static final int abc_menu_hardkey_panel_mtrl_mult =
			2131230836;

	public static final int abc_popup_background_mtrl_mult =
			2131230837;

	public static final int abc_ratingbar_indicator_material =
			2131230838;

	public static final int abc_ratingbar_material =
			2131230839;

	public static final int abc_ratingbar_small_material =
			2131230840;

	public static final int abc_scrubber_control_off_mtrl_alpha =
			2131230841;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 =
			2131230842;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 =
			2131230843;

	public static final int abc_scrubber_primary_mtrl_alpha =
			2131230844;

	public static final int abc_scrubber_track_mtrl_alpha =
			2131230845;

	public static final int abc_seekbar_thumb_material =
			2131230846;

	public static final int abc_seekbar_tick_mark_material =
			2131230847;

	public static final int abc_seekbar_track_material =
			2131230848;

	public static final int abc_spinner_mtrl_am_alpha =
			2131230849;

	public static final int abc_spinner_textfield_background_material =
			2131230850;

	public static final int abc_star_black_48dp =
			2131230851;

	public static final int abc_star_half_black_48dp =
			2131230852;

	public static final int abc_switch_thumb_material =
			2131230853;

	public static final int abc_switch_track_mtrl_alpha =
			2131230854;

	public static final int abc_tab_indicator_material =
			2131230855;

	public static final int abc_tab_indicator_mtrl_alpha =
			2131230856;

	public static final int abc_text_cursor_material =
			2131230857;

	public static final int abc_text_select_handle_left_mtrl =
			2131230858;

	public static final int abc_text_select_handle_middle_mtrl =
			2131230859;

	public static final int abc_text_select_handle_right_mtrl =
			2131230860;

	/**
	 * abc_text_ names come before abc_textfield_ names because '_' sorts before 'f', so
	 * abc_text_select_handle_right_mtrl at 2131230860 precedes abc_textfield_activated_mtrl_alpha
	 * at 2131230861.
	 */
	public static final int abc_textfield_activated_mtrl_alpha =
			2131230861;

	public static final int abc_textfield_default_mtrl_alpha =
			2131230862;

	public static final int abc_textfield_search_activated_mtrl_alpha =
			2131230863;

	public static final int abc_textfield_search_default_mtrl_alpha =
			2131230864;

	public static final int abc_textfield_search_material =
			2131230865;

	/**
	 * abc_vector_test is the last abc_ value, 2131230866; the btn_ group starts at 2131230942, and
	 * the 75 values between them are taken by no constant here.
	 */
	public static final int abc_vector_test =
			2131230866;

	/**
	 * The btn_ group has 8 consecutive values, 2131230942 to 2131230949, in pairs where each state
	 * name is followed by its _to_..._animation name: checked is 2131230942 and
	 * checked_to_unchecked is 2131230943.
	 */
	public static final int btn_checkbox_checked_mtrl =
			2131230942;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
			2131230943;

	public static final int btn_checkbox_unchecked_mtrl =
			2131230944;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
			2131230945;

	public static final int btn_radio_off_mtrl =
			2131230946;

	public static final int btn_radio_off_to_on_mtrl_animation =
			2131230947;

	public static final int btn_radio_on_mtrl =
			2131230948;

	public static final int btn_radio_on_to_off_mtrl_animation =
			2131230949;

	/**
	 * The common_ group runs from 2131230952 to 2131230970, 19 values with no gap; 2131230950 and
	 * 2131230951, which lie between btn_ and common_, are taken by no constant here.
	 */
	public static final int common_full_open_on_phone =
			2131230952;

	public static final int common_google_signin_btn_icon_dark =
			2131230953;

	public static final int common_google_signin_btn_icon_dark_focused =
			2131230954;

	public static final int common_google_signin_btn_icon_dark_normal =
			2131230955;

	public static final int common_google_signin_btn_icon_dark_normal_background =
			2131230956;

	/**
	 * icon_disabled at 2131230957 follows the four icon_dark entries, since "dark" sorts before
	 * "disabled", and precedes the four icon_light entries; the text_ entries repeat this layout
	 * from 2131230962.
	 */
	public static final int common_google_signin_btn_icon_disabled =
			2131230957;

	public static final int common_google_signin_btn_icon_light =
			2131230958;

	public static final int common_google_signin_btn_icon_light_focused =
			2131230959;

	public static final int common_google_signin_btn_icon_light_normal =
			2131230960;

	public static final int common_google_signin_btn_icon_light_normal_background =
			2131230961;

	public static final int common_google_signin_btn_text_dark =
			2131230962;

	public static final int common_google_signin_btn_text_dark_focused =
			2131230963;

	public static final int common_google_signin_btn_text_dark_normal =
			2131230964;

	public static final int common_google_signin_btn_text_dark_normal_background =
			2131230965;

	public static final int common_google_signin_btn_text_disabled =
			2131230966;

	public static final int common_google_signin_btn_text_light =
			2131230967;

	public static final int common_google_signin_btn_text_light_focused =
			2131230968;

	public static final int common_google_signin_btn_text_light_normal =
			2131230969;

	public static final int common_google_signin_btn_text_light_normal_background =
			2131230970;

	/**
	 * The googleg_ pair takes 2131231021 and 2131231022, with 50 untaken values after common_ and
	 * 52 before ic_data_.
	 */
	public static final int googleg_disabled_color_18 =
			2131231021;

	public static final int googleg_standard_color_18 =
			2131231022;

	/**
	 * The notification group holds 11 values, 2131231267 to 2131231277, and
	 * notify_panel_notification_icon_bg takes the next one, 2131231278, matching text order, where
	 * "notify" sorts after every "notification" name.
	 */
	public static final int notification_action_background =
			2131231267;

	public static final int notification_bg =
			2131231268;

	public static final int notification_bg_low =
			2131231269;

	/**
	 * notification_bg precedes notification_bg_low because a name sorts before any longer name
	 * that starts with it.
	 */
	public static final int notification_bg_low_normal =
			2131231270;

	public static final int notification_bg_low_pressed =
			2131231271;

	public static final int notification_bg_normal =
			2131231272;

	public static final int notification_bg_normal_pressed =
			2131231273;

	public static final int notification_icon_background =
			2131231274;

	public static final int notification_template_icon_bg =
			2131231275;

	public static final int notification_template_icon_low_bg =
			2131231276;

	public static final int notification_tile_bg =
			2131231277;

	public static final int notify_panel_notification_icon_bg =
			2131231278;

	/**
	 * test_level_drawable is 2131231324; no constant here takes 2131231325, and the tooltip_ pair
	 * follows at 2131231326 and 2131231327.
	 */
	public static final int test_level_drawable =
			2131231324;

	public static final int tooltip_frame_dark =
			2131231326;

	/**
	 * 2131231327 is the largest value here and still below Integer.MAX_VALUE, 2147483647, so every
	 * field is a positive int. No two constants share a value, so each name selects its own
	 * drawable, and none equals 0.
	 */
	public static final int tooltip_frame_light =
			2131231327;

}
