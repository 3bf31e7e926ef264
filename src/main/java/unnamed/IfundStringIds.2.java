package unnamed;

/**
 * Holds int ids for string resources, one constant per name. The names run in sorted order and
 * each value is exactly one more than the one before it, with no gaps or repeats across the whole
 * list. A maintainer should keep both properties. Any id passed to a lookup has to match an entry
 * in the app's resource table. Changing a number here without changing that table makes the lookup
 * return a different string, or fail.
 */
public final class IfundStringIds {
    /**
     * Every field is a static final int set from a constant, so the compiler copies its value into
     * each caller. Code compiled against an older value keeps the old number until it is
     * recompiled, even after this file changes.
     */
    public static final int ifund_bank_limit_rate_single = 2131890466;

    /**
     * Values step by one from the line above. Putting a name in the middle of the list would shift
     * every value after it by one. Any caller built against the old numbers would then read a
     * neighbouring string.
     */
    public static final int ifund_bank_limit_single = 2131890467;

    public static final int ifund_bank_limit_single_day = 2131890468;

    public static final int ifund_bank_limit_single_day_no_unit = 2131890469;

    public static final int ifund_bank_pay_number = 2131890470;

    public static final int ifund_bank_privacy_policy_label = 2131890471;

    public static final int ifund_bank_privacy_policy_str = 2131890472;

    public static final int ifund_bank_reserve_phone_number_detail = 2131890473;

    public static final int ifund_bank_retain_tip1 = 2131890474;

    public static final int ifund_bank_retain_tip11 = 2131890475;

    public static final int ifund_bank_retain_tip2 = 2131890476;

    public static final int ifund_bank_retain_tip22 = 2131890477;

    public static final int ifund_bank_retain_tip3 = 2131890478;

    public static final int ifund_bank_retain_tip33 = 2131890479;

    public static final int ifund_bank_saving_name = 2131890480;

    public static final int ifund_bank_signed_enter_phone_num = 2131890481;

    public static final int ifund_bank_signed_enter_right_phone_num = 2131890482;

    public static final int ifund_bank_signed_enter_ver_code = 2131890483;

    public static final int ifund_bank_signed_update_phone_num_countdown = 2131890484;

    public static final int ifund_bank_signed_update_phone_num_hint = 2131890485;

    public static final int ifund_bank_signed_update_phone_num_prompt = 2131890486;

    public static final int ifund_bank_signed_update_phone_num_resend = 2131890487;

    public static final int ifund_bank_signed_update_phone_num_title = 2131890488;

    public static final int ifund_bank_signed_update_phone_num_verify_code_hint = 2131890489;

    public static final int ifund_bank_signed_verify_code_countdown = 2131890490;

    public static final int ifund_bank_signed_verify_code_phone = 2131890491;

    public static final int ifund_bank_signed_verify_code_prompt = 2131890492;

    public static final int ifund_bank_signed_verify_code_resend = 2131890493;

    public static final int ifund_bank_signed_verify_code_title = 2131890494;

    public static final int ifund_bank_signed_verify_code_unreceived = 2131890495;

    /**
     * Ids are unique. Two names sharing one value would both resolve to the same text, and nothing
     * in Java would flag the duplicate.
     */
    public static final int ifund_bank_str = 2131890496;

    public static final int ifund_bank_transform_no_limit_tip = 2131890497;

    public static final int ifund_bank_transform_tip = 2131890498;

    public static final int ifund_bank_transform_tip_bottom = 2131890499;

    public static final int ifund_bank_user_service_agreement_str = 2131890500;

    public static final int ifund_bankcard_pay_channel_hint = 2131890501;

    public static final int ifund_bankfiance_detail_checkdetail_onclick = 2131890502;

    public static final int ifund_bankfiance_detail_compute_onclick = 2131890503;

    public static final int ifund_bankfiance_detail_contactbank_onclick = 2131890504;

    public static final int ifund_bankfiance_detail_nearbybank_onclick = 2131890505;

    public static final int ifund_bankfiance_detail_profitcontrast_onclick = 2131890506;

    public static final int ifund_banner_cmbc_text = 2131890507;

    public static final int ifund_banner_first_knowmore = 2131890508;

    public static final int ifund_banner_home_bottom_notice_bottom_1 = 2131890509;

