package unnamed;

// String resource identifiers for the ifund tools, trade and wallet screens, plus a few shared labels.
public final class IfundStringIds {
    /**
     * Every field is a compile-time constant, so javac copies the number into each class that
     * reads it. Changing a value here does not reach already compiled callers until they are
     * rebuilt too. Each value must equal the ID the resource build assigned to the same name.
     * Otherwise a lookup such as Resources.getString returns another entry's text or throws
     * Resources.NotFoundException.
     */
    public static final int ifund_tools_account_switch = 2131894648;

    public static final int ifund_tools_apm = 2131894649;

    public static final int ifund_tools_base_info = 2131894650;

    public static final int ifund_tools_baseinfo_copy_fail = 2131894651;

    public static final int ifund_tools_baseinfo_copy_success = 2131894652;

    public static final int ifund_tools_baseinfo_get_fail = 2131894653;

    public static final int ifund_tools_baseinfo_refresh = 2131894654;

    public static final int ifund_tools_baseinfo_tip = 2131894655;

    public static final int ifund_tools_baseinfo_title = 2131894656;

    public static final int ifund_tools_buy_switch = 2131894657;

    public static final int ifund_tools_change_hangqing_hosts = 2131894658;

    public static final int ifund_tools_change_ths_cookie = 2131894659;

    public static final int ifund_tools_change_trade_hosts = 2131894660;

    public static final int ifund_tools_change_url = 2131894661;

    public static final int ifund_tools_change_user_type = 2131894662;

    public static final int ifund_tools_copy = 2131894663;

    public static final int ifund_tools_copy_fail = 2131894664;

    public static final int ifund_tools_current_activity_null = 2131894665;

    public static final int ifund_tools_custid_switch = 2131894666;

    public static final int ifund_tools_custom_tabview_switch = 2131894667;

    public static final int ifund_tools_domain_change = 2131894668;

    public static final int ifund_tools_elk_to_test = 2131894669;

    public static final int ifund_tools_exact_test = 2131894670;

    public static final int ifund_tools_hide_dokit_float = 2131894671;

    public static final int ifund_tools_http_invalid_monitor_switch = 2131894672;

    public static final int ifund_tools_hummer_url = 2131894673;

    public static final int ifund_tools_location_message = 2131894674;

    public static final int ifund_tools_log_show_switch = 2131894675;

    public static final int ifund_tools_manage_mock_switch = 2131894676;

    public static final int ifund_tools_menu_class_export = 2131894677;

    public static final int ifund_tools_menu_class_export_fail = 2131894678;

    public static final int ifund_tools_menu_class_export_success = 2131894679;

    public static final int ifund_tools_menu_class_import = 2131894680;

    public static final int ifund_tools_menu_class_import_fail = 2131894681;

    public static final int ifund_tools_menu_class_import_success = 2131894682;

    public static final int ifund_tools_menu_class_title = 2131894683;

    public static final int ifund_tools_menu_item_pinned_add = 2131894684;

    public static final int ifund_tools_menu_item_pinned_remove = 2131894685;

    public static final int ifund_tools_message_get_fail = 2131894686;

    public static final int ifund_tools_mock_local_switch = 2131894687;

    public static final int ifund_tools_mock_switch = 2131894688;

    public static final int ifund_tools_modify_sp = 2131894689;

    public static final int ifund_tools_modify_sp_key_hint = 2131894690;

    public static final int ifund_tools_modify_sp_key_input = 2131894691;

    public static final int ifund_tools_modify_sp_name_hint = 2131894692;

    public static final int ifund_tools_modify_sp_name_input = 2131894693;

    public static final int ifund_tools_modify_sp_set_time_interval_close = 2131894694;

    public static final int ifund_tools_modify_sp_set_time_interval_open = 2131894695;

    public static final int ifund_tools_modify_sp_value_hint = 2131894696;

    public static final int ifund_tools_modify_sp_value_input = 2131894697;

    public static final int ifund_tools_not_available_on_release = 2131894698;

    public static final int ifund_tools_open_cbas_window = 2131894699;

    public static final int ifund_tools_optional_new = 2131894700;

    public static final int ifund_tools_please_check_url = 2131894701;

