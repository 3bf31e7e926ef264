/*
 * Holds 1038 named int constants and nothing else: there are no methods, no instance state, and no
 * code in this class that reads the fields. Each field is public, static, final and set from a
 * literal, so Java treats it as a constant variable and copies the number into every class that
 * uses it at compile time. A changed value therefore reaches a caller only once that caller is
 * recompiled. Names run in code-point order, capitals before lowercase, and values climb strictly
 * with them from 2131296258 to 2131314560, so no two fields share a number.
 */
package unnamed;

/**
 * Marked final, so it cannot be subclassed. Because no constructor is written, Java supplies a
 * public no-argument one, so an instance can still be created, but it carries no instance fields
 * and every member is reached through the class name. Since no two values repeat, any selection of
 * these fields can serve together as case labels in a single switch without a duplicate-label
 * compile error.
 */
public final class ViewIds11 {
    /**
     * BEZIER holds the smallest number in the class, 2131296258. Every other field is larger and
     * all are positive, so a caller that uses 0 or a negative int to mean "no value" can never
     * collide with one of these constants.
     */
    public static final int BEZIER = 2131296258;

    /**
     * BY_DISTANCE, BY_LAYOUT and BY_RADIUS take 2131296259, 2131296260 and 2131296261, directly
     * after BEZIER. Only because these three happen to be adjacent can one be reached from another
     * by adding one. Elsewhere the spacing varies, so that arithmetic must not be carried over.
     */
    public static final int BY_DISTANCE = 2131296259;

    public static final int BY_LAYOUT = 2131296260;

    public static final int BY_RADIUS = 2131296261;

    /**
     * Backward sorts after BY_RADIUS because 'Y' (89) precedes 'a' (97) in code-point order. The
     * values follow that ordering, not a case-blind alphabet, so Backward gets 2131296262, one
     * above BY_RADIUS.
     */
    public static final int Backward = 2131296262;

    /**
     * CCW is 2131296268, six above Backward's 2131296262, and none of the numbers in between
     * belongs to a field here. Neighbouring names are therefore not always one apart, and no
     * field's value may be computed from the field before it.
     */
    public static final int CCW = 2131296268;

    /**
     * Uppercase CIRCLE (2131296269) and lowercase circle (2131297983) are separate fields with
     * different values. Java names are case-sensitive, so picking the wrong spelling compiles
     * without error and quietly yields the other number.
     */
    public static final int CIRCLE = 2131296269;

    public static final int CIRCLE_LINE = 2131296270;

    public static final int CW = 2131296272;

    public static final int Clear = 2131296273;

    public static final int FixedBehind = 2131296280;

    public static final int FixedFront = 2131296281;

    public static final int Forward = 2131296282;

    /**
     * HORIZONTAL is 2131296283, while the lowercase field horizontal further down is 2131301950.
     * The two are not interchangeable even though they differ only in letter case.
     */
    public static final int HORIZONTAL = 2131296283;

    /**
     * LINE is 2131296286 and lowercase line is 2131304193. Code that compares against one will not
     * match the other.
     */
    public static final int LINE = 2131296286;

    public static final int MatchLayout = 2131296288;

    public static final int N = 2131296291;

    /**
     * NONE is 2131296292, distinct from lowercase none at 2131306156. A switch listing both needs
     * two separate case labels.
     */
    public static final int NONE = 2131296292;

    public static final int NO_DEBUG = 2131296293;

    public static final int PROGRESS = 2131296295;

    public static final int SHOW_ALL = 2131296305;

    public static final int SHOW_PATH = 2131296306;

    public static final int SHOW_PROGRESS = 2131296307;

    public static final int SPRING = 2131296308;

    /**
     * Scale, with one capital, is 2131296311. It sorts after SPRING because 'P' (80) comes before
     * 'c' (99). It is a different value from all-lowercase scale at 2131308366.
     */
    public static final int Scale = 2131296311;

    public static final int Translate = 2131296318;

    /**
     * VERTICAL (2131296319) is the last capitalised name and ends the uppercase run. Its lowercase
     * twin vertical sits near the end at 2131313690.
     */
    public static final int VERTICAL = 2131296319;

    /**
     * absolute opens the lowercase run. Its value 2131296328 is above VERTICAL's 2131296319
     * because every name starting with a capital sorts ahead of every name starting with a
     * lowercase letter. The two runs therefore form one continuous ascending sequence rather than
     * two interleaved ones.
     */
    public static final int absolute = 2131296328;

    public static final int accelerate = 2131296330;

    public static final int accept_merge = 2131296331;

    public static final int accessibility_action_clickable_span = 2131296333;

    /**
     * The 32 accessibility_custom_action fields fill 2131296334 through 2131296365 with no gap,
     * but in text order of the suffix: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9.
     * Computing _n as _0 plus n is wrong. For example, 2131296334 + 5 = 2131296339, which is _13,
     * while _5 is 2131296361.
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
     * _2 is 2131296346, eleven above _1's 2131296335, because the ten names _10 to _19 sort
     * between them as strings.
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

    public static final int accessibility_custom_action_3 = 2131296357;

    public static final int accessibility_custom_action_30 = 2131296358;

    public static final int accessibility_custom_action_31 = 2131296359;

    public static final int accessibility_custom_action_4 = 2131296360;

    public static final int accessibility_custom_action_5 = 2131296361;

    public static final int accessibility_custom_action_6 = 2131296362;

    public static final int accessibility_custom_action_7 = 2131296363;

    public static final int accessibility_custom_action_8 = 2131296364;

    /**
     * _9 closes the run at 2131296365. Each number from 2131296334 to that value maps to exactly
     * one accessibility_custom_action field, but only through the string order described at _0.
     */
    public static final int accessibility_custom_action_9 = 2131296365;

    public static final int accordion = 2131296371;

    public static final int account_list = 2131296403;

    public static final int account_user_id = 2131296436;

    public static final int account_user_id_icon = 2131296437;

    public static final int account_user_id_rl = 2131296438;

    public static final int action_bar = 2131296451;

    public static final int action_bar_activity_content = 2131296452;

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

    public static final int add_group_icon = 2131296511;

    public static final int add_group_str = 2131296512;

    public static final int add_group_tv = 2131296513;

    public static final int add_optional = 2131296517;

    /**
     * The four ai_robot fields are consecutive, 2131296602 to 2131296605, in name order: bg,
     * cancle, conversation, conversation_text. Their spelling must be copied exactly, since a
     * near-miss name simply will not compile.
     */
    public static final int ai_robot_bg = 2131296602;

    public static final int ai_robot_cancle = 2131296603;

    public static final int ai_robot_conversation = 2131296604;

    public static final int ai_robot_conversation_text = 2131296605;

    public static final int album_arrow = 2131296615;

    public static final int album_cover = 2131296616;

    public static final int album_media_count = 2131296617;

    public static final int album_name = 2131296618;

    public static final int alertTitle = 2131296619;

    public static final int aligned = 2131296621;

    public static final int alternation = 2131296641;

    /**
     * alternation_date (2131296642), my_fund_alternation_date (2131305784) and
     * my_fund_gz_alternation_date (2131305795) share a suffix but are three different numbers.
     * gz_alternation (2131301611) and plain alternation (2131296641) are further distinct values.
     */
    public static final int alternation_date = 2131296642;

    /**
     * amount_range is 2131296645 and gz_amount_range is 2131301612. The gz_ prefix gives an
     * unrelated number, not an offset of the plain name.
     */
    public static final int amount_range = 2131296645;

    public static final int amplify_container = 2131296646;

    public static final int amplify_container_item_arrow = 2131296647;

    public static final int amplify_container_item_main = 2131296648;

    public static final int anchorView = 2131296660;

    public static final int animateToEnd = 2131296665;

