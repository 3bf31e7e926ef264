/*
 * Maps 1463 descriptive names to fixed int values, each a public static final field of one final
 * class that has no methods and no state that can change. Every initializer is a literal, so each
 * field is a compile-time constant: a class that reads one gets the number copied into its own
 * bytecode, and that read does not trigger initialization of this class. The names are listed in
 * character-code order and the values rise strictly down the list, so no two fields share a
 * number. Nothing here turns a number back into a name or into text.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. Since it declares no constructor, Java supplies a
 * public no-argument one: new StringResourceIds4() compiles, but the object carries nothing,
 * because every field is static. Read the fields through the class name, as in
 * StringResourceIds4.add, which yields 2131886178 with no instance involved. Every member is a
 * field, so there is no method to call before or after reading one and no call order to respect.
 */
public final class StringResourceIds4 {
  /**
   * Opens a run of 27 consecutive values: abc_action_bar_home_description through
   * abc_toolbar_collapse_description take 2131886092 to 2131886118 with no gap, and
   * about_finance_master_text continues the run at 2131886119. Runs like this are common in the
   * file but are not a rule; the very next field, account_edge_out, breaks it. Neither a field's
   * position nor its neighbour's value lets code compute another field's number, so refer to each
   * by name.
   */
  public static final int abc_action_bar_home_description = 2131886092;

  /**
   * All values are positive and lie well inside int range, yet two of them added together
   * overflow: 2131886092 + 2131886093 is 4263772185, which exceeds 2147483647 and wraps to
   * -31195111 as an int. No code here adds, subtracts or scales these numbers. The only operations
   * with a defined purpose are storing them, passing them on and comparing them for equality.
   */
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

  public static final int about_finance_master_text = 2131886119;

  /**
   * The first break in the sequence: account_edge_out is 2131886141, 22 above
   * about_finance_master_text (2131886119), and account_out_login_tips steps another 5 to
   * 2131886146. Code that took account_edge_out and added one would land on 2131886142, a value no
   * field in this class holds. Steps between neighbouring values range from 1 into the thousands
   * across the file, so the distance between two IDs says nothing about the names listed between
   * them.
   */
  public static final int account_edge_out = 2131886141;

  public static final int account_out_login_tips = 2131886146;

  /**
   * Because names and values ascend together, a field inserted by name between add (2131886178)
   * and add_kline (2131886184) keeps both orders only if it is given one of the five values
   * 2131886179 to 2131886183. Nothing in this class checks either order, so the compiler accepts
   * any value. The ordering lasts only as long as each edit preserves it, and a value outside that
   * range leaves the list unsorted by number.
   */
  public static final int add = 2131886178;

  public static final int add_kline = 2131886184;

  public static final int add_self_stock = 2131886192;

  public static final int add_self_stock_text = 2131886194;

  public static final int add_selfstock = 2131886195;

  public static final int add_short_cut = 2131886196;

  public static final int add_tip_text_kline = 2131886199;

  public static final int add_tip_text_vol = 2131886200;

  public static final int adjust_position = 2131886204;

  /**
   * Order is by character code, not a case-insensitive alphabet. adviserLiveAnswer (2131886211)
   * and adviserSolution (2131886212) come before adviser_live_answer (2131886213) because 'L' is
   * 76 and 'S' is 83, both below '_' at 95. When looking for a name by eye, expect camel-case
   * forms ahead of their underscore-separated counterparts, and search the text rather than trust
   * a guess about where a name should sit.
   */
  public static final int adviserLiveAnswer = 2131886211;

  public static final int adviserSolution = 2131886212;

  public static final int adviser_live_answer = 2131886213;

  public static final int ai_master_allow_permission_hint = 2131886261;

  public static final int ai_master_already_create_shorcut_hit = 2131886262;

  public static final int ai_master_dialog_hint = 2131886263;

  public static final int ai_master_dialog_title = 2131886264;

  public static final int ai_master_fail_hint_btn = 2131886265;

  public static final int ai_master_fail_hint_text = 2131886266;

  public static final int ai_opt_stock_page_risk_point = 2131886267;

  public static final int ai_strategy_time = 2131886278;

  public static final int alert_password_str = 2131886281;

  public static final int alert_username_str = 2131886282;

  public static final int all_chicang = 2131886284;

  public static final int amount_up = 2131886294;

  public static final int app_ai_master_name = 2131886318;

  public static final int app_info_title = 2131886323;

  /**
   * app_name (2131886325) and appname (2131886425) differ only by an underscore, yet they are
   * separate constants 100 apart, with appbar_scrolling_view_behavior and others sorted between
   * them. The compiler accepts either wherever an int is expected, so using one in place of the
   * other compiles and runs with a different number. Only the exact identifier a use was written
   * for keeps its meaning.
   */
  public static final int app_name = 2131886325;

  public static final int app_push_tip = 2131886328;

  public static final int app_start_loading = 2131886336;

  public static final int app_upgrade_download_fail = 2131886337;

  public static final int app_upgrade_download_sucess = 2131886339;

  public static final int app_upgrade_file_install_fail = 2131886340;

  public static final int appbar_scrolling_view_behavior = 2131886343;

  public static final int appname = 2131886425;

  public static final int au_t_d = 2131886431;

  public static final int auto_save_param = 2131886482;

  public static final int available = 2131886483;

  public static final int avatar_check_status = 2131886485;

  public static final int backtotoday = 2131886493;

  /**
   * Digits sort below both the underscore and lowercase letters ('2' is 50), so bank2stock
   * (2131886496) and its bank2stock_* fields precede bankuai_diyu_title_text (2131886513).
   * stock2bank_can_transfer_money (2131899039) sits ahead of stock_biji (2131899074) for the same
   * reason. A digit may appear inside a Java identifier but not as its first character, so any new
   * name in this style must still start with a letter, '_' or '$'.
   */
  public static final int bank2stock = 2131886496;

  public static final int bank2stock_confirm_title = 2131886501;

  public static final int bank2stock_dealpwd_name = 2131886502;

  public static final int bank2stock_dealpwd_tip = 2131886503;

  public static final int bank2stock_jine_name = 2131886505;

  public static final int bank2stock_jine_tip = 2131886506;

  public static final int bank2stock_time_str = 2131886510;

  public static final int bank2stock_zhuanru_str = 2131886511;

  public static final int bankuai_diyu_title_text = 2131886513;

  public static final int bankuai_fenshi_more_stock = 2131886514;

  public static final int bankuai_gainian_title_text = 2131886517;

  public static final int bankuai_huangye_title_text = 2131886525;

  public static final int bankuai_yesterday_diyu_title_text = 2131886530;

  public static final int bankuai_yesterday_gainian_title_text = 2131886531;

  public static final int bankuai_yesterday_huangye_title_text = 2131886532;

  public static final int bind_mobile_benifits = 2131886586;

  public static final int bind_mobile_benifits_weituo = 2131886587;

  public static final int bind_phone = 2131886588;

  public static final int blockaichicang = 2131886596;

  public static final int blockaichicang_distribute = 2131886597;

  public static final int blockaigg = 2131886598;

  public static final int bottom_sheet_behavior = 2131886691;

  public static final int bs_point_name = 2131886717;

  public static final int bs_point_name_pro = 2131886718;

  /**
   * Many fields carry near-identical names, each with its own value: btn_cancel_str (2131886733),
   * button_cancel (2131886784), cancel (2131886886), cancel_text (2131886894), label_cancel_key
   * (2131895970), search_cancel_text (2131898432) and transaction_button_cancel (2131899967) among
   * them. Nothing in this class links them or says they stand for the same thing. Treat each as a
   * separate constant and keep every use bound to the exact field it was written for, since
   * swapping one for another compiles silently.
   */
  public static final int btn_cancel_str = 2131886733;

  public static final int btn_download_progress_no = 2131886734;

  public static final int btn_exit_str = 2131886735;

  public static final int btn_finish = 2131886738;

  public static final int btn_forget_password_str = 2131886739;

  public static final int btn_has_problem_str = 2131886740;

  public static final int btn_kszc_str = 2131886741;

  public static final int btn_request_no_message = 2131886747;

  public static final int btn_resume = 2131886748;

  public static final int btn_retest = 2131886749;

  public static final int btn_retry_str = 2131886750;

  public static final int btn_signin_logined = 2131886751;

  public static final int btn_signin_str = 2131886752;

  public static final int btn_update_force_first_no = 2131886754;

  public static final int btn_update_force_no = 2131886755;

  public static final int btn_update_friendly_no = 2131886756;

  public static final int btn_update_friendly_yes = 2131886757;

  public static final int btn_update_install_no = 2131886758;

  public static final int btn_update_install_yes = 2131886759;

  public static final int buried_point_title = 2131886777;

  public static final int button_cancel = 2131886784;

  public static final int button_chongzhi = 2131886785;

  public static final int button_close = 2131886786;

  public static final int button_dinggou = 2131886787;

  public static final int button_goto = 2131886788;

  public static final int button_lookover = 2131886791;

  public static final int button_messagecenter = 2131886792;

  /**
   * As constant expressions, fields such as button_ok (2131886793) and ok (2131897383) are
   * accepted as case labels in a switch over an int and as element values in annotations. Because
   * no two fields share a value, any selection of them can appear together in one switch without
   * the duplicate-label compile error that equal constants would raise.
   */
  public static final int button_ok = 2131886793;

  public static final int button_text_again = 2131886796;

  public static final int button_text_delete = 2131886798;

  public static final int button_text_reopen = 2131886800;

  public static final int button_text_stop = 2131886801;

  public static final int button_text_update = 2131886802;

  public static final int buy_end_date = 2131886808;

  public static final int buy_end_date_tips = 2131886809;

  public static final int buy_sell_empty_text = 2131886814;

  public static final int buy_sell_end_date = 2131886815;

  public static final int buy_sell_no_sid_text = 2131886816;

  public static final int buydate = 2131886820;

  public static final int buyprice = 2131886822;

  public static final int cacel = 2131886824;

  public static final int caculatedetail = 2131886825;

  public static final int caculatename = 2131886826;

  public static final int call_phone = 2131886875;

  /**
   * A read such as StringResourceIds4.cancel is replaced by the literal 2131886886 in the reading
   * class when that class is compiled. Editing this initializer therefore changes only code
   * compiled afterwards, and class files built earlier keep carrying 2131886886 until they are
   * rebuilt. A change of value needs every class that uses the field recompiled in the same build,
   * or the old and new numbers will both be in use at once.
   */
  public static final int cancel = 2131886886;

  public static final int cancel_collect = 2131886887;

  public static final int cancel_sort = 2131886890;

  public static final int cancel_take_photo = 2131886893;

  public static final int cancel_text = 2131886894;

  public static final int cancel_thanks = 2131886895;

  public static final int cant_get_code_url = 2131886930;

  public static final int capitaldetail = 2131886972;

  public static final int capitalname = 2131886973;

  public static final int cb_title = 2131886976;

  public static final int cfxf_dk_update = 2131887020;

  public static final int cfxf_mm_name = 2131887025;

  public static final int cfxf_qsx_name = 2131887028;

  public static final int cfxf_tech_introduction = 2131887032;

  public static final int chakan_all_detail = 2131887063;

  public static final int change_password = 2131887068;

  public static final int change_phone = 2131887069;

  public static final int change_server_title = 2131887070;

  public static final int change_server_title_setting = 2131887071;

  public static final int change_tech = 2131887072;

  public static final int character_counter_content_description = 2131887077;

  public static final int character_counter_pattern = 2131887078;

  public static final int check_history_recommend = 2131887083;

  public static final int check_update_is_download = 2131887090;

  public static final int check_version = 2131887091;

  public static final int chedan = 2131887093;

  public static final int chengfengu = 2131887106;

  public static final int chengjiao = 2131887107;

  public static final int chicang_chicangjunjia = 2131887109;

