/*
 * Declares named int constants, one per color entry, with no methods or state. They are
 * compile-time constants, so Java copies them into every class that reads them, and a changed
 * value reaches those classes only when they are recompiled. The values strictly increase as the
 * names run in ASCII order, with gaps between some neighbors. Every name ending in _light or
 * _night sits exactly one above its _dark or plain partner.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, and callers read its fields statically without an
 * instance.
 */
public final class ColorResourceIds {

    /**
     * The abc_ block starts the run: abc_background_cache_hint_selector_material_light is
     * 2131099651, one above its _dark twin at 2131099650.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    /**
     * abc_color_highlight_material at 2131099654 is followed by this entry at 2131099657, so two
     * values are skipped and a value cannot be worked out by counting positions in the list.
     */
    public static final int abc_hint_foreground_material_dark = 2131099657;
    public static final int abc_hint_foreground_material_light = 2131099658;
    public static final int abc_primary_text_disable_only_material_dark = 2131099659;
    public static final int abc_primary_text_disable_only_material_light = 2131099660;
    public static final int abc_primary_text_material_dark = 2131099661;
    public static final int abc_primary_text_material_light = 2131099662;
    /**
     * abc_search_url_text sorts before its _normal, _pressed and _selected forms because a prefix
     * comes first, giving 2131099663 through 2131099666 in that order.
     */
    public static final int abc_search_url_text = 2131099663;
    public static final int abc_search_url_text_normal = 2131099664;
    public static final int abc_search_url_text_pressed = 2131099665;
    public static final int abc_search_url_text_selected = 2131099666;
    public static final int abc_secondary_text_material_dark = 2131099667;
    public static final int abc_secondary_text_material_light = 2131099668;
    /**
     * The abc_tint_ entries run from 2131099669 to 2131099674 with no gap, sorted by the word
     * after tint_.
     */
    public static final int abc_tint_btn_checkable = 2131099669;
    public static final int abc_tint_default = 2131099670;
    public static final int abc_tint_edittext = 2131099671;
    public static final int abc_tint_seek_thumb = 2131099672;
    public static final int abc_tint_spinner = 2131099673;
    public static final int abc_tint_switch_track = 2131099674;
    /**
     * accent_material_dark at 2131099675 and accent_material_light at 2131099676 close the
     * a-names, and the next value, 2131099738, jumps by 62.
     */
    public static final int accent_material_dark = 2131099675;
    public static final int accent_material_light = 2131099676;
    /**
     * background_floating_ sorts before background_material_ since f precedes m, which is why the
     * floating pair holds the lower two values.
     */
    public static final int background_floating_material_dark = 2131099738;
    public static final int background_floating_material_light = 2131099739;
    public static final int background_material_dark = 2131099740;
    public static final int background_material_light = 2131099741;
    /**
     * Three dark/light pairs follow in a row (disabled, inverse, then plain), at 2131099880 to
     * 2131099885.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099880;
    public static final int bright_foreground_disabled_material_light = 2131099881;
    public static final int bright_foreground_inverse_material_dark = 2131099882;
    public static final int bright_foreground_inverse_material_light = 2131099883;
    public static final int bright_foreground_material_dark = 2131099884;
    public static final int bright_foreground_material_light = 2131099885;
    /**
     * button_material_dark at 2131099935 and button_material_light at 2131099936 keep the
     * one-apart pair spacing.
     */
    public static final int button_material_dark = 2131099935;
    public static final int button_material_light = 2131099936;
    /**
     * Here dark and light sit inside the name rather than at its end, yet dark_background at
     * 2131099959 is still one below light_background at 2131099960.
     */
    public static final int cardview_dark_background = 2131099959;
    public static final int cardview_light_background = 2131099960;
    /**
     * shadow_end sorts before shadow_start because e precedes s, so end holds 2131099961 and start
     * holds 2131099962.
     */
    public static final int cardview_shadow_end_color = 2131099961;
    public static final int cardview_shadow_start_color = 2131099962;
    /**
     * The design_ entries run from 2131100771 to 2131100783 with no gap, and
     * design_default_color_primary sits below design_default_color_primary_dark because the
     * shorter name sorts first.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100771;
    public static final int design_default_color_primary = 2131100772;
    public static final int design_default_color_primary_dark = 2131100773;
    public static final int design_error = 2131100774;
    /**
     * The fab shadow entries are ordered end, mid, start by their words, at 2131100775 to
     * 2131100777.
     */
    public static final int design_fab_shadow_end_color = 2131100775;
    public static final int design_fab_shadow_mid_color = 2131100776;
    public static final int design_fab_shadow_start_color = 2131100777;
    public static final int design_fab_stroke_end_inner_color = 2131100778;
    public static final int design_fab_stroke_end_outer_color = 2131100779;
    public static final int design_fab_stroke_top_inner_color = 2131100780;
    public static final int design_fab_stroke_top_outer_color = 2131100781;
    public static final int design_snackbar_background_color = 2131100782;
    public static final int design_tint_password_toggle = 2131100783;
    /**
     * dim_ follows design_ because i sorts after e, and it starts at 2131100821, 38 above
     * design_tint_password_toggle.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100821;
    public static final int dim_foreground_disabled_material_light = 2131100822;
    public static final int dim_foreground_material_dark = 2131100823;
    public static final int dim_foreground_material_light = 2131100824;
    /**
     * error_color_material_dark at 2131100947 and error_color_material_light at 2131100948 form a
     * dark/light pair.
     */
    public static final int error_color_material_dark = 2131100947;
    public static final int error_color_material_light = 2131100948;
    /**
     * foreground_material_dark at 2131101309 and foreground_material_light at 2131101310 form a
     * dark/light pair.
     */
    public static final int foreground_material_dark = 2131101309;
    public static final int foreground_material_light = 2131101310;
    /**
     * highlighted_text_material_dark at 2131101834 and highlighted_text_material_light at
     * 2131101835 form a dark/light pair.
     */
    public static final int highlighted_text_material_dark = 2131101834;
    public static final int highlighted_text_material_light = 2131101835;
    /**
     * Each hux_ entry is paired with a _night entry one higher, for example hux_bottomsheets_bg at
     * 2131101912 and hux_bottomsheets_bg_night at 2131101913.
     */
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
    /**
     * The hux_color_ names are used exactly as written and ordered by ASCII, so
     * hux_color_FFFFFFFF_E6FFFFFF at 2131101963 comes before hux_color_FFFFFF_191919 at
     * 2131101969, because F sorts below the underscore.
     */
    public static final int hux_color_323232_D2D2D3 = 2131101926;
    public static final int hux_color_323232_D2D2D3_night = 2131101927;
    public static final int hux_color_666666_A9A9A9 = 2131101935;
    public static final int hux_color_666666_A9A9A9_night = 2131101936;
    public static final int hux_color_999999_8E8E8E = 2131101937;
    public static final int hux_color_999999_8E8E8E_night = 2131101938;
    /**
     * Six values go unused between hux_color_999999_8E8E8E_night at 2131101938 and this entry at
     * 2131101945.
     */
    public static final int hux_color_E6E93030_E6FD4332 = 2131101945;
    public static final int hux_color_E6E93030_E6FD4332_night = 2131101946;
    public static final int hux_color_E6F6F6F6_E6252525 = 2131101947;
    public static final int hux_color_E6F6F6F6_E6252525_night = 2131101948;
    public static final int hux_color_E93030_FD4332 = 2131101951;
    public static final int hux_color_E93030_FD4332_night = 2131101952;
    public static final int hux_color_EEEEEE_222222 = 2131101953;
    public static final int hux_color_EEEEEE_222222_night = 2131101954;
    public static final int hux_color_EEEEEE_313131 = 2131101955;
    public static final int hux_color_EEEEEE_313131_night = 2131101956;
    public static final int hux_color_EEEEEE_333333 = 2131101957;
    public static final int hux_color_EEEEEE_333333_night = 2131101958;
    public static final int hux_color_F6F6F6_252525 = 2131101961;
    public static final int hux_color_F6F6F6_252525_night = 2131101962;
    public static final int hux_color_FFFFFFFF_E6FFFFFF = 2131101963;
    public static final int hux_color_FFFFFFFF_E6FFFFFF_night = 2131101964;
    public static final int hux_color_FFFFFF_191919 = 2131101969;
    public static final int hux_color_FFFFFF_191919_night = 2131101970;
    public static final int hux_color_FFFFFF_1E1E1E = 2131101971;
    public static final int hux_color_FFFFFF_1E1E1E_night = 2131101972;
    /**
     * hux_divider at 2131101978 and hux_divider_night at 2131101979 keep the one-apart _night
     * spacing.
     */
    public static final int hux_divider = 2131101978;
    public static final int hux_divider_night = 2131101979;
    /**
     * The four snackbar pairs run from 2131101989 to 2131101996 with no gap.
     */
    public static final int hux_snackbar_action = 2131101989;
    public static final int hux_snackbar_action_night = 2131101990;
    public static final int hux_snackbar_bg = 2131101991;
    public static final int hux_snackbar_bg_night = 2131101992;
    public static final int hux_snackbar_message = 2131101993;
    public static final int hux_snackbar_message_night = 2131101994;
    public static final int hux_snackbar_sub_message = 2131101995;
    public static final int hux_snackbar_sub_message_night = 2131101996;
    /**
     * The hux_text_ pairs end the hux_ block at 2131102002, and the next name,
     * material_blue_grey_800, jumps to 2131103793.
     */
    public static final int hux_text_black = 2131101999;
    public static final int hux_text_black_night = 2131102000;
    public static final int hux_text_white = 2131102001;
    public static final int hux_text_white_night = 2131102002;
    public static final int material_blue_grey_800 = 2131103793;
    public static final int material_blue_grey_900 = 2131103794;
    public static final int material_blue_grey_950 = 2131103795;
    public static final int material_deep_teal_200 = 2131103796;
    public static final int material_deep_teal_500 = 2131103797;
    /**
     * material_grey_50 at 2131103800 sits after material_grey_300 because names compare character
     * by character, not as numbers.
     */
    public static final int material_grey_100 = 2131103798;
    public static final int material_grey_300 = 2131103799;
    public static final int material_grey_50 = 2131103800;
    public static final int material_grey_600 = 2131103801;
    public static final int material_grey_800 = 2131103802;
    public static final int material_grey_850 = 2131103803;
    public static final int material_grey_900 = 2131103804;
    /**
     * The mtrl_ entries run from 2131104087 to 2131104112 without a gap, and mtrl_textinput_
     * follows mtrl_text_btn_ because the underscore sorts below i.
     */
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
    /**
     * The longer name follows its prefix, so this entry is one above
     * mtrl_tabs_icon_color_selector.
     */
    public static final int mtrl_tabs_icon_color_selector_colored = 2131104105;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131104106;
    public static final int mtrl_tabs_ripple_color = 2131104107;
    public static final int mtrl_text_btn_text_color_selector = 2131104108;
    public static final int mtrl_textinput_default_box_stroke_color = 2131104109;
    public static final int mtrl_textinput_disabled_color = 2131104110;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131104111;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131104112;
    /**
     * notification_action_color_filter at 2131104211 comes before notification_icon_bg_color at
     * 2131104212, since a sorts before i.
     */
    public static final int notification_action_color_filter = 2131104211;
    public static final int notification_icon_bg_color = 2131104212;
    /**
     * primary_dark_material_ comes before primary_material_, and both come before primary_text_,
     * giving four dark/light pairs from 2131104381 to 2131104388.
     */
    public static final int primary_dark_material_dark = 2131104381;
    public static final int primary_dark_material_light = 2131104382;
    public static final int primary_material_dark = 2131104383;
    public static final int primary_material_light = 2131104384;
    public static final int primary_text_default_material_dark = 2131104385;
    public static final int primary_text_default_material_light = 2131104386;
    public static final int primary_text_disabled_material_dark = 2131104387;
    public static final int primary_text_disabled_material_light = 2131104388;
    /**
     * ripple_material_dark at 2131104590 and ripple_material_light at 2131104591 form a dark/light
     * pair.
     */
    public static final int ripple_material_dark = 2131104590;
    public static final int ripple_material_light = 2131104591;
    /**
     * The default pair at 2131104736 and 2131104737 precedes the disabled pair, since de sorts
     * before di.
     */
    public static final int secondary_text_default_material_dark = 2131104736;
    public static final int secondary_text_default_material_light = 2131104737;
    public static final int secondary_text_disabled_material_dark = 2131104738;
    public static final int secondary_text_disabled_material_light = 2131104739;
    /**
     * The switch_thumb pairs are ordered disabled, material, normal, from 2131105077 to
     * 2131105082.
     */
    public static final int switch_thumb_disabled_material_dark = 2131105077;
    public static final int switch_thumb_disabled_material_light = 2131105078;
    public static final int switch_thumb_material_dark = 2131105079;
    public static final int switch_thumb_material_light = 2131105080;
    public static final int switch_thumb_normal_material_dark = 2131105081;
    public static final int switch_thumb_normal_material_light = 2131105082;
    /**
     * The tooltip_background_ pair at 2131105279 and 2131105280 holds the highest values, matching
     * its last place in name order.
     */
    public static final int tooltip_background_dark = 2131105279;
    public static final int tooltip_background_light = 2131105280;
}
