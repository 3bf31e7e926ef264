package unnamed;

// Resource ids of views, used to look views up in layouts.
public final class ViewIds6 {
    /**
     * Field names are spelled exactly as callers reference them, including forms such as "frist",
     * "conifrm", "ammount" and "comfirm" used further down. Renaming a field breaks every
     * reference to it, so keep these spellings as they stand.
     */
    public static final int ft_open_account_city_search_edit = 2131300835;
    public static final int ft_open_account_fourth_step_btn_complete = 2131300836;
    public static final int ft_open_account_fourth_step_et_detail_address = 2131300837;
    public static final int ft_open_account_fourth_step_iv_detail_address_cancel = 2131300838;
    public static final int ft_open_account_fourth_step_ll_detail_address = 2131300839;
    public static final int ft_open_account_fourth_step_ll_select_address = 2131300840;
    public static final int ft_open_account_fourth_step_scroll_view = 2131300841;
    public static final int ft_open_account_fourth_step_tax_iv_jmsf_type_1 = 2131300842;
    public static final int ft_open_account_fourth_step_tax_iv_jmsf_type_2 = 2131300843;
    public static final int ft_open_account_fourth_step_tax_iv_jmsf_type_3 = 2131300844;
    public static final int ft_open_account_fourth_step_tax_ll_address = 2131300845;
    public static final int ft_open_account_fourth_step_tax_rl_type_1 = 2131300846;
    public static final int ft_open_account_fourth_step_tax_rl_type_2 = 2131300847;
    public static final int ft_open_account_fourth_step_tax_rl_type_3 = 2131300848;
    /**
     * The double underscore is part of the name. Callers must use it exactly as written.
     */
    public static final int ft_open_account_fourth_step_tax_tv__jmsf = 2131300849;
    public static final int ft_open_account_fourth_step_tax_tv_regulation = 2131300850;
    public static final int ft_open_account_fourth_step_tv_select_address = 2131300851;
    public static final int ft_open_account_fourth_step_view_keyboard_height = 2131300852;
    public static final int ft_open_account_help_item_str = 2131300853;
    public static final int ft_open_account_help_list1 = 2131300854;
    public static final int ft_open_account_help_tel_btn = 2131300855;
    public static final int ft_open_account_help_tel_num_tv = 2131300856;
    public static final int ft_open_account_letter_list = 2131300857;
    public static final int ft_open_account_next_step = 2131300858;
    public static final int ft_open_account_resend_checkcode = 2131300859;
    public static final int ft_open_account_tax_tv_bank_msg = 2131300860;
    public static final int ft_open_account_tel_content = 2131300861;
    public static final int ft_open_account_tel_edit = 2131300862;
    public static final int ft_open_account_tel_tip_image = 2131300863;
    public static final int ft_open_account_third_notreceive_checkcode_tip = 2131300864;
    public static final int ft_redemption_all_tv = 2131300865;
    public static final int ft_redemption_convenient_layout = 2131300866;
    public static final int ft_redemption_date_text = 2131300867;
    public static final int ft_redemption_layout_content = 2131300868;
    public static final int ft_redemption_layout_network_error = 2131300869;
    public static final int ft_redemption_vol_num_input_box = 2131300870;
    public static final int ft_redemption_vol_show_tv = 2131300871;
    public static final int ft_redemption_vol_text = 2131300872;
    /**
     * The values skip a number here (2131300872 is followed by 2131300874), so the ids are not
     * contiguous. Code must not find a neighbouring view by adding or subtracting one from an id.
     */
    public static final int ft_sdk_setting_tel_image = 2131300874;
    public static final int ft_search_city_layout = 2131300875;
    public static final int ft_sign_in_view = 2131300876;
    public static final int ft_single_fund_detail_arrow_layout = 2131300877;
    public static final int ft_single_fund_detail_item_arrow = 2131300878;
    public static final int ft_single_fund_detail_item_middle_layout = 2131300879;
    public static final int ft_single_fund_detail_item_text1 = 2131300880;
    public static final int ft_single_fund_detail_item_text2 = 2131300881;
    public static final int ft_single_fund_detail_item_text3 = 2131300882;
    public static final int ft_single_fund_detail_item_text4 = 2131300883;
    public static final int ft_single_fund_detail_item_text5 = 2131300884;
    public static final int ft_single_fund_detail_item_text6 = 2131300885;
    public static final int ft_single_fund_detail_item_text7 = 2131300886;
    public static final int ft_success_time_info = 2131300887;
    public static final int ft_syb_allIncome_layout = 2131300888;
    public static final int ft_syb_curentday_income_date_text = 2131300889;
    public static final int ft_syb_curentday_income_text = 2131300890;
    public static final int ft_syb_enchash_unpay_tip_ll = 2131300891;
    public static final int ft_syb_enchash_unpay_tip_text = 2131300892;
    public static final int ft_syb_fund_income_text = 2131300893;
    public static final int ft_syb_fund_list = 2131300894;
    public static final int ft_syb_fund_value_text = 2131300895;
    public static final int ft_syb_help_btn = 2131300896;
    public static final int ft_syb_introduce_confirm_btn = 2131300897;
    public static final int ft_syb_introduce_container = 2131300898;
    public static final int ft_syb_introduce_yield_text = 2131300899;
    public static final int ft_syb_introduct_list_item = 2131300900;
    public static final int ft_syb_introduct_list_item_content = 2131300901;
    public static final int ft_syb_introduct_list_item_fastcash = 2131300902;
    public static final int ft_syb_introduct_list_item_fundname = 2131300903;
    public static final int ft_syb_introduct_list_item_image = 2131300904;
    public static final int ft_syb_introduct_list_item_qgje_text = 2131300905;
    public static final int ft_syb_introduct_list_item_wfsy_text = 2131300906;
    public static final int ft_syb_introduct_list_item_yield_text = 2131300907;
    public static final int ft_syb_knowledge_content = 2131300908;
    public static final int ft_syb_knowledge_group_title = 2131300909;
    public static final int ft_syb_knowledge_indicator = 2131300910;
    public static final int ft_syb_linearLayout = 2131300911;
    public static final int ft_syb_list_item_allincome_text = 2131300912;
    public static final int ft_syb_list_item_fund_uncomfirm_text = 2131300913;
    public static final int ft_syb_list_item_fundname_text = 2131300914;
    public static final int ft_syb_list_item_fundvalue_text = 2131300915;
    public static final int ft_syb_list_item_line = 2131300916;
    public static final int ft_syb_list_item_newincome_text = 2131300917;
    public static final int ft_syb_list_item_title_layout = 2131300918;
    public static final int ft_syb_list_item_unpay_text = 2131300919;
    public static final int ft_syb_my_syb_str = 2131300920;
    public static final int ft_syb_nosybfund_layout = 2131300921;
    public static final int ft_syb_nosybfund_tip_text = 2131300922;
    public static final int ft_syb_product_introduce_btn = 2131300923;
    public static final int ft_syb_recharge_ammount_edit = 2131300924;
    public static final int ft_syb_recharge_bank_spinner = 2131300925;
    public static final int ft_syb_recharge_conifrm_btn = 2131300926;
    public static final int ft_syb_recharge_item_fastcash = 2131300927;
    public static final int ft_syb_recharge_item_fundIncome = 2131300928;
    public static final int ft_syb_recharge_item_fundname = 2131300929;
    public static final int ft_syb_recharge_item_minAmount = 2131300930;
    public static final int ft_syb_recharge_item_yield = 2131300931;
    public static final int ft_syb_recharge_list = 2131300932;
    public static final int ft_syb_recharge_pwd_edit = 2131300933;
    public static final int ft_syb_scrollview = 2131300934;
    public static final int ft_syb_top_layout = 2131300935;
    public static final int ft_syb_totalincome_detail_item_arrow = 2131300936;
    public static final int ft_syb_totalincome_detail_item_currentvol = 2131300937;
    public static final int ft_syb_totalincome_detail_item_name = 2131300938;
    public static final int ft_syb_totalincome_detail_item_nopayvol = 2131300939;
    public static final int ft_syb_tradereq_dividend_tab = 2131300940;
    public static final int ft_syb_tradereq_enchashment_tab = 2131300941;
    public static final int ft_syb_tradereq_group_title = 2131300942;
    public static final int ft_syb_tradereq_recharge_tab = 2131300943;
    public static final int ft_syb_tradereq_tab_layout = 2131300944;
    public static final int ft_syb_zrsy_text = 2131300945;
    public static final int ft_title_layout = 2131300946;
    public static final int ft_trade_detail_actual_pay_layout = 2131300947;
    public static final int ft_trade_detail_actual_pay_ll = 2131300948;
    public static final int ft_trade_detail_actual_pay_rl = 2131300949;
    public static final int ft_trade_detail_actual_pay_tv = 2131300950;
    public static final int ft_trade_detail_applicationamount = 2131300951;
    public static final int ft_trade_detail_applicationamount_type = 2131300952;
    public static final int ft_trade_detail_appsheetserialno = 2131300953;
    public static final int ft_trade_detail_bankname = 2131300954;
    public static final int ft_trade_detail_below_layout = 2131300955;
    public static final int ft_trade_detail_bottom_layout = 2131300956;
    public static final int ft_trade_detail_bottom_textview1 = 2131300957;
    public static final int ft_trade_detail_bottom_textview2 = 2131300958;
    public static final int ft_trade_detail_bottom_textview3 = 2131300959;
    public static final int ft_trade_detail_cancel_amount_text = 2131300960;
    public static final int ft_trade_detail_cancel_fundname_text = 2131300961;
    public static final int ft_trade_detail_convert_deal = 2131300962;
    public static final int ft_trade_detail_convert_detail = 2131300963;
    public static final int ft_trade_detail_coupon_layout = 2131300964;
    public static final int ft_trade_detail_discount_coupon_ll = 2131300965;
    public static final int ft_trade_detail_discount_coupon_tv = 2131300966;
    public static final int ft_trade_detail_first_line = 2131300967;
    public static final int ft_trade_detail_first_line_img = 2131300968;
    /**
     * This field and the other "frist" fields sit beside "first" fields, such as the one above, as
     * separate ids. They cannot be swapped for one another.
     */
    public static final int ft_trade_detail_frist_describe = 2131300969;
    public static final int ft_trade_detail_frist_img = 2131300970;
    public static final int ft_trade_detail_frist_layout = 2131300971;
    public static final int ft_trade_detail_frist_msg = 2131300972;
    public static final int ft_trade_detail_frist_time = 2131300973;
    public static final int ft_trade_detail_frist_time_addition = 2131300974;
    public static final int ft_trade_detail_fundtradetype = 2131300975;
    public static final int ft_trade_detail_kfzx_btn = 2131300976;
    public static final int ft_trade_detail_layout = 2131300977;
    public static final int ft_trade_detail_no_text = 2131300978;
    public static final int ft_trade_detail_password_edit = 2131300979;
    public static final int ft_trade_detail_red_packet_ll = 2131300980;
    public static final int ft_trade_detail_red_packet_rl = 2131300981;
    public static final int ft_trade_detail_red_packet_tv = 2131300982;
    public static final int ft_trade_detail_redpack_layout = 2131300983;
    public static final int ft_trade_detail_scroll = 2131300984;
    public static final int ft_trade_detail_second_describe = 2131300985;
    public static final int ft_trade_detail_second_img = 2131300986;
    public static final int ft_trade_detail_second_img2 = 2131300987;
    public static final int ft_trade_detail_second_layout = 2131300988;
    public static final int ft_trade_detail_second_msg = 2131300989;
    public static final int ft_trade_detail_second_time = 2131300990;
    public static final int ft_trade_detail_third_img = 2131300991;
    public static final int ft_trade_detail_third_layout = 2131300992;
    public static final int ft_trade_detail_third_msg = 2131300993;
    public static final int ft_trade_detail_third_time = 2131300994;
    public static final int ft_trade_detail_trade_discount_coupon_rl = 2131300995;
    public static final int ft_trade_detail_trade_discount_coupon_tv = 2131300996;
    public static final int ft_trade_detail_trade_msg = 2131300997;
    public static final int ft_trade_detail_two_line_img = 2131300998;
    public static final int ft_trade_dtdetail_trade_msg = 2131300999;
    public static final int ft_trade_forget_pwd_text = 2131301000;
    public static final int ft_trade_recommand_fund_web = 2131301001;
    public static final int ft_trade_result_bank_fee_str = 2131301002;
    public static final int ft_trade_result_free = 2131301003;
    public static final int ft_trade_result_syb_fee_str = 2131301004;
    public static final int ft_trade_risk_assessed = 2131301005;
    public static final int ft_trade_risk_notassessed = 2131301006;
    public static final int ft_trade_shouyibao_dialog_message = 2131301007;
    public static final int ft_trade_shouyibao_notshow = 2131301008;
    public static final int ft_trade_showrisk_close = 2131301009;
    public static final int ft_trade_success_recommand_layout = 2131301010;
    public static final int ft_tradereq_ammount = 2131301011;
    public static final int ft_tradereq_arrow = 2131301012;
    public static final int ft_tradereq_bonus_ll = 2131301013;
    public static final int ft_tradereq_bonus_selected_iv = 2131301014;
    public static final int ft_tradereq_business_name = 2131301015;
    public static final int ft_tradereq_buy_btn = 2131301016;
    public static final int ft_tradereq_buy_cancel_btn = 2131301017;
    public static final int ft_tradereq_convert_btn = 2131301018;
    public static final int ft_tradereq_date = 2131301019;
    public static final int ft_tradereq_dividend_btn = 2131301020;
    public static final int ft_tradereq_dt_btn = 2131301021;
    public static final int ft_tradereq_fastcash_btn = 2131301022;
    public static final int ft_tradereq_fund_code = 2131301023;
    public static final int ft_tradereq_fund_name = 2131301024;
    public static final int ft_tradereq_inprocess_btn = 2131301025;
    public static final int ft_tradereq_item_divide = 2131301026;
    public static final int ft_tradereq_list_container = 2131301027;
    public static final int ft_tradereq_none_trade = 2131301028;
    public static final int ft_tradereq_other_btn = 2131301029;
    public static final int ft_tradereq_redemption_btn = 2131301030;
    public static final int ft_tradereq_selector_empty_view = 2131301031;
    public static final int ft_tradereq_syb_list_view = 2131301032;
    public static final int ft_tradereq_text1 = 2131301033;
    public static final int ft_tradereq_text2 = 2131301034;
    public static final int ft_tradereq_text3 = 2131301035;
    public static final int ft_tradereq_trade_status = 2131301036;
    public static final int ft_tradetip_webview = 2131301037;
    public static final int ft_unlock_fingerprint_ll = 2131301038;
    public static final int ft_unlock_fingerprint_pwd_text = 2131301039;
    public static final int ft_unlock_forget_gesture_pwd_text = 2131301040;
    public static final int ft_unlock_pwd_use_other_text = 2131301041;
    public static final int ft_unlock_vertical_view1 = 2131301042;
    public static final int ft_unlock_vertical_view2 = 2131301043;
    public static final int ft_user_guide_layout = 2131301044;
    public static final int ft_user_guide_one_layout = 2131301045;
    public static final int ft_user_guide_two_layout = 2131301046;
    public static final int ft_verification_code_edit = 2131301047;
    public static final int ft_verification_code_prefix = 2131301048;
    public static final int ft_webview_discuss_edit = 2131301049;
    public static final int ft_webview_discuss_ll = 2131301050;
    public static final int ft_webview_discuss_send_tv = 2131301051;
    /**
     * From here the values jump ahead in larger steps, for example 2131301054 to 2131301105 on the
     * next field. Numbers between entries may be held by ids not listed in this class, so a new
     * constant must not pick a value from a gap just because it looks free.
     */
    public static final int full = 2131301052;
    public static final int full_screen_loading = 2131301054;
    /**
     * This camel-case name and fund_edit further down are different fields with different values.
     * Both spellings are kept as they are.
     */
    public static final int fundEditText = 2131301105;
    /**
     * fundList, fund_list and fund_list_rv are three separate ids. Lookups must use the exact one
     * the layout defines.
     */
    public static final int fundList = 2131301106;
    public static final int fund_announcement_scrollview = 2131301109;
    public static final int fund_banner = 2131301110;
    public static final int fund_banner_layout = 2131301111;
    public static final int fund_bottom_tab_layout = 2131301112;
    public static final int fund_checked = 2131301113;
    public static final int fund_code = 2131301114;
    public static final int fund_code_tv = 2131301115;
    public static final int fund_community_item_desc = 2131301116;
    public static final int fund_community_item_desc_point = 2131301117;
    public static final int fund_community_item_image = 2131301118;
    public static final int fund_community_item_line = 2131301119;
    public static final int fund_community_item_name = 2131301120;
    public static final int fund_community_item_time = 2131301121;
    public static final int fund_community_people_member = 2131301122;
    public static final int fund_community_share = 2131301123;
    public static final int fund_company_bubble = 2131301124;
    public static final int fund_company_name = 2131301125;
    public static final int fund_company_status = 2131301126;
    public static final int fund_decline_select_root_layout = 2131301135;
    public static final int fund_decline_select_root_scrollview = 2131301136;
    public static final int fund_detail = 2131301137;
    public static final int fund_diagnosis = 2131301138;
    public static final int fund_diagnosis_icon = 2131301139;
    public static final int fund_diagnosis_layout = 2131301140;
    public static final int fund_divider_line_v = 2131301141;
    public static final int fund_drag_str_text = 2131301142;
    public static final int fund_earning_str = 2131301143;
    public static final int fund_edit = 2131301144;
    public static final int fund_foot_more_ll = 2131301159;
    public static final int fund_footer_tv = 2131301160;
    public static final int fund_gz_btn = 2131301161;
    public static final int fund_gz_btn_padding = 2131301162;
    public static final int fund_gz_layout = 2131301163;
    public static final int fund_hold_info_layout = 2131301164;
    public static final int fund_hold_tag_tv = 2131301165;
    public static final int fund_income = 2131301166;
    public static final int fund_info = 2131301168;
    public static final int fund_info_cl = 2131301169;
    public static final int fund_info_container = 2131301170;
    public static final int fund_info_layout = 2131301171;
    public static final int fund_lately_week_performance = 2131301172;
    public static final int fund_list = 2131301173;
    public static final int fund_list_item = 2131301174;
    public static final int fund_list_rv = 2131301175;
    public static final int fund_litmit_str = 2131301176;
    public static final int fund_manager_all_selected_tv = 2131301177;
    public static final int fund_manager_content = 2131301178;
    public static final int fund_manager_deal_bottom = 2131301179;
    public static final int fund_manager_deal_bottom_line = 2131301180;
    public static final int fund_manager_delete_text = 2131301181;
    public static final int fund_manager_list_item_checkbox = 2131301182;
    public static final int fund_manager_list_item_code_text = 2131301183;
    public static final int fund_manager_list_item_deal = 2131301184;
    public static final int fund_manager_list_item_hold_tag_tv = 2131301185;
    public static final int fund_manager_list_item_main_text = 2131301186;
    public static final int fund_manager_list_item_name_text = 2131301187;
    public static final int fund_manager_list_view = 2131301188;
    public static final int fund_manager_name = 2131301189;
    public static final int fund_more_str = 2131301190;
    public static final int fund_name = 2131301192;
    public static final int fund_name_info_layout = 2131301193;
    public static final int fund_name_label = 2131301194;
    public static final int fund_name_title_tv = 2131301195;
    public static final int fund_name_tv = 2131301196;
    public static final int fund_net_date_tv = 2131301197;
    public static final int fund_net_new = 2131301198;
    public static final int fund_net_vol = 2131301199;
    public static final int fund_network_inavailable = 2131301200;
    public static final int fund_new_tv = 2131301201;
    public static final int fund_num = 2131301202;
    public static final int fund_rank_hold_tag_tv = 2131301203;
    public static final int fund_rank_robot_iv = 2131301204;
    public static final int fund_rank_type_name = 2131301205;
    public static final int fund_rate_ll = 2131301206;
    public static final int fund_rate_tv = 2131301207;
    public static final int fund_recharge = 2131301208;
    public static final int fund_refresh_layout = 2131301209;
    public static final int fund_report_list_item_time = 2131301210;
    public static final int fund_report_list_item_title = 2131301211;
    public static final int fund_risk_image = 2131301212;
    public static final int fund_risk_text = 2131301213;
    public static final int fund_sell_out_tag = 2131301215;
    public static final int fund_service_image = 2131301216;
    public static final int fund_service_name_tv = 2131301217;
    public static final int fund_set_first_str_text = 2131301218;
    public static final int fund_status_layout = 2131301219;
    public static final int fund_status_str = 2131301220;
    public static final int fund_tag_ll = 2131301221;
    public static final int fund_type = 2131301232;
    public static final int fund_type_circle = 2131301233;
    public static final int fund_type_name_tv = 2131301234;
    public static final int fund_type_rv = 2131301235;
    public static final int fund_type_tip_iv = 2131301236;
    public static final int fund_type_tv = 2131301237;
    public static final int fund_zhangfu_number = 2131301238;
    public static final int fund_zhangfu_text_view = 2131301239;
    public static final int fundname = 2131301241;
    public static final int fundtrade_title = 2131301256;
    public static final int gb_close_icon = 2131301343;
    public static final int gb_content = 2131301344;
    public static final int gb_good_comment = 2131301345;
    public static final int gb_icon = 2131301346;
    public static final int gb_title = 2131301347;
    public static final int gb_tu_cao_layout = 2131301348;
    /**
     * These get_* names share the same int space as the view ids. They are used as plain ids here
     * regardless of what their names suggest.
     */
    public static final int get_boolean = 2131301358;
    public static final int get_check_code = 2131301359;
    public static final int get_code_btn = 2131301362;
    public static final int get_cookies = 2131301363;
    public static final int get_float = 2131301364;
    public static final int get_int = 2131301366;
    public static final int get_long = 2131301367;
    public static final int get_sessionId = 2131301368;
    public static final int get_string = 2131301369;
    public static final int get_userid = 2131301370;
    public static final int gg = 2131301377;
    public static final int gg_divide = 2131301378;
    public static final int ghost_view = 2131301406;
    public static final int ghost_view_holder = 2131301407;
    public static final int gif_live = 2131301408;
    public static final int gif_on_view = 2131301409;
    public static final int gif_show_view = 2131301410;
    public static final int gl_1 = 2131301413;
    /**
     * This id is listed with the view ids and is used like them. It has no numeric link to its
     * neighbours apart from the ascending order.
     */
    public static final int glide_custom_view_target_tag = 2131301421;
    public static final int go_buy_layout = 2131301449;
    /**
     * The name matches a common visibility word, but the field is just another int id. Do not
     * treat it as a visibility flag value.
     */
    public static final int gone = 2131301456;
    public static final int goto_bank_app = 2131301467;
    public static final int goto_bind1 = 2131301468;
    public static final int goto_bind2 = 2131301469;
    public static final int goto_login1 = 2131301475;
    public static final int goto_login2 = 2131301476;
    /**
     * gp_1 to gp_4 have consecutive values (2131301485 to 2131301488), but code should still name
     * each field directly rather than compute one from another. The gaps elsewhere in this file
     * show that the ordering is not guaranteed.
     */
    public static final int gp_1 = 2131301485;
    public static final int gp_2 = 2131301486;
    public static final int gp_3 = 2131301487;
    public static final int gp_4 = 2131301488;
    public static final int gp_activity = 2131301489;
    public static final int gp_clear_foot_print = 2131301490;
    public static final int gp_clear_history = 2131301491;
    public static final int gp_coupon = 2131301492;
    public static final int gp_default = 2131301493;
    public static final int gp_edit_left_select = 2131301494;
}
