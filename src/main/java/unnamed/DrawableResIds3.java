/*
 * Holds named int constants, one per field, with no methods or other state. The values rise
 * strictly from top to bottom while the names are in sorted order, so a new entry's place in the
 * list and its value move together. Every field is static final with a constant initializer, so
 * Java copies each value into any class that reads it at compile time, and a changed number
 * reaches those classes only when they are recompiled. Many names come in pairs where a _night
 * form directly follows its plain form and holds the plain value plus one.
 */
package unnamed;

/**
 * Declared final with only static fields, so it works as a namespace: callers read
 * DrawableResIds3.name and need no instance. It defines 370 values spread over the range
 * 2131230841 to 2131241761, which fits well inside the positive int range, and no two fields share
 * a value.
 */
public final class DrawableResIds3 {
  /**
   * This is the first and smallest value. The abc_ entries that follow run without a gap, one
   * apart, from 2131230841 to 2131230919, which makes 79 fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;

  public static final int abc_action_bar_item_background_material = 2131230842;

  public static final int abc_btn_borderless_material = 2131230843;

  public static final int abc_btn_check_material = 2131230844;

  /**
   * A name with an _anim suffix is its own constant. abc_btn_check_material is 2131230844 and this
   * one is 2131230845, but the plus-one spacing comes only from sort order, and the class states
   * no link between the two.
   */
  public static final int abc_btn_check_material_anim = 2131230845;

  /**
   * The _000 and _015 names sit side by side at 2131230846 and 2131230847, so the numbers inside
   * the names do not carry into the values.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230846;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230847;

  public static final int abc_btn_colored_material = 2131230848;

  public static final int abc_btn_default_mtrl_shape = 2131230849;

  public static final int abc_btn_radio_material = 2131230850;

  public static final int abc_btn_radio_material_anim = 2131230851;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230852;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230853;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230854;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230855;

  public static final int abc_cab_background_internal_bg = 2131230856;

  public static final int abc_cab_background_top_material = 2131230857;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230858;

  public static final int abc_control_background_material = 2131230859;

  public static final int abc_dialog_material_background = 2131230860;

  public static final int abc_edit_text_material = 2131230861;

  public static final int abc_ic_ab_back_material = 2131230862;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230863;

  public static final int abc_ic_clear_material = 2131230864;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230865;

  public static final int abc_ic_go_search_api_material = 2131230866;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230867;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230868;

  public static final int abc_ic_menu_overflow_material = 2131230869;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230870;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230871;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230872;

  public static final int abc_ic_search_api_material = 2131230873;

  public static final int abc_ic_voice_search_api_material = 2131230874;

  public static final int abc_item_background_holo_dark = 2131230875;

  public static final int abc_item_background_holo_light = 2131230876;

  public static final int abc_list_divider_material = 2131230877;

  public static final int abc_list_divider_mtrl_alpha = 2131230878;

  public static final int abc_list_focused_holo = 2131230879;

  public static final int abc_list_longpressed_holo = 2131230880;

  public static final int abc_list_pressed_holo_dark = 2131230881;

  public static final int abc_list_pressed_holo_light = 2131230882;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230883;

  public static final int abc_list_selector_background_transition_holo_light = 2131230884;

  public static final int abc_list_selector_disabled_holo_dark = 2131230885;

  public static final int abc_list_selector_disabled_holo_light = 2131230886;

  public static final int abc_list_selector_holo_dark = 2131230887;

  public static final int abc_list_selector_holo_light = 2131230888;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230889;

  public static final int abc_popup_background_mtrl_mult = 2131230890;

  public static final int abc_ratingbar_indicator_material = 2131230891;

  public static final int abc_ratingbar_material = 2131230892;

  public static final int abc_ratingbar_small_material = 2131230893;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230894;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230895;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230896;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230897;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230898;

  public static final int abc_seekbar_thumb_material = 2131230899;

  public static final int abc_seekbar_tick_mark_material = 2131230900;

  public static final int abc_seekbar_track_material = 2131230901;

  public static final int abc_spinner_mtrl_am_alpha = 2131230902;

  public static final int abc_spinner_textfield_background_material = 2131230903;

  public static final int abc_star_black_48dp = 2131230904;

  public static final int abc_star_half_black_48dp = 2131230905;

  public static final int abc_switch_thumb_material = 2131230906;

  public static final int abc_switch_track_mtrl_alpha = 2131230907;

  public static final int abc_tab_indicator_material = 2131230908;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230909;

  public static final int abc_text_cursor_material = 2131230910;

  public static final int abc_text_select_handle_left_mtrl = 2131230911;

  public static final int abc_text_select_handle_middle_mtrl = 2131230912;

  public static final int abc_text_select_handle_right_mtrl = 2131230913;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230914;

  public static final int abc_textfield_default_mtrl_alpha = 2131230915;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;

  public static final int abc_textfield_search_material = 2131230918;

  /**
   * This ends the unbroken abc_ run. The next field jumps from 2131230919 to 2131230922, so
   * 2131230920 and 2131230921 are not defined by this class.
   */
  public static final int abc_vector_test = 2131230919;

