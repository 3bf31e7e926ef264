package unnamed;

// View id constants.
public final class ViewIds6 {
  /**
   * Each value follows the Android resource id layout 0xPPTTEEEE: the top byte is the package
   * (0x7f is the app's own package), the next byte is the resource type, and the low 16 bits are
   * the entry index. For example, 0x7f090e55 splits into package 0x7f, type 0x09 and entry 0x0e55
   * (3669). Every constant here shares the 0x7f09 prefix, so they all belong to one type table and
   * differ only in entry index.
   */
  public static final int et_jzz = 0x7f090e55;

  /**
   * These are compile-time constants, so javac copies the literal into every class that reads
   * them. Changing a value here has no effect on already-compiled callers until they are rebuilt
   * as well.
   */
  public static final int et_load_port = 0x7f090e59;

  /**
   * Entries are sorted by name and their indices only increase down the file. The gaps, such as
   * 0x0e59 to 0x0e5c, are entries that fall between these names in the same table but are not
   * listed in this class.
   */
  public static final int et_modify_sp_key = 0x7f090e5c;

  public static final int et_modify_sp_name = 0x7f090e5d;

  public static final int et_modify_sp_value = 0x7f090e5e;

  public static final int et_password = 0x7f090e65;

  /**
   * et_pin_code and et_pincode are separate entries with different indices (0x0e68 and 0x0e69).
   * Looking up a view with one of them never finds a view declared with the other.
   */
  public static final int et_pin_code = 0x7f090e68;

  public static final int et_pincode = 0x7f090e69;

  public static final int et_port = 0x7f090e6b;

  public static final int et_rdf = 0x7f090e73;

  public static final int et_rzf = 0x7f090e75;

  public static final int et_url = 0x7f090e7d;

  public static final int every_time_pay = 0x7f090e90;

  public static final int every_time_pay_layout = 0x7f090e91;

  /**
   * A bare name like exit still gets its own index (0x0eb1). It does not clash with any other
   * constant here, because each name maps to exactly one entry in the type table.
   */
  public static final int exit = 0x7f090eb1;

  /**
   * The dalravex_msg_* values sit in consecutive slots from 0x0eb4 to 0x0ebb. Being distinct
   * constants, they can serve as case labels in one switch or as distinct message codes without
   * colliding.
   */
  public static final int dalravex_msg_autofocus = 0x7f090eb4;

  public static final int dalravex_msg_decode = 0x7f090eb5;

  public static final int dalravex_msg_decode_failed = 0x7f090eb6;

  public static final int dalravex_msg_decode_succeeded = 0x7f090eb7;

  public static final int dalravex_msg_launch_product_query = 0x7f090eb8;

  public static final int dalravex_msg_quit = 0x7f090eb9;

  public static final int dalravex_msg_restart_preview = 0x7f090eba;

  public static final int dalravex_msg_return_scan_result = 0x7f090ebb;

  public static final int expand = 0x7f090ebc;

  public static final int expand_activities_button = 0x7f090ec0;

  public static final int expanded_menu = 0x7f090ed5;

  public static final int expect_money = 0x7f090ed6;

  public static final int expect_money_text = 0x7f090ed7;

  public static final int expert_filtrate_item_rv = 0x7f090ed8;

  public static final int explain_detail = 0x7f090eda;

  public static final int exponent = 0x7f090edd;

  public static final int exponent_label = 0x7f090ede;

  public static final int face_contain = 0x7f090ee6;

  public static final int fail_group = 0x7f090ee7;

  public static final int fail_icon = 0x7f090ee8;

  public static final int fail_money = 0x7f090ee9;

  public static final int fail_str = 0x7f090eea;

  public static final int fail_view = 0x7f090eeb;

  public static final int failed_text = 0x7f090eec;

  public static final int fast_cash_icon = 0x7f090ef3;

  public static final int fast_cash_tag = 0x7f090ef4;

  public static final int fast_redemption_checkbox = 0x7f090ef5;

  public static final int fast_redemption_hint = 0x7f090ef6;

