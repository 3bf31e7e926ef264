package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.LandPopFundFlowView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.CurveDataBlock;
import unnamed.CurveRequest;
import unnamed.CurveRequestManager;
import unnamed.FundFlowData;
import unnamed.HangQingTableData;
import unnamed.KlineChartParams;

/**
 * The stock detail jobs: a row of the ranking list opens the stock's detail page (frame 2205) with its time-share
 * chart from the quote server, its K-line by period, and the quote panel of its head (order-book data, fund flow).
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
}
