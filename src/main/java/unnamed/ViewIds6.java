package unnamed;

/**
 * View and resource IDs, as public static final int constants named after
 * the views they identify.
 */
public final class ViewIds6 {


	/**
	 * Declaration order follows plain character-code order of the names. That puts
	 * uppercase-initial names such as BEZIER through VEpreview_view before every lowercase-initial
	 * name, and it puts N, NONE and NO_DEBUG in that sequence. A new name placed by that rule
	 * keeps the values rising.
	 */
	public static final int BEZIER = 2131296258;

	public static final int BY_DISTANCE = 2131296259;

	public static final int BY_LAYOUT = 2131296260;

	public static final int BY_RADIUS = 2131296261;

	/**
	 * Names are case-sensitive and kept exactly as spelled. Backward, Forward, Clear and Scale are
	 * separate members from any lowercase name of the same letters.
	 */
	public static final int Backward = 2131296262;

	public static final int CCW = 2131296268;

	public static final int CIRCLE = 2131296269;

	public static final int CIRCLE_LINE = 2131296270;

	public static final int CW = 2131296272;

	public static final int Clear = 2131296273;

	public static final int DRpreview_view = 2131296276;

	public static final int FixedBehind = 2131296280;

	public static final int FixedFront = 2131296281;

	public static final int Forward = 2131296282;

	public static final int HORIZONTAL = 2131296283;

	public static final int IDpreview_view = 2131296284;

	public static final int LINE = 2131296286;

	public static final int MatchLayout = 2131296288;

	/**
	 * The member named N is a single-letter name. Only its value is given here.
	 */
	public static final int N = 2131296291;

	public static final int NONE = 2131296292;

	public static final int NO_DEBUG = 2131296293;

	public static final int PROGRESS = 2131296295;

	public static final int SHOW_ALL = 2131296305;

	public static final int SHOW_PATH = 2131296306;

	public static final int SHOW_PROGRESS = 2131296307;

	public static final int SPRING = 2131296308;

	public static final int Scale = 2131296311;

	public static final int Translate = 2131296318;

	public static final int VERTICAL = 2131296319;

	public static final int VEpreview_view = 2131296320;

	public static final int abl_list_header = 2131296322;

	public static final int absolute = 2131296328;

	public static final int accelerate = 2131296330;

	public static final int accept_merge = 2131296331;

	public static final int accept_time_text = 2131296332;

	public static final int accessibility_action_clickable_span = 2131296333;

	/**
	 * The accessibility_custom_action_ family is ordered by name as text, not by its number
	 * suffix. After _1 come _10 through _19, and _2 comes only then. So _2 is 2131296346, not _0
	 * plus 2. Code that maps an index 0 to 31 onto these IDs must use an explicit table rather
	 * than arithmetic on _0.
	 */
	public static final int accessibility_custom_action_0 = 2131296334;

	public static final int accessibility_custom_action_1 = 2131296335;

	/**
	 * Here _10 is 2131296336, one more than _1. This is the first place where text order and
	 * numeric order of the suffix part ways.
	 */
	public static final int accessibility_custom_action_10 = 2131296336;

	public static final int accessibility_custom_action_11 = 2131296337;

	public static final int accessibility_custom_action_12 = 2131296338;

	public static final int accessibility_custom_action_13 = 2131296339;

	public static final int accessibility_custom_action_14 = 2131296340;

	public static final int accessibility_custom_action_15 = 2131296341;

	public static final int accessibility_custom_action_16 = 2131296342;

	public static final int accessibility_custom_action_17 = 2131296343;

	public static final int accessibility_custom_action_18 = 2131296344;

	public static final int accessibility_custom_action_19 = 2131296345;

	public static final int accessibility_custom_action_2 = 2131296346;

	public static final int accessibility_custom_action_20 = 2131296347;

	public static final int accessibility_custom_action_21 = 2131296348;

	public static final int accessibility_custom_action_22 = 2131296349;

	public static final int accessibility_custom_action_23 = 2131296350;

	public static final int accessibility_custom_action_24 = 2131296351;

	public static final int accessibility_custom_action_25 = 2131296352;

	public static final int accessibility_custom_action_26 = 2131296353;

	public static final int accessibility_custom_action_27 = 2131296354;

