/*
 * Declares a flat table of named int constants and nothing else: it has no methods, no instance
 * state and no logic. Every field is public static final with a literal initializer, so each is a
 * compile-time constant. The Java compiler copies such constants into any class that reads them,
 * so a caller keeps the old number until that caller is recompiled. The 587 names run in character
 * order, with uppercase before lowercase, and the values rise strictly with them, so no two fields
 * share a value. Callers read the fields directly, and there is no call order or shared mutable
 * state to respect.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every field is static. Each
 * field is a constant variable, so it can serve as a switch case label, and because the values are
 * all different, such a switch never hits a duplicate-label error.
 */
public final class ViewIds13 {
  /**
   * This is the smallest value in the table, and every field below it holds a larger one. The
   * table spans 2131314560 − 2131296258 = 18302 above this value and holds 587 fields, so most
   * numbers in that range name no field here.
   */
  public static final int BEZIER = 2131296258;

  /**
   * This value is exactly one above BEZIER (2131296259 − 2131296258 = 1). Neighbours are not
   * always consecutive, though, so code must never derive one field from another by adding an
   * offset.
   */
  public static final int BY_DISTANCE = 2131296259;

  public static final int BY_LAYOUT = 2131296260;

  public static final int BY_RADIUS = 2131296261;

  /**
   * Backward sorts after BY_RADIUS because uppercase 'Y' (89) comes before lowercase 'a' (97) in
   * character order, and the values follow the same order: 2131296261, then 2131296262.
   */
  public static final int Backward = 2131296262;

  /**
   * The value jumps by six from Backward (2131296268 − 2131296262 = 6), which is a concrete case
   * where neighbouring names are not numerically adjacent.
   */
  public static final int CCW = 2131296268;

  /**
   * Java names are case-sensitive, so this field and the lowercase circle (2131297983) are
   * separate constants. Writing one where the other was meant still compiles but yields a
   * different number.
   */
  public static final int CIRCLE = 2131296269;

  public static final int CIRCLE_LINE = 2131296270;

  public static final int CW = 2131296272;

  /**
   * Clear follows CW because 'W' (87) sorts before 'l' (108), and the value rises from 2131296272
   * to 2131296273 to match.
   */
  public static final int Clear = 2131296273;

  public static final int FixedBehind = 2131296280;

  public static final int FixedFront = 2131296281;

  public static final int Forward = 2131296282;

  /**
   * This field is distinct from the lowercase horizontal, whose value is 2131301950. The two
   * differ by 2131301950 − 2131296283 = 5667, so swapping them silently changes the value used.
   */
  public static final int HORIZONTAL = 2131296283;

  public static final int LINE = 2131296286;

  public static final int MatchLayout = 2131296288;

  public static final int N = 2131296291;

  /**
   * NONE and the lowercase none (2131306156) are separate fields with separate values, so they
   * cannot stand in for each other in a comparison or a switch.
   */
  public static final int NONE = 2131296292;

  /**
   * This entry sorts after NONE because 'N' (78) comes before '_' (95) at the third character, and
   * the value 2131296293 is one above NONE's 2131296292.
   */
  public static final int NO_DEBUG = 2131296293;

  public static final int PROGRESS = 2131296295;

  public static final int SHOW_ALL = 2131296305;

  public static final int SHOW_PATH = 2131296306;

  public static final int SHOW_PROGRESS = 2131296307;

  public static final int SPRING = 2131296308;

  /**
   * Scale differs from the lowercase scale (2131308366) and from scale_in (2131308367). Only the
   * exact identifier selects this value.
   */
  public static final int Scale = 2131296311;

  public static final int Translate = 2131296318;

  /**
   * This is the last name that starts with an uppercase letter. Its value, 2131296319, is far
   * below the lowercase vertical (2131313690), so the two must not be mixed up.
   */
  public static final int VERTICAL = 2131296319;

  /**
   * This is the first lowercase name. The value jumps by nine from VERTICAL (2131296328 −
   * 2131296319 = 9).
   */
  public static final int absolute = 2131296328;

  public static final int accelerate = 2131296330;

