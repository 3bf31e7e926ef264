/*
 * Holds 83 named int constants, visible only inside com.evtanix.plat.kaihu, whose values run
 * without a gap from 2131495481 to 2131495563 in declaration order. As with id, the class is final
 * with a private constructor, and each field is a compile-time constant that referencing code
 * copies in when it is compiled.
 */
package com.evtanix.plat.kaihu;

final class layout {
  /**
   * This is the first and smallest value, and each later field is exactly one more than the one
   * before. A field's value minus this one therefore gives its position, for example
   * kaihu_page_base: 2131495527 − 2131495481 = 46.
   */
  public static final int kaihu_app_upgrade_notification = 2131495481;

  public static final int kaihu_cc_refresh_header = 2131495482;

  public static final int kaihu_comp_about_kh = 2131495483;

  public static final int kaihu_comp_commission_calculator = 2131495484;

  public static final int kaihu_comp_hot_qs = 2131495485;

  public static final int kaihu_comp_kh_progress = 2131495486;

  public static final int kaihu_comp_nearby_qs = 2131495487;

  public static final int kaihu_comp_pic_oper = 2131495488;

  public static final int kaihu_comp_realtime_comment = 2131495489;

  public static final int kaihu_comp_recommend = 2131495490;

  public static final int kaihu_comp_updown_text = 2131495491;

  public static final int kaihu_date_picker_dialog = 2131495492;

  public static final int kaihu_dialog_bank_gridview = 2131495493;

  public static final int kaihu_dialog_charge_cal = 2131495494;

  public static final int kaihu_dialog_confirm2 = 2131495495;

  public static final int kaihu_dialog_feedback = 2131495496;

  public static final int kaihu_dialog_feedback_item = 2131495497;

  public static final int kaihu_dialog_map = 2131495498;

  public static final int kaihu_dialog_photo_obtain_choose = 2131495499;

  public static final int kaihu_dialog_protocol_detail = 2131495500;

  public static final int kaihu_dialog_show_image = 2131495501;

  /**
   * kaihu_dialog_show_image and kaihu_dialog_show_image2 are one apart, 2131495501 and 2131495502.
   * The digit belongs to the name only.
   */
  public static final int kaihu_dialog_show_image2 = 2131495502;

  public static final int kaihu_dialog_strategy = 2131495503;

  public static final int kaihu_dialog_upload_notify = 2131495504;

  public static final int kaihu_fragment_account = 2131495505;

  public static final int kaihu_fragment_acti_detail = 2131495506;

  public static final int kaihu_fragment_kaihu = 2131495507;

  public static final int kaihu_fragment_kaihu_guide = 2131495508;

  public static final int kaihu_fragment_progress_audit = 2131495509;

  public static final int kaihu_fragment_well_chosen = 2131495510;

  public static final int kaihu_item_anychat_video_message = 2131495511;

  public static final int kaihu_item_experience_list = 2131495512;

  public static final int kaihu_item_history_list = 2131495513;

  public static final int kaihu_item_hot_qs_gridview = 2131495514;

  public static final int kaihu_item_order_tel = 2131495515;

  public static final int kaihu_item_pick_data_list = 2131495516;

  public static final int kaihu_item_province_listview = 2131495517;

  public static final int kaihu_item_quanshang_list = 2131495518;

  public static final int kaihu_item_quanshang_wt_list = 2131495519;

  public static final int kaihu_item_sort_popup = 2131495520;

  public static final int kaihu_item_user_comment = 2131495521;

  public static final int kaihu_keyboard_preview = 2131495522;

  public static final int kaihu_keyboard_with_title = 2131495523;

  public static final int kaihu_layout_bury_point_window = 2131495524;

  public static final int kaihu_layout_img_verify_code = 2131495525;

  public static final int kaihu_layout_ocr_scan = 2131495526;

  public static final int kaihu_page_base = 2131495527;

  public static final int kaihu_page_browser = 2131495528;

  public static final int kaihu_page_config = 2131495529;

  public static final int kaihu_page_function = 2131495530;

  public static final int kaihu_page_history = 2131495531;

  public static final int kaihu_page_live_detection = 2131495532;

  public static final int kaihu_page_main = 2131495533;

  public static final int kaihu_page_province_choose = 2131495534;

  public static final int kaihu_page_qs_detail = 2131495535;

  public static final int kaihu_page_qs_search = 2131495536;

  public static final int kaihu_page_start = 2131495537;

  public static final int kaihu_page_take_photo = 2131495538;

  public static final int kaihu_page_ths_ocr = 2131495539;

  public static final int kaihu_page_video_ai_record = 2131495540;

  public static final int kaihu_page_video_anychat = 2131495541;

  public static final int kaihu_page_video_dw_new = 2131495542;

  public static final int kaihu_page_video_read_record = 2131495543;

  public static final int kaihu_page_video_record = 2131495544;

  public static final int kaihu_page_video_zego = 2131495545;

  public static final int kaihu_page_waiting_and_video = 2131495546;

  public static final int kaihu_popup_sort = 2131495547;

  public static final int kaihu_record_texture_view = 2131495548;

  /**
   * kaihu_record_texture_view and this field are separate constants, 2131495548 and 2131495549.
   * The numeric suffix carries no meaning in the code.
   */
  public static final int kaihu_record_texture_view_21 = 2131495549;

  public static final int kaihu_sdk_recommend = 2131495550;

  public static final int kaihu_self_help_video = 2131495551;

  public static final int kaihu_start_page = 2131495552;

  public static final int kaihu_view_banner = 2131495553;

  public static final int kaihu_view_broker_loading = 2131495554;

  public static final int kaihu_view_header = 2131495555;

  public static final int kaihu_view_list_view = 2131495556;

  public static final int kaihu_view_loading = 2131495557;

  public static final int kaihu_view_main_bottom_tab = 2131495558;

  public static final int kaihu_view_no_more_footer = 2131495559;

  public static final int kaihu_view_order_tel = 2131495560;

  public static final int kaihu_view_upload_cert = 2131495561;

  public static final int kaihu_view_wellchosen_recommend = 2131495562;

  /**
   * This is the last and largest value. Inserting a field between existing ones while keeping the
   * gap-free run would shift every value after it, and code compiled against the old numbers keeps
   * using them until it is rebuilt.
   */
  public static final int kaihu_view_wt_head = 2131495563;

  /**
   * Private and empty, as in id: the class is only a holder of static constants.
   */
  private layout() {}
}
