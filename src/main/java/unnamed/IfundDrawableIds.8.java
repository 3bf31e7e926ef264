package unnamed;

// Drawable resource ID constants for the ifund_ drawables.
public final class IfundDrawableIds {

    /**
     * The values rise by exactly one per constant, in the same order as the names sort, from
     * 2131237274 here to 2131237599 at the end. That gives 2131237599 - 2131237274 + 1 = 326
     * constants. Each value occurs once, so no two names share an ID.
     */
    public static final int ifund_save_image_icon = 2131237274;

    public static final int ifund_scan_bg = 2131237275;

    public static final int ifund_scan_id_card_front = 2131237276;

    public static final int ifund_scan_line = 2131237277;

    public static final int ifund_screen_toast_bg = 2131237278;

    public static final int ifund_screen_toast_img_bg = 2131237279;

    public static final int ifund_scroll_timeline_gray_cover = 2131237280;

    public static final int ifund_scroll_timeline_shadow = 2131237281;

    public static final int ifund_scrollbar_vertical_thumb = 2131237282;

    public static final int ifund_scrollbar_vertical_track = 2131237283;

    public static final int ifund_search = 2131237284;

    public static final int ifund_search_background = 2131237285;

    public static final int ifund_search_black = 2131237286;

    public static final int ifund_search_btn_normal = 2131237287;

    public static final int ifund_search_btn_pressed = 2131237288;

    public static final int ifund_search_btn_selector = 2131237289;

    public static final int ifund_search_cancel = 2131237290;

    public static final int ifund_search_delete = 2131237291;

    public static final int ifund_search_editview_bg = 2131237292;

    /**
     * Long names like this one are still plain compile-time constants. Renaming one breaks every
     * reference to it, so keep the spelling as it stands.
     */
    public static final int ifund_search_fragment_middle_result_jump_icon = 2131237293;

    /**
     * "backgroud" is spelled this way in the identifier itself. References must use this exact
     * spelling.
     */
    public static final int ifund_search_fund_backgroud = 2131237294;

    public static final int ifund_search_icon = 2131237295;

    public static final int ifund_search_icon_gray = 2131237296;

    public static final int ifund_search_identify_import = 2131237297;

    public static final int ifund_search_new_bg = 2131237298;

    public static final int ifund_search_new_default_bg = 2131237299;

    public static final int ifund_search_new_one_bg = 2131237300;

    public static final int ifund_search_new_three_bg = 2131237301;

    public static final int ifund_search_new_two_bg = 2131237302;

    public static final int ifund_search_selected_smile_image = 2131237303;

    public static final int ifund_search_title_hint_selector = 2131237304;

    public static final int ifund_search_title_input_background = 2131237305;

    public static final int ifund_search_title_input_background_selector = 2131237306;

    public static final int ifund_search_title_input_background_white = 2131237307;

    public static final int ifund_search_title_logo_selector = 2131237308;

    public static final int ifund_search_title_message_selector = 2131237309;

    public static final int ifund_search_white = 2131237310;

    public static final int ifund_seekbar_thumb_normal = 2131237311;

    /**
     * The double underscore is part of the name. ifund_select_fund_icon_background would be a
     * different, undeclared identifier.
     */
    public static final int ifund_select_fund__icon_background = 2131237312;

    public static final int ifund_select_fund_go_buy_shape = 2131237313;

    /**
     * The _1_2, _1_4 and _3_4 suffixes are name text only. The three IDs run 2131237314,
     * 2131237315, 2131237316, in name order rather than by any fraction.
     */
    public static final int ifund_select_fund_item_progress_1_2 = 2131237314;

    public static final int ifund_select_fund_item_progress_1_4 = 2131237315;

    public static final int ifund_select_fund_item_progress_3_4 = 2131237316;

    public static final int ifund_select_fund_right_arrow = 2131237317;

    public static final int ifund_select_fund_tag_background = 2131237318;

    public static final int ifund_select_group_layout_add_icon = 2131237319;

    public static final int ifund_select_group_layout_lock_icon = 2131237320;

    public static final int ifund_selected_fe5d4e_bg = 2131237321;

    public static final int ifund_selected_icon = 2131237322;

    public static final int ifund_selected_risk_level_asset_allocation_icon = 2131237323;

    public static final int ifund_selected_risk_level_circle = 2131237324;

    public static final int ifund_selected_risk_level_intelligent_interest_icon = 2131237325;

    public static final int ifund_selected_risk_level_percent_icon = 2131237326;

