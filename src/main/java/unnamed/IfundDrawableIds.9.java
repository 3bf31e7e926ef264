package unnamed;

// This file shows one part of a larger class that holds resource identifiers for drawable images.
// This part declares the drawable identifiers from ifund_syb_selected_indicator_shape through yidaoboshi96.
public final class IfundDrawableIds {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte
   * 0x08 for this drawable table, then a 16-bit entry index. This first entry has index 0x1ae0,
   * which is 6880.
   */
  public static final int ifund_syb_selected_indicator_shape=0x7f081ae0;

  public static final int ifund_syb_selector=0x7f081ae1;

  public static final int ifund_syb_withdrew=0x7f081ae2;

  public static final int ifund_syb_withdrew_bg=0x7f081ae3;

  public static final int ifund_tab_background_selected_fund_recommend_bg=0x7f081ae4;

  public static final int ifund_tab_background_unselect_fund_recommend_bg=0x7f081ae5;

  public static final int ifund_tab_background_unselect_fund_recommend_bg_dark=0x7f081ae6;

  public static final int ifund_tab_bar_home_normal=0x7f081ae7;

  public static final int ifund_tab_bar_home_pressed=0x7f081ae8;

  public static final int ifund_tab_bar_home_pressed_logo=0x7f081ae9;

  public static final int ifund_tab_bar_market_normal=0x7f081aea;

  public static final int ifund_tab_bar_market_pressed=0x7f081aeb;

  public static final int ifund_tab_bar_myfund_normal=0x7f081aec;

  public static final int ifund_tab_bar_myfund_pressed=0x7f081aed;

  public static final int ifund_tab_bar_news_normal=0x7f081aee;

  public static final int ifund_tab_bar_news_pressed=0x7f081aef;

  public static final int ifund_tab_bar_trade_normal=0x7f081af0;

  public static final int ifund_tab_bar_trade_pressed=0x7f081af1;

  public static final int ifund_tab_bottom_btn_normal=0x7f081af2;

  public static final int ifund_tab_bottom_btn_pressed=0x7f081af3;

  public static final int ifund_tab_bottom_btn_selector=0x7f081af4;

  public static final int ifund_tab_bottom_home_btn_selector=0x7f081af5;

  public static final int ifund_tab_bottom_myfund_btn_selector=0x7f081af6;

  public static final int ifund_tab_bottom_news_btn_selector=0x7f081af7;

  public static final int ifund_tab_bottom_trade_btn_selector=0x7f081af8;

  public static final int ifund_table_ordinal_first=0x7f081af9;

  public static final int ifund_table_ordinal_second=0x7f081afa;

  public static final int ifund_table_ordinal_third=0x7f081afb;

  public static final int ifund_table_trend_chart_place_holder=0x7f081afc;

  public static final int ifund_table_view_all_line_bg=0x7f081afd;

  public static final int ifund_table_view_left_top_bottom_line_bg=0x7f081afe;

  public static final int ifund_table_view_left_top_line_bg=0x7f081aff;

  /**
   * The entry index carries across a byte boundary here: 0x7f081aff plus 1 gives 0x7f081b00. Only
   * the low 16 bits change, and the package and type bytes stay 0x7f and 0x08.
   */
  public static final int ifund_table_view_left_top_right_line_bg=0x7f081b00;

  public static final int ifund_tableview_more_arrow=0x7f081b01;

  public static final int ifund_tag_layout_bg_color_d1f9ff=0x7f081b02;

  public static final int ifund_tag_layout_bg_color_ff330a=0x7f081b03;

  public static final int ifund_tag_layout_bg_color_ffd9d5=0x7f081b04;

  public static final int ifund_tag_layout_bg_half_color_ff330a=0x7f081b05;

  public static final int ifund_tag_layout_bg_solid_color_ff330a=0x7f081b06;

  public static final int ifund_tags_defalut=0x7f081b07;

  public static final int ifund_tea_egg=0x7f081b08;

  public static final int ifund_text_outer_shape=0x7f081b09;

  public static final int ifund_textsize_setting_img=0x7f081b0a;

  public static final int ifund_textview_border_retcangle_e6e6e6_radius_21=0x7f081b0b;

  public static final int ifund_textview_rectangle_3d8bf2_radius_2=0x7f081b0c;

  public static final int ifund_textview_rectangle_e6e6e6_radius_2=0x7f081b0d;

  public static final int ifund_textview_rectangle_e6e6e6_radius_8=0x7f081b0e;

