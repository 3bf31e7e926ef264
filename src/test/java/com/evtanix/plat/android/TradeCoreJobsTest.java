package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListCache;
import unnamed.ActionRequest;
import unnamed.ListUtils;

/**
 * The trade jobs, from the program's start, against the stand-in trade server (stubserver.TradeServer on the quote
 * connection, accounts in stubs/stubserver/web/tradeaccounts.txt): the broker-account login on the trade tab's root 2602.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeCoreJobsTest extends StartedAppTest {
    /**
     * What choosing a sales department and adding an account leave in the app: the broker the sales-department list
     * cached (ChooseSaleYYB.gotoTrade) and the account added at it.
     */
    private static AccountInfo addedAccount(String number) {
        AccountInfoRegistry.getInstance().clearAccounts();
        AccountInfo2 broker = new AccountInfo2();
        broker.qsId = "1";
        broker.qsName = "示例证券";
        broker.brokerId = "11";
        broker.yybId = "101";
        AccountListCache.getInstance().cacheAccount(broker);
        AccountInfo account = new AccountInfo();
        account.setAccount(number);
        account.setQsId(broker.qsId);
        account.setAccountType(1);
        account.setLoginInfo(AccountInfoRegistry.getInstance().createLoginInfo(number, broker.qsId));
        AccountInfoRegistry.getInstance().addAccount(account);
        return account;
    }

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

    private void logIn(String password) throws InterruptedException {
        ((EditText) hexin.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        hexin.findViewById(R.id.weituo_btn_login).performClick();
    }

    @Test
    public void logsInToABrokerAccountAndAWrongPasswordShowsTheError() throws Exception {
        AccountInfo account = addedAccount("800001");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
        idle(500);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        // the page shows the account it logs in to
        assertTrue(((TextView) hexin.findViewById(R.id.tips_hs_info)).getText().toString().endsWith("1"));
        logIn("000000");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(text(error.getWindow().getDecorView()), text(error.getWindow().getDecorView()).contains("交易密码错误"));
        assertFalse(ListUtils.isWeituoLoggedIn(account));
        error.dismiss();
        logIn("135790");
        await(() -> ListUtils.isWeituoLoggedIn(account) && MiddlewareProxy.getCurrentPageId() != 2602);
        assertTrue(ListUtils.isWeituoLoggedIn(account));
        // a logged-in account goes on to the trade first page
        assertEquals(2890, MiddlewareProxy.getCurrentPageId());
    }

    /** Logs in to the stand-in's account 800001 and waits for the trade first page. */
    private void loggedIn() throws InterruptedException {
        AccountInfo account = addedAccount("800001");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2602));
        idle(500);
        if (MiddlewareProxy.getCurrentPageId() == 2602) {
            logIn("135790");
            await(() -> MiddlewareProxy.getCurrentPageId() == 2890);
        }
        assertTrue(ListUtils.isWeituoLoggedIn(account));
        assertEquals(2890, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void holdingsShowPositionsAndCapitalFromTheServer() throws Exception {
        loggedIn();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        assertEquals(2605, MiddlewareProxy.getCurrentPageId());
        WeiTuoChicangStockList list = hexin.findViewById(R.id.chicang_stock_list);
        RecyclerView rows = list.getChiCangList().getRecyclerView();
        // the stand-in account's two holdings
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // capital: the account's funds (100000.00 in the stand-in's data) and its holdings at the quotes' prices
        await(() -> hexin.findViewById(R.id.canuse_value) != null
                && ((TextView) hexin.findViewById(R.id.canuse_value)).getText().length() > 0);
        String available = ((TextView) hexin.findViewById(R.id.canuse_value)).getText().toString().replace(",", "");
        assertEquals(100000.0, Double.parseDouble(available), 0.001);
        // the prices move while the page refreshes: read both figures from one refresh
        await(() -> Math.abs(100000.0 + shown(R.id.totalworth_value) - shown(R.id.totalasset_value)) < 0.01);
        double worth = shown(R.id.totalworth_value);
        assertTrue(worth > 0);
        assertEquals(100000.0 + worth, shown(R.id.totalasset_value), 0.01);
    }

    private double shown(int id) {
        return Double.parseDouble(((TextView) hexin.findViewById(id)).getText().toString().replace(",", ""));
    }
}
