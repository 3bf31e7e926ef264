/*
 * Holds named int constants only, with no methods and no instance state; each name maps to one
 * fixed value. Read top to bottom, the names are in ascending character order and the values
 * strictly ascend, so all values are distinct and ordering by name or by value gives the same
 * sequence. The values form runs of consecutive integers separated by gaps. Each field is a static
 * final int set from a literal, so Java copies its value into every class that reads it when that
 * class is compiled; a changed value reaches callers only once they are recompiled.
 */
package unnamed;

/**
 * Final, so no subclass can add or hide constants; every member is static, so callers read fields
 * by class name without creating an instance.
 */
public final class DrawableIds7 {

    /**
     * First and largest run: 79 constants, from 2131230841 here to 2131230919 at abc_vector_test,
     * each exactly one above the one before. A constant's value is therefore 2131230841 plus its
     * position in the run; for example, abc_edit_text_material at position 20 is 2131230861.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;

    public static final int abc_action_bar_item_background_material = 2131230842;

    public static final int abc_btn_borderless_material = 2131230843;

    /**
     * Adjacent values 2131230844 and 2131230845 match adjacent sort positions, because the _anim
     * name extends this one and sorts directly after it.
     */
    public static final int abc_btn_check_material = 2131230844;

    public static final int abc_btn_check_material_anim = 2131230845;

    /**
     * The numeric suffixes do not feed the value: _000 and _015 differ by 15, yet the pair is
     * 2131230846 and 2131230847, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230846;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230847;

    public static final int abc_btn_colored_material = 2131230848;

    public static final int abc_btn_default_mtrl_shape = 2131230849;

    public static final int abc_btn_radio_material = 2131230850;

    public static final int abc_btn_radio_material_anim = 2131230851;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230852;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230853;

    /**
     * Likewise, _00001 and _00012 map to 2131230854 and 2131230855, consecutive despite the suffix
     * gap.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230854;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230855;

    public static final int abc_cab_background_internal_bg = 2131230856;

    public static final int abc_cab_background_top_material = 2131230857;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230858;

    public static final int abc_control_background_material = 2131230859;

    public static final int abc_dialog_material_background = 2131230860;

    public static final int abc_edit_text_material = 2131230861;

    public static final int abc_ic_ab_back_material = 2131230862;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230863;

    public static final int abc_ic_clear_material = 2131230864;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230865;

    public static final int abc_ic_go_search_api_material = 2131230866;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230867;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230868;

    public static final int abc_ic_menu_overflow_material = 2131230869;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230870;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230871;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230872;

    public static final int abc_ic_search_api_material = 2131230873;

    public static final int abc_ic_voice_search_api_material = 2131230874;

    /**
     * In each dark/light pair of this run, dark is one below light, e.g. 2131230875 and
     * 2131230876, because dark sorts first; the same holds for the pressed, transition, disabled
     * and plain selector pairs below.
     */
    public static final int abc_item_background_holo_dark = 2131230875;

    public static final int abc_item_background_holo_light = 2131230876;

    public static final int abc_list_divider_material = 2131230877;

    public static final int abc_list_divider_mtrl_alpha = 2131230878;

    public static final int abc_list_focused_holo = 2131230879;

    public static final int abc_list_longpressed_holo = 2131230880;

    public static final int abc_list_pressed_holo_dark = 2131230881;

    public static final int abc_list_pressed_holo_light = 2131230882;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230883;

    public static final int abc_list_selector_background_transition_holo_light = 2131230884;

    public static final int abc_list_selector_disabled_holo_dark = 2131230885;

    public static final int abc_list_selector_disabled_holo_light = 2131230886;

    public static final int abc_list_selector_holo_dark = 2131230887;

    public static final int abc_list_selector_holo_light = 2131230888;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230889;

    public static final int abc_popup_background_mtrl_mult = 2131230890;

    public static final int abc_ratingbar_indicator_material = 2131230891;

    public static final int abc_ratingbar_material = 2131230892;

    public static final int abc_ratingbar_small_material = 2131230893;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230894;

