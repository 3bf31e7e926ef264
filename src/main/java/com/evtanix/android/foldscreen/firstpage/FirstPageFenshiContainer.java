/*
 * Shows five index cards on the first page, one main card and four small curve cards, each tied to
 * a stock code and market, and keeps their quotes current. On inflation it builds the cards and an
 * Rx pipeline whose emitter is captured so IndexReceiver can push parsed snapshot rows from its
 * data callback, with the rows applied on the main thread. Going to the foreground or changing
 * tabs re-requests the snapshot subscription and each card's curve, but only after authentication
 * has succeeded; going to the background drops the snapshot subscription. Clicking a card saves
 * all five cards as a title label list with the clicked one selected, then runs a navigation
 * action carrying that card's stock info.
 */
package com.evtanix.android.foldscreen.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.FenshiCardBase;
import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.RequestIdHelper;
import unnamed.RequestBuilder2;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.DataReceiver;
import unnamed.TitleLabelList;

/**
 * 大盘指数分时图控件：包括上证、深证、创业板、恒生指数、A50
 */
public class FirstPageFenshiContainer extends AbsFirstpageNode implements View.OnClickListener, FeedFlowContainer.OnTabChangedListener {

    /**
     * 真正显示的控件
     */
    private FenshiCardBase dpCard;
    /**
     * The simple cards draw their own curves; dpCard gets only snapshot values from this class,
     * while its curve view dpFenshi is started separately in refreshData.
     */
    private FirstPageSimpleFenshi scCard;
    private FirstPageSimpleFenshi cybCard;
    private FirstPageSimpleFenshi a50Card;
    private FirstPageSimpleFenshi hsCard;

    /**
     * 上证综指
     */
    private FirstPageDPFenshi dpFenshi;

    /**
     * Set synchronously when subscribeModels subscribes; IndexReceiver.receive calls onNext on it,
     * so subscribeModels must run before any snapshot request can be answered.
     */
    private ObservableEmitter<HQDataModel> modelEmitter;
    private Disposable subscription;
    private IndexReceiver indexReceiver;

    public FirstPageFenshiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageFenshiContainer(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        indexReceiver = new IndexReceiver();
        dpFenshi = findViewById(R.id.first_page_dp_fenshi);
        initDpCard();
        initSimpleCards();
        subscribeModels();
    }

    private void initDpCard() {
        View view = findViewById(R.id.first_page_dp_fenshi_container);
        view.setOnClickListener(this);
        // This code and market pair must match the first entries of stocklist and marketlist in
        // IndexReceiver.request and a case in findCardByCode, or its snapshot rows would find no
        // card.
        EQBasicStockInfo codeInfo = new EQBasicStockInfo(getStringById(R.string.szzs_name), "1A0001", "16");
        dpCard = new FenshiCardBase(view, codeInfo);
    }

    private String getStringById(int id) {
        return getResources().getString(id);
    }

    /**
     * Each container view is the click target for its card; onClick maps the container id back to
     * the card.
     */
    private void initSimpleCards() {
        View view;
        EQBasicStockInfo codeInfo;
        /*
         * 深圳成指
         */
        view = findViewById(R.id.first_page_sc_fenshi_container);
        view.setOnClickListener(this);
        // As with the main card, each pair here must line up by position with the stocklist and
        // marketlist sent in IndexReceiver.request.
        codeInfo = new EQBasicStockInfo(getStringById(R.string.szcz_name), "399001", "32");
        scCard = new FirstPageSimpleFenshi(view, codeInfo, R.id.first_page_sc_fenshi, FirstPageSimpleFenshi.FenshiType.SZCZ);
        /*
         * 创业板
         */
        view = findViewById(R.id.first_page_cyb_fenshi_container);
        view.setOnClickListener(this);
        codeInfo = new EQBasicStockInfo(getStringById(R.string.cyb_name), "399006", "32");
        cybCard = new FirstPageSimpleFenshi(view, codeInfo, R.id.first_page_cyb_fenshi, FirstPageSimpleFenshi.FenshiType.CYB);
        /*
         * A50
         */
        view = findViewById(R.id.first_page_a50_fenshi_container);
        view.setOnClickListener(this);
        codeInfo = new EQBasicStockInfo(getStringById(R.string.a50_stock_name), "CN0Y", "217");
        a50Card = new FirstPageSimpleFenshi(view, codeInfo, R.id.first_page_a50_fenshi, FirstPageSimpleFenshi.FenshiType.A50);
        /*
         * 恒生指数
         */
        view = findViewById(R.id.first_page_hs_fenshi_container);
        view.setOnClickListener(this);
        codeInfo = new EQBasicStockInfo(getStringById(R.string.hszs_name), "HSI", "176");
        hsCard = new FirstPageSimpleFenshi(view, codeInfo, R.id.first_page_hs_fenshi, FirstPageSimpleFenshi.FenshiType.HSZS);
    }

