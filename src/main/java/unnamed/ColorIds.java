/*
 * Defines a flat table of named int constants, each giving one color name a fixed id; every value
 * here has 0x7f06 as its upper 16 bits and differs only in the lower half. Nothing here has
 * behaviour, mutable state or a required call order: other code reads the fields directly and
 * passes the ids on. Names run in character order (digits, then uppercase, then underscore, then
 * lowercase) and the values rise with them, so no two fields share a value. Many names have a
 * _night twin whose id is its own value, often but not always adjacent to the plain name.
 */
package unnamed;

/**
 * The class is final and every member is static, so no object is needed to use it. Each field is a
 * static final int set from a literal, which makes it a Java constant variable: reading one from
 * another class does not initialize this class, and its value is copied into the reading class
 * when that class is compiled. A changed value here therefore reaches callers only once they are
 * recompiled as well. The values also work as switch case labels, and because no two are equal, a
 * switch over any of them compiles without duplicate-label errors.
 */
public final class ColorIds {
    /**
     * Smallest value in the table, with a lower half of 0x0002, or 2. Every value stays below
     * 0x80000000, so each is a positive int and orders the same under signed and unsigned
     * comparison.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060002;

    /**
     * This _dark/_light pair lands on consecutive values, 0x7f060002 and 0x7f060003. The table
     * does not always keep neighbours one apart, so code must name the constant it wants rather
     * than add 1 to a sibling's value.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060003;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060004;

    public static final int abc_btn_colored_text_material = 0x7f060005;

    public static final int abc_color_highlight_material = 0x7f060006;

    public static final int abc_decor_view_status_guard = 0x7f060007;

    public static final int abc_decor_view_status_guard_light = 0x7f060008;

    public static final int abc_hint_foreground_material_dark = 0x7f060009;

    public static final int abc_hint_foreground_material_light = 0x7f06000a;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000b;

    public static final int abc_primary_text_disable_only_material_light = 0x7f06000c;

    public static final int abc_primary_text_material_dark = 0x7f06000d;

    public static final int abc_primary_text_material_light = 0x7f06000e;

    /**
     * The four abc_search_url_text names take 0x0f through 0x12 in a row. The bare name comes
     * first because a shorter name sorts ahead of any name that extends it.
     */
    public static final int abc_search_url_text = 0x7f06000f;

    public static final int abc_search_url_text_normal = 0x7f060010;

    public static final int abc_search_url_text_pressed = 0x7f060011;

    public static final int abc_search_url_text_selected = 0x7f060012;

    public static final int abc_secondary_text_material_dark = 0x7f060013;

    public static final int abc_secondary_text_material_light = 0x7f060014;

    public static final int abc_tint_btn_checkable = 0x7f060015;

    public static final int abc_tint_default = 0x7f060016;

    public static final int abc_tint_edittext = 0x7f060017;

    public static final int abc_tint_seek_thumb = 0x7f060018;

    public static final int abc_tint_spinner = 0x7f060019;

    public static final int abc_tint_switch_track = 0x7f06001a;

    public static final int accent_material_dark = 0x7f06001b;

    public static final int accent_material_light = 0x7f06001c;

    /**
     * The previous value is 0x7f06001c and this one is 0x7f06002f, a jump of 19, so no name in
     * this table uses the 18 values in between. Gaps like this recur all through the file, and the
     * distance between two neighbours carries no meaning.
     */
    public static final int alpha_00000000_33000000 = 0x7f06002f;

    public static final int alpha_00000000_33000000_night = 0x7f060030;

    public static final int alpha_05000000_33000000 = 0x7f060031;

    public static final int alpha_05000000_33000000_night = 0x7f060032;

    public static final int androidx_core_ripple_material_light = 0x7f060035;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060036;

    public static final int background_floating_material_dark = 0x7f06005a;

    public static final int background_floating_material_light = 0x7f06005b;

    public static final int background_material_dark = 0x7f06005c;

    public static final int background_material_light = 0x7f06005d;

    /**
     * This pair and its _night twin take consecutive values, 0x7b and 0x7c in the lower half.
     */
    public static final int bg_ffffff_252528 = 0x7f06007b;

    public static final int bg_ffffff_252528_night = 0x7f06007c;

    public static final int black = 0x7f0600a3;

    public static final int black_000000 = 0x7f0600a4;

    /**
     * black_000000 is 0x7f0600a4 and this twin is 0x7f0600a7, a difference of 3, even though the
     * two names are adjacent. The night id therefore can't be worked out from the plain id with a
     * fixed offset.
     */
    public static final int black_000000_night = 0x7f0600a7;

    public static final int black_19000000 = 0x7f0600a8;

    public static final int black_1E1E1E = 0x7f0600aa;

    public static final int black_323232 = 0x7f0600ab;

    public static final int black_99000000 = 0x7f0600af;

    public static final int blue = 0x7f0600c1;

    public static final int blue_0CA3B0 = 0x7f0600c3;

    public static final int blue_0CA3B0_night = 0x7f0600c4;

    public static final int blue_1A4691EE = 0x7f0600c5;

    public static final int blue_1A4691EE_night = 0x7f0600c6;

    public static final int blue_334691EE = 0x7f0600c9;

    public static final int blue_334691EE_night = 0x7f0600ca;

    /**
     * blue_4691EE (0x7f0600cb) and blue_4691ee (0x7f0600cf) are two distinct constants, because
     * Java names are case-sensitive. The uppercase spelling comes first since uppercase letters
     * sort before lowercase ones. Writing one in place of the other still compiles and silently
     * gives a different id. blue_4D4691EE and blue_4c4691EE below form a second pair of this kind.
     */
    public static final int blue_4691EE = 0x7f0600cb;

    /**
     * This twin follows blue_4691EE directly in name order, yet its value is 3 higher (0xcb to
     * 0xce), leaving 0xcc and 0xcd unused.
     */
    public static final int blue_4691EE_night = 0x7f0600ce;

    public static final int blue_4691ee = 0x7f0600cf;

    public static final int blue_4691ee_night = 0x7f0600d0;

    public static final int blue_4D4691EE = 0x7f0600d3;

