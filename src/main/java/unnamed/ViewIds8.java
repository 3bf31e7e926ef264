/*
 * Declares 794 named int constants and nothing else: no methods, no instance fields, no
 * initialization logic. Every value has the same upper 16 bits, 0x7f09, so the constants differ
 * only in their low 16 bits, and those low halves skip numbers instead of forming one dense run.
 * Callers use the ints by name. Nothing in this class reads, changes or checks them at run time,
 * so there is no shared mutable state and no required call order. Each field is a static final int
 * with a constant initializer, so Java copies the literal into every class that reads it. A
 * changed number reaches those callers only after they are recompiled.
 */
package unnamed;

/**
 * Every member is static and is read through the class name, as in ViewIds8.CIRCLE. The class
 * declares no constructor, so Java supplies a public no-argument one, but an instance would carry
 * no state of its own. Because the class is final, no subclass can add identifiers or hide one of
 * these names behind a field of its own.
 */
public final class ViewIds8 {
    /**
     * Each field here is a compile-time constant, so it can serve as a case label in a switch over
     * an int, which a field set at run time could not. Worked number: 0x7f090002 is 0x7f09 × 65536
     * + 2 = 32521 × 65536 + 2 = 2131296258. The top byte 0x7f leaves the sign bit clear, and the
     * same holds for every other value in this class, so none of them is negative.
     */
    public static final int BEZIER = 0x7f090002;

    public static final int BY_DISTANCE = 0x7f090003;

    public static final int BY_LAYOUT = 0x7f090004;

    public static final int BY_RADIUS = 0x7f090005;

    public static final int Backward = 0x7f090006;

    /**
     * Backward sits just above this line at 0x7f090006, yet CCW is 0x7f09000c, six higher. Code
     * that steps from one constant to the next by adding 1 would land on numbers that none of
     * these neighbouring names holds, so each identifier has to be taken by its name.
     */
    public static final int CCW = 0x7f09000c;

    /**
     * CIRCLE (0x7f09000d) and the lowercase circle further down (0x7f0906bf) are separate fields
     * with different values. Java names are case-sensitive, so both compile side by side. Writing
     * the wrong case raises no error; the code silently compares against the other number.
     */
    public static final int CIRCLE = 0x7f09000d;

    public static final int CIRCLE_LINE = 0x7f09000e;

    public static final int CW = 0x7f090010;

    public static final int Clear = 0x7f090011;

    public static final int FixedBehind = 0x7f090018;

    public static final int FixedFront = 0x7f090019;

    public static final int Forward = 0x7f09001a;

    /**
     * HORIZONTAL here is 0x7f09001b, while the lowercase horizontal is 0x7f09163e. The two are
     * distinct constants, and a value obtained through one never equals the other.
     */
    public static final int HORIZONTAL = 0x7f09001b;

    /**
     * LINE is 0x7f09001e and the lowercase line is 0x7f091f01. Like the other upper/lowercase
     * pairs in this class, they are unrelated numbers that only share spelling.
     */
    public static final int LINE = 0x7f09001e;

    public static final int MatchLayout = 0x7f090020;

    public static final int N = 0x7f090023;

    /**
     * NONE is 0x7f090024 and the lowercase none is 0x7f0926ac. NO_DEBUG, right below, is
     * 0x7f090025 and is yet another separate value, so a test for one of these three names does
     * not cover the others.
     */
    public static final int NONE = 0x7f090024;

    public static final int NO_DEBUG = 0x7f090025;

    public static final int PROGRESS = 0x7f090027;

    public static final int SHOW_ALL = 0x7f090031;

    public static final int SHOW_PATH = 0x7f090032;

    public static final int SHOW_PROGRESS = 0x7f090033;

    public static final int SPRING = 0x7f090034;

    /**
     * Scale is 0x7f090037, and the lowercase scale is 0x7f092f4e. Other scale-related names, such
     * as state_scale, image_view_state_scale and text_view_scale, each carry their own number as
     * well.
     */
    public static final int Scale = 0x7f090037;

    public static final int Translate = 0x7f09003e;

    /**
     * VERTICAL is 0x7f09003f and the lowercase vertical is 0x7f09441a. The values are far apart
     * and cannot be derived from each other.
     */
    public static final int VERTICAL = 0x7f09003f;

    public static final int absolute = 0x7f090048;

    public static final int accelerate = 0x7f09004a;

    public static final int accessibility_action_clickable_span = 0x7f09004d;

    /**
     * The 32 constants accessibility_custom_action_0 through _31 fill the gap-free range
     * 0x7f09004e to 0x7f09006d. They are ordered by their suffix as text, not as a number: _0 =
     * 0x4e, _1 = 0x4f, _10 = 0x50, and _2 only comes at 0x5a. So base + n gives the right field
     * only for n = 0 and n = 1. For example, base + 10 = 0x7f090058, which is _18, not _10.
     * Mapping an index to one of these constants needs an explicit table that names each field.
     */
    public static final int accessibility_custom_action_0 = 0x7f09004e;

    public static final int accessibility_custom_action_1 = 0x7f09004f;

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
     * Worked position: _2 lies 12 above _0 (0x5a − 0x4e) because _1 and the ten suffixes _10 to
     * _19 all sort ahead of it. Those eleven take 0x4f through 0x59.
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

    public static final int accessibility_custom_action_3 = 0x7f090065;

    public static final int accessibility_custom_action_30 = 0x7f090066;

    public static final int accessibility_custom_action_31 = 0x7f090067;

    public static final int accessibility_custom_action_4 = 0x7f090068;

    public static final int accessibility_custom_action_5 = 0x7f090069;

    public static final int accessibility_custom_action_6 = 0x7f09006a;

    public static final int accessibility_custom_action_7 = 0x7f09006b;

    public static final int accessibility_custom_action_8 = 0x7f09006c;

    /**
     * _9 ends the block at 0x7f09006d, which is 0x4e + 31. That confirms the 32
     * accessibility_custom_action values have no holes. accordion, next, jumps to 0x7f090073, and
     * action_bar after it to 0x7f0900c3.
     */
    public static final int accessibility_custom_action_9 = 0x7f09006d;

    public static final int accordion = 0x7f090073;

    public static final int action_bar = 0x7f0900c3;

    public static final int action_bar_activity_content = 0x7f0900c4;

    public static final int action_bar_container = 0x7f0900c7;

    public static final int action_bar_root = 0x7f0900ca;

    public static final int action_bar_spinner = 0x7f0900cb;

    public static final int action_bar_subtitle = 0x7f0900cc;

    public static final int action_bar_title = 0x7f0900cd;

    public static final int action_container = 0x7f0900d4;

    public static final int action_context_bar = 0x7f0900d5;

    public static final int action_divider = 0x7f0900d6;

    public static final int action_image = 0x7f0900d7;