  public static final int fast_redemption_layout = 0x7f090ef7;

  public static final int fast_redemption_rest2wallet_layout = 0x7f090ef8;

  public static final int fast_redemption_str = 0x7f090ef9;

  public static final int favourable_layout = 0x7f090efc;

  public static final int favourable_num = 0x7f090efd;

  public static final int favourable_text = 0x7f090efe;

  public static final int feedback_point = 0x7f090f1f;

  public static final int feedback_text = 0x7f090f25;

  public static final int fenhong = 0x7f090f33;

  public static final int fill = 0x7f090f9b;

  public static final int fill_layout = 0x7f090f9d;

  public static final int filled = 0x7f090f9f;

  public static final int filter_all = 0x7f090fa1;

  public static final int filter_btn = 0x7f090fa2;

  public static final int filter_company_listview = 0x7f090fa4;

  public static final int filter_fund_clear_btn = 0x7f090fa8;

  public static final int filter_fund_confirm_btn = 0x7f090fa9;

  public static final int filter_fund_ifbuy_checkbox = 0x7f090faa;

  public static final int filter_fund_ifbuy_layout = 0x7f090fab;

  public static final int filter_header = 0x7f090fac;

  public static final int filter_in = 0x7f090fad;

  public static final int filter_no_data_layout = 0x7f090fb2;

  public static final int filter_out = 0x7f090fb3;

  public static final int filtrate_divider = 0x7f090fb5;

  public static final int filtrate_parent = 0x7f090fb6;

  public static final int filtrate_title = 0x7f090fb7;

  public static final int financial_new_arrive_iv = 0x7f090fb9;

  public static final int financial_page_title_bar = 0x7f090fba;

  public static final int financial_view_page = 0x7f090fbb;

  public static final int fingerprint_layout = 0x7f090fc1;

  public static final int fingerprint_switch_layout = 0x7f090fc3;

  public static final int finish_risk_evaluation = 0x7f090fc6;

  public static final int finsh_tv = 0x7f090fc7;

  public static final int first_describe_layout = 0x7f090fcf;

  public static final int first_tip = 0x7f090fde;

  /**
   * fitBottomStart, fitCenter, fitEnd, fitStart and fitXY are distinct ids in consecutive slots
   * (0x0fe6 to 0x0fea). Code that compares them has to use the exact value; their closeness
   * carries no meaning.
   */
  public static final int fitBottomStart = 0x7f090fe6;

  public static final int fitCenter = 0x7f090fe7;

  public static final int fitEnd = 0x7f090fe8;

  public static final int fitStart = 0x7f090fe9;

  public static final int fitXY = 0x7f090fea;

  public static final int fix_one_forth = 0x7f090ff2;

  public static final int fix_one_half = 0x7f090ff3;

  public static final int fix_one_third = 0x7f090ff4;

  public static final int fixed = 0x7f090ff6;

  public static final int fixed_income_check = 0x7f090ff7;

  public static final int fixed_income_protocol_container = 0x7f090ff8;

  public static final int fl_browse = 0x7f091000;

  public static final int fl_browser_container = 0x7f091001;

  public static final int fl_card_slot = 0x7f091004;

  public static final int fl_center_tab = 0x7f091005;

  public static final int fl_container = 0x7f091007;

  public static final int fl_content = 0x7f091008;

  public static final int fl_content_view = 0x7f091009;

  public static final int fl_custom_title_container = 0x7f09100a;

  public static final int fl_daily_earnings = 0x7f09100b;

  public static final int fl_docker_down = 0x7f09100d;

  public static final int fl_docker_up = 0x7f09100e;

  public static final int fl_id = 0x7f091016;

  public static final int fl_inner = 0x7f091017;

  public static final int fl_inner_decor = 0x7f091018;

  public static final int fl_kaihu = 0x7f091019;

  public static final int fl_live_tag = 0x7f09101b;

  public static final int fl_lock_content = 0x7f09101c;

  public static final int fl_operation = 0x7f09101e;

