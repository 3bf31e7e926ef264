/*
 * Defines a fixed table of named int identifiers that other code reads by field name; apart from
 * one field set in a static block, nothing is computed. Every value lies between 2131230841 and
 * 2131241761, and the values rise strictly from the first declaration to the last, so no two names
 * share a number. Every field but icon_triangle_arrow_right gets its value in its declaration and
 * is a compile-time constant. That field is left blank and gets 2131234969 in the static
 * initializer at the end of the class, so callers read it at run time. There are no methods and no
 * instance state; the only ordering need is that class initialization finishes before
 * icon_triangle_arrow_right is read.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers use
 * DrawableIds6.name and never need an instance. The fields with initializers are constant
 * variables: javac copies their values into each class that references them. A caller compiled
 * against one value keeps that value until it is recompiled, even if the number here later
 * changes.
 */
public final class DrawableIds6 {
  /**
   * Smallest value in the table, 2131230841. The abc_ names then rise by exactly one per
   * declaration up to 2131230903 at abc_spinner_textfield_background_material, with no gaps in
   * that run.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2131230841;

  public static final int abc_action_bar_item_background_material=2131230842;

  public static final int abc_btn_borderless_material=2131230843;

  public static final int abc_btn_check_material=2131230844;

  /**
   * One above abc_btn_check_material (2131230844 versus 2131230845), the same spacing
   * abc_btn_radio_material and abc_btn_radio_material_anim have at 2131230850 and 2131230851.
   */
  public static final int abc_btn_check_material_anim=2131230845;

  public static final int abc_btn_check_to_on_mtrl_000=2131230846;

  public static final int abc_btn_check_to_on_mtrl_015=2131230847;

  public static final int abc_btn_colored_material=2131230848;

  public static final int abc_btn_default_mtrl_shape=2131230849;

  public static final int abc_btn_radio_material=2131230850;

  public static final int abc_btn_radio_material_anim=2131230851;

  public static final int abc_btn_radio_to_on_mtrl_000=2131230852;

  public static final int abc_btn_radio_to_on_mtrl_015=2131230853;

  public static final int abc_btn_switch_to_on_mtrl_00001=2131230854;

  public static final int abc_btn_switch_to_on_mtrl_00012=2131230855;

  public static final int abc_cab_background_internal_bg=2131230856;

  public static final int abc_cab_background_top_material=2131230857;

  public static final int abc_cab_background_top_mtrl_alpha=2131230858;

  public static final int abc_control_background_material=2131230859;

  public static final int abc_dialog_material_background=2131230860;

  /**
   * Sits in the unbroken abc_ run: 2131230861 is abc_dialog_material_background's 2131230860 plus
   * one, and abc_ic_ab_back_material follows at 2131230862.
   */
  public static final int abc_edit_text_material=2131230861;

  public static final int abc_ic_ab_back_material=2131230862;

  public static final int abc_ic_arrow_drop_right_black_24dp=2131230863;

  public static final int abc_ic_clear_material=2131230864;

  public static final int abc_ic_commit_search_api_mtrl_alpha=2131230865;

  public static final int abc_ic_go_search_api_material=2131230866;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230867;

  public static final int abc_ic_menu_cut_mtrl_alpha=2131230868;

  public static final int abc_ic_menu_overflow_material=2131230869;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230870;

  public static final int abc_ic_menu_selectall_mtrl_alpha=2131230871;

  public static final int abc_ic_menu_share_mtrl_alpha=2131230872;

  public static final int abc_ic_search_api_material=2131230873;

  public static final int abc_ic_voice_search_api_material=2131230874;

  public static final int abc_item_background_holo_dark=2131230875;

  public static final int abc_item_background_holo_light=2131230876;

  public static final int abc_list_divider_material=2131230877;

  public static final int abc_list_divider_mtrl_alpha=2131230878;

  public static final int abc_list_focused_holo=2131230879;

  public static final int abc_list_longpressed_holo=2131230880;

  public static final int abc_list_pressed_holo_dark=2131230881;

  public static final int abc_list_pressed_holo_light=2131230882;

  public static final int abc_list_selector_background_transition_holo_dark=2131230883;

  public static final int abc_list_selector_background_transition_holo_light=2131230884;

  public static final int abc_list_selector_disabled_holo_dark=2131230885;

  public static final int abc_list_selector_disabled_holo_light=2131230886;

  public static final int abc_list_selector_holo_dark=2131230887;

  public static final int abc_list_selector_holo_light=2131230888;

  public static final int abc_menu_hardkey_panel_mtrl_mult=2131230889;

  public static final int abc_popup_background_mtrl_mult=2131230890;

  public static final int abc_ratingbar_indicator_material=2131230891;

  public static final int abc_ratingbar_material=2131230892;

