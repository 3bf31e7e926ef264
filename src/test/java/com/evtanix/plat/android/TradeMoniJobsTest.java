/*
 * Robolectric tests of the simulated-trading page, frame 2697, opened by an action request after
 * loggedIn. The first test waits until the holdings node shows rows for both of the account's
 * codes. The second presses the tip's close button before any tip has arrived and requires the tip
 * view to be GONE. holding() searches only the children of the node's first child, matching a code
 * followed by a line break.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.moni.view.MoniTopYYNode;
import com.evtanix.android.weituo.moni.view.component.MoniMyHoldingsNode;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;

/**
 * The simulated-trading jobs, from the program's start: the simulated-trading page, frame 2697 (the account page's A-share
 * entry and the games' page open it with a game's id, which WeituoMoniHome.parseRuntimeParam reads; the web action
 * webid=2697 hands it the 2804 follow-up that WeituoMoniHome runs; WeituoLoginMoniContainer holds the home), with the
 * account logged in on the stand-in trade server (stubserver.TradeServer, accounts in stubs/stubserver/web/tradeaccounts.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeMoniJobsTest extends StartedAppTest {
    /** The holdings node's row that shows the code, or null. */
    private View holding(MoniMyHoldingsNode node, String code) {
        // The rows sit in the node's first child, and the first row whose text holds the code
        // followed by a line break is returned.
        ViewGroup rows = (ViewGroup) node.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(code + "\n")) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theSimulatedTradingPageListsTheAccountsHoldings() throws Exception {
        loggedIn();
        MiddlewareProxy.executorAction(new ActionRequest(1, 2697));
        idle(500);
        assertEquals(2697, MiddlewareProxy.getCurrentPageId());
        MoniMyHoldingsNode node = hexin.findViewById(R.id.moni_my_holdings);
        assertNotNull(node);
        // the container asks its holdings node for the logged-in account's positions, as the holdings page lists them
        await(() -> holding(node, "000001") != null && holding(node, "600000") != null);
        assertNotNull(holding(node, "000001"));
        assertNotNull(holding(node, "600000"));
    }

    @Test
    public void theTipsCloseButtonHidesItBeforeAnyTipArrives() throws Exception {
        loggedIn();
        MiddlewareProxy.executorAction(new ActionRequest(1, 2697));
        idle(500);
        assertEquals(2697, MiddlewareProxy.getCurrentPageId());
        MoniTopYYNode tip = hexin.findViewById(R.id.moni_node_tip);
        // no tip list has come for the account yet: the close button hides the empty tip
        tip.findViewById(R.id.moni_node_tip_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());
    }
}