    private void subscribeModels() {
        // Rows may arrive off the main thread; observeOn moves them to the main thread before
        // applyModel touches views. Once the error callback runs, the stream is finished and later
        // snapshots are not delivered.
        subscription = Observable.create((ObservableOnSubscribe<HQDataModel>) emitter -> modelEmitter = emitter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> applyModel(model), error -> {
                    Logger2.error("FirstPageFenshiContaine", "some thing error when receive index data");
                    Logger2.printStackTrace(error);
                });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Theme colors are applied before the auth check, so cards restyle even when no data is
        // requested.
        notifyThemeChanged();
        refreshData();
    }

    private void refreshData() {
        // Without successful authentication nothing is requested, and the cards keep whatever they
        // last showed.
        if (MiddlewareProxy.isAuthSuccess()) {
            indexReceiver.request();
            scCard.requestData();
            hsCard.requestData();
            cybCard.requestData();
            a50Card.requestData();
            dpFenshi.startRequest();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Only the snapshot subscription is dropped; each card's curve request is a one-off send
        // with no subscription to remove.
        indexReceiver.unsubscribe();
    }

    @Override
    public void notifyThemeChanged() {
        dpCard.updateTheme();
        hsCard.updateTheme();
        scCard.updateTheme();
        cybCard.updateTheme();
        a50Card.updateTheme();
    }

    @Override
    public void onClick(View v) {
        // Stays null for an unknown view id, so no action runs.
        EQBasicStockInfo info = null;
        switch (v.getId()) {
            case R.id.first_page_a50_fenshi_container:
                info = a50Card.getStockInfo();
                break;
            case R.id.first_page_cyb_fenshi_container:
                info = cybCard.getStockInfo();
                break;
            case R.id.first_page_dp_fenshi_container:
                info = dpCard.getStockInfo();
                break;
            case R.id.first_page_hs_fenshi_container:
                info = hsCard.getStockInfo();
                break;
            case R.id.first_page_sc_fenshi_container:
                info = scCard.getStockInfo();
                break;
            default:
                break;
        }
        if (info != null) {
            // The action is created with the clicked card's market string as its second argument.
            ActionRequest request = ActionFactory.createAction(2210, info.mMarket);
            // The label list is saved before the action runs, so the target screen can read all
            // five indices with the clicked one selected.
            setTitleLableListStruct(info);
            EQGotoParam param = new EQGotoParam(1, info);
            param.setUsedForAll();
            request.setParam(param);
            MiddlewareProxy.executorAction(request);
        }
    }

    private void setTitleLableListStruct(EQBasicStockInfo checkedStockInfo) {

        // This order (main, HSI, 399001, 399006, CN0Y) sets the label order and the selected
        // index; it differs from the order used in the snapshot request.
        List<EQBasicStockInfo> list = Arrays.asList(dpCard.getStockInfo(), hsCard.getStockInfo(), scCard.getStockInfo(), cybCard.getStockInfo(), a50Card.getStockInfo());
        int scid = 0;
        TitleLabelList ttlList = new TitleLabelList();
        StringList nameStuffList = new StringList();
        StringList codeStuffList = new StringList();
        StringList marketStuffList = new StringList();
        // If no entry matches the clicked info, scid stays 0 and the first label is selected; if
        // several match, the last one wins.
        for (int i = 0; i < list.size(); i++) {
            EQBasicStockInfo obj = list.get(i);
            if (obj != null) {
                nameStuffList.add(obj.mStockName);
                codeStuffList.add(obj.mStockCode);
                marketStuffList.add(obj.mMarket);
                if (obj.isSameStockInfo(checkedStockInfo)) {
                    scid = i;
                }
            }
        }
        ttlList.setSelectedIndex(scid);
        ttlList.setNameList(nameStuffList);
        ttlList.setCodeList(codeStuffList);
        ttlList.setMarketList(marketStuffList);
        // The flag is derived from the whole collected market list, not from the clicked stock
        // alone.
        boolean isAllSameMarket = HexinUtils.isAllSameMarketIdInList(marketStuffList);
        ttlList.setAllSameMarket(isAllSameMarket);
        MiddlewareProxy.saveTitleLabelListStruct(ttlList);
    }

    /**
     * 指数行情快照
     */
    class IndexReceiver implements DataReceiver {

        /**
         * 数据字段
         */
        private final int[] requestFields = {55, 10, 34818, 4, 34338, 34821};

        private IndexReceiver() {}

        @Override
        public void receive(DataStruct struct) {
            // Any other struct type is only logged and dropped.
            if (struct instanceof StuffTableStruct) {
                HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) struct, requestFields);
                if (model != null) {
                    modelEmitter.onNext(model);
                } else {
                    Logger2.info("FirstPageFenshiContaine", "parse model = null");
                }
            } else {
                Logger2.info("FirstPageFenshiContaine", "index struct class = " + struct);
            }
        }