    public static final int animateToStart = 2131296666;

    public static final int arrow_right = 2131296738;

    public static final int asConfigured = 2131296743;

    public static final int async = 2131296748;

    /**
     * auto (2131296779), autoComplete (2131296780) and automatic (2131296806) are close in
     * spelling. autoComplete comes right after auto because the sort compares characters one by
     * one, and 'C' (67) is lower than 'm' (109) in automatic.
     */
    public static final int auto = 2131296779;

    public static final int autoComplete = 2131296780;

    public static final int autoCompleteToEnd = 2131296781;

    public static final int autoCompleteToStart = 2131296782;

    public static final int auto_center = 2131296792;

    public static final int automatic = 2131296806;

    public static final int back = 2131296839;

    public static final int background_shadow = 2131296857;

    public static final int banner_btn = 2131296965;

    public static final int banner_content = 2131296966;

    public static final int banner_title = 2131296970;

    public static final int barrier = 2131296977;

    public static final int baseline = 2131296988;

    public static final int blocking = 2131297143;

    public static final int blue = 2131297144;

    /**
     * Position-like names such as bottom (2131297167), center (2131297764), end (2131299824), left
     * (2131304077), right (2131307850), start (2131309225) and top (2131310453) are numbered by
     * spelling only. Comparing their values says nothing about geometry or direction.
     */
    public static final int bottom = 2131297167;

    public static final int bottom_btn = 2131297184;

    public static final int bottom_center = 2131297189;

    public static final int bottom_layout = 2131297213;

    public static final int bottom_line = 2131297217;

    public static final int bottom_right = 2131297229;

    public static final int bottom_text = 2131297249;

    public static final int bottom_title = 2131297252;

    public static final int bottom_title_container = 2131297253;

    public static final int bottom_toolbar = 2131297255;

    public static final int bounce = 2131297265;

    public static final int browse_view = 2131297279;

    public static final int browser = 2131297280;

    public static final int browser_title_bar = 2131297283;

    /**
     * bt_cancel (2131297287), btn_cancel (2131297358), cancel_btn (2131297638) and cancel_button
     * (2131297639) are four distinct values. Only the last two are adjacent, and swapping any one
     * for another compiles but selects a different number.
     */
    public static final int bt_cancel = 2131297287;

    public static final int bt_sure = 2131297306;

    public static final int btn_all = 2131297341;

    public static final int btn_business_delete = 2131297353;

    public static final int btn_business_trigger = 2131297354;

    public static final int btn_cancel = 2131297358;

    public static final int btn_clear_log = 2131297369;

    /**
     * btn_close is 2131297372, plain close is 2131298149, tv_close is 2131311145 and vf_close is
     * 2131313703. Four separate constants share the word, so each use site must name the exact one
     * it needs.
     */
    public static final int btn_close = 2131297372;

    public static final int btn_default_page_empty = 2131297382;

    public static final int btn_default_page_network_error = 2131297383;

    public static final int btn_this = 2131297482;

    public static final int btn_trigger = 2131297489;

    public static final int btn_trigger_sum = 2131297490;

    public static final int btns_layout = 2131297502;

    public static final int buttonPanel = 2131297514;

    public static final int button_accept = 2131297515;

    public static final int button_apply = 2131297516;

    public static final int button_container = 2131297521;

    public static final int button_preview = 2131297528;

    public static final int buy = 2131297531;

    public static final int bvp_layout_indicator = 2131297590;

    public static final int camera_cover = 2131297606;

    public static final int cancel_btn = 2131297638;

    public static final int cancel_button = 2131297639;

    public static final int capture_hint = 2131297683;

    /**
     * The six cbas_ fields run consecutively from 2131297732 (clean) to 2131297737 (scroll) in
     * alphabetical order. Plain clean at 2131298103 is a different field outside this run.
     */
    public static final int cbas_clean = 2131297732;

    public static final int cbas_close = 2131297733;

    public static final int cbas_exit = 2131297734;

    public static final int cbas_infolist = 2131297735;

    public static final int cbas_scale = 2131297736;

    public static final int cbas_scroll = 2131297737;

    /**
     * center (2131297764), centerCrop (2131297765) and centerInside (2131297766) are adjacent
     * because camel-case suffixes sort straight after the bare word. center_indicator, however,
     * lands at 2131297776, since '_' (95) sorts after the capital letters.
     */
    public static final int center = 2131297764;

    public static final int centerCrop = 2131297765;

    public static final int centerInside = 2131297766;

    public static final int center_indicator = 2131297776;

    public static final int center_layout = 2131297779;

    public static final int center_vertical = 2131297786;

    public static final int chain = 2131297805;

    public static final int check_view = 2131297891;

    public static final int checkbox = 2131297893;

    public static final int checked = 2131297904;

    public static final int choose_cancel = 2131297966;

    public static final int choose_grant = 2131297967;

    public static final int chronometer = 2131297981;

    public static final int circle = 2131297983;

    public static final int clean = 2131298103;

    public static final int clear_text = 2131298116;

    public static final int clickRemove = 2131298128;

    public static final int click_layout = 2131298136;

    public static final int close = 2131298149;

    public static final int collapse_left = 2131298192;

    public static final int collapse_right = 2131298193;

    public static final int column = 2131298219;

    public static final int column_reverse = 2131298223;

    public static final int compare_btn = 2131298281;

    public static final int complete = 2131298283;

    public static final int confirm_button = 2131298402;

    public static final int container = 2131298448;

    public static final int content = 2131298483;

    public static final int contentPanel = 2131298487;

    public static final int content_bg = 2131298491;

    public static final int content_layout = 2131298516;

    public static final int content_scrollview = 2131298546;

    public static final int content_text = 2131298558;

    public static final int controls_shadow = 2131298603;

    public static final int controls_wrapper = 2131298604;

    public static final int conversation_animation = 2131298606;

    public static final int conversation_cancel = 2131298607;

    public static final int conversation_layout = 2131298608;

    public static final int conversation_text = 2131298609;

    public static final int coordinator = 2131298615;

    public static final int cos = 2131298622;

    public static final int cost_performance = 2131298624;

    /**
     * The countdown fields are hour 2131298644, millisecond 2131298651, minute 2131298652 and
     * second 2131298658. Their numeric order is the alphabetical order of the unit names, not the
     * order of time units, so sorting by value will not yield hour-minute-second.
     */
    public static final int countdown_hour = 2131298644;

    public static final int countdown_millisecond = 2131298651;

    public static final int countdown_minute = 2131298652;

    public static final int countdown_second = 2131298658;

    public static final int custom = 2131298722;

    public static final int customPanel = 2131298723;

    public static final int dapan_view = 2131298788;

    public static final int dash = 2131298789;

    public static final int decelerate = 2131298911;

    public static final int decelerateAndComplete = 2131298912;

    public static final int decor_content_parent = 2131298930;

    public static final int default_activity_button = 2131298932;

    public static final int delete = 2131298944;

    public static final int delete_btn = 2131298946;

    public static final int deltaRelative = 2131298962;

    public static final int depth = 2131298977;

    public static final int design_bottom_sheet = 2131298989;

    public static final int design_menu_item_action_area = 2131298990;

    public static final int design_menu_item_action_area_stub = 2131298991;

    public static final int design_menu_item_text = 2131298992;

    public static final int design_navigation_view = 2131298993;

    public static final int details = 2131299004;

    public static final int dialog_button = 2131299051;

    public static final int dialog_container = 2131299063;

    /**
     * The nine dialog_instruction_background_title fields are consecutive, 2131299071 through
     * 2131299079, following alphabetical order of their suffixes from btn_negative to
     * view_padding_between_title_content.
     */
    public static final int dialog_instruction_background_title_btn_negative = 2131299071;

