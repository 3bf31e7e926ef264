/*
 * Supplies a fixed table of named int values and has no behavior: there are no methods, no mutable
 * state and no call order to respect. Every field is public static final with an int literal
 * initializer, so each one is a compile-time constant that javac copies into every class that
 * reads it. The names run in ASCII order, with capitals first and the underscore sorting between
 * capitals and small letters. The values climb strictly along that same order, so no two fields
 * share a number. The smallest value is 2131296280 and the largest is 2131314381, a spread of
 * 18101.
 */
package unnamed;

/**
 * Each field is inlined at compile time, so changing a number here has no effect on classes
 * already compiled against the old value until they are rebuilt. For example, a class compiled
 * when FixedBehind held 2131296280 keeps using 2131296280. The class is final and declares no
 * constructor, so Java supplies an implicit public no-argument one. No field belongs to an
 * instance, and every member is read through the class name.
 */
public final class ViewIds12 {
  /**
   * The values are not contiguous. FixedBehind and FixedFront are 2131296280 and 2131296281, but
   * MatchLayout jumps to 2131296288, so 2131296282 to 2131296287 match no field here. Adding 1 to
   * a field does not reliably land on the next declared field.
   */
  public static final int FixedBehind = 2131296280;

  public static final int FixedFront = 2131296281;

  public static final int MatchLayout = 2131296288;

  public static final int NO_DEBUG = 2131296293;

  /**
   * The three SHOW_ fields are plain consecutive ints, not single bits, so OR-ing them cannot keep
   * them apart. 2131296304 is a multiple of 16, so SHOW_ALL and SHOW_PATH end in the low bits 0001
   * and 0010. SHOW_ALL | SHOW_PATH therefore gives 0011, which is 2131296307, the same number as
   * SHOW_PROGRESS.
   */
  public static final int SHOW_ALL = 2131296305;

  public static final int SHOW_PATH = 2131296306;

  public static final int SHOW_PROGRESS = 2131296307;

  /**
   * Scale here and scale further down are separate fields because Java names are case-sensitive.
   * They hold 2131296311 and 2131308366, which are 12055 apart, and writing one in place of the
   * other compiles without error. They are the only pair of names in this table that differ only
   * in letter case.
   */
  public static final int Scale = 2131296311;

  public static final int Translate = 2131296318;

  public static final int accelerate = 2131296330;

  /**
   * accessibility_action_clickable_span is one below accessibility_custom_action_0. A bounds check
   * meant for the custom action run must start at 2131296334, or it will take this field in too.
   */
  public static final int accessibility_action_clickable_span = 2131296333;

  /**
   * The custom action fields sort by name as text, not by their numeric suffix. _1 is 2131296335,
   * then _10 to _19 take 2131296336 to 2131296345, and _2 only follows at 2131296346. An entry
   * therefore cannot be reached as accessibility_custom_action_0 plus its suffix: 2131296334 + 2
   * gives 2131296336, which is _10, not _2. Code that needs the entry for an index must name the
   * field or list the fields in suffix order itself.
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
   * _30 and _31 fall between _3 and _4, and the run ends with _9 at 2131296365. The 32 fields _0
   * to _31 fill 2131296334 to 2131296365 with no number skipped. An inclusive range test from _0
   * to _9 therefore matches exactly this group and no other field in the table.
   */
  public static final int accessibility_custom_action_30 = 2131296358;

  public static final int accessibility_custom_action_31 = 2131296359;

  public static final int accessibility_custom_action_4 = 2131296360;

  public static final int accessibility_custom_action_5 = 2131296361;

  public static final int accessibility_custom_action_6 = 2131296362;

  public static final int accessibility_custom_action_7 = 2131296363;

  public static final int accessibility_custom_action_8 = 2131296364;

  public static final int accessibility_custom_action_9 = 2131296365;

  public static final int action_bar = 2131296451;

  /**
   * The action_bar_ fields do not form a closed range. action_bar_activity_content is 2131296452,
   * action_bar_container is 2131296455 and action_bar_root is 2131296458. That leaves 2131296453,
   * 2131296454, 2131296456 and 2131296457 inside the group's span while matching no field here. A
   * test on the span alone would accept those numbers.
   */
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