  public static final int ifund_textview_rectangle_f23d97_radius_2=0x7f081b0f;

  public static final int ifund_textview_rectangle_f2453d_radius_2=0x7f081b10;

  public static final int ifund_textview_rectangle_f2793d_radius_2=0x7f081b11;

  public static final int ifund_textview_rectangle_f6f6f6_radius_14=0x7f081b12;

  public static final int ifund_textview_rectangle_f6f6f6_radius_8=0x7f081b13;

  public static final int ifund_textview_rectangle_faa800_border_faa800_radius_2=0x7f081b14;

  public static final int ifund_textview_rectangle_faa800_radius_2=0x7f081b15;

  /**
   * The name and the number are two separate things. A drawable is looked up by this ID, so
   * spelling differences inside a name have no effect on which image is loaded.
   */
  public static final int ifund_textview_rectangle_ff330a_border_ff33oa_radius_2=0x7f081b16;

  public static final int ifund_textview_rectangle_ff330a_radius_2=0x7f081b17;

  public static final int ifund_textview_rectangle_ff330a_radius_8=0x7f081b18;

  public static final int ifund_textview_rectangle_ff6600_radius_2=0x7f081b19;

  public static final int ifund_textview_rectangle_ff8000_border_ffcc99_radius_2=0x7f081b1a;

  public static final int ifund_textview_rectangle_ffa648_ff2436_radius_16=0x7f081b1b;

  public static final int ifund_textview_rectangle_ffeae6_radius_2=0x7f081b1c;

  public static final int ifund_textview_rectangle_ffeeeb_radius_2=0x7f081b1d;

  public static final int ifund_textview_rectangle_ffeeeb_radius_4=0x7f081b1e;

  public static final int ifund_ths_default_avatar=0x7f081b1f;

  public static final int ifund_ths_logo=0x7f081b20;

  public static final int ifund_ths_logo_2=0x7f081b21;

  public static final int ifund_ths_logo_white=0x7f081b22;

  public static final int ifund_tick=0x7f081b23;

  public static final int ifund_tiexin=0x7f081b24;

  public static final int ifund_time=0x7f081b25;

  public static final int ifund_time_fixing=0x7f081b26;

  public static final int ifund_time_in_active=0x7f081b27;

  public static final int ifund_time_line_blue=0x7f081b28;

  public static final int ifund_time_line_failed=0x7f081b29;

  public static final int ifund_time_line_gray=0x7f081b2a;

  public static final int ifund_time_line_line_finished=0x7f081b2b;

  public static final int ifund_time_line_line_normal=0x7f081b2c;

  public static final int ifund_time_line_marker_confirm=0x7f081b2d;

  public static final int ifund_time_line_marker_default=0x7f081b2e;

  public static final int ifund_time_line_marker_default_new=0x7f081b2f;

  public static final int ifund_time_line_marker_finished=0x7f081b30;

  public static final int ifund_time_line_marker_finished_new=0x7f081b31;

  public static final int ifund_timeline_success=0x7f081b32;

  public static final int ifund_tip_shape=0x7f081b33;

  public static final int ifund_tips=0x7f081b34;

  public static final int ifund_title_bar_back_black_icon=0x7f081b35;

  public static final int ifund_title_bar_back_gray_icon=0x7f081b36;

  public static final int ifund_title_bar_back_white_icon=0x7f081b37;

  public static final int ifund_title_bar_close_icon=0x7f081b38;

  public static final int ifund_title_bar_close_icon_white=0x7f081b39;

  public static final int ifund_title_bar_delete=0x7f081b3a;

  public static final int ifund_title_bar_help_icon=0x7f081b3b;

  public static final int ifund_title_bar_left_gray_btn=0x7f081b3c;

  public static final int ifund_title_bar_left_white_btn=0x7f081b3d;

  public static final int ifund_title_bar_message_have_new=0x7f081b3e;

  public static final int ifund_title_bar_more_icon=0x7f081b3f;

  public static final int ifund_title_bar_optional_add_icon=0x7f081b40;

  public static final int ifund_title_bar_optional_del_icon=0x7f081b41;

  public static final int ifund_title_bar_optional_del_icon_yellow=0x7f081b42;

  public static final int ifund_title_bar_optional_icon=0x7f081b43;

  public static final int ifund_title_bar_optional_icon_yellow=0x7f081b44;

  public static final int ifund_title_bar_refresh_icon_white=0x7f081b45;

  public static final int ifund_title_bar_search=0x7f081b46;

