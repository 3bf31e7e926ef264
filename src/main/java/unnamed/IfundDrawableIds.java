/*
 * Declares a final holder of public static final int ids, one per drawable name, with no methods
 * and no state that changes. Each field is a compile-time constant, so a class that reads one has
 * the number copied into its own bytecode when it is compiled. A changed value reaches that class
 * only after it is recompiled too. Some runs are written in decimal and some in hexadecimal, but
 * they share one numbering: 2131235298 is followed by 0x7f0811e3, which is 2131235299. Read from
 * top to bottom the values only rise, so no two names hold the same id.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, and it declares only static constants, so nothing
 * here needs an instance. Because every initializer is a literal, each field can serve as a case
 * label in a switch over an int id. No value in the class comes near Integer.MAX_VALUE: the
 * largest, 0x7f082c24, is 2131242020, about 16.2 million below it. The hexadecimal literals
 * therefore stay positive and compare correctly against the decimal ones.
 */
public final class IfundDrawableIds {
    /**
     * The abc_ names take one unbroken run from 2131230841 to 2131230919, which is 79 ids for 79
     * names. In hexadecimal the first is 0x7f080079, because 2131230841 − 0x7f080000 (2131230720)
     * = 121 = 0x79. That subtraction from 2131230720 is how any decimal id in this class can be
     * matched against a hexadecimal one further down.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;
    public static final int abc_action_bar_item_background_material = 2131230842;
    public static final int abc_btn_borderless_material = 2131230843;
    public static final int abc_btn_check_material = 2131230844;
    public static final int abc_btn_check_material_anim = 2131230845;
    /**
     * The _000 and _015 suffixes are part of the name and are not offsets. The two ids sit side by
     * side, 2131230846 and 2131230847, so _015 is the _000 id plus one, not plus fifteen.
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
     * The same holds for _00001 and _00012, which are 2131230854 and 2131230855. Suffix digits
     * never show how far apart two ids are.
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
    public static final int abc_item_background_holo_dark = 2131230875;
    public static final int abc_item_background_holo_light = 2131230876;
    public static final int abc_list_divider_material = 2131230877;
    public static final int abc_list_divider_mtrl_alpha = 2131230878;
    public static final int abc_list_focused_holo = 2131230879;
    public static final int abc_list_longpressed_holo = 2131230880;
    public static final int abc_list_pressed_holo_dark = 2131230881;
    public static final int abc_list_pressed_holo_light = 2131230882;
    /**
     * Where a dark and a light name differ only in that last word, the dark one comes first and
     * the light one is exactly one higher, as with 2131230883 and 2131230884. That follows from
     * the names being sorted as text, since "dark" comes before "light".
     */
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
     * The _000 and _005 frames again sit one apart, 2131230895 and 2131230896. An id for a later
     * frame cannot be worked out by adding the frame number to the first one.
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
     * After 2131230919 the numbering jumps to 2131231064, a step of 145. The difference between
     * two ids therefore says nothing about how many names lie between them in this class.
     */
    public static final int abc_vector_test = 2131230919;
    /**
     * 2131231064 is 0x7f080158, because 2131231064 − 2131230720 = 344 = 0x158.
     */
    public static final int arrow_head = 2131231064;
    /**
     * The hide and show names differ only in one word and sit one apart, 2131231122 and
     * 2131231123, with hide first because the names sort as text.
     */
    public static final int avd_hide_password = 2131231122;
    public static final int avd_show_password = 2131231123;
    /**
     * backbank, flashbank, flashonbank and photobank share a name ending but not a range. They are
     * 2131231127, 2131233329, 2131233330 and 0x7f0821b0 (2131239344), so none of them can be found
     * from another by adding a fixed amount.
     */
    public static final int backbank = 2131231127;
    public static final int bg_loading_dialog = 2131231472;
    /**
     * The btn_ names do not form one run. The ids go 2131231865, then 2131231882 to 2131231885,
     * 2131231888, 2131231894 and 2131231895, 2131231923 to 2131231926, 2131231930 and 2131231942.
     * Any code that walks btn_ ids by adding one would reach values that no name here holds.
     */
    public static final int btn_bg = 2131231865;
    /**
     * The four checkbox ids run 2131231882 to 2131231885. The order is checked,
     * checked_to_unchecked, unchecked, unchecked_to_checked, so each state is followed by its own
     * transition.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231882;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;
    public static final int btn_checkbox_unchecked_mtrl = 2131231884;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;
    public static final int btn_clear_console_log_bg = 2131231888;
    public static final int btn_dev_tools_entrance_bg = 2131231894;
    public static final int btn_dev_tools_js_engine_bg = 2131231895;
    /**
     * The radio ids repeat that layout one run later, 2131231923 to 2131231926: off, off_to_on,
     * on, on_to_off.
     */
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
    /**
     * Several buffett_ names end the same way as ifund_ names yet hold different ids.
     * ifund_circle_textview is 0x7f081299 (2131235481), not 2131231967. ifund_error_ocr_night is
     * 2131235711, not 2131231968. ifund_ic_check_white is 2131236284, and ifund_va_capture_camera
     * is 0x7f081b9f (2131237791). Changing only the prefix of a name therefore selects a different
     * drawable id.
     */
    public static final int buffett_error_ocr_night = 2131231968;
    public static final int buffett_forward_down = 2131231969;
    public static final int buffett_forward_up = 2131231970;
    public static final int buffett_ic_check_white = 2131231971;
    public static final int buffett_icon_back = 2131231972;
    /**
     * buffett_titlebar_back_normal_img is 2131231973, while ifund_titlebar_back_normal_img is
     * 0x7f081b4e, which is 2131237710. The same holds for buffett_yidong_recorder_forward at
     * 2131231975 against ifund_yidong_recorder_forward at 0x7f081be2 (2131237858).
     */
    public static final int buffett_titlebar_back_normal_img = 2131231973;
    public static final int buffett_va_capture_camera = 2131231974;
    public static final int buffett_yidong_recorder_forward = 2131231975;
    /**
     * The two calendar names are adjacent, 2131232012 and 2131232013. The ifund_calendar_ and
     * ifund_earning_calendar_ names are far away in the 0x7f0812xx and 0x7f0813xx range.
     */
    public static final int calendar = 2131232012;
    public static final int calendar_item_selected_label = 2131232013;
    /**
     * The four scroll handle ids run 2131232527 to 2131232530 in the order bottom, left, right,
     * top. That is text order, not an order going round the sides, so a side cannot be turned into
     * an id by counting from a starting side.
     */
    public static final int default_scroll_handle_bottom = 2131232527;
    public static final int default_scroll_handle_left = 2131232528;
    public static final int default_scroll_handle_right = 2131232529;
    public static final int default_scroll_handle_top = 2131232530;
    /**
     * The design_ names fill 2131232557 to 2131232562, six ids for six names with no break.
     */
    public static final int design_bottom_navigation_item_background = 2131232557;
    public static final int design_fab_background = 2131232558;
    public static final int design_ic_visibility = 2131232559;
    public static final int design_ic_visibility_off = 2131232560;
    public static final int design_password_eye = 2131232561;
    public static final int design_snackbar_background = 2131232562;
    /**
     * dalravex_ names come after design_ here even though "dal" sorts before "des" as text. The
     * declaration order follows the ids, not the names, at this point: 2131232562 is followed by
     * 2131232849, a jump of 287.
     */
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
    /**
     * Each plain name is followed by its "on" form at one higher: view_flash 2131232862 and
     * view_flashon 2131232863, then view_quadflash 2131232867 and view_quadflashon 2131232868.
     */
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
    /**
     * The two falcon_ ids are adjacent, 2131232913 and 2131232914. The next value, flashbank at
     * 2131233329, follows a jump of 415.
     */
    public static final int falcon_loading_bg = 2131232913;
    public static final int falcon_media_dialog_bg = 2131232914;
    public static final int flashbank = 2131233329;
    public static final int flashonbank = 2131233330;
    /**
     * This single hxpatch_ id, 2131233930, stands alone between jumps on both sides: it is 600
     * above flashonbank and 129 below ic_loading.
     */
    public static final int hxpatch_crash_tips_kaiping_logo = 2131233930;
    /**
     * ic_loading is 2131234059, and the three ic_mtrl_chip_ names follow as the run 2131234132 to
     * 2131234134, ordered checked_black, checked_circle, close_circle.
     */
    public static final int ic_loading = 2131234059;
    public static final int ic_mtrl_chip_checked_black = 2131234132;
    public static final int ic_mtrl_chip_checked_circle = 2131234133;
    public static final int ic_mtrl_chip_close_circle = 2131234134;
    /**
     * icon_ascending (2131234303) and icon_descending (2131234400) are 97 apart, with
     * icon_calendar_more between them. Code that toggles between them must name both constants,
     * not add an offset. The ifund_order_asc and ifund_order_desc pair, by contrast, are adjacent
     * at 2131236915 and 2131236916.
     */
    public static final int icon_ascending = 2131234303;
    public static final int icon_calendar_more = 2131234316;
    public static final int icon_descending = 2131234400;
    public static final int icon_share_new = 2131234865;
    /**
     * From here the ifund_ names fill 0x7f081123 (2131235107) up to 0x7f081bf0 (2131237872), 2766
     * values in all. 2762 names hold them. The four values not used by any name are 0x7f0812dd,
     * 0x7f0812de, 0x7f0812e3 and 0x7f0812e4, so the run is broken in just those two places.
     */
    public static final int ifund_01a2fc_2dp = 2131235107;
    public static final int ifund_24radius_ffffff = 2131235108;
    public static final int ifund_2f000000_radius_4 = 2131235109;
    public static final int ifund_4cfe5d4e_selector_normal = 2131235110;
    public static final int ifund_4d95ee_2dp_bg = 2131235111;
    public static final int ifund_80ff330a_selector_4 = 2131235112;
    /**
     * The ifund_account_ names run from 2131235113 to ifund_account_touch_bind_night at
     * 2131235211, 99 ids with no break. ifund_acount_wx_login_icon, spelled as it stands, follows
     * at 2131235212 because "acount" sorts after "account".
     */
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
    /**
     * Each lock or unlock name is followed by its _night name at one higher. lock is 2131235125,
     * lock_night 2131235126, unlock 2131235127 and unlock_night 2131235128.
     */
    public static final int ifund_account_fingerprint_lock = 2131235125;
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
    /**
     * The password hide, icon and show names each sit just before their _night form, at
     * 2131235155/156, 157/158 and 159/160. password_switch at 2131235161 has no _night form, and
     * password_type with its _night follow at 2131235162/163.
     */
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
    /**
     * The pop close pair has normal at 2131235171 and pressed at 2131235172, in text order.
     */
    public static final int ifund_account_pop_close_normal = 2131235171;
    public static final int ifund_account_pop_close_pressed = 2131235172;
    /**
     * popup_background_night is the plain id plus one (2131235173 to 2131235174), but
     * popup_background_white is plus two (2131235175). The step of one to a _night name holds only
     * when no other name sorts between them.
     */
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
    /**
     * selector_large_btn and its _night form are adjacent at 2131235184 and 2131235185.
     * selector_mini_btn at 2131235187 has no _night form.
     */
    public static final int ifund_account_selector_large_btn = 2131235184;
    public static final int ifund_account_selector_large_btn_night = 2131235185;
    public static final int ifund_account_selector_list_item = 2131235186;
    public static final int ifund_account_selector_mini_btn = 2131235187;
    public static final int ifund_account_selector_popup_close = 2131235188;
    public static final int ifund_account_seletor_fingerprint_icon = 2131235189;
    public static final int ifund_account_seletor_fingerprint_icon_night = 2131235190;
    public static final int ifund_account_setting = 2131235191;
    public static final int ifund_account_setting_light = 2131235192;
    /**
     * In the shape_large_ names, normal is 2131235198, normal_night 2131235199, pressed 2131235200
     * and pressed_night 2131235201. Because each state carries its own _night form directly after
     * it, pressed is normal plus two here, not plus one.
     */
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
    /**
     * shape_regist_tag and spread_out each have a _night form at one higher: 2131235204/205 and
     * 2131235206/207. touch_bind repeats this at 2131235210/211.
     */
    public static final int ifund_account_shape_regist_tag_night = 2131235205;
    public static final int ifund_account_spread_out = 2131235206;
    public static final int ifund_account_spread_out_night = 2131235207;
    public static final int ifund_account_ssl_notice_icon = 2131235208;
    public static final int ifund_account_ths_shape_mini = 2131235209;
    public static final int ifund_account_touch_bind = 2131235210;
    public static final int ifund_account_touch_bind_night = 2131235211;
    public static final int ifund_acount_wx_login_icon = 2131235212;
    /**
     * ifund_ad_skip_bg (2131235213) starts the ifund_a… names that follow the account block,
     * running to ifund_auto_change_to_wallet at 2131235244 without a break.
     */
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
    /**
     * The arrow names sort by their full text, so down_999999, down_gray and down_red come at
     * 2131235232 to 2131235234. right and right_16_24 take 2131235235 and 2131235236, and up and
     * up_fe5d4e take 2131235237 and 2131235238.
     */
    public static final int ifund_arrow_down_999999 = 2131235232;
    public static final int ifund_arrow_down_gray = 2131235233;
    public static final int ifund_arrow_down_red = 2131235234;
    public static final int ifund_arrow_right = 2131235235;
    public static final int ifund_arrow_right_16_24 = 2131235236;
    public static final int ifund_arrow_up = 2131235237;
    public static final int ifund_arrow_up_fe5d4e = 2131235238;
    public static final int ifund_artificial_services = 2131235239;
    /**
     * assets_classify_empty is 2131235240, and the three label colours take 2131235241 to
     * 2131235243 in the order blue, red, yellow.
     */
    public static final int ifund_assets_classify_empty = 2131235240;
    public static final int ifund_assets_classify_label_blue = 2131235241;
    public static final int ifund_assets_classify_label_red = 2131235242;
    public static final int ifund_assets_classify_label_yellow = 2131235243;
    public static final int ifund_auto_change_to_wallet = 2131235244;
    /**
     * average_cost and average_cost_help are adjacent, 2131235245 and 2131235246.
     */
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
    /**
     * The bank_transform_ names run 2131235257 to 2131235259. Related names elsewhere, such as
     * ifund_finish_bank_transform_item at 2131235777 and ifund_goto_bank_app_transform_item at
     * 2131236179, are far apart because names sort by their first differing word.
     */
    public static final int ifund_bank_icon = 2131235256;
    public static final int ifund_bank_transform_account_info_background = 2131235257;
    public static final int ifund_bank_transform_class = 2131235258;
    public static final int ifund_bank_transform_no_limitation = 2131235259;
    public static final int ifund_banner_item_gradient_bg = 2131235260;
    /**
     * The ifund_base_ names fill 2131235261 to 2131235281, 21 ids. The dark_button and
     * light_button shapes keep the pattern of a name followed by its _night form.
     */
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
    /**
     * For ifund_bg_ colour shapes, each radius_4 name is followed by its _night form: 08000000 at
     * 2131235282/283 and 0a000000 at 2131235284/285.
     */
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
    /**
     * capital_manager_said_4 pairs with its _night form at 2131235292/293, and
     * capital_trend_manager with its _night form at 2131235294/295.
     */
    public static final int ifund_bg_capital_manager_said_4_night = 2131235293;
    public static final int ifund_bg_capital_trend_manager = 2131235294;
    public static final int ifund_bg_capital_trend_manager_night = 2131235295;
    public static final int ifund_bg_d6d6d6_radius_4 = 2131235296;
    public static final int ifund_bg_f6f6f6_radius_2 = 2131235297;
    /**
     * This is the last decimal literal of the run: 2131235298, which is 0x7f0811e2. The next
     * constant is written 0x7f0811e3, which equals 2131235299. The change of literal style does
     * not change the numbering.
     */
    public static final int ifund_bg_f6f6f6_radius_4 = 2131235298;

// Resource ids for drawable assets.
// Declares the ids for the ifund drawables from ifund_bg_ff0f0f0_radius_6_bottom through ifund_earnings_detail_page_card_bg.
    public static final int ifund_bg_ff0f0f0_radius_6_bottom = 0x7f0811e3;

    /**
     * 0x7f0811e4 is 2131235300. Within the hexadecimal part each numbered name is one above the
     * one before it, except at the two skips near ifund_default_avatar and
     * ifund_default_page_button_bg.
     */
    public static final int ifund_bg_ff2436_radius_4 = 0x7f0811e4;

    public static final int ifund_bg_ff330a_radius_4 = 0x7f0811e5;

    public static final int ifund_bg_ff3b3b3b_radius_6 = 0x7f0811e6;

    public static final int ifund_bg_ff8000_radius_4 = 0x7f0811e7;

    public static final int ifund_bg_ffc8bd_radius_4 = 0x7f0811e8;

    public static final int ifund_bg_ffeeeb_radius_4 = 0x7f0811e9;

    public static final int ifund_bg_fffafafa_radius_4 = 0x7f0811ea;

    public static final int ifund_bg_fffafafa_size_40_circle = 0x7f0811eb;

    public static final int ifund_bg_ffffddd6_radius_4 = 0x7f0811ec;

    public static final int ifund_bg_fffff9f4_size_48_circle = 0x7f0811ed;

    public static final int ifund_bg_ffffffff_radius_2_border_0_5 = 0x7f0811ee;

    /**
     * The ffffffff_radius_6 shapes run plain, _bottom, _top at 0x7f0811ef to 0x7f0811f1, with
     * radius_8 after at 0x7f0811f2. The words after the colour sort as text, so bottom comes
     * before top.
     */
    public static final int ifund_bg_ffffffff_radius_6 = 0x7f0811ef;

    public static final int ifund_bg_ffffffff_radius_6_bottom = 0x7f0811f0;

    public static final int ifund_bg_ffffffff_radius_6_top = 0x7f0811f1;

    public static final int ifund_bg_ffffffff_radius_8 = 0x7f0811f2;

    public static final int ifund_bg_filter_date = 0x7f0811f3;

    public static final int ifund_bg_filtrate_more = 0x7f0811f4;

    public static final int ifund_bg_fm_1aff2436_4_raduis = 0x7f0811f5;

    /**
     * Each bg_fm_ shape that has a _night form is followed by it directly. 99000000_2 is
     * 0x7f0811f6/f7, 99c76300_2 is f8/f9, and f5_ff_6 is fa/fb. fa_ff_4 is fc/fd, ffffffff_4 is
     * fe/ff, and find_chance_card_gradient is 0x7f081200/201.
     */
    public static final int ifund_bg_fm_99000000_2_raduis = 0x7f0811f6;

    public static final int ifund_bg_fm_99000000_2_raduis_night = 0x7f0811f7;

    public static final int ifund_bg_fm_99c76300_2_raduis = 0x7f0811f8;

    public static final int ifund_bg_fm_99c76300_2_raduis_night = 0x7f0811f9;

    public static final int ifund_bg_fm_f5_ff_6_raduis_gradient = 0x7f0811fa;

    public static final int ifund_bg_fm_f5_ff_6_raduis_gradient_night = 0x7f0811fb;

    public static final int ifund_bg_fm_fa_ff_4_raduis_gradient = 0x7f0811fc;

    public static final int ifund_bg_fm_fa_ff_4_raduis_gradient_night = 0x7f0811fd;

    public static final int ifund_bg_fm_ffffffff_4_raduis = 0x7f0811fe;

    public static final int ifund_bg_fm_ffffffff_4_raduis_night = 0x7f0811ff;

    public static final int ifund_bg_fm_find_chance_card_gradient = 0x7f081200;

    public static final int ifund_bg_fm_find_chance_card_gradient_night = 0x7f081201;

    public static final int ifund_bg_home_module_redpacket = 0x7f081202;

    /**
     * The pattern of a name followed by its _night form breaks here. bg_insurance_product is
     * 0x7f081205 but bg_insurance_product_night is 0x7f08120b, six higher, because button, image
     * and item names sort between them. Only bg_insurance itself has its _night form at one higher
     * (0x7f081203/204).
     */
    public static final int ifund_bg_insurance = 0x7f081203;

    public static final int ifund_bg_insurance_night = 0x7f081204;

    public static final int ifund_bg_insurance_product = 0x7f081205;

    public static final int ifund_bg_insurance_product_button = 0x7f081206;

    public static final int ifund_bg_insurance_product_button_night = 0x7f081207;

    public static final int ifund_bg_insurance_product_image = 0x7f081208;

    public static final int ifund_bg_insurance_product_item = 0x7f081209;

    public static final int ifund_bg_insurance_product_item_night = 0x7f08120a;

    public static final int ifund_bg_insurance_product_night = 0x7f08120b;

    public static final int ifund_bg_invest_chance_subscript = 0x7f08120c;

    public static final int ifund_bg_invest_chance_subscript_night = 0x7f08120d;

    public static final int ifund_bg_line_88a87000 = 0x7f08120e;

    public static final int ifund_bg_manage_ffffffffff_radius_4 = 0x7f08120f;

    public static final int ifund_bg_manage_ffffffffff_radius_4_night = 0x7f081210;

    /**
     * bg_manage_market is 0x7f081211 and its _night form is 0x7f081214, three higher, because
     * market_fund_hold and market_fund_hold_night sit at 0x7f081212/213. Name pairs in this class
     * must be looked up by name, not by adding one.
     */
    public static final int ifund_bg_manage_market = 0x7f081211;

    public static final int ifund_bg_manage_market_fund_hold = 0x7f081212;

    public static final int ifund_bg_manage_market_fund_hold_night = 0x7f081213;

    public static final int ifund_bg_manage_market_night = 0x7f081214;

    public static final int ifund_bg_manage_market_opportunity_zone_bg = 0x7f081215;

    public static final int ifund_bg_manage_market_risk_zone_bg = 0x7f081216;

    public static final int ifund_bg_manage_market_transparent = 0x7f081217;

    /**
     * The manage_module shapes alternate plain and _night: 6_ff at 0x7f081218/219 and ff at
     * 0x7f08121a/21b. manage_property and manage_property_parent follow the same way at 0x7f08121c
     * to 0x7f08121f.
     */
    public static final int ifund_bg_manage_module_6_ff = 0x7f081218;

    public static final int ifund_bg_manage_module_6_ff_night = 0x7f081219;

    public static final int ifund_bg_manage_module_ff = 0x7f08121a;

    public static final int ifund_bg_manage_module_ff_night = 0x7f08121b;

    public static final int ifund_bg_manage_property = 0x7f08121c;

    public static final int ifund_bg_manage_property_night = 0x7f08121d;

    public static final int ifund_bg_manage_property_parent = 0x7f08121e;

    public static final int ifund_bg_manage_property_parent_night = 0x7f08121f;

    public static final int ifund_bg_redeem_to_wallet = 0x7f081220;

    public static final int ifund_bg_redemption_dialog = 0x7f081221;

    public static final int ifund_bg_redpacket_btn = 0x7f081222;

    public static final int ifund_bg_selector = 0x7f081223;

    /**
     * The bg_smart_ names take 0x7f081224 to 0x7f08122a. Each _ban form follows its base name, as
     * item_list 0x7f081225 with item_list_ban 0x7f081226, and item_select 0x7f081227 with
     * item_select_ban 0x7f081228.
     */
    public static final int ifund_bg_smart_detail = 0x7f081224;

    public static final int ifund_bg_smart_item_list = 0x7f081225;

    public static final int ifund_bg_smart_item_list_ban = 0x7f081226;

    public static final int ifund_bg_smart_item_select = 0x7f081227;

    public static final int ifund_bg_smart_item_select_ban = 0x7f081228;

    public static final int ifund_bg_smart_item_unselect = 0x7f081229;

    public static final int ifund_bg_smart_strategy_remind = 0x7f08122a;

    public static final int ifund_bg_special_list = 0x7f08122b;

    public static final int ifund_bg_special_list_night = 0x7f08122c;

    /**
     * The trade_date shapes come in three triples of select, selected, unselected. left is
     * 0x7f08122d to 0x7f08122f, right 0x7f081230 to 0x7f081232, and show 0x7f081233 to 0x7f081235.
     * So a right id is its left id plus 3 and a show id is left plus 6, a layout that comes only
     * from text order.
     */
    public static final int ifund_bg_trade_date_left_select = 0x7f08122d;

    public static final int ifund_bg_trade_date_left_selected = 0x7f08122e;

    public static final int ifund_bg_trade_date_left_unselected = 0x7f08122f;

    public static final int ifund_bg_trade_date_right_select = 0x7f081230;

    public static final int ifund_bg_trade_date_right_selected = 0x7f081231;

    public static final int ifund_bg_trade_date_right_unselected = 0x7f081232;

    public static final int ifund_bg_trade_date_show_select = 0x7f081233;

    public static final int ifund_bg_trade_date_show_selected = 0x7f081234;

    public static final int ifund_bg_trade_date_show_unselected = 0x7f081235;

    /**
     * The big_in_ names run 0x7f081236 to 0x7f08123d: fail big and small, help, the detail button,
     * hint, success big and small, and waiting. The sizes sort big before small.
     */
    public static final int ifund_big_in_fail_big_icon = 0x7f081236;

    public static final int ifund_big_in_fail_small_icon = 0x7f081237;

    public static final int ifund_big_in_help_icon = 0x7f081238;

    public static final int ifund_big_in_hint_fragment_jump_to_detail_btn_gb = 0x7f081239;

    public static final int ifund_big_in_hint_icon = 0x7f08123a;

    public static final int ifund_big_in_success_big_icon = 0x7f08123b;

    public static final int ifund_big_in_success_small_icon = 0x7f08123c;

    public static final int ifund_big_in_waiting_icon = 0x7f08123d;

    public static final int ifund_bind_card_finish = 0x7f08123e;

    public static final int ifund_bind_card_wait = 0x7f08123f;

    /**
     * The bonds_ names take 0x7f081240 to 0x7f081245. hide_golden and hide_grey come first, then
     * the two bottom shadow icons, and then show_golden and show_grey, so show is not hide plus
     * one.
     */
    public static final int ifund_bonds_hide_golden = 0x7f081240;

    public static final int ifund_bonds_hide_grey = 0x7f081241;

    public static final int ifund_bonds_icon_bottom_shadow_high_value = 0x7f081242;

    public static final int ifund_bonds_icon_bottom_shadow_low_value = 0x7f081243;

    public static final int ifund_bonds_show_golden = 0x7f081244;

    public static final int ifund_bonds_show_grey = 0x7f081245;

    public static final int ifund_border_background_bg = 0x7f081246;

    public static final int ifund_bottom_bg_ffffffff_radius_6 = 0x7f081247;

    public static final int ifund_bottom_button_style = 0x7f081248;

    /**
     * The bouns tip names run normal, press, selector at 0x7f081249 to 0x7f08124b. Here the
     * selector comes last, while in the arrow_up and other runs the words fall in whatever order
     * the text gives.
     */
    public static final int ifund_bouns_tip_moreinfo_normal = 0x7f081249;

    public static final int ifund_bouns_tip_moreinfo_press = 0x7f08124a;

    public static final int ifund_bouns_tip_moreinfo_selector = 0x7f08124b;

    public static final int ifund_breakfast = 0x7f08124c;

    public static final int ifund_broadcast_bg = 0x7f08124d;

    public static final int ifund_browser_arrow_up = 0x7f08124e;

    public static final int ifund_browser_discuss_edit_bg = 0x7f08124f;

    public static final int ifund_browser_news_text_item_top_selector = 0x7f081250;

    public static final int ifund_browser_personal_center_bottom_corner = 0x7f081251;

    public static final int ifund_browser_personal_center_corner = 0x7f081252;

    public static final int ifund_browser_personal_center_top_corner = 0x7f081253;

    public static final int ifund_browser_text_item_bottom_selector = 0x7f081254;

    /**
     * The title bar icons that have a _white form sit just before it. close_icon is
     * 0x7f081257/258, more_icon 0x7f08125b/25c, and refresh_icon 0x7f08125d/25e. search_icon_black
     * and search_icon_white are 0x7f08125f/260.
     */
    public static final int ifund_browser_title_bar_back_gray_icon = 0x7f081255;

    public static final int ifund_browser_title_bar_back_white_icon = 0x7f081256;

    public static final int ifund_browser_title_bar_close_icon = 0x7f081257;

    public static final int ifund_browser_title_bar_close_icon_white = 0x7f081258;

    public static final int ifund_browser_title_bar_font_size_icon = 0x7f081259;

    public static final int ifund_browser_title_bar_help_icon = 0x7f08125a;

    public static final int ifund_browser_title_bar_more_icon = 0x7f08125b;

    public static final int ifund_browser_title_bar_more_icon_white = 0x7f08125c;

    public static final int ifund_browser_title_bar_refresh_icon = 0x7f08125d;

    public static final int ifund_browser_title_bar_refresh_icon_white = 0x7f08125e;

    public static final int ifund_browser_title_bar_search_icon_black = 0x7f08125f;

    public static final int ifund_browser_title_bar_search_icon_white = 0x7f081260;

    public static final int ifund_browser_title_bar_share_icon = 0x7f081261;

    /**
     * The btn_ colour shapes run 0x7f081262 to 0x7f081269. Names spelled radios and radius stand
     * as written, so ff2436_radius_4 (0x7f081264) and ff330a_radios_4 (0x7f081266) are separate
     * constants.
     */
    public static final int ifund_btn_gray_f6f6f6_radios_8 = 0x7f081262;

    public static final int ifund_btn_red_47ff330a_radios_4 = 0x7f081263;

    public static final int ifund_btn_red_ff2436_radius_4 = 0x7f081264;

    public static final int ifund_btn_red_ff2436_radius_8 = 0x7f081265;

    public static final int ifund_btn_red_ff330a_radios_4 = 0x7f081266;

    public static final int ifund_btn_red_ff330a_radios_8 = 0x7f081267;

    public static final int ifund_btn_red_ffffddd6_radios_4 = 0x7f081268;

    public static final int ifund_btn_red_round_bg = 0x7f081269;

    public static final int ifund_bubble_close = 0x7f08126a;

    public static final int ifund_buled_arrow_bottom = 0x7f08126b;

    public static final int ifund_buled_arrow_right = 0x7f08126c;

    public static final int ifund_buttom_gradual_change = 0x7f08126d;

