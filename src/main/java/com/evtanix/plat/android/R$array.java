/*
 * Declares a fixed table of named int identifiers, one public static final field per name, holding
 * 459 consecutive values from 2130903040 to 2130903498 with no gaps. Callers read a field by name
 * and pass the number on. The class has no behaviour, no mutable state and no required call order.
 * Every field is a compile-time constant, so other classes get the literal compiled into them
 * instead of reading it from here at run time.
 */
package com.evtanix.plat.android;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from other classes; it exists only as a namespace for the fields. Because each
 * field is a constant variable, reading one of them does not trigger initialisation of this class.
 * A compiled caller also keeps its own copy of the number. If a value here changes, every class
 * that reads it must be recompiled, or it will go on using the old number.
 */
public final class R$array {

    /**
     * Lowest value in the table. Each later field is exactly one higher than the field before it,
     * so a field's value is 2130903040 plus its zero-based position in declaration order; for
     * example, the sixth field, BlockRoll, is 2130903040 + 5 = 2130903045.
     */
    public static final int ARBR_question = 2130903040;

    public static final int ASI_question = 2130903041;

    public static final int BBI_question = 2130903042;

    public static final int BIAS_question = 2130903043;

    public static final int BOLL_question = 2130903044;

    public static final int BlockRoll = 2130903045;

    public static final int CCI_question = 2130903046;

    public static final int DMA_question = 2130903047;

    public static final int DMI_question = 2130903048;

    public static final int DPO_question = 2130903049;

    public static final int ENE_question = 2130903050;

    /**
     * The four ETF_ names get adjacent values, 2130903051 to 2130903054. The table is sorted, and
     * these names sort together between ENE_question and EXPMA_question.
     */
    public static final int ETF_CJE = 2130903051;

    public static final int ETF_OTHER = 2130903052;

    public static final int ETF_YJL = 2130903053;

    public static final int ETF_ZF = 2130903054;

    public static final int EXPMA_question = 2130903055;

    public static final int HANGQING_US_ETF = 2130903056;

    public static final int HANGQING_US_ETF_FXS = 2130903057;

    public static final int HANGQING_US_ETF_ZJ = 2130903058;

    public static final int HANGQING_US_HOT_ETF = 2130903059;

    /**
     * Names beginning with HK_ take seven consecutive values, 2130903060 to 2130903066. The
     * HANGQING_US_ names just before them take 2130903056 to 2130903059.
     */
    public static final int HK_24Hot = 2130903060;

    public static final int HK_AH = 2130903061;

    public static final int HK_LUN_ZHENG = 2130903062;

    public static final int HK_MAIN = 2130903063;

    public static final int HK_MAIN_ALL = 2130903064;

    public static final int HK_SUB_NEW = 2130903065;

    public static final int HK_WLNX = 2130903066;

    public static final int KDJ_question = 2130903067;

    public static final int MACD_question = 2130903068;

    public static final int OBV_question = 2130903069;

    public static final int RSI_question = 2130903070;

    public static final int SAR_question = 2130903071;

    public static final int TRIX_question = 2130903072;

    public static final int US_24HOT = 2130903073;

    public static final int VR_question = 2130903074;

    /**
     * Last of the 36 fields whose names start with an uppercase letter. Those fields hold values
     * 2130903040 to 2130903075. Every name in the rest of the table starts with a lowercase
     * letter, so uppercase-initial names come first in the ordering.
     */
    public static final int WR_question = 2130903075;

    /**
     * First lowercase-initial name. It is the 37th field, so its value is 2130903040 + 36 =
     * 2130903076, which matches the literal.
     */
    public static final int a50panbieid = 2130903076;

    public static final int a50panbiename = 2130903077;

    public static final int addOrderPriceType = 2130903078;

    public static final int bank_list_with_cbas = 2130903079;

    public static final int bankuaiGGSortID = 2130903080;

    public static final int bankuai_dde_choose_id = 2130903081;

