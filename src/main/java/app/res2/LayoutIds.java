/*
 * Holds layout resource ids as int constants, grouped by name prefix, for code that refers to
 * layouts by id. Most are compile-time constants given a value in their declaration. Six are blank
 * finals filled in by the static block, so their values are read when the class initializes
 * instead of being copied into calling classes, and they cannot be used as switch case labels.
 */
package app.res2;

/**
 * Within a prefix group the values mostly rise in steps of one, for example
 * abc_action_bar_title_item at 2131558478 and abc_action_bar_up_container at 2131558479. Gaps,
 * such as the one between abc_tooltip and custom_dialog, mean the ids in between are simply not
 * listed here.
 */
public final class LayoutIds {

	/**
	 * The private constructor keeps the class from being instantiated, since it serves only as a
	 * namespace for constants.
	 */
	private LayoutIds() {}

	/**
	 * A single declaration mixes initialized and uninitialized finals, and Java requires each name
	 * left without a value here to be assigned exactly once in the static block, or the class does
	 * not compile. _base_view_popup_dialog_percent and the two popup menu names take their values
	 * inline, while their neighbours in the _base_ group wait for the static block.
	 */
	public static final int _base_fragment_loading,
							_base_fragment_loading_no_progress,
							_base_view_message_dialog,
							_base_view_popup_dialog_percent = 2131558456,
							_base_view_popup_dialog_warp,
							_base_view_popup_menu = 2131558458,
							_base_view_popup_menu_item = 2131558459,
							_base_view_progress_dialog,
							_base_view_request_location_permissions_dialog,


