/*
 * Holds drawable resource ids as named int constants, one field per drawable name, with no methods
 * and no mutable state; the values rise strictly from the first field to the last, and no value is
 * repeated.
 */
package unnamed;

/**
 * Drawable resource ids.
 */
public final class DrawableResourceIds {

  /**
   * Each field is static, final, of type int and set from a literal, so under the Java language
   * rules it is a constant variable. javac copies its number into every class that reads it.
   * Changing a value here alone leaves readers that were already compiled holding the old number
   * until they are rebuilt. The same property lets these names serve as case labels in a switch
   * statement.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;

  public static final int abc_action_bar_item_background_material = 2131230842;

  /**
   * In the opening run a field's value is 2131230841 plus its position counted from zero.
   * abc_btn_borderless_material sits at position 2, so 2131230841 + 2 gives 2131230843, the value
   * shown.
   */
  public static final int abc_btn_borderless_material = 2131230843;

  public static final int abc_btn_check_material = 2131230844;

  public static final int abc_btn_check_material_anim = 2131230845;

  /**
   * The suffixes 000 and 015 play no part in the values. The two fields differ by one (2131230846
   * and 2131230847), so neither id can be worked out from the number in its name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230846;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230847;

  public static final int abc_btn_colored_material = 2131230848;

  public static final int abc_btn_default_mtrl_shape = 2131230849;

  public static final int abc_btn_radio_material = 2131230850;

  public static final int abc_btn_radio_material_anim = 2131230851;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230852;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230853;

  /**
   * As with the check and radio pairs above, the suffixes 00001 and 00012 are eleven apart while
   * the ids 2131230854 and 2131230855 are one apart. Any arithmetic on these ids has to use the
   * declared values, never the name suffixes.
   */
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

  /**
   * The scrubber frames named 000 and 005 hold the adjacent ids 2131230895 and 2131230896. This
   * matches the rule above: name suffixes and id differences do not line up.
   */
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
   * abc_vector_test closes the first unbroken run at 2131230919. The next field,
   * avd_hide_password, jumps to 2131231122, a step of 203. None of the 202 numbers in between
   * belongs to any field of this class, so a reverse lookup of such a number over these fields
   * finds no name.
   */
  public static final int abc_vector_test = 2131230919;

  /**
   * The two avd_ fields are adjacent (2131231122 and 2131231123), so show is hide plus one as the
   * values stand. Code that needs either one should still read the named field rather than add to
   * the other.
   */
  public static final int avd_hide_password = 2131231122;

  public static final int avd_show_password = 2131231123;

  /**
   * bg_loading_dialog stands alone at 2131231472, 349 above avd_show_password. Its neighbours on
   * both sides are separated from it by gaps, not by unit steps.
   */
  public static final int bg_loading_dialog = 2131231472;

  public static final int btn_bg = 2131231865;

  /**
   * The four btn_checkbox_ fields take the consecutive ids 2131231882 to 2131231885 in declaration
   * order. btn_bg at 2131231865 and btn_clear_console_log_bg at 2131231888 lie outside that run,
   * so the run has exactly four members.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231882;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;

  public static final int btn_checkbox_unchecked_mtrl = 2131231884;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;

  public static final int btn_clear_console_log_bg = 2131231888;

  /**
   * The two btn_dev_tools_ fields are adjacent at 2131231894 and 2131231895. They are six above
   * btn_clear_console_log_bg at 2131231888, so the btn_ fields do not form one continuous block.
   */
  public static final int btn_dev_tools_entrance_bg = 2131231894;

  public static final int btn_dev_tools_js_engine_bg = 2131231895;

  /**
   * The four btn_radio_ fields run from 2131231923 to 2131231926. The two animation fields,
   * off_to_on and on_to_off, each sit one above the static state that shares their leading words.
   */
  public static final int btn_radio_off_mtrl = 2131231923;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;

  public static final int btn_radio_on_mtrl = 2131231925;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;

  public static final int btn_refresh_bg = 2131231930;

  /**
   * The nine buffett_ fields take the unbroken run 2131231967 to 2131231975. Several of them share
   * a suffix with an ifund_ field further down, for example buffett_forward_up at 2131231970
   * against ifund_forward_up at 2131235847. The prefix therefore decides the id, and the two names
   * cannot be swapped.
   */
  public static final int buffett_circle_textview = 2131231967;

  /**
   * buffett_error_ocr_night is 2131231968, while ifund_error_ocr_night is 2131235711. Equal
   * suffixes under different prefixes give unrelated numbers here.
   */
  public static final int buffett_error_ocr_night = 2131231968;

  public static final int buffett_forward_down = 2131231969;

  public static final int buffett_forward_up = 2131231970;

  public static final int buffett_ic_check_white = 2131231971;

  public static final int buffett_icon_back = 2131231972;

  public static final int buffett_titlebar_back_normal_img = 2131231973;

  public static final int buffett_va_capture_camera = 2131231974;

  public static final int buffett_yidong_recorder_forward = 2131231975;

  /**
   * The six design_ fields span 2131232557 to 2131232562 without gaps. design_snackbar_background
   * at 2131232562 differs from mtrl_snackbar_background at 2131239000, so the two snackbar names
   * resolve to separate ids.
   */
  public static final int design_bottom_navigation_item_background = 2131232557;

  public static final int design_fab_background = 2131232558;

  public static final int design_ic_visibility = 2131232559;

  public static final int design_ic_visibility_off = 2131232560;

  public static final int design_password_eye = 2131232561;

  public static final int design_snackbar_background = 2131232562;

  /**
   * The falcon_ pair sits at 2131232913 and 2131232914, well apart from the 2131231472 of
   * bg_loading_dialog and from ic_loading at 2131234059.
   */
  public static final int falcon_loading_bg = 2131232913;

  public static final int falcon_media_dialog_bg = 2131232914;

  public static final int ic_loading = 2131234059;

  /**
   * The three ic_mtrl_chip_ fields are consecutive from 2131234132 to 2131234134. They are 73
   * above ic_loading at 2131234059, the only other ic_ field.
   */
  public static final int ic_mtrl_chip_checked_black = 2131234132;

  public static final int ic_mtrl_chip_checked_circle = 2131234133;

  public static final int ic_mtrl_chip_close_circle = 2131234134;

  /**
   * The ifund_ fields start here at 2131235108 and end with ifund_xz02_bg at 2131237856. There are
   * 569 of them spread over a range of 2749 numbers, so most numbers inside that range are not
   * declared in this class. Values keep rising within the block just as they do across the whole
   * class.
   */
  public static final int ifund_24radius_ffffff = 2131235108;

  public static final int ifund_4d95ee_2dp_bg = 2131235111;

  public static final int ifund_80ff330a_selector_4 = 2131235112;

  /**
   * ifund_add_icon jumps to 2131235219, 107 above ifund_80ff330a_selector_4 at 2131235112. The
   * three fields before it (2131235108, 2131235111, 2131235112) are themselves not contiguous.
   */
  public static final int ifund_add_icon = 2131235219;

  /**
   * Fields from here through ifund_answer_unselected_bg_2 form an unbroken run of seven,
   * 2131235222 to 2131235228. ifund_answer_unselected_bg_2 is therefore just
   * ifund_answer_unselected_bg plus one.
   */
  public static final int ifund_address_select_dialog_background_white_radius_12 = 2131235222;

  public static final int ifund_ai_robot_cancel = 2131235223;

  public static final int ifund_ai_robot_message = 2131235224;

  public static final int ifund_ai_robot_unfold = 2131235225;

  public static final int ifund_answer_selected_bg = 2131235226;

  public static final int ifund_answer_unselected_bg = 2131235227;

  public static final int ifund_answer_unselected_bg_2 = 2131235228;

