/*
 * Shows an account's total assets, usable funds, total market worth and total profit with its
 * rate, and lets the user delete that account. Figures arrive through the notify methods, which
 * post their work to the view's thread; notifySetData fills all four from a map keyed by the ids
 * in VALUE_IDS. Deleting runs deleteAccount's confirm dialog, then delAccount: a virtual account
 * is switched off directly, while a real one may wait for an agreement result that
 * CapitalSyncManager delivers to notifyYKAgreementSetSuccess, with deletePending linking the two.
 * The listener is registered in onFinishInflate and removed in onRemove.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.ActionRequest;
import unnamed.AgreementCallback;
import unnamed.CapitalSyncManager;
import unnamed.ChicangDataManager;
import unnamed.DialogFactory;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

/**
 * 我的帐户 资金，盈亏 view
 *
 */
public class MyTradeCapital extends RelativeLayout implements
        AgreementCallback {
    /**
     * notifySetData visits these keys in this order and its switch routes each to a view by the
     * same values, so an id added here needs a matching case.
     */
    private static final int[] VALUE_IDS = { 36628, 36625, 36626, 36629 }; // 总资产,
                                                                           // 可用资金,
                                                                           // 总市值,
                                                                           // 总盈亏

    private TextView totalAssetView;
    private TextView canUseView;
    private TextView totalWorthView;
    private AutoAdaptContentTwoTextView totalLoseWinView;

    /**
     * The account removed by a real-account delete and passed to the agreement check.
     */
    private AccountInfo account;

    /**
     * Chooses the delete path in delAccount; set through setIsVirtualAccount.
     */
    private boolean virtualAccount = false; // 当前是否使用虚拟资金。

    /**
     * Set when delAccount must wait for an agreement result, cleared by the next success callback.
     */
    private boolean deletePending = false; // 删除帐户是否在等待协议结果。

    /**
     * context
     */
    private Context context;

    /**
     * 
     * Creates a new instance of MyTradeCapital.
     * 
     * @param context
     */
    public MyTradeCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 
     * Creates a new instance of MyTradeCapital.
     * 
     * @param context
     */
    public MyTradeCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 
     * Creates a new instance of MyTradeCapital.
     * 
     * @param context
     */
    public MyTradeCapital(Context context) {
        super(context);
        this.context = context;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public void setIsVirtualAccount(boolean isVirtualAccount) {
        this.virtualAccount = isVirtualAccount;
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound before initTheme, which colours them, and the agreement listener is
        // added last.
        bindViews();
        super.onFinishInflate();
        initTheme();

        CapitalSyncManager.addAgreementListener(this);
    }

    /**
     * 获取控件
     *
     */
    private void bindViews() {
        totalAssetView = (TextView) findViewById(R.id.totalasset_value);
        canUseView = (TextView) findViewById(R.id.canuse_value);
        totalWorthView = (TextView) findViewById(R.id.totalworth_value);
        totalLoseWinView = (AutoAdaptContentTwoTextView) findViewById(R.id.totallosewin_value);
        totalLoseWinView.setSubTextSize(getResources().getDimensionPixelSize(
                R.dimen.weituo_font_size_medium));
        totalLoseWinView
                .setSubToMainTextSpace(getResources().getDimensionPixelSize(
                        R.dimen.mytrade_capital_pieview_rect_top));
    }

    /**
     * Values take the dark colour and their labels the light one; updateProfitRate later replaces
     * the profit view's colour.
     */
    public void initTheme() {
        int mainTextColor = ThemeManager.getColor(getContext(),
                R.color.weituo_firstpage_font_light_color);
        int secTextColor = ThemeManager.getColor(getContext(),
                R.color.weituo_firstpage_font_dark_color);
        int dividerColor = ThemeManager.getColor(context,
                R.color.list_divide_color);
        int bgColor = ThemeManager.getColor(context, R.color.mytrade_capital_bg);

        setBackgroundColor(bgColor);
        totalAssetView.setTextColor(secTextColor);
        canUseView.setTextColor(secTextColor);
        totalWorthView.setTextColor(secTextColor);
        totalLoseWinView.setTextColor(secTextColor);
        ((TextView) findViewById(R.id.totalasset)).setTextColor(mainTextColor);
        ((TextView) findViewById(R.id.totallosewin)).setTextColor(mainTextColor);
        ((TextView) findViewById(R.id.canuse)).setTextColor(mainTextColor);
        ((TextView) findViewById(R.id.totalworth)).setTextColor(mainTextColor);
        findViewById(R.id.divider_center).setBackgroundColor(dividerColor);
    }

    /**
     * 清空界面的数据(资金、盈亏)
     *
     */
    public void clearUIData() {
        // Each view is checked for null, so this can run before inflation has bound them.
        if (totalAssetView != null) {
            totalAssetView.setText("--");
        }
        if (canUseView != null) {
            canUseView.setText("--");
        }
        if (totalWorthView != null) {
            totalWorthView.setText("--");
        }
        if (totalLoseWinView != null) {
            totalLoseWinView.setText("--", "--");
        }
    }

    /**
     * 更新资金、盈亏数据
     * 
     * @param dataMap
     */
    public void notifySetData(final Map<Integer, String> dataMap) {
        // The map is read inside the posted runnable, later than this call, and each value goes
        // through AccountHelper.formatValue first.
        post(new Runnable() {
            @Override
            public void run() {
                int count = VALUE_IDS.length;
                for (int i = 0; i < count; i++) {
                    int id = VALUE_IDS[i];
                    String value = AccountHelper.formatValue(dataMap.get(id));
                    switch (id) {
                    case 36628:
                        totalAssetView.setText(value); // 总资产
                        break;
                    case 36625:
                        canUseView.setText(value); // 可用资金
                        break;
                    case 36626:
                        totalWorthView.setText(value); // 总市值
                        break;
                    case 36629:
                        // Key 1000001 is read raw, without formatValue, and handed with the
                        // formatted profit to updateProfitRate.
                        String totalBuy = dataMap.get(1000001);
                        updateProfitRate(value, totalBuy);
                        break;
                    default:
                        break;
                    }
                }
            }
        });
    }

    /**
     * 更新盈亏率
     * 
     * @param totalProfit
     * @param totalBuy
     */
    private void updateProfitRate(String totalProfit, String totalBuy) {
        // Nothing changes unless both strings are numeric. Example: profit "250" and totalBuy
        // "5000" give 100 × 250 / 5000 = 5, shown through formatDouble with "%"; a totalBuy of 0
        // keeps the rate as "--".
        if (totalBuy != null && StringUtils2.isNumeric(totalBuy) && totalProfit != null
                && StringUtils2.isNumeric(totalProfit)) {
            double profit = Double.parseDouble(totalProfit);
            double buy = Double.parseDouble(totalBuy);
            String profitRate = "--";
            if (buy != 0) {
                double rate = 100 * profit / buy;
                profitRate = AccountHelper.formatDouble(rate) + "%";
            }
            // Positive profit shows in red, negative in blue and zero in the dark text colour.
            int profitColor;
            if (profit > 0) {
                profitColor = ThemeManager.getColor(getContext(), R.color.new_red); // 红色
            } else if (profit < 0) {
                profitColor = ThemeManager.getColor(getContext(), R.color.new_blue); // 蓝色
            } else {
                profitColor = ThemeManager.getColor(getContext(),
                        R.color.text_dark_color); // 黑色
            }

            totalLoseWinView.setTextColor(profitColor);
            totalLoseWinView.setText(AccountHelper.formatDouble(profit), profitRate);
        }
    }

    /**
     * 可用资金显示
     *
     * @param value
     */
    public void notifySetZJYEData(final String value) {
        // Each single-value setter posts, so it can be called off the view's thread, and skips its
        // view when not yet bound.
        post(new Runnable() {
            @Override
            public void run() {
                if (canUseView != null)
                    canUseView.setText(value);
            }
        });
    }

    /**
     * 总资产显示
     *
     * @param value
     */
    public void notifySetZongzicanData(final String value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (totalAssetView != null)
                    totalAssetView.setText(value);
            }
        });
    }

    /**
     * 总市值显示
     *
     * @param value
     */
    public void notifySetZongshizhiData(final String value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (totalWorthView != null)
                    totalWorthView.setText(value);
            }
        });
    }

    /**
     * notifyGotoChicangShouye:(跳转持仓首页). <br/>
     */
    public void notifyGotoChicangShouye() {
        // Posts the same action request delAccount sends by default.
        post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(new ActionRequest(0, 2252));
            }
        });
    }

    /**
     * 删除帐户
     *
     */
    public void deleteAccount() {
        String okText = getResources().getString(R.string.label_ok_key);
        String cancelText = getResources().getString(R.string.button_cancel);
        String title = getResources().getString(R.string.chicang_delete_account_title);
        String message = getResources().getString(R.string.chicang_delete_account_content);
        // Both buttons are found by id in the DialogFactory dialog, so its layout must contain
        // cancel_btn and ok_btn.
        final Dialog dialog = DialogFactory.createConfirmDialog(context, title, message, cancelText, okText);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK runs delAccount before dismissing; any dismissal, by either button or otherwise,
        // sends the statistics event.
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                delAccount();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                StatisticsUtil.sendEvent(2605, 0);
            }
        });

        dialog.show();
    }

    /**
     * 删除帐户
     *
     */
    public void delAccount() {
        // Default request, sent as is for a virtual account.
        ActionRequest ar = new ActionRequest(0, 2252);
        // The virtual account is saved as off and ChicangDataManager is told to reload.
        if (virtualAccount) {
            ChicangDataManager.getInstance().saveVirtualAccount(context, false);
            ChicangDataManager.getInstance().setNeedReload(true);
        } else {
            // When an agreement is required nothing is removed yet; the delete resumes in
            // notifyYKAgreementSetSuccess.
            if (CapitalSyncManager.checkAgreementRequired(account, "2")) {
                deletePending = true;
                return;
            }
            ar = buildAccountAction(ar);
        }

        MiddlewareProxy.saveBehaviorStr("2250.del_btn");
        MiddlewareProxy.executorAction(ar);
    }

    /**
     * Removes the account, then picks the next request by how many remain: two or more, or one
     * while a current account id is set, give request (1, 2644); one with no current account id
     * gives (1, 2250) carrying that account as its param; none left returns the passed-in request
     * unchanged.
     */
    private ActionRequest buildAccountAction(ActionRequest request) {
        AccountHelper.removeAccount(account);
        ActionRequest query;

        List<AccountInfo> accounts = AccountHelper.getAccountList();
        int count = accounts.size();
        if (count > 1) {
            query = new ActionRequest(1, 2644);
        } else if (count == 1) {
            if (!TextUtils.isEmpty(AccountHelper.getCurrentAccountId())) {
                query = new ActionRequest(1, 2644);
            } else {
                query = new ActionRequest(1, 2250);
                AccountInfo firstInfo = accounts.get(0);
                if (firstInfo != null) {
                    query.setParam(new EQParam(51, firstInfo));
                }
            }
        } else {
            query = request;
        }

        return query;
    }

    /**
     * 移除时注销回调
     */
    public void onRemove() {
        CapitalSyncManager.removeAgreementListener(this);
    }

    @Override
    public void notifyYKAgreementSetSuccess(String functionId, boolean ok) {
        // Only a successful result for the delete this view is waiting on marks the agreement as
        // signed and finishes the delete.
        if (!deletePending) {
            return;
        }
        // The wait ends on any result, so after a failed result the user must start the delete
        // again.
        deletePending = false;
        if (!ok) {
            return;
        }
        // The agreement is recorded as signed before the account is removed, and the next request
        // is chosen as on delAccount's real-account path.
        CapitalSyncManager.setAgreementSigned(account, true);

        ActionRequest query = buildAccountAction(new ActionRequest(0, 2252));
        MiddlewareProxy.saveBehaviorStr("2250.del_btn");
        MiddlewareProxy.executorAction(query);
    }

    @Override
    public void notifyYKAgreementSetFail(String functionId) {
    }

    @Override
    public void notifyYKAgreementTimeOut(String functionId) {
    }
}
