/*
 * Checks third-party list widgets and the router-backed login page inside the started app. Each
 * test opens a page through MiddlewareProxy or the login route, waits for its views, drives them
 * with long presses, synthetic touch events, clicks or a recreate, and then reads back the
 * adapter, the group manager, the window's UI flags or view visibility. The group manager is
 * filled before its page opens, so that page starts from the known order A, B, C.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobeta.android.dslv.DragSortListView;
import com.evtanix.thslogin.ui.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.DynamicGroupManager;
import unnamed.StockGroup;

/**
 * The embedded SDK jobs: the drag-sort list reorders a page's list; pull-to-refresh reloads one; the router hands the login
 * page the status bar service it registered (speech recognition: VoiceAssistantJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SdksJobsTest extends StartedAppTest {
    /**
     * Keeps the groups' order, so the saved order can be compared with a plain list of names.
     */
    private static List<String> names(List<StockGroup> groups) {
        List<String> out = new ArrayList<>();
        for (StockGroup g : groups) {
            out.add(g.getName());
        }
        return out;
    }

    /** Page 4223 lists the dynamic groups: a long press enters edit mode, a second one picks a row up to drag. */
    @Test
    public void theDynamicGroupListReordersByDragAndSavesTheOrder() throws Exception {
        DynamicGroupManager.getInstance().setGroups(Arrays.asList(StockGroup.dynamic(1, "A", "q1", "1"),
                StockGroup.dynamic(2, "B", "q2", "2"), StockGroup.dynamic(3, "C", "q3", "3")));
        MiddlewareProxy.executorAction(new ActionRequest(1, 4223));
        idle(300);
        assertEquals(4223, MiddlewareProxy.getCurrentPageId());
        DragSortListView list = hexin.findViewById(R.id.lv_all_dg_list);
        // All three rows must be laid out with a height, since the drop point below is taken from
        // the third row's bounds.
        await(() -> list.getChildCount() == 3 && list.getChildAt(2).getHeight() > 0);
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_all_dg_group_name)).getText().toString());
        AdapterView.OnItemLongClickListener press = list.getOnItemLongClickListener();
        // The listener is called directly rather than through a timed press; the first call only
        // switches the list into edit mode.
        assertTrue(press.onItemLongClick(list, list.getChildAt(0), 0, 0)); // enters edit mode
        idle(100);
        assertTrue(press.onItemLongClick(list, list.getChildAt(0), 0, 0)); // in edit mode: picks the first row up
        View third = list.getChildAt(2);
        // The vertical middle of the third row; moving there and releasing drops the held row at
        // position 2, so A goes from 0 to 2 and B and C shift up.
        float y = third.getTop() + third.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle(100);
        // The adapter shows the new order at once, while the manager still holds the old one until
        // the page is left.
        assertEquals("A", ((StockGroup) list.getAdapter().getItem(2)).getName());
        // leaving the page saves the new order
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        // The back key closes the page, and only then does the manager hold B, C, A.
        assertEquals(Arrays.asList("B", "C", "A"), names(DynamicGroupManager.getInstance().getGroups()));
    }

    /** Page 2333 lists the stocks at limit up from the web stand-in; pulling the list down asks again, a row opens its stock. */
    @Test
    public void theLimitUpListReloadsWhenPulledDown() throws Exception {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2333));
        idle(300);
        assertEquals(2333, MiddlewareProxy.getCurrentPageId());
        PullToRefreshListView pull = hexin.findViewById(R.id.zt_analysis_pulltorefresh_listview);
        ListView list = pull.getRefreshableView();
        // Position 0 is a spacer header, so more than one item and child means at least one server
        // row is shown.
        await(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
        assertTrue("rows from the server", list.getChildCount() > 1);
        View row = list.getChildAt(1); // after the spacer header
        String code = ((TextView) row.findViewById(R.id.stock_code_textView)).getText().toString();
        // The stock code is shown as six digits inside parentheses.
        assertTrue(code, code.matches("\\(\\d{6}\\)"));
        assertTrue(((TextView) row.findViewById(R.id.zt_analysis_bk_tv1)).getText().toString().startsWith("示例"));
        assertTrue(((TextView) row.findViewById(R.id.news_title_textView)).getText().toString()
                .startsWith(hexin.getString(R.string.zt_analysis_reason) + "示例"));
        // The first row's item object is kept so that after the reload assertNotSame can show the
        // adapter holds a new object.
        Object first = list.getAdapter().getItem(1);
        // a pull down past the header: the list asks the server again and shows the new answer
        float x = pull.getWidth() / 2f;
        // A press at y 10, moves in 40 pixel steps down to 600 and a release there make a pull
        // long enough to start a refresh, so isRefreshing is true right after the release.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(pull.isRefreshing());
        await(() -> !pull.isRefreshing());
        assertNotSame(first, list.getAdapter().getItem(1));
        // A row's stock layout opens that stock on page 2205.
        list.getChildAt(1).findViewById(R.id.stock_layout).performClick();
        idle(500);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
    }

    /**
     * The login form styles its status bar through the router: the generated registration puts StatusBarService under
     * "statusBarService", and the login page's bar gets dark icons on its light page (type LOGIN) from it.
     */
    @Test
    public void theLoginPageGetsItsStatusBarStyleFromTheRoutersService() throws Exception {
        MiddlewareProxy.gotoLoginActivity();
        // The login start is read from the application's queue, not hexin's.
        Intent open = shadowOf(hexin.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        idle(300);
        int flags = login.getWindow().getDecorView().getSystemUiVisibility();
        // The flags are shown in hex if the light status bar bit is missing.
        assertTrue(Integer.toHexString(flags), (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    /** The login page switched to account and password keeps that mode when it is recreated (a rotation). */
    @Test
    public void theLoginPageKeepsTheAccountModeWhenRecreated() throws Exception {
        MiddlewareProxy.gotoLoginActivity();
        Intent open = shadowOf(hexin.getApplication()).getNextStartedActivity();
        // The controller is kept so the same activity can be recreated below.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, open).setup();
        idle(300);
        controller.get().findViewById(R.id.switch_account).performClick();
        idle(300);
        // recreate rebuilds the activity through its saved state, and controller.get then returns
        // the new instance.
        controller.recreate();
        idle(300);
        LoginActivity login = controller.get();
        // The account view visible and the phone code view gone means the account mode survived
        // the recreate.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_account_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_phone_checkcode_view).getVisibility());
    }
}
