/*
 * Maps each name to a fixed int through static final fields and holds nothing else: no methods, no
 * instance fields and no mutable state, so there is no call order to keep and any thread may read
 * it. Every initializer is a literal, so every field is a compile-time constant that the Java
 * compiler copies into each class that reads it. Editing a value here therefore changes nothing in
 * callers that are already compiled until they are rebuilt. Down the file the values strictly rise
 * as the names go on in character order, so no two names share a value.
 */
package unnamed;

/**
 * Because the class is final, no subclass can add a field that hides one of these names. Its
 * fields are read statically, as DrawableResources.name, and an instance would carry no data at
 * all.
 */
public final class DrawableResources {
  /**
   * At 2131230841 this is the smallest value in the file, and zd_zan at 2131242084 is the largest.
   * Every value is therefore positive, so a caller can use 0 or any negative int to mean "none"
   * without it matching a name here. Since each value is a literal, it can also serve as a case
   * label in a switch.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;

  public static final int abc_action_bar_item_background_material = 2131230842;

  public static final int abc_btn_borderless_material = 2131230843;

  public static final int abc_btn_check_material = 2131230844;

  public static final int abc_btn_check_material_anim = 2131230845;

  /**
   * The suffixes _000 and _015 are 15 apart, but the values 2131230846 and 2131230847 are only 1
   * apart. A number inside a name says nothing about the gap between values, so read each constant
   * by its name rather than working it out from a neighbour.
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
   * Here the suffixes _00001 and _00012 are 11 apart, yet the values 2131230854 and 2131230855 sit
   * side by side. As with the check frames above, frame numbers in names do not match value
   * arithmetic.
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

  /**
   * The transition entries fall between list_pressed and list_selector_disabled because
   * "background" sorts before "disabled". Grouping follows character order, not meaning, so
   * related states such as dark and light can be several values apart.
   */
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

  /**
   * The value jumps from 2131230903 on the previous constant to 2131230906 here, and again from
   * 2131230910 to 2131230914 a few constants down. The sequence is not contiguous, so a loop from
   * one constant to another would pass through ints that match no name in this class.
   */
  public static final int abc_switch_thumb_material = 2131230906;

  public static final int abc_switch_track_mtrl_alpha = 2131230907;

  public static final int abc_tab_indicator_material = 2131230908;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230909;

  public static final int abc_text_cursor_material = 2131230910;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230914;

  public static final int abc_textfield_default_mtrl_alpha = 2131230915;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;

  public static final int abc_textfield_search_material = 2131230918;

  public static final int abc_vector_test = 2131230919;

  /**
   * This plain and _night pair happens to be one apart, 2131230992 and 2131230993. That spacing
   * does not hold across the file (see icon_keyboard and share_dialog_background), so code should
   * choose between a plain and a _night variant by naming both fields, not by adding 1.
   */
  public static final int agreement_btn_bg = 2131230992;

  public static final int agreement_btn_bg_night = 2131230993;

  public static final int agreement_dialog_background = 2131230994;

  public static final int agreement_dialog_background_night = 2131230995;

  public static final int agreement_unfllow_btn_bg = 2131230996;

  public static final int agreement_unfllow_btn_bg_night = 2131230997;

  /**
   * hide sorts before show, so avd_hide_password is 2131231122 and avd_show_password is
   * 2131231123. The order reflects only the names, not which state comes first on screen.
   */
  public static final int avd_hide_password = 2131231122;

  public static final int avd_show_password = 2131231123;

  public static final int bg_share_cancel_buttom = 2131231640;

  public static final int bg_share_cancel_buttom_night = 2131231641;

  public static final int bottom_recommend_pop_bg = 2131231801;

  public static final int bottom_recommend_pop_bg_night = 2131231802;

