/*
 * Holds the int style resource ids for the kaihu screens. Code passes them wherever the Android
 * resource system expects a style, such as a theme, a dialog or a view style. Each constant is
 * public static final with a literal value, so Java inlines it at every use, and code that reads
 * it must be recompiled if a value changes. The names fall into two runs, capitalized and then
 * lowercase, and within each run the ids rise by one per entry.
 */
package com.evtanix.plat.kaihu;

public final class R$style {
  public static final int KaihuAppStyle = 2131951860;

  public static final int KaihuCenterLockableButtonStyle = 2131951861;

  public static final int KaihuConfirmDialog = 2131951862;

  public static final int KaihuCusRatingBar = 2131951863;

  public static final int KaihuCustomMultipleButton = 2131951864;

  public static final int KaihuGraySingleButton = 2131951865;

  public static final int KaihuGridAndListDialog = 2131951866;

  public static final int KaihuItemInPage = 2131951867;

  public static final int KaihuMultipleButton = 2131951868;

  public static final int KaihuOrderTelDialog = 2131951869;

  public static final int KaihuPhotoDialog = 2131951870;

  public static final int KaihuPhotoTipBg = 2131951871;

  public static final int KaihuProtocolDetailDialog = 2131951872;

  public static final int KaihuRedLine = 2131951873;

  public static final int KaihuSingleButton = 2131951874;

  public static final int KaihuStepText = 2131951875;

  public static final int KaihuWelcomeStyle = 2131951876;

  public static final int KaihuWhiteSingleButton = 2131951877;

  /**
   * Kaihu_dialog_animation and kaihu_dialog_animation_scale are separate constants with different
   * ids, despite the similar names.
   */
  public static final int Kaihu_dialog_animation = 2131951878;

  public static final int kaihu_dialog_animation_scale = 2131952539;

  public static final int kaihu_fragment_account_item = 2131952540;

  public static final int kaihu_identity_text_style = 2131952541;

  public static final int kaihu_item_content_style = 2131952542;

  public static final int kaihu_main_tab_bottom = 2131952543;

  public static final int kaihu_main_tab_bottom_2 = 2131952544;

  public static final int kaihu_open_account_edittext = 2131952545;

  public static final int kaihu_open_account_item = 2131952546;

  public static final int kaihu_pwd_txt_style = 2131952547;

  public static final int kaihu_qs_detail_radio = 2131952548;

  public static final int kaihu_return_visit_style = 2131952549;

  public static final int kaihu_risk_level_table_title = 2131952550;

  public static final int kaihu_risk_level_table_value = 2131952551;

  public static final int kaihu_split_line_style = 2131952552;

  public static final int kaihu_three_part_edit_style = 2131952553;

  public static final int kaihu_three_part_text_style = 2131952554;

  public static final int kaihu_wt_text_style = 2131952555;

  /**
   * The private constructor stops instantiation, since the class only holds static constants.
   */
  private R$style() {
  }
}
