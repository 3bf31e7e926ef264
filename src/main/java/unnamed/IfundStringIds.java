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
}
