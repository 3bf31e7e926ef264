/*
 * Holds a fixed table of named int constants, one public static final field per name, with no
 * methods and no state of its own. Other code reads a field such as ViewIds3.title to get its
 * number. Nothing here computes or checks anything at run time. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it, and a changed
 * number reaches those classes only after they are recompiled too. Fields are listed in name order
 * with capitals first, and their values grow as the list goes down.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, and with no instance members it serves only as a
 * holder for constants. It still has Java's implicit public no-argument constructor, so it can be
 * instantiated, but an instance carries nothing. Because the values rise strictly down the
 * listing, no two names share a number here. A new field keeps that property only if its value
 * fits between its neighbours in name order. The doc comment above each field restates its value,
 * so the comment and the value must be edited together.
 */
public final class ViewIds3 {

    /** NO_DEBUG = 2131296293 */
    public static final int NO_DEBUG = 2131296293;

    /** ProgressBar = 2131296296 */
    public static final int ProgressBar = 2131296296;

    /** SHOW_ALL = 2131296305 */
    public static final int SHOW_ALL = 2131296305;

    /** SHOW_PATH = 2131296306 */
    public static final int SHOW_PATH = 2131296306;

    /** SHOW_PROGRESS = 2131296307 */
    public static final int SHOW_PROGRESS = 2131296307;

    /** accelerate = 2131296330 */
    public static final int accelerate = 2131296330;

    /** accessibility_action_clickable_span = 2131296333 */
    public static final int accessibility_action_clickable_span = 2131296333;

    /** accessibility_custom_action_0 = 2131296334 */
    public static final int accessibility_custom_action_0 = 2131296334;

    /** accessibility_custom_action_1 = 2131296335 */
    public static final int accessibility_custom_action_1 = 2131296335;

    /** accessibility_custom_action_10 = 2131296336 */
    public static final int accessibility_custom_action_10 = 2131296336;

    /** accessibility_custom_action_11 = 2131296337 */
    public static final int accessibility_custom_action_11 = 2131296337;

    /** accessibility_custom_action_12 = 2131296338 */
    public static final int accessibility_custom_action_12 = 2131296338;

    /** accessibility_custom_action_13 = 2131296339 */
    public static final int accessibility_custom_action_13 = 2131296339;

    /** accessibility_custom_action_14 = 2131296340 */
    public static final int accessibility_custom_action_14 = 2131296340;

    /** accessibility_custom_action_15 = 2131296341 */
    public static final int accessibility_custom_action_15 = 2131296341;

    /** accessibility_custom_action_16 = 2131296342 */
    public static final int accessibility_custom_action_16 = 2131296342;

    /** accessibility_custom_action_17 = 2131296343 */
    public static final int accessibility_custom_action_17 = 2131296343;

    /** accessibility_custom_action_18 = 2131296344 */
    public static final int accessibility_custom_action_18 = 2131296344;

    /** accessibility_custom_action_19 = 2131296345 */
    public static final int accessibility_custom_action_19 = 2131296345;

    /** accessibility_custom_action_2 = 2131296346 */
    public static final int accessibility_custom_action_2 = 2131296346;

    /** accessibility_custom_action_20 = 2131296347 */
    public static final int accessibility_custom_action_20 = 2131296347;

    /** accessibility_custom_action_21 = 2131296348 */
    public static final int accessibility_custom_action_21 = 2131296348;

    /** accessibility_custom_action_22 = 2131296349 */
    public static final int accessibility_custom_action_22 = 2131296349;

    /** accessibility_custom_action_23 = 2131296350 */
    public static final int accessibility_custom_action_23 = 2131296350;

    /** accessibility_custom_action_24 = 2131296351 */
    public static final int accessibility_custom_action_24 = 2131296351;

    /** accessibility_custom_action_25 = 2131296352 */
    public static final int accessibility_custom_action_25 = 2131296352;

    /** accessibility_custom_action_26 = 2131296353 */
    public static final int accessibility_custom_action_26 = 2131296353;

    /** accessibility_custom_action_27 = 2131296354 */
    public static final int accessibility_custom_action_27 = 2131296354;

    /** accessibility_custom_action_28 = 2131296355 */
    public static final int accessibility_custom_action_28 = 2131296355;

    /** accessibility_custom_action_29 = 2131296356 */
    public static final int accessibility_custom_action_29 = 2131296356;

    /** accessibility_custom_action_3 = 2131296357 */
    public static final int accessibility_custom_action_3 = 2131296357;

    /** accessibility_custom_action_30 = 2131296358 */
    public static final int accessibility_custom_action_30 = 2131296358;

    /** accessibility_custom_action_31 = 2131296359 */
    public static final int accessibility_custom_action_31 = 2131296359;

    /** accessibility_custom_action_4 = 2131296360 */
    public static final int accessibility_custom_action_4 = 2131296360;

    /** accessibility_custom_action_5 = 2131296361 */
    public static final int accessibility_custom_action_5 = 2131296361;

    /** accessibility_custom_action_6 = 2131296362 */
    public static final int accessibility_custom_action_6 = 2131296362;

    /** accessibility_custom_action_7 = 2131296363 */
    public static final int accessibility_custom_action_7 = 2131296363;

    /** accessibility_custom_action_8 = 2131296364 */
    public static final int accessibility_custom_action_8 = 2131296364;

    /** accessibility_custom_action_9 = 2131296365 */
    public static final int accessibility_custom_action_9 = 2131296365;

    /** account_img = 2131296389 */
    public static final int account_img = 2131296389;

    /** account_layout = 2131296402 */
    public static final int account_layout = 2131296402;

    /** account_login_read_tips = 2131296405 */
    public static final int account_login_read_tips = 2131296405;

    /** account_login_title = 2131296406 */
    public static final int account_login_title = 2131296406;

    /** account_tv = 2131296425 */
    public static final int account_tv = 2131296425;

    /** action_bar = 2131296451 */
    public static final int action_bar = 2131296451;

    /** action_bar_activity_content = 2131296452 */
    public static final int action_bar_activity_content = 2131296452;

    /** action_bar_container = 2131296455 */
    public static final int action_bar_container = 2131296455;

    /** action_bar_root = 2131296458 */
    public static final int action_bar_root = 2131296458;

    /** action_bar_spinner = 2131296459 */
    public static final int action_bar_spinner = 2131296459;

    /** action_bar_subtitle = 2131296460 */
    public static final int action_bar_subtitle = 2131296460;

    /** action_bar_title = 2131296461 */
    public static final int action_bar_title = 2131296461;

    /** action_container = 2131296468 */
    public static final int action_container = 2131296468;

    /** action_context_bar = 2131296469 */
    public static final int action_context_bar = 2131296469;

    /** action_divider = 2131296470 */
    public static final int action_divider = 2131296470;

    /** action_image = 2131296471 */
    public static final int action_image = 2131296471;

    /** action_menu_divider = 2131296473 */
    public static final int action_menu_divider = 2131296473;

    /** action_menu_presenter = 2131296474 */
    public static final int action_menu_presenter = 2131296474;

    /** action_mode_bar = 2131296475 */
    public static final int action_mode_bar = 2131296475;

    /** action_mode_bar_stub = 2131296476 */
    public static final int action_mode_bar_stub = 2131296476;

    /** action_mode_close_button = 2131296477 */
    public static final int action_mode_close_button = 2131296477;

    /** action_setnewpsdview2 = 2131296480 */
    public static final int action_setnewpsdview2 = 2131296480;

    /** action_text = 2131296481 */
    public static final int action_text = 2131296481;

    /** action_to_countrycodeselect = 2131296483 */
    public static final int action_to_countrycodeselect = 2131296483;

    /** action_to_login = 2131296484 */
    public static final int action_to_login = 2131296484;

    /** action_to_nav_checkcode = 2131296485 */
    public static final int action_to_nav_checkcode = 2131296485;

    /** action_to_setnewpsd = 2131296486 */
    public static final int action_to_setnewpsd = 2131296486;