  /**
   * actions comes after every action_ field, at 2131296487 against 2131296481 for action_text,
   * because '_' (95) sorts before 's' (115). Names that share a prefix are grouped only as far as
   * this character order places them together.
   */
  public static final int actions = 2131296487;

  public static final int activity_chooser_view_content = 2131296490;

  public static final int add = 2131296497;

  public static final int alertTitle = 2131296619;

  public static final int aligned = 2131296621;

  /**
   * animateToEnd and animateToStart differ by 1 with End first, and the
   * autoCompleteToEnd/autoCompleteToStart and jumpToEnd/jumpToStart pairs show the same step. The
   * step comes only from End sorting before Start, not from any rule the table enforces.
   */
  public static final int animateToEnd = 2131296665;

  public static final int animateToStart = 2131296666;

  public static final int asConfigured = 2131296743;

  public static final int async = 2131296748;

  public static final int auto = 2131296779;

  public static final int autoComplete = 2131296780;

  public static final int autoCompleteToEnd = 2131296781;

  public static final int autoCompleteToStart = 2131296782;

  public static final int background_shadow = 2131296857;

  public static final int barrier = 2131296977;

  public static final int barrier_simulate_yyb_name = 2131296980;

  public static final int baseline = 2131296988;

  public static final int blocking = 2131297143;

  public static final int bottom = 2131297167;

  public static final int bounce = 2131297265;

  public static final int buttonPanel = 2131297514;

  public static final int button_container = 2131297521;

  public static final int cancel_button = 2131297639;

  public static final int cb_action = 2131297702;

  public static final int cb_all_module = 2131297706;

  public static final int center = 2131297764;

  public static final int chain = 2131297805;

  public static final int checkbox = 2131297893;

  public static final int checked = 2131297904;

  public static final int choose_cancel = 2131297966;

  public static final int choose_grant = 2131297967;

  public static final int chronometer = 2131297981;

  public static final int cl_contract_exercise_date = 2131298030;

  public static final int cl_dialog_exercise_holding = 2131298032;

  public static final int cl_dialog_obligation_holding = 2131298033;

  public static final int cl_holdings_title = 2131298042;

  public static final int cl_page_content = 2131298077;

  public static final int cl_place_order = 2131298079;

  public static final int cl_prompt_content = 2131298081;

  public static final int cl_scroll_container = 2131298086;

  public static final int cl_title_bar = 2131298091;

  public static final int clear_text = 2131298116;

  public static final int confirm_button = 2131298402;

  public static final int container = 2131298448;

  public static final int content = 2131298483;

  public static final int contentPanel = 2131298487;

  public static final int coordinator = 2131298615;

  public static final int cos = 2131298622;

  public static final int custom = 2131298722;

  public static final int customPanel = 2131298723;

  public static final int dataBinding = 2131298790;

  public static final int date_picker = 2131298812;

  public static final int date_range_select_view = 2131298815;

  public static final int decelerate = 2131298911;

  public static final int decelerateAndComplete = 2131298912;

  public static final int decor_content_parent = 2131298930;

  public static final int default_activity_button = 2131298932;

  public static final int deltaRelative = 2131298962;

  public static final int design_bottom_sheet = 2131298989;

  public static final int design_menu_item_action_area = 2131298990;

  public static final int design_menu_item_action_area_stub = 2131298991;

  public static final int design_menu_item_text = 2131298992;

  public static final int design_navigation_view = 2131298993;

  public static final int dialog_button = 2131299051;

  public static final int dialog_container = 2131299063;

  public static final int digital_edit_position = 2131299182;

  public static final int digital_edit_price = 2131299183;

  /**
   * Opposite drag names carry no fixed offset. dragLeft 2131299484 to dragRight 2131299487 is +3,
   * dragDown 2131299481 to dragUp 2131299489 is +8, and dragStart 2131299488 to dragEnd 2131299482
   * is -6. Any pairing between directions has to be written out field by field.
   */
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

  public static final int empty_view = 2131299812;