    public static final int dialog_instruction_background_title_btn_neutral = 2131299072;

    public static final int dialog_instruction_background_title_btn_positive = 2131299073;

    public static final int dialog_instruction_background_title_ll_btn = 2131299074;

    public static final int dialog_instruction_background_title_ll_content = 2131299075;

    public static final int dialog_instruction_background_title_tv_content = 2131299076;

    public static final int dialog_instruction_background_title_tv_title = 2131299077;

    public static final int dialog_instruction_background_title_view_divide = 2131299078;

    public static final int dialog_instruction_background_title_view_padding_between_title_content = 2131299079;

    public static final int dialog_line = 2131299081;

    /**
     * The twelve dialog_normal_feedback fields start at 2131299110 and 2131299111, then skip
     * 2131299112 and continue from 2131299113 to 2131299122. An index computed as an offset from
     * the first field is therefore off by one for every field after btn_positive.
     */
    public static final int dialog_normal_feedback_btn_negative = 2131299110;

    public static final int dialog_normal_feedback_btn_positive = 2131299111;

    public static final int dialog_normal_feedback_ll_btn_layout = 2131299113;

    public static final int dialog_normal_feedback_ll_content = 2131299114;

    public static final int dialog_normal_feedback_ll_padding_docker = 2131299115;

    public static final int dialog_normal_feedback_tv_dialog_content = 2131299116;

    public static final int dialog_normal_feedback_tv_title = 2131299117;

    public static final int dialog_normal_feedback_view_horizontal_divide = 2131299118;

    public static final int dialog_normal_feedback_view_middle_vertical = 2131299119;

    public static final int dialog_normal_feedback_view_middle_vertical_1 = 2131299120;

    public static final int dialog_normal_feedback_view_middle_vertical_2 = 2131299121;

    public static final int dialog_normal_feedback_view_padding_between_title_content = 2131299122;

    public static final int dialog_title = 2131299152;

    public static final int dialog_title_lyt = 2131299153;

    public static final int different_picture_layout = 2131299180;

    public static final int divide = 2131299225;

    /**
     * divide_1 to divide_4 are consecutive, 2131299233 to 2131299236, so divide_n equals
     * 2131299232 + n for n from 1 to 4. Plain divide, however, is 2131299225, not 2131299232.
     */
    public static final int divide_1 = 2131299233;

    public static final int divide_2 = 2131299234;

    public static final int divide_3 = 2131299235;

    public static final int divide_4 = 2131299236;

    public static final int divide_before_modify_group = 2131299242;

    public static final int divide_equally = 2131299249;

    public static final int down = 2131299426;

    /**
     * The drag direction fields are dragDown 2131299481, dragEnd 2131299482, dragLeft 2131299484,
     * dragRight 2131299487, dragStart 2131299488 and dragUp 2131299489. The gaps differ between
     * neighbours, so none of these values can be derived from another.
     */
    public static final int dragDown = 2131299481;

    public static final int dragEnd = 2131299482;

    public static final int dragLeft = 2131299484;

    public static final int dragRight = 2131299487;

    public static final int dragStart = 2131299488;

    public static final int dragUp = 2131299489;

    public static final int drag_handle = 2131299490;

    public static final int drag_tv = 2131299494;

    public static final int dragable_listview_item = 2131299500;

    public static final int dragitem_fix_column_container = 2131299503;

    public static final int dragitem_scroll_column_container = 2131299504;

    public static final int easeIn = 2131299686;

    public static final int easeInOut = 2131299687;

    public static final int easeOut = 2131299688;

    public static final int edit_query = 2131299723;

    public static final int edit_text = 2131299727;

    public static final int empty_icon = 2131299787;

    public static final int empty_layout = 2131299790;

    public static final int empty_view = 2131299812;

    public static final int empty_view_content = 2131299818;

    public static final int end = 2131299824;

    public static final int equal = 2131299856;

    public static final int equilateral = 2131299857;

    public static final int error_layout = 2131299869;

    public static final int et_business = 2131299897;

    public static final int et_input = 2131299917;

    public static final int et_load_port = 2131299929;

    public static final int et_url = 2131299965;

    public static final int exit = 2131300017;

    public static final int expand = 2131300028;

    public static final int expand_activities_button = 2131300032;

    public static final int expanded_menu = 2131300053;

    public static final int fill = 2131300251;

    public static final int filled = 2131300255;

    /**
     * fitBottomStart, fitCenter, fitEnd, fitStart and fitXY take the five consecutive values
     * 2131300326 to 2131300330 in that name order.
     */
    public static final int fitBottomStart = 2131300326;

    public static final int fitCenter = 2131300327;

    public static final int fitEnd = 2131300328;

    public static final int fitStart = 2131300329;

    public static final int fitXY = 2131300330;

    public static final int fixed = 2131300342;

    public static final int fl_browse = 2131300352;

    public static final int fl_content_view = 2131300361;

    public static final int fl_custom_title_container = 2131300362;

    public static final int fl_inner = 2131300375;

    public static final int fl_original_btn_container = 2131300383;

    public static final int fl_webview = 2131300401;

    public static final int flex = 2131300426;

    public static final int flex_end = 2131300427;

    public static final int flex_start = 2131300428;

    public static final int flingRemove = 2131300429;

    public static final int flip = 2131300430;

    public static final int float_cancel = 2131300436;

    public static final int float_layout = 2131300440;

    public static final int float_robot = 2131300446;

    public static final int float_unfold_icon = 2131300447;

    public static final int focusCrop = 2131300459;

    public static final int font_container = 2131300483;

    public static final int font_dialog_divider = 2131300485;

    public static final int font_tv = 2131300495;

    public static final int footer_image = 2131300500;

    public static final int forever = 2131300549;

    public static final int fragment_container_view_tag = 2131300583;

    public static final int frame_image = 2131300611;

    public static final int frame_layout = 2131300612;

    public static final int ft_webview_discuss_edit = 2131301049;

    public static final int ft_webview_discuss_ll = 2131301050;

    public static final int ft_webview_discuss_send_tv = 2131301051;

    public static final int full_screen_loading = 2131301054;

    public static final int fund_banner = 2131301110;

    public static final int fund_banner_layout = 2131301111;

    public static final int fund_code = 2131301114;

    public static final int fund_community_share = 2131301123;

    public static final int fund_drag_str_text = 2131301142;

    public static final int fund_hold_tag_tv = 2131301165;

    public static final int fund_lately_week_performance = 2131301172;

    /**
     * fund_manager_all_selected_tv is 2131301177. The remaining ten fund_manager fields run
     * without a gap from 2131301179 (deal_bottom) to 2131301188 (list_view), with 2131301178 not
     * used by any field here.
     */
    public static final int fund_manager_all_selected_tv = 2131301177;

    public static final int fund_manager_deal_bottom = 2131301179;

    public static final int fund_manager_deal_bottom_line = 2131301180;

    public static final int fund_manager_delete_text = 2131301181;

    public static final int fund_manager_list_item_checkbox = 2131301182;

    public static final int fund_manager_list_item_code_text = 2131301183;

    public static final int fund_manager_list_item_deal = 2131301184;

    public static final int fund_manager_list_item_hold_tag_tv = 2131301185;

    public static final int fund_manager_list_item_main_text = 2131301186;

    public static final int fund_manager_list_item_name_text = 2131301187;

    public static final int fund_manager_list_view = 2131301188;

    public static final int fund_name = 2131301192;

    public static final int fund_set_first_str_text = 2131301218;

    public static final int ghost_view = 2131301406;

    public static final int ghost_view_holder = 2131301407;

    public static final int glide_custom_view_target_tag = 2131301421;

    public static final int gone = 2131301456;

    public static final int gray = 2131301515;

    public static final int group_divider = 2131301525;

