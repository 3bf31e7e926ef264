package unnamed;

/**
 * Holds int view ids as public static final constants. Each one is a compile-time constant, so
 * javac copies the number into every class that reads it; changing a value here has no effect on
 * those classes until they are recompiled too. The class is final and declares no constructor, so
 * it cannot be subclassed, but the compiler still adds a public no-argument constructor.
 */
public final class ViewIds6 {
  /**
   * Values in this class strictly increase in declaration order and no two are equal. A new entry
   * must keep both rules, or a lookup by id could return the wrong view. The sequence has gaps:
   * the next value is 2131310485, then 2131310487, skipping 2131310486.
   */
  public static final int top_info = 2131310484;

  public static final int top_info_layout = 2131310485;

  public static final int top_layout = 2131310487;

  public static final int top_line = 2131310490;

  public static final int top_ll_id = 2131310492;

  public static final int top_message = 2131310494;

  public static final int top_message_layout = 2131310495;

  public static final int top_right = 2131310501;

  public static final int top_select_layout = 2131310502;

  public static final int top_switch = 2131310504;

  /**
   * Declared separately from top_switch with its own value (2131310505 against 2131310504). The
   * two are distinct ids, even though the names share a prefix.
   */
  public static final int top_switch_performance_switch = 2131310505;

  public static final int top_text = 2131310507;

  public static final int top_tip_text = 2131310510;

  public static final int top_title = 2131310512;

  public static final int top_viewpager = 2131310517;

  public static final int total_assents_number = 2131310529;

  public static final int total_assents_tv = 2131310530;

  public static final int total_fee_text = 2131310542;

  public static final int total_money_str = 2131310558;

  public static final int touch_bar_id = 2131310578;

  public static final int touch_outside = 2131310579;

  public static final int toutiao_img = 2131310583;

  public static final int toutiao_text = 2131310584;

  public static final int trade_btn = 2131310594;

  public static final int trade_fee_str = 2131310605;

  public static final int trade_fee_tx = 2131310606;

  public static final int trade_fee_tx_rate = 2131310607;

  public static final int trade_info = 2131310612;

  public static final int trade_info_layout = 2131310613;

  public static final int trade_popup = 2131310623;

  public static final int trade_rate_save_fee = 2131310627;

  public static final int trade_rate_save_fee_bottom = 2131310628;

  public static final int trade_rate_str = 2131310629;

  public static final int trade_rule_view = 2131310631;

  public static final int tradefeeratio = 2131310646;

  public static final int trading_limits = 2131310648;

  public static final int transaction_item_center_ll = 2131310652;

  public static final int transaction_item_iv_arrow = 2131310653;

  public static final int transaction_item_iv_status = 2131310654;

  public static final int transaction_item_left = 2131310655;

  /**
   * The fail and success money-part ids are adjacent (2131310656, 2131310657) but distinct.
   * Swapping them would show the wrong part without any compile error, since both are plain ints.
   */
  public static final int transaction_item_ll_money_part_fail = 2131310656;

  public static final int transaction_item_ll_money_part_success = 2131310657;

  public static final int transaction_item_tv_deal_nav = 2131310658;

  public static final int transaction_item_tv_deal_time = 2131310659;

  public static final int transaction_item_tv_money_full = 2131310660;

  public static final int transaction_item_tv_optypeone = 2131310661;

  public static final int transaction_item_tv_optypetwo = 2131310662;

  public static final int transaction_item_tv_part_money_fail = 2131310663;

  public static final int transaction_item_tv_part_money_success = 2131310664;

  public static final int transaction_item_tv_part_success_label = 2131310665;

  public static final int transfer_1stline_container = 2131310671;

  public static final int transfer_class = 2131310672;

  public static final int transfer_exception_tip2 = 2131310673;

  public static final int transfer_exception_tip3 = 2131310674;

  public static final int transfer_exception_tip4 = 2131310675;

  public static final int transfer_image = 2131310676;

  public static final int transfer_info_tip = 2131310677;

  public static final int transfer_to_account = 2131310683;

  public static final int transfer_to_account_name = 2131310684;

  public static final int transfer_to_account_name_tip = 2131310685;

  public static final int transfer_to_account_tip = 2131310686;