  /**
   * This is the first plain/_night pair: the _night name follows with the plain value plus one,
   * here 2131230922 and 2131230923.
   */
  public static final int account_icon_arrowdown_new = 2131230922;

  public static final int account_icon_arrowdown_new_night = 2131230923;

  /**
   * The value jumps from 2131230923 to 2131231122, leaving 198 values unused. Gaps like this recur
   * through the class, so a value cannot be worked out from a field's position in the list.
   */
  public static final int avd_hide_password = 2131231122;

  public static final int avd_show_password = 2131231123;

  public static final int bg_common_list_item = 2131231242;

  public static final int bg_common_list_item_night = 2131231243;

  /**
   * The four btn_checkbox_ entries are consecutive, 2131231882 to 2131231885. Static state names
   * and transition names are interleaved purely by name order.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231882;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;

  public static final int btn_checkbox_unchecked_mtrl = 2131231884;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;

  /**
   * The same layout as the checkbox group applies here: four radio entries at 2131231923 to
   * 2131231926, in name order.
   */
  public static final int btn_radio_off_mtrl = 2131231923;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;

  public static final int btn_radio_on_mtrl = 2131231925;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;

  /**
   * This is a plain/_night pair at 2131232048 and 2131232049, followed by a jump of 508 to the
   * next field.
   */
  public static final int caps_lock_disabled = 2131232048;

  public static final int caps_lock_disabled_night = 2131232049;

  /**
   * Six design_ entries run consecutively from 2131232557 to 2131232562.
   */
  public static final int design_bottom_navigation_item_background = 2131232557;

  public static final int design_fab_background = 2131232558;

  public static final int design_ic_visibility = 2131232559;

  public static final int design_ic_visibility_off = 2131232560;

  public static final int design_password_eye = 2131232561;

  public static final int design_snackbar_background = 2131232562;

  /**
   * dialog_background (2131232573) and dialog_btn_bg (2131232576) are three apart, so values are
   * skipped even inside one name prefix.
   */
  public static final int dialog_background = 2131232573;

  public static final int dialog_btn_bg = 2131232576;

  /**
   * The _night form here is plus one (2131232592), and the unrelated name after it is plus two
   * (2131232593). Adjacent values therefore do not by themselves mean two fields are paired.
   */
  public static final int dialog_radio_background = 2131232591;

  public static final int dialog_radio_background_night = 2131232592;

  public static final int dialog_risk_control_tip_bg = 2131232593;

  public static final int extract_edit_text = 2131232881;

  public static final int hangqing_rectangle_btn_bg_pressed = 2131233688;

  public static final int hangqing_rectangle_btn_bg_pressed_night = 2131233689;

