package unnamed;

/*
 * String resource identifiers.
 */
public final class IfundStringIds {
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
}
