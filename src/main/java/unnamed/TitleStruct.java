/*
 * Holds the parts of a page title bar for a layout class to read: a left, middle and right view, a
 * title string, menu views and visibility flags. Many setters are aliases: every view setter ends
 * in setMiddleView or setRightView, and the visibility setters write one of four flags. The
 * getters named getView, getContentView, getTitleBarView and getRightContent all return the right
 * view. addRightView grows the right side into a horizontal row, and the enable methods act on the
 * views already set rather than storing a state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * What a page shows in the title bar: a left view (the back button when none is given), a middle
 * view or title text, a right view, and which of them and the bar itself are visible.
 * {@link com.evtanix.android.view.TitleBar} lays it out.
 */
public class TitleStruct {
    private View leftView;
    private View middleView;
    private View rightView;
    private String title;
    private String pageType;
    private List<View> menuItems;
    /**
     * All four visibility flags start true, so a new struct shows the bar with all three parts
     * until a setter hides one.
     */
    private boolean titleBarVisible = true;
    private boolean leftVisible = true;
    private boolean middleVisible = true;
    private boolean rightVisible = true;
    /**
     * Only setCustomTitleView turns this on as a side effect; setUseCustomTitle can set or clear
     * it without touching the middle view.
     */
    private boolean middleMatchParent;

    public View getLeftView() { return leftView; }
    public View getMiddleView() { return middleView; }
    public View getRightView() { return rightView; }
    public String getTitle() { return title; }
    public String getPageType() { return pageType; }
    public List<View> getMenuItems() { return menuItems; }
    public boolean isTitleBarVisible() { return titleBarVisible; }
    /**
     * Returns the same flag as isTitleBarVisible, which setVisible and setTitleBarVisible both
     * write.
     */
    public boolean isVisible() { return titleBarVisible; }
    public boolean isLeftVisible() { return leftVisible; }
    public boolean isMiddleVisible() { return middleVisible; }
    public boolean isRightVisible() { return rightVisible; }
    public boolean isMiddleMatchParent() { return middleMatchParent; }

    public View getTitleView() { return middleView; }
    public View getView() { return rightView; }
    public View getContentView() { return rightView; }
    public View getTitleBarView() { return rightView; }
    public View getRightContent() { return rightView; }

    public void setLeftView(View view) { leftView = view; }
    public void setMiddleView(View view) { middleView = view; }
    public void setRightView(View view) { rightView = view; }
    public void setTitle(String text) { title = text; }
    public void setTitleContent(String text) { setTitle(text); }
    public void setMenuItems(List<View> items) { menuItems = items; }

    public void setCenterView(View view) { setMiddleView(view); }
    public void setTitleView(View view) { setMiddleView(view); }
    public void setSubtitleView(View view) { setMiddleView(view); }
    public void setSearchView(View view) { setMiddleView(view); }
    public void setView(View view) { setMiddleView(view); }
    public void setCustomView(View view) { setMiddleView(view); }

    /** A custom title view that spans the bar. */
    public void setCustomTitleView(View view) {
        setMiddleView(view);
        middleMatchParent = true;
    }

    public void setUseCustomTitle(boolean custom) { middleMatchParent = custom; }

    public void setTitle(View view) { setMiddleView(view); }
    public void setRightContent(View view) { setRightView(view); }
    public void setTitleBarView(View view) { setRightView(view); }
    public void setTitleBar(View view) { setRightView(view); }
    public void setExtraView(View view) { setRightView(view); }

    /** Adds a view after the right view that is set (both are then laid out in a row). */
    public void addRightView(View view) {
        if (view == null) {
            return;
        }
        // The first view added simply becomes the right view, with no wrapping row.
        if (rightView == null) {
            rightView = view;
            return;
        }
        LinearLayout row;
        // The class tag marks a row this method built, so later adds append to that row instead of
        // nesting a new one: adding A, then B, then C gives one row [A, B, C].
        if (rightView instanceof LinearLayout && rightView.getTag() == TitleStruct.class) {
            row = (LinearLayout) rightView;
        } else {
            // The row takes its Context from the view being added.
            row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setTag(TitleStruct.class);
            // A view can have only one parent, and ViewGroup.addView throws IllegalStateException
            // for a view that still has one, so the old right view is detached first.
            if (rightView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rightView.getParent()).removeView(rightView);
            }
            row.addView(rightView);
            rightView = row;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        row.addView(view);
    }

    public void addView(View view) { addRightView(view); }

    public void setTitleText(String text) { setTitle(text); }
    public void setMiddleTitle(String text) { setTitle(text); }

    public void setTitleBarVisible(boolean visible) { titleBarVisible = visible; }
    public void setVisible(boolean visible) { titleBarVisible = visible; }
    public void setLeftVisible(boolean visible) { leftVisible = visible; }
    public void setLeftViewVisible(boolean visible) { leftVisible = visible; }
    public void setBackVisible(boolean visible) { leftVisible = visible; }
    public void setMiddleVisible(boolean visible) { middleVisible = visible; }
    public void setMiddleViewVisible(boolean visible) { middleVisible = visible; }
    public void setTitleVisible(boolean visible) { middleVisible = visible; }
    public void setTitleViewVisible(boolean visible) { middleVisible = visible; }
    public void setShowTitle(boolean visible) { middleVisible = visible; }
    public void setRightVisible(boolean visible) { rightVisible = visible; }
    public void setRightViewVisible(boolean visible) { rightVisible = visible; }
    public void setShowRightView(boolean visible) { rightVisible = visible; }
    public void setSearchVisible(boolean visible) { rightVisible = visible; }

    public void setMiddleViewEnabled(boolean enabled) {
        // Only the current view is changed; a view set afterwards keeps its own enabled state, and
        // with no view the call does nothing.
        if (middleView != null) {
            middleView.setEnabled(enabled);
        }
    }

    public void setRightViewEnabled(boolean enabled) {
        if (rightView != null) {
            rightView.setEnabled(enabled);
        }
    }
}
