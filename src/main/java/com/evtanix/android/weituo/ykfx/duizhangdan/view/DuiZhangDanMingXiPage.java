/*
 * Shows the detail page for one stock taken from the page parameters. parseRuntimeParam stores a
 * YKStockInfo, and onForeground requests the detail data, through LocalBizManager in local mode or
 * through CapitalSyncManager otherwise. The response arrives in parseSuccessExData. That method
 * first updates stockInfo, from the response when the position is cleared or from the account's
 * table rows when it is not. It then inflates one of two ComponentView layouts into the container
 * and passes it the same JSON. The title shows the stock name, a price line filled by
 * notifyUpdateXianJia, and a share button or a text action; ShareController callbacks hide and
 * restore the data for private sharing.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.ui.R;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.ykfx.View.YKBasePage;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.AccountData;
import unnamed.AccountTypeUtil;
import unnamed.ScreenUtils;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.ShareAuthManager;
import unnamed.AccountFilter;
import unnamed.ShareController;
import unnamed.ComponentView;
import unnamed.CallbackListener;
import unnamed.RealtimePriceListener;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DialogFactory2;

public class DuiZhangDanMingXiPage extends YKBasePage implements ShareController.ShareListener, CallbackListener {
    private RelativeLayout container;
    private ComponentView detailView;
    private TextView priceView;

    /**
     * Built on the first share tap and reused for every later one.
     */
    private Dialog shareDialog = null;
    private ShareController shareController;
    private View shareView;
    private YKStockInfo stockInfo;
    /**
     * Set by parseYqcInfo when the response field "yqc" equals 1. It decides both how stockInfo is
     * filled and which detail layout setContentView inflates.
     */
    private boolean isQingcang;
    /**
     * Read once in onFinishInflate. It decides whether the title gets the share view and whether
     * onForeground registers this page as the share listener.
     */
    private boolean isShareEnabled = false;
    /**
     * Comes from the "hide_jiancang" extra. When sharing is disabled and this is true, the title
     * gets no right-hand view at all.
     */
    private boolean hideHolding;

    public DuiZhangDanMingXiPage(Context context) {
        super(context);
    }

    public DuiZhangDanMingXiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // currentAccount is inherited and may be unset at inflate time. It is filled before the
        // share check below, which reads its account id.
        if (currentAccount == null) {
            currentAccount = AccountManager4.getAccount(119);
        }
        container = (RelativeLayout) findViewById(R.id.container);
        // The share view is built here, but getTitleStruct adds it to the title only when sharing
        // is enabled.
        shareView = createTitleShareView(getContext(),
                com.evtanix.plat.monitrade.R.drawable.ic_dzd_share,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == com.evtanix.plat.monitrade.R.id.layout_share) {
                            StatisticsUtil.logEvent(0, "share", null, true);
                            showShareDialog();
                        }
                    }
                });

        isShareEnabled = ShareAuthManager.getInstance().isShareAuthorized(currentAccount.getAccountId());
    }

    /**
     * The dialog is created on first use. Every showing re-checks the normal option, so a private
     * choice from an earlier share does not carry over.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            final View dialogView = createShareDialog();
            shareDialog = DialogFactory2.createBottomDialog(getContext(), dialogView);
            // The close listener is attached only once, when the dialog is created, because later
            // calls reuse the same dialog.
            shareDialog.findViewById(com.evtanix.plat.monitrade.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        RadioButton rb1 = (RadioButton) shareDialog.findViewById(com.evtanix.plat.monitrade.R.id.rb_normal);
        rb1.setChecked(true);
        shareDialog.show();
    }

    /**
     * Inflates the bottom sheet and themes its two radio buttons and its share button. The share
     * click reads which option is checked and hands the capture work to shareController.
     */
    private View createShareDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.layout_wtyk_mingxi_share_bottom_dialog, null, false);
        dialogView.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFF));

        final RadioButton rb2 = (RadioButton) dialogView.findViewById(com.evtanix.plat.monitrade.R.id.rb_hide_jine);
        final RadioButton rb1 = (RadioButton) dialogView.findViewById(com.evtanix.plat.monitrade.R.id.rb_normal);
        ImageView ivClose = (ImageView) dialogView.findViewById(com.evtanix.plat.monitrade.R.id.iv_close);
        ivClose.setImageResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.icon_close_mingxi));
        Button btnShare = (Button) dialogView.findViewById(com.evtanix.plat.monitrade.R.id.bt_share);
        Drawable drawable;
        Drawable drawable1;
        // Theme mode 0 uses the day check drawable, and any other mode uses the night one. Bounds
        // are set because setCompoundDrawables draws nothing for a drawable that has no bounds.
        if (ThemeUtils.getThemeMode() == 0) {
            drawable = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1 = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        } else {
            drawable = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1 = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud_night);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        rb2.setCompoundDrawables(drawable, null, null, null);
        rb1.setCompoundDrawables(drawable1, null, null, null);
        rb2.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        rb1.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        rb1.setChecked(true);
        btnShare.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.wt_mingxi_button_color));

        btnShare.setOnClickListener(v -> {
            // Private mode means the hide-amount option is checked. The chosen mode is logged as
            // "private.share" or "normal.share" before the dialog closes.
            boolean isPrivateMode = rb2.isChecked();//是否是隐藏数据模式
            StatisticsUtil.logEvent(0, (isPrivateMode ? "private" : "normal") + ".share", null, true);
            shareDialog.dismiss();
            if (shareController != null && detailView != null) {
                // Sharing needs detailView, which exists only after a response has created it.
                shareController.share(isPrivateMode, getContext(), getTopHeight(), detailView.getListView(), detailView.getEmptyLayout());
            }
        });

        return dialogView;
    }

    /**
     * Only the background lookup uses the context parameter; the inflater uses the view's own
     * context. The click listener is attached only when it is non-null, but the background and
     * icon are always set.
     */
    private View createTitleShareView(Context context, int drawableId, View.OnClickListener listener) {
        View rightView = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.layout_qingcangmx_title_right_view, null, false);
        if (listener != null) {
            rightView.findViewById(com.evtanix.plat.monitrade.R.id.layout_share).setOnClickListener(listener);
        }
        rightView.findViewById(com.evtanix.plat.monitrade.R.id.layout_share).setBackgroundResource(ThemeUtils.getDrawableRes(context, com.evtanix.plat.monitrade.R.drawable.titlebar_item_bg));
        ((ImageView) rightView.findViewById(com.evtanix.plat.monitrade.R.id.iv_share)).setImageResource(drawableId);
        return rightView;
    }

    /**
     * Gives the pixel offset from the top of the screen to the start of the list, which is passed
     * to the share capture. For example, a 60 px status bar, a 132 px title bar and a 200 px
     * detail header give 392.
     */
    private int getTopHeight() {
        return ScreenUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.titlebar_height) + detailView.getHeadViewHeight();
    }

    @Override
    public void shareStart(boolean isPrivate) {
        detailView.resetScrollView();
        if (isPrivate) {
            hideDetailData();
        }
    }

    @Override
    public void shareFinish(boolean isPrivate) {
        if (isPrivate) {
            showDetailData();
        }
    }

    private void hideDetailData() {
        detailView.hideData();
    }

    private void showDetailData() {
        detailView.showData();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Data is requested again whenever no detail view exists yet or the existing one holds no
        // rows, so returning to the page after an empty result retries the request.
        if (detailView == null || detailView.getDataSize() == 0) {
            requestDetailData();
        }

        if (detailView != null) {
            detailView.onForeground();
        }
        // The controller is created once and kept until onRemove. Its listener is set here only
        // when sharing is enabled, and onBackground clears it.
        if (shareController == null) {
            shareController = new ShareController();
        }
        if (isShareEnabled) {
            shareController.setShareListener(this);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        if (param != null) {
            // Stock info is accepted only when the value type is 52 and the value is a
            // YKStockInfo. Any other param leaves the previous stockInfo in place.
            if ((52 == param.getValueType()) &&
                    (param.getValue() instanceof YKStockInfo)) {
                stockInfo = (YKStockInfo) param.getValue();
            }

            if (param.getExtraValue("hide_jiancang") != null) {
                // The cast unboxes the extra, so the extra must be a Boolean. When it is absent,
                // hideHolding keeps its earlier value.
                hideHolding = (boolean) param.getExtraValue("hide_jiancang");
            }
        }
    }

    /**
     * Does nothing when no stockInfo has been received. The stock code is converted by
     * AccountTypeUtil before it is used on either path.
     */
    private void requestDetailData() {
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            stockCode = AccountTypeUtil.convertStockCode(stockCode);

            if (LocalModeChecker.isLocalMode()) {
                showWaitingDialog();
                JSONObject params = LocalBizManager.getInstance().getCommonParams();
                // If no common params are available, the request is skipped and the waiting dialog
                // opened just above is dismissed.
                if (params != null) {
                    // A JSONException is only logged, and the request is still sent with whatever
                    // fields were put.
                    try {
                        params.put("startdate", stockInfo.startDate);
                        params.put("stockcode", stockCode);
                    } catch (JSONException e) {
                        Logger2.logError(e);
                    }
                    LocalBizManager.getInstance().request("bills_list_t_detail", params, new RealtimePriceListener() {
                        @Override
                        public void onCallBack(JSONObject jsonObject) {
                            // Only the JSONObject callback is handled. Its response is turned back
                            // into a string and parsed by the inherited parseResouceData, while
                            // the String overload is left empty.
                            Logger2.logDebug("LocalCalJS", "DuiZhangDanMingXiPage: " + jsonObject);
                            dismissWaitingDialog();
                            parseResouceData(String.valueOf(jsonObject));
                        }

                        @Override
                        public void onCallBack(String jsonStr) {
                        }
                    });
                } else {
                    dismissWaitingDialog();
                }
            } else {
                if (currentAccount == null) {
                    currentAccount = AccountManager4.getAccount(119);
                }

                // The request string is built from the account, the converted stock code and the
                // start date. The result comes back to this page, which is passed as the callback.
                String linkString = AccountFilter.buildRequest(currentAccount
                        , "Host=xcs_analysis\n", "Url=capitalinfo/info/duizhangdanTmx?userid=%s&zjzh=%s&qsid=%s&wtid=%s"
                        , "&stock=%s&cjrq=%s&terminal=2&version=G037.08.431.1.32\nflag=get"
                        , stockCode, stockInfo.startDate);

                CapitalSyncManager.sendRequest(currentAccount, 2159, false, linkString, this);
            }
        }
    }

    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord record) {
        // A timeout shows a toast only when the record matches the current account, so timeouts
        // for other accounts are ignored.
        if (record != null) {
            if (record.matches(currentAccount)) {
                showTimeoutToast();
            }
        }
    }

    @Override
    public void parseSuccessExData(JSONObject jsonObject) {
        super.parseSuccessExData(jsonObject);
        // The order matters. parseYqcInfo must set isQingcang and update stockInfo before
        // setContentView picks the layout and hands stockInfo to the new view.
        parseYqcInfo(jsonObject);
        setContentView(jsonObject);
    }

    private void parseYqcInfo(JSONObject jsonObject) {
        // When "yqc" is missing, optInt returns 0, so the position is treated as not cleared and
        // filled from the account table.
        int yqc = jsonObject.optInt("yqc");
        isQingcang = (yqc == 1);
        if (isQingcang) {
            String yk = jsonObject.optString("yk");
            stockInfo.profit = yk;
            String ykl = jsonObject.optString("ykb");
            if (!TextUtils.isEmpty(ykl)) {
                // "ykb" is a fraction turned into a percent. For example, "0.1234" becomes 12.34,
                // which is then formatted with "%" appended. The field must be numeric when
                // present, or parseFloat throws.
                String format = ListUtils.formatNumber(Float.parseFloat(ykl) * 100) + "%";
                stockInfo.profitRate = format;
            }
            stockInfo.clearDate = jsonObject.optString("qcrq");
            stockInfo.openDate = jsonObject.optString("jcrq");
            stockInfo.holdDays = jsonObject.optInt("cgts");
            // Any non-zero "flag" counts as true.
            stockInfo.flag = jsonObject.optInt("flag") == 0 ? false : true;
        } else {
            fillFromAccountItems(stockInfo);
        }
    }

    /**
     * Each lookup step is checked for null. If the account, its data or item 1 is missing,
     * stockInfo is left unchanged.
     */
    private void fillFromAccountItems(YKStockInfo mStockInfo) {
        AccountInfo account = AccountManager4.getAccount(119);
        if (account != null) {
            AccountData accountData = (AccountData) account.getData();
            if (accountData != null) {
                AbsWTDataItem stockList = accountData.getItem(1);
                if (stockList != null) {
                    StuffTableStruct stuffTable = stockList.getStuffTable();
                    fillFromTable(stuffTable, mStockInfo);
                }
            }
        }
    }

    /**
     * Reads four rows by id (code, profit, rate and name). If any row is absent or empty, nothing
     * is updated.
     */
    private void fillFromTable(StuffTableStruct stuffTable, YKStockInfo mStockInfo) {
        if (stuffTable != null) {
            int[] dataId = {
                    2102,
                    2147,
                    3616,
                    2117,
            };

            String[] stockCode = null, count = null, zzxs = null, stockName = null;

            for (int id : dataId) {
                String[] row = stuffTable.getStringRow(id);
                if (row != null && row.length > 0) {
                    if (id == dataId[0]) {
                        stockCode = row;
                    } else if (id == dataId[1]) {
                        count = row;
                    } else if (id == dataId[2]) {
                        zzxs = row;
                    } else if (id == dataId[3]) {
                        stockName = row;
                    }
                }
            }


            // Every row whose code matches the lookup code writes profit, rate and name, so with
            // duplicate codes the last match wins. The other three rows are indexed by the same
            // position as the code row.
            if (stockCode != null && count != null && zzxs != null && stockName != null) {
                for (int i = 0; i < stockCode.length; i++) {
                    if (mStockInfo != null && getLookupCode(mStockInfo).equals(stockCode[i])) {
                        mStockInfo.profit = count[i];
                        mStockInfo.profitRate = zzxs[i];
                        mStockInfo.stockName = stockName[i];
                    }
                }
            }
        }
    }

    /**
     * Maps a five-character code with a leading "0" to an "HK" code so it can match the table's
     * form. For example, "00700" becomes "HK0700". All other codes are returned unchanged.
     */
    private String getLookupCode(YKStockInfo mStockInfo) {
        if (mStockInfo == null) return "";
        String code = mStockInfo.mStockCode;
        if (code != null && code.length() == 5) {
            if (code.startsWith("0")) {
                code = "HK" + code.substring(1);
            }
        }
        return code;
    }

    @SuppressLint("InflateParams")
    private void setContentView(JSONObject jsonObject) {
        // Cleared positions and held positions use different detail layouts. Each call inflates
        // and adds a new view to the container, replacing any previous one.
        if (detailView != null) {
            // The old view is notified with onRemove and detached before the new one is added, so
            // the container never holds two detail views.
            detailView.onRemove();
            container.removeView((View) detailView);
        }
        if (isQingcang) {
            detailView = (ComponentView) LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.view_wtyk_qingcang_detail, null);
        } else {
            detailView = (ComponentView) LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.view_wtyk_chicang_detail, null);
        }
        container.addView((View) detailView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        detailView.setYKStockInfo(stockInfo);
        detailView.setDataUpdateListener(this);
        // The new view is brought to the foreground and asked to request its own data, and is then
        // handed the response that created it.
        detailView.onForeground();
        detailView.requestData();
        detailView.parseSuccessExData(jsonObject);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Pauses the detail view and detaches the share listener, which onForeground registers
        // again if sharing is enabled.
        if (detailView != null) {
            detailView.onBackground();
        }

        if (shareController != null) {
            shareController.setShareListener(null);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (detailView != null) {
            detailView.onRemove();
        }
        // Cancels by the same key that requestDetailData uses for its local-mode request, so a
        // pending local response is dropped.
        LocalBizManager.getInstance().cancelRequest("bills_list_t_detail");

        if (shareController != null) {
            // The next onForeground creates a fresh controller.
            shareController = null;
        }
    }

    private void showTimeoutToast() {
        ToastUtil2.makeText(getContext(),
                getResources().getString(com.evtanix.plat.monitrade.R.string.dzd_timeout),
                1000, 4, 17, 0)
                .show();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        if (stockInfo != null) {
            int color = ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.titlebar_title_color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            if (!TextUtils.isEmpty(stockInfo.mStockName)) {
                TextView tv = new TextView(getContext());
                tv.setText(stockInfo.mStockName);
                tv.setTextColor(color);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.title_middle_textsize));
                ll.addView(tv, params);
            }
            priceView = new TextView(getContext());
            priceView.setTextColor(color);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.title_small_textsize));
            priceView.setVisibility(View.GONE);
            ll.addView(priceView, params);
            title.setCenterView(ll);
            // Sharing takes priority. The text action appears only when sharing is disabled and
            // hideHolding is false.
            if (isShareEnabled) {
                title.setRightView(shareView);
            } else if (!hideHolding) {
                View moreEntry = TitleBarViewFactory.createTextAction(getContext(), "更多建仓", 3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendStatistic("morejc", 2164);
                        // Logs the statistic first, then sends an ActionRequest that carries
                        // stockInfo as its goto parameter.
                        ActionRequest request = new ActionRequest(1, 2164);
                        request.addParam(new EQGotoParam(0, stockInfo));
                        MiddlewareProxy.executorAction(request);
                    }
                });
                moreEntry.setPadding(0, 0, getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_4), 0);
                title.setRightView(moreEntry);
            }
        }

        return title;
    }

    @Override
    public void notifyUpdateXianJia(final String[] price, final String[] priceChangePercent) {
        try {
            // Only the first price and percent entries are used. A non-numeric or missing price
            // falls into the empty catch, and the title stays unchanged.
            final double realtime = Double.valueOf(price[0]);
            // The text update is posted to the view's queue instead of being applied in this call.
            post(new Runnable() {
                @Override
                public void run() {
                    Logger2.logDebug("cleared_stocks_request", "receive: xianjia hangqing data " + realtime + " " + priceChangePercent[0]);
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(String.format(Locale.getDefault(), "现价 %s %s", ListUtils.formatNumber(realtime), formatPercent(priceChangePercent[0])));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Strips a trailing "%", formats the number and adds "%" back, so "-1.5%" goes through
     * formatNumber(-1.5). Empty input, input without "%", or an unparseable number gives "--".
     */
    private String formatPercent(String value) {
        String ret = "--";
        if (!TextUtils.isEmpty(value) && value.endsWith("%")) {
            try {
                value = value.substring(0, value.length() - 1);
                ret = ListUtils.formatNumber(Double.valueOf(value).doubleValue()) + "%";
            } catch (Exception ignored) {
            }
        }
        return ret;
    }
}