  public static final int abc_ratingbar_small_material=2131230893;

  /**
   * Five abc_scrubber_ names take 2131230894 through 2131230898 in turn, and the three
   * abc_seekbar_ names continue straight on at 2131230899 through 2131230901.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha=2131230894;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230895;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230896;

  public static final int abc_scrubber_primary_mtrl_alpha=2131230897;

  public static final int abc_scrubber_track_mtrl_alpha=2131230898;

  public static final int abc_seekbar_thumb_material=2131230899;

  public static final int abc_seekbar_tick_mark_material=2131230900;

  public static final int abc_seekbar_track_material=2131230901;

  public static final int abc_spinner_mtrl_am_alpha=2131230902;

  public static final int abc_spinner_textfield_background_material=2131230903;

  /**
   * The values jump from 2131230903 to 2131230906, so 2131230904 and 2131230905 belong to no name
   * in this class. A search of these fields by either number finds nothing.
   */
  public static final int abc_switch_thumb_material=2131230906;

  public static final int abc_switch_track_mtrl_alpha=2131230907;

  public static final int abc_tab_indicator_material=2131230908;

  public static final int abc_tab_indicator_mtrl_alpha=2131230909;

  public static final int abc_text_cursor_material=2131230910;

  /**
   * Another jump, from 2131230910 at abc_text_cursor_material to 2131230914 here, leaves
   * 2131230911 through 2131230913 without a name. The two textfield_search values and
   * abc_textfield_search_material then follow at 2131230916 through 2131230918.
   */
  public static final int abc_textfield_activated_mtrl_alpha=2131230914;

  public static final int abc_textfield_default_mtrl_alpha=2131230915;

  public static final int abc_textfield_search_activated_mtrl_alpha=2131230916;

  public static final int abc_textfield_search_default_mtrl_alpha=2131230917;

  public static final int abc_textfield_search_material=2131230918;

  public static final int abc_vector_test=2131230919;

  /**
   * The _night name in this pair is exactly one above its base name (2131230922 versus
   * 2131230923). Most base and _night pairs below share that spacing, but not all: thslogin_eye
   * and thslogin_icon_qq are exceptions, so adding one to a base value does not give the _night
   * value for every name.
   */
  public static final int account_icon_arrowdown_new=2131230922;

  public static final int account_icon_arrowdown_new_night=2131230923;

  /**
   * add50_icon (2131230955) comes before add_selfstock_icon (2131230978) because the character 5
   * sorts before the underscore, and the values rise in that same order.
   */
  public static final int add50_icon=2131230955;

  public static final int add_selfstock_icon=2131230978;

  public static final int analysis_redpoint=2131231021;

  /**
   * The hide and show pair are adjacent values, 2131231122 and 2131231123, with hide first.
   */
  public static final int avd_hide_password=2131231122;

  public static final int avd_show_password=2131231123;

  /**
   * Three base and _night pairs, each spaced by one: 2131231242/2131231243, 2131231323/2131231324
   * and 2131231347/2131231348.
   */
  public static final int bg_common_list_item=2131231242;

  public static final int bg_common_list_item_night=2131231243;

  public static final int bg_corner_4dp_solid_f6f6f6=2131231323;

  public static final int bg_corner_4dp_solid_f6f6f6_night=2131231324;

  public static final int bg_drawable_111314=2131231347;

  public static final int bg_drawable_111314_night=2131231348;

  /**
   * Four adjacent values from 2131231882 to 2131231885. Each checked or unchecked state comes
   * right before its animation toward the other state.
   */
  public static final int btn_checkbox_checked_mtrl=2131231882;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231883;

  public static final int btn_checkbox_unchecked_mtrl=2131231884;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231885;

  /**
   * Follows the same layout as the btn_checkbox_ group: an off state, off to on, an on state, on
   * to off, at 2131231923 through 2131231926.
   */
  public static final int btn_radio_off_mtrl=2131231923;

  public static final int btn_radio_off_to_on_mtrl_animation=2131231924;

  public static final int btn_radio_on_mtrl=2131231925;

  public static final int btn_radio_on_to_off_mtrl_animation=2131231926;

  public static final int bubble_bg=2131231966;

  /**
   * Pair spaced by one, 2131232048 and 2131232049. No other name here holds a value between
   * bubble_bg at 2131231966 and this one.
   */
  public static final int caps_lock_disabled=2131232048;

  public static final int caps_lock_disabled_night=2131232049;

  public static final int close_icon=2131232247;

  public static final int date_selected=2131232491;

  public static final int delete50_icon=2131232545;

  public static final int delete_selfstock_icon=2131232552;

  /**
   * Six design_ names take the adjacent values 2131232557 through 2131232562 in declaration order.
   */
  public static final int design_bottom_navigation_item_background=2131232557;