    /** actions = 2131296487 */
    public static final int actions = 2131296487;

    /** activity_chooser_view_content = 2131296490 */
    public static final int activity_chooser_view_content = 2131296490;

    /** add = 2131296497 */
    public static final int add = 2131296497;

    /** addImageView = 2131296498 */
    public static final int addImageView = 2131296498;

    /** alertTitle = 2131296619 */
    public static final int alertTitle = 2131296619;

    /** aligned = 2131296621 */
    public static final int aligned = 2131296621;

    /** animateToEnd = 2131296665 */
    public static final int animateToEnd = 2131296665;

    /** animateToStart = 2131296666 */
    public static final int animateToStart = 2131296666;

    /** asConfigured = 2131296743 */
    public static final int asConfigured = 2131296743;

    /** async = 2131296748 */
    public static final int async = 2131296748;

    /** auto = 2131296779 */
    public static final int auto = 2131296779;

    /** autoComplete = 2131296780 */
    public static final int autoComplete = 2131296780;

    /** autoCompleteToEnd = 2131296781 */
    public static final int autoCompleteToEnd = 2131296781;

    /** autoCompleteToStart = 2131296782 */
    public static final int autoCompleteToStart = 2131296782;

    /** back_btn = 2131296843 */
    public static final int back_btn = 2131296843;

    /** back_layout = 2131296852 */
    public static final int back_layout = 2131296852;

    /** background_shadow = 2131296857 */
    public static final int background_shadow = 2131296857;

    /** backimg = 2131296859 */
    public static final int backimg = 2131296859;

    /** barrier = 2131296977 */
    public static final int barrier = 2131296977;

    /** baseline = 2131296988 */
    public static final int baseline = 2131296988;

    /** bind_read_agree = 2131297124 */
    public static final int bind_read_agree = 2131297124;

    /** bind_read_tips = 2131297125 */
    public static final int bind_read_tips = 2131297125;

    /** blocking = 2131297143 */
    public static final int blocking = 2131297143;

    /** bottom = 2131297167 */
    public static final int bottom = 2131297167;

    /** bottom_line = 2131297217 */
    public static final int bottom_line = 2131297217;

    /** bounce = 2131297265 */
    public static final int bounce = 2131297265;

    /** browser = 2131297280 */
    public static final int browser = 2131297280;

    /** btn_one_key_binding = 2131297436 */
    public static final int btn_one_key_binding = 2131297436;

    /** buttonPanel = 2131297514 */
    public static final int buttonPanel = 2131297514;

    /** button_container = 2131297521 */
    public static final int button_container = 2131297521;

    /** button_layout = 2131297522 */
    public static final int button_layout = 2131297522;

    /** cancel = 2131297635 */
    public static final int cancel = 2131297635;

    /** cancel_btn = 2131297638 */
    public static final int cancel_btn = 2131297638;

    /** cancel_button = 2131297639 */
    public static final int cancel_button = 2131297639;

    /** cb_read_agree = 2131297724 */
    public static final int cb_read_agree = 2131297724;

    /** center = 2131297764 */
    public static final int center = 2131297764;

    /** center_title = 2131297785 */
    public static final int center_title = 2131297785;

    /** chain = 2131297805 */
    public static final int chain = 2131297805;

    /** checkbox = 2131297893 */
    public static final int checkbox = 2131297893;

    /** checkcode_button_layout = 2131297897 */
    public static final int checkcode_button_layout = 2131297897;

    /** checkcode_input = 2131297899 */
    public static final int checkcode_input = 2131297899;

    /** checkcode_layout = 2131297900 */
    public static final int checkcode_layout = 2131297900;

    /** checkcode_timer = 2131297901 */
    public static final int checkcode_timer = 2131297901;

    /** checkcode_tip = 2131297902 */
    public static final int checkcode_tip = 2131297902;

    /** checkcode_title = 2131297903 */
    public static final int checkcode_title = 2131297903;

    /** checked = 2131297904 */
    public static final int checked = 2131297904;

    /** choose_cancel = 2131297966 */
    public static final int choose_cancel = 2131297966;

    /** choose_grant = 2131297967 */
    public static final int choose_grant = 2131297967;

    /** chronometer = 2131297981 */
    public static final int chronometer = 2131297981;

    /** clear_account = 2131298105 */
    public static final int clear_account = 2131298105;

    /** clear_checkcode = 2131298106 */
    public static final int clear_checkcode = 2131298106;

    /** clear_passwd = 2131298114 */
    public static final int clear_passwd = 2131298114;

    /** clear_phoneNumber = 2131298115 */
    public static final int clear_phoneNumber = 2131298115;

    /** clear_text = 2131298116 */
    public static final int clear_text = 2131298116;

    /** close_dialog = 2131298163 */
    public static final int close_dialog = 2131298163;

    /** close_img = 2131298167 */
    public static final int close_img = 2131298167;

    /** confirm = 2131298395 */
    public static final int confirm = 2131298395;

    /** confirm_button = 2131298402 */
    public static final int confirm_button = 2131298402;

    /** conponent_checkcode = 2131298442 */
    public static final int conponent_checkcode = 2131298442;

    /** contain_view = 2131298447 */
    public static final int contain_view = 2131298447;

    /** container = 2131298448 */
    public static final int container = 2131298448;

    /** content = 2131298483 */
    public static final int content = 2131298483;

    /** contentPanel = 2131298487 */
    public static final int contentPanel = 2131298487;

    /** content_layout = 2131298516 */
    public static final int content_layout = 2131298516;

    /** content_scroll = 2131298544 */
    public static final int content_scroll = 2131298544;

    /** coordinator = 2131298615 */
    public static final int coordinator = 2131298615;

    /** cos = 2131298622 */
    public static final int cos = 2131298622;

    /** country_code_click_area = 2131298661 */
    public static final int country_code_click_area = 2131298661;

    /** country_code_item_text = 2131298662 */
    public static final int country_code_item_text = 2131298662;

    /** country_code_list = 2131298663 */
    public static final int country_code_list = 2131298663;

    /** country_name_item_text = 2131298664 */
    public static final int country_name_item_text = 2131298664;

    /** custom = 2131298722 */
    public static final int custom = 2131298722;

    /** customPanel = 2131298723 */
    public static final int customPanel = 2131298723;

    /** dataBinding = 2131298790 */
    public static final int dataBinding = 2131298790;

    /** decelerate = 2131298911 */
    public static final int decelerate = 2131298911;

    /** decelerateAndComplete = 2131298912 */
    public static final int decelerateAndComplete = 2131298912;

    /** decor_content_parent = 2131298930 */
    public static final int decor_content_parent = 2131298930;

    /** default_activity_button = 2131298932 */
    public static final int default_activity_button = 2131298932;

    /** deltaRelative = 2131298962 */
    public static final int deltaRelative = 2131298962;

    /** design_bottom_sheet = 2131298989 */
    public static final int design_bottom_sheet = 2131298989;

    /** design_menu_item_action_area = 2131298990 */
    public static final int design_menu_item_action_area = 2131298990;

    /** design_menu_item_action_area_stub = 2131298991 */
    public static final int design_menu_item_action_area_stub = 2131298991;

    /** design_menu_item_text = 2131298992 */
    public static final int design_menu_item_text = 2131298992;

    /** design_navigation_view = 2131298993 */
    public static final int design_navigation_view = 2131298993;

    /** dialog_bottom_line = 2131299040 */
    public static final int dialog_bottom_line = 2131299040;

    /** dialog_bottom_vertical_line = 2131299049 */
    public static final int dialog_bottom_vertical_line = 2131299049;

    /** dialog_btn_layout = 2131299050 */
    public static final int dialog_btn_layout = 2131299050;

    /** dialog_button = 2131299051 */
    public static final int dialog_button = 2131299051;

    /** dialog_button_cancel = 2131299055 */
    public static final int dialog_button_cancel = 2131299055;

    /** dialog_button_ok = 2131299056 */
    public static final int dialog_button_ok = 2131299056;