    public static final int blue_4D4691EE_night = 0x7f0600d4;

    public static final int blue_4c4691EE = 0x7f0600d5;

    public static final int blue_4c4691EE_night = 0x7f0600d6;

    public static final int blue_7eb2f3 = 0x7f0600d7;

    public static final int blue_7eb2f3_night = 0x7f0600d8;

    public static final int blue_814691ee = 0x7f0600d9;

    public static final int blue_814691ee_night = 0x7f0600da;

    public static final int blue_B34691EE = 0x7f0600dc;

    public static final int blue_B34691EE_night = 0x7f0600dd;

    /**
     * Not every name has a _night twin. This one stands alone, as do blue, black_19000000 and
     * black_99000000 above, so code that switches between plain and night names has no second
     * constant to pick here.
     */
    public static final int blue_e5ffffff = 0x7f0600e2;

    public static final int bright_foreground_disabled_material_dark = 0x7f0600e8;

    public static final int bright_foreground_disabled_material_light = 0x7f0600e9;

    public static final int bright_foreground_inverse_material_dark = 0x7f0600ea;

    public static final int bright_foreground_inverse_material_light = 0x7f0600eb;

    public static final int bright_foreground_material_dark = 0x7f0600ec;

    public static final int bright_foreground_material_light = 0x7f0600ed;

    public static final int brown_5A607A = 0x7f0600ee;

    public static final int brown_5A607A_night = 0x7f0600ef;

    /**
     * The lower half jumps from 0xef (brown_5A607A_night) to 0x11f, a difference of 48, so 47
     * values in between carry no name in this table.
     */
    public static final int button_material_dark = 0x7f06011f;

    public static final int button_material_light = 0x7f060120;

    /**
     * The four candidate names step by 2, through 0x12b, 0x12d, 0x12f and 0x131, leaving one
     * unused value after each, and none of them has a _night twin.
     */
    public static final int candidate_background = 0x7f06012b;

    public static final int candidate_normal = 0x7f06012d;

    public static final int candidate_other = 0x7f06012f;

    public static final int candidate_recommended = 0x7f060131;

    /**
     * The capital_yunying names take 0x133 through 0x136 back to back, with each _night form right
     * after its plain name.
     */
    public static final int capital_yunying_sub_color = 0x7f060133;

    public static final int capital_yunying_sub_color_night = 0x7f060134;

    public static final int capital_yunying_title_color = 0x7f060135;

    public static final int capital_yunying_title_color_night = 0x7f060136;

    public static final int cardview_dark_background = 0x7f060137;

    public static final int cardview_light_background = 0x7f060138;

    public static final int cardview_shadow_end_color = 0x7f060139;

    public static final int cardview_shadow_start_color = 0x7f06013a;

    /**
     * The color_ group begins at 0x19d. Its ordering rule is visible below: color_80ffffff comes
     * before color_E93030 because '8' sorts before 'E', and color_F5F5F5 comes before
     * color_ccb37700 because 'F' sorts before 'c'.
     */
    public static final int color_000000_d2d2d3 = 0x7f06019d;

    public static final int color_000000_d2d2d3_night = 0x7f06019e;

    public static final int color_00252525 = 0x7f06019f;

    public static final int color_00fafafa = 0x7f0601a2;

    /**
     * This name has no _night form.
     */
    public static final int color_0b9aa6_12909c = 0x7f0601ab;

    public static final int color_26FF801A = 0x7f0601ca;

    public static final int color_26FF801A_night = 0x7f0601cb;

    public static final int color_334691ee_333d76b8 = 0x7f0601e1;

    public static final int color_334691ee_333d76b8_night = 0x7f0601e2;

    public static final int color_33e93030_33fd4332 = 0x7f0601e3;

    public static final int color_33e93030_33fd4332_night = 0x7f0601e4;

    /**
     * This name occurs only in _night form. No constant here has the same name without that
     * suffix, so the pair pattern does not hold for it.
     */
    public static final int color_3aa66b_12909c_night = 0x7f0601e9;

    public static final int color_3aa66b_2d8052 = 0x7f0601ea;

    public static final int color_3aa66b_2d8052_night = 0x7f0601eb;

    public static final int color_4DF6F6F6_252525 = 0x7f0601f6;

    public static final int color_4DF6F6F6_252525_night = 0x7f0601f7;

    public static final int color_4DFF801A = 0x7f0601f8;

    public static final int color_4DFF801A_night = 0x7f0601f9;

    public static final int color_666666_191919 = 0x7f060205;

    public static final int color_666666_191919_night = 0x7f060206;

    public static final int color_666666_A9A9A9 = 0x7f060209;

    public static final int color_666666_A9A9A9_night = 0x7f06020a;

    /**
     * A single name with no twin, placed between the color_666666 pairs and color_80000000 by
     * character order.
     */
    public static final int color_7dffffff = 0x7f060213;

    public static final int color_80000000_d2d2d3 = 0x7f060214;

    public static final int color_80000000_d2d2d3_night = 0x7f060215;

    public static final int color_80ffffff_1E1E1E = 0x7f060216;

    public static final int color_80ffffff_1E1E1E_night = 0x7f060217;

    public static final int color_E93030_020202 = 0x7f06024d;

    public static final int color_E93030_020202_night = 0x7f06024e;

    public static final int color_F5F5F5_020202 = 0x7f060255;

    public static final int color_F5F5F5_020202_night = 0x7f060256;

    public static final int color_ccb37700_ccfd4332 = 0x7f06029d;

    public static final int color_ccb37700_ccfd4332_night = 0x7f06029e;

    public static final int color_d6000000_d6ffffff = 0x7f0602a3;

    public static final int color_d6000000_d6ffffff_night = 0x7f0602a4;

    public static final int color_ecf4fd = 0x7f0602c2;

    /**
     * color_ecf4fd is 0x2c2 and this twin is 0x2c5, so they are 3 apart, with no name on 0x2c3 or
     * 0x2c4.
     */
    public static final int color_ecf4fd_night = 0x7f0602c5;

    public static final int color_ee382f = 0x7f0602c6;

    public static final int color_ee382f_night = 0x7f0602c7;

