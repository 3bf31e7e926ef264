package unnamed;

/**
 * Holds int ids for string resources, all with the ifund_ prefix. Names run in ascending
 * character-code order and each value is exactly one more than the value before it, so the table
 * is one unbroken block from 0x7f121a80 to 0x7f121bda. An entry added, removed or renamed out of
 * place shifts every value after it. Keep these numbers in step with the resource table they index
 * rather than editing one by hand.
 */
public final class IfundStringIds {

    /**
     * First entry of the block. No value in this file is below 0x7f121a80.
     */
    public static final int ifund_human_service = 0x7f121a80;

    /**
     * The blank line above does not break the numbering: 0x7f121a80 + 1 = 0x7f121a81. "hummer"
     * sorts after "human" because 'm' comes after 'a' at the fourth letter.
     */
    public static final int ifund_hummer_dev = 0x7f121a81;
    public static final int ifund_hummer_dev_tool_title = 0x7f121a82;
    public static final int ifund_hummer_finance_tab_dev = 0x7f121a83;
    public static final int ifund_hummer_finance_url = 0x7f121a84;
    public static final int ifund_hummer_rank_url = 0x7f121a85;
    public static final int ifund_hx_ssl_certificate_manage = 0x7f121a86;
    public static final int ifund_hx_ssl_certificate_manage_subtitle = 0x7f121a87;
    public static final int ifund_id_already_register = 0x7f121a88;
    public static final int ifund_id_card_and_face = 0x7f121a89;
    public static final int ifund_id_not_register = 0x7f121a8a;
    public static final int ifund_identify_import_guide = 0x7f121a8b;
    public static final int ifund_identity_expire = 0x7f121a8c;
    public static final int ifund_identity_idcard_overtime = 0x7f121a8d;
    public static final int ifund_identity_improve_failed = 0x7f121a8e;
    public static final int ifund_identity_improve_notice = 0x7f121a8f;
    public static final int ifund_identity_reach_date_notice = 0x7f121a90;
    public static final int ifund_identity_upload_notice = 0x7f121a91;

    /**
     * The blank line does not break the numbering: 0x7f121a91 + 1 = 0x7f121a92. "ijijin" follows
     * "identity" because 'j' comes after 'd' at the second letter.
     */
    public static final int ifund_ijijin_app_name = 0x7f121a92;
    public static final int ifund_ijijin_colon = 0x7f121a93;
    public static final int ifund_ijijin_company_provide = 0x7f121a94;
    public static final int ifund_ijijin_experience_new_style = 0x7f121a95;
    public static final int ifund_ijijin_passwd = 0x7f121a96;
    public static final int ifund_ijijin_password = 0x7f121a97;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_pull_label = 0x7f121a98;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_refreshing_label = 0x7f121a99;
    public static final int ifund_ijijin_pull_to_refresh_from_bottom_release_label = 0x7f121a9a;
    public static final int ifund_ijijin_pull_to_refresh_pull_label = 0x7f121a9b;
    public static final int ifund_ijijin_pull_to_refresh_refreshing_label = 0x7f121a9c;
    public static final int ifund_ijijin_pull_to_refresh_release_label = 0x7f121a9d;
    public static final int ifund_ijijin_super_coin_str = 0x7f121a9e;
    /**
     * Last entry whose low byte is below 0xa0. The next value, 0x7f121aa0, is this one plus one.
     */
    public static final int ifund_ijijin_your_confirm_vol_redemption_all_please_wait = 0x7f121a9f;