  /**
   * The transition_* constants (2131310689 to 2131310693) are ordinary ints like the rest. Code
   * that stores values under these keys and code that reads them must use the same constant.
   */
  public static final int transition_current_scene = 2131310689;

  public static final int transition_layout_save = 2131310690;

  public static final int transition_position = 2131310691;

  public static final int transition_scene_layoutid_cache = 2131310692;

  public static final int transition_transform = 2131310693;

  public static final int transparence = 2131310696;

  public static final int transparent_light = 2131310697;

  public static final int treaty_content_layout = 2131310700;

  public static final int triangle = 2131310701;

  /**
   * triangleView and triangle_view differ only in spelling and have distinct values (2131310702,
   * 2131310703). Using one in place of the other compiles but targets a different id.
   */
  public static final int triangleView = 2131310702;

  public static final int triangle_view = 2131310703;

  public static final int triangle_view_down = 2131310704;

  public static final int triangle_view_up = 2131310705;

  public static final int tucao_str = 2131310718;

  public static final int turn_in_amount = 2131310722;

  public static final int turn_in_amount_tip = 2131310723;

  public static final int turn_in_card = 2131310724;

  public static final int turn_in_card_tip = 2131310725;

  public static final int turn_in_info_layout = 2131310726;

  public static final int turn_in_safe_layout = 2131310727;

  public static final int turn_in_successful_by_buy_fund = 2131310728;

  public static final int turn_in_tip = 2131310729;

  public static final int turn_out_amount = 2131310730;

  public static final int turn_out_explain = 2131310731;

  public static final int turn_out_money_str = 2131310732;

  /**
   * tv has the single value 2131310735. The tv_* names that follow are separate constants, not
   * offsets from it.
   */
  public static final int tv = 2131310735;

  /**
   * tvCount (2131310759) and tv_count (2131311257) are different ids despite the similar names.
   */
  public static final int tvCount = 2131310759;

  public static final int tvPatchMessage = 2131310777;

  public static final int tvPlate = 2131310780;

  public static final int tvRank = 2131310786;

  public static final int tvRate = 2131310789;

  /**
   * tv_1 to tv_4 step by 2 (2131310824, 2131310826, 2131310828, 2131310830), so a loop cannot add
   * 1 to reach the next one. Refer to each constant by name.
   */
  public static final int tv_1 = 2131310824;

  public static final int tv_2 = 2131310826;

  public static final int tv_3 = 2131310828;

  public static final int tv_4 = 2131310830;

  public static final int tv_ab_reset = 2131310835;

  public static final int tv_accept_time = 2131310837;

  public static final int tv_account_idno = 2131310842;

  public static final int tv_account_name = 2131310845;

  public static final int tv_activity_center = 2131310859;

  public static final int tv_activity_center_desc = 2131310860;

  public static final int tv_add = 2131310861;

  public static final int tv_add_optional = 2131310865;

  public static final int tv_add_up_earning_label = 2131310869;

  public static final int tv_adding = 2131310870;

  public static final int tv_advanced_filtrate = 2131310871;

  public static final int tv_announcement = 2131310896;

  public static final int tv_answer = 2131310897;

  /**
   * tv_answerA and tv_answerB are consecutive (2131310898, 2131310899). Any code that uses the
   * order of these numbers depends on them staying adjacent.
   */
  public static final int tv_answerA = 2131310898;

  public static final int tv_answerB = 2131310899;

  public static final int tv_answer_get = 2131310900;

  public static final int tv_answer_label = 2131310901;

  public static final int tv_answering = 2131310902;

  public static final int tv_apply_to_product = 2131310918;

  public static final int tv_arrow_title = 2131310920;

  public static final int tv_association_label = 2131310924;

  public static final int tv_attestation = 2131310926;

  public static final int tv_back = 2131310941;

  public static final int tv_background = 2131310942;

  public static final int tv_bank_info = 2131310943;

  public static final int tv_bank_limit_info = 2131310944;

  public static final int tv_bank_money = 2131310945;

  public static final int tv_bank_name = 2131310946;

  public static final int tv_bank_pay_money = 2131310947;

  public static final int tv_bank_signed_update_phone_num_prompt = 2131310948;