  public static final int fl_original_btn_container = 0x7f09101f;

  public static final int fl_parent = 0x7f091021;

  public static final int fl_pay_way = 0x7f091022;

  public static final int fl_placeholder = 0x7f091024;

  public static final int fl_recyclerview = 0x7f091026;

  public static final int fl_safe_btn = 0x7f091027;

  public static final int fl_show_calendar = 0x7f09102a;

  public static final int fl_title = 0x7f09102d;

  public static final int fl_webview = 0x7f091031;

  public static final int fl_wheel = 0x7f091032;

  /**
   * flex, flex_end and flex_start take consecutive entries 0x104a to 0x104c, but their order comes
   * only from name sorting. Nothing here makes arithmetic on them, such as flex + 1, meaningful.
   */
  public static final int flex = 0x7f09104a;

  public static final int flex_end = 0x7f09104b;

  public static final int flex_start = 0x7f09104c;

  public static final int flingRemove = 0x7f09104d;

  public static final int flip = 0x7f09104e;

  public static final int float_cancel = 0x7f091054;

  public static final int float_layout = 0x7f091058;

  public static final int float_robot = 0x7f09105e;

  public static final int float_unfold_icon = 0x7f09105f;

  public static final int float_window_layout = 0x7f091061;

  public static final int flyt_color_bg = 0x7f091068;

  public static final int flyt_content = 0x7f091069;

  public static final int focusCrop = 0x7f09106b;

  public static final int font_container = 0x7f091083;

  public static final int font_dialog_divider = 0x7f091085;

  public static final int font_tv = 0x7f09108f;

  public static final int foot_print = 0x7f091091;

  public static final int foot_print_recycler = 0x7f091092;

  public static final int foot_print_tv = 0x7f091093;

  public static final int footer_image = 0x7f091094;

  public static final int footprint_content_lv = 0x7f091095;

  public static final int forever = 0x7f0910c5;

  public static final int form = 0x7f0910ca;

  public static final int forum_bottom_tip_tv = 0x7f0910d6;

  public static final int forum_content_tv = 0x7f0910d7;

  public static final int forum_divider_line_v = 0x7f0910d8;

  public static final int forum_foot_more_ll = 0x7f0910d9;

  public static final int forum_footer_tv = 0x7f0910da;

  public static final int forum_name_tv = 0x7f0910db;

  public static final int forum_num_tv = 0x7f0910dc;

  public static final int forum_time_tv = 0x7f0910dd;

  public static final int forum_yield_ll = 0x7f0910de;

  /**
   * This entry is listed in name order like the others, so its index (0x10e7) only reflects its
   * alphabetical position among this type's entries.
   */
  public static final int fragment_container_view_tag = 0x7f0910e7;

  public static final int fragment_pay_password_btn_sure = 0x7f0910e8;

  public static final int fragment_pay_password_et = 0x7f0910e9;

  public static final int fragment_pay_password_ll_content = 0x7f0910ea;

  public static final int fragment_pay_password_ll_loadding = 0x7f0910eb;

  public static final int fragment_pay_password_scroll_view_content = 0x7f0910ec;

  public static final int fragment_pay_password_system_keyboard_placeholder = 0x7f0910ed;

  public static final int fragment_pay_password_tv_error_hint = 0x7f0910ee;

  public static final int fragment_pay_password_tv_forget_password = 0x7f0910ef;

  public static final int fragment_pay_password_view_divide = 0x7f0910f0;

  public static final int fragment_pay_password_view_pay_loading = 0x7f0910f1;

  public static final int fragment_pay_password_view_title_divide = 0x7f0910f2;

  public static final int fragment_super_coin_earning_all_display_list_view = 0x7f0910f4;

  public static final int fragment_super_coin_earning_fl_income_data = 0x7f0910f5;

  public static final int fragment_super_coin_earning_fl_no_earning = 0x7f0910f6;

  public static final int fragment_super_coin_earning_request_error = 0x7f0910f7;

  public static final int fragment_super_coin_earning_scroll_view = 0x7f0910f8;