	public static final int accessibility_custom_action_28 = 2131296355;

	public static final int accessibility_custom_action_29 = 2131296356;

	/**
	 * Here _3 is 2131296357, which follows _29 rather than _2, because "29" sorts before "3" as
	 * text.
	 */
	public static final int accessibility_custom_action_3 = 2131296357;

	public static final int accessibility_custom_action_30 = 2131296358;

	public static final int accessibility_custom_action_31 = 2131296359;

	public static final int accessibility_custom_action_4 = 2131296360;

	public static final int accessibility_custom_action_5 = 2131296361;

	public static final int accessibility_custom_action_6 = 2131296362;

	public static final int accessibility_custom_action_7 = 2131296363;

	public static final int accessibility_custom_action_8 = 2131296364;

	/**
	 * The family ends at _9 with 2131296365, the last of 32 consecutive values starting at
	 * 2131296334. This run has no gaps, but the gaps elsewhere show that such runs are not
	 * guaranteed.
	 */
	public static final int accessibility_custom_action_9 = 2131296365;

	public static final int accompany_buy = 2131296366;

	public static final int accompany_icon = 2131296367;

	public static final int accompany_label = 2131296368;

	public static final int accompany_layout = 2131296369;

	public static final int accompany_title = 2131296370;

	public static final int accordion = 2131296371;

	/**
	 * From here the spacing becomes uneven, for example a jump of 17 from account_cancel_image to
	 * account_info. The missing values belong to no name in this class.
	 */
	public static final int account_cancel_image = 2131296374;

	public static final int account_info = 2131296391;

	public static final int account_list = 2131296403;

	public static final int account_opening_agreement_text = 2131296409;

	public static final int account_user_id = 2131296436;

	public static final int account_user_id_icon = 2131296437;

	public static final int account_user_id_rl = 2131296438;

	public static final int act_pay_pop_iv_back = 2131296442;

	public static final int act_pay_pop_iv_close = 2131296443;

	public static final int act_pay_pop_tv_title = 2131296444;

	public static final int action_bar = 2131296451;

	public static final int action_bar_activity_content = 2131296452;

	public static final int action_bar_container = 2131296455;

	public static final int action_bar_root = 2131296458;

	public static final int action_bar_spinner = 2131296459;

	public static final int action_bar_subtitle = 2131296460;

	public static final int action_bar_title = 2131296461;

	public static final int action_container = 2131296468;

	public static final int action_context_bar = 2131296469;

	public static final int action_divider = 2131296470;

	public static final int action_image = 2131296471;

	public static final int action_menu_divider = 2131296473;

	public static final int action_menu_presenter = 2131296474;

	public static final int action_mode_bar = 2131296475;

	public static final int action_mode_bar_stub = 2131296476;

	public static final int action_mode_close_button = 2131296477;

	public static final int action_name = 2131296478;

	public static final int action_text = 2131296481;

	public static final int actions = 2131296487;

	public static final int activity_chooser_view_content = 2131296490;

	public static final int activity_idcard = 2131296492;

	/**
	 * The trailing digit is part of the name as given, like begin2 through begin4 and
	 * bottom_hint2. A digit never implies a fixed distance from the unnumbered name.
	 */
	public static final int activity_main2 = 2131296493;

	public static final int add = 2131296497;

	public static final int add_bank_card = 2131296504;

	public static final int add_btn = 2131296505;

	public static final int add_group_icon = 2131296511;

	public static final int add_group_str = 2131296512;

	public static final int add_group_tv = 2131296513;

	public static final int add_optional = 2131296517;

	public static final int add_other_bank_card = 2131296518;

	public static final int add_plan_button = 2131296519;

	public static final int address_title_bar = 2131296545;

	public static final int adlv_ab_test = 2131296546;

	public static final int adlv_setting = 2131296547;

	public static final int advertisement_banner = 2131296565;

	public static final int after_finish_large_transfer_tip = 2131296567;

	public static final int agree_open_account_checkbox = 2131296575;

	public static final int agree_open_fingerprint_checkbox = 2131296576;

	public static final int agree_text = 2131296577;

	public static final int agreement = 2131296578;

	public static final int agreement_layout = 2131296582;

	public static final int agreement_tip = 2131296587;

