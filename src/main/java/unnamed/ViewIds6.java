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


// View resource ID constants.
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. Changing a number here has no effect on already-compiled callers until they are rebuilt
     * too.
     */
    public static final int change_btn = 2131297812;
    public static final int change_fail_notice = 2131297813;
    public static final int change_fail_notice_tv = 2131297814;
    public static final int change_fee_text = 2131297815;
    public static final int change_fund_layout = 2131297816;
    public static final int change_fund_recyclerview = 2131297817;
    public static final int change_fund_text = 2131297818;
    public static final int change_group = 2131297819;
    /**
     * The numbers are not contiguous: change_group is 2131297819 and change_payment is 2131297822.
     * Do not fill such gaps with new names, because the skipped numbers may be taken by IDs
     * defined outside this class.
     */
    public static final int change_payment = 2131297822;
    public static final int change_product = 2131297824;
    public static final int change_record = 2131297825;
    public static final int change_type_text = 2131297827;
    public static final int charge_btn = 2131297830;
    public static final int chart_view = 2131297831;
    public static final int check_code_edit = 2131297878;
    public static final int check_icon = 2131297880;
    public static final int check_image = 2131297881;
    public static final int check_view = 2131297891;
    public static final int checkbox = 2131297893;
    public static final int checkbox_check_pay_way = 2131297894;
    public static final int checkbox_layout = 2131297895;
    public static final int checkcode_cancel_image = 2131297898;
    /**
     * The IDs here carry no layout meaning beyond identity. Code should only compare them for
     * equality or pass them to view lookups, never do arithmetic on them.
     */
    public static final int checked = 2131297904;
    public static final int checkout_fingerprint_result_message = 2131297906;
    public static final int choose_cancel = 2131297966;
    public static final int choose_grant = 2131297967;
    public static final int choose_trade_bank = 2131297980;
    public static final int chronometer = 2131297981;
    public static final int circle = 2131297983;
    /**
     * circle_1 to circle_5 are consecutive, 2131297985 to 2131297989, but code should not index
     * them as circle_1 + n. Nothing in this class promises that a new entry won't break the run.
     */
    public static final int circle_1 = 2131297985;
    public static final int circle_2 = 2131297986;
    public static final int circle_3 = 2131297987;
    public static final int circle_4 = 2131297988;
    public static final int circle_5 = 2131297989;
    public static final int circle_avatar1 = 2131297990;
    public static final int circle_avatar2 = 2131297991;
    public static final int circle_avatar3 = 2131297992;
    public static final int circle_content = 2131297993;
    public static final int circle_flipper = 2131297994;
    public static final int circle_icon = 2131297995;
    public static final int circle_optional_fund = 2131297996;
    public static final int circle_value = 2131297997;
    public static final int city = 2131297999;
    public static final int civ_avatar = 2131298001;
    public static final int civ_icon = 2131298002;
    public static final int cl_activity_container = 2131298022;
    public static final int cl_card = 2131298026;
    public static final int cl_container = 2131298028;
    public static final int cl_event_timeline = 2131298037;
    public static final int cl_fold_redemption = 2131298038;
    public static final int cl_fund = 2131298039;
    public static final int cl_group_description = 2131298040;
    public static final int cl_group_organization = 2131298041;
    public static final int cl_invest_today = 2131298043;
    public static final int cl_manager_avatars = 2131298047;
    public static final int cl_notice = 2131298075;
    public static final int cl_payment = 2131298078;
    public static final int cl_plan_period = 2131298080;
    public static final int cl_recommend = 2131298082;
    public static final int cl_redemption_tag2 = 2131298083;
    public static final int cl_remind = 2131298084;
    public static final int cl_right_parent = 2131298085;
    public static final int cl_smart_container = 2131298088;
    public static final int cl_title_container = 2131298092;
    public static final int cl_title_message = 2131298093;
    public static final int cl_to_the_account = 2131298094;
    public static final int cl_top = 2131298096;
    public static final int cl_trade_parent = 2131298097;
    public static final int cl_zero_card_outside = 2131298100;
    public static final int classify_container = 2131298101;
    public static final int clean = 2131298103;
    public static final int clear_footprint_iv = 2131298107;
    public static final int clear_history_fund_btn = 2131298108;
    public static final int clear_image = 2131298109;
    public static final int clear_img = 2131298110;
    public static final int clear_input_iv = 2131298111;
    public static final int clear_iv = 2131298112;
    public static final int clear_text = 2131298116;
    public static final int clear_tv = 2131298117;
    public static final int clickRemove = 2131298128;
    public static final int click_jump_view = 2131298135;
    public static final int click_layout = 2131298136;
    public static final int click_to_deal_with = 2131298141;
    public static final int client_logo_rtv_id = 2131298142;
    public static final int clipView = 2131298143;
    public static final int close = 2131298149;
    public static final int close_area = 2131298154;
    public static final int close_image = 2131298165;
    public static final int close_iv = 2131298169;
    public static final int code_clear_image = 2131298177;
    public static final int code_input = 2131298180;
    public static final int collapse_left = 2131298192;
    public static final int collapse_right = 2131298193;
    public static final int collect_checkbox = 2131298198;
    public static final int collect_checkbox_rl = 2131298199;
    /**
     * The colon_1 to colon_7 run is consecutive, 2131298201 to 2131298207, yet each must still be
     * referenced by name rather than by offset from colon_1.
     */
    public static final int colon_1 = 2131298201;
    public static final int colon_2 = 2131298202;
    public static final int colon_3 = 2131298203;
    public static final int colon_4 = 2131298204;
    public static final int colon_5 = 2131298205;
    public static final int colon_6 = 2131298206;
    public static final int colon_7 = 2131298207;
    public static final int column = 2131298219;
    public static final int column_reverse = 2131298223;
    /**
     * comfirm_btn and confirm_btn are separate fields with different values, 2131298225 and
     * 2131298399. Renaming one to match the other would merge two distinct view IDs.
     */
    public static final int comfirm_btn = 2131298225;
    public static final int comment = 2131298226;
    public static final int comment_emotion = 2131298232;
    public static final int comment_layout = 2131298235;
    public static final int comment_pic = 2131298237;
    public static final int common_problem_lv = 2131298251;
    public static final int common_problem_tv = 2131298252;
    public static final int community_layout = 2131298255;
    public static final int company_divider_line_v = 2131298271;
    public static final int company_foot_more_ll = 2131298272;
    public static final int company_footer_tv = 2131298273;
    public static final int company_name_clear_image = 2131298276;
    public static final int company_name_edit = 2131298277;
    public static final int company_name_tv = 2131298280;
    public static final int compare_btn = 2131298281;
    public static final int complete = 2131298283;
    public static final int complete_tv = 2131298284;
    public static final int conditions_layout = 2131298392;
    public static final int confirm_btn = 2131298399;
    public static final int confirm_button = 2131298402;
    public static final int confirm_newpassword_cancel_image = 2131298417;
    public static final int confirm_tv = 2131298437;
    public static final int constraintLayout = 2131298444;
    public static final int contact_button = 2131298445;
    public static final int container = 2131298448;
    public static final int contains_ll = 2131298482;
    public static final int content = 2131298483;
    public static final int contentLabel = 2131298485;
    public static final int contentPanel = 2131298487;
    public static final int contentView = 2131298489;
    public static final int content_bg = 2131298491;
    public static final int content_image = 2131298512;
    public static final int content_jump = 2131298514;
    public static final int content_layout = 2131298516;
    public static final int content_left = 2131298520;
    public static final int content_left_tv = 2131298521;
    public static final int content_list = 2131298525;
    public static final int content_ll = 2131298526;
    public static final int content_right = 2131298541;
    public static final int content_right_tv = 2131298542;
    public static final int content_scroll = 2131298544;
    public static final int content_scrollview = 2131298546;
    public static final int content_text = 2131298558;
    public static final int content_top_padding = 2131298562;
    public static final int content_tv = 2131298563;
    public static final int content_view_container = 2131298567;
    public static final int continue_band_card_btn = 2131298582;
    public static final int continue_to_finish_large_transfer_tip = 2131298584;
    public static final int contract = 2131298585;
    public static final int contract_top_line = 2131298586;
    public static final int controls_shadow = 2131298603;
    public static final int controls_wrapper = 2131298604;
    public static final int conver_layout = 2131298605;
    public static final int conversation_animation = 2131298606;
    public static final int conversation_cancel = 2131298607;
    public static final int conversation_layout = 2131298608;
    public static final int conversation_text = 2131298609;
    public static final int convert_all_btn = 2131298610;
    public static final int convert_icon = 2131298611;
    public static final int convert_select_fund_layout = 2131298612;
    public static final int coordinator = 2131298615;
    public static final int copy_service_name = 2131298619;
    public static final int corner_mark = 2131298621;
    public static final int cos = 2131298622;
    public static final int cost_performance = 2131298624;
    public static final int cost_str = 2131298625;
    public static final int count_down_text = 2131298635;
    public static final int count_of_loss = 2131298636;
    public static final int count_of_profit = 2131298637;
    public static final int countdown = 2131298641;
    public static final int countdown_day = 2131298642;
    public static final int countdown_day_str = 2131298643;
    public static final int countdown_hour = 2131298644;
    public static final int countdown_hour_left = 2131298645;
    public static final int countdown_hour_right = 2131298646;
    public static final int countdown_layout = 2131298647;
    public static final int countdown_left_layout = 2131298648;
    public static final int countdown_m_left = 2131298649;
    public static final int countdown_m_right = 2131298650;
    public static final int countdown_millisecond = 2131298651;
    public static final int countdown_minute = 2131298652;
    public static final int countdown_ms = 2131298653;
    public static final int countdown_remind_message = 2131298654;
    public static final int countdown_remind_message_layout = 2131298655;
    public static final int countdown_s_left = 2131298656;
    public static final int countdown_s_right = 2131298657;
    public static final int countdown_second = 2131298658;
    /**
     * Short names such as cpygsy, dkz_label and et_jzd are kept exactly as spelled. A field name
     * must match the ID name used in layouts, so renaming it breaks the link.
     */
    public static final int cpygsy = 2131298668;
    public static final int crop_id = 2131298681;
    public static final int cs_daily_profit = 2131298683;
    public static final int cs_default = 2131298684;
    public static final int cs_hold_profit = 2131298685;
    public static final int cs_view = 2131298686;
    public static final int current_dividend_type = 2131298699;
    public static final int current_title_num = 2131298703;
    public static final int custom = 2131298722;
    public static final int customPanel = 2131298723;
    public static final int custom_name = 2131298725;
    public static final int custom_pager = 2131298726;
    public static final int custom_text = 2131298729;
    public static final int customer_text = 2131298731;
    public static final int daily_earnings = 2131298749;
    public static final int daily_earnings_str = 2131298750;
    public static final int daily_profit_hint = 2131298752;
    public static final int daily_profit_hint_container = 2131298753;
    public static final int daily_profit_hint_icon = 2131298754;
    public static final int dapan_view = 2131298788;
    public static final int dash = 2131298789;
    public static final int data_error = 2131298793;
    public static final int data_list = 2131298796;
    public static final int date = 2131298801;
    public static final int date_group = 2131298807;
    public static final int date_info = 2131298808;
    public static final int date_popup = 2131298813;
    public static final int date_rate_ll = 2131298816;
    public static final int date_rate_tv = 2131298817;
    public static final int date_text = 2131298821;
    public static final int date_tv = 2131298825;
    public static final int day = 2131298827;
    public static final int day_wheel = 2131298833;
    public static final int dead_line = 2131298873;
    public static final int dead_line_layout = 2131298874;
    public static final int deadline = 2131298875;
    public static final int deadline_help = 2131298876;
    public static final int deadline_icon = 2131298877;
    public static final int deadline_layout = 2131298878;
    public static final int deadline_line = 2131298879;
    public static final int deadline_select_root_layout = 2131298880;
    public static final int deadline_str = 2131298881;
    public static final int deadline_title = 2131298882;
    public static final int deal_with = 2131298903;
    public static final int debt_pull_list_view = 2131298907;
    public static final int decelerate = 2131298911;
    /**
     * decelerateAndComplete, easeIn and the drag* names are also plain view-ID constants here.
     * Their values mean nothing beyond identity within this class.
     */
    public static final int decelerateAndComplete = 2131298912;
    public static final int decimal_scale_ruler_view = 2131298913;
    public static final int decimal_scale_ruler_view_layout = 2131298914;
    public static final int decor_content_parent = 2131298930;
    public static final int default_activity_button = 2131298932;
    public static final int default_page_container = 2131298936;
    public static final int delete = 2131298944;
    public static final int delete_bank_card = 2131298945;
    public static final int delete_btn = 2131298946;
    public static final int delete_selector = 2131298956;
    public static final int deltaRelative = 2131298962;
    public static final int demoji_item_icon = 2131298963;
    public static final int depth = 2131298977;
    public static final int describe = 2131298984;
    public static final int describe_textView = 2131298986;
    public static final int design_bottom_sheet = 2131298989;
    public static final int design_menu_item_action_area = 2131298990;
    public static final int design_menu_item_action_area_stub = 2131298991;
    public static final int design_menu_item_text = 2131298992;
    public static final int design_navigation_view = 2131298993;
    public static final int detail = 2131298994;
    public static final int detail1 = 2131298995;
    public static final int detail2 = 2131298996;
    public static final int detail3 = 2131298997;
    public static final int detail_btn = 2131298999;
    public static final int detail_content = 2131299000;
    public static final int detail_filter_filed = 2131299001;
    public static final int detail_layout = 2131299002;
    public static final int details = 2131299004;
    public static final int devider_view1 = 2131299013;
    public static final int devider_view2 = 2131299014;
    public static final int diagnose_hint_icon = 2131299031;
    public static final int dialog_button = 2131299051;
    public static final int dialog_container = 2131299063;
    public static final int dialog_content = 2131299064;
    public static final int dialog_docker = 2131299066;
    public static final int dialog_instruction_background_title_btn_negative = 2131299071;
    public static final int dialog_instruction_background_title_btn_neutral = 2131299072;
    public static final int dialog_instruction_background_title_btn_positive = 2131299073;
    public static final int dialog_instruction_background_title_ll_btn = 2131299074;
    public static final int dialog_instruction_background_title_ll_content = 2131299075;
    public static final int dialog_instruction_background_title_tv_content = 2131299076;
    public static final int dialog_instruction_background_title_tv_title = 2131299077;
    public static final int dialog_instruction_background_title_view_divide = 2131299078;
    public static final int dialog_instruction_background_title_view_padding_between_title_content = 2131299079;
    public static final int dialog_layout = 2131299080;
    public static final int dialog_line = 2131299081;
    public static final int dialog_ll_btn_layout = 2131299088;
    public static final int dialog_message = 2131299097;
    public static final int dialog_new_user_activity_iv_close = 2131299100;
    public static final int dialog_new_user_activity_iv_content = 2131299101;
    public static final int dialog_normal_feedback_btn_first = 2131299109;
    public static final int dialog_normal_feedback_btn_negative = 2131299110;
    public static final int dialog_normal_feedback_btn_positive = 2131299111;
    public static final int dialog_normal_feedback_btn_second = 2131299112;
    public static final int dialog_normal_feedback_ll_btn_layout = 2131299113;
    public static final int dialog_normal_feedback_ll_content = 2131299114;
    public static final int dialog_normal_feedback_ll_padding_docker = 2131299115;
    public static final int dialog_normal_feedback_tv_dialog_content = 2131299116;
    public static final int dialog_normal_feedback_tv_title = 2131299117;
    public static final int dialog_normal_feedback_view_horizontal_divide = 2131299118;
    public static final int dialog_normal_feedback_view_middle_vertical = 2131299119;
    public static final int dialog_normal_feedback_view_middle_vertical_1 = 2131299120;
    public static final int dialog_normal_feedback_view_middle_vertical_2 = 2131299121;
    public static final int dialog_normal_feedback_view_padding_between_title_content = 2131299122;
    public static final int dialog_title = 2131299152;
    public static final int dialog_title_lyt = 2131299153;
    public static final int dialog_view_horizontal_divide = 2131299163;
    public static final int dialog_view_padding_between_title_content = 2131299164;
    public static final int die_text_view = 2131299173;
    public static final int different_picture_layout = 2131299180;
    public static final int diluted_cost_help_iv = 2131299187;
    public static final int diluted_cost_income_ll = 2131299188;
    public static final int diluted_cost_rate_ll = 2131299189;
    public static final int discount = 2131299212;
    public static final int discount_amount = 2131299213;
    public static final int discount_content = 2131299214;
    public static final int discount_rate = 2131299215;
    public static final int discount_term = 2131299216;
    public static final int divide = 2131299225;
    public static final int divide1 = 2131299226;
    public static final int divide2 = 2131299227;
    public static final int divide3 = 2131299228;
    public static final int divide_1 = 2131299233;
    public static final int divide_2 = 2131299234;
    public static final int divide_3 = 2131299235;
    public static final int divide_4 = 2131299236;
    public static final int divide_before_modify_group = 2131299242;
    public static final int divide_equally = 2131299249;
    public static final int divide_line = 2131299253;
    public static final int divide_line2 = 2131299256;
    public static final int divide_line_down = 2131299260;
    public static final int divide_line_title = 2131299261;
    public static final int divide_line_up = 2131299262;
    public static final int divide_text = 2131299265;
    public static final int divide_text2 = 2131299266;
    public static final int divide_view = 2131299269;
    public static final int divide_view_title = 2131299270;
    public static final int divider = 2131299275;
    public static final int divider0 = 2131299276;
    public static final int divider1 = 2131299278;
    public static final int divider_left = 2131299352;
    public static final int divider_line = 2131299353;
    public static final int divider_pay_details = 2131299386;
    public static final int divider_relative_account = 2131299387;
    public static final int dkz_label = 2131299405;
    public static final int dkz_left_label = 2131299406;
    public static final int dkz_right_label = 2131299407;
    public static final int donehint = 2131299412;
    public static final int dot_step1 = 2131299413;
    public static final int dot_step2 = 2131299414;
    public static final int dot_step3 = 2131299415;
    public static final int down = 2131299426;
    public static final int download_app_bar = 2131299431;
    public static final int download_icon = 2131299432;
    public static final int download_list = 2131299433;
    public static final int download_name = 2131299434;
    public static final int download_progress = 2131299435;
    public static final int download_status = 2131299441;
    public static final int download_type = 2131299442;
    public static final int dragDown = 2131299481;
    public static final int dragEnd = 2131299482;
    public static final int dragLeft = 2131299484;
    public static final int dragRight = 2131299487;
    public static final int dragStart = 2131299488;
    public static final int dragUp = 2131299489;
    public static final int drag_handle = 2131299490;
    public static final int drag_tv = 2131299494;
    public static final int dragable_listview_item = 2131299500;
    public static final int dragitem_fix_column_container = 2131299503;
    public static final int dragitem_scroll_column_container = 2131299504;
    public static final int dslv_account_list = 2131299580;
    public static final int dt_date = 2131299583;
    public static final int dt_hight_setting_layout = 2131299584;
    public static final int dt_info_layout = 2131299585;
    public static final int dt_modify_layout = 2131299586;
    public static final int dt_next_pay_time_layout = 2131299587;
    public static final int dt_pause_layout = 2131299588;
    public static final int dt_pay_date_layout = 2131299589;
    public static final int dt_pay_money_layout = 2131299590;
    public static final int dt_scheme = 2131299591;
    public static final int dt_scheme_layout = 2131299592;
    public static final int dt_smart_str = 2131299593;
    public static final int dt_stop_layout = 2131299594;
    public static final int dt_switch = 2131299595;
    public static final int dt_target = 2131299596;
    public static final int dt_target_layout = 2131299597;
    public static final int dtb_content_pager = 2131299598;
    public static final int dtb_item_code = 2131299599;
    public static final int dtb_item_dtincome = 2131299600;
    public static final int dtb_item_fundname = 2131299601;
    public static final int dtb_item_smart_dtincome = 2131299602;
    public static final int dtb_list = 2131299603;
    public static final int due_soon_image = 2131299621;
    public static final int dynamic = 2131299644;
    public static final int earn_money = 2131299682;
    public static final int earn_money_str = 2131299683;
    public static final int earnings_value = 2131299684;
    public static final int easeIn = 2131299686;
    public static final int easeInOut = 2131299687;
    public static final int easeOut = 2131299688;
    public static final int ed_search = 2131299691;
    public static final int edit_all_text = 2131299698;
    public static final int edit_bar_id = 2131299700;
    public static final int edit_confirm_newpassword = 2131299702;
    /**
     * edit_get_kye is spelled as shown. Correcting the spelling here alone would break every
     * reference that uses the current name.
     */
    public static final int edit_get_kye = 2131299705;
    public static final int edit_get_value = 2131299706;
    public static final int edit_identify_card = 2131299710;
    public static final int edit_key = 2131299712;
    public static final int edit_layout = 2131299713;
    public static final int edit_newpassword = 2131299717;
    public static final int edit_password = 2131299722;
    public static final int edit_query = 2131299723;
    public static final int edit_text = 2131299727;
    public static final int edit_value = 2131299732;
    public static final int edit_verification_code = 2131299733;
    public static final int edited_tv_id = 2131299734;
    public static final int edt_cb_id = 2131299739;
    public static final int effective_date = 2131299759;
    public static final int email = 2131299765;
    public static final int email_arrow = 2131299766;
    public static final int email_clear = 2131299767;
    public static final int email_detail = 2131299768;
    public static final int email_input = 2131299770;
    public static final int email_setting = 2131299773;
    public static final int email_title_bar = 2131299776;
    public static final int emoji_container = 2131299778;
    public static final int emoji_input = 2131299779;
    public static final int emoji_keyboard = 2131299780;
    public static final int emoticon_keyboard = 2131299781;
    public static final int empty = 2131299785;
    public static final int empty_icon = 2131299787;
    public static final int empty_img = 2131299789;
    public static final int empty_layout = 2131299790;
    public static final int empty_list_layout = 2131299791;
    public static final int empty_str = 2131299806;
    public static final int empty_text = 2131299807;
    public static final int empty_view = 2131299812;
    public static final int empty_view_content = 2131299818;
    public static final int end = 2131299824;
    public static final int end_date_layout = 2131299831;
    public static final int end_time = 2131299836;
    public static final int enter_amount_layout = 2131299848;
    public static final int equal = 2131299856;
    public static final int equilateral = 2131299857;
    public static final int error_hint = 2131299866;
    public static final int error_layout = 2131299869;
    public static final int error_message = 2131299872;
    public static final int error_message_layout = 2131299873;
    public static final int error_message_text = 2131299874;
    public static final int error_messages_layout = 2131299875;
    public static final int error_text = 2131299879;
    public static final int error_view = 2131299883;
    public static final int estimate_buy_sum_tv = 2131299885;
    public static final int et_account = 2131299890;
    public static final int et_address = 2131299891;
    public static final int et_bank_signed_update_phone_num = 2131299892;
    public static final int et_bank_signed_update_phone_num_verify_code = 2131299893;
    public static final int et_base_commit = 2131299894;
    public static final int et_business = 2131299897;
    public static final int et_code = 2131299901;
    public static final int et_domain_input = 2131299908;
    public static final int et_input = 2131299917;
    public static final int et_input_key = 2131299918;
    public static final int et_input_value = 2131299919;
    /**
     * This is the last field of this class. A name sorting after et_jzd must get a value above
     * 2131299924 to keep the ascending order.
     */
    public static final int et_jzd = 2131299924;