  public static final int accessibility_action_clickable_span = 2131296333;

  /**
   * The numbered suffixes in this run sort by character, not by number: _0, _1, _10 to _19, _2,
   * _20 and so on. The values follow file order, so _0 = 2131296334, _1 = 2131296335 and _10 =
   * 2131296336.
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
   * This field holds 2131296346, which is _0 plus 12, not _0 plus 2. Computing _0 + 2 gives
   * 2131296336, which is _10's value, so each action must be read by its own name.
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

  /**
   * Suffix _30 sorts after _3 because a shorter prefix sorts first, and its value 2131296358 is
   * one above _3's 2131296357.
   */
  public static final int accessibility_custom_action_30 = 2131296358;

  public static final int accessibility_custom_action_31 = 2131296359;

  public static final int accessibility_custom_action_4 = 2131296360;

  public static final int accessibility_custom_action_5 = 2131296361;

  public static final int accessibility_custom_action_6 = 2131296362;

  public static final int accessibility_custom_action_7 = 2131296363;

  public static final int accessibility_custom_action_8 = 2131296364;

  /**
   * _9 closes the run because '9' is the greatest digit. The 32 fields _0 to _31 fill 2131296334
   * through 2131296365 with no gap (365 − 334 + 1 = 32).
   */
  public static final int accessibility_custom_action_9 = 2131296365;

  public static final int accordion = 2131296371;

  /**
   * The value jumps 80 from accordion (2131296451 − 2131296371 = 80), so this group is not
   * contiguous with the entries above it.
   */
  public static final int action_bar = 2131296451;

  public static final int action_bar_activity_content = 2131296452;

  public static final int action_bar_container = 2131296455;

  public static final int action_bar_root = 2131296458;

  public static final int action_bar_spinner = 2131296459;

  public static final int action_bar_subtitle = 2131296460;

  /**
   * The action_bar_ fields are not adjacent numbers: action_bar_container is 2131296455,
   * action_bar_root is 2131296458, and the value then rises by one to this field.
   */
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

  public static final int ai_robot_bg = 2131296602;

  public static final int ai_robot_cancle = 2131296603;

  public static final int ai_robot_conversation = 2131296604;

  public static final int ai_robot_conversation_text = 2131296605;

  public static final int alertTitle = 2131296619;

  public static final int aligned = 2131296621;

  public static final int amplify_container = 2131296646;

  public static final int amplify_container_item_arrow = 2131296647;

  public static final int amplify_container_item_main = 2131296648;

  /**
   * The pair animateToEnd and animateToStart is consecutive, at 2131296665 and 2131296666, and End
   * sorts first because 'E' (69) comes before 'S' (83).
   */
  public static final int animateToEnd = 2131296665;

  public static final int animateToStart = 2131296666;

  public static final int asConfigured = 2131296743;

  public static final int async = 2131296748;

  public static final int auto = 2131296779;

  /**
   * autoComplete comes before its longer variants because a shorter prefix sorts first. The three
   * fields occupy 2131296780 to 2131296782 with no gap.
   */
  public static final int autoComplete = 2131296780;

  public static final int autoCompleteToEnd = 2131296781;

  public static final int autoCompleteToStart = 2131296782;

  /**
   * auto_center sorts after autoCompleteToStart because 'C' (67) comes before '_' (95) at the
   * fifth character, and the value 2131296792 continues the upward run.
   */
  public static final int auto_center = 2131296792;

  public static final int automatic = 2131296806;

  public static final int background_shadow = 2131296857;

  public static final int barrier = 2131296977;

  public static final int baseline = 2131296988;

  public static final int blocking = 2131297143;

  public static final int bottom = 2131297167;

  public static final int bottom_center = 2131297189;

  public static final int bottom_right = 2131297229;

  public static final int bottom_text = 2131297249;

  public static final int bounce = 2131297265;

  public static final int bt_cancel = 2131297287;

  public static final int bt_sure = 2131297306;

  public static final int btn_all = 2131297341;

  public static final int btn_business_delete = 2131297353;

  public static final int btn_business_trigger = 2131297354;