    public static final int action_menu_divider = 0x7f0900d9;

    public static final int action_menu_presenter = 0x7f0900da;

    public static final int action_mode_bar = 0x7f0900db;

    public static final int action_mode_bar_stub = 0x7f0900dc;

    public static final int action_mode_close_button = 0x7f0900dd;

    public static final int action_text = 0x7f0900e1;

    public static final int actions = 0x7f0900e7;

    public static final int activity_chooser_view_content = 0x7f0900ea;

    public static final int add = 0x7f0900f1;

    public static final int add_optional = 0x7f090105;

    public static final int ai_robot_bg = 0x7f09015a;

    public static final int ai_robot_cancle = 0x7f09015b;

    public static final int ai_robot_conversation = 0x7f09015c;

    public static final int ai_robot_conversation_text = 0x7f09015d;

    public static final int album_arrow = 0x7f090167;

    public static final int album_cover = 0x7f090168;

    public static final int album_media_count = 0x7f090169;

    public static final int album_name = 0x7f09016a;

    public static final int alertTitle = 0x7f09016b;

    public static final int aligned = 0x7f09016d;

    public static final int amplify_container = 0x7f090186;

    public static final int amplify_container_item_arrow = 0x7f090187;

    public static final int amplify_container_item_main = 0x7f090188;

    public static final int anchorView = 0x7f090194;

    public static final int animateToEnd = 0x7f090199;

    public static final int animateToStart = 0x7f09019a;

    public static final int asConfigured = 0x7f0901e7;

    public static final int async = 0x7f0901ec;

    public static final int auto = 0x7f09020b;

    /**
     * autoComplete, autoCompleteToEnd and autoCompleteToStart are consecutive, at 0x20c, 0x20d and
     * 0x20e in the low half. The two suffixed names are not built from the first by any arithmetic
     * other than this listing.
     */
    public static final int autoComplete = 0x7f09020c;

    public static final int autoCompleteToEnd = 0x7f09020d;

    public static final int autoCompleteToStart = 0x7f09020e;

    public static final int auto_center = 0x7f090218;

    public static final int automatic = 0x7f090226;

    public static final int back = 0x7f090247;

    public static final int background_shadow = 0x7f090259;

    public static final int barrier = 0x7f0902d1;

    public static final int baseline = 0x7f0902dc;

    public static final int blocking = 0x7f090377;

    public static final int blue = 0x7f090378;

    public static final int bottom = 0x7f09038f;

    public static final int bottom_btn = 0x7f0903a0;

    public static final int bottom_center = 0x7f0903a5;

    public static final int bottom_line = 0x7f0903c1;

    public static final int bottom_right = 0x7f0903cd;

    public static final int bottom_text = 0x7f0903e1;

    public static final int bottom_title = 0x7f0903e4;

    public static final int bottom_title_container = 0x7f0903e5;

    public static final int bottom_toolbar = 0x7f0903e7;

    public static final int bounce = 0x7f0903f1;

    public static final int browser = 0x7f090400;

    public static final int browser_title_bar = 0x7f090403;

    /**
     * bt_cancel (0x7f090407), btn_cancel (0x7f09044e), cancel_btn (0x7f090566) and cancel_button
     * (0x7f090567) are four distinct numbers. An int equal to one of them is never equal to
     * another, so a check must name the exact field it means.
     */
    public static final int bt_cancel = 0x7f090407;

    public static final int bt_sure = 0x7f09041a;

    public static final int btn_all = 0x7f09043d;

    public static final int btn_business_delete = 0x7f090449;

    public static final int btn_business_trigger = 0x7f09044a;

    public static final int btn_cancel = 0x7f09044e;

    public static final int btn_clear_log = 0x7f090459;

    public static final int btn_close = 0x7f09045c;

    public static final int btn_default_page_empty = 0x7f090466;

    public static final int btn_default_page_network_error = 0x7f090467;

    public static final int btn_this = 0x7f0904ca;

    public static final int btn_trigger = 0x7f0904d1;

    public static final int btn_trigger_sum = 0x7f0904d2;

    public static final int btns_layout = 0x7f0904de;

    public static final int buttonPanel = 0x7f0904ea;

    public static final int button_apply = 0x7f0904ec;

    public static final int button_container = 0x7f0904f1;

    public static final int button_preview = 0x7f0904f8;

    public static final int buy = 0x7f0904fb;

    public static final int bvp_layout_indicator = 0x7f090536;

    public static final int camera_cover = 0x7f090546;

    public static final int cancel_btn = 0x7f090566;

    public static final int cancel_button = 0x7f090567;

    public static final int capture_hint = 0x7f090593;

    /**
     * The six cbas_ constants run without gaps from 0x7f0905c4 (cbas_clean) to 0x7f0905c9
     * (cbas_scroll), in alphabetical order of their suffixes.
     */
    public static final int cbas_clean = 0x7f0905c4;

    public static final int cbas_close = 0x7f0905c5;

    public static final int cbas_exit = 0x7f0905c6;

    public static final int cbas_infolist = 0x7f0905c7;

    public static final int cbas_scale = 0x7f0905c8;

    public static final int cbas_scroll = 0x7f0905c9;

    /**
     * center, centerCrop and centerInside are consecutive (0x5e4 to 0x5e6). center_indicator
     * follows at 0x5f0, so the underscore-suffixed center names do not continue that run.
     */
    public static final int center = 0x7f0905e4;

    public static final int centerCrop = 0x7f0905e5;

    public static final int centerInside = 0x7f0905e6;

    public static final int center_indicator = 0x7f0905f0;

    public static final int center_layout = 0x7f0905f3;

    public static final int center_vertical = 0x7f0905fa;

    public static final int chain = 0x7f09060d;

    public static final int check_view = 0x7f090663;

    public static final int checkbox = 0x7f090665;

    public static final int checked = 0x7f090670;

    public static final int choose_cancel = 0x7f0906ae;

    public static final int choose_grant = 0x7f0906af;

    public static final int chronometer = 0x7f0906bd;

    public static final int circle = 0x7f0906bf;

    public static final int clean = 0x7f090737;

    public static final int clear_text = 0x7f090744;

    public static final int clickRemove = 0x7f090750;

    public static final int click_layout = 0x7f090758;

    public static final int close = 0x7f090765;

    public static final int collapse_left = 0x7f090790;

    public static final int collapse_right = 0x7f090791;

    public static final int column = 0x7f0907ab;

    public static final int column_reverse = 0x7f0907af;

    public static final int complete = 0x7f0907eb;

    public static final int confirm_button = 0x7f090862;

    public static final int container = 0x7f090890;

    public static final int content = 0x7f0908b3;

    public static final int contentPanel = 0x7f0908b7;

    public static final int content_layout = 0x7f0908d4;

    public static final int content_scrollview = 0x7f0908f2;