  public static final int empty_view_item = 2131299819;

  public static final int empty_view_order = 2131299820;

  public static final int end = 2131299824;

  public static final int et_dialog_price = 2131299906;

  public static final int et_digital = 2131299907;

  public static final int et_test_url = 2131299961;

  public static final int expand_activities_button = 2131300032;

  public static final int expanded_menu = 2131300053;

  public static final int fill = 2131300251;

  public static final int filled = 2131300255;

  public static final int five_level_quotes_view = 2131300333;

  public static final int fixed = 2131300342;

  public static final int fl_inner = 2131300375;

  public static final int flip = 2131300430;

  public static final int forever = 2131300549;

  public static final int fragment_container_view = 2131300582;

  public static final int fragment_container_view_tag = 2131300583;

  public static final int ghost_view = 2131301406;

  public static final int ghost_view_holder = 2131301407;

  public static final int glide_custom_view_target_tag = 2131301421;

  public static final int gone = 2131301456;

  public static final int group_divider = 2131301525;

  /**
   * The three guide_line_ fields are consecutive from 2131301559 to 2131301561, ordered exercise,
   * obligation, then plain vertical_center by spelling.
   */
  public static final int guide_line_exercise_holding_vertical_center = 2131301559;

  public static final int guide_line_obligation_holding_vertical_center = 2131301560;

  public static final int guide_line_vertical_center = 2131301561;

  public static final int home = 2131301913;

  public static final int home_capital_menus = 2131301928;

  public static final int home_common_capital = 2131301929;

  public static final int home_competition_account = 2131301930;

  public static final int honorRequest = 2131301947;

  public static final int icon = 2131302212;

  public static final int icon_group = 2131302222;

  public static final int ignore = 2131302351;

  public static final int ignoreRequest = 2131302352;

  public static final int image = 2131302359;

  public static final int indicator_banner = 2131302587;

  public static final int info = 2131302601;

  public static final int invisible = 2131302740;

  public static final int italic = 2131302758;

  public static final int item_touch_helper_previous_elevation = 2131302916;

  public static final int iv_capital_end_tips = 2131303030;

  public static final int iv_dialog_close = 2131303083;

  public static final int iv_digital_minus_sign = 2131303085;

  public static final int iv_digital_plus_sign = 2131303086;

  public static final int iv_empty = 2131303108;

  public static final int iv_menu_arrow = 2131303237;

  /**
   * The seven iv_simulate_ fields run without a gap from 2131303456 to 2131303462. An inclusive
   * range test on those two ends covers exactly this group.
   */
  public static final int iv_simulate_capital_menu_icon = 2131303456;

  public static final int iv_simulate_competition_variety_icon = 2131303457;

  public static final int iv_simulate_forward = 2131303458;

  public static final int iv_simulate_operation_arrow_right = 2131303459;

  public static final int iv_simulate_operation_flag = 2131303460;

  public static final int iv_simulate_operation_icon = 2131303461;

  public static final int iv_simulate_pull_to_refresh = 2131303462;

  public static final int iv_title_bar_back = 2131303493;

  public static final int iv_title_bar_refresh = 2131303494;

  public static final int iv_title_bar_setting = 2131303495;

  public static final int iv_title_bar_title = 2131303496;

  public static final int jumpToEnd = 2131303599;

  public static final int jumpToStart = 2131303600;

  public static final int labeled = 2131303833;

  public static final int largeLabel = 2131303850;

  public static final int layout = 2131303874;

  public static final int left = 2131304077;

  public static final int leftToRight = 2131304084;

  /**
   * line1 and line3 are 10 apart, at 2131304196 and 2131304206, and no line2 field is declared
   * here. The digit in these names gives no offset to compute from.
   */
  public static final int line1 = 2131304196;

  public static final int line3 = 2131304206;

  public static final int linear = 2131304247;

  public static final int listMode = 2131304269;

  public static final int list_item = 2131304283;

  public static final int ll_dialog_contract_name = 2131304544;

  public static final int ll_operations_container = 2131304709;