    /**
     * The gz_ range fields are alternation 2131301611, amount 2131301612, hyear 2131301614, month
     * 2131301617, tmonth 2131301619, tyear 2131301620, week 2131301621 and year 2131301622. The
     * uneven gaps mean they cannot be indexed as a block.
     */
    public static final int gz_alternation = 2131301611;

    public static final int gz_amount_range = 2131301612;

    public static final int gz_hyear_range = 2131301614;

    public static final int gz_month_range = 2131301617;

    public static final int gz_tmonth_range = 2131301619;

    public static final int gz_tyear_range = 2131301620;

    public static final int gz_week_range = 2131301621;

    public static final int gz_year_range = 2131301622;

    public static final int hardware = 2131301637;

    public static final int head_help = 2131301661;

    public static final int header_image_container = 2131301695;

    public static final int header_text = 2131301703;

    public static final int help = 2131301745;

    public static final int hidden = 2131301775;

    public static final int hint = 2131301788;

    public static final int hint_image = 2131301793;

    public static final int hint_text = 2131301800;

    public static final int hold_seven_earnings_probability = 2131301909;

    public static final int holder_id = 2131301912;

    public static final int home = 2131301913;

    public static final int honorRequest = 2131301947;

    public static final int horizontal = 2131301950;

    public static final int hour_str = 2131302065;

    public static final int hpmtl_tab = 2131302066;

    public static final int hummer_container = 2131302140;

    public static final int hummer_layout = 2131302141;

    public static final int icon = 2131302212;

    public static final int icon_group = 2131302222;

    public static final int ifund_bigger_font_iv = 2131302268;

    public static final int ifund_bigger_font_tv = 2131302269;

    public static final int ifund_divide_view = 2131302273;

    public static final int ifund_drawee_tag = 2131302274;

    public static final int ifund_gridview = 2131302280;

    /**
     * ifund_id_autolayout, ifund_id_tag_pageset, ifund_id_toolbar_left and ifund_id_toolbar_right
     * are consecutive, 2131302284 to 2131302287.
     */
    public static final int ifund_id_autolayout = 2131302284;

    public static final int ifund_id_tag_pageset = 2131302285;

    public static final int ifund_id_toolbar_left = 2131302286;

    public static final int ifund_id_toolbar_right = 2131302287;

    public static final int ifund_imageview = 2131302288;

    public static final int ifund_lib_gridview = 2131302293;

    public static final int ifund_lib_lottie_layer_name = 2131302294;

    public static final int ifund_lib_scrollview = 2131302295;

    public static final int ifund_lib_selected_view = 2131302296;

    public static final int ifund_lib_webview = 2131302297;

    public static final int ifund_logo = 2131302298;

    public static final int ifund_mid_font_iv = 2131302304;

    public static final int ifund_mid_font_tv = 2131302305;

    public static final int ifund_normal_dialog_close_icon = 2131302308;

    public static final int ifund_popup_web_view = 2131302309;

    public static final int ifund_scrollview = 2131302314;

    public static final int ifund_selected_view = 2131302315;

    public static final int ifund_smaller_font_iv = 2131302318;

    public static final int ifund_smaller_font_tv = 2131302319;

    public static final int ifund_title_bar_img = 2131302322;

    public static final int ifund_title_bar_middle = 2131302323;

    public static final int ifund_trade_record_default_page_container = 2131302344;

    /**
     * The four ifund_ui_BaseQuickAdapter fields mix capital and lowercase letters inside one name
     * and take 2131302345 to 2131302348. References must match that casing exactly, or the code
     * will not compile.
     */
    public static final int ifund_ui_BaseQuickAdapter_databinding_support = 2131302345;

    public static final int ifund_ui_BaseQuickAdapter_dragging_support = 2131302346;

    public static final int ifund_ui_BaseQuickAdapter_swiping_support = 2131302347;

    public static final int ifund_ui_BaseQuickAdapter_viewholder_support = 2131302348;

    public static final int ifund_view_tag = 2131302349;

    public static final int ifund_webview = 2131302350;

    public static final int ignore = 2131302351;

    public static final int ignoreRequest = 2131302352;

    public static final int image = 2131302359;

    public static final int image_view = 2131302396;

    public static final int image_view_crop = 2131302398;

    public static final int image_view_logo = 2131302399;

    /**
     * image_view_state_aspect_ratio, _rotate and _scale are 2131302400 to 2131302402. The state_
     * triple further down is 2131309245 to 2131309247, and the text_view triple is crop
     * 2131310081, rotate 2131310082 and scale 2131310083. The same suffix in a different triple is
     * an unrelated number.
     */
    public static final int image_view_state_aspect_ratio = 2131302400;

    public static final int image_view_state_rotate = 2131302401;

    public static final int image_view_state_scale = 2131302402;

    public static final int img_add_optional = 2131302430;

    public static final int img_setting_alert = 2131302491;

    public static final int import_hold_fund = 2131302499;

    public static final int import_hold_fund_tips = 2131302500;

    public static final int indicator = 2131302586;

    public static final int info = 2131302601;

    public static final int info_list = 2131302615;

    public static final int inherit = 2131302631;

    public static final int input_edit_ll = 2131302676;

    public static final int input_edit_max_text = 2131302677;

    public static final int input_edit_min_text = 2131302678;

    public static final int input_layout = 2131302691;

    public static final int invisible = 2131302740;

    public static final int isosceles_bottom_left = 2131302754;

    public static final int isosceles_bottom_right = 2131302755;

    public static final int isosceles_top_left = 2131302756;

    public static final int isosceles_top_right = 2131302757;

    public static final int italic = 2131302758;

    public static final int item_add_fund_date = 2131302777;

    public static final int item_add_fund_increase = 2131302778;

    public static final int item_add_fund_increase_tv = 2131302779;

    public static final int item_dragableScrollView = 2131302818;

    public static final int item_fund_one = 2131302829;

    public static final int item_fund_two = 2131302830;

    public static final int item_hold_seven_earnings_probability_tv = 2131302847;

    /**
     * The item_title suffixes are spelled-out words, so values follow alphabetical order: eight
     * 2131302903, five 2131302904, four 2131302905, one 2131302907, seven 2131302908, six
     * 2131302909, thr 2131302910, two 2131302911. As a result, four is below one, and the numeric
     * meaning of the word cannot be used as an offset.
     */
    public static final int item_title_eight = 2131302903;

    public static final int item_title_five = 2131302904;

    public static final int item_title_four = 2131302905;

    public static final int item_title_one = 2131302907;

    public static final int item_title_seven = 2131302908;

    public static final int item_title_six = 2131302909;

    public static final int item_title_thr = 2131302910;

    public static final int item_title_two = 2131302911;

    public static final int item_title_tyear = 2131302912;

    public static final int item_title_week = 2131302913;

    public static final int item_touch_helper_previous_elevation = 2131302916;

    public static final int iv_back = 2131303003;

    public static final int iv_check = 2131303035;

    public static final int iv_clear = 2131303041;

    public static final int iv_clear_input = 2131303042;

    public static final int iv_clickable_icon = 2131303044;

    public static final int iv_custom_title = 2131303067;

    public static final int iv_dapan_close = 2131303069;

    public static final int iv_dapan_open = 2131303070;

    public static final int iv_default_page_empty = 2131303074;

    public static final int iv_default_page_network_error = 2131303075;

    public static final int iv_default_page_system_error = 2131303076;

    public static final int iv_empty = 2131303108;

    public static final int iv_error = 2131303110;

    public static final int iv_icon = 2131303169;

    public static final int iv_identify_import_example = 2131303172;

    public static final int iv_img = 2131303174;

    public static final int iv_instruction_background = 2131303180;

    public static final int iv_page_search_empty = 2131303357;