    public static final int bankuai_dde_choose_name = 2130903082;

    public static final int bankuai_dde_landscape_tablenames = 2130903083;

    public static final int bankuai_detail_order_landscape_tablenames = 2130903084;

    public static final int bankuai_detail_order_landscape_tablenames_new_verson = 2130903085;

    public static final int bankuai_gegu_landscape_tablenames = 2130903086;

    public static final int bankuai_landscape_tablenames = 2130903087;

    public static final int bankuai_old_landscape_tablenames = 2130903088;

    /**
     * Start of a group of four names that share the stem base_conditions and differ only in suffix
     * (none, _explanation, _flag, _img_label). They hold consecutive values 2130903089 to
     * 2130903092. The base_rzrq_conditions group that follows uses the same four suffixes on
     * values 2130903093 to 2130903096.
     */
    public static final int base_conditions = 2130903089;

    public static final int base_conditions_explanation = 2130903090;

    public static final int base_conditions_flag = 2130903091;

    public static final int base_conditions_img_label = 2130903092;

    public static final int base_rzrq_conditions = 2130903093;

    public static final int base_rzrq_conditions_explanation = 2130903094;

    public static final int base_rzrq_conditions_flag = 2130903095;

    public static final int base_rzrq_conditions_img_label = 2130903096;

    public static final int block_and_dp_name = 2130903097;

    public static final int block_and_dp_name_kcbz = 2130903098;

    public static final int blockai = 2130903099;

    public static final int blockgg = 2130903100;

    public static final int blue_stone_annual_revenue_items = 2130903101;

    public static final int blue_stone_education_level = 2130903102;

    public static final int blue_stone_invest_aim_items = 2130903103;

    public static final int blue_stone_invest_experience_items = 2130903104;

    public static final int blue_stone_net_assets_items = 2130903105;

    public static final int blue_stone_risk_tolerance_items = 2130903106;

    public static final int blue_stone_work_status = 2130903107;

    public static final int buyAndSellOccasionHeader = 2130903108;

    public static final int capital_stocklist_tablenames = 2130903109;

    public static final int cbas_log_title = 2130903110;

    public static final int cbond_table_header = 2130903111;

    public static final int chengjiaoe_question = 2130903112;

    public static final int chengjiaoliang_question = 2130903113;

    public static final int chicang_filter_label = 2130903114;

    public static final int chicang_share_title = 2130903115;

    public static final int clearance_cangwei_array = 2130903116;

    public static final int clearance_price_array = 2130903117;

    public static final int click_bankuai_mf_tittle = 2130903118;

    public static final int click_bankuai_tittle = 2130903119;

    public static final int click_dbxg_tittle = 2130903120;

    public static final int click_market_hq_tittle = 2130903121;

    public static final int click_market_mf_tittle = 2130903122;

    public static final int click_stock_tittle = 2130903123;

    public static final int combination_support_marketid = 2130903124;

    /**
     * The bare name condition sorts ahead of all its condition_ variants, so it gets the lower
     * value, 2130903125. The variants then run on consecutive values through condition_weeks at
     * 2130903145.
     */
    public static final int condition = 2130903125;

    public static final int condition_confirm_time = 2130903126;

    public static final int condition_confirm_time_cbas = 2130903127;

    public static final int condition_confirm_zhangting_buy_time = 2130903128;

    public static final int condition_drawid = 2130903129;

    public static final int condition_explanation = 2130903130;

    public static final int condition_explanation_more = 2130903131;

    public static final int condition_flag = 2130903132;

    public static final int condition_junxian = 2130903133;

    public static final int condition_layoutid = 2130903134;

    public static final int condition_macd_maichu = 2130903135;

    public static final int condition_macd_mairu = 2130903136;

    public static final int condition_macd_time = 2130903137;

    public static final int condition_place_cb_rise_but_fall = 2130903138;

    public static final int condition_place_cb_rise_but_fall_mode = 2130903139;

    public static final int condition_place_maichu = 2130903140;