  public static final int ifund_title_bar_search_icon_black=0x7f081b47;

  public static final int ifund_title_bar_search_icon_white=0x7f081b48;

  public static final int ifund_title_bar_selected_icon=0x7f081b49;

  public static final int ifund_title_bar_set_icon_black=0x7f081b4a;

  public static final int ifund_title_bar_set_icon_white=0x7f081b4b;

  public static final int ifund_title_bar_share_icon=0x7f081b4c;

  public static final int ifund_title_container_selector=0x7f081b4d;

  public static final int ifund_titlebar_back_normal_img=0x7f081b4e;

  public static final int ifund_titlebar_item_bg=0x7f081b4f;

  public static final int ifund_titlebar_item_press_img=0x7f081b50;

  public static final int ifund_to_top_btn=0x7f081b51;

  public static final int ifund_toast_bg=0x7f081b52;

  public static final int ifund_today_news_fundcode_bg=0x7f081b53;

  public static final int ifund_tools_checkbox=0x7f081b54;

  public static final int ifund_tools_menu_item_add=0x7f081b55;

  public static final int ifund_tools_menu_item_bg=0x7f081b56;

  public static final int ifund_tools_menu_item_delete=0x7f081b57;

  public static final int ifund_top_bg_ffffffff_radius_6=0x7f081b58;

  public static final int ifund_top_r_2_ff2436=0x7f081b59;

  public static final int ifund_top_round=0x7f081b5a;

  public static final int ifund_touch_color_bgd_not_white=0x7f081b5b;

  public static final int ifund_touch_color_bgd_white=0x7f081b5c;

  public static final int ifund_tougu=0x7f081b5d;

  public static final int ifund_trade=0x7f081b5e;

  public static final int ifund_trade_bonus=0x7f081b5f;

  public static final int ifund_trade_buy=0x7f081b60;

  public static final int ifund_trade_change=0x7f081b61;

  public static final int ifund_trade_change_icon=0x7f081b62;

  public static final int ifund_trade_earnings=0x7f081b63;

  public static final int ifund_trade_guide_button=0x7f081b64;

  public static final int ifund_trade_indicator_one=0x7f081b65;

  public static final int ifund_trade_indicator_two=0x7f081b66;

  public static final int ifund_trade_other=0x7f081b67;

  public static final int ifund_trade_req_arrow_selector=0x7f081b68;

  public static final int ifund_trade_req_btn_text_color_selector=0x7f081b69;

  public static final int ifund_trade_req_radio_btn_bg_selector=0x7f081b6a;

  public static final int ifund_trade_req_radio_no_click_img=0x7f081b6b;

  public static final int ifund_trade_sell=0x7f081b6c;

  public static final int ifund_trade_transfer_account_tips=0x7f081b6d;

  public static final int ifund_trade_wallet_tips_arrow=0x7f081b6e;

  public static final int ifund_triangle_down_icon=0x7f081b6f;

  public static final int ifund_triangle_up_icon=0x7f081b70;

  public static final int ifund_type_item_default_icon=0x7f081b71;

  public static final int ifund_ui_default_empty=0x7f081b72;

  public static final int ifund_ui_default_network_error=0x7f081b73;

  public static final int ifund_ui_default_search_empty=0x7f081b74;

  public static final int ifund_ui_default_system_error=0x7f081b75;

  public static final int ifund_ui_keyboard_change_bg=0x7f081b76;

  public static final int ifund_ui_keyboard_delete_img=0x7f081b77;

  public static final int ifund_ui_keyboard_key_selector=0x7f081b78;

  public static final int ifund_ui_keyboard_preview_shape=0x7f081b79;

  public static final int ifund_ui_keyboard_shift_normal=0x7f081b7a;

  public static final int ifund_ui_keyboard_shift_selected=0x7f081b7b;

  public static final int ifund_ui_keyboard_special_key_selector=0x7f081b7c;

  public static final int ifund_ui_notice_left_icon_broadcast=0x7f081b7d;

  public static final int ifund_ui_notice_right_icon_jump_gray=0x7f081b7e;

  public static final int ifund_ui_notice_right_icon_jump_red=0x7f081b7f;

  public static final int ifund_unchecked_mark=0x7f081b80;

  public static final int ifund_unchecked_redemption=0x7f081b81;

  public static final int ifund_unit_back=0x7f081b82;

  public static final int ifund_unread_num_background=0x7f081b83;

  public static final int ifund_unread_num_background_dark=0x7f081b84;