  public static final int fragment_super_coin_earning_tv_add_up_earning = 0x7f0910f9;

  public static final int fragment_super_coin_earning_tv_income_data = 0x7f0910fa;

  public static final int fragment_super_coin_earning_tv_sub_title = 0x7f0910fb;

  public static final int fragment_super_coin_joint_data_error = 0x7f0910fc;

  public static final int fragment_super_coin_tv_title1 = 0x7f0910fd;

  public static final int fragment_super_coin_tv_title2 = 0x7f0910fe;

  /**
   * The title1, title2 and title3 suffixes happen to be consecutive (0x10fd to 0x10ff). That only
   * holds because the names sort next to each other; a new name sorting between them would shift
   * the numbering.
   */
  public static final int fragment_super_coin_tv_title3 = 0x7f0910ff;

  public static final int frame_image = 0x7f091103;

  public static final int frame_layout = 0x7f091104;

  public static final int framlayout = 0x7f091108;

  public static final int from = 0x7f091112;

  public static final int from_id = 0x7f091113;

  public static final int from_text1 = 0x7f091114;

  public static final int from_text2 = 0x7f091115;

  public static final int fslv_recommend_fund = 0x7f09111f;

  public static final int ft_account_add_tax_list = 0x7f091120;

  public static final int ft_balance_info_title = 0x7f091121;

  public static final int ft_balance_info_viewpage = 0x7f091122;

  public static final int ft_bank_card_bankaccount = 0x7f091123;

  public static final int ft_bank_card_bankname = 0x7f091124;

  public static final int ft_bank_card_manager_list_view = 0x7f091125;

  public static final int ft_bank_card_maxbuy = 0x7f091126;

  public static final int ft_bank_old_discount_rate = 0x7f091127;

  public static final int ft_bonus_detail_available_text = 0x7f091128;

  public static final int ft_bonus_detail_none_trade = 0x7f091129;

  public static final int ft_bonus_detail_radio_group = 0x7f09112a;

  public static final int ft_bonus_detail_radio_group_btn_first = 0x7f09112b;

  public static final int ft_bonus_detail_radio_group_btn_second = 0x7f09112c;

  /**
   * The index 0x112d follows btn_second at 0x112c. The spelling "thrid" is part of the name and
   * has to match wherever the id is referenced.
   */
  public static final int ft_bonus_detail_radio_group_btn_thrid = 0x7f09112d;

  public static final int ft_bonus_detail_webview = 0x7f09112e;

  public static final int ft_bonus_list_container = 0x7f09112f;

  public static final int ft_bonus_list_view = 0x7f091130;

  public static final int ft_buy_back_image = 0x7f091131;

  public static final int ft_buy_bank_discount_rate_text = 0x7f091132;

  public static final int ft_buy_bank_fee_layout = 0x7f091133;

  public static final int ft_buy_confirm_bank_text = 0x7f091134;

  public static final int ft_buy_confirm_fee_text = 0x7f091135;

  public static final int ft_buy_confirm_password_text = 0x7f091136;

  public static final int ft_buy_deatils_message = 0x7f091137;

  public static final int ft_buy_details_buyagain_button = 0x7f091138;

  public static final int ft_buy_details_fragment = 0x7f091139;

  public static final int ft_buy_details_image_layout = 0x7f09113a;

  public static final int ft_buy_next_step = 0x7f09113b;

  public static final int ft_buy_passoword_clear_image = 0x7f09113c;

  public static final int ft_buy_select_bank_item = 0x7f09113d;

  public static final int ft_buy_vol_text = 0x7f09113e;

  public static final int ft_buy_web = 0x7f09113f;

  public static final int ft_confirm_bank_fee = 0x7f091140;

  public static final int ft_confirm_bank_icon = 0x7f091141;

  public static final int ft_confirm_banktext = 0x7f091142;

  public static final int ft_confirm_dividend = 0x7f091143;

  public static final int ft_confirm_fee = 0x7f091144;

  public static final int ft_confirm_fee_layout = 0x7f091145;