    /**
     * The blank line does not break the numbering: 0x7f121a9f + 1 = 0x7f121aa0.
     */
    public static final int ifund_image_already_save = 0x7f121aa0;
    public static final int ifund_image_compress = 0x7f121aa1;
    public static final int ifund_image_compress_next_hint = 0x7f121aa2;
    public static final int ifund_image_edit = 0x7f121aa3;
    public static final int ifund_imgbtn_clear_data = 0x7f121aa4;
    public static final int ifund_immediate_use = 0x7f121aa5;
    public static final int ifund_immediately_buy_str = 0x7f121aa6;
    public static final int ifund_immediately_turn_in = 0x7f121aa7;
    public static final int ifund_import_failed = 0x7f121aa8;
    public static final int ifund_import_hold_fund = 0x7f121aa9;
    public static final int ifund_import_hold_fund_tips = 0x7f121aaa;
    public static final int ifund_import_optional_fund = 0x7f121aab;
    public static final int ifund_import_success = 0x7f121aac;
    public static final int ifund_in_process_publish = 0x7f121aad;
    public static final int ifund_income_help_left = 0x7f121aae;
    public static final int ifund_income_help_previous = 0x7f121aaf;
    public static final int ifund_income_help_right = 0x7f121ab0;
    public static final int ifund_increase_the_amount = 0x7f121ab1;
    public static final int ifund_industry_average = 0x7f121ab2;
    public static final int ifund_inner_develop = 0x7f121ab3;
    public static final int ifund_input_buy_money = 0x7f121ab4;
    public static final int ifund_input_new_domain = 0x7f121ab5;
    public static final int ifund_input_right_domain = 0x7f121ab6;
    public static final int ifund_input_verification_code = 0x7f121ab7;
    public static final int ifund_intent_bundle_error = 0x7f121ab8;
    /**
     * Two near-identical names, _st and _str, hold separate consecutive ids, 0x7f121ab9 and
     * 0x7f121aba. Referring to one does not reach the other.
     */
    public static final int ifund_interval_st = 0x7f121ab9;
    public static final int ifund_interval_str = 0x7f121aba;
    public static final int ifund_introduce_layout_bottom_info = 0x7f121abb;
    public static final int ifund_invert = 0x7f121abc;
    public static final int ifund_invest_empty_tip = 0x7f121abd;
    public static final int ifund_invest_explaination = 0x7f121abe;
    public static final int ifund_invest_immediately = 0x7f121abf;
    public static final int ifund_invest_immediately_guide = 0x7f121ac0;
    public static final int ifund_invest_immediately_no_cancel = 0x7f121ac1;
    public static final int ifund_invest_protocol = 0x7f121ac2;
    public static final int ifund_invest_redemption_title = 0x7f121ac3;
    public static final int ifund_invest_target = 0x7f121ac4;
    public static final int ifund_invest_today = 0x7f121ac5;
    public static final int ifund_invest_today_question_confirm = 0x7f121ac6;
    public static final int ifund_invest_today_question_desc = 0x7f121ac7;
    public static final int ifund_investment_period = 0x7f121ac8;
    public static final int ifund_investor_right = 0x7f121ac9;
    public static final int ifund_is_collected = 0x7f121aca;
    public static final int ifund_is_job_information_written = 0x7f121acb;
    public static final int ifund_is_living = 0x7f121acc;
    public static final int ifund_is_personal_information_written = 0x7f121acd;
    public static final int ifund_is_redemptioned = 0x7f121ace;
    public static final int ifund_is_tax_information_written = 0x7f121acf;
    public static final int ifund_jiaoyi_tip = 0x7f121ad0;
    public static final int ifund_jing_zhi_gu_suan = 0x7f121ad1;
    public static final int ifund_job_current = 0x7f121ad2;
    public static final int ifund_job_information = 0x7f121ad3;
    public static final int ifund_job_information_request = 0x7f121ad4;
    public static final int ifund_job_name_hint = 0x7f121ad5;
    public static final int ifund_job_name_length_over_limit = 0x7f121ad6;
    public static final int ifund_join_us = 0x7f121ad7;
    public static final int ifund_js_input_upload_fail_info = 0x7f121ad8;
    public static final int ifund_json_request = 0x7f121ad9;
    public static final int ifund_jump_to_dial_error = 0x7f121ada;
    public static final int ifund_jump_to_other_app_dialog_content = 0x7f121adb;
    public static final int ifund_just_now = 0x7f121adc;
    /**
     * Although the name reads like a file path, this is still a string id like the rest. Code that
     * needs the path has to resolve the string through the id.
     */
    public static final int ifund_kaiping_button_arrow_lottie_json_path = 0x7f121add;
    public static final int ifund_kaiping_go_to_detail_button_default = 0x7f121ade;
    public static final int ifund_keep_on_buying = 0x7f121adf;
    public static final int ifund_keyboard_pick_up = 0x7f121ae0;
    public static final int ifund_know_more = 0x7f121ae1;
    public static final int ifund_know_more_fund_detail = 0x7f121ae2;
    public static final int ifund_knows = 0x7f121ae3;
    public static final int ifund_large_amount_of_money_transfer_hint = 0x7f121ae4;
    public static final int ifund_large_transfer_account = 0x7f121ae5;
    public static final int ifund_large_transfer_account_name = 0x7f121ae6;
    public static final int ifund_large_transfer_agreement = 0x7f121ae7;
    public static final int ifund_large_transfer_check_record = 0x7f121ae8;
    public static final int ifund_large_transfer_class = 0x7f121ae9;
    public static final int ifund_large_transfer_exception_tip1 = 0x7f121aea;
    public static final int ifund_large_transfer_exception_tip2 = 0x7f121aeb;
    public static final int ifund_large_transfer_has_open = 0x7f121aec;
    public static final int ifund_large_transfer_timeout_tip = 0x7f121aed;
    public static final int ifund_large_transger_info_to_write = 0x7f121aee;
    public static final int ifund_last_day = 0x7f121aef;
    public static final int ifund_last_month = 0x7f121af0;
    public static final int ifund_last_page = 0x7f121af1;
    public static final int ifund_lcb = 0x7f121af2;
    public static final int ifund_lcb_all = 0x7f121af3;
    /**
     * This spelling is part of the identifier. Callers reference it as written, so a rename has to
     * change every use.
     */
    public static final int ifund_lcb_forteen = 0x7f121af4;
    public static final int ifund_lcb_help_title = 0x7f121af5;
    public static final int ifund_lcb_redemption_canntredemption = 0x7f121af6;
    public static final int ifund_lcb_redemption_canorder = 0x7f121af7;
    public static final int ifund_lcb_redemption_canredemption = 0x7f121af8;
    public static final int ifund_lcb_redemption_haveordered = 0x7f121af9;
    public static final int ifund_lcb_redemption_outoredemption = 0x7f121afa;
    public static final int ifund_lcb_redemption_overtime = 0x7f121afb;
    public static final int ifund_lcb_redemption_processing = 0x7f121afc;
    public static final int ifund_lcb_redemption_queren = 0x7f121afd;
    public static final int ifund_lcb_redemption_redemptionsuccess_text = 0x7f121afe;
    public static final int ifund_lcb_redemption_redemptionword = 0x7f121aff;
    /**
     * The count carries into the next byte here: 0x7f121aff + 1 = 0x7f121b00. Nothing in the
     * ordering changes.
     */
    public static final int ifund_lcb_redemption_tip = 0x7f121b00;
    public static final int ifund_lcb_redemption_tip_text = 0x7f121b01;
    public static final int ifund_lcb_redemption_tip_text2 = 0x7f121b02;
    public static final int ifund_lcb_redemption_title = 0x7f121b03;
    public static final int ifund_lcb_redemption_un_open = 0x7f121b04;
    public static final int ifund_lcb_redemption_waiting = 0x7f121b05;
    public static final int ifund_lcb_redemption_youhaveordered = 0x7f121b06;
    public static final int ifund_lcb_seven = 0x7f121b07;
    public static final int ifund_lcb_sixty = 0x7f121b08;
    public static final int ifund_lcb_thirty = 0x7f121b09;
    public static final int ifund_lcb_twenty_one = 0x7f121b0a;
    public static final int ifund_lcqx_str = 0x7f121b0b;
    public static final int ifund_leave = 0x7f121b0c;
    public static final int ifund_less_than_one_yi_yuan = 0x7f121b0d;
    /**
     * Last entry before a blank line. The next value, 0x7f121b0f, is this one plus one.
     */
    public static final int ifund_letter_a = 0x7f121b0e;