    public static final int ifund_banner_home_bottom_notice_bottom_2 = 2131890510;

    public static final int ifund_banner_home_bottom_notice_top = 2131890511;

    public static final int ifund_banner_sfc_text = 2131890512;

    public static final int ifund_banner_ths_text = 2131890513;

    /**
     * Sorting follows plain character order, not word order. That is why "ifund_bao_shou_default"
     * comes after every "ifund_banner_" name, since 'o' sorts after 'n'.
     */
    public static final int ifund_bao_shou_default = 2131890514;

    public static final int ifund_base_account_pull_refresh_copyright_supervisory_bank = 2131890515;

    public static final int ifund_base_audio_record_permission = 2131890516;

    public static final int ifund_base_camera_permission = 2131890517;

    public static final int ifund_base_cancel = 2131890518;

    public static final int ifund_base_carema = 2131890519;

    public static final int ifund_base_check_update_fail = 2131890520;

    public static final int ifund_base_comma = 2131890521;

    /**
     * Mixed-case names such as "contentDescription" still sort by raw character codes. Uppercase
     * letters come before lowercase ones, so this entry lands before "default_str".
     */
    public static final int ifund_base_contentDescription_default_str = 2131890522;

    public static final int ifund_base_default_str = 2131890523;

    public static final int ifund_base_division_symbol = 2131890524;

    public static final int ifund_base_error_request_tips2 = 2131890525;

    public static final int ifund_base_exit_dialog_commit = 2131890526;

    public static final int ifund_base_fail_tips = 2131890527;

    public static final int ifund_base_from_local = 2131890528;

    public static final int ifund_base_ft_cancel = 2131890529;

    public static final int ifund_base_ft_confirm = 2131890530;

    public static final int ifund_base_ft_contentDescription_default_str = 2131890531;

    public static final int ifund_base_jump_fail = 2131890532;

    public static final int ifund_base_needSdcard = 2131890533;

    public static final int ifund_base_need_permission_denied = 2131890534;

    public static final int ifund_base_network_break = 2131890535;

    public static final int ifund_base_network_inavailable_tips = 2131890536;

    public static final int ifund_base_network_renew = 2131890537;

    public static final int ifund_base_new_user = 2131890538;

    public static final int ifund_base_no_new_update_version = 2131890539;

    public static final int ifund_base_ok_str = 2131890540;

    public static final int ifund_base_permission_audio = 2131890541;

    public static final int ifund_base_permission_audio_default = 2131890542;

    public static final int ifund_base_permission_audio_storage = 2131890543;

    public static final int ifund_base_permission_calendar = 2131890544;

    public static final int ifund_base_permission_calendar_fund_notify = 2131890545;

    public static final int ifund_base_permission_camera = 2131890546;

    public static final int ifund_base_permission_camera_capture = 2131890547;

    public static final int ifund_base_permission_camera_live = 2131890548;

    public static final int ifund_base_permission_camera_orc = 2131890549;

    public static final int ifund_base_permission_camera_scan = 2131890550;

    public static final int ifund_base_permission_camera_storage_audio = 2131890551;

    public static final int ifund_base_permission_camera_video = 2131890552;

    public static final int ifund_base_permission_confirm = 2131890553;

    public static final int ifund_base_permission_gallery_default = 2131890554;

    public static final int ifund_base_permission_legal_content = 2131890555;

    public static final int ifund_base_permission_legal_title = 2131890556;

    public static final int ifund_base_permission_location = 2131890557;

    public static final int ifund_base_permission_location_default = 2131890558;

    public static final int ifund_base_permission_notice = 2131890559;

    public static final int ifund_base_permission_setting = 2131890560;

    public static final int ifund_base_permission_storage = 2131890561;

    public static final int ifund_base_permission_storage_camera = 2131890562;

    public static final int ifund_base_read_write_permission = 2131890563;

    public static final int ifund_base_support_bank_list_common_question_1 = 2131890564;

    public static final int ifund_base_support_bank_list_common_question_2 = 2131890565;

    public static final int ifund_base_support_bank_list_common_question_3 = 2131890566;

    public static final int ifund_base_support_bank_list_common_question_4 = 2131890567;

    public static final int ifund_base_support_bank_list_common_question_5 = 2131890568;