    /**
     * The five color_eeeeee_ pairs fill 0x2c8 through 0x2d1, ten values in a row with no gap.
     */
    public static final int color_eeeeee_000000 = 0x7f0602c8;

    public static final int color_eeeeee_000000_night = 0x7f0602c9;

    public static final int color_eeeeee_191919 = 0x7f0602ca;

    public static final int color_eeeeee_191919_night = 0x7f0602cb;

    public static final int color_eeeeee_222222 = 0x7f0602cc;

    public static final int color_eeeeee_222222_night = 0x7f0602cd;

    public static final int color_eeeeee_282828 = 0x7f0602ce;

    public static final int color_eeeeee_282828_night = 0x7f0602cf;

    public static final int color_eeeeee_2e2e2e = 0x7f0602d0;

    public static final int color_eeeeee_2e2e2e_night = 0x7f0602d1;

    public static final int color_f25557_bf4345 = 0x7f0602d2;

    public static final int color_f25557_bf4345_night = 0x7f0602d3;

    public static final int color_ff252525 = 0x7f0602f3;

    public static final int color_fffafafa = 0x7f0602fb;

    public static final int color_ffffff_1E1E1E = 0x7f060300;

    public static final int color_ffffff_1E1E1E_night = 0x7f060301;

    public static final int color_ffffff_292929 = 0x7f060306;

    public static final int color_ffffff_292929_night = 0x7f060307;

    public static final int color_ffffff_b3ffffff = 0x7f060308;

    public static final int color_ffffff_b3ffffff_night = 0x7f060309;

    public static final int color_ffffff_ffffff = 0x7f06030c;

    public static final int color_ffffff_ffffff_night = 0x7f06030d;

    /**
     * Three names share this prefix. The _shadow one (0x317) sorts after _background_night (0x316)
     * because 'n' comes before 's', and it has no twin of its own.
     */
    public static final int color_permission_dialog_background = 0x7f060315;

    public static final int color_permission_dialog_background_night = 0x7f060316;

    public static final int color_permission_dialog_background_shadow = 0x7f060317;

    public static final int color_shadow = 0x7f06031e;

    public static final int color_shadow_night = 0x7f06031f;

    /**
     * From color_shadow_night at 0x31f to curve_cursor at 0x3c1 is a jump of 162.
     */
    public static final int curve_cursor = 0x7f0603c1;

    /**
     * curve_cursor is 0x3c1 and this twin is 0x3c4, a difference of 3.
     */
    public static final int curve_cursor_night = 0x7f0603c4;

    /**
     * The design_ names fill 0x463 through 0x46f, thirteen consecutive values, and none has a
     * _night form.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060463;

    public static final int design_default_color_primary = 0x7f060464;

    public static final int design_default_color_primary_dark = 0x7f060465;

    public static final int design_error = 0x7f060466;

    public static final int design_fab_shadow_end_color = 0x7f060467;

    public static final int design_fab_shadow_mid_color = 0x7f060468;

    public static final int design_fab_shadow_start_color = 0x7f060469;

    public static final int design_fab_stroke_end_inner_color = 0x7f06046a;

    public static final int design_fab_stroke_end_outer_color = 0x7f06046b;

    public static final int design_fab_stroke_top_inner_color = 0x7f06046c;

    public static final int design_fab_stroke_top_outer_color = 0x7f06046d;

    public static final int design_snackbar_background_color = 0x7f06046e;

    public static final int design_tint_password_toggle = 0x7f06046f;

    /**
     * The dialog_standrad names make three pairs on 0x485 through 0x48a with no gaps. The two
     * dialogplus names that follow skip to 0x48d.
     */
    public static final int dialog_standrad_bg_color = 0x7f060485;

    public static final int dialog_standrad_bg_color_night = 0x7f060486;

    public static final int dialog_standrad_red_btn_color = 0x7f060487;

    public static final int dialog_standrad_red_btn_color_night = 0x7f060488;

    public static final int dialog_standrad_text_color = 0x7f060489;

    public static final int dialog_standrad_text_color_night = 0x7f06048a;

    public static final int dialogplus_black_overlay = 0x7f06048d;

    public static final int dialogplus_card_shadow = 0x7f06048e;

    public static final int dim_foreground_disabled_material_dark = 0x7f060495;

    public static final int dim_foreground_disabled_material_light = 0x7f060496;

    public static final int dim_foreground_material_dark = 0x7f060497;

    public static final int dim_foreground_material_light = 0x7f060498;

    /**
     * From dim_foreground_material_light at 0x498 to this name at 0x513 is a jump of 123. The next
     * jump, to foreground_material_dark at 0x67d, is 361.
     */
    public static final int error_color_material_dark = 0x7f060513;

    public static final int error_color_material_light = 0x7f060514;

    public static final int foreground_material_dark = 0x7f06067d;

    public static final int foreground_material_light = 0x7f06067e;

    public static final int global_bg = 0x7f060730;

    /**
     * global_bg is 0x730 and this twin is 0x737, seven apart, even though no name in this table
     * falls between them.
     */
    public static final int global_bg_night = 0x7f060737;

    /**
     * Both gold_ names stand alone, without _night forms.
     */
    public static final int gold_66b37700 = 0x7f06074e;

    public static final int gold_ccb37700 = 0x7f06074f;

    public static final int gradient = 0x7f060754;

    public static final int gradient_night = 0x7f060755;

    public static final int gray = 0x7f060756;

    public static final int gray_00f7f7f7 = 0x7f060757;

    public static final int gray_00f7f7f7_night = 0x7f060758;

    public static final int gray_171616 = 0x7f06075e;

    public static final int gray_171616_night = 0x7f06075f;

    public static final int gray_191919 = 0x7f060762;

    public static final int gray_1A000000 = 0x7f060763;

    public static final int gray_1A000000_night = 0x7f060764;

    public static final int gray_1A999999_1A8e8e8e = 0x7f060765;

    public static final int gray_1A999999_1A8e8e8e_night = 0x7f060766;

    public static final int gray_252525 = 0x7f060767;

    public static final int gray_252525_night = 0x7f060768;

