package unnamed;

// Resource id constants for views.
public final class ViewIds6 {
  /**
   * Values are compile-time constants, so javac copies them into every class that reads them. A
   * changed value only reaches a caller once that caller is recompiled too.
   */
  public static final int select_title = 2131308618;

  public static final int selected = 2131308619;

  /**
   * The numbers are not contiguous, for example 2131308619 to 2131308623 skips three. Do not fill
   * such gaps by hand, since another constant elsewhere may already hold a skipped value.
   */
  public static final int selected_fund_info = 2131308623;

  public static final int selected_icon = 2131308624;

  public static final int selected_layout = 2131308626;

  public static final int sell_record = 2131308679;

  public static final int send_bp = 2131308695;

  public static final int senior = 2131308700;

  public static final int separate_view = 2131308701;

  public static final int service_divider_line_v = 2131308710;

  public static final int set = 2131308711;

  public static final int set_first_image = 2131308714;

  public static final int setting = 2131308739;

  public static final int settingImage = 2131308740;

  public static final int setting_choise = 2131308743;

  public static final int setting_delete = 2131308745;

  public static final int setting_divider = 2131308746;

  public static final int settting_container = 2131308765;

  public static final int shade_layout = 2131308780;

  public static final int shadow = 2131308781;

  public static final int shadow_tip_view = 2131308788;

  public static final int shadow_view = 2131308789;

  public static final int share = 2131308791;

  public static final int share_background_rl = 2131308793;

  public static final int share_bg_view = 2131308794;

  public static final int share_btn = 2131308795;

  public static final int share_container = 2131308801;

  public static final int share_dialog_divider = 2131308802;

  public static final int share_iv = 2131308809;

  public static final int share_ll = 2131308811;

  public static final int share_str = 2131308842;

  public static final int shortcut = 2131308881;

  public static final int shouyibao_balance_earings = 2131308889;

  public static final int shouyibao_balance_earings_text = 2131308890;

  public static final int shouyibao_balance_fundcode = 2131308891;

  public static final int shouyibao_balance_fundname = 2131308892;

  public static final int shouyibao_balance_havamoney = 2131308893;

  public static final int shouyibao_balance_havemoney_text = 2131308894;

  public static final int shouyibao_balance_layout = 2131308895;

  public static final int shouyibao_balance_listview = 2131308896;

  public static final int shouyibao_balance_more_image = 2131308897;

  public static final int shouyibao_balance_time = 2131308898;

  public static final int show_all = 2131308903;

  public static final int show_earn_money_str = 2131308905;

  public static final int show_icon = 2131308906;

  public static final int show_last = 2131308909;

  public static final int show_next = 2131308911;

  public static final int shrink = 2131308925;

  public static final int si_smile_indicator = 2131308929;

  public static final int side_botton = 2131308931;

  public static final int simple_drawee_view_advertisement_image = 2131308949;

  public static final int simple_dt = 2131308950;

  public static final int sin = 2131308963;

  public static final int single_divider = 2131308969;

  public static final int single_type_ll = 2131308970;

  public static final int single_type_tv = 2131308971;

  public static final int skip = 2131308972;

  public static final int slide = 2131308978;

  public static final int slider_view_pager = 2131308983;

  /**
   * The step from 2131309020 to 2131309023 is another gap. A new id needs a value no other
   * constant uses, not just one that sorts correctly here.
   */
  public static final int sll_empty = 2131309020;

  public static final int smallLabel = 2131309023;

  public static final int small_red_round = 2131309027;

  public static final int small_red_round_id_card = 2131309028;

  public static final int small_red_round_tax = 2131309029;

  public static final int smart = 2131309032;

  public static final int smartTabLayout = 2131309033;

  public static final int smart_dt_bottom_hint_layout = 2131309034;

  public static final int smart_dt_layout = 2131309035;

  public static final int smart_dt_yield = 2131309036;

  public static final int smart_refresh = 2131309037;

  public static final int smart_service_lv = 2131309039;

