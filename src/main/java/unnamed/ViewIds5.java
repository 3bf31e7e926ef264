/*
 * Holds 561 int constants that serve as view ids, one public static final field each, with no
 * methods and no mutable state. Fields appear in the order of their names compared character by
 * character by code point, and the values strictly increase down the list, so no two fields share
 * a value. Each field is a constant variable, so javac copies its value into any class that reads
 * it. Such reads never load or initialize this class, and a changed value reaches callers only
 * after they are recompiled.
 */
package unnamed;

/** 生成的 R 类视图 id 常量。 */
public final class ViewIds5 {
  /**
   * The smallest value in the class, 2131296333. The largest, wrap_content, is 2131314381, so the
   * 561 constants are spread over 18049 integers and most integers in that range match no field
   * here.
   */
  public static final int accessibility_action_clickable_span = 2131296333;

  /**
   * The accessibility_custom_action_N group has 32 fields, N from 0 to 31, holding 2131296334
   * through 2131296365 with no gaps. They follow the text order of N, not its numeric order.
   */
  public static final int accessibility_custom_action_0 = 2131296334;

  public static final int accessibility_custom_action_1 = 2131296335;

  /**
   * Suffix 10 sorts right after 1 because names are compared as text, so this value is 2131296336,
   * one above _1. Computing the id for action n as 2131296334 + n fails: for n = 2 it gives
   * 2131296336, which is _10, while _2 is 2131296346.
   */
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
   * _2 comes after all ten names from _10 to _19 because the digit 2 ranks above 1 at the first
   * position where they differ.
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
   * _3 (2131296357) comes after _29 and before _30 (2131296358). A name that is a prefix of
   * another always sorts ahead of it.
   */
  public static final int accessibility_custom_action_3 = 2131296357;

  public static final int accessibility_custom_action_30 = 2131296358;

  /**
   * _31 is the highest index, but its value 2131296359 is followed by _4 at 2131296360. The
   * group's last value, 2131296365, belongs to _9.
   */
  public static final int accessibility_custom_action_31 = 2131296359;

  public static final int accessibility_custom_action_4 = 2131296360;

  public static final int accessibility_custom_action_5 = 2131296361;

  public static final int accessibility_custom_action_6 = 2131296362;

  public static final int accessibility_custom_action_7 = 2131296363;

  public static final int accessibility_custom_action_8 = 2131296364;

  public static final int accessibility_custom_action_9 = 2131296365;

  /**
   * Values jump from 2131296365 to 2131296451 here, a step of 86. Neighbouring fields in this list
   * need not hold neighbouring values.
   */
  public static final int action_bar = 2131296451;

  public static final int action_bar_activity_content = 2131296452;

  /**
   * action_bar_container is 2131296455, three above action_bar_activity_content at 2131296452.
   * This is another case where adjacent fields differ by more than one.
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

  /**
   * action_text (2131296481) precedes actions (2131296487) because the underscore, code point 95,
   * ranks below the letter s, code point 115.
   */
  public static final int action_text = 2131296481;

  public static final int actions = 2131296487;

  public static final int activity_chooser_view_content = 2131296490;

  public static final int activity_component_view = 2131296491;

  public static final int add = 2131296497;

  public static final int agreement_close_img = 2131296579;

  public static final int agreement_content = 2131296580;

  public static final int agreement_content_title = 2131296581;

  public static final int agreement_ok_btn = 2131296583;

  public static final int agreement_protocol_tips = 2131296585;

  public static final int agreement_title = 2131296589;

  /**
   * alertTitle uses camel case, unlike most names around it. Callers refer to each field by its
   * exact name, so a rename breaks every one of them at compile time while the value stays the
   * same.
   */
  public static final int alertTitle = 2131296619;

  public static final int async = 2131296748;

  public static final int attachment1 = 2131296749;

  public static final int attachment_list = 2131296751;

  public static final int author_icon = 2131296773;

  public static final int auto = 2131296779;

  public static final int automatic = 2131296806;

  public static final int background = 2131296856;

  public static final int baseLayout = 2131296982;

  public static final int blocking = 2131297143;

  /**
   * bottom is a prefix of the next 24 names. Being the shortest, it takes the smallest value of
   * the group, 2131297167.
   */
  public static final int bottom = 2131297167;

  /**
   * Uppercase letters rank below the underscore. So bottomLayout (2131297172) comes before
   * bottom_chat_switch_img (2131297190), because L is code point 76 and the underscore is 95.
   */
  public static final int bottomLayout = 2131297172;