    /**
     * gray_323232 is 0x769, but its _night twin is 0x770, seven higher. The three longer names
     * gray_323232_8e8e8e, _A9A9A9 and _d2d2d3, each with its own twin, sit between them because
     * '8', 'A' and 'd' all sort before 'n'.
     */
    public static final int gray_323232 = 0x7f060769;

    public static final int gray_323232_8e8e8e = 0x7f06076a;

    public static final int gray_323232_8e8e8e_night = 0x7f06076b;

    public static final int gray_323232_A9A9A9 = 0x7f06076c;

    public static final int gray_323232_A9A9A9_night = 0x7f06076d;

    public static final int gray_323232_d2d2d3 = 0x7f06076e;

    public static final int gray_323232_d2d2d3_night = 0x7f06076f;

    public static final int gray_323232_night = 0x7f060770;

    public static final int gray_333333 = 0x7f060771;

    public static final int gray_333333_night = 0x7f060772;

    public static final int gray_33999999 = 0x7f060773;

    public static final int gray_33999999_night = 0x7f060774;

    public static final int gray_4D323232 = 0x7f060775;

    public static final int gray_4D323232_night = 0x7f060776;

    /**
     * gray_4D323232 (0x775) and gray_4c323232 (0x777) are separate constants that differ only in
     * the case of one letter.
     */
    public static final int gray_4c323232 = 0x7f060777;

    public static final int gray_4c323232_night = 0x7f060778;

    public static final int gray_4d5a607a = 0x7f06077b;

    public static final int gray_4d5a607a_night = 0x7f06077c;

    public static final int gray_5a607a = 0x7f06077d;

    public static final int gray_5a607a_night = 0x7f06077e;

    public static final int gray_66323232 = 0x7f060781;

    public static final int gray_66323232_night = 0x7f060782;

    public static final int gray_666666 = 0x7f060783;

    /**
     * gray_66666666 sorts before gray_666666_FX because '6' comes before '_'. It takes 0x784, one
     * above gray_666666 at 0x783.
     */
    public static final int gray_66666666 = 0x7f060784;

    public static final int gray_66666666_night = 0x7f060785;

    public static final int gray_666666_FX = 0x7f060788;

    public static final int gray_666666_FX_night = 0x7f060789;

    public static final int gray_666666_new = 0x7f06078a;

    public static final int gray_666666_new_night = 0x7f06078b;

    /**
     * gray_666666 is 0x783 and this twin is 0x78c, nine apart, with the FX and new pairs and
     * gray_66666666 in between.
     */
    public static final int gray_666666_night = 0x7f06078c;

    public static final int gray_66999999 = 0x7f06078d;

    public static final int gray_66999999_night = 0x7f06078e;

    public static final int gray_70666666 = 0x7f06078f;

    public static final int gray_70666666_night = 0x7f060790;

    public static final int gray_7fF5F5F5 = 0x7f060791;

    public static final int gray_7fF5F5F5_night = 0x7f060792;

    public static final int gray_81e93030_81FD4332 = 0x7f060793;

    public static final int gray_81e93030_81FD4332_night = 0x7f060794;

    public static final int gray_999999 = 0x7f06079a;

    public static final int gray_999999_7fffffff = 0x7f06079b;

    public static final int gray_999999_7fffffff_night = 0x7f06079c;

    public static final int gray_999999_8e8e8e = 0x7f06079d;

    public static final int gray_999999_8e8e8e_night = 0x7f06079e;

    public static final int gray_999999_a9a9a9 = 0x7f06079f;

    public static final int gray_999999_a9a9a9_night = 0x7f0607a0;

    public static final int gray_999999_d2d2d3 = 0x7f0607a1;

    public static final int gray_999999_d2d2d3_night = 0x7f0607a2;

    /**
     * gray_999999 is 0x79a and this twin is 0x7a3, again nine apart, with four longer pairs
     * between them.
     */
    public static final int gray_999999_night = 0x7f0607a3;

    public static final int gray_B3666666 = 0x7f0607a4;

    public static final int gray_B3666666_night = 0x7f0607a5;

    public static final int gray_BF666666 = 0x7f0607a6;

    public static final int gray_BF666666_night = 0x7f0607a7;

    public static final int gray_CACACA = 0x7f0607a9;

    public static final int gray_CACACA_night = 0x7f0607aa;

    public static final int gray_CCCCCC = 0x7f0607ab;

    public static final int gray_CCCCCC_8E8E8E = 0x7f0607ac;

    public static final int gray_CCCCCC_8E8E8E_night = 0x7f0607ad;

    public static final int gray_CCCCCC_DG = 0x7f0607ae;

    public static final int gray_CCCCCC_DG_night = 0x7f0607af;

    /**
     * gray_CCCCCC is 0x7ab and this twin is 0x7b0, five apart. gray_CCCCCC_8E8E8E and
     * gray_CCCCCC_DG and their twins come first in name order.
     */
    public static final int gray_CCCCCC_night = 0x7f0607b0;

    public static final int gray_D8080808 = 0x7f0607b5;

    public static final int gray_DDDDDD = 0x7f0607b6;

    /**
     * gray_DDDDDD282828 sorts before gray_DDDDDD_CURVE_DIVIDE because '2' comes before '_'.
     * gray_DDDDDD_night (0x7bb) is placed after both of them.
     */
    public static final int gray_DDDDDD282828 = 0x7f0607b7;

    public static final int gray_DDDDDD282828_night = 0x7f0607b8;

    public static final int gray_DDDDDD_CURVE_DIVIDE = 0x7f0607b9;

    public static final int gray_DDDDDD_CURVE_DIVIDE_night = 0x7f0607ba;

    public static final int gray_DDDDDD_night = 0x7f0607bb;

    public static final int gray_DEDEDE = 0x7f0607bc;

    public static final int gray_DEDEDE_night = 0x7f0607bd;

    public static final int gray_EAEAEA = 0x7f0607be;

    public static final int gray_EAEAEA_night = 0x7f0607bf;

    public static final int gray_EBEBEB = 0x7f0607c0;

    public static final int gray_EBEBEB_323232 = 0x7f0607c1;

