/*
 * A fund-account asset panel for the holdings page, filled from an inflated layout. After
 * inflation it finds the total-asset and profit/loss text views and applies theme colors. Callers
 * then push values through notifySetData or blank them with clearUIData. It also starts navigation
 * actions through MiddlewareProxy, and it drives a confirm dialog whose OK button deletes the
 * current account and then picks a next page.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.DialogFactory;
import unnamed.ActionRequest;
import unnamed.StatisticsUtil;
import unnamed.AccountHelper;

/**
 * 持仓--基金账户资产 类布局
 *
 */
public class MyTradeFundCapital extends RelativeLayout {

    //总资产
    private TextView totalAssetView;

    /**
     * Title label for the profit/loss row. It is looked up in initTheme, not initViews, so it
     * stays null until initTheme has run; notifySetData sets its text.
     */
    private TextView totalLoseWinView;

    //参考盈亏
    private AutoAdaptContentTextView totalLoseWinValueView;

    /**
     * Kept from whichever constructor ran. It is used for theme colors and for building the
     * delete-confirm dialog.
     */
    private Context context;

    public MyTradeFundCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MyTradeFundCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTradeFundCapital(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because initTheme colors the fields it assigns and would fail
        // on null views.
        initViews();
        initTheme();
    }

    private void initViews(){

        totalAssetView = (TextView) findViewById(R.id.totalasset_value);

        totalLoseWinValueView = (AutoAdaptContentTextView) findViewById(R.id.totallosewin_value);

    }


    /**
     * Public so it can be called again to re-apply theme colors; each call looks up the two label
     * views and the center divider again.
     */
    public void initTheme() {

        int firstpage_font_light = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);

        int firstpage_font_dark = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);

        int list_divide_color = ThemeManager.getColor(context, R.color.list_divide_color);

        setBackgroundColor(ThemeManager.getColor(context, R.color.mytrade_capital_bg));

        totalAssetView.setTextColor(firstpage_font_dark);
        totalLoseWinValueView.setTextColor(firstpage_font_dark);

        // Despite the variable name, this is the total-asset label view (R.id.totalasset), given
        // the light color.
        TextView totallosewinView = ((TextView) findViewById(R.id.totalasset));
        totallosewinView.setTextColor(firstpage_font_light);

        totalLoseWinView = (TextView) findViewById(R.id.totallosewin);
        totalLoseWinView.setTextColor(firstpage_font_light);

        findViewById(R.id.divider_center).setBackgroundColor(list_divide_color);
    }


    /***
     * 清空数据
     *
     */
    public void clearUIData() {
        // The null checks let this run before inflation has finished, when the fields are still
        // unset.
        if (totalAssetView != null)
            totalAssetView.setText("--");

        if (totalLoseWinValueView != null)
            totalLoseWinValueView.setText("--");
    }

    /***
     * 设置对用数据
     *
     * @param totalAsset 总资产
     * @param totalLoseWin 参考盈亏
     * @param fundName 显示在盈亏标题后的名称
     */
    public void notifySetData(final String totalAsset, final String totalLoseWin, final String fundName) {
        // Work is posted to the view's message queue, so it runs later on the UI thread. It relies
        // on the views found in onFinishInflate.
        post(new Runnable() {
            @Override
            public void run() {
                totalAssetView.setText(AccountHelper.formatAmount(totalAsset));

                try {
                    // The sign picks the color: "12.5" gives new_red, "-3" gives new_blue, and "0"
                    // keeps text_dark_color. The value is then reformatted by
                    // AccountHelper.formatDouble.
                    double loseWin = Double.parseDouble(totalLoseWin);
                    int loseWinColorResId = R.color.text_dark_color;
                    if (loseWin > 0) {
                        loseWinColorResId = R.color.new_red;
                    } else if (loseWin < 0) {
                        loseWinColorResId = R.color.new_blue;
                    }

                    int color = ThemeManager.getColor(getContext(), loseWinColorResId);
                    totalLoseWinValueView.setTextColor(color);
                    totalLoseWinValueView.setText(AccountHelper.formatDouble(loseWin));
                } catch (NumberFormatException e) {
                    // When the profit/loss string is not a number, the field shows that string as
                    // given, in the dark text color.
                    totalLoseWinValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    totalLoseWinValueView.setText(totalLoseWin);
                }

                // Null, empty and the literal string "null" all mean no fund name, so only the
                // plain title shows. A name such as "A" gives the title followed by "(A)".
                if (fundName == null || "".equals(fundName) || "null".equals(fundName)) {
                    totalLoseWinView.setText(getContext().getString(R.string.trade_capital_fund_chicang_yk));
                } else {
                    totalLoseWinView.setText(getContext().getString(R.string.trade_capital_fund_chicang_yk) + "(" + fundName + ")");
                }
            }
        });
    }

    /***
     * 跳转到持仓首页
     */
    public void notifyGotoChicangShouye() {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than run at once, so the action starts on the UI thread after any
                // pending view work.
                MiddlewareProxy.executorAction(new ActionRequest(0, 2252));
            }
        });
    }

    /***
     * 删除账户二次确定dialog
     *
     * @param curHandAccountHasMoreThanTwo 传给 delAccount 的跳转标志
     */
    public void deleteAccount(final boolean curHandAccountHasMoreThanTwo) {
        String okstring = getResources().getString(R.string.label_ok_key);
        String cancelstring = getResources().getString(R.string.button_cancel);
        String titlestring = getResources().getString(R.string.chicang_delete_account_title);
        String contentstring = getResources().getString(R.string.chicang_delete_account_content);
        // The confirm dialog comes from DialogFactory. Its buttons are then found by the ids
        // cancel_btn and ok_btn, so the dialog layout must contain both.
        final Dialog dialog = DialogFactory.createConfirmDialog(context, titlestring, contentstring, cancelstring, okstring);

        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The deletion and navigation run before the dialog closes.
                delAccount(curHandAccountHasMoreThanTwo);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        // Fires on every dismissal, whether from cancel, from OK after deleting, or from any other
        // close, so event 2605 is logged in each case.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                StatisticsUtil.onEvent(2605, 0);
            }
        });
        dialog.show();
    }

    /**
     * 删除基金账户相关操作
     *
     * @param curHandAccountHasMoreThanTwo true 时跳转到 2172 页面
     */
    public void delAccount(boolean curHandAccountHasMoreThanTwo) {

        // The current account is removed before the list is counted, so the size check sees only
        // the accounts that remain.
        AccountHelper.deleteCurrentAccount();
        ActionRequest go2ShouyeRequest = new ActionRequest(0, 2252);

        // 还有其他账户时跳转到 2644 页面
        if (AccountHelper.getAccountList().size() >= 1) {
            go2ShouyeRequest = new ActionRequest(1, 2644);
        }

        // The flag takes precedence, and the page chosen from the remaining-account count is used
        // only when it is false.
        if (curHandAccountHasMoreThanTwo) {
            MiddlewareProxy.executorAction(new ActionRequest(1, 2172));
        } else {
            MiddlewareProxy.executorAction(go2ShouyeRequest);
        }
    }
}
