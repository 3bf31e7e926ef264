/*
 * Drives the started Hexin activity through its main jobs against the local quote and web servers
 * that StartedAppTest brings up. Page changes go through MiddlewareProxy.executorAction with an
 * ActionRequest, and the test idles the main looper before reading
 * MiddlewareProxy.getCurrentPageId so the queued switch has run. Data requests go through the ask
 * helpers, which register an anonymous DataReceiver under an id from RequestIdHelper and wait
 * until at least one DataStruct arrives. Every test relies on the fresh Hexin and the connected
 * CommunicationService that the base class's @Before method sets up.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.RequestIdHelper;

/**
 * The program's start and its jobs: Hexin comes up on the first page, opens pages by id, and asks the quote server for data.
 * The start test also writes the first page's view tree and a screenshot to target/start/ (README: "Start the program").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HexinStartTest extends StartedAppTest {
    @Test
    public void startsOnTheFirstPage() throws Exception {
        // The launch layout has to be GONE, not merely INVISIBLE, once the base class's start-up
        // idling is over, and 2790 is the page id the app must then report.
        assertEquals(View.GONE, hexin.findViewById(R.id.launch_layout).getVisibility());
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
        View root = hexin.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        // The tree starts at the decor view, so it covers the whole window, but print does not
        // descend into hidden groups, so the checked strings must come from visible branches.
        print(root, "", tree);
        // the nodes that the web configuration lists, filled with its data
        assertTrue(tree.indexOf("发现牛人") >= 0 && tree.indexOf("示例牛人1") >= 0);
        // The relative path resolves against the JVM's working directory; mkdirs returns false
        // without failing when the directory exists, so each run overwrites the files.
        File dir = new File("target/start");
        dir.mkdirs();
        Files.write(new File(dir, "first-page.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(tree);
        writePicture(root, new File(dir, "first-page.png"));
    }

    /**
     * Appends one line per view: class name, resource entry name when the id resolves, a
     * visibility mark and quoted text for TextViews, then recurses with two more spaces of indent.
     * A GONE or INVISIBLE group is still listed with its mark, but its children are skipped.
     */
    private static void print(View v, String indent, StringBuilder sb) {
        sb.append(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID && v.getResources() != null) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #").append(v.getId());
            }
        }
        sb.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (v instanceof android.widget.TextView) {
            sb.append(" \"").append(((android.widget.TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    @Test
    public void opensAPageByIdAndGoesBack() {
        // The 200 ms idle lets the posted page switch run before the page id is read.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2334));
        idle(200);
        assertEquals(2334, MiddlewareProxy.getCurrentPageId());
        // Back goes straight to the activity's onKeyDown rather than through dispatch, and the
        // page stack must return to 2790, where the test began.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void aPageFillsFromTheServer() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2334));
        idle(200);
        android.widget.ListView rows = hexin.findViewById(R.id.dragable_listview);
        // The adapter is filled only after the server replies, so await polls for up to fifteen
        // seconds; await never fails on its own, so the next assert is what reports a timeout.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertTrue(rows.getAdapter().getCount() > 0);
    }

    @Test
    public void theQuotesTabOpensTheShanghaiShenzhenPage() {
        ViewGroup tabs = hexin.findViewById(R.id.hexin_tab_widget);
        // Child 1 of the tab widget is the second tab; performClick runs its listener without a
        // touch, so layout and hit-testing play no part here.
        tabs.getChildAt(1).performClick();
        idle(200);
        assertEquals(2312, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void theSelfStockTabListsStocksUnderTheDefaultColumns() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        idle(200);
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        android.widget.ListView rows = hexin.findViewById(R.id.dragable_listview);
        // The header is read only after rows arrive, so the comparison sees the page after its
        // data came back.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        android.widget.TextView firstColumn = hexin.findViewById(R.id.self_stock_header_text);
        assertEquals("最新", firstColumn.getText().toString());
    }

    @Test
    public void aStockOpensInTheLandscapeActivity() {
        // Robolectric records the started intent instead of launching it, so the test takes the
        // next started intent and builds LandscapeActivity itself; setup() runs it through create,
        // start and resume.
        hexin.startLandscape(2215, new EQBasicStockInfo("浦发银行", "600000", "17"));
        idle(500);
        Intent next = shadowOf(hexin).getNextStartedActivity();
        assertEquals(LandscapeActivity.class.getName(), next.getComponent().getClassName());
        LandscapeActivity land = Robolectric.buildActivity(LandscapeActivity.class, next).setup().get();
        ViewGroup content = land.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof com.evtanix.android.view.HexinLandBaseLayout);
    }

    /**
     * Uses page 1200 for the plain quote request.
     */
    private static List<DataStruct> ask(String text) throws InterruptedException {
        return ask(1200, text);
    }

    /**
     * Collects every DataStruct handed to the receiver, whose request() stays empty because it
     * only serves as a sink. The list is returned once it is non-empty, or empty after fifteen
     * seconds; callers read element 0, so a timeout shows up as IndexOutOfBoundsException. The
     * text holds key=value lines separated by CRLF.
     */
    private static List<DataStruct> ask(int page, String text) throws InterruptedException {
        List<DataStruct> got = new ArrayList<>();
        DataReceiver receiver = new DataReceiver() {
            @Override
            public void receive(DataStruct data) {
                got.add(data);
            }

            @Override
            public void request() {
            }
        };
        // The receiver is passed only through the id that RequestIdHelper.getInstanceId gives for
        // it; got is filled on whichever thread delivers the data, while await polls it.
        MiddlewareProxy.request(2205, page, RequestIdHelper.getInstanceId(receiver), text);
        await(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void quoteComesBackFromTheServer() throws Exception {
        List<DataStruct> got = ask("stockcode=600000");
        // Exactly one reply is expected, and the first cell of row 4 of the returned table must
        // hold the requested code.
        assertEquals(1, got.size());
        StuffTableStruct table = (StuffTableStruct) got.get(0);
        assertEquals("600000", table.getStringRow(4)[0]);
    }

    @Test
    public void timeShareCurveComesBack() throws Exception {
        List<DataStruct> got = ask(1351, "stockcode=600000\r\nmarketcode=17");
        StuffCurveStruct curve = (StuffCurveStruct) got.get(0);
        // The arrays from getData(10) and getData(1) must be the same length, with between 1 and
        // 241 points.
        double[] prices = curve.getData(10);
        assertTrue(prices.length > 0 && prices.length <= 241);
        assertEquals(prices.length, curve.getData(1).length);
    }

    @Test
    public void badRequestGetsAnErrorMessage() throws Exception {
        // An empty stock code must come back as an ErrorMessage with id -2 as the first reply.
        List<DataStruct> got = ask("stockcode=");
        assertTrue(got.get(0) instanceof ErrorMessage);
        assertEquals(-2, ((ErrorMessage) got.get(0)).getId());
    }
}
