/*
 * Maps 586 string-resource names, all starting with kaihu_, to int IDs held as static final fields
 * of one package-private class, with values that rise down the list from 2131895226 to 2131895823.
 * Code in this package reads a field and hands the int to an Android resource API, which looks up
 * the text for the current configuration, such as the active locale; nothing in the class does
 * that lookup itself. The fields share no state beyond their fixed values, so no call order
 * applies.
 */
package com.evtanix.plat.kaihu;

/**
 * Holds the integer IDs of this module's string resources. Each constant names one entry, and its
 * value is the ID, never the text. To get the text, pass the ID to Context.getString or
 * Resources.getString, or to an API that takes a resource ID. Joining one of these ints into a
 * String gives its decimal digits, not the text. The class is final and has only a private
 * constructor, so it is used only through its static fields. With no access modifier, it is
 * reachable only from the com.evtanix.plat.kaihu package.
 */
final class string {
        /**
         * Lowest value in the class. Every field here is a compile-time constant, so javac copies
         * the number into each class that reads it instead of loading this field at run time. If a
         * value here changes, classes compiled against the old one keep the old number until they
         * are recompiled as well.
         */
        public static final int kaihu_about = 2131895226;
        /**
         * Neighbouring IDs often differ by one, as here: 2131895226 + 1 = 2131895227. Code must
         * still not reach an entry by adding an offset to another ID, because the step is not
         * always one. For example, kaihu_about + 118 gives 2131895344, a value that no field in
         * this class holds.
         */
        public static final int kaihu_accept_phone_protocol = 2131895227;
        public static final int kaihu_acti_detail = 2131895228;
        public static final int kaihu_add_face = 2131895229;
        public static final int kaihu_address = 2131895230;
        /**
         * Names in this list run in alphabetical order, and the IDs rise with them. So where an
         * entry sits depends only on its spelling. Entries that belong together on one screen can
         * sit far apart, and nothing about one ID tells you the ID of a related entry.
         */
        public static final int kaihu_admin_reply = 2131895231;
        public static final int kaihu_again_binding = 2131895232;
        public static final int kaihu_age_more_70 = 2131895233;
        public static final int kaihu_age_not_more_18 = 2131895234;
        public static final int kaihu_age_not_support_wanhe = 2131895235;
        public static final int kaihu_aggree_sign = 2131895236;
        /**
         * kaihu_agree (2131895237) and kaihu_not_agree (2131895510) are separate entries 273
         * apart, because the alphabetical layout separates them. Code that needs both must name
         * both fields. It cannot derive one from the other.
         */
        public static final int kaihu_agree = 2131895237;
        public static final int kaihu_ai_model_down_url = 2131895238;
        public static final int kaihu_album_btn = 2131895239;
        public static final int kaihu_all_comment = 2131895240;
        public static final int kaihu_all_province = 2131895241;
        public static final int kaihu_all_qs = 2131895242;
        public static final int kaihu_already_newest_version = 2131895243;
        public static final int kaihu_answer_not_right = 2131895244;
        public static final int kaihu_anychat_network_tip = 2131895245;
        /**
         * Resources.getString(int) returns a plain String. Resources.getText(int) returns a
         * CharSequence that keeps any styling spans the resource text carries. Pick getText when
         * the styled form matters, since converting to String drops those spans.
         */
        public static final int kaihu_app_name = 2131895246;
        public static final int kaihu_apply_fail = 2131895247;
        public static final int kaihu_apply_result_accept = 2131895248;
        public static final int kaihu_apply_result_account = 2131895249;
        public static final int kaihu_apply_result_except_data = 2131895250;
        public static final int kaihu_apply_result_handle_fail = 2131895251;
        public static final int kaihu_apply_result_kaihu = 2131895252;
        public static final int kaihu_apply_result_name = 2131895253;
        public static final int kaihu_apply_result_title = 2131895254;
        public static final int kaihu_apply_success = 2131895255;
        public static final int kaihu_are_u_sure_to_leave = 2131895256;
        /**
         * Resources.getString throws Resources.NotFoundException when no resource has the given
         * ID. Pass one of these fields directly rather than a value built by arithmetic or read
         * from storage. That way every ID handed over is one the build assigned to a real entry.
         */
        public static final int kaihu_audio_load_fail = 2131895257;
        public static final int kaihu_audio_loading = 2131895258;
        public static final int kaihu_audio_not_found = 2131895259;
        public static final int kaihu_audio_play_fail = 2131895260;
        public static final int kaihu_audit_ing = 2131895261;
        public static final int kaihu_audit_ing_content = 2131895262;
        public static final int kaihu_audit_over_time = 2131895263;
        public static final int kaihu_audit_over_time_content = 2131895264;
        /**
         * kaihu_back (2131895265) and kaihu_back2 (2131895266) are distinct IDs, so each resolves
         * to its own resource text. The trailing digit is part of the name only. It does not
         * select a variant of the first entry at run time.
         */
        public static final int kaihu_back = 2131895265;
        public static final int kaihu_back2 = 2131895266;
        public static final int kaihu_back_modify = 2131895267;
        public static final int kaihu_bank_not_support_multi_qs = 2131895268;
        public static final int kaihu_bankcard = 2131895269;
        public static final int kaihu_btn_get_auth_code = 2131895270;
        public static final int kaihu_btn_install_digital_certificate = 2131895271;
        public static final int kaihu_btn_open_wifi = 2131895272;
        public static final int kaihu_btn_repossess = 2131895273;
        public static final int kaihu_btn_wait_to_repossess = 2131895274;
        public static final int kaihu_buy = 2131895275;
        /**
         * If an entry's text holds format specifiers such as %s or %d, Context.getString(int,
         * Object...) fills them using java.util.Formatter rules. The one-argument getString
         * returns the specifiers unfilled. A literal percent sign in text meant for the formatting
         * overload must be written %% in the resource.
         */
        public static final int kaihu_cal_commission_rate = 2131895276;
        public static final int kaihu_cal_service_charge = 2131895277;
        public static final int kaihu_call = 2131895278;
        public static final int kaihu_call_hotline = 2131895279;
        public static final int kaihu_call_server = 2131895280;
        public static final int kaihu_camera_capture_btn = 2131895281;
        public static final int kaihu_camera_not_free = 2131895282;
        /**
         * Dialog builders such as AlertDialog.Builder take button labels through int overloads,
         * for example setNegativeButton(int, listener). An ID like this one can go there directly,
         * and the builder resolves it, so no getString call is needed first.
         */
        public static final int kaihu_cancel = 2131895283;
        public static final int kaihu_cancel_exit = 2131895284;
        public static final int kaihu_cert_download_error = 2131895285;
        public static final int kaihu_cert_title = 2131895286;
        public static final int kaihu_charge = 2131895287;
        public static final int kaihu_check = 2131895288;
        public static final int kaihu_check_job_hint = 2131895289;
        public static final int kaihu_checking_update = 2131895290;
        public static final int kaihu_chongpai = 2131895291;
        public static final int kaihu_chongxinkaihu = 2131895292;
        public static final int kaihu_choose_input = 2131895293;
        public static final int kaihu_clean_cache = 2131895294;
        public static final int kaihu_clean_cache_success = 2131895295;
        public static final int kaihu_cleaning_cache = 2131895296;
        public static final int kaihu_click_install = 2131895297;
        public static final int kaihu_click_to_login = 2131895298;
        /**
         * Because each field is a constant expression, it can serve as a case label in a switch
         * over an int ID. The values here strictly rise, so no two fields share a number and such
         * labels cannot collide.
         */
        public static final int kaihu_close = 2131895299;
        public static final int kaihu_comment_hit = 2131895300;
        public static final int kaihu_comment_length_longest = 2131895301;
        public static final int kaihu_comment_length_shortest = 2131895302;
        public static final int kaihu_comment_succ = 2131895303;
        public static final int kaihu_commission = 2131895304;
        public static final int kaihu_commission_about = 2131895305;
        public static final int kaihu_commission_calculator = 2131895306;
        public static final int kaihu_commission_rate = 2131895307;
        public static final int kaihu_complete = 2131895308;
        public static final int kaihu_config_clear_patch = 2131895309;
        public static final int kaihu_config_x5debug = 2131895310;
        public static final int kaihu_confirm_address = 2131895311;
        public static final int kaihu_confirm_birthday = 2131895312;
        public static final int kaihu_confirm_change = 2131895313;
        public static final int kaihu_confirm_country = 2131895314;
        public static final int kaihu_confirm_sex = 2131895315;
        public static final int kaihu_confirm_submit = 2131895316;
        public static final int kaihu_confirm_tel_number = 2131895317;
        public static final int kaihu_confirmation = 2131895318;
        public static final int kaihu_continue_changcheng_kaihu = 2131895319;
        public static final int kaihu_continue_kaihu = 2131895320;
        public static final int kaihu_continue_upload = 2131895321;
        public static final int kaihu_copy = 2131895322;
        public static final int kaihu_curr_province = 2131895323;
        public static final int kaihu_data_req = 2131895324;
        public static final int kaihu_db_too_small = 2131895325;
        public static final int kaihu_dc_pwd_same_jiaoyi_pwd = 2131895326;
        public static final int kaihu_dialog_age_tip = 2131895327;
        public static final int kaihu_dialog_degree_tip = 2131895328;
        public static final int kaihu_dot = 2131895329;
        public static final int kaihu_enter_search_content = 2131895330;
        public static final int kaihu_entrance_qs_activity_award = 2131895331;
        public static final int kaihu_entrance_qs_kaihu = 2131895332;
        public static final int kaihu_entrance_score = 2131895333;
        public static final int kaihu_entrance_sort = 2131895334;
        public static final int kaihu_error_re_upload = 2131895335;
        public static final int kaihu_error_re_upload_head = 2131895336;
        public static final int kaihu_error_unverified = 2131895337;
        public static final int kaihu_exit = 2131895338;
        public static final int kaihu_exit_kaihu_flow = 2131895339;
        public static final int kaihu_exit_kaihu_flow_sdk = 2131895340;
        public static final int kaihu_extreme_of = 2131895341;
        public static final int kaihu_extreme_of_double = 2131895342;
        public static final int kaihu_fail = 2131895343;
        /**
         * This field holds 2131895345 and the one before it holds 2131895343, so 2131895344 is
         * skipped. Across the class, 2131895823 − 2131895226 + 1 = 598 values lie in range, and
         * 586 fields hold values, so 12 values in that range are held by no field here. This is
         * the first of them.
         */
        public static final int kaihu_function_check_update = 2131895345;
        public static final int kaihu_function_feedback = 2131895346;
        public static final int kaihu_function_khxz = 2131895347;
        public static final int kaihu_function_lxkf = 2131895348;
        public static final int kaihu_function_share = 2131895349;
        public static final int kaihu_get_about_share_ing = 2131895350;
        public static final int kaihu_get_agreement_ing = 2131895351;
        public static final int kaihu_get_bank_econ_list_ing = 2131895352;
        public static final int kaihu_get_bank_ing = 2131895353;
        public static final int kaihu_get_qs_detail_ing = 2131895354;
        public static final int kaihu_get_qs_error = 2131895355;
        public static final int kaihu_get_qs_ing = 2131895356;
        public static final int kaihu_go_back_prompt = 2131895357;
        public static final int kaihu_guide = 2131895358;
        /**
         * The value steps from 2131895358 to 2131895360 here, so 2131895359 is the second value in
         * range that no field holds. Code comparing IDs should compare against the named fields
         * and not assume a dense run of numbers.
         */
        public static final int kaihu_handle_business = 2131895360;
        public static final int kaihu_hang_up = 2131895361;
        /**
         * The value steps from 2131895361 to 2131895363 here, so 2131895362 is not held. Resolving
         * that number, or any other unheld value, by hand through Resources.getString would reach
         * the NotFoundException path unless some resource outside this class has it.
         */
        public static final int kaihu_has_new_version = 2131895363;
        public static final int kaihu_help_tell = 2131895364;
        public static final int kaihu_hint = 2131895365;
        public static final int kaihu_hint_auth_code = 2131895366;
        public static final int kaihu_hint_intruduce = 2131895367;
        public static final int kaihu_hint_phone_num = 2131895368;
        public static final int kaihu_hint_single_video = 2131895369;
        public static final int kaihu_home_purse = 2131895370;
        public static final int kaihu_home_safe = 2131895371;
        public static final int kaihu_home_stock = 2131895372;
        public static final int kaihu_hot_comment = 2131895373;
        public static final int kaihu_hot_commment = 2131895374;
        public static final int kaihu_hx_video_tip = 2131895375;
        /**
         * kaihu_i_know (2131895376) and kaihu_pw_i_know (2131895586) have separate IDs, 210 apart.
         * Changing the text of one resource leaves the other untouched. Pick the field whose entry
         * a given screen is meant to show.
         */
        public static final int kaihu_i_know = 2131895376;
        public static final int kaihu_i_want_to_comment = 2131895377;
        public static final int kaihu_id_card_same_content = 2131895378;
        public static final int kaihu_id_no = 2131895379;
        public static final int kaihu_id_no_error = 2131895380;
        public static final int kaihu_imgcode_empty = 2131895381;
        public static final int kaihu_immediately_accept_prize = 2131895382;
        /**
         * The value jumps by three, from 2131895382 to 2131895385, so 2131895383 and 2131895384
         * are both unheld. That brings the running count of skipped values to five.
         */
        public static final int kaihu_info_confirm = 2131895385;
        public static final int kaihu_info_confirm_detail = 2131895386;
        public static final int kaihu_info_confirm_dialog_content = 2131895387;
        public static final int kaihu_info_confirm_dialog_content_kaiyuan = 2131895388;
        public static final int kaihu_info_confirm_dialog_content_work_unit_one = 2131895389;
        public static final int kaihu_info_confirm_dialog_content_work_unit_two = 2131895390;
        /**
         * The kaihu_info_confirm_error_ fields run without a gap from 2131895391 to 2131895430:
         * 430 − 391 + 1 = 40 IDs for 40 fields. Choosing one by a name string at run time would
         * need Resources.getIdentifier(name, "string", packageName), which returns 0 when no entry
         * matches. Check that result before passing it on.
         */
        public static final int kaihu_info_confirm_error_addr_defect = 2131895391;
        public static final int kaihu_info_confirm_error_addr_len = 2131895392;
        public static final int kaihu_info_confirm_error_addr_len1 = 2131895393;
        public static final int kaihu_info_confirm_error_addr_len2 = 2131895394;
        public static final int kaihu_info_confirm_error_addr_too_short = 2131895395;
        public static final int kaihu_info_confirm_error_begin_date_bigger = 2131895396;
        public static final int kaihu_info_confirm_error_begin_date_bigger_now = 2131895397;
        public static final int kaihu_info_confirm_error_begin_date_cant_changqi = 2131895398;
        public static final int kaihu_info_confirm_error_contact_addr_check = 2131895399;
        public static final int kaihu_info_confirm_error_contact_addr_check1 = 2131895400;
        public static final int kaihu_info_confirm_error_contact_addr_check2 = 2131895401;
        public static final int kaihu_info_confirm_error_end_date_smaller = 2131895402;
        public static final int kaihu_info_confirm_error_end_date_smaller2 = 2131895403;
        public static final int kaihu_info_confirm_error_invalid_begin_date = 2131895404;
        public static final int kaihu_info_confirm_error_invalid_date_pingan = 2131895405;
        public static final int kaihu_info_confirm_error_invalid_end_date = 2131895406;
        public static final int kaihu_info_confirm_error_invalid_start_date = 2131895407;
        /**
         * Error texts picked from this block are resolved at the moment getString runs. Validation
         * code that builds a message once and stores it keeps the language active at that moment.
         * After a configuration change, read the text again by ID to pick up the current locale.
         */
        public static final int kaihu_info_confirm_error_length = 2131895408;
        public static final int kaihu_info_confirm_error_mail = 2131895409;
        public static final int kaihu_info_confirm_error_mail_null = 2131895410;
        public static final int kaihu_info_confirm_error_negative = 2131895411;
        public static final int kaihu_info_confirm_error_no_begin_date = 2131895412;
        public static final int kaihu_info_confirm_error_no_contact_addr = 2131895413;
        public static final int kaihu_info_confirm_error_no_education = 2131895414;
        public static final int kaihu_info_confirm_error_no_end_date = 2131895415;
        public static final int kaihu_info_confirm_error_no_form = 2131895416;
        public static final int kaihu_info_confirm_error_no_form_addr = 2131895417;
        public static final int kaihu_info_confirm_error_no_id = 2131895418;
        public static final int kaihu_info_confirm_error_no_income = 2131895419;
        public static final int kaihu_info_confirm_error_no_job = 2131895420;
        public static final int kaihu_info_confirm_error_no_minority = 2131895421;
        public static final int kaihu_info_confirm_error_no_name = 2131895422;
        public static final int kaihu_info_confirm_error_no_other_job = 2131895423;
        public static final int kaihu_info_confirm_error_no_post_code = 2131895424;
        public static final int kaihu_info_confirm_error_no_post_code_check = 2131895425;
        public static final int kaihu_info_confirm_error_no_post_code_check_000000 = 2131895426;
        public static final int kaihu_info_confirm_error_no_property = 2131895427;
        public static final int kaihu_info_confirm_error_no_trade = 2131895428;
        public static final int kaihu_info_confirm_error_pingan = 2131895429;
        public static final int kaihu_info_confirm_error_positive = 2131895430;
        public static final int kaihu_info_confirm_title = 2131895431;
        public static final int kaihu_input_commission_rate = 2131895432;
        public static final int kaihu_input_phone_no_info = 2131895433;
        public static final int kaihu_input_price = 2131895434;
        public static final int kaihu_input_sum_charge = 2131895435;
        public static final int kaihu_input_transaction_count = 2131895436;
        public static final int kaihu_install_cert_ing = 2131895437;
        public static final int kaihu_install_fail = 2131895438;
        public static final int kaihu_install_succ = 2131895439;
        public static final int kaihu_instruction_title = 2131895440;
        public static final int kaihu_internet_khxy_title = 2131895441;
        public static final int kaihu_is_newest_version = 2131895442;
        public static final int kaihu_kh_about_hint = 2131895443;
        public static final int kaihu_kh_award = 2131895444;
        public static final int kaihu_kh_btn_update = 2131895445;
        public static final int kaihu_kh_guide = 2131895446;
        public static final int kaihu_kh_new_version_exist = 2131895447;
        public static final int kaihu_kh_progress = 2131895448;
        public static final int kaihu_khgcydwt = 2131895449;
        public static final int kaihu_known_algorithm = 2131895450;
        public static final int kaihu_lcfsxczk = 2131895451;
        public static final int kaihu_liveIdentify = 2131895452;
        /**
         * The kaihu_live_detection_ fields form another unbroken run, from 2131895453 to
         * 2131895472: 20 IDs for 20 fields. As elsewhere, the runs are a property of the values
         * listed here and give no rule that code may rely on.
         */
        public static final int kaihu_live_detection_dialog_btn_close = 2131895453;
        public static final int kaihu_live_detection_dialog_btn_restart = 2131895454;
        public static final int kaihu_live_detection_dialog_tip = 2131895455;
        public static final int kaihu_live_detection_dialog_title = 2131895456;
        public static final int kaihu_live_detection_down_ai_init_err_tip = 2131895457;
        public static final int kaihu_live_detection_down_ai_net_err_tip = 2131895458;
        public static final int kaihu_live_detection_down_loading_tip = 2131895459;
        public static final int kaihu_live_detection_face_checkout_out = 2131895460;
        public static final int kaihu_live_detection_face_dim = 2131895461;
        public static final int kaihu_live_detection_face_far = 2131895462;
        public static final int kaihu_live_detection_face_near = 2131895463;
        public static final int kaihu_live_detection_face_up = 2131895464;
        public static final int kaihu_live_detection_face_vague = 2131895465;
        public static final int kaihu_live_detection_no_face_tip = 2131895466;
        public static final int kaihu_live_detection_no_multiple_tip = 2131895467;
        public static final int kaihu_live_detection_shelter_face_tip = 2131895468;
        public static final int kaihu_live_detection_shelter_time_out = 2131895469;
        public static final int kaihu_live_detection_title_motion_null_tip = 2131895470;
        public static final int kaihu_live_detection_title_motion_ready_tip = 2131895471;
        public static final int kaihu_live_detection_title_tip = 2131895472;
        public static final int kaihu_load_fail = 2131895473;
        public static final int kaihu_load_fail_tip = 2131895474;
        public static final int kaihu_loading = 2131895475;
        public static final int kaihu_loading_compress_img = 2131895476;
        public static final int kaihu_loading_info = 2131895477;
        public static final int kaihu_loading_jijin_list = 2131895478;
        public static final int kaihu_loading_yyb = 2131895479;
        public static final int kaihu_location_error = 2131895480;
        public static final int kaihu_location_success = 2131895481;
        /**
         * Despite the _url ending, this field is an int ID like every other field here. Code that
         * needs the string must first resolve it with getString. Passing the int itself where a
         * String address is expected does not compile, and concatenating it gives only its digits.
         */
        public static final int kaihu_login_help_and_feedback_url = 2131895482;
        public static final int kaihu_long_time = 2131895483;
        public static final int kaihu_main_page_sdk = 2131895484;
        public static final int kaihu_main_tab_account = 2131895485;
        public static final int kaihu_main_tab_kh_sdk = 2131895486;
        public static final int kaihu_main_tab_open_account = 2131895487;
        public static final int kaihu_main_tab_well_chosen = 2131895488;
        public static final int kaihu_main_tab_well_chosen_sdk = 2131895489;
        public static final int kaihu_main_tab_wt_qs = 2131895490;
        public static final int kaihu_mdsfzhk = 2131895491;
        public static final int kaihu_message_admin_reply = 2131895492;
        public static final int kaihu_message_center = 2131895493;
        public static final int kaihu_message_center_select = 2131895494;
        public static final int kaihu_message_center_set_read = 2131895495;
        public static final int kaihu_message_comment = 2131895496;
        public static final int kaihu_money = 2131895497;
        public static final int kaihu_my_kaihu_history = 2131895498;
        public static final int kaihu_nearby = 2131895499;
        public static final int kaihu_network_2G_prompt = 2131895500;
        public static final int kaihu_network_not_well = 2131895501;
        /**
         * Static final primitive fields are fixed once the class initializes, and these are also
         * inlined as constants. Any thread reading them sees the same number, and there is nothing
         * to synchronize on the IDs themselves.
         */
        public static final int kaihu_next_step = 2131895502;
        public static final int kaihu_no = 2131895503;
        public static final int kaihu_no_audio = 2131895504;
        public static final int kaihu_no_comment = 2131895505;
        public static final int kaihu_no_history = 2131895506;
        public static final int kaihu_no_local_cache_notice = 2131895507;
        public static final int kaihu_no_msg = 2131895508;
        public static final int kaihu_no_result = 2131895509;
        public static final int kaihu_not_agree = 2131895510;
        public static final int kaihu_not_find_page = 2131895511;
        public static final int kaihu_not_granted_takephoto = 2131895512;
        public static final int kaihu_not_granted_takephoto_record = 2131895513;
        public static final int kaihu_not_granted_video_record = 2131895514;
        public static final int kaihu_not_install_qq = 2131895515;
        public static final int kaihu_not_install_weixin = 2131895516;
        public static final int kaihu_not_install_weixin_2 = 2131895517;
        public static final int kaihu_number_keyboard_finish = 2131895518;
        public static final int kaihu_number_keyboard_psw_safe = 2131895519;
        public static final int kaihu_number_keyboard_ths_safe = 2131895520;
        public static final int kaihu_ok = 2131895521;
        /**
         * kaihu_ok (2131895521) and kaihu_ok_1 (2131895522) are different IDs. The suffix does not
         * index into kaihu_ok, so code must name the exact field it wants.
         */
        public static final int kaihu_ok_1 = 2131895522;
        public static final int kaihu_ok_exit = 2131895523;
        /**
         * TextView.setText(int) treats its argument as a resource ID. An int count passed there by
         * mistake goes to resource lookup and fails with Resources.NotFoundException, unless it
         * happens to equal a real ID. Pass IDs such as this field to that overload, and convert
         * numbers with String.valueOf before calling setText.
         */
        public static final int kaihu_online_num_kh = 2131895524;
        public static final int kaihu_open_account_contact_name = 2131895525;
        public static final int kaihu_open_account_contact_tel = 2131895526;
        public static final int kaihu_open_account_finish_tip = 2131895527;
        public static final int kaihu_open_account_hint = 2131895528;
        public static final int kaihu_open_account_info_sure = 2131895529;
        public static final int kaihu_open_account_info_sure_follow = 2131895530;
        public static final int kaihu_open_account_info_sure_loading = 2131895531;
        public static final int kaihu_open_account_info_sure_loading_submit = 2131895532;
        public static final int kaihu_open_account_info_sure_submit = 2131895533;
        public static final int kaihu_open_account_info_sure_tip = 2131895534;
        public static final int kaihu_open_account_name_content_error = 2131895535;
        public static final int kaihu_open_account_name_len_error = 2131895536;
        public static final int kaihu_open_account_name_yourself = 2131895537;
        public static final int kaihu_open_account_no_tel = 2131895538;
        public static final int kaihu_open_account_tel_yourself = 2131895539;
        public static final int kaihu_open_account_text_shanghai_a = 2131895540;
        public static final int kaihu_open_account_text_shenzhen_a = 2131895541;
        public static final int kaihu_open_account_title = 2131895542;
        public static final int kaihu_open_account_uploading = 2131895543;
        public static final int kaihu_page_identity_title = 2131895544;
        public static final int kaihu_parser_file_error = 2131895545;
        public static final int kaihu_password_setting_confirm_hint_jiaoyimima = 2131895546;
        public static final int kaihu_password_setting_confirm_hint_zijinmima = 2131895547;
        public static final int kaihu_password_setting_confirm_password = 2131895548;
        public static final int kaihu_password_setting_hint_jiaoyimima = 2131895549;
        public static final int kaihu_password_setting_hint_zijinmima = 2131895550;
        public static final int kaihu_password_setting_jiaoyimima = 2131895551;
        public static final int kaihu_password_setting_jiaoyimima_introduce = 2131895552;
        public static final int kaihu_password_setting_same_password = 2131895553;
        /**
         * The kaihu_password_setting_ names sort together and hold consecutive values, from
         * 2131895546 to 2131895556, which is 11 IDs for 11 fields. Grouping by prefix is a naming
         * pattern only; the class offers no lookup by prefix.
         */
        public static final int kaihu_password_setting_title = 2131895554;
        public static final int kaihu_password_setting_zijinmima = 2131895555;
        public static final int kaihu_password_setting_zijinmima_introduce = 2131895556;
        public static final int kaihu_people_phone = 2131895557;
        /**
         * The value jumps from 2131895557 to 2131895560 here, so 2131895558 and 2131895559 are
         * unheld. With the earlier skips, seven values in range are now held by no field.
         */
        public static final int kaihu_permission_setting = 2131895560;
        public static final int kaihu_personal_info_hegui = 2131895561;
        public static final int kaihu_personal_info_hegui_title = 2131895562;
        public static final int kaihu_phone_code_title = 2131895563;
        public static final int kaihu_phone_num_same_content = 2131895564;
        public static final int kaihu_phone_num_same_content_changjiang = 2131895565;
        public static final int kaihu_phone_protocol = 2131895566;
        public static final int kaihu_phone_protocol_not_checked = 2131895567;
        public static final int kaihu_photo_task_bank_tip = 2131895568;
        public static final int kaihu_pic_not_all_set = 2131895569;
        public static final int kaihu_picture_code = 2131895570;
        public static final int kaihu_plugin_downlaod_app = 2131895571;
        public static final int kaihu_plugin_downlaod_app_error = 2131895572;
        public static final int kaihu_plugin_download_app_ok = 2131895573;
        public static final int kaihu_plugin_download_app_prompt = 2131895574;
        public static final int kaihu_plugin_name = 2131895575;
        public static final int kaihu_plugin_version = 2131895576;
        public static final int kaihu_police_status_error = 2131895577;
        public static final int kaihu_posture = 2131895578;
        public static final int kaihu_price = 2131895579;
        public static final int kaihu_privacy_dialog_content = 2131895580;
        public static final int kaihu_privacy_dialog_content_main = 2131895581;
        public static final int kaihu_privacy_title = 2131895582;
        public static final int kaihu_privacy_url = 2131895583;
        /**
         * 2131895584, between the previous field's 2131895583 and this field's 2131895585, is not
         * held. This is the eighth such value.
         */
        public static final int kaihu_put_face_inner = 2131895585;
        public static final int kaihu_pw_i_know = 2131895586;
        public static final int kaihu_pw_input_password = 2131895587;
        public static final int kaihu_pw_input_six_jiaoyi = 2131895588;
        public static final int kaihu_pw_input_six_zijin = 2131895589;
        public static final int kaihu_pw_jiaoyi_dont_match = 2131895590;
        public static final int kaihu_pw_no_jiaoyi_password = 2131895591;
        public static final int kaihu_pw_no_password = 2131895592;
        public static final int kaihu_pw_no_zijin_password = 2131895593;
        public static final int kaihu_pw_rule = 2131895594;
        public static final int kaihu_pw_rule_detail = 2131895595;
        public static final int kaihu_pw_rule_title = 2131895596;
        public static final int kaihu_pw_set_ing = 2131895597;
        public static final int kaihu_pw_zijin_dont_match = 2131895598;
        public static final int kaihu_qr_code = 2131895599;
        public static final int kaihu_qs_not_exist = 2131895600;
        public static final int kaihu_query = 2131895601;
        /**
         * The value jumps from 2131895601 to 2131895604 here, so 2131895602 and 2131895603 are not
         * held. That makes ten of the twelve values in range that no field holds.
         */
        public static final int kaihu_question_set_error = 2131895604;
        public static final int kaihu_rating_score = 2131895605;
        public static final int kaihu_re_record = 2131895606;
        public static final int kaihu_re_record_video = 2131895607;
        public static final int kaihu_read_record_tip = 2131895608;
        public static final int kaihu_real_time_comment = 2131895609;
        public static final int kaihu_record_answer_question_tip = 2131895610;
        public static final int kaihu_record_face_out_tip = 2131895611;
        public static final int kaihu_record_read_question_tip = 2131895612;
        public static final int kaihu_record_start_tip = 2131895613;
        /**
         * The digits in this name and the next one are part of the identifiers. Nothing in this
         * class checks or enforces any number they mention; any such check would have to live in
         * the code that shows these texts.
         */
        public static final int kaihu_record_time_less_10 = 2131895614;
        public static final int kaihu_record_time_more_20 = 2131895615;
        public static final int kaihu_record_video_break = 2131895616;
        public static final int kaihu_record_video_ing = 2131895617;
        public static final int kaihu_record_video_start = 2131895618;
        public static final int kaihu_record_video_tip = 2131895619;
        public static final int kaihu_record_volume_down_tip = 2131895620;
        public static final int kaihu_remind = 2131895621;
        public static final int kaihu_repate_upload_head = 2131895622;
        public static final int kaihu_repate_upload_nega = 2131895623;
        public static final int kaihu_repate_upload_posi = 2131895624;
        public static final int kaihu_research = 2131895625;
        public static final int kaihu_reselect = 2131895626;
        public static final int kaihu_result_geting = 2131895627;
        public static final int kaihu_retry = 2131895628;
        public static final int kaihu_return_visit_title = 2131895629;
        public static final int kaihu_revenue = 2131895630;
        public static final int kaihu_risk_disclosure = 2131895631;
        public static final int kaihu_risk_invest_tip = 2131895632;
        public static final int kaihu_risk_invest_title = 2131895633;
        public static final int kaihu_risk_test_hint = 2131895634;
        public static final int kaihu_risk_test_query = 2131895635;
        public static final int kaihu_risk_test_result = 2131895636;
        public static final int kaihu_risk_test_result_again = 2131895637;
        public static final int kaihu_risk_test_result_grade = 2131895638;
        public static final int kaihu_risk_test_result_grade_new = 2131895639;
        public static final int kaihu_risk_test_result_title = 2131895640;
        public static final int kaihu_risk_test_title = 2131895641;
        public static final int kaihu_risk_uploading = 2131895642;
        public static final int kaihu_risk_video_a = 2131895643;
        public static final int kaihu_risk_video_b = 2131895644;
        public static final int kaihu_sales_department_title = 2131895645;
        public static final int kaihu_score_hit = 2131895646;
        public static final int kaihu_score_tag = 2131895647;
        public static final int kaihu_sdk_kh_award = 2131895648;
        public static final int kaihu_sdk_kh_progress = 2131895649;
        public static final int kaihu_search = 2131895650;
        public static final int kaihu_search_kaihu_progress = 2131895651;
        public static final int kaihu_search_kh_progress = 2131895652;
        public static final int kaihu_second_idcard = 2131895653;
        public static final int kaihu_select_city = 2131895654;
        public static final int kaihu_select_department = 2131895655;
        public static final int kaihu_select_province = 2131895656;
        public static final int kaihu_self_video = 2131895657;
        public static final int kaihu_self_video_no_queue = 2131895658;
        public static final int kaihu_self_video_time = 2131895659;
        public static final int kaihu_self_video_tips = 2131895660;
        public static final int kaihu_sell = 2131895661;
        public static final int kaihu_send = 2131895662;
        public static final int kaihu_sendpicOther = 2131895663;
        public static final int kaihu_server_error = 2131895664;
        public static final int kaihu_service_center_all_question = 2131895665;
        public static final int kaihu_service_center_hot_question = 2131895666;
        public static final int kaihu_service_center_investor_school = 2131895667;
        public static final int kaihu_setting = 2131895668;
        public static final int kaihu_setting_prompt = 2131895669;
        public static final int kaihu_share_canc = 2131895670;
        public static final int kaihu_share_content = 2131895671;
        public static final int kaihu_share_fail = 2131895672;
        public static final int kaihu_share_hint = 2131895673;
        /**
         * Like every field here, this _url entry is an int ID. If the resolved text is later
         * parsed, for example with Uri.parse, the parse happens on the String that getString
         * returns, never on this number.
         */
        public static final int kaihu_share_jump_url = 2131895674;
        public static final int kaihu_share_succ = 2131895675;
        public static final int kaihu_share_title = 2131895676;
        public static final int kaihu_shares = 2131895677;
        public static final int kaihu_sign_deal_loading = 2131895678;
        public static final int kaihu_sign_title = 2131895679;
        public static final int kaihu_signing_econ = 2131895680;
        public static final int kaihu_sina_weibo = 2131895681;
        public static final int kaihu_single_video = 2131895682;
        public static final int kaihu_slogan = 2131895683;
        public static final int kaihu_sppddtj = 2131895684;
        public static final int kaihu_start = 2131895685;
        public static final int kaihu_start_album_error = 2131895686;
        public static final int kaihu_start_cal = 2131895687;
        public static final int kaihu_start_preview_error = 2131895688;
        public static final int kaihu_step_video_result = 2131895689;
        public static final int kaihu_still_use = 2131895690;
        public static final int kaihu_sub = 2131895691;
        public static final int kaihu_sub_comment = 2131895692;
        public static final int kaihu_submit = 2131895693;
        public static final int kaihu_succ_bank_ing = 2131895694;
        public static final int kaihu_success = 2131895695;
        public static final int kaihu_success_content = 2131895696;
        /**
         * The value steps from 2131895696 to 2131895698 here, so 2131895697 is the eleventh unheld
         * value in range.
         */
        public static final int kaihu_sum_charge = 2131895698;
        public static final int kaihu_sum_service_charge = 2131895699;
        public static final int kaihu_synthesize_error = 2131895700;
        public static final int kaihu_synthesize_play_error = 2131895701;
        public static final int kaihu_take_photo_error = 2131895702;
        public static final int kaihu_take_photo_put_inner = 2131895703;
        public static final int kaihu_take_photo_request = 2131895704;
        public static final int kaihu_text_auth_code_has_send = 2131895705;
        public static final int kaihu_text_before_kaihu = 2131895706;
        public static final int kaihu_text_choose_education = 2131895707;
        public static final int kaihu_text_choose_job = 2131895708;
        public static final int kaihu_text_end_date = 2131895709;
        public static final int kaihu_text_glass = 2131895710;
        public static final int kaihu_text_i_have_read = 2131895711;
        public static final int kaihu_text_keep_quite = 2131895712;
        public static final int kaihu_text_label_certificate_num = 2131895713;
        /**
         * kaihu_text_label_certificate_num (2131895713) and this field (2131895714) are separate
         * IDs. The trailing 2 gives no link between them at run time, and each resolves to its own
         * text.
         */
        public static final int kaihu_text_label_certificate_num2 = 2131895714;
        public static final int kaihu_text_label_city = 2131895715;
        public static final int kaihu_text_label_education = 2131895716;
        public static final int kaihu_text_label_fare = 2131895717;
        public static final int kaihu_text_label_id_form = 2131895718;
        public static final int kaihu_text_label_id_form_addr = 2131895719;
        public static final int kaihu_text_label_id_validite = 2131895720;
        public static final int kaihu_text_label_job = 2131895721;
        public static final int kaihu_text_label_name = 2131895722;
        public static final int kaihu_text_label_province = 2131895723;
        public static final int kaihu_text_label_referrer = 2131895724;
        public static final int kaihu_text_label_trade = 2131895725;
        public static final int kaihu_text_label_yyb = 2131895726;
        public static final int kaihu_text_label_yyb_addr = 2131895727;
        public static final int kaihu_text_light = 2131895728;
        public static final int kaihu_text_start_date = 2131895729;
        public static final int kaihu_text_supported_bankcard = 2131895730;
        public static final int kaihu_text_time = 2131895731;
        public static final int kaihu_text_waiting_notice = 2131895732;
        public static final int kaihu_third_app_download = 2131895733;
        public static final int kaihu_three_parties = 2131895734;
        public static final int kaihu_three_party_input_bank_account = 2131895735;
        public static final int kaihu_three_party_input_bank_password = 2131895736;
        public static final int kaihu_three_party_title = 2131895737;
        public static final int kaihu_ths_ocr_id_card_blink = 2131895738;
        public static final int kaihu_ths_ocr_id_card_cover_tip = 2131895739;
        public static final int kaihu_ths_ocr_id_card_fuzzy = 2131895740;
        public static final int kaihu_ths_ocr_id_card_imperfect = 2131895741;
        public static final int kaihu_ths_ocr_id_card_no_img = 2131895742;
        public static final int kaihu_ths_ocr_id_card_ocr_ing = 2131895743;
        public static final int kaihu_ths_ocr_id_card_permission_tip = 2131895744;
        public static final int kaihu_ths_ocr_id_card_retry = 2131895745;
        public static final int kaihu_ths_ocr_id_card_timeout = 2131895746;
        public static final int kaihu_ths_ocr_id_card_tip = 2131895747;
        public static final int kaihu_tip_info = 2131895748;
        public static final int kaihu_tip_not_forget_pwd = 2131895749;
        public static final int kaihu_tip_upload_head = 2131895750;
        public static final int kaihu_tip_upload_passport = 2131895751;
        public static final int kaihu_tips = 2131895752;
        public static final int kaihu_title_filter_province = 2131895753;
        public static final int kaihu_title_kh = 2131895754;
        /**
         * Toast.makeText(Context, int resId, int duration) accepts an ID like this one and
         * resolves it itself. Do not swap the two int arguments: the compiler cannot catch it,
         * because both are int.
         */
        public static final int kaihu_toast_empty_authcode = 2131895755;
        public static final int kaihu_toast_loading = 2131895756;
        public static final int kaihu_toast_no_video_file = 2131895757;
        public static final int kaihu_toast_please_agree = 2131895758;
        public static final int kaihu_toast_unlegal_phone_num = 2131895759;
        public static final int kaihu_toast_video_upload_success = 2131895760;
        public static final int kaihu_transaction_count = 2131895761;
        public static final int kaihu_transaction_obj = 2131895762;
        public static final int kaihu_transaction_way = 2131895763;
        public static final int kaihu_undone_kaihu = 2131895764;
        public static final int kaihu_upload_head_error_network = 2131895765;
        public static final int kaihu_upload_photo = 2131895766;
        public static final int kaihu_upload_pois = 2131895767;
        public static final int kaihu_upload_succ = 2131895768;
        public static final int kaihu_upload_video = 2131895769;
        /**
         * Entries whose text carries placeholders, which may include this one, need getString(id,
         * args). The argument count and types must match the specifiers in the resource text, or
         * java.util.Formatter throws at run time, for example MissingFormatArgumentException.
         */
        public static final int kaihu_uploading_percent = 2131895770;
        public static final int kaihu_uploading_userinfo = 2131895771;
        public static final int kaihu_uploading_yyb = 2131895772;
        public static final int kaihu_urgent_notice = 2131895773;
        public static final int kaihu_url_forget_pwd_page = 2131895774;
        public static final int kaihu_url_register_page = 2131895775;
        public static final int kaihu_user_phone_agreement = 2131895776;
        public static final int kaihu_user_photo = 2131895777;
        public static final int kaihu_verify_code = 2131895778;
        public static final int kaihu_verify_sms_code_ing = 2131895779;
        /**
         * Passing this ID to getString yields whatever the resource text says. The int 2131895780
         * itself carries no version data, and comparing it with other numbers means nothing beyond
         * identity.
         */
        public static final int kaihu_version = 2131895780;
        public static final int kaihu_video_ai_answer_error = 2131895781;
        public static final int kaihu_video_ai_app_background = 2131895782;
        public static final int kaihu_video_ai_bluetooth = 2131895783;
        public static final int kaihu_video_ai_headset = 2131895784;
        public static final int kaihu_video_ai_no_answer = 2131895785;
        public static final int kaihu_video_ai_quit = 2131895786;
        public static final int kaihu_video_ai_record_end = 2131895787;
        public static final int kaihu_video_ai_recording = 2131895788;
        public static final int kaihu_video_ai_restart = 2131895789;
        public static final int kaihu_video_busy = 2131895790;
        public static final int kaihu_video_calling = 2131895791;
        public static final int kaihu_video_connect = 2131895792;
        public static final int kaihu_video_exit = 2131895793;
        public static final int kaihu_video_intercept = 2131895794;
        public static final int kaihu_video_not_found = 2131895795;
        public static final int kaihu_video_port_limit = 2131895796;
        public static final int kaihu_video_press_home = 2131895797;
        public static final int kaihu_video_prompt_tv = 2131895798;
        public static final int kaihu_video_rate = 2131895799;
        public static final int kaihu_video_record_over = 2131895800;
        public static final int kaihu_video_record_title = 2131895801;
        public static final int kaihu_video_record_waiting_tip_one = 2131895802;
        public static final int kaihu_video_record_waiting_tip_two = 2131895803;
        public static final int kaihu_video_server_closed = 2131895804;
        public static final int kaihu_video_succ = 2131895805;
        public static final int kaihu_video_title = 2131895806;
        public static final int kaihu_video_type_query_ing = 2131895807;
        public static final int kaihu_video_up_prompt = 2131895808;
        public static final int kaihu_video_witness_prompt = 2131895809;
        /**
         * The previous field holds 2131895809 and this one holds 2131895811, so 2131895810 is the
         * twelfth and last value in range that no field in this class holds.
         */
        public static final int kaihu_weixin_friend = 2131895811;
        public static final int kaihu_weixin_friend_around = 2131895812;
        public static final int kaihu_weixin_share = 2131895813;
        public static final int kaihu_well_chosen_hot_question = 2131895814;
        public static final int kaihu_well_chosen_more = 2131895815;
        public static final int kaihu_well_chosen_recommend = 2131895816;
        public static final int kaihu_well_hot_qs_title = 2131895817;
        public static final int kaihu_wifi_3g = 2131895818;
        public static final int kaihu_xianjin_note = 2131895819;
        public static final int kaihu_yes = 2131895820;
        public static final int kaihu_you_have_not_yyb = 2131895821;
        public static final int kaihu_zhengshu_protocol = 2131895822;
        /**
         * Highest value in the class. It is 15587824 below Integer.MAX_VALUE (2147483647), so
         * every ID here is a positive int, and comparisons with == or < behave as ordinary number
         * comparisons.
         */
        public static final int kaihu_zsbxkh = 2131895823;

        /**
         * Declaring a constructor, even an empty private one, stops javac from adding the implicit
         * default constructor. That default would be package-private and would let other classes
         * in this package write new string(). The class has only static fields, so nothing needs
         * an instance.
         */
        private string() {
        }
    }
