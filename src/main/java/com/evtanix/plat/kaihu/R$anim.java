/*
 * Holds int identifiers for the animation resources of this package, one public static final
 * constant per animation, for callers to pass to resource lookups by name.
 */
package com.evtanix.plat.kaihu;

final class anim {
    public static final int kaihu_adv_in = 2130772147;
    public static final int kaihu_adv_out = 2130772148;
    public static final int kaihu_anim_rotate = 2130772149;
    public static final int kaihu_dialog_enter = 2130772150;
    public static final int kaihu_dialog_exit = 2130772151;
    public static final int kaihu_find_in = 2130772152;
    public static final int kaihu_find_out = 2130772153;
    public static final int kaihu_push_bottom_in = 2130772154;
    public static final int kaihu_push_bottom_out = 2130772155;
    /**
     * Last of ten consecutive values, equal to kaihu_adv_in 2130772147 plus 9.
     */
    public static final int kaihu_slide_out_from_right = 2130772156;

    /**
     * Private and empty, so the class cannot be instantiated and only holds constants.
     */
    private anim() {
    }
}