    /** dialog_container = 2131299063 */
    public static final int dialog_container = 2131299063;

    /** dialog_content = 2131299064 */
    public static final int dialog_content = 2131299064;

    /** dialog_layout = 2131299080 */
    public static final int dialog_layout = 2131299080;

    /** dialog_negative_btn = 2131299099 */
    public static final int dialog_negative_btn = 2131299099;

    /** dialog_positive_btn = 2131299141 */
    public static final int dialog_positive_btn = 2131299141;

    /** dialog_result = 2131299146 */
    public static final int dialog_result = 2131299146;

    /** dialog_title = 2131299152 */
    public static final int dialog_title = 2131299152;

    /** dialogplus_content_container = 2131299165 */
    public static final int dialogplus_content_container = 2131299165;

    /** dialogplus_footer_container = 2131299166 */
    public static final int dialogplus_footer_container = 2131299166;

    /** dialogplus_header_container = 2131299167 */
    public static final int dialogplus_header_container = 2131299167;

    /** dialogplus_list = 2131299168 */
    public static final int dialogplus_list = 2131299168;

    /** dialogplus_outmost_container = 2131299169 */
    public static final int dialogplus_outmost_container = 2131299169;

    /** dialogplus_view_container = 2131299170 */
    public static final int dialogplus_view_container = 2131299170;

    /** divide = 2131299225 */
    public static final int divide = 2131299225;

    /** divide1 = 2131299226 */
    public static final int divide1 = 2131299226;

    /** divide2 = 2131299227 */
    public static final int divide2 = 2131299227;

    /** dragDown = 2131299481 */
    public static final int dragDown = 2131299481;

    /** dragEnd = 2131299482 */
    public static final int dragEnd = 2131299482;

    /** dragLeft = 2131299484 */
    public static final int dragLeft = 2131299484;

    /** dragRight = 2131299487 */
    public static final int dragRight = 2131299487;

    /** dragStart = 2131299488 */
    public static final int dragStart = 2131299488;

    /** dragUp = 2131299489 */
    public static final int dragUp = 2131299489;

    /** easeIn = 2131299686 */
    public static final int easeIn = 2131299686;

    /** easeInOut = 2131299687 */
    public static final int easeInOut = 2131299687;

    /** easeOut = 2131299688 */
    public static final int easeOut = 2131299688;

    /** edit_query = 2131299723 */
    public static final int edit_query = 2131299723;

    /** edt_checkcode = 2131299740 */
    public static final int edt_checkcode = 2131299740;

    /** edt_checkcode_input = 2131299741 */
    public static final int edt_checkcode_input = 2131299741;

    /** edt_confirmpsd_input = 2131299742 */
    public static final int edt_confirmpsd_input = 2131299742;

    /** edt_mobile_input = 2131299745 */
    public static final int edt_mobile_input = 2131299745;

    /** edt_newpsd_input = 2131299746 */
    public static final int edt_newpsd_input = 2131299746;

    /** edt_username = 2131299753 */
    public static final int edt_username = 2131299753;

    /** end = 2131299824 */
    public static final int end = 2131299824;

    /** et_nickname = 2131299938 */
    public static final int et_nickname = 2131299938;

    /** expand_activities_button = 2131300032 */
    public static final int expand_activities_button = 2131300032;

    /** expanded_menu = 2131300053 */
    public static final int expanded_menu = 2131300053;

    /** fill = 2131300251 */
    public static final int fill = 2131300251;

    /** filled = 2131300255 */
    public static final int filled = 2131300255;

    /** fixed = 2131300342 */
    public static final int fixed = 2131300342;

    /** flip = 2131300430 */
    public static final int flip = 2131300430;

    /** forever = 2131300549 */
    public static final int forever = 2131300549;

    /** fragment_container_view_tag = 2131300583 */
    public static final int fragment_container_view_tag = 2131300583;

    /** fullscreenArea = 2131301063 */
    public static final int fullscreenArea = 2131301063;

    /** get_checkcode = 2131301360 */
    public static final int get_checkcode = 2131301360;

    /** get_checkcode_layout = 2131301361 */
    public static final int get_checkcode_layout = 2131301361;

    /** get_in_trouble = 2131301365 */
    public static final int get_in_trouble = 2131301365;

    /** ghost_view = 2131301406 */
    public static final int ghost_view = 2131301406;

    /** ghost_view_holder = 2131301407 */
    public static final int ghost_view_holder = 2131301407;

    /** gone = 2131301456 */
    public static final int gone = 2131301456;

    /** group_divider = 2131301525 */
    public static final int group_divider = 2131301525;

    /** home = 2131301913 */
    public static final int home = 2131301913;

    /** honorRequest = 2131301947 */
    public static final int honorRequest = 2131301947;

    /** icon = 2131302212 */
    public static final int icon = 2131302212;

    /** icon_group = 2131302222 */
    public static final int icon_group = 2131302222;

    /** icon_select = 2131302229 */
    public static final int icon_select = 2131302229;

    /** ignore = 2131302351 */
    public static final int ignore = 2131302351;

    /** ignoreRequest = 2131302352 */
    public static final int ignoreRequest = 2131302352;

    /** im_head = 2131302354 */
    public static final int im_head = 2131302354;

    /** image = 2131302359 */
    public static final int image = 2131302359;

    /** image_close = 2131302371 */
    public static final int image_close = 2131302371;

    /** img_close = 2131302447 */
    public static final int img_close = 2131302447;

    /** img_layout = 2131302465 */
    public static final int img_layout = 2131302465;

    /** index_bar_common_use = 2131302529 */
    public static final int index_bar_common_use = 2131302529;

    /** index_bar_item_text = 2131302531 */
    public static final int index_bar_item_text = 2131302531;

    /** indexbar_view = 2131302582 */
    public static final int indexbar_view = 2131302582;

    /** info = 2131302601 */
    public static final int info = 2131302601;

    /** inputAreaLayout = 2131302658 */
    public static final int inputAreaLayout = 2131302658;

    /** inputAreaLeft = 2131302659 */
    public static final int inputAreaLeft = 2131302659;

    /** inputAreaRight = 2131302660 */
    public static final int inputAreaRight = 2131302660;

    /** inputAreaTop = 2131302661 */
    public static final int inputAreaTop = 2131302661;

    /** inputExtractAccessories = 2131302662 */
    public static final int inputExtractAccessories = 2131302662;

    /** inputExtractAction = 2131302663 */
    public static final int inputExtractAction = 2131302663;

    /** inputExtractEditText = 2131302664 */
    public static final int inputExtractEditText = 2131302664;

    /** input_chinese = 2131302670 */
    public static final int input_chinese = 2131302670;

    /** input_close = 2131302671 */
    public static final int input_close = 2131302671;

    /** input_headline = 2131302684 */
    public static final int input_headline = 2131302684;

    /** input_imebar = 2131302686 */
    public static final int input_imebar = 2131302686;

    /** input_leftline = 2131302692 */
    public static final int input_leftline = 2131302692;

    /** input_rightline = 2131302699 */
    public static final int input_rightline = 2131302699;

    /** input_ths = 2131302707 */
    public static final int input_ths = 2131302707;

    /** invisible = 2131302740 */
    public static final int invisible = 2131302740;

    /** italic = 2131302758 */
    public static final int italic = 2131302758;

    /** item_touch_helper_previous_elevation = 2131302916 */
    public static final int item_touch_helper_previous_elevation = 2131302916;

    /** iv_checkcode_clear = 2131303037 */
    public static final int iv_checkcode_clear = 2131303037;

    /** iv_clear = 2131303041 */
    public static final int iv_clear = 2131303041;

    /** iv_close_dialog = 2131303046 */
    public static final int iv_close_dialog = 2131303046;

    /** iv_confirm_psd_clear = 2131303056 */
    public static final int iv_confirm_psd_clear = 2131303056;

    /** iv_editor = 2131303105 */
    public static final int iv_editor = 2131303105;

    /** iv_forward = 2131303141 */
    public static final int iv_forward = 2131303141;