  public static final int btn_clear_log = 2131297369;

  public static final int btn_close = 2131297372;

  public static final int btn_default_page_network_error = 2131297383;

  public static final int btn_this = 2131297482;

  public static final int btn_trigger = 2131297489;

  public static final int btn_trigger_sum = 2131297490;

  public static final int btns_layout = 2131297502;

  /**
   * buttonPanel precedes button_container because 'P' (80) sorts before '_' (95). The values
   * 2131297514 and 2131297521 keep that order.
   */
  public static final int buttonPanel = 2131297514;

  public static final int button_container = 2131297521;

  public static final int buy = 2131297531;

  public static final int bvp_layout_indicator = 2131297590;

  public static final int cancel_button = 2131297639;

  public static final int cbas_clean = 2131297732;

  public static final int cbas_close = 2131297733;

  public static final int cbas_exit = 2131297734;

  public static final int cbas_infolist = 2131297735;

  public static final int cbas_scale = 2131297736;

  public static final int cbas_scroll = 2131297737;

  /**
   * center, centerCrop and centerInside hold 2131297764, 2131297765 and 2131297766, a run of three
   * consecutive values.
   */
  public static final int center = 2131297764;

  public static final int centerCrop = 2131297765;

  public static final int centerInside = 2131297766;

  public static final int center_indicator = 2131297776;

  /**
   * center_vertical sits ten above center_indicator (2131297786 − 2131297776 = 10), so names that
   * share a prefix do not share a fixed spacing.
   */
  public static final int center_vertical = 2131297786;

  public static final int chain = 2131297805;

  public static final int checkbox = 2131297893;

  public static final int checked = 2131297904;

  public static final int choose_cancel = 2131297966;

  public static final int choose_grant = 2131297967;

  public static final int chronometer = 2131297981;

  public static final int circle = 2131297983;

  public static final int clear_text = 2131298116;

  public static final int click_layout = 2131298136;

  public static final int collapse_left = 2131298192;

  public static final int collapse_right = 2131298193;

  public static final int column = 2131298219;

  /**
   * column_reverse is four above column (2131298223 − 2131298219 = 4). Compare row and row_reverse
   * further down, which differ by 13.
   */
  public static final int column_reverse = 2131298223;

  public static final int confirm_button = 2131298402;

  public static final int container = 2131298448;

  /**
   * content, contentPanel and content_text hold 2131298483, 2131298487 and 2131298558. The
   * underscore variant sorts last because '_' (95) is above 'P' (80).
   */
  public static final int content = 2131298483;

  public static final int contentPanel = 2131298487;

  public static final int content_text = 2131298558;

  public static final int conversation_animation = 2131298606;

  public static final int conversation_cancel = 2131298607;

  public static final int conversation_layout = 2131298608;

  public static final int conversation_text = 2131298609;

  public static final int coordinator = 2131298615;

  public static final int cos = 2131298622;

  public static final int custom = 2131298722;

  public static final int customPanel = 2131298723;

  public static final int dash = 2131298789;

  public static final int decelerate = 2131298911;

  public static final int decelerateAndComplete = 2131298912;

  public static final int decor_content_parent = 2131298930;

  public static final int default_activity_button = 2131298932;

  public static final int deltaRelative = 2131298962;

  public static final int depth = 2131298977;

  public static final int design_bottom_sheet = 2131298989;

  public static final int design_menu_item_action_area = 2131298990;

  public static final int design_menu_item_action_area_stub = 2131298991;

  public static final int design_menu_item_text = 2131298992;

  public static final int design_navigation_view = 2131298993;

  public static final int dialog_button = 2131299051;

  public static final int dialog_container = 2131299063;

  /**
   * The dialog_instruction_background_title_ group holds nine fields at 2131299071 through
   * 2131299079, which is contiguous because 079 − 071 + 1 = 9.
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
   * The dialog_normal_feedback_ group is not contiguous. It runs 2131299110, 2131299111 and then
   * 2131299113, skipping one value after the positive button.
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

  /**
   * The suffixes _1 and _2 sit one and two above the unsuffixed view_middle_vertical (2131299119),
   * at 2131299120 and 2131299121.
   */
  public static final int dialog_normal_feedback_view_middle_vertical_1 = 2131299120;

