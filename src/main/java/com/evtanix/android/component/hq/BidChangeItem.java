/*
 * Fills up to four stock layouts and three sector layouts from BidChangeRequester replies while
 * the view is in foreground. onForeground starts a request, and onReceiveData posts the stock and
 * sector lists to the UI, where each list fills its layouts in order and hides the rest. When the
 * time status is 2 or 9 and a stock has no description, movement data is loaded through
 * YidongDataLoader and accept fills in descriptions by code and market. onBackground cancels both
 * the request and the load, and taps on a layout or on the detail layer record a stat and jump.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hq.bidchange.BidChangeLayout;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.YidongDataLoader;
import unnamed.ComponentKeys;
import unnamed.BidChangeData;
import unnamed.BidChangeSector;
import unnamed.BidChangeStock;
import unnamed.BaseDataRequester;
import unnamed.BidChangeRequester;
import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

public class BidChangeItem extends BaseDispatchEventContainer implements View.OnClickListener, BaseDataRequester.DataListener<BidChangeData>, Consumer<Map<String, YidongStockInfo>> {

    /**
     * Fixed in onFinishInflate; list order sets both the display order and the click stat index.
     */
    private List<FxbStockRelativeLayout> stockLayouts;
    private List<FxbStockRelativeLayout> sectorLayouts;
    /**
     * Ends up as the sector layer after onFinishInflate, and updateSectorViews shows or hides it
     * as a whole.
     */
    private View layerView;

    private ImageView iconView;
    private BidChangeLayout bidChangeLayout;
    private BidChangeRequester dataRequester;

    /**
     * True between onForeground and onBackground; setTimeStatus re-requests only then.
     */
    private boolean isForeground;

    /**
     * Drives sector hiding at 8 or 2 and description loading at 2 or 9; it starts at 0.
     */
    private int timeStatus;

    private YidongDataLoader dataLoader;

    public BidChangeItem(Context context) {
        super(context);
    }

    public BidChangeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateSectorViews(List<BidChangeSector> sectorList) {
        // Sectors are hidden for time status 8 or 2. At most three sectors are shown, since
        // sectorLayouts holds three; layouts without data are hidden.
        if (sectorList == null || sectorList.size() == 0 || timeStatus == 8 || timeStatus == 2) {
            layerView.setVisibility(GONE);
        } else {
            // For example, two sectors show layouts 0 and 1 with name and description and hide
            // layout 2.
            for (int i = 0; i < sectorLayouts.size(); i++) {
                FxbStockRelativeLayout sectorLayout = sectorLayouts.get(i);
                if (i < sectorList.size()) {
                    BidChangeSector sectorBean = sectorList.get(i);
                    sectorLayout.setVisibility(VISIBLE);
                    sectorLayout.updateData(sectorBean.stockName, sectorBean.description);
                    sectorLayout.bindStockInfo(new EQBasicStockInfo(sectorBean.stockName, sectorBean.stockCode, sectorBean.market));
                } else {
                    sectorLayout.setVisibility(GONE);
                }
            }
            layerView.setVisibility(VISIBLE);
        }
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
        // A new status does not re-render the last data; it waits for a fresh reply, and nothing
        // is requested before the first onForeground creates the requester.
        if (dataRequester != null && isForeground) {
            dataRequester.request();
        }
    }

    private void subscribeStockData(List<YidongStockInfo> list) {
        // Created once and reused; cancelDataLoad stops it.
        if (dataLoader == null) {
            dataLoader = new YidongDataLoader(2312);
        }
        // Results reach accept on the main thread, and errors go to the empty handler.
        dataLoader.load(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this, e->{});
    }

    /**
     * Returns null for a null list, or otherwise one entry per stock carrying only code and
     * market, the two values accept matches on.
     */
    private List<YidongStockInfo> toYidongStocks(List<BidChangeStock> list) {
        List<YidongStockInfo> stocks = null;
        if (list != null) {
            stocks = new ArrayList<>();
            for (BidChangeStock fxbv : list) {
                YidongStockInfo stockInfo = new YidongStockInfo();
                stockInfo.mStockCode = fxbv.getStockCode();
                stockInfo.mMarket = fxbv.getMarket();
                stocks.add(stockInfo);
            }
        }
        return stocks;
    }

    private void cancelDataLoad() {
        if (dataLoader != null) {
            dataLoader.stop(false);
        }
    }

    private void updateStockViews(List<BidChangeStock> stockList) {

        if (stockList == null || stockList.size() == 0) {
            for (FxbStockRelativeLayout stockLayout : stockLayouts) {
                stockLayout.setVisibility(GONE);
            }
            iconView.setVisibility(GONE);
        } else {
            // walk all layouts so the ones without data are hidden
            for (int i = 0; i < stockLayouts.size(); i++) {
                if (i < stockList.size()) {
                    BidChangeStock bean = stockList.get(i);
                    FxbStockRelativeLayout stockLayout = stockLayouts.get(i);

                    stockLayout.setVisibility(VISIBLE);
                    // Descriptions are fetched separately only in status 2 or 9; in any other
                    // status a null description is shown as given.
                    boolean loadData = timeStatus == 2 || timeStatus == 9;
                    if (bean.getDescription() == null && loadData) {
                        // Loads data for the whole stock list, not just this row.
                        subscribeStockData(toYidongStocks(stockList));
                    } else {
                        stockLayout.updateData(bean.getStockName(), bean.getDescription());
                    }

                    // Bound even while the text waits for loading, so accept can find this layout
                    // by code and market.
                    stockLayout.bindStockInfo(new EQBasicStockInfo(bean.getStockName(), bean.getStockCode(), bean.getMarket()));
                } else {
                    stockLayouts.get(i).setVisibility(GONE);
                }
                // For example, two stocks show layouts 0 and 1, hide 2 and 3, and show the icon.
                iconView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stockLayouts = new ArrayList<>();
        sectorLayouts = new ArrayList<>();

        sectorLayouts.add((FxbStockRelativeLayout) findViewById(R.id.bankuai_0));
        sectorLayouts.add((FxbStockRelativeLayout) findViewById(R.id.bankuai_1));
        sectorLayouts.add((FxbStockRelativeLayout) findViewById(R.id.bankuai_2));

        stockLayouts.add((FxbStockRelativeLayout) findViewById(R.id.fxb_stock0));
        stockLayouts.add((FxbStockRelativeLayout) findViewById(R.id.fxb_stock1));
        stockLayouts.add((FxbStockRelativeLayout) findViewById(R.id.fxb_stock2));
        stockLayouts.add((FxbStockRelativeLayout) findViewById(R.id.fxb_stock3));

        for (FxbStockRelativeLayout stockLayout : stockLayouts) {
            stockLayout.setOnClickListener(this);
        }

        for (FxbStockRelativeLayout sectorLayout : sectorLayouts) {
            sectorLayout.setOnClickListener(this);
        }

        // The click listener goes on the bidchangelayer view before layerView is repointed to the
        // sector layer; that same view becomes bidChangeLayout, which onClick checks for.
        layerView = findViewById(R.id.bidchangelayer);
        layerView.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.fxb_icon);
        layerView = findViewById(R.id.bankuai_layer);
        bidChangeLayout = (BidChangeLayout) findViewById(R.id.bidchangelayer);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The requester is made once and reused across foreground cycles, and the listener is set
        // each time so replies come here.
        if (dataRequester == null) {
            dataRequester = new BidChangeRequester();
        }
        dataRequester.setListener(this);
        //请求数据
        dataRequester.request();
        bidChangeLayout.onForeground();
        initTheme();
        isForeground = true;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        bidChangeLayout.onBackground();
        // Assumes onForeground ran first, since dataRequester is created only there.
        dataRequester.cancel();
        cancelDataLoad();
        isForeground = false;
    }

    @Override
    public void initTheme() {
        super.initTheme();
        bidChangeLayout.initTheme();
        for (FxbStockRelativeLayout sectorLayout : sectorLayouts) {
            sectorLayout.initTheme();
            sectorLayout.updateDefaultShadowTheme();
        }
        for (FxbStockRelativeLayout stockLayout : stockLayouts) {
            stockLayout.initTheme();
        }
    }

    @Override
    public void onReceiveData(final BidChangeData bidChangeBean, boolean success) {
        // A null reply changes nothing; the lists are read here and applied on the UI thread
        // through post.
        if (bidChangeBean != null) {
            final List<BidChangeStock> stockList = bidChangeBean.getStockList();
            final List<BidChangeSector> sectorList = bidChangeBean.getSectorList();
            post(new Runnable() {
                @Override
                public void run() {
                    updateStockViews(stockList);
                    updateSectorViews(sectorList);
                }
            });
        }
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onClick(View v) {
        //点击事件的统计
        if (v instanceof FxbStockRelativeLayout) {
            // Sector layouts are checked first, and any other layout counts as a stock layout.
            // Both stats use 1-based positions, so the second stock gives .jjyd.fxb.2.
            int index = sectorLayouts.indexOf(v);
            if (index != -1) {
                index = index + 1;
                String cbasPageId = "yidong." + ComponentKeys.getStatKey("1") + ".jjyd.jhbk." + index;
                ((FxbStockRelativeLayout) v).jumpStockFenshiPage(cbasPageId);
            } else {
                index = stockLayouts.indexOf(v) + 1;
                String cbasPageId = "yidong." + ComponentKeys.getStatKey("1") + ".jjyd.fxb." + index;
                ((FxbStockRelativeLayout) v).jumpStockFenshiPage(cbasPageId);
            }
        } else if (v == bidChangeLayout) {
            // Records the detail stat before opening page 2453.
            StatisticsUtil.saveCbas(("yidong." + ComponentKeys.getStatKey("1") + ".jjyd.detail"), 2453, true);
            MiddlewareProxy.executorAction(new ActionRequest(1, 2453));
        }
    }

    @Override
    public void accept(Map<String, YidongStockInfo> stockMap) {
        // Keys are the stock code followed by the market from each layout's bound info; layouts
        // with no bound info or no match keep their text.
        for (FxbStockRelativeLayout stockLayout : stockLayouts) {
            EQBasicStockInfo basicStockInfo = stockLayout.getStockInfo();
            if (basicStockInfo != null) {
                YidongStockInfo stockInfo = stockMap.get(basicStockInfo.mStockCode + basicStockInfo.mMarket);
                if (stockInfo != null) {
                    stockLayout.updateData(stockInfo.mStockName, stockInfo.moveDesc);
                }
            }
        }
    }

    public boolean isRelatedToHide() {
        return false;
    }
}
