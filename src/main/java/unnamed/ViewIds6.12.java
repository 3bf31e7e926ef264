package unnamed;

/**
 * Generated view ID constants.
 */
public final class ViewIds6
{
  /**
   * Every field is a public static final int with a constant initializer, so the compiler copies
   * the value into each class that reads it. Changing a value here has no effect on those classes
   * until they are recompiled as well.
   */
  public static final int tv_pay_money_label = 2131312289;

  public static final int tv_pay_money_value = 2131312290;

  public static final int tv_pay_title = 2131312291;

  public static final int tv_pay_way_label = 2131312292;

  /**
   * This is the first gap in the sequence: 2131312292 jumps to 2131312296. Numbers missing here
   * belong to no field in this class, so a lookup by one of them finds nothing here.
   */
  public static final int tv_period_desc = 2131312296;

  public static final int tv_period_title = 2131312297;

  public static final int tv_personal_fund_detail = 2131312300;

  public static final int tv_phone_num = 2131312302;

  public static final int tv_plan_pattern_label = 2131312324;

  public static final int tv_plan_pattern_value = 2131312325;

  public static final int tv_plan_switch = 2131312326;

  public static final int tv_plate_name = 2131312327;

  public static final int tv_point_chart_bottom = 2131312329;

  public static final int tv_product_button = 2131312369;

  public static final int tv_product_main_title = 2131312370;

  public static final int tv_product_sub_title = 2131312371;

  /**
   * tv_profit_loss (2131312373) and tv_property (2131312381) are 8 apart. Any range check that
   * assumes dense IDs would wrongly treat the values in between as valid.
   */
  public static final int tv_profit_loss = 2131312373;

  public static final int tv_property = 2131312381;

  public static final int tv_protocol = 2131312385;

  public static final int tv_protocol_name = 2131312388;

  public static final int tv_qp = 2131312405;

  public static final int tv_qrnh_label = 2131312406;

  public static final int tv_question = 2131312412;

  public static final int tv_quick_filtrate = 2131312413;

  public static final int tv_rank_interest_rate = 2131312421;

  public static final int tv_rank_interest_rate_desc = 2131312422;

  public static final int tv_rank_name = 2131312424;

  public static final int tv_rank_order = 2131312425;

  public static final int tv_rate = 2131312427;

  public static final int tv_rate_content = 2131312428;

  public static final int tv_rate_desc = 2131312429;

  public static final int tv_rate_or_wfsy = 2131312430;

  public static final int tv_rate_unit = 2131312431;

  public static final int tv_rate_wfsy = 2131312432;

  public static final int tv_real_name = 2131312435;

  public static final int tv_receive = 2131312438;

  public static final int tv_recharge_suc = 2131312439;

  public static final int tv_recommend = 2131312440;

  public static final int tv_recommend_card = 2131312441;

  public static final int tv_rect_info = 2131312454;

  public static final int tv_red_packet = 2131312455;

  public static final int tv_redemption = 2131312456;

  public static final int tv_redemption_capital = 2131312457;

  public static final int tv_redemption_hint = 2131312458;

  public static final int tv_redemption_link = 2131312459;

  public static final int tv_redemption_tag = 2131312460;

  public static final int tv_redemption_tag1 = 2131312461;

  public static final int tv_redemption_tag2 = 2131312462;

  public static final int tv_redemption_title = 2131312463;

  public static final int tv_redemption_type = 2131312464;

  public static final int tv_redemption_wallet_protocol = 2131312465;

  public static final int tv_register = 2131312469;

  public static final int tv_register_tag = 2131312470;

  public static final int tv_relative_account = 2131312471;

  public static final int tv_relevance_account = 2131312473;

  public static final int tv_remind = 2131312477;

  public static final int tv_reserve_copies = 2131312480;

  public static final int tv_reset = 2131312481;

  public static final int tv_residue = 2131312482;

  public static final int tv_restore = 2131312483;

  public static final int tv_result = 2131312485;

  public static final int tv_retest = 2131312488;

  public static final int tv_right = 2131312489;

  public static final int tv_right_re_select = 2131312490;

  public static final int tv_right_text = 2131312491;

  public static final int tv_rise_number = 2131312492;

  public static final int tv_risk_level = 2131312495;

  public static final int tv_risk_level_message = 2131312496;

