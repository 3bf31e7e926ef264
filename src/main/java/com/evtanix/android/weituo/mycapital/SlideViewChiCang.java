/*
 * Swipeable row summarizing one trading account: broker icon and name, account label, day profit
 * or loss, total assets and a position figure. init binds the child views after inflation.
 * initTheme, updateAccountInfo and updateViewValue then fill them. updateViewValue switches
 * between two arrangements: with position info it shows a combined value-plus-ratio text and a
 * bottom row with total assets, and without it shows the ratio alone next to the first position
 * pair. The profit color comes from pickValueColor.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountCache;
import unnamed.StringUtil;
import unnamed.ThemeUtils;

public class SlideViewChiCang extends SlideView {
    private TextView txtQsname;// 券商名称
    private TextView txtAccount;// 账号
    private TextView txtDrykName;

    /**
     * Shows the day profit value with a sub text for its ratio, sized in init.
     */
    private AutoAdaptContentTwoTextView txtDrykValue;
    private TextView txtZzcName;
    private DigitalTextView txtZzcValue;

    private DigitalTextView txtDrykBiliValue;
    private TextView txtCangweiName;// 仓位
    private DigitalTextView txtCangweiValue;// 仓位数值
    private TextView txtCangweiName2;// 仓位
    /**
     * Second position pair, inside frontviewBottom2, used when position info exists.
     */
    private DigitalTextView txtCangweiValue2;// 仓位数值

    private ImageView qsImage;
    private View dividerCenter;
    private ImageView rightArrow;

    /**
     * Bottom section shown only in the with-position-info arrangement.
     */
    private View frontviewBottom2;
    private View centerDivider2;
    private View centerDivider4;
    private View dividerCenter5;

    public SlideViewChiCang(Context context) {
        super(context);
    }

    public SlideViewChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    public void updateAccountInfo(String qsName, String brokerId, String accountNum, String accountName) {
        // Each view is null-checked, so a layout without one of these ids is tolerated here.
        if (qsImage != null) {
            // The broker icon comes from AccountCache for brokerId and is converted to a Bitmap
            // for the ImageView.
            Bitmap bitmap = ThemeUtils.toBitmap(AccountCache.getInstance().getBrokerIcon(getContext(), brokerId, null));
            qsImage.setImageBitmap(bitmap);
        }
        if (txtQsname != null) {
            txtQsname.setText(qsName);
        }
        if (txtAccount != null) {
            // An empty or null accountName falls back to the account number as formatted by
            // AccountInfo.formatAccount.
            String displayAccountName = TextUtils.isEmpty(accountName) ? AccountInfo.formatAccount(accountNum) : accountName;
            txtAccount.setText(displayAccountName);
        }
    }

    private void init() {
        txtQsname = (TextView) findViewById(R.id.txt_qsname);
        txtAccount = (TextView) findViewById(R.id.txt_account);
        txtDrykName = (TextView) findViewById(R.id.txt_dryk_name);
        txtDrykValue = (AutoAdaptContentTwoTextView) findViewById(R.id.txt_dryk_value);
        txtZzcName = (TextView) findViewById(R.id.txt_zzc_name);
        txtZzcValue = (DigitalTextView) findViewById(R.id.txt_zzc_value);
        qsImage = (ImageView) findViewById(R.id.qs_img);
        dividerCenter = findViewById(R.id.divider_center);
        centerDivider2 = findViewById(R.id.center_divider2);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        // Sub-text size and its gap from the main text are set once here, so later setText calls
        // only supply content.
        txtDrykValue.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_larger));
        txtDrykValue.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        txtDrykBiliValue = (DigitalTextView) findViewById(R.id.txt_dryk_bili_value);
        txtCangweiName = (TextView) findViewById(R.id.txt_cangwei_name);
        txtCangweiName2 = (TextView) findViewById(R.id.txt_cangwei_name2);
        txtCangweiValue = (DigitalTextView) findViewById(R.id.txt_cangwei_value);
        txtCangweiValue2 = (DigitalTextView) findViewById(R.id.txt_cangwei_value2);
        frontviewBottom2 =findViewById(R.id.frontview_bottom2);
        centerDivider4 = findViewById(R.id.center_divider4);
        dividerCenter5 = findViewById(R.id.divider_center5);
    }

    public void initTheme() {
        int defaultBg = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        // Also stored in the inherited defaultBgColor so SlideView keeps the same background value
        // as the one painted here.
        defaultBgColor = defaultBg;
        setBackgroundColor(defaultBg);
        int lightColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        txtQsname.setTextColor(lightColor);
        txtAccount.setTextColor(lightColor);
        txtDrykName.setTextColor(lightColor);
        txtDrykValue.setTextColor(lightColor);
        txtZzcName.setTextColor(lightColor);
        txtCangweiName.setTextColor(lightColor);
        txtCangweiName2.setTextColor(lightColor);
        // Dark color for the value fields; the profit fields get their color per update instead.
        int darkColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        txtZzcValue.setTextColor(darkColor);
        txtCangweiValue2.setTextColor(darkColor);
        txtCangweiValue.setTextColor(darkColor);
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        dividerCenter.setBackgroundColor(dividerColor);
        // These two dividers are kept transparent while the other two use the divider color.
        centerDivider2.setBackgroundColor(Color.TRANSPARENT);
        centerDivider4.setBackgroundColor(Color.TRANSPARENT);
        dividerCenter5.setBackgroundColor(dividerColor);
        // The arrow drawable is resolved through ThemeUtils so the current theme can supply its
        // own variant.
        int rightResId = ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_item_right_icon);
        rightArrow.setImageResource(rightResId);
    }

    /**
     * 设置view的可见信息
     * @param hasPosInfo 是否有仓位信息
     */
    private void  setVisibilityView(boolean hasPosInfo){
        // With position info, the standalone ratio and the first position pair are hidden and the
        // combined profit text and bottom row are shown; the else branch does the reverse.
        if(hasPosInfo){
            txtDrykBiliValue.setVisibility(View.GONE);
            txtCangweiName.setVisibility(View.GONE);
            txtCangweiValue.setVisibility(View.GONE);
            centerDivider2.setVisibility(View.GONE);
            txtDrykValue.setVisibility(View.VISIBLE);
            frontviewBottom2.setVisibility(View.VISIBLE);
        }else{
            frontviewBottom2.setVisibility(View.GONE);
            txtDrykValue.setVisibility(View.GONE);
            txtDrykBiliValue.setVisibility(View.VISIBLE);
            txtCangweiName.setVisibility(View.VISIBLE);
            txtCangweiValue.setVisibility(View.VISIBLE);
            centerDivider2.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 根据是否有仓位信息而改变盈亏、仓位和总资产的显示信息
     */
    public void updateViewValue(boolean hasPosInfo, String drykValue,String drkbl, String  cangweiAndCompareValueValue,String zzcValue){
        setVisibilityView(hasPosInfo);
        // Computed from the profit value, but applied to whichever profit field the chosen
        // arrangement shows.
        int drykColor = pickValueColor(drykValue);
        if(hasPosInfo){
            txtDrykValue.setTextColor(drykColor);
            // Value and ratio go into one two-part view, taking the sub-text settings from init.
            txtDrykValue.setText(drykValue, drkbl);// 单独处理字体
            txtCangweiValue2.setText(cangweiAndCompareValueValue);
            // Total assets is written only in this branch; without position info the field keeps
            // its previous text.
            txtZzcValue.setText(zzcValue);
        }else{
            txtCangweiValue.setText(cangweiAndCompareValueValue);
            // Here only the ratio is shown, tinted by the sign of drykValue rather than of drkbl.
            txtDrykBiliValue.setText(drkbl);
            txtDrykBiliValue.setTextColor(drykColor);
        }
    }
    private int pickValueColor(String drykValue){
        // Text that StringUtil.isNumber rejects gets the neutral dark color.
        if (!StringUtil.isNumber(drykValue)) {
            return ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        }
        // A leading minus gives blue and any other number red, e.g. "-12.5" is blue and "3.2" is
        // red.
        if (drykValue.startsWith("-")) {
            return ThemeUtils.getColor(getContext(), R.color.new_blue);
        } else {
            return ThemeUtils.getColor(getContext(), R.color.new_red);
        }
    }

}
