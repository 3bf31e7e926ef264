/*
 * Gives each color name in the list its own int value as a public static final field; there are no
 * methods and no mutable state, so callers only read these fields. Every initializer is a literal,
 * so each field is a compile-time constant that the Java compiler copies into any class using it,
 * and a changed value reaches other classes only when they are recompiled. Down the list the
 * values only rise, from 2131099650 to 2131105629, so no two fields share a value and any of them
 * can be a case label in the same switch.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; with no constructor declared, Java supplies the default
 * public one, but an instance would hold nothing, as every member is static and read through the
 * class name.
 */
public final class ColorRes2 {
    /**
     * The abc_ names fill one unbroken run of 25 values, 2131099650 to 2131099674, one per line in
     * name order. A name added inside the run needs a value that still rises and differs from
     * every neighbour, or the ordering and the uniqueness that switch labels rely on are lost.
     */
    public static final int abc_background_cache_hint_selector_material_dark  = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light  = 2131099651;
    public static final int abc_btn_colored_borderless_text_material  = 2131099652;
    public static final int abc_btn_colored_text_material  = 2131099653;
    public static final int abc_color_highlight_material  = 2131099654;
    public static final int abc_decor_view_status_guard  = 2131099655;
    public static final int abc_decor_view_status_guard_light  = 2131099656;
    public static final int abc_hint_foreground_material_dark  = 2131099657;
    public static final int abc_hint_foreground_material_light  = 2131099658;
    public static final int abc_primary_text_disable_only_material_dark  = 2131099659;
    public static final int abc_primary_text_disable_only_material_light  = 2131099660;
    public static final int abc_primary_text_material_dark  = 2131099661;
    public static final int abc_primary_text_material_light  = 2131099662;
    public static final int abc_search_url_text  = 2131099663;
    public static final int abc_search_url_text_normal  = 2131099664;
    public static final int abc_search_url_text_pressed  = 2131099665;
    public static final int abc_search_url_text_selected  = 2131099666;
    public static final int abc_secondary_text_material_dark  = 2131099667;
    public static final int abc_secondary_text_material_light  = 2131099668;
    public static final int abc_tint_btn_checkable  = 2131099669;
    public static final int abc_tint_default  = 2131099670;
    public static final int abc_tint_edittext  = 2131099671;
    public static final int abc_tint_seek_thumb  = 2131099672;
    public static final int abc_tint_spinner  = 2131099673;
    public static final int abc_tint_switch_track  = 2131099674;
    /**
     * The accent pair takes 2131099675 and 2131099676 and ends the run; the next field starts at
     * 2131099701, so the 24 values 2131099677 to 2131099700 belong to no field here.
     */
    public static final int accent_material_dark  = 2131099675;
    public static final int accent_material_light  = 2131099676;

    public static final int androidx_core_ripple_material_light  = 2131099701;

    public static final int androidx_core_secondary_text_default_material_light  = 2131099702;

    /**
     * attention_live stands alone at 2131099732, with 29 values unused after 2131099702 and five
     * more unused before the background names.
     */
    public static final int attention_live  = 2131099732;

    /**
     * Four consecutive values, 2131099738 to 2131099741, dark before light in each pair because
     * dark sorts first; black at 2131099811 follows after 69 unused values, 2131099742 to
     * 2131099810.
     */
    public static final int background_floating_material_dark  = 2131099738;
    public static final int background_floating_material_light  = 2131099739;
    public static final int background_material_dark  = 2131099740;
    public static final int background_material_light  = 2131099741;
    public static final int black  = 2131099811;

    /**
     * Six consecutive values, 2131099880 to 2131099885, in three dark and light pairs ordered by
     * the disabled, inverse and material name parts.
     */
    public static final int bright_foreground_disabled_material_dark  = 2131099880;
    public static final int bright_foreground_disabled_material_light  = 2131099881;
    public static final int bright_foreground_inverse_material_dark  = 2131099882;
    public static final int bright_foreground_inverse_material_light  = 2131099883;
    public static final int bright_foreground_material_dark  = 2131099884;
    public static final int bright_foreground_material_light  = 2131099885;

