package unnamed;

// Resource ids for drawable assets.
// Declares the ids for the ifund drawables from ifund_bg_ff0f0f0_radius_6_bottom through ifund_earnings_detail_page_card_bg.
public final class IfundDrawableIds {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type byte
     * 0x08 for drawables, then a 16-bit entry index. This first entry's index is 0x11e3.
     */
    public static final int ifund_bg_ff0f0f0_radius_6_bottom = 0x7f0811e3;

    public static final int ifund_bg_ff2436_radius_4 = 0x7f0811e4;

    public static final int ifund_bg_ff330a_radius_4 = 0x7f0811e5;

    public static final int ifund_bg_ff3b3b3b_radius_6 = 0x7f0811e6;

    public static final int ifund_bg_ff8000_radius_4 = 0x7f0811e7;

    public static final int ifund_bg_ffc8bd_radius_4 = 0x7f0811e8;

    public static final int ifund_bg_ffeeeb_radius_4 = 0x7f0811e9;

    public static final int ifund_bg_fffafafa_radius_4 = 0x7f0811ea;

    public static final int ifund_bg_fffafafa_size_40_circle = 0x7f0811eb;

    public static final int ifund_bg_ffffddd6_radius_4 = 0x7f0811ec;

    public static final int ifund_bg_fffff9f4_size_48_circle = 0x7f0811ed;

    public static final int ifund_bg_ffffffff_radius_2_border_0_5 = 0x7f0811ee;

    public static final int ifund_bg_ffffffff_radius_6 = 0x7f0811ef;

    public static final int ifund_bg_ffffffff_radius_6_bottom = 0x7f0811f0;

    public static final int ifund_bg_ffffffff_radius_6_top = 0x7f0811f1;

    public static final int ifund_bg_ffffffff_radius_8 = 0x7f0811f2;

    public static final int ifund_bg_filter_date = 0x7f0811f3;

    public static final int ifund_bg_filtrate_more = 0x7f0811f4;

    public static final int ifund_bg_fm_1aff2436_4_raduis = 0x7f0811f5;

    public static final int ifund_bg_fm_99000000_2_raduis = 0x7f0811f6;

    /**
     * Names ending in _night are separate entries with their own ids, one past their day
     * counterpart. Callers pick between the two pairs themselves; neither id resolves to the
     * other.
     */
    public static final int ifund_bg_fm_99000000_2_raduis_night = 0x7f0811f7;

    public static final int ifund_bg_fm_99c76300_2_raduis = 0x7f0811f8;

    public static final int ifund_bg_fm_99c76300_2_raduis_night = 0x7f0811f9;

    public static final int ifund_bg_fm_f5_ff_6_raduis_gradient = 0x7f0811fa;

    public static final int ifund_bg_fm_f5_ff_6_raduis_gradient_night = 0x7f0811fb;

    public static final int ifund_bg_fm_fa_ff_4_raduis_gradient = 0x7f0811fc;

    public static final int ifund_bg_fm_fa_ff_4_raduis_gradient_night = 0x7f0811fd;

    public static final int ifund_bg_fm_ffffffff_4_raduis = 0x7f0811fe;

    public static final int ifund_bg_fm_ffffffff_4_raduis_night = 0x7f0811ff;

    /**
     * The entry index crosses from 0x11ff to 0x1200 here. This is an ordinary carry in the low 16
     * bits and not a change of resource type.
     */
    public static final int ifund_bg_fm_find_chance_card_gradient = 0x7f081200;

    public static final int ifund_bg_fm_find_chance_card_gradient_night = 0x7f081201;

    public static final int ifund_bg_home_module_redpacket = 0x7f081202;

    public static final int ifund_bg_insurance = 0x7f081203;

    public static final int ifund_bg_insurance_night = 0x7f081204;

    public static final int ifund_bg_insurance_product = 0x7f081205;

    public static final int ifund_bg_insurance_product_button = 0x7f081206;

    public static final int ifund_bg_insurance_product_button_night = 0x7f081207;

