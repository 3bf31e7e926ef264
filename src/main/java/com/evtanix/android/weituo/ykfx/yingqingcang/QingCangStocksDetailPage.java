/*
 * Shows the detail of one cleared stock for the current account, using the stockInfo and
 * currentAccount set up by the base page. loadLocalData sends the stock code and close date
 * through LocalBizManager, while loadRemoteData sends a query through CapitalSyncManager and then,
 * if the account's section is expanded and a data record exists, shows a tip with the last sync
 * date and a link. Tapping the link starts a CapitalSyncManager update with this page as listener.
 * The notify callbacks drop that listener, then either query again on success or move through
 * handleRetry, whose state is the static clickCount that onRemove resets.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.CapitalSyncManager;
import unnamed.ComponentView;
import unnamed.DateUtils;
import unnamed.ExpandStateManager;
import unnamed.LocalBizManager;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.YkDataRecord;
import unnamed.YkUpdateListener;

public class QingCangStocksDetailPage extends CommonStocksDetailPage
{
    // Number of retry clicks after a failed update, shared by all pages
    private static int clickCount = 0;
    
    public QingCangStocksDetailPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public QingCangStocksDetailPage(Context context)
    {
        super(context);
    }
    
    @Override
    protected ComponentView getCurrentComponent()
    {
        // Inflated with no parent and kept in pageComponent, so each call replaces the base page's
        // component with a new instance.
        pageComponent = (ComponentView) LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_qingcang_detail, null);
        return pageComponent;
    }
    
    @Override
    protected void loadLocalData()
    {
        JSONObject localData = LocalBizManager.getInstance().getBaseParams();
        // When no base params are available, nothing is requested and no waiting dialog appears.
        if (localData != null) {
            try {
                localData.put("stockcode", stockInfo.mStockCode);
                localData.put("closedate", stockInfo.closeDate);
            } catch (JSONException e) {
                // A failed put is only logged, so the request still goes out with any keys that
                // were added.
                Logger2.logException(e);
            }
            showWaitingDialog();
            LocalBizManager.getInstance().requestData(getLocalBizKey(), localData, this);
        }
    }
    
    @Override
    protected void loadRemoteData()
    {
        // The query is sent before the tip is built, so the tip does not delay the request.
        createShareView();
        showListData();
    }
    
    @Override
    protected String getLocalBizKey()
    {
        return "clear_stock_detail";
    }
    
    private void createShareView()
    {
        String qingCangParams = "Host=dataserver_qingcanggpmx\n";
        String qingCangUrl = "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s";
        String qingCangParams2 = "&stock=%s&qcrq=%s&terminal=2&version=G037.08.431.1.32\nflag=post";
        // The three fragments hold Host, Url and flag lines separated by newlines, and the stock
        // code and close date are passed along to fill the query.
        String queryUrl = AccountFilter.buildRequest(currentAccount, qingCangParams, qingCangUrl, qingCangParams2, stockInfo.mStockCode, stockInfo.closeDate);
        CapitalSyncManager.request(currentAccount, 2152, false, queryUrl, this);
    }
    
    /**
     * Starts an update for a supported account and returns true only when a data record exists to
     * date the tip; on false the callers hide the tip, although an update may already have
     * started.
     */
    private boolean hideListData()
    {
        if (AccountFilter.isAccountSupported(currentAccount)) {
            CapitalSyncManager.startUpdate(currentAccount, this);
            YkDataRecord ykDataRecord = AccountFilter.getDataRecord(currentAccount);
            if (ykDataRecord != null) {
                // The sync date wins when it is non-empty; otherwise the record's data date is
                // shown, converted from yyyyMMdd to yyyy/MM/dd.
                String date = !TextUtils.isEmpty(ykDataRecord.syncDate) ? ykDataRecord.syncDate : ykDataRecord.dataDate;
                showRetryLoadingTip(DateUtils.convertDateFormat(date, "yyyyMMdd", "yyyy/MM/dd"));
                return true;
            }
        }
        return false;
    }
    
    private void showListData()
    {
        if (AccountFilter.isAccountSupported(currentAccount)) {
            if (null != currentAccount && ExpandStateManager.getInstance().isExpanded(currentAccount.getAccountKey())) {
                YkDataRecord ykDataRecord = AccountFilter.getDataRecord(currentAccount);
                if (ykDataRecord != null) {
                    String date = !TextUtils.isEmpty(ykDataRecord.syncDate) ? ykDataRecord.syncDate : ykDataRecord.dataDate;
                    showStartLoadingTip(new ClickableSpan() {
                        
                        @Override
                        public void onClick(View widget) {
                            StatisticsUtil.reportEvent(1, "jiaoyi_chaxun_yiqingcang_agu.shujugengx", null, false);
                            if (!hideListData()) {
                                hideRetryLoadView();
                            }
                        }
                        
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ThemeManager.getColor(getContext(), R.color.mgkh_text_blue));
                            ds.setUnderlineText(false);
                        }
                    }, DateUtils.convertDateFormat(date, "yyyyMMdd", "yyyy/MM/dd"));
                }
            }
        }
    }
    
    @Override
    public void notifyYKUpdateLoadDataFail() {
        super.notifyYKUpdateLoadDataFail();
        // The cast picks the YkUpdateListener overload, so later updates no longer reach this page
        // until startUpdate registers it again.
        CapitalSyncManager.removeListener((YkUpdateListener) this);
        handleRetry();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        super.notifyYKUpdateDataFail();
        CapitalSyncManager.removeListener((YkUpdateListener) this);
        handleRetry();
    }
    
    @Override
    public void notifyYKUpdateDataSucc() {
        super.notifyYKUpdateDataSucc();
        CapitalSyncManager.removeListener((YkUpdateListener) this);
        // After a successful update the query is sent again so the detail reflects the new data.
        createShareView();
        hideRetryLoadView();
    }
    
    @Override
    public void onRemove() {
        super.onRemove();
        // Resetting the shared counter means the next page starts at the first-failure retry link.
        clickCount = 0;
        hideRetryLoadView();
    }
    
    // First failure offers a retry link; a failure after one retry shows a hint that hides after 3 seconds
    private void handleRetry()
    {
        // Trace: the first failure (count 0) shows the link; a tap sets the count to 1 and starts
        // an update; a second failure at count 1 shows the later tip and resets to 0. At count 1
        // with no record nothing happens and the count stays 1.
        if (0 == clickCount) {
            if (AccountFilter.getDataRecord(currentAccount) != null) {
                showRetryTip(new ClickableSpan() {
                    
                    @Override
                    public void onClick(View widget) {
                        StatisticsUtil.reportEvent(1, "jiaoyi_chaxun_yiqingcang_agu.dianjichsh", null, false);
                        clickCount++;
                        // When no update could be dated, the tip is hidden and the count is reset,
                        // so the next failure offers the link again.
                        if (!hideListData()) {
                            hideRetryLoadView();
                            clickCount = 0;
                        }
                    }
                    
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ThemeManager.getColor(QingCangStocksDetailPage.this.getContext(), R.color.mgkh_text_blue));
                        ds.setUnderlineText(false);
                    }
                });
            } else {
                hideRetryLoadView();
            }
        } else if (1 == clickCount) {
            if (AccountFilter.getDataRecord(currentAccount) != null) {
                showRetryLaterTip();
                clickCount = 0;
                // Posted on this view, so the tip hides 3000 ms later on the UI thread.
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        hideRetryLoadView();
                    }
                }, 3000);
            }
            
        }
    }
}