    public static final int ifund_base_support_bank_list_empty_tip = 2131890569;

    public static final int ifund_base_support_bank_list_hightlight_tip = 2131890570;

    public static final int ifund_base_support_bank_list_tip = 2131890571;

    public static final int ifund_base_support_bank_list_title = 2131890572;

    public static final int ifund_base_timeout_tips = 2131890573;

    public static final int ifund_base_toast_screen_shot_edit = 2131890574;

    public static final int ifund_base_wait_tips = 2131890575;

    public static final int ifund_beneficiary_cert_name = 2131890576;

    public static final int ifund_beneficiary_hint = 2131890577;

    public static final int ifund_beneficiary_name = 2131890578;

    public static final int ifund_beneficiary_update_title = 2131890579;

    public static final int ifund_big_in_agree_protocol = 2131890580;

    public static final int ifund_big_in_break_up_the_record = 2131890581;

    public static final int ifund_big_in_detail_list_item_title = 2131890582;

    public static final int ifund_big_in_detail_list_item_title_waiting = 2131890583;

    public static final int ifund_big_in_detail_list_record_status_confirming = 2131890584;

    public static final int ifund_big_in_detail_list_record_status_fail = 2131890585;

    public static final int ifund_big_in_detail_list_record_status_go_on = 2131890586;

    public static final int ifund_big_in_detail_list_record_status_paying = 2131890587;

    public static final int ifund_big_in_detail_list_record_status_stop = 2131890588;

    public static final int ifund_big_in_detail_list_record_status_success = 2131890589;

    public static final int ifund_big_in_detail_list_record_status_time_out = 2131890590;

    public static final int ifund_big_in_fail_result_str = 2131890591;

    public static final int ifund_big_in_result_hint = 2131890592;

    public static final int ifund_big_in_turn_in_almost_success = 2131890593;

    public static final int ifund_big_in_turn_in_fail = 2131890594;

    public static final int ifund_big_in_turn_in_success = 2131890595;

    public static final int ifund_big_in_turn_in_waiting = 2131890596;

    public static final int ifund_big_quota_turn_in_str = 2131890597;

    public static final int ifund_bind_account = 2131890598;

    public static final int ifund_bind_account_item = 2131890599;

    public static final int ifund_bind_bank_protocol = 2131890600;

    public static final int ifund_bind_bank_protocol_agree = 2131890601;

    public static final int ifund_bind_contact_tel_1 = 2131890602;

    public static final int ifund_bind_contact_tel_2 = 2131890603;

    public static final int ifund_bind_failed = 2131890604;

    public static final int ifund_bind_fund_trade_account = 2131890605;

    public static final int ifund_bind_ijijin_account = 2131890606;

    public static final int ifund_bind_login_detail_explain = 2131890607;

    public static final int ifund_bind_login_name_prefix_hint_1 = 2131890608;

    public static final int ifund_bind_login_password_prefix_hint = 2131890609;

    public static final int ifund_bind_login_verification_prefix_hint_1 = 2131890610;

    public static final int ifund_bind_login_verification_prefix_hint_2 = 2131890611;

    public static final int ifund_bind_login_verification_prefix_hint_3 = 2131890612;

    public static final int ifund_bind_successful_detail_title = 2131890613;

    public static final int ifund_bind_successful_title = 2131890614;

    public static final int ifund_bind_ths_mobile = 2131890615;

    public static final int ifund_binding_dialog_content = 2131890616;

    public static final int ifund_binding_hint = 2131890617;

    /**
     * Each name is kept exactly as spelled, because callers refer to the field by this identifier.
     * Renaming it breaks every reference at compile time.
     */
    public static final int ifund_binding_ifund_account = 2131890618;

    public static final int ifund_binding_now = 2131890619;

    public static final int ifund_bonds_icon_yingkui = 2131890620;

    public static final int ifund_break_even = 2131890621;

    public static final int ifund_break_up_money = 2131890622;

    public static final int ifund_browser_cancel = 2131890623;

    public static final int ifund_browser_complete = 2131890624;

    public static final int ifund_browser_discuss_hint_str = 2131890625;

    public static final int ifund_browser_font_str = 2131890626;

    public static final int ifund_browser_fund_manager_rank = 2131890627;

    public static final int ifund_browser_fund_rank = 2131890628;