  public static final int tv_bank_signed_update_phone_num_resend = 2131310949;

  public static final int tv_bank_signed_update_phone_num_title = 2131310950;

  public static final int tv_bank_signed_verify_code_phone = 2131310951;

  public static final int tv_bank_signed_verify_code_prompt = 2131310952;

  public static final int tv_bank_signed_verify_code_resend = 2131310953;

  public static final int tv_bank_signed_verify_code_title = 2131310954;

  public static final int tv_bank_signed_verify_code_unreceived = 2131310955;

  public static final int tv_banner_detail = 2131310959;

  public static final int tv_banner_title = 2131310960;

  public static final int tv_bind_bank_protocol = 2131310977;

  public static final int tv_bottom = 2131310990;

  public static final int tv_bottom_num = 2131310995;

  public static final int tv_bottom_text = 2131310996;

  public static final int tv_bottom_tip = 2131310997;

  public static final int tv_box = 2131311000;

  public static final int tv_button = 2131311010;

  public static final int tv_camera = 2131311029;

  public static final int tv_cancel = 2131311030;

  public static final int tv_capital_trend_date = 2131311054;

  public static final int tv_capital_trend_empty_hint = 2131311055;

  public static final int tv_capital_trend_month = 2131311056;

  public static final int tv_capital_trend_now = 2131311057;

  public static final int tv_capital_trend_title = 2131311058;

  public static final int tv_capital_trend_week = 2131311059;

  public static final int tv_center_tip = 2131311075;

  public static final int tv_certificate = 2131311076;

  public static final int tv_certificate_date = 2131311077;

  public static final int tv_certificate_message = 2131311078;

  public static final int tv_certificate_name = 2131311079;

  public static final int tv_cf_detail = 2131311081;

  public static final int tv_cf_title = 2131311082;

  public static final int tv_change_goods = 2131311089;

  public static final int tv_change_risk_level = 2131311093;

  public static final int tv_changed_url = 2131311095;

  public static final int tv_chart_bottom = 2131311097;

  public static final int tv_chart_info_date = 2131311098;

  public static final int tv_chart_info_profit = 2131311099;

  public static final int tv_check_all = 2131311102;

  public static final int tv_check_change_bank_card = 2131311103;

  public static final int tv_check_pay_way_content = 2131311104;

  public static final int tv_check_pay_way_title = 2131311105;

  public static final int tv_clear = 2131311136;

  public static final int tv_clear_foot_print = 2131311137;

  public static final int tv_clear_history = 2131311138;

  public static final int tv_click = 2131311143;

  public static final int tv_close = 2131311145;

  public static final int tv_close_hint = 2131311146;

  public static final int tv_code = 2131311150;

  public static final int tv_code_type_left = 2131311151;

  public static final int tv_code_type_right = 2131311152;

  public static final int tv_comment_num = 2131311154;

  public static final int tv_company_name = 2131311158;

  public static final int tv_complete = 2131311160;

  public static final int tv_config_line = 2131311169;

  public static final int tv_config_one = 2131311170;

  public static final int tv_config_recommend = 2131311171;

  public static final int tv_config_two = 2131311172;

  public static final int tv_confirm = 2131311173;

  public static final int tv_confirm_date = 2131311182;

  public static final int tv_confirmed_money = 2131311216;

  public static final int tv_consultant_name = 2131311217;

  public static final int tv_content = 2131311219;

  public static final int tv_conversion = 2131311252;

  public static final int tv_convert = 2131311253;

  public static final int tv_copyright = 2131311254;

  public static final int tv_count = 2131311257;

  public static final int tv_coupon = 2131311261;

  public static final int tv_coupon_desc = 2131311262;

  public static final int tv_current_available_balance = 2131311267;

  public static final int tv_current_count = 2131311269;

  public static final int tv_current_linked_account = 2131311271;

  public static final int tv_current_millions_income = 2131311273;

  public static final int tv_current_period = 2131311275;

  public static final int tv_current_seven_annualized = 2131311276;

  public static final int tv_curve = 2131311280;

  public static final int tv_custom_title = 2131311281;

  public static final int tv_daily_earning_ten_thousand = 2131311287;