    public static final int iv_qr = 2131303393;

    public static final int iv_shot = 2131303454;

    public static final int jumpToEnd = 2131303599;

    public static final int jumpToStart = 2131303600;

    public static final int keyboard = 2131303719;

    public static final int keyboard_content = 2131303722;

    public static final int labeled = 2131303833;

    public static final int largeLabel = 2131303850;

    public static final int layout = 2131303874;

    public static final int layout_aspect_ratio = 2131303886;

    public static final int layout_console = 2131303917;

    public static final int layout_info = 2131303957;

    public static final int layout_info_v = 2131303958;

    public static final int layout_rotate_wheel = 2131304017;

    public static final int layout_scale_wheel = 2131304023;

    public static final int left = 2131304077;

    public static final int leftToRight = 2131304084;

    public static final int left_bottom = 2131304087;

    public static final int left_bottom_triangle = 2131304088;

    public static final int left_btn = 2131304090;

    public static final int left_center = 2131304093;

    public static final int left_icon = 2131304100;

    public static final int left_tab = 2131304110;

    public static final int left_text_view = 2131304111;

    public static final int left_triangle = 2131304112;

    public static final int line = 2131304193;

    /**
     * line1 is 2131304196 and line3 is 2131304206, ten apart rather than two. Plain line is
     * 2131304193, so none of the three can be derived from another.
     */
    public static final int line1 = 2131304196;

    public static final int line3 = 2131304206;

    public static final int line_divide = 2131304227;

    public static final int linear = 2131304247;

    public static final int listMode = 2131304269;

    public static final int list_item = 2131304283;

    public static final int list_item_menu_items = 2131304284;

    public static final int list_item_menu_items_content = 2131304285;

    public static final int list_item_menu_items_line = 2131304286;

    public static final int list_item_menu_title = 2131304287;

    public static final int ll_container_fund_recommend = 2131304520;

    public static final int ll_count = 2131304526;

    public static final int ll_left_custom_container = 2131304641;

    public static final int ll_nationgationtab_title_container = 2131304680;

    public static final int ll_original_title_container = 2131304713;

    public static final int ll_right_custom_container = 2131304752;

    public static final int ll_smile = 2131304780;

    public static final int ll_tags = 2131304815;

    public static final int llyt_data_merge = 2131304893;

    public static final int llyt_event_alert = 2131304894;

    public static final int llyt_fund_compare = 2131304895;

    public static final int llyt_identify_example = 2131304897;

    public static final int llyt_optional_identify_import = 2131304902;

    public static final int loading = 2131304924;

    /**
     * loading (2131304924), loadingView (2131304926) and loading_view (2131304941) differ only in
     * separator and case. Each is its own value.
     */
    public static final int loadingView = 2131304926;

    public static final int loading_layout = 2131304932;

    public static final int loading_lottie = 2131304933;

    public static final int loading_view = 2131304941;

    public static final int lottie = 2131305022;

    public static final int lottie_image = 2131305025;

    public static final int lottie_layer_name = 2131305026;

    public static final int ltr = 2131305034;

    public static final int lv_tools = 2131305072;

    /**
     * mAddGroupLayout sorts after lv_tools and before manager_alert_layout because 'A' (65) is
     * below 'a' (97). This places the whole camel-case m-prefixed group, 2131305087 to 2131305257,
     * ahead of the manager_ fields that start at 2131305293.
     */
    public static final int mAddGroupLayout = 2131305087;

    public static final int mCheckIcon = 2131305113;

    public static final int mCircleIcon = 2131305114;

    public static final int mCloseIcon = 2131305116;

    public static final int mCompletion = 2131305117;

    public static final int mContentLayout = 2131305121;

    public static final int mDivide = 2131305124;

    public static final int mDivideLine = 2131305125;

    public static final int mEditText = 2131305130;

    public static final int mEmptyLayout = 2131305132;

    public static final int mFundGroupDialogCloseIcon = 2131305143;

    public static final int mFundManagerListView = 2131305144;

    public static final int mFundNum = 2131305148;

    public static final int mFundSize = 2131305150;

    public static final int mGroupName = 2131305152;

    public static final int mHint = 2131305154;

    public static final int mLockIcon = 2131305165;

    public static final int mModifyGroup = 2131305169;

    public static final int mNormalFundIcon = 2131305178;

    public static final int mReGroupName = 2131305197;

    public static final int mRecyclerView = 2131305199;

    public static final int mSelectIcon = 2131305206;

    public static final int mSmartTabLayout = 2131305208;

    public static final int mStickIcon = 2131305213;

    public static final int mTitleBar = 2131305233;

    public static final int mViewPager = 2131305257;

    public static final int manager_alert_layout = 2131305293;

    public static final int manager_fund_layout = 2131305301;

    public static final int manager_group_layout = 2131305303;

    public static final int manager_icon = 2131305304;

    public static final int market_fund = 2131305324;

    /**
     * marquee_item1 to marquee_item4 are consecutive, 2131305351 to 2131305354, so marquee_itemN
     * equals 2131305350 + N for N from 1 to 4.
     */
    public static final int marquee_item1 = 2131305351;

    public static final int marquee_item2 = 2131305352;

    public static final int marquee_item3 = 2131305353;

    public static final int marquee_item4 = 2131305354;

    public static final int mask_filter_view = 2131305365;

    public static final int masked = 2131305366;

    public static final int match_parent = 2131305370;

    public static final int media_thumbnail = 2131305382;

    public static final int menu_crop = 2131305403;

    public static final int menu_loader = 2131305414;

    public static final int merge_account_custId = 2131305434;

    public static final int merge_account_message = 2131305435;

    public static final int merge_data_layout = 2131305436;

    public static final int merge_detail_message = 2131305437;

    public static final int merge_dialog_account = 2131305438;

    public static final int merge_guide_description = 2131305439;

    public static final int merge_guide_line = 2131305440;

    public static final int merge_guide_title = 2131305441;

    public static final int merge_title = 2131305443;

    public static final int message = 2131305444;

    public static final int message_layout = 2131305448;

    public static final int middle = 2131305461;

    public static final int millisecond_str = 2131305477;

    public static final int mini = 2131305485;

    public static final int modify_btn = 2131305515;

    public static final int more = 2131305719;

    public static final int more_fund = 2131305728;

    public static final int motion_base = 2131305745;

    public static final int move_fund_group = 2131305746;

    public static final int move_group_btn = 2131305747;

    public static final int mtrl_child_content_container = 2131305761;

    public static final int mtrl_internal_children_alpha_tag = 2131305762;

    public static final int multi_page = 2131305765;

    public static final int multi_page_overlap = 2131305766;

    public static final int multi_page_scale = 2131305767;

    public static final int multiply = 2131305774;

    /**
     * The 52 my_fund_ fields occupy every number from 2131305783 (add_fund_ll) to 2131305834
     * (year) without a gap, ordered by the text after the prefix.
     */
    public static final int my_fund_add_fund_ll = 2131305783;

    public static final int my_fund_alternation_date = 2131305784;

    /**
     * The chuangye, shangzheng and shenzheng blocks each hold four consecutive values: the bare
     * name, then index_text, percent_text and title_text. For example, shangzheng is 2131305810
     * and shangzheng_title_text is 2131305813. Within each of these three blocks, the offsets 0 to
     * 3 map the same way.
     */
    public static final int my_fund_chuangye = 2131305785;

    public static final int my_fund_chuangye_index_text = 2131305786;

    public static final int my_fund_chuangye_percent_text = 2131305787;

    public static final int my_fund_chuangye_title_text = 2131305788;

    public static final int my_fund_cost_performance = 2131305789;

    public static final int my_fund_cost_tag = 2131305790;

    public static final int my_fund_empty_layout = 2131305791;

