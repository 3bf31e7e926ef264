package unnamed;

/**
 * This file is an excerpt of a larger class that holds resource identifier constants.
 * This part lists constants for drawable resources, from the manage login prompt images
 * through the personal center and comfirm buy images.
 */
public final class IfundDrawableIds {

  /**
   * Values rise by exactly one per constant, in the same alphabetical order as the names. This one
   * starts the run at 2131236616, and the last constant ends it at 2131236958. That gives
   * 2131236958 - 2131236616 + 1 = 343 distinct ids for 343 constants, so no two names share a
   * value and none is skipped. Adding, removing or reordering a name breaks that one-to-one run
   * unless every later value is shifted with it.
   */
  public static final int ifund_manage_login_prompt_button_night = 2131236616;
  /**
   * These are compile-time constants, so javac copies the number into each class that reads it. A
   * changed value only takes effect in callers after they are recompiled too.
   */
  public static final int ifund_manage_login_prompt_logo = 2131236617;
  /**
   * Day and night variants of one image sit side by side and differ by one. Here the down arrow is
   * 2131236618 and its night form is 2131236619. Code that picks the night form by adding one to
   * the day id depends on that pairing. It only holds where both names exist and sort next to each
   * other.
   */
  public static final int ifund_manage_market_down_arrow = 2131236618;
  public static final int ifund_manage_market_down_arrow_night = 2131236619;
  public static final int ifund_manage_market_up_arrow = 2131236620;
  public static final int ifund_manage_market_up_arrow_night = 2131236621;
  public static final int ifund_manage_market_valuation_seekbar_bg = 2131236622;
  public static final int ifund_manage_market_valuation_seekbar_bg_night = 2131236623;
  public static final int ifund_manage_message_black = 2131236624;
  public static final int ifund_manage_message_white = 2131236625;
  /**
   * Some variants come in pairs: the rounded module background is 2131236626 and its night variant
   * is 2131236627. The pair must stay adjacent for the same reason as the arrows above.
   */
  public static final int ifund_manage_module_roundrect_bg = 2131236626;
  public static final int ifund_manage_module_roundrect_bg_night = 2131236627;
  public static final int ifund_manage_new_message_point = 2131236628;
  public static final int ifund_manage_new_message_point_night = 2131236629;
  public static final int ifund_manage_operation_card_bg_day = 2131236630;
  public static final int ifund_manage_operation_card_bg_night = 2131236631;
  public static final int ifund_manage_placeholder_fund_recommend = 2131236632;
  public static final int ifund_manage_placeholder_fund_recommend_night = 2131236633;
  public static final int ifund_manage_property_highlight = 2131236634;
  public static final int ifund_manage_property_point = 2131236635;
  public static final int ifund_manage_prudent_discount = 2131236636;
  public static final int ifund_manage_prudent_subtitle = 2131236637;
  public static final int ifund_manage_red_btn = 2131236638;
  public static final int ifund_manage_search_title_input_background_dark = 2131236639;
  /**
   * The suffix is part of the name as it stands. The sort places this entry after the shorter name
   * it extends, so its id is one above that one.
   */
  public static final int ifund_manage_search_title_input_background_dark_1c1c1c = 2131236640;
  public static final int ifund_manage_search_title_input_background_light = 2131236641;
  public static final int ifund_manage_search_title_input_background_selector = 2131236642;
  public static final int ifund_manage_search_title_message_selector = 2131236643;
  public static final int ifund_manage_special_list_more_arrow = 2131236644;
  public static final int ifund_manage_special_list_more_arrow_night = 2131236645;
  public static final int ifund_manage_tab_logo = 2131236646;
  public static final int ifund_manage_unread_point_background = 2131236647;
  public static final int ifund_manage_update_rate_bg = 2131236648;
  public static final int ifund_manage_update_rate_bg_night = 2131236649;
  public static final int ifund_manage_wencai_black = 2131236650;
  public static final int ifund_manage_wencai_white = 2131236651;
  /**
   * The "ifund_manager_" names sort after all "ifund_manage_" names, because the extra letter
   * compares after the underscore. That is why this run begins here rather than interleaving with
   * the earlier one.
   */
  public static final int ifund_manager_bottom_bg = 2131236652;
  public static final int ifund_manager_btn = 2131236653;
  /**
   * The normal, pressed and selector entries for one button follow each other in that order,
   * because "normal" < "pressed" < "selector" alphabetically. The selector id is therefore always
   * two above the normal one here: 2131236654 + 2 = 2131236656.
   */
  public static final int ifund_manager_btn_normal = 2131236654;
  public static final int ifund_manager_btn_pressed = 2131236655;
  public static final int ifund_manager_btn_selector = 2131236656;
  public static final int ifund_manager_default_photo = 2131236657;
  public static final int ifund_manager_group_tip_bg = 2131236658;
  public static final int ifund_manager_middle_bg = 2131236659;
  public static final int ifund_manager_pop_bg = 2131236660;
  public static final int ifund_manager_talk_default_avatar = 2131236661;
  public static final int ifund_manager_talk_default_avatar_night = 2131236662;
  public static final int ifund_manager_top_bg = 2131236663;
  public static final int ifund_market_daily_recommend_deadline_img = 2131236664;
  public static final int ifund_market_daily_recommend_default_img = 2131236665;
  public static final int ifund_market_fund_rank_number_bg_shape = 2131236666;
  public static final int ifund_market_hot_investment_item_selector = 2131236667;
  public static final int ifund_market_hunter = 2131236668;
  public static final int ifund_market_hunter_night = 2131236669;
  public static final int ifund_market_industry = 2131236670;
  public static final int ifund_market_industry_night = 2131236671;
  public static final int ifund_market_ksqx_tag = 2131236672;
  public static final int ifund_market_main_func_dq = 2131236673;
  public static final int ifund_market_main_func_gs = 2131236674;
  public static final int ifund_market_main_func_hq = 2131236675;
  public static final int ifund_market_main_func_item_default_img = 2131236676;
  public static final int ifund_market_main_func_sy = 2131236677;
  public static final int ifund_market_main_func_value_bg_shape = 2131236678;
  public static final int ifund_market_news_image_default = 2131236679;
  public static final int ifund_market_page_arrow = 2131236680;
  public static final int ifund_market_sec_func_item_default_img = 2131236681;
  public static final int ifund_market_under_estimate_arrow = 2131236682;
  public static final int ifund_market_under_estimate_understand = 2131236683;
  public static final int ifund_maxbanner_default_icon = 2131236684;
  public static final int ifund_mc_activity = 2131236685;
  /**
   * The same normal/pressed/selector spacing holds for the clear and filter menu buttons:
   * 2131236686 to 2131236688, and 2131236689 to 2131236691.
   */
  public static final int ifund_menu_clear_btn_normal = 2131236686;
  public static final int ifund_menu_clear_btn_pressed = 2131236687;
  public static final int ifund_menu_clear_btn_selector = 2131236688;
  public static final int ifund_menu_filter_btn_normal = 2131236689;
  public static final int ifund_menu_filter_btn_pressed = 2131236690;
  public static final int ifund_menu_filter_btn_selector = 2131236691;
  public static final int ifund_menu_slide_down_arrow = 2131236692;
  public static final int ifund_menu_slide_right_arrow = 2131236693;
  public static final int ifund_message_black = 2131236694;
  public static final int ifund_message_center_community = 2131236695;
  public static final int ifund_message_center_empty_view = 2131236696;
  public static final int ifund_message_center_exercise = 2131236697;
  public static final int ifund_message_center_gonggao_content_bg = 2131236698;
  public static final int ifund_message_center_huodong_default_img = 2131236699;
  public static final int ifund_message_center_icon_default_img = 2131236700;
  public static final int ifund_message_center_news = 2131236701;
  public static final int ifund_message_center_normal_shap = 2131236702;
  public static final int ifund_message_center_press_shap = 2131236703;
  public static final int ifund_message_center_selector_shape = 2131236704;
  public static final int ifund_message_center_service = 2131236705;
  public static final int ifund_message_center_time_background = 2131236706;
  public static final int ifund_message_center_time_bg = 2131236707;
  public static final int ifund_message_center_trade_alert = 2131236708;
  public static final int ifund_message_center_unread_bag = 2131236709;
  public static final int ifund_message_tips_black = 2131236710;
  public static final int ifund_message_tips_white = 2131236711;
  public static final int ifund_message_white = 2131236712;
  public static final int ifund_mipush_notification = 2131236713;
  public static final int ifund_mipush_small_notification = 2131236714;
  public static final int ifund_mm_ifund_white = 2131236715;
  public static final int ifund_mm_trans = 2131236716;
  public static final int ifund_money_fund_icon = 2131236717;
  public static final int ifund_more_3 = 2131236718;
  public static final int ifund_more_black = 2131236719;
  public static final int ifund_more_icon = 2131236720;
  public static final int ifund_more_jjdb = 2131236721;
  public static final int ifund_more_jjql = 2131236722;
  public static final int ifund_more_jjyj = 2131236723;
  public static final int ifund_more_share = 2131236724;
  public static final int ifund_more_white = 2131236725;
  public static final int ifund_move_group_fund_tip_bg = 2131236726;
  public static final int ifund_movie = 2131236727;
  public static final int ifund_my_account_bg = 2131236728;
  public static final int ifund_my_account_diagnose_advise = 2131236729;
  public static final int ifund_my_account_eye_status = 2131236730;
  public static final int ifund_my_account_item_bg = 2131236731;
  public static final int ifund_my_account_item_bottom_corner_bg = 2131236732;
  public static final int ifund_my_account_item_pressed_bg = 2131236733;
  public static final int ifund_my_account_item_top_corner_bg = 2131236734;
  public static final int ifund_my_account_notice_close = 2131236735;
  public static final int ifund_my_account_notice_icon = 2131236736;
  public static final int ifund_my_account_super_coin_img = 2131236737;
  public static final int ifund_my_account_total_money = 2131236738;
  public static final int ifund_my_fund_add_icon = 2131236739;
  public static final int ifund_my_fund_add_icon_bg = 2131236740;
  public static final int ifund_my_fund_empty = 2131236741;
  public static final int ifund_my_fund_hint_dialog_bg = 2131236742;
  public static final int ifund_my_fund_manager_icon = 2131236743;
  public static final int ifund_my_fund_search = 2131236744;
  public static final int ifund_my_fund_search_pressed = 2131236745;
  public static final int ifund_my_fund_search_selector = 2131236746;
  public static final int ifund_my_fund_synchronized_item_selector = 2131236747;
  public static final int ifund_my_red_envelope = 2131236748;
  public static final int ifund_my_virtual_money = 2131236749;
  public static final int ifund_myaccount_dtjh = 2131236750;
  public static final int ifund_myaccount_eye_close = 2131236751;
  public static final int ifund_myaccount_eye_open = 2131236752;
  public static final int ifund_myaccount_eye_open_status = 2131236753;
  public static final int ifund_myaccount_fwh = 2131236754;
  public static final int ifund_myaccount_gold = 2131236755;
  public static final int ifund_myaccount_grzx = 2131236756;
  public static final int ifund_myaccount_have_message = 2131236757;
  public static final int ifund_myaccount_hdjl = 2131236758;
  public static final int ifund_myaccount_jyjl = 2131236759;
  public static final int ifund_myaccount_message_close = 2131236760;
  public static final int ifund_myaccount_nomessage = 2131236761;
  public static final int ifund_myaccount_notice = 2131236762;
  public static final int ifund_myaccount_question = 2131236763;
  public static final int ifund_myaccount_title_bottom = 2131236764;
  public static final int ifund_myaccount_title_top = 2131236765;
  public static final int ifund_myaccount_top_bg = 2131236766;
  public static final int ifund_myaccount_top_shape = 2131236767;
  public static final int ifund_myfund_dapan_item_selector = 2131236768;
  public static final int ifund_myfund_holdtag_bg = 2131236769;
  public static final int ifund_myfund_redpacket_bg = 2131236770;
  public static final int ifund_mz_fund_search = 2131236771;
  public static final int ifund_mz_kfzx = 2131236772;
  /**
   * The tab bar images pair as normal then pressed for each tab: home, myfund, news, trade. The
   * four bottom selectors come after all eight images, so a selector is not adjacent to its own
   * images.
   */
  public static final int ifund_mz_tab_bar_home_normal = 2131236773;
  public static final int ifund_mz_tab_bar_home_pressed = 2131236774;
  public static final int ifund_mz_tab_bar_myfund_normal = 2131236775;
  public static final int ifund_mz_tab_bar_myfund_pressed = 2131236776;
  public static final int ifund_mz_tab_bar_news_normal = 2131236777;
  public static final int ifund_mz_tab_bar_news_pressed = 2131236778;
  public static final int ifund_mz_tab_bar_trade_normal = 2131236779;
  public static final int ifund_mz_tab_bar_trade_pressed = 2131236780;
  public static final int ifund_mz_tab_bottom_home_btn_selector = 2131236781;
  public static final int ifund_mz_tab_bottom_myfund_btn_selector = 2131236782;
  public static final int ifund_mz_tab_bottom_news_btn_selector = 2131236783;
  public static final int ifund_mz_tab_bottom_trade_btn_selector = 2131236784;
  public static final int ifund_native_web_arrow = 2131236785;
  public static final int ifund_net_error = 2131236786;
  public static final int ifund_network_error = 2131236787;
  public static final int ifund_network_error_new = 2131236788;
  public static final int ifund_network_inavailable = 2131236789;
  public static final int ifund_new = 2131236790;
  public static final int ifund_new_account_message_black_icon = 2131236791;
  public static final int ifund_new_account_robot_black_icon = 2131236792;
  public static final int ifund_new_account_setting_black_icon = 2131236793;
  public static final int ifund_new_class_hotcomment_selector = 2131236794;
  public static final int ifund_new_fund_buy_btn_img = 2131236795;
  public static final int ifund_new_fund_detail_img = 2131236796;
  public static final int ifund_new_fund_enddate_img = 2131236797;
  public static final int ifund_new_fund_fund_name_right_tag = 2131236798;
  public static final int ifund_new_fund_hint = 2131236799;
  public static final int ifund_new_fund_hotstale_bg = 2131236800;
  public static final int ifund_new_fund_item_normal = 2131236801;
  public static final int ifund_new_fund_item_pressed = 2131236802;
  public static final int ifund_new_fund_item_selector = 2131236803;
  public static final int ifund_new_fund_item_top_bg = 2131236804;
  public static final int ifund_new_fund_minbuy_img = 2131236805;
  public static final int ifund_new_fund_order_icon = 2131236806;
  public static final int ifund_new_fund_order_num_bg = 2131236807;
  public static final int ifund_new_fund_recommend_fund_manager_bg = 2131236808;
  public static final int ifund_new_fund_recommend_mid_bg = 2131236809;
  public static final int ifund_new_fund_recommend_top_bg = 2131236810;
  public static final int ifund_new_fund_recommend_type_bg = 2131236811;
  public static final int ifund_new_fund_sale_layout_bg = 2131236812;
  public static final int ifund_new_icon = 2131236813;
  public static final int ifund_new_message_point = 2131236814;
  public static final int ifund_new_my_fund_top_switch_line_bg = 2131236815;
  public static final int ifund_new_search_recommend_item_selector = 2131236816;
  public static final int ifund_new_syb_forbid_item = 2131236817;
  public static final int ifund_new_syb_introduction_min_buy_str_bg = 2131236818;
  public static final int ifund_new_time2_bg = 2131236819;
  public static final int ifund_new_time_bg = 2131236820;
  public static final int ifund_new_user_activity_close_icon = 2131236821;
  public static final int ifund_new_user_activity_default_img = 2131236822;
  public static final int ifund_new_user_exclusive_btn_shape = 2131236823;
  public static final int ifund_new_user_exclusive_shape = 2131236824;
  public static final int ifund_newarrive_icon = 2131236825;
  public static final int ifund_newer_tip = 2131236826;
  public static final int ifund_news_banner_indicator_shape_normal = 2131236827;
  public static final int ifund_news_banner_indicator_shape_selected = 2131236828;
  public static final int ifund_news_class_hotcomment = 2131236829;
  public static final int ifund_news_default = 2131236830;
  public static final int ifund_news_fund_hotcomment = 2131236831;
  public static final int ifund_news_hotment_reply_background = 2131236832;
  public static final int ifund_news_image_default = 2131236833;
  public static final int ifund_news_label_blue = 2131236834;
  public static final int ifund_news_label_red = 2131236835;
  public static final int ifund_news_label_yellow = 2131236836;
  public static final int ifund_news_page_setting_font = 2131236837;
  public static final int ifund_news_page_setting_share = 2131236838;
  public static final int ifund_news_text_item_bottom_selector = 2131236839;
  public static final int ifund_news_today_info_selector = 2131236840;
  public static final int ifund_news_toutiao_default_icon = 2131236841;
  public static final int ifund_news_toutiao_operation_default = 2131236842;
  public static final int ifund_news_toutiao_remen_icon = 2131236843;
  public static final int ifund_news_toutiao_toutiao_icon = 2131236844;
  public static final int ifund_news_unread = 2131236845;
  public static final int ifund_newuser_guide_gif_img = 2131236846;
  public static final int ifund_nick_name_right_arrow = 2131236847;
  public static final int ifund_nn02_bg = 2131236848;
  public static final int ifund_nn03_1_bg = 2131236849;
  public static final int ifund_nn03_2_bg = 2131236850;
  public static final int ifund_no_data_new = 2131236851;
  public static final int ifund_no_login_flcd = 2131236852;
  public static final int ifund_no_login_open_bg = 2131236853;
  public static final int ifund_no_login_sdck = 2131236854;
  public static final int ifund_no_login_top_bg = 2131236855;
  public static final int ifund_no_login_yhbz = 2131236856;
  public static final int ifund_no_open_super_coin_bg = 2131236857;
  public static final int ifund_no_products = 2131236858;
  public static final int ifund_nologin_myaccount_top_red_bg = 2131236859;
  public static final int ifund_normal_dialog_close = 2131236860;
  public static final int ifund_normal_question = 2131236861;
  public static final int ifund_notice_icon = 2131236862;
  public static final int ifund_num_keyboard_key_done_background = 2131236863;
  public static final int ifund_num_keyboard_key_normal_background = 2131236864;
  public static final int ifund_number_one_fund_goto = 2131236865;
  public static final int ifund_number_one_fund_refresh = 2131236866;
  public static final int ifund_numkeyboard_del = 2131236867;
  public static final int ifund_numkeyboard_hide = 2131236868;
  public static final int ifund_ocr_select_photo_bg = 2131236869;
  /**
   * The spelling "defalut" is the actual identifier. Callers must use it exactly, and a corrected
   * spelling would be a different, undefined name.
   */
  public static final int ifund_one_and_one_defalut = 2131236870;
  public static final int ifund_open_account_account_normal = 2131236871;
  public static final int ifund_open_account_btn_bg = 2131236872;
  public static final int ifund_open_account_btn_bg_selector = 2131236873;
  public static final int ifund_open_account_btn_red_round_bg = 2131236874;
  public static final int ifund_open_account_btn_text_color_selector = 2131236875;
  public static final int ifund_open_account_defalut = 2131236876;
  public static final int ifund_open_account_first_jjxszg = 2131236877;
  public static final int ifund_open_account_first_zjhjg = 2131236878;
  public static final int ifund_open_account_first_zjyhtg = 2131236879;
  public static final int ifund_open_account_item_selector = 2131236880;
  public static final int ifund_open_account_laba_img = 2131236881;
  public static final int ifund_open_account_left = 2131236882;
  public static final int ifund_open_account_password_normal = 2131236883;
  public static final int ifund_open_account_pre = 2131236884;
  public static final int ifund_open_account_right = 2131236885;
  public static final int ifund_open_account_safe = 2131236886;
  public static final int ifund_open_account_verified_laba = 2131236887;
  public static final int ifund_open_account_verified_yzm = 2131236888;
  public static final int ifund_open_ifund_account_bg = 2131236889;
  public static final int ifund_open_success_icon = 2131236890;
  public static final int ifund_open_time_number_bg_shape = 2131236891;
  public static final int ifund_openaccount_risk_check_selector = 2131236892;
  public static final int ifund_operation_card_default_avatar = 2131236893;
  public static final int ifund_operation_card_default_avatar_night = 2131236894;
  public static final int ifund_operation_card_live_arrow = 2131236895;
  public static final int ifund_operation_card_normal_arrow = 2131236896;
  public static final int ifund_operation_container_item_shape = 2131236897;
  public static final int ifund_operation_video = 2131236898;
  public static final int ifund_optional_arrow_right = 2131236899;
  public static final int ifund_optional_data_merge = 2131236900;
  public static final int ifund_optional_event_alert = 2131236901;
  public static final int ifund_optional_fund_compare = 2131236902;
  public static final int ifund_optional_identify_import = 2131236903;
  public static final int ifund_optional_menu = 2131236904;
  public static final int ifund_optional_merge_line = 2131236905;
  public static final int ifund_optional_title_more = 2131236906;
  public static final int ifund_optional_title_more_black = 2131236907;
  public static final int ifund_optional_weekly_newspaper_bg2_bg = 2131236908;
  public static final int ifund_optional_weekly_newspaper_bg3_bg = 2131236909;
  public static final int ifund_optional_weekly_newspaper_close = 2131236910;
  public static final int ifund_optional_weekly_newspaper_content_bg = 2131236911;
  public static final int ifund_optional_weekly_newspaper_content_icon = 2131236912;
  public static final int ifund_optional_weekly_newspaper_icon = 2131236913;
  public static final int ifund_optional_weekly_newspaper_look_bg = 2131236914;
  public static final int ifund_order_asc = 2131236915;
  public static final int ifund_order_desc = 2131236916;
  /**
   * The hex-like suffixes are part of the identifiers and are not read as numbers anywhere in this
   * class.
   */
  public static final int ifund_oval_33000000 = 2131236917;
  public static final int ifund_oval_99000000 = 2131236918;
  public static final int ifund_oval_e6e6e6 = 2131236919;
  public static final int ifund_page_home_arrow = 2131236920;
  public static final int ifund_page_home_dtb = 2131236921;
  /**
   * "selecor" is spelled this way in the identifier itself and must be matched exactly by callers.
   */
  public static final int ifund_page_home_more_btn_selecor = 2131236922;
  public static final int ifund_page_home_mrjz = 2131236923;
  public static final int ifund_page_home_notice_close = 2131236924;
  public static final int ifund_page_home_syph = 2131236925;
  public static final int ifund_page_home_xfjj = 2131236926;
  public static final int ifund_page_home_zkzq = 2131236927;
  public static final int ifund_part_success_icon = 2131236928;
  public static final int ifund_password_hide = 2131236929;
  public static final int ifund_password_show = 2131236930;
  public static final int ifund_password_show_selector = 2131236931;
  public static final int ifund_pay_loading_img = 2131236932;
  public static final int ifund_pay_password_edit_text_selector = 2131236933;
  public static final int ifund_pay_password_sure_btn_selector = 2131236934;
  public static final int ifund_pay_pop_close_img = 2131236935;
  public static final int ifund_pay_super_coin_confirm_left_icon = 2131236936;
  public static final int ifund_pay_way_checkbox_checked = 2131236937;
  public static final int ifund_pay_way_checkbox_normal = 2131236938;
  public static final int ifund_pay_way_select_checkbox = 2131236939;
  public static final int ifund_person_center = 2131236940;
  public static final int ifund_personal_add_optional = 2131236941;
  public static final int ifund_personal_bar_btn_selector = 2131236942;
  /**
   * The left, mid and right bar buttons each take three consecutive ids: normal, pressed, then
   * selector. For example, left runs from 2131236943 to 2131236945.
   */
  public static final int ifund_personal_bar_left_normal = 2131236943;
  public static final int ifund_personal_bar_left_pressed = 2131236944;
  public static final int ifund_personal_bar_left_selector = 2131236945;
  public static final int ifund_personal_bar_mid_normal = 2131236946;
  public static final int ifund_personal_bar_mid_pressed = 2131236947;
  public static final int ifund_personal_bar_mid_selector = 2131236948;
  public static final int ifund_personal_bar_right_normal = 2131236949;
  public static final int ifund_personal_bar_right_pressed = 2131236950;
  public static final int ifund_personal_bar_right_selector = 2131236951;
  public static final int ifund_personal_collect_fund_normal = 2131236952;
  public static final int ifund_personal_collect_fund_pressed = 2131236953;
  public static final int ifund_personal_collect_fund_selector = 2131236954;
  /**
   * "comfirm" is the identifier as declared. Three consecutive ids cover the plain, pressed and
   * selector forms of this button, from 2131236955 to 2131236957.
   */
  public static final int ifund_personal_comfirm_buy_btn = 2131236955;
  public static final int ifund_personal_comfirm_buy_btn_pressed = 2131236956;
  public static final int ifund_personal_comfirm_buy_btn_selector = 2131236957;
  /**
   * This is the last and highest value in the run, at 2131236958. A new name that sorts after this
   * one would take the next id, 2131236959.
   */
  public static final int ifund_personal_comfirm_dt_img = 2131236958;

}
