/*
 * Shows four figures of a simulated trading account: total assets, a profit row that is either
 * floating profit or total return rate, market value, and today's profit. Values come either from
 * a map keyed by entries of IDS or from a CapitalInfo. setSignedValue turns each signed value into
 * text, prefixing '+' and coloring red for positive and blue for negative. Today's profit goes
 * through a separate path that depends on the trade clock, a special map key or account 119's
 * stock list, and it is posted to the UI thread and also copied into the CurrentMonthYingKuiView.
 * onFinishInflate must bind the views before any setter is called.
 */
package com.evtanix.android.weituo.moni;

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
import com.evtanix.android.weituo.firstpage.CurrentMonthYingKuiView;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.BindListener;
import unnamed.CapitalConstants;
import unnamed.CapitalInfo;
import unnamed.ClockManager;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;
import unnamed.StockListHolder;
import unnamed.StringUtils2;

public class ViewWeituoMoniCapital extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the same array as CapitalConstants.CAPITAL_IDS. setTextViewData reads indexes 0, 1 and
     * 3 as total assets, the profit row and market value.
     */
    public final static int[] IDS = CapitalConstants.CAPITAL_IDS;


    private TextView capitalTitle;// 总资产行
    private TextView capitalValue;
    private TextView yingkuiTitle;// 浮动盈亏行
    private ImageView yingkuiTipsIcon;// 浮动盈亏右侧提示图标
    private TextView yingkuiValue;
    private TextView shizhiTitle;// 证券市值行
    private TextView shizhiValue;
    private TextView drykTitle;// 当日盈亏行
    private TextView drykValue;

    public ViewWeituoMoniCapital(Context context) {
        super(context);
    }

    public ViewWeituoMoniCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoMoniCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void onForeground() {
        // applyThemeColors colors the profit rows by their current text, then today's profit is
        // reset to "--" with the neutral color.
        applyThemeColors();
        setSignedValue(drykValue, "--", false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinkui_tips_layout:
                // Only the tips row is registered with this listener, so any other id falls
                // through without action.
                StatisticsUtil.sendClickEvent(1, "des", null, true);
                showMessageDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title), getResources().getString(R.string.weituo_firstpage_yingkui_tips));
                break;
        }
    }


    /**
     * A key missing from the map leaves that row's current text in place. A null map changes
     * nothing, including today's profit.
     */
    public void setTextViewData(Map<Integer, String> data, CurrentMonthYingKuiView currentMonthYingKuiView) {
        if (data == null) {
            return;
        }
        String value = data.get(IDS[0]);
        if (value != null) {
            String capitalTxt = formatCapitalText(value);
            capitalValue.setText(capitalTxt);
        }

        value = data.get(IDS[1]);
        if (value != null) {
            setSignedValue(yingkuiValue, value, true);// 总收益行，添加百分号
        }

        value = data.get(IDS[3]);
        if (value != null) {
            String shizhiTxt = formatCapitalText(value);
            shizhiValue.setText(shizhiTxt);
        }

        ClockManager clockManager = ClockManager.getInstance();
        // When the trade clock is valid and reports state 2, today's profit is shown as "--"
        // whatever the map holds. Otherwise key 1000000 supplies it, and without that key it is
        // worked out from the account's stock list.
        if (clockManager.isTradeTimeValid(true) && clockManager.getTradeState(true) == 2) {
            postDefaultDryk(currentMonthYingKuiView);
        } else {
            value = data.get(1000000);
            if (value != null) {
                updateDrykValue(value, currentMonthYingKuiView);//当日盈亏
            } else {
                loadDrykValue(currentMonthYingKuiView);
            }
        }


    }


    /**
     * Both arguments are required; if either is null, every row keeps its old text.
     */
    public void setTextViewData(CapitalInfo out, BindListener currentBindUserInfo) {
        if (out == null || currentBindUserInfo == null) {
            return;
        }
        capitalValue.setText(NetworkUtils2.formatDecimal(out.totalAsset));
        shizhiValue.setText(NetworkUtils2.formatDecimal(out.marketValue));
        setSignedValue(drykValue, out.todayProfit, false);

        // User type "1" shows floating profit as an amount, and any other type shows the total
        // return rate with a percent sign.
        if (TextUtils.equals(currentBindUserInfo.userType, "1")) {// 浮动盈亏
            yingkuiTitle.setText(getResources().getString(R.string.wtyk_fudongyingkui));
            setSignedValue(yingkuiValue, out.floatProfit, false);
        } else {
            yingkuiTitle.setText(getResources().getString(R.string.moni_zong_shou_yi_lv));
            setSignedValue(yingkuiValue, out.totalProfitRate, true);// 总收益行，添加百分号
        }
    }


    // 显示默认数据--
    public void clearCapitalData() {
        capitalValue.setText("--");
        setSignedValue(yingkuiValue, "--", false);
        shizhiValue.setText("--");
        setSignedValue(drykValue, "--", false);
    }

    private void bindViews() {
        // 正常状态布局
        capitalTitle = (TextView) findViewById(R.id.capital_title_text);
        capitalValue = (TextView) findViewById(R.id.capital_value_text);
        yingkuiTitle = (TextView) findViewById(R.id.yingkui_title_text);
        yingkuiTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        yingkuiValue = (TextView) findViewById(R.id.yingkui_value_text);
        shizhiTitle = (TextView) findViewById(R.id.shizhi_title_text);
        shizhiValue = (TextView) findViewById(R.id.shizhi_value_text);
        drykTitle = (TextView) findViewById(R.id.dryk_title_text);
        drykValue = (TextView) findViewById(R.id.dryk_value_text);

        RelativeLayout tipsLayout = (RelativeLayout) findViewById(R.id.yinkui_tips_layout);
        tipsLayout.setOnClickListener(this);
    }

    private void applyThemeColors() {
        // The divider color is fetched once and shared by both lines.
        int splitColor = ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider);
        //正常状态
        capitalTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        capitalValue.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        shizhiTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        shizhiValue.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        yingkuiTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        drykTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        if (yingkuiTipsIcon != null) {
            yingkuiTipsIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_info));
        }
        findViewById(R.id.line20).setBackgroundColor(splitColor);
        findViewById(R.id.line21).setBackgroundColor(splitColor);
        // Must run after the title colors are set, because it recolors the value rows from the
        // text they already show.
        colorValueTexts();
    }

    private void colorValueTexts() {
        int normalColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int blueColor = ThemeManager.getColor(getContext(), R.color.new_blue);
        int redColor = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);

        // Both rows start from the neutral color, so text that doesn't parse as a number, such as
        // "--", stays neutral.
        yingkuiValue.setTextColor(normalColor);
        drykValue.setTextColor(normalColor);

        String yingkuiStr = yingkuiValue.getText().toString();
        String drykStr = drykValue.getText().toString();

        // Commas are removed so that text such as "1,234.50" becomes "1234.50" and can be parsed.
        // Removing from both strings when either holds a comma is harmless, because replaceAll
        // leaves strings without commas unchanged.
        if (yingkuiStr.contains(",") || drykStr.contains(",")) {
            yingkuiStr = yingkuiStr.replaceAll(",", "");
            drykStr = drykStr.replaceAll(",", "");
        }

        Double value;
        if (StringUtils2.isNumber(yingkuiStr)) {
            value = Double.parseDouble(yingkuiStr);
            if (value > 0) {
                yingkuiValue.setTextColor(redColor);
            } else if (value < 0) {
                yingkuiValue.setTextColor(blueColor);
            }
        }
        // Only today's profit has its '%' stripped before parsing.
        if (StringUtils2.isNumber(drykStr.replace("%", ""))) {
            value = Double.parseDouble(drykStr.replace("%", ""));
            if (value > 0) {
                drykValue.setTextColor(redColor);
            } else if (value < 0) {
                drykValue.setTextColor(blueColor);
            }
        }
    }

    /**
     * @param currentMonthYingKuiView 当月盈亏获取当日历史实时盈亏
     */
    private void loadDrykValue(CurrentMonthYingKuiView currentMonthYingKuiView) {
        // With no account info for 119, nothing is posted and today's profit keeps its previous
        // text.
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        if (accountInfo != null) {
            // Defaults to a formatted zero. If data item 1 of the stock list has at least one row,
            // the value becomes "--" instead.
            String drykString = NetworkUtils2.formatDecimal(0.0 + "");
            StockListHolder stockListHolder = accountInfo.getStockListHolder();
            if (stockListHolder != null) {
                AbsWTDataItem obj = stockListHolder.getDataItem(1);
                if (obj != null) {
                    StuffTableStruct stuff = obj.getStuffTable();
                    if (stuff != null && stuff instanceof StuffTableStruct && stuff.getRowCount() > 0) {
                        drykString = "--";
                    }
                }
            }

            if ("--".equals(drykString)) {
                postDefaultDryk(currentMonthYingKuiView);
            } else {
                updateDrykValue(drykString, currentMonthYingKuiView);
            }
        }
    }


    private void postDefaultDryk(final CurrentMonthYingKuiView currentMonthYingKuiView) {
        // Posting runs the update on the UI thread after the current message.
        // currentMonthYingKuiView is dereferenced inside run, so callers must pass a non-null
        // view.
        post(new Runnable() {
            @Override
            public void run() {
                setSignedValue(drykValue, "--", false);
                currentMonthYingKuiView.setDRYKValue("--");
            }
        });
    }

    /**
     * 在主线程中设置数据
     */
    private void updateDrykValue(final String dryk, final CurrentMonthYingKuiView currentMonthYingKuiView) {

        // Non-numeric input returns before posting, so neither this view nor the month view
        // changes.
        if (dryk == null || !StringUtils2.isNumber(dryk)) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                setSignedValue(drykValue, dryk, false);
                currentMonthYingKuiView.setDRYKValue(dryk);// 设置当日盈亏
            }
        });
    }


    private String formatCapitalText(String out) {
        String capitalTxt;
        // Empty or non-numeric text such as "abc" gives "--", and numeric text is passed to
        // NetworkUtils2.formatDecimal.
        if (TextUtils.isEmpty(out) || !StringUtils2.isNumber(out)) {
            capitalTxt = "--";
        } else {
            capitalTxt = NetworkUtils2.formatDecimal(out);
        }
        return capitalTxt;
    }


    /**
     * 将数据转换为数字给view设置值
     *
     * @param data 数据
     */
    private void setSignedValue(TextView view, String data, boolean percent) {
        if (view == null) {
            return;
        }
        // Any text that isn't a number, including the "--" placeholder, resets the view to "--"
        // with the neutral color.
        if (data == null || "".equals(data) || !StringUtils2.isNumber(data)) {// 数据为空或者非数字，显示--
            view.setText("--");
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
            return;
        }

        String value;
        Double dataNumber = Double.parseDouble(data);
        // A value that parses to zero, such as "-0.00", takes this branch and is shown as a
        // formatted 0 without a sign.
        if (dataNumber == 0) {
            value = NetworkUtils2.formatDouble(0D);
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        } else if (dataNumber > 0) {
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            // Input that already starts with '+' is shown exactly as given and is not passed
            // through formatDecimal. Other positive input is formatted and then prefixed, so "3.2"
            // becomes '+' plus formatDecimal("3.2").
            value = data.startsWith("+") ? data : '+' + NetworkUtils2.formatDecimal(data);
        } else {
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            value = NetworkUtils2.formatDecimal(data);
        }

        // The '%' is appended after the sign and formatting, so a percent value ends as, for
        // example, '+', the formatted number, then '%'.
        if (percent) {
            value += '%';
        }
        view.setText(value);
    }

    /**
     * 提示弹框
     */
    private void showMessageDialog(String title, String content) {
        // The factory gets null for the two middle arguments and the localized ok text for the
        // button label.
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, null, null,
                getResources().getString(R.string.button_ok));

        if (dialog != null) {
            View ok = dialog.findViewById(R.id.ok_btn);
            // The ok button only dismisses the dialog. This click handler is registered after
            // creation, so it applies only to this dialog instance.
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    dialog.dismiss();
                }
            });
            // A failure in show is logged and not rethrown, so the tap on the tips row ends
            // without a dialog.
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

}