  /**
   * The four checkbox entries interleave states and transitions: checked 2131231882,
   * checked_to_unchecked 2131231883, unchecked 2131231884, unchecked_to_checked 2131231885. A
   * range test for the two plain states would also catch a transition, so compare against each
   * field by name.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231882;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231883;

  public static final int btn_checkbox_unchecked_mtrl = 2131231884;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231885;

  /**
   * The radio entries follow the same interleaving: off 2131231923, off_to_on 2131231924, on
   * 2131231925 and on_to_off 2131231926. Off and on differ by 2, not 1.
   */
  public static final int btn_radio_off_mtrl = 2131231923;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231924;

  public static final int btn_radio_on_mtrl = 2131231925;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231926;

  public static final int button_publish_shape = 2131231993;

  public static final int button_publish_shape_night = 2131231994;

  public static final int button_refresh_bg = 2131231996;

  public static final int button_refresh_bg_night = 2131231997;

  /**
   * The chat_component_ entries take 2131232104 through 2131232111 with no gaps, and chat_list_
   * and chat_server_ continue straight on to 2131232117. A run being contiguous within this file
   * is an observed fact only, not a rule that other prefixes follow.
   */
  public static final int chat_component_anchor_tag_bg = 2131232104;

  public static final int chat_component_card_white_bg = 2131232105;

  public static final int chat_component_guest_tag_bg = 2131232106;

  public static final int chat_component_item_decoration_rect = 2131232107;

  public static final int chat_component_join_btn_bg = 2131232108;

  public static final int chat_component_me_too_btn_bg = 2131232109;

  public static final int chat_component_msg_tips_bg = 2131232110;

  public static final int chat_component_user_enter_tips_bg = 2131232111;

  public static final int chat_list_black_gold_card = 2131232112;

  public static final int chat_list_card_vip_gold = 2131232113;

  public static final int chat_list_card_vip_sliver = 2131232114;

  public static final int chat_list_card_voucher = 2131232115;

  public static final int chat_list_white_silver_card = 2131232116;

  public static final int chat_server_package_card = 2131232117;

  /**
   * close_mini_window (2131232250) and mini_window_night (2131238942) are far apart because their
   * names start differently. The night name is also not this name plus _night, so neither value
   * arithmetic nor string building will turn one into the other.
   */
  public static final int close_mini_window = 2131232250;

  public static final int common_dialog_shape = 2131232290;

  public static final int common_dialog_shape_night = 2131232291;

  public static final int default_image = 2131232524;

  public static final int design_bottom_navigation_item_background = 2131232557;

  public static final int design_fab_background = 2131232558;

  public static final int design_ic_visibility = 2131232559;

  public static final int design_ic_visibility_off = 2131232560;

  public static final int design_password_eye = 2131232561;

  public static final int design_snackbar_background = 2131232562;

  public static final int enter_home_btn_bg = 2131232809;

  public static final int enter_home_btn_bg_night = 2131232810;

  public static final int error_img = 2131232826;

  public static final int gift_times_background = 2131233546;

  public static final int guide_animation = 2131233588;

  /**
   * Each of the three hux_bottomsheet_ pairs has its _night entry one above the plain entry:
   * 2131233884/885, 2131233886/887 and 2131233888/889.
   */
  public static final int hux_bottomsheet_bg = 2131233884;

  public static final int hux_bottomsheet_bg_night = 2131233885;

  public static final int hux_bottomsheet_left_btn_bg = 2131233886;

  public static final int hux_bottomsheet_left_btn_bg_night = 2131233887;

  public static final int hux_bottomsheet_right_btn_bg = 2131233888;

  public static final int hux_bottomsheet_right_btn_bg_night = 2131233889;

  public static final int hxl_core_ic_clear_edittext_close = 2131233928;

  public static final int hxl_core_selector_title_btn_hover = 2131233929;

  /**
   * Between ic_icon_collection_default_night (2131234026) and ic_icon_expand_keyboard (2131234031)
   * the values skip four ints, so even within the ic_icon_ prefix the values do not form a block.
   */
  public static final int ic_icon_collection_default = 2131234025;

  public static final int ic_icon_collection_default_night = 2131234026;

  public static final int ic_icon_expand_keyboard = 2131234031;

  public static final int ic_icon_expand_keyboard_night = 2131234032;