  public static final int chicang_chicangjunjia_description = 2131887110;

  public static final int chicang_chicangyingkui = 2131887111;

  public static final int chicang_chicangyingkui_description = 2131887112;

  public static final int chicang_fudongyingkui = 2131887120;

  public static final int chicang_fudongyingkui_description = 2131887121;

  public static final int chicang_kaicangjunjia = 2131887122;

  public static final int chicang_kaicangjunjia_description = 2131887123;

  public static final int chicang_shuoming = 2131887137;

  public static final int chicang_tablehead_price = 2131887142;

  public static final int chicang_tablehead_usable = 2131887143;

  public static final int chicang_zhidaole = 2131887144;

  public static final int chicanglist_chicangyingkui = 2131887145;

  public static final int chicanglist_duokong = 2131887146;

  public static final int chicanglist_heyuedaima = 2131887147;

  public static final int chicanglist_kaicangjunjia = 2131887148;

  public static final int chicanglist_keyong_shoushu = 2131887149;

  public static final int choose_from_album = 2131887198;

  public static final int classnameto = 2131887205;

  /**
   * Placing an ID in a generic collection boxes it to Integer. Values such as clear (2131887209)
   * lie far outside the -128 to 127 range that Integer.valueOf is required to cache, so two
   * boxings of the same field are not guaranteed to be one object. Compare boxed IDs with equals,
   * or unbox to int before using ==. Integer.hashCode returns the value itself, so these keys hash
   * by their number.
   */
  public static final int clear = 2131887209;

  public static final int click_to_add_kline = 2131887237;

  public static final int client_type = 2131887238;

  public static final int close_dk = 2131887242;

  public static final int close_gap_display = 2131887243;

  public static final int close_gesture_password_text = 2131887244;

  public static final int close_kline_MA = 2131887245;

  public static final int cm_login_dialog_tip = 2131887252;

  public static final int cm_login_pop = 2131887253;

  public static final int cm_login_tip = 2131887254;

  public static final int cmlogin_bottom = 2131887265;

  public static final int cmlogin_onekeylogin = 2131887266;

  public static final int cmlogin_protocol_text = 2131887267;

  public static final int cmlogin_tongyi = 2131887268;

  public static final int collect = 2131887271;

  public static final int collection_back_error = 2131887276;

  public static final int collection_cancel = 2131887277;

  public static final int collection_error = 2131887283;

  public static final int collection_manaey_msg = 2131887286;

  public static final int collection_successful = 2131887288;

  public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131887295;

  public static final int com_sina_weibo_sdk_logout = 2131887296;

  public static final int com_sina_weibo_share_send = 2131887297;

  public static final int commendisnow = 2131887312;

  public static final int company_address = 2131887319;

  public static final int company_address_detail = 2131887320;

  public static final int company_name = 2131887322;

  public static final int company_notice_clickfile = 2131887323;

  public static final int company_notice_clickfile_nosize = 2131887324;

  public static final int company_notice_openfile = 2131887325;

  public static final int company_notice_openhtml = 2131887326;

  public static final int company_notice_pdf = 2131887327;

  public static final int complete_notice = 2131887329;

  public static final int concept_block = 2131887349;

  public static final int concept_popularity = 2131887352;

  public static final int confirm_bind = 2131887519;

  public static final int confirm_button = 2131887520;

  public static final int confirm_gesture_password_text = 2131887526;

  public static final int confirm_install = 2131887529;

  public static final int confirm_install_hint = 2131887530;

  public static final int confirm_sub_robot_text = 2131887536;

  public static final int confirm_text = 2131887537;

  public static final int content_illedge = 2131887544;

  /**
   * The contentdes_* fields share a prefix but not a solid block of values.
   * contentdes_firstpage_login is 2131887546 and the next, contentdes_firstpage_stocksearch, is
   * 2131887548, with further steps of one to three values down to
   * contentdes_stocksearch_searchtext at 2131887564. A common prefix only places names next to
   * each other in the sort; it promises nothing about the numbers between them.
   */
  public static final int contentdes_firstpage_login = 2131887546;

  public static final int contentdes_firstpage_stocksearch = 2131887548;

  public static final int contentdes_firstpage_vip = 2131887549;

  public static final int contentdes_newszixun_splitimg = 2131887550;

  public static final int contentdes_selfcode_loginview = 2131887551;

  public static final int contentdes_selfcode_zstbar_btn = 2131887554;

  public static final int contentdes_selfsetting_add = 2131887555;

  public static final int contentdes_selfsetting_deletebtn = 2131887556;

  public static final int contentdes_selfsetting_deletechoose = 2131887557;

  public static final int contentdes_selfsetting_order = 2131887560;

  public static final int contentdes_selfsetting_tobottom = 2131887561;

  public static final int contentdes_selfsetting_totop = 2131887562;

  public static final int contentdes_stocksearch_gotoback = 2131887563;

  public static final int contentdes_stocksearch_searchtext = 2131887564;

  public static final int continue_test = 2131887567;

  public static final int coule_not_find_sdcard = 2131887580;

  public static final int ct_auth_protrocol = 2131887656;

  public static final int ct_login_dialog_tip = 2131887657;

  public static final int cu_auth_protrocol = 2131887658;

  public static final int cu_login_dialog_tip = 2131887659;

  public static final int current_bind_mobile = 2131887670;

  public static final int customer_service_mobilephone = 2131887674;

  public static final int customer_service_phonenumber = 2131887675;

  public static final int customer_service_text = 2131887676;

  public static final int cyb_name = 2131887683;

  public static final int dadanjingliang = 2131887693;

  public static final int data_error_tips = 2131887719;

  public static final int data_loading = 2131887720;

  public static final int data_request_error = 2131887721;

  public static final int date_is_error = 2131887723;

  public static final int date_query_region_error = 2131887726;

  public static final int dateisempty = 2131887727;

  /**
   * day_drop_exceed_high, day_drop_exceed_low, day_rase_exceed_high and day_rase_exceed_low hold
   * 2131887730 through 2131887733 in that order. They are sorted first by their second word, then
   * with high before low. Java identifiers are exact in both case and spelling, so a reference
   * must match each identifier character for character; a variant fails to compile instead of
   * falling back to a similar field.
   */
  public static final int day_drop_exceed_high = 2131887730;

  public static final int day_drop_exceed_low = 2131887731;

  public static final int day_rase_exceed_high = 2131887732;

  public static final int day_rase_exceed_low = 2131887733;

  public static final int dbwt_buy_now = 2131887734;

  public static final int dbwt_buy_text = 2131887735;

  public static final int defalut = 2131887792;

  public static final int default_loading_text = 2131887795;

  public static final int default_str = 2131887799;

  public static final int default_value = 2131887804;

  public static final int delete_error = 2131887808;

  public static final int delete_self_stock_text = 2131887810;

  public static final int delete_tech = 2131887811;

  public static final int device_limit_login = 2131887821;

  public static final int dial_tip = 2131887857;

  public static final int dialog_alert_title = 2131887858;

  public static final int dialog_exit_info = 2131887860;

  public static final int dialog_loading_message = 2131887868;

  public static final int dialog_loading_message_wifi = 2131887869;

  public static final int dialog_loading_nonetwork = 2131887870;

  public static final int dialog_title_tishi = 2131887888;

  public static final int dk_tech_caption = 2131887923;

  public static final int down_avatar_url = 2131887934;

  /**
   * downloadUrl is 2131887935, an int like every other field; whatever its name suggests is not
   * stored here. The same holds for every field whose name ends in url or Url, such as
   * user_agreement_url (2131900227). Each is only an identifier to pass along, not text to parse
   * or open, and string concatenation with it yields only its decimal digits.
   */
  public static final int downloadUrl = 2131887935;

  public static final int download_progress_label = 2131887940;

  public static final int draw_line_des = 2131888048;

  public static final int draw_line_des_2 = 2131888049;

  public static final int draw_line_no_sync = 2131888056;

  public static final int draw_line_sync = 2131888061;

  public static final int dxb_order_title = 2131888194;

  public static final int dxjl_cjyd = 2131888196;

  public static final int dxjl_dbwt = 2131888197;

  public static final int dxjl_dbwt_tips = 2131888199;

  public static final int dxjl_declare_content = 2131888200;

  public static final int dxjl_declare_share = 2131888201;

  public static final int dxjl_declare_share_title = 2131888202;

  public static final int dxjl_declare_title = 2131888204;

  public static final int dxjl_declare_title_content = 2131888205;

  public static final int dxjl_level2_title = 2131888207;

  public static final int dxjl_no_data_text = 2131888208;

  public static final int dxjl_setting_condition_setting = 2131888209;

  public static final int dxjl_setting_level2 = 2131888210;

  public static final int dxjl_show_no_data = 2131888211;

  public static final int dxjl_topmode = 2131888212;

  public static final int dxjl_topmode_shuoming = 2131888213;

  public static final int dxjl_use_shuoming = 2131888214;

  public static final int edit_password_signin_str = 2131888291;

  public static final int edit_username_signin_str = 2131888296;

  public static final int email_notice = 2131888304;

  public static final int end_date_error = 2131888309;

  public static final int end_time = 2131888310;

  /**
   * Short names such as error (2131888329), ok, num, time and to are easy to collide with. If this
   * class and another are both brought in with a wildcard import static, an unqualified use of a
   * name they both declare is a compile-time ambiguity. A local variable of the same name also
   * silently shadows the field. Qualifying with the class name, as in StringResourceIds4.error,
   * avoids both problems.
   */
  public static final int error = 2131888329;

  public static final int exit_login_text = 2131888399;

  public static final int fab_transformation_scrim_behavior = 2131888415;

  public static final int fab_transformation_sheet_behavior = 2131888416;

  public static final int fall_number = 2131888451;

  public static final int fanwei_text = 2131888456;

  public static final int feebback_help = 2131888458;

  public static final int feed_base_url = 2131888463;

  public static final int feed_jiepan_article_url = 2131888474;

  public static final int feed_jiepan_content_type_four = 2131888475;

  public static final int feed_jiepan_content_type_one = 2131888476;

  public static final int feed_jiepan_content_type_three = 2131888477;

  public static final int feed_jiepan_content_type_two = 2131888478;

  public static final int feed_jiepan_hot_stocks_follow = 2131888479;

  public static final int feed_jiepan_lable_battle_detail = 2131888480;

  public static final int feed_jiepan_lable_master_talk = 2131888481;

  public static final int feed_jiepan_lable_single_comment = 2131888482;

  public static final int feed_jiepan_lable_stock_market_shapes = 2131888483;

  public static final int feed_jiepan_unread_number_more = 2131888484;

  public static final int feed_toutiao_no_data = 2131888505;

  public static final int feed_toutiao_retry = 2131888510;

  public static final int feedback = 2131888535;

  public static final int feedback_and_help = 2131888536;

  public static final int feedback_and_help_title = 2131888540;

  public static final int feedback_btn_send_text = 2131888542;

  public static final int feedback_content_gg = 2131888543;

  public static final int feedback_content_text_hit = 2131888544;

  public static final int feedback_content_xw = 2131888545;

  public static final int feedback_dialog_has_problem = 2131888546;

  public static final int feedback_dialog_title = 2131888549;

  public static final int feedback_no_problem = 2131888553;

  public static final int feedback_other_question = 2131888554;

  public static final int feedback_text = 2131888560;

  public static final int feedback_text_show_01 = 2131888561;

  public static final int feedback_text_show_02 = 2131888562;

  public static final int feedback_text_show_close = 2131888563;

  public static final int feedback_title = 2131888568;

  public static final int feedback_title_picture = 2131888569;

  public static final int feedback_title_question_and_suggestion = 2131888570;

  public static final int feedback_title_question_type = 2131888571;

  public static final int feedback_toast_info_server_error = 2131888572;

  public static final int feedback_toast_info_submit_fail = 2131888573;

