package unnamed;

/**
 * Holds one int constant per drawable name, listed in name order. Every value is one more than the
 * one above it, from 2131235966 through 2131236290, so 325 names span 325 consecutive numbers and
 * no two names share a value. Callers match on these exact numbers, so a changed or repeated value
 * would point a name at a different drawable or make two names indistinguishable.
 */
public final class IfundDrawableIds {

    /**
     * Every field is a compile-time constant (static final int with a literal value). Java copies
     * such values into each class that reads them when that class is compiled. A changed value
     * only takes effect in callers after they are recompiled; until then they keep the old number.
     */
    public static final int ifund_ft_open_account_checkbox_selector = 2131235966;
    public static final int ifund_ft_open_account_edit_bg = 2131235967;
    public static final int ifund_ft_open_account_edit_bg_help = 2131235968;
    public static final int ifund_ft_open_account_gray_item = 2131235969;
    public static final int ifund_ft_open_account_gray_item_help = 2131235970;
    public static final int ifund_ft_open_account_idcard_normal = 2131235971;
    public static final int ifund_ft_open_account_idcard_pressed = 2131235972;
    public static final int ifund_ft_open_account_one_step_bg = 2131235973;
    public static final int ifund_ft_open_account_open_city_normal = 2131235974;
    public static final int ifund_ft_open_account_phone_normal = 2131235975;
    public static final int ifund_ft_open_account_phone_pressed = 2131235976;
    public static final int ifund_ft_open_account_pwd_normal = 2131235977;
    public static final int ifund_ft_open_account_pwd_pressed = 2131235978;
    public static final int ifund_ft_open_account_resendcode_selecor = 2131235979;
    public static final int ifund_ft_open_account_select_bank_card_item_bg = 2131235980;
    public static final int ifund_ft_open_account_select_bank_card_item_down_bg = 2131235981;
    public static final int ifund_ft_open_account_select_bank_card_item_up_bg = 2131235982;
    public static final int ifund_ft_open_account_success_img = 2131235983;
    public static final int ifund_ft_open_account_success_middle_bg = 2131235984;
    public static final int ifund_ft_open_account_teltip_img = 2131235985;
    public static final int ifund_ft_open_account_third_plain = 2131235986;
    public static final int ifund_ft_open_account_tip_img = 2131235987;
    public static final int ifund_ft_planlist_bg = 2131235988;
    public static final int ifund_ft_product_introduce_bg = 2131235989;
    public static final int ifund_ft_product_introduce_bg_pressed = 2131235990;
    public static final int ifund_ft_product_introduce_bg_selector = 2131235991;
    public static final int ifund_ft_progressbar_loading = 2131235992;
    public static final int ifund_ft_progressbar_loading_png = 2131235993;
    public static final int ifund_ft_psbc = 2131235994;
    public static final int ifund_ft_red_btn_normal = 2131235995;
    public static final int ifund_ft_red_btn_selector = 2131235996;
    public static final int ifund_ft_redemption_all_btn_normal = 2131235997;
    public static final int ifund_ft_redemption_all_btn_pressed = 2131235998;
    public static final int ifund_ft_redemption_all_btn_selector = 2131235999;
    public static final int ifund_ft_right_bottom_arrow = 2131236000;
    public static final int ifund_ft_search = 2131236001;
    public static final int ifund_ft_search_bar = 2131236002;
    public static final int ifund_ft_search_cancel = 2131236003;
    public static final int ifund_ft_select_checkbox_selector = 2131236004;
    public static final int ifund_ft_selected_checked = 2131236005;
    public static final int ifund_ft_selected_unchecked = 2131236006;
    public static final int ifund_ft_set_img = 2131236007;
    public static final int ifund_ft_single_fund_detail_btn_selector = 2131236008;
    public static final int ifund_ft_single_fund_detail_convert_img = 2131236009;
    public static final int ifund_ft_single_fund_detail_divdend_img = 2131236010;
    public static final int ifund_ft_single_fund_detail_more_actions_img = 2131236011;
    public static final int ifund_ft_single_fund_detail_popup_window_selector = 2131236012;
    public static final int ifund_ft_solid_charge_details_gg_left_icon = 2131236013;
    public static final int ifund_ft_solid_charge_details_gg_right_icon = 2131236014;
    public static final int ifund_ft_syb_allincome_detail_time_img = 2131236015;
    public static final int ifund_ft_syb_bg_selector = 2131236016;
    public static final int ifund_ft_syb_enchashment_success_bg = 2131236017;
    public static final int ifund_ft_syb_fund_item_selector = 2131236018;
    public static final int ifund_ft_syb_help_img = 2131236019;
    public static final int ifund_ft_syb_img = 2131236020;
    public static final int ifund_ft_syb_income_right_arrow = 2131236021;
    public static final int ifund_ft_syb_index_dividend_line = 2131236022;
    public static final int ifund_ft_syb_index_jzh_img = 2131236023;
    public static final int ifund_ft_syb_introduce_fastcash_img = 2131236024;
    public static final int ifund_ft_syb_introduce_recharge_btn_normal = 2131236025;
    public static final int ifund_ft_syb_introduce_recharge_btn_pressed = 2131236026;
    public static final int ifund_ft_syb_introduce_recharge_btn_selector = 2131236027;
    public static final int ifund_ft_syb_introduce_stopbuy = 2131236028;
    public static final int ifund_ft_syb_introduction_top_bg = 2131236029;
    public static final int ifund_ft_syb_my_value_bg = 2131236030;
    public static final int ifund_ft_syb_recharge_success_bg = 2131236031;
    public static final int ifund_ft_syb_totalincome_detail_bottom_line = 2131236032;
    public static final int ifund_ft_syb_totalincome_detail_dividend_line = 2131236033;
    public static final int ifund_ft_syb_trade_detail_selector = 2131236034;
    public static final int ifund_ft_tab_bar_myfund_btn = 2131236035;
    public static final int ifund_ft_tab_bar_news_btn = 2131236036;
    public static final int ifund_ft_tab_bar_trade_btn = 2131236037;
    public static final int ifund_ft_tick = 2131236038;
    public static final int ifund_ft_tip_bg = 2131236039;
    public static final int ifund_ft_to_zero_img = 2131236040;
    public static final int ifund_ft_top_bottom_line = 2131236041;
    public static final int ifund_ft_total_white_btn_selelctor = 2131236042;
    public static final int ifund_ft_trade_add_btn_img = 2131236043;
    public static final int ifund_ft_trade_detail_bank_pay = 2131236044;
    public static final int ifund_ft_trade_detail_income = 2131236045;
    public static final int ifund_ft_trade_detail_pay_fail = 2131236046;
    public static final int ifund_ft_trade_detail_pay_success = 2131236047;
    public static final int ifund_ft_trade_detail_pay_wait = 2131236048;
    public static final int ifund_ft_trade_detail_tip_backgroup = 2131236049;
    public static final int ifund_ft_trade_detail_wait_confirm_share = 2131236050;
    public static final int ifund_ft_trade_half_round_left_top = 2131236051;
    public static final int ifund_ft_trade_indicator_one = 2131236052;
    public static final int ifund_ft_trade_indicator_two = 2131236053;
    public static final int ifund_ft_trade_item_select_blue = 2131236054;
    public static final int ifund_ft_trade_item_selector = 2131236055;
    public static final int ifund_ft_trade_list_normal = 2131236056;
    public static final int ifund_ft_trade_list_pressed = 2131236057;
    public static final int ifund_ft_trade_redemption_btn_img = 2131236058;
    public static final int ifund_ft_trade_result_bank_layout = 2131236059;
    public static final int ifund_ft_trade_result_recommended = 2131236060;
    public static final int ifund_ft_trade_result_syb_layout = 2131236061;
    public static final int ifund_ft_trade_result_unrecommended = 2131236062;
    public static final int ifund_ft_trade_selector = 2131236063;
    public static final int ifund_ft_trade_stroke_line = 2131236064;
    public static final int ifund_ft_trade_success_download_img = 2131236065;
    public static final int ifund_ft_tradereq_tab_up_arrow = 2131236066;
    public static final int ifund_ft_tradereq_title = 2131236067;
    public static final int ifund_ft_tradereq_title_button_selector = 2131236068;
    public static final int ifund_ft_tradereq_trading_img = 2131236069;
    public static final int ifund_ft_up_arrow = 2131236070;
    public static final int ifund_ft_update_pwd_success = 2131236071;
    public static final int ifund_ft_user_guide_text_bg_normal = 2131236072;
    public static final int ifund_ft_user_guide_text_bg_pressed = 2131236073;
    public static final int ifund_ft_user_guide_text_bg_selector = 2131236074;
    public static final int ifund_ft_white_btn_normal = 2131236075;
    public static final int ifund_ft_white_btn_pressed = 2131236076;
    public static final int ifund_ft_white_btn_selector = 2131236077;
    /**
     * The list continues in name order past the ifund_ft_ block, and the numbering does not
     * restart: ifund_ft_white_btn_selector is 2131236077 and this name is 2131236078. A name
     * inserted in the middle would need a number that is already taken, so inserting one means
     * shifting every value after it.
     */
    public static final int ifund_full_red_tick = 2131236078;
    public static final int ifund_full_red_untick = 2131236079;
    public static final int ifund_function_dialog_select = 2131236080;
    public static final int ifund_fund = 2131236081;
    public static final int ifund_fund_buy_edit_cursor_color = 2131236082;
    public static final int ifund_fund_buy_redpacket_background = 2131236083;
    public static final int ifund_fund_buy_redpacket_queren_background = 2131236084;
    public static final int ifund_fund_circle = 2131236085;
    public static final int ifund_fund_company_minus = 2131236086;
    public static final int ifund_fund_company_plus = 2131236087;
    public static final int ifund_fund_contrast_add = 2131236088;
    public static final int ifund_fund_contrast_radar = 2131236089;
    public static final int ifund_fund_contrast_vs = 2131236090;
    public static final int ifund_fund_contrast_write = 2131236091;
    public static final int ifund_fund_filter_no_data = 2131236092;
    public static final int ifund_fund_first_page_serach = 2131236093;
    public static final int ifund_fund_followed = 2131236094;
    public static final int ifund_fund_hold_avarge_guide = 2131236095;
    public static final int ifund_fund_hold_avarge_guide_fold = 2131236096;
    public static final int ifund_fund_hold_banner_jump_icon = 2131236097;
    public static final int ifund_fund_hold_banner_select_bg = 2131236098;
    public static final int ifund_fund_hold_banner_unselect_bg = 2131236099;
    public static final int ifund_fund_hold_bottom_bg = 2131236100;
    public static final int ifund_fund_hold_confirming_money_bg = 2131236101;
    public static final int ifund_fund_hold_decision_promot_close = 2131236102;
    public static final int ifund_fund_hold_decision_promot_icon = 2131236103;
    public static final int ifund_fund_hold_discussion_area_icon = 2131236104;
    public static final int ifund_fund_hold_end_date_jump_icon = 2131236105;
    public static final int ifund_fund_hold_guide = 2131236106;
    public static final int ifund_fund_hold_head_card_bg = 2131236107;
    public static final int ifund_fund_hold_hint_layout_right_arrow_icon = 2131236108;
    public static final int ifund_fund_hold_jump = 2131236109;
    public static final int ifund_fund_hold_new_fund_icon = 2131236110;
    public static final int ifund_fund_hold_profit_guide = 2131236111;
    public static final int ifund_fund_hold_rate_update_bg = 2131236112;
    public static final int ifund_fund_hold_tab_under_icon = 2131236113;
    public static final int ifund_fund_manage_fund_recommend_header = 2131236114;
    /**
     * This night variant has its own number, one above the base name's 2131236114. It is a
     * separate entry rather than a flag on the base drawable, and nothing in this class links the
     * two. Any code that switches between day and night drawables has to choose the field itself.
     */
    public static final int ifund_fund_manage_fund_recommend_header_night = 2131236115;
    public static final int ifund_fund_manager_bg = 2131236116;
    public static final int ifund_fund_manager_checkbox = 2131236117;
    public static final int ifund_fund_manager_left_bg = 2131236118;
    public static final int ifund_fund_manager_right_bg = 2131236119;
    public static final int ifund_fund_manager_select_normal = 2131236120;
    public static final int ifund_fund_manager_select_pressed = 2131236121;
    public static final int ifund_fund_rank_fundtype_item_bg = 2131236122;
    public static final int ifund_fund_rank_fundtype_item_no_selected_bg = 2131236123;
    public static final int ifund_fund_rank_gradient_transparent = 2131236124;
    public static final int ifund_fund_rank_index1_bg = 2131236125;
    public static final int ifund_fund_rank_index2_bg = 2131236126;
    public static final int ifund_fund_rank_index3_bg = 2131236127;
    public static final int ifund_fund_rank_index4_bg = 2131236128;
    public static final int ifund_fund_rank_no_sold_bg = 2131236129;
    public static final int ifund_fund_rank_stop_sold_bg = 2131236130;
    public static final int ifund_fund_rate_select_down = 2131236131;
    public static final int ifund_fund_rate_select_up = 2131236132;
    public static final int ifund_fund_rate_unselect_down = 2131236133;
    public static final int ifund_fund_rate_unselect_up = 2131236134;
    public static final int ifund_fund_records_item_selector = 2131236135;
    public static final int ifund_fund_risk_high = 2131236136;
    public static final int ifund_fund_risk_low = 2131236137;
    public static final int ifund_fund_risk_middle = 2131236138;
    public static final int ifund_fund_search_clear_historyfund_selector = 2131236139;
    public static final int ifund_fund_search_list_foot_text_bg_press = 2131236140;
    public static final int ifund_fund_search_list_foot_text_bg_selecotr = 2131236141;
    public static final int ifund_fund_search_list_foot_text_bg_unpress = 2131236142;
    public static final int ifund_fund_select_clear = 2131236143;
    public static final int ifund_fund_select_search = 2131236144;
    public static final int ifund_fund_service_account_copy_bg = 2131236145;
    public static final int ifund_fund_service_qrcode_product = 2131236146;
    public static final int ifund_fund_skip = 2131236147;
    public static final int ifund_fund_strategy_item_icon1 = 2131236148;
    public static final int ifund_fund_tab_indicator = 2131236149;
    public static final int ifund_fund_unfollow = 2131236150;
    public static final int ifund_fund_warning_bell = 2131236151;
    public static final int ifund_fund_warning_bell_red = 2131236152;
    public static final int ifund_fundcommunity_img_sdkback = 2131236153;
    public static final int ifund_fundhold_assets_card_open_icon = 2131236154;
    public static final int ifund_fundtrade_cannotuse_syb = 2131236155;
    public static final int ifund_fundtrade_cannotuse_syb2 = 2131236156;
    public static final int ifund_fundtrade_select_icon = 2131236157;
    public static final int ifund_fundtrade_unselect_bank = 2131236158;
    public static final int ifund_fundtrade_unselect_syb = 2131236159;
    public static final int ifund_gaogu = 2131236160;
    public static final int ifund_gaogu_hint = 2131236161;
    public static final int ifund_gb_add_icon = 2131236162;
    public static final int ifund_gb_bad_comment_icon = 2131236163;
    public static final int ifund_gb_close_icon = 2131236164;
    public static final int ifund_gb_first_buy_fund_icon = 2131236165;
    public static final int ifund_gb_first_comment = 2131236166;
    public static final int ifund_gb_first_earn_money_icon = 2131236167;
    public static final int ifund_gb_good_comment_icon = 2131236168;
    public static final int ifund_gesture_good_icon = 2131236169;
    public static final int ifund_gesture_head_icon = 2131236170;
    public static final int ifund_gesture_node_error_highlighted = 2131236171;
    public static final int ifund_gesture_node_highlighted = 2131236172;
    public static final int ifund_gesture_node_normal = 2131236173;
    public static final int ifund_gesture_prompt_off = 2131236174;
    public static final int ifund_gesture_prompt_on = 2131236175;
    public static final int ifund_gesture_text_selector = 2131236176;
    public static final int ifund_get_coupon_center_bg = 2131236177;
    public static final int ifund_go_right = 2131236178;
    public static final int ifund_goto_bank_app_transform_item = 2131236179;
    public static final int ifund_gourp_re_name_icon = 2131236180;
    /**
     * The hex-like parts of these gradient names are part of the identifiers only. The int values
     * follow the same consecutive sequence as every other field, 2131236181 through 2131236185,
     * and nothing in this class derives a value from a name.
     */
    public static final int ifund_gradient_4cff2436_19ff2436 = 2131236181;
    public static final int ifund_gradient_66ff2436_1cff2436 = 2131236182;
    public static final int ifund_gradient_ff330a_alpha_0_15 = 2131236183;
    public static final int ifund_gradient_ff330a_ff8000 = 2131236184;
    public static final int ifund_gradient_ffffffff_00ffffff = 2131236185;
    public static final int ifund_gradient_progress_bar = 2131236186;
    public static final int ifund_gray_back_background_normal = 2131236187;
    public static final int ifund_gray_refresh_normal = 2131236188;
    public static final int ifund_gray_refresh_pressed = 2131236189;
    public static final int ifund_gray_soild_rectangle_radius = 2131236190;
    public static final int ifund_group_delete_icon = 2131236191;
    public static final int ifund_group_drag_icon = 2131236192;
    public static final int ifund_group_normal_icon = 2131236193;
    public static final int ifund_group_stick_icon = 2131236194;
    public static final int ifund_gs_circle = 2131236195;
    public static final int ifund_gs_countdown_double = 2131236196;
    public static final int ifund_gs_countdown_single = 2131236197;
    public static final int ifund_gs_know_more_arrow = 2131236198;
    public static final int ifund_gs_know_more_circle = 2131236199;
    public static final int ifund_gs_know_more_selector = 2131236200;
    public static final int ifund_gs_selected = 2131236201;
    public static final int ifund_gs_sold_out_icon = 2131236202;
    public static final int ifund_gs_unselect = 2131236203;
    public static final int ifund_gs_yu = 2131236204;
    public static final int ifund_guide_iknow_icon = 2131236205;
    public static final int ifund_guide_item_text_bg = 2131236206;
    public static final int ifund_guide_personal_set = 2131236207;
    public static final int ifund_guide_search = 2131236208;
    public static final int ifund_guide_ths_wallet = 2131236209;
    public static final int ifund_guide_wealth_dynamics = 2131236210;
    public static final int ifund_hangqing_label_grey_expand_night = 2131236211;
    public static final int ifund_header_fund_manager = 2131236212;
    public static final int ifund_hide_keyboard_icon = 2131236213;
    public static final int ifund_high_value_icon = 2131236214;
    public static final int ifund_hint_dialog_bg = 2131236215;
    public static final int ifund_history_earnings_empty = 2131236216;
    public static final int ifund_hk_stock_logo = 2131236217;
    public static final int ifund_hold_checkedmark = 2131236218;
    public static final int ifund_hold_checkmark_selecter = 2131236219;
    public static final int ifund_hold_uncheckedmark = 2131236220;
    public static final int ifund_home_activity_center = 2131236221;
    public static final int ifund_home_back_view = 2131236222;
    public static final int ifund_home_bank_tip_img = 2131236223;
    public static final int ifund_home_bottom_more = 2131236224;
    public static final int ifund_home_coupon = 2131236225;
    public static final int ifund_home_guide_background = 2131236226;
    public static final int ifund_home_head_operation_first_bg = 2131236227;
    public static final int ifund_home_head_operation_second_bg = 2131236228;
    public static final int ifund_home_hot_item_color1_bg = 2131236229;
    public static final int ifund_home_hot_item_color2_bg = 2131236230;
    public static final int ifund_home_hot_item_color3_bg = 2131236231;
    public static final int ifund_home_hot_item_color4_bg = 2131236232;
    public static final int ifund_home_logo = 2131236233;
    public static final int ifund_home_module_circle_topic_bg = 2131236234;
    public static final int ifund_home_module_index_plate_default_bg = 2131236235;
    public static final int ifund_home_module_index_plate_green_bg = 2131236236;
    public static final int ifund_home_module_index_plate_red_bg = 2131236237;
    public static final int ifund_home_module_quotes_index_close_bg = 2131236238;
    public static final int ifund_home_module_quotes_index_open_bg = 2131236239;
    public static final int ifund_home_more_btn_normal = 2131236240;
    public static final int ifund_home_more_btn_pressed = 2131236241;
    public static final int ifund_home_more_btn_red_normal = 2131236242;
    public static final int ifund_home_more_btn_red_pressed = 2131236243;
    public static final int ifund_home_more_btn_red_selector = 2131236244;
    public static final int ifund_home_more_btn_selector = 2131236245;
    /**
     * Names here sort by character code, not by word meaning, so ifund_home_page_30w comes before
     * ifund_home_page_anxiangying because digits sort before lowercase letters. Its value,
     * 2131236246, still follows the ifund_home_more_btn_selector value of 2131236245 directly.
     */
    public static final int ifund_home_page_30w = 2131236246;
    public static final int ifund_home_page_anxiangying = 2131236247;
    public static final int ifund_home_page_bankuaileida = 2131236248;
    public static final int ifund_home_page_gengduo = 2131236249;
    public static final int ifund_home_page_grid_one_number_subscript = 2131236250;
    public static final int ifund_home_page_grid_subscript = 2131236251;
    public static final int ifund_home_page_gumingxuanji = 2131236252;
    public static final int ifund_home_page_item_selector = 2131236253;
    public static final int ifund_home_page_jijinjingli = 2131236254;
    public static final int ifund_home_page_jijinyanxuan = 2131236255;
    public static final int ifund_home_page_lanmaolicai = 2131236256;
    public static final int ifund_home_page_mubiaoying = 2131236257;
    public static final int ifund_home_page_notice_bg = 2131236258;
    public static final int ifund_home_page_paihang = 2131236259;
    public static final int ifund_home_page_push_bg = 2131236260;
    public static final int ifund_home_page_qianbao = 2131236261;
    public static final int ifund_home_page_recomend_fund_change_tag_icon = 2131236262;
    public static final int ifund_home_page_recommend_fund_shape = 2131236263;
    public static final int ifund_home_page_touguzuhe = 2131236264;
    public static final int ifund_home_page_wenjianlicai = 2131236265;
    public static final int ifund_home_page_xinji = 2131236266;
    public static final int ifund_home_page_zhishuguzhi = 2131236267;
    public static final int ifund_home_service = 2131236268;
    public static final int ifund_home_suggestion = 2131236269;
    public static final int ifund_homepage_lifecycle_button = 2131236270;
    public static final int ifund_homepage_news_default = 2131236271;
    public static final int ifund_homepage_sdk_2_app_btn_bg = 2131236272;
    public static final int ifund_hot_exchange_shadow_bg = 2131236273;
    public static final int ifund_hot_icon = 2131236274;
    public static final int ifund_hot_topic_comment_bg = 2131236275;
    public static final int ifund_hot_topic_default_avatar = 2131236276;
    public static final int ifund_hot_topic_title = 2131236277;
    public static final int ifund_hot_topic_user = 2131236278;
    public static final int ifund_hotel = 2131236279;
    public static final int ifund_hq = 2131236280;
    public static final int ifund_human_service_icon = 2131236281;
    public static final int ifund_hx_back = 2131236282;
    public static final int ifund_i_know_background = 2131236283;
    public static final int ifund_ic_check_white = 2131236284;
    public static final int ifund_ic_manage_close_red_packet = 2131236285;
    /**
     * The _night names sit directly after their base names only where alphabetical order puts them
     * there. Here ifund_ic_manage_close_red_packet_night (2131236286) follows its base
     * (2131236285). ifund_ic_manage_eye_night (2131236290) does not follow ifund_ic_manage_eye
     * (2131236287), because the eye_close names sort between them.
     */
    public static final int ifund_ic_manage_close_red_packet_night = 2131236286;
    public static final int ifund_ic_manage_eye = 2131236287;
    public static final int ifund_ic_manage_eye_close = 2131236288;
    public static final int ifund_ic_manage_eye_close_night = 2131236289;
    /**
     * Last field. Its value, 2131236290, is the upper end of the range this class covers. A name
     * added after it in sort order would take 2131236291 only if that number is not already used
     * elsewhere.
     */
    public static final int ifund_ic_manage_eye_night = 2131236290;

}