    public static final int ifund_selected_risk_level_test_icon = 2131237327;

    public static final int ifund_selected_risk_level_top_bg = 2131237328;

    public static final int ifund_selected_risk_level_view_page_bg = 2131237329;

    /**
     * "selecter" and "selector" spellings both exist. ifund_selecter_calendar_item (2131237330)
     * and ifund_selector_calendar_item (2131237332) are separate constants with different values,
     * so swapping one name for the other changes which ID is used.
     */
    public static final int ifund_selecter_calendar_item = 2131237330;

    public static final int ifund_selecter_welth_dynamics_item_bg = 2131237331;

    public static final int ifund_selector_calendar_item = 2131237332;

    public static final int ifund_selector_config_item = 2131237333;

    public static final int ifund_selector_sort_rule = 2131237334;

    public static final int ifund_selector_tabtext = 2131237335;

    public static final int ifund_sell_out = 2131237336;

    public static final int ifund_semicircle_ffeeeb = 2131237337;

    public static final int ifund_semicircle_rectangle_0084ff = 2131237338;

    /**
     * The trailing hex-like part of these names belongs to the identifier. The constant values do
     * not derive from it, and the IDs just continue the running sequence.
     */
    public static final int ifund_semicircle_rectangle_33000000 = 2131237339;

    public static final int ifund_semicircle_rectangle_66000000 = 2131237340;

    public static final int ifund_semicircle_rectangle_f2f9ff = 2131237341;

    public static final int ifund_semicircle_rectangle_ff330a = 2131237342;

    /**
     * This name extends ifund_semicircle_rectangle_ff330a with an extra suffix. It is a separate
     * constant, 2131237343, one above its shorter sibling.
     */
    public static final int ifund_semicircle_rectangle_ff330a_ff330a00 = 2131237343;

    public static final int ifund_semicircle_rectangle_ffeeeb = 2131237344;

    public static final int ifund_semicircle_rectangle_fff4f2 = 2131237345;

    public static final int ifund_set_first = 2131237346;

    public static final int ifund_setting = 2131237347;

    public static final int ifund_setting_arrow_icon = 2131237348;

    public static final int ifund_shadow = 2131237349;

    public static final int ifund_shape_circle_angle_8_ff330a = 2131237350;

    public static final int ifund_shape_circle_angle_8_ffb2a3 = 2131237351;

    public static final int ifund_shape_dash_line = 2131237352;

    public static final int ifund_shape_earning_detail_bubble_show = 2131237353;

    public static final int ifund_shape_earning_detail_item_association_label = 2131237354;

    public static final int ifund_shape_earning_detail_item_holding_label = 2131237355;

    public static final int ifund_shape_earning_detail_item_nonwarehouse_label = 2131237356;

    public static final int ifund_shape_earning_detail_period_bg = 2131237357;

    public static final int ifund_shape_earning_detail_sort_rule_bg = 2131237358;

    public static final int ifund_shape_earning_detail_sort_rule_bottom_normal = 2131237359;

    public static final int ifund_shape_earning_detail_sort_rule_bottom_selected = 2131237360;

    public static final int ifund_shape_earning_detail_sort_rule_top_normal = 2131237361;

    public static final int ifund_shape_earning_detail_sort_rule_top_selected = 2131237362;

    public static final int ifund_shape_gold_market_count_down_window = 2131237363;

    public static final int ifund_shape_homepage_module_item = 2131237364;

    public static final int ifund_shape_left_bottom_rectangle_radius_8_ff330a = 2131237365;

    /**
     * "purdent" and "fianace" are spelled this way in the identifiers. The _night variant that
     * follows is a separate constant one higher, 2131237367.
     */
    public static final int ifund_shape_manage_purdent_fianace_item = 2131237366;

    public static final int ifund_shape_manage_purdent_fianace_item_night = 2131237367;

    public static final int ifund_shape_mark = 2131237368;

    public static final int ifund_shape_my_account_redeeming_warning = 2131237369;

    public static final int ifund_shape_outline = 2131237370;

    public static final int ifund_shape_progressbar_mini = 2131237371;

    public static final int ifund_shape_progressbar_mini_full = 2131237372;

    public static final int ifund_shape_rectangle_white_corner5 = 2131237373;

    public static final int ifund_shape_solid_3dffffff_radius_12 = 2131237374;

    public static final int ifund_shape_solid_cccccc_radius_2 = 2131237375;

    public static final int ifund_shape_solid_ff330a_radius_2 = 2131237376;