  public static final int tv_rule = 2131312503;

  public static final int tv_rule_detail = 2131312504;

  public static final int tv_save = 2131312517;

  public static final int tv_search_bg = 2131312526;

  public static final int tv_search_word = 2131312531;

  public static final int tv_second_status = 2131312536;

  public static final int tv_see_detail = 2131312538;

  public static final int tv_see_fund = 2131312539;

  public static final int tv_select_false_tip = 2131312543;

  public static final int tv_select_photo = 2131312544;

  public static final int tv_selected_company = 2131312547;

  public static final int tv_selected_text = 2131312550;

  public static final int tv_service_name = 2131312561;

  public static final int tv_setting = 2131312564;

  public static final int tv_setting_alert = 2131312565;

  public static final int tv_show_more_title = 2131312583;

  public static final int tv_show_type = 2131312584;

  public static final int tv_sign = 2131312586;

  public static final int tv_single_available_share = 2131312598;

  public static final int tv_single_holding_share = 2131312599;

  public static final int tv_single_latest_net_value = 2131312600;

  public static final int tv_single_linked_account = 2131312601;

  public static final int tv_single_unit_cost = 2131312602;

  public static final int tv_solid_charge_detail_supervisory_bank = 2131312604;

  public static final int tv_sort_rule = 2131312611;

  public static final int tv_ssl_footer_title = 2131312618;

  public static final int tv_start = 2131312627;

  public static final int tv_start_date = 2131312628;

  public static final int tv_status = 2131312632;

  /**
   * The sequence jumps by 55 here, from tv_status at 2131312632 to tv_sub_title at 2131312687.
   * This is one of the larger gaps, another reason not to size arrays by ID difference.
   */
  public static final int tv_sub_title = 2131312687;

  /**
   * tv_sub_title (2131312687) and tv_subtitle (2131312689) are likewise distinct values despite
   * the similar spelling.
   */
  public static final int tv_subtitle = 2131312689;

  public static final int tv_subtitle_endfix = 2131312692;

  public static final int tv_subtitle_min_price = 2131312694;

  public static final int tv_subtitle_prefix = 2131312696;

  public static final int tv_success_money = 2131312700;

  public static final int tv_success_title = 2131312702;

  public static final int tv_summary = 2131312707;

  public static final int tv_super_coin_pay_hint = 2131312709;

  public static final int tv_super_coin_pay_money = 2131312710;

  public static final int tv_surplus = 2131312712;

  public static final int tv_switch_name = 2131312714;

  public static final int tv_sy_desc = 2131312717;

  public static final int tv_sy_value = 2131312718;

  public static final int tv_tab = 2131312728;

  public static final int tv_tab1 = 2131312729;

  public static final int tv_tab2 = 2131312730;

  public static final int tv_tab3 = 2131312731;

  public static final int tv_tab_name = 2131312745;

  public static final int tv_tag = 2131312756;

  public static final int tv_tag_1 = 2131312757;

  public static final int tv_tag_2 = 2131312758;

  public static final int tv_tag_3 = 2131312759;

  public static final int tv_tag_4 = 2131312760;

  public static final int tv_tag_5 = 2131312761;

  public static final int tv_tags = 2131312765;

  public static final int tv_target = 2131312766;

  public static final int tv_templete_text = 2131312780;

  public static final int tv_test = 2131312785;

  public static final int tv_text = 2131312786;

  public static final int tv_ths_fof = 2131312791;

  public static final int tv_ths_strategy_upgrade_tag = 2131312792;

  public static final int tv_time = 2131312794;

  public static final int tv_time2 = 2131312795;

  public static final int tv_tip = 2131312800;

  public static final int tv_tip1 = 2131312801;

  public static final int tv_tip2 = 2131312802;

  public static final int tv_title = 2131312831;

  public static final int tv_title_1 = 2131312832;

  public static final int tv_title_2 = 2131312833;

  public static final int tv_title_fund_number_group = 2131312839;

  public static final int tv_title_name = 2131312844;

  /**
   * tv_tittle (2131312853) is a separate constant from tv_title (2131312831). The two are not
   * aliases, and code using one does not match the other.
   */
  public static final int tv_tittle = 2131312853;

  public static final int tv_to_be_confirmed_money = 2131312854;

  public static final int tv_to_fund_name = 2131312855;

