/*
 * Holds 348 named int constants that code in the com.evtanix.plat.kaihu package refers to by name
 * instead of by raw number. The class is package-private and final, and its only constructor is
 * private, so callers read the fields statically and never create or extend it. Each field is a
 * compile-time constant, so code that reads one has the number copied into its own class file at
 * compile time. A changed value here reaches that code only after it is recompiled. Values rise
 * strictly from the first field to the last, so no two fields share a number.
 */
package com.evtanix.plat.kaihu;

/**
 * Package-private, so the public modifiers on the fields do not widen access beyond
 * com.evtanix.plat.kaihu: a member can be reached only through a class that is itself accessible.
 */
final class id {
  /**
   * Upper-case names such as this one and STROKE are still ordinary int fields. Java identifiers
   * are case-sensitive, so FILL and a lower-case fill would be two separate constants.
   */
  public static final int FILL = 2131296278;

  /**
   * Values are not contiguous: this is 2131296309 and FILL is 2131296278, a gap of 31. Code must
   * not derive one identifier from another by adding an offset.
   */
  public static final int STROKE = 2131296309;

  public static final int above_album = 2131296327;

  public static final int actiDetail = 2131296445;

  /**
   * actiDetail, actiIv and actiLogos hold the consecutive values 2131296445 to 2131296447, but the
   * run is local. The next field jumps to 2131296685, so no step size holds across the list.
   */
  public static final int actiIv = 2131296446;

  public static final int actiLogos = 2131296447;

  public static final int app_upgrade_progressbar = 2131296685;

  public static final int app_upgrade_progressblock = 2131296686;

  public static final int app_upgrade_progresstext = 2131296687;

  public static final int award_edging = 2131296835;

  public static final int banner_under_view = 2131296971;

  public static final int baseLayout = 2131296982;

  public static final int bg_transparent = 2131297040;

  public static final int bottom_divider = 2131297200;

  public static final int btnLayout = 2131297321;

  public static final int btn_album = 2131297340;

  public static final int btn_calculator = 2131297356;

  public static final int btn_camera = 2131297357;

  /**
   * Distinct from cancel further down: 2131297358 here against 2131297635 there. The two are not
   * interchangeable even though both names end the same way.
   */
  public static final int btn_cancel = 2131297358;

  public static final int btn_close = 2131297372;

  public static final int btn_continue = 2131297380;

  public static final int btn_go_qs = 2131297396;

  public static final int btn_immediately_accept_prize = 2131297400;

  public static final int btn_jump_url = 2131297408;

  public static final int btn_kaihu_progress = 2131297410;

  public static final int btn_negative = 2131297431;

  /**
   * Because every field is a constant, any of them can be a case label in a switch on an int. Two
   * labels taken from this class never clash, because all the values differ.
   */
  public static final int btn_ok = 2131297435;

  public static final int btn_open_log = 2131297439;

  public static final int btn_open_log_tip = 2131297440;

  public static final int btn_open_map = 2131297441;

  public static final int btn_positive = 2131297444;

  public static final int btn_reload = 2131297448;

  public static final int btn_search = 2131297454;

  public static final int btn_share = 2131297460;

  public static final int btn_tell = 2131297480;

  public static final int btn_tg_save = 2131297481;

  public static final int btn_tougu = 2131297487;

  public static final int cancel = 2131297635;

  public static final int capture_logcat = 2131297684;

  public static final int cb_select = 2131297727;

  public static final int center_divider = 2131297771;

  public static final int cert_backBtn = 2131297788;

  public static final int cert_bottomLayout = 2131297789;

  public static final int cert_chongpai_btn = 2131297790;

  public static final int cert_promptTakePhotoPutInner = 2131297791;

  public static final int cert_takePhoto = 2131297792;

  public static final int checkUpdateLayout = 2131297873;

  public static final int checkVerTv = 2131297874;

  /**
   * clear (2131298104) and clear_logcat (2131298113) share a prefix but are unrelated numbers nine
   * apart. Nothing ties one to the other beyond the name.
   */
  public static final int clear = 2131298104;

  public static final int clear_logcat = 2131298113;

  public static final int clickVideo = 2131298129;

  public static final int commentContent = 2131298228;

  public static final int commentLv = 2131298229;

  public static final int commentTime = 2131298230;