    public static final int ifund_tools_please_enter_right_web = 2131894702;

    public static final int ifund_tools_please_enter_ths_cookie = 2131894703;

    public static final int ifund_tools_please_enter_user_type = 2131894704;

    public static final int ifund_tools_please_open_float = 2131894705;

    public static final int ifund_tools_qr_code_title = 2131894706;

    public static final int ifund_tools_qr_fail = 2131894707;

    public static final int ifund_tools_rank_hummer_js_url = 2131894708;

    public static final int ifund_tools_redemption = 2131894709;

    public static final int ifund_tools_redemption_disable_hint = 2131894710;

    public static final int ifund_tools_scan_result = 2131894711;

    public static final int ifund_tools_show_dokit_float = 2131894712;

    public static final int ifund_tools_show_dokit_tools_panel = 2131894713;

    public static final int ifund_tools_ssl_request_debug = 2131894714;

    public static final int ifund_tools_str_to_qrcode_btn_clear = 2131894715;

    public static final int ifund_tools_str_to_qrcode_btn_generate = 2131894716;

    public static final int ifund_tools_str_to_qrcode_et_hint = 2131894717;

    public static final int ifund_tools_switch_control = 2131894718;

    public static final int ifund_tools_system_info = 2131894719;

    public static final int ifund_tools_temporary_switch = 2131894720;

    public static final int ifund_tools_test_url = 2131894721;

    public static final int ifund_tools_userid_switch = 2131894722;

    public static final int ifund_tools_web_jump = 2131894723;

    public static final int ifund_tools_web_test = 2131894724;

    public static final int ifund_topControl = 2131894725;

    public static final int ifund_top_3_hint = 2131894726;

    public static final int ifund_top_message = 2131894727;

    public static final int ifund_total_assets = 2131894728;

    public static final int ifund_total_assets_redeeming_warning_text = 2131894729;

    public static final int ifund_total_save_super_coin_ = 2131894730;

    public static final int ifund_total_save_super_coin_left = 2131894731;

    public static final int ifund_total_save_super_coin_right = 2131894732;

    public static final int ifund_total_score = 2131894733;

    public static final int ifund_tou_zi_jia_zhi = 2131894734;

    public static final int ifund_trade_account = 2131894735;

    public static final int ifund_trade_big_transfer_content = 2131894736;

    public static final int ifund_trade_big_transfer_title = 2131894737;

    public static final int ifund_trade_bottom_after_thirteen_clock = 2131894738;

    public static final int ifund_trade_bottom_before_thirteen_clock = 2131894739;

    public static final int ifund_trade_bottom_confirm_day_hint = 2131894740;

    public static final int ifund_trade_bottom_confirm_day_hint_buy_select = 2131894741;

    public static final int ifund_trade_bottom_default_hint = 2131894742;

    public static final int ifund_trade_bottom_default_hint_ren = 2131894743;

    public static final int ifund_trade_bottom_extend_new_fund_hint = 2131894744;

    public static final int ifund_trade_bottom_new_fund_hint_after_fifteen_clock = 2131894745;

    public static final int ifund_trade_bottom_trade_day_hint = 2131894746;

    public static final int ifund_trade_bottom_trade_day_hint_buy_select = 2131894747;

    public static final int ifund_trade_bottom_use_coupon = 2131894748;

    public static final int ifund_trade_cancel_str = 2131894749;

    public static final int ifund_trade_comfired_fail = 2131894750;

    public static final int ifund_trade_detail = 2131894751;

    public static final int ifund_trade_detail_actual_pay = 2131894752;

    public static final int ifund_trade_detail_discount_coupon_reduce = 2131894753;

    public static final int ifund_trade_detail_red_packet = 2131894754;

    public static final int ifund_trade_detail_red_packet_reduce = 2131894755;

    public static final int ifund_trade_empty_content = 2131894756;

    public static final int ifund_trade_filtrate_empty_content = 2131894757;

    public static final int ifund_trade_filtrate_fund_record = 2131894758;

    public static final int ifund_trade_go_transfer_account = 2131894759;

    public static final int ifund_trade_help = 2131894760;

    public static final int ifund_trade_home = 2131894761;

