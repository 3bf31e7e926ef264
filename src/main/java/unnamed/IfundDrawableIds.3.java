package unnamed;

/**
 * Holds int constants that each name one entry, numbered in one unbroken run from 2131235638 up to
 * 2131235965, one higher per line. The values go up in the same order as the names sorted as plain
 * strings. Keep both orders in step. Giving an entry a different number, or putting a name out of
 * place, can leave two names with one value or open a gap in the run. The class is final and has
 * only static fields, so it is used only through its fields.
 */
public final class IfundDrawableIds {
	/**
	 * Every field is a static final int set to a literal, so it is a compile-time constant. Java
	 * copies its value into each class that reads it when that class is compiled. If a number here
	 * changes, any caller compiled against the old number keeps using the old one until it is
	 * compiled again.
	 */
	public static final int ifund_earnings_tip_bg = 2131235638;
	public static final int ifund_edit_clear_data = 2131235639;
	public static final int ifund_edit_coursor_shape = 2131235640;
	public static final int ifund_edit_image_icon = 2131235641;
	public static final int ifund_edittext_cursor = 2131235642;
	public static final int ifund_emoji = 2131235643;
	public static final int ifund_emoji_cancel = 2131235644;
	public static final int ifund_emoji_indicator_selected_shape = 2131235645;
	public static final int ifund_emoji_indicator_shape = 2131235646;
	public static final int ifund_emoticon_del = 2131235647;
	public static final int ifund_emoticon_indicator_select = 2131235648;
	public static final int ifund_emoticon_indicator_unselect = 2131235649;
	public static final int ifund_emoticon_keyboard_emoticon_able = 2131235650;
	public static final int ifund_emoticon_keyboard_pic_send = 2131235651;
	public static final int ifund_emoticon_keyboard_textinput = 2131235652;
	/**
	 * The name with no numeric suffix comes first, and the numbered ones follow in string order,
	 * not number order. So f1 is followed by f10 through f19, then f2 and f20 through f28, and
	 * only then f3 through f9. For example, f1 = 2131235654, f10 = 2131235655 and f2 = 2131235665.
	 * Do not look up an entry by adding a suffix number to the value of f1. Name each field
	 * directly.
	 */
	public static final int ifund_emotion_f = 2131235653;
	public static final int ifund_emotion_f1 = 2131235654;
	public static final int ifund_emotion_f10 = 2131235655;
	public static final int ifund_emotion_f11 = 2131235656;
	public static final int ifund_emotion_f12 = 2131235657;
	public static final int ifund_emotion_f13 = 2131235658;
	public static final int ifund_emotion_f14 = 2131235659;
	public static final int ifund_emotion_f15 = 2131235660;
	public static final int ifund_emotion_f16 = 2131235661;
	public static final int ifund_emotion_f17 = 2131235662;
	public static final int ifund_emotion_f18 = 2131235663;
	public static final int ifund_emotion_f19 = 2131235664;
	public static final int ifund_emotion_f2 = 2131235665;
	public static final int ifund_emotion_f20 = 2131235666;
	public static final int ifund_emotion_f21 = 2131235667;
	public static final int ifund_emotion_f22 = 2131235668;
	public static final int ifund_emotion_f23 = 2131235669;
	public static final int ifund_emotion_f24 = 2131235670;
	public static final int ifund_emotion_f25 = 2131235671;
	public static final int ifund_emotion_f26 = 2131235672;
	public static final int ifund_emotion_f27 = 2131235673;
	public static final int ifund_emotion_f28 = 2131235674;
	public static final int ifund_emotion_f3 = 2131235675;
	public static final int ifund_emotion_f4 = 2131235676;
	public static final int ifund_emotion_f5 = 2131235677;
	public static final int ifund_emotion_f6 = 2131235678;
	public static final int ifund_emotion_f7 = 2131235679;
	public static final int ifund_emotion_f8 = 2131235680;
	public static final int ifund_emotion_f9 = 2131235681;
	/**
	 * The emotions_n group follows the same string order as emotion_f and also runs from no suffix
	 * through 28. Entry n<k> does not sit at a fixed distance from f<k>. For example, f1 =
	 * 2131235654 and n1 = 2131235683, a gap of 29, while f2 = 2131235665 and n2 = 2131235694, also
	 * 29. That gap holds only because both groups have the same 29 names in the same order. Adding
	 * or removing a name in either group breaks it.
	 */
	public static final int ifund_emotions_n = 2131235682;
	public static final int ifund_emotions_n1 = 2131235683;
	public static final int ifund_emotions_n10 = 2131235684;
	public static final int ifund_emotions_n11 = 2131235685;
	public static final int ifund_emotions_n12 = 2131235686;
	public static final int ifund_emotions_n13 = 2131235687;
	public static final int ifund_emotions_n14 = 2131235688;
	public static final int ifund_emotions_n15 = 2131235689;
	public static final int ifund_emotions_n16 = 2131235690;
	public static final int ifund_emotions_n17 = 2131235691;
	public static final int ifund_emotions_n18 = 2131235692;
	public static final int ifund_emotions_n19 = 2131235693;
	public static final int ifund_emotions_n2 = 2131235694;
	public static final int ifund_emotions_n20 = 2131235695;
	public static final int ifund_emotions_n21 = 2131235696;
	public static final int ifund_emotions_n22 = 2131235697;
	public static final int ifund_emotions_n23 = 2131235698;
	public static final int ifund_emotions_n24 = 2131235699;
	public static final int ifund_emotions_n25 = 2131235700;
	public static final int ifund_emotions_n26 = 2131235701;
	public static final int ifund_emotions_n27 = 2131235702;
	public static final int ifund_emotions_n28 = 2131235703;
	public static final int ifund_emotions_n3 = 2131235704;
	public static final int ifund_emotions_n4 = 2131235705;
	public static final int ifund_emotions_n5 = 2131235706;
	public static final int ifund_emotions_n6 = 2131235707;
	public static final int ifund_emotions_n7 = 2131235708;
	public static final int ifund_emotions_n8 = 2131235709;
	public static final int ifund_emotions_n9 = 2131235710;
	public static final int ifund_error_ocr_night = 2131235711;
	public static final int ifund_expand_close_arrow = 2131235712;
	public static final int ifund_expand_open_arrow = 2131235713;
	public static final int ifund_expert_filtrate_item_select_bg = 2131235714;
	public static final int ifund_extract_finish = 2131235715;
	public static final int ifund_extract_wait = 2131235716;
	public static final int ifund_eye_close = 2131235717;
	public static final int ifund_eye_open = 2131235718;
	/**
	 * Names that start with a six-digit hex-like token such as f7f7f9, fe5d4e or ffffff are
	 * ordinary identifiers. Their place in the run comes only from string order, so these sit
	 * between the eye_ and face_ names rather than in a group of their own.
	 */
	public static final int ifund_f7f7f9_circle_round_bg = 2131235719;
	public static final int ifund_face_for_recording = 2131235720;
	public static final int ifund_fail_icon = 2131235721;
	public static final int ifund_failure_icon = 2131235722;
	public static final int ifund_fake_dialog_bg = 2131235723;
	public static final int ifund_fast_cash_icon = 2131235724;
	public static final int ifund_fast_learn = 2131235725;
	public static final int ifund_fe5d4e_4px_radius = 2131235726;
	public static final int ifund_fe5d4e_4px_selector = 2131235727;
	public static final int ifund_fe5d4e_selector = 2131235728;
	public static final int ifund_fe5d4e_selector_normal = 2131235729;
	public static final int ifund_fe5d4e_selector_normal_rect = 2131235730;
	public static final int ifund_fe5d4e_selector_press = 2131235731;
	public static final int ifund_fe5d4e_selector_press_rect = 2131235732;
	public static final int ifund_fe5d4e_selector_radio4px = 2131235733;
	public static final int ifund_fe5d4e_selector_radio4px_normal = 2131235734;
	public static final int ifund_fe5d4e_selector_radio4px_press = 2131235735;
	public static final int ifund_fe5d4e_selector_rect = 2131235736;
	public static final int ifund_fe5d4e_selector_without_corner = 2131235737;
	public static final int ifund_fea31a_1dp_bg = 2131235738;
	public static final int ifund_fea657_4px_selector = 2131235739;
	public static final int ifund_feedback_border_background = 2131235740;
	public static final int ifund_feedback_icon_dark = 2131235741;
	public static final int ifund_feedback_point = 2131235742;
	public static final int ifund_feilv = 2131235743;
	public static final int ifund_ff2436_circle = 2131235744;
	public static final int ifund_ff2436_ff4826_radius_2 = 2131235745;
	public static final int ifund_ff2436_radius_4 = 2131235746;
	public static final int ifund_ff330a_selector_4 = 2131235747;
	public static final int ifund_ff330a_stroke_1_radius_4 = 2131235748;
	public static final int ifund_ffeeeb_r_8 = 2131235749;
	public static final int ifund_fff6f5_4dp_corner = 2131235750;
	public static final int ifund_fff6f5_8dp = 2131235751;
	public static final int ifund_ffffff_2dp_corner = 2131235752;
	/**
	 * A name ending in _night sits right after the same name without that suffix, so the two
	 * values always differ by exactly one. For example, ifund_ffffff_2dp_corner = 2131235752 and
	 * ifund_ffffff_2dp_corner_night = 2131235753. The pairing only shows in the names. No code
	 * here links the two, so any switch between them has to name both fields.
	 */
	public static final int ifund_ffffff_2dp_corner_night = 2131235753;
	public static final int ifund_ffffff_4dp_corner = 2131235754;
	public static final int ifund_ffffff_8dp_corner = 2131235755;
	public static final int ifund_ffffff_radius_top_16 = 2131235756;
	public static final int ifund_ffffff_selector = 2131235757;
	public static final int ifund_ffffff_text_selector = 2131235758;
	public static final int ifund_fhcf_icon = 2131235759;
	public static final int ifund_fhtx_icon = 2131235760;
	public static final int ifund_filter_btn = 2131235761;
	public static final int ifund_filter_btn_red = 2131235762;
	public static final int ifund_filter_checkbox_checked = 2131235763;
	public static final int ifund_filter_checkbox_normal = 2131235764;
	public static final int ifund_filter_fund_checkbox = 2131235765;
	public static final int ifund_filtrate_arrow_bottom_grey = 2131235766;
	public static final int ifund_filtrate_arrow_bottom_red = 2131235767;
	public static final int ifund_filtrate_arrow_top_grey = 2131235768;
	public static final int ifund_filtrate_arrow_top_red = 2131235769;
	public static final int ifund_filtrate_item_bg = 2131235770;
	public static final int ifund_filtrate_item_select_bg = 2131235771;
	public static final int ifund_financial_circle_view_bg = 2131235772;
	public static final int ifund_financial_report_arraw = 2131235773;
	public static final int ifund_finger = 2131235774;
	public static final int ifund_fingerprint_check_icon = 2131235775;
	public static final int ifund_fingerprint_open_pay_icon = 2131235776;
	public static final int ifund_finish_bank_transform_item = 2131235777;
	public static final int ifund_first_page_account_right_hight = 2131235778;
	public static final int ifund_first_page_account_right_low = 2131235779;
	public static final int ifund_fixed_income_checked = 2131235780;
	public static final int ifund_fixed_income_pink_shape = 2131235781;
	public static final int ifund_fixed_income_protocol_background = 2131235782;
	public static final int ifund_fixed_income_selector = 2131235783;
	public static final int ifund_fixed_income_unchecked = 2131235784;
	public static final int ifund_float_window_bg = 2131235785;
	/**
	 * From here the fm_ names come in name and name_night pairs, and each pair takes two values in
	 * a row. When a pair is added or removed, every later value in the run moves by two, not one.
	 */
	public static final int ifund_fm_capital_trend_empty = 2131235786;
	public static final int ifund_fm_capital_trend_empty_night = 2131235787;
	public static final int ifund_fm_capital_trend_manager_tag = 2131235788;
	public static final int ifund_fm_capital_trend_manager_tag_night = 2131235789;
	public static final int ifund_fm_fund_trend_dashline = 2131235790;
	public static final int ifund_fm_fund_trend_dashline_night = 2131235791;
	public static final int ifund_fm_fund_trend_sub = 2131235792;
	public static final int ifund_fm_fund_trend_sub_night = 2131235793;
	public static final int ifund_fm_invest_chance_all = 2131235794;
	public static final int ifund_fm_invest_chance_all_night = 2131235795;
	public static final int ifund_fm_invest_chance_bg = 2131235796;
	public static final int ifund_fm_invest_chance_bg_night = 2131235797;
	public static final int ifund_fm_invest_chance_clock = 2131235798;
	public static final int ifund_fm_invest_chance_clock_night = 2131235799;
	public static final int ifund_fm_invest_chance_content = 2131235800;
	public static final int ifund_fm_invest_chance_content_night = 2131235801;
	public static final int ifund_fm_invest_chance_more_news = 2131235802;
	public static final int ifund_fm_invest_chance_more_news_night = 2131235803;
	/**
	 * The tab entries are ordered fir, four, sec, third, which is string order and not tab
	 * position. Each comes in four forms, with and without _select and with and without _night, so
	 * four values in a row belong to one tab. Work out a tab from its name, not from its place in
	 * this list.
	 */
	public static final int ifund_fm_invest_chance_tab_fir = 2131235804;
	public static final int ifund_fm_invest_chance_tab_fir_night = 2131235805;
	public static final int ifund_fm_invest_chance_tab_fir_select = 2131235806;
	public static final int ifund_fm_invest_chance_tab_fir_select_night = 2131235807;
	public static final int ifund_fm_invest_chance_tab_four = 2131235808;
	public static final int ifund_fm_invest_chance_tab_four_night = 2131235809;
	public static final int ifund_fm_invest_chance_tab_four_select = 2131235810;
	public static final int ifund_fm_invest_chance_tab_four_select_night = 2131235811;
	public static final int ifund_fm_invest_chance_tab_sec = 2131235812;
	public static final int ifund_fm_invest_chance_tab_sec_night = 2131235813;
	public static final int ifund_fm_invest_chance_tab_sec_select = 2131235814;
	public static final int ifund_fm_invest_chance_tab_sec_select_night = 2131235815;
	public static final int ifund_fm_invest_chance_tab_third = 2131235816;
	public static final int ifund_fm_invest_chance_tab_third_night = 2131235817;
	public static final int ifund_fm_invest_chance_tab_third_select = 2131235818;
	public static final int ifund_fm_invest_chance_tab_third_select_night = 2131235819;
	public static final int ifund_fm_invest_chance_time_point = 2131235820;
	public static final int ifund_fm_invest_chance_time_point_night = 2131235821;
	public static final int ifund_fm_invest_chance_timeline = 2131235822;
	public static final int ifund_fm_invest_chance_timeline_night = 2131235823;
	public static final int ifund_fm_line_gradient_left_to_right_bg = 2131235824;
	public static final int ifund_fm_line_gradient_left_to_right_bg_night = 2131235825;
	public static final int ifund_fm_line_gradient_right_to_left_bg = 2131235826;
	public static final int ifund_fm_line_gradient_right_to_left_bg_night = 2131235827;
	public static final int ifund_fm_right_arrow_24 = 2131235828;
	public static final int ifund_fm_right_arrow_24_night = 2131235829;
	public static final int ifund_fm_right_arrow_40 = 2131235830;
	public static final int ifund_fm_right_arrow_40_night = 2131235831;
	public static final int ifund_fm_star_icon = 2131235832;
	public static final int ifund_fm_star_icon_night = 2131235833;
	public static final int ifund_fm_top_radius_12_ffffffff_bg = 2131235834;
	public static final int ifund_fm_user_comment = 2131235835;
	public static final int ifund_fm_user_comment_night = 2131235836;
	public static final int ifund_fof_upgrade_bg = 2131235837;
	public static final int ifund_fof_upgrade_coupon = 2131235838;
	public static final int ifund_fof_upgrade_manage = 2131235839;
	public static final int ifund_fof_upgrade_service = 2131235840;
	public static final int ifund_font_controller_bottom_corner = 2131235841;
	public static final int ifund_font_controller_center_corner = 2131235842;
	public static final int ifund_font_controller_top_corner = 2131235843;
	public static final int ifund_foot_print_bg = 2131235844;
	public static final int ifund_forward = 2131235845;
	public static final int ifund_forward_down = 2131235846;
	public static final int ifund_forward_up = 2131235847;
	public static final int ifund_friends_icon = 2131235848;
	public static final int ifund_ft_add_bankcard_footview_bg = 2131235849;
	public static final int ifund_ft_add_bankcard_item_bg = 2131235850;
	public static final int ifund_ft_arrow_right = 2131235851;
	public static final int ifund_ft_bank_card_gradient_blue = 2131235852;
	public static final int ifund_ft_bank_card_gradient_green = 2131235853;
	public static final int ifund_ft_bank_card_gradient_red = 2131235854;
	public static final int ifund_ft_bank_card_up_bg = 2131235855;
	public static final int ifund_ft_bar_back_background = 2131235856;
	/**
	 * Sets such as _normal, _pressed and _selector are separate constants with values next to each
	 * other. Nothing here ties them into one set. Code that picks a look for a state has to name
	 * the exact field it wants.
	 */
	public static final int ifund_ft_bar_back_background_normal = 2131235857;
	public static final int ifund_ft_bar_back_background_pressed = 2131235858;
	public static final int ifund_ft_blue_btn_normal = 2131235859;
	public static final int ifund_ft_blue_btn_pressed = 2131235860;
	public static final int ifund_ft_blue_btn_selector = 2131235861;
	public static final int ifund_ft_blue_color_btn_selector = 2131235862;
	public static final int ifund_ft_btn_red = 2131235863;
	public static final int ifund_ft_button_normal = 2131235864;
	public static final int ifund_ft_button_pressed = 2131235865;
	public static final int ifund_ft_button_selector = 2131235866;
	public static final int ifund_ft_buy_details_waitforcheck_button = 2131235867;
	public static final int ifund_ft_buy_nextstep_shape = 2131235868;
	public static final int ifund_ft_check_box = 2131235869;
	public static final int ifund_ft_check_box_checked = 2131235870;
	public static final int ifund_ft_check_box_normal = 2131235871;
	public static final int ifund_ft_default = 2131235872;
	public static final int ifund_ft_dialog_bg = 2131235873;
	public static final int ifund_ft_dialog_checked_img = 2131235874;
	public static final int ifund_ft_dialog_normal = 2131235875;
	public static final int ifund_ft_dialog_pressed = 2131235876;
	public static final int ifund_ft_dialog_red_btn_normal = 2131235877;
	public static final int ifund_ft_dialog_red_btn_pressed = 2131235878;
	public static final int ifund_ft_dialog_red_btn_selector = 2131235879;
	public static final int ifund_ft_dialog_select_selector = 2131235880;
	public static final int ifund_ft_dialog_white_btn_normal = 2131235881;
	public static final int ifund_ft_dialog_white_btn_pressed = 2131235882;
	public static final int ifund_ft_dialog_white_btn_selector = 2131235883;
	public static final int ifund_ft_divide_portrait = 2131235884;
	public static final int ifund_ft_edit_clear = 2131235885;
	public static final int ifund_ft_edit_normal = 2131235886;
	public static final int ifund_ft_edit_pressed = 2131235887;
	public static final int ifund_ft_edit_selector = 2131235888;
	public static final int ifund_ft_edit_state = 2131235889;
	public static final int ifund_ft_edittext_selector = 2131235890;
	public static final int ifund_ft_fashcash = 2131235891;
	public static final int ifund_ft_fund_value_item_bg = 2131235892;
	public static final int ifund_ft_fundvalue_dailyincome_guide_img = 2131235893;
	public static final int ifund_ft_fundvalue_detail_right_img = 2131235894;
	public static final int ifund_ft_gray_btn_normal = 2131235895;
	public static final int ifund_ft_help_btn_normal = 2131235896;
	public static final int ifund_ft_help_btn_pressed = 2131235897;
	public static final int ifund_ft_help_btn_selector = 2131235898;
	public static final int ifund_ft_hint_shape = 2131235899;
	public static final int ifund_ft_history_profit_green = 2131235900;
	public static final int ifund_ft_history_profit_group_bg = 2131235901;
	public static final int ifund_ft_history_profit_red = 2131235902;
	public static final int ifund_ft_investment_style_assess_last_question_button_selector = 2131235903;
	public static final int ifund_ft_investment_style_assess_radion_btn_normal = 2131235904;
	public static final int ifund_ft_investment_style_assess_radion_btn_pressed = 2131235905;
	public static final int ifund_ft_investment_style_assess_radion_btn_selector = 2131235906;
	public static final int ifund_ft_investment_style_last_arrow_normal = 2131235907;
	public static final int ifund_ft_investment_style_last_arrow_pressed = 2131235908;
	public static final int ifund_ft_investment_style_last_arrow_selector = 2131235909;
	public static final int ifund_ft_item_backgound = 2131235910;
	public static final int ifund_ft_items_dialog_checkbox = 2131235911;
	public static final int ifund_ft_items_dialog_title = 2131235912;
	public static final int ifund_ft_kfzx = 2131235913;
	public static final int ifund_ft_kfzx_normal = 2131235914;
	public static final int ifund_ft_kfzx_pressed = 2131235915;
	public static final int ifund_ft_kfzx_selector = 2131235916;
	public static final int ifund_ft_knowledge_arrow_down = 2131235917;
	public static final int ifund_ft_knowledge_arrow_right = 2131235918;
	public static final int ifund_ft_lcb_redemption_all_btn_normal = 2131235919;
	public static final int ifund_ft_lcb_redemption_all_btn_pressed = 2131235920;
	public static final int ifund_ft_lcb_redemption_all_btn_selector = 2131235921;
	public static final int ifund_ft_lcb_redemption_warning = 2131235922;
	public static final int ifund_ft_left_arrow = 2131235923;
	public static final int ifund_ft_list_divide = 2131235924;
	public static final int ifund_ft_login_checkcode_bg = 2131235925;
	public static final int ifund_ft_login_checkcode_img_normal = 2131235926;
	public static final int ifund_ft_login_checkcode_img_pressed = 2131235927;
	public static final int ifund_ft_login_keep_login_click_img = 2131235928;
	public static final int ifund_ft_login_keep_login_unclick_img = 2131235929;
	public static final int ifund_ft_login_key_img = 2131235930;
	public static final int ifund_ft_login_open_btn_normal = 2131235931;
	public static final int ifund_ft_login_open_btn_pressed = 2131235932;
	public static final int ifund_ft_login_user_img = 2131235933;
	public static final int ifund_ft_market_dinance_item_time_img = 2131235934;
	public static final int ifund_ft_my_account_bankcard_foot_add_bank_img = 2131235935;
	public static final int ifund_ft_my_fund_account_item_selector = 2131235936;
	public static final int ifund_ft_myaccount_about_ifund_img = 2131235937;
	public static final int ifund_ft_myaccount_item_red_selector = 2131235938;
	public static final int ifund_ft_myaccount_item_selector = 2131235939;
	public static final int ifund_ft_myaccount_left_img = 2131235940;
	public static final int ifund_ft_myaccount_more_img = 2131235941;
	public static final int ifund_ft_myaccount_seprator = 2131235942;
	public static final int ifund_ft_myaccount_title_account_bg = 2131235943;
	public static final int ifund_ft_myaccount_title_account_bg_pressed = 2131235944;
	public static final int ifund_ft_myaccount_title_account_bg_selector = 2131235945;
	public static final int ifund_ft_myaccount_title_border_background = 2131235946;
	public static final int ifund_ft_myaccount_title_item_left_check_border = 2131235947;
	public static final int ifund_ft_myaccount_title_item_left_uncheck_border = 2131235948;
	public static final int ifund_ft_myaccount_title_item_right_check_border = 2131235949;
	public static final int ifund_ft_myaccount_title_item_right_uncheck_border = 2131235950;
	public static final int ifund_ft_myaccount_trade_help = 2131235951;
	/**
	 * trade_help2 comes right after trade_help because the string is one character longer, not
	 * because of any number order. Its value is one higher: 2131235952 against 2131235951.
	 */
	public static final int ifund_ft_myaccount_trade_help2 = 2131235952;
	public static final int ifund_ft_myaccount_trade_normal = 2131235953;
	public static final int ifund_ft_myaccount_trade_num_tip_img = 2131235954;
	public static final int ifund_ft_myaccount_trade_pressed = 2131235955;
	public static final int ifund_ft_myaccount_trading_req_more_selector = 2131235956;
	public static final int ifund_ft_open_account_account_normal = 2131235957;
	public static final int ifund_ft_open_account_account_pressed = 2131235958;
	public static final int ifund_ft_open_account_arrow_gray = 2131235959;
	public static final int ifund_ft_open_account_bank_normal = 2131235960;
	public static final int ifund_ft_open_account_bank_num_normal = 2131235961;
	public static final int ifund_ft_open_account_bank_num_pressed = 2131235962;
	public static final int ifund_ft_open_account_check_protocol = 2131235963;
	public static final int ifund_ft_open_account_checkbox_normal = 2131235964;
	/**
	 * This is the last value, 2131235965. It is 327 above the first, so the 328 fields here each
	 * take exactly one value in the run with no gaps or repeats.
	 */
	public static final int ifund_ft_open_account_checkbox_pressed = 2131235965;
}
