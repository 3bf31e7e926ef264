/*
 * Holds a fixed table of named color identifiers as integer constants, with no methods and no
 * state, for other code to read by field name. Each field is a public static final int set from a
 * literal, so it is a compile-time constant that the Java compiler copies into every class that
 * uses it; changing a value here does not reach already compiled callers until they are rebuilt.
 * The values rise strictly in the order the fields are listed, with gaps between some groups, and
 * no two fields share a value.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; it declares no constructor and no instance fields, so an
 * instance would carry no data and only the static fields matter.
 */
public final class Colors {
    /**
     * Where a name has a dark and a light variant, the two sit on consecutive values with dark
     * first: this field is 2131099650 and its light twin is 2131099651.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;

    public static final int abc_background_cache_hint_selector_material_light = 2131099651;

    public static final int abc_btn_colored_borderless_text_material = 2131099652;

    public static final int abc_btn_colored_text_material = 2131099653;

    public static final int abc_color_highlight_material = 2131099654;

    /**
     * The status guard and its light variant follow the same one-apart rule, 2131099655 and
     * 2131099656.
     */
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

    /**
     * The six abc_tint fields run from 2131099669 to 2131099674 with no gap, in the order listed.
     */
    public static final int abc_tint_btn_checkable = 2131099669;

    public static final int abc_tint_default = 2131099670;

    public static final int abc_tint_edittext = 2131099671;

    public static final int abc_tint_seek_thumb = 2131099672;

    public static final int abc_tint_spinner = 2131099673;

    public static final int abc_tint_switch_track = 2131099674;

    public static final int accent_material_dark = 2131099675;

    public static final int accent_material_light = 2131099676;

    /**
     * Values jump here from 2131099676 to 2131099701; no field in this class holds any value in
     * between.
     */
    public static final int androidx_core_ripple_material_light = 2131099701;

    public static final int androidx_core_secondary_text_default_material_light = 2131099702;

    public static final int background_floating_material_dark = 2131099738;

    public static final int background_floating_material_light = 2131099739;

    public static final int background_material_dark = 2131099740;

    public static final int background_material_light = 2131099741;

    /**
     * black_know does not follow the naming pattern of its neighbours, but other code reaches the
     * value only through this exact field name, so the spelling must stay as it is.
     */
    public static final int black_know = 2131099827;

    public static final int bright_foreground_disabled_material_dark = 2131099880;

    public static final int bright_foreground_disabled_material_light = 2131099881;

    public static final int bright_foreground_inverse_material_dark = 2131099882;

    public static final int bright_foreground_inverse_material_light = 2131099883;

    public static final int bright_foreground_material_dark = 2131099884;

    public static final int bright_foreground_material_light = 2131099885;

    public static final int button_material_dark = 2131099935;

    public static final int button_material_light = 2131099936;

    /**
     * The four cardview fields are consecutive, 2131099959 to 2131099962, with the dark background
     * first and the light background second.
     */
    public static final int cardview_dark_background = 2131099959;

    public static final int cardview_light_background = 2131099960;

    public static final int cardview_shadow_end_color = 2131099961;

    public static final int cardview_shadow_start_color = 2131099962;

    /**
     * These three camel-case names break from the underscore style of the rest, yet their values
     * still follow the overall ascending order, 2131100058 to 2131100060.
     */
    public static final int colorAccent = 2131100058;

    public static final int colorPrimary = 2131100059;

    public static final int colorPrimaryDark = 2131100060;

    /**
     * The twelve design fields are consecutive, from 2131100771 for the bottom navigation shadow
     * to 2131100782 for the snackbar background.
     */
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

    public static final int dim_foreground_disabled_material_dark = 2131100821;

    public static final int dim_foreground_disabled_material_light = 2131100822;

    public static final int dim_foreground_material_dark = 2131100823;

    public static final int dim_foreground_material_light = 2131100824;

    public static final int error_color_material_dark = 2131100947;

    public static final int error_color_material_light = 2131100948;

    public static final int foreground_material_dark = 2131101309;

    public static final int foreground_material_light = 2131101310;

    /**
     * green stands alone at 2131101678, between the foreground pair and the highlighted text pair.
     */
    public static final int green = 2131101678;

    public static final int highlighted_text_material_dark = 2131101834;

    public static final int highlighted_text_material_light = 2131101835;

    /**
     * The digits in these names are not the field values: ifund_lib_color_000000 holds 2131103096,
     * not zero, and each value is only an identifier to look up.
     */
    public static final int ifund_lib_color_000000 = 2131103096;

    public static final int ifund_lib_color_347fc4 = 2131103097;

    public static final int ifund_lib_color_3d000000 = 2131103098;

    public static final int ifund_lib_color_66000000 = 2131103099;

    public static final int ifund_lib_color_666666 = 2131103100;