    public static final int ifund_shape_stroke_3d000000_radius_4 = 2131237377;

    public static final int ifund_shape_stroke_cccccc_radius_2 = 2131237378;

    public static final int ifund_shape_stroke_ff330a_radius_2 = 2131237379;

    public static final int ifund_shape_time_line_item = 2131237380;

    public static final int ifund_shape_time_line_item_selected = 2131237381;

    public static final int ifund_shape_total_assets_redeeming_warning = 2131237382;

    public static final int ifund_shape_white_corner5_bg = 2131237383;

    public static final int ifund_share = 2131237384;

    public static final int ifund_share_account_bottom_logo = 2131237385;

    /**
     * "unmber" is the spelling of this identifier. References must match it.
     */
    public static final int ifund_share_account_bottom_unmber = 2131237386;

    public static final int ifund_share_black = 2131237387;

    public static final int ifund_share_icon = 2131237388;

    public static final int ifund_share_normal = 2131237389;

    public static final int ifund_share_pic_default_logo = 2131237390;

    public static final int ifund_share_pressed = 2131237391;

    public static final int ifund_share_qqfriend = 2131237392;

    public static final int ifund_share_qqzone = 2131237393;

    public static final int ifund_share_robot_frame = 2131237394;

    public static final int ifund_share_robot_shadow = 2131237395;

    public static final int ifund_share_selector = 2131237396;

    public static final int ifund_share_shot_bg = 2131237397;

    public static final int ifund_share_shot_qr_code = 2131237398;

    public static final int ifund_share_shot_tip = 2131237399;

    /**
     * The ifund_share_templete_* names keep the "templete" spelling. All five sit consecutively
     * from 2131237400 to 2131237404.
     */
    public static final int ifund_share_templete_barrel = 2131237400;

    public static final int ifund_share_templete_beggar = 2131237401;

    public static final int ifund_share_templete_divider = 2131237402;

    public static final int ifund_share_templete_god = 2131237403;

    public static final int ifund_share_templete_green = 2131237404;

    public static final int ifund_share_white = 2131237405;

    /**
     * ifund_shouyibao, ifund_shouyibao_icon and ifund_shouyibaoicon are three distinct constants
     * (2131237406, 2131237407, 2131237410). An underscore difference alone selects a different ID.
     */
    public static final int ifund_shouyibao = 2131237406;

    public static final int ifund_shouyibao_icon = 2131237407;

    public static final int ifund_shouyibao_list_selector = 2131237408;

    public static final int ifund_shouyibao_trade_icon = 2131237409;

    public static final int ifund_shouyibaoicon = 2131237410;

    public static final int ifund_show_all_select = 2131237411;

    public static final int ifund_show_all_unselect = 2131237412;

    public static final int ifund_show_earn_money_image = 2131237413;

    public static final int ifund_sign_bonus_webview_border_background = 2131237414;

    /**
     * "seprator" is the spelling throughout this group. The unsuffixed name and the _0 to _3
     * variants are five separate IDs, 2131237415 through 2131237419.
     */
    public static final int ifund_sign_in_bonus_seprator = 2131237415;

    public static final int ifund_sign_in_bonus_seprator_0 = 2131237416;

    public static final int ifund_sign_in_bonus_seprator_1 = 2131237417;

    public static final int ifund_sign_in_bonus_seprator_2 = 2131237418;

    public static final int ifund_sign_in_bonus_seprator_3 = 2131237419;

    /**
     * Each sign-in amount has a checked, selector and unchecked constant, spelled "bouns". The
     * groups follow name order, not numeric order: fifteen, five, forty, ten, thirty, thirty_five,
     * then twenty and twenty_five after ifund_sign_in_title_bg.
     */
    public static final int ifund_sign_in_fifteen_bouns_checked = 2131237420;

    public static final int ifund_sign_in_fifteen_bouns_selector = 2131237421;

    public static final int ifund_sign_in_fifteen_bouns_unchecked = 2131237422;

    public static final int ifund_sign_in_five_bouns_checked = 2131237423;

    public static final int ifund_sign_in_five_bouns_selector = 2131237424;

    public static final int ifund_sign_in_five_bouns_unchecked = 2131237425;

    public static final int ifund_sign_in_forty_bouns_checked = 2131237426;

    public static final int ifund_sign_in_forty_bouns_selector = 2131237427;

    public static final int ifund_sign_in_forty_bouns_unchecked = 2131237428;