  public static final int ifund_unread_num_background_no_dark=0x7f081b85;

  public static final int ifund_unselected_icon=0x7f081b86;

  public static final int ifund_unstar=0x7f081b87;

  public static final int ifund_update_app_cellular_tip=0x7f081b88;

  public static final int ifund_update_app_immediate_btn=0x7f081b89;

  public static final int ifund_update_app_tip_close=0x7f081b8a;

  public static final int ifund_update_app_tip_head=0x7f081b8b;

  public static final int ifund_update_app_wifi_tip=0x7f081b8c;

  public static final int ifund_update_introduction1=0x7f081b8d;

  public static final int ifund_update_introduction2=0x7f081b8e;

  public static final int ifund_update_rate_bg=0x7f081b8f;

  public static final int ifund_update_version_tip_bg=0x7f081b90;

  public static final int ifund_usa_stock_logo=0x7f081b91;

  public static final int ifund_usable_num_bg=0x7f081b92;

  public static final int ifund_user_account_icon=0x7f081b93;

  public static final int ifund_user_feedback_dialog_bg=0x7f081b94;

  public static final int ifund_user_feedback_dialog_dislike_icon=0x7f081b95;

  public static final int ifund_user_feedback_dialog_left_icon=0x7f081b96;

  public static final int ifund_user_feedback_dialog_more_icon=0x7f081b97;

  public static final int ifund_user_feedback_dialog_optional_icon=0x7f081b98;

  public static final int ifund_user_feedback_dialog_right_icon=0x7f081b99;

  public static final int ifund_user_feedback_dialog_select_icon=0x7f081b9a;

  public static final int ifund_user_feedback_dialog_unoptional_icon=0x7f081b9b;

  public static final int ifund_user_male=0x7f081b9c;

  public static final int ifund_utils_dialog_loading_background=0x7f081b9d;

  public static final int ifund_utils_loading_icon_white=0x7f081b9e;

  public static final int ifund_va_capture_camera=0x7f081b9f;

  public static final int ifund_ver_code_get_code_red_bg=0x7f081ba0;

  public static final int ifund_ver_code_get_code_white_bg=0x7f081ba1;

  public static final int ifund_verify_line_bg_focus=0x7f081ba2;

  public static final int ifund_verify_line_bg_normal=0x7f081ba3;

  public static final int ifund_verify_oval_bg_focus=0x7f081ba4;

  public static final int ifund_verify_oval_bg_normal=0x7f081ba5;

  public static final int ifund_verify_rectangel_bg_normal=0x7f081ba6;

  public static final int ifund_verify_rectangle_bg_focus=0x7f081ba7;

  public static final int ifund_view_pager_indicator_retangle_gray=0x7f081ba8;

  public static final int ifund_view_pager_indicator_smile_gray=0x7f081ba9;

  public static final int ifund_vip_hint_bg=0x7f081baa;

  public static final int ifund_vote_btn_left_bg=0x7f081bab;

  public static final int ifund_vote_btn_right_bg=0x7f081bac;

  public static final int ifund_voucher_can_use_background=0x7f081bad;

  public static final int ifund_voucher_semi_circle_canuse_bottom=0x7f081bae;

  public static final int ifund_voucher_semi_circle_canuse_top=0x7f081baf;

  public static final int ifund_voucher_semi_circle_not_canuse_bottom=0x7f081bb0;

  public static final int ifund_voucher_semi_circle_not_canuse_top=0x7f081bb1;

  public static final int ifund_vs=0x7f081bb2;

  public static final int ifund_vs_arror_down=0x7f081bb3;

  public static final int ifund_vs_arror_up=0x7f081bb4;

  public static final int ifund_vs_icon=0x7f081bb5;

  public static final int ifund_vs_icon_black=0x7f081bb6;

  public static final int ifund_waitforcheck_icon=0x7f081bb7;

  public static final int ifund_wallet=0x7f081bb8;

  public static final int ifund_wallet_background=0x7f081bb9;

  public static final int ifund_wallet_bank_transfer_icon=0x7f081bba;

  public static final int ifund_wallet_protocol_checked=0x7f081bbb;

  public static final int ifund_wallet_protocol_selector=0x7f081bbc;

  public static final int ifund_wallet_protocol_unchecked=0x7f081bbd;

  public static final int ifund_wallet_safe_guard_selector=0x7f081bbe;

  public static final int ifund_wallet_turn_out_pay_way_checked=0x7f081bbf;