  /**
   * The three arrow fields at 2131235232, 2131235235 and 2131235238 are three apart each. A caller
   * cannot step from one arrow to the next by adding one.
   */
  public static final int ifund_arrow_down_999999 = 2131235232;

  public static final int ifund_arrow_right = 2131235235;

  public static final int ifund_arrow_up_fe5d4e = 2131235238;

  public static final int ifund_back_black = 2131235247;

  public static final int ifund_back_to_last_step_icon = 2131235248;

  public static final int ifund_back_white = 2131235249;

  /**
   * From ifund_banner_item_gradient_bg at 2131235260 through ifund_base_toast_bg at 2131235281 the
   * ids are consecutive. That is 22 fields over 22 values, covering every ifund_base_ field
   * declared here.
   */
  public static final int ifund_banner_item_gradient_bg = 2131235260;

  public static final int ifund_base_clear_edit = 2131235261;

  public static final int ifund_base_edit_dialog_input_background = 2131235262;

  public static final int ifund_base_ft_dialog_bg = 2131235263;

  public static final int ifund_base_ft_white_btn_normal = 2131235264;

  /**
   * ifund_base_ifund_item_selector is 2131235265, while ifund_item_selector further down is
   * 2131236459. ifund_base_ifund_normal_dialog_close (2131235266) and ifund_normal_dialog_close
   * (2131236860) likewise differ, so dropping base_ifund_ from a name changes the id.
   */
  public static final int ifund_base_ifund_item_selector = 2131235265;

  public static final int ifund_base_ifund_normal_dialog_close = 2131235266;

  public static final int ifund_base_list_item_dialog_bg = 2131235267;

  /**
   * The base scrollbar thumb and track are 2131235268 and 2131235269. The unprefixed
   * ifund_scrollbar_vertical_thumb and ifund_scrollbar_vertical_track are 2131237282 and
   * 2131237283, which are separate ids.
   */
  public static final int ifund_base_scrollbar_vertical_thumb = 2131235268;

  public static final int ifund_base_scrollbar_vertical_track = 2131235269;

  public static final int ifund_base_selector_check_backgroud = 2131235270;

  public static final int ifund_base_selector_dark_button = 2131235271;

  /**
   * The dark button fields run 2131235271 (selector), 2131235272 (shape), 2131235273 (disable),
   * 2131235274 (night). The _night id is two above its plain shape, not one, because _disable lies
   * between them. Finding a variant by adding one to the base id fails here.
   */
  public static final int ifund_base_shape_dark_button = 2131235272;

  public static final int ifund_base_shape_dark_button_disable = 2131235273;

  public static final int ifund_base_shape_dark_button_night = 2131235274;

  /**
   * Unlike the dark button, the light button and its _night variant are adjacent, 2131235275 and
   * 2131235276, since no other variant falls between them. The normal dialog background pair,
   * 2131235277 and 2131235278, follows the same pattern.
   */
  public static final int ifund_base_shape_light_button = 2131235275;

  public static final int ifund_base_shape_light_button_night = 2131235276;

  public static final int ifund_base_shape_normal_dialog_background = 2131235277;

  public static final int ifund_base_shape_normal_dialog_background_night = 2131235278;

  /**
   * ifund_base_solid_income_dialog_bg is 2131235279, and ifund_solid_income_dialog_bg further down
   * is 2131237472. Both names exist with unrelated ids.
   */
  public static final int ifund_base_solid_income_dialog_bg = 2131235279;

  public static final int ifund_base_tabpager_indicator_selected = 2131235280;

  public static final int ifund_base_toast_bg = 2131235281;

  public static final int ifund_bg_ff2436_radius_4 = 2131235300;

  public static final int ifund_bg_filtrate_more = 2131235316;

  public static final int ifund_bg_line_88a87000 = 2131235342;

  public static final int ifund_bg_redeem_to_wallet = 2131235360;

  /**
   * From ifund_browser_arrow_up at 2131235406 through ifund_btn_gray_f6f6f6_radios_8 at 2131235426
   * the ids are consecutive, 21 fields over 21 values. The browser title bar icons all fall inside
   * this run.
   */
  public static final int ifund_browser_arrow_up = 2131235406;

  public static final int ifund_browser_discuss_edit_bg = 2131235407;

  public static final int ifund_browser_news_text_item_top_selector = 2131235408;

  public static final int ifund_browser_personal_center_bottom_corner = 2131235409;

  public static final int ifund_browser_personal_center_corner = 2131235410;

  public static final int ifund_browser_personal_center_top_corner = 2131235411;

  public static final int ifund_browser_text_item_bottom_selector = 2131235412;

  /**
   * ifund_browser_title_bar_back_gray_icon is 2131235413, while ifund_title_bar_back_gray_icon is
   * 2131237686. The same holds for the white back icon (2131235414 against 2131237687) and the
   * close icon (2131235415 against 2131237688).
   */
  public static final int ifund_browser_title_bar_back_gray_icon = 2131235413;

  public static final int ifund_browser_title_bar_back_white_icon = 2131235414;

  public static final int ifund_browser_title_bar_close_icon = 2131235415;

  public static final int ifund_browser_title_bar_close_icon_white = 2131235416;

  public static final int ifund_browser_title_bar_font_size_icon = 2131235417;

  public static final int ifund_browser_title_bar_help_icon = 2131235418;

  public static final int ifund_browser_title_bar_more_icon = 2131235419;

  public static final int ifund_browser_title_bar_more_icon_white = 2131235420;

  public static final int ifund_browser_title_bar_refresh_icon = 2131235421;

  public static final int ifund_browser_title_bar_refresh_icon_white = 2131235422;

  /**
   * Three fields carry a black search icon name with different ids:
   * ifund_browser_title_bar_search_icon_black 2131235423, ifund_search_black 2131237286 and
   * ifund_title_bar_search_icon_black 2131237703.
   */
  public static final int ifund_browser_title_bar_search_icon_black = 2131235423;

  public static final int ifund_browser_title_bar_search_icon_white = 2131235424;

  public static final int ifund_browser_title_bar_share_icon = 2131235425;

  public static final int ifund_btn_gray_f6f6f6_radios_8 = 2131235426;

  /**
   * The red button at 2131235431 is five above the gray one at 2131235426, so the gray and red
   * radios_8 pair is not adjacent.
   */
  public static final int ifund_btn_red_ff330a_radios_8 = 2131235431;

  public static final int ifund_buled_arrow_bottom = 2131235435;

  public static final int ifund_buled_arrow_right = 2131235436;

  public static final int ifund_calendar_recent_button_default = 2131235452;

  /**
   * The cancel fields are 2131235455, 2131235456 and 2131235458. No field holds 2131235457, so
   * ifund_cancel_white is two above ifund_cancel_float_icon.
   */
  public static final int ifund_cancel_black = 2131235455;

  public static final int ifund_cancel_float_icon = 2131235456;

  public static final int ifund_cancel_white = 2131235458;

  public static final int ifund_checked_mark = 2131235471;

  public static final int ifund_choose = 2131235473;

  public static final int ifund_circle_ai_robot_bg = 2131235476;

  public static final int ifund_circle_textview = 2131235481;

  public static final int ifund_city_picker_bottom_shape = 2131235483;

  public static final int ifund_city_picker_top_shape = 2131235484;

  public static final int ifund_code_input_bg = 2131235499;

  public static final int ifund_comment_dialog_textview_bgd = 2131235502;

  public static final int ifund_curve_cancel_background = 2131235523;

  public static final int ifund_curve_more = 2131235524;

  /**
   * The three d6d6d6 fields run 2131235528 to 2131235530, and the two dapan fields follow at
   * 2131235532 and 2131235533, with 2131235531 left unused between the groups.
   */
  public static final int ifund_d6d6d6_radio4px = 2131235528;

  public static final int ifund_d6d6d6_selector = 2131235529;

  public static final int ifund_d6d6d6_selector_normal = 2131235530;