    /** iv_logo_img = 2131303217 */
    public static final int iv_logo_img = 2131303217;

    /** iv_mobile_clear = 2131303239 */
    public static final int iv_mobile_clear = 2131303239;

    /** iv_newpsd_clear = 2131303331 */
    public static final int iv_newpsd_clear = 2131303331;

    /** jumpToEnd = 2131303599 */
    public static final int jumpToEnd = 2131303599;

    /** jumpToStart = 2131303600 */
    public static final int jumpToStart = 2131303600;

    /** key_add = 2131303687 */
    public static final int key_add = 2131303687;

    /** key_all = 2131303688 */
    public static final int key_all = 2131303688;

    /** key_chaojia = 2131303690 */
    public static final int key_chaojia = 2131303690;

    /** key_devider = 2131303691 */
    public static final int key_devider = 2131303691;

    /** key_devider1 = 2131303692 */
    public static final int key_devider1 = 2131303692;

    /** key_devider2 = 2131303693 */
    public static final int key_devider2 = 2131303693;

    /** key_devider3 = 2131303694 */
    public static final int key_devider3 = 2131303694;

    /** key_devider4 = 2131303695 */
    public static final int key_devider4 = 2131303695;

    /** key_dieting = 2131303696 */
    public static final int key_dieting = 2131303696;

    /** key_duishoujia = 2131303697 */
    public static final int key_duishoujia = 2131303697;

    /** key_half = 2131303698 */
    public static final int key_half = 2131303698;

    /** key_hide = 2131303699 */
    public static final int key_hide = 2131303699;

    /** key_hide_img = 2131303700 */
    public static final int key_hide_img = 2131303700;

    /** key_one_fourth = 2131303701 */
    public static final int key_one_fourth = 2131303701;

    /** key_one_third = 2131303702 */
    public static final int key_one_third = 2131303702;

    /** key_paiduijia = 2131303703 */
    public static final int key_paiduijia = 2131303703;

    /** key_shijia = 2131303705 */
    public static final int key_shijia = 2131303705;

    /** key_sub = 2131303706 */
    public static final int key_sub = 2131303706;

    /** key_tipview = 2131303709 */
    public static final int key_tipview = 2131303709;

    /** key_tipview_2 = 2131303710 */
    public static final int key_tipview_2 = 2131303710;

    /** key_two_third = 2131303714 */
    public static final int key_two_third = 2131303714;

    /** key_zhangting = 2131303716 */
    public static final int key_zhangting = 2131303716;

    /** key_zuixiaobiandong = 2131303717 */
    public static final int key_zuixiaobiandong = 2131303717;

    /** key_zuixinjia = 2131303718 */
    public static final int key_zuixinjia = 2131303718;

    /** keyboard = 2131303719 */
    public static final int keyboard = 2131303719;

    /** keyboard_key_clear = 2131303723 */
    public static final int keyboard_key_clear = 2131303723;

    /** keyboard_key_del = 2131303724 */
    public static final int keyboard_key_del = 2131303724;

    /** keyboard_key_imeaction = 2131303725 */
    public static final int keyboard_key_imeaction = 2131303725;

    /** keyboard_line = 2131303727 */
    public static final int keyboard_line = 2131303727;

    /** labeled = 2131303833 */
    public static final int labeled = 2131303833;

    /** largeLabel = 2131303850 */
    public static final int largeLabel = 2131303850;

    /** layout = 2131303874 */
    public static final int layout = 2131303874;

    /** layout_oauth_passwd = 2131304000 */
    public static final int layout_oauth_passwd = 2131304000;

    /** left = 2131304077 */
    public static final int left = 2131304077;

    /** leftToRight = 2131304084 */
    public static final int leftToRight = 2131304084;

    /** line = 2131304193 */
    public static final int line = 2131304193;

    /** line1 = 2131304196 */
    public static final int line1 = 2131304196;

    /** line2 = 2131304200 */
    public static final int line2 = 2131304200;

    /** line3 = 2131304206 */
    public static final int line3 = 2131304206;

    /** linear = 2131304247 */
    public static final int linear = 2131304247;

    /** listMode = 2131304269 */
    public static final int listMode = 2131304269;

    /** list_item = 2131304283 */
    public static final int list_item = 2131304283;

    /** ll_adjust_align_tv = 2131304472 */
    public static final int ll_adjust_align_tv = 2131304472;

    /** ll_avatar_area = 2131304480 */
    public static final int ll_avatar_area = 2131304480;

    /** ll_mobile_checkcode_input_container = 2131304659 */
    public static final int ll_mobile_checkcode_input_container = 2131304659;

    /** ll_modifypsd_input_container = 2131304660 */
    public static final int ll_modifypsd_input_container = 2131304660;

    /** ll_nickname = 2131304691 */
    public static final int ll_nickname = 2131304691;

    /** load_img = 2131304911 */
    public static final int load_img = 2131304911;

    /** login = 2131304954 */
    public static final int login = 2131304954;

    /** login_account_view = 2131304955 */
    public static final int login_account_view = 2131304955;

    /** login_button_layout = 2131304960 */
    public static final int login_button_layout = 2131304960;

    /** login_phone_checkcode_view = 2131304979 */
    public static final int login_phone_checkcode_view = 2131304979;

    /** login_prlicy_read_tip = 2131304980 */
    public static final int login_prlicy_read_tip = 2131304980;

    /** login_read_tick_tip = 2131304982 */
    public static final int login_read_tick_tip = 2131304982;

    /** login_read_tips = 2131304983 */
    public static final int login_read_tips = 2131304983;

    /** login_read_tips_all = 2131304984 */
    public static final int login_read_tips_all = 2131304984;

    /** login_text = 2131304987 */
    public static final int login_text = 2131304987;

    /** login_tittle = 2131304989 */
    public static final int login_tittle = 2131304989;

    /** logo_img = 2131305000 */
    public static final int logo_img = 2131305000;

    /** masked = 2131305366 */
    public static final int masked = 2131305366;

    /** message = 2131305444 */
    public static final int message = 2131305444;

    /** middle = 2131305461 */
    public static final int middle = 2131305461;

    /** middle_btn = 2131305466 */
    public static final int middle_btn = 2131305466;

    /** mini = 2131305485 */
    public static final int mini = 2131305485;

    /** mobile_number = 2131305506 */
    public static final int mobile_number = 2131305506;

    /** modify_nickname_nick_size_tips = 2131305516 */
    public static final int modify_nickname_nick_size_tips = 2131305516;

    /** motion_base = 2131305745 */
    public static final int motion_base = 2131305745;

    /** mtrl_child_content_container = 2131305761 */
    public static final int mtrl_child_content_container = 2131305761;

    /** mtrl_internal_children_alpha_tag = 2131305762 */
    public static final int mtrl_internal_children_alpha_tag = 2131305762;

    /** multiply = 2131305774 */
    public static final int multiply = 2131305774;

    /** nav_controller_view_tag = 2131305896 */
    public static final int nav_controller_view_tag = 2131305896;

    /** nav_host_fragment = 2131305897 */
    public static final int nav_host_fragment = 2131305897;

    /** navigation_header_container = 2131305915 */
    public static final int navigation_header_container = 2131305915;

    /** none = 2131306156 */
    public static final int none = 2131306156;

    /** normal = 2131306158 */
    public static final int normal = 2131306158;

    /** notification_background = 2131306196 */
    public static final int notification_background = 2131306196;

    /** notification_main_column = 2131306201 */
    public static final int notification_main_column = 2131306201;

    /** notification_main_column_container = 2131306202 */
    public static final int notification_main_column_container = 2131306202;

    /** off = 2131306256 */
    public static final int off = 2131306256;

    /** ok_btn = 2131306259 */
    public static final int ok_btn = 2131306259;

    /** on = 2131306264 */
    public static final int on = 2131306264;

    /** onAttachStateChangeListener = 2131306265 */
    public static final int onAttachStateChangeListener = 2131306265;

    /** onDateChanged = 2131306266 */
    public static final int onDateChanged = 2131306266;

