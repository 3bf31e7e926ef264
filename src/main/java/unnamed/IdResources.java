/*
 * Declares one int constant per view id name, as static final fields of a final class with no
 * other state. Each is a compile-time constant, so javac copies its value into every class that
 * reads it, and a changed value reaches only classes that are recompiled. Fields are ordered by
 * the code points of their names, so digits come before uppercase letters, uppercase before
 * underscore, and underscore before lowercase. Values strictly increase down the list, so no two
 * fields share a value.
 */
package unnamed;

public final class IdResources {

    public static final int accessibility_action_clickable_span = 2131296333;

    /**
     * The custom action ids, _0 through _31, are 32 fields with consecutive values, but they
     * follow the string order of their names, not the numeric suffix: _1 is followed by _10
     * through _19, then _2. An index therefore cannot be turned into an id by adding it to _0; for
     * example, _0 + 2 gives 2131296336, which is _10, while _2 is 2131296346. Map indexes to
     * fields through an explicit table.
     */
    public static final int accessibility_custom_action_0 = 2131296334;

    public static final int accessibility_custom_action_1 = 2131296335;

    public static final int accessibility_custom_action_10 = 2131296336;

    public static final int accessibility_custom_action_11 = 2131296337;

    public static final int accessibility_custom_action_12 = 2131296338;

    public static final int accessibility_custom_action_13 = 2131296339;

    public static final int accessibility_custom_action_14 = 2131296340;

    public static final int accessibility_custom_action_15 = 2131296341;

    public static final int accessibility_custom_action_16 = 2131296342;

    public static final int accessibility_custom_action_17 = 2131296343;

    public static final int accessibility_custom_action_18 = 2131296344;

    public static final int accessibility_custom_action_19 = 2131296345;

    /**
     * _2 comes right after _19 (2131296345), which confirms the string ordering of the suffixes.
     */
    public static final int accessibility_custom_action_2 = 2131296346;

    public static final int accessibility_custom_action_20 = 2131296347;

    public static final int accessibility_custom_action_21 = 2131296348;

    public static final int accessibility_custom_action_22 = 2131296349;

    public static final int accessibility_custom_action_23 = 2131296350;

    public static final int accessibility_custom_action_24 = 2131296351;

    public static final int accessibility_custom_action_25 = 2131296352;

    public static final int accessibility_custom_action_26 = 2131296353;

    public static final int accessibility_custom_action_27 = 2131296354;

    public static final int accessibility_custom_action_28 = 2131296355;

    public static final int accessibility_custom_action_29 = 2131296356;

    /**
     * _3 likewise follows _29, and _30 and _31 come after it, before _4.
     */
    public static final int accessibility_custom_action_3 = 2131296357;

    public static final int accessibility_custom_action_30 = 2131296358;

    public static final int accessibility_custom_action_31 = 2131296359;

    public static final int accessibility_custom_action_4 = 2131296360;

    public static final int accessibility_custom_action_5 = 2131296361;

    public static final int accessibility_custom_action_6 = 2131296362;

    public static final int accessibility_custom_action_7 = 2131296363;

    public static final int accessibility_custom_action_8 = 2131296364;

    /**
     * _9 closes the run with the highest value, 2131296365; it is not the last numeric index.
     */
    public static final int accessibility_custom_action_9 = 2131296365;

    /**
     * Values jump from 2131296365 to 2131296451 here, so neighbouring fields are not always one
     * apart and no id should be reached by counting from another.
     */
    public static final int action_bar = 2131296451;

    public static final int action_bar_activity_content = 2131296452;

    /**
     * action_bar_activity_content is 2131296452 and this is 2131296455; even within one name
     * prefix the values skip.
     */
    public static final int action_bar_container = 2131296455;

    public static final int action_bar_root = 2131296458;

    public static final int action_bar_spinner = 2131296459;

    public static final int action_bar_subtitle = 2131296460;

    public static final int action_bar_title = 2131296461;

    public static final int action_container = 2131296468;

    public static final int action_context_bar = 2131296469;

    public static final int action_divider = 2131296470;

    public static final int action_image = 2131296471;

    public static final int action_menu_divider = 2131296473;

    public static final int action_menu_presenter = 2131296474;

    public static final int action_mode_bar = 2131296475;

    public static final int action_mode_bar_stub = 2131296476;

