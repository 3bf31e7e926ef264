/*
 * Holds int identifiers for the color resources used by this package, one public static final
 * constant per color, in a final class that cannot be instantiated. Callers pass a constant to a
 * resource lookup to get the color, so the int here is an identifier and not the color itself. The
 * constants form one dense run of kaihu_ names plus three names outside it, and the numbering
 * between those groups is not contiguous.
 */
package com.evtanix.plat.kaihu;

/**
 * Package-private, so references are limited to com.evtanix.plat.kaihu; constants appear in
 * alphabetical order, and their values ascend in that same order.
 */
final class color {
    /**
     * Outside the kaihu_ run: 2131099811 lies 1365 below ff222222, so no offset from another
     * constant predicts it.
     */
    public static final int black = 2131099811;
    /**
     * Also outside the run; the next value, kaihu_FF4A1A at 2131103425, is 2249 higher, so lookups
     * must use the named constant and never an offset.
     */
    public static final int ff222222 = 2131101176;
    /**
     * Starts a run of 110 kaihu_ constants numbered consecutively from 2131103425 to 2131103534,
     * for example kaihu_a5a4a2 = 2131103425 + 1 = 2131103426.
     */
    public static final int kaihu_FF4A1A = 2131103425;
    public static final int kaihu_a5a4a2 = 2131103426;
    public static final int kaihu_anychat_background = 2131103427;
    public static final int kaihu_anychat_background_35 = 2131103428;
    public static final int kaihu_b3ffffff = 2131103429;
    public static final int kaihu_base_blue = 2131103430;
    public static final int kaihu_base_page_background = 2131103431;
    public static final int kaihu_base_red = 2131103432;
    public static final int kaihu_bg_button_locked = 2131103433;
    public static final int kaihu_bg_page = 2131103434;
    public static final int kaihu_black_1d = 2131103435;
    public static final int kaihu_black_30_transparent = 2131103436;
    public static final int kaihu_black_40_transparent = 2131103437;
    public static final int kaihu_black_60_transparent = 2131103438;
    public static final int kaihu_black_75_transparent = 2131103439;
    public static final int kaihu_blue = 2131103440;
    public static final int kaihu_blue_button_selected = 2131103441;
    public static final int kaihu_btn_color_blue = 2131103442;
    public static final int kaihu_btn_color_deep = 2131103443;
    public static final int kaihu_btn_color_gray_disabled = 2131103444;
    public static final int kaihu_btn_color_red = 2131103445;
    public static final int kaihu_btn_color_red_normal = 2131103446;
    public static final int kaihu_btn_color_red_pressed = 2131103447;
    public static final int kaihu_center_upload_tip = 2131103448;
    public static final int kaihu_cursor_red = 2131103449;
    public static final int kaihu_d8dcdf = 2131103450;
    public static final int kaihu_dark_gray = 2131103451;
    public static final int kaihu_e9e8e8 = 2131103452;
    public static final int kaihu_edging_gray = 2131103453;
    /**
     * Because each initializer is a compile-time constant, its number is copied into every class
     * that references it; code already compiled against these numbers keeps the old number if only
     * this file changes.
     */
    public static final int kaihu_edging_light_gray = 2131103454;
    public static final int kaihu_edging_line = 2131103455;
    public static final int kaihu_edging_line_dddddd = 2131103456;
    public static final int kaihu_f5f6f8 = 2131103457;
    public static final int kaihu_f6f6f6 = 2131103458;
    public static final int kaihu_f8c1bf = 2131103459;
    public static final int kaihu_f8f8f8 = 2131103460;
    public static final int kaihu_face_detect_fail = 2131103461;
    public static final int kaihu_face_detect_start = 2131103462;
    public static final int kaihu_face_detect_success = 2131103463;
    public static final int kaihu_fe93030 = 2131103464;
    public static final int kaihu_fea31e = 2131103465;
    public static final int kaihu_ff323232 = 2131103466;
    public static final int kaihu_ff333333 = 2131103467;
    public static final int kaihu_ff3a83d7 = 2131103468;
    public static final int kaihu_ff555555 = 2131103469;
    public static final int kaihu_ff666666 = 2131103470;
    public static final int kaihu_ff7e3f = 2131103471;
    public static final int kaihu_ff801a = 2131103472;
    public static final int kaihu_ff999999 = 2131103473;
    public static final int kaihu_ffd7d7d7 = 2131103474;
    public static final int kaihu_fff5f5f5 = 2131103475;
    public static final int kaihu_fff8e4 = 2131103476;
    public static final int kaihu_fffefe = 2131103477;
    public static final int kaihu_gray = 2131103478;
    public static final int kaihu_gray_single_button_bg = 2131103479;
    public static final int kaihu_green = 2131103480;
    public static final int kaihu_head_clipimage_border_color = 2131103481;
    public static final int kaihu_head_clipimage_shadow_color = 2131103482;
    public static final int kaihu_head_pop_bg_selector_press = 2131103483;
    public static final int kaihu_hover_btn_normal = 2131103484;
    public static final int kaihu_hover_btn_title = 2131103485;
    public static final int kaihu_important_prompt = 2131103486;
    public static final int kaihu_item_text_dark_gary = 2131103487;
    public static final int kaihu_light_gray = 2131103488;
    public static final int kaihu_lighter_gray = 2131103489;
    public static final int kaihu_live_detect = 2131103490;
    public static final int kaihu_login_zc = 2131103491;
    public static final int kaihu_lowwhite = 2131103492;
    public static final int kaihu_main_bottom_bar_text_normal = 2131103493;
    public static final int kaihu_page_light_gray = 2131103494;
    public static final int kaihu_photo_bg = 2131103495;
    public static final int kaihu_progress_dialog_out_bg = 2131103496;
    public static final int kaihu_prompt = 2131103497;
    public static final int kaihu_qs_detail_bg = 2131103498;
    public static final int kaihu_qs_tag_blue = 2131103499;
    public static final int kaihu_red = 2131103500;
    public static final int kaihu_return_visit_checkbox_color = 2131103501;
    public static final int kaihu_sel_text_gray = 2131103502;
    public static final int kaihu_selector_bottom_tab_color = 2131103503;
    public static final int kaihu_take_photo_bg = 2131103504;
    public static final int kaihu_text_black = 2131103505;
    public static final int kaihu_text_blue = 2131103506;
    public static final int kaihu_text_color_black = 2131103507;
    public static final int kaihu_text_color_black_deep = 2131103508;
    public static final int kaihu_text_color_gray = 2131103509;
    public static final int kaihu_text_color_gray_323232 = 2131103510;
    public static final int kaihu_text_color_gray_666666 = 2131103511;
    public static final int kaihu_text_color_gray_deep = 2131103512;
    public static final int kaihu_text_color_grey_999999 = 2131103513;
    public static final int kaihu_text_color_light_black = 2131103514;
    public static final int kaihu_text_color_lighter_black = 2131103515;
    public static final int kaihu_text_content_color = 2131103516;
    public static final int kaihu_text_dark_black = 2131103517;
    public static final int kaihu_text_gray = 2131103518;
    public static final int kaihu_text_line = 2131103519;
    public static final int kaihu_text_photo_tip = 2131103520;
    public static final int kaihu_text_red = 2131103521;
    public static final int kaihu_text_title_color = 2131103522;
    public static final int kaihu_text_white = 2131103523;
    public static final int kaihu_tip_text_gray = 2131103524;
    public static final int kaihu_title_bar_mid_text = 2131103525;
    public static final int kaihu_title_bar_test = 2131103526;
    public static final int kaihu_title_bar_text = 2131103527;
    public static final int kaihu_transparent = 2131103528;
    public static final int kaihu_upload_id_card_white = 2131103529;
    public static final int kaihu_video_txt_color = 2131103530;
    public static final int kaihu_well_chosen_dot_selected = 2131103531;
    public static final int kaihu_white_new = 2131103532;
    public static final int kaihu_white_pressed = 2131103533;
    /**
     * Last entry of the consecutive run; its value equals the run start 2131103425 plus 109.
     */
    public static final int kaihu_wt_qs_text_tip = 2131103534;
    /**
     * Sits after the run with a gap of 2095 above kaihu_wt_qs_text_tip, matching its alphabetical
     * place after every kaihu_ name.
     */
    public static final int white = 2131105629;

    /**
     * Private and empty, so no instance of this holder can exist and every member is reached
     * statically.
     */
    private color() {
    }
}