  public static final int ic_mtrl_chip_checked_black = 2131234132;

  public static final int ic_mtrl_chip_checked_circle = 2131234133;

  public static final int ic_mtrl_chip_close_circle = 2131234134;

  /**
   * The icon_activityviews_ entries alternate plain and _night from 2131234280 to 2131234285, so
   * each plain value is even and its night value odd here. That parity comes from these six lines
   * only and holds nowhere else as a rule.
   */
  public static final int icon_activityviews_jubao = 2131234280;

  public static final int icon_activityviews_jubao_night = 2131234281;

  public static final int icon_activityviews_kapian = 2131234282;

  public static final int icon_activityviews_kapian_night = 2131234283;

  public static final int icon_activityviews_yijianfankui = 2131234284;

  public static final int icon_activityviews_yijianfankui_night = 2131234285;

  public static final int icon_add_pic_bg = 2131234287;

  public static final int icon_add_pic_bg_night = 2131234288;

  public static final int icon_close_drift = 2131234378;

  public static final int icon_delete_pic = 2131234399;

  public static final int icon_full_drift = 2131234510;

  public static final int icon_gg = 2131234511;

  public static final int icon_gg_night = 2131234512;

  public static final int icon_gift_close = 2131234513;

  public static final int icon_gift_close_night = 2131234514;

  public static final int icon_hand = 2131234525;

  public static final int icon_header_default = 2131234526;

  public static final int icon_keyboard = 2131234565;

  /**
   * icon_keyboard is 2131234565 and this _night entry is 2131234570, five apart. Adding 1 to the
   * plain value would give 2131234566, which matches no constant in this class.
   */
  public static final int icon_keyboard_night = 2131234570;

  public static final int icon_keyborad_aite = 2131234571;

  public static final int icon_keyborad_aite_night = 2131234572;

  public static final int icon_keyborad_emoji = 2131234575;

  public static final int icon_keyborad_emoji_night = 2131234576;

  public static final int icon_keyborad_gengduo = 2131234577;

  public static final int icon_keyborad_gengduo_night = 2131234578;

  public static final int icon_keyborad_gupiao = 2131234579;

  public static final int icon_keyborad_gupiao_night = 2131234580;

  public static final int icon_keyborad_huati = 2131234581;

  public static final int icon_keyborad_huati_night = 2131234582;

  public static final int icon_keyborad_jiaoyi = 2131234583;

  public static final int icon_keyborad_jiaoyi_night = 2131234584;

  public static final int icon_keyborad_picture = 2131234585;

  public static final int icon_keyborad_picture_night = 2131234586;

  public static final int icon_light = 2131234594;

  public static final int icon_list_back = 2131234595;

  public static final int icon_list_close_2 = 2131234599;

  /**
   * The three icon_mp_ entries run 2131234698 to 2131234700 in the order pengyouquan, qianru,
   * weixin. That is character order, so the order carries no ranking that callers could rely on.
   */
  public static final int icon_mp_pengyouquan = 2131234698;

  public static final int icon_mp_qianru = 2131234699;

  public static final int icon_mp_weixin = 2131234700;

  public static final int icon_nav_more = 2131234706;

  public static final int icon_pause_drift = 2131234752;

  public static final int icon_play_drift = 2131234779;

  public static final int icon_qq_share = 2131234792;

  public static final int icon_qqzone_share = 2131234793;

  public static final int icon_right_close_btn = 2131234822;

  public static final int icon_right_close_btn_night = 2131234823;

  public static final int icon_uploading = 2131234989;

  public static final int icon_weibo_share = 2131235057;

  public static final int image_delete_bg_shape = 2131237873;

  public static final int image_delete_bg_shape_half_screen = 2131237874;

  public static final int image_upload_bg_shape = 2131237951;

  public static final int image_upload_bg_shape_half_screen = 2131237952;

  public static final int info_component_layout_bg = 2131238021;