  public static final int smart_service_tv = 2131309040;

  public static final int smooth = 2131309041;

  public static final int snackbar_action = 2131309044;

  public static final int snackbar_text = 2131309045;

  public static final int software = 2131309054;

  public static final int sold_out_icon = 2131309055;

  public static final int solid_charge_list_view = 2131309059;

  public static final int solid_income_bank_shuhui_layout = 2131309060;

  public static final int solid_income_bank_shuhui_qb_layout = 2131309061;

  public static final int solid_income_bottom_layout = 2131309062;

  public static final int solid_income_buy_next_confirmed = 2131309063;

  public static final int solid_income_buy_next_deadline = 2131309064;

  public static final int solid_income_buy_next_goods_deadline = 2131309065;

  public static final int solid_income_buy_next_goods_name = 2131309066;

  public static final int solid_income_buy_next_goods_syl = 2131309067;

  public static final int solid_income_buy_next_help = 2131309068;

  public static final int solid_income_buy_next_layout = 2131309069;

  public static final int solid_income_buy_next_not_confirm = 2131309070;

  public static final int solid_income_buy_next_right = 2131309071;

  public static final int solid_income_buy_next_subject_text = 2131309072;

  public static final int solid_income_buy_next_syl = 2131309073;

  public static final int solid_income_change_hold_layout = 2131309074;

  public static final int solid_income_confirming_button = 2131309075;

  public static final int solid_income_finished_bank_text = 2131309076;

  public static final int solid_income_hold_change_help = 2131309077;

  public static final int solid_income_hold_change_subject_text = 2131309078;

  public static final int solid_income_plan_all_layout = 2131309079;

  public static final int solid_income_plan_layout = 2131309080;

  public static final int solid_income_qb_redemption_desc_text = 2131309081;

  public static final int solid_income_qb_redemption_time_to_recieve_money = 2131309082;

  public static final int solid_income_qb_tip_view = 2131309083;

  public static final int solid_income_redemption_subject_text = 2131309084;

  public static final int solid_income_redemption_time_to_recieve_money = 2131309085;

  public static final int solid_income_redemption_to = 2131309086;

  public static final int solid_income_redemption_to_key = 2131309087;

  public static final int solid_income_redemption_to_qb = 2131309088;

  public static final int solid_income_redemption_to_qb_key = 2131309089;

  public static final int solid_income_redemption_to_qb_left_tip = 2131309090;

  public static final int solid_income_redemption_to_qb_tip = 2131309091;

  public static final int solid_income_tip_view = 2131309092;

  public static final int solidcharge_details_scrollview = 2131309093;

  public static final int solidcharge_scrollview = 2131309094;

  public static final int solidchargelist_head_layout = 2131309095;

  public static final int sort_str = 2131309105;

  public static final int source = 2131309112;

  public static final int space_around = 2131309120;

  public static final int space_between = 2131309121;

  public static final int spacer = 2131309132;

  public static final int speak_aloud_tip = 2131309133;

  public static final int special_effects_controller_view_tag = 2131309134;

  public static final int spinner_close = 2131309156;

  public static final int spinner_content = 2131309157;

  public static final int spinner_title = 2131309159;

  public static final int spline = 2131309160;

  public static final int split_action_bar = 2131309166;

  public static final int split_info = 2131309170;

  public static final int split_info_str = 2131309171;

  public static final int split_money_str = 2131309174;

  public static final int split_turn_out = 2131309178;

  public static final int spread = 2131309185;

  public static final int spread_inside = 2131309186;

  public static final int square = 2131309196;

  public static final int src_atop = 2131309197;

  public static final int src_in = 2131309198;

  public static final int src_over = 2131309199;

  public static final int src_pic = 2131309200;

  public static final int srl_tag = 2131309201;

  public static final int srollview = 2131309202;

  public static final int stack = 2131309220;

  public static final int standard = 2131309222;

  public static final int start = 2131309225;

  public static final int startHorizontal = 2131309226;

