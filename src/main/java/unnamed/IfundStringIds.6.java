package unnamed;

// Integer constants that identify fund trading string resources.
public final class IfundStringIds {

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
}