    public static final int ifund_bg_insurance_product_image = 0x7f081208;

    public static final int ifund_bg_insurance_product_item = 0x7f081209;

    public static final int ifund_bg_insurance_product_item_night = 0x7f08120a;

    public static final int ifund_bg_insurance_product_night = 0x7f08120b;

    public static final int ifund_bg_invest_chance_subscript = 0x7f08120c;

    public static final int ifund_bg_invest_chance_subscript_night = 0x7f08120d;

    /**
     * The hex run in this name, like those in the other ifund_bg_* names, is part of the resource
     * name only. The code never reads it as a colour value.
     */
    public static final int ifund_bg_line_88a87000 = 0x7f08120e;

    public static final int ifund_bg_manage_ffffffffff_radius_4 = 0x7f08120f;

    public static final int ifund_bg_manage_ffffffffff_radius_4_night = 0x7f081210;

    public static final int ifund_bg_manage_market = 0x7f081211;

    public static final int ifund_bg_manage_market_fund_hold = 0x7f081212;

    public static final int ifund_bg_manage_market_fund_hold_night = 0x7f081213;

    public static final int ifund_bg_manage_market_night = 0x7f081214;

    public static final int ifund_bg_manage_market_opportunity_zone_bg = 0x7f081215;

    public static final int ifund_bg_manage_market_risk_zone_bg = 0x7f081216;

    public static final int ifund_bg_manage_market_transparent = 0x7f081217;

    public static final int ifund_bg_manage_module_6_ff = 0x7f081218;

    public static final int ifund_bg_manage_module_6_ff_night = 0x7f081219;

    public static final int ifund_bg_manage_module_ff = 0x7f08121a;

    public static final int ifund_bg_manage_module_ff_night = 0x7f08121b;

    public static final int ifund_bg_manage_property = 0x7f08121c;

    public static final int ifund_bg_manage_property_night = 0x7f08121d;

    public static final int ifund_bg_manage_property_parent = 0x7f08121e;

    public static final int ifund_bg_manage_property_parent_night = 0x7f08121f;

    public static final int ifund_bg_redeem_to_wallet = 0x7f081220;

    public static final int ifund_bg_redemption_dialog = 0x7f081221;

    public static final int ifund_bg_redpacket_btn = 0x7f081222;

    /**
     * A selector-named drawable is still addressed by a single id like any other entry. Whatever
     * state handling it has lives in the resource, not in this constant.
     */
    public static final int ifund_bg_selector = 0x7f081223;

    public static final int ifund_bg_smart_detail = 0x7f081224;

    public static final int ifund_bg_smart_item_list = 0x7f081225;

    public static final int ifund_bg_smart_item_list_ban = 0x7f081226;

    public static final int ifund_bg_smart_item_select = 0x7f081227;

    public static final int ifund_bg_smart_item_select_ban = 0x7f081228;

    public static final int ifund_bg_smart_item_unselect = 0x7f081229;

    public static final int ifund_bg_smart_strategy_remind = 0x7f08122a;

    public static final int ifund_bg_special_list = 0x7f08122b;

    public static final int ifund_bg_special_list_night = 0x7f08122c;

    public static final int ifund_bg_trade_date_left_select = 0x7f08122d;

    /**
     * The _select, _selected and _unselected trios for left, right and show each take three
     * consecutive ids. Code that chooses among them must use the constants rather than arithmetic
     * on the values.
     */
    public static final int ifund_bg_trade_date_left_selected = 0x7f08122e;

    public static final int ifund_bg_trade_date_left_unselected = 0x7f08122f;

    public static final int ifund_bg_trade_date_right_select = 0x7f081230;

    public static final int ifund_bg_trade_date_right_selected = 0x7f081231;

    public static final int ifund_bg_trade_date_right_unselected = 0x7f081232;

    public static final int ifund_bg_trade_date_show_select = 0x7f081233;

    public static final int ifund_bg_trade_date_show_selected = 0x7f081234;