    public static final int ifund_browser_fund_refresh = 2131890629;

    public static final int ifund_browser_ijijin_app_name = 2131890630;

    public static final int ifund_browser_load_net_data_error = 2131890631;

    public static final int ifund_browser_loading = 2131890632;

    public static final int ifund_browser_more_fund = 2131890633;

    public static final int ifund_browser_network_inavailable = 2131890634;

    public static final int ifund_browser_ok = 2131890635;

    public static final int ifund_browser_send = 2131890636;

    public static final int ifund_browser_share = 2131890637;

    public static final int ifund_buttomControl = 2131890638;

    public static final int ifund_button_add = 2131890639;

    public static final int ifund_button_apply_default = 2131890640;

    public static final int ifund_button_cancel = 2131890641;

    public static final int ifund_button_close = 2131890642;

    public static final int ifund_button_complete_open_account_str = 2131890643;

    public static final int ifund_button_confirm = 2131890644;

    public static final int ifund_button_continue = 2131890645;

    public static final int ifund_button_ok = 2131890646;

    public static final int ifund_button_preview = 2131890647;

    public static final int ifund_button_text_read = 2131890648;

    public static final int ifund_button_text_save = 2131890649;

    public static final int ifund_button_text_send = 2131890650;

    public static final int ifund_button_text_submit_confirm = 2131890651;

    public static final int ifund_buy_actual_pay = 2131890652;

    public static final int ifund_buy_actual_pay_waiting = 2131890653;

    public static final int ifund_buy_and_sale_info_hint_message = 2131890654;

    public static final int ifund_buy_confirming = 2131890655;

    public static final int ifund_buy_cost = 2131890656;

    public static final int ifund_buy_deadline = 2131890657;

    public static final int ifund_buy_fee = 2131890658;

    public static final int ifund_buy_fee_str = 2131890659;

    public static final int ifund_buy_fund = 2131890660;

    public static final int ifund_buy_fund_bank_unusual = 2131890661;

    public static final int ifund_buy_fund_bankname_text = 2131890662;

    public static final int ifund_buy_fund_buymoney_text = 2131890663;

    public static final int ifund_buy_fund_confirm_remindtext = 2131890664;

    public static final int ifund_buy_fund_confirm_remindtext_one = 2131890665;

    public static final int ifund_buy_fund_confirm_trade = 2131890666;

    public static final int ifund_buy_fund_date_error = 2131890667;

    public static final int ifund_buy_fund_detail_end_time = 2131890668;

    public static final int ifund_buy_fund_fee_dealutValue = 2131890669;

    public static final int ifund_buy_fund_fee_text = 2131890670;

    public static final int ifund_buy_fund_for_this_money = 2131890671;

    public static final int ifund_buy_fund_help = 2131890672;

    public static final int ifund_buy_fund_limitfee_unusual = 2131890673;

    public static final int ifund_buy_fund_money_mark = 2131890674;

    public static final int ifund_buy_fund_nolimit = 2131890675;

    public static final int ifund_buy_fund_payment = 2131890676;

    public static final int ifund_buy_fund_rate_text = 2131890677;

    public static final int ifund_buy_fund_rate_unusual = 2131890678;

    public static final int ifund_buy_fund_remind = 2131890679;

    public static final int ifund_buy_fund_save_rate = 2131890680;

    public static final int ifund_buy_fund_shouyibao_text = 2131890681;

    public static final int ifund_buy_fund_str = 2131890682;

    public static final int ifund_buy_fund_transaction_fee = 2131890683;

    public static final int ifund_buy_fund_transaction_rate = 2131890684;

    public static final int ifund_buy_fund_transaction_rate_unusual = 2131890685;

    public static final int ifund_buy_immediately = 2131890686;

    public static final int ifund_buy_info_dialog_content = 2131890687;

    public static final int ifund_buy_info_dialog_title = 2131890688;

    public static final int ifund_buy_info_high_heat_message = 2131890689;

    public static final int ifund_buy_info_low_heat_message = 2131890690;

    public static final int ifund_buy_info_middle_heat_message = 2131890691;

    public static final int ifund_buy_money_str = 2131890692;

    public static final int ifund_buy_other_dkz_fund = 2131890693;

    public static final int ifund_buy_rate_zero = 2131890694;