  /**
   * The three ll_place_order_ fields are consecutive, 2131304720 to 2131304722. They follow the
   * same close, open_buy, open_sale order as the tv_place_order_ fields further down.
   */
  public static final int ll_place_order_close = 2131304720;

  public static final int ll_place_order_open_buy = 2131304721;

  public static final int ll_place_order_open_sale = 2131304722;

  public static final int lv_expand = 2131305054;

  public static final int masked = 2131305366;

  public static final int message = 2131305444;

  public static final int middle = 2131305461;

  public static final int mini = 2131305485;

  public static final int motion_base = 2131305745;

  public static final int mtrl_child_content_container = 2131305761;

  public static final int mtrl_internal_children_alpha_tag = 2131305762;

  public static final int multiply = 2131305774;

  public static final int nav_controller_view_tag = 2131305896;

  public static final int navigation_header_container = 2131305915;

  /**
   * Every value is different, so any set of these fields can serve together as case labels in one
   * switch. If two fields were given the same number, such a switch would fail to compile with a
   * duplicate case label, while the field declarations themselves would still compile.
   */
  public static final int none = 2131306156;

  public static final int normal = 2131306158;

  public static final int notification_background = 2131306196;

  public static final int notification_main_column = 2131306201;

  public static final int notification_main_column_container = 2131306202;

  public static final int off = 2131306256;

  public static final int on = 2131306264;

  public static final int onAttachStateChangeListener = 2131306265;

  public static final int onDateChanged = 2131306266;

  public static final int operations_container = 2131306368;

  public static final int outline = 2131306470;

  public static final int packed = 2131306480;

  public static final int page_title_bar = 2131306552;

  public static final int parallax = 2131306564;

  public static final int parent = 2131306570;

  public static final int parentPanel = 2131306571;

  public static final int parentRelative = 2131306572;

  public static final int parent_matrix = 2131306573;

  public static final int path = 2131306594;

  public static final int pathRelative = 2131306595;

  public static final int percent = 2131306652;

  public static final int permission_content = 2131306669;

  public static final int permission_title = 2131306672;

  public static final int pin = 2131306795;

  public static final int position = 2131306869;

  public static final int postLayout = 2131306894;

  public static final int progress_circular = 2131307040;

  public static final int progress_horizontal = 2131307041;

  /**
   * The four query_item_ fields are consecutive, 2131307308 to 2131307311. They are ordered
   * history_deal, history_order, today_deal, today_order by spelling alone.
   */
  public static final int query_item_history_deal = 2131307308;

  public static final int query_item_history_order = 2131307309;

  public static final int query_item_today_deal = 2131307310;

  public static final int query_item_today_order = 2131307311;

  public static final int radio = 2131307358;

  public static final int rectangles = 2131307565;

  public static final int refresh_layout = 2131307644;

  public static final int reverseSawtooth = 2131307834;

  public static final int right = 2131307850;

  public static final int rightToLeft = 2131307860;

  public static final int right_icon = 2131307886;

  public static final int right_side = 2131307895;

  public static final int rv_capital = 2131308218;

  public static final int rv_contract_list = 2131308225;

  public static final int rv_holdings = 2131308240;

  public static final int rv_today_order = 2131308283;

  public static final int save_non_transition_alpha = 2131308354;

  public static final int save_overlay_view = 2131308355;

  public static final int sawtooth = 2131308359;

  public static final int scale = 2131308366;

  public static final int screen = 2131308374;

  public static final int scrollIndicatorDown = 2131308386;

  public static final int scrollIndicatorUp = 2131308387;

  public static final int scrollView = 2131308390;

  public static final int scroll_view = 2131308398;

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

  public static final int selected = 2131308619;

  public static final int shortcut = 2131308881;

  /**
   * The ten simulate_capital_menu_ fields fill 2131308952 to 2131308961 without a gap. sin follows
   * at 2131308963, so 2131308962 matches no field here.
   */
  public static final int simulate_capital_menu_buy = 2131308952;

  public static final int simulate_capital_menu_cancel_order = 2131308953;

  public static final int simulate_capital_menu_holdings = 2131308954;