  public static final int comp_calculator_layout = 2131298259;

  public static final int comp_hot_qs_under_view = 2131298260;

  public static final int comp_kh_progress_layout = 2131298261;

  public static final int comp_kh_progress_title_tip = 2131298262;

  /**
   * The comp_ fields run as 11 consecutive values, from comp_calculator_layout at 2131298259 to
   * comp_tab_more_ques at 2131298269.
   */
  public static final int comp_kh_progress_top_layout = 2131298263;

  public static final int comp_kh_progress_under_view = 2131298264;

  public static final int comp_nearby_qs_under_view = 2131298265;

  public static final int comp_pic_oper_under_view = 2131298266;

  public static final int comp_realtime_under_view = 2131298267;

  public static final int comp_recommend_under_view = 2131298268;

  public static final int comp_tab_more_ques = 2131298269;

  public static final int configLayout = 2131298394;

  /**
   * content (2131298483) and contentLayout (2131298486) are separate constants three apart.
   * Picking the wrong one still compiles, since both are plain int.
   */
  public static final int content = 2131298483;

  public static final int contentLayout = 2131298486;

  public static final int data_btn = 2131298792;

  public static final int datePicker = 2131298802;

  public static final int dele_iv = 2131298942;

  /**
   * dele_iv and dele_iv2 are adjacent values, 2131298942 and 2131298943. The trailing digit is
   * only part of the name.
   */
  public static final int dele_iv2 = 2131298943;

  public static final int divider = 2131299275;

  public static final int divider_top = 2131299392;

  public static final int errorTv = 2131299860;

  public static final int error_layout = 2131299869;

  public static final int et_commission_rate = 2131299902;

  public static final int et_count = 2131299904;

  public static final int et_jump_url = 2131299922;

  public static final int et_price = 2131299949;

  public static final int et_qs_id = 2131299952;

  /**
   * Differs from et_qs_id only by the underscore, and by one in value (2131299953 against
   * 2131299952). Swapping the two compiles without any error, because both are plain int and
   * nothing in the type tells them apart.
   */
  public static final int et_qsid = 2131299953;

  public static final int et_sum_charge = 2131299960;

  public static final int et_tg_name = 2131299962;

  public static final int et_tgid = 2131299963;

  public static final int et_yybid = 2131299967;

  public static final int expand_webview = 2131300043;

  public static final int extraInfo = 2131300063;

  public static final int fl_tip = 2131300396;

  public static final int fragment = 2131300579;

  public static final int fragmentContentLayout = 2131300580;

  public static final int gridview_bankcards = 2131301521;

  public static final int gridview_hot_kaihu = 2131301522;

  public static final int help_video_iv = 2131301763;

  public static final int hotLogo = 2131301958;

  public static final int hot_qs_layout = 2131302011;

  public static final int hot_qs_title_tip = 2131302012;

  public static final int hxOcrView = 2131302202;

  public static final int id_self_video = 2131302250;

  public static final int indicator = 2131302586;

  public static final int item_kh_progress = 2131302853;

  public static final int iv = 2131302948;

  /**
   * iv, iv1 and iv2 run consecutively from 2131302948 to 2131302950, and iv_arrow follows at
   * 2131302994. The names with digits sort before the underscore ones here, and the values follow
   * that same order.
   */
  public static final int iv1 = 2131302949;

  public static final int iv2 = 2131302950;

  public static final int iv_arrow = 2131302994;

  public static final int iv_arrow_right = 2131302996;

  public static final int iv_camera = 2131303028;

  public static final int iv_content = 2131303058;

  public static final int iv_delete = 2131303077;

  public static final int iv_loading = 2131303212;

  public static final int iv_logo = 2131303216;

  public static final int iv_menu_select = 2131303238;

  public static final int iv_niu = 2131303335;

  public static final int iv_pic = 2131303365;

  public static final int iv_pic_verify_code = 2131303366;

  public static final int iv_qs_logo = 2131303396;

  public static final int iv_recommend = 2131303404;

  public static final int iv_record = 2131303405;

  public static final int iv_scale = 2131303441;

  public static final int iv_start_page = 2131303471;

  public static final int kaihuBtn = 2131303617;

  public static final int kaihuGuide = 2131303618;