    public static final int ifund_trade_home_data_warning = 2131894762;

    public static final int ifund_trade_limit = 2131894763;

    public static final int ifund_trade_open_bank_error_tag = 2131894764;

    public static final int ifund_trade_open_bank_error_title = 2131894765;

    public static final int ifund_trade_over_limit = 2131894766;

    public static final int ifund_trade_pay_cancel = 2131894767;

    public static final int ifund_trade_pay_success = 2131894768;

    public static final int ifund_trade_rate = 2131894769;

    public static final int ifund_trade_rate_error = 2131894770;

    public static final int ifund_trade_req_bonus_header_tip = 2131894771;

    public static final int ifund_trade_result = 2131894772;

    public static final int ifund_trade_rule = 2131894773;

    public static final int ifund_trade_shenbuy_pay_time_lint = 2131894774;

    public static final int ifund_trade_sms_is_close = 2131894775;

    public static final int ifund_trade_sms_is_open = 2131894776;

    public static final int ifund_trade_str = 2131894777;

    public static final int ifund_trade_think_again = 2131894778;

    public static final int ifund_trade_un_confirm = 2131894779;

    public static final int ifund_traget_dt_protocol = 2131894780;

    public static final int ifund_transfer_card = 2131894781;

    public static final int ifund_transform_class = 2131894782;

    public static final int ifund_transger_amount = 2131894783;

    public static final int ifund_transition_product = 2131894784;

    public static final int ifund_trend_chart_title = 2131894785;

    public static final int ifund_trust_str = 2131894786;

    public static final int ifund_turn_in = 2131894787;

    public static final int ifund_turn_in_hint_content = 2131894788;

    public static final int ifund_turn_in_hint_title = 2131894789;

    public static final int ifund_turn_in_ing = 2131894790;

    public static final int ifund_turn_in_ing_hint2_message = 2131894791;

    public static final int ifund_turn_in_ing_hint_message = 2131894792;

    public static final int ifund_turn_in_min_money = 2131894793;

    public static final int ifund_turn_in_safe = 2131894794;

    public static final int ifund_turn_in_sum = 2131894795;

    public static final int ifund_turn_in_with_fund_code = 2131894796;

    public static final int ifund_turn_out = 2131894797;

    public static final int ifund_turn_out_method = 2131894798;

    public static final int ifund_turn_out_quota_explain = 2131894799;

    public static final int ifund_turn_out_sms_code_hint = 2131894800;

    public static final int ifund_turn_out_sum = 2131894801;

    public static final int ifund_turn_out_to = 2131894802;

    public static final int ifund_two_work_day_arrived = 2131894803;

    public static final int ifund_type_all = 2131894804;

    public static final int ifund_type_bond_fund = 2131894805;

    public static final int ifund_type_filter = 2131894806;

    public static final int ifund_type_index_fund = 2131894807;

    public static final int ifund_type_mixed_fund = 2131894808;

    public static final int ifund_type_money_fund = 2131894809;

    public static final int ifund_type_protected_fund = 2131894810;

    public static final int ifund_type_qdii_fund = 2131894811;

    public static final int ifund_type_stock_fund = 2131894812;

    public static final int ifund_ui_default_keyboard = 2131894813;

    public static final int ifund_umc_auth_protrocol = 2131894814;

    public static final int ifund_un_collected = 2131894815;

    public static final int ifund_under_maintenance_str = 2131894816;

    public static final int ifund_under_trade_empty_content = 2131894817;

    public static final int ifund_unit = 2131894818;

    public static final int ifund_unit_y = 2131894819;

    public static final int ifund_unlock_fragment_title = 2131894820;

    public static final int ifund_unlock_use_pwd_login = 2131894821;

    public static final int ifund_unregister_account_improve = 2131894822;

    public static final int ifund_unregister_account_notice = 2131894823;

    public static final int ifund_unregister_dialog_key = 2131894824;

    public static final int ifund_unregister_no_bank = 2131894825;

    public static final int ifund_unregister_no_bank_action = 2131894826;

    public static final int ifund_unregister_no_idcard = 2131894827;

    public static final int ifund_unregister_no_idcard_action = 2131894828;

