/*
 * Holds a fixed table of integer identifiers, one per drawable name, as compile-time constants in
 * a class that cannot be instantiated. Each field is a static final int set from a literal, so any
 * class in this package that reads one gets the number copied into its own class file when
 * compiled. Names appear in alphabetical order and the values rise strictly in that same order, so
 * no two names share an identifier. There is no mutable state and no call order to respect,
 * because the class exposes only constants.
 */
package com.zenvivo.android.b2c.falcon.api;

/**
 * Declared without public, so only classes in the same package can name these fields. Being final,
 * together with the private constructor, means nothing can extend it or create an instance, and
 * all access goes through the static constants.
 */
final class drawable {
    /**
     * Smallest value in the table. Every value stays positive and below Integer.MAX_VALUE: the
     * largest, 2131241281, leaves 2147483647 - 2131241281 = 16242366 of headroom, so no entry
     * overflows an int or turns negative.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;
    /**
     * Because each value is a constant expression, editing a number here reaches other classes
     * only after they are recompiled; an already compiled caller keeps the old literal.
     */
    public static final int abc_action_bar_item_background_material = 2131230842;
    public static final int abc_btn_borderless_material = 2131230843;
    public static final int abc_btn_check_material = 2131230844;
    public static final int abc_btn_check_material_anim = 2131230845;
    /**
     * The _000 and _015 pair sits on consecutive values 2131230846 and 2131230847. Renaming either
     * field would not alter its number, since every value is a literal and is not derived from the
     * name.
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
    public static final int abc_spinner_textfield_background_material = 2131230903;
    /**
     * Values under one prefix need not be consecutive. abc_spinner_textfield_background_material
     * is 2131230903 and this one is 2131230906, a step of 3, so code must not compute one
     * identifier by adding an offset to another.
     */
    public static final int abc_switch_thumb_material = 2131230906;
    public static final int abc_switch_track_mtrl_alpha = 2131230907;
    public static final int abc_tab_indicator_material = 2131230908;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
    public static final int abc_text_cursor_material = 2131230910;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230914;
    public static final int abc_textfield_default_mtrl_alpha = 2131230915;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;
    public static final int abc_textfield_search_material = 2131230918;
    public static final int abc_vector_test = 2131230919;
    /**
     * The two avd_ constants are 2131231122 and 2131231123. Each is an independent literal, so
     * code that switches between them must name both fields rather than derive one from the other.
     */
    public static final int avd_hide_password = 2131231122;
    public static final int avd_show_password = 2131231123;
    public static final int bg_loading_dialog = 2131231472;
    /**
     * The four btn_checkbox_ values run 2131231882 to 2131231885, and btn_clear_console_log_bg
     * then jumps to 2131231888. This again shows that ascending order, not adjacency, is the only
     * ordering rule the table keeps.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231882;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;
    public static final int btn_checkbox_unchecked_mtrl = 2131231884;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;
    public static final int btn_clear_console_log_bg = 2131231888;
    public static final int btn_dev_tools_entrance_bg = 2131231894;
    public static final int btn_dev_tools_js_engine_bg = 2131231895;
    public static final int btn_radio_off_mtrl = 2131231923;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;
    public static final int btn_radio_on_mtrl = 2131231925;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;
    public static final int btn_refresh_bg = 2131231930;
    /**
     * The nine buffett_ constants occupy the consecutive run 2131231967 through 2131231975
     * (2131231975 - 2131231967 + 1 = 9).
     */
    public static final int buffett_circle_textview = 2131231967;
    public static final int buffett_error_ocr_night = 2131231968;
    public static final int buffett_forward_down = 2131231969;
    public static final int buffett_forward_up = 2131231970;
    public static final int buffett_ic_check_white = 2131231971;
    public static final int buffett_icon_back = 2131231972;
    public static final int buffett_titlebar_back_normal_img = 2131231973;
    public static final int buffett_va_capture_camera = 2131231974;
    public static final int buffett_yidong_recorder_forward = 2131231975;
    /**
     * The six design_ constants are consecutive, from 2131232557 to 2131232562.
     */
    public static final int design_bottom_navigation_item_background = 2131232557;
    public static final int design_fab_background = 2131232558;
    public static final int design_ic_visibility = 2131232559;
    public static final int design_ic_visibility_off = 2131232560;
    public static final int design_password_eye = 2131232561;
    public static final int design_snackbar_background = 2131232562;
    /**
     * The two falcon_ constants are adjacent, 2131232913 and 2131232914.
     */
    public static final int falcon_loading_bg = 2131232913;
    public static final int falcon_media_dialog_bg = 2131232914;
    public static final int ic_loading = 2131234059;
    public static final int ic_mtrl_chip_checked_black = 2131234132;
    public static final int ic_mtrl_chip_checked_circle = 2131234133;
    public static final int ic_mtrl_chip_close_circle = 2131234134;
    public static final int ifund_native_web_arrow = 2131236785;
    /**
     * jsonviewer_minus and jsonviewer_plus are adjacent (2131238186, 2131238187), with minus first
     * because the names sort that way.
     */
    public static final int jsonviewer_minus = 2131238186;
    public static final int jsonviewer_plus = 2131238187;
    public static final int loading_anim = 2131238798;
    public static final int mtrl_snackbar_background = 2131239000;
    public static final int mtrl_tabs_default_indicator = 2131239001;
    public static final int navigation_empty_icon = 2131239086;
    /**
     * The twelve entries from here through notify_panel_notification_icon_bg form one consecutive
     * run, 2131239221 to 2131239232 (2131239232 - 2131239221 + 1 = 12).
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
    public static final int shape_dialog = 2131240065;
    /**
     * The _night variant sits one above its counterpart (2131240186 and 2131240187). This class
     * holds no logic for choosing between them, so any choice by theme happens in the code that
     * reads the constants.
     */
    public static final int shape_permission_dialog = 2131240186;
    public static final int shape_permission_dialog_night = 2131240187;
    /**
     * The dark and light variants are adjacent (2131241033, 2131241034), dark first in name order.
     */
    public static final int tooltip_frame_dark = 2131241033;
    public static final int tooltip_frame_light = 2131241034;
    /**
     * The nineteen ucrop_ constants run without a break from 2131241263 to 2131241281 (2131241281
     * - 2131241263 + 1 = 19) and close the table.
     */
    public static final int ucrop_crop = 2131241263;
    public static final int ucrop_ic_angle = 2131241264;
    public static final int ucrop_ic_crop = 2131241265;
    public static final int ucrop_ic_crop_unselected = 2131241266;
    public static final int ucrop_ic_cross = 2131241267;
    public static final int ucrop_ic_done = 2131241268;
    public static final int ucrop_ic_next = 2131241269;
    public static final int ucrop_ic_reset = 2131241270;
    public static final int ucrop_ic_rotate = 2131241271;
    public static final int ucrop_ic_rotate_unselected = 2131241272;
    public static final int ucrop_ic_scale = 2131241273;
    public static final int ucrop_ic_scale_unselected = 2131241274;
    public static final int ucrop_rotate = 2131241275;
    public static final int ucrop_scale = 2131241276;
    public static final int ucrop_shadow_upside = 2131241277;
    public static final int ucrop_vector_ic_crop = 2131241278;
    public static final int ucrop_vector_loader = 2131241279;
    public static final int ucrop_vector_loader_animated = 2131241280;
    /**
     * Largest value in the table. Any constant added after it must keep rising order to preserve
     * the sorted layout, and a literal above 2147483647 would not compile because the field type
     * is int.
     */
    public static final int ucrop_wrapper_controls_shape = 2131241281;

    /**
     * Private and empty, so no code outside the class can create an instance. Nothing inside the
     * class calls it either, so no drawable object ever exists and the class serves only as a
     * namespace for the constants.
     */
    private drawable() {
    }
}