  public static final int tv_daily_income_hide_text = 2131311288;

  public static final int tv_daily_profit_container = 2131311289;

  public static final int tv_data = 2131311292;

  /**
   * The dataN name and value pairs run in order from 2131311293 to 2131311298, alternating name
   * then value.
   */
  public static final int tv_data1_name = 2131311293;

  public static final int tv_data1_value = 2131311294;

  public static final int tv_data2_name = 2131311295;

  public static final int tv_data2_value = 2131311296;

  public static final int tv_data3_name = 2131311297;

  public static final int tv_data3_value = 2131311298;

  public static final int tv_data_empty = 2131311299;

  public static final int tv_data_profit_loss = 2131311300;

  public static final int tv_date = 2131311301;

  public static final int tv_date_end = 2131311303;

  public static final int tv_date_end_title = 2131311304;

  public static final int tv_date_jz = 2131311305;

  public static final int tv_date_jz_value = 2131311306;

  public static final int tv_date_soild = 2131311309;

  public static final int tv_date_start = 2131311310;

  public static final int tv_date_start_title = 2131311311;

  public static final int tv_day = 2131311313;

  public static final int tv_day_earnings = 2131311314;

  public static final int tv_day_earnings_soild = 2131311315;

  public static final int tv_day_earnings_title = 2131311316;

  public static final int tv_day_income = 2131311317;

  public static final int tv_deadline = 2131311320;

  public static final int tv_debug_console = 2131311323;

  public static final int tv_default_page_empty = 2131311326;

  public static final int tv_default_page_network_error = 2131311327;

  public static final int tv_default_page_system_error = 2131311328;

  public static final int tv_default_recommend = 2131311329;

  public static final int tv_deploy = 2131311334;

  public static final int tv_desc = 2131311335;

  public static final int tv_desc_name = 2131311336;

  public static final int tv_discount = 2131311384;

  public static final int tv_discount_coupon = 2131311385;

  public static final int tv_divide = 2131311386;

  public static final int tv_dt = 2131311430;

  public static final int tv_dt_num = 2131311431;

  public static final int tv_due_do = 2131311432;

  public static final int tv_due_do_title = 2131311433;

  public static final int tv_due_tip = 2131311434;

  public static final int tv_duration = 2131311435;

  public static final int tv_earning = 2131311441;

  public static final int tv_earning_rate_text = 2131311442;

  public static final int tv_earning_text = 2131311443;

  public static final int tv_earnings = 2131311444;

  public static final int tv_earnings_rate = 2131311445;

  public static final int tv_earnings_rate_unit = 2131311446;

  public static final int tv_edit_left = 2131311449;

  public static final int tv_edit_left_select = 2131311450;

  public static final int tv_edit_right = 2131311451;

  public static final int tv_edit_right_select = 2131311452;

  public static final int tv_empty = 2131311456;

  public static final int tv_empty_layout = 2131311457;

  public static final int tv_empty_msg = 2131311458;

  public static final int tv_empty_tip = 2131311459;

  public static final int tv_empty_total_earnings = 2131311461;

  public static final int tv_end_date = 2131311463;

  public static final int tv_equal_type_tip = 2131311468;

  public static final int tv_error = 2131311469;

  public static final int tv_error_msg = 2131311470;

  public static final int tv_error_title = 2131311472;

  public static final int tv_event_content = 2131311482;

  public static final int tv_event_more = 2131311483;

  /**
   * The C, L and R suffixes are distinct ids: time is 2131311484 to 2131311486 and title is
   * 2131311487 to 2131311489. The suffix letters sort alphabetically, not in left-to-right layout
   * order.
   */
  public static final int tv_event_time_C = 2131311484;

  public static final int tv_event_time_L = 2131311485;

  public static final int tv_event_time_R = 2131311486;

  public static final int tv_event_title_C = 2131311487;

  public static final int tv_event_title_L = 2131311488;

  public static final int tv_event_title_R = 2131311489;

  public static final int tv_exchange_protocol = 2131311491;

  public static final int tv_exit_account = 2131311494;

  public static final int tv_expire_date = 2131311497;

  public static final int tv_explain = 2131311499;

  public static final int tv_extra = 2131311505;

