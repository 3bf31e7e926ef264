package unnamed;

// String resource identifiers for the ifund string entries.
public final class IfundStringIds {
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
}