    /**
     * The _000 and _005 frames sit at 2131230895 and 2131230896, again one apart whatever the
     * suffix.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230895;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230896;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230897;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230898;

    public static final int abc_seekbar_thumb_material = 2131230899;

    public static final int abc_seekbar_tick_mark_material = 2131230900;

    public static final int abc_seekbar_track_material = 2131230901;

    public static final int abc_spinner_mtrl_am_alpha = 2131230902;

    public static final int abc_spinner_textfield_background_material = 2131230903;

    public static final int abc_star_black_48dp = 2131230904;

    public static final int abc_star_half_black_48dp = 2131230905;

    public static final int abc_switch_thumb_material = 2131230906;

    public static final int abc_switch_track_mtrl_alpha = 2131230907;

    public static final int abc_tab_indicator_material = 2131230908;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;

    public static final int abc_text_cursor_material = 2131230910;

    public static final int abc_text_select_handle_left_mtrl = 2131230911;

    public static final int abc_text_select_handle_middle_mtrl = 2131230912;

    public static final int abc_text_select_handle_right_mtrl = 2131230913;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230914;

    public static final int abc_textfield_default_mtrl_alpha = 2131230915;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;

    public static final int abc_textfield_search_material = 2131230918;

    /**
     * Last member of the first run. The next constant, avd_hide_password, is 2131231122, a jump of
     * 203, so no value in between is named in this class.
     */
    public static final int abc_vector_test = 2131230919;

    /**
     * Two-value run, 2131231122 and 2131231123.
     */
    public static final int avd_hide_password = 2131231122;

    public static final int avd_show_password = 2131231123;

    /**
     * Stands alone at 2131231865, 742 above avd_show_password; the checkbox run starts 17 higher,
     * at 2131231882.
     */
    public static final int btn_bg = 2131231865;

    /**
     * Four consecutive values, 2131231882 to 2131231885. Each plain state name sorts before its
     * _to_ transition name, so states and transitions alternate.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231882;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;

    public static final int btn_checkbox_unchecked_mtrl = 2131231884;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;

    /**
     * The radio run has the same shape: four consecutive values, 2131231923 to 2131231926,
     * starting 38 above the last checkbox value.
     */
    public static final int btn_radio_off_mtrl = 2131231923;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;

    public static final int btn_radio_on_mtrl = 2131231925;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;

    /**
     * Five consecutive values, 2131232558 to 2131232562. design_ic_visibility comes directly
     * before design_ic_visibility_off because it is a prefix of that name.
     */
    public static final int design_fab_background = 2131232558;

    public static final int design_ic_visibility = 2131232559;

    public static final int design_ic_visibility_off = 2131232560;

    public static final int design_password_eye = 2131232561;

    public static final int design_snackbar_background = 2131232562;

    /**
     * Three consecutive values, 2131234132 to 2131234134.
     */
    public static final int ic_mtrl_chip_checked_black = 2131234132;

    public static final int ic_mtrl_chip_checked_circle = 2131234133;

    public static final int ic_mtrl_chip_close_circle = 2131234134;

    /**
     * Stands alone at 2131235872, 1738 above the previous run and 631 below the next run at
     * 2131236503.
     */
    public static final int ifund_ft_default = 2131235872;

    /**
     * Run of 24 consecutive values, 2131236503 here to 2131236526 at
     * ifund_lib_pull_to_refresh_white_icon_4.
     */
    public static final int ifund_lib_default_ptr_flip = 2131236503;

    public static final int ifund_lib_default_ptr_rotate = 2131236504;

    public static final int ifund_lib_indicator_arrow = 2131236505;

    public static final int ifund_lib_indicator_bg_bottom = 2131236506;

    public static final int ifund_lib_indicator_bg_top = 2131236507;

    public static final int ifund_lib_list_divide = 2131236508;

    public static final int ifund_lib_load_arrow_deep_bg = 2131236509;

    public static final int ifund_lib_load_arrow_light_bg = 2131236510;

    public static final int ifund_lib_load_main_deep_bg = 2131236511;

    public static final int ifund_lib_load_main_light_bg = 2131236512;

    /**
     * These two names hold 2131236513 and 2131236514. They are separate from the numbered
     * _dark_bg_NN and _light_bg_NN constants further down, which form their own runs.
     */
    public static final int ifund_lib_pull_down_to_refresh_animation_frame_dark_bg = 2131236513;

    public static final int ifund_lib_pull_down_to_refresh_animation_frame_light_bg = 2131236514;

    /**
     * Three colour groups of four follow, in the order gray, red, white, each group starting 4
     * above the previous. Within a group, icon_n is the group's first value plus n minus 1; for
     * example, the red base 2131236519 gives red_icon_3 = 2131236521.
     */
    public static final int ifund_lib_pull_to_refresh_gray_icon_1 = 2131236515;

    public static final int ifund_lib_pull_to_refresh_gray_icon_2 = 2131236516;

    public static final int ifund_lib_pull_to_refresh_gray_icon_3 = 2131236517;