  /**
   * These four share a prefix and run consecutively from 2131233717 to 2131233720, with no _night
   * forms among them.
   */
  public static final int hexin_keyboard_buy = 2131233717;

  public static final int hexin_keyboard_sell = 2131233718;

  public static final int hexin_middle_tip_dialog_bg = 2131233719;

  public static final int hexin_toast_bg = 2131233720;

  /**
   * Three consecutive entries, 2131234132 to 2131234134.
   */
  public static final int ic_mtrl_chip_checked_black = 2131234132;

  public static final int ic_mtrl_chip_checked_circle = 2131234133;

  public static final int ic_mtrl_chip_close_circle = 2131234134;

  public static final int icon_btn_close = 2131234312;

  public static final int icon_keyboard_hide = 2131234568;

  public static final int icon_keyboard_hide_night = 2131234569;

  public static final int icon_location_common = 2131234625;

  public static final int icon_location_common_night = 2131234626;

  /**
   * image_key_capital at 2131237880 sits 3254 above the previous field (2131234626), which is the
   * widest jump between neighbours in the class.
   */
  public static final int image_key_capital = 2131237880;

  public static final int indicator_icon = 2131238011;

  public static final int indicator_icon_night = 2131238012;

  /**
   * Two plain/_night pairs back to back fill 2131238037 to 2131238040 with no gap.
   */
  public static final int input_key_image_bg = 2131238037;

  public static final int input_key_image_bg_night = 2131238038;

  public static final int input_new_delate = 2131238039;

  public static final int input_new_delate_night = 2131238040;

  public static final int jiaoyi_dialog_btn_bg = 2131238127;

  public static final int jiaoyi_dialog_btn_bg_night = 2131238128;

  /**
   * Three entries, 2131238176 to 2131238178, where only the btn_bg name has a _night partner.
   */
  public static final int jiaoyi_standard_dialog_bg = 2131238176;

  public static final int jiaoyi_standard_dialog_btn_bg = 2131238177;

  public static final int jiaoyi_standard_dialog_btn_bg_night = 2131238178;

  /**
   * Thirteen key_ and keyboard_ entries run from 2131238473 to 2131238485. Names without a _night
   * partner, such as keyboard_hide and keyboard_key_bg, still advance the value by exactly one.
   * key_preview sorts before keyboard because an underscore orders before a letter.
   */
  public static final int key_imebar_border = 2131238473;

  public static final int key_imebar_border_night = 2131238474;

  public static final int key_preview_border = 2131238475;

  public static final int key_preview_border_night = 2131238476;

  public static final int keyboard_accessory_bg_landscape = 2131238477;

  public static final int keyboard_add = 2131238478;

  public static final int keyboard_add_night = 2131238479;

  public static final int keyboard_hide = 2131238480;

  public static final int keyboard_key_bg = 2131238481;

  public static final int keyboard_key_nopress_bg = 2131238482;

  public static final int keyboard_sub = 2131238483;

  public static final int keyboard_sub_night = 2131238484;

  public static final int keyboard_textfield_selected = 2131238485;

  public static final int list_item_pressed_bg = 2131238646;

  public static final int list_item_pressed_bg_night = 2131238647;

  /**
   * Two entries at 2131239000 and 2131239001; the first is not a _night pair even though the
   * values are adjacent.
   */
  public static final int mtrl_snackbar_background = 2131239000;

  public static final int mtrl_tabs_default_indicator = 2131239001;

  public static final int navigation_empty_icon = 2131239086;

  /**
   * Twelve notification_ and notify_ entries run consecutively from 2131239221 to 2131239232.
   */
  public static final int notification_action_background = 2131239221;

  public static final int notification_bg = 2131239222;

  public static final int notification_bg_low = 2131239223;

  public static final int notification_bg_low_normal = 2131239224;

  public static final int notification_bg_low_pressed = 2131239225;

  public static final int notification_bg_normal = 2131239226;

  public static final int notification_bg_normal_pressed = 2131239227;