  public static final int tv_to_invest = 2131312856;

  public static final int tv_toady_sign = 2131312857;

  public static final int tv_today_fund = 2131312859;

  public static final int tv_tolerance_level = 2131312865;

  public static final int tv_top_tip = 2131312876;

  public static final int tv_total_asset = 2131312880;

  public static final int tv_total_asset_label = 2131312881;

  /**
   * tv_total_asset, tv_total_assets and tv_total_assets_name differ only by suffix but hold
   * different values (2131312880, 2131312882, 2131312883). Picking the wrong one still compiles
   * and refers to a different view.
   */
  public static final int tv_total_assets = 2131312882;

  public static final int tv_total_assets_name = 2131312883;

  public static final int tv_total_assets_redemption = 2131312884;

  public static final int tv_total_earn_label = 2131312885;

  /**
   * tv_total_earning (2131312886) and tv_total_earnings (2131312887) differ by one letter and by
   * one in value. A typo between them compiles silently.
   */
  public static final int tv_total_earning = 2131312886;

  public static final int tv_total_earnings = 2131312887;

  public static final int tv_total_money = 2131312888;

  public static final int tv_total_money_hide_text = 2131312889;

  public static final int tv_total_money_title = 2131312890;

  public static final int tv_trade_predict_time = 2131312898;

  public static final int tv_trade_status = 2131312902;

  public static final int tv_trust = 2131312908;

  public static final int tv_type_name = 2131312922;

  public static final int tv_un_read_message = 2131312928;

  public static final int tv_under_estimate_guide = 2131312929;

  public static final int tv_unit = 2131312931;

  public static final int tv_up_rate_detail = 2131312937;

  public static final int tv_up_rate_title = 2131312938;

  public static final int tv_up_rate_title_time = 2131312939;

  public static final int tv_update_time = 2131312942;

  public static final int tv_updated_asset = 2131312943;

  public static final int tv_upload = 2131312944;

  public static final int tv_upload_photo = 2131312948;

  public static final int tv_upload_result = 2131312949;

  public static final int tv_url_desc = 2131312951;

  public static final int tv_use_time = 2131312954;

  public static final int tv_use_witch = 2131312955;

  public static final int tv_valuation_tag = 2131312963;

  /**
   * tv_value1..tv_value3 (2131312964 to 2131312966) and tv_value_1..tv_value_4 (2131312967 to
   * 2131312970) are two separate sets. tv_value1 and tv_value_1 are different IDs, 3 apart.
   */
  public static final int tv_value1 = 2131312964;

  public static final int tv_value2 = 2131312965;

  public static final int tv_value3 = 2131312966;

  public static final int tv_value_1 = 2131312967;

  public static final int tv_value_2 = 2131312968;

  public static final int tv_value_3 = 2131312969;

  public static final int tv_value_4 = 2131312970;

  public static final int tv_warning = 2131312984;

  public static final int tv_week = 2131312986;

  public static final int tv_week_end = 2131312987;

  public static final int tv_week_start = 2131312988;

  public static final int tv_weekend_item = 2131312989;

  public static final int tv_yesterday_earn_label = 2131313040;

  public static final int tv_yesterday_earning = 2131313041;

  public static final int tv_yuan_sign = 2131313081;

  public static final int tv_zdjy = 2131313087;

  public static final int tv_zero_card_desc = 2131313088;

  public static final int tv_zero_card_inside_confirm = 2131313089;

  public static final int tv_zero_card_inside_desc = 2131313090;

  public static final int tv_zero_card_inside_reason_desc = 2131313091;

  public static final int tv_zero_card_inside_reason_tail = 2131313092;

  public static final int tv_zero_card_inside_reason_tail_highlight = 2131313093;

  public static final int tv_zero_card_inside_reason_title = 2131313094;

  public static final int tv_zero_card_inside_right_desc = 2131313095;

  public static final int tv_zero_card_inside_right_time = 2131313096;

  public static final int tv_zhfx = 2131313103;

  /**
   * The order follows the names, so the values keep increasing across the jump from the tv_ prefix
   * to type: 2131313103 for tv_zhfx, then 2131313197.
   */
  public static final int type = 2131313197;

  public static final int type_layout = 2131313199;

  public static final int type_text = 2131313200;

  public static final int ucrop = 2131313203;

