/*
 * Gives fixed names to int resource ids, one public static final field per string resource, and
 * does nothing else, since no method reads, combines or checks them. Names are sorted by character
 * code, and their values rise strictly in the same order, so no two fields share a value. Every
 * field is a compile-time constant, so Java copies the number into each class that uses it.
 * Changing a value here reaches those classes only when they are recompiled too.
 */
package unnamed;

/**
 * 字符串资源索引
 */
public final class StringResourceIds {
    /**
     * The first 27 names, from here to abc_toolbar_collapse_description, take every value from
     * 2131886092 to 2131886118 in steps of one, so each field's value is the one above it plus
     * one; for example abc_capital_off at 2131886098 is followed by abc_capital_on at 2131886099.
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
    /**
     * After 2131886118 the values jump to 2131886297. The 20 api_ names from here to
     * api_videos_like_status then run one apart up to 2131886316, so no field in this class takes
     * a number between the two groups.
     */
    public static final int api_img_file_upload = 2131886297;
    public static final int api_user_follow = 2131886298;
    public static final int api_users_follow_status = 2131886299;
    public static final int api_users_live_status = 2131886300;
    public static final int api_video_check_publish = 2131886301;
    public static final int api_video_comments_url = 2131886302;
    public static final int api_video_detail = 2131886303;
    public static final int api_video_file_upload = 2131886304;
    public static final int api_video_host = 2131886305;
    public static final int api_video_label_url = 2131886306;
    public static final int api_video_like = 2131886307;
    public static final int api_video_profile = 2131886308;
    public static final int api_video_publish = 2131886309;
    public static final int api_video_query_download_url = 2131886310;
    public static final int api_video_recommend = 2131886311;
    public static final int api_video_remove_like = 2131886312;
    public static final int api_video_shown = 2131886313;
    public static final int api_video_topic_all = 2131886314;
    public static final int api_video_topic_info_detail = 2131886315;
    public static final int api_videos_like_status = 2131886316;
    /**
     * From here to fab_transformation_sheet_behavior the values mostly jump between neighbours,
     * for example from 2131886343 to 2131886691 on the next two lines. Only the character_counter
     * pair (2131887077, 2131887078) and the fab_transformation pair (2131888415, 2131888416) stay
     * one apart.
     */
    public static final int app_name = 2131886325;
    public static final int appbar_scrolling_view_behavior = 2131886343;
    public static final int bottom_sheet_behavior = 2131886691;
    public static final int cancel = 2131886886;
    public static final int character_counter_content_description = 2131887077;
    public static final int character_counter_pattern = 2131887078;
    /**
     * empty, error and expand sit at 2131888305, 2131888329 and 2131888401, which are 24 and 72
     * apart, so neighbouring names need not have neighbouring values.
     */
    public static final int empty = 2131888305;
    public static final int error = 2131888329;
    public static final int expand = 2131888401;
    public static final int fab_transformation_scrim_behavior = 2131888415;
    public static final int fab_transformation_sheet_behavior = 2131888416;
    /**
     * These three names still rise in value but far apart: gap is at 2131889252,
     * get_product_model_list is 40 higher at 2131889292, and hide_bottom_view_on_scroll_behavior
     * is 466 higher at 2131889758.
     */
    public static final int gap = 2131889252;
    public static final int get_product_model_list = 2131889292;
    public static final int hide_bottom_view_on_scroll_behavior = 2131889758;
    /**
     * The hxl_ijkplayer_ block holds 59 names, from hxl_ijkplayer_N_A at 2131890110 to
     * hxl_ijkplayer_vdec at 2131890168, with values one apart throughout. Each value is 2131890110
     * plus the name's zero-based position in the block; for example hxl_ijkplayer_close, at
     * position 25, is 2131890135. Capital letters sort before lower-case ones here, which is why
     * the N_A, TrackType and VideoView names come ahead of a_cache.
     */
    public static final int hxl_ijkplayer_N_A = 2131890110;
    public static final int hxl_ijkplayer_TrackType_audio = 2131890111;
    public static final int hxl_ijkplayer_TrackType_metadata = 2131890112;
    public static final int hxl_ijkplayer_TrackType_subtitle = 2131890113;
    public static final int hxl_ijkplayer_TrackType_timedtext = 2131890114;
    public static final int hxl_ijkplayer_TrackType_unknown = 2131890115;
    public static final int hxl_ijkplayer_TrackType_video = 2131890116;
    public static final int hxl_ijkplayer_VideoView_ar_16_9_fit_parent = 2131890117;
    public static final int hxl_ijkplayer_VideoView_ar_4_3_fit_parent = 2131890118;
    public static final int hxl_ijkplayer_VideoView_ar_aspect_fill_parent = 2131890119;
    public static final int hxl_ijkplayer_VideoView_ar_aspect_fit_parent = 2131890120;
    public static final int hxl_ijkplayer_VideoView_ar_aspect_wrap_content = 2131890121;
    public static final int hxl_ijkplayer_VideoView_ar_match_parent = 2131890122;
    public static final int hxl_ijkplayer_VideoView_error_button = 2131890123;
    public static final int hxl_ijkplayer_VideoView_error_text_invalid_progressive_playback = 2131890124;
    public static final int hxl_ijkplayer_VideoView_error_text_unknown = 2131890125;
    public static final int hxl_ijkplayer_VideoView_player_AndroidMediaPlayer = 2131890126;
    public static final int hxl_ijkplayer_VideoView_player_IjkExoMediaPlayer = 2131890127;
    public static final int hxl_ijkplayer_VideoView_player_IjkMediaPlayer = 2131890128;
    public static final int hxl_ijkplayer_VideoView_player_none = 2131890129;
    public static final int hxl_ijkplayer_VideoView_render_none = 2131890130;
    public static final int hxl_ijkplayer_VideoView_render_surface_view = 2131890131;
    public static final int hxl_ijkplayer_VideoView_render_texture_view = 2131890132;
    public static final int hxl_ijkplayer_a_cache = 2131890133;
    public static final int hxl_ijkplayer_bit_rate = 2131890134;
    public static final int hxl_ijkplayer_close = 2131890135;
    public static final int hxl_ijkplayer_exit = 2131890136;
    public static final int hxl_ijkplayer_fps = 2131890137;
    public static final int hxl_ijkplayer_load_cost = 2131890138;
    public static final int hxl_ijkplayer_media_information = 2131890139;
    /**
     * The double underscore in the three mi__selected names sorts before mi_bit_rate because the
     * underscore's character code is lower than any lower-case letter, which keeps the values
     * rising here.
     */
    public static final int hxl_ijkplayer_mi__selected_audio_track = 2131890140;
    public static final int hxl_ijkplayer_mi__selected_subtitle_track = 2131890141;
    public static final int hxl_ijkplayer_mi__selected_video_track = 2131890142;
    public static final int hxl_ijkplayer_mi_bit_rate = 2131890143;
    public static final int hxl_ijkplayer_mi_channels = 2131890144;
    public static final int hxl_ijkplayer_mi_codec = 2131890145;
    public static final int hxl_ijkplayer_mi_frame_rate = 2131890146;
    public static final int hxl_ijkplayer_mi_language = 2131890147;
    public static final int hxl_ijkplayer_mi_length = 2131890148;
    public static final int hxl_ijkplayer_mi_media = 2131890149;
    public static final int hxl_ijkplayer_mi_pixel_format = 2131890150;
    public static final int hxl_ijkplayer_mi_player = 2131890151;
    public static final int hxl_ijkplayer_mi_profile_level = 2131890152;
    public static final int hxl_ijkplayer_mi_resolution = 2131890153;
    public static final int hxl_ijkplayer_mi_sample_rate = 2131890154;
    public static final int hxl_ijkplayer_mi_stream_fmt1 = 2131890155;
    public static final int hxl_ijkplayer_mi_type = 2131890156;
    public static final int hxl_ijkplayer_recent = 2131890157;
    public static final int hxl_ijkplayer_seek_cost = 2131890158;
    public static final int hxl_ijkplayer_seek_load_cost = 2131890159;
    public static final int hxl_ijkplayer_settings = 2131890160;
    public static final int hxl_ijkplayer_show_info = 2131890161;
    public static final int hxl_ijkplayer_tcp_speed = 2131890162;
    public static final int hxl_ijkplayer_toggle_player = 2131890163;
    public static final int hxl_ijkplayer_toggle_ratio = 2131890164;
    public static final int hxl_ijkplayer_toggle_render = 2131890165;
    public static final int hxl_ijkplayer_tracks = 2131890166;
    public static final int hxl_ijkplayer_v_cache = 2131890167;
    public static final int hxl_ijkplayer_vdec = 2131890168;
    /**
     * The ten icon_ names start two numbers after hxl_ijkplayer_vdec and run one apart from
     * 2131890171 to 2131890180. No field here takes 2131890169 or 2131890170.
     */
    public static final int icon_comment = 2131890171;
    public static final int icon_friends = 2131890172;
    public static final int icon_like_fill = 2131890173;
    public static final int icon_location_fill = 2131890174;
    public static final int icon_more = 2131890175;
    public static final int icon_qq = 2131890176;
    public static final int icon_qq_space = 2131890177;
    public static final int icon_text = 2131890178;
    public static final int icon_wechat = 2131890179;
    public static final int icon_weibo = 2131890180;
    /**
     * The input_box_ values split into two runs. The first three names take 2131895082 to
     * 2131895084. input_box_input_at_least then resumes at 2131895094, ten higher, and the
     * remaining twelve names run one apart to 2131895105.
     */
    public static final int input_box_auth = 2131895082;
    public static final int input_box_confirm = 2131895083;
    public static final int input_box_do_not_save = 2131895084;
    public static final int input_box_input_at_least = 2131895094;
    public static final int input_box_input_empty = 2131895095;
    public static final int input_box_input_hint = 2131895096;
    public static final int input_box_input_max = 2131895097;
    public static final int input_box_input_only_label = 2131895098;
    public static final int input_box_insert_at_label_tip = 2131895099;
    public static final int input_box_insert_max_upload_tip = 2131895100;
    public static final int input_box_load_fail = 2131895101;
    public static final int input_box_pic_max_upload_tip = 2131895102;
    public static final int input_box_save = 2131895103;
    public static final int input_box_save_to_draft_tip = 2131895104;
    public static final int input_box_upload_fail = 2131895105;
    /**
     * From loading down, values jump between neighbours: 2131896170, 2131896717, 2131896873 and
     * 2131896902. note_cancel_btn and note_float_error follow at 2131897281 and 2131897284. From
     * note_no_comment on, six note_ names run one apart from 2131897290 to 2131897295.
     */
    public static final int loading = 2131896170;
    public static final int mtrl_chip_close_icon_content_description = 2131896717;
    public static final int need_to_know = 2131896873;
    public static final int network_notice = 2131896902;
    public static final int note_cancel_btn = 2131897281;
    public static final int note_float_error = 2131897284;
    public static final int note_no_comment = 2131897290;
    public static final int note_open_btn = 2131897291;
    public static final int note_play_error = 2131897292;
    public static final int note_request_permission = 2131897293;
    public static final int note_speed_rate = 2131897294;
    public static final int note_title_tips = 2131897295;
    /**
     * These five password and path_password names form one run, 2131897532 to 2131897536, with
     * each value one above the line before.
     */
    public static final int password_toggle_content_description = 2131897532;
    public static final int path_password_eye = 2131897533;
    public static final int path_password_eye_mask_strike_through = 2131897534;
    public static final int path_password_eye_mask_visible = 2131897535;
    public static final int path_password_strike_through = 2131897536;
    /**
     * From say_something to shrink the values are spread out again. Single steps appear only
     * between short_video_comment and short_video_share (2131898742, 2131898743).
     */
    public static final int say_something = 2131898419;
    public static final int search_menu_title = 2131898444;
    public static final int share = 2131898701;
    public static final int share_item_float = 2131898709;
    public static final int short_video_comment = 2131898742;
    public static final int short_video_share = 2131898743;
    public static final int shrink = 2131898749;
    /**
     * status_bar_notification_info_overflow at 2131899033 and text_refresh at 2131899535 sit 502
     * apart.
     */
    public static final int status_bar_notification_info_overflow = 2131899033;
    public static final int text_refresh = 2131899535;
    /**
     * The 85 video_ names, from video_attention at 2131900271 to video_traffic_weibo at
     * 2131900355, form the largest run with values one apart. Any name in it is 2131900271 plus
     * its zero-based position; for example video_confirm, eighth in the block, is 2131900271 + 7 =
     * 2131900278.
     */
    public static final int video_attention = 2131900271;
    public static final int video_author_living = 2131900272;
    public static final int video_camera_error = 2131900273;
    public static final int video_common_cancel = 2131900274;
    public static final int video_common_iknown = 2131900275;
    public static final int video_common_network_not_connected = 2131900276;
    public static final int video_common_network_notice = 2131900277;
    public static final int video_confirm = 2131900278;
    public static final int video_cover_can_not_connect_to_camera = 2131900279;
    public static final int video_cover_can_not_open_record = 2131900280;
    public static final int video_cover_edit_tips = 2131900281;
    public static final int video_cover_land_tips = 2131900282;
    public static final int video_cover_name = 2131900283;
    public static final int video_cover_tab1 = 2131900284;
    public static final int video_cover_tab2 = 2131900285;
    public static final int video_cover_vertical_tips = 2131900286;
    public static final int video_detail_query = 2131900287;
    public static final int video_i_known = 2131900288;
    public static final int video_label_desc = 2131900289;
    public static final int video_label_heat = 2131900290;
    public static final int video_label_latest = 2131900291;
    public static final int video_label_name = 2131900292;
    public static final int video_label_recommend = 2131900293;
    public static final int video_like = 2131900294;
    public static final int video_operation_detail = 2131900295;
    public static final int video_operation_url = 2131900296;
    public static final int video_permission_request_audio_desc = 2131900297;
    public static final int video_permission_request_audio_title = 2131900298;
    public static final int video_permission_request_camera_audio_desc = 2131900299;
    public static final int video_permission_request_camera_audio_title = 2131900300;
    public static final int video_permission_request_camera_desc = 2131900301;
    public static final int video_permission_request_camera_title = 2131900302;
    public static final int video_permission_request_read_desc = 2131900303;
    public static final int video_permission_request_read_title = 2131900304;
    public static final int video_product_buy_text = 2131900305;
    public static final int video_product_recommend_text = 2131900306;
    public static final int video_publish_back_cancel = 2131900307;
    public static final int video_publish_back_message = 2131900308;
    public static final int video_publish_back_sure = 2131900309;
    public static final int video_publish_can_not_found_file = 2131900310;
    public static final int video_publish_cancel = 2131900311;
    public static final int video_publish_guide = 2131900312;
    public static final int video_publish_next = 2131900313;
    public static final int video_publish_record = 2131900314;
    public static final int video_query_fund = 2131900315;
    public static final int video_record_back_message = 2131900316;
    public static final int video_record_del_message = 2131900317;
    public static final int video_record_del_sure = 2131900318;
    public static final int video_record_duration = 2131900319;
    public static final int video_record_exception = 2131900320;
    public static final int video_record_tips = 2131900321;
    public static final int video_reply_string = 2131900322;
    public static final int video_select_abandon = 2131900323;
    public static final int video_select_camera_setting_message = 2131900324;
    public static final int video_select_open_setting_message = 2131900325;
    public static final int video_select_open_setting_sure = 2131900326;
    public static final int video_select_open_setting_title = 2131900327;
    public static final int video_text_cancel = 2131900328;
    public static final int video_text_classify = 2131900329;
    public static final int video_text_classify_tips = 2131900330;
    public static final int video_text_edit_preimage = 2131900331;
    public static final int video_text_edit_title_hint = 2131900332;
    public static final int video_text_guide = 2131900333;
    public static final int video_text_next = 2131900334;
    public static final int video_text_progress = 2131900335;
    public static final int video_text_publish = 2131900336;
    public static final int video_text_stock_knowledge = 2131900337;
    public static final int video_text_submit_failed = 2131900338;
    public static final int video_text_upload_fail = 2131900339;
    public static final int video_text_upload_success = 2131900340;
    /**
     * This name follows video_text_upload_success because a name sorts after any shorter name it
     * starts with. video_text_uploading comes next since the underscore sorts before i.
     */
    public static final int video_text_upload_success_but_videourl_empty = 2131900341;
    public static final int video_text_uploading = 2131900342;
    public static final int video_text_video = 2131900343;
    public static final int video_text_video_classify = 2131900344;
    public static final int video_text_video_classify_hint = 2131900345;
    public static final int video_text_xuantian = 2131900346;
    public static final int video_traffic_attention_success = 2131900347;
    public static final int video_traffic_copy_link = 2131900348;
    public static final int video_traffic_more = 2131900349;
    public static final int video_traffic_qq = 2131900350;
    public static final int video_traffic_qq_space = 2131900351;
    public static final int video_traffic_save_picture = 2131900352;
    public static final int video_traffic_wechat = 2131900353;
    public static final int video_traffic_wechat_friends = 2131900354;
    public static final int video_traffic_weibo = 2131900355;
    /**
     * your_attention holds the last and largest value, 2131901497, which is 1142 above
     * video_traffic_weibo.
     */
    public static final int your_attention = 2131901497;
}
