package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.moni.view.component.MoniMyHoldingsNode;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListCache;
import unnamed.ActionRequest;
import unnamed.ListUtils;

/**
 * The simulated-trading jobs, from the program's start: the simulated-trading page, frame 2697 (the account page's A-share
 * entry and the games' page open it with a game's id, which WeituoMoniHome.parseRuntimeParam reads; the web action
 * webid=2697 hands it the 2804 follow-up that WeituoMoniHome runs; WeituoLoginMoniContainer holds the home), with the
 * account logged in on the stand-in trade server (stubserver.TradeServer, accounts in stubs/stubserver/web/tradeaccounts.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeMoniJobsTest extends StartedAppTest {
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Adds the stand-in's account 800001 at its broker, logs in on the trade tab (2602) and waits for the trade first page. */
    private void loggedIn() throws InterruptedException {
        AccountInfoRegistry.getInstance().clearAccounts();
        AccountInfo2 broker = new AccountInfo2();
        broker.qsId = "1";
        broker.qsName = "示例证券";
        broker.brokerId = "11";
        broker.yybId = "101";
        AccountListCache.getInstance().cacheAccount(broker);
        AccountInfo account = new AccountInfo();
        account.setAccount("800001");
        account.setQsId(broker.qsId);
        account.setAccountType(1);
        account.setLoginInfo(AccountInfoRegistry.getInstance().createLoginInfo("800001", broker.qsId));
        AccountInfoRegistry.getInstance().addAccount(account);
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
        idle(500);
        ((EditText) hexin.findViewById(R.id.weituo_edit_trade_password)).setText("135790");
        hexin.findViewById(R.id.weituo_btn_login).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2890);
        assertTrue(ListUtils.isWeituoLoggedIn(account));
    }

    /** The holdings node's row that shows the code, or null. */
    private View holding(MoniMyHoldingsNode node, String code) {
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
}