    public static final int ifund_bg_trade_date_show_unselected = 0x7f081235;

    public static final int ifund_big_in_fail_big_icon = 0x7f081236;

    public static final int ifund_big_in_fail_small_icon = 0x7f081237;

    public static final int ifund_big_in_help_icon = 0x7f081238;

    public static final int ifund_big_in_hint_fragment_jump_to_detail_btn_gb = 0x7f081239;

    public static final int ifund_big_in_hint_icon = 0x7f08123a;

    public static final int ifund_big_in_success_big_icon = 0x7f08123b;

    public static final int ifund_big_in_success_small_icon = 0x7f08123c;

    public static final int ifund_big_in_waiting_icon = 0x7f08123d;

    public static final int ifund_bind_card_finish = 0x7f08123e;

    public static final int ifund_bind_card_wait = 0x7f08123f;

    public static final int ifund_bonds_hide_golden = 0x7f081240;

    public static final int ifund_bonds_hide_grey = 0x7f081241;

    public static final int ifund_bonds_icon_bottom_shadow_high_value = 0x7f081242;

    public static final int ifund_bonds_icon_bottom_shadow_low_value = 0x7f081243;

    public static final int ifund_bonds_show_golden = 0x7f081244;

    public static final int ifund_bonds_show_grey = 0x7f081245;

    public static final int ifund_border_background_bg = 0x7f081246;

    public static final int ifund_bottom_bg_ffffffff_radius_6 = 0x7f081247;

    public static final int ifund_bottom_button_style = 0x7f081248;

    /**
     * The spelling "bouns" is part of the resource name and must match the asset file exactly.
     * Correcting it here alone would point at a name the build does not produce.
     */
    public static final int ifund_bouns_tip_moreinfo_normal = 0x7f081249;

    public static final int ifund_bouns_tip_moreinfo_press = 0x7f08124a;

    public static final int ifund_bouns_tip_moreinfo_selector = 0x7f08124b;

    public static final int ifund_breakfast = 0x7f08124c;

    public static final int ifund_broadcast_bg = 0x7f08124d;

    public static final int ifund_browser_arrow_up = 0x7f08124e;

    public static final int ifund_browser_discuss_edit_bg = 0x7f08124f;

    public static final int ifund_browser_news_text_item_top_selector = 0x7f081250;

    public static final int ifund_browser_personal_center_bottom_corner = 0x7f081251;

    public static final int ifund_browser_personal_center_corner = 0x7f081252;

    public static final int ifund_browser_personal_center_top_corner = 0x7f081253;

    public static final int ifund_browser_text_item_bottom_selector = 0x7f081254;

    public static final int ifund_browser_title_bar_back_gray_icon = 0x7f081255;

    public static final int ifund_browser_title_bar_back_white_icon = 0x7f081256;

    public static final int ifund_browser_title_bar_close_icon = 0x7f081257;

    public static final int ifund_browser_title_bar_close_icon_white = 0x7f081258;

    public static final int ifund_browser_title_bar_font_size_icon = 0x7f081259;

    public static final int ifund_browser_title_bar_help_icon = 0x7f08125a;

    public static final int ifund_browser_title_bar_more_icon = 0x7f08125b;

    public static final int ifund_browser_title_bar_more_icon_white = 0x7f08125c;

    public static final int ifund_browser_title_bar_refresh_icon = 0x7f08125d;

    public static final int ifund_browser_title_bar_refresh_icon_white = 0x7f08125e;

    public static final int ifund_browser_title_bar_search_icon_black = 0x7f08125f;

    public static final int ifund_browser_title_bar_search_icon_white = 0x7f081260;

    public static final int ifund_browser_title_bar_share_icon = 0x7f081261;

    public static final int ifund_btn_gray_f6f6f6_radios_8 = 0x7f081262;

    public static final int ifund_btn_red_47ff330a_radios_4 = 0x7f081263;

    public static final int ifund_btn_red_ff2436_radius_4 = 0x7f081264;