  public static final int simulate_capital_menu_place_an_order = 2131308955;

  public static final int simulate_capital_menu_purchase = 2131308956;

  public static final int simulate_capital_menu_query = 2131308957;

  public static final int simulate_capital_menu_redeem = 2131308958;

  public static final int simulate_capital_menu_sell = 2131308959;

  public static final int simulate_capital_menu_today_deal = 2131308960;

  public static final int simulate_capital_menu_today_order = 2131308961;

  public static final int sin = 2131308963;

  public static final int slide = 2131308978;

  public static final int smallLabel = 2131309023;

  public static final int snackbar_action = 2131309044;

  public static final int snackbar_text = 2131309045;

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

  public static final int standard = 2131309222;

  public static final int start = 2131309225;

  public static final int startHorizontal = 2131309226;

  public static final int startVertical = 2131309230;

  public static final int staticLayout = 2131309249;

  public static final int staticPostLayout = 2131309250;

  public static final int stop = 2131309524;

  public static final int stretch = 2131309531;

  public static final int submenuarrow = 2131309583;

  public static final int submit_area = 2131309585;

  public static final int tabMode = 2131309737;

  /**
   * The tag_ fields span 2131309857 to 2131309883 but are not contiguous. After
   * tag_accessibility_pane_title at 2131309860 the next is 2131309872, and 2131309877, 2131309878
   * and 2131309880 are also skipped.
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
   * text, text2, textSpacerNoButtons, textWatcher, text_input_password_toggle and
   * textinput_counter appear in that order because '2' < 'S' < 'W' < '_' < 'i' in ASCII, and their
   * values rise with them. The compiler does not enforce this order. A new field written with a
   * lower value than the one above it still compiles, so the ascending order holds only as long as
   * every edit keeps it.
   */
  public static final int text = 2131309982;

  public static final int text2 = 2131309984;

  public static final int textSpacerNoButtons = 2131309990;

  public static final int textSpacerNoTitle = 2131309991;

  public static final int textWatcher = 2131310001;

  public static final int text_input_password_toggle = 2131310035;

  public static final int textinput_counter = 2131310085;

  public static final int textinput_error = 2131310086;

  public static final int textinput_helper_text = 2131310087;

  public static final int time = 2131310162;

  public static final int title = 2131310253;

  public static final int titleDividerNoCustom = 2131310266;

  public static final int title_template = 2131310358;

  public static final int tl_operations_container = 2131310388;

  public static final int top = 2131310453;

  public static final int topPanel = 2131310457;

  public static final int touch_outside = 2131310579;

  /**
   * The five transition_ fields are consecutive from 2131310689 to 2131310693.
   */
  public static final int transition_current_scene = 2131310689;

  public static final int transition_layout_save = 2131310690;

  public static final int transition_position = 2131310691;

  public static final int transition_scene_layoutid_cache = 2131310692;

  public static final int transition_transform = 2131310693;

  public static final int triangle = 2131310701;

  public static final int tv_cancel = 2131311030;

  public static final int tv_cancel_btn = 2131311031;

  public static final int tv_capital_available_funds = 2131311042;

  public static final int tv_capital_item_title = 2131311045;

  public static final int tv_capital_item_value = 2131311046;

  public static final int tv_capital_risk = 2131311047;

  /**
   * The title_row_r_col_c and value_row_r_col_c fields pair by suffix with a fixed gap of 12.
   * row_1_col_1 goes from 2131311049 to 2131311061, and row_2_col_2 goes from 2131311052 to
   * 2131311064. tv_capital_total_interests at 2131311053 sits between the two blocks, and
   * 2131311054 to 2131311060 match no field here.
   */
  public static final int tv_capital_title_row_1_col_1 = 2131311049;

  public static final int tv_capital_title_row_1_col_2 = 2131311050;

  public static final int tv_capital_title_row_2_col_1 = 2131311051;

  public static final int tv_capital_title_row_2_col_2 = 2131311052;

  public static final int tv_capital_total_interests = 2131311053;

  public static final int tv_capital_value_row_1_col_1 = 2131311061;