    public static final int ifund_lib_pull_to_refresh_gray_icon_4 = 2131236518;

    public static final int ifund_lib_pull_to_refresh_red_icon_1 = 2131236519;

    public static final int ifund_lib_pull_to_refresh_red_icon_2 = 2131236520;

    public static final int ifund_lib_pull_to_refresh_red_icon_3 = 2131236521;

    public static final int ifund_lib_pull_to_refresh_red_icon_4 = 2131236522;

    public static final int ifund_lib_pull_to_refresh_white_icon_1 = 2131236523;

    public static final int ifund_lib_pull_to_refresh_white_icon_2 = 2131236524;

    public static final int ifund_lib_pull_to_refresh_white_icon_3 = 2131236525;

    public static final int ifund_lib_pull_to_refresh_white_icon_4 = 2131236526;

    /**
     * Thirty frames, _00 to _29, on consecutive values, so frame n is 2131237069 + n; for example,
     * _17 gives 2131237086. The zero-padded two-digit suffixes make character order match numeric
     * order, so name order and value order both follow the frame number.
     */
    public static final int ifund_pull_down_to_refresh_dark_bg_00 = 2131237069;

    public static final int ifund_pull_down_to_refresh_dark_bg_01 = 2131237070;

    public static final int ifund_pull_down_to_refresh_dark_bg_02 = 2131237071;

    public static final int ifund_pull_down_to_refresh_dark_bg_03 = 2131237072;

    public static final int ifund_pull_down_to_refresh_dark_bg_04 = 2131237073;

    public static final int ifund_pull_down_to_refresh_dark_bg_05 = 2131237074;

    public static final int ifund_pull_down_to_refresh_dark_bg_06 = 2131237075;

    public static final int ifund_pull_down_to_refresh_dark_bg_07 = 2131237076;

    public static final int ifund_pull_down_to_refresh_dark_bg_08 = 2131237077;

    public static final int ifund_pull_down_to_refresh_dark_bg_09 = 2131237078;

    public static final int ifund_pull_down_to_refresh_dark_bg_10 = 2131237079;

    public static final int ifund_pull_down_to_refresh_dark_bg_11 = 2131237080;

    public static final int ifund_pull_down_to_refresh_dark_bg_12 = 2131237081;

    public static final int ifund_pull_down_to_refresh_dark_bg_13 = 2131237082;

    public static final int ifund_pull_down_to_refresh_dark_bg_14 = 2131237083;

    public static final int ifund_pull_down_to_refresh_dark_bg_15 = 2131237084;

    public static final int ifund_pull_down_to_refresh_dark_bg_16 = 2131237085;

    public static final int ifund_pull_down_to_refresh_dark_bg_17 = 2131237086;

    public static final int ifund_pull_down_to_refresh_dark_bg_18 = 2131237087;

    public static final int ifund_pull_down_to_refresh_dark_bg_19 = 2131237088;

    public static final int ifund_pull_down_to_refresh_dark_bg_20 = 2131237089;

    public static final int ifund_pull_down_to_refresh_dark_bg_21 = 2131237090;

    public static final int ifund_pull_down_to_refresh_dark_bg_22 = 2131237091;

    public static final int ifund_pull_down_to_refresh_dark_bg_23 = 2131237092;

    public static final int ifund_pull_down_to_refresh_dark_bg_24 = 2131237093;

    public static final int ifund_pull_down_to_refresh_dark_bg_25 = 2131237094;

    public static final int ifund_pull_down_to_refresh_dark_bg_26 = 2131237095;

    public static final int ifund_pull_down_to_refresh_dark_bg_27 = 2131237096;

    public static final int ifund_pull_down_to_refresh_dark_bg_28 = 2131237097;

    /**
     * Last dark frame, 2131237098; the light frames continue from the next integer.
     */
    public static final int ifund_pull_down_to_refresh_dark_bg_29 = 2131237098;

    /**
     * Light frame n is 2131237099 + n, so each light frame is 30 above the dark frame with the
     * same suffix; for example, _05 is 2131237074 dark and 2131237104 light.
     */
    public static final int ifund_pull_down_to_refresh_light_bg_00 = 2131237099;

    public static final int ifund_pull_down_to_refresh_light_bg_01 = 2131237100;

    public static final int ifund_pull_down_to_refresh_light_bg_02 = 2131237101;

    public static final int ifund_pull_down_to_refresh_light_bg_03 = 2131237102;

    public static final int ifund_pull_down_to_refresh_light_bg_04 = 2131237103;

    public static final int ifund_pull_down_to_refresh_light_bg_05 = 2131237104;