	public static final int ai_robot_bg = 2131296602;

	public static final int ai_robot_cancle = 2131296603;

	public static final int ai_robot_conversation = 2131296604;

	public static final int ai_robot_conversation_text = 2131296605;

	public static final int album_arrow = 2131296615;

	public static final int album_cover = 2131296616;

	public static final int album_media_count = 2131296617;

	public static final int album_name = 2131296618;

	public static final int alertTitle = 2131296619;

	public static final int aligned = 2131296621;

	public static final int all = 2131296622;

	public static final int all_pay_money = 2131296629;

	public static final int all_pay_money_layout = 2131296630;

	public static final int all_product_layout = 2131296631;

	public static final int almost_success_layout = 2131296640;

	public static final int alternation = 2131296641;

	public static final int alternation_date = 2131296642;

	public static final int amount_range = 2131296645;

	public static final int amplify_container = 2131296646;

	public static final int amplify_container_item_arrow = 2131296647;

	public static final int amplify_container_item_main = 2131296648;

	public static final int anchorView = 2131296660;

	public static final int animateToEnd = 2131296665;

	public static final int animateToStart = 2131296666;

	public static final int answer_layout = 2131296672;

	public static final int answer_num = 2131296673;

	public static final int app_upgrade_apktitle = 2131296683;

	public static final int app_upgrade_logo = 2131296684;

	public static final int app_upgrade_progressbar = 2131296685;

	public static final int app_upgrade_progressblock = 2131296686;

	public static final int app_upgrade_progresstext = 2131296687;

	public static final int appkday_message = 2131296691;

	public static final int appraisement_text_view = 2131296722;

	public static final int aptitude_item_layout = 2131296726;

	public static final int aptitude_text = 2131296727;

	public static final int arrow = 2131296728;

	public static final int arrow_1 = 2131296730;

	public static final int arrow_2 = 2131296731;

	public static final int arrow_img = 2131296735;

	public static final int arrow_iv = 2131296736;

	public static final int arrow_next = 2131296737;

	public static final int arrow_right = 2131296738;

	public static final int arrow_right_iv = 2131296740;

	public static final int arrow_tax1 = 2131296741;

	public static final int arrow_tip_view = 2131296742;

	public static final int asConfigured = 2131296743;

	public static final int assessment_result_tv = 2131296745;

	public static final int asset_type_ll = 2131296746;

	public static final int assets_header = 2131296747;

	public static final int async = 2131296748;

	public static final int attachment_action = 2131296750;

	public static final int author = 2131296771;

	public static final int author_contain = 2131296772;

	public static final int auto = 2131296779;

	public static final int autoComplete = 2131296780;

	public static final int autoCompleteToEnd = 2131296781;

	public static final int autoCompleteToStart = 2131296782;

	public static final int auto_center = 2131296792;

	public static final int auto_dismiss_img = 2131296793;

	public static final int auto_save_dividend = 2131296800;

	public static final int automatic = 2131296806;

	public static final int average_cost_container_ll = 2131296822;

	public static final int average_cost_help = 2131296823;

	public static final int average_cost_hold_profit = 2131296824;

	public static final int average_cost_hold_profit_rate = 2131296825;

	public static final int average_cost_ll = 2131296826;

	public static final int back = 2131296839;

	public static final int back_btn = 2131296843;

	public static final int back_to_last_question_layout = 2131296853;

	public static final int background = 2131296856;

	public static final int background_shadow = 2131296857;

	public static final int balance_text = 2131296862;

	public static final int bank_arrive_time = 2131296867;

	public static final int bank_card_rate_tip = 2131296868;

	public static final int bank_earning_str = 2131296870;

	public static final int bank_icon = 2131296871;

	public static final int bank_icon_layout = 2131296872;

	public static final int bank_image = 2131296873;

	public static final int bank_income = 2131296874;

	public static final int bank_info = 2131296875;

	public static final int bank_info_and_update = 2131296876;

	public static final int bank_info_layout = 2131296877;

	public static final int bank_info_parent_layout = 2131296878;

	public static final int bank_infos = 2131296879;

	public static final int bank_item_container = 2131296880;

	public static final int bank_item_layout = 2131296881;

	public static final int bank_item_total_layout = 2131296882;

