/*
 * Shows a stock's buy and sell order queues in two queue views and manages an optional full-speed
 * refresh panel. parseRuntimeParam stores the stock and decides whether the panel shows. request
 * sends a query, and receive turns the returned table into per-row queue entries and head text.
 * pageState links onBackground, clear and onForeground, so a clear made while hidden is applied on
 * the next foreground. A Handler drives a one-second status refresh while full speed is on, and
 * rebuilds the queues after user changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Random;
import java.util.Vector;

import unnamed.MarketUtils;
import unnamed.ViewComponent;
import unnamed.ParamComponent;
import unnamed.PankouRequestManager;
import unnamed.PageLifecycle;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.MainForcesConfig;
import unnamed.NetworkClientRegistry;
import unnamed.DataStruct;
import unnamed.UserInfoManager;
import unnamed.RequestBuilder2;
import unnamed.UserChangeListener;
import unnamed.UserManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;

/**
 * Registered as a user-change listener when inflated and unregistered in onRemove; page lifecycle
 * callbacks fan out to the two queue views and the two optional helper views.
 */
public class StockMMDL extends LinearLayout implements ViewComponent, ParamComponent, HXSwitchButtonNew.OnChangedListener,
        PageLifecycle, UserChangeListener {

    private BuyAndSellQueueModelView sellQueueView;
    private BuyAndSellQueueModelView buyQueueView;
    /**
     * True until a request is sent; resetQueues writes zero head text only once it is false, and
     * onBackground sets it true again.
     */
    private boolean needsRequest = true;
    /**
     * 0x1 while in foreground, 0x3 after onBackground, and 0x2 when clear ran while in background,
     * so onForeground knows to reset the queues first.
     */
    private int pageState;
    /**
     * Set only by parseRuntimeParam; request, the goto actions and onForeground read it, and
     * onForeground dereferences it without a null check.
     */
    private EQBasicStockInfo stockInfo;
    private RelativeLayout fullSpeedLayout;
    private TextView fullSpeedTitle;
    private TextView fullSpeedSuggestion;
    private ImageView fullSpeedImage;
    private TextView fullSpeedStatus;
    private TextView fullSpeedTips;
    private HXSwitchButtonNew fullSpeedSwitch;
    private View fullSpeedDivider;
    private LaTingZijinTextView latingView;
    private Level2SaleBuyAverTextView averageSellBuyView;
    public final static int EX_MMDL_BIGCOUNT = 1;
    /**
     * Created with the constructing thread's looper, so its messages run on that thread; message
     * 0x1 rebuilds the queues and 0x2 refreshes the full-speed status.
     */
    private UiHandler uiHandler = new UiHandler();

    private TextView gotoQuanjingPage;
    private TextView gotoZhubiPage;

    /**
     * A single reused runnable; each applyData overwrites its fields before posting, so a pending
     * run shows the latest head text.
     */
    private HeadDataRunnable headDataRunnable;

    public StockMMDL(Context context) {
        super(context);
    }

    public StockMMDL(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public StockMMDL(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
    }

    /**
     * Binds child views once after inflation and wires the three page links and the switch. The
     * queue views are initialised before any data can reach them, and the runnable is created here
     * so applyData and onBackground have one to post and remove.
     */
    @Override
    protected void onFinishInflate() {
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        initChildrenVisible();

        sellQueueView = (BuyAndSellQueueModelView) findViewById(R.id.leftQueueView);
        buyQueueView = (BuyAndSellQueueModelView) findViewById(R.id.rightQueueView);
        sellQueueView.initContent();
        buyQueueView.initContent();

        fullSpeedLayout = (RelativeLayout) findViewById(R.id.full_speed_rl);
        fullSpeedTitle = (TextView) findViewById(R.id.full_speed_title);
        fullSpeedSuggestion = (TextView) findViewById(R.id.full_speed_suggestion);
        fullSpeedImage = (ImageView) findViewById(R.id.full_speed_img);
        fullSpeedStatus = (TextView) findViewById(R.id.full_speed_status);
        fullSpeedSwitch = (HXSwitchButtonNew) findViewById(R.id.mmdl_full_speed_switch);

        fullSpeedDivider = findViewById(R.id.fs_divider_top);
        fullSpeedTips = (TextView) findViewById(R.id.full_speed_tips);
        latingView = (LaTingZijinTextView) findViewById(R.id.lating_view);
        averageSellBuyView = (Level2SaleBuyAverTextView) findViewById(R.id.average_sell_buy_view);
        gotoQuanjingPage = (TextView) findViewById(R.id.goto_qjbj_page);
        // The two links open the same target page with different pager indexes, through gotoPage.
        gotoQuanjingPage.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                  gotoPage(0,"quanjing");
              }
          });
        gotoZhubiPage = (TextView) findViewById(R.id.goto_zbwt_page);
        gotoZhubiPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPage(1,"zhubi");
            }
        });
        TextView gotoMainForcePage = (TextView) findViewById(R.id.goto_main_forces_page);
        gotoMainForcePage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.page_fenshi_mmdl_qjbj_entry_bg));
        gotoMainForcePage.setTextColor(ThemeManager.getColor(getContext(),R.color.red_E93030));
        gotoMainForcePage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click, then runs an asynchronous action carrying the stock held at
                // click time.
                StatisticsUtil.logClick(1,"fenshi_maimaiduilie.zhuli",new StatParam(String.valueOf(2545)),false);
                ActionRequest action = new ActionRequest(0, 2545);
                action.setParam(new EQGotoParam(1, stockInfo));
                action.setAsync(true);
                MiddlewareProxy.executorAction(action);
            }
        });

        fullSpeedSwitch.setOnChangedListener(this);
        headDataRunnable = new HeadDataRunnable();
        super.onFinishInflate();
    }

    /**
     * Reads stockInfo at click time, so a stock set later by parseRuntimeParam is used; page
     * selects the tab through the qjbj_zbwt_pager_index extra, and pageId only names the
     * statistics event.
     */
    private void gotoPage(int page,String pageId) {
        StatisticsUtil.logClick(1,"fenshi_maimaiduilie."+pageId,new StatParam(String.valueOf(2237)),false);
        ActionRequest action = new ActionRequest(1, 2237);
        EQParam param = new EQGotoParam(1, stockInfo);
        param.putExtraKeyValue("qjbj_zbwt_pager_index", page);
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Does nothing until a stock is known. The shared manager's queues are cleared first. The
     * panel is then shown with auto refresh only for a Hong Kong market and a user who passes
     * canShowPanel; any other case hides it and stops full speed.
     */
    private void refreshFullSpeed(){
        if(stockInfo != null){
            PankouRequestManager.getInstance().clearQueues();
            if (stockInfo != null && MarketUtils.isHkMarket(stockInfo.mMarket)&& canShowPanel()) {
                fullSpeedLayout.setVisibility(VISIBLE);
                PankouRequestManager.getInstance().setAutoRefresh(true);
                // Syncs the switch and labels to whatever the manager is already running, so an
                // active full-speed mode stays visible when the page is shown again.
                setFullSpeedStatus(PankouRequestManager.getInstance().isFullSpeedRunning());
            } else {
                hideFullSpeed();
            }
        }
    }

    private void hideFullSpeed(){
        PankouRequestManager.getInstance().setAutoRefresh(false);
        fullSpeedLayout.setVisibility(View.GONE);
        fullSpeedTips.setVisibility(View.GONE);
        PankouRequestManager.getInstance().stopFullSpeed();
    }

    /**
     * Runs from the handler after a user name or session change: clears both queue views,
     * registers the listener again and reapplies the permission-based visibility.
     */
    private void reinitQueues() {
        sellQueueView.initAllView();
        buyQueueView.initAllView();
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        initChildrenVisible();
    }

    /**
     * 判断用户是否有排队模块的权限
     */
    private boolean canShowPanel() {
        // Guests never see the panel, whatever their permissions.
        return !UserManager.instance.isGuest() && HexinUtils.hasPermission(12);
    }

    /**
     * Hides the whole component, not only the queues, when canShowPanel fails; request then sends
     * nothing, because it checks for VISIBLE.
     */
    public void initChildrenVisible() {
        if(canShowPanel()){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }

    }

    @Override
    public void receive(DataStruct paramStruct) {
        // Other data types are ignored.
        if (paramStruct instanceof StuffTableStruct) {
            extractData((StuffTableStruct) paramStruct);
        }
    }

    /**
     * The order matters. Index 0 feeds the delegated value, 1 the delegated count, 2 the
     * transaction count that is also displayed, and 3 the side and status flags, as applyData
     * reads them.
     */
    private final static int[] FIELD_IDS = new int[]{
        34103,
        34104,
        34105,
        34106
    };

    /**
     * Transposes the table from one array per field into one row per record,
     * datas[row][fieldIndex]. A field whose column is missing or empty leaves nulls, and applyData
     * then skips every row because parsing null fails. An empty table sends nothing, so the views
     * keep their previous content.
     */
    private void extractData(StuffTableStruct paramStuffTable) {
        String[][] datas = null;
        int maxrow = paramStuffTable.getRowCount();
        if (maxrow > 0) {
            int maxline = FIELD_IDS.length;
            datas = new String[maxrow][maxline];
            for (int i = 0; i < maxline; i++) {
                int key = FIELD_IDS[i];
                String[] columns = paramStuffTable.getStringRow(key);
                if (columns != null && columns.length > 0) {
                    for (int j = 0; j < maxrow; j++) {
                        datas[j][i] = columns[j];
                    }
                }
            }
            applyData(datas);
        }
    }

    /**
     * Head text defaults to zero counts so that a side with no rows is still cleared. Rows that
     * fail to parse are logged and skipped.
     */
    private void applyData(String[][] datas) {
        String sellHeadData = "0" + "笔";
        String sellHeadAverage = 0.0f + "手/笔";
        String buyHeadData = "0" + "笔";
        String buyHeadAverage = 0.0f + "手/笔";
        Vector<String[]> sellQueueList = new Vector<String[]>();
        Vector<String[]> buyQueueList = new Vector<String[]>();
        boolean handleBuyData = false;
        boolean handleSellData = false;
        int sellOtherNum = 0;
        int buyOtherNum = 0;
        int sellGraduation = 0;
        int buyGraduation = 0;
        for (int i = 0; i < datas.length; i++) {
            int statusBySellBuyTag;
            int transactionNum;
            int deleagateNum;
            int deleagateValue;
            try {
                statusBySellBuyTag = Integer.parseInt(datas[i][3]);
                transactionNum = Integer.parseInt(datas[i][2]);
                deleagateNum = Integer.parseInt(datas[i][1]);
                deleagateValue = Integer.parseInt(datas[i][0]);
            } catch (Exception e) {
                Logger2.error("MMDL", "StockMMDL_extractData --> value is not number!");
                continue;
            }
            // Bit 0x1000 picks the side: clear means sell, set means buy; the low two bits hold
            // the status. Example: 0x1001 gives buy with status 1, and 0x0002 gives sell with
            // status 2.
            int sellBuyTag = statusBySellBuyTag & 0x1000;
            int status = statusBySellBuyTag & 0x3;
            String[] singleQueue = new String[2];
            // Each queue entry is [transaction count, flag]; flag "1" marks status-1 rows, whose
            // counts add into that side's other total.
            singleQueue[0] = datas[i][2];
            singleQueue[1] = "0";
            if (sellBuyTag == 0) {
                if (status == 1) {
                    sellOtherNum += transactionNum;
                    singleQueue[1] = "1";
                }
                sellQueueList.add(singleQueue);
                // Only the first row of each side sets the graduation and head text. The average
                // is a float division: value 1200 over count 3 gives 400.0, and a count of zero
                // gives an infinite or NaN quotient instead of an exception.
                if (!handleSellData) {
                    handleSellData = true;
                    sellGraduation = deleagateValue;
                    sellHeadData = sellQueueView.checkStringSpace(deleagateNum, false, "笔");
                    sellHeadAverage = sellQueueView.checkStringSpace((float) deleagateValue / deleagateNum, true, "手/笔");
                    Logger2.info("MMDL", "StockMMDL_extractData --> sell head data handle over");
                }
            } else if (sellBuyTag == 0x1000) {
                if (status == 1) {
                    buyOtherNum += transactionNum;
                    singleQueue[1] = "1";
                }
                buyQueueList.add(singleQueue);
                if (!handleBuyData) {
                    handleBuyData = true;
                    buyGraduation = deleagateValue;
                    buyHeadData = buyQueueView.checkStringSpace(deleagateNum, false, "笔");
                    buyHeadAverage = buyQueueView.checkStringSpace((float) deleagateValue / deleagateNum, true, "手/笔");
                    Logger2.info("MMDL", "StockMMDL_extractData --> buy head data handle over");
                }
            }
        }
        // Queue lists go straight to the views, while the head text reaches the UI thread through
        // the shared runnable.
        sellQueueView.updateQueueAndGraduation(sellQueueList, sellGraduation, sellOtherNum);
        buyQueueView.updateQueueAndGraduation(buyQueueList, buyGraduation, buyOtherNum);

        headDataRunnable.setHeadData(sellHeadData, sellHeadAverage, buyHeadData, buyHeadAverage);
        UiThreadHelper.post(headDataRunnable);
    }

    @Override
    public void request() {
        // Sends nothing while the component is hidden or the stock is unset, but the two helper
        // views are asked to request in every case.
        if (stockInfo != null && getVisibility() == View.VISIBLE) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode != null && stockInfo.isStockCodeValiable()) {
                // Parameters are CRLF-prefixed key=value lines, and marketcode and newmmdl are
                // added only when the market id is valid. For stock 600000 with a valid market M
                // the text is "\r\nstockcode=600000\r\nmarketcode=M\r\nnewmmdl=1".
                String tmp = "\r\nstockcode=" + stockCode;
                if (stockInfo.isMarketIdValiable()) {
                    tmp = tmp + "\r\nmarketcode=" + stockInfo.mMarket + "\r\nnewmmdl=1";
                }
                // The frame id and instance id used here must match the ones onRequestRemove
                // passes when it drops the request.
                RequestBuilder2.getInstance().sendRequest(getFrameId(), 1276, NetworkClientRegistry.getInstanceId(this), tmp);
                needsRequest = false;
            }
        }

        latingView.request();
        if (averageSellBuyView != null) {
            averageSellBuyView.request(getFrameId());
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    /**
     * -1 means no frame id was set through updateCurFrameid, so getFrameId falls back to the page
     * currently shown.
     */
    private int curFrameId = -1;

    private int getFrameId() {
        return curFrameId != -1 ? curFrameId : MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void onBackground() {
        // Cancels the pending head update and the full-speed status loop, and marks that the next
        // foreground needs a new request.
        pageState = 0x3;
        UiThreadHelper.remove(headDataRunnable);
        needsRequest = true;
        uiHandler.removeMessages(0x2);
        sellQueueView.onBackground();
        buyQueueView.onBackground();
        latingView.onBackground();
        if (averageSellBuyView != null) {
            averageSellBuyView.onBackground();
        }
    }

    @Override
    public void onForeground() {
        // A clear that arrived while in background is applied now, before the state returns to
        // foreground.
        if (pageState == 0x2) {
            resetQueues();
        }
        pageState = 0x1;
        initChildrenVisible();
        setTheme();
        refreshFullSpeed();
        // The final argument is false for the sell view and true for the buy view; it is the only
        // difference between the two calls.
        sellQueueView.setReadyParams(true, isMarketSupported(), false);
        buyQueueView.setReadyParams(true, isMarketSupported(), true);

        sellQueueView.initTheme();
        buyQueueView.initTheme();
        buyQueueView.updateGradeNumber("买1");
        latingView.onForeground();
        if (averageSellBuyView != null) {
            averageSellBuyView.onForeground();
        }
        LinearLayout containerOfBottomBtns = (LinearLayout) findViewById(R.id.mmdl_btn_container);
        // Hong Kong markets get all the bottom links, with the main-force link shown only for
        // markets in MainForcesConfig. Other markets hide the container unless main forces are
        // supported, in which case only the main-force link appears.
        if (isMarketSupported()) {
            latingView.setVisibility(View.VISIBLE);
            containerOfBottomBtns.setVisibility(View.VISIBLE);
            gotoQuanjingPage.setVisibility(View.VISIBLE);
            gotoZhubiPage.setVisibility(View.VISIBLE);
            if (!supportMainForces(stockInfo.mMarket)) {
                TextView gotoMainForcePage = (TextView) findViewById(R.id.goto_main_forces_page);
                gotoMainForcePage.setVisibility(View.GONE);
            } else {
                findViewById(R.id.goto_main_forces_page).setVisibility(View.VISIBLE);
            }
        } else {
            containerOfBottomBtns.setVisibility(View.GONE);
            latingView.setVisibility(View.GONE);
            if(supportMainForces(stockInfo.mMarket)){
                TextView gotoMainForcePage = (TextView) findViewById(R.id.goto_main_forces_page);
                gotoMainForcePage.setVisibility(View.VISIBLE);
                containerOfBottomBtns.setVisibility(View.VISIBLE);
                gotoQuanjingPage.setVisibility(View.GONE);
                gotoZhubiPage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断市场是否支持主力汇总入口
     *
     * @param marketId marketId
     */
    @Deprecated
    public static boolean supportMainForces(final String marketId) {
        // Needs no instance state; the test is whether marketId is in the configured market list.
        return MarketUtils.isMarketIn(marketId, MainForcesConfig.supportedMarkets);
    }

    private void setFullSpeedStatus(boolean paramBoolean) {
        // Only acts while the panel is shown, so calls made after hideFullSpeed change nothing.
        if (fullSpeedLayout != null && fullSpeedLayout.getVisibility() == VISIBLE) {
            if (paramBoolean) {
                fullSpeedSuggestion.setVisibility(GONE);
                fullSpeedImage.setVisibility(VISIBLE);
                fullSpeedStatus.setVisibility(VISIBLE);
                fullSpeedTips.setVisibility(VISIBLE);
                // The listener is detached around setChecked so that setting the state in code
                // does not call onChanged and start or stop full speed again.
                fullSpeedSwitch.setOnChangedListener(null);
                fullSpeedSwitch.setChecked(true);
                fullSpeedSwitch.setOnChangedListener(this);
                updateFullSpeedStatus();
            } else {
                fullSpeedSuggestion.setVisibility(VISIBLE);
                fullSpeedImage.setVisibility(GONE);
                fullSpeedStatus.setVisibility(GONE);
                fullSpeedTips.setVisibility(GONE);
                fullSpeedSwitch.setOnChangedListener(null);
                fullSpeedSwitch.setChecked(false);
                fullSpeedSwitch.setOnChangedListener(this);
            }
        }
    }

    /**
     * Stores the mode in the shared manager before starting or stopping it. Turning off also
     * cancels the status loop and logs a different event depending on whether the network is up.
     */
    private void setFullSpeed(boolean paramBoolean) {
        PankouRequestManager.getInstance().setFullSpeedMode(paramBoolean);
        if (paramBoolean) {
            PankouRequestManager.getInstance().startFullSpeed();
            StatisticsUtil.logEvent(1, "fenshi_maimaiduilie.speed", null, false);
        } else {
            PankouRequestManager.getInstance().stopFullSpeed();
            uiHandler.removeMessages(0x2);
            boolean reuslt = NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance());
            StatisticsUtil.logEvent(1, reuslt ? "fenshi_maimaiduilie.respeed" : "fenshi_maimaiduilie.speedcut", null, false);
        }
    }

    /**
     * Picks one of three texts: outside trade time, network error, or the status text with a
     * percentage. It then queues itself again after 0x3E8 ms (one second), so it repeats until
     * message 0x2 is removed.
     */
    private void updateFullSpeedStatus() {
        boolean reuslt = NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance());
        if (!PankouRequestManager.getInstance().isTradeTime()) {
            fullSpeedImage.setVisibility(View.GONE);
            fullSpeedStatus.setText(R.string.full_speed_not_trade_time);
        } else if (reuslt) {
            Random random = new Random();
            random.setSeed(System.currentTimeMillis());
            // nextInt(500) gives 0 to 499, modulo 201 gives 0 to 200, and adding 300 gives 300 to
            // 500; for example, a draw of 450 gives 450 % 201 = 48 and shows 348%.
            int num = random.nextInt(500) % 201 + 300;
            fullSpeedStatus.setText(getResources().getString(R.string.full_speed_status) + num + "%");
            fullSpeedImage.setVisibility(View.VISIBLE);
        } else {
            fullSpeedImage.setVisibility(View.GONE);
            fullSpeedStatus.setText(R.string.full_speed_network_error);
        }
        // Removing first keeps at most one pending status message.
        uiHandler.removeMessages(0x2);
        uiHandler.sendEmptyMessageDelayed(0x2, 0x3E8);
    }

    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1) {
                reinitQueues();
            } else if (msg.what == 0x2) {
                updateFullSpeedStatus();
            }
        }
    }

    /**
     * Re-reads theme colours and backgrounds on each foreground, so a theme switch made while
     * hidden takes effect.
     */
    public void setTheme() {
        applyTextColors();
        applyDividerColor();
        if(gotoQuanjingPage != null){
            gotoQuanjingPage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.page_fenshi_mmdl_qjbj_entry_bg));
            gotoQuanjingPage.setTextColor(ThemeManager.getColor(getContext(),R.color.red_E93030));
        }
        if(gotoZhubiPage != null){
            gotoZhubiPage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.page_fenshi_mmdl_qjbj_entry_bg));
            gotoZhubiPage.setTextColor(ThemeManager.getColor(getContext(),R.color.red_E93030));
        }
    }

    private void applyDividerColor() {
        int color = ThemeManager.getColor(getContext(), R.color.fenshi_tab_border_color);
        if (null != fullSpeedDivider) {
            fullSpeedDivider.setBackgroundColor(color);
        }
    }

    private void applyTextColors() {
        int normalColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int tips = ThemeManager.getColor(getContext(), R.color.full_speed_tips_text);
        if (null != fullSpeedTips) {
            fullSpeedTips.setTextColor(tips);
        }
        if (null != fullSpeedSuggestion) {
            fullSpeedSuggestion.setTextColor(tips);
        }
        if (null != fullSpeedStatus) {
            fullSpeedStatus.setTextColor(tips);
        }
        if (null != fullSpeedTitle) {
            fullSpeedTitle.setTextColor(normalColor);
        }
    }

    /**
     * Both the plain and the Level-2 Hong Kong markets count; stockInfo must already be set.
     */
    private boolean isMarketSupported() {
        return MarketUtils.isHkMarket(stockInfo.mMarket) || MarketUtils.isHkLevel2Market(stockInfo.mMarket);
    }

    /**
     * Undoes the registrations made at inflation.
     */
    @Override
    public void onRemove() {
        NetworkClientRegistry.unregister(this);
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Updates the labels first, then changes the running mode in the manager; the tips line
     * follows the new state.
     */
    @Override
    public void onChanged(HXSwitchButtonNew arg0, boolean arg1) {
        setFullSpeedStatus(arg1);
        setFullSpeed(arg1);
        if (arg1) {
            fullSpeedTips.setVisibility(View.VISIBLE);
        } else {
            fullSpeedTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a stock-info value replaces stockInfo and re-evaluates the panel; the two helper
        // views always receive the parameter.
        if (eqParam != null) {
            Object obj = eqParam.getValue();
            if (obj instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) obj;
                refreshFullSpeed();
            }
        }
        latingView.parseRuntimeParam(eqParam);
        if (averageSellBuyView != null) {
            averageSellBuyView.parseRuntimeParam(eqParam);
        }
    }

    /**
     * Resets at once in foreground; in background it only records the clear so that onForeground
     * resets later. Any other state is left unchanged.
     */
    public void clear() {
        if (pageState == 0x1) {
            resetQueues();
        } else if (pageState == 0x3) {
            pageState = 0x2;
        }
    }

    /**
     * Null lists with zero graduation and zero other counts empty the queues; the zero head text
     * is written only once a request has gone out.
     */
    private void resetQueues() {
        sellQueueView.updateQueueAndGraduation(null, 0, 0);
        buyQueueView.updateQueueAndGraduation(null, 0, 0);
        if (!needsRequest) {
            sellQueueView.updateHeadData("0" + "笔", 0.0f + "手/笔");
            buyQueueView.updateHeadData("0" + "笔", 0.0f + "手/笔");
        }
    }


    /**
     * Holds the last head strings for both sides and applies them, together with the grade labels,
     * when run.
     */
    class HeadDataRunnable implements Runnable {
        private String sellHeadData;
        private String sellHeadAverage;
        private String buyHeadData;
        private String buyHeadAverage;

        private HeadDataRunnable() {

        }

        public void setHeadData(String sellHeadData, String sellHeadAverage, String buyHeadData, String buyHeadAverage) {
            this.sellHeadData = sellHeadData;
            this.sellHeadAverage = sellHeadAverage;
            this.buyHeadData = buyHeadData;
            this.buyHeadAverage = buyHeadAverage;
        }

        @Override
        public void run() {
            sellQueueView.updateGradeNumber("卖1");
            buyQueueView.updateGradeNumber("买1");
            sellQueueView.updateHeadData(sellHeadData, sellHeadAverage);
            buyQueueView.updateHeadData(buyHeadData, buyHeadAverage);
        }
    }

    @Override
    public void updateCurFrameid(int frameId) {
        // Later getFrameId calls use this id instead of the current page.
        curFrameId = frameId;
    }

    @Override
    public void onNameChanged(String name, String code) {
        // Posted to uiHandler so that reinitQueues runs on the handler's looper thread.
        uiHandler.sendEmptyMessage(0x1);
    }

    @Override
    public void onSidChanged(String sid, String code) {
        uiHandler.sendEmptyMessage(0x1);
    }

    @Override
    public void onRequestRemove() {
        latingView.onRequestRemove();
        if (averageSellBuyView != null) {
            averageSellBuyView.onRequestRemove();
        }
        // Drops the request registered by request, then cancels any head update still pending.
        MiddlewareProxy.removeRequestStruct(getFrameId(), 1276, NetworkClientRegistry.getInstanceId(this));
        UiThreadHelper.remove(headDataRunnable);
    }

}