  public static final int ifund_dapan_close = 2131235532;

  public static final int ifund_dapan_open = 2131235533;

  public static final int ifund_data_empty = 2131235539;

  public static final int ifund_data_error = 2131235540;

  public static final int ifund_default_avatar = 2131235548;

  public static final int ifund_default_fund_rank_banner = 2131235552;

  public static final int ifund_default_fund_rank_xh = 2131235553;

  public static final int ifund_default_page_button_bg = 2131235554;

  public static final int ifund_detail_content_triangle_popup_bg_2 = 2131235563;

  /**
   * The three detail filter item fields are consecutive from 2131235564 to 2131235566. They
   * directly follow ifund_detail_content_triangle_popup_bg_2 at 2131235563.
   */
  public static final int ifund_detail_filter_item_bg = 2131235564;

  public static final int ifund_detail_filter_item_selected = 2131235565;

  public static final int ifund_detail_filter_item_unselected = 2131235566;

  public static final int ifund_diagnose_strict_fund = 2131235568;

  public static final int ifund_diagnosis_bg = 2131235569;

  public static final int ifund_diagnosis_icon = 2131235570;

  public static final int ifund_dialog_white_background_radius_12 = 2131235579;

  public static final int ifund_digu = 2131235581;

  public static final int ifund_dot_999999_view = 2131235592;

  public static final int ifund_dot_blue_view = 2131235593;

  public static final int ifund_dot_red_view = 2131235596;

  public static final int ifund_dt_tip_icon = 2131235626;

  public static final int ifund_edit_clear_data = 2131235639;

  /**
   * ifund_error_ocr_night sits at 2131235711, 72 above ifund_edit_clear_data at 2131235639. It
   * shares its suffix with buffett_error_ocr_night at 2131231968 but not its value.
   */
  public static final int ifund_error_ocr_night = 2131235711;

  public static final int ifund_expert_filtrate_item_select_bg = 2131235714;

  public static final int ifund_fail_icon = 2131235721;

  public static final int ifund_fast_cash_icon = 2131235724;

  /**
   * From ifund_fe5d4e_4px_radius at 2131235726 through ifund_fea657_4px_selector at 2131235739 the
   * ids are unbroken, 14 fields over 14 values. The normal and press variants of each fe5d4e
   * selector therefore sit one apart.
   */
  public static final int ifund_fe5d4e_4px_radius = 2131235726;

  public static final int ifund_fe5d4e_4px_selector = 2131235727;

  public static final int ifund_fe5d4e_selector = 2131235728;

  public static final int ifund_fe5d4e_selector_normal = 2131235729;

  public static final int ifund_fe5d4e_selector_normal_rect = 2131235730;

  public static final int ifund_fe5d4e_selector_press = 2131235731;

  public static final int ifund_fe5d4e_selector_press_rect = 2131235732;

  public static final int ifund_fe5d4e_selector_radio4px = 2131235733;

  public static final int ifund_fe5d4e_selector_radio4px_normal = 2131235734;

  public static final int ifund_fe5d4e_selector_radio4px_press = 2131235735;

  public static final int ifund_fe5d4e_selector_rect = 2131235736;

  public static final int ifund_fe5d4e_selector_without_corner = 2131235737;

  public static final int ifund_fea31a_1dp_bg = 2131235738;

  public static final int ifund_fea657_4px_selector = 2131235739;

  /**
   * From ifund_ff2436_circle at 2131235744 through ifund_fhcf_icon at 2131235759 the ids are again
   * consecutive, 16 fields over 16 values. It begins four above ifund_fea657_4px_selector at
   * 2131235739.
   */
  public static final int ifund_ff2436_circle = 2131235744;

  public static final int ifund_ff2436_ff4826_radius_2 = 2131235745;

  public static final int ifund_ff2436_radius_4 = 2131235746;

  public static final int ifund_ff330a_selector_4 = 2131235747;

  public static final int ifund_ff330a_stroke_1_radius_4 = 2131235748;

  public static final int ifund_ffeeeb_r_8 = 2131235749;

  public static final int ifund_fff6f5_4dp_corner = 2131235750;

  public static final int ifund_fff6f5_8dp = 2131235751;

  /**
   * ifund_ffffff_2dp_corner and its _night variant are adjacent, 2131235752 and 2131235753.
   */
  public static final int ifund_ffffff_2dp_corner = 2131235752;

  public static final int ifund_ffffff_2dp_corner_night = 2131235753;

  public static final int ifund_ffffff_4dp_corner = 2131235754;

  public static final int ifund_ffffff_8dp_corner = 2131235755;

  public static final int ifund_ffffff_radius_top_16 = 2131235756;

  public static final int ifund_ffffff_selector = 2131235757;

  public static final int ifund_ffffff_text_selector = 2131235758;

  public static final int ifund_fhcf_icon = 2131235759;

  public static final int ifund_filter_btn = 2131235761;

  public static final int ifund_filter_btn_red = 2131235762;

  public static final int ifund_filtrate_item_bg = 2131235770;

  public static final int ifund_filtrate_item_select_bg = 2131235771;

  public static final int ifund_fingerprint_check_icon = 2131235775;

  /**
   * The three font controller corners (2131235841 to 2131235843) and ifund_foot_print_bg
   * (2131235844) are contiguous. The run begins 66 above ifund_fingerprint_check_icon at
   * 2131235775.
   */
  public static final int ifund_font_controller_bottom_corner = 2131235841;

  public static final int ifund_font_controller_center_corner = 2131235842;

  public static final int ifund_font_controller_top_corner = 2131235843;

  public static final int ifund_foot_print_bg = 2131235844;

  /**
   * ifund_forward_down and ifund_forward_up are 2131235846 and 2131235847. The buffett_ fields
   * with the same suffixes are 2131231969 and 2131231970.
   */
  public static final int ifund_forward_down = 2131235846;

  public static final int ifund_forward_up = 2131235847;

  public static final int ifund_ft_add_bankcard_item_bg = 2131235850;

  /**
   * The three bank card gradients take 2131235852 to 2131235854, and ifund_ft_bank_card_up_bg
   * follows at 2131235855.
   */
  public static final int ifund_ft_bank_card_gradient_blue = 2131235852;

  public static final int ifund_ft_bank_card_gradient_green = 2131235853;

  public static final int ifund_ft_bank_card_gradient_red = 2131235854;

  public static final int ifund_ft_bank_card_up_bg = 2131235855;

  public static final int ifund_ft_default = 2131235872;

  public static final int ifund_ft_dialog_red_btn_normal = 2131235877;

  public static final int ifund_ft_dialog_red_btn_pressed = 2131235878;

  public static final int ifund_ft_edit_clear = 2131235885;

  public static final int ifund_ft_edit_normal = 2131235886;

  public static final int ifund_ft_edit_selector = 2131235888;

  public static final int ifund_ft_fundvalue_detail_right_img = 2131235894;

  public static final int ifund_ft_gray_btn_normal = 2131235895;

  public static final int ifund_ft_hint_shape = 2131235899;

  /**
   * The login open button normal and pressed fields are adjacent, 2131235931 and 2131235932. The
   * dialog red button pair at 2131235877 and 2131235878 is adjacent too.
   */
  public static final int ifund_ft_login_open_btn_normal = 2131235931;

  public static final int ifund_ft_login_open_btn_pressed = 2131235932;

  public static final int ifund_ft_myaccount_item_selector = 2131235939;

  public static final int ifund_ft_open_account_arrow_gray = 2131235959;

  public static final int ifund_ft_open_account_edit_bg = 2131235967;

  public static final int ifund_ft_open_account_edit_bg_help = 2131235968;

  public static final int ifund_ft_open_account_gray_item = 2131235969;

  public static final int ifund_ft_open_account_gray_item_help = 2131235970;

  public static final int ifund_ft_open_account_resendcode_selecor = 2131235979;