    /** operator_tip = 2131306369 */
    public static final int operator_tip = 2131306369;

    /** other_account_login = 2131306441 */
    public static final int other_account_login = 2131306441;

    /** other_login = 2131306453 */
    public static final int other_login = 2131306453;

    /** other_login_method = 2131306454 */
    public static final int other_login_method = 2131306454;

    /** other_login_method_container = 2131306455 */
    public static final int other_login_method_container = 2131306455;

    /** other_login_read_tips = 2131306456 */
    public static final int other_login_read_tips = 2131306456;

    /** other_login_title = 2131306457 */
    public static final int other_login_title = 2131306457;

    /** outline = 2131306470 */
    public static final int outline = 2131306470;

    /** packed = 2131306480 */
    public static final int packed = 2131306480;

    /** page_title = 2131306551 */
    public static final int page_title = 2131306551;

    /** parallax = 2131306564 */
    public static final int parallax = 2131306564;

    /** parent = 2131306570 */
    public static final int parent = 2131306570;

    /** parentPanel = 2131306571 */
    public static final int parentPanel = 2131306571;

    /** parentRelative = 2131306572 */
    public static final int parentRelative = 2131306572;

    /** parent_matrix = 2131306573 */
    public static final int parent_matrix = 2131306573;

    /** password_input = 2131306587 */
    public static final int password_input = 2131306587;

    /** password_layout = 2131306588 */
    public static final int password_layout = 2131306588;

    /** path = 2131306594 */
    public static final int path = 2131306594;

    /** pathRelative = 2131306595 */
    public static final int pathRelative = 2131306595;

    /** percent = 2131306652 */
    public static final int percent = 2131306652;

    /** permission_content = 2131306669 */
    public static final int permission_content = 2131306669;

    /** permission_title = 2131306672 */
    public static final int permission_title = 2131306672;

    /** phone_layout = 2131306722 */
    public static final int phone_layout = 2131306722;

    /** phone_num_login = 2131306725 */
    public static final int phone_num_login = 2131306725;

    /** phone_num_login_layout = 2131306726 */
    public static final int phone_num_login_layout = 2131306726;

    /** phone_number = 2131306729 */
    public static final int phone_number = 2131306729;

    /** photo_album = 2131306739 */
    public static final int photo_album = 2131306739;

    /** pin = 2131306795 */
    public static final int pin = 2131306795;

    /** position = 2131306869 */
    public static final int position = 2131306869;

    /** postLayout = 2131306894 */
    public static final int postLayout = 2131306894;

    /** progress_circular = 2131307040 */
    public static final int progress_circular = 2131307040;

    /** progress_horizontal = 2131307041 */
    public static final int progress_horizontal = 2131307041;

    /** prompt_content = 2131307051 */
    public static final int prompt_content = 2131307051;

    /** qq_img = 2131307227 */
    public static final int qq_img = 2131307227;

    /** qq_layout = 2131307228 */
    public static final int qq_layout = 2131307228;

    /** qq_tv = 2131307229 */
    public static final int qq_tv = 2131307229;

    /** radio = 2131307358 */
    public static final int radio = 2131307358;

    /** real_background = 2131307485 */
    public static final int real_background = 2131307485;

    /** rectangles = 2131307565 */
    public static final int rectangles = 2131307565;

    /** reverseSawtooth = 2131307834 */
    public static final int reverseSawtooth = 2131307834;

    /** right = 2131307850 */
    public static final int right = 2131307850;

    /** rightToLeft = 2131307860 */
    public static final int rightToLeft = 2131307860;

    /** right_icon = 2131307886 */
    public static final int right_icon = 2131307886;

    /** right_side = 2131307895 */
    public static final int right_side = 2131307895;

    /** rl_checkcode_clear_container = 2131307978 */
    public static final int rl_checkcode_clear_container = 2131307978;

    /** rl_checkcode_input_container = 2131307979 */
    public static final int rl_checkcode_input_container = 2131307979;

    /** rl_clear_container = 2131307981 */
    public static final int rl_clear_container = 2131307981;

    /** rl_confirm_clear_container = 2131307986 */
    public static final int rl_confirm_clear_container = 2131307986;

    /** rl_confirmpsd_input_container = 2131307987 */
    public static final int rl_confirmpsd_input_container = 2131307987;

    /** rl_head = 2131308008 */
    public static final int rl_head = 2131308008;

    /** rl_mobile_clear_container = 2131308046 */
    public static final int rl_mobile_clear_container = 2131308046;

    /** rl_mobile_input_container = 2131308047 */
    public static final int rl_mobile_input_container = 2131308047;

    /** rl_newpsd_clear_container = 2131308054 */
    public static final int rl_newpsd_clear_container = 2131308054;

    /** rl_newpsd_input_container = 2131308055 */
    public static final int rl_newpsd_input_container = 2131308055;

    /** rl_nickname = 2131308056 */
    public static final int rl_nickname = 2131308056;

    /** rl_usercode = 2131308146 */
    public static final int rl_usercode = 2131308146;

    /** sales_item = 2131308325 */
    public static final int sales_item = 2131308325;

    /** save_non_transition_alpha = 2131308354 */
    public static final int save_non_transition_alpha = 2131308354;

    /** save_overlay_view = 2131308355 */
    public static final int save_overlay_view = 2131308355;

    /** sawtooth = 2131308359 */
    public static final int sawtooth = 2131308359;

    /** scale = 2131308366 */
    public static final int scale = 2131308366;

    /** screen = 2131308374 */
    public static final int screen = 2131308374;

    /** scrollIndicatorDown = 2131308386 */
    public static final int scrollIndicatorDown = 2131308386;

    /** scrollIndicatorUp = 2131308387 */
    public static final int scrollIndicatorUp = 2131308387;

    /** scrollView = 2131308390 */
    public static final int scrollView = 2131308390;

    /** scrollable = 2131308403 */
    public static final int scrollable = 2131308403;

    /** search_badge = 2131308447 */
    public static final int search_badge = 2131308447;

    /** search_bar = 2131308448 */
    public static final int search_bar = 2131308448;

    /** search_button = 2131308451 */
    public static final int search_button = 2131308451;

    /** search_close_btn = 2131308455 */
    public static final int search_close_btn = 2131308455;

    /** search_edit_frame = 2131308457 */
    public static final int search_edit_frame = 2131308457;

    /** search_go_btn = 2131308465 */
    public static final int search_go_btn = 2131308465;

    /** search_mag_icon = 2131308484 */
    public static final int search_mag_icon = 2131308484;

    /** search_plate = 2131308489 */
    public static final int search_plate = 2131308489;

    /** search_src_text = 2131308497 */
    public static final int search_src_text = 2131308497;

    /** search_voice_btn = 2131308506 */
    public static final int search_voice_btn = 2131308506;

    /** select_dialog_listview = 2131308590 */
    public static final int select_dialog_listview = 2131308590;

    /** selected = 2131308619 */
    public static final int selected = 2131308619;

    /** shortcut = 2131308881 */
    public static final int shortcut = 2131308881;

    /** show_passwd = 2131308912 */
    public static final int show_passwd = 2131308912;

    /** sin = 2131308963 */
    public static final int sin = 2131308963;

    /** sina_login_imgview = 2131308964 */
    public static final int sina_login_imgview = 2131308964;

    /** sina_login_layout = 2131308965 */
    public static final int sina_login_layout = 2131308965;

    /** slide = 2131308978 */
    public static final int slide = 2131308978;

    /** smallLabel = 2131309023 */
    public static final int smallLabel = 2131309023;

    /** snackbar_action = 2131309044 */
    public static final int snackbar_action = 2131309044;

    /** snackbar_text = 2131309045 */
    public static final int snackbar_text = 2131309045;

    /** space = 2131309116 */
    public static final int space = 2131309116;

    /** space1 = 2131309117 */
    public static final int space1 = 2131309117;

    /** space2 = 2131309118 */
    public static final int space2 = 2131309118;

