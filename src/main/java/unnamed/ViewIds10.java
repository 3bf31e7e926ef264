/*
 * Holds int id values under view-part names as public static final fields that other code reads by
 * name. The values rise with the names in character order and are all distinct; for example
 * bottom, btn_clear_log and buttonPanel hold 2131297167, 2131297369 and 2131297514. Fourteen
 * fields are blank finals set in the static initializer, and the rest get their values where they
 * are declared.
 */
package unnamed;

public final class ViewIds10 {
  /**
   * Blank final, set once in the static block below. With no initializer it is not a constant
   * variable, so other classes read it at run time, which initializes this class, instead of
   * copying the number; it also cannot be used as a switch case label.
   */
  public static final int btn_clear_log;

  public static final int layout_console;

  public static final int layout_info;

  public static final int layout_info_v;

  public static final int rv_console;

  /**
   * The six tab_ fields hold values close together, from 2131309755 for tab_call_stack to
   * 2131309814 for tab_performance, all set in the static block.
   */
  public static final int tab_call_stack;

  public static final int tab_comp_tree;

  public static final int tab_console;

  public static final int tab_net;

  public static final int tab_params;

  public static final int tab_performance;

  /**
   * tv_debug_console, tv_info and tv_js_engine are the last of the fourteen fields assigned in the
   * static block.
   */
  public static final int tv_debug_console;

  public static final int tv_info;

  public static final int tv_js_engine;

  /**
   * From here on each field has a constant initializer, which makes it a compile-time constant
   * that the Java compiler copies into the code using it. Changing a value here only reaches those
   * users once they are recompiled; until then they keep the old number. action_bar holds the
   * smallest value in the class.
   */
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

  public static final int alertTitle = 2131296619;

  public static final int async = 2131296748;

  public static final int blocking = 2131297143;

  public static final int bottom = 2131297167;

  public static final int buttonPanel = 2131297514;

  public static final int checkbox = 2131297893;

  public static final int chronometer = 2131297981;

  public static final int content = 2131298483;

  public static final int contentPanel = 2131298487;

  public static final int custom = 2131298722;

  public static final int customPanel = 2131298723;

  public static final int decor_content_parent = 2131298930;

  public static final int default_activity_button = 2131298932;

  public static final int edit_query = 2131299723;

  public static final int end = 2131299824;

  public static final int expand_activities_button = 2131300032;

  public static final int expanded_menu = 2131300053;

  public static final int forever = 2131300549;

  public static final int group_divider = 2131301525;

  public static final int home = 2131301913;

  public static final int icon = 2131302212;

  public static final int icon_group = 2131302222;

  public static final int image = 2131302359;

  public static final int info = 2131302601;

  public static final int italic = 2131302758;

  public static final int item_touch_helper_previous_elevation = 2131302916;

  public static final int left = 2131304077;

  public static final int line1 = 2131304196;

  public static final int line3 = 2131304206;

  public static final int listMode = 2131304269;

  public static final int list_item = 2131304283;

  public static final int message = 2131305444;

  public static final int multiply = 2131305774;

  public static final int none = 2131306156;

  public static final int normal = 2131306158;

  public static final int notification_background = 2131306196;

  public static final int notification_main_column = 2131306201;

  public static final int notification_main_column_container = 2131306202;

  public static final int parentPanel = 2131306571;

  public static final int progress_circular = 2131307040;

  public static final int progress_horizontal = 2131307041;

  public static final int radio = 2131307358;

  public static final int right = 2131307850;

  public static final int right_icon = 2131307886;

  public static final int right_side = 2131307895;

  public static final int screen = 2131308374;

  public static final int scrollIndicatorDown = 2131308386;

  public static final int scrollIndicatorUp = 2131308387;

  public static final int scrollView = 2131308390;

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

  public static final int shortcut = 2131308881;

  public static final int spacer = 2131309132;

  public static final int split_action_bar = 2131309166;

  /**
   * src_atop, src_in and src_over hold three consecutive values, 2131309197 to 2131309199,
   * following the names' order.
   */
  public static final int src_atop = 2131309197;

  public static final int src_in = 2131309198;

  public static final int src_over = 2131309199;

  public static final int start = 2131309225;

  public static final int submenuarrow = 2131309583;

  public static final int submit_area = 2131309585;

  public static final int tabMode = 2131309737;

  public static final int tag_transition_group = 2131309879;

  public static final int tag_unhandled_key_event_manager = 2131309881;

  public static final int tag_unhandled_key_listeners = 2131309882;

  public static final int text = 2131309982;

  public static final int text2 = 2131309984;

  public static final int textSpacerNoButtons = 2131309990;

  public static final int textSpacerNoTitle = 2131309991;

  public static final int time = 2131310162;

  public static final int title = 2131310253;

  public static final int titleDividerNoCustom = 2131310266;

  public static final int title_template = 2131310358;

  public static final int top = 2131310453;

  public static final int topPanel = 2131310457;

  public static final int uniform = 2131313273;

  public static final int up = 2131313288;

  /**
   * wrap_content holds the largest value in the class, 2131314381, against 2131296451 for
   * action_bar.
   */
  public static final int wrap_content = 2131314381;

  static {
    // Each of the fourteen blank finals above must be assigned exactly once in this block, or
    // compilation fails. Their values fit the same ascending order as the other fields; for
    // example layout_console's 2131303917 falls between item_touch_helper_previous_elevation at
    // 2131302916 and left at 2131304077.
    btn_clear_log = 2131297369;
    layout_console = 2131303917;
    layout_info = 2131303957;
    layout_info_v = 2131303958;
    rv_console = 2131308221;
    tab_call_stack = 2131309755;
    tab_comp_tree = 2131309759;
    tab_console = 2131309760;
    tab_net = 2131309807;
    tab_params = 2131309813;
    tab_performance = 2131309814;
    tv_debug_console = 2131311323;
    tv_info = 2131311777;
    tv_js_engine = 2131311823;
  }
}
