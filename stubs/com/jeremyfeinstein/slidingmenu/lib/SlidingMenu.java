// Stand-in for the SlidingMenu library (jfeinstein10; not served by Maven Central): a menu under
// the page content on the left, uncovered by moving the content right. It opens and closes on
// showMenu/showContent and tells the listeners; dragging by touch is not rebuilt. The listener
// interfaces keep the one-letter names that the callers use.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Told when the menu starts closing. */
    public interface b_2 { void onClose(); }
    /** Told when the menu is closed. */
    public interface c { void onClosed(); }
    /** Told when the menu starts opening. */
    public interface d { void onOpen(); }
    /** Told when the menu is open. */
    public interface e { void onOpened(); }
    /** Told as the content moves: the fraction of the menu uncovered, and the menu's width. */
    public interface f { void onScroll(float offsetProgress, int menuCanvasWidth); }

    private final CustomViewBehind behind;
    private final CustomViewAbove above;
    private int mode = LEFT;
    private int behindOffset;
    private boolean menuShowing;
    private boolean slidingEnabled = true;
    private int touchModeAbove;
    private int touchModeBehind;
    private int touchMargin;
    private int touchMarginThreshold;
    private float fadeDegree;
    private b_2 onClose;
    private c onClosed;
    private d onOpen;
    private e onOpened;
    private f onScroll;

    public SlidingMenu(Context context) {
        super(context);
        behind = new CustomViewBehind(context);
        above = new CustomViewAbove(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content into this menu and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View content = root.getChildCount() > 0 ? root.getChildAt(0) : null;
        if (content != null) {
            root.removeView(content);
            above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        root.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() { return above.getContent(); }
    public View getAboveView() { return above; }
    public View getBehindView() { return behind; }

    public void setMode(int mode) { this.mode = mode; }

    /** How much of the content stays in view when the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        if (menuShowing) above.setTranslationX(menuWidth());
    }

    public void setSlidingEnabled(boolean enabled) { slidingEnabled = enabled; }
    /**
     * These touch settings are only stored and nothing here reads them, whereas the library uses
     * them to decide where a drag may start.
     */
    public void setTouchModeAbove(int mode) { touchModeAbove = mode; }
    public void setTouchModeBehind(int mode) { touchModeBehind = mode; }
    public void setTouchMargin(int margin) { touchMargin = margin; }
    public void setTouchmodeMarginThreshold(int threshold) { touchMarginThreshold = threshold; }
    public void setOffsetFadeDegree(float degree) { fadeDegree = degree; }

    public void setOnCloseListener(b_2 l) { onClose = l; }
    public void setOnClosedListener(c l) { onClosed = l; }
    public void setOnOpenListener(d l) { onOpen = l; }
    public void setOnOpenedListener(e l) { onOpened = l; }
    public void setPageScrollListener(f l) { onScroll = l; }

    public boolean isMenuShowing() { return menuShowing; }

    public void showMenu() { showMenu(true); }

    /**
     * The animate flag is ignored and the content jumps straight open, whereas the library scrolls
     * it smoothly when animate is true.
     */
    public void showMenu(boolean animate) {
        if (menuShowing) return;
        if (onOpen != null) onOpen.onOpen();
        moveTo(true);
        if (onOpened != null) onOpened.onOpened();
    }

    public void showContent() {
        if (!menuShowing) return;
        if (onClose != null) onClose.onClose();
        moveTo(false);
        if (onClosed != null) onClosed.onClosed();
    }

    private int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - behindOffset);
    }

    private void moveTo(boolean open) {
        menuShowing = open;
        int w = menuWidth();
        above.setTranslationX(open ? w : 0);
        behind.setAlpha(open ? 1f : 1f - fadeDegree);
        if (onScroll != null) onScroll.onScroll(open ? 1f : 0f, w);
    }
}
