package unnamed;

/**
 * Resource identifiers for the ifund resources.
 */
public final class IfundDrawableIds {

    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package 0x7f, type 0x08, then
     * a 16-bit entry index. For this line that gives entry 0x185f. The ids rise by exactly one per
     * line in name order, so adding, removing or renaming a drawable shifts every id after it.
     */
    public static final int ifund_personal_community_icon  = 0x7f08185f;
    public static final int ifund_personal_computations_earnings  = 0x7f081860;
    public static final int ifund_personal_fund_asset_allocation_bg_selector  = 0x7f081861;
    public static final int ifund_personal_fund_asset_detail_business_process_bg  = 0x7f081862;
    public static final int ifund_personal_fund_asset_detail_business_process_default_bg  = 0x7f081863;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg  = 0x7f081864;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_select  = 0x7f081865;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_unselect  = 0x7f081866;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_select  = 0x7f081867;
    public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_unselect  = 0x7f081868;
    public static final int ifund_personal_fund_asset_detail_top_3_item_bg  = 0x7f081869;
    public static final int ifund_personal_fund_banner_text_bg_shaper  = 0x7f08186a;
    public static final int ifund_personal_fund_detail_info_radio_btn_bg_selector  = 0x7f08186b;
    public static final int ifund_personal_fund_detail_info_radio_btn_text_color_selector  = 0x7f08186c;
    public static final int ifund_personal_fund_detail_trend_radio_bg  = 0x7f08186d;
    public static final int ifund_personal_fund_detail_trend_radio_btn_text_color_selector  = 0x7f08186e;
    public static final int ifund_personal_fund_detail_trend_radio_end_selected  = 0x7f08186f;
    public static final int ifund_personal_fund_detail_trend_radio_end_selector  = 0x7f081870;
    public static final int ifund_personal_fund_detail_trend_radio_end_unselected  = 0x7f081871;
    public static final int ifund_personal_fund_detail_trend_radio_first_selected  = 0x7f081872;
    public static final int ifund_personal_fund_detail_trend_radio_first_selector  = 0x7f081873;
    public static final int ifund_personal_fund_detail_trend_radio_first_unselected  = 0x7f081874;
    public static final int ifund_personal_fund_detail_trend_radio_middle_selected  = 0x7f081875;
    public static final int ifund_personal_fund_detail_trend_radio_middle_selector  = 0x7f081876;
    public static final int ifund_personal_fund_detail_trend_radio_middle_unselected  = 0x7f081877;
    public static final int ifund_personal_fund_detail_trend_radio_right_selector  = 0x7f081878;
    public static final int ifund_personal_fund_fhtx_icon  = 0x7f081879;
    public static final int ifund_personal_fund_main_info_view_tag_gray_bg  = 0x7f08187a;
    public static final int ifund_personal_fund_main_info_view_tag_pink_bg  = 0x7f08187b;
    public static final int ifund_personal_fund_red_packet_item_bg  = 0x7f08187c;
    public static final int ifund_personal_fund_report_download_bg  = 0x7f08187d;
    public static final int ifund_personal_home_title_bg  = 0x7f08187e;
    public static final int ifund_personal_info_background  = 0x7f08187f;
    public static final int ifund_personal_info_save_buttom  = 0x7f081880;
    public static final int ifund_personal_land_line  = 0x7f081881;
    public static final int ifund_personal_normal_tab_normal  = 0x7f081882;
    public static final int ifund_personal_normal_tab_pressed  = 0x7f081883;
    public static final int ifund_personal_normal_tab_selector  = 0x7f081884;
    public static final int ifund_personal_optional_bottom_bg  = 0x7f081885;
    public static final int ifund_personal_select_checkbox_selector  = 0x7f081886;
    public static final int ifund_personal_selected_checked  = 0x7f081887;
    public static final int ifund_personal_selected_unchecked  = 0x7f081888;
    public static final int ifund_personal_syjs_closed_pressed  = 0x7f081889;
    public static final int ifund_personal_tab_checked  = 0x7f08188a;
    public static final int ifund_personal_tab_normal  = 0x7f08188b;
    public static final int ifund_personal_tag_bind_bg_shape  = 0x7f08188c;
    public static final int ifund_personal_tag_icon  = 0x7f08188d;
    public static final int ifund_personal_tag_item_shape_normal  = 0x7f08188e;
    public static final int ifund_personal_tag_item_shape_select  = 0x7f08188f;
    public static final int ifund_personal_tag_shape  = 0x7f081890;
    public static final int ifund_personal_unadd_optional  = 0x7f081891;
    public static final int ifund_personal_zc_left  = 0x7f081892;
    public static final int ifund_personal_zc_left_empty  = 0x7f081893;
    public static final int ifund_personal_zc_middle  = 0x7f081894;
    public static final int ifund_personal_zc_right  = 0x7f081895;
    public static final int ifund_personal_zc_right_empty  = 0x7f081896;
    public static final int ifund_pf_goto_geji_btn_bg  = 0x7f081897;
    public static final int ifund_phone  = 0x7f081898;
    public static final int ifund_phone_code_bg_focus  = 0x7f081899;
    public static final int ifund_phone_code_bg_normal  = 0x7f08189a;
    public static final int ifund_phone_icon_gs  = 0x7f08189b;
    public static final int ifund_phone_login  = 0x7f08189c;
    public static final int ifund_phone_other_img  = 0x7f08189d;
    public static final int ifund_pic_default  = 0x7f08189e;
    public static final int ifund_pick_selector  = 0x7f08189f;
    public static final int ifund_plane  = 0x7f0818a0;
    public static final int ifund_player_category  = 0x7f0818a1;
    public static final int ifund_player_collection_finish  = 0x7f0818a2;
    public static final int ifund_player_connection  = 0x7f0818a3;
    public static final int ifund_player_cont_download  = 0x7f0818a4;
    public static final int ifund_player_downloaded  = 0x7f0818a5;
    public static final int ifund_player_no_data  = 0x7f0818a6;
    public static final int ifund_player_pause  = 0x7f0818a7;
    public static final int ifund_player_play  = 0x7f0818a8;
    public static final int ifund_player_po_seekbar  = 0x7f0818a9;
    public static final int ifund_player_seekbar_thunb  = 0x7f0818aa;
    public static final int ifund_player_shared  = 0x7f0818ab;
    public static final int ifund_player_to_download  = 0x7f0818ac;
    public static final int ifund_po_seekbar  = 0x7f0818ad;
    public static final int ifund_poached_egg  = 0x7f0818ae;
    public static final int ifund_popup_pointer_button_backgroup  = 0x7f0818af;
    public static final int ifund_popup_triangle  = 0x7f0818b0;
    public static final int ifund_popup_triangle_up  = 0x7f0818b1;
    public static final int ifund_popup_triangle_white  = 0x7f0818b2;
    public static final int ifund_profit_dialog  = 0x7f0818b3;
    public static final int ifund_profit_potential_icon  = 0x7f0818b4;
    public static final int ifund_profit_reminder_new_tip_bg  = 0x7f0818b5;
    /**
     * The names ending in "_light" and "_lignt" are two separate entries with ids 0x7f0818b6 and
     * 0x7f0818b7. Both names are used as they stand, and making one name match the other would
     * make the two constants clash.
     */
    public static final int ifund_profit_setting_minuse_light  = 0x7f0818b6;
    public static final int ifund_profit_setting_minuse_lignt  = 0x7f0818b7;
    public static final int ifund_profit_setting_minuse_normal  = 0x7f0818b8;
    public static final int ifund_profit_setting_plus_light  = 0x7f0818b9;
    public static final int ifund_profit_setting_plus_normal  = 0x7f0818ba;
    public static final int ifund_profit_setting_recommend_center_tip_bg  = 0x7f0818bb;
    public static final int ifund_profit_setting_recommend_left_tip_bg  = 0x7f0818bc;
    public static final int ifund_profit_setting_recommend_right_tip_bg  = 0x7f0818bd;
    public static final int ifund_profit_tip_bg  = 0x7f0818be;
    public static final int ifund_progress_bar_ct_c9a457  = 0x7f0818bf;
    public static final int ifund_progress_bar_ct_cccccc  = 0x7f0818c0;
    public static final int ifund_progress_bar_load_white  = 0x7f0818c1;
    public static final int ifund_progressbar_horizontal_gs  = 0x7f0818c2;
    public static final int ifund_protocol_selector  = 0x7f0818c3;
    public static final int ifund_protocol_selector_bind  = 0x7f0818c4;
    /**
     * This entry and ifund_prudent_finance_occupy below have different spellings and distinct ids,
     * 0x7f0818c5 and 0x7f0818c9. They must not be merged by renaming.
     */
    public static final int ifund_prudent_finanace_occupy  = 0x7f0818c5;
    public static final int ifund_prudent_finance_more_icon  = 0x7f0818c6;
    public static final int ifund_prudent_finance_more_icon_night  = 0x7f0818c7;
    public static final int ifund_prudent_finance_more_night  = 0x7f0818c8;
    public static final int ifund_prudent_finance_occupy  = 0x7f0818c9;
    public static final int ifund_prudent_finance_occupy_night  = 0x7f0818ca;
    public static final int ifund_ptr_loading_icon_red  = 0x7f0818cb;
    public static final int ifund_pull_down_bg  = 0x7f0818cc;
    /**
     * The dark frames 00 to 29 are thirty consecutive ids, so frame n is 0x7f0818cd + n. For
     * example, frame 10 is 0x7f0818cd + 10 = 0x7f0818d7, and frame 29 is 0x7f0818ea. Code that
     * steps through the frames by adding to this base depends on that order staying unbroken.
     */
    public static final int ifund_pull_down_to_refresh_dark_bg_00  = 0x7f0818cd;
    public static final int ifund_pull_down_to_refresh_dark_bg_01  = 0x7f0818ce;
    public static final int ifund_pull_down_to_refresh_dark_bg_02  = 0x7f0818cf;
    public static final int ifund_pull_down_to_refresh_dark_bg_03  = 0x7f0818d0;
    public static final int ifund_pull_down_to_refresh_dark_bg_04  = 0x7f0818d1;
    public static final int ifund_pull_down_to_refresh_dark_bg_05  = 0x7f0818d2;
    public static final int ifund_pull_down_to_refresh_dark_bg_06  = 0x7f0818d3;
    public static final int ifund_pull_down_to_refresh_dark_bg_07  = 0x7f0818d4;
    public static final int ifund_pull_down_to_refresh_dark_bg_08  = 0x7f0818d5;
    public static final int ifund_pull_down_to_refresh_dark_bg_09  = 0x7f0818d6;
    public static final int ifund_pull_down_to_refresh_dark_bg_10  = 0x7f0818d7;
    public static final int ifund_pull_down_to_refresh_dark_bg_11  = 0x7f0818d8;
    public static final int ifund_pull_down_to_refresh_dark_bg_12  = 0x7f0818d9;
    public static final int ifund_pull_down_to_refresh_dark_bg_13  = 0x7f0818da;
    public static final int ifund_pull_down_to_refresh_dark_bg_14  = 0x7f0818db;
    public static final int ifund_pull_down_to_refresh_dark_bg_15  = 0x7f0818dc;
    public static final int ifund_pull_down_to_refresh_dark_bg_16  = 0x7f0818dd;
    public static final int ifund_pull_down_to_refresh_dark_bg_17  = 0x7f0818de;
    public static final int ifund_pull_down_to_refresh_dark_bg_18  = 0x7f0818df;
    public static final int ifund_pull_down_to_refresh_dark_bg_19  = 0x7f0818e0;
    public static final int ifund_pull_down_to_refresh_dark_bg_20  = 0x7f0818e1;
    public static final int ifund_pull_down_to_refresh_dark_bg_21  = 0x7f0818e2;
    public static final int ifund_pull_down_to_refresh_dark_bg_22  = 0x7f0818e3;
    public static final int ifund_pull_down_to_refresh_dark_bg_23  = 0x7f0818e4;
    public static final int ifund_pull_down_to_refresh_dark_bg_24  = 0x7f0818e5;
    public static final int ifund_pull_down_to_refresh_dark_bg_25  = 0x7f0818e6;
    public static final int ifund_pull_down_to_refresh_dark_bg_26  = 0x7f0818e7;
    public static final int ifund_pull_down_to_refresh_dark_bg_27  = 0x7f0818e8;
    public static final int ifund_pull_down_to_refresh_dark_bg_28  = 0x7f0818e9;
    public static final int ifund_pull_down_to_refresh_dark_bg_29  = 0x7f0818ea;
    /**
     * The light frames continue straight after the last dark frame, so frame n is 0x7f0818eb + n.
     * For example, frame 29 is 0x7f0818eb + 29 = 0x7f081908. Any entry inserted between the dark
     * and light runs would shift every light frame.
     */
    public static final int ifund_pull_down_to_refresh_light_bg_00  = 0x7f0818eb;
    public static final int ifund_pull_down_to_refresh_light_bg_01  = 0x7f0818ec;
    public static final int ifund_pull_down_to_refresh_light_bg_02  = 0x7f0818ed;
    public static final int ifund_pull_down_to_refresh_light_bg_03  = 0x7f0818ee;
    public static final int ifund_pull_down_to_refresh_light_bg_04  = 0x7f0818ef;
    public static final int ifund_pull_down_to_refresh_light_bg_05  = 0x7f0818f0;
    public static final int ifund_pull_down_to_refresh_light_bg_06  = 0x7f0818f1;
    public static final int ifund_pull_down_to_refresh_light_bg_07  = 0x7f0818f2;
    public static final int ifund_pull_down_to_refresh_light_bg_08  = 0x7f0818f3;
    public static final int ifund_pull_down_to_refresh_light_bg_09  = 0x7f0818f4;
    public static final int ifund_pull_down_to_refresh_light_bg_10  = 0x7f0818f5;
    public static final int ifund_pull_down_to_refresh_light_bg_11  = 0x7f0818f6;
    public static final int ifund_pull_down_to_refresh_light_bg_12  = 0x7f0818f7;
    public static final int ifund_pull_down_to_refresh_light_bg_13  = 0x7f0818f8;
    public static final int ifund_pull_down_to_refresh_light_bg_14  = 0x7f0818f9;
    public static final int ifund_pull_down_to_refresh_light_bg_15  = 0x7f0818fa;
    public static final int ifund_pull_down_to_refresh_light_bg_16  = 0x7f0818fb;
    public static final int ifund_pull_down_to_refresh_light_bg_17  = 0x7f0818fc;
    public static final int ifund_pull_down_to_refresh_light_bg_18  = 0x7f0818fd;
    public static final int ifund_pull_down_to_refresh_light_bg_19  = 0x7f0818fe;
    public static final int ifund_pull_down_to_refresh_light_bg_20  = 0x7f0818ff;
    /**
     * The entry index carries from 0x18ff to 0x1900 here. This is an ordinary step of one within
     * the 16-bit entry field, not the start of a new block.
     */
    public static final int ifund_pull_down_to_refresh_light_bg_21  = 0x7f081900;
    public static final int ifund_pull_down_to_refresh_light_bg_22  = 0x7f081901;
    public static final int ifund_pull_down_to_refresh_light_bg_23  = 0x7f081902;
    public static final int ifund_pull_down_to_refresh_light_bg_24  = 0x7f081903;
    public static final int ifund_pull_down_to_refresh_light_bg_25  = 0x7f081904;
    public static final int ifund_pull_down_to_refresh_light_bg_26  = 0x7f081905;
    public static final int ifund_pull_down_to_refresh_light_bg_27  = 0x7f081906;
    public static final int ifund_pull_down_to_refresh_light_bg_28  = 0x7f081907;
    public static final int ifund_pull_down_to_refresh_light_bg_29  = 0x7f081908;
    public static final int ifund_pull_to_refresh_white_icon  = 0x7f081909;
    public static final int ifund_purchase_agreement  = 0x7f08190a;
    public static final int ifund_purchase_disagreement  = 0x7f08190b;
    public static final int ifund_purchase_selector  = 0x7f08190c;
    public static final int ifund_pure_logo  = 0x7f08190d;
    public static final int ifund_qrcode_scanner_scan  = 0x7f08190e;
    public static final int ifund_question_black  = 0x7f08190f;
    public static final int ifund_question_circle  = 0x7f081910;
    public static final int ifund_question_mark_32_32  = 0x7f081911;
    public static final int ifund_question_white  = 0x7f081912;
    public static final int ifund_quit  = 0x7f081913;
    public static final int ifund_quit_recording  = 0x7f081914;
    public static final int ifund_radio_check  = 0x7f081915;
    public static final int ifund_radio_uncheck  = 0x7f081916;
    /**
     * Ranks 1, 2 and 3 map to 0x7f081917, 0x7f081918 and 0x7f081919, so rank r is 0x7f081916 + r.
     * That only holds while the three names stay next to each other in sort order.
     */
    public static final int ifund_rank_number_1  = 0x7f081917;
    public static final int ifund_rank_number_2  = 0x7f081918;
    public static final int ifund_rank_number_3  = 0x7f081919;
    public static final int ifund_rank_recommend_guessulike_top_banner  = 0x7f08191a;
    public static final int ifund_rank_select_item_selected  = 0x7f08191b;
    public static final int ifund_rank_select_item_unselected  = 0x7f08191c;
    public static final int ifund_read  = 0x7f08191d;
    public static final int ifund_recharge_btn_shape  = 0x7f08191e;
    public static final int ifund_recharge_button  = 0x7f08191f;
    public static final int ifund_recharge_icon  = 0x7f081920;
    public static final int ifund_rectangle_05000000_radius_6  = 0x7f081921;
    public static final int ifund_rectangle_05000000_radius_6_night  = 0x7f081922;
    public static final int ifund_rectangle_1aff2346_radius_2  = 0x7f081923;
    public static final int ifund_rectangle_85000000_radius_6  = 0x7f081924;
    public static final int ifund_rectangle_cca85400_radius_2  = 0x7f081925;
    public static final int ifund_rectangle_cca85400_radius_2_night  = 0x7f081926;
    public static final int ifund_rectangle_e6ffea_radius_8  = 0x7f081927;
    public static final int ifund_rectangle_f6f6f6_radius_21  = 0x7f081928;
    public static final int ifund_rectangle_f6f6f6_radius_23  = 0x7f081929;
    public static final int ifund_rectangle_fafafa_radius_4  = 0x7f08192a;
    public static final int ifund_rectangle_fafafa_radius_8  = 0x7f08192b;
    public static final int ifund_rectangle_ffeae6_radius_8  = 0x7f08192c;
    public static final int ifund_red_arrow  = 0x7f08192d;
    public static final int ifund_red_btn_corner_selector  = 0x7f08192e;
    public static final int ifund_red_btn_selector  = 0x7f08192f;
    public static final int ifund_red_ff330a_radius_4_btn  = 0x7f081930;
    public static final int ifund_red_ff330a_radius_6_btn  = 0x7f081931;
    public static final int ifund_red_line_bg  = 0x7f081932;
    public static final int ifund_red_line_white_bg  = 0x7f081933;
    public static final int ifund_red_line_white_bg_not_pressed  = 0x7f081934;
    public static final int ifund_red_line_white_bg_pressed  = 0x7f081935;
    public static final int ifund_red_packet_answer_false  = 0x7f081936;
    public static final int ifund_red_packet_answer_false_bg  = 0x7f081937;
    public static final int ifund_red_packet_answer_normal_bg  = 0x7f081938;
    public static final int ifund_red_packet_answer_true  = 0x7f081939;
    public static final int ifund_red_packet_answer_true_bg  = 0x7f08193a;
    public static final int ifund_red_packet_banner  = 0x7f08193b;
    public static final int ifund_red_packet_bg  = 0x7f08193c;
    public static final int ifund_red_packet_can_not_use_background  = 0x7f08193d;
    public static final int ifund_red_packet_can_use_background  = 0x7f08193e;
    public static final int ifund_red_packet_check_selecter  = 0x7f08193f;
    public static final int ifund_red_packet_due_soon  = 0x7f081940;
    public static final int ifund_red_packet_is_got  = 0x7f081941;
    public static final int ifund_red_packet_line  = 0x7f081942;
    public static final int ifund_red_packet_questions_top_bg  = 0x7f081943;
    public static final int ifund_red_packet_select  = 0x7f081944;
    public static final int ifund_red_packet_unselect  = 0x7f081945;
    public static final int ifund_red_point  = 0x7f081946;
    public static final int ifund_red_right_check_icon  = 0x7f081947;
    public static final int ifund_red_soild_circle  = 0x7f081948;
    public static final int ifund_red_stroke_circle  = 0x7f081949;
    public static final int ifund_red_text_btn_selector  = 0x7f08194a;
    public static final int ifund_red_tick  = 0x7f08194b;
    public static final int ifund_red_untick  = 0x7f08194c;
    public static final int ifund_redbag  = 0x7f08194d;
    public static final int ifund_redeem_warning_close_icon  = 0x7f08194e;
    public static final int ifund_redemption_arrow  = 0x7f08194f;
    public static final int ifund_redemption_bank_checked  = 0x7f081950;
    public static final int ifund_redemption_bank_coners_stroke_bgd_t1  = 0x7f081951;
    public static final int ifund_redemption_bank_coners_stroke_bgd_t1_new  = 0x7f081952;
    public static final int ifund_redemption_capital_circle  = 0x7f081953;
    public static final int ifund_redemption_capital_close  = 0x7f081954;
    public static final int ifund_redemption_help  = 0x7f081955;
    public static final int ifund_redemption_input_password_edit_bg  = 0x7f081956;
    public static final int ifund_redemption_nomal_bank_check  = 0x7f081957;
    public static final int ifund_redemption_nomal_syb_check  = 0x7f081958;
    public static final int ifund_redemption_radiobtn_left_selector  = 0x7f081959;
    public static final int ifund_redemption_radiobtn_right_selector  = 0x7f08195a;
    public static final int ifund_redemption_red_bubble  = 0x7f08195b;
    public static final int ifund_redemption_remind  = 0x7f08195c;
    public static final int ifund_redemption_selected_icon  = 0x7f08195d;
    public static final int ifund_redemption_syb_checked  = 0x7f08195e;
    public static final int ifund_redemption_syb_select_yellow  = 0x7f08195f;
    public static final int ifund_redemption_text_selector  = 0x7f081960;
    public static final int ifund_redemption_unchecked  = 0x7f081961;
    public static final int ifund_redemption_white_bubble  = 0x7f081962;
    public static final int ifund_refresh_black  = 0x7f081963;
    public static final int ifund_refresh_icon  = 0x7f081964;
    public static final int ifund_refresh_white  = 0x7f081965;
    public static final int ifund_register_finish  = 0x7f081966;
    public static final int ifund_register_wait  = 0x7f081967;
    public static final int ifund_renewal_next_arrow  = 0x7f081968;
    public static final int ifund_report_loading_border_bg  = 0x7f081969;
    public static final int ifund_report_loading_process_border_bg  = 0x7f08196a;
    public static final int ifund_report_pdf_img  = 0x7f08196b;
    public static final int ifund_report_pdf_jag_line_img  = 0x7f08196c;
    public static final int ifund_report_repeat_line_bg  = 0x7f08196d;
    public static final int ifund_report_unload_border_bg  = 0x7f08196e;
    public static final int ifund_reset_bank_card_info_bg  = 0x7f08196f;
    public static final int ifund_revenue_choice_all_selector  = 0x7f081970;
    public static final int ifund_revenue_delete  = 0x7f081971;
    public static final int ifund_revenue_divide  = 0x7f081972;
    public static final int ifund_revenue_divider  = 0x7f081973;
    public static final int ifund_revenue_icon_selector  = 0x7f081974;
    public static final int ifund_revenue_rank_desc_close  = 0x7f081975;
    public static final int ifund_revenue_sanjiao  = 0x7f081976;
    public static final int ifund_revenue_select  = 0x7f081977;
    public static final int ifund_revenue_selected_icon  = 0x7f081978;
    public static final int ifund_revenue_selector  = 0x7f081979;
    public static final int ifund_revenue_show_selected_icon  = 0x7f08197a;
    public static final int ifund_revenue_show_unselected_icon  = 0x7f08197b;
    public static final int ifund_revenue_text_shape  = 0x7f08197c;
    public static final int ifund_revenue_unselect  = 0x7f08197d;
    public static final int ifund_revenue_unselected_icon  = 0x7f08197e;
    public static final int ifund_review_ijijin  = 0x7f08197f;
    public static final int ifund_rich_arrow_down  = 0x7f081980;
    public static final int ifund_rich_arrow_up  = 0x7f081981;
    public static final int ifund_rick_exceed_notice_icon  = 0x7f081982;
    public static final int ifund_right_arrow_gray  = 0x7f081983;
    public static final int ifund_right_arrow_icon  = 0x7f081984;
    public static final int ifund_right_arrow_red  = 0x7f081985;
    public static final int ifund_right_arrow_white  = 0x7f081986;
    public static final int ifund_right_bottom_round  = 0x7f081987;
    public static final int ifund_right_icon  = 0x7f081988;
    public static final int ifund_right_top_round  = 0x7f081989;
    public static final int ifund_risk_check_selector  = 0x7f08198a;
    public static final int ifund_risk_level_edit_icon  = 0x7f08198b;
    public static final int ifund_risk_retest_bg  = 0x7f08198c;
    public static final int ifund_risk_text_bg  = 0x7f08198d;
    public static final int ifund_risklevel_high  = 0x7f08198e;
    public static final int ifund_risklevel_low_icon  = 0x7f08198f;
    public static final int ifund_risklevel_middle  = 0x7f081990;
    public static final int ifund_robot_cancel  = 0x7f081991;
    public static final int ifund_robot_conversation_bg  = 0x7f081992;
    public static final int ifund_robot_conversation_eyes  = 0x7f081993;
    public static final int ifund_round_blue_bg  = 0x7f081994;
    public static final int ifund_round_rect_topleft_topright_ffffff  = 0x7f081995;
    public static final int ifund_safe_guard_icon_disable  = 0x7f081996;
    public static final int ifund_safe_guard_icon_enable  = 0x7f081997;
    public static final int ifund_same_card_instruction  = 0x7f081998;
    public static final int ifund_save_image_button  = 0x7f081999;

}
