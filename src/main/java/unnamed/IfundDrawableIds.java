package unnamed;

/**
 * Each constant is a compile-time int, so Java copies its value into every class that reads it;
 * changing a value here has no effect on already compiled callers until they are rebuilt too. The
 * values follow the Android resource ID layout of package byte, type byte and 16-bit entry index.
 * For example, 2131230841 is 0x7F080079: package 0x7F, type 0x08, entry 0x0079 (121). Every
 * constant in this class shares the 0x7F08 prefix, so only the entry index differs. An ID only
 * works if it matches the resource table packaged with the app. A value typed in by hand that
 * points at no entry, or at the wrong one, fails only at run time, when the resource lookup
 * happens.
 */
public final class IfundDrawableIds {
    /**
     * Names are in alphabetical order and the values rise with them, one entry apart in long runs.
     * A new name must keep its sorted place and its ID from the same resource table, or the order
     * and the values will no longer agree.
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
    /**
     * The jump from 2131230919 to 2131231064 skips 145 entry indices. The IDs in those slots are
     * not declared in this class, so nothing here can reference them.
     */
    public static final int abc_vector_test = 2131230919;
    public static final int arrow_head = 2131231064;
    /**
     * The hide and show pair sit on neighbouring IDs, 2131231122 and 2131231123, but code must
     * still name each one. Adding 1 to one ID to reach the other only holds while the resource
     * table keeps that order.
     */
    public static final int avd_hide_password = 2131231122;
    public static final int avd_show_password = 2131231123;
    public static final int backbank = 2131231127;
    public static final int bg_loading_dialog = 2131231472;
    public static final int btn_bg = 2131231865;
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
    public static final int btn_selector = 2131231942;
    /**
     * The buffett_ group fills one unbroken run from 2131231967 to 2131231975. The same holds for
     * dalravex_ from 2131232849 to 2131232871, and for the ifund_ block from 2131235107 onward.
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
    public static final int calendar = 2131232012;
    public static final int calendar_item_selected_label = 2131232013;
    public static final int default_scroll_handle_bottom = 2131232527;
    public static final int default_scroll_handle_left = 2131232528;
    public static final int default_scroll_handle_right = 2131232529;
    public static final int default_scroll_handle_top = 2131232530;
    public static final int design_bottom_navigation_item_background = 2131232557;
    public static final int design_fab_background = 2131232558;
    public static final int design_ic_visibility = 2131232559;
    public static final int design_ic_visibility_off = 2131232560;
    public static final int design_password_eye = 2131232561;
    public static final int design_snackbar_background = 2131232562;
    public static final int dalravex_bt_backapp = 2131232849;
    public static final int dalravex_bt_download = 2131232850;
    public static final int dalravex_bt_edit = 2131232851;
    public static final int dalravex_bt_finish = 2131232852;
    public static final int dalravex_bt_fullscreen = 2131232853;
    public static final int dalravex_bt_initial = 2131232854;
    public static final int dalravex_bt_left = 2131232855;
    public static final int dalravex_bt_right = 2131232856;
    public static final int dalravex_bt_rotate = 2131232857;
    public static final int dalravex_bt_takephoto = 2131232858;
    public static final int dalravex_inital_full_selector = 2131232859;
    public static final int dalravex_logo = 2131232860;
    public static final int dalravex_view_back = 2131232861;
    public static final int dalravex_view_flash = 2131232862;
    public static final int dalravex_view_flashon = 2131232863;
    public static final int dalravex_view_magnifier = 2131232864;
    public static final int dalravex_view_photo = 2131232865;
    public static final int dalravex_view_quadback = 2131232866;
    public static final int dalravex_view_quadflash = 2131232867;
    public static final int dalravex_view_quadflashon = 2131232868;
    public static final int dalravex_view_quadphoto = 2131232869;
    public static final int dalravex_view_scan_line = 2131232870;
    public static final int dalravex_view_tipsbackground = 2131232871;
    public static final int falcon_loading_bg = 2131232913;
    public static final int falcon_media_dialog_bg = 2131232914;
    public static final int flashbank = 2131233329;
    public static final int flashonbank = 2131233330;
    public static final int hxpatch_crash_tips_kaiping_logo = 2131233930;
    public static final int ic_loading = 2131234059;
    public static final int ic_mtrl_chip_checked_black = 2131234132;
    public static final int ic_mtrl_chip_checked_circle = 2131234133;
    public static final int ic_mtrl_chip_close_circle = 2131234134;
    public static final int icon_ascending = 2131234303;
    public static final int icon_calendar_more = 2131234316;
    public static final int icon_descending = 2131234400;
    public static final int icon_share_new = 2131234865;
    /**
     * From here the ifund_ entries run without gaps up to 2131235298 at the end of the class. That
     * is 192 consecutive indices, from entry 0x6523 to 0x65E2 under the 0x7F08 prefix.
     */
    public static final int ifund_01a2fc_2dp = 2131235107;
    public static final int ifund_24radius_ffffff = 2131235108;
    public static final int ifund_2f000000_radius_4 = 2131235109;
    public static final int ifund_4cfe5d4e_selector_normal = 2131235110;
    public static final int ifund_4d95ee_2dp_bg = 2131235111;
    public static final int ifund_80ff330a_selector_4 = 2131235112;
    public static final int ifund_account_add_account = 2131235113;
    public static final int ifund_account_card_progress_hight = 2131235114;
    public static final int ifund_account_card_progress_low = 2131235115;
    public static final int ifund_account_center_item_point = 2131235116;
    public static final int ifund_account_checkbox_normal_selector = 2131235117;
    public static final int ifund_account_content_hide = 2131235118;
    public static final int ifund_account_content_show = 2131235119;
    public static final int ifund_account_dialog_close = 2131235120;
    public static final int ifund_account_dialog_red_btn_normal = 2131235121;
    public static final int ifund_account_dialog_red_btn_pressed = 2131235122;
    public static final int ifund_account_drag_icon = 2131235123;
    public static final int ifund_account_edit_clear = 2131235124;
    public static final int ifund_account_fingerprint_lock = 2131235125;
    /**
     * Several drawables come as a day and a _night pair on adjacent IDs. Which one is drawn is
     * decided by code choosing between the two constants, not by any relation between their
     * values.
     */
    public static final int ifund_account_fingerprint_lock_night = 2131235126;
    public static final int ifund_account_fingerprint_unlock = 2131235127;
    public static final int ifund_account_fingerprint_unlock_night = 2131235128;
    public static final int ifund_account_gray_btn_normal = 2131235129;
    public static final int ifund_account_head = 2131235130;
    public static final int ifund_account_high_value_icon = 2131235131;
    public static final int ifund_account_icon_tick = 2131235132;
    public static final int ifund_account_icon_un_tick = 2131235133;
    public static final int ifund_account_item_selected = 2131235134;
    public static final int ifund_account_keep_login_click_img = 2131235135;
    public static final int ifund_account_keep_login_unclick = 2131235136;
    public static final int ifund_account_list_tip = 2131235137;
    public static final int ifund_account_login_btn = 2131235138;
    public static final int ifund_account_login_button_background = 2131235139;
    public static final int ifund_account_login_button_background_ing = 2131235140;
    public static final int ifund_account_login_image = 2131235141;
    public static final int ifund_account_login_normal = 2131235142;
    public static final int ifund_account_login_pressed = 2131235143;
    public static final int ifund_account_low_value_icon = 2131235144;
    public static final int ifund_account_manage = 2131235145;
    public static final int ifund_account_manage_bottom_tip = 2131235146;
    public static final int ifund_account_manage_top_tip = 2131235147;
    public static final int ifund_account_merge_link = 2131235148;
    public static final int ifund_account_no_selected = 2131235149;
    public static final int ifund_account_open_account_edit_bg = 2131235150;
    public static final int ifund_account_open_account_edit_bg_help = 2131235151;
    public static final int ifund_account_open_account_gray_item_help = 2131235152;
    public static final int ifund_account_open_account_resendcode_selecor = 2131235153;
    public static final int ifund_account_open_account_tip_img = 2131235154;
    public static final int ifund_account_password_hide = 2131235155;
    public static final int ifund_account_password_hide_night = 2131235156;
    public static final int ifund_account_password_icon = 2131235157;
    public static final int ifund_account_password_icon_night = 2131235158;
    public static final int ifund_account_password_show = 2131235159;
    public static final int ifund_account_password_show_night = 2131235160;
    public static final int ifund_account_password_switch = 2131235161;
    public static final int ifund_account_password_type = 2131235162;
    public static final int ifund_account_password_type_night = 2131235163;
    public static final int ifund_account_personal_info_check_dialog_bg = 2131235164;
    public static final int ifund_account_personal_info_check_item_bg = 2131235165;
    public static final int ifund_account_personal_info_complete = 2131235166;
    public static final int ifund_account_personal_info_safe_icon = 2131235167;
    public static final int ifund_account_phone_num_login_dialog_background = 2131235168;
    public static final int ifund_account_pick_up = 2131235169;
    public static final int ifund_account_pick_up_night = 2131235170;
    public static final int ifund_account_pop_close_normal = 2131235171;
    public static final int ifund_account_pop_close_pressed = 2131235172;
    public static final int ifund_account_popup_background = 2131235173;
    public static final int ifund_account_popup_background_night = 2131235174;
    public static final int ifund_account_popup_background_white = 2131235175;
    public static final int ifund_account_question_circle = 2131235176;
    public static final int ifund_account_red_btn_selector = 2131235177;
    public static final int ifund_account_register_btn = 2131235178;
    public static final int ifund_account_register_normal = 2131235179;
    public static final int ifund_account_register_pressed = 2131235180;
    public static final int ifund_account_selected = 2131235181;
    public static final int ifund_account_selector_checker = 2131235182;
    public static final int ifund_account_selector_content_select_icon = 2131235183;
    public static final int ifund_account_selector_large_btn = 2131235184;
    public static final int ifund_account_selector_large_btn_night = 2131235185;
    public static final int ifund_account_selector_list_item = 2131235186;
    public static final int ifund_account_selector_mini_btn = 2131235187;
    public static final int ifund_account_selector_popup_close = 2131235188;
    public static final int ifund_account_seletor_fingerprint_icon = 2131235189;
    public static final int ifund_account_seletor_fingerprint_icon_night = 2131235190;
    public static final int ifund_account_setting = 2131235191;
    public static final int ifund_account_setting_light = 2131235192;
    public static final int ifund_account_shape_account_item_normal = 2131235193;
    public static final int ifund_account_shape_account_item_pressed = 2131235194;
    public static final int ifund_account_shape_certificate_card = 2131235195;
    public static final int ifund_account_shape_editor_background = 2131235196;
    public static final int ifund_account_shape_editor_background_night = 2131235197;
    public static final int ifund_account_shape_large_normal = 2131235198;
    public static final int ifund_account_shape_large_normal_night = 2131235199;
    public static final int ifund_account_shape_large_pressed = 2131235200;
    public static final int ifund_account_shape_large_pressed_night = 2131235201;
    public static final int ifund_account_shape_mini_normal = 2131235202;
    public static final int ifund_account_shape_mini_pressed = 2131235203;
    public static final int ifund_account_shape_regist_tag = 2131235204;
    public static final int ifund_account_shape_regist_tag_night = 2131235205;
    public static final int ifund_account_spread_out = 2131235206;
    public static final int ifund_account_spread_out_night = 2131235207;
    public static final int ifund_account_ssl_notice_icon = 2131235208;
    public static final int ifund_account_ths_shape_mini = 2131235209;
    public static final int ifund_account_touch_bind = 2131235210;
    public static final int ifund_account_touch_bind_night = 2131235211;
    public static final int ifund_acount_wx_login_icon = 2131235212;
    public static final int ifund_ad_skip_bg = 2131235213;
    public static final int ifund_add_account_bottom_tip = 2131235214;
    public static final int ifund_add_account_top_tip = 2131235215;
    public static final int ifund_add_fund_operationl_content_bg = 2131235216;
    public static final int ifund_add_gray_icon = 2131235217;
    public static final int ifund_add_group_icon = 2131235218;
    public static final int ifund_add_icon = 2131235219;
    public static final int ifund_add_my_fund_icon = 2131235220;
    public static final int ifund_add_myfund_grey = 2131235221;
    public static final int ifund_address_select_dialog_background_white_radius_12 = 2131235222;
    public static final int ifund_ai_robot_cancel = 2131235223;
    public static final int ifund_ai_robot_message = 2131235224;
    public static final int ifund_ai_robot_unfold = 2131235225;
    public static final int ifund_answer_selected_bg = 2131235226;
    public static final int ifund_answer_unselected_bg = 2131235227;
    public static final int ifund_answer_unselected_bg_2 = 2131235228;
    public static final int ifund_app_download_bar_img = 2131235229;
    public static final int ifund_arraw_blue = 2131235230;
    public static final int ifund_arrow_blue_right_icon = 2131235231;
    public static final int ifund_arrow_down_999999 = 2131235232;
    public static final int ifund_arrow_down_gray = 2131235233;
    public static final int ifund_arrow_down_red = 2131235234;
    public static final int ifund_arrow_right = 2131235235;
    public static final int ifund_arrow_right_16_24 = 2131235236;
    public static final int ifund_arrow_up = 2131235237;
    public static final int ifund_arrow_up_fe5d4e = 2131235238;
    public static final int ifund_artificial_services = 2131235239;
    public static final int ifund_assets_classify_empty = 2131235240;
    public static final int ifund_assets_classify_label_blue = 2131235241;
    public static final int ifund_assets_classify_label_red = 2131235242;
    public static final int ifund_assets_classify_label_yellow = 2131235243;
    public static final int ifund_auto_change_to_wallet = 2131235244;
    public static final int ifund_average_cost = 2131235245;
    public static final int ifund_average_cost_help = 2131235246;
    public static final int ifund_back_black = 2131235247;
    public static final int ifund_back_to_last_step_icon = 2131235248;
    public static final int ifund_back_white = 2131235249;
    public static final int ifund_background_color_ffffff_radius_24 = 2131235250;
    public static final int ifund_background_color_ffffff_radius_top_12_bottom_0 = 2131235251;
    public static final int ifund_background_colorf6f6f6_radius16px = 2131235252;
    public static final int ifund_background_colorff330a_radius16px = 2131235253;
    public static final int ifund_balance_notice_pic = 2131235254;
    public static final int ifund_bank_card_recommend_tag = 2131235255;
    public static final int ifund_bank_icon = 2131235256;
    public static final int ifund_bank_transform_account_info_background = 2131235257;
    public static final int ifund_bank_transform_class = 2131235258;
    public static final int ifund_bank_transform_no_limitation = 2131235259;
    public static final int ifund_banner_item_gradient_bg = 2131235260;
    public static final int ifund_base_clear_edit = 2131235261;
    public static final int ifund_base_edit_dialog_input_background = 2131235262;
    public static final int ifund_base_ft_dialog_bg = 2131235263;
    public static final int ifund_base_ft_white_btn_normal = 2131235264;
    public static final int ifund_base_ifund_item_selector = 2131235265;
    public static final int ifund_base_ifund_normal_dialog_close = 2131235266;
    public static final int ifund_base_list_item_dialog_bg = 2131235267;
    public static final int ifund_base_scrollbar_vertical_thumb = 2131235268;
    public static final int ifund_base_scrollbar_vertical_track = 2131235269;
    public static final int ifund_base_selector_check_backgroud = 2131235270;
    public static final int ifund_base_selector_dark_button = 2131235271;
    public static final int ifund_base_shape_dark_button = 2131235272;
    public static final int ifund_base_shape_dark_button_disable = 2131235273;
    public static final int ifund_base_shape_dark_button_night = 2131235274;
    public static final int ifund_base_shape_light_button = 2131235275;
    public static final int ifund_base_shape_light_button_night = 2131235276;
    public static final int ifund_base_shape_normal_dialog_background = 2131235277;
    public static final int ifund_base_shape_normal_dialog_background_night = 2131235278;
    public static final int ifund_base_solid_income_dialog_bg = 2131235279;
    public static final int ifund_base_tabpager_indicator_selected = 2131235280;
    public static final int ifund_base_toast_bg = 2131235281;
    public static final int ifund_bg_08000000_radius_4 = 2131235282;
    public static final int ifund_bg_08000000_radius_4_night = 2131235283;
    public static final int ifund_bg_0a000000_radius_4 = 2131235284;
    public static final int ifund_bg_0a000000_radius_4_night = 2131235285;
    public static final int ifund_bg_0dff330a_radius_6_top = 2131235286;
    public static final int ifund_bg_14ff2436_29ff2436_radius_4 = 2131235287;
    public static final int ifund_bg_1aff330a_radius_2 = 2131235288;
    public static final int ifund_bg_1fff2436_00ff2436_radius_6_top = 2131235289;
    public static final int ifund_bg_50000000_radius_4 = 2131235290;
    public static final int ifund_bg_b2ffffff_radius_6 = 2131235291;
    public static final int ifund_bg_capital_manager_said_4 = 2131235292;
    public static final int ifund_bg_capital_manager_said_4_night = 2131235293;
    public static final int ifund_bg_capital_trend_manager = 2131235294;
    public static final int ifund_bg_capital_trend_manager_night = 2131235295;
    public static final int ifund_bg_d6d6d6_radius_4 = 2131235296;
    public static final int ifund_bg_f6f6f6_radius_2 = 2131235297;
    public static final int ifund_bg_f6f6f6_radius_4 = 2131235298;
}
