/*
 * Int constants naming string resources by their generated ids, one field per string. Each field
 * is a static final literal, so the compiler copies the number into every class that reads it, and
 * a changed value reaches compiled callers only after they are rebuilt. Each value must match the
 * id in the resource table packaged with the app, or a lookup returns another string or throws
 * Resources.NotFoundException.
 */
package unnamed;

public final class StringResIds {
    /**
     * Fields are sorted by name, and the ids rise in that same order down the whole class, which
     * makes a misplaced or mistyped value stand out. This first block runs from 2131886092 to
     * 2131886118, a span of 26 across 27 fields, so each id is one above the field before it.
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
    public static final int appbar_scrolling_view_behavior = 2131886343;
    public static final int bottom_sheet_behavior = 2131886691;
    /**
     * Permission dialogs come in content and title pairs whose ids differ by one, content first.
     * Calendar uses 2131886829 and 2131886830, camera uses 2131886877 and 2131886878.
     */
    public static final int calendar_permission_dialog_content_text = 2131886829;
    public static final int calendar_permission_dialog_title_text = 2131886830;
    public static final int camera_permission_dialog_content_text = 2131886877;
    public static final int camera_permission_dialog_title_text = 2131886878;
    public static final int character_counter_content_description = 2131887077;
    public static final int character_counter_pattern = 2131887078;
    public static final int fab_transformation_scrim_behavior = 2131888415;
    public static final int fab_transformation_sheet_behavior = 2131888416;
    public static final int hide_bottom_view_on_scroll_behavior = 2131889758;
    public static final int mtrl_chip_close_icon_content_description = 2131896717;
    public static final int password_toggle_content_description = 2131897532;
    public static final int path_password_eye = 2131897533;
    public static final int path_password_eye_mask_strike_through = 2131897534;
    public static final int path_password_eye_mask_visible = 2131897535;
    public static final int path_password_strike_through = 2131897536;
    /**
     * The shared cancel and grant labels sit at 2131897553 and 2131897554. The record_audio pairs
     * below keep the content-before-title rule.
     */
    public static final int permission_dialog_cancel = 2131897553;
    public static final int permission_dialog_grant = 2131897554;
    public static final int record_audio_camera_dialog_content_text = 2131898075;
    public static final int record_audio_camera_dialog_title_text = 2131898076;
    public static final int record_audio_permission_dialog_content_text = 2131898077;
    public static final int record_audio_permission_dialog_title_text = 2131898078;
    public static final int search_menu_title = 2131898444;
    public static final int simulate_deal_is_empty = 2131898773;
    public static final int simulate_dialog_alert_title = 2131898776;
    public static final int simulate_dialog_alert_title_account = 2131898777;
    public static final int simulate_dialog_order_cancel_confirm = 2131898780;
    public static final int simulate_fund_account_prefix = 2131898788;
    public static final int simulate_holdings_is_empty = 2131898798;
    public static final int simulate_orders_is_empty = 2131898898;
    public static final int simulate_permission_access_photo_denied_notice = 2131898907;
    public static final int simulate_permission_take_photo_denied_notice = 2131898908;
    /**
     * Five pull-to-refresh labels take 2131898909 to 2131898913, and the four query menu texts
     * continue at 2131898914 to 2131898917 with no gap between the groups.
     */
    public static final int simulate_pull_to_refresh_complete_label = 2131898909;
    public static final int simulate_pull_to_refresh_failed_label = 2131898910;
    public static final int simulate_pull_to_refresh_pull_label = 2131898911;
    public static final int simulate_pull_to_refresh_refreshing_label = 2131898912;
    public static final int simulate_pull_to_refresh_release_label = 2131898913;
    public static final int simulate_query_page_menu_history_deal_text = 2131898914;
    public static final int simulate_query_page_menu_history_order_text = 2131898915;
    public static final int simulate_query_page_menu_today_deal_text = 2131898916;
    public static final int simulate_query_page_menu_today_order_text = 2131898917;
    public static final int simulate_toast_input_content_illegal = 2131898920;
    public static final int simulate_toast_input_content_price_first_can_not_dot = 2131898921;
    public static final int simulate_toast_input_content_price_must_integer = 2131898922;
    /**
     * The four price validation toasts occupy 2131898941 to 2131898944, each one above the last,
     * as do the input content toasts at 2131898920 to 2131898922.
     */
    public static final int simulate_toast_price_invalid_please_input_price = 2131898941;
    public static final int simulate_toast_price_invalid_price_must_decimal = 2131898942;
    public static final int simulate_toast_price_invalid_price_must_int_multiple_of_min_unit = 2131898943;
    public static final int simulate_toast_price_invalid_price_must_positive = 2131898944;
    /**
     * The six simulate_word_ entries run from 2131898970 to 2131898975 in name order: cancel,
     * clean, confirm, double_dash, quote, retry.
     */
    public static final int simulate_word_cancel = 2131898970;
    public static final int simulate_word_clean = 2131898971;
    public static final int simulate_word_confirm = 2131898972;
    public static final int simulate_word_double_dash = 2131898973;
    public static final int simulate_word_quote = 2131898974;
    public static final int simulate_word_retry = 2131898975;
    public static final int srl_component_falsify = 2131899020;
    public static final int srl_content_empty = 2131899021;
    public static final int status_bar_notification_info_overflow = 2131899033;
    /**
     * Storage repeats the content-then-title layout: 2131899332 and 2131899333 for the camera
     * dialog, 2131899334 and 2131899335 for the permission dialog.
     */
    public static final int storage_camera_dialog_content_text = 2131899332;
    public static final int storage_camera_dialog_title_text = 2131899333;
    public static final int storage_permission_dialog_content_text = 2131899334;
    public static final int storage_permission_dialog_title_text = 2131899335;
}
