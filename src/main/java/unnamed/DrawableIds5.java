/*
 * Declares one int constant per drawable name, as static final fields of a final class that holds
 * no other state. Each field is a compile-time constant, so javac copies its value into every
 * class that reads it, and a changed value takes effect only in classes that are recompiled. Names
 * run in alphabetical order and values strictly increase down the list, so no two fields share a
 * value and any of them can serve as distinct case labels in one switch.
 */
package unnamed;

public final class DrawableIds5 {
    /**
     * Keep new entries in name order with rising values; a value that breaks the ascending run is
     * then easy to spot as a duplicate or typo.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230841;
    public static final int abc_action_bar_item_background_material = 2131230842;
    public static final int abc_btn_borderless_material = 2131230843;
    public static final int abc_btn_check_material = 2131230844;
    /**
     * The value jumps from 2131230844 to 2131230846 here, so ids in this class are not consecutive
     * and one constant cannot be derived from another by adding an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230846;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230847;
    public static final int abc_btn_colored_material = 2131230848;
    public static final int abc_btn_default_mtrl_shape = 2131230849;
    public static final int abc_btn_radio_material = 2131230850;
    /**
     * Another jump of two (2131230850 to 2131230852); treat each value as opaque and read the
     * named field.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230852;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230853;
    /**
     * The numeric suffixes _00001 and _00012 are only part of the names; the two values differ by
     * one, not by eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230854;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230855;
    public static final int abc_cab_background_internal_bg = 2131230856;
    public static final int abc_cab_background_top_material = 2131230857;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230858;
    public static final int abc_control_background_material = 2131230859;
    public static final int abc_dialog_material_background = 2131230860;
    public static final int abc_edit_text_material = 2131230861;
    public static final int abc_ic_ab_back_material = 2131230862;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230863;
    public static final int abc_ic_clear_material = 2131230864;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230865;
    public static final int abc_ic_go_search_api_material = 2131230866;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230867;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230868;
    public static final int abc_ic_menu_overflow_material = 2131230869;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230870;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230871;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230872;
    public static final int abc_ic_search_api_material = 2131230873;
    public static final int abc_ic_voice_search_api_material = 2131230874;
    public static final int abc_item_background_holo_dark = 2131230875;
    public static final int abc_item_background_holo_light = 2131230876;
    public static final int abc_list_divider_material = 2131230877;
    public static final int abc_list_divider_mtrl_alpha = 2131230878;
    public static final int abc_list_focused_holo = 2131230879;
    public static final int abc_list_longpressed_holo = 2131230880;
    public static final int abc_list_pressed_holo_dark = 2131230881;
    public static final int abc_list_pressed_holo_light = 2131230882;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230883;
    public static final int abc_list_selector_background_transition_holo_light = 2131230884;
    public static final int abc_list_selector_disabled_holo_dark = 2131230885;
    public static final int abc_list_selector_disabled_holo_light = 2131230886;
    public static final int abc_list_selector_holo_dark = 2131230887;
    public static final int abc_list_selector_holo_light = 2131230888;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230889;
    public static final int abc_popup_background_mtrl_mult = 2131230890;
    public static final int abc_ratingbar_indicator_material = 2131230891;
    public static final int abc_ratingbar_material = 2131230892;
    public static final int abc_ratingbar_small_material = 2131230893;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230894;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230895;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230896;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230897;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230898;
    public static final int abc_seekbar_thumb_material = 2131230899;
    public static final int abc_seekbar_tick_mark_material = 2131230900;
    public static final int abc_seekbar_track_material = 2131230901;
    public static final int abc_spinner_mtrl_am_alpha = 2131230902;
    public static final int abc_spinner_textfield_background_material = 2131230903;
    /**
     * The value rises by three from abc_spinner_textfield_background_material (2131230903 to
     * 2131230906), another point where neighbours are not one apart.
     */
    public static final int abc_switch_thumb_material = 2131230906;
    public static final int abc_switch_track_mtrl_alpha = 2131230907;
    public static final int abc_tab_indicator_material = 2131230908;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230909;
    public static final int abc_text_cursor_material = 2131230910;
    /**
     * abc_text_cursor_material is 2131230910 and this is 2131230914, so the textfield run starts
     * four higher.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230914;
    public static final int abc_textfield_default_mtrl_alpha = 2131230915;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230916;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230917;
    public static final int abc_textfield_search_material = 2131230918;
    public static final int abc_vector_test = 2131230919;
    /**
     * The value leaps from 2131230919 to 2131231126 between abc_vector_test and back_white, well
     * beyond a step of one.
     */
    public static final int back_white = 2131231126;
    /**
     * The twelve notification entries from here through notify_panel_notification_icon_bg hold
     * consecutive values, 2131239221 to 2131239232.
     */
    public static final int notification_action_background = 2131239221;
    public static final int notification_bg = 2131239222;
    public static final int notification_bg_low = 2131239223;
    public static final int notification_bg_low_normal = 2131239224;
    public static final int notification_bg_low_pressed = 2131239225;
    public static final int notification_bg_normal = 2131239226;
    public static final int notification_bg_normal_pressed = 2131239227;
    public static final int notification_icon_background = 2131239228;
    public static final int notification_template_icon_bg = 2131239229;
    public static final int notification_template_icon_low_bg = 2131239230;
    public static final int notification_tile_bg = 2131239231;
    public static final int notify_panel_notification_icon_bg = 2131239232;
    /**
     * The two tooltip frames are consecutive (2131241033, 2131241034), but nothing in the code
     * links them beyond their values.
     */
    public static final int tooltip_frame_dark = 2131241033;
    public static final int tooltip_frame_light = 2131241034;
    /**
     * The video entries are not consecutive (2131241398, then 2131241435 and 2131241436, then
     * 2131241450 and 2131241451, then 2131241456 and 2131241457), so code must not step through
     * them by arithmetic.
     */
    public static final int video_commit = 2131241398;
    public static final int video_pause = 2131241435;
    public static final int video_play = 2131241436;
    public static final int video_re_record = 2131241450;
    public static final int video_record = 2131241451;
    public static final int video_recording = 2131241456;
    public static final int video_recording_bord = 2131241457;
}