    public static final int ifund_button_selector = 0x7f08126e;

    public static final int ifund_buy_detail_purse = 0x7f08126f;

    public static final int ifund_buy_icon = 0x7f081270;

    /**
     * The buy red and voucher names sit at 0x7f081271 to 0x7f081275: red_can_not_use_due_soon,
     * red_due_soon, red_right_bottom, voucher_due_soon and voucher_right_bottom. voucher_due_soon
     * is therefore red_due_soon plus 2.
     */
    public static final int ifund_buy_red_can_not_use_due_soon = 0x7f081271;

    public static final int ifund_buy_red_due_soon = 0x7f081272;

    public static final int ifund_buy_red_right_bottom = 0x7f081273;

    public static final int ifund_buy_voucher_due_soon = 0x7f081274;

    public static final int ifund_buy_voucher_right_bottom = 0x7f081275;

    /**
     * The nine ifund_calendar_ names fill 0x7f081276 to 0x7f08127e. The nine
     * ifund_earning_calendar_ names with the same endings fill 0x7f08132c to 0x7f081334, so each
     * is its ifund_calendar_ match plus 0xb6 (182). For example, type_change_background goes from
     * 0x7f08127e to 0x7f081334. This fixed offset comes from where the names fall and is not a
     * rule any value must keep.
     */
    public static final int ifund_calendar_finish_button_clickable = 0x7f081276;

    public static final int ifund_calendar_finish_button_non_clickable = 0x7f081277;

    public static final int ifund_calendar_item_click = 0x7f081278;

    public static final int ifund_calendar_item_mid = 0x7f081279;

    public static final int ifund_calendar_range_change_click = 0x7f08127a;

    public static final int ifund_calendar_recent_button_click = 0x7f08127b;

    public static final int ifund_calendar_recent_button_default = 0x7f08127c;

    public static final int ifund_calendar_shape = 0x7f08127d;

    public static final int ifund_calendar_type_change_background = 0x7f08127e;

    /**
     * The cancel names run black, float_icon, img, white at 0x7f08127f to 0x7f081282. black and
     * white are three apart, not one.
     */
    public static final int ifund_cancel_black = 0x7f08127f;

    public static final int ifund_cancel_float_icon = 0x7f081280;

    public static final int ifund_cancel_img = 0x7f081281;

    public static final int ifund_cancel_white = 0x7f081282;

    public static final int ifund_canve_more = 0x7f081283;

    public static final int ifund_capital_manage_icon = 0x7f081284;

    /**
     * capital_manage_them_bg and its _night form are adjacent, 0x7f081285 and 0x7f081286, spelled
     * as they stand.
     */
    public static final int ifund_capital_manage_them_bg = 0x7f081285;

    public static final int ifund_capital_manage_them_bg_night = 0x7f081286;

    public static final int ifund_caret_down = 0x7f081287;

    public static final int ifund_cbas_float_bottom_view_background = 0x7f081288;

    public static final int ifund_cbas_float_view_background = 0x7f081289;

    public static final int ifund_cccccc_4px_radius = 0x7f08128a;

    public static final int ifund_cftx_icon = 0x7f08128b;

    /**
     * The change_2_new_style icons 1 to 3 are 0x7f08128c to 0x7f08128e. Icon n is 0x7f08128b + n,
     * for example n = 3 gives 0x7f08128e. The suffix here has one digit only, so text order and
     * number order agree.
     */
    public static final int ifund_change_2_new_style_icon_1 = 0x7f08128c;

    public static final int ifund_change_2_new_style_icon_2 = 0x7f08128d;

    public static final int ifund_change_2_new_style_icon_3 = 0x7f08128e;

    public static final int ifund_checked_mark = 0x7f08128f;

    public static final int ifund_checked_redemption = 0x7f081290;

    public static final int ifund_choose = 0x7f081291;

    public static final int ifund_circle = 0x7f081292;

    /**
     * The circle_ shapes take 0x7f081293 to 0x7f081299. ifund_circle_textview at 0x7f081299
     * (2131235481) differs from buffett_circle_textview at 2131231967 even though the names end
     * the same.
     */
    public static final int ifund_circle_3_ffeeeb = 0x7f081293;

    public static final int ifund_circle_ai_robot_bg = 0x7f081294;

    public static final int ifund_circle_bg_fafafa = 0x7f081295;

    public static final int ifund_circle_stroke_14ffffff_bg = 0x7f081296;

    public static final int ifund_circle_stroke_17000000_bg = 0x7f081297;

    public static final int ifund_circle_stroke_fac289_bg = 0x7f081298;

    public static final int ifund_circle_textview = 0x7f081299;

    public static final int ifund_city_item = 0x7f08129a;

    public static final int ifund_city_picker_bottom_shape = 0x7f08129b;

    public static final int ifund_city_picker_top_shape = 0x7f08129c;

    /**
     * The four classify_fund backgrounds are di_gu, gao_gu, jing_zhi_gu_suan and zhong_cang, at
     * 0x7f08129d to 0x7f0812a0, in text order.
     */
    public static final int ifund_classify_fund_di_gu_bg = 0x7f08129d;

    public static final int ifund_classify_fund_gao_gu_bg = 0x7f08129e;

    public static final int ifund_classify_fund_jing_zhi_gu_suan_bg = 0x7f08129f;

    public static final int ifund_classify_fund_zhong_cang_bg = 0x7f0812a0;

    public static final int ifund_classify_head_down_icon = 0x7f0812a1;

    public static final int ifund_classify_head_up_icon = 0x7f0812a2;

    public static final int ifund_classify_hint_layout_right_arrow_icon = 0x7f0812a3;

    public static final int ifund_clear_input = 0x7f0812a4;

    public static final int ifund_clear_message = 0x7f0812a5;

    public static final int ifund_close_dialog = 0x7f0812a6;

    public static final int ifund_close_fund_manager_popupwindow = 0x7f0812a7;

    public static final int ifund_close_gray = 0x7f0812a8;

    public static final int ifund_close_round = 0x7f0812a9;

    /**
     * The code_input shapes are 0x7f0812ab and 0x7f0812ac, placed just before coffee at 0x7f0812ad
     * because "cod" sorts before "cof".
     */
    public static final int ifund_clzh = 0x7f0812aa;

    public static final int ifund_code_input_bg = 0x7f0812ab;

    public static final int ifund_code_input_ths_bind_bg = 0x7f0812ac;

    public static final int ifund_coffee = 0x7f0812ad;

    public static final int ifund_comment_dialog_textview_bgd = 0x7f0812ae;

    /**
     * The comment_share_ names fill 0x7f0812af to 0x7f0812b4, six ids: background, bottom_logo,
     * divider, quota, stock_bg, top_title.
     */
    public static final int ifund_comment_share_background = 0x7f0812af;

    public static final int ifund_comment_share_bottom_logo = 0x7f0812b0;

    public static final int ifund_comment_share_divider = 0x7f0812b1;

    public static final int ifund_comment_share_quota = 0x7f0812b2;

    public static final int ifund_comment_share_stock_bg = 0x7f0812b3;

    public static final int ifund_comment_share_top_title = 0x7f0812b4;

    public static final int ifund_comment_top_imgae = 0x7f0812b5;

    public static final int ifund_common_problem = 0x7f0812b6;

    /**
     * common_selection is 0x7f0812b7, with its check form at b8 and uncheck form at b9, so uncheck
     * is check plus one.
     */
    public static final int ifund_common_selection = 0x7f0812b7;

    public static final int ifund_common_selection_check = 0x7f0812b8;

    public static final int ifund_common_selection_uncheck = 0x7f0812b9;

    public static final int ifund_community_left = 0x7f0812ba;

    public static final int ifund_community_no_comment = 0x7f0812bb;

    public static final int ifund_community_no_questions = 0x7f0812bc;

    public static final int ifund_community_personal_default_avatar = 0x7f0812bd;

    public static final int ifund_community_right = 0x7f0812be;

    public static final int ifund_confirm_btn = 0x7f0812bf;

    public static final int ifund_confirm_btn_pressed = 0x7f0812c0;

    public static final int ifund_convert_icon = 0x7f0812c1;

    public static final int ifund_convert_pull_down = 0x7f0812c2;

    public static final int ifund_curve_cancel_background = 0x7f0812c3;

    public static final int ifund_curve_more = 0x7f0812c4;

    public static final int ifund_custom_header_edit_bg = 0x7f0812c5;

    public static final int ifund_customer_service = 0x7f0812c6;

    /**
     * The d6d6d6 names run enable_selector, radio4px, selector, selector_normal at 0x7f0812c7 to
     * 0x7f0812ca. A selector and its _normal form are adjacent here.
     */
    public static final int ifund_d6d6d6_enable_selector = 0x7f0812c7;

    public static final int ifund_d6d6d6_radio4px = 0x7f0812c8;

    public static final int ifund_d6d6d6_selector = 0x7f0812c9;

    public static final int ifund_d6d6d6_selector_normal = 0x7f0812ca;

    public static final int ifund_daily_profit_hint_icon = 0x7f0812cb;

    /**
     * dapan_close and dapan_open are 0x7f0812cc and 0x7f0812cd, with dapan_shadow after at
     * 0x7f0812ce.
     */
    public static final int ifund_dapan_close = 0x7f0812cc;

    public static final int ifund_dapan_open = 0x7f0812cd;

    public static final int ifund_dapan_shadow = 0x7f0812ce;

    /**
     * The dash names are dash_line, dash_line_a, dash_line_b and dash_rectangle_shape at
     * 0x7f0812cf to 0x7f0812d2. The letter suffixes sort after the bare name.
     */
    public static final int ifund_dash_line = 0x7f0812cf;

    public static final int ifund_dash_line_a = 0x7f0812d0;

    public static final int ifund_dash_line_b = 0x7f0812d1;

    public static final int ifund_dash_rectangle_shape = 0x7f0812d2;

    public static final int ifund_data_empty = 0x7f0812d3;

    public static final int ifund_data_error = 0x7f0812d4;

    public static final int ifund_deal_success_icon = 0x7f0812d5;

    /**
     * debt_asc is 0x7f0812d6 and debt_desc 0x7f0812d7. ifund_order_asc and ifund_order_desc
     * (2131236915/916) follow the same asc-then-desc order much further on.
     */
    public static final int ifund_debt_asc = 0x7f0812d6;

    public static final int ifund_debt_desc = 0x7f0812d7;

    public static final int ifund_decision_list_item_bg = 0x7f0812d8;

    public static final int ifund_decision_tip_alert = 0x7f0812d9;

    public static final int ifund_decision_tip_alert_dark_bg = 0x7f0812da;

    public static final int ifund_decision_tip_alert_highlight_bg = 0x7f0812db;

    /**
     * default_avatar is 0x7f0812dc, which is 2131235548.
     */
    public static final int ifund_default_avatar = 0x7f0812dc;

    /**
     * The numbering skips two values here: default_avatar is 0x7f0812dc and default_download is
     * 0x7f0812df (2131235551), so 0x7f0812dd and 0x7f0812de belong to no name in this class. Any
     * count of ids by subtraction across this point is two too high.
     */
    public static final int ifund_default_download = 0x7f0812df;

    public static final int ifund_default_fund_rank_banner = 0x7f0812e0;

    public static final int ifund_default_fund_rank_xh = 0x7f0812e1;

    public static final int ifund_default_page_button_bg = 0x7f0812e2;

    /**
     * A second skip of two: default_page_button_bg is 0x7f0812e2 and default_user_head is
     * 0x7f0812e5, leaving 0x7f0812e3 and 0x7f0812e4 unused by any name here. Together with the
     * earlier skip, that is why the ifund_ span holds 2766 values but only 2762 names.
     */
    public static final int ifund_default_user_head = 0x7f0812e5;

    public static final int ifund_default_ver_code = 0x7f0812e6;

    public static final int ifund_delete = 0x7f0812e7;

    public static final int ifund_delete_background = 0x7f0812e8;

    public static final int ifund_delete_icon = 0x7f0812e9;

    /**
     * The two triangle popup backgrounds, plain and _2, are adjacent at 0x7f0812ea and 0x7f0812eb.
     */
    public static final int ifund_detail_content_triangle_popup_bg = 0x7f0812ea;

    public static final int ifund_detail_content_triangle_popup_bg_2 = 0x7f0812eb;

    /**
     * The detail filter item names run bg, selected, unselected at 0x7f0812ec to 0x7f0812ee.
     */
    public static final int ifund_detail_filter_item_bg = 0x7f0812ec;

    public static final int ifund_detail_filter_item_selected = 0x7f0812ed;

    public static final int ifund_detail_filter_item_unselected = 0x7f0812ee;

    public static final int ifund_detail_rate_update_icon = 0x7f0812ef;

    public static final int ifund_diagnose_strict_fund = 0x7f0812f0;

    public static final int ifund_diagnosis_bg = 0x7f0812f1;

    public static final int ifund_diagnosis_icon = 0x7f0812f2;

    /**
     * The dialog_ names take 0x7f0812f3 to 0x7f0812fc. The three white background variants are
     * plain, radius_12 and white_radius_16 at 0x7f0812fa to 0x7f0812fc.
     */
    public static final int ifund_dialog_alert_icon = 0x7f0812f3;

    public static final int ifund_dialog_bg = 0x7f0812f4;

    public static final int ifund_dialog_bg_f5f5f5_radius_10 = 0x7f0812f5;

    public static final int ifund_dialog_black_bg = 0x7f0812f6;

    public static final int ifund_dialog_close_icon = 0x7f0812f7;

    public static final int ifund_dialog_default_icon = 0x7f0812f8;

    public static final int ifund_dialog_err_icon = 0x7f0812f9;

    public static final int ifund_dialog_white_background = 0x7f0812fa;

    public static final int ifund_dialog_white_background_radius_12 = 0x7f0812fb;

    public static final int ifund_dialog_white_radius_16_background = 0x7f0812fc;

    /**
     * digu is 0x7f0812fd and digu_hint 0x7f0812fe. The gaogu and gaogu_hint pair follows the same
     * layout at 2131236160 and 2131236161.
     */
    public static final int ifund_digu = 0x7f0812fd;

    public static final int ifund_digu_hint = 0x7f0812fe;

    public static final int ifund_diluted_cost = 0x7f0812ff;

    public static final int ifund_direct_login_bg = 0x7f081300;

    public static final int ifund_discount = 0x7f081301;

    public static final int ifund_disount = 0x7f081302;

    public static final int ifund_dividend_bg = 0x7f081303;

    public static final int ifund_divider_style = 0x7f081304;

    public static final int ifund_dkz_gray_background = 0x7f081305;

    public static final int ifund_dkz_red_background = 0x7f081306;

    public static final int ifund_donwload_page_empty = 0x7f081307;

    /**
     * The dot_ shapes run 0x7f081308 to 0x7f08130c: 999999_view, blue_view, the two color shapes
     * and red_view.
     */
    public static final int ifund_dot_999999_view = 0x7f081308;

    public static final int ifund_dot_blue_view = 0x7f081309;

    public static final int ifund_dot_color_999999_shape = 0x7f08130a;

    public static final int ifund_dot_color_fe5d4e_shape = 0x7f08130b;

    public static final int ifund_dot_red_view = 0x7f08130c;

    public static final int ifund_down_arrow = 0x7f08130d;

    /**
     * The download names take 0x7f08130e to 0x7f081315. select and unselect are 0x7f081313 and
     * 0x7f081315, two apart, because download_setting sorts between them.
     */
    public static final int ifund_download = 0x7f08130e;

    public static final int ifund_download_icon = 0x7f08130f;

    public static final int ifund_download_item_background = 0x7f081310;

    public static final int ifund_download_item_type = 0x7f081311;

    public static final int ifund_download_progressbar = 0x7f081312;

    public static final int ifund_download_select = 0x7f081313;

    public static final int ifund_download_setting = 0x7f081314;

    public static final int ifund_download_unselect = 0x7f081315;

    public static final int ifund_dq = 0x7f081316;

    public static final int ifund_drag_item = 0x7f081317;

    public static final int ifund_drawer_shadow = 0x7f081318;

    /**
     * The dt_ names fill 0x7f081319 to 0x7f08132a, 18 ids. bank_icon and bank_icon2,
     * high_rank_table_white and white2, and syb_icon and syb_icon2 each sit in adjacent pairs.
     */
    public static final int ifund_dt_bank_icon = 0x7f081319;

    public static final int ifund_dt_bank_icon2 = 0x7f08131a;

    public static final int ifund_dt_cannot_use_bg = 0x7f08131b;

    public static final int ifund_dt_dash_shape = 0x7f08131c;

    public static final int ifund_dt_high_rank_table_white = 0x7f08131d;

    public static final int ifund_dt_high_rank_table_white2 = 0x7f08131e;

    public static final int ifund_dt_immediately_suc_label = 0x7f08131f;

    public static final int ifund_dt_modify_icon = 0x7f081320;

    public static final int ifund_dt_my_framgnet_tip_bg = 0x7f081321;

    public static final int ifund_dt_pause_icon = 0x7f081322;

    public static final int ifund_dt_restart_icon = 0x7f081323;

    public static final int ifund_dt_round_corner_gray = 0x7f081324;

    public static final int ifund_dt_round_corner_white_bg = 0x7f081325;

    public static final int ifund_dt_smart_icon = 0x7f081326;

    public static final int ifund_dt_stop_icon = 0x7f081327;

    public static final int ifund_dt_syb_icon = 0x7f081328;

    public static final int ifund_dt_syb_icon2 = 0x7f081329;

    public static final int ifund_dt_tip_icon = 0x7f08132a;

    public static final int ifund_e6e6e6_stroke_1_radius_4 = 0x7f08132b;

    /**
     * The earning_calendar_ run starts here at 0x7f08132c; see the offset of 0xb6 against the
     * ifund_calendar_ names above.
     */
    public static final int ifund_earning_calendar_finish_button_clickable = 0x7f08132c;

    public static final int ifund_earning_calendar_finish_button_non_clickable = 0x7f08132d;

    public static final int ifund_earning_calendar_item_click = 0x7f08132e;

    public static final int ifund_earning_calendar_item_mid = 0x7f08132f;

    public static final int ifund_earning_calendar_range_change_click = 0x7f081330;

    public static final int ifund_earning_calendar_recent_button_click = 0x7f081331;

    public static final int ifund_earning_calendar_recent_button_default = 0x7f081332;

    public static final int ifund_earning_calendar_shape = 0x7f081333;

    public static final int ifund_earning_calendar_type_change_background = 0x7f081334;

    /**
     * This is the last hexadecimal literal of the run: 0x7f081335, which is 2131235637. The next
     * constant is written in decimal as 2131235638, so the numbering goes on with no break.
     */
    public static final int ifund_earnings_detail_page_card_bg = 0x7f081335;