  public static final int bottom_chat_switch_img = 2131297190;

  public static final int bottom_component_layout = 2131297193;

  public static final int bottom_control_bar_full = 2131297196;

  public static final int bottom_edit_text = 2131297202;

  public static final int bottom_input_area = 2131297211;

  public static final int bottom_layout = 2131297213;

  public static final int bottom_like_anim_layout = 2131297214;

  public static final int bottom_like_live_img = 2131297215;

  public static final int bottom_like_live_num = 2131297216;

  public static final int bottom_more_func_img = 2131297225;

  public static final int bottom_sheets = 2131297234;

  public static final int bottom_sheets_bottom_layout = 2131297235;

  public static final int bottom_sheets_comment = 2131297236;

  public static final int bottom_sheets_content = 2131297237;

  public static final int bottom_sheets_content_scroll_view = 2131297238;

  public static final int bottom_sheets_divider = 2131297239;

  public static final int bottom_sheets_left_button = 2131297240;

  public static final int bottom_sheets_right_button = 2131297241;

  public static final int bottom_sheets_title = 2131297242;

  public static final int bottom_shop_bag_num_text = 2131297243;

  public static final int bottom_shop_img = 2131297244;

  public static final int bottom_shop_zone = 2131297245;

  public static final int bottom_shop_zone_animation = 2131297246;

  /**
   * bubble_guide_content is 2131297506, a jump of 260 from bottom_shop_zone_animation at
   * 2131297246, where the bottom_ names give way to bubble_.
   */
  public static final int bubble_guide_content = 2131297506;

  public static final int bubble_guide_title = 2131297508;

  public static final int bubble_layout = 2131297509;

  public static final int buttonPanel = 2131297514;

  public static final int cancelTv = 2131297636;

  public static final int card_single_subtitle = 2131297692;

  /**
   * center, centerCrop and centerInside hold 2131297764, 2131297765 and 2131297766. The bare word
   * comes first, then its longer forms in the order of the capital that follows.
   */
  public static final int center = 2131297764;

  public static final int centerCrop = 2131297765;

  public static final int centerInside = 2131297766;

  /**
   * The 26 chat_component_ fields run from 2131297834 to 2131297859, and each step between them is
   * exactly one.
   */
  public static final int chat_component_card_carte_desc = 2131297834;

  public static final int chat_component_card_carte_join_btn = 2131297835;

  public static final int chat_component_card_carte_logo = 2131297836;

  public static final int chat_component_card_carte_title = 2131297837;

  public static final int chat_component_card_fund_buy_btn = 2131297838;

  public static final int chat_component_card_fund_desc = 2131297839;

  public static final int chat_component_card_fund_left_layout = 2131297840;

  public static final int chat_component_card_fund_rise_num = 2131297841;

  public static final int chat_component_card_fund_rise_num_desc = 2131297842;

  public static final int chat_component_card_fund_title = 2131297843;

  public static final int chat_component_card_server_package_desc = 2131297844;

  public static final int chat_component_card_server_package_logo = 2131297845;

  public static final int chat_component_card_server_package_title = 2131297846;

  public static final int chat_component_card_vip_btn = 2131297847;

  public static final int chat_component_card_vip_desc = 2131297848;

  public static final int chat_component_card_vip_logo = 2131297849;

  public static final int chat_component_card_vip_title = 2131297850;

  /**
   * chat_component_chat_content_txt follows the card_ names because a ranks below h at the first
   * letter where card and chat differ.
   */
  public static final int chat_component_chat_content_txt = 2131297851;

  public static final int chat_component_invalid_item = 2131297852;

  public static final int chat_component_layout = 2131297853;

  public static final int chat_component_me_too_btn = 2131297854;

  public static final int chat_component_me_too_text = 2131297855;

  public static final int chat_component_msg_tips_txt = 2131297856;

  public static final int chat_component_recycle_view = 2131297857;

  public static final int chat_component_specification_txt = 2131297858;

  public static final int chat_component_user_enter_flipper = 2131297859;

  public static final int checkbox = 2131297893;

  /**
   * checkbox (2131297893) and checked (2131297904) first differ at their sixth letter, b against
   * e. They are 11 apart, and no field here holds a value between them.
   */
  public static final int checked = 2131297904;

  public static final int chronometer = 2131297981;

  public static final int circle = 2131297983;

