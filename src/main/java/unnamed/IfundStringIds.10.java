package unnamed;

// Resource IDs of the ifund string resources.
public final class IfundStringIds {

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

}