    /**
     * The blank line does not break the numbering. "lgt" follows "letter" because 'g' comes after
     * 'e' at the second letter.
     */
    public static final int ifund_lgt_bind_mobile_dialog_title = 0x7f121b0f;
    public static final int ifund_lgt_hot_post = 0x7f121b10;
    public static final int ifund_lgt_hotpost_url = 0x7f121b11;
    public static final int ifund_lgt_image_sup = 0x7f121b12;
    public static final int ifund_lgt_image_upload = 0x7f121b13;
    public static final int ifund_lgt_load_more_success = 0x7f121b14;
    public static final int ifund_lgt_new_post = 0x7f121b15;
    public static final int ifund_lgt_newpost_url = 0x7f121b16;
    public static final int ifund_lgt_no_more_comment = 0x7f121b17;
    public static final int ifund_lgt_no_more_post = 0x7f121b18;
    public static final int ifund_lgt_no_posts = 0x7f121b19;
    public static final int ifund_lgt_popup_comment = 0x7f121b1a;
    public static final int ifund_lgt_popup_post_hint = 0x7f121b1b;
    public static final int ifund_lgt_post_content_close = 0x7f121b1c;
    public static final int ifund_lgt_post_content_expand = 0x7f121b1d;
    public static final int ifund_lgt_post_request_fail = 0x7f121b1e;
    public static final int ifund_lgt_posts_checking = 0x7f121b1f;
    /**
     * The "poup" spelling in this name and the next is part of the identifier. It sorts after
     * "posts" because 'u' comes after 's' at the third letter.
     */
    public static final int ifund_lgt_poup_nickname_tip = 0x7f121b20;
    public static final int ifund_lgt_poup_nickname_title = 0x7f121b21;