  public static final int startVertical = 2131309230;

  public static final int start_or_end_recording = 2131309236;

  public static final int start_recording = 2131309240;

  public static final int state_aspect_ratio = 2131309245;

  public static final int state_rotate = 2131309246;

  public static final int state_scale = 2131309247;

  public static final int staticLayout = 2131309249;

  public static final int staticPostLayout = 2131309250;

  public static final int status = 2131309252;

  public static final int status_str = 2131309260;

  public static final int status_tv = 2131309266;

  public static final int status_view = 2131309267;

  public static final int stick_btn = 2131309275;

  public static final int stock = 2131309281;

  public static final int stock_code_tv = 2131309314;

  public static final int stock_divide_line = 2131309327;

  public static final int stock_foot_more_ll = 2131309333;

  public static final int stock_footer_tv = 2131309334;

  public static final int stock_fund_cl = 2131309336;

  public static final int stock_fund_name_tv = 2131309337;

  public static final int stock_fund_rate_tv = 2131309338;

  public static final int stock_list_rv = 2131309390;

  public static final int stock_more_hot_zone_v = 2131309406;

  public static final int stock_name_tv = 2131309415;

  public static final int stock_page_all_list_rv = 2131309424;

  public static final int stock_price_tv = 2131309432;

  public static final int stock_refresh_layout = 2131309434;

  public static final int stock_type_hk_stock_tv = 2131309483;

  public static final int stock_type_other_stock_tv = 2131309485;

  public static final int stock_type_stock_tv = 2131309486;

  public static final int stock_type_usa_stock_tv = 2131309487;

  public static final int stop = 2131309524;

  public static final int stop_buy = 2131309525;

  public static final int stop_recording = 2131309526;

  public static final int strategy_container = 2131309527;

  public static final int strategy_hint = 2131309528;

  public static final int stretch = 2131309531;

  public static final int strict_tag = 2131309532;

  public static final int subContainer = 2131309538;

  public static final int sub_account_str = 2131309542;

  public static final int sub_account_view = 2131309543;

  public static final int sub_title = 2131309557;

  public static final int sub_title_1 = 2131309558;

  public static final int sub_title_2 = 2131309559;

  public static final int sub_title_line = 2131309560;

  public static final int subject1 = 2131309561;

  public static final int subject2 = 2131309562;

  public static final int subject3 = 2131309563;

  public static final int subject_divide_line = 2131309564;

  public static final int subject_foot_more_ll = 2131309565;

  public static final int subject_footer_tv = 2131309566;

  public static final int subject_increase = 2131309567;

  public static final int subject_increase_extend = 2131309568;

  public static final int subject_increase_value = 2131309569;

  public static final int subject_item1 = 2131309570;

  public static final int subject_item2 = 2131309571;

  public static final int subject_item3 = 2131309572;

  public static final int subject_item_cl = 2131309573;

  public static final int subject_list_rv = 2131309574;

  public static final int subject_more_hot_zone_v = 2131309575;

  public static final int subject_name_tv = 2131309576;

  public static final int subject_page_all_list_rv = 2131309577;

  public static final int subject_period = 2131309578;

  public static final int subject_price = 2131309579;

  public static final int subject_refresh_layout = 2131309580;

  public static final int subject_title = 2131309581;

  public static final int subject_type_tv = 2131309582;

  public static final int submenuarrow = 2131309583;

  public static final int submit_area = 2131309585;

  public static final int subscribe_detail_btn = 2131309589;

  public static final int subscribe_message_tv = 2131309590;

  public static final int subscribe_suc = 2131309591;

  public static final int subscript_amount = 2131309592;

  public static final int subscript_result_layout = 2131309593;

  public static final int subtitle_tv = 2131309597;

  public static final int success_bottom_layout = 2131309598;

  public static final int success_icon = 2131309599;

  public static final int success_money = 2131309600;

  public static final int success_str = 2131309603;

  public static final int such_man = 2131309606;