    public static final int ifund_btn_red_ff2436_radius_8 = 0x7f081265;

    public static final int ifund_btn_red_ff330a_radios_4 = 0x7f081266;

    public static final int ifund_btn_red_ff330a_radios_8 = 0x7f081267;

    public static final int ifund_btn_red_ffffddd6_radios_4 = 0x7f081268;

    public static final int ifund_btn_red_round_bg = 0x7f081269;

    public static final int ifund_bubble_close = 0x7f08126a;

    public static final int ifund_buled_arrow_bottom = 0x7f08126b;

    public static final int ifund_buled_arrow_right = 0x7f08126c;

    public static final int ifund_buttom_gradual_change = 0x7f08126d;

    public static final int ifund_button_selector = 0x7f08126e;

    public static final int ifund_buy_detail_purse = 0x7f08126f;

    public static final int ifund_buy_icon = 0x7f081270;

    public static final int ifund_buy_red_can_not_use_due_soon = 0x7f081271;

    public static final int ifund_buy_red_due_soon = 0x7f081272;

    public static final int ifund_buy_red_right_bottom = 0x7f081273;

    public static final int ifund_buy_voucher_due_soon = 0x7f081274;

    public static final int ifund_buy_voucher_right_bottom = 0x7f081275;

    public static final int ifund_calendar_finish_button_clickable = 0x7f081276;

    public static final int ifund_calendar_finish_button_non_clickable = 0x7f081277;

    public static final int ifund_calendar_item_click = 0x7f081278;

    public static final int ifund_calendar_item_mid = 0x7f081279;

    public static final int ifund_calendar_range_change_click = 0x7f08127a;

    public static final int ifund_calendar_recent_button_click = 0x7f08127b;

    public static final int ifund_calendar_recent_button_default = 0x7f08127c;

    public static final int ifund_calendar_shape = 0x7f08127d;

    public static final int ifund_calendar_type_change_background = 0x7f08127e;

    public static final int ifund_cancel_black = 0x7f08127f;

    public static final int ifund_cancel_float_icon = 0x7f081280;

    public static final int ifund_cancel_img = 0x7f081281;

    public static final int ifund_cancel_white = 0x7f081282;

    public static final int ifund_canve_more = 0x7f081283;

    public static final int ifund_capital_manage_icon = 0x7f081284;

    public static final int ifund_capital_manage_them_bg = 0x7f081285;

    public static final int ifund_capital_manage_them_bg_night = 0x7f081286;

    public static final int ifund_caret_down = 0x7f081287;

    public static final int ifund_cbas_float_bottom_view_background = 0x7f081288;

    public static final int ifund_cbas_float_view_background = 0x7f081289;

    /**
     * A name beginning with a hex-like run is still an ordinary identifier, because it starts with
     * a letter.
     */
    public static final int ifund_cccccc_4px_radius = 0x7f08128a;

    public static final int ifund_cftx_icon = 0x7f08128b;

    public static final int ifund_change_2_new_style_icon_1 = 0x7f08128c;

    public static final int ifund_change_2_new_style_icon_2 = 0x7f08128d;

    public static final int ifund_change_2_new_style_icon_3 = 0x7f08128e;

    public static final int ifund_checked_mark = 0x7f08128f;

    public static final int ifund_checked_redemption = 0x7f081290;

    public static final int ifund_choose = 0x7f081291;

    public static final int ifund_circle = 0x7f081292;

    public static final int ifund_circle_3_ffeeeb = 0x7f081293;

    public static final int ifund_circle_ai_robot_bg = 0x7f081294;

    public static final int ifund_circle_bg_fafafa = 0x7f081295;

    public static final int ifund_circle_stroke_14ffffff_bg = 0x7f081296;

    public static final int ifund_circle_stroke_17000000_bg = 0x7f081297;

    public static final int ifund_circle_stroke_fac289_bg = 0x7f081298;

    public static final int ifund_circle_textview = 0x7f081299;

    public static final int ifund_city_item = 0x7f08129a;