    public static final int condition_place_maichu_cbas = 2130903141;

    public static final int condition_place_mairu = 2130903142;

    public static final int condition_place_mairu_cbas = 2130903143;

    public static final int condition_place_zhangting_mairu = 2130903144;

    public static final int condition_weeks = 2130903145;

    public static final int crypto_fingerprint_fallback_prefixes = 2130903146;

    public static final int crypto_fingerprint_fallback_vendors = 2130903147;

    public static final int ct_annual_income = 2130903148;

    public static final int ct_invest_aim = 2130903149;

    public static final int ct_total_assets = 2130903150;

    public static final int deal_summary_title = 2130903151;

    public static final int deal_title = 2130903152;

    public static final int debug_items = 2130903153;

    public static final int default_guzhi = 2130903154;

    public static final int dialog_news_of_victory_share_title_more = 2130903155;

    public static final int dialog_news_of_victory_share_title_one = 2130903156;

    public static final int dialog_news_of_victory_share_title_two = 2130903157;

    public static final int dp_bid_early_stock_pick_table_heads = 2130903158;

    public static final int dp_bid_early_stock_pick_table_history_heads = 2130903159;

    public static final int dp_bid_potential_table_heads = 2130903160;

    public static final int dp_bid_potential_table_heads_history = 2130903161;

    public static final int dp_name = 2130903162;

    public static final int dp_name_kcbz = 2130903163;

    public static final int drivewealth_help_agree_list = 2130903164;

    public static final int drivewealth_help_faq_answer_list = 2130903165;

    public static final int drivewealth_help_faq_question_list = 2130903166;

    public static final int dyjselfstock = 2130903167;

    public static final int education_level_items = 2130903168;

    public static final int elk_error_toast_dialog = 2130903169;

    public static final int elk_error_toast_dialog_contain_number = 2130903170;

    public static final int etf_condition_confirm_time = 2130903171;

    public static final int experience_choices_ct = 2130903172;

    public static final int family_numbers = 2130903173;

    public static final int fenshi_condition_buy = 2130903174;

    public static final int fenshi_condition_explanation_buy = 2130903175;

    public static final int fenshi_condition_explanation_sell = 2130903176;

    public static final int fenshi_condition_sell = 2130903177;

    /**
     * The first_group pair is id then name, on adjacent values 2130903178 and 2130903179. The
     * second_group pair later in the table follows the same pattern.
     */
    public static final int first_group_id = 2130903178;

    public static final int first_group_name = 2130903179;

    public static final int first_page_seq = 2130903180;

    public static final int first_trade_liquidity_items = 2130903181;

    public static final int firsttrade_annual_revenue_items = 2130903182;

    public static final int firsttrade_assets_items = 2130903183;

    public static final int firsttrade_income_src_items = 2130903184;

    public static final int firsttrade_income_src_student_items = 2130903185;

    public static final int firsttrade_invest_experience = 2130903186;

    public static final int firsttrade_jobs = 2130903187;

    public static final int firsttrade_work_status = 2130903188;

    public static final int font_size = 2130903189;

    public static final int function_items = 2130903190;

    public static final int gaidan_price_array = 2130903191;

    public static final int gaidan_price_optimize_array = 2130903192;

    public static final int gegu_dde_landscape_tablenames = 2130903193;

    public static final int gegu_qiquan_t_price_header = 2130903194;

    public static final int gegu_qiquan_table_header = 2130903195;

    public static final int gg_dde_choose_id = 2130903196;

    public static final int gg_dde_choose_name = 2130903197;

    public static final int ggt_multi_btn_buy_titles = 2130903198;

    public static final int ggt_multi_btn_sale_titles = 2130903199;

    public static final int gk_annual_income = 2130903200;

    public static final int gk_invest_aim = 2130903201;

    public static final int gk_openaccount_agree_outgiving_list = 2130903202;

    public static final int gk_openaccount_jobs = 2130903203;