    /**
     * The button pair takes 2131099935 and 2131099936, then the four cardview names fill
     * 2131099959 to 2131099962 without a gap.
     */
    public static final int button_material_dark  = 2131099935;
    public static final int button_material_light  = 2131099936;

    public static final int cardview_dark_background  = 2131099959;
    public static final int cardview_light_background  = 2131099960;
    public static final int cardview_shadow_end_color  = 2131099961;
    public static final int cardview_shadow_start_color  = 2131099962;

    /**
     * The order across the list follows character codes, not dictionary case: colorPrimaryDark at
     * 2131100060 comes before color_FFFFFF_020202 at 2131100274 because upper-case P sorts before
     * the underscore, while color_more_iconbg, with lower-case m, follows every color_FFFFFF name.
     */
    public static final int colorAccent  = 2131100058;
    public static final int colorPrimary  = 2131100059;
    public static final int colorPrimaryDark  = 2131100060;
    /**
     * Each color_FFFFFF_ name is followed by its _night partner at the next value: 2131100274 and
     * 2131100275, 2131100276 and 2131100277, 2131100284 and 2131100285; the six values between
     * 2131100277 and 2131100284 go to no field in this class.
     */
    public static final int color_FFFFFF_020202  = 2131100274;
    public static final int color_FFFFFF_020202_night  = 2131100275;
    public static final int color_FFFFFF_121212  = 2131100276;
    public static final int color_FFFFFF_121212_night  = 2131100277;
    public static final int color_FFFFFF_252528  = 2131100284;
    public static final int color_FFFFFF_252528_night  = 2131100285;
    /**
     * The iconbg names are spread out at 2131100436, 2131100442, 2131100443, 2131100509 and
     * 2131100510, with color_while taking 2131100511 straight after color_weibo_iconbg because
     * while sorts after weibo.
     */
    public static final int color_more_iconbg  = 2131100436;
    public static final int color_qq_iconbg  = 2131100442;
    public static final int color_qqzone_iconbg  = 2131100443;
    public static final int color_wechat_iconbg  = 2131100509;
    public static final int color_weibo_iconbg  = 2131100510;
    public static final int color_while  = 2131100511;

    /**
     * Thirteen design_ names fill 2131100771 to 2131100783 in one run, with the fab shadow and
     * stroke names inside it in name order.
     */
    public static final int design_bottom_navigation_shadow_color  = 2131100771;
    public static final int design_default_color_primary  = 2131100772;
    public static final int design_default_color_primary_dark  = 2131100773;
    public static final int design_error  = 2131100774;
    public static final int design_fab_shadow_end_color  = 2131100775;
    public static final int design_fab_shadow_mid_color  = 2131100776;
    public static final int design_fab_shadow_start_color  = 2131100777;
    public static final int design_fab_stroke_end_inner_color  = 2131100778;
    public static final int design_fab_stroke_end_outer_color  = 2131100779;
    public static final int design_fab_stroke_top_inner_color  = 2131100780;
    public static final int design_fab_stroke_top_outer_color  = 2131100781;
    public static final int design_snackbar_background_color  = 2131100782;
    public static final int design_tint_password_toggle  = 2131100783;

    /**
     * The dim names take 2131100821 to 2131100824; the error pair follows at 2131100947 and
     * 2131100948.
     */
    public static final int dim_foreground_disabled_material_dark  = 2131100821;
    public static final int dim_foreground_disabled_material_light  = 2131100822;
    public static final int dim_foreground_material_dark  = 2131100823;
    public static final int dim_foreground_material_light  = 2131100824;

    public static final int error_color_material_dark  = 2131100947;
    public static final int error_color_material_light  = 2131100948;

