package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.CurveDataBlock;
import unnamed.CurveRequest;
import unnamed.CurveRequestManager;
import unnamed.KlineChartParams;

/**
 * The stock detail jobs: a row of the ranking list opens the stock's detail page (frame 2205) with its time-share
 * chart from the quote server, and its K-line by period.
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
}