  public static final int ifund_wallet_turn_out_pay_way_selector=0x7f081bc0;

  public static final int ifund_wallet_turn_out_pay_way_unchecked=0x7f081bc1;

  public static final int ifund_waring_failure_icon=0x7f081bc2;

  public static final int ifund_warning_icon=0x7f081bc3;

  public static final int ifund_warning_waitforcheck_icon=0x7f081bc4;

  public static final int ifund_wealth_dynamic_enter_bg=0x7f081bc5;

  public static final int ifund_wealth_item_bg=0x7f081bc6;

  public static final int ifund_web_close_normal=0x7f081bc7;

  public static final int ifund_web_close_red_normal=0x7f081bc8;

  public static final int ifund_web_close_red_selected=0x7f081bc9;

  public static final int ifund_web_close_selected=0x7f081bca;

  public static final int ifund_weibo_icon=0x7f081bcb;

  public static final int ifund_weight_set_target_arrow=0x7f081bcc;

  public static final int ifund_weixin_friend=0x7f081bcd;

  public static final int ifund_weixin_friends=0x7f081bce;

  public static final int ifund_weixin_icon=0x7f081bcf;

  public static final int ifund_wencai=0x7f081bd0;

  public static final int ifund_wencai_black=0x7f081bd1;

  public static final int ifund_white_btn_selector=0x7f081bd2;

  public static final int ifund_white_left_back_icon=0x7f081bd3;

  public static final int ifund_white_text_btn_selector=0x7f081bd4;

  public static final int ifund_white_up_arrow=0x7f081bd5;

  public static final int ifund_whiterounded_all_bg=0x7f081bd6;

  public static final int ifund_whiterounded_bottom_bg=0x7f081bd7;

  public static final int ifund_wx=0x7f081bd8;

  public static final int ifund_wx_icon=0x7f081bd9;

  public static final int ifund_wx_login_icon=0x7f081bda;

  public static final int ifund_wx_plus=0x7f081bdb;

  public static final int ifund_xiao_hua=0x7f081bdc;

  public static final int ifund_xiaohuaon=0x7f081bdd;

  public static final int ifund_xiaohuashow=0x7f081bde;

  public static final int ifund_xz01_bg=0x7f081bdf;

  public static final int ifund_xz02_bg=0x7f081be0;

  public static final int ifund_yellow_backgrounded_bg=0x7f081be1;

  public static final int ifund_yidong_recorder_forward=0x7f081be2;

  public static final int ifund_zero_card_bg=0x7f081be3;

  public static final int ifund_zero_card_close=0x7f081be4;

  public static final int ifund_zero_card_detail_down=0x7f081be5;

  public static final int ifund_zero_card_detail_up=0x7f081be6;

  public static final int ifund_zero_card_icon=0x7f081be7;

  public static final int ifund_zero_card_invest_today_question=0x7f081be8;

  public static final int ifund_zero_card_not_selected=0x7f081be9;

  public static final int ifund_zero_card_reason_notice=0x7f081bea;

  public static final int ifund_zero_card_select=0x7f081beb;

  public static final int ifund_zero_card_tag=0x7f081bec;

  public static final int ifund_zero_card_title=0x7f081bed;

  public static final int ifund_zhongcang_hint=0x7f081bee;

  public static final int ifund_zhongcangtixing=0x7f081bef;

  public static final int ifund_zichan_rate_update_icon=0x7f081bf0;

  /**
   * The ID jumps from 0x7f081bf0 to 0x7f081cd1, a gap of 0xe1 (225) entries. Those indexes belong
   * to drawables not declared in this class, so an ID in this range must not be used for one of
   * them.
   */
  public static final int iv_rule_more=0x7f081cd1;

  public static final int jsonviewer_minus=0x7f081d2a;

  public static final int jsonviewer_plus=0x7f081d2b;

  /**
   * From here on, consecutive fields often sit far apart in the index, for example 0x1d2b to
   * 0x1f8e. Two IDs being close in this file says nothing about their distance in the table.
   */
  public static final int loading_anim=0x7f081f8e;

  public static final int login_login_bg=0x7f081fae;

  /**
   * Two IDs differing by 1 (0x2058 and 0x2059) shows the two entries sit next to each other in the
   * table. It implies nothing about how the two images relate.
   */
  public static final int mtrl_snackbar_background=0x7f082058;

  public static final int mtrl_tabs_default_indicator=0x7f082059;

  public static final int navigation_empty_icon=0x7f0820ae;

