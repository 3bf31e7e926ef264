/*
 * Holds int identifiers for animation resources as compile-time constants that are copied into
 * calling code when it compiles. Each name it shares with AnimIds carries the same value here,
 * while it adds the activity_pop entries, guide_animation and the video group and has no hxl_core,
 * live or share entries. Values rise with the sorted names but leave gaps, so none can be found by
 * counting from a neighbour.
 */
package unnamed;

public final class VideoAnimIds {
    /**
     * Shares its number with AnimIds.abc_fade_in, so comparing the two with == gives true and
     * either can stand where the other is expected.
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
    public static final int accelerate_interpolator = 2130771980;
    /**
     * The three activity_pop values, 2130771981 to 2130771983, fill part of the gap after
     * accelerate_interpolator at 2130771980, and bottom_sheet_show still jumps to 2130771990.
     */
    public static final int activity_pop_enter = 2130771981;
    public static final int activity_pop_exit = 2130771982;
    public static final int activity_pop_silent = 2130771983;
    public static final int bottom_sheet_show = 2130771990;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
    public static final int decelerate_interpolator = 2130772006;
    public static final int design_bottom_sheet_slide_in = 2130772007;
    public static final int design_bottom_sheet_slide_out = 2130772008;
    public static final int design_snackbar_in = 2130772009;
    public static final int design_snackbar_out = 2130772010;
    public static final int dialog_anim_enter = 2130772011;
    public static final int dialog_anim_exit = 2130772012;
    public static final int dialog_enter = 2130772013;
    public static final int dialog_exit = 2130772014;
    public static final int dialog_landscape_enter = 2130772015;
    public static final int dialog_landscape_exit = 2130772016;
    /**
     * fade_in and fade_out differ by two, 2130772021 and 2130772023, and neither matches
     * abc_fade_in or abc_fade_out.
     */
    public static final int fade_in = 2130772021;
    public static final int fade_out = 2130772023;
    /**
     * guide_animation at 2130772051 sits alone between fade_out at 2130772023 and the video group,
     * with no constants for the values on either side.
     */
    public static final int guide_animation = 2130772051;
    /**
     * The four video entries run consecutively from 2130772251 to 2130772254, above every other
     * value in this class.
     */
    public static final int video_folder_icon_rotate = 2130772251;
    public static final int video_folder_icon_rotate_back = 2130772252;
    public static final int video_operation_banner_in = 2130772253;
    public static final int video_operation_banner_out = 2130772254;
}
