/*
 * Builds a first-page panel from its inflated children: four capital figures, five menu entries
 * and a tip layout, with taps routed to middleware actions or a tip dialog. The host supplies the
 * account, a map of capital values and a list of CurrentMonthYingKuiView through the setters.
 * handleCapitalViewShowEvent, onForeground and clearCapitalData ask CapitalVisibilityStore about
 * that account. They then either fill the figures from the map or mask them with the textArray row
 * picked by defaultIndex. onFinishInflate must run before any of these, because every view field
 * is null until then, and dryk and month-view updates are posted to run later on the UI thread.
 */
package com.evtanix.android.weituo.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.CapitalConstants;
import unnamed.TipConfigManager;
import unnamed.DialogFactory;
import unnamed.StockListHolder;
import unnamed.ClockManager;
import unnamed.CapitalVisibilityStore;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

public class ViewWeituoFirstPageCapital extends LinearLayout implements View.OnClickListener {

    private TextView capitalTitleText;
    private TextView capitalValueText;
    private TextView yingkuiTitleText;
    private TextView yingkuiValueText;
    private TextView shizhiTitleText;
    private TextView shizhiValueText;
    private TextView drykTitleText;
    private TextView drykValueText;

    private LinearLayout buyMenu;
    private ImageView buyImage;
    private TextView buyText;

    private LinearLayout saleMenu;
    private ImageView saleImage;
    private TextView saleText;

    private LinearLayout withdrawalMenu;
    private ImageView withdrawalImage;
    private TextView withdrawalText;

    private LinearLayout holdingsMenu;
    private ImageView holdingsImage;
    private TextView holdingsText;

    private RelativeLayout searchMenu;
    private ImageView searchImage;
    private TextView searchText;

    private LinearLayout capitalLayout;

    /**
     * Read only by refreshCapitalViews and the month helpers; while it is null refreshCapitalViews
     * draws nothing, and null elements inside it are skipped.
     */
    private List<CurrentMonthYingKuiView> palonlyMonthYKViews;
    /**
     * Keyed by integer ids. IDS entries select the shown figures, key 1000002 with value "1"
     * blanks every figure, and key 1000000 carries the dryk value. While it is null,
     * refreshCapitalViews leaves the views unchanged.
     */
    private Map<Integer,String> dataCapital;
    private ImageView yingkuiTipsIcon;
    private ImageView searchRedDot;
    /**
     * Changed only by setCurrentHSAccount with a non-null value; before that first call, null is
     * what gets passed to CapitalVisibilityStore.
     */
    private AccountInfo accountInfo;
    /**
     * 隐藏资产时显示的文字
     */
    private static final String[][] textArray = {{"**","**","**","**"},{"**","**","隐","身"},{"隐","身","**","**"},{"就","是","低","调"}};

    // 隐藏资产（市值）要显示的默认文案的下标，取值范围0、1、2、3,对应文案如上
    private int defaultIndex = 0;