  public static final int dialog_normal_feedback_view_middle_vertical_2 = 2131299121;

  public static final int dialog_normal_feedback_view_padding_between_title_content = 2131299122;

  public static final int dialog_title = 2131299152;

  public static final int dialog_title_lyt = 2131299153;

  public static final int down = 2131299426;

  public static final int dragDown = 2131299481;

  public static final int dragEnd = 2131299482;

  public static final int dragLeft = 2131299484;

  public static final int dragRight = 2131299487;

  public static final int dragStart = 2131299488;

  public static final int dragUp = 2131299489;

  public static final int easeIn = 2131299686;

  public static final int easeInOut = 2131299687;

  public static final int easeOut = 2131299688;

  public static final int edit_query = 2131299723;

  public static final int edit_text = 2131299727;

  public static final int empty_layout = 2131299790;

  /**
   * end (2131299824) and start (2131309225) are far apart, so neither can be computed from the
   * other.
   */
  public static final int end = 2131299824;

  public static final int equilateral = 2131299857;

  public static final int error_layout = 2131299869;

  public static final int et_business = 2131299897;

  public static final int et_input = 2131299917;

  public static final int et_load_port = 2131299929;

  public static final int et_url = 2131299965;

  public static final int expand = 2131300028;

  public static final int expand_activities_button = 2131300032;

  public static final int expanded_menu = 2131300053;

  public static final int fill = 2131300251;

  public static final int filled = 2131300255;

  /**
   * The five fit fields, from fitBottomStart to fitXY, fill 2131300326 through 2131300330 in
   * character order.
   */
  public static final int fitBottomStart = 2131300326;

  public static final int fitCenter = 2131300327;

  public static final int fitEnd = 2131300328;

  public static final int fitStart = 2131300329;

  public static final int fitXY = 2131300330;

  public static final int fixed = 2131300342;

  public static final int fl_content_view = 2131300361;

  public static final int fl_inner = 2131300375;

  /**
   * flex, flex_end and flex_start are consecutive (2131300426 to 2131300428), with _end before
   * _start because 'e' (101) comes before 's' (115).
   */
  public static final int flex = 2131300426;

  public static final int flex_end = 2131300427;

  public static final int flex_start = 2131300428;

  public static final int flip = 2131300430;

  public static final int float_layout = 2131300440;

  public static final int float_robot = 2131300446;

  public static final int float_unfold_icon = 2131300447;

  public static final int focusCrop = 2131300459;

  public static final int footer_image = 2131300500;

  public static final int forever = 2131300549;

  public static final int fragment_container_view_tag = 2131300583;

  public static final int frame_image = 2131300611;

  public static final int full_screen_loading = 2131301054;

  public static final int ghost_view = 2131301406;

  public static final int ghost_view_holder = 2131301407;

  public static final int glide_custom_view_target_tag = 2131301421;

  /**
   * gone, invisible (2131302740) and visible (2131313994) are three unrelated values, not a small
   * enumerated range.
   */
  public static final int gone = 2131301456;

  public static final int gray = 2131301515;

  public static final int group_divider = 2131301525;

  public static final int hardware = 2131301637;

  public static final int header_image_container = 2131301695;

  public static final int header_text = 2131301703;

  public static final int hidden = 2131301775;

  public static final int hint = 2131301788;

  public static final int hint_image = 2131301793;

  public static final int hint_text = 2131301800;

  public static final int holder_id = 2131301912;

  public static final int home = 2131301913;

  public static final int honorRequest = 2131301947;

  /**
   * This lowercase horizontal is separate from HORIZONTAL (2131296283). Identifier case alone
   * decides which value is read.
   */
  public static final int horizontal = 2131301950;

  public static final int hummer_container = 2131302140;

  public static final int hummer_layout = 2131302141;

  public static final int icon = 2131302212;

  public static final int icon_group = 2131302222;