	public static final int bank_item_tv_recommend = 2131296883;

	public static final int bank_layout = 2131296884;

	public static final int bank_limit = 2131296885;

	public static final int bank_logo = 2131296887;

	public static final int bank_more_payment = 2131296889;

	public static final int bank_name = 2131296890;

	public static final int bank_name_text = 2131296891;

	public static final int bank_open_account_need = 2131296893;

	public static final int bank_pay = 2131296898;

	public static final int bank_payment_icon = 2131296899;

	public static final int bank_select_icon = 2131296901;

	public static final int bank_select_layout = 2131296903;

	public static final int bank_signed_update_phone_num_layout_title = 2131296904;

	public static final int bank_signed_verify_code_layout_title = 2131296905;

	public static final int bank_str = 2131296906;

	public static final int bank_t_one = 2131296907;

	/**
	 * bank_tansform_layout and bank_transform_tip are two distinct names with distinct values.
	 * Renaming either one would change which identifier callers must use.
	 */
	public static final int bank_tansform_layout = 2131296908;

	public static final int bank_text = 2131296909;

	public static final int bank_transform_tip = 2131296912;

	public static final int bankinfo_container = 2131296913;

	public static final int banner = 2131296964;

	public static final int banner_btn = 2131296965;

	public static final int banner_content = 2131296966;

	public static final int banner_image_type_content = 2131296967;

	public static final int banner_text_type_content = 2131296969;

	public static final int banner_title = 2131296970;

	public static final int barrier = 2131296977;

	public static final int baseline = 2131296988;

	/**
	 * Here begin, begin2, begin3 and begin4 do happen to be consecutive, from 2131297006 to
	 * 2131297009, while begin_time skips to 2131297011. No code should rely on that adjacency.
	 */
	public static final int begin = 2131297006;

	public static final int begin2 = 2131297007;

	public static final int begin3 = 2131297008;

	public static final int begin4 = 2131297009;

	public static final int begin_time = 2131297011;

	public static final int below_arrow = 2131297013;

	public static final int below_min_buy_hint = 2131297014;

	public static final int beneficiary_cert_num_clear = 2131297015;

	public static final int beneficiary_cert_num_et = 2131297016;

	public static final int beneficiary_cert_num_ll = 2131297017;

	public static final int beneficiary_hint = 2131297018;

	public static final int beneficiary_name_clear = 2131297019;

	public static final int beneficiary_name_et = 2131297020;

	public static final int beneficiary_name_ll = 2131297021;

	public static final int beneficiary_other_checked = 2131297022;

	public static final int beneficiary_other_information = 2131297023;

	public static final int beneficiary_other_ll = 2131297024;

	public static final int beneficiary_other_unchecked = 2131297025;

	public static final int beneficiary_self_checked = 2131297026;

	public static final int beneficiary_self_ll = 2131297027;

	public static final int beneficiary_self_unchecked = 2131297028;

	public static final int beneficiary_title_bar = 2131297029;

	public static final int bg_remind = 2131297039;

	public static final int biangeng = 2131297041;

	public static final int big_in_result_icon = 2131297082;

	public static final int big_in_result_layout = 2131297083;

	public static final int big_int_result_text = 2131297084;

	public static final int big_quota_turn_in = 2131297086;

	public static final int big_shot_list = 2131297087;

	public static final int blank = 2131297140;

	public static final int blocking = 2131297143;

	public static final int blue = 2131297144;

	public static final int bonds_icon = 2131297159;

	public static final int bonds_icon_background = 2131297160;

	public static final int bonus_change_text = 2131297161;

	public static final int bottom = 2131297167;

	public static final int bottom_btn = 2131297184;

	public static final int bottom_center = 2131297189;

	public static final int bottom_container = 2131297194;

	public static final int bottom_content = 2131297195;

	public static final int bottom_divide = 2131297198;

	public static final int bottom_divide_line = 2131297199;

	public static final int bottom_float_window = 2131297203;

	public static final int bottom_hint = 2131297205;

	public static final int bottom_hint2 = 2131297206;

	public static final int bottom_info = 2131297209;

	public static final int bottom_info_layout = 2131297210;

	public static final int bottom_layout = 2131297213;

	public static final int bottom_line = 2131297217;