  /**
   * The select bank card item background and its down and up variants run 2131235980 to
   * 2131235982. ifund_ft_open_account_resendcode_selecor sits just before them at 2131235979.
   */
  public static final int ifund_ft_open_account_select_bank_card_item_bg = 2131235980;

  public static final int ifund_ft_open_account_select_bank_card_item_down_bg = 2131235981;

  public static final int ifund_ft_open_account_select_bank_card_item_up_bg = 2131235982;

  public static final int ifund_ft_red_btn_selector = 2131235996;

  public static final int ifund_ft_white_btn_normal = 2131236075;

  public static final int ifund_ft_white_btn_selector = 2131236077;

  /**
   * The full red tick and untick are adjacent at 2131236078 and 2131236079. ifund_red_tick and
   * ifund_red_untick further down are also adjacent, at 2131237195 and 2131237196, with unrelated
   * values.
   */
  public static final int ifund_full_red_tick = 2131236078;

  public static final int ifund_full_red_untick = 2131236079;

  /**
   * The four fund contrast fields take 2131236088 to 2131236091 in declaration order.
   */
  public static final int ifund_fund_contrast_add = 2131236088;

  public static final int ifund_fund_contrast_radar = 2131236089;

  public static final int ifund_fund_contrast_vs = 2131236090;

  public static final int ifund_fund_contrast_write = 2131236091;

  public static final int ifund_fund_manager_checkbox = 2131236117;

  /**
   * From ifund_fund_rank_fundtype_item_bg at 2131236122 through ifund_fund_rate_unselect_up at
   * 2131236134 the ids are unbroken, 13 fields over 13 values.
   */
  public static final int ifund_fund_rank_fundtype_item_bg = 2131236122;

  public static final int ifund_fund_rank_fundtype_item_no_selected_bg = 2131236123;

  public static final int ifund_fund_rank_gradient_transparent = 2131236124;

  /**
   * Within this run the indexed backgrounds follow 2131236124 plus the index: index1 gives
   * 2131236125, and index4 gives 2131236128.
   */
  public static final int ifund_fund_rank_index1_bg = 2131236125;

  public static final int ifund_fund_rank_index2_bg = 2131236126;

  public static final int ifund_fund_rank_index3_bg = 2131236127;

  public static final int ifund_fund_rank_index4_bg = 2131236128;

  public static final int ifund_fund_rank_no_sold_bg = 2131236129;

  public static final int ifund_fund_rank_stop_sold_bg = 2131236130;

  /**
   * The four fund rate arrows run 2131236131 to 2131236134 in the order select_down, select_up,
   * unselect_down, unselect_up. Declaration order here fixes which id belongs to which state.
   */
  public static final int ifund_fund_rate_select_down = 2131236131;

  public static final int ifund_fund_rate_select_up = 2131236132;

  public static final int ifund_fund_rate_unselect_down = 2131236133;

  public static final int ifund_fund_rate_unselect_up = 2131236134;

  public static final int ifund_fund_select_clear = 2131236143;

  public static final int ifund_fund_select_search = 2131236144;

  public static final int ifund_fund_tab_indicator = 2131236149;

  public static final int ifund_fundtrade_select_icon = 2131236157;

  public static final int ifund_gaogu = 2131236160;

  public static final int ifund_gesture_good_icon = 2131236169;

  public static final int ifund_go_right = 2131236178;

  /**
   * The five gradient fields are consecutive from 2131236181 to 2131236185.
   */
  public static final int ifund_gradient_4cff2436_19ff2436 = 2131236181;

  public static final int ifund_gradient_66ff2436_1cff2436 = 2131236182;

  public static final int ifund_gradient_ff330a_alpha_0_15 = 2131236183;

  public static final int ifund_gradient_ff330a_ff8000 = 2131236184;

  public static final int ifund_gradient_ffffffff_00ffffff = 2131236185;

  public static final int ifund_gray_soild_rectangle_radius = 2131236190;

  public static final int ifund_hint_dialog_bg = 2131236215;

  public static final int ifund_home_logo = 2131236233;

  public static final int ifund_home_module_index_plate_default_bg = 2131236235;

  /**
   * ifund_ic_check_white is 2131236284, while buffett_ic_check_white is 2131231971. Each prefix
   * keeps its own id for the same suffix.
   */
  public static final int ifund_ic_check_white = 2131236284;

  public static final int ifund_icon_choose_red_circle = 2131236319;

  /**
   * Each logo and its _night variant are adjacent: ijijin at 2131236338 and 2131236339, sfc at
   * 2131236365 and 2131236366.
   */
  public static final int ifund_icon_ijijin_logo = 2131236338;

  public static final int ifund_icon_ijijin_logo_night = 2131236339;

  public static final int ifund_icon_live_def_gif = 2131236343;

  public static final int ifund_icon_sfc_logo = 2131236365;

  public static final int ifund_icon_sfc_logo_night = 2131236366;

  public static final int ifund_icon_unchoose_red_circle = 2131236371;

  public static final int ifund_index_qp = 2131236420;

  /**
   * The indicator shape fields are 2131236428, 2131236430, 2131236431 and 2131236433. The unused
   * 2131236429 and 2131236432 mean the indicator ids cannot be walked by unit steps.
   */
  public static final int ifund_indicator_selected_shape = 2131236428;

  public static final int ifund_indicator_selected_shape_red = 2131236430;

  public static final int ifund_indicator_shape = 2131236431;

  public static final int ifund_indicator_shape_e2e2e2 = 2131236433;

  public static final int ifund_information_btn = 2131236436;

  public static final int ifund_invest_close = 2131236452;

  public static final int ifund_item_right_arrow_img = 2131236458;

  public static final int ifund_item_selector = 2131236459;

  public static final int ifund_jingzhigusuan = 2131236463;

  public static final int ifund_job_edit_bg = 2131236464;

  public static final int ifund_laucher_icon = 2131236482;

  /**
   * From ifund_lib_default_ptr_flip at 2131236503 through ifund_lib_pull_to_refresh_white_icon_4
   * at 2131236526 there are 24 fields on 24 consecutive values. These are all the ifund_lib_
   * fields.
   */
  public static final int ifund_lib_default_ptr_flip = 2131236503;

  public static final int ifund_lib_default_ptr_rotate = 2131236504;

  public static final int ifund_lib_indicator_arrow = 2131236505;

  public static final int ifund_lib_indicator_bg_bottom = 2131236506;

  public static final int ifund_lib_indicator_bg_top = 2131236507;

  public static final int ifund_lib_list_divide = 2131236508;

  public static final int ifund_lib_load_arrow_deep_bg = 2131236509;

  public static final int ifund_lib_load_arrow_light_bg = 2131236510;

  public static final int ifund_lib_load_main_deep_bg = 2131236511;

  public static final int ifund_lib_load_main_light_bg = 2131236512;

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_dark_bg = 2131236513;

  public static final int ifund_lib_pull_down_to_refresh_animation_frame_light_bg = 2131236514;

  /**
   * The numbered icons follow the colour's base plus the number, as the values stand. Gray n is
   * 2131236514 + n, red n is 2131236518 + n and white n is 2131236522 + n. For example, red 3
   * gives 2131236521.
   */
  public static final int ifund_lib_pull_to_refresh_gray_icon_1 = 2131236515;

  public static final int ifund_lib_pull_to_refresh_gray_icon_2 = 2131236516;

  public static final int ifund_lib_pull_to_refresh_gray_icon_3 = 2131236517;

  public static final int ifund_lib_pull_to_refresh_gray_icon_4 = 2131236518;

  public static final int ifund_lib_pull_to_refresh_red_icon_1 = 2131236519;

  public static final int ifund_lib_pull_to_refresh_red_icon_2 = 2131236520;

  public static final int ifund_lib_pull_to_refresh_red_icon_3 = 2131236521;

