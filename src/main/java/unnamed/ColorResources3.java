/*
 * Holds integer ids for color resources, one public static final int per color name, with no
 * methods and no state beyond these constants. The class only stores the numbers; code that reads
 * a field is what turns it into a color. Names run in character-code order and the values rise
 * strictly with them, from 2131099650 at the top to 2131105899 at the bottom. The values have
 * gaps, so no id can be worked out from a neighbour's id by adding an offset. Many names come as a
 * base name plus a matching _night name, and each of these has its own value.
 */
package unnamed;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every field is static and no instance is needed to read them.
 */
public final class ColorResources3 {
   /**
    * Each field is a compile-time constant: a static final int set from an int literal. javac
    * copies such a value into every class that reads it, so changing a number here has no effect
    * on already compiled callers until they are rebuilt. Because each field is a constant
    * expression, it can also be used as a case label in a switch. The first 27 fields, from here
    * to accent_material_light, run without a break from 2131099650 to 2131099676.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
   public static final int abc_background_cache_hint_selector_material_light = 2131099651;
   public static final int abc_btn_colored_borderless_text_material = 2131099652;
   public static final int abc_btn_colored_text_material = 2131099653;
   public static final int abc_color_highlight_material = 2131099654;
   public static final int abc_decor_view_status_guard = 2131099655;
   public static final int abc_decor_view_status_guard_light = 2131099656;
   public static final int abc_hint_foreground_material_dark = 2131099657;
   public static final int abc_hint_foreground_material_light = 2131099658;
   public static final int abc_primary_text_disable_only_material_dark = 2131099659;
   public static final int abc_primary_text_disable_only_material_light = 2131099660;
   public static final int abc_primary_text_material_dark = 2131099661;
   public static final int abc_primary_text_material_light = 2131099662;
   public static final int abc_search_url_text = 2131099663;
   public static final int abc_search_url_text_normal = 2131099664;
   public static final int abc_search_url_text_pressed = 2131099665;
   public static final int abc_search_url_text_selected = 2131099666;
   public static final int abc_secondary_text_material_dark = 2131099667;
   public static final int abc_secondary_text_material_light = 2131099668;
   public static final int abc_tint_btn_checkable = 2131099669;
   public static final int abc_tint_default = 2131099670;
   public static final int abc_tint_edittext = 2131099671;
   public static final int abc_tint_seek_thumb = 2131099672;
   public static final int abc_tint_spinner = 2131099673;
   public static final int abc_tint_switch_track = 2131099674;
   public static final int accent_material_dark = 2131099675;
   public static final int accent_material_light = 2131099676;
   /**
    * The sequence jumps here. accent_material_light is 2131099676 and this field is 2131099701, a
    * gap of 25, so names that sit next to each other do not imply ids that sit next to each other.
    */
   public static final int androidx_core_ripple_material_light = 2131099701;
   public static final int androidx_core_secondary_text_default_material_light = 2131099702;
   public static final int background_floating_material_dark = 2131099738;
   public static final int background_floating_material_light = 2131099739;
   public static final int background_material_dark = 2131099740;
   public static final int background_material_light = 2131099741;
   public static final int bg_live_room = 2131099777;
   public static final int black = 2131099811;
   public static final int black_E5000000 = 2131099825;
   public static final int blue_031b34 = 2131099842;
   public static final int blue_4691EE_3D76B8 = 2131099852;
   /**
    * This _night name comes right after its base, and its value is one higher: 2131099852 and then
    * 2131099853. Many pairs follow that pattern, but red_E93030 and white_FFFFFF further down do
    * not, so a _night id must always be read from its own field.
    */
   public static final int blue_4691EE_3D76B8_night = 2131099853;
   public static final int blue_A1E4FC = 2131099867;
   public static final int bright_foreground_disabled_material_dark = 2131099880;
   public static final int bright_foreground_disabled_material_light = 2131099881;
   public static final int bright_foreground_inverse_material_dark = 2131099882;
   public static final int bright_foreground_inverse_material_light = 2131099883;
   public static final int bright_foreground_material_dark = 2131099884;
   public static final int bright_foreground_material_light = 2131099885;
   public static final int button_material_dark = 2131099935;
   public static final int button_material_light = 2131099936;
   public static final int cardview_dark_background = 2131099959;
   public static final int cardview_light_background = 2131099960;
   public static final int cardview_shadow_end_color = 2131099961;
   public static final int cardview_shadow_start_color = 2131099962;
   public static final int chat_link_color = 2131100001;
   /**
    * colorAccent sorts before color_0fffffff because 'A' has a lower character code than '_'. The
    * ordering is by character code, not case-insensitive, and the values follow it: 2131100058
    * here, then 2131100082.
    */
   public static final int colorAccent = 2131100058;
   public static final int colorPrimary = 2131100059;
   public static final int colorPrimaryDark = 2131100060;
   public static final int color_0fffffff = 2131100082;
   public static final int color_1c1c1c = 2131100099;
   public static final int color_2effffff = 2131100110;
   public static final int color_323232_d2d2d3 = 2131100119;
   public static final int color_323232_d2d2d3_night = 2131100120;
   public static final int color_52ffffff = 2131100158;
   public static final int color_85ffffff = 2131100184;
   public static final int color_FFFFFF_252525 = 2131100282;
   public static final int color_FFFFFF_252525_night = 2131100283;
   public static final int color_FFFFFF_252528 = 2131100284;
   public static final int color_FFFFFF_252528_night = 2131100285;
   public static final int color_a0cccccc = 2131100291;
   public static final int color_a3000000 = 2131100292;
   public static final int color_b3e93030 = 2131100296;
   public static final int color_d6ffffff = 2131100325;
   public static final int color_share_background = 2131100448;
   public static final int color_share_background_night = 2131100449;
   public static final int color_share_cancel_button = 2131100450;
   public static final int color_share_cancel_button_night = 2131100451;
   public static final int design_bottom_navigation_shadow_color = 2131100771;
   public static final int design_default_color_primary = 2131100772;
   public static final int design_default_color_primary_dark = 2131100773;
   public static final int design_error = 2131100774;
   public static final int design_fab_shadow_end_color = 2131100775;
   public static final int design_fab_shadow_mid_color = 2131100776;
   public static final int design_fab_shadow_start_color = 2131100777;
   public static final int design_fab_stroke_end_inner_color = 2131100778;
   public static final int design_fab_stroke_end_outer_color = 2131100779;
   public static final int design_fab_stroke_top_inner_color = 2131100780;
   public static final int design_fab_stroke_top_outer_color = 2131100781;
   public static final int design_snackbar_background_color = 2131100782;
   public static final int design_tint_password_toggle = 2131100783;
   public static final int dim_foreground_disabled_material_dark = 2131100821;
   public static final int dim_foreground_disabled_material_light = 2131100822;
   public static final int dim_foreground_material_dark = 2131100823;
   public static final int dim_foreground_material_light = 2131100824;
   public static final int error_color_material_dark = 2131100947;
   public static final int error_color_material_light = 2131100948;
   public static final int foreground_material_dark = 2131101309;
   public static final int foreground_material_light = 2131101310;
   public static final int gray = 2131101526;
   public static final int gray_323232_d2d2d3 = 2131101550;
   public static final int gray_323232_d2d2d3_night = 2131101551;
   public static final int gray_999999_8e8e8e = 2131101597;
   public static final int gray_999999_8e8e8e_night = 2131101598;
   public static final int highlighted_text_material_dark = 2131101834;
   public static final int highlighted_text_material_light = 2131101835;
   public static final int hux_bottomsheets_bg = 2131101912;
   public static final int hux_bottomsheets_bg_night = 2131101913;
   public static final int hux_bottomsheets_comment_text_color = 2131101914;
   public static final int hux_bottomsheets_comment_text_color_night = 2131101915;
   public static final int hux_bottomsheets_title_text_color = 2131101916;
   public static final int hux_bottomsheets_title_text_color_night = 2131101917;
   public static final int hux_button_red_bg = 2131101918;
   public static final int hux_button_red_bg_night = 2131101919;
   public static final int hux_button_red_press_bg = 2131101920;
   public static final int hux_button_red_press_bg_night = 2131101921;
   public static final int hux_button_white_bg = 2131101922;
   public static final int hux_button_white_bg_night = 2131101923;
   public static final int hux_button_white_pressed_bg = 2131101924;
   public static final int hux_button_white_pressed_bg_night = 2131101925;
   public static final int hux_color_323232_D2D2D3 = 2131101926;
   public static final int hux_color_323232_D2D2D3_night = 2131101927;
   public static final int hux_color_323232_FFFFFF = 2131101928;
   public static final int hux_color_323232_FFFFFF_night = 2131101929;
   public static final int hux_color_3966b2 = 2131101930;
   public static final int hux_color_4691EE_3D76B8 = 2131101931;
   public static final int hux_color_4691EE_3D76B8_night = 2131101932;
   public static final int hux_color_5385D9_3D76B8 = 2131101933;
   public static final int hux_color_5385D9_3D76B8_night = 2131101934;
   public static final int hux_color_666666_A9A9A9 = 2131101935;
   public static final int hux_color_666666_A9A9A9_night = 2131101936;
   public static final int hux_color_999999_8E8E8E = 2131101937;
   public static final int hux_color_999999_8E8E8E_night = 2131101938;
   public static final int hux_color_CCCCCC_666666 = 2131101939;
   public static final int hux_color_CCCCCC_666666_night = 2131101940;
   public static final int hux_color_DDDDDD_020202 = 2131101941;
   public static final int hux_color_DDDDDD_020202_night = 2131101942;
   public static final int hux_color_E5E5E5_191919 = 2131101943;
   public static final int hux_color_E5E5E5_191919_night = 2131101944;
   public static final int hux_color_E6E93030_E6FD4332 = 2131101945;
   public static final int hux_color_E6E93030_E6FD4332_night = 2131101946;
   public static final int hux_color_E6F6F6F6_E6252525 = 2131101947;
   public static final int hux_color_E6F6F6F6_E6252525_night = 2131101948;
   /**
    * After hux_color_E6F6F6F6_E6252525_night at 2131101948 the values skip two, so this field is
    * 2131101951. Anything that walks a range of ids must not assume every number in the range
    * belongs to a field here.
    */
   public static final int hux_color_E93030_FD4332 = 2131101951;
   public static final int hux_color_E93030_FD4332_night = 2131101952;
   public static final int hux_color_EEEEEE_222222 = 2131101953;
   public static final int hux_color_EEEEEE_222222_night = 2131101954;
   public static final int hux_color_EEEEEE_313131 = 2131101955;
   public static final int hux_color_EEEEEE_313131_night = 2131101956;
   public static final int hux_color_EEEEEE_333333 = 2131101957;
   public static final int hux_color_EEEEEE_333333_night = 2131101958;
   public static final int hux_color_F6F6F6_020202 = 2131101959;
   public static final int hux_color_F6F6F6_020202_night = 2131101960;
   public static final int hux_color_F6F6F6_252525 = 2131101961;
   public static final int hux_color_F6F6F6_252525_night = 2131101962;
   /**
    * hux_color_FFFFFFFF_E6FFFFFF comes before hux_color_FFFFFF_020202 because, after the six
    * characters they share, 'F' sorts below '_'. Their ids, 2131101963 and 2131101965, follow the
    * same order, with this field's _night form taking 2131101964 between them.
    */
   public static final int hux_color_FFFFFFFF_E6FFFFFF = 2131101963;
   public static final int hux_color_FFFFFFFF_E6FFFFFF_night = 2131101964;
   public static final int hux_color_FFFFFF_020202 = 2131101965;
   public static final int hux_color_FFFFFF_020202_night = 2131101966;
   public static final int hux_color_FFFFFF_121212 = 2131101967;
   public static final int hux_color_FFFFFF_121212_night = 2131101968;
   public static final int hux_color_FFFFFF_191919 = 2131101969;
   public static final int hux_color_FFFFFF_191919_night = 2131101970;
   public static final int hux_color_FFFFFF_1E1E1E = 2131101971;
   public static final int hux_color_FFFFFF_1E1E1E_night = 2131101972;
   public static final int hux_color_FFFFFF_only = 2131101973;
   /**
    * Uppercase sorts before lowercase, so hux_color_FFFFFF_only at 2131101973 comes before this
    * hux_color_f5f5f5 name at 2131101974. This holds even though the two names differ only in the
    * case of the letters.
    */
   public static final int hux_color_f5f5f5_020202 = 2131101974;
   public static final int hux_color_f5f5f5_020202_night = 2131101975;
   public static final int hux_color_ffffff_121212 = 2131101976;
   public static final int hux_color_ffffff_121212_night = 2131101977;
   public static final int hux_divider = 2131101978;
   public static final int hux_divider_night = 2131101979;
   public static final int hux_inputbox_emoticon_keyboard_toolbar = 2131101980;
   /**
    * The _checked name and its _night form sort between hux_inputbox_emoticon_keyboard_toolbar and
    * that name's own _night form. So the base at 2131101980 has its _night at 2131101983, three
    * higher, not one.
    */
   public static final int hux_inputbox_emoticon_keyboard_toolbar_checked = 2131101981;
   public static final int hux_inputbox_emoticon_keyboard_toolbar_checked_night = 2131101982;
   public static final int hux_inputbox_emoticon_keyboard_toolbar_night = 2131101983;
   public static final int hux_inputbox_text = 2131101984;
   public static final int hux_inputbox_text_night = 2131101985;
   public static final int hux_inputbox_topic_bg = 2131101986;
   public static final int hux_inputbox_topic_bg_night = 2131101987;
   public static final int hux_inputbox_topic_text = 2131101988;
   public static final int hux_snackbar_action = 2131101989;
   public static final int hux_snackbar_action_night = 2131101990;
   public static final int hux_snackbar_bg = 2131101991;
   public static final int hux_snackbar_bg_night = 2131101992;
   public static final int hux_snackbar_message = 2131101993;
   public static final int hux_snackbar_message_night = 2131101994;
   public static final int hux_snackbar_sub_message = 2131101995;
   public static final int hux_snackbar_sub_message_night = 2131101996;
   public static final int hux_standrad_bg_color = 2131101997;
   public static final int hux_standrad_bg_color_night = 2131101998;
   public static final int hux_text_black = 2131101999;
   public static final int hux_text_black_night = 2131102000;
   public static final int hux_text_white = 2131102001;
   public static final int hux_text_white_night = 2131102002;
   public static final int hxl_core_black = 2131102016;
   /**
    * Names sort as strings, so gray_10 through gray_18 come between gray_1 and gray_2. For
    * example, gray_1 is 2131102018, gray_10 is 2131102019 and gray_2 is 2131102028. The digit in a
    * gray name therefore gives no fixed offset from gray_0 at 2131102017.
    */
   public static final int hxl_core_gray_0 = 2131102017;
   public static final int hxl_core_gray_1 = 2131102018;
   public static final int hxl_core_gray_10 = 2131102019;
   public static final int hxl_core_gray_11 = 2131102020;
   public static final int hxl_core_gray_12 = 2131102021;
   public static final int hxl_core_gray_13 = 2131102022;
   public static final int hxl_core_gray_14 = 2131102023;
   public static final int hxl_core_gray_15 = 2131102024;
   public static final int hxl_core_gray_16 = 2131102025;
   public static final int hxl_core_gray_17 = 2131102026;
   public static final int hxl_core_gray_18 = 2131102027;
   public static final int hxl_core_gray_2 = 2131102028;
   public static final int hxl_core_gray_3 = 2131102029;
   public static final int hxl_core_gray_4 = 2131102030;
   public static final int hxl_core_gray_5 = 2131102031;
   /**
    * The next name after gray_5 is gray_7, and it takes the very next value, 2131102032. The
    * number in the name and the position in the sequence do not line up.
    */
   public static final int hxl_core_gray_7 = 2131102032;
   public static final int hxl_core_gray_8 = 2131102033;
   public static final int hxl_core_gray_9 = 2131102034;
   public static final int hxl_core_hover_btn_title = 2131102035;
   public static final int hxl_core_page_bg = 2131102036;
   public static final int hxl_core_white = 2131102037;
   /**
    * The largest jump in this part of the table: hxl_core_white is 2131102037 and this field is
    * 2131103724, 1687 higher.
    */
   public static final int live_banner_end_color = 2131103724;
   public static final int live_banner_middle_color = 2131103725;
   public static final int live_banner_start_color = 2131103726;
   public static final int live_end_color = 2131103727;
   public static final int live_gift_input_hint_text_color = 2131103728;
   public static final int live_gift_input_hint_text_color_night = 2131103729;
   public static final int live_gift_number_confirm_text_color = 2131103730;
   public static final int live_gift_number_confirm_text_color_night = 2131103731;
   public static final int live_gift_number_input_color = 2131103732;
   public static final int live_gift_number_input_color_night = 2131103733;
   public static final int live_gift_number_item_select_color = 2131103734;
   public static final int live_gift_number_item_select_color_night = 2131103735;
   public static final int live_gift_number_select_color = 2131103736;
   public static final int live_gift_number_select_color_night = 2131103737;
   public static final int live_recommend_background = 2131103738;
   public static final int live_recommend_background_night = 2131103739;
   public static final int live_recommend_drawer_background = 2131103740;
   public static final int live_recommend_info_color = 2131103741;
   public static final int live_recommend_nickname_color = 2131103742;
   public static final int live_recommend_text_color = 2131103743;
   public static final int live_room_bg = 2131103744;
   public static final int live_toast_bg = 2131103746;
   public static final int live_toast_text_color = 2131103747;
   public static final int loading_gradient = 2131103748;
   public static final int loading_gradient_transparent = 2131103749;
   /**
    * String ordering again decides the sequence. material_grey_50 sorts after grey_100 and
    * grey_300 but before grey_600, so the ids run 2131103798, 2131103799, 2131103800 for 100, 300
    * and 50.
    */
   public static final int material_blue_grey_800 = 2131103793;
   public static final int material_blue_grey_900 = 2131103794;
   public static final int material_blue_grey_950 = 2131103795;
   public static final int material_deep_teal_200 = 2131103796;
   public static final int material_deep_teal_500 = 2131103797;
   public static final int material_grey_100 = 2131103798;
   public static final int material_grey_300 = 2131103799;
   public static final int material_grey_50 = 2131103800;
   public static final int material_grey_600 = 2131103801;
   public static final int material_grey_800 = 2131103802;
   public static final int material_grey_850 = 2131103803;
   public static final int material_grey_900 = 2131103804;
   public static final int mtrl_bottom_nav_colored_item_tint = 2131104087;
   public static final int mtrl_bottom_nav_item_tint = 2131104088;
   public static final int mtrl_btn_bg_color_disabled = 2131104089;
   public static final int mtrl_btn_bg_color_selector = 2131104090;
   public static final int mtrl_btn_ripple_color = 2131104091;
   public static final int mtrl_btn_stroke_color_selector = 2131104092;
   public static final int mtrl_btn_text_btn_ripple_color = 2131104093;
   public static final int mtrl_btn_text_color_disabled = 2131104094;
   public static final int mtrl_btn_text_color_selector = 2131104095;
   public static final int mtrl_btn_transparent_bg_color = 2131104096;
   public static final int mtrl_chip_background_color = 2131104097;
   public static final int mtrl_chip_close_icon_tint = 2131104098;
   public static final int mtrl_chip_ripple_color = 2131104099;
   public static final int mtrl_chip_text_color = 2131104100;
   public static final int mtrl_fab_ripple_color = 2131104101;
   public static final int mtrl_scrim_color = 2131104102;
   public static final int mtrl_tabs_colored_ripple_color = 2131104103;
   public static final int mtrl_tabs_icon_color_selector = 2131104104;
   public static final int mtrl_tabs_icon_color_selector_colored = 2131104105;
   public static final int mtrl_tabs_legacy_text_color_selector = 2131104106;
   public static final int mtrl_tabs_ripple_color = 2131104107;
   public static final int mtrl_text_btn_text_color_selector = 2131104108;
   public static final int mtrl_textinput_default_box_stroke_color = 2131104109;
   public static final int mtrl_textinput_disabled_color = 2131104110;
   public static final int mtrl_textinput_filled_box_default_background_color = 2131104111;
   public static final int mtrl_textinput_hovered_box_stroke_color = 2131104112;
   public static final int notification_action_color_filter = 2131104211;
   public static final int notification_icon_bg_color = 2131104212;
   public static final int primary_dark_material_dark = 2131104381;
   public static final int primary_dark_material_light = 2131104382;
   public static final int primary_material_dark = 2131104383;
   public static final int primary_material_light = 2131104384;
   public static final int primary_text_default_material_dark = 2131104385;
   public static final int primary_text_default_material_light = 2131104386;
   public static final int primary_text_disabled_material_dark = 2131104387;
   public static final int primary_text_disabled_material_light = 2131104388;
   public static final int purple_200 = 2131104419;
   public static final int purple_500 = 2131104420;
   public static final int purple_700 = 2131104421;
   public static final int red_E93030 = 2131104543;
   /**
    * red_E93030 is 2131104543 but its _night form is 2131104552, nine higher. A _night id can't be
    * computed as the base id plus one.
    */
   public static final int red_E93030_night = 2131104552;
   public static final int ripple_material_dark = 2131104590;
   public static final int ripple_material_light = 2131104591;
   public static final int secondary_text_default_material_dark = 2131104736;
   public static final int secondary_text_default_material_light = 2131104737;
   public static final int secondary_text_disabled_material_dark = 2131104738;
   public static final int secondary_text_disabled_material_light = 2131104739;
   public static final int switch_thumb_disabled_material_dark = 2131105077;
   public static final int switch_thumb_disabled_material_light = 2131105078;
   public static final int switch_thumb_material_dark = 2131105079;
   public static final int switch_thumb_material_light = 2131105080;
   public static final int switch_thumb_normal_material_dark = 2131105081;
   public static final int switch_thumb_normal_material_light = 2131105082;
   public static final int teal_200 = 2131105110;
   public static final int teal_700 = 2131105111;
   public static final int title_bar_divider = 2131105242;
   public static final int title_bar_divider_night = 2131105243;
   public static final int tooltip_background_dark = 2131105279;
   public static final int tooltip_background_light = 2131105280;
   public static final int transparent = 2131105330;
   public static final int transtant_30_background = 2131105336;
   public static final int transtant_50_background = 2131105337;
   public static final int video_cm_dialog_line = 2131105395;
   public static final int video_cm_dialog_line_night = 2131105396;
   public static final int video_traffic_holo_blue_bright = 2131105453;
   public static final int video_traffic_holo_green_light = 2131105454;
   public static final int video_traffic_holo_orange_light = 2131105455;
   public static final int video_traffic_holo_red_light = 2131105456;
   public static final int white = 2131105629;
   public static final int white_7FFFFFFF = 2131105649;
   public static final int white_CCF5F5F5 = 2131105660;
   public static final int white_DDDDDD = 2131105663;
   public static final int white_EFF6FF = 2131105665;
   public static final int white_FFF0E8 = 2131105668;
   public static final int white_FFFFFF = 2131105673;
   /**
    * white_FFFFFF is 2131105673 and this _night form is 2131105700, 27 higher. This is another
    * pair whose ids are far apart even though the names are adjacent here.
    */
   public static final int white_FFFFFF_night = 2131105700;
   public static final int yellow_FF7F19 = 2131105898;
   /**
    * This is the largest value, 2131105899. It is still below Integer.MAX_VALUE (2147483647), so
    * every id here is positive and fits in an int literal without overflow.
    */
   public static final int yellow_FFE4B2 = 2131105899;
}
