/*
 * Holds int identifiers as public static final constants, one per name, with no methods and no
 * changing state. Each field is a compile-time constant, so javac copies its value into every
 * class that reads it; a changed value takes effect only after those classes are recompiled. In
 * the list shown, values rise strictly from top to bottom while names run in character order, so
 * an entry's position matches its numeric order.
 */
package unnamed;

/**
 * Final, so it cannot be extended. The implicit constructor is public, but every member is static
 * and is read without an instance.
 */
public final class ResourceIds5 {

    /**
     * From here through abc_tint_switch_track, the 25 values run without gaps from 2131099650 to
     * 2131099674, one per name.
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

    /**
     * In each _dark and _light pair, the _dark name is one below its _light partner, for example
     * 2131099659 and 2131099660.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131099659;

    public static final int abc_primary_text_disable_only_material_light = 2131099660;

    public static final int abc_primary_text_material_dark = 2131099661;

    public static final int abc_primary_text_material_light = 2131099662;

    /**
     * The four abc_search_url_text entries take the consecutive values 2131099663 to 2131099666.
     * The bare name comes first because a name sorts before its own suffixed forms.
     */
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

    /**
     * These continue the abc_ run without a gap, taking 2131099675 and 2131099676.
     */
    public static final int accent_material_dark = 2131099675;

    public static final int accent_material_light = 2131099676;

    /**
     * The value jumps from 2131099676 to 2131099701, a gap of 25. The ids are not dense, so no
     * code should derive one id from another by adding an offset.
     */
    public static final int androidx_core_ripple_material_light = 2131099701;

    public static final int androidx_core_secondary_text_default_material_light = 2131099702;

    /**
     * Another jump, to 2131099738. The four background entries that follow are consecutive.
     */
    public static final int background_floating_material_dark = 2131099738;

    public static final int background_floating_material_light = 2131099739;

    public static final int background_material_dark = 2131099740;

    public static final int background_material_light = 2131099741;

    /**
     * Six consecutive values, 2131099880 to 2131099885. The order disabled, inverse, plain follows
     * the characters after bright_foreground_.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099880;

    public static final int bright_foreground_disabled_material_light = 2131099881;

    public static final int bright_foreground_inverse_material_dark = 2131099882;

    public static final int bright_foreground_inverse_material_light = 2131099883;

    public static final int bright_foreground_material_dark = 2131099884;

    public static final int bright_foreground_material_light = 2131099885;

    /**
     * A single dark and light pair at 2131099935 and 2131099936.
     */
    public static final int button_material_dark = 2131099935;

    public static final int button_material_light = 2131099936;

    /**
     * Four consecutive values, 2131099959 to 2131099962. shadow_end comes before shadow_start
     * because 'e' sorts before 's'.
     */
    public static final int cardview_dark_background = 2131099959;

    public static final int cardview_light_background = 2131099960;

    public static final int cardview_shadow_end_color = 2131099961;

    public static final int cardview_shadow_start_color = 2131099962;

    /**
     * In this run of color_ names, each _night name is exactly one above its base name, for
     * example 2131100067 and 2131100068.
     */
    public static final int color_0D666666_0DA9A9A9 = 2131100067;

    public static final int color_0D666666_0DA9A9A9_night = 2131100068;

    public static final int color_194691EE_193D76B8 = 2131100090;

    public static final int color_194691EE_193D76B8_night = 2131100091;

    public static final int color_19E93030_19FD4332 = 2131100094;

    public static final int color_19E93030_19FD4332_night = 2131100095;

    public static final int color_26E93030_26FD4332 = 2131100104;

    public static final int color_26E93030_26FD4332_night = 2131100105;

    /**
     * Pairs are not packed back to back: the value skips from 2131100112 to 2131100115 between
     * these two pairs.
     */
    public static final int color_323232_9A9A9A = 2131100111;

    public static final int color_323232_9A9A9A_night = 2131100112;

    public static final int color_323232_D2D2D3 = 2131100115;

    public static final int color_323232_D2D2D3_night = 2131100116;

    public static final int color_4691EE_3D76B8 = 2131100145;

    public static final int color_4691EE_3D76B8_night = 2131100146;

    public static final int color_4D323232_4DD2D2D3 = 2131100148;

    public static final int color_4D323232_4DD2D2D3_night = 2131100149;

    public static final int color_666666_8E8E8E = 2131100167;

    public static final int color_666666_8E8E8E_night = 2131100168;

    public static final int color_666666_A9A9A9 = 2131100169;

    public static final int color_666666_A9A9A9_night = 2131100170;

    public static final int color_787878_6C6C6C = 2131100175;

    public static final int color_787878_6C6C6C_night = 2131100176;

    public static final int color_7FB2F3_3265A6 = 2131100177;

    public static final int color_7FB2F3_3265A6_night = 2131100178;

    public static final int color_949494_5F5F5F = 2131100185;