  public static final int design_fab_background=2131232558;

  public static final int design_ic_visibility=2131232559;

  public static final int design_ic_visibility_off=2131232560;

  public static final int design_password_eye=2131232561;

  public static final int design_snackbar_background=2131232562;

  public static final int dialog_background=2131232573;

  public static final int down_arrow_icon=2131232615;

  /**
   * Base and _night pair at 2131232803 and 2131232804.
   */
  public static final int empty_page_icon=2131232803;

  public static final int empty_page_icon_night=2131232804;

  public static final int extract_edit_text=2131232881;

  public static final int finance_master_hot_block_more_arrow=2131233149;

  public static final int finance_master_hot_block_more_arrow_night=2131233150;

  /**
   * The three ranks, each followed by its _night variant, run 2131233151 to 2131233156. The base
   * value for rank n is 2131233149 + 2n: rank 2 gives 2131233153, and its _night variant is
   * 2131233154.
   */
  public static final int finance_master_rank_1=2131233151;

  public static final int finance_master_rank_1_night=2131233152;

  public static final int finance_master_rank_2=2131233153;

  public static final int finance_master_rank_2_night=2131233154;

  public static final int finance_master_rank_3=2131233155;

  public static final int finance_master_rank_3_night=2131233156;

  /**
   * Ten adjacent values, 2131233190 through 2131233199. Each firstpage_hangqing_ base name is
   * directly followed by its _night variant at one higher.
   */
  public static final int firstpage_hangqing_content_background_pressed=2131233190;

  public static final int firstpage_hangqing_content_background_pressed_night=2131233191;

  public static final int firstpage_hangqing_overlay_bg_green=2131233192;

  public static final int firstpage_hangqing_overlay_bg_green_night=2131233193;

  public static final int firstpage_hangqing_overlay_bg_red=2131233194;

  public static final int firstpage_hangqing_overlay_bg_red_night=2131233195;

  public static final int firstpage_hangqing_title_background=2131233196;

  public static final int firstpage_hangqing_title_background_night=2131233197;

  public static final int firstpage_hangqing_title_background_pressed=2131233198;

  public static final int firstpage_hangqing_title_background_pressed_night=2131233199;

  /**
   * Pair spaced by one at 2131233688 and 2131233689, more than 480 above the firstpage_hangqing_
   * run that ends at 2131233199.
   */
  public static final int hangqing_rectangle_btn_bg_pressed=2131233688;

  public static final int hangqing_rectangle_btn_bg_pressed_night=2131233689;

  /**
   * Four adjacent values, 2131233717 through 2131233720, shared by the hexin_ names.
   */
  public static final int hexin_keyboard_buy=2131233717;

  public static final int hexin_keyboard_sell=2131233718;

  public static final int hexin_middle_tip_dialog_bg=2131233719;

  public static final int hexin_toast_bg=2131233720;

  /**
   * Left, left_checked, right and right_checked take 2131233793 through 2131233796. The hot_block_
   * values continue at 2131233797 without a break.
   */
  public static final int hot_action_left=2131233793;

  public static final int hot_action_left_checked=2131233794;

  public static final int hot_action_right=2131233795;

  public static final int hot_action_right_checked=2131233796;

  public static final int hot_block_rank_item_background=2131233797;

  public static final int hot_block_rank_item_background_night=2131233798;

  public static final int hot_block_rank_item_selected_background=2131233799;

  public static final int hot_block_rank_item_selected_background_night=2131233800;

  /**
   * After hot_block_rank_item_selected_background_night at 2131233800, the next value is
   * 2131233805, so 2131233801 through 2131233804 have no name here.
   */
  public static final int hot_track_marker_left=2131233805;

  public static final int hot_track_marker_right=2131233806;

  /**
   * Select and unselect are adjacent, 2131234043 and 2131234044.
   */
  public static final int ic_icon_select=2131234043;

  public static final int ic_icon_unselect=2131234044;

  /**
   * Three ic_mtrl_chip_ names at 2131234132, 2131234133 and 2131234134.
   */
  public static final int ic_mtrl_chip_checked_black=2131234132;

  public static final int ic_mtrl_chip_checked_circle=2131234133;

  public static final int ic_mtrl_chip_close_circle=2131234134;

  public static final int icon_location_common=2131234625;

  public static final int icon_location_common_night=2131234626;

  /**
   * Neighbour of the blank final below: this is 2131234968 and icon_triangle_arrow_up is
   * 2131234970. The static initializer supplies 2131234969 between them, so the ascending order
   * still holds.
   */
  public static final int icon_triangle_arrow_down=2131234968;