							abc_action_bar_title_item = 2131558478,	abc_action_bar_up_container = 2131558479,	abc_action_menu_item_layout = 2131558480,	abc_action_menu_layout = 2131558481,
							abc_action_mode_bar = 2131558482,	abc_action_mode_close_item_material = 2131558483,	abc_activity_chooser_view = 2131558484,	abc_activity_chooser_view_list_item = 2131558485,
							abc_alert_dialog_button_bar_material = 2131558486,	abc_alert_dialog_material = 2131558487,	abc_alert_dialog_title_material = 2131558488,	abc_cascading_menu_item_layout = 2131558489,
							abc_dialog_title_material = 2131558490,	abc_expanded_menu_layout = 2131558491,	abc_list_menu_item_checkbox = 2131558492,	abc_list_menu_item_icon = 2131558493,
							abc_list_menu_item_layout = 2131558494,	abc_list_menu_item_radio = 2131558495,	abc_popup_menu_header_item_layout = 2131558496,	abc_popup_menu_item_layout = 2131558497,
							abc_screen_content_include = 2131558498,	abc_screen_simple = 2131558499,	abc_screen_simple_overlay_action_mode = 2131558500,	abc_screen_toolbar = 2131558501,
							abc_search_dropdown_item_icons_2line = 2131558502,	abc_search_view = 2131558503,	abc_select_dialog_material = 2131558504,	abc_tooltip = 2131558505,
							custom_dialog = 2131558517,
							design_bottom_navigation_item = 2131558519,	design_bottom_sheet_dialog = 2131558520,	design_layout_snackbar = 2131558521,	design_layout_snackbar_include = 2131558522,
							design_layout_tab_icon = 2131558523,	design_layout_tab_text = 2131558524,	design_menu_item_action_area = 2131558525,	design_navigation_item = 2131558526,
							design_navigation_item_header = 2131558527,	design_navigation_item_separator = 2131558528,	design_navigation_item_subheader = 2131558529,	design_navigation_menu = 2131558530,
							design_navigation_menu_item = 2131558531,	design_text_input_end_icon = 2131558532,	design_text_input_start_icon = 2131558533,
							m3_alert_dialog = 2131558612,	m3_alert_dialog_actions = 2131558613,	m3_alert_dialog_title = 2131558614,	material_chip_input_combo = 2131558615,
							material_clock_display = 2131558616,	material_clock_display_divider = 2131558617,	material_clock_period_toggle = 2131558618,	material_clock_period_toggle_land = 2131558619,
							material_clockface_textview = 2131558620,	material_clockface_view = 2131558621,	material_radial_view_group = 2131558622,	material_textinput_timepicker = 2131558623,
							material_time_chip = 2131558624,	material_time_input = 2131558625,	material_timepicker = 2131558626,	material_timepicker_dialog = 2131558627,
							material_timepicker_textinput_display = 2131558628,
							mtrl_alert_dialog = 2131558629,	mtrl_alert_dialog_actions = 2131558630,	mtrl_alert_dialog_title = 2131558631,	mtrl_alert_select_dialog_item = 2131558632,
							mtrl_alert_select_dialog_multichoice = 2131558633,	mtrl_alert_select_dialog_singlechoice = 2131558634,	mtrl_calendar_day = 2131558635,	mtrl_calendar_day_of_week = 2131558636,
							mtrl_calendar_days_of_week = 2131558637,	mtrl_calendar_horizontal = 2131558638,	mtrl_calendar_month = 2131558639,	mtrl_calendar_month_labeled = 2131558640,
							mtrl_calendar_month_navigation = 2131558641,	mtrl_calendar_months = 2131558642,	mtrl_calendar_vertical = 2131558643,	mtrl_calendar_year = 2131558644,
							mtrl_layout_snackbar = 2131558645,	mtrl_layout_snackbar_include = 2131558646,	mtrl_navigation_rail_item = 2131558647,	mtrl_picker_actions = 2131558648,
							mtrl_picker_dialog = 2131558649,	mtrl_picker_fullscreen = 2131558650,	mtrl_picker_header_dialog = 2131558651,	mtrl_picker_header_fullscreen = 2131558652,
							mtrl_picker_header_selection_text = 2131558653,	mtrl_picker_header_title_text = 2131558654,	mtrl_picker_header_toggle = 2131558655,	mtrl_picker_text_input_date = 2131558656,
							mtrl_picker_text_input_date_range = 2131558657,	notification_action = 2131558658,	notification_action_tombstone = 2131558659,	notification_template_custom_big = 2131558661,
							notification_template_icon_group = 2131558662,	notification_template_part_chronometer = 2131558663,	notification_template_part_time = 2131558664,	select_dialog_item_material = 2131558699,
							select_dialog_multichoice_material = 2131558700,	select_dialog_singlechoice_material = 2131558701,	support_simple_spinner_dropdown_item = 2131558702,	test_action_chip = 2131558703,
							test_chip_zero_corner_radius = 2131558704,	test_design_checkbox = 2131558705,	test_design_radiobutton = 2131558706,	test_navigation_bar_item_layout = 2131558707,
							test_reflow_chipgroup = 2131558708,	test_toolbar = 2131558709,	test_toolbar_custom_background = 2131558710,	test_toolbar_elevation = 2131558711,
							test_toolbar_surface = 2131558712,	text_view_with_line_height_from_appearance = 2131558713,	text_view_with_line_height_from_layout = 2131558714,	text_view_with_line_height_from_style = 2131558715,
							text_view_with_theme_line_height = 2131558716,	text_view_without_line_height = 2131558717;

	static {
		// Runs once at class initialization, before any field of the class is read from outside,
		// so callers always see these six values assigned.
		_base_fragment_loading = 2131558413;
		// Sits one above _base_fragment_loading, following the step-of-one pattern of neighbouring
		// names.
		_base_fragment_loading_no_progress = 2131558414;
		_base_view_message_dialog = 2131558449;
		// 2131558457 falls between the inline _base_view_popup_dialog_percent at 2131558456 and
		// _base_view_popup_menu at 2131558458, so the group stays in name order even though its
		// values are split across two places.
		_base_view_popup_dialog_warp = 2131558457;
		_base_view_progress_dialog = 2131558460;
		// Last assignment; removing any of these six lines leaves a blank final unset and breaks
		// compilation.
		_base_view_request_location_permissions_dialog = 2131558464;
	}
}