  public static final int ft_confirm_fund_fee = 0x7f091146;

  public static final int ft_confirm_fund_info = 0x7f091147;

  public static final int ft_confirm_funds_layout = 0x7f091148;

  public static final int ft_confirm_next_step = 0x7f091149;

  public static final int ft_confirm_payment_layout = 0x7f09114a;

  public static final int ft_confirm_paytext = 0x7f09114b;

  public static final int ft_confirm_redemption = 0x7f09114c;

  public static final int ft_confirm_remind = 0x7f09114d;

  public static final int ft_confirm_shouyibao_fee = 0x7f09114e;

  public static final int ft_confirm_shouyibao_icon = 0x7f09114f;

  public static final int ft_confirm_shouyibao_layout = 0x7f091150;

  public static final int ft_confirm_shouyibaotext = 0x7f091151;

  public static final int ft_confirm_strategy_fund_name = 0x7f091152;

  public static final int ft_content_list = 0x7f091153;

  public static final int ft_convert_btn = 0x7f091154;

  public static final int ft_convertdetail_add_layout = 0x7f091155;

  public static final int ft_convertdetail_appsheetserialno = 0x7f091156;

  public static final int ft_convertdetail_bankname = 0x7f091157;

  public static final int ft_convertdetail_targetfundname = 0x7f091158;

  public static final int ft_convertdetail_vol = 0x7f091159;

  public static final int ft_dailyincome_guide_img = 0x7f09115a;

  public static final int ft_deatils_common_info = 0x7f09115b;

  public static final int ft_deatils_failue_layout = 0x7f09115c;

  public static final int ft_deatils_failure_fee = 0x7f09115d;

  public static final int ft_deatils_success_fee = 0x7f09115e;

  public static final int ft_deatils_success_layout = 0x7f09115f;

  public static final int ft_deatils_waitfc_layout = 0x7f091160;

  public static final int ft_deatils_waitforcheck_fee = 0x7f091161;

  public static final int ft_detail_second_msg3 = 0x7f091162;

  public static final int ft_detail_second_time = 0x7f091163;

  public static final int ft_details_bankname = 0x7f091164;

  public static final int ft_details_detailedinfo = 0x7f091165;

  public static final int ft_details_fee = 0x7f091166;

  public static final int ft_details_info = 0x7f091167;

  public static final int ft_details_info_text = 0x7f091168;

  public static final int ft_details_result_view_line = 0x7f091169;

  public static final int ft_details_time_info = 0x7f09116a;

  public static final int ft_details_top_info = 0x7f09116b;

  public static final int ft_dialog_checkbox = 0x7f09116c;

  public static final int ft_dialog_fund_name_text = 0x7f09116d;

  public static final int ft_divdend_btn = 0x7f09116e;

  public static final int ft_dt_detail_ammount = 0x7f09116f;

  public static final int ft_dt_detail_confirm_ammount = 0x7f091170;

  public static final int ft_dt_detail_date = 0x7f091171;

  public static final int ft_dt_detail_fundcode = 0x7f091172;

  public static final int ft_dt_detail_fundname = 0x7f091173;

  public static final int ft_dt_detail_list = 0x7f091174;

  public static final int ft_dt_detail_pay_status = 0x7f091175;

  public static final int ft_dt_none_tradereq = 0x7f091176;

  public static final int ft_dtdetail_actual_pay = 0x7f091177;

  public static final int ft_dtdetail_appsheetserialno = 0x7f091178;

  public static final int ft_dtdetail_coupon_discount = 0x7f091179;

  public static final int ft_dtdetail_redpack_discount = 0x7f09117a;

  public static final int ft_forget_password_bankcard_cancel_image = 0x7f09117b;

  public static final int ft_forget_password_bankcard_edit = 0x7f09117c;

  public static final int ft_forget_password_checkcode_edit = 0x7f09117d;

  public static final int ft_forget_password_idcard_clear_image = 0x7f09117e;

  public static final int ft_forget_password_idcard_edit = 0x7f09117f;