  public static final int tv_capital_value_row_1_col_2 = 2131311062;

  public static final int tv_capital_value_row_2_col_1 = 2131311063;

  public static final int tv_capital_value_row_2_col_2 = 2131311064;

  public static final int tv_change_price_btn = 2131311091;

  public static final int tv_clean = 2131311135;

  public static final int tv_confirm = 2131311173;

  public static final int tv_confirm_btn = 2131311174;

  public static final int tv_contract_exercise_date = 2131311235;

  public static final int tv_contract_limit_down = 2131311236;

  public static final int tv_contract_limit_up = 2131311237;

  public static final int tv_contract_list_item_call_change = 2131311238;

  public static final int tv_contract_list_item_call_last_price = 2131311239;

  public static final int tv_contract_list_item_exercise_price = 2131311240;

  public static final int tv_contract_list_title_call_change = 2131311241;

  public static final int tv_contract_list_title_exercise_price = 2131311242;

  public static final int tv_contract_list_title_put_change = 2131311243;

  public static final int tv_contract_list_title_put_last_price = 2131311244;

  public static final int tv_contract_name = 2131311245;

  public static final int tv_contract_position_of_can_close_buy = 2131311246;

  public static final int tv_contract_position_of_can_close_sale = 2131311247;

  public static final int tv_contract_position_of_can_open_buy = 2131311248;

  public static final int tv_contract_position_of_can_open_sale = 2131311249;

  public static final int tv_contract_type_put = 2131311250;

  public static final int tv_contract_type_subscribe = 2131311251;

  public static final int tv_dialog_account = 2131311350;

  public static final int tv_dialog_cancel = 2131311351;

  public static final int tv_dialog_change_price = 2131311352;

  public static final int tv_dialog_confirm_cancel_order = 2131311353;

  public static final int tv_dialog_confirm_tip = 2131311354;

  public static final int tv_dialog_contract_name = 2131311356;

  public static final int tv_dialog_contract_type = 2131311357;

  /**
   * The eight tv_dialog_exercise_holding_ fields take 2131311358 to 2131311365, and the eight
   * tv_dialog_obligation_holding_ fields take 2131311366 to 2131311373. Both groups use the same
   * suffixes in the same order, so each obligation field equals its exercise counterpart plus 8.
   * For example, price_value goes from 2131311363 to 2131311371. This offset holds only because of
   * how the sixteen literals are written.
   */
  public static final int tv_dialog_exercise_holding_contract_name = 2131311358;

  public static final int tv_dialog_exercise_holding_contract_type = 2131311359;

  public static final int tv_dialog_exercise_holding_position_name = 2131311360;

  public static final int tv_dialog_exercise_holding_position_value = 2131311361;

  public static final int tv_dialog_exercise_holding_price_name = 2131311362;

  public static final int tv_dialog_exercise_holding_price_value = 2131311363;

  public static final int tv_dialog_exercise_holding_type_name = 2131311364;

  public static final int tv_dialog_exercise_holding_type_value = 2131311365;

  public static final int tv_dialog_obligation_holding_contract_name = 2131311366;

  public static final int tv_dialog_obligation_holding_contract_type = 2131311367;

  public static final int tv_dialog_obligation_holding_position_name = 2131311368;

  public static final int tv_dialog_obligation_holding_position_value = 2131311369;

  public static final int tv_dialog_obligation_holding_price_name = 2131311370;

  public static final int tv_dialog_obligation_holding_price_value = 2131311371;

  public static final int tv_dialog_obligation_holding_type_name = 2131311372;

  public static final int tv_dialog_obligation_holding_type_value = 2131311373;

  public static final int tv_dialog_order_position = 2131311374;

  public static final int tv_dialog_order_price = 2131311375;

  public static final int tv_dialog_order_type = 2131311376;

  public static final int tv_dialog_price_name = 2131311377;

  public static final int tv_dialog_title = 2131311378;

  public static final int tv_empty = 2131311456;

  public static final int tv_exercise_info = 2131311492;

  public static final int tv_first_btn = 2131311557;

  public static final int tv_holdings_title_contract_name = 2131311732;

