/*
 * Holds int identifiers for attribute resources, one constant each, in a final class whose private
 * constructor prevents instances, so code in this package reads them only by name.
 */
package com.evtanix.plat.kaihu;

/**
 * Declared with no access modifier, so only classes in com.evtanix.plat.kaihu can reference these
 * constants; values rise by one in declaration order.
 */
final class attr {
    /**
     * Each initializer is a compile-time constant, so its value is inlined into referencing code,
     * and a changed value takes effect only where callers are recompiled.
     */
    public static final int kaihuMaxTextSize = 2130969813;
    public static final int kaihuMinTextSize = 2130969814;
    public static final int kaihuPrecision = 2130969815;
    public static final int kaihuSizeToFit = 2130969816;
    public static final int kaihu_background_color = 2130969817;
    public static final int kaihu_betaAngle = 2130969818;
    public static final int kaihu_border_color = 2130969819;
    public static final int kaihu_border_overlay = 2130969820;
    public static final int kaihu_border_width = 2130969821;
    public static final int kaihu_circle_color = 2130969822;
    public static final int kaihu_circle_width = 2130969823;
    public static final int kaihu_dot_size = 2130969824;
    public static final int kaihu_enable_loading = 2130969825;
    public static final int kaihu_enable_refresh = 2130969826;
    public static final int kaihu_horizontal_margin = 2130969827;
    public static final int kaihu_load_threshold = 2130969828;
    public static final int kaihu_max = 2130969829;
    public static final int kaihu_refresh_threshold = 2130969830;
    public static final int kaihu_roundColor = 2130969831;
    public static final int kaihu_roundProgressColor = 2130969832;
    public static final int kaihu_roundWidth = 2130969833;
    public static final int kaihu_selected_res = 2130969834;
    public static final int kaihu_show_gradient = 2130969835;
    public static final int kaihu_style = 2130969836;
    public static final int kaihu_textColor = 2130969837;
    public static final int kaihu_textIsDisplayable = 2130969838;
    public static final int kaihu_textSize = 2130969839;
    /**
     * Closes the run of 28 entries at 2130969840, which is kaihuMaxTextSize 2130969813 plus 27.
     */
    public static final int kaihu_unselected_res = 2130969840;

    private attr() {
    }
}