    public static final int content_text = 0x7f0908fe;

    public static final int controls_shadow = 0x7f09092b;

    public static final int controls_wrapper = 0x7f09092c;

    public static final int conversation_animation = 0x7f09092e;

    public static final int conversation_cancel = 0x7f09092f;

    public static final int conversation_layout = 0x7f090930;

    public static final int conversation_text = 0x7f090931;

    public static final int coordinator = 0x7f090937;

    public static final int cos = 0x7f09093e;

    /**
     * The countdown fields follow alphabetical order, not the size of the time unit: hour 0x954,
     * millisecond 0x95b, minute 0x95c, second 0x962. Any code that ranks units by these values
     * would get millisecond ahead of minute and second.
     */
    public static final int countdown_hour = 0x7f090954;

    public static final int countdown_millisecond = 0x7f09095b;

    public static final int countdown_minute = 0x7f09095c;

    public static final int countdown_second = 0x7f090962;

    public static final int custom = 0x7f0909a2;

    public static final int customPanel = 0x7f0909a3;

    public static final int dash = 0x7f0909e5;

    public static final int decelerate = 0x7f090a5f;

    public static final int decelerateAndComplete = 0x7f090a60;

    public static final int decor_content_parent = 0x7f090a72;

    public static final int default_activity_button = 0x7f090a74;

    public static final int delete = 0x7f090a80;

    public static final int deltaRelative = 0x7f090a92;

    public static final int depth = 0x7f090aa1;

    public static final int design_bottom_sheet = 0x7f090aad;

    public static final int design_menu_item_action_area = 0x7f090aae;

    public static final int design_menu_item_action_area_stub = 0x7f090aaf;

    public static final int design_menu_item_text = 0x7f090ab0;

    public static final int design_navigation_view = 0x7f090ab1;

    public static final int dialog_button = 0x7f090aeb;

    public static final int dialog_container = 0x7f090af7;

    /**
     * The nine dialog_instruction_background_title_ constants are gap-free from 0x7f090aff to
     * 0x7f090b07 (0xaff + 8). The run starts with btn_negative and ends with
     * view_padding_between_title_content, in alphabetical order.
     */
    public static final int dialog_instruction_background_title_btn_negative = 0x7f090aff;

    public static final int dialog_instruction_background_title_btn_neutral = 0x7f090b00;

    public static final int dialog_instruction_background_title_btn_positive = 0x7f090b01;

    public static final int dialog_instruction_background_title_ll_btn = 0x7f090b02;

    public static final int dialog_instruction_background_title_ll_content = 0x7f090b03;

    public static final int dialog_instruction_background_title_tv_content = 0x7f090b04;

    public static final int dialog_instruction_background_title_tv_title = 0x7f090b05;

    public static final int dialog_instruction_background_title_view_divide = 0x7f090b06;

    public static final int dialog_instruction_background_title_view_padding_between_title_content = 0x7f090b07;

    public static final int dialog_line = 0x7f090b09;

    /**
     * The dialog_normal_feedback_ group is not gap-free: btn_negative is 0x7f090b26 and
     * btn_positive 0x7f090b27, then ll_btn_layout jumps to 0x7f090b29. 0x7f090b28 belongs to none
     * of these names, so stepping by 1 from negative to padding_between_title_content passes
     * through a number that matches no field here.
     */
    public static final int dialog_normal_feedback_btn_negative = 0x7f090b26;

    public static final int dialog_normal_feedback_btn_positive = 0x7f090b27;

    public static final int dialog_normal_feedback_ll_btn_layout = 0x7f090b29;

    public static final int dialog_normal_feedback_ll_content = 0x7f090b2a;

    public static final int dialog_normal_feedback_ll_padding_docker = 0x7f090b2b;

    public static final int dialog_normal_feedback_tv_dialog_content = 0x7f090b2c;

    public static final int dialog_normal_feedback_tv_title = 0x7f090b2d;

    public static final int dialog_normal_feedback_view_horizontal_divide = 0x7f090b2e;

    /**
     * view_middle_vertical, _1 and _2 are consecutive at 0xb2f, 0xb30 and 0xb31. The unsuffixed
     * name takes the lowest value because it sorts first. view_middle_vertical further down
     * (0x7f0944e2) is a separate constant.
     */
    public static final int dialog_normal_feedback_view_middle_vertical = 0x7f090b2f;

    public static final int dialog_normal_feedback_view_middle_vertical_1 = 0x7f090b30;

    public static final int dialog_normal_feedback_view_middle_vertical_2 = 0x7f090b31;

    public static final int dialog_normal_feedback_view_padding_between_title_content = 0x7f090b32;

    public static final int dialog_title = 0x7f090b50;

    public static final int dialog_title_lyt = 0x7f090b51;

    public static final int divide_equally = 0x7f090bb1;

    public static final int down = 0x7f090c62;

    /**
     * The drag constants are in alphabetical order but spaced unevenly: Down 0xc99, End 0xc9a,
     * Left 0xc9c, Right 0xc9f, Start 0xca0, Up 0xca1. Pairs such as Left and Right, or Up and
     * Down, cannot be related by a fixed offset.
     */
    public static final int dragDown = 0x7f090c99;

    public static final int dragEnd = 0x7f090c9a;

    public static final int dragLeft = 0x7f090c9c;

    public static final int dragRight = 0x7f090c9f;

    public static final int dragStart = 0x7f090ca0;

    public static final int dragUp = 0x7f090ca1;

    /**
     * easeIn, easeInOut and easeOut are consecutive (0xd66 to 0xd68). easeInOut lands between the
     * other two only because of alphabetical order.
     */
    public static final int easeIn = 0x7f090d66;

    public static final int easeInOut = 0x7f090d67;

    public static final int easeOut = 0x7f090d68;

    public static final int edit_query = 0x7f090d8b;

    public static final int edit_text = 0x7f090d8f;

    public static final int empty_layout = 0x7f090dce;

    public static final int empty_view = 0x7f090de4;

    public static final int empty_view_content = 0x7f090dea;

    public static final int end = 0x7f090df0;

    public static final int equal = 0x7f090e10;

    public static final int equilateral = 0x7f090e11;

    public static final int error_layout = 0x7f090e1d;

    public static final int et_business = 0x7f090e39;

    public static final int et_input = 0x7f090e4d;

    public static final int et_load_port = 0x7f090e59;

    public static final int et_url = 0x7f090e7d;

    public static final int exit = 0x7f090eb1;

    public static final int expand = 0x7f090ebc;

    public static final int expand_activities_button = 0x7f090ec0;

    public static final int expanded_menu = 0x7f090ed5;

    public static final int fill = 0x7f090f9b;

    public static final int filled = 0x7f090f9f;

