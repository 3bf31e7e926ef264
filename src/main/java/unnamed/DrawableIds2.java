/*
 * Maps drawable names to fixed int ids, one public static final int per name, with no methods or
 * state. The names are sorted and the values rise strictly in that same order, mostly one apart,
 * so neighbours in the list usually hold neighbouring ids. Where a name has a _night twin, the
 * twin usually holds the next value up. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it, and a changed number reaches other classes only after they
 * are recompiled as well.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; it only groups the constants, which callers read as
 * DrawableIds2.name without needing an instance.
 */
public final class DrawableIds2 {
    /**
     * Up to abc_spinner_mtrl_am_alpha the abc_ values form one unbroken run, 2131230841 through
     * 2131230902, one per line, 62 in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;
    public static final int abc_action_bar_item_background_material = 2131230842;
    public static final int abc_btn_borderless_material = 2131230843;
    public static final int abc_btn_check_material = 2131230844;
    public static final int abc_btn_check_material_anim = 2131230845;
    /**
     * Names ending in a number, such as _000 and _015 here, are separate constants with
     * consecutive values, 2131230846 and 2131230847; the suffix is part of the name, not an index
     * into the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230846;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230847;
    public static final int abc_btn_colored_material = 2131230848;
    public static final int abc_btn_default_mtrl_shape = 2131230849;
    public static final int abc_btn_radio_material = 2131230850;
    public static final int abc_btn_radio_material_anim = 2131230851;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230852;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230853;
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
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230895;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230896;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230897;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230898;
    public static final int abc_seekbar_thumb_material = 2131230899;
    public static final int abc_seekbar_tick_mark_material = 2131230900;
    public static final int abc_seekbar_track_material = 2131230901;
    public static final int abc_spinner_mtrl_am_alpha = 2131230902;

    /**
     * The blank line marks a gap: this value is 2131230903 and the next,
     * abc_switch_thumb_material, is 2131230906, so 2131230904 and 2131230905 belong to no name in
     * this class.
     */
    public static final int abc_spinner_textfield_background_material = 2131230903;

    /**
     * The run resumes here and stays consecutive from 2131230906 to 2131230910.
     */
    public static final int abc_switch_thumb_material = 2131230906;
    public static final int abc_switch_track_mtrl_alpha = 2131230907;
    public static final int abc_tab_indicator_material = 2131230908;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
    public static final int abc_text_cursor_material = 2131230910;

