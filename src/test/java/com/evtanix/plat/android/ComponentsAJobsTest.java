/*
 * Drives the started app's pages as a user would: each test asks MiddlewareProxy to go to a frame,
 * lets the main looper run with idle or polls with await, then reads the current page id and the
 * views under the activity's decor view. The open helper joins these steps into one and fails the
 * test when the frame does not become current or its view is not found. Content fetched over the
 * network comes from the local web server, so addresses are built from web.getPort().
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AboutUs;
import com.evtanix.android.component.Browser;
import com.evtanix.android.component.CollectionPage;
import com.evtanix.android.component.CompanyNoticeContent;
import com.evtanix.android.component.VipNewsPage;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.CollectManager;

/**
 * The components-a jobs from the program's start: the about page (2806) and the policy page it opens in the browser
 * layout (1727), the collection page (2729) listing, opening and removing news, and a company notice (2265) from the web server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ComponentsAJobsTest extends StartedAppTest {
    /**
     * The 500 ms idle gives the page switch time to finish before the page id is compared, so a
     * slow switch fails the assertEquals instead of returning a view from the previous page.
     */
    private <T extends View> T open(int frameId, Class<T> page) {
        MiddlewareProxy.executorAction(new ActionRequest(1, frameId));
        idle(500);
        assertEquals(frameId, MiddlewareProxy.getCurrentPageId());
        T shown = findShown(hexin.getWindow().getDecorView(), page);
        assertNotNull("frame " + frameId, shown);
        return shown;
    }

    /** The shown view whose text is text, or null. */
    private static TextView withText(View v, String text) {
        // Depth-first in child order: the first shown TextView whose text equals this text exactly
        // is returned, so with two matching labels the earlier one in the tree wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView got = withText(((ViewGroup) v).getChildAt(i), text);
                if (got != null) {
                    return got;
                }
            }
        }
        // A non-matching leaf gives null, which lets the caller's loop move on to the next
        // sibling.
        return null;
    }

    @Test
    public void theCollectionListsOpensAndRemovesAnItem() throws Exception {
        // two news that the article menu collected (DialogMenuView: addCollect(id, title, url))
        String base = "http://127.0.0.1:" + web.getPort();
        // Two entries keyed n1 and n2; the assertions below expect them listed in this order, n1
        // at index 0.
        CollectManager.getInstance().addCollect("n1", "示例新闻一", base + "/page/news1");
        CollectManager.getInstance().addCollect("n2", "示例新闻二", base + "/page/news2");
        CollectionPage page = open(2729, CollectionPage.class);
        ListView list = page.findViewById(R.id.news_listview);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, so the row can be read without
        // the ListView being laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("示例新闻一", ((TextView) first.findViewById(R.id.view_newsgroup_item_title)).getText().toString());
        // a tap opens the news in the browser page
        list.performItemClick(first, 0, 0);
        idle(500);
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        // Only the prefix is compared, so anything the browser adds after the address does not
        // break the check.
        assertTrue(shadowOf(findShown(hexin.getWindow().getDecorView(), Browser.class)).getLastLoadedUrl().startsWith(base + "/page/news1"));
        MiddlewareProxy.executorAction(new BackAction(1));
        idle(500);
        // edit: check the second and delete it; the first stays
        page = open(2729, CollectionPage.class);
        list = page.findViewById(R.id.news_listview);
        // The edit button is found by its label from the string resources, because it is looked up
        // by text rather than by id.
        withText(hexin.getWindow().getDecorView(), hexin.getString(R.string.collection_edit)).performClick();
        idle(100);
        View second = list.getAdapter().getView(1, null, list);
        // Row 1 is n2; delete removes only checked rows, so n1 must be the single entry left in
        // both the manager and the adapter.
        second.findViewById(R.id.check_layout).performClick();
        page.findViewById(R.id.selected_del).performClick();
        idle(300);
        assertEquals(1, CollectManager.getInstance().getCollectCount());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("n1", CollectManager.getInstance().getCollections().get(0).getActionKey());
    }

    @Test
    public void aCompanyNoticeOpensItsContent() throws Exception {
        // the notice's address, as a notice list hands it on (param type 19); the reply comes from the web server
        ActionRequest request = new ActionRequest(1, 2265);
        // Param type 19 carries the notice address as a plain string pointing at the local web
        // server.
        request.setParam(new EQParam(19, "http://127.0.0.1:" + web.getPort() + "/notice/600000-20260301"));
        MiddlewareProxy.executorAction(request);
        idle(300);
        assertEquals(2265, MiddlewareProxy.getCurrentPageId());
        CompanyNoticeContent notice = findShown(hexin.getWindow().getDecorView(), CompanyNoticeContent.class);
        TextView title = notice.findViewById(R.id.title);
        // The title fills in only after the server replies, so the test polls for it instead of
        // idling a fixed time.
        await(() -> title.getText().length() > 0);
        assertEquals("示例公司关于年度报告的公告", title.getText().toString());
        assertEquals("2026-03-01", ((TextView) notice.findViewById(R.id.time)).getText().toString());
        // a long interpretation shows its first 96 characters until "read all" is tapped
        TextView content = notice.findViewById(R.id.jiedu_content);
        assertTrue(content.getText().toString().trim().startsWith("占位解读文字"));
        assertTrue(content.getText().toString().endsWith("…"));
        // Before the tap the text ends with an ellipsis; after it the full text is shown, whose
        // ending is checked next.
        notice.findViewById(R.id.status_button).performClick();
        assertTrue(content.getText().toString().endsWith("折叠与展开。"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyPage() throws Exception {
        // the version that the installed package carries (the manifest gives none yet)
        shadowOf(hexin.getPackageManager()).getInternalMutablePackageInfo(hexin.getPackageName()).versionName = "5.2.1";
        AboutUs about = open(2806, AboutUs.class);
        assertEquals("5.2.1", ((TextView) about.findViewById(R.id.id_version)).getText().toString());
        about.findViewById(R.id.privacypolicy).performClick();
        idle(500);
        assertEquals(1727, MiddlewareProxy.getCurrentPageId());
        Browser browser = findShown(hexin.getWindow().getDecorView(), Browser.class);
        // The policy page loads the address held in the privacypolicy_cancel string resource.
        assertEquals(hexin.getString(R.string.privacypolicy_cancel), shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void backOnTheVipNewsPageLeavesIt() {
        // The page current before 2806 is opened; back from the VIP news page must return here,
        // leaving the about page.
        int before = MiddlewareProxy.getCurrentPageId();
        open(2806, AboutUs.class);
        // The VIP news page is built but never shown; only its click handler runs, and a bare View
        // given the backimg id selects the back branch.
        VipNewsPage page = new VipNewsPage(hexin);
        View back = new View(hexin);
        back.setId(R.id.backimg);
        page.onClick(back);
        idle(500);
        assertEquals(before, MiddlewareProxy.getCurrentPageId());
    }
}