  /**
   * The emoticon values follow the names in character order, not the numeric suffix: f0 =
   * 2131238044, f1 = 2131238045, then f10 = 2131238046 up to f19 = 2131238055. As a result, f0 + n
   * gives f_n only for n = 0 and 1. For n = 2, the sum 2131238046 is f10. Map an index to an
   * emoticon with an explicit array or switch that names each field.
   */
  public static final int inputbox_emoticon_f0 = 2131238044;

  public static final int inputbox_emoticon_f1 = 2131238045;

  public static final int inputbox_emoticon_f10 = 2131238046;

  public static final int inputbox_emoticon_f11 = 2131238047;

  public static final int inputbox_emoticon_f12 = 2131238048;

  public static final int inputbox_emoticon_f13 = 2131238049;

  public static final int inputbox_emoticon_f14 = 2131238050;

  public static final int inputbox_emoticon_f15 = 2131238051;

  public static final int inputbox_emoticon_f16 = 2131238052;

  public static final int inputbox_emoticon_f17 = 2131238053;

  public static final int inputbox_emoticon_f18 = 2131238054;

  public static final int inputbox_emoticon_f19 = 2131238055;

  /**
   * f2 is 2131238056, which is f0 plus 12, not plus 2, because the ten entries f10 to f19 sort
   * between f1 and f2.
   */
  public static final int inputbox_emoticon_f2 = 2131238056;

  public static final int inputbox_emoticon_f20 = 2131238057;

  public static final int inputbox_emoticon_f21 = 2131238058;

  public static final int inputbox_emoticon_f22 = 2131238059;

  public static final int inputbox_emoticon_f23 = 2131238060;

  public static final int inputbox_emoticon_f24 = 2131238061;

  public static final int inputbox_emoticon_f25 = 2131238062;

  public static final int inputbox_emoticon_f26 = 2131238063;

  public static final int inputbox_emoticon_f27 = 2131238064;

  public static final int inputbox_emoticon_f3 = 2131238065;

  public static final int inputbox_emoticon_f4 = 2131238066;

  public static final int inputbox_emoticon_f5 = 2131238067;

  public static final int inputbox_emoticon_f6 = 2131238068;

  public static final int inputbox_emoticon_f7 = 2131238069;

  public static final int inputbox_emoticon_f8 = 2131238070;

  /**
   * f9 ends the emoticon run at 2131238071, so the 28 constants f0 to f27 fill 2131238044 through
   * 2131238071 with no gaps. An array meant to hold all of them needs 28 slots.
   */
  public static final int inputbox_emoticon_f9 = 2131238071;

  /**
   * group is 2131238072, right after f9, because "group" sorts after "f9". A test such as f0 <= v
   * && v <= f9 covers all 28 emoticons but not group; using group as an inclusive upper bound
   * would let it in.
   */
  public static final int inputbox_emoticon_group = 2131238072;

  public static final int live_alpha_black33_radius21 = 2131238648;

  public static final int live_bg_subtitle_list_letf_radius = 2131238649;

  public static final int live_bg_subtitle_list_top_radius = 2131238650;

  /**
   * The six live_boom_anim_ frames take 2131238651 to 2131238656, so here suffix k is 2131238650 +
   * k. That only holds for these six lines. The mtrl frame pairs above show suffixes and values
   * going apart.
   */
  public static final int live_boom_anim_00001 = 2131238651;

  public static final int live_boom_anim_00002 = 2131238652;

  public static final int live_boom_anim_00003 = 2131238653;

  public static final int live_boom_anim_00004 = 2131238654;

  public static final int live_boom_anim_00005 = 2131238655;

  public static final int live_boom_anim_00006 = 2131238656;

  public static final int live_circle_background = 2131238657;

  public static final int live_contribution_close_img = 2131238658;

  public static final int live_contribution_close_img_night = 2131238659;

  public static final int live_contribution_list = 2131238660;

  public static final int live_experience_background = 2131238661;

  /**
   * live_experience_background is 2131238661, but this entry is 2131238666, a gap of five inside
   * the live_ prefix. Prefix groups therefore do not occupy unbroken blocks.
   */
  public static final int live_finish_avatar_shadow_back = 2131238666;