    /**
     * The five fit constants, fitBottomStart through fitXY, are gap-free at 0xfe6 to 0xfea.
     * fitCenter, at 0xfe7, is not the first of the five.
     */
    public static final int fitBottomStart = 0x7f090fe6;

    public static final int fitCenter = 0x7f090fe7;

    public static final int fitEnd = 0x7f090fe8;

    public static final int fitStart = 0x7f090fe9;

    public static final int fitXY = 0x7f090fea;

    public static final int fixed = 0x7f090ff6;

    public static final int fl_browse = 0x7f091000;

    public static final int fl_content_view = 0x7f091009;

    public static final int fl_custom_title_container = 0x7f09100a;

    public static final int fl_inner = 0x7f091017;

    public static final int fl_original_btn_container = 0x7f09101f;

    public static final int fl_webview = 0x7f091031;

    /**
     * flex, flex_end and flex_start (0x104a to 0x104c) run straight on into flingRemove at 0x104d
     * and flip at 0x104e. Adjacent values therefore do not imply the names belong to one family.
     */
    public static final int flex = 0x7f09104a;

    public static final int flex_end = 0x7f09104b;

    public static final int flex_start = 0x7f09104c;

    public static final int flingRemove = 0x7f09104d;

    public static final int flip = 0x7f09104e;

    public static final int float_cancel = 0x7f091054;

    public static final int float_layout = 0x7f091058;

    public static final int float_robot = 0x7f09105e;

    public static final int float_unfold_icon = 0x7f09105f;

    public static final int focusCrop = 0x7f09106b;

    public static final int font_container = 0x7f091083;

    public static final int font_dialog_divider = 0x7f091085;

    public static final int font_tv = 0x7f09108f;

    public static final int footer_image = 0x7f091094;

    public static final int forever = 0x7f0910c5;

    public static final int fragment_container_view_tag = 0x7f0910e7;

    public static final int frame_image = 0x7f091103;

    public static final int frame_layout = 0x7f091104;

    /**
     * The three ft_webview_discuss_ constants take 0x12b9, 0x12ba and 0x12bb, ordered edit, ll,
     * send_tv by spelling.
     */
    public static final int ft_webview_discuss_edit = 0x7f0912b9;

    public static final int ft_webview_discuss_ll = 0x7f0912ba;

    public static final int ft_webview_discuss_send_tv = 0x7f0912bb;

    public static final int full_screen_loading = 0x7f0912be;

    public static final int fund_community_share = 0x7f091303;

    public static final int ghost_view = 0x7f09141e;

    public static final int ghost_view_holder = 0x7f09141f;

    public static final int glide_custom_view_target_tag = 0x7f09142d;

    public static final int gone = 0x7f091450;

    public static final int gray = 0x7f09148b;

    public static final int group_divider = 0x7f091495;

    public static final int hardware = 0x7f091505;

    public static final int head_help = 0x7f09151d;

    public static final int header_image_container = 0x7f09153f;

    public static final int header_text = 0x7f091547;

    public static final int help = 0x7f091571;

    public static final int hidden = 0x7f09158f;

    public static final int hint = 0x7f09159c;

    public static final int hint_image = 0x7f0915a1;

    public static final int hint_text = 0x7f0915a8;

    public static final int holder_id = 0x7f091618;

    public static final int home = 0x7f091619;

    public static final int honorRequest = 0x7f09163b;

    public static final int horizontal = 0x7f09163e;

    /**
     * hour_str (0x7f0916b1) and millisecond_str (0x7f092405) are far apart and unrelated to the
     * countdown_ fields with similar words. Each of the four countdown values differs from both of
     * these.
     */
    public static final int hour_str = 0x7f0916b1;

    public static final int hummer_container = 0x7f0916fc;

    public static final int hummer_layout = 0x7f0916fd;

    public static final int icon = 0x7f091744;

    public static final int icon_group = 0x7f09174e;

    public static final int ifund_bigger_font_iv = 0x7f09177c;

    public static final int ifund_bigger_font_tv = 0x7f09177d;

    public static final int ifund_drawee_tag = 0x7f091782;

    public static final int ifund_gridview = 0x7f091788;

    public static final int ifund_id_autolayout = 0x7f09178c;

    public static final int ifund_id_tag_pageset = 0x7f09178d;

    public static final int ifund_id_toolbar_left = 0x7f09178e;

    public static final int ifund_id_toolbar_right = 0x7f09178f;

    public static final int ifund_lib_gridview = 0x7f091795;

    public static final int ifund_lib_lottie_layer_name = 0x7f091796;

    public static final int ifund_lib_scrollview = 0x7f091797;

    public static final int ifund_lib_selected_view = 0x7f091798;

    public static final int ifund_lib_webview = 0x7f091799;

    public static final int ifund_mid_font_iv = 0x7f0917a0;

    public static final int ifund_mid_font_tv = 0x7f0917a1;

    public static final int ifund_normal_dialog_close_icon = 0x7f0917a4;

    public static final int ifund_popup_web_view = 0x7f0917a5;

    public static final int ifund_scrollview = 0x7f0917aa;

    public static final int ifund_selected_view = 0x7f0917ab;

    public static final int ifund_smaller_font_iv = 0x7f0917ae;

    public static final int ifund_smaller_font_tv = 0x7f0917af;

    public static final int ifund_title_bar_img = 0x7f0917b2;

    public static final int ifund_title_bar_middle = 0x7f0917b3;

    public static final int ifund_trade_record_default_page_container = 0x7f0917c8;

    /**
     * The four ifund_ui_BaseQuickAdapter_ constants are consecutive from 0x17c9 to 0x17cc. The
     * capital letters inside the names are ordinary parts of the Java identifiers and must be
     * written exactly as shown.
     */
    public static final int ifund_ui_BaseQuickAdapter_databinding_support = 0x7f0917c9;

    public static final int ifund_ui_BaseQuickAdapter_dragging_support = 0x7f0917ca;

    public static final int ifund_ui_BaseQuickAdapter_swiping_support = 0x7f0917cb;

    public static final int ifund_ui_BaseQuickAdapter_viewholder_support = 0x7f0917cc;

    public static final int ifund_view_tag = 0x7f0917cd;

    public static final int ifund_webview = 0x7f0917ce;

    public static final int ignore = 0x7f0917cf;

    public static final int ignoreRequest = 0x7f0917d0;

    public static final int image = 0x7f0917d7;

    public static final int image_view = 0x7f0917fc;

    public static final int image_view_crop = 0x7f0917fe;

    public static final int image_view_logo = 0x7f0917ff;

    /**
     * image_view_state_aspect_ratio, _rotate and _scale (0x1800 to 0x1802) are distinct from
     * state_aspect_ratio, state_rotate and state_scale (0x32bd to 0x32bf) further down, despite
     * the shared suffixes.
     */
    public static final int image_view_state_aspect_ratio = 0x7f091800;

    public static final int image_view_state_rotate = 0x7f091801;