  public static final int feedback_toast_info_submit_success = 2131888575;

  public static final int feedback_toast_info_submit_too_often = 2131888576;

  /**
   * fenshi (2131888585) precedes its longer forms. The uppercase suffixes fenshi_BBD through
   * fenshi_ZLJG take 2131888586 to 2131888590, and then the lowercase fenshi_cdd jumps to
   * 2131888601. Uppercase letters (65 to 90) all sort below lowercase ones (97 to 122), so every
   * capitalised suffix in a prefix group lands ahead of the lowercase suffixes, which is why the
   * group looks split in two.
   */
  public static final int fenshi = 2131888585;

  public static final int fenshi_BBD = 2131888586;

  public static final int fenshi_DDJE = 2131888587;

  public static final int fenshi_DDJL = 2131888588;

  public static final int fenshi_VOL = 2131888589;

  public static final int fenshi_ZLJG = 2131888590;

  public static final int fenshi_cdd = 2131888601;

  public static final int fenshi_cjdb = 2131888602;

  public static final int fenshi_dd = 2131888627;

  /**
   * fenshi_ddje (2131888628) and fenshi_DDJE (2131888587) differ only in letter case and are
   * separate fields 41 apart. fenshi_ddjl and fenshi_DDJL repeat the pattern at 2131888629 and
   * 2131888588. Java identifiers are case-sensitive, so a case-insensitive search or an
   * autocomplete pick can put the other field in place, and the code still compiles and runs with
   * a different value.
   */
  public static final int fenshi_ddje = 2131888628;

  public static final int fenshi_ddjl = 2131888629;

  public static final int fenshi_dp_bbd = 2131888638;

  public static final int fenshi_gpdx = 2131888646;

  public static final int fenshi_land_bankuai = 2131888653;

  public static final int fenshi_land_close_btn = 2131888654;

  public static final int fenshi_land_data = 2131888655;

  public static final int fenshi_land_goto_intent_key = 2131888656;

  public static final int fenshi_land_goto_intent_value = 2131888657;

  public static final int fenshi_land_pop_bankuai_empty = 2131888658;

  public static final int fenshi_land_zijin = 2131888659;

  public static final int fenshi_liangbi = 2131888660;

  public static final int fenshi_macd = 2131888662;

  public static final int fenshi_news_loading_failed = 2131888666;

  public static final int fenshi_pankou_dxjl = 2131888670;

  public static final int fenshi_pankou_title_pankou = 2131888682;

  public static final int fenshi_pankou_title_suoshubankuai = 2131888683;

  public static final int fenshi_pankou_title_zijinliuxiang = 2131888684;

  public static final int fenshi_pankou_title_zijinliuxiang_yi = 2131888685;

  public static final int fenshi_qh_ccl = 2131888688;

  public static final int fenshi_quanjing500dang = 2131888697;

  public static final int fenshi_refresh = 2131888698;

  public static final int fenshi_shsl = 2131888701;

  public static final int fenshi_us_tips = 2131888708;

  public static final int fenshi_xd = 2131888710;

  public static final int fenshi_zd = 2131888711;

  public static final int fenshi_zjby = 2131888714;

  public static final int fenshi_zlcc = 2131888715;

  public static final int fenshi_zljg = 2131888716;

  public static final int finance_master_hot_block_base_url = 2131888736;

  public static final int finance_master_text = 2131888737;

  public static final int finance_report_company = 2131888738;

  public static final int finance_report_target_price = 2131888739;

  public static final int find_new_version_text = 2131888746;

  public static final int firstpage_gszb_all_broadcast = 2131888817;

  public static final int firstpage_gszb_my_broadcast = 2131888819;

  public static final int firstpage_invest_tip = 2131888821;

  public static final int firstpage_live_title = 2131888822;

  public static final int firstpage_market_default_string = 2131888823;

  public static final int firstpage_market_title = 2131888824;

  public static final int firstpage_market_title_all = 2131888825;

  public static final int firstpage_news_title = 2131888826;

  public static final int firstpage_news_title_more = 2131888827;

  public static final int firstpage_tip = 2131888835;

  public static final int flat_number = 2131888869;

  public static final int fold_text = 2131888874;

  public static final int font_setting_title = 2131888903;

  public static final int font_text_big_str = 2131888905;

  public static final int font_text_normal_str = 2131888906;

  public static final int font_text_small_str = 2131888907;

  public static final int forget_gesture_password_exit_text = 2131888942;

  public static final int forget_gesture_password_text = 2131888943;

  public static final int forget_passpowrd_str = 2131888948;

  public static final int forget_password_url = 2131888956;

  public static final int formstock_expand_collopse = 2131888958;

  public static final int formstock_expand_more = 2131888959;

  public static final int formstock_form_title = 2131888960;

  public static final int formstock_guide = 2131888961;

  public static final int formstock_help = 2131888962;

  public static final int formstock_list_title_new = 2131888963;

  public static final int formstock_list_title_period = 2131888964;

  public static final int formstock_list_title_similar = 2131888965;

  public static final int formstock_list_title_xsd = 2131888966;

  public static final int formstock_notdata = 2131888967;

  public static final int formstock_notsupport = 2131888968;

  public static final int formstock_period = 2131888969;

  public static final int formstock_period_title = 2131888970;

  public static final int formstock_result_btn = 2131888971;

  public static final int formstock_section_add_stock = 2131888972;

  public static final int formstock_section_datezone = 2131888973;

  public static final int formstock_section_retry = 2131888974;

  public static final int found_no_application = 2131888975;

  public static final int found_no_file = 2131888976;

  public static final int free_hk_stock = 2131889067;

  public static final int function_desc_book_text = 2131889093;

  public static final int function_formstock_name = 2131889094;

  public static final int function_formstock_search_hint = 2131889095;

  public static final int function_formstock_subtitle = 2131889096;

  public static final int function_formstock_title = 2131889097;

  public static final int fund_large_trend = 2131889127;

  public static final int fund_multi_title_wan = 2131889128;

  public static final int fund_multi_title_yi = 2131889130;

  public static final int fund_trend_active_buy = 2131889163;

  public static final int fund_trend_active_sell = 2131889164;

  public static final int fund_trend_amount = 2131889165;

  public static final int fund_trend_as_follow = 2131889166;

  public static final int fund_trend_close_all = 2131889167;

  public static final int fund_trend_feedback = 2131889168;

  public static final int fund_trend_level2 = 2131889169;

  public static final int fund_trend_level2_declare = 2131889170;

  public static final int fund_trend_level2_text = 2131889171;

  public static final int fund_trend_level_button = 2131889172;

  public static final int fund_trend_loading = 2131889173;

  public static final int fund_trend_money = 2131889174;

  public static final int fund_trend_no_data = 2131889175;

  public static final int fund_trend_passive_buy = 2131889176;

  public static final int fund_trend_passive_sell = 2131889177;

  public static final int fund_trend_price = 2131889178;

  public static final int fund_trend_setting = 2131889180;

  public static final int fund_trend_time = 2131889181;

  public static final int fund_trend_update_time = 2131889182;

  public static final int fund_trend_what = 2131889183;

  public static final int gap_display_caption = 2131889253;

  public static final int gcx_mclassname = 2131889257;

  public static final int gcx_mpackagename = 2131889258;

  public static final int gcxurl_entrytext_jiaoyi = 2131889260;

  public static final int gcxurl_entrytext_kaihu = 2131889261;

  public static final int gcxweb_title_jiaoyi = 2131889262;

  public static final int gcxweb_title_kaihu = 2131889263;

  public static final int gesture_password_changed_text = 2131889279;

  public static final int gesture_password_closed_text = 2131889280;

  /**
   * The eight gesture_password_* fields fill 2131889279 to 2131889286. Names that merely contain
   * gesture_password sit elsewhere, sorted by their first word: close_gesture_password_text at
   * 2131887244, forget_gesture_password_exit_text at 2131888942, input_gesture_password_text at
   * 2131895107 and setting_gesture_password_text at 2131898658. Finding every such field takes a
   * substring search across the file, not a look at one stretch of it.
   */
  public static final int gesture_password_error_more_text = 2131889281;

  public static final int gesture_password_error_text = 2131889282;

  public static final int gesture_password_less_text = 2131889283;

  public static final int gesture_password_text = 2131889284;

  public static final int gesture_password_toast_text = 2131889285;

  public static final int gesture_password_un_match_text = 2131889286;

  public static final int get_checkcode = 2131889289;

  public static final int go_immediately = 2131889381;

  public static final int gold_recharge_success = 2131889387;

  public static final int goto_system_setting = 2131889397;

  public static final int guanlianbankuai = 2131889484;

  public static final int gzngh_introproduct_text = 2131889644;

  public static final int had_request_permission_and_can_hack_record = 2131889692;

  public static final int had_request_permission_and_can_not_hack_record = 2131889693;

  public static final int half_chicang = 2131889695;

  public static final int hangqing = 2131889700;

  public static final int hangqing_ah_hint_string = 2131889703;

  public static final int hangqing_bankuai_zhangfu = 2131889705;

  public static final int hangqing_bankuai_zhangsu = 2131889706;

  public static final int hangqing_hushen_zt_analysis_wencai_url = 2131889712;

  public static final int hangqing_more_wencai_select_stock_detailtext = 2131889713;

  public static final int hangqing_more_wencai_select_stock_text = 2131889714;

  public static final int hangqing_title = 2131889716;

  public static final int hangyebankuai = 2131889725;

  public static final int hdb = 2131889732;

  public static final int help = 2131889741;

  public static final int help_feedback = 2131889743;

  public static final int hexin_share_title = 2131889750;

  public static final int hide_bottom_view_on_scroll_behavior = 2131889758;

  public static final int history_left = 2131889775;

  public static final int history_right = 2131889780;

  public static final int history_shoupan = 2131889781;

  public static final int history_shuzhi = 2131889782;

  public static final int history_text = 2131889783;

  public static final int history_zuixin = 2131889784;

  public static final int historyreview = 2131889785;

  public static final int hk_tips = 2131889816;

  public static final int horizontal_smallwindow = 2131889883;

  public static final int hot_action_title = 2131889884;

  public static final int hot_block_error_text = 2131889887;

  public static final int hot_block_rank_title_suffix = 2131889888;

  public static final int hot_brisk = 2131889889;

  public static final int hot_fiery = 2131889890;

  public static final int hot_hazy = 2131889892;

  public static final int hot_split = 2131889898;

  public static final int hs_hot_bk_title = 2131889990;

  public static final int http_cmlogin_protocel = 2131890036;

  public static final int http_ctlogin_protocel = 2131890037;

  public static final int http_culogin_protocel = 2131890038;

  public static final int huanshou = 2131890058;

  public static final int hushenagu_text = 2131890072;

  public static final int i_know = 2131890170;

  /**
   * image_load_failed (2131894973) follows i_know (2131890170) with a step of 4803, far wider than
   * the single steps that fill blocks such as the index_setting_* run below. Because steps vary
   * this much, code cannot estimate how many names lie between two IDs from their difference. Nor
   * can it guess an ID from where its name falls alphabetically.
   */
  public static final int image_load_failed = 2131894973;

  public static final int ime_action_default = 2131894978;

  public static final int ime_action_done = 2131894979;

  public static final int ime_action_go = 2131894980;

  public static final int ime_action_next = 2131894981;

  public static final int ime_action_search = 2131894982;

  public static final int ime_action_send = 2131894983;

  public static final int increase = 2131894992;

  public static final int index_cfxf_dk_content = 2131894993;

  public static final int index_cfxf_sxjc_content = 2131894994;

  public static final int index_cfxf_zyzs_content = 2131894995;

  public static final int index_explain_cfxf_kline = 2131894998;