// View id constants.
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


// Resource ids of views, used to look views up in layouts.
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

/**
 * View resource ID constants, covering layout and widget identifiers from the "gp_" through "iv_" names.
 */
    /**
     * The values follow the Android resource ID layout: package in the top byte, type in the next
     * byte, and entry index in the low 16 bits. For example, 2131301495 is 0x7F091477, which is
     * package 0x7F, type 0x09 and entry 0x1477. All values in this class share the 0x7F09 prefix.
     */
    public static final int gp_edit_left_un_select = 2131301495;

    public static final int gp_edit_right_select = 2131301496;

    public static final int gp_edit_right_un_select = 2131301497;

    /**
     * Gaps in the numbering, such as the missing 2131301498 between here and the line above, are
     * expected. This class lists only some of the entries in that range, so consecutive names need
     * not have consecutive IDs.
     */
    public static final int gp_history = 2131301499;

    public static final int gp_left = 2131301500;

    public static final int gp_red_packet_more = 2131301501;

    public static final int gp_right = 2131301502;

    /**
     * Constants are ordered by name, and the IDs rise with that order. Keep a new entry at its
     * sorted position so the numbers stay strictly increasing. That ordering makes a duplicate ID
     * easy to spot.
     */
    public static final int gradient = 2131301508;

    public static final int gradient_layout = 2131301509;

    public static final int gray = 2131301515;

    public static final int grid_menu = 2131301517;

    public static final int group = 2131301523;

    public static final int group_divider = 2131301525;

    public static final int group_guzhi = 2131301526;

    public static final int group_title = 2131301528;

    public static final int gs_buy_record_amount = 2131301532;

    public static final int gs_buy_record_time = 2131301533;

    public static final int gs_buy_record_username = 2131301534;

    public static final int gs_know_more_message_tv = 2131301535;

    public static final int gs_timeline_arrivaldate = 2131301536;

    public static final int gs_timeline_maturitydate = 2131301537;

    public static final int gs_timeline_openstartday = 2131301538;

    public static final int gs_timeline_redemption_date = 2131301539;

    public static final int gs_timeline_transactioncfmdate = 2131301540;

    public static final int gs_tip = 2131301541;

    public static final int guide_one_cancel_btn = 2131301563;

    public static final int guide_one_gif_img = 2131301564;

    public static final int guide_one_title = 2131301565;

    public static final int guide_text = 2131301566;

    public static final int guide_two_cancel_btn = 2131301570;

    public static final int guide_two_content = 2131301571;

    public static final int guide_two_title = 2131301572;

    public static final int gv_emotion = 2131301605;

    public static final int gz_alternation = 2131301611;

    public static final int gz_amount_range = 2131301612;

    public static final int gz_hyear_range = 2131301614;

    public static final int gz_month_range = 2131301617;

    /**
     * Names such as this one are kept exactly as the resource is named. Renaming the Java field
     * alone would break the link to the layout that declares the ID.
     */
    public static final int gz_proressBar = 2131301618;

    public static final int gz_tmonth_range = 2131301619;

    public static final int gz_tyear_range = 2131301620;

    public static final int gz_week_range = 2131301621;

    public static final int gz_year_range = 2131301622;

    public static final int hardware = 2131301637;

    public static final int have_data_view = 2131301641;

    public static final int have_pay_time = 2131301642;

    public static final int have_pay_time_layout = 2131301643;

    public static final int have_sold_info = 2131301644;

    public static final int havesold_progressbar = 2131301645;

    public static final int head = 2131301647;

    public static final int head_benchmarks_income_number_text = 2131301653;

    public static final int head_benchmarks_income_text = 2131301654;

    public static final int head_deadline_number_text = 2131301658;

    public static final int head_deadline_text = 2131301659;

    public static final int head_estimated_earnings_text = 2131301660;

    public static final int head_help = 2131301661;

    public static final int head_layout = 2131301664;

    public static final int head_principal_number_text = 2131301668;

    public static final int head_principal_text = 2131301669;

    public static final int head_total_income_text = 2131301674;

    public static final int header_add_up_earnings = 2131301682;

    public static final int header_assets_layout = 2131301683;

    public static final int header_bg = 2131301684;

    public static final int header_divider = 2131301686;

    public static final int header_filter_type = 2131301688;

    public static final int header_image = 2131301694;

    public static final int header_image_container = 2131301695;

    public static final int header_notice_layout = 2131301698;

    public static final int header_notice_tv = 2131301699;

    public static final int header_text = 2131301703;

    public static final int header_total_assets = 2131301705;

    public static final int header_view_pager = 2131301706;

    public static final int help = 2131301745;

    public static final int hgtzz_arrow = 2131301772;

    public static final int hgtzz_status = 2131301773;

    public static final int hgtzz_str = 2131301774;

    public static final int hidden = 2131301775;

    public static final int hide_recording = 2131301780;

    public static final int hight_setting_str = 2131301787;

    public static final int hint = 2131301788;

    public static final int hint1 = 2131301789;

    public static final int hint2 = 2131301790;

    public static final int hint_content = 2131301791;

    public static final int hint_icon = 2131301792;

    public static final int hint_image = 2131301793;

    public static final int hint_layout = 2131301794;

    public static final int hint_layout_divide = 2131301795;

    public static final int hint_message = 2131301796;

    public static final int hint_right_arrow = 2131301797;

    public static final int hint_root_layout = 2131301798;

    public static final int hint_str = 2131301799;

    public static final int hint_text = 2131301800;

    public static final int hint_title = 2131301801;

    public static final int history_container = 2131301821;

    public static final int history_item_date = 2131301823;

    public static final int history_item_new_tip = 2131301824;

    public static final int history_item_profit_or_loss = 2131301825;

    public static final int history_item_target_rate = 2131301826;

    public static final int history_items = 2131301827;

    public static final int history_refer_item = 2131301830;

    public static final int history_refer_layout = 2131301831;

    public static final int history_refer_layout_top_line = 2131301832;

    public static final int history_title = 2131301835;

    public static final int hkstock_seperate_view = 2131301886;

    public static final int hl_finance_layout = 2131301904;

    public static final int hold_content_container = 2131301908;

    public static final int hold_seven_earnings_probability = 2131301909;

    public static final int holder_container = 2131301911;

    public static final int holder_id = 2131301912;

    public static final int home = 2131301913;

    public static final int home_bottom_brand_supports_container = 2131301915;

    public static final int home_bottom_brand_supports_top_tv = 2131301916;

    public static final int home_bottom_message_img = 2131301917;

    public static final int home_bottom_message_label2 = 2131301918;

    /**
     * This name differs in spelling from the label2 entry above. Both are separate resource names
     * with distinct IDs, so neither may be renamed to match the other without changing the layout
     * too.
     */
    public static final int home_bottom_message_lable1 = 2131301919;

    public static final int home_bottom_message_line = 2131301920;

    public static final int home_bottom_message_syl = 2131301921;

    public static final int home_bottom_message_title = 2131301922;

    public static final int home_brand_support_container_ll = 2131301923;

    public static final int home_brand_support_item_divider = 2131301924;

    public static final int home_brand_support_item_iv = 2131301925;

    public static final int home_brand_support_item_tv = 2131301926;

    public static final int home_btn = 2131301927;

    public static final int home_head_operation_descript_text = 2131301931;

    public static final int home_head_operation_divide_line = 2131301932;

    public static final int home_head_operation_first_persent_text = 2131301933;

    public static final int home_head_operation_first_text = 2131301934;

    public static final int home_head_operation_layout = 2131301935;

    public static final int home_head_operation_second_text = 2131301936;

    public static final int home_high_theme_one_image = 2131301937;

    public static final int home_high_theme_two_image = 2131301938;

    public static final int home_page_content = 2131301940;

    public static final int home_page_gongge = 2131301941;

    public static final int home_page_notice_text_view = 2131301942;

    public static final int home_page_push = 2131301943;

    public static final int home_page_title_bar = 2131301944;

    public static final int home_right_btn = 2131301945;

    public static final int home_title = 2131301946;

    public static final int honorRequest = 2131301947;

    public static final int horizontal = 2131301950;

    public static final int horizontal_divide_line = 2131301951;

    public static final int hot_item1 = 2131301999;

    /**
     * Here the IDs cross from 2131301999 to 2131302000. The ordering rule is unaffected, because
     * only the numeric value matters, not its decimal digit count.
     */
    public static final int hot_item2 = 2131302000;

    public static final int hot_items_lv = 2131302001;

    public static final int hot_news_content1 = 2131302005;

    public static final int hot_news_content2 = 2131302006;

    public static final int hot_news_lable1 = 2131302008;

    public static final int hot_news_lable2 = 2131302009;

    public static final int hot_title_item = 2131302036;

    public static final int hot_title_tv = 2131302037;

    public static final int hot_topic = 2131302038;

    public static final int hot_topic_cards = 2131302039;

    public static final int hot_topic_comment = 2131302040;

    public static final int hot_topic_item_comment_avatar = 2131302041;

    public static final int hot_topic_item_comment_content = 2131302042;

    public static final int hot_topic_item_opposing = 2131302043;

    public static final int hot_topic_item_opposing_percentage = 2131302044;

    public static final int hot_topic_item_opposing_text = 2131302045;

    public static final int hot_topic_item_positive = 2131302046;

    public static final int hot_topic_item_positive_percentage = 2131302047;

    public static final int hot_topic_item_positive_text = 2131302048;

    public static final int hot_topic_item_title = 2131302049;

    public static final int hot_topic_item_voted_num = 2131302050;

    public static final int hot_topic_module_more = 2131302051;

    public static final int hot_topic_module_more_layout = 2131302052;

    public static final int hot_topic_module_title = 2131302053;

    public static final int hot_topic_module_title_bar = 2131302054;

    public static final int hot_topic_voted_layout = 2131302055;

    public static final int hot_topic_voted_result_progress = 2131302056;

    public static final int hot_view = 2131302059;

    public static final int hour_str = 2131302065;

    public static final int hpmtl_tab = 2131302066;

    public static final int hsv_toolbar = 2131302132;

    public static final int hummer_container = 2131302140;

    public static final int hummer_layout = 2131302141;

    public static final int hyear_btn = 2131302205;

    public static final int i_know_tv = 2131302208;

    public static final int icon = 2131302212;

    public static final int icon_drop_down = 2131302220;

    public static final int icon_emoj = 2131302221;

    public static final int icon_group = 2131302222;

    public static final int icon_iv = 2131302224;

    public static final int icon_layout = 2131302226;

    public static final int icon_more = 2131302227;

    public static final int icon_shadow = 2131302230;

    public static final int icon_type = 2131302233;

    public static final int id_card = 2131302237;

    public static final int id_card_status = 2131302238;

    public static final int idcard_arrow = 2131302257;

    public static final int ifund_bigger_font_iv = 2131302268;

    public static final int ifund_bigger_font_tv = 2131302269;

    public static final int ifund_bind_account_current = 2131302270;

    public static final int ifund_bind_account_single = 2131302271;

    public static final int ifund_divide_view = 2131302273;

    public static final int ifund_drawee_tag = 2131302274;

    public static final int ifund_fast_redemption_service_warnig = 2131302275;

    public static final int ifund_ft_bank_card_iv = 2131302276;

    public static final int ifund_ft_bank_card_tv = 2131302277;

    public static final int ifund_fund_manager_rank_view = 2131302278;

    public static final int ifund_fund_rank_view = 2131302279;

    public static final int ifund_gridview = 2131302280;

    public static final int ifund_guideline = 2131302281;

    public static final int ifund_human_service_lv = 2131302282;

    public static final int ifund_human_service_tv = 2131302283;

    public static final int ifund_id_autolayout = 2131302284;

    public static final int ifund_id_tag_pageset = 2131302285;

    public static final int ifund_id_toolbar_left = 2131302286;

    public static final int ifund_id_toolbar_right = 2131302287;

    public static final int ifund_imageview = 2131302288;

    public static final int ifund_inner_listview = 2131302291;

    public static final int ifund_lib_gridview = 2131302293;

    public static final int ifund_lib_lottie_layer_name = 2131302294;

    public static final int ifund_lib_scrollview = 2131302295;

    public static final int ifund_lib_selected_view = 2131302296;

    public static final int ifund_lib_webview = 2131302297;

    public static final int ifund_logo = 2131302298;

    public static final int ifund_manage_login_prompt_btn = 2131302299;

    public static final int ifund_manage_login_prompt_mask = 2131302300;

    public static final int ifund_manage_login_prompt_root = 2131302301;

    public static final int ifund_manage_login_prompt_tv = 2131302302;

    public static final int ifund_manager = 2131302303;

    public static final int ifund_mid_font_iv = 2131302304;

    public static final int ifund_mid_font_tv = 2131302305;

    public static final int ifund_more_logo_str = 2131302306;

    public static final int ifund_nopaddingtextview = 2131302307;

    public static final int ifund_normal_dialog_close_icon = 2131302308;

    public static final int ifund_popup_web_view = 2131302309;

    public static final int ifund_profit_goide = 2131302310;

    public static final int ifund_rank_ifbuy_selector = 2131302311;

    public static final int ifund_rank_ifbuy_tv = 2131302312;

    public static final int ifund_red_packet_money_tv = 2131302313;

    public static final int ifund_scrollview = 2131302314;

    public static final int ifund_selected_view = 2131302315;

    public static final int ifund_settlement_arrived_time = 2131302316;

    public static final int ifund_smaller_font_iv = 2131302318;

    public static final int ifund_smaller_font_tv = 2131302319;

    public static final int ifund_textview = 2131302320;

    public static final int ifund_textview2 = 2131302321;

    public static final int ifund_title_bar_img = 2131302322;

    public static final int ifund_title_bar_middle = 2131302323;

    public static final int ifund_today_news_guide1 = 2131302324;

    public static final int ifund_today_news_guide2 = 2131302325;

    public static final int ifund_tools_baseinfo_item_content = 2131302326;

    public static final int ifund_tools_baseinfo_item_title = 2131302327;

    public static final int ifund_tools_item_container = 2131302328;

    public static final int ifund_tools_item_title = 2131302329;

    public static final int ifund_tools_menu_class_title = 2131302330;

    public static final int ifund_tools_menu_item_container = 2131302331;

    public static final int ifund_tools_menu_item_content = 2131302332;

    public static final int ifund_tools_menu_item_iv = 2131302333;

    public static final int ifund_tools_menu_item_title = 2131302334;

    public static final int ifund_tools_menu_pinned_class_container = 2131302335;

    public static final int ifund_tools_menu_pinned_export = 2131302336;

    public static final int ifund_tools_menu_pinned_import = 2131302337;

    public static final int ifund_tools_menu_rv = 2131302338;

    public static final int ifund_tools_str_to_qrcode_clear = 2131302339;

    public static final int ifund_tools_str_to_qrcode_et = 2131302340;

    public static final int ifund_tools_str_to_qrcode_generate = 2131302341;

    public static final int ifund_tools_str_to_qrcode_iv = 2131302342;

    public static final int ifund_trade_controller = 2131302343;

    public static final int ifund_trade_record_default_page_container = 2131302344;

    /**
     * These four entries carry uppercase letters in their names. Resource names are
     * case-sensitive, so the field must keep this exact case to line up with its resource.
     */
    public static final int ifund_ui_BaseQuickAdapter_databinding_support = 2131302345;

    public static final int ifund_ui_BaseQuickAdapter_dragging_support = 2131302346;

    public static final int ifund_ui_BaseQuickAdapter_swiping_support = 2131302347;

    public static final int ifund_ui_BaseQuickAdapter_viewholder_support = 2131302348;

    public static final int ifund_view_tag = 2131302349;

    public static final int ifund_webview = 2131302350;

    public static final int ignore = 2131302351;

    public static final int ignoreRequest = 2131302352;

    public static final int image = 2131302359;

    public static final int imageView = 2131302361;

    public static final int image_bind = 2131302368;

    public static final int image_container = 2131302372;

    /**
     * Two IDs that differ only by one in the entry index still refer to unrelated views. No
     * arithmetic on these values, such as adding an offset to step to a neighbour, produces a
     * meaningful ID.
     */
    public static final int image_extract = 2131302374;

    public static final int image_header = 2131302376;

    public static final int image_item = 2131302378;

    public static final int image_item_list = 2131302379;

    public static final int image_no_data_sign = 2131302381;

    public static final int image_register = 2131302382;

    public static final int image_show_hide = 2131302392;

    public static final int image_success = 2131302393;

    public static final int image_verification_code = 2131302395;

    public static final int image_view = 2131302396;

    public static final int image_view_crop = 2131302398;

    public static final int image_view_logo = 2131302399;

    public static final int image_view_state_aspect_ratio = 2131302400;

    public static final int image_view_state_rotate = 2131302401;

    public static final int image_view_state_scale = 2131302402;

    public static final int images_close = 2131302407;

    public static final int img = 2131302417;

    public static final int imgBottom = 2131302422;

    public static final int imgBottomGroup = 2131302423;

    public static final int imgTop = 2131302428;

    public static final int img_add_optional = 2131302430;

    public static final int img_back = 2131302435;

    public static final int img_clear = 2131302445;

    public static final int img_close = 2131302447;

    public static final int img_icon = 2131302462;

    public static final int img_more_function = 2131302472;

    public static final int img_player_gif = 2131302482;

    public static final int img_robot = 2131302485;

    public static final int img_search = 2131302488;

    public static final int img_select_change_hold = 2131302490;

    public static final int img_setting_alert = 2131302491;

    public static final int import_hold_fund = 2131302499;

    public static final int import_hold_fund_tips = 2131302500;

    public static final int income_treasure_view_pager = 2131302524;

    public static final int increase_amount = 2131302525;

    public static final int increase_section = 2131302526;

    public static final int index_increase = 2131302538;

    public static final int index_item1 = 2131302540;

    public static final int index_item2 = 2131302541;

    public static final int index_item3 = 2131302542;

    public static final int index_left_tv = 2131302544;

    public static final int index_name = 2131302549;

    public static final int index_open = 2131302551;

    public static final int index_open_pic = 2131302552;

    public static final int index_quotes = 2131302562;

    public static final int index_quotes_circle_topic = 2131302563;

    public static final int index_quotes_hot_news = 2131302564;

    public static final int index_quotes_live_broadcast = 2131302565;

    public static final int index_quotes_plate = 2131302566;

    public static final int index_quotes_subject_quotes = 2131302567;

    public static final int index_right_tv = 2131302568;

    public static final int index_status = 2131302573;

    public static final int index_value = 2131302576;

    public static final int index_vf = 2131302577;

    public static final int index_view = 2131302578;

    public static final int indicator = 2131302586;

    public static final int indicator_line = 2131302588;

    public static final int indicator_ll = 2131302589;

    public static final int info = 2131302601;

    public static final int info1 = 2131302602;

    public static final int info2 = 2131302604;

    public static final int info3 = 2131302606;

    public static final int info4 = 2131302608;

    public static final int infoText = 2131302610;

    public static final int info_layout = 2131302613;

    public static final int info_list = 2131302615;

    public static final int infolayout = 2131302629;

    public static final int information_list = 2131302630;

    public static final int inherit = 2131302631;

    public static final int inner_layout = 2131302655;

    public static final int input_box = 2131302668;

    public static final int input_edit = 2131302675;

    public static final int input_edit_ll = 2131302676;

    public static final int input_edit_max_text = 2131302677;

    public static final int input_edit_min_text = 2131302678;

    public static final int input_edit_text = 2131302679;

    public static final int input_et = 2131302681;

    public static final int input_layout = 2131302691;

    public static final int input_password = 2131302696;

    public static final int input_root_layout = 2131302700;

    public static final int insurance_item = 2131302718;

    public static final int introduce = 2131302722;

    public static final int introduce_layout = 2131302724;

    public static final int introduce_tv = 2131302726;

    public static final int investment_view = 2131302739;

    public static final int invisible = 2131302740;

    public static final int is_free_iv = 2131302748;

    public static final int is_login = 2131302749;

    public static final int is_selected_img = 2131302750;

    public static final int is_strict_iv = 2131302752;

    public static final int isosceles_bottom_left = 2131302754;

    public static final int isosceles_bottom_right = 2131302755;

    public static final int isosceles_top_left = 2131302756;

    public static final int isosceles_top_right = 2131302757;

    public static final int italic = 2131302758;

    public static final int itemContent = 2131302770;

    public static final int itemName = 2131302772;

    public static final int item_add_fund_date = 2131302777;

    public static final int item_add_fund_increase = 2131302778;

    public static final int item_add_fund_increase_tv = 2131302779;

    public static final int item_alternation = 2131302780;

    public static final int item_alternation_time = 2131302781;

    public static final int item_background_ll = 2131302785;

    public static final int item_cell_type_divider_view = 2131302788;

    public static final int item_cell_type_normal_tv_value = 2131302789;

    public static final int item_cell_type_title_iv_ordinal_top = 2131302790;

    public static final int item_cell_type_title_iv_selfSelect = 2131302791;

    public static final int item_cell_type_title_layout_tags = 2131302792;

    public static final int item_cell_type_title_tv_fundCode = 2131302793;

    public static final int item_cell_type_title_tv_fundName = 2131302794;

    public static final int item_cell_type_title_tv_ordinal = 2131302795;

    public static final int item_cell_type_trend_chart_iv_value = 2131302796;

    public static final int item_cell_type_trend_chart_tv_value = 2131302797;

    public static final int item_cell_type_two_line_tv_sub_value = 2131302798;

    public static final int item_cell_type_two_line_tv_value = 2131302799;

    public static final int item_container = 2131302804;

    public static final int item_date = 2131302815;

    public static final int item_divider = 2131302817;

    public static final int item_dragableScrollView = 2131302818;

    public static final int item_fund_bottom_line = 2131302823;

    public static final int item_fund_code = 2131302824;

    public static final int item_fund_code_text = 2131302825;

    public static final int item_fund_icon = 2131302826;

    public static final int item_fund_name = 2131302827;

    public static final int item_fund_name_text = 2131302828;

    public static final int item_fund_one = 2131302829;

    public static final int item_fund_two = 2131302830;

    public static final int item_fund_zero_image = 2131302831;

    public static final int item_header_type_normal_tv_value = 2131302842;

    public static final int item_header_type_trend_tv_value = 2131302843;

    public static final int item_header_type_two_line_sv = 2131302844;

    public static final int item_header_type_two_line_tv_subtext = 2131302845;

    public static final int item_header_type_two_line_tv_text = 2131302846;

    public static final int item_hold_seven_earnings_probability_tv = 2131302847;

    public static final int item_image = 2131302849;

    public static final int item_layout = 2131302855;

    public static final int item_one = 2131302863;

    public static final int item_root_layout = 2131302870;

    public static final int item_three = 2131302889;

    public static final int item_title = 2131302899;

    public static final int item_title_eight = 2131302903;

    public static final int item_title_five = 2131302904;

    public static final int item_title_four = 2131302905;

    public static final int item_title_one = 2131302907;

    public static final int item_title_seven = 2131302908;

    public static final int item_title_six = 2131302909;

    public static final int item_title_thr = 2131302910;

    public static final int item_title_two = 2131302911;

    public static final int item_title_tyear = 2131302912;

    public static final int item_title_week = 2131302913;

    /**
     * Like every field here, this is a plain int with no link to the view it names. A value read
     * from here is valid only for the resource table it was generated against.
     */
    public static final int item_touch_helper_previous_elevation = 2131302916;

    public static final int item_two = 2131302917;

    public static final int item_year_increase = 2131302942;

    public static final int iv_activity_center = 2131302980;

    public static final int iv_answera_status = 2131302992;

    /**
     * This is the last constant in the class and the highest ID, 0x7F091AB1. A name sorting after
     * it belongs at the end, with a higher ID.
     */
    public static final int iv_answerb_status = 2131302993;