  public static final int summary = 2131309616;

  public static final int superCoinNoticeTv = 2131309618;

  public static final int super_coin = 2131309619;

  public static final int super_coin_account_protocol_container = 2131309620;

  public static final int super_coin_cannot_support = 2131309621;

  public static final int super_coin_checkbox = 2131309622;

  public static final int super_coin_detail_record = 2131309623;

  public static final int super_coin_protocol = 2131309624;

  public static final int super_coin_protocol_check = 2131309625;

  public static final int super_coin_protocol_layout = 2131309626;

  public static final int super_coin_zero_discount = 2131309627;

  public static final int sure = 2131309629;

  public static final int sure_btn = 2131309630;

  public static final int sure_recharge_tv = 2131309632;

  public static final int surfaceViewCamera = 2131309634;

  public static final int surfaceViewOverlap = 2131309635;

  public static final int sv_content = 2131309638;

  public static final int sv_layout = 2131309640;

  public static final int sv_left_menu = 2131309641;

  public static final int sv_my_account = 2131309642;

  public static final int sv_page = 2131309644;

  public static final int sv_right_menu = 2131309645;

  public static final int switch_invest_today = 2131309671;

  public static final int switch_layout = 2131309675;

  public static final int syb_arrive_time = 2131309701;

  public static final int syb_earn_money_show_image = 2131309702;

  public static final int syb_fund_name = 2131309703;

  public static final int syb_guide_goto_next_btn = 2131309704;

  public static final int syb_icon = 2131309705;

  public static final int syb_info = 2131309706;

  public static final int syb_more_payment = 2131309707;

  public static final int syb_name = 2131309708;

  public static final int syb_new_list_view = 2131309709;

  public static final int syb_pay = 2131309710;

  public static final int syb_str = 2131309711;

  public static final int syb_triangle_view = 2131309712;

  public static final int syb_warning = 2131309713;

  public static final int system_keyboard_tv = 2131309721;

  public static final int tabMode = 2131309737;

  public static final int tab_bottom_home_img = 2131309744;

  public static final int tab_bottom_home_img_select = 2131309745;

  public static final int tab_bottom_home_text = 2131309746;

  public static final int tab_bottom_market_img = 2131309747;

  public static final int tab_bottom_market_text = 2131309748;

  public static final int tab_bottom_myfund_img = 2131309749;

  public static final int tab_bottom_myfund_text = 2131309750;

  public static final int tab_bottom_news_img = 2131309751;

  public static final int tab_bottom_news_text = 2131309752;

  public static final int tab_bottom_trade_img = 2131309753;

  public static final int tab_bottom_trade_text = 2131309754;

  public static final int tab_call_stack = 2131309755;

  public static final int tab_capital_trend = 2131309756;

  public static final int tab_comp_tree = 2131309759;

  public static final int tab_console = 2131309760;

  public static final int tab_container_ll = 2131309762;

  public static final int tab_fund_quotes = 2131309769;

  public static final int tab_group = 2131309773;

  public static final int tab_layout = 2131309799;

  public static final int tab_layout_insurance = 2131309800;

  public static final int tab_menu_home = 2131309801;

  public static final int tab_menu_myfund = 2131309802;

  public static final int tab_menu_news = 2131309803;

  public static final int tab_menu_trade = 2131309804;

  public static final int tab_net = 2131309807;

  public static final int tab_page_indicator = 2131309812;

  public static final int tab_params = 2131309813;

  public static final int tab_performance = 2131309814;

  public static final int table_head_layout = 2131309840;

  public static final int table_title_layout = 2131309846;

  public static final int table_view = 2131309847;

  public static final int table_yeild_layout = 2131309848;

  public static final int tag = 2131309853;

  public static final int tag_1 = 2131309855;

  public static final int tag_2 = 2131309856;

  /**
   * The tag_ entries can serve as keys for View.setTag(int, Object), which rejects keys that are
   * not resource ids. Replacing one of these with an arbitrary small int would make that call
   * throw.
   */
  public static final int tag_accessibility_actions = 2131309857;

