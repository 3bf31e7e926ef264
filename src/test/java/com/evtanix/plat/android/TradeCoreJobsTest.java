package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.AddSales;
import com.evtanix.android.component.SalesList;
import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.component.qsrecommend.RecommendQSData;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.moni.view.BuySuccessDialogView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.ActionRequest;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.LoginManager;

/**
 * The trade jobs, from the program's start, against the stand-in trade server (stubserver.TradeServer on the quote
 * connection, accounts in stubs/stubserver/web/tradeaccounts.txt): the broker-account login on the trade tab's root 2602,
 * holdings and capital, buy and sell orders, cancelling an order, and the trade settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeCoreJobsTest extends StartedAppTest {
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

    /**
     * Adds the stand-in's account 800001 and opens 2602; logs in only when the login page 2602 shows, then asserts the
     * account is logged in and the trade first page 2890 shows.
     */
    private void loggedInIfLoginPageShows() throws InterruptedException {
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
        loggedInIfLoginPageShows();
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

    /** Taps the buy or sell entry of the holdings row of a code; the trade page opens with that stock. */
    private void openFromHolding(RecyclerView rows, String code, int entry) throws InterruptedException {
        View row = null;
        for (int i = 0; row == null && i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(code)) {
                row = holder.itemView;
            }
        }
        assertNotNull("a holdings row of " + code, row);
        row.findViewById(entry).performClick();
        idle(500);
        await(() -> ((TextView) hexin.findViewById(R.id.zhangtingprice)).getText().length() > 0);
    }

    /** Types price and volume, taps the page's order button and returns the dialog that answers. */
    private Dialog order(String price, String volume) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        ((ZoomInAndOutEditText) hexin.findViewById(R.id.stockprice)).setText(price);
        ((ZoomInAndOutEditText) hexin.findViewById(R.id.stockvolume)).setText(volume);
        idle(300);
        ((ViewGroup) hexin.findViewById(R.id.btn_transaction)).getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buysAndSellsOrdersTheServerChecksFromTheHoldings() throws Exception {
        loggedInIfLoginPageShows();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        RecyclerView rows = ((WeiTuoChicangStockList) hexin.findViewById(R.id.chicang_stock_list)).getChiCangList().getRecyclerView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        openFromHolding(rows, "000001", R.id.buylayout);
        assertEquals(2682, MiddlewareProxy.getCurrentPageId());
        String high = ((TextView) hexin.findViewById(R.id.zhangtingprice)).getText().toString();
        // above the day's upper limit: the server refuses and the page shows its reason
        Dialog refused = order(String.format("%.2f", Double.parseDouble(high) + 0.01), "100");
        assertTrue(text(refused), text(refused).contains("涨跌停"));
        refused.dismiss();
        idle(5000);
        // at the limit: the server asks to confirm; confirmed, it accepts the order
        Dialog confirm = order(high, "100");
        assertTrue(text(confirm), text(confirm).contains("000001") && text(confirm).contains(high));
        Dialog accepted = confirmed(confirm);
        assertTrue(text(accepted), text(accepted).contains("委托成功"));
        accepted.dismiss();
        // sell from the other holding (600000, 1000 shares): more than it is refused, all of it is accepted
        back();
        assertEquals(2605, MiddlewareProxy.getCurrentPageId());
        RecyclerView held = ((WeiTuoChicangStockList) hexin.findViewById(R.id.chicang_stock_list)).getChiCangList().getRecyclerView();
        await(() -> held.getAdapter() != null && held.getAdapter().getItemCount() == 2);
        openFromHolding(held, "600000", R.id.salelayout);
        assertEquals(2604, MiddlewareProxy.getCurrentPageId());
        String low = ((TextView) hexin.findViewById(R.id.dietingprice)).getText().toString();
        refused = order(low, "1100");
        assertTrue(text(refused), text(refused).contains("可卖数量不足"));
        refused.dismiss();
        idle(5000);
        accepted = confirmed(order(low, "1000"));
        assertTrue(text(accepted), text(accepted).contains("委托成功") && text(accepted).contains("600000"));
    }

    /** The row of today's orders on the cancel page whose text holds all the given parts, or null. */
    private View orderRow(String... parts) {
        ViewGroup list = hexin.findViewById(R.id.chedan_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = text(list.getChildAt(i));
            boolean all = list.getChildAt(i).findViewById(R.id.result7) != null;
            for (String part : parts) {
                all &= row.contains(part + "\n");
            }
            if (all) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cancelsAnOrderFromTodaysOrders() throws Exception {
        loggedInIfLoginPageShows();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        RecyclerView rows = ((WeiTuoChicangStockList) hexin.findViewById(R.id.chicang_stock_list)).getChiCangList().getRecyclerView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        openFromHolding(rows, "000001", R.id.buylayout);
        String low = ((TextView) hexin.findViewById(R.id.dietingprice)).getText().toString();
        Dialog accepted = confirmed(order(low, "200"));
        String no = text(accepted).replaceAll("(?s).*合同编号(\\d+).*", "$1");
        accepted.dismiss();
        // closing the first accepted order on this install opens the buy page's one-time guide (Transaction.showGuideDialog)
        await(() -> ShadowDialog.getLatestDialog() != accepted && ShadowDialog.getLatestDialog().isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(find(guide.getWindow().getDecorView(), BuySuccessDialogView.class));
        guide.dismiss();
        back();
        back();
        assertEquals(2890, MiddlewareProxy.getCurrentPageId());
        hexin.findViewById(R.id.menu_withdrawal).performClick();
        idle(500);
        assertEquals(2683, MiddlewareProxy.getCurrentPageId());
        // the order just placed is listed as open; tapping it asks to confirm, confirming cancels it
        await(() -> orderRow(low, "200", "已报") != null);
        Dialog before = ShadowDialog.getLatestDialog();
        orderRow(low, "200", "已报").performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm), text(confirm).contains("合同编号:" + no));
        confirm.findViewById(R.id.middle_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("撤单成功"));
        // the list is asked again: the order is now cancelled
        await(() -> orderRow(low, "200", "已撤") != null);
        assertNotNull(orderRow(low, "200", "已撤"));
        assertEquals(null, orderRow(low, "200", "已报"));
    }

    @Test
    public void theCancelPageOpenedAgainWithoutTheAfterHoursModeListsTodaysOrders() throws Exception {
        loggedInIfLoginPageShows();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        RecyclerView rows = ((WeiTuoChicangStockList) hexin.findViewById(R.id.chicang_stock_list)).getChiCangList().getRecyclerView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        openFromHolding(rows, "000001", R.id.buylayout);
        String low = ((TextView) hexin.findViewById(R.id.dietingprice)).getText().toString();
        confirmed(order(low, "300")).dismiss();
        // the cancel page opened in the after-hours fixed-price mode, then opened again in the normal mode
        for (String mode : new String[]{"spdj", ""}) {
            EQParam param = new EQParam(1, null);
            param.putExtraKeyValue("business_description", mode);
            ActionRequest open = new ActionRequest(1, 2683);
            open.setParam(param);
            MiddlewareProxy.executorAction(open);
            idle(500);
        }
        assertEquals(2683, MiddlewareProxy.getCurrentPageId());
        await(() -> orderRow(low, "300", "已报") != null);
        assertNotNull(orderRow(low, "300", "已报"));
    }

    /** A tap on a switch: down and up at one point. */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void tradeSettingsKeepTheirValues() throws Exception {
        loggedInIfLoginPageShows();
        hexin.findViewById(R.id.jysetting_layout).performClick();
        idle(500);
        assertEquals(3048, MiddlewareProxy.getCurrentPageId());
        // the holdings mark is on until it is turned off
        HXSwitchButtonNew mark = hexin.findViewById(R.id.switch_zixuan_mark);
        assertTrue(mark.isChecked());
        tap(mark);
        assertFalse(mark.isChecked());
        back();
        assertEquals(2890, MiddlewareProxy.getCurrentPageId());
        // the page opened again shows the value kept
        hexin.findViewById(R.id.jysetting_layout).performClick();
        idle(500);
        assertEquals(3048, MiddlewareProxy.getCurrentPageId());
        assertFalse(((HXSwitchButtonNew) hexin.findViewById(R.id.switch_zixuan_mark)).isChecked());
    }

    @Test
    public void thePhoneBindingAsksANewCodeForACorrectedNumberAfterTheCountdown() throws Exception {
        LoginManager.getInstance().showLoginDialog(hexin, 10, null, false);
        idle(500);
        View bind = LoginManager.getInstance().getCurrentDialog().getWindow().getDecorView();
        ClearableEditText phone = bind.findViewById(R.id.bind_phone_edit);
        phone.setText("13800138000");
        TextView gain = bind.findViewById(R.id.gain_verify_code);
        gain.performClick();
        // a code is asked for; once the 120 s countdown is over, a corrected number may ask again
        idle(121000);
        phone.setText("13800138001");
        assertTrue(gain.isClickable());
        LoginManager.getInstance().closeLoginDialog(false);
    }

    /** The index among the list's rows of the first one whose text holds the line, or -1. */
    private int row(int listId, String line) {
        ListView list = hexin.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(line + "\n")) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the server's answer to fill the list, then taps the row that shows the line. */
    private void tapRow(int listId, String line) throws InterruptedException {
        await(() -> row(listId, line) >= 0);
        ListView list = hexin.findViewById(listId);
        int i = row(listId, line);
        assertTrue(line, i >= 0);
        list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
        idle(500);
    }

    @Test
    public void choosesASalesDepartmentFromTheBrokerAndAreaLists() throws Exception {
        addedAccount("800001");
        // the account's broker is kept with its sales department 101 until another is chosen
        assertEquals("101", AccountInfoRegistry.getInstance().getByQsId("1").yybId);
        // the add-account page (WeituoNoAccountPage's and the trade first page's "add" open 2012)
        MiddlewareProxy.executorAction(new ActionRequest(1, 2012));
        idle(500);
        assertEquals(2012, MiddlewareProxy.getCurrentPageId());
        // the brokers come from the server; a broker opens its areas, an area its sales departments
        tapRow(R.id.sales_list, "示例证券");
        assertEquals(2013, MiddlewareProxy.getCurrentPageId());
        await(() -> row(R.id.sale_list, "北京") >= 0);
        assertTrue(row(R.id.sale_list, "北京") >= 0);
        assertEquals(-1, row(R.id.sale_list, "上海"));
        tapRow(R.id.sale_list, "杭州");
        assertEquals(2014, MiddlewareProxy.getCurrentPageId());
        await(() -> row(R.id.yyb_list, "示例证券杭州文三路营业部") >= 0);
        assertTrue(row(R.id.yyb_list, "示例证券杭州文三路营业部") >= 0);
        assertEquals(-1, row(R.id.yyb_list, "示例证券北京金融街营业部"));
        tapRow(R.id.yyb_list, "示例证券杭州钱江路营业部");
        // the broker is now kept with the department and area chosen
        AccountInfo2 chosen = AccountInfoRegistry.getInstance().getByQsId("1");
        assertEquals("102", chosen.yybId);
        assertEquals("11", chosen.brokerId);
        assertEquals("杭州", chosen.saleCode);
    }

    private Dialog confirmed(Dialog confirm) throws InterruptedException {
        confirm.findViewById(R.id.ok_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private double shown(int id) {
        return Double.parseDouble(((TextView) hexin.findViewById(id)).getText().toString().replace(",", ""));
    }

    @Test
    public void aMarginTradingBrokerIsTaggedAsSuchInTheBrokerList() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2012));
        idle(500);
        await(() -> row(R.id.sales_list, "示例证券") >= 0);
        SalesList list = hexin.findViewById(R.id.sales_list);
        int i = row(R.id.sales_list, "示例证券");
        AddSales.SalesRecord broker = (AddSales.SalesRecord) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
        // the recommendations the page applies once its list is loaded: this broker offers margin trading
        list.updateQSFlag(JsonUtils.parse("{\"rzrqQsList\":[\"" + broker.getQsId() + "\"]}", RecommendQSData.class));
        idle(300);
        String shown = text(list.getChildAt(row(R.id.sales_list, "示例证券")));
        assertTrue(shown, shown.contains("融\n") && !shown.contains("新增"));
    }
}
