package unnamed;

// String resource identifiers.
public final class IfundStringIds {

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
}