  /**
   * The six kaihu_dialog_strategy_ fields take the consecutive values 2131303626 to 2131303631.
   */
  public static final int kaihu_dialog_strategy_btnBottomTip_tv = 2131303626;

  public static final int kaihu_dialog_strategy_btnTopTip_tv = 2131303627;

  public static final int kaihu_dialog_strategy_close_iv = 2131303628;

  public static final int kaihu_dialog_strategy_content_tv = 2131303629;

  public static final int kaihu_dialog_strategy_iv = 2131303630;

  public static final int kaihu_dialog_strategy_title_tv = 2131303631;

  public static final int kaihu_face_bio_assary = 2131303632;

  public static final int kaihu_glide_tag_id = 2131303633;

  public static final int kaihu_gridview = 2131303634;

  public static final int kaihu_listview_view_holder = 2131303637;

  public static final int kaihu_live_detection_mask = 2131303638;

  public static final int kaihu_live_detection_mask_arc = 2131303639;

  public static final int kaihu_live_detection_tip = 2131303640;

  public static final int kaihu_scrollview = 2131303645;

  public static final int kaihu_webview = 2131303654;

  public static final int keyboard_layout = 2131303726;

  public static final int keyboard_view = 2131303728;

  public static final int kh_about_tv = 2131303743;

  public static final int kh_advice_layout = 2131303744;

  public static final int kh_award_layout = 2131303745;

  public static final int kh_progress_layout = 2131303747;

  public static final int kh_sale_layout = 2131303748;

  public static final int layout_cur_province = 2131303921;

  public static final int layout_first_in = 2131303939;

  public static final int layout_float_layer = 2131303943;

  public static final int layout_kaihu = 2131303960;

  public static final int layout_recommend = 2131304012;

  public static final int layout_record_info = 2131304013;

  public static final int layout_single_video = 2131304035;

  public static final int leftLayout = 2131304079;

  public static final int leftMidView = 2131304080;

  public static final int leftTextView = 2131304083;

  public static final int line = 2131304193;

  /**
   * listview (2131304303) and lv (2131305045) are unrelated constants despite the similar names.
   */
  public static final int listview = 2131304303;

  public static final int listview_province = 2131304306;

  public static final int listview_qs = 2131304308;

  public static final int listview_sort = 2131304309;

  public static final int ll_btns = 2131304498;

  public static final int ll_calculator_result = 2131304501;

  public static final int ll_changjiang = 2131304510;

  public static final int ll_commission_rate = 2131304516;

  public static final int ll_error_info = 2131304551;

  public static final int ll_gridview_dialog = 2131304605;

  public static final int ll_img_content = 2131304623;

  public static final int ll_result_commission_reta = 2131304750;

  public static final int ll_result_service_charge = 2131304751;

  public static final int ll_sum_charge = 2131304801;

  public static final int loadingIv = 2131304925;

  public static final int loading_layout = 2131304932;

  public static final int loading_pager = 2131304934;

  public static final int locationTv = 2131304944;

  public static final int logo = 2131304993;

  public static final int lv = 2131305045;

  public static final int lv_content = 2131305051;

  public static final int lv_qs = 2131305066;

  public static final int main_layout_account = 2131305280;

  public static final int main_tab_account = 2131305284;

  public static final int main_tab_open_account = 2131305285;

  public static final int main_tab_well_chosen = 2131305286;

  public static final int main_tab_wt_qs = 2131305287;

  public static final int mark_layout = 2131305317;

  public static final int midInfo_iv = 2131305454;

  public static final int midSmallTxt = 2131305455;

  public static final int midTxt = 2131305456;

  public static final int mid_divider = 2131305457;

  public static final int nameLayout = 2131305883;

  public static final int nearby_qs_title_tip = 2131305916;

  public static final int newVerDot = 2131305933;

  public static final int noResultTv = 2131306113;

  public static final int no_history = 2131306130;

  public static final int ocr_back = 2131306251;

  public static final int ocr_back_id_card = 2131306252;

  public static final int ocr_bank_tv = 2131306253;

  public static final int ocr_mask_view = 2131306255;

  public static final int onlineNumText = 2131306282;

  public static final int pb_loading = 2131306636;

  public static final int pick_name_tv = 2131306786;

  public static final int pick_tips_tv = 2131306787;

  public static final int privacyRelativeLayout = 2131306967;