    public static final int gk_risk_tolarance = 2130903204;

    public static final int gk_total_assets = 2130903205;

    public static final int global_HK = 2130903206;

    public static final int global_HKUS_24HOT = 2130903207;

    public static final int global_US = 2130903208;

    public static final int global_US_ETF = 2130903209;

    public static final int global_US_PANQIAN = 2130903210;

    public static final int global_gnqh = 2130903211;

    public static final int global_gwqh = 2130903212;

    public static final int global_market_name_qs = 2130903213;

    public static final int global_wh_us = 2130903214;

    public static final int group_name = 2130903215;

    public static final int guzhi_landscape_tablenames = 2130903216;

    public static final int gzngh_trade_table_head = 2130903217;

    public static final int hangqing_ah_table = 2130903218;

    public static final int hangqing_page_market = 2130903219;

    public static final int has_or_not = 2130903220;

    public static final int hide_fingerprint_instantly_prefixes = 2130903221;

    public static final int hk_dp_name = 2130903222;

    public static final int hkus_chicang_share_title = 2130903223;

    public static final int holdRecordHeader = 2130903224;

    public static final int holdRecordHeaderData = 2130903225;

    public static final int hongdianboxuangu_landscape_tablenames = 2130903226;

    public static final int hotTrackTodayFocus = 2130903227;

    public static final int hot_track_bankuai_tablenames = 2130903228;

    public static final int hq_sector_good = 2130903229;

    public static final int hq_sector_prosperity = 2130903230;

    public static final int hq_tab_prosperity = 2130903231;

    public static final int hushen_rmzs_list_tablenames = 2130903232;

    public static final int ifund_addressee_items = 2130903233;

    public static final int ifund_average_cost_contents = 2130903234;

    public static final int ifund_average_cost_titles = 2130903235;

    public static final int ifund_base_account_pull_refresh_copyright = 2130903236;

    public static final int ifund_change_hang_qing_domain = 2130903237;

    public static final int ifund_change_trade_domain = 2130903238;

    public static final int ifund_community_switch = 2130903239;

    public static final int ifund_diluted_cost_contents_type_current = 2130903240;

    public static final int ifund_diluted_cost_contents_type_single = 2130903241;

    public static final int ifund_diluted_cost_titles = 2130903242;

    public static final int ifund_dt_params_line = 2130903243;

    public static final int ifund_dt_params_line_params = 2130903244;

    /**
     * All values in the table are distinct constant expressions, so any mix of these fields can
     * serve as case labels in one switch statement without a duplicate-label compile error. For
     * example, a switch with cases ifund_dt_params_reverence (2130903245) and
     * ifund_dt_params_reverence_params (2130903246) compiles.
     */
    public static final int ifund_dt_params_reverence = 2130903245;

    public static final int ifund_dt_params_reverence_params = 2130903246;

    public static final int ifund_dt_scheme_array = 2130903247;

    public static final int ifund_dtb_fund_types = 2130903248;

    public static final int ifund_dtb_yield_slecte_string_array = 2130903249;

    public static final int ifund_earnings_detail_select_item_st = 2130903250;

    public static final int ifund_financial_top_switch_array = 2130903251;

    public static final int ifund_ft_dt_dispose_array = 2130903252;

    public static final int ifund_ft_dt_tip_title = 2130903253;

    public static final int ifund_ft_dt_week_date = 2130903254;

    public static final int ifund_ft_syb_tradedetail_arry = 2130903255;

    public static final int ifund_ft_syb_tradedetail_title = 2130903256;

    public static final int ifund_ft_syb_tradereq_dividend_array = 2130903257;

    public static final int ifund_ft_tradereq_buy_array = 2130903258;

    public static final int ifund_ft_tradereq_convert_array = 2130903259;

    public static final int ifund_ft_tradereq_dividend_array = 2130903260;

    public static final int ifund_ft_tradereq_dt_array = 2130903261;

    public static final int ifund_ft_tradereq_redemption_array = 2130903262;