  public static final int live_finish_close_icon = 2131238667;

  public static final int live_finish_cover_background = 2131238668;

  public static final int live_finish_follow_background = 2131238669;

  public static final int live_finish_network_error_img = 2131238670;

  public static final int live_finish_recommend_avatar_circle_background = 2131238671;

  public static final int live_finish_recommend_avatar_cover = 2131238672;

  public static final int live_finish_recommend_item_background = 2131238673;

  public static final int live_finish_shadow_background = 2131238674;

  public static final int live_finish_shadow_top = 2131238675;

  public static final int live_finish_upglide_icon = 2131238676;

  /**
   * "anim" sorts before "banner" and "hide" before "show", so live_gift_anim_hide (2131238677)
   * comes before live_gift_anim_show (2131238678). Nothing about the two values tells a caller
   * which one to play first.
   */
  public static final int live_gift_anim_hide = 2131238677;

  public static final int live_gift_anim_show = 2131238678;

  public static final int live_gift_banner_background = 2131238679;

  public static final int live_gift_banner_light_white_background = 2131238680;

  public static final int live_gift_banner_light_yellow_background = 2131238681;

  public static final int live_gift_banner_number_suffix = 2131238682;

  public static final int live_gift_banner_white_background = 2131238683;

  public static final int live_gift_banner_yellow_background = 2131238684;

  public static final int live_gift_empty_background = 2131238685;

  public static final int live_gift_empty_background_night = 2131238686;

  public static final int live_gift_image = 2131238687;

  public static final int live_gift_item_selector = 2131238688;

  public static final int live_gift_item_selector_night = 2131238689;

  public static final int live_gift_number_background = 2131238690;

  public static final int live_gift_number_background_night = 2131238691;

  public static final int live_gift_number_bubble_background = 2131238692;

  public static final int live_gift_number_bubble_background_night = 2131238693;

  public static final int live_gift_number_input_background = 2131238694;

  public static final int live_gift_number_input_background_night = 2131238695;

  public static final int live_gift_number_popup_background = 2131238696;

  public static final int live_gift_number_select = 2131238697;

  public static final int live_gift_number_select_icon = 2131238698;

  public static final int live_gift_number_select_night = 2131238699;

  public static final int live_gift_recommend_background = 2131238700;

  public static final int live_gift_recommend_background_night = 2131238701;

  public static final int live_gift_recommend_send_background = 2131238702;

  public static final int live_gift_second_background = 2131238703;

  public static final int live_gift_second_inten_background = 2131238704;

  public static final int live_gift_send_background = 2131238705;

  public static final int live_guide_oval_locate = 2131238706;

  /**
   * The subtitle entries are spread across several names (control_bar, expand, fold, more_dialog,
   * switch, land), so their values 2131238707 to 2131238717 mix open and close states. Pick each
   * one by name rather than by position.
   */
  public static final int live_icon_control_bar_subtitle_close = 2131238707;

  public static final int live_icon_control_bar_subtitle_open = 2131238708;

  public static final int live_icon_expand_subtitle = 2131238709;

  public static final int live_icon_fold_subtitle = 2131238710;

  public static final int live_icon_fold_subtitle_large = 2131238711;

  public static final int live_icon_more_dialog_subtitle_close = 2131238712;

  public static final int live_icon_more_dialog_subtitle_open = 2131238713;

  public static final int live_icon_subtitle_load_error = 2131238714;

  public static final int live_icon_subtitle_locate = 2131238715;

  public static final int live_icon_subtitle_switch_close_land = 2131238716;

  public static final int live_icon_subtitle_switch_open_land = 2131238717;

  public static final int live_input_dialog_disable_background = 2131238718;

  public static final int live_input_dialog_enable_background = 2131238719;

  public static final int live_like_icon = 2131238720;

  public static final int live_lottery_enter_bg = 2131238721;

  public static final int live_lottery_marquee_bg = 2131238722;

  public static final int live_lottery_time_bg = 2131238723;

  public static final int live_marquee_bg = 2131238724;