    public static final int image_view_state_scale = 0x7f091802;

    public static final int indicator = 0x7f0918ba;

    public static final int info = 0x7f0918c9;

    public static final int info_list = 0x7f0918d7;

    public static final int inherit = 0x7f0918e7;

    public static final int input_edit_ll = 0x7f091914;

    public static final int input_edit_max_text = 0x7f091915;

    public static final int input_edit_min_text = 0x7f091916;

    public static final int invisible = 0x7f091954;

    /**
     * The four isosceles_ constants are gap-free at 0x1962 to 0x1965, in the order bottom_left,
     * bottom_right, top_left, top_right. That order comes from spelling, not from position on
     * screen.
     */
    public static final int isosceles_bottom_left = 0x7f091962;

    public static final int isosceles_bottom_right = 0x7f091963;

    public static final int isosceles_top_left = 0x7f091964;

    public static final int isosceles_top_right = 0x7f091965;

    public static final int italic = 0x7f091966;

    public static final int item_touch_helper_previous_elevation = 0x7f091a04;

    public static final int iv_back = 0x7f091a5b;

    public static final int iv_clear = 0x7f091a81;

    public static final int iv_clear_input = 0x7f091a82;

    public static final int iv_clickable_icon = 0x7f091a84;

    public static final int iv_custom_title = 0x7f091a9b;

    public static final int iv_default_page_empty = 0x7f091aa2;

    public static final int iv_default_page_network_error = 0x7f091aa3;

    public static final int iv_default_page_system_error = 0x7f091aa4;

    public static final int iv_empty = 0x7f091ac4;

    public static final int iv_error = 0x7f091ac6;

    public static final int iv_icon = 0x7f091b01;

    public static final int iv_img = 0x7f091b06;

    public static final int iv_instruction_background = 0x7f091b0c;

    public static final int iv_page_search_empty = 0x7f091bbd;

    public static final int iv_qr = 0x7f091be1;

    public static final int iv_shot = 0x7f091c1e;

    public static final int jumpToEnd = 0x7f091caf;

    public static final int jumpToStart = 0x7f091cb0;

    public static final int keyboard = 0x7f091d27;

    public static final int keyboard_content = 0x7f091d2a;

    public static final int labeled = 0x7f091d99;

    public static final int largeLabel = 0x7f091daa;

    public static final int layout = 0x7f091dc2;

    public static final int layout_aspect_ratio = 0x7f091dce;

    public static final int layout_console = 0x7f091ded;

    public static final int layout_info = 0x7f091e15;

    public static final int layout_info_v = 0x7f091e16;

    public static final int layout_rotate_wheel = 0x7f091e51;

    public static final int layout_scale_wheel = 0x7f091e57;

    public static final int left = 0x7f091e8d;

    public static final int leftToRight = 0x7f091e94;

    public static final int left_bottom = 0x7f091e97;

    public static final int left_bottom_triangle = 0x7f091e98;

    public static final int left_btn = 0x7f091e9a;

    public static final int left_center = 0x7f091e9d;

    public static final int left_icon = 0x7f091ea4;

    public static final int left_tab = 0x7f091eae;

    public static final int left_text_view = 0x7f091eaf;

    public static final int left_triangle = 0x7f091eb0;

    public static final int line = 0x7f091f01;

    /**
     * line1 is 0x7f091f04 and line3 is 0x7f091f0e, ten apart. The digit in a name gives no offset
     * from which the value could be computed.
     */
    public static final int line1 = 0x7f091f04;

    public static final int line3 = 0x7f091f0e;

    public static final int linear = 0x7f091f37;

    public static final int listMode = 0x7f091f4d;

    public static final int list_item = 0x7f091f5b;

    public static final int list_item_menu_items = 0x7f091f5c;

    public static final int list_item_menu_items_content = 0x7f091f5d;

    public static final int list_item_menu_items_line = 0x7f091f5e;

    public static final int list_item_menu_title = 0x7f091f5f;

    public static final int ll_count = 0x7f09204e;

    public static final int ll_left_custom_container = 0x7f0920c1;

    public static final int ll_nationgationtab_title_container = 0x7f0920e8;

    public static final int ll_original_title_container = 0x7f092109;

    public static final int ll_right_custom_container = 0x7f092130;

    public static final int ll_smile = 0x7f09214c;

    /**
     * loading (0x21dc), loadingView (0x21de) and loading_view (0x21ed) differ only in case and
     * underscore, yet hold three separate values. loading_layout and loading_lottie, at 0x21e4 and
     * 0x21e5, fall between them.
     */
    public static final int loading = 0x7f0921dc;

    public static final int loadingView = 0x7f0921de;

    public static final int loading_layout = 0x7f0921e4;

    public static final int loading_lottie = 0x7f0921e5;

    public static final int loading_view = 0x7f0921ed;

    public static final int lottie = 0x7f09223e;

    public static final int lottie_image = 0x7f092241;

    /**
     * lottie_layer_name (0x7f092242) and ifund_lib_lottie_layer_name (0x7f091796) are separate
     * constants. A comparison against one never matches the other.
     */
    public static final int lottie_layer_name = 0x7f092242;

    public static final int ltr = 0x7f09224a;

    public static final int lv_tools = 0x7f092270;

    public static final int market_fund = 0x7f09236c;

    public static final int mask_filter_view = 0x7f092395;

    public static final int masked = 0x7f092396;

    public static final int match_parent = 0x7f09239a;

    public static final int media_thumbnail = 0x7f0923a6;

    public static final int menu_crop = 0x7f0923bb;

    public static final int menu_loader = 0x7f0923c6;

    public static final int message = 0x7f0923e4;

    public static final int message_layout = 0x7f0923e8;

    public static final int middle = 0x7f0923f5;

    public static final int millisecond_str = 0x7f092405;

    public static final int mini = 0x7f09240d;

    public static final int more = 0x7f0924f7;

    public static final int more_fund = 0x7f092500;

    public static final int motion_base = 0x7f092511;

    public static final int mtrl_child_content_container = 0x7f092521;

    public static final int mtrl_internal_children_alpha_tag = 0x7f092522;

    /**
     * multi_page, multi_page_overlap and multi_page_scale are consecutive (0x2525 to 0x2527), and
     * multiply follows shortly after at 0x252e.
     */
    public static final int multi_page = 0x7f092525;

    public static final int multi_page_overlap = 0x7f092526;

    public static final int multi_page_scale = 0x7f092527;

    public static final int multiply = 0x7f09252e;

    public static final int navigation_header_container = 0x7f0925bb;

    public static final int network_inavailable = 0x7f0925cb;

    public static final int news_refresh = 0x7f09263e;

    public static final int news_share = 0x7f09264b;

    public static final int no_wrap = 0x7f0926a1;

    public static final int none = 0x7f0926ac;