  /**
   * cl_edit_area precedes close because the underscore in its third position ranks below the
   * letter o.
   */
  public static final int cl_edit_area = 2131298036;

  public static final int close = 2131298149;

  /**
   * commom_bottom_munu_container, common_bottom_menu_item_title, common_bottom_menu_title and
   * comon_bottom_menu_cancel hold 2131298248, 2131298249, 2131298250 and then 2131298258. Their
   * order comes from the m, n and o where the spellings split, so each name must be used exactly
   * as written.
   */
  public static final int commom_bottom_munu_container = 2131298248;

  public static final int common_bottom_menu_item_title = 2131298249;

  public static final int common_bottom_menu_title = 2131298250;

  public static final int comon_bottom_menu_cancel = 2131298258;

  public static final int confirmTv = 2131298396;

  public static final int container = 2131298448;

  public static final int content = 2131298483;

  /**
   * contentLayout (2131298486), contentPanel and contentTv (2131298488) come before
   * content_linear_type (2131298524), since L, P and T all rank below the underscore.
   */
  public static final int contentLayout = 2131298486;

  public static final int contentPanel = 2131298487;

  public static final int contentTv = 2131298488;

  public static final int content_linear_type = 2131298524;

  public static final int content_scroll_type = 2131298545;

  public static final int coordinatedView = 2131298614;

  /**
   * coordinator is 2131298615, one above coordinatedView, because e ranks below o at their tenth
   * letter.
   */
  public static final int coordinator = 2131298615;

  public static final int current = 2131298694;

  public static final int custom = 2131298722;

  public static final int customPanel = 2131298723;

  public static final int decor_content_parent = 2131298930;

  public static final int default_activity_button = 2131298932;

  public static final int delete = 2131298944;

  public static final int delete_image = 2131298950;

  public static final int delete_layout = 2131298954;

  public static final int design_bottom_sheet = 2131298989;

  public static final int design_menu_item_action_area = 2131298990;

  public static final int design_menu_item_action_area_stub = 2131298991;

  public static final int design_menu_item_text = 2131298992;

  public static final int design_navigation_view = 2131298993;

  /**
   * dialog_button and its forms _11, _21 and _22 take 2131299051 through 2131299054 in a row.
   * dialog_message then jumps to 2131299097.
   */
  public static final int dialog_button = 2131299051;

  public static final int dialog_button_11 = 2131299052;

  public static final int dialog_button_21 = 2131299053;

  public static final int dialog_button_22 = 2131299054;

  public static final int dialog_message = 2131299097;

  public static final int dialog_title = 2131299152;

  public static final int dragProgressText = 2131299485;

  public static final int drawer_layout = 2131299544;

  public static final int duration = 2131299622;

  /**
   * editText sorts before edit_query (2131299695, then 2131299723) because T, code point 84, ranks
   * below the underscore.
   */
  public static final int editText = 2131299695;

  public static final int edit_query = 2131299723;

  /**
   * emoticon_list precedes emoticons_func_view because the underscore ranks below the letter s.
   */
  public static final int emoticon_list = 2131299782;

  public static final int emoticons_func_view = 2131299783;

  public static final int emoticons_toolbar_view = 2131299784;

  public static final int end = 2131299824;

  public static final int expand_activities_button = 2131300032;

  public static final int expanded_menu = 2131300053;

  public static final int failed_text = 2131300076;

  public static final int fill = 2131300251;

  public static final int filled = 2131300255;

  /**
   * fitCenter, fitEnd, fitStart and fitXY take 2131300327 to 2131300330 in the order C, E, S, X.
   * fixed follows at 2131300342 because t ranks below x.
   */
  public static final int fitCenter = 2131300327;

  public static final int fitEnd = 2131300328;

  public static final int fitStart = 2131300329;

  public static final int fitXY = 2131300330;

  public static final int fixed = 2131300342;

  public static final int flow_layout = 2131300452;

  public static final int focusCrop = 2131300459;

  public static final int forever = 2131300549;

  public static final int full = 2131301052;

  public static final int funcLayout = 2131301064;

  public static final int ghost_view = 2131301406;

  public static final int gone = 2131301456;

  public static final int group_divider = 2131301525;

  public static final int guide_anim_layout = 2131301548;

  public static final int guide_background = 2131301549;

  public static final int guide_image2 = 2131301555;

  public static final int half_screen_live_error_layout = 2131301625;

  public static final int half_screen_supply = 2131301626;

  public static final int hardware = 2131301637;

  public static final int headerView = 2131301681;