  /**
   * Blank final with no initializer, so its only value comes from the static block at the end of
   * the class. It is not a constant variable, so a reference from another class is not inlined; it
   * becomes a getstatic that triggers initialization of DrawableIds6 and reads 2131234969 at run
   * time. For the same reason it cannot be a switch case label or an annotation element value,
   * which require constant expressions; the other fields here can.
   */
  public static final int icon_triangle_arrow_right;

  public static final int icon_triangle_arrow_up=2131234970;

  /**
   * Largest jump in the table: from 2131234970 to 2131237880, a difference of 2910, with no name
   * in between.
   */
  public static final int image_key_capital=2131237880;

  public static final int indicator_icon=2131238011;

  public static final int indicator_icon_night=2131238012;

  /**
   * Two base and _night pairs in a row, 2131238037/2131238038 and 2131238039/2131238040.
   */
  public static final int input_key_image_bg=2131238037;

  public static final int input_key_image_bg_night=2131238038;

  public static final int input_new_delate=2131238039;

  public static final int input_new_delate_night=2131238040;

  public static final int item_selected_icon=2131238092;

  /**
   * This pair is at 2131238127 and 2131238128. The next jiaoyi_ name starts at 2131238176, so 47
   * values in between belong to no name here.
   */
  public static final int jiaoyi_dialog_btn_bg=2131238127;

  public static final int jiaoyi_dialog_btn_bg_night=2131238128;

  public static final int jiaoyi_standard_dialog_bg=2131238176;

  public static final int jiaoyi_standard_dialog_btn_bg=2131238177;

  public static final int jiaoyi_standard_dialog_btn_bg_night=2131238178;

  /**
   * The key_ pairs take 2131238473 through 2131238476. The nine keyboard_ names continue without a
   * gap from 2131238477 to 2131238485.
   */
  public static final int key_imebar_border=2131238473;

  public static final int key_imebar_border_night=2131238474;

  public static final int key_preview_border=2131238475;

  public static final int key_preview_border_night=2131238476;

  public static final int keyboard_accessory_bg_landscape=2131238477;

  public static final int keyboard_add=2131238478;

  public static final int keyboard_add_night=2131238479;

  public static final int keyboard_hide=2131238480;

  public static final int keyboard_key_bg=2131238481;

  public static final int keyboard_key_nopress_bg=2131238482;

  public static final int keyboard_sub=2131238483;

  public static final int keyboard_sub_night=2131238484;

  public static final int keyboard_textfield_selected=2131238485;

  public static final int list_item_pressed_bg=2131238646;

  public static final int list_item_pressed_bg_night=2131238647;

  /**
   * First of thirty numbered frames, loading_00000 through loading_00029. Frame n has the value
   * 2131238768 + n, so loading_00017 is 2131238785 and the last frame is 2131238797.
   */
  public static final int loading_00000=2131238768;

  public static final int loading_00001=2131238769;

  public static final int loading_00002=2131238770;

  public static final int loading_00003=2131238771;

  public static final int loading_00004=2131238772;

  public static final int loading_00005=2131238773;

  public static final int loading_00006=2131238774;

  public static final int loading_00007=2131238775;

  public static final int loading_00008=2131238776;

  public static final int loading_00009=2131238777;

  public static final int loading_00010=2131238778;

  public static final int loading_00011=2131238779;

  public static final int loading_00012=2131238780;

  public static final int loading_00013=2131238781;

  public static final int loading_00014=2131238782;

  public static final int loading_00015=2131238783;

  public static final int loading_00016=2131238784;

  public static final int loading_00017=2131238785;

  public static final int loading_00018=2131238786;

  public static final int loading_00019=2131238787;

  public static final int loading_00020=2131238788;

  public static final int loading_00021=2131238789;

  public static final int loading_00022=2131238790;

  public static final int loading_00023=2131238791;

  public static final int loading_00024=2131238792;

  public static final int loading_00025=2131238793;

  public static final int loading_00026=2131238794;

  public static final int loading_00027=2131238795;

  public static final int loading_00028=2131238796;

  public static final int loading_00029=2131238797;

  /**
   * Skips 2131238798, one above the last frame value 2131238797; no field here holds 2131238798.
   */
  public static final int loading_anim_list=2131238799;

  /**
   * The two mtrl_ names are adjacent, 2131239000 and 2131239001.
   */
  public static final int mtrl_snackbar_background=2131239000;

  public static final int mtrl_tabs_default_indicator=2131239001;

  public static final int navigation_empty_icon=2131239086;

  public static final int net_error_click_bg=2131239087;

  public static final int net_error_click_bg_night=2131239088;

  public static final int newstab_content_bg=2131239176;

  /**
   * Three base and _night pairs in a row, 2131239201 through 2131239206, each _night variant one
   * above its base.
   */
  public static final int no_message=2131239201;

  public static final int no_message_night=2131239202;

  public static final int no_network_icon=2131239203;

  public static final int no_network_icon_night=2131239204;

