/*
 * Checks the quotes side of the started app: the quotes home (2312) with its three tabs, the
 * market lists filled from the test quote server, sorting and paging a table, and a row's detail
 * page. Pages are opened by frame id through MiddlewareProxy, sometimes with a list id as an
 * EQParam of type 40, or by clicking views. Each step polls with await until the views show server
 * data. That data is recognised by stock names starting with 样本 and by six-digit codes starting
 * with 6. texts and cells walk the view tree for shown text and clickable TextViews. row, value
 * and sorted read a table's adapter rows and its TableData model, whose window of received rows
 * starts at startRow.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.hangqing.BankuaiPage;
import com.evtanix.android.component.hangqing.HangQingGNQHTable;
import com.evtanix.android.component.hangqing.gangmeigu.GangGuAHItem;
import com.evtanix.android.component.hangqing.gangmeigu.GangGuPageNew;
import com.evtanix.android.component.hangqing.gangmeigu.GangMeiGuPage;
import com.evtanix.android.component.hangqing.gangmeigu.GangMeiGuCommonItem;
import com.evtanix.android.component.hangqing.gangmeigu.GangMeiGuTabBar;
import com.evtanix.android.component.hangqing.gangmeigu.MeiGuPageNew;
import com.evtanix.android.component.hq.kcb.KCBStockSortListComponent;
import com.evtanix.android.component.listview.SlidingRecyclerView;
import com.evtanix.android.component.hangqing.hangqingindex.HangQingHsIndex;
import com.evtanix.android.component.hangqing.hushen.StockSortListComponent;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.TableData;
import unnamed.TitleLabelList;

/** The quotes jobs: the quotes home and its tabs, the market lists filled from the quote server, sorting and paging, a row's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HangqingJobsTest extends StartedAppTest {
    /** The texts of the shown TextViews under v, in tree order. */
    private static List<String> texts(View v, List<String> out) {
        // Depth-first walk; only shown TextViews are added, so hidden tabs and off-screen pages
        // add no text, and the results come out in tree order.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean showsServerData(View v) {
        // The test server's stock names begin with 样本, so any such shown text means a server reply
        // has reached this part of the tree.
        return texts(v, new ArrayList<>()).stream().anyMatch(t -> t.startsWith("样本"));
    }

    /** Opens a list page by its frame id as the market entries do (their list id under param type 40 where they give one), and waits for its table to fill. */
    private ListView openList(int frameId, int listId) throws Exception {
        ActionRequest open = new ActionRequest(1, frameId);
        // -1 means the entry gives no list id, and then the request carries no parameter.
        if (listId != -1) {
            open.setParam(new EQParam(40, Integer.valueOf(listId)));
        }
        MiddlewareProxy.executorAction(open);
        idle(300);
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        // The frame id in the message identifies which entry failed when this runs inside the loop
        // over many lists.
        assertNotNull("frame " + frameId, rows);
        // The wait needs the adapter, at least one row, and row 0 built with its stock; a row
        // still waiting for data gives null.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && row(rows, 0) != null);
        return rows;
    }

    /** The stock that row i of a table shows, or null while the row waits for its data. */
    private static EQBasicStockInfo row(ListView rows, int i) {
        // Building the row with no view to reuse reads the adapter's current data for position i.
        View item = rows.getAdapter().getView(i, null, rows);
        return item instanceof DragableListViewItem ? ((DragableListViewItem) item).getStockInfo() : null;
    }

    /** The number in column id of row i in the table's received window, or NaN outside it. */
    private static double value(ColumnDragableTable table, int i, int id) {
        TableData model = table.getModel();
        // The model holds only a window of rows starting at startRow, so the absolute row becomes
        // a window index; for example, with startRow 100, row 150 is read at index 50. A null
        // model or value gives NaN.
        String v = model == null ? null : model.getValueById(i - model.startRow, id);
        // The % is removed so that a text such as "1.25%" parses as 1.25.
        return v == null ? Double.NaN : Double.parseDouble(v.replace("%", ""));
    }

    /** Rows from..from+3 are in the table's window and ordered by column id, rising or falling. */
    private static boolean sorted(ColumnDragableTable table, int id, boolean rising, int from) {
        // Compares the three neighbouring pairs among the four rows from..from+3. Equal neighbours
        // pass, so falling values 3, 2, 2, 1 count as sorted; a NaN fails, so rows not yet
        // received keep await polling.
        for (int i = from; i < from + 3; i++) {
            double a = value(table, i, id);
            double b = value(table, i + 1, id);
            if (Double.isNaN(a) || Double.isNaN(b) || (rising ? a > b : a < b)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theQuotesHomeOpensWithItsTabs() throws Exception {
        ViewGroup bottomTabs = hexin.findViewById(R.id.hexin_tab_widget);
        // Child 1 of the bottom tab bar opens the quotes home, 2312.
        bottomTabs.getChildAt(1).performClick();
        idle(300);
        assertEquals(2312, MiddlewareProxy.getCurrentPageId());
        ViewGroup tabs = hexin.findViewById(R.id.hstab);
        // Tree order gives the tab titles from left to right.
        assertEquals(List.of("沪深", "板块", "科创板"), texts(tabs, new ArrayList<>()));
        ViewPager pager = hexin.findViewById(R.id.hsViewPager);
        // Child 0 of the pager is the first tab's page with the index cards; the wait ends once
        // one of its shown texts comes from the server.
        await(() -> showsServerData(pager.getChildAt(0)));
        assertTrue("the index cards show the server's quotes", showsServerData(pager.getChildAt(0)));
        // the sectors tab: the pager settles on it and its groups fill from the server
        ExpandableListView groups = showSectors();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        // a group's "more" opens the whole sector list, filled from the server
        View group = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        group.findViewById(R.id.rightCklick).performClick();
        idle(300);
        assertEquals(2334, MiddlewareProxy.getCurrentPageId());
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && row(rows, 0) != null);
        assertNotNull(row(rows, 0));
    }

    /** Shows the quotes home's sectors tab (the pager settles on it) and waits for its groups, the first among them, to fill from the server. */
    private ExpandableListView showSectors() throws Exception {
        // The bottom tab is clicked only when the home is not already current, so this helper
        // works both from the start and after the home is shown.
        if (MiddlewareProxy.getCurrentPageId() != 2312) {
            ((ViewGroup) hexin.findViewById(R.id.hexin_tab_widget)).getChildAt(1).performClick();
            idle(300);
        }
        ((ViewGroup) hexin.findViewById(R.id.hstab)).getChildAt(1).performClick();
        ViewPager pager = hexin.findViewById(R.id.hsViewPager);
        // computeScroll is normally driven by drawing; 20 rounds of 50 ms idle plus computeScroll
        // carry the pager's smooth scroll to the sectors page.
        for (int i = 0; i < 20; i++) {
            idle(50);
            pager.computeScroll();
        }
        BankuaiPage sectors = find(pager, BankuaiPage.class);
        ExpandableListView groups = sectors.findViewById(R.id.showcontent);
        // The wait needs the adapter, a filled first group and server text in the sectors page,
        // since these can arrive at different times.
        await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getChildrenCount(0) > 0 && showsServerData(sectors));
        return groups;
    }

    @Test
    public void aSectorOpensItsPage() throws Exception {
        // a sector cell of the first group opens the sector's time-share page (frame 2210) for that sector
        ExpandableListView groups = showSectors();
        // Child 0 of group 0 is a row of cells, and its first child is the first sector cell.
        ViewGroup cells = (ViewGroup) groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        View cell = cells.getChildAt(0);
        // The regex keeps the six digits that follow the leading non-digits; for example
        // "abc123456x" gives "123456". Text with no such digits stays unchanged and fails the next
        // assertion, which prints it as the message.
        String code = ((TextView) cell.findViewById(R.id.bankuai_name)).getText().toString().replaceAll("^\\D*(\\d{6}).*$", "$1");
        assertTrue(code, code.matches("\\d{6}"));
        cell.performClick();
        idle(500);
        assertEquals(2210, MiddlewareProxy.getCurrentPageId());
        View page = hexin.getWindow().getDecorView();
        // The sector page fills asynchronously, so this waits until any shown text contains the
        // tapped sector's code.
        await(() -> texts(page, new ArrayList<>()).stream().anyMatch(t -> t.contains(code)));
        assertTrue("the sector page shows " + code + ": " + texts(page, new ArrayList<>()), texts(page, new ArrayList<>()).stream().anyMatch(t -> t.contains(code)));
    }

    @Test
    public void eachMarketListFillsFromTheServer() throws Exception {
        // {frame, list id} as the market entries open them: Shanghai A shares, the Shanghai/Shenzhen funds (ETF), HK main board,
        // US, Shanghai gold, London metals, options, convertible bonds, forex, UK, northbound lists, CDR, GDR, popular indices, fund flows,
        // the other (global) indices as the index page's groups open them
        int[][] lists = {{2203, 4060}, {2203, 4073}, {2336, -1}, {2277, -1}, {2220, -1}, {2290, -1}, {4001, 4096}, {2269, -1},
                {2275, 4078}, {2303, -1}, {2372, -1}, {2373, -1}, {2456, 6638}, {2459, 6641}, {2450, -1}, {2309, -1},
                {2202, 4058}};
        for (int[] list : lists) {
            // All lists open one after another on the same activity; each must become the current
            // page and show a first row whose code is six digits starting with 6.
            ListView rows = openList(list[0], list[1]);
            assertEquals(list[0], MiddlewareProxy.getCurrentPageId());
            EQBasicStockInfo first = row(rows, 0);
            assertNotNull("frame " + list[0] + " has no rows", first);
            assertTrue("frame " + list[0] + ": " + first.mStockCode, first.mStockCode.matches("6\\d{5}"));
        }
        // the futures page opens on the domestic main contracts, as its entry asks
        ListView futures = openList(2274, 4076);
        assertTrue(futures.isShown());
        assertTrue(row(futures, 0).mStockCode.matches("6\\d{5}"));
        // the global futures list, opened as the 国外期货 entry opens it, puts each variety's contracts under a title row of that variety
        ActionRequest open = new ActionRequest(1, 2278);
        open.setParam(new EQParam(40, Integer.valueOf(4077)));
        MiddlewareProxy.executorAction(open);
        idle(300);
        assertEquals(2278, MiddlewareProxy.getCurrentPageId());
        ColumnDragableTable global = find(hexin.getWindow().getDecorView(), ColumnDragableTable.class);
        // More than one row is needed so that the model holds at least a title row and a contract.
        await(() -> global.getModel() != null && global.getModel().getRowCount() > 1);
        TableData model = global.getModel();
        String variety = null;
        int titles = 0;
        // A row with no value in column 4 is a title; its column 59 sets the current variety, and
        // every later row's column 73 must match it until the next title. A first row that is not
        // a title would be compared against null.
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getValueById(i, 4) == null) {
                variety = model.getValueById(i, 59);
                titles++;
            } else {
                assertEquals("row " + i, variety, model.getValueById(i, 73));
            }
        }
        // For example, 20 rows need 2 to 9 titles, which means more than one variety and, on
        // average, more than one contract per title.
        assertTrue(titles > 1 && titles < model.getRowCount() / 2);
        // a tapped contract opens with the list's contracts, title rows left out, to page through from the tapped one
        ListView globalRows = find(global, ListView.class);
        // Row 0 is the first variety's title, so row 1 is the first contract.
        int tapped = 1; // the first contract, under the first variety's title
        globalRows.performItemClick(globalRows.getAdapter().getView(tapped, null, globalRows), tapped, tapped);
        idle(300);
        // The title-label struct holds the contract codes, titles left out, and its current index
        // points at the tapped contract; in this list that index is 0, while the tapped row is 1.
        TitleLabelList pages = MiddlewareProxy.getTitleLabelListStruct();
        assertEquals(model.getValueById(tapped, 4), pages.getCodeList().getString(pages.getCurrentIndex()));
        // the HK/US home lists its boards with the server's quotes
        MiddlewareProxy.executorAction(new ActionRequest(1, 2371));
        idle(300);
        assertEquals(2371, MiddlewareProxy.getCurrentPageId());
        // Frame 2371 is the HK/US home; the wait ends when any of its shown texts comes from the
        // server.
        GangMeiGuPage hkUs = find(hexin.getWindow().getDecorView(), GangMeiGuPage.class);
        await(() -> showsServerData(hkUs));
        assertTrue(showsServerData(hkUs));
    }

    /** The futures page's 夜盘合约 title tab swaps its content for the night-session table (5015), filled from the server. */
    @Test
    public void theFuturesNightTabShowsTheNightContracts() throws Exception {
        ListView main = openList(2274, 4076);
        // tv_yp is the 夜盘合约 title tab; the night table is searched for only inside the content
        // container that the tab swaps.
        hexin.findViewById(R.id.tv_yp).performClick();
        idle(300);
        HangQingGNQHTable night = find(hexin.findViewById(R.id.rl_content_container), HangQingGNQHTable.class);
        assertEquals(5015, night.getBaseDataCollect().dataType);
        ListView rows = night.findViewById(R.id.dragable_listview);
        // The night table brings its own ListView, so it must be a different instance from the
        // main list, and it must be shown.
        assertTrue(rows != main && rows.isShown());
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && row(rows, 0) != null);
        assertNotNull(row(rows, 0));
    }

    @Test
    public void theQuotesHomeCardsOpenTheirLists() throws Exception {
        // the stock ranking card's "more" opens the Shanghai/Shenzhen ranking, filled from the server
        ((ViewGroup) hexin.findViewById(R.id.hexin_tab_widget)).getChildAt(1).performClick();
        idle(300);
        StockSortListComponent ranking = find(hexin.getWindow().getDecorView(), StockSortListComponent.class);
        // The ranking card's "more" leads to frame 2203, the same frame as the Shanghai A-share
        // list in the market-list test.
        ranking.findViewById(R.id.stock_list_more_layout).performClick();
        idle(300);
        assertEquals(2203, MiddlewareProxy.getCurrentPageId());
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && row(rows, 0) != null);
        assertTrue(row(rows, 0).mStockCode.matches("6\\d{5}"));
        // back on the home, the index card's fund-flow entry opens the fund flows page, filled from the server
        ((ViewGroup) hexin.findViewById(R.id.hexin_tab_widget)).getChildAt(1).performClick();
        idle(300);
        assertEquals(2312, MiddlewareProxy.getCurrentPageId());
        // The fund-flow entry sits inside HangQingHsIndex and opens 2309.
        find(hexin.getWindow().getDecorView(), HangQingHsIndex.class).findViewById(R.id.hs_index_funds_flow_container).performClick();
        idle(300);
        assertEquals(2309, MiddlewareProxy.getCurrentPageId());
        ListView flows = hexin.findViewById(R.id.dragable_listview);
        await(() -> flows.getAdapter() != null && flows.getAdapter().getCount() > 0 && row(flows, 0) != null);
        assertTrue(row(flows, 0).mStockCode.matches("6\\d{5}"));
    }

    @Test
    public void theStarMarketTabFillsItsRanking() throws Exception {
        // the quotes home's third tab (科创板): the pager settles on it and its stock ranking fills from the server
        ((ViewGroup) hexin.findViewById(R.id.hexin_tab_widget)).getChildAt(1).performClick();
        idle(300);
        ((ViewGroup) hexin.findViewById(R.id.hstab)).getChildAt(2).performClick();
        ViewPager pager = hexin.findViewById(R.id.hsViewPager);
        await(() -> {
            pager.computeScroll();
            return pager.getCurrentItem() == 2;
        });
        assertEquals(2, pager.getCurrentItem());
        KCBStockSortListComponent ranking = find(pager, KCBStockSortListComponent.class);
        await(() -> showsServerData(ranking));
        assertTrue(showsServerData(ranking));
    }

    @Test
    public void theHkPagesAPlusHTabFillsFromTheServer() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2371));
        idle(300);
        // the home opens on HK from 9:00 to 16:10 and on US otherwise
        hexin.findViewById(R.id.title_ganggu).performClick();
        idle(300);
        GangGuPageNew hk = find(hexin.getWindow().getDecorView(), GangGuPageNew.class);
        TextView tab = null;
        // cells collects clickable TextViews in the tab bar; the last one titled AH股 is kept.
        for (View v : cells(find(hk, GangMeiGuTabBar.class), new ArrayList<>())) {
            if (((TextView) v).getText().toString().equals("AH股")) {
                tab = (TextView) v;
            }
        }
        assertNotNull(tab);
        tab.performClick();
        // each row pairs an A share from the server with its H share: H code, H price and the premium filled
        await(() -> {
            GangGuAHItem item = find(hk, GangGuAHItem.class);
            return item != null && ((TextView) item.findViewById(R.id.stock_price_hk)).getText().toString().matches("[\\d.]+");
        });
        GangGuAHItem item = find(hk, GangGuAHItem.class);
        assertTrue(((TextView) item.findViewById(R.id.stock_name)).getText().toString().startsWith("样本"));
        // The name must start with the server's 样本 and the HK code must be five digits; the
        // premium may carry a minus sign and a %.
        assertTrue(((TextView) item.findViewById(R.id.stock_name_hk)).getText().toString().matches("\\d{5}"));
        assertTrue(((TextView) item.findViewById(R.id.stock_yijia)).getText().toString().matches("-?[\\d.]+%?"));
    }

    @Test
    public void theUsPagesEtfTabAndItsMoreOpenTheEtfList() throws Exception {
        // the HK/US home's US page: its hot-ETF tab fills from the server, and the "more" of its last row opens the ETF board (2277)
        MiddlewareProxy.executorAction(new ActionRequest(1, 2371));
        idle(300);
        hexin.findViewById(R.id.title_meigu).performClick();
        idle(300);
        MeiGuPageNew us = find(hexin.getWindow().getDecorView(), MeiGuPageNew.class);
        TextView tab = null;
        for (View v : cells(find(us, GangMeiGuTabBar.class), new ArrayList<>())) {
            if (((TextView) v).getText().toString().equals("热点ETF")) {
                tab = (TextView) v;
            }
        }
        assertNotNull(tab);
        tab.performClick();
        SlidingRecyclerView list = find(us, SlidingRecyclerView.class);
        // The wait needs exactly ten rows with server text; index 9 below is the last of these
        // rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && showsServerData(list));
        // scrollToPosition only asks for a layout; the wait below checks that row 9 is laid out
        // and its "more" text is shown.
        list.scrollToPosition(9); // scrolled down to the last of its rows
        await(() -> list.getLayoutManager().findViewByPosition(9) instanceof GangMeiGuCommonItem
                && ((GangMeiGuCommonItem) list.getLayoutManager().findViewByPosition(9)).moreTv.isShown() && showsServerData(list));
        GangMeiGuCommonItem last = (GangMeiGuCommonItem) list.getLayoutManager().findViewByPosition(9);
        // onSlidingClick takes a point in list coordinates: x 10, and y is row 9's top plus the
        // "more" view's top plus 1, just inside its top edge.
        list.getSlidingRecyclerViewClickListener().onSlidingClick(10, last.getTop() + last.moreTv.getTop() + 1);
        idle(300);
        assertEquals(2277, MiddlewareProxy.getCurrentPageId());
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && row(rows, 0) != null);
        assertTrue(row(rows, 0).mStockCode.matches("6\\d{5}"));
        // The ETF board opened this way shows 热点ETF in its texts.
        assertTrue(texts(hexin.getWindow().getDecorView(), new ArrayList<>()).contains("热点ETF"));
    }

    @Test
    public void aTableSortsByAColumnAndPages() throws Exception {
        // the forex list (the other tables' header titles wait on their title arrays, see the report)
        ListView rows = openList(2275, 4078);
        // The ColumnDragableTable of the forex list is the one whose model the value and sorted
        // checks read.
        ColumnDragableTable table = find(hexin.getWindow().getDecorView(), ColumnDragableTable.class);
        // a tap on the change header sorts by it, falling; a second tap turns the order: each time the server sends the rows
        ViewGroup header = hexin.findViewById(R.id.dragable_listview_header);
        TextView column = null;
        for (View v : cells(header, new ArrayList<>())) {
            // cells collects every clickable header TextView; the one titled 涨跌 is the column
            // whose values are read under id 264648.
            if (((TextView) v).getText().toString().equals("涨跌")) {
                column = (TextView) v;
            }
        }
        assertNotNull("no change column in " + texts(header, new ArrayList<>()), column);
        column.performClick();
        // The server sends the sorted rows asynchronously; rows 0 to 3 must fall first, then rise
        // after the second tap.
        await(() -> sorted(table, 264648, false, 0));
        assertTrue(sorted(table, 264648, false, 0));
        idle(200); // the header takes taps again after 100 ms
        column.performClick();
        await(() -> sorted(table, 264648, true, 0));
        assertTrue(sorted(table, 264648, true, 0));
        // paging: scrolled down to row 150, the list comes to rest and the rows there come from the server
        assertTrue(rows.getAdapter().getCount() > 150);
        assertTrue(Double.isNaN(value(table, 150, 264648)));
        // setSelection moves the list without a scroll-state change, so the test calls the table's
        // listener with SCROLL_STATE_IDLE itself to trigger the request for the rows now in view.
        rows.setSelection(150);
        idle(100);
        table.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> sorted(table, 264648, true, 150));
        // startRow above 0 shows that the model window moved down, and the rows from 150 keep the
        // rising order that the second tap chose.
        assertTrue(table.getModel().startRow > 0);
        assertTrue(sorted(table, 264648, true, 150));
        assertNotNull(row(rows, 150));
    }

    private static List<View> cells(View v, List<View> out) {
        // Unlike texts, hidden views are included too: any TextView that takes clicks is added, in
        // tree order, so header cells and tab titles can be found by their text.
        if (v instanceof TextView && v.isClickable()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void aRowOpensThatStocksDetailPage() throws Exception {
        ListView rows = openList(2203, 4060);
        // The stock is read before the tap, so its code can be looked for on the detail page.
        EQBasicStockInfo stock = row(rows, 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idle(500);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
        View page = hexin.getWindow().getDecorView();
        // The detail page fills asynchronously, so this waits until any shown text contains the
        // row's code.
        await(() -> texts(page, new ArrayList<>()).stream().anyMatch(t -> t.contains(stock.mStockCode)));
        assertTrue("the detail page shows " + stock.mStockCode,
                texts(page, new ArrayList<>()).stream().anyMatch(t -> t.contains(stock.mStockCode)));
    }
}