    public static final int my_fund_environment = 2131305792;

    public static final int my_fund_environment_tag = 2131305793;

    public static final int my_fund_gradient_progress_ring = 2131305794;

    public static final int my_fund_gz_alternation_date = 2131305795;

    public static final int my_fund_head_dragablescrollview = 2131305796;

    public static final int my_fund_hyear = 2131305797;

    public static final int my_fund_left_order = 2131305798;

    public static final int my_fund_list_view = 2131305799;

    public static final int my_fund_list_view_layout = 2131305800;

    public static final int my_fund_month = 2131305801;

    public static final int my_fund_order_bar = 2131305802;

    public static final int my_fund_order_bar_layout = 2131305803;

    public static final int my_fund_recommend_layout = 2131305804;

    public static final int my_fund_recommend_synchronize_text_fund = 2131305805;

    public static final int my_fund_right_order = 2131305806;

    public static final int my_fund_robot = 2131305807;

    public static final int my_fund_sdk_compare_tv = 2131305808;

    public static final int my_fund_search_btn = 2131305809;

    public static final int my_fund_shangzheng = 2131305810;

    public static final int my_fund_shangzheng_index_text = 2131305811;

    public static final int my_fund_shangzheng_percent_text = 2131305812;

    public static final int my_fund_shangzheng_title_text = 2131305813;

    public static final int my_fund_shenzheng = 2131305814;

    public static final int my_fund_shenzheng_index_text = 2131305815;

    public static final int my_fund_shenzheng_percent_text = 2131305816;

    public static final int my_fund_shenzheng_title_text = 2131305817;

    /**
     * my_fund_sort_iv1 to my_fund_sort_iv8 are 2131305818 to 2131305825, so sort_ivN equals
     * 2131305817 + N, and iv5 is 2131305822. This holds because single-digit suffixes sort in
     * numeric order. It does not hold for the spelled-out my_fund_sort_tyear and my_fund_sort_week
     * that follow.
     */
    public static final int my_fund_sort_iv1 = 2131305818;

    public static final int my_fund_sort_iv2 = 2131305819;

    public static final int my_fund_sort_iv3 = 2131305820;

    public static final int my_fund_sort_iv4 = 2131305821;

    public static final int my_fund_sort_iv5 = 2131305822;

    public static final int my_fund_sort_iv6 = 2131305823;

    public static final int my_fund_sort_iv7 = 2131305824;

    public static final int my_fund_sort_iv8 = 2131305825;

    public static final int my_fund_sort_tyear = 2131305826;

    public static final int my_fund_sort_week = 2131305827;

    public static final int my_fund_synchronize_btn_foot = 2131305828;

    public static final int my_fund_synchronize_text_foot = 2131305829;

    public static final int my_fund_title_more = 2131305830;

    public static final int my_fund_tmonth = 2131305831;

    public static final int my_fund_tyear = 2131305832;

    public static final int my_fund_week = 2131305833;

    public static final int my_fund_year = 2131305834;

    /**
     * myfund_content_pager (2131305868) sorts after every my_fund_ field because '_' (95) comes
     * before 'f' (102). It is not part of the gapless my_fund_ block, which ends at 2131305834.
     */
    public static final int myfund_content_pager = 2131305868;

    public static final int navigation_header_container = 2131305915;

    public static final int network_error_view = 2131305930;

    public static final int network_inavailable = 2131305931;

    public static final int news_refresh = 2131306046;

    public static final int news_share = 2131306059;

    public static final int no_wrap = 2131306145;

    /**
     * none is the lowercase counterpart of NONE and holds 2131306156 rather than 2131296292. A
     * check for one value will not match the other.
     */
    public static final int none = 2131306156;

    public static final int normal = 2131306158;

    public static final int not_show_old = 2131306179;

    public static final int notice_load_net_data_error = 2131306193;

    public static final int notification_background = 2131306196;

    public static final int notification_main_column = 2131306201;

    public static final int notification_main_column_container = 2131306202;

    public static final int number = 2131306232;

    public static final int number_keyboard_container = 2131306239;

    public static final int number_keyboard_view = 2131306240;

    public static final int ocr_dark = 2131306254;

    public static final int off = 2131306256;

    public static final int ok = 2131306257;

    public static final int on = 2131306264;

    public static final int onDown = 2131306267;

    public static final int onLongPress = 2131306268;

    public static final int onMove = 2131306269;

    public static final int open_account_banner = 2131306304;

    public static final int opportunitytip = 2131306370;

    public static final int outline = 2131306470;

    public static final int packed = 2131306480;

    public static final int page_title_bar = 2131306552;

    public static final int pager = 2131306556;

    public static final int parallax = 2131306564;

    public static final int parent = 2131306570;

    public static final int parentPanel = 2131306571;

    public static final int parentRelative = 2131306572;

    public static final int parent_matrix = 2131306573;

    public static final int part_screen_loading = 2131306578;

    public static final int path = 2131306594;

    public static final int pathRelative = 2131306595;

    public static final int per_item = 2131306651;

    public static final int percent = 2131306652;

    /**
     * permission_content is 2131306669 and permission_title is 2131306672. They are three apart,
     * not adjacent, so neither can be found from the other.
     */
    public static final int permission_content = 2131306669;

    public static final int permission_title = 2131306672;

    public static final int pin = 2131306795;

    public static final int popup_blowup_content_text = 2131306865;

    public static final int position = 2131306869;

    public static final int postLayout = 2131306894;

    public static final int progress_circular = 2131307040;

    public static final int progress_horizontal = 2131307041;

    public static final int pull_down_to_refresh_text = 2131307097;

    public static final int pull_from_end = 2131307098;

    public static final int pull_to_refresh_image = 2131307102;

    public static final int pull_to_refresh_progress = 2131307103;

    public static final int pull_to_refresh_sub_text = 2131307104;

    public static final int pull_to_refresh_text = 2131307106;

    public static final int radio = 2131307358;

    public static final int real_view = 2131307499;

    public static final int recommend_type = 2131307536;

    public static final int record_bp_status = 2131307554;

    public static final int rect = 2131307563;

    public static final int rectangles = 2131307565;

    /**
     * recyclerView (2131307568), recyclerview (2131307576) and recyclerview_id (2131307578) differ
     * only by case or suffix. The camel-case mRecyclerView is yet another value, 2131305199.
     */
    public static final int recyclerView = 2131307568;

    public static final int recyclerview = 2131307576;

    public static final int recyclerview_id = 2131307578;

    public static final int red = 2131307580;

    public static final int red_envelope_count = 2131307584;

    public static final int red_envelope_pic = 2131307585;

    public static final int redemption = 2131307604;

    public static final int refresh = 2131307629;

    public static final int refresh_btn = 2131307634;

    public static final int refresh_container = 2131307637;

    public static final int refresh_head = 2131307639;

    public static final int refresh_layout_browser = 2131307646;

    public static final int reject_merge = 2131307656;

    public static final int relative = 2131307663;

    public static final int request_error_iv_data = 2131307735;

    public static final int request_error_iv_network = 2131307736;

    public static final int request_error_layout_default_page_container = 2131307738;

    public static final int request_error_tv = 2131307739;

    public static final int restart = 2131307761;

    public static final int reverse = 2131307833;

    public static final int reverseSawtooth = 2131307834;

    public static final int right = 2131307850;

    public static final int rightToLeft = 2131307860;

    public static final int right_angle = 2131307863;

    public static final int right_bottom = 2131307869;

    public static final int right_bottom_triangle = 2131307871;

    public static final int right_btn = 2131307872;

    public static final int right_btn_two = 2131307877;

    public static final int right_center = 2131307880;

    public static final int right_icon = 2131307886;

    public static final int right_layout = 2131307887;

    public static final int right_side = 2131307895;