    public static final int ifund_unregister_no_password = 2131894829;

    public static final int ifund_unregister_no_password_action = 2131894830;

    public static final int ifund_unregister_no_work = 2131894831;

    public static final int ifund_unregister_no_work_action = 2131894832;

    public static final int ifund_unset_account = 2131894833;

    public static final int ifund_unset_account_fail = 2131894834;

    public static final int ifund_unset_account_success = 2131894835;

    public static final int ifund_unset_alias = 2131894836;

    public static final int ifund_unset_alias_fail = 2131894837;

    public static final int ifund_unset_alias_success = 2131894838;

    public static final int ifund_unsubscribe_topic = 2131894839;

    public static final int ifund_unsubscribe_topic_fail = 2131894840;

    public static final int ifund_unsubscribe_topic_success = 2131894841;

    public static final int ifund_unuse_changed_url = 2131894842;

    public static final int ifund_up_to_now_rate = 2131894843;

    public static final int ifund_updata_success = 2131894844;

    public static final int ifund_update_desc = 2131894845;

    public static final int ifund_update_immediately = 2131894846;

    public static final int ifund_update_information = 2131894847;

    public static final int ifund_update_next_time = 2131894848;

    public static final int ifund_update_now = 2131894849;

    public static final int ifund_upload_fail = 2131894850;

    public static final int ifund_upload_fail2 = 2131894851;

    public static final int ifund_upload_log_failure_text = 2131894852;

    public static final int ifund_upload_log_none_text = 2131894853;

    public static final int ifund_upload_log_success_text = 2131894854;

    public static final int ifund_upload_photo = 2131894855;

    public static final int ifund_upload_photo_again = 2131894856;

    public static final int ifund_upload_success = 2131894857;

    public static final int ifund_uplod_photo_hint = 2131894858;

    public static final int ifund_use_by_super_coin = 2131894859;

    public static final int ifund_use_str = 2131894860;

    public static final int ifund_use_syb = 2131894861;

    public static final int ifund_user_earn = 2131894862;

    public static final int ifund_user_earn_new = 2131894863;

    public static final int ifund_user_point = 2131894864;

    public static final int ifund_utils_overall_loading = 2131894865;

    public static final int ifund_valid_period = 2131894866;

    public static final int ifund_valid_period_years = 2131894867;

    public static final int ifund_valuation_changes_pop_text = 2131894868;

    public static final int ifund_verification_code = 2131894869;

    public static final int ifund_verification_code_help_hint = 2131894870;

    public static final int ifund_verification_code_help_hint2 = 2131894871;

    public static final int ifund_verification_code_is_send_to_phone_num = 2131894872;

    public static final int ifund_verification_code_is_send_to_phone_num2 = 2131894873;

    public static final int ifund_verify_login_pwd_str = 2131894874;

    public static final int ifund_voice_assistant_camera_not_open = 2131894875;

    public static final int ifund_voice_assistant_positive_button_know = 2131894876;

    public static final int ifund_voice_assistant_positive_button_setting = 2131894877;

    public static final int ifund_wait_for_notice = 2131894878;

    public static final int ifund_wait_for_send_data_str = 2131894879;

    public static final int ifund_wait_fund = 2131894880;

    public static final int ifund_wait_redemption_to_super_str = 2131894881;

    public static final int ifund_wait_redemption_to_syb_str = 2131894882;

    public static final int ifund_wait_tips = 2131894883;

    public static final int ifund_wait_to_calculate = 2131894884;

    public static final int ifund_waiting_risk_test = 2131894885;

    public static final int ifund_wallet_auto_save_dividends = 2131894886;

    public static final int ifund_wallet_exchange_error = 2131894887;

    public static final int ifund_wallet_exchange_success = 2131894888;

    public static final int ifund_wallet_new_coming = 2131894889;

    public static final int ifund_wallet_quick_withdraw_protocol = 2131894890;

    public static final int ifund_wallet_redemption_tag = 2131894891;

    public static final int ifund_wallet_str = 2131894892;

    public static final int ifund_wallet_subaccount_not_enough_avaible = 2131894893;

    public static final int ifund_wallet_turn_out_service_warnig = 2131894894;