	/**
	 * From here the lines are tab-indented, which has no effect on the values. earnings_tip_bg at
	 * 2131235638 is simply the next id after 0x7f081335.
	 */
	public static final int ifund_earnings_tip_bg = 2131235638;
	public static final int ifund_edit_clear_data = 2131235639;
	public static final int ifund_edit_coursor_shape = 2131235640;
	public static final int ifund_edit_image_icon = 2131235641;
	public static final int ifund_edittext_cursor = 2131235642;
	public static final int ifund_emoji = 2131235643;
	public static final int ifund_emoji_cancel = 2131235644;
	public static final int ifund_emoji_indicator_selected_shape = 2131235645;
	public static final int ifund_emoji_indicator_shape = 2131235646;
	public static final int ifund_emoticon_del = 2131235647;
	public static final int ifund_emoticon_indicator_select = 2131235648;
	public static final int ifund_emoticon_indicator_unselect = 2131235649;
	public static final int ifund_emoticon_keyboard_emoticon_able = 2131235650;
	public static final int ifund_emoticon_keyboard_pic_send = 2131235651;
	public static final int ifund_emoticon_keyboard_textinput = 2131235652;
	/**
	 * The 29 emotion_f names use 2131235653 to 2131235681 in text order, not number order. So f is
	 * 653 and f1 is 654. f10 to f19 are 655 to 664, f2 is 665, f20 to f28 are 666 to 674, and f3
	 * to f9 are 675 to 681. For example, f2 is 665, not 655. Adding a number to the f id does not
	 * give the matching name.
	 */
	public static final int ifund_emotion_f = 2131235653;
	public static final int ifund_emotion_f1 = 2131235654;
	public static final int ifund_emotion_f10 = 2131235655;
	public static final int ifund_emotion_f11 = 2131235656;
	public static final int ifund_emotion_f12 = 2131235657;
	public static final int ifund_emotion_f13 = 2131235658;
	public static final int ifund_emotion_f14 = 2131235659;
	public static final int ifund_emotion_f15 = 2131235660;
	public static final int ifund_emotion_f16 = 2131235661;
	public static final int ifund_emotion_f17 = 2131235662;
	public static final int ifund_emotion_f18 = 2131235663;
	public static final int ifund_emotion_f19 = 2131235664;
	public static final int ifund_emotion_f2 = 2131235665;
	public static final int ifund_emotion_f20 = 2131235666;
	public static final int ifund_emotion_f21 = 2131235667;
	public static final int ifund_emotion_f22 = 2131235668;
	public static final int ifund_emotion_f23 = 2131235669;
	public static final int ifund_emotion_f24 = 2131235670;
	public static final int ifund_emotion_f25 = 2131235671;
	public static final int ifund_emotion_f26 = 2131235672;
	public static final int ifund_emotion_f27 = 2131235673;
	public static final int ifund_emotion_f28 = 2131235674;
	public static final int ifund_emotion_f3 = 2131235675;
	public static final int ifund_emotion_f4 = 2131235676;
	public static final int ifund_emotion_f5 = 2131235677;
	public static final int ifund_emotion_f6 = 2131235678;
	public static final int ifund_emotion_f7 = 2131235679;
	public static final int ifund_emotion_f8 = 2131235680;
	public static final int ifund_emotion_f9 = 2131235681;
	/**
	 * The 29 emotions_n names copy that layout at 2131235682 to 2131235710. Each emotions_nX is
	 * emotion_fX plus 29, for example f9 at 2131235681 and n9 at 2131235710. n itself is 682, n1
	 * 683, n10 to n19 are 684 to 693, and n2 is 694.
	 */
	public static final int ifund_emotions_n = 2131235682;
	public static final int ifund_emotions_n1 = 2131235683;
	public static final int ifund_emotions_n10 = 2131235684;
	public static final int ifund_emotions_n11 = 2131235685;
	public static final int ifund_emotions_n12 = 2131235686;
	public static final int ifund_emotions_n13 = 2131235687;
	public static final int ifund_emotions_n14 = 2131235688;
	public static final int ifund_emotions_n15 = 2131235689;
	public static final int ifund_emotions_n16 = 2131235690;
	public static final int ifund_emotions_n17 = 2131235691;
	public static final int ifund_emotions_n18 = 2131235692;
	public static final int ifund_emotions_n19 = 2131235693;
	public static final int ifund_emotions_n2 = 2131235694;
	public static final int ifund_emotions_n20 = 2131235695;
	public static final int ifund_emotions_n21 = 2131235696;
	public static final int ifund_emotions_n22 = 2131235697;
	public static final int ifund_emotions_n23 = 2131235698;
	public static final int ifund_emotions_n24 = 2131235699;
	public static final int ifund_emotions_n25 = 2131235700;
	public static final int ifund_emotions_n26 = 2131235701;
	public static final int ifund_emotions_n27 = 2131235702;
	public static final int ifund_emotions_n28 = 2131235703;
	public static final int ifund_emotions_n3 = 2131235704;
	public static final int ifund_emotions_n4 = 2131235705;
	public static final int ifund_emotions_n5 = 2131235706;
	public static final int ifund_emotions_n6 = 2131235707;
	public static final int ifund_emotions_n7 = 2131235708;
	public static final int ifund_emotions_n8 = 2131235709;
	public static final int ifund_emotions_n9 = 2131235710;
	/**
	 * ifund_error_ocr_night is 2131235711, unrelated to buffett_error_ocr_night at 2131231968.
	 */
	public static final int ifund_error_ocr_night = 2131235711;
	public static final int ifund_expand_close_arrow = 2131235712;
	public static final int ifund_expand_open_arrow = 2131235713;
	public static final int ifund_expert_filtrate_item_select_bg = 2131235714;
	public static final int ifund_extract_finish = 2131235715;
	public static final int ifund_extract_wait = 2131235716;
	/**
	 * eye_close comes just before eye_open, 2131235717 and 2131235718. The myaccount eye names
	 * much later keep the same close-before-open order.
	 */
	public static final int ifund_eye_close = 2131235717;
	public static final int ifund_eye_open = 2131235718;
	public static final int ifund_f7f7f9_circle_round_bg = 2131235719;
	public static final int ifund_face_for_recording = 2131235720;
	public static final int ifund_fail_icon = 2131235721;
	public static final int ifund_failure_icon = 2131235722;
	public static final int ifund_fake_dialog_bg = 2131235723;
	public static final int ifund_fast_cash_icon = 2131235724;
	public static final int ifund_fast_learn = 2131235725;
	/**
	 * The fe5d4e names run 2131235726 to 2131235737. selector is 2131235728, selector_normal 729,
	 * normal_rect 730, press 731 and press_rect 732. selector_radio4px and its normal and press
	 * forms are 733 to 735, followed by rect and without_corner.
	 */
	public static final int ifund_fe5d4e_4px_radius = 2131235726;
	public static final int ifund_fe5d4e_4px_selector = 2131235727;
	public static final int ifund_fe5d4e_selector = 2131235728;
	public static final int ifund_fe5d4e_selector_normal = 2131235729;
	public static final int ifund_fe5d4e_selector_normal_rect = 2131235730;
	public static final int ifund_fe5d4e_selector_press = 2131235731;
	public static final int ifund_fe5d4e_selector_press_rect = 2131235732;
	public static final int ifund_fe5d4e_selector_radio4px = 2131235733;
	public static final int ifund_fe5d4e_selector_radio4px_normal = 2131235734;
	public static final int ifund_fe5d4e_selector_radio4px_press = 2131235735;
	public static final int ifund_fe5d4e_selector_rect = 2131235736;
	public static final int ifund_fe5d4e_selector_without_corner = 2131235737;
	public static final int ifund_fea31a_1dp_bg = 2131235738;
	public static final int ifund_fea657_4px_selector = 2131235739;
	public static final int ifund_feedback_border_background = 2131235740;
	public static final int ifund_feedback_icon_dark = 2131235741;
	public static final int ifund_feedback_point = 2131235742;
	public static final int ifund_feilv = 2131235743;
	public static final int ifund_ff2436_circle = 2131235744;
	public static final int ifund_ff2436_ff4826_radius_2 = 2131235745;
	public static final int ifund_ff2436_radius_4 = 2131235746;
	public static final int ifund_ff330a_selector_4 = 2131235747;
	public static final int ifund_ff330a_stroke_1_radius_4 = 2131235748;
	public static final int ifund_ffeeeb_r_8 = 2131235749;
	public static final int ifund_fff6f5_4dp_corner = 2131235750;
	public static final int ifund_fff6f5_8dp = 2131235751;
	/**
	 * ffffff_2dp_corner and its _night form are 2131235752 and 2131235753. The 4dp and 8dp corners
	 * that follow have no _night form.
	 */
	public static final int ifund_ffffff_2dp_corner = 2131235752;
	public static final int ifund_ffffff_2dp_corner_night = 2131235753;
	public static final int ifund_ffffff_4dp_corner = 2131235754;
	public static final int ifund_ffffff_8dp_corner = 2131235755;
	public static final int ifund_ffffff_radius_top_16 = 2131235756;
	public static final int ifund_ffffff_selector = 2131235757;
	public static final int ifund_ffffff_text_selector = 2131235758;
	public static final int ifund_fhcf_icon = 2131235759;
	public static final int ifund_fhtx_icon = 2131235760;
	public static final int ifund_filter_btn = 2131235761;
	public static final int ifund_filter_btn_red = 2131235762;
	public static final int ifund_filter_checkbox_checked = 2131235763;
	public static final int ifund_filter_checkbox_normal = 2131235764;
	public static final int ifund_filter_fund_checkbox = 2131235765;
	/**
	 * The four filtrate arrows run bottom_grey, bottom_red, top_grey, top_red at 2131235766 to
	 * 2131235769. A red arrow is its grey one plus one, and a top arrow is its bottom one plus
	 * two.
	 */
	public static final int ifund_filtrate_arrow_bottom_grey = 2131235766;
	public static final int ifund_filtrate_arrow_bottom_red = 2131235767;
	public static final int ifund_filtrate_arrow_top_grey = 2131235768;
	public static final int ifund_filtrate_arrow_top_red = 2131235769;
	public static final int ifund_filtrate_item_bg = 2131235770;
	public static final int ifund_filtrate_item_select_bg = 2131235771;
	public static final int ifund_financial_circle_view_bg = 2131235772;
	public static final int ifund_financial_report_arraw = 2131235773;
	public static final int ifund_finger = 2131235774;
	public static final int ifund_fingerprint_check_icon = 2131235775;
	public static final int ifund_fingerprint_open_pay_icon = 2131235776;
	public static final int ifund_finish_bank_transform_item = 2131235777;
	public static final int ifund_first_page_account_right_hight = 2131235778;
	public static final int ifund_first_page_account_right_low = 2131235779;
	public static final int ifund_fixed_income_checked = 2131235780;
	public static final int ifund_fixed_income_pink_shape = 2131235781;
	public static final int ifund_fixed_income_protocol_background = 2131235782;
	public static final int ifund_fixed_income_selector = 2131235783;
	public static final int ifund_fixed_income_unchecked = 2131235784;
	public static final int ifund_float_window_bg = 2131235785;
	/**
	 * The fm_ names run 2131235786 to 2131235836. Almost all of them pair a name with its _night
	 * form at one higher, for example capital_trend_empty at 786 and 787.
	 */
	public static final int ifund_fm_capital_trend_empty = 2131235786;
	public static final int ifund_fm_capital_trend_empty_night = 2131235787;
	public static final int ifund_fm_capital_trend_manager_tag = 2131235788;
	public static final int ifund_fm_capital_trend_manager_tag_night = 2131235789;
	public static final int ifund_fm_fund_trend_dashline = 2131235790;
	public static final int ifund_fm_fund_trend_dashline_night = 2131235791;
	public static final int ifund_fm_fund_trend_sub = 2131235792;
	public static final int ifund_fm_fund_trend_sub_night = 2131235793;
	public static final int ifund_fm_invest_chance_all = 2131235794;
	public static final int ifund_fm_invest_chance_all_night = 2131235795;
	public static final int ifund_fm_invest_chance_bg = 2131235796;
	public static final int ifund_fm_invest_chance_bg_night = 2131235797;
	public static final int ifund_fm_invest_chance_clock = 2131235798;
	public static final int ifund_fm_invest_chance_clock_night = 2131235799;
	public static final int ifund_fm_invest_chance_content = 2131235800;
	public static final int ifund_fm_invest_chance_content_night = 2131235801;
	public static final int ifund_fm_invest_chance_more_news = 2131235802;
	public static final int ifund_fm_invest_chance_more_news_night = 2131235803;
	/**
	 * The four invest_chance tabs take four ids each: tab, tab_night, tab_select,
	 * tab_select_night. They sort as fir (2131235804), four (808), sec (812) and third (816). In
	 * text order the fourth tab comes second, so a tab id is not the first tab id plus 4 times its
	 * position.
	 */
	public static final int ifund_fm_invest_chance_tab_fir = 2131235804;
	public static final int ifund_fm_invest_chance_tab_fir_night = 2131235805;
	public static final int ifund_fm_invest_chance_tab_fir_select = 2131235806;
	public static final int ifund_fm_invest_chance_tab_fir_select_night = 2131235807;
	public static final int ifund_fm_invest_chance_tab_four = 2131235808;
	public static final int ifund_fm_invest_chance_tab_four_night = 2131235809;
	public static final int ifund_fm_invest_chance_tab_four_select = 2131235810;
	public static final int ifund_fm_invest_chance_tab_four_select_night = 2131235811;
	public static final int ifund_fm_invest_chance_tab_sec = 2131235812;
	public static final int ifund_fm_invest_chance_tab_sec_night = 2131235813;
	public static final int ifund_fm_invest_chance_tab_sec_select = 2131235814;
	public static final int ifund_fm_invest_chance_tab_sec_select_night = 2131235815;
	public static final int ifund_fm_invest_chance_tab_third = 2131235816;
	public static final int ifund_fm_invest_chance_tab_third_night = 2131235817;
	public static final int ifund_fm_invest_chance_tab_third_select = 2131235818;
	public static final int ifund_fm_invest_chance_tab_third_select_night = 2131235819;
	public static final int ifund_fm_invest_chance_time_point = 2131235820;
	public static final int ifund_fm_invest_chance_time_point_night = 2131235821;
	public static final int ifund_fm_invest_chance_timeline = 2131235822;
	public static final int ifund_fm_invest_chance_timeline_night = 2131235823;
	public static final int ifund_fm_line_gradient_left_to_right_bg = 2131235824;
	public static final int ifund_fm_line_gradient_left_to_right_bg_night = 2131235825;
	public static final int ifund_fm_line_gradient_right_to_left_bg = 2131235826;
	public static final int ifund_fm_line_gradient_right_to_left_bg_night = 2131235827;
	/**
	 * The right arrow icons sit at 24 (2131235828/829) and 40 (2131235830/831), each followed by
	 * its _night form. The size numbers do not show up in the ids.
	 */
	public static final int ifund_fm_right_arrow_24 = 2131235828;
	public static final int ifund_fm_right_arrow_24_night = 2131235829;
	public static final int ifund_fm_right_arrow_40 = 2131235830;
	public static final int ifund_fm_right_arrow_40_night = 2131235831;
	public static final int ifund_fm_star_icon = 2131235832;
	public static final int ifund_fm_star_icon_night = 2131235833;
	public static final int ifund_fm_top_radius_12_ffffffff_bg = 2131235834;
	public static final int ifund_fm_user_comment = 2131235835;
	public static final int ifund_fm_user_comment_night = 2131235836;
	/**
	 * The fof_upgrade_ names take 2131235837 to 2131235840: bg, coupon, manage, service.
	 */
	public static final int ifund_fof_upgrade_bg = 2131235837;
	public static final int ifund_fof_upgrade_coupon = 2131235838;
	public static final int ifund_fof_upgrade_manage = 2131235839;
	public static final int ifund_fof_upgrade_service = 2131235840;
	/**
	 * The font controller corners run bottom, center, top at 2131235841 to 2131235843. That is
	 * text order, not the order they would sit in from top to bottom.
	 */
	public static final int ifund_font_controller_bottom_corner = 2131235841;
	public static final int ifund_font_controller_center_corner = 2131235842;
	public static final int ifund_font_controller_top_corner = 2131235843;
	public static final int ifund_foot_print_bg = 2131235844;
	public static final int ifund_forward = 2131235845;
	public static final int ifund_forward_down = 2131235846;
	public static final int ifund_forward_up = 2131235847;
	public static final int ifund_friends_icon = 2131235848;
	/**
	 * The ifund_ft_ names fill 2131235849 to ifund_ft_white_btn_selector at 2131236077, 229 ids
	 * with no break. The run crosses the indentation change further down.
	 */
	public static final int ifund_ft_add_bankcard_footview_bg = 2131235849;
	public static final int ifund_ft_add_bankcard_item_bg = 2131235850;
	public static final int ifund_ft_arrow_right = 2131235851;
	public static final int ifund_ft_bank_card_gradient_blue = 2131235852;
	public static final int ifund_ft_bank_card_gradient_green = 2131235853;
	public static final int ifund_ft_bank_card_gradient_red = 2131235854;
	public static final int ifund_ft_bank_card_up_bg = 2131235855;
	/**
	 * The bar_back_background names put the bare name first (2131235856), then normal (857) and
	 * pressed (858). In the blue_btn names just after, normal (859) and pressed (860) come before
	 * selector (861).
	 */
	public static final int ifund_ft_bar_back_background = 2131235856;
	public static final int ifund_ft_bar_back_background_normal = 2131235857;
	public static final int ifund_ft_bar_back_background_pressed = 2131235858;
	public static final int ifund_ft_blue_btn_normal = 2131235859;
	public static final int ifund_ft_blue_btn_pressed = 2131235860;
	public static final int ifund_ft_blue_btn_selector = 2131235861;
	public static final int ifund_ft_blue_color_btn_selector = 2131235862;
	public static final int ifund_ft_btn_red = 2131235863;
	public static final int ifund_ft_button_normal = 2131235864;
	public static final int ifund_ft_button_pressed = 2131235865;
	public static final int ifund_ft_button_selector = 2131235866;
	public static final int ifund_ft_buy_details_waitforcheck_button = 2131235867;
	public static final int ifund_ft_buy_nextstep_shape = 2131235868;
	public static final int ifund_ft_check_box = 2131235869;
	public static final int ifund_ft_check_box_checked = 2131235870;
	public static final int ifund_ft_check_box_normal = 2131235871;
	public static final int ifund_ft_default = 2131235872;
	public static final int ifund_ft_dialog_bg = 2131235873;
	public static final int ifund_ft_dialog_checked_img = 2131235874;
	public static final int ifund_ft_dialog_normal = 2131235875;
	public static final int ifund_ft_dialog_pressed = 2131235876;
	/**
	 * The dialog red and white buttons each run normal, pressed, selector: red at 2131235877 to
	 * 2131235879 and white at 2131235881 to 2131235883. dialog_select_selector at 880 sits between
	 * them, so white_btn_normal is red_btn_normal plus 4.
	 */
	public static final int ifund_ft_dialog_red_btn_normal = 2131235877;
	public static final int ifund_ft_dialog_red_btn_pressed = 2131235878;
	public static final int ifund_ft_dialog_red_btn_selector = 2131235879;
	public static final int ifund_ft_dialog_select_selector = 2131235880;
	public static final int ifund_ft_dialog_white_btn_normal = 2131235881;
	public static final int ifund_ft_dialog_white_btn_pressed = 2131235882;
	public static final int ifund_ft_dialog_white_btn_selector = 2131235883;
	public static final int ifund_ft_divide_portrait = 2131235884;
	public static final int ifund_ft_edit_clear = 2131235885;
	public static final int ifund_ft_edit_normal = 2131235886;
	public static final int ifund_ft_edit_pressed = 2131235887;
	public static final int ifund_ft_edit_selector = 2131235888;
	public static final int ifund_ft_edit_state = 2131235889;
	public static final int ifund_ft_edittext_selector = 2131235890;
	public static final int ifund_ft_fashcash = 2131235891;
	public static final int ifund_ft_fund_value_item_bg = 2131235892;
	public static final int ifund_ft_fundvalue_dailyincome_guide_img = 2131235893;
	public static final int ifund_ft_fundvalue_detail_right_img = 2131235894;
	public static final int ifund_ft_gray_btn_normal = 2131235895;
	public static final int ifund_ft_help_btn_normal = 2131235896;
	public static final int ifund_ft_help_btn_pressed = 2131235897;
	public static final int ifund_ft_help_btn_selector = 2131235898;
	public static final int ifund_ft_hint_shape = 2131235899;
	public static final int ifund_ft_history_profit_green = 2131235900;
	public static final int ifund_ft_history_profit_group_bg = 2131235901;
	public static final int ifund_ft_history_profit_red = 2131235902;
	/**
	 * The investment_style_assess radio button names run normal, pressed, selector at 2131235904
	 * to 2131235906. The last_arrow names repeat that at 2131235907 to 2131235909.
	 */
	public static final int ifund_ft_investment_style_assess_last_question_button_selector = 2131235903;
	public static final int ifund_ft_investment_style_assess_radion_btn_normal = 2131235904;
	public static final int ifund_ft_investment_style_assess_radion_btn_pressed = 2131235905;
	public static final int ifund_ft_investment_style_assess_radion_btn_selector = 2131235906;
	public static final int ifund_ft_investment_style_last_arrow_normal = 2131235907;
	public static final int ifund_ft_investment_style_last_arrow_pressed = 2131235908;
	public static final int ifund_ft_investment_style_last_arrow_selector = 2131235909;
	public static final int ifund_ft_item_backgound = 2131235910;
	public static final int ifund_ft_items_dialog_checkbox = 2131235911;
	public static final int ifund_ft_items_dialog_title = 2131235912;
	/**
	 * ft_kfzx is 2131235913, followed by its normal, pressed and selector forms at 914 to 916. The
	 * bare name comes first because it is a prefix of the others.
	 */
	public static final int ifund_ft_kfzx = 2131235913;
	public static final int ifund_ft_kfzx_normal = 2131235914;
	public static final int ifund_ft_kfzx_pressed = 2131235915;
	public static final int ifund_ft_kfzx_selector = 2131235916;
	public static final int ifund_ft_knowledge_arrow_down = 2131235917;
	public static final int ifund_ft_knowledge_arrow_right = 2131235918;
	/**
	 * The lcb_redemption_all_btn names run normal, pressed, selector at 2131235919 to 2131235921.
	 * ft_redemption_all_btn repeats that at 2131235997 to 2131235999.
	 */
	public static final int ifund_ft_lcb_redemption_all_btn_normal = 2131235919;
	public static final int ifund_ft_lcb_redemption_all_btn_pressed = 2131235920;
	public static final int ifund_ft_lcb_redemption_all_btn_selector = 2131235921;
	public static final int ifund_ft_lcb_redemption_warning = 2131235922;
	public static final int ifund_ft_left_arrow = 2131235923;
	public static final int ifund_ft_list_divide = 2131235924;
	public static final int ifund_ft_login_checkcode_bg = 2131235925;
	public static final int ifund_ft_login_checkcode_img_normal = 2131235926;
	public static final int ifund_ft_login_checkcode_img_pressed = 2131235927;
	public static final int ifund_ft_login_keep_login_click_img = 2131235928;
	public static final int ifund_ft_login_keep_login_unclick_img = 2131235929;
	public static final int ifund_ft_login_key_img = 2131235930;
	public static final int ifund_ft_login_open_btn_normal = 2131235931;
	public static final int ifund_ft_login_open_btn_pressed = 2131235932;
	public static final int ifund_ft_login_user_img = 2131235933;
	public static final int ifund_ft_market_dinance_item_time_img = 2131235934;
	public static final int ifund_ft_my_account_bankcard_foot_add_bank_img = 2131235935;
	public static final int ifund_ft_my_fund_account_item_selector = 2131235936;
	public static final int ifund_ft_myaccount_about_ifund_img = 2131235937;
	public static final int ifund_ft_myaccount_item_red_selector = 2131235938;
	public static final int ifund_ft_myaccount_item_selector = 2131235939;
	public static final int ifund_ft_myaccount_left_img = 2131235940;
	public static final int ifund_ft_myaccount_more_img = 2131235941;
	public static final int ifund_ft_myaccount_seprator = 2131235942;
	/**
	 * The myaccount_title_account_bg names take 2131235943 to 2131235945 as bg, bg_pressed,
	 * bg_selector. The four title item borders follow at 947 to 950 as left check, left uncheck,
	 * right check, right uncheck.
	 */
	public static final int ifund_ft_myaccount_title_account_bg = 2131235943;
	public static final int ifund_ft_myaccount_title_account_bg_pressed = 2131235944;
	public static final int ifund_ft_myaccount_title_account_bg_selector = 2131235945;
	public static final int ifund_ft_myaccount_title_border_background = 2131235946;
	public static final int ifund_ft_myaccount_title_item_left_check_border = 2131235947;
	public static final int ifund_ft_myaccount_title_item_left_uncheck_border = 2131235948;
	public static final int ifund_ft_myaccount_title_item_right_check_border = 2131235949;
	public static final int ifund_ft_myaccount_title_item_right_uncheck_border = 2131235950;
	public static final int ifund_ft_myaccount_trade_help = 2131235951;
	public static final int ifund_ft_myaccount_trade_help2 = 2131235952;
	public static final int ifund_ft_myaccount_trade_normal = 2131235953;
	public static final int ifund_ft_myaccount_trade_num_tip_img = 2131235954;
	public static final int ifund_ft_myaccount_trade_pressed = 2131235955;
	public static final int ifund_ft_myaccount_trading_req_more_selector = 2131235956;
	public static final int ifund_ft_open_account_account_normal = 2131235957;
	public static final int ifund_ft_open_account_account_pressed = 2131235958;
	public static final int ifund_ft_open_account_arrow_gray = 2131235959;
	public static final int ifund_ft_open_account_bank_normal = 2131235960;
	public static final int ifund_ft_open_account_bank_num_normal = 2131235961;
	public static final int ifund_ft_open_account_bank_num_pressed = 2131235962;
	public static final int ifund_ft_open_account_check_protocol = 2131235963;
	public static final int ifund_ft_open_account_checkbox_normal = 2131235964;
	/**
	 * The ft_open_account checkbox names split across the blank lines here: normal is 2131235964,
	 * pressed is 2131235965, and the selector is on the next constant at 2131235966.
	 */
	public static final int ifund_ft_open_account_checkbox_pressed = 2131235965;


    /**
     * Indentation changes back to spaces with no effect on the numbering.
     * ft_open_account_checkbox_selector at 2131235966 is the pressed id plus one.
     */
    public static final int ifund_ft_open_account_checkbox_selector = 2131235966;
    public static final int ifund_ft_open_account_edit_bg = 2131235967;
    public static final int ifund_ft_open_account_edit_bg_help = 2131235968;
    public static final int ifund_ft_open_account_gray_item = 2131235969;
    public static final int ifund_ft_open_account_gray_item_help = 2131235970;
    /**
     * The idcard, phone and pwd names each pair normal with pressed at one higher: 2131235971/972,
     * 975/976 and 977/978. open_city_normal at 974 has no pressed form.
     */
    public static final int ifund_ft_open_account_idcard_normal = 2131235971;
    public static final int ifund_ft_open_account_idcard_pressed = 2131235972;
    public static final int ifund_ft_open_account_one_step_bg = 2131235973;
    public static final int ifund_ft_open_account_open_city_normal = 2131235974;
    public static final int ifund_ft_open_account_phone_normal = 2131235975;
    public static final int ifund_ft_open_account_phone_pressed = 2131235976;
    public static final int ifund_ft_open_account_pwd_normal = 2131235977;
    public static final int ifund_ft_open_account_pwd_pressed = 2131235978;
    public static final int ifund_ft_open_account_resendcode_selecor = 2131235979;
    public static final int ifund_ft_open_account_select_bank_card_item_bg = 2131235980;
    public static final int ifund_ft_open_account_select_bank_card_item_down_bg = 2131235981;
    public static final int ifund_ft_open_account_select_bank_card_item_up_bg = 2131235982;
    public static final int ifund_ft_open_account_success_img = 2131235983;
    public static final int ifund_ft_open_account_success_middle_bg = 2131235984;
    public static final int ifund_ft_open_account_teltip_img = 2131235985;
    public static final int ifund_ft_open_account_third_plain = 2131235986;
    public static final int ifund_ft_open_account_tip_img = 2131235987;
    public static final int ifund_ft_planlist_bg = 2131235988;
    public static final int ifund_ft_product_introduce_bg = 2131235989;
    public static final int ifund_ft_product_introduce_bg_pressed = 2131235990;
    public static final int ifund_ft_product_introduce_bg_selector = 2131235991;
    /**
     * progressbar_loading and progressbar_loading_png are two separate constants, 2131235992 and
     * 2131235993.
     */
    public static final int ifund_ft_progressbar_loading = 2131235992;
    public static final int ifund_ft_progressbar_loading_png = 2131235993;
    public static final int ifund_ft_psbc = 2131235994;
    public static final int ifund_ft_red_btn_normal = 2131235995;
    public static final int ifund_ft_red_btn_selector = 2131235996;
    public static final int ifund_ft_redemption_all_btn_normal = 2131235997;
    public static final int ifund_ft_redemption_all_btn_pressed = 2131235998;
    public static final int ifund_ft_redemption_all_btn_selector = 2131235999;
    public static final int ifund_ft_right_bottom_arrow = 2131236000;
    public static final int ifund_ft_search = 2131236001;
    public static final int ifund_ft_search_bar = 2131236002;
    public static final int ifund_ft_search_cancel = 2131236003;
    public static final int ifund_ft_select_checkbox_selector = 2131236004;
    public static final int ifund_ft_selected_checked = 2131236005;
    public static final int ifund_ft_selected_unchecked = 2131236006;
    public static final int ifund_ft_set_img = 2131236007;
    public static final int ifund_ft_single_fund_detail_btn_selector = 2131236008;
    public static final int ifund_ft_single_fund_detail_convert_img = 2131236009;
    public static final int ifund_ft_single_fund_detail_divdend_img = 2131236010;
    public static final int ifund_ft_single_fund_detail_more_actions_img = 2131236011;
    public static final int ifund_ft_single_fund_detail_popup_window_selector = 2131236012;
    public static final int ifund_ft_solid_charge_details_gg_left_icon = 2131236013;
    public static final int ifund_ft_solid_charge_details_gg_right_icon = 2131236014;
    public static final int ifund_ft_syb_allincome_detail_time_img = 2131236015;
    public static final int ifund_ft_syb_bg_selector = 2131236016;
    public static final int ifund_ft_syb_enchashment_success_bg = 2131236017;
    public static final int ifund_ft_syb_fund_item_selector = 2131236018;
    public static final int ifund_ft_syb_help_img = 2131236019;
    public static final int ifund_ft_syb_img = 2131236020;
    public static final int ifund_ft_syb_income_right_arrow = 2131236021;
    public static final int ifund_ft_syb_index_dividend_line = 2131236022;
    public static final int ifund_ft_syb_index_jzh_img = 2131236023;
    public static final int ifund_ft_syb_introduce_fastcash_img = 2131236024;
    /**
     * The syb_introduce_recharge_btn names run normal, pressed, selector at 2131236025 to
     * 2131236027.
     */
    public static final int ifund_ft_syb_introduce_recharge_btn_normal = 2131236025;
    public static final int ifund_ft_syb_introduce_recharge_btn_pressed = 2131236026;
    public static final int ifund_ft_syb_introduce_recharge_btn_selector = 2131236027;
    public static final int ifund_ft_syb_introduce_stopbuy = 2131236028;
    public static final int ifund_ft_syb_introduction_top_bg = 2131236029;
    public static final int ifund_ft_syb_my_value_bg = 2131236030;
    public static final int ifund_ft_syb_recharge_success_bg = 2131236031;
    public static final int ifund_ft_syb_totalincome_detail_bottom_line = 2131236032;
    public static final int ifund_ft_syb_totalincome_detail_dividend_line = 2131236033;
    public static final int ifund_ft_syb_trade_detail_selector = 2131236034;
    /**
     * The three ft_tab_bar buttons are myfund, news, trade at 2131236035 to 2131236037. Unlike the
     * tab_bar and mz_tab_bar names later on, they have no normal and pressed forms.
     */
    public static final int ifund_ft_tab_bar_myfund_btn = 2131236035;
    public static final int ifund_ft_tab_bar_news_btn = 2131236036;
    public static final int ifund_ft_tab_bar_trade_btn = 2131236037;
    public static final int ifund_ft_tick = 2131236038;
    public static final int ifund_ft_tip_bg = 2131236039;
    public static final int ifund_ft_to_zero_img = 2131236040;
    public static final int ifund_ft_top_bottom_line = 2131236041;
    public static final int ifund_ft_total_white_btn_selelctor = 2131236042;
    public static final int ifund_ft_trade_add_btn_img = 2131236043;
    public static final int ifund_ft_trade_detail_bank_pay = 2131236044;
    public static final int ifund_ft_trade_detail_income = 2131236045;
    /**
     * The trade_detail pay names run fail, success, wait at 2131236046 to 2131236048, in text
     * order.
     */
    public static final int ifund_ft_trade_detail_pay_fail = 2131236046;
    public static final int ifund_ft_trade_detail_pay_success = 2131236047;
    public static final int ifund_ft_trade_detail_pay_wait = 2131236048;
    public static final int ifund_ft_trade_detail_tip_backgroup = 2131236049;
    public static final int ifund_ft_trade_detail_wait_confirm_share = 2131236050;
    public static final int ifund_ft_trade_half_round_left_top = 2131236051;
    /**
     * ft_trade_indicator_one and two are 2131236052 and 2131236053. The ifund_trade_indicator_one
     * and two names later are 0x7f081b65 and 0x7f081b66, which are 2131237733 and 2131237734. The
     * ft_ in the name selects a different pair.
     */
    public static final int ifund_ft_trade_indicator_one = 2131236052;
    public static final int ifund_ft_trade_indicator_two = 2131236053;
    public static final int ifund_ft_trade_item_select_blue = 2131236054;
    public static final int ifund_ft_trade_item_selector = 2131236055;
    public static final int ifund_ft_trade_list_normal = 2131236056;
    public static final int ifund_ft_trade_list_pressed = 2131236057;
    public static final int ifund_ft_trade_redemption_btn_img = 2131236058;
    public static final int ifund_ft_trade_result_bank_layout = 2131236059;
    public static final int ifund_ft_trade_result_recommended = 2131236060;
    public static final int ifund_ft_trade_result_syb_layout = 2131236061;
    public static final int ifund_ft_trade_result_unrecommended = 2131236062;
    public static final int ifund_ft_trade_selector = 2131236063;
    public static final int ifund_ft_trade_stroke_line = 2131236064;
    public static final int ifund_ft_trade_success_download_img = 2131236065;
    public static final int ifund_ft_tradereq_tab_up_arrow = 2131236066;
    public static final int ifund_ft_tradereq_title = 2131236067;
    public static final int ifund_ft_tradereq_title_button_selector = 2131236068;
    public static final int ifund_ft_tradereq_trading_img = 2131236069;
    public static final int ifund_ft_up_arrow = 2131236070;
    public static final int ifund_ft_update_pwd_success = 2131236071;
    public static final int ifund_ft_user_guide_text_bg_normal = 2131236072;
    public static final int ifund_ft_user_guide_text_bg_pressed = 2131236073;
    public static final int ifund_ft_user_guide_text_bg_selector = 2131236074;
    /**
     * The ft_white_btn names run normal, pressed, selector at 2131236075 to 2131236077, which
     * closes the ft_ run.
     */
    public static final int ifund_ft_white_btn_normal = 2131236075;
    public static final int ifund_ft_white_btn_pressed = 2131236076;
    public static final int ifund_ft_white_btn_selector = 2131236077;
    /**
     * full_red_tick and full_red_untick are 2131236078 and 2131236079. red_tick and red_untick are
     * 0x7f08194b and 0x7f08194c, and little_red_tick is 2131236548, so each tick name has its own
     * id.
     */
    public static final int ifund_full_red_tick = 2131236078;
    public static final int ifund_full_red_untick = 2131236079;
    public static final int ifund_function_dialog_select = 2131236080;
    public static final int ifund_fund = 2131236081;
    public static final int ifund_fund_buy_edit_cursor_color = 2131236082;
    public static final int ifund_fund_buy_redpacket_background = 2131236083;
    public static final int ifund_fund_buy_redpacket_queren_background = 2131236084;
    public static final int ifund_fund_circle = 2131236085;
    /**
     * fund_company_minus comes before fund_company_plus, at 2131236086 and 2131236087.
     */
    public static final int ifund_fund_company_minus = 2131236086;
    public static final int ifund_fund_company_plus = 2131236087;
    public static final int ifund_fund_contrast_add = 2131236088;
    public static final int ifund_fund_contrast_radar = 2131236089;
    public static final int ifund_fund_contrast_vs = 2131236090;
    public static final int ifund_fund_contrast_write = 2131236091;
    public static final int ifund_fund_filter_no_data = 2131236092;
    public static final int ifund_fund_first_page_serach = 2131236093;
    public static final int ifund_fund_followed = 2131236094;
    /**
     * The fund_hold_ names fill 2131236095 to 2131236113. The two avarge_guide names, spelled as
     * they stand, are 095 and 096.
     */
    public static final int ifund_fund_hold_avarge_guide = 2131236095;
    public static final int ifund_fund_hold_avarge_guide_fold = 2131236096;
    public static final int ifund_fund_hold_banner_jump_icon = 2131236097;
    public static final int ifund_fund_hold_banner_select_bg = 2131236098;
    public static final int ifund_fund_hold_banner_unselect_bg = 2131236099;
    public static final int ifund_fund_hold_bottom_bg = 2131236100;
    public static final int ifund_fund_hold_confirming_money_bg = 2131236101;
    public static final int ifund_fund_hold_decision_promot_close = 2131236102;
    public static final int ifund_fund_hold_decision_promot_icon = 2131236103;
    public static final int ifund_fund_hold_discussion_area_icon = 2131236104;
    public static final int ifund_fund_hold_end_date_jump_icon = 2131236105;
    public static final int ifund_fund_hold_guide = 2131236106;
    public static final int ifund_fund_hold_head_card_bg = 2131236107;
    public static final int ifund_fund_hold_hint_layout_right_arrow_icon = 2131236108;
    public static final int ifund_fund_hold_jump = 2131236109;
    public static final int ifund_fund_hold_new_fund_icon = 2131236110;
    public static final int ifund_fund_hold_profit_guide = 2131236111;
    public static final int ifund_fund_hold_rate_update_bg = 2131236112;
    public static final int ifund_fund_hold_tab_under_icon = 2131236113;
    public static final int ifund_fund_manage_fund_recommend_header = 2131236114;
    public static final int ifund_fund_manage_fund_recommend_header_night = 2131236115;
    public static final int ifund_fund_manager_bg = 2131236116;
    public static final int ifund_fund_manager_checkbox = 2131236117;
    public static final int ifund_fund_manager_left_bg = 2131236118;
    public static final int ifund_fund_manager_right_bg = 2131236119;
    /**
     * fund_manager_select normal and pressed are adjacent at 2131236120 and 2131236121.
     */
    public static final int ifund_fund_manager_select_normal = 2131236120;
    public static final int ifund_fund_manager_select_pressed = 2131236121;
    public static final int ifund_fund_rank_fundtype_item_bg = 2131236122;
    public static final int ifund_fund_rank_fundtype_item_no_selected_bg = 2131236123;
    public static final int ifund_fund_rank_gradient_transparent = 2131236124;
    /**
     * fund_rank_index1_bg to index4_bg are 2131236125 to 2131236128. Index n is 2131236124 + n;
     * for example index3 is 2131236127. The single-digit suffixes keep text order and number order
     * the same.
     */
    public static final int ifund_fund_rank_index1_bg = 2131236125;
    public static final int ifund_fund_rank_index2_bg = 2131236126;
    public static final int ifund_fund_rank_index3_bg = 2131236127;
    public static final int ifund_fund_rank_index4_bg = 2131236128;
    public static final int ifund_fund_rank_no_sold_bg = 2131236129;
    public static final int ifund_fund_rank_stop_sold_bg = 2131236130;
    /**
     * The four fund_rate arrows are select_down, select_up, unselect_down and unselect_up at
     * 2131236131 to 2131236134. An unselect id is its select id plus 2.
     */
    public static final int ifund_fund_rate_select_down = 2131236131;
    public static final int ifund_fund_rate_select_up = 2131236132;
    public static final int ifund_fund_rate_unselect_down = 2131236133;
    public static final int ifund_fund_rate_unselect_up = 2131236134;
    public static final int ifund_fund_records_item_selector = 2131236135;
    /**
     * The risk names sort high, low, middle at 2131236136 to 2131236138, so middle is not between
     * low and high in the numbering. The risklevel names later (0x7f08198e to 0x7f081990) follow
     * the same order.
     */
    public static final int ifund_fund_risk_high = 2131236136;
    public static final int ifund_fund_risk_low = 2131236137;
    public static final int ifund_fund_risk_middle = 2131236138;
    public static final int ifund_fund_search_clear_historyfund_selector = 2131236139;
    public static final int ifund_fund_search_list_foot_text_bg_press = 2131236140;
    public static final int ifund_fund_search_list_foot_text_bg_selecotr = 2131236141;
    public static final int ifund_fund_search_list_foot_text_bg_unpress = 2131236142;
    public static final int ifund_fund_select_clear = 2131236143;
    public static final int ifund_fund_select_search = 2131236144;
    public static final int ifund_fund_service_account_copy_bg = 2131236145;
    public static final int ifund_fund_service_qrcode_product = 2131236146;
    public static final int ifund_fund_skip = 2131236147;
    public static final int ifund_fund_strategy_item_icon1 = 2131236148;
    public static final int ifund_fund_tab_indicator = 2131236149;
    public static final int ifund_fund_unfollow = 2131236150;
    public static final int ifund_fund_warning_bell = 2131236151;
    public static final int ifund_fund_warning_bell_red = 2131236152;
    public static final int ifund_fundcommunity_img_sdkback = 2131236153;
    public static final int ifund_fundhold_assets_card_open_icon = 2131236154;
    public static final int ifund_fundtrade_cannotuse_syb = 2131236155;
    public static final int ifund_fundtrade_cannotuse_syb2 = 2131236156;
    public static final int ifund_fundtrade_select_icon = 2131236157;
    public static final int ifund_fundtrade_unselect_bank = 2131236158;
    public static final int ifund_fundtrade_unselect_syb = 2131236159;
    /**
     * gaogu is 2131236160 and gaogu_hint 2131236161, the same layout as digu and digu_hint at
     * 0x7f0812fd/2fe.
     */
    public static final int ifund_gaogu = 2131236160;
    public static final int ifund_gaogu_hint = 2131236161;
    public static final int ifund_gb_add_icon = 2131236162;
    public static final int ifund_gb_bad_comment_icon = 2131236163;
    public static final int ifund_gb_close_icon = 2131236164;
    public static final int ifund_gb_first_buy_fund_icon = 2131236165;
    public static final int ifund_gb_first_comment = 2131236166;
    public static final int ifund_gb_first_earn_money_icon = 2131236167;
    public static final int ifund_gb_good_comment_icon = 2131236168;
    public static final int ifund_gesture_good_icon = 2131236169;
    public static final int ifund_gesture_head_icon = 2131236170;
    /**
     * The gesture node names run error_highlighted, highlighted, normal at 2131236171 to
     * 2131236173. prompt_off and prompt_on follow at 174 and 175.
     */
    public static final int ifund_gesture_node_error_highlighted = 2131236171;
    public static final int ifund_gesture_node_highlighted = 2131236172;
    public static final int ifund_gesture_node_normal = 2131236173;
    public static final int ifund_gesture_prompt_off = 2131236174;
    public static final int ifund_gesture_prompt_on = 2131236175;
    public static final int ifund_gesture_text_selector = 2131236176;
    public static final int ifund_get_coupon_center_bg = 2131236177;
    public static final int ifund_go_right = 2131236178;
    public static final int ifund_goto_bank_app_transform_item = 2131236179;
    public static final int ifund_gourp_re_name_icon = 2131236180;
    /**
     * The gradient_ shapes take 2131236181 to 2131236186. Names with hex colours sort as text, so
     * 4cff2436 comes before 66ff2436 and before ff330a.
     */
    public static final int ifund_gradient_4cff2436_19ff2436 = 2131236181;
    public static final int ifund_gradient_66ff2436_1cff2436 = 2131236182;
    public static final int ifund_gradient_ff330a_alpha_0_15 = 2131236183;
    public static final int ifund_gradient_ff330a_ff8000 = 2131236184;
    public static final int ifund_gradient_ffffffff_00ffffff = 2131236185;
    public static final int ifund_gradient_progress_bar = 2131236186;
    public static final int ifund_gray_back_background_normal = 2131236187;
    public static final int ifund_gray_refresh_normal = 2131236188;
    public static final int ifund_gray_refresh_pressed = 2131236189;
    public static final int ifund_gray_soild_rectangle_radius = 2131236190;
    public static final int ifund_group_delete_icon = 2131236191;
    public static final int ifund_group_drag_icon = 2131236192;
    public static final int ifund_group_normal_icon = 2131236193;
    public static final int ifund_group_stick_icon = 2131236194;
    /**
     * The gs_ names fill 2131236195 to 2131236204. countdown_double is 196 and countdown_single
     * 197. gs_selected at 201 and gs_unselect at 203 are two apart because sold_out_icon sorts
     * between them.
     */
    public static final int ifund_gs_circle = 2131236195;
    public static final int ifund_gs_countdown_double = 2131236196;
    public static final int ifund_gs_countdown_single = 2131236197;
    public static final int ifund_gs_know_more_arrow = 2131236198;
    public static final int ifund_gs_know_more_circle = 2131236199;
    public static final int ifund_gs_know_more_selector = 2131236200;
    public static final int ifund_gs_selected = 2131236201;
    public static final int ifund_gs_sold_out_icon = 2131236202;
    public static final int ifund_gs_unselect = 2131236203;
    public static final int ifund_gs_yu = 2131236204;
    public static final int ifund_guide_iknow_icon = 2131236205;
    public static final int ifund_guide_item_text_bg = 2131236206;
    public static final int ifund_guide_personal_set = 2131236207;
    public static final int ifund_guide_search = 2131236208;
    public static final int ifund_guide_ths_wallet = 2131236209;
    public static final int ifund_guide_wealth_dynamics = 2131236210;
    public static final int ifund_hangqing_label_grey_expand_night = 2131236211;
    public static final int ifund_header_fund_manager = 2131236212;
    public static final int ifund_hide_keyboard_icon = 2131236213;
    public static final int ifund_high_value_icon = 2131236214;
    public static final int ifund_hint_dialog_bg = 2131236215;
    public static final int ifund_history_earnings_empty = 2131236216;
    public static final int ifund_hk_stock_logo = 2131236217;
    public static final int ifund_hold_checkedmark = 2131236218;
    public static final int ifund_hold_checkmark_selecter = 2131236219;
    public static final int ifund_hold_uncheckedmark = 2131236220;
    public static final int ifund_home_activity_center = 2131236221;
    public static final int ifund_home_back_view = 2131236222;
    public static final int ifund_home_bank_tip_img = 2131236223;
    public static final int ifund_home_bottom_more = 2131236224;
    public static final int ifund_home_coupon = 2131236225;
    public static final int ifund_home_guide_background = 2131236226;
    public static final int ifund_home_head_operation_first_bg = 2131236227;
    public static final int ifund_home_head_operation_second_bg = 2131236228;
    /**
     * home_hot_item_color1_bg to color4_bg are 2131236229 to 2131236232, so colour n is 2131236228
     * + n.
     */
    public static final int ifund_home_hot_item_color1_bg = 2131236229;
    public static final int ifund_home_hot_item_color2_bg = 2131236230;
    public static final int ifund_home_hot_item_color3_bg = 2131236231;
    public static final int ifund_home_hot_item_color4_bg = 2131236232;
    public static final int ifund_home_logo = 2131236233;
    public static final int ifund_home_module_circle_topic_bg = 2131236234;
    public static final int ifund_home_module_index_plate_default_bg = 2131236235;
    public static final int ifund_home_module_index_plate_green_bg = 2131236236;
    public static final int ifund_home_module_index_plate_red_bg = 2131236237;
    public static final int ifund_home_module_quotes_index_close_bg = 2131236238;
    public static final int ifund_home_module_quotes_index_open_bg = 2131236239;
    /**
     * The home_more_btn names take 2131236240 to 2131236245: normal, pressed, red_normal,
     * red_pressed, red_selector, selector. The plain selector is last, five above normal, because
     * "red_" sorts before "selector".
     */
    public static final int ifund_home_more_btn_normal = 2131236240;
    public static final int ifund_home_more_btn_pressed = 2131236241;
    public static final int ifund_home_more_btn_red_normal = 2131236242;
    public static final int ifund_home_more_btn_red_pressed = 2131236243;
    public static final int ifund_home_more_btn_red_selector = 2131236244;
    public static final int ifund_home_more_btn_selector = 2131236245;
    /**
     * The home_page_ names run 2131236246 to 2131236267, 22 ids. Their endings are used as they
     * stand and sort as text.
     */
    public static final int ifund_home_page_30w = 2131236246;
    public static final int ifund_home_page_anxiangying = 2131236247;
    public static final int ifund_home_page_bankuaileida = 2131236248;
    public static final int ifund_home_page_gengduo = 2131236249;
    public static final int ifund_home_page_grid_one_number_subscript = 2131236250;
    public static final int ifund_home_page_grid_subscript = 2131236251;
    public static final int ifund_home_page_gumingxuanji = 2131236252;
    public static final int ifund_home_page_item_selector = 2131236253;
    public static final int ifund_home_page_jijinjingli = 2131236254;
    public static final int ifund_home_page_jijinyanxuan = 2131236255;
    public static final int ifund_home_page_lanmaolicai = 2131236256;
    public static final int ifund_home_page_mubiaoying = 2131236257;
    public static final int ifund_home_page_notice_bg = 2131236258;
    public static final int ifund_home_page_paihang = 2131236259;
    public static final int ifund_home_page_push_bg = 2131236260;
    public static final int ifund_home_page_qianbao = 2131236261;
    public static final int ifund_home_page_recomend_fund_change_tag_icon = 2131236262;
    public static final int ifund_home_page_recommend_fund_shape = 2131236263;
    public static final int ifund_home_page_touguzuhe = 2131236264;
    public static final int ifund_home_page_wenjianlicai = 2131236265;
    public static final int ifund_home_page_xinji = 2131236266;
    public static final int ifund_home_page_zhishuguzhi = 2131236267;
    public static final int ifund_home_service = 2131236268;
    public static final int ifund_home_suggestion = 2131236269;
    /**
     * homepage_ without an underscore after home comes after all home_page_ names, at 2131236270
     * to 2131236272, because "homepage" sorts after "home_".
     */
    public static final int ifund_homepage_lifecycle_button = 2131236270;
    public static final int ifund_homepage_news_default = 2131236271;
    public static final int ifund_homepage_sdk_2_app_btn_bg = 2131236272;
    public static final int ifund_hot_exchange_shadow_bg = 2131236273;
    public static final int ifund_hot_icon = 2131236274;
    public static final int ifund_hot_topic_comment_bg = 2131236275;
    public static final int ifund_hot_topic_default_avatar = 2131236276;
    public static final int ifund_hot_topic_title = 2131236277;
    public static final int ifund_hot_topic_user = 2131236278;
    public static final int ifund_hotel = 2131236279;
    public static final int ifund_hq = 2131236280;
    public static final int ifund_human_service_icon = 2131236281;
    public static final int ifund_hx_back = 2131236282;
    public static final int ifund_i_know_background = 2131236283;
    public static final int ifund_ic_check_white = 2131236284;
    /**
     * The ic_manage_eye names run eye 2131236287, eye_close 288, eye_close_night 289, eye_night
     * 290. eye_night is eye plus 3, not plus 1.
     */
    public static final int ifund_ic_manage_close_red_packet = 2131236285;
    public static final int ifund_ic_manage_close_red_packet_night = 2131236286;
    public static final int ifund_ic_manage_eye = 2131236287;
    public static final int ifund_ic_manage_eye_close = 2131236288;
    public static final int ifund_ic_manage_eye_close_night = 2131236289;
    public static final int ifund_ic_manage_eye_night = 2131236290;