  /**
   * From here to index_setting_zlqsld_declear, 44 index_setting_* fields hold every value from
   * 2131895001 to 2131895044. Within the block, the n-th field in listing order is 2131895000 + n.
   * The block is bounded, though: index_explain_cfxf_kline just above is 2131894998 and
   * industry_popularity just below is 2131895055, so the relation stops at both ends.
   */
  public static final int index_setting_aijgcc_declear = 2131895001;

  public static final int index_setting_aijghyd_declear = 2131895002;

  public static final int index_setting_aijgyjd_declear = 2131895003;

  public static final int index_setting_aijgyydl_declear = 2131895004;

  public static final int index_setting_aiylb_declear = 2131895005;

  public static final int index_setting_arbr_declear = 2131895006;

  public static final int index_setting_asi_declear = 2131895007;

  public static final int index_setting_bbi_declear = 2131895008;

  public static final int index_setting_bias_declear = 2131895009;

  public static final int index_setting_boll_declear = 2131895010;

  public static final int index_setting_cci_declear = 2131895011;

  public static final int index_setting_cje_declear = 2131895012;

  public static final int index_setting_ddje_declear = 2131895013;

  public static final int index_setting_ddjl_declear = 2131895014;

  public static final int index_setting_dma_declear = 2131895015;

  public static final int index_setting_dmi_declear = 2131895016;

  public static final int index_setting_dpbbd_declear = 2131895017;

  public static final int index_setting_dpo_declear = 2131895018;

  public static final int index_setting_dpqyb_declear = 2131895019;

  public static final int index_setting_dxb_hptp = 2131895020;

  public static final int index_setting_ene_declear = 2131895021;

  public static final int index_setting_expma_declear = 2131895022;

  public static final int index_setting_kdj_cloud_declear = 2131895023;

  public static final int index_setting_kdj_declear = 2131895024;

  public static final int index_setting_kline_costline = 2131895025;

  public static final int index_setting_kline_declear = 2131895026;

  public static final int index_setting_kline_dk = 2131895027;

  public static final int index_setting_kline_gap = 2131895028;

  public static final int index_setting_macd_cloud_declear = 2131895029;

  public static final int index_setting_macd_declear = 2131895030;

  public static final int index_setting_obv_declear = 2131895031;

  public static final int index_setting_other_declear = 2131895032;

  public static final int index_setting_rsi_cloud_declear = 2131895033;

  public static final int index_setting_rsi_declear = 2131895034;

  public static final int index_setting_sar_declear = 2131895035;

  public static final int index_setting_sqdb_declear = 2131895036;

  public static final int index_setting_trix_declear = 2131895037;

  public static final int index_setting_vol_declear = 2131895038;

  public static final int index_setting_vr_declear = 2131895039;

  public static final int index_setting_wr_cloud_declear = 2131895040;

  public static final int index_setting_wr_declear = 2131895041;

  public static final int index_setting_zlcc = 2131895042;

  public static final int index_setting_zlmm_declear = 2131895043;

  public static final int index_setting_zlqsld_declear = 2131895044;

  public static final int industry_popularity = 2131895055;

  public static final int init_fail = 2131895076;

  public static final int input_gesture_password_text = 2131895107;

  /**
   * input_imebar_123 (2131895108) precedes input_imebar_abc (2131895109) because the digit '1'
   * (49) sorts before 'a' (97). The 123 is part of the identifier, and no code here reads it as a
   * number. The next two fields, input_imebar_chinese and input_imebar_divide, continue at
   * 2131895110 and 2131895111.
   */
  public static final int input_imebar_123 = 2131895108;

  public static final int input_imebar_abc = 2131895109;

  public static final int input_imebar_chinese = 2131895110;

  public static final int input_imebar_divide = 2131895111;

  public static final int input_new_gesture_password_text = 2131895113;

  public static final int input_origin_gesture_password_text = 2131895115;

  public static final int input_phone_tips = 2131895119;

  public static final int install_application_error = 2131895130;

  public static final int introduction_gjs = 2131895142;

  public static final int invalidpassword = 2131895146;

  public static final int invalidpassword_RUIJIN = 2131895147;

  public static final int item_text = 2131895187;

  public static final int jgsd_toast = 2131895192;

  public static final int jiacang = 2131895193;

  public static final int jiepan_text = 2131895197;

  public static final int jigouhuoyuedu_text = 2131895198;

  public static final int jinkai = 2131895204;

  public static final int jump_application_error = 2131895219;

  public static final int kanzijin_tips1 = 2131895829;

  public static final int kbs_point_name_pro = 2131895851;

  public static final int kcb_dxjl_nodata_first_text = 2131895858;

  public static final int kcb_dxjl_nodata_second_text = 2131895859;

  public static final int kcb_fenshi_indicator_panhou = 2131895863;

  public static final int kcb_fenshi_indicator_panzhong = 2131895864;

  public static final int kcb_fund = 2131895867;

  public static final int kcb_fund_url = 2131895868;

  public static final int kcb_lianxujingjia = 2131895869;

  public static final int kcb_lianxujingjiabishi = 2131895870;

  public static final int kcb_list_title_text_close = 2131895871;

  public static final int kcb_list_title_text_open = 2131895872;

  public static final int kcb_profit_no = 2131895882;

  public static final int kcb_profit_yes = 2131895883;

  public static final int kcb_weituoqushi = 2131895886;

  public static final int keyboard_key_next = 2131895904;

  /**
   * Eighteen uppercase kline_* fields, kline_BBD through kline_ZLLD, fill 2131895918 to 2131895935
   * without a gap, and the lowercase kline_ddje resumes at 2131895938. A _CLOUD form sorts right
   * after its base, as kline_KDJ (2131895924) then kline_KDJ_CLOUD (2131895925). The shorter name
   * is a prefix of the longer one, and a prefix always sorts first.
   */
  public static final int kline_BBD = 2131895918;

  public static final int kline_BIAS = 2131895919;

  public static final int kline_BOLL = 2131895920;

  public static final int kline_CCI = 2131895921;

  public static final int kline_DMANEW = 2131895922;

  public static final int kline_JGDLYY = 2131895923;

  public static final int kline_KDJ = 2131895924;

  public static final int kline_KDJ_CLOUD = 2131895925;

  public static final int kline_MACD = 2131895926;

  public static final int kline_MACD_CLOUD = 2131895927;

  public static final int kline_RSI = 2131895928;

  public static final int kline_RSI_CLOUD = 2131895929;

  public static final int kline_SAR = 2131895930;

  public static final int kline_VOL = 2131895931;

  public static final int kline_VR = 2131895932;

  public static final int kline_WR = 2131895933;

  public static final int kline_WR_CLOUD = 2131895934;

  public static final int kline_ZLLD = 2131895935;

  public static final int kline_ddje = 2131895938;

  public static final int kline_ddjl = 2131895939;

  public static final int kline_dxb_hptp = 2131895945;

  public static final int kline_ma_setting = 2131895949;

  public static final int kline_set_cfq = 2131895950;

  public static final int kline_set_cje = 2131895951;

  public static final int kline_set_cq = 2131895952;

  public static final int kline_set_gap_display = 2131895953;

  public static final int kline_set_qfq = 2131895956;

  public static final int kline_set_vol = 2131895957;

  public static final int kline_sqdb = 2131895958;

  public static final int kline_sunshine = 2131895959;

  /**
   * The four kline_toolbar_period_* fields run day, minute, month, week at 2131895960 to
   * 2131895963, so the letters of the last word decide the order, not any length of time the words
   * might suggest. The run of values continues past them into kline_toolbar_set (2131895964) and
   * kline_zlmm (2131895965). A run of consecutive values therefore does not mark where one group
   * of names ends.
   */
  public static final int kline_toolbar_period_day = 2131895960;

  public static final int kline_toolbar_period_minute = 2131895961;

  public static final int kline_toolbar_period_month = 2131895962;

  public static final int kline_toolbar_period_week = 2131895963;

  public static final int kline_toolbar_set = 2131895964;

  public static final int kline_zlmm = 2131895965;

  public static final int label_cancel_key = 2131895970;

  public static final int label_go_key = 2131895971;

  public static final int label_next_key = 2131895972;

  public static final int label_ok_key = 2131895973;

  public static final int label_send_key = 2131895974;

  public static final int land_change_stock_warning_first = 2131895979;

  public static final int land_change_stock_warning_last = 2131895980;

  public static final int last_stock = 2131895987;

  public static final int ldb = 2131895990;

  public static final int lgt_request_update_nickname_url = 2131896046;

  public static final int lgt_request_user_info_url = 2131896047;

  public static final int lgt_send_new_nick_exist = 2131896053;

  public static final int lhbjj_toast = 2131896065;

  public static final int liangbi = 2131896066;

  public static final int list_loading = 2131896073;

  public static final int list_nodata_info = 2131896074;

  public static final int load_avatar_tips = 2131896166;

  public static final int loadding_wait = 2131896169;

  public static final int loading = 2131896170;

  /**
   * login (2131896183) comes before loginAndRegister_req_number_url (2131896184), and both come
   * before login_account_dialog_cancel (2131896185). A name that is a prefix of another sorts
   * first, and 'A' (65) sorts before '_' (95). The four login_account_dialog_* fields that follow
   * take 2131896185 to 2131896188 in the order cancel, message, ok, title.
   */
  public static final int login = 2131896183;

  public static final int loginAndRegister_req_number_url = 2131896184;

  public static final int login_account_dialog_cancel = 2131896185;

  public static final int login_account_dialog_message = 2131896186;

  public static final int login_account_dialog_ok = 2131896187;

  public static final int login_account_dialog_title = 2131896188;

  public static final int login_bind_mob = 2131896189;

  public static final int login_button = 2131896190;

  public static final int login_first = 2131896201;

  public static final int login_get_faild_retry_tips = 2131896202;

  public static final int login_go_open_mobile_data = 2131896203;

  public static final int login_go_switch_sim_card = 2131896204;

  public static final int login_help = 2131896205;

  public static final int login_kefu_default_num = 2131896206;

  public static final int login_login_more_error = 2131896207;

  public static final int login_no_net_tips = 2131896208;

  public static final int login_no_permission = 2131896209;

  public static final int login_not_bind_mob = 2131896210;

  public static final int login_problem_get_code = 2131896213;

  public static final int login_protrocol_confirm = 2131896214;

  public static final int login_read_tips = 2131896216;

  public static final int login_register_button = 2131896221;

  public static final int login_sms_more_error = 2131896225;

  public static final int login_tips_open_mobile_data = 2131896229;

  public static final int login_tips_switch_sim_card = 2131896230;

  public static final int login_title = 2131896231;

  public static final int login_yes_text = 2131896238;

  public static final int ltjm_toast = 2131896249;

  public static final int main_inflow = 2131896264;

  public static final int main_net_inflow = 2131896265;

  public static final int main_outflow = 2131896266;

  public static final int main_server_auth_fail = 2131896267;

  /**
   * Code that builds a value-to-name table through reflection should not assume
   * Class.getDeclaredFields returns these fields in source order, since that method promises no
   * order; sort by value or by name where order matters. Because every value is distinct, such a
   * table gets exactly one name per key, 1463 entries in all. A repeated value added later would
   * make one entry overwrite another.
   */
  public static final int market_sort_default_sub_title = 2131896280;

  public static final int mclassname = 2131896289;

  public static final int menu_suggession = 2131896295;

  public static final int message_center = 2131896297;

  public static final int message_center_text = 2131896298;

  public static final int message_icon_show = 2131896299;

  public static final int mf_to_ss = 2131896302;

  public static final int mine_text = 2131896307;

  public static final int minute_list = 2131896323;

  public static final int mobile_bind_content = 2131896329;

  public static final int mobile_bind_title = 2131896330;

  public static final int mobile_country = 2131896331;

  public static final int mobile_error_notice = 2131896332;

  public static final int mobile_login_no_permission = 2131896333;

  public static final int mobile_no_sendmsg_component = 2131896334;

  public static final int mobile_null_notice = 2131896335;

  public static final int mode_night_item_text = 2131896341;