    /** spacer = 2131309132 */
    public static final int spacer = 2131309132;

    /** special_effects_controller_view_tag = 2131309134 */
    public static final int special_effects_controller_view_tag = 2131309134;

    /** spline = 2131309160 */
    public static final int spline = 2131309160;

    /** split_action_bar = 2131309166 */
    public static final int split_action_bar = 2131309166;

    /** splt2 = 2131309183 */
    public static final int splt2 = 2131309183;

    /** splt3 = 2131309184 */
    public static final int splt3 = 2131309184;

    /** spread = 2131309185 */
    public static final int spread = 2131309185;

    /** spread_inside = 2131309186 */
    public static final int spread_inside = 2131309186;

    /** square = 2131309196 */
    public static final int square = 2131309196;

    /** src_atop = 2131309197 */
    public static final int src_atop = 2131309197;

    /** src_in = 2131309198 */
    public static final int src_in = 2131309198;

    /** src_over = 2131309199 */
    public static final int src_over = 2131309199;

    /** standard = 2131309222 */
    public static final int standard = 2131309222;

    /** start = 2131309225 */
    public static final int start = 2131309225;

    /** startHorizontal = 2131309226 */
    public static final int startHorizontal = 2131309226;

    /** startVertical = 2131309230 */
    public static final int startVertical = 2131309230;

    /** staticLayout = 2131309249 */
    public static final int staticLayout = 2131309249;

    /** staticPostLayout = 2131309250 */
    public static final int staticPostLayout = 2131309250;

    /** stock_index_item_text = 2131309354 */
    public static final int stock_index_item_text = 2131309354;

    /** stop = 2131309524 */
    public static final int stop = 2131309524;

    /** stretch = 2131309531 */
    public static final int stretch = 2131309531;

    /** subImageView = 2131309539 */
    public static final int subImageView = 2131309539;

    /** submenuarrow = 2131309583 */
    public static final int submenuarrow = 2131309583;

    /** submit_area = 2131309585 */
    public static final int submit_area = 2131309585;

    /** switch_account = 2131309647 */
    public static final int switch_account = 2131309647;

    /** switch_checkcode = 2131309660 */
    public static final int switch_checkcode = 2131309660;

    /** switch_to_money = 2131309689 */
    public static final int switch_to_money = 2131309689;

    /** tabMode = 2131309737 */
    public static final int tabMode = 2131309737;

    /** tag_accessibility_actions = 2131309857 */
    public static final int tag_accessibility_actions = 2131309857;

    /** tag_accessibility_clickable_spans = 2131309858 */
    public static final int tag_accessibility_clickable_spans = 2131309858;

    /** tag_accessibility_heading = 2131309859 */
    public static final int tag_accessibility_heading = 2131309859;

    /** tag_accessibility_pane_title = 2131309860 */
    public static final int tag_accessibility_pane_title = 2131309860;

    /** tag_on_apply_window_listener = 2131309872 */
    public static final int tag_on_apply_window_listener = 2131309872;

    /** tag_on_receive_content_listener = 2131309873 */
    public static final int tag_on_receive_content_listener = 2131309873;

    /** tag_on_receive_content_mime_types = 2131309874 */
    public static final int tag_on_receive_content_mime_types = 2131309874;

    /** tag_screen_reader_focusable = 2131309875 */
    public static final int tag_screen_reader_focusable = 2131309875;

    /** tag_state_description = 2131309876 */
    public static final int tag_state_description = 2131309876;

    /** tag_transition_group = 2131309879 */
    public static final int tag_transition_group = 2131309879;

    /** tag_unhandled_key_event_manager = 2131309881 */
    public static final int tag_unhandled_key_event_manager = 2131309881;

    /** tag_unhandled_key_listeners = 2131309882 */
    public static final int tag_unhandled_key_listeners = 2131309882;

    /** tag_window_insets_animation_callback = 2131309883 */
    public static final int tag_window_insets_animation_callback = 2131309883;

    /** take_picture = 2131309893 */
    public static final int take_picture = 2131309893;

    /** tencent_login = 2131309975 */
    public static final int tencent_login = 2131309975;

    /** tencent_login_imgview = 2131309976 */
    public static final int tencent_login_imgview = 2131309976;

    /** tencent_login_layout = 2131309977 */
    public static final int tencent_login_layout = 2131309977;

    /** tencent_tip = 2131309978 */
    public static final int tencent_tip = 2131309978;

    /** text = 2131309982 */
    public static final int text = 2131309982;

    /** text2 = 2131309984 */
    public static final int text2 = 2131309984;

    /** textSpacerNoButtons = 2131309990 */
    public static final int textSpacerNoButtons = 2131309990;

    /** textSpacerNoTitle = 2131309991 */
    public static final int textSpacerNoTitle = 2131309991;

    /** textWatcher = 2131310001 */
    public static final int textWatcher = 2131310001;

    /** text_chinese = 2131310011 */
    public static final int text_chinese = 2131310011;

    /** text_devider = 2131310018 */
    public static final int text_devider = 2131310018;

    /** text_input_password_toggle = 2131310035 */
    public static final int text_input_password_toggle = 2131310035;

    /** text_letter = 2131310048 */
    public static final int text_letter = 2131310048;

    /** text_number = 2131310059 */
    public static final int text_number = 2131310059;

    /** textinput_counter = 2131310085 */
    public static final int textinput_counter = 2131310085;

    /** textinput_error = 2131310086 */
    public static final int textinput_error = 2131310086;

    /** textinput_helper_text = 2131310087 */
    public static final int textinput_helper_text = 2131310087;

    /** third_login_layout = 2131310109 */
    public static final int third_login_layout = 2131310109;

    /** third_login_view = 2131310110 */
    public static final int third_login_view = 2131310110;

    /** third_quick_login_imgview = 2131310111 */
    public static final int third_quick_login_imgview = 2131310111;

    /** third_quick_login_imgview_bg = 2131310112 */
    public static final int third_quick_login_imgview_bg = 2131310112;

    /** third_quick_login_layout = 2131310113 */
    public static final int third_quick_login_layout = 2131310113;

    /** third_quick_login_name = 2131310114 */
    public static final int third_quick_login_name = 2131310114;

    /** third_quick_login_small_imgview = 2131310115 */
    public static final int third_quick_login_small_imgview = 2131310115;

    /** ths_quick_login_imgview = 2131310135 */
    public static final int ths_quick_login_imgview = 2131310135;

    /** ths_quick_login_layout = 2131310136 */
    public static final int ths_quick_login_layout = 2131310136;

    /** ths_quick_login_name = 2131310137 */
    public static final int ths_quick_login_name = 2131310137;

    /** ths_quick_login_small_imgview = 2131310138 */
    public static final int ths_quick_login_small_imgview = 2131310138;

    /** thslogin_action_setnewpsdview_to_login = 2131310142 */
    public static final int thslogin_action_setnewpsdview_to_login = 2131310142;

    /** thslogin_action_to_countrycodeselect3 = 2131310143 */
    public static final int thslogin_action_to_countrycodeselect3 = 2131310143;

    /** thslogin_getandverifycheckcodecomponent = 2131310145 */
    public static final int thslogin_getandverifycheckcodecomponent = 2131310145;

    /** thslogin_loginfragment = 2131310146 */
    public static final int thslogin_loginfragment = 2131310146;

    /** thslogin_mobilecountrycodeselect = 2131310147 */
    public static final int thslogin_mobilecountrycodeselect = 2131310147;

    /** thslogin_mobilecountrycodeselect2 = 2131310148 */
    public static final int thslogin_mobilecountrycodeselect2 = 2131310148;

    /** thslogin_mobilecountrycodeselect3 = 2131310149 */
    public static final int thslogin_mobilecountrycodeselect3 = 2131310149;

    /** thslogin_nav_checkcode = 2131310150 */
    public static final int thslogin_nav_checkcode = 2131310150;

    /** thslogin_nav_country_code = 2131310152 */
    public static final int thslogin_nav_country_code = 2131310152;

