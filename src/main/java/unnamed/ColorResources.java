/*
 * Holds 583 named int constants and no behaviour: each field is a public static final int set from
 * its own literal, so no field depends on another and reading one does no work. Because every
 * field is a compile-time constant, the Java compiler copies each value into any class that names
 * it, so a changed literal only reaches callers that are recompiled. Many names come as a plain
 * form plus a "_night" form. The literals rise strictly from the first field to the last, in the
 * same character order as the names.
 */
package unnamed;

/**
 * Declared final, so it can't be subclassed. It declares no constructor, so the implicit public
 * one still allows an instance, but that instance would carry no state because every field is
 * static.
 */
public final class ColorResources {
    /**
     * This first field holds the smallest value, 2131099650, and the last field holds the largest,
     * 2131105904, a span of 6254. The largest is 16377743 below Integer.MAX_VALUE (2147483647), so
     * every literal here fits in an int without a cast or suffix, and none is negative.
     */
    public static final int abc_background_cache_hint_selector_material_dark =  2131099650;
    /**
     * The dark and light names differ only in their suffix, and their values sit one apart:
     * 2131099650 then 2131099651. No code in this class links the two, so changing one leaves the
     * other as it is.
     */
    public static final int abc_background_cache_hint_selector_material_light =  2131099651;
    /**
     * "colored_borderless" sorts before "colored_text" because 'b' comes before 't', and its value
     * is lower to match (2131099652 against 2131099653). A field inserted between two names keeps
     * the rising order only if its literal lies strictly between theirs.
     */
    public static final int abc_btn_colored_borderless_text_material =  2131099652;
    public static final int abc_btn_colored_text_material =  2131099653;
    public static final int abc_color_highlight_material =  2131099654;
    public static final int abc_decor_view_status_guard =  2131099655;
    public static final int abc_decor_view_status_guard_light =  2131099656;
    public static final int abc_hint_foreground_material_dark =  2131099657;
    public static final int abc_hint_foreground_material_light =  2131099658;
    public static final int abc_primary_text_disable_only_material_dark =  2131099659;
    public static final int abc_primary_text_disable_only_material_light =  2131099660;
    public static final int abc_primary_text_material_dark =  2131099661;
    public static final int abc_primary_text_material_light =  2131099662;
    /**
     * The bare name sorts ahead of its longer forms "_normal", "_pressed" and "_selected", and the
     * four values run on by one: 2131099663, 664, 665 and 666.
     */
    public static final int abc_search_url_text =  2131099663;
    public static final int abc_search_url_text_normal =  2131099664;
    public static final int abc_search_url_text_pressed =  2131099665;
    public static final int abc_search_url_text_selected =  2131099666;
    public static final int abc_secondary_text_material_dark =  2131099667;
    public static final int abc_secondary_text_material_light =  2131099668;
    public static final int abc_tint_btn_checkable =  2131099669;
    public static final int abc_tint_default =  2131099670;
    public static final int abc_tint_edittext =  2131099671;
    public static final int abc_tint_seek_thumb =  2131099672;
    public static final int abc_tint_spinner =  2131099673;
    public static final int abc_tint_switch_track =  2131099674;
    /**
     * Neighbouring fields need not differ by one. accent_material_light is 2131099676, but the
     * next field starts at 2131099695, a jump of 19. So no value can be worked out from its
     * neighbour's; each literal must be read as it stands.
     */
    public static final int accent_material_dark =  2131099675;
    public static final int accent_material_light =  2131099676;
    /**
     * This is the first plain and "_night" pair: 2131099695 here and 2131099696 on the next field.
     * The two are separate constants, and nothing in this class chooses between them.
     */
    public static final int alpha_00000000_33000000 =  2131099695;
    public static final int alpha_00000000_33000000_night =  2131099696;
    public static final int alpha_05000000_33000000 =  2131099697;
    public static final int alpha_05000000_33000000_night =  2131099698;
    public static final int androidx_core_ripple_material_light =  2131099701;
    public static final int androidx_core_secondary_text_default_material_light =  2131099702;
    public static final int background_floating_material_dark =  2131099738;
    public static final int background_floating_material_light =  2131099739;
    public static final int background_material_dark =  2131099740;
    public static final int background_material_light =  2131099741;
    public static final int bg_ffffff_252528 =  2131099771;
    public static final int bg_ffffff_252528_night =  2131099772;
    /**
     * The bare name sorts ahead of every "black_" name because it is a shorter prefix. It has no
     * "_night" partner in this class.
     */
    public static final int black =  2131099811;
    public static final int black_000000 =  2131099812;
    /**
     * This "_night" field holds 2131099815, three above its plain partner at 2131099812, because
     * black_000000 sorts ahead of the partner's other neighbours. So members of a pair are not
     * always adjacent values.
     */
    public static final int black_000000_night =  2131099815;
    public static final int black_19000000 =  2131099816;
    public static final int black_1E1E1E =  2131099818;
    public static final int black_323232 =  2131099819;
    public static final int black_99000000 =  2131099823;
    public static final int blue =  2131099841;
    public static final int blue_0CA3B0 =  2131099843;
    public static final int blue_0CA3B0_night =  2131099844;
    public static final int blue_1A4691EE =  2131099845;
    public static final int blue_1A4691EE_night =  2131099846;
    public static final int blue_334691EE =  2131099849;
    public static final int blue_334691EE_night =  2131099850;
    /**
     * Java names are case-sensitive, so blue_4691EE (2131099851) and blue_4691ee (2131099855, two
     * fields down) are different constants with different values. Typing the other case compiles
     * without error and quietly uses the other value. Uppercase 'E' (69) sorts before lowercase
     * 'e' (101), which is why the uppercase pair comes first.
     */
    public static final int blue_4691EE =  2131099851;
    public static final int blue_4691EE_night =  2131099854;
    public static final int blue_4691ee =  2131099855;
    public static final int blue_4691ee_night =  2131099856;
    /**
     * This is the same case split as above: blue_4D4691EE (2131099859) and blue_4c4691EE
     * (2131099861) are separate fields. 'D' (68) sorts before 'c' (99).
     */
    public static final int blue_4D4691EE =  2131099859;
    public static final int blue_4D4691EE_night =  2131099860;
    public static final int blue_4c4691EE =  2131099861;
    public static final int blue_4c4691EE_night =  2131099862;
    public static final int blue_7eb2f3 =  2131099863;
    public static final int blue_7eb2f3_night =  2131099864;
    public static final int blue_814691ee =  2131099865;
    public static final int blue_814691ee_night =  2131099866;
    /**
     * The lowercase-suffixed blue_e5ffffff comes after this uppercase "B3" pair because lowercase
     * letters sort after uppercase ones. It also has no "_night" partner.
     */
    public static final int blue_B34691EE =  2131099868;
    public static final int blue_B34691EE_night =  2131099869;
    public static final int blue_e5ffffff =  2131099874;
    public static final int bright_foreground_disabled_material_dark =  2131099880;
    public static final int bright_foreground_disabled_material_light =  2131099881;
    public static final int bright_foreground_inverse_material_dark =  2131099882;
    public static final int bright_foreground_inverse_material_light =  2131099883;
    public static final int bright_foreground_material_dark =  2131099884;
    public static final int bright_foreground_material_light =  2131099885;
    /**
     * The letters after the underscore do not determine the value. brown_5A607A is 2131099886,
     * while gray_5a607a further down is 2131101565, even though their trailing characters match
     * apart from case.
     */
    public static final int brown_5A607A =  2131099886;
    public static final int brown_5A607A_night =  2131099887;
    public static final int button_material_dark =  2131099935;
    public static final int button_material_light =  2131099936;
    public static final int candidate_background =  2131099947;
    public static final int candidate_normal =  2131099949;
    public static final int candidate_other =  2131099951;
    public static final int candidate_recommended =  2131099953;
    /**
     * These four fields alternate between plain and "_night" forms, and their values run on by
     * one, from 2131099955 to 2131099958.
     */
    public static final int capital_yunying_sub_color =  2131099955;
    public static final int capital_yunying_sub_color_night =  2131099956;
    public static final int capital_yunying_title_color =  2131099957;
    public static final int capital_yunying_title_color_night =  2131099958;
    public static final int cardview_dark_background =  2131099959;
    public static final int cardview_light_background =  2131099960;
    public static final int cardview_shadow_end_color =  2131099961;
    public static final int cardview_shadow_start_color =  2131099962;
    /**
     * The "color_" block mostly holds names with two trailing parts plus a "_night" twin, for
     * example 2131100061 and 2131100062 on these two fields. The values rise through the block in
     * the names' character order.
     */
    public static final int color_000000_d2d2d3 =  2131100061;
    public static final int color_000000_d2d2d3_night =  2131100062;
    public static final int color_00252525 =  2131100063;
    public static final int color_00fafafa =  2131100066;
    public static final int color_0b9aa6_12909c =  2131100075;
    /**
     * Digits sort before letters, so "color_26FF801A" comes after "color_0b9aa6_12909c" but before
     * "color_334691ee_333d76b8". The values follow that order: 2131100075, then 2131100106, then
     * 2131100129.
     */
    public static final int color_26FF801A =  2131100106;
    public static final int color_26FF801A_night =  2131100107;
    public static final int color_334691ee_333d76b8 =  2131100129;
    public static final int color_334691ee_333d76b8_night =  2131100130;
    public static final int color_33e93030_33fd4332 =  2131100131;
    public static final int color_33e93030_33fd4332_night =  2131100132;
    /**
     * This "_night" field has no plain partner: no field named color_3aa66b_12909c exists in this
     * class, so a reference to that name would not compile. The next field shares only its first
     * part, "color_3aa66b".
     */
    public static final int color_3aa66b_12909c_night =  2131100137;
    public static final int color_3aa66b_2d8052 =  2131100138;
    public static final int color_3aa66b_2d8052_night =  2131100139;
    public static final int color_4DF6F6F6_252525 =  2131100150;
    public static final int color_4DF6F6F6_252525_night =  2131100151;
    public static final int color_4DFF801A =  2131100152;
    public static final int color_4DFF801A_night =  2131100153;
    public static final int color_666666_191919 =  2131100165;
    public static final int color_666666_191919_night =  2131100166;
    public static final int color_666666_A9A9A9 =  2131100169;
    /**
     * Uppercase hex-like parts such as "A9A9A9" sort before lowercase ones, and before "_night".
     * So color_666666_A9A9A9_night (2131100170) still precedes color_7dffffff (2131100179).
     */
    public static final int color_666666_A9A9A9_night =  2131100170;
    public static final int color_7dffffff =  2131100179;
    public static final int color_80000000_d2d2d3 =  2131100180;
    public static final int color_80000000_d2d2d3_night =  2131100181;
    public static final int color_80ffffff_1E1E1E =  2131100182;
    public static final int color_80ffffff_1E1E1E_night =  2131100183;
    /**
     * Fields whose suffix starts with an uppercase letter, like this one, come before those
     * starting with a lowercase letter, such as color_ccb37700_ccfd4332 at 2131100317, even though
     * the lowercase block is alphabetically "earlier" by letter.
     */
    public static final int color_E93030_020202 =  2131100237;
    public static final int color_E93030_020202_night =  2131100238;
    public static final int color_F5F5F5_020202 =  2131100245;
    public static final int color_F5F5F5_020202_night =  2131100246;
    public static final int color_ccb37700_ccfd4332 =  2131100317;
    public static final int color_ccb37700_ccfd4332_night =  2131100318;
    public static final int color_d6000000_d6ffffff =  2131100323;
    public static final int color_d6000000_d6ffffff_night =  2131100324;
    /**
     * Here the "_night" partner holds 2131100357, three above the plain value 2131100354. The gap
     * lies between the fields and does not affect either value.
     */
    public static final int color_ecf4fd =  2131100354;
    public static final int color_ecf4fd_night =  2131100357;
    public static final int color_ee382f =  2131100358;
    public static final int color_ee382f_night =  2131100359;
    public static final int color_eeeeee_000000 =  2131100360;
    public static final int color_eeeeee_000000_night =  2131100361;
    public static final int color_eeeeee_191919 =  2131100362;
    public static final int color_eeeeee_191919_night =  2131100363;
    public static final int color_eeeeee_222222 =  2131100364;
    public static final int color_eeeeee_222222_night =  2131100365;
    public static final int color_eeeeee_282828 =  2131100366;
    public static final int color_eeeeee_282828_night =  2131100367;
    public static final int color_eeeeee_2e2e2e =  2131100368;
    public static final int color_eeeeee_2e2e2e_night =  2131100369;
    public static final int color_f25557_bf4345 =  2131100370;
    public static final int color_f25557_bf4345_night =  2131100371;
    /**
     * These two fields, color_ff252525 and color_fffafafa, have no "_night" partner.
     */
    public static final int color_ff252525 =  2131100403;
    public static final int color_fffafafa =  2131100411;
    public static final int color_ffffff_1E1E1E =  2131100416;
    public static final int color_ffffff_1E1E1E_night =  2131100417;
    public static final int color_ffffff_292929 =  2131100422;
    public static final int color_ffffff_292929_night =  2131100423;
    public static final int color_ffffff_b3ffffff =  2131100424;
    public static final int color_ffffff_b3ffffff_night =  2131100425;
    public static final int color_ffffff_ffffff =  2131100428;
    public static final int color_ffffff_ffffff_night =  2131100429;
    /**
     * "_night" sorts before "_shadow" because 'n' comes before 's'. So the shadow field is last at
     * 2131100439, and it has no "_night" form of its own.
     */
    public static final int color_permission_dialog_background =  2131100437;
    public static final int color_permission_dialog_background_night =  2131100438;
    public static final int color_permission_dialog_background_shadow =  2131100439;
    public static final int color_shadow =  2131100446;
    public static final int color_shadow_night =  2131100447;
    /**
     * The values jump from 2131100447 on the previous field to 2131100609 here. Nothing in the
     * class depends on the values being contiguous.
     */
    public static final int curve_cursor =  2131100609;
    public static final int curve_cursor_night =  2131100612;
    /**
     * Thirteen "design_" fields follow with consecutive values from 2131100771 to 2131100783, and
     * none of them has a "_night" form.
     */
    public static final int design_bottom_navigation_shadow_color =  2131100771;
    public static final int design_default_color_primary =  2131100772;
    public static final int design_default_color_primary_dark =  2131100773;
    public static final int design_error =  2131100774;
    public static final int design_fab_shadow_end_color =  2131100775;
    public static final int design_fab_shadow_mid_color =  2131100776;
    public static final int design_fab_shadow_start_color =  2131100777;
    public static final int design_fab_stroke_end_inner_color =  2131100778;
    public static final int design_fab_stroke_end_outer_color =  2131100779;
    public static final int design_fab_stroke_top_inner_color =  2131100780;
    public static final int design_fab_stroke_top_outer_color =  2131100781;
    public static final int design_snackbar_background_color =  2131100782;
    public static final int design_tint_password_toggle =  2131100783;
    /**
     * The names are used exactly as written. Three plain and "_night" pairs follow, each pair one
     * apart, from 2131100805 to 2131100810.
     */
    public static final int dialog_standrad_bg_color =  2131100805;
    public static final int dialog_standrad_bg_color_night =  2131100806;
    public static final int dialog_standrad_red_btn_color =  2131100807;
    public static final int dialog_standrad_red_btn_color_night =  2131100808;
    public static final int dialog_standrad_text_color =  2131100809;
    public static final int dialog_standrad_text_color_night =  2131100810;
    public static final int dialogplus_black_overlay =  2131100813;
    public static final int dialogplus_card_shadow =  2131100814;
    public static final int dim_foreground_disabled_material_dark =  2131100821;
    public static final int dim_foreground_disabled_material_light =  2131100822;
    public static final int dim_foreground_material_dark =  2131100823;
    public static final int dim_foreground_material_light =  2131100824;
    public static final int error_color_material_dark =  2131100947;
    public static final int error_color_material_light =  2131100948;
    public static final int foreground_material_dark =  2131101309;
    public static final int foreground_material_light =  2131101310;
    /**
     * This pair is seven apart: global_bg is 2131101488 and global_bg_night is 2131101495.
     */
    public static final int global_bg =  2131101488;
    public static final int global_bg_night =  2131101495;
    public static final int gold_66b37700 =  2131101518;
    public static final int gold_ccb37700 =  2131101519;
    public static final int gradient =  2131101524;
    public static final int gradient_night =  2131101525;
    /**
     * The "gray_" block is the largest group. It opens with the bare name at 2131101526, which
     * sorts ahead of every "gray_" name.
     */
    public static final int gray =  2131101526;
    public static final int gray_00f7f7f7 =  2131101527;
    public static final int gray_00f7f7f7_night =  2131101528;
    public static final int gray_171616 =  2131101534;
    public static final int gray_171616_night =  2131101535;
    public static final int gray_191919 =  2131101538;
    public static final int gray_1A000000 =  2131101539;
    public static final int gray_1A000000_night =  2131101540;
    public static final int gray_1A999999_1A8e8e8e =  2131101541;
    public static final int gray_1A999999_1A8e8e8e_night =  2131101542;
    public static final int gray_252525 =  2131101543;
    public static final int gray_252525_night =  2131101544;
    /**
     * gray_323232 (2131101545) and gray_323232_night (2131101552) are seven apart because three
     * variants and their "_night" twins sort between them: '8' comes before 'A', 'A' before 'd',
     * and 'd' before 'n'.
     */
    public static final int gray_323232 =  2131101545;
    public static final int gray_323232_8e8e8e =  2131101546;
    public static final int gray_323232_8e8e8e_night =  2131101547;
    public static final int gray_323232_A9A9A9 =  2131101548;
    public static final int gray_323232_A9A9A9_night =  2131101549;
    public static final int gray_323232_d2d2d3 =  2131101550;
    public static final int gray_323232_d2d2d3_night =  2131101551;
    public static final int gray_323232_night =  2131101552;
    public static final int gray_333333 =  2131101553;
    public static final int gray_333333_night =  2131101554;
    public static final int gray_33999999 =  2131101555;
    public static final int gray_33999999_night =  2131101556;
    /**
     * This is another case-only split. gray_4D323232 (2131101557) and gray_4c323232 (2131101559)
     * are distinct fields, and gray_4d5a607a (2131101563) differs from the first in case as well.
     */
    public static final int gray_4D323232 =  2131101557;
    public static final int gray_4D323232_night =  2131101558;
    public static final int gray_4c323232 =  2131101559;
    public static final int gray_4c323232_night =  2131101560;
    public static final int gray_4d5a607a =  2131101563;
    public static final int gray_4d5a607a_night =  2131101564;
    public static final int gray_5a607a =  2131101565;
    public static final int gray_5a607a_night =  2131101566;
    public static final int gray_66323232 =  2131101569;
    public static final int gray_66323232_night =  2131101570;
    /**
     * The suffixes sort by character, not by length or number. gray_666666 (2131101571) is
     * followed by gray_66666666, then the "_FX", "_new" and "_night" forms, since 'F' comes before
     * 'n' and "new" before "night" ('e' before 'i').
     */
    public static final int gray_666666 =  2131101571;
    public static final int gray_66666666 =  2131101572;
    public static final int gray_66666666_night =  2131101573;
    public static final int gray_666666_FX =  2131101576;
    public static final int gray_666666_FX_night =  2131101577;
    public static final int gray_666666_new =  2131101578;
    public static final int gray_666666_new_night =  2131101579;
    public static final int gray_666666_night =  2131101580;
    public static final int gray_66999999 =  2131101581;
    public static final int gray_66999999_night =  2131101582;
    public static final int gray_70666666 =  2131101583;
    public static final int gray_70666666_night =  2131101584;
    public static final int gray_7fF5F5F5 =  2131101585;
    public static final int gray_7fF5F5F5_night =  2131101586;
    public static final int gray_81e93030_81FD4332 =  2131101587;
    public static final int gray_81e93030_81FD4332_night =  2131101588;
    public static final int gray_999999 =  2131101594;
    public static final int gray_999999_7fffffff =  2131101595;
    public static final int gray_999999_7fffffff_night =  2131101596;
    public static final int gray_999999_8e8e8e =  2131101597;
    public static final int gray_999999_8e8e8e_night =  2131101598;
    public static final int gray_999999_a9a9a9 =  2131101599;
    public static final int gray_999999_a9a9a9_night =  2131101600;
    public static final int gray_999999_d2d2d3 =  2131101601;
    public static final int gray_999999_d2d2d3_night =  2131101602;
    public static final int gray_999999_night =  2131101603;
    public static final int gray_B3666666 =  2131101604;
    public static final int gray_B3666666_night =  2131101605;
    public static final int gray_BF666666 =  2131101606;
    public static final int gray_BF666666_night =  2131101607;
    /**
     * Only some names in this stretch have a "_night" twin. gray_CACACA does, while gray_D8080808
     * at 2131101621 does not.
     */
    public static final int gray_CACACA =  2131101609;
    public static final int gray_CACACA_night =  2131101610;
    public static final int gray_CCCCCC =  2131101611;
    public static final int gray_CCCCCC_8E8E8E =  2131101612;
    public static final int gray_CCCCCC_8E8E8E_night =  2131101613;
    public static final int gray_CCCCCC_DG =  2131101614;
    public static final int gray_CCCCCC_DG_night =  2131101615;
    public static final int gray_CCCCCC_night =  2131101616;
    public static final int gray_D8080808 =  2131101621;
    public static final int gray_DDDDDD =  2131101622;
    /**
     * "DDDDDD282828" sorts before "DDDDDD_CURVE_DIVIDE" because '2' (50) comes before '_' (95), so
     * the values run 2131101623 and then 2131101625.
     */
    public static final int gray_DDDDDD282828 =  2131101623;
    public static final int gray_DDDDDD282828_night =  2131101624;
    public static final int gray_DDDDDD_CURVE_DIVIDE =  2131101625;
    public static final int gray_DDDDDD_CURVE_DIVIDE_night =  2131101626;
    public static final int gray_DDDDDD_night =  2131101627;
    public static final int gray_DEDEDE =  2131101628;
    public static final int gray_DEDEDE_night =  2131101629;
    public static final int gray_EAEAEA =  2131101630;
    public static final int gray_EAEAEA_night =  2131101631;
    public static final int gray_EBEBEB =  2131101632;
    public static final int gray_EBEBEB_323232 =  2131101633;
    public static final int gray_EBEBEB_323232_night =  2131101634;
    public static final int gray_EBEBEB_night =  2131101635;
    public static final int gray_EEEEEE =  2131101636;
    public static final int gray_EEEEEE_CURVE_DIVIDE =  2131101639;
    public static final int gray_EEEEEE_CURVE_DIVIDE_night =  2131101640;
    public static final int gray_EEEEEE_night =  2131101641;
    public static final int gray_F5DDDDDD =  2131101642;
    public static final int gray_F5DDDDDD_night =  2131101643;
    /**
     * gray_F5F5F5 (2131101644) and its "_night" form (2131101653) are nine apart because the
     * "_000000", "_252525", "_FS_DIVIDE" and "_FX" variants, each with its twin, sort between
     * them.
     */
    public static final int gray_F5F5F5 =  2131101644;
    public static final int gray_F5F5F5_000000 =  2131101645;
    public static final int gray_F5F5F5_000000_night =  2131101646;
    public static final int gray_F5F5F5_252525 =  2131101647;
    public static final int gray_F5F5F5_252525_night =  2131101648;
    public static final int gray_F5F5F5_FS_DIVIDE =  2131101649;
    public static final int gray_F5F5F5_FS_DIVIDE_night =  2131101650;
    public static final int gray_F5F5F5_FX =  2131101651;
    public static final int gray_F5F5F5_FX_night =  2131101652;
    public static final int gray_F5F5F5_night =  2131101653;
    public static final int gray_F6F6F6171616 =  2131101654;
    public static final int gray_F6F6F6171616_night =  2131101655;
    /**
     * The lowercase-suffixed gray fields begin here, after every uppercase one. gray_a6a6a6 and
     * gray_f4323232 have no "_night" form.
     */
    public static final int gray_a6a6a6 =  2131101660;
    public static final int gray_f4323232 =  2131101663;
    public static final int gray_f6f6f6 =  2131101664;
    public static final int gray_f6f6f6_night =  2131101665;
    public static final int gray_f7f7f7 =  2131101666;
    public static final int gray_f7f7f7_night =  2131101667;
    public static final int gray_f7f8fb =  2131101668;
    public static final int gray_f7f8fb_night =  2131101669;
    public static final int gray_fbfbfb =  2131101670;
    public static final int gray_fbfbfb_night =  2131101671;
    /**
     * The green block follows the same pattern as the gray one. The bare "green" comes first at
     * 2131101678, and green_009900_night (2131101684) follows the "_41af67" pair because '4' comes
     * before 'n'.
     */
    public static final int green =  2131101678;
    public static final int green_009900 =  2131101679;
    public static final int green_009900_41af67 =  2131101682;
    public static final int green_009900_41af67_night =  2131101683;
    public static final int green_009900_night =  2131101684;
    public static final int green_00bfe5bf =  2131101685;
    public static final int green_00bfe5bf_night =  2131101686;
    public static final int green_00f2faf2 =  2131101687;
    public static final int green_00f2faf2_night =  2131101688;
    public static final int green_4db84d =  2131101689;
    public static final int green_4db84d_night =  2131101690;
    public static final int green_bfe5bf =  2131101693;
    public static final int green_bfe5bf_night =  2131101694;
    public static final int green_f2faf2 =  2131101695;
    public static final int green_f2faf2_night =  2131101696;
    public static final int highlighted_text_material_dark =  2131101834;
    public static final int highlighted_text_material_light =  2131101835;
    /**
     * The values jump by 1515 here, from 2131101835 to 2131103350, which again shows that nothing
     * assumes neighbouring values are one apart.
     */
    public static final int indicator_white_bg =  2131103350;
    public static final int indicator_white_bg_night =  2131103351;
    public static final int indigo_5856D6 =  2131103352;
    public static final int indigo_5856D6_night =  2131103353;
    /**
     * The "input_" fields are not all paired. input_hit_key_mode and input_key_preview_border have
     * no "_night" form, and the "_press" and "_up" twins sit three above their plain values.
     */
    public static final int input_hit_key_mode =  2131103368;
    public static final int input_key_bg_color =  2131103370;
    public static final int input_key_bg_color_night =  2131103371;
    public static final int input_key_bg_press =  2131103372;
    public static final int input_key_bg_press_night =  2131103375;
    public static final int input_key_bg_up =  2131103376;
    public static final int input_key_bg_up_night =  2131103379;
    public static final int input_key_label_color =  2131103380;
    public static final int input_key_label_color_night =  2131103381;
    public static final int input_key_preview_border =  2131103382;
    /**
     * Names such as "deviderline" are used exactly as written. A reference must match the spelling
     * here, or it will not compile.
     */
    public static final int key_color_bg =  2131103543;
    public static final int key_color_bg_night =  2131103544;
    public static final int key_deviderline_color =  2131103545;
    public static final int key_deviderline_color_night =  2131103546;
    /**
     * These three keyboard fields hold 2131103549, 2131103550 and 2131103552; the next value skips
     * one.
     */
    public static final int keyboard_bg =  2131103549;
    public static final int keyboard_bg_pressed =  2131103550;
    public static final int keyboard_right_key_bg =  2131103552;
    public static final int list_divide_color =  2131103706;
    public static final int list_divide_color_night =  2131103711;
    /**
     * Lowercase "main" sorts between "list" and "material" because 'i' comes before 't', so this
     * camel-case name keeps the rising order at 2131103786.
     */
    public static final int mainColor =  2131103786;
    public static final int material_blue_grey_800 =  2131103793;
    public static final int material_blue_grey_900 =  2131103794;
    public static final int material_blue_grey_950 =  2131103795;
    public static final int material_deep_teal_200 =  2131103796;
    public static final int material_deep_teal_500 =  2131103797;
    /**
     * Number-like parts are compared character by character. material_grey_50 (2131103800) sits
     * after _300 and before _600, because '5' is compared against '3' and '6', not read as the
     * number fifty.
     */
    public static final int material_grey_100 =  2131103798;
    public static final int material_grey_300 =  2131103799;
    public static final int material_grey_50 =  2131103800;
    public static final int material_grey_600 =  2131103801;
    public static final int material_grey_800 =  2131103802;
    public static final int material_grey_850 =  2131103803;
    public static final int material_grey_900 =  2131103804;
    /**
     * Twenty-six "mtrl_" fields follow with consecutive values from 2131104087 to 2131104112, and
     * none of them has a "_night" form.
     */
    public static final int mtrl_bottom_nav_colored_item_tint =  2131104087;
    public static final int mtrl_bottom_nav_item_tint =  2131104088;
    public static final int mtrl_btn_bg_color_disabled =  2131104089;
    public static final int mtrl_btn_bg_color_selector =  2131104090;
    public static final int mtrl_btn_ripple_color =  2131104091;
    public static final int mtrl_btn_stroke_color_selector =  2131104092;
    public static final int mtrl_btn_text_btn_ripple_color =  2131104093;
    public static final int mtrl_btn_text_color_disabled =  2131104094;
    public static final int mtrl_btn_text_color_selector =  2131104095;
    public static final int mtrl_btn_transparent_bg_color =  2131104096;
    public static final int mtrl_chip_background_color =  2131104097;
    public static final int mtrl_chip_close_icon_tint =  2131104098;
    public static final int mtrl_chip_ripple_color =  2131104099;
    public static final int mtrl_chip_text_color =  2131104100;
    public static final int mtrl_fab_ripple_color =  2131104101;
    public static final int mtrl_scrim_color =  2131104102;
    public static final int mtrl_tabs_colored_ripple_color =  2131104103;
    public static final int mtrl_tabs_icon_color_selector =  2131104104;
    public static final int mtrl_tabs_icon_color_selector_colored =  2131104105;
    public static final int mtrl_tabs_legacy_text_color_selector =  2131104106;
    public static final int mtrl_tabs_ripple_color =  2131104107;
    public static final int mtrl_text_btn_text_color_selector =  2131104108;
    public static final int mtrl_textinput_default_box_stroke_color =  2131104109;
    public static final int mtrl_textinput_disabled_color =  2131104110;
    public static final int mtrl_textinput_filled_box_default_background_color =  2131104111;
    public static final int mtrl_textinput_hovered_box_stroke_color =  2131104112;
    /**
     * Each "new_" name has a "_night" twin one above it. After new_red_night (2131104162), the
     * values jump to new_yellow at 2131104175.
     */
    public static final int new_blue =  2131104155;
    public static final int new_blue_night =  2131104156;
    public static final int new_blue_pressed =  2131104157;
    public static final int new_blue_pressed_night =  2131104158;
    public static final int new_green =  2131104159;
    public static final int new_green_night =  2131104160;
    public static final int new_red =  2131104161;
    public static final int new_red_night =  2131104162;
    public static final int new_yellow =  2131104175;
    public static final int new_yellow_night =  2131104176;
    public static final int notification_action_color_filter =  2131104211;
    public static final int notification_icon_bg_color =  2131104212;
    /**
     * orange_FF9948 has no "_night" form. orange_deep_FF801A comes after all of the
     * uppercase-suffixed orange names because lowercase 'd' sorts after them.
     */
    public static final int orange_1AFF801A =  2131104227;
    public static final int orange_1AFF801A_night =  2131104228;
    public static final int orange_33FF801A =  2131104229;
    public static final int orange_33FF801A_night =  2131104230;
    public static final int orange_FF801A =  2131104238;
    public static final int orange_FF801A_night =  2131104239;
    public static final int orange_FF9948 =  2131104240;
    public static final int orange_deep_FF801A =  2131104243;
    public static final int orange_deep_FF801A_night =  2131104244;
    public static final int percent_10_666666 =  2131104272;
    /**
     * The uppercase pink names have "_night" twins. The four lowercase "pink_ff…" fields that
     * follow do not.
     */
    public static final int pink_DF295F =  2131104304;
    public static final int pink_DF295F_night =  2131104305;
    public static final int pink_EC6161 =  2131104306;
    public static final int pink_EC6161_night =  2131104307;
    public static final int pink_ffcccc =  2131104308;
    public static final int pink_ffddd6 =  2131104309;
    public static final int pink_ffe6e6 =  2131104310;
    public static final int pink_ffeeeb =  2131104311;
    /**
     * Eight "primary_" fields run on by one, from 2131104381 to 2131104388, and are split only by
     * dark and light suffixes.
     */
    public static final int primary_dark_material_dark =  2131104381;
    public static final int primary_dark_material_light =  2131104382;
    public static final int primary_material_dark =  2131104383;
    public static final int primary_material_light =  2131104384;
    public static final int primary_text_default_material_dark =  2131104385;
    public static final int primary_text_default_material_light =  2131104386;
    public static final int primary_text_disabled_material_dark =  2131104387;
    public static final int primary_text_disabled_material_light =  2131104388;
    public static final int purple_9C27B0 =  2131104424;
    public static final int purple_9C27B0_night =  2131104425;
    /**
     * In the "red_" block, red_E93030 (2131104543) and red_E93030_night (2131104552) are nine
     * apart because the "_10", "_B82626" and "_FD4332" variants sort between them: '1' comes
     * before 'B', 'B' before 'F', and 'F' before 'n'.
     */
    public static final int red =  2131104516;
    public static final int red_00E93030 =  2131104517;
    public static final int red_00E93030_night =  2131104518;
    public static final int red_00f9cbcb =  2131104519;
    public static final int red_00f9cbcb_night =  2131104520;
    public static final int red_00fef4f4 =  2131104521;
    public static final int red_00fef4f4_night =  2131104522;
    public static final int red_1AE93030 =  2131104523;
    public static final int red_1AE93030_night =  2131104524;
    public static final int red_33E93030 =  2131104525;
    public static final int red_33E93030_night =  2131104526;
    public static final int red_33FD5D32 =  2131104527;
    public static final int red_33FD5D32_night =  2131104528;
    public static final int red_4DE93030 =  2131104531;
    public static final int red_4DE93030_night =  2131104532;
    public static final int red_80E93030 =  2131104535;
    public static final int red_80E93030_night =  2131104536;
    public static final int red_B3E93030 =  2131104538;
    public static final int red_B3E93030_night =  2131104539;
    public static final int red_C82727 =  2131104540;
    public static final int red_C82727_night =  2131104541;
    public static final int red_E93030 =  2131104543;
    public static final int red_E93030_10 =  2131104544;
    public static final int red_E93030_10_night =  2131104545;
    public static final int red_E93030_B82626 =  2131104546;
    public static final int red_E93030_B82626_night =  2131104547;
    public static final int red_E93030_FD4332 =  2131104550;
    public static final int red_E93030_FD4332_night =  2131104551;
    public static final int red_E93030_night =  2131104552;
    public static final int red_F06F6F =  2131104555;
    public static final int red_F06F6F_A32222 =  2131104556;
    public static final int red_F06F6F_A32222_night =  2131104557;
    public static final int red_F06F6F_night =  2131104558;
    public static final int red_FD5242 =  2131104561;
    public static final int red_FD5242_night =  2131104562;
    public static final int red_FD5D32 =  2131104563;
    public static final int red_FD5D32_night =  2131104564;
    /**
     * red_FFB82626 has no "_night" twin, while red_FFE93030 does, at 2131104571 and 2131104572.
     */
    public static final int red_FFB82626 =  2131104570;
    public static final int red_FFE93030 =  2131104571;
    public static final int red_FFE93030_night =  2131104572;
    /**
     * The lowercase-suffixed red fields start here, after all of the uppercase ones. Of these,
     * red_e73131 and red_fd4332 stand without a twin.
     */
    public static final int red_deep_E93030 =  2131104573;
    public static final int red_deep_E93030_night =  2131104574;
    public static final int red_e73131 =  2131104575;
    public static final int red_e93030_cf3930 =  2131104576;
    public static final int red_e93030_cf3930_night =  2131104577;
    public static final int red_f9cbcb =  2131104578;
    public static final int red_f9cbcb_night =  2131104579;
    public static final int red_fd4332 =  2131104580;
    public static final int red_fef4f4 =  2131104581;
    public static final int red_fef4f4_night =  2131104582;
    public static final int ripple_material_dark =  2131104590;
    public static final int ripple_material_light =  2131104591;
    public static final int roundimage_border_color =  2131104614;
    public static final int roundimage_border_color_night =  2131104615;
    public static final int scrollbar_color =  2131104699;
    public static final int scrollbar_color_night =  2131104700;
    public static final int secondary_text_default_material_dark =  2131104736;
    public static final int secondary_text_default_material_light =  2131104737;
    public static final int secondary_text_disabled_material_dark =  2131104738;
    public static final int secondary_text_disabled_material_light =  2131104739;
    /**
     * 'C' (67) sorts before '_' (95), so shadowColor (2131104805) falls between shadow
     * (2131104804) and shadow_night (2131104809), and shadow_push follows at 2131104810.
     */
    public static final int shadow =  2131104804;
    public static final int shadowColor =  2131104805;
    public static final int shadow_night =  2131104809;
    public static final int shadow_push =  2131104810;
    public static final int shadow_push_night =  2131104811;
    /**
     * Six "switch_thumb_" fields run on by one, from 2131105077 to 2131105082.
     */
    public static final int switch_thumb_disabled_material_dark =  2131105077;
    public static final int switch_thumb_disabled_material_light =  2131105078;
    public static final int switch_thumb_material_dark =  2131105079;
    public static final int switch_thumb_material_light =  2131105080;
    public static final int switch_thumb_normal_material_dark =  2131105081;
    public static final int switch_thumb_normal_material_light =  2131105082;
    public static final int text_dark_color =  2131105120;
    public static final int text_dark_color_night =  2131105121;
    public static final int text_dark_color_pressed =  2131105122;
    public static final int text_dark_color_pressed_night =  2131105123;
    public static final int text_light_color =  2131105134;
    public static final int text_light_color_night =  2131105135;
    /**
     * toast_new_bg has no "_night" form, while toast_new_text_color does. So a twin can't be
     * assumed for every name in a group.
     */
    public static final int toast_new_bg =  2131105261;
    public static final int toast_new_text_color =  2131105262;
    public static final int toast_new_text_color_night =  2131105263;
    public static final int tooltip_background_dark =  2131105279;
    public static final int tooltip_background_light =  2131105280;
    /**
     * "gray" sorts before "night", so the three transparent fields hold 2131105330, 2131105333 and
     * 2131105335, with transparent_gray sitting between the plain name and its twin.
     */
    public static final int transparent =  2131105330;
    public static final int transparent_gray =  2131105333;
    public static final int transparent_night =  2131105335;
    public static final int userinfo_page_color =  2131105388;
    public static final int userinfo_page_color_night =  2131105389;
    public static final int view_group_bg_normal =  2131105457;
    public static final int view_group_bg_pressed =  2131105458;
    /**
     * The bare "white" (2131105629) comes first. white_000000_FFFFFF (2131105630) is followed by
     * its "_16", "_48", "_60", "_68" and "_94" forms, each with a twin, before
     * white_000000_FFFFFF_night at 2131105641.
     */
    public static final int white =  2131105629;
    public static final int white_000000_FFFFFF =  2131105630;
    public static final int white_000000_FFFFFF_16 =  2131105631;
    public static final int white_000000_FFFFFF_16_night =  2131105632;
    public static final int white_000000_FFFFFF_48 =  2131105633;
    public static final int white_000000_FFFFFF_48_night =  2131105634;
    public static final int white_000000_FFFFFF_60 =  2131105635;
    public static final int white_000000_FFFFFF_60_night =  2131105636;
    public static final int white_000000_FFFFFF_68 =  2131105637;
    public static final int white_000000_FFFFFF_68_night =  2131105638;
    public static final int white_000000_FFFFFF_94 =  2131105639;
    public static final int white_000000_FFFFFF_94_night =  2131105640;
    public static final int white_000000_FFFFFF_night =  2131105641;
    public static final int white_000000_selected =  2131105642;
    public static final int white_000000_selected_night =  2131105643;
    public static final int white_4DFFFFFF =  2131105645;
    public static final int white_4DFFFFFF_night =  2131105646;
    public static final int white_66FFFFFE =  2131105647;
    public static final int white_66FFFFFE_night =  2131105648;
    public static final int white_99FFFFFF =  2131105653;
    /**
     * This two-part name sorts between white_99FFFFFF (2131105653) and white_99FFFFFF_night
     * (2131105656), because '1' comes before 'n'.
     */
    public static final int white_99FFFFFF_19ffffff =  2131105654;
    public static final int white_99FFFFFF_19ffffff_night =  2131105655;
    public static final int white_99FFFFFF_night =  2131105656;
    /**
     * white_B3FFFFFF and white_E6FFFFFF have no "_night" forms, while white_CCFFFFFF does.
     */
    public static final int white_B3FFFFFF =  2131105657;
    public static final int white_CCFFFFFF =  2131105661;
    public static final int white_CCFFFFFF_night =  2131105662;
    public static final int white_E6FFFFFF =  2131105664;
    public static final int white_F5FFFFFF =  2131105666;
    public static final int white_F5FFFFFF_night =  2131105667;
    public static final int white_FFF4F4 =  2131105669;
    public static final int white_FFF4F4_night =  2131105670;
    public static final int white_FFFFFE =  2131105671;
    public static final int white_FFFFFE_night =  2131105672;
    public static final int white_FFFFFF =  2131105673;
    /**
     * "FFFFFF252525" has no underscore before its second part, and '2' sorts before '_'. So it
     * comes ahead of white_FFFFFF_111113 (2131105676).
     */
    public static final int white_FFFFFF252525 =  2131105674;
    public static final int white_FFFFFF252525_night =  2131105675;
    public static final int white_FFFFFF_111113 =  2131105676;
    public static final int white_FFFFFF_111113_night =  2131105677;
    public static final int white_FFFFFF_191919 =  2131105682;
    public static final int white_FFFFFF_191919_night =  2131105683;
    public static final int white_FFFFFF_B2B2B2 =  2131105688;
    public static final int white_FFFFFF_B2B2B2_night =  2131105689;
    public static final int white_FFFFFF_CURVE_BG =  2131105690;
    public static final int white_FFFFFF_CURVE_BG_night =  2131105691;
    public static final int white_FFFFFF_DG =  2131105692;
    public static final int white_FFFFFF_DG_night =  2131105693;
    public static final int white_FFFFFF_FAEBEA =  2131105694;
    public static final int white_FFFFFF_FAEBEA_night =  2131105695;
    /**
     * Lowercase suffixes sort after uppercase ones, so "_android" and "_dialog" follow "_FAEBEA".
     * All three still come before "_night" because 'a' and 'd' come before 'n'.
     */
    public static final int white_FFFFFF_android =  2131105696;
    public static final int white_FFFFFF_android_night =  2131105697;
    public static final int white_FFFFFF_dialog =  2131105698;
    public static final int white_FFFFFF_dialog_night =  2131105699;
    /**
     * white_FFFFFF_night is 2131105700, which is 27 above white_FFFFFF at 2131105673, because
     * twelve variant fields and their twins sort between the two.
     */
    public static final int white_FFFFFF_night =  2131105700;
    public static final int white_ededed_171616 =  2131105713;
    public static final int white_ededed_171616_night =  2131105714;
    /**
     * The bare "yellow" (2131105889) comes first. yellow_fda31e (2131105900) has no "_night" twin,
     * while the names around it do.
     */
    public static final int yellow =  2131105889;
    public static final int yellow_1AFEA31E =  2131105890;
    public static final int yellow_1AFEA31E_night =  2131105891;
    public static final int yellow_33FEA31E =  2131105892;
    public static final int yellow_33FEA31E_night =  2131105893;
    public static final int yellow_FEA31E =  2131105896;
    public static final int yellow_FEA31E_night =  2131105897;
    public static final int yellow_fda31e =  2131105900;
    public static final int yellow_ff801a =  2131105901;
    public static final int yellow_ff801a_night =  2131105902;
    public static final int yellow_ff9b1a_b26c12 =  2131105903;
    /**
     * This last field holds the largest value, 2131105904. A field added after it keeps the rising
     * order only if its literal is larger than this one.
     */
    public static final int yellow_ff9b1a_b26c12_night =  2131105904;
}