    public static final int ifund_ft_tradereq_title = 2130903263;

    public static final int ifund_ft_tradereq_trading_array = 2130903264;

    public static final int ifund_fund_hold_default_tab = 2130903265;

    public static final int ifund_fund_hold_new_tab = 2130903266;

    public static final int ifund_fund_hold_new_tab_out_worth = 2130903267;

    /**
     * ifund_fund_rank_list_types and its _new variant are separate entries with adjacent but
     * different values, 2130903268 and 2130903269. Swapping one for the other in a caller selects
     * a different identifier, not an alias.
     */
    public static final int ifund_fund_rank_list_types = 2130903268;

    public static final int ifund_fund_rank_list_types_new = 2130903269;

    public static final int ifund_fund_rank_other_select_conditions_string_array = 2130903270;

    public static final int ifund_fund_types = 2130903271;

    public static final int ifund_info_manager_report_string_array = 2130903272;

    public static final int ifund_info_manager_report_string_array_without_manager = 2130903273;

    public static final int ifund_investment_plan_preiod = 2130903274;

    public static final int ifund_lcb_fund_types = 2130903275;

    public static final int ifund_lib_account_pull_refresh_copyright = 2130903276;

    public static final int ifund_market_top_switch_array = 2130903277;

    public static final int ifund_my_fund_top_switch_str_array = 2130903278;

    public static final int ifund_myfund_menu_items = 2130903279;

    public static final int ifund_new_fragment_array = 2130903280;

    public static final int ifund_news_font = 2130903281;

    public static final int ifund_news_title_list = 2130903282;

    public static final int ifund_news_title_url = 2130903283;

    public static final int ifund_news_top_switch_array = 2130903284;

    public static final int ifund_option_bank = 2130903285;

    public static final int ifund_option_money = 2130903286;

    public static final int ifund_option_money_display = 2130903287;

    public static final int ifund_option_time = 2130903288;

    public static final int ifund_option_time_display = 2130903289;

    public static final int ifund_option_type = 2130903290;

    public static final int ifund_option_type_display = 2130903291;

    public static final int ifund_performance_monitor_top_switch_array = 2130903292;

    public static final int ifund_personal_fund_browser_detail = 2130903293;

    public static final int ifund_personal_fund_detail = 2130903294;

    public static final int ifund_personal_income_rank = 2130903295;

    public static final int ifund_personal_income_rank_jzgs = 2130903296;

    public static final int ifund_personal_rate_info = 2130903297;

    public static final int ifund_range_calendar_button = 2130903298;

    public static final int ifund_result_title_list = 2130903299;

    public static final int ifund_select_conditions_layout_string_array = 2130903300;

    public static final int ifund_select_fund_title = 2130903301;

    public static final int ifund_select_item_st = 2130903302;

    public static final int ifund_select_item_st_old = 2130903303;

    public static final int ifund_solid_charge_dead_line_select_conditions_string_array = 2130903304;

    public static final int ifund_solid_charge_yield_select_conditions_string_array = 2130903305;

    public static final int ifund_subscribe_detail_type = 2130903306;

    public static final int ifund_super_coin_function_title = 2130903307;

    public static final int ifund_super_super_coin_detail_list_filter_type = 2130903308;

    public static final int ifund_test_okhttp_url = 2130903309;

    public static final int ifund_trade_record_title_tab = 2130903310;

    public static final int ifund_week_array = 2130903311;

    public static final int invest_experience_gk = 2130903312;

    public static final int jishi_dde_choose_id = 2130903313;

    public static final int jishi_dde_choose_name = 2130903314;

    public static final int jishi_dde_landscape_tablenames = 2130903315;

    public static final int jrdsselfstock = 2130903316;

    public static final int k_line_question = 2130903317;

    public static final int kaihu_entrance_sort_condition = 2130903318;

    public static final int kaihu_entrance_sort_condition_short = 2130903319;

    public static final int kaihu_tip_handle = 2130903320;

