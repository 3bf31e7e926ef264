/*
 * Shows the bonds available for repurchase in two lists, plus the available funds, inside a
 * scrolling page. request() sends up to three requests: asset info, the bond list and, only on
 * page 2640, a purchase list. receive() sorts each reply by shape: a table with row 36625 updates
 * the funds text, and any other table is parsed into hushiStocks and shenshiStocks by stock type,
 * with all view work posted to the UI thread. A list tap copies the tapped list, saves it through
 * MiddlewareProxy, then opens the quote page on page 2640 and the trade page elsewhere.
 * onForeground applies the theme and, on page 2640, shows a guide dialog until a shared-preference
 * flag records that it was dismissed.
 */
package com.evtanix.android.weituo.guozhai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BrowserEntity;
import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.GuoZhaiStockInfo;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.TitleLabelList;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceIdUtil;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringList;
import unnamed.CommonDialog;
import unnamed.ResourceManager;

public class GuoZhaiRepurchase extends ScrollView implements PageLifecycle,
        ComponentContainerListener, DataReceiver {
    /**
     * Sent as the last argument of the bond-list request in request().
     */
    public static final String GUOZHAI_LIST_REQUEST_STR = "type=HUSHEN_BOND";
    private TextView availableFundsView;
    private GuoZhaiStockInfoListView shenshiListView;
    private GuoZhaiStockInfoListView hushiListView;
    /**
     * Both lists are cleared and refilled only inside the Runnable posted by receive, so they
     * change on the same thread as the item-click handlers that read them.
     */
    private List<GuoZhaiStockInfo> hushiStocks = new ArrayList();
    private List<GuoZhaiStockInfo> shenshiStocks = new ArrayList();
    /**
     * Kept so that onBackground can dismiss the guide and showGuide can avoid stacking a second
     * one.
     */
    private CommonDialog guideDialog;

    public GuoZhaiRepurchase(Context context) {
        super(context);
    }

    public GuoZhaiRepurchase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiRepurchase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    public int OnNotifyProcess(String notifyKey) {
        // Ignores the key and always reports 0.
        return 0;
    }

    @Override
    public void onBackground() {
        // Dismissing here also fires the dismiss listener from showGuide, so a guide hidden by
        // backgrounding is recorded as shown and will not return.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onForeground() {
        // applyTheme runs before showGuide and relies on initViews having filled the list and
        // funds fields in onPageFinishInflate.
        applyTheme();
        showGuide();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        String helpText = getResources().getString(R.string.help_car);
        // The help button sends a statistics event, then builds a special browser entity tagged
        // "gznhg" and runs an action for page 2804 carrying that entity.
        title.setRightView(TitleBarViewFactory.createTitleButton(getContext(), helpText, 3, new View.OnClickListener() {
            public void onClick(View view) {
                // 帮助按钮点击统计
                StatisticsUtil.sendEvent("help", new StatParam(String.valueOf(2804), null, "free_intro_guozhai"));
                String backText = getContext().getString(R.string.gzngh_introproduct_text);
                BrowserEntity browserEntity = CommonBrowserLayout.createCommonBrowserEnity(backText, ResourceManager.getInstance().getString(R.string.gznhg_introproduct), "no");
                browserEntity.isSpecialPage = true;
                browserEntity.pageTag = "gznhg";
                Action2 action = new ActionRequest(1, 2804);
                action.setParam(new EQGotoParam(19, browserEntity));
                MiddlewareProxy.executorAction(action);
            }
        }));
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
            // Whether row 36625 is present decides the reply type: with it, the reply is treated
            // as funds; without it, any StuffTableStruct is parsed as the bond list. Other
            // DataStruct types are ignored.
            String[] maxiree = stuffTableStruct.getStringRow(36625);
            if (maxiree != null) {
                // Only the first cell is used. A null cell shows "--"; a value such as "1000.00"
                // becomes "1000.00元".
                final String availableFunds = maxiree[0] == null ? "--" : maxiree[0] + "元";
                post(new Runnable() {
                    @Override
                    public void run() {
                        availableFundsView.setText(availableFunds);
                    }
                });
            } else {
                // The captured struct is parsed inside the Runnable, so both the list fields and
                // the adapters are updated together on the view's thread.
                final DataStruct listStruct = dataStruct;
                post(new Runnable() {
                    @Override
                    public void run() {
                        parseStockList(listStruct);
                        if (hushiListView != null) {
                            hushiListView.initData(hushiStocks);
                        }
                        if (shenshiListView != null) {
                            shenshiListView.initData(shenshiStocks);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void request() {
        // The bond list is requested every time; the asset and purchase-list requests each check
        // their own condition and may send nothing.
        requestAssetInfo();
        MiddlewareProxy.request(4010, 3102, InstanceIdUtil.getInstanceId(this), GUOZHAI_LIST_REQUEST_STR);
        requestPurchaseList();
    }

    private void requestAssetInfo() {
        AccountInfo accountInfo = AccountManager4.getAccountInfo(96);
        // Without an account, or with an invalid one, no funds request is sent and the funds text
        // keeps whatever it last showed.
        if (accountInfo != null && accountInfo.isValid()) {
            RequestBuilder2.create(true).setRequest(3631, 1838, this, "").send();
        }
    }

    private void requestPurchaseList() {
        if (MiddlewareProxy.getCurrentPageId() == 2640) {
            // Sent only when the current page id is 2640, which is the same check that styles the
            // purchase title and routes taps to openQuotePage.
            MiddlewareProxy.request(2640, 1807, InstanceIdUtil.getInstanceId(this), null);
        }
    }

    private void initViews() {
        availableFundsView = (TextView) findViewById(R.id.keyong_zijin);
        hushiListView = (GuoZhaiStockInfoListView) findViewById(R.id.guozhai_hushi_listview);
        // The two keys and the title configure the list; taps on it report statistics through the
        // separate "hu.%s" pattern below.
        hushiListView.iniViewData(new String[]{"hu.open", "hu.close"},
                getResources().getString(R.string.guozhai_jiaoyi_hushi_title));
        hushiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                onStockItemClick(hushiStocks, index, "hu.%s");
            }
        });

        shenshiListView = (GuoZhaiStockInfoListView) findViewById(R.id.guozhai_shenshi_listview);
        shenshiListView.iniViewData(new String[]{"shen.open", "shen.close"},
                getResources().getString(R.string.guozhai_jiaoyi_shenshi_title));
        shenshiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                onStockItemClick(shenshiStocks, index, "shen.%s");
            }
        });
    }

    private void onStockItemClick(List<GuoZhaiStockInfo> stockList, int index, String format) {
        // Works on a copy, so the list passed to saveStockList is separate from the field that the
        // next reply clears and refills.
        List<GuoZhaiStockInfo> tempList = new ArrayList();
        tempList.addAll(stockList);
        // Guards against a stale tap: an index at or past the current size does nothing, and no
        // event or navigation follows.
        if (tempList.size() > index) {
            GuoZhaiStockInfo data = tempList.get(index);
            EQBasicStockInfo info = new EQBasicStockInfo(data.stockCode, data.stockName, data.stockType);
            // The statistics id is 1-based, so a tap on the first hushi row (index 0) reports
            // "hu.1".
            StatisticsUtil.sendStockClickEvent(String.format(format, "" + (index + 1)), 2626, info, true, data.stockName);
            // The list is saved before any page action runs, so the saved codes and selected index
            // are in place when the target page opens.
            saveStockList(tempList, index);
            // 行情，交易跳转不同
            if (MiddlewareProxy.getCurrentPageId() == 2640) {
                openQuotePage(data, info);
            } else {
                openTradePage(data, info);
            }
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        findViewById(R.id.view_top_divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        int drawableId = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        shenshiListView.initTheme();
        hushiListView.initTheme();
        RelativeLayout purchaseTitle = (RelativeLayout) findViewById(R.id.purchase_title);
        // On page 2640 the purchase title gets a white background and the funds label and value
        // get the dark text color. On any other page the whole title is hidden.
        if (MiddlewareProxy.getCurrentPageId() == 2640) {
            purchaseTitle.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            // 可用资金文本色值适配
            ((TextView) findViewById(R.id.keyong_text)).setTextColor(drawableId);
            availableFundsView.setTextColor(drawableId);
        } else {
            purchaseTitle.setVisibility(View.GONE);
        }
    }

    private void showGuide() {
        // The guide appears only when no guide is showing, the stored flag is still false, and the
        // current page is 2640.
        boolean noDialog = guideDialog == null || !guideDialog.isShowing();
        boolean noSpUsed = !SharedPrefsHelper.getBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", false);
        boolean isTrade = MiddlewareProxy.getCurrentPageId() == 2640;
        if (noDialog && noSpUsed && isTrade) {
            guideDialog = new CommonDialog(getContext(), R.style.JiaoYiDialog);
            final GuozhaiGuideView guideView = (GuozhaiGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_jiaoyi_guide, null);
            guideView.initTheme();
            guideDialog.setContentView(guideView);
            guideDialog.setCanceledOnTouchOutside(false);
            guideView.findViewById(R.id.guozhai_guide_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses only while the context is a live Activity and the dialog is up.
                    // The close event carries the guide's current page as a 1-based number, so
                    // page index 0 reports "yindao.1.close".
                    if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && guideDialog.isShowing()) {
                        StatisticsUtil.sendClickEvent(1, String.format("yindao.%s.close", guideView.getCurrentIndex() + 1), null, true);
                        guideDialog.dismiss();
                    }
                }
            });
            guideView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && guideDialog.isShowing()) {
                        StatisticsUtil.sendClickEvent(1, "yindao.start", null, true);
                        guideDialog.dismiss();
                    }
                }
            });
            // Every dismissal path (close button, start button or onBackground) stores the flag,
            // so the guide is shown at most until its first dismissal.
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    SharedPrefsHelper.putBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", true);
                }
            });
            guideDialog.show();
        }
    }


    private void parseStockList(DataStruct dataStruct) {
        StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
        int count = stuffTableStruct.getRowCount();
        String[] stockCodes = stuffTableStruct.getStringRow(55);
        String[] stockNames = stuffTableStruct.getStringRow(4);
        String[] stockTypes = stuffTableStruct.getStringRow(34338);
        String[] stockMnemonics = stuffTableStruct.getStringRow(10);
        String[] transactionMode = stuffTableStruct.getStringRow(36014);
        String[] exerciseDate = stuffTableStruct.getStringRow(197);
        String[] rate = stuffTableStruct.getStringRow(130);

        // The lists are cleared before validation, so a reply that fails the checks below leaves
        // both lists empty rather than stale.
        hushiStocks.clear();
        shenshiStocks.clear();
        // All seven columns must be present and each must hold exactly count entries; otherwise
        // parsing stops with empty lists.
        if (!ListUtils.isAllNotNull(new Object[]{stockCodes, stockNames, stockTypes, stockMnemonics, transactionMode, exerciseDate, rate})
                || !ListUtils.isAllLengthMatch(count, new String[][]{stockCodes, stockNames, stockTypes, stockMnemonics, transactionMode, exerciseDate, rate})) {
            return;
        }
        for (int i = 0; i < count; i++) {
            GuoZhaiStockInfo stockInfoBean = new GuoZhaiStockInfo();
            stockInfoBean.stockName = stockNames[i];
            stockInfoBean.stockCode = stockCodes[i];
            stockInfoBean.stockType = stockTypes[i];
            stockInfoBean.stockMnemonic = stockMnemonics[i];
            stockInfoBean.transactionMode = transactionMode[i];
            stockInfoBean.exerciseDate = formatDate(exerciseDate[i]);
            stockInfoBean.rate = rate[i];

            // Type "19" goes to hushiStocks and "35" goes to shenshiStocks; rows of any other type
            // are dropped.
            if (TextUtils.equals(stockTypes[i], "19")) {
                hushiStocks.add(stockInfoBean);
            } else if (TextUtils.equals(stockTypes[i], "35")) {
                shenshiStocks.add(stockInfoBean);
            }
        }
    }

    /**
     * Rewrites yyyyMMdd text as yyyy-MM-dd. When parsing fails, the exception is logged and the
     * input string is returned unchanged.
     */
    private String formatDate(String exerciseDate) {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sourceFormat.parse(exerciseDate);
            exerciseDate = showFormat.format(date);
        } catch (ParseException e) {
            Logger2.logException(e);
        }
        return exerciseDate;
    }

    private void openQuotePage(GuoZhaiStockInfo data, EQBasicStockInfo info) {
        if (data == null || info == null) {
            return;
        }
        // Opens with the tapped stock's basic info as parameter; 2626 is the same id passed with
        // the stock click event.
        ActionRequest2 action = new ActionRequest2(1, 2625, 2626);
        action.setParam(new EQParam(1, info));
        MiddlewareProxy.executorAction(action);
    }

    private void saveStockList(List<GuoZhaiStockInfo> stockList, int index) {
        // An empty list leaves the stored list untouched.
        if (ListUtils.getSize(stockList) == 0) {
            return;
        }
        TitleLabelList titleLabelList = new TitleLabelList();
        StringList mDigital = new StringList();
        StringList mMarket = new StringList();
        StringList mName = new StringList();

        MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);

        int size = stockList.size();
        // Builds three parallel lists from stockCode, stockName and stockType in list order, so
        // position i in each list describes the same bond, and the selected index points into
        // them.
        for (int i = 0; i < size; i++) {
            mDigital.add(stockList.get(i).stockCode);
            mMarket.add(stockList.get(i).stockName);
            mName.add(stockList.get(i).stockType);
        }
        titleLabelList.setSelectedIndex(index);
        titleLabelList.setCodeList(mDigital);
        titleLabelList.setNameList(mMarket);
        titleLabelList.setTypeList(mName);
        MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);
    }

    private void openTradePage(GuoZhaiStockInfo data, EQBasicStockInfo info) {
        if (data == null || info == null) {
            return;
        }
        // Same null guard and stock parameter as openQuotePage, but a single-target action for
        // page 2384.
        ActionRequest action = new ActionRequest(1, 2384);
        action.setParam(new EQParam(1, info));
        MiddlewareProxy.executorAction(action);
    }
}