	public static final int bottom_listview = 2131297220;

	public static final int bottom_ll_id = 2131297221;

	public static final int bottom_log = 2131297222;

	public static final int bottom_message = 2131297223;

	public static final int bottom_min_convert_hint = 2131297224;

	public static final int bottom_notice_1 = 2131297226;

	public static final int bottom_notice_2 = 2131297227;

	public static final int bottom_right = 2131297229;

	public static final int bottom_submit_button = 2131297247;

	public static final int bottom_tab_layout = 2131297248;

	public static final int bottom_text = 2131297249;

	public static final int bottom_tip_tv = 2131297250;

	public static final int bottom_title = 2131297252;

	public static final int bottom_title_container = 2131297253;

	public static final int bottom_toolbar = 2131297255;

	public static final int bottom_tv = 2131297256;

	public static final int bottom_view = 2131297259;

	/**
	 * bottome_message and bottom_message are separate members with different values, 2131297262
	 * and 2131297223. Code that reads the wrong one gets a different view, not an error.
	 */
	public static final int bottome_message = 2131297262;

	public static final int bounce = 2131297265;

	public static final int browse = 2131297277;

	public static final int browse_error_text = 2131297278;

	public static final int browse_view = 2131297279;

	public static final int browser = 2131297280;

	public static final int browser_title_bar = 2131297283;

	public static final int bt_apply_certification = 2131297286;

	public static final int bt_cancel = 2131297287;

	public static final int bt_check = 2131297288;

	public static final int bt_check_certification = 2131297289;

	public static final int bt_delete_certification = 2131297291;

	public static final int bt_disconnect_vpn = 2131297292;

	public static final int bt_init_vpn = 2131297296;

	public static final int bt_login = 2131297299;

	public static final int bt_ok = 2131297300;

	public static final int bt_password = 2131297301;

	public static final int bt_sure = 2131297306;

	public static final int bt_unbind = 2131297308;

	public static final int btb_add_account = 2131297309;

	public static final int btb_manage_account = 2131297310;

	/**
	 * Camel-case names such as btnCleanPatch sort before btn_1, because uppercase letters come
	 * before the underscore in character-code order. That sorting is why btnUpdateHotfixInfo is
	 * one below btn_1.
	 */
	public static final int btnCleanPatch = 2131297317;

	public static final int btnTest = 2131297326;

	public static final int btnUpdateHotfixInfo = 2131297327;

	public static final int btn_1 = 2131297328;

	public static final int btn_2 = 2131297329;

	public static final int btn_3 = 2131297330;

	public static final int btn_add_cookie = 2131297332;

	public static final int btn_all = 2131297341;

	public static final int btn_apply_certificate = 2131297345;

	public static final int btn_business_delete = 2131297353;

	public static final int btn_business_trigger = 2131297354;

	public static final int btn_cancel = 2131297358;

	public static final int btn_certificate_renew = 2131297362;

	public static final int btn_certificate_reset_pin = 2131297363;

	public static final int btn_certificate_withdraw = 2131297364;

	public static final int btn_check_cookie = 2131297365;

	public static final int btn_clear_log = 2131297369;

	public static final int btn_clear_wallet_dialog = 2131297371;

	public static final int btn_close = 2131297372;

	public static final int btn_confirm = 2131297375;

	public static final int btn_default_page_empty = 2131297382;

	public static final int btn_default_page_network_error = 2131297383;

	public static final int btn_delete_cookie = 2131297385;

	public static final int btn_face = 2131297389;

	public static final int btn_goto_sp_testpage = 2131297397;

	public static final int btn_icon = 2131297399;

	public static final int btn_pic = 2131297443;

	public static final int btn_send = 2131297456;

	public static final int btn_set_short_time = 2131297458;

	public static final int btn_sure = 2131297472;

	public static final int btn_system = 2131297478;

	public static final int btn_this = 2131297482;

	public static final int btn_trigger = 2131297489;

	public static final int btn_trigger_sum = 2131297490;

	public static final int btn_turn_in = 2131297493;

	public static final int btn_turn_out = 2131297494;

	public static final int btn_unlock = 2131297495;

	public static final int btns_layout = 2131297502;

	public static final int bubble = 2131297503;

	public static final int bubble_layout = 2131297509;

