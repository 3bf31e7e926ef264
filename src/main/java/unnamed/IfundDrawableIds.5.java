package unnamed;

/**
 * Holds int constants for drawables. Every field is a static final int set from a literal, so
 * javac copies the value into each class that reads it. A changed value here reaches other classes
 * only after they are recompiled too.
 */
public final class IfundDrawableIds {
  /**
   * Each _night field is declared right after its base field and holds the base value plus one.
   * For example, 2131236291 is paired with 2131236292. That offset comes only from the ordering.
   * Code that computes a night id by adding one breaks as soon as a field is inserted between the
   * two.
   */
  public static final int ifund_ic_manage_optional = 2131236291;

  /**
   * Not every base field has a _night partner. Callers that choose a night variant need their own
   * fallback for names without one.
   */
  public static final int ifund_ic_manage_optional_night = 2131236292;

  public static final int ifund_ic_manage_position = 2131236293;

  public static final int ifund_ic_manage_position_night = 2131236294;

  public static final int ifund_ic_manage_property_arrow = 2131236295;

  public static final int ifund_ic_manage_property_arrow_night = 2131236296;

  public static final int ifund_ic_manage_property_eye_close = 2131236297;

  public static final int ifund_ic_manage_property_eye_close_night = 2131236298;

  public static final int ifund_ic_manage_property_eye_open = 2131236299;

  public static final int ifund_ic_manage_property_eye_open_night = 2131236300;

  public static final int ifund_ic_manage_property_new_arrow = 2131236301;

  public static final int ifund_ic_manage_red_packet = 2131236302;

  /**
   * This is a separate id from ifund_ic_manage_red_packet, one higher. The two names share a
   * prefix but not a value.
   */
  public static final int ifund_ic_manage_red_packet_close = 2131236303;

  public static final int ifund_ic_red_point_open_account = 2131236304;

  public static final int ifund_ic_right_open_account = 2131236305;

  public static final int ifund_ice_cream = 2131236306;

  public static final int ifund_icon_add = 2131236307;

  public static final int ifund_icon_add_optional = 2131236308;

  public static final int ifund_icon_add_white = 2131236309;

  public static final int ifund_icon_bank_signed_back = 2131236310;

  public static final int ifund_icon_bank_signed_clear = 2131236311;

  public static final int ifund_icon_bank_signed_close = 2131236312;

  public static final int ifund_icon_bank_signed_question = 2131236313;

  public static final int ifund_icon_binding_dialog_ths = 2131236314;

  public static final int ifund_icon_binding_ifund = 2131236315;

  public static final int ifund_icon_binding_ths = 2131236316;

  public static final int ifund_icon_check_defferent_ideas = 2131236317;

  public static final int ifund_icon_check_more = 2131236318;

  public static final int ifund_icon_choose_red_circle = 2131236319;

  public static final int ifund_icon_community_comment = 2131236320;

  public static final int ifund_icon_del_optional = 2131236321;

  public static final int ifund_icon_drop_down = 2131236322;

  public static final int ifund_icon_edit = 2131236323;

  public static final int ifund_icon_fastcash_tips_arrow = 2131236324;

  public static final int ifund_icon_fastcash_tips_black = 2131236325;

  public static final int ifund_icon_fastcash_tips_white = 2131236326;

  public static final int ifund_icon_feed_add = 2131236327;

  public static final int ifund_icon_feed_vip = 2131236328;

  public static final int ifund_icon_find_fund_by_sotck = 2131236329;

  public static final int ifund_icon_find_fund_by_subject = 2131236330;

  public static final int ifund_icon_gray_balloon = 2131236331;

  public static final int ifund_icon_gray_balloon_end = 2131236332;

  public static final int ifund_icon_gray_balloon_mid = 2131236333;

  public static final int ifund_icon_gray_balloon_start = 2131236334;

  public static final int ifund_icon_group_group = 2131236335;

  public static final int ifund_icon_hold_group = 2131236336;

  public static final int ifund_icon_hot = 2131236337;

  /**
   * The _night pairing also holds for these logo fields: 2131236338 and 2131236339.
   */
  public static final int ifund_icon_ijijin_logo = 2131236338;

  public static final int ifund_icon_ijijin_logo_night = 2131236339;

  public static final int ifund_icon_inflow = 2131236340;