    public static final int ifund_wallet_turn_out_split_hint = 2131894895;

    public static final int ifund_wan = 2131894896;

    public static final int ifund_warn_me_later = 2131894897;

    public static final int ifund_wavy_line = 2131894898;

    public static final int ifund_webview_discuss_hint = 2131894899;

    public static final int ifund_webview_give_like_hint = 2131894900;

    public static final int ifund_weed = 2131894901;

    public static final int ifund_weed_capitalIn = 2131894902;

    public static final int ifund_weed_capitalOut = 2131894903;

    public static final int ifund_weixin_app_share = 2131894904;

    public static final int ifund_weixin_gj_no_year_share = 2131894905;

    public static final int ifund_well_number = 2131894906;

    public static final int ifund_wfsy = 2131894907;

    public static final int ifund_will_binding_ths_account = 2131894908;

    public static final int ifund_within_three = 2131894909;

    public static final int ifund_wx_bind_hint_str = 2131894910;

    public static final int ifund_wx_goto_bind_str = 2131894911;

    public static final int ifund_wx_goto_guanzhu_str = 2131894912;

    public static final int ifund_wx_guanzhu_cancel_hint_str = 2131894913;

    public static final int ifund_wx_mini_program_error_remind = 2131894914;

    public static final int ifund_wx_un_bind_hint_str = 2131894915;

    public static final int ifund_xy_bank_password_hint = 2131894916;

    public static final int ifund_year = 2131894917;

    public static final int ifund_year_rate = 2131894918;

    public static final int ifund_year_str = 2131894919;

    public static final int ifund_year_zhangfu = 2131894920;

    public static final int ifund_yes = 2131894921;

    public static final int ifund_yesterday_HM = 2131894922;

    public static final int ifund_yhfl = 2131894923;

    public static final int ifund_yi = 2131894924;

    public static final int ifund_yield_calculate_explaination = 2131894925;

    public static final int ifund_yield_end_date = 2131894926;

    public static final int ifund_yield_start_date = 2131894927;

    public static final int ifund_yield_type = 2131894928;

    public static final int ifund_yiyuan = 2131894929;

    /**
     * The numbering skips two values here. Code must not treat an ID plus one as the next field or
     * loop over a numeric range to reach all entries.
     */
    public static final int ifund_you_have_new_message = 2131894932;

    public static final int ifund_you_receive_comment_like_num = 2131894933;

    public static final int ifund_you_receive_comment_num = 2131894934;

    public static final int ifund_you_receive_like_num = 2131894935;

    public static final int ifund_your_confirm_vol_redemption_all_please_wait = 2131894936;

    public static final int ifund_your_job_title = 2131894937;

    public static final int ifund_your_job_title2 = 2131894938;

    public static final int ifund_ysdh_title = 2131894939;

    public static final int ifund_ysds2 = 2131894940;

    public static final int ifund_ysds_description = 2131894941;

    public static final int ifund_yu_e__yuan = 2131894942;

    public static final int ifund_yu_e_ling_yuan = 2131894943;

    public static final int ifund_yu_e_show_fee = 2131894944;

    public static final int ifund_yuan_str = 2131894945;

    public static final int ifund_zccg = 2131894946;

    public static final int ifund_zczq = 2131894947;

    public static final int ifund_zero = 2131894948;

    public static final int ifund_zero_card = 2131894949;

    public static final int ifund_zero_card_desc = 2131894950;

    public static final int ifund_zero_card_inside_desc = 2131894951;

    public static final int ifund_zero_card_inside_left_desc = 2131894952;

    public static final int ifund_zero_card_inside_left_zero = 2131894953;

    public static final int ifund_zero_card_inside_left_zero_right = 2131894954;

    public static final int ifund_zero_card_inside_reason_desc = 2131894955;

    public static final int ifund_zero_card_inside_reason_tail = 2131894956;

    public static final int ifund_zero_card_inside_reason_title = 2131894957;

    public static final int ifund_zero_card_inside_right_amount = 2131894958;

    public static final int ifund_zero_card_inside_right_desc = 2131894959;

    public static final int ifund_zero_card_inside_right_detail = 2131894960;

    public static final int ifund_zero_card_inside_right_time = 2131894961;