    /** thslogin_nav_graph = 2131310153 */
    public static final int thslogin_nav_graph = 2131310153;

    /** thslogin_nav_psd = 2131310154 */
    public static final int thslogin_nav_psd = 2131310154;

    /** thslogin_nav_quick = 2131310155 */
    public static final int thslogin_nav_quick = 2131310155;

    /** thslogin_quickloginfragment = 2131310156 */
    public static final int thslogin_quickloginfragment = 2131310156;

    /** thslogin_setnewpsdview = 2131310157 */
    public static final int thslogin_setnewpsdview = 2131310157;

    /** thslogin_setnewpsdview2 = 2131310158 */
    public static final int thslogin_setnewpsdview2 = 2131310158;

    /** thslogin_verifycurbindingmobilepage = 2131310159 */
    public static final int thslogin_verifycurbindingmobilepage = 2131310159;

    /** time = 2131310162 */
    public static final int time = 2131310162;

    /** title = 2131310253 */
    public static final int title = 2131310253;

    /** titleDividerNoCustom = 2131310266 */
    public static final int titleDividerNoCustom = 2131310266;

    /** title_scrollview = 2131310350 */
    public static final int title_scrollview = 2131310350;

    /** title_template = 2131310358 */
    public static final int title_template = 2131310358;

    /** titleview = 2131310382 */
    public static final int titleview = 2131310382;

    /** toolBar = 2131310442 */
    public static final int toolBar = 2131310442;

    /** top = 2131310453 */
    public static final int top = 2131310453;

    /** topPanel = 2131310457 */
    public static final int topPanel = 2131310457;

    /** top_line = 2131310490 */
    public static final int top_line = 2131310490;

    /** touch_outside = 2131310579 */
    public static final int touch_outside = 2131310579;

    /** transition_current_scene = 2131310689 */
    public static final int transition_current_scene = 2131310689;

    /** transition_layout_save = 2131310690 */
    public static final int transition_layout_save = 2131310690;

    /** transition_position = 2131310691 */
    public static final int transition_position = 2131310691;

    /** transition_scene_layoutid_cache = 2131310692 */
    public static final int transition_scene_layoutid_cache = 2131310692;

    /** transition_transform = 2131310693 */
    public static final int transition_transform = 2131310693;

    /** triangle = 2131310701 */
    public static final int triangle = 2131310701;

    /** tv_account_name = 2131310845 */
    public static final int tv_account_name = 2131310845;

    /** tv_bind_other_phone_number = 2131310981 */
    public static final int tv_bind_other_phone_number = 2131310981;

    /** tv_binding_policy_tip = 2131310983 */
    public static final int tv_binding_policy_tip = 2131310983;

    /** tv_button_bind = 2131311011 */
    public static final int tv_button_bind = 2131311011;

    /** tv_button_cancel = 2131311012 */
    public static final int tv_button_cancel = 2131311012;

    /** tv_button_other_phone = 2131311013 */
    public static final int tv_button_other_phone = 2131311013;

    /** tv_cancel = 2131311030 */
    public static final int tv_cancel = 2131311030;

    /** tv_cannot_rev_sms = 2131311037 */
    public static final int tv_cannot_rev_sms = 2131311037;

    /** tv_checkcode = 2131311106 */
    public static final int tv_checkcode = 2131311106;

    /** tv_confirm_psd = 2131311184 */
    public static final int tv_confirm_psd = 2131311184;

    /** tv_current_bind_mobile = 2131311268 */
    public static final int tv_current_bind_mobile = 2131311268;

    /** tv_divider = 2131311387 */
    public static final int tv_divider = 2131311387;

    /** tv_divider1 = 2131311388 */
    public static final int tv_divider1 = 2131311388;

    /** tv_divider2 = 2131311389 */
    public static final int tv_divider2 = 2131311389;

    /** tv_divider_h = 2131311399 */
    public static final int tv_divider_h = 2131311399;

    /** tv_divider_v = 2131311407 */
    public static final int tv_divider_v = 2131311407;

    /** tv_downline = 2131311418 */
    public static final int tv_downline = 2131311418;

    /** tv_enter = 2131311464 */
    public static final int tv_enter = 2131311464;

    /** tv_finish = 2131311554 */
    public static final int tv_finish = 2131311554;

    /** tv_get_checkcode = 2131311666 */
    public static final int tv_get_checkcode = 2131311666;

    /** tv_label_checkcode = 2131311864 */
    public static final int tv_label_checkcode = 2131311864;

    /** tv_label_counrycode = 2131311865 */
    public static final int tv_label_counrycode = 2131311865;

    /** tv_label_mobile = 2131311866 */
    public static final int tv_label_mobile = 2131311866;

    /** tv_mobile = 2131311969 */
    public static final int tv_mobile = 2131311969;

    /** tv_newpsd = 2131312158 */
    public static final int tv_newpsd = 2131312158;

    /** tv_next = 2131312164 */
    public static final int tv_next = 2131312164;

    /** tv_nickname = 2131312169 */
    public static final int tv_nickname = 2131312169;

    /** tv_nickname_key = 2131312170 */
    public static final int tv_nickname_key = 2131312170;

    /** tv_notice_info = 2131312195 */
    public static final int tv_notice_info = 2131312195;

    /** tv_ok = 2131312211 */
    public static final int tv_ok = 2131312211;

    /** tv_operator_tip = 2131312226 */
    public static final int tv_operator_tip = 2131312226;

    /** tv_phone_number = 2131312303 */
    public static final int tv_phone_number = 2131312303;

    /** tv_timer = 2131312799 */
    public static final int tv_timer = 2131312799;

    /** tv_tip = 2131312800 */
    public static final int tv_tip = 2131312800;

    /** tv_tip1 = 2131312801 */
    public static final int tv_tip1 = 2131312801;

    /** tv_tip2 = 2131312802 */
    public static final int tv_tip2 = 2131312802;

    /** tv_tip3 = 2131312803 */
    public static final int tv_tip3 = 2131312803;

    /** tv_tip_red = 2131312807 */
    public static final int tv_tip_red = 2131312807;

    /** tv_title = 2131312831 */
    public static final int tv_title = 2131312831;

    /** tv_usercode_key = 2131312956 */
    public static final int tv_usercode_key = 2131312956;

    /** tv_verify = 2131312971 */
    public static final int tv_verify = 2131312971;

    /** tv_warning = 2131312984 */
    public static final int tv_warning = 2131312984;

    /** tv_welcome = 2131312994 */
    public static final int tv_welcome = 2131312994;

    /** umc_auth_agree_protocal_checkbox = 2131313208 */
    public static final int umc_auth_agree_protocal_checkbox = 2131313208;

    /** umc_auth_agree_protocel_info = 2131313209 */
    public static final int umc_auth_agree_protocel_info = 2131313209;

    /** umc_auth_auth_btn = 2131313210 */
    public static final int umc_auth_auth_btn = 2131313210;

    /** umc_auth_base_view = 2131313211 */
    public static final int umc_auth_base_view = 2131313211;

    /** umc_auth_bottom_layout = 2131313212 */
    public static final int umc_auth_bottom_layout = 2131313212;

    /** umc_auth_center_img = 2131313213 */
    public static final int umc_auth_center_img = 2131313213;

    /** umc_auth_not_this_number_tips = 2131313214 */
    public static final int umc_auth_not_this_number_tips = 2131313214;

    /** umc_auth_number = 2131313215 */
    public static final int umc_auth_number = 2131313215;

    /** umc_auth_number_tips = 2131313216 */
    public static final int umc_auth_number_tips = 2131313216;

    /** umc_auth_root = 2131313217 */
    public static final int umc_auth_root = 2131313217;

    /** umc_auth_separation_line = 2131313218 */
    public static final int umc_auth_separation_line = 2131313218;

    /** umc_auth_ths_logo = 2131313219 */
    public static final int umc_auth_ths_logo = 2131313219;

    /** umc_auth_ths_txt = 2131313220 */
    public static final int umc_auth_ths_txt = 2131313220;

