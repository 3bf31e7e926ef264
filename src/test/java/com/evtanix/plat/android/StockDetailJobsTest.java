package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.component.fenshitab.component.HkQsSetComponent;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.LandPopFundFlowView;

import com.evtanix.android.component.StockCJMX;
import com.evtanix.android.component.StockWDMM;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.ColorTable;
import unnamed.CurveDataBlock;
import unnamed.CurveRequest;
import unnamed.CurveRequestManager;
import unnamed.FundFlowData;
import unnamed.HangQingTableData;
import unnamed.KlineChartParams;
import unnamed.PankouRow;

/**
 * The stock detail jobs: a row of the ranking list opens the stock's detail page (frame 2205) with its time-share
 * chart from the quote server, its K-line by period, the quote panel of its head (quote data, fund flow), and the order
 * book and trade details beside the chart, and its news tab (news and notices) below it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StockDetailJobsTest extends StartedAppTest {
    /** Opens the first stock of the ranking list (2203) as a tap on its row does; returns its code. */
    private String openStockFromTheRanking() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2203));
        idle(300);
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle(500);
        return curve().getStockInfo().mStockCode;
    }

    private CurveSurfaceView curve() {
        return hexin.findViewById(R.id.curveview);
    }

    @Test
    public void aStockOpensFromAQuoteRowWithItsTimeShareChart() throws Exception {
        String code = openStockFromTheRanking();
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
        CurveSurfaceView fenshi = curve();
        await(() -> fenshi.getFenshiUnit().getCurveModel() != null);
        CurveDataBlock data = fenshi.getFenshiUnit().getCurveModel();
        assertEquals(code, data.getStockCode());
        double[] prices = data.getLine(10).getValues();
        assertTrue(prices.length > 0 && prices.length <= 241);
        for (double p : prices) {
            assertTrue(p > 0);
        }
    }

    /** The period the K-line unit of the curve asks the server for, -1 when it asks nothing. */
    private static int askedPeriod(CurveSurfaceView k) {
        for (CurveRequest r : CurveRequestManager.getInstance().getRequests(k.getPageKey())) {
            if (r.getReqInfo().getPeriod() >= 0) {
                return r.getReqInfo().getPeriod();
            }
        }
        return -1;
    }

    @Test
    public void theKLineFillsAndSwitchesItsPeriod() throws Exception {
        String code = openStockFromTheRanking();
        await(() -> curve().getFenshiUnit().getCurveModel() != null);
        hexin.findViewById(R.id.item_rik).performClick(); // 日K
        await(() -> curve().getKlineUnit() != null && curve().getKlineUnit().getCurveModel() != null);
        CurveSurfaceView k = curve();
        assertEquals(code, k.getKlineUnit().getJetonDataPacket().getStockInfo().mStockCode);
        assertEquals(5, askedPeriod(k));
        CurveDataBlock day = k.getKlineUnit().getCurveModel();
        assertTrue(day.getLine(KlineChartParams.CLOSE).getLength() > 0);
        assertTrue(k.getKlineUnit().getNewPrice() > 0);
        hexin.findViewById(R.id.item_zhouk).performClick(); // 周K
        await(() -> curve().getKlineUnit().getCurveModel() != day && curve().getKlineUnit().getCurveModel() != null);
        assertEquals(6, askedPeriod(curve()));
        assertTrue(curve().getKlineUnit().getCurveModel() != day);
    }

    /** The quote panel that a tap on the page's head opens: its 行情 tab fills from the server, its 资金 tab loads the fund flow. */
    @Test
    public void theHeadOpensTheQuotePanelAndItsFundFlow() throws Exception {
        openStockFromTheRanking();
        await(() -> curve().getFenshiUnit().getCurveModel() != null);
        hexin.findViewById(R.id.ll_curvehead_container).performClick();
        idle(300);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        View panel = pop.getContentView();
        HangQingInfoTableView table = panel.findViewById(R.id.fenshi_hangqing_detail_layout);
        await(() -> ReflectionHelpers.getField(table, "tableData") != null
                && ((HangQingTableData) ReflectionHelpers.getField(table, "tableData")).getCellTexts()[0] != null);
        HangQingTableData data = ReflectionHelpers.getField(table, "tableData");
        for (int i = 0; i < 5; i++) { // 今开 最高 最低 昨收 成交量
            assertTrue(Double.parseDouble(data.getCellTexts()[i][0]) > 0);
        }
        panel.findViewById(R.id.fenshi_land_pop_zijin_ll).performClick();
        idle(300);
        LandPopFundFlowView flow = panel.findViewById(R.id.fundflowview);
        await(() -> flow.getFlowData() != null && flow.getFlowData().getMainInflow() != 0);
        FundFlowData f = flow.getFlowData();
        assertTrue(f.getMainInflow() > 0 && f.getMainOutflow() > 0);
    }

    /** The order book beside the time-share chart: its five levels fill from the server; a tap turns it to the trade details, which fill too. */
    @Test
    public void theOrderBookAndTradeDetailsFill() throws Exception {
        openStockFromTheRanking();
        StockWDMM levels = hexin.findViewById(R.id.five_buy_sale_new);
        await(() -> ReflectionHelpers.getField(levels, "lowerDataList") != null);
        // ask 5 .. ask 1, bid 1 .. bid 5 (an A share also has a big-order row at each end, which the server leaves empty)
        List<Double> asks = prices(ReflectionHelpers.getField(levels, "upperDataList"));
        List<Double> bids = prices(ReflectionHelpers.getField(levels, "lowerDataList"));
        assertEquals(5, asks.size());
        assertEquals(5, bids.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(asks.get(i) > asks.get(i + 1) && bids.get(i) > bids.get(i + 1));
        }
        assertTrue(asks.get(4) > bids.get(0));
        hexin.findViewById(R.id.page_gg_price_button).performClick(); // 明细
        StockCJMX details = hexin.findViewById(R.id.cjmx_component);
        assertTrue(details.isShown());
        BaseAdapter trades = ReflectionHelpers.getField(details, "adapter");
        await(() -> trades.getCount() > 0);
        assertTrue(trades.getCount() > 0 && trades.getCount() <= 20);
        List<Map<String, String>> rows = ReflectionHelpers.getField(trades, "rows");
        for (int i = 0; i < rows.size(); i++) { // the day's latest trades, oldest first, each with a price and hands
            assertTrue(Double.parseDouble(rows.get(i).get("10")) > 0 && Long.parseLong(rows.get(i).get("49")) > 0);
            assertTrue(i == 0 || rows.get(i).get("1").compareTo(rows.get(i - 1).get("1")) > 0);
        }
    }

    /**
     * The news tab (新闻) below the chart loads the stock's news from the web server: its first page, newest first. The
     * company notices come in the same list (no tab of their own is listed): a notice's row is marked 【公告】.
     */
    @Test
    public void theNewsTabListsTheStocksNewsAndNotices() throws Exception {
        openStockFromTheRanking(); // a Shanghai code: the news of web/ggnews.json for 600000..601999 (3001..3006), not Shenzhen's
        FenshiGGNewsComponent news = find(hexin.findViewById(R.id.tabcontainer), FenshiGGNewsComponent.class);
        assertTrue(news != null);
        FenshiGGNewsComponent.NewsAdapter adapter = ReflectionHelpers.getField(news, "adapter2");
        await(() -> adapter.getCount() > 0);
        List<String> seqs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            FenshiGGNewsComponent.NewsItem item = adapter.getItem(i);
            if (!item.isDateBar()) {
                seqs.add(item.getSeq());
                assertTrue(item.getUrl().endsWith("/page/ggnews-" + item.getSeq()) && !item.getTitle2().isEmpty());
                TextView title = adapter.getView(i, null).findViewById(R.id.view_newsgroup_item_title);
                assertEquals(item.getSeq().equals("3002"), title.getText().toString().equals("【公告】" + item.getTitle2().trim()));
            }
        }
        assertEquals(List.of("3001", "3002", "3003", "3004", "3005"), seqs);
    }

    @Test
    public void aRecycledNewsRowDropsTheBadgeOfItsFormerItem() throws Exception {
        // the news tab's rows: the view of the important news (3001) reused for a plain one (3002) shows no import badge
        openStockFromTheRanking();
        FenshiGGNewsComponent news = find(hexin.findViewById(R.id.tabcontainer), FenshiGGNewsComponent.class);
        FenshiGGNewsComponent.NewsAdapter adapter = ReflectionHelpers.getField(news, "adapter2");
        await(() -> adapter.getCount() > 0);
        int important = -1, plain = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            important = "3001".equals(adapter.getItem(i).getSeq()) ? i : important;
            plain = "3002".equals(adapter.getItem(i).getSeq()) ? i : plain;
        }
        View row = adapter.getView(important, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_newsgroup_item_import).getVisibility());
        assertTrue(adapter.getView(plain, row) == row);
        assertTrue(row.findViewById(R.id.view_newsgroup_item_import).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aCurveOfTheNoRequestKindAsksTheServerNothing() throws Exception {
        // a time-share page of the kind that only shows the data it is given
        CurveSurfaceView page = (CurveSurfaceView) LayoutInflater.from(hexin).inflate(R.layout.additional_curve_fenshi, null);
        new FrameLayout(hexin).addView(page);
        page.setRid(ColorTable.RID_NO_REQUEST);
        page.setStockInfo(new EQBasicStockInfo("浦发银行", "600000", "17"));
        page.onForeground();
        idle(300);
        assertTrue(CurveRequestManager.getInstance().getRequests(page.getPageKey()).isEmpty());
    }

    @Test
    public void theHkBrokerQueueFillsAfterAnOverscrollBeforeItsData() throws Exception {
        // the broker queue tab of a Hong Kong stock, as its layout would build it
        HkQsSetComponent queue = new HkQsSetComponent(hexin);
        ListView buy = new ListView(hexin), sale = new ListView(hexin);
        LinearLayout statement = new LinearLayout(hexin);
        buy.setId(R.id.buy_listView);
        sale.setId(R.id.sale_listView);
        statement.setId(R.id.hk_qs_statement);
        queue.addView(buy);
        queue.addView(sale);
        queue.addView(statement);
        ReflectionHelpers.callInstanceMethod(queue, "onFinishInflate");
        queue.notifyParentOverScroll(true); // the page is pulled before the first answer
        String json = "{\"buy\":[{\"stall\":\"1\",\"price\":\"380.2\",\"count\":\"12\",\"BrokerCount\":\"1\","
                + "\"list\":[{\"code\":\"6998\",\"ORGNAME\":\"Broker A\"}]}],\"sell\":[]}";
        queue.receive(new BinaryResponse(0, json.getBytes("utf-8")));
        idle(100);
        assertEquals(2, buy.getAdapter().getCount());
    }

    /** The prices of the order-book rows that hold a level. */
    private static List<Double> prices(List<PankouRow> rows) {
        List<Double> out = new ArrayList<>();
        for (PankouRow r : rows) {
            if (r.getPrice() != null && r.getPrice().matches("[0-9.]+")) {
                out.add(Double.parseDouble(r.getPrice()));
                assertTrue(Long.parseLong(r.getVolume()) > 0);
            }
        }
        return out;
    }
}