	public static final int bubble_text = 2131297510;

	public static final int buttonPanel = 2131297514;

	public static final int button_accept = 2131297515;

	public static final int button_apply = 2131297516;

	public static final int button_container = 2131297521;

	public static final int button_layout = 2131297522;

	public static final int button_middle_1 = 2131297524;

	public static final int button_middle_2 = 2131297525;

	public static final int button_play_pause = 2131297527;

	public static final int button_preview = 2131297528;

	public static final int button_to_click = 2131297529;

	public static final int buy = 2131297531;

	public static final int buy_again = 2131297533;

	public static final int buy_detail_container = 2131297535;

	public static final int buy_fail_detail_container = 2131297536;

	public static final int buy_fail_detail_message = 2131297537;

	public static final int buy_fee = 2131297538;

	public static final int buy_fee_rate = 2131297539;

	public static final int buy_fee_str_tv = 2131297540;

	public static final int buy_flag_iv = 2131297541;

	public static final int buy_fund_info = 2131297542;

	public static final int buy_fund_str = 2131297543;

	public static final int buy_money = 2131297552;

	public static final int buy_money_edit_text = 2131297553;

	public static final int buy_money_str = 2131297554;

	public static final int buy_money_tv = 2131297555;

	public static final int buy_record = 2131297561;

	public static final int buy_record_listview = 2131297562;

	public static final int buy_record_top_line = 2131297563;

	public static final int buy_service_container = 2131297568;

	public static final int buy_strategy = 2131297569;

	public static final int buy_sum_tv = 2131297570;

	public static final int buy_type_tv = 2131297575;

	public static final int bvp_layout_indicator = 2131297590;

	public static final int bwv_guide = 2131297591;

	public static final int calendar_background_ll = 2131297597;

	public static final int calendar_view_rv = 2131297598;

	public static final int camera_cover = 2131297606;

	public static final int can_buy_icon = 2131297609;

	public static final int can_not_use = 2131297616;

	public static final int can_not_use_large_transfer = 2131297617;

	public static final int can_turn = 2131297633;

	public static final int can_turn_layout = 2131297634;

	public static final int cancel = 2131297635;

	public static final int cancel_btn = 2131297638;

	public static final int cancel_button = 2131297639;

	public static final int cancel_layout = 2131297640;

	public static final int cancel_tv = 2131297641;

	public static final int cancel_view = 2131297642;

	public static final int cannot_use_layout = 2131297660;

	public static final int capature = 2131297663;

	public static final int capture_hint = 2131297683;

	public static final int card_certificate = 2131297689;

	public static final int cb_agree_exchange_protocol = 2131297703;

	public static final int cb_agree_protocol = 2131297704;

	public static final int cb_all_select = 2131297707;

	public static final int cb_bind_bank_protocol = 2131297708;

	public static final int cb_fir_test = 2131297713;

	public static final int cb_input_switch = 2131297717;

	public static final int cb_keep_login = 2131297718;

	public static final int cb_lcb_protocol = 2131297719;

	public static final int cb_read_agree = 2131297724;

	public static final int cb_redemption_wallet_protocol = 2131297725;

	public static final int cb_select = 2131297727;

	public static final int cbas_clean = 2131297732;

	public static final int cbas_close = 2131297733;

	public static final int cbas_exit = 2131297734;

	public static final int cbas_infolist = 2131297735;

	public static final int cbas_scale = 2131297736;

	public static final int cbas_scroll = 2131297737;

	public static final int center = 2131297764;

	public static final int centerCrop = 2131297765;

	public static final int centerInside = 2131297766;

	public static final int center_divider = 2131297771;

	public static final int center_indicator = 2131297776;

	public static final int center_lay = 2131297778;

	public static final int center_layout = 2131297779;

	public static final int center_vertical = 2131297786;

	public static final int chain = 2131297805;

	public static final int change = 2131297807;

	public static final int change_bank = 2131297808;

	public static final int change_bank_card = 2131297809;

	public static final int change_bank_layout = 2131297810;

	/**
	 * This is the largest value in the class. A name added after change_bank_text in sort order
	 * needs a value above 2131297811 so that values keep rising with declaration order.
	 */
	public static final int change_bank_text = 2131297811;

}