  /**
   * The ifund_ fields are ordered by the full name after the prefix, so ifund_gridview
   * (2131302280) precedes ifund_id_autolayout (2131302284) because 'g' comes before 'i'.
   */
  public static final int ifund_drawee_tag = 2131302274;

  public static final int ifund_gridview = 2131302280;

  public static final int ifund_id_autolayout = 2131302284;

  public static final int ifund_id_tag_pageset = 2131302285;

  public static final int ifund_id_toolbar_left = 2131302286;

  public static final int ifund_id_toolbar_right = 2131302287;

  /**
   * ifund_lib_gridview through ifund_lib_webview hold 2131302293 to 2131302297, five consecutive
   * values.
   */
  public static final int ifund_lib_gridview = 2131302293;

  public static final int ifund_lib_lottie_layer_name = 2131302294;

  public static final int ifund_lib_scrollview = 2131302295;

  public static final int ifund_lib_selected_view = 2131302296;

  public static final int ifund_lib_webview = 2131302297;

  public static final int ifund_normal_dialog_close_icon = 2131302308;

  public static final int ifund_popup_web_view = 2131302309;

  public static final int ifund_scrollview = 2131302314;

  public static final int ifund_selected_view = 2131302315;

  public static final int ifund_title_bar_img = 2131302322;

  public static final int ifund_title_bar_middle = 2131302323;

  public static final int ifund_view_tag = 2131302349;

  public static final int ifund_webview = 2131302350;

  public static final int ignore = 2131302351;

  public static final int ignoreRequest = 2131302352;

  public static final int image = 2131302359;

  public static final int indicator = 2131302586;

  public static final int info = 2131302601;

  public static final int inherit = 2131302631;

  public static final int input_edit_ll = 2131302676;

  public static final int input_edit_max_text = 2131302677;

  public static final int input_edit_min_text = 2131302678;

  public static final int invisible = 2131302740;

  /**
   * The four isosceles_ fields fill 2131302754 through 2131302757, ordered bottom_left,
   * bottom_right, top_left, top_right by character.
   */
  public static final int isosceles_bottom_left = 2131302754;

  public static final int isosceles_bottom_right = 2131302755;

  public static final int isosceles_top_left = 2131302756;

  public static final int isosceles_top_right = 2131302757;

  public static final int italic = 2131302758;

  public static final int item_touch_helper_previous_elevation = 2131302916;

  public static final int iv_clear = 2131303041;

  public static final int iv_clear_input = 2131303042;

  public static final int iv_clickable_icon = 2131303044;

  public static final int iv_empty = 2131303108;

  public static final int iv_error = 2131303110;

  public static final int iv_icon = 2131303169;

  public static final int iv_instruction_background = 2131303180;

  public static final int iv_qr = 2131303393;

  public static final int iv_shot = 2131303454;

  /**
   * jumpToEnd and jumpToStart are consecutive (2131303599 and 2131303600), mirroring the animateTo
   * pair's order but at unrelated numbers.
   */
  public static final int jumpToEnd = 2131303599;

  public static final int jumpToStart = 2131303600;

  public static final int labeled = 2131303833;

  public static final int largeLabel = 2131303850;

  public static final int layout = 2131303874;

  public static final int layout_console = 2131303917;

  public static final int layout_info = 2131303957;

  public static final int layout_info_v = 2131303958;

  public static final int left = 2131304077;

  public static final int leftToRight = 2131304084;

  public static final int left_bottom = 2131304087;

  public static final int left_bottom_triangle = 2131304088;

  public static final int left_btn = 2131304090;

  public static final int left_center = 2131304093;

  public static final int left_icon = 2131304100;

  public static final int left_triangle = 2131304112;

  /**
   * The numeric suffix says nothing about the value: line3 is ten above line1 (2131304206 −
   * 2131304196 = 10).
   */
  public static final int line1 = 2131304196;

  public static final int line3 = 2131304206;

  public static final int linear = 2131304247;

  public static final int listMode = 2131304269;

  public static final int list_item = 2131304283;

  public static final int list_item_menu_items = 2131304284;

  public static final int list_item_menu_items_content = 2131304285;