  public static final int modify_gesture_password_text = 2131896344;

  public static final int modify_nickname = 2131896345;

  public static final int modify_nickname_success = 2131896346;

  public static final int modify_nickname_tips = 2131896347;

  public static final int modify_password_text = 2131896348;

  public static final int modify_pwd_confirm = 2131896350;

  public static final int modify_pwd_differ_tip = 2131896351;

  public static final int modify_pwd_hint_new = 2131896353;

  public static final int modify_pwd_hint_new_again = 2131896354;

  public static final int modify_pwd_hint_old = 2131896355;

  public static final int modify_pwd_notice = 2131896356;

  public static final int modify_pwd_text_confirm = 2131896358;

  public static final int modify_pwd_text_new = 2131896359;

  public static final int modify_pwd_text_old = 2131896360;

  public static final int modity_url = 2131896362;

  /**
   * more_text (2131896701) and more_txt (2131896702) differ by one letter and sit next to each
   * other. The field above them, modity_url, is 339 lower at 2131896362. Names that nearly match
   * can be neighbours, as here, or far apart, as app_name and appname are. In neither case does
   * the closeness of the names say anything about what the fields share.
   */
  public static final int more_text = 2131896701;

  public static final int more_txt = 2131896702;

  public static final int mpackagename = 2131896705;

  public static final int msg_ddje_without_permission = 2131896711;

  public static final int msg_download_jgs_app = 2131896712;

  public static final int msg_zlcc_without_permission = 2131896715;

  public static final int mtitle_download = 2131896716;

  public static final int mtrl_chip_close_icon_content_description = 2131896717;

  public static final int myRiskResultUrl = 2131896810;

  public static final int my_name = 2131896817;

  public static final int my_setting_change_server = 2131896835;

  public static final int nav_app_bar_navigate_up_description = 2131896869;

  public static final int nav_app_bar_open_drawer_description = 2131896870;

  public static final int needSdcard = 2131896871;

  public static final int network_error_tips = 2131896892;

  public static final int network_error_tips_retry = 2131896893;

  public static final int network_noavailable_message = 2131896896;

  public static final int network_noavailable_positivebutton = 2131896897;

  public static final int network_noavailable_title = 2131896898;

  public static final int network_not_avaliable = 2131896899;

  public static final int network_request_timeout_message = 2131896903;

  public static final int network_title = 2131896905;

  public static final int next_step = 2131897222;

  public static final int next_stock = 2131897223;

  public static final int nickname = 2131897225;

  public static final int nickname_tip_error = 2131897226;

  public static final int nickname_tip_less_than_two = 2131897227;

  public static final int no_allow_login = 2131897237;

  public static final int no_block = 2131897241;

  public static final int no_collection = 2131897243;

  /**
   * Give each new field a value no other field here uses. A repeat compiles without complaint in
   * this file, but any switch that lists both fields as case labels then fails to compile with a
   * duplicate label, and any map keyed by value can no longer tell the two apart. no_data
   * (2131897244) and no_date_text (2131897245), one step apart, show how easily neighbouring
   * values could be confused when typed by hand.
   */
  public static final int no_data = 2131897244;

  public static final int no_date_text = 2131897245;

  public static final int no_message_text = 2131897250;

  public static final int no_more_data = 2131897251;

  public static final int no_selfstock = 2131897259;

  public static final int no_stockpool = 2131897261;

  public static final int nochicang = 2131897267;

  public static final int nonet = 2131897271;

  public static final int not_multipleof0_05 = 2131897277;

  public static final int notice = 2131897334;

  public static final int notice_back_to_portrait = 2131897335;

  public static final int notification_enable_tip = 2131897338;

  public static final int notification_enable_tip_below_api19 = 2131897339;

  public static final int now_not_text = 2131897343;

  public static final int num = 2131897345;

  public static final int ok = 2131897383;

  public static final int onclick_exit_info = 2131897410;

  public static final int one_four_chicang = 2131897412;

  public static final int one_third_chicang = 2131897415;

  public static final int onekey_login_huo = 2131897416;

  public static final int onekey_login_input_title = 2131897417;

  public static final int onekey_login_tx = 2131897418;

  public static final int onekey_password = 2131897420;

  public static final int onekey_thirdlogin_qq = 2131897421;

  public static final int onekey_thirdlogin_sina = 2131897422;

  public static final int onekey_thirdlogin_weixin = 2131897423;

  public static final int onekey_thslogin_forgetpass = 2131897424;

  public static final int onekey_thslogin_noaccount = 2131897425;

  public static final int onekey_thslogin_nopass = 2131897426;

  public static final int onekey_thslogin_waitlogin = 2131897427;

  public static final int onekey_thslogin_zhuce = 2131897428;

  public static final int online_solution = 2131897429;

  public static final int open_account = 2131897430;

  public static final int open_dk = 2131897438;

  public static final int open_gap_display = 2131897444;

  public static final int open_kline_MA = 2131897445;

  public static final int open_pdf_other_app = 2131897455;

  public static final int openaccount_help = 2131897460;

  public static final int operateGeneralPrinciples = 2131897468;

  public static final int operate_toast = 2131897469;

  public static final int opinion_call_back = 2131897471;

  /**
   * The camel-case block orderStatusDoing, orderStatusPause, orderStatusStop and
   * orderStatusUnStart holds 2131897473 to 2131897476. It precedes order_auth_error (2131897478)
   * because 'S' (83) sorts below '_' (95). Their numeric order follows only the letters D, P, S
   * and U, and no code here treats them as an ordered sequence of states.
   */
  public static final int orderStatusDoing = 2131897473;

  public static final int orderStatusPause = 2131897474;

  public static final int orderStatusStop = 2131897475;

  public static final int orderStatusUnStart = 2131897476;

  public static final int order_auth_error = 2131897478;

  public static final int order_data_error = 2131897479;

  public static final int order_error_msg = 2131897481;

  public static final int order_generate_error = 2131897482;

  public static final int order_msg_error = 2131897487;

  public static final int order_payfail = 2131897488;

  public static final int order_paysuccess = 2131897489;

  public static final int order_querying = 2131897490;

  public static final int order_request_fail = 2131897491;

  public static final int order_state_query = 2131897494;

  public static final int other_account_login = 2131897496;

  public static final int other_login_method = 2131897498;

  public static final int other_login_title = 2131897499;

  public static final int other_place_login_tips = 2131897500;

  public static final int other_place_login_title = 2131897501;

  public static final int other_way_login = 2131897502;

  public static final int pack_up = 2131897514;

  public static final int package_parse_error = 2131897515;

  public static final int page_empty_text = 2131897518;

  public static final int param_is_null = 2131897523;

  public static final int param_is_wrongful = 2131897524;

  public static final int password_modify_success = 2131897529;

  public static final int password_toggle_content_description = 2131897532;

  /**
   * Widening to long keeps a value such as 2131897533 unchanged. Narrowing to short or char needs
   * an explicit cast and keeps only the low 16 bits, so two different IDs from this class can
   * compare equal after such a cast. Every value here needs the full int width.
   */
  public static final int path_password_eye = 2131897533;

  public static final int path_password_eye_mask_strike_through = 2131897534;

  public static final int path_password_eye_mask_visible = 2131897535;

  public static final int path_password_strike_through = 2131897536;

  public static final int pay_success = 2131897543;

  public static final int paysuccess_tips = 2131897544;

  public static final int permission_accessphoto_denied_notic = 2131897551;

  public static final int permission_has_buy_first = 2131897565;

  public static final int permission_has_buy_second = 2131897566;

  public static final int permission_has_buy_third = 2131897567;

  public static final int permission_takephoto_denied_notic = 2131897571;

  public static final int phone_login_permission_tip = 2131897588;

  public static final int phone_login_tips = 2131897589;

  public static final int phone_num_login_read_cm_tips = 2131897590;

  public static final int phone_num_login_read_ct_tips = 2131897591;

  public static final int phone_num_login_read_cu_tips = 2131897592;

  public static final int phone_num_login_read_tick_tips = 2131897593;

  public static final int phone_number = 2131897596;

  public static final int phone_or_account_login = 2131897598;

  public static final int phonenum_login_auth_fail_tips = 2131897600;

  public static final int picture_chooser_camera = 2131897610;

  public static final int picture_chooser_fail_info = 2131897611;

  public static final int picture_chooser_photoalbum = 2131897612;

  public static final int pingcang = 2131897619;

  public static final int pip_no_per_btn = 2131897620;

  public static final int pip_no_per_content = 2131897621;

  public static final int pip_no_per_title = 2131897623;

  public static final int platform = 2131897626;

  public static final int please_select_pic = 2131897647;

  public static final int post_file_fail = 2131897685;

  public static final int post_file_success = 2131897686;

  public static final int pre_request_phone_info_fail = 2131897688;

  public static final int price = 2131897717;

  public static final int price_ag_must_integer = 2131897718;

  public static final int price_current = 2131897727;

  public static final int price_max_decimal_places = 2131897730;

  public static final int price_more_than_current = 2131897731;

  public static final int price_warning = 2131897736;

  public static final int price_warning_cancel = 2131897737;

  public static final int price_warning_condition = 2131897738;

  /**
   * price_warning_condition_1 through _6 hold 2131897739 to 2131897744, so inside this block
   * suffix n corresponds to 2131897738 + n. The pattern ends right after.
   * price_warning_condition_not_valid is 2131897745, the symbol_* fields take 2131897746 to
   * 2131897748, and unit_dollar and unit_yuan skip to 2131897750 and 2131897753. Refer to each
   * field by name instead of computing a value from the suffix.
   */
  public static final int price_warning_condition_1 = 2131897739;

  public static final int price_warning_condition_2 = 2131897740;

  public static final int price_warning_condition_3 = 2131897741;

  public static final int price_warning_condition_4 = 2131897742;

  public static final int price_warning_condition_5 = 2131897743;

  public static final int price_warning_condition_6 = 2131897744;

  public static final int price_warning_condition_not_valid = 2131897745;

  public static final int price_warning_condition_symbol_minus = 2131897746;

  public static final int price_warning_condition_symbol_percent = 2131897747;

  public static final int price_warning_condition_symbol_plus = 2131897748;

  public static final int price_warning_condition_unit_dollar = 2131897750;

  public static final int price_warning_condition_unit_yuan = 2131897753;

  public static final int price_warning_delete = 2131897754;

  public static final int price_warning_drop = 2131897756;

  public static final int price_warning_exceed_high = 2131897758;

  public static final int price_warning_exceed_low = 2131897759;

  public static final int price_warning_finished = 2131897760;

  public static final int price_warning_gonggao_tip = 2131897761;

  /**
   * Numbered suffixes sort as text. price_warning_notice10, 11, 14, 15 and 17 (2131897763 to
   * 2131897770) all precede price_warning_notice6, 7 and 9 (2131897775 to 2131897778), because '1'
   * sorts before '6'. The numeric order of the suffixes and the numeric order of the values
   * therefore disagree: notice6 has a larger value than notice17.
   */
  public static final int price_warning_notice10 = 2131897763;

  public static final int price_warning_notice11 = 2131897764;

  public static final int price_warning_notice14 = 2131897767;

  public static final int price_warning_notice15 = 2131897768;

  public static final int price_warning_notice17 = 2131897770;

  public static final int price_warning_notice6 = 2131897775;

  public static final int price_warning_notice7 = 2131897776;

  public static final int price_warning_notice9 = 2131897778;

  public static final int price_warning_null = 2131897779;

  public static final int price_warning_rase = 2131897780;

  public static final int price_warning_title_menu_add = 2131897783;

  public static final int price_warning_title_menu_my = 2131897784;

  public static final int price_warning_type = 2131897785;

  public static final int price_warning_type_push = 2131897786;

  public static final int price_warning_type_push_tip = 2131897787;

  public static final int price_warning_type_push_tip_below_api19 = 2131897788;