    public static final int ifund_buy_red_packet_amount_lint = 2131890695;

    public static final int ifund_buy_red_packet_thspay_lint = 2131890696;

    public static final int ifund_buy_sale_distribution_buy_high_message = 2131890697;

    public static final int ifund_buy_sale_distribution_no_sale_message = 2131890698;

    public static final int ifund_buy_sale_distribution_sale_high_message = 2131890699;

    public static final int ifund_buy_str = 2131890700;

    public static final int ifund_buy_tag = 2131890701;

    public static final int ifund_buyfund_discount_with_supercoin = 2131890702;

    /**
     * This name keeps its spelling. It is a separate field from "ifund_cancel" and carries its own
     * id, so the two are never interchangeable even if their text matches.
     */
    public static final int ifund_cacel = 2131890703;

    public static final int ifund_calculate = 2131890704;

    public static final int ifund_calculate_yield = 2131890705;

    public static final int ifund_calculate_yield_rate = 2131890706;

    public static final int ifund_call = 2131890707;

    public static final int ifund_camera_permission = 2131890708;

    public static final int ifund_can_buy = 2131890709;

    public static final int ifund_can_convert_share = 2131890710;

    public static final int ifund_can_delete_only_one_bank_card = 2131890711;

    public static final int ifund_can_not_find_sdcard = 2131890712;

    public static final int ifund_can_not_receive_code = 2131890713;

    public static final int ifund_can_not_receive_code_reason = 2131890714;

    public static final int ifund_can_redemption_hint_str = 2131890715;

    public static final int ifund_can_sh = 2131890716;

    public static final int ifund_can_start_earn_money = 2131890717;

    public static final int ifund_can_turn_out = 2131890718;

    public static final int ifund_can_turn_out_amount = 2131890719;

    public static final int ifund_can_use_money = 2131890720;

    /**
     * The value 2131890721 is the id of the "ifund_can_use_money" line above plus one. The whole
     * list follows that rule from the first field to the last.
     */
    public static final int ifund_cancel = 2131890721;

    public static final int ifund_cancel_0_zhe = 2131890722;

    public static final int ifund_cancle_trade_str = 2131890723;

    public static final int ifund_cannot_buy = 2131890724;

    public static final int ifund_cannot_get_call_hint = 2131890725;

    public static final int ifund_cannot_get_call_str = 2131890726;

    public static final int ifund_cannot_get_call_str2 = 2131890727;

    public static final int ifund_cannot_get_verification_code = 2131890728;

    public static final int ifund_cannot_location_tip = 2131890729;

    public static final int ifund_cannot_sh = 2131890730;

    public static final int ifund_cannot_support_buy_str = 2131890731;

    public static final int ifund_cannot_support_str = 2131890732;

    public static final int ifund_card_number = 2131890733;

    public static final int ifund_cf_dialog_content = 2131890734;

    public static final int ifund_cf_message = 2131890735;

    public static final int ifund_cf_tip = 2131890736;

    public static final int ifund_cf_tip_detail = 2131890737;

    public static final int ifund_ch_yuan = 2131890738;

    public static final int ifund_chanage_city = 2131890739;

    public static final int ifund_chance_monitor = 2131890740;

    public static final int ifund_change_2_new_style_detail_1 = 2131890741;

    public static final int ifund_change_2_new_style_detail_2 = 2131890742;

    public static final int ifund_change_2_new_style_detail_3 = 2131890743;

    public static final int ifund_change_account = 2131890744;

    public static final int ifund_change_bank_card = 2131890745;

    public static final int ifund_change_card = 2131890746;

    public static final int ifund_change_nick_avartor_need_binding_cookie = 2131890747;

    public static final int ifund_change_one_change = 2131890748;

    public static final int ifund_change_one_pair = 2131890749;

    public static final int ifund_change_phone_num = 2131890750;

    public static final int ifund_change_pwd = 2131890751;

    public static final int ifund_change_record = 2131890752;

    public static final int ifund_change_risk_level_str = 2131890753;

    public static final int ifund_change_str = 2131890754;

    public static final int ifund_change_sub_account = 2131890755;

    public static final int ifund_change_ths_account = 2131890756;

    public static final int ifund_changed_url = 2131890757;

    public static final int ifund_check_again = 2131890758;