  public static final int tv_holdings_title_position = 2131311733;

  public static final int tv_holdings_title_price = 2131311734;

  public static final int tv_holdings_title_profit = 2131311735;

  public static final int tv_list_title_contract_count = 2131311879;

  public static final int tv_list_title_contract_name = 2131311880;

  public static final int tv_list_title_contract_price = 2131311881;

  public static final int tv_list_title_contract_status = 2131311882;

  public static final int tv_menu_name = 2131311953;

  public static final int tv_name = 2131312134;

  public static final int tv_next_contract = 2131312165;

  public static final int tv_operations_grid_title = 2131312224;

  /**
   * tv_options_contract_ (nine fields, 2131312239 to 2131312247) and tv_options_holdings_ (twelve
   * fields, 2131312248 to 2131312259) together fill 2131312239 to 2131312259 without a gap. All 21
   * tv_options_ fields therefore form one inclusive range. The next group, tv_order_title_, starts
   * after a gap at 2131312268.
   */
  public static final int tv_options_contract_count_bottom = 2131312239;

  public static final int tv_options_contract_count_top = 2131312240;

  public static final int tv_options_contract_name = 2131312241;

  public static final int tv_options_contract_order_status = 2131312242;

  public static final int tv_options_contract_price_bottom = 2131312243;

  public static final int tv_options_contract_price_top = 2131312244;

  public static final int tv_options_contract_time = 2131312245;

  public static final int tv_options_contract_trade_type = 2131312246;

  public static final int tv_options_contract_type = 2131312247;

  public static final int tv_options_holdings_available = 2131312248;

  public static final int tv_options_holdings_buying_cost = 2131312249;

  public static final int tv_options_holdings_exercise_date = 2131312250;

  public static final int tv_options_holdings_latest_price = 2131312251;

  public static final int tv_options_holdings_market_value = 2131312252;

  public static final int tv_options_holdings_place_order = 2131312253;

  public static final int tv_options_holdings_position = 2131312254;

  public static final int tv_options_holdings_profit = 2131312255;

  public static final int tv_options_holdings_profit_rate = 2131312256;

  public static final int tv_options_holdings_quote = 2131312257;

  public static final int tv_options_holdings_type = 2131312258;

  public static final int tv_options_holdings_used_margin = 2131312259;

  public static final int tv_order_title_contract_name = 2131312268;

  public static final int tv_order_title_position = 2131312269;

  public static final int tv_order_title_price = 2131312270;

  public static final int tv_order_title_profit = 2131312271;

  /**
   * Each tv_place_order_ price field is followed directly by its title field at one higher,
   * because _price sorts before _title. The pairs are close (2131312317, 2131312318), open_buy
   * (2131312319, 2131312320) and open_sale (2131312321, 2131312322).
   */
  public static final int tv_place_order_close_price = 2131312317;

  public static final int tv_place_order_close_title = 2131312318;

  public static final int tv_place_order_open_buy_price = 2131312319;

  public static final int tv_place_order_open_buy_title = 2131312320;

  public static final int tv_place_order_open_sale_price = 2131312321;

  public static final int tv_place_order_open_sale_title = 2131312322;

  public static final int tv_prev_contract = 2131312345;

  public static final int tv_product_url = 2131312372;

  public static final int tv_prompt_content = 2131312380;

  /**
   * The four tv_range_ fields are consecutive, but their numbers follow spelling, not the
   * start-to-end sense of the names. tv_range_end_date (2131312417) is below tv_range_start_date
   * (2131312418), and tv_range_to comes last at 2131312419.
   */
  public static final int tv_range_confirm = 2131312416;

  public static final int tv_range_end_date = 2131312417;

  public static final int tv_range_start_date = 2131312418;

  public static final int tv_range_to = 2131312419;

  public static final int tv_second_btn = 2131312533;

  /**
   * The ten tv_simulate_ fields run without a gap from 2131312588 to 2131312597.
   */
  public static final int tv_simulate_capital_menu_name = 2131312588;

  public static final int tv_simulate_change_account = 2131312589;

  public static final int tv_simulate_change_account_tips = 2131312590;