  public static final int home = 2131301913;

  public static final int icon = 2131302212;

  /**
   * icon_group (2131302222) follows icon (2131302212). As with every prefix pair in this list, the
   * shorter name has the lower value.
   */
  public static final int icon_group = 2131302222;

  public static final int image = 2131302359;

  public static final int imageContainerView = 2131302360;

  public static final int info = 2131302601;

  public static final int info_component_layout = 2131302611;

  public static final int info_left_back = 2131302614;

  public static final int info_title_close_btn = 2131302619;

  public static final int info_title_text = 2131302620;

  public static final int info_title_text_suffix = 2131302621;

  public static final int info_user_add_follow = 2131302622;

  public static final int info_user_container = 2131302623;

  public static final int info_user_guest_num_text = 2131302624;

  public static final int info_user_header_group = 2131302625;

  public static final int info_user_header_img = 2131302626;

  public static final int info_user_name = 2131302627;

  public static final int invisible = 2131302740;

  public static final int italic = 2131302758;

  public static final int item_layout = 2131302855;

  /**
   * Name length plays no part in the ordering; only the first differing character counts. Here
   * that is t against the l of item_layout.
   */
  public static final int item_touch_helper_previous_elevation = 2131302916;

  public static final int iv_change_style = 2131303034;

  public static final int iv_close_guide = 2131303048;

  public static final int iv_control_bar_subtitle = 2131303062;

  public static final int iv_error_image = 2131303111;

  public static final int iv_func_collection_icon = 2131303145;

  public static final int iv_head = 2131303157;

  public static final int iv_live_subtitle_switch_land = 2131303210;

  public static final int iv_locate = 2131303213;

  public static final int iv_subtitle_expand = 2131303478;

  public static final int iv_subtitle_fold = 2131303479;

  public static final int iv_violation_image = 2131303511;

  /**
   * labeled (2131303833) precedes largeLabel (2131303850) at the third letter, b before r.
   */
  public static final int labeled = 2131303833;

  public static final int largeLabel = 2131303850;

  public static final int layout = 2131303874;

  public static final int layout_render = 2131304014;

  public static final int layout_render_container = 2131304015;

  public static final int left = 2131304077;

  /**
   * li_gift_tips sorts ahead of light_full because the underscore in its third position ranks
   * below g.
   */
  public static final int li_gift_tips = 2131304155;

  public static final int light_full = 2131304179;

  public static final int light_progress = 2131304180;

  public static final int lin_container = 2131304192;

  /**
   * line1 and line3 are 2131304196 and 2131304206, ten apart. line1 follows lin_container because
   * e in the fourth position ranks above the underscore there.
   */
  public static final int line1 = 2131304196;

  public static final int line3 = 2131304206;

  public static final int list = 2131304268;

  /**
   * listMode (2131304269) falls between list (2131304268) and list_item (2131304283): the bare
   * word, then its capital form, then its underscore form.
   */
  public static final int listMode = 2131304269;

  public static final int list_item = 2131304283;

  /**
   * live_author_info at 2131304312 opens the 106 live_ fields, which end at
   * live_webview_loading_anim, 2131304448. That is 106 fields inside a span of 137 integers.
   */
  public static final int live_author_info = 2131304312;

  public static final int live_author_info_box = 2131304313;

  public static final int live_banner_boom = 2131304315;

  public static final int live_board_shadow = 2131304316;

  public static final int live_chat_zone = 2131304317;

  public static final int live_container = 2131304319;

  public static final int live_container_layout = 2131304320;

  public static final int live_contribution_close_img = 2131304322;

  public static final int live_contribution_list_zone = 2131304323;

  public static final int live_error_layout = 2131304324;

  /**
   * The 28 live_finish_ fields occupy 2131304325 through 2131304352 with no skipped value.
   * live_free_gift_times continues at 2131304353.
   */
  public static final int live_finish_avatar = 2131304325;

  public static final int live_finish_channel_content = 2131304326;

  public static final int live_finish_channel_info = 2131304327;

  /**
   * live_finish_channel_rec_title sorts before live_finish_channel_recommends because the
   * underscore after rec ranks below o.
   */
  public static final int live_finish_channel_rec_title = 2131304328;

  public static final int live_finish_channel_recommends = 2131304329;

  public static final int live_finish_close_fuc = 2131304330;

  public static final int live_finish_desc = 2131304331;

  public static final int live_finish_hot_number = 2131304332;

  public static final int live_finish_network_error_page = 2131304333;