  /**
   * The notification entries take the unbroken run 0x2135 through 0x2140, which is 12 indexes for
   * 12 fields.
   */
  public static final int notification_action_background=0x7f082135;

  public static final int notification_bg=0x7f082136;

  public static final int notification_bg_low=0x7f082137;

  public static final int notification_bg_low_normal=0x7f082138;

  public static final int notification_bg_low_pressed=0x7f082139;

  public static final int notification_bg_normal=0x7f08213a;

  public static final int notification_bg_normal_pressed=0x7f08213b;

  public static final int notification_icon_background=0x7f08213c;

  public static final int notification_template_icon_bg=0x7f08213d;

  public static final int notification_template_icon_low_bg=0x7f08213e;

  public static final int notification_tile_bg=0x7f08213f;

  public static final int notify_panel_notification_icon_bg=0x7f082140;

  public static final int open_account_account_normal=0x7f082156;

  public static final int open_account_password_normal=0x7f082157;

  public static final int open_account_safe=0x7f082158;

  public static final int password_hide=0x7f08217f;

  public static final int password_show=0x7f082180;

  public static final int photobank=0x7f0821b0;

  /**
   * The four numbered frames hold the consecutive indexes 0x220f to 0x2212, and the _anim entry
   * follows at 0x2213. The numeric suffix in each name matches its order in the table.
   */
  public static final int pull_to_refresh_red_icon_1=0x7f08220f;

  public static final int pull_to_refresh_red_icon_2=0x7f082210;

  public static final int pull_to_refresh_red_icon_3=0x7f082211;

  public static final int pull_to_refresh_red_icon_4=0x7f082212;

  public static final int pull_to_refresh_red_icon_anim=0x7f082213;

  public static final int question_circle=0x7f082281;

  public static final int scan_line_portrait=0x7f082379;

  public static final int shape_dialog=0x7f082481;

  public static final int shape_permission_dialog=0x7f0824fa;

  public static final int shape_permission_dialog_night=0x7f0824fb;

  public static final int sort_rule_less=0x7f08260a;

  public static final int sort_rule_more=0x7f08260b;

  public static final int ths_kaihu_bank_tip_border=0x7f082743;

  public static final int ths_kaihu_card_normal_mask=0x7f082744;

  public static final int ths_kaihu_id_card_negative=0x7f082745;

  public static final int ths_kaihu_id_card_positive=0x7f082746;

  public static final int ths_kaihu_ocr_back=0x7f082747;

  public static final int ths_kaihu_scan_line_portrait_verti=0x7f082748;

  public static final int tooltip_frame_dark=0x7f082849;

  public static final int tooltip_frame_light=0x7f08284a;

  public static final int top_triangle=0x7f08284d;

  public static final int top_warning_update=0x7f08284e;

  /**
   * The ucrop entries fill the unbroken run 0x292f through 0x2941, which is 19 indexes for 19
   * fields.
   */
  public static final int ucrop_crop=0x7f08292f;

  public static final int ucrop_ic_angle=0x7f082930;

  public static final int ucrop_ic_crop=0x7f082931;

  public static final int ucrop_ic_crop_unselected=0x7f082932;

  public static final int ucrop_ic_cross=0x7f082933;

  public static final int ucrop_ic_done=0x7f082934;

  public static final int ucrop_ic_next=0x7f082935;

  public static final int ucrop_ic_reset=0x7f082936;

  public static final int ucrop_ic_rotate=0x7f082937;

  public static final int ucrop_ic_rotate_unselected=0x7f082938;

  public static final int ucrop_ic_scale=0x7f082939;

  public static final int ucrop_ic_scale_unselected=0x7f08293a;

  public static final int ucrop_rotate=0x7f08293b;

  public static final int ucrop_scale=0x7f08293c;

  public static final int ucrop_shadow_upside=0x7f08293d;

  public static final int ucrop_vector_ic_crop=0x7f08293e;

  public static final int ucrop_vector_loader=0x7f08293f;

  public static final int ucrop_vector_loader_animated=0x7f082940;

  public static final int ucrop_wrapper_controls_shape=0x7f082941;

  public static final int viewgroup_click_bg=0x7f082a17;

  /**
   * These two fields are the highest IDs in the class, 0x2c23 and 0x2c24. Any ID above 0x7f082c24
   * refers to a drawable that this class does not declare.
   */
  public static final int yidaoboshi=0x7f082c23;

  public static final int yidaoboshi96=0x7f082c24;
}