  public static final int notification_icon_background = 2131239228;

  public static final int notification_template_icon_bg = 2131239229;

  public static final int notification_template_icon_low_bg = 2131239230;

  public static final int notification_tile_bg = 2131239231;

  public static final int notify_panel_notification_icon_bg = 2131239232;

  /**
   * Three retry_btn_ entries, 2131239655 to 2131239657.
   */
  public static final int retry_btn_default = 2131239655;

  public static final int retry_btn_press = 2131239656;

  public static final int retry_btn_selector = 2131239657;

  public static final int search_toast = 2131239834;

  /**
   * Ten shap_btn_ entries run from 2131240024 to 2131240033. The _mid and _middle names are
   * distinct constants with distinct values (2131240026 and 2131240027, and 2131240031 and
   * 2131240032), so each must be referenced by its exact name.
   */
  public static final int shap_btn_normal = 2131240024;

  public static final int shap_btn_normal_left = 2131240025;

  public static final int shap_btn_normal_mid = 2131240026;

  public static final int shap_btn_normal_middle = 2131240027;

  public static final int shap_btn_normal_right = 2131240028;

  public static final int shap_btn_press = 2131240029;

  public static final int shap_btn_press_left = 2131240030;

  public static final int shap_btn_press_mid = 2131240031;

  public static final int shap_btn_press_middle = 2131240032;

  public static final int shap_btn_press_right = 2131240033;

  /**
   * A plain/_night pair at 2131240186 and 2131240187.
   */
  public static final int shape_permission_dialog = 2131240186;

  public static final int shape_permission_dialog_night = 2131240187;

  /**
   * success (2131240645) and sym_keyboard_search (2131240653) are eight apart, with the values
   * between them undefined here.
   */
  public static final int success = 2131240645;

  public static final int sym_keyboard_search = 2131240653;

  public static final int textfield_disabled = 2131240718;

  /**
   * The thslogin_ block is the longest unbroken run, 2131240784 through 2131240923: 140
   * consecutive values, one field each.
   */
  public static final int thslogin_account_icon_delete = 2131240784;

  public static final int thslogin_account_icon_delete_night = 2131240785;

  public static final int thslogin_back = 2131240786;

  public static final int thslogin_back_night = 2131240787;

  public static final int thslogin_back_white_bg = 2131240788;

  public static final int thslogin_back_white_bg_night = 2131240789;

  public static final int thslogin_btn_bg_corner_hollow_rect_gray = 2131240790;

  public static final int thslogin_btn_bg_corner_hollow_rect_gray_night = 2131240791;

  public static final int thslogin_btn_bg_corner_hollow_rect_red = 2131240792;

  public static final int thslogin_btn_bg_corner_hollow_rect_red_night = 2131240793;

  public static final int thslogin_btn_bg_corner_solid_rect_gray = 2131240794;

  public static final int thslogin_btn_bg_corner_solid_rect_gray_night = 2131240795;

  public static final int thslogin_btn_bg_corner_solid_rect_red = 2131240796;

  public static final int thslogin_btn_bg_corner_solid_rect_red_night = 2131240797;

  public static final int thslogin_btn_icon_loading = 2131240798;

  public static final int thslogin_btn_icon_loading_night = 2131240799;

  public static final int thslogin_btn_icon_succeed = 2131240800;

  public static final int thslogin_btn_icon_succeed_night = 2131240801;

  /**
   * The plain/_night rule does not hold here. thslogin_button_binding_background is 2131240802,
   * but sorting places its _default and _disabled forms first, so its _night form is 2131240807,
   * five higher.
   */
  public static final int thslogin_button_binding_background = 2131240802;

  public static final int thslogin_button_binding_background_default = 2131240803;

  public static final int thslogin_button_binding_background_default_night = 2131240804;

  public static final int thslogin_button_binding_background_disabled = 2131240805;

  public static final int thslogin_button_binding_background_disabled_night = 2131240806;

