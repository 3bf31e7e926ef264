package unnamed;

// Maps string resource names to their resource identifiers.
public final class IfundStringIds {
  /**
   * Each field is a static final int set to a constant, so the Java compiler copies the number
   * into every class that reads it. If a value here changes, any class compiled against the old
   * value keeps using the old number until it is recompiled.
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

  /**
   * The next entry jumps from 2131886118 to 2131886124, so five numbers in between are left unused
   * here. Gaps like this one carry no meaning for the entries that are shown.
   */
  public static final int abc_toolbar_collapse_description = 2131886118;

  /**
   * The accessibility_role entries run from 2131886124 to 2131886131 with no gaps, which gives
   * eight consecutive numbers for eight names.
   */
  public static final int accessibility_role_button = 2131886124;

  public static final int accessibility_role_image = 2131886125;

  public static final int accessibility_role_input = 2131886126;

  public static final int accessibility_role_key = 2131886127;

  public static final int accessibility_role_link = 2131886128;

  public static final int accessibility_role_search = 2131886129;

  public static final int accessibility_role_switch = 2131886130;

  public static final int accessibility_role_text = 2131886131;

  /**
   * app_name and ifund_app_name further down are separate entries with different numbers,
   * 2131886325 and 2131890380. Code that asks for one does not get the text of the other.
   */
  public static final int app_name = 2131886325;

  public static final int appbar_scrolling_view_behavior = 2131886343;

  public static final int bottom_sheet_behavior = 2131886691;

  /**
   * buffett_album_name_all and ifund_album_name_all, at 2131886760 and 2131890364, are distinct
   * identifiers. Changing one has no effect on the other.
   */
  public static final int buffett_album_name_all = 2131886760;

  /**
   * buffett_back (2131886761) and ifund_back (2131890447) are also two separate identifiers.
   */
  public static final int buffett_back = 2131886761;

  public static final int buffett_button_apply_default = 2131886762;

  public static final int buffett_button_ok = 2131886763;

  public static final int buffett_button_preview = 2131886764;

  public static final int buffett_camera_not_open = 2131886765;

  public static final int buffett_empty_text = 2131886766;

  public static final int buffett_error_file_exist = 2131886767;

  public static final int buffett_error_file_type = 2131886768;

  public static final int buffett_error_over_count = 2131886769;

  public static final int buffett_error_type_conflict = 2131886770;

  public static final int buffett_notification = 2131886771;

  public static final int buffett_permission_accessphoto_denied_notic = 2131886772;

  public static final int buffett_positive_button_know = 2131886773;

  public static final int buffett_positive_button_setting = 2131886774;

  public static final int buffett_preview = 2131886775;

  public static final int calendar_permission_dialog_content_text = 2131886829;

  public static final int calendar_permission_dialog_title_text = 2131886830;

  public static final int camera_permission_dialog_content_text = 2131886877;

  public static final int camera_permission_dialog_title_text = 2131886878;

  public static final int cancel = 2131886886;

  public static final int character_counter_content_description = 2131887077;

  public static final int character_counter_pattern = 2131887078;

  public static final int delete_business = 2131887807;

  /**
   * This entry is an int identifier like every other field, not the text it names. The text has to
   * be looked up through this number before it can be used.
   */
  public static final int device_finger_print_url = 2131887820;

  public static final int fab_transformation_scrim_behavior = 2131888415;

  public static final int fab_transformation_sheet_behavior = 2131888416;

  public static final int falcon_calendar_permission_tip = 2131888420;

  public static final int falcon_calendar_permission_toast = 2131888421;

  public static final int falcon_camera = 2131888422;

  public static final int falcon_close = 2131888423;

  public static final int falcon_external_storage_permission_toast = 2131888426;

  public static final int falcon_gallery = 2131888429;

  public static final int falcon_location_permission_tip = 2131888439;

  public static final int falcon_location_permission_toast = 2131888440;

  public static final int falcon_storage_permission_tip = 2131888445;

  public static final int falcon_storage_permission_toast = 2131888446;

  public static final int falcon_tip = 2131888448;

  public static final int hide_bottom_view_on_scroll_behavior = 2131889758;

  public static final int hssl_certificate_operate_error_msg = 2131890030;

  public static final int hssl_certificate_sign_error_msg = 2131890031;

  public static final int hssl_connect_error_msg = 2131890032;

  public static final int hssl_pin_operate_error_msg = 2131890033;

  public static final int hx_speech_recognize = 2131890097;

  public static final int hx_status_connect_and_auth_success = 2131890099;

  public static final int hx_status_connect_fail = 2131890100;

  public static final int hx_status_data_receiver_fail = 2131890101;

  public static final int hx_status_data_send_fail = 2131890102;

  public static final int hx_status_network_disable = 2131890103;

  public static final int hx_status_server_connecting = 2131890104;

  /**
   * From here the ifund_ entries run in one unbroken sequence. Each number is one more than the
   * one before it, starting at 2131890187.
   */
  public static final int ifund_abtest_reset = 2131890187;

  public static final int ifund_abtest_tools = 2131890188;

  /**
   * ifund_account_add_account, ifund_account_add_new_account and ifund_account_addaccount look
   * alike but hold three different numbers: 2131890189, 2131890190 and 2131890191.
   */
  public static final int ifund_account_add_account = 2131890189;

  public static final int ifund_account_add_new_account = 2131890190;

  public static final int ifund_account_addaccount = 2131890191;

  public static final int ifund_account_agree_string = 2131890192;

  /**
   * ifund_account_all_select (2131890193) and ifund_all_select (2131890370) are separate
   * identifiers. Updating one leaves the other unchanged.
   */
  public static final int ifund_account_all_select = 2131890193;

  public static final int ifund_account_analysis_month_profit = 2131890194;

  public static final int ifund_account_analysis_month_profit_rate = 2131890195;

  public static final int ifund_account_and = 2131890196;

  /**
   * ifund_account_apply_ssl_certificate (2131890197) and ifund_apply_ssl_certificate (2131890384)
   * are different entries.
   */
  public static final int ifund_account_apply_ssl_certificate = 2131890197;

  public static final int ifund_account_bank_manage = 2131890198;

  public static final int ifund_account_cert = 2131890199;

  public static final int ifund_account_certificate_end_date = 2131890200;

  public static final int ifund_account_certificate_message_hand = 2131890201;

  public static final int ifund_account_certificate_message_system = 2131890202;

  public static final int ifund_account_certificate_reach_date = 2131890203;

  public static final int ifund_account_certificate_renew = 2131890204;

  public static final int ifund_account_certificate_reset_pin_code = 2131890205;

  public static final int ifund_account_certificate_start_date = 2131890206;

  public static final int ifund_account_certificate_withdraw = 2131890207;

  public static final int ifund_account_check_finger_printer = 2131890208;

  public static final int ifund_account_check_resent = 2131890209;

  public static final int ifund_account_cm_login_dialog_tip = 2131890210;

  public static final int ifund_account_cm_privacy_str = 2131890211;

  public static final int ifund_account_confirm_money = 2131890212;

  public static final int ifund_account_coupon_grant = 2131890213;

  public static final int ifund_account_coupon_past = 2131890214;

  public static final int ifund_account_ct_login_dialog_tip = 2131890215;

  public static final int ifund_account_ct_privacy_str = 2131890216;

  public static final int ifund_account_cu_login_dialog_tip = 2131890217;

  public static final int ifund_account_cu_privacy_str = 2131890218;

  public static final int ifund_account_description = 2131890219;

  public static final int ifund_account_dialog_agree = 2131890220;

  /**
   * The spelling in this name stays exactly as written. Any reference to the field must use the
   * same spelling or it will not compile.
   */
  public static final int ifund_account_dialog_cancal = 2131890221;

  public static final int ifund_account_dialog_confirm = 2131890222;

  public static final int ifund_account_dialog_know = 2131890223;

  public static final int ifund_account_discount_coupon = 2131890224;

  public static final int ifund_account_drag_decs = 2131890225;

  /**
   * The spelling in this name is used exactly as written, like the other field names in this
   * class.
   */
  public static final int ifund_account_feddback_phone_num = 2131890226;

  public static final int ifund_account_feddback_service = 2131890227;

  public static final int ifund_account_finger_printer_message = 2131890228;

  public static final int ifund_account_forget_divide = 2131890229;

  public static final int ifund_account_forget_password_check_phone_checkcode = 2131890230;

  public static final int ifund_account_forgot_password = 2131890231;

  public static final int ifund_account_fund_check_resent = 2131890232;

  public static final int ifund_account_get_code = 2131890233;

  public static final int ifund_account_idno = 2131890234;

  public static final int ifund_account_info_error = 2131890235;

  public static final int ifund_account_keep_login = 2131890236;

  public static final int ifund_account_keep_register = 2131890237;

  public static final int ifund_account_login = 2131890238;

  public static final int ifund_account_login_account = 2131890239;

  public static final int ifund_account_login_error = 2131890240;

  public static final int ifund_account_login_fail = 2131890241;

  public static final int ifund_account_login_fail_title = 2131890242;

  public static final int ifund_account_login_success = 2131890243;

  public static final int ifund_account_login_text = 2131890244;

  public static final int ifund_account_login_tip_msg = 2131890245;

  public static final int ifund_account_login_with_password = 2131890246;

  public static final int ifund_account_logining = 2131890247;

  public static final int ifund_account_logout = 2131890248;

  public static final int ifund_account_logout_message = 2131890249;

  public static final int ifund_account_logout_success = 2131890250;

  public static final int ifund_account_manager_account = 2131890251;

  public static final int ifund_account_message_warning = 2131890252;

  public static final int ifund_account_more_privacy_str = 2131890253;

  public static final int ifund_account_my_account_list = 2131890254;

  public static final int ifund_account_name_hint = 2131890255;

  /**
   * The capital N is part of the field name. Java names are case-sensitive, so
   * ifund_account_no_network would not refer to this field.
   */
  public static final int ifund_account_no_Network = 2131890256;

  public static final int ifund_account_open_finger_print = 2131890257;

  public static final int ifund_account_opening_agreement = 2131890258;

  public static final int ifund_account_or = 2131890259;

  public static final int ifund_account_over_limit = 2131890260;

  /**
   * ifund_account_passward_error (2131890261) and ifund_account_ssl_passward_error (2131890316)
   * are two separate identifiers with the same spelling in their names.
   */
  public static final int ifund_account_passward_error = 2131890261;

  public static final int ifund_account_password_editor_hint = 2131890262;

  public static final int ifund_account_password_hint = 2131890263;

  public static final int ifund_account_personal_info_check_personal_info_action = 2131890264;

  public static final int ifund_account_personal_info_check_personal_info_title = 2131890265;

  public static final int ifund_account_personal_info_check_requirement = 2131890266;

  public static final int ifund_account_personal_info_check_risk_test_action = 2131890267;

  public static final int ifund_account_personal_info_check_risk_test_title = 2131890268;

  public static final int ifund_account_personal_info_check_title = 2131890269;

  public static final int ifund_account_phone_login_permission_tip = 2131890270;

  public static final int ifund_account_phone_num_login_fail = 2131890271;

  public static final int ifund_account_phone_num_login_fail_try = 2131890272;

  public static final int ifund_account_phone_num_login_open_mobile_data = 2131890273;

  public static final int ifund_account_pin_code_frozen = 2131890274;

  public static final int ifund_account_prequest_num_fail = 2131890275;

  public static final int ifund_account_price_did_send = 2131890276;

  public static final int ifund_account_price_will_send = 2131890277;

  public static final int ifund_account_privacy_str = 2131890278;

  public static final int ifund_account_pwd_hint_sdk = 2131890279;

  public static final int ifund_account_red_packet_coupon = 2131890280;

  public static final int ifund_account_register = 2131890281;

  public static final int ifund_account_response_error_tip = 2131890282;

  public static final int ifund_account_risk_open_account_message = 2131890283;

  public static final int ifund_account_setting_call = 2131890284;

  public static final int ifund_account_share_templete_text_barrel = 2131890285;

  public static final int ifund_account_share_templete_text_beggar = 2131890286;

  public static final int ifund_account_share_templete_text_god = 2131890287;

  public static final int ifund_account_share_templete_text_green = 2131890288;

  public static final int ifund_account_share_tip = 2131890289;

  public static final int ifund_account_software_error_tip = 2131890290;

  public static final int ifund_account_ssl_account_hint = 2131890291;

  public static final int ifund_account_ssl_add_account_notice = 2131890292;

  public static final int ifund_account_ssl_apply_next = 2131890293;

  public static final int ifund_account_ssl_apply_now = 2131890294;

  public static final int ifund_account_ssl_certificate_action_renew = 2131890295;

  public static final int ifund_account_ssl_certificate_action_withdraw = 2131890296;

  public static final int ifund_account_ssl_certificate_apply_error = 2131890297;

  public static final int ifund_account_ssl_certificate_apply_success = 2131890298;

  public static final int ifund_account_ssl_certificate_handle = 2131890299;

  public static final int ifund_account_ssl_certificate_invalid = 2131890300;

  public static final int ifund_account_ssl_certificate_make = 2131890301;

  public static final int ifund_account_ssl_certificate_renew = 2131890302;

  public static final int ifund_account_ssl_certificate_renew_error = 2131890303;

  public static final int ifund_account_ssl_certificate_renew_success = 2131890304;

  public static final int ifund_account_ssl_certificate_reset = 2131890305;

  public static final int ifund_account_ssl_certificate_system = 2131890306;

  public static final int ifund_account_ssl_certificate_withdraw = 2131890307;

  public static final int ifund_account_ssl_certificate_withdraw_error = 2131890308;

  public static final int ifund_account_ssl_certificate_withdraw_success = 2131890309;

  public static final int ifund_account_ssl_connection_failed = 2131890310;

  public static final int ifund_account_ssl_footer_message = 2131890311;

  public static final int ifund_account_ssl_footer_title = 2131890312;

  public static final int ifund_account_ssl_hand_input_pin_code_notice = 2131890313;

  public static final int ifund_account_ssl_no_certificate = 2131890314;

  public static final int ifund_account_ssl_notice = 2131890315;

  public static final int ifund_account_ssl_passward_error = 2131890316;

  public static final int ifund_account_ssl_password_hint = 2131890317;

  public static final int ifund_account_ssl_pin_code_enter_error = 2131890318;

  public static final int ifund_account_ssl_pin_code_error = 2131890319;

  public static final int ifund_account_ssl_pin_code_handle = 2131890320;

  public static final int ifund_account_ssl_pin_code_hint = 2131890321;

  public static final int ifund_account_ssl_pin_code_miss = 2131890322;

  public static final int ifund_account_ssl_pin_code_reset_success = 2131890323;

  public static final int ifund_account_ssl_pin_code_system = 2131890324;

  public static final int ifund_account_ssl_reenter = 2131890325;

  public static final int ifund_account_ssl_trade_account_error = 2131890326;

  public static final int ifund_account_thaw_pin_code = 2131890327;

  public static final int ifund_account_ths_username_default = 2131890328;

  public static final int ifund_account_timeout = 2131890329;

  public static final int ifund_account_tip = 2131890330;

  public static final int ifund_account_tips_dialog_string = 2131890331;

  public static final int ifund_account_trade_reset_pwd_resend = 2131890332;

  public static final int ifund_account_unbind_account = 2131890333;

  public static final int ifund_account_unbind_retain = 2131890334;

  public static final int ifund_account_unregister = 2131890335;

  public static final int ifund_account_user_privacy_str = 2131890336;

  public static final int ifund_account_validate_code_error = 2131890337;

  public static final int ifund_account_ver_code_error = 2131890338;

  /**
   * The name is used as written. A reference that uses a different spelling will not compile.
   */
  public static final int ifund_account_verification_code_checked_filed = 2131890339;

  public static final int ifund_account_verification_code_hint = 2131890340;

  public static final int ifund_account_withdraw_pin_code_hint = 2131890341;

  public static final int ifund_account_wx_bind_hint = 2131890342;

  public static final int ifund_activity_center = 2131890343;

  public static final int ifund_ad_skip = 2131890344;

  public static final int ifund_add_bank_exit_retain = 2131890345;

  public static final int ifund_add_bank_success = 2131890346;

  public static final int ifund_add_group_success = 2131890347;

  public static final int ifund_add_my_fund_date_str = 2131890348;

  public static final int ifund_add_my_fund_rate_str = 2131890349;

  public static final int ifund_add_my_fund_str = 2131890350;

  public static final int ifund_add_new_bank_card_pay = 2131890351;

  public static final int ifund_add_optional_fund_panel = 2131890352;

  public static final int ifund_add_optional_fund_panel_mixed = 2131890353;

  public static final int ifund_add_trans_text = 2131890354;

  public static final int ifund_address_update_title = 2131890355;

  public static final int ifund_advanced_filtrate = 2131890356;

  public static final int ifund_after_add_bank = 2131890357;

  public static final int ifund_after_finish_large_transfer_tip = 2131890358;

  public static final int ifund_agree = 2131890359;

  public static final int ifund_agree_and_continue = 2131890360;

  public static final int ifund_agree_quick_redemption_protocol = 2131890361;

  public static final int ifund_agreement_on_fingerprint_payment = 2131890362;

  public static final int ifund_aijijin_lead_you_to_earn_money = 2131890363;

  /**
   * This entry matches buffett_album_name_all in its suffix only. Its number, 2131890364, is
   * separate.
   */
  public static final int ifund_album_name_all = 2131890364;

  public static final int ifund_all = 2131890365;

  public static final int ifund_all_fund_company = 2131890366;

  public static final int ifund_all_fund_company_tip = 2131890367;

  public static final int ifund_all_have_convert = 2131890368;

  public static final int ifund_all_pay_money = 2131890369;

  public static final int ifund_all_select = 2131890370;

  public static final int ifund_all_warning = 2131890371;

  /**
   * allreaded is one word in this name, and references have to match it exactly.
   */
  public static final int ifund_allreaded = 2131890372;

  public static final int ifund_already_has_account = 2131890373;

  public static final int ifund_already_has_account_click_login = 2131890374;

  public static final int ifund_already_has_account_comma = 2131890375;

  public static final int ifund_already_use_change = 2131890376;

  public static final int ifund_always_finish_hint = 2131890377;

  public static final int ifund_amount_asset = 2131890378;

  public static final int ifund_app_icon_tip = 2131890379;

  /**
   * ifund_app_name is distinct from app_name at 2131886325.
   */
  public static final int ifund_app_name = 2131890380;

  public static final int ifund_app_share = 2131890381;

  public static final int ifund_app_version_name = 2131890382;

  public static final int ifund_appkey_message = 2131890383;

  public static final int ifund_apply_ssl_certificate = 2131890384;

  public static final int ifund_arrive_default_str = 2131890385;

  public static final int ifund_arrive_notification_message = 2131890386;

  public static final int ifund_arrived_fast = 2131890387;

  public static final int ifund_arriveintime = 2131890388;

  public static final int ifund_assessment_result_str = 2131890389;

  public static final int ifund_asset_sort_default = 2131890390;

  public static final int ifund_asset_sort_fundcode = 2131890391;

  public static final int ifund_asset_sort_fundname = 2131890392;

  public static final int ifund_assets_classify_date = 2131890393;

  /**
   * "soild" appears in several names in this group, such as ifund_assets_classify_date_soild and
   * ifund_assets_classify_soild_tip. Each of these is a separate entry.
   */
  public static final int ifund_assets_classify_date_soild = 2131890394;

  public static final int ifund_assets_classify_day_earnings_title = 2131890395;

  public static final int ifund_assets_classify_day_income_title = 2131890396;

  public static final int ifund_assets_classify_dq = 2131890397;

  public static final int ifund_assets_classify_dq_invest_text = 2131890398;

  public static final int ifund_assets_classify_dqlc = 2131890399;

  public static final int ifund_assets_classify_hold_earnings = 2131890400;

  public static final int ifund_assets_classify_hq = 2131890401;

  public static final int ifund_assets_classify_hq_invest_text = 2131890402;

  public static final int ifund_assets_classify_jj = 2131890403;

  public static final int ifund_assets_classify_jj_invest_text = 2131890404;

  public static final int ifund_assets_classify_label_adding = 2131890405;

  public static final int ifund_assets_classify_label_buy_confirming = 2131890406;

  public static final int ifund_assets_classify_label_dividing = 2131890407;

  public static final int ifund_assets_classify_label_dtplan = 2131890408;

  public static final int ifund_assets_classify_label_due_soon = 2131890409;

  public static final int ifund_assets_classify_label_fenghong = 2131890410;

  public static final int ifund_assets_classify_label_new_send = 2131890411;

  public static final int ifund_assets_classify_label_open_apply = 2131890412;

  public static final int ifund_assets_classify_label_open_apply_redeem = 2131890413;

  public static final int ifund_assets_classify_label_open_redeem = 2131890414;

  public static final int ifund_assets_classify_label_pause_apply_redeem = 2131890415;

  public static final int ifund_assets_classify_qslc = 2131890416;

  public static final int ifund_assets_classify_qslc_invest_text = 2131890417;

  public static final int ifund_assets_classify_soild_tip = 2131890418;

  public static final int ifund_assets_classify_sypz = 2131890419;

  public static final int ifund_assets_classify_title_qslc_auto_redeem = 2131890420;

  /**
   * buy_nex_ing (2131890421) and buy_next (2131890422) are two adjacent identifiers, not one.
   */
  public static final int ifund_assets_classify_title_qslc_buy_nex_ing = 2131890421;

  public static final int ifund_assets_classify_title_qslc_buy_next = 2131890422;

  public static final int ifund_assets_classify_title_qslc_click_see = 2131890423;

  public static final int ifund_assets_classify_title_qslc_date_earnings = 2131890424;

  public static final int ifund_assets_classify_title_qslc_due = 2131890425;

  public static final int ifund_assets_classify_title_qslc_expected_day_earnings = 2131890426;

  public static final int ifund_assets_classify_title_qslc_redeeming = 2131890427;

  public static final int ifund_assets_classify_title_qslc_rest_day = 2131890428;

  public static final int ifund_assets_classify_title_regular = 2131890429;

  public static final int ifund_assets_classify_title_regular_tab_certificate = 2131890430;

  public static final int ifund_assets_classify_title_regular_tab_short_period = 2131890431;

  public static final int ifund_assets_classify_title_regular_tab_soild = 2131890432;

  public static final int ifund_assets_classify_to_be_confirmed = 2131890433;

  public static final int ifund_assets_classify_total_money_text = 2131890434;

  public static final int ifund_association_label = 2131890435;

  public static final int ifund_attention_mystyle_onclick = 2131890436;

  public static final int ifund_attention_what_onclick = 2131890437;

  /**
   * The field name is used as written.
   */
  public static final int ifund_attetion = 2131890438;

  public static final int ifund_auto_redemption = 2131890439;

  public static final int ifund_auto_redemption_to_card = 2131890440;

  public static final int ifund_auto_redemption_to_change_hold = 2131890441;

  public static final int ifund_auto_redemption_to_wallet = 2131890442;

  public static final int ifund_auto_renewal = 2131890443;

  public static final int ifund_available = 2131890444;

  public static final int ifund_avatar = 2131890445;

  public static final int ifund_average_cost_method = 2131890446;

  public static final int ifund_back = 2131890447;

  public static final int ifund_back_to_last_step = 2131890448;

  public static final int ifund_bad_comment_str = 2131890449;

  public static final int ifund_balance = 2131890450;

  public static final int ifund_balance_notice = 2131890451;

  public static final int ifund_band_card = 2131890452;

  public static final int ifund_band_card_still_exit = 2131890453;

  public static final int ifund_bang_ding_bank = 2131890454;

  public static final int ifund_bank_balance = 2131890455;

  public static final int ifund_bank_bank_code = 2131890456;

  public static final int ifund_bank_card = 2131890457;

  public static final int ifund_bank_card_count_number = 2131890458;

  public static final int ifund_bank_card_one_and_day_limit = 2131890459;

  public static final int ifund_bank_income_str = 2131890460;

  public static final int ifund_bank_information = 2131890461;

  public static final int ifund_bank_information_code = 2131890462;

  public static final int ifund_bank_item_tv_recommend_str = 2131890463;

  public static final int ifund_bank_limit = 2131890464;

  /**
   * This is the last and highest number in the class. The ifund_ run ends at 2131890465, which
   * makes 279 values from 2131890187.
   */
  public static final int ifund_bank_limit_rate = 2131890465;

/**
 * Holds int ids for string resources, one constant per name. The names run in sorted order and
 * each value is exactly one more than the one before it, with no gaps or repeats across the whole
 * list. A maintainer should keep both properties. Any id passed to a lookup has to match an entry
 * in the app's resource table. Changing a number here without changing that table makes the lookup
 * return a different string, or fail.
 */
    /**
     * Every field is a static final int set from a constant, so the compiler copies its value into
     * each caller. Code compiled against an older value keeps the old number until it is
     * recompiled, even after this file changes.
     */
    public static final int ifund_bank_limit_rate_single = 2131890466;

    /**
     * Values step by one from the line above. Putting a name in the middle of the list would shift
     * every value after it by one. Any caller built against the old numbers would then read a
     * neighbouring string.
     */
    public static final int ifund_bank_limit_single = 2131890467;

    public static final int ifund_bank_limit_single_day = 2131890468;

    public static final int ifund_bank_limit_single_day_no_unit = 2131890469;

    public static final int ifund_bank_pay_number = 2131890470;

    public static final int ifund_bank_privacy_policy_label = 2131890471;

    public static final int ifund_bank_privacy_policy_str = 2131890472;

    public static final int ifund_bank_reserve_phone_number_detail = 2131890473;

    public static final int ifund_bank_retain_tip1 = 2131890474;

    public static final int ifund_bank_retain_tip11 = 2131890475;

    public static final int ifund_bank_retain_tip2 = 2131890476;

    public static final int ifund_bank_retain_tip22 = 2131890477;

    public static final int ifund_bank_retain_tip3 = 2131890478;

    public static final int ifund_bank_retain_tip33 = 2131890479;

    public static final int ifund_bank_saving_name = 2131890480;

    public static final int ifund_bank_signed_enter_phone_num = 2131890481;

    public static final int ifund_bank_signed_enter_right_phone_num = 2131890482;

    public static final int ifund_bank_signed_enter_ver_code = 2131890483;

    public static final int ifund_bank_signed_update_phone_num_countdown = 2131890484;

    public static final int ifund_bank_signed_update_phone_num_hint = 2131890485;

    public static final int ifund_bank_signed_update_phone_num_prompt = 2131890486;

    public static final int ifund_bank_signed_update_phone_num_resend = 2131890487;

    public static final int ifund_bank_signed_update_phone_num_title = 2131890488;

    public static final int ifund_bank_signed_update_phone_num_verify_code_hint = 2131890489;

    public static final int ifund_bank_signed_verify_code_countdown = 2131890490;

    public static final int ifund_bank_signed_verify_code_phone = 2131890491;

    public static final int ifund_bank_signed_verify_code_prompt = 2131890492;

    public static final int ifund_bank_signed_verify_code_resend = 2131890493;

    public static final int ifund_bank_signed_verify_code_title = 2131890494;

    public static final int ifund_bank_signed_verify_code_unreceived = 2131890495;

    /**
     * Ids are unique. Two names sharing one value would both resolve to the same text, and nothing
     * in Java would flag the duplicate.
     */
    public static final int ifund_bank_str = 2131890496;

    public static final int ifund_bank_transform_no_limit_tip = 2131890497;

    public static final int ifund_bank_transform_tip = 2131890498;

    public static final int ifund_bank_transform_tip_bottom = 2131890499;

    public static final int ifund_bank_user_service_agreement_str = 2131890500;

    public static final int ifund_bankcard_pay_channel_hint = 2131890501;

    public static final int ifund_bankfiance_detail_checkdetail_onclick = 2131890502;

    public static final int ifund_bankfiance_detail_compute_onclick = 2131890503;

    public static final int ifund_bankfiance_detail_contactbank_onclick = 2131890504;

    public static final int ifund_bankfiance_detail_nearbybank_onclick = 2131890505;

    public static final int ifund_bankfiance_detail_profitcontrast_onclick = 2131890506;

    public static final int ifund_banner_cmbc_text = 2131890507;

    public static final int ifund_banner_first_knowmore = 2131890508;

    public static final int ifund_banner_home_bottom_notice_bottom_1 = 2131890509;

    public static final int ifund_banner_home_bottom_notice_bottom_2 = 2131890510;

    public static final int ifund_banner_home_bottom_notice_top = 2131890511;

    public static final int ifund_banner_sfc_text = 2131890512;

    public static final int ifund_banner_ths_text = 2131890513;

    /**
     * Sorting follows plain character order, not word order. That is why "ifund_bao_shou_default"
     * comes after every "ifund_banner_" name, since 'o' sorts after 'n'.
     */
    public static final int ifund_bao_shou_default = 2131890514;

    public static final int ifund_base_account_pull_refresh_copyright_supervisory_bank = 2131890515;

    public static final int ifund_base_audio_record_permission = 2131890516;

    public static final int ifund_base_camera_permission = 2131890517;

    public static final int ifund_base_cancel = 2131890518;

    public static final int ifund_base_carema = 2131890519;

    public static final int ifund_base_check_update_fail = 2131890520;

    public static final int ifund_base_comma = 2131890521;

    /**
     * Mixed-case names such as "contentDescription" still sort by raw character codes. Uppercase
     * letters come before lowercase ones, so this entry lands before "default_str".
     */
    public static final int ifund_base_contentDescription_default_str = 2131890522;

    public static final int ifund_base_default_str = 2131890523;

    public static final int ifund_base_division_symbol = 2131890524;

    public static final int ifund_base_error_request_tips2 = 2131890525;

    public static final int ifund_base_exit_dialog_commit = 2131890526;

    public static final int ifund_base_fail_tips = 2131890527;

    public static final int ifund_base_from_local = 2131890528;

    public static final int ifund_base_ft_cancel = 2131890529;

    public static final int ifund_base_ft_confirm = 2131890530;

    public static final int ifund_base_ft_contentDescription_default_str = 2131890531;

    public static final int ifund_base_jump_fail = 2131890532;

    public static final int ifund_base_needSdcard = 2131890533;

    public static final int ifund_base_need_permission_denied = 2131890534;

    public static final int ifund_base_network_break = 2131890535;

    public static final int ifund_base_network_inavailable_tips = 2131890536;

    public static final int ifund_base_network_renew = 2131890537;

    public static final int ifund_base_new_user = 2131890538;

    public static final int ifund_base_no_new_update_version = 2131890539;

    public static final int ifund_base_ok_str = 2131890540;

    public static final int ifund_base_permission_audio = 2131890541;

    public static final int ifund_base_permission_audio_default = 2131890542;

    public static final int ifund_base_permission_audio_storage = 2131890543;

    public static final int ifund_base_permission_calendar = 2131890544;

    public static final int ifund_base_permission_calendar_fund_notify = 2131890545;

    public static final int ifund_base_permission_camera = 2131890546;

    public static final int ifund_base_permission_camera_capture = 2131890547;

    public static final int ifund_base_permission_camera_live = 2131890548;

    public static final int ifund_base_permission_camera_orc = 2131890549;

    public static final int ifund_base_permission_camera_scan = 2131890550;

    public static final int ifund_base_permission_camera_storage_audio = 2131890551;

    public static final int ifund_base_permission_camera_video = 2131890552;

    public static final int ifund_base_permission_confirm = 2131890553;

    public static final int ifund_base_permission_gallery_default = 2131890554;

    public static final int ifund_base_permission_legal_content = 2131890555;

    public static final int ifund_base_permission_legal_title = 2131890556;

    public static final int ifund_base_permission_location = 2131890557;

    public static final int ifund_base_permission_location_default = 2131890558;

    public static final int ifund_base_permission_notice = 2131890559;

    public static final int ifund_base_permission_setting = 2131890560;

    public static final int ifund_base_permission_storage = 2131890561;

    public static final int ifund_base_permission_storage_camera = 2131890562;

    public static final int ifund_base_read_write_permission = 2131890563;

    public static final int ifund_base_support_bank_list_common_question_1 = 2131890564;

    public static final int ifund_base_support_bank_list_common_question_2 = 2131890565;

    public static final int ifund_base_support_bank_list_common_question_3 = 2131890566;

    public static final int ifund_base_support_bank_list_common_question_4 = 2131890567;

    public static final int ifund_base_support_bank_list_common_question_5 = 2131890568;

    public static final int ifund_base_support_bank_list_empty_tip = 2131890569;

    public static final int ifund_base_support_bank_list_hightlight_tip = 2131890570;

    public static final int ifund_base_support_bank_list_tip = 2131890571;

    public static final int ifund_base_support_bank_list_title = 2131890572;

    public static final int ifund_base_timeout_tips = 2131890573;

    public static final int ifund_base_toast_screen_shot_edit = 2131890574;

    public static final int ifund_base_wait_tips = 2131890575;

    public static final int ifund_beneficiary_cert_name = 2131890576;

    public static final int ifund_beneficiary_hint = 2131890577;

    public static final int ifund_beneficiary_name = 2131890578;

    public static final int ifund_beneficiary_update_title = 2131890579;

    public static final int ifund_big_in_agree_protocol = 2131890580;

    public static final int ifund_big_in_break_up_the_record = 2131890581;

    public static final int ifund_big_in_detail_list_item_title = 2131890582;

    public static final int ifund_big_in_detail_list_item_title_waiting = 2131890583;

    public static final int ifund_big_in_detail_list_record_status_confirming = 2131890584;

    public static final int ifund_big_in_detail_list_record_status_fail = 2131890585;

    public static final int ifund_big_in_detail_list_record_status_go_on = 2131890586;

    public static final int ifund_big_in_detail_list_record_status_paying = 2131890587;

    public static final int ifund_big_in_detail_list_record_status_stop = 2131890588;

    public static final int ifund_big_in_detail_list_record_status_success = 2131890589;

    public static final int ifund_big_in_detail_list_record_status_time_out = 2131890590;

    public static final int ifund_big_in_fail_result_str = 2131890591;

    public static final int ifund_big_in_result_hint = 2131890592;

    public static final int ifund_big_in_turn_in_almost_success = 2131890593;

    public static final int ifund_big_in_turn_in_fail = 2131890594;

    public static final int ifund_big_in_turn_in_success = 2131890595;

    public static final int ifund_big_in_turn_in_waiting = 2131890596;

    public static final int ifund_big_quota_turn_in_str = 2131890597;

    public static final int ifund_bind_account = 2131890598;

    public static final int ifund_bind_account_item = 2131890599;

    public static final int ifund_bind_bank_protocol = 2131890600;

    public static final int ifund_bind_bank_protocol_agree = 2131890601;

    public static final int ifund_bind_contact_tel_1 = 2131890602;

    public static final int ifund_bind_contact_tel_2 = 2131890603;

    public static final int ifund_bind_failed = 2131890604;

    public static final int ifund_bind_fund_trade_account = 2131890605;

    public static final int ifund_bind_ijijin_account = 2131890606;

    public static final int ifund_bind_login_detail_explain = 2131890607;

    public static final int ifund_bind_login_name_prefix_hint_1 = 2131890608;

    public static final int ifund_bind_login_password_prefix_hint = 2131890609;

    public static final int ifund_bind_login_verification_prefix_hint_1 = 2131890610;

    public static final int ifund_bind_login_verification_prefix_hint_2 = 2131890611;

    public static final int ifund_bind_login_verification_prefix_hint_3 = 2131890612;

    public static final int ifund_bind_successful_detail_title = 2131890613;

    public static final int ifund_bind_successful_title = 2131890614;

    public static final int ifund_bind_ths_mobile = 2131890615;

    public static final int ifund_binding_dialog_content = 2131890616;

    public static final int ifund_binding_hint = 2131890617;

    /**
     * Each name is kept exactly as spelled, because callers refer to the field by this identifier.
     * Renaming it breaks every reference at compile time.
     */
    public static final int ifund_binding_ifund_account = 2131890618;

    public static final int ifund_binding_now = 2131890619;

    public static final int ifund_bonds_icon_yingkui = 2131890620;

    public static final int ifund_break_even = 2131890621;

    public static final int ifund_break_up_money = 2131890622;

    public static final int ifund_browser_cancel = 2131890623;

    public static final int ifund_browser_complete = 2131890624;

    public static final int ifund_browser_discuss_hint_str = 2131890625;

    public static final int ifund_browser_font_str = 2131890626;

    public static final int ifund_browser_fund_manager_rank = 2131890627;

    public static final int ifund_browser_fund_rank = 2131890628;

    public static final int ifund_browser_fund_refresh = 2131890629;

    public static final int ifund_browser_ijijin_app_name = 2131890630;

    public static final int ifund_browser_load_net_data_error = 2131890631;

    public static final int ifund_browser_loading = 2131890632;

    public static final int ifund_browser_more_fund = 2131890633;

    public static final int ifund_browser_network_inavailable = 2131890634;

    public static final int ifund_browser_ok = 2131890635;

    public static final int ifund_browser_send = 2131890636;

    public static final int ifund_browser_share = 2131890637;

    public static final int ifund_buttomControl = 2131890638;

    public static final int ifund_button_add = 2131890639;

    public static final int ifund_button_apply_default = 2131890640;

    public static final int ifund_button_cancel = 2131890641;

    public static final int ifund_button_close = 2131890642;

    public static final int ifund_button_complete_open_account_str = 2131890643;

    public static final int ifund_button_confirm = 2131890644;

    public static final int ifund_button_continue = 2131890645;

    public static final int ifund_button_ok = 2131890646;

    public static final int ifund_button_preview = 2131890647;

    public static final int ifund_button_text_read = 2131890648;

    public static final int ifund_button_text_save = 2131890649;

    public static final int ifund_button_text_send = 2131890650;

    public static final int ifund_button_text_submit_confirm = 2131890651;

    public static final int ifund_buy_actual_pay = 2131890652;

    public static final int ifund_buy_actual_pay_waiting = 2131890653;

    public static final int ifund_buy_and_sale_info_hint_message = 2131890654;

    public static final int ifund_buy_confirming = 2131890655;

    public static final int ifund_buy_cost = 2131890656;

    public static final int ifund_buy_deadline = 2131890657;

    public static final int ifund_buy_fee = 2131890658;

    public static final int ifund_buy_fee_str = 2131890659;

    public static final int ifund_buy_fund = 2131890660;

    public static final int ifund_buy_fund_bank_unusual = 2131890661;

    public static final int ifund_buy_fund_bankname_text = 2131890662;

    public static final int ifund_buy_fund_buymoney_text = 2131890663;

    public static final int ifund_buy_fund_confirm_remindtext = 2131890664;

    public static final int ifund_buy_fund_confirm_remindtext_one = 2131890665;

    public static final int ifund_buy_fund_confirm_trade = 2131890666;

    public static final int ifund_buy_fund_date_error = 2131890667;

    public static final int ifund_buy_fund_detail_end_time = 2131890668;

    public static final int ifund_buy_fund_fee_dealutValue = 2131890669;

    public static final int ifund_buy_fund_fee_text = 2131890670;

    public static final int ifund_buy_fund_for_this_money = 2131890671;

    public static final int ifund_buy_fund_help = 2131890672;

    public static final int ifund_buy_fund_limitfee_unusual = 2131890673;

    public static final int ifund_buy_fund_money_mark = 2131890674;

    public static final int ifund_buy_fund_nolimit = 2131890675;

    public static final int ifund_buy_fund_payment = 2131890676;

    public static final int ifund_buy_fund_rate_text = 2131890677;

    public static final int ifund_buy_fund_rate_unusual = 2131890678;

    public static final int ifund_buy_fund_remind = 2131890679;

    public static final int ifund_buy_fund_save_rate = 2131890680;

    public static final int ifund_buy_fund_shouyibao_text = 2131890681;

    public static final int ifund_buy_fund_str = 2131890682;

    public static final int ifund_buy_fund_transaction_fee = 2131890683;

    public static final int ifund_buy_fund_transaction_rate = 2131890684;

    public static final int ifund_buy_fund_transaction_rate_unusual = 2131890685;

    public static final int ifund_buy_immediately = 2131890686;

    public static final int ifund_buy_info_dialog_content = 2131890687;

    public static final int ifund_buy_info_dialog_title = 2131890688;

    public static final int ifund_buy_info_high_heat_message = 2131890689;

    public static final int ifund_buy_info_low_heat_message = 2131890690;

    public static final int ifund_buy_info_middle_heat_message = 2131890691;

    public static final int ifund_buy_money_str = 2131890692;

    public static final int ifund_buy_other_dkz_fund = 2131890693;

    public static final int ifund_buy_rate_zero = 2131890694;

    public static final int ifund_buy_red_packet_amount_lint = 2131890695;

    public static final int ifund_buy_red_packet_thspay_lint = 2131890696;

    public static final int ifund_buy_sale_distribution_buy_high_message = 2131890697;

    public static final int ifund_buy_sale_distribution_no_sale_message = 2131890698;

    public static final int ifund_buy_sale_distribution_sale_high_message = 2131890699;

    public static final int ifund_buy_str = 2131890700;

    public static final int ifund_buy_tag = 2131890701;

    public static final int ifund_buyfund_discount_with_supercoin = 2131890702;

    /**
     * This name keeps its spelling. It is a separate field from "ifund_cancel" and carries its own
     * id, so the two are never interchangeable even if their text matches.
     */
    public static final int ifund_cacel = 2131890703;

    public static final int ifund_calculate = 2131890704;

    public static final int ifund_calculate_yield = 2131890705;

    public static final int ifund_calculate_yield_rate = 2131890706;

    public static final int ifund_call = 2131890707;

    public static final int ifund_camera_permission = 2131890708;

    public static final int ifund_can_buy = 2131890709;

    public static final int ifund_can_convert_share = 2131890710;

    public static final int ifund_can_delete_only_one_bank_card = 2131890711;

    public static final int ifund_can_not_find_sdcard = 2131890712;

    public static final int ifund_can_not_receive_code = 2131890713;

    public static final int ifund_can_not_receive_code_reason = 2131890714;

    public static final int ifund_can_redemption_hint_str = 2131890715;

    public static final int ifund_can_sh = 2131890716;

    public static final int ifund_can_start_earn_money = 2131890717;

    public static final int ifund_can_turn_out = 2131890718;

    public static final int ifund_can_turn_out_amount = 2131890719;

    public static final int ifund_can_use_money = 2131890720;

    /**
     * The value 2131890721 is the id of the "ifund_can_use_money" line above plus one. The whole
     * list follows that rule from the first field to the last.
     */
    public static final int ifund_cancel = 2131890721;

    public static final int ifund_cancel_0_zhe = 2131890722;

    public static final int ifund_cancle_trade_str = 2131890723;

    public static final int ifund_cannot_buy = 2131890724;

    public static final int ifund_cannot_get_call_hint = 2131890725;

    public static final int ifund_cannot_get_call_str = 2131890726;

    public static final int ifund_cannot_get_call_str2 = 2131890727;

    public static final int ifund_cannot_get_verification_code = 2131890728;

    public static final int ifund_cannot_location_tip = 2131890729;

    public static final int ifund_cannot_sh = 2131890730;

    public static final int ifund_cannot_support_buy_str = 2131890731;

    public static final int ifund_cannot_support_str = 2131890732;

    public static final int ifund_card_number = 2131890733;

    public static final int ifund_cf_dialog_content = 2131890734;

    public static final int ifund_cf_message = 2131890735;

    public static final int ifund_cf_tip = 2131890736;

    public static final int ifund_cf_tip_detail = 2131890737;

    public static final int ifund_ch_yuan = 2131890738;

    public static final int ifund_chanage_city = 2131890739;

    public static final int ifund_chance_monitor = 2131890740;

    public static final int ifund_change_2_new_style_detail_1 = 2131890741;

    public static final int ifund_change_2_new_style_detail_2 = 2131890742;

    public static final int ifund_change_2_new_style_detail_3 = 2131890743;

    public static final int ifund_change_account = 2131890744;

    public static final int ifund_change_bank_card = 2131890745;

    public static final int ifund_change_card = 2131890746;

    public static final int ifund_change_nick_avartor_need_binding_cookie = 2131890747;

    public static final int ifund_change_one_change = 2131890748;

    public static final int ifund_change_one_pair = 2131890749;

    public static final int ifund_change_phone_num = 2131890750;

    public static final int ifund_change_pwd = 2131890751;

    public static final int ifund_change_record = 2131890752;

    public static final int ifund_change_risk_level_str = 2131890753;

    public static final int ifund_change_str = 2131890754;

    public static final int ifund_change_sub_account = 2131890755;

    public static final int ifund_change_ths_account = 2131890756;

    public static final int ifund_changed_url = 2131890757;

    public static final int ifund_check_again = 2131890758;

    public static final int ifund_check_block_close = 2131890759;

    public static final int ifund_check_block_open = 2131890760;

    public static final int ifund_check_information = 2131890761;

    public static final int ifund_check_leak_close = 2131890762;

    public static final int ifund_check_leak_open = 2131890763;

    public static final int ifund_check_net = 2131890764;

    public static final int ifund_check_update = 2131890765;

    public static final int ifund_check_update_fail = 2131890766;

    public static final int ifund_choose_change_goods = 2131890767;

    public static final int ifund_choose_date = 2131890768;

    public static final int ifund_choose_for_day = 2131890769;

    public static final int ifund_choose_for_month = 2131890770;

    public static final int ifund_choose_investment_period = 2131890771;

    public static final int ifund_choose_payment = 2131890772;

    public static final int ifund_choose_sale_property = 2131890773;

    public static final int ifund_choose_time = 2131890774;

    public static final int ifund_choose_way_of_payment = 2131890775;

    public static final int ifund_city_hz = 2131890776;

    public static final int ifund_city_local_failed = 2131890777;

    public static final int ifund_city_local_failed2 = 2131890778;

    public static final int ifund_city_localing = 2131890779;

    public static final int ifund_city_picker_loading_locale_hint = 2131890780;

    public static final int ifund_city_picker_title_cancel = 2131890781;

    public static final int ifund_city_picker_title_complete = 2131890782;

    public static final int ifund_city_picker_upload_address = 2131890783;

    public static final int ifund_city_select = 2131890784;

    public static final int ifund_ckxq_str = 2131890785;

    public static final int ifund_clear = 2131890786;

    public static final int ifund_clear_fund_contrast_select_history = 2131890787;

    public static final int ifund_click_2_get_new_style = 2131890788;

    public static final int ifund_click_2_get_old_style = 2131890789;

    public static final int ifund_click_change_contrast_fund = 2131890790;

    public static final int ifund_click_konw_more = 2131890791;

    public static final int ifund_click_modify = 2131890792;

    public static final int ifund_click_notification_message = 2131890793;

    public static final int ifund_click_to_deal_with = 2131890794;

    public static final int ifund_click_to_finish_personal_info = 2131890795;

    public static final int ifund_close_account_done = 2131890796;

    public static final int ifund_close_confirm = 2131890797;

    public static final int ifund_close_gesture_pwd = 2131890798;

    public static final int ifund_close_one_key_login = 2131890799;

    public static final int ifund_close_one_key_login_remind = 2131890800;

    public static final int ifund_close_ths_account = 2131890801;

    public static final int ifund_close_ths_account_tip = 2131890802;

    public static final int ifund_close_website = 2131890803;

    public static final int ifund_code_input_hint = 2131890804;

    public static final int ifund_code_send_success = 2131890805;

    public static final int ifund_code_send_to_phone = 2131890806;

    public static final int ifund_code_verified = 2131890807;

    public static final int ifund_collect_user_info = 2131890808;

    public static final int ifund_colon = 2131890809;

    public static final int ifund_colon_zh = 2131890810;

    public static final int ifund_comma = 2131890811;

    public static final int ifund_comment = 2131890812;

    public static final int ifund_comment_share_qrcode_tip = 2131890813;

    public static final int ifund_common_list_no_more = 2131890814;

    public static final int ifund_community_comment = 2131890815;

    public static final int ifund_community_consultant_default_name = 2131890816;

    public static final int ifund_community_data_error = 2131890817;

    public static final int ifund_community_like = 2131890818;

    public static final int ifund_community_like_str = 2131890819;

    public static final int ifund_community_max_comment_num = 2131890820;

    public static final int ifund_community_max_like_num = 2131890821;

    public static final int ifund_community_need_binding_cookie = 2131890822;

    public static final int ifund_community_network_error = 2131890823;

    public static final int ifund_community_no_comment = 2131890824;

    public static final int ifund_community_no_more_data = 2131890825;

    public static final int ifund_community_no_question = 2131890826;

    public static final int ifund_community_operation_discuss_str = 2131890827;

    /**
     * This is the highest id in the list. A name that sorts after this one would take the next
     * value, 2131890829, only if the resource table assigns it that value too.
     */
    public static final int ifund_community_operation_type_answer = 2131890828;


/**
 * Holds only int constants, each one greater than the one above it, in the same order as the
 * names. The class is final and declares no constructor, so the compiler adds a public no-argument
 * one. It can't be subclassed, but nothing stops it being instantiated, and an instance carries no
 * state.
 */

    /**
     * Each field is a static final int set to a literal, so it is a compile-time constant. Java
     * copies its value into every class that uses it when that class is compiled. If a value here
     * changes, classes compiled earlier keep the old number until they are recompiled too.
     */
    public static final int ifund_community_operation_type_question = 2131890829;
    public static final int ifund_community_pinglun_str = 2131890830;
    public static final int ifund_community_question_num_str = 2131890831;
    public static final int ifund_company_name = 2131890832;
    public static final int ifund_company_name_hint = 2131890833;
    public static final int ifund_company_name_length_over_limit = 2131890834;
    /**
     * This field sits next to ifund_contrast further down but holds a different value. Anything
     * that switches on these ints treats the two as separate cases.
     */
    public static final int ifund_compare = 2131890835;
    public static final int ifund_complete_button_text = 2131890836;
    public static final int ifund_confirm = 2131890837;
    public static final int ifund_confirm_appkey_message = 2131890838;
    public static final int ifund_confirm_buy = 2131890839;
    public static final int ifund_confirm_estimate_protocol_str = 2131890840;
    public static final int ifund_confirm_estimate_str = 2131890841;
    public static final int ifund_confirm_money = 2131890842;
    public static final int ifund_confirm_pay = 2131890843;
    public static final int ifund_confirm_purchase = 2131890844;
    public static final int ifund_confirm_turn_in = 2131890845;
    public static final int ifund_confirm_turn_out = 2131890846;
    public static final int ifund_confirmation_means_consent_str = 2131890847;
    public static final int ifund_connected_account = 2131890848;
    public static final int ifund_connected_account_money = 2131890849;
    public static final int ifund_connot_modify_invest = 2131890850;
    public static final int ifund_contact_bank = 2131890851;
    public static final int ifund_contact_hotline = 2131890852;
    public static final int ifund_contact_service = 2131890853;
    public static final int ifund_contentDescription_default_str = 2131890854;
    public static final int ifund_contentdes_firstpage_stocksearch = 2131890855;
    public static final int ifund_contentdes_stocksearch_gotoback = 2131890856;
    public static final int ifund_continue_band_card = 2131890857;
    public static final int ifund_continue_check = 2131890858;
    public static final int ifund_continue_invest = 2131890859;
    public static final int ifund_continue_to_finish_large_transfer = 2131890860;
    public static final int ifund_contrast = 2131890861;
    public static final int ifund_conversion_costs_explain = 2131890862;
    public static final int ifund_conversion_str = 2131890863;
    public static final int ifund_convert_change_str = 2131890864;
    public static final int ifund_convert_error = 2131890865;
    public static final int ifund_convert_share = 2131890866;
    public static final int ifund_convert_success = 2131890867;
    public static final int ifund_convert_to = 2131890868;
    public static final int ifund_copy_account_message = 2131890869;
    public static final int ifund_copy_successful = 2131890870;
    public static final int ifund_coupon = 2131890871;
    public static final int ifund_coupon_for_grant = 2131890872;
    public static final int ifund_coupon_for_use = 2131890873;
    public static final int ifund_coupon_none = 2131890874;
    public static final int ifund_coupon_past_for_day = 2131890875;
    public static final int ifund_coupon_past_for_hour = 2131890876;
    public static final int ifund_coupon_past_for_now = 2131890877;
    public static final int ifund_create_new_group_fail = 2131890878;
    public static final int ifund_ct_auth_protrocol = 2131890879;
    public static final int ifund_cu_auth_protrocol = 2131890880;
    public static final int ifund_currency_alternation = 2131890881;
    public static final int ifund_currency_rate = 2131890882;
    public static final int ifund_current_dividend_after_type = 2131890883;
    public static final int ifund_current_dividend_type = 2131890884;
    public static final int ifund_current_product = 2131890885;
    public static final int ifund_curve_type_fyear = 2131890886;
    public static final int ifund_curve_type_hyear = 2131890887;
    public static final int ifund_curve_type_month = 2131890888;
    public static final int ifund_curve_type_now = 2131890889;
    public static final int ifund_curve_type_nowyear = 2131890890;
    public static final int ifund_curve_type_tmonth = 2131890891;
    public static final int ifund_curve_type_tyear = 2131890892;
    public static final int ifund_curve_type_year = 2131890893;
    public static final int ifund_custom_fund = 2131890894;
    public static final int ifund_custom_header_default_warning = 2131890895;
    public static final int ifund_custom_header_dialog_title = 2131890896;
    public static final int ifund_custom_header_edit_key = 2131890897;
    public static final int ifund_custom_header_edit_value = 2131890898;
    public static final int ifund_custom_header_explain_content = 2131890899;
    public static final int ifund_custom_header_title = 2131890900;
    public static final int ifund_custom_input_domain = 2131890901;
    public static final int ifund_custom_range = 2131890902;
    public static final int ifund_customer_email = 2131890903;
    public static final int ifund_customer_email_str = 2131890904;
    public static final int ifund_customer_phone = 2131890905;
    public static final int ifund_customer_website = 2131890906;
    public static final int ifund_customer_website_str = 2131890907;
    public static final int ifund_daily_earning_des = 2131890908;
    public static final int ifund_dailyfund_arrow_onclick = 2131890909;
    public static final int ifund_dailyfund_search_click = 2131890910;
    public static final int ifund_dailyfund_sort_rzdf_onclick = 2131890911;
    public static final int ifund_dailyfund_sort_zxjz_onclick = 2131890912;
    public static final int ifund_data_empty = 2131890913;
    public static final int ifund_data_error_retry = 2131890914;
    public static final int ifund_data_length = 2131890915;
    public static final int ifund_data_request_error = 2131890916;
    public static final int ifund_date_choose_section = 2131890917;
    public static final int ifund_date_choose_section_dialog_remind = 2131890918;
    public static final int ifund_date_reset = 2131890919;
    public static final int ifund_date_str = 2131890920;
    public static final int ifund_day = 2131890921;
    public static final int ifund_day_ago = 2131890922;
    public static final int ifund_day_before = 2131890923;
    public static final int ifund_day_line = 2131890924;
    public static final int ifund_day_line_str = 2131890925;
    public static final int ifund_day_str = 2131890926;
    public static final int ifund_debt_year_increase = 2131890927;
    public static final int ifund_debug_mode_close = 2131890928;
    public static final int ifund_debug_mode_open = 2131890929;
    /**
     * The name is used as it stands. Renaming it breaks every source file that refers to it by
     * this spelling, even though its value would stay the same.
     */
    public static final int ifund_defalut = 2131890930;
    public static final int ifund_default_hint1 = 2131890931;
    public static final int ifund_default_hint2 = 2131890932;
    public static final int ifund_default_page_empty_text = 2131890933;
    public static final int ifund_default_page_network_error_button_text = 2131890934;
    public static final int ifund_default_page_network_error_text = 2131890935;
    public static final int ifund_default_page_system_error_text = 2131890936;
    public static final int ifund_default_percent = 2131890937;
    public static final int ifund_default_search_empty_text = 2131890938;
    public static final int ifund_default_str = 2131890939;
    public static final int ifund_default_trade_fail_hint_str = 2131890940;
    public static final int ifund_default_update_desc = 2131890941;
    public static final int ifund_delete = 2131890942;
    public static final int ifund_delete_bank_card = 2131890943;
    public static final int ifund_delete_confirm = 2131890944;
    public static final int ifund_delete_device_button = 2131890945;
    public static final int ifund_delete_device_notice = 2131890946;
    public static final int ifund_delete_device_success = 2131890947;
    public static final int ifund_delete_device_tip = 2131890948;
    public static final int ifund_delete_fund_fail = 2131890949;
    public static final int ifund_delete_group_fail = 2131890950;
    public static final int ifund_detail = 2131890951;
    public static final int ifund_detail_address_error = 2131890952;
    public static final int ifund_develop_mode_close = 2131890953;
    public static final int ifund_develop_mode_open = 2131890954;
    public static final int ifund_device_last_login_time = 2131890955;
    public static final int ifund_device_manager = 2131890956;
    public static final int ifund_device_manager_subtitle = 2131890957;
    public static final int ifund_device_manager_top_message = 2131890958;
    public static final int ifund_device_model = 2131890959;
    public static final int ifund_device_name = 2131890960;
    public static final int ifund_diagnose_hint = 2131890961;
    public static final int ifund_diagnostic_score = 2131890962;
    public static final int ifund_dial = 2131890963;
    public static final int ifund_dialog_message_miss = 2131890964;
    public static final int ifund_dialog_message_miss_detail = 2131890965;
    public static final int ifund_dialog_modify_phone_num = 2131890966;
    public static final int ifund_did_bind = 2131890967;
    public static final int ifund_did_binding_other_ths_account = 2131890968;
    public static final int ifund_direct_for_pay = 2131890969;
    public static final int ifund_direct_login_hint = 2131890970;
    public static final int ifund_discount = 2131890971;
    public static final int ifund_discount_value = 2131890972;
    public static final int ifund_discuss_hint_str = 2131890973;
    public static final int ifund_discuss_str = 2131890974;
    public static final int ifund_dislike_str = 2131890975;
    public static final int ifund_dividend_method_dialog_confirming_content = 2131890976;
    public static final int ifund_dividend_method_dialog_content = 2131890977;
    public static final int ifund_dividend_method_dialog_single_dividend_content = 2131890978;
    public static final int ifund_dividend_protocol = 2131890979;
    public static final int ifund_divident_fragment_hint_str = 2131890980;
    public static final int ifund_divident_fragment_hint_str2 = 2131890981;
    public static final int ifund_do_filter = 2131890982;
    public static final int ifund_domain_debug_mode_close = 2131890983;
    public static final int ifund_domain_debug_mode_open = 2131890984;
    public static final int ifund_donehint_str = 2131890985;
    public static final int ifund_down = 2131890986;
    public static final int ifund_download_fail = 2131890987;
    public static final int ifund_download_mobile_net_confirm = 2131890988;
    public static final int ifund_download_pause = 2131890989;
    public static final int ifund_download_status = 2131890990;
    public static final int ifund_download_success = 2131890991;
    public static final int ifund_download_wait = 2131890992;
    public static final int ifund_draw_key_point = 2131890993;
    public static final int ifund_dtTrade_bymoon = 2131890994;
    public static final int ifund_dtTrade_byweek = 2131890995;
    public static final int ifund_dt_add_success_str = 2131890996;
    public static final int ifund_dt_buy_bottom_hint = 2131890997;
    public static final int ifund_dt_buy_tip = 2131890998;
    /**
     * From here the values cross from five-digit to six-digit endings. They still rise by exactly
     * one per line, so no field was skipped.
     */
    public static final int ifund_dt_date_str = 2131890999;
    public static final int ifund_dt_deduct_money_info = 2131891000;
    public static final int ifund_dt_deduct_money_next_time = 2131891001;
    public static final int ifund_dt_fund_str = 2131891002;
    public static final int ifund_dt_have_stoped_str = 2131891003;
    public static final int ifund_dt_high_setting_str = 2131891004;
    public static final int ifund_dt_history_rate = 2131891005;
    public static final int ifund_dt_list_tip_info = 2131891006;
    public static final int ifund_dt_mode_str = 2131891007;
    public static final int ifund_dt_modify_success_str = 2131891008;
    public static final int ifund_dt_money_str = 2131891009;
    public static final int ifund_dt_next_pay_time = 2131891010;
    public static final int ifund_dt_once_pay_str = 2131891011;
    public static final int ifund_dt_pay_mode = 2131891012;
    public static final int ifund_dt_pay_money_calculate = 2131891013;
    public static final int ifund_dt_payment_hint1 = 2131891014;
    public static final int ifund_dt_payment_hint2 = 2131891015;
    public static final int ifund_dt_payment_info_str = 2131891016;
    public static final int ifund_dt_plan = 2131891017;
    public static final int ifund_dt_plan_num_str = 2131891018;
    public static final int ifund_dt_plan_str = 2131891019;
    public static final int ifund_dt_plan_syb_recharge_bank_explain = 2131891020;
    public static final int ifund_dt_profit_rate_percent = 2131891021;
    public static final int ifund_dt_recharge_tip_st = 2131891022;
    public static final int ifund_dt_reference_line_hint = 2131891023;
    public static final int ifund_dt_reference_line_str = 2131891024;
    public static final int ifund_dt_reference_params_hint = 2131891025;
    public static final int ifund_dt_reference_params_str = 2131891026;
    public static final int ifund_dt_reference_rate = 2131891027;
    public static final int ifund_dt_smart_str = 2131891028;
    public static final int ifund_dt_str = 2131891029;
    public static final int ifund_dt_success_invest_immediately_title = 2131891030;
    public static final int ifund_dt_success_recharge_hint = 2131891031;
    public static final int ifund_dt_success_str = 2131891032;
    public static final int ifund_dt_sure_btn_str = 2131891033;
    public static final int ifund_dt_sure_modify_btn_str = 2131891034;
    public static final int ifund_dt_target_str = 2131891035;
    public static final int ifund_dt_transfer_success_str = 2131891036;
    public static final int ifund_dtb = 2131891037;
    public static final int ifund_dummy_button = 2131891038;
    public static final int ifund_dummy_content = 2131891039;
    public static final int ifund_dun_hao = 2131891040;
    public static final int ifund_dynamic_date_str = 2131891041;
    public static final int ifund_dynamic_minbuy_str = 2131891042;
    public static final int ifund_dynamic_percentage_str = 2131891043;
    public static final int ifund_earnings_detail = 2131891044;
    public static final int ifund_earnings_detail_date_after_tip = 2131891045;
    public static final int ifund_earnings_detail_date_before_tip = 2131891046;
    public static final int ifund_earnings_detail_page_bottom_tip = 2131891047;
    public static final int ifund_earnings_detail_page_hold_earnings = 2131891048;
    public static final int ifund_earnings_detail_page_holiday = 2131891049;
    public static final int ifund_earnings_detail_page_holiday_tip = 2131891050;
    public static final int ifund_earnings_detail_page_no_date = 2131891051;
    public static final int ifund_earnings_detail_page_title_date = 2131891052;
    public static final int ifund_earnings_detail_page_title_type1 = 2131891053;
    public static final int ifund_earnings_detail_page_title_type2 = 2131891054;
    public static final int ifund_earnings_detail_page_title_type3 = 2131891055;
    public static final int ifund_edit_image = 2131891056;
    public static final int ifund_edit_text_str = 2131891057;
    public static final int ifund_email_check_tip = 2131891058;
    public static final int ifund_email_tip = 2131891059;
    public static final int ifund_email_update_title = 2131891060;
    public static final int ifund_empty_download = 2131891061;
    public static final int ifund_empty_image_photo = 2131891062;
    public static final int ifund_empty_percent = 2131891063;
    public static final int ifund_empty_text = 2131891064;
    public static final int ifund_end_time = 2131891065;
    public static final int ifund_enter_beneficiary_name_tip = 2131891066;
    public static final int ifund_enter_card_name = 2131891067;
    public static final int ifund_enter_password = 2131891068;
    public static final int ifund_enter_real_card_id = 2131891069;
    public static final int ifund_enter_real_card_id_num = 2131891070;
    public static final int ifund_enter_real_name = 2131891071;
    public static final int ifund_equal_fund_type_contrast_tip = 2131891072;
    public static final int ifund_error = 2131891073;
    public static final int ifund_error_collect_tips = 2131891074;
    public static final int ifund_error_detail_error_tips = 2131891075;
    public static final int ifund_error_file_exist = 2131891076;
    public static final int ifund_error_file_type = 2131891077;
    public static final int ifund_error_over_count = 2131891078;
    public static final int ifund_error_request_tips = 2131891079;
    public static final int ifund_error_request_tips2 = 2131891080;
    public static final int ifund_error_tips = 2131891081;
    public static final int ifund_error_type_conflict = 2131891082;
    public static final int ifund_estimate_buy_fee_str = 2131891083;
    public static final int ifund_estimate_buy_fee_str2 = 2131891084;
    public static final int ifund_estimate_buy_sum_str = 2131891085;
    public static final int ifund_estimate_earnings_date = 2131891086;
    public static final int ifund_estimate_type_str = 2131891087;
    public static final int ifund_every_business_day = 2131891088;
    public static final int ifund_every_month_str = 2131891089;
    public static final int ifund_every_month_str2 = 2131891090;
    public static final int ifund_every_two_week = 2131891091;
    public static final int ifund_every_week = 2131891092;
    public static final int ifund_every_week_one = 2131891093;
    public static final int ifund_exceed_bank_day_limit = 2131891094;
    public static final int ifund_exceed_bank_one_limit = 2131891095;
    public static final int ifund_exception_catch = 2131891096;
    public static final int ifund_exit_app = 2131891097;
    public static final int ifund_exit_dialog_cancel = 2131891098;
    public static final int ifund_exit_dialog_close = 2131891099;
    public static final int ifund_exit_dialog_commit = 2131891100;
    public static final int ifund_exit_dialog_content = 2131891101;
    public static final int ifund_exit_dialog_message = 2131891102;
    public static final int ifund_exit_dialog_title = 2131891103;
    public static final int ifund_exit_fund_account = 2131891104;
    public static final int ifund_exit_fund_dialog_message = 2131891105;
    public static final int ifund_expect_yearly_yield_rate = 2131891106;
    public static final int ifund_expect_yield = 2131891107;
    public static final int ifund_expect_yield_rate = 2131891108;
    public static final int ifund_experience_new_style = 2131891109;
    public static final int ifund_explain = 2131891110;
    public static final int ifund_fail = 2131891111;
    public static final int ifund_fail_tips = 2131891112;
    public static final int ifund_fake_account_please_binding_bank_first = 2131891113;
    public static final int ifund_fake_bind_card = 2131891114;
    public static final int ifund_fake_dialog_key = 2131891115;
    public static final int ifund_fast_redemption_five_min_arrived = 2131891116;
    public static final int ifund_fast_redemption_need_remind_money = 2131891117;
    public static final int ifund_fast_redemption_protocol_str = 2131891118;
    public static final int ifund_fast_redemption_service_warnig = 2131891119;
    public static final int ifund_fast_redemption_str = 2131891120;
    public static final int ifund_fast_redemption_super_coin_cannot_support = 2131891121;
    public static final int ifund_feddback_phone_num = 2131891122;
    public static final int ifund_feddback_phone_text = 2131891123;
    public static final int ifund_fee_error = 2131891124;
    public static final int ifund_feedback_btn_send_text = 2131891125;
    public static final int ifund_feedback_content_text_hit = 2131891126;
    public static final int ifund_feedback_help = 2131891127;
    public static final int ifund_feedback_item_answer = 2131891128;
    public static final int ifund_feedback_item_user_name = 2131891129;
    public static final int ifund_feedback_my = 2131891130;
    public static final int ifund_feedback_other_question = 2131891131;
    public static final int ifund_feedback_title = 2131891132;
    public static final int ifund_feedback_title_picture = 2131891133;
    public static final int ifund_feedback_title_question_and_suggestion = 2131891134;
    public static final int ifund_feedback_title_question_type = 2131891135;
    public static final int ifund_feedback_title_str = 2131891136;
    public static final int ifund_feedback_toast_info_server_error = 2131891137;
    public static final int ifund_feedback_toast_info_submit_fail = 2131891138;
    public static final int ifund_feedback_toast_info_submit_no_Network = 2131891139;
    public static final int ifund_feedback_toast_info_submit_success = 2131891140;
    public static final int ifund_feedback_toast_info_submit_too_often = 2131891141;
    public static final int ifund_feedback_upload_pic_tip = 2131891142;
    public static final int ifund_feedback_wait_tips = 2131891143;
    public static final int ifund_fen_key = 2131891144;
    public static final int ifund_fh_dialog_content = 2131891145;
    public static final int ifund_fh_tip = 2131891146;
    public static final int ifund_fh_tip_detail = 2131891147;
    public static final int ifund_fifteen_clock = 2131891148;
    public static final int ifund_fifty_thousand = 2131891149;
    public static final int ifund_file_delete_over = 2131891150;
    public static final int ifund_file_deleting = 2131891151;
    public static final int ifund_filter = 2131891152;
    public static final int ifund_filter_fund_num = 2131891153;
    public static final int ifund_filter_no_fund = 2131891154;
    public static final int ifund_finance_fiter_onclick = 2131891155;
    public static final int ifund_finance_locate_onclick = 2131891156;
    public static final int ifund_finance_what_onclick = 2131891157;
    public static final int ifund_financial_knowledge = 2131891158;
    public static final int ifund_financial_str = 2131891159;
    public static final int ifund_financing_detail = 2131891160;
    public static final int ifund_financing_expiration = 2131891161;
    public static final int ifund_financing_expiration_unit = 2131891162;
    public static final int ifund_financing_money = 2131891163;
    public static final int ifund_fingerprint_check_fail_much_time = 2131891164;
    public static final int ifund_fingerprint_check_hint_str = 2131891165;
    public static final int ifund_fingerprint_close_btn_str = 2131891166;
    public static final int ifund_fingerprint_close_dialog_content = 2131891167;
    public static final int ifund_fingerprint_close_dialog_title = 2131891168;
    public static final int ifund_fingerprint_closed_str = 2131891169;
    public static final int ifund_fingerprint_dialog_key = 2131891170;
    public static final int ifund_fingerprint_fail_hint_str = 2131891171;
    public static final int ifund_fingerprint_network_error = 2131891172;
    public static final int ifund_fingerprint_not_entry = 2131891173;
    public static final int ifund_fingerprint_open_fail_str = 2131891174;
    public static final int ifund_fingerprint_open_fragment_layout_hint = 2131891175;
    public static final int ifund_fingerprint_open_hint = 2131891176;
    public static final int ifund_fingerprint_open_hint_str = 2131891177;
    public static final int ifund_fingerprint_open_layout_hint1 = 2131891178;
    public static final int ifund_fingerprint_open_layout_hint2 = 2131891179;
    public static final int ifund_fingerprint_open_pay_str = 2131891180;
    public static final int ifund_fingerprint_open_success_str = 2131891181;
    public static final int ifund_fingerprint_open_unlock_hint_str = 2131891182;
    public static final int ifund_fingerprint_open_unlock_str = 2131891183;
    public static final int ifund_fingerprint_print_password_str = 2131891184;
    public static final int ifund_fingerprint_switch_str = 2131891185;
    public static final int ifund_fingerprint_tip = 2131891186;
    public static final int ifund_fingerprint_unlock = 2131891187;
    public static final int ifund_fingerprint_unlock_click_to_verify = 2131891188;
    public static final int ifund_fingerprint_unlock_close_success_str = 2131891189;
    public static final int ifund_fingerprint_unlock_fail_str = 2131891190;
    public static final int ifund_fingerprint_unlock_fail_to_gesture_str = 2131891191;
    public static final int ifund_fingerprint_unlock_open_fail_str = 2131891192;
    public static final int ifund_fingerprint_unlock_open_fail_to_gesture_str = 2131891193;
    public static final int ifund_fingerprint_unlock_open_fail_try_later_str = 2131891194;
    public static final int ifund_fingerprint_unlock_open_hint_str = 2131891195;
    public static final int ifund_fingerprint_unlock_open_success_str = 2131891196;
    public static final int ifund_fingerprint_unlock_title = 2131891197;
    public static final int ifund_finish_self_info_now = 2131891198;
    public static final int ifund_finish_self_info_tip_content = 2131891199;
    public static final int ifund_finish_self_info_tip_title = 2131891200;
    /**
     * This is the largest value in the class. A new field added after it would continue the run
     * only if it takes the next integer.
     */
    public static final int ifund_finish_transfer = 2131891201;

// String resource identifiers for the ifund string entries.
    /**
     * Each value is a compile-time constant, so Java inlines it into every class that reads it.
     * Changing a number here has no effect on already-compiled callers until they are rebuilt too.
     */
    public static final int ifund_first_buy_tip = 2131891202;
    public static final int ifund_first_use_child_account = 2131891203;
    public static final int ifund_five_day_direction = 2131891204;
    public static final int ifund_fixed_income_auto_change_super_coin = 2131891205;
    public static final int ifund_fixed_income_time_limit = 2131891206;
    /**
     * The numeric suffixes 1 and 2 give separate entries with separate ids. Code that picks one by
     * number has to name the constant directly, because nothing maps the digit to the id.
     */
    public static final int ifund_fixed_protocol1 = 2131891207;
    public static final int ifund_fixed_protocol2 = 2131891208;
    /**
     * The title entry sorts after both numbered protocol entries because '1' and '2' come before
     * '_' in the ordering used here, so it gets the higher value, 2131891209.
     */
    public static final int ifund_fixed_protocol_title = 2131891209;
    public static final int ifund_flow_windows_hint_message = 2131891210;
    public static final int ifund_fm_capital_trend_managers_talk_desc = 2131891211;
    public static final int ifund_fm_find_chance_fund_card_position_ratio_desc = 2131891212;
    public static final int ifund_fm_find_chance_fund_card_profit_desc = 2131891213;
    public static final int ifund_fm_find_chance_fund_card_url_desc = 2131891214;
    public static final int ifund_fm_operation_card_article_tag = 2131891215;
    public static final int ifund_fm_operation_card_article_url_desc = 2131891216;
    public static final int ifund_fm_operation_card_gather_tag = 2131891217;
    public static final int ifund_fm_operation_card_gather_url_desc = 2131891218;
    public static final int ifund_fm_operation_card_invest_tag = 2131891219;
    public static final int ifund_fm_operation_card_live_hot = 2131891220;
    public static final int ifund_fm_operation_card_live_url_desc = 2131891221;
    public static final int ifund_fm_operation_card_video_url_desc = 2131891222;
    public static final int ifund_fof_continue_upgrade = 2131891223;
    public static final int ifund_fof_upgrade = 2131891224;
    public static final int ifund_fof_upgrade_advantage_coupon_content = 2131891225;
    public static final int ifund_fof_upgrade_advantage_coupon_title = 2131891226;
    public static final int ifund_fof_upgrade_advantage_manage_content = 2131891227;
    public static final int ifund_fof_upgrade_advantage_manage_title = 2131891228;
    public static final int ifund_fof_upgrade_advantage_service_content = 2131891229;
    public static final int ifund_fof_upgrade_advantage_service_title = 2131891230;
    public static final int ifund_fof_upgrade_after = 2131891231;
    public static final int ifund_fof_upgrade_introduce = 2131891232;
    public static final int ifund_fof_upgrade_later = 2131891233;
    public static final int ifund_fof_upgrade_notice = 2131891234;
    public static final int ifund_fof_upgrade_summary = 2131891235;
    public static final int ifund_fof_upgrade_tag = 2131891236;
    public static final int ifund_fof_upgrade_title = 2131891237;
    public static final int ifund_fof_upgrade_warning = 2131891238;
    public static final int ifund_fof_upgrade_warning_content = 2131891239;
    /**
     * These four font entries keep alphabetical order rather than size order: larger, mid, size,
     * smaller. Their values do not rise with font size, so no code should compare them to rank
     * sizes.
     */
    public static final int ifund_font_larger = 2131891240;
    public static final int ifund_font_mid = 2131891241;
    public static final int ifund_font_size = 2131891242;
    public static final int ifund_font_smaller = 2131891243;
    public static final int ifund_for_safe = 2131891244;
    /**
     * The suffix "2" marks a separate entry whose id is exactly one above ifund_for_safe. That
     * adjacency comes only from sort order, so it would not hold if a name were inserted between
     * them.
     */
    public static final int ifund_for_safe2 = 2131891245;
    public static final int ifund_for_your_safe_card_in_out = 2131891246;
    public static final int ifund_forget_password = 2131891247;
    public static final int ifund_forget_password_add_bank_card_tip = 2131891248;
    public static final int ifund_forget_password_check_bank_card_tip = 2131891249;
    public static final int ifund_four_to_six_month = 2131891250;
    public static final int ifund_free_open = 2131891251;
    public static final int ifund_from = 2131891252;
    public static final int ifund_from_local = 2131891253;
    public static final int ifund_ft_about_title = 2131891254;
    public static final int ifund_ft_account_close_error = 2131891255;
    public static final int ifund_ft_account_error = 2131891256;
    public static final int ifund_ft_account_manager_str = 2131891257;
    public static final int ifund_ft_account_name = 2131891258;
    public static final int ifund_ft_add_bankcard_bank_tip = 2131891259;
    public static final int ifund_ft_add_bankcard_check_user_bankinfo = 2131891260;
    public static final int ifund_ft_add_bankcard_tip1 = 2131891261;
    public static final int ifund_ft_add_bankcard_tip2 = 2131891262;
    public static final int ifund_ft_affirm_input_passward = 2131891263;
    public static final int ifund_ft_affirm_str = 2131891264;
    public static final int ifund_ft_agree = 2131891265;
    public static final int ifund_ft_all = 2131891266;
    public static final int ifund_ft_all_convert = 2131891267;
    public static final int ifund_ft_all_convert_str = 2131891268;
    public static final int ifund_ft_all_enchash_str = 2131891269;
    public static final int ifund_ft_all_redemption = 2131891270;
    public static final int ifund_ft_all_redemption_str = 2131891271;
    public static final int ifund_ft_alldt_ammount = 2131891272;
    public static final int ifund_ft_already_open = 2131891273;
    public static final int ifund_ft_already_plan = 2131891274;
    public static final int ifund_ft_ammount_or_vol = 2131891275;
    public static final int ifund_ft_app_info = 2131891276;
    public static final int ifund_ft_app_name = 2131891277;
    public static final int ifund_ft_apply_time = 2131891278;
    public static final int ifund_ft_arrival_bank = 2131891279;
    public static final int ifund_ft_at_least = 2131891280;
    public static final int ifund_ft_at_least_buy = 2131891281;
    public static final int ifund_ft_balance_no_earings = 2131891282;
    public static final int ifund_ft_bank_abc = 2131891283;
    public static final int ifund_ft_bank_boc = 2131891284;
    public static final int ifund_ft_bank_bocom = 2131891285;
    public static final int ifund_ft_bank_card_tip = 2131891286;
    public static final int ifund_ft_bank_ccb = 2131891287;
    public static final int ifund_ft_bank_check_error = 2131891288;
    public static final int ifund_ft_bank_cmbc = 2131891289;
    public static final int ifund_ft_bank_ddeliver = 2131891290;
    public static final int ifund_ft_bank_icbc = 2131891291;
    public static final int ifund_ft_bank_pcbc = 2131891292;
    public static final int ifund_ft_bank_spd = 2131891293;
    public static final int ifund_ft_bankcard = 2131891294;
    public static final int ifund_ft_behind_share_type = 2131891295;
    public static final int ifund_ft_bei = 2131891296;
    public static final int ifund_ft_bi = 2131891297;
    public static final int ifund_ft_bonus_detail_available_str = 2131891298;
    public static final int ifund_ft_bonus_detail_str = 2131891299;
    public static final int ifund_ft_bonus_detail_title = 2131891300;
    public static final int ifund_ft_bonus_dhbonus = 2131891301;
    public static final int ifund_ft_bonus_dividend = 2131891302;
    public static final int ifund_ft_bonus_dividend_status = 2131891303;
    public static final int ifund_ft_bonus_dividend_tip = 2131891304;
    public static final int ifund_ft_bonus_introduction = 2131891305;
    public static final int ifund_ft_bonus_list_from = 2131891306;
    public static final int ifund_ft_bonus_list_old_user = 2131891307;
    public static final int ifund_ft_bonus_zbonus = 2131891308;
    public static final int ifund_ft_bouns_str = 2131891309;
    public static final int ifund_ft_button_complete_str = 2131891310;
    public static final int ifund_ft_buy = 2131891311;
    public static final int ifund_ft_buy_at_largest = 2131891312;
    public static final int ifund_ft_buy_at_least = 2131891313;
    /**
     * ifund_ft_buy_at_least2 sits next to ifund_ft_buy_at_least only because of sorting. The two
     * ids differ, 2131891313 and 2131891314, and one cannot stand in for the other.
     */
    public static final int ifund_ft_buy_at_least2 = 2131891314;
    public static final int ifund_ft_buy_bank_vaild = 2131891315;
    public static final int ifund_ft_buy_bank_vaild_onelimit = 2131891316;
    public static final int ifund_ft_buy_behind_charge_tip = 2131891317;
    public static final int ifund_ft_buy_beyond_max_buy_str = 2131891318;
    public static final int ifund_ft_buy_beyond_maxbankbuy_str = 2131891319;
    public static final int ifund_ft_buy_beyond_minbuy = 2131891320;
    public static final int ifund_ft_buy_beyond_minbuy_str = 2131891321;
    public static final int ifund_ft_buy_bonus_tip_str1 = 2131891322;
    public static final int ifund_ft_buy_bonus_tip_str2 = 2131891323;
    /**
     * This name mixes case, ifund_ft_buy_chargeVol, while the next entry uses underscores,
     * ifund_ft_buy_charge_vol_str. Both exist with distinct ids, so each reference must use the
     * exact spelling.
     */
    public static final int ifund_ft_buy_chargeVol = 2131891324;
    public static final int ifund_ft_buy_charge_vol_str = 2131891325;
    public static final int ifund_ft_buy_confirm_ammount_vol_str = 2131891326;
    public static final int ifund_ft_buy_confirm_str = 2131891327;
    public static final int ifund_ft_buy_discount_vol_str = 2131891328;
    public static final int ifund_ft_buy_error_tip_str = 2131891329;
    public static final int ifund_ft_buy_fund = 2131891330;
    public static final int ifund_ft_buy_fundtrade_success = 2131891331;
    public static final int ifund_ft_buy_input = 2131891332;
    public static final int ifund_ft_buy_input_right = 2131891333;
    public static final int ifund_ft_buy_need_step = 2131891334;
    public static final int ifund_ft_buy_net_fundtade_success_message = 2131891335;
    public static final int ifund_ft_buy_net_fundtrade_success = 2131891336;
    /**
     * This entry and the next differ only by an underscore in "max_bank" versus "maxbank". They
     * are two separate constants, 2131891337 and 2131891338, and a reference to one never resolves
     * to the other.
     */
    public static final int ifund_ft_buy_new_beyond_max_bank_buy_str = 2131891337;
    public static final int ifund_ft_buy_new_beyond_maxbankbuy_str = 2131891338;
    public static final int ifund_ft_buy_nocharge = 2131891339;
    public static final int ifund_ft_buy_risk_assessed = 2131891340;
    public static final int ifund_ft_buy_risk_not_assessed = 2131891341;
    public static final int ifund_ft_buy_risk_tip_assessed = 2131891342;
    public static final int ifund_ft_buy_risk_tip_content_str = 2131891343;
    public static final int ifund_ft_buy_risk_tip_str = 2131891344;
    public static final int ifund_ft_buy_risk_title = 2131891345;
    public static final int ifund_ft_buy_second_bonus = 2131891346;
    public static final int ifund_ft_buy_select_layout_single_orfer_amount = 2131891347;
    public static final int ifund_ft_buy_select_try_auto_buy_everyday = 2131891348;
    public static final int ifund_ft_buy_str1 = 2131891349;
    public static final int ifund_ft_buy_str2 = 2131891350;
    public static final int ifund_ft_buy_syb_available_vol_not_enough = 2131891351;
    public static final int ifund_ft_buy_third_tip_tradetime_str = 2131891352;
    public static final int ifund_ft_buy_wait_tips = 2131891353;
    public static final int ifund_ft_cancel = 2131891354;
    public static final int ifund_ft_cancel_account = 2131891355;
    public static final int ifund_ft_cancel_apply = 2131891356;
    public static final int ifund_ft_cancel_fundtrade_apply_title = 2131891357;
    public static final int ifund_ft_cash_dividend = 2131891358;
    public static final int ifund_ft_cash_dividend_tip = 2131891359;
    public static final int ifund_ft_cash_dividend_vol = 2131891360;
    public static final int ifund_ft_cd_message = 2131891361;
    public static final int ifund_ft_cd_shouyibao_message = 2131891362;
    public static final int ifund_ft_cd_super_coin_message = 2131891363;
    public static final int ifund_ft_cdzj = 2131891364;
    public static final int ifund_ft_change_account_login_str = 2131891365;
    public static final int ifund_ft_charge_ten = 2131891366;
    public static final int ifund_ft_check_bank_qy_tip = 2131891367;
    public static final int ifund_ft_check_checkcode_empty_str = 2131891368;
    public static final int ifund_ft_check_checkcode_error_str = 2131891369;
    public static final int ifund_ft_check_checkcode_str = 2131891370;
    public static final int ifund_ft_check_checkcode_timeout_str = 2131891371;
    public static final int ifund_ft_check_code_error = 2131891372;
    public static final int ifund_ft_check_ft_bank_card_str = 2131891373;
    public static final int ifund_ft_check_newpassward_error = 2131891374;
    public static final int ifund_ft_check_openaccount_info_str = 2131891375;
    public static final int ifund_ft_check_passward = 2131891376;
    public static final int ifund_ft_checking_ft_bank_card = 2131891377;
    public static final int ifund_ft_choose_bank_str = 2131891378;
    public static final int ifund_ft_choose_open_ft_bank_card_city = 2131891379;
    public static final int ifund_ft_choose_pay_bank = 2131891380;
    public static final int ifund_ft_choose_trade_bank = 2131891381;
    public static final int ifund_ft_city_hz = 2131891382;
    public static final int ifund_ft_classify_str = 2131891383;
    public static final int ifund_ft_comment_goodcomment = 2131891384;
    public static final int ifund_ft_comment_next_time = 2131891385;
    public static final int ifund_ft_comment_tucao = 2131891386;
    public static final int ifund_ft_comment_wuxing = 2131891387;
    public static final int ifund_ft_confirm = 2131891388;
    /**
     * The camel-case name ifund_ft_confirmAmount sorts before ifund_ft_confirm_buy because 'A'
     * orders ahead of '_'. Its value, 2131891389, therefore falls between ifund_ft_confirm and the
     * underscore-separated confirm entries.
     */
    public static final int ifund_ft_confirmAmount = 2131891389;
    public static final int ifund_ft_confirm_buy = 2131891390;
    public static final int ifund_ft_confirm_convert = 2131891391;
    public static final int ifund_ft_confirm_fund_num_error = 2131891392;
    public static final int ifund_ft_confirm_money = 2131891393;
    public static final int ifund_ft_confirm_newpassward_hint = 2131891394;
    public static final int ifund_ft_confirm_newpassward_prefix = 2131891395;
    public static final int ifund_ft_confirm_no = 2131891396;
    public static final int ifund_ft_confirm_password_edit = 2131891397;
    public static final int ifund_ft_confirm_redemption = 2131891398;
    public static final int ifund_ft_confirm_trade_share = 2131891399;
    public static final int ifund_ft_confirm_yes = 2131891400;
    /**
     * Like other mixed-case names in this class, this one must be referenced with its exact
     * casing. Java identifiers are case-sensitive, and no lower-case alias exists.
     */
    public static final int ifund_ft_contentDescription_default_str = 2131891401;
    public static final int ifund_ft_continue = 2131891402;
    public static final int ifund_ft_convert = 2131891403;
    public static final int ifund_ft_convert_at_least = 2131891404;
    public static final int ifund_ft_convert_at_least2 = 2131891405;
    public static final int ifund_ft_convert_exceed = 2131891406;
    public static final int ifund_ft_convert_fee_desc_str = 2131891407;
    public static final int ifund_ft_convert_fundtade_success = 2131891408;
    public static final int ifund_ft_convert_in_str = 2131891409;
    public static final int ifund_ft_convert_input = 2131891410;
    public static final int ifund_ft_convert_input_right = 2131891411;
    public static final int ifund_ft_convert_no_convertfund_tip = 2131891412;
    public static final int ifund_ft_convert_str = 2131891413;
    public static final int ifund_ft_convert_vol = 2131891414;
    public static final int ifund_ft_currency_alternation = 2131891415;
    public static final int ifund_ft_currency_fund = 2131891416;
    public static final int ifund_ft_current_day_detail_str = 2131891417;
    public static final int ifund_ft_current_dividend_str = 2131891418;
    public static final int ifund_ft_current_income = 2131891419;
    public static final int ifund_ft_current_value = 2131891420;
    public static final int ifund_ft_current_vol = 2131891421;
    public static final int ifund_ft_current_vol_str = 2131891422;
    public static final int ifund_ft_daily_income_stable_income = 2131891423;
    public static final int ifund_ft_day = 2131891424;
    public static final int ifund_ft_deafult_str = 2131891425;
    public static final int ifund_ft_decision_different_pictures = 2131891426;
    public static final int ifund_ft_decision_message_manager = 2131891427;
    public static final int ifund_ft_descripton_newpassword = 2131891428;
    public static final int ifund_ft_descripton_newpassword_hint = 2131891429;
    public static final int ifund_ft_details_arrive_time = 2131891430;
    public static final int ifund_ft_details_trade_info = 2131891431;
    public static final int ifund_ft_dialog_exit_message = 2131891432;
    public static final int ifund_ft_dialog_password_error = 2131891433;
    public static final int ifund_ft_dialog_tip = 2131891434;
    /**
     * The camel-case ifund_ft_distCount lands right after ifund_ft_dialog_tip and before
     * ifund_ft_divdend, again because of character order. It has its own id, 2131891435.
     */
    public static final int ifund_ft_distCount = 2131891435;
    public static final int ifund_ft_divdend = 2131891436;
    public static final int ifund_ft_dividend_fundtade_success = 2131891437;
    public static final int ifund_ft_dividend_fundtade_success_message = 2131891438;
    /**
     * The trailing "2" gives a separate message entry one above
     * ifund_ft_dividend_fundtade_success_message. Callers choose between them by name only.
     */
    public static final int ifund_ft_dividend_fundtade_success_message2 = 2131891439;
    public static final int ifund_ft_dividend_method = 2131891440;
    public static final int ifund_ft_do_not_close_widow = 2131891441;
    public static final int ifund_ft_down_ifund_app = 2131891442;
    public static final int ifund_ft_draw_gesture_pwd_str = 2131891443;
    /**
     * The ifund_ft_dt_* block runs from 2131891444 to 2131891486, one id per name. Any entry added
     * with this prefix would shift every id after it.
     */
    public static final int ifund_ft_dt = 2131891444;
    public static final int ifund_ft_dt_actual_pay = 2131891445;
    public static final int ifund_ft_dt_ammount = 2131891446;
    public static final int ifund_ft_dt_ammount_text = 2131891447;
    public static final int ifund_ft_dt_appday = 2131891448;
    public static final int ifund_ft_dt_count = 2131891449;
    public static final int ifund_ft_dt_coupon_discount = 2131891450;
    public static final int ifund_ft_dt_current_count = 2131891451;
    public static final int ifund_ft_dt_fail = 2131891452;
    public static final int ifund_ft_dt_firstappday = 2131891453;
    public static final int ifund_ft_dt_fl = 2131891454;
    public static final int ifund_ft_dt_help = 2131891455;
    public static final int ifund_ft_dt_input = 2131891456;
    public static final int ifund_ft_dt_modify_fail = 2131891457;
    public static final int ifund_ft_dt_modify_setting_text = 2131891458;
    public static final int ifund_ft_dt_modify_success = 2131891459;
    public static final int ifund_ft_dt_nextappday = 2131891460;
    public static final int ifund_ft_dt_number = 2131891461;
    public static final int ifund_ft_dt_pause_fail = 2131891462;
    public static final int ifund_ft_dt_pause_success = 2131891463;
    public static final int ifund_ft_dt_pause_success_msg = 2131891464;
    public static final int ifund_ft_dt_payment_none_req = 2131891465;
    public static final int ifund_ft_dt_plan_ammount_vol_str = 2131891466;
    public static final int ifund_ft_dt_plan_nextappdate_str = 2131891467;
    public static final int ifund_ft_dt_plan_total_ammount_str = 2131891468;
    public static final int ifund_ft_dt_plan_total_count_str = 2131891469;
    public static final int ifund_ft_dt_record = 2131891470;
    public static final int ifund_ft_dt_redpack_discount = 2131891471;
    public static final int ifund_ft_dt_regain_fail = 2131891472;
    public static final int ifund_ft_dt_regain_success = 2131891473;
    public static final int ifund_ft_dt_regain_success_msg = 2131891474;
    public static final int ifund_ft_dt_setting = 2131891475;
    public static final int ifund_ft_dt_setting_text = 2131891476;
    public static final int ifund_ft_dt_start_success_msg = 2131891477;
    public static final int ifund_ft_dt_start_syb_success_msg = 2131891478;
    public static final int ifund_ft_dt_start_text = 2131891479;
    public static final int ifund_ft_dt_stop_fail = 2131891480;
    public static final int ifund_ft_dt_stop_success = 2131891481;
    public static final int ifund_ft_dt_stop_success_msg = 2131891482;
    /**
     * The numbered entries ifund_ft_dt_str1 and ifund_ft_dt_str2 hold adjacent values, 2131891483
     * and 2131891484. Code must not compute one from the other, since ordering alone produces that
     * adjacency.
     */
    public static final int ifund_ft_dt_str1 = 2131891483;
    public static final int ifund_ft_dt_str2 = 2131891484;
    public static final int ifund_ft_dt_success = 2131891485;
    public static final int ifund_ft_dt_total_ammount = 2131891486;
    public static final int ifund_ft_dz = 2131891487;
    public static final int ifund_ft_e_bank_pay = 2131891488;
    public static final int ifund_ft_email = 2131891489;
    public static final int ifund_ft_email_send_failed = 2131891490;
    /**
     * The three tip entries are numbered 1 to 3 with consecutive ids. Each still has to be
     * referenced by its own constant, because no array or lookup groups them in this class.
     */
    public static final int ifund_ft_email_send_failed_tip1 = 2131891491;
    public static final int ifund_ft_email_send_failed_tip2 = 2131891492;
    public static final int ifund_ft_email_send_failed_tip3 = 2131891493;
    public static final int ifund_ft_enchash_error_tip = 2131891494;
    public static final int ifund_ft_enchash_method_str = 2131891495;
    public static final int ifund_ft_enchash_tip = 2131891496;
    public static final int ifund_ft_enchash_tip_str = 2131891497;
    public static final int ifund_ft_enchash_unpay_tip = 2131891498;
    public static final int ifund_ft_enchashment_confirm_onclick = 2131891499;
    public static final int ifund_ft_enchashment_second_confirm_onclick = 2131891500;
    public static final int ifund_ft_enchashment_success_text = 2131891501;
    public static final int ifund_ft_error_detail_error_tips = 2131891502;
    public static final int ifund_ft_error_request_tips = 2131891503;
    public static final int ifund_ft_event_alert = 2131891504;
    public static final int ifund_ft_exit_current_account = 2131891505;
    public static final int ifund_ft_failopen_account_bindingbank_sucess = 2131891506;
    public static final int ifund_ft_failopen_account_check_qybank = 2131891507;
    public static final int ifund_ft_fast_send = 2131891508;
    public static final int ifund_ft_feedback_center = 2131891509;
    public static final int ifund_ft_fillout_bank_info = 2131891510;
    public static final int ifund_ft_fillout_password = 2131891511;
    public static final int ifund_ft_fl = 2131891512;
    public static final int ifund_ft_forget_password_account_tip_str = 2131891513;
    public static final int ifund_ft_forget_password_bankcard_str = 2131891514;
    public static final int ifund_ft_forget_password_bankcard_tip_str = 2131891515;
    public static final int ifund_ft_forget_password_check_bank_error_str = 2131891516;
    public static final int ifund_ft_forget_password_check_bankcard_str = 2131891517;
    public static final int ifund_ft_forget_password_check_phone_checkcode = 2131891518;
    public static final int ifund_ft_forget_password_check_phone_title_str = 2131891519;
    public static final int ifund_ft_forget_password_check_sms_error = 2131891520;
    public static final int ifund_ft_forget_password_check_sms_timeout = 2131891521;
    public static final int ifund_ft_forget_password_check_smscode_str = 2131891522;
    public static final int ifund_ft_forget_password_check_userinfo_str = 2131891523;
    public static final int ifund_ft_forget_password_confirm_str = 2131891524;
    public static final int ifund_ft_forget_password_idcard_hint = 2131891525;
    public static final int ifund_ft_forget_password_idcard_str = 2131891526;
    public static final int ifund_ft_forget_password_name_hint = 2131891527;
    public static final int ifund_ft_forget_password_name_str = 2131891528;
    public static final int ifund_ft_forget_password_newpwd_str = 2131891529;
    public static final int ifund_ft_forget_password_repeatpwd_str = 2131891530;
    public static final int ifund_ft_forget_password_reset_tip_str = 2131891531;
    public static final int ifund_ft_forget_password_reset_title_str = 2131891532;
    public static final int ifund_ft_forget_password_titile_str = 2131891533;
    public static final int ifund_ft_forget_password_userinfo_neterror_str = 2131891534;
    /**
     * These text1 to text3 entries are distinct from ifund_ft_forget_password_* above, which uses
     * "forget" rather than "forgot". The two prefixes sort apart and share no values.
     */
    public static final int ifund_ft_forgot_password_text1 = 2131891535;
    public static final int ifund_ft_forgot_password_text2 = 2131891536;
    public static final int ifund_ft_forgot_password_text3 = 2131891537;
    /**
     * This is the last constant here, at 2131891538. The whole range from 2131891202 to 2131891538
     * is filled with no gaps, 337 ids in all.
     */
    public static final int ifund_ft_free_register = 2131891538;

/*
 * String resource identifiers.
 */
    /**
     * These are compile-time constants, so any class that reads them has the number copied into
     * its own code. Changing a value here means every class that uses it must be rebuilt, or it
     * keeps the old number. The values start at 2131891539 and rise by exactly one per line in
     * name order.
     */
    public static final int ifund_ft_front_or_behind_share_type = 2131891539;
    public static final int ifund_ft_front_share_type = 2131891540;
    /**
     * The names are sorted by raw character code, not case-insensitively. 'N' sorts before '_', so
     * fundName comes before fund_dt and takes the lower value (2131891541 against 2131891542).
     */
    public static final int ifund_ft_fundName = 2131891541;
    public static final int ifund_ft_fund_dt = 2131891542;
    public static final int ifund_ft_fund_month_dt = 2131891543;
    public static final int ifund_ft_fund_ren = 2131891544;
    public static final int ifund_ft_fund_search_none_find = 2131891545;
    public static final int ifund_ft_fund_shen = 2131891546;
    /**
     * This is a separate entry from ifund_ft_fundvalue_detail_str further down, despite the
     * near-identical name. The two carry different values (2131891547 and 2131891558) and cannot
     * be swapped.
     */
    public static final int ifund_ft_fund_value_detail_str = 2131891547;
    /**
     * This is distinct from ifund_ft_fundvalue_historyprofit_help_str. The names differ by an
     * underscore and a "help" suffix, and each has its own value.
     */
    public static final int ifund_ft_fund_value_historyprofit_str = 2131891548;
    public static final int ifund_ft_fund_week_dt = 2131891549;
    public static final int ifund_ft_fundcode_or_name = 2131891550;
    public static final int ifund_ft_fundincome = 2131891551;
    public static final int ifund_ft_fundtade_fail = 2131891552;
    public static final int ifund_ft_fundtade_success = 2131891553;
    public static final int ifund_ft_fundtade_success_message = 2131891554;
    public static final int ifund_ft_fundtade_success_message_str = 2131891555;
    public static final int ifund_ft_fundvalue = 2131891556;
    public static final int ifund_ft_fundvalue_add = 2131891557;
    public static final int ifund_ft_fundvalue_detail_str = 2131891558;
    public static final int ifund_ft_fundvalue_historyprofit_help_str = 2131891559;
    public static final int ifund_ft_fundvalue_nav = 2131891560;
    public static final int ifund_ft_fundvalue_none_error = 2131891561;
    public static final int ifund_ft_fundvalue_profitorloss = 2131891562;
    public static final int ifund_ft_fundvalue_redemption_date = 2131891563;
    public static final int ifund_ft_fundvalue_totalfundincome = 2131891564;
    public static final int ifund_ft_fundvalue_yield = 2131891565;
    public static final int ifund_ft_gesture_pwd = 2131891566;
    public static final int ifund_ft_gesture_pwd_forget_str = 2131891567;
    public static final int ifund_ft_gesture_pwd_input_str = 2131891568;
    public static final int ifund_ft_gesture_pwd_set_str = 2131891569;
    public static final int ifund_ft_get_shared = 2131891570;
    public static final int ifund_ft_get_trade_share = 2131891571;
    public static final int ifund_ft_goto_login = 2131891572;
    public static final int ifund_ft_goto_login_page = 2131891573;
    public static final int ifund_ft_gs_fund = 2131891574;
    public static final int ifund_ft_gs_fund_message = 2131891575;
    public static final int ifund_ft_has_new_message_str = 2131891576;
    public static final int ifund_ft_help = 2131891577;
    public static final int ifund_ft_highest_enchash_str = 2131891578;
    public static final int ifund_ft_history_first_lesson = 2131891579;
    public static final int ifund_ft_history_only_one_step = 2131891580;
    public static final int ifund_ft_howtodealwith = 2131891581;
    public static final int ifund_ft_ifund = 2131891582;
    public static final int ifund_ft_immediately_recharge = 2131891583;
    public static final int ifund_ft_in_fund_name = 2131891584;
    public static final int ifund_ft_in_fund_name_sharetype = 2131891585;
    public static final int ifund_ft_in_porcess_str = 2131891586;
    public static final int ifund_ft_income_detail_recharge_onclick = 2131891587;
    public static final int ifund_ft_input_ijijin_password = 2131891588;
    public static final int ifund_ft_input_ijijin_password_tip = 2131891589;
    /**
     * This "passward" spelling and the "password" entry on the next line are two separate
     * constants with consecutive values (2131891590 and 2131891591). Correcting the spelling of
     * one would collide with the other name, so both must stay as written.
     */
    public static final int ifund_ft_input_passward = 2131891590;
    public static final int ifund_ft_input_password = 2131891591;
    public static final int ifund_ft_input_vol_str = 2131891592;
    public static final int ifund_ft_inverstor_right = 2131891593;
    public static final int ifund_ft_invest_ammount = 2131891594;
    public static final int ifund_ft_invest_day = 2131891595;
    public static final int ifund_ft_investment_style_assess_last_question_str = 2131891596;
    public static final int ifund_ft_investment_style_assess_result_str = 2131891597;
    public static final int ifund_ft_investment_style_assess_str = 2131891598;
    public static final int ifund_ft_investment_style_assess_submit_user_answer_str = 2131891599;
    public static final int ifund_ft_investor_right_str = 2131891600;
    public static final int ifund_ft_knock_down_value = 2131891601;
    public static final int ifund_ft_know = 2131891602;
    public static final int ifund_ft_lcb_fund = 2131891603;
    public static final int ifund_ft_lcb_redemption_tip_str = 2131891604;
    public static final int ifund_ft_left_parentheses = 2131891605;
    public static final int ifund_ft_letter_a = 2131891606;
    public static final int ifund_ft_limit_edit_input = 2131891607;
    public static final int ifund_ft_login = 2131891608;
    public static final int ifund_ft_login_account_tip = 2131891609;
    public static final int ifund_ft_login_forgotpassword_str = 2131891610;
    public static final int ifund_ft_login_forgotpassword_title = 2131891611;
    public static final int ifund_ft_login_keep_login_str = 2131891612;
    public static final int ifund_ft_login_login = 2131891613;
    public static final int ifund_ft_login_out_tip = 2131891614;
    public static final int ifund_ft_login_register = 2131891615;
    public static final int ifund_ft_login_success_str = 2131891616;
    public static final int ifund_ft_login_tip_msg = 2131891617;
    public static final int ifund_ft_login_wait_tips = 2131891618;
    public static final int ifund_ft_mailbox = 2131891619;
    public static final int ifund_ft_message_center = 2131891620;
    public static final int ifund_ft_message_send = 2131891621;
    public static final int ifund_ft_message_str = 2131891622;
    public static final int ifund_ft_minammount = 2131891623;
    public static final int ifund_ft_mobile_number = 2131891624;
    public static final int ifund_ft_modified_dividend = 2131891625;
    public static final int ifund_ft_modify_dividend_str = 2131891626;
    public static final int ifund_ft_modify_gesture_pwd = 2131891627;
    public static final int ifund_ft_modify_phone_number = 2131891628;
    public static final int ifund_ft_modify_plan = 2131891629;
    public static final int ifund_ft_modify_str = 2131891630;
    public static final int ifund_ft_money_available = 2131891631;
    public static final int ifund_ft_money_fund = 2131891632;
    public static final int ifund_ft_money_is_not_enough = 2131891633;
    public static final int ifund_ft_month = 2131891634;
    /**
     * Capital 'A' (code 65) sorts before '_' (code 95), so the myAccount_title entries come before
     * my_account_banks_change. The lower-case "myaccount" entries come after both, because 'a' is
     * 97.
     */
    public static final int ifund_ft_myAccount_title = 2131891635;
    public static final int ifund_ft_myAccount_title_private = 2131891636;
    public static final int ifund_ft_myAccount_title_public = 2131891637;
    public static final int ifund_ft_my_account_banks_change = 2131891638;
    public static final int ifund_ft_my_account_banks_manager = 2131891639;
    public static final int ifund_ft_my_account_banks_manager_add = 2131891640;
    public static final int ifund_ft_my_account_banks_manager_add_bank_fill_detail1 = 2131891641;
    public static final int ifund_ft_my_account_banks_manager_add_bank_select_head_change_open_account = 2131891642;
    public static final int ifund_ft_my_account_banks_manager_add_bank_select_head_detail1 = 2131891643;
    public static final int ifund_ft_my_account_banks_manager_add_bank_select_head_detail1_name = 2131891644;
    public static final int ifund_ft_my_account_banks_manager_add_bank_select_head_detail2 = 2131891645;
    /**
     * This is distinct from ifund_ft_open_account_banks_manager_add_bank_select_head_title. That
     * entry shares the suffix, but has a different prefix and value (2131891646 here against
     * 2131891752).
     */
    public static final int ifund_ft_my_account_banks_manager_add_bank_select_head_title = 2131891646;
    public static final int ifund_ft_my_account_banks_manager_add_quit = 2131891647;
    public static final int ifund_ft_my_account_banks_update = 2131891648;
    public static final int ifund_ft_my_account_change_number = 2131891649;
    public static final int ifund_ft_my_account_detail_info_gy_str = 2131891650;
    /**
     * The camel-case superCoin name sorts ahead of the underscore form super_coin on the next
     * line, following the same character-code rule. That is why it holds the lower value.
     */
    public static final int ifund_ft_my_account_detail_info_pay_set_superCoin_finger_str = 2131891651;
    public static final int ifund_ft_my_account_detail_info_pay_set_super_coin_invest_str = 2131891652;
    public static final int ifund_ft_my_account_detail_info_pay_set_super_coin_str = 2131891653;
    public static final int ifund_ft_my_account_detail_info_pay_set_super_coin_switch_string = 2131891654;
    public static final int ifund_ft_my_account_detail_info_plugin_zhaq_detail_str = 2131891655;
    public static final int ifund_ft_my_account_detail_info_user_number = 2131891656;
    public static final int ifund_ft_my_account_detail_info_zfsz_str = 2131891657;
    public static final int ifund_ft_my_account_detail_info_zhaq_detail_str = 2131891658;
    public static final int ifund_ft_my_account_detail_info_zhaq_detail_str_no_fingerprint = 2131891659;
    public static final int ifund_ft_my_account_detail_info_zhaq_str = 2131891660;
    public static final int ifund_ft_my_account_detail_info_ztfg_str = 2131891661;
    public static final int ifund_ft_my_account_detail_str = 2131891662;
    public static final int ifund_ft_my_account_guide_cancle = 2131891663;
    public static final int ifund_ft_my_account_guide_tip = 2131891664;
    public static final int ifund_ft_my_account_info = 2131891665;
    public static final int ifund_ft_my_account_personalinfo_str = 2131891666;
    public static final int ifund_ft_my_account_safety = 2131891667;
    public static final int ifund_ft_my_account_setting = 2131891668;
    /**
     * The all-lower-case "myaccount" group begins here. It follows the whole "my_account" group
     * because 'a' sorts after '_'.
     */
    public static final int ifund_ft_myaccount_account_detail_onclick = 2131891669;
    public static final int ifund_ft_myaccount_buy_onclick = 2131891670;
    public static final int ifund_ft_myaccount_convert_onclick = 2131891671;
    public static final int ifund_ft_myaccount_detail_dhbonus_str = 2131891672;
    public static final int ifund_ft_myaccount_detail_fxpg = 2131891673;
    public static final int ifund_ft_myaccount_detail_jyzh = 2131891674;
    public static final int ifund_ft_myaccount_detail_mybonus_str = 2131891675;
    public static final int ifund_ft_myaccount_detail_sfzh = 2131891676;
    public static final int ifund_ft_myaccount_detail_sjhm = 2131891677;
    public static final int ifund_ft_myaccount_detail_smrz = 2131891678;
    public static final int ifund_ft_myaccount_detail_xgmm = 2131891679;
    public static final int ifund_ft_myaccount_detail_yhk = 2131891680;
    public static final int ifund_ft_myaccount_detail_ylxx = 2131891681;
    public static final int ifund_ft_myaccount_detail_zbonus_str = 2131891682;
    public static final int ifund_ft_myaccount_detail_zjyxq = 2131891683;
    public static final int ifund_ft_myaccount_dividend_onclick = 2131891684;
    public static final int ifund_ft_myaccount_dt_onclick = 2131891685;
    public static final int ifund_ft_myaccount_exit_onclick = 2131891686;
    public static final int ifund_ft_myaccount_fund_value_income_str = 2131891687;
    public static final int ifund_ft_myaccount_hdjl_str = 2131891688;
    public static final int ifund_ft_myaccount_introduce_str1 = 2131891689;
    public static final int ifund_ft_myaccount_introduce_str3 = 2131891690;
    public static final int ifund_ft_myaccount_login = 2131891691;
    public static final int ifund_ft_myaccount_mybonus_str = 2131891692;
    public static final int ifund_ft_myaccount_redemption_onclick = 2131891693;
    public static final int ifund_ft_myaccount_setting_str = 2131891694;
    public static final int ifund_ft_myaccount_syb_onclick = 2131891695;
    public static final int ifund_ft_myaccount_syb_str = 2131891696;
    public static final int ifund_ft_myaccount_total_value_str = 2131891697;
    public static final int ifund_ft_myaccount_totalbonus_str = 2131891698;
    public static final int ifund_ft_myaccount_trade_req_more_str = 2131891699;
    /**
     * The "myaccouny" prefix is kept exactly as written. It is a separate name from "myaccount",
     * and it sorts after every "myaccount" entry because 'y' follows 't'.
     */
    public static final int ifund_ft_myaccouny_account_analyze_str = 2131891700;
    public static final int ifund_ft_myaccouny_fund_go_str = 2131891701;
    public static final int ifund_ft_myaccouny_my_money_manager_str = 2131891702;
    public static final int ifund_ft_nav = 2131891703;
    public static final int ifund_ft_ndundistribute_monetary_income = 2131891704;
    /**
     * Like the password pair above, "passward" here is a spelling distinct from the "password"
     * used in the old_password entries. Each name keeps its own value.
     */
    public static final int ifund_ft_new_passward_hint = 2131891705;
    public static final int ifund_ft_new_passward_prefix = 2131891706;
    public static final int ifund_ft_newpassward_error = 2131891707;
    public static final int ifund_ft_next_pay_date = 2131891708;
    public static final int ifund_ft_next_step = 2131891709;
    public static final int ifund_ft_no_convert_fund_str = 2131891710;
    public static final int ifund_ft_no_discount = 2131891711;
    public static final int ifund_ft_no_fund = 2131891712;
    public static final int ifund_ft_no_fundvalue_str = 2131891713;
    public static final int ifund_ft_no_fundvaluedata = 2131891714;
    public static final int ifund_ft_no_fundvaluedata_str = 2131891715;
    public static final int ifund_ft_no_history_introduce_one_content_str = 2131891716;
    public static final int ifund_ft_no_history_introduce_one_title_str = 2131891717;
    public static final int ifund_ft_no_history_introduce_two_content_str = 2131891718;
    public static final int ifund_ft_no_history_introduce_two_title_str = 2131891719;
    public static final int ifund_ft_no_history_profit_str = 2131891720;
    public static final int ifund_ft_no_message_str = 2131891721;
    public static final int ifund_ft_no_money_content = 2131891722;
    public static final int ifund_ft_no_money_title = 2131891723;
    public static final int ifund_ft_none_bonus_record = 2131891724;
    public static final int ifund_ft_none_trade_req = 2131891725;
    public static final int ifund_ft_noplanlist_dt_everybody_title_str = 2131891726;
    public static final int ifund_ft_noplanlist_dt_product_name_str = 2131891727;
    public static final int ifund_ft_noplanlist_dt_reason_one_str = 2131891728;
    public static final int ifund_ft_noplanlist_dt_reason_three_str = 2131891729;
    public static final int ifund_ft_noplanlist_dt_reason_two_str = 2131891730;
    public static final int ifund_ft_noplanlist_dt_str = 2131891731;
    public static final int ifund_ft_noplanlist_no_dt_title_str = 2131891732;
    public static final int ifund_ft_noplanlist_one_year_increase_str = 2131891733;
    public static final int ifund_ft_noplanlist_why_dt_str = 2131891734;
    public static final int ifund_ft_normal = 2131891735;
    public static final int ifund_ft_normal_alternation = 2131891736;
    public static final int ifund_ft_normal_fund = 2131891737;
    public static final int ifund_ft_normal_pay_str = 2131891738;
    /**
     * Every value in this class must stay unique. A switch over two constants with the same value
     * will not compile, and any comparison could not tell the two names apart.
     */
    public static final int ifund_ft_not_confirmed_str = 2131891739;
    public static final int ifund_ft_ok_str = 2131891740;
    public static final int ifund_ft_old_password_hint = 2131891741;
    public static final int ifund_ft_old_password_prefix = 2131891742;
    public static final int ifund_ft_oldpassward_error = 2131891743;
    public static final int ifund_ft_open_account_bank = 2131891744;
    public static final int ifund_ft_open_account_bank_content = 2131891745;
    public static final int ifund_ft_open_account_bankcard = 2131891746;
    public static final int ifund_ft_open_account_bankcard_city = 2131891747;
    public static final int ifund_ft_open_account_bankcard_city_hint = 2131891748;
    public static final int ifund_ft_open_account_bankcard_city_prefix = 2131891749;
    public static final int ifund_ft_open_account_bankcard_empty_str = 2131891750;
    public static final int ifund_ft_open_account_bankcard_fill_hint = 2131891751;
    public static final int ifund_ft_open_account_banks_manager_add_bank_select_head_title = 2131891752;
    public static final int ifund_ft_open_account_certification = 2131891753;
    public static final int ifund_ft_open_account_certification_text = 2131891754;
    public static final int ifund_ft_open_account_city = 2131891755;
    public static final int ifund_ft_open_account_first_str = 2131891756;
    public static final int ifund_ft_open_account_help = 2131891757;
    public static final int ifund_ft_open_account_id_eighteen_number = 2131891758;
    public static final int ifund_ft_open_account_id_number = 2131891759;
    public static final int ifund_ft_open_account_idcard_empty_str = 2131891760;
    public static final int ifund_ft_open_account_input_checkcode = 2131891761;
    public static final int ifund_ft_open_account_input_city = 2131891762;
    public static final int ifund_ft_open_account_login_direct_str = 2131891763;
    public static final int ifund_ft_open_account_modify_tel = 2131891764;
    public static final int ifund_ft_open_account_my_bankcard = 2131891765;
    public static final int ifund_ft_open_account_name = 2131891766;
    public static final int ifund_ft_open_account_name_empty_str = 2131891767;
    /**
     * The "outoflength" and "empty" entries in this open_account group are separate constants.
     * Each has its own value, in name order.
     */
    public static final int ifund_ft_open_account_name_outoflength_str = 2131891768;
    public static final int ifund_ft_open_account_no_choose_bank_error = 2131891769;
    public static final int ifund_ft_open_account_no_choose_city_error = 2131891770;
    public static final int ifund_ft_open_account_notsupport_creditcard = 2131891771;
    public static final int ifund_ft_open_account_password_empty_str = 2131891772;
    public static final int ifund_ft_open_account_phone = 2131891773;
    public static final int ifund_ft_open_account_pwd_str_sdk = 2131891774;
    public static final int ifund_ft_open_account_realphone = 2131891775;
    public static final int ifund_ft_open_account_realphone_prefix = 2131891776;
    public static final int ifund_ft_open_account_remid = 2131891777;
    public static final int ifund_ft_open_account_remid_text1 = 2131891778;
    public static final int ifund_ft_open_account_remid_text2 = 2131891779;
    public static final int ifund_ft_open_account_remid_text3 = 2131891780;
    public static final int ifund_ft_open_account_save_to_photos = 2131891781;
    public static final int ifund_ft_open_account_second_str = 2131891782;
    public static final int ifund_ft_open_account_send_to_phone = 2131891783;
    public static final int ifund_ft_open_account_set_checkcode = 2131891784;
    public static final int ifund_ft_open_account_show_pwd = 2131891785;
    public static final int ifund_ft_open_account_str = 2131891786;
    public static final int ifund_ft_open_account_success_tip_str = 2131891787;
    public static final int ifund_ft_open_account_sucess_str = 2131891788;
    public static final int ifund_ft_open_account_sucess_str1 = 2131891789;
    public static final int ifund_ft_open_account_sucess_str2 = 2131891790;
    public static final int ifund_ft_open_account_tel_content = 2131891791;
    public static final int ifund_ft_open_account_tel_content_tip1 = 2131891792;
    public static final int ifund_ft_open_account_tel_content_tip2 = 2131891793;
    public static final int ifund_ft_open_account_tel_empty_str = 2131891794;
    public static final int ifund_ft_open_account_tel_tip = 2131891795;
    public static final int ifund_ft_open_account_third = 2131891796;
    public static final int ifund_ft_open_account_third_notreceive_checkcode = 2131891797;
    public static final int ifund_ft_open_account_third_notreceive_checkcode_tip = 2131891798;
    public static final int ifund_ft_open_account_tip = 2131891799;
    public static final int ifund_ft_open_account_tip1 = 2131891800;
    public static final int ifund_ft_open_account_tip2 = 2131891801;
    public static final int ifund_ft_open_account_trade_password = 2131891802;
    /**
     * The "unspport" spelling is kept exactly as written across this group of five consecutive
     * entries (2131891803 to 2131891807). Renaming any one of them means every reference to it
     * must change too.
     */
    public static final int ifund_ft_open_account_unspport_success_str = 2131891803;
    public static final int ifund_ft_open_account_unspport_success_tip1 = 2131891804;
    public static final int ifund_ft_open_account_unspport_success_tip2 = 2131891805;
    public static final int ifund_ft_open_account_unspport_success_tip_str = 2131891806;
    public static final int ifund_ft_open_account_unspport_success_tip_str2 = 2131891807;
    public static final int ifund_ft_open_account_yl_telnum = 2131891808;
    public static final int ifund_ft_open_account_yl_telnum_text = 2131891809;
    public static final int ifund_ft_open_account_your_realname = 2131891810;
    public static final int ifund_ft_openaccount_alreadyregister = 2131891811;
    public static final int ifund_ft_openaccount_notover_dialog_cancel = 2131891812;
    public static final int ifund_ft_openaccount_notover_dialog_content = 2131891813;
    public static final int ifund_ft_openaccount_notover_dialog_continue = 2131891814;
    public static final int ifund_ft_openaccount_notover_dialog_title = 2131891815;
    public static final int ifund_ft_openaccount_protocol_str = 2131891816;
    public static final int ifund_ft_openaccount_tip = 2131891817;
    public static final int ifund_ft_openaccount_tip_str = 2131891818;
    public static final int ifund_ft_operation = 2131891819;
    public static final int ifund_ft_orignal_dividend = 2131891820;
    public static final int ifund_ft_out_fund_name = 2131891821;
    public static final int ifund_ft_part = 2131891822;
    public static final int ifund_ft_part_comma = 2131891823;
    /**
     * "passward", "passward_error", "password_enter_error", "password_error" and "pwd" are five
     * separate constants. Their values are consecutive only among the first four, because other
     * names sort between them and "pwd".
     */
    public static final int ifund_ft_passward = 2131891824;
    public static final int ifund_ft_passward_error = 2131891825;
    public static final int ifund_ft_password_enter_error = 2131891826;
    public static final int ifund_ft_password_error = 2131891827;
    public static final int ifund_ft_password_setting = 2131891828;
    public static final int ifund_ft_pause_plan = 2131891829;
    public static final int ifund_ft_pause_str = 2131891830;
    public static final int ifund_ft_payMode = 2131891831;
    public static final int ifund_ft_pay_bank_card = 2131891832;
    public static final int ifund_ft_pay_exception = 2131891833;
    public static final int ifund_ft_pay_no = 2131891834;
    public static final int ifund_ft_pay_ok = 2131891835;
    public static final int ifund_ft_payment_ammount = 2131891836;
    public static final int ifund_ft_payment_status = 2131891837;
    public static final int ifund_ft_phone_check = 2131891838;
    /**
     * The four phone_check carrier entries that follow are consecutive, 2131891839 through
     * 2131891842. The tip entries come after "other", since 't' sorts after 'o'.
     */
    public static final int ifund_ft_phone_check_china_mobile = 2131891839;
    public static final int ifund_ft_phone_check_china_telecom = 2131891840;
    public static final int ifund_ft_phone_check_china_unicom = 2131891841;
    public static final int ifund_ft_phone_check_other = 2131891842;
    public static final int ifund_ft_phone_check_tip1 = 2131891843;
    public static final int ifund_ft_phone_check_tip2 = 2131891844;
    public static final int ifund_ft_phone_check_tip3 = 2131891845;
    public static final int ifund_ft_phone_check_tips = 2131891846;
    public static final int ifund_ft_plan_add = 2131891847;
    public static final int ifund_ft_plancount = 2131891848;
    public static final int ifund_ft_plans = 2131891849;
    public static final int ifund_ft_product_introduce = 2131891850;
    public static final int ifund_ft_product_introduce_title = 2131891851;
    public static final int ifund_ft_put_off = 2131891852;
    public static final int ifund_ft_put_off_no = 2131891853;
    public static final int ifund_ft_put_off_yes = 2131891854;
    public static final int ifund_ft_pwd = 2131891855;
    public static final int ifund_ft_qi = 2131891856;
    public static final int ifund_ft_qrcxjy = 2131891857;
    public static final int ifund_ft_quick_pay = 2131891858;
    public static final int ifund_ft_read_str = 2131891859;
    public static final int ifund_ft_recharge_choose_fund_bank_onclick = 2131891860;
    public static final int ifund_ft_recharge_choose_fund_onclick = 2131891861;
    /**
     * This is the last entry. It sits 323 steps after the first, so its value is 2131891539 + 323
     * = 2131891862. A new name that sorts after it would take 2131891863 if the one-step sequence
     * is kept.
     */
    public static final int ifund_ft_recharge_next_step_onclick = 2131891862;

// Integer constants that identify fund trading string resources.

    /**
     * Values rise by exactly one per constant, in the same sorted order as the names, so each ID
     * is unique within this class. Adding a name in the middle would mean renumbering every later
     * constant to keep the run unbroken and duplicate-free.
     */
    public static final int ifund_ft_recharge_second_confirm_recharge_onclick = 0x7f121697;

    public static final int ifund_ft_recharge_success_text = 0x7f121698;

    public static final int ifund_ft_recharge_third_confirm_onclick = 0x7f121699;

    /**
     * This is a separate ID from ifund_ft_redemtion further down and from
     * ifund_ft_tradeRedemption. The names differ only in spelling or case, so code must use the
     * exact constant it means.
     */
    public static final int ifund_ft_redemption = 0x7f12169a;

    public static final int ifund_ft_redemption_arriveday_fast = 0x7f12169b;

    public static final int ifund_ft_redemption_arriveday_intime = 0x7f12169c;

    public static final int ifund_ft_redemption_at_least = 0x7f12169d;

    public static final int ifund_ft_redemption_back = 0x7f12169e;

    public static final int ifund_ft_redemption_continue = 0x7f12169f;

    public static final int ifund_ft_redemption_date = 0x7f1216a0;

    public static final int ifund_ft_redemption_exceed = 0x7f1216a1;

    public static final int ifund_ft_redemption_exceed2 = 0x7f1216a2;

    public static final int ifund_ft_redemption_exceed3 = 0x7f1216a3;

    public static final int ifund_ft_redemption_exceed4 = 0x7f1216a4;

    public static final int ifund_ft_redemption_exceed5 = 0x7f1216a5;

    public static final int ifund_ft_redemption_input = 0x7f1216a6;

    public static final int ifund_ft_redemption_input_right = 0x7f1216a7;

    public static final int ifund_ft_redemption_lcb_tip = 0x7f1216a8;

    public static final int ifund_ft_redemption_please_vol = 0x7f1216a9;

    public static final int ifund_ft_redemption_super_coin_cannot = 0x7f1216aa;

    public static final int ifund_ft_redemption_syb_cannot = 0x7f1216ab;

    public static final int ifund_ft_redemption_t1_str = 0x7f1216ac;

    public static final int ifund_ft_redemption_title = 0x7f1216ad;

    public static final int ifund_ft_redemption_vol = 0x7f1216ae;

    public static final int ifund_ft_redemption_vol2 = 0x7f1216af;

    /**
     * This spelling differs from ifund_ft_redemption and carries its own value. Renaming it to
     * match would collide with the existing field name and break callers that reference it.
     */
    public static final int ifund_ft_redemtion = 0x7f1216b0;

    public static final int ifund_ft_regain_plan = 0x7f1216b1;

    public static final int ifund_ft_register_account = 0x7f1216b2;

    /**
     * The spellings in this name and the next one ("remeption", "fundtade") are part of the field
     * identifiers. Callers compile against them as written, so correcting them is a rename across
     * every use.
     */
    public static final int ifund_ft_remeption_fundtade_success_message = 0x7f1216b3;

    public static final int ifund_ft_remeption_fundtrade_success = 0x7f1216b4;

    public static final int ifund_ft_ren_buy_explain = 0x7f1216b5;

    public static final int ifund_ft_reply = 0x7f1216b6;

    public static final int ifund_ft_request_error_tip = 0x7f1216b7;

    public static final int ifund_ft_request_time_out_error_tip = 0x7f1216b8;

    public static final int ifund_ft_response_error_tip = 0x7f1216b9;

    public static final int ifund_ft_response_error_tip2 = 0x7f1216ba;

    public static final int ifund_ft_revoke = 0x7f1216bb;

    public static final int ifund_ft_right_parentheses = 0x7f1216bc;

    public static final int ifund_ft_risk_tip = 0x7f1216bd;

    public static final int ifund_ft_send_email_sucess = 0x7f1216be;

    public static final int ifund_ft_set_bonus_method = 0x7f1216bf;

    public static final int ifund_ft_set_gesture_pwd_tip_str = 0x7f1216c0;

    public static final int ifund_ft_setting = 0x7f1216c1;

    public static final int ifund_ft_shouyibao_str = 0x7f1216c2;

    public static final int ifund_ft_single_fund_detail_add = 0x7f1216c3;

    public static final int ifund_ft_single_fund_detail_daily_fund_balance = 0x7f1216c4;

    public static final int ifund_ft_single_fund_detail_daily_income_value = 0x7f1216c5;

    public static final int ifund_ft_single_fund_detail_due_date = 0x7f1216c6;

    public static final int ifund_ft_single_fund_detail_duedate_tip = 0x7f1216c7;

    public static final int ifund_ft_single_fund_detail_duedate_tip1 = 0x7f1216c8;

    public static final int ifund_ft_single_fund_detail_duedate_tip2 = 0x7f1216c9;

    public static final int ifund_ft_single_fund_detail_estimate_data = 0x7f1216ca;

    public static final int ifund_ft_single_fund_detail_estimate_income = 0x7f1216cb;

    public static final int ifund_ft_single_fund_detail_fund_availableshare = 0x7f1216cc;

    public static final int ifund_ft_single_fund_detail_fund_fundvalue = 0x7f1216cd;

    public static final int ifund_ft_single_fund_detail_fund_information = 0x7f1216ce;

    public static final int ifund_ft_single_fund_detail_fund_share = 0x7f1216cf;

    public static final int ifund_ft_single_fund_detail_more_actions = 0x7f1216d0;

    public static final int ifund_ft_single_fund_detail_revenue_settlements = 0x7f1216d1;

    public static final int ifund_ft_single_fund_detail_trade_detail = 0x7f1216d2;

    public static final int ifund_ft_single_fund_detaill_no_available_tip = 0x7f1216d3;

    public static final int ifund_ft_skip_str = 0x7f1216d4;

    public static final int ifund_ft_software_error_tip = 0x7f1216d5;

    public static final int ifund_ft_stop_plan = 0x7f1216d6;

    public static final int ifund_ft_stop_str = 0x7f1216d7;

    /**
     * This entry and the next are distinct IDs, so a plain zero text and a zero-percent text can
     * be chosen independently.
     */
    public static final int ifund_ft_str_zero = 0x7f1216d8;

    public static final int ifund_ft_str_zero_per = 0x7f1216d9;

    public static final int ifund_ft_success_rate_str = 0x7f1216da;

    public static final int ifund_ft_suggestion_str = 0x7f1216db;

    /**
     * Names here mix underscore and camel case (supportShareType, syb_allIncome, tradeBuy).
     * Because Java identifiers are case-sensitive, a lookup must match the case exactly.
     */
    public static final int ifund_ft_supportShareType = 0x7f1216dc;

    public static final int ifund_ft_sy_vol_str = 0x7f1216dd;

    /**
     * ifund_ft_syb_allIncome and ifund_ft_syb_allIncome_zore_str are adjacent but separate IDs.
     * Choosing between them, for example for a zero total, is up to the caller.
     */
    public static final int ifund_ft_syb_allIncome = 0x7f1216de;

    public static final int ifund_ft_syb_allIncome_zore_str = 0x7f1216df;

    public static final int ifund_ft_syb_allincome_detail_no_data_str = 0x7f1216e0;

    public static final int ifund_ft_syb_arrive_date = 0x7f1216e1;

    public static final int ifund_ft_syb_buy_text = 0x7f1216e2;

    public static final int ifund_ft_syb_confirm_recharge = 0x7f1216e3;

    public static final int ifund_ft_syb_confirm_text = 0x7f1216e4;

    public static final int ifund_ft_syb_current_vol = 0x7f1216e5;

    public static final int ifund_ft_syb_current_vol_onclick = 0x7f1216e6;

    public static final int ifund_ft_syb_daylyincome_detail = 0x7f1216e7;

    public static final int ifund_ft_syb_enchasement_avail_value_zero = 0x7f1216e8;

    public static final int ifund_ft_syb_enchasement_fast_greater_value2 = 0x7f1216e9;

    public static final int ifund_ft_syb_enchasement_fast_less_min = 0x7f1216ea;

    public static final int ifund_ft_syb_enchasement_fast_less_min_value2 = 0x7f1216eb;

    public static final int ifund_ft_syb_enchasement_mormal_less_min_value2 = 0x7f1216ec;

    public static final int ifund_ft_syb_enchasement_normal_less_min2 = 0x7f1216ed;

    public static final int ifund_ft_syb_enchasement_success_defalt_tip = 0x7f1216ee;

    public static final int ifund_ft_syb_enchasement_success_tip1 = 0x7f1216ef;

    public static final int ifund_ft_syb_enchasement_success_tip2 = 0x7f1216f0;

    public static final int ifund_ft_syb_enchash_fund_str = 0x7f1216f1;

    public static final int ifund_ft_syb_enchash_help = 0x7f1216f2;

    public static final int ifund_ft_syb_enchash_protocol = 0x7f1216f3;

    public static final int ifund_ft_syb_enchash_unpay_tip = 0x7f1216f4;

    public static final int ifund_ft_syb_enchash_vol = 0x7f1216f5;

    public static final int ifund_ft_syb_enchashment = 0x7f1216f6;

    public static final int ifund_ft_syb_enchashment_confirm = 0x7f1216f7;

    public static final int ifund_ft_syb_enchashment_defalt_str = 0x7f1216f8;

    public static final int ifund_ft_syb_enchashment_input = 0x7f1216f9;

    public static final int ifund_ft_syb_enchashment_input_error = 0x7f1216fa;

    public static final int ifund_ft_syb_enchashment_input_right2 = 0x7f1216fb;

    public static final int ifund_ft_syb_enchashment_input_zero_error = 0x7f1216fc;

    public static final int ifund_ft_syb_enchashment_onclick = 0x7f1216fd;

    public static final int ifund_ft_syb_enchashment_realtime_arrival = 0x7f1216fe;

    public static final int ifund_ft_syb_enchashment_wait_tips = 0x7f1216ff;

    public static final int ifund_ft_syb_fast_arrive = 0x7f121700;

    public static final int ifund_ft_syb_fast_enchasement_success_tip = 0x7f121701;

    public static final int ifund_ft_syb_fastcash = 0x7f121702;

    public static final int ifund_ft_syb_fastcash_protocol = 0x7f121703;

    public static final int ifund_ft_syb_fundincome = 0x7f121704;

    public static final int ifund_ft_syb_help_common_question = 0x7f121705;

    public static final int ifund_ft_syb_help_onclick = 0x7f121706;

    public static final int ifund_ft_syb_help_trade = 0x7f121707;

    public static final int ifund_ft_syb_hqcx_text = 0x7f121708;

    public static final int ifund_ft_syb_input_password = 0x7f121709;

    public static final int ifund_ft_syb_introdicton_str2 = 0x7f12170a;

    public static final int ifund_ft_syb_introdicton_str4 = 0x7f12170b;

    public static final int ifund_ft_syb_introdicton_str6 = 0x7f12170c;

    public static final int ifund_ft_syb_introduce_confirm = 0x7f12170d;

    public static final int ifund_ft_syb_introduce_list_litem_fundincome_str = 0x7f12170e;

    public static final int ifund_ft_syb_introduce_list_litem_yield_str = 0x7f12170f;

    public static final int ifund_ft_syb_introduce_new_yield_str = 0x7f121710;

    public static final int ifund_ft_syb_introduce_str = 0x7f121711;

    public static final int ifund_ft_syb_introduce_text = 0x7f121712;

    public static final int ifund_ft_syb_introduct_my_syb_str = 0x7f121713;

    public static final int ifund_ft_syb_introduction_bank = 0x7f121714;

    public static final int ifund_ft_syb_introduction_next = 0x7f121715;

    public static final int ifund_ft_syb_introduction_qrnhsyl = 0x7f121716;

    public static final int ifund_ft_syb_introduction_str1 = 0x7f121717;

    public static final int ifund_ft_syb_introduction_str3 = 0x7f121718;

    public static final int ifund_ft_syb_introduction_str5 = 0x7f121719;

    public static final int ifund_ft_syb_jgjg = 0x7f12171a;

    public static final int ifund_ft_syb_jgjg_name = 0x7f12171b;

    public static final int ifund_ft_syb_jgyh = 0x7f12171c;

    public static final int ifund_ft_syb_logo_confirm_onclick = 0x7f12171d;

    public static final int ifund_ft_syb_my_syb_str = 0x7f12171e;

    public static final int ifund_ft_syb_no_syb_data = 0x7f12171f;

    public static final int ifund_ft_syb_no_syb_data_tip = 0x7f121720;

    public static final int ifund_ft_syb_normal_arrive = 0x7f121721;

    public static final int ifund_ft_syb_normalcash = 0x7f121722;

    public static final int ifund_ft_syb_now_buy = 0x7f121723;

    public static final int ifund_ft_syb_now_recharge = 0x7f121724;

    public static final int ifund_ft_syb_pay_bank = 0x7f121725;

    public static final int ifund_ft_syb_payment_str = 0x7f121726;

    public static final int ifund_ft_syb_product_introduce_str = 0x7f121727;

    public static final int ifund_ft_syb_qrnhsyl = 0x7f121728;

    public static final int ifund_ft_syb_radereq_dividend_cash = 0x7f121729;

    public static final int ifund_ft_syb_radereq_dividend_cashbonus = 0x7f12172a;

    public static final int ifund_ft_syb_radereq_dividend_reinestment = 0x7f12172b;

    public static final int ifund_ft_syb_radereq_dividend_share = 0x7f12172c;

    public static final int ifund_ft_syb_recharge = 0x7f12172d;

    public static final int ifund_ft_syb_recharge_confirm = 0x7f12172e;

    public static final int ifund_ft_syb_recharge_fund = 0x7f12172f;

    public static final int ifund_ft_syb_recharge_fund_str = 0x7f121730;

    public static final int ifund_ft_syb_recharge_fund_vol = 0x7f121731;

    public static final int ifund_ft_syb_recharge_input = 0x7f121732;

    public static final int ifund_ft_syb_recharge_input_right = 0x7f121733;

    public static final int ifund_ft_syb_recharge_onclick = 0x7f121734;

    public static final int ifund_ft_syb_recharge_success_tip1 = 0x7f121735;

    public static final int ifund_ft_syb_recharge_success_tip2 = 0x7f121736;

    public static final int ifund_ft_syb_recharge_vol = 0x7f121737;

    public static final int ifund_ft_syb_redemption = 0x7f121738;

    public static final int ifund_ft_syb_select_recharge_bank = 0x7f121739;

    public static final int ifund_ft_syb_select_recharge_fund = 0x7f12173a;

    /**
     * ifund_ft_syb_sumTotalVol and ifund_ft_syb_sumtotalvol_detail differ in case as well as
     * suffix. Each has its own value, so they must not be swapped.
     */
    public static final int ifund_ft_syb_sumTotalVol = 0x7f12173b;

    public static final int ifund_ft_syb_sumtotalvol_detail = 0x7f12173c;

    public static final int ifund_ft_syb_text = 0x7f12173d;

    public static final int ifund_ft_syb_total_fund_name = 0x7f12173e;

    public static final int ifund_ft_syb_total_nopay_vol = 0x7f12173f;

    public static final int ifund_ft_syb_totalincome_detail = 0x7f121740;

    public static final int ifund_ft_syb_tradereq_str = 0x7f121741;

    public static final int ifund_ft_syb_tradereq_title_buy = 0x7f121742;

    public static final int ifund_ft_syb_tradereq_title_dividend = 0x7f121743;

    public static final int ifund_ft_syb_tradereq_title_redemption = 0x7f121744;

    public static final int ifund_ft_syb_unavail_vol = 0x7f121745;

    public static final int ifund_ft_syb_usabaleVol = 0x7f121746;

    public static final int ifund_ft_syb_usable_str = 0x7f121747;

    public static final int ifund_ft_syb_usable_vol = 0x7f121748;

    public static final int ifund_ft_syb_yield = 0x7f121749;

    public static final int ifund_ft_telephone = 0x7f12174a;

    public static final int ifund_ft_tip = 0x7f12174b;

    public static final int ifund_ft_tip_bankcard_number_error = 0x7f12174c;

    public static final int ifund_ft_tip_beneficiary_real_name_error = 0x7f12174d;

    public static final int ifund_ft_tip_content_buy = 0x7f12174e;

    public static final int ifund_ft_tip_content_convert = 0x7f12174f;

    public static final int ifund_ft_tip_content_dividend = 0x7f121750;

    public static final int ifund_ft_tip_content_help = 0x7f121751;

    public static final int ifund_ft_tip_content_remeption = 0x7f121752;

    public static final int ifund_ft_tip_email_error = 0x7f121753;

    public static final int ifund_ft_tip_for_bank_check_error = 0x7f121754;

    public static final int ifund_ft_tip_id_number_error = 0x7f121755;

    public static final int ifund_ft_tip_id_number_fifteen_error = 0x7f121756;

    public static final int ifund_ft_tip_mobile_number_error = 0x7f121757;

    public static final int ifund_ft_tip_passward = 0x7f121758;

    public static final int ifund_ft_tip_realname_error = 0x7f121759;

    public static final int ifund_ft_tip_setpasward_error1 = 0x7f12175a;

    public static final int ifund_ft_tip_setpasward_error2 = 0x7f12175b;

    public static final int ifund_ft_to_endDate_vol_str = 0x7f12175c;

    public static final int ifund_ft_top_tip = 0x7f12175d;

    public static final int ifund_ft_total = 0x7f12175e;

    public static final int ifund_ft_total_current_value = 0x7f12175f;

    public static final int ifund_ft_total_current_vaule_text = 0x7f121760;

    public static final int ifund_ft_total_income = 0x7f121761;

    public static final int ifund_ft_total_investment = 0x7f121762;

    public static final int ifund_ft_total_investor_str = 0x7f121763;

    public static final int ifund_ft_total_money_income_str = 0x7f121764;

    public static final int ifund_ft_total_text_str = 0x7f121765;

    public static final int ifund_ft_total_usable_vol = 0x7f121766;

    public static final int ifund_ft_total_value = 0x7f121767;

    public static final int ifund_ft_totalincome = 0x7f121768;

    /**
     * The four trade* constants and ifund_ft_tradeReq sort before the trade_ entries because
     * upper-case letters order before the underscore in this sequence. Keeping that order matters
     * if values are reassigned.
     */
    public static final int ifund_ft_tradeBuy = 0x7f121769;

    public static final int ifund_ft_tradeConvert = 0x7f12176a;

    public static final int ifund_ft_tradeDividend = 0x7f12176b;

    public static final int ifund_ft_tradeRedemption = 0x7f12176c;

    public static final int ifund_ft_tradeReq = 0x7f12176d;

    public static final int ifund_ft_trade_about_desc = 0x7f12176e;

    public static final int ifund_ft_trade_about_email = 0x7f12176f;

    public static final int ifund_ft_trade_about_tel = 0x7f121770;

    public static final int ifund_ft_trade_about_url = 0x7f121771;

    public static final int ifund_ft_trade_buy_fund = 0x7f121772;

    public static final int ifund_ft_trade_buydetail = 0x7f121773;

    public static final int ifund_ft_trade_buydetail_cancel = 0x7f121774;

    public static final int ifund_ft_trade_converdetail_conver_str = 0x7f121775;

    public static final int ifund_ft_trade_convertdetail = 0x7f121776;

    public static final int ifund_ft_trade_detail = 0x7f121777;

    public static final int ifund_ft_trade_detail_cancellation_tip1 = 0x7f121778;

    public static final int ifund_ft_trade_detail_convert_deal_str = 0x7f121779;

    public static final int ifund_ft_trade_detail_convert_enjoy_benefits_str = 0x7f12177a;

    public static final int ifund_ft_trade_detail_convert_fail_tip = 0x7f12177b;

    public static final int ifund_ft_trade_detail_convert_msg_cancel = 0x7f12177c;

    public static final int ifund_ft_trade_detail_convert_success_tip1 = 0x7f12177d;

    public static final int ifund_ft_trade_detail_convert_success_tip2 = 0x7f12177e;

    public static final int ifund_ft_trade_detail_dt_error_notconfirm_tip1 = 0x7f12177f;

    public static final int ifund_ft_trade_detail_dt_error_notconfirm_tip2 = 0x7f121780;

    public static final int ifund_ft_trade_detail_dt_error_notconfirm_tip3 = 0x7f121781;

    public static final int ifund_ft_trade_detail_dt_error_notconfirm_tip4 = 0x7f121782;

    public static final int ifund_ft_trade_detail_dt_pay_notconfirm_tip = 0x7f121783;

    public static final int ifund_ft_trade_detail_dt_pay_wait_notconfirm_tip1 = 0x7f121784;

    public static final int ifund_ft_trade_detail_dt_pay_wait_notconfirm_tip2 = 0x7f121785;

    public static final int ifund_ft_trade_detail_dt_success_tip1 = 0x7f121786;

    public static final int ifund_ft_trade_detail_dt_success_tip2 = 0x7f121787;

    public static final int ifund_ft_trade_detail_enjoy_benefits_str = 0x7f121788;

    public static final int ifund_ft_trade_detail_error_notconfirm_tip1 = 0x7f121789;

    public static final int ifund_ft_trade_detail_error_notconfirm_tip2 = 0x7f12178a;

    public static final int ifund_ft_trade_detail_feedback_tip = 0x7f12178b;

    public static final int ifund_ft_trade_detail_msg_cancel1 = 0x7f12178c;

    public static final int ifund_ft_trade_detail_msg_cancel2 = 0x7f12178d;

    public static final int ifund_ft_trade_detail_msg_cancel3 = 0x7f12178e;

    public static final int ifund_ft_trade_detail_nopay_msg_cancel = 0x7f12178f;

    public static final int ifund_ft_trade_detail_nopay_notconfirm_tip1 = 0x7f121790;

    public static final int ifund_ft_trade_detail_nopay_notconfirm_tip2 = 0x7f121791;

    public static final int ifund_ft_trade_detail_pay_fail_ren_tip = 0x7f121792;

    public static final int ifund_ft_trade_detail_pay_fail_shen_tip = 0x7f121793;

    public static final int ifund_ft_trade_detail_pay_fail_shen_tip2 = 0x7f121794;

    public static final int ifund_ft_trade_detail_pay_success_ren_part_tip2 = 0x7f121795;

    public static final int ifund_ft_trade_detail_pay_success_ren_prat_tip1 = 0x7f121796;

    public static final int ifund_ft_trade_detail_pay_success_ren_tip1 = 0x7f121797;

    public static final int ifund_ft_trade_detail_pay_success_ren_tip2 = 0x7f121798;

    public static final int ifund_ft_trade_detail_pay_success_shen_normal_tip = 0x7f121799;

    public static final int ifund_ft_trade_detail_pay_success_shen_tip1 = 0x7f12179a;

    public static final int ifund_ft_trade_detail_pay_success_shen_tip2 = 0x7f12179b;

    public static final int ifund_ft_trade_detail_redemption_msg_cancel = 0x7f12179c;

    public static final int ifund_ft_trade_detail_redemption_success_tip = 0x7f12179d;

    public static final int ifund_ft_trade_detail_redemption_success_tip1 = 0x7f12179e;

    public static final int ifund_ft_trade_detail_redemption_success_tip2 = 0x7f12179f;

    public static final int ifund_ft_trade_detail_redemption_success_tip3 = 0x7f1217a0;

    public static final int ifund_ft_trade_detail_redeption_money_to_fund = 0x7f1217a1;

    public static final int ifund_ft_trade_detail_redeption_money_to_super = 0x7f1217a2;

    public static final int ifund_ft_trade_detail_shen_cancellation_tip1 = 0x7f1217a3;

    public static final int ifund_ft_trade_detail_shen_cancellation_tip2 = 0x7f1217a4;

    public static final int ifund_ft_trade_detail_shen_cancellation_tip3 = 0x7f1217a5;

    public static final int ifund_ft_trade_detail_single_nav = 0x7f1217a6;

    public static final int ifund_ft_trade_detail_status = 0x7f1217a7;

    public static final int ifund_ft_trade_detail_tip1 = 0x7f1217a8;

    public static final int ifund_ft_trade_detail_tip2 = 0x7f1217a9;

    public static final int ifund_ft_trade_details_topmessage_shouyibao_allpay = 0x7f1217aa;

    public static final int ifund_ft_trade_details_topmessage_shouyibao_nopay = 0x7f1217ab;

    public static final int ifund_ft_trade_details_topmessage_shouyibao_partpay = 0x7f1217ac;

    public static final int ifund_ft_trade_dividend_set = 0x7f1217ad;

    public static final int ifund_ft_trade_dt_confirm = 0x7f1217ae;

    public static final int ifund_ft_trade_dt_nextstep = 0x7f1217af;

    public static final int ifund_ft_trade_dtdetail = 0x7f1217b0;

    public static final int ifund_ft_trade_forget_pwd_str = 0x7f1217b1;

    public static final int ifund_ft_trade_fund_account = 0x7f1217b2;

    public static final int ifund_ft_trade_guide_button_str = 0x7f1217b3;

    public static final int ifund_ft_trade_guide_text_str = 0x7f1217b4;

    public static final int ifund_ft_trade_openaccount_binding = 0x7f1217b5;

    public static final int ifund_ft_trade_openaccount_second_check_bankcard = 0x7f1217b6;

    public static final int ifund_ft_trade_openaccount_second_choose_open_bank = 0x7f1217b7;

    public static final int ifund_ft_trade_openaccount_send_email_sucess = 0x7f1217b8;

    public static final int ifund_ft_trade_openaccount_third_setpass = 0x7f1217b9;

    public static final int ifund_ft_trade_password = 0x7f1217ba;

    public static final int ifund_ft_trade_protocol = 0x7f1217bb;

    public static final int ifund_ft_trade_pwd_error = 0x7f1217bc;

    public static final int ifund_ft_trade_pwd_error2 = 0x7f1217bd;

    public static final int ifund_ft_trade_pwd_waring = 0x7f1217be;

    /**
     * The "exeception" spelling is part of the identifier and has to be used as written.
     */
    public static final int ifund_ft_trade_record_exeception = 0x7f1217bf;

    public static final int ifund_ft_trade_record_inpayment = 0x7f1217c0;

    public static final int ifund_ft_trade_record_wait_establish = 0x7f1217c1;

    public static final int ifund_ft_trade_redeem_confirm = 0x7f1217c2;

    public static final int ifund_ft_trade_redeem_nextstep = 0x7f1217c3;

    public static final int ifund_ft_trade_redemptiondetail = 0x7f1217c4;

    public static final int ifund_ft_trade_report = 0x7f1217c5;

    public static final int ifund_ft_trade_req_bottom_tip_str = 0x7f1217c6;

    public static final int ifund_ft_trade_req_dividend = 0x7f1217c7;

    public static final int ifund_ft_trade_req_dt = 0x7f1217c8;

    /**
     * This is the last constant, so its value is the highest in the class. A new entry that sorts
     * after it would take the next value up.
     */
    public static final int ifund_ft_trade_req_redeem = 0x7f1217c9;

/**
 * String resource IDs for the ifund trading and fund screens.
 */
    /**
     * Each value is a compile-time constant, so Java copies it into any class that reads it when
     * that class is compiled. If a value here changes, every class that uses it must be
     * recompiled, or it will keep the old number. The values must match the resource table built
     * with the app, because a lookup that gets an ID not in that table fails at run time. Each
     * value in this block is one more than the value above it, starting at 2131892170.
     */
    public static final int ifund_ft_trade_req_subscribe = 2131892170;
    public static final int ifund_ft_trade_req_switch = 2131892171;
    public static final int ifund_ft_trade_reset_pwd_resend = 2131892172;
    public static final int ifund_ft_trade_result_fee = 2131892173;
    public static final int ifund_ft_trade_result_free = 2131892174;
    public static final int ifund_ft_trade_result_title_part = 2131892175;
    public static final int ifund_ft_trade_revoke_order_tip_str = 2131892176;
    public static final int ifund_ft_trade_risk_continuebuy_str = 2131892177;
    public static final int ifund_ft_trade_risk_continueconvert_str = 2131892178;
    public static final int ifund_ft_trade_risk_continuedt_str = 2131892179;
    public static final int ifund_ft_trade_shenbuy_changerisk_notassessed = 2131892180;
    public static final int ifund_ft_trade_shenbuy_changerisk_str = 2131892181;
    public static final int ifund_ft_trade_shouyibao_dialog_notsavemoney = 2131892182;
    public static final int ifund_ft_trade_shouyibao_dialog_notshow = 2131892183;
    public static final int ifund_ft_trade_shouyibao_dialog_savemoney = 2131892184;
    public static final int ifund_ft_trade_shouyibao_dialog_showmessage1 = 2131892185;
    public static final int ifund_ft_trade_shouyibao_dialog_showmessage2 = 2131892186;
    public static final int ifund_ft_trade_shouyibao_dialog_showmessage3 = 2131892187;
    public static final int ifund_ft_trade_shouyibao_dialog_showtitle = 2131892188;
    public static final int ifund_ft_trade_success_detail = 2131892189;
    public static final int ifund_ft_trade_switch_confirm = 2131892190;
    public static final int ifund_ft_trade_switch_nextstep = 2131892191;
    public static final int ifund_ft_trade_tip_str = 2131892192;
    public static final int ifund_ft_trade_type = 2131892193;
    public static final int ifund_ft_trade_wait_tips = 2131892194;
    public static final int ifund_ft_trade_warning = 2131892195;
    public static final int ifund_ft_tradedetail_about_charge = 2131892196;
    public static final int ifund_ft_tradedetail_ammount = 2131892197;
    public static final int ifund_ft_tradedetail_applytime = 2131892198;
    public static final int ifund_ft_tradedetail_cancelapply = 2131892199;
    public static final int ifund_ft_tradedetail_charge = 2131892200;
    public static final int ifund_ft_tradedetail_chargee = 2131892201;
    public static final int ifund_ft_tradedetail_convert_info = 2131892202;
    public static final int ifund_ft_tradedetail_discount = 2131892203;
    public static final int ifund_ft_tradedetail_dzsj = 2131892204;
    public static final int ifund_ft_tradedetail_failure_reason = 2131892205;
    public static final int ifund_ft_tradedetail_glyh = 2131892206;
    public static final int ifund_ft_tradedetail_makecancelapply = 2131892207;
    public static final int ifund_ft_tradedetail_nav = 2131892208;
    public static final int ifund_ft_tradedetail_number = 2131892209;
    public static final int ifund_ft_tradedetail_qrfe = 2131892210;
    public static final int ifund_ft_tradedetail_qrje = 2131892211;
    public static final int ifund_ft_tradedetail_qrsj = 2131892212;
    public static final int ifund_ft_tradedetail_redemption_info = 2131892213;
    public static final int ifund_ft_tradedetail_redemption_num = 2131892214;
    public static final int ifund_ft_tradedetail_redemption_verify_num = 2131892215;
    public static final int ifund_ft_tradedetail_ren_accept = 2131892216;
    public static final int ifund_ft_tradedetail_ren_info = 2131892217;
    public static final int ifund_ft_tradedetail_ren_num = 2131892218;
    public static final int ifund_ft_tradedetail_ren_result = 2131892219;
    public static final int ifund_ft_tradedetail_ren_vol = 2131892220;
    public static final int ifund_ft_tradedetail_result = 2131892221;
    public static final int ifund_ft_tradedetail_sharetype = 2131892222;
    public static final int ifund_ft_tradedetail_shen_info = 2131892223;
    public static final int ifund_ft_tradedetail_shen_num = 2131892224;
    public static final int ifund_ft_tradedetail_shen_vol = 2131892225;
    public static final int ifund_ft_tradedetail_status = 2131892226;
    public static final int ifund_ft_tradedetail_time = 2131892227;
    public static final int ifund_ft_tradedetail_vol = 2131892228;
    public static final int ifund_ft_tradedetail_zcfe = 2131892229;
    public static final int ifund_ft_tradedetail_zcje = 2131892230;
    public static final int ifund_ft_tradedetail_zcjj = 2131892231;
    public static final int ifund_ft_tradedetail_zcjz = 2131892232;
    public static final int ifund_ft_tradedetail_zrfe = 2131892233;
    public static final int ifund_ft_tradedetail_zrjj = 2131892234;
    public static final int ifund_ft_tradedetail_zrjz = 2131892235;
    public static final int ifund_ft_tradereq_title_buy = 2131892236;
    public static final int ifund_ft_tradereq_title_buy_cancel = 2131892237;
    public static final int ifund_ft_tradereq_title_convert = 2131892238;
    public static final int ifund_ft_tradereq_title_dividend = 2131892239;
    public static final int ifund_ft_tradereq_title_dt = 2131892240;
    public static final int ifund_ft_tradereq_title_fastcash = 2131892241;
    public static final int ifund_ft_tradereq_title_other = 2131892242;
    public static final int ifund_ft_tradereq_title_redemption = 2131892243;
    public static final int ifund_ft_tradereq_title_renOrShen = 2131892244;
    public static final int ifund_ft_tradereq_title_trading = 2131892245;
    public static final int ifund_ft_transaction_message = 2131892246;
    public static final int ifund_ft_unavail_vol = 2131892247;
    public static final int ifund_ft_unnormal_pay_str = 2131892248;
    public static final int ifund_ft_update = 2131892249;
    public static final int ifund_ft_update_passward_confirm = 2131892250;
    public static final int ifund_ft_update_passward_error = 2131892251;
    public static final int ifund_ft_update_password = 2131892252;
    public static final int ifund_ft_update_password_success = 2131892253;
    public static final int ifund_ft_update_title = 2131892254;
    public static final int ifund_ft_updatepassword_error = 2131892255;
    public static final int ifund_ft_usable_ammount_detail_title = 2131892256;
    public static final int ifund_ft_usable_ammount_detail_title_retain = 2131892257;
    public static final int ifund_ft_usable_ammount_str = 2131892258;
    public static final int ifund_ft_usable_vol_text = 2131892259;
    public static final int ifund_ft_user_password_tip_error1 = 2131892260;
    public static final int ifund_ft_user_password_tip_error2 = 2131892261;
    public static final int ifund_ft_vast_repay = 2131892262;
    public static final int ifund_ft_verification_code = 2131892263;
    public static final int ifund_ft_wait_tips = 2131892264;
    public static final int ifund_ft_website = 2131892265;
    public static final int ifund_ft_weixin_syb_share = 2131892266;
    public static final int ifund_ft_yesterday_income = 2131892267;
    public static final int ifund_ft_yesterday_income_date_str = 2131892268;
    public static final int ifund_ft_yhdz = 2131892269;
    public static final int ifund_ft_yield = 2131892270;
    public static final int ifund_ft_yjqrsj = 2131892271;
    public static final int ifund_ft_yjshsj = 2131892272;
    public static final int ifund_ft_yjwqrsj = 2131892273;
    public static final int ifund_ft_yjzjdz = 2131892274;
    public static final int ifund_ft_yuan = 2131892275;
    public static final int ifund_ft_zero_fen_str = 2131892276;
    public static final int ifund_ft_zero_yuan_str = 2131892277;
    public static final int ifund_ft_zhang = 2131892278;
    public static final int ifund_ft_zxkf_str = 2131892279;
    public static final int ifund_fund_add_bank_card = 2131892280;
    public static final int ifund_fund_add_confirming = 2131892281;
    public static final int ifund_fund_add_myfund_fail = 2131892282;
    public static final int ifund_fund_add_optional_error = 2131892283;
    public static final int ifund_fund_add_other_bank_card = 2131892284;
    public static final int ifund_fund_add_repeat = 2131892285;
    public static final int ifund_fund_advantage = 2131892286;
    public static final int ifund_fund_agree = 2131892287;
    public static final int ifund_fund_all_checked = 2131892288;
    public static final int ifund_fund_assest_allocation = 2131892289;
    public static final int ifund_fund_asset_details_total_money_confirmed = 2131892290;
    public static final int ifund_fund_asset_size = 2131892291;
    public static final int ifund_fund_available = 2131892292;
    public static final int ifund_fund_bank_buy_turn_in_suffix = 2131892293;
    public static final int ifund_fund_basic_evaluation = 2131892294;
    public static final int ifund_fund_buy_again = 2131892295;
    public static final int ifund_fund_buy_apply_product = 2131892296;
    public static final int ifund_fund_buy_arrive_can_select_redpacket = 2131892297;
    public static final int ifund_fund_buy_arrive_can_select_voucher = 2131892298;
    public static final int ifund_fund_buy_arrive_can_use = 2131892299;
    public static final int ifund_fund_buy_confirming = 2131892300;
    public static final int ifund_fund_buy_discount = 2131892301;
    public static final int ifund_fund_buy_fee = 2131892302;
    public static final int ifund_fund_buy_fee_favourable = 2131892303;
    public static final int ifund_fund_buy_input_can_select_redpacket = 2131892304;
    public static final int ifund_fund_buy_input_can_select_voucher = 2131892305;
    public static final int ifund_fund_buy_pitera_can_use = 2131892306;
    public static final int ifund_fund_buy_rate = 2131892307;
    public static final int ifund_fund_buy_redpacket = 2131892308;
    public static final int ifund_fund_buy_redpacket_favourable = 2131892309;
    public static final int ifund_fund_buy_term_of_validity = 2131892310;
    public static final int ifund_fund_buy_voucher_favourable = 2131892311;
    public static final int ifund_fund_cancel = 2131892312;
    public static final int ifund_fund_cancel_turn_in_suffix = 2131892313;
    public static final int ifund_fund_cf_dailog_title = 2131892314;
    public static final int ifund_fund_cf_ing = 2131892315;
    public static final int ifund_fund_cf_ing2 = 2131892316;
    public static final int ifund_fund_change_bank_card = 2131892317;
    public static final int ifund_fund_check_resent = 2131892318;
    public static final int ifund_fund_code = 2131892319;
    public static final int ifund_fund_comment = 2131892320;
    public static final int ifund_fund_community_cannot_fund_page = 2131892321;
    public static final int ifund_fund_community_share = 2131892322;
    public static final int ifund_fund_community_title = 2131892323;
    public static final int ifund_fund_company = 2131892324;
    public static final int ifund_fund_company_iinitiates_redemptions = 2131892325;
    public static final int ifund_fund_company_manager = 2131892326;
    public static final int ifund_fund_company_manager_mc = 2131892327;
    public static final int ifund_fund_company_str = 2131892328;
    public static final int ifund_fund_completed = 2131892329;
    public static final int ifund_fund_contrast = 2131892330;
    public static final int ifund_fund_contrast_bottom_tip = 2131892331;
    public static final int ifund_fund_contrast_center_tip = 2131892332;
    public static final int ifund_fund_contrast_clear = 2131892333;
    public static final int ifund_fund_contrast_guide_tip = 2131892334;
    public static final int ifund_fund_contrast_guide_tip2 = 2131892335;
    public static final int ifund_fund_contrast_history = 2131892336;
    public static final int ifund_fund_contrast_re_select = 2131892337;
    public static final int ifund_fund_convert_error = 2131892338;
    public static final int ifund_fund_course = 2131892339;
    public static final int ifund_fund_daily = 2131892340;
    public static final int ifund_fund_daily_hoding_income = 2131892341;
    public static final int ifund_fund_daily_increase = 2131892342;
    public static final int ifund_fund_daily_profit_date = 2131892343;
    public static final int ifund_fund_daily_the_day_profit_loss = 2131892344;
    public static final int ifund_fund_data_empty = 2131892345;
    public static final int ifund_fund_date = 2131892346;
    public static final int ifund_fund_day_rate = 2131892347;
    public static final int ifund_fund_default_str = 2131892348;
    public static final int ifund_fund_del = 2131892349;
    public static final int ifund_fund_delete = 2131892350;
    public static final int ifund_fund_delete_from_myfund = 2131892351;
    public static final int ifund_fund_detail_more = 2131892352;
    public static final int ifund_fund_detail_more_earn_potential = 2131892353;
    public static final int ifund_fund_detail_more_item_fx = 2131892354;
    public static final int ifund_fund_detail_more_item_jjdb = 2131892355;
    public static final int ifund_fund_detail_more_item_jjql = 2131892356;
    public static final int ifund_fund_detail_more_item_jjyj = 2131892357;
    public static final int ifund_fund_detail_more_profit_tip = 2131892358;
    public static final int ifund_fund_detail_more_tip = 2131892359;
    public static final int ifund_fund_detail_red_packet_limit = 2131892360;
    /**
     * The run of IDs jumps here from 2131892360 to 2131892362, so no constant in this class holds
     * 2131892361. Any entry added between these two names needs its value taken from the resource
     * table, not from counting up by one.
     */
    public static final int ifund_fund_diagnose = 2131892362;
    public static final int ifund_fund_did_not_receive_verification_code = 2131892363;
    public static final int ifund_fund_dignose = 2131892364;
    public static final int ifund_fund_dividend = 2131892365;
    public static final int ifund_fund_drag = 2131892366;
    public static final int ifund_fund_dt = 2131892367;
    public static final int ifund_fund_dt_income = 2131892368;
    public static final int ifund_fund_end = 2131892369;
    public static final int ifund_fund_expiry_date_tip = 2131892370;
    public static final int ifund_fund_fh_dailog_title = 2131892371;
    public static final int ifund_fund_fh_ing = 2131892372;
    public static final int ifund_fund_fh_ing2 = 2131892373;
    public static final int ifund_fund_filter = 2131892374;
    public static final int ifund_fund_finish_risk_evaluation = 2131892375;
    public static final int ifund_fund_five_year = 2131892376;
    public static final int ifund_fund_general_situation = 2131892377;
    public static final int ifund_fund_get = 2131892378;
    public static final int ifund_fund_get_code = 2131892379;
    public static final int ifund_fund_get_money = 2131892380;
    public static final int ifund_fund_get_verification_code = 2131892381;
    public static final int ifund_fund_gz = 2131892382;
    public static final int ifund_fund_heavy_bond = 2131892383;
    public static final int ifund_fund_heavy_stock = 2131892384;
    public static final int ifund_fund_hold_adding = 2131892385;
    public static final int ifund_fund_hold_available_balance = 2131892386;
    public static final int ifund_fund_hold_available_share = 2131892387;
    public static final int ifund_fund_hold_bank_card = 2131892388;
    public static final int ifund_fund_hold_business_confirming = 2131892389;
    public static final int ifund_fund_hold_business_confirming_gzg = 2131892390;
    public static final int ifund_fund_hold_business_confirming_gzg2 = 2131892391;
    public static final int ifund_fund_hold_business_confirming_hzg = 2131892392;
    public static final int ifund_fund_hold_business_confirming_hzg2 = 2131892393;
    public static final int ifund_fund_hold_chart_info = 2131892394;
    public static final int ifund_fund_hold_chart_info_v2 = 2131892395;
    public static final int ifund_fund_hold_convert = 2131892396;
    public static final int ifund_fund_hold_daily_income = 2131892397;
    public static final int ifund_fund_hold_daily_profit_loss = 2131892398;
    public static final int ifund_fund_hold_daily_profit_loss_prompt = 2131892399;
    public static final int ifund_fund_hold_daily_revenue_trend_dividend_meyhod = 2131892400;
    public static final int ifund_fund_hold_daily_revenue_trend_prompt = 2131892401;
    public static final int ifund_fund_hold_daily_revenue_trend_prompt2 = 2131892402;
    public static final int ifund_fund_hold_daily_revenue_trend_prompt2_harf = 2131892403;
    public static final int ifund_fund_hold_data_empty = 2131892404;
    public static final int ifund_fund_hold_data_warning = 2131892405;
    public static final int ifund_fund_hold_day_profit_loss = 2131892406;
    public static final int ifund_fund_hold_declar_redemption = 2131892407;
    public static final int ifund_fund_hold_dingtou = 2131892408;
    public static final int ifund_fund_hold_earnings_dialog_content = 2131892409;
    public static final int ifund_fund_hold_earnings_dialog_content_hb = 2131892410;
    public static final int ifund_fund_hold_earnings_dialog_content_zs = 2131892411;
    public static final int ifund_fund_hold_earnings_dialog_title = 2131892412;
    public static final int ifund_fund_hold_end_date_list_title = 2131892413;
    public static final int ifund_fund_hold_fen = 2131892414;
    public static final int ifund_fund_hold_fh_message_dialog = 2131892415;
    public static final int ifund_fund_hold_financial_period = 2131892416;
    public static final int ifund_fund_hold_hide_recording = 2131892417;
    public static final int ifund_fund_hold_hold_income = 2131892418;
    public static final int ifund_fund_hold_holding_share = 2131892419;
    public static final int ifund_fund_hold_honglizaitou = 2131892420;
    public static final int ifund_fund_hold_include_confirming_money = 2131892421;
    public static final int ifund_fund_hold_income_dailog_normal = 2131892422;
    public static final int ifund_fund_hold_income_dialog_current = 2131892423;
    public static final int ifund_fund_hold_income_rate_dialog_bottom = 2131892424;
    public static final int ifund_fund_hold_income_rate_dialog_top = 2131892425;
    public static final int ifund_fund_hold_item_header_title1 = 2131892426;
    public static final int ifund_fund_hold_item_header_title1_new = 2131892427;
    public static final int ifund_fund_hold_item_header_title2 = 2131892428;
    public static final int ifund_fund_hold_item_header_title3 = 2131892429;
    public static final int ifund_fund_hold_jijinshuhui = 2131892430;
    public static final int ifund_fund_hold_kuaisuquxian = 2131892431;
    public static final int ifund_fund_hold_latest_net_value = 2131892432;
    public static final int ifund_fund_hold_linked_account = 2131892433;
    public static final int ifund_fund_hold_linked_bank = 2131892434;
    public static final int ifund_fund_hold_load_fail = 2131892435;
    public static final int ifund_fund_hold_loading = 2131892436;
    public static final int ifund_fund_hold_maijijinquxian = 2131892437;
    public static final int ifund_fund_hold_million_income = 2131892438;
    public static final int ifund_fund_hold_new_fund_message = 2131892439;
    public static final int ifund_fund_hold_next_open_day = 2131892440;
    public static final int ifund_fund_hold_next_open_day_add = 2131892441;
    public static final int ifund_fund_hold_next_open_day_look_rate = 2131892442;
    public static final int ifund_fund_hold_next_open_day_redeem = 2131892443;
    public static final int ifund_fund_hold_next_open_day_tip = 2131892444;
    public static final int ifund_fund_hold_next_open_day_ysds = 2131892445;
    public static final int ifund_fund_hold_no_confirmed_record = 2131892446;
    public static final int ifund_fund_hold_openday_intro = 2131892447;
    public static final int ifund_fund_hold_period = 2131892448;
    public static final int ifund_fund_hold_period2 = 2131892449;
    public static final int ifund_fund_hold_period_day = 2131892450;
    public static final int ifund_fund_hold_product_details = 2131892451;
    public static final int ifund_fund_hold_profit_loss_dialog = 2131892452;
    public static final int ifund_fund_hold_profit_loss_dialog2 = 2131892453;
    public static final int ifund_fund_hold_profit_loss_empty_text = 2131892454;
    public static final int ifund_fund_hold_redemption = 2131892455;
    public static final int ifund_fund_hold_rengou = 2131892456;
    public static final int ifund_fund_hold_revenue_trend = 2131892457;
    public static final int ifund_fund_hold_seven_rate = 2131892458;
    public static final int ifund_fund_hold_shengou = 2131892459;
    public static final int ifund_fund_hold_shouyibao = 2131892460;
    public static final int ifund_fund_hold_shuhui = 2131892461;
    public static final int ifund_fund_hold_stop_adding = 2131892462;
    public static final int ifund_fund_hold_stop_redemption = 2131892463;
    public static final int ifund_fund_hold_super_coin = 2131892464;
    public static final int ifund_fund_hold_transaction_arrival = 2131892465;
    public static final int ifund_fund_hold_transaction_details = 2131892466;
    public static final int ifund_fund_hold_transaction_in_progress = 2131892467;
    public static final int ifund_fund_hold_unit_cost = 2131892468;
    public static final int ifund_fund_hold_wait_publish = 2131892469;
    public static final int ifund_fund_hold_xianjinfenhong = 2131892470;
    public static final int ifund_fund_hold_yuan = 2131892471;
    public static final int ifund_fund_holidays_tip = 2131892472;
    public static final int ifund_fund_home_bank_tip_str = 2131892473;
    public static final int ifund_fund_id_card_and_face_auth = 2131892474;
    public static final int ifund_fund_in_transaction_confirmation = 2131892475;
    public static final int ifund_fund_income_str = 2131892476;
    public static final int ifund_fund_investor_risktip = 2131892477;
    public static final int ifund_fund_is_not_support_buy_same_fund = 2131892478;
    public static final int ifund_fund_last_day = 2131892479;
    public static final int ifund_fund_left_bracket = 2131892480;
    public static final int ifund_fund_lgt_reply_comment_url = 2131892481;
    public static final int ifund_fund_lgt_send_newpost_url = 2131892482;
    public static final int ifund_fund_limit = 2131892483;
    public static final int ifund_fund_manage = 2131892484;
    public static final int ifund_fund_manager = 2131892485;
    public static final int ifund_fund_manager_rank = 2131892486;
    public static final int ifund_fund_message_warning = 2131892487;
    public static final int ifund_fund_min_price_warning = 2131892488;
    public static final int ifund_fund_min_price_warning1 = 2131892489;
    public static final int ifund_fund_min_price_warning2 = 2131892490;
    public static final int ifund_fund_money_less_than_min = 2131892491;
    public static final int ifund_fund_money_recently = 2131892492;
    public static final int ifund_fund_more = 2131892493;
    public static final int ifund_fund_more_fluency = 2131892494;
    public static final int ifund_fund_move = 2131892495;
    public static final int ifund_fund_my_choice = 2131892496;
    public static final int ifund_fund_myaccount_buy_to_be_confirmed = 2131892497;
    public static final int ifund_fund_myfund_cancel_attention = 2131892498;
    public static final int ifund_fund_myfund_set_first = 2131892499;
    public static final int ifund_fund_myfund_setting = 2131892500;
    public static final int ifund_fund_name = 2131892501;
    public static final int ifund_fund_name_fund_code = 2131892502;
    public static final int ifund_fund_name_new = 2131892503;
    public static final int ifund_fund_name_str = 2131892504;
    /**
     * This is the last and highest ID in this class, 2131892505. Entries are sorted by name, so
     * the ID order follows the alphabetical order of the names.
     */
    public static final int ifund_fund_nearly_nowyear = 2131892505;

// Resource identifier constants for the ifund string resources.
	/**
	 * Each value must equal the ID the resource build assigned to the string of the same name. A
	 * value that differs makes the lookup return another string or fail with a not-found error at
	 * run time, not at compile time.
	 */
	public static final int ifund_fund_net_movement                         =2131892506;
	public static final int ifund_fund_net_vol                              =2131892507;
	public static final int ifund_fund_new_number                           =2131892508;
	public static final int ifund_fund_new_pwd_cannot_empty                 =2131892509;
	public static final int ifund_fund_newest                               =2131892510;
	public static final int ifund_fund_newfund                              =2131892511;
	public static final int ifund_fund_news                                 =2131892512;
	public static final int ifund_fund_next_open_day_dailog_i_know          =2131892513;
	public static final int ifund_fund_next_open_day_time                   =2131892514;
	public static final int ifund_fund_none_add                             =2131892515;
	public static final int ifund_fund_none_add_attention                   =2131892516;
	public static final int ifund_fund_not_agree                            =2131892517;
	public static final int ifund_fund_not_empty                            =2131892518;
	public static final int ifund_fund_notice                               =2131892519;
	public static final int ifund_fund_nowyear_rate                         =2131892520;
	public static final int ifund_fund_nowyear_vol                          =2131892521;
	public static final int ifund_fund_one_year                             =2131892522;
	public static final int ifund_fund_open_rate                            =2131892523;
	public static final int ifund_fund_other_authentication_way             =2131892524;
	public static final int ifund_fund_personal_add_optional                =2131892525;
	public static final int ifund_fund_personal_chart_bjj                   =2131892526;
	public static final int ifund_fund_personal_chart_hqsy                  =2131892527;
	public static final int ifund_fund_personal_chart_hs                    =2131892528;
	public static final int ifund_fund_personal_chart_qnnh                  =2131892529;
	public static final int ifund_fund_personal_chart_wfsy                  =2131892530;
	public static final int ifund_fund_personal_free_sale                   =2131892531;
	public static final int ifund_fund_personal_gmfl                        =2131892532;
	public static final int ifund_fund_personal_mjsj                        =2131892533;
	public static final int ifund_fund_personal_net                         =2131892534;
	public static final int ifund_fund_personal_no_buy                      =2131892535;
	public static final int ifund_fund_personal_no_open_buy                 =2131892536;
	public static final int ifund_fund_personal_qrnh                        =2131892537;
	public static final int ifund_fund_personal_rate                        =2131892538;
	public static final int ifund_fund_personal_rq                          =2131892539;
	public static final int ifund_fund_personal_totalnet                    =2131892540;
	public static final int ifund_fund_personal_type                        =2131892541;
	public static final int ifund_fund_personal_wfsy                        =2131892542;
	public static final int ifund_fund_phase_earning                        =2131892543;
	public static final int ifund_fund_phone_warning                        =2131892544;
	public static final int ifund_fund_plase_read_and_confirm               =2131892545;
	public static final int ifund_fund_please_check_purchase                =2131892546;
	public static final int ifund_fund_plus                                 =2131892547;
	public static final int ifund_fund_predict                              =2131892548;
	public static final int ifund_fund_price_warning                        =2131892549;
	public static final int ifund_fund_price_warning_bottom_tip1            =2131892550;
	public static final int ifund_fund_price_warning_bottom_tip2            =2131892551;
	public static final int ifund_fund_price_warning_bottom_tip3            =2131892552;
	public static final int ifund_fund_price_warning_confirm_del            =2131892553;
	/**
	 * The padding before the equals sign is only alignment. Longer names like this one simply run
	 * past the column, and the value still follows the same run.
	 */
	public static final int ifund_fund_price_warning_confirm_open_tip_less_4_4=2131892554;
	public static final int ifund_fund_price_warning_confirm_tip            =2131892555;
	public static final int ifund_fund_price_warning_del_fail               =2131892556;
	public static final int ifund_fund_price_warning_del_success            =2131892557;
	public static final int ifund_fund_price_warning_jzdd                   =2131892558;
	public static final int ifund_fund_price_warning_jzdd_text              =2131892559;
	public static final int ifund_fund_price_warning_jzzd                   =2131892560;
	public static final int ifund_fund_price_warning_jzzd_text              =2131892561;
	public static final int ifund_fund_price_warning_less_current_jz        =2131892562;
	public static final int ifund_fund_price_warning_more_current_jz        =2131892563;
	public static final int ifund_fund_price_warning_not_open_ts            =2131892564;
	public static final int ifund_fund_price_warning_open_ts                =2131892565;
	public static final int ifund_fund_price_warning_rdfcg                  =2131892566;
	public static final int ifund_fund_price_warning_rdfcg_text             =2131892567;
	public static final int ifund_fund_price_warning_rzfcg                  =2131892568;
	public static final int ifund_fund_price_warning_rzfcg_text             =2131892569;
	public static final int ifund_fund_price_warning_save_fail              =2131892570;
	public static final int ifund_fund_price_warning_save_success           =2131892571;
	public static final int ifund_fund_price_warning_tab_my                 =2131892572;
	public static final int ifund_fund_price_warning_tab_setting            =2131892573;
	public static final int ifund_fund_price_warning_tip1                   =2131892574;
	public static final int ifund_fund_price_warning_tip2                   =2131892575;
	public static final int ifund_fund_price_warning_tip3                   =2131892576;
	public static final int ifund_fund_price_warning_tip4                   =2131892577;
	public static final int ifund_fund_profit                               =2131892578;
	public static final int ifund_fund_publish_date                         =2131892579;
	public static final int ifund_fund_purchase                             =2131892580;
	public static final int ifund_fund_purchase_agreement                   =2131892581;
	public static final int ifund_fund_pwd_is_different                     =2131892582;
	public static final int ifund_fund_qrnhsy                               =2131892583;
	public static final int ifund_fund_rank                                 =2131892584;
	public static final int ifund_fund_rate_update_later_hint               =2131892585;
	public static final int ifund_fund_read_and_agree                       =2131892586;
	public static final int ifund_fund_recently                             =2131892587;
	public static final int ifund_fund_recommend                            =2131892588;
	public static final int ifund_fund_recommend_cz                         =2131892589;
	public static final int ifund_fund_recommend_name                       =2131892590;
	public static final int ifund_fund_recommend_qrnh                       =2131892591;
	public static final int ifund_fund_record                               =2131892592;
	public static final int ifund_fund_redemption                           =2131892593;
	public static final int ifund_fund_redemption_turn_in_suffix            =2131892594;
	public static final int ifund_fund_redemption_warning                   =2131892595;
	public static final int ifund_fund_resent                               =2131892596;
	public static final int ifund_fund_revenue_bank                         =2131892597;
	public static final int ifund_fund_revenue_rank_bbx_dec                 =2131892598;
	public static final int ifund_fund_revenue_rank_commodity_dec           =2131892599;
	public static final int ifund_fund_revenue_rank_dqlc_dec                =2131892600;
	public static final int ifund_fund_revenue_rank_fof_dec                 =2131892601;
	public static final int ifund_fund_revenue_rank_gpx_dec                 =2131892602;
	public static final int ifund_fund_revenue_rank_grade_dec               =2131892603;
	public static final int ifund_fund_revenue_rank_hbx_dec                 =2131892604;
	public static final int ifund_fund_revenue_rank_hhx_dec                 =2131892605;
	public static final int ifund_fund_revenue_rank_qdii_dec                =2131892606;
	public static final int ifund_fund_revenue_rank_zqx_dec                 =2131892607;
	public static final int ifund_fund_revenue_rank_zsx_dec                 =2131892608;
	public static final int ifund_fund_revenue_trend_die_day                =2131892609;
	public static final int ifund_fund_revenue_trend_die_info               =2131892610;
	public static final int ifund_fund_revenue_trend_fe                     =2131892611;
	public static final int ifund_fund_right_bracket                        =2131892612;
	public static final int ifund_fund_sale_qualifications                  =2131892613;
	public static final int ifund_fund_scan_fund_name_hint                  =2131892614;
	public static final int ifund_fund_scan_new_phone_number_hint           =2131892615;
	public static final int ifund_fund_scan_right_num                       =2131892616;
	public static final int ifund_fund_scan_verification_code_hint          =2131892617;
	public static final int ifund_fund_search_clear_history_fund            =2131892618;
	public static final int ifund_fund_search_foot_print                    =2131892619;
	public static final int ifund_fund_search_fund_index                    =2131892620;
	public static final int ifund_fund_search_fund_late_rate                =2131892621;
	public static final int ifund_fund_search_hint                          =2131892622;
	public static final int ifund_fund_search_history_fund                  =2131892623;
	public static final int ifund_fund_search_hot_fund                      =2131892624;
	public static final int ifund_fund_search_hot_search                    =2131892625;
	public static final int ifund_fund_search_late_month_rate               =2131892626;
	public static final int ifund_fund_search_manager_late_month            =2131892627;
	public static final int ifund_fund_search_net_not_available             =2131892628;
	public static final int ifund_fund_search_new_fund                      =2131892629;
	public static final int ifund_fund_search_new_prize                     =2131892630;
	public static final int ifund_fund_search_new_result_stock              =2131892631;
	public static final int ifund_fund_search_none_find                     =2131892632;
	public static final int ifund_fund_search_none_fund                     =2131892633;
	public static final int ifund_fund_search_result_gmjj                   =2131892634;
	public static final int ifund_fund_search_result_lccp                   =2131892635;
	public static final int ifund_fund_search_result_loading                =2131892636;
	public static final int ifund_fund_search_result_stock_and_index        =2131892637;
	public static final int ifund_fund_search_result_stock_end              =2131892638;
	public static final int ifund_fund_search_search_history                =2131892639;
	public static final int ifund_fund_search_theme_end                     =2131892640;
	public static final int ifund_fund_setfirst                             =2131892641;
	public static final int ifund_fund_shouyibao_buy                        =2131892642;
	public static final int ifund_fund_shouyibao_buy_help                   =2131892643;
	public static final int ifund_fund_shouyibao_money_less                 =2131892644;
	public static final int ifund_fund_single_card_needs                    =2131892645;
	public static final int ifund_fund_situation                            =2131892646;
	public static final int ifund_fund_soild_roll_next                      =2131892647;
	public static final int ifund_fund_split                                =2131892648;
	public static final int ifund_fund_split_title                          =2131892649;
	public static final int ifund_fund_stock                                =2131892650;
	public static final int ifund_fund_stop_buy                             =2131892651;
	public static final int ifund_fund_str                                  =2131892652;
	public static final int ifund_fund_strategy                             =2131892653;
	public static final int ifund_fund_subject                              =2131892654;
	public static final int ifund_fund_super_coin_change_product_title      =2131892655;
	public static final int ifund_fund_super_coin_current_fastcash          =2131892656;
	public static final int ifund_fund_super_coin_fastcash_dialog_content   =2131892657;
	/**
	 * This ID is one above the plain dialog content entry, matching the name order. The two
	 * strings are distinct resources even though their names share a prefix.
	 */
	public static final int ifund_fund_super_coin_fastcash_dialog_content_without_uncash=2131892658;
	public static final int ifund_fund_super_coin_fastcash_dialog_title     =2131892659;
	public static final int ifund_fund_super_coin_fastcash_except_time      =2131892660;
	public static final int ifund_fund_super_coin_unfastcash_dialog_content =2131892661;
	public static final int ifund_fund_super_coin_unfastcash_dialog_title   =2131892662;
	public static final int ifund_fund_super_coin_unfastcash_home_page      =2131892663;
	public static final int ifund_fund_three_year                           =2131892664;
	public static final int ifund_fund_top                                  =2131892665;
	public static final int ifund_fund_trade_buy                            =2131892666;
	public static final int ifund_fund_trade_pwd                            =2131892667;
	public static final int ifund_fund_trade_record_name                    =2131892668;
	public static final int ifund_fund_two_year                             =2131892669;
	public static final int ifund_fund_type                                 =2131892670;
	public static final int ifund_fund_type_gpx                             =2131892671;
	public static final int ifund_fund_type_hbx                             =2131892672;
	public static final int ifund_fund_type_hhx                             =2131892673;
	public static final int ifund_fund_type_lx                              =2131892674;
	public static final int ifund_fund_type_zqx                             =2131892675;
	public static final int ifund_fund_tzzn_str                             =2131892676;
	public static final int ifund_fund_update_bank_card_limit               =2131892677;
	public static final int ifund_fund_use_money_fund_to_pay                =2131892678;
	public static final int ifund_fund_value_pull_to_refresh_hint           =2131892679;
	public static final int ifund_fund_verification_code                    =2131892680;
	public static final int ifund_fund_verification_code_checked_filed      =2131892681;
	public static final int ifund_fund_want_buy                             =2131892682;
	public static final int ifund_fund_will_send_message                    =2131892683;
	public static final int ifund_fund_year                                 =2131892684;
	public static final int ifund_fund_yesterday_profit_loss                =2131892685;
	public static final int ifund_future_year_target                        =2131892686;
	public static final int ifund_fx_str                                    =2131892687;
	public static final int ifund_fxmz                                      =2131892688;
	public static final int ifund_gb_first_comment_content                  =2131892689;
	public static final int ifund_gb_first_comment_title                    =2131892690;
	public static final int ifund_gb_first_complete_trade_content_message   =2131892691;
	public static final int ifund_gb_first_complete_trade_title             =2131892692;
	public static final int ifund_gb_first_earning_money_content_text       =2131892693;
	public static final int ifund_gb_first_earning_money_title              =2131892694;
	public static final int ifund_gb_why_much_pay                           =2131892695;
	public static final int ifund_get_coupon_center                         =2131892696;
	public static final int ifund_get_dapan_error                           =2131892697;
	public static final int ifund_get_fast                                  =2131892698;
	public static final int ifund_get_now_time                              =2131892699;
	public static final int ifund_get_welfare                               =2131892700;
	public static final int ifund_give_permission_in_system_setting         =2131892701;
	public static final int ifund_give_up_earing                            =2131892702;
	public static final int ifund_give_up_str                               =2131892703;
	public static final int ifund_go_to_evaluation                          =2131892704;
	public static final int ifund_go_to_fund_rank                           =2131892705;
	public static final int ifund_go_to_update_personal_info                =2131892706;
	public static final int ifund_gold_item                                 =2131892707;
	public static final int ifund_gold_market_count_down_text               =2131892708;
	public static final int ifund_gold_trade_record_detail_redemption_vol   =2131892709;
	public static final int ifund_gold_trade_record_gram                    =2131892710;
	public static final int ifund_gold_tradedetail_buy_label                =2131892711;
	public static final int ifund_gold_tradedetail_redemption_num           =2131892712;
	public static final int ifund_gold_unit_gram                            =2131892713;
	public static final int ifund_gold_zichan_amount                        =2131892714;
	public static final int ifund_gongzi_bubble                             =2131892715;
	public static final int ifund_good_comment_str                          =2131892716;
	public static final int ifund_goto_authentication                       =2131892717;
	public static final int ifund_goto_bank_app_transfer                    =2131892718;
	public static final int ifund_goto_check_immediately                    =2131892719;
	public static final int ifund_goto_improve                              =2131892720;
	public static final int ifund_goto_improve_immediately                  =2131892721;
	public static final int ifund_goto_open_account                         =2131892722;
	public static final int ifund_goto_recharge                             =2131892723;
	public static final int ifund_goto_set_str                              =2131892724;
	public static final int ifund_goto_test_risk                            =2131892725;
	public static final int ifund_goto_update                               =2131892726;
	public static final int ifund_goto_update_immediately                   =2131892727;
	public static final int ifund_goto_upload                               =2131892728;
	public static final int ifund_goto_upload_immediately                   =2131892729;
	public static final int ifund_gs_baseinfo                               =2131892730;
	public static final int ifund_gs_bottom_tradefeeratio                   =2131892731;
	public static final int ifund_gs_buy_record_amount                      =2131892732;
	public static final int ifund_gs_buy_record_no_record                   =2131892733;
	public static final int ifund_gs_buy_record_time                        =2131892734;
	public static final int ifund_gs_buy_record_username                    =2131892735;
	public static final int ifund_gs_buy_str                                =2131892736;
	public static final int ifund_gs_call_phone                             =2131892737;
	public static final int ifund_gs_contract                               =2131892738;
	public static final int ifund_gs_deadline                               =2131892739;
	public static final int ifund_gs_duration                               =2131892740;
	public static final int ifund_gs_fullname                               =2131892741;
	public static final int ifund_gs_fund_name                              =2131892742;
	/**
	 * The spacing on this line differs from its neighbours, but the value still continues the run,
	 * one above the previous entry and one below the next.
	 */
	public static final int ifund_gs_havesold_money                          =2131892743;
	public static final int ifund_gs_havesold_percent                       =2131892744;
	public static final int ifund_gs_high                                   =2131892745;
	public static final int ifund_gs_history_refer                          =2131892746;
	public static final int ifund_gs_know_more_message                      =2131892747;
	public static final int ifund_gs_know_more_message_supercoin            =2131892748;
	public static final int ifund_gs_low                                    =2131892749;
	public static final int ifund_gs_manager                                =2131892750;
	public static final int ifund_gs_middle                                 =2131892751;
	public static final int ifund_gs_minbuy                                 =2131892752;
	public static final int ifund_gs_opendate_enddate                       =2131892753;
	public static final int ifund_gs_openstartday                           =2131892754;
	public static final int ifund_gs_presell_countdown                      =2131892755;
	public static final int ifund_gs_presell_str                            =2131892756;
	public static final int ifund_gs_rate                                   =2131892757;
	public static final int ifund_gs_redeem_note                            =2131892758;
	public static final int ifund_gs_redeem_rate                            =2131892759;
	public static final int ifund_gs_redempte_to_change_hold_tip            =2131892760;
	public static final int ifund_gs_redempte_to_change_hold_tittle         =2131892761;
	public static final int ifund_gs_redempte_to_qb_tip                     =2131892762;
	public static final int ifund_gs_risklevel                              =2131892763;
	public static final int ifund_gs_sell_countdown                         =2131892764;
	public static final int ifund_gs_sell_record                            =2131892765;
	public static final int ifund_gs_sell_str                               =2131892766;
	public static final int ifund_gs_share_content                          =2131892767;
	public static final int ifund_gs_subscribe                              =2131892768;
	public static final int ifund_gs_subscribe_page                         =2131892769;
	public static final int ifund_gs_this_product                           =2131892770;
	public static final int ifund_gs_thswallet_tip                          =2131892771;
	public static final int ifund_gs_timeline_arrivaldate                   =2131892772;
	public static final int ifund_gs_timeline_maturitydate                  =2131892773;
	public static final int ifund_gs_timeline_openstartday                  =2131892774;
	public static final int ifund_gs_timeline_transactioncfmdate            =2131892775;
	public static final int ifund_gs_tip                                    =2131892776;
	public static final int ifund_gs_tradefeeratio                          =2131892777;
	public static final int ifund_gs_traderule                              =2131892778;
	public static final int ifund_gs_traderule_minbuy                       =2131892779;
	public static final int ifund_gs_type                                   =2131892780;
	public static final int ifund_gs_watch_other_fund                       =2131892781;
	public static final int ifund_gs_year_profit_desc                       =2131892782;
	public static final int ifund_gs_zhi_str                                =2131892783;
	public static final int ifund_guide_over_super_coin                     =2131892784;
	public static final int ifund_hangqing_newest_info                      =2131892785;
	public static final int ifund_hangqing_update_time                      =2131892786;
	public static final int ifund_hangqing_update_time_default              =2131892787;
	public static final int ifund_has_no_enough_space                       =2131892788;
	public static final int ifund_has_no_syb                                =2131892789;
	public static final int ifund_has_open                                  =2131892790;
	public static final int ifund_have_all_readed                           =2131892791;
	public static final int ifund_have_no_message                           =2131892792;
	public static final int ifund_haveorder                                 =2131892793;
	public static final int ifund_head_actual_year_profit                   =2131892794;
	public static final int ifund_head_benchmarks_income                    =2131892795;
	public static final int ifund_head_benchmarks_income_number_default     =2131892796;
	public static final int ifund_head_deadline                             =2131892797;
	public static final int ifund_head_deadline_default                     =2131892798;
	public static final int ifund_head_deadline_format                      =2131892799;
	public static final int ifund_head_principal                            =2131892800;
	public static final int ifund_head_principal_number_default             =2131892801;
	public static final int ifund_head_principal_yuan                       =2131892802;
	public static final int ifund_head_reset_day_format                     =2131892803;
	public static final int ifund_head_yesterday_income_default             =2131892804;
	public static final int ifund_hello_blank_fragment                      =2131892805;
	public static final int ifund_help                                      =2131892806;
	public static final int ifund_here_is_fund_asset                        =2131892807;
	public static final int ifund_hgtzz_item_hint_message                   =2131892808;
	public static final int ifund_hi                                        =2131892809;
	public static final int ifund_high_guzhi                                =2131892810;
	public static final int ifund_high_guzhi_describe                       =2131892811;
	public static final int ifund_high_guzhi_fund_describe                  =2131892812;
	public static final int ifund_high_limit_hint                           =2131892813;
	public static final int ifund_high_low_limit_hint                       =2131892814;
	public static final int ifund_high_setting_hint_message                 =2131892815;
	public static final int ifund_high_str                                  =2131892816;
	public static final int ifund_higher_str                                =2131892817;
	public static final int ifund_hint_message                              =2131892818;
	public static final int ifund_history_invest                            =2131892819;
	public static final int ifund_history_invest_empty_tip                  =2131892820;
	public static final int ifund_history_invest_list_head                  =2131892821;
	public static final int ifund_history_invest_to_invest                  =2131892822;
	public static final int ifund_history_invest_total_earnings             =2131892823;
	public static final int ifund_history_invest_total_money                =2131892824;
	public static final int ifund_history_invest_total_tip                  =2131892825;
	public static final int ifund_history_profit_request_fail               =2131892826;
	public static final int ifund_history_total_assets_total_money          =2131892827;
	public static final int ifund_history_year_profit                       =2131892828;
	public static final int ifund_hold                                      =2131892829;
	public static final int ifund_hold_fund_top                             =2131892830;
	public static final int ifund_hold_seven_earnings_probability_str       =2131892831;
	public static final int ifund_holding                                   =2131892832;
	public static final int ifund_home_bottom_about_us                      =2131892833;
	public static final int ifund_home_bottom_smart_service                 =2131892834;
	public static final int ifund_home_hot_topic_title                      =2131892835;
	public static final int ifund_home_page_bottom_text                     =2131892836;
	public static final int ifund_home_page_card_default_content            =2131892837;
	public static final int ifund_home_page_push_default_explain            =2131892838;
	public static final int ifund_home_page_push_default_title              =2131892839;
	public static final int ifund_home_page_recommend_fund_tip              =2131892840;
	public static final int ifund_homepage_news_text                        =2131892841;
	public static final int ifund_homepage_title_licai                      =2131892842;
	public static final int ifund_hot_topic_item_check_opinions             =2131892843;
	public static final int ifund_hotcomment_class                          =2131892844;
	public static final int ifund_hotcomment_personfund                     =2131892845;
	public static final int ifund_hour_ago                                  =2131892846;
	public static final int ifund_hour_before                               =2131892847;
	/**
	 * The numbered entries and their suffix variants sit next to each other in name order, so
	 * numbers 5 and 8 with no suffix entry take only one ID each. The IDs stay consecutive rather
	 * than leaving gaps for absent suffixes.
	 */
	public static final int ifund_how_check_information1                    =2131892848;
	public static final int ifund_how_check_information1_suf                =2131892849;
	public static final int ifund_how_check_information2                    =2131892850;
	public static final int ifund_how_check_information2_suf                =2131892851;
	public static final int ifund_how_check_information3                    =2131892852;
	public static final int ifund_how_check_information3_suf                =2131892853;
	public static final int ifund_how_check_information4                    =2131892854;
	public static final int ifund_how_check_information4_suf                =2131892855;
	public static final int ifund_how_check_information5                    =2131892856;
	public static final int ifund_how_check_information6                    =2131892857;
	public static final int ifund_how_check_information6_suf                =2131892858;
	public static final int ifund_how_check_information7                    =2131892859;
	public static final int ifund_how_check_information7_suf                =2131892860;
	public static final int ifund_how_check_information8                    =2131892861;
	public static final int ifund_how_to_compute                            =2131892862;
	/**
	 * This is the highest value in the file, 2131892863, which is 357 above the first value. The
	 * file therefore holds 358 consecutive IDs with no gaps.
	 */
	public static final int ifund_hq_selected                               =2131892863;

/**
 * Holds int ids for string resources, all with the ifund_ prefix. Names run in ascending
 * character-code order and each value is exactly one more than the value before it, so the table
 * is one unbroken block from 0x7f121a80 to 0x7f121bda. An entry added, removed or renamed out of
 * place shifts every value after it. Keep these numbers in step with the resource table they index
 * rather than editing one by hand.
 */

    /**
     * First entry of the block. No value in this file is below 0x7f121a80.
     */
    public static final int ifund_human_service = 0x7f121a80;

    /**
     * The blank line above does not break the numbering: 0x7f121a80 + 1 = 0x7f121a81. "hummer"
     * sorts after "human" because 'm' comes after 'a' at the fourth letter.
     */
    public static final int ifund_hummer_dev = 0x7f121a81;
    public static final int ifund_hummer_dev_tool_title = 0x7f121a82;
    public static final int ifund_hummer_finance_tab_dev = 0x7f121a83;
    public static final int ifund_hummer_finance_url = 0x7f121a84;
    public static final int ifund_hummer_rank_url = 0x7f121a85;
    public static final int ifund_hx_ssl_certificate_manage = 0x7f121a86;
    public static final int ifund_hx_ssl_certificate_manage_subtitle = 0x7f121a87;
    public static final int ifund_id_already_register = 0x7f121a88;
    public static final int ifund_id_card_and_face = 0x7f121a89;
    public static final int ifund_id_not_register = 0x7f121a8a;
    public static final int ifund_identify_import_guide = 0x7f121a8b;
    public static final int ifund_identity_expire = 0x7f121a8c;
    public static final int ifund_identity_idcard_overtime = 0x7f121a8d;
    public static final int ifund_identity_improve_failed = 0x7f121a8e;
    public static final int ifund_identity_improve_notice = 0x7f121a8f;
    public static final int ifund_identity_reach_date_notice = 0x7f121a90;
    public static final int ifund_identity_upload_notice = 0x7f121a91;

    /**
     * The blank line does not break the numbering: 0x7f121a91 + 1 = 0x7f121a92. "ijijin" follows
     * "identity" because 'j' comes after 'd' at the second letter.
     */
    public static final int ifund_ijijin_app_name = 0x7f121a92;
    public static final int ifund_ijijin_colon = 0x7f121a93;
    public static final int ifund_ijijin_company_provide = 0x7f121a94;
    public static final int ifund_ijijin_experience_new_style = 0x7f121a95;
    public static final int ifund_ijijin_passwd = 0x7f121a96;
    public static final int ifund_ijijin_password = 0x7f121a97;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_pull_label = 0x7f121a98;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_refreshing_label = 0x7f121a99;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_release_label = 0x7f121a9a;
    public static final int ifund_ijijin_pull_to_refresh_pull_label = 0x7f121a9b;
    public static final int ifund_ijijin_pull_to_refresh_refreshing_label = 0x7f121a9c;
    public static final int ifund_ijijin_pull_to_refresh_release_label = 0x7f121a9d;
    public static final int ifund_ijijin_super_coin_str = 0x7f121a9e;
    /**
     * Last entry whose low byte is below 0xa0. The next value, 0x7f121aa0, is this one plus one.
     */
    public static final int ifund_ijijin_your_confirm_vol_redemption_all_please_wait = 0x7f121a9f;

    /**
     * The blank line does not break the numbering: 0x7f121a9f + 1 = 0x7f121aa0.
     */
    public static final int ifund_image_already_save = 0x7f121aa0;
    public static final int ifund_image_compress = 0x7f121aa1;
    public static final int ifund_image_compress_next_hint = 0x7f121aa2;
    public static final int ifund_image_edit = 0x7f121aa3;
    public static final int ifund_imgbtn_clear_data = 0x7f121aa4;
    public static final int ifund_immediate_use = 0x7f121aa5;
    public static final int ifund_immediately_buy_str = 0x7f121aa6;
    public static final int ifund_immediately_turn_in = 0x7f121aa7;
    public static final int ifund_import_failed = 0x7f121aa8;
    public static final int ifund_import_hold_fund = 0x7f121aa9;
    public static final int ifund_import_hold_fund_tips = 0x7f121aaa;
    public static final int ifund_import_optional_fund = 0x7f121aab;
    public static final int ifund_import_success = 0x7f121aac;
    public static final int ifund_in_process_publish = 0x7f121aad;
    public static final int ifund_income_help_left = 0x7f121aae;
    public static final int ifund_income_help_previous = 0x7f121aaf;
    public static final int ifund_income_help_right = 0x7f121ab0;
    public static final int ifund_increase_the_amount = 0x7f121ab1;
    public static final int ifund_industry_average = 0x7f121ab2;
    public static final int ifund_inner_develop = 0x7f121ab3;
    public static final int ifund_input_buy_money = 0x7f121ab4;
    public static final int ifund_input_new_domain = 0x7f121ab5;
    public static final int ifund_input_right_domain = 0x7f121ab6;
    public static final int ifund_input_verification_code = 0x7f121ab7;
    public static final int ifund_intent_bundle_error = 0x7f121ab8;
    /**
     * Two near-identical names, _st and _str, hold separate consecutive ids, 0x7f121ab9 and
     * 0x7f121aba. Referring to one does not reach the other.
     */
    public static final int ifund_interval_st = 0x7f121ab9;
    public static final int ifund_interval_str = 0x7f121aba;
    public static final int ifund_introduce_layout_bottom_info = 0x7f121abb;
    public static final int ifund_invert = 0x7f121abc;
    public static final int ifund_invest_empty_tip = 0x7f121abd;
    public static final int ifund_invest_explaination = 0x7f121abe;
    public static final int ifund_invest_immediately = 0x7f121abf;
    public static final int ifund_invest_immediately_guide = 0x7f121ac0;
    public static final int ifund_invest_immediately_no_cancel = 0x7f121ac1;
    public static final int ifund_invest_protocol = 0x7f121ac2;
    public static final int ifund_invest_redemption_title = 0x7f121ac3;
    public static final int ifund_invest_target = 0x7f121ac4;
    public static final int ifund_invest_today = 0x7f121ac5;
    public static final int ifund_invest_today_question_confirm = 0x7f121ac6;
    public static final int ifund_invest_today_question_desc = 0x7f121ac7;
    public static final int ifund_investment_period = 0x7f121ac8;
    public static final int ifund_investor_right = 0x7f121ac9;
    public static final int ifund_is_collected = 0x7f121aca;
    public static final int ifund_is_job_information_written = 0x7f121acb;
    public static final int ifund_is_living = 0x7f121acc;
    public static final int ifund_is_personal_information_written = 0x7f121acd;
    public static final int ifund_is_redemptioned = 0x7f121ace;
    public static final int ifund_is_tax_information_written = 0x7f121acf;
    public static final int ifund_jiaoyi_tip = 0x7f121ad0;
    public static final int ifund_jing_zhi_gu_suan = 0x7f121ad1;
    public static final int ifund_job_current = 0x7f121ad2;
    public static final int ifund_job_information = 0x7f121ad3;
    public static final int ifund_job_information_request = 0x7f121ad4;
    public static final int ifund_job_name_hint = 0x7f121ad5;
    public static final int ifund_job_name_length_over_limit = 0x7f121ad6;
    public static final int ifund_join_us = 0x7f121ad7;
    public static final int ifund_js_input_upload_fail_info = 0x7f121ad8;
    public static final int ifund_json_request = 0x7f121ad9;
    public static final int ifund_jump_to_dial_error = 0x7f121ada;
    public static final int ifund_jump_to_other_app_dialog_content = 0x7f121adb;
    public static final int ifund_just_now = 0x7f121adc;
    /**
     * Although the name reads like a file path, this is still a string id like the rest. Code that
     * needs the path has to resolve the string through the id.
     */
    public static final int ifund_kaiping_button_arrow_lottie_json_path = 0x7f121add;
    public static final int ifund_kaiping_go_to_detail_button_default = 0x7f121ade;
    public static final int ifund_keep_on_buying = 0x7f121adf;
    public static final int ifund_keyboard_pick_up = 0x7f121ae0;
    public static final int ifund_know_more = 0x7f121ae1;
    public static final int ifund_know_more_fund_detail = 0x7f121ae2;
    public static final int ifund_knows = 0x7f121ae3;
    public static final int ifund_large_amount_of_money_transfer_hint = 0x7f121ae4;
    public static final int ifund_large_transfer_account = 0x7f121ae5;
    public static final int ifund_large_transfer_account_name = 0x7f121ae6;
    public static final int ifund_large_transfer_agreement = 0x7f121ae7;
    public static final int ifund_large_transfer_check_record = 0x7f121ae8;
    public static final int ifund_large_transfer_class = 0x7f121ae9;
    public static final int ifund_large_transfer_exception_tip1 = 0x7f121aea;
    public static final int ifund_large_transfer_exception_tip2 = 0x7f121aeb;
    public static final int ifund_large_transfer_has_open = 0x7f121aec;
    public static final int ifund_large_transfer_timeout_tip = 0x7f121aed;
    public static final int ifund_large_transger_info_to_write = 0x7f121aee;
    public static final int ifund_last_day = 0x7f121aef;
    public static final int ifund_last_month = 0x7f121af0;
    public static final int ifund_last_page = 0x7f121af1;
    public static final int ifund_lcb = 0x7f121af2;
    public static final int ifund_lcb_all = 0x7f121af3;
    /**
     * This spelling is part of the identifier. Callers reference it as written, so a rename has to
     * change every use.
     */
    public static final int ifund_lcb_forteen = 0x7f121af4;
    public static final int ifund_lcb_help_title = 0x7f121af5;
    public static final int ifund_lcb_redemption_canntredemption = 0x7f121af6;
    public static final int ifund_lcb_redemption_canorder = 0x7f121af7;
    public static final int ifund_lcb_redemption_canredemption = 0x7f121af8;
    public static final int ifund_lcb_redemption_haveordered = 0x7f121af9;
    public static final int ifund_lcb_redemption_outoredemption = 0x7f121afa;
    public static final int ifund_lcb_redemption_overtime = 0x7f121afb;
    public static final int ifund_lcb_redemption_processing = 0x7f121afc;
    public static final int ifund_lcb_redemption_queren = 0x7f121afd;
    public static final int ifund_lcb_redemption_redemptionsuccess_text = 0x7f121afe;
    public static final int ifund_lcb_redemption_redemptionword = 0x7f121aff;
    /**
     * The count carries into the next byte here: 0x7f121aff + 1 = 0x7f121b00. Nothing in the
     * ordering changes.
     */
    public static final int ifund_lcb_redemption_tip = 0x7f121b00;
    public static final int ifund_lcb_redemption_tip_text = 0x7f121b01;
    public static final int ifund_lcb_redemption_tip_text2 = 0x7f121b02;
    public static final int ifund_lcb_redemption_title = 0x7f121b03;
    public static final int ifund_lcb_redemption_un_open = 0x7f121b04;
    public static final int ifund_lcb_redemption_waiting = 0x7f121b05;
    public static final int ifund_lcb_redemption_youhaveordered = 0x7f121b06;
    public static final int ifund_lcb_seven = 0x7f121b07;
    public static final int ifund_lcb_sixty = 0x7f121b08;
    public static final int ifund_lcb_thirty = 0x7f121b09;
    public static final int ifund_lcb_twenty_one = 0x7f121b0a;
    public static final int ifund_lcqx_str = 0x7f121b0b;
    public static final int ifund_leave = 0x7f121b0c;
    public static final int ifund_less_than_one_yi_yuan = 0x7f121b0d;
    /**
     * Last entry before a blank line. The next value, 0x7f121b0f, is this one plus one.
     */
    public static final int ifund_letter_a = 0x7f121b0e;

    /**
     * The blank line does not break the numbering. "lgt" follows "letter" because 'g' comes after
     * 'e' at the second letter.
     */
    public static final int ifund_lgt_bind_mobile_dialog_title = 0x7f121b0f;
    public static final int ifund_lgt_hot_post = 0x7f121b10;
    public static final int ifund_lgt_hotpost_url = 0x7f121b11;
    public static final int ifund_lgt_image_sup = 0x7f121b12;
    public static final int ifund_lgt_image_upload = 0x7f121b13;
    public static final int ifund_lgt_load_more_success = 0x7f121b14;
    public static final int ifund_lgt_new_post = 0x7f121b15;
    public static final int ifund_lgt_newpost_url = 0x7f121b16;
    public static final int ifund_lgt_no_more_comment = 0x7f121b17;
    public static final int ifund_lgt_no_more_post = 0x7f121b18;
    public static final int ifund_lgt_no_posts = 0x7f121b19;
    public static final int ifund_lgt_popup_comment = 0x7f121b1a;
    public static final int ifund_lgt_popup_post_hint = 0x7f121b1b;
    public static final int ifund_lgt_post_content_close = 0x7f121b1c;
    public static final int ifund_lgt_post_content_expand = 0x7f121b1d;
    public static final int ifund_lgt_post_request_fail = 0x7f121b1e;
    public static final int ifund_lgt_posts_checking = 0x7f121b1f;
    /**
     * The "poup" spelling in this name and the next is part of the identifier. It sorts after
     * "posts" because 'u' comes after 's' at the third letter.
     */
    public static final int ifund_lgt_poup_nickname_tip = 0x7f121b20;
    public static final int ifund_lgt_poup_nickname_title = 0x7f121b21;

    /**
     * The blank line does not break the numbering: 0x7f121b21 + 1 = 0x7f121b22.
     */
    public static final int ifund_lgt_refresh_fail = 0x7f121b22;
    public static final int ifund_lgt_refresh_no_posts = 0x7f121b23;
    public static final int ifund_lgt_refresh_success = 0x7f121b24;
    /**
     * This entry and the three _url entries after it are string ids, not addresses. Callers have
     * to resolve them to text before use.
     */
    public static final int ifund_lgt_request_comment_base_url = 0x7f121b25;
    public static final int ifund_lgt_request_reply_post_url = 0x7f121b26;
    public static final int ifund_lgt_request_update_nickname_url = 0x7f121b27;
    public static final int ifund_lgt_request_user_info_url = 0x7f121b28;
    public static final int ifund_lgt_send = 0x7f121b29;
    public static final int ifund_lgt_send_comment_fail = 0x7f121b2a;
    public static final int ifund_lgt_send_comment_success = 0x7f121b2b;
    public static final int ifund_lgt_send_new_nick = 0x7f121b2c;
    public static final int ifund_lgt_send_new_nick_exist = 0x7f121b2d;
    public static final int ifund_lgt_send_new_nick_fail = 0x7f121b2e;
    public static final int ifund_lgt_send_new_nick_success = 0x7f121b2f;
    public static final int ifund_lgt_send_new_post = 0x7f121b30;
    public static final int ifund_lgt_send_new_post_fail = 0x7f121b31;
    public static final int ifund_lgt_send_new_post_success = 0x7f121b32;

    /**
     * The blank line does not break the numbering: 0x7f121b32 + 1 = 0x7f121b33. These lib_ entries
     * have separate ids from the ijijin_ pull-to-refresh entries near the top, even though their
     * names end the same way.
     */
    public static final int ifund_lib_account_pull_refresh_copyright_supervisory_bank = 0x7f121b33;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_pull_label = 0x7f121b34;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_refreshing_label = 0x7f121b35;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_release_label = 0x7f121b36;
    public static final int ifund_lib_ijijin_pull_to_refresh_pull_label = 0x7f121b37;
    public static final int ifund_lib_ijijin_pull_to_refresh_refreshing_label = 0x7f121b38;
    public static final int ifund_lib_ijijin_pull_to_refresh_release_label = 0x7f121b39;
    public static final int ifund_lib_loading_text = 0x7f121b3a;
    public static final int ifund_life_status = 0x7f121b3b;
    public static final int ifund_limit_info_error = 0x7f121b3c;
    public static final int ifund_line_breaks = 0x7f121b3d;
    public static final int ifund_live_detect_motion_ready_tip = 0x7f121b3e;
    public static final int ifund_live_detect_tips = 0x7f121b3f;
    public static final int ifund_live_detection = 0x7f121b40;
    public static final int ifund_live_detection_dialog_tip = 0x7f121b41;
    public static final int ifund_live_detection_dialog_title = 0x7f121b42;
    public static final int ifund_live_is_playing = 0x7f121b43;
    public static final int ifund_live_look_counts = 0x7f121b44;

    /**
     * The blank line does not break the numbering: 0x7f121b44 + 1 = 0x7f121b45.
     */
    public static final int ifund_load_net_data_error = 0x7f121b45;
    public static final int ifund_load_rn_resouce_fail = 0x7f121b46;
    public static final int ifund_loading = 0x7f121b47;
    public static final int ifund_loading_avatar = 0x7f121b48;
    public static final int ifund_loading_pdf = 0x7f121b49;
    public static final int ifund_loading_view = 0x7f121b4a;
    public static final int ifund_loading_wait = 0x7f121b4b;
    public static final int ifund_locate_fail = 0x7f121b4c;
    public static final int ifund_lock_screen_unlock = 0x7f121b4d;
    public static final int ifund_login = 0x7f121b4e;
    /**
     * "login2" sorts right after "login" because a shorter prefix comes first, and it gets the
     * next id, 0x7f121b4f.
     */
    public static final int ifund_login2 = 0x7f121b4f;
    public static final int ifund_login_certification_title = 0x7f121b50;
    public static final int ifund_login_device_current = 0x7f121b51;
    public static final int ifund_login_dialog_info_create_account = 0x7f121b52;
    public static final int ifund_login_dialog_info_login = 0x7f121b53;
    public static final int ifund_login_failed = 0x7f121b54;
    public static final int ifund_login_first = 0x7f121b55;
    public static final int ifund_login_huodong = 0x7f121b56;
    public static final int ifund_login_ifund_str = 0x7f121b57;
    public static final int ifund_login_join_aijijin = 0x7f121b58;
    public static final int ifund_login_sync_fund = 0x7f121b59;
    public static final int ifund_login_with_finger_print = 0x7f121b5a;
    public static final int ifund_logout_ths_account = 0x7f121b5b;
    public static final int ifund_look_more = 0x7f121b5c;
    public static final int ifund_look_more_fund = 0x7f121b5d;
    public static final int ifund_look_my_asset = 0x7f121b5e;
    public static final int ifund_look_my_trade_record = 0x7f121b5f;
    public static final int ifund_low_guzhi = 0x7f121b60;
    public static final int ifund_low_guzhi_describe = 0x7f121b61;
    public static final int ifund_low_guzhi_fund_describe = 0x7f121b62;
    public static final int ifund_low_limit_hint = 0x7f121b63;
    public static final int ifund_low_str = 0x7f121b64;
    public static final int ifund_lower_dt_default_max_buy = 0x7f121b65;
    public static final int ifund_lower_dt_max_bank_buy = 0x7f121b66;
    public static final int ifund_lower_dt_max_buy = 0x7f121b67;
    public static final int ifund_lower_dt_min_buy = 0x7f121b68;
    public static final int ifund_lower_invest_max_bank_buy = 0x7f121b69;
    public static final int ifund_lower_invest_min_buy = 0x7f121b6a;
    public static final int ifund_lower_str = 0x7f121b6b;
    public static final int ifund_lower_than_buy_amount = 0x7f121b6c;
    public static final int ifund_lower_than_puchase_amount = 0x7f121b6d;
    public static final int ifund_lowest_invest_money = 0x7f121b6e;
    public static final int ifund_lx_str = 0x7f121b6f;
    public static final int ifund_make_info_right = 0x7f121b70;
    public static final int ifund_make_money_str = 0x7f121b71;
    public static final int ifund_manage_blank_money = 0x7f121b72;
    public static final int ifund_manage_capital_trend_empty = 0x7f121b73;
    public static final int ifund_manage_community = 0x7f121b74;
    public static final int ifund_manage_coupon_discount = 0x7f121b75;
    public static final int ifund_manage_coupon_receive = 0x7f121b76;
    public static final int ifund_manage_coupon_reduction = 0x7f121b77;
    public static final int ifund_manage_coupon_use = 0x7f121b78;
    public static final int ifund_manage_coupon_watch = 0x7f121b79;
    public static final int ifund_manage_experience_fund_buy = 0x7f121b7a;
    public static final int ifund_manage_experience_fund_immediate_experience = 0x7f121b7b;
    public static final int ifund_manage_experience_str = 0x7f121b7c;
    public static final int ifund_manage_follow_fund_add = 0x7f121b7d;
    public static final int ifund_manage_follow_fund_empty = 0x7f121b7e;
    public static final int ifund_manage_follow_fund_heavy = 0x7f121b7f;
    public static final int ifund_manage_follow_fund_holds = 0x7f121b80;
    public static final int ifund_manage_follow_fund_new = 0x7f121b81;
    public static final int ifund_manage_follow_funds = 0x7f121b82;
    public static final int ifund_manage_follow_ratio_max = 0x7f121b83;
    public static final int ifund_manage_follow_stock_rank = 0x7f121b84;
    public static final int ifund_manage_follow_total_ratio = 0x7f121b85;
    public static final int ifund_manage_follow_trend = 0x7f121b86;
    public static final int ifund_manage_fund_number = 0x7f121b87;
    public static final int ifund_manage_fund_position_sign_height = 0x7f121b88;
    public static final int ifund_manage_fund_position_sign_low = 0x7f121b89;
    public static final int ifund_manage_fund_position_sign_middle = 0x7f121b8a;
    public static final int ifund_manage_fund_recommend_drawdown = 0x7f121b8b;
    public static final int ifund_manage_fund_recommend_increase = 0x7f121b8c;
    public static final int ifund_manage_fund_recommend_increase_year = 0x7f121b8d;
    public static final int ifund_manage_fund_recommend_rank = 0x7f121b8e;
    public static final int ifund_manage_fund_str_count = 0x7f121b8f;
    /**
     * The mixed-case names from here on still follow character-code order. "continuityDownDays"
     * comes before "continuityUpDaysBond" because 'D' comes before 'U'.
     */
    public static final int ifund_manage_fundtag_continuityDownDays = 0x7f121b90;
    public static final int ifund_manage_fundtag_continuityUpDaysBond = 0x7f121b91;
    public static final int ifund_manage_fundtag_continuityUpDaysStockAndMutual = 0x7f121b92;
    public static final int ifund_manage_fundtag_default = 0x7f121b93;
    public static final int ifund_manage_fundtag_fundDividend = 0x7f121b94;
    public static final int ifund_manage_fundtag_indexChangeDown = 0x7f121b95;
    public static final int ifund_manage_fundtag_indexChangeUp = 0x7f121b96;
    public static final int ifund_manage_fundtag_managerChange = 0x7f121b97;
    public static final int ifund_manage_fundtag_newHigh = 0x7f121b98;
    public static final int ifund_manage_fundtag_profitChangeMonthDown = 0x7f121b99;
    public static final int ifund_manage_fundtag_profitChangeMonthUp = 0x7f121b9a;
    public static final int ifund_manage_fundtag_profitChangeWeekDown = 0x7f121b9b;
    public static final int ifund_manage_fundtag_profitChangeWeekUp = 0x7f121b9c;
    public static final int ifund_manage_fundtag_topicChangeDown = 0x7f121b9d;
    public static final int ifund_manage_fundtag_topicChangeUp = 0x7f121b9e;
    public static final int ifund_manage_fundtag_valuationChangeDown = 0x7f121b9f;
    public static final int ifund_manage_fundtag_valuationChangeUp = 0x7f121ba0;
    public static final int ifund_manage_fundtag_weekBuyTop = 0x7f121ba1;
    public static final int ifund_manage_fundtag_weekFollowTop = 0x7f121ba2;
    public static final int ifund_manage_fundtag_weekRankTop = 0x7f121ba3;
    public static final int ifund_manage_group_number = 0x7f121ba4;
    public static final int ifund_manage_include_confirm_money = 0x7f121ba5;
    public static final int ifund_manage_insurance_default_main_title = 0x7f121ba6;
    public static final int ifund_manage_insurance_no_product = 0x7f121ba7;
    public static final int ifund_manage_live = 0x7f121ba8;
    public static final int ifund_manage_login_prompt_label = 0x7f121ba9;
    public static final int ifund_manage_login_prompt_label_ths = 0x7f121baa;
    public static final int ifund_manage_login_prompt_str = 0x7f121bab;
    public static final int ifund_manage_login_prompt_str_contrast = 0x7f121bac;
    public static final int ifund_manage_manager_say = 0x7f121bad;
    /**
     * Upper case sorts before lower case here. "market_PB_percent" and "market_PE_percent" come
     * before "market_boom" because 'P' (0x50) is lower than 'b' (0x62). A case-insensitive sort
     * would put them after "market_investor_sentiment" and shift every id after them.
     */
    public static final int ifund_manage_market_PB_percent = 0x7f121bae;
    public static final int ifund_manage_market_PE_percent = 0x7f121baf;
    public static final int ifund_manage_market_boom = 0x7f121bb0;
    public static final int ifund_manage_market_chart_bottom_bottom = 0x7f121bb1;
    public static final int ifund_manage_market_chart_bottom_sign_chance = 0x7f121bb2;
    public static final int ifund_manage_market_chart_bottom_sign_middle = 0x7f121bb3;
    public static final int ifund_manage_market_chart_bottom_sign_risk = 0x7f121bb4;
    public static final int ifund_manage_market_chart_emotional_height_bottom = 0x7f121bb5;
    public static final int ifund_manage_market_chart_emotional_height_sign = 0x7f121bb6;
    public static final int ifund_manage_market_chart_emotional_low_bottom = 0x7f121bb7;
    public static final int ifund_manage_market_chart_emotional_low_sign = 0x7f121bb8;
    public static final int ifund_manage_market_chart_emotional_middle_bottom = 0x7f121bb9;
    public static final int ifund_manage_market_chart_emotional_middle_sign = 0x7f121bba;
    public static final int ifund_manage_market_chart_fund_bottom_high = 0x7f121bbb;
    public static final int ifund_manage_market_chart_fund_bottom_low = 0x7f121bbc;
    public static final int ifund_manage_market_chart_fund_bottom_middle = 0x7f121bbd;
    public static final int ifund_manage_market_chart_hunter_bottom = 0x7f121bbe;
    public static final int ifund_manage_market_chart_industry_bottom = 0x7f121bbf;
    public static final int ifund_manage_market_degree = 0x7f121bc0;
    public static final int ifund_manage_market_detail_fund_hold_hint = 0x7f121bc1;
    public static final int ifund_manage_market_detail_valuation_index = 0x7f121bc2;
    public static final int ifund_manage_market_detail_valuation_index_hint = 0x7f121bc3;
    public static final int ifund_manage_market_fund_down = 0x7f121bc4;
    public static final int ifund_manage_market_fund_hold = 0x7f121bc5;
    public static final int ifund_manage_market_fund_hold_hint = 0x7f121bc6;
    public static final int ifund_manage_market_fund_hold_neutral_zone = 0x7f121bc7;
    public static final int ifund_manage_market_fund_hold_opportunity_zone = 0x7f121bc8;
    public static final int ifund_manage_market_fund_hold_risk_zone = 0x7f121bc9;
    public static final int ifund_manage_market_fund_up = 0x7f121bca;
    public static final int ifund_manage_market_investor_sentiment = 0x7f121bcb;
    public static final int ifund_manage_market_investor_sentiment_greed = 0x7f121bcc;
    public static final int ifund_manage_market_investor_sentiment_hint = 0x7f121bcd;
    public static final int ifund_manage_market_investor_sentiment_neutral = 0x7f121bce;
    public static final int ifund_manage_market_investor_sentiment_panic = 0x7f121bcf;
    public static final int ifund_manage_market_title = 0x7f121bd0;
    public static final int ifund_manage_market_valuation_index = 0x7f121bd1;
    public static final int ifund_manage_market_valuation_index_high = 0x7f121bd2;
    public static final int ifund_manage_market_valuation_index_high_zone = 0x7f121bd3;
    public static final int ifund_manage_market_valuation_index_hint_high = 0x7f121bd4;
    public static final int ifund_manage_market_valuation_index_hint_low = 0x7f121bd5;
    public static final int ifund_manage_market_valuation_index_hint_middle = 0x7f121bd6;
    public static final int ifund_manage_market_valuation_index_low = 0x7f121bd7;
    public static final int ifund_manage_market_valuation_index_low_zone = 0x7f121bd8;
    public static final int ifund_manage_market_valuation_index_middle = 0x7f121bd9;
    /**
     * Last entry of the block. No value in this file is above 0x7f121bda, and 0x7f121bda -
     * 0x7f121a80 = 0x15a, so the block holds 347 consecutive ids.
     */
    public static final int ifund_manage_market_valuation_index_middle_zone = 0x7f121bda;


// Resource IDs of the ifund string resources.

    /**
     * Each value is a compile-time constant, so the compiler copies it into every class that reads
     * it. Changing a number here has no effect on those classes until they are recompiled. Each
     * number has to match the ID of the same-named string in the resource table, or lookups will
     * return the wrong text or fail.
     */
    public final static int ifund_manage_market_valuation_index_total = 2131893211;

    public final static int ifund_manage_number_join_live = 2131893212;

    public final static int ifund_manage_operationCard_more = 2131893213;

    public final static int ifund_manage_property_title = 2131893214;

    public final static int ifund_manage_property_title_for_user = 2131893215;

    public final static int ifund_manage_prudent_finance_sub_title = 2131893216;

    public final static int ifund_manage_prudent_subtitle_endfix = 2131893217;

    public final static int ifund_manage_prudent_subtitle_prefix = 2131893218;

    public final static int ifund_manage_special_list_sub_title = 2131893219;

    public final static int ifund_manage_special_list_title = 2131893220;

    public final static int ifund_manage_today_earning = 2131893221;

    public final static int ifund_manage_update_time = 2131893222;

    public final static int ifund_manage_video = 2131893223;

    public final static int ifund_manage_yesterday_earning = 2131893224;

    public final static int ifund_management_debug_warning = 2131893225;

    public final static int ifund_map_key_error = 2131893226;

    public final static int ifund_market_bottom_info = 2131893227;

    public final static int ifund_market_error = 2131893228;

    /**
     * From here on the modifiers read "static final" instead of "final static". The order of
     * modifiers has no effect in Java, and these constants behave the same as the ones above.
     */
    public static final int ifund_market_fund_hot_investment = 2131893229;

    public static final int ifund_market_fund_rank_show_more = 2131893230;

    public static final int ifund_market_fund_rank_title = 2131893231;

    public static final int ifund_market_fund_up_and_down = 2131893232;

    public static final int ifund_market_my_fund_hint_str = 2131893233;

    public static final int ifund_market_series_residue = 2131893234;

    public static final int ifund_market_str = 2131893235;

    public static final int ifund_max_amount_fast_redemption_str = 2131893236;

    public static final int ifund_max_length_toast_test = 2131893237;

    public static final int ifund_max_redemption = 2131893238;

    public static final int ifund_max_value = 2131893239;

    public static final int ifund_merge_account_optional_data_title = 2131893240;

    public static final int ifund_merge_optional_data_button_accept = 2131893241;

    public static final int ifund_merge_optional_data_button_reject = 2131893242;

    public static final int ifund_merge_optional_data_detail_explanation = 2131893243;

    public static final int ifund_merge_optional_data_user_name = 2131893244;

    public static final int ifund_message_center_allreade_message = 2131893245;

    public static final int ifund_message_center_bottom_tip = 2131893246;

    public static final int ifund_message_center_empty_tip = 2131893247;

    public static final int ifund_message_center_login = 2131893248;

    public static final int ifund_message_center_login_title = 2131893249;

    public static final int ifund_message_center_nologin_title = 2131893250;

    public static final int ifund_message_center_one_key_read_guide = 2131893251;

    public static final int ifund_message_center_welcome_content = 2131893252;

    public static final int ifund_message_center_welcome_nickname = 2131893253;

    public static final int ifund_message_error = 2131893254;

    public static final int ifund_mid_fund = 2131893255;

    public static final int ifund_middle_str = 2131893256;

    public static final int ifund_min_account_balance_warning = 2131893257;

    public static final int ifund_min_before = 2131893258;

    public static final int ifund_min_convert_money_hint = 2131893259;

    public static final int ifund_min_dt_money = 2131893260;

    public static final int ifund_min_fee_integer_up = 2131893261;

    public static final int ifund_min_fee_qi = 2131893262;

    public static final int ifund_min_warning = 2131893263;

    public static final int ifund_mind_time_of_transfer = 2131893264;

    public static final int ifund_minimum_invest = 2131893265;

    public static final int ifund_minute_ago = 2131893266;

    public static final int ifund_mjgm = 2131893267;

    /**
     * This ID and the ones for ifund_modify_at_once and ifund_modify_information are separate
     * resources. Pick the constant by its exact name, not by the shared prefix.
     */
    public static final int ifund_modify = 2131893268;

    public static final int ifund_modify_at_once = 2131893269;

    public static final int ifund_modify_information = 2131893270;

    public static final int ifund_module_community_subtitle = 2131893271;

    public static final int ifund_module_title_community = 2131893272;

    public static final int ifund_money_back_str = 2131893273;

    public static final int ifund_money_filter = 2131893274;

    public static final int ifund_money_fund = 2131893275;

    public static final int ifund_money_not_enough = 2131893276;

    public static final int ifund_money_not_have = 2131893277;

    public static final int ifund_money_suffix = 2131893278;

    public static final int ifund_money_to_bank_card = 2131893279;

    public static final int ifund_money_to_fund = 2131893280;

    public static final int ifund_money_unit = 2131893281;

    public static final int ifund_moneyfund_detail_more_click = 2131893282;

    public static final int ifund_moneyfund_what_onitemclick = 2131893283;

    public static final int ifund_month = 2131893284;

    public static final int ifund_month_increase = 2131893285;

    public static final int ifund_month_rate = 2131893286;

    public static final int ifund_month_zhangfu = 2131893287;

    public static final int ifund_more = 2131893288;

    public static final int ifund_more_activity_join = 2131893289;

    public static final int ifund_more_app_record_number_content_str = 2131893290;

    public static final int ifund_more_app_record_number_title_str = 2131893291;

    public static final int ifund_more_app_record_title = 2131893292;

    public static final int ifund_more_comment_str = 2131893293;

    public static final int ifund_more_common_problem_str = 2131893294;

    public static final int ifund_more_contact_hotline_str = 2131893295;

    public static final int ifund_more_contact_online_str = 2131893296;

    public static final int ifund_more_financial_content = 2131893297;

    public static final int ifund_more_fund = 2131893298;

    public static final int ifund_more_funds_turin_out_limit_hint = 2131893299;

    public static final int ifund_more_funds_turn_out_hint = 2131893300;

    public static final int ifund_more_gotobrowser_str = 2131893301;

    public static final int ifund_more_has_feedback_str = 2131893302;

    public static final int ifund_more_jijin_class_str = 2131893303;

    public static final int ifund_more_know_about_ijijin_str = 2131893304;

    public static final int ifund_more_know_more_ijijin_str = 2131893305;

    public static final int ifund_more_logo_str = 2131893306;

    public static final int ifund_more_new_tip_str = 2131893307;

    public static final int ifund_more_newversion_update_str = 2131893308;

    public static final int ifund_more_onclick = 2131893309;

    public static final int ifund_more_privacy_str = 2131893310;

    public static final int ifund_more_recommend_setting = 2131893311;

    public static final int ifund_more_relevance_jump_switch = 2131893312;

    public static final int ifund_more_report_str = 2131893313;

    public static final int ifund_more_user_service_agreement_str = 2131893314;

    public static final int ifund_morethan_twelve_month = 2131893315;

    public static final int ifund_mosaic_str = 2131893316;

    public static final int ifund_most_group_can_create_hint_new = 2131893317;

    public static final int ifund_move_fund_fail = 2131893318;

    public static final int ifund_move_group_fail = 2131893319;

    public static final int ifund_move_group_success = 2131893320;

    public static final int ifund_move_success = 2131893321;

    public static final int ifund_muaccount_welcome_username = 2131893322;

    public static final int ifund_muaccount_welcome_username_default = 2131893323;

    public static final int ifund_muaccount_welcome_username_default_nihao = 2131893324;

    public static final int ifund_must_input_legal = 2131893325;

    public static final int ifund_my_account_detail_associated_states = 2131893326;

    public static final int ifund_my_account_detail_associated_states_already_bind = 2131893327;

    public static final int ifund_my_account_detail_associated_states_to_bind = 2131893328;

    public static final int ifund_my_account_setting_hint = 2131893329;

    public static final int ifund_my_bank = 2131893330;

    public static final int ifund_my_dt = 2131893331;

    public static final int ifund_my_dt_plan = 2131893332;

    public static final int ifund_my_finance_tag = 2131893333;

    public static final int ifund_my_fund_add_icon_str = 2131893334;

    public static final int ifund_my_fund_bottom_hint_str = 2131893335;

    public static final int ifund_my_fund_chuangye_title_text = 2131893336;

    public static final int ifund_my_fund_dapan_bad = 2131893337;

    public static final int ifund_my_fund_dapan_cost_performance_percent = 2131893338;

    public static final int ifund_my_fund_dapan_environment = 2131893339;

    public static final int ifund_my_fund_dapan_environment_bad = 2131893340;

    public static final int ifund_my_fund_dapan_environment_good = 2131893341;

    public static final int ifund_my_fund_dapan_environment_normal = 2131893342;

    public static final int ifund_my_fund_dapan_good = 2131893343;

    public static final int ifund_my_fund_dapan_normal = 2131893344;

    public static final int ifund_my_fund_dapan_title_text = 2131893345;

    public static final int ifund_my_fund_item_item_gszf_text = 2131893346;

    public static final int ifund_my_fund_item_item_hyear_text = 2131893347;

    public static final int ifund_my_fund_item_item_jzgs_text = 2131893348;

    public static final int ifund_my_fund_item_item_month_text = 2131893349;

    public static final int ifund_my_fund_item_item_tmonth_text = 2131893350;

    public static final int ifund_my_fund_item_item_tyear_text = 2131893351;

    public static final int ifund_my_fund_item_item_week_text = 2131893352;

    public static final int ifund_my_fund_item_item_year_text = 2131893353;

    public static final int ifund_my_fund_manage = 2131893354;

    public static final int ifund_my_fund_price_warning_no_warning = 2131893355;

    public static final int ifund_my_fund_recommend = 2131893356;

    public static final int ifund_my_fund_recommend_str1 = 2131893357;

    public static final int ifund_my_fund_recommend_str2 = 2131893358;

    public static final int ifund_my_fund_recommend_tip = 2131893359;

    public static final int ifund_my_fund_shangzheng_title_text = 2131893360;

    public static final int ifund_my_fund_shenzheng_title_text = 2131893361;

    public static final int ifund_my_fund_synchronized_fund_without_login = 2131893362;

    public static final int ifund_my_location = 2131893363;

    public static final int ifund_my_location_address = 2131893364;

    public static final int ifund_my_tzfg_cs = 2131893365;

    public static final int ifund_myaccount_account_info_text = 2131893366;

    public static final int ifund_myaccount_date_earnings = 2131893367;

    public static final int ifund_myaccount_first_earnings_update_tip = 2131893368;

    public static final int ifund_myaccount_hide_text = 2131893369;

    public static final int ifund_myaccount_hold_earnings = 2131893370;

    public static final int ifund_myaccount_open_gesture_dialog_content = 2131893371;

    public static final int ifund_myaccount_open_gesture_dialog_title = 2131893372;

    public static final int ifund_myaccount_sdk_account_text = 2131893373;

    public static final int ifund_myaccount_to_be_confirm_money = 2131893374;

    public static final int ifund_myaccount_tupe_default_coprright_clzh = 2131893375;

    public static final int ifund_myaccount_tupe_default_coprright_coin = 2131893376;

    public static final int ifund_myaccount_tupe_default_coprright_dq = 2131893377;

    public static final int ifund_myaccount_tupe_default_coprright_fund = 2131893378;

    public static final int ifund_myaccount_tupe_default_coprright_hq = 2131893379;

    public static final int ifund_myaccount_tupe_name_CLZH = 2131893380;

    public static final int ifund_myaccount_tupe_name_DQ = 2131893381;

    public static final int ifund_myaccount_tupe_name_HQ = 2131893382;

    public static final int ifund_myaccount_tupe_name_fund = 2131893383;

    public static final int ifund_myfund_clouds_sync_fail_tip = 2131893384;

    public static final int ifund_myfund_clouds_sync_has_opened = 2131893385;

    public static final int ifund_myfund_clouds_sync_jijin_opending = 2131893386;

    public static final int ifund_myfund_clouds_sync_opending = 2131893387;

    public static final int ifund_myfund_hasopened_clouds_sync = 2131893388;

    public static final int ifund_myfund_login_to_open_cloud = 2131893389;

    public static final int ifund_myfund_open_clouds_afterlogin = 2131893390;

    public static final int ifund_myfund_opened_clouds_sync = 2131893391;

    public static final int ifund_myfund_search_onclick = 2131893392;

    public static final int ifund_myfund_setting_onclick = 2131893393;

    public static final int ifund_myfund_setting_syncing = 2131893394;

    public static final int ifund_myfund_syph_onclick = 2131893395;

    public static final int ifund_name = 2131893396;

    public static final int ifund_name_and_code = 2131893397;

    public static final int ifund_name_verified = 2131893398;

    public static final int ifund_necessary_sign = 2131893399;

    public static final int ifund_needSdcard = 2131893400;

    public static final int ifund_need_camera_permission = 2131893401;

    public static final int ifund_need_permission_denied = 2131893402;

    public static final int ifund_need_read_write_external_storage = 2131893403;

    public static final int ifund_need_web_open_pay = 2131893404;

    public static final int ifund_negative = 2131893405;

    public static final int ifund_net_connected = 2131893406;

    public static final int ifund_net_error = 2131893407;

    public static final int ifund_net_error_income = 2131893408;

    public static final int ifund_net_error_repeat = 2131893409;

    public static final int ifund_net_error_tip = 2131893410;

    public static final int ifund_net_wait_tips = 2131893411;

    public static final int ifund_network_break = 2131893412;

    public static final int ifund_network_connect_fail = 2131893413;

    public static final int ifund_network_disable = 2131893414;

    public static final int ifund_network_disconnedted = 2131893415;

    public static final int ifund_network_inavailable = 2131893416;

    public static final int ifund_network_inavailable_tips = 2131893417;

    public static final int ifund_network_not_connect = 2131893418;

    public static final int ifund_network_not_well = 2131893419;

    public static final int ifund_network_renew = 2131893420;

    public static final int ifund_new = 2131893421;

    public static final int ifund_new_fund_bottom_feed_back = 2131893422;

    public static final int ifund_new_fund_enddate_str = 2131893423;

    public static final int ifund_new_fund_forecast_str = 2131893424;

    public static final int ifund_new_fund_minbuy_str = 2131893425;

    public static final int ifund_new_fund_nosale_forecast_str = 2131893426;

    public static final int ifund_new_fund_onsale_str = 2131893427;

    public static final int ifund_new_fund_startdate_str = 2131893428;

    public static final int ifund_new_home_bottom_setting_more = 2131893429;

    public static final int ifund_new_invest_plan = 2131893430;

    public static final int ifund_new_page_no_data = 2131893431;

    /**
     * The numbering is not contiguous here. After this value, 2131893433 is skipped before
     * ifund_newfund_nofund_tip, and 2131893435 is skipped before ifund_newfund_search_onclick.
     * Code must not derive one ID from another by adding an offset. For example, 2131893432 + 1
     * belongs to no constant in this class.
     */
    public static final int ifund_new_pension_invest_plan = 2131893432;

    public static final int ifund_newfund_nofund_tip = 2131893434;

    public static final int ifund_newfund_search_onclick = 2131893436;

    public static final int ifund_newly_add_fund_contrast = 2131893437;

    public static final int ifund_news_content = 2131893438;

    public static final int ifund_news_defalut_parar = 2131893439;

    public static final int ifund_news_page_index = 2131893440;

    public static final int ifund_news_title = 2131893441;

    public static final int ifund_news_title_default_var = 2131893442;

    public static final int ifund_newsfund_yyw_cancel_btn = 2131893443;

    public static final int ifund_next_open_day = 2131893444;

    /**
     * The trailing 2 makes this a separate resource from ifund_next_open_day, with its own ID one
     * higher. The two are not interchangeable.
     */
    public static final int ifund_next_open_day2 = 2131893445;

    public static final int ifund_next_pay_time_str = 2131893446;

    public static final int ifund_next_purchase_open_day = 2131893447;

    public static final int ifund_next_redemption_day = 2131893448;

    public static final int ifund_next_redemption_open_day = 2131893449;

    public static final int ifund_next_step = 2131893450;

    public static final int ifund_next_withhold = 2131893451;

    public static final int ifund_next_withhold_no_remind = 2131893452;

    public static final int ifund_nick_empty = 2131893453;

    public static final int ifund_nick_hint = 2131893454;

    /**
     * This is a separate resource from ifund_nick_hint, with its own ID.
     */
    public static final int ifund_nick_hint2 = 2131893455;

    public static final int ifund_nick_inlegal = 2131893456;

    public static final int ifund_nick_name_already = 2131893457;

    public static final int ifund_nick_updata_fail = 2131893458;

    public static final int ifund_nick_updata_success = 2131893459;

    public static final int ifund_nickname = 2131893460;

    public static final int ifund_nickname_updata = 2131893461;

    public static final int ifund_nihao = 2131893462;

    public static final int ifund_nine_clock = 2131893463;

    public static final int ifund_no = 2131893464;

    public static final int ifund_no_account = 2131893465;

    public static final int ifund_no_bind = 2131893466;

    public static final int ifund_no_data = 2131893467;

    public static final int ifund_no_fund_report = 2131893468;

    public static final int ifund_no_investment_style = 2131893469;

    public static final int ifund_no_limit = 2131893470;

    public static final int ifund_no_limit_for_pay = 2131893471;

    public static final int ifund_no_login_flcd = 2131893472;

    public static final int ifund_no_login_sdck = 2131893473;

    public static final int ifund_no_login_yhbz = 2131893474;

    public static final int ifund_no_money = 2131893475;

    public static final int ifund_no_more_data = 2131893476;

    public static final int ifund_no_new_update_version = 2131893477;

    public static final int ifund_no_product = 2131893478;

    public static final int ifund_no_support_wallet = 2131893479;

    /**
     * ifund_nolimit and ifund_no_limit differ only by an underscore, but they are two distinct IDs
     * (2131893480 and 2131893470). The name must be spelled exactly as it is declared.
     */
    public static final int ifund_nolimit = 2131893480;

    public static final int ifund_non_support_bank_buy = 2131893481;

    public static final int ifund_non_warehouse = 2131893482;

    public static final int ifund_normal_alternation = 2131893483;

    public static final int ifund_normal_dt = 2131893484;

    public static final int ifund_normal_guzhi = 2131893485;

    public static final int ifund_normal_guzhi_describe = 2131893486;

    public static final int ifund_normal_guzhi_fund_describe = 2131893487;

    public static final int ifund_normal_rate = 2131893488;

    public static final int ifund_normal_redemption_hint_str = 2131893489;

    public static final int ifund_normal_redemption_str = 2131893490;

    public static final int ifund_normal_str = 2131893491;

    public static final int ifund_normal_to_account = 2131893492;

    public static final int ifund_not_assessed_default = 2131893493;

    public static final int ifund_not_avail_history = 2131893494;

    public static final int ifund_not_avail_optional_fund = 2131893495;

    public static final int ifund_not_available = 2131893496;

    public static final int ifund_not_band_card = 2131893497;

    public static final int ifund_not_install_tip = 2131893498;

    public static final int ifund_not_know_how_to_earn_money = 2131893499;

    public static final int ifund_not_open_net_pay = 2131893500;

    public static final int ifund_not_open_this_function = 2131893501;

    public static final int ifund_not_support_warning = 2131893502;

    public static final int ifund_not_tarde_record = 2131893503;

    public static final int ifund_not_tip = 2131893504;

    public static final int ifund_notice_of_beneficiary = 2131893505;

    public static final int ifund_notice_when_exit_app = 2131893506;

    public static final int ifund_now_day_HM = 2131893507;

    public static final int ifund_now_day_arrived = 2131893508;

    public static final int ifund_nowyear_str = 2131893509;

    public static final int ifund_null_of_city_list = 2131893510;

    public static final int ifund_num_str = 2131893511;

    public static final int ifund_number_discount = 2131893512;

    public static final int ifund_number_money = 2131893513;

    public static final int ifund_number_part = 2131893514;

    public static final int ifund_ocr_bank_front_hint = 2131893515;

    public static final int ifund_ocr_id_card_back_hint = 2131893516;

    public static final int ifund_ocr_id_card_front_hint = 2131893517;

    public static final int ifund_ocr_preview = 2131893518;

    public static final int ifund_ocr_select_photo = 2131893519;

    public static final int ifund_ok = 2131893520;

    /**
     * ifund_ok and ifund_ok_str are distinct resources whose IDs differ by one. Referencing the
     * wrong one picks up the other string without any error.
     */
    public static final int ifund_ok_str = 2131893521;

    public static final int ifund_one_key_add_optional = 2131893522;

    public static final int ifund_one_key_formal = 2131893523;

    public static final int ifund_one_key_login_closed_msg = 2131893524;

    public static final int ifund_one_key_login_opened_msg = 2131893525;

    public static final int ifund_one_key_test = 2131893526;

    public static final int ifund_one_year_yeild = 2131893527;

    public static final int ifund_one_year_yeild_date = 2131893528;

    public static final int ifund_open = 2131893529;

    public static final int ifund_open_account = 2131893530;

    public static final int ifund_open_account_age_limit_max = 2131893531;

    public static final int ifund_open_account_age_limit_min = 2131893532;

    public static final int ifund_open_account_bank = 2131893533;

    public static final int ifund_open_account_bind_bank = 2131893534;

    public static final int ifund_open_account_detail_address_limitation = 2131893535;

    public static final int ifund_open_account_detail_address_limitation_more_than_five = 2131893536;

    public static final int ifund_open_account_fourth_step_add_bank_card = 2131893537;

    public static final int ifund_open_account_fourth_step_detail_address_least = 2131893538;

    public static final int ifund_open_account_fourth_step_fill_in_address_to_finish = 2131893539;

    public static final int ifund_open_account_fourth_step_request_message_null = 2131893540;

    public static final int ifund_open_account_fourth_step_require_detail_address_hint = 2131893541;

    public static final int ifund_open_account_fourth_step_require_detail_address_prefix = 2131893542;

    public static final int ifund_open_account_fourth_step_require_fill_in_address = 2131893543;

    public static final int ifund_open_account_fourth_step_require_select_address_hint = 2131893544;

    public static final int ifund_open_account_fourth_step_require_select_address_prefix = 2131893545;

    public static final int ifund_open_account_fourth_step_safe_hint = 2131893546;

    public static final int ifund_open_account_fourth_step_skip = 2131893547;

    public static final int ifund_open_account_fourth_step_tax_address = 2131893548;

    public static final int ifund_open_account_fourth_step_tax_btm_explain = 2131893549;

    public static final int ifund_open_account_fourth_step_tax_fill_in_address_to_finish = 2131893550;

    public static final int ifund_open_account_fourth_step_tax_jmsf = 2131893551;

    public static final int ifund_open_account_fourth_step_tax_jmsf_sorry_detail = 2131893552;

    /**
     * The _1, _2 and _3 suffixes name three separate resources with consecutive IDs. Code that
     * walks them by index has to keep the range at 1 to 3, because no _4 is declared.
     */
    public static final int ifund_open_account_fourth_step_tax_jmsf_type_1 = 2131893553;

    public static final int ifund_open_account_fourth_step_tax_jmsf_type_2 = 2131893554;

    public static final int ifund_open_account_fourth_step_tax_jmsf_type_3 = 2131893555;

    public static final int ifund_open_account_fourth_step_tax_regulation = 2131893556;

    public static final int ifund_open_account_fourth_step_tax_require_fill_in_msg = 2131893557;

    public static final int ifund_open_account_fourth_step_tax_safe_hint = 2131893558;

    public static final int ifund_open_account_fourth_step_tax_title = 2131893559;

    public static final int ifund_open_account_fourth_step_tax_web_title = 2131893560;

    public static final int ifund_open_account_fourth_step_title = 2131893561;

    public static final int ifund_open_account_hint = 2131893562;

    public static final int ifund_open_account_identify_picture = 2131893563;

    public static final int ifund_open_account_information = 2131893564;

    public static final int ifund_open_account_information_not_match = 2131893565;

    public static final int ifund_open_account_more_personal_info = 2131893566;

    public static final int ifund_open_account_name = 2131893567;

    public static final int ifund_open_account_now = 2131893568;

    public static final int ifund_open_account_operate = 2131893569;

    public static final int ifund_open_account_successful_custid_hang_around = 2131893570;

    public static final int ifund_open_account_successful_custid_hint_1 = 2131893571;

    /**
     * This is the last constant in the class. Its value is the highest ID declared here.
     */
    public static final int ifund_open_account_successful_custid_hint_2 = 2131893572;


// String resource identifiers.
    /**
     * Each value below is exactly one more than the value above it, from 2131893573 here to
     * 2131893939 at the end, and the names run in alphabetical order. Inserting or removing a name
     * in the middle therefore shifts every later value by one. For example, ifund_opening sits 14
     * entries after this line and holds 2131893573 + 14 = 2131893587.
     */
    public static final int ifund_open_account_successful_custid_hint_3 = 2131893573;
    public static final int ifund_open_account_successful_custid_investment_style = 2131893574;
    public static final int ifund_open_account_successful_custid_prefix = 2131893575;
    public static final int ifund_open_account_successful_fake_hint = 2131893576;
    public static final int ifund_open_account_successful_hint = 2131893577;
    /**
     * The field names are referenced as written, spelling included. Renaming one, even to correct
     * a spelling such as descption, waring or assest further down, breaks every reference to it.
     */
    public static final int ifund_open_account_unbind_bank = 2131893578;
    public static final int ifund_open_account_wallet = 2131893579;
    public static final int ifund_open_app = 2131893580;
    public static final int ifund_open_deadline = 2131893581;
    public static final int ifund_open_gesture_pwd = 2131893582;
    public static final int ifund_open_ijijin = 2131893583;
    public static final int ifund_open_one_key_login = 2131893584;
    public static final int ifund_open_one_key_login_remind = 2131893585;
    public static final int ifund_open_then_band_card = 2131893586;
    public static final int ifund_opening = 2131893587;
    /**
     * This name is spelled descption, not description. Code referring to it must use that
     * spelling.
     */
    public static final int ifund_openline_descption = 2131893588;
    public static final int ifund_openline_title = 2131893589;
    public static final int ifund_opportunity_detail = 2131893590;
    public static final int ifund_opportunity_tip_content = 2131893591;
    public static final int ifund_opportunity_tip_icon_description = 2131893592;
    public static final int ifund_opportunity_title = 2131893593;
    public static final int ifund_option_bank_title_text = 2131893594;
    public static final int ifund_option_button_expert_text = 2131893595;
    public static final int ifund_option_bz_all_text = 2131893596;
    public static final int ifund_option_bz_one_text = 2131893597;
    public static final int ifund_option_bz_title_text = 2131893598;
    public static final int ifund_option_bz_two_text = 2131893599;
    public static final int ifund_option_money_all_text = 2131893600;
    public static final int ifund_option_money_four_text = 2131893601;
    public static final int ifund_option_money_one_text = 2131893602;
    public static final int ifund_option_money_three_text = 2131893603;
    public static final int ifund_option_money_title_text = 2131893604;
    public static final int ifund_option_money_two_text = 2131893605;
    public static final int ifund_option_time_all_text = 2131893606;
    public static final int ifund_option_time_five_text = 2131893607;
    public static final int ifund_option_time_four_text = 2131893608;
    public static final int ifund_option_time_one_text = 2131893609;
    public static final int ifund_option_time_three_text = 2131893610;
    public static final int ifund_option_time_title_text = 2131893611;
    public static final int ifund_option_time_two_text = 2131893612;
    public static final int ifund_option_type_all_text = 2131893613;
    public static final int ifund_option_type_one_text = 2131893614;
    public static final int ifund_option_type_title_text = 2131893615;
    public static final int ifund_option_type_two_text = 2131893616;
    public static final int ifund_optional_add = 2131893617;
    public static final int ifund_optional_del = 2131893618;
    public static final int ifund_optional_event_alert = 2131893619;
    public static final int ifund_optional_identify_import = 2131893620;
    public static final int ifund_optional_login_sync = 2131893621;
    public static final int ifund_optional_manager_merge_data = 2131893622;
    public static final int ifund_optional_merge = 2131893623;
    public static final int ifund_optional_rank = 2131893624;
    public static final int ifund_optional_str = 2131893625;
    public static final int ifund_optional_weekly_newspaper_date_str = 2131893626;
    /**
     * The str and str2 pair, like the later 2 and 3 suffixes, are separate identifiers with their
     * own values. The suffix is part of the name and does not make one entry a variant of another.
     */
    public static final int ifund_optional_weekly_newspaper_date_str2 = 2131893627;
    public static final int ifund_optional_zuhe_code_str = 2131893628;
    public static final int ifund_order = 2131893629;
    public static final int ifund_original_fund_lgt_reply_comment_url = 2131893630;
    public static final int ifund_original_fund_lgt_send_newpost_url = 2131893631;
    public static final int ifund_original_url = 2131893632;
    public static final int ifund_over_account_balance_warning = 2131893633;
    public static final int ifund_over_available_turn_out_redemption_max_limit = 2131893634;
    public static final int ifund_over_bank_limit_modify_buy_money = 2131893635;
    public static final int ifund_over_buy_max_limit = 2131893636;
    public static final int ifund_over_day_turn_out_redemption_max_limit = 2131893637;
    public static final int ifund_over_normal_buy_limit = 2131893638;
    public static final int ifund_over_one_turn_out_redemption_max_limit = 2131893639;
    public static final int ifund_over_redemption_max_limit = 2131893640;
    public static final int ifund_over_risk_default = 2131893641;
    public static final int ifund_overstep_bank_limits = 2131893642;
    /**
     * Several entries come in pairs, one name with a _key suffix and one without, here and at
     * ifund_packet_save_money_key. Each member of a pair is a separate constant one apart from its
     * partner, so code needing both must reference both.
     */
    public static final int ifund_overstep_bank_limits_key = 2131893643;
    public static final int ifund_packet_save_money = 2131893644;
    public static final int ifund_packet_save_money_key = 2131893645;
    public static final int ifund_page_home_fund_community_str = 2131893646;
    public static final int ifund_page_home_hotinvestor_str = 2131893647;
    public static final int ifund_page_home_investor_reference_str = 2131893648;
    public static final int ifund_page_home_more_choose_fund_str = 2131893649;
    public static final int ifund_page_home_week_hotsale_str = 2131893650;
    /**
     * Despite the words max_length, this is a string identifier like the others. The number is the
     * identifier, not a length limit.
     */
    public static final int ifund_parse_max_length = 2131893651;
    public static final int ifund_password = 2131893652;
    public static final int ifund_password_hint_number_and_english = 2131893653;
    public static final int ifund_password_limit = 2131893654;
    public static final int ifund_password_limit_hint = 2131893655;
    public static final int ifund_pause_push = 2131893656;
    public static final int ifund_pay = 2131893657;
    public static final int ifund_pay_details = 2131893658;
    public static final int ifund_pay_error_discount_coupon_lint = 2131893659;
    public static final int ifund_pay_error_red_packet_lint = 2131893660;
    public static final int ifund_pay_fail = 2131893661;
    public static final int ifund_pay_help = 2131893662;
    public static final int ifund_pay_money = 2131893663;
    public static final int ifund_pay_password_checking = 2131893664;
    public static final int ifund_pay_password_format_error = 2131893665;
    public static final int ifund_pay_password_please_input_password_hint = 2131893666;
    public static final int ifund_pay_password_status_forget_password = 2131893667;
    public static final int ifund_pay_password_status_title = 2131893668;
    public static final int ifund_pay_password_successful = 2131893669;
    public static final int ifund_pay_with_coupon_info = 2131893670;
    public static final int ifund_pay_with_coupon_money = 2131893671;
    public static final int ifund_payment_str = 2131893672;
    public static final int ifund_payment_str2 = 2131893673;
    public static final int ifund_payment_type = 2131893674;
    public static final int ifund_payment_warning = 2131893675;
    public static final int ifund_pc_url_text = 2131893676;
    public static final int ifund_pdf_load_error = 2131893677;
    public static final int ifund_pdf_load_failed = 2131893678;
    public static final int ifund_pdf_load_need_password = 2131893679;
    public static final int ifund_pending_red = 2131893680;
    public static final int ifund_pension_account = 2131893681;
    public static final int ifund_pension_normal_invest = 2131893682;
    public static final int ifund_pension_please_open_account = 2131893683;
    public static final int ifund_pension_rate = 2131893684;
    public static final int ifund_performance_expression = 2131893685;
    public static final int ifund_permission_accessphoto_denied_notic = 2131893686;
    public static final int ifund_permission_cancel = 2131893687;
    public static final int ifund_permission_close = 2131893688;
    public static final int ifund_permission_confirm = 2131893689;
    public static final int ifund_permission_manager = 2131893690;
    public static final int ifund_permission_message_permission_failed = 2131893691;
    public static final int ifund_permission_message_permission_rationale = 2131893692;
    public static final int ifund_permission_name_calendar = 2131893693;
    public static final int ifund_permission_name_camera = 2131893694;
    public static final int ifund_permission_name_contacts = 2131893695;
    public static final int ifund_permission_name_location = 2131893696;
    public static final int ifund_permission_name_microphone = 2131893697;
    public static final int ifund_permission_name_phone = 2131893698;
    public static final int ifund_permission_name_sensors = 2131893699;
    public static final int ifund_permission_name_sms = 2131893700;
    public static final int ifund_permission_name_storage = 2131893701;
    public static final int ifund_permission_notice = 2131893702;
    public static final int ifund_permission_open = 2131893703;
    public static final int ifund_permission_resume = 2131893704;
    public static final int ifund_permission_setting = 2131893705;
    public static final int ifund_permission_title_permission_failed = 2131893706;
    public static final int ifund_permission_title_permission_rationale = 2131893707;
    public static final int ifund_personal_address_information = 2131893708;
    /**
     * This name is spelled assest, and is kept as it stands so existing references still resolve.
     */
    public static final int ifund_personal_assest = 2131893709;
    public static final int ifund_personal_buy_fee_hint_str = 2131893710;
    public static final int ifund_personal_center_exit_confirm_message = 2131893711;
    public static final int ifund_personal_discuss_str = 2131893712;
    public static final int ifund_personal_eligible_investors = 2131893713;
    public static final int ifund_personal_eligible_investors_subtitle = 2131893714;
    public static final int ifund_personal_email_information = 2131893715;
    public static final int ifund_personal_function_setting = 2131893716;
    public static final int ifund_personal_fund_app_name = 2131893717;
    public static final int ifund_personal_fund_bottom_hint = 2131893718;
    public static final int ifund_personal_fund_bottom_hint2 = 2131893719;
    public static final int ifund_personal_fund_bottom_hint_compliance_statement = 2131893720;
    public static final int ifund_personal_fund_info = 2131893721;
    public static final int ifund_personal_fund_money_fund_bottom_hint = 2131893722;
    public static final int ifund_personal_fund_red_packet_title = 2131893723;
    public static final int ifund_personal_fund_trend_open = 2131893724;
    public static final int ifund_personal_fund_trend_shrink = 2131893725;
    /**
     * This is the longest name in the class. Its position follows alphabetical order, so its value
     * is one past ifund_personal_fund_type_money's predecessor at line 158.
     */
    public static final int ifund_personal_fund_type_money_bottom_hint_compliance_statement = 2131893726;
    public static final int ifund_personal_info_certificate_invalid = 2131893727;
    public static final int ifund_personal_info_certificate_need_upload = 2131893728;
    public static final int ifund_personal_info_certificate_photo = 2131893729;
    public static final int ifund_personal_info_certification_no = 2131893730;
    public static final int ifund_personal_info_certification_type = 2131893731;
    public static final int ifund_personal_info_complete_hint_str = 2131893732;
    public static final int ifund_personal_info_content = 2131893733;
    public static final int ifund_personal_info_email_information = 2131893734;
    public static final int ifund_personal_info_manager_report_fund_info_money_fund = 2131893735;
    public static final int ifund_personal_info_manager_report_fund_info_money_fund_jzgs = 2131893736;
    public static final int ifund_personal_info_top_notice = 2131893737;
    public static final int ifund_personal_info_user_job = 2131893738;
    public static final int ifund_personal_info_user_tax = 2131893739;
    public static final int ifund_personal_label_check_binding_content = 2131893740;
    public static final int ifund_personal_label_check_binding_title = 2131893741;
    public static final int ifund_personal_nodata_tip = 2131893742;
    public static final int ifund_personal_product_detail = 2131893743;
    public static final int ifund_personal_qrnhsy_str = 2131893744;
    public static final int ifund_personal_rate = 2131893745;
    public static final int ifund_personal_real_beneficiary_information = 2131893746;
    public static final int ifund_personal_real_beneficiary_information_default = 2131893747;
    public static final int ifund_personal_real_beneficiary_information_others = 2131893748;
    public static final int ifund_personal_sy_tj = 2131893749;
    public static final int ifund_personal_sycs_str = 2131893750;
    public static final int ifund_personal_syjs_tip = 2131893751;
    public static final int ifund_personal_tag_save_failed = 2131893752;
    public static final int ifund_personal_tag_save_with_bind_ths = 2131893753;
    public static final int ifund_personal_time_fund_gz_up_rate = 2131893754;
    public static final int ifund_personal_time_gz_hold_element = 2131893755;
    public static final int ifund_personal_time_str = 2131893756;
    public static final int ifund_personal_tmonth_sy = 2131893757;
    public static final int ifund_personal_trend_list_item_earn = 2131893758;
    public static final int ifund_personal_trend_list_item_five_year = 2131893759;
    public static final int ifund_personal_trend_list_item_hyear = 2131893760;
    public static final int ifund_personal_trend_list_item_month = 2131893761;
    public static final int ifund_personal_trend_list_item_rank = 2131893762;
    public static final int ifund_personal_trend_list_item_three_year = 2131893763;
    public static final int ifund_personal_trend_list_item_time = 2131893764;
    public static final int ifund_personal_trend_list_item_tmonth = 2131893765;
    public static final int ifund_personal_trend_list_item_two_year = 2131893766;
    public static final int ifund_personal_trend_list_item_week = 2131893767;
    public static final int ifund_personal_trend_list_item_year = 2131893768;
    public static final int ifund_personal_type = 2131893769;
    public static final int ifund_personal_year_sy = 2131893770;
    public static final int ifund_personal_zc_no_date_str = 2131893771;
    public static final int ifund_personalfund_buy_onclick = 2131893772;
    public static final int ifund_personalfund_dt_onclick = 2131893773;
    public static final int ifund_personalfund_gmxx_gm_onclick = 2131893774;
    public static final int ifund_personalfund_refresh_onclick = 2131893775;
    public static final int ifund_pf_goto_geji = 2131893776;
    public static final int ifund_phone_number = 2131893777;
    public static final int ifund_phone_number_count = 2131893778;
    public static final int ifund_phone_number_count_limit = 2131893779;
    public static final int ifund_phone_number_introduce_detail = 2131893780;
    public static final int ifund_photo_example = 2131893781;
    public static final int ifund_play_mobile_net_confirm = 2131893782;
    public static final int ifund_player_connection = 2131893783;
    public static final int ifund_player_data_error = 2131893784;
    public static final int ifund_player_download = 2131893785;
    public static final int ifund_player_download_limit = 2131893786;
    public static final int ifund_player_finish_download = 2131893787;
    public static final int ifund_player_fm = 2131893788;
    public static final int ifund_player_listened = 2131893789;
    public static final int ifund_player_net_error = 2131893790;
    public static final int ifund_player_pause = 2131893791;
    public static final int ifund_player_play = 2131893792;
    public static final int ifund_player_separator = 2131893793;
    public static final int ifund_player_shared = 2131893794;
    public static final int ifund_player_start_download = 2131893795;
    public static final int ifund_player_times = 2131893796;
    public static final int ifund_player_voice_source_error = 2131893797;
    public static final int ifund_player_voice_text = 2131893798;
    public static final int ifund_player_voice_voice = 2131893799;
    public static final int ifund_please_check_fingerprint = 2131893800;
    public static final int ifund_please_choose_date_error = 2131893801;
    public static final int ifund_please_choose_end_date = 2131893802;
    public static final int ifund_please_choose_start_date = 2131893803;
    public static final int ifund_please_commit_fliter = 2131893804;
    public static final int ifund_please_fill_right_bankcard = 2131893805;
    public static final int ifund_please_fill_right_mobile_number = 2131893806;
    public static final int ifund_please_open_debug = 2131893807;
    public static final int ifund_please_select = 2131893808;
    public static final int ifund_please_select_address = 2131893809;
    public static final int ifund_please_select_fund = 2131893810;
    public static final int ifund_please_waiting = 2131893811;
    public static final int ifund_post = 2131893812;
    public static final int ifund_post_fail = 2131893813;
    public static final int ifund_post_giveup = 2131893814;
    public static final int ifund_post_hint = 2131893815;
    public static final int ifund_post_loading = 2131893816;
    public static final int ifund_post_success = 2131893817;
    public static final int ifund_predict_confirm = 2131893818;
    public static final int ifund_predict_money = 2131893819;
    public static final int ifund_predict_money_content = 2131893820;
    public static final int ifund_predict_money_dialog_title = 2131893821;
    public static final int ifund_predict_money_tip = 2131893822;
    public static final int ifund_prepare_card_bank = 2131893823;
    public static final int ifund_privacy_protocol_str = 2131893824;
    public static final int ifund_pro_description = 2131893825;
    public static final int ifund_product_detail_str = 2131893826;
    public static final int ifund_profit_and_loss = 2131893827;
    public static final int ifund_profit_curve = 2131893828;
    public static final int ifund_profit_potential_str = 2131893829;
    public static final int ifund_profit_rate_text = 2131893830;
    public static final int ifund_profit_target_setting_right_title = 2131893831;
    public static final int ifund_profit_target_setting_title = 2131893832;
    public static final int ifund_profit_tip = 2131893833;
    public static final int ifund_property = 2131893834;
    public static final int ifund_protocol = 2131893835;
    public static final int ifund_protocol_read_tips = 2131893836;
    public static final int ifund_protocol_replace = 2131893837;
    /**
     * This name is spelled waring. References must match it exactly.
     */
    public static final int ifund_protocol_waring = 2131893838;
    public static final int ifund_purchase_open_day = 2131893839;
    public static final int ifund_qiri_yield = 2131893840;
    public static final int ifund_qr_share_default_url = 2131893841;
    public static final int ifund_qrbh = 2131893842;
    public static final int ifund_qrbh2 = 2131893843;
    public static final int ifund_qrcode_auto_scan_notification = 2131893844;
    public static final int ifund_qrcode_notification = 2131893845;
    public static final int ifund_qrnh = 2131893846;
    public static final int ifund_queren_key = 2131893847;
    public static final int ifund_question_survey_continue = 2131893848;
    public static final int ifund_question_survey_dialog_remind = 2131893849;
    public static final int ifund_question_survey_dialog_robot_remind = 2131893850;
    public static final int ifund_question_survey_quit = 2131893851;
    public static final int ifund_question_survey_title = 2131893852;
    public static final int ifund_questionnaire_hint_cancel = 2131893853;
    public static final int ifund_questionnaire_hint_confirm = 2131893854;
    public static final int ifund_questionnaire_post_answer_hint_dialog = 2131893855;
    public static final int ifund_questionnaire_survey = 2131893856;
    public static final int ifund_questionnaire_survey_hint_dialog = 2131893857;
    public static final int ifund_quick_filtrate = 2131893858;
    public static final int ifund_quick_filtrate_choose_template_tip = 2131893859;
    public static final int ifund_quick_filtrate_max_choose_template_tip = 2131893860;
    public static final int ifund_quick_filtrate_max_choose_template_toast = 2131893861;
    public static final int ifund_quick_filtrate_tip1 = 2131893862;
    public static final int ifund_quick_filtrate_tip_default = 2131893863;
    public static final int ifund_quick_filtrate_tip_str = 2131893864;
    public static final int ifund_quick_redemption = 2131893865;
    public static final int ifund_quick_redemption_protocol = 2131893866;
    public static final int ifund_quick_redemption_protocol2 = 2131893867;
    public static final int ifund_quick_to_account = 2131893868;
    public static final int ifund_quit = 2131893869;
    public static final int ifund_quit_str = 2131893870;
    public static final int ifund_range_calendar_tip = 2131893871;
    public static final int ifund_rank = 2131893872;
    /**
     * ifund_rank and ifund_rank2 are distinct constants one apart. Code choosing between them
     * picks a different entry, not a formatting variant of the same one.
     */
    public static final int ifund_rank2 = 2131893873;
    public static final int ifund_rank_default = 2131893874;
    public static final int ifund_rate_str = 2131893875;
    public static final int ifund_rate_unit = 2131893876;
    public static final int ifund_re_choice = 2131893877;
    public static final int ifund_re_get_str = 2131893878;
    public static final int ifund_re_get_str2 = 2131893879;
    public static final int ifund_re_get_str3 = 2131893880;
    public static final int ifund_re_test = 2131893881;
    public static final int ifund_read_num = 2131893882;
    public static final int ifund_read_write_permission = 2131893883;
    public static final int ifund_ready_off_line_str = 2131893884;
    public static final int ifund_real_how_to_compute = 2131893885;
    public static final int ifund_real_how_to_compute_for_some = 2131893886;
    public static final int ifund_real_time_gains = 2131893887;
    public static final int ifund_reappear_evaluation = 2131893888;
    public static final int ifund_recent_half_year = 2131893889;
    public static final int ifund_recent_month = 2131893890;
    public static final int ifund_recent_three_month = 2131893891;
    public static final int ifund_recent_year = 2131893892;
    public static final int ifund_recently_fund_price = 2131893893;
    public static final int ifund_recently_fund_price_no_date = 2131893894;
    public static final int ifund_recharge_by_choose_bank = 2131893895;
    public static final int ifund_recharge_guide_over_super_coin = 2131893896;
    public static final int ifund_recharge_money_str = 2131893897;
    public static final int ifund_recharge_shouyibao = 2131893898;
    public static final int ifund_recharge_success = 2131893899;
    public static final int ifund_recharge_super_coin_str = 2131893900;
    public static final int ifund_recognize_photo_failed_hint = 2131893901;
    public static final int ifund_recommend = 2131893902;
    public static final int ifund_recommend_dislike_feedback_str = 2131893903;
    public static final int ifund_recv_passthrough_message = 2131893904;
    public static final int ifund_red_packet = 2131893905;
    public static final int ifund_red_packet_answer = 2131893906;
    public static final int ifund_red_packet_answer_get = 2131893907;
    public static final int ifund_red_packet_answer_get_red_packet = 2131893908;
    public static final int ifund_red_packet_answer_text = 2131893909;
    public static final int ifund_red_packet_answering_multi = 2131893910;
    public static final int ifund_red_packet_answering_single = 2131893911;
    public static final int ifund_red_packet_apply_to_product = 2131893912;
    public static final int ifund_red_packet_big_run = 2131893913;
    public static final int ifund_red_packet_do_not_use_red_packet = 2131893914;
    public static final int ifund_red_packet_empty_tip = 2131893915;
    public static final int ifund_red_packet_get_red_packet = 2131893916;
    public static final int ifund_red_packet_get_success = 2131893917;
    public static final int ifund_red_packet_immediately_get = 2131893918;
    public static final int ifund_red_packet_limit = 2131893919;
    public static final int ifund_red_packet_more = 2131893920;
    public static final int ifund_red_packet_questionview_limit = 2131893921;
    public static final int ifund_red_packet_rule = 2131893922;
    public static final int ifund_red_packet_see_detail = 2131893923;
    public static final int ifund_red_packet_select_false_tip = 2131893924;
    public static final int ifund_red_packet_usable_num_lint = 2131893925;
    public static final int ifund_red_packet_use_time = 2131893926;
    public static final int ifund_redeem_retain_dialog1_tip1 = 2131893927;
    public static final int ifund_redeem_retain_dialog1_tip2 = 2131893928;
    public static final int ifund_redeem_retain_dialog1_tip3 = 2131893929;
    public static final int ifund_redeem_retain_dialog1_tip4 = 2131893930;
    public static final int ifund_redeem_retain_dialog2_tip1 = 2131893931;
    public static final int ifund_redeem_retain_dialog2_tip2 = 2131893932;
    public static final int ifund_redeem_retain_dialog2_tip3 = 2131893933;
    public static final int ifund_redeem_retain_dialog2_tip4 = 2131893934;
    public static final int ifund_redemption_bottom_hint_1 = 2131893935;
    public static final int ifund_redemption_bottom_hint_2 = 2131893936;
    public static final int ifund_redemption_bottom_hint_3 = 2131893937;
    public static final int ifund_redemption_bottom_hint_3_money = 2131893938;
    /**
     * This is the last and highest value in the class, 2131893939. A name that sorts after this
     * one would continue from 2131893940.
     */
    public static final int ifund_redemption_bottom_hint_3_syb = 2131893939;

// Resource id constants for iFund strings.
    /**
     * Each value is one higher than the one on the line before it, so the whole table is a single
     * unbroken run of ids in declaration order, starting here at 2131893940. Any lookup that
     * relies on this spacing breaks if an entry is inserted, removed or moved without renumbering
     * everything after it.
     */
    public static final int ifund_redemption_bottom_hint_3_time = 2131893940;
    public static final int ifund_redemption_bottom_hint_super_coin = 2131893941;
    public static final int ifund_redemption_capital_hint = 2131893942;
    public static final int ifund_redemption_hint = 2131893943;
    public static final int ifund_redemption_hint_str = 2131893944;
    public static final int ifund_redemption_hint_str_payment_list = 2131893945;
    public static final int ifund_redemption_income = 2131893946;
    public static final int ifund_redemption_max_limit = 2131893947;
    public static final int ifund_redemption_min_limit = 2131893948;
    public static final int ifund_redemption_no_syb = 2131893949;
    public static final int ifund_redemption_open_day = 2131893950;
    public static final int ifund_redemption_remain_lcb_tip = 2131893951;
    public static final int ifund_redemption_str = 2131893952;
    public static final int ifund_redemption_success = 2131893953;
    public static final int ifund_redemption_super_coin_prompt = 2131893954;
    public static final int ifund_redemption_syb_prompt = 2131893955;
    public static final int ifund_redemption_to = 2131893956;
    public static final int ifund_redemption_to_super_str = 2131893957;
    public static final int ifund_redemption_to_syb_str = 2131893958;
    public static final int ifund_redemption_way_str = 2131893959;
    public static final int ifund_refresh_loading = 2131893960;
    public static final int ifund_refund_str = 2131893961;
    public static final int ifund_regain_str = 2131893962;
    public static final int ifund_register_fail = 2131893963;
    public static final int ifund_register_success = 2131893964;
    public static final int ifund_reits = 2131893965;
    public static final int ifund_relevant_fund = 2131893966;
    public static final int ifund_remain_value_can_not_empty_turn_out = 2131893967;
    public static final int ifund_remarks = 2131893968;
    public static final int ifund_remind_bind_later = 2131893969;
    /**
     * The ren_* and shen_* names are used exactly as declared. Callers refer to these identifiers,
     * so their spelling is part of the contract.
     */
    public static final int ifund_ren_buy_durtion = 2131893970;
    public static final int ifund_ren_buy_fl = 2131893971;
    public static final int ifund_ren_buy_str = 2131893972;
    public static final int ifund_ren_che_str = 2131893973;
    public static final int ifund_rename_group_fail = 2131893974;
    public static final int ifund_renewal = 2131893975;
    public static final int ifund_renewal_agree_protocol = 2131893976;
    public static final int ifund_renewal_deadline = 2131893977;
    public static final int ifund_renewal_end_day = 2131893978;
    public static final int ifund_renewal_interest_day = 2131893979;
    public static final int ifund_renewal_message = 2131893980;
    public static final int ifund_renewal_pi_day = 2131893981;
    public static final int ifund_renewal_renewal_amount = 2131893982;
    public static final int ifund_renewal_start_day = 2131893983;
    public static final int ifund_renewal_yjsyl = 2131893984;
    public static final int ifund_report = 2131893985;
    public static final int ifund_report_abstract_title_str = 2131893986;
    public static final int ifund_report_display_title2_str = 2131893987;
    public static final int ifund_report_display_title_str = 2131893988;
    public static final int ifund_report_download_btn_str = 2131893989;
    public static final int ifund_report_download_cancel_str = 2131893990;
    public static final int ifund_report_type_all = 2131893991;
    public static final int ifund_report_type_biangeng = 2131893992;
    public static final int ifund_report_type_fenhong = 2131893993;
    public static final int ifund_report_type_other = 2131893994;
    public static final int ifund_report_type_yeji = 2131893995;
    public static final int ifund_report_type_yunzuo = 2131893996;
    public static final int ifund_report_years = 2131893997;
    /**
     * The name is spelled as declared. Renaming the field would break every reference to it by
     * name, even though the value would stay the same.
     */
    public static final int ifund_reqgulatory_requirements = 2131893998;
    /**
     * The run passes 2131894000 here without any gap or jump: ifund_reqgulatory_requirements is
     * 2131893998, this field is 2131893999, and the next is 2131894000.
     */
    public static final int ifund_request_again = 2131893999;
    public static final int ifund_request_again_text = 2131894000;
    public static final int ifund_request_bind_data_failed = 2131894001;
    public static final int ifund_request_counts = 2131894002;
    public static final int ifund_request_error = 2131894003;
    public static final int ifund_request_error_tip = 2131894004;
    public static final int ifund_request_ver_code_error = 2131894005;
    public static final int ifund_require_name_verified = 2131894006;
    public static final int ifund_reselect_file_hint = 2131894007;
    public static final int ifund_reservation_cancel_hint = 2131894008;
    public static final int ifund_reservation_item_out_fund_name_shouyibao = 2131894009;
    public static final int ifund_reservation_item_out_fund_name_super_coin = 2131894010;
    public static final int ifund_reservation_record = 2131894011;
    public static final int ifund_reservation_record_no_more = 2131894012;
    public static final int ifund_reservation_shouyibao_hint_str = 2131894013;
    public static final int ifund_reserve_count_auto = 2131894014;
    public static final int ifund_reserve_phone_number = 2131894015;
    public static final int ifund_reserve_tips = 2131894016;
    public static final int ifund_reset_bank_card_info_str = 2131894017;
    public static final int ifund_reset_password_success = 2131894018;
    public static final int ifund_reset_password_success_fromtrade = 2131894019;
    public static final int ifund_reset_select_strategy = 2131894020;
    public static final int ifund_response_error_tip = 2131894021;
    public static final int ifund_resume_push = 2131894022;
    public static final int ifund_retest = 2131894023;
    public static final int ifund_retry = 2131894024;
    public static final int ifund_retry_new_buy = 2131894025;
    public static final int ifund_retry_new_tun_in = 2131894026;
    public static final int ifund_retry_new_tun_out = 2131894027;
    public static final int ifund_return_money_str = 2131894028;
    /**
     * The names ifund_revenue_1_3 and ifund_revenue_1_3_2 differ only by the trailing _2, but they
     * are separate entries with different values (2131894029 and 2131894030). Picking the wrong
     * one silently shows a different string.
     */
    public static final int ifund_revenue_1_3 = 2131894029;
    public static final int ifund_revenue_1_3_2 = 2131894030;
    public static final int ifund_revenue_fund_company = 2131894031;
    public static final int ifund_revenue_title_bar = 2131894032;
    /**
     * The *_onclick fields in this group are still int ids in the same sequence as the other
     * entries. Their suffix does not change their type or how they are numbered.
     */
    public static final int ifund_revenuerank_arrow_onclick = 2131894033;
    public static final int ifund_revenuerank_filter_tip = 2131894034;
    public static final int ifund_revenuerank_search_click = 2131894035;
    public static final int ifund_revenuerank_sort_left_onclick = 2131894036;
    public static final int ifund_revenuerank_sort_right_onclick = 2131894037;
    public static final int ifund_revise_invest_plan = 2131894038;
    public static final int ifund_revise_pension_invest_plan = 2131894039;
    public static final int ifund_revoke_scheduled_time = 2131894040;
    public static final int ifund_revoke_syb_and_bank_list_sub_title = 2131894041;
    public static final int ifund_revoke_syb_and_bank_list_sub_title2 = 2131894042;
    public static final int ifund_revoke_syb_message_str = 2131894043;
    public static final int ifund_revoke_to_super_coin_hint = 2131894044;
    public static final int ifund_revoke_to_super_coin_hint2 = 2131894045;
    public static final int ifund_revoke_to_super_coin_result_message = 2131894046;
    public static final int ifund_revoke_to_syb_hint = 2131894047;
    public static final int ifund_revoke_to_syb_hint2 = 2131894048;
    public static final int ifund_revoke_to_syb_result_message = 2131894049;
    public static final int ifund_rewrite = 2131894050;
    public static final int ifund_risk_accept_risk = 2131894051;
    public static final int ifund_risk_assessment_aggressive = 2131894052;
    public static final int ifund_risk_assessment_aggressive_hint_message = 2131894053;
    public static final int ifund_risk_assessment_cautious = 2131894054;
    public static final int ifund_risk_assessment_cautious_hint_message = 2131894055;
    public static final int ifund_risk_assessment_conservative = 2131894056;
    public static final int ifund_risk_assessment_conservative_hint_message = 2131894057;
    public static final int ifund_risk_assessment_enterprising = 2131894058;
    public static final int ifund_risk_assessment_enterprising_hint_message = 2131894059;
    public static final int ifund_risk_assessment_selected_cannot_selected = 2131894060;
    public static final int ifund_risk_assessment_selected_confirm_str = 2131894061;
    public static final int ifund_risk_assessment_selected_customer_selected = 2131894062;
    public static final int ifund_risk_assessment_selected_history_rate = 2131894063;
    public static final int ifund_risk_assessment_selected_risk_level_str = 2131894064;
    public static final int ifund_risk_assessment_steady = 2131894065;
    public static final int ifund_risk_assessment_steady_hint_message = 2131894066;
    public static final int ifund_risk_description = 2131894067;
    public static final int ifund_risk_fund_title = 2131894068;
    public static final int ifund_risk_is_expired = 2131894069;
    public static final int ifund_risk_is_expired_on_buy = 2131894070;
    public static final int ifund_risk_is_reach_date = 2131894071;
    public static final int ifund_risk_is_un_estimate = 2131894072;
    public static final int ifund_risk_is_un_estimate_on_buy = 2131894073;
    public static final int ifund_risk_level = 2131894074;
    public static final int ifund_risk_level_asset_allocation_str = 2131894075;
    public static final int ifund_risk_level_content = 2131894076;
    public static final int ifund_risk_level_notice = 2131894077;
    public static final int ifund_risk_level_str = 2131894078;
    public static final int ifund_risk_matched_new = 2131894079;
    public static final int ifund_risk_percent = 2131894080;
    public static final int ifund_risk_percent_high = 2131894081;
    public static final int ifund_risk_percent_low = 2131894082;
    public static final int ifund_risk_percent_mid = 2131894083;
    public static final int ifund_risk_protocol = 2131894084;
    public static final int ifund_risk_tolerance = 2131894085;
    public static final int ifund_risk_tolerance2 = 2131894086;
    public static final int ifund_rmb_label = 2131894087;
    public static final int ifund_robot_calculating = 2131894088;
    public static final int ifund_robot_confirm = 2131894089;
    public static final int ifund_robot_default_text = 2131894090;
    public static final int ifund_robot_question_remind = 2131894091;
    public static final int ifund_robot_title = 2131894092;
    public static final int ifund_rule_detail = 2131894093;
    public static final int ifund_runtime_error = 2131894094;
    public static final int ifund_rxph_search_onclick = 2131894095;
    public static final int ifund_safe_card_in_out = 2131894096;
    public static final int ifund_safe_center = 2131894097;
    public static final int ifund_safe_center_content = 2131894098;
    public static final int ifund_safe_center_reset_password = 2131894099;
    public static final int ifund_sale_area = 2131894100;
    public static final int ifund_sale_expiration_date = 2131894101;
    public static final int ifund_sale_info_dialog_content = 2131894102;
    public static final int ifund_sale_info_dialog_title = 2131894103;
    public static final int ifund_sale_start_date = 2131894104;
    public static final int ifund_save_bank = 2131894105;
    public static final int ifund_save_bank_zero = 2131894106;
    public static final int ifund_save_image = 2131894107;
    public static final int ifund_save_image_failed = 2131894108;
    public static final int ifund_save_image_str = 2131894109;
    public static final int ifund_save_image_success = 2131894110;
    public static final int ifund_save_super_coin = 2131894111;
    public static final int ifund_save_super_coin_left = 2131894112;
    public static final int ifund_save_super_coin_new = 2131894113;
    public static final int ifund_save_super_coin_new_left = 2131894114;
    public static final int ifund_save_super_coin_new_right = 2131894115;
    public static final int ifund_savedlist_nodata_tip = 2131894116;
    public static final int ifund_scan_gesture_pwd = 2131894117;
    public static final int ifund_sd_size_error = 2131894118;
    public static final int ifund_search = 2131894119;
    public static final int ifund_search_default_page_empty_text = 2131894120;
    /**
     * The digits in this name are part of the identifier only. They have no numeric relationship
     * to the field's value, 2131894121.
     */
    public static final int ifund_search_hint_ifund_5181 = 2131894121;
    public static final int ifund_search_hint_new = 2131894122;
    public static final int ifund_search_onclick = 2131894123;
    public static final int ifund_search_quick = 2131894124;
    public static final int ifund_see_fund = 2131894125;
    public static final int ifund_select_address_error = 2131894126;
    public static final int ifund_select_addressee_hint = 2131894127;
    public static final int ifund_select_fund = 2131894128;
    public static final int ifund_select_fund_contrast = 2131894129;
    public static final int ifund_select_fund_history = 2131894130;
    public static final int ifund_select_fund_optional = 2131894131;
    public static final int ifund_select_fund_search_tip = 2131894132;
    public static final int ifund_select_one_fund = 2131894133;
    public static final int ifund_select_personal_tag = 2131894134;
    public static final int ifund_select_range_day = 2131894135;
    public static final int ifund_select_recharge = 2131894136;
    public static final int ifund_select_single_day = 2131894137;
    public static final int ifund_select_syb = 2131894138;
    public static final int ifund_select_turn_in_fund_str = 2131894139;
    public static final int ifund_select_yourself_personal_tag_tip = 2131894140;
    public static final int ifund_selected = 2131894141;
    public static final int ifund_selected_convert_fund = 2131894142;
    public static final int ifund_selected_convert_fund_title_str = 2131894143;
    public static final int ifund_selected_redemption_way = 2131894144;
    public static final int ifund_selected_risk_level_back_hint_message = 2131894145;
    public static final int ifund_selected_risk_level_post_answer_hint_message = 2131894146;
    public static final int ifund_send_comment = 2131894147;
    public static final int ifund_send_success = 2131894148;
    public static final int ifund_session_id_invalid = 2131894149;
    public static final int ifund_set_accept_time = 2131894150;
    public static final int ifund_set_accept_time_fail = 2131894151;
    public static final int ifund_set_accept_time_success = 2131894152;
    public static final int ifund_set_account = 2131894153;
    public static final int ifund_set_account_fail = 2131894154;
    public static final int ifund_set_account_success = 2131894155;
    public static final int ifund_set_alias = 2131894156;
    public static final int ifund_set_alias_fail = 2131894157;
    public static final int ifund_set_alias_success = 2131894158;
    public static final int ifund_set_float_window = 2131894159;
    public static final int ifund_set_later = 2131894160;
    public static final int ifund_setting = 2131894161;
    public static final int ifund_setting_alert = 2131894162;
    public static final int ifund_settlement_arrived_time = 2131894163;
    public static final int ifund_setup_to_now = 2131894164;
    public static final int ifund_seven_days_annualized_yields = 2131894165;
    public static final int ifund_seven_to_twelve_month = 2131894166;
    public static final int ifund_sfc_supervision = 2131894167;
    public static final int ifund_sh_deadline = 2131894168;
    public static final int ifund_share = 2131894169;
    public static final int ifund_share2 = 2131894170;
    public static final int ifund_share_description = 2131894171;
    public static final int ifund_share_ok = 2131894172;
    public static final int ifund_share_or_edit = 2131894173;
    public static final int ifund_share_or_save = 2131894174;
    public static final int ifund_share_wenan_default = 2131894175;
    public static final int ifund_share_wenan_fund = 2131894176;
    public static final int ifund_share_wenan_hb = 2131894177;
    public static final int ifund_sheet = 2131894178;
    public static final int ifund_shen_buy_str = 2131894179;
    public static final int ifund_short_fund = 2131894180;
    public static final int ifund_shortterm_financing_fund = 2131894181;
    public static final int ifund_shouyibao_warning1 = 2131894182;
    public static final int ifund_shouyibao_warning2 = 2131894183;
    public static final int ifund_shouyibao_warning3 = 2131894184;
    public static final int ifund_show_all = 2131894185;
    public static final int ifund_show_buy_fund = 2131894186;
    public static final int ifund_show_notice = 2131894187;
    public static final int ifund_show_setting = 2131894188;
    public static final int ifund_singl_fund_detail_dowm = 2131894189;
    public static final int ifund_singl_fund_detail_up = 2131894190;
    public static final int ifund_single_calendar_tip = 2131894191;
    public static final int ifund_single_day = 2131894192;
    public static final int ifund_single_day2 = 2131894193;
    /**
     * ifund_single_day, ifund_single_day2 and ifund_single_dayN are three distinct ids
     * (2131894192, 2131894193, 2131894194). The suffix is part of the name and implies no count or
     * index.
     */
    public static final int ifund_single_dayN = 2131894194;
    public static final int ifund_single_device_close_notice = 2131894195;
    public static final int ifund_single_device_online = 2131894196;
    public static final int ifund_single_device_online_subtitle = 2131894197;
    public static final int ifund_single_fund_hold_income = 2131894198;
    public static final int ifund_single_fund_hold_income_rate = 2131894199;
    public static final int ifund_single_fund_hold_income_rate_v2 = 2131894200;
    public static final int ifund_single_fund_hold_income_v2 = 2131894201;
    public static final int ifund_single_fund_hold_total_money = 2131894202;
    public static final int ifund_single_product_button_default_text = 2131894203;
    public static final int ifund_single_trade = 2131894204;
    /**
     * As with the single_day group above, the N suffix is only part of the name.
     * ifund_single_tradeN is simply the id after ifund_single_trade.
     */
    public static final int ifund_single_tradeN = 2131894205;
    public static final int ifund_single_trade_str = 2131894206;
    public static final int ifund_smart_buy_strategy = 2131894207;
    public static final int ifund_smart_dt = 2131894208;
    public static final int ifund_smart_dt_hint_message = 2131894209;
    public static final int ifund_smart_dt_know = 2131894210;
    public static final int ifund_smart_dt_note = 2131894211;
    public static final int ifund_smart_dt_pay_money_range_st = 2131894212;
    public static final int ifund_smart_dt_protocol = 2131894213;
    public static final int ifund_smart_dt_protocol_str = 2131894214;
    public static final int ifund_smart_invest_bank_withhold = 2131894215;
    public static final int ifund_smart_invest_error = 2131894216;
    public static final int ifund_smart_invest_is_leave = 2131894217;
    public static final int ifund_smart_invest_remind = 2131894218;
    public static final int ifund_smart_invest_remind_on = 2131894219;
    public static final int ifund_smart_no_open_wallet = 2131894220;
    public static final int ifund_smart_no_open_wallet_full = 2131894221;
    public static final int ifund_smart_no_open_wallet_full_no_discount = 2131894222;
    public static final int ifund_smart_no_open_wallet_no_discount = 2131894223;
    public static final int ifund_smart_no_support_bank_pay_way = 2131894224;
    public static final int ifund_smart_service = 2131894225;
    public static final int ifund_smart_set_strategy_title = 2131894226;
    public static final int ifund_smart_strategy_average = 2131894227;
    public static final int ifund_smart_strategy_average_reference = 2131894228;
    public static final int ifund_smart_strategy_average_setting = 2131894229;
    public static final int ifund_smart_strategy_back_test = 2131894230;
    public static final int ifund_smart_strategy_back_test_explain = 2131894231;
    public static final int ifund_smart_strategy_cost = 2131894232;
    public static final int ifund_smart_strategy_cost_setting = 2131894233;
    public static final int ifund_smart_strategy_index = 2131894234;
    public static final int ifund_smart_strategy_multiple = 2131894235;
    public static final int ifund_smart_strategy_no_back_test_explain = 2131894236;
    public static final int ifund_smart_strategy_normal = 2131894237;
    public static final int ifund_smart_strategy_normal_setting = 2131894238;
    public static final int ifund_smart_strategy_remind = 2131894239;
    public static final int ifund_smart_strategy_value = 2131894240;
    public static final int ifund_smart_strategy_value_reference = 2131894241;
    public static final int ifund_smart_strategy_value_setting = 2131894242;
    public static final int ifund_sms_unsubscrib = 2131894243;
    public static final int ifund_sms_unsubscrib_remind = 2131894244;
    /**
     * Despite the _url suffix, this field holds an int id in the same sequence, 2131894245, and
     * not the text itself.
     */
    public static final int ifund_sns_pre_url = 2131894245;
    public static final int ifund_solid_charge_label = 2131894246;
    public static final int ifund_solid_charge_yield_str = 2131894247;
    public static final int ifund_solid_income = 2131894248;
    public static final int ifund_solid_income_auto_change = 2131894249;
    public static final int ifund_solid_income_btn_buy_next = 2131894250;
    public static final int ifund_solid_income_btn_remdon_next = 2131894251;
    public static final int ifund_solid_income_buy_next = 2131894252;
    public static final int ifund_solid_income_buy_next_explain = 2131894253;
    public static final int ifund_solid_income_buy_next_yg = 2131894254;
    public static final int ifund_solid_income_confirm_account_income = 2131894255;
    public static final int ifund_solid_income_confirm_cancel_buynext = 2131894256;
    public static final int ifund_solid_income_confirm_cancel_buynext_msg = 2131894257;
    public static final int ifund_solid_income_confirm_cancel_redem = 2131894258;
    public static final int ifund_solid_income_confirm_cancel_renewal = 2131894259;
    /**
     * This is the longest name in the table, but it follows the same rule as every other entry:
     * its value is exactly one more than the previous field.
     */
    public static final int ifund_solid_income_confirm_cancel_renewal_msg_to_super_coin = 2131894260;
    public static final int ifund_solid_income_confirm_withdrawal = 2131894261;
    public static final int ifund_solid_income_deadline = 2131894262;
    public static final int ifund_solid_income_deadline_today = 2131894263;
    public static final int ifund_solid_income_finished_account_income = 2131894264;
    public static final int ifund_solid_income_finished_text = 2131894265;
    public static final int ifund_solid_income_finished_text2 = 2131894266;
    public static final int ifund_solid_income_finished_text3 = 2131894267;
    public static final int ifund_solid_income_finished_text4 = 2131894268;
    public static final int ifund_solid_income_finished_text5 = 2131894269;
    public static final int ifund_solid_income_head_estimated_earnings = 2131894270;
    public static final int ifund_solid_income_hold_deadline_description = 2131894271;
    public static final int ifund_solid_income_input_password_confirm = 2131894272;
    public static final int ifund_solid_income_input_password_hint = 2131894273;
    public static final int ifund_solid_income_plan = 2131894274;
    public static final int ifund_solid_income_plan2 = 2131894275;
    public static final int ifund_solid_income_redemption = 2131894276;
    public static final int ifund_solid_income_redemption_confirming = 2131894277;
    public static final int ifund_solid_income_redemption_confirming_msg = 2131894278;
    public static final int ifund_solid_income_redemption_explain = 2131894279;
    public static final int ifund_solid_income_redemption_to_qb_explain = 2131894280;
    public static final int ifund_solid_income_renewal = 2131894281;
    public static final int ifund_solid_income_renewal_confirming = 2131894282;
    public static final int ifund_solid_income_renewal_confirming_msg = 2131894283;
    public static final int ifund_solid_income_renewal_definite_protol = 2131894284;
    public static final int ifund_solid_income_renewal_estimated_time = 2131894285;
    public static final int ifund_solid_income_renewal_next_fund_desc = 2131894286;
    public static final int ifund_solid_income_renewal_success_msg = 2131894287;
    public static final int ifund_solid_income_renewal_success_title = 2131894288;
    public static final int ifund_solid_income_title_code_default = 2131894289;
    public static final int ifund_solid_income_title_detail = 2131894290;
    /**
     * From here the names move from the solid_income_* group to the solid_* and solidcharge_*
     * groups. The numbering carries on without a break across these group boundaries.
     */
    public static final int ifund_solid_tag = 2131894291;
    public static final int ifund_solid_to_be_confirmed = 2131894292;
    public static final int ifund_solid_wallet_tip = 2131894293;
    public static final int ifund_solidcharge_buy_str = 2131894294;
    public static final int ifund_solidcharge_canbuy_str = 2131894295;
    public static final int ifund_solidcharge_deadline_str = 2131894296;
    public static final int ifund_solidcharge_financial_str = 2131894297;
    public static final int ifund_solidcharge_myorder_str = 2131894298;
    public static final int ifund_solidcharge_myposition_str = 2131894299;
    public static final int ifund_solidcharge_order_str = 2131894300;
    public static final int ifund_solidcharge_reset_str = 2131894301;
    public static final int ifund_solidincome_third_party = 2131894302;
    public static final int ifund_some_day = 2131894303;
    public static final int ifund_some_month = 2131894304;
    /**
     * This is the last entry: 2131894305, which is 365 more than the first. The table therefore
     * holds 366 consecutive ids, and any code that assumes a range over this class should use
     * these two endpoints.
     */
    public static final int ifund_some_year = 2131894305;

// String resource identifiers.

    /**
     * Every value in this class is a compile-time constant, so Java copies it into each class that
     * reads it. Changing a number here leaves callers that were compiled earlier still using the
     * old value until they are rebuilt.
     */
    public static final int ifund_soon_publish = 2131894306;
    public static final int ifund_sort_by_fund_code = 2131894307;
    public static final int ifund_sort_by_profit = 2131894308;
    public static final int ifund_sort_by_profit_rate = 2131894309;
    public static final int ifund_sort_by_total_profit = 2131894310;
    public static final int ifund_sort_by_update_time = 2131894311;
    public static final int ifund_specify = 2131894312;
    public static final int ifund_ssl_certificate_reach_date = 2131894313;
    public static final int ifund_start_download = 2131894314;
    public static final int ifund_start_time = 2131894315;
    public static final int ifund_start_using = 2131894316;
    public static final int ifund_statistics_action_type_click = 2131894317;
    public static final int ifund_statistics_action_type_scroll = 2131894318;
    public static final int ifund_statistics_action_type_show = 2131894319;
    /**
     * These neighbouring names spell the prefix three ways: cabs, cabse and cbas. Each spelling is
     * its own key, so callers must use the name exactly as written here.
     */
    public static final int ifund_statistics_cabs_start_recording_log_delete_old_file = 2131894320;
    public static final int ifund_statistics_cabse_click_start_btn = 2131894321;
    public static final int ifund_statistics_cabse_is_start_recording_log = 2131894322;
    public static final int ifund_statistics_cbas_log_empty = 2131894323;
    public static final int ifund_statistics_cbas_menu_dialog = 2131894324;
    public static final int ifund_statistics_cbas_start_upload_cbas_message = 2131894325;
    public static final int ifund_statistics_cbas_stop_recording_log = 2131894326;
    public static final int ifund_statistics_cbas_upload_cbas_message_fail = 2131894327;
    public static final int ifund_statistics_cbas_upload_cbas_message_success = 2131894328;
    public static final int ifund_statistics_cbas_upload_log_success_result_fail = 2131894329;
    public static final int ifund_statistics_cbas_uploading_cbas_message = 2131894330;
    public static final int ifund_statistics_cbas_uploading_log = 2131894331;
    public static final int ifund_statistics_cbas_wait_for_upload_finish = 2131894332;
    /**
     * The content_scroll and content_stop ids are consecutive. This is a result of alphabetical
     * ordering only, so the two numbers must not be treated as a pair or a range.
     */
    public static final int ifund_statistics_content_scroll = 2131894333;
    public static final int ifund_statistics_content_stop = 2131894334;
    public static final int ifund_statistics_not_show_old_bp = 2131894335;
    public static final int ifund_statistics_protocol_js = 2131894336;
    public static final int ifund_statistics_protocol_js_call_back = 2131894337;
    public static final int ifund_statistics_protocol_jump = 2131894338;
    public static final int ifund_statistics_show_old_bp = 2131894339;
    public static final int ifund_statistics_start_record_bp = 2131894340;
    public static final int ifund_statistics_stop_record_bp = 2131894341;
    public static final int ifund_status_str = 2131894342;
    public static final int ifund_step_one = 2131894343;
    public static final int ifund_step_one_three = 2131894344;
    public static final int ifund_step_second = 2131894345;
    public static final int ifund_step_second_three = 2131894346;
    public static final int ifund_step_third = 2131894347;
    public static final int ifund_still_close = 2131894348;
    public static final int ifund_still_selected = 2131894349;
    /**
     * The field name is used as written, including its spelling. Renaming it changes the key that
     * callers compile against.
     */
    public static final int ifund_still_unsubscrib = 2131894350;
    public static final int ifund_stop = 2131894351;
    public static final int ifund_stop_add = 2131894352;
    public static final int ifund_stop_buy_str = 2131894353;
    public static final int ifund_stop_redemption = 2131894354;
    public static final int ifund_str = 2131894355;
    public static final int ifund_str_file_error = 2131894356;
    public static final int ifund_str_ifund_name = 2131894357;
    /**
     * The field name is used exactly as it stands. Any caller that refers to it must match this
     * spelling.
     */
    public static final int ifund_str_imput_error = 2131894358;
    public static final int ifund_str_off_china = 2131894359;
    public static final int ifund_str_off_curcity = 2131894360;
    public static final int ifund_str_off_suggest = 2131894361;
    public static final int ifund_str_ths_id = 2131894362;
    public static final int ifund_str_ths_name = 2131894363;
    public static final int ifund_strategy = 2131894364;
    public static final int ifund_strategy_hint = 2131894365;
    public static final int ifund_strict_fund = 2131894366;
    public static final int ifund_student_hint = 2131894367;
    public static final int ifund_student_school_length_over_limit = 2131894368;
    public static final int ifund_sub_account_info = 2131894369;
    public static final int ifund_sub_super_coin_str = 2131894370;
    public static final int ifund_subcribe_eligible_investor_warning = 2131894371;
    public static final int ifund_submit = 2131894372;
    public static final int ifund_subscribe_buy_str = 2131894373;
    public static final int ifund_subscribe_fund_str = 2131894374;
    public static final int ifund_subscribe_message = 2131894375;
    public static final int ifund_subscribe_message_supercoin = 2131894376;
    public static final int ifund_subscribe_protocol = 2131894377;
    public static final int ifund_subscribe_topic = 2131894378;
    public static final int ifund_subscribe_topic_fail = 2131894379;
    public static final int ifund_subscribe_topic_success = 2131894380;
    public static final int ifund_success = 2131894381;
    public static final int ifund_suggestion_str = 2131894382;
    public static final int ifund_super_bottom_income_day_hint = 2131894383;
    /**
     * These two ids differ only by the digit after super_coin_. Sorting puts 0zhe before 1zhe, so
     * the lower number belongs to the 0 variant.
     */
    public static final int ifund_super_coin_0zhe_no_limit_for_pay = 2131894384;
    public static final int ifund_super_coin_1zhe_no_limit_for_pay = 2131894385;
    public static final int ifund_super_coin_account_info = 2131894386;
    public static final int ifund_super_coin_add_up_earn = 2131894387;
    public static final int ifund_super_coin_all_sub_account_can_buy_message = 2131894388;
    public static final int ifund_super_coin_available_vol_fee_str = 2131894389;
    public static final int ifund_super_coin_balance = 2131894390;
    public static final int ifund_super_coin_balance_amount = 2131894391;
    public static final int ifund_super_coin_bank = 2131894392;
    /**
     * Names ending in a trailing digit, such as bank2, sort directly after their base name. Each
     * one is still a separate id with its own value.
     */
    public static final int ifund_super_coin_bank2 = 2131894393;
    public static final int ifund_super_coin_buy_error_text_suffix = 2131894394;
    public static final int ifund_super_coin_buy_fund = 2131894395;
    public static final int ifund_super_coin_buy_fund_top_message = 2131894396;
    public static final int ifund_super_coin_can_not_use = 2131894397;
    public static final int ifund_super_coin_change_str = 2131894398;
    public static final int ifund_super_coin_change_sub_super_coin_str = 2131894399;
    public static final int ifund_super_coin_confirm_title = 2131894400;
    public static final int ifund_super_coin_current_hold_fund_code_info = 2131894401;
    public static final int ifund_super_coin_current_no_earning = 2131894402;
    public static final int ifund_super_coin_data_filter_str = 2131894403;
    public static final int ifund_super_coin_detail_list_title = 2131894404;
    public static final int ifund_super_coin_earn = 2131894405;
    public static final int ifund_super_coin_earn_yuan = 2131894406;
    public static final int ifund_super_coin_earning_data = 2131894407;
    public static final int ifund_super_coin_earning_notice_i_know = 2131894408;
    public static final int ifund_super_coin_earning_on_the_way = 2131894409;
    public static final int ifund_super_coin_earning_thousand_seven_year = 2131894410;
    public static final int ifund_super_coin_earning_today_remaining_money = 2131894411;
    public static final int ifund_super_coin_earning_turn_disable_hint = 2131894412;
    public static final int ifund_super_coin_earning_will_income_data = 2131894413;
    public static final int ifund_super_coin_frozen_money_str = 2131894414;
    public static final int ifund_super_coin_fund_name_code = 2131894415;
    public static final int ifund_super_coin_home_page_bottom_info = 2131894416;
    public static final int ifund_super_coin_immediate_experience = 2131894417;
    public static final int ifund_super_coin_info = 2131894418;
    public static final int ifund_super_coin_invertment_detail_info = 2131894419;
    public static final int ifund_super_coin_is_in_maintenance = 2131894420;
    public static final int ifund_super_coin_is_in_maintenance2 = 2131894421;
    public static final int ifund_super_coin_limit_info = 2131894422;
    public static final int ifund_super_coin_money_not_enough = 2131894423;
    public static final int ifund_super_coin_my_remaining_money = 2131894424;
    public static final int ifund_super_coin_no_limit_for_pay = 2131894425;
    public static final int ifund_super_coin_no_use_title = 2131894426;
    /**
     * The 0 and 1 dialog variants sit next to each other, in the same order as the pair above. No
     * caller should derive one id from the other by adding one, because any inserted name would
     * break that.
     */
    public static final int ifund_super_coin_no_use_turn_in_0_dialog = 2131894427;
    public static final int ifund_super_coin_no_use_turn_in_1_dialog = 2131894428;
    public static final int ifund_super_coin_optimize_invertment = 2131894429;
    public static final int ifund_super_coin_pay_no_limit_str = 2131894430;
    public static final int ifund_super_coin_pay_number = 2131894431;
    public static final int ifund_super_coin_pay_protocol = 2131894432;
    public static final int ifund_super_coin_pay_save_money = 2131894433;
    public static final int ifund_super_coin_propaganda_str = 2131894434;
    public static final int ifund_super_coin_protect_text = 2131894435;
    public static final int ifund_super_coin_protocol = 2131894436;
    public static final int ifund_super_coin_protocol_key_words = 2131894437;
    public static final int ifund_super_coin_recharge_at_least = 2131894438;
    public static final int ifund_super_coin_recharge_big_str = 2131894439;
    public static final int ifund_super_coin_recharge_buy_fee_str = 2131894440;
    public static final int ifund_super_coin_recharge_buy_fund_str = 2131894441;
    public static final int ifund_super_coin_recharge_can_subscript_message = 2131894442;
    public static final int ifund_super_coin_recharge_max_buy_str = 2131894443;
    public static final int ifund_super_coin_recharge_payment_str = 2131894444;
    public static final int ifund_super_coin_recharge_success = 2131894445;
    public static final int ifund_super_coin_recharge_success_for_subscribe = 2131894446;
    public static final int ifund_super_coin_recharge_success_not_back = 2131894447;
    public static final int ifund_super_coin_recharge_successful = 2131894448;
    public static final int ifund_super_coin_recharge_trade_str = 2131894449;
    public static final int ifund_super_coin_relative_account = 2131894450;
    public static final int ifund_super_coin_save_money = 2131894451;
    public static final int ifund_super_coin_save_money_key = 2131894452;
    public static final int ifund_super_coin_split_amount_hint = 2131894453;
    public static final int ifund_super_coin_split_top_hint_one_fund_most_amount = 2131894454;
    public static final int ifund_super_coin_str = 2131894455;
    public static final int ifund_super_coin_sub_account_bank_detail_info = 2131894456;
    public static final int ifund_super_coin_sub_account_content = 2131894457;
    public static final int ifund_super_coin_sub_account_error = 2131894458;
    public static final int ifund_super_coin_sub_account_hold_cost = 2131894459;
    public static final int ifund_super_coin_sub_account_title = 2131894460;
    public static final int ifund_super_coin_subscribe_detail_str = 2131894461;
    public static final int ifund_super_coin_subscribe_result_str = 2131894462;
    public static final int ifund_super_coin_subscribe_save_money = 2131894463;
    public static final int ifund_super_coin_subscribe_suc = 2131894464;
    public static final int ifund_super_coin_subscribe_suc_explain = 2131894465;
    public static final int ifund_super_coin_subscript_title = 2131894466;
    public static final int ifund_super_coin_thousand_times_earn = 2131894467;
    public static final int ifund_super_coin_thousand_times_earn_str = 2131894468;
    public static final int ifund_super_coin_thousand_times_earn_sub_title = 2131894469;
    /**
     * Both trainsition names keep the spelling shown, and they sort before the transition names
     * that follow. If the spelling is corrected in only one place, the key will no longer match.
     */
    public static final int ifund_super_coin_trainsition_bottom_hint = 2131894470;
    public static final int ifund_super_coin_trainsition_bottom_hint2 = 2131894471;
    public static final int ifund_super_coin_transition_change_fail_hint_sub_title = 2131894472;
    public static final int ifund_super_coin_transition_change_fail_hint_title = 2131894473;
    public static final int ifund_super_coin_transition_change_fail_to_bank_sub_title = 2131894474;
    public static final int ifund_super_coin_transition_change_fail_to_new_fund_sub_title = 2131894475;
    public static final int ifund_super_coin_transition_change_part_fail_hint_title = 2131894476;
    public static final int ifund_super_coin_transition_change_sub_title = 2131894477;
    public static final int ifund_super_coin_transition_change_success_sub_title = 2131894478;
    public static final int ifund_super_coin_transition_changing_hint_sub_title = 2131894479;
    public static final int ifund_super_coin_transition_changing_hint_title = 2131894480;
    public static final int ifund_super_coin_transition_selected_str = 2131894481;
    public static final int ifund_super_coin_transition_top_hint = 2131894482;
    public static final int ifund_super_coin_turn_in = 2131894483;
    public static final int ifund_super_coin_turn_in_bottom_limit_info_str = 2131894484;
    public static final int ifund_super_coin_turn_in_error_text = 2131894485;
    public static final int ifund_super_coin_turn_in_error_text_suffix = 2131894486;
    public static final int ifund_super_coin_turn_in_success_by_buy_fund = 2131894487;
    public static final int ifund_super_coin_turn_out = 2131894488;
    public static final int ifund_super_coin_turn_out_error_text = 2131894489;
    public static final int ifund_super_coin_turn_out_split_info_hint = 2131894490;
    public static final int ifund_super_coin_turn_type_normal_middle = 2131894491;
    public static final int ifund_super_coin_turn_type_normal_prefix = 2131894492;
    public static final int ifund_super_coin_turn_type_prefix = 2131894493;
    public static final int ifund_super_coin_yesterday_earn = 2131894494;
    public static final int ifund_supercoin_estimate_protocol_title = 2131894495;
    public static final int ifund_supervise_command_tip = 2131894496;
    public static final int ifund_supported_fund_bank_card = 2131894497;
    public static final int ifund_sure_binding = 2131894498;
    public static final int ifund_sure_buy = 2131894499;
    public static final int ifund_sure_buy_str = 2131894500;
    public static final int ifund_sure_buy_str2 = 2131894501;
    public static final int ifund_sure_change = 2131894502;
    public static final int ifund_sure_convert = 2131894503;
    public static final int ifund_sure_not_buy = 2131894504;
    public static final int ifund_sure_quit_str = 2131894505;
    public static final int ifund_sure_recharge_str = 2131894506;
    public static final int ifund_switch_account_tip = 2131894507;
    public static final int ifund_syb_advantage = 2131894508;
    public static final int ifund_syb_available_fee_not_enough = 2131894509;
    public static final int ifund_syb_cannt_pay = 2131894510;
    public static final int ifund_syb_change_plan_content = 2131894511;
    public static final int ifund_syb_change_plan_i_know = 2131894512;
    public static final int ifund_syb_change_plan_title = 2131894513;
    public static final int ifund_syb_getdatafail = 2131894514;
    public static final int ifund_syb_guide_bottom_tip = 2131894515;
    public static final int ifund_syb_guide_title = 2131894516;
    public static final int ifund_syb_input_str = 2131894517;
    public static final int ifund_syb_introduction = 2131894518;
    public static final int ifund_syb_money_str = 2131894519;
    public static final int ifund_syb_new_info_buy_in_time = 2131894520;
    public static final int ifund_syb_new_info_income_image_breakfast = 2131894521;
    public static final int ifund_syb_new_info_income_image_coffee = 2131894522;
    public static final int ifund_syb_new_info_income_image_hotel = 2131894523;
    public static final int ifund_syb_new_info_income_image_ice_cream = 2131894524;
    public static final int ifund_syb_new_info_income_image_lollipop = 2131894525;
    public static final int ifund_syb_new_info_income_image_movie = 2131894526;
    public static final int ifund_syb_new_info_income_image_plant = 2131894527;
    public static final int ifund_syb_new_info_income_image_poached_egg = 2131894528;
    public static final int ifund_syb_new_info_income_image_soya_bean_milk = 2131894529;
    public static final int ifund_syb_new_info_income_image_tea_egg = 2131894530;
    public static final int ifund_syb_new_info_layout_min_buy_str = 2131894531;
    public static final int ifund_syb_new_info_list_daily_earnings_str = 2131894532;
    public static final int ifund_syb_new_info_list_year_title = 2131894533;
    public static final int ifund_syb_new_info_min_str = 2131894534;
    public static final int ifund_syb_new_info_recharge_fund_str = 2131894535;
    public static final int ifund_syb_new_info_request_error_str = 2131894536;
    public static final int ifund_syb_new_info_see_all_product = 2131894537;
    public static final int ifund_syb_not_enough = 2131894538;
    public static final int ifund_syb_protocol = 2131894539;
    public static final int ifund_syb_rate = 2131894540;
    public static final int ifund_syb_real_time_not_withdraw = 2131894541;
    public static final int ifund_syb_real_time_withdraw = 2131894542;
    public static final int ifund_syb_recharge_str = 2131894543;
    public static final int ifund_syb_redemption_dialog_btn = 2131894544;
    public static final int ifund_syb_redemption_dialog_hint = 2131894545;
    /**
     * This name ends in a numeric suffix and still sorts by character like every other field. Its
     * value, 2131894546, comes only from that position in the list.
     */
    public static final int ifund_syb_redemption_dialog_hint_000560 = 2131894546;
    public static final int ifund_syb_redemption_dialog_title = 2131894547;
    public static final int ifund_syb_result_fail_reason = 2131894548;
    public static final int ifund_syb_result_fail_reason_hint = 2131894549;
    public static final int ifund_syb_result_money_direction = 2131894550;
    public static final int ifund_syb_result_money_direction_hint = 2131894551;
    public static final int ifund_syb_seven_year_date = 2131894552;
    public static final int ifund_syb_yueinfo = 2131894553;
    public static final int ifund_syce_hint_str = 2131894554;
    public static final int ifund_syce_hint_str2 = 2131894555;
    public static final int ifund_syce_str = 2131894556;
    public static final int ifund_syfp_str = 2131894557;
    public static final int ifund_synchronize_fund_exit_str = 2131894558;
    public static final int ifund_synchronize_fund_help_str = 2131894559;
    public static final int ifund_synchronize_fund_open_str = 2131894560;
    public static final int ifund_synchronize_fund_str = 2131894561;
    public static final int ifund_synchronize_fund_tip_str1 = 2131894562;
    public static final int ifund_synchronize_fund_tip_str2 = 2131894563;
    public static final int ifund_synchronized_fund_tip_content1 = 2131894564;
    public static final int ifund_synchronized_fund_tip_content2 = 2131894565;
    public static final int ifund_synchronized_fund_tip_title1 = 2131894566;
    public static final int ifund_synchronized_fund_tip_title2 = 2131894567;
    public static final int ifund_syrq_str = 2131894568;
    public static final int ifund_system_plugin_shot_cut = 2131894569;
    public static final int ifund_t_0_money_fund_limit_info_str = 2131894570;
    public static final int ifund_tab_find = 2131894571;
    public static final int ifund_tab_fund = 2131894572;
    public static final int ifund_tab_home = 2131894573;
    public static final int ifund_tab_mine = 2131894574;
    public static final int ifund_tab_my_trade = 2131894575;
    public static final int ifund_tab_myfund = 2131894576;
    public static final int ifund_tab_news = 2131894577;
    public static final int ifund_tab_trade = 2131894578;
    public static final int ifund_tail_number = 2131894579;
    public static final int ifund_target = 2131894580;
    public static final int ifund_target_finish_schedule = 2131894581;
    public static final int ifund_target_not_install = 2131894582;
    public static final int ifund_target_win_dt = 2131894583;
    public static final int ifund_target_win_dt_redeem_hint = 2131894584;
    public static final int ifund_tax_information = 2131894585;
    public static final int ifund_ten_second_binding_bank_card = 2131894586;
    public static final int ifund_term_filter = 2131894587;
    public static final int ifund_test = 2131894588;
    /**
     * This field is declared like all the others, as a public constant with a fixed id. Nothing
     * here restricts where it is used.
     */
    public static final int ifund_test_okhttp_url = 2131894589;
    public static final int ifund_text_count_exceed = 2131894590;
    public static final int ifund_text_length_large = 2131894591;
    public static final int ifund_text_str = 2131894592;
    public static final int ifund_the_day_before_yesterday = 2131894593;
    public static final int ifund_third_party_user_info = 2131894594;
    public static final int ifund_this_month = 2131894595;
    public static final int ifund_this_produce_fund_manager = 2131894596;
    public static final int ifund_this_year_up = 2131894597;
    public static final int ifund_three_step = 2131894598;
    public static final int ifund_ths_account_error = 2131894599;
    public static final int ifund_ths_account_hint = 2131894600;
    public static final int ifund_ths_app_name = 2131894601;
    public static final int ifund_ths_below_plant = 2131894602;
    public static final int ifund_ths_below_plant2 = 2131894603;
    public static final int ifund_ths_bind_card_add_tax_head = 2131894604;
    public static final int ifund_ths_bind_card_add_tax_title = 2131894605;
    public static final int ifund_ths_bind_card_agreement = 2131894606;
    public static final int ifund_ths_bind_card_bankcard_fill_hint = 2131894607;
    public static final int ifund_ths_bind_card_change_id = 2131894608;
    public static final int ifund_ths_bind_card_dialog_btn = 2131894609;
    public static final int ifund_ths_bind_card_dialog_content = 2131894610;
    public static final int ifund_ths_bind_card_explain = 2131894611;
    public static final int ifund_ths_bind_card_login_bind_btn = 2131894612;
    public static final int ifund_ths_bind_card_name = 2131894613;
    public static final int ifund_ths_bind_card_name_hint = 2131894614;
    public static final int ifund_ths_bind_card_select_bank_change_person = 2131894615;
    public static final int ifund_ths_bind_card_select_bank_head_detail = 2131894616;
    public static final int ifund_ths_bind_card_step_one_msg = 2131894617;
    public static final int ifund_ths_bind_card_step_one_set_pwd = 2131894618;
    public static final int ifund_ths_bind_card_success = 2131894619;
    public static final int ifund_ths_bind_card_success_custid = 2131894620;
    public static final int ifund_ths_bind_card_success_detail = 2131894621;
    public static final int ifund_ths_bind_card_thsid = 2131894622;
    public static final int ifund_ths_fof_introduce = 2131894623;
    public static final int ifund_ths_login_dialog_btn = 2131894624;
    public static final int ifund_ths_login_dialog_detail_content = 2131894625;
    public static final int ifund_ths_user_id = 2131894626;
    public static final int ifund_ths_user_info = 2131894627;
    public static final int ifund_ths_wallet_redemption_protocol = 2131894628;
    public static final int ifund_ths_wallet_redemption_protocols = 2131894629;
    public static final int ifund_ths_wallet_service_protocol = 2131894630;
    public static final int ifund_ths_wallet_turn_in_protocols = 2131894631;
    public static final int ifund_ths_wallet_turn_in_with_large_transfer_protocols = 2131894632;
    public static final int ifund_ths_wallet_turn_out_protocols = 2131894633;
    public static final int ifund_time_line_end_date = 2131894634;
    public static final int ifund_time_out = 2131894635;
    public static final int ifund_time_today = 2131894636;
    public static final int ifund_time_yesterday = 2131894637;
    public static final int ifund_timeout_tips = 2131894638;
    public static final int ifund_tips = 2131894639;
    public static final int ifund_title_detail_content = 2131894640;
    public static final int ifund_title_exceed = 2131894641;
    public static final int ifund_title_input_hint = 2131894642;
    public static final int ifund_tmonth_rate = 2131894643;
    public static final int ifund_to_be_add = 2131894644;
    /**
     * The field name is used exactly as it stands. Callers must match this spelling.
     */
    public static final int ifund_to_carema = 2131894645;
    public static final int ifund_to_open = 2131894646;
    /**
     * This is the last and highest id in the class, 2131894647. A new field whose name sorts after
     * this one would take the next number if the contiguous pattern is kept.
     */
    public static final int ifund_too_much_commit = 2131894647;

// String resource identifiers for the ifund tools, trade and wallet screens, plus a few shared labels.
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