  public static final int privacy = 2131897790;

  public static final int privacypolicy = 2131897795;

  public static final int product_success = 2131897798;

  public static final int psd_format_notice = 2131897828;

  /**
   * Nine pull_* label fields, from here to pull_up_to_refresh_release_label, fill 2131897833 to
   * 2131897841 with no gap. They group by prefix, first pull_to_refresh_from_bottom, then
   * pull_to_refresh, then pull_up_to_refresh, and within each group by the word before label:
   * pull, refreshing, release. pull_to_refresh_pull_label sorts after the from_bottom forms
   * because 'f' precedes 'p'.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131897833;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131897834;

  public static final int pull_to_refresh_from_bottom_release_label = 2131897835;

  public static final int pull_to_refresh_pull_label = 2131897836;

  public static final int pull_to_refresh_refreshing_label = 2131897837;

  public static final int pull_to_refresh_release_label = 2131897838;

  public static final int pull_up_to_refresh_pull_label = 2131897839;

  public static final int pull_up_to_refresh_refreshing_label = 2131897840;

  public static final int pull_up_to_refresh_release_label = 2131897841;

  public static final int push_dialog_title = 2131897845;

  public static final int push_dstx = 2131897846;

  public static final int push_notification_title = 2131897856;

  public static final int qianshixianzhishang_text = 2131897878;

  public static final int qitapage_message_text2 = 2131897925;

  public static final int qq_friend = 2131897929;

  public static final int qq_login = 2131897930;

  public static final int qq_zone = 2131897931;

  public static final int qs_splashcontent = 2131897966;

  public static final int qs_splashtitle = 2131897967;

  public static final int quanbugainian_text = 2131897970;

  public static final int quanbuhangye_text = 2131897971;

  public static final int quanyi = 2131897974;

  public static final int query_param_error = 2131897981;

  public static final int questionmark = 2131897986;

  public static final int quick_trade_buy = 2131898015;

  public static final int quick_trade_sale = 2131898017;

  public static final int range_exceed = 2131898032;

  public static final int rank_list_last_10_days = 2131898036;

  public static final int reInput = 2131898037;

  public static final int reSetPasswordUrl = 2131898038;

  public static final int reSetting = 2131898039;

  public static final int re_input_gesture_password_text = 2131898040;

  public static final int re_login_text = 2131898041;

  public static final int re_test_text = 2131898042;

  public static final int read_all = 2131898043;

  public static final int read_detail = 2131898045;

  public static final int real_stock_trade_text = 2131898047;

  public static final int reasonAndAdvise = 2131898049;

  public static final int reconnect_network = 2131898074;

  public static final int register_email_name_tip = 2131898102;

  /**
   * register_help_ans1 to register_help_ans7 take 2131898105 to 2131898111, and
   * register_help_question1 to register_help_question7 take 2131898112 to 2131898118. An answer
   * field and the question field with the same number therefore differ by exactly 7. That spacing
   * depends on both blocks staying seven long with nothing sorted between them; it comes from the
   * listing and is not enforced anywhere.
   */
  public static final int register_help_ans1 = 2131898105;

  public static final int register_help_ans2 = 2131898106;

  public static final int register_help_ans3 = 2131898107;

  public static final int register_help_ans4 = 2131898108;

  public static final int register_help_ans5 = 2131898109;

  public static final int register_help_ans6 = 2131898110;

  public static final int register_help_ans7 = 2131898111;

  public static final int register_help_question1 = 2131898112;

  public static final int register_help_question2 = 2131898113;

  public static final int register_help_question3 = 2131898114;

  public static final int register_help_question4 = 2131898115;

  public static final int register_help_question5 = 2131898116;

  public static final int register_help_question6 = 2131898117;

  public static final int register_help_question7 = 2131898118;

  public static final int register_help_title = 2131898119;

  public static final int register_mobile_name_tip = 2131898125;

  public static final int relogin_notice = 2131898149;

  public static final int remind_idea_test = 2131898153;

  public static final int request_timeout_tip = 2131898181;

  public static final int request_update_avatar_url = 2131898182;

  public static final int reselect_photo = 2131898188;

  public static final int reverse_order_success = 2131898207;

  public static final int revise_notice = 2131898208;

  public static final int revise_notice2 = 2131898209;

  public static final int rise_number = 2131898227;

  public static final int risk_test = 2131898282;

  public static final int robotBuyUrl = 2131898285;

  public static final int robotDetail = 2131898286;

  public static final int robotMaintainUrl = 2131898287;

  /**
   * These values are too large and too sparse to index an array directly: an array indexed by
   * value would need 2131901649 slots. Subtracting the smallest value, 2131886092, shrinks that to
   * 15557 slots, still more than ten per field for 1463 fields. A map keyed by value, or a switch,
   * holds only the IDs actually used.
   */
  public static final int robot_detail = 2131898288;

  public static final int robot_message = 2131898289;

  public static final int robot_need_buy_toast_text = 2131898290;

  public static final int robot_server_open_toast_text = 2131898291;

  public static final int robot_un_line_tips_detail_text = 2131898292;

  public static final int robot_un_line_tips_text = 2131898293;

  public static final int robot_un_line_tips_title_text = 2131898294;

  public static final int robot_unsub_text = 2131898295;

  public static final int safe_center_text = 2131898378;

  public static final int sdcard_no_file = 2131898427;

  public static final int search_cancel_text = 2131898432;

  public static final int search_clear_history_text = 2131898433;

  public static final int search_finish_text = 2131898434;

  public static final int search_hint = 2131898435;

  public static final int search_hint_text = 2131898442;

  public static final int search_log_tip = 2131898443;

  public static final int search_menu_title = 2131898444;

  public static final int search_more_principles_text = 2131898445;

  public static final int search_more_robot_text = 2131898446;

  public static final int search_more_stock_text = 2131898447;

  public static final int search_no_principle = 2131898448;

  public static final int search_no_robot = 2131898449;

  public static final int search_no_search_content = 2131898450;

  public static final int search_no_stock = 2131898451;

  public static final int search_principle_hint_text = 2131898453;

  public static final int search_qs_hint_text = 2131898454;

  public static final int search_robot_hint_text = 2131898455;

  public static final int search_stock_hint_text = 2131898456;

  public static final int search_text = 2131898457;

  public static final int search_title_principle = 2131898458;

  public static final int search_title_robot = 2131898459;

  public static final int search_title_stock = 2131898460;

  public static final int second_decide_content = 2131898461;

  public static final int second_decide_level2_content = 2131898462;

  public static final int select = 2131898482;

  public static final int select_all = 2131898483;

  public static final int select_stock_message = 2131898503;

  /**
   * Suffixes 10, 30, 5 and 60 appear in that order, at 2131898504, 2131898507, 2131898508 and
   * 2131898509, because sorting is by character and so _5 follows _30. The step from _10 to _30 is
   * 3 while the others are 1, another case where value gaps do not track the numbers written in
   * the names.
   */
  public static final int select_stock_priod_10 = 2131898504;

  public static final int select_stock_priod_30 = 2131898507;

  public static final int select_stock_priod_5 = 2131898508;

  public static final int select_stock_priod_60 = 2131898509;

  public static final int selfcode = 2131898559;

  public static final int selfcode_login_add = 2131898562;

  public static final int selfcode_login_btm = 2131898563;

  public static final int selfcode_login_tip = 2131898564;

  public static final int selfcode_reach_max = 2131898565;

  public static final int selfcode_setting_gold = 2131898566;

  public static final int selfcode_setting_guoji = 2131898567;

  public static final int selfcode_setting_jinguisuo = 2131898568;

  public static final int selfcode_setting_self = 2131898569;

  public static final int selfcode_subtitle = 2131898570;

  public static final int selfcode_yizhiding = 2131898571;

  public static final int selfstock = 2131898601;

  public static final int selfstock_add_success = 2131898602;

  public static final int selfstock_delete_success = 2131898603;

  /**
   * buy_end_date (2131886808) and sell_end_date (2131898611) read as a pair, yet their first words
   * put them 11803 apart, and buydate and selldate are split the same way. Fields whose names pair
   * up are not grouped in this file. When changing one member of such a pair, look up the other by
   * name across the whole list rather than near its neighbours.
   */
  public static final int sell_end_date = 2131898611;

  public static final int sell_end_date_tips = 2131898612;

  public static final int selldate = 2131898615;

  public static final int sellprice = 2131898616;

  public static final int send_sms_success_restart = 2131898618;

  public static final int serverMobileNumber = 2131898623;

  public static final int service_name = 2131898626;

  public static final int set_log_key = 2131898637;

  public static final int setting_add_tech = 2131898641;

  public static final int setting_button = 2131898645;

  public static final int setting_cfxf_name = 2131898646;

  public static final int setting_drag = 2131898648;

  public static final int setting_fenshi = 2131898650;

  public static final int setting_fenshi_macd = 2131898654;

  public static final int setting_gesture_password_failed_text = 2131898656;

  public static final int setting_gesture_password_success_text = 2131898657;

  public static final int setting_gesture_password_text = 2131898658;

  public static final int setting_kline = 2131898659;

  public static final int setting_kline_dk_name = 2131898663;

  public static final int setting_kline_name = 2131898664;

  public static final int setting_kline_stockline_name = 2131898666;

  public static final int setting_name = 2131898667;

  public static final int setting_notification_tip_msg = 2131898668;

  public static final int setting_notification_tip_ok = 2131898669;

  public static final int setting_notification_tip_title = 2131898670;

  public static final int setting_set = 2131898679;

  public static final int setting_sxjc_kline_name = 2131898684;

  public static final int setting_text = 2131898686;

  public static final int setting_xfjc_kline_name = 2131898691;

  public static final int setting_zyzs_kline_name = 2131898692;

  public static final int shanghai_heyue = 2131898697;

  /**
   * String.valueOf(share) gives "2131898701". Every field here prints as exactly ten digits, since
   * all lie between 2131886092 and 2131901648, so text built from these numbers has a fixed width
   * of 10. Any copy kept as text or elsewhere holds the number as it was when written and does not
   * follow a later change to an initializer here.
   */
  public static final int share = 2131898701;

  public static final int share_fail = 2131898703;

  public static final int share_fail_nosdcard = 2131898704;

  public static final int share_input_num_tips = 2131898708;

  public static final int share_send_tip = 2131898724;

  public static final int share_success = 2131898725;

  /**
   * Because names and values ascend together, sorting a set of these IDs numerically also lists
   * their names in character-code order: ok (2131897383) < price (2131897717) < shoupan
   * (2131898744) < zuixin (2131901648). This holds for fields declared in this class and only for
   * as long as each value keeps its place in the listing.
   */
  public static final int shoupan = 2131898744;

  public static final int sina_share_hint_evaluate = 2131898977;

  public static final int sina_share_title = 2131898978;

  public static final int sina_weibo = 2131898979;

  public static final int sort_title_net_volume = 2131898994;

  public static final int sort_title_price_fall = 2131898995;

  public static final int sort_title_price_rise = 2131898996;

  public static final int sort_title_rise_rate = 2131898997;

  public static final int sort_title_volume_ratio = 2131898999;

  public static final int sp_first_page_title = 2131899005;

  public static final int start_date_error = 2131899022;

  public static final int start_time = 2131899024;

  public static final int status_bar_notification_info_overflow = 2131899033;

  public static final int stock2bank_can_transfer_money = 2131899039;

  public static final int stock2bank_confirm_title = 2131899040;

  public static final int stock2bank_dealpwd_tip = 2131899042;

  public static final int stock2bank_time_str = 2131899043;

  public static final int stock2bank_transfer = 2131899044;

  public static final int stock2bank_zhuanchu_str = 2131899045;

  public static final int stock2bank_zhuanzhang_jine_tip = 2131899047;

  public static final int stock_biji = 2131899074;

  public static final int stock_diary = 2131899081;