    /**
     * The foreground pair takes 2131101309 and 2131101310; gray stands alone at 2131101526.
     */
    public static final int foreground_material_dark  = 2131101309;
    public static final int foreground_material_light  = 2131101310;
    public static final int gray  = 2131101526;

    public static final int highlighted_text_material_dark  = 2131101834;
    public static final int highlighted_text_material_light  = 2131101835;
    /**
     * The hux_ names form the longest stretch: 37 values from 2131101912 to 2131101948, then a
     * skip over 2131101949 and 2131101950, then 52 more from 2131101951 to 2131102002. Most sit in
     * base and _night pairs, with the _night name one value above its base.
     */
    public static final int hux_bottomsheets_bg  = 2131101912;
    public static final int hux_bottomsheets_bg_night  = 2131101913;
    public static final int hux_bottomsheets_comment_text_color  = 2131101914;
    public static final int hux_bottomsheets_comment_text_color_night  = 2131101915;
    public static final int hux_bottomsheets_title_text_color  = 2131101916;
    public static final int hux_bottomsheets_title_text_color_night  = 2131101917;
    public static final int hux_button_red_bg  = 2131101918;
    public static final int hux_button_red_bg_night  = 2131101919;
    public static final int hux_button_red_press_bg  = 2131101920;
    public static final int hux_button_red_press_bg_night  = 2131101921;
    public static final int hux_button_white_bg  = 2131101922;
    public static final int hux_button_white_bg_night  = 2131101923;
    public static final int hux_button_white_pressed_bg  = 2131101924;
    public static final int hux_button_white_pressed_bg_night  = 2131101925;
    public static final int hux_color_323232_D2D2D3  = 2131101926;
    public static final int hux_color_323232_D2D2D3_night  = 2131101927;
    public static final int hux_color_323232_FFFFFF  = 2131101928;
    public static final int hux_color_323232_FFFFFF_night  = 2131101929;
    /**
     * Pairing goes by position, not by even or odd value: hux_color_3966b2 at 2131101930 has no
     * _night partner, so the next base, hux_color_4691EE_3D76B8, lands on odd 2131101931 and its
     * _night on 2131101932, where earlier bases such as hux_bottomsheets_bg sat on even values.
     */
    public static final int hux_color_3966b2  = 2131101930;
    public static final int hux_color_4691EE_3D76B8  = 2131101931;
    public static final int hux_color_4691EE_3D76B8_night  = 2131101932;
    public static final int hux_color_5385D9_3D76B8  = 2131101933;
    public static final int hux_color_5385D9_3D76B8_night  = 2131101934;
    public static final int hux_color_666666_A9A9A9  = 2131101935;
    public static final int hux_color_666666_A9A9A9_night  = 2131101936;
    public static final int hux_color_999999_8E8E8E  = 2131101937;
    public static final int hux_color_999999_8E8E8E_night  = 2131101938;
    public static final int hux_color_CCCCCC_666666  = 2131101939;
    public static final int hux_color_CCCCCC_666666_night  = 2131101940;
    public static final int hux_color_DDDDDD_020202  = 2131101941;
    public static final int hux_color_DDDDDD_020202_night  = 2131101942;
    public static final int hux_color_E5E5E5_191919  = 2131101943;
    public static final int hux_color_E5E5E5_191919_night  = 2131101944;
    public static final int hux_color_E6E93030_E6FD4332  = 2131101945;
    public static final int hux_color_E6E93030_E6FD4332_night  = 2131101946;
    public static final int hux_color_E6F6F6F6_E6252525  = 2131101947;
    public static final int hux_color_E6F6F6F6_E6252525_night  = 2131101948;