    /**
     * The blank line does not break the numbering: 0x7f121b21 + 1 = 0x7f121b22.
     */
    public static final int ifund_lgt_refresh_fail = 0x7f121b22;
    public static final int ifund_lgt_refresh_no_posts = 0x7f121b23;
    public static final int ifund_lgt_refresh_success = 0x7f121b24;
    /**
     * This entry and the three _url entries after it are string ids, not addresses. Callers have
     * to resolve them to text before use.
     */
    public static final int ifund_lgt_request_comment_base_url = 0x7f121b25;
    public static final int ifund_lgt_request_reply_post_url = 0x7f121b26;
    public static final int ifund_lgt_request_update_nickname_url = 0x7f121b27;
    public static final int ifund_lgt_request_user_info_url = 0x7f121b28;
    public static final int ifund_lgt_send = 0x7f121b29;
    public static final int ifund_lgt_send_comment_fail = 0x7f121b2a;
    public static final int ifund_lgt_send_comment_success = 0x7f121b2b;
    public static final int ifund_lgt_send_new_nick = 0x7f121b2c;
    public static final int ifund_lgt_send_new_nick_exist = 0x7f121b2d;
    public static final int ifund_lgt_send_new_nick_fail = 0x7f121b2e;
    public static final int ifund_lgt_send_new_nick_success = 0x7f121b2f;
    public static final int ifund_lgt_send_new_post = 0x7f121b30;
    public static final int ifund_lgt_send_new_post_fail = 0x7f121b31;
    public static final int ifund_lgt_send_new_post_success = 0x7f121b32;

    /**
     * The blank line does not break the numbering: 0x7f121b32 + 1 = 0x7f121b33. These lib_ entries
     * have separate ids from the ijijin_ pull-to-refresh entries near the top, even though their
     * names end the same way.
     */
    public static final int ifund_lib_account_pull_refresh_copyright_supervisory_bank = 0x7f121b33;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_pull_label = 0x7f121b34;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_refreshing_label = 0x7f121b35;
    public static final int ifund_lib_ijijin_pull_to_refresh_from_bottom_release_label = 0x7f121b36;
    public static final int ifund_lib_ijijin_pull_to_refresh_pull_label = 0x7f121b37;
    public static final int ifund_lib_ijijin_pull_to_refresh_refreshing_label = 0x7f121b38;
    public static final int ifund_lib_ijijin_pull_to_refresh_release_label = 0x7f121b39;
    public static final int ifund_lib_loading_text = 0x7f121b3a;
    public static final int ifund_life_status = 0x7f121b3b;
    public static final int ifund_limit_info_error = 0x7f121b3c;
    public static final int ifund_line_breaks = 0x7f121b3d;
    public static final int ifund_live_detect_motion_ready_tip = 0x7f121b3e;
    public static final int ifund_live_detect_tips = 0x7f121b3f;
    public static final int ifund_live_detection = 0x7f121b40;
    public static final int ifund_live_detection_dialog_tip = 0x7f121b41;
    public static final int ifund_live_detection_dialog_title = 0x7f121b42;
    public static final int ifund_live_is_playing = 0x7f121b43;
    public static final int ifund_live_look_counts = 0x7f121b44;