    public static final int right_tab = 2131307896;

    public static final int right_text = 2131307898;

    public static final int right_triangle = 2131307899;

    public static final int rl_album = 2131307961;

    public static final int rl_container = 2131307988;

    public static final int rl_inner = 2131308018;

    public static final int rl_title = 2131308132;

    public static final int rlyt_identify_result = 2131308152;

    public static final int rlyt_item = 2131308153;

    public static final int robot_btn = 2131308162;

    public static final int robot_loading = 2131308163;

    /**
     * root is 2131308176 and root_view is 2131308180. Code that stores or compares one will not
     * match the other.
     */
    public static final int root = 2131308176;

    public static final int root_view = 2131308180;

    public static final int rotate_scroll_wheel = 2131308183;

    public static final int round_rect = 2131308184;

    public static final int row = 2131308185;

    public static final int row_reverse = 2131308198;

    public static final int rtl = 2131308202;

    public static final int rv_console = 2131308221;

    public static final int rv_fund_list = 2131308234;

    public static final int rv_fund_recommend_card = 2131308236;

    public static final int rv_json = 2131308248;

    public static final int sale_type = 2131308321;

    public static final int save_non_transition_alpha = 2131308354;

    public static final int save_overlay_view = 2131308355;

    public static final int sawtooth = 2131308359;

    public static final int scale = 2131308366;

    public static final int scale_in = 2131308367;

    public static final int scale_iv = 2131308368;

    public static final int scale_scroll_wheel = 2131308369;

    public static final int screen = 2131308374;

    public static final int scroll = 2131308383;

    public static final int scrollIndicatorDown = 2131308386;

    public static final int scrollIndicatorUp = 2131308387;

    public static final int scrollView = 2131308390;

    public static final int scrollable = 2131308403;

    public static final int search = 2131308440;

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

    public static final int select_all_checkou_box = 2131308582;

    public static final int select_dialog_listview = 2131308590;

    public static final int select_image = 2131308596;

    public static final int select_layout = 2131308602;

    public static final int select_title = 2131308618;

    public static final int selected = 2131308619;

    public static final int send_bp = 2131308695;

    public static final int senior = 2131308700;

    public static final int set = 2131308711;

    public static final int set_first_image = 2131308714;

    public static final int share = 2131308791;

    public static final int share_container = 2131308801;

    public static final int share_dialog_divider = 2131308802;

    public static final int shortcut = 2131308881;

    public static final int show_last = 2131308909;

    public static final int show_next = 2131308911;

    public static final int shrink = 2131308925;

    public static final int si_smile_indicator = 2131308929;

    public static final int simple_drawee_view_advertisement_image = 2131308949;

    public static final int simple_dt = 2131308950;

    public static final int sin = 2131308963;

    public static final int slide = 2131308978;

    public static final int smallLabel = 2131309023;

    public static final int smart = 2131309032;

    public static final int smart_dt_layout = 2131309035;

    public static final int smooth = 2131309041;

    public static final int snackbar_action = 2131309044;

    public static final int snackbar_text = 2131309045;

    public static final int software = 2131309054;

    public static final int space_around = 2131309120;

    public static final int space_between = 2131309121;

    public static final int spacer = 2131309132;

    public static final int special_effects_controller_view_tag = 2131309134;

    public static final int spline = 2131309160;

    public static final int split_action_bar = 2131309166;

    public static final int spread = 2131309185;

    public static final int spread_inside = 2131309186;

    public static final int square = 2131309196;

    public static final int src_atop = 2131309197;

    public static final int src_in = 2131309198;

    public static final int src_over = 2131309199;

    public static final int srl_tag = 2131309201;

    public static final int stack = 2131309220;

    public static final int standard = 2131309222;

    public static final int start = 2131309225;

    public static final int startHorizontal = 2131309226;

    public static final int startVertical = 2131309230;

    /**
     * state_aspect_ratio, state_rotate and state_scale are 2131309245 to 2131309247. They are
     * separate from the image_view_state_ triple at 2131302400 to 2131302402 despite the shared
     * suffixes.
     */
    public static final int state_aspect_ratio = 2131309245;

    public static final int state_rotate = 2131309246;

    public static final int state_scale = 2131309247;

    public static final int staticLayout = 2131309249;

    public static final int staticPostLayout = 2131309250;

    public static final int stick_btn = 2131309275;

    public static final int stop = 2131309524;

    public static final int stretch = 2131309531;

    public static final int strict_tag = 2131309532;

    public static final int sub_title = 2131309557;

    public static final int sub_title_1 = 2131309558;

    public static final int sub_title_2 = 2131309559;

    public static final int submenuarrow = 2131309583;

    public static final int submit_area = 2131309585;

    public static final int system_keyboard_tv = 2131309721;

    public static final int tabMode = 2131309737;

    public static final int tab_call_stack = 2131309755;

    public static final int tab_comp_tree = 2131309759;

    public static final int tab_console = 2131309760;

    public static final int tab_net = 2131309807;

    public static final int tab_params = 2131309813;

    public static final int tab_performance = 2131309814;

    public static final int table_head_layout = 2131309840;

    /**
     * The thirteen tag_ fields run from 2131309857 to 2131309883 with gaps: 2131309857 to
     * 2131309860, then 2131309872 to 2131309876, then 2131309879, then 2131309881 to 2131309883.
     * They cannot be treated as one contiguous range.
     */
    public static final int tag_accessibility_actions = 2131309857;

    public static final int tag_accessibility_clickable_spans = 2131309858;

    public static final int tag_accessibility_heading = 2131309859;

    public static final int tag_accessibility_pane_title = 2131309860;

    public static final int tag_on_apply_window_listener = 2131309872;

    public static final int tag_on_receive_content_listener = 2131309873;

    public static final int tag_on_receive_content_mime_types = 2131309874;

    public static final int tag_screen_reader_focusable = 2131309875;

    public static final int tag_state_description = 2131309876;

    public static final int tag_transition_group = 2131309879;

    public static final int tag_unhandled_key_event_manager = 2131309881;

    public static final int tag_unhandled_key_listeners = 2131309882;

    public static final int tag_window_insets_animation_callback = 2131309883;

    public static final int text = 2131309982;

    /**
     * text2 (2131309984) sorts before textSpacerNoButtons (2131309990) because the digit '2' (50)
     * is below 'S' (83). Plain text is 2131309982, two below text2.
     */
    public static final int text2 = 2131309984;

    public static final int textSpacerNoButtons = 2131309990;

    public static final int textSpacerNoTitle = 2131309991;

    public static final int text_blowup = 2131310010;

    public static final int text_input_password_toggle = 2131310035;

    public static final int text_num = 2131310058;

    public static final int text_view_crop = 2131310081;

    public static final int text_view_rotate = 2131310082;

    public static final int text_view_scale = 2131310083;

    public static final int textinput_counter = 2131310085;

    public static final int textinput_error = 2131310086;

    public static final int textinput_helper_text = 2131310087;

    public static final int time = 2131310162;

    public static final int tip_content1 = 2131310205;

    public static final int tip_content2 = 2131310206;

    public static final int tip_textview = 2131310223;

    /**
     * title (2131310253), title_text (2131310360), tv_title (2131312831), dialog_title
     * (2131299152), toolbar_title (2131310446) and top_title (2131310512) are all different
     * numbers. Each use must name the specific field rather than any title-like one.
     */
    public static final int title = 2131310253;

    public static final int titleDividerNoCustom = 2131310266;

    public static final int title_bar = 2131310281;

    public static final int title_bar_container = 2131310284;

    public static final int title_bar_left_container = 2131310292;

    public static final int title_bar_middle_container = 2131310294;

    public static final int title_bar_right_container = 2131310297;