  public static final int ucrop_frame = 2131313204;

  public static final int ucrop_photobox = 2131313205;

  public static final int unchecked = 2131313260;

  public static final int underline = 2131313269;

  public static final int undiscount_rate = 2131313270;

  public static final int uniform = 2131313273;

  public static final int unit_container = 2131313275;

  public static final int unlabeled = 2131313282;

  public static final int unpay_hint = 2131313284;

  public static final int unread_message_icon = 2131313285;

  public static final int unread_message_num = 2131313286;

  public static final int up = 2131313288;

  public static final int up_arrow = 2131313291;

  public static final int update_cellular_warning = 2131313301;

  public static final int update_cellular_warning_icon = 2131313302;

  public static final int update_content = 2131313303;

  public static final int update_header = 2131313304;

  public static final int update_immediately = 2131313305;

  public static final int update_next = 2131313306;

  public static final int update_pwd_success = 2131313307;

  public static final int update_rate_icon = 2131313308;

  public static final int update_tips = 2131313312;

  public static final int updatepassword_confirm = 2131313313;

  public static final int upload_log = 2131313319;

  /**
   * Ordering compares characters by code: uppercase letters (B = 66, L = 76) sort before the
   * underscore (95). That is why vBar and vLine sit between v and v_1, and why their values lie in
   * that range.
   */
  public static final int v = 2131313433;

  public static final int vBar = 2131313434;

  public static final int vLine = 2131313435;

  public static final int v_1 = 2131313440;

  public static final int v_2 = 2131313441;

  public static final int v_3 = 2131313442;

  public static final int v_account_divide = 2131313443;

  public static final int v_anim = 2131313446;

  public static final int v_bottom = 2131313450;

  public static final int v_bottom_divider = 2131313451;

  public static final int v_bottom_space = 2131313453;

  public static final int v_capital_trend_bg = 2131313456;

  public static final int v_capital_trend_divider1 = 2131313457;

  public static final int v_capital_trend_divider2 = 2131313458;

  public static final int v_center = 2131313459;

  public static final int v_center_bg = 2131313460;

  public static final int v_circle = 2131313461;

  public static final int v_click_layout = 2131313462;

  public static final int v_divide = 2131313470;

  public static final int v_divider = 2131313471;

  public static final int v_divider1 = 2131313472;

  public static final int v_divider_bottom = 2131313477;

  public static final int v_divider_top = 2131313504;

  public static final int v_event_layout = 2131313509;

  public static final int v_foot_divider = 2131313510;

  public static final int v_foot_print = 2131313511;

  public static final int v_foot_print_divider = 2131313512;

  public static final int v_fund_quotes_bg = 2131313514;

  public static final int v_guide = 2131313517;

  public static final int v_history_divider = 2131313518;

  public static final int v_indicator = 2131313519;

  public static final int v_indicator_history = 2131313522;

  public static final int v_indicator_hot = 2131313524;

  public static final int v_invest_chance_bg = 2131313528;

  public static final int v_invest_today = 2131313529;

  public static final int v_item = 2131313530;

  public static final int v_item_hot_area = 2131313537;

  public static final int v_left_anchor = 2131313539;

  public static final int v_line = 2131313541;

  public static final int v_line_bottom = 2131313545;

  public static final int v_line_light = 2131313546;

  public static final int v_line_more_left = 2131313547;

  public static final int v_line_more_right = 2131313548;

  public static final int v_line_right = 2131313549;

  public static final int v_line_top = 2131313550;

  public static final int v_loading = 2131313551;

  public static final int v_manager_divider = 2131313552;

  public static final int v_manager_divider2 = 2131313553;

  public static final int v_news_bg = 2131313583;

  public static final int v_password_divide = 2131313585;

  public static final int v_pin_code_divide = 2131313586;

  public static final int v_red_point = 2131313590;

  public static final int v_redemption_disable = 2131313591;

  public static final int v_search_bg = 2131313595;

  public static final int v_shadow = 2131313596;

  public static final int v_smart_invest = 2131313600;

  public static final int v_tab = 2131313611;

  public static final int v_tab1 = 2131313612;

  public static final int v_tab2 = 2131313613;

  public static final int v_tab3 = 2131313614;

  public static final int v_title_message_point = 2131313620;

  public static final int v_top = 2131313621;

