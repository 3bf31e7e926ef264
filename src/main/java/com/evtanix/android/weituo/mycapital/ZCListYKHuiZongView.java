/*
 * A tappable summary row that shows a signed value with its ratio and, in an optional second
 * block, a fund value, fund ratio and date. After inflation it reads the show-ZC flag from shared
 * preferences, binds the child views, applies theme colors and sets visibility, in that order,
 * since initTheme and refreshVisibility use the bound views. The update methods cache their
 * strings in fields so initTheme can draw them again, and color text by sign through
 * colorForValue. showZCInfo chooses between the two-part value view and the ratio-only view, while
 * fundVisible controls the fund container; outside local mode a click navigates with the list
 * given to setHuiZongAccounts.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AccountInfo;
import unnamed.AccountHelper;
import unnamed.LocalModeChecker;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TradeAccountManager;
import unnamed.TradeNavigator;
import unnamed.ZCInfoChangeListener;

public class ZCListYKHuiZongView
        extends RelativeLayout
        implements View.OnClickListener, ZCInfoChangeListener {
    private TextView stockIconView;
    private ImageView arrowView;
    private List<AccountInfo> huiZongAccounts;
    private TextView fundDateView;
    private TextView fundIconView;
    private String fundValueText;
    private String fundYkText;
    private String ykRatioText;
    private AutoAdaptContentTextView ykRatioView;
    private DigitalTextView fundRatioView;
    private String ykText;
    private TextView nameView;
    private DigitalTextView fundZryView;
    private View fundContainer;
    private AutoAdaptContentTwoTextView dryValueView;
    private boolean fundVisible;
    private boolean showZCInfo;

    /**
     * Each constructor seeds the same defaults: showZCInfo true, fund block hidden, and "--" for
     * every cached text so initTheme has something to draw before any update call; keep the three
     * constructors in step.
     */
    public ZCListYKHuiZongView(Context context) {
        super(context);
        this.showZCInfo = true;
        this.ykText = "--";
        this.ykRatioText = "--";
        this.fundYkText = "--";
        this.fundValueText = "--";
        this.fundVisible = false;
    }

    public ZCListYKHuiZongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showZCInfo = true;
        this.ykText = "--";
        this.ykRatioText = "--";
        this.fundYkText = "--";
        this.fundValueText = "--";
        this.fundVisible = false;
    }

    public ZCListYKHuiZongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.showZCInfo = true;
        this.ykText = "--";
        this.ykRatioText = "--";
        this.fundYkText = "--";
        this.fundValueText = "--";
        this.fundVisible = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The flag must be loaded before refreshVisibility runs below; the preference read
        // defaults to true when nothing is stored.
        this.showZCInfo = this.loadShowZCFlag();
        this.initViews();
        this.initTheme();
        this.refreshVisibility();
    }

    private void initViews() {
        this.nameView = (TextView) this.findViewById(R.id.txt_yk_huizong_name);
        this.dryValueView = (AutoAdaptContentTwoTextView) this.findViewById(R.id.txt_dryk_value);
        // Sizes the secondary text of the two-part view and its gap to the main text from
        // dimension resources.
        this.dryValueView.setSubTextSize(this.getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
        this.dryValueView.setSubToMainTextSpace(this.getResources()
                .getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        this.ykRatioView = (AutoAdaptContentTextView) this.findViewById(R.id.txt_ykbl);
        this.stockIconView = (TextView) this.findViewById(R.id.icon_stock);
        this.fundIconView = (TextView) this.findViewById(R.id.icon_jijin);
        this.fundRatioView = (DigitalTextView) this.findViewById(R.id.txt_ykbl_jijin);
        this.fundDateView = (TextView) this.findViewById(R.id.jijin_date);
        this.fundContainer = this.findViewById(R.id.yk_jijin_container);
        this.arrowView = (ImageView) this.findViewById(R.id.right_arrow);
        // In local mode the arrow is GONE (8) and the container gets no click listener, so the row
        // cannot be tapped; otherwise the arrow is VISIBLE (0).
        boolean localMode = LocalModeChecker.isLocalMode();
        int arrowVisibility;
        if (localMode) {
            arrowVisibility = 8;
        } else {
            arrowVisibility = 0;
        }

        this.arrowView.setVisibility(arrowVisibility);
        this.fundZryView = (DigitalTextView) this.findViewById(R.id.txt_jijin_zryk);
        if (!localMode) {
            this.findViewById(androidx.navigation.ui.R.id.container).setOnClickListener(this);
        }

    }

    /**
     * Public so it can be called again on a theme change; it redraws the cached texts but sets
     * every value view to the dark color, so sign colors from the update methods are lost until
     * the next update call.
     */
    public void initTheme() {
        this.findViewById(androidx.navigation.ui.R.id.container)
                .setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.selector_weituo_firstpage_item_bg));
        this.stockIconView.setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.new_blue));
        this.fundIconView.setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.new_yellow));
        int textColor = this.getResources().getColor(R.color.white);
        this.stockIconView.setTextColor(textColor);
        this.fundIconView.setTextColor(textColor);
        // textColor is reused here, so fundDateView further down gets this light color rather than
        // white.
        textColor = ThemeUtils.getColor(this.getContext(), R.color.weituo_firstpage_font_light_color);
        this.nameView.setTextColor(textColor);
        int darkColor = ThemeUtils.getColor(this.getContext(), R.color.weituo_firstpage_font_dark_color);
        this.dryValueView.setText(this.ykText, this.ykRatioText);
        this.dryValueView.setTextColor(darkColor);
        this.ykRatioView.setText(this.ykRatioText);
        this.ykRatioView.setTextColor(darkColor);
        this.fundRatioView.setText(this.fundYkText);
        this.fundRatioView.setTextColor(darkColor);
        this.fundDateView.setTextColor(textColor);
        this.fundZryView.setText(this.fundValueText);
        this.fundZryView.setTextColor(darkColor);
        this.arrowView.setImageResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.chicang_item_right_icon));
    }

    // Negative values are shown in blue, others in red, empty ones in the default text color
    private int colorForValue(String value) {
        if (StringUtils2.isNotEmpty(value)) {
            int colorRes;
            // Only a leading minus counts: "-1.23" gives new_blue, while "0.00" and "+5" both give
            // new_red.
            if (value.startsWith("-")) {
                colorRes = R.color.new_blue;
            } else {
                colorRes = R.color.new_red;
            }

            return ThemeUtils.getColor(this.getContext(), colorRes);
        } else {
            return ThemeUtils.getColor(this.getContext(), R.color.text_dark_color);
        }
    }

    /**
     * When showZCInfo is true the two-part view and fund value view show and the ratio-only view
     * is gone; when false, the reverse, so exactly one of dryValueView and ykRatioView is visible;
     * the fund container follows fundVisible on its own.
     */
    private void refreshVisibility() {
        byte fundVisibility;
        if (this.showZCInfo) {
            this.ykRatioView.setVisibility(8);
            this.dryValueView.setVisibility(0);
            this.fundZryView.setVisibility(0);
        } else {
            this.dryValueView.setVisibility(8);
            this.ykRatioView.setVisibility(0);
            this.fundZryView.setVisibility(8);
        }
        if (this.fundVisible) {
            fundVisibility = 0;
        } else {
            fundVisibility = 8;
        }


        fundContainer.setVisibility(fundVisibility);
    }

    /**
     * Re-reads the stored preference instead of taking a value, for callers that have just changed
     * it.
     */
    public void updateShowViewAfterSysnIfund() {
        this.showZCInfo = this.loadShowZCFlag();
        this.refreshVisibility();
    }

    private boolean loadShowZCFlag() {
        return SharedPrefsHelper.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
    }

    @Override
    public void notifyShowZCInFoChange(boolean show) {
        // Visibility is redone only when the flag really changes; the value comes from the caller
        // and the preference is not read.
        if (show != this.showZCInfo) {
            this.showZCInfo = show;
            this.refreshVisibility();
        }

    }

    /**
     * Both fund views take the color derived from fundValue, so fundYk follows fundValue's sign:
     * fundValue "-3.20" with fundYk "1.5%" paints both blue. Setting fundVisible keeps the block
     * shown through a later refreshVisibility.
     */
    public void updateJiJinText(String fundValue, String fundYk, String date) {
        this.fundVisible = true;
        int color = this.colorForValue(fundValue);
        this.fundYkText = fundYk;
        this.fundValueText = fundValue;
        this.fundRatioView.setText(this.fundYkText);
        this.fundRatioView.setTextColor(color);
        this.fundZryView.setText(this.fundValueText);
        this.fundZryView.setTextColor(color);
        this.fundDateView.setText(date);
        this.fundContainer.setVisibility(View.VISIBLE);
    }

    /**
     * fundVisible is updated together with the container so a later refreshVisibility agrees with
     * this call.
     */
    public void hideJiJinView() {
        this.fundVisible = false;
        this.fundContainer.setVisibility(View.GONE);
    }

    public void showJiJinView() {
        this.fundVisible = true;
        this.fundContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Color comes from ykValue alone and is applied to both value views; both views get the text
     * even though only one is visible.
     */
    public void updateYkValue(String ykValue, String ykRatio) {
        int color = this.colorForValue(ykValue);
        this.ykText = ykValue;
        this.ykRatioText = ykRatio;
        this.dryValueView.setText(this.ykText, this.ykRatioText);
        this.dryValueView.setTextColor(color);
        this.ykRatioView.setText(this.ykRatioText);
        this.ykRatioView.setTextColor(color);
    }

    /**
     * Only the reference is kept; if never called, a click passes null onward.
     */
    public void setHuiZongAccounts(List<AccountInfo> accounts) {
        this.huiZongAccounts = accounts;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.recordClick("zichanhuizong.click");
        this.openDetail();
    }

    private void openDetail() {
        // The accounts are registered with the manager before navigating, so the target sees the
        // same list that is passed to navigate.
        TradeAccountManager.getInstance().setAccounts(this.huiZongAccounts);
        boolean multiAccount = AccountHelper.isMultiAccount();
        TradeNavigator.navigate(this.huiZongAccounts, this.getContext(), 2, multiAccount);
    }
}