  public static final int no_robot=2131239205;

  public static final int no_robot_night=2131239206;

  /**
   * Twelve adjacent values, 2131239221 through 2131239232, ending with
   * notify_panel_notification_icon_bg. None of these names has a _night variant.
   */
  public static final int notification_action_background=2131239221;

  public static final int notification_bg=2131239222;

  public static final int notification_bg_low=2131239223;

  public static final int notification_bg_low_normal=2131239224;

  public static final int notification_bg_low_pressed=2131239225;

  public static final int notification_bg_normal=2131239226;

  public static final int notification_bg_normal_pressed=2131239227;

  public static final int notification_icon_background=2131239228;

  public static final int notification_template_icon_bg=2131239229;

  public static final int notification_template_icon_low_bg=2131239230;

  public static final int notification_tile_bg=2131239231;

  public static final int notify_panel_notification_icon_bg=2131239232;

  public static final int remind_idea_icon=2131239641;

  /**
   * The three retry_btn_ names take 2131239655 through 2131239657, and right_arrow follows at
   * 2131239658.
   */
  public static final int retry_btn_default=2131239655;

  public static final int retry_btn_press=2131239656;

  public static final int retry_btn_selector=2131239657;

  public static final int right_arrow=2131239658;

  public static final int search_toast=2131239834;

  public static final int selected_background=2131239857;

  /**
   * Pair spaced by one at 2131239863 and 2131239864. selector_icon_select follows at 2131239865,
   * then selector_text_select jumps to 2131239894.
   */
  public static final int selector_firstpage_item_bg=2131239863;

  public static final int selector_firstpage_item_bg_night=2131239864;

  public static final int selector_icon_select=2131239865;

  public static final int selector_text_select=2131239894;

  /**
   * Ten shap_btn_ names: the normal ones take 2131240024 through 2131240028 and the press ones
   * 2131240029 through 2131240033. Each press variant is its normal counterpart plus 5, so
   * shap_btn_normal_right 2131240028 pairs with shap_btn_press_right 2131240033. The _mid and
   * _middle names hold different values.
   */
  public static final int shap_btn_normal=2131240024;

  public static final int shap_btn_normal_left=2131240025;

  public static final int shap_btn_normal_mid=2131240026;

  public static final int shap_btn_normal_middle=2131240027;

  public static final int shap_btn_normal_right=2131240028;

  public static final int shap_btn_press=2131240029;

  public static final int shap_btn_press_left=2131240030;

  public static final int shap_btn_press_mid=2131240031;

  public static final int shap_btn_press_middle=2131240032;

  public static final int shap_btn_press_right=2131240033;

  /**
   * Four adjacent values, 2131240050 through 2131240053: the plain dialog pair, then the
   * radius_12dp pair.
   */
  public static final int shape_bottom_dialog=2131240050;

  public static final int shape_bottom_dialog_night=2131240051;

  public static final int shape_bottom_dialog_radius_12dp=2131240052;

  public static final int shape_bottom_dialog_radius_12dp_night=2131240053;

  public static final int shape_button_bottom_red=2131240058;

  public static final int shape_button_gray=2131240059;

  public static final int shape_button_gray_night=2131240060;

  public static final int shape_button_red=2131240061;

  public static final int shape_corners_bg=2131240064;

  public static final int shape_dialog_bg=2131240066;

  public static final int shape_dialog_bg_night=2131240067;

  public static final int shape_dialog_progress_bg=2131240070;

  public static final int shape_dialog_progress_bg_night=2131240071;

  public static final int shape_side_text_bg=2131240237;

  /**
   * Five stockpool_type_ names at 2131240243 through 2131240247. Only the reddot name has no
   * _night variant.
   */
  public static final int shape_stockpool_type_linian=2131240243;

  public static final int shape_stockpool_type_linian_night=2131240244;

  public static final int shape_stockpool_type_ordertype=2131240245;

  public static final int shape_stockpool_type_ordertype_night=2131240246;

  public static final int shape_stockpool_type_reddot=2131240247;

  /**
   * Three style_item_ names at 2131240622, 2131240623 and 2131240624.
   */
  public static final int style_item_normal_bg=2131240622;

  public static final int style_item_pressed_bg=2131240623;

  public static final int style_item_pressed_shadow_bg=2131240624;

  public static final int success=2131240645;

  public static final int sym_keyboard_search=2131240653;

  /**
   * Ascending and descending sort icons are adjacent, 2131240669 and 2131240670.
   */
  public static final int table_sort_asc_icon=2131240669;

  public static final int table_sort_desc_icon=2131240670;

  public static final int textfield_disabled=2131240718;

  /**
   * Ten adjacent theme_ values, 2131240730 through 2131240739. theme_buy_pressed_night at
   * 2131240734 is the only _night variant among them.
   */
  public static final int theme_buy_keyboard=2131240730;