  public static final int ifund_lib_pull_to_refresh_red_icon_4 = 2131236522;

  public static final int ifund_lib_pull_to_refresh_white_icon_1 = 2131236523;

  public static final int ifund_lib_pull_to_refresh_white_icon_2 = 2131236524;

  public static final int ifund_lib_pull_to_refresh_white_icon_3 = 2131236525;

  public static final int ifund_lib_pull_to_refresh_white_icon_4 = 2131236526;

  /**
   * ifund_list_divide is 2131236534, while ifund_lib_list_divide is 2131236508. The lib_ infix
   * selects a different id.
   */
  public static final int ifund_list_divide = 2131236534;

  public static final int ifund_list_item_collect_btn_selector = 2131236539;

  public static final int ifund_little_red_tick = 2131236548;

  public static final int ifund_loading_icon = 2131236554;

  public static final int ifund_logo = 2131236566;

  public static final int ifund_manager_default_photo = 2131236657;

  public static final int ifund_market_main_func_item_default_img = 2131236676;

  public static final int ifund_message_center_icon_default_img = 2131236700;

  public static final int ifund_mm_trans = 2131236716;

  /**
   * The more fields are 2131236719, 2131236721, 2131236722, 2131236723 and 2131236725, skipping
   * 2131236720 and 2131236724.
   */
  public static final int ifund_more_black = 2131236719;

  public static final int ifund_more_jjdb = 2131236721;

  public static final int ifund_more_jjql = 2131236722;

  public static final int ifund_more_jjyj = 2131236723;

  public static final int ifund_more_white = 2131236725;

  public static final int ifund_move_group_fund_tip_bg = 2131236726;

  public static final int ifund_my_account_item_bg = 2131236731;

  public static final int ifund_my_account_item_pressed_bg = 2131236733;

  public static final int ifund_native_web_arrow = 2131236785;

  public static final int ifund_network_error = 2131236787;

  public static final int ifund_new_fund_fund_name_right_tag = 2131236798;

  public static final int ifund_new_syb_introduction_min_buy_str_bg = 2131236818;

  public static final int ifund_newarrive_icon = 2131236825;

  public static final int ifund_news_image_default = 2131236833;

  public static final int ifund_nn02_bg = 2131236848;

  public static final int ifund_nn03_1_bg = 2131236849;

  public static final int ifund_nn03_2_bg = 2131236850;

  public static final int ifund_no_data_new = 2131236851;

  public static final int ifund_no_products = 2131236858;

  public static final int ifund_normal_dialog_close = 2131236860;

  public static final int ifund_num_keyboard_key_done_background = 2131236863;

  public static final int ifund_num_keyboard_key_normal_background = 2131236864;

  public static final int ifund_numkeyboard_del = 2131236867;

  public static final int ifund_numkeyboard_hide = 2131236868;

  public static final int ifund_open_account_btn_bg_selector = 2131236873;

  public static final int ifund_open_account_btn_text_color_selector = 2131236875;

  public static final int ifund_open_account_item_selector = 2131236880;

  public static final int ifund_open_account_verified_laba = 2131236887;

  public static final int ifund_open_time_number_bg_shape = 2131236891;

  /**
   * The three oval fields run 2131236917 to 2131236919 without gaps.
   */
  public static final int ifund_oval_33000000 = 2131236917;

  public static final int ifund_oval_99000000 = 2131236918;

  public static final int ifund_oval_e6e6e6 = 2131236919;

  public static final int ifund_pay_pop_close_img = 2131236935;

  public static final int ifund_personal_add_optional = 2131236941;

  /**
   * From ifund_personal_community_icon at 2131236959 through
   * ifund_personal_fund_detail_trend_radio_middle_unselected at 2131236983 the ids are
   * consecutive, 25 fields over 25 values.
   */
  public static final int ifund_personal_community_icon = 2131236959;

  public static final int ifund_personal_computations_earnings = 2131236960;

  public static final int ifund_personal_fund_asset_allocation_bg_selector = 2131236961;

  public static final int ifund_personal_fund_asset_detail_business_process_bg = 2131236962;

  public static final int ifund_personal_fund_asset_detail_business_process_default_bg = 2131236963;

  public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg = 2131236964;

  public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_select = 2131236965;

  public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_left_unselect = 2131236966;

  public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_select = 2131236967;

  public static final int ifund_personal_fund_asset_detail_fragment_chart_btn_bg_right_unselect = 2131236968;

  public static final int ifund_personal_fund_asset_detail_top_3_item_bg = 2131236969;

  public static final int ifund_personal_fund_banner_text_bg_shaper = 2131236970;

  public static final int ifund_personal_fund_detail_info_radio_btn_bg_selector = 2131236971;

  public static final int ifund_personal_fund_detail_info_radio_btn_text_color_selector = 2131236972;

  public static final int ifund_personal_fund_detail_trend_radio_bg = 2131236973;

  public static final int ifund_personal_fund_detail_trend_radio_btn_text_color_selector = 2131236974;

  /**
   * The trend radio fields come in threes, selected, selector and unselected, for end (2131236975
   * to 2131236977), first (2131236978 to 2131236980) and middle (2131236981 to 2131236983). The
   * groups follow the alphabetical order of end, first and middle, not the on-screen order the
   * names suggest.
   */
  public static final int ifund_personal_fund_detail_trend_radio_end_selected = 2131236975;

  public static final int ifund_personal_fund_detail_trend_radio_end_selector = 2131236976;

  public static final int ifund_personal_fund_detail_trend_radio_end_unselected = 2131236977;

  public static final int ifund_personal_fund_detail_trend_radio_first_selected = 2131236978;

  public static final int ifund_personal_fund_detail_trend_radio_first_selector = 2131236979;

  public static final int ifund_personal_fund_detail_trend_radio_first_unselected = 2131236980;

  public static final int ifund_personal_fund_detail_trend_radio_middle_selected = 2131236981;

  public static final int ifund_personal_fund_detail_trend_radio_middle_selector = 2131236982;

  public static final int ifund_personal_fund_detail_trend_radio_middle_unselected = 2131236983;

  public static final int ifund_personal_fund_main_info_view_tag_gray_bg = 2131236986;

  public static final int ifund_personal_fund_main_info_view_tag_pink_bg = 2131236987;

  public static final int ifund_personal_fund_red_packet_item_bg = 2131236988;

  public static final int ifund_personal_info_save_buttom = 2131236992;

  public static final int ifund_personal_unadd_optional = 2131237009;

  public static final int ifund_popup_triangle = 2131237040;

  public static final int ifund_popup_triangle_up = 2131237041;

  public static final int ifund_popup_triangle_white = 2131237042;

  /**
   * The 30 dark frames 00 to 29 take the consecutive ids 2131237069 to 2131237098, so dark frame n
   * is 2131237069 + n as the values stand. Frame 15 gives 2131237084, the value of
   * ifund_pull_down_to_refresh_dark_bg_15.
   */
  public static final int ifund_pull_down_to_refresh_dark_bg_00 = 2131237069;

  public static final int ifund_pull_down_to_refresh_dark_bg_01 = 2131237070;

  public static final int ifund_pull_down_to_refresh_dark_bg_02 = 2131237071;

  public static final int ifund_pull_down_to_refresh_dark_bg_03 = 2131237072;

  public static final int ifund_pull_down_to_refresh_dark_bg_04 = 2131237073;

  public static final int ifund_pull_down_to_refresh_dark_bg_05 = 2131237074;

  public static final int ifund_pull_down_to_refresh_dark_bg_06 = 2131237075;

  public static final int ifund_pull_down_to_refresh_dark_bg_07 = 2131237076;

  public static final int ifund_pull_down_to_refresh_dark_bg_08 = 2131237077;

  public static final int ifund_pull_down_to_refresh_dark_bg_09 = 2131237078;

