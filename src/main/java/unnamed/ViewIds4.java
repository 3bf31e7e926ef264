/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state, and
 * no order of calls to keep. Every field is a static final int set from a literal, so the compiler
 * copies each value into every class that reads it. Editing a value here changes nothing in
 * callers that are already compiled until they are rebuilt. Entries are sorted by name in plain
 * character order, and the values rise strictly in that same order. Each value is therefore
 * unique, and any set of these names can serve together as case labels in one switch.
 */
package unnamed;

/**
 * The class is final and holds only static constants, so an instance would carry no data; callers
 * read the fields through the class name.
 */
public final class ViewIds4 {
	/**
	 * The accessibility run starts here. Names sort as text rather than as numbers, so the
	 * numbered custom actions below do not follow their numeric suffixes.
	 */
	public static final int accessibility_action_clickable_span = 0x7f09004d;
	/**
	 * _0 is the lowest custom-action value, 0x7f09004e. Adding an index to it does not give the
	 * action with that index. For example, _0 + 2 is 0x7f090050, which is _10, not _2.
	 */
	public static final int accessibility_custom_action_0 = 0x7f09004e;
	public static final int accessibility_custom_action_1 = 0x7f09004f;
	/**
	 * _10 comes straight after _1 because "10" sorts before "2" as text. Its value, 0x7f090050, is
	 * _1's value 0x7f09004f plus one.
	 */
	public static final int accessibility_custom_action_10 = 0x7f090050;
	public static final int accessibility_custom_action_11 = 0x7f090051;
	public static final int accessibility_custom_action_12 = 0x7f090052;
	public static final int accessibility_custom_action_13 = 0x7f090053;
	public static final int accessibility_custom_action_14 = 0x7f090054;
	public static final int accessibility_custom_action_15 = 0x7f090055;
	public static final int accessibility_custom_action_16 = 0x7f090056;
	public static final int accessibility_custom_action_17 = 0x7f090057;
	public static final int accessibility_custom_action_18 = 0x7f090058;
	public static final int accessibility_custom_action_19 = 0x7f090059;
	/**
	 * _2 lands after _19, at 0x7f09005a. Code that maps an index to one of these actions needs an
	 * explicit table of the fields.
	 */
	public static final int accessibility_custom_action_2 = 0x7f09005a;
	public static final int accessibility_custom_action_20 = 0x7f09005b;
	public static final int accessibility_custom_action_21 = 0x7f09005c;
	public static final int accessibility_custom_action_22 = 0x7f09005d;
	public static final int accessibility_custom_action_23 = 0x7f09005e;
	public static final int accessibility_custom_action_24 = 0x7f09005f;
	public static final int accessibility_custom_action_25 = 0x7f090060;
	public static final int accessibility_custom_action_26 = 0x7f090061;
	public static final int accessibility_custom_action_27 = 0x7f090062;
	public static final int accessibility_custom_action_28 = 0x7f090063;
	public static final int accessibility_custom_action_29 = 0x7f090064;
	/**
	 * _3 only comes after _29, and _30 and _31 follow it. The suffixes 0 to 31 all appear, as 32
	 * contiguous values from 0x7f09004e to 0x7f09006d.
	 */
	public static final int accessibility_custom_action_3 = 0x7f090065;
	public static final int accessibility_custom_action_30 = 0x7f090066;
	public static final int accessibility_custom_action_31 = 0x7f090067;
	public static final int accessibility_custom_action_4 = 0x7f090068;
	public static final int accessibility_custom_action_5 = 0x7f090069;
	public static final int accessibility_custom_action_6 = 0x7f09006a;
	public static final int accessibility_custom_action_7 = 0x7f09006b;
	public static final int accessibility_custom_action_8 = 0x7f09006c;
	/**
	 * _9 ends the run at 0x7f09006d, and the next value jumps to 0x7f0900c2. No entry past this
	 * point can be reached by an offset from the custom-action run.
	 */
	public static final int accessibility_custom_action_9 = 0x7f09006d;
	public static final int action_back = 0x7f0900c2;
	public static final int action_bar = 0x7f0900c3;
	public static final int action_bar_activity_content = 0x7f0900c4;
	/**
	 * The value skips from 0x7f0900c4 to 0x7f0900c7, so neighbouring names do not always differ by
	 * one even inside a prefix group.
	 */
	public static final int action_bar_container = 0x7f0900c7;
	public static final int action_bar_layout = 0x7f0900c8;
	public static final int action_bar_root = 0x7f0900ca;
	public static final int action_bar_spinner = 0x7f0900cb;
	public static final int action_bar_subtitle = 0x7f0900cc;
	public static final int action_bar_title = 0x7f0900cd;
	public static final int action_cancel_text = 0x7f0900d3;
	public static final int action_container = 0x7f0900d4;
	public static final int action_context_bar = 0x7f0900d5;
	public static final int action_divider = 0x7f0900d6;
	public static final int action_image = 0x7f0900d7;
	public static final int action_line = 0x7f0900d8;
	public static final int action_menu_divider = 0x7f0900d9;
	public static final int action_menu_presenter = 0x7f0900da;
	public static final int action_mode_bar = 0x7f0900db;
	public static final int action_mode_bar_stub = 0x7f0900dc;
	public static final int action_mode_close_button = 0x7f0900dd;
	public static final int action_next = 0x7f0900df;
	public static final int action_text = 0x7f0900e1;
	public static final int action_title = 0x7f0900e2;
	public static final int actions = 0x7f0900e7;
	public static final int activity_chooser_view_content = 0x7f0900ea;
	/**
	 * "add" at 0x7f0900f1 is followed by "alertTitle" at 0x7f09016b. Mixed-case names keep their
	 * spelling, and sorting compares upper- and lowercase letters by character code.
	 */
	public static final int add = 0x7f0900f1;
	public static final int alertTitle = 0x7f09016b;
	public static final int appbar = 0x7f0901b2;
	public static final int async = 0x7f0901ec;
	public static final int attachment1 = 0x7f0901ed;
	public static final int attachment_list = 0x7f0901ef;
	public static final int author_icon = 0x7f090205;
	public static final int author_image_box = 0x7f090206;
	public static final int author_name = 0x7f090207;
	public static final int author_state = 0x7f090208;
	public static final int auto = 0x7f09020b;
	public static final int back_icon = 0x7f090250;
	public static final int background = 0x7f090258;
	public static final int blocking = 0x7f090377;
	public static final int bottom = 0x7f09038f;
	/**
	 * bottomLayout and bottom_layout are two separate constants with different values, 0x7f090394
	 * and 0x7f0903bd. The capital L sorts before the underscore, so the camel-case name comes
	 * first. Picking the wrong one compiles without complaint.
	 */
	public static final int bottomLayout = 0x7f090394;
	public static final int bottom_layout = 0x7f0903bd;
	public static final int bottom_sheets = 0x7f0903d2;
	/**
	 * The bottom_sheets_ group runs contiguously from 0x7f0903d2 (the bare bottom_sheets above) to
	 * 0x7f0903da. Arithmetic across the group works only while no new name sorts into it.
	 */
	public static final int bottom_sheets_bottom_layout = 0x7f0903d3;
	public static final int bottom_sheets_comment = 0x7f0903d4;
	public static final int bottom_sheets_content = 0x7f0903d5;
	public static final int bottom_sheets_content_scroll_view = 0x7f0903d6;
	public static final int bottom_sheets_divider = 0x7f0903d7;
	public static final int bottom_sheets_left_button = 0x7f0903d8;
	public static final int bottom_sheets_right_button = 0x7f0903d9;
	public static final int bottom_sheets_title = 0x7f0903da;
	public static final int browser_list = 0x7f090402;
	public static final int buttonPanel = 0x7f0904ea;
	public static final int camera_preview_layout = 0x7f090547;
	public static final int cancelTv = 0x7f090564;
	/**
	 * center, centerCrop and centerInside are consecutive values, 0x7f0905e4 to 0x7f0905e6.
	 */
	public static final int center = 0x7f0905e4;
	public static final int centerCrop = 0x7f0905e5;
	public static final int centerInside = 0x7f0905e6;
	public static final int checkbox = 0x7f090665;
	public static final int checked = 0x7f090670;
	public static final int chronometer = 0x7f0906bd;
	public static final int cl_edit_area = 0x7f0906f4;
	public static final int close = 0x7f090765;
	public static final int comment_input_image = 0x7f0907b9;
	public static final int comment_input_text = 0x7f0907ba;
	public static final int comment_number = 0x7f0907bc;
	public static final int confirmTv = 0x7f09085c;
	public static final int container = 0x7f090890;
	/**
	 * content, contentPanel, contentTv and content_linear_type show the sort rule. A shorter
	 * prefix comes first, capitals come before the underscore, and 'P' comes before 'T'.
	 */
	public static final int content = 0x7f0908b3;
	public static final int contentPanel = 0x7f0908b7;
	public static final int contentTv = 0x7f0908b8;
	public static final int content_linear_type = 0x7f0908dc;
	public static final int content_scroll_type = 0x7f0908f1;
	public static final int coordinatedView = 0x7f090936;
	public static final int coordinator = 0x7f090937;
	public static final int crop_container = 0x7f090978;
	public static final int current = 0x7f090986;
	public static final int current_time = 0x7f09098e;
	public static final int custom = 0x7f0909a2;
	public static final int customPanel = 0x7f0909a3;
	public static final int decor_content_parent = 0x7f090a72;
	public static final int default_activity_button = 0x7f090a74;
	public static final int delete = 0x7f090a80;
	public static final int delete_image = 0x7f090a86;
	public static final int delete_layout = 0x7f090a8a;
	public static final int design_bottom_sheet = 0x7f090aad;
	public static final int design_menu_item_action_area = 0x7f090aae;
	public static final int design_menu_item_action_area_stub = 0x7f090aaf;
	public static final int design_menu_item_text = 0x7f090ab0;
	public static final int design_navigation_view = 0x7f090ab1;
	/**
	 * The dialog_button names run from 0x7f090aeb to 0x7f090aee. Their numeric suffixes are used
	 * as they stand.
	 */
	public static final int dialog_button = 0x7f090aeb;
	public static final int dialog_button_11 = 0x7f090aec;
	public static final int dialog_button_21 = 0x7f090aed;
	public static final int dialog_button_22 = 0x7f090aee;
	/**
	 * dialog_close jumps to 0x7f090af4 after dialog_button_22 at 0x7f090aee, leaving a gap of five
	 * values.
	 */
	public static final int dialog_close = 0x7f090af4;
	public static final int dialog_message = 0x7f090b19;
	public static final int dialog_tips = 0x7f090b4e;
	public static final int dialog_tips_bottom = 0x7f090b4f;
	public static final int dialog_title = 0x7f090b50;
	public static final int dialog_v_line = 0x7f090b59;
	public static final int dragProgressText = 0x7f090c9d;
	public static final int duration = 0x7f090d26;
	public static final int editText = 0x7f090d6f;
	public static final int edit_content = 0x7f090d77;
	public static final int edit_cover = 0x7f090d78;
	public static final int edit_query = 0x7f090d8b;
	public static final int edit_txt_count = 0x7f090d93;
	public static final int emoticon_list = 0x7f090dc6;
	public static final int emoticons_func_view = 0x7f090dc7;
	public static final int emoticons_toolbar_view = 0x7f090dc8;
	public static final int end = 0x7f090df0;
	public static final int expand = 0x7f090ebc;
	public static final int expand_activities_button = 0x7f090ec0;
	public static final int expanded_menu = 0x7f090ed5;
	public static final int failed_text = 0x7f090eec;
	public static final int fill = 0x7f090f9b;
	public static final int filled = 0x7f090f9f;
	/**
	 * fitCenter, fitEnd, fitStart and fitXY are contiguous, 0x7f090fe7 to 0x7f090fea, in
	 * alphabetical order of their suffixes.
	 */
	public static final int fitCenter = 0x7f090fe7;
	public static final int fitEnd = 0x7f090fe8;
	public static final int fitStart = 0x7f090fe9;
	public static final int fitXY = 0x7f090fea;
	public static final int fixed = 0x7f090ff6;
	public static final int float_box = 0x7f091053;
	public static final int float_icon = 0x7f091057;
	public static final int focusCrop = 0x7f09106b;
	public static final int forever = 0x7f0910c5;
	public static final int full = 0x7f0912bc;
	public static final int funcLayout = 0x7f0912c8;
	public static final int ghost_view = 0x7f09141e;
	public static final int gone = 0x7f091450;
	public static final int group_divider = 0x7f091495;
	public static final int guide_background = 0x7f0914ad;
	public static final int guide_image2 = 0x7f0914b3;
	public static final int half_screen_supply = 0x7f0914fa;
	public static final int has_agree_icon = 0x7f091506;
	public static final int headerView = 0x7f091531;
	public static final int home = 0x7f091619;
	public static final int icon = 0x7f091744;
	public static final int icon_group = 0x7f09174e;
	public static final int image = 0x7f0917d7;
	public static final int imageContainerView = 0x7f0917d8;
	public static final int info = 0x7f0918c9;
	public static final int input_box = 0x7f09190c;
	public static final int intro = 0x7f091941;
	public static final int invisible = 0x7f091954;
	public static final int is_attention = 0x7f09195a;
	public static final int is_vip = 0x7f091961;
	public static final int italic = 0x7f091966;
	public static final int item_touch_helper_previous_elevation = 0x7f091a04;
	public static final int iv_change_style = 0x7f091a7a;
	public static final int iv_func_collection_icon = 0x7f091ae9;
	public static final int iv_gift = 0x7f091af1;
	public static final int labeled = 0x7f091d99;
	public static final int land_screen = 0x7f091da5;
	public static final int land_video_like_zone = 0x7f091da6;
	public static final int land_video_share_zone = 0x7f091da7;
	public static final int largeLabel = 0x7f091daa;
	public static final int layout = 0x7f091dc2;
	public static final int layout_render = 0x7f091e4e;
	public static final int layout_render_container = 0x7f091e4f;
	public static final int left = 0x7f091e8d;
	public static final int light_full = 0x7f091ef3;
	public static final int light_progress = 0x7f091ef4;
	public static final int like_icon = 0x7f091ef7;
	public static final int like_number = 0x7f091ef9;
	public static final int like_numbers = 0x7f091efa;
	/**
	 * line1 and line3 are neighbours with no line2 between them, and their values differ by ten
	 * (0x7f091f04 and 0x7f091f0e).
	 */
	public static final int line1 = 0x7f091f04;
	public static final int line3 = 0x7f091f0e;
	/**
	 * list, listMode and list_item follow the same order as content above: the bare name first,
	 * then camel case, then the underscore form.
	 */
	public static final int list = 0x7f091f4c;
	public static final int listMode = 0x7f091f4d;
	public static final int list_item = 0x7f091f5b;
	public static final int live_animation = 0x7f091f77;
	public static final int ll_func_collection_container = 0x7f092094;
	public static final int loading_center = 0x7f0921df;
	public static final int loading_icon = 0x7f0921e2;
	public static final int loading_progress = 0x7f0921e7;
	public static final int loading_text = 0x7f0921e9;
	public static final int masked = 0x7f092396;
	public static final int media_play_speed = 0x7f0923a1;
	public static final int message = 0x7f0923e4;
	public static final int mini = 0x7f09240d;
	/**
	 * The three mtrl_ and multiKeyBoard entries are consecutive, 0x7f092521 to 0x7f092523.
	 * multiply then jumps to 0x7f09252e.
	 */
	public static final int mtrl_child_content_container = 0x7f092521;
	public static final int mtrl_internal_children_alpha_tag = 0x7f092522;
	public static final int multiKeyBoard = 0x7f092523;
	public static final int multiply = 0x7f09252e;
	public static final int name = 0x7f09259a;
	public static final int navigation_header_container = 0x7f0925bb;
	public static final int need_to_know = 0x7f0925bd;
	public static final int none = 0x7f0926ac;
	public static final int normal = 0x7f0926ae;
	public static final int notification_background = 0x7f0926d4;
	public static final int notification_main_column = 0x7f0926d9;
	public static final int notification_main_column_container = 0x7f0926da;
	public static final int off = 0x7f092710;
	public static final int on = 0x7f092718;
	public static final int one_button_container = 0x7f092722;
	public static final int orientation_switch_btn = 0x7f0927c3;
	public static final int outline = 0x7f0927e6;
	public static final int packed = 0x7f0927f0;
	public static final int parallax = 0x7f092844;
	public static final int parent = 0x7f09284a;
	public static final int parentPanel = 0x7f09284b;
	public static final int parent_matrix = 0x7f09284d;
	public static final int percent = 0x7f09289c;
	public static final int pin = 0x7f09292b;
	public static final int play_center = 0x7f09294a;
	public static final int preimage = 0x7f0929a8;
	public static final int preimage_container = 0x7f0929a9;
	public static final int preview = 0x7f0929b0;
	public static final int previewImage = 0x7f0929b1;
	public static final int progress = 0x7f092a15;
	public static final int progressBar = 0x7f092a16;
	public static final int progress_circular = 0x7f092a20;
	public static final int progress_horizontal = 0x7f092a21;
	public static final int progress_parent = 0x7f092a24;
	public static final int pubClassifyPanel = 0x7f092a50;
	public static final int pubEditContentPanel = 0x7f092a51;
	public static final int pubPreImagePanel = 0x7f092a52;
	public static final int publishTv = 0x7f092a54;
	public static final int radio = 0x7f092b5e;
	public static final int recycler_view = 0x7f092c36;
	public static final int right = 0x7f092d4a;
	public static final int right_icon = 0x7f092d6e;
	public static final int right_side = 0x7f092d77;
	public static final int rv_share = 0x7f092ef4;
	public static final int save_non_transition_alpha = 0x7f092f42;
	public static final int screen = 0x7f092f56;
	public static final int scrollIndicatorDown = 0x7f092f62;
	public static final int scrollIndicatorUp = 0x7f092f63;
	public static final int scrollLayout = 0x7f092f64;
	public static final int scrollView = 0x7f092f66;
	public static final int scrollable = 0x7f092f73;
	public static final int search_badge = 0x7f092f9f;
	public static final int search_bar = 0x7f092fa0;
	public static final int search_button = 0x7f092fa3;
	public static final int search_close_btn = 0x7f092fa7;
	public static final int search_edit_frame = 0x7f092fa9;
	public static final int search_go_btn = 0x7f092fb1;
	public static final int search_mag_icon = 0x7f092fc4;
	public static final int search_plate = 0x7f092fc9;
	public static final int search_src_text = 0x7f092fd1;
	public static final int search_voice_btn = 0x7f092fda;
	public static final int seek_time_layout = 0x7f093011;
	public static final int select_dialog_listview = 0x7f09302e;
	public static final int selected = 0x7f09304b;
	public static final int selectedIcon = 0x7f09304c;
	public static final int share_cancel = 0x7f0930fd;
	public static final int share_function = 0x7f093103;
	public static final int shares_number = 0x7f093131;
	public static final int short_video_comment_icon = 0x7f09314f;
	public static final int short_video_land_back = 0x7f093150;
	public static final int shortcut = 0x7f093151;
	public static final int shrink = 0x7f09317d;
	public static final int smallLabel = 0x7f0931df;
	public static final int snackbar_action = 0x7f0931f4;
	public static final int snackbar_text = 0x7f0931f5;
	public static final int social_layout = 0x7f0931fb;
	public static final int spacer = 0x7f09324c;
	/**
	 * speed_text_0 through speed_text_3 are contiguous from 0x7f09325b to 0x7f09325e. Their
	 * single-digit suffixes make name order match numeric order, so speed_text_0 + 3 equals
	 * speed_text_3 while nothing sorts between them.
	 */
	public static final int speed_text_0 = 0x7f09325b;
	public static final int speed_text_1 = 0x7f09325c;
	public static final int speed_text_2 = 0x7f09325d;
	public static final int speed_text_3 = 0x7f09325e;
	public static final int split_action_bar = 0x7f09326e;
	public static final int spread = 0x7f093281;
	public static final int spread_inside = 0x7f093282;
	/**
	 * src_atop, src_in and src_over are consecutive values, 0x7f09328d to 0x7f09328f.
	 */
	public static final int src_atop = 0x7f09328d;
	public static final int src_in = 0x7f09328e;
	public static final int src_over = 0x7f09328f;
	public static final int start = 0x7f0932a9;
	public static final int status = 0x7f0932c4;
	public static final int stickerView = 0x7f0932dc;
	public static final int stretch = 0x7f0933db;
	public static final int submenuarrow = 0x7f09340f;
	public static final int submit_area = 0x7f093411;
	public static final int swipe_refresh = 0x7f09344e;
	public static final int tabMode = 0x7f0934a9;
	public static final int tab_recyclerView = 0x7f0934f9;
	public static final int table = 0x7f09350c;
	/**
	 * The four tag_accessibility_ entries are consecutive, 0x7f093521 to 0x7f093524. The next tag_
	 * entry jumps to 0x7f093533, so the tag_ prefix as a whole is not contiguous.
	 */
	public static final int tag_accessibility_actions = 0x7f093521;
	public static final int tag_accessibility_clickable_spans = 0x7f093522;
	public static final int tag_accessibility_heading = 0x7f093523;
	public static final int tag_accessibility_pane_title = 0x7f093524;
	public static final int tag_screen_reader_focusable = 0x7f093533;
	public static final int tag_transition_group = 0x7f093537;
	public static final int tag_unhandled_key_event_manager = 0x7f093539;
	public static final int tag_unhandled_key_listeners = 0x7f09353a;
	/**
	 * text, text2, textSpacerNoButtons, text_count and textinput_counter sort by character code:
	 * digit, capital letter, underscore, then lowercase letter. They appear in that order, with
	 * their values rising.
	 */
	public static final int text = 0x7f09359e;
	public static final int text2 = 0x7f0935a0;
	public static final int textSpacerNoButtons = 0x7f0935a6;
	public static final int textSpacerNoTitle = 0x7f0935a7;
	public static final int text_count = 0x7f0935bf;
	public static final int text_input_password_toggle = 0x7f0935d3;
	/**
	 * textinput_counter, textinput_error and textinput_helper_text are consecutive, 0x7f093605 to
	 * 0x7f093607.
	 */
	public static final int textinput_counter = 0x7f093605;
	public static final int textinput_error = 0x7f093606;
	public static final int textinput_helper_text = 0x7f093607;
	public static final int time = 0x7f093652;
	public static final int title = 0x7f0936ad;
	public static final int titleBarView = 0x7f0936b9;
	public static final int titleDividerNoCustom = 0x7f0936ba;
	public static final int titleTv = 0x7f0936bf;
	public static final int title_template = 0x7f093716;
	public static final int toolsBar = 0x7f093770;
	public static final int tools_bar_top_divider = 0x7f093772;
	public static final int top = 0x7f093775;
	public static final int topPanel = 0x7f093779;
	public static final int top_layout = 0x7f093797;
	public static final int topic_recyclerView = 0x7f0937b8;
	public static final int touchView = 0x7f0937f0;
	public static final int touch_outside = 0x7f0937f3;
	/**
	 * The five transition_ entries form one contiguous block, 0x7f093861 to 0x7f093865.
	 */
	public static final int transition_current_scene = 0x7f093861;
	public static final int transition_layout_save = 0x7f093862;
	public static final int transition_position = 0x7f093863;
	public static final int transition_scene_layoutid_cache = 0x7f093864;
	public static final int transition_transform = 0x7f093865;
	public static final int tv_feed_recommend_retry_button = 0x7f093bab;
	public static final int tv_func_collection_title = 0x7f093beb;
	public static final int tv_icon = 0x7f093c8e;
	public static final int tv_publish = 0x7f093f05;
	public static final int tv_text = 0x7f094092;
	public static final int two_button_container = 0x7f0941ec;
	public static final int unchecked = 0x7f09426c;
	public static final int uniform = 0x7f094279;
	public static final int unlabeled = 0x7f094282;
	public static final int up = 0x7f094288;
	public static final int user_info = 0x7f0942ec;
	public static final int user_interaction = 0x7f0942fa;
	public static final int value = 0x7f0943e8;
	/**
	 * The video_ block starts at 0x7f09442a and mostly steps by one. There are holes at
	 * 0x7f09442c, 0x7f09443d, 0x7f09443f, 0x7f094456, 0x7f094471, 0x7f09448e and 0x7f09448f, so
	 * offsets inside this block are not reliable.
	 */
	public static final int video_bottom_layout = 0x7f09442a;
	public static final int video_comment_dialog_close = 0x7f09442b;
	/**
	 * video_coverImageView sorts before video_cover_edit_divider because 'I' comes before '_'.
	 * That is why the camel-case name sits between video_comment_dialog_close and the
	 * underscore-separated cover names.
	 */
	public static final int video_coverImageView = 0x7f09442d;
	public static final int video_cover_edit_divider = 0x7f09442e;
	public static final int video_cover_list = 0x7f09442f;
	public static final int video_cover_local_image = 0x7f094430;
	public static final int video_cover_picker_recycle = 0x7f094431;
	public static final int video_cover_tab_container = 0x7f094432;
	public static final int video_cover_tips = 0x7f094433;
	public static final int video_cover_view_container = 0x7f094434;
	public static final int video_date = 0x7f094435;
	public static final int video_des = 0x7f094436;
	public static final int video_first_stock_name = 0x7f094437;
	public static final int video_folder_layout = 0x7f094438;
	public static final int video_follow_icon = 0x7f094439;
	public static final int video_frame_item_image = 0x7f09443a;
	public static final int video_guide_text = 0x7f09443b;
	public static final int video_guide_view = 0x7f09443c;
	public static final int video_image_display = 0x7f09443e;
	/**
	 * video_label at 0x7f094440 skips 0x7f09443f after video_image_display at 0x7f09443e. The
	 * label entries from here through video_label_zone then run unbroken to 0x7f094455.
	 */
	public static final int video_label = 0x7f094440;
	public static final int video_label_appbar = 0x7f094441;
	public static final int video_label_back = 0x7f094442;
	public static final int video_label_bar_name = 0x7f094443;
	public static final int video_label_divider = 0x7f094444;
	public static final int video_label_heat = 0x7f094445;
	public static final int video_label_heat_zone = 0x7f094446;
	public static final int video_label_icon = 0x7f094447;
	public static final int video_label_item_cover = 0x7f094448;
	public static final int video_label_item_desc = 0x7f094449;
	public static final int video_label_item_duration = 0x7f09444a;
	public static final int video_label_item_heat = 0x7f09444b;
	public static final int video_label_item_heat_zone = 0x7f09444c;
	public static final int video_label_item_time = 0x7f09444d;
	public static final int video_label_item_views = 0x7f09444e;
	public static final int video_label_latest = 0x7f09444f;
	public static final int video_label_name = 0x7f094450;
	public static final int video_label_recommend = 0x7f094451;
	public static final int video_label_tab = 0x7f094452;
	public static final int video_label_title_desc = 0x7f094453;
	public static final int video_label_topic_bar = 0x7f094454;
	public static final int video_label_zone = 0x7f094455;
	/**
	 * video_live_desc is 0x7f094457, one past the expected 0x7f094456, because the run before it
	 * ended at video_label_zone, 0x7f094455.
	 */
	public static final int video_live_desc = 0x7f094457;
	public static final int video_operation_close = 0x7f094458;
	public static final int video_operation_cover = 0x7f094459;
	public static final int video_operation_cover_desc = 0x7f09445a;
	public static final int video_operation_cover_name = 0x7f09445b;
	public static final int video_operation_detail_btn = 0x7f09445c;
	public static final int video_operation_image = 0x7f09445d;
	public static final int video_operation_zone = 0x7f09445e;
	public static final int video_player = 0x7f09445f;
	public static final int video_player_view = 0x7f094460;
	public static final int video_preview_image_back = 0x7f094461;
	public static final int video_product_btn = 0x7f094462;
	public static final int video_product_buy_btn = 0x7f094463;
	public static final int video_product_close = 0x7f094464;
	public static final int video_product_cover = 0x7f094465;
	public static final int video_product_desc = 0x7f094466;
	public static final int video_product_desc_zone = 0x7f094467;
	public static final int video_product_divider = 0x7f094468;
	public static final int video_product_name = 0x7f094469;
	public static final int video_product_original_price = 0x7f09446a;
	public static final int video_product_price = 0x7f09446b;
	public static final int video_product_recycle = 0x7f09446c;
	public static final int video_product_title = 0x7f09446d;
	public static final int video_pub_topic = 0x7f09446e;
	public static final int video_publish_icon = 0x7f09446f;
	public static final int video_record_action_bar = 0x7f094470;
	/**
	 * video_record_back_icon is 0x7f094472, not 0x7f094471, so the record entries are not one
	 * unbroken run from video_record_action_bar.
	 */
	public static final int video_record_back_icon = 0x7f094472;
	public static final int video_record_camera_switch = 0x7f094473;
	public static final int video_record_del = 0x7f094474;
	public static final int video_record_icon = 0x7f094475;
	public static final int video_record_tips = 0x7f094476;
	public static final int video_relative = 0x7f094477;
	public static final int video_request_permission_desc = 0x7f094478;
	public static final int video_request_permission_title = 0x7f094479;
	public static final int video_second_stock_name = 0x7f09447a;
	public static final int video_select_bar = 0x7f09447b;
	public static final int video_select_camera = 0x7f09447c;
	public static final int video_select_camera_desc = 0x7f09447d;
	public static final int video_select_cover = 0x7f09447e;
	public static final int video_select_duration = 0x7f09447f;
	public static final int video_select_folder = 0x7f094480;
	public static final int video_select_folder_bubble = 0x7f094481;
	public static final int video_select_folder_icon = 0x7f094482;
	public static final int video_select_folder_name = 0x7f094483;
	public static final int video_select_folder_title = 0x7f094484;
	public static final int video_select_folder_zone = 0x7f094485;
	public static final int video_select_list = 0x7f094486;
	public static final int video_select_mask = 0x7f094487;
	public static final int video_stock_fund_name = 0x7f094488;
	public static final int video_stock_fund_quote_change = 0x7f094489;
	public static final int video_traffic_comment_zone = 0x7f09448a;
	public static final int video_traffic_like_zone = 0x7f09448b;
	public static final int video_traffic_share_icon = 0x7f09448c;
	public static final int video_traffic_share_zone = 0x7f09448d;
	/**
	 * video_view is 0x7f094490, two values past video_traffic_share_zone at 0x7f09448d.
	 */
	public static final int video_view = 0x7f094490;
	public static final int view_offset_helper = 0x7f0944fa;
	public static final int visible = 0x7f09454a;
	public static final int vp_back = 0x7f09458b;
	public static final int vp_title = 0x7f09459f;
	/**
	 * wrap and wrap_content end the table with the two highest values, 0x7f0946cc and 0x7f0946cd.
	 * A name added after them that keeps the sorted order must also carry a larger value.
	 */
	public static final int wrap = 0x7f0946cc;
	public static final int wrap_content = 0x7f0946cd;
}