    /**
     * The blank line does not break the numbering: 0x7f121b44 + 1 = 0x7f121b45.
     */
    public static final int ifund_load_net_data_error = 0x7f121b45;
    public static final int ifund_load_rn_resouce_fail = 0x7f121b46;
    public static final int ifund_loading = 0x7f121b47;
    public static final int ifund_loading_avatar = 0x7f121b48;
    public static final int ifund_loading_pdf = 0x7f121b49;
    public static final int ifund_loading_view = 0x7f121b4a;
    public static final int ifund_loading_wait = 0x7f121b4b;
    public static final int ifund_locate_fail = 0x7f121b4c;
    public static final int ifund_lock_screen_unlock = 0x7f121b4d;
    public static final int ifund_login = 0x7f121b4e;
    /**
     * "login2" sorts right after "login" because a shorter prefix comes first, and it gets the
     * next id, 0x7f121b4f.
     */
    public static final int ifund_login2 = 0x7f121b4f;
    public static final int ifund_login_certification_title = 0x7f121b50;
    public static final int ifund_login_device_current = 0x7f121b51;
    public static final int ifund_login_dialog_info_create_account = 0x7f121b52;
    public static final int ifund_login_dialog_info_login = 0x7f121b53;
    public static final int ifund_login_failed = 0x7f121b54;
    public static final int ifund_login_first = 0x7f121b55;
    public static final int ifund_login_huodong = 0x7f121b56;
    public static final int ifund_login_ifund_str = 0x7f121b57;
    public static final int ifund_login_join_aijijin = 0x7f121b58;
    public static final int ifund_login_sync_fund = 0x7f121b59;
    public static final int ifund_login_with_finger_print = 0x7f121b5a;
    public static final int ifund_logout_ths_account = 0x7f121b5b;
    public static final int ifund_look_more = 0x7f121b5c;
    public static final int ifund_look_more_fund = 0x7f121b5d;
    public static final int ifund_look_my_asset = 0x7f121b5e;
    public static final int ifund_look_my_trade_record = 0x7f121b5f;
    public static final int ifund_low_guzhi = 0x7f121b60;
    public static final int ifund_low_guzhi_describe = 0x7f121b61;
    public static final int ifund_low_guzhi_fund_describe = 0x7f121b62;
    public static final int ifund_low_limit_hint = 0x7f121b63;
    public static final int ifund_low_str = 0x7f121b64;
    public static final int ifund_lower_dt_default_max_buy = 0x7f121b65;
    public static final int ifund_lower_dt_max_bank_buy = 0x7f121b66;
    public static final int ifund_lower_dt_max_buy = 0x7f121b67;
    public static final int ifund_lower_dt_min_buy = 0x7f121b68;
    public static final int ifund_lower_invest_max_bank_buy = 0x7f121b69;
    public static final int ifund_lower_invest_min_buy = 0x7f121b6a;
    public static final int ifund_lower_str = 0x7f121b6b;
    public static final int ifund_lower_than_buy_amount = 0x7f121b6c;
    public static final int ifund_lower_than_puchase_amount = 0x7f121b6d;
    public static final int ifund_lowest_invest_money = 0x7f121b6e;
    public static final int ifund_lx_str = 0x7f121b6f;
    public static final int ifund_make_info_right = 0x7f121b70;
    public static final int ifund_make_money_str = 0x7f121b71;
    public static final int ifund_manage_blank_money = 0x7f121b72;
    public static final int ifund_manage_capital_trend_empty = 0x7f121b73;
    public static final int ifund_manage_community = 0x7f121b74;
    public static final int ifund_manage_coupon_discount = 0x7f121b75;
    public static final int ifund_manage_coupon_receive = 0x7f121b76;
    public static final int ifund_manage_coupon_reduction = 0x7f121b77;
    public static final int ifund_manage_coupon_use = 0x7f121b78;
    public static final int ifund_manage_coupon_watch = 0x7f121b79;
    public static final int ifund_manage_experience_fund_buy = 0x7f121b7a;
    public static final int ifund_manage_experience_fund_immediate_experience = 0x7f121b7b;
    public static final int ifund_manage_experience_str = 0x7f121b7c;
    public static final int ifund_manage_follow_fund_add = 0x7f121b7d;
    public static final int ifund_manage_follow_fund_empty = 0x7f121b7e;
    public static final int ifund_manage_follow_fund_heavy = 0x7f121b7f;
    public static final int ifund_manage_follow_fund_holds = 0x7f121b80;
    public static final int ifund_manage_follow_fund_new = 0x7f121b81;
    public static final int ifund_manage_follow_funds = 0x7f121b82;
    public static final int ifund_manage_follow_ratio_max = 0x7f121b83;
    public static final int ifund_manage_follow_stock_rank = 0x7f121b84;
    public static final int ifund_manage_follow_total_ratio = 0x7f121b85;
    public static final int ifund_manage_follow_trend = 0x7f121b86;
    public static final int ifund_manage_fund_number = 0x7f121b87;
    public static final int ifund_manage_fund_position_sign_height = 0x7f121b88;
    public static final int ifund_manage_fund_position_sign_low = 0x7f121b89;
    public static final int ifund_manage_fund_position_sign_middle = 0x7f121b8a;
    public static final int ifund_manage_fund_recommend_drawdown = 0x7f121b8b;
    public static final int ifund_manage_fund_recommend_increase = 0x7f121b8c;
    public static final int ifund_manage_fund_recommend_increase_year = 0x7f121b8d;
    public static final int ifund_manage_fund_recommend_rank = 0x7f121b8e;
    public static final int ifund_manage_fund_str_count = 0x7f121b8f;
    /**
     * The mixed-case names from here on still follow character-code order. "continuityDownDays"
     * comes before "continuityUpDaysBond" because 'D' comes before 'U'.
     */
    public static final int ifund_manage_fundtag_continuityDownDays = 0x7f121b90;
    public static final int ifund_manage_fundtag_continuityUpDaysBond = 0x7f121b91;
    public static final int ifund_manage_fundtag_continuityUpDaysStockAndMutual = 0x7f121b92;
    public static final int ifund_manage_fundtag_default = 0x7f121b93;
    public static final int ifund_manage_fundtag_fundDividend = 0x7f121b94;
    public static final int ifund_manage_fundtag_indexChangeDown = 0x7f121b95;
    public static final int ifund_manage_fundtag_indexChangeUp = 0x7f121b96;
    public static final int ifund_manage_fundtag_managerChange = 0x7f121b97;
    public static final int ifund_manage_fundtag_newHigh = 0x7f121b98;
    public static final int ifund_manage_fundtag_profitChangeMonthDown = 0x7f121b99;
    public static final int ifund_manage_fundtag_profitChangeMonthUp = 0x7f121b9a;
    public static final int ifund_manage_fundtag_profitChangeWeekDown = 0x7f121b9b;
    public static final int ifund_manage_fundtag_profitChangeWeekUp = 0x7f121b9c;
    public static final int ifund_manage_fundtag_topicChangeDown = 0x7f121b9d;
    public static final int ifund_manage_fundtag_topicChangeUp = 0x7f121b9e;
    public static final int ifund_manage_fundtag_valuationChangeDown = 0x7f121b9f;
    public static final int ifund_manage_fundtag_valuationChangeUp = 0x7f121ba0;
    public static final int ifund_manage_fundtag_weekBuyTop = 0x7f121ba1;
    public static final int ifund_manage_fundtag_weekFollowTop = 0x7f121ba2;
    public static final int ifund_manage_fundtag_weekRankTop = 0x7f121ba3;
    public static final int ifund_manage_group_number = 0x7f121ba4;
    public static final int ifund_manage_include_confirm_money = 0x7f121ba5;
    public static final int ifund_manage_insurance_default_main_title = 0x7f121ba6;
    public static final int ifund_manage_insurance_no_product = 0x7f121ba7;
    public static final int ifund_manage_live = 0x7f121ba8;
    public static final int ifund_manage_login_prompt_label = 0x7f121ba9;
    public static final int ifund_manage_login_prompt_label_ths = 0x7f121baa;
    public static final int ifund_manage_login_prompt_str = 0x7f121bab;
    public static final int ifund_manage_login_prompt_str_contrast = 0x7f121bac;
    public static final int ifund_manage_manager_say = 0x7f121bad;
    /**
     * Upper case sorts before lower case here. "market_PB_percent" and "market_PE_percent" come
     * before "market_boom" because 'P' (0x50) is lower than 'b' (0x62). A case-insensitive sort
     * would put them after "market_investor_sentiment" and shift every id after them.
     */
    public static final int ifund_manage_market_PB_percent = 0x7f121bae;
    public static final int ifund_manage_market_PE_percent = 0x7f121baf;
    public static final int ifund_manage_market_boom = 0x7f121bb0;
    public static final int ifund_manage_market_chart_bottom_bottom = 0x7f121bb1;
    public static final int ifund_manage_market_chart_bottom_sign_chance = 0x7f121bb2;
    public static final int ifund_manage_market_chart_bottom_sign_middle = 0x7f121bb3;
    public static final int ifund_manage_market_chart_bottom_sign_risk = 0x7f121bb4;
    public static final int ifund_manage_market_chart_emotional_height_bottom = 0x7f121bb5;
    public static final int ifund_manage_market_chart_emotional_height_sign = 0x7f121bb6;
    public static final int ifund_manage_market_chart_emotional_low_bottom = 0x7f121bb7;
    public static final int ifund_manage_market_chart_emotional_low_sign = 0x7f121bb8;
    public static final int ifund_manage_market_chart_emotional_middle_bottom = 0x7f121bb9;
    public static final int ifund_manage_market_chart_emotional_middle_sign = 0x7f121bba;
    public static final int ifund_manage_market_chart_fund_bottom_high = 0x7f121bbb;
    public static final int ifund_manage_market_chart_fund_bottom_low = 0x7f121bbc;
    public static final int ifund_manage_market_chart_fund_bottom_middle = 0x7f121bbd;
    public static final int ifund_manage_market_chart_hunter_bottom = 0x7f121bbe;
    public static final int ifund_manage_market_chart_industry_bottom = 0x7f121bbf;
    public static final int ifund_manage_market_degree = 0x7f121bc0;
    public static final int ifund_manage_market_detail_fund_hold_hint = 0x7f121bc1;
    public static final int ifund_manage_market_detail_valuation_index = 0x7f121bc2;
    public static final int ifund_manage_market_detail_valuation_index_hint = 0x7f121bc3;
    public static final int ifund_manage_market_fund_down = 0x7f121bc4;
    public static final int ifund_manage_market_fund_hold = 0x7f121bc5;
    public static final int ifund_manage_market_fund_hold_hint = 0x7f121bc6;
    public static final int ifund_manage_market_fund_hold_neutral_zone = 0x7f121bc7;
    public static final int ifund_manage_market_fund_hold_opportunity_zone = 0x7f121bc8;
    public static final int ifund_manage_market_fund_hold_risk_zone = 0x7f121bc9;
    public static final int ifund_manage_market_fund_up = 0x7f121bca;
    public static final int ifund_manage_market_investor_sentiment = 0x7f121bcb;
    public static final int ifund_manage_market_investor_sentiment_greed = 0x7f121bcc;
    public static final int ifund_manage_market_investor_sentiment_hint = 0x7f121bcd;
    public static final int ifund_manage_market_investor_sentiment_neutral = 0x7f121bce;
    public static final int ifund_manage_market_investor_sentiment_panic = 0x7f121bcf;
    public static final int ifund_manage_market_title = 0x7f121bd0;
    public static final int ifund_manage_market_valuation_index = 0x7f121bd1;
    public static final int ifund_manage_market_valuation_index_high = 0x7f121bd2;
    public static final int ifund_manage_market_valuation_index_high_zone = 0x7f121bd3;
    public static final int ifund_manage_market_valuation_index_hint_high = 0x7f121bd4;
    public static final int ifund_manage_market_valuation_index_hint_low = 0x7f121bd5;
    public static final int ifund_manage_market_valuation_index_hint_middle = 0x7f121bd6;
    public static final int ifund_manage_market_valuation_index_low = 0x7f121bd7;
    public static final int ifund_manage_market_valuation_index_low_zone = 0x7f121bd8;
    public static final int ifund_manage_market_valuation_index_middle = 0x7f121bd9;
    /**
     * Last entry of the block. No value in this file is above 0x7f121bda, and 0x7f121bda -
     * 0x7f121a80 = 0x15a, so the block holds 347 consecutive ids.
     */
    public static final int ifund_manage_market_valuation_index_middle_zone = 0x7f121bda;

}
