/*
 * Holds integer identifiers for string resources, one per named text such as menu shortcut labels,
 * search view descriptions and the app name; code passes one of these ids to Android's Resources
 * or Context getString to get the localized text, and the class itself holds no text and no state.
 */
package com.zenvivo.android.b2c.libandroid.hx_tableview;

final class string {
    /**
     * Each field is a static final int set to a constant, so Java inlines its value into any class
     * that reads it; changing a value here does not reach code compiled against the old one until
     * that code is recompiled.
     */
    public static final int abc_action_bar_home_description = 2131886092;
    public static final int abc_action_bar_up_description = 2131886093;
    public static final int abc_action_menu_overflow_description = 2131886094;
    public static final int abc_action_mode_done = 2131886095;
    public static final int abc_activity_chooser_view_see_all = 2131886096;
    public static final int abc_activitychooserview_choose_application = 2131886097;
    public static final int abc_capital_off = 2131886098;
    public static final int abc_capital_on = 2131886099;
    public static final int abc_menu_alt_shortcut_label = 2131886100;
    public static final int abc_menu_ctrl_shortcut_label = 2131886101;
    public static final int abc_menu_delete_shortcut_label = 2131886102;
    public static final int abc_menu_enter_shortcut_label = 2131886103;
    public static final int abc_menu_function_shortcut_label = 2131886104;
    public static final int abc_menu_meta_shortcut_label = 2131886105;
    public static final int abc_menu_shift_shortcut_label = 2131886106;
    public static final int abc_menu_space_shortcut_label = 2131886107;
    public static final int abc_menu_sym_shortcut_label = 2131886108;
    public static final int abc_prepend_shortcut_label = 2131886109;
    public static final int abc_search_hint = 2131886110;
    public static final int abc_searchview_description_clear = 2131886111;
    public static final int abc_searchview_description_query = 2131886112;
    public static final int abc_searchview_description_search = 2131886113;
    public static final int abc_searchview_description_submit = 2131886114;
    public static final int abc_searchview_description_voice = 2131886115;
    public static final int abc_shareactionprovider_share_with = 2131886116;
    public static final int abc_shareactionprovider_share_with_application = 2131886117;
    public static final int abc_toolbar_collapse_description = 2131886118;
    public static final int app_name = 2131886325;
    public static final int search_menu_title = 2131898444;
    public static final int status_bar_notification_info_overflow = 2131899033;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private string() {
    }
}
