package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionRequest;
import unnamed.DynamicGroupManager;
import unnamed.StockGroup;

/** The embedded SDK jobs: the drag-sort list reorders a page's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SdksJobsTest extends StartedAppTest {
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
        await(() -> list.getChildCount() == 3 && list.getChildAt(2).getHeight() > 0);
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_all_dg_group_name)).getText().toString());
        AdapterView.OnItemLongClickListener press = list.getOnItemLongClickListener();
        assertTrue(press.onItemLongClick(list, list.getChildAt(0), 0, 0)); // enters edit mode
        idle(100);
        assertTrue(press.onItemLongClick(list, list.getChildAt(0), 0, 0)); // in edit mode: picks the first row up
        View third = list.getChildAt(2);
        float y = third.getTop() + third.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle(100);
        assertEquals("A", ((StockGroup) list.getAdapter().getItem(2)).getName());
        // leaving the page saves the new order
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        assertEquals(Arrays.asList("B", "C", "A"), names(DynamicGroupManager.getInstance().getGroups()));
    }
}