  public static final int stock_more = 2131899157;

  public static final int stock_pool = 2131899168;

  public static final int stock_share = 2131899197;

  public static final int stock_sort_list = 2131899220;

  public static final int stock_sub = 2131899221;

  public static final int stock_tixing = 2131899228;

  public static final int stock_xiadan = 2131899254;

  public static final int stock_yujing = 2131899257;

  public static final int stock_zhangdie = 2131899258;

  public static final int stock_zhangdiefu = 2131899259;

  public static final int stock_zhengu = 2131899261;

  public static final int stockpool = 2131899318;

  public static final int str_call_service = 2131899336;

  /**
   * Removing or renaming a field breaks compilation of every class that names it, but only when
   * that class is next compiled. Class files built earlier already hold the literal, here
   * 2131899337, and keep working with it, since nothing resolves the field at run time. A rename
   * therefore calls for rebuilding all users in the same step as the change.
   */
  public static final int str_check_update = 2131899337;

  public static final int str_checking_wait = 2131899338;

  public static final int str_forget_password = 2131899339;

  public static final int str_guide = 2131899340;

  public static final int str_handover_bindings = 2131899341;

  public static final int str_mobile_login = 2131899343;

  public static final int str_not_use = 2131899344;

  public static final int strategy_bottom = 2131899347;

  public static final int strategy_force = 2131899349;

  /**
   * string_placeholder_null is an ordinary int, 2131899363, neither null nor a default, and it
   * behaves like any other field here; an int field cannot hold null at all. No value in this
   * class is reserved to mean absent. Zero and negative numbers appear nowhere in it, since every
   * field lies between 2131886092 and 2131901648.
   */
  public static final int string_placeholder_null = 2131899363;

  public static final int sub_robot_content_text = 2131899366;

  public static final int switch_to_money_keyboard = 2131899384;

  public static final int switch_to_number_keyboard = 2131899385;

  public static final int system_info = 2131899393;

  public static final int system_message = 2131899394;

  public static final int system_product_introduce = 2131899396;

  public static final int szcz_name = 2131899405;

  public static final int szzs_name = 2131899408;

  public static final int tab_feed_finance_report_name = 2131899411;

  public static final int tab_feed_global_name = 2131899412;

  public static final int tab_feed_jiepan_name = 2131899413;

  public static final int tab_feed_search_report_name = 2131899414;

  public static final int tab_feed_selfselect_name = 2131899415;

  public static final int tab_feed_yaowen_name = 2131899416;

  public static final int tab_study_advance_combat = 2131899417;

  public static final int tab_study_base_konwledge = 2131899418;

  public static final int tab_study_function_introduction = 2131899419;

  public static final int tab_study_strategic_battle = 2131899420;

  public static final int take_photo = 2131899440;

  public static final int tcwj_toast = 2131899446;

  public static final int tech_caption = 2131899448;

  public static final int tech_list = 2131899453;

  public static final int tech_setting = 2131899468;

  public static final int tech_setting_click = 2131899469;

  public static final int telephone_register = 2131899473;

  public static final int ten_day_up_and_down = 2131899475;

  public static final int tencent_login_get_unionid_url = 2131899477;

  public static final int theory_ddjl = 2131899553;

  public static final int theory_ddjl_short = 2131899554;

  public static final int third_app_download = 2131899555;

  public static final int third_login_fail_tips = 2131899557;

  public static final int third_login_fail_tips_second = 2131899558;

  public static final int third_qq_invalid_tips = 2131899559;

  public static final int third_qq_uninstall = 2131899560;

  public static final int third_start_weixin_failed = 2131899561;

  public static final int third_sync_selfcode_button = 2131899562;

  public static final int third_sync_selfcode_tips = 2131899563;

  public static final int third_weixin_uninstall = 2131899565;

  public static final int third_weixin_uninstall_unsupport = 2131899566;

  public static final int ths_account = 2131899568;

  public static final int ths_cfxf = 2131899571;

  public static final int ths_login_checkcode_dialog_title = 2131899577;

  public static final int ths_login_checkcode_for_diff_dev = 2131899578;

  public static final int ths_login_checkcode_is_wrong = 2131899579;

  public static final int ths_login_checkcode_verify_suc = 2131899580;

  public static final int ths_login_cm_login = 2131899581;

  public static final int ths_login_confirm_new_pwd = 2131899582;

  public static final int ths_login_label_new_mobile = 2131899583;

  public static final int ths_login_mobile_invalid = 2131899584;

  public static final int ths_login_mode_account_psd = 2131899585;

  public static final int ths_login_mode_checkcode = 2131899586;

  public static final int ths_login_operate_failed = 2131899587;

  public static final int ths_login_please_try_tomorrow = 2131899588;

  public static final int ths_login_tips_checkcode_has_send = 2131899589;

  public static final int ths_login_username_cannot_be_mobile = 2131899590;

  public static final int ths_login_username_existed = 2131899591;

  public static final int ths_password_login_checkcode_hint = 2131899593;

  public static final int ths_password_login_hint = 2131899594;

  public static final int ths_pwd = 2131899597;

  public static final int ths_quick_login_text = 2131899598;

  public static final int ths_username_login_checkcode_hint = 2131899601;

  public static final int ths_username_login_hint = 2131899602;

  public static final int tiaojian_text = 2131899622;

  public static final int time = 2131899644;

  public static final int tip_add_selfstock_repeat = 2131899648;

  public static final int tip_add_selfstock_success = 2131899649;

  public static final int tip_del_selfstock_repeat = 2131899650;

  public static final int tip_delete_selfstock_success = 2131899651;

  public static final int tips = 2131899660;

  public static final int title_dialog_app_update_force = 2131899672;

  public static final int title_dialog_app_update_friendly = 2131899673;

  public static final int title_selectstockincommonuse = 2131899687;

  public static final int titlebar_leftview_text = 2131899694;

  public static final int to = 2131899704;

  public static final int to_setting = 2131899707;

  public static final int toast_tip_error = 2131899714;

  public static final int toast_tip_success = 2131899715;

  public static final int today_focus = 2131899719;

  public static final int today_select_empty = 2131899724;

  public static final int today_select_stock = 2131899725;

  public static final int today_update_text = 2131899727;

  public static final int toolbar_title = 2131899731;

  public static final int trade_baozhengjin = 2131899757;

  /**
   * Sixteen trade_changepwd_* fields occupy 2131899781 to 2131899796 with no gap, ending at
   * trade_changepwd_three_samle_numbers, after which trade_exit_confirm jumps to 2131899819.
   * Inside the block the order follows the letters after the prefix. That is why failed, new_pwd,
   * old_pwd, only_pure_numbers and the pwd_* forms fall between trade_changepwd_confirm and
   * trade_changepwd_success.
   */
  public static final int trade_changepwd_confirm = 2131899781;

  public static final int trade_changepwd_failed = 2131899782;

  public static final int trade_changepwd_new_pwd = 2131899783;

  public static final int trade_changepwd_new_pwd_confirm = 2131899784;

  public static final int trade_changepwd_new_pwd_confirm_tip = 2131899785;

  public static final int trade_changepwd_new_pwd_tip = 2131899786;

  public static final int trade_changepwd_old_pwd = 2131899787;

  public static final int trade_changepwd_old_pwd_tip = 2131899788;

  public static final int trade_changepwd_only_pure_numbers = 2131899789;

  public static final int trade_changepwd_pwd_newpwd_not_identical = 2131899790;

  public static final int trade_changepwd_pwd_please_input_newpwd = 2131899791;

  public static final int trade_changepwd_pwd_please_input_newpwd_confirm = 2131899792;

  public static final int trade_changepwd_pwd_please_input_oldpwd = 2131899793;

  public static final int trade_changepwd_success = 2131899794;

  public static final int trade_changepwd_succession_numbers = 2131899795;

  public static final int trade_changepwd_three_samle_numbers = 2131899796;

  public static final int trade_exit_confirm = 2131899819;

  public static final int trade_flexible = 2131899822;

  public static final int trade_flexible_tip = 2131899823;

  public static final int trade_fromtime_set = 2131899826;

  public static final int trade_history_query_nodata = 2131899829;

  public static final int trade_info_setting_account = 2131899846;

  public static final int trade_info_setting_change_capital_password = 2131899847;

  public static final int trade_info_setting_change_trade_password = 2131899848;

  public static final int trade_info_zijinbugou = 2131899849;

  public static final int trade_kuaisurujin = 2131899851;

  public static final int trade_kuaisurujin_firsttime = 2131899852;

  public static final int trade_lessrujin = 2131899853;

  public static final int trade_leverage = 2131899854;

  public static final int trade_leverage_tip = 2131899855;

  public static final int trade_max_30days = 2131899859;

  public static final int trade_please_input_price = 2131899887;

  public static final int trade_please_input_volume = 2131899888;

  public static final int trade_query = 2131899893;

  public static final int trade_query_to = 2131899894;

  public static final int trade_setting = 2131899901;

  public static final int trade_setting_chicangline = 2131899902;

  public static final int trade_setting_exit = 2131899903;

  public static final int trade_setting_info = 2131899904;

  public static final int trade_setting_trade_query = 2131899905;

  public static final int trade_setting_transfer_money = 2131899906;

  public static final int trade_skip = 2131899907;

  public static final int trade_starttime_must_lessthan_endtime = 2131899908;

  /**
   * The trade_state_* values are spaced unevenly at 2131899911, 2131899916, 2131899920,
   * 2131899921, 2131899922, 2131899923 and 2131899925. Their order is that of the letters after
   * trade_state_, from before_trade to trading. Comparing two of them with < or > tells only which
   * name sorts first, not any order of events the names might describe.
   */
  public static final int trade_state_before_trade = 2131899911;

  public static final int trade_state_finish = 2131899916;

  public static final int trade_state_not_start = 2131899920;

  public static final int trade_state_not_trade_date = 2131899921;

  public static final int trade_state_preparing = 2131899922;

  public static final int trade_state_rest = 2131899923;

  public static final int trade_state_trading = 2131899925;

  public static final int trade_totime_set = 2131899939;

  public static final int trade_twoway = 2131899950;

  public static final int trade_twoway_tip = 2131899951;

  public static final int trade_type_yqkdc = 2131899952;

  public static final int trade_type_yqkkc = 2131899953;

  public static final int trade_type_yqpdc = 2131899954;

  public static final int trade_type_yqpkc = 2131899955;

  public static final int trade_various_choice = 2131899956;

  public static final int trade_various_choice_tip = 2131899957;

  public static final int trade_zhuanchu_tip = 2131899959;

  public static final int trade_zhuanru_tip = 2131899960;

  public static final int trade_zhuibaozhuangtai = 2131899961;

  public static final int trade_zijinbuzu = 2131899962;

  public static final int transaction_baozhengjin = 2131899966;

  public static final int transaction_button_cancel = 2131899967;

  public static final int transaction_button_ok = 2131899968;

  public static final int transaction_max_quantity = 2131899969;

  public static final int transaction_order_dialog_title = 2131899970;

  /**
   * transaction_price_notice1 to 3 (2131899973 to 2131899975) and weituo_price_notice1 to 3
   * (2131900760 to 2131900762) are two distinct triples with matching suffixes, and same-numbered
   * members differ by 787. Nothing links one triple to the other. transaction_button_ok
   * (2131899968) and transaction_button_cancel (2131899967) likewise stand apart from button_ok
   * and button_cancel.
   */
  public static final int transaction_price_notice1 = 2131899973;

  public static final int transaction_price_notice2 = 2131899974;

  public static final int transaction_price_notice3 = 2131899975;

  public static final int transaction_quantity_hint = 2131899977;

  public static final int transaction_quantity_notice = 2131899978;

  public static final int transaction_volume_notice = 2131899981;

  public static final int two_third_chicang = 2131899999;

  public static final int type_au_t_d = 2131900033;