  public static final int live_finish_nickname = 2131304334;

  public static final int live_finish_other_content = 2131304335;

  public static final int live_finish_other_rec_title = 2131304336;

  public static final int live_finish_other_recommends = 2131304337;

  public static final int live_finish_page = 2131304338;

  public static final int live_finish_recommend_avatar = 2131304339;

  public static final int live_finish_recommend_channel_zone = 2131304340;

  public static final int live_finish_recommend_cover = 2131304341;

  public static final int live_finish_recommend_cover_image = 2131304342;

  public static final int live_finish_recommend_info = 2131304343;

  public static final int live_finish_recommend_info_zone = 2131304344;

  public static final int live_finish_recommend_living = 2131304345;

  public static final int live_finish_recommend_nickname = 2131304346;

  public static final int live_finish_recommend_status_desc = 2131304347;

  public static final int live_finish_recommend_status_zone = 2131304348;

  public static final int live_finish_recommend_title = 2131304349;

  public static final int live_finish_recommend_zone = 2131304350;

  public static final int live_finish_tips = 2131304351;

  public static final int live_finish_user_add_follow = 2131304352;

  public static final int live_free_gift_times = 2131304353;

  /**
   * Between live_free_gift_times (2131304353) and this field (2131304355), the integer 2131304354
   * matches no field in this class.
   */
  public static final int live_gift_banner_action = 2131304355;

  public static final int live_gift_banner_avatar = 2131304356;

  public static final int live_gift_banner_gift_gif = 2131304357;

  public static final int live_gift_banner_gift_image = 2131304358;

  public static final int live_gift_banner_gift_image_zone = 2131304359;

  public static final int live_gift_banner_nickname = 2131304360;

  public static final int live_gift_board = 2131304361;

  public static final int live_gift_board_dot = 2131304362;

  public static final int live_gift_board_view_pager = 2131304363;

  public static final int live_gift_close_zone = 2131304364;

  public static final int live_gift_dialog_close_btn = 2131304365;

  public static final int live_gift_group = 2131304366;

  public static final int live_gift_image = 2131304367;

  public static final int live_gift_lottie_anim = 2131304368;

  public static final int live_gift_name = 2131304369;

  /**
   * live_gift_number itself, 2131304370, is the lowest of its group. Each longer form follows in
   * the text order of what comes after it, ending with live_gift_number_suffix at 2131304377.
   */
  public static final int live_gift_number = 2131304370;

  public static final int live_gift_number_custom = 2131304371;

  public static final int live_gift_number_icon = 2131304372;

  public static final int live_gift_number_item_prefix = 2131304373;

  public static final int live_gift_number_item_suffix = 2131304374;

  public static final int live_gift_number_list = 2131304375;

  public static final int live_gift_number_select_zone = 2131304376;

  public static final int live_gift_number_suffix = 2131304377;

  public static final int live_gift_price = 2131304378;

  public static final int live_gift_recommend_close = 2131304379;

  public static final int live_gift_recommend_image = 2131304380;

  public static final int live_gift_recommend_send = 2131304381;

  public static final int live_gift_recommend_tips = 2131304382;

  public static final int live_gift_send_icon = 2131304383;

  public static final int live_gift_send_number = 2131304384;

  public static final int live_gift_text = 2131304385;

  public static final int live_gift_thumb = 2131304386;

  public static final int live_gift_video_play_view = 2131304387;

  public static final int live_gift_video_view = 2131304388;

  public static final int live_guide_text = 2131304389;

  public static final int live_guide_view = 2131304390;

  /**
   * After live_guide_view at 2131304390, the values skip to 2131304393 here. live_more_list then
   * skips from 2131304394 to 2131304403.
   */
  public static final int live_input_dialog_icon = 2131304393;

  public static final int live_input_dialog_text = 2131304394;

  public static final int live_more_list = 2131304403;

  public static final int live_no_push_stream = 2131304404;

  public static final int live_no_push_stream_fullscreen = 2131304405;

  public static final int live_player_full_view = 2131304406;

  public static final int live_player_short_view = 2131304407;

  public static final int live_preview_countdown = 2131304408;

  public static final int live_preview_countdown_fullscreen = 2131304409;

  public static final int live_recommend_avatar = 2131304410;

  public static final int live_recommend_bubble = 2131304411;

  public static final int live_recommend_close_icon = 2131304412;

  public static final int live_recommend_cover_image = 2131304413;

  public static final int live_recommend_data_empty = 2131304414;