    public static final int normal = 0x7f0926ae;

    public static final int not_show_old = 0x7f0926c3;

    public static final int notice_load_net_data_error = 0x7f0926d1;

    public static final int notification_background = 0x7f0926d4;

    public static final int notification_main_column = 0x7f0926d9;

    public static final int notification_main_column_container = 0x7f0926da;

    public static final int number = 0x7f0926f8;

    public static final int number_keyboard_container = 0x7f0926ff;

    public static final int number_keyboard_view = 0x7f092700;

    public static final int ocr_dark = 0x7f09270e;

    public static final int off = 0x7f092710;

    public static final int ok = 0x7f092711;

    public static final int on = 0x7f092718;

    /**
     * onDown, onLongPress and onMove take 0x271b, 0x271c and 0x271d. They are plain int fields
     * whose names happen to look like method names.
     */
    public static final int onDown = 0x7f09271b;

    public static final int onLongPress = 0x7f09271c;

    public static final int onMove = 0x7f09271d;

    public static final int outline = 0x7f0927e6;

    public static final int packed = 0x7f0927f0;

    public static final int page_title_bar = 0x7f092838;

    public static final int pager = 0x7f09283c;

    public static final int parallax = 0x7f092844;

    public static final int parent = 0x7f09284a;

    public static final int parentPanel = 0x7f09284b;

    public static final int parentRelative = 0x7f09284c;

    public static final int parent_matrix = 0x7f09284d;

    public static final int part_screen_loading = 0x7f092852;

    public static final int path = 0x7f092862;

    public static final int pathRelative = 0x7f092863;

    public static final int percent = 0x7f09289c;

    public static final int permission_content = 0x7f0928ad;

    public static final int permission_title = 0x7f0928b0;

    public static final int pin = 0x7f09292b;

    public static final int popup_blowup_content_text = 0x7f092971;

    public static final int position = 0x7f092975;

    public static final int postLayout = 0x7f09298e;

    public static final int progress_circular = 0x7f092a20;

    public static final int progress_horizontal = 0x7f092a21;

    public static final int pull_down_to_refresh_text = 0x7f092a59;

    public static final int pull_from_end = 0x7f092a5a;

    public static final int pull_to_refresh_image = 0x7f092a5e;

    public static final int pull_to_refresh_progress = 0x7f092a5f;

    public static final int pull_to_refresh_sub_text = 0x7f092a60;

    public static final int pull_to_refresh_text = 0x7f092a62;

    public static final int radio = 0x7f092b5e;

    public static final int recommend_type = 0x7f092c10;

    public static final int record_bp_status = 0x7f092c22;

    public static final int rect = 0x7f092c2b;

    public static final int rectangles = 0x7f092c2d;

    /**
     * recyclerView (0x2c30), recyclerview (0x2c38) and recyclerview_id (0x2c3a) are three
     * different values. The capital V sorts before the lowercase v, which is why recyclerView has
     * the lower number.
     */
    public static final int recyclerView = 0x7f092c30;

    public static final int recyclerview = 0x7f092c38;

    public static final int recyclerview_id = 0x7f092c3a;

    public static final int red = 0x7f092c3c;

    public static final int red_envelope_count = 0x7f092c40;

    public static final int red_envelope_pic = 0x7f092c41;

    public static final int redemption = 0x7f092c54;

    public static final int refresh = 0x7f092c6d;

    public static final int refresh_btn = 0x7f092c72;

    public static final int refresh_container = 0x7f092c75;

    public static final int refresh_head = 0x7f092c77;

    public static final int refresh_layout_browser = 0x7f092c7e;

    public static final int relative = 0x7f092c8f;

    /**
     * The request_error_ constants run 0xcd7, 0xcd8, then skip 0xcd9 to continue at 0xcda and
     * 0xcdb. Code that walks this group by +1 would meet a number that none of these names holds.
     */
    public static final int request_error_iv_data = 0x7f092cd7;

    public static final int request_error_iv_network = 0x7f092cd8;

    public static final int request_error_layout_default_page_container = 0x7f092cda;

    public static final int request_error_tv = 0x7f092cdb;

    public static final int restart = 0x7f092cf1;

    public static final int reverse = 0x7f092d39;

    public static final int reverseSawtooth = 0x7f092d3a;

    public static final int right = 0x7f092d4a;

    public static final int rightToLeft = 0x7f092d54;

    public static final int right_angle = 0x7f092d57;

    public static final int right_bottom = 0x7f092d5d;

    public static final int right_bottom_triangle = 0x7f092d5f;

    public static final int right_btn = 0x7f092d60;

    public static final int right_btn_two = 0x7f092d65;

    public static final int right_center = 0x7f092d68;

    public static final int right_icon = 0x7f092d6e;

    public static final int right_layout = 0x7f092d6f;

    public static final int right_side = 0x7f092d77;

    public static final int right_tab = 0x7f092d78;

    public static final int right_text = 0x7f092d7a;

    public static final int right_triangle = 0x7f092d7b;

    public static final int rl_album = 0x7f092db9;

    public static final int rl_container = 0x7f092dd4;

    public static final int rl_inner = 0x7f092df2;

    public static final int rl_title = 0x7f092e64;

    public static final int robot_btn = 0x7f092e82;

    public static final int robot_loading = 0x7f092e83;

    public static final int root = 0x7f092e90;

    public static final int root_view = 0x7f092e94;

    public static final int rotate_scroll_wheel = 0x7f092e97;

    public static final int round_rect = 0x7f092e98;

    public static final int row = 0x7f092e99;

    public static final int row_reverse = 0x7f092ea6;

    public static final int rtl = 0x7f092eaa;

    public static final int rv_console = 0x7f092ebd;

    public static final int rv_json = 0x7f092ed8;

    public static final int sale_type = 0x7f092f21;

    public static final int save_non_transition_alpha = 0x7f092f42;

    public static final int save_overlay_view = 0x7f092f43;

    public static final int sawtooth = 0x7f092f47;

    public static final int scale = 0x7f092f4e;

    public static final int scale_in = 0x7f092f4f;

    public static final int scale_iv = 0x7f092f50;

    public static final int scale_scroll_wheel = 0x7f092f51;

    public static final int screen = 0x7f092f56;

    public static final int scroll = 0x7f092f5f;

    /**
     * scrollIndicatorDown and scrollIndicatorUp are adjacent (0x2f62, 0x2f63). Down is the lower
     * of the two only because it is spelled first alphabetically.
     */
    public static final int scrollIndicatorDown = 0x7f092f62;

    public static final int scrollIndicatorUp = 0x7f092f63;

    public static final int scrollView = 0x7f092f66;

    public static final int scrollable = 0x7f092f73;

    public static final int search = 0x7f092f98;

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

    public static final int select_dialog_listview = 0x7f09302e;