  public static final int tag_accessibility_clickable_spans = 2131309858;

  public static final int tag_accessibility_heading = 2131309859;

  public static final int tag_accessibility_pane_title = 2131309860;

  public static final int tag_layout = 2131309864;

  public static final int tag_message = 2131309870;

  public static final int tag_message2 = 2131309871;

  /**
   * Tag keys must stay distinct from every other id here. A shared value would let one stored tag
   * overwrite another on the same view.
   */
  public static final int tag_on_apply_window_listener = 2131309872;

  public static final int tag_on_receive_content_listener = 2131309873;

  public static final int tag_on_receive_content_mime_types = 2131309874;

  public static final int tag_screen_reader_focusable = 2131309875;

  public static final int tag_state_description = 2131309876;

  public static final int tag_transition_group = 2131309879;

  public static final int tag_unhandled_key_event_manager = 2131309881;

  public static final int tag_unhandled_key_listeners = 2131309882;

  public static final int tag_window_insets_animation_callback = 2131309883;

  public static final int tags_container = 2131309886;

  public static final int target_entry = 2131309896;

  public static final int tax_information = 2131309899;

  public static final int tax_name = 2131309900;

  public static final int tb_jzd = 2131309902;

  public static final int tb_jzz = 2131309903;

  public static final int tb_rdf = 2131309904;

  public static final int tb_rzf = 2131309905;

  public static final int tb_status = 2131309907;

  public static final int tb_switch_state = 2131309908;

  public static final int tb_title = 2131309909;

  public static final int temp1 = 2131309968;

  public static final int temp2 = 2131309969;

  public static final int temp3 = 2131309970;

  public static final int temp_layout = 2131309971;

  public static final int test_layout = 2131309980;

  public static final int test_str = 2131309981;

  /**
   * text and text2 are separate ids with different values, 2131309982 and 2131309984. Code that
   * finds one will not find the other, whatever the names suggest.
   */
  public static final int text = 2131309982;

  public static final int text2 = 2131309984;

  public static final int textSpacerNoButtons = 2131309990;

  public static final int textSpacerNoTitle = 2131309991;

  public static final int textView = 2131309993;

  public static final int textView1 = 2131309994;

  public static final int textView3 = 2131309996;

  public static final int textView5 = 2131309998;

  public static final int text_bind = 2131310009;

  public static final int text_blowup = 2131310010;

  public static final int text_container = 2131310014;

  public static final int text_doing = 2131310020;

  public static final int text_duration = 2131310022;

  public static final int text_extract = 2131310024;

  public static final int text_input_password_toggle = 2131310035;

  public static final int text_item = 2131310036;

  public static final int text_listen_times = 2131310050;

  public static final int text_next = 2131310056;

  public static final int text_no_data_sign = 2131310057;

  public static final int text_num = 2131310058;

  public static final int text_progress = 2131310061;

  public static final int text_success = 2131310071;

  public static final int text_time = 2131310072;

  public static final int text_title = 2131310075;

  public static final int text_tv = 2131310076;

  public static final int text_view_crop = 2131310081;

  public static final int text_view_rotate = 2131310082;

  public static final int text_view_scale = 2131310083;

  public static final int text_voice_name = 2131310084;

  public static final int textinput_counter = 2131310085;

  public static final int textinput_error = 2131310086;

  public static final int textinput_helper_text = 2131310087;

  public static final int tf_details_info_main_text = 2131310100;

  public static final int third_title = 2131310117;

  public static final int this_period_fund_code = 2131310121;

  public static final int this_period_fund_name = 2131310122;

  public static final int this_period_not_fund_name_code = 2131310123;

  public static final int this_year_btn = 2131310124;

  public static final int time = 2131310162;

  public static final int time2 = 2131310163;

  public static final int time_line = 2131310177;

  public static final int time_line_below_text = 2131310178;

  public static final int time_line_layout = 2131310179;