// View ID constants for UI elements whose names run from iv_arrow through logo_bottom_iv.
    /**
     * Values rise strictly in the same order as the names, so a new entry must take an unused
     * number that fits between its neighbours. The gaps (2994 to 2995, then 3002) show that the
     * numbers in between belong to names not listed here.
     */
    public static final int iv_arrow = 2131302994;
    public static final int iv_arrow_bottom = 2131302995;
    public static final int iv_avatar = 2131303002;
    public static final int iv_back = 2131303003;
    public static final int iv_back_id = 2131303004;
    public static final int iv_background = 2131303005;
    public static final int iv_bank_icon = 2131303006;
    public static final int iv_bank_signed_update_phone_num_back = 2131303007;
    public static final int iv_bank_signed_update_phone_num_clear = 2131303008;
    public static final int iv_bank_signed_update_phone_num_question = 2131303009;
    public static final int iv_bank_signed_verify_code_back = 2131303010;
    public static final int iv_bank_transfer_icon = 2131303011;
    public static final int iv_banner_image_type_content = 2131303013;
    public static final int iv_bottom_bg_line_left = 2131303020;
    public static final int iv_bottom_bg_line_right = 2131303021;
    public static final int iv_bottom_float_window_image = 2131303022;
    public static final int iv_buy_fund = 2131303025;
    public static final int iv_calendar_selected_label = 2131303027;
    public static final int iv_capital_trend_empty = 2131303031;
    public static final int iv_change_icon = 2131303032;
    public static final int iv_check = 2131303035;
    public static final int iv_checkmark = 2131303038;
    public static final int iv_choose = 2131303039;
    public static final int iv_clear = 2131303041;
    public static final int iv_clear_input = 2131303042;
    public static final int iv_clickable_icon = 2131303044;
    public static final int iv_close = 2131303045;
    public static final int iv_comment = 2131303050;
    public static final int iv_common_question = 2131303051;
    public static final int iv_contrast_center = 2131303061;
    public static final int iv_coupon = 2131303063;
    public static final int iv_custom_frame = 2131303066;
    public static final int iv_custom_title = 2131303067;
    public static final int iv_customer_service = 2131303068;
    public static final int iv_dapan_close = 2131303069;
    public static final int iv_dapan_open = 2131303070;
    /**
     * iv_dead_line and iv_deadline are separate IDs (…3071 and …3072). Merging them would make one
     * lookup find the other's view.
     */
    public static final int iv_dead_line = 2131303071;
    public static final int iv_deadline = 2131303072;
    public static final int iv_default_page_empty = 2131303074;
    public static final int iv_default_page_network_error = 2131303075;
    public static final int iv_default_page_system_error = 2131303076;
    public static final int iv_drag_icon = 2131303092;
    public static final int iv_due_soon = 2131303098;
    public static final int iv_edit_left = 2131303103;
    public static final int iv_edit_right = 2131303104;
    public static final int iv_emoticon = 2131303106;
    public static final int iv_empty = 2131303108;
    public static final int iv_error = 2131303110;
    /**
     * The _C, _L and _R suffixes are case-sensitive parts of the names. The ll_event_icon_*
     * entries further down have their own, different values.
     */
    public static final int iv_event_icon_C = 2131303112;
    public static final int iv_event_icon_L = 2131303113;
    public static final int iv_event_icon_R = 2131303114;
    public static final int iv_event_icon_more = 2131303115;
    public static final int iv_eye = 2131303121;
    public static final int iv_fh_arrow = 2131303127;
    public static final int iv_fingerprint = 2131303130;
    public static final int iv_flash_id = 2131303134;
    public static final int iv_fof_manage = 2131303137;
    public static final int iv_fof_service = 2131303138;
    public static final int iv_frame = 2131303143;
    public static final int iv_fund_buy_arrow = 2131303146;
    public static final int iv_fund_chart = 2131303147;
    public static final int iv_fund_trend_icon = 2131303149;
    public static final int iv_header_filter = 2131303159;
    public static final int iv_help = 2131303160;
    public static final int iv_homepage_recfund_more = 2131303163;
    public static final int iv_icon = 2131303169;
    public static final int iv_identify_import = 2131303171;
    public static final int iv_identify_import_example = 2131303172;
    public static final int iv_image = 2131303173;
    public static final int iv_img = 2131303174;
    public static final int iv_instruction_background = 2131303180;
    public static final int iv_insurance_item_bg = 2131303181;
    public static final int iv_invest_today_question_icon = 2131303182;
    public static final int iv_is_got = 2131303183;
    public static final int iv_jump = 2131303188;
    public static final int iv_ksqx = 2131303196;
    public static final int iv_left_back = 2131303204;
    public static final int iv_left_re_select = 2131303205;
    public static final int iv_like = 2131303207;
    public static final int iv_line = 2131303208;
    public static final int iv_load_data_empty = 2131303211;
    public static final int iv_loading = 2131303212;
    public static final int iv_login = 2131303215;
    public static final int iv_loss_minus = 2131303219;
    public static final int iv_loss_plus = 2131303220;
    public static final int iv_main_bg = 2131303223;
    public static final int iv_manage_recfund_more = 2131303228;
    public static final int iv_manager_avatar_1 = 2131303229;
    public static final int iv_manager_avatar_2 = 2131303230;
    public static final int iv_manager_avatar_3 = 2131303231;
    public static final int iv_manager_avatar_bottom = 2131303232;
    public static final int iv_manager_icon = 2131303233;
    public static final int iv_manager_theme_icon = 2131303234;
    public static final int iv_mark = 2131303235;
    public static final int iv_more_icon = 2131303320;
    public static final int iv_news_icon = 2131303333;
    public static final int iv_notice = 2131303344;
    public static final int iv_open = 2131303351;
    public static final int iv_other_icon = 2131303356;
    public static final int iv_page_search_empty = 2131303357;
    public static final int iv_password_icon = 2131303358;
    public static final int iv_password_status_switch = 2131303359;
    public static final int iv_pc_scanner = 2131303360;
    public static final int iv_pick_up = 2131303367;
    public static final int iv_pin_code_status_switch = 2131303368;
    public static final int iv_product = 2131303381;
    public static final int iv_profit_minus = 2131303382;
    public static final int iv_profit_plus = 2131303383;
    public static final int iv_pubnote_top_line = 2131303389;
    public static final int iv_qr = 2131303393;
    public static final int iv_radar = 2131303402;
    public static final int iv_recommend = 2131303404;
    public static final int iv_red_packet = 2131303413;
    public static final int iv_red_packet_bg = 2131303414;
    public static final int iv_redemption_capital_close = 2131303417;
    public static final int iv_redemption_icon = 2131303418;
    public static final int iv_redemption_status = 2131303419;
    public static final int iv_relative_account_arrow = 2131303422;
    public static final int iv_remind = 2131303424;
    public static final int iv_right_arrow = 2131303429;
    public static final int iv_right_re_select = 2131303433;
    public static final int iv_robot = 2131303435;
    public static final int iv_safe_guard = 2131303438;
    /**
     * iv_screen_shot and iv_screenshot also hold different values. Each name refers only to its
     * own view, so they must not be treated as one.
     */
    public static final int iv_screen_shot = 2131303442;
    public static final int iv_screenshot = 2131303443;
    public static final int iv_search_icon = 2131303445;
    public static final int iv_select = 2131303447;
    public static final int iv_select_icon = 2131303448;
    public static final int iv_service_icon = 2131303450;
    public static final int iv_setting = 2131303451;
    public static final int iv_shadow = 2131303452;
    public static final int iv_share = 2131303453;
    public static final int iv_shot = 2131303454;
    public static final int iv_show_password = 2131303455;
    public static final int iv_small_sign = 2131303465;
    public static final int iv_smart_remind = 2131303466;
    public static final int iv_sort_icon = 2131303467;
    public static final int iv_sort_rule_more = 2131303468;
    public static final int iv_status = 2131303472;
    public static final int iv_subtitle_icon = 2131303480;
    public static final int iv_tag = 2131303484;
    public static final int iv_templete = 2131303487;
    public static final int iv_templete_img = 2131303488;
    public static final int iv_title_iwen = 2131303497;
    public static final int iv_title_iwen_black = 2131303498;
    public static final int iv_title_iwen_layout = 2131303499;
    public static final int iv_title_logo = 2131303500;
    public static final int iv_title_message = 2131303501;
    public static final int iv_top_bg = 2131303505;
    public static final int iv_top_warning_update = 2131303506;
    public static final int iv_zero_card_arrow = 2131303520;
    public static final int iv_zero_card_close = 2131303521;
    public static final int iv_zero_card_inside_check = 2131303522;
    public static final int iv_zero_card_inside_right_detail_arrow = 2131303523;
    public static final int iv_zero_card_notice = 2131303524;
    public static final int iv_zero_card_title = 2131303525;
    /**
     * The names from here on no longer carry the iv_ prefix, but the values keep rising from the
     * last iv_ entry (…3525 to …3583).
     */
    public static final int job_name = 2131303583;
    public static final int job_name_clear_image = 2131303584;
    public static final int job_name_edit = 2131303585;
    public static final int job_name_list_view = 2131303586;
    public static final int job_name_text = 2131303587;
    public static final int jumpToEnd = 2131303599;
    public static final int jumpToStart = 2131303600;
    public static final int jzd_tip = 2131303615;
    public static final int jzz_tip = 2131303616;
    public static final int keep_login = 2131303673;
    public static final int keyboard = 2131303719;
    public static final int keyboard_btn = 2131303720;
    public static final int keyboard_container = 2131303721;
    public static final int keyboard_content = 2131303722;
    public static final int know_more_bank_circle = 2131303781;
    public static final int know_more_layout = 2131303782;
    public static final int know_more_syb_circle = 2131303783;
    public static final int know_more_this_product_circle = 2131303784;
    /**
     * label, label1 and label2 are consecutive (…3800 to …3802). A name added between them would
     * leave no free number without renumbering.
     */
    public static final int label = 2131303800;
    public static final int label1 = 2131303801;
    public static final int label2 = 2131303802;
    public static final int label_image_view = 2131303814;
    public static final int label_text_view = 2131303827;
    public static final int labeled = 2131303833;
    public static final int largeLabel = 2131303850;
    public static final int last_dividend_type = 2131303853;
    public static final int layout = 2131303874;
    public static final int layout_aspect_ratio = 2131303886;
    public static final int layout_console = 2131303917;
    public static final int layout_data_error = 2131303925;
    public static final int layout_info = 2131303957;
    public static final int layout_info_v = 2131303958;
    public static final int layout_keyboard = 2131303964;
    public static final int layout_left_menu = 2131303966;
    public static final int layout_right_menu = 2131304016;
    public static final int layout_rotate_wheel = 2131304017;
    public static final int layout_scale_wheel = 2131304023;
    public static final int layout_ths_account = 2131304048;
    public static final int layout_verification_code = 2131304053;
    public static final int layout_verification_phone = 2131304054;
    public static final int layout_zero_card_inside = 2131304062;
    public static final int layout_zero_card_inside_desc = 2131304063;
    public static final int layout_zero_card_inside_left = 2131304064;
    public static final int layout_zero_card_inside_reason = 2131304065;
    public static final int layout_zero_card_inside_right_desc = 2131304066;
    public static final int layout_zero_card_inside_right_detail = 2131304067;
    public static final int layout_zero_card_inside_zero = 2131304068;
    public static final int lcb_redemption_hint = 2131304071;
    public static final int lcb_redemption_remain_hint = 2131304072;
    public static final int left = 2131304077;
    public static final int leftToRight = 2131304084;
    public static final int left_bottom = 2131304087;
    public static final int left_bottom_triangle = 2131304088;
    public static final int left_broadcast = 2131304089;
    public static final int left_btn = 2131304090;
    public static final int left_btn_2 = 2131304091;
    public static final int left_center = 2131304093;
    public static final int left_icon = 2131304100;
    public static final int left_jump = 2131304102;
    public static final int left_layout = 2131304104;
    public static final int left_part = 2131304106;
    public static final int left_tab = 2131304110;
    public static final int left_text_view = 2131304111;
    public static final int left_triangle = 2131304112;
    public static final int left_view = 2131304114;
    public static final int letter = 2131304120;
    public static final int lgt_post_poup_divider1 = 2131304144;
    public static final int lgt_post_poup_divider2 = 2131304145;
    public static final int lifecycle_bonds_icon = 2131304171;
    public static final int lifecycle_button = 2131304172;
    public static final int lifecycle_first_image = 2131304173;
    public static final int lifecycle_icon = 2131304174;
    public static final int lifecycle_image_icon = 2131304175;
    public static final int lifecycle_line = 2131304176;
    public static final int lifecycle_second_layout = 2131304177;
    public static final int lifecycle_view = 2131304178;
    public static final int limit_info = 2131304189;
    public static final int limit_info_layout = 2131304190;
    /**
     * line, line1, line2 and line3 are not consecutive (…4193, …4196, …4200, …4206). Do not work
     * out one of them from another by adding an offset.
     */
    public static final int line = 2131304193;
    public static final int line1 = 2131304196;
    public static final int line2 = 2131304200;
    public static final int line3 = 2131304206;
    public static final int line_chart = 2131304221;
    public static final int line_chart_content = 2131304222;
    public static final int line_chart_docker = 2131304223;
    public static final int line_chart_money_title = 2131304224;
    public static final int line_chart_title = 2131304225;
    public static final int line_chart_view = 2131304226;
    public static final int line_divide = 2131304227;
    public static final int line_one = 2131304233;
    public static final int line_params = 2131304234;
    public static final int line_params_layout = 2131304235;
    public static final int line_two = 2131304243;
    public static final int linear = 2131304247;
    public static final int linearlayout2 = 2131304255;
    public static final int listMode = 2131304269;
    public static final int list_item = 2131304283;
    public static final int list_item_menu_items = 2131304284;
    public static final int list_item_menu_items_content = 2131304285;
    public static final int list_item_menu_items_line = 2131304286;
    public static final int list_item_menu_title = 2131304287;
    public static final int list_title_info = 2131304296;
    public static final int list_view = 2131304297;
    public static final int list_view_divide = 2131304298;
    public static final int list_view_hold = 2131304299;
    public static final int live_amount = 2131304310;
    public static final int live_avatar = 2131304314;
    public static final int live_content = 2131304321;
    public static final int live_gif = 2131304354;
    public static final int live_status = 2131304429;
    public static final int ljsy_str = 2131304449;
    public static final int llErrorView = 2131304460;
    public static final int ll_account_head = 2131304467;
    public static final int ll_adding = 2131304471;
    public static final int ll_all_select = 2131304473;
    public static final int ll_artificial_services = 2131304476;
    public static final int ll_avarge_guide = 2131304479;
    public static final int ll_balance_details = 2131304482;
    public static final int ll_bg_content = 2131304483;
    public static final int ll_bind_bank_protocol = 2131304485;
    public static final int ll_bottom = 2131304488;
    public static final int ll_bottom_btn = 2131304490;
    public static final int ll_bottom_item_container = 2131304494;
    public static final int ll_calendar = 2131304502;
    public static final int ll_calendar_show = 2131304503;
    public static final int ll_capital_trend_empty = 2131304504;
    public static final int ll_centent = 2131304508;
    public static final int ll_cf = 2131304509;
    public static final int ll_chart_info = 2131304511;
    public static final int ll_chart_layout = 2131304512;
    public static final int ll_check_pay_way = 2131304513;
    public static final int ll_container_fund_recommend = 2131304520;
    public static final int ll_content = 2131304521;
    public static final int ll_content_function = 2131304524;
    public static final int ll_conversion = 2131304525;
    public static final int ll_count = 2131304526;
    public static final int ll_customer_service = 2131304531;
    public static final int ll_daily_earning_ten_thousand = 2131304532;
    public static final int ll_data = 2131304533;
    public static final int ll_date_block = 2131304534;
    public static final int ll_date_end = 2131304536;
    public static final int ll_date_start = 2131304537;
    public static final int ll_deploy = 2131304539;
    public static final int ll_desc_container = 2131304540;
    public static final int ll_dt_plan = 2131304546;
    public static final int ll_earnings = 2131304547;
    public static final int ll_empty_record = 2131304550;
    /**
     * These ll_ event IDs pair with the iv_event_icon_* names by suffix, but no value here is
     * derived from another. Each one must be looked up directly.
     */
    public static final int ll_event_icon_C = 2131304556;
    public static final int ll_event_icon_L = 2131304557;
    public static final int ll_event_icon_R = 2131304558;
    public static final int ll_event_icon_more = 2131304559;
    public static final int ll_event_time_end = 2131304560;
    public static final int ll_event_time_point1 = 2131304561;
    public static final int ll_event_time_point2 = 2131304562;
    public static final int ll_event_time_point3 = 2131304563;
    public static final int ll_exchange_protocol = 2131304564;
    public static final int ll_fastcash_money = 2131304566;
    public static final int ll_fh = 2131304578;
    public static final int ll_fh_method = 2131304579;
    public static final int ll_filter_function = 2131304581;
    public static final int ll_finish = 2131304582;
    public static final int ll_fir_test = 2131304583;
    public static final int ll_flat_redemption = 2131304584;
    public static final int ll_footer = 2131304587;
    public static final int ll_frozen_money = 2131304591;
    public static final int ll_fund_buy = 2131304599;
    public static final int ll_fund_share = 2131304602;
    public static final int ll_guzhi = 2131304607;
    public static final int ll_head = 2131304608;
    public static final int ll_hold_element = 2131304612;
    public static final int ll_hold_element_null = 2131304613;
    public static final int ll_hold_trend = 2131304614;
    public static final int ll_image = 2131304620;
    public static final int ll_increase = 2131304624;
    public static final int ll_info_layout = 2131304625;
    public static final int ll_inner_items = 2131304626;
    public static final int ll_item = 2131304627;
    public static final int ll_item2_container = 2131304630;
    public static final int ll_keep_login = 2131304637;
    public static final int ll_last_earn = 2131304639;
    public static final int ll_lcb_redemption_protocol = 2131304640;
    public static final int ll_left_custom_container = 2131304641;
    public static final int ll_list_header = 2131304644;
    public static final int ll_loading = 2131304647;
    public static final int ll_main_title = 2131304653;
    public static final int ll_manager = 2131304654;
    public static final int ll_maturity_layout = 2131304657;
    public static final int ll_money = 2131304661;
    public static final int ll_more_jump = 2131304675;
    public static final int ll_name = 2131304679;
    public static final int ll_nationgationtab_title_container = 2131304680;
    public static final int ll_no_data_sign = 2131304693;
    public static final int ll_no_data_view = 2131304694;
    public static final int ll_normal = 2131304698;
    public static final int ll_notice = 2131304700;
    public static final int ll_notice_guide = 2131304701;
    public static final int ll_open_finger_print = 2131304706;
    public static final int ll_original_title_container = 2131304713;
    public static final int ll_parent = 2131304716;
    public static final int ll_problem = 2131304733;
    public static final int ll_profit = 2131304734;
    public static final int ll_profit_layout = 2131304735;
    public static final int ll_profit_loss = 2131304736;
    public static final int ll_protocol = 2131304738;
    public static final int ll_pubnote = 2131304740;
    public static final int ll_recommend = 2131304745;
    public static final int ll_redemption_wallet_protocol = 2131304747;
    public static final int ll_right_custom_container = 2131304752;
    public static final int ll_right_parent = 2131304753;
    public static final int ll_risk_info = 2131304754;
    public static final int ll_root = 2131304756;
    public static final int ll_scroll_content = 2131304762;
    public static final int ll_search_word = 2131304765;
    public static final int ll_service_number = 2131304770;
    public static final int ll_share_container = 2131304774;
    public static final int ll_shipping = 2131304776;
    public static final int ll_show_layout = 2131304777;
    public static final int ll_show_more = 2131304778;
    public static final int ll_smile = 2131304780;
    public static final int ll_soild = 2131304781;
    public static final int ll_sort_icon = 2131304782;
    public static final int ll_strategy_container = 2131304798;
    public static final int ll_sub_container = 2131304799;
    public static final int ll_subtitle = 2131304800;
    public static final int ll_super_coin_pay_confirm = 2131304802;
    public static final int ll_tab1 = 2131304806;
    public static final int ll_tab2 = 2131304807;
    public static final int ll_tab3 = 2131304808;
    public static final int ll_tab_trend = 2131304811;
    public static final int ll_tag = 2131304814;
    public static final int ll_tags = 2131304815;
    public static final int ll_templete = 2131304818;
    public static final int ll_templete_container = 2131304819;
    public static final int ll_title_container = 2131304830;
    public static final int ll_title_search = 2131304831;
    public static final int ll_to_invest = 2131304832;
    public static final int ll_tools = 2131304837;
    public static final int ll_total_assets_redemption = 2131304844;
    public static final int ll_total_money = 2131304845;
    public static final int ll_trade_record = 2131304846;
    public static final int ll_type_container = 2131304855;
    public static final int ll_updated_progress = 2131304858;
    public static final int ll_upgrade_content = 2131304859;
    public static final int ll_user_info = 2131304860;
    public static final int ll_wfsy_or_rate = 2131304874;
    public static final int ll_wheel = 2131304875;
    public static final int llyt_account_info = 2131304892;
    public static final int llyt_data_merge = 2131304893;
    public static final int llyt_event_alert = 2131304894;
    public static final int llyt_fund_compare = 2131304895;
    public static final int llyt_fund_value_sum_layout = 2131304896;
    public static final int llyt_identify_example = 2131304897;
    public static final int llyt_login = 2131304898;
    public static final int llyt_more_jump = 2131304899;
    public static final int llyt_no_login = 2131304900;
    public static final int llyt_open_account = 2131304901;
    public static final int llyt_optional_identify_import = 2131304902;
    public static final int load_apk_content_one = 2131304904;
    public static final int load_apk_content_two = 2131304905;
    public static final int load_apk_download_img = 2131304906;
    public static final int load_apk_img = 2131304907;
    public static final int load_apk_layout = 2131304908;
    public static final int load_apk_title = 2131304909;
    public static final int load_content_layout = 2131304910;
    public static final int loading = 2131304924;
    public static final int loadingView = 2131304926;
    public static final int loading_layout = 2131304932;
    public static final int loading_lottie = 2131304933;
    public static final int loading_tx = 2131304940;
    public static final int loading_view = 2131304941;
    public static final int login = 2131304954;
    public static final int login_adv_image = 2131304956;
    public static final int login_adv_layout = 2131304957;
    public static final int login_content = 2131304962;
    public static final int login_dialog_info_create_account_text = 2131304963;
    public static final int login_dialog_info_login_text = 2131304964;
    public static final int login_dialog_info_text_one = 2131304965;
    public static final int login_dialog_info_text_three = 2131304966;
    public static final int login_dialog_info_text_two = 2131304967;
    public static final int login_dialog_info_title = 2131304968;
    public static final int login_dialog_info_title_text = 2131304969;
    public static final int login_info_relative_latyout = 2131304973;
    public static final int login_read_tick_tip = 2131304982;
    public static final int login_supervisory_bank = 2131304986;
    public static final int logo_bottom = 2131304994;
    /**
     * Every field is a compile-time constant, so code that uses it copies the number in when it is
     * compiled. Changing a value here only takes effect once that code is compiled again.
     */
    public static final int logo_bottom_iv = 2131304995;