    public static final int ifund_city_picker_bottom_shape = 0x7f08129b;

    public static final int ifund_city_picker_top_shape = 0x7f08129c;

    public static final int ifund_classify_fund_di_gu_bg = 0x7f08129d;

    public static final int ifund_classify_fund_gao_gu_bg = 0x7f08129e;

    public static final int ifund_classify_fund_jing_zhi_gu_suan_bg = 0x7f08129f;

    public static final int ifund_classify_fund_zhong_cang_bg = 0x7f0812a0;

    public static final int ifund_classify_head_down_icon = 0x7f0812a1;

    public static final int ifund_classify_head_up_icon = 0x7f0812a2;

    public static final int ifund_classify_hint_layout_right_arrow_icon = 0x7f0812a3;

    public static final int ifund_clear_input = 0x7f0812a4;

    public static final int ifund_clear_message = 0x7f0812a5;

    public static final int ifund_close_dialog = 0x7f0812a6;

    public static final int ifund_close_fund_manager_popupwindow = 0x7f0812a7;

    public static final int ifund_close_gray = 0x7f0812a8;

    public static final int ifund_close_round = 0x7f0812a9;

    public static final int ifund_clzh = 0x7f0812aa;

    public static final int ifund_code_input_bg = 0x7f0812ab;

    public static final int ifund_code_input_ths_bind_bg = 0x7f0812ac;

    public static final int ifund_coffee = 0x7f0812ad;

    public static final int ifund_comment_dialog_textview_bgd = 0x7f0812ae;

    public static final int ifund_comment_share_background = 0x7f0812af;

    public static final int ifund_comment_share_bottom_logo = 0x7f0812b0;

    public static final int ifund_comment_share_divider = 0x7f0812b1;

    public static final int ifund_comment_share_quota = 0x7f0812b2;

    public static final int ifund_comment_share_stock_bg = 0x7f0812b3;

    public static final int ifund_comment_share_top_title = 0x7f0812b4;

    public static final int ifund_comment_top_imgae = 0x7f0812b5;

    public static final int ifund_common_problem = 0x7f0812b6;

    public static final int ifund_common_selection = 0x7f0812b7;

    public static final int ifund_common_selection_check = 0x7f0812b8;

    public static final int ifund_common_selection_uncheck = 0x7f0812b9;

    public static final int ifund_community_left = 0x7f0812ba;

    public static final int ifund_community_no_comment = 0x7f0812bb;

    public static final int ifund_community_no_questions = 0x7f0812bc;

    public static final int ifund_community_personal_default_avatar = 0x7f0812bd;

    public static final int ifund_community_right = 0x7f0812be;

    public static final int ifund_confirm_btn = 0x7f0812bf;

    public static final int ifund_confirm_btn_pressed = 0x7f0812c0;

    public static final int ifund_convert_icon = 0x7f0812c1;

    public static final int ifund_convert_pull_down = 0x7f0812c2;

    public static final int ifund_curve_cancel_background = 0x7f0812c3;

    public static final int ifund_curve_more = 0x7f0812c4;

    public static final int ifund_custom_header_edit_bg = 0x7f0812c5;

    public static final int ifund_customer_service = 0x7f0812c6;

    public static final int ifund_d6d6d6_enable_selector = 0x7f0812c7;

    public static final int ifund_d6d6d6_radio4px = 0x7f0812c8;

    public static final int ifund_d6d6d6_selector = 0x7f0812c9;

    public static final int ifund_d6d6d6_selector_normal = 0x7f0812ca;

    public static final int ifund_daily_profit_hint_icon = 0x7f0812cb;

    public static final int ifund_dapan_close = 0x7f0812cc;

    public static final int ifund_dapan_open = 0x7f0812cd;

    public static final int ifund_dapan_shadow = 0x7f0812ce;

    public static final int ifund_dash_line = 0x7f0812cf;

    public static final int ifund_dash_line_a = 0x7f0812d0;

    public static final int ifund_dash_line_b = 0x7f0812d1;

