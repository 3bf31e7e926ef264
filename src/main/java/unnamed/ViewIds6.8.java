package unnamed;

// Integer resource IDs for views, with names running from news_toutiao to radio_collection.
public final class ViewIds6 {
	/**
	 * Every field is a static final int with a constant initializer, so javac copies the number
	 * into each class that reads it. Changing a value here has no effect on already built callers
	 * until they are recompiled too.
	 */
	public static final int news_toutiao_operatiron_img=2131306070;
	public static final int news_toutiao_text=2131306071;
	public static final int news_toutiao_textsub=2131306072;
	public static final int news_toutiao_time=2131306073;
	/**
	 * The values are not contiguous. news_toutiao_time is 2131306073 and this is 2131306075, so
	 * one number is skipped. Never derive an ID by adding an offset to a neighbour.
	 */
	public static final int news_webview=2131306075;
	/**
	 * The gap here is 8: 2131306083 - 2131306075.
	 */
	public static final int next_btn=2131306083;
	public static final int next_day=2131306087;
	public static final int next_pay_day=2131306088;
	public static final int next_period_fund_code=2131306089;
	public static final int next_period_fund_code_confirm=2131306090;
	public static final int next_period_fund_name=2131306091;
	public static final int next_period_fund_name_confirm=2131306092;
	public static final int next_step=2131306093;
	public static final int next_step_button=2131306094;
	public static final int next_time=2131306095;
	public static final int next_time_tip_icon=2131306096;
	/**
	 * Names are matched exactly as spelled, including case. Renaming a field breaks every
	 * reference to it, even when only the spelling changes.
	 */
	public static final int nick_content_header=2131306102;
	public static final int nick_content_layout=2131306103;
	public static final int nick_header_close=2131306104;
	public static final int nick_header_send=2131306105;
	public static final int nick_header_title=2131306106;
	public static final int nick_outside=2131306107;
	/**
	 * The jump to no_history_data is 23: 2131306131 - 2131306108.
	 */
	public static final int nickname=2131306108;
	public static final int no_history_data=2131306131;
	public static final int no_product_layout=2131306134;
	public static final int no_record=2131306137;
	public static final int no_syb_arrive_time=2131306141;
	public static final int no_syb_icon=2131306142;
	public static final int no_syb_name=2131306143;
	public static final int no_syb_pay=2131306144;
	public static final int no_wrap=2131306145;
	public static final int nolimit_tip=2131306154;
	public static final int nolimit_tip_select=2131306155;
	public static final int none=2131306156;
	public static final int normal=2131306158;
	public static final int normal_dt_yield=2131306160;
	public static final int normal_into_account=2131306161;
	public static final int normal_redemption_arrived_time=2131306164;
	public static final int normal_redemption_checkbox=2131306165;
	public static final int normal_redemption_layout=2131306166;
	public static final int normal_redemption_rest2wallet_layout=2131306167;
	public static final int not_receive_code=2131306177;
	public static final int not_show_old=2131306179;
	public static final int not_vote_lottie=2131306180;
	public static final int notice_load_net_data_error=2131306193;
	public static final int notice_of_beneficiary_text=2131306194;
	public static final int notification_background=2131306196;
	public static final int notification_main_column=2131306201;
	public static final int notification_main_column_container=2131306202;
	public static final int nptv_income=2131306205;
	public static final int num=2131306208;
	/**
	 * num1 through num6 are contiguous, 2131306209 to 2131306214. num1 + k gives numK only for k
	 * from 0 to 5 and only while this run stays unbroken.
	 */
	public static final int num1=2131306209;
	public static final int num2=2131306210;
	public static final int num3=2131306211;
	public static final int num4=2131306212;
	public static final int num5=2131306213;
	public static final int num6=2131306214;
	/**
	 * number (2131306232) is 18 past num6 (2131306214). Arithmetic across the num run lands on
	 * unrelated values or on none.
	 */
	public static final int number=2131306232;
	public static final int number_dollar=2131306236;
	public static final int number_input_field=2131306238;
	public static final int number_keyboard_container=2131306239;
	public static final int number_keyboard_view=2131306240;
	public static final int number_type=2131306248;
	public static final int ocr_back=2131306251;
	public static final int ocr_back_id_card=2131306252;
	public static final int ocr_bank_tv=2131306253;
	public static final int ocr_dark=2131306254;
	public static final int ocr_mask_view=2131306255;
	/**
	 * off and on are separate IDs, 2131306256 and 2131306264. Neither is a boolean flag, so they
	 * cannot be compared or negated as one.
	 */
	public static final int off=2131306256;
	public static final int ok=2131306257;
	/**
	 * okButton, ok_btn, ok_key and ok_tv_id are four distinct IDs, 2131306258 to 2131306261.
	 * Picking the wrong one finds a different view or none.
	 */
	public static final int okButton=2131306258;
	public static final int ok_btn=2131306259;
	public static final int ok_key=2131306260;
	public static final int ok_tv_id=2131306261;
	public static final int on=2131306264;
	/**
	 * onDown, onLongPress and onMove are plain int fields, not methods, despite the callback-style
	 * names.
	 */
	public static final int onDown=2131306267;
	public static final int onLongPress=2131306268;
	public static final int onMove=2131306269;
	public static final int one_key_to_top_iv=2131306278;
	public static final int one_max_fast_amount=2131306279;
	/**
	 * This run of fifteen fields with the same prefix is contiguous, 2131306284 to 2131306298. It
	 * then runs on to 2131306301 under other prefixes, so the prefix alone does not bound the
	 * range.
	 */
	public static final int open_account_add_bank_card_fill_bank_image=2131306284;
	public static final int open_account_add_bank_card_fill_bank_name_text=2131306285;
	public static final int open_account_add_bank_card_fill_change_open_account=2131306286;
	public static final int open_account_add_bank_card_fill_detail1=2131306287;
	public static final int open_account_add_bank_card_fill_et_bankcard=2131306288;
	public static final int open_account_add_bank_card_fill_et_phone=2131306289;
	public static final int open_account_add_bank_card_fill_iv_clear_bankcard=2131306290;
	public static final int open_account_add_bank_card_fill_iv_clear_phone=2131306291;
	public static final int open_account_add_bank_card_fill_ll_select_city=2131306292;
	public static final int open_account_add_bank_card_fill_select_bank_card=2131306293;
	public static final int open_account_add_bank_card_fill_tv_bankcard_error=2131306294;
	public static final int open_account_add_bank_card_fill_tv_city=2131306295;
	public static final int open_account_add_bank_card_fill_tv_phone_error=2131306296;
	public static final int open_account_add_bank_card_select_head_change_open_account=2131306297;
	public static final int open_account_add_bank_card_select_head_detail1=2131306298;
	public static final int open_account_add_bank_card_select_head_title=2131306299;
	public static final int open_account_add_bank_card_select_list_view=2131306300;
	public static final int open_account_add_bank_card_supervisory_bank=2131306301;
	public static final int open_account_bank=2131306302;
	public static final int open_account_bank_tip=2131306303;
	public static final int open_account_banner=2131306304;
	public static final int open_account_first_image=2131306307;
	public static final int open_account_fourth_step_tax_tv_jmsf_sorry_detail=2131306308;
	public static final int open_account_select_bank_card_list_view=2131306311;
	public static final int open_app_button=2131306315;
	public static final int open_icon=2131306317;
	public static final int open_loss_push_switch=2131306318;
	public static final int open_profit_push_switch=2131306325;
	public static final int open_time=2131306326;
	public static final int open_time_day_left=2131306327;
	public static final int open_time_day_right=2131306328;
	public static final int open_time_hour=2131306329;
	public static final int open_time_month_left=2131306330;
	public static final int open_time_month_right=2131306331;
	public static final int open_time_year=2131306332;
	public static final int open_time_year_str=2131306333;
	public static final int operate_content_container=2131306344;
	public static final int operate_iv_arrow=2131306345;
	public static final int operate_ll_container_rate=2131306346;
	public static final int operate_ll_container_rate_info=2131306347;
	public static final int operate_tv_experience=2131306349;
	public static final int operate_tv_introduce=2131306350;
	public static final int operate_tv_rate=2131306351;
	public static final int operate_tv_rate_info=2131306352;
	public static final int operate_tv_sub_introduce=2131306353;
	public static final int operate_tv_title=2131306354;
	public static final int operation=2131306357;
	public static final int operation_image=2131306362;
	public static final int operation_tip=2131306367;
	public static final int opportunitytip=2131306370;
	public static final int optional_icon=2131306394;
	public static final int optional_iv=2131306395;
	public static final int optional_layout=2131306396;
	public static final int optional_text=2131306397;
	public static final int origin_cost_value=2131306436;
	public static final int origin_rate_value=2131306437;
	public static final int other=2131306439;
	public static final int other_authentication_way=2131306442;
	public static final int other_login=2131306453;
	public static final int outline=2131306470;
	public static final int outside=2131306472;
	public static final int over_risk_remind_layout=2131306476;
	public static final int packed=2131306480;
	public static final int page_actionbar=2131306503;
	public static final int page_default=2131306506;
	public static final int page_head=2131306512;
	public static final int page_home_bottom_recommend_layout=2131306513;
	/**
	 * The hotinvesor item fields repeat in threes per item: base, _des, _layout. Item1 starts at
	 * 2131306514 and each next item starts 3 higher, up to item4 at 2131306523. This stride holds
	 * only within this block.
	 */
	public static final int page_home_hotinvesor_item1=2131306514;
	public static final int page_home_hotinvesor_item1_des=2131306515;
	public static final int page_home_hotinvesor_item1_layout=2131306516;
	public static final int page_home_hotinvesor_item2=2131306517;
	public static final int page_home_hotinvesor_item2_des=2131306518;
	public static final int page_home_hotinvesor_item2_layout=2131306519;
	public static final int page_home_hotinvesor_item3=2131306520;
	public static final int page_home_hotinvesor_item3_des=2131306521;
	public static final int page_home_hotinvesor_item3_layout=2131306522;
	public static final int page_home_hotinvesor_item4=2131306523;
	public static final int page_home_hotinvesor_item4_des=2131306524;
	public static final int page_home_hotinvesor_item4_layout=2131306525;
	public static final int page_home_hotsale_item_buy=2131306526;
	public static final int page_home_hotsale_item_data=2131306527;
	public static final int page_home_hotsale_item_data_description=2131306528;
	public static final int page_home_hotsale_item_description=2131306529;
	public static final int page_home_hotsale_item_line=2131306530;
	public static final int page_home_hotsale_item_title=2131306531;
	public static final int page_home_hotsale_layout=2131306532;
	public static final int page_home_notice_close_btn=2131306534;
	public static final int page_home_notice_image_view=2131306535;
	public static final int page_home_scrollview=2131306537;
	public static final int page_news_list=2131306539;
	public static final int page_num=2131306540;
	public static final int page_result_tab_bar=2131306545;
	public static final int page_result_vp=2131306546;
	public static final int page_time_line=2131306550;
	public static final int page_title=2131306551;
	public static final int page_title_bar=2131306552;
	public static final int pageindex=2131306555;
	public static final int pager=2131306556;
	public static final int parallax=2131306564;
	public static final int parallelogram_layout=2131306565;
	public static final int params_wheelview=2131306569;
	public static final int parent=2131306570;
	/**
	 * parent, parentPanel, parentRelative and parent_matrix run 2131306570 to 2131306573.
	 * parentPanel and parentRelative sort before parent_matrix because capitals precede the
	 * underscore.
	 */
	public static final int parentPanel=2131306571;
	public static final int parentRelative=2131306572;
	public static final int parent_matrix=2131306573;
	public static final int part_screen_loading=2131306578;
	public static final int password_cancel_image=2131306584;
	public static final int password_clear_image=2131306585;
	public static final int password_input=2131306587;
	public static final int password_show=2131306589;
	public static final int password_text=2131306590;
	public static final int password_warn_text=2131306593;
	public static final int path=2131306594;
	public static final int pathRelative=2131306595;
	public static final int pause_icon=2131306598;
	public static final int pause_str=2131306600;
	public static final int pay_channel=2131306601;
	public static final int pay_details=2131306602;
	public static final int pay_details_container=2131306603;
	public static final int pay_money=2131306604;
	public static final int pay_money_str=2131306605;
	public static final int pay_money_tip_icon=2131306606;
	public static final int pay_next_time=2131306607;
	public static final int pay_pop_list_close=2131306610;
	public static final int pay_pop_list_fl_title=2131306611;
	public static final int pay_pop_list_tv_title=2131306612;
	public static final int pay_right_arrow=2131306613;
	public static final int pay_time_info=2131306615;
	public static final int pay_time_info_layout=2131306616;
	public static final int pay_tip_info=2131306617;
	public static final int pay_tip_info_layout=2131306618;
	public static final int pay_way_title=2131306619;
	public static final int pay_way_wallet=2131306620;
	public static final int payment_balance=2131306621;
	public static final int payment_bank=2131306622;
	public static final int payment_desc=2131306623;
	public static final int payment_icon=2131306624;
	public static final int payment_info=2131306625;
	public static final int payment_info_layout=2131306626;
	public static final int payment_layout=2131306627;
	public static final int payment_name=2131306628;
	public static final int payment_str=2131306629;
	public static final int payment_tip=2131306630;
	public static final int payment_tip_info=2131306631;
	public static final int payment_tip_info_layout=2131306632;
	public static final int pb_id=2131306633;
	public static final int pb_update=2131306640;
	public static final int pdf_showpages=2131306647;
	public static final int pdf_view=2131306648;
	public static final int per_item=2131306651;
	public static final int percent=2131306652;
	public static final int percent_str=2131306653;
	public static final int percent_str_layout=2131306654;
	public static final int period_arrow=2131306656;
	public static final int period_tips=2131306666;
	public static final int permission_content=2131306669;
	public static final int permission_title=2131306672;
	public static final int personal_address_setting=2131306687;
	public static final int personal_assessment_result_tv=2131306688;
	public static final int personal_bg=2131306689;
	public static final int personal_center_beneficiary_other_ll=2131306692;
	public static final int personal_center_beneficiary_self_ll=2131306693;
	public static final int personal_center_detail_address_clear_image=2131306694;
	public static final int personal_center_detail_address_et=2131306695;
	public static final int personal_center_detail_address_ll=2131306696;
	public static final int personal_center_select_address_ll=2131306697;
	public static final int personal_center_select_address_tv=2131306698;
	public static final int personal_comfirm_buy_btn=2131306699;
	public static final int personal_comfirm_dt_btn=2131306700;
	public static final int personal_home_web=2131306702;
	public static final int personal_info_action=2131306703;
	public static final int personal_info_complete=2131306704;
	public static final int personal_info_title=2131306705;
	public static final int personal_jz_data_view=2131306706;
	public static final int personal_money_buy_bottom=2131306707;
	public static final int personal_money_sycs=2131306708;
	public static final int personal_normal_product_content_pager=2131306709;
	public static final int personal_request_gz_chart_fail=2131306710;
	public static final int personal_request_gz_chart_process=2131306711;
	public static final int personal_request_process=2131306712;
	public static final int pf_goto_geji_btn=2131306713;
	public static final int phone_icon=2131306719;
	public static final int phone_info=2131306721;
	public static final int phone_layout=2131306722;
	public static final int phone_num=2131306723;
	public static final int phone_num_info=2131306724;
	public static final int phone_num_prefix_hint=2131306727;
	public static final int phone_num_scan=2131306728;
	public static final int phone_number_clear_image=2131306730;
	public static final int phone_number_input=2131306731;
	public static final int phone_number_text=2131306733;
	public static final int phone_number_warn_text=2131306734;
	public static final int photo_edit_back=2131306740;
	public static final int photo_edit_cancel=2131306741;
	public static final int photo_edit_ok=2131306743;
	public static final int photo_edit_page=2131306744;
	public static final int photo_edit_page_split=2131306745;
	public static final int photo_edit_saveAndshare=2131306746;
	/**
	 * The colour palette entries skip values: black 2131306753, blue 2131306754, red 2131306756,
	 * yellow 2131306758. The colours are not evenly spaced and cannot be indexed as a range.
	 */
	public static final int photo_edit_scrawl_colorpalette_black=2131306753;
	public static final int photo_edit_scrawl_colorpalette_blue=2131306754;
	public static final int photo_edit_scrawl_colorpalette_red=2131306756;
	public static final int photo_edit_scrawl_colorpalette_yellow=2131306758;
	public static final int photo_edit_text_count=2131306759;
	public static final int photo_edit_text_et=2131306760;
	public static final int photo_edit_title=2131306761;
	public static final int photo_edit_title_layout=2131306762;
	public static final int photo_edit_tools=2131306763;
	public static final int photo_edit_tools_color_palette=2131306764;
	public static final int photo_edit_tools_container=2131306766;
	public static final int photo_edit_tools_mosaic=2131306769;
	public static final int photo_edit_tools_mosaic_iv=2131306770;
	public static final int photo_edit_tools_mosaic_ll=2131306771;
	public static final int photo_edit_tools_scrawl=2131306772;
	public static final int photo_edit_tools_scrawl_iv=2131306773;
	public static final int photo_edit_tools_scrawl_ll=2131306774;
	public static final int photo_edit_tools_text=2131306775;
	public static final int photo_edit_tools_text_iv=2131306776;
	public static final int photo_edit_tools_text_ll=2131306777;
	public static final int photo_edit_undo=2131306778;
	public static final int photo_edit_view=2131306779;
	public static final int pic=2131306783;
	public static final int pic_contain=2131306784;
	public static final int pie_view=2131306794;
	public static final int pin=2131306795;
	public static final int pinglun_num=2131306801;
	public static final int planListView=2131306823;
	public static final int play_progress_bar=2131306828;
	public static final int player_content=2131306831;
	public static final int player_content_layout=2131306832;
	public static final int player_fund_code=2131306834;
	public static final int player_fund_name=2131306835;
	public static final int player_playing_bg_img=2131306839;
	public static final int player_playing_gif=2131306840;
	public static final int player_scroll_view=2131306841;
	public static final int player_shared_layout=2131306842;
	public static final int player_switch=2131306843;
	public static final int player_text_layout=2131306844;
	public static final int player_title_icon=2131306845;
	public static final int player_voice_dat=2131306848;
	public static final int player_voice_text=2131306849;
	public static final int player_voice_title=2131306850;
	public static final int player_webview=2131306851;
	public static final int pop_triangle=2131306863;
	public static final int popup_blowup_content_text=2131306865;
	public static final int position=2131306869;
	public static final int positive_histogram=2131306892;
	public static final int postLayout=2131306894;
	public static final int post_content_header=2131306895;
	public static final int post_content_layout=2131306896;
	public static final int post_content_send=2131306897;
	public static final int post_header_close=2131306898;
	public static final int post_header_send=2131306899;
	public static final int post_header_title=2131306900;
	public static final int postpouplayout=2131306911;
	public static final int posttype_hot=2131306912;
	public static final int posttype_new=2131306913;
	public static final int prefix=2131306919;
	public static final int product_code_tv=2131306972;
	public static final int product_divider_line_v=2131306973;
	public static final int product_foot_more_ll=2131306974;
	public static final int product_footer_tv=2131306975;
	public static final int product_list_rv=2131306976;
	public static final int product_name_tv=2131306979;
	public static final int product_popup=2131306980;
	public static final int product_refresh_layout=2131306981;
	public static final int product_type_gdlc_tv=2131306982;
	public static final int product_type_qslc_tv=2131306983;
	public static final int product_type_zh_tv=2131306984;
	public static final int profit_content=2131306987;
	public static final int profit_entry_tip=2131306988;
	public static final int profit_history_list=2131306991;
	public static final int profit_history_loss_tip=2131306992;
	public static final int profit_history_profit_tip=2131306993;
	public static final int profit_minuse=2131306994;
	/**
	 * profit_minuse and profit_plus are 5 apart, 2131306994 and 2131306999. Fields named between
	 * them in sort order sit in that gap.
	 */
	public static final int profit_msg=2131306995;
	public static final int profit_or_loss_tip_bar=2131306998;
	public static final int profit_plus=2131306999;
	public static final int profit_potential=2131307000;
	public static final int profit_potential_layout=2131307001;
	public static final int profit_recommend=2131307003;
	public static final int profit_recommend_head=2131307004;
	public static final int profit_recommend_value_tip=2131307005;
	public static final int profit_reminder_item=2131307006;
	public static final int profit_reminder_item_icon=2131307007;
	/**
	 * The des_begin and des_tip fields each step by 1 in four. begin1 is 2131307008 and tip1 is
	 * 2131307012. begin1 + 4 equals tip1 only because the two runs are adjacent.
	 */
	public static final int profit_setting_des_begin1=2131307008;
	public static final int profit_setting_des_begin2=2131307009;
	public static final int profit_setting_des_begin3=2131307010;
	public static final int profit_setting_des_begin4=2131307011;
	public static final int profit_setting_des_tip1=2131307012;
	public static final int profit_setting_des_tip2=2131307013;
	public static final int profit_setting_des_tip3=2131307014;
	public static final int profit_setting_des_tip4=2131307015;
	public static final int profit_setting_finish=2131307016;
	public static final int profit_setting_fund_code=2131307017;
	public static final int profit_setting_fund_name=2131307018;
	public static final int profit_setting_fund_profit_rate=2131307019;
	public static final int profit_setting_key_unit_value=2131307020;
	public static final int profit_setting_value_unit_value=2131307021;
	public static final int profit_target_arrival_red_dot=2131307022;
	public static final int profit_target_setting_unit_value=2131307023;
	public static final int profit_target_value=2131307024;
	public static final int profit_tip=2131307025;
	public static final int profit_tip_info=2131307026;
	public static final int profit_title=2131307027;
	/**
	 * progressBar, progressBar1, progress_bar and proressBar are four different IDs. Each must be
	 * used exactly as spelled.
	 */
	public static final int progressBar=2131307030;
	public static final int progressBar1=2131307031;
	public static final int progress_bar=2131307035;
	public static final int progress_bar_layout=2131307036;
	public static final int progress_circular=2131307040;
	public static final int progress_horizontal=2131307041;
	public static final int progress_text=2131307047;
	/**
	 * proressBar sorts after progress_text because 'r' follows 'g', so its value 2131307055 is
	 * higher than every progress field.
	 */
	public static final int proressBar=2131307055;
	public static final int protect_text=2131307061;
	public static final int protocol_btn=2131307063;
	public static final int protocol_check=2131307064;
	public static final int protocol_checkbox=2131307065;
	public static final int protocol_container=2131307066;
	public static final int protocol_content=2131307067;
	public static final int protocol_layout=2131307068;
	public static final int protocol_title=2131307070;
	public static final int protocol_touch_area=2131307071;
	public static final int pull_down_to_refresh_text=2131307097;
	public static final int pull_from_end=2131307098;
	public static final int pull_refresh_list=2131307100;
	public static final int pull_to_refresh_image=2131307102;
	public static final int pull_to_refresh_progress=2131307103;
	public static final int pull_to_refresh_sub_text=2131307104;
	public static final int pull_to_refresh_text=2131307106;
	public static final int purse_layout=2131307111;
	public static final int push_content_tv=2131307115;
	public static final int push_time_tv=2131307122;
	public static final int push_title_tv=2131307123;
	/**
	 * The jump from push_title_tv to qr_code_close is 116: 2131307239 - 2131307123. This is the
	 * widest gap in this class.
	 */
	public static final int qr_code_close=2131307239;
	public static final int qr_code_view=2131307240;
	public static final int qrcode=2131307250;
	public static final int qrcode_fl_scanner=2131307252;
	public static final int qrcode_view_finder=2131307255;
	public static final int qrcode_view_stub=2131307256;
	public static final int question_layout=2131307319;
	public static final int questions_title=2131307335;
	public static final int quick_redemption=2131307345;
	public static final int quick_redemption_button=2131307346;
	public static final int quick_redemption_protocol=2131307347;
	public static final int quickly_into_account=2131307353;
	public static final int quit_recording=2131307355;
	public static final int radio=2131307358;
	public static final int radio_btn_trend=2131307361;
	/**
	 * radio_collection, 2131307363, is the highest value here. Any field added after it in sort
	 * order needs a value above this one to keep the rising order.
	 */
	public static final int radio_collection=2131307363;
}