        // 指数列表
        @Override
        public void request() {
            Logger2.info("FirstPageFenshiContaine", "request index data");
            // One subscription covers all five rows: the pipe-separated stocklist and marketlist
            // are paired by position, and rowcount matches their five entries. The instance id
            // ties the request to this receiver so unsubscribe can remove it.
            MiddlewareProxy.addSubscribeRequestToBuff(
                    2201, 1206, RequestIdHelper.getInstanceId(this),
                    "stocklist=1A0001|399001|399006|CN0Y|HSI|\r\n" +
                            "marketlist=16|32|32|217|176|\r\n" +
                            "rowcount=5\r\n" +
                            "newrealtime=1",
                    requestFields, null, 1
            );
        }

        public void unsubscribe() {
            // Removes the entry from the request buffer and from the live subscriptions, using the
            // same instance id that request used.
            RequestBuilder2.getInstance().removeRequest(2201, 1206, RequestIdHelper.getInstanceId(this));
            MiddlewareProxy.unSubscribe(RequestIdHelper.getInstanceId(this));
        }
    }

    private void applyModel(HQDataModel model) {
        // Rows are matched to cards by code, not by position, so row order in the reply does not
        // matter; for example a row whose field 4 is "HSI" updates hsCard.
        int lines = model.rows;
        for (int i = 0; i < lines; i++) {
            String stockCode = model.getValueById(i, 4);
            String price = model.getValueById(i, 10);
            String percent = model.getValueById(i, 34818);
            String increaseNum = model.getValueById(i, 34821);
            String stockName = model.getValueById(i, 55);
            // Change and percent are reformatted while the price is passed through raw; the card's
            // color comes from the price field.
            increaseNum = StringUtils2.formatValue(increaseNum, new StringBuffer());
            percent = StringUtils2.formatValue(percent, new StringBuffer());
            int color = model.getColorById(i, 10);
            FenshiCardBase card = findCardByCode(stockCode);
            if (card != null) {
                card.setIndexValues(stockName, price, color, percent, increaseNum);
            }
        }
    }

    private FenshiCardBase findCardByCode(String stockCode) {
        FenshiCardBase card = null;
        // A null or empty code, or one not listed below, leaves card null, so applyModel skips
        // that row.
        if (!TextUtils.isEmpty(stockCode)) {
            switch (stockCode) {
                case "1A0001":
                    card = dpCard;
                    break;
                case "399001":
                    card = scCard;
                    break;
                case "399006":
                    card = cybCard;
                    break;
                case "CN0Y":
                    card = a50Card;
                    break;
                case "HSI":
                    card = hsCard;
                    break;
            }
        }
        return card;
    }

    @Override
    public void onTabChanged(int newIndex, int preIndex) {
        // IndexReceiver.request only adds its subscription to a buffer, so the default builder is
        // flushed right away on a tab change; onForeground does not flush.
        refreshData();
        RequestBuilder2.getDefault().flushRequests();
    }

    /**
     * The node base's content hooks are left empty; this block is fed by its own receivers
     * instead.
     */
    @Override
    public void onPrepareContent(NodeEntity data, NodeDataCallback callback) {

    }

    @Override
    public void onDataArrived(Object data) {

    }

    @Override
    public void onLoadContent(NodeEntity content, NodeDataCallback callback) {

    }
}