    public static final int ifund_dash_rectangle_shape = 0x7f0812d2;

    public static final int ifund_data_empty = 0x7f0812d3;

    public static final int ifund_data_error = 0x7f0812d4;

    public static final int ifund_deal_success_icon = 0x7f0812d5;

    public static final int ifund_debt_asc = 0x7f0812d6;

    public static final int ifund_debt_desc = 0x7f0812d7;

    public static final int ifund_decision_list_item_bg = 0x7f0812d8;

    public static final int ifund_decision_tip_alert = 0x7f0812d9;

    public static final int ifund_decision_tip_alert_dark_bg = 0x7f0812da;

    public static final int ifund_decision_tip_alert_highlight_bg = 0x7f0812db;

    /**
     * The next declared id is 0x7f0812df, three above this one, so the entry indices are not
     * contiguous past this point. No code may assume that neighbouring constants differ by one.
     */
    public static final int ifund_default_avatar = 0x7f0812dc;

    public static final int ifund_default_download = 0x7f0812df;

    public static final int ifund_default_fund_rank_banner = 0x7f0812e0;

    public static final int ifund_default_fund_rank_xh = 0x7f0812e1;

    /**
     * The next declared id is 0x7f0812e5, another jump of three. Iterating over ids by
     * incrementing from a known value would land on entries not declared in this class.
     */
    public static final int ifund_default_page_button_bg = 0x7f0812e2;

    public static final int ifund_default_user_head = 0x7f0812e5;

    public static final int ifund_default_ver_code = 0x7f0812e6;

    public static final int ifund_delete = 0x7f0812e7;

    public static final int ifund_delete_background = 0x7f0812e8;

    public static final int ifund_delete_icon = 0x7f0812e9;

    public static final int ifund_detail_content_triangle_popup_bg = 0x7f0812ea;

    public static final int ifund_detail_content_triangle_popup_bg_2 = 0x7f0812eb;

    public static final int ifund_detail_filter_item_bg = 0x7f0812ec;

    public static final int ifund_detail_filter_item_selected = 0x7f0812ed;

    public static final int ifund_detail_filter_item_unselected = 0x7f0812ee;

    public static final int ifund_detail_rate_update_icon = 0x7f0812ef;

    public static final int ifund_diagnose_strict_fund = 0x7f0812f0;

    public static final int ifund_diagnosis_bg = 0x7f0812f1;

    public static final int ifund_diagnosis_icon = 0x7f0812f2;

    public static final int ifund_dialog_alert_icon = 0x7f0812f3;

    public static final int ifund_dialog_bg = 0x7f0812f4;

    public static final int ifund_dialog_bg_f5f5f5_radius_10 = 0x7f0812f5;

    public static final int ifund_dialog_black_bg = 0x7f0812f6;

    public static final int ifund_dialog_close_icon = 0x7f0812f7;

    public static final int ifund_dialog_default_icon = 0x7f0812f8;

    public static final int ifund_dialog_err_icon = 0x7f0812f9;

    public static final int ifund_dialog_white_background = 0x7f0812fa;

    public static final int ifund_dialog_white_background_radius_12 = 0x7f0812fb;

    public static final int ifund_dialog_white_radius_16_background = 0x7f0812fc;

    public static final int ifund_digu = 0x7f0812fd;

    public static final int ifund_digu_hint = 0x7f0812fe;

    public static final int ifund_diluted_cost = 0x7f0812ff;

    public static final int ifund_direct_login_bg = 0x7f081300;

    /**
     * Both "discount" and "disount" are declared, with different ids. They are distinct resources,
     * and using one in place of the other selects a different drawable.
     */
    public static final int ifund_discount = 0x7f081301;

    public static final int ifund_disount = 0x7f081302;

    public static final int ifund_dividend_bg = 0x7f081303;

    public static final int ifund_divider_style = 0x7f081304;

    public static final int ifund_dkz_gray_background = 0x7f081305;