  public static final int ifund_pull_down_to_refresh_dark_bg_10 = 2131237079;

  public static final int ifund_pull_down_to_refresh_dark_bg_11 = 2131237080;

  public static final int ifund_pull_down_to_refresh_dark_bg_12 = 2131237081;

  public static final int ifund_pull_down_to_refresh_dark_bg_13 = 2131237082;

  public static final int ifund_pull_down_to_refresh_dark_bg_14 = 2131237083;

  public static final int ifund_pull_down_to_refresh_dark_bg_15 = 2131237084;

  public static final int ifund_pull_down_to_refresh_dark_bg_16 = 2131237085;

  public static final int ifund_pull_down_to_refresh_dark_bg_17 = 2131237086;

  public static final int ifund_pull_down_to_refresh_dark_bg_18 = 2131237087;

  public static final int ifund_pull_down_to_refresh_dark_bg_19 = 2131237088;

  public static final int ifund_pull_down_to_refresh_dark_bg_20 = 2131237089;

  public static final int ifund_pull_down_to_refresh_dark_bg_21 = 2131237090;

  public static final int ifund_pull_down_to_refresh_dark_bg_22 = 2131237091;

  public static final int ifund_pull_down_to_refresh_dark_bg_23 = 2131237092;

  public static final int ifund_pull_down_to_refresh_dark_bg_24 = 2131237093;

  public static final int ifund_pull_down_to_refresh_dark_bg_25 = 2131237094;

  public static final int ifund_pull_down_to_refresh_dark_bg_26 = 2131237095;

  public static final int ifund_pull_down_to_refresh_dark_bg_27 = 2131237096;

  public static final int ifund_pull_down_to_refresh_dark_bg_28 = 2131237097;

  public static final int ifund_pull_down_to_refresh_dark_bg_29 = 2131237098;

  /**
   * The 30 light frames take 2131237099 to 2131237128, so light frame n is 2131237099 + n. Light
   * frame n is also dark frame n plus 30: frame 7 is 2131237076 dark and 2131237106 light.
   */
  public static final int ifund_pull_down_to_refresh_light_bg_00 = 2131237099;

  public static final int ifund_pull_down_to_refresh_light_bg_01 = 2131237100;

  public static final int ifund_pull_down_to_refresh_light_bg_02 = 2131237101;

  public static final int ifund_pull_down_to_refresh_light_bg_03 = 2131237102;

  public static final int ifund_pull_down_to_refresh_light_bg_04 = 2131237103;

  public static final int ifund_pull_down_to_refresh_light_bg_05 = 2131237104;

  public static final int ifund_pull_down_to_refresh_light_bg_06 = 2131237105;

  public static final int ifund_pull_down_to_refresh_light_bg_07 = 2131237106;

  public static final int ifund_pull_down_to_refresh_light_bg_08 = 2131237107;

  public static final int ifund_pull_down_to_refresh_light_bg_09 = 2131237108;

  public static final int ifund_pull_down_to_refresh_light_bg_10 = 2131237109;

  public static final int ifund_pull_down_to_refresh_light_bg_11 = 2131237110;

  public static final int ifund_pull_down_to_refresh_light_bg_12 = 2131237111;

  public static final int ifund_pull_down_to_refresh_light_bg_13 = 2131237112;

  public static final int ifund_pull_down_to_refresh_light_bg_14 = 2131237113;

  public static final int ifund_pull_down_to_refresh_light_bg_15 = 2131237114;

  public static final int ifund_pull_down_to_refresh_light_bg_16 = 2131237115;

  public static final int ifund_pull_down_to_refresh_light_bg_17 = 2131237116;

  public static final int ifund_pull_down_to_refresh_light_bg_18 = 2131237117;

  public static final int ifund_pull_down_to_refresh_light_bg_19 = 2131237118;

  public static final int ifund_pull_down_to_refresh_light_bg_20 = 2131237119;

  public static final int ifund_pull_down_to_refresh_light_bg_21 = 2131237120;

  public static final int ifund_pull_down_to_refresh_light_bg_22 = 2131237121;

  public static final int ifund_pull_down_to_refresh_light_bg_23 = 2131237122;

  public static final int ifund_pull_down_to_refresh_light_bg_24 = 2131237123;

  public static final int ifund_pull_down_to_refresh_light_bg_25 = 2131237124;

  public static final int ifund_pull_down_to_refresh_light_bg_26 = 2131237125;

  public static final int ifund_pull_down_to_refresh_light_bg_27 = 2131237126;

  public static final int ifund_pull_down_to_refresh_light_bg_28 = 2131237127;

  /**
   * ifund_pull_down_to_refresh_light_bg_29 ends the frame runs at 2131237128. ifund_pure_logo then
   * jumps to 2131237133, so adding one past the last frame reaches no declared field.
   */
  public static final int ifund_pull_down_to_refresh_light_bg_29 = 2131237128;

  public static final int ifund_pure_logo = 2131237133;

  public static final int ifund_question_black = 2131237135;

  public static final int ifund_question_white = 2131237138;

  public static final int ifund_rank_recommend_guessulike_top_banner = 2131237146;

  public static final int ifund_rank_select_item_selected = 2131237147;

  public static final int ifund_rank_select_item_unselected = 2131237148;

  /**
   * From ifund_rectangle_05000000_radius_6 at 2131237153 through ifund_rectangle_ffeae6_radius_8
   * at 2131237164 the ids are unbroken, 12 fields over 12 values. Each _night variant sits
   * directly after its plain name.
   */
  public static final int ifund_rectangle_05000000_radius_6 = 2131237153;

  public static final int ifund_rectangle_05000000_radius_6_night = 2131237154;

  public static final int ifund_rectangle_1aff2346_radius_2 = 2131237155;

  public static final int ifund_rectangle_85000000_radius_6 = 2131237156;

  public static final int ifund_rectangle_cca85400_radius_2 = 2131237157;

  public static final int ifund_rectangle_cca85400_radius_2_night = 2131237158;

  public static final int ifund_rectangle_e6ffea_radius_8 = 2131237159;

  public static final int ifund_rectangle_f6f6f6_radius_21 = 2131237160;

  public static final int ifund_rectangle_f6f6f6_radius_23 = 2131237161;

  public static final int ifund_rectangle_fafafa_radius_4 = 2131237162;

  public static final int ifund_rectangle_fafafa_radius_8 = 2131237163;

  public static final int ifund_rectangle_ffeae6_radius_8 = 2131237164;

  /**
   * ifund_red_btn_corner_selector is 2131237166, and the two ff330a buttons are 2131237168 and
   * 2131237169, leaving 2131237167 unused.
   */
  public static final int ifund_red_btn_corner_selector = 2131237166;

  public static final int ifund_red_ff330a_radius_4_btn = 2131237168;

  public static final int ifund_red_ff330a_radius_6_btn = 2131237169;

  public static final int ifund_red_soild_circle = 2131237192;

  public static final int ifund_red_text_btn_selector = 2131237194;

  public static final int ifund_red_tick = 2131237195;

  public static final int ifund_red_untick = 2131237196;

  public static final int ifund_refresh_black = 2131237219;

  public static final int ifund_refresh_white = 2131237221;

  public static final int ifund_risk_retest_bg = 2131237260;

  public static final int ifund_robot_cancel = 2131237265;

  public static final int ifund_robot_conversation_bg = 2131237266;

  public static final int ifund_robot_conversation_eyes = 2131237267;

  public static final int ifund_screen_toast_bg = 2131237278;

  public static final int ifund_screen_toast_img_bg = 2131237279;

  /**
   * ifund_scrollbar_vertical_thumb, ifund_scrollbar_vertical_track and ifund_search take
   * 2131237282 to 2131237284. ifund_search_black follows at 2131237286, and ifund_search_white
   * jumps to 2131237310.
   */
  public static final int ifund_scrollbar_vertical_thumb = 2131237282;