  /**
   * Indentation changes again with no effect on the numbering. ic_manage_optional at 2131236291 is
   * one above ic_manage_eye_night.
   */
  public static final int ifund_ic_manage_optional = 2131236291;

  public static final int ifund_ic_manage_optional_night = 2131236292;

  public static final int ifund_ic_manage_position = 2131236293;

  public static final int ifund_ic_manage_position_night = 2131236294;

  public static final int ifund_ic_manage_property_arrow = 2131236295;

  public static final int ifund_ic_manage_property_arrow_night = 2131236296;

  /**
   * The property eye names put each state before its _night form. eye_close is 2131236297/298 and
   * eye_open is 2131236299/300.
   */
  public static final int ifund_ic_manage_property_eye_close = 2131236297;

  public static final int ifund_ic_manage_property_eye_close_night = 2131236298;

  public static final int ifund_ic_manage_property_eye_open = 2131236299;

  public static final int ifund_ic_manage_property_eye_open_night = 2131236300;

  public static final int ifund_ic_manage_property_new_arrow = 2131236301;

  /**
   * ic_manage_red_packet (2131236302) and ic_manage_red_packet_close (303) are separate from
   * ic_manage_close_red_packet and its _night form at 2131236285/286. The word order in the name
   * selects different ids.
   */
  public static final int ifund_ic_manage_red_packet = 2131236302;

  public static final int ifund_ic_manage_red_packet_close = 2131236303;

  public static final int ifund_ic_red_point_open_account = 2131236304;

  public static final int ifund_ic_right_open_account = 2131236305;

  public static final int ifund_ice_cream = 2131236306;

  public static final int ifund_icon_add = 2131236307;

  public static final int ifund_icon_add_optional = 2131236308;

  public static final int ifund_icon_add_white = 2131236309;

  /**
   * The icon_bank_signed_ names run back, clear, close, question at 2131236310 to 2131236313.
   */
  public static final int ifund_icon_bank_signed_back = 2131236310;

  public static final int ifund_icon_bank_signed_clear = 2131236311;

  public static final int ifund_icon_bank_signed_close = 2131236312;

  public static final int ifund_icon_bank_signed_question = 2131236313;

  public static final int ifund_icon_binding_dialog_ths = 2131236314;

  public static final int ifund_icon_binding_ifund = 2131236315;

  public static final int ifund_icon_binding_ths = 2131236316;

  public static final int ifund_icon_check_defferent_ideas = 2131236317;

  public static final int ifund_icon_check_more = 2131236318;

  public static final int ifund_icon_choose_red_circle = 2131236319;

  public static final int ifund_icon_community_comment = 2131236320;

  public static final int ifund_icon_del_optional = 2131236321;

  public static final int ifund_icon_drop_down = 2131236322;

  public static final int ifund_icon_edit = 2131236323;

  public static final int ifund_icon_fastcash_tips_arrow = 2131236324;

  public static final int ifund_icon_fastcash_tips_black = 2131236325;

  public static final int ifund_icon_fastcash_tips_white = 2131236326;

  public static final int ifund_icon_feed_add = 2131236327;

  public static final int ifund_icon_feed_vip = 2131236328;

  public static final int ifund_icon_find_fund_by_sotck = 2131236329;

  public static final int ifund_icon_find_fund_by_subject = 2131236330;

  /**
   * The gray balloon names sort as bare name, end, mid, start at 2131236331 to 2131236334. start
   * therefore has the highest id of the four.
   */
  public static final int ifund_icon_gray_balloon = 2131236331;

  public static final int ifund_icon_gray_balloon_end = 2131236332;

  public static final int ifund_icon_gray_balloon_mid = 2131236333;

  public static final int ifund_icon_gray_balloon_start = 2131236334;

  public static final int ifund_icon_group_group = 2131236335;

  public static final int ifund_icon_hold_group = 2131236336;

  public static final int ifund_icon_hot = 2131236337;

  /**
   * Each logo here is followed by its _night form: icon_ijijin_logo at 2131236338/339,
   * icon_ms_bank_logo at 2131236350/351, and icon_sfc_logo at 2131236365/366.
   */
  public static final int ifund_icon_ijijin_logo = 2131236338;

  public static final int ifund_icon_ijijin_logo_night = 2131236339;

  public static final int ifund_icon_inflow = 2131236340;

  public static final int ifund_icon_jihui = 2131236341;

  public static final int ifund_icon_list_empty = 2131236342;

  public static final int ifund_icon_live_def_gif = 2131236343;

  public static final int ifund_icon_main_ope_def = 2131236344;

  public static final int ifund_icon_module_community_like = 2131236345;

  public static final int ifund_icon_module_community_personal_placeholder = 2131236346;

  public static final int ifund_icon_module_community_placeholder = 2131236347;

  public static final int ifund_icon_module_recommend_placeholder = 2131236348;

  public static final int ifund_icon_more = 2131236349;

  public static final int ifund_icon_ms_bank_logo = 2131236350;

  public static final int ifund_icon_ms_bank_logo_night = 2131236351;

  /**
   * icon_optional_notice and its _close form are adjacent at 2131236352 and 2131236353.
   */
  public static final int ifund_icon_optional_notice = 2131236352;

  public static final int ifund_icon_optional_notice_close = 2131236353;

  public static final int ifund_icon_outflow = 2131236354;

  public static final int ifund_icon_pinglun = 2131236355;

  public static final int ifund_icon_search_black = 2131236356;

  public static final int ifund_icon_search_clear = 2131236357;

  public static final int ifund_icon_search_selected_smile = 2131236358;

  public static final int ifund_icon_search_title_black_logo = 2131236359;

  public static final int ifund_icon_search_title_hint = 2131236360;

  public static final int ifund_icon_search_title_hint_white = 2131236361;

  public static final int ifund_icon_search_title_white_back = 2131236362;

  public static final int ifund_icon_search_title_white_logo = 2131236363;

  public static final int ifund_icon_sec_ope_def = 2131236364;

  public static final int ifund_icon_sfc_logo = 2131236365;

  public static final int ifund_icon_sfc_logo_night = 2131236366;

  public static final int ifund_icon_smart_invest_payway = 2131236367;

  public static final int ifund_icon_tab_day_profit = 2131236368;

  public static final int ifund_icon_tab_trade_record = 2131236369;

  public static final int ifund_icon_ths_logo = 2131236370;

  public static final int ifund_icon_unchoose_red_circle = 2131236371;

  public static final int ifund_icon_uploading = 2131236372;

  public static final int ifund_icon_vip = 2131236373;

  /**
   * The two vip backgrounds are can_not_use at 2131236374 and can_use at 2131236375. The same
   * can_not_use-then-can_use order appears for ifund_red_packet at 0x7f08193d/93e.
   */
  public static final int ifund_icon_vip_can_not_use_background = 2131236374;

  public static final int ifund_icon_vip_can_use_background = 2131236375;

  public static final int ifund_icon_vote_opposite = 2131236376;

  public static final int ifund_icon_vote_positive = 2131236377;

  public static final int ifund_icon_wencai = 2131236378;

  public static final int ifund_icon_zan = 2131236379;

  public static final int ifund_identify_import_fail_toast = 2131236380;

  public static final int ifund_identity_improve_normal_shape = 2131236381;

  public static final int ifund_identity_improve_pressed_shape = 2131236382;

  public static final int ifund_identity_improve_selector = 2131236383;

  /**
   * The if_buy_info progress bar pieces run high left, middle, right at 2131236384 to 2131236386,
   * then normal left and middle at 387 and 388. normal has no right piece.
   */
  public static final int ifund_if_buy_info_content_progressbar_high_left_bg = 2131236384;

  public static final int ifund_if_buy_info_content_progressbar_high_middle_bg = 2131236385;

  public static final int ifund_if_buy_info_content_progressbar_high_right_bg = 2131236386;

  public static final int ifund_if_buy_info_content_progressbar_normal_left_bg = 2131236387;

  public static final int ifund_if_buy_info_content_progressbar_normal_middle_bg = 2131236388;

  public static final int ifund_if_classify_selected_bg = 2131236389;

  public static final int ifund_if_home_module_fund_recommend_tip = 2131236390;

  public static final int ifund_if_home_module_xuan_fu_bg = 2131236391;

  public static final int ifund_if_home_module_xuan_fu_layout_bg = 2131236392;

  public static final int ifund_if_home_modulle_xuan_fu_open_account_bg = 2131236393;

  public static final int ifund_if_home_new_grid_user_card_open_account_bg = 2131236394;

  public static final int ifund_if_home_top_user_card = 2131236395;

  public static final int ifund_if_sale_info_layout_content_bg = 2131236396;

  /**
   * The six super_coin_turn_out_split_process icons sort as list fail, info, success at 2131236397
   * to 2131236399, then top fail, loading, success at 400 to 402.
   */
  public static final int ifund_if_super_coin_turn_out_split_process_info_list_fail_icon = 2131236397;

  public static final int ifund_if_super_coin_turn_out_split_process_info_list_info_icon = 2131236398;

  public static final int ifund_if_super_coin_turn_out_split_process_info_list_success_icon = 2131236399;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_fail_icon = 2131236400;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_loading_icon = 2131236401;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_success_icon = 2131236402;

  public static final int ifund_if_syb_income_treasure_bg = 2131236403;

  /**
   * The image_edit_ tools each take a bare name, a selected form and an unselected form: mosaic at
   * 2131236405 to 407, scrawl at 408 to 410, and text at 411 to 413. withdraw at 414 is followed
   * by disable, enable and press icons at 415 to 417.
   */
  public static final int ifund_image_edit_delete_icon = 2131236404;

  public static final int ifund_image_edit_mosaic = 2131236405;

  public static final int ifund_image_edit_mosaic_selected = 2131236406;

  public static final int ifund_image_edit_mosaic_unselected = 2131236407;

  public static final int ifund_image_edit_scrawl = 2131236408;

  public static final int ifund_image_edit_scrawl_selected = 2131236409;

  public static final int ifund_image_edit_scrawl_unselected = 2131236410;

  public static final int ifund_image_edit_text = 2131236411;

  public static final int ifund_image_edit_text_selected = 2131236412;

  public static final int ifund_image_edit_text_unselected = 2131236413;

  public static final int ifund_image_edit_withdraw = 2131236414;

  public static final int ifund_image_edit_withdraw_disable_icon = 2131236415;

  public static final int ifund_image_edit_withdraw_enable_icon = 2131236416;

  public static final int ifund_image_edit_withdraw_press_icon = 2131236417;

  public static final int ifund_img_loading_coffee = 2131236418;

  public static final int ifund_income_help = 2131236419;

  public static final int ifund_index_qp = 2131236420;

  public static final int ifund_indicator_arrow = 2131236421;

  public static final int ifund_indicator_bg_bottom = 2131236422;

  public static final int ifund_indicator_bg_top = 2131236423;

  public static final int ifund_indicator_default = 2131236424;

  public static final int ifund_indicator_normal_introduce_shape = 2131236425;

  /**
   * The indicator selected shapes are plain (2131236428), 2 (429) and red (430). The unselected
   * shapes that follow are plain (431), 2 (432) and e2e2e2 (433).
   */
  public static final int ifund_indicator_select = 2131236426;

  public static final int ifund_indicator_selected_introduce_shape = 2131236427;

  public static final int ifund_indicator_selected_shape = 2131236428;

  public static final int ifund_indicator_selected_shape2 = 2131236429;

  public static final int ifund_indicator_selected_shape_red = 2131236430;

  public static final int ifund_indicator_shape = 2131236431;

  public static final int ifund_indicator_shape2 = 2131236432;

  public static final int ifund_indicator_shape_e2e2e2 = 2131236433;

  public static final int ifund_info = 2131236434;

  public static final int ifund_info_default = 2131236435;

  public static final int ifund_information_btn = 2131236436;

  public static final int ifund_input_box_rmb_hint_bg = 2131236437;

  public static final int ifund_input_fund_group_name_close_icon = 2131236438;

  public static final int ifund_input_fund_name_bg = 2131236439;

  /**
   * introduction_page1 to page3 are 2131236440 to 2131236442, so page n is 2131236439 + n.
   */
  public static final int ifund_introduction_page1 = 2131236440;

  public static final int ifund_introduction_page2 = 2131236441;

  public static final int ifund_introduction_page3 = 2131236442;

  public static final int ifund_invest_chance_event_content_bg = 2131236443;

  public static final int ifund_invest_chance_event_more_icon = 2131236444;

  public static final int ifund_invest_chance_event_more_icon_night = 2131236445;

  public static final int ifund_invest_chance_event_right_icon = 2131236446;

  /**
   * invest_chance_event_time1_icon and its _night form are 2131236447 and 448. time_icon comes at
   * 449, after them, because "time1" sorts before "time_".
   */
  public static final int ifund_invest_chance_event_time1_icon = 2131236447;

  public static final int ifund_invest_chance_event_time1_icon_night = 2131236448;

  public static final int ifund_invest_chance_event_time_icon = 2131236449;

  public static final int ifund_invest_chance_fund_default_icon = 2131236450;

  public static final int ifund_invest_chance_fund_default_icon_night = 2131236451;

  public static final int ifund_invest_close = 2131236452;

  public static final int ifund_invest_left_remind = 2131236453;

  public static final int ifund_invest_remind = 2131236454;

  public static final int ifund_is_free = 2131236455;

  public static final int ifund_is_strict = 2131236456;

  public static final int ifund_item_download_selector = 2131236457;

  public static final int ifund_item_right_arrow_img = 2131236458;

  public static final int ifund_item_selector = 2131236459;

  public static final int ifund_item_title_selector = 2131236460;

  public static final int ifund_item_trade_record_divider = 2131236461;

  public static final int ifund_jiaoyi_addqs_input_bg = 2131236462;

  public static final int ifund_jingzhigusuan = 2131236463;

  public static final int ifund_job_edit_bg = 2131236464;

  public static final int ifund_job_selected = 2131236465;

  public static final int ifund_jytx_icon = 2131236466;

  public static final int ifund_keyboard = 2131236467;

  /**
   * The keyboard_key names run bg, normal_bg, pressed_bg, selector at 2131236468 to 2131236471.
   * The ui_keyboard names near the end of the class use different ids.
   */
  public static final int ifund_keyboard_key_bg = 2131236468;

  public static final int ifund_keyboard_key_normal_bg = 2131236469;

  public static final int ifund_keyboard_key_pressed_bg = 2131236470;

  public static final int ifund_keyboard_key_selector = 2131236471;

  public static final int ifund_keyboard_pick_up_bg = 2131236472;

  public static final int ifund_keyboard_preview_shape = 2131236473;

  public static final int ifund_keyboard_special_key_selector = 2131236474;

  public static final int ifund_knowledge_arrow_down = 2131236475;

  public static final int ifund_knowledge_arrow_right = 2131236476;

  public static final int ifund_ksqx = 2131236477;

  public static final int ifund_label_expand = 2131236478;

  public static final int ifund_label_expand_night = 2131236479;

  public static final int ifund_large_amount_of_money_transfer_hint_bg = 2131236480;

  public static final int ifund_large_transfer_icon = 2131236481;

  public static final int ifund_laucher_icon = 2131236482;

  public static final int ifund_layout_background_fillet_5dp = 2131236483;

  public static final int ifund_layout_background_fillet_top_5dp = 2131236484;

  /**
   * The lcb_ names sort by spelling, not by number of days. forteen is 2131236485, seven 490,
   * sixty 491, thirty 492, thirty_180 493, thirty_90 494 and twenty_one 495. thirty_180 comes
   * before thirty_90 because "1" sorts before "9".
   */
  public static final int ifund_lcb_forteen = 2131236485;

  public static final int ifund_lcb_icon = 2131236486;

  public static final int ifund_lcb_redemption_right_arrow = 2131236487;

  public static final int ifund_lcb_redemption_waring = 2131236488;

  public static final int ifund_lcb_selector = 2131236489;

  public static final int ifund_lcb_seven = 2131236490;

  public static final int ifund_lcb_sixty = 2131236491;

  public static final int ifund_lcb_thirty = 2131236492;

  public static final int ifund_lcb_thirty_180 = 2131236493;

  public static final int ifund_lcb_thirty_90 = 2131236494;

  public static final int ifund_lcb_twenty_one = 2131236495;

  public static final int ifund_lgoin_dialog_info_seprator = 2131236496;

  public static final int ifund_lgt_comment_bg = 2131236497;

  public static final int ifund_lgt_post_coment_icon = 2131236498;

  public static final int ifund_lgt_post_type_poup_bg = 2131236499;

  /**
   * The lgt_send_post_btn names are background, bg and bg_press at 2131236500 to 2131236502.
   */
  public static final int ifund_lgt_send_post_btn_background = 2131236500;

  public static final int ifund_lgt_send_post_btn_bg = 2131236501;

  public static final int ifund_lgt_send_post_btn_bg_press = 2131236502;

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

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_dark_bg = 2131236513;

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_light_bg = 2131236514;

  /**
   * The lib pull to refresh icons come in colour blocks of four. gray_icon_1 to 4 are 2131236515
   * to 518, red 519 to 522 and white 523 to 526. So red_icon_k is gray_icon_k plus 4 and
   * white_icon_k is gray_icon_k plus 8.
   */
  public static final int ifund_lib_pull_to_refresh_gray_icon_1 = 2131236515;

  public static final int ifund_lib_pull_to_refresh_gray_icon_2 = 2131236516;

  public static final int ifund_lib_pull_to_refresh_gray_icon_3 = 2131236517;

  public static final int ifund_lib_pull_to_refresh_gray_icon_4 = 2131236518;

  /**
   * ifund_lib_pull_to_refresh_red_icon_1 is 2131236519. The pull_to_refresh_red_icon_1 name
   * without the ifund_lib_ prefix is 0x7f08220f, which is 2131239439.
   */
  public static final int ifund_lib_pull_to_refresh_red_icon_1 = 2131236519;

  public static final int ifund_lib_pull_to_refresh_red_icon_2 = 2131236520;

  public static final int ifund_lib_pull_to_refresh_red_icon_3 = 2131236521;

  public static final int ifund_lib_pull_to_refresh_red_icon_4 = 2131236522;

  public static final int ifund_lib_pull_to_refresh_white_icon_1 = 2131236523;

  public static final int ifund_lib_pull_to_refresh_white_icon_2 = 2131236524;

  public static final int ifund_lib_pull_to_refresh_white_icon_3 = 2131236525;

  public static final int ifund_lib_pull_to_refresh_white_icon_4 = 2131236526;

  public static final int ifund_lib_single_rec_product_more = 2131236527;

  public static final int ifund_licai_identify_import = 2131236528;

  public static final int ifund_life_cycle_default_background = 2131236529;

  public static final int ifund_life_cycle_default_icon = 2131236530;

  public static final int ifund_life_cycle_default_text_icon = 2131236531;

  public static final int ifund_lifecycle_content_default = 2131236532;

  public static final int ifund_light_gray_default_icon = 2131236533;

  public static final int ifund_list_divide = 2131236534;

  public static final int ifund_list_divide_vertical = 2131236535;

  public static final int ifund_list_item_buy_flag_img = 2131236536;

  public static final int ifund_list_item_collect_btn_normal = 2131236537;

  public static final int ifund_list_item_collect_btn_pressed = 2131236538;

  public static final int ifund_list_item_collect_btn_selector = 2131236539;

  public static final int ifund_list_item_dialog_bg = 2131236540;