  public static final int ifund_icon_jihui = 2131236341;

  public static final int ifund_icon_list_empty = 2131236342;

  public static final int ifund_icon_live_def_gif = 2131236343;

  public static final int ifund_icon_main_ope_def = 2131236344;

  public static final int ifund_icon_module_community_like = 2131236345;

  public static final int ifund_icon_module_community_personal_placeholder = 2131236346;

  public static final int ifund_icon_module_community_placeholder = 2131236347;

  public static final int ifund_icon_module_recommend_placeholder = 2131236348;

  public static final int ifund_icon_more = 2131236349;

  public static final int ifund_icon_ms_bank_logo = 2131236350;

  public static final int ifund_icon_ms_bank_logo_night = 2131236351;

  public static final int ifund_icon_optional_notice = 2131236352;

  public static final int ifund_icon_optional_notice_close = 2131236353;

  public static final int ifund_icon_outflow = 2131236354;

  public static final int ifund_icon_pinglun = 2131236355;

  public static final int ifund_icon_search_black = 2131236356;

  public static final int ifund_icon_search_clear = 2131236357;

  public static final int ifund_icon_search_selected_smile = 2131236358;

  public static final int ifund_icon_search_title_black_logo = 2131236359;

  public static final int ifund_icon_search_title_hint = 2131236360;

  public static final int ifund_icon_search_title_hint_white = 2131236361;

  public static final int ifund_icon_search_title_white_back = 2131236362;

  public static final int ifund_icon_search_title_white_logo = 2131236363;

  public static final int ifund_icon_sec_ope_def = 2131236364;

  public static final int ifund_icon_sfc_logo = 2131236365;

  public static final int ifund_icon_sfc_logo_night = 2131236366;

  public static final int ifund_icon_smart_invest_payway = 2131236367;

  public static final int ifund_icon_tab_day_profit = 2131236368;

  public static final int ifund_icon_tab_trade_record = 2131236369;

  public static final int ifund_icon_ths_logo = 2131236370;

  public static final int ifund_icon_unchoose_red_circle = 2131236371;

  public static final int ifund_icon_uploading = 2131236372;

  public static final int ifund_icon_vip = 2131236373;

  public static final int ifund_icon_vip_can_not_use_background = 2131236374;

  public static final int ifund_icon_vip_can_use_background = 2131236375;

  public static final int ifund_icon_vote_opposite = 2131236376;

  public static final int ifund_icon_vote_positive = 2131236377;

  public static final int ifund_icon_wencai = 2131236378;

  public static final int ifund_icon_zan = 2131236379;

  /**
   * This field is named with "identify", while the next three use "identity". They are distinct
   * ids. Lookups by name must use the spelling exactly as declared.
   */
  public static final int ifund_identify_import_fail_toast = 2131236380;

  public static final int ifund_identity_improve_normal_shape = 2131236381;

  public static final int ifund_identity_improve_pressed_shape = 2131236382;

  public static final int ifund_identity_improve_selector = 2131236383;

  public static final int ifund_if_buy_info_content_progressbar_high_left_bg = 2131236384;

  public static final int ifund_if_buy_info_content_progressbar_high_middle_bg = 2131236385;

  public static final int ifund_if_buy_info_content_progressbar_high_right_bg = 2131236386;

  public static final int ifund_if_buy_info_content_progressbar_normal_left_bg = 2131236387;

  public static final int ifund_if_buy_info_content_progressbar_normal_middle_bg = 2131236388;

  public static final int ifund_if_classify_selected_bg = 2131236389;

  public static final int ifund_if_home_module_fund_recommend_tip = 2131236390;

  public static final int ifund_if_home_module_xuan_fu_bg = 2131236391;

  public static final int ifund_if_home_module_xuan_fu_layout_bg = 2131236392;

  /**
   * The name spells "modulle" with a double l. References must match that spelling, because a
   * corrected name resolves to no field.
   */
  public static final int ifund_if_home_modulle_xuan_fu_open_account_bg = 2131236393;

  public static final int ifund_if_home_new_grid_user_card_open_account_bg = 2131236394;

  public static final int ifund_if_home_top_user_card = 2131236395;

  public static final int ifund_if_sale_info_layout_content_bg = 2131236396;