    public static final int kaihu_tip_input = 2130903321;

    public static final int ldgjs = 2130903322;

    public static final int letter_array = 2130903323;

    public static final int lgt_tab_items = 2130903324;

    /**
     * Another four-name group with the same suffix set as base_conditions: limit_conditions,
     * _explanation, _flag and _img_label, on values 2130903325 to 2130903328. The
     * service_conditions and target_conditions groups further down repeat the pattern.
     */
    public static final int limit_conditions = 2130903325;

    public static final int limit_conditions_explanation = 2130903326;

    public static final int limit_conditions_flag = 2130903327;

    public static final int limit_conditions_img_label = 2130903328;

    public static final int liquidity_need_upload_values = 2130903329;

    public static final int listContextMenuId = 2130903330;

    public static final int listContextMenuName = 2130903331;

    public static final int live_report_array = 2130903332;

    public static final int mappingID = 2130903333;

    public static final int marker_order_bja_tablenames = 2130903334;

    public static final int marker_order_cdr_table_names = 2130903335;

    public static final int marker_order_gdr_table_names = 2130903336;

    public static final int marker_order_jj_tablenames = 2130903337;

    public static final int marker_order_kcb_tablenames = 2130903338;

    public static final int marker_order_landscape_tablenames = 2130903339;

    public static final int marker_order_xsb_faxing_tablenames = 2130903340;

    public static final int marker_order_xsb_tablenames = 2130903341;

    public static final int market_agu_tablenames = 2130903342;

    public static final int marry_status = 2130903343;

    public static final int moni_rzrq_query_list = 2130903344;

    public static final int multi_account_apply_gadget = 2130903345;

    public static final int net_current_assets = 2130903346;

    public static final int new_stock_zhongqian_lucky_text_list = 2130903347;

    public static final int order_title = 2130903348;

    public static final int preparePoolHeader = 2130903349;

    public static final int preparePoolHeaderData = 2130903350;

    public static final int previous_data_table_heads = 2130903351;

    public static final int quekou_question = 2130903352;

    public static final int quick_grid_condition_confirm_time = 2130903353;

    public static final int quotes = 2130903354;

    public static final int register_mail_suffix = 2130903355;

    public static final int register_mail_web_address = 2130903356;

    public static final int register_phone_nums = 2130903357;

    public static final int robotAdjustPosition = 2130903358;

    public static final int robotOrderAddHoldStocksHeader = 2130903359;

    public static final int robotOrderAddStocksHeader = 2130903360;

    public static final int robotOrderDetailHeader = 2130903361;

    public static final int robotOrderDetailMinHeader = 2130903362;

    public static final int robotOrderDetailMinHeader2 = 2130903363;

    public static final int robotOrderFollowSellStocksHeader = 2130903364;

    public static final int robotOrderFollowStocksHeader = 2130903365;

    public static final int robotOrderPercentStocksHeader = 2130903366;

    public static final int robotRiskType = 2130903367;

    public static final int robotTradeHoldHeader = 2130903368;

    public static final int rzrq_query_list = 2130903369;

    public static final int sanban_chengfengu_tablenames = 2130903370;

    public static final int screen_time_out = 2130903371;

    /**
     * second_group_id is 2130903372 and second_group_name is 2130903373. They follow the same
     * id-then-name adjacency as the first_group pair.
     */
    public static final int second_group_id = 2130903372;

    public static final int second_group_name = 2130903373;

    public static final int select_drivewealth_question1 = 2130903374;

    public static final int select_drivewealth_question2 = 2130903375;

    public static final int select_drivewealth_question3 = 2130903376;

    public static final int select_drivewealth_question3_husband = 2130903377;

    public static final int select_drivewealth_question3_wife = 2130903378;

    public static final int select_experience_question1 = 2130903379;

    public static final int select_investment_question1 = 2130903380;

    public static final int select_investment_question2 = 2130903381;

    public static final int select_investment_question3 = 2130903382;