  public static final int theme_buy_keyboard_press=2131240731;

  public static final int theme_buy_normal=2131240732;

  public static final int theme_buy_pressed=2131240733;

  public static final int theme_buy_pressed_night=2131240734;

  public static final int theme_buy_selected=2131240735;

  public static final int theme_primary_keyboard=2131240736;

  public static final int theme_primary_keyboard_press=2131240737;

  public static final int theme_sell_keyboard=2131240738;

  public static final int theme_sell_keyboard_press=2131240739;

  /**
   * The thslogin_ names start at 2131240784 and end at 2131240923, with gaps at 2131240788 to
   * 2131240791, 2131240802 to 2131240815, 2131240823 to 2131240824 and 2131240883 to 2131240888.
   */
  public static final int thslogin_account_icon_delete=2131240784;

  public static final int thslogin_account_icon_delete_night=2131240785;

  public static final int thslogin_back=2131240786;

  public static final int thslogin_back_night=2131240787;

  public static final int thslogin_btn_bg_corner_hollow_rect_red=2131240792;

  public static final int thslogin_btn_bg_corner_hollow_rect_red_night=2131240793;

  public static final int thslogin_btn_bg_corner_solid_rect_gray=2131240794;

  public static final int thslogin_btn_bg_corner_solid_rect_gray_night=2131240795;

  public static final int thslogin_btn_bg_corner_solid_rect_red=2131240796;

  public static final int thslogin_btn_bg_corner_solid_rect_red_night=2131240797;

  public static final int thslogin_btn_icon_loading=2131240798;

  public static final int thslogin_btn_icon_loading_night=2131240799;

  public static final int thslogin_btn_icon_succeed=2131240800;

  public static final int thslogin_btn_icon_succeed_night=2131240801;

  public static final int thslogin_checkbox_normal_selector=2131240816;

  public static final int thslogin_checkbox_normal_selector_night=2131240817;

  public static final int thslogin_close=2131240818;

  public static final int thslogin_close_big=2131240819;

  public static final int thslogin_close_big_night=2131240820;

  /**
   * thslogin_colse_big (2131240821) is a different field from thslogin_close_big (2131240819),
   * with thslogin_close_big_night between them at 2131240820. The two names never share a value.
   */
  public static final int thslogin_colse_big=2131240821;

  public static final int thslogin_default_user_head=2131240822;

  public static final int thslogin_editor=2131240825;

  public static final int thslogin_editor_night=2131240826;

  /**
   * Here the _night value is not the base plus one. thslogin_eye is 2131240827 but
   * thslogin_eye_night is 2131240830, because thslogin_eye_close and its _night variant sit
   * between them at 2131240828 and 2131240829.
   */
  public static final int thslogin_eye=2131240827;

  public static final int thslogin_eye_close=2131240828;

  public static final int thslogin_eye_close_night=2131240829;

  public static final int thslogin_eye_night=2131240830;

  public static final int thslogin_feedback_dialog_background=2131240831;

  public static final int thslogin_feedback_dialog_background_night=2131240832;

  public static final int thslogin_forward=2131240833;

  public static final int thslogin_forward_click=2131240834;

  public static final int thslogin_forward_click_night=2131240835;

  public static final int thslogin_ic_input_clear=2131240836;

  public static final int thslogin_ic_input_clear_night=2131240837;

  public static final int thslogin_icon_fast=2131240838;

  public static final int thslogin_icon_fast_night=2131240839;

  public static final int thslogin_icon_id=2131240840;

  public static final int thslogin_icon_id_night=2131240841;

  public static final int thslogin_icon_last=2131240842;

  public static final int thslogin_icon_last_night=2131240843;

  /**
   * Another case where _night is not the base plus one. thslogin_icon_qq is 2131240844 and
   * thslogin_icon_qq_night is 2131240847, with the _big pair at 2131240845 and 2131240846 between
   * them.
   */
  public static final int thslogin_icon_qq=2131240844;

  public static final int thslogin_icon_qq_big=2131240845;

  public static final int thslogin_icon_qq_big_night=2131240846;

  public static final int thslogin_icon_qq_night=2131240847;

  public static final int thslogin_icon_select=2131240848;

  public static final int thslogin_icon_select_night=2131240849;

  public static final int thslogin_icon_telecom=2131240850;

  public static final int thslogin_icon_telecom_night=2131240851;

  public static final int thslogin_icon_tick=2131240852;

  public static final int thslogin_icon_tick_night=2131240853;

  public static final int thslogin_icon_umc=2131240854;

  public static final int thslogin_icon_umc_night=2131240855;

  public static final int thslogin_icon_un_tick=2131240856;

  public static final int thslogin_icon_un_tick_night=2131240857;