  public static final int ifund_if_super_coin_turn_out_split_process_info_list_fail_icon = 2131236397;

  public static final int ifund_if_super_coin_turn_out_split_process_info_list_info_icon = 2131236398;

  public static final int ifund_if_super_coin_turn_out_split_process_info_list_success_icon = 2131236399;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_fail_icon = 2131236400;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_loading_icon = 2131236401;

  public static final int ifund_if_super_coin_turn_out_split_process_info_top_success_icon = 2131236402;

  public static final int ifund_if_syb_income_treasure_bg = 2131236403;

  public static final int ifund_image_edit_delete_icon = 2131236404;

  public static final int ifund_image_edit_mosaic = 2131236405;

  public static final int ifund_image_edit_mosaic_selected = 2131236406;

  public static final int ifund_image_edit_mosaic_unselected = 2131236407;

  public static final int ifund_image_edit_scrawl = 2131236408;

  public static final int ifund_image_edit_scrawl_selected = 2131236409;

  public static final int ifund_image_edit_scrawl_unselected = 2131236410;

  public static final int ifund_image_edit_text = 2131236411;

  public static final int ifund_image_edit_text_selected = 2131236412;

  public static final int ifund_image_edit_text_unselected = 2131236413;

  public static final int ifund_image_edit_withdraw = 2131236414;

  public static final int ifund_image_edit_withdraw_disable_icon = 2131236415;

  public static final int ifund_image_edit_withdraw_enable_icon = 2131236416;

  public static final int ifund_image_edit_withdraw_press_icon = 2131236417;

  public static final int ifund_img_loading_coffee = 2131236418;

  public static final int ifund_income_help = 2131236419;

  public static final int ifund_index_qp = 2131236420;

  public static final int ifund_indicator_arrow = 2131236421;

  public static final int ifund_indicator_bg_bottom = 2131236422;

  public static final int ifund_indicator_bg_top = 2131236423;

  public static final int ifund_indicator_default = 2131236424;

  public static final int ifund_indicator_normal_introduce_shape = 2131236425;

  public static final int ifund_indicator_select = 2131236426;

  public static final int ifund_indicator_selected_introduce_shape = 2131236427;

  public static final int ifund_indicator_selected_shape = 2131236428;

  /**
   * The "2" suffix gives a separate id, one above ifund_indicator_selected_shape. It is not an
   * alias.
   */
  public static final int ifund_indicator_selected_shape2 = 2131236429;

  public static final int ifund_indicator_selected_shape_red = 2131236430;

  public static final int ifund_indicator_shape = 2131236431;

  /**
   * The same applies here: ifund_indicator_shape2 differs from ifund_indicator_shape by two,
   * because ifund_indicator_selected_shape_red sits between them.
   */
  public static final int ifund_indicator_shape2 = 2131236432;

  public static final int ifund_indicator_shape_e2e2e2 = 2131236433;

  public static final int ifund_info = 2131236434;

  public static final int ifund_info_default = 2131236435;

  public static final int ifund_information_btn = 2131236436;

  public static final int ifund_input_box_rmb_hint_bg = 2131236437;

  public static final int ifund_input_fund_group_name_close_icon = 2131236438;

  public static final int ifund_input_fund_name_bg = 2131236439;

  public static final int ifund_introduction_page1 = 2131236440;

  public static final int ifund_introduction_page2 = 2131236441;

  public static final int ifund_introduction_page3 = 2131236442;

  public static final int ifund_invest_chance_event_content_bg = 2131236443;

  public static final int ifund_invest_chance_event_more_icon = 2131236444;

  public static final int ifund_invest_chance_event_more_icon_night = 2131236445;

  public static final int ifund_invest_chance_event_right_icon = 2131236446;

  public static final int ifund_invest_chance_event_time1_icon = 2131236447;

  public static final int ifund_invest_chance_event_time1_icon_night = 2131236448;

  public static final int ifund_invest_chance_event_time_icon = 2131236449;

  public static final int ifund_invest_chance_fund_default_icon = 2131236450;

  public static final int ifund_invest_chance_fund_default_icon_night = 2131236451;

  public static final int ifund_invest_close = 2131236452;

  public static final int ifund_invest_left_remind = 2131236453;

  public static final int ifund_invest_remind = 2131236454;

  public static final int ifund_is_free = 2131236455;