  public static final int pro_upload_photo = 2131306969;

  public static final int qs1Layout = 2131307262;

  public static final int qs2Layout = 2131307263;

  public static final int qsIv1 = 2131307265;

  public static final int qsIv2 = 2131307266;

  public static final int qsLayout = 2131307267;

  /**
   * qsName, qsName1 and qsName2 are 2131307268 to 2131307270. qs_detail_indicate_line follows at
   * 2131307272, so 2131307271 is not held by any field in this class.
   */
  public static final int qsName = 2131307268;

  public static final int qsName1 = 2131307269;

  public static final int qsName2 = 2131307270;

  public static final int qs_detail_indicate_line = 2131307272;

  public static final int question_tip = 2131307323;

  public static final int question_tip_iv = 2131307324;

  public static final int question_tip_layout = 2131307325;

  public static final int question_tip_square_iv = 2131307326;

  public static final int question_tip_tv = 2131307327;

  public static final int radioGroup = 2131307359;

  /**
   * radioGroup and this field differ only in the case of one letter, yet they carry different
   * values, 2131307359 and 2131307403. A slip in case silently selects the other constant.
   */
  public static final int radiogroup = 2131307403;

  public static final int ratingbar = 2131307443;

  public static final int rb_buy = 2131307446;

  public static final int rb_sell = 2131307463;

  public static final int rb_shanghai_a = 2131307464;

  public static final int rb_shenzhen_a = 2131307465;

  public static final int realtime_comment_layout = 2131307501;

  public static final int realtime_comment_title_tip = 2131307502;

  public static final int recognize_result = 2131307518;

  public static final int recognize_result_sl = 2131307519;

  public static final int recommendList = 2131307522;

  public static final int record_countdown = 2131307555;

  public static final int record_sparkle_iv = 2131307558;

  public static final int record_speaking_iv = 2131307559;

  public static final int record_start_iv = 2131307560;

  public static final int record_viewstub = 2131307561;

  public static final int recording_anim_layout = 2131307562;

  public static final int refreshLayout = 2131307632;

  public static final int replyContent = 2131307718;

  public static final int result = 2131307764;

  public static final int rg_container = 2131307836;

  public static final int rg_transaction_obj = 2131307848;

  public static final int rg_transaction_way = 2131307849;

  public static final int rightIv = 2131307854;

  public static final int rightLayout = 2131307855;

  public static final int rightMidView = 2131307856;

  public static final int rightRow = 2131307858;

  public static final int rightTextView = 2131307859;

  public static final int riskVideoLayout = 2131307927;

  public static final int rlShare = 2131307957;

  public static final int rl_control_btn = 2131307992;

  public static final int rl_number_keyboard_title = 2131308059;

  public static final int rl_self_video = 2131308106;

  public static final int rl_video = 2131308147;

  public static final int rl_waiting = 2131308148;

  public static final int sale_edging = 2131308312;

  public static final int saveConfigExit = 2131308335;

  public static final int scoreLayout = 2131308372;

  public static final int scoreTag = 2131308373;

  public static final int scrollview = 2131308406;

  public static final int scrollview_content = 2131308407;

  public static final int sdk_award_layout = 2131308409;

  public static final int sdk_comp_recommend_under_view = 2131308411;

  public static final int sdk_progress_layout = 2131308416;

  public static final int searchEt = 2131308443;

  public static final int searchLayout = 2131308444;

  public static final int sf_view_video = 2131308766;

  public static final int share_gift_edging = 2131308804;

  public static final int share_gift_layout = 2131308805;

  public static final int stepText = 2131309271;

  public static final int surface_local = 2131309636;

  public static final int surface_remote = 2131309637;

  public static final int sv_content = 2131309638;

  public static final int takePhotoLayout = 2131309887;

  public static final int tb_commission_rate = 2131309901;

  public static final int tb_service_charge = 2131309906;

  public static final int ths_ocr_back_card = 2131310134;

  public static final int tip_three_account = 2131310224;

  public static final int titleLayout = 2131310268;

  public static final int toggleLeakCanary = 2131310426;

  public static final int toggleLogOpen = 2131310427;

  /**
   * The five toggle fields in camelCase hold 2131310426 to 2131310430. toggle_location_error then
   * skips to 2131310432.
   */
  public static final int toggleServerTest = 2131310428;

