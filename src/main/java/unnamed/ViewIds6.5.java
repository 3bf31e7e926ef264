package unnamed;

/**
 * View resource ID constants, covering layout and widget identifiers from the "gp_" through "iv_" names.
 */
public final class ViewIds6 {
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

}