  public static final int thslogin_icon_unicom=2131240858;

  public static final int thslogin_icon_unicom_night=2131240859;

  /**
   * Same layout as the qq group: the base name is 2131240860, the _big pair takes 2131240861 and
   * 2131240862, and the _night variant is 2131240863, three above the base.
   */
  public static final int thslogin_icon_weibo=2131240860;

  public static final int thslogin_icon_weibo_big=2131240861;

  public static final int thslogin_icon_weibo_big_night=2131240862;

  public static final int thslogin_icon_weibo_night=2131240863;

  /**
   * Repeats the qq and weibo layout one block higher: 2131240864 for the base name, 2131240865 and
   * 2131240866 for the _big pair, and 2131240867 for the _night variant.
   */
  public static final int thslogin_icon_weixin=2131240864;

  public static final int thslogin_icon_weixin_big=2131240865;

  public static final int thslogin_icon_weixin_big_night=2131240866;

  public static final int thslogin_icon_weixin_night=2131240867;

  public static final int thslogin_login_btn_qt_bg_press=2131240868;

  public static final int thslogin_login_btn_qt_bg_press_night=2131240869;

  public static final int thslogin_login_not_ready=2131240870;

  public static final int thslogin_login_not_ready_night=2131240871;

  public static final int thslogin_login_qt_btn_bg=2131240872;

  public static final int thslogin_login_qt_btn_bg_night=2131240873;

  public static final int thslogin_login_ready=2131240874;

  public static final int thslogin_login_ready_night=2131240875;

  public static final int thslogin_logo_bottom=2131240876;

  public static final int thslogin_logo_bottom_night=2131240877;

  public static final int thslogin_mod_nickname_dialog_bg=2131240878;

  public static final int thslogin_mod_nickname_dialog_bg_night=2131240879;

  public static final int thslogin_navi_background=2131240880;

  public static final int thslogin_nickname_edit_bg=2131240881;

  public static final int thslogin_nickname_edit_bg_night=2131240882;

  public static final int thslogin_stocksearch_background=2131240889;

  public static final int thslogin_stocksearch_background_night=2131240890;

  /**
   * thslogin_third_login_press_background (2131240891) and thslogin_third_login_press_bg
   * (2131240892) are separate fields with adjacent values.
   */
  public static final int thslogin_third_login_press_background=2131240891;

  public static final int thslogin_third_login_press_bg=2131240892;

  public static final int thslogin_third_login_qq_small_img=2131240893;

  public static final int thslogin_third_login_qq_small_img_night=2131240894;

  public static final int thslogin_third_login_sina_small_img=2131240895;

  public static final int thslogin_third_login_sina_small_img_night=2131240896;

  public static final int thslogin_third_login_weixin_small_img=2131240897;

  public static final int thslogin_third_login_weixin_small_img_night=2131240898;

  public static final int thslogin_thirdlogin_imgview=2131240899;

  public static final int thslogin_thirdlogin_imgview_bg=2131240900;

  public static final int thslogin_thirdlogin_imgview_bg_night=2131240901;

  public static final int thslogin_ths_login_clickable_background=2131240902;

  public static final int thslogin_ths_login_clickable_background_night=2131240903;

  public static final int thslogin_ths_quick_login_imgeview=2131240904;

  public static final int thslogin_ths_quick_login_imgeview_night=2131240905;

  public static final int thslogin_ths_quick_login_small_img=2131240906;

  public static final int thslogin_ths_quick_login_small_img_night=2131240907;

  /**
   * This pair is at 2131240908 and 2131240909. The thslogin_titlebar_item_bg pair follows at
   * 2131240910 and 2131240911, which are different from the unprefixed titlebar_item_bg values
   * further down.
   */
  public static final int thslogin_titlebar_back_normal_img=2131240908;

  public static final int thslogin_titlebar_back_normal_img_night=2131240909;

  public static final int thslogin_titlebar_item_bg=2131240910;

  public static final int thslogin_titlebar_item_bg_night=2131240911;

  public static final int thslogin_titlebar_item_press_img=2131240912;

  public static final int thslogin_titlebar_normal_bg_img=2131240913;

  public static final int thslogin_titlebar_normal_bg_img_night=2131240914;

  public static final int thslogin_umc_auth_btn_bg=2131240915;

  public static final int thslogin_umc_auth_btn_bg_night=2131240916;

  public static final int thslogin_umc_other_login=2131240917;

  public static final int thslogin_umc_other_login_night=2131240918;

  public static final int thslogin_user_default_avatar=2131240919;

  public static final int thslogin_userformat=2131240920;

  public static final int thslogin_userformat_night=2131240921;

  public static final int thslogin_userinfo_return_im=2131240922;

  public static final int thslogin_userinfo_return_im_night=2131240923;

