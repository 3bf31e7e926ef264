/*
 * Holds named int constants, each declared public static final int, with no state and no methods.
 * Being compile-time constants, they are copied by the compiler into every class that uses them,
 * so a changed value reaches those classes only when they are recompiled, and they can serve as
 * switch case labels. Values rise strictly from top to bottom in the same order as the
 * alphabetical order of the names, so no two names share a value.
 */
package unnamed;

public final class StringResourceIds3 {
    /**
     * The 27 abc_ entries take consecutive values from 2131886092 through 2131886118, since
     * 2131886118 - 2131886092 + 1 = 27, so every value in that range has a name here.
     */
    public static final int abc_action_bar_home_description = 2131886092;
    public static final int abc_action_bar_up_description = 2131886093;
    public static final int abc_action_menu_overflow_description = 2131886094;
    public static final int abc_action_mode_done = 2131886095;
    public static final int abc_activity_chooser_view_see_all = 2131886096;
    public static final int abc_activitychooserview_choose_application = 2131886097;
    public static final int abc_capital_off = 2131886098;
    public static final int abc_capital_on = 2131886099;
    public static final int abc_menu_alt_shortcut_label = 2131886100;
    public static final int abc_menu_ctrl_shortcut_label = 2131886101;
    public static final int abc_menu_delete_shortcut_label = 2131886102;
    public static final int abc_menu_enter_shortcut_label = 2131886103;
    public static final int abc_menu_function_shortcut_label = 2131886104;
    public static final int abc_menu_meta_shortcut_label = 2131886105;
    public static final int abc_menu_shift_shortcut_label = 2131886106;
    public static final int abc_menu_space_shortcut_label = 2131886107;
    public static final int abc_menu_sym_shortcut_label = 2131886108;
    public static final int abc_prepend_shortcut_label = 2131886109;
    public static final int abc_search_hint = 2131886110;
    public static final int abc_searchview_description_clear = 2131886111;
    public static final int abc_searchview_description_query = 2131886112;
    public static final int abc_searchview_description_search = 2131886113;
    public static final int abc_searchview_description_submit = 2131886114;
    public static final int abc_searchview_description_voice = 2131886115;
    public static final int abc_shareactionprovider_share_with = 2131886116;
    public static final int abc_shareactionprovider_share_with_application = 2131886117;
    public static final int abc_toolbar_collapse_description = 2131886118;
    /**
     * Between abc_toolbar_collapse_description (2131886118) and app_name (2131886325) lie
     * 2131886325 - 2131886118 - 1 = 206 values that no constant in this class holds. From here on,
     * runs are broken by such gaps, so entries that are neighbours in name order are not always
     * one apart.
     */
    public static final int app_name = 2131886325;
    public static final int appbar_scrolling_view_behavior = 2131886343;
    public static final int bottom_sheet_behavior = 2131886691;
    /**
     * The two calendar_permission_dialog entries are adjacent, 2131886829 and 2131886830. The
     * content_text name sorts before title_text, so it gets the lower value, and
     * bottom_sheet_behavior above sits 347 values over appbar_scrolling_view_behavior.
     */
    public static final int calendar_permission_dialog_content_text = 2131886829;
    public static final int calendar_permission_dialog_title_text = 2131886830;
    /**
     * The camera_permission_dialog pair follows the same content-before-title rule and starts 46
     * values above the calendar title. The character_counter pair below starts 198 values above
     * the camera title, with content_description before pattern.
     */
    public static final int camera_permission_dialog_content_text = 2131886877;
    public static final int camera_permission_dialog_title_text = 2131886878;
    public static final int character_counter_content_description = 2131887077;
    public static final int character_counter_pattern = 2131887078;
    /**
     * default_value (2131887804) is 725 above character_counter_pattern and is a separate constant
     * from simulate_default_value_text (2131898775), so using one in place of the other yields a
     * different id. The two fab_transformation entries after it are adjacent, scrim before sheet,
     * and start 610 higher.
     */
    public static final int default_value = 2131887804;
    public static final int fab_transformation_scrim_behavior = 2131888415;
    public static final int fab_transformation_sheet_behavior = 2131888416;
    /**
     * hide_bottom_view_on_scroll_behavior is 1341 above the sheet entry, and
     * mtrl_chip_close_icon_content_description on the next line is 6958 above it, the widest gap
     * in the table.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131889758;
    public static final int mtrl_chip_close_icon_content_description = 2131896717;
    /**
     * password_toggle_content_description and the four path_password entries run consecutively
     * from 2131897532 to 2131897536, 814 above the mtrl entry. path_password_eye sorts before its
     * _mask_ variants because it is a prefix of their names.
     */
    public static final int password_toggle_content_description = 2131897532;
    public static final int path_password_eye = 2131897533;
    public static final int path_password_eye_mask_strike_through = 2131897534;
    public static final int path_password_eye_mask_visible = 2131897535;
    public static final int path_password_strike_through = 2131897536;
    /**
     * The permission_dialog pair is adjacent and sits 16 above path_password_strike_through. The
     * four record_audio entries after it start 520 higher and run consecutively, with the camera
     * pair first because record_audio_camera sorts before record_audio_permission.
     */
    public static final int permission_dialog_cancel = 2131897553;
    public static final int permission_dialog_grant = 2131897554;
    public static final int record_audio_camera_dialog_content_text = 2131898075;
    public static final int record_audio_camera_dialog_title_text = 2131898076;
    public static final int record_audio_permission_dialog_content_text = 2131898077;
    public static final int record_audio_permission_dialog_title_text = 2131898078;
    /**
     * search_menu_title is 365 above the last record_audio entry, and
     * simulate_account_url_module_desc is 312 above it. From there the simulate_ names fill the
     * block up to 2131898975.
     */
    public static final int search_menu_title = 2131898444;
    public static final int simulate_account_url_module_desc = 2131898757;
    /**
     * Value 2131898758, between simulate_account_url_module_desc and
     * simulate_capital_menu_buy_text, is held by no constant here, so the simulate_ block is not
     * one unbroken run. The ten simulate_capital_menu entries are consecutive, 2131898759 through
     * 2131898768.
     */
    public static final int simulate_capital_menu_buy_text = 2131898759;
    public static final int simulate_capital_menu_cancel_order_text = 2131898760;
    public static final int simulate_capital_menu_holdings_text = 2131898761;
    public static final int simulate_capital_menu_place_an_order_text = 2131898762;
    public static final int simulate_capital_menu_purchase_text = 2131898763;
    public static final int simulate_capital_menu_query_text = 2131898764;
    public static final int simulate_capital_menu_redeem_text = 2131898765;
    public static final int simulate_capital_menu_sell_text = 2131898766;
    public static final int simulate_capital_menu_today_deal_text = 2131898767;
    public static final int simulate_capital_menu_today_order_text = 2131898768;
    /**
     * Values 2131898769 and 2131898770 are skipped before this entry. From here the run continues
     * without a break, 12 entries, through simulate_dialog_title_system_info at 2131898782.
     */
    public static final int simulate_competition_toast_competition_not_in = 2131898771;
    public static final int simulate_competition_url_module_desc = 2131898772;
    public static final int simulate_deal_is_empty = 2131898773;
    public static final int simulate_default_qs_name_text = 2131898774;
    public static final int simulate_default_value_text = 2131898775;
    public static final int simulate_dialog_alert_title = 2131898776;
    public static final int simulate_dialog_alert_title_account = 2131898777;
    public static final int simulate_dialog_cancel = 2131898778;
    public static final int simulate_dialog_confirm = 2131898779;
    public static final int simulate_dialog_order_cancel_confirm = 2131898780;
    public static final int simulate_dialog_title = 2131898781;
    public static final int simulate_dialog_title_system_info = 2131898782;
    /**
     * simulate_fund_account_prefix is 2131898788, six above the previous entry, so 2131898783
     * through 2131898787 belong to no constant here. The next entry jumps another ten, leaving
     * 2131898789 through 2131898797 unheld.
     */
    public static final int simulate_fund_account_prefix = 2131898788;
    /**
     * From simulate_holdings_is_empty (2131898798) through simulate_orders_is_empty (2131898898),
     * every value is named: 101 entries in one unbroken run that includes the whole
     * simulate_options_ group.
     */
    public static final int simulate_holdings_is_empty = 2131898798;
    public static final int simulate_home_page_change_account_text = 2131898799;
    public static final int simulate_modify_list_item_product_url = 2131898800;
    public static final int simulate_modify_list_item_test_url = 2131898801;
    public static final int simulate_modify_url_title = 2131898802;
    public static final int simulate_operations_entry_title = 2131898803;
    public static final int simulate_operations_request_title = 2131898804;
    public static final int simulate_options_cancel_order_dialog_account = 2131898805;
    public static final int simulate_options_cancel_order_dialog_change_price = 2131898806;
    public static final int simulate_options_cancel_order_dialog_change_price_confirm = 2131898807;
    public static final int simulate_options_cancel_order_dialog_confirm = 2131898808;
    public static final int simulate_options_cancel_order_dialog_contract_name = 2131898809;
    public static final int simulate_options_cancel_order_dialog_order_position = 2131898810;
    public static final int simulate_options_cancel_order_dialog_order_price = 2131898811;
    public static final int simulate_options_cancel_order_dialog_order_type = 2131898812;
    public static final int simulate_options_cancel_order_dialog_price = 2131898813;
    public static final int simulate_options_cancel_order_order_price_and_avg_price = 2131898814;
    /**
     * Alphabetical order holds across sub-prefixes, so
     * simulate_options_cancel_order_order_price_and_avg_price above sorts after the
     * cancel_order_dialog names because o follows d. This entry is 2131898815 - 2131898798 = 17
     * places after simulate_holdings_is_empty.
     */
    public static final int simulate_options_choose_contract_page_title = 2131898815;
    public static final int simulate_options_choose_contract_type_put = 2131898816;
    public static final int simulate_options_choose_contract_type_subscribe = 2131898817;
    public static final int simulate_options_close_position = 2131898818;
    public static final int simulate_options_contract_change = 2131898819;
    public static final int simulate_options_contract_exercise_price = 2131898820;
    public static final int simulate_options_contract_last_price = 2131898821;
    public static final int simulate_options_contract_order_type_close_buy = 2131898822;
    public static final int simulate_options_contract_order_type_close_sale = 2131898823;
    public static final int simulate_options_contract_order_type_open_buy = 2131898824;
    public static final int simulate_options_contract_order_type_open_sale = 2131898825;
    public static final int simulate_options_exercise = 2131898826;
    public static final int simulate_options_holdings_capital_cash_assets = 2131898827;
    public static final int simulate_options_holdings_capital_holdings_market_value = 2131898828;
    public static final int simulate_options_holdings_capital_realtime_margin = 2131898829;
    public static final int simulate_options_holdings_capital_realtime_risk = 2131898830;
    public static final int simulate_options_holdings_capital_used_margin = 2131898831;
    public static final int simulate_options_holdings_contract_and_market_value = 2131898832;
    public static final int simulate_options_holdings_cost_and_latest_price = 2131898833;
    public static final int simulate_options_holdings_position_and_available = 2131898834;
    public static final int simulate_options_holdings_profit = 2131898835;
    public static final int simulate_options_home_page_available_funds = 2131898836;
    public static final int simulate_options_home_page_floating_profit = 2131898837;
    public static final int simulate_options_home_page_risk = 2131898838;
    public static final int simulate_options_home_page_risk_tips_content = 2131898839;
    public static final int simulate_options_home_page_risk_tips_title = 2131898840;
    public static final int simulate_options_home_page_title = 2131898841;
    public static final int simulate_options_home_page_total_interests = 2131898842;
    public static final int simulate_options_obligation = 2131898843;
    public static final int simulate_options_open_position = 2131898844;
    /**
     * The place_order entries run from available_funds at 2131898845 to total_interests at
     * 2131898884, 40 consecutive values. The close_btn_state names fall between close and
     * close_buy because bt sorts before bu.
     */
    public static final int simulate_options_place_order_available_funds = 2131898845;
    public static final int simulate_options_place_order_close = 2131898846;
    public static final int simulate_options_place_order_close_btn_state_holdings_has_no_select = 2131898847;
    public static final int simulate_options_place_order_close_btn_state_lock_position = 2131898848;
    public static final int simulate_options_place_order_close_btn_state_no_holdings = 2131898849;
    public static final int simulate_options_place_order_close_buy = 2131898850;
    public static final int simulate_options_place_order_close_sale = 2131898851;
    public static final int simulate_options_place_order_dialog_confirm_btn_close_buy = 2131898852;
    public static final int simulate_options_place_order_dialog_confirm_btn_close_sale = 2131898853;
    public static final int simulate_options_place_order_dialog_confirm_btn_open_buy = 2131898854;
    public static final int simulate_options_place_order_dialog_confirm_btn_open_sale = 2131898855;
    public static final int simulate_options_place_order_dialog_confirm_tips = 2131898856;
    public static final int simulate_options_place_order_dialog_confirm_title_close_buy = 2131898857;
    public static final int simulate_options_place_order_dialog_confirm_title_close_sale = 2131898858;
    public static final int simulate_options_place_order_dialog_confirm_title_open_buy = 2131898859;
    public static final int simulate_options_place_order_dialog_confirm_title_open_sale = 2131898860;
    public static final int simulate_options_place_order_dialog_select_holding_position = 2131898861;
    public static final int simulate_options_place_order_dialog_select_holding_price = 2131898862;
    public static final int simulate_options_place_order_dialog_select_holding_title = 2131898863;
    public static final int simulate_options_place_order_dialog_select_holding_type = 2131898864;
    public static final int simulate_options_place_order_hint_next_contract = 2131898865;
    public static final int simulate_options_place_order_hint_prev_contract = 2131898866;
    public static final int simulate_options_place_order_hint_select_contract = 2131898867;
    public static final int simulate_options_place_order_limit_down = 2131898868;
    public static final int simulate_options_place_order_limit_up = 2131898869;
    public static final int simulate_options_place_order_lock = 2131898870;
    public static final int simulate_options_place_order_open_buy = 2131898871;
    public static final int simulate_options_place_order_open_sale = 2131898872;
    public static final int simulate_options_place_order_position_hint = 2131898873;
    public static final int simulate_options_place_order_position_of_can_close_buy = 2131898874;
    public static final int simulate_options_place_order_position_of_can_close_sale = 2131898875;
    public static final int simulate_options_place_order_position_of_can_open_buy = 2131898876;
    public static final int simulate_options_place_order_position_of_can_open_sale = 2131898877;
    public static final int simulate_options_place_order_price_hint_buyer_price = 2131898878;
    public static final int simulate_options_place_order_price_hint_latest_price = 2131898879;
    public static final int simulate_options_place_order_price_hint_queue_price = 2131898880;
    public static final int simulate_options_place_order_risk = 2131898881;
    public static final int simulate_options_place_order_soft_keyboard_position_of_can_close_buy = 2131898882;
    public static final int simulate_options_place_order_soft_keyboard_position_of_can_close_sale = 2131898883;
    public static final int simulate_options_place_order_total_interests = 2131898884;
    public static final int simulate_options_query_contract_and_deal_time = 2131898885;
    public static final int simulate_options_query_contract_and_order_time = 2131898886;
    public static final int simulate_options_query_deal_count = 2131898887;
    /**
     * This entry takes 2131898888, right after simulate_options_query_deal_count, because a name
     * sorts directly after its own prefix.
     */
    public static final int simulate_options_query_deal_count_4_word = 2131898888;
    public static final int simulate_options_query_deal_price = 2131898889;
    public static final int simulate_options_query_history_deal_page_title = 2131898890;
    public static final int simulate_options_query_history_order_is_not_supported = 2131898891;
    public static final int simulate_options_query_order_and_deal_count = 2131898892;
    public static final int simulate_options_query_order_price = 2131898893;
    public static final int simulate_options_query_today_deal_page_title = 2131898894;
    public static final int simulate_options_query_today_order_page_title = 2131898895;
    public static final int simulate_options_query_type = 2131898896;
    public static final int simulate_options_query_type_and_state = 2131898897;
    public static final int simulate_orders_is_empty = 2131898898;
    /**
     * After simulate_orders_is_empty (2131898898) the values jump to 2131898907, so 2131898899
     * through 2131898906 are held by no constant here. The permission and pull_to_refresh entries
     * then run unbroken to simulate_query_page_menu_today_order_text at 2131898917.
     */
    public static final int simulate_permission_access_photo_denied_notice = 2131898907;
    public static final int simulate_permission_take_photo_denied_notice = 2131898908;
    public static final int simulate_pull_to_refresh_complete_label = 2131898909;
    public static final int simulate_pull_to_refresh_failed_label = 2131898910;
    public static final int simulate_pull_to_refresh_pull_label = 2131898911;
    public static final int simulate_pull_to_refresh_refreshing_label = 2131898912;
    public static final int simulate_pull_to_refresh_release_label = 2131898913;
    public static final int simulate_query_page_menu_history_deal_text = 2131898914;
    public static final int simulate_query_page_menu_history_order_text = 2131898915;
    public static final int simulate_query_page_menu_today_deal_text = 2131898916;
    public static final int simulate_query_page_menu_today_order_text = 2131898917;
    /**
     * Value 2131898918 is skipped before this entry. The toast entries then run consecutively up
     * to simulate_toast_options_place_order_success at 2131898939.
     */
    public static final int simulate_toast_account_service_error = 2131898919;
    public static final int simulate_toast_input_content_illegal = 2131898920;
    public static final int simulate_toast_input_content_price_first_can_not_dot = 2131898921;
    public static final int simulate_toast_input_content_price_must_integer = 2131898922;
    public static final int simulate_toast_invalid_response_body = 2131898923;
    public static final int simulate_toast_login_error = 2131898924;
    public static final int simulate_toast_login_service_error = 2131898925;
    public static final int simulate_toast_open_account_error = 2131898926;
    public static final int simulate_toast_options_cancel_order_cancel_failure = 2131898927;
    public static final int simulate_toast_options_cancel_order_cancel_success = 2131898928;
    public static final int simulate_toast_options_cancel_order_change_failure = 2131898929;
    public static final int simulate_toast_options_cancel_order_change_success = 2131898930;
    public static final int simulate_toast_options_cancel_order_no_cancel_data = 2131898931;
    public static final int simulate_toast_options_cancel_order_title_all_deal = 2131898932;
    public static final int simulate_toast_options_cancel_order_title_invalid = 2131898933;
    public static final int simulate_toast_options_place_order_close_holdings_has_no_select = 2131898934;
    public static final int simulate_toast_options_place_order_close_position_over = 2131898935;
    public static final int simulate_toast_options_place_order_failure = 2131898936;
    public static final int simulate_toast_options_place_order_holding_position_error = 2131898937;
    public static final int simulate_toast_options_place_order_not_select_contract = 2131898938;
    public static final int simulate_toast_options_place_order_success = 2131898939;
    /**
     * 2131898940 has no name here. The run resumes at 2131898941 and goes unbroken through
     * simulate_url_operations_test at 2131898965.
     */
    public static final int simulate_toast_price_invalid_please_input_price = 2131898941;
    public static final int simulate_toast_price_invalid_price_must_decimal = 2131898942;
    public static final int simulate_toast_price_invalid_price_must_int_multiple_of_min_unit = 2131898943;
    public static final int simulate_toast_price_invalid_price_must_positive = 2131898944;
    public static final int simulate_toast_relogin_not_find_account = 2131898945;
    public static final int simulate_toast_req_failure = 2131898946;
    public static final int simulate_toast_request_competition_info_err = 2131898947;
    public static final int simulate_toast_request_failed = 2131898948;
    public static final int simulate_toast_resp_err_redirect = 2131898949;
    public static final int simulate_toast_resp_err_req_err = 2131898950;
    public static final int simulate_toast_resp_err_server_err = 2131898951;
    public static final int simulate_toast_resp_err_success = 2131898952;
    public static final int simulate_toast_resp_err_unknown = 2131898953;
    public static final int simulate_toast_response_error_code_and_msg = 2131898954;
    public static final int simulate_toast_response_json_err_code = 2131898955;
    public static final int simulate_toast_response_json_exception = 2131898956;
    public static final int simulate_toast_response_processing_exception = 2131898957;
    public static final int simulate_toast_unknown_request_key = 2131898958;
    public static final int simulate_toast_user_id_empty = 2131898959;
    public static final int simulate_toast_weituo_decryption_failed = 2131898960;
    public static final int simulate_toast_weituo_login_no_account = 2131898961;
    /**
     * The four simulate_url_ entries are plain ints like the rest, not text, so code reading them
     * gets only a number, for example 2131898964 for simulate_url_operations.
     */
    public static final int simulate_url_gold_check_account = 2131898962;
    public static final int simulate_url_gold_open_account = 2131898963;
    public static final int simulate_url_operations = 2131898964;
    public static final int simulate_url_operations_test = 2131898965;
    /**
     * simulate_word_cancel starts at 2131898970, leaving 2131898966 through 2131898969 unheld. The
     * six simulate_word_ entries end the simulate_ block at 2131898975.
     */
    public static final int simulate_word_cancel = 2131898970;
    public static final int simulate_word_clean = 2131898971;
    public static final int simulate_word_confirm = 2131898972;
    public static final int simulate_word_double_dash = 2131898973;
    public static final int simulate_word_quote = 2131898974;
    public static final int simulate_word_retry = 2131898975;
    /**
     * srl_component_falsify is 44 above simulate_word_retry, and srl_content_empty follows it
     * directly. status_bar_notification_info_overflow sits another 11 higher.
     */
    public static final int srl_component_falsify = 2131899020;
    public static final int srl_content_empty = 2131899021;
    public static final int status_bar_notification_info_overflow = 2131899033;
    /**
     * The four storage_ entries close the table with consecutive values 2131899332 to 2131899335,
     * 298 above the status_bar entry. Camera precedes permission and content_text precedes
     * title_text, so 2131899335 is the largest value in the class.
     */
    public static final int storage_camera_dialog_content_text = 2131899332;
    public static final int storage_camera_dialog_title_text = 2131899333;
    public static final int storage_permission_dialog_content_text = 2131899334;
    public static final int storage_permission_dialog_title_text = 2131899335;
}