    public static final int ifund_dkz_red_background = 0x7f081306;

    /**
     * "donwload" is spelled as in the resource name and is a different entry from the
     * ifund_download_* group that follows.
     */
    public static final int ifund_donwload_page_empty = 0x7f081307;

    public static final int ifund_dot_999999_view = 0x7f081308;

    public static final int ifund_dot_blue_view = 0x7f081309;

    public static final int ifund_dot_color_999999_shape = 0x7f08130a;

    public static final int ifund_dot_color_fe5d4e_shape = 0x7f08130b;

    public static final int ifund_dot_red_view = 0x7f08130c;

    public static final int ifund_down_arrow = 0x7f08130d;

    public static final int ifund_download = 0x7f08130e;

    public static final int ifund_download_icon = 0x7f08130f;

    public static final int ifund_download_item_background = 0x7f081310;

    public static final int ifund_download_item_type = 0x7f081311;

    public static final int ifund_download_progressbar = 0x7f081312;

    public static final int ifund_download_select = 0x7f081313;

    public static final int ifund_download_setting = 0x7f081314;

    public static final int ifund_download_unselect = 0x7f081315;

    public static final int ifund_dq = 0x7f081316;

    public static final int ifund_drag_item = 0x7f081317;

    public static final int ifund_drawer_shadow = 0x7f081318;

    public static final int ifund_dt_bank_icon = 0x7f081319;

    public static final int ifund_dt_bank_icon2 = 0x7f08131a;

    public static final int ifund_dt_cannot_use_bg = 0x7f08131b;

    public static final int ifund_dt_dash_shape = 0x7f08131c;

    public static final int ifund_dt_high_rank_table_white = 0x7f08131d;

    public static final int ifund_dt_high_rank_table_white2 = 0x7f08131e;

    public static final int ifund_dt_immediately_suc_label = 0x7f08131f;

    public static final int ifund_dt_modify_icon = 0x7f081320;

    /**
     * "framgnet" is reproduced exactly as the resource name and must stay in step with it.
     */
    public static final int ifund_dt_my_framgnet_tip_bg = 0x7f081321;

    public static final int ifund_dt_pause_icon = 0x7f081322;

    public static final int ifund_dt_restart_icon = 0x7f081323;

    public static final int ifund_dt_round_corner_gray = 0x7f081324;

    public static final int ifund_dt_round_corner_white_bg = 0x7f081325;

    public static final int ifund_dt_smart_icon = 0x7f081326;

    public static final int ifund_dt_stop_icon = 0x7f081327;

    public static final int ifund_dt_syb_icon = 0x7f081328;

    public static final int ifund_dt_syb_icon2 = 0x7f081329;

    public static final int ifund_dt_tip_icon = 0x7f08132a;

    public static final int ifund_e6e6e6_stroke_1_radius_4 = 0x7f08132b;

    /**
     * The ifund_earning_calendar_* entries mirror the ifund_calendar_* names entry for entry, but
     * they have their own ids. Swapping one family's constant for the other's selects a different
     * drawable.
     */
    public static final int ifund_earning_calendar_finish_button_clickable = 0x7f08132c;

    public static final int ifund_earning_calendar_finish_button_non_clickable = 0x7f08132d;

    public static final int ifund_earning_calendar_item_click = 0x7f08132e;

    public static final int ifund_earning_calendar_item_mid = 0x7f08132f;

    public static final int ifund_earning_calendar_range_change_click = 0x7f081330;

    public static final int ifund_earning_calendar_recent_button_click = 0x7f081331;

    public static final int ifund_earning_calendar_recent_button_default = 0x7f081332;

    public static final int ifund_earning_calendar_shape = 0x7f081333;

    public static final int ifund_earning_calendar_type_change_background = 0x7f081334;

    /**
     * This is the highest id declared in the class, with entry index 0x1335. All ids here fall
     * between 0x7f0811e3 and 0x7f081335.
     */
    public static final int ifund_earnings_detail_page_card_bg = 0x7f081335;

}
