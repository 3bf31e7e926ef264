/*
 * Pairs each custom view's attribute-id array with index constants for Android's
 * obtainStyledAttributes. That method returns a TypedArray whose positions follow the order of the
 * array passed in. A view reads an attribute by passing the array to obtainStyledAttributes and
 * then the matching index constant to a TypedArray getter. Each index must equal its attribute's
 * position in the array. For example, AutofitTextView_kaihuPrecision is 2, so it reads the third
 * element.
 */
package com.evtanix.plat.kaihu;

public final class R$styleable {
  public static final int[] AutofitTextView = new int[] {
    2130969813, 2130969814, 2130969815, 2130969816
  };

  public static final int AutofitTextView_kaihuMaxTextSize = 0;

  public static final int AutofitTextView_kaihuMinTextSize = 1;

  public static final int AutofitTextView_kaihuPrecision = 2;

  public static final int AutofitTextView_kaihuSizeToFit = 3;

  public static final int[] CircleImageView = new int[] {
    2130969819, 2130969820, 2130969821
  };

  public static final int CircleImageView_kaihu_border_color = 0;

  public static final int CircleImageView_kaihu_border_overlay = 1;

  public static final int CircleImageView_kaihu_border_width = 2;

  /**
   * The ListView indices are declared out of numeric order: entries is 0, divider is 1 and
   * overScrollHeader is 5. The numeric value, not the declaration order, is the TypedArray
   * position.
   */
  public static final int[] ListView = new int[] {
    16842930, 16843049, 16843050, 16843310, 16843311,
    16843458, 16843459
  };

  public static final int ListView_android_divider = 1;

  public static final int ListView_android_dividerHeight = 2;

  public static final int ListView_android_entries = 0;

  public static final int ListView_android_footerDividersEnabled = 4;

  public static final int ListView_android_headerDividersEnabled = 3;

  public static final int ListView_android_overScrollFooter = 6;

  public static final int ListView_android_overScrollHeader = 5;

  /**
   * The ids in these arrays are not evenly spaced, so an index cannot be worked out from an id by
   * subtraction; use the named index constants.
   */
  public static final int[] RoundProgressBar = new int[] {
    2130969829, 2130969831, 2130969832, 2130969833, 2130969836,
    2130969837, 2130969838, 2130969839
  };

  public static final int RoundProgressBar_kaihu_max = 0;

  public static final int RoundProgressBar_kaihu_roundColor = 1;

  public static final int RoundProgressBar_kaihu_roundProgressColor = 2;

  public static final int RoundProgressBar_kaihu_roundWidth = 3;

  public static final int RoundProgressBar_kaihu_style = 4;

  public static final int RoundProgressBar_kaihu_textColor = 5;

  public static final int RoundProgressBar_kaihu_textIsDisplayable = 6;

  public static final int RoundProgressBar_kaihu_textSize = 7;

  public static final int[] SwipeRefreshLayout = new int[] {
    2130969825, 2130969826, 2130969828, 2130969830
  };

  public static final int SwipeRefreshLayout_kaihu_enable_loading = 0;

  public static final int SwipeRefreshLayout_kaihu_enable_refresh = 1;

  public static final int SwipeRefreshLayout_kaihu_load_threshold = 2;

  public static final int SwipeRefreshLayout_kaihu_refresh_threshold = 3;

  public static final int[] ViewPagerIndicator = new int[] {
    2130969824, 2130969827, 2130969834, 2130969840
  };

  public static final int ViewPagerIndicator_kaihu_dot_size = 0;

  public static final int ViewPagerIndicator_kaihu_horizontal_margin = 1;

  public static final int ViewPagerIndicator_kaihu_selected_res = 2;

  public static final int ViewPagerIndicator_kaihu_unselected_res = 3;

  /**
   * Each index name joins the array name and the attribute name, so the kaihu prefix appears
   * twice.
   */
  public static final int[] kaihu_circleView = new int[] {
    2130969817, 2130969818, 2130969822, 2130969823, 2130969835
  };

  public static final int kaihu_circleView_kaihu_background_color = 0;

  public static final int kaihu_circleView_kaihu_betaAngle = 1;

  public static final int kaihu_circleView_kaihu_circle_color = 2;

  public static final int kaihu_circleView_kaihu_circle_width = 3;

  public static final int kaihu_circleView_kaihu_show_gradient = 4;

  /**
   * The private constructor stops instantiation, since the class only holds static arrays and
   * indices.
   */
  private R$styleable() {
  }
}