    public static final int ifund_sign_in_ten_bouns_checked = 2131237429;

    public static final int ifund_sign_in_ten_bouns_selector = 2131237430;

    public static final int ifund_sign_in_ten_bouns_unchecked = 2131237431;

    public static final int ifund_sign_in_thirty_bouns_checked = 2131237432;

    public static final int ifund_sign_in_thirty_bouns_selector = 2131237433;

    public static final int ifund_sign_in_thirty_bouns_unchecked = 2131237434;

    public static final int ifund_sign_in_thirty_five_bouns_checked = 2131237435;

    public static final int ifund_sign_in_thirty_five_bouns_selector = 2131237436;

    public static final int ifund_sign_in_thirty_five_bouns_unchecked = 2131237437;

    /**
     * ifund_sign_in_title_bg sorts between the "thirty" and "twenty" groups, so its value
     * 2131237438 splits the sign-in amount IDs.
     */
    public static final int ifund_sign_in_title_bg = 2131237438;

    public static final int ifund_sign_in_twenty_bouns_checked = 2131237439;

    public static final int ifund_sign_in_twenty_bouns_selector = 2131237440;

    public static final int ifund_sign_in_twenty_bouns_unchecked = 2131237441;

    public static final int ifund_sign_in_twenty_five_bouns_checked = 2131237442;

    public static final int ifund_sign_in_twenty_five_bouns_selector = 2131237443;

    public static final int ifund_sign_in_twenty_five_bouns_unchecked = 2131237444;

    public static final int ifund_similar_fund_item_selector = 2131237445;

    public static final int ifund_single_fund_bottom = 2131237446;

    public static final int ifund_single_fund_bottom_selected = 2131237447;

    public static final int ifund_single_fund_selected = 2131237448;

    public static final int ifund_single_fund_selector = 2131237449;

    public static final int ifund_single_product_button_bg = 2131237450;

    public static final int ifund_sliding_calendar_close = 2131237451;

    public static final int ifund_small_red_round = 2131237452;

    public static final int ifund_smart_dt_hint_content_bg = 2131237453;

    public static final int ifund_smart_plan_arrow_bottom = 2131237454;

    public static final int ifund_smart_plan_arrow_bottom_gray = 2131237455;

    public static final int ifund_smart_plan_bottom = 2131237456;

    public static final int ifund_smart_plan_label = 2131237457;

    public static final int ifund_smart_plan_robot = 2131237458;

    public static final int ifund_smart_service_icon = 2131237459;

    public static final int ifund_smile_face = 2131237460;

    public static final int ifund_solid_charge_details_fund_status_bg = 2131237461;

    public static final int ifund_solid_charge_list_item_select = 2131237462;

    public static final int ifund_solid_charge_list_my_order = 2131237463;

    public static final int ifund_solid_charge_list_my_position = 2131237464;

    public static final int ifund_solid_charge_list_no_down = 2131237465;

    public static final int ifund_solid_charge_list_reset_line = 2131237466;

    public static final int ifund_solid_charge_list_see_all = 2131237467;

    public static final int ifund_solid_charge_reserve = 2131237468;

    /**
     * "inco" in this name is not "income". The identifier is distinct from the
     * ifund_solid_income_* constants that follow it.
     */
    public static final int ifund_solid_inco_head_question = 2131237469;

    public static final int ifund_solid_income_btn_bg = 2131237470;

    public static final int ifund_solid_income_buy_next_help = 2131237471;

    public static final int ifund_solid_income_dialog_bg = 2131237472;

    public static final int ifund_solid_income_input_password_edit_bg = 2131237473;

    public static final int ifund_solid_income_plan_selected = 2131237474;

    public static final int ifund_solid_income_plan_selected_img = 2131237475;

    public static final int ifund_solid_income_plan_selector = 2131237476;

    public static final int ifund_solid_income_plan_unselected = 2131237477;

    public static final int ifund_solid_income_renewal_agree = 2131237478;

    public static final int ifund_solid_income_renewal_attention = 2131237479;

    public static final int ifund_solid_income_renewal_disagree = 2131237480;

    public static final int ifund_solid_income_selected = 2131237481;

    /**
     * ifund_solid_tag_bg sorts before ifund_solidcharge_* because "_" comes before "c". That is
     * why its value, 2131237482, is lower than theirs.
     */
    public static final int ifund_solid_tag_bg = 2131237482;

    public static final int ifund_solidcharge_list_item_press = 2131237483;

    public static final int ifund_solidcharge_list_item_tag_bg = 2131237484;