  public static final int live_recommend_data_empty_info = 2131304415;

  public static final int live_recommend_info = 2131304416;

  public static final int live_recommend_info_zone = 2131304417;

  public static final int live_recommend_living = 2131304418;

  public static final int live_recommend_more_zone = 2131304419;

  public static final int live_recommend_nickname = 2131304420;

  public static final int live_recommend_status_desc = 2131304421;

  public static final int live_recommend_status_zone = 2131304422;

  public static final int live_recommend_tips = 2131304423;

  public static final int live_recommend_title = 2131304424;

  public static final int live_room_chat_container = 2131304425;

  public static final int live_room_container = 2131304426;

  public static final int live_room_layout = 2131304427;

  public static final int live_share_tips_dot = 2131304428;

  /**
   * live_violation_layout sits 18 above live_share_tips_dot (2131304428 to 2131304446). This is
   * the widest step between neighbouring live_ fields.
   */
  public static final int live_violation_layout = 2131304446;

  public static final int live_webview_load_error_page = 2131304447;

  public static final int live_webview_loading_anim = 2131304448;

  public static final int ll_func_collection_container = 2131304596;

  public static final int ll_media_control_func = 2131304658;

  public static final int loading_center = 2131304927;

  public static final int lotteryFloatView = 2131305021;

  public static final int lottie_layer_name = 2131305026;

  public static final int marquee_text = 2131305356;

  public static final int marquee_view = 2131305357;

  public static final int mask_chat_container = 2131305364;

  /**
   * masked follows mask_chat_container because the underscore in the fifth position ranks below e.
   */
  public static final int masked = 2131305366;

  /**
   * media_control_view precedes media_current_time because o ranks below u at their eighth letter.
   */
  public static final int media_control_view = 2131305374;

  public static final int media_current_time = 2131305375;

  public static final int media_play_btn = 2131305376;

  public static final int media_play_speed = 2131305377;

  public static final int media_progress_layout = 2131305378;

  public static final int media_progress_tips_fullscreen_view = 2131305379;

  public static final int media_progress_tips_view = 2131305380;

  public static final int media_progress_view = 2131305381;

  public static final int media_total_time = 2131305383;

  public static final int message = 2131305444;

  public static final int mini = 2131305485;

  public static final int mtrl_child_content_container = 2131305761;

  public static final int mtrl_internal_children_alpha_tag = 2131305762;

  /**
   * multiKeyBoard (2131305763) precedes multiply (2131305774) because uppercase K, code point 75,
   * ranks below lowercase p.
   */
  public static final int multiKeyBoard = 2131305763;

  public static final int multiply = 2131305774;

  public static final int name = 2131305882;

  public static final int navigation_header_container = 2131305915;

  public static final int no_push_stream_text = 2131306135;

  /**
   * none (2131306156) sorts after no_push_stream_text (2131306135) because the underscore in the
   * third position ranks below n.
   */
  public static final int none = 2131306156;

  public static final int normal = 2131306158;

  public static final int notification_background = 2131306196;

  public static final int notification_main_column = 2131306201;

  public static final int notification_main_column_container = 2131306202;

  public static final int off = 2131306256;

  public static final int on = 2131306264;

  public static final int one_button_container = 2131306274;

  public static final int operation_banner_container = 2131306358;

  public static final int operation_close_img = 2131306360;

  public static final int operation_component_view = 2131306361;

  public static final int operation_layout = 2131306363;

  public static final int orientation_switch_btn = 2131306435;

  public static final int outline = 2131306470;

  public static final int packed = 2131306480;

  public static final int parallax = 2131306564;

  /**
   * parent, parentPanel and parent_matrix follow the pattern of bare word, then capital, then
   * underscore: 2131306570, 2131306571, 2131306573.
   */
  public static final int parent = 2131306570;

  public static final int parentPanel = 2131306571;

  public static final int parent_matrix = 2131306573;

  public static final int percent = 2131306652;

  public static final int pin = 2131306795;

  public static final int play_center = 2131306826;

  public static final int preview = 2131306928;

  public static final int preview_time = 2131306931;

  /**
   * progress, progressBar and progress_bar_view hold 2131307029, 2131307030 and 2131307037. The
   * last two read alike but are separate constants with separate values.
   */
  public static final int progress = 2131307029;

  public static final int progressBar = 2131307030;

  public static final int progress_bar_view = 2131307037;

  public static final int progress_circular = 2131307040;

