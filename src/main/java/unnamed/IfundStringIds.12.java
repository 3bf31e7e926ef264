package unnamed;

// Resource id constants for iFund strings.
public final class IfundStringIds {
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
}