  public static final int ifund_list_item_nobuy_flag_img = 2131236541;

  /**
   * list_item_normal is 2131236542 and list_item_pressed is 2131236544, two apart, because
   * pause_buy_flag_img sorts between them. list_item_selector follows at 545.
   */
  public static final int ifund_list_item_normal = 2131236542;

  public static final int ifund_list_item_pause_buy_flag_img = 2131236543;

  public static final int ifund_list_item_pressed = 2131236544;

  public static final int ifund_list_item_selector = 2131236545;

  public static final int ifund_little_flower_red = 2131236546;

  public static final int ifund_little_red_packet_for_banner = 2131236547;

  public static final int ifund_little_red_tick = 2131236548;

  public static final int ifund_live = 2131236549;

  public static final int ifund_live_bg = 2131236550;

  public static final int ifund_live_close = 2131236551;

  public static final int ifund_live_error_tip_bg = 2131236552;

  public static final int ifund_live_mask = 2131236553;

  public static final int ifund_loading_icon = 2131236554;

  public static final int ifund_local_permission_dialog_bg = 2131236555;

  /**
   * ifund_login_bg is 2131236556. The related login_login_bg names are ifund_login_login_bg at
   * 2131236565 and login_login_bg without a prefix at 0x7f081fae (2131238830).
   */
  public static final int ifund_login_bg = 2131236556;

  public static final int ifund_login_dialog_info_background = 2131236557;

  public static final int ifund_login_dialog_info_border_bg = 2131236558;

  public static final int ifund_login_dialog_info_login_background = 2131236559;

  public static final int ifund_login_dialog_info_open_background = 2131236560;

  public static final int ifund_login_dialog_info_text_prefix = 2131236561;

  public static final int ifund_login_dialog_info_title = 2131236562;

  public static final int ifund_login_icon_succeed = 2131236563;

  public static final int ifund_login_keep_login_unclick = 2131236564;

  public static final int ifund_login_login_bg = 2131236565;

  public static final int ifund_logo = 2131236566;

  public static final int ifund_logo_bottom_for_huawei = 2131236567;

  public static final int ifund_lollipop = 2131236568;

  public static final int ifund_look_for_detail_btn_bg = 2131236569;

  public static final int ifund_loss_tip_bg = 2131236570;

  public static final int ifund_low_value_icon = 2131236571;

  /**
   * The ifund_manage_ names fill 2131236572 to ifund_manage_wencai_white at 2131236651, 80 ids.
   * The run continues across the doc comment that splits it.
   */
  public static final int ifund_manage_banner_placeholder = 2131236572;

  public static final int ifund_manage_banner_placeholder_night = 2131236573;

  public static final int ifund_manage_bg_gongge_gradient = 2131236574;

  public static final int ifund_manage_bottom_line_left = 2131236575;

  public static final int ifund_manage_bottom_line_left_night = 2131236576;

  public static final int ifund_manage_bottom_line_right = 2131236577;

  public static final int ifund_manage_bottom_line_right_night = 2131236578;

  /**
   * experience_fund_button names run bare (2131236579), contrast (580), reduce (581) and
   * reduce_night (582). contrast has no _night form here.
   */
  public static final int ifund_manage_experience_fund_button = 2131236579;

  public static final int ifund_manage_experience_fund_button_contrast = 2131236580;

  public static final int ifund_manage_experience_fund_button_reduce = 2131236581;

  public static final int ifund_manage_experience_fund_button_reduce_night = 2131236582;

  public static final int ifund_manage_fund_recommend_more = 2131236583;

  public static final int ifund_manage_fund_recommend_plate = 2131236584;

  public static final int ifund_manage_fund_recommend_plate_night = 2131236585;

  /**
   * manage_gongge_placeholder is followed by a _dark form, not _night, at 2131236586 and 587. The
   * suffix names differ but the plus-one layout is the same.
   */
  public static final int ifund_manage_gongge_placeholder = 2131236586;

  public static final int ifund_manage_gongge_placeholder_dark = 2131236587;

  public static final int ifund_manage_home_eye_status = 2131236588;

  public static final int ifund_manage_home_eye_status_night = 2131236589;

  public static final int ifund_manage_icon_search = 2131236590;

  public static final int ifund_manage_icon_serach = 2131236591;

  public static final int ifund_manage_ifund_tab_logo = 2131236592;

  public static final int ifund_manage_insurance_tab_item_bg = 2131236593;

  public static final int ifund_manage_insurance_tab_item_bg_night = 2131236594;

  public static final int ifund_manage_insurance_tab_item_product_bg = 2131236595;

  public static final int ifund_manage_insurance_tab_item_product_bg_night = 2131236596;

  /**
   * The insurance tab selet and unselet names use two ids per index. selet_n is 2131236597 +
   * 2(n−1), with its _night at one higher. unselet_n is selet_n plus 8. For example, selet_4 is
   * 603 and unselet_4 is 611.
   */
  public static final int ifund_manage_insurance_tab_selet_1 = 2131236597;

  public static final int ifund_manage_insurance_tab_selet_1_night = 2131236598;

  public static final int ifund_manage_insurance_tab_selet_2 = 2131236599;

  public static final int ifund_manage_insurance_tab_selet_2_night = 2131236600;

  public static final int ifund_manage_insurance_tab_selet_3 = 2131236601;

  public static final int ifund_manage_insurance_tab_selet_3_night = 2131236602;

  public static final int ifund_manage_insurance_tab_selet_4 = 2131236603;

  public static final int ifund_manage_insurance_tab_selet_4_night = 2131236604;

  public static final int ifund_manage_insurance_tab_unselet_1 = 2131236605;

  public static final int ifund_manage_insurance_tab_unselet_1_night = 2131236606;

  public static final int ifund_manage_insurance_tab_unselet_2 = 2131236607;

  public static final int ifund_manage_insurance_tab_unselet_2_night = 2131236608;

  public static final int ifund_manage_insurance_tab_unselet_3 = 2131236609;

  public static final int ifund_manage_insurance_tab_unselet_3_night = 2131236610;

  public static final int ifund_manage_insurance_tab_unselet_4 = 2131236611;

  public static final int ifund_manage_insurance_tab_unselet_4_night = 2131236612;

  /**
   * login_prompt_button is 2131236613, with contrast at 614 and contrast_night at 615. The plain
   * button's _night form comes next, at 2131236616, because "contrast" sorts before "night".
   */
  public static final int ifund_manage_login_prompt_button = 2131236613;

  public static final int ifund_manage_login_prompt_button_contrast = 2131236614;

  public static final int ifund_manage_login_prompt_button_contrast_night = 2131236615;


/**
 * This file is an excerpt of a larger class that holds resource identifier constants.
 * This part lists constants for drawable resources, from the manage login prompt images
 * through the personal center and comfirm buy images.
 */

  public static final int ifund_manage_login_prompt_button_night = 2131236616;
  /**
   * login_prompt_logo at 2131236617 is one above login_prompt_button_night and continues the same
   * run.
   */
  public static final int ifund_manage_login_prompt_logo = 2131236617;
  /**
   * The market arrows pair each name with its _night form: down_arrow at 2131236618/619 and
   * up_arrow at 620/621. The valuation seekbar background follows at 622/623.
   */
  public static final int ifund_manage_market_down_arrow = 2131236618;
  public static final int ifund_manage_market_down_arrow_night = 2131236619;
  public static final int ifund_manage_market_up_arrow = 2131236620;
  public static final int ifund_manage_market_up_arrow_night = 2131236621;
  public static final int ifund_manage_market_valuation_seekbar_bg = 2131236622;
  public static final int ifund_manage_market_valuation_seekbar_bg_night = 2131236623;
  public static final int ifund_manage_message_black = 2131236624;
  public static final int ifund_manage_message_white = 2131236625;
  public static final int ifund_manage_module_roundrect_bg = 2131236626;
  public static final int ifund_manage_module_roundrect_bg_night = 2131236627;
  public static final int ifund_manage_new_message_point = 2131236628;
  public static final int ifund_manage_new_message_point_night = 2131236629;
  /**
   * The operation card backgrounds carry _day and _night suffixes at 2131236630 and 2131236631.
   * The day form is the lower id, as elsewhere.
   */
  public static final int ifund_manage_operation_card_bg_day = 2131236630;
  public static final int ifund_manage_operation_card_bg_night = 2131236631;
  public static final int ifund_manage_placeholder_fund_recommend = 2131236632;
  public static final int ifund_manage_placeholder_fund_recommend_night = 2131236633;
  public static final int ifund_manage_property_highlight = 2131236634;
  public static final int ifund_manage_property_point = 2131236635;
  public static final int ifund_manage_prudent_discount = 2131236636;
  public static final int ifund_manage_prudent_subtitle = 2131236637;
  public static final int ifund_manage_red_btn = 2131236638;
  /**
   * The search title input backgrounds run dark, dark_1c1c1c, light, selector at 2131236639 to
   * 2131236642. light is dark plus 2, not plus 1.
   */
  public static final int ifund_manage_search_title_input_background_dark = 2131236639;
  public static final int ifund_manage_search_title_input_background_dark_1c1c1c = 2131236640;
  public static final int ifund_manage_search_title_input_background_light = 2131236641;
  public static final int ifund_manage_search_title_input_background_selector = 2131236642;
  public static final int ifund_manage_search_title_message_selector = 2131236643;
  public static final int ifund_manage_special_list_more_arrow = 2131236644;
  public static final int ifund_manage_special_list_more_arrow_night = 2131236645;
  public static final int ifund_manage_tab_logo = 2131236646;
  public static final int ifund_manage_unread_point_background = 2131236647;
  public static final int ifund_manage_update_rate_bg = 2131236648;
  public static final int ifund_manage_update_rate_bg_night = 2131236649;
  public static final int ifund_manage_wencai_black = 2131236650;
  public static final int ifund_manage_wencai_white = 2131236651;
  /**
   * The ifund_manager_ names without "manage_" take 2131236652 to 2131236663. manager_btn is 653
   * and its normal, pressed and selector forms are 654 to 656.
   */
  public static final int ifund_manager_bottom_bg = 2131236652;
  public static final int ifund_manager_btn = 2131236653;
  public static final int ifund_manager_btn_normal = 2131236654;
  public static final int ifund_manager_btn_pressed = 2131236655;
  public static final int ifund_manager_btn_selector = 2131236656;
  public static final int ifund_manager_default_photo = 2131236657;
  public static final int ifund_manager_group_tip_bg = 2131236658;
  public static final int ifund_manager_middle_bg = 2131236659;
  public static final int ifund_manager_pop_bg = 2131236660;
  public static final int ifund_manager_talk_default_avatar = 2131236661;
  public static final int ifund_manager_talk_default_avatar_night = 2131236662;
  public static final int ifund_manager_top_bg = 2131236663;
  public static final int ifund_market_daily_recommend_deadline_img = 2131236664;
  public static final int ifund_market_daily_recommend_default_img = 2131236665;
  public static final int ifund_market_fund_rank_number_bg_shape = 2131236666;
  public static final int ifund_market_hot_investment_item_selector = 2131236667;
  public static final int ifund_market_hunter = 2131236668;
  public static final int ifund_market_hunter_night = 2131236669;
  public static final int ifund_market_industry = 2131236670;
  public static final int ifund_market_industry_night = 2131236671;
  public static final int ifund_market_ksqx_tag = 2131236672;
  /**
   * The market_main_func names sort as dq, gs, hq, item_default_img, sy, value_bg_shape at
   * 2131236673 to 2131236678. item_default_img falls between hq and sy by text order.
   */
  public static final int ifund_market_main_func_dq = 2131236673;
  public static final int ifund_market_main_func_gs = 2131236674;
  public static final int ifund_market_main_func_hq = 2131236675;
  public static final int ifund_market_main_func_item_default_img = 2131236676;
  public static final int ifund_market_main_func_sy = 2131236677;
  public static final int ifund_market_main_func_value_bg_shape = 2131236678;
  public static final int ifund_market_news_image_default = 2131236679;
  public static final int ifund_market_page_arrow = 2131236680;
  public static final int ifund_market_sec_func_item_default_img = 2131236681;
  public static final int ifund_market_under_estimate_arrow = 2131236682;
  public static final int ifund_market_under_estimate_understand = 2131236683;
  public static final int ifund_maxbanner_default_icon = 2131236684;
  public static final int ifund_mc_activity = 2131236685;
  /**
   * menu_clear_btn normal, pressed, selector are 2131236686 to 688, and menu_filter_btn repeats
   * the triple at 689 to 691. A filter id is its clear id plus 3.
   */
  public static final int ifund_menu_clear_btn_normal = 2131236686;
  public static final int ifund_menu_clear_btn_pressed = 2131236687;
  public static final int ifund_menu_clear_btn_selector = 2131236688;
  public static final int ifund_menu_filter_btn_normal = 2131236689;
  public static final int ifund_menu_filter_btn_pressed = 2131236690;
  public static final int ifund_menu_filter_btn_selector = 2131236691;
  public static final int ifund_menu_slide_down_arrow = 2131236692;
  public static final int ifund_menu_slide_right_arrow = 2131236693;
  public static final int ifund_message_black = 2131236694;
  public static final int ifund_message_center_community = 2131236695;
  public static final int ifund_message_center_empty_view = 2131236696;
  public static final int ifund_message_center_exercise = 2131236697;
  public static final int ifund_message_center_gonggao_content_bg = 2131236698;
  public static final int ifund_message_center_huodong_default_img = 2131236699;
  public static final int ifund_message_center_icon_default_img = 2131236700;
  public static final int ifund_message_center_news = 2131236701;
  public static final int ifund_message_center_normal_shap = 2131236702;
  public static final int ifund_message_center_press_shap = 2131236703;
  public static final int ifund_message_center_selector_shape = 2131236704;
  public static final int ifund_message_center_service = 2131236705;
  public static final int ifund_message_center_time_background = 2131236706;
  public static final int ifund_message_center_time_bg = 2131236707;
  public static final int ifund_message_center_trade_alert = 2131236708;
  public static final int ifund_message_center_unread_bag = 2131236709;
  public static final int ifund_message_tips_black = 2131236710;
  public static final int ifund_message_tips_white = 2131236711;
  public static final int ifund_message_white = 2131236712;
  public static final int ifund_mipush_notification = 2131236713;
  public static final int ifund_mipush_small_notification = 2131236714;
  public static final int ifund_mm_ifund_white = 2131236715;
  public static final int ifund_mm_trans = 2131236716;
  public static final int ifund_money_fund_icon = 2131236717;
  /**
   * The more_ names run more_3, black, icon, jjdb, jjql, jjyj, share, white at 2131236718 to
   * 2131236725. more_3 sorts first because digits come before letters.
   */
  public static final int ifund_more_3 = 2131236718;
  public static final int ifund_more_black = 2131236719;
  public static final int ifund_more_icon = 2131236720;
  public static final int ifund_more_jjdb = 2131236721;
  public static final int ifund_more_jjql = 2131236722;
  public static final int ifund_more_jjyj = 2131236723;
  public static final int ifund_more_share = 2131236724;
  public static final int ifund_more_white = 2131236725;
  public static final int ifund_move_group_fund_tip_bg = 2131236726;
  public static final int ifund_movie = 2131236727;
  /**
   * The my_account_ names fill 2131236728 to 2131236738. item_bg (731), item_bottom_corner_bg
   * (732), item_pressed_bg (733) and item_top_corner_bg (734) are all separate ids.
   */
  public static final int ifund_my_account_bg = 2131236728;
  public static final int ifund_my_account_diagnose_advise = 2131236729;
  public static final int ifund_my_account_eye_status = 2131236730;
  public static final int ifund_my_account_item_bg = 2131236731;
  public static final int ifund_my_account_item_bottom_corner_bg = 2131236732;
  public static final int ifund_my_account_item_pressed_bg = 2131236733;
  public static final int ifund_my_account_item_top_corner_bg = 2131236734;
  public static final int ifund_my_account_notice_close = 2131236735;
  public static final int ifund_my_account_notice_icon = 2131236736;
  public static final int ifund_my_account_super_coin_img = 2131236737;
  public static final int ifund_my_account_total_money = 2131236738;
  public static final int ifund_my_fund_add_icon = 2131236739;
  public static final int ifund_my_fund_add_icon_bg = 2131236740;
  public static final int ifund_my_fund_empty = 2131236741;
  public static final int ifund_my_fund_hint_dialog_bg = 2131236742;
  public static final int ifund_my_fund_manager_icon = 2131236743;
  public static final int ifund_my_fund_search = 2131236744;
  public static final int ifund_my_fund_search_pressed = 2131236745;
  public static final int ifund_my_fund_search_selector = 2131236746;
  public static final int ifund_my_fund_synchronized_item_selector = 2131236747;
  public static final int ifund_my_red_envelope = 2131236748;
  public static final int ifund_my_virtual_money = 2131236749;
  /**
   * myaccount_ without an underscore sorts after every my_account_ and my_fund_ name, taking
   * 2131236750 to 2131236767. "myaccount" sorts after "my_" because letters sort after the
   * underscore.
   */
  public static final int ifund_myaccount_dtjh = 2131236750;
  public static final int ifund_myaccount_eye_close = 2131236751;
  public static final int ifund_myaccount_eye_open = 2131236752;
  public static final int ifund_myaccount_eye_open_status = 2131236753;
  public static final int ifund_myaccount_fwh = 2131236754;
  public static final int ifund_myaccount_gold = 2131236755;
  public static final int ifund_myaccount_grzx = 2131236756;
  public static final int ifund_myaccount_have_message = 2131236757;
  public static final int ifund_myaccount_hdjl = 2131236758;
  public static final int ifund_myaccount_jyjl = 2131236759;
  public static final int ifund_myaccount_message_close = 2131236760;
  public static final int ifund_myaccount_nomessage = 2131236761;
  public static final int ifund_myaccount_notice = 2131236762;
  public static final int ifund_myaccount_question = 2131236763;
  public static final int ifund_myaccount_title_bottom = 2131236764;
  public static final int ifund_myaccount_title_top = 2131236765;
  public static final int ifund_myaccount_top_bg = 2131236766;
  public static final int ifund_myaccount_top_shape = 2131236767;
  public static final int ifund_myfund_dapan_item_selector = 2131236768;
  public static final int ifund_myfund_holdtag_bg = 2131236769;
  public static final int ifund_myfund_redpacket_bg = 2131236770;
  public static final int ifund_mz_fund_search = 2131236771;
  public static final int ifund_mz_kfzx = 2131236772;
  /**
   * The mz_tab_bar names give normal and pressed for home, myfund, news, trade at 2131236773 to
   * 2131236780, so the normal id for the tab at index i (from 0) is 773 + 2i. The four
   * mz_tab_bottom selectors follow at 781 to 784 in the same tab order.
   */
  public static final int ifund_mz_tab_bar_home_normal = 2131236773;
  public static final int ifund_mz_tab_bar_home_pressed = 2131236774;
  public static final int ifund_mz_tab_bar_myfund_normal = 2131236775;
  public static final int ifund_mz_tab_bar_myfund_pressed = 2131236776;
  public static final int ifund_mz_tab_bar_news_normal = 2131236777;
  public static final int ifund_mz_tab_bar_news_pressed = 2131236778;
  public static final int ifund_mz_tab_bar_trade_normal = 2131236779;
  public static final int ifund_mz_tab_bar_trade_pressed = 2131236780;
  public static final int ifund_mz_tab_bottom_home_btn_selector = 2131236781;
  public static final int ifund_mz_tab_bottom_myfund_btn_selector = 2131236782;
  public static final int ifund_mz_tab_bottom_news_btn_selector = 2131236783;
  public static final int ifund_mz_tab_bottom_trade_btn_selector = 2131236784;
  public static final int ifund_native_web_arrow = 2131236785;
  public static final int ifund_net_error = 2131236786;
  public static final int ifund_network_error = 2131236787;
  public static final int ifund_network_error_new = 2131236788;
  public static final int ifund_network_inavailable = 2131236789;
  public static final int ifund_new = 2131236790;
  public static final int ifund_new_account_message_black_icon = 2131236791;
  public static final int ifund_new_account_robot_black_icon = 2131236792;
  public static final int ifund_new_account_setting_black_icon = 2131236793;
  public static final int ifund_new_class_hotcomment_selector = 2131236794;
  public static final int ifund_new_fund_buy_btn_img = 2131236795;
  public static final int ifund_new_fund_detail_img = 2131236796;
  public static final int ifund_new_fund_enddate_img = 2131236797;
  public static final int ifund_new_fund_fund_name_right_tag = 2131236798;
  public static final int ifund_new_fund_hint = 2131236799;
  public static final int ifund_new_fund_hotstale_bg = 2131236800;
  /**
   * new_fund_item normal, pressed, selector are 2131236801 to 2131236803, with item_top_bg right
   * after at 804.
   */
  public static final int ifund_new_fund_item_normal = 2131236801;
  public static final int ifund_new_fund_item_pressed = 2131236802;
  public static final int ifund_new_fund_item_selector = 2131236803;
  public static final int ifund_new_fund_item_top_bg = 2131236804;
  public static final int ifund_new_fund_minbuy_img = 2131236805;
  public static final int ifund_new_fund_order_icon = 2131236806;
  public static final int ifund_new_fund_order_num_bg = 2131236807;
  public static final int ifund_new_fund_recommend_fund_manager_bg = 2131236808;
  public static final int ifund_new_fund_recommend_mid_bg = 2131236809;
  public static final int ifund_new_fund_recommend_top_bg = 2131236810;
  public static final int ifund_new_fund_recommend_type_bg = 2131236811;
  public static final int ifund_new_fund_sale_layout_bg = 2131236812;
  public static final int ifund_new_icon = 2131236813;
  public static final int ifund_new_message_point = 2131236814;
  public static final int ifund_new_my_fund_top_switch_line_bg = 2131236815;
  public static final int ifund_new_search_recommend_item_selector = 2131236816;
  public static final int ifund_new_syb_forbid_item = 2131236817;
  public static final int ifund_new_syb_introduction_min_buy_str_bg = 2131236818;
  public static final int ifund_new_time2_bg = 2131236819;
  public static final int ifund_new_time_bg = 2131236820;
  public static final int ifund_new_user_activity_close_icon = 2131236821;
  public static final int ifund_new_user_activity_default_img = 2131236822;
  public static final int ifund_new_user_exclusive_btn_shape = 2131236823;
  public static final int ifund_new_user_exclusive_shape = 2131236824;
  public static final int ifund_newarrive_icon = 2131236825;
  public static final int ifund_newer_tip = 2131236826;
  /**
   * The news banner indicator shapes are normal and selected at 2131236827 and 2131236828.
   */
  public static final int ifund_news_banner_indicator_shape_normal = 2131236827;
  public static final int ifund_news_banner_indicator_shape_selected = 2131236828;
  public static final int ifund_news_class_hotcomment = 2131236829;
  public static final int ifund_news_default = 2131236830;
  public static final int ifund_news_fund_hotcomment = 2131236831;
  public static final int ifund_news_hotment_reply_background = 2131236832;
  public static final int ifund_news_image_default = 2131236833;
  /**
   * The news_label colours run blue, red, yellow at 2131236834 to 2131236836, the same order as
   * the assets_classify labels at 2131235241 to 243.
   */
  public static final int ifund_news_label_blue = 2131236834;
  public static final int ifund_news_label_red = 2131236835;
  public static final int ifund_news_label_yellow = 2131236836;
  public static final int ifund_news_page_setting_font = 2131236837;
  public static final int ifund_news_page_setting_share = 2131236838;
  public static final int ifund_news_text_item_bottom_selector = 2131236839;
  public static final int ifund_news_today_info_selector = 2131236840;
  public static final int ifund_news_toutiao_default_icon = 2131236841;
  public static final int ifund_news_toutiao_operation_default = 2131236842;
  public static final int ifund_news_toutiao_remen_icon = 2131236843;
  public static final int ifund_news_toutiao_toutiao_icon = 2131236844;
  public static final int ifund_news_unread = 2131236845;
  public static final int ifund_newuser_guide_gif_img = 2131236846;
  public static final int ifund_nick_name_right_arrow = 2131236847;
  public static final int ifund_nn02_bg = 2131236848;
  /**
   * nn03_1_bg and nn03_2_bg are 2131236849 and 2131236850, following nn02_bg at 848.
   */
  public static final int ifund_nn03_1_bg = 2131236849;
  public static final int ifund_nn03_2_bg = 2131236850;
  public static final int ifund_no_data_new = 2131236851;
  public static final int ifund_no_login_flcd = 2131236852;
  public static final int ifund_no_login_open_bg = 2131236853;
  public static final int ifund_no_login_sdck = 2131236854;
  public static final int ifund_no_login_top_bg = 2131236855;
  public static final int ifund_no_login_yhbz = 2131236856;
  public static final int ifund_no_open_super_coin_bg = 2131236857;
  public static final int ifund_no_products = 2131236858;
  public static final int ifund_nologin_myaccount_top_red_bg = 2131236859;
  public static final int ifund_normal_dialog_close = 2131236860;
  public static final int ifund_normal_question = 2131236861;
  public static final int ifund_notice_icon = 2131236862;
  public static final int ifund_num_keyboard_key_done_background = 2131236863;
  public static final int ifund_num_keyboard_key_normal_background = 2131236864;
  public static final int ifund_number_one_fund_goto = 2131236865;
  public static final int ifund_number_one_fund_refresh = 2131236866;
  public static final int ifund_numkeyboard_del = 2131236867;
  public static final int ifund_numkeyboard_hide = 2131236868;
  public static final int ifund_ocr_select_photo_bg = 2131236869;
  public static final int ifund_one_and_one_defalut = 2131236870;
  /**
   * ifund_open_account_account_normal is 2131236871, separate from open_account_account_normal
   * without the prefix at 0x7f082156 (2131239254). The password_normal and safe names split the
   * same way.
   */
  public static final int ifund_open_account_account_normal = 2131236871;
  public static final int ifund_open_account_btn_bg = 2131236872;
  public static final int ifund_open_account_btn_bg_selector = 2131236873;
  public static final int ifund_open_account_btn_red_round_bg = 2131236874;
  public static final int ifund_open_account_btn_text_color_selector = 2131236875;
  public static final int ifund_open_account_defalut = 2131236876;
  /**
   * The open_account_first_ names run jjxszg, zjhjg, zjyhtg at 2131236877 to 2131236879.
   */
  public static final int ifund_open_account_first_jjxszg = 2131236877;
  public static final int ifund_open_account_first_zjhjg = 2131236878;
  public static final int ifund_open_account_first_zjyhtg = 2131236879;
  public static final int ifund_open_account_item_selector = 2131236880;
  public static final int ifund_open_account_laba_img = 2131236881;
  public static final int ifund_open_account_left = 2131236882;
  public static final int ifund_open_account_password_normal = 2131236883;
  public static final int ifund_open_account_pre = 2131236884;
  public static final int ifund_open_account_right = 2131236885;
  public static final int ifund_open_account_safe = 2131236886;
  public static final int ifund_open_account_verified_laba = 2131236887;
  public static final int ifund_open_account_verified_yzm = 2131236888;
  public static final int ifund_open_ifund_account_bg = 2131236889;
  public static final int ifund_open_success_icon = 2131236890;
  public static final int ifund_open_time_number_bg_shape = 2131236891;
  public static final int ifund_openaccount_risk_check_selector = 2131236892;
  public static final int ifund_operation_card_default_avatar = 2131236893;
  public static final int ifund_operation_card_default_avatar_night = 2131236894;
  public static final int ifund_operation_card_live_arrow = 2131236895;
  public static final int ifund_operation_card_normal_arrow = 2131236896;
  public static final int ifund_operation_container_item_shape = 2131236897;
  public static final int ifund_operation_video = 2131236898;
  public static final int ifund_optional_arrow_right = 2131236899;
  public static final int ifund_optional_data_merge = 2131236900;
  public static final int ifund_optional_event_alert = 2131236901;
  public static final int ifund_optional_fund_compare = 2131236902;
  public static final int ifund_optional_identify_import = 2131236903;
  public static final int ifund_optional_menu = 2131236904;
  public static final int ifund_optional_merge_line = 2131236905;
  public static final int ifund_optional_title_more = 2131236906;
  public static final int ifund_optional_title_more_black = 2131236907;
  /**
   * The optional weekly newspaper names take 2131236908 to 2131236914. bg2_bg and bg3_bg come
   * first, then close, content_bg, content_icon, icon and look_bg.
   */
  public static final int ifund_optional_weekly_newspaper_bg2_bg = 2131236908;
  public static final int ifund_optional_weekly_newspaper_bg3_bg = 2131236909;
  public static final int ifund_optional_weekly_newspaper_close = 2131236910;
  public static final int ifund_optional_weekly_newspaper_content_bg = 2131236911;
  public static final int ifund_optional_weekly_newspaper_content_icon = 2131236912;
  public static final int ifund_optional_weekly_newspaper_icon = 2131236913;
  public static final int ifund_optional_weekly_newspaper_look_bg = 2131236914;
  /**
   * order_asc and order_desc are adjacent at 2131236915 and 2131236916. icon_ascending and
   * icon_descending at the start of the class are 97 apart.
   */
  public static final int ifund_order_asc = 2131236915;
  public static final int ifund_order_desc = 2131236916;
  public static final int ifund_oval_33000000 = 2131236917;
  public static final int ifund_oval_99000000 = 2131236918;
  public static final int ifund_oval_e6e6e6 = 2131236919;
  public static final int ifund_page_home_arrow = 2131236920;
  public static final int ifund_page_home_dtb = 2131236921;
  public static final int ifund_page_home_more_btn_selecor = 2131236922;
  /**
   * The page_home_ names run 2131236920 to 2131236927, with more_btn_selecor spelled as it stands
   * at 922.
   */
  public static final int ifund_page_home_mrjz = 2131236923;
  public static final int ifund_page_home_notice_close = 2131236924;
  public static final int ifund_page_home_syph = 2131236925;
  public static final int ifund_page_home_xfjj = 2131236926;
  public static final int ifund_page_home_zkzq = 2131236927;
  public static final int ifund_part_success_icon = 2131236928;
  /**
   * password_hide, password_show and password_show_selector are 2131236929 to 2131236931. The
   * unprefixed password_hide and password_show are 0x7f08217f and 0x7f082180 (2131239295 and
   * 2131239296).
   */
  public static final int ifund_password_hide = 2131236929;
  public static final int ifund_password_show = 2131236930;
  public static final int ifund_password_show_selector = 2131236931;
  public static final int ifund_pay_loading_img = 2131236932;
  public static final int ifund_pay_password_edit_text_selector = 2131236933;
  public static final int ifund_pay_password_sure_btn_selector = 2131236934;
  public static final int ifund_pay_pop_close_img = 2131236935;
  public static final int ifund_pay_super_coin_confirm_left_icon = 2131236936;
  /**
   * The pay way checkbox names run checked, normal at 2131236937 and 938, then select_checkbox at
   * 939.
   */
  public static final int ifund_pay_way_checkbox_checked = 2131236937;
  public static final int ifund_pay_way_checkbox_normal = 2131236938;
  public static final int ifund_pay_way_select_checkbox = 2131236939;
  public static final int ifund_person_center = 2131236940;
  public static final int ifund_personal_add_optional = 2131236941;
  public static final int ifund_personal_bar_btn_selector = 2131236942;
  /**
   * The personal_bar names take three ids each for left, mid, right: normal, pressed, selector.
   * Left is 2131236943 to 945, mid 946 to 948 and right 949 to 951, so mid is left plus 3 and
   * right is left plus 6.
   */
  public static final int ifund_personal_bar_left_normal = 2131236943;
  public static final int ifund_personal_bar_left_pressed = 2131236944;
  public static final int ifund_personal_bar_left_selector = 2131236945;
  public static final int ifund_personal_bar_mid_normal = 2131236946;
  public static final int ifund_personal_bar_mid_pressed = 2131236947;
  public static final int ifund_personal_bar_mid_selector = 2131236948;
  public static final int ifund_personal_bar_right_normal = 2131236949;
  public static final int ifund_personal_bar_right_pressed = 2131236950;
  public static final int ifund_personal_bar_right_selector = 2131236951;
  /**
   * collect_fund has normal, pressed, selector at 2131236952 to 954. comfirm_buy_btn, spelled as
   * it stands, puts the bare name first at 955, then pressed at 956 and selector at 957.
   */
  public static final int ifund_personal_collect_fund_normal = 2131236952;
  public static final int ifund_personal_collect_fund_pressed = 2131236953;
  public static final int ifund_personal_collect_fund_selector = 2131236954;
  public static final int ifund_personal_comfirm_buy_btn = 2131236955;
  public static final int ifund_personal_comfirm_buy_btn_pressed = 2131236956;
  public static final int ifund_personal_comfirm_buy_btn_selector = 2131236957;
  /**
   * personal_comfirm_dt_img is 2131236958, which is 0x7f08185e. The next constant, written in hex
   * as 0x7f08185f, is one higher.
   */
  public static final int ifund_personal_comfirm_dt_img = 2131236958;


/**
 * Resource identifiers for the ifund resources.
 */

