/*
 * Holds 392 public static final int constants and nothing else: no methods, no mutable state and
 * no required call order. Each value is a compile-time constant, so the compiler copies it into
 * every class that reads it, and a number changed here reaches callers only after they are
 * recompiled. Names are declared in ASCII order and the values rise strictly with them, from
 * 2131886092 to 2131901025, so no two constants share a value. The values are not contiguous, so a
 * constant's number cannot be worked out from its position in the list.
 */
package unnamed;

/**
 * Being final, the class cannot be extended, and with no declared constructor it still gets the
 * implicit public no-argument one, whose instances hold no fields of their own. Reading a constant
 * never needs an instance, and because these are constant variables, referencing one does not even
 * trigger initialization of this class.
 */
public final class StringResourceIds2 {
    /**
     * The first 27 constants, down to abc_toolbar_collapse_description, form one unbroken run:
     * 2131886092 plus 26 gives 2131886118, matching the count of names. As constant expressions,
     * any of them can serve as a case label in a switch, and since all values differ, mixing
     * labels from this class never produces a duplicate-label compile error.
     */
    public static final int abc_action_bar_home_description = 2131886092;
    public static final int abc_action_bar_up_description = 2131886093;
    public static final int abc_action_menu_overflow_description = 2131886094;
    public static final int abc_action_mode_done = 2131886095;
    public static final int abc_activity_chooser_view_see_all = 2131886096;
    public static final int abc_activitychooserview_choose_application = 2131886097;
    public static final int abc_capital_off = 2131886098;
    public static final int abc_capital_on = 2131886099;
    public static final int abc_menu_alt_shortcut_label = 2131886100;
    public static final int abc_menu_ctrl_shortcut_label = 2131886101;
    public static final int abc_menu_delete_shortcut_label = 2131886102;
    public static final int abc_menu_enter_shortcut_label = 2131886103;
    public static final int abc_menu_function_shortcut_label = 2131886104;
    public static final int abc_menu_meta_shortcut_label = 2131886105;
    public static final int abc_menu_shift_shortcut_label = 2131886106;
    public static final int abc_menu_space_shortcut_label = 2131886107;
    public static final int abc_menu_sym_shortcut_label = 2131886108;
    public static final int abc_prepend_shortcut_label = 2131886109;
    public static final int abc_search_hint = 2131886110;
    public static final int abc_searchview_description_clear = 2131886111;
    public static final int abc_searchview_description_query = 2131886112;
    public static final int abc_searchview_description_search = 2131886113;
    public static final int abc_searchview_description_submit = 2131886114;
    public static final int abc_searchview_description_voice = 2131886115;
    public static final int abc_shareactionprovider_share_with = 2131886116;
    public static final int abc_shareactionprovider_share_with_application = 2131886117;
    public static final int abc_toolbar_collapse_description = 2131886118;
    /**
     * The sequence jumps here from 2131886118 to 2131886141, a gap of 23, so neighbouring names do
     * not have neighbouring numbers; code that steps through values by adding one would land on
     * numbers that no constant here holds.
     */
    public static final int account_edge_out = 2131886141;
    /**
     * alert_password_str and alert_username_str, at 2131886281 and 2131886282, open a four-value
     * run that ends at all_chicang on 2131886284.
     */
    public static final int alert_password_str = 2131886281;
    public static final int alert_username_str = 2131886282;
    /**
     * all precedes all_chicang because a name that is a prefix of another sorts first; the same
     * rule orders every base name before its longer variants throughout the class.
     */
    public static final int all = 2131886283;
    public static final int all_chicang = 2131886284;
    /**
     * After that run the values jump by 41 to 2131886325 and then by 18 to 2131886343, so gap
     * sizes vary and follow no fixed stride.
     */
    public static final int app_name = 2131886325;
    public static final int appbar_scrolling_view_behavior = 2131886343;
    public static final int avatar_check_status = 2131886485;
    public static final int bind_phone = 2131886588;
    public static final int bottom_sheet_behavior = 2131886691;
    /**
     * broker_agreement, broker_agreement_privacy and broker_agreement_user occupy 2131886694 to
     * 2131886696; broker_change_phone then skips two values to 2131886699, and broker_click_enter
     * follows directly at 2131886700.
     */
    public static final int broker_agreement = 2131886694;
    public static final int broker_agreement_privacy = 2131886695;
    public static final int broker_agreement_user = 2131886696;
    public static final int broker_change_phone = 2131886699;
    public static final int broker_click_enter = 2131886700;
    /**
     * The three broker_phone_num_login_read_*_tips constants end in cm, ct and cu and take
     * 2131886704, 2131886705 and 2131886706 in that alphabetical order.
     */
    public static final int broker_phone_num_login_read_cm_tips = 2131886704;
    public static final int broker_phone_num_login_read_ct_tips = 2131886705;
    public static final int broker_phone_num_login_read_cu_tips = 2131886706;
    public static final int broker_use_custom_phone = 2131886709;
    public static final int broker_use_dialog_msg = 2131886710;
    public static final int broker_welcome_qs = 2131886711;
    public static final int btn_cancel_str = 2131886733;
    public static final int btn_finish = 2131886738;
    public static final int btn_forget_password_str = 2131886739;
    public static final int btn_kszc_str = 2131886741;
    public static final int btn_signin_logined = 2131886751;
    public static final int button_ok = 2131886793;
    public static final int button_text_again = 2131886796;
    public static final int button_text_delete = 2131886798;
    public static final int button_text_reopen = 2131886800;
    public static final int button_text_stop = 2131886801;
    public static final int button_text_update = 2131886802;
    /**
     * cacel and cancel are unrelated fields with different values, 2131886824 and 2131886886; each
     * name has to be used exactly as spelled, since the compiler treats them as separate
     * constants.
     */
    public static final int cacel = 2131886824;
    public static final int calendar_permission_dialog_content_text = 2131886829;
    public static final int calendar_permission_dialog_title_text = 2131886830;
    public static final int camera_permission_dialog_content_text = 2131886877;
    public static final int camera_permission_dialog_title_text = 2131886878;
    public static final int cancel = 2131886886;
    public static final int cancel_take_photo = 2131886893;
    public static final int cant_get_code_url = 2131886930;
    public static final int change_password = 2131887068;
    public static final int change_phone = 2131887069;
    public static final int character_counter_content_description = 2131887077;
    public static final int character_counter_pattern = 2131887078;
    public static final int choose_from_album = 2131887198;
    public static final int cm_login_dialog_tip = 2131887252;
    public static final int cm_login_pop = 2131887253;
    public static final int cm_login_tip = 2131887254;
    public static final int cmlogin_bottom = 2131887265;
    public static final int cmlogin_onekeylogin = 2131887266;
    public static final int cmlogin_protocol_text = 2131887267;
    public static final int cmlogin_tongyi = 2131887268;
    public static final int confirm_bind = 2131887519;
    public static final int confirm_button = 2131887520;
    public static final int contentdes_firstpage_login = 2131887546;
    public static final int ct_auth_protrocol = 2131887656;
    public static final int ct_login_dialog_tip = 2131887657;
    public static final int cu_auth_protrocol = 2131887658;
    public static final int cu_login_dialog_tip = 2131887659;
    public static final int current_bind_mobile = 2131887670;
    public static final int default_phone_number = 2131887798;
    public static final int default_value = 2131887804;
    public static final int device_finger_print_url = 2131887820;
    /**
     * The five dialog_phone_has_bind_* constants run from 2131887873 to 2131887877; option_first,
     * option_second and option_third happen to sort in their natural order, so their values
     * 2131887874 to 2131887876 ascend with it.
     */
    public static final int dialog_phone_has_bind_content = 2131887873;
    public static final int dialog_phone_has_bind_option_first = 2131887874;
    public static final int dialog_phone_has_bind_option_second = 2131887875;
    public static final int dialog_phone_has_bind_option_third = 2131887876;
    public static final int dialog_phone_has_bind_title = 2131887877;
    public static final int down_avatar_url = 2131887934;
    public static final int edit_password_signin_str = 2131888291;
    public static final int edit_username_signin_str = 2131888296;
    public static final int fab_transformation_scrim_behavior = 2131888415;
    public static final int fab_transformation_sheet_behavior = 2131888416;
    public static final int forget_password_url = 2131888956;
    public static final int get_checkcode = 2131889289;
    public static final int go_immediately = 2131889381;
    /**
     * half and half_chicang take 2131889694 and 2131889695; the same base-then-_chicang pairing on
     * adjacent values recurs for one_four and one_third.
     */
    public static final int half = 2131889694;
    public static final int half_chicang = 2131889695;
    public static final int help = 2131889741;
    public static final int hide_bottom_view_on_scroll_behavior = 2131889758;
    public static final int http_cmlogin_protocel = 2131890036;
    public static final int http_ctlogin_protocel = 2131890037;
    public static final int http_culogin_protocel = 2131890038;
    /**
     * ime_action_default through ime_action_send are six consecutive values, 2131894978 to
     * 2131894983, ordered by the alphabetical order of their suffixes.
     */
    public static final int ime_action_default = 2131894978;
    public static final int ime_action_done = 2131894979;
    public static final int ime_action_go = 2131894980;
    public static final int ime_action_next = 2131894981;
    public static final int ime_action_search = 2131894982;
    public static final int ime_action_send = 2131894983;
    /**
     * input_imebar_123 sorts before input_imebar_abc because ASCII digits precede letters, which
     * is why it gets the lower value, 2131895108.
     */
    public static final int input_imebar_123 = 2131895108;
    public static final int input_imebar_abc = 2131895109;
    public static final int input_imebar_chinese = 2131895110;
    public static final int input_imebar_divide = 2131895111;
    public static final int input_phone_tips = 2131895119;
    public static final int invalid_text = 2131895145;
    public static final int invalidpassword = 2131895146;
    /**
     * invalidpassword_RUIJIN follows invalidpassword, at 2131895147 against 2131895146, because
     * the shorter prefix sorts first; uppercase letters inside a name do not change that rule.
     */
    public static final int invalidpassword_RUIJIN = 2131895147;
    public static final int is_open_debug_functions = 2131895175;
    public static final int keyboard_key_next = 2131895904;
    public static final int label_cancel_key = 2131895970;
    public static final int label_go_key = 2131895971;
    public static final int label_next_key = 2131895972;
    public static final int label_ok_key = 2131895973;
    public static final int label_send_key = 2131895974;
    public static final int lgt_request_update_nickname_url = 2131896046;
    public static final int lgt_request_user_info_url = 2131896047;
    public static final int lgt_send_new_nick_exist = 2131896053;
    public static final int load_avatar_tips = 2131896166;
    public static final int loading = 2131896170;
    public static final int location_permission_dialog_allow = 2131896172;
    public static final int location_permission_dialog_cancel = 2131896173;
    public static final int location_permission_dialog_description = 2131896174;
    public static final int location_permission_dialog_title = 2131896175;
    /**
     * loginAndRegister_req_number_url sits between login and login_bind_mob because ASCII places
     * uppercase A (65) before the underscore (95): login is 2131896183,
     * loginAndRegister_req_number_url is 2131896184 and login_bind_mob is 2131896189. A
     * case-insensitive sort would put it after every login_ name, since lowercase a (97) follows
     * the underscore.
     */
    public static final int login = 2131896183;
    public static final int loginAndRegister_req_number_url = 2131896184;
    public static final int login_bind_mob = 2131896189;
    public static final int login_button = 2131896190;
    public static final int login_confirm_read_tips = 2131896193;
    public static final int login_get_faild_retry_tips = 2131896202;
    public static final int login_go_open_mobile_data = 2131896203;
    public static final int login_go_switch_sim_card = 2131896204;
    public static final int login_help = 2131896205;
    public static final int login_kefu_default_num = 2131896206;
    public static final int login_no_net_tips = 2131896208;
    public static final int login_not_bind_mob = 2131896210;
    public static final int login_problem_get_code = 2131896213;
    public static final int login_protrocol_confirm = 2131896214;
    /**
     * login_read_tips through login_read_tips_treaties fill 2131896216 to 2131896220, and
     * login_read_tips_confirm precedes login_read_tips_confirm_bind by the prefix-first rule.
     */
    public static final int login_read_tips = 2131896216;
    public static final int login_read_tips_agree = 2131896217;
    public static final int login_read_tips_confirm = 2131896218;
    public static final int login_read_tips_confirm_bind = 2131896219;
    public static final int login_read_tips_treaties = 2131896220;
    public static final int login_register_button = 2131896221;
    public static final int login_state_permission_content = 2131896226;
    public static final int login_state_permission_title = 2131896227;
    public static final int login_tips_open_mobile_data = 2131896229;
    public static final int login_tips_switch_sim_card = 2131896230;
    public static final int login_title = 2131896231;
    public static final int main_server_auth_fail = 2131896267;
    public static final int mobile_country = 2131896331;
    public static final int modify_nickname = 2131896345;
    public static final int modify_nickname_success = 2131896346;
    public static final int modify_nickname_tips = 2131896347;
    /**
     * Within modify_pwd_* the values skip 2131896352 and 2131896357, so even names that share one
     * prefix are not guaranteed to be contiguous.
     */
    public static final int modify_pwd_confirm = 2131896350;
    public static final int modify_pwd_differ_tip = 2131896351;
    public static final int modify_pwd_hint_new = 2131896353;
    public static final int modify_pwd_hint_new_again = 2131896354;
    public static final int modify_pwd_hint_old = 2131896355;
    public static final int modify_pwd_notice = 2131896356;
    public static final int modify_pwd_text_confirm = 2131896358;
    public static final int modify_pwd_text_new = 2131896359;
    public static final int modify_pwd_text_old = 2131896360;
    public static final int mtrl_chip_close_icon_content_description = 2131896717;
    public static final int my_name = 2131896817;
    public static final int nav_app_bar_navigate_up_description = 2131896869;
    public static final int nav_app_bar_open_drawer_description = 2131896870;
    public static final int needSdcard = 2131896871;
    public static final int next_step = 2131897222;
    public static final int nickname = 2131897225;
    public static final int nickname_tip_error = 2131897226;
    public static final int nickname_tip_less_than_two = 2131897227;
    public static final int notice = 2131897334;
    public static final int ok = 2131897383;
    public static final int ok_btn_string = 2131897384;
    public static final int one_four = 2131897411;
    public static final int one_four_chicang = 2131897412;
    public static final int one_third = 2131897414;
    public static final int one_third_chicang = 2131897415;
    public static final int onekey_login_tx = 2131897418;
    public static final int other_account_login = 2131897496;
    public static final int other_login_method = 2131897498;
    public static final int other_login_title = 2131897499;
    public static final int other_place_login_tips = 2131897500;
    public static final int other_place_login_title = 2131897501;
    public static final int other_way_login = 2131897502;
    public static final int password_modify_success = 2131897529;
    public static final int password_toggle_content_description = 2131897532;
    /**
     * The four path_password_* constants are adjacent, 2131897533 to 2131897536.
     */
    public static final int path_password_eye = 2131897533;
    public static final int path_password_eye_mask_strike_through = 2131897534;
    public static final int path_password_eye_mask_visible = 2131897535;
    public static final int path_password_strike_through = 2131897536;
    public static final int permission_accessphoto_denied_notic = 2131897551;
    public static final int permission_dialog_cancel = 2131897553;
    public static final int permission_dialog_grant = 2131897554;
    public static final int permission_takephoto_denied_notic = 2131897571;
    public static final int phone_login_permission_tip = 2131897588;
    public static final int phone_login_tips = 2131897589;
    /**
     * phone_num_login_read_cm_tips through phone_num_login_read_tick_tips_demo hold 2131897590 to
     * 2131897594, and the _demo name follows tick_tips by the prefix-first rule.
     */
    public static final int phone_num_login_read_cm_tips = 2131897590;
    public static final int phone_num_login_read_ct_tips = 2131897591;
    public static final int phone_num_login_read_cu_tips = 2131897592;
    public static final int phone_num_login_read_tick_tips = 2131897593;
    public static final int phone_num_login_read_tick_tips_demo = 2131897594;
    public static final int phone_number = 2131897596;
    public static final int phone_or_account_login = 2131897598;
    public static final int phonenum_login_auth_fail_tips = 2131897600;
    public static final int please_select_pic = 2131897647;
    public static final int pre_request_phone_info_fail = 2131897688;
    public static final int privacy = 2131897790;
    public static final int privacypolicy = 2131897795;
    public static final int psd_format_notice = 2131897828;
    public static final int public_key_url = 2131897829;
    public static final int qq_login = 2131897930;
    /**
     * From quick_bind_cancel_bind to quick_binding_one_key_binding_tip_all runs an unbroken block
     * of 16 values, 2131897989 to 2131898004. All quick_bind_ names sort before the quick_binding
     * names because the underscore (95) precedes the letter i (105).
     */
    public static final int quick_bind_cancel_bind = 2131897989;
    public static final int quick_bind_confirm_bind = 2131897990;
    public static final int quick_bind_dial_error = 2131897991;
    public static final int quick_bind_phone_number_binding_succeed = 2131897992;
    public static final int quick_bind_phone_number_customer_service = 2131897993;
    public static final int quick_bind_result_default = 2131897994;
    public static final int quick_bind_third_bind_message = 2131897995;
    public static final int quick_binding_bind = 2131897996;
    public static final int quick_binding_bind_failure = 2131897997;
    public static final int quick_binding_bind_other_phone_number = 2131897998;
    public static final int quick_binding_bind_succeed = 2131897999;
    /**
     * quick_binding_binding follows 2131897999 at 2131898000 with no gap, so the block continues
     * straight across the change in leading digits.
     */
    public static final int quick_binding_binding = 2131898000;
    public static final int quick_binding_csrc_rules = 2131898001;
    public static final int quick_binding_have_no_code = 2131898002;
    public static final int quick_binding_one_key_binding = 2131898003;
    public static final int quick_binding_one_key_binding_tip_all = 2131898004;
    /**
     * The six rebind_double_confirm_dialog_* constants take 2131898050 to 2131898055.
     */
    public static final int rebind_double_confirm_dialog_cancel = 2131898050;
    public static final int rebind_double_confirm_dialog_keep_rebind = 2131898051;
    public static final int rebind_double_confirm_dialog_other_phone = 2131898052;
    public static final int rebind_double_confirm_dialog_red_tip = 2131898053;
    public static final int rebind_double_confirm_dialog_tip = 2131898054;
    public static final int rebind_double_confirm_dialog_title = 2131898055;
    public static final int record_audio_camera_dialog_content_text = 2131898075;
    public static final int record_audio_camera_dialog_title_text = 2131898076;
    public static final int record_audio_permission_dialog_content_text = 2131898077;
    public static final int record_audio_permission_dialog_title_text = 2131898078;
    /**
     * register_help_ans1 to ans7 occupy 2131898105 to 2131898111, question1 to question7 follow at
     * 2131898112 to 2131898118, and register_help_title closes the block at 2131898119. The
     * suffixes are single digits, so text order equals numeric order here; a suffix of 10 would
     * sort between 1 and 2.
     */
    public static final int register_help_ans1 = 2131898105;
    public static final int register_help_ans2 = 2131898106;
    public static final int register_help_ans3 = 2131898107;
    public static final int register_help_ans4 = 2131898108;
    public static final int register_help_ans5 = 2131898109;
    public static final int register_help_ans6 = 2131898110;
    public static final int register_help_ans7 = 2131898111;
    public static final int register_help_question1 = 2131898112;
    public static final int register_help_question2 = 2131898113;
    public static final int register_help_question3 = 2131898114;
    public static final int register_help_question4 = 2131898115;
    public static final int register_help_question5 = 2131898116;
    public static final int register_help_question6 = 2131898117;
    public static final int register_help_question7 = 2131898118;
    public static final int register_help_title = 2131898119;
    public static final int request_docookie_url = 2131898163;
    public static final int request_update_avatar_url = 2131898182;
    public static final int reselect_photo = 2131898188;
    public static final int revise_notice = 2131898208;
    public static final int sales_list_location_from_ip_url = 2131898390;
    public static final int search_menu_title = 2131898444;
    public static final int select = 2131898482;
    public static final int slide_web_url = 2131898982;
    public static final int status_bar_notification_info_overflow = 2131899033;
    /**
     * storage_camera_dialog_* and storage_permission_dialog_* fill 2131899332 to 2131899335, with
     * camera ahead of permission alphabetically.
     */
    public static final int storage_camera_dialog_content_text = 2131899332;
    public static final int storage_camera_dialog_title_text = 2131899333;
    public static final int storage_permission_dialog_content_text = 2131899334;
    public static final int storage_permission_dialog_title_text = 2131899335;
    public static final int switch_to_money_keyboard = 2131899384;
    public static final int switch_to_number_keyboard = 2131899385;
    public static final int take_photo = 2131899440;
    public static final int template_region_code = 2131899474;
    public static final int tencent_login_get_unionid_url = 2131899477;
    public static final int third_login_fail_tips = 2131899557;
    public static final int third_login_fail_tips_second = 2131899558;
    public static final int third_qq_uninstall = 2131899560;
    public static final int third_start_weixin_failed = 2131899561;
    public static final int third_weixin_uninstall = 2131899565;
    public static final int third_weixin_uninstall_unsupport = 2131899566;
    /**
     * ths_login_checkcode_dialog_title through ths_login_username_existed are 15 consecutive
     * values, 2131899577 to 2131899591; the next name, ths_password_login_checkcode_hint, skips
     * 2131899592.
     */
    public static final int ths_login_checkcode_dialog_title = 2131899577;
    public static final int ths_login_checkcode_for_diff_dev = 2131899578;
    public static final int ths_login_checkcode_is_wrong = 2131899579;
    public static final int ths_login_checkcode_verify_suc = 2131899580;
    public static final int ths_login_cm_login = 2131899581;
    public static final int ths_login_confirm_new_pwd = 2131899582;
    public static final int ths_login_label_new_mobile = 2131899583;
    public static final int ths_login_mobile_invalid = 2131899584;
    public static final int ths_login_mode_account_psd = 2131899585;
    public static final int ths_login_mode_checkcode = 2131899586;
    public static final int ths_login_operate_failed = 2131899587;
    public static final int ths_login_please_try_tomorrow = 2131899588;
    public static final int ths_login_tips_checkcode_has_send = 2131899589;
    public static final int ths_login_username_cannot_be_mobile = 2131899590;
    public static final int ths_login_username_existed = 2131899591;
    public static final int ths_password_login_checkcode_hint = 2131899593;
    public static final int ths_password_login_hint = 2131899594;
    public static final int ths_quick_login_text = 2131899598;
    public static final int ths_username_login_checkcode_hint = 2131899601;
    public static final int ths_username_login_hint = 2131899602;
    /**
     * The thslogin_ names sort after every ths_ name because the letter l (108) follows the
     * underscore (95); thslogin_quick_bind_nova_CM, CT and CU take 2131899613 to 2131899615.
     */
    public static final int thslogin_quick_bind_nova_CM = 2131899613;
    public static final int thslogin_quick_bind_nova_CT = 2131899614;
    public static final int thslogin_quick_bind_nova_CU = 2131899615;
    public static final int thslogin_user_confirm_agree = 2131899616;
    public static final int thslogin_user_confirm_dialog_agree = 2131899617;
    public static final int tips = 2131899660;
    public static final int toast_tip_error = 2131899714;
    public static final int toast_tip_success = 2131899715;
    public static final int toolbar_title = 2131899731;
    /**
     * two_third_chicang holds 2131899999, and the next constant starts at 2131900068, a gap of 69.
     */
    public static final int two_third_chicang = 2131899999;
    /**
     * From here through umcsdk_version_name, 57 constants sit on 57 consecutive values, 2131900068
     * to 2131900124, the longest unbroken run in the class. The umc_ names precede the umcsdk_
     * names because the underscore sorts before the letter s.
     */
    public static final int umc_auth_auth_btn_ing_txt = 2131900068;
    public static final int umc_auth_auth_btn_txt = 2131900069;
    public static final int umc_auth_auto_login = 2131900070;
    public static final int umc_auth_protrocol = 2131900071;
    public static final int umc_auth_ths_txt = 2131900072;
    public static final int umc_auth_tryagain_btn = 2131900073;
    public static final int umc_auth_tryagain_txt = 2131900074;
    public static final int umc_auth_umc_txt = 2131900075;
    public static final int umc_login_not_this_number = 2131900076;
    public static final int umc_login_number_tips = 2131900077;
    public static final int umcsdk_account_login = 2131900078;
    public static final int umcsdk_account_name = 2131900079;
    public static final int umcsdk_auto_login = 2131900080;
    public static final int umcsdk_auto_login_ing = 2131900081;
    public static final int umcsdk_capability = 2131900082;
    public static final int umcsdk_capaids_text = 2131900083;
    public static final int umcsdk_clause = 2131900084;
    public static final int umcsdk_cmcc_wap = 2131900085;
    public static final int umcsdk_cmcc_wifi = 2131900086;
    public static final int umcsdk_get = 2131900087;
    public static final int umcsdk_get_sms_code = 2131900088;
    public static final int umcsdk_getphonenumber_timeout = 2131900089;
    public static final int umcsdk_getsmscode_failure = 2131900090;
    public static final int umcsdk_hint_passwd = 2131900091;
    public static final int umcsdk_hint_username = 2131900092;
    public static final int umcsdk_local_mobile = 2131900093;
    /**
     * umcsdk_login at 2131900094 comes before its seven umcsdk_login_* variants, which fill
     * 2131900095 to 2131900101.
     */
    public static final int umcsdk_login = 2131900094;
    public static final int umcsdk_login_account_info_expire = 2131900095;
    public static final int umcsdk_login_failure = 2131900096;
    public static final int umcsdk_login_ing = 2131900097;
    public static final int umcsdk_login_limit = 2131900098;
    public static final int umcsdk_login_other_number = 2131900099;
    public static final int umcsdk_login_owner_number = 2131900100;
    public static final int umcsdk_login_success = 2131900101;
    public static final int umcsdk_network_error = 2131900102;
    public static final int umcsdk_oauth_version_name = 2131900103;
    public static final int umcsdk_openapi_error = 2131900104;
    public static final int umcsdk_other_wap = 2131900105;
    public static final int umcsdk_other_wifi = 2131900106;
    public static final int umcsdk_permission = 2131900107;
    public static final int umcsdk_permission_no = 2131900108;
    public static final int umcsdk_permission_ok = 2131900109;
    public static final int umcsdk_permission_tips = 2131900110;
    public static final int umcsdk_phonenumber_failure = 2131900111;
    public static final int umcsdk_pref_about = 2131900112;
    public static final int umcsdk_pref_item1 = 2131900113;
    public static final int umcsdk_pref_item2 = 2131900114;
    public static final int umcsdk_pref_value1 = 2131900115;
    public static final int umcsdk_pref_value2 = 2131900116;
    public static final int umcsdk_sms_login = 2131900117;
    public static final int umcsdk_smscode_error = 2131900118;
    public static final int umcsdk_smscode_wait_time = 2131900119;
    public static final int umcsdk_smslogin_failure = 2131900120;
    public static final int umcsdk_sure = 2131900121;
    public static final int umcsdk_switch_account = 2131900122;
    public static final int umcsdk_verify_identity = 2131900123;
    public static final int umcsdk_version_name = 2131900124;
    /**
     * user_agreement_url, at 2131900227, comes 103 after umcsdk_version_name at 2131900124, which
     * ends the long run.
     */
    public static final int user_agreement_url = 2131900227;
    public static final int user_name = 2131900228;
    public static final int user_protrocol = 2131900229;
    public static final int verify_checkcode_info = 2131900249;
    public static final int verify_code = 2131900250;
    public static final int verify_id = 2131900252;
    public static final int weibo_login = 2131900532;
    public static final int weituo_keyboard_tip_text_1 = 2131900677;
    public static final int weituo_keyboard_tip_text_2 = 2131900678;
    public static final int weixin_login = 2131900936;
    /**
     * word_separators holds the largest value, 2131901025. Subtracting the smallest, 2131886092,
     * gives 14933, so the 392 constants are spread over 14934 possible numbers and most numbers in
     * that range belong to no constant here. Every value is positive and below Integer.MAX_VALUE
     * (2147483647).
     */
    public static final int word_separators = 2131901025;

}
