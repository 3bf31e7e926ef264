/*
 * Maps drawable names to fixed int identifiers, one public static final field per name, in the
 * shape of an Android-generated R drawable class. The values rise by one in the alphabetical order
 * of the names, with two gaps of two values each, so all 272 values are distinct. Every field is a
 * compile-time constant, so nothing is computed at run time and the class holds no mutable state.
 */
package com.evtanix.plat.kaihu;

/**
 * Package-private and final, so the public fields are reachable only from classes in
 * com.evtanix.plat.kaihu and nothing can subclass it. Because each field is a compile-time
 * constant, javac copies its literal into every class that reads it, so a change to a value here
 * does not reach those classes until they are recompiled as well.
 */
final class drawable {
    /**
     * Lowest value in the class. Each later line is exactly one higher than the line before it, up
     * to the first gap, so a field can be checked as this value plus its distance from here. For
     * example, kaihu_anim_loading, two lines down, is 2131238188 + 2 = 2131238190.
     */
    public static final int kaihu_admin_feedback_bg = 2131238188;
    public static final int kaihu_ai_record = 2131238189;
    public static final int kaihu_anim_loading = 2131238190;
    public static final int kaihu_anim_loading_view = 2131238191;
    public static final int kaihu_anim_page_loading = 2131238192;
    public static final int kaihu_anim_record_answer = 2131238193;
    public static final int kaihu_anim_recording = 2131238194;
    /**
     * kaihu_answer_0 through kaihu_answer_9 are ten consecutive values, so an index n from 0 to 9
     * maps to kaihu_answer_0 + n. For n = 7 that gives 2131238195 + 7 = 2131238202, which is
     * kaihu_answer_7. An n outside 0..9 does not fail but lands on a neighbour (n = 10 gives
     * kaihu_arrow_down_small), so any code doing this arithmetic must bound n itself.
     */
    public static final int kaihu_answer_0 = 2131238195;
    public static final int kaihu_answer_1 = 2131238196;
    public static final int kaihu_answer_2 = 2131238197;
    public static final int kaihu_answer_3 = 2131238198;
    public static final int kaihu_answer_4 = 2131238199;
    public static final int kaihu_answer_5 = 2131238200;
    public static final int kaihu_answer_6 = 2131238201;
    public static final int kaihu_answer_7 = 2131238202;
    public static final int kaihu_answer_8 = 2131238203;
    public static final int kaihu_answer_9 = 2131238204;
    public static final int kaihu_arrow_down_small = 2131238205;
    public static final int kaihu_arrow_right = 2131238206;
    public static final int kaihu_arrow_right_small = 2131238207;
    public static final int kaihu_back_title_browser = 2131238208;
    public static final int kaihu_back_white = 2131238209;
    public static final int kaihu_bank_tip_border = 2131238210;
    public static final int kaihu_bg_cursor = 2131238211;
    /**
     * kaihu_bg_toggle_checked and kaihu_bg_toggle_unchecked are one apart only because "checked"
     * sorts directly before "unchecked". Code that relies on that adjacency would break if any
     * name sorting between them were added.
     */
    public static final int kaihu_bg_toggle_checked = 2131238212;
    public static final int kaihu_bg_toggle_unchecked = 2131238213;
    public static final int kaihu_browser_error = 2131238214;
    public static final int kaihu_browser_reload = 2131238215;
    public static final int kaihu_btn_bg_gray_disable = 2131238216;
    public static final int kaihu_btn_blue_hollow = 2131238217;
    public static final int kaihu_btn_keyboard_key = 2131238218;
    public static final int kaihu_button_next = 2131238219;
    public static final int kaihu_card_normal_mask = 2131238220;
    /**
     * The five checkbox entries are ordered hollow, hollow_circle, seled, seled_circle, unsel
     * purely by spelling, so their values, 2131238221 to 2131238225, carry no meaning about which
     * state comes first.
     */
    public static final int kaihu_checkbox_hollow = 2131238221;
    public static final int kaihu_checkbox_hollow_circle = 2131238222;
    public static final int kaihu_checkbox_seled = 2131238223;
    public static final int kaihu_checkbox_seled_circle = 2131238224;
    public static final int kaihu_checkbox_unsel = 2131238225;
    public static final int kaihu_def_banner = 2131238226;
    public static final int kaihu_dialog_strategy_bg = 2131238227;
    public static final int kaihu_dialog_strategy_btn_top_tip = 2131238228;
    public static final int kaihu_dialog_strategy_close = 2131238229;
    /**
     * kaihu_eye and kaihu_eyeclose are neighbours at 2131238230 and 2131238231, since the shorter
     * name sorts first.
     */
    public static final int kaihu_eye = 2131238230;
    public static final int kaihu_eyeclose = 2131238231;
    public static final int kaihu_first_hw = 2131238232;
    public static final int kaihu_head_icon_selector = 2131238233;
    public static final int kaihu_home_icon_purse = 2131238234;
    public static final int kaihu_home_icon_safety = 2131238235;
    public static final int kaihu_home_icon_stock = 2131238236;
    public static final int kaihu_hot_comment_icon = 2131238237;
    public static final int kaihu_ic_add = 2131238238;
    public static final int kaihu_ic_add_photo = 2131238239;
    public static final int kaihu_ic_arrow = 2131238240;
    public static final int kaihu_ic_arrow_gray = 2131238241;
    public static final int kaihu_ic_call = 2131238242;
    public static final int kaihu_ic_cancel = 2131238243;
    public static final int kaihu_ic_delete_cache = 2131238244;
    public static final int kaihu_ic_download_app = 2131238245;
    public static final int kaihu_ic_feedback = 2131238246;
    public static final int kaihu_ic_get_award = 2131238247;
    public static final int kaihu_ic_loading = 2131238248;
    public static final int kaihu_ic_msg_unsel = 2131238249;
    public static final int kaihu_ic_photo_cast_left = 2131238250;
    public static final int kaihu_ic_recommend = 2131238251;
    public static final int kaihu_ic_sale_department = 2131238252;
    public static final int kaihu_ic_search_progress = 2131238253;
    public static final int kaihu_ic_share_logo = 2131238254;
    public static final int kaihu_ic_shared_gift = 2131238255;
    public static final int kaihu_ic_witness_camera = 2131238256;
    public static final int kaihu_icon_account_normal = 2131238257;
    public static final int kaihu_icon_aijijin = 2131238258;
    public static final int kaihu_icon_bank = 2131238259;
    public static final int kaihu_icon_bufuhe = 2131238260;
    public static final int kaihu_icon_camera_btn_1_n = 2131238261;
    /**
     * The three certificate icons take consecutive values in the order fail, ing, succ. That is
     * alphabetical order, not any order of progress.
     */
    public static final int kaihu_icon_certificate_fail = 2131238262;
    public static final int kaihu_icon_certificate_ing = 2131238263;
    public static final int kaihu_icon_certificate_succ = 2131238264;
    public static final int kaihu_icon_close = 2131238265;
    public static final int kaihu_icon_correct_pop = 2131238266;
    public static final int kaihu_icon_customer_service = 2131238267;
    public static final int kaihu_icon_default_head = 2131238268;
    public static final int kaihu_icon_fail = 2131238269;
    public static final int kaihu_icon_fuhe = 2131238270;
    public static final int kaihu_icon_info = 2131238271;
    /**
     * kaihu_icon_kaihu_apply to kaihu_icon_kaihu_timeout are five consecutive values, 2131238272
     * to 2131238276, again in spelling order.
     */
    public static final int kaihu_icon_kaihu_apply = 2131238272;
    public static final int kaihu_icon_kaihu_checking = 2131238273;
    public static final int kaihu_icon_kaihu_normal = 2131238274;
    public static final int kaihu_icon_kaihu_succ = 2131238275;
    public static final int kaihu_icon_kaihu_timeout = 2131238276;
    public static final int kaihu_icon_known_charge = 2131238277;
    public static final int kaihu_icon_loading = 2131238278;
    public static final int kaihu_icon_more_qs = 2131238279;
    public static final int kaihu_icon_online_num = 2131238280;
    public static final int kaihu_icon_phone_white = 2131238281;
    public static final int kaihu_icon_pic_head = 2131238282;
    public static final int kaihu_icon_qq = 2131238283;
    public static final int kaihu_icon_ready_bankcard = 2131238284;
    public static final int kaihu_icon_ready_idcard = 2131238285;
    public static final int kaihu_icon_ready_network = 2131238286;
    public static final int kaihu_icon_search_gray = 2131238287;
    public static final int kaihu_icon_search_white = 2131238288;
    public static final int kaihu_icon_selector_selected = 2131238289;
    public static final int kaihu_icon_succ = 2131238290;
    public static final int kaihu_icon_wechat = 2131238291;
    public static final int kaihu_icon_weibo = 2131238292;
    public static final int kaihu_icon_well_chosen_normal = 2131238293;
    public static final int kaihu_icon_wt_normal = 2131238294;
    public static final int kaihu_icon_x = 2131238295;
    public static final int kaihu_icon_xx = 2131238296;
    /**
     * "negative" sorts before "positive", so kaihu_id_card_negative is one lower than
     * kaihu_id_card_positive.
     */
    public static final int kaihu_id_card_negative = 2131238297;
    public static final int kaihu_id_card_positive = 2131238298;
    public static final int kaihu_img_start = 2131238299;
    public static final int kaihu_img_start_first = 2131238300;
    /**
     * kaihu_key_board_bg and kaihu_key_board_press_bg are adjacent, 2131238301 and 2131238302, as
     * are the two kaihu_keyboard_shift entries that follow at 2131238303 and 2131238304.
     */
    public static final int kaihu_key_board_bg = 2131238301;
    public static final int kaihu_key_board_press_bg = 2131238302;
    public static final int kaihu_keyboard_shift_n = 2131238303;
    public static final int kaihu_keyboard_shift_pre = 2131238304;
    public static final int kaihu_line_dash = 2131238305;
    /**
     * kaihu_loading_00 to kaihu_loading_08 run from 2131238306 to 2131238314 without a break, and
     * there is no kaihu_loading_09. So kaihu_loading_00 + n reaches these fields only for n from 0
     * to 8; n = 9 gives kaihu_loading_1.
     */
    public static final int kaihu_loading_00 = 2131238306;
    public static final int kaihu_loading_01 = 2131238307;
    public static final int kaihu_loading_02 = 2131238308;
    public static final int kaihu_loading_03 = 2131238309;
    public static final int kaihu_loading_04 = 2131238310;
    public static final int kaihu_loading_05 = 2131238311;
    public static final int kaihu_loading_06 = 2131238312;
    public static final int kaihu_loading_07 = 2131238313;
    public static final int kaihu_loading_08 = 2131238314;
    /**
     * Single-digit and two-digit frame names interleave by string order. kaihu_loading_1 is
     * 2131238315, then kaihu_loading_10 to kaihu_loading_14 take 2131238316 to 2131238320, and
     * kaihu_loading_2 only follows at 2131238321. As a result, kaihu_loading_1 + 1 is
     * kaihu_loading_10, not kaihu_loading_2. A numeric sequence of these frames has to be listed
     * field by field.
     */
    public static final int kaihu_loading_1 = 2131238315;
    public static final int kaihu_loading_10 = 2131238316;
    public static final int kaihu_loading_11 = 2131238317;
    public static final int kaihu_loading_12 = 2131238318;
    public static final int kaihu_loading_13 = 2131238319;
    public static final int kaihu_loading_14 = 2131238320;
    /**
     * kaihu_loading_2 to kaihu_loading_9 are consecutive again, 2131238321 to 2131238328. Within
     * this run, and only here, kaihu_loading_2 + (n - 2) gives kaihu_loading_n; for example, n = 5
     * gives 2131238324.
     */
    public static final int kaihu_loading_2 = 2131238321;
    public static final int kaihu_loading_3 = 2131238322;
    public static final int kaihu_loading_4 = 2131238323;
    public static final int kaihu_loading_5 = 2131238324;
    public static final int kaihu_loading_6 = 2131238325;
    public static final int kaihu_loading_7 = 2131238326;
    public static final int kaihu_loading_8 = 2131238327;
    public static final int kaihu_loading_9 = 2131238328;
    /**
     * The four logo entries occupy 2131238329 to 2131238332 in the order plain, font, sdk, small.
     */
    public static final int kaihu_logo = 2131238329;
    public static final int kaihu_logo_font = 2131238330;
    public static final int kaihu_logo_sdk = 2131238331;
    public static final int kaihu_logo_small = 2131238332;
    public static final int kaihu_me_head_camera = 2131238333;
    public static final int kaihu_me_login_icon_code = 2131238334;
    public static final int kaihu_me_login_icon_id = 2131238335;
    public static final int kaihu_ocr_back = 2131238336;
    public static final int kaihu_oper_pic_def = 2131238337;
    public static final int kaihu_phone_edit_bg = 2131238338;
    /**
     * The three kaihu_popup_button_delete entries are consecutive, 2131238339 to 2131238341, and
     * end the first unbroken run.
     */
    public static final int kaihu_popup_button_delete = 2131238339;
    public static final int kaihu_popup_button_delete2 = 2131238340;
    public static final int kaihu_popup_button_delete3 = 2131238341;
    /**
     * First gap: this value is 2131238344, three above the previous line, so 2131238342 and
     * 2131238343 match no field in this class. Any offset computed across this line from an
     * earlier field is off by two. For example, kaihu_popup_button_delete3 + 1 is 2131238342,
     * which names nothing here.
     */
    public static final int kaihu_qs_detail_radio_bg = 2131238344;
    public static final int kaihu_qs_logo_def = 2131238345;
    public static final int kaihu_ques_mark = 2131238346;
    /**
     * The two ratingbar entries are adjacent, 2131238347 and 2131238348, with the _large form
     * second.
     */
    public static final int kaihu_ratingbar_prize = 2131238347;
    public static final int kaihu_ratingbar_prize_large = 2131238348;
    public static final int kaihu_red_dot = 2131238349;
    public static final int kaihu_return_visit_bg = 2131238350;
    public static final int kaihu_return_visit_bg_checked = 2131238351;
    public static final int kaihu_return_visit_bg_uncheck = 2131238352;
    public static final int kaihu_risk_checkbox_unsel = 2131238353;
    public static final int kaihu_risk_item_bottom_unsel = 2131238354;
    public static final int kaihu_risk_item_top_seled = 2131238355;
    public static final int kaihu_risk_item_top_unsel = 2131238356;
    /**
     * kaihu_sample1 to kaihu_sample3 are consecutive, 2131238357 to 2131238359, so kaihu_sample1 +
     * (n - 1) works for n from 1 to 3 only.
     */
    public static final int kaihu_sample1 = 2131238357;
    public static final int kaihu_sample2 = 2131238358;
    public static final int kaihu_sample3 = 2131238359;
    /**
     * The eight sample pop entries come in pairs, each followed at the next value by its _nega
     * partner. For all four pairs, the _nega value is the plain one plus one; for example,
     * kaihu_sample_wrong_left_pop is 2131238364 and its _nega partner is 2131238365.
     */
    public static final int kaihu_sample_correct_top_pop = 2131238360;
    public static final int kaihu_sample_correct_top_pop_nega = 2131238361;
    public static final int kaihu_sample_wrong_center_pop = 2131238362;
    public static final int kaihu_sample_wrong_center_pop_nega = 2131238363;
    public static final int kaihu_sample_wrong_left_pop = 2131238364;
    public static final int kaihu_sample_wrong_left_pop_nega = 2131238365;
    public static final int kaihu_sample_wrong_right_pop = 2131238366;
    public static final int kaihu_sample_wrong_right_pop_nega = 2131238367;
    /**
     * The two kaihu_scan_line_portrait entries are adjacent, 2131238368 and 2131238369, with the
     * _verti form one higher.
     */
    public static final int kaihu_scan_line_portrait = 2131238368;
    public static final int kaihu_scan_line_portrait_verti = 2131238369;
    public static final int kaihu_sdk_start_logo = 2131238370;
    public static final int kaihu_sel_btn_left = 2131238371;
    public static final int kaihu_sel_btn_right = 2131238372;
    public static final int kaihu_sel_btn_single = 2131238373;
    public static final int kaihu_sel_corner_btn_white = 2131238374;
    public static final int kaihu_sel_corner_btn_white_red = 2131238375;
    public static final int kaihu_sel_text_white = 2131238376;
    public static final int kaihu_sel_white_bg_btn_hover = 2131238377;
    public static final int kaihu_selector_bottom_text_color = 2131238378;
    public static final int kaihu_selector_button_bottom_corner_hover = 2131238379;
    public static final int kaihu_selector_button_top_corner_hover = 2131238380;
    public static final int kaihu_selector_corner_left = 2131238381;
    public static final int kaihu_selector_corner_right = 2131238382;
    public static final int kaihu_selector_dot = 2131238383;
    public static final int kaihu_selector_listview_item = 2131238384;
    public static final int kaihu_selector_normal_btn_hover = 2131238385;
    public static final int kaihu_selector_self_video = 2131238386;
    public static final int kaihu_selector_title_btn_hover = 2131238387;
    public static final int kaihu_selector_white = 2131238388;
    public static final int kaihu_sha_base_line = 2131238389;
    public static final int kaihu_sha_cursor_color = 2131238390;
    public static final int kaihu_sha_white_coner = 2131238391;
    public static final int kaihu_shape_anychat_video_text_content_bg = 2131238392;
    public static final int kaihu_shape_button_next_normal = 2131238393;
    public static final int kaihu_shape_button_next_pressed = 2131238394;
    public static final int kaihu_shape_button_video_record = 2131238395;
    public static final int kaihu_shape_four_corner = 2131238396;
    public static final int kaihu_shape_gray_button_normal = 2131238397;
    public static final int kaihu_shape_gray_line = 2131238398;
    public static final int kaihu_shape_id_card_example = 2131238399;
    public static final int kaihu_shape_live_tip_bg = 2131238400;
    public static final int kaihu_shape_oval_normal = 2131238401;
    public static final int kaihu_shape_oval_selected = 2131238402;
    public static final int kaihu_shape_oval_tts_dot = 2131238403;
    public static final int kaihu_shape_photo_tip_bg = 2131238404;
    public static final int kaihu_shape_progress_dialog_bg = 2131238405;
    public static final int kaihu_shape_protocol_dialog = 2131238406;
    public static final int kaihu_shape_recording = 2131238407;
    public static final int kaihu_shape_recording_empty = 2131238408;
    public static final int kaihu_shape_rent_with_corner = 2131238409;
    public static final int kaihu_shape_right_angle = 2131238410;
    public static final int kaihu_shape_search_qs = 2131238411;
    public static final int kaihu_shape_upload_bg_rent_with_corner = 2131238412;
    public static final int kaihu_shape_upload_tip_info = 2131238413;
    public static final int kaihu_shape_video_ai_record_text_bg = 2131238414;
    public static final int kaihu_shape_video_ai_record_tip_bg = 2131238415;
    public static final int kaihu_shape_video_witness_prompt = 2131238416;
    public static final int kaihu_shape_white_button_normal = 2131238417;
    public static final int kaihu_sina_weibo = 2131238418;
    public static final int kaihu_single_video_face = 2131238419;
    public static final int kaihu_standout_close = 2131238420;
    public static final int kaihu_standout_scale = 2131238421;
    /**
     * The star entries sort as half_large, off, off_large, on, on_large, taking 2131238422 to
     * 2131238426. So plain and large forms are interleaved rather than grouped by size.
     */
    public static final int kaihu_star_half_large = 2131238422;
    public static final int kaihu_star_off = 2131238423;
    public static final int kaihu_star_off_large = 2131238424;
    public static final int kaihu_star_on = 2131238425;
    public static final int kaihu_star_on_large = 2131238426;
    public static final int kaihu_switch_camera = 2131238427;
    public static final int kaihu_sym_keyboard_delete = 2131238428;
    public static final int kaihu_take_photo_btn = 2131238429;
    public static final int kaihu_tip = 2131238430;
    /**
     * Second gap: 2131238433 is three above kaihu_tip, leaving 2131238431 and 2131238432
     * unmatched. From here to the end, the values again rise by exactly one per line, so offsets
     * must not be taken across this line.
     */
    public static final int kaihu_title_tip = 2131238433;
    public static final int kaihu_toggle_green = 2131238434;
    public static final int kaihu_tts_record_success = 2131238435;
    public static final int kaihu_up_arrow = 2131238436;
    public static final int kaihu_upload_id_watermarked = 2131238437;
    /**
     * The four idcard corner entries are consecutive in the order bottom_left, bottom_right,
     * top_left, top_right, 2131238438 to 2131238441. That is spelling order, not clockwise or any
     * other geometric order.
     */
    public static final int kaihu_upload_idcard_bottom_left = 2131238438;
    public static final int kaihu_upload_idcard_bottom_right = 2131238439;
    public static final int kaihu_upload_idcard_top_left = 2131238440;
    public static final int kaihu_upload_idcard_top_right = 2131238441;
    public static final int kaihu_upload_photo_progress_bar = 2131238442;
    /**
     * kaihu_video_ai_record_can_click and kaihu_video_ai_record_can_not_click are one apart,
     * 2131238443 and 2131238444.
     */
    public static final int kaihu_video_ai_record_can_click = 2131238443;
    public static final int kaihu_video_ai_record_can_not_click = 2131238444;
    public static final int kaihu_video_ai_record_people = 2131238445;
    public static final int kaihu_video_ai_record_square = 2131238446;
    public static final int kaihu_video_arrow_right = 2131238447;
    public static final int kaihu_video_camera = 2131238448;
    public static final int kaihu_video_icon_sun = 2131238449;
    public static final int kaihu_video_icon_time = 2131238450;
    public static final int kaihu_video_icon_wifi = 2131238451;
    public static final int kaihu_video_play_icon = 2131238452;
    public static final int kaihu_video_record_tts_customer_dialog = 2131238453;
    public static final int kaihu_video_record_tts_customer_server = 2131238454;
    public static final int kaihu_video_record_tts_head = 2131238455;
    /**
     * Alphabetical order puts "sun" between "one" and "two", so kaihu_video_record_waiting_one + 1
     * is the _sun entry (2131238457), not kaihu_video_record_waiting_two (2131238458).
     */
    public static final int kaihu_video_record_waiting_one = 2131238456;
    public static final int kaihu_video_record_waiting_sun = 2131238457;
    public static final int kaihu_video_record_waiting_two = 2131238458;
    public static final int kaihu_video_single_video = 2131238459;
    /**
     * The two kaihu_vpi_circle entries are adjacent, with _selected at 2131238460 sorting before
     * _unselected at 2131238461.
     */
    public static final int kaihu_vpi_circle_selected = 2131238460;
    public static final int kaihu_vpi_circle_unselected = 2131238461;
    public static final int kaihu_weixin_friend = 2131238462;
    /**
     * Highest value in the class, 2131238463. All 272 fields lie between 2131238188 and this
     * value, well below Integer.MAX_VALUE (2147483647), so the small offsets described above
     * cannot overflow an int.
     */
    public static final int kaihu_weixin_friends = 2131238463;

    /**
     * Private, and with the class final, no instance or subclass can ever exist. Fields are read
     * statically, as drawable.kaihu_logo and so on, without any object.
     */
    private drawable() {
    }
}