/**
 * View resource identifier constants, from the logo views through the news views.
 */
  /**
   * Each value is a compile-time constant, so Java copies it into every class that reads it when
   * that class is compiled. If a value here changes, any class compiled against the old value
   * keeps using the old number until it is rebuilt too.
   */
  public static final int logo_go_to_page_button = 2131304996;
  public static final int logo_go_to_page_button_arrow = 2131304997;
  public static final int logo_go_to_page_button_bg = 2131304998;
  public static final int logo_go_to_page_button_layout = 2131304999;
  /**
   * The numbers increase in name order but skip values, as from 2131304999 to 2131305001. Filling
   * a gap with a hand-picked number risks colliding with an id declared outside this class, and
   * the resource table would not assign it.
   */
  public static final int logo_launch_ad = 2131305001;
  public static final int logo_launch_ad_layout = 2131305002;
  public static final int look_privacy_protocol_tv = 2131305010;
  public static final int lookinfo_layout = 2131305011;
  public static final int loss_minuse = 2131305013;
  public static final int loss_plus = 2131305014;
  public static final int loss_recommend = 2131305016;
  public static final int loss_recommend_head = 2131305017;
  public static final int loss_recommend_value_tip = 2131305018;
  public static final int loss_target_value = 2131305019;
  public static final int lottie = 2131305022;
  public static final int lottie_image = 2131305025;
  public static final int lottie_layer_name = 2131305026;
  public static final int ls_chart_view = 2131305029;
  public static final int ls_maturity_view = 2131305030;
  public static final int ltr = 2131305034;
  public static final int lv = 2131305045;
  public static final int lv_data = 2131305053;
  public static final int lv_list = 2131305060;
  public static final int lv_over_head = 2131305061;
  public static final int lv_performance_monitor = 2131305062;
  public static final int lv_pubnote = 2131305064;
  public static final int lv_red_packet = 2131305068;
  public static final int lv_robot_answer = 2131305069;
  public static final int lv_tools = 2131305072;
  public static final int ly_kvml = 2131305075;
  public static final int ly_root = 2131305081;
  public static final int ly_tool = 2131305083;
  /**
   * Names sort by character code, so capitalised names such as mAddGroupLayout come before
   * mainBanner, because uppercase letters sort before lowercase. The ids follow the same order. A
   * new name placed out of this order would break the rising sequence of numbers.
   */
  public static final int mAddGroupLayout = 2131305087;
  public static final int mBack = 2131305088;
  public static final int mBanner = 2131305089;
  public static final int mBeforeHoldDetail = 2131305090;
  public static final int mBeforeHoldDetailLayout = 2131305091;
  public static final int mBottomDivide = 2131305092;
  public static final int mBottomDivide2 = 2131305093;
  public static final int mBottomHint = 2131305094;
  public static final int mBottomInfo = 2131305095;
  public static final int mBottomInfo1 = 2131305096;
  public static final int mBottomInfo2 = 2131305097;
  public static final int mBottomInfo3 = 2131305098;
  public static final int mBottomInfo4 = 2131305099;
  public static final int mBusinessArrowIcon = 2131305100;
  public static final int mBusinessEmptyTx = 2131305101;
  public static final int mBusinessLayout = 2131305102;
  public static final int mBusinessListItem = 2131305103;
  public static final int mBusinessMoreBt = 2131305104;
  public static final int mCancel = 2131305105;
  public static final int mCapitalTrendBarView = 2131305106;
  public static final int mCapitalTrendPieView = 2131305107;
  public static final int mChartLayout = 2131305108;
  public static final int mChartTypeAsset = 2131305109;
  public static final int mChartTypeBusiness = 2131305110;
  public static final int mChartTypeLayout = 2131305111;
  public static final int mCheckBox = 2131305112;
  public static final int mCheckIcon = 2131305113;
  public static final int mCircleIcon = 2131305114;
  public static final int mClose = 2131305115;
  public static final int mCloseIcon = 2131305116;
  public static final int mCompletion = 2131305117;
  public static final int mConstraintLayout = 2131305118;
  public static final int mContent = 2131305119;
  public static final int mContent2 = 2131305120;
  public static final int mContentLayout = 2131305121;
  public static final int mDefaultBg = 2131305122;
  public static final int mDisRate = 2131305123;
  public static final int mDivide = 2131305124;
  public static final int mDivideLine = 2131305125;
  public static final int mDivideLineHor = 2131305126;
  public static final int mEarningsInfo = 2131305127;
  public static final int mEarningsInfo1 = 2131305128;
  public static final int mEarningsInfo2 = 2131305129;
  public static final int mEditText = 2131305130;
  public static final int mEmptyIcon = 2131305131;
  public static final int mEmptyLayout = 2131305132;
  public static final int mEmptyView = 2131305133;
  public static final int mErrorIcon = 2131305134;
  public static final int mErrorLayout = 2131305135;
  public static final int mErrorSubTitleLayout = 2131305136;
  public static final int mErrorTitle = 2131305137;
  public static final int mFailMoney = 2131305138;
  public static final int mFee = 2131305139;
  public static final int mFingerprintSwitch = 2131305140;
  public static final int mFootView = 2131305141;
  public static final int mFundCircleText = 2131305142;
  public static final int mFundGroupDialogCloseIcon = 2131305143;
  public static final int mFundManagerListView = 2131305144;
  public static final int mFundName = 2131305145;
  public static final int mFundNameBottomTag = 2131305146;
  public static final int mFundNameRightTag = 2131305147;
  public static final int mFundNum = 2131305148;
  public static final int mFundProgressBar = 2131305149;
  public static final int mFundSize = 2131305150;
  public static final int mGroup = 2131305151;
  public static final int mGroupName = 2131305152;
  public static final int mHint = 2131305154;
  public static final int mHintMessage = 2131305155;
  public static final int mHoldStr = 2131305156;
  public static final int mInfoIcon = 2131305157;
  public static final int mItemContentLayout = 2131305158;
  public static final int mItemLayout = 2131305159;
  public static final int mItemPic = 2131305160;
  public static final int mLeftTitle = 2131305161;
  public static final int mLimit = 2131305162;
  public static final int mListView = 2131305163;
  public static final int mLlContent = 2131305164;
  public static final int mLockIcon = 2131305165;
  public static final int mMask = 2131305166;
  public static final int mMaskFilterView = 2131305167;
  public static final int mMaskFilterView2 = 2131305168;
  public static final int mModifyGroup = 2131305169;
  public static final int mModuleBg = 2131305170;
  public static final int mMoney = 2131305171;
  public static final int mMoneyHint = 2131305172;
  public static final int mMoreLinearLayout = 2131305173;
  public static final int mMoreSelect = 2131305174;
  public static final int mName = 2131305175;
  public static final int mNextStep = 2131305176;
  public static final int mNoDataLayout = 2131305177;
  public static final int mNormalFundIcon = 2131305178;
  public static final int mNoticeName = 2131305179;
  public static final int mNoticeSwitch = 2131305180;
  public static final int mOneFundMostTurnOutMoney = 2131305181;
  public static final int mOriginRate = 2131305182;
  public static final int mPayChannel = 2131305183;
  public static final int mPercent = 2131305184;
  public static final int mPeriod = 2131305185;
  public static final int mPhoneNum = 2131305186;
  public static final int mPieChartLayout = 2131305187;
  public static final int mPlantMoney = 2131305188;
  public static final int mProfitRate = 2131305189;
  public static final int mProgressBar = 2131305190;
  public static final int mProgressBarNum = 2131305191;
  public static final int mProjectSubTitle = 2131305192;
  public static final int mProjectTitle = 2131305193;
  public static final int mProtocol = 2131305194;
  public static final int mRadioGroup = 2131305195;
  public static final int mRate = 2131305196;
  public static final int mReGroupName = 2131305197;
  public static final int mRecordList = 2131305198;
  public static final int mRecyclerView = 2131305199;
  public static final int mRequestError = 2131305200;
  public static final int mRequestErrorLayout = 2131305201;
  public static final int mReservationPlan = 2131305202;
  public static final int mReservationTime = 2131305203;
  public static final int mRightTitle = 2131305204;
  public static final int mSelectFundStr = 2131305205;
  public static final int mSelectIcon = 2131305206;
  public static final int mShade = 2131305207;
  public static final int mSmartTabLayout = 2131305208;
  public static final int mSourceFundMoney = 2131305209;
  public static final int mSourceFundName = 2131305210;
  public static final int mSplitMoney = 2131305211;
  public static final int mStatus = 2131305212;
  public static final int mStickIcon = 2131305213;
  public static final int mSubAccount = 2131305214;
  public static final int mSubItemTitle1 = 2131305215;
  public static final int mSubItemTitle2 = 2131305216;
  public static final int mSubItemTitle3 = 2131305217;
  public static final int mSubItemTitle4 = 2131305218;
  public static final int mSubTitle = 2131305219;
  public static final int mSubTitleLayout = 2131305220;
  public static final int mSubTitleUnderline = 2131305221;
  public static final int mSuccessFailInfoLayout = 2131305222;
  public static final int mSuccessMoney = 2131305223;
  public static final int mSuperCoinSwitch = 2131305224;
  public static final int mSuperCoinSwitchLayout = 2131305225;
  public static final int mTag = 2131305226;
  public static final int mTargetFundMoney = 2131305227;
  public static final int mTargetFundName = 2131305228;
  public static final int mTitle1 = 2131305229;
  public static final int mTitle2 = 2131305230;
  public static final int mTitle3 = 2131305231;
  public static final int mTitle4 = 2131305232;
  public static final int mTitleBar = 2131305233;
  public static final int mTop3Layout = 2131305234;
  public static final int mTop3Line1 = 2131305235;
  public static final int mTop3Line2 = 2131305236;
  public static final int mTop3Line3 = 2131305237;
  public static final int mTop3Money1 = 2131305238;
  public static final int mTop3Money2 = 2131305239;
  public static final int mTop3Money3 = 2131305240;
  public static final int mTop3Str = 2131305241;
  public static final int mTop3Time = 2131305242;
  public static final int mTopBg = 2131305243;
  public static final int mTopGroup = 2131305244;
  public static final int mTopHint = 2131305245;
  public static final int mTopHintLayout = 2131305246;
  public static final int mTopIcon = 2131305247;
  public static final int mTopLayout = 2131305248;
  public static final int mTopTitleLayout = 2131305249;
  public static final int mTopTitleLeft = 2131305250;
  public static final int mTopTitleRight = 2131305251;
  public static final int mTotalMoney = 2131305252;
  public static final int mTransitionLayoutTitle = 2131305253;
  public static final int mTvCapital = 2131305254;
  public static final int mTvPlate = 2131305255;
  public static final int mTvRank = 2131305256;
  public static final int mViewPager = 2131305257;
  public static final int mWxBindArrow = 2131305258;
  public static final int mWxBindLayout = 2131305259;
  public static final int mWxBindRedCircle = 2131305260;
  public static final int mWxBindStatus = 2131305261;
  public static final int mWxGuanZhuArrow = 2131305262;
  public static final int mWxGuanZhuLayout = 2131305263;
  public static final int mWxHintLayout = 2131305264;
  public static final int mWxHintList = 2131305265;
  public static final int mWxHintTitle = 2131305266;
  public static final int mYield = 2131305267;
  public static final int mYieldDes = 2131305268;
  /**
   * The numbers restart their climb here after mYieldDes at 2131305268. Together with the step
   * back down to lowercase names, this shows that ordering is by code point and not
   * case-insensitive.
   */
  public static final int mainBanner = 2131305272;
  public static final int mainBannerNew = 2131305273;
  public static final int mainContainer = 2131305274;
  public static final int main_title = 2131305289;
  public static final int maintain_bubble = 2131305290;
  public static final int manager = 2131305292;
  public static final int manager_alert_layout = 2131305293;
  public static final int manager_bottom_tip_tv = 2131305294;
  public static final int manager_company_tv = 2131305295;
  public static final int manager_content_ll = 2131305296;
  public static final int manager_divider_line_v = 2131305297;
  public static final int manager_expert_fund_type_tv = 2131305298;
  public static final int manager_foot_more_ll = 2131305299;
  public static final int manager_footer_tv = 2131305300;
  public static final int manager_fund_layout = 2131305301;
  public static final int manager_fund_num = 2131305302;
  public static final int manager_group_layout = 2131305303;
  public static final int manager_icon = 2131305304;
  public static final int manager_name = 2131305305;
  public static final int manager_name_tv = 2131305306;
  public static final int manager_photo = 2131305307;
  public static final int manager_results = 2131305308;
  public static final int manager_str = 2131305309;
  public static final int mark = 2131305315;
  public static final int market_btn = 2131305320;
  public static final int market_circle_1 = 2131305322;
  public static final int market_fund = 2131305324;
  public static final int market_top_switch = 2131305345;
  public static final int marquee_item1 = 2131305351;
  public static final int marquee_item2 = 2131305352;
  public static final int marquee_item3 = 2131305353;
  public static final int marquee_item4 = 2131305354;
  public static final int marqueeview_content = 2131305358;
  public static final int mask = 2131305360;
  public static final int maskBanner = 2131305361;
  public static final int maskImgBottom = 2131305362;
  public static final int maskImgTop = 2131305363;
  public static final int mask_filter_view = 2131305365;
  public static final int masked = 2131305366;
  public static final int masking = 2131305367;
  public static final int match_parent = 2131305370;
  public static final int media_thumbnail = 2131305382;
  public static final int menu_crop = 2131305403;
  public static final int menu_frame = 2131305407;
  public static final int menu_fund_company_checkbox = 2131305408;
  public static final int menu_fund_company_name = 2131305409;
  public static final int menu_loader = 2131305414;
  public static final int merge_account_custId = 2131305434;
  public static final int merge_account_message = 2131305435;
  public static final int merge_data_layout = 2131305436;
  public static final int merge_detail_message = 2131305437;
  public static final int merge_dialog_account = 2131305438;
  public static final int merge_guide_description = 2131305439;
  public static final int merge_guide_line = 2131305440;
  public static final int merge_guide_title = 2131305441;
  public static final int merge_title = 2131305443;
  public static final int message = 2131305444;
  public static final int message_content = 2131305445;
  public static final int message_info = 2131305446;
  public static final int message_item_layout = 2131305447;
  public static final int message_layout = 2131305448;
  public static final int message_name = 2131305449;
  public static final int message_title = 2131305450;
  public static final int message_warning = 2131305452;
  public static final int middle = 2131305461;
  public static final int middle_btn = 2131305466;
  public static final int middle_three_layout = 2131305475;
  public static final int middle_two_layout = 2131305476;
  public static final int millisecond_str = 2131305477;
  public static final int min_textView = 2131305481;
  public static final int minbuy = 2131305482;
  public static final int minbuy_str = 2131305483;
  public static final int mini = 2131305485;
  public static final int minus_histogram = 2131305489;
  public static final int mix_fusion = 2131305496;
  public static final int mix_fusion_image_view = 2131305497;
  public static final int modify_btn = 2131305515;
  public static final int modify_remind_image = 2131305518;
  public static final int module_profit_number = 2131305521;
  public static final int module_profit_suffix = 2131305522;
  public static final int module_profit_type = 2131305523;
  public static final int monetary_edittext = 2131305525;
  public static final int monetary_str = 2131305526;
  public static final int money = 2131305527;
  public static final int money_arrive_tip = 2131305528;
  public static final int money_fund_bottom_hint = 2131305530;
  public static final int money_guide_line = 2131305531;
  public static final int money_layout = 2131305532;
  public static final int money_status_line = 2131305533;
  public static final int money_str = 2131305534;
  public static final int money_str2 = 2131305535;
  /**
   * The jump from 2131305535 to 2131305710 is a large gap in the sequence. Ids in that range
   * belong to names not listed in this class, so none of them may be reused for a constant here.
   */
  public static final int month_btn = 2131305710;
  public static final int month_wheel = 2131305716;
  public static final int monthly_yield_tv = 2131305717;
  public static final int more = 2131305719;
  public static final int more_arrow = 2131305724;
  public static final int more_btn = 2131305725;
  public static final int more_fluency_str = 2131305727;
  public static final int more_fund = 2131305728;
  public static final int more_icon = 2131305729;
  public static final int more_invest_cl = 2131305733;
  public static final int more_layout = 2131305735;
  public static final int more_text = 2131305738;
  public static final int motion_base = 2131305745;
  public static final int move_fund_group = 2131305746;
  public static final int move_group_btn = 2131305747;
  /**
   * These two names use a different naming style from the rest of the class. Their values sit in
   * the same sequence and have to stay equal to what the resource table assigns, like every other
   * constant here.
   */
  public static final int mtrl_child_content_container = 2131305761;
  public static final int mtrl_internal_children_alpha_tag = 2131305762;
  public static final int multi_page = 2131305765;
  public static final int multi_page_overlap = 2131305766;
  public static final int multi_page_scale = 2131305767;
  public static final int multiply = 2131305774;
  public static final int mv_risk_notice = 2131305778;
  public static final int my_choice_tv = 2131305781;
  public static final int my_fund_add_fund_ll = 2131305783;
  public static final int my_fund_alternation_date = 2131305784;
  public static final int my_fund_chuangye = 2131305785;
  public static final int my_fund_chuangye_index_text = 2131305786;
  public static final int my_fund_chuangye_percent_text = 2131305787;
  public static final int my_fund_chuangye_title_text = 2131305788;
  public static final int my_fund_cost_performance = 2131305789;
  public static final int my_fund_cost_tag = 2131305790;
  public static final int my_fund_empty_layout = 2131305791;
  public static final int my_fund_environment = 2131305792;
  public static final int my_fund_environment_tag = 2131305793;
  public static final int my_fund_gradient_progress_ring = 2131305794;
  public static final int my_fund_gz_alternation_date = 2131305795;
  public static final int my_fund_head_dragablescrollview = 2131305796;
  public static final int my_fund_hyear = 2131305797;
  public static final int my_fund_left_order = 2131305798;
  public static final int my_fund_list_view = 2131305799;
  public static final int my_fund_list_view_layout = 2131305800;
  public static final int my_fund_month = 2131305801;
  public static final int my_fund_order_bar = 2131305802;
  public static final int my_fund_order_bar_layout = 2131305803;
  public static final int my_fund_recommend_layout = 2131305804;
  public static final int my_fund_recommend_synchronize_text_fund = 2131305805;
  public static final int my_fund_right_order = 2131305806;
  public static final int my_fund_robot = 2131305807;
  public static final int my_fund_sdk_compare_tv = 2131305808;
  public static final int my_fund_search_btn = 2131305809;
  public static final int my_fund_shangzheng = 2131305810;
  public static final int my_fund_shangzheng_index_text = 2131305811;
  public static final int my_fund_shangzheng_percent_text = 2131305812;
  public static final int my_fund_shangzheng_title_text = 2131305813;
  public static final int my_fund_shenzheng = 2131305814;
  public static final int my_fund_shenzheng_index_text = 2131305815;
  public static final int my_fund_shenzheng_percent_text = 2131305816;
  public static final int my_fund_shenzheng_title_text = 2131305817;
  public static final int my_fund_sort_iv1 = 2131305818;
  public static final int my_fund_sort_iv2 = 2131305819;
  public static final int my_fund_sort_iv3 = 2131305820;
  public static final int my_fund_sort_iv4 = 2131305821;
  public static final int my_fund_sort_iv5 = 2131305822;
  public static final int my_fund_sort_iv6 = 2131305823;
  public static final int my_fund_sort_iv7 = 2131305824;
  public static final int my_fund_sort_iv8 = 2131305825;
  public static final int my_fund_sort_tyear = 2131305826;
  public static final int my_fund_sort_week = 2131305827;
  public static final int my_fund_synchronize_btn_foot = 2131305828;
  public static final int my_fund_synchronize_text_foot = 2131305829;
  public static final int my_fund_title_more = 2131305830;
  public static final int my_fund_tmonth = 2131305831;
  public static final int my_fund_tyear = 2131305832;
  public static final int my_fund_week = 2131305833;
  public static final int my_fund_year = 2131305834;
  public static final int my_position_layout = 2131305851;
  public static final int my_record_tv = 2131305852;
  public static final int my_red_icon = 2131305853;
  public static final int my_red_point_1 = 2131305854;
  public static final int myaccountNotice = 2131305863;
  public static final int myfund_btn = 2131305867;
  public static final int myfund_content_pager = 2131305868;
  public static final int myorder_layout = 2131305869;
  /**
   * Short, generic names such as name, message and money each hold one fixed id. Code that finds a
   * view by one of them gets only the first matching view in the searched hierarchy, so layouts
   * that reuse the id in several places need a narrower parent to search from.
   */
  public static final int name = 2131305882;
  public static final int native_IDpreview_view = 2131305895;
  public static final int navigation_header_container = 2131305915;
  public static final int net_date_text = 2131305919;
  public static final int net_error_default_layout = 2131305920;
  public static final int net_ll = 2131305922;
  public static final int net_vol_text = 2131305924;
  public static final int network_error_text = 2131305929;
  public static final int network_error_view = 2131305930;
  public static final int network_inavailable = 2131305931;
  public static final int new_arrivals = 2131305934;
  public static final int new_cost_value = 2131305936;
  public static final int new_fund_detail_img = 2131305940;
  public static final int new_fund_list_item_fund_code = 2131305942;
  public static final int new_fund_list_item_fund_desc = 2131305943;
  public static final int new_fund_list_item_fund_enddate = 2131305944;
  public static final int new_fund_list_item_fund_minbuy = 2131305945;
  public static final int new_fund_list_item_fund_name = 2131305946;
  public static final int new_fund_list_item_fund_startdate = 2131305947;
  public static final int new_fund_list_item_fund_type = 2131305948;
  public static final int new_fund_list_item_line = 2131305949;
  public static final int new_fund_recommend_title = 2131305950;
  public static final int new_net_btn = 2131305953;
  public static final int new_rate_value = 2131305956;
  public static final int new_username = 2131305964;
  public static final int newfund_recommend_fund_buybtn = 2131305965;
  public static final int newfund_recommend_fund_content = 2131305966;
  public static final int newfund_recommend_fund_enddate = 2131305967;
  public static final int newfund_recommend_fund_minbuy = 2131305968;
  public static final int newfund_recommend_fund_name = 2131305969;
  public static final int newfund_recommend_fund_type = 2131305970;
  public static final int newpassword_cancel_image = 2131305972;
  public static final int news_btn = 2131305974;
  public static final int news_content = 2131305977;
  public static final int news_content_tv = 2131305978;
  public static final int news_divider_line_v = 2131305981;
  public static final int news_font = 2131305983;
  public static final int news_foot_more_ll = 2131305984;
  public static final int news_footer_tv = 2131305985;
  public static final int news_img = 2131305994;
  public static final int news_label = 2131305997;
  public static final int news_list_rv = 2131306000;
  public static final int news_page = 2131306044;
  public static final int news_page_title_bar = 2131306045;
  public static final int news_refresh = 2131306046;
  public static final int news_refresh_layout = 2131306047;
  public static final int news_share = 2131306059;
  public static final int news_source_tv = 2131306060;
  public static final int news_text_page = 2131306061;
  public static final int news_time_tv = 2131306062;
  public static final int news_title = 2131306063;
  public static final int news_title_tv = 2131306065;
  /**
   * This is the highest id in the class. Any new constant added after it in name order must stay
   * above 2131306068 to keep the ascending order.
   */
  public static final int news_toutiao_img = 2131306068;