    public static final int gray_EBEBEB_323232_night = 0x7f0607c2;

    public static final int gray_EBEBEB_night = 0x7f0607c3;

    public static final int gray_EEEEEE = 0x7f0607c4;

    public static final int gray_EEEEEE_CURVE_DIVIDE = 0x7f0607c7;

    public static final int gray_EEEEEE_CURVE_DIVIDE_night = 0x7f0607c8;

    /**
     * gray_EEEEEE is 0x7c4 and this twin is 0x7c9, five apart. Values 0x7c5 and 0x7c6 carry no
     * name here.
     */
    public static final int gray_EEEEEE_night = 0x7f0607c9;

    public static final int gray_F5DDDDDD = 0x7f0607ca;

    public static final int gray_F5DDDDDD_night = 0x7f0607cb;

    public static final int gray_F5F5F5 = 0x7f0607cc;

    public static final int gray_F5F5F5_000000 = 0x7f0607cd;

    public static final int gray_F5F5F5_000000_night = 0x7f0607ce;

    public static final int gray_F5F5F5_252525 = 0x7f0607cf;

    public static final int gray_F5F5F5_252525_night = 0x7f0607d0;

    public static final int gray_F5F5F5_FS_DIVIDE = 0x7f0607d1;

    public static final int gray_F5F5F5_FS_DIVIDE_night = 0x7f0607d2;

    public static final int gray_F5F5F5_FX = 0x7f0607d3;

    public static final int gray_F5F5F5_FX_night = 0x7f0607d4;

    /**
     * gray_F5F5F5 is 0x7cc and this twin is 0x7d5, nine apart, with four suffixed pairs in
     * between.
     */
    public static final int gray_F5F5F5_night = 0x7f0607d5;

    public static final int gray_F6F6F6171616 = 0x7f0607d6;

    public static final int gray_F6F6F6171616_night = 0x7f0607d7;

    /**
     * This is the first lowercase gray_ name, placed after every name whose hex part starts with
     * an uppercase letter. It has no twin.
     */
    public static final int gray_a6a6a6 = 0x7f0607dc;

    public static final int gray_f4323232 = 0x7f0607df;

    public static final int gray_f6f6f6 = 0x7f0607e0;

    public static final int gray_f6f6f6_night = 0x7f0607e1;

    public static final int gray_f7f7f7 = 0x7f0607e2;

    public static final int gray_f7f7f7_night = 0x7f0607e3;

    public static final int gray_f7f8fb = 0x7f0607e4;

    public static final int gray_f7f8fb_night = 0x7f0607e5;

    public static final int gray_fbfbfb = 0x7f0607e6;

    public static final int gray_fbfbfb_night = 0x7f0607e7;

    public static final int green = 0x7f0607ee;

    public static final int green_009900 = 0x7f0607ef;

    public static final int green_009900_41af67 = 0x7f0607f2;

    public static final int green_009900_41af67_night = 0x7f0607f3;

    /**
     * green_009900 is 0x7ef and this twin is 0x7f4, five apart, with the green_009900_41af67 pair
     * between them.
     */
    public static final int green_009900_night = 0x7f0607f4;

    public static final int green_00bfe5bf = 0x7f0607f5;

    public static final int green_00bfe5bf_night = 0x7f0607f6;

    public static final int green_00f2faf2 = 0x7f0607f7;

    public static final int green_00f2faf2_night = 0x7f0607f8;

    public static final int green_4db84d = 0x7f0607f9;

    public static final int green_4db84d_night = 0x7f0607fa;

    public static final int green_bfe5bf = 0x7f0607fd;

    public static final int green_bfe5bf_night = 0x7f0607fe;

    public static final int green_f2faf2 = 0x7f0607ff;

    public static final int green_f2faf2_night = 0x7f060800;

    /**
     * The lower half jumps from 0x800 to 0x88a here, a difference of 138.
     */
    public static final int highlighted_text_material_dark = 0x7f06088a;

    public static final int highlighted_text_material_light = 0x7f06088b;

    /**
     * From highlighted_text_material_light at 0x88b to this name at 0xe76 is a jump of 1515, the
     * widest between any two neighbours in the table.
     */
    public static final int indicator_white_bg = 0x7f060e76;

    public static final int indicator_white_bg_night = 0x7f060e77;

    public static final int indigo_5856D6 = 0x7f060e78;

    public static final int indigo_5856D6_night = 0x7f060e79;

    /**
     * This name stands alone. In the input_key_ names below, each plain name and its twin are 3
     * apart: bg_press is 0xe8c and 0xe8f, and bg_up is 0xe90 and 0xe93.
     */
    public static final int input_hit_key_mode = 0x7f060e88;

    public static final int input_key_bg_color = 0x7f060e8a;

    public static final int input_key_bg_color_night = 0x7f060e8b;

    public static final int input_key_bg_press = 0x7f060e8c;

    public static final int input_key_bg_press_night = 0x7f060e8f;

    public static final int input_key_bg_up = 0x7f060e90;

    public static final int input_key_bg_up_night = 0x7f060e93;

    public static final int input_key_label_color = 0x7f060e94;

    public static final int input_key_label_color_night = 0x7f060e95;

    public static final int input_key_preview_border = 0x7f060e96;

    /**
     * key_color_bg and key_deviderline_color fill 0xf37 through 0xf3a in pairs. The keyboard_
     * names that follow (0xf3d, 0xf3e, 0xf40) have no twins.
     */
    public static final int key_color_bg = 0x7f060f37;

    public static final int key_color_bg_night = 0x7f060f38;

    public static final int key_deviderline_color = 0x7f060f39;

    public static final int key_deviderline_color_night = 0x7f060f3a;

    public static final int keyboard_bg = 0x7f060f3d;

    public static final int keyboard_bg_pressed = 0x7f060f3e;

    public static final int keyboard_right_key_bg = 0x7f060f40;

    public static final int list_divide_color = 0x7f060fda;

    /**
     * list_divide_color is 0xfda and this twin is 0xfdf, five apart.
     */
    public static final int list_divide_color_night = 0x7f060fdf;