    /**
     * The run resumes here at 2131101951, after the two unused values that follow the E6F6F6F6
     * _night field.
     */
    public static final int hux_color_E93030_FD4332  = 2131101951;
    public static final int hux_color_E93030_FD4332_night  = 2131101952;
    public static final int hux_color_EEEEEE_222222  = 2131101953;
    public static final int hux_color_EEEEEE_222222_night  = 2131101954;
    public static final int hux_color_EEEEEE_313131  = 2131101955;
    public static final int hux_color_EEEEEE_313131_night  = 2131101956;
    public static final int hux_color_EEEEEE_333333  = 2131101957;
    public static final int hux_color_EEEEEE_333333_night  = 2131101958;
    public static final int hux_color_F6F6F6_020202  = 2131101959;
    public static final int hux_color_F6F6F6_020202_night  = 2131101960;
    public static final int hux_color_F6F6F6_252525  = 2131101961;
    public static final int hux_color_F6F6F6_252525_night  = 2131101962;
    /**
     * Eight F characters sort before six followed by an underscore, since F comes before the
     * underscore, so this name takes 2131101963, two below hux_color_FFFFFF_020202 at 2131101965.
     */
    public static final int hux_color_FFFFFFFF_E6FFFFFF  = 2131101963;
    public static final int hux_color_FFFFFFFF_E6FFFFFF_night  = 2131101964;
    public static final int hux_color_FFFFFF_020202  = 2131101965;
    public static final int hux_color_FFFFFF_020202_night  = 2131101966;
    public static final int hux_color_FFFFFF_121212  = 2131101967;
    public static final int hux_color_FFFFFF_121212_night  = 2131101968;
    public static final int hux_color_FFFFFF_191919  = 2131101969;
    public static final int hux_color_FFFFFF_191919_night  = 2131101970;
    public static final int hux_color_FFFFFF_1E1E1E  = 2131101971;
    public static final int hux_color_FFFFFF_1E1E1E_night  = 2131101972;
    /**
     * hux_color_FFFFFF_only has no _night partner; the lower-case f5f5f5 and ffffff names after it
     * continue at 2131101974, since lower case sorts after upper case and digits.
     */
    public static final int hux_color_FFFFFF_only  = 2131101973;
    public static final int hux_color_f5f5f5_020202  = 2131101974;
    public static final int hux_color_f5f5f5_020202_night  = 2131101975;
    public static final int hux_color_ffffff_121212  = 2131101976;
    public static final int hux_color_ffffff_121212_night  = 2131101977;
    public static final int hux_divider  = 2131101978;
    public static final int hux_divider_night  = 2131101979;
    /**
     * A _night value is not always its base plus one. This base is 2131101980, and the two
     * _checked names sort between it and its _night and take 2131101981 and 2131101982, so
     * hux_inputbox_emoticon_keyboard_toolbar_night lands on 2131101983, three above. Adding one to
     * the base here gives the _checked value.
     */
    public static final int hux_inputbox_emoticon_keyboard_toolbar  = 2131101980;
    public static final int hux_inputbox_emoticon_keyboard_toolbar_checked  = 2131101981;
    public static final int hux_inputbox_emoticon_keyboard_toolbar_checked_night  = 2131101982;
    public static final int hux_inputbox_emoticon_keyboard_toolbar_night  = 2131101983;
    public static final int hux_inputbox_text  = 2131101984;
    public static final int hux_inputbox_text_night  = 2131101985;
    public static final int hux_inputbox_topic_bg  = 2131101986;
    public static final int hux_inputbox_topic_bg_night  = 2131101987;
    /**
     * hux_inputbox_topic_text at 2131101988 has no _night partner, unlike its neighbours.
     */
    public static final int hux_inputbox_topic_text  = 2131101988;
    public static final int hux_snackbar_action  = 2131101989;
    public static final int hux_snackbar_action_night  = 2131101990;
    public static final int hux_snackbar_bg  = 2131101991;
    public static final int hux_snackbar_bg_night  = 2131101992;
    public static final int hux_snackbar_message  = 2131101993;
    public static final int hux_snackbar_message_night  = 2131101994;
    public static final int hux_snackbar_sub_message  = 2131101995;
    public static final int hux_snackbar_sub_message_night  = 2131101996;
    public static final int hux_standrad_bg_color  = 2131101997;
    public static final int hux_standrad_bg_color_night  = 2131101998;
    public static final int hux_text_black  = 2131101999;
    public static final int hux_text_black_night  = 2131102000;
    /**
     * The hux_ stretch ends with hux_text_white_night at 2131102002; the live_ names start 1725
     * values higher.
     */
    public static final int hux_text_white  = 2131102001;
    public static final int hux_text_white_night  = 2131102002;