  public static final int v_top_bg = 2131313622;

  public static final int v_top_divider = 2131313623;

  public static final int v_tradereq_bottom_line = 2131313624;

  /**
   * v_zero_card at 2131313626 is followed by vertical at 2131313690. Entries starting with v_ end
   * here, and the values rise again after the gap.
   */
  public static final int v_zero_card = 2131313626;

  public static final int vertical = 2131313690;

  public static final int vertical_divide_line = 2131313692;

  public static final int vf_account_analysis_profit = 2131313702;

  public static final int vf_close = 2131313703;

  public static final int vf_content = 2131313704;

  public static final int video_player = 2131313759;

  public static final int view = 2131313812;

  public static final int view2 = 2131313813;

  public static final int view_city_picker_fl_content = 2131313831;

  public static final int view_city_picker_fl_title = 2131313832;

  public static final int view_city_picker_item_tv = 2131313833;

  public static final int view_city_picker_tv_cancel = 2131313834;

  public static final int view_city_picker_tv_complete = 2131313835;

  public static final int view_city_picker_wheel_city = 2131313836;

  public static final int view_city_picker_wheel_district = 2131313837;

  public static final int view_city_picker_wheel_province = 2131313838;

  public static final int view_click_area = 2131313839;

  public static final int view_content_ll = 2131313842;

  public static final int view_data_loading = 2131313844;

  public static final int view_divide = 2131313845;

  public static final int view_divide_v = 2131313847;

  public static final int view_divider = 2131313848;

  public static final int view_dt_picker_item_tv = 2131313855;

  public static final int view_eiv = 2131313856;

  public static final int view_epv = 2131313858;

  public static final int view_etv = 2131313859;

  public static final int view_face_bio_assary = 2131313861;

  public static final int view_guide_sdk_2_app_download_bar_iv_close = 2131313867;

  public static final int view_guide_sdk_2_app_download_bar_iv_load_apk = 2131313868;

  public static final int view_guide_sdk_2_app_download_bar_tv_introduce = 2131313869;

  public static final int view_guide_sdk_2_app_download_bar_tv_open_app = 2131313870;

  public static final int view_guide_sdk_2_app_download_bar_tv_title = 2131313871;

  public static final int view_head = 2131313872;

  public static final int view_live_detection_mask = 2131313883;

  public static final int view_live_detection_mask_arc = 2131313884;

  public static final int view_market_bg = 2131313888;

  public static final int view_middle_vertical = 2131313890;

  public static final int view_offset_helper = 2131313914;

  public static final int view_overlay = 2131313917;

  public static final int view_pager = 2131313918;

  public static final int view_pager_parent = 2131313919;

  public static final int view_pay_loading = 2131313920;

  public static final int view_pay_loading_iv = 2131313921;

  public static final int view_pay_loading_tick = 2131313922;

  public static final int view_pay_loading_tv_hint = 2131313923;

  public static final int view_product_mask = 2131313927;

  public static final int view_space = 2131313938;

  public static final int view_super_coin_earning_divide = 2131313943;

  public static final int view_super_coin_earning_tv_data = 2131313944;

  public static final int view_super_coin_earning_tv_earning = 2131313945;

  public static final int view_super_coin_earning_tv_remain_money = 2131313946;

  public static final int view_super_coin_sub_account_all_display_list_view = 2131313947;

  public static final int view_super_coin_sub_acount_item_tv_bank_info = 2131313948;

  public static final int view_super_coin_sub_acount_item_tv_money = 2131313949;

  public static final int view_super_coin_sub_acount_item_view_divide = 2131313950;

  /**
   * These three view_tree_* fields are separate values in consecutive order (2131313966 to
   * 2131313968). Each must stay distinct from the others and from every other field here.
   */
  public static final int view_tree_lifecycle_owner = 2131313966;

  public static final int view_tree_saved_state_registry_owner = 2131313967;

  public static final int view_tree_view_model_store_owner = 2131313968;

  public static final int view_triangle = 2131313969;

  public static final int view_triangle1 = 2131313970;

  public static final int view_triangle2 = 2131313971;

  public static final int viewfinder_viewID = 2131313981;

  public static final int viewpager = 2131313983;

  public static final int visible = 2131313994;