    public ViewWeituoFirstPageCapital(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Every wired view must exist in the layout, or the setOnClickListener calls below throw
        // NullPointerException; only the yingkui tips icon is null-checked later, in applyTheme.
        super.onFinishInflate();
        capitalTitleText = (TextView) findViewById(R.id.capital_title_text);
        capitalValueText = (TextView) findViewById(R.id.capital_value_text);
        yingkuiTitleText = (TextView) findViewById(R.id.yingkui_title_text);
        yingkuiTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        yingkuiValueText = (TextView) findViewById(R.id.yingkui_value_text);
        shizhiTitleText = (TextView) findViewById(R.id.shizhi_title_text);
        shizhiValueText = (TextView) findViewById(R.id.shizhi_value_text);
        drykTitleText = (TextView) findViewById(R.id.dryk_title_text);
        drykValueText = (TextView) findViewById(R.id.dryk_value_text);

        buyMenu = (LinearLayout) findViewById(R.id.menu_buy);
        buyImage = (ImageView) findViewById(R.id.menu_buy_image);
        buyText = (TextView) findViewById(R.id.menu_buy_text);

        saleMenu = (LinearLayout) findViewById(R.id.menu_sale);
        saleImage = (ImageView) findViewById(R.id.menu_sale_image);
        saleText = (TextView) findViewById(R.id.menu_sale_text);

        withdrawalMenu = (LinearLayout) findViewById(R.id.menu_withdrawal);
        withdrawalImage = (ImageView) findViewById(R.id.menu_withdrawal_image);
        withdrawalText = (TextView) findViewById(R.id.menu_withdrawal_text);

        holdingsMenu = (LinearLayout) findViewById(R.id.menu_holdings);
        holdingsImage = (ImageView) findViewById(R.id.menu_holdings_image);
        holdingsText = (TextView) findViewById(R.id.menu_holdings_text);


        searchMenu = (RelativeLayout) findViewById(R.id.menu_search);
        searchImage = (ImageView) findViewById(R.id.menu_search_image);
        searchText = (TextView) findViewById(R.id.menu_search_text);
        searchRedDot = (ImageView) findViewById(R.id.menu_search_reddot);
        RelativeLayout yinkuiTipsLayout = (RelativeLayout) findViewById(R.id.yinkui_tips_layout);

        capitalLayout = (LinearLayout) findViewById(R.id.ll_fp_capital);


        // All seven targets share onClick, which tells them apart by view id.
        buyMenu.setOnClickListener(this);
        saleMenu.setOnClickListener(this);
        withdrawalMenu.setOnClickListener(this);
        holdingsMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
        capitalLayout.setOnClickListener(this);
        yinkuiTipsLayout.setOnClickListener(this);
    }

    /**
     * 是否显示小红点
     */
    private boolean showRedDot() {
        // A stored count below 2 keeps the dot: an unset key reads as 0 and returns true, while 2
        // or more returns false. Nothing in this class writes the count.
        int count = SharedPrefsHelper.getInt(getContext(),
                "sp_status",
                "sp_key_weituo_chaxun_duizhangdan_count_month_profit", 0);
        return count < 2;
    }


    /**
     * Re-themes, then either resets only the dryk field to "--" or masks all four figures, and
     * syncs the search red dot. When capital is visible, the other three figures keep their last
     * text.
     */
    public void onForeground() {
        applyTheme();
        if (CapitalVisibilityStore.getInstance().isCapitalVisible(accountInfo)) {
            setValueWithColor(drykValueText, "--");
        }else{
            hideCapitalData(defaultIndex);
        }

        boolean isShow = showRedDot();
        if(isShow){
            searchRedDot.setVisibility(View.VISIBLE);
        }else{
            searchRedDot.setVisibility(View.GONE);
        }


    }