    public static final int ifund_solidcharge_list_item_unpress = 2131237485;

    public static final int ifund_solidchargelist_down = 2131237486;

    public static final int ifund_solidchargelist_noup = 2131237487;

    public static final int ifund_solidchargelist_red_btn_bg = 2131237488;

    public static final int ifund_solidchargelist_seecanbuy = 2131237489;

    public static final int ifund_solidchargelist_soldout = 2131237490;

    public static final int ifund_solidchargelist_up = 2131237491;

    public static final int ifund_sort_default = 2131237492;

    public static final int ifund_sort_down_to_top = 2131237493;

    public static final int ifund_sort_top_to_down = 2131237494;

    public static final int ifund_soyabeanmilk = 2131237495;

    public static final int ifund_spread = 2131237496;

    public static final int ifund_ssl_arrow_up = 2131237497;

    /**
     * ifund_ssl_standout_close, ifund_standout_close and ifund_statistics_standout_close are three
     * distinct constants (2131237498, 2131237499, 2131237506), not aliases.
     */
    public static final int ifund_ssl_standout_close = 2131237498;

    public static final int ifund_standout_close = 2131237499;

    public static final int ifund_standout_scale = 2131237500;

    public static final int ifund_star = 2131237501;

    public static final int ifund_statistics_arrow_up = 2131237502;

    public static final int ifund_statistics_cbas_float_bottom_view_background = 2131237503;

    public static final int ifund_statistics_cbas_float_view_background = 2131237504;

    public static final int ifund_statistics_hangqing_label_grey_expand_night = 2131237505;

    public static final int ifund_statistics_standout_close = 2131237506;

    public static final int ifund_statistics_standout_scale = 2131237507;

    public static final int ifund_stock_fe5d4e = 2131237508;

    public static final int ifund_stock_logo = 2131237509;

    public static final int ifund_strategy_average = 2131237510;

    public static final int ifund_strategy_average_ban = 2131237511;

    public static final int ifund_strategy_cost = 2131237512;

    public static final int ifund_strategy_cost_ban = 2131237513;

    public static final int ifund_strategy_normal = 2131237514;

    public static final int ifund_strategy_normal_ban = 2131237515;

    public static final int ifund_strategy_remind = 2131237516;

    public static final int ifund_strategy_robot = 2131237517;

    public static final int ifund_strategy_value = 2131237518;

    public static final int ifund_strategy_value_ban = 2131237519;

    public static final int ifund_strict_banner_bg = 2131237520;

    public static final int ifund_strict_fund_tag = 2131237521;

    public static final int ifund_strict_fund_tag_bg = 2131237522;

    public static final int ifund_strict_ifund_diagnosis_bg = 2131237523;

    public static final int ifund_strict_ifund_maininfo_gb = 2131237524;

    public static final int ifund_strict_main_bg = 2131237525;

    public static final int ifund_strict_tag = 2131237526;

    public static final int ifund_stroke_e2e2e2_1px_bg_ffffff = 2131237527;

    public static final int ifund_success_icon = 2131237528;

    public static final int ifund_super_coin_buy_fund_img = 2131237529;

    public static final int ifund_super_coin_cannot_hint = 2131237530;

    public static final int ifund_super_coin_change_change_fail_status_bg = 2131237531;

    public static final int ifund_super_coin_changing_status_bg = 2131237532;

    public static final int ifund_super_coin_data_filter_bg = 2131237533;

    /**
     * "deail" is the spelling of this identifier, unlike the "detail" in the neighbouring names.
     */
    public static final int ifund_super_coin_deail_list_empty_data = 2131237534;

    public static final int ifund_super_coin_detail_list_data_filter_arrow = 2131237535;

    public static final int ifund_super_coin_detail_list_header_card_bg = 2131237536;

    public static final int ifund_super_coin_discount_all_background = 2131237537;

    public static final int ifund_super_coin_discount_half_background = 2131237538;

    public static final int ifund_super_coin_earning_on_the_way_img = 2131237539;

    public static final int ifund_super_coin_header_bg = 2131237540;

    public static final int ifund_super_coin_home_down_icon = 2131237541;

    public static final int ifund_super_coin_home_more = 2131237542;

    public static final int ifund_super_coin_home_more_bg = 2131237543;

    public static final int ifund_super_coin_home_page_bg = 2131237544;

    public static final int ifund_super_coin_home_page_common_question = 2131237545;

    public static final int ifund_super_coin_home_page_customer_service = 2131237546;