  /**
   * Like the other fields, this value must not equal any other ID in this class. Two equal values
   * would make lookups by number ambiguous.
   */
  public static final int visible_removing_fragment_view_tag = 2131313995;

  public static final int vline1 = 2131314007;

  public static final int vline2 = 2131314008;

  public static final int voucher_bottom_semi_circle = 2131314055;

  public static final int voucher_top_semi_circle = 2131314056;

  /**
   * vpIntroduction sorts before vp_community because 'I' (73) comes before '_' (95). The values
   * 2131314057 and 2131314062 follow that order.
   */
  public static final int vpIntroduction = 2131314057;

  public static final int vp_community = 2131314062;

  public static final int vp_container_insurance = 2131314067;

  public static final int vp_container_invest_chance = 2131314068;

  public static final int vp_fund_recommend = 2131314070;

  public static final int vp_invest_chance = 2131314074;

  public static final int vp_main = 2131314075;

  public static final int vs_arror = 2131314080;

  public static final int vs_current = 2131314082;

  public static final int vs_filtrate_title = 2131314083;

  public static final int vs_single = 2131314085;

  public static final int vt_search_hot_word = 2131314094;

  public static final int wallet_recharge_money = 2131314102;

  public static final int wallet_remain_money = 2131314103;

  public static final int warn_me_later_btn = 2131314105;

  public static final int warn_text = 2131314106;

  public static final int warning_failure_icon = 2131314107;

  public static final int web_open_pay_tv = 2131314128;

  public static final int web_process = 2131314129;

  public static final int weekend_day_rv = 2131314139;

  public static final int weixin_login = 2131314220;

  public static final int white = 2131314231;

  public static final int window_image = 2131314238;

  public static final int window_text = 2131314239;

  public static final int wl_day = 2131314361;

  public static final int wl_detail = 2131314362;

  public static final int wl_month = 2131314363;

  public static final int wl_period = 2131314364;

  public static final int wl_year = 2131314365;

  public static final int worm = 2131314379;

  public static final int wrap = 2131314380;

  /**
   * wrap (2131314380) and wrap_content (2131314381) are adjacent but separate constants. Neither
   * one stands in for the other.
   */
  public static final int wrap_content = 2131314381;

  public static final int wrapper_controls = 2131314383;

  public static final int wrapper_reset_rotate = 2131314384;

  public static final int wrapper_rotate_by_angle = 2131314385;

  public static final int wrapper_states = 2131314386;

  public static final int wuxing_str = 2131314471;

  public static final int wx_bind_hint = 2131314476;

  public static final int wx_head_icon = 2131314477;

  public static final int wx_info_layout = 2131314478;

  public static final int wx_name = 2131314479;

  public static final int xyw = 2131314521;

  public static final int year_btn = 2131314552;

  public static final int year_income_date = 2131314553;

  public static final int year_income_rate = 2131314554;

  public static final int year_increase = 2131314555;

  public static final int year_title = 2131314557;

  public static final int yearsy = 2131314558;

  public static final int yeji = 2131314559;

  public static final int yellow = 2131314560;

  public static final int yesterday_earn = 2131314561;

  public static final int yesterday_earn_number = 2131314562;

  public static final int yield = 2131314569;

  public static final int yield_content = 2131314570;

  public static final int yield_icon = 2131314571;

  public static final int yield_layout = 2131314572;

  public static final int yield_select_root_layout = 2131314573;

  public static final int yield_str = 2131314574;

  public static final int yield_tv = 2131314575;

  public static final int yuan = 2131314610;

  public static final int yunzuo = 2131314624;

  public static final int zan = 2131314642;

  public static final int zan_and_pinglun_layout = 2131314644;

  public static final int zan_image = 2131314645;

  public static final int zan_num = 2131314646;

  public static final int zhang_die_layout = 2131314701;

  public static final int zhang_die_view = 2131314703;

  public static final int zhang_text_view = 2131314706;

  public static final int zhishu_xiangqing = 2131314739;

  public static final int zrsy_str = 2131314863;

  public static final int zx_image_save = 2131314892;

  public static final int zx_image_status = 2131314893;

  /**
   * This is the last and largest value in the class, 2131314899. The whole class spans 2131312289
   * to 2131314899, a difference of 2610, but holds far fewer fields than that because of the gaps.
   */
  public static final int zx_viewpager = 2131314899;
}