  public static final int tv_extra_button = 2131311506;

  public static final int tv_fail_money = 2131311507;

  public static final int tv_fail_title = 2131311508;

  public static final int tv_fall_number = 2131311509;

  public static final int tv_fastcash_money = 2131311513;

  public static final int tv_fh_detail = 2131311548;

  public static final int tv_fh_method = 2131311549;

  public static final int tv_fh_title = 2131311550;

  public static final int tv_file = 2131311551;

  public static final int tv_finger_printer_notice = 2131311553;

  public static final int tv_finish = 2131311554;

  public static final int tv_finish_rate = 2131311556;

  public static final int tv_first_remind = 2131311560;

  public static final int tv_first_status = 2131311561;

  public static final int tv_fof_continue_cancel = 2131311567;

  public static final int tv_fof_continue_upgrade = 2131311568;

  public static final int tv_fof_coupon = 2131311569;

  public static final int tv_fof_manage = 2131311570;

  public static final int tv_fof_service = 2131311571;

  public static final int tv_fof_upgrade = 2131311572;

  public static final int tv_fof_upgrade_cancel = 2131311573;

  public static final int tv_forget_password = 2131311579;

  public static final int tv_formal = 2131311580;

  public static final int tv_fps = 2131311584;

  public static final int tv_frozen_money = 2131311586;

  public static final int tv_ft_myaccount_gold_name_text = 2131311587;

  public static final int tv_ft_myaccount_gold_value = 2131311588;

  public static final int tv_full_cut_coupon = 2131311589;

  public static final int tv_fund_add_num = 2131311598;

  public static final int tv_fund_buy = 2131311599;

  public static final int tv_fund_code = 2131311600;

  public static final int tv_fund_company = 2131311601;

  public static final int tv_fund_desc = 2131311604;

  public static final int tv_fund_empty = 2131311605;

  public static final int tv_fund_go = 2131311606;

  public static final int tv_fund_go_info = 2131311607;

  public static final int tv_fund_go_tag = 2131311608;

  public static final int tv_fund_hold = 2131311609;

  public static final int tv_fund_hold_property = 2131311610;

  public static final int tv_fund_name = 2131311623;

  public static final int tv_fund_name_label = 2131311624;

  public static final int tv_fund_name_left = 2131311625;

  public static final int tv_fund_name_right = 2131311626;

  public static final int tv_fund_quotes_date = 2131311628;

  public static final int tv_fund_quotes_title = 2131311629;

  public static final int tv_fund_rate = 2131311633;

  public static final int tv_fund_subTitle = 2131311639;

  public static final int tv_fund_tag = 2131311642;

  public static final int tv_fund_type = 2131311649;

  public static final int tv_fund_value_sum_hide_text = 2131311650;

  public static final int tv_gallery = 2131311652;

  public static final int tv_goods_desc = 2131311676;

  public static final int tv_goods_detail = 2131311677;

  public static final int tv_goods_name = 2131311678;

  public static final int tv_group = 2131311682;

  public static final int tv_guide_super_coin1 = 2131311690;

  public static final int tv_guide_super_coin2 = 2131311691;

  public static final int tv_guzhi = 2131311692;

  public static final int tv_hand = 2131311693;

  public static final int tv_hangqing_info = 2131311695;

  public static final int tv_head = 2131311699;

  public static final int tv_head_center = 2131311700;

  public static final int tv_hide_text = 2131311714;

  public static final int tv_history = 2131311719;

  public static final int tv_history_tip = 2131311722;

  public static final int tv_hold_earnings = 2131311725;

  public static final int tv_hold_earnings_hide_text = 2131311726;

  public static final int tv_hold_earnings_title = 2131311727;

  public static final int tv_hold_money = 2131311729;

  public static final int tv_hot_subtitle = 2131311739;

  public static final int tv_hot_time = 2131311740;

  public static final int tv_hot_title = 2131311741;

  public static final int tv_idno = 2131311762;

  public static final int tv_ifund_manage_fund_recommend_pager = 2131311763;

  public static final int tv_immediately_get = 2131311764;

  public static final int tv_import = 2131311765;

  public static final int tv_improve = 2131311766;

  public static final int tv_improve_notice = 2131311767;