  /**
   * Jumps from 2131240923 at the last thslogin_ name to 2131240939, so fifteen values in between
   * have no name here.
   */
  public static final int tips=2131240939;

  /**
   * This pair is at 2131240969 and 2131240970, different from thslogin_titlebar_item_bg at
   * 2131240910. The prefixed and unprefixed names never share a value.
   */
  public static final int titlebar_item_bg=2131240969;

  public static final int titlebar_item_bg_night=2131240970;

  public static final int titlebar_item_press_img=2131240971;

  public static final int toast_frame=2131241016;

  /**
   * Four toast_image_ states, each followed by its _night variant, take 2131241017 through
   * 2131241024. toast_frame sits just below at 2131241016.
   */
  public static final int toast_image_failure=2131241017;

  public static final int toast_image_failure_night=2131241018;

  public static final int toast_image_normal=2131241019;

  public static final int toast_image_normal_night=2131241020;

  public static final int toast_image_succeed=2131241021;

  public static final int toast_image_succeed_night=2131241022;

  public static final int toast_image_warning=2131241023;

  public static final int toast_image_warning_night=2131241024;

  /**
   * Three today_ names at 2131241025 through 2131241027, then a gap of five values before
   * tooltip_frame_dark at 2131241033.
   */
  public static final int today_analyse_shape_deep=2131241025;

  public static final int today_analyse_shape_shallow=2131241026;

  public static final int today_background=2131241027;

  public static final int tooltip_frame_dark=2131241033;

  public static final int tooltip_frame_light=2131241034;

  /**
   * Pair spaced by one at 2131241221 and 2131241222.
   */
  public static final int transparent=2131241221;

  public static final int transparent_night=2131241222;

  /**
   * Twenty-eight umcsdk_ names take the adjacent values 2131241294 through 2131241321 with no
   * gaps. None of them has a _night variant.
   */
  public static final int umcsdk_checkbox_bg=2131241294;

  public static final int umcsdk_checkbox_s=2131241295;

  public static final int umcsdk_checkbox_u=2131241296;

  public static final int umcsdk_checkbox_uncheck=2131241297;

  public static final int umcsdk_delete_phone_icon=2131241298;

  public static final int umcsdk_edit_bg_n=2131241299;

  public static final int umcsdk_exception_bg=2131241300;

  public static final int umcsdk_exception_icon=2131241301;

  public static final int umcsdk_green_progress=2131241302;

  public static final int umcsdk_identify_icon=2131241303;

  public static final int umcsdk_load_complete_b=2131241304;

  public static final int umcsdk_load_complete_w=2131241305;

  public static final int umcsdk_load_dot_white=2131241306;

  public static final int umcsdk_loading=2131241307;

  public static final int umcsdk_login_btn_bg=2131241308;

  public static final int umcsdk_login_btn_n=2131241309;

  public static final int umcsdk_login_btn_p=2131241310;

  public static final int umcsdk_login_btn_u=2131241311;

  public static final int umcsdk_login_nn=2131241312;

  public static final int umcsdk_login_uu=2131241313;

  public static final int umcsdk_mobile=2131241314;

  public static final int umcsdk_mobile_logo=2131241315;

  public static final int umcsdk_return_bg=2131241316;

  public static final int umcsdk_return_bth_bg=2131241317;

  public static final int umcsdk_return_n=2131241318;

  public static final int umcsdk_return_p=2131241319;

  public static final int umcsdk_shap_bg=2131241320;

  public static final int umcsdk_title_bg=2131241321;

  /**
   * Three view_syllabus_ names at 2131241490 through 2131241492. The table then thins out to
   * vip_toast_pic at 2131241500 and waiting at 2131241553.
   */
  public static final int view_syllabus_active_mark_background=2131241490;

  public static final int view_syllabus_mark_background=2131241491;

  public static final int view_syllabus_unactive_mark_background=2131241492;

  public static final int vip_toast_pic=2131241500;

  public static final int waiting=2131241553;

  public static final int weibosdk_common_shadow_top=2131241557;

  public static final int weibosdk_empty_failed=2131241558;

  /**
   * Largest value pair in the table: 2131241760, and 2131241761 for the _night variant. 2131241761
   * is 16241886 below Integer.MAX_VALUE (2147483647), so every value fits in a positive int.
   */
  public static final int weituo_standard_dialog_linear_layout_bg=2131241760;

  public static final int weituo_standard_dialog_linear_layout_bg_night=2131241761;

  static {
    // The only assignment to the blank final. The compiler's definite-assignment check requires
    // exactly one, so deleting this line or adding a second assignment anywhere fails compilation.
    // It runs once, during class initialization, and no other static code reads the field, so
    // every read from another class sees 2131234969.
    icon_triangle_arrow_right=2131234969;
  }
}