    public static final int select_image = 0x7f093034;

    public static final int select_layout = 0x7f09303a;

    public static final int select_title = 0x7f09304a;

    public static final int selected = 0x7f09304b;

    public static final int send_bp = 0x7f093097;

    public static final int senior = 0x7f09309c;

    public static final int set = 0x7f0930a7;

    public static final int share = 0x7f0930f7;

    public static final int share_container = 0x7f093101;

    public static final int share_dialog_divider = 0x7f093102;

    public static final int shortcut = 0x7f093151;

    public static final int show_last = 0x7f09316d;

    public static final int show_next = 0x7f09316f;

    public static final int shrink = 0x7f09317d;

    public static final int si_smile_indicator = 0x7f093181;

    public static final int simple_drawee_view_advertisement_image = 0x7f093195;

    public static final int simple_dt = 0x7f093196;

    public static final int sin = 0x7f0931a3;

    public static final int slide = 0x7f0931b2;

    public static final int smallLabel = 0x7f0931df;

    public static final int smart = 0x7f0931e8;

    public static final int smart_dt_layout = 0x7f0931eb;

    public static final int smooth = 0x7f0931f1;

    public static final int snackbar_action = 0x7f0931f4;

    public static final int snackbar_text = 0x7f0931f5;

    public static final int software = 0x7f0931fe;

    public static final int space_around = 0x7f093240;

    public static final int space_between = 0x7f093241;

    public static final int spacer = 0x7f09324c;

    public static final int special_effects_controller_view_tag = 0x7f09324e;

    public static final int spline = 0x7f093268;

    public static final int split_action_bar = 0x7f09326e;

    public static final int spread = 0x7f093281;

    public static final int spread_inside = 0x7f093282;

    public static final int square = 0x7f09328c;

    public static final int src_atop = 0x7f09328d;

    public static final int src_in = 0x7f09328e;

    public static final int src_over = 0x7f09328f;

    public static final int srl_tag = 0x7f093291;

    public static final int stack = 0x7f0932a4;

    public static final int standard = 0x7f0932a6;

    public static final int start = 0x7f0932a9;

    public static final int startHorizontal = 0x7f0932aa;

    public static final int startVertical = 0x7f0932ae;

    /**
     * state_aspect_ratio, state_rotate and state_scale (0x32bd to 0x32bf) keep the same relative
     * order as the image_view_state_ trio but have an entirely different base. Neither set can be
     * reached from the other by a fixed offset in either direction.
     */
    public static final int state_aspect_ratio = 0x7f0932bd;

    public static final int state_rotate = 0x7f0932be;

    public static final int state_scale = 0x7f0932bf;

    public static final int staticLayout = 0x7f0932c1;

    public static final int staticPostLayout = 0x7f0932c2;

    public static final int stop = 0x7f0933d4;

    public static final int stretch = 0x7f0933db;

    public static final int strict_tag = 0x7f0933dc;

    /**
     * sub_title, sub_title_1 and sub_title_2 are consecutive (0x33f5 to 0x33f7). Unlike the
     * accessibility_custom_action block, a suffix n here equals the offset from sub_title.
     */
    public static final int sub_title = 0x7f0933f5;

    public static final int sub_title_1 = 0x7f0933f6;

    public static final int sub_title_2 = 0x7f0933f7;

    public static final int submenuarrow = 0x7f09340f;

    public static final int submit_area = 0x7f093411;

    public static final int system_keyboard_tv = 0x7f093499;

    public static final int tabMode = 0x7f0934a9;

    public static final int tab_call_stack = 0x7f0934bb;

    public static final int tab_comp_tree = 0x7f0934bf;

    public static final int tab_console = 0x7f0934c0;

    public static final int tab_net = 0x7f0934ef;

    public static final int tab_params = 0x7f0934f5;

    public static final int tab_performance = 0x7f0934f6;

    /**
     * The four tag_accessibility_ constants are gap-free from 0x3521 to 0x3524.
     * tag_on_apply_window_listener then jumps to 0x3530, so the tag_ names as a whole do not form
     * one continuous range.
     */
    public static final int tag_accessibility_actions = 0x7f093521;

    public static final int tag_accessibility_clickable_spans = 0x7f093522;

    public static final int tag_accessibility_heading = 0x7f093523;

    public static final int tag_accessibility_pane_title = 0x7f093524;

    public static final int tag_on_apply_window_listener = 0x7f093530;

    public static final int tag_on_receive_content_listener = 0x7f093531;

    public static final int tag_on_receive_content_mime_types = 0x7f093532;

    public static final int tag_screen_reader_focusable = 0x7f093533;

    public static final int tag_state_description = 0x7f093534;

    public static final int tag_transition_group = 0x7f093537;

    public static final int tag_unhandled_key_event_manager = 0x7f093539;

    public static final int tag_unhandled_key_listeners = 0x7f09353a;

    public static final int tag_window_insets_animation_callback = 0x7f09353b;

    public static final int text = 0x7f09359e;

    public static final int text2 = 0x7f0935a0;

    public static final int textSpacerNoButtons = 0x7f0935a6;

    public static final int textSpacerNoTitle = 0x7f0935a7;

    public static final int text_blowup = 0x7f0935ba;

    public static final int text_input_password_toggle = 0x7f0935d3;

    public static final int text_num = 0x7f0935ea;

    public static final int text_view_crop = 0x7f093601;

    public static final int text_view_rotate = 0x7f093602;

    public static final int text_view_scale = 0x7f093603;

    public static final int textinput_counter = 0x7f093605;

    public static final int textinput_error = 0x7f093606;

    public static final int textinput_helper_text = 0x7f093607;

    public static final int time = 0x7f093652;

    /**
     * tip_content1 and tip_content2 are consecutive (0x367d, 0x367e). tip_textview follows at
     * 0x368f, well past them.
     */
    public static final int tip_content1 = 0x7f09367d;

    public static final int tip_content2 = 0x7f09367e;

    public static final int tip_textview = 0x7f09368f;

    public static final int title = 0x7f0936ad;

    public static final int titleDividerNoCustom = 0x7f0936ba;

    public static final int title_bar = 0x7f0936c9;

    public static final int title_bar_left_container = 0x7f0936d4;

    public static final int title_bar_middle_container = 0x7f0936d6;

    public static final int title_bar_right_container = 0x7f0936d9;

    public static final int title_scrollview = 0x7f09370e;

    public static final int title_template = 0x7f093716;

    public static final int toolbar = 0x7f09376c;

    public static final int toolbar_title = 0x7f09376e;

    public static final int top = 0x7f093775;

    public static final int topPanel = 0x7f093779;

    /**
     * top_btn_one, top_btn_thr and top_btn_two take 0x3780, 0x3781 and 0x3782. Because thr sorts
     * before two, the middle value belongs to thr, so the values do not follow the counting order
     * the suffixes spell out.
     */
    public static final int top_btn_one = 0x7f093780;