    /**
     * Another gap: abc_text_cursor_material holds 2131230910 and this one 2131230914, so the three
     * values between are not declared here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230914;
    public static final int abc_textfield_default_mtrl_alpha = 2131230915;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;
    public static final int abc_textfield_search_material = 2131230918;
    /**
     * Last abc_ value, 2131230919; the next constant, avd_hide_password, jumps to 2131231122, so
     * ids are sorted but not dense across groups.
     */
    public static final int abc_vector_test = 2131230919;
    /**
     * avd_hide_password and avd_show_password are consecutive, 2131231122 and 2131231123.
     */
    public static final int avd_hide_password = 2131231122;
    public static final int avd_show_password = 2131231123;
    /**
     * First name with a _night twin, which holds the next value, 2131231641; most pairs further
     * down follow the same base plus one pattern.
     */
    public static final int bg_share_cancel_buttom = 2131231640;
    public static final int bg_share_cancel_buttom_night = 2131231641;
    /**
     * Checkbox constants run 2131231882 to 2131231885 and the radio ones 2131231923 to 2131231926;
     * each group is consecutive inside, with a gap between the two.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231882;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;
    public static final int btn_checkbox_unchecked_mtrl = 2131231884;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;
    public static final int btn_radio_off_mtrl = 2131231923;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;
    public static final int btn_radio_on_mtrl = 2131231925;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;
    /**
     * The design_ names are six consecutive values, 2131232557 to 2131232562, with no _night
     * forms.
     */
    public static final int design_bottom_navigation_item_background = 2131232557;
    public static final int design_fab_background = 2131232558;
    public static final int design_ic_visibility = 2131232559;
    public static final int design_ic_visibility_off = 2131232560;
    public static final int design_password_eye = 2131232561;
    public static final int design_snackbar_background = 2131232562;
    /**
     * The hux_ names alternate base and _night from 2131233884 to 2131233897, so in each pair the
     * even value is the base name and the odd one its night form.
     */
    public static final int hux_bottomsheet_bg = 2131233884;
    public static final int hux_bottomsheet_bg_night = 2131233885;
    public static final int hux_bottomsheet_left_btn_bg = 2131233886;
    public static final int hux_bottomsheet_left_btn_bg_night = 2131233887;
    public static final int hux_bottomsheet_right_btn_bg = 2131233888;
    public static final int hux_bottomsheet_right_btn_bg_night = 2131233889;
    public static final int hux_list_picker_divider = 2131233890;
    public static final int hux_list_picker_divider_night = 2131233891;
    public static final int hux_picker_bg = 2131233892;
    public static final int hux_picker_bg_night = 2131233893;
    public static final int hux_picker_left_btn_bg = 2131233894;
    public static final int hux_picker_left_btn_bg_night = 2131233895;
    public static final int hux_picker_right_btn_bg = 2131233896;
    public static final int hux_picker_right_btn_bg_night = 2131233897;
    /**
     * Three ic_mtrl_chip_ constants, consecutive from 2131234132 to 2131234134.
     */
    public static final int ic_mtrl_chip_checked_black = 2131234132;
    public static final int ic_mtrl_chip_checked_circle = 2131234133;
    public static final int ic_mtrl_chip_close_circle = 2131234134;
    /**
     * Each of these three names has a _night twin one above it: 2131234587 and 2131234588,
     * 2131234619 and 2131234620, 2131234822 and 2131234823.
     */
    public static final int icon_ldialog_close = 2131234587;
    public static final int icon_ldialog_close_night = 2131234588;
    public static final int icon_list_radio = 2131234619;
    public static final int icon_list_radio_night = 2131234620;
    public static final int icon_right_close_btn = 2131234822;
    public static final int icon_right_close_btn_night = 2131234823;
    /**
     * The icon_voice_ block is one unbroken run of 59 values, 2131234998 to 2131235056, so the
     * first value plus an entry's position gives its value; icon_voice_add, third in the block,
     * holds 2131234998 + 2 = 2131235000.
     */
    public static final int icon_voice_action_more = 2131234998;
    public static final int icon_voice_action_more_night = 2131234999;
    /**
     * Entries without a _night form, like this one, shift the parity, so in this block a base
     * value can be even or odd: icon_voice_action_more is 2131234998 with twin 2131234999, while
     * icon_voice_bar_black_arrow is 2131235001 with twin 2131235002.
     */
    public static final int icon_voice_add = 2131235000;
    public static final int icon_voice_bar_black_arrow = 2131235001;
    public static final int icon_voice_bar_black_arrow_night = 2131235002;
    public static final int icon_voice_bar_collect_enter = 2131235003;
    public static final int icon_voice_bar_collect_enter_night = 2131235004;
    public static final int icon_voice_bar_down_arrow = 2131235005;
    public static final int icon_voice_bar_down_arrow_night = 2131235006;
    public static final int icon_voice_bar_origin_article = 2131235007;
    public static final int icon_voice_bar_origin_article_night = 2131235008;
    public static final int icon_voice_collected = 2131235009;
    public static final int icon_voice_default = 2131235010;
    public static final int icon_voice_font_yydt = 2131235011;
    public static final int icon_voice_font_yydt_night = 2131235012;
    public static final int icon_voice_list_multi_select = 2131235013;
    public static final int icon_voice_list_multi_select_night = 2131235014;
    public static final int icon_voice_msg_blue_pop_bg = 2131235015;
    public static final int icon_voice_msg_blue_pop_bg_night = 2131235016;
    public static final int icon_voice_msg_pop_bg = 2131235017;
    public static final int icon_voice_play_back_home = 2131235018;
    public static final int icon_voice_play_back_home_night = 2131235019;
    public static final int icon_voice_play_close = 2131235020;
    public static final int icon_voice_play_close_night = 2131235021;
    public static final int icon_voice_play_hide = 2131235022;
    public static final int icon_voice_play_hide_night = 2131235023;
    public static final int icon_voice_play_last = 2131235024;
    public static final int icon_voice_play_last_night = 2131235025;
    public static final int icon_voice_play_list_forward = 2131235026;
    public static final int icon_voice_play_list_forward_night = 2131235027;
    public static final int icon_voice_play_list_new = 2131235028;
    public static final int icon_voice_play_list_new_night = 2131235029;
    public static final int icon_voice_play_next = 2131235030;
    public static final int icon_voice_play_next_night = 2131235031;
    public static final int icon_voice_play_start_big = 2131235032;
    public static final int icon_voice_play_start_big_night = 2131235033;
    public static final int icon_voice_play_stop_big = 2131235034;
    public static final int icon_voice_play_stop_big_night = 2131235035;
    public static final int icon_voice_player_menu = 2131235036;
    public static final int icon_voice_player_menu_night = 2131235037;
    public static final int icon_voice_player_notification_start = 2131235038;
    public static final int icon_voice_player_notification_start_night = 2131235039;
    public static final int icon_voice_player_notification_stop = 2131235040;
    public static final int icon_voice_player_notification_stop_night = 2131235041;
    public static final int icon_voice_radio_float_player_bg = 2131235042;
    public static final int icon_voice_radio_float_player_bg_night = 2131235043;
    /**
     * The five numbered random_bg constants run 2131235044 to 2131235048.
     */
    public static final int icon_voice_random_bg1 = 2131235044;
    public static final int icon_voice_random_bg2 = 2131235045;
    public static final int icon_voice_random_bg3 = 2131235046;
    public static final int icon_voice_random_bg4 = 2131235047;
    public static final int icon_voice_random_bg5 = 2131235048;
    public static final int icon_voice_status_paused = 2131235049;
    public static final int icon_voice_status_paused_night = 2131235050;
    public static final int icon_voice_status_playing = 2131235051;
    public static final int icon_voice_status_playing_night = 2131235052;
    public static final int icon_voice_ths_logo = 2131235053;
    public static final int icon_voice_ths_small_logo = 2131235054;
    public static final int icon_voice_uncollected = 2131235055;
    public static final int icon_voice_white_back_arrow = 2131235056;
    /**
     * These three stand apart from their neighbours: 2131239000, 2131239001 and then 2131239086.
     */
    public static final int mtrl_snackbar_background = 2131239000;
    public static final int mtrl_tabs_default_indicator = 2131239001;
    public static final int navigation_empty_icon = 2131239086;
    /**
     * The notification_ names plus notify_panel_notification_icon_bg form twelve consecutive
     * values, 2131239221 to 2131239232.
     */
    public static final int notification_action_background = 2131239221;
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
     * Base plus one again: 2131240186 and 2131240187.
     */
    public static final int shape_permission_dialog = 2131240186;
    public static final int shape_permission_dialog_night = 2131240187;
    /**
     * Here the _night twin is not base plus one: share_dialog_background is 2131240271 but
     * share_dialog_background_night is 2131240274, with the two _land names, sorted between them,
     * holding 2131240272 and 2131240273.
     */
    public static final int share_dialog_background = 2131240271;
    public static final int share_dialog_background_land = 2131240272;
    public static final int share_dialog_background_land_night = 2131240273;
    public static final int share_dialog_background_night = 2131240274;
    /**
     * share_item_background and snackbar_bg each pair with a _night value one above: 2131240286
     * with 2131240287, and 2131240422 with 2131240423.
     */
    public static final int share_item_background = 2131240286;
    public static final int share_item_background_night = 2131240287;
    public static final int snackbar_bg = 2131240422;
    public static final int snackbar_bg_night = 2131240423;
    /**
     * tooltip_frame_dark and tooltip_frame_light are consecutive, 2131241033 and 2131241034.
     */
    public static final int tooltip_frame_dark = 2131241033;
    public static final int tooltip_frame_light = 2131241034;
    /**
     * The voice_ names run 2131241519 to 2131241524, skip 2131241525 and 2131241526, then continue
     * from 2131241527 to 2131241535.
     */
    public static final int voice_gray_rect_btn_bg = 2131241519;
    public static final int voice_gray_rect_btn_bg_night = 2131241520;
    public static final int voice_popup_show_time_view_bg = 2131241521;
    public static final int voice_progress_bar_bg = 2131241522;
    public static final int voice_progress_bar_bg_night = 2131241523;
    public static final int voice_progress_bar_red_horizontal_bg = 2131241524;
    /**
     * This name sorts before voice_shape_alpha_2_black_round_4 because the character 4 comes
     * before the underscore, so digits in these names are compared as text, not as numbers.
     */
    public static final int voice_shape_alpha_24_white_round_4 = 2131241527;
    public static final int voice_shape_alpha_2_black_round_4 = 2131241528;
    public static final int voice_shape_alpha_50_e8_round_3 = 2131241529;
    public static final int voice_shape_collect_btn = 2131241530;
    public static final int voice_shape_e8_round_4 = 2131241531;
    public static final int voice_shape_ee_round_2 = 2131241532;
    public static final int voice_shape_ee_round_2_night = 2131241533;
    public static final int voice_shape_white_round_top_12 = 2131241534;
    /**
     * The largest value in the class, 2131241535, is still below Integer.MAX_VALUE, 2147483647, so
     * every constant fits a signed int.
     */
    public static final int voice_shape_white_round_top_12_night = 2131241535;
}
