/*
 * Shows one currency account's capital summary card and fills it from a data table requested
 * through MiddlewareProxy. After inflation, initViews binds the child views. setCapitalItemStatus
 * picks the currency label, the flag icon and the request parameter, and initTheme applies colors.
 * request() sends the query; receive() takes the reply, applyStuffTable pulls one row per entry of
 * IDS, and setTextData writes the rows on the UI thread. A separate position-ratio bar and label
 * read the shared totalCangwei field, which updateTotalCangwei sets and clearData resets to -1.
 * onRemove unregisters the view from ViewHelper.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFilter;
import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.BindInfo;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.ListUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TipConfigManager;
import unnamed.ViewHelper;

public class WeiTuoChiCangPersonalCapitalItemView extends RelativeLayout implements DataReceiver {

    /**
     * Query strings sent as requestParam by request(); setCapitalItemStatus receives one of these
     * together with the matching TYPE_ value.
     */
    public static final String REQUEST_TYPE_RMB = "reqctrl=2012";
    public static final String REQUEST_TYPE_US = "reqctrl=2013";
    public static final String REQUEST_TYPE_HK = "reqctrl=2014";

    /**
     * Currency types held in currentType. Only TYPE_RMB enables the treasury button, the saved
     * bound-account asset and the position-ratio updates.
     */
    public static final int TYPE_RMB = 1;
    public static final int TYPE_US = 2;
    public static final int TYPE_HK = 3;

    private ImageView flagImage;
    private TextView currencyText;
    private TextView totalAssetValue; // 总资产
    private TextView totalLoseWinValue; // 总盈亏
    private TextView totalWorthValue; // 总市值
    /**
     * 4，可提
     */
    private TextView canGetValue;
    /**
     * 2：可用
     */
    private TextView canUseValue;
    private ImageView bankTransferView;
    private ImageView guozhaiView;
    /**
     * 当日盈亏
     */
    private TextView dangriYingkuiText;
    private TextView dangriYingkuiValue;
    /**
     * 当日盈亏提示
     */
    private ImageView yingkuiTipsView;
    private RelativeLayout yingkuiTipsLayout;

    private RelativeLayout totalCangweiLayout;
    private View totalCangweiBg;
    private TextView totalCangweiText;

    private int currentType = TYPE_RMB;
    private String requestParam = REQUEST_TYPE_RMB;

    /**
     * Starts true so that a card that has never sent a request reports no pending reply. request()
     * sets it to false and receive() sets it back to true.
     */
    private boolean responseReceived = true;

    /**
     * Position ratio as a percent. A negative value (-1) means unknown: the bar then has zero
     * width and the label shows "--".
     */
    private double totalCangwei = -1;

    /**
     * These values match the row positions that setTextData switches on. For example,
     * capitalGetFlag 4 is row 4, the withdrawable amount, and capitaFlag 3 is row 3, the market
     * value.
     */
    public static final int capitaFlag = 3;
    public static final int capitalYKFlag = 1; // 盈亏
    public static final int capitalUseFlag = 2; // 可用
    public static final int capitalTotalFlag = 0; // 资产
    public static final int capitalGetFlag = 4; // 可取
    public static final int capitalGGTFlag = 5; // 港股通可用资金
    public static final int capitalGGTKYFlag = 6; // 港股通可用额度
    public static final int capitalGGTYKFlag = 7; // 港股通盈亏
    public static final int capitalDRYKFlag = 8; // 当日盈亏


    /**
     * Field ids looked up in order by applyStuffTable, so the position of an id here is its row
     * index in setTextData. There are eight entries, indices 0 to 7, and indices 5 to 7 fall to
     * the default case and are not displayed.
     */
    public static final int[] IDS = new int[]{
            36628, // 总资产
            36629, // 总盈亏
            36625, // 可用
            36626, // 总市值
            36623, // 可提
            36633, // 港股通可用资金
            36631, // 港股通可用额度
            36632, // 港股通总盈亏
    };

    public WeiTuoChiCangPersonalCapitalItemView(Context context) {
        super(context);
    }

    public WeiTuoChiCangPersonalCapitalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every child view field is assigned here, so this view must be inflated from a layout before
     * any other method that touches those fields is called.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Must run after inflation because it writes to currencyText and flagImage. This method only
     * ever makes the treasury button visible, never hides it; it is shown for the RMB type when
     * account 119 has a bind config that is not bound.
     */
    public void setCapitalItemStatus(int type, String requestParam) {
        this.currentType = type;
        this.requestParam = requestParam;
        if (currentType == TYPE_RMB) {
            currencyText.setText(getContext().getString(R.string.capital_tab_hs));
            flagImage.setImageResource(R.drawable.jiaoyi_account_icon_rmb);
            AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
            // 沪深账户在条件满足时显示国债逆回购按钮
            if (guozhaiView != null && accountInfo != null && accountInfo.getBindConfig() != null && !accountInfo.getBindConfig().isBound
                    ) {
                guozhaiView.setVisibility(View.VISIBLE);
            }
        } else if (currentType == TYPE_US) {
            currencyText.setText(getContext().getString(R.string.capital_tab_us));
            flagImage.setImageResource(R.drawable.jiaoyi_account_icon_usa);
        } else if (currentType == TYPE_HK) {
            currencyText.setText(getContext().getString(R.string.capital_tab_hk));
            flagImage.setImageResource(R.drawable.jiaoyi_account_icon_hk);
        }
    }

    /**
     * Reapplies theme colors and the medium font size to the labels. It also sets the transfer
     * button's visibility from the bind state, then redraws the position bar and label so they
     * pick up the new theme colors.
     */
    public void initTheme() {
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        int colorViewBackground = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
        mainLayout.setBackgroundColor(colorViewBackground);

        currencyText.setTextColor(textDarkColor);

        findViewById(R.id.line0).setBackgroundColor(lineColor);

        // 第一行
        totalAssetValue.setTextColor(textDarkColor);
        TextView assetText = (TextView) findViewById(R.id.totalasset);
        assetText.setTextColor(textLightColor);
        assetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));
        totalLoseWinValue.setTextColor(textDarkColor);
        TextView losewinText = (TextView) findViewById(R.id.totallosewin);
        losewinText.setTextColor(textLightColor);
        losewinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));
        totalWorthValue.setTextColor(textDarkColor);
        TextView str1 = (TextView) findViewById(R.id.totalworth);
        str1.setTextColor(textLightColor);
        str1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));

        // 第二行
        canGetValue.setTextColor(textDarkColor);
        TextView canget = (TextView) findViewById(R.id.canget);
        canget.setTextColor(textLightColor);
        canget.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));
        canUseValue.setTextColor(textDarkColor);
        TextView canuse = (TextView) findViewById(R.id.canuse);
        canuse.setTextColor(textLightColor);
        canuse.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));
        // 证券转账按钮
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        // The transfer button is hidden only when account 119 has a bind config marked bound. A
        // missing account or missing config leaves it visible.
        if (accountInfo != null && accountInfo.getBindConfig() != null && accountInfo.getBindConfig().isBound
                ) {
            bankTransferView.setVisibility(View.GONE);
        } else {
            bankTransferView.setVisibility(View.VISIBLE);
        }
        bankTransferView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.transfer_image));
        if (guozhaiView != null) {
            guozhaiView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_jiaoyi));
        }

        // 当日盈亏
        if (dangriYingkuiText != null) {
            dangriYingkuiText.setTextColor(textLightColor);
            dangriYingkuiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenSize(R.dimen.weituo_font_size_medium));
        }
        if (dangriYingkuiValue != null) {
            dangriYingkuiValue.setTextColor(textDarkColor);
        }
        if (yingkuiTipsView != null) {
            yingkuiTipsView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_info));
        }
        // 仓位条
        if (totalCangweiLayout != null) {
            totalCangweiLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chicang_cangwei_bg));
        }

        updateCangweiBar();
        updateCangweiText();
    }

    /**
     * Resets the five main values to the default placeholder and the total profit/loss color to
     * dark. Setting totalCangwei to -1 makes the bar collapse to zero width and the label show
     * "--".
     */
    public void clearData() {
        String defaultText = getResources().getString(R.string.default_value);
        totalAssetValue.setText(defaultText);
        totalLoseWinValue.setText(defaultText);
        totalWorthValue.setText(defaultText);
        canGetValue.setText(defaultText);
        canUseValue.setText(defaultText);
        totalLoseWinValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        totalCangwei = -1;
        updateCangweiBar();
        updateCangweiText();
    }

    public void onRemove() {
        ViewHelper.unregister(this);
    }

    /**
     * Row i of data maps to a fixed field, as in IDS order. Rows whose length is zero are skipped,
     * so the field keeps its previous text. Only the first cell of each row is used.
     */
    public void setTextData(String[][] data) {
        int datalen = data.length;
        for (int i = 0; i < datalen; i++) {
            if (ListUtils.getLength(data[i]) > 0) {
                switch (i) {
                    case 0: // 总资产
                        // The formatted total asset string is both displayed and, for a bound RMB
                        // account, stored on the current BindInfo by saveFundRecord.
                        String totalAssectStr = AccountHelper.formatValue(data[i][0]);
                        totalAssetValue.setText(totalAssectStr);
                        //  将账户的资金信息更新为千分之位之前的数据
                        saveFundRecord(totalAssectStr);
                        break;
                    case 1: // 总盈亏
                        // Profit/loss values are signed and colored through setColoredValue rather
                        // than written as plain text.
                        setColoredValue(totalLoseWinValue, data[i][0]);
                        break;
                    case 2: // 可用
                        canUseValue.setText(AccountHelper.formatValue(data[i][0]));
                        break;
                    case 3: // 总市值
                        totalWorthValue.setText(AccountHelper.formatValue(data[i][0]));
                        break;
                    case 4: // 可取
                        canGetValue.setText(AccountHelper.formatValue(data[i][0]));
                        break;

                    case capitalDRYKFlag: // 当日盈亏
                        if (dangriYingkuiValue != null) {
                            setColoredValue(dangriYingkuiValue, data[i][0]);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Marks the reply as received before checking its type, so a reply that is not a
     * StuffTableStruct still clears the pending flag without changing the display.
     */
    @Override
    public void receive(final DataStruct dataStruct) {
        responseReceived = true;
        if (dataStruct instanceof StuffTableStruct) {
            applyStuffTable((StuffTableStruct) dataStruct);
        }
    }

    /**
     * Colors a formatted value by its sign. For example, 1200.5 becomes "+1200.5" in red, -30
     * stays "-30" in blue, and 0 stays "0" in dark text. Strings that StringUtils2 rejects as
     * numbers are shown unchanged in dark text.
     */
    private void setColoredValue(TextView tv, String value) {
        String valueStr = AccountHelper.formatValue(value);
        if (StringUtils2.isNumber(valueStr)) {
            double valueFloat = 0;
            try {
                // If parsing throws, valueFloat stays 0, so the value falls into the dark,
                // zero-colored branch.
                valueFloat = Double.parseDouble(valueStr);
            } catch (Exception e) {
                // 解析失败按0处理
            }

            if (valueFloat > 0) {
                tv.setText("+" + valueStr);
                tv.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            } else if (valueFloat == 0) {
                tv.setText(valueStr);
                tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            } else {
                tv.setText(valueStr);
                tv.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            }
        } else {
            tv.setText(valueStr);
            tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    /**
     * Builds an array parallel to IDS, so values[i] is the row for IDS[i] and may be whatever
     * getStringRow returns for a missing id.
     */
    private void applyStuffTable(StuffTableStruct stuffTableStruct) {
        if (stuffTableStruct != null) {
            final String[][] values = new String[IDS.length][];
            for (int i = 0; i < IDS.length; i++) {
                String[] row = stuffTableStruct.getStringRow(IDS[i]);
                values[i] = row;
            }
            // 显示新的数据
            post(new Runnable() {
                @Override
                public void run() {
                    setTextData(values);
                }
            });
        }
    }

    /**
     * Clears the pending flag before sending. The query carries this view's ViewHelper instance
     * id, which ties the reply back to this view, and uses the currently set requestParam, so
     * setCapitalItemStatus should run first.
     */
    @Override
    public void request() {
        responseReceived = false;
        MiddlewareProxy.request(2605, 1807, ViewHelper.getInstanceId(this),
                requestParam);
    }

    /**
     * Lets callers tell whether the last request() has been answered; it is true before any
     * request is made.
     */
    public boolean hasReceivedResponse() {
        return responseReceived;
    }

    private void initViews() {
        flagImage = (ImageView) findViewById(R.id.flag_image);
        currencyText = (TextView) findViewById(R.id.currency_text);
        // 第一行
        totalAssetValue = (TextView) findViewById(R.id.totalasset_value);
        totalLoseWinValue = (TextView) findViewById(R.id.totallosewin_value);
        totalWorthValue = (TextView) findViewById(R.id.totalworth_value);

        // 第二行
        canGetValue = (TextView) findViewById(R.id.canget_value);
        canUseValue = (TextView) findViewById(R.id.canuse_value);
        bankTransferView = (ImageView) findViewById(R.id.bank_transfer);
        // Records the transfer jump and then dispatches action 1827.
        bankTransferView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 证券转账统计
                StatisticsUtil.recordJump("zhuanzhang", 1827, true);
                MiddlewareProxy.executorAction(new ActionRequest(0, 1827));
            }
        });
        guozhaiView = (ImageView) findViewById(R.id.guozhai_jiaoyi);
        if (guozhaiView != null) {
            guozhaiView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计
                    StatisticsUtil.recordJump("guozhai", 2640, true);
                    // Chooses ActionRequest2 with the extra 2629 step when AccountFilter reports
                    // that account 119 needs a bind redirect, otherwise a plain ActionRequest to
                    // 2640.
                    MiddlewareProxy.executorAction(AccountFilter.needsBindRedirect(AccountManager4.getAccountInfo(119)) ? new ActionRequest2(1, 2629, 2640) : new ActionRequest(1, 2640));
                }
            });
        }

        dangriYingkuiText = (TextView) findViewById(R.id.dangri_yingkui_text);
        dangriYingkuiValue = (TextView) findViewById(R.id.dangri_yingkui_value);

        yingkuiTipsView = (ImageView) findViewById(R.id.yingkui_tips);
        if (yingkuiTipsView != null) {
            // Makes the tip icon a square, using the same dimension for both width and height.
            ViewGroup.LayoutParams flagTipsLayout = yingkuiTipsView.getLayoutParams();
            flagTipsLayout.width = DimenUtil.instance.getDimenSize(R.dimen.weituo_login_rzrq_index_logo_height);
            flagTipsLayout.height = DimenUtil.instance.getDimenSize(R.dimen.weituo_login_rzrq_index_logo_height);
            yingkuiTipsView.setLayoutParams(flagTipsLayout);
        }
        yingkuiTipsLayout = (RelativeLayout) findViewById(R.id.yingkui_tips_layout);
        if (yingkuiTipsLayout != null) {
            // The cast assumes the tip layout's parent is a LinearLayout, because
            // LinearLayout.LayoutParams is required to set leftMargin.
            LinearLayout.LayoutParams lae = (LinearLayout.LayoutParams) yingkuiTipsLayout.getLayoutParams();
            lae.width = DimenUtil.instance.getDimenSize(R.dimen.mytrade_logo_totop);
            lae.leftMargin = DimenUtil.instance.getDimenSize(R.dimen.default_360dp_of_6);
            yingkuiTipsLayout.setLayoutParams(lae);
            yingkuiTipsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.recordEvent(1, "des", null);
                    // The dialog body comes from TipConfigManager, so the tip text can change
                    // without changing this view.
                    showInfoDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title), TipConfigManager.getInstance().getYingkuiTip());
                }
            });
        }

        totalCangweiLayout = (RelativeLayout) findViewById(R.id.total_cangwei_layout);
        if (totalCangweiLayout != null) {
            // Clicking the ratio bar only records a statistics event; it opens nothing.
            totalCangweiLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.recordEvent(1, "cangwei", null);
                }
            });
        }

        totalCangweiBg = findViewById(R.id.total_cangwei_bg);
        totalCangweiText = (TextView) findViewById(R.id.total_cangwei_text);

        View mainContainer = findViewById(R.id.main_layout);
        if (mainContainer != null) {
            // The same dimension is used for both left and right padding, so the card's content is
            // inset equally on both sides.
            int marginLeft = DimenUtil.instance.getDimenSize(R.dimen.default_360dp_of_16);
            mainContainer.setPadding(marginLeft, 0, marginLeft, 0);
        }
    }

    /*
     * 将账户的资金信息更新为千分之位之前的数据
     */
    private void saveFundRecord(String totalAssectStr) {
        // Runs only for the RMB type when account 119 is bound and a current bind with a non-empty
        // id resolves to a BindInfo; otherwise nothing is stored.
        if (currentType == TYPE_RMB) {
            AccountInfo mAccountInfo = AccountManager4.getAccountInfo(119);
            if (mAccountInfo != null && mAccountInfo.getBindConfig() != null && mAccountInfo.getBindConfig().isBound) {
                BindListener mBind = BindManager.getInstance().getCurrentBind();
                if (mBind != null && !TextUtils.isEmpty(mBind.id)) {
                    BindInfo mBindItem = BindManager.getInstance().getBindInfo(mBind.id);
                    if (mBindItem != null) {
                        // Stores the already formatted string, not a number.
                        mBindItem.totalAsset = totalAssectStr;
                    }
                }
            }
        }
    }

    /**
     * 显示提示
     */
    private void showInfoDialog(String title, String info) {
        // DialogFactory may return null, in which case nothing is shown. Otherwise the OK button
        // only dismisses the dialog.
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, info, null,
                null, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Ignored for non-RMB types. A redraw is posted only when the percent differs from the stored
     * value, so repeated calls with the same ratio do no work.
     */
    public void updateTotalCangwei(double percent) {
        if (currentType == TYPE_RMB) { // 只在沪深账户显示总仓位比例
            if (this.totalCangwei != percent) {
                this.totalCangwei = percent;
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateCangweiBar();
                        updateCangweiText();
                    }
                });
            }
        }
    }

    /**
     * Sets the fill width to the container width times the percent over 100; for example, a 600px
     * container at 37.5 gives 225px. If the container has not been measured yet its width is 0, so
     * the fill is 0 too.
     */
    private void updateCangweiBar() {
        if (totalCangweiBg != null && totalCangweiLayout != null) {
            totalCangweiBg.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            ViewGroup.LayoutParams layoutParams = totalCangweiBg.getLayoutParams();
            if (totalCangwei >= 0) {
                layoutParams.width = (int) (totalCangweiLayout.getWidth() * totalCangwei / 100);
            } else {
                layoutParams.width = 0;
            }
        }
    }

    /**
     * The first two characters are drawn in gray_999999 and everything from index 3 to the end in
     * gray_666666, so the formatted string must be at least three characters long.
     */
    private void updateCangweiText() {
        if (totalCangweiText != null) {
            SpannableString s = new SpannableString(getTotalCangweiString());
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.gray_999999));
            ForegroundColorSpan grahSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.gray_666666));
            s.setSpan(blackSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(grahSpan, 3, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalCangweiText.setText(s);
        }
    }

    /**
     * The weituo_total_cangwei resource is used as a format string with one argument. Unknown
     * (negative) gives "--". Exactly 0 or 100 is printed as an integer, "0%" or "100%". Any other
     * value uses the double's default text, so 37.5 gives "37.5%".
     */
    private String getTotalCangweiString() {
        String totalStr = getResources().getString(R.string.weituo_total_cangwei);
        if (totalCangwei < 0) {
            return String.format(totalStr, "--");
        } else if (totalCangwei == 0 || totalCangwei == 100.0f) {
            return String.format(totalStr, (int) totalCangwei + "%");
        }
        return String.format(totalStr, totalCangwei + "%");
    }
}