    public static final int top_btn_thr = 0x7f093781;

    public static final int top_btn_two = 0x7f093782;

    public static final int top_center = 0x7f093783;

    public static final int top_right = 0x7f0937a5;

    public static final int top_text = 0x7f0937ab;

    public static final int top_title = 0x7f0937b0;

    public static final int touch_outside = 0x7f0937f3;

    /**
     * The five transition_ constants run from 0x3861 to 0x3865 without gaps, from
     * transition_current_scene to transition_transform in alphabetical order.
     */
    public static final int transition_current_scene = 0x7f093861;

    public static final int transition_layout_save = 0x7f093862;

    public static final int transition_position = 0x7f093863;

    public static final int transition_scene_layoutid_cache = 0x7f093864;

    public static final int transition_transform = 0x7f093865;

    public static final int transparence = 0x7f093868;

    public static final int transparent_light = 0x7f093869;

    public static final int triangle = 0x7f09386d;

    public static final int tv_bottom_text = 0x7f093994;

    public static final int tv_camera = 0x7f0939b5;

    public static final int tv_close = 0x7f093a29;

    public static final int tv_content = 0x7f093a73;

    public static final int tv_current_count = 0x7f093aa5;

    public static final int tv_custom_title = 0x7f093ab1;

    public static final int tv_debug_console = 0x7f093adb;

    /**
     * tv_default_page_empty, _network_error and _system_error (0x3ade to 0x3ae0) parallel
     * iv_default_page_* (0x1aa2 to 0x1aa4). btn_default_page_* exist only for empty and
     * network_error, at 0x466 and 0x467. All eight values are distinct.
     */
    public static final int tv_default_page_empty = 0x7f093ade;

    public static final int tv_default_page_network_error = 0x7f093adf;

    public static final int tv_default_page_system_error = 0x7f093ae0;

    public static final int tv_desc = 0x7f093ae7;

    public static final int tv_duration = 0x7f093b4b;

    public static final int tv_empty_msg = 0x7f093b62;

    public static final int tv_error = 0x7f093b6d;

    public static final int tv_error_msg = 0x7f093b6e;

    public static final int tv_fps = 0x7f093be0;

    public static final int tv_gallery = 0x7f093c24;

    public static final int tv_info = 0x7f093ca1;

    public static final int tv_js_engine = 0x7f093ccf;

    public static final int tv_left = 0x7f093cfe;

    public static final int tv_loading = 0x7f093d11;

    public static final int tv_max_count = 0x7f093d4f;

    public static final int tv_message = 0x7f093d52;

    public static final int tv_msg = 0x7f093df9;

    public static final int tv_no_more_text = 0x7f093e33;

    public static final int tv_not_found = 0x7f093e3e;

    public static final int tv_page_search_empty = 0x7f093e9a;

    public static final int tv_right = 0x7f093f69;

    public static final int tv_status = 0x7f093ff8;

    public static final int tv_tab_name = 0x7f094069;

    public static final int tv_text = 0x7f094092;

    public static final int tv_tip = 0x7f0940a0;

    public static final int tv_title = 0x7f0940bf;

    /**
     * ucrop, ucrop_frame and ucrop_photobox are consecutive (0x4233 to 0x4235). unchecked jumps to
     * 0x426c right after them.
     */
    public static final int ucrop = 0x7f094233;

    public static final int ucrop_frame = 0x7f094234;

    public static final int ucrop_photobox = 0x7f094235;

    public static final int unchecked = 0x7f09426c;

    public static final int underline = 0x7f094275;

    public static final int uniform = 0x7f094279;

    public static final int unlabeled = 0x7f094282;

    public static final int up = 0x7f094288;

    public static final int up_arrow = 0x7f09428b;

    public static final int v_indicator = 0x7f09436f;

    public static final int vertical = 0x7f09441a;

    public static final int video_player = 0x7f09445f;

    /**
     * The eight view_city_picker_ constants are gap-free from 0x44a7 to 0x44ae (0x44a7 + 7). The
     * three wheels come out in the order city, district, province because that is their
     * alphabetical order.
     */
    public static final int view_city_picker_fl_content = 0x7f0944a7;

    public static final int view_city_picker_fl_title = 0x7f0944a8;

    public static final int view_city_picker_item_tv = 0x7f0944a9;

    public static final int view_city_picker_tv_cancel = 0x7f0944aa;

    public static final int view_city_picker_tv_complete = 0x7f0944ab;

    public static final int view_city_picker_wheel_city = 0x7f0944ac;

    public static final int view_city_picker_wheel_district = 0x7f0944ad;

    public static final int view_city_picker_wheel_province = 0x7f0944ae;

    public static final int view_middle_vertical = 0x7f0944e2;

    public static final int view_offset_helper = 0x7f0944fa;

    public static final int view_overlay = 0x7f0944fd;

    /**
     * view_tree_lifecycle_owner, view_tree_saved_state_registry_owner and
     * view_tree_view_model_store_owner take 0x452e to 0x4530. The view_triangle trio continues at
     * 0x4531, so six consecutive values span two unrelated name families.
     */
    public static final int view_tree_lifecycle_owner = 0x7f09452e;

    public static final int view_tree_saved_state_registry_owner = 0x7f09452f;

    public static final int view_tree_view_model_store_owner = 0x7f094530;

    public static final int view_triangle = 0x7f094531;

    public static final int view_triangle1 = 0x7f094532;

    public static final int view_triangle2 = 0x7f094533;

    public static final int visible = 0x7f09454a;

    public static final int visible_removing_fragment_view_tag = 0x7f09454b;

    public static final int vp_main = 0x7f09459b;

    public static final int white = 0x7f094637;

    public static final int worm = 0x7f0946cb;

    public static final int wrap = 0x7f0946cc;

    public static final int wrap_content = 0x7f0946cd;

    /**
     * wrap (0x46cc) and wrap_content (0x46cd) are followed by the four wrapper_ constants at
     * 0x46cf to 0x46d2. 0x46ce belongs to none of these names, so wrap_content and
     * wrapper_controls are not neighbours by value.
     */
    public static final int wrapper_controls = 0x7f0946cf;

    public static final int wrapper_reset_rotate = 0x7f0946d0;

    public static final int wrapper_rotate_by_angle = 0x7f0946d1;

    public static final int wrapper_states = 0x7f0946d2;

    /**
     * Worked numbers: 0x7f094780 & 0xFFFF gives 0x4780, which is 18304, and 0x7f094780 >>> 16
     * gives 0x7f09, which is 32521. The full value is 32521 × 65536 + 18304 = 2131314560. The same
     * shift gives 32521 for every constant in this class, so only the masked low half tells two of
     * them apart.
     */
    public static final int yellow = 0x7f094780;
}
