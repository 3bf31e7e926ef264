package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.StockSearch;
import com.evtanix.android.component.community.ui.CommunityPageContainer;
import com.evtanix.android.component.community.ui.community.CommunityTabLayout;
import com.evtanix.android.component.community.ui.community.WebEventHandleBrowser;
import com.evtanix.android.component.community.ui.community.fragment.CommunityWebContainerFragment;
import com.evtanix.android.component.firstpage.feedflow.hs.hotbk.PageHsHotBankuai;
import com.evtanix.android.component.firstpage.moni.view.MoniEntryListNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindIdeaNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindSkillHorizontalNode;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshFeedFlowView;
import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadAlbumActivity;
import com.jalvirex.mobile.account_pa.image.AdvancedImageUploadCameraActivity;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionRequest;
import unnamed.ClockManager;

/** The first page's jobs, from the program's start on page 2790: its entries, its idea feed and its search entry; the 资讯/community page (2929). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FirstPageJobsTest extends StartedAppTest {
    private <T extends View> T await(Class<T> type) throws InterruptedException {
        View root = hexin.getWindow().getDecorView();
        await(() -> findShown(root, type) != null);
        return findShown(root, type);
    }

    /** The url that the browser page (2804) loaded after a tap. */
    private String openedUrl() throws InterruptedException {
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        return shadowOf(await(Browser.class)).getLastLoadedUrl();
    }

    @Test
    public void theEntriesShowAndOpenTheirPages() throws Exception {
        RecyclerView entries = (RecyclerView) await(MoniEntryListNode.class).findViewById(R.id.rv_moni_entry_list);
        assertEquals(4, entries.getAdapter().getItemCount());
        TextView second = (TextView) entries.getChildAt(1).findViewById(R.id.tv_moni_entry);
        assertEquals("模拟交易", second.getText().toString());
        entries.getChildAt(1).performClick();
        idle(500);
        assertTrue(openedUrl().endsWith("127.0.0.1:" + web.getPort() + "/page/trade"));
    }

    @Test
    public void theIdeaFeedLoadsPagesAndOpensAnItem() throws Exception {
        MoniFindIdeaNode node = await(MoniFindIdeaNode.class);
        RecyclerView list = findShown(node, RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(6, list.getAdapter().getItemCount()); // a full page: more may follow
        // pulling up at the end asks for the ideas after the last one: the last two, then the end row
        findShown(node, PullToRefreshFeedFlowView.class).setRefreshing(false);
        await(() -> list.getAdapter().getItemCount() > 6);
        assertEquals(8 + 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        assertTrue(openedUrl().endsWith("/page/idea1"));
    }

    /** The page the community tab shown now (the pager's current fragment) has loaded. */
    private String shownCommunityPage() throws InterruptedException {
        return shadowOf(findShown(shownCommunityView(), WebEventHandleBrowser.class)).getLastLoadedUrl();
    }

    /** The view of the community tab's fragment that shows, once its browser has loaded a page. */
    private View shownCommunityView() throws InterruptedException {
        View[] shown = new View[1];
        await(() -> {
            for (Fragment f : hexin.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommunityWebContainerFragment && f.isMenuVisible() && f.getView() != null
                        && shadowOf(findShown(f.getView(), WebEventHandleBrowser.class)).getLastLoadedUrl() != null) {
                    shown[0] = f.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void theNewsAndCommunityTabsSwitchAndLoad() throws Exception {
        // a jump to the 资讯 channels (2690) lands on the community page (2929) with its 资讯 part shown
        MiddlewareProxy.executorAction(new ActionRequest(1, 2690));
        idle(500);
        assertEquals(2929, MiddlewareProxy.getCurrentPageId());
        CommunityPageContainer page = await(CommunityPageContainer.class);
        assertTrue(page.findViewById(R.id.zixun_page_container).isShown());
        assertTrue(!page.findViewById(R.id.cl_page_community).isShown());
        // the navi bar's 社区 switches to the community tabs, which the client settings give, the first one's page loaded
        hexin.findViewById(R.id.tv_moni_community_tab_community).performClick();
        idle(300);
        assertTrue(!page.findViewById(R.id.zixun_page_container).isShown());
        CommunityTabLayout tabs = page.findViewById(R.id.tab_community);
        await(() -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());
        assertTrue(shownCommunityPage().endsWith("/page/bbs-hot"));
        // tapping the second tab shows its page
        tabs.getTabAt(1).getView().performClick();
        idle(500);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(shownCommunityPage().endsWith("/page/bbs-follow"));
        // and 资讯 switches back
        hexin.findViewById(R.id.tv_moni_community_tab_zixun).performClick();
        idle(300);
        assertTrue(page.findViewById(R.id.zixun_page_container).isShown() && !page.findViewById(R.id.cl_page_community).isShown());
    }

    @Test
    public void aJumpFromAnotherTabToTheNewsChannelsLandsOnTheCommunityPageAgain() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2690));
        idle(500);
        assertEquals(2929, MiddlewareProxy.getCurrentPageId());
        // the 资讯 tab holds a page above its first page, then the 首页 tab is shown
        MiddlewareProxy.executorAction(new ActionRequest(1, 2299));
        idle(500);
        assertEquals(2299, MiddlewareProxy.getCurrentPageId());
        ViewGroup tabs = hexin.findViewById(R.id.hexin_tab_widget);
        tabs.getChildAt(0).performClick();
        idle(500);
        assertEquals(2790, MiddlewareProxy.getCurrentPageId());
        // the jump lands on the community page with its 资讯 part shown, not on the page above it
        MiddlewareProxy.executorAction(new ActionRequest(1, 2690));
        idle(500);
        assertEquals(2929, MiddlewareProxy.getCurrentPageId());
        CommunityPageContainer page = await(CommunityPageContainer.class);
        assertTrue(page.findViewById(R.id.zixun_page_container).isShown());
    }

    @Test
    public void theSearchEntryOpensTheStockSearchWithItsInputReady() throws Exception {
        hexin.findViewById(R.id.first_page_search_input_container).performClick();
        idle(500);
        assertEquals(2299, MiddlewareProxy.getCurrentPageId());
        StockSearch search = await(StockSearch.class);
        // an empty input in the mode that lists matches while typing (its hint says so); the search itself: ComponentsBJobsTest
        EditText input = search.getEditView();
        assertTrue(input.isShown() && input.isEnabled());
        assertEquals("", input.getText().toString());
        assertEquals(hexin.getText(R.string.search_hint_nbsp_new).toString(), input.getHint().toString());
    }

    /** The community page (2929) with its community tabs shown and loaded. */
    private CommunityTabLayout communityTabs() throws InterruptedException {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2690));
        idle(500);
        hexin.findViewById(R.id.tv_moni_community_tab_community).performClick();
        CommunityTabLayout tabs = await(CommunityPageContainer.class).findViewById(R.id.tab_community);
        await(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    @Test
    public void theCommunityTabsLoadAgainFromTheRetryView() throws Exception {
        CommunityTabLayout tabs = communityTabs();
        // the error view's retry (a second tap there that comes after the first answer showed the tabs) reloads them into reused items
        await(CommunityPageContainer.class).findViewById(R.id.community_network_error).performClick();
        idle(500);
        assertEquals(3, tabs.getTabCount());
        assertEquals("关注", text(tabs.getTabAt(1).getView()).trim());
    }

    @Test
    public void draggingThePageBackButtonSlowlyIsNoLongClick() throws Exception {
        communityTabs();
        View button = shownCommunityView().findViewById(R.id.btn_back);
        // shown as the page shows it when its browser has a page to go back to
        button.setVisibility(View.VISIBLE);
        idle(300);
        int[] longClicks = new int[1];
        button.setOnLongClickListener(v -> {
            longClicks[0]++;
            return true;
        });
        float x0 = button.getX();
        int[] at = new int[2];
        button.getLocationInWindow(at);
        View root = hexin.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        for (int i = 1; i <= 10; i++) {
            idle(100);
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 5 + 20 * i, at[1] + 5, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 205, at[1] + 5, 0));
        idle(300);
        assertEquals(x0 + 200, button.getX(), 1);
        assertEquals(0, longClicks[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSkillPictureIsDrawnWholeAfterItsWidthChanges() throws Exception {
        RoundImageView skill = findShown(await(MoniFindSkillHorizontalNode.class), RoundImageView.class);
        int w = skill.getWidth(), h = skill.getHeight();
        skill.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        // twice as wide, as a turn to landscape makes it: the picture and its rounded mask follow
        skill.layout(0, 0, 2 * w, h);
        Bitmap shot = Bitmap.createBitmap(2 * w, h, Bitmap.Config.ARGB_8888);
        skill.draw(new Canvas(shot));
        assertTrue(Color.alpha(shot.getPixel(3 * w / 2, h / 2)) > 0);
    }

    @Test
    public void anUploadReplyAfterTheNetworkClosedThePhotoPageShowsNoDialog() throws Exception {
        File photo = new File(hexin.getCacheDir(), "photo.png");
        writePicture(new View(hexin), photo);
        AdvancedImageUploadCameraActivity page = Robolectric.buildActivity(AdvancedImageUploadCameraActivity.class,
                new Intent().putExtra("img_type", "3").putExtra("user_id", "1").putExtra("filePath", photo.getPath())
                        .putExtra("url", "http://127.0.0.1:1/upload")).setup().get();
        await(() -> page.findViewById(R.id.tv_upload) != null);
        // the network drops while the photo goes up: the page closes, then the upload's network error comes back
        shadowOf((ConnectivityManager) hexin.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        hexin.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        page.findViewById(R.id.tv_upload).performClick();
        Thread.sleep(1000);
        idle(500);
        assertTrue(page.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosingAnotherAlbumPhotoLeavesNoRecycledPictureInThePreview() throws Exception {
        File photo = new File(hexin.getCacheDir(), "photo.png");
        writePicture(new View(hexin), photo);
        AdvancedImageUploadAlbumActivity page = Robolectric.buildActivity(AdvancedImageUploadAlbumActivity.class,
                new Intent().putExtra("CAMERA_TYPE", 8437761).putExtra("img_type", "3").putExtra("user_id", "1")).setup().get();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> page.findViewById(R.id.image_photo) != null);
        // 重新选择 opens the album again: the preview must not keep drawing a recycled picture
        page.findViewById(135004162).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_photo)).getDrawable()).getBitmap();
        assertTrue(shown == null || !shown.isRecycled());
    }

    @Test
    public void theHotSectorPageTakesTheFocusWhenItsCallAuctionWaitEnds() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 20);
        ClockManager.getInstance().setServerTime(c.getTimeInMillis());
        MiddlewareProxy.executorAction(new ActionRequest(1, 2396));
        PageHsHotBankuai page = await(PageHsHotBankuai.class);
        idle(500);
        // the wait ends at 9:30; the next poll asks for the quotes and the page takes the focus that lets BACK close a popup
        c.set(Calendar.MINUTE, 31);
        ClockManager.getInstance().setServerTime(c.getTimeInMillis());
        idle(30000);
        ClockManager.getInstance().setServerTime(System.currentTimeMillis());
        assertTrue(page.isFocused());
    }
}
