/*
 * Holds named integer identifiers for animations as public static final int constants; the class
 * has no state or behaviour and is used only through these fields.
 */
package app.resource;

public final class AnimRes {

    /**
     * Values rise by one per name in declaration order from here up to
     * btn_radio_to_on_mtrl_ring_outer_path_animation. Each is a compile-time constant, so Java
     * copies it into the class files of code that reads it, and changing a value means recompiling
     * those readers.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int anim_alpha = 2130771980;
    public static final int anim_bottom_exit_rate_dialog_bottom_enter = 2130771981;
    public static final int anim_bottom_exit_rate_dialog_bottom_exit = 2130771982;
    public static final int anim_dialog_alpha_enter = 2130771983;
    public static final int anim_dialog_alpha_exit = 2130771984;
    public static final int anim_exit_dialog_enter_switch_image = 2130771985;
    public static final int anim_exit_dialog_exit_switch_image = 2130771986;
    public static final int anim_native_translate_enter = 2130771987;
    public static final int anim_translate = 2130771988;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    /**
     * From here the sequence has gaps: 2130772000 is followed by 2130772011, then 2130772012,
     * 2130772014, 2130772015 and 2130772019, so a value cannot be worked out from its position in
     * the list.
     */
    public static final int flashanimation = 2130772011;
    public static final int fragment_fast_out_extra_slow_in = 2130772012;
    public static final int load_animation = 2130772014;
    public static final int loading = 2130772015;
    public static final int newcount_in = 2130772019;

    /**
     * The private constructor, together with the final class, stops instances and subclasses from
     * being created.
     */
    private AnimRes() {
    }
}