  public static final int live_marquee_left_icon = 2131238725;

  public static final int live_number_boom_anim = 2131238726;

  public static final int live_page_dot_normal = 2131238727;

  public static final int live_page_dot_selected = 2131238728;

  public static final int live_recommend_avatar_circle_background = 2131238729;

  public static final int live_recommend_item_background = 2131238730;

  public static final int live_recommend_more_icon = 2131238731;

  public static final int live_recommend_more_zone = 2131238732;

  public static final int live_recommend_playing_icon = 2131238733;

  public static final int live_recommend_right_icon = 2131238734;

  public static final int live_recommend_status_callback_background = 2131238735;

  public static final int live_recommend_status_living_background = 2131238736;

  public static final int live_recommend_status_preview_background = 2131238737;

  public static final int live_recommend_status_suffix_background = 2131238738;

  public static final int live_room_chat_switch_close = 2131238739;

  public static final int live_room_chat_switch_open = 2131238740;

  public static final int live_room_close_icon = 2131238741;

  public static final int live_room_operation_close = 2131238742;

  public static final int live_room_shop_bag = 2131238743;

  public static final int live_room_title_right_img = 2131238744;

  public static final int live_room_vertical_full_bg = 2131238745;

  public static final int live_room_vertical_short_bg = 2131238746;

  public static final int live_shape_top_round_white = 2131238747;

  public static final int live_shape_top_round_white_night = 2131238748;

  public static final int live_shape_white_round_radius_15 = 2131238749;

  public static final int live_share_float_close_icon = 2131238750;

  public static final int live_share_float_close_icon_night = 2131238751;

  public static final int live_share_float_open_icon = 2131238752;

  public static final int live_share_float_open_icon_night = 2131238753;

  public static final int live_share_tips_dot_background = 2131238754;

  public static final int live_share_tips_dot_background_night = 2131238755;

  /**
   * The value jumps from 2131238755 to 2131238758 here: another gap inside the live_ prefix.
   */
  public static final int live_tips_close_icon = 2131238758;

  public static final int live_tips_close_icon_night = 2131238759;

  public static final int live_tips_open_icon = 2131238760;

  public static final int live_tips_open_icon_night = 2131238761;

  public static final int live_title_dialog_shadow = 2131238762;

  public static final int live_vip_black_background = 2131238763;

  public static final int live_vip_silver_background = 2131238764;

  public static final int load_error_icon = 2131238765;

  public static final int load_error_icon_night = 2131238766;

  /**
   * loading (2131238767) comes after load_error_icon_night (2131238766) because '_' sorts before
   * 'i'. The next name, loading_logo, then jumps to 2131238802.
   */
  public static final int loading = 2131238767;

  public static final int loading_logo = 2131238802;

  public static final int mask_for_live_info = 2131238847;

  public static final int media_control_orientation_switch = 2131238849;

  public static final int media_control_start = 2131238850;

  public static final int media_control_stop = 2131238851;

  public static final int mini_window_night = 2131238942;

  public static final int mtrl_snackbar_background = 2131239000;

  public static final int mtrl_tabs_default_indicator = 2131239001;

  public static final int navigation_empty_icon = 2131239086;

  public static final int network_error = 2131239089;

  public static final int network_error_night = 2131239090;

  /**
   * The eleven notification_ entries run without gaps from 2131239221 to 2131239231, and
   * notify_panel_notification_icon_bg follows at 2131239232. "notify" sorts after "notification",
   * so a range check ending at notification_tile_bg leaves it out.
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

  public static final int popup_window_transparent = 2131239395;

  public static final int progress_bar_load_white = 2131239412;

  public static final int shape_collection_func_item_bg = 2131240062;

  public static final int shape_collection_func_item_bg_night = 2131240063;

  public static final int shape_half_screen_input_box_bg = 2131240122;

  public static final int shape_half_screen_input_box_bg_night = 2131240123;

  public static final int shape_half_screen_input_box_edit_bg = 2131240124;

  public static final int shape_half_screen_input_box_edit_bg_night = 2131240125;

  /**
   * The share dialog has four entries: plain 2131240271, _land 2131240272, _land_night 2131240273
   * and _night 2131240274. The night offset is +3 for the plain entry and +1 for the _land entry,
   * so night variants have to be chosen by name.
   */
  public static final int share_dialog_background = 2131240271;

