/*
 * Holds int identifiers for layouts as static final fields in a class that cannot be instantiated.
 * Most fields are compile-time constants with their value written on the declaration. The eight
 * promotion_ads_layout_native_content_* fields with a type suffix other than item_type are blank
 * finals, assigned once in the static initializer. The two groups behave differently for callers:
 * only the first can be inlined or used as switch case labels.
 */
package app.layout;

public final class LayoutIds {
    /**
     * Blank finals: Java requires each to be assigned exactly once in the static block below.
     * Their values are not constant expressions, so every read goes through the field at run time
     * and first triggers initialization of this class.
     */
    public static final int promotion_ads_layout_native_content_banner_type;
    public static final int promotion_ads_layout_native_content_details_type;
    public static final int promotion_ads_layout_native_content_exit_type;
    public static final int promotion_ads_layout_native_content_fullscreen_type_1;
    public static final int promotion_ads_layout_native_content_fullscreen_type_2;
    public static final int promotion_ads_layout_native_content_medium_type_1;
    public static final int promotion_ads_layout_native_content_medium_type_2;
    public static final int promotion_ads_layout_native_content_small_type;
    /**
     * Constants with a literal initializer are compile-time constants, so code that reads them
     * gets the number copied in when it is compiled; changing a value here means recompiling every
     * class that uses it.
     */
    public static final int abc_action_bar_title_item = 2131558478;
    public static final int abc_action_bar_up_container = 2131558479;
    public static final int abc_action_menu_item_layout = 2131558480;
    public static final int abc_action_menu_layout = 2131558481;
    public static final int abc_action_mode_bar = 2131558482;
    public static final int abc_action_mode_close_item_material = 2131558483;
    public static final int abc_activity_chooser_view = 2131558484;
    public static final int abc_activity_chooser_view_list_item = 2131558485;
    public static final int abc_alert_dialog_button_bar_material = 2131558486;
    public static final int abc_alert_dialog_material = 2131558487;
    public static final int abc_alert_dialog_title_material = 2131558488;
    public static final int abc_cascading_menu_item_layout = 2131558489;
    public static final int abc_dialog_title_material = 2131558490;
    public static final int abc_expanded_menu_layout = 2131558491;
    public static final int abc_list_menu_item_checkbox = 2131558492;
    public static final int abc_list_menu_item_icon = 2131558493;
    public static final int abc_list_menu_item_layout = 2131558494;
    public static final int abc_list_menu_item_radio = 2131558495;
    public static final int abc_popup_menu_header_item_layout = 2131558496;
    public static final int abc_popup_menu_item_layout = 2131558497;
    public static final int abc_screen_content_include = 2131558498;
    public static final int abc_screen_simple = 2131558499;
    public static final int abc_screen_simple_overlay_action_mode = 2131558500;
    public static final int abc_screen_toolbar = 2131558501;
    public static final int abc_search_dropdown_item_icons_2line = 2131558502;
    public static final int abc_search_view = 2131558503;
    public static final int abc_select_dialog_material = 2131558504;
    public static final int abc_tooltip = 2131558505;
    public static final int admob_empty_layout = 2131558514;
    public static final int browser_actions_context_menu_page = 2131558515;
    public static final int browser_actions_context_menu_row = 2131558516;
    public static final int custom_dialog = 2131558517;
    public static final int notification_action = 2131558658;
    public static final int notification_action_tombstone = 2131558659;
    public static final int notification_template_custom_big = 2131558661;
    public static final int notification_template_icon_group = 2131558662;
    public static final int notification_template_part_chronometer = 2131558663;
    public static final int notification_template_part_time = 2131558664;
    public static final int promotion_ads_admob_layout_native_item_type = 2131558686;
    public static final int promotion_ads_layout_native_content_item_type = 2131558692;
    public static final int select_dialog_item_material = 2131558699;
    public static final int select_dialog_multichoice_material = 2131558700;
    public static final int select_dialog_singlechoice_material = 2131558701;
    public static final int support_simple_spinner_dropdown_item = 2131558702;

    static {
        // Runs once when the class is initialized, before any blank final can be read; leaving out
        // an assignment here is a compile error rather than a silent zero.
        promotion_ads_layout_native_content_banner_type = 2131558687;
        promotion_ads_layout_native_content_details_type = 2131558688;
        promotion_ads_layout_native_content_exit_type = 2131558689;
        promotion_ads_layout_native_content_fullscreen_type_1 = 2131558690;
        promotion_ads_layout_native_content_fullscreen_type_2 = 2131558691;
        promotion_ads_layout_native_content_medium_type_1 = 2131558693;
        promotion_ads_layout_native_content_medium_type_2 = 2131558694;
        promotion_ads_layout_native_content_small_type = 2131558695;
    }

    /**
     * Private and empty so the class is used only through its static fields.
     */
    private LayoutIds() {
    }
}