    /**
     * mainColor sorts between list_ and material_ because "mai" comes before "mat". The same
     * character-order rule places shadowColor before shadow_night further down.
     */
    public static final int mainColor = 0x7f06102a;

    public static final int material_blue_grey_800 = 0x7f061031;

    public static final int material_blue_grey_900 = 0x7f061032;

    public static final int material_blue_grey_950 = 0x7f061033;

    public static final int material_deep_teal_200 = 0x7f061034;

    public static final int material_deep_teal_500 = 0x7f061035;

    public static final int material_grey_100 = 0x7f061036;

    public static final int material_grey_300 = 0x7f061037;

    /**
     * material_grey_50 follows material_grey_300 because names are ordered character by character,
     * not by numeric value, so '5' sorts after '3'.
     */
    public static final int material_grey_50 = 0x7f061038;

    public static final int material_grey_600 = 0x7f061039;

    public static final int material_grey_800 = 0x7f06103a;

    public static final int material_grey_850 = 0x7f06103b;

    public static final int material_grey_900 = 0x7f06103c;

    /**
     * The mtrl_ names fill 0x1157 through 0x1170, twenty-six consecutive values, none of them with
     * a _night form.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f061157;

    public static final int mtrl_bottom_nav_item_tint = 0x7f061158;

    public static final int mtrl_btn_bg_color_disabled = 0x7f061159;

    public static final int mtrl_btn_bg_color_selector = 0x7f06115a;

    public static final int mtrl_btn_ripple_color = 0x7f06115b;

    public static final int mtrl_btn_stroke_color_selector = 0x7f06115c;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06115d;

    public static final int mtrl_btn_text_color_disabled = 0x7f06115e;

    public static final int mtrl_btn_text_color_selector = 0x7f06115f;

    public static final int mtrl_btn_transparent_bg_color = 0x7f061160;

    public static final int mtrl_chip_background_color = 0x7f061161;

    public static final int mtrl_chip_close_icon_tint = 0x7f061162;

    public static final int mtrl_chip_ripple_color = 0x7f061163;

    public static final int mtrl_chip_text_color = 0x7f061164;

    public static final int mtrl_fab_ripple_color = 0x7f061165;

    public static final int mtrl_scrim_color = 0x7f061166;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f061167;

    public static final int mtrl_tabs_icon_color_selector = 0x7f061168;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f061169;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06116a;

    public static final int mtrl_tabs_ripple_color = 0x7f06116b;

    public static final int mtrl_text_btn_text_color_selector = 0x7f06116c;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06116d;

    public static final int mtrl_textinput_disabled_color = 0x7f06116e;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06116f;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f061170;

    /**
     * The four new_blue names, then the new_green and new_red pairs, take 0x119b through 0x11a2 in
     * a row. new_yellow then skips to 0x11af, 13 higher.
     */
    public static final int new_blue = 0x7f06119b;

    public static final int new_blue_night = 0x7f06119c;

    public static final int new_blue_pressed = 0x7f06119d;

    public static final int new_blue_pressed_night = 0x7f06119e;

    public static final int new_green = 0x7f06119f;

    public static final int new_green_night = 0x7f0611a0;

    public static final int new_red = 0x7f0611a1;

    public static final int new_red_night = 0x7f0611a2;

    public static final int new_yellow = 0x7f0611af;

    public static final int new_yellow_night = 0x7f0611b0;

    public static final int notification_action_color_filter = 0x7f0611d3;

    public static final int notification_icon_bg_color = 0x7f0611d4;

    /**
     * The three orange_ pairs use 0x11e3/0x11e4, 0x11e5/0x11e6 and 0x11ee/0x11ef. The seven values
     * from 0x11e7 to 0x11ed carry no name here.
     */
    public static final int orange_1AFF801A = 0x7f0611e3;

    public static final int orange_1AFF801A_night = 0x7f0611e4;

    public static final int orange_33FF801A = 0x7f0611e5;

    public static final int orange_33FF801A_night = 0x7f0611e6;

    public static final int orange_FF801A = 0x7f0611ee;

    public static final int orange_FF801A_night = 0x7f0611ef;

    /**
     * orange_FF9948 stands alone, with no _night twin.
     */
    public static final int orange_FF9948 = 0x7f0611f0;

    public static final int orange_deep_FF801A = 0x7f0611f3;

    public static final int orange_deep_FF801A_night = 0x7f0611f4;

    public static final int percent_10_666666 = 0x7f061210;

    public static final int pink_DF295F = 0x7f061230;

    public static final int pink_DF295F_night = 0x7f061231;

    public static final int pink_EC6161 = 0x7f061232;

    public static final int pink_EC6161_night = 0x7f061233;

    /**
     * The four lowercase pink_ names take 0x1234 through 0x1237, and none of them has a twin. The
     * uppercase pink_ pairs come before them at 0x1230 through 0x1233.
     */
    public static final int pink_ffcccc = 0x7f061234;

    public static final int pink_ffddd6 = 0x7f061235;

    public static final int pink_ffe6e6 = 0x7f061236;

    public static final int pink_ffeeeb = 0x7f061237;

    /**
     * The eight primary_ names take 0x127d through 0x1284 consecutively.
     */
    public static final int primary_dark_material_dark = 0x7f06127d;

    public static final int primary_dark_material_light = 0x7f06127e;

    public static final int primary_material_dark = 0x7f06127f;

    public static final int primary_material_light = 0x7f061280;

    public static final int primary_text_default_material_dark = 0x7f061281;

    public static final int primary_text_default_material_light = 0x7f061282;

    public static final int primary_text_disabled_material_dark = 0x7f061283;

    public static final int primary_text_disabled_material_light = 0x7f061284;

    public static final int purple_9C27B0 = 0x7f0612a8;

    public static final int purple_9C27B0_night = 0x7f0612a9;

    public static final int red = 0x7f061304;

    public static final int red_00E93030 = 0x7f061305;

    public static final int red_00E93030_night = 0x7f061306;

    public static final int red_00f9cbcb = 0x7f061307;

    public static final int red_00f9cbcb_night = 0x7f061308;

    public static final int red_00fef4f4 = 0x7f061309;