  public static final int ifund_scrollbar_vertical_track = 2131237283;

  public static final int ifund_search = 2131237284;

  public static final int ifund_search_black = 2131237286;

  public static final int ifund_search_white = 2131237310;

  public static final int ifund_selector_tabtext = 2131237335;

  /**
   * The eight semicircle rectangle fields are consecutive from 2131237338 to 2131237345.
   */
  public static final int ifund_semicircle_rectangle_0084ff = 2131237338;

  public static final int ifund_semicircle_rectangle_33000000 = 2131237339;

  public static final int ifund_semicircle_rectangle_66000000 = 2131237340;

  public static final int ifund_semicircle_rectangle_f2f9ff = 2131237341;

  public static final int ifund_semicircle_rectangle_ff330a = 2131237342;

  public static final int ifund_semicircle_rectangle_ff330a_ff330a00 = 2131237343;

  public static final int ifund_semicircle_rectangle_ffeeeb = 2131237344;

  public static final int ifund_semicircle_rectangle_fff4f2 = 2131237345;

  public static final int ifund_shape_circle_angle_8_ff330a = 2131237350;

  public static final int ifund_shape_circle_angle_8_ffb2a3 = 2131237351;

  public static final int ifund_shape_left_bottom_rectangle_radius_8_ff330a = 2131237365;

  public static final int ifund_shape_progressbar_mini = 2131237371;

  public static final int ifund_shape_progressbar_mini_full = 2131237372;

  public static final int ifund_share_black = 2131237387;

  public static final int ifund_share_qqfriend = 2131237392;

  public static final int ifund_share_qqzone = 2131237393;

  public static final int ifund_share_shot_bg = 2131237397;

  public static final int ifund_share_shot_qr_code = 2131237398;

  public static final int ifund_share_shot_tip = 2131237399;

  public static final int ifund_share_white = 2131237405;

  public static final int ifund_small_red_round = 2131237452;

  /**
   * The seven solid charge fields take 2131237462 to 2131237468. ifund_solid_income_dialog_bg at
   * 2131237472 is the separate id noted against its base_ counterpart above.
   */
  public static final int ifund_solid_charge_list_item_select = 2131237462;

  public static final int ifund_solid_charge_list_my_order = 2131237463;

  public static final int ifund_solid_charge_list_my_position = 2131237464;

  public static final int ifund_solid_charge_list_no_down = 2131237465;

  public static final int ifund_solid_charge_list_reset_line = 2131237466;

  public static final int ifund_solid_charge_list_see_all = 2131237467;

  public static final int ifund_solid_charge_reserve = 2131237468;

  public static final int ifund_solid_income_dialog_bg = 2131237472;

  public static final int ifund_solid_income_input_password_edit_bg = 2131237473;

  public static final int ifund_solidcharge_list_item_press = 2131237483;

  public static final int ifund_solidcharge_list_item_unpress = 2131237485;

  public static final int ifund_solidchargelist_red_btn_bg = 2131237488;

  public static final int ifund_solidchargelist_seecanbuy = 2131237489;

  public static final int ifund_solidchargelist_soldout = 2131237490;

  public static final int ifund_solidchargelist_up = 2131237491;

  public static final int ifund_ssl_arrow_up = 2131237497;

  public static final int ifund_ssl_standout_close = 2131237498;

  /**
   * From ifund_star at 2131237501 through ifund_statistics_standout_scale at 2131237507 the ids
   * are consecutive. ifund_unstar, which pairs with ifund_star by name, is far off at 2131237767.
   */
  public static final int ifund_star = 2131237501;

  public static final int ifund_statistics_arrow_up = 2131237502;

  public static final int ifund_statistics_cbas_float_bottom_view_background = 2131237503;

  public static final int ifund_statistics_cbas_float_view_background = 2131237504;

  public static final int ifund_statistics_hangqing_label_grey_expand_night = 2131237505;

  public static final int ifund_statistics_standout_close = 2131237506;

  public static final int ifund_statistics_standout_scale = 2131237507;

  /**
   * The five strict fields run 2131237521 to 2131237525.
   */
  public static final int ifund_strict_fund_tag = 2131237521;

  public static final int ifund_strict_fund_tag_bg = 2131237522;

  public static final int ifund_strict_ifund_diagnosis_bg = 2131237523;

  public static final int ifund_strict_ifund_maininfo_gb = 2131237524;

  public static final int ifund_strict_main_bg = 2131237525;

  public static final int ifund_stroke_e2e2e2_1px_bg_ffffff = 2131237527;

  public static final int ifund_success_icon = 2131237528;

  public static final int ifund_super_coin_turn_out_chooice = 2131237568;

  public static final int ifund_super_coin_turn_out_not_choice = 2131237569;

  /**
   * The three supervisory bank logo fields run 2131237576 to 2131237578, with the _night variant
   * last.
   */
  public static final int ifund_supervisory_bank_logo_cmbc_colorful = 2131237576;

  public static final int ifund_supervisory_bank_logo_pab_colorless = 2131237577;

  public static final int ifund_supervisory_bank_logo_pab_colorless_night = 2131237578;

  public static final int ifund_textsize_setting_img = 2131237642;

  /**
   * From ifund_textview_rectangle_3d8bf2_radius_2 at 2131237644 through ifund_ths_default_avatar
   * at 2131237663 the ids are unbroken, 20 fields over 20 values.
   */
  public static final int ifund_textview_rectangle_3d8bf2_radius_2 = 2131237644;

  public static final int ifund_textview_rectangle_e6e6e6_radius_2 = 2131237645;

  public static final int ifund_textview_rectangle_e6e6e6_radius_8 = 2131237646;

  public static final int ifund_textview_rectangle_f23d97_radius_2 = 2131237647;

  public static final int ifund_textview_rectangle_f2453d_radius_2 = 2131237648;

  public static final int ifund_textview_rectangle_f2793d_radius_2 = 2131237649;

  public static final int ifund_textview_rectangle_f6f6f6_radius_14 = 2131237650;

  public static final int ifund_textview_rectangle_f6f6f6_radius_8 = 2131237651;

  public static final int ifund_textview_rectangle_faa800_border_faa800_radius_2 = 2131237652;

  public static final int ifund_textview_rectangle_faa800_radius_2 = 2131237653;

  public static final int ifund_textview_rectangle_ff330a_border_ff33oa_radius_2 = 2131237654;

  public static final int ifund_textview_rectangle_ff330a_radius_2 = 2131237655;

  public static final int ifund_textview_rectangle_ff330a_radius_8 = 2131237656;

  public static final int ifund_textview_rectangle_ff6600_radius_2 = 2131237657;

  public static final int ifund_textview_rectangle_ff8000_border_ffcc99_radius_2 = 2131237658;

  public static final int ifund_textview_rectangle_ffa648_ff2436_radius_16 = 2131237659;

  public static final int ifund_textview_rectangle_ffeae6_radius_2 = 2131237660;

  public static final int ifund_textview_rectangle_ffeeeb_radius_2 = 2131237661;

  public static final int ifund_textview_rectangle_ffeeeb_radius_4 = 2131237662;

  public static final int ifund_ths_default_avatar = 2131237663;

  public static final int ifund_tip_shape = 2131237683;

  /**
   * The title bar back and close icons are 2131237686, 2131237687 and 2131237688. They are
   * separate from the browser title bar fields with the same suffixes at 2131235413 to 2131235415.
   */
  public static final int ifund_title_bar_back_gray_icon = 2131237686;

  public static final int ifund_title_bar_back_white_icon = 2131237687;

  public static final int ifund_title_bar_close_icon = 2131237688;

  public static final int ifund_title_bar_delete = 2131237690;

  public static final int ifund_title_bar_left_gray_btn = 2131237692;

  public static final int ifund_title_bar_optional_add_icon = 2131237696;