  public static final int time_line_top_line = 2131310180;

  public static final int time_line_up_text = 2131310181;

  public static final int time_list = 2131310182;

  public static final int time_marker = 2131310183;

  public static final int time_radio_group = 2131310185;

  public static final int time_text = 2131310189;

  public static final int tip = 2131310199;

  public static final int tip_content1 = 2131310205;

  public static final int tip_content2 = 2131310206;

  public static final int tip_message = 2131310215;

  public static final int tip_textview = 2131310223;

  public static final int tips_content = 2131310239;

  /**
   * title, title1 and title_text all hold different values. A lookup must use the exact constant
   * that the view was declared with.
   */
  public static final int title = 2131310253;

  public static final int title1 = 2131310254;

  public static final int title2 = 2131310256;

  public static final int title3 = 2131310257;

  public static final int titleBar = 2131310264;

  public static final int titleDividerNoCustom = 2131310266;

  public static final int titleLabel = 2131310267;

  public static final int title_2_guide = 2131310274;

  public static final int title_3_guide = 2131310276;

  public static final int title_4_guide = 2131310278;

  public static final int title_bar = 2131310281;

  public static final int title_bar1 = 2131310282;

  public static final int title_bar2 = 2131310283;

  public static final int title_bar_container = 2131310284;

  public static final int title_bar_divider = 2131310285;

  public static final int title_bar_id = 2131310288;

  public static final int title_bar_left_container = 2131310292;

  public static final int title_bar_middle_container = 2131310294;

  public static final int title_bar_right_container = 2131310297;

  public static final int title_container = 2131310307;

  public static final int title_fund = 2131310314;

  public static final int title_fund_code = 2131310315;

  public static final int title_fund_name = 2131310318;

  public static final int title_indicator = 2131310321;

  public static final int title_input = 2131310323;

  public static final int title_input_divider = 2131310324;

  public static final int title_layout = 2131310327;

  public static final int title_line = 2131310331;

  public static final int title_ll = 2131310335;

  public static final int title_manager = 2131310336;

  public static final int title_message = 2131310340;

  public static final int title_name = 2131310341;

  public static final int title_rate = 2131310347;

  public static final int title_recommend = 2131310348;

  public static final int title_scrollview = 2131310350;

  public static final int title_smart_layout = 2131310352;

  public static final int title_str = 2131310356;

  public static final int title_template = 2131310358;

  public static final int title_text = 2131310360;

  public static final int title_total_num = 2131310363;

  public static final int title_tv = 2131310366;

  public static final int title_value = 2131310368;

  public static final int tl_tabs = 2131310389;

  public static final int today_date = 2131310405;

  public static final int today_news_banner = 2131310410;

  public static final int today_news_item_source = 2131310411;

  public static final int today_news_item_three_pic_one = 2131310412;

  public static final int today_news_item_three_pic_three = 2131310413;

  public static final int today_news_item_three_pic_two = 2131310414;

  public static final int toggle = 2131310425;

  public static final int toolbar = 2131310444;

  public static final int toolbar_title = 2131310446;

  public static final int tools_list = 2131310451;

  public static final int tools_list_night = 2131310452;

  public static final int top = 2131310453;

  public static final int topPanel = 2131310457;

  public static final int top_3_line_1 = 2131310459;

  public static final int top_3_line_2 = 2131310460;

  public static final int top_3_line_3 = 2131310461;

  public static final int top_btn_one = 2131310464;

  public static final int top_btn_thr = 2131310465;

  public static final int top_btn_two = 2131310466;

  public static final int top_center = 2131310467;

  public static final int top_divide_line = 2131310470;

  public static final int top_divide_view = 2131310471;

  public static final int top_fastcash_image = 2131310474;

  public static final int top_fastcash_str = 2131310475;

  public static final int top_hint = 2131310479;

  public static final int top_hint1 = 2131310480;

  public static final int top_hint2 = 2131310481;

  public static final int top_image = 2131310482;
}