    public static final int action_mode_close_button = 2131296477;

    public static final int action_text = 2131296481;

    public static final int actions = 2131296487;

    public static final int activity_chooser_view_content = 2131296490;

    public static final int add = 2131296497;

    public static final int alertTitle = 2131296619;

    public static final int async = 2131296748;

    public static final int auto = 2131296779;

    public static final int background_shadow = 2131296857;

    public static final int blocking = 2131297143;

    public static final int bottom = 2131297167;

    /**
     * buttonPanel sorts before button_container because uppercase P comes before the underscore in
     * code-point order; new names must follow the same rule to keep values ascending.
     */
    public static final int buttonPanel = 2131297514;

    public static final int button_container = 2131297521;

    public static final int center = 2131297764;

    public static final int checkbox = 2131297893;

    public static final int checked = 2131297904;

    public static final int choose_cancel = 2131297966;

    public static final int choose_grant = 2131297967;

    public static final int chronometer = 2131297981;

    public static final int container = 2131298448;

    public static final int content = 2131298483;

    public static final int contentPanel = 2131298487;

    public static final int coordinator = 2131298615;

    public static final int custom = 2131298722;

    public static final int customPanel = 2131298723;

    public static final int decor_content_parent = 2131298930;

    public static final int default_activity_button = 2131298932;

    public static final int design_bottom_sheet = 2131298989;

    public static final int design_menu_item_action_area = 2131298990;

    public static final int design_menu_item_action_area_stub = 2131298991;

    public static final int design_menu_item_text = 2131298992;

    public static final int design_navigation_view = 2131298993;

    public static final int dialog_button = 2131299051;

    public static final int dialog_container = 2131299063;

    public static final int edit_query = 2131299723;

    public static final int end = 2131299824;

    public static final int expand_activities_button = 2131300032;

    public static final int expanded_menu = 2131300053;

    public static final int fill = 2131300251;

    public static final int filled = 2131300255;

    public static final int fixed = 2131300342;

    public static final int forever = 2131300549;

    public static final int ghost_view = 2131301406;

    public static final int gone = 2131301456;

    public static final int group_divider = 2131301525;

    public static final int home = 2131301913;

    public static final int icon = 2131302212;

    public static final int icon_group = 2131302222;

    public static final int image = 2131302359;

    public static final int info = 2131302601;

    public static final int invisible = 2131302740;

    public static final int italic = 2131302758;

    public static final int item_touch_helper_previous_elevation = 2131302916;

    public static final int labeled = 2131303833;

    public static final int largeLabel = 2131303850;

    public static final int left = 2131304077;

    public static final int line1 = 2131304196;

    public static final int line3 = 2131304206;

    public static final int listMode = 2131304269;

    /**
     * listMode precedes list_item for the same reason as buttonPanel before button_container.
     */
    public static final int list_item = 2131304283;

    public static final int masked = 2131305366;

    public static final int message = 2131305444;

    public static final int mini = 2131305485;

    public static final int mtrl_child_content_container = 2131305761;

    public static final int mtrl_internal_children_alpha_tag = 2131305762;

    public static final int multiply = 2131305774;

    public static final int navigation_header_container = 2131305915;

    public static final int none = 2131306156;

    public static final int normal = 2131306158;

    public static final int notification_background = 2131306196;

    public static final int notification_main_column = 2131306201;

    public static final int notification_main_column_container = 2131306202;

    public static final int off = 2131306256;

    public static final int on = 2131306264;

    public static final int outline = 2131306470;

    public static final int packed = 2131306480;

    public static final int parallax = 2131306564;

    public static final int parent = 2131306570;

    /**
     * parent, parentPanel and parent_matrix show the full rule: the bare prefix comes first, then
     * the uppercase continuation, then the underscore continuation (2131306570, 2131306571,
     * 2131306573).
     */
    public static final int parentPanel = 2131306571;

    public static final int parent_matrix = 2131306573;

    public static final int percent = 2131306652;

    public static final int permission_content = 2131306669;

    public static final int permission_title = 2131306672;

    public static final int pin = 2131306795;

    public static final int progress_circular = 2131307040;

    public static final int progress_horizontal = 2131307041;

    public static final int radio = 2131307358;

    public static final int right = 2131307850;

    public static final int right_icon = 2131307886;

    public static final int right_side = 2131307895;