    public static final int ifund_check_block_close = 2131890759;

    public static final int ifund_check_block_open = 2131890760;

    public static final int ifund_check_information = 2131890761;

    public static final int ifund_check_leak_close = 2131890762;

    public static final int ifund_check_leak_open = 2131890763;

    public static final int ifund_check_net = 2131890764;

    public static final int ifund_check_update = 2131890765;

    public static final int ifund_check_update_fail = 2131890766;

    public static final int ifund_choose_change_goods = 2131890767;

    public static final int ifund_choose_date = 2131890768;

    public static final int ifund_choose_for_day = 2131890769;

    public static final int ifund_choose_for_month = 2131890770;

    public static final int ifund_choose_investment_period = 2131890771;

    public static final int ifund_choose_payment = 2131890772;

    public static final int ifund_choose_sale_property = 2131890773;

    public static final int ifund_choose_time = 2131890774;

    public static final int ifund_choose_way_of_payment = 2131890775;

    public static final int ifund_city_hz = 2131890776;

    public static final int ifund_city_local_failed = 2131890777;

    public static final int ifund_city_local_failed2 = 2131890778;

    public static final int ifund_city_localing = 2131890779;

    public static final int ifund_city_picker_loading_locale_hint = 2131890780;

    public static final int ifund_city_picker_title_cancel = 2131890781;

    public static final int ifund_city_picker_title_complete = 2131890782;

    public static final int ifund_city_picker_upload_address = 2131890783;

    public static final int ifund_city_select = 2131890784;

    public static final int ifund_ckxq_str = 2131890785;

    public static final int ifund_clear = 2131890786;

    public static final int ifund_clear_fund_contrast_select_history = 2131890787;

    public static final int ifund_click_2_get_new_style = 2131890788;

    public static final int ifund_click_2_get_old_style = 2131890789;

    public static final int ifund_click_change_contrast_fund = 2131890790;

    public static final int ifund_click_konw_more = 2131890791;

    public static final int ifund_click_modify = 2131890792;

    public static final int ifund_click_notification_message = 2131890793;

    public static final int ifund_click_to_deal_with = 2131890794;

    public static final int ifund_click_to_finish_personal_info = 2131890795;

    public static final int ifund_close_account_done = 2131890796;

    public static final int ifund_close_confirm = 2131890797;

    public static final int ifund_close_gesture_pwd = 2131890798;

    public static final int ifund_close_one_key_login = 2131890799;

    public static final int ifund_close_one_key_login_remind = 2131890800;

    public static final int ifund_close_ths_account = 2131890801;

    public static final int ifund_close_ths_account_tip = 2131890802;

    public static final int ifund_close_website = 2131890803;

    public static final int ifund_code_input_hint = 2131890804;

    public static final int ifund_code_send_success = 2131890805;

    public static final int ifund_code_send_to_phone = 2131890806;

    public static final int ifund_code_verified = 2131890807;

    public static final int ifund_collect_user_info = 2131890808;

    public static final int ifund_colon = 2131890809;

    public static final int ifund_colon_zh = 2131890810;

    public static final int ifund_comma = 2131890811;

    public static final int ifund_comment = 2131890812;

    public static final int ifund_comment_share_qrcode_tip = 2131890813;

    public static final int ifund_common_list_no_more = 2131890814;

    public static final int ifund_community_comment = 2131890815;

    public static final int ifund_community_consultant_default_name = 2131890816;

    public static final int ifund_community_data_error = 2131890817;

    public static final int ifund_community_like = 2131890818;

    public static final int ifund_community_like_str = 2131890819;

    public static final int ifund_community_max_comment_num = 2131890820;

    public static final int ifund_community_max_like_num = 2131890821;

    public static final int ifund_community_need_binding_cookie = 2131890822;

    public static final int ifund_community_network_error = 2131890823;

    public static final int ifund_community_no_comment = 2131890824;

    public static final int ifund_community_no_more_data = 2131890825;

    public static final int ifund_community_no_question = 2131890826;

    public static final int ifund_community_operation_discuss_str = 2131890827;

    /**
     * This is the highest id in the list. A name that sorts after this one would take the next
     * value, 2131890829, only if the resource table assigns it that value too.
     */
    public static final int ifund_community_operation_type_answer = 2131890828;

}