  public static final int thslogin_button_binding_background_night = 2131240807;

  public static final int thslogin_button_binding_background_pressed = 2131240808;

  public static final int thslogin_button_binding_background_pressed_night = 2131240809;

  /**
   * The same pattern applies: the background value is 2131240810 and its _night form is
   * 2131240813, three higher, because the _default names sort between them.
   */
  public static final int thslogin_button_double_confirm_background = 2131240810;

  public static final int thslogin_button_double_confirm_background_default = 2131240811;

  public static final int thslogin_button_double_confirm_background_default_night = 2131240812;

  public static final int thslogin_button_double_confirm_background_night = 2131240813;

  public static final int thslogin_button_double_confirm_background_pressed = 2131240814;

  public static final int thslogin_button_double_confirm_background_pressed_night = 2131240815;

  public static final int thslogin_checkbox_normal_selector = 2131240816;

  public static final int thslogin_checkbox_normal_selector_night = 2131240817;

  public static final int thslogin_close = 2131240818;

  public static final int thslogin_close_big = 2131240819;

  public static final int thslogin_close_big_night = 2131240820;

  /**
   * thslogin_colse_big (2131240821) is a separate constant from thslogin_close_big (2131240819);
   * the two names differ and so do their values.
   */
  public static final int thslogin_colse_big = 2131240821;

  public static final int thslogin_default_user_head = 2131240822;

  public static final int thslogin_dialog_bg_corner_solid_rect_white = 2131240823;

  public static final int thslogin_dialog_bg_corner_solid_rect_white_night = 2131240824;

  public static final int thslogin_editor = 2131240825;

  public static final int thslogin_editor_night = 2131240826;

  public static final int thslogin_eye = 2131240827;

  public static final int thslogin_eye_close = 2131240828;

  public static final int thslogin_eye_close_night = 2131240829;

  public static final int thslogin_eye_night = 2131240830;

  public static final int thslogin_feedback_dialog_background = 2131240831;

  public static final int thslogin_feedback_dialog_background_night = 2131240832;

  public static final int thslogin_forward = 2131240833;

  public static final int thslogin_forward_click = 2131240834;

  public static final int thslogin_forward_click_night = 2131240835;

  public static final int thslogin_ic_input_clear = 2131240836;

  public static final int thslogin_ic_input_clear_night = 2131240837;

  public static final int thslogin_icon_fast = 2131240838;

  public static final int thslogin_icon_fast_night = 2131240839;

  public static final int thslogin_icon_id = 2131240840;

  public static final int thslogin_icon_id_night = 2131240841;

  public static final int thslogin_icon_last = 2131240842;

  public static final int thslogin_icon_last_night = 2131240843;

  public static final int thslogin_icon_qq = 2131240844;

  public static final int thslogin_icon_qq_big = 2131240845;

  public static final int thslogin_icon_qq_big_night = 2131240846;

  public static final int thslogin_icon_qq_night = 2131240847;

  public static final int thslogin_icon_select = 2131240848;

  public static final int thslogin_icon_select_night = 2131240849;

  public static final int thslogin_icon_telecom = 2131240850;

  public static final int thslogin_icon_telecom_night = 2131240851;

  public static final int thslogin_icon_tick = 2131240852;

  public static final int thslogin_icon_tick_night = 2131240853;

  public static final int thslogin_icon_umc = 2131240854;

  public static final int thslogin_icon_umc_night = 2131240855;

  public static final int thslogin_icon_un_tick = 2131240856;

  public static final int thslogin_icon_un_tick_night = 2131240857;

  public static final int thslogin_icon_unicom = 2131240858;

  public static final int thslogin_icon_unicom_night = 2131240859;

  public static final int thslogin_icon_weibo = 2131240860;

  public static final int thslogin_icon_weibo_big = 2131240861;

  public static final int thslogin_icon_weibo_big_night = 2131240862;

  public static final int thslogin_icon_weibo_night = 2131240863;

