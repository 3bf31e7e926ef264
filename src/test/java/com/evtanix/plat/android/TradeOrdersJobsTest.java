/*
 * Drives a logged-in session from the ranking list to a stock page, then through the flash order
 * panel. It opens the buy form, checks the price the server fills in against the day's limits,
 * places a 100-share order, confirms it and then cancels it. Each step waits on the previous
 * screen's result with idle pauses and await polls, because the panel's contents arrive
 * asynchronously. State is shared through the inherited hexin activity and the FlashOrderManager
 * singleton, whose container holds every view the test reads.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionRequest;
import unnamed.FlashOrderManager;

/**
 * Order jobs from the program's start, against the stand-in trade server
 * (stubserver.TradeServer; accounts in stubs/stubserver/web/tradeaccounts.txt): a buy through the flash order panel of the
 * stock page, and its cancel from the panel's confirm step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TradeOrdersJobsTest extends StartedAppTest {
    /** The first stock of the ranking list (2203) opens its stock page (2205), as a tap on its row does. */
    private void openStockPage() throws InterruptedException {
        // Page 2203 is opened through the middleware directly. The idle lets the page attach
        // before its list view is looked up.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2203));
        idle(300);
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        // The list fills from the server asynchronously, so the click waits until at least one row
        // exists. Calling getView(0) on an empty adapter would fail.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // performItemClick with a freshly built row view fires the list's item listener for
        // position 0, as a tap on that row does.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle(1000);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void aFlashOrderBuysFromTheStockPageAndIsCancelled() throws Exception {
        // The session is set up before any page opens. The confirm step later expects account
        // 800001 in its text.
        loggedIn();
        openStockPage();
        // the page's order button opens the flash order panel over the stock page; its buy entry opens the form
        hexin.findViewById(R.id.xiadan).performClick();
        idle(500);
        assertTrue(FlashOrderManager.getInstance().isShowing());
        View panel = FlashOrderManager.getInstance().getContainer();
        panel.findViewById(R.id.buy_image_view).performClick();
        idle(500);
        // the form shows the stock's latest price and the day's limits from the server
        TextView high = panel.findViewById(R.id.zhangting_value);
        // The upper limit field is empty or reads 0.00 until the quote arrives. Polling until it
        // holds another value ensures the price and both limits read below come from the server.
        await(() -> high.getText().length() > 0 && !"0.00".equals(high.getText().toString()));
        ZoomInAndOutEditText price = panel.findViewById(R.id.stockprice);
        // The price must be a plain decimal with exactly two places, such as 10.35. The text is
        // passed as the message so that a failure shows what was filled in.
        assertTrue(price.getText().toString(), price.getText().toString().matches("\\d+\\.\\d{2}"));
        double last = Double.parseDouble(price.getText().toString());
        // The last price must lie within the day's range: at most the upper limit here, and at
        // least the lower limit on the next line.
        assertTrue(last <= Double.parseDouble(high.getText().toString()));
        assertTrue(last >= Double.parseDouble(((TextView) panel.findViewById(R.id.dieting_value)).getText().toString()));
        ((ZoomInAndOutEditText) panel.findViewById(R.id.order_number_text)).setText("100");
        // 100 is typed straight into the quantity field. The short idle lets the form react to the
        // change before the order button reads it.
        idle(100);
        panel.findViewById(R.id.order_button).performClick();
        // the server's confirmation slides in the confirm step; its button sends the confirmed order
        View confirm = panel.findViewById(R.id.buy_or_sell_confirm_layout);
        await(() -> confirm.getVisibility() == View.VISIBLE);
        idle(500);
        // text gathers the confirm step's texts, with each value ending in a newline. Matching
        // "100\n" therefore keeps 100 from matching a longer number such as 1000.
        String asked = text(confirm);
        assertTrue(asked, asked.contains("800001\n") && asked.contains("100\n")
                && asked.contains(((TextView) panel.findViewById(R.id.stock_code_textview)).getText()));
        panel.findViewById(R.id.confirm_btn_layout).performClick();
        TextView button = panel.findViewById(R.id.confirm_btn_view);
        // accepted, the order's state is asked from today's orders: open, so the step offers to cancel it
        await(() -> button.getText().toString().equals(hexin.getString(R.string.wt_chedan)));
        TextView state = panel.findViewById(R.id.weituo_status_value);
        assertEquals("已报", state.getText().toString());
        // The latest dialog is remembered before the click, so the wait below can tell the new
        // cancel prompt from any earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.confirm_btn_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        String code = ((TextView) panel.findViewById(R.id.stock_code_textview)).getText().toString();
        assertTrue(text(ask.getWindow().getDecorView()).contains("证券代码:" + code));
        ask.findViewById(R.id.ok_btn).performClick();
        // Confirming the prompt sends the cancel. The wait looks for a showing dialog other than
        // the prompt, which carries the server's result.
        await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("撤单成功"));
        // The result dialog is dismissed before the state is checked, and the panel then shows the
        // order's new state.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // asked again, the order is cancelled: the step offers a new order
        await(() -> button.getText().toString().equals(hexin.getString(R.string.wt_flash_reweituo)));
        assertEquals("已撤", state.getText().toString());
    }
}