    public static final int ifund_personal_community_icon  = 0x7f08185f;
    /**
     * 0x7f081860 is 2131236960. From here the hexadecimal run climbs by one per name to
     * 0x7f081999.
     */
    public static final int ifund_personal_computations_earnings  = 0x7f081860;
    public static final int ifund_personal_fund_asset_allocation_bg_selector  = 0x7f081861;
    public static final int ifund_personal_fund_asset_detail_business_process_bg  = 0x7f081862;
    public static final int ifund_personal_fund_asset_detail_business_process_default_bg  = 0x7f081863;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg  = 0x7f081864;
    /**
     * The chart button backgrounds run bg (0x7f081864), then left select, left unselect, right
     * select and right unselect at 0x7f081865 to 0x7f081868.
     */
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_select  = 0x7f081865;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_unselect  = 0x7f081866;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_select  = 0x7f081867;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_unselect  = 0x7f081868;
    public static final int ifund_personal_fund_asset_detail_top_3_item_bg  = 0x7f081869;
    public static final int ifund_personal_fund_banner_text_bg_shaper  = 0x7f08186a;
    public static final int ifund_personal_fund_detail_info_radio_btn_bg_selector  = 0x7f08186b;
    public static final int ifund_personal_fund_detail_info_radio_btn_text_color_selector  = 0x7f08186c;
    public static final int ifund_personal_fund_detail_trend_radio_bg  = 0x7f08186d;
    public static final int ifund_personal_fund_detail_trend_radio_btn_text_color_selector  = 0x7f08186e;
    /**
     * The trend radio names come in triples of selected, selector, unselected for end (0x7f08186f
     * to 871), first (872 to 874) and middle (875 to 877). right has only a selector at
     * 0x7f081878, so the triple pattern does not hold there.
     */
    public static final int ifund_personal_fund_detail_trend_radio_end_selected  = 0x7f08186f;
    public static final int ifund_personal_fund_detail_trend_radio_end_selector  = 0x7f081870;
    public static final int ifund_personal_fund_detail_trend_radio_end_unselected  = 0x7f081871;
    public static final int ifund_personal_fund_detail_trend_radio_first_selected  = 0x7f081872;
    public static final int ifund_personal_fund_detail_trend_radio_first_selector  = 0x7f081873;
    public static final int ifund_personal_fund_detail_trend_radio_first_unselected  = 0x7f081874;
    public static final int ifund_personal_fund_detail_trend_radio_middle_selected  = 0x7f081875;
    public static final int ifund_personal_fund_detail_trend_radio_middle_selector  = 0x7f081876;
    public static final int ifund_personal_fund_detail_trend_radio_middle_unselected  = 0x7f081877;
    public static final int ifund_personal_fund_detail_trend_radio_right_selector  = 0x7f081878;
    public static final int ifund_personal_fund_fhtx_icon  = 0x7f081879;
    public static final int ifund_personal_fund_main_info_view_tag_gray_bg  = 0x7f08187a;
    public static final int ifund_personal_fund_main_info_view_tag_pink_bg  = 0x7f08187b;
    public static final int ifund_personal_fund_red_packet_item_bg  = 0x7f08187c;
    public static final int ifund_personal_fund_report_download_bg  = 0x7f08187d;
    public static final int ifund_personal_home_title_bg  = 0x7f08187e;
    public static final int ifund_personal_info_background  = 0x7f08187f;
    public static final int ifund_personal_info_save_buttom  = 0x7f081880;
    public static final int ifund_personal_land_line  = 0x7f081881;
    public static final int ifund_personal_normal_tab_normal  = 0x7f081882;
    public static final int ifund_personal_normal_tab_pressed  = 0x7f081883;
    public static final int ifund_personal_normal_tab_selector  = 0x7f081884;
    public static final int ifund_personal_optional_bottom_bg  = 0x7f081885;
    public static final int ifund_personal_select_checkbox_selector  = 0x7f081886;
    /**
     * selected_checked and selected_unchecked are adjacent at 0x7f081887 and 0x7f081888.
     */
    public static final int ifund_personal_selected_checked  = 0x7f081887;
    public static final int ifund_personal_selected_unchecked  = 0x7f081888;
    public static final int ifund_personal_syjs_closed_pressed  = 0x7f081889;
    public static final int ifund_personal_tab_checked  = 0x7f08188a;
    public static final int ifund_personal_tab_normal  = 0x7f08188b;
    public static final int ifund_personal_tag_bind_bg_shape  = 0x7f08188c;
    public static final int ifund_personal_tag_icon  = 0x7f08188d;
    public static final int ifund_personal_tag_item_shape_normal  = 0x7f08188e;
    public static final int ifund_personal_tag_item_shape_select  = 0x7f08188f;
    public static final int ifund_personal_tag_shape  = 0x7f081890;
    public static final int ifund_personal_unadd_optional  = 0x7f081891;
    /**
     * The zc pieces sort left, left_empty, middle, right, right_empty at 0x7f081892 to 0x7f081896.
     * middle has no _empty form.
     */
    public static final int ifund_personal_zc_left  = 0x7f081892;
    public static final int ifund_personal_zc_left_empty  = 0x7f081893;
    public static final int ifund_personal_zc_middle  = 0x7f081894;
    public static final int ifund_personal_zc_right  = 0x7f081895;
    public static final int ifund_personal_zc_right_empty  = 0x7f081896;
    public static final int ifund_pf_goto_geji_btn_bg  = 0x7f081897;
    public static final int ifund_phone  = 0x7f081898;
    public static final int ifund_phone_code_bg_focus  = 0x7f081899;
    public static final int ifund_phone_code_bg_normal  = 0x7f08189a;
    public static final int ifund_phone_icon_gs  = 0x7f08189b;
    public static final int ifund_phone_login  = 0x7f08189c;
    public static final int ifund_phone_other_img  = 0x7f08189d;
    public static final int ifund_pic_default  = 0x7f08189e;
    public static final int ifund_pick_selector  = 0x7f08189f;
    public static final int ifund_plane  = 0x7f0818a0;
    /**
     * The player_ names fill 0x7f0818a1 to 0x7f0818ac. pause and play are 0x7f0818a7 and
     * 0x7f0818a8.
     */
    public static final int ifund_player_category  = 0x7f0818a1;
    public static final int ifund_player_collection_finish  = 0x7f0818a2;
    public static final int ifund_player_connection  = 0x7f0818a3;
    public static final int ifund_player_cont_download  = 0x7f0818a4;
    public static final int ifund_player_downloaded  = 0x7f0818a5;
    public static final int ifund_player_no_data  = 0x7f0818a6;
    public static final int ifund_player_pause  = 0x7f0818a7;
    public static final int ifund_player_play  = 0x7f0818a8;
    public static final int ifund_player_po_seekbar  = 0x7f0818a9;
    public static final int ifund_player_seekbar_thunb  = 0x7f0818aa;
    public static final int ifund_player_shared  = 0x7f0818ab;
    public static final int ifund_player_to_download  = 0x7f0818ac;
    public static final int ifund_po_seekbar  = 0x7f0818ad;
    public static final int ifund_poached_egg  = 0x7f0818ae;
    public static final int ifund_popup_pointer_button_backgroup  = 0x7f0818af;
    public static final int ifund_popup_triangle  = 0x7f0818b0;
    public static final int ifund_popup_triangle_up  = 0x7f0818b1;
    public static final int ifund_popup_triangle_white  = 0x7f0818b2;
    public static final int ifund_profit_dialog  = 0x7f0818b3;
    public static final int ifund_profit_potential_icon  = 0x7f0818b4;
    public static final int ifund_profit_reminder_new_tip_bg  = 0x7f0818b5;
    /**
     * The profit_setting names are minuse_light, minuse_lignt, minuse_normal, plus_light and
     * plus_normal at 0x7f0818b6 to 0x7f0818ba. The two near-identical minuse names are separate
     * ids. plus_light is minuse_light plus 3, not plus 2.
     */
    public static final int ifund_profit_setting_minuse_light  = 0x7f0818b6;
    public static final int ifund_profit_setting_minuse_lignt  = 0x7f0818b7;
    public static final int ifund_profit_setting_minuse_normal  = 0x7f0818b8;
    public static final int ifund_profit_setting_plus_light  = 0x7f0818b9;
    public static final int ifund_profit_setting_plus_normal  = 0x7f0818ba;
    public static final int ifund_profit_setting_recommend_center_tip_bg  = 0x7f0818bb;
    public static final int ifund_profit_setting_recommend_left_tip_bg  = 0x7f0818bc;
    public static final int ifund_profit_setting_recommend_right_tip_bg  = 0x7f0818bd;
    public static final int ifund_profit_tip_bg  = 0x7f0818be;
    public static final int ifund_progress_bar_ct_c9a457  = 0x7f0818bf;
    public static final int ifund_progress_bar_ct_cccccc  = 0x7f0818c0;
    public static final int ifund_progress_bar_load_white  = 0x7f0818c1;
    public static final int ifund_progressbar_horizontal_gs  = 0x7f0818c2;
    public static final int ifund_protocol_selector  = 0x7f0818c3;
    public static final int ifund_protocol_selector_bind  = 0x7f0818c4;
    /**
     * prudent_finanace_occupy (0x7f0818c5) and prudent_finance_occupy (0x7f0818c9) differ by one
     * letter and by four in value. The spelling picks which drawable id is used.
     */
    public static final int ifund_prudent_finanace_occupy  = 0x7f0818c5;
    public static final int ifund_prudent_finance_more_icon  = 0x7f0818c6;
    public static final int ifund_prudent_finance_more_icon_night  = 0x7f0818c7;
    public static final int ifund_prudent_finance_more_night  = 0x7f0818c8;
    public static final int ifund_prudent_finance_occupy  = 0x7f0818c9;
    public static final int ifund_prudent_finance_occupy_night  = 0x7f0818ca;
    public static final int ifund_ptr_loading_icon_red  = 0x7f0818cb;
    public static final int ifund_pull_down_bg  = 0x7f0818cc;
    /**
     * dark_bg_00 to dark_bg_29 fill 0x7f0818cd to 0x7f0818ea (2131237069 to 2131237098). The
     * suffixes are zero-padded, so text order and frame order agree and frame k is 0x7f0818cd + k;
     * for example k = 29 gives 0x7f0818ea.
     */
    public static final int ifund_pull_down_to_refresh_dark_bg_00  = 0x7f0818cd;
    public static final int ifund_pull_down_to_refresh_dark_bg_01  = 0x7f0818ce;
    public static final int ifund_pull_down_to_refresh_dark_bg_02  = 0x7f0818cf;
    public static final int ifund_pull_down_to_refresh_dark_bg_03  = 0x7f0818d0;
    public static final int ifund_pull_down_to_refresh_dark_bg_04  = 0x7f0818d1;
    public static final int ifund_pull_down_to_refresh_dark_bg_05  = 0x7f0818d2;
    public static final int ifund_pull_down_to_refresh_dark_bg_06  = 0x7f0818d3;
    public static final int ifund_pull_down_to_refresh_dark_bg_07  = 0x7f0818d4;
    public static final int ifund_pull_down_to_refresh_dark_bg_08  = 0x7f0818d5;
    public static final int ifund_pull_down_to_refresh_dark_bg_09  = 0x7f0818d6;
    public static final int ifund_pull_down_to_refresh_dark_bg_10  = 0x7f0818d7;
    public static final int ifund_pull_down_to_refresh_dark_bg_11  = 0x7f0818d8;
    public static final int ifund_pull_down_to_refresh_dark_bg_12  = 0x7f0818d9;
    public static final int ifund_pull_down_to_refresh_dark_bg_13  = 0x7f0818da;
    public static final int ifund_pull_down_to_refresh_dark_bg_14  = 0x7f0818db;
    public static final int ifund_pull_down_to_refresh_dark_bg_15  = 0x7f0818dc;
    public static final int ifund_pull_down_to_refresh_dark_bg_16  = 0x7f0818dd;
    public static final int ifund_pull_down_to_refresh_dark_bg_17  = 0x7f0818de;
    public static final int ifund_pull_down_to_refresh_dark_bg_18  = 0x7f0818df;
    public static final int ifund_pull_down_to_refresh_dark_bg_19  = 0x7f0818e0;
    public static final int ifund_pull_down_to_refresh_dark_bg_20  = 0x7f0818e1;
    public static final int ifund_pull_down_to_refresh_dark_bg_21  = 0x7f0818e2;
    public static final int ifund_pull_down_to_refresh_dark_bg_22  = 0x7f0818e3;
    public static final int ifund_pull_down_to_refresh_dark_bg_23  = 0x7f0818e4;
    public static final int ifund_pull_down_to_refresh_dark_bg_24  = 0x7f0818e5;
    public static final int ifund_pull_down_to_refresh_dark_bg_25  = 0x7f0818e6;
    public static final int ifund_pull_down_to_refresh_dark_bg_26  = 0x7f0818e7;
    public static final int ifund_pull_down_to_refresh_dark_bg_27  = 0x7f0818e8;
    public static final int ifund_pull_down_to_refresh_dark_bg_28  = 0x7f0818e9;
    public static final int ifund_pull_down_to_refresh_dark_bg_29  = 0x7f0818ea;
    /**
     * light_bg_00 to light_bg_29 fill 0x7f0818eb to 0x7f081908, so light frame k is 0x7f0818eb +
     * k. It is also dark frame k plus 30 (0x1e); for example dark_bg_10 at 0x7f0818d7 matches
     * light_bg_10 at 0x7f0818f5.
     */
    public static final int ifund_pull_down_to_refresh_light_bg_00  = 0x7f0818eb;
    public static final int ifund_pull_down_to_refresh_light_bg_01  = 0x7f0818ec;
    public static final int ifund_pull_down_to_refresh_light_bg_02  = 0x7f0818ed;
    public static final int ifund_pull_down_to_refresh_light_bg_03  = 0x7f0818ee;
    public static final int ifund_pull_down_to_refresh_light_bg_04  = 0x7f0818ef;
    public static final int ifund_pull_down_to_refresh_light_bg_05  = 0x7f0818f0;
    public static final int ifund_pull_down_to_refresh_light_bg_06  = 0x7f0818f1;
    public static final int ifund_pull_down_to_refresh_light_bg_07  = 0x7f0818f2;
    public static final int ifund_pull_down_to_refresh_light_bg_08  = 0x7f0818f3;
    public static final int ifund_pull_down_to_refresh_light_bg_09  = 0x7f0818f4;
    public static final int ifund_pull_down_to_refresh_light_bg_10  = 0x7f0818f5;
    public static final int ifund_pull_down_to_refresh_light_bg_11  = 0x7f0818f6;
    public static final int ifund_pull_down_to_refresh_light_bg_12  = 0x7f0818f7;
    public static final int ifund_pull_down_to_refresh_light_bg_13  = 0x7f0818f8;
    public static final int ifund_pull_down_to_refresh_light_bg_14  = 0x7f0818f9;
    public static final int ifund_pull_down_to_refresh_light_bg_15  = 0x7f0818fa;
    public static final int ifund_pull_down_to_refresh_light_bg_16  = 0x7f0818fb;
    public static final int ifund_pull_down_to_refresh_light_bg_17  = 0x7f0818fc;
    public static final int ifund_pull_down_to_refresh_light_bg_18  = 0x7f0818fd;
    public static final int ifund_pull_down_to_refresh_light_bg_19  = 0x7f0818fe;
    public static final int ifund_pull_down_to_refresh_light_bg_20  = 0x7f0818ff;
    public static final int ifund_pull_down_to_refresh_light_bg_21  = 0x7f081900;
    public static final int ifund_pull_down_to_refresh_light_bg_22  = 0x7f081901;
    public static final int ifund_pull_down_to_refresh_light_bg_23  = 0x7f081902;
    public static final int ifund_pull_down_to_refresh_light_bg_24  = 0x7f081903;
    public static final int ifund_pull_down_to_refresh_light_bg_25  = 0x7f081904;
    public static final int ifund_pull_down_to_refresh_light_bg_26  = 0x7f081905;
    public static final int ifund_pull_down_to_refresh_light_bg_27  = 0x7f081906;
    public static final int ifund_pull_down_to_refresh_light_bg_28  = 0x7f081907;
    public static final int ifund_pull_down_to_refresh_light_bg_29  = 0x7f081908;
    public static final int ifund_pull_to_refresh_white_icon  = 0x7f081909;
    /**
     * purchase_agreement, disagreement and selector are 0x7f08190a to 0x7f08190c.
     */
    public static final int ifund_purchase_agreement  = 0x7f08190a;
    public static final int ifund_purchase_disagreement  = 0x7f08190b;
    public static final int ifund_purchase_selector  = 0x7f08190c;
    public static final int ifund_pure_logo  = 0x7f08190d;
    public static final int ifund_qrcode_scanner_scan  = 0x7f08190e;
    public static final int ifund_question_black  = 0x7f08190f;
    /**
     * ifund_question_circle is 0x7f081910 (2131237136). ifund_account_question_circle is
     * 2131235176, and the unprefixed question_circle is 0x7f082281 (2131239553).
     */
    public static final int ifund_question_circle  = 0x7f081910;
    public static final int ifund_question_mark_32_32  = 0x7f081911;
    public static final int ifund_question_white  = 0x7f081912;
    public static final int ifund_quit  = 0x7f081913;
    public static final int ifund_quit_recording  = 0x7f081914;
    public static final int ifund_radio_check  = 0x7f081915;
    public static final int ifund_radio_uncheck  = 0x7f081916;
    /**
     * rank_number_1 to rank_number_3 are 0x7f081917 to 0x7f081919, so rank n is 0x7f081916 + n.
     */
    public static final int ifund_rank_number_1  = 0x7f081917;
    public static final int ifund_rank_number_2  = 0x7f081918;
    public static final int ifund_rank_number_3  = 0x7f081919;
    public static final int ifund_rank_recommend_guessulike_top_banner  = 0x7f08191a;
    public static final int ifund_rank_select_item_selected  = 0x7f08191b;
    public static final int ifund_rank_select_item_unselected  = 0x7f08191c;
    public static final int ifund_read  = 0x7f08191d;
    public static final int ifund_recharge_btn_shape  = 0x7f08191e;
    public static final int ifund_recharge_button  = 0x7f08191f;
    public static final int ifund_recharge_icon  = 0x7f081920;
    /**
     * The rectangle_ shapes take 0x7f081921 to 0x7f08192c. 05000000_radius_6 and cca85400_radius_2
     * each have a _night form directly after them.
     */
    public static final int ifund_rectangle_05000000_radius_6  = 0x7f081921;
    public static final int ifund_rectangle_05000000_radius_6_night  = 0x7f081922;
    public static final int ifund_rectangle_1aff2346_radius_2  = 0x7f081923;
    public static final int ifund_rectangle_85000000_radius_6  = 0x7f081924;
    public static final int ifund_rectangle_cca85400_radius_2  = 0x7f081925;
    public static final int ifund_rectangle_cca85400_radius_2_night  = 0x7f081926;
    public static final int ifund_rectangle_e6ffea_radius_8  = 0x7f081927;
    public static final int ifund_rectangle_f6f6f6_radius_21  = 0x7f081928;
    public static final int ifund_rectangle_f6f6f6_radius_23  = 0x7f081929;
    public static final int ifund_rectangle_fafafa_radius_4  = 0x7f08192a;
    public static final int ifund_rectangle_fafafa_radius_8  = 0x7f08192b;
    public static final int ifund_rectangle_ffeae6_radius_8  = 0x7f08192c;
    public static final int ifund_red_arrow  = 0x7f08192d;
    public static final int ifund_red_btn_corner_selector  = 0x7f08192e;
    public static final int ifund_red_btn_selector  = 0x7f08192f;
    public static final int ifund_red_ff330a_radius_4_btn  = 0x7f081930;
    public static final int ifund_red_ff330a_radius_6_btn  = 0x7f081931;
    public static final int ifund_red_line_bg  = 0x7f081932;
    public static final int ifund_red_line_white_bg  = 0x7f081933;
    public static final int ifund_red_line_white_bg_not_pressed  = 0x7f081934;
    public static final int ifund_red_line_white_bg_pressed  = 0x7f081935;
    /**
     * The red_packet_answer names run false, false_bg, normal_bg, true, true_bg at 0x7f081936 to
     * 0x7f08193a. true is false plus 3.
     */
    public static final int ifund_red_packet_answer_false  = 0x7f081936;
    public static final int ifund_red_packet_answer_false_bg  = 0x7f081937;
    public static final int ifund_red_packet_answer_normal_bg  = 0x7f081938;
    public static final int ifund_red_packet_answer_true  = 0x7f081939;
    public static final int ifund_red_packet_answer_true_bg  = 0x7f08193a;
    public static final int ifund_red_packet_banner  = 0x7f08193b;
    public static final int ifund_red_packet_bg  = 0x7f08193c;
    public static final int ifund_red_packet_can_not_use_background  = 0x7f08193d;
    public static final int ifund_red_packet_can_use_background  = 0x7f08193e;
    public static final int ifund_red_packet_check_selecter  = 0x7f08193f;
    public static final int ifund_red_packet_due_soon  = 0x7f081940;
    public static final int ifund_red_packet_is_got  = 0x7f081941;
    public static final int ifund_red_packet_line  = 0x7f081942;
    public static final int ifund_red_packet_questions_top_bg  = 0x7f081943;
    public static final int ifund_red_packet_select  = 0x7f081944;
    public static final int ifund_red_packet_unselect  = 0x7f081945;
    public static final int ifund_red_point  = 0x7f081946;
    public static final int ifund_red_right_check_icon  = 0x7f081947;
    public static final int ifund_red_soild_circle  = 0x7f081948;
    public static final int ifund_red_stroke_circle  = 0x7f081949;
    public static final int ifund_red_text_btn_selector  = 0x7f08194a;
    /**
     * red_tick and red_untick are 0x7f08194b and 0x7f08194c (2131237195 and 196), separate from
     * full_red_tick at 2131236078.
     */
    public static final int ifund_red_tick  = 0x7f08194b;
    public static final int ifund_red_untick  = 0x7f08194c;
    public static final int ifund_redbag  = 0x7f08194d;
    public static final int ifund_redeem_warning_close_icon  = 0x7f08194e;
    /**
     * The redemption_ names fill 0x7f08194f to 0x7f081962, 20 ids. bank_coners_stroke_bgd_t1 and
     * its _new form are adjacent at 951/952.
     */
    public static final int ifund_redemption_arrow  = 0x7f08194f;
    public static final int ifund_redemption_bank_checked  = 0x7f081950;
    public static final int ifund_redemption_bank_coners_stroke_bgd_t1  = 0x7f081951;
    public static final int ifund_redemption_bank_coners_stroke_bgd_t1_new  = 0x7f081952;
    public static final int ifund_redemption_capital_circle  = 0x7f081953;
    public static final int ifund_redemption_capital_close  = 0x7f081954;
    public static final int ifund_redemption_help  = 0x7f081955;
    public static final int ifund_redemption_input_password_edit_bg  = 0x7f081956;
    public static final int ifund_redemption_nomal_bank_check  = 0x7f081957;
    public static final int ifund_redemption_nomal_syb_check  = 0x7f081958;
    /**
     * The redemption radio button selectors are left at 0x7f081959 and right at 0x7f08195a.
     */
    public static final int ifund_redemption_radiobtn_left_selector  = 0x7f081959;
    public static final int ifund_redemption_radiobtn_right_selector  = 0x7f08195a;
    public static final int ifund_redemption_red_bubble  = 0x7f08195b;
    public static final int ifund_redemption_remind  = 0x7f08195c;
    public static final int ifund_redemption_selected_icon  = 0x7f08195d;
    public static final int ifund_redemption_syb_checked  = 0x7f08195e;
    public static final int ifund_redemption_syb_select_yellow  = 0x7f08195f;
    public static final int ifund_redemption_text_selector  = 0x7f081960;
    public static final int ifund_redemption_unchecked  = 0x7f081961;
    public static final int ifund_redemption_white_bubble  = 0x7f081962;
    public static final int ifund_refresh_black  = 0x7f081963;
    public static final int ifund_refresh_icon  = 0x7f081964;
    public static final int ifund_refresh_white  = 0x7f081965;
    public static final int ifund_register_finish  = 0x7f081966;
    public static final int ifund_register_wait  = 0x7f081967;
    public static final int ifund_renewal_next_arrow  = 0x7f081968;
    public static final int ifund_report_loading_border_bg  = 0x7f081969;
    public static final int ifund_report_loading_process_border_bg  = 0x7f08196a;
    public static final int ifund_report_pdf_img  = 0x7f08196b;
    public static final int ifund_report_pdf_jag_line_img  = 0x7f08196c;
    public static final int ifund_report_repeat_line_bg  = 0x7f08196d;
    public static final int ifund_report_unload_border_bg  = 0x7f08196e;
    public static final int ifund_reset_bank_card_info_bg  = 0x7f08196f;
    /**
     * The revenue_ names take 0x7f081970 to 0x7f08197e. select is 0x7f081977 and unselect is
     * 0x7f08197d. selected_icon (978) and unselected_icon (97e) are separate from the
     * show_selected and show_unselected icons at 97a and 97b.
     */
    public static final int ifund_revenue_choice_all_selector  = 0x7f081970;
    public static final int ifund_revenue_delete  = 0x7f081971;
    public static final int ifund_revenue_divide  = 0x7f081972;
    public static final int ifund_revenue_divider  = 0x7f081973;
    public static final int ifund_revenue_icon_selector  = 0x7f081974;
    public static final int ifund_revenue_rank_desc_close  = 0x7f081975;
    public static final int ifund_revenue_sanjiao  = 0x7f081976;
    public static final int ifund_revenue_select  = 0x7f081977;
    public static final int ifund_revenue_selected_icon  = 0x7f081978;
    public static final int ifund_revenue_selector  = 0x7f081979;
    public static final int ifund_revenue_show_selected_icon  = 0x7f08197a;
    public static final int ifund_revenue_show_unselected_icon  = 0x7f08197b;
    public static final int ifund_revenue_text_shape  = 0x7f08197c;
    public static final int ifund_revenue_unselect  = 0x7f08197d;
    public static final int ifund_revenue_unselected_icon  = 0x7f08197e;
    public static final int ifund_review_ijijin  = 0x7f08197f;
    public static final int ifund_rich_arrow_down  = 0x7f081980;
    public static final int ifund_rich_arrow_up  = 0x7f081981;
    public static final int ifund_rick_exceed_notice_icon  = 0x7f081982;
    public static final int ifund_right_arrow_gray  = 0x7f081983;
    public static final int ifund_right_arrow_icon  = 0x7f081984;
    public static final int ifund_right_arrow_red  = 0x7f081985;
    public static final int ifund_right_arrow_white  = 0x7f081986;
    public static final int ifund_right_bottom_round  = 0x7f081987;
    public static final int ifund_right_icon  = 0x7f081988;
    public static final int ifund_right_top_round  = 0x7f081989;
    public static final int ifund_risk_check_selector  = 0x7f08198a;
    public static final int ifund_risk_level_edit_icon  = 0x7f08198b;
    public static final int ifund_risk_retest_bg  = 0x7f08198c;
    public static final int ifund_risk_text_bg  = 0x7f08198d;
    /**
     * The risklevel names sort high, low_icon, middle at 0x7f08198e to 0x7f081990, the same order
     * as the fund_risk names.
     */
    public static final int ifund_risklevel_high  = 0x7f08198e;
    public static final int ifund_risklevel_low_icon  = 0x7f08198f;
    public static final int ifund_risklevel_middle  = 0x7f081990;
    public static final int ifund_robot_cancel  = 0x7f081991;
    public static final int ifund_robot_conversation_bg  = 0x7f081992;
    public static final int ifund_robot_conversation_eyes  = 0x7f081993;
    public static final int ifund_round_blue_bg  = 0x7f081994;
    public static final int ifund_round_rect_topleft_topright_ffffff  = 0x7f081995;
    public static final int ifund_safe_guard_icon_disable  = 0x7f081996;
    public static final int ifund_safe_guard_icon_enable  = 0x7f081997;
    public static final int ifund_same_card_instruction  = 0x7f081998;
    /**
     * save_image_button is the last hex literal of this run: 0x7f081999, which is 2131237273. The
     * next constant, in decimal, is 2131237274.
     */
    public static final int ifund_save_image_button  = 0x7f081999;


// Drawable resource ID constants for the ifund_ drawables.