    /**
     * live_end_color at 2131103727 is followed by 18 unused values, 2131103728 to 2131103745,
     * before live_toast_bg. The two toast names and the two loading_gradient names then fill
     * 2131103746 to 2131103749.
     */
    public static final int live_end_color  = 2131103727;

    public static final int live_toast_bg  = 2131103746;
    public static final int live_toast_text_color  = 2131103747;
    public static final int loading_gradient  = 2131103748;
    public static final int loading_gradient_transparent  = 2131103749;
    /**
     * Twelve material_ names fill 2131103793 to 2131103804. Among the grey names, character order
     * puts 50 after 300 because the digit 5 follows 3, so material_grey_50 has 2131103800, between
     * material_grey_300 and material_grey_600.
     */
    public static final int material_blue_grey_800  = 2131103793;
    public static final int material_blue_grey_900  = 2131103794;
    public static final int material_blue_grey_950  = 2131103795;
    public static final int material_deep_teal_200  = 2131103796;
    public static final int material_deep_teal_500  = 2131103797;
    public static final int material_grey_100  = 2131103798;
    public static final int material_grey_300  = 2131103799;
    public static final int material_grey_50  = 2131103800;
    public static final int material_grey_600  = 2131103801;
    public static final int material_grey_800  = 2131103802;
    public static final int material_grey_850  = 2131103803;
    public static final int material_grey_900  = 2131103804;

    /**
     * 26 mtrl_ names fill 2131104087 to 2131104112 in one unbroken run.
     */
    public static final int mtrl_bottom_nav_colored_item_tint  = 2131104087;
    public static final int mtrl_bottom_nav_item_tint  = 2131104088;
    public static final int mtrl_btn_bg_color_disabled  = 2131104089;
    public static final int mtrl_btn_bg_color_selector  = 2131104090;
    public static final int mtrl_btn_ripple_color  = 2131104091;
    public static final int mtrl_btn_stroke_color_selector  = 2131104092;
    public static final int mtrl_btn_text_btn_ripple_color  = 2131104093;
    public static final int mtrl_btn_text_color_disabled  = 2131104094;
    public static final int mtrl_btn_text_color_selector  = 2131104095;
    public static final int mtrl_btn_transparent_bg_color  = 2131104096;
    public static final int mtrl_chip_background_color  = 2131104097;
    public static final int mtrl_chip_close_icon_tint  = 2131104098;
    public static final int mtrl_chip_ripple_color  = 2131104099;
    public static final int mtrl_chip_text_color  = 2131104100;
    public static final int mtrl_fab_ripple_color  = 2131104101;
    public static final int mtrl_scrim_color  = 2131104102;
    public static final int mtrl_tabs_colored_ripple_color  = 2131104103;
    public static final int mtrl_tabs_icon_color_selector  = 2131104104;
    public static final int mtrl_tabs_icon_color_selector_colored  = 2131104105;
    public static final int mtrl_tabs_legacy_text_color_selector  = 2131104106;
    public static final int mtrl_tabs_ripple_color  = 2131104107;
    public static final int mtrl_text_btn_text_color_selector  = 2131104108;
    public static final int mtrl_textinput_default_box_stroke_color  = 2131104109;
    public static final int mtrl_textinput_disabled_color  = 2131104110;
    public static final int mtrl_textinput_filled_box_default_background_color  = 2131104111;
    public static final int mtrl_textinput_hovered_box_stroke_color  = 2131104112;