    public static final int color_949494_5F5F5F_night = 2131100186;

    public static final int color_999999_8E8E8E = 2131100190;

    public static final int color_999999_8E8E8E_night = 2131100191;

    public static final int color_999999_A9A9A9 = 2131100196;

    public static final int color_999999_A9A9A9_night = 2131100197;

    public static final int color_99FFFFFF_1AFFFFFF = 2131100202;

    public static final int color_99FFFFFF_1AFFFFFF_night = 2131100203;

    public static final int color_C8DEFA_2F4563 = 2131100208;

    public static final int color_C8DEFA_2F4563_night = 2131100209;

    public static final int color_CACACA_323232 = 2131100210;

    public static final int color_CACACA_323232_night = 2131100211;

    public static final int color_CCCCCC_313131 = 2131100216;

    public static final int color_CCCCCC_313131_night = 2131100217;

    public static final int color_CCCCCC_666666 = 2131100218;

    public static final int color_CCCCCC_666666_night = 2131100219;

    public static final int color_D2D1D1_4E4E4E = 2131100220;

    public static final int color_D2D1D1_4E4E4E_night = 2131100221;

    public static final int color_DDDDDD_282828 = 2131100223;

    public static final int color_DDDDDD_282828_night = 2131100224;

    public static final int color_DDDDDD_333333 = 2131100225;

    public static final int color_DDDDDD_333333_night = 2131100226;

    public static final int color_E0E0E0_424242 = 2131100231;

    public static final int color_E0E0E0_424242_night = 2131100232;

    /**
     * This pair has a lower-case namesake further down with a different value; see the entry that
     * follows color_FFFFFF_D2D2D3_night.
     */
    public static final int color_E93030_FD4332 = 2131100239;

    public static final int color_E93030_FD4332_night = 2131100240;

    public static final int color_EEEEEE_313131 = 2131100241;

    public static final int color_EEEEEE_313131_night = 2131100242;

    public static final int color_F06F6F_A32222 = 2131100243;

    public static final int color_F06F6F_A32222_night = 2131100244;

    public static final int color_F5F5F5_171616 = 2131100247;

    public static final int color_F5F5F5_171616_night = 2131100248;

    public static final int color_F8C1C1_652E2B = 2131100249;

    public static final int color_F8C1C1_652E2B_night = 2131100250;

    public static final int color_FE7800_A16912 = 2131100252;

    public static final int color_FE7800_A16912_night = 2131100253;

    public static final int color_FF4824_CC3A1D = 2131100259;

    public static final int color_FF4824_CC3A1D_night = 2131100260;

    public static final int color_FF801A_C26114 = 2131100261;

    public static final int color_FF801A_C26114_night = 2131100262;

    public static final int color_FFA660_B25913 = 2131100263;

    public static final int color_FFA660_B25913_night = 2131100264;

    public static final int color_FFEEEEEE_FF313131 = 2131100265;

    public static final int color_FFEEEEEE_FF313131_night = 2131100266;

    public static final int color_FFFFFFFF_B3FFFFFF = 2131100268;

    public static final int color_FFFFFFFF_B3FFFFFF_night = 2131100269;

    public static final int color_FFFFFFFF_CCFFFFFF = 2131100270;

    public static final int color_FFFFFFFF_CCFFFFFF_night = 2131100271;

    public static final int color_FFFFFF_000000 = 2131100272;

    public static final int color_FFFFFF_000000_night = 2131100273;

    public static final int color_FFFFFF_1C1C1C = 2131100278;

    public static final int color_FFFFFF_1C1C1C_night = 2131100279;

    public static final int color_FFFFFF_1E1E1E = 2131100280;

    public static final int color_FFFFFF_1E1E1E_night = 2131100281;

    public static final int color_FFFFFF_252528 = 2131100284;

    public static final int color_FFFFFF_252528_night = 2131100285;

    public static final int color_FFFFFF_2A2A2D = 2131100286;

    public static final int color_FFFFFF_2A2A2D_night = 2131100287;

    public static final int color_FFFFFF_D2D2D3 = 2131100288;

    public static final int color_FFFFFF_D2D2D3_night = 2131100289;

    /**
     * Java names are case-sensitive, so this entry (2131100351) and color_E93030_FD4332
     * (2131100239) are separate constants and not interchangeable. It follows every upper-case
     * color_ name because upper-case letters sort first, and it has no _night partner.
     */
    public static final int color_e93030_fd4332 = 2131100351;

    /**
     * Three consecutive values, 2131100437 to 2131100439. The shadow entry has no _night partner.
     */
    public static final int color_permission_dialog_background = 2131100437;

    public static final int color_permission_dialog_background_night = 2131100438;

    public static final int color_permission_dialog_background_shadow = 2131100439;

    /**
     * Four consecutive values, 2131100452 to 2131100455. Each base name directly precedes its
     * _night form, and the end pair comes before the start pair.
     */
    public static final int color_simulate_dialog_common_confirm_btn_bg_end = 2131100452;