  public static final int list_item_menu_items_line = 2131304286;

  public static final int list_item_menu_title = 2131304287;

  public static final int ll_count = 2131304526;

  public static final int ll_smile = 2131304780;

  /**
   * loading, loadingView and loading_layout hold 2131304924, 2131304926 and 2131304932. 'V' (86)
   * sorts before '_' (95), so loadingView comes second.
   */
  public static final int loading = 2131304924;

  public static final int loadingView = 2131304926;

  public static final int loading_layout = 2131304932;

  public static final int loading_lottie = 2131304933;

  public static final int lottie = 2131305022;

  public static final int lottie_image = 2131305025;

  public static final int lottie_layer_name = 2131305026;

  public static final int ltr = 2131305034;

  public static final int lv_tools = 2131305072;

  public static final int market_fund = 2131305324;

  public static final int mask_filter_view = 2131305365;

  public static final int masked = 2131305366;

  public static final int message = 2131305444;

  public static final int message_layout = 2131305448;

  public static final int middle = 2131305461;

  public static final int mini = 2131305485;

  public static final int motion_base = 2131305745;

  public static final int mtrl_child_content_container = 2131305761;

  public static final int mtrl_internal_children_alpha_tag = 2131305762;

  /**
   * multi_page, multi_page_overlap and multi_page_scale are consecutive, at 2131305765 to
   * 2131305767.
   */
  public static final int multi_page = 2131305765;

  public static final int multi_page_overlap = 2131305766;

  public static final int multi_page_scale = 2131305767;

  public static final int multiply = 2131305774;

  public static final int navigation_header_container = 2131305915;

  public static final int no_wrap = 2131306145;

  /**
   * This lowercase none is separate from NONE (2131296292), and the two differ by 2131306156 −
   * 2131296292 = 9864.
   */
  public static final int none = 2131306156;

  public static final int normal = 2131306158;

  public static final int not_show_old = 2131306179;

  public static final int notice_load_net_data_error = 2131306193;

  public static final int notification_background = 2131306196;

  public static final int notification_main_column = 2131306201;

  public static final int notification_main_column_container = 2131306202;

  public static final int number = 2131306232;

  /**
   * off, ok and on hold 2131306256, 2131306257 and 2131306264. The short names still sort by
   * character, so 'f' < 'k' < 'n'.
   */
  public static final int off = 2131306256;

  public static final int ok = 2131306257;

  public static final int on = 2131306264;

  public static final int outline = 2131306470;

  public static final int packed = 2131306480;

  public static final int parallax = 2131306564;

  /**
   * parent, parentPanel, parentRelative and parent_matrix fill 2131306570 through 2131306573, with
   * the underscore variant last.
   */
  public static final int parent = 2131306570;

  public static final int parentPanel = 2131306571;

  public static final int parentRelative = 2131306572;

  public static final int parent_matrix = 2131306573;

  public static final int part_screen_loading = 2131306578;

  public static final int path = 2131306594;

  public static final int pathRelative = 2131306595;

  public static final int percent = 2131306652;

  public static final int permission_content = 2131306669;

  public static final int permission_title = 2131306672;

  public static final int pin = 2131306795;

  public static final int position = 2131306869;

  /**
   * postLayout (2131306894) and staticPostLayout (2131309250) share a suffix but not any numeric
   * relation.
   */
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

  public static final int recommend_type = 2131307536;

  public static final int record_bp_status = 2131307554;

  public static final int rectangles = 2131307565;

  public static final int red = 2131307580;

  public static final int redemption = 2131307604;

  public static final int relative = 2131307663;

  public static final int restart = 2131307761;

  public static final int reverse = 2131307833;

  public static final int reverseSawtooth = 2131307834;

  public static final int right = 2131307850;

  public static final int rightToLeft = 2131307860;

  public static final int right_angle = 2131307863;

  public static final int right_bottom = 2131307869;

  public static final int right_bottom_triangle = 2131307871;

  public static final int right_btn = 2131307872;

  public static final int right_center = 2131307880;

  public static final int right_icon = 2131307886;

  public static final int right_side = 2131307895;