    /**
     * The notification pair takes 2131104211 and 2131104212; the eight primary_ names then fill
     * 2131104381 to 2131104388.
     */
    public static final int notification_action_color_filter  = 2131104211;
    public static final int notification_icon_bg_color  = 2131104212;

    public static final int primary_dark_material_dark  = 2131104381;
    public static final int primary_dark_material_light  = 2131104382;
    public static final int primary_material_dark  = 2131104383;
    public static final int primary_material_light  = 2131104384;
    public static final int primary_text_default_material_dark  = 2131104385;
    public static final int primary_text_default_material_light  = 2131104386;
    public static final int primary_text_disabled_material_dark  = 2131104387;
    public static final int primary_text_disabled_material_light  = 2131104388;
    /**
     * purple_200, purple_500 and purple_700 take three consecutive values, 2131104419 to
     * 2131104421. The blank line between them marks no gap in the values, as with teal and
     * record_button below.
     */
    public static final int purple_200  = 2131104419;

    public static final int purple_500  = 2131104420;
    public static final int purple_700  = 2131104421;
    /**
     * The four record_button names fill 2131104511 to 2131104514; red_E93030 sorts after them
     * because c comes before d, and it takes 2131104543.
     */
    public static final int record_button_grayColor  = 2131104511;

    public static final int record_button_insideColor  = 2131104512;
    public static final int record_button_outsideColor  = 2131104513;
    public static final int record_button_redColor  = 2131104514;
    public static final int red_E93030  = 2131104543;
    /**
     * The ripple pair takes 2131104590 and 2131104591; the four secondary_text names fill
     * 2131104736 to 2131104739.
     */
    public static final int ripple_material_dark  = 2131104590;
    public static final int ripple_material_light  = 2131104591;
    public static final int secondary_text_default_material_dark  = 2131104736;
    public static final int secondary_text_default_material_light  = 2131104737;
    public static final int secondary_text_disabled_material_dark  = 2131104738;
    public static final int secondary_text_disabled_material_light  = 2131104739;
    /**
     * Six switch_thumb names fill 2131105077 to 2131105082, dark before light in each pair.
     */
    public static final int switch_thumb_disabled_material_dark  = 2131105077;
    public static final int switch_thumb_disabled_material_light  = 2131105078;
    public static final int switch_thumb_material_dark  = 2131105079;
    public static final int switch_thumb_material_light  = 2131105080;
    public static final int switch_thumb_normal_material_dark  = 2131105081;
    public static final int switch_thumb_normal_material_light  = 2131105082;
    public static final int teal_200  = 2131105110;