    private void applyTheme() {
        // Resources are resolved on every call, so a theme change shows up the next time
        // onForeground runs.
        final int bg = ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        final int lineColor = ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color);
        final int textColor = ThemeUtils.getColor(getContext(), R.color.wt_account_text_color);
        buyMenu.setBackgroundResource(bg);
        saleMenu.setBackgroundResource(bg);
        withdrawalMenu.setBackgroundResource(bg);
        holdingsMenu.setBackgroundResource(bg);
        searchMenu.setBackgroundResource(bg);
        capitalTitleText.setTextColor(textColor);
        capitalValueText.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));
        shizhiTitleText.setTextColor(textColor);
        shizhiValueText.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color));
        yingkuiTitleText.setTextColor(textColor);
        drykTitleText.setTextColor(textColor);
        if (yingkuiTipsIcon != null) {
            yingkuiTipsIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_info));
        }
        buyText.setTextColor(textColor);
        buyImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_buy));
        saleText.setTextColor(textColor);
        saleImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_sale));
        withdrawalText.setTextColor(textColor);
        withdrawalImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_orderdelete));
        holdingsText.setTextColor(textColor);
        holdingsImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_room));
        searchText.setTextColor(textColor);
        searchImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_order));

        capitalLayout.setBackgroundResource(bg);

        // These two views are looked up on each call instead of being cached; a missing id would
        // throw here.
        findViewById(R.id.divider_container).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.line22).setBackgroundColor(lineColor);



        //重置资金颜色
        setCapitalColors();

    }

    /**
     * Both values start in the neutral color; a parsed positive number then turns red and a
     * negative one blue. Example: "1,234.5" loses its comma, parses to 1234.5 and turns red, while
     * "--" or masking text stays neutral.
     */
    private void setCapitalColors(){
        //颜色设置
        int qsname_text_color = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int new_blue = ThemeManager.getColor(getContext(), R.color.new_blue);
        int dryk_red_color = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);

        yingkuiValueText.setTextColor(qsname_text_color);
        drykValueText.setTextColor(qsname_text_color);

        String yingkuiValue = yingkuiValueText.getText().toString();
        String drykValue = drykValueText.getText().toString();
        // Commas are stripped from both strings whenever either has one, because
        // Double.parseDouble rejects grouping separators.
        if(yingkuiValue.contains(",") || drykValue.contains(",")){
            yingkuiValue = yingkuiValue.replaceAll(",", "");
            drykValue = drykValue.replaceAll(",", "");
        }
        if(StringUtils2.isNumeric(yingkuiValue)){
            Double yingkuiValueDouble = Double.parseDouble(yingkuiValue);
            // Zero matches neither branch and keeps the neutral color set above.
            if(yingkuiValueDouble > 0){
                yingkuiValueText.setTextColor(dryk_red_color);
            }else if(yingkuiValueDouble < 0){
                yingkuiValueText.setTextColor(new_blue);
            }
        }
        if(StringUtils2.isNumeric(drykValue)){
            Double drykValueDouble = Double.parseDouble(drykValue);
            if(drykValueDouble > 0){
                drykValueText.setTextColor(dryk_red_color);
            }else if(drykValueDouble < 0){
                drykValueText.setTextColor(new_blue);
            }
        }
    }

    public void setCurrentHSAccount(AccountInfo accountInfo) {
        // A null argument is ignored, so the previous account stays in effect.
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
        }
    }

    public void setCapitalData(Map<Integer, String> data) {
        // Only stored; nothing is drawn until handleCapitalViewShowEvent runs.
        dataCapital = data;
    }

    public void setCurrentMonthYingKuiView(List<CurrentMonthYingKuiView> monthYKViews) {
        palonlyMonthYKViews = monthYKViews;
    }

    @Override
    public void onClick(View v) {
        Action2 action = null;
        // Each menu target sends a click statistic and builds a trade action with the same frame
        // id; the capital area and the holdings button both use 2605. The tips layout opens a
        // dialog and leaves action null.
        switch (v.getId()) {
            case R.id.ll_fp_capital://点击资金区域
                StatisticsUtil.sendClickEvent(1, "status", true, null, null,new StatParam(String.valueOf(2605)));
                action = buildTradeAction(2605);
                break;
            case R.id.menu_holdings://点击持仓按钮
                StatisticsUtil.sendClickEvent(1, "chicang", true, null, null,new StatParam(String.valueOf(2605)));
                action = buildTradeAction(2605);
                break;
            case R.id.menu_search://点击查询按钮
                StatisticsUtil.sendClickEvent(1, "chaxun", true, null, null,new StatParam(String.valueOf(2698)));
                action = buildTradeAction(2698);
                break;
            case R.id.menu_buy:
                StatisticsUtil.sendClickEvent(1, "mairu", true, null, null,new StatParam(String.valueOf(2682)));
                action = buildTradeAction(2682);
                break;
            case R.id.menu_sale:
                StatisticsUtil.sendClickEvent(1, "maichu", true, null, null,new StatParam(String.valueOf(2604)));
                action = buildTradeAction(2604);
                break;
            case R.id.menu_withdrawal:
                StatisticsUtil.sendClickEvent(1, "chedan", true, null, null,new StatParam(String.valueOf(2683)));
                action = buildTradeAction(2683);
                break;
            case R.id.yinkui_tips_layout://持仓盈亏提示语
                StatisticsUtil.sendEvent(1, "des", null, true);
                String message = TipConfigManager.getInstance().getYingkuiTip();
                showConfirmDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title), message);
                break;
            default:
                break;
        }
        // The null check means the tips layout and unknown ids execute nothing.
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    public void handleCapitalViewShowEvent(){
        // Fills the figures from dataCapital when the account's capital is visible; otherwise
        // masks them with the current defaultIndex row.
        if (CapitalVisibilityStore.getInstance().isCapitalVisible(accountInfo)) {
            refreshCapitalViews();
        } else {
            hideCapitalData(defaultIndex);
        }
    }

    private void refreshCapitalViews() {
        // Both the data map and the month views must be set; otherwise the call changes nothing.
        if (dataCapital != null && palonlyMonthYKViews != null) {

            String isShowAll = dataCapital.get(1000002);
            if ("1".equals(isShowAll)) {//完全不显示资产
                capitalValueText.setText("--");
                yingkuiValueText.setText("--");
                shizhiValueText.setText("--");
                // Going through setValueWithColor also returns the dryk field to the neutral
                // color.
                setValueWithColor(drykValueText, "--");
            } else {
                // A missing key leaves that figure's previous text; formatValue turns an empty or
                // non-numeric value into "--".
                String zczc = dataCapital.get(IDS[0]);
                if (zczc != null) {
                    capitalValueText.setText(formatValue(zczc));
                }

                String yingkui = dataCapital.get(IDS[1]);
                if (yingkui != null) {
                    setValueWithColor(yingkuiValueText,yingkui);
                }

                String shizhi = dataCapital.get(IDS[3]);
                if (shizhi != null) {
                    shizhiValueText.setText(formatValue(shizhi));
                }
                ClockManager cm = ClockManager.getInstance();
                // When ClockManager reports after-trading and getTradingPeriod(true) returns 2,
                // the dryk field and month views are set to "--" instead of being filled.
                if (cm.isAfterTrading(true) && cm.getTradingPeriod(true) == 2) {
                    resetMonthYingKuiViews(palonlyMonthYKViews);
                } else {
                    // Without key 1000000, refreshDefaultMonthYingKui derives a fallback from
                    // account 119's holdings table.
                    String dryk = dataCapital.get(1000000);
                    if (dryk != null) {
                        updateMonthYingKuiViews(dryk, palonlyMonthYKViews);
                    } else {
                        refreshDefaultMonthYingKui(palonlyMonthYKViews);
                    }
                }
            }


        }
    }

    /**
     * 清除资产数据
     */
    public void clearCapitalData() {
        // Unlike the blanking branch in refreshCapitalViews, this also returns the yingkui field
        // to neutral through setValueWithColor.
        if (CapitalVisibilityStore.getInstance().isCapitalVisible(accountInfo)) {
            capitalValueText.setText("--");
            setValueWithColor(yingkuiValueText,"--");
            shizhiValueText.setText("--");
            setValueWithColor(drykValueText,"--");
        }else{
            hideCapitalData(defaultIndex);
        }
    }

    /**
     * refreshCapitalViews reads positions 0, 1 and 3 as the dataCapital keys for the capital,
     * yingkui and shizhi figures.
     */
    public static final int[] IDS = CapitalConstants.CAPITAL_DATA_IDS;


    //为了显示隐藏部分
    public void hideCapitalData(int index) {
        // Colors go neutral first because setText alone keeps any earlier red or blue. The index
        // is kept in defaultIndex so later masking reuses the same row, and it must be 0 to 3 or
        // the array access throws ArrayIndexOutOfBoundsException.
        int qsname_text_color = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        yingkuiValueText.setTextColor(qsname_text_color);
        drykValueText.setTextColor(qsname_text_color);

        defaultIndex = index;
        capitalValueText.setText(textArray[index][0]);
        yingkuiValueText.setText(textArray[index][1]);
        shizhiValueText.setText(textArray[index][2]);
        drykValueText.setText(textArray[index][3]);
    }

    private void refreshDefaultMonthYingKui(List<CurrentMonthYingKuiView> palOnlyMonthYKViews) {
        // Uses a local account looked up with 119, not the accountInfo field; if that lookup
        // returns null, nothing is updated.
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        if (accountInfo != null) {
            // 0.0 + "" yields "0.0", which is formatted and kept unless the table below has rows.
            String yingkuiStr = NetworkUtils2.formatNumber(0.0 + "");
            StockListHolder stockListHolder = accountInfo.getStockListHolder();
            if (stockListHolder != null) {
                AbsWTDataItem absWTDataItem = stockListHolder.getDataItem(1);
                StuffTableStruct struct = null;
                if (absWTDataItem != null && absWTDataItem.getStuffTable() != null) {
                    struct = absWTDataItem.getStuffTable();
                }
                if (struct != null) {
                    int num = struct.getRowCount();
                    if (num > 0) {
                        // A first data item whose table has at least one row replaces the zero
                        // with "--". updateMonthYingKuiViews applies a value only if
                        // StringUtils2.isNumeric accepts it.
                        yingkuiStr = "--";
                    }
                }
            }
            updateMonthYingKuiViews(yingkuiStr, palOnlyMonthYKViews);
        }
    }

    private void resetMonthYingKuiViews(final List<CurrentMonthYingKuiView> palonlyMonthYKViews) {
        // Posting to the view's queue defers the writes to the UI thread until after the current
        // call returns.
        post(new Runnable() {
            @Override
            public void run() {
                setValueWithColor(drykValueText,"--");
                for (CurrentMonthYingKuiView monthYKView : palonlyMonthYKViews) {
                    if (monthYKView != null) {
                        monthYKView.setDRYKValue("--");
                    }
                }
            }

        });
    }

    private void updateMonthYingKuiViews(final String yingkuiStr, final List<CurrentMonthYingKuiView> palonlyMonthYKViews) {
        // Null or non-numeric values are dropped without touching any view, so the previous dryk
        // text stays. The same string goes to the panel field and to every non-null month view.
        if (yingkuiStr != null && StringUtils2.isNumeric(yingkuiStr)) {
            post(new Runnable() {
                @Override
                public void run() {
                    setValueWithColor(drykValueText,yingkuiStr);
                    for (CurrentMonthYingKuiView monthYKView : palonlyMonthYKViews) {
                        if (monthYKView != null) {
                            monthYKView.setDRYKValue(yingkuiStr);
                        }
                    }
                }
            });
        }
    }

    private String formatValue(String value) {
        // NetworkUtils2.formatNumber only ever receives a non-empty numeric string; anything else
        // becomes "--".
        if (!TextUtils.isEmpty(value) && StringUtils2.isNumeric(value)) {
            return NetworkUtils2.formatNumber(value);
        }
        return "--";
    }

    private void setValueWithColor(TextView textView, String textString) {
        if(textView != null){
            // Zero keeps its raw text in the neutral color. Positives turn red and get "+" plus
            // formatting, but a value already starting with "+" is shown unformatted; negatives
            // turn blue and are formatted. Example: "12.5" becomes "+" followed by
            // formatNumber("12.5"), in red.
            if (textString != null && !"".equals(textString)&& StringUtils2.isNumeric(textString)) {
                Double textStringDouble = Double.parseDouble(textString);
                if (textStringDouble == 0) {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                } else if (textStringDouble > 0) {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                    if (!textString.startsWith("+")) textString = "+"+ NetworkUtils2.formatNumber(textString);
                } else {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
                    textString = NetworkUtils2.formatNumber(textString);
                }

                textView.setText(textString);
            } else {
                textView.setText("--");
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            }
        }


    }

    private Action2 buildTradeAction(int frameId) {
        // Every menu target shares the fixed arguments 1 and 2607 and the EQParam built with 21
        // around an EQTechStockInfo of two empty strings; only frameId differs.
        Action2 action = new ActionRequest2(1, 2607, frameId);
        EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
        action.setParam(new EQParam(21, stockInfo));
        return action;
    }


    /**
     * 显示提示框
     *
     * @param title   提示标题
     * @param message 提示内容
     */
    private void showConfirmDialog(String title, String message) {
        // A null dialog from DialogFactory ends the call silently. The OK button is found by
        // R.id.ok_btn inside the dialog, so the dialog layout must contain that id.
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, null, null,
                getResources().getString(R.string.button_ok));
        if (dialog == null) {
            return;
        }
        dialog.findViewById(R.id.ok_btn).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // An exception from show() is logged, not propagated, so a failed dialog never breaks the
        // click handling.
        try {
            dialog.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

}