    public static final int select_investment_question4 = 2130903383;

    public static final int select_investment_question5 = 2130903384;

    public static final int select_investment_question6 = 2130903385;

    public static final int select_investment_question7 = 2130903386;

    public static final int select_investment_question8 = 2130903387;

    public static final int select_money_question3 = 2130903388;

    public static final int select_money_question5 = 2130903389;

    public static final int select_money_question6 = 2130903390;

    public static final int select_question1 = 2130903391;

    public static final int select_question2 = 2130903392;

    public static final int select_question3 = 2130903393;

    public static final int select_server = 2130903394;

    public static final int select_stock_df_peroid = 2130903395;

    public static final int select_stock_hs_peroid = 2130903396;

    public static final int select_stock_incommon_tablenames = 2130903397;

    public static final int select_stock_zdf_tablenames = 2130903398;

    public static final int select_stock_zf_peroid = 2130903399;

    public static final int self_grid_condition_confirm_time = 2130903400;

    public static final int self_repair_dialog_btn = 2130903401;

    public static final int self_repair_dialog_btn_without_uploadlog = 2130903402;

    public static final int selfcode_PC_dataid = 2130903403;

    public static final int selfcode_landscape_dataid_filter = 2130903404;

    public static final int selfcode_landscape_tablenames = 2130903405;

    public static final int selfcode_landscape_tablenames_filter = 2130903406;

    /**
     * service_conditions group, four consecutive values 2130903407 to 2130903410. Its suffix order
     * is the same as the other condition groups, so a name's position within its group matches its
     * offset from the group's first value.
     */
    public static final int service_conditions = 2130903407;

    public static final int service_conditions_explanation = 2130903408;

    public static final int service_conditions_flag = 2130903409;

    public static final int service_conditions_img_label = 2130903410;

    public static final int shgold = 2130903411;

    public static final int snatch_buy_price_data = 2130903412;

    public static final int snatch_buy_price_data_kcb = 2130903413;

    public static final int snatch_sell_price_data = 2130903414;

    public static final int snatch_sell_price_data_kcb = 2130903415;

    public static final int sortID = 2130903416;

    public static final int stockPoolCardItemHeader = 2130903417;

    public static final int stockPoolCardItemHeaderData = 2130903418;

    public static final int stockpool = 2130903419;

    public static final int stockpoolstatus = 2130903420;

    public static final int successCaseHeader = 2130903421;

    public static final int successCaseHeaderData = 2130903422;

    public static final int tabBarNameBuyOrder = 2130903423;

    public static final int tabBarNameSellOrder = 2130903424;

    public static final int tabBarValueBuyOrder = 2130903425;

    public static final int tabBarValueSellOrder = 2130903426;

    public static final int tab_func_buy = 2130903427;

    public static final int tab_func_sell = 2130903428;

    public static final int tab_history_deal = 2130903429;

    public static final int tab_today_deal = 2130903430;

    public static final int tag_collect_have_exp = 2130903431;

    public static final int tag_collect_no_exp = 2130903432;

    /**
     * target_conditions group, four consecutive values 2130903433 to 2130903436, with the same
     * four suffixes as the other condition groups.
     */
    public static final int target_conditions = 2130903433;

    public static final int target_conditions_explanation = 2130903434;

    public static final int target_conditions_flag = 2130903435;

    public static final int target_conditions_img_label = 2130903436;

    /**
     * The three third_group_id names ending in 3012, 3080 and 3081 come before all three
     * third_group_name names, because the sorted order compares id before name. The ids therefore
     * hold 2130903437 to 2130903439 and the names 2130903440 to 2130903442. Each id and its
     * same-suffix name sit exactly three apart rather than next to each other.
     */
    public static final int third_group_id3012 = 2130903437;

    public static final int third_group_id3080 = 2130903438;

    public static final int third_group_id3081 = 2130903439;

    public static final int third_group_name3012 = 2130903440;

    public static final int third_group_name3080 = 2130903441;

