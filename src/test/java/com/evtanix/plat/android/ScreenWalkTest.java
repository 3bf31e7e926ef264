/*
 * Walks the app by synthetic touches and stops at each screen to record and check it. tap checks
 * its target with fault and then dispatches a DOWN and UP pair at the target's centre, while
 * screen waits for the expected page id and then passes every shown window to walk. walk writes
 * each window's tree and collects a fault for each clickable view that is not empty. fault uses
 * scrolls, hit and within to decide whether a touch at the centre would reach the view. Windows
 * are found through WindowManagerGlobal by reflection, so the order in which they were added
 * decides which one counts as the top.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.hangqing.hushen.StockSortListComponent;
import com.evtanix.middleware.MiddlewareProxy;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewBehind;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Slidable;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, walked by touch: the first page, the
 * quotes tab and a stock, the trade tab's sign-in with its notice and the trade first page, the self-stock tab and the
 * news tab. On each screen every control that shows must have a size, lie on the screen (or in a scrolling parent, a table
 * row's sliding columns among them) and
 * take the touch at its centre. Each screen's windows (the page, a dialog or pop-up over it) go to target/walk/,
 * their views with place and size, and their pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends StartedAppTest {
    /**
     * Relative to the working directory; screen creates it before writing.
     */
    private static final File DIR = new File("target/walk");

    @Test
    public void theScreensWithinThreeTouchesAreUsable() throws Exception {
        // The account is added before the walk starts, so by the time the trade tab is reached
        // there is an account to sign in to.
        addedAccount("800001");
        screen("first-page", 2790);
        tap(tab(1));
        screen("quotes", 2312);
        // The StockSortListComponent is looked up anywhere in the decor tree, shown or not, and
        // tap fails if its more-layout can't take the touch.
        tap(find(hexin.getWindow().getDecorView(), StockSortListComponent.class).findViewById(R.id.stock_list_more_layout));
        ListView rows = hexin.findViewById(R.id.dragable_listview);
        // More than one child is needed because the next tap uses child 1, the second row
        // currently attached to the list.
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        screen("ranking", 2203);
        tap(rows.getChildAt(1));
        screen("stock", 2205);
        tap(tab(2));
        screen("sign-in", 2602);
        tap(hexin.findViewById(R.id.weituo_btn_login));
        screen("sign-in-notice", 2602);
        // The notice shows in its own window, so its OK button is looked up in the top window
        // rather than Hexin's.
        tap(top().findViewById(R.id.ok_btn));
        ((EditText) hexin.findViewById(R.id.weituo_edit_trade_password)).setText("135790");
        tap(hexin.findViewById(R.id.weituo_btn_login));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2890);
        screen("trade", 2890);
        tap(hexin.findViewById(R.id.menu_buy));
        screen("buy", 2682);
        tap(tab(3));
        screen("self-stocks", 2201);
        tap(tab(4));
        screen("news", 2929);
        tap(hexin.findViewById(R.id.tv_moni_community_tab_community));
        screen("community", 2929);
    }

    /**
     * Children of the tab widget by index: the walk's asserts show that 1 leads to 2312, 2 to
     * 2602, 3 to 2201 and 4 to 2929.
     */
    private View tab(int i) {
        return ((ViewGroup) hexin.findViewById(R.id.hexin_tab_widget)).getChildAt(i);
    }

    /** The windows that show, Hexin's first, then dialogs and pop-ups in their order. */
    private static List<View> windows() throws Exception {
        // WindowManagerGlobal is reached by reflection, through its singleton and the private
        // mViews list of root views. A missing class, method or field throws, which fails the
        // test.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (Object root : (List<?>) views.get(global)) {
            // Roots that aren't shown or have not been laid out yet (width 0) are left out, so
            // they are neither checked nor drawn.
            if (((View) root).isShown() && ((View) root).getWidth() > 0) {
                shown.add((View) root);
            }
        }
        return shown;
    }

    /** The top window: a dialog's or a pop-up's when one shows, else Hexin's. */
    private static View top() throws Exception {
        List<View> shown = windows();
        // Throws IndexOutOfBoundsException when no window is shown.
        return shown.get(shown.size() - 1);
    }

    /**
     * Scrolls v into sight, as a finger does, and touches it at its centre after checking that it has a size, is on the
     * screen and gets the touch.
     */
    private void tap(View v) throws Exception {
        // With immediate set to true, scrolling parents jump instead of animating; the 300 ms idle
        // then lets layout settle before positions are read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(300);
        View root = v.getRootView();
        String fault = fault(root, v);
        assertTrue(fault, fault == null);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is in window coordinates, which the window's root view expects in dispatch.
        // For example, a 200x80 view at 40,600 is touched at 140,640.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t; the UP is stamped 50 ms later, so the pair is a short tap
        // and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 1.5 s lets the click's page switch, and anything it posts, run before the next
        // screen check.
        idle(1500);
    }

    /** Waits for the page, writes the screen's views and picture, and checks every control that shows. */
    private void screen(String name, int page) throws Exception {
        // await returns quietly on timeout, so the assertEquals is what reports a page that never
        // came.
        await(() -> MiddlewareProxy.getCurrentPageId() == page);
        assertEquals(page, MiddlewareProxy.getCurrentPageId());
        StringBuilder faults = new StringBuilder();
        List<View> shown = windows();
        DIR.mkdirs();
        for (int i = 0; i < shown.size(); i++) {
            View root = shown.get(i);
            StringBuilder tree = new StringBuilder();
            walk(root, root, "", tree, faults);
            // The first window keeps the screen's name and the others get -2, -3 and so on, for
            // example sign-in-notice.txt for the page and sign-in-notice-2.txt for a dialog over
            // it.
            String file = i == 0 ? name : name + "-" + (i + 1);
            Files.write(new File(DIR, file + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
            writePicture(root, new File(DIR, file + ".png"));
        }
        // Faults from every window are gathered first and the files are written before this
        // assert, so one failure lists them all and the pictures exist to look at.
        assertTrue(name + ":\n" + faults, faults.length() == 0);
    }

    /**
     * Lists every view with its window position and size. Only VISIBLE, clickable, non-empty views
     * are checked; containers that are not clickable go unchecked, but their children are still
     * walked.
     */
    private void walk(View root, View v, String indent, StringBuilder tree, StringBuilder faults) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tree.append(indent).append(name(v)).append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            tree.append(" \"").append(((TextView) v).getText()).append('"');
        }
        tree.append(v.getVisibility() == View.VISIBLE ? "\n" : v.getVisibility() == View.GONE ? " (gone)\n" : " (invisible)\n");
        if (v.getVisibility() != View.VISIBLE || v instanceof CustomViewBehind) {
            return; // the self-stock page's group menu lies behind the page till a swipe opens it
        }
        String fault = v.isClickable() && !empty(v) ? fault(root, v) : null;
        if (fault != null) {
            faults.append(fault).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(root, ((ViewGroup) v).getChildAt(i), indent + "  ", tree, faults);
        }
    }

    /**
     * Why a finger can't use the control: 0 px, off the screen, or the touch at the centre of the part that shows going to
     * another view. A control in a scrolling parent may be scrolled out of sight.
     */
    private static String fault(View root, View v) {
        // Zero size is reported first, because with an empty area the later checks would report it
        // as hidden instead.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return name(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px";
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect shows = new Rect();
        boolean scrolls = scrolls(v);
        // Only views outside any scrolling parent must lie fully inside the root. For example, in
        // a root 740 px high, a view 100 px high at y 700 ends at 800 and is reported as off the
        // screen.
        if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
            return name(v) + " is off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
        }
        // getGlobalVisibleRect is false when parent clipping leaves nothing showing; inside a
        // scroller that only means the view is scrolled away, so it is no fault.
        if (!v.getGlobalVisibleRect(shows)) {
            return scrolls ? null : name(v) + " is hidden by its parents";
        }
        // Touching the centre of the part that shows, not of the whole view, lets a control half
        // clipped by a scroller be hit where it actually shows.
        View got = hit(root, shows.exactCenterX(), shows.exactCenterY());
        // The test passes both ways: a clickable child inside v may take the touch, or v may sit
        // inside the view that takes it.
        if (within(got, v) || within(v, got)) {
            return null;
        }
        return name(v) + " is covered by " + (got == null ? "nothing that takes touches" : name(got));
    }

    /** Whether v is the ancestor or one of its descendants. */
    private static boolean within(View v, View ancestor) {
        // Climbs while the parent is a View, so the loop ends at the top of the tree where the
        // parent is not one; a null on either side gives false.
        for (View p = v; p != null && ancestor != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A container that code has not filled yet, or a picture that code has not set, is no control yet. */
    private static boolean empty(View v) {
        // An ImageView with neither a drawable nor a background draws nothing.
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() == null && v.getBackground() == null;
        }
        // Any view that is not a group, and any group with a background, counts as filled. A group
        // without a background is empty only when none of its children is VISIBLE, which includes
        // a group with no children.
        if (!(v instanceof ViewGroup) || v.getBackground() != null) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static boolean scrolls(View v) {
        // An ancestor of one of these types at any depth counts, so views anywhere under a list
        // row, a pager page or a Slidable skip the bounds check.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof RecyclerView
                    || p instanceof ViewPager || p instanceof NestedScrollView || p instanceof ColumnDragableListView.ScrollableListItem
                    || p instanceof Slidable) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x,y goes to: the topmost one under it that takes touches, children drawn last first. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge lies outside. A view that
        // isn't VISIBLE takes no touch, and neither does anything under it.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        // Children are tried from last to first because later children are drawn on top; for a
        // view that is not a group, i starts at -1 and the loop is skipped.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View got = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (got != null) {
                return got;
            }
        }
        // Lists and RecyclerViews count as targets even when not clickable, since they take
        // touches to scroll; a null return lets an outer view claim the point.
        return v.isClickable() || v.isLongClickable() || v instanceof AbsListView || v instanceof RecyclerView ? v : null;
    }

    /**
     * A short label for trees and fault messages: simple class name, the resource entry name or
     * the raw id when it doesn't resolve, and quoted text for TextViews.
     */
    private static String name(View v) {
        String name = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID && v.getId() != 0) {
            try {
                name += " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                name += " #" + v.getId();
            }
        }
        return v instanceof TextView ? name + " \"" + ((TextView) v).getText() + "\"" : name;
    }
}