    public static final int save_non_transition_alpha = 2131308354;

    public static final int screen = 2131308374;

    public static final int scrollIndicatorDown = 2131308386;

    public static final int scrollIndicatorUp = 2131308387;

    /**
     * scrollView (2131308390) sorts ahead of scrollable (2131308403) because uppercase V comes
     * before lowercase a.
     */
    public static final int scrollView = 2131308390;

    public static final int scrollable = 2131308403;

    public static final int search_badge = 2131308447;

    public static final int search_bar = 2131308448;

    public static final int search_button = 2131308451;

    public static final int search_close_btn = 2131308455;

    public static final int search_edit_frame = 2131308457;

    public static final int search_go_btn = 2131308465;

    public static final int search_mag_icon = 2131308484;

    public static final int search_plate = 2131308489;

    public static final int search_src_text = 2131308497;

    public static final int search_voice_btn = 2131308506;

    public static final int select_dialog_listview = 2131308590;

    /**
     * selected follows select_dialog_listview because the underscore sorts before lowercase e.
     */
    public static final int selected = 2131308619;

    public static final int shortcut = 2131308881;

    public static final int smallLabel = 2131309023;

    public static final int snackbar_action = 2131309044;

    public static final int snackbar_text = 2131309045;

    public static final int spacer = 2131309132;

    public static final int split_action_bar = 2131309166;

    public static final int spread = 2131309185;

    public static final int spread_inside = 2131309186;

    public static final int src_atop = 2131309197;

    public static final int src_in = 2131309198;

    public static final int src_over = 2131309199;

    public static final int start = 2131309225;

    public static final int stretch = 2131309531;

    public static final int submenuarrow = 2131309583;

    public static final int submit_area = 2131309585;

    public static final int tabMode = 2131309737;

    /**
     * The tag_ ids are consecutive only for the first four (2131309857 to 2131309860); the rest
     * jump to 2131309875, 2131309879, 2131309881 and 2131309882.
     */
    public static final int tag_accessibility_actions = 2131309857;

    public static final int tag_accessibility_clickable_spans = 2131309858;

    public static final int tag_accessibility_heading = 2131309859;

    public static final int tag_accessibility_pane_title = 2131309860;

    public static final int tag_screen_reader_focusable = 2131309875;

    public static final int tag_transition_group = 2131309879;

    public static final int tag_unhandled_key_event_manager = 2131309881;

    public static final int tag_unhandled_key_listeners = 2131309882;

    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle, text_input_password_toggle and
     * textinput_counter are ordered digit, uppercase, underscore, lowercase, with values
     * 2131309982, 2131309984, 2131309990, 2131309991, 2131310035 and 2131310085.
     */
    public static final int text = 2131309982;

    public static final int text2 = 2131309984;

    public static final int textSpacerNoButtons = 2131309990;

    public static final int textSpacerNoTitle = 2131309991;

    public static final int text_input_password_toggle = 2131310035;

    public static final int textinput_counter = 2131310085;

    public static final int textinput_error = 2131310086;

    public static final int textinput_helper_text = 2131310087;

    public static final int time = 2131310162;

    /**
     * title, titleDividerNoCustom and title_template follow the same ordering rule, with values
     * 2131310253, 2131310266 and 2131310358.
     */
    public static final int title = 2131310253;

    public static final int titleDividerNoCustom = 2131310266;

    public static final int title_template = 2131310358;

    public static final int top = 2131310453;

    public static final int topPanel = 2131310457;

    public static final int touch_outside = 2131310579;

    /**
     * The five transition_ fields hold consecutive values, 2131310689 to 2131310693.
     */
    public static final int transition_current_scene = 2131310689;

    public static final int transition_layout_save = 2131310690;

    public static final int transition_position = 2131310691;

    public static final int transition_scene_layoutid_cache = 2131310692;

    public static final int transition_transform = 2131310693;

    public static final int unchecked = 2131313260;

    public static final int uniform = 2131313273;

    public static final int unlabeled = 2131313282;

    public static final int up = 2131313288;

    public static final int view_offset_helper = 2131313914;

    public static final int visible = 2131313994;

    /**
     * wrap and wrap_content are consecutive (2131314380, 2131314381), and wrap_content holds the
     * largest value in the class.
     */
    public static final int wrap = 2131314380;

    public static final int wrap_content = 2131314381;

}