    public static final int ifund_save_image_icon = 2131237274;

    /**
     * scan_bg at 2131237275 starts the scan names, running to scan_line at 277. The id card scan
     * at 276 sits between bg and line by text order.
     */
    public static final int ifund_scan_bg = 2131237275;

    public static final int ifund_scan_id_card_front = 2131237276;

    public static final int ifund_scan_line = 2131237277;

    public static final int ifund_screen_toast_bg = 2131237278;

    public static final int ifund_screen_toast_img_bg = 2131237279;

    public static final int ifund_scroll_timeline_gray_cover = 2131237280;

    public static final int ifund_scroll_timeline_shadow = 2131237281;

    /**
     * ifund_scrollbar_vertical thumb and track are 2131237282 and 283. The ifund_base_scrollbar
     * names with the same endings are 2131235268 and 269.
     */
    public static final int ifund_scrollbar_vertical_thumb = 2131237282;

    public static final int ifund_scrollbar_vertical_track = 2131237283;

    public static final int ifund_search = 2131237284;

    public static final int ifund_search_background = 2131237285;

    public static final int ifund_search_black = 2131237286;

    /**
     * search_btn normal, pressed, selector are 2131237287 to 2131237289.
     */
    public static final int ifund_search_btn_normal = 2131237287;

    public static final int ifund_search_btn_pressed = 2131237288;

    public static final int ifund_search_btn_selector = 2131237289;

    public static final int ifund_search_cancel = 2131237290;

    public static final int ifund_search_delete = 2131237291;

    public static final int ifund_search_editview_bg = 2131237292;

    public static final int ifund_search_fragment_middle_result_jump_icon = 2131237293;

    public static final int ifund_search_fund_backgroud = 2131237294;

    public static final int ifund_search_icon = 2131237295;

    public static final int ifund_search_icon_gray = 2131237296;

    public static final int ifund_search_identify_import = 2131237297;

    /**
     * The search_new backgrounds sort as bg, default_bg, one_bg, three_bg, two_bg at 2131237298 to
     * 302. three comes before two, so the number word does not give the order.
     */
    public static final int ifund_search_new_bg = 2131237298;

    public static final int ifund_search_new_default_bg = 2131237299;

    public static final int ifund_search_new_one_bg = 2131237300;

    public static final int ifund_search_new_three_bg = 2131237301;

    public static final int ifund_search_new_two_bg = 2131237302;

    public static final int ifund_search_selected_smile_image = 2131237303;

    public static final int ifund_search_title_hint_selector = 2131237304;

    public static final int ifund_search_title_input_background = 2131237305;

    public static final int ifund_search_title_input_background_selector = 2131237306;

    public static final int ifund_search_title_input_background_white = 2131237307;

    public static final int ifund_search_title_logo_selector = 2131237308;

    public static final int ifund_search_title_message_selector = 2131237309;

    public static final int ifund_search_white = 2131237310;

    public static final int ifund_seekbar_thumb_normal = 2131237311;

    public static final int ifund_select_fund__icon_background = 2131237312;

    public static final int ifund_select_fund_go_buy_shape = 2131237313;

    /**
     * The select_fund item progress names sort as 1_2, 1_4, 3_4 at 2131237314 to 316. The text
     * order puts 1_2 before 1_4, so ids do not rise with the fraction.
     */
    public static final int ifund_select_fund_item_progress_1_2 = 2131237314;

    public static final int ifund_select_fund_item_progress_1_4 = 2131237315;

    public static final int ifund_select_fund_item_progress_3_4 = 2131237316;

    public static final int ifund_select_fund_right_arrow = 2131237317;

    public static final int ifund_select_fund_tag_background = 2131237318;

    public static final int ifund_select_group_layout_add_icon = 2131237319;

    public static final int ifund_select_group_layout_lock_icon = 2131237320;

    public static final int ifund_selected_fe5d4e_bg = 2131237321;

    public static final int ifund_selected_icon = 2131237322;

    /**
     * The selected_risk_level names take 2131237323 to 2131237329, from asset_allocation_icon to
     * view_page_bg.
     */
    public static final int ifund_selected_risk_level_asset_allocation_icon = 2131237323;

    public static final int ifund_selected_risk_level_circle = 2131237324;

    public static final int ifund_selected_risk_level_intelligent_interest_icon = 2131237325;

    public static final int ifund_selected_risk_level_percent_icon = 2131237326;

    public static final int ifund_selected_risk_level_test_icon = 2131237327;

    public static final int ifund_selected_risk_level_top_bg = 2131237328;

    public static final int ifund_selected_risk_level_view_page_bg = 2131237329;

    /**
     * selecter_calendar_item (2131237330) and selector_calendar_item (332) differ by one letter
     * and are separate ids.
     */
    public static final int ifund_selecter_calendar_item = 2131237330;

    public static final int ifund_selecter_welth_dynamics_item_bg = 2131237331;

    public static final int ifund_selector_calendar_item = 2131237332;

    public static final int ifund_selector_config_item = 2131237333;

    public static final int ifund_selector_sort_rule = 2131237334;

    public static final int ifund_selector_tabtext = 2131237335;

    public static final int ifund_sell_out = 2131237336;

    /**
     * The semicircle shapes run 2131237337 to 2131237345. ff330a (342) is followed by
     * ff330a_ff330a00 (343), because the longer name starts with the shorter one.
     */
    public static final int ifund_semicircle_ffeeeb = 2131237337;

    public static final int ifund_semicircle_rectangle_0084ff = 2131237338;

    public static final int ifund_semicircle_rectangle_33000000 = 2131237339;

    public static final int ifund_semicircle_rectangle_66000000 = 2131237340;

    public static final int ifund_semicircle_rectangle_f2f9ff = 2131237341;

    public static final int ifund_semicircle_rectangle_ff330a = 2131237342;

    public static final int ifund_semicircle_rectangle_ff330a_ff330a00 = 2131237343;

    public static final int ifund_semicircle_rectangle_ffeeeb = 2131237344;

    public static final int ifund_semicircle_rectangle_fff4f2 = 2131237345;

    public static final int ifund_set_first = 2131237346;

    public static final int ifund_setting = 2131237347;

    public static final int ifund_setting_arrow_icon = 2131237348;

    public static final int ifund_shadow = 2131237349;

    public static final int ifund_shape_circle_angle_8_ff330a = 2131237350;

    public static final int ifund_shape_circle_angle_8_ffb2a3 = 2131237351;

    public static final int ifund_shape_dash_line = 2131237352;

    /**
     * The shape_earning_detail names fill 2131237353 to 2131237362. The sort rule pieces run bg
     * (358), then bottom normal and selected (359/360), then top normal and selected (361/362). A
     * top id is its bottom id plus 2.
     */
    public static final int ifund_shape_earning_detail_bubble_show = 2131237353;

    public static final int ifund_shape_earning_detail_item_association_label = 2131237354;

    public static final int ifund_shape_earning_detail_item_holding_label = 2131237355;

    public static final int ifund_shape_earning_detail_item_nonwarehouse_label = 2131237356;

    public static final int ifund_shape_earning_detail_period_bg = 2131237357;

    public static final int ifund_shape_earning_detail_sort_rule_bg = 2131237358;

    public static final int ifund_shape_earning_detail_sort_rule_bottom_normal = 2131237359;

    public static final int ifund_shape_earning_detail_sort_rule_bottom_selected = 2131237360;

    public static final int ifund_shape_earning_detail_sort_rule_top_normal = 2131237361;

    public static final int ifund_shape_earning_detail_sort_rule_top_selected = 2131237362;

    public static final int ifund_shape_gold_market_count_down_window = 2131237363;

    public static final int ifund_shape_homepage_module_item = 2131237364;

    public static final int ifund_shape_left_bottom_rectangle_radius_8_ff330a = 2131237365;

    /**
     * shape_manage_purdent_fianace_item and its _night form are adjacent at 2131237366 and 367,
     * spelled as they stand.
     */
    public static final int ifund_shape_manage_purdent_fianace_item = 2131237366;

    public static final int ifund_shape_manage_purdent_fianace_item_night = 2131237367;

    public static final int ifund_shape_mark = 2131237368;

    public static final int ifund_shape_my_account_redeeming_warning = 2131237369;

    public static final int ifund_shape_outline = 2131237370;

    /**
     * shape_progressbar_mini and mini_full are 2131237371 and 372.
     */
    public static final int ifund_shape_progressbar_mini = 2131237371;

    public static final int ifund_shape_progressbar_mini_full = 2131237372;

    public static final int ifund_shape_rectangle_white_corner5 = 2131237373;

    /**
     * The shape_solid and shape_stroke colours mirror each other. solid cccccc_radius_2 (375) and
     * solid ff330a_radius_2 (376) match stroke cccccc_radius_2 (378) and stroke ff330a_radius_2
     * (379), with stroke_3d000000_radius_4 at 377 in between.
     */
    public static final int ifund_shape_solid_3dffffff_radius_12 = 2131237374;

    public static final int ifund_shape_solid_cccccc_radius_2 = 2131237375;

    public static final int ifund_shape_solid_ff330a_radius_2 = 2131237376;

    public static final int ifund_shape_stroke_3d000000_radius_4 = 2131237377;

    public static final int ifund_shape_stroke_cccccc_radius_2 = 2131237378;

    public static final int ifund_shape_stroke_ff330a_radius_2 = 2131237379;

    /**
     * shape_time_line_item and its _selected form are 2131237380 and 381.
     */
    public static final int ifund_shape_time_line_item = 2131237380;

    public static final int ifund_shape_time_line_item_selected = 2131237381;

    public static final int ifund_shape_total_assets_redeeming_warning = 2131237382;

    public static final int ifund_shape_white_corner5_bg = 2131237383;

    public static final int ifund_share = 2131237384;

    public static final int ifund_share_account_bottom_logo = 2131237385;

    public static final int ifund_share_account_bottom_unmber = 2131237386;

    public static final int ifund_share_black = 2131237387;

    public static final int ifund_share_icon = 2131237388;

    /**
     * share_normal is 2131237389 and share_pressed 391, two apart, because share_pic_default_logo
     * sorts between them. share_selector follows much later at 396.
     */
    public static final int ifund_share_normal = 2131237389;

    public static final int ifund_share_pic_default_logo = 2131237390;

    public static final int ifund_share_pressed = 2131237391;

    public static final int ifund_share_qqfriend = 2131237392;

    public static final int ifund_share_qqzone = 2131237393;

    public static final int ifund_share_robot_frame = 2131237394;

    public static final int ifund_share_robot_shadow = 2131237395;

    public static final int ifund_share_selector = 2131237396;

    public static final int ifund_share_shot_bg = 2131237397;

    public static final int ifund_share_shot_qr_code = 2131237398;

    public static final int ifund_share_shot_tip = 2131237399;

    /**
     * The share_templete names run barrel, beggar, divider, god, green at 2131237400 to 404,
     * spelled as they stand.
     */
    public static final int ifund_share_templete_barrel = 2131237400;

    public static final int ifund_share_templete_beggar = 2131237401;

    public static final int ifund_share_templete_divider = 2131237402;

    public static final int ifund_share_templete_god = 2131237403;

    public static final int ifund_share_templete_green = 2131237404;

    public static final int ifund_share_white = 2131237405;

    /**
     * shouyibao, shouyibao_icon, list_selector, trade_icon and shouyibaoicon take 2131237406 to
     * 410. shouyibaoicon without the underscore comes last.
     */
    public static final int ifund_shouyibao = 2131237406;

    public static final int ifund_shouyibao_icon = 2131237407;

    public static final int ifund_shouyibao_list_selector = 2131237408;

    public static final int ifund_shouyibao_trade_icon = 2131237409;

    public static final int ifund_shouyibaoicon = 2131237410;

    public static final int ifund_show_all_select = 2131237411;

    public static final int ifund_show_all_unselect = 2131237412;

    public static final int ifund_show_earn_money_image = 2131237413;

    public static final int ifund_sign_bonus_webview_border_background = 2131237414;

    public static final int ifund_sign_in_bonus_seprator = 2131237415;

    /**
     * sign_in_bonus_seprator is 2131237415, and its _0 to _3 forms are 416 to 419, so _k is
     * 2131237416 + k.
     */
    public static final int ifund_sign_in_bonus_seprator_0 = 2131237416;

    public static final int ifund_sign_in_bonus_seprator_1 = 2131237417;

    public static final int ifund_sign_in_bonus_seprator_2 = 2131237418;

    public static final int ifund_sign_in_bonus_seprator_3 = 2131237419;

    /**
     * The sign_in bouns names take checked, selector, unchecked triples in spelling order: fifteen
     * 2131237420, five 423, forty 426, ten 429, thirty 432, thirty_five 435, twenty 439,
     * twenty_five 442. five is above fifteen, so an amount cannot be turned into an id by
     * arithmetic.
     */
    public static final int ifund_sign_in_fifteen_bouns_checked = 2131237420;

    public static final int ifund_sign_in_fifteen_bouns_selector = 2131237421;

    public static final int ifund_sign_in_fifteen_bouns_unchecked = 2131237422;

    public static final int ifund_sign_in_five_bouns_checked = 2131237423;

    public static final int ifund_sign_in_five_bouns_selector = 2131237424;

    public static final int ifund_sign_in_five_bouns_unchecked = 2131237425;

    public static final int ifund_sign_in_forty_bouns_checked = 2131237426;

    public static final int ifund_sign_in_forty_bouns_selector = 2131237427;

    public static final int ifund_sign_in_forty_bouns_unchecked = 2131237428;

    public static final int ifund_sign_in_ten_bouns_checked = 2131237429;

    public static final int ifund_sign_in_ten_bouns_selector = 2131237430;

    public static final int ifund_sign_in_ten_bouns_unchecked = 2131237431;

    public static final int ifund_sign_in_thirty_bouns_checked = 2131237432;

    public static final int ifund_sign_in_thirty_bouns_selector = 2131237433;

    public static final int ifund_sign_in_thirty_bouns_unchecked = 2131237434;

    public static final int ifund_sign_in_thirty_five_bouns_checked = 2131237435;

    public static final int ifund_sign_in_thirty_five_bouns_selector = 2131237436;

    public static final int ifund_sign_in_thirty_five_bouns_unchecked = 2131237437;

    /**
     * sign_in_title_bg at 2131237438 sits between the thirty_five and twenty triples, so
     * twenty_checked is thirty_five_checked plus 4, not plus 3.
     */
    public static final int ifund_sign_in_title_bg = 2131237438;

    public static final int ifund_sign_in_twenty_bouns_checked = 2131237439;

    public static final int ifund_sign_in_twenty_bouns_selector = 2131237440;

    public static final int ifund_sign_in_twenty_bouns_unchecked = 2131237441;

    public static final int ifund_sign_in_twenty_five_bouns_checked = 2131237442;

    public static final int ifund_sign_in_twenty_five_bouns_selector = 2131237443;

    public static final int ifund_sign_in_twenty_five_bouns_unchecked = 2131237444;

    public static final int ifund_similar_fund_item_selector = 2131237445;

    public static final int ifund_single_fund_bottom = 2131237446;

    public static final int ifund_single_fund_bottom_selected = 2131237447;

    public static final int ifund_single_fund_selected = 2131237448;

    public static final int ifund_single_fund_selector = 2131237449;

    public static final int ifund_single_product_button_bg = 2131237450;

    public static final int ifund_sliding_calendar_close = 2131237451;

    public static final int ifund_small_red_round = 2131237452;

    public static final int ifund_smart_dt_hint_content_bg = 2131237453;

    /**
     * smart_plan_arrow_bottom and its _gray form are 2131237454 and 455, followed by bottom, label
     * and robot at 456 to 458.
     */
    public static final int ifund_smart_plan_arrow_bottom = 2131237454;

    public static final int ifund_smart_plan_arrow_bottom_gray = 2131237455;

    public static final int ifund_smart_plan_bottom = 2131237456;

    public static final int ifund_smart_plan_label = 2131237457;

    public static final int ifund_smart_plan_robot = 2131237458;

    public static final int ifund_smart_service_icon = 2131237459;

    public static final int ifund_smile_face = 2131237460;

    /**
     * The solid_charge_ names fill 2131237461 to 468, and solid_income_ names follow from
     * 2131237470, with solid_inco_head_question at 469 between them by text order.
     */
    public static final int ifund_solid_charge_details_fund_status_bg = 2131237461;

    public static final int ifund_solid_charge_list_item_select = 2131237462;

    public static final int ifund_solid_charge_list_my_order = 2131237463;

    public static final int ifund_solid_charge_list_my_position = 2131237464;

    public static final int ifund_solid_charge_list_no_down = 2131237465;

    public static final int ifund_solid_charge_list_reset_line = 2131237466;

    public static final int ifund_solid_charge_list_see_all = 2131237467;

    public static final int ifund_solid_charge_reserve = 2131237468;

    public static final int ifund_solid_inco_head_question = 2131237469;

    public static final int ifund_solid_income_btn_bg = 2131237470;

    public static final int ifund_solid_income_buy_next_help = 2131237471;

    public static final int ifund_solid_income_dialog_bg = 2131237472;

    public static final int ifund_solid_income_input_password_edit_bg = 2131237473;

    /**
     * The solid_income_plan names run selected, selected_img, selector, unselected at 2131237474
     * to 477.
     */
    public static final int ifund_solid_income_plan_selected = 2131237474;

    public static final int ifund_solid_income_plan_selected_img = 2131237475;

    public static final int ifund_solid_income_plan_selector = 2131237476;

    public static final int ifund_solid_income_plan_unselected = 2131237477;

    /**
     * The renewal names sort agree, attention, disagree at 2131237478 to 480, so agree and
     * disagree are two apart.
     */
    public static final int ifund_solid_income_renewal_agree = 2131237478;

    public static final int ifund_solid_income_renewal_attention = 2131237479;

    public static final int ifund_solid_income_renewal_disagree = 2131237480;

    public static final int ifund_solid_income_selected = 2131237481;

    public static final int ifund_solid_tag_bg = 2131237482;

    public static final int ifund_solidcharge_list_item_press = 2131237483;

    public static final int ifund_solidcharge_list_item_tag_bg = 2131237484;

    public static final int ifund_solidcharge_list_item_unpress = 2131237485;

    /**
     * The solidchargelist names run down, noup, red_btn_bg, seecanbuy, soldout, up at 2131237486
     * to 491. down and up are five apart.
     */
    public static final int ifund_solidchargelist_down = 2131237486;

    public static final int ifund_solidchargelist_noup = 2131237487;

    public static final int ifund_solidchargelist_red_btn_bg = 2131237488;

    public static final int ifund_solidchargelist_seecanbuy = 2131237489;

    public static final int ifund_solidchargelist_soldout = 2131237490;

    public static final int ifund_solidchargelist_up = 2131237491;

    /**
     * sort_default, sort_down_to_top and sort_top_to_down are 2131237492 to 494. The unprefixed
     * sort_rule_less and sort_rule_more are 0x7f08260a and 0x7f08260b.
     */
    public static final int ifund_sort_default = 2131237492;

    public static final int ifund_sort_down_to_top = 2131237493;

    public static final int ifund_sort_top_to_down = 2131237494;

    public static final int ifund_soyabeanmilk = 2131237495;

    public static final int ifund_spread = 2131237496;

    public static final int ifund_ssl_arrow_up = 2131237497;

    /**
     * Three standout names each have their own id: ssl_standout_close at 2131237498,
     * standout_close at 499 and statistics_standout_close at 506. standout_scale (500) and
     * statistics_standout_scale (507) likewise differ.
     */
    public static final int ifund_ssl_standout_close = 2131237498;

    public static final int ifund_standout_close = 2131237499;

    public static final int ifund_standout_scale = 2131237500;

    public static final int ifund_star = 2131237501;

    public static final int ifund_statistics_arrow_up = 2131237502;

    /**
     * statistics_cbas_float_bottom_view_background and statistics_cbas_float_view_background are
     * 2131237503 and 504. The cbas_float names without "statistics_" are 0x7f081288 and 0x7f081289
     * (2131235464 and 465).
     */
    public static final int ifund_statistics_cbas_float_bottom_view_background = 2131237503;

    public static final int ifund_statistics_cbas_float_view_background = 2131237504;

    public static final int ifund_statistics_hangqing_label_grey_expand_night = 2131237505;

    public static final int ifund_statistics_standout_close = 2131237506;

    public static final int ifund_statistics_standout_scale = 2131237507;

    public static final int ifund_stock_fe5d4e = 2131237508;

    public static final int ifund_stock_logo = 2131237509;

    /**
     * The strategy names pair each of average, cost, normal and value with its _ban form at one
     * higher: 2131237510/511, 512/513, 514/515 and 518/519. remind and robot at 516 and 517 break
     * the rhythm before value.
     */
    public static final int ifund_strategy_average = 2131237510;

    public static final int ifund_strategy_average_ban = 2131237511;

    public static final int ifund_strategy_cost = 2131237512;

    public static final int ifund_strategy_cost_ban = 2131237513;

    public static final int ifund_strategy_normal = 2131237514;

    public static final int ifund_strategy_normal_ban = 2131237515;

    public static final int ifund_strategy_remind = 2131237516;

    public static final int ifund_strategy_robot = 2131237517;

    public static final int ifund_strategy_value = 2131237518;

    public static final int ifund_strategy_value_ban = 2131237519;

    public static final int ifund_strict_banner_bg = 2131237520;

    public static final int ifund_strict_fund_tag = 2131237521;

    public static final int ifund_strict_fund_tag_bg = 2131237522;

    public static final int ifund_strict_ifund_diagnosis_bg = 2131237523;

    public static final int ifund_strict_ifund_maininfo_gb = 2131237524;

    public static final int ifund_strict_main_bg = 2131237525;

    public static final int ifund_strict_tag = 2131237526;

    public static final int ifund_stroke_e2e2e2_1px_bg_ffffff = 2131237527;

    public static final int ifund_success_icon = 2131237528;

    /**
     * The super_coin_ names fill 2131237529 to 2131237569, 41 ids. The turn_in and turn_out button
     * selectors are 547 and 548.
     */
    public static final int ifund_super_coin_buy_fund_img = 2131237529;

    public static final int ifund_super_coin_cannot_hint = 2131237530;

    public static final int ifund_super_coin_change_change_fail_status_bg = 2131237531;

    public static final int ifund_super_coin_changing_status_bg = 2131237532;

    public static final int ifund_super_coin_data_filter_bg = 2131237533;

    public static final int ifund_super_coin_deail_list_empty_data = 2131237534;

    public static final int ifund_super_coin_detail_list_data_filter_arrow = 2131237535;

    public static final int ifund_super_coin_detail_list_header_card_bg = 2131237536;

    /**
     * The discount backgrounds are all at 2131237537 and half at 538. The recommend backgrounds
     * repeat that at 556 and 557.
     */
    public static final int ifund_super_coin_discount_all_background = 2131237537;

    public static final int ifund_super_coin_discount_half_background = 2131237538;

    public static final int ifund_super_coin_earning_on_the_way_img = 2131237539;

    public static final int ifund_super_coin_header_bg = 2131237540;

    public static final int ifund_super_coin_home_down_icon = 2131237541;

    public static final int ifund_super_coin_home_more = 2131237542;

    public static final int ifund_super_coin_home_more_bg = 2131237543;

    public static final int ifund_super_coin_home_page_bg = 2131237544;

    public static final int ifund_super_coin_home_page_common_question = 2131237545;

    public static final int ifund_super_coin_home_page_customer_service = 2131237546;

    public static final int ifund_super_coin_home_page_turn_in_button_selector = 2131237547;

    public static final int ifund_super_coin_home_page_turn_out_button_selector = 2131237548;

    public static final int ifund_super_coin_icon = 2131237549;

    public static final int ifund_super_coin_jump = 2131237550;

    public static final int ifund_super_coin_minor_layout_divider = 2131237551;

    public static final int ifund_super_coin_minor_money_bg = 2131237552;

    public static final int ifund_super_coin_more_func_icon = 2131237553;

    public static final int ifund_super_coin_operate_right_arrow = 2131237554;

    public static final int ifund_super_coin_pay_pop_money_background = 2131237555;

    public static final int ifund_super_coin_recommend_all_background = 2131237556;

    public static final int ifund_super_coin_recommend_half_background = 2131237557;

    public static final int ifund_super_coin_reservation_item_bg = 2131237558;

    public static final int ifund_super_coin_safe_pay_icon = 2131237559;

    public static final int ifund_super_coin_shuhui_icon = 2131237560;

    public static final int ifund_super_coin_sub_account_icon = 2131237561;

    public static final int ifund_super_coin_sub_account_img = 2131237562;

    public static final int ifund_super_coin_subtitle_bg = 2131237563;

    public static final int ifund_super_coin_trainsition_arrow = 2131237564;

    public static final int ifund_super_coin_transition_hold_tag_bg = 2131237565;

    public static final int ifund_super_coin_transition_icon = 2131237566;

    public static final int ifund_super_coin_transition_selected_icon = 2131237567;

    public static final int ifund_super_coin_turn_out_chooice = 2131237568;

    public static final int ifund_super_coin_turn_out_not_choice = 2131237569;

    /**
     * supercoin_ without the underscore follows every super_coin_ name at 2131237570 to 575,
     * because the underscore sorts before letters.
     */
    public static final int ifund_supercoin_introduce_bg_shap = 2131237570;

    public static final int ifund_supercoin_introduce_cannt_use_bg_shap = 2131237571;

    public static final int ifund_supercoin_introduce_fragment_introduce_bg = 2131237572;

    public static final int ifund_supercoin_introduce_pick = 2131237573;

    public static final int ifund_supercoin_introduce_unpick = 2131237574;

    public static final int ifund_supercoin_transition_pop_bg_shap = 2131237575;

    /**
     * The supervisory bank logos take 2131237576 to 578. The pab colorless logo is followed by its
     * _night form at 578.
     */
    public static final int ifund_supervisory_bank_logo_cmbc_colorful = 2131237576;

    public static final int ifund_supervisory_bank_logo_pab_colorless = 2131237577;

    public static final int ifund_supervisory_bank_logo_pab_colorless_night = 2131237578;

    public static final int ifund_support_bankcard_list_question = 2131237579;

    /**
     * switch_focus and switch_lose_focus are 2131237580 and 581. switch_player_focus and
     * lose_focus repeat that at 582 and 583.
     */
    public static final int ifund_switch_focus = 2131237580;

    public static final int ifund_switch_lose_focus = 2131237581;

    public static final int ifund_switch_player_focus = 2131237582;

    public static final int ifund_switch_player_lose_focus = 2131237583;

    /**
     * The syb_ names start at 2131237584 and go on past the next doc comment into hexadecimal,
     * ending with syb_withdrew_bg at 0x7f081ae3 (2131237603).
     */
    public static final int ifund_syb_banner_bottom = 2131237584;

    public static final int ifund_syb_change_plan_bg_img = 2131237585;

    public static final int ifund_syb_coners_stroke_bgd_rate = 2131237586;

    public static final int ifund_syb_dialog_checked = 2131237587;

    public static final int ifund_syb_dialog_remind_checkbox_selector = 2131237588;

    public static final int ifund_syb_dialog_top_image = 2131237589;

    public static final int ifund_syb_dialog_uncheck = 2131237590;

    public static final int ifund_syb_icon = 2131237591;

    public static final int ifund_syb_indicator_normal_shape = 2131237592;

    public static final int ifund_syb_indicator_selected_shape = 2131237593;

    public static final int ifund_syb_indicator_shape = 2131237594;

    public static final int ifund_syb_info_bg = 2131237595;

    public static final int ifund_syb_introduction_text_cursor_drawable = 2131237596;

    public static final int ifund_syb_open_account = 2131237597;

    public static final int ifund_syb_prompt_text_bg = 2131237598;

    /**
     * syb_right_arrow is 2131237599. The next constant, written 0x7f081ae0, is 2131237600, so the
     * literal style changes without a break in the numbering.
     */
    public static final int ifund_syb_right_arrow = 2131237599;


// This file shows one part of a larger class that holds resource identifiers for drawable images.
// This part declares the drawable identifiers from ifund_syb_selected_indicator_shape through yidaoboshi96.
  public static final int ifund_syb_selected_indicator_shape=0x7f081ae0;

  /**
   * 0x7f081ae1 is 2131237601, one above syb_selected_indicator_shape.
   */
  public static final int ifund_syb_selector=0x7f081ae1;

  public static final int ifund_syb_withdrew=0x7f081ae2;

  public static final int ifund_syb_withdrew_bg=0x7f081ae3;

  /**
   * The fund recommend tab backgrounds run selected, unselect, unselect_dark at 0x7f081ae4 to
   * 0x7f081ae6. Only the unselect form has a _dark form.
   */
  public static final int ifund_tab_background_selected_fund_recommend_bg=0x7f081ae4;

  public static final int ifund_tab_background_unselect_fund_recommend_bg=0x7f081ae5;

  public static final int ifund_tab_background_unselect_fund_recommend_bg_dark=0x7f081ae6;