    public static final int ifund_lib_color_99ffffff = 2131103101;

    public static final int ifund_lib_color_ffffff = 2131103102;

    public static final int ifund_lib_if_lib_transparent = 2131103103;

    public static final int ifund_lib_prime_price_textcolor = 2131103104;

    /**
     * The ifund_statistics group is consecutive from 2131103228 to 2131103237, and
     * ifund_statistics_red follows at 2131103238.
     */
    public static final int ifund_statistics_cbasview_adinfo_textcolor = 2131103228;

    public static final int ifund_statistics_cbasview_adinfo_textcolor_highlight = 2131103229;

    public static final int ifund_statistics_cbasview_bottom_window_bg = 2131103230;

    public static final int ifund_statistics_cbasview_btn_clean = 2131103231;

    public static final int ifund_statistics_cbasview_info_item_pressed_bg = 2131103232;

    public static final int ifund_statistics_cbasview_userinfo_textcolor = 2131103233;

    public static final int ifund_statistics_cbasview_userinfo_textcolor_highlight = 2131103234;

    public static final int ifund_statistics_cbasview_webinfo_textcolor = 2131103235;

    public static final int ifund_statistics_cbasview_webinfo_textcolor_highlight = 2131103236;

    public static final int ifund_statistics_cbasview_window_bg = 2131103237;

    public static final int ifund_statistics_red = 2131103238;

    /**
     * The four ifund_utils fields mix upper and lower case in their name suffixes; the names are
     * used exactly as written, and their values run 2131103302 to 2131103305.
     */
    public static final int ifund_utils_color_1A000000 = 2131103302;

    public static final int ifund_utils_color_282828 = 2131103303;

    public static final int ifund_utils_color_d6ffffff = 2131103304;

    public static final int ifund_utils_color_ff3b3b3b = 2131103305;

    /**
     * Values in this palette follow the listing order, not the number in each name:
     * material_grey_300 is 2131103799 and material_grey_50, listed after it, is 2131103800.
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

    /**
     * The mtrl fields run from 2131104090 to 2131104112, with a single value left unused inside
     * the run.
     */
    public static final int mtrl_btn_bg_color_selector = 2131104090;

    public static final int mtrl_btn_ripple_color = 2131104091;

    public static final int mtrl_btn_stroke_color_selector = 2131104092;

    public static final int mtrl_btn_text_btn_ripple_color = 2131104093;

    public static final int mtrl_btn_text_color_disabled = 2131104094;

    public static final int mtrl_btn_text_color_selector = 2131104095;

    public static final int mtrl_btn_transparent_bg_color = 2131104096;

    public static final int mtrl_chip_background_color = 2131104097;

    public static final int mtrl_chip_close_icon_tint = 2131104098;

    /**
     * 2131104099 is skipped between the chip close icon tint and this field; no field in this
     * class holds it.
     */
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

    /**
     * The two notification fields are consecutive, 2131104211 and 2131104212.
     */
    public static final int notification_action_color_filter = 2131104211;

    public static final int notification_icon_bg_color = 2131104212;

    /**
     * The eight primary fields run without a gap from 2131104381 to 2131104388, pairing dark
     * before light for each name.
     */
    public static final int primary_dark_material_dark = 2131104381;

    public static final int primary_dark_material_light = 2131104382;

    public static final int primary_material_dark = 2131104383;

    public static final int primary_material_light = 2131104384;

    public static final int primary_text_default_material_dark = 2131104385;

    public static final int primary_text_default_material_light = 2131104386;

    public static final int primary_text_disabled_material_dark = 2131104387;

    public static final int primary_text_disabled_material_light = 2131104388;

    public static final int ripple_material_dark = 2131104590;

    public static final int ripple_material_light = 2131104591;

    /**
     * The four secondary text fields are consecutive, 2131104736 to 2131104739, with dark before
     * light for both the default and the disabled pair.
     */
    public static final int secondary_text_default_material_dark = 2131104736;

    public static final int secondary_text_default_material_light = 2131104737;

    public static final int secondary_text_disabled_material_dark = 2131104738;

    public static final int secondary_text_disabled_material_light = 2131104739;

    /**
     * The six switch thumb fields run from 2131105077 to 2131105082, dark before light in each
     * pair.
     */
    public static final int switch_thumb_disabled_material_dark = 2131105077;

    public static final int switch_thumb_disabled_material_light = 2131105078;

    public static final int switch_thumb_material_dark = 2131105079;

    public static final int switch_thumb_material_light = 2131105080;

    public static final int switch_thumb_normal_material_dark = 2131105081;

    public static final int switch_thumb_normal_material_light = 2131105082;

    public static final int tooltip_background_dark = 2131105279;

    public static final int tooltip_background_light = 2131105280;

    /**
     * white holds the highest value in the class, 2131105629.
     */
    public static final int white = 2131105629;
}