// Integer resource IDs for views, with names running from news_toutiao to radio_collection.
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

// View resource identifier constants from radio_download through select_tip.
    /**
     * Every value here is a compile-time constant, so any class that reads it gets the number
     * copied in when it is compiled. If a value changes here, every user must be rebuilt, or it
     * keeps looking up the old number.
     */
    public static final int radio_download = 2131307364;
    public static final int radio_group_type = 2131307365;
    public static final int radio_shared = 2131307371;
    public static final int range_change_rl = 2131307411;
    public static final int range_type_ll = 2131307412;
    public static final int range_type_tv = 2131307413;
    public static final int rank_header_ifbuy_ly = 2131307416;
    public static final int rank_list_header = 2131307418;
    public static final int rate = 2131307430;
    public static final int rate_desc_tv = 2131307431;
    public static final int rate_down = 2131307432;
    public static final int rate_down_icon = 2131307433;
    public static final int rate_down_layout = 2131307434;
    public static final int rate_fee = 2131307435;
    public static final int rate_info = 2131307436;
    public static final int rate_str = 2131307437;
    public static final int rate_tv = 2131307438;
    public static final int rate_up = 2131307439;
    public static final int rate_up_icon = 2131307440;
    public static final int rate_up_layout = 2131307441;
    public static final int rate_vol_text = 2131307442;
    public static final int rb_day = 2131307447;
    public static final int rb_end_date = 2131307448;
    public static final int rb_month = 2131307454;
    public static final int rb_start_date = 2131307466;
    public static final int rdf_tip = 2131307478;
    public static final int read_num = 2131307480;
    public static final int real_beneficiary = 2131307486;
    public static final int real_beneficiary_arrow = 2131307487;
    public static final int real_beneficiary_detail = 2131307488;
    public static final int real_time_img = 2131307497;
    public static final int real_time_text = 2131307498;
    public static final int real_view = 2131307499;
    public static final int recent_btn_container_ll = 2131307511;
    public static final int recharge_amount_container = 2131307512;
    public static final int recharge_btn = 2131307513;
    public static final int recommend = 2131307521;
    public static final int recommend_bottom_title = 2131307526;
    public static final int recommend_fund_title = 2131307527;
    public static final int recommend_icon = 2131307528;
    public static final int recommend_layout = 2131307529;
    public static final int recommend_top_title = 2131307535;
    public static final int recommend_type = 2131307536;
    public static final int recomment_loss_tip1 = 2131307546;
    public static final int recomment_loss_tip2 = 2131307547;
    public static final int recomment_loss_tip3 = 2131307548;
    public static final int recomment_loss_tip4 = 2131307549;
    public static final int recomment_tip1 = 2131307550;
    public static final int recomment_tip2 = 2131307551;
    public static final int recomment_tip3 = 2131307552;
    public static final int recomment_tip4 = 2131307553;
    public static final int record_bp_status = 2131307554;
    public static final int record_layout = 2131307556;
    public static final int record_list_layout = 2131307557;
    public static final int rect = 2131307563;
    public static final int rectangles = 2131307565;
    /**
     * recyclerView, recyclerview and recyclerview_id are three separate constants with three
     * separate values. Case matters in these names, so swapping one for another finds a different
     * view or none.
     */
    public static final int recyclerView = 2131307568;
    public static final int recyclerView_mask = 2131307569;
    public static final int recycler_goods = 2131307571;
    public static final int recycler_group = 2131307572;
    public static final int recycler_url = 2131307573;
    /**
     * The lower-case spelling is its own id, distinct from recyclerView above.
     */
    public static final int recyclerview = 2131307576;
    public static final int recyclerview_id = 2131307578;
    /**
     * red and the red_* names that follow are all independent constants; the shared prefix carries
     * no link between their values.
     */
    public static final int red = 2131307580;
    public static final int red_arrow = 2131307582;
    public static final int red_btn = 2131307583;
    public static final int red_envelope_count = 2131307584;
    public static final int red_envelope_pic = 2131307585;
    public static final int red_packet_banner_main_message_left = 2131307587;
    public static final int red_packet_banner_main_message_num = 2131307588;
    public static final int red_packet_banner_main_message_right = 2131307589;
    public static final int red_packet_banner_top_message = 2131307590;
    public static final int red_packet_img = 2131307591;
    public static final int red_packet_limit = 2131307592;
    public static final int red_packet_load_view = 2131307593;
    public static final int red_packet_load_view_dialog = 2131307594;
    public static final int red_packet_number = 2131307595;
    public static final int red_packet_questions_view = 2131307596;
    public static final int red_point = 2131307597;
    public static final int redeem_to_wallet = 2131307602;
    public static final int redeem_to_wallet_layout = 2131307603;
    public static final int redemption = 2131307604;
    public static final int redemption_explain = 2131307605;
    public static final int redemption_hint = 2131307606;
    public static final int redemption_hint_1 = 2131307607;
    public static final int redemption_hint_2 = 2131307608;
    public static final int redemption_hint_3 = 2131307609;
    public static final int redemption_hint_4 = 2131307610;
    public static final int redemption_hint_ll = 2131307611;
    public static final int redemption_hint_ll_3 = 2131307612;
    public static final int redemption_rest2wallet_checkbox = 2131307613;
    public static final int redemption_rest2wallet_tv = 2131307614;
    public static final int redemption_str = 2131307615;
    public static final int redemption_time_container = 2131307616;
    public static final int redemption_warning = 2131307617;
    public static final int redemption_way_list = 2131307618;
    public static final int reference_params = 2131307625;
    public static final int reference_params_layout = 2131307626;
    public static final int refresh = 2131307629;
    public static final int refresh_btn = 2131307634;
    public static final int refresh_container = 2131307637;
    public static final int refresh_head = 2131307639;
    public static final int refresh_layout = 2131307644;
    public static final int refresh_layout_account = 2131307645;
    public static final int refresh_layout_browser = 2131307646;
    public static final int refresh_view = 2131307649;
    public static final int register_btn = 2131307653;
    public static final int regular_view_page = 2131307654;
    public static final int reject_merge = 2131307656;
    public static final int relative = 2131307663;
    public static final int release_time = 2131307671;
    public static final int relevant_fund = 2131307672;
    public static final int relveant_fund_ll = 2131307676;
    public static final int relveant_fund_one = 2131307677;
    public static final int relveant_fund_two = 2131307678;
    public static final int remainder_money = 2131307683;
    public static final int remainder_money_str = 2131307684;
    public static final int remarks = 2131307687;
    public static final int remarks_tip = 2131307688;
    public static final int remind_image = 2131307691;
    public static final int remind_layout = 2131307692;
    public static final int remove = 2131307693;
    public static final int renewal_agree_img = 2131307695;
    public static final int renewal_confirm_btn = 2131307696;
    public static final int renewal_deadline_text = 2131307697;
    public static final int renewal_end_day_layout = 2131307698;
    public static final int renewal_end_day_text = 2131307699;
    public static final int renewal_interest_day_text = 2131307700;
    public static final int renewal_msg_confirmed_layout = 2131307701;
    public static final int renewal_msg_not_confirmed_layout = 2131307702;
    public static final int renewal_not_confirm_describe_layout = 2131307703;
    public static final int renewal_not_confirm_describe_text = 2131307704;
    public static final int renewal_pi_day_layout = 2131307705;
    public static final int renewal_pi_day_text = 2131307706;
    public static final int renewal_protol_text = 2131307707;
    public static final int renewal_renewal_amount_text = 2131307708;
    public static final int renewal_start_day_text = 2131307709;
    public static final int renewal_yjsyl_text = 2131307710;
    public static final int reply = 2131307717;
    public static final int reply_contain = 2131307719;
    public static final int reply_time = 2131307721;
    public static final int reply_username = 2131307722;
    public static final int replyment_views = 2131307723;
    public static final int report_content_time = 2131307725;
    public static final int report_content_title = 2131307726;
    public static final int report_content_title_layout = 2131307727;
    public static final int report_download_layout = 2131307728;
    public static final int report_download_text = 2131307729;
    public static final int report_downloading_layout = 2131307730;
    public static final int report_downloading_process = 2131307731;
    public static final int request_chart_fail = 2131307732;
    public static final int request_chart_process = 2131307733;
    public static final int request_error = 2131307734;
    public static final int request_error_iv_data = 2131307735;
    public static final int request_error_iv_network = 2131307736;
    public static final int request_error_layout = 2131307737;
    public static final int request_error_layout_default_page_container = 2131307738;
    public static final int request_error_tv = 2131307739;
    public static final int request_method_rg = 2131307743;
    public static final int reservation_plan = 2131307747;
    public static final int reservation_record = 2131307748;
    public static final int reservation_time = 2131307749;
    public static final int reset_bank_card_info_rl = 2131307752;
    public static final int reset_bank_card_info_rl_recharge = 2131307753;
    public static final int reset_bank_card_info_rl_recharge_layout = 2131307754;
    public static final int reset_bank_card_info_rl_super_coin = 2131307755;
    public static final int reset_layout = 2131307757;
    public static final int rest_view = 2131307760;
    public static final int restart = 2131307761;
    public static final int result_all_forum_list_title_tv = 2131307775;
    public static final int result_company_item_list_title_tv = 2131307778;
    public static final int result_company_list_lv = 2131307779;
    public static final int result_company_list_title_tv = 2131307780;
    public static final int result_company_ll = 2131307781;
    public static final int result_empty_view = 2131307782;
    public static final int result_error_view = 2131307783;
    public static final int result_forum_list_lv = 2131307784;
    public static final int result_forum_list_title_tv = 2131307785;
    public static final int result_forum_ll = 2131307786;
    public static final int result_fund_list_lv = 2131307787;
    public static final int result_fund_list_title_tv = 2131307788;
    public static final int result_loading_view = 2131307790;
    public static final int result_manager_item_list_title_tv = 2131307791;
    public static final int result_manager_list_lv = 2131307792;
    public static final int result_manager_list_title_tv = 2131307793;
    public static final int result_manager_ll = 2131307794;
    public static final int result_news_list_lv = 2131307795;
    public static final int result_news_list_title_tv = 2131307796;
    public static final int result_product_list_lv = 2131307797;
    public static final int result_product_list_title_tv = 2131307798;
    public static final int result_scroll_view = 2131307799;
    public static final int result_stock_fund_list_title_more_tv = 2131307800;
    public static final int result_stock_fund_list_title_tv = 2131307801;
    public static final int result_stock_fund_title_cl = 2131307802;
    public static final int result_stock_list_title_tv = 2131307803;
    public static final int result_subject_fund_list_title_more_tv = 2131307804;
    public static final int result_subject_fund_list_title_tv = 2131307805;
    public static final int result_subject_fund_title_cl = 2131307806;
    public static final int result_title_container = 2131307810;
    public static final int result_title_scroll = 2131307811;
    public static final int result_title_tv = 2131307814;
    public static final int retry_button = 2131307828;
    public static final int revenuerank_content_pager = 2131307832;
    public static final int reverse = 2131307833;
    public static final int reverseSawtooth = 2131307834;
    public static final int rg_date_check = 2131307837;
    public static final int rg_date_section = 2131307838;
    public static final int rg_domain_group = 2131307839;
    /**
     * right and the right_* names after it each hold a distinct value. Code comparing a view's id
     * against right matches only that exact entry.
     */
    public static final int right = 2131307850;
    public static final int rightToLeft = 2131307860;
    public static final int right_action_layout = 2131307862;
    public static final int right_angle = 2131307863;
    public static final int right_arrow = 2131307864;
    public static final int right_bottom = 2131307869;
    public static final int right_bottom_image = 2131307870;
    public static final int right_bottom_triangle = 2131307871;
    public static final int right_btn = 2131307872;
    public static final int right_btn1 = 2131307873;
    public static final int right_btn2 = 2131307874;
    public static final int right_btn4 = 2131307875;
    public static final int right_btn_two = 2131307877;
    public static final int right_center = 2131307880;
    public static final int right_icon = 2131307886;
    public static final int right_layout = 2131307887;
    public static final int right_side = 2131307895;
    public static final int right_tab = 2131307896;
    public static final int right_target_btn = 2131307897;
    public static final int right_text = 2131307898;
    public static final int right_triangle = 2131307899;
    public static final int right_view = 2131307901;
    /**
     * The name is used exactly as spelled. A layout id and its constant must match character for
     * character, so renaming only this side breaks the link.
     */
    public static final int rigth_arrow = 2131307909;
    public static final int risk_hint = 2131307928;
    public static final int risk_layout = 2131307929;
    public static final int risk_level2 = 2131307930;
    public static final int risk_level_hint_message = 2131307931;
    public static final int risk_level_str = 2131307932;
    public static final int risk_matched_text = 2131307933;
    public static final int risk_protocol = 2131307934;
    public static final int risk_right_arrow = 2131307935;
    public static final int risk_test_action = 2131307936;
    public static final int risk_test_complete = 2131307937;
    public static final int risk_test_title = 2131307938;
    public static final int risk_tolerance = 2131307939;
    public static final int risk_update_text = 2131307941;
    public static final int risklevel = 2131307942;
    public static final int risklevel_icon = 2131307943;
    public static final int risklevel_line = 2131307944;
    public static final int risklevel_str = 2131307945;
    public static final int rl = 2131307948;
    public static final int rl_album = 2131307961;
    public static final int rl_bg = 2131307966;
    public static final int rl_bottom_float_window = 2131307968;
    public static final int rl_buy_fund = 2131307973;
    public static final int rl_calendar_top = 2131307975;
    public static final int rl_certificate_header = 2131307977;
    public static final int rl_container = 2131307988;
    public static final int rl_content = 2131307989;
    public static final int rl_contrast = 2131307991;
    public static final int rl_divider = 2131307993;
    public static final int rl_edit = 2131307996;
    public static final int rl_footer = 2131308000;
    public static final int rl_fund_name = 2131308001;
    public static final int rl_guide_super_coin = 2131308007;
    public static final int rl_head = 2131308008;
    public static final int rl_headline = 2131308009;
    public static final int rl_identity_improve = 2131308017;
    public static final int rl_inner = 2131308018;
    public static final int rl_item = 2131308019;
    public static final int rl_item_content = 2131308022;
    public static final int rl_layout = 2131308030;
    public static final int rl_lcb_redemption_date_and_vol_content = 2131308031;
    public static final int rl_live_player_tag = 2131308034;
    public static final int rl_look_info_layout = 2131308037;
    public static final int rl_password = 2131308067;
    public static final int rl_pay_money = 2131308068;
    public static final int rl_pay_way = 2131308069;
    public static final int rl_pin_code = 2131308070;
    public static final int rl_place = 2131308072;
    public static final int rl_plan_pattern = 2131308074;
    public static final int rl_qp = 2131308084;
    public static final int rl_redemption_reset_bank_card = 2131308096;
    public static final int rl_relative_account = 2131308097;
    public static final int rl_risk_test_container = 2131308101;
    public static final int rl_title = 2131308132;
    public static final int rl_title_bar = 2131308133;
    public static final int rl_title_layout = 2131308134;
    public static final int rl_title_message = 2131308135;
    public static final int rl_tittle = 2131308136;
    public static final int rl_un_read_message = 2131308142;
    public static final int rl_user_info_container = 2131308145;
    public static final int rlyt_identify_result = 2131308152;
    public static final int rlyt_item = 2131308153;
    public static final int rlyt_product = 2131308154;
    public static final int rlyt_redemption_capital = 2131308155;
    public static final int rmb_str = 2131308156;
    public static final int rn_view = 2131308161;
    public static final int robot_btn = 2131308162;
    public static final int robot_loading = 2131308163;
    public static final int roll_left_id = 2131308164;
    public static final int roll_right_id = 2131308165;
    public static final int roll_tv_id = 2131308166;
    public static final int root = 2131308176;
    public static final int root_bg = 2131308177;
    public static final int root_layout = 2131308178;
    public static final int root_top_layout = 2131308179;
    public static final int root_view = 2131308180;
    public static final int rotate_iv_id = 2131308182;
    public static final int rotate_scroll_wheel = 2131308183;
    public static final int round_rect = 2131308184;
    /**
     * row and row_reverse are separate ids with distinct values, although one name begins with the
     * other.
     */
    public static final int row = 2131308185;
    public static final int row_reverse = 2131308198;
    public static final int rtl = 2131308202;
    public static final int rv_account_list = 2131308213;
    public static final int rv_console = 2131308221;
    public static final int rv_container = 2131308222;
    public static final int rv_content = 2131308223;
    public static final int rv_fund_list = 2131308234;
    public static final int rv_fund_quotes = 2131308235;
    public static final int rv_fund_recommend_card = 2131308236;
    public static final int rv_history = 2131308239;
    public static final int rv_index = 2131308245;
    public static final int rv_item = 2131308246;
    public static final int rv_json = 2131308248;
    public static final int rv_list = 2131308251;
    public static final int rv_message = 2131308255;
    public static final int rv_message_type = 2131308256;
    public static final int rv_optional = 2131308265;
    public static final int rv_options = 2131308266;
    public static final int rzf_tip = 2131308291;
    public static final int sale_type = 2131308321;
    public static final int same_card_in_out = 2131308331;
    public static final int same_card_in_out_text = 2131308332;
    public static final int save_and_follow = 2131308336;
    /**
     * The save_* entries from here through save_string are ordinary view ids like the rest. They
     * sit together only because the names sort alphabetically.
     */
    public static final int save_boolean = 2131308337;
    public static final int save_float = 2131308339;
    public static final int save_int = 2131308342;
    public static final int save_long = 2131308345;
    public static final int save_money = 2131308346;
    public static final int save_money_end_time = 2131308347;
    public static final int save_money_text_1 = 2131308348;
    public static final int save_money_text_1_left = 2131308349;
    public static final int save_money_text_1_right = 2131308350;
    public static final int save_money_text_2 = 2131308351;
    public static final int save_money_text_2_left = 2131308352;
    public static final int save_money_text_2_right = 2131308353;
    public static final int save_non_transition_alpha = 2131308354;
    public static final int save_overlay_view = 2131308355;
    public static final int save_string = 2131308356;
    public static final int save_tv_id = 2131308358;
    public static final int sawtooth = 2131308359;
    public static final int scale = 2131308366;
    public static final int scale_in = 2131308367;
    public static final int scale_iv = 2131308368;
    public static final int scale_scroll_wheel = 2131308369;
    public static final int scan_fund_info = 2131308371;
    public static final int screen = 2131308374;
    public static final int screen_bg_layout = 2131308375;
    public static final int screen_share_edit_image_ll = 2131308378;
    public static final int screen_share_feedback_ll = 2131308379;
    public static final int screen_share_save_image_ll = 2131308380;
    public static final int screen_shot_share_bg = 2131308381;
    public static final int screen_shot_share_foreground_fl = 2131308382;
    public static final int scroll = 2131308383;
    public static final int scrollIndicatorDown = 2131308386;
    public static final int scrollIndicatorUp = 2131308387;
    public static final int scrollTimeLine = 2131308389;
    /**
     * scrollView and scroll_view are two different ids. A layout declaring one is not found by a
     * lookup using the other.
     */
    public static final int scrollView = 2131308390;
    public static final int scroll_content = 2131308394;
    public static final int scroll_view = 2131308398;
    public static final int scrollable = 2131308403;
    public static final int sdk_bottom_tab_layout = 2131308410;
    public static final int sdk_home = 2131308412;
    public static final int sdk_left_btn = 2131308413;
    public static final int sdk_my_fund = 2131308414;
    public static final int sdk_new = 2131308415;
    public static final int sdk_trade = 2131308417;
    public static final int sdv_avatar = 2131308422;
    public static final int sdv_profile = 2131308438;
    public static final int search = 2131308440;
    public static final int search_badge = 2131308447;
    public static final int search_bar = 2131308448;
    public static final int search_bar_layout = 2131308449;
    public static final int search_btn = 2131308450;
    public static final int search_button = 2131308451;
    public static final int search_cancel_btn = 2131308452;
    public static final int search_cancel_image = 2131308453;
    public static final int search_clear_image = 2131308454;
    public static final int search_close_btn = 2131308455;
    public static final int search_company_item = 2131308456;
    public static final int search_edit_frame = 2131308457;
    public static final int search_foot_find_fund_ll = 2131308458;
    public static final int search_foot_find_tv = 2131308459;
    public static final int search_foot_hint_tv = 2131308460;
    public static final int search_foot_iv = 2131308461;
    public static final int search_foot_print = 2131308462;
    public static final int search_forum_content = 2131308463;
    public static final int search_forum_success_view = 2131308464;
    public static final int search_go_btn = 2131308465;
    public static final int search_history_fund_btn = 2131308467;
    public static final int search_hot_fund_btn = 2131308468;
    public static final int search_image = 2131308469;
    public static final int search_item_text = 2131308477;
    public static final int search_iv = 2131308478;
    public static final int search_mag_icon = 2131308484;
    public static final int search_manager_success_view = 2131308485;
    public static final int search_navigate_bar = 2131308486;
    public static final int search_news_content = 2131308487;
    public static final int search_plate = 2131308489;
    public static final int search_product_item = 2131308490;
    public static final int search_radiogroup = 2131308491;
    public static final int search_request_message = 2131308493;
    public static final int search_result_product_ll = 2131308494;
    public static final int search_result_service = 2131308495;
    public static final int search_result_service_ll = 2131308496;
    public static final int search_src_text = 2131308497;
    public static final int search_stock_item_cl = 2131308498;
    public static final int search_stock_ll = 2131308499;
    public static final int search_success_rv = 2131308500;
    public static final int search_voice_btn = 2131308506;
    /**
     * These two names are kept exactly as spelled, for the same reason as any other entry: the
     * constant must match the layout id name.
     */
    public static final int seartch_none_find_text = 2131308507;
    public static final int seartch_none_history_find_text = 2131308508;
    public static final int section_chengliyilai = 2131308530;
    public static final int section_current_year = 2131308531;
    public static final int section_day = 2131308532;
    public static final int section_half_year = 2131308533;
    public static final int section_ji = 2131308534;
    public static final int section_moon = 2131308538;
    public static final int section_one_year = 2131308539;
    public static final int section_three_year = 2131308544;
    public static final int section_week = 2131308546;
    public static final int see_can_buy_layout = 2131308560;
    public static final int seekbar_progress = 2131308562;
    public static final int select_all_checkou_box = 2131308582;
    public static final int select_buy_next_tag = 2131308585;
    public static final int select_conditions_layout = 2131308588;
    public static final int select_container = 2131308589;
    public static final int select_dialog_listview = 2131308590;
    public static final int select_explain = 2131308591;
    public static final int select_fund_layout = 2131308592;
    public static final int select_fund_tab_layout = 2131308593;
    public static final int select_fund_view_pager = 2131308594;
    public static final int select_icon = 2131308595;
    public static final int select_image = 2131308596;
    public static final int select_item_layout = 2131308599;
    public static final int select_layout = 2131308602;
    public static final int select_layout_top = 2131308603;
    public static final int select_qb_tag = 2131308608;
    public static final int select_redemption_layout = 2131308609;
    public static final int select_redempttion_line = 2131308610;
    public static final int select_root_layout = 2131308612;
    public static final int select_str = 2131308615;
    public static final int select_tag = 2131308616;
    public static final int select_tip = 2131308617;

// Resource id constants for views.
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

/**
 * Holds int view ids as public static final constants. Each one is a compile-time constant, so
 * javac copies the number into every class that reads it; changing a value here has no effect on
 * those classes until they are recompiled too. The class is final and declares no constructor, so
 * it cannot be subclassed, but the compiler still adds a public no-argument constructor.
 */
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

/**
 * Generated view ID constants.
 */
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