  public static final int ifund_is_strict = 2131236456;

  public static final int ifund_item_download_selector = 2131236457;

  public static final int ifund_item_right_arrow_img = 2131236458;

  public static final int ifund_item_selector = 2131236459;

  public static final int ifund_item_title_selector = 2131236460;

  public static final int ifund_item_trade_record_divider = 2131236461;

  public static final int ifund_jiaoyi_addqs_input_bg = 2131236462;

  public static final int ifund_jingzhigusuan = 2131236463;

  public static final int ifund_job_edit_bg = 2131236464;

  public static final int ifund_job_selected = 2131236465;

  public static final int ifund_jytx_icon = 2131236466;

  public static final int ifund_keyboard = 2131236467;

  public static final int ifund_keyboard_key_bg = 2131236468;

  public static final int ifund_keyboard_key_normal_bg = 2131236469;

  public static final int ifund_keyboard_key_pressed_bg = 2131236470;

  public static final int ifund_keyboard_key_selector = 2131236471;

  public static final int ifund_keyboard_pick_up_bg = 2131236472;

  public static final int ifund_keyboard_preview_shape = 2131236473;

  public static final int ifund_keyboard_special_key_selector = 2131236474;

  public static final int ifund_knowledge_arrow_down = 2131236475;

  public static final int ifund_knowledge_arrow_right = 2131236476;

  public static final int ifund_ksqx = 2131236477;

  public static final int ifund_label_expand = 2131236478;

  public static final int ifund_label_expand_night = 2131236479;

  public static final int ifund_large_amount_of_money_transfer_hint_bg = 2131236480;

  public static final int ifund_large_transfer_icon = 2131236481;

  public static final int ifund_laucher_icon = 2131236482;

  public static final int ifund_layout_background_fillet_5dp = 2131236483;

  public static final int ifund_layout_background_fillet_top_5dp = 2131236484;

  public static final int ifund_lcb_forteen = 2131236485;

  public static final int ifund_lcb_icon = 2131236486;

  public static final int ifund_lcb_redemption_right_arrow = 2131236487;

  public static final int ifund_lcb_redemption_waring = 2131236488;

  public static final int ifund_lcb_selector = 2131236489;

  public static final int ifund_lcb_seven = 2131236490;

  public static final int ifund_lcb_sixty = 2131236491;

  public static final int ifund_lcb_thirty = 2131236492;

  /**
   * The _180 and _90 variants follow ifund_lcb_thirty in name order, not in numeric order of their
   * suffixes. Their values are 2131236493 and 2131236494.
   */
  public static final int ifund_lcb_thirty_180 = 2131236493;

  public static final int ifund_lcb_thirty_90 = 2131236494;

  public static final int ifund_lcb_twenty_one = 2131236495;

  public static final int ifund_lgoin_dialog_info_seprator = 2131236496;

  public static final int ifund_lgt_comment_bg = 2131236497;

  public static final int ifund_lgt_post_coment_icon = 2131236498;

  public static final int ifund_lgt_post_type_poup_bg = 2131236499;

  public static final int ifund_lgt_send_post_btn_background = 2131236500;

  public static final int ifund_lgt_send_post_btn_bg = 2131236501;

  public static final int ifund_lgt_send_post_btn_bg_press = 2131236502;

  public static final int ifund_lib_default_ptr_flip = 2131236503;

  public static final int ifund_lib_default_ptr_rotate = 2131236504;

  /**
   * The ifund_lib_indicator_* fields are separate ids from the ifund_indicator_* fields with the
   * same suffixes. For example, the arrow ids are 2131236505 and 2131236421.
   */
  public static final int ifund_lib_indicator_arrow = 2131236505;

  public static final int ifund_lib_indicator_bg_bottom = 2131236506;

  public static final int ifund_lib_indicator_bg_top = 2131236507;

  public static final int ifund_lib_list_divide = 2131236508;

  public static final int ifund_lib_load_arrow_deep_bg = 2131236509;

  public static final int ifund_lib_load_arrow_light_bg = 2131236510;

  public static final int ifund_lib_load_main_deep_bg = 2131236511;

  public static final int ifund_lib_load_main_light_bg = 2131236512;

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_dark_bg = 2131236513;

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_light_bg = 2131236514;

