/*
 * Shows the holding detail for one stock. The data comes either from LocalBizManager or from a
 * remote request sent through CapitalSyncManager, and this page is the callback for both. Remote
 * loading requests the detail. When the account's section is expanded and a YkDataRecord exists,
 * it also shows a clickable tip carrying the record's date. Tapping that tip binds the account to
 * CapitalSyncManager. Its success, failure and load-failure callbacks unregister the page, then
 * either re-request the detail or run the retry flow in showListData. The static clickCount is
 * shared by every instance and steers that retry flow, and onRemove resets it.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.yingqingcang.CommonStocksDetailPage;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.AccountTypeUtil;
import unnamed.CapitalSyncManager;
import unnamed.ComponentView;
import unnamed.DateUtils;
import unnamed.ExpandStateManager;
import unnamed.LocalBizManager;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.YkDataRecord;

public class YKChiCangMingXi extends CommonStocksDetailPage {
    /**
     * Counts taps on the retry tip since the last reset. Because it is static, a tap on one page
     * instance changes what showListData does on any other. A tap moves it from 0 to 1. It goes
     * back to 0 when the retry-later tip is shown, when createShareView fails after a retry tap,
     * or on onRemove.
     */
    private static int clickCount = 0;

    public YKChiCangMingXi(Context context) {
        super(context);
    }

    public YKChiCangMingXi(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void loadLocalData() {
        // A null result means there is no local data, so nothing is fetched and no waiting dialog
        // appears.
        JSONObject export = LocalBizManager.getInstance().getLocalData();
        if (export != null) {
            try {
                // If adding the stock code fails, the exception is only logged and the fetch still
                // goes ahead without the code.
                export.put("stockcode", this.stockInfo.mStockCode);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            // The dialog is shown before the fetch starts, and this page is passed as the callback
            // under the key from getLocalBizKey.
            showWaitingDialog();
            LocalBizManager.getInstance().fetchData(getLocalBizKey(), export, this);
        }
    }

    @Override
    public void loadRemoteData() {
        requestChiCangDetail();
        // The detail request is sent first, then the update tip is offered for the same account.
        hideListData();
    }

    /**
     * Starts an update for the current account. It returns false when AccountFilter rejects the
     * account or no record exists. Otherwise it registers this page with CapitalSyncManager and
     * shows the updating tip, with the record's date converted from yyyyMMdd to yyyy/MM/dd.
     */
    private boolean createShareView() {
        String str;
        if (!AccountFilter.isAccountValid(this.currentAccount)) {
            return false;
        }
        CapitalSyncManager.bindAccount(this.currentAccount, this);
        YkDataRecord instance = AccountFilter.getRecord(this.currentAccount);
        if (instance != null) {
            // updateDate is preferred, and baseDate is used when updateDate is null or empty.
            if (!TextUtils.isEmpty(instance.updateDate)) {
                str = instance.updateDate;
            } else {
                str = instance.baseDate;
            }
            showUpdatingTip(DateUtils.convertFormat(str, "yyyyMMdd", "yyyy/MM/dd"));
            return true;
        }
        return false;
    }

    private void hideListData() {
        String str;
        YkDataRecord instance;
        // All four checks must pass: a valid account, a non-null account, its id marked expanded
        // in ExpandStateManager, and a record from AccountFilter. If any fails, no tip is shown.
        if (AccountFilter.isAccountValid(this.currentAccount) && this.currentAccount != null && ExpandStateManager.getInstance().isExpanded(this.currentAccount.getAccountId()) && (instance = AccountFilter.getRecord(this.currentAccount)) != null) {
            if (!TextUtils.isEmpty(instance.updateDate)) {
                str = instance.updateDate;
            } else {
                str = instance.baseDate;
            }
            showUpdateTip(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.sendClickStatistic(1, "jiaoyi_chaxun_yiqingcang_agu.shujugengx", null, false);
                    // If the update cannot start, the retry view is hidden rather than leaving the
                    // tip in place.
                    if (!YKChiCangMingXi.this.createShareView()) {
                        YKChiCangMingXi.this.hideRetryLoadView();
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(ThemeManager.getColor(YKChiCangMingXi.this.getContext(), R.color.mgkh_text_blue));
                    textPaint.setUnderlineText(false);
                }
            }, DateUtils.convertFormat(str, "yyyyMMdd", "yyyy/MM/dd"));
        }
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        super.notifyYKUpdateLoadDataFail();
        // The listener is removed on every outcome, so a later update for the account does not
        // call back into this page.
        CapitalSyncManager.removeUpdateListener(this);
        showListData();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        super.notifyYKUpdateDataFail();
        CapitalSyncManager.removeUpdateListener(this);
        showListData();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        super.notifyYKUpdateDataSucc();
        CapitalSyncManager.removeUpdateListener(this);
        // After a successful update, the detail is requested again so the list reflects the new
        // data.
        requestChiCangDetail();
        hideRetryLoadView();
    }

    @Override
    public String getLocalBizKey() {
        return "hold_stock_detail";
    }

    /**
     * Drives the retry flow after a failed update. With clickCount 0, it shows a tappable retry
     * tip if a record exists, or hides the retry view if not. With clickCount 1, meaning the user
     * already retried once, it shows the retry-later tip, resets the count and hides the view 3000
     * ms later. Any other count does nothing.
     */
    private void showListData() {
        if (clickCount == 0) {
            if (AccountFilter.getRecord(this.currentAccount) != null) {
                showRetryTip(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        StatisticsUtil.sendClickStatistic(1, "jiaoyi_chaxun_yiqingcang_agu.dianjichsh", null, false);
                        // The count is raised before the retry. If this retry also fails,
                        // showListData sees 1 and shows the retry-later tip instead of another
                        // retry link.
                        YKChiCangMingXi.clickCount++;
                        if (!YKChiCangMingXi.this.createShareView()) {
                            YKChiCangMingXi.this.hideRetryLoadView();
                            // A retry that could not start resets the count, so the next failure
                            // offers the retry link again.
                            YKChiCangMingXi.clickCount = 0;
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        textPaint.setColor(ThemeManager.getColor(YKChiCangMingXi.this.getContext(), R.color.mgkh_text_blue));
                        textPaint.setUnderlineText(false);
                    }
                });
                return;
            } else {
                hideRetryLoadView();
                return;
            }
        } else if (clickCount != 1) {
            return;
        } else {
            if (AccountFilter.getRecord(this.currentAccount) != null) {
                showRetryLaterTip();
                clickCount = 0;
                // Hides the tip 3000 ms after it appears. If no record exists in this branch, the
                // count stays at 1 and nothing is shown.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YKChiCangMingXi.this.hideRetryLoadView();
                    }
                }, 3000L);
                return;
            }
            return;
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        clickCount = 0;
        hideRetryLoadView();
    }

    private void requestChiCangDetail() {
        // The stock code is normalised by AccountTypeUtil and passed, together with the host and
        // url templates, to AccountFilter.buildRequest. CapitalSyncManager then sends request 2155
        // for the current account and reports back to this page.
        String formatStockCode = AccountTypeUtil.formatStockCode(this.stockInfo.mStockCode);
        CapitalSyncManager.requestData(this.currentAccount, 2155, false, AccountFilter.buildRequest(this.currentAccount, "Host=dataserver_chicangjcmx\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&stock=%s&terminal=2&version=G037.08.431.1.32\nflag=post", formatStockCode), this);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public ComponentView getCurrentComponent() {
        // Inflated without a parent, which the InflateParams suppression covers. Each call builds
        // a new view and replaces pageComponent.
        this.pageComponent = (ComponentView) LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_chicang_detail, null);
        return this.pageComponent;
    }
}
