/*
 * Holds int identifiers for animation and interpolator resources as compile-time constants, so any
 * code that reads one gets the number itself copied in when that code is compiled, not a field
 * lookup at run time. The values rise in the same order as the sorted names but are not
 * contiguous, so no loop or range check can assume that every number between two constants has a
 * name. No two constants here share a value, and each name that also appears in VideoAnimIds has
 * the same value there.
 */
package unnamed;

public final class AnimIds {
    /**
     * First and lowest value; each following entry through accelerate_interpolator steps up by
     * exactly one, giving thirteen consecutive values from 2130771968 to 2130771980.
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
     * Jumps from 2130771980 to 2130771990, and the nine values in between have no name here, so an
     * id cannot be worked out from a neighbour by counting entries.
     */
    public static final int bottom_sheet_show = 2130771990;
    /**
     * The twelve checkbox and radio transition ids run without a break from 2130771991 to
     * 2130772002, so only the name tells checked from unchecked or on from off.
     */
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
    /**
     * The values 2130772003 to 2130772005 are skipped, and the run then continues unbroken through
     * dialog_landscape_exit at 2130772016.
     */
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
     * fade_in and fade_out are 2130772021 and 2130772023, two apart rather than one, and differ
     * from abc_fade_in and abc_fade_out at 2130771968 and 2130771969, so the two pairs are not
     * interchangeable by value.
     */
    public static final int fade_in = 2130772021;
    public static final int fade_out = 2130772023;
    /**
     * The hxl_core entries form one run of eleven values from 2130772055 to 2130772065.
     */
    public static final int hxl_core_actionsheet_dialog_in = 2130772055;
    public static final int hxl_core_actionsheet_dialog_out = 2130772056;
    public static final int hxl_core_in_from_bottom = 2130772057;
    public static final int hxl_core_in_from_left = 2130772058;
    public static final int hxl_core_in_from_right = 2130772059;
    public static final int hxl_core_in_from_top = 2130772060;
    public static final int hxl_core_out_in_keep = 2130772061;
    public static final int hxl_core_out_to_bottom = 2130772062;
    public static final int hxl_core_out_to_left = 2130772063;
    public static final int hxl_core_out_to_right = 2130772064;
    public static final int hxl_core_out_to_top = 2130772065;
    /**
     * The live_ group is seventeen consecutive values from 2130772160 to 2130772176, each in or
     * out entry sitting right next to its partner.
     */
    public static final int live_banner_bakcground_hide_anim = 2130772160;
    public static final int live_banner_bakcground_show_anim = 2130772161;
    public static final int live_banner_bakcground_white_hide_anim = 2130772162;
    public static final int live_banner_bakcground_white_show_anim = 2130772163;
    public static final int live_gift_banner_in = 2130772164;
    public static final int live_gift_banner_out = 2130772165;
    public static final int live_gift_icon_rotate = 2130772166;
    public static final int live_gift_icon_rotate_back = 2130772167;
    public static final int live_gift_number_scale_anim = 2130772168;
    public static final int live_push_down_in = 2130772169;
    public static final int live_push_down_out = 2130772170;
    public static final int live_push_left_in = 2130772171;
    public static final int live_push_left_out = 2130772172;
    public static final int live_push_right_in = 2130772173;
    public static final int live_push_right_out = 2130772174;
    public static final int live_push_up_in = 2130772175;
    public static final int live_push_up_out = 2130772176;
    /**
     * The highest values in the class; the land and portrait entries differ by exactly one.
     */
    public static final int share_dialog_land_show = 2130772214;
    public static final int share_dialog_portrait_show = 2130772215;
}