    public static final int red_00fef4f4_night = 0x7f06130a;

    public static final int red_1AE93030 = 0x7f06130b;

    public static final int red_1AE93030_night = 0x7f06130c;

    public static final int red_33E93030 = 0x7f06130d;

    public static final int red_33E93030_night = 0x7f06130e;

    public static final int red_33FD5D32 = 0x7f06130f;

    public static final int red_33FD5D32_night = 0x7f061310;

    public static final int red_4DE93030 = 0x7f061313;

    public static final int red_4DE93030_night = 0x7f061314;

    public static final int red_80E93030 = 0x7f061317;

    public static final int red_80E93030_night = 0x7f061318;

    public static final int red_B3E93030 = 0x7f06131a;

    public static final int red_B3E93030_night = 0x7f06131b;

    public static final int red_C82727 = 0x7f06131c;

    public static final int red_C82727_night = 0x7f06131d;

    /**
     * red_E93030 is 0x131f and its twin red_E93030_night is 0x1328, nine apart. The _10, _B82626
     * and _FD4332 pairs sort between them, and 0x1324 and 0x1325 carry no name.
     */
    public static final int red_E93030 = 0x7f06131f;

    /**
     * red_E93030_10 sorts before red_E93030_B82626 because the digit '1' comes before the letter
     * 'B'.
     */
    public static final int red_E93030_10 = 0x7f061320;

    public static final int red_E93030_10_night = 0x7f061321;

    public static final int red_E93030_B82626 = 0x7f061322;

    public static final int red_E93030_B82626_night = 0x7f061323;

    public static final int red_E93030_FD4332 = 0x7f061326;

    public static final int red_E93030_FD4332_night = 0x7f061327;

    public static final int red_E93030_night = 0x7f061328;

    public static final int red_F06F6F = 0x7f06132b;

    public static final int red_F06F6F_A32222 = 0x7f06132c;

    public static final int red_F06F6F_A32222_night = 0x7f06132d;

    public static final int red_F06F6F_night = 0x7f06132e;

    public static final int red_FD5242 = 0x7f061331;

    public static final int red_FD5242_night = 0x7f061332;

    public static final int red_FD5D32 = 0x7f061333;

    public static final int red_FD5D32_night = 0x7f061334;

    public static final int red_FFB82626 = 0x7f06133a;

    /**
     * red_FFE93030 (0x133b) and red_E93030 (0x131f) are different constants with different values.
     */
    public static final int red_FFE93030 = 0x7f06133b;

    public static final int red_FFE93030_night = 0x7f06133c;

    public static final int red_deep_E93030 = 0x7f06133d;

    public static final int red_deep_E93030_night = 0x7f06133e;

    public static final int red_e73131 = 0x7f06133f;

    public static final int red_e93030_cf3930 = 0x7f061340;

    public static final int red_e93030_cf3930_night = 0x7f061341;

    public static final int red_f9cbcb = 0x7f061342;

    public static final int red_f9cbcb_night = 0x7f061343;

    /**
     * red_fd4332 (0x1344) stands alone and differs from the red_E93030_FD4332 pair, even though
     * part of the name matches apart from letter case.
     */
    public static final int red_fd4332 = 0x7f061344;

    public static final int red_fef4f4 = 0x7f061345;

    public static final int red_fef4f4_night = 0x7f061346;

    public static final int ripple_material_dark = 0x7f06134e;

    public static final int ripple_material_light = 0x7f06134f;

    public static final int roundimage_border_color = 0x7f061366;

    public static final int roundimage_border_color_night = 0x7f061367;

    public static final int scrollbar_color = 0x7f0613bb;

    public static final int scrollbar_color_night = 0x7f0613bc;

    public static final int secondary_text_default_material_dark = 0x7f0613e0;

    public static final int secondary_text_default_material_light = 0x7f0613e1;

    public static final int secondary_text_disabled_material_dark = 0x7f0613e2;

    public static final int secondary_text_disabled_material_light = 0x7f0613e3;

    public static final int shadow = 0x7f061424;

    /**
     * shadowColor (0x1425) sorts between shadow (0x1424) and shadow_night (0x1429) because 'C'
     * comes before '_'. That leaves shadow and its twin five apart.
     */
    public static final int shadowColor = 0x7f061425;

    public static final int shadow_night = 0x7f061429;

    public static final int shadow_push = 0x7f06142a;

    public static final int shadow_push_night = 0x7f06142b;

    /**
     * The six switch_thumb_ names take 0x1535 through 0x153a consecutively.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f061535;

    public static final int switch_thumb_disabled_material_light = 0x7f061536;

    public static final int switch_thumb_material_dark = 0x7f061537;

    public static final int switch_thumb_material_light = 0x7f061538;

    public static final int switch_thumb_normal_material_dark = 0x7f061539;

    public static final int switch_thumb_normal_material_light = 0x7f06153a;

    /**
     * The text_dark_color names take 0x1560 through 0x1563 in a row. text_light_color then skips
     * to 0x156e.
     */
    public static final int text_dark_color = 0x7f061560;

    public static final int text_dark_color_night = 0x7f061561;

    public static final int text_dark_color_pressed = 0x7f061562;

    public static final int text_dark_color_pressed_night = 0x7f061563;

    public static final int text_light_color = 0x7f06156e;

    public static final int text_light_color_night = 0x7f06156f;

    /**
     * toast_new_bg has no twin, while toast_new_text_color has one right after it (0x15ee,
     * 0x15ef).
     */
    public static final int toast_new_bg = 0x7f0615ed;

    public static final int toast_new_text_color = 0x7f0615ee;

    public static final int toast_new_text_color_night = 0x7f0615ef;

    public static final int tooltip_background_dark = 0x7f0615ff;

    public static final int tooltip_background_light = 0x7f061600;

    public static final int transparent = 0x7f061632;

    public static final int transparent_gray = 0x7f061635;

    /**
     * transparent is 0x1632 and this twin is 0x1637, five apart. transparent_gray (0x1635) sorts
     * between them because 'g' comes before 'n'.
     */
    public static final int transparent_night = 0x7f061637;

    public static final int userinfo_page_color = 0x7f06166c;