  public static final int progress_horizontal = 2131307041;

  public static final int progress_tips_text = 2131307049;

  public static final int publishTv = 2131307092;

  public static final int radio = 2131307358;

  public static final int recycler_view = 2131307574;

  public static final int restart = 2131307761;

  public static final int reverse = 2131307833;

  public static final int right = 2131307850;

  public static final int right_icon = 2131307886;

  public static final int right_side = 2131307895;

  public static final int rl_bottom_tip_container = 2131307969;

  public static final int rl_top_tip_container = 2131308139;

  public static final int round_rect = 2131308184;

  public static final int rv_share = 2131308276;

  public static final int rv_subtitle_list = 2131308281;

  public static final int save_non_transition_alpha = 2131308354;

  public static final int screen = 2131308374;

  /**
   * scrollIndicatorDown, scrollIndicatorUp, scrollLayout and scrollView rank by their capitals I,
   * L and V. scrollable comes last at 2131308403 because lowercase a ranks above every uppercase
   * letter.
   */
  public static final int scrollIndicatorDown = 2131308386;

  public static final int scrollIndicatorUp = 2131308387;

  public static final int scrollLayout = 2131308388;

  public static final int scrollView = 2131308390;

  public static final int scrollable = 2131308403;

  /**
   * The ten search_ fields, from search_badge to search_voice_btn, are spread over 2131308447 to
   * 2131308506.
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

  /**
   * select_dialog_listview (2131308590) precedes selected (2131308619) because the underscore
   * ranks below a lowercase letter.
   */
  public static final int select_dialog_listview = 2131308590;

  public static final int selected = 2131308619;

  public static final int share_cancel = 2131308797;

  public static final int share_close_icon = 2131308799;

  public static final int share_function = 2131308803;

  public static final int shortcut = 2131308881;

  public static final int smallLabel = 2131309023;

  public static final int snackbar_action = 2131309044;

  public static final int snackbar_text = 2131309045;

  public static final int software = 2131309054;

  public static final int spacer = 2131309132;

  /**
   * speed_text_0 through speed_text_3 are 2131309147 to 2131309150, four values in a row. With
   * single digits only, text order and numeric order agree here.
   */
  public static final int speed_text_0 = 2131309147;

  public static final int speed_text_1 = 2131309148;

  public static final int speed_text_2 = 2131309149;

  public static final int speed_text_3 = 2131309150;

  public static final int split_action_bar = 2131309166;

  public static final int spread = 2131309185;

  public static final int spread_inside = 2131309186;

  public static final int src_atop = 2131309197;

  public static final int src_in = 2131309198;

  public static final int src_over = 2131309199;

  public static final int start = 2131309225;

  public static final int status = 2131309252;

  public static final int statusbarutil_fake_status_bar_view = 2131309268;

  public static final int statusbarutil_translucent_view = 2131309269;

  public static final int stickerView = 2131309276;

  public static final int stretch = 2131309531;

  public static final int submenuarrow = 2131309583;

  public static final int submit_area = 2131309585;

  public static final int subtitle_container = 2131309594;

  public static final int subtitle_list_container = 2131309595;

  public static final int swipe_refresh = 2131309646;

  /**
   * tabMode (2131309737) precedes table (2131309836) because uppercase M ranks below lowercase l.
   */
  public static final int tabMode = 2131309737;

  public static final int table = 2131309836;

  /**
   * The four tag_accessibility_ fields take 2131309857 to 2131309860 in a row.
   * tag_screen_reader_focusable continues at 2131309875.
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
   * text, text2, textSpacerNoButtons, text_count and textinput_counter show the full ranking in
   * one place. The end of a name comes first, then the digit 2 (50), capital S (83), underscore
   * (95) and lowercase i (105), with values rising from 2131309982 to 2131310085.
   */
  public static final int text = 2131309982;

  public static final int text2 = 2131309984;

  public static final int textSpacerNoButtons = 2131309990;

  public static final int textSpacerNoTitle = 2131309991;

  public static final int text_count = 2131310015;

  public static final int text_input_password_toggle = 2131310035;

  public static final int textinput_counter = 2131310085;

  public static final int textinput_error = 2131310086;

  public static final int textinput_helper_text = 2131310087;

  public static final int time = 2131310162;

  public static final int timeView = 2131310167;

  /**
   * title, titleBarView, titleDividerNoCustom, titleTv and title_template rise from 2131310253 to
   * 2131310358, since the capitals B, D and T all rank below the underscore.
   */
  public static final int title = 2131310253;