    public static final int third_group_name3081 = 2130903442;

    public static final int ths_sp_value = 2130903443;

    public static final int tiger_annual_revenue = 2130903444;

    public static final int tiger_frequency = 2130903445;

    public static final int tiger_invest_years = 2130903446;

    public static final int tiger_jobs = 2130903447;

    public static final int tiger_work_status = 2130903448;

    public static final int tjgjs = 2130903449;

    public static final int tjgjs_gj = 2130903450;

    public static final int total_net_assets = 2130903451;

    public static final int trade_chicang_table_header = 2130903452;

    public static final int trade_time_out = 2130903453;

    public static final int two_group_name = 2130903454;

    public static final int uk_dp_name = 2130903455;

    public static final int us_dp_name = 2130903456;

    /**
     * The three uspanbie names take 2130903457 to 2130903459. The sort puts flag first, then id,
     * then name, so the flag field has the lowest of the three values.
     */
    public static final int uspanbieflag = 2130903457;

    public static final int uspanbieid = 2130903458;

    public static final int uspanbiename = 2130903459;

    public static final int weituo_chedan_title = 2130903460;

    public static final int weituo_chengjiao_title = 2130903461;

    public static final int weituo_history_chengjiao_title = 2130903462;

    public static final int weituo_history_deal = 2130903463;

    public static final int weituo_history_weituo_title = 2130903464;

    public static final int weituo_moni_rzrq_function_list = 2130903465;

    public static final int weituo_qingcang_stock = 2130903466;

    public static final int weituo_rzrq_function_list = 2130903467;

    public static final int weituo_today_deal_title = 2130903468;

    public static final int weituo_zjls_title = 2130903469;

    public static final int weituo_zzmx_title = 2130903470;

    public static final int wlsx_item_list = 2130903471;

    public static final int wlsx_type_list = 2130903472;

    public static final int work_choices_ct = 2130903473;

    public static final int work_choices_gk = 2130903474;

    public static final int wt_bind_account_qs_id = 2130903475;

    public static final int wt_bind_account_qs_name = 2130903476;

    public static final int wt_first_page_slogan_text = 2130903477;

    public static final int wt_loginnoallow = 2130903478;

    public static final int wt_nofundacctexit = 2130903479;

    public static final int wt_self_stock_title = 2130903480;

    public static final int wt_twoway_order_chedan = 2130903481;

    public static final int wt_twoway_order_jiawei = 2130903482;

    public static final int wt_twoway_order_jiawei_level2 = 2130903483;

    public static final int wt_twoway_order_setting_direction = 2130903484;

    public static final int wt_twoway_order_setting_price = 2130903485;

    public static final int wt_twoway_order_setting_type_buy = 2130903486;

    public static final int wt_twoway_order_setting_type_sell = 2130903487;

    public static final int wt_unablewithdraw = 2130903488;

    public static final int wt_wrongpwd = 2130903489;

    public static final int xinsanban_page_market = 2130903490;

    public static final int xunbaoHuntDredgeHeader = 2130903491;

    public static final int xunbaoPropDetailAnalysisAddStopHeader = 2130903492;

    public static final int xunbaoPropDetailAnalysisAndStopHeader = 2130903493;

    public static final int xunbaoPropDetailAnalysisHaveHeader = 2130903494;

    public static final int xunbaoPropsHuntDredgeHeader = 2130903495;

    public static final int xunbaoStockprop = 2130903496;

    public static final int zxqygz_new_stock_detail_shengou = 2130903497;

    /**
     * Highest value in the table. It is the 459th field, so its value is 2130903040 + 458 =
     * 2130903498. That is 16580149 below Integer.MAX_VALUE, so every value fits in a positive int.
     */
    public static final int zxqygz_new_stock_detail_xunjia = 2130903498;

    /**
     * The private constructor is the only constructor. It stops other classes from creating
     * instances, which would carry no state anyway since every member is static.
     */
    private R$array() {
    }
}