  public static final int ft_forget_password_name_clear_image = 0x7f091180;

  public static final int ft_forget_password_name_edit = 0x7f091181;

  public static final int ft_forget_password_next_step = 0x7f091182;

  public static final int ft_forget_password_repeatpwd_edit = 0x7f091183;

  public static final int ft_forget_password_repeatpwd_image = 0x7f091184;

  public static final int ft_forget_password_resend_checkcode = 0x7f091185;

  public static final int ft_forget_password_resetpwd_cancel_image = 0x7f091186;

  public static final int ft_forget_password_resetpwd_edit = 0x7f091187;

  public static final int ft_forget_password_showpwd_checkbox = 0x7f091188;

  public static final int ft_forget_password_showpwd_checklayout = 0x7f091189;

  public static final int ft_fund_trade_checkcode_img = 0x7f09118a;

  public static final int ft_fund_trade_login_name_img = 0x7f09118b;

  public static final int ft_fund_trade_pwd_img = 0x7f09118c;

  public static final int ft_fundvalue_daily_income_fund_code = 0x7f09118d;

  public static final int ft_fundvalue_daily_income_fund_name = 0x7f09118e;

  public static final int ft_fundvalue_daily_income_income_vol = 0x7f09118f;

  public static final int ft_fundvalue_daily_income_net_vol = 0x7f091190;

  public static final int ft_gesture_pwd_account_name = 0x7f091191;

  public static final int ft_gesture_pwd_error_tip = 0x7f091192;

  public static final int ft_gesture_pwd_layout = 0x7f091193;

  public static final int ft_gesture_pwd_modify_tip_text = 0x7f091194;

  public static final int ft_gesture_pwd_set_bottom_layout = 0x7f091195;

  public static final int ft_gesture_pwd_set_bottom_text = 0x7f091196;

  public static final int ft_gesture_pwd_set_head_ll = 0x7f091197;

  public static final int ft_gesture_pwd_set_head_short_view = 0x7f091198;

  public static final int ft_gesture_pwd_set_head_tip_text = 0x7f091199;

  public static final int ft_gesture_pwd_unlock_head_layout = 0x7f09119a;

  public static final int ft_history_profit_child_date_text = 0x7f09119b;

  public static final int ft_history_profit_child_fundcode_text = 0x7f09119c;

  public static final int ft_history_profit_child_fundname_text = 0x7f09119d;

  public static final int ft_history_profit_child_input_vol_text = 0x7f09119e;

  public static final int ft_history_profit_child_sy_img = 0x7f09119f;

  public static final int ft_history_profit_child_sy_vol_text = 0x7f0911a0;

  public static final int ft_history_profit_group_date = 0x7f0911a1;

  public static final int ft_history_profit_group_times = 0x7f0911a2;

  public static final int ft_investment_style_assess_item_answer_a = 0x7f0911a3;

  public static final int ft_investment_style_assess_item_answer_b = 0x7f0911a4;

  public static final int ft_investment_style_assess_item_answer_c = 0x7f0911a5;

  public static final int ft_investment_style_assess_item_answer_d = 0x7f0911a6;

  public static final int ft_investment_style_assess_item_answer_e = 0x7f0911a7;

  public static final int ft_investment_style_assess_item_question = 0x7f0911a8;

  public static final int ft_investment_style_assess_item_radio_group = 0x7f0911a9;

  public static final int ft_investment_style_assess_last_question_btn = 0x7f0911aa;

  public static final int ft_lcb_confirm_redemption = 0x7f0911ab;

  public static final int ft_lcb_redemption_date_and_vol = 0x7f0911ac;

  public static final int ft_lcb_redemption_hint_ll = 0x7f0911ad;

  public static final int ft_lcb_redemption_hint_tv = 0x7f0911ae;

  public static final int ft_lcb_redemption_scroll = 0x7f0911af;

  public static final int ft_lcb_redemption_tip = 0x7f0911b0;

  public static final int ft_lcb_redemption_unpay_tip_ll = 0x7f0911b1;