  public static final int share_dialog_background_land = 2131240272;

  public static final int share_dialog_background_land_night = 2131240273;

  public static final int share_dialog_background_night = 2131240274;

  public static final int share_item_background = 2131240286;

  public static final int share_item_background_night = 2131240287;

  public static final int snackbar_bg = 2131240422;

  public static final int snackbar_bg_night = 2131240423;

  public static final int title_bar_shape = 2131240961;

  public static final int title_bar_shape_night = 2131240962;

  public static final int tooltip_frame_dark = 2131241033;

  public static final int tooltip_frame_light = 2131241034;

  public static final int topic_bg = 2131241039;

  public static final int topic_bg_night = 2131241040;

  public static final int user_info_dialog_bg = 2131241364;

  public static final int user_info_dialog_bg_night = 2131241365;

  public static final int vc_hexin_toast_bg = 2131241372;

  public static final int vc_toast_image_succeed = 2131241373;

  public static final int video_add_follow = 2131241378;

  public static final int video_add_follow_bg = 2131241379;

  public static final int video_bottom_edit_bg = 2131241383;

  public static final int video_bottom_layout_shadow_bg = 2131241384;

  public static final int video_chat_layout_shadow_bg = 2131241390;

  public static final int video_cm_custom_message_dialog_bg = 2131241395;

  public static final int video_cm_custom_message_dialog_bg_night = 2131241396;

  public static final int video_not_follow_bg = 2131241431;

  public static final int video_popup_window_transparent = 2131241437;

  public static final int video_progress_bar_bg = 2131241444;

  public static final int video_progress_thumb_bg = 2131241445;

  public static final int video_selector_red_sure_btn = 2131241466;

  public static final int video_selector_red_sure_btn_night = 2131241467;

  public static final int video_traffic_icon_loading = 2131241479;

  public static final int video_user_info_bg = 2131241484;

  public static final int violation_alert = 2131241496;

  /**
   * The vp_ entries take 17 values from 2131241536 to 2131241552 with no gaps, ordered only by the
   * names.
   */
  public static final int vp_bg_drift_play_selector = 2131241536;

  public static final int vp_bg_full_screen_bottom = 2131241537;

  public static final int vp_bg_full_screen_play_selector = 2131241538;

  public static final int vp_bg_full_screen_top = 2131241539;

  public static final int vp_bg_light = 2131241540;

  public static final int vp_bg_lignt_all = 2131241541;

  public static final int vp_bg_lignt_current = 2131241542;

  public static final int vp_icon_media_control_orientation_switch = 2131241543;

  public static final int vp_icon_pause = 2131241544;

  public static final int vp_icon_play = 2131241545;

  public static final int vp_icon_white_back = 2131241546;

  public static final int vp_progress_drawable_drift = 2131241547;

  public static final int vp_progress_drawable_full_screen = 2131241548;

  public static final int vp_thumb_normal = 2131241549;

  public static final int vp_thumb_pressed = 2131241550;

  public static final int vp_video_hor_drag_text_bg = 2131241551;

  public static final int vp_video_speed_text_bg = 2131241552;

  /**
   * The six zd_ entries run from 2131242079 to 2131242084 in the order cai, cm, gz, hc, sk, zan.
   * This is character order and says nothing about how callers rank them.
   */
  public static final int zd_cai = 2131242079;

  public static final int zd_cm = 2131242080;

  public static final int zd_gz = 2131242081;

  public static final int zd_hc = 2131242082;

  public static final int zd_sk = 2131242083;

  /**
   * At 2131242084 this is the largest value here, still below Integer.MAX_VALUE (2147483647).
   * Subtracting any one of these values from another therefore cannot overflow an int.
   */
  public static final int zd_zan = 2131242084;
}