  public static final int ifund_title_bar_optional_del_icon = 2131237697;

  /**
   * Each _yellow field sits one above its plain name: the del icon at 2131237697 and 2131237698,
   * the optional icon at 2131237699 and 2131237700.
   */
  public static final int ifund_title_bar_optional_del_icon_yellow = 2131237698;

  public static final int ifund_title_bar_optional_icon = 2131237699;

  public static final int ifund_title_bar_optional_icon_yellow = 2131237700;

  public static final int ifund_title_bar_search = 2131237702;

  public static final int ifund_title_bar_search_icon_black = 2131237703;

  public static final int ifund_title_bar_selected_icon = 2131237705;

  public static final int ifund_title_bar_set_icon_black = 2131237706;

  public static final int ifund_title_bar_set_icon_white = 2131237707;

  /**
   * The titlebar fields and ifund_to_top_btn run 2131237710 to 2131237713.
   * ifund_titlebar_back_normal_img at 2131237710 differs from buffett_titlebar_back_normal_img at
   * 2131231973.
   */
  public static final int ifund_titlebar_back_normal_img = 2131237710;

  public static final int ifund_titlebar_item_bg = 2131237711;

  public static final int ifund_titlebar_item_press_img = 2131237712;

  public static final int ifund_to_top_btn = 2131237713;

  public static final int ifund_touch_color_bgd_not_white = 2131237723;

  public static final int ifund_touch_color_bgd_white = 2131237724;

  /**
   * From ifund_type_item_default_icon at 2131237745 through ifund_ui_keyboard_special_key_selector
   * at 2131237756 the ids are consecutive, 12 fields over 12 values.
   */
  public static final int ifund_type_item_default_icon = 2131237745;

  public static final int ifund_ui_default_empty = 2131237746;

  public static final int ifund_ui_default_network_error = 2131237747;

  public static final int ifund_ui_default_search_empty = 2131237748;

  public static final int ifund_ui_default_system_error = 2131237749;

  public static final int ifund_ui_keyboard_change_bg = 2131237750;

  public static final int ifund_ui_keyboard_delete_img = 2131237751;

  public static final int ifund_ui_keyboard_key_selector = 2131237752;

  public static final int ifund_ui_keyboard_preview_shape = 2131237753;

  public static final int ifund_ui_keyboard_shift_normal = 2131237754;

  public static final int ifund_ui_keyboard_shift_selected = 2131237755;

  public static final int ifund_ui_keyboard_special_key_selector = 2131237756;

  public static final int ifund_unchecked_mark = 2131237760;

  public static final int ifund_unstar = 2131237767;

  public static final int ifund_utils_dialog_loading_background = 2131237789;

  public static final int ifund_utils_loading_icon_white = 2131237790;

  /**
   * ifund_va_capture_camera is 2131237791, while buffett_va_capture_camera is 2131231974. It ends
   * a three-value run that starts at ifund_utils_dialog_loading_background at 2131237789.
   */
  public static final int ifund_va_capture_camera = 2131237791;

  /**
   * The eight verify and view pager fields run 2131237794 to 2131237801 without gaps. Each focus
   * field sits next to its normal one, in the order the names sort.
   */
  public static final int ifund_verify_line_bg_focus = 2131237794;

  public static final int ifund_verify_line_bg_normal = 2131237795;

  public static final int ifund_verify_oval_bg_focus = 2131237796;

  public static final int ifund_verify_oval_bg_normal = 2131237797;

  public static final int ifund_verify_rectangel_bg_normal = 2131237798;

  public static final int ifund_verify_rectangle_bg_focus = 2131237799;

  public static final int ifund_view_pager_indicator_retangle_gray = 2131237800;

  public static final int ifund_view_pager_indicator_smile_gray = 2131237801;

  /**
   * ifund_vs and ifund_vs_icon are 2131237810 and 2131237813, three apart.
   */
  public static final int ifund_vs = 2131237810;

  public static final int ifund_vs_icon = 2131237813;

  public static final int ifund_weixin_friend = 2131237837;

  public static final int ifund_weixin_friends = 2131237838;

  public static final int ifund_wencai = 2131237840;

  public static final int ifund_wencai_black = 2131237841;

  public static final int ifund_wx_icon = 2131237849;

  public static final int ifund_xz01_bg = 2131237855;

  /**
   * ifund_xz02_bg closes the ifund_ block at 2131237856. The next field, jsonviewer_minus, is 330
   * higher at 2131238186.
   */
  public static final int ifund_xz02_bg = 2131237856;

  public static final int jsonviewer_minus = 2131238186;

  public static final int jsonviewer_plus = 2131238187;

  public static final int loading_anim = 2131238798;

  /**
   * mtrl_snackbar_background and mtrl_tabs_default_indicator are adjacent at 2131239000 and
   * 2131239001.
   */
  public static final int mtrl_snackbar_background = 2131239000;

  public static final int mtrl_tabs_default_indicator = 2131239001;

  public static final int navigation_empty_icon = 2131239086;

  /**
   * From notification_action_background at 2131239221 through notify_panel_notification_icon_bg at
   * 2131239232 the ids are consecutive, 12 fields over 12 values.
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
   * Red icon n here is 2131239438 + n, so icon 4 gives 2131239442, with the anim field one higher
   * at 2131239443. These share their suffixes with the ifund_lib_pull_to_refresh_red_icon_ fields
   * (2131236519 to 2131236522), yet the values are unrelated, so the two sets cannot stand in for
   * each other.
   */
  public static final int pull_to_refresh_red_icon_1 = 2131239439;

  public static final int pull_to_refresh_red_icon_2 = 2131239440;

  public static final int pull_to_refresh_red_icon_3 = 2131239441;

  public static final int pull_to_refresh_red_icon_4 = 2131239442;

  public static final int pull_to_refresh_red_icon_anim = 2131239443;

  /**
   * shape_dialog at 2131240065 is 121 below shape_permission_dialog at 2131240186. The permission
   * dialog and its _night variant are adjacent.
   */
  public static final int shape_dialog = 2131240065;

  public static final int shape_permission_dialog = 2131240186;

  public static final int shape_permission_dialog_night = 2131240187;

  public static final int tooltip_frame_dark = 2131241033;

  public static final int tooltip_frame_light = 2131241034;

  /**
   * The ucrop_ fields take the 19 consecutive values 2131241263 to 2131241281 in declaration
   * order. Each unselected variant sits one above its plain icon, for example crop at 2131241265
   * and crop_unselected at 2131241266.
   */
  public static final int ucrop_crop = 2131241263;

  public static final int ucrop_ic_angle = 2131241264;

  public static final int ucrop_ic_crop = 2131241265;

  public static final int ucrop_ic_crop_unselected = 2131241266;

  public static final int ucrop_ic_cross = 2131241267;

  public static final int ucrop_ic_done = 2131241268;

  public static final int ucrop_ic_next = 2131241269;

  public static final int ucrop_ic_reset = 2131241270;

  public static final int ucrop_ic_rotate = 2131241271;

  public static final int ucrop_ic_rotate_unselected = 2131241272;

  public static final int ucrop_ic_scale = 2131241273;

  public static final int ucrop_ic_scale_unselected = 2131241274;

  public static final int ucrop_rotate = 2131241275;

  public static final int ucrop_scale = 2131241276;

  public static final int ucrop_shadow_upside = 2131241277;

  public static final int ucrop_vector_ic_crop = 2131241278;

  public static final int ucrop_vector_loader = 2131241279;

  public static final int ucrop_vector_loader_animated = 2131241280;

  public static final int ucrop_wrapper_controls_shape = 2131241281;

  /**
   * viewgroup_click_bg holds the largest value, 2131241495. The class spans 2131230841 to
   * 2131241495, a range of 10655 numbers, with 733 fields declared.
   */
  public static final int viewgroup_click_bg = 2131241495;
}