  public static final int ft_lcb_redemption_unpay_tip_text = 0x7f0911b2;

  public static final int ft_login_forgotpassword = 0x7f0911b3;

  public static final int ft_login_keep_login_img = 0x7f0911b4;

  public static final int ft_message_center_arrow = 0x7f0911b5;

  public static final int ft_message_content_text = 0x7f0911b6;

  public static final int ft_message_time_text = 0x7f0911b7;

  public static final int ft_message_title_text = 0x7f0911b8;

  public static final int ft_my_account_bankcard_foot_add_bank_btn = 0x7f0911b9;

  public static final int ft_myaccount_accountprofile_arrow = 0x7f0911ba;

  public static final int ft_myaccount_accountprofile_image = 0x7f0911bb;

  public static final int ft_myaccount_accountprofile_layout = 0x7f0911bc;

  public static final int ft_myaccount_accountprofile_profitlayout = 0x7f0911bd;

  public static final int ft_myaccount_accountprofile_profitlayout_number = 0x7f0911be;

  public static final int ft_myaccount_avatar = 0x7f0911bf;

  public static final int ft_myaccount_daily_income_text = 0x7f0911c0;

  public static final int ft_myaccount_date_text = 0x7f0911c1;

  public static final int ft_myaccount_dt_plan_arrow = 0x7f0911c2;

  public static final int ft_myaccount_dt_plan_image = 0x7f0911c3;

  public static final int ft_myaccount_dt_plan_layout = 0x7f0911c4;

  public static final int ft_myaccount_dt_plan_text = 0x7f0911c5;

  public static final int ft_myaccount_fund_go_arrow = 0x7f0911c6;

  public static final int ft_myaccount_fund_go_image = 0x7f0911c7;

  public static final int ft_myaccount_fund_value_income_text = 0x7f0911c8;

  public static final int ft_myaccount_fund_value_sum_text = 0x7f0911c9;

  public static final int ft_myaccount_fundgo_layout = 0x7f0911ca;

  public static final int ft_myaccount_gold_arrow = 0x7f0911cb;

  public static final int ft_myaccount_gold_image = 0x7f0911cc;

  public static final int ft_myaccount_hdjl_layout = 0x7f0911cd;

  public static final int ft_myaccount_message_layout = 0x7f0911ce;

  public static final int ft_myaccount_public_browser_layout = 0x7f0911cf;

  public static final int ft_myaccount_question = 0x7f0911d0;

  public static final int ft_myaccount_robot = 0x7f0911d1;

  public static final int ft_myaccount_setting_arrow = 0x7f0911d2;

  public static final int ft_myaccount_setting_layout = 0x7f0911d3;

  public static final int ft_myaccount_total_value_text = 0x7f0911d4;

  public static final int ft_myaccount_trade_req_addview_layout = 0x7f0911d5;

  public static final int ft_myaccount_trade_req_image = 0x7f0911d6;

  public static final int ft_myaccount_trade_req_layout = 0x7f0911d7;

  public static final int ft_myaccount_trade_req_more_layout = 0x7f0911d8;

  public static final int ft_myaccount_tradereq_count_arrow = 0x7f0911d9;

  public static final int ft_myaccount_tradereq_count_text = 0x7f0911da;

  public static final int ft_no_content_text = 0x7f0911db;

  public static final int ft_noplanlist_dt_recommend_linearLayout = 0x7f0911dc;

  public static final int ft_noplanlist_dt_recommend_title = 0x7f0911dd;

  public static final int ft_noplanlist_scrollView = 0x7f0911de;

  public static final int ft_open_account_checkcode_edit = 0x7f0911df;

  public static final int ft_open_account_checkcode_iv_code_clear = 0x7f0911e0;

  public static final int ft_open_account_city_cancel_img = 0x7f0911e1;

  /**
   * This is the last entry in this class, at index 0x11e2. Ids beyond it continue in the same
   * 0x7f09 table but are not declared here.
   */
  public static final int ft_open_account_city_list = 0x7f0911e2;

}