  /**
   * From this field through un_check_auth_exit_info, 58 consecutive fields take every value from
   * 2131900068 to 2131900125 without a gap, crossing from the umc_* names into the umcsdk_* names
   * and past them. The next field, unit, jumps to 2131900136, and the one before, type_au_t_d,
   * sits at 2131900033, so the run has a gap at both ends.
   */
  public static final int umc_auth_auth_btn_ing_txt = 2131900068;

  public static final int umc_auth_auth_btn_txt = 2131900069;

  public static final int umc_auth_auto_login = 2131900070;

  public static final int umc_auth_protrocol = 2131900071;

  public static final int umc_auth_ths_txt = 2131900072;

  public static final int umc_auth_tryagain_btn = 2131900073;

  public static final int umc_auth_tryagain_txt = 2131900074;

  public static final int umc_auth_umc_txt = 2131900075;

  public static final int umc_login_not_this_number = 2131900076;

  public static final int umc_login_number_tips = 2131900077;

  public static final int umcsdk_account_login = 2131900078;

  public static final int umcsdk_account_name = 2131900079;

  public static final int umcsdk_auto_login = 2131900080;

  public static final int umcsdk_auto_login_ing = 2131900081;

  public static final int umcsdk_capability = 2131900082;

  public static final int umcsdk_capaids_text = 2131900083;

  public static final int umcsdk_clause = 2131900084;

  public static final int umcsdk_cmcc_wap = 2131900085;

  public static final int umcsdk_cmcc_wifi = 2131900086;

  public static final int umcsdk_get = 2131900087;

  public static final int umcsdk_get_sms_code = 2131900088;

  public static final int umcsdk_getphonenumber_timeout = 2131900089;

  public static final int umcsdk_getsmscode_failure = 2131900090;

  public static final int umcsdk_hint_passwd = 2131900091;

  public static final int umcsdk_hint_username = 2131900092;

  public static final int umcsdk_local_mobile = 2131900093;

  public static final int umcsdk_login = 2131900094;

  public static final int umcsdk_login_account_info_expire = 2131900095;

  public static final int umcsdk_login_failure = 2131900096;

  public static final int umcsdk_login_ing = 2131900097;

  public static final int umcsdk_login_limit = 2131900098;

  public static final int umcsdk_login_other_number = 2131900099;

  public static final int umcsdk_login_owner_number = 2131900100;

  public static final int umcsdk_login_success = 2131900101;

  public static final int umcsdk_network_error = 2131900102;

  public static final int umcsdk_oauth_version_name = 2131900103;

  public static final int umcsdk_openapi_error = 2131900104;

  public static final int umcsdk_other_wap = 2131900105;

  public static final int umcsdk_other_wifi = 2131900106;

  public static final int umcsdk_permission = 2131900107;

  public static final int umcsdk_permission_no = 2131900108;

  public static final int umcsdk_permission_ok = 2131900109;

  public static final int umcsdk_permission_tips = 2131900110;

  public static final int umcsdk_phonenumber_failure = 2131900111;

  public static final int umcsdk_pref_about = 2131900112;

  public static final int umcsdk_pref_item1 = 2131900113;

  public static final int umcsdk_pref_item2 = 2131900114;

  public static final int umcsdk_pref_value1 = 2131900115;

  public static final int umcsdk_pref_value2 = 2131900116;

  public static final int umcsdk_sms_login = 2131900117;

  public static final int umcsdk_smscode_error = 2131900118;

  public static final int umcsdk_smscode_wait_time = 2131900119;

  public static final int umcsdk_smslogin_failure = 2131900120;

  public static final int umcsdk_sure = 2131900121;

  public static final int umcsdk_switch_account = 2131900122;

  public static final int umcsdk_verify_identity = 2131900123;

  public static final int umcsdk_version_name = 2131900124;

  public static final int un_check_auth_exit_info = 2131900125;

  public static final int unit = 2131900136;

  public static final int unpay_valid_failed = 2131900140;

  public static final int up_and_down_analyse_title = 2131900143;

  public static final int update_friendly_label = 2131900148;

  public static final int update_install_label = 2131900149;

  public static final int upshrink = 2131900165;

  public static final int us_etf_more_stock = 2131900190;

  public static final int usage_rate = 2131900220;

  public static final int userIdeaTest = 2131900223;

  public static final int userIdentify = 2131900224;

  public static final int userProtocolBook = 2131900225;

  public static final int userRiskTest = 2131900226;

  public static final int user_agreement_url = 2131900227;

  public static final int user_name = 2131900228;

  public static final int user_protrocol = 2131900229;

  /**
   * No field can be reassigned, and the class has no static initializer code, so every thread that
   * reads a field sees the same number without locking or any ordering between threads.
   * value_interval, for instance, reads as 2131900243 from anywhere at any time, including before
   * any other member of the class has been touched.
   */
  public static final int value_interval = 2131900243;

  public static final int venture_evaluating_text = 2131900247;

  public static final int verify_again = 2131900248;

  public static final int verify_checkcode_info = 2131900249;

  public static final int verify_code = 2131900250;

  public static final int verify_id = 2131900252;

  public static final int version_update_bottom = 2131900267;

  public static final int version_update_text = 2131900268;

  public static final int version_update_title = 2131900269;

  public static final int vip_ths_title = 2131900359;

  public static final int voidData = 2131900479;

  public static final int waiting_dialog_notice = 2131900495;

  public static final int waiting_dialog_title = 2131900496;

  public static final int waiting_toast_forTech = 2131900498;

  public static final int weibo_login = 2131900532;

  public static final int weituo_btn_txt_jiaduo = 2131900542;

  public static final int weituo_btn_txt_jiakong = 2131900543;

  public static final int weituo_btn_txt_maiduo = 2131900544;

  public static final int weituo_btn_txt_maikong = 2131900545;

  public static final int weituo_btn_txt_suocang = 2131900546;

  public static final int weituo_chengjiao_list_no_data_tip = 2131900553;

  public static final int weituo_dieting = 2131900560;

  public static final int weituo_duishoujia = 2131900569;

  public static final int weituo_forget_pwd = 2131900603;

  public static final int weituo_help = 2131900613;

  public static final int weituo_keyboard_tip_text = 2131900676;

  public static final int weituo_keyboard_tip_text_1 = 2131900677;

  public static final int weituo_keyboard_tip_text_2 = 2131900678;

  public static final int weituo_list_no_data_tip = 2131900680;

  public static final int weituo_login_failed = 2131900684;

  public static final int weituo_not_select_ping_stock = 2131900739;

  public static final int weituo_not_select_stock = 2131900740;

  public static final int weituo_not_surport_select_stock = 2131900741;

  public static final int weituo_notice = 2131900742;

  public static final int weituo_open_account = 2131900746;

  public static final int weituo_paiduijia = 2131900748;

  public static final int weituo_price_notice1 = 2131900760;

  public static final int weituo_price_notice2 = 2131900761;

  public static final int weituo_price_notice3 = 2131900762;

  public static final int weituo_refresh_tip = 2131900775;

  public static final int weituo_relogin = 2131900776;

  public static final int weituo_relogin_failed = 2131900777;

  public static final int weituo_revise_password_force = 2131900780;

  public static final int weituo_trade_date_url = 2131900841;

  public static final int weituo_zhangting = 2131900925;

  public static final int weituo_zjls_list_no_data_tip = 2131900927;

  public static final int weituo_zuixinjia = 2131900929;

  public static final int weituo_zzmx_list_no_data_tip = 2131900930;

  public static final int weituojiaoyi_help = 2131900931;

  public static final int weixin_dialog_content = 2131900932;

  public static final int weixin_friend = 2131900934;

  public static final int weixin_friends = 2131900935;

  public static final int weixin_login = 2131900936;

  public static final int weixinpay_version_not_support = 2131900940;

  public static final int word_separators = 2131901025;

  public static final int wt_call_phone = 2131901052;

  public static final int wt_forget_pwd_dialog_conetent = 2131901120;

  public static final int wt_login = 2131901148;

  public static final int wt_login_account = 2131901149;

  public static final int wt_login_jy_pass = 2131901151;

  public static final int wt_notice_account_empty = 2131901216;

  public static final int wt_notice_password_empty = 2131901219;

  public static final int wt_transfer_money = 2131901256;

  public static final int wt_zijin_max_money_zhuanchu_tip = 2131901303;

  public static final int wt_zijin_max_money_zhuanru_tip = 2131901304;

  public static final int wt_zijin_password = 2131901305;

  public static final int wtquery_load_fail = 2131901314;

  public static final int wtquery_load_more = 2131901315;

  public static final int wtquery_loading = 2131901316;

  public static final int wtyk_opt_money = 2131901355;

  public static final int wucangwei = 2131901402;

  public static final int wuchicang = 2131901403;

  public static final int wydg = 2131901408;

  public static final int xfjc_kline_caption = 2131901416;

  public static final int xg_ddxg = 2131901417;

  public static final int xg_xfxg = 2131901420;

  public static final int xg_yunxg = 2131901421;

  public static final int xg_zlld = 2131901422;

  public static final int xiadan = 2131901431;

  /**
   * The seven xuangu_content_* fields (2131901456 to 2131901462) and the seven xuangu_name_*
   * fields (2131901463 to 2131901469) list the same suffixes in the same order: boll, cxg, df,
   * hsl, kdj, macd and zf. Each content field is therefore exactly 7 below its name counterpart,
   * as 2131901456 against 2131901463 for boll. That offset comes from the listing and holds only
   * while both groups keep identical suffix lists.
   */
  public static final int xuangu_content_boll = 2131901456;

  public static final int xuangu_content_cxg = 2131901457;

  public static final int xuangu_content_df = 2131901458;

  public static final int xuangu_content_hsl = 2131901459;

  public static final int xuangu_content_kdj = 2131901460;

  public static final int xuangu_content_macd = 2131901461;

  public static final int xuangu_content_zf = 2131901462;

  public static final int xuangu_name_boll = 2131901463;

  public static final int xuangu_name_cxg = 2131901464;

  public static final int xuangu_name_df = 2131901465;

  public static final int xuangu_name_hsl = 2131901466;

  public static final int xuangu_name_kdj = 2131901467;

  public static final int xuangu_name_macd = 2131901468;

  public static final int xuangu_name_zf = 2131901469;

  public static final int xuangu_rukou = 2131901470;

  public static final int xuangu_rukou_kdj = 2131901471;

  public static final int xuangu_tips = 2131901473;

  public static final int xugu_page_title = 2131901475;

  public static final int zhangfu = 2131901562;

  public static final int zhangsu = 2131901563;

  public static final int zhengu_notsupport = 2131901568;

  public static final int zixun_title = 2131901597;

  public static final int zlmm_introduction = 2131901607;

  public static final int zore_precent = 2131901627;

  /**
   * The seven zt_analysis_* fields fill 2131901638 to 2131901644 in letter order of their endings,
   * with feedback_msg first and title last. With zore_precent at 2131901627 just above and zuixin
   * just below, they show the same rule holding to the end of the list: names in character-code
   * order, values strictly rising.
   */
  public static final int zt_analysis_feedback_msg = 2131901638;

  public static final int zt_analysis_no_data_tip = 2131901639;

  public static final int zt_analysis_reason = 2131901640;

  public static final int zt_analysis_refresh_text = 2131901641;

  public static final int zt_analysis_reload_text = 2131901642;

  public static final int zt_analysis_see_detail = 2131901643;

  public static final int zt_analysis_title = 2131901644;

  /**
   * Closes the list at 2131901648, the largest value in the class and 15581999 below
   * Integer.MAX_VALUE (2147483647). The smallest, 2131886092, is on the first field, so all 1463
   * fields lie within a span of 15557 integers. A new value placed after this one to keep the
   * listing sorted must stay at or below 2147483647, because a larger int literal does not
   * compile.
   */
  public static final int zuixin = 2131901648;
}
