package unnamed;

// String resource identifiers.
public final class IfundStringIds {
    /**
     * Each value below is exactly one more than the value above it, from 2131893573 here to
     * 2131893939 at the end, and the names run in alphabetical order. Inserting or removing a name
     * in the middle therefore shifts every later value by one. For example, ifund_opening sits 14
     * entries after this line and holds 2131893573 + 14 = 2131893587.
     */
    public static final int ifund_open_account_successful_custid_hint_3 = 2131893573;
    public static final int ifund_open_account_successful_custid_investment_style = 2131893574;
    public static final int ifund_open_account_successful_custid_prefix = 2131893575;
    public static final int ifund_open_account_successful_fake_hint = 2131893576;
    public static final int ifund_open_account_successful_hint = 2131893577;
    /**
     * The field names are referenced as written, spelling included. Renaming one, even to correct
     * a spelling such as descption, waring or assest further down, breaks every reference to it.
     */
    public static final int ifund_open_account_unbind_bank = 2131893578;
    public static final int ifund_open_account_wallet = 2131893579;
    public static final int ifund_open_app = 2131893580;
    public static final int ifund_open_deadline = 2131893581;
    public static final int ifund_open_gesture_pwd = 2131893582;
    public static final int ifund_open_ijijin = 2131893583;
    public static final int ifund_open_one_key_login = 2131893584;
    public static final int ifund_open_one_key_login_remind = 2131893585;
    public static final int ifund_open_then_band_card = 2131893586;
    public static final int ifund_opening = 2131893587;
    /**
     * This name is spelled descption, not description. Code referring to it must use that
     * spelling.
     */
    public static final int ifund_openline_descption = 2131893588;
    public static final int ifund_openline_title = 2131893589;
    public static final int ifund_opportunity_detail = 2131893590;
    public static final int ifund_opportunity_tip_content = 2131893591;
    public static final int ifund_opportunity_tip_icon_description = 2131893592;
    public static final int ifund_opportunity_title = 2131893593;
    public static final int ifund_option_bank_title_text = 2131893594;
    public static final int ifund_option_button_expert_text = 2131893595;
    public static final int ifund_option_bz_all_text = 2131893596;
    public static final int ifund_option_bz_one_text = 2131893597;
    public static final int ifund_option_bz_title_text = 2131893598;
    public static final int ifund_option_bz_two_text = 2131893599;
    public static final int ifund_option_money_all_text = 2131893600;
    public static final int ifund_option_money_four_text = 2131893601;
    public static final int ifund_option_money_one_text = 2131893602;
    public static final int ifund_option_money_three_text = 2131893603;
    public static final int ifund_option_money_title_text = 2131893604;
    public static final int ifund_option_money_two_text = 2131893605;
    public static final int ifund_option_time_all_text = 2131893606;
    public static final int ifund_option_time_five_text = 2131893607;
    public static final int ifund_option_time_four_text = 2131893608;
    public static final int ifund_option_time_one_text = 2131893609;
    public static final int ifund_option_time_three_text = 2131893610;
    public static final int ifund_option_time_title_text = 2131893611;
    public static final int ifund_option_time_two_text = 2131893612;
    public static final int ifund_option_type_all_text = 2131893613;
    public static final int ifund_option_type_one_text = 2131893614;
    public static final int ifund_option_type_title_text = 2131893615;
    public static final int ifund_option_type_two_text = 2131893616;
    public static final int ifund_optional_add = 2131893617;
    public static final int ifund_optional_del = 2131893618;
    public static final int ifund_optional_event_alert = 2131893619;
    public static final int ifund_optional_identify_import = 2131893620;
    public static final int ifund_optional_login_sync = 2131893621;
    public static final int ifund_optional_manager_merge_data = 2131893622;
    public static final int ifund_optional_merge = 2131893623;
    public static final int ifund_optional_rank = 2131893624;
    public static final int ifund_optional_str = 2131893625;
    public static final int ifund_optional_weekly_newspaper_date_str = 2131893626;
    /**
     * The str and str2 pair, like the later 2 and 3 suffixes, are separate identifiers with their
     * own values. The suffix is part of the name and does not make one entry a variant of another.
     */
    public static final int ifund_optional_weekly_newspaper_date_str2 = 2131893627;
    public static final int ifund_optional_zuhe_code_str = 2131893628;
    public static final int ifund_order = 2131893629;
    public static final int ifund_original_fund_lgt_reply_comment_url = 2131893630;
    public static final int ifund_original_fund_lgt_send_newpost_url = 2131893631;
    public static final int ifund_original_url = 2131893632;
    public static final int ifund_over_account_balance_warning = 2131893633;
    public static final int ifund_over_available_turn_out_redemption_max_limit = 2131893634;
    public static final int ifund_over_bank_limit_modify_buy_money = 2131893635;
    public static final int ifund_over_buy_max_limit = 2131893636;
    public static final int ifund_over_day_turn_out_redemption_max_limit = 2131893637;
    public static final int ifund_over_normal_buy_limit = 2131893638;
    public static final int ifund_over_one_turn_out_redemption_max_limit = 2131893639;
    public static final int ifund_over_redemption_max_limit = 2131893640;
    public static final int ifund_over_risk_default = 2131893641;
    public static final int ifund_overstep_bank_limits = 2131893642;
    /**
     * Several entries come in pairs, one name with a _key suffix and one without, here and at
     * ifund_packet_save_money_key. Each member of a pair is a separate constant one apart from its
     * partner, so code needing both must reference both.
     */
    public static final int ifund_overstep_bank_limits_key = 2131893643;
    public static final int ifund_packet_save_money = 2131893644;
    public static final int ifund_packet_save_money_key = 2131893645;
    public static final int ifund_page_home_fund_community_str = 2131893646;
    public static final int ifund_page_home_hotinvestor_str = 2131893647;
    public static final int ifund_page_home_investor_reference_str = 2131893648;
    public static final int ifund_page_home_more_choose_fund_str = 2131893649;
    public static final int ifund_page_home_week_hotsale_str = 2131893650;
    /**
     * Despite the words max_length, this is a string identifier like the others. The number is the
     * identifier, not a length limit.
     */
    public static final int ifund_parse_max_length = 2131893651;
    public static final int ifund_password = 2131893652;
    public static final int ifund_password_hint_number_and_english = 2131893653;
    public static final int ifund_password_limit = 2131893654;
    public static final int ifund_password_limit_hint = 2131893655;
    public static final int ifund_pause_push = 2131893656;
    public static final int ifund_pay = 2131893657;
    public static final int ifund_pay_details = 2131893658;
    public static final int ifund_pay_error_discount_coupon_lint = 2131893659;
    public static final int ifund_pay_error_red_packet_lint = 2131893660;
    public static final int ifund_pay_fail = 2131893661;
    public static final int ifund_pay_help = 2131893662;
    public static final int ifund_pay_money = 2131893663;
    public static final int ifund_pay_password_checking = 2131893664;
    public static final int ifund_pay_password_format_error = 2131893665;
    public static final int ifund_pay_password_please_input_password_hint = 2131893666;
    public static final int ifund_pay_password_status_forget_password = 2131893667;
    public static final int ifund_pay_password_status_title = 2131893668;
    public static final int ifund_pay_password_successful = 2131893669;
    public static final int ifund_pay_with_coupon_info = 2131893670;
    public static final int ifund_pay_with_coupon_money = 2131893671;
    public static final int ifund_payment_str = 2131893672;
    public static final int ifund_payment_str2 = 2131893673;
    public static final int ifund_payment_type = 2131893674;
    public static final int ifund_payment_warning = 2131893675;
    public static final int ifund_pc_url_text = 2131893676;
    public static final int ifund_pdf_load_error = 2131893677;
    public static final int ifund_pdf_load_failed = 2131893678;
    public static final int ifund_pdf_load_need_password = 2131893679;
    public static final int ifund_pending_red = 2131893680;
    public static final int ifund_pension_account = 2131893681;
    public static final int ifund_pension_normal_invest = 2131893682;
    public static final int ifund_pension_please_open_account = 2131893683;
    public static final int ifund_pension_rate = 2131893684;
    public static final int ifund_performance_expression = 2131893685;
    public static final int ifund_permission_accessphoto_denied_notic = 2131893686;
    public static final int ifund_permission_cancel = 2131893687;
    public static final int ifund_permission_close = 2131893688;
    public static final int ifund_permission_confirm = 2131893689;
    public static final int ifund_permission_manager = 2131893690;
    public static final int ifund_permission_message_permission_failed = 2131893691;
    public static final int ifund_permission_message_permission_rationale = 2131893692;
    public static final int ifund_permission_name_calendar = 2131893693;
    public static final int ifund_permission_name_camera = 2131893694;
    public static final int ifund_permission_name_contacts = 2131893695;
    public static final int ifund_permission_name_location = 2131893696;
    public static final int ifund_permission_name_microphone = 2131893697;
    public static final int ifund_permission_name_phone = 2131893698;
    public static final int ifund_permission_name_sensors = 2131893699;
    public static final int ifund_permission_name_sms = 2131893700;
    public static final int ifund_permission_name_storage = 2131893701;
    public static final int ifund_permission_notice = 2131893702;
    public static final int ifund_permission_open = 2131893703;
    public static final int ifund_permission_resume = 2131893704;
    public static final int ifund_permission_setting = 2131893705;
    public static final int ifund_permission_title_permission_failed = 2131893706;
    public static final int ifund_permission_title_permission_rationale = 2131893707;
    public static final int ifund_personal_address_information = 2131893708;
    /**
     * This name is spelled assest, and is kept as it stands so existing references still resolve.
     */
    public static final int ifund_personal_assest = 2131893709;
    public static final int ifund_personal_buy_fee_hint_str = 2131893710;
    public static final int ifund_personal_center_exit_confirm_message = 2131893711;
    public static final int ifund_personal_discuss_str = 2131893712;
    public static final int ifund_personal_eligible_investors = 2131893713;
    public static final int ifund_personal_eligible_investors_subtitle = 2131893714;
    public static final int ifund_personal_email_information = 2131893715;
    public static final int ifund_personal_function_setting = 2131893716;
    public static final int ifund_personal_fund_app_name = 2131893717;
    public static final int ifund_personal_fund_bottom_hint = 2131893718;
    public static final int ifund_personal_fund_bottom_hint2 = 2131893719;
    public static final int ifund_personal_fund_bottom_hint_compliance_statement = 2131893720;
    public static final int ifund_personal_fund_info = 2131893721;
    public static final int ifund_personal_fund_money_fund_bottom_hint = 2131893722;
    public static final int ifund_personal_fund_red_packet_title = 2131893723;
    public static final int ifund_personal_fund_trend_open = 2131893724;
    public static final int ifund_personal_fund_trend_shrink = 2131893725;
    /**
     * This is the longest name in the class. Its position follows alphabetical order, so its value
     * is one past ifund_personal_fund_type_money's predecessor at line 158.
     */
    public static final int ifund_personal_fund_type_money_bottom_hint_compliance_statement = 2131893726;
    public static final int ifund_personal_info_certificate_invalid = 2131893727;
    public static final int ifund_personal_info_certificate_need_upload = 2131893728;
    public static final int ifund_personal_info_certificate_photo = 2131893729;
    public static final int ifund_personal_info_certification_no = 2131893730;
    public static final int ifund_personal_info_certification_type = 2131893731;
    public static final int ifund_personal_info_complete_hint_str = 2131893732;
    public static final int ifund_personal_info_content = 2131893733;
    public static final int ifund_personal_info_email_information = 2131893734;
    public static final int ifund_personal_info_manager_report_fund_info_money_fund = 2131893735;
    public static final int ifund_personal_info_manager_report_fund_info_money_fund_jzgs = 2131893736;
    public static final int ifund_personal_info_top_notice = 2131893737;
    public static final int ifund_personal_info_user_job = 2131893738;
    public static final int ifund_personal_info_user_tax = 2131893739;
    public static final int ifund_personal_label_check_binding_content = 2131893740;
    public static final int ifund_personal_label_check_binding_title = 2131893741;
    public static final int ifund_personal_nodata_tip = 2131893742;
    public static final int ifund_personal_product_detail = 2131893743;
    public static final int ifund_personal_qrnhsy_str = 2131893744;
    public static final int ifund_personal_rate = 2131893745;
    public static final int ifund_personal_real_beneficiary_information = 2131893746;
    public static final int ifund_personal_real_beneficiary_information_default = 2131893747;
    public static final int ifund_personal_real_beneficiary_information_others = 2131893748;
    public static final int ifund_personal_sy_tj = 2131893749;
    public static final int ifund_personal_sycs_str = 2131893750;
    public static final int ifund_personal_syjs_tip = 2131893751;
    public static final int ifund_personal_tag_save_failed = 2131893752;
    public static final int ifund_personal_tag_save_with_bind_ths = 2131893753;
    public static final int ifund_personal_time_fund_gz_up_rate = 2131893754;
    public static final int ifund_personal_time_gz_hold_element = 2131893755;
    public static final int ifund_personal_time_str = 2131893756;
    public static final int ifund_personal_tmonth_sy = 2131893757;
    public static final int ifund_personal_trend_list_item_earn = 2131893758;
    public static final int ifund_personal_trend_list_item_five_year = 2131893759;
    public static final int ifund_personal_trend_list_item_hyear = 2131893760;
    public static final int ifund_personal_trend_list_item_month = 2131893761;
    public static final int ifund_personal_trend_list_item_rank = 2131893762;
    public static final int ifund_personal_trend_list_item_three_year = 2131893763;
    public static final int ifund_personal_trend_list_item_time = 2131893764;
    public static final int ifund_personal_trend_list_item_tmonth = 2131893765;
    public static final int ifund_personal_trend_list_item_two_year = 2131893766;
    public static final int ifund_personal_trend_list_item_week = 2131893767;
    public static final int ifund_personal_trend_list_item_year = 2131893768;
    public static final int ifund_personal_type = 2131893769;
    public static final int ifund_personal_year_sy = 2131893770;
    public static final int ifund_personal_zc_no_date_str = 2131893771;
    public static final int ifund_personalfund_buy_onclick = 2131893772;
    public static final int ifund_personalfund_dt_onclick = 2131893773;
    public static final int ifund_personalfund_gmxx_gm_onclick = 2131893774;
    public static final int ifund_personalfund_refresh_onclick = 2131893775;
    public static final int ifund_pf_goto_geji = 2131893776;
    public static final int ifund_phone_number = 2131893777;
    public static final int ifund_phone_number_count = 2131893778;
    public static final int ifund_phone_number_count_limit = 2131893779;
    public static final int ifund_phone_number_introduce_detail = 2131893780;
    public static final int ifund_photo_example = 2131893781;
    public static final int ifund_play_mobile_net_confirm = 2131893782;
    public static final int ifund_player_connection = 2131893783;
    public static final int ifund_player_data_error = 2131893784;
    public static final int ifund_player_download = 2131893785;
    public static final int ifund_player_download_limit = 2131893786;
    public static final int ifund_player_finish_download = 2131893787;
    public static final int ifund_player_fm = 2131893788;
    public static final int ifund_player_listened = 2131893789;
    public static final int ifund_player_net_error = 2131893790;
    public static final int ifund_player_pause = 2131893791;
    public static final int ifund_player_play = 2131893792;
    public static final int ifund_player_separator = 2131893793;
    public static final int ifund_player_shared = 2131893794;
    public static final int ifund_player_start_download = 2131893795;
    public static final int ifund_player_times = 2131893796;
    public static final int ifund_player_voice_source_error = 2131893797;
    public static final int ifund_player_voice_text = 2131893798;
    public static final int ifund_player_voice_voice = 2131893799;
    public static final int ifund_please_check_fingerprint = 2131893800;
    public static final int ifund_please_choose_date_error = 2131893801;
    public static final int ifund_please_choose_end_date = 2131893802;
    public static final int ifund_please_choose_start_date = 2131893803;
    public static final int ifund_please_commit_fliter = 2131893804;
    public static final int ifund_please_fill_right_bankcard = 2131893805;
    public static final int ifund_please_fill_right_mobile_number = 2131893806;
    public static final int ifund_please_open_debug = 2131893807;
    public static final int ifund_please_select = 2131893808;
    public static final int ifund_please_select_address = 2131893809;
    public static final int ifund_please_select_fund = 2131893810;
    public static final int ifund_please_waiting = 2131893811;
    public static final int ifund_post = 2131893812;
    public static final int ifund_post_fail = 2131893813;
    public static final int ifund_post_giveup = 2131893814;
    public static final int ifund_post_hint = 2131893815;
    public static final int ifund_post_loading = 2131893816;
    public static final int ifund_post_success = 2131893817;
    public static final int ifund_predict_confirm = 2131893818;
    public static final int ifund_predict_money = 2131893819;
    public static final int ifund_predict_money_content = 2131893820;
    public static final int ifund_predict_money_dialog_title = 2131893821;
    public static final int ifund_predict_money_tip = 2131893822;
    public static final int ifund_prepare_card_bank = 2131893823;
    public static final int ifund_privacy_protocol_str = 2131893824;
    public static final int ifund_pro_description = 2131893825;
    public static final int ifund_product_detail_str = 2131893826;
    public static final int ifund_profit_and_loss = 2131893827;
    public static final int ifund_profit_curve = 2131893828;
    public static final int ifund_profit_potential_str = 2131893829;
    public static final int ifund_profit_rate_text = 2131893830;
    public static final int ifund_profit_target_setting_right_title = 2131893831;
    public static final int ifund_profit_target_setting_title = 2131893832;
    public static final int ifund_profit_tip = 2131893833;
    public static final int ifund_property = 2131893834;
    public static final int ifund_protocol = 2131893835;
    public static final int ifund_protocol_read_tips = 2131893836;
    public static final int ifund_protocol_replace = 2131893837;
    /**
     * This name is spelled waring. References must match it exactly.
     */
    public static final int ifund_protocol_waring = 2131893838;
    public static final int ifund_purchase_open_day = 2131893839;
    public static final int ifund_qiri_yield = 2131893840;
    public static final int ifund_qr_share_default_url = 2131893841;
    public static final int ifund_qrbh = 2131893842;
    public static final int ifund_qrbh2 = 2131893843;
    public static final int ifund_qrcode_auto_scan_notification = 2131893844;
    public static final int ifund_qrcode_notification = 2131893845;
    public static final int ifund_qrnh = 2131893846;
    public static final int ifund_queren_key = 2131893847;
    public static final int ifund_question_survey_continue = 2131893848;
    public static final int ifund_question_survey_dialog_remind = 2131893849;
    public static final int ifund_question_survey_dialog_robot_remind = 2131893850;
    public static final int ifund_question_survey_quit = 2131893851;
    public static final int ifund_question_survey_title = 2131893852;
    public static final int ifund_questionnaire_hint_cancel = 2131893853;
    public static final int ifund_questionnaire_hint_confirm = 2131893854;
    public static final int ifund_questionnaire_post_answer_hint_dialog = 2131893855;
    public static final int ifund_questionnaire_survey = 2131893856;
    public static final int ifund_questionnaire_survey_hint_dialog = 2131893857;
    public static final int ifund_quick_filtrate = 2131893858;
    public static final int ifund_quick_filtrate_choose_template_tip = 2131893859;
    public static final int ifund_quick_filtrate_max_choose_template_tip = 2131893860;
    public static final int ifund_quick_filtrate_max_choose_template_toast = 2131893861;
    public static final int ifund_quick_filtrate_tip1 = 2131893862;
    public static final int ifund_quick_filtrate_tip_default = 2131893863;
    public static final int ifund_quick_filtrate_tip_str = 2131893864;
    public static final int ifund_quick_redemption = 2131893865;
    public static final int ifund_quick_redemption_protocol = 2131893866;
    public static final int ifund_quick_redemption_protocol2 = 2131893867;
    public static final int ifund_quick_to_account = 2131893868;
    public static final int ifund_quit = 2131893869;
    public static final int ifund_quit_str = 2131893870;
    public static final int ifund_range_calendar_tip = 2131893871;
    public static final int ifund_rank = 2131893872;
    /**
     * ifund_rank and ifund_rank2 are distinct constants one apart. Code choosing between them
     * picks a different entry, not a formatting variant of the same one.
     */
    public static final int ifund_rank2 = 2131893873;
    public static final int ifund_rank_default = 2131893874;
    public static final int ifund_rate_str = 2131893875;
    public static final int ifund_rate_unit = 2131893876;
    public static final int ifund_re_choice = 2131893877;
    public static final int ifund_re_get_str = 2131893878;
    public static final int ifund_re_get_str2 = 2131893879;
    public static final int ifund_re_get_str3 = 2131893880;
    public static final int ifund_re_test = 2131893881;
    public static final int ifund_read_num = 2131893882;
    public static final int ifund_read_write_permission = 2131893883;
    public static final int ifund_ready_off_line_str = 2131893884;
    public static final int ifund_real_how_to_compute = 2131893885;
    public static final int ifund_real_how_to_compute_for_some = 2131893886;
    public static final int ifund_real_time_gains = 2131893887;
    public static final int ifund_reappear_evaluation = 2131893888;
    public static final int ifund_recent_half_year = 2131893889;
    public static final int ifund_recent_month = 2131893890;
    public static final int ifund_recent_three_month = 2131893891;
    public static final int ifund_recent_year = 2131893892;
    public static final int ifund_recently_fund_price = 2131893893;
    public static final int ifund_recently_fund_price_no_date = 2131893894;
    public static final int ifund_recharge_by_choose_bank = 2131893895;
    public static final int ifund_recharge_guide_over_super_coin = 2131893896;
    public static final int ifund_recharge_money_str = 2131893897;
    public static final int ifund_recharge_shouyibao = 2131893898;
    public static final int ifund_recharge_success = 2131893899;
    public static final int ifund_recharge_super_coin_str = 2131893900;
    public static final int ifund_recognize_photo_failed_hint = 2131893901;
    public static final int ifund_recommend = 2131893902;
    public static final int ifund_recommend_dislike_feedback_str = 2131893903;
    public static final int ifund_recv_passthrough_message = 2131893904;
    public static final int ifund_red_packet = 2131893905;
    public static final int ifund_red_packet_answer = 2131893906;
    public static final int ifund_red_packet_answer_get = 2131893907;
    public static final int ifund_red_packet_answer_get_red_packet = 2131893908;
    public static final int ifund_red_packet_answer_text = 2131893909;
    public static final int ifund_red_packet_answering_multi = 2131893910;
    public static final int ifund_red_packet_answering_single = 2131893911;
    public static final int ifund_red_packet_apply_to_product = 2131893912;
    public static final int ifund_red_packet_big_run = 2131893913;
    public static final int ifund_red_packet_do_not_use_red_packet = 2131893914;
    public static final int ifund_red_packet_empty_tip = 2131893915;
    public static final int ifund_red_packet_get_red_packet = 2131893916;
    public static final int ifund_red_packet_get_success = 2131893917;
    public static final int ifund_red_packet_immediately_get = 2131893918;
    public static final int ifund_red_packet_limit = 2131893919;
    public static final int ifund_red_packet_more = 2131893920;
    public static final int ifund_red_packet_questionview_limit = 2131893921;
    public static final int ifund_red_packet_rule = 2131893922;
    public static final int ifund_red_packet_see_detail = 2131893923;
    public static final int ifund_red_packet_select_false_tip = 2131893924;
    public static final int ifund_red_packet_usable_num_lint = 2131893925;
    public static final int ifund_red_packet_use_time = 2131893926;
    public static final int ifund_redeem_retain_dialog1_tip1 = 2131893927;
    public static final int ifund_redeem_retain_dialog1_tip2 = 2131893928;
    public static final int ifund_redeem_retain_dialog1_tip3 = 2131893929;
    public static final int ifund_redeem_retain_dialog1_tip4 = 2131893930;
    public static final int ifund_redeem_retain_dialog2_tip1 = 2131893931;
    public static final int ifund_redeem_retain_dialog2_tip2 = 2131893932;
    public static final int ifund_redeem_retain_dialog2_tip3 = 2131893933;
    public static final int ifund_redeem_retain_dialog2_tip4 = 2131893934;
    public static final int ifund_redemption_bottom_hint_1 = 2131893935;
    public static final int ifund_redemption_bottom_hint_2 = 2131893936;
    public static final int ifund_redemption_bottom_hint_3 = 2131893937;
    public static final int ifund_redemption_bottom_hint_3_money = 2131893938;
    /**
     * This is the last and highest value in the class, 2131893939. A name that sorts after this
     * one would continue from 2131893940.
     */
    public static final int ifund_redemption_bottom_hint_3_syb = 2131893939;
}