    public static final int ifund_super_coin_home_page_turn_in_button_selector = 2131237547;

    public static final int ifund_super_coin_home_page_turn_out_button_selector = 2131237548;

    public static final int ifund_super_coin_icon = 2131237549;

    public static final int ifund_super_coin_jump = 2131237550;

    public static final int ifund_super_coin_minor_layout_divider = 2131237551;

    public static final int ifund_super_coin_minor_money_bg = 2131237552;

    public static final int ifund_super_coin_more_func_icon = 2131237553;

    public static final int ifund_super_coin_operate_right_arrow = 2131237554;

    public static final int ifund_super_coin_pay_pop_money_background = 2131237555;

    public static final int ifund_super_coin_recommend_all_background = 2131237556;

    public static final int ifund_super_coin_recommend_half_background = 2131237557;

    public static final int ifund_super_coin_reservation_item_bg = 2131237558;

    public static final int ifund_super_coin_safe_pay_icon = 2131237559;

    public static final int ifund_super_coin_shuhui_icon = 2131237560;

    public static final int ifund_super_coin_sub_account_icon = 2131237561;

    public static final int ifund_super_coin_sub_account_img = 2131237562;

    public static final int ifund_super_coin_subtitle_bg = 2131237563;

    /**
     * "trainsition" here differs from the "transition" in the next names. Both spellings are
     * separate identifiers.
     */
    public static final int ifund_super_coin_trainsition_arrow = 2131237564;

    public static final int ifund_super_coin_transition_hold_tag_bg = 2131237565;

    public static final int ifund_super_coin_transition_icon = 2131237566;

    public static final int ifund_super_coin_transition_selected_icon = 2131237567;

    /**
     * "chooice" in this name and "choice" in the next are spelled differently. Each must be
     * referenced exactly.
     */
    public static final int ifund_super_coin_turn_out_chooice = 2131237568;

    public static final int ifund_super_coin_turn_out_not_choice = 2131237569;

    /**
     * "shap" and "cannt" are spelled this way in these identifiers.
     */
    public static final int ifund_supercoin_introduce_bg_shap = 2131237570;

    public static final int ifund_supercoin_introduce_cannt_use_bg_shap = 2131237571;

    public static final int ifund_supercoin_introduce_fragment_introduce_bg = 2131237572;

    public static final int ifund_supercoin_introduce_pick = 2131237573;

    public static final int ifund_supercoin_introduce_unpick = 2131237574;

    public static final int ifund_supercoin_transition_pop_bg_shap = 2131237575;

    public static final int ifund_supervisory_bank_logo_cmbc_colorful = 2131237576;

    /**
     * The colorless logo and its _night variant are separate IDs, 2131237577 and 2131237578.
     * Choosing between them is left to the caller.
     */
    public static final int ifund_supervisory_bank_logo_pab_colorless = 2131237577;

    public static final int ifund_supervisory_bank_logo_pab_colorless_night = 2131237578;

    public static final int ifund_support_bankcard_list_question = 2131237579;

    public static final int ifund_switch_focus = 2131237580;

    public static final int ifund_switch_lose_focus = 2131237581;

    public static final int ifund_switch_player_focus = 2131237582;

    public static final int ifund_switch_player_lose_focus = 2131237583;

    public static final int ifund_syb_banner_bottom = 2131237584;

    public static final int ifund_syb_change_plan_bg_img = 2131237585;

    public static final int ifund_syb_coners_stroke_bgd_rate = 2131237586;

    public static final int ifund_syb_dialog_checked = 2131237587;

    public static final int ifund_syb_dialog_remind_checkbox_selector = 2131237588;

    public static final int ifund_syb_dialog_top_image = 2131237589;

    public static final int ifund_syb_dialog_uncheck = 2131237590;

    public static final int ifund_syb_icon = 2131237591;

    public static final int ifund_syb_indicator_normal_shape = 2131237592;

    public static final int ifund_syb_indicator_selected_shape = 2131237593;

    public static final int ifund_syb_indicator_shape = 2131237594;

    public static final int ifund_syb_info_bg = 2131237595;

    public static final int ifund_syb_introduction_text_cursor_drawable = 2131237596;

    public static final int ifund_syb_open_account = 2131237597;

    public static final int ifund_syb_prompt_text_bg = 2131237598;

    /**
     * This is the highest value, 2131237599. It closes the run that began at 2131237274.
     */
    public static final int ifund_syb_right_arrow = 2131237599;

}