  public static final int tv_income = 2131311768;

  public static final int tv_income_info = 2131311769;

  public static final int tv_info = 2131311777;

  public static final int tv_info1 = 2131311778;

  public static final int tv_info2 = 2131311779;

  public static final int tv_info3 = 2131311780;

  public static final int tv_invest = 2131311785;

  public static final int tv_invest_chance_title = 2131311786;

  public static final int tv_invest_desc = 2131311787;

  public static final int tv_invest_immediately = 2131311788;

  public static final int tv_invest_money = 2131311789;

  public static final int tv_invest_today = 2131311790;

  public static final int tv_investment_title = 2131311791;

  public static final int tv_item_fund_name = 2131311801;

  public static final int tv_js_engine = 2131311823;

  public static final int tv_know = 2131311856;

  public static final int tv_label = 2131311863;

  public static final int tv_lcb_wallet_protocol = 2131311869;

  public static final int tv_left = 2131311870;

  public static final int tv_left_re_select = 2131311871;

  public static final int tv_like_num = 2131311876;

  public static final int tv_live_detection_tip = 2131311883;

  public static final int tv_load_fail = 2131311887;

  public static final int tv_loading = 2131311889;

  public static final int tv_login = 2131311895;

  public static final int tv_main_title = 2131311930;

  public static final int tv_manager_description = 2131311932;

  public static final int tv_manager_name = 2131311933;

  public static final int tv_manager_organization = 2131311934;

  public static final int tv_manager_publish_time = 2131311935;

  public static final int tv_manager_theme = 2131311936;

  public static final int tv_manager_title = 2131311937;

  public static final int tv_market_title = 2131311946;

  public static final int tv_max_count = 2131311951;

  public static final int tv_message = 2131311954;

  public static final int tv_message_miss_detail = 2131311958;

  public static final int tv_min_buy = 2131311960;

  public static final int tv_modify = 2131311970;

  public static final int tv_modify_phone = 2131311971;

  public static final int tv_money = 2131311974;

  /**
   * The jump from tv_money (2131311974) to tv_month_show (2131312109) is the widest gap in this
   * class. It does not mark a boundary that any code here relies on.
   */
  public static final int tv_month_show = 2131312109;

  public static final int tv_more = 2131312111;

  public static final int tv_more_chance = 2131312112;

  public static final int tv_more_function = 2131312113;

  public static final int tv_more_red_packet = 2131312114;

  public static final int tv_more_title = 2131312116;

  public static final int tv_msg = 2131312121;

  public static final int tv_my_remaining_money = 2131312132;

  public static final int tv_my_remaining_money_label = 2131312133;

  public static final int tv_name = 2131312134;

  public static final int tv_name_expert = 2131312135;

  public static final int tv_necessary_sign = 2131312138;

  public static final int tv_new_earn_detail = 2131312143;

  public static final int tv_new_earn_title = 2131312144;

  public static final int tv_new_earn_title_time = 2131312145;

  public static final int tv_news_tag = 2131312160;

  public static final int tv_news_title = 2131312161;

  public static final int tv_no_more_text = 2131312179;

  public static final int tv_no_product = 2131312180;

  public static final int tv_no_tip = 2131312182;

  public static final int tv_not_avail_optional_fund = 2131312189;

  public static final int tv_not_found = 2131312190;

  public static final int tv_notice = 2131312194;

  public static final int tv_number = 2131312200;

  public static final int tv_ocr_hint = 2131312209;

  public static final int tv_ok = 2131312211;

  public static final int tv_optional = 2131312238;

  public static final int tv_original_url = 2131312275;

  public static final int tv_other_code = 2131312276;

  public static final int tv_other_name = 2131312277;

  public static final int tv_other_way = 2131312278;

  public static final int tv_overstep_limit = 2131312280;

  public static final int tv_page_num = 2131312281;

  public static final int tv_page_search_empty = 2131312282;

  public static final int tv_password_error = 2131312286;

  public static final int tv_patch_info = 2131312287;

  /**
   * Last and highest value in this class (2131312288). Any entry added after it must be greater to
   * keep the ascending order.
   */
  public static final int tv_pay_info = 2131312288;
}