  public static final int thslogin_icon_weixin = 2131240864;

  public static final int thslogin_icon_weixin_big = 2131240865;

  public static final int thslogin_icon_weixin_big_night = 2131240866;

  public static final int thslogin_icon_weixin_night = 2131240867;

  public static final int thslogin_login_btn_qt_bg_press = 2131240868;

  public static final int thslogin_login_btn_qt_bg_press_night = 2131240869;

  public static final int thslogin_login_not_ready = 2131240870;

  public static final int thslogin_login_not_ready_night = 2131240871;

  public static final int thslogin_login_qt_btn_bg = 2131240872;

  public static final int thslogin_login_qt_btn_bg_night = 2131240873;

  public static final int thslogin_login_ready = 2131240874;

  public static final int thslogin_login_ready_night = 2131240875;

  public static final int thslogin_logo_bottom = 2131240876;

  public static final int thslogin_logo_bottom_night = 2131240877;

  public static final int thslogin_mod_nickname_dialog_bg = 2131240878;

  public static final int thslogin_mod_nickname_dialog_bg_night = 2131240879;

  public static final int thslogin_navi_background = 2131240880;

  public static final int thslogin_nickname_edit_bg = 2131240881;

  public static final int thslogin_nickname_edit_bg_night = 2131240882;

  public static final int thslogin_standard_dialog_bg = 2131240883;

  public static final int thslogin_standard_dialog_bg_night = 2131240884;

  public static final int thslogin_standard_dialog_btn_bg = 2131240885;

  public static final int thslogin_standard_dialog_btn_bg_night = 2131240886;

  public static final int thslogin_standard_dialog_linear_layout_bg = 2131240887;

  public static final int thslogin_standard_dialog_linear_layout_bg_night = 2131240888;

  public static final int thslogin_stocksearch_background = 2131240889;

  public static final int thslogin_stocksearch_background_night = 2131240890;

  public static final int thslogin_third_login_press_background = 2131240891;

  public static final int thslogin_third_login_press_bg = 2131240892;

  public static final int thslogin_third_login_qq_small_img = 2131240893;

  public static final int thslogin_third_login_qq_small_img_night = 2131240894;

  public static final int thslogin_third_login_sina_small_img = 2131240895;

  public static final int thslogin_third_login_sina_small_img_night = 2131240896;

  public static final int thslogin_third_login_weixin_small_img = 2131240897;

  public static final int thslogin_third_login_weixin_small_img_night = 2131240898;

  public static final int thslogin_thirdlogin_imgview = 2131240899;

  public static final int thslogin_thirdlogin_imgview_bg = 2131240900;

  public static final int thslogin_thirdlogin_imgview_bg_night = 2131240901;

  public static final int thslogin_ths_login_clickable_background = 2131240902;

  public static final int thslogin_ths_login_clickable_background_night = 2131240903;

  public static final int thslogin_ths_quick_login_imgeview = 2131240904;

  public static final int thslogin_ths_quick_login_imgeview_night = 2131240905;

  public static final int thslogin_ths_quick_login_small_img = 2131240906;

  public static final int thslogin_ths_quick_login_small_img_night = 2131240907;

  public static final int thslogin_titlebar_back_normal_img = 2131240908;

  public static final int thslogin_titlebar_back_normal_img_night = 2131240909;

  public static final int thslogin_titlebar_item_bg = 2131240910;

  public static final int thslogin_titlebar_item_bg_night = 2131240911;

  public static final int thslogin_titlebar_item_press_img = 2131240912;

  public static final int thslogin_titlebar_normal_bg_img = 2131240913;

  public static final int thslogin_titlebar_normal_bg_img_night = 2131240914;

  public static final int thslogin_umc_auth_btn_bg = 2131240915;

  public static final int thslogin_umc_auth_btn_bg_night = 2131240916;

  public static final int thslogin_umc_other_login = 2131240917;