  public static final int right_triangle = 2131307899;

  public static final int rl_container = 2131307988;

  public static final int rl_inner = 2131308018;

  public static final int root = 2131308176;

  public static final int root_view = 2131308180;

  public static final int round_rect = 2131308184;

  public static final int row = 2131308185;

  /**
   * row_reverse is 13 above row (2131308198 − 2131308185), unlike column_reverse, which is 4 above
   * column. Code must not apply one pair's offset to the other.
   */
  public static final int row_reverse = 2131308198;

  public static final int rtl = 2131308202;

  public static final int rv_console = 2131308221;

  public static final int rv_json = 2131308248;

  public static final int sale_type = 2131308321;

  public static final int save_non_transition_alpha = 2131308354;

  public static final int save_overlay_view = 2131308355;

  public static final int sawtooth = 2131308359;

  /**
   * This lowercase scale is distinct from Scale (2131296311) and one below scale_in (2131308367).
   */
  public static final int scale = 2131308366;

  public static final int scale_in = 2131308367;

  public static final int scale_iv = 2131308368;

  public static final int screen = 2131308374;

  public static final int scroll = 2131308383;

  public static final int scrollIndicatorDown = 2131308386;

  public static final int scrollIndicatorUp = 2131308387;

  public static final int scrollView = 2131308390;

  public static final int scrollable = 2131308403;

  /**
   * The search_ fields ascend from search_badge (2131308447) to search_voice_btn (2131308506) in
   * character order with irregular gaps.
   */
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

  public static final int select_image = 2131308596;

  public static final int select_layout = 2131308602;

  public static final int select_title = 2131308618;

  public static final int selected = 2131308619;

  public static final int send_bp = 2131308695;

  public static final int senior = 2131308700;

  public static final int shortcut = 2131308881;

  public static final int show_last = 2131308909;

  public static final int show_next = 2131308911;

  public static final int shrink = 2131308925;

  public static final int si_smile_indicator = 2131308929;

  public static final int simple_drawee_view_advertisement_image = 2131308949;

  public static final int sin = 2131308963;

  public static final int slide = 2131308978;

  public static final int smallLabel = 2131309023;

  public static final int smart = 2131309032;

  public static final int smooth = 2131309041;

  public static final int snackbar_action = 2131309044;

  public static final int snackbar_text = 2131309045;

  public static final int software = 2131309054;

  /**
   * space_around and space_between are consecutive (2131309120 and 2131309121), while space_
   * fields elsewhere need not be.
   */
  public static final int space_around = 2131309120;

  public static final int space_between = 2131309121;

  public static final int spacer = 2131309132;

  public static final int special_effects_controller_view_tag = 2131309134;

  public static final int spline = 2131309160;

  public static final int split_action_bar = 2131309166;

  /**
   * spread and spread_inside are consecutive, at 2131309185 and 2131309186.
   */
  public static final int spread = 2131309185;

  public static final int spread_inside = 2131309186;

  public static final int square = 2131309196;

  /**
   * src_atop, src_in and src_over fill 2131309197 through 2131309199 in character order.
   */
  public static final int src_atop = 2131309197;

  public static final int src_in = 2131309198;

  public static final int src_over = 2131309199;

  public static final int srl_tag = 2131309201;

  public static final int stack = 2131309220;

  public static final int standard = 2131309222;

  /**
   * start, startHorizontal and startVertical hold 2131309225, 2131309226 and 2131309230, so the
   * third is four above the second.
   */
  public static final int start = 2131309225;

  public static final int startHorizontal = 2131309226;

  public static final int startVertical = 2131309230;

  public static final int staticLayout = 2131309249;

  public static final int staticPostLayout = 2131309250;

  public static final int stop = 2131309524;

  public static final int stretch = 2131309531;

  public static final int strict_tag = 2131309532;

  public static final int sub_title = 2131309557;

  public static final int submenuarrow = 2131309583;

  public static final int submit_area = 2131309585;

  public static final int tabMode = 2131309737;

  /**
   * The tab_ fields sort by the name after the prefix. tab_call_stack (2131309755) comes first and
   * tab_performance (2131309814) last.
   */
  public static final int tab_call_stack = 2131309755;