    public static final int title_layout = 2131310327;

    public static final int title_scrollview = 2131310350;

    public static final int title_template = 2131310358;

    public static final int title_text = 2131310360;

    public static final int toolbar = 2131310444;

    public static final int toolbar_title = 2131310446;

    public static final int top = 2131310453;

    public static final int topPanel = 2131310457;

    /**
     * top_btn_one is 2131310464, top_btn_thr is 2131310465 and top_btn_two is 2131310466.
     * Alphabetical order puts thr between one and two, so the middle value belongs to thr.
     */
    public static final int top_btn_one = 2131310464;

    public static final int top_btn_thr = 2131310465;

    public static final int top_btn_two = 2131310466;

    public static final int top_center = 2131310467;

    public static final int top_right = 2131310501;

    public static final int top_text = 2131310507;

    public static final int top_title = 2131310512;

    public static final int touch_outside = 2131310579;

    /**
     * The five transition_ fields are consecutive, 2131310689 (current_scene) to 2131310693
     * (transform), ordered by their suffix text.
     */
    public static final int transition_current_scene = 2131310689;

    public static final int transition_layout_save = 2131310690;

    public static final int transition_position = 2131310691;

    public static final int transition_scene_layoutid_cache = 2131310692;

    public static final int transition_transform = 2131310693;

    public static final int transparence = 2131310696;

    public static final int transparent_light = 2131310697;

    public static final int triangle = 2131310701;

    public static final int triangle_view = 2131310703;

    public static final int tv_add_optional = 2131310865;

    public static final int tv_bottom_text = 2131310996;

    public static final int tv_camera = 2131311029;

    public static final int tv_check_all = 2131311102;

    public static final int tv_close = 2131311145;

    public static final int tv_content = 2131311219;

    public static final int tv_current_count = 2131311269;

    public static final int tv_custom_title = 2131311281;

    public static final int tv_debug_console = 2131311323;

    public static final int tv_default_page_empty = 2131311326;

    public static final int tv_default_page_network_error = 2131311327;

    public static final int tv_default_page_system_error = 2131311328;

    public static final int tv_desc = 2131311335;

    public static final int tv_duration = 2131311435;

    public static final int tv_empty_msg = 2131311458;

    public static final int tv_error = 2131311469;

    public static final int tv_error_msg = 2131311470;

    public static final int tv_fps = 2131311584;

    public static final int tv_fund_add_num = 2131311598;

    public static final int tv_fund_code = 2131311600;

    public static final int tv_fund_desc = 2131311604;

    public static final int tv_fund_name = 2131311623;

    public static final int tv_fund_rate = 2131311633;

    public static final int tv_gallery = 2131311652;

    public static final int tv_hangqing_info = 2131311695;

    public static final int tv_import = 2131311765;

    public static final int tv_info = 2131311777;

    public static final int tv_js_engine = 2131311823;

    public static final int tv_left = 2131311870;

    public static final int tv_loading = 2131311889;

    public static final int tv_max_count = 2131311951;

    public static final int tv_message = 2131311954;

    public static final int tv_msg = 2131312121;

    public static final int tv_name = 2131312134;

    public static final int tv_no_more_text = 2131312179;

    public static final int tv_not_avail_optional_fund = 2131312189;

    public static final int tv_not_found = 2131312190;

    public static final int tv_page_search_empty = 2131312282;

    public static final int tv_rank_order = 2131312425;

    public static final int tv_recommend_card = 2131312441;

    public static final int tv_right = 2131312489;

    public static final int tv_setting_alert = 2131312565;

    public static final int tv_status = 2131312632;

    public static final int tv_tab_name = 2131312745;

    public static final int tv_text = 2131312786;

    public static final int tv_tip = 2131312800;

    public static final int tv_title = 2131312831;

    public static final int tv_update_time = 2131312942;

    public static final int tv_upload_photo = 2131312948;

    public static final int tv_valuation_tag = 2131312963;

    /**
     * tv_value1 to tv_value3 are 2131312964 to 2131312966, immediately after tv_valuation_tag at
     * 2131312963. tv_valueN therefore equals 2131312963 + N for N from 1 to 3.
     */
    public static final int tv_value1 = 2131312964;

    public static final int tv_value2 = 2131312965;

    public static final int tv_value3 = 2131312966;

    public static final int type = 2131313197;

    /**
     * ucrop, ucrop_frame and ucrop_photobox are consecutive at 2131313203 to 2131313205, with the
     * bare name first because a shorter prefix sorts ahead of its extensions.
     */
    public static final int ucrop = 2131313203;

    public static final int ucrop_frame = 2131313204;

    public static final int ucrop_photobox = 2131313205;

    public static final int unchecked = 2131313260;

    public static final int underline = 2131313269;

    public static final int uniform = 2131313273;

    public static final int unlabeled = 2131313282;

    public static final int up = 2131313288;

    public static final int up_arrow = 2131313291;

    public static final int v_indicator = 2131313519;

    public static final int v_shadow = 2131313596;

    public static final int vertical = 2131313690;

    public static final int vf_close = 2131313703;

    public static final int video_player = 2131313759;

    /**
     * The eight view_city_picker fields fill 2131313831 to 2131313838 without a gap. The three
     * wheels come last as city 2131313836, district 2131313837 and province 2131313838, in name
     * order rather than any province-city-district nesting.
     */
    public static final int view_city_picker_fl_content = 2131313831;

    public static final int view_city_picker_fl_title = 2131313832;

    public static final int view_city_picker_item_tv = 2131313833;

    public static final int view_city_picker_tv_cancel = 2131313834;

    public static final int view_city_picker_tv_complete = 2131313835;

    public static final int view_city_picker_wheel_city = 2131313836;

    public static final int view_city_picker_wheel_district = 2131313837;

    public static final int view_city_picker_wheel_province = 2131313838;

    public static final int view_divide = 2131313845;

    public static final int view_middle_vertical = 2131313890;

    public static final int view_offset_helper = 2131313914;

    public static final int view_overlay = 2131313917;

    /**
     * view_tree_lifecycle_owner, view_tree_saved_state_registry_owner and
     * view_tree_view_model_store_owner are consecutive at 2131313966 to 2131313968.
     */
    public static final int view_tree_lifecycle_owner = 2131313966;

    public static final int view_tree_saved_state_registry_owner = 2131313967;

    public static final int view_tree_view_model_store_owner = 2131313968;

    public static final int view_triangle = 2131313969;

    /**
     * view_triangle (2131313969), view_triangle1 (2131313970) and view_triangle2 (2131313971) are
     * adjacent. triangle (2131310701) and triangle_view (2131310703) are separate values
     * elsewhere.
     */
    public static final int view_triangle1 = 2131313970;

    public static final int view_triangle2 = 2131313971;

    public static final int visible = 2131313994;

    public static final int visible_removing_fragment_view_tag = 2131313995;

    public static final int vp_main = 2131314075;

    public static final int white = 2131314231;

    public static final int worm = 2131314379;

    /**
     * wrap is 2131314380 and wrap_content is 2131314381. The four wrapper_ fields then run from
     * 2131314383 to 2131314386, leaving 2131314382 unused by this class.
     */
    public static final int wrap = 2131314380;

    public static final int wrap_content = 2131314381;

    public static final int wrapper_controls = 2131314383;

    public static final int wrapper_reset_rotate = 2131314384;

    public static final int wrapper_rotate_by_angle = 2131314385;

    public static final int wrapper_states = 2131314386;

    /**
     * yellow holds the largest value, 2131314560. That leaves 2147483647 − 2131314560 = 16169087
     * below Integer.MAX_VALUE. The whole class spans 2131314560 − 2131296258 = 18302, with 1038
     * fields placed inside that range.
     */
    public static final int yellow = 2131314560;
}