  public static final int thslogin_umc_other_login_night = 2131240918;

  public static final int thslogin_user_default_avatar = 2131240919;

  public static final int thslogin_userformat = 2131240920;

  public static final int thslogin_userformat_night = 2131240921;

  public static final int thslogin_userinfo_return_im = 2131240922;

  public static final int thslogin_userinfo_return_im_night = 2131240923;

  /**
   * tips at 2131240939 follows a jump of 16 after the thslogin_ block ends at 2131240923.
   */
  public static final int tips = 2131240939;

  /**
   * Nine toast entries run from 2131241016 to 2131241024, and each of the four image names is
   * followed by its _night form at plus one.
   */
  public static final int toast_frame = 2131241016;

  public static final int toast_image_failure = 2131241017;

  public static final int toast_image_failure_night = 2131241018;

  public static final int toast_image_normal = 2131241019;

  public static final int toast_image_normal_night = 2131241020;

  public static final int toast_image_succeed = 2131241021;

  public static final int toast_image_succeed_night = 2131241022;

  public static final int toast_image_warning = 2131241023;

  public static final int toast_image_warning_night = 2131241024;

  /**
   * Two tooltip entries at 2131241033 and 2131241034, separate names rather than a _night pair.
   */
  public static final int tooltip_frame_dark = 2131241033;

  public static final int tooltip_frame_light = 2131241034;

  public static final int transparent = 2131241221;

  /**
   * The next 28 fields share one prefix and run consecutively from 2131241294 to 2131241321.
   */
  public static final int umcsdk_checkbox_bg = 2131241294;

  public static final int umcsdk_checkbox_s = 2131241295;

  public static final int umcsdk_checkbox_u = 2131241296;

  public static final int umcsdk_checkbox_uncheck = 2131241297;

  public static final int umcsdk_delete_phone_icon = 2131241298;

  public static final int umcsdk_edit_bg_n = 2131241299;

  public static final int umcsdk_exception_bg = 2131241300;

  public static final int umcsdk_exception_icon = 2131241301;

  public static final int umcsdk_green_progress = 2131241302;

  public static final int umcsdk_identify_icon = 2131241303;

  public static final int umcsdk_load_complete_b = 2131241304;

  public static final int umcsdk_load_complete_w = 2131241305;

  public static final int umcsdk_load_dot_white = 2131241306;

  public static final int umcsdk_loading = 2131241307;

  public static final int umcsdk_login_btn_bg = 2131241308;

  public static final int umcsdk_login_btn_n = 2131241309;

  public static final int umcsdk_login_btn_p = 2131241310;

  public static final int umcsdk_login_btn_u = 2131241311;

  public static final int umcsdk_login_nn = 2131241312;

  public static final int umcsdk_login_uu = 2131241313;

  public static final int umcsdk_mobile = 2131241314;

  public static final int umcsdk_mobile_logo = 2131241315;

  public static final int umcsdk_return_bg = 2131241316;

  public static final int umcsdk_return_bth_bg = 2131241317;

  public static final int umcsdk_return_n = 2131241318;

  public static final int umcsdk_return_p = 2131241319;

  public static final int umcsdk_shap_bg = 2131241320;

  public static final int umcsdk_title_bg = 2131241321;

  /**
   * viewgroup_click_bg (2131241495) and vip_toast_pic (2131241500) are five apart.
   */
  public static final int viewgroup_click_bg = 2131241495;

  public static final int vip_toast_pic = 2131241500;

  public static final int waiting = 2131241553;

  public static final int weibosdk_common_shadow_top = 2131241557;

  public static final int weibosdk_empty_failed = 2131241558;

  /**
   * These are the last two entries. The _night form, 2131241761, is the largest value in the
   * class, one above its plain form at 2131241760.
   */
  public static final int weituo_standard_dialog_linear_layout_bg = 2131241760;

  public static final int weituo_standard_dialog_linear_layout_bg_night = 2131241761;
}