    public static final int color_simulate_dialog_common_confirm_btn_bg_end_night = 2131100453;

    public static final int color_simulate_dialog_common_confirm_btn_bg_start = 2131100454;

    public static final int color_simulate_dialog_common_confirm_btn_bg_start_night = 2131100455;

    /**
     * The last color_ pair, 2131100456 and 2131100457.
     */
    public static final int color_simulate_general_page_bg = 2131100456;

    public static final int color_simulate_general_page_bg_night = 2131100457;

    /**
     * Thirteen consecutive values, 2131100771 to 2131100783, one for each design_ name down to
     * design_tint_password_toggle.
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

    public static final int design_tint_password_toggle = 2131100783;

    /**
     * Four consecutive values, 2131100821 to 2131100824, arranged as dark and light pairs.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100821;

    public static final int dim_foreground_disabled_material_light = 2131100822;

    public static final int dim_foreground_material_dark = 2131100823;

    public static final int dim_foreground_material_light = 2131100824;

    /**
     * A dark and light pair at 2131100947 and 2131100948.
     */
    public static final int error_color_material_dark = 2131100947;

    public static final int error_color_material_light = 2131100948;

    /**
     * The value jumps past 2131101300 here. Only this one pair sits between the error and gray
     * entries.
     */
    public static final int foreground_material_dark = 2131101309;

    public static final int foreground_material_light = 2131101310;

    /**
     * Neither gray_ entry has a _night partner. They are 86 apart: 2131101550 and 2131101636.
     */
    public static final int gray_323232_d2d2d3 = 2131101550;

    public static final int gray_EEEEEE = 2131101636;

    public static final int highlighted_text_material_dark = 2131101834;

    public static final int highlighted_text_material_light = 2131101835;

    /**
     * Twelve consecutive values, 2131103793 to 2131103804. grey_50 sits after grey_300 because
     * names compare character by character, '5' after '3', not by numeric value.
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
     * Twenty-six consecutive values, 2131104087 to 2131104112, one for each mtrl_ name down to the
     * last textinput entry.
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

    public static final int mtrl_tabs_icon_color_selector_colored = 2131104105;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131104106;

    public static final int mtrl_tabs_ripple_color = 2131104107;

    public static final int mtrl_text_btn_text_color_selector = 2131104108;

    public static final int mtrl_textinput_default_box_stroke_color = 2131104109;

    public static final int mtrl_textinput_disabled_color = 2131104110;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131104111;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131104112;

    /**
     * Two consecutive values, 2131104211 and 2131104212.
     */
    public static final int notification_action_color_filter = 2131104211;

    public static final int notification_icon_bg_color = 2131104212;

    /**
     * Eight consecutive values, 2131104381 to 2131104388, covering the primary dark, plain and
     * text entries in name order.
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
     * A dark and light pair at 2131104590 and 2131104591.
     */
    public static final int ripple_material_dark = 2131104590;

    public static final int ripple_material_light = 2131104591;

    /**
     * Four consecutive values, 2131104736 to 2131104739.
     */
    public static final int secondary_text_default_material_dark = 2131104736;

    public static final int secondary_text_default_material_light = 2131104737;

    public static final int secondary_text_disabled_material_dark = 2131104738;

    public static final int secondary_text_disabled_material_light = 2131104739;

    /**
     * A _night value is not always its base plus one. loss and loss_night are 2131104845 and
     * 2131104848 because loss_blue and loss_blue_night sort between them.
     */
    public static final int simulate_fund_value_default = 2131104843;

    public static final int simulate_fund_value_default_night = 2131104844;

    public static final int simulate_fund_value_loss = 2131104845;

    public static final int simulate_fund_value_loss_blue = 2131104846;

    public static final int simulate_fund_value_loss_blue_night = 2131104847;

    public static final int simulate_fund_value_loss_night = 2131104848;

    /**
     * This pair is adjacent again, at 2131104849 and 2131104850.
     */
    public static final int simulate_fund_value_profit = 2131104849;

    public static final int simulate_fund_value_profit_night = 2131104850;

    /**
     * Six consecutive values, 2131105077 to 2131105082, arranged as dark and light pairs.
     */
    public static final int switch_thumb_disabled_material_dark = 2131105077;

    public static final int switch_thumb_disabled_material_light = 2131105078;

    public static final int switch_thumb_material_dark = 2131105079;

    public static final int switch_thumb_material_light = 2131105080;

    public static final int switch_thumb_normal_material_dark = 2131105081;

    public static final int switch_thumb_normal_material_light = 2131105082;

    /**
     * A dark and light pair at 2131105279 and 2131105280.
     */
    public static final int tooltip_background_dark = 2131105279;

    public static final int tooltip_background_light = 2131105280;

    /**
     * The last entry and the highest value shown.
     */
    public static final int transparent = 2131105330;

}