  public static final int titleBarView = 2131310265;

  public static final int titleDividerNoCustom = 2131310266;

  public static final int titleTv = 2131310271;

  public static final int title_template = 2131310358;

  /**
   * toolsBar (2131310448) and tools_bar_top_divider (2131310450) differ only in case and
   * underscores, yet they are distinct constants with distinct values.
   */
  public static final int toolsBar = 2131310448;

  public static final int tools_bar_top_divider = 2131310450;

  public static final int top = 2131310453;

  public static final int topPanel = 2131310457;

  public static final int top_layout = 2131310487;

  public static final int touch_outside = 2131310579;

  /**
   * trans_subtitle_content and trans_subtitle_content_single precede the transition_ fields
   * because the underscore after trans ranks below i.
   */
  public static final int trans_subtitle_content = 2131310649;

  public static final int trans_subtitle_content_single = 2131310650;

  /**
   * The five transition_ constants are 2131310689 through 2131310693. After them the values leap
   * by 838 to tv_feed_recommend_retry_button at 2131311531.
   */
  public static final int transition_current_scene = 2131310689;

  public static final int transition_layout_save = 2131310690;

  public static final int transition_position = 2131310691;

  public static final int transition_scene_layoutid_cache = 2131310692;

  public static final int transition_transform = 2131310693;

  public static final int tv_feed_recommend_retry_button = 2131311531;

  public static final int tv_feed_recommend_retry_tip = 2131311532;

  public static final int tv_func_collection_title = 2131311595;

  public static final int tv_live_error_title = 2131311884;

  public static final int tv_nickname = 2131312169;

  public static final int tv_publish = 2131312389;

  /**
   * The six tv_subtitle_ fields, 2131312690 to 2131312698, are ordered by the word after
   * subtitle_. time comes before top_tip because i ranks below o.
   */
  public static final int tv_subtitle_bottom_tip = 2131312690;

  public static final int tv_subtitle_empty_tips = 2131312691;

  public static final int tv_subtitle_foreign = 2131312693;

  public static final int tv_subtitle_native = 2131312695;

  public static final int tv_subtitle_time = 2131312697;

  public static final int tv_subtitle_top_tip = 2131312698;

  public static final int two_button_container = 2131313132;

  public static final int unchecked = 2131313260;

  public static final int uniform = 2131313273;

  public static final int unlabeled = 2131313282;

  public static final int up = 2131313288;

  /**
   * The thirteen user_info_ fields hold 2131313389 through 2131313401 with no skipped value.
   */
  public static final int user_info_activity_item = 2131313389;

  public static final int user_info_avatar_img = 2131313390;

  public static final int user_info_bubble_layout = 2131313391;

  public static final int user_info_close_icon = 2131313392;

  public static final int user_info_enter_home_btn = 2131313393;

  public static final int user_info_first_text = 2131313394;

  public static final int user_info_follow_btn = 2131313395;

  public static final int user_info_follow_item = 2131313396;

  public static final int user_info_like_item = 2131313397;

  public static final int user_info_name = 2131313398;

  public static final int user_info_name_desc = 2131313399;

  public static final int user_info_second_text = 2131313400;

  public static final int user_info_space_layout = 2131313401;

  /**
   * v_divider_left through v_empty come before value because the underscore in the second position
   * ranks below a.
   */
  public static final int v_divider_left = 2131313491;

  public static final int v_divider_locate = 2131313493;

  public static final int v_divider_right = 2131313499;

  public static final int v_dot = 2131313506;

  public static final int v_empty = 2131313508;

  public static final int value = 2131313640;

  public static final int video_player = 2131313759;

  public static final int video_view = 2131313808;

  public static final int view_base_webview = 2131313823;

  public static final int view_close_img = 2131313840;

  public static final int view_close_img_smaller = 2131313841;

  public static final int view_offset_helper = 2131313914;

  public static final int visible = 2131313994;

  public static final int vp_back = 2131314059;

  public static final int vp_title = 2131314079;

  /**
   * wrap and wrap_content close the list at 2131314380 and 2131314381. The larger is still
   * 16169266 below Integer.MAX_VALUE, so every field fits a signed int and is positive.
   */
  public static final int wrap = 2131314380;

  /**
   * Each field is a constant expression and no two values coincide. So any set of these fields can
   * serve as case labels in one switch on an int without a duplicate-label compile error.
   */
  public static final int wrap_content = 2131314381;
}