  public static final int tv_simulate_competition_name = 2131312591;

  public static final int tv_simulate_fund_account = 2131312592;

  public static final int tv_simulate_operation_introduction = 2131312593;

  public static final int tv_simulate_operation_subtitle = 2131312594;

  public static final int tv_simulate_operation_title = 2131312595;

  public static final int tv_simulate_pull_to_refresh = 2131312596;

  public static final int tv_simulate_tab_item = 2131312597;

  /**
   * The seven tv_standard_ fields are consecutive from 2131312620 to 2131312626. The securities
   * names come before the security names because 'i' sorts before 'y'.
   */
  public static final int tv_standard_securities_last_price = 2131312620;

  public static final int tv_standard_securities_name = 2131312621;

  public static final int tv_standard_securities_quote_change = 2131312622;

  public static final int tv_standard_securities_quote_percent_change = 2131312623;

  public static final int tv_standard_securities_title = 2131312624;

  public static final int tv_standard_security_code = 2131312625;

  public static final int tv_standard_security_name = 2131312626;

  public static final int tv_title = 2131312831;

  public static final int tv_title_bar_subtitle = 2131312834;

  public static final int tv_title_product_url = 2131312845;

  public static final int tv_title_test_url = 2131312847;

  public static final int unchecked = 2131313260;

  public static final int uniform = 2131313273;

  public static final int unlabeled = 2131313282;

  public static final int up = 2131313288;

  public static final int v_bottom_line = 2131313452;

  public static final int v_capital_bg = 2131313454;

  public static final int v_capital_end_tips_click = 2131313455;

  public static final int v_contract_list_item_call_divider = 2131313464;

  public static final int v_contract_list_item_put_divider = 2131313465;

  /**
   * The v_divider_ fields span 2131313476 to 2131313500 with holes, among them 2131313477,
   * 2131313479, 2131313487, 2131313488 and 2131313491 to 2131313493. A prefix test by range would
   * accept numbers that no field holds.
   */
  public static final int v_divider_between_btn = 2131313476;

  public static final int v_divider_btn = 2131313478;

  public static final int v_divider_cancel = 2131313480;

  public static final int v_divider_capital = 2131313481;

  public static final int v_divider_change = 2131313482;

  public static final int v_divider_content = 2131313483;

  public static final int v_divider_contract_holdings_title = 2131313484;

  public static final int v_divider_contract_list_title = 2131313485;

  public static final int v_divider_date_range_select = 2131313486;

  public static final int v_divider_holdings_action = 2131313489;

  public static final int v_divider_info = 2131313490;

  public static final int v_divider_menus = 2131313494;

  public static final int v_divider_options_holdings_info = 2131313495;

  public static final int v_divider_options_holdings_item = 2131313496;

  public static final int v_divider_order_title = 2131313497;

  public static final int v_divider_securities = 2131313500;

  public static final int v_menu_divider = 2131313555;

  public static final int v_refresh_header = 2131313592;

  public static final int v_simulate_change_account_click_zone = 2131313598;

  public static final int v_simulate_operation_end = 2131313599;

  public static final int view_offset_helper = 2131313914;

  /**
   * The three view_tree_ fields are consecutive, 2131313966 to 2131313968. view_offset_helper
   * comes before them at 2131313914 because 'o' sorts before 't'.
   */
  public static final int view_tree_lifecycle_owner = 2131313966;

  public static final int view_tree_saved_state_registry_owner = 2131313967;

  public static final int view_tree_view_model_store_owner = 2131313968;

  public static final int visible = 2131313994;

  public static final int visible_removing_fragment_view_tag = 2131313995;

  public static final int vp_banner = 2131314060;

  public static final int wrap = 2131314380;

  /**
   * This is the largest value in the table, 16169266 below Integer.MAX_VALUE (2147483647). Adding
   * any offset above 16169266 to it overflows int and wraps to a negative number. The smallest
   * value, FixedBehind, is positive, so no field is 0 or negative, and neither 0 nor -1 can
   * collide with any of them.
   */
  public static final int wrap_content = 2131314381;
}