  /**
   * The numbered frames 1 to 4 of each colour have consecutive values. Code that steps through
   * frames by adding to the first id depends on nothing being inserted between them.
   */
  public static final int ifund_lib_pull_to_refresh_gray_icon_1 = 2131236515;

  public static final int ifund_lib_pull_to_refresh_gray_icon_2 = 2131236516;

  public static final int ifund_lib_pull_to_refresh_gray_icon_3 = 2131236517;

  public static final int ifund_lib_pull_to_refresh_gray_icon_4 = 2131236518;

  /**
   * The red frames follow the gray frames directly: gray 4 is 2131236518 and red 1 is 2131236519.
   */
  public static final int ifund_lib_pull_to_refresh_red_icon_1 = 2131236519;

  public static final int ifund_lib_pull_to_refresh_red_icon_2 = 2131236520;

  public static final int ifund_lib_pull_to_refresh_red_icon_3 = 2131236521;

  public static final int ifund_lib_pull_to_refresh_red_icon_4 = 2131236522;

  /**
   * The white frames continue the run, 2131236523 to 2131236526.
   */
  public static final int ifund_lib_pull_to_refresh_white_icon_1 = 2131236523;

  public static final int ifund_lib_pull_to_refresh_white_icon_2 = 2131236524;

  public static final int ifund_lib_pull_to_refresh_white_icon_3 = 2131236525;

  public static final int ifund_lib_pull_to_refresh_white_icon_4 = 2131236526;

  public static final int ifund_lib_single_rec_product_more = 2131236527;

  public static final int ifund_licai_identify_import = 2131236528;

  public static final int ifund_life_cycle_default_background = 2131236529;

  public static final int ifund_life_cycle_default_icon = 2131236530;

  public static final int ifund_life_cycle_default_text_icon = 2131236531;

  public static final int ifund_lifecycle_content_default = 2131236532;

  public static final int ifund_light_gray_default_icon = 2131236533;

  public static final int ifund_list_divide = 2131236534;

  public static final int ifund_list_divide_vertical = 2131236535;

  public static final int ifund_list_item_buy_flag_img = 2131236536;

  public static final int ifund_list_item_collect_btn_normal = 2131236537;

  public static final int ifund_list_item_collect_btn_pressed = 2131236538;

  public static final int ifund_list_item_collect_btn_selector = 2131236539;

  public static final int ifund_list_item_dialog_bg = 2131236540;

  public static final int ifund_list_item_nobuy_flag_img = 2131236541;

  public static final int ifund_list_item_normal = 2131236542;

  public static final int ifund_list_item_pause_buy_flag_img = 2131236543;

  public static final int ifund_list_item_pressed = 2131236544;

  public static final int ifund_list_item_selector = 2131236545;

  public static final int ifund_little_flower_red = 2131236546;

  public static final int ifund_little_red_packet_for_banner = 2131236547;

  public static final int ifund_little_red_tick = 2131236548;

  public static final int ifund_live = 2131236549;

  public static final int ifund_live_bg = 2131236550;

  public static final int ifund_live_close = 2131236551;

  public static final int ifund_live_error_tip_bg = 2131236552;

  public static final int ifund_live_mask = 2131236553;

  public static final int ifund_loading_icon = 2131236554;

  public static final int ifund_local_permission_dialog_bg = 2131236555;

  public static final int ifund_login_bg = 2131236556;

  public static final int ifund_login_dialog_info_background = 2131236557;

  public static final int ifund_login_dialog_info_border_bg = 2131236558;

  public static final int ifund_login_dialog_info_login_background = 2131236559;

  public static final int ifund_login_dialog_info_open_background = 2131236560;

  public static final int ifund_login_dialog_info_text_prefix = 2131236561;

  public static final int ifund_login_dialog_info_title = 2131236562;

  public static final int ifund_login_icon_succeed = 2131236563;

  public static final int ifund_login_keep_login_unclick = 2131236564;

  public static final int ifund_login_login_bg = 2131236565;

  public static final int ifund_logo = 2131236566;

  public static final int ifund_logo_bottom_for_huawei = 2131236567;

  public static final int ifund_lollipop = 2131236568;

  public static final int ifund_look_for_detail_btn_bg = 2131236569;

  public static final int ifund_loss_tip_bg = 2131236570;

  public static final int ifund_low_value_icon = 2131236571;

