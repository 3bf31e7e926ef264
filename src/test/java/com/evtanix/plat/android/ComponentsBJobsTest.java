package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.MessageCenterNew;
import com.evtanix.android.component.StockSearch;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.firstpage.moni.view.MoniSingleOperationNode;
import com.evtanix.android.view.BrightnessBar;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import unnamed.ActionRequest;
import unnamed.AssociateAdapter;
import unnamed.SelfStockInfo2;
import unnamed.SelfStockManager2;
import unnamed.SharedPrefsHelper;

/**
 * The components-b jobs from the program's start: the self-stock edit page from the tab's header (to top, delete, save, kept), adding a stock found by
 * its letters from the self-stock page, the stock search finding by code and by letters and opening the stock, the brightness setting and the font size chosen from a web page's title bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ComponentsBJobsTest extends StartedAppTest {
    private static List<String> codes(ListAdapter rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((EQBasicStockInfo) rows.getItem(i)).mStockCode);
        }
        return out;
    }

    /** The codes of the rows that the self-stock table shows (empty while a row waits for its data). */
    private static List<String> shown(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View item = rows.getAdapter().getView(i, null, rows);
            EQBasicStockInfo stock = item instanceof DragableListViewItem ? ((DragableListViewItem) item).getStockInfo() : null;
            if (stock == null) {
                return new ArrayList<>();
            }
            out.add(stock.mStockCode);
        }
        return out;
    }

    /** The number of messages the message center's list holds, all its day groups together. */
    private static int messageCount(ExpandableListView list) {
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        int count = 0;
        for (int g = 0; g < rows.getGroupCount(); g++) {
            count += rows.getChildrenCount(g);
        }
        return count;
    }

    /** A signed-in user opens the edit page 2228 by the self-stock tab's header (a guest gets 2557, which has no page). */
    @Test
    public void theSelfStockEditPageMovesToTopRemovesAndSavesTheOrder() throws Exception {
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001").commit();
        MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        idle(300);
        await(() -> hexin.findViewById(R.id.slidingmenulayout) != null);
        hexin.findViewById(R.id.slidingmenulayout).performClick();
        idle(300);
        assertEquals(2228, MiddlewareProxy.getCurrentPageId());
        ListView list = hexin.findViewById(R.id.dragsortlist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> before = codes(list.getAdapter());
        assertTrue(before.size() > 3);
        // "置顶" on the fourth row puts it first
        View fourth = list.getAdapter().getView(3, null, list);
        fourth.findViewById(R.id.layout_selfcode_totop).performClick();
        idle(100);
        List<String> expected = new ArrayList<>(before);
        expected.add(0, expected.remove(3));
        assertEquals(expected, codes(list.getAdapter()));
        // checking the second row and tapping delete removes it
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.view_touchinterceptor_removeflag)).setChecked(true);
        hexin.findViewById(R.id.selfcode_delete).performClick();
        idle(100);
        String removed = expected.remove(1);
        assertEquals(expected, codes(list.getAdapter()));
        // leaving the page saves the new list as the self stocks, in its order
        back();
        List<String> saved = new ArrayList<>();
        for (SelfStockInfo2 s : MiddlewareProxy.getSelfStockInfoList()) {
            saved.add(s.getStockCode());
        }
        assertEquals(expected, saved);
        assertFalse(MiddlewareProxy.isSelfStock(removed, null));
        // and is kept: the next start's self-stock store reads the same list
        saved.clear();
        for (SelfStockInfo2 s : new SelfStockManager2().getSelfStockList()) {
            saved.add(s.getStockCode());
        }
        assertEquals(expected, saved);
    }

    @Test
    public void theBrightnessSettingAppliesAndStaysForTheNextStart() throws Exception {
        // the power-saving settings' brightness row opens 2288
        MiddlewareProxy.executorAction(new ActionRequest(1, 2288));
        idle(300);
        assertEquals(2288, MiddlewareProxy.getCurrentPageId());
        BrightnessBar bar = hexin.findViewById(R.id.light_setting);
        bar.setProgress(150);
        hexin.findViewById(R.id.btn_light_ok).performClick();
        idle(300);
        assertEquals(200 / 255f, hexin.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
        // the next start of the activity sets the saved brightness again
        android.view.WindowManager.LayoutParams lp = hexin.getWindow().getAttributes();
        lp.screenBrightness = -1f;
        hexin.getWindow().setAttributes(lp);
        hexin.onStart();
        idle(100);
        assertEquals(200 / 255f, hexin.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void theBrightnessPageKeepsTheSystemsAutomaticModeOnOk() throws Exception {
        // 2288 on a phone with a light sensor in automatic mode: OK without touching the box keeps automatic
        shadowOf((SensorManager) hexin.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        Settings.System.putInt(hexin.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        MiddlewareProxy.executorAction(new ActionRequest(1, 2288));
        idle(300);
        assertTrue(((CheckBox) hexin.findViewById(R.id.auto_brightness)).isChecked());
        hexin.findViewById(R.id.btn_light_ok).performClick();
        idle(300);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(hexin.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(1, hexin.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE).getInt("ischeck", -1));
    }

    @Test
    public void theFontButtonOfAWebPageSavesTheChosenSize() throws Exception {
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, MoniSingleOperationNode.class) != null);
        findShown(root, MoniSingleOperationNode.class).performClick();
        idle(500);
        Browser browser = findShown(root, Browser.class);
        // the page asks for the font button on the title bar
        Object android = shadowOf(browser).getJavascriptInterface("android");
        JSONObject message = new JSONObject().put("handlerName", "webViewFontController")
                .put("data", new JSONObject().put("switch", "1")).put("callbackId", "cb_font");
        Method onActionEvent = android.getClass().getMethod("onActionEvent", String.class);
        onActionEvent.setAccessible(true);
        onActionEvent.invoke(android, new JSONArray().put(message).toString());
        idle(300);
        ViewGroup right = MiddlewareProxy.getUiManager().getTitleBar().getmRightContainer();
        assertEquals(1, right.getChildCount());
        right.getChildAt(0).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.font_setting_layout_big).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        // the level that font-zoomable browsers read (2: large); this page's browser is not one (see the report)
        assertEquals(2, SharedPrefsHelper.getInt(hexin, "_sp_font_size", "news_font_size", -1));
    }

    @Test
    public void theSelfStockPageAddsAStockFoundByItsLetters() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        idle(300);
        hexin.findViewById(R.id.iv_add_stock).performClick();
        idle(500);
        assertEquals(2289, MiddlewareProxy.getCurrentPageId());
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, StockSearch.class) != null);
        StockSearch search = findShown(root, StockSearch.class);
        // the first letters of the names (样本 + code: YB + code) find the stocks
        ((EditText) search.findViewById(R.id.stock_search_editview)).setText("yb60014");
        ListView found = search.findViewById(R.id.lv_stock_search);
        await(() -> found.getAdapter() instanceof AssociateAdapter && found.getAdapter().getCount() > 0);
        assertEquals(List.of("600140", "600147"), codes(found.getAdapter()));
        // a tap on a found stock adds it to the self stocks on the server, and the self-stock page lists it
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        idle(500);
        back();
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 && shown(rows).size() == 1);
        assertEquals(List.of("600147"), shown(rows));
    }

    @Test
    public void theStockSearchFindsByCodeAndByLettersAndOpensTheStock() throws Exception {
        hexin.findViewById(R.id.first_page_search_input_container).performClick();
        idle(500);
        assertEquals(2299, MiddlewareProxy.getCurrentPageId());
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, StockSearch.class) != null);
        StockSearch search = findShown(root, StockSearch.class);
        EditText input = search.findViewById(R.id.stock_search_editview);
        ListView found = search.findViewById(R.id.lv_stock_search);
        // the start of a code lists the stocks whose code starts with it
        input.setText("60014");
        await(() -> found.getAdapter() instanceof AssociateAdapter && found.getAdapter().getCount() > 0);
        assertEquals(List.of("600140", "600147"), codes(found.getAdapter()));
        // the first letters of a name (样本 + code: YB + code) list the stocks so named
        input.setText("yb600147");
        await(() -> found.getAdapter().getCount() == 1);
        assertEquals(List.of("600147"), codes(found.getAdapter()));
        // a tap on a found stock opens its detail page with that stock
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        idle(500);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
        CurveSurfaceView curve = hexin.findViewById(R.id.curveview);
        await(() -> curve.getStockInfo() != null);
        assertEquals("600147", curve.getStockInfo().mStockCode);
        assertFalse(MiddlewareProxy.isSelfStock("600147", null));
    }

    /**
     * The message center with no cache yet (no page lays it out, so it is built as a page would build it; its address points at a
     * server of this test): the first load lists the three newest messages, and paging back to a full page of twenty older ones keeps them.
     */
    @Test
    public void theMessageCenterKeepsTheNewerMessagesWhenPagingBackAfterAFirstLoadWithoutCache() throws Exception {
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001").putString("username", "user1").commit();
        long now = System.currentTimeMillis() / 1000;
        HttpServer messages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // type=new answers the three newest messages, type=old the twenty before them
        messages.createContext("/", exchange -> {
            boolean old = exchange.getRequestURI().getQuery().contains("type=old");
            StringBuilder list = new StringBuilder();
            for (int i = old ? 3 : 0; i < (old ? 23 : 3); i++) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"" + i + "\",\"title\":\"消息" + i + "\",\"time\":" + (now - i * 60) + ",\"M\":{\"A\":\"1\"}}");
            }
            byte[] body = ("{\"count\":" + (old ? 20 : 3) + ",\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        messages.start();
        try {
            hexin.getSharedPreferences("sp_url_override", 0).edit()
                    .putString("messagecenter_interface", "http://127.0.0.1:" + messages.getAddress().getPort() + "/?").commit();
            MessageCenterNew center = new MessageCenterNew(hexin);
            center.onFinishInflate();
            ExpandableListView list = (ExpandableListView) center.getRefreshableView();
            center.onForeground();
            await(() -> messageCount(list) == 3);
            assertEquals(3, messageCount(list));
            center.onRefresh(PullToRefreshExpandableListView.REFRESH_FOOTER);
            await(() -> messageCount(list) > 3);
            assertEquals(23, messageCount(list));
        } finally {
            messages.stop(0);
        }
    }
}
