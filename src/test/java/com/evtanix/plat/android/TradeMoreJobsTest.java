/*
 * Robolectric tests of bond repurchase and condition orders, run from a logged-in trade account.
 * openBondRepurchase goes from the holdings page's capital link to page 2640 and closes its
 * first-visit guide; both repurchase tests start from it, one checking the two market lists and
 * the available funds, the other placing an order on 2626. The condition-order test saves a user
 * id and session id in shared preferences, opens 3026 from a holding row, cancels one order from
 * its detail page 3034 and waits for the refreshed list. The row() helper for RecyclerView matches
 * a substring anywhere in an item's text, unlike the line-ending matches used elsewhere.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.conditionorder.myorder.component.ControlPage;
import com.evtanix.middleware.MiddlewareProxy;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bond repurchase and condition-order jobs from the program's start, against the stand-in trade server
 * (stubserver.TradeServer; accounts in stubs/stubserver/web/tradeaccounts.txt, repurchase products in bonds.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeMoreJobsTest extends StartedAppTest {
    /**
     * Returns the text of the TextView with the given id inside the row.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** After the login, the holdings page's capital view links the bond repurchase page 2640; its first visit shows a guide. */
    private void openBondRepurchase() throws InterruptedException {
        loggedIn();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        assertEquals(2605, MiddlewareProxy.getCurrentPageId());
        // The repurchase link is looked up by id until it exists, because it appears only once the
        // capital view has been built.
        await(() -> hexin.findViewById(R.id.guozhai_jiaoyi) != null);
        hexin.findViewById(R.id.guozhai_jiaoyi).performClick();
        idle(500);
        assertEquals(2640, MiddlewareProxy.getCurrentPageId());
        // The guide is the latest dialog when the page opens; it is closed by its own close view,
        // and it must no longer be showing before the caller goes on.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        guide.findViewById(R.id.guozhai_guide_close).performClick();
        idle(200);
        assertFalse(guide.isShowing());
    }

    @Test
    public void bondRepurchaseListsEachMarketsProductsAndTheAvailableFunds() throws Exception {
        openBondRepurchase();
        // the account's available funds from the trade server, with the yuan suffix
        TextView funds = hexin.findViewById(R.id.keyong_zijin);
        // The funds count as loaded once the text ends with 元; after that the exact value
        // "100000.00元" is required.
        await(() -> funds.getText().toString().endsWith("元"));
        assertEquals("100000.00元", funds.getText().toString());
        // the product list is split by market: Shanghai (type 19) and Shenzhen (type 35), six of each in the stand-in
        ListView hu = hexin.findViewById(R.id.guozhai_hushi_listview).findViewById(R.id.stock_list);
        ListView shen = hexin.findViewById(R.id.guozhai_shenshi_listview).findViewById(R.id.stock_list);
        // each list shows five at first; its "more" shows all
        await(() -> hu.getAdapter().getCount() == 5 && shen.getAdapter().getCount() == 5);
        assertEquals(5, shen.getAdapter().getCount());
        // Only the Shanghai list's "more" is pressed; the Shenzhen list must stay at five, so each
        // list expands on its own.
        hexin.findViewById(R.id.guozhai_hushi_listview).findViewById(R.id.more).performClick();
        idle(200);
        assertEquals(6, hu.getAdapter().getCount());
        assertEquals(5, shen.getAdapter().getCount());
        View gc001 = hu.getAdapter().getView(0, null, hu);
        // Name and code are joined with a bar, so the check passes no matter which of the two
        // fields holds which value.
        String row = shown(gc001, R.id.stockName) + "|" + shown(gc001, R.id.stockCode);
        assertTrue(row, row.contains("204001") && row.contains("GC001"));
        // The yield must be digits, a dot, exactly three decimals and a percent sign.
        assertTrue(shown(gc001, R.id.nianhuayilv).matches("\\d+\\.\\d{3}%"));
        View r007 = shen.getAdapter().getView(4, null, shen);
        row = shown(r007, R.id.stockName) + "|" + shown(r007, R.id.stockCode);
        assertTrue(row, row.contains("131801") && row.contains("R-007"));
        // a 7-day repo's money is back a week on (past a weekend): the page shows the date as yyyy-MM-dd
        LocalDate back = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(7);
        while (back.getDayOfWeek().getValue() > 5) {
            back = back.plusDays(1);
        }
        assertTrue(shown(r007, R.id.jixiday), shown(r007, R.id.jixiday).contains(back.toString()));
    }

    @Test
    public void aBondRepurchaseOrderLendsTheFundsAtTheProductsRate() throws Exception {
        openBondRepurchase();
        ListView shen = hexin.findViewById(R.id.guozhai_shenshi_listview).findViewById(R.id.stock_list);
        await(() -> shen.getAdapter().getCount() == 5);
        // tapping Shenzhen's 1-day repo opens its order page
        shen.performItemClick(shen.getAdapter().getView(0, null, shen), 0, 0);
        idle(500);
        assertEquals(2626, MiddlewareProxy.getCurrentPageId());
        EditText rate = hexin.findViewById(R.id.annual_yield_edit);
        EditText amount = hexin.findViewById(R.id.borrow_money_edit);
        // the product's rate, and all the funds in whole lots of 1000 (Shenzhen) as the amount
        await(() -> rate.getText().length() > 0 && amount.getText().length() > 0);
        // With 100000 available, the amount is filled as "100000", which is 100 lots of 1000.
        assertEquals("100000", amount.getText().toString());
        // the term's dates and the expected interest, computed by the page from the rate and the amount
        assertTrue(((TextView) hexin.findViewById(R.id.jiekuang_text)).getText().toString().matches("\\d{4}/\\d{2}/\\d{2}"));
        await(() -> ((TextView) hexin.findViewById(R.id.daoqi_shouyilv_value_tx)).getText().toString().endsWith("元"));
        // an amount off the lot is refused on the page, and nothing is sent
        amount.setText("1500");
        idle(100);
        hexin.findViewById(R.id.btn_jiechu).performClick();
        idle(200);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(text(tip), text(tip).contains(hexin.getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip)));
        tip.dismiss();
        amount.setText("20000");
        idle(100);
        hexin.findViewById(R.id.btn_jiechu).performClick();
        // the server's confirmation names the order; confirming it sends it
        await(() -> ShadowDialog.getLatestDialog() != tip && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must name the product code 131810 and the amount 20000.
        assertTrue(text(confirm), text(confirm).contains("131810") && text(confirm).contains("20000"));
        confirm.findViewById(R.id.ok_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String done = text(ShadowDialog.getLatestDialog());
        // The final dialog must show the code and amount with the 元 suffix, plus the submitted
        // text.
        assertTrue(done, done.contains("131810 20000元") && done.contains("已提交"));
    }

    /** The item of a list whose text holds the part, or null. */
    private static View row(RecyclerView list, String part) {
        // Only attached children are searched, and the first item whose text contains the part
        // anywhere is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(part)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theRunningConditionOrdersAreListedAndOneIsCancelled() throws Exception {
        // logged in to 800001 (its stand-in orders are 5001 and 5002) by a signed-in app user (the list request carries the user id)
        loggedIn();
        // The user id and session id are written with commit, which saves them at once, before the
        // condition-order pages are opened.
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001").putString("sid", "s-10001").commit();
        hexin.findViewById(R.id.menu_holdings).performClick();
        idle(500);
        RecyclerView holdings = ((WeiTuoChicangStockList) hexin.findViewById(R.id.chicang_stock_list)).getChiCangList().getRecyclerView();
        // The holding row is looked up by substring match, so the test goes on only once a row
        // containing 600000 is attached.
        await(() -> holdings.getAdapter() != null && row(holdings, "600000") != null);
        // a holding's 条件单 entry opens the condition orders (3026); its first visit shows the guide
        row(holdings, "600000").findViewById(R.id.tjdlayout).performClick();
        idle(500);
        assertEquals(3026, MiddlewareProxy.getCurrentPageId());
        // The first tap gets past the first-visit guide, and the tap on the header title opens the
        // list of running orders.
        hexin.findViewById(R.id.btn_enter).performClick();
        hexin.findViewById(R.id.tv_header_bar_title_my).performClick();
        idle(500);
        // the running list: the account's orders from the server, each with its stock and trigger
        ControlPage control = find(hexin.getWindow().getDecorView(), ControlPage.class);
        RecyclerView list = find(control, RecyclerView.class);
        await(() -> row(list, "600000") != null && row(list, "000001") != null);
        String first = text(row(list, "600000"));
        // The 600000 row must show its price trigger and sample name, and the 000001 row its own
        // trigger.
        assertTrue(first, first.contains("股价≤9.00元") && first.contains("样本600000"));
        assertTrue(text(row(list, "000001")).contains("股价≥15.00元"));
        // a row opens its detail (3034); delete, confirmed, cancels it on the server and goes back to the list
        row(list, "600000").performClick();
        idle(500);
        assertEquals(3034, MiddlewareProxy.getCurrentPageId());
        assertEquals("600000", ((TextView) hexin.findViewById(R.id.condition_stockcode)).getText().toString());
        // Delete asks for confirmation, and the positive button confirms it; the test then waits
        // for page 3026 to return.
        hexin.findViewById(R.id.delete).performClick();
        idle(200);
        hexin.findViewById(R.id.btn_positive).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 3026);
        // the list is asked again, and the server no longer holds the order
        ControlPage again = find(hexin.getWindow().getDecorView(), ControlPage.class);
        RecyclerView left = find(again, RecyclerView.class);
        // The wait ends only when 000001 is still listed and 600000 is gone, so an empty list does
        // not count as the cancellation.
        await(() -> row(left, "000001") != null && row(left, "600000") == null);
        assertEquals(null, row(left, "600000"));
    }
}