    public static final int userinfo_page_color_night = 0x7f06166d;

    public static final int view_group_bg_normal = 0x7f0616b1;

    public static final int view_group_bg_pressed = 0x7f0616b2;

    public static final int white = 0x7f06175d;

    /**
     * white_000000_FFFFFF is 0x175e, but its twin at 0x1769 is eleven higher, because the five
     * numbered variants and their twins sort before "_night".
     */
    public static final int white_000000_FFFFFF = 0x7f06175e;

    public static final int white_000000_FFFFFF_16 = 0x7f06175f;

    public static final int white_000000_FFFFFF_16_night = 0x7f061760;

    public static final int white_000000_FFFFFF_48 = 0x7f061761;

    public static final int white_000000_FFFFFF_48_night = 0x7f061762;

    public static final int white_000000_FFFFFF_60 = 0x7f061763;

    public static final int white_000000_FFFFFF_60_night = 0x7f061764;

    public static final int white_000000_FFFFFF_68 = 0x7f061765;

    public static final int white_000000_FFFFFF_68_night = 0x7f061766;

    public static final int white_000000_FFFFFF_94 = 0x7f061767;

    public static final int white_000000_FFFFFF_94_night = 0x7f061768;

    public static final int white_000000_FFFFFF_night = 0x7f061769;

    /**
     * white_000000_selected comes after white_000000_FFFFFF_night because 'F' sorts before 's'.
     */
    public static final int white_000000_selected = 0x7f06176a;

    public static final int white_000000_selected_night = 0x7f06176b;

    public static final int white_4DFFFFFF = 0x7f06176d;

    public static final int white_4DFFFFFF_night = 0x7f06176e;

    public static final int white_66FFFFFE = 0x7f06176f;

    public static final int white_66FFFFFE_night = 0x7f061770;

    public static final int white_99FFFFFF = 0x7f061775;

    public static final int white_99FFFFFF_19ffffff = 0x7f061776;

    public static final int white_99FFFFFF_19ffffff_night = 0x7f061777;

    public static final int white_99FFFFFF_night = 0x7f061778;

    /**
     * white_B3FFFFFF and white_E6FFFFFF below stand alone, without _night twins.
     */
    public static final int white_B3FFFFFF = 0x7f061779;

    public static final int white_CCFFFFFF = 0x7f06177d;

    public static final int white_CCFFFFFF_night = 0x7f06177e;

    public static final int white_E6FFFFFF = 0x7f061780;

    public static final int white_F5FFFFFF = 0x7f061782;

    public static final int white_F5FFFFFF_night = 0x7f061783;

    public static final int white_FFF4F4 = 0x7f061785;

    public static final int white_FFF4F4_night = 0x7f061786;

    public static final int white_FFFFFE = 0x7f061787;

    public static final int white_FFFFFE_night = 0x7f061788;

    /**
     * white_FFFFFF is 0x1789 and white_FFFFFF_night is 0x17a4, a difference of 27. Eighteen longer
     * white_FFFFFF names sort between them, and 26 values lie in between.
     */
    public static final int white_FFFFFF = 0x7f061789;

    /**
     * This name sorts before white_FFFFFF_111113 because '2' comes before '_'.
     */
    public static final int white_FFFFFF252525 = 0x7f06178a;

    public static final int white_FFFFFF252525_night = 0x7f06178b;

    public static final int white_FFFFFF_111113 = 0x7f06178c;

    public static final int white_FFFFFF_111113_night = 0x7f06178d;

    public static final int white_FFFFFF_191919 = 0x7f061792;

    public static final int white_FFFFFF_191919_night = 0x7f061793;

    public static final int white_FFFFFF_B2B2B2 = 0x7f061798;

    public static final int white_FFFFFF_B2B2B2_night = 0x7f061799;

    public static final int white_FFFFFF_CURVE_BG = 0x7f06179a;

    public static final int white_FFFFFF_CURVE_BG_night = 0x7f06179b;

    public static final int white_FFFFFF_DG = 0x7f06179c;

    public static final int white_FFFFFF_DG_night = 0x7f06179d;

    public static final int white_FFFFFF_FAEBEA = 0x7f06179e;

    public static final int white_FFFFFF_FAEBEA_night = 0x7f06179f;

    /**
     * The lowercase suffixes _android and _dialog come after _CURVE_BG, _DG and _FAEBEA because
     * lowercase letters sort after uppercase ones.
     */
    public static final int white_FFFFFF_android = 0x7f0617a0;

    public static final int white_FFFFFF_android_night = 0x7f0617a1;

    public static final int white_FFFFFF_dialog = 0x7f0617a2;

    public static final int white_FFFFFF_dialog_night = 0x7f0617a3;

    public static final int white_FFFFFF_night = 0x7f0617a4;

    public static final int white_ededed_171616 = 0x7f0617b1;

    public static final int white_ededed_171616_night = 0x7f0617b2;

    /**
     * From white_ededed_171616_night at 0x17b2 to yellow at 0x1861 is a jump of 175.
     */
    public static final int yellow = 0x7f061861;

    public static final int yellow_1AFEA31E = 0x7f061862;

    public static final int yellow_1AFEA31E_night = 0x7f061863;

    public static final int yellow_33FEA31E = 0x7f061864;

    public static final int yellow_33FEA31E_night = 0x7f061865;

    public static final int yellow_FEA31E = 0x7f061868;

    public static final int yellow_FEA31E_night = 0x7f061869;

    /**
     * yellow_fda31e stands alone. yellow_ff801a (0x186d) and orange_FF801A (0x11ee) are separate
     * constants with different values.
     */
    public static final int yellow_fda31e = 0x7f06186c;

    public static final int yellow_ff801a = 0x7f06186d;

    public static final int yellow_ff801a_night = 0x7f06186e;

    public static final int yellow_ff9b1a_b26c12 = 0x7f06186f;

    /**
     * Largest value in the table, with a lower half of 0x1870, or 6256. The values from 2 to 6256
     * span 6255 ids, and only a small share of them carry a name in this class.
     */
    public static final int yellow_ff9b1a_b26c12_night = 0x7f061870;
}