  public static final int ifund_manage_banner_placeholder = 2131236572;

  public static final int ifund_manage_banner_placeholder_night = 2131236573;

  public static final int ifund_manage_bg_gongge_gradient = 2131236574;

  public static final int ifund_manage_bottom_line_left = 2131236575;

  public static final int ifund_manage_bottom_line_left_night = 2131236576;

  public static final int ifund_manage_bottom_line_right = 2131236577;

  public static final int ifund_manage_bottom_line_right_night = 2131236578;

  public static final int ifund_manage_experience_fund_button = 2131236579;

  public static final int ifund_manage_experience_fund_button_contrast = 2131236580;

  public static final int ifund_manage_experience_fund_button_reduce = 2131236581;

  public static final int ifund_manage_experience_fund_button_reduce_night = 2131236582;

  public static final int ifund_manage_fund_recommend_more = 2131236583;

  public static final int ifund_manage_fund_recommend_plate = 2131236584;

  public static final int ifund_manage_fund_recommend_plate_night = 2131236585;

  public static final int ifund_manage_gongge_placeholder = 2131236586;

  /**
   * This partner uses the suffix _dark, not _night, yet it still sits one above its base value.
   * Code that builds names by appending "_night" will not find it.
   */
  public static final int ifund_manage_gongge_placeholder_dark = 2131236587;

  public static final int ifund_manage_home_eye_status = 2131236588;

  public static final int ifund_manage_home_eye_status_night = 2131236589;

  /**
   * This field and the next one differ only in the spelling "search" and "serach". Each has its
   * own id, so the two do not refer to the same drawable id.
   */
  public static final int ifund_manage_icon_search = 2131236590;

  public static final int ifund_manage_icon_serach = 2131236591;

  public static final int ifund_manage_ifund_tab_logo = 2131236592;

  public static final int ifund_manage_insurance_tab_item_bg = 2131236593;

  public static final int ifund_manage_insurance_tab_item_bg_night = 2131236594;

  public static final int ifund_manage_insurance_tab_item_product_bg = 2131236595;

  public static final int ifund_manage_insurance_tab_item_product_bg_night = 2131236596;

  /**
   * The selected and unselected tab ids are each paired with a _night variant that is one higher.
   * So selected tab n is not a fixed offset from tab n+1. For example, tab 1 is 2131236597 and tab
   * 2 is 2131236599.
   */
  public static final int ifund_manage_insurance_tab_selet_1 = 2131236597;

  public static final int ifund_manage_insurance_tab_selet_1_night = 2131236598;

  public static final int ifund_manage_insurance_tab_selet_2 = 2131236599;

  public static final int ifund_manage_insurance_tab_selet_2_night = 2131236600;

  public static final int ifund_manage_insurance_tab_selet_3 = 2131236601;

  public static final int ifund_manage_insurance_tab_selet_3_night = 2131236602;

  public static final int ifund_manage_insurance_tab_selet_4 = 2131236603;

  public static final int ifund_manage_insurance_tab_selet_4_night = 2131236604;

  /**
   * The unselected tabs start eight above the selected ones. Unselected 1 is 2131236605, and
   * selected 1 is 2131236597. That offset also holds only while the ordering stays unchanged.
   */
  public static final int ifund_manage_insurance_tab_unselet_1 = 2131236605;

  public static final int ifund_manage_insurance_tab_unselet_1_night = 2131236606;

  public static final int ifund_manage_insurance_tab_unselet_2 = 2131236607;

  public static final int ifund_manage_insurance_tab_unselet_2_night = 2131236608;

  public static final int ifund_manage_insurance_tab_unselet_3 = 2131236609;

  public static final int ifund_manage_insurance_tab_unselet_3_night = 2131236610;

  public static final int ifund_manage_insurance_tab_unselet_4 = 2131236611;

  public static final int ifund_manage_insurance_tab_unselet_4_night = 2131236612;

  public static final int ifund_manage_login_prompt_button = 2131236613;

  public static final int ifund_manage_login_prompt_button_contrast = 2131236614;

  /**
   * This is the last field and the highest value, 2131236615. The plain contrast variant at
   * 2131236614 has this field as its night partner. The field above that has no partner.
   */
  public static final int ifund_manage_login_prompt_button_contrast_night = 2131236615;

}