    public static final int ifund_pull_down_to_refresh_light_bg_06 = 2131237105;

    public static final int ifund_pull_down_to_refresh_light_bg_07 = 2131237106;

    public static final int ifund_pull_down_to_refresh_light_bg_08 = 2131237107;

    public static final int ifund_pull_down_to_refresh_light_bg_09 = 2131237108;

    public static final int ifund_pull_down_to_refresh_light_bg_10 = 2131237109;

    public static final int ifund_pull_down_to_refresh_light_bg_11 = 2131237110;

    public static final int ifund_pull_down_to_refresh_light_bg_12 = 2131237111;

    public static final int ifund_pull_down_to_refresh_light_bg_13 = 2131237112;

    public static final int ifund_pull_down_to_refresh_light_bg_14 = 2131237113;

    public static final int ifund_pull_down_to_refresh_light_bg_15 = 2131237114;

    public static final int ifund_pull_down_to_refresh_light_bg_16 = 2131237115;

    public static final int ifund_pull_down_to_refresh_light_bg_17 = 2131237116;

    public static final int ifund_pull_down_to_refresh_light_bg_18 = 2131237117;

    public static final int ifund_pull_down_to_refresh_light_bg_19 = 2131237118;

    public static final int ifund_pull_down_to_refresh_light_bg_20 = 2131237119;

    public static final int ifund_pull_down_to_refresh_light_bg_21 = 2131237120;

    public static final int ifund_pull_down_to_refresh_light_bg_22 = 2131237121;

    public static final int ifund_pull_down_to_refresh_light_bg_23 = 2131237122;

    public static final int ifund_pull_down_to_refresh_light_bg_24 = 2131237123;

    public static final int ifund_pull_down_to_refresh_light_bg_25 = 2131237124;

    public static final int ifund_pull_down_to_refresh_light_bg_26 = 2131237125;

    public static final int ifund_pull_down_to_refresh_light_bg_27 = 2131237126;

    public static final int ifund_pull_down_to_refresh_light_bg_28 = 2131237127;

    /**
     * Last light frame, 2131237128; the statistics run starts 374 higher, at 2131237502.
     */
    public static final int ifund_pull_down_to_refresh_light_bg_29 = 2131237128;

    /**
     * Six consecutive values, 2131237502 to 2131237507.
     */
    public static final int ifund_statistics_arrow_up = 2131237502;

    public static final int ifund_statistics_cbas_float_bottom_view_background = 2131237503;

    public static final int ifund_statistics_cbas_float_view_background = 2131237504;

    public static final int ifund_statistics_hangqing_label_grey_expand_night = 2131237505;

    public static final int ifund_statistics_standout_close = 2131237506;

    public static final int ifund_statistics_standout_scale = 2131237507;

    /**
     * Two-value run, 2131237789 and 2131237790, 282 above the end of the statistics run.
     */
    public static final int ifund_utils_dialog_loading_background = 2131237789;

    public static final int ifund_utils_loading_icon_white = 2131237790;

    /**
     * This and navigation_empty_icon are singletons, 2131239001 and 2131239086, 85 apart.
     */
    public static final int mtrl_tabs_default_indicator = 2131239001;

    public static final int navigation_empty_icon = 2131239086;

    /**
     * Twelve consecutive values, 2131239221 to 2131239232, cover the eleven notification_ names
     * and then notify_panel_notification_icon_bg, since notify sorts right after notification.
     */
    public static final int notification_action_background = 2131239221;

    /**
     * notification_bg is a prefix of its _low and _normal variants, so it takes 2131239222, ahead
     * of their 2131239223 to 2131239227.
     */
    public static final int notification_bg = 2131239222;

    public static final int notification_bg_low = 2131239223;

    public static final int notification_bg_low_normal = 2131239224;

    public static final int notification_bg_low_pressed = 2131239225;

    public static final int notification_bg_normal = 2131239226;

    public static final int notification_bg_normal_pressed = 2131239227;

    public static final int notification_icon_background = 2131239228;

    public static final int notification_template_icon_bg = 2131239229;

    public static final int notification_template_icon_low_bg = 2131239230;

    public static final int notification_tile_bg = 2131239231;

    public static final int notify_panel_notification_icon_bg = 2131239232;

    /**
     * Ends with the highest pair in the class, 2131241033 and 2131241034, 1801 above
     * notify_panel_notification_icon_bg.
     */
    public static final int tooltip_frame_dark = 2131241033;

    public static final int tooltip_frame_light = 2131241034;

}
