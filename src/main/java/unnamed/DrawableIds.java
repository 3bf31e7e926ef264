/*
 * Holds named int constants for drawables, plus a lookup that turns a drawable name into its
 * identifier at runtime through the application's Resources and falls back to a caller-supplied
 * id. The constants and the lookup are independent: getDrawableId never reads the fields. It can
 * therefore resolve names not listed here, and its result comes from the installed resources
 * rather than from these values.
 */
package unnamed;

/**
 * Final and holding only static members, used through the class name. Each field is a static final
 * int set from a literal, so Java inlines its value into compiled callers, and changing a value
 * here does not reach those callers until they are recompiled.
 */
public final class DrawableIds {
    /**
     * Values ascend in the same order as the names throughout the class, with gaps between groups;
     * this first group runs without gaps from 2131230841 to 2131230919, one value per constant.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;
    public static final int abc_action_bar_item_background_material = 2131230842;
    public static final int abc_btn_borderless_material = 2131230843;
    public static final int abc_btn_check_material = 2131230844;
    public static final int abc_btn_check_material_anim = 2131230845;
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
    public static final int abc_vector_test = 2131230919;
    /**
     * These two sit next to each other, 2131231122 and 2131231123, after a gap that follows the
     * previous group.
     */
    public static final int avd_hide_password = 2131231122;
    public static final int avd_show_password = 2131231123;
    /**
     * From here on, every name ending in _night has the value of the same name without that suffix
     * plus one, for example 2131231269 and 2131231270 here; the lookup by name does not depend on
     * this adjacency.
     */
    public static final int bg_corner_16_ffffff_1e1e1e = 2131231269;
    public static final int bg_corner_16_ffffff_1e1e1e_night = 2131231270;
    public static final int bg_corner_2_4691ee_3d76b8 = 2131231279;
    public static final int bg_corner_2_4691ee_3d76b8_night = 2131231280;
    public static final int bg_corner_2_999999_8e8e8e = 2131231281;
    public static final int bg_corner_2_999999_8e8e8e_night = 2131231282;
    public static final int bg_corner_2_c8defa_2f4563 = 2131231285;
    public static final int bg_corner_2_c8defa_2f4563_night = 2131231286;
    public static final int bg_corner_2_cccccc_313131 = 2131231287;
    public static final int bg_corner_2_cccccc_313131_night = 2131231288;
    public static final int bg_corner_2_e93030_fd4332 = 2131231289;
    public static final int bg_corner_2_e93030_fd4332_night = 2131231290;
    public static final int bg_corner_2_f5f5f5_171616 = 2131231291;
    public static final int bg_corner_2_f5f5f5_171616_night = 2131231292;
    public static final int bg_corner_2_f8c1c1_652e2b = 2131231293;
    public static final int bg_corner_2_f8c1c1_652e2b_night = 2131231294;
    /**
     * Values jump from 2131231294 to 2131231300 here and again to 2131231306 at the next group, so
     * neighbouring constants are not always neighbouring integers.
     */
    public static final int bg_corner_2_solid_00ffffff_stroke_1_cccccc_666666 = 2131231300;
    public static final int bg_corner_2_solid_00ffffff_stroke_1_cccccc_666666_night = 2131231301;
    public static final int bg_corner_4_194691ee_193d76b8 = 2131231306;
    public static final int bg_corner_4_194691ee_193d76b8_night = 2131231307;
    public static final int bg_corner_4_19e93030_19fd4332 = 2131231308;
    public static final int bg_corner_4_19e93030_19fd4332_night = 2131231309;
    public static final int bg_corner_4_ffffff_1e1e1e = 2131231310;
    public static final int bg_corner_4_ffffff_1e1e1e_night = 2131231311;
    public static final int bg_corner_4_ffffff_2a2a2d = 2131231312;
    public static final int bg_corner_4_ffffff_2a2a2d_night = 2131231313;
    /**
     * Four dialog-button constants occupy 2131231644 through 2131231647, each base name followed
     * directly by its _night form.
     */
    public static final int bg_simulate_common_dialog_btn_cancel = 2131231644;
    public static final int bg_simulate_common_dialog_btn_cancel_night = 2131231645;
    public static final int bg_simulate_common_dialog_btn_confirm = 2131231646;
    public static final int bg_simulate_common_dialog_btn_confirm_night = 2131231647;
    public static final int bg_simulate_digital_edit_btn = 2131231648;
    public static final int bg_simulate_digital_edit_btn_night = 2131231649;
    public static final int bg_simulate_digital_edit_input_edit_text = 2131231650;
    public static final int bg_simulate_digital_edit_input_edit_text_night = 2131231651;
    /**
     * The second of this pair ends in _press rather than _night, yet it also sits one above its
     * base value, so a value one above a base does not by itself mark a _night variant.
     */
    public static final int bg_simulate_title_bar_with_back_btn = 2131231652;
    public static final int bg_simulate_title_bar_with_back_btn_press = 2131231653;
    /**
     * Three base names, plain, _normal and _press, each have a _night twin, giving six consecutive
     * values from 2131231654 to 2131231659.
     */
    public static final int bg_simulate_trade_limit_up_or_down = 2131231654;
    public static final int bg_simulate_trade_limit_up_or_down_night = 2131231655;
    public static final int bg_simulate_trade_limit_up_or_down_normal = 2131231656;
    public static final int bg_simulate_trade_limit_up_or_down_normal_night = 2131231657;
    public static final int bg_simulate_trade_limit_up_or_down_press = 2131231658;
    public static final int bg_simulate_trade_limit_up_or_down_press_night = 2131231659;
    public static final int bg_solid_ffffff_stroke_666666_w_1dp = 2131231660;
    public static final int bg_solid_ffffff_stroke_666666_w_1dp_night = 2131231661;
    /**
     * These four checkbox constants and the four radio constants below each form a run of
     * consecutive values, with no _night variants.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231882;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;
    public static final int btn_checkbox_unchecked_mtrl = 2131231884;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;
    public static final int btn_radio_off_mtrl = 2131231923;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;
    public static final int btn_radio_on_mtrl = 2131231925;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;
    public static final int btn_simulate_dialog_circle_close = 2131231946;
    public static final int btn_simulate_dialog_circle_close_night = 2131231947;
    /**
     * Six consecutive values, 2131232557 to 2131232562, with no _night forms.
     */
    public static final int design_bottom_navigation_item_background = 2131232557;
    public static final int design_fab_background = 2131232558;
    public static final int design_ic_visibility = 2131232559;
    public static final int design_ic_visibility_off = 2131232560;
    public static final int design_password_eye = 2131232561;
    public static final int design_snackbar_background = 2131232562;
    /**
     * Three consecutive values ending at 2131234134; the next group starts twenty higher, at
     * 2131234154.
     */
    public static final int ic_mtrl_chip_checked_black = 2131234132;
    public static final int ic_mtrl_chip_checked_circle = 2131234133;
    public static final int ic_mtrl_chip_close_circle = 2131234134;
    /**
     * The left and right arrows each take a base value and its _night value, four in a row from
     * 2131234154.
     */
    public static final int ic_simulate_arrow_left = 2131234154;
    public static final int ic_simulate_arrow_left_night = 2131234155;
    public static final int ic_simulate_arrow_right = 2131234156;
    public static final int ic_simulate_arrow_right_night = 2131234157;
    public static final int ic_simulate_common_loading = 2131234170;
    public static final int ic_simulate_common_loading_night = 2131234171;
    /**
     * This pair does not follow on from the loading pair above: 2131234171 is followed by
     * 2131234174.
     */
    public static final int ic_simulate_data_is_empty = 2131234174;
    public static final int ic_simulate_data_is_empty_night = 2131234175;
    public static final int ic_simulate_sign_minus = 2131234198;
    public static final int ic_simulate_sign_minus_night = 2131234199;
    public static final int ic_simulate_sign_plus = 2131234200;
    public static final int ic_simulate_sign_plus_night = 2131234201;
    public static final int ic_simulate_title_bar_back_normal = 2131234202;
    public static final int ic_simulate_title_bar_back_normal_night = 2131234203;
    /**
     * This constant and refresh below have no _night counterpart among these constants, unlike the
     * back icon pair just above.
     */
    public static final int ic_simulate_title_bar_more = 2131234204;
    public static final int ic_simulate_title_bar_refresh = 2131234205;
    /**
     * Two consecutive values, 2131239000 and 2131239001.
     */
    public static final int mtrl_snackbar_background = 2131239000;
    public static final int mtrl_tabs_default_indicator = 2131239001;
    public static final int navigation_empty_icon = 2131239086;
    /**
     * Twelve consecutive values, from 2131239221 to 2131239232.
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
    public static final int shape_permission_dialog = 2131240186;
    public static final int shape_permission_dialog_night = 2131240187;
    /**
     * The two largest values in the class, 2131241033 and 2131241034, which close the ascending
     * sequence.
     */
    public static final int tooltip_frame_dark = 2131241033;
    public static final int tooltip_frame_light = 2131241034;

    /** The id of the app's drawable named {@code name}, or {@code defaultId} when there is none. */
    public static int getDrawableId(String name, int defaultId) {
        // A null or empty name returns defaultId without touching the application context or
        // Resources; for example getDrawableId("", 7) returns 7.
        if (name == null || name.isEmpty()) {
            return defaultId;
        }
        // Fetches the application object through a static getter on each call; the lookup below
        // uses its Resources and package name.
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getHexinApplication();
        // getIdentifier searches the drawable type in the app's own package and returns 0 when no
        // resource has that name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // Zero is the not-found result, so it maps to defaultId: for a missing name
        // getDrawableId(name, 5) returns 5, and for a present one it returns the installed id,
        // which need not equal any constant above.
        return id != 0 ? id : defaultId;
    }
}