  /**
   * The tab_bar names give normal and pressed per tab, with home adding pressed_logo at
   * 0x7f081ae9. home is 0x7f081ae7 to ae9, market aea/aeb, myfund aec/aed, news aee/aef and trade
   * af0/af1. Home's extra id shifts the others by one against a plain two-per-tab layout.
   */
  public static final int ifund_tab_bar_home_normal=0x7f081ae7;

  public static final int ifund_tab_bar_home_pressed=0x7f081ae8;

  public static final int ifund_tab_bar_home_pressed_logo=0x7f081ae9;

  public static final int ifund_tab_bar_market_normal=0x7f081aea;

  public static final int ifund_tab_bar_market_pressed=0x7f081aeb;

  public static final int ifund_tab_bar_myfund_normal=0x7f081aec;

  public static final int ifund_tab_bar_myfund_pressed=0x7f081aed;

  public static final int ifund_tab_bar_news_normal=0x7f081aee;

  public static final int ifund_tab_bar_news_pressed=0x7f081aef;

  public static final int ifund_tab_bar_trade_normal=0x7f081af0;

  public static final int ifund_tab_bar_trade_pressed=0x7f081af1;

  /**
   * tab_bottom_btn normal, pressed, selector are 0x7f081af2 to 0x7f081af4. The home, myfund, news,
   * trade selectors follow at 0x7f081af5 to 0x7f081af8, in the same tab order as the mz_tab_bottom
   * selectors.
   */
  public static final int ifund_tab_bottom_btn_normal=0x7f081af2;

  public static final int ifund_tab_bottom_btn_pressed=0x7f081af3;

  public static final int ifund_tab_bottom_btn_selector=0x7f081af4;

  public static final int ifund_tab_bottom_home_btn_selector=0x7f081af5;

  public static final int ifund_tab_bottom_myfund_btn_selector=0x7f081af6;

  public static final int ifund_tab_bottom_news_btn_selector=0x7f081af7;

  public static final int ifund_tab_bottom_trade_btn_selector=0x7f081af8;

  /**
   * table_ordinal first, second, third are 0x7f081af9 to 0x7f081afb. Here text order and ordinal
   * order happen to agree.
   */
  public static final int ifund_table_ordinal_first=0x7f081af9;

  public static final int ifund_table_ordinal_second=0x7f081afa;

  public static final int ifund_table_ordinal_third=0x7f081afb;

  public static final int ifund_table_trend_chart_place_holder=0x7f081afc;

  public static final int ifund_table_view_all_line_bg=0x7f081afd;

  /**
   * The four table_view line backgrounds sort all, left_top_bottom, left_top, left_top_right at
   * 0x7f081afd to 0x7f081b00.
   */
  public static final int ifund_table_view_left_top_bottom_line_bg=0x7f081afe;

  public static final int ifund_table_view_left_top_line_bg=0x7f081aff;

  public static final int ifund_table_view_left_top_right_line_bg=0x7f081b00;

  public static final int ifund_tableview_more_arrow=0x7f081b01;

  public static final int ifund_tag_layout_bg_color_d1f9ff=0x7f081b02;

  public static final int ifund_tag_layout_bg_color_ff330a=0x7f081b03;

  public static final int ifund_tag_layout_bg_color_ffd9d5=0x7f081b04;

  public static final int ifund_tag_layout_bg_half_color_ff330a=0x7f081b05;

  public static final int ifund_tag_layout_bg_solid_color_ff330a=0x7f081b06;

  public static final int ifund_tags_defalut=0x7f081b07;

  public static final int ifund_tea_egg=0x7f081b08;

  public static final int ifund_text_outer_shape=0x7f081b09;

  public static final int ifund_textsize_setting_img=0x7f081b0a;

  /**
   * The textview_ shapes fill 0x7f081b0b to 0x7f081b1e, 20 ids. The single border_retcangle name,
   * spelled as it stands, comes first.
   */
  public static final int ifund_textview_border_retcangle_e6e6e6_radius_21=0x7f081b0b;

  public static final int ifund_textview_rectangle_3d8bf2_radius_2=0x7f081b0c;

  public static final int ifund_textview_rectangle_e6e6e6_radius_2=0x7f081b0d;

  public static final int ifund_textview_rectangle_e6e6e6_radius_8=0x7f081b0e;

  public static final int ifund_textview_rectangle_f23d97_radius_2=0x7f081b0f;

  public static final int ifund_textview_rectangle_f2453d_radius_2=0x7f081b10;

  public static final int ifund_textview_rectangle_f2793d_radius_2=0x7f081b11;

  public static final int ifund_textview_rectangle_f6f6f6_radius_14=0x7f081b12;

  public static final int ifund_textview_rectangle_f6f6f6_radius_8=0x7f081b13;

  public static final int ifund_textview_rectangle_faa800_border_faa800_radius_2=0x7f081b14;

  public static final int ifund_textview_rectangle_faa800_radius_2=0x7f081b15;

  /**
   * ff330a_border_ff33oa_radius_2 (0x7f081b16) has the letter o in its second colour and is a
   * separate constant from ff330a_radius_2 at 0x7f081b17.
   */
  public static final int ifund_textview_rectangle_ff330a_border_ff33oa_radius_2=0x7f081b16;

  public static final int ifund_textview_rectangle_ff330a_radius_2=0x7f081b17;

  public static final int ifund_textview_rectangle_ff330a_radius_8=0x7f081b18;

  public static final int ifund_textview_rectangle_ff6600_radius_2=0x7f081b19;

  public static final int ifund_textview_rectangle_ff8000_border_ffcc99_radius_2=0x7f081b1a;

  public static final int ifund_textview_rectangle_ffa648_ff2436_radius_16=0x7f081b1b;

  public static final int ifund_textview_rectangle_ffeae6_radius_2=0x7f081b1c;

  public static final int ifund_textview_rectangle_ffeeeb_radius_2=0x7f081b1d;

  public static final int ifund_textview_rectangle_ffeeeb_radius_4=0x7f081b1e;

  /**
   * The ths_ names take 0x7f081b1f to 0x7f081b22. logo, logo_2 and logo_white are three adjacent
   * ids.
   */
  public static final int ifund_ths_default_avatar=0x7f081b1f;

  public static final int ifund_ths_logo=0x7f081b20;

  public static final int ifund_ths_logo_2=0x7f081b21;

  public static final int ifund_ths_logo_white=0x7f081b22;

  public static final int ifund_tick=0x7f081b23;

  public static final int ifund_tiexin=0x7f081b24;

  public static final int ifund_time=0x7f081b25;

  public static final int ifund_time_fixing=0x7f081b26;

  public static final int ifund_time_in_active=0x7f081b27;

  /**
   * The time_line_ names fill 0x7f081b28 to 0x7f081b31. marker_default and marker_finished are
   * each followed by a _new form at one higher (b2e/b2f and b30/b31).
   */
  public static final int ifund_time_line_blue=0x7f081b28;

  public static final int ifund_time_line_failed=0x7f081b29;

  public static final int ifund_time_line_gray=0x7f081b2a;

  public static final int ifund_time_line_line_finished=0x7f081b2b;

  public static final int ifund_time_line_line_normal=0x7f081b2c;

  public static final int ifund_time_line_marker_confirm=0x7f081b2d;

  public static final int ifund_time_line_marker_default=0x7f081b2e;

  public static final int ifund_time_line_marker_default_new=0x7f081b2f;

  public static final int ifund_time_line_marker_finished=0x7f081b30;

  public static final int ifund_time_line_marker_finished_new=0x7f081b31;

  public static final int ifund_timeline_success=0x7f081b32;

  public static final int ifund_tip_shape=0x7f081b33;

  public static final int ifund_tips=0x7f081b34;

  /**
   * The title_bar_ names take 0x7f081b35 to 0x7f081b4c. optional_del_icon and optional_icon are
   * each followed by a _yellow form (b41/b42 and b43/b44). set_icon_black and set_icon_white are
   * b4a and b4b.
   */
  public static final int ifund_title_bar_back_black_icon=0x7f081b35;

  public static final int ifund_title_bar_back_gray_icon=0x7f081b36;

  public static final int ifund_title_bar_back_white_icon=0x7f081b37;

  public static final int ifund_title_bar_close_icon=0x7f081b38;

  public static final int ifund_title_bar_close_icon_white=0x7f081b39;

  public static final int ifund_title_bar_delete=0x7f081b3a;

  public static final int ifund_title_bar_help_icon=0x7f081b3b;

  public static final int ifund_title_bar_left_gray_btn=0x7f081b3c;

  public static final int ifund_title_bar_left_white_btn=0x7f081b3d;

  public static final int ifund_title_bar_message_have_new=0x7f081b3e;

  public static final int ifund_title_bar_more_icon=0x7f081b3f;

  public static final int ifund_title_bar_optional_add_icon=0x7f081b40;

  public static final int ifund_title_bar_optional_del_icon=0x7f081b41;

  public static final int ifund_title_bar_optional_del_icon_yellow=0x7f081b42;

  public static final int ifund_title_bar_optional_icon=0x7f081b43;

  public static final int ifund_title_bar_optional_icon_yellow=0x7f081b44;

  public static final int ifund_title_bar_refresh_icon_white=0x7f081b45;

  public static final int ifund_title_bar_search=0x7f081b46;

  public static final int ifund_title_bar_search_icon_black=0x7f081b47;

  public static final int ifund_title_bar_search_icon_white=0x7f081b48;

  public static final int ifund_title_bar_selected_icon=0x7f081b49;

  public static final int ifund_title_bar_set_icon_black=0x7f081b4a;

  public static final int ifund_title_bar_set_icon_white=0x7f081b4b;

  public static final int ifund_title_bar_share_icon=0x7f081b4c;

  public static final int ifund_title_container_selector=0x7f081b4d;

  public static final int ifund_titlebar_back_normal_img=0x7f081b4e;

  public static final int ifund_titlebar_item_bg=0x7f081b4f;

  public static final int ifund_titlebar_item_press_img=0x7f081b50;

  public static final int ifund_to_top_btn=0x7f081b51;

  public static final int ifund_toast_bg=0x7f081b52;

  public static final int ifund_today_news_fundcode_bg=0x7f081b53;

  public static final int ifund_tools_checkbox=0x7f081b54;

  public static final int ifund_tools_menu_item_add=0x7f081b55;

  public static final int ifund_tools_menu_item_bg=0x7f081b56;

  public static final int ifund_tools_menu_item_delete=0x7f081b57;

  public static final int ifund_top_bg_ffffffff_radius_6=0x7f081b58;

  public static final int ifund_top_r_2_ff2436=0x7f081b59;

  public static final int ifund_top_round=0x7f081b5a;

  public static final int ifund_touch_color_bgd_not_white=0x7f081b5b;

  public static final int ifund_touch_color_bgd_white=0x7f081b5c;

  public static final int ifund_tougu=0x7f081b5d;

  public static final int ifund_trade=0x7f081b5e;

  public static final int ifund_trade_bonus=0x7f081b5f;

  public static final int ifund_trade_buy=0x7f081b60;

  public static final int ifund_trade_change=0x7f081b61;

  public static final int ifund_trade_change_icon=0x7f081b62;

  public static final int ifund_trade_earnings=0x7f081b63;

  public static final int ifund_trade_guide_button=0x7f081b64;

  /**
   * ifund_trade_indicator_one and two are 0x7f081b65 and 0x7f081b66, which are 2131237733 and 734.
   * They differ from the ft_ pair at 2131236052 and 053.
   */
  public static final int ifund_trade_indicator_one=0x7f081b65;

  public static final int ifund_trade_indicator_two=0x7f081b66;

  public static final int ifund_trade_other=0x7f081b67;

  public static final int ifund_trade_req_arrow_selector=0x7f081b68;

  public static final int ifund_trade_req_btn_text_color_selector=0x7f081b69;

  public static final int ifund_trade_req_radio_btn_bg_selector=0x7f081b6a;

  public static final int ifund_trade_req_radio_no_click_img=0x7f081b6b;

  public static final int ifund_trade_sell=0x7f081b6c;

  public static final int ifund_trade_transfer_account_tips=0x7f081b6d;

  public static final int ifund_trade_wallet_tips_arrow=0x7f081b6e;

  public static final int ifund_triangle_down_icon=0x7f081b6f;

  public static final int ifund_triangle_up_icon=0x7f081b70;

  public static final int ifund_type_item_default_icon=0x7f081b71;

  /**
   * The ui_default images run empty, network_error, search_empty, system_error at 0x7f081b72 to
   * 0x7f081b75.
   */
  public static final int ifund_ui_default_empty=0x7f081b72;

  public static final int ifund_ui_default_network_error=0x7f081b73;

  public static final int ifund_ui_default_search_empty=0x7f081b74;

  public static final int ifund_ui_default_system_error=0x7f081b75;

  /**
   * The ui_keyboard names take 0x7f081b76 to 0x7f081b7c. shift_normal and shift_selected are b7a
   * and b7b. These are separate from the keyboard_ names at 2131236467 to 474.
   */
  public static final int ifund_ui_keyboard_change_bg=0x7f081b76;

  public static final int ifund_ui_keyboard_delete_img=0x7f081b77;

  public static final int ifund_ui_keyboard_key_selector=0x7f081b78;

  public static final int ifund_ui_keyboard_preview_shape=0x7f081b79;

  public static final int ifund_ui_keyboard_shift_normal=0x7f081b7a;

  public static final int ifund_ui_keyboard_shift_selected=0x7f081b7b;

  public static final int ifund_ui_keyboard_special_key_selector=0x7f081b7c;

  public static final int ifund_ui_notice_left_icon_broadcast=0x7f081b7d;

  public static final int ifund_ui_notice_right_icon_jump_gray=0x7f081b7e;

  public static final int ifund_ui_notice_right_icon_jump_red=0x7f081b7f;

  public static final int ifund_unchecked_mark=0x7f081b80;

  public static final int ifund_unchecked_redemption=0x7f081b81;

  public static final int ifund_unit_back=0x7f081b82;

  /**
   * unread_num_background, its _dark form and its _no_dark form are 0x7f081b83 to 0x7f081b85.
   */
  public static final int ifund_unread_num_background=0x7f081b83;

  public static final int ifund_unread_num_background_dark=0x7f081b84;

  public static final int ifund_unread_num_background_no_dark=0x7f081b85;

  public static final int ifund_unselected_icon=0x7f081b86;

  public static final int ifund_unstar=0x7f081b87;

  /**
   * The update_app names run cellular_tip, immediate_btn, tip_close, tip_head, wifi_tip at
   * 0x7f081b88 to 0x7f081b8c. update_introduction1 and 2 follow at b8d and b8e.
   */
  public static final int ifund_update_app_cellular_tip=0x7f081b88;

  public static final int ifund_update_app_immediate_btn=0x7f081b89;

  public static final int ifund_update_app_tip_close=0x7f081b8a;

  public static final int ifund_update_app_tip_head=0x7f081b8b;

  public static final int ifund_update_app_wifi_tip=0x7f081b8c;

  public static final int ifund_update_introduction1=0x7f081b8d;

  public static final int ifund_update_introduction2=0x7f081b8e;

  public static final int ifund_update_rate_bg=0x7f081b8f;

  public static final int ifund_update_version_tip_bg=0x7f081b90;

  public static final int ifund_usa_stock_logo=0x7f081b91;

  public static final int ifund_usable_num_bg=0x7f081b92;

  public static final int ifund_user_account_icon=0x7f081b93;

  /**
   * The user feedback dialog names fill 0x7f081b94 to 0x7f081b9b. optional_icon (b98) and
   * unoptional_icon (b9b) are three apart.
   */
  public static final int ifund_user_feedback_dialog_bg=0x7f081b94;

  public static final int ifund_user_feedback_dialog_dislike_icon=0x7f081b95;

  public static final int ifund_user_feedback_dialog_left_icon=0x7f081b96;

  public static final int ifund_user_feedback_dialog_more_icon=0x7f081b97;

  public static final int ifund_user_feedback_dialog_optional_icon=0x7f081b98;

  public static final int ifund_user_feedback_dialog_right_icon=0x7f081b99;

  public static final int ifund_user_feedback_dialog_select_icon=0x7f081b9a;

  public static final int ifund_user_feedback_dialog_unoptional_icon=0x7f081b9b;

  public static final int ifund_user_male=0x7f081b9c;

  public static final int ifund_utils_dialog_loading_background=0x7f081b9d;

  public static final int ifund_utils_loading_icon_white=0x7f081b9e;

  public static final int ifund_va_capture_camera=0x7f081b9f;

  public static final int ifund_ver_code_get_code_red_bg=0x7f081ba0;

  public static final int ifund_ver_code_get_code_white_bg=0x7f081ba1;

  /**
   * The verify backgrounds put focus before normal for line (0x7f081ba2/ba3) and oval (ba4/ba5).
   * The rectangle pair runs the other way: rectangel_bg_normal (ba6) comes before
   * rectangle_bg_focus (ba7), because the misspelled name sorts first.
   */
  public static final int ifund_verify_line_bg_focus=0x7f081ba2;

  public static final int ifund_verify_line_bg_normal=0x7f081ba3;

  public static final int ifund_verify_oval_bg_focus=0x7f081ba4;

  public static final int ifund_verify_oval_bg_normal=0x7f081ba5;

  public static final int ifund_verify_rectangel_bg_normal=0x7f081ba6;

  public static final int ifund_verify_rectangle_bg_focus=0x7f081ba7;

  public static final int ifund_view_pager_indicator_retangle_gray=0x7f081ba8;

  public static final int ifund_view_pager_indicator_smile_gray=0x7f081ba9;

  public static final int ifund_vip_hint_bg=0x7f081baa;

  public static final int ifund_vote_btn_left_bg=0x7f081bab;

  public static final int ifund_vote_btn_right_bg=0x7f081bac;

  public static final int ifund_voucher_can_use_background=0x7f081bad;

  /**
   * The voucher semicircles run canuse bottom, canuse top, not_canuse bottom, not_canuse top at
   * 0x7f081bae to 0x7f081bb1. voucher_can_use_background comes just before them at bad.
   */
  public static final int ifund_voucher_semi_circle_canuse_bottom=0x7f081bae;

  public static final int ifund_voucher_semi_circle_canuse_top=0x7f081baf;

  public static final int ifund_voucher_semi_circle_not_canuse_bottom=0x7f081bb0;

  public static final int ifund_voucher_semi_circle_not_canuse_top=0x7f081bb1;

  /**
   * The vs names run vs, arror_down, arror_up, icon, icon_black at 0x7f081bb2 to 0x7f081bb6. arror
   * is spelled as it stands.
   */
  public static final int ifund_vs=0x7f081bb2;

  public static final int ifund_vs_arror_down=0x7f081bb3;

  public static final int ifund_vs_arror_up=0x7f081bb4;

  public static final int ifund_vs_icon=0x7f081bb5;

  public static final int ifund_vs_icon_black=0x7f081bb6;

  public static final int ifund_waitforcheck_icon=0x7f081bb7;

  public static final int ifund_wallet=0x7f081bb8;

  public static final int ifund_wallet_background=0x7f081bb9;

  public static final int ifund_wallet_bank_transfer_icon=0x7f081bba;

  /**
   * wallet_protocol checked, selector, unchecked are 0x7f081bbb to 0x7f081bbd. turn_out_pay_way
   * repeats the triple at bbf to bc1, with safe_guard_selector at bbe between them.
   */
  public static final int ifund_wallet_protocol_checked=0x7f081bbb;

  public static final int ifund_wallet_protocol_selector=0x7f081bbc;

  public static final int ifund_wallet_protocol_unchecked=0x7f081bbd;

  public static final int ifund_wallet_safe_guard_selector=0x7f081bbe;

  public static final int ifund_wallet_turn_out_pay_way_checked=0x7f081bbf;

  public static final int ifund_wallet_turn_out_pay_way_selector=0x7f081bc0;

  public static final int ifund_wallet_turn_out_pay_way_unchecked=0x7f081bc1;

  public static final int ifund_waring_failure_icon=0x7f081bc2;

  public static final int ifund_warning_icon=0x7f081bc3;

  public static final int ifund_warning_waitforcheck_icon=0x7f081bc4;

  public static final int ifund_wealth_dynamic_enter_bg=0x7f081bc5;

  public static final int ifund_wealth_item_bg=0x7f081bc6;

  /**
   * The web_close names are normal, red_normal, red_selected, selected at 0x7f081bc7 to
   * 0x7f081bca. normal and selected are three apart.
   */
  public static final int ifund_web_close_normal=0x7f081bc7;

  public static final int ifund_web_close_red_normal=0x7f081bc8;

  public static final int ifund_web_close_red_selected=0x7f081bc9;

  public static final int ifund_web_close_selected=0x7f081bca;

  public static final int ifund_weibo_icon=0x7f081bcb;

  public static final int ifund_weight_set_target_arrow=0x7f081bcc;

  /**
   * weixin_friend (0x7f081bcd) and weixin_friends (0x7f081bce) differ by one letter and are
   * separate ids.
   */
  public static final int ifund_weixin_friend=0x7f081bcd;

  public static final int ifund_weixin_friends=0x7f081bce;

  public static final int ifund_weixin_icon=0x7f081bcf;

  public static final int ifund_wencai=0x7f081bd0;

  public static final int ifund_wencai_black=0x7f081bd1;

  public static final int ifund_white_btn_selector=0x7f081bd2;

  public static final int ifund_white_left_back_icon=0x7f081bd3;

  public static final int ifund_white_text_btn_selector=0x7f081bd4;

  public static final int ifund_white_up_arrow=0x7f081bd5;

  public static final int ifund_whiterounded_all_bg=0x7f081bd6;

  public static final int ifund_whiterounded_bottom_bg=0x7f081bd7;

  public static final int ifund_wx=0x7f081bd8;

  public static final int ifund_wx_icon=0x7f081bd9;

  public static final int ifund_wx_login_icon=0x7f081bda;

  public static final int ifund_wx_plus=0x7f081bdb;

  /**
   * xiao_hua, xiaohuaon and xiaohuashow are 0x7f081bdc to 0x7f081bde. The underscored name sorts
   * first.
   */
  public static final int ifund_xiao_hua=0x7f081bdc;

  public static final int ifund_xiaohuaon=0x7f081bdd;

  public static final int ifund_xiaohuashow=0x7f081bde;

  public static final int ifund_xz01_bg=0x7f081bdf;

  public static final int ifund_xz02_bg=0x7f081be0;

  public static final int ifund_yellow_backgrounded_bg=0x7f081be1;

  public static final int ifund_yidong_recorder_forward=0x7f081be2;

  /**
   * The zero_card_ names fill 0x7f081be3 to 0x7f081bed, 11 ids. detail_down and detail_up are be5
   * and be6. not_selected (be9) and select (beb) are two apart.
   */
  public static final int ifund_zero_card_bg=0x7f081be3;

  public static final int ifund_zero_card_close=0x7f081be4;

  public static final int ifund_zero_card_detail_down=0x7f081be5;

  public static final int ifund_zero_card_detail_up=0x7f081be6;

  public static final int ifund_zero_card_icon=0x7f081be7;

  public static final int ifund_zero_card_invest_today_question=0x7f081be8;

  public static final int ifund_zero_card_not_selected=0x7f081be9;

  public static final int ifund_zero_card_reason_notice=0x7f081bea;

  public static final int ifund_zero_card_select=0x7f081beb;

  public static final int ifund_zero_card_tag=0x7f081bec;

  public static final int ifund_zero_card_title=0x7f081bed;

  public static final int ifund_zhongcang_hint=0x7f081bee;

  public static final int ifund_zhongcangtixing=0x7f081bef;

  /**
   * zichan_rate_update_icon is 0x7f081bf0 (2131237872), the last ifund_ id. The next name,
   * iv_rule_more, is 0x7f081cd1, a jump of 0xe1 (225).
   */
  public static final int ifund_zichan_rate_update_icon=0x7f081bf0;

  public static final int iv_rule_more=0x7f081cd1;

  /**
   * jsonviewer_minus and jsonviewer_plus are adjacent at 0x7f081d2a and 0x7f081d2b.
   */
  public static final int jsonviewer_minus=0x7f081d2a;

  public static final int jsonviewer_plus=0x7f081d2b;

  /**
   * loading_anim (0x7f081f8e) and login_login_bg (0x7f081fae) are 32 apart. login_login_bg is
   * 2131238830, unrelated to ifund_login_login_bg at 2131236565.
   */
  public static final int loading_anim=0x7f081f8e;

  public static final int login_login_bg=0x7f081fae;

  /**
   * The two mtrl_ names are adjacent at 0x7f082058 and 0x7f082059, far from the ic_mtrl_chip names
   * at 2131234132 to 134.
   */
  public static final int mtrl_snackbar_background=0x7f082058;

  public static final int mtrl_tabs_default_indicator=0x7f082059;

  public static final int navigation_empty_icon=0x7f0820ae;

  /**
   * The notification_ names fill 0x7f082135 to 0x7f08213f, 11 ids.
   * notify_panel_notification_icon_bg follows at 0x7f082140. bg_low and bg_normal each have a
   * pressed form, at 0x7f082139 and 0x7f08213b.
   */
  public static final int notification_action_background=0x7f082135;

  public static final int notification_bg=0x7f082136;

  public static final int notification_bg_low=0x7f082137;

  public static final int notification_bg_low_normal=0x7f082138;

  public static final int notification_bg_low_pressed=0x7f082139;

  public static final int notification_bg_normal=0x7f08213a;

  public static final int notification_bg_normal_pressed=0x7f08213b;

  public static final int notification_icon_background=0x7f08213c;

  public static final int notification_template_icon_bg=0x7f08213d;

  public static final int notification_template_icon_low_bg=0x7f08213e;

  public static final int notification_tile_bg=0x7f08213f;

  public static final int notify_panel_notification_icon_bg=0x7f082140;

  /**
   * open_account_account_normal, password_normal and safe are 0x7f082156 to 0x7f082158. Their
   * ifund_ counterparts are 2131236871, 883 and 886, so the prefix selects a different id.
   */
  public static final int open_account_account_normal=0x7f082156;

  public static final int open_account_password_normal=0x7f082157;

  public static final int open_account_safe=0x7f082158;

  public static final int password_hide=0x7f08217f;

  public static final int password_show=0x7f082180;

  public static final int photobank=0x7f0821b0;

  /**
   * pull_to_refresh_red_icon_1 to _4 are 0x7f08220f to 0x7f082212, so icon k is 0x7f08220e + k.
   * The _anim form follows at 0x7f082213.
   */
  public static final int pull_to_refresh_red_icon_1=0x7f08220f;

  public static final int pull_to_refresh_red_icon_2=0x7f082210;

  public static final int pull_to_refresh_red_icon_3=0x7f082211;

  public static final int pull_to_refresh_red_icon_4=0x7f082212;

  public static final int pull_to_refresh_red_icon_anim=0x7f082213;

  public static final int question_circle=0x7f082281;

  public static final int scan_line_portrait=0x7f082379;

  /**
   * shape_dialog is 0x7f082481. shape_permission_dialog and its _night form are adjacent at
   * 0x7f0824fa and 0x7f0824fb.
   */
  public static final int shape_dialog=0x7f082481;

  public static final int shape_permission_dialog=0x7f0824fa;

  public static final int shape_permission_dialog_night=0x7f0824fb;

  public static final int sort_rule_less=0x7f08260a;

  public static final int sort_rule_more=0x7f08260b;

  /**
   * The ths_kaihu_ names fill 0x7f082743 to 0x7f082748, six ids. id_card_negative and
   * id_card_positive are adjacent at 745 and 746.
   */
  public static final int ths_kaihu_bank_tip_border=0x7f082743;

  public static final int ths_kaihu_card_normal_mask=0x7f082744;

  public static final int ths_kaihu_id_card_negative=0x7f082745;

  public static final int ths_kaihu_id_card_positive=0x7f082746;

  public static final int ths_kaihu_ocr_back=0x7f082747;

  public static final int ths_kaihu_scan_line_portrait_verti=0x7f082748;

  /**
   * tooltip_frame_dark and tooltip_frame_light are 0x7f082849 and 0x7f08284a, dark first as in the
   * holo pairs. top_triangle then follows at 0x7f08284d, three above.
   */
  public static final int tooltip_frame_dark=0x7f082849;

  public static final int tooltip_frame_light=0x7f08284a;

  public static final int top_triangle=0x7f08284d;

  public static final int top_warning_update=0x7f08284e;

  /**
   * The ucrop_ names fill 0x7f08292f to 0x7f082941, 19 ids. ic_crop, ic_rotate and ic_scale are
   * each followed by an _unselected form at one higher: 931/932, 937/938 and 939/93a.
   */
  public static final int ucrop_crop=0x7f08292f;

  public static final int ucrop_ic_angle=0x7f082930;

  public static final int ucrop_ic_crop=0x7f082931;

  public static final int ucrop_ic_crop_unselected=0x7f082932;

  public static final int ucrop_ic_cross=0x7f082933;

  public static final int ucrop_ic_done=0x7f082934;

  public static final int ucrop_ic_next=0x7f082935;

  public static final int ucrop_ic_reset=0x7f082936;

  public static final int ucrop_ic_rotate=0x7f082937;

  public static final int ucrop_ic_rotate_unselected=0x7f082938;

  public static final int ucrop_ic_scale=0x7f082939;

  public static final int ucrop_ic_scale_unselected=0x7f08293a;

  public static final int ucrop_rotate=0x7f08293b;

  public static final int ucrop_scale=0x7f08293c;

  public static final int ucrop_shadow_upside=0x7f08293d;

  public static final int ucrop_vector_ic_crop=0x7f08293e;

  /**
   * ucrop_vector_loader and its _animated form are 0x7f08293f and 0x7f082940.
   */
  public static final int ucrop_vector_loader=0x7f08293f;

  public static final int ucrop_vector_loader_animated=0x7f082940;

  public static final int ucrop_wrapper_controls_shape=0x7f082941;

  public static final int viewgroup_click_bg=0x7f082a17;

  /**
   * yidaoboshi is 0x7f082c23 and yidaoboshi96 is 0x7f082c24, the highest id here, 2131242020. It
   * still leaves 16241627 below Integer.MAX_VALUE, so every hex literal in the class is a positive
   * int.
   */
  public static final int yidaoboshi=0x7f082c23;

  public static final int yidaoboshi96=0x7f082c24;
}