    public static final int teal_700  = 2131105111;
    /**
     * title_bar_divider and its _night partner take 2131105242 and 2131105243; the tooltip pair
     * follows at 2131105279 and 2131105280.
     */
    public static final int title_bar_divider  = 2131105242;
    public static final int title_bar_divider_night  = 2131105243;
    public static final int tooltip_background_dark  = 2131105279;
    public static final int tooltip_background_light  = 2131105280;
    /**
     * transparent at 2131105330 sorts before the transtant_ names because p comes before t. Those
     * names take 2131105336 and 2131105337, the 30 before the 50.
     */
    public static final int transparent  = 2131105330;
    public static final int transtant_30_background  = 2131105336;
    public static final int transtant_50_background  = 2131105337;
    /**
     * The video_ names fill one unbroken run of 65 values, 2131105392 to 2131105456. Some have a
     * _night partner, such as video_classify_red_color, and some do not, such as
     * video_camera_background and video_comment_dialog_background.
     */
    public static final int video_camera_background  = 2131105392;
    public static final int video_classify_red_color  = 2131105393;
    public static final int video_classify_red_color_night  = 2131105394;
    public static final int video_cm_dialog_line  = 2131105395;
    public static final int video_cm_dialog_line_night  = 2131105396;
    public static final int video_color_bottom_line  = 2131105397;
    public static final int video_color_bottom_line_night  = 2131105398;
    public static final int video_color_classify_dialog_line  = 2131105399;
    public static final int video_color_classify_dialog_line_night  = 2131105400;
    public static final int video_color_classify_first_topic_name  = 2131105401;
    public static final int video_color_classify_first_topic_name_night  = 2131105402;
    public static final int video_color_classify_tab_bg  = 2131105403;
    public static final int video_color_classify_tab_bg_night  = 2131105404;
    public static final int video_color_classify_topic_intro  = 2131105405;
    public static final int video_color_classify_topic_intro_night  = 2131105406;
    public static final int video_color_classify_topic_item_bg  = 2131105407;
    public static final int video_color_classify_topic_item_bg_night  = 2131105408;
    public static final int video_color_classify_topic_name  = 2131105409;
    public static final int video_color_classify_topic_name_night  = 2131105410;
    public static final int video_color_cover_border  = 2131105411;
    public static final int video_color_cover_border_night  = 2131105412;
    public static final int video_color_edit_content_bg  = 2131105413;
    public static final int video_color_edit_content_bg_night  = 2131105414;
    public static final int video_color_upload_failed_text  = 2131105415;
    public static final int video_color_upload_failed_text_night  = 2131105416;
    public static final int video_color_upload_success_text  = 2131105417;
    public static final int video_color_upload_success_text_night  = 2131105418;
    public static final int video_color_upload_text  = 2131105419;
    public static final int video_color_upload_text_night  = 2131105420;
    public static final int video_comment_dialog_background  = 2131105421;
    public static final int video_folder_select_background  = 2131105422;
    public static final int video_folder_select_background_night  = 2131105423;
    public static final int video_label_bar  = 2131105424;
    public static final int video_label_bar_night  = 2131105425;
    /**
     * Among the video_label_ names ending in color, only heat_color and text_gray_color have
     * _night partners here, so each of those takes one extra value in the run.
     */
    public static final int video_label_blue_color  = 2131105426;
    public static final int video_label_color  = 2131105427;
    public static final int video_label_gray_color  = 2131105428;
    public static final int video_label_green_color  = 2131105429;
    public static final int video_label_heat_color  = 2131105430;
    public static final int video_label_heat_color_night  = 2131105431;
    public static final int video_label_red_color  = 2131105432;
    public static final int video_label_text_gray_color  = 2131105433;
    public static final int video_label_text_gray_color_night  = 2131105434;
    public static final int video_label_white_color  = 2131105435;
    public static final int video_label_yellow_color  = 2131105436;
    public static final int video_pub_edit_text_color  = 2131105437;
    public static final int video_record_round_color  = 2131105438;
    public static final int video_request_tips_back  = 2131105439;
    public static final int video_request_tips_back_night  = 2131105440;
    public static final int video_request_title_color  = 2131105441;
    public static final int video_request_title_color_night  = 2131105442;
    public static final int video_select_bar_background  = 2131105443;
    public static final int video_select_bar_background_night  = 2131105444;
    public static final int video_select_duration_color  = 2131105445;
    public static final int video_select_duration_color_night  = 2131105446;
    public static final int video_selector_cover_tab_text  = 2131105447;
    public static final int video_selector_cover_tab_text_night  = 2131105448;
    public static final int video_selector_sure_btn_text  = 2131105449;
    public static final int video_selector_sure_btn_text_night  = 2131105450;
    public static final int video_top_bar_inner_color  = 2131105451;
    public static final int video_top_bar_inner_color_night  = 2131105452;
    public static final int video_traffic_holo_blue_bright  = 2131105453;
    public static final int video_traffic_holo_green_light  = 2131105454;
    public static final int video_traffic_holo_orange_light  = 2131105455;
    public static final int video_traffic_holo_red_light  = 2131105456;
    /**
     * white is the last and largest value, 2131105629, which stays 16378018 below
     * Integer.MAX_VALUE of 2147483647, so every value here fits in an int without overflow.
     */
    public static final int white  = 2131105629;
}