  public static final int tab_comp_tree = 2131309759;

  public static final int tab_console = 2131309760;

  public static final int tab_net = 2131309807;

  public static final int tab_params = 2131309813;

  public static final int tab_performance = 2131309814;

  /**
   * The tag_ fields rise from 2131309857 to 2131309883, but not contiguously:
   * tag_accessibility_pane_title is 2131309860 and the next, tag_on_apply_window_listener, is
   * 2131309872.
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

  /**
   * text is 2131309982 and text2 is 2131309984, two apart, so a suffix digit does not give an
   * offset.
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

  public static final int tip_content1 = 2131310205;

  public static final int tip_content2 = 2131310206;

  public static final int title = 2131310253;

  public static final int titleDividerNoCustom = 2131310266;

  public static final int title_template = 2131310358;

  public static final int top = 2131310453;

  public static final int topPanel = 2131310457;

  public static final int top_center = 2131310467;

  public static final int top_right = 2131310501;

  public static final int touch_outside = 2131310579;

  public static final int transition_current_scene = 2131310689;

  public static final int transition_layout_save = 2131310690;

  public static final int transition_position = 2131310691;

  public static final int transition_scene_layoutid_cache = 2131310692;

  public static final int transition_transform = 2131310693;

  public static final int triangle = 2131310701;

  /**
   * The tv_ fields run from tv_content (2131311219) to tv_title (2131312831) in character order
   * with wide irregular gaps.
   */
  public static final int tv_content = 2131311219;

  public static final int tv_current_count = 2131311269;

  public static final int tv_debug_console = 2131311323;

  public static final int tv_desc = 2131311335;

  public static final int tv_empty_msg = 2131311458;

  public static final int tv_error = 2131311469;

  public static final int tv_error_msg = 2131311470;

  public static final int tv_fps = 2131311584;

  public static final int tv_info = 2131311777;

  public static final int tv_js_engine = 2131311823;

  public static final int tv_left = 2131311870;

  public static final int tv_max_count = 2131311951;

  public static final int tv_message = 2131311954;

  public static final int tv_msg = 2131312121;

  public static final int tv_no_more_text = 2131312179;

  public static final int tv_right = 2131312489;

  public static final int tv_status = 2131312632;

  public static final int tv_tab_name = 2131312745;

  public static final int tv_tip = 2131312800;

  public static final int tv_title = 2131312831;

  public static final int unchecked = 2131313260;

  public static final int underline = 2131313269;

  public static final int uniform = 2131313273;

  public static final int unlabeled = 2131313282;

  public static final int up = 2131313288;

  /**
   * This lowercase vertical is distinct from VERTICAL (2131296319), with a difference of
   * 2131313690 − 2131296319 = 17371.
   */
  public static final int vertical = 2131313690;

  public static final int view_middle_vertical = 2131313890;

  public static final int view_offset_helper = 2131313914;

  /**
   * The three view_tree_ fields are consecutive, at 2131313966 to 2131313968, ordered lifecycle,
   * saved_state, view_model by character.
   */
  public static final int view_tree_lifecycle_owner = 2131313966;

  public static final int view_tree_saved_state_registry_owner = 2131313967;

  public static final int view_tree_view_model_store_owner = 2131313968;

  public static final int view_triangle1 = 2131313970;

  public static final int view_triangle2 = 2131313971;

  public static final int visible = 2131313994;

  public static final int visible_removing_fragment_view_tag = 2131313995;

  public static final int vp_main = 2131314075;

  public static final int white = 2131314231;

  public static final int worm = 2131314379;

  public static final int wrap = 2131314380;

  /**
   * wrap_content is one above wrap (2131314381 − 2131314380 = 1). The shorter name sorts first.
   */
  public static final int wrap_content = 2131314381;

  /**
   * This is the largest value in the table. It stays below the int maximum 2147483647 by
   * 2147483647 − 2131314560 = 16169087, and an int literal above that maximum would fail to
   * compile.
   */
  public static final int yellow = 2131314560;
}