    public static final int ifund_zero_card_rule_title = 2131894962;

    public static final int ifund_zero_rate = 2131894963;

    public static final int ifund_zero_rate_str = 2131894964;

    public static final int ifund_zero_yuan = 2131894965;

    public static final int ifund_zero_yuan_str = 2131894966;

    public static final int ifund_zhe_key = 2131894967;

    public static final int ifund_zhong_cang_gu_piao = 2131894968;

    public static final int ifund_zkzq = 2131894969;

    public static final int ifund_zqsy = 2131894970;

    /**
     * The IDs jump between the ifund block and this block, and again at several later fields.
     * These are separate entries within one shared ID range, not a continuation of the numbering
     * above.
     */
    public static final int inw_back = 2131895158;

    public static final int inw_business_hint = 2131895159;

    public static final int inw_business_trigger_load_port = 2131895160;

    public static final int inw_close = 2131895161;

    public static final int inw_get_all_biz_version = 2131895162;

    public static final int inw_get_biz_ver = 2131895163;

    public static final int inw_get_this_biz_version = 2131895164;

    public static final int inw_goto_browser = 2131895165;

    public static final int inw_load_port_hint = 2131895166;

    public static final int inw_load_port_testing = 2131895167;

    public static final int inw_load_url_hint = 2131895168;

    public static final int inw_load_url_testing = 2131895169;

    public static final int inw_testing = 2131895170;

    public static final int inw_trigger_load_port = 2131895171;

    /**
     * This is a string resource ID like its neighbours, not a flag. Reading it as a boolean or
     * testing it for non-zero says nothing about the string's content.
     */
    public static final int is_fix = 2131895173;

    public static final int jsonViewer_icon_minus = 2131895217;

    public static final int jsonViewer_icon_plus = 2131895218;

    /**
     * This name and the password_toggle and path_password entries below match resource names used
     * by the Android Material Components library. They must keep the library's exact spelling so
     * their IDs line up with what the library looks up.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131896717;

    public static final int ok = 2131897383;

    public static final int ok_btn_string = 2131897384;

    public static final int password_toggle_content_description = 2131897532;

    public static final int path_password_eye = 2131897533;

    public static final int path_password_eye_mask_strike_through = 2131897534;

    public static final int path_password_eye_mask_visible = 2131897535;

    public static final int path_password_strike_through = 2131897536;

    public static final int permission_dialog_cancel = 2131897553;

    public static final int permission_dialog_grant = 2131897554;

    public static final int permission_rationale_message = 2131897568;

    /**
     * This holds only the ID of a string resource. The text it names has to be fetched through
     * Resources at run time; the int itself is not usable as an address or key.
     */
    public static final int public_key_url = 2131897829;

    public static final int record_audio_camera_dialog_content_text = 2131898075;

    public static final int record_audio_camera_dialog_title_text = 2131898076;

    public static final int record_audio_permission_dialog_content_text = 2131898077;

    public static final int record_audio_permission_dialog_title_text = 2131898078;

    public static final int revise_notice = 2131898208;

    public static final int search_menu_title = 2131898444;

    public static final int srl_component_falsify = 2131899020;

    public static final int srl_content_empty = 2131899021;

    public static final int status_bar_notification_info_overflow = 2131899033;

    public static final int storage_camera_dialog_content_text = 2131899332;

    public static final int storage_camera_dialog_title_text = 2131899333;

    public static final int storage_permission_dialog_content_text = 2131899334;

    public static final int storage_permission_dialog_title_text = 2131899335;

    public static final int tips = 2131899660;

    /**
     * These entries follow the uCrop library's resource names. Renaming any of them breaks the
     * match with the name the library resolves, even though this class would still compile.
     */
    public static final int ucrop_crop = 2131900057;

    public static final int ucrop_error_input_data_is_absent = 2131900058;

    public static final int ucrop_label_edit_photo = 2131900059;

    public static final int ucrop_label_original = 2131900060;

    public static final int ucrop_menu_crop = 2131900061;

    public static final int ucrop_mutate_exception_hint = 2131900062;

    public static final int ucrop_rotate = 2131900063;

    public static final int ucrop_scale = 2131900064;

}