    /** umc_auth_umc_logo = 2131313221 */
    public static final int umc_auth_umc_logo = 2131313221;

    /** umc_auth_umc_txt = 2131313222 */
    public static final int umc_auth_umc_txt = 2131313222;

    /** umcsdk_account_item_btn = 2131313223 */
    public static final int umcsdk_account_item_btn = 2131313223;

    /** umcsdk_account_item_text = 2131313224 */
    public static final int umcsdk_account_item_text = 2131313224;

    /** umcsdk_account_item_waitbar = 2131313225 */
    public static final int umcsdk_account_item_waitbar = 2131313225;

    /** umcsdk_account_listview = 2131313226 */
    public static final int umcsdk_account_listview = 2131313226;

    /** umcsdk_account_mobile_text = 2131313227 */
    public static final int umcsdk_account_mobile_text = 2131313227;

    /** umcsdk_author_server_clause = 2131313228 */
    public static final int umcsdk_author_server_clause = 2131313228;

    /** umcsdk_capability_checkbox = 2131313229 */
    public static final int umcsdk_capability_checkbox = 2131313229;

    /** umcsdk_capability_text = 2131313230 */
    public static final int umcsdk_capability_text = 2131313230;

    /** umcsdk_capaids_layout = 2131313231 */
    public static final int umcsdk_capaids_layout = 2131313231;

    /** umcsdk_capaids_text = 2131313232 */
    public static final int umcsdk_capaids_text = 2131313232;

    /** umcsdk_divider1 = 2131313233 */
    public static final int umcsdk_divider1 = 2131313233;

    /** umcsdk_exception_layout = 2131313234 */
    public static final int umcsdk_exception_layout = 2131313234;

    /** umcsdk_exception_text = 2131313235 */
    public static final int umcsdk_exception_text = 2131313235;

    /** umcsdk_free_sms_text = 2131313236 */
    public static final int umcsdk_free_sms_text = 2131313236;

    /** umcsdk_load_animation = 2131313237 */
    public static final int umcsdk_load_animation = 2131313237;

    /** umcsdk_log_image = 2131313238 */
    public static final int umcsdk_log_image = 2131313238;

    /** umcsdk_login_btn = 2131313239 */
    public static final int umcsdk_login_btn = 2131313239;

    /** umcsdk_login_head = 2131313240 */
    public static final int umcsdk_login_head = 2131313240;

    /** umcsdk_login_text = 2131313241 */
    public static final int umcsdk_login_text = 2131313241;

    /** umcsdk_logo_bg = 2131313242 */
    public static final int umcsdk_logo_bg = 2131313242;

    /** umcsdk_oauth_account = 2131313243 */
    public static final int umcsdk_oauth_account = 2131313243;

    /** umcsdk_oauth_passwd = 2131313244 */
    public static final int umcsdk_oauth_passwd = 2131313244;

    /** umcsdk_securityPhone = 2131313245 */
    public static final int umcsdk_securityPhone = 2131313245;

    /** umcsdk_server_layout = 2131313246 */
    public static final int umcsdk_server_layout = 2131313246;

    /** umcsdk_server_webview = 2131313247 */
    public static final int umcsdk_server_webview = 2131313247;

    /** umcsdk_single_account = 2131313248 */
    public static final int umcsdk_single_account = 2131313248;

    /** umcsdk_smscode_btn = 2131313249 */
    public static final int umcsdk_smscode_btn = 2131313249;

    /** umcsdk_title_layout = 2131313250 */
    public static final int umcsdk_title_layout = 2131313250;

    /** umcsdk_title_line = 2131313251 */
    public static final int umcsdk_title_line = 2131313251;

    /** umcsdk_title_name_text = 2131313252 */
    public static final int umcsdk_title_name_text = 2131313252;

    /** umcsdk_title_return_button = 2131313253 */
    public static final int umcsdk_title_return_button = 2131313253;

    /** umcsdk_title_switch_button = 2131313254 */
    public static final int umcsdk_title_switch_button = 2131313254;

    /** umcsdk_verification_textview = 2131313255 */
    public static final int umcsdk_verification_textview = 2131313255;

    /** umcsdk_version_text = 2131313256 */
    public static final int umcsdk_version_text = 2131313256;

    /** umcsdk_waitbar = 2131313257 */
    public static final int umcsdk_waitbar = 2131313257;

    /** unchecked = 2131313260 */
    public static final int unchecked = 2131313260;

    /** uniform = 2131313273 */
    public static final int uniform = 2131313273;

    /** unlabeled = 2131313282 */
    public static final int unlabeled = 2131313282;

    /** up = 2131313288 */
    public static final int up = 2131313288;

    /** user_account = 2131313385 */
    public static final int user_account = 2131313385;

    /** user_name = 2131313411 */
    public static final int user_name = 2131313411;

    /** v_line_1 = 2131313542 */
    public static final int v_line_1 = 2131313542;

    /** v_line_2 = 2131313543 */
    public static final int v_line_2 = 2131313543;

    /** v_line_3 = 2131313544 */
    public static final int v_line_3 = 2131313544;

    /** view_countrycode = 2131313843 */
    public static final int view_countrycode = 2131313843;

    /** view_divider = 2131313848 */
    public static final int view_divider = 2131313848;

    /** view_line = 2131313878 */
    public static final int view_line = 2131313878;

    /** view_line0 = 2131313879 */
    public static final int view_line0 = 2131313879;

    /** view_line1 = 2131313880 */
    public static final int view_line1 = 2131313880;

    /** view_line2 = 2131313881 */
    public static final int view_line2 = 2131313881;

    /** view_offset_helper = 2131313914 */
    public static final int view_offset_helper = 2131313914;

    /** view_switcher = 2131313951 */
    public static final int view_switcher = 2131313951;

    /** view_tree_lifecycle_owner = 2131313966 */
    public static final int view_tree_lifecycle_owner = 2131313966;

    /** view_tree_saved_state_registry_owner = 2131313967 */
    public static final int view_tree_saved_state_registry_owner = 2131313967;

    /** view_tree_view_model_store_owner = 2131313968 */
    public static final int view_tree_view_model_store_owner = 2131313968;

    /** visible = 2131313994 */
    public static final int visible = 2131313994;

    /** visible_removing_fragment_view_tag = 2131313995 */
    public static final int visible_removing_fragment_view_tag = 2131313995;

    /** vline1 = 2131314007 */
    public static final int vline1 = 2131314007;

    /** vline2 = 2131314008 */
    public static final int vline2 = 2131314008;

    /** webview_wrap_layout = 2131314134 */
    public static final int webview_wrap_layout = 2131314134;

    /** weibo_img = 2131314142 */
    public static final int weibo_img = 2131314142;

    /** weibo_layout = 2131314143 */
    public static final int weibo_layout = 2131314143;

    /** weibo_login = 2131314144 */
    public static final int weibo_login = 2131314144;

    /** weibo_tip = 2131314145 */
    public static final int weibo_tip = 2131314145;

    /** weibo_tv = 2131314146 */
    public static final int weibo_tv = 2131314146;

    /** weixin_img = 2131314218 */
    public static final int weixin_img = 2131314218;

    /** weixin_layout = 2131314219 */
    public static final int weixin_layout = 2131314219;

    /** weixin_login = 2131314220 */
    public static final int weixin_login = 2131314220;

    /** weixin_login_imgview = 2131314221 */
    public static final int weixin_login_imgview = 2131314221;

    /** weixin_login_layout = 2131314222 */
    public static final int weixin_login_layout = 2131314222;

    /** weixin_tip = 2131314223 */
    public static final int weixin_tip = 2131314223;

    /** weixin_tv = 2131314224 */
    public static final int weixin_tv = 2131314224;

    /** wrap = 2131314380 */
    public static final int wrap = 2131314380;

    /** wrap_content = 2131314381 */
    public static final int wrap_content = 2131314381;

    /** zone_number = 2131314861 */
    public static final int zone_number = 2131314861;
}