  public static final int toggleUmeng = 2131310429;

  public static final int toggleWhiteDevice = 2131310430;

  public static final int toggle_location_error = 2131310432;

  public static final int top_divider = 2131310472;

  public static final int top_layout = 2131310487;

  /**
   * tv (2131310735) is its own constant, apart from every tv_ field that follows.
   */
  public static final int tv = 2131310735;

  public static final int tvVersionName = 2131310820;

  public static final int tv_account_apply_tip = 2131310839;

  public static final int tv_account_apply_title = 2131310840;

  public static final int tv_business = 2131311009;

  public static final int tv_clear = 2131311136;

  public static final int tv_commission = 2131311155;

  public static final int tv_commission_rate = 2131311156;

  public static final int tv_content = 2131311219;

  /**
   * tv_content and tv_content2 are adjacent values, 2131311219 and 2131311220.
   */
  public static final int tv_content2 = 2131311220;

  public static final int tv_cur_province = 2131311263;

  public static final int tv_current_location = 2131311272;

  public static final int tv_finish = 2131311554;

  public static final int tv_id_card_rotate = 2131311760;

  public static final int tv_keep_speaker_open = 2131311850;

  public static final int tv_location = 2131311891;

  public static final int tv_more = 2131312111;

  public static final int tv_name = 2131312134;

  public static final int tv_no_more = 2131312177;

  public static final int tv_order_tel = 2131312267;

  public static final int tv_phone = 2131312301;

  public static final int tv_prize_score = 2131312368;

  public static final int tv_prompt = 2131312379;

  public static final int tv_qs_name = 2131312407;

  public static final int tv_recomment = 2131312448;

  public static final int tv_record_info = 2131312450;

  public static final int tv_result_tip = 2131312486;

  public static final int tv_service_charge = 2131312560;

  public static final int tv_sort_condition = 2131312607;

  public static final int tv_stamp_duty = 2131312619;

  public static final int tv_start_tip_down = 2131312629;

  public static final int tv_start_tip_ll = 2131312630;

  public static final int tv_start_tip_up = 2131312631;

  public static final int tv_tabs = 2131312755;

  public static final int tv_text_tip = 2131312787;

  public static final int tv_time = 2131312794;

  public static final int tv_tip = 2131312800;

  public static final int tv_title = 2131312831;

  public static final int tv_transfer_fee = 2131312907;

  public static final int tv_understand_algorithm = 2131312930;

  public static final int tv_wait_prompt = 2131312982;

  public static final int tv_wrong_center_pop = 2131313017;

  /**
   * tv_wrong_center_pop, tv_wrong_left_pop and tv_wrong_right_pop hold 2131313017 to 2131313019 in
   * that order.
   */
  public static final int tv_wrong_left_pop = 2131313018;

  public static final int tv_wrong_right_pop = 2131313019;

  public static final int upArrow = 2131313289;

  public static final int updateTime = 2131313300;

  public static final int uploadPhotoTv = 2131313318;

  public static final int userComment = 2131313382;

  public static final int versionPrompt = 2131313688;

  public static final int video_record_ai_bottom_btn_layout = 2131313777;

  public static final int video_up_prompt = 2131313807;

  public static final int video_witness_prompt_tv = 2131313811;

  public static final int view_broker_loading = 2131313827;

  public static final int view_line = 2131313878;

  public static final int view_list_view = 2131313882;

  public static final int view_order_tel = 2131313916;

  public static final int view_state_bg = 2131313940;

  public static final int viewpager = 2131313983;

  public static final int wb_content = 2131314115;

  public static final int webview_inspect = 2131314133;

  /**
   * wv, wv_acti_detail, wv_content and wv_kaihu_guide close the list with the consecutive values
   * 2131314472 to 2131314475.
   */
  public static final int wv = 2131314472;

  public static final int wv_acti_detail = 2131314473;

  public static final int wv_content = 2131314474;

  /**
   * This is the largest value in the class. 2147483647 − 2131314475 = 16169172, so adding that
   * much or more to any of these constants overflows int and wraps to a negative number.
   */
  public static final int wv_kaihu_guide = 2131314475;

  /**
   * Private and empty so that no instance can be made outside the class. Every field is static, so
   * an instance would carry no state.
   */
  private id() {}
}
