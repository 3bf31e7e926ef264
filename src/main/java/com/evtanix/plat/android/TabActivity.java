/*
 * Builds the tabbed main window from hexin_main and binds its views to protected fields, then
 * calls initContent. Tab clicks go to handleTabChange, whose result decides whether the tab
 * changes. Two flags, needStatusBar and statusBarPaddingRemoved, decide whether the placeholder
 * status bar shows. topPaddingRemoved decides the top padding given by setStatusPadding. The idle
 * timeout and the page stack go through AppController's main controller.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.plat.monitrade.R;
import com.landevex.base.TranStatusActivity;

import unnamed.AppController;
import unnamed.MainController;

/**
 * The main window with a tab bar: sets the content view (status bar, title bar, page content,
 * tabs, floating banner, launch view), binds its views for the subclass, and passes tab clicks to
 * {@link #handleTabChange(int, int)}.
 */
public abstract class TabActivity extends TranStatusActivity {
    protected ViewGroup contentContainer;
    protected TabWidget tabWidget;
    protected TitleBar titleBar;
    protected ViewGroup rootLayout;
    protected View suspendOperationFrame;
    protected ViewGroup suspendOperationIconLayout;
    protected ImageView suspendOperationGitIcon;
    protected ImageView suspendOperationFirstImage;
    protected LinearLayout suspendOperationSecondLayout;
    protected View clickImageBackground;
    protected Menu optionsMenu;

    private static final int MSG_IDLE_FINISH = 29;
    /**
     * Ten minutes: 10 × 60 × 1000 = 600000 ms.
     */
    private static final long IDLE_TIMEOUT = 10 * 60 * 1000L;

    private boolean displayFlag;
    private boolean needStatusBar = true;
    private boolean statusBarPaddingRemoved;
    private boolean topPaddingRemoved;
    /**
     * Starts true so the activity counts as paused until its first onResume.
     */
    private boolean paused = true;
    private boolean inBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hexin_main);
        rootLayout = findViewById(R.id.hexin_root);
        contentContainer = findViewById(R.id.tabcontent);
        tabWidget = findViewById(R.id.hexin_tab_widget);
        titleBar = findViewById(R.id.page_title_bar);
        suspendOperationFrame = findViewById(R.id.suspend_operation_frame);
        suspendOperationIconLayout = findViewById(R.id.suspend_operation_icon_layout);
        suspendOperationGitIcon = findViewById(R.id.suspend_operation_git_icon);
        suspendOperationFirstImage = findViewById(R.id.suspend_operation_first_image);
        suspendOperationSecondLayout = findViewById(R.id.suspend_operation_second_layout);
        clickImageBackground = findViewById(R.id.click_image_background);
        tabWidget.setHXTabClickListener(new TabWidget.HXTabClickListener() {
            @Override
            public boolean onTabClick(int fromIndex, int toIndex) {
                return handleTabChange(fromIndex, toIndex);
            }
        });
        // initContent runs last, after every view field is bound and the click listener is set, so
        // subclasses can use any of them.
        initContent();
    }

    /** Called once the content view is set and its views are bound. */
    protected abstract void initContent();

    /** A tab was clicked; returns false to keep the current tab. */
    public abstract boolean handleTabChange(int oldIndex, int index);

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back clears both flags. onPause sets only paused, and inBackground waits for
        // onStop, so a window that is paused but still visible is not in the background.
        paused = false;
        inBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    public void selectTab(int index) {
        if (tabWidget != null) {
            tabWidget.requestTabFocus(index);
        }
    }

    public void addMainChoice(String title, Drawable normal, Drawable selected, int index) {
        tabWidget.addSubtab(title, normal, selected, index);
    }

    public void clearMainChoices() {
        tabWidget.removeAllViews();
    }

    public void setMenu(Menu menu) {
        optionsMenu = menu;
    }

    public TabWidget getTabWidget() {
        return tabWidget;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public View getBaseLayout() {
        // getBaseLayout, getRootContentView and getRootView all return the same root layout.
        return rootLayout;
    }

    public View getRootContentView() {
        return rootLayout;
    }

    public View getRootView() {
        return rootLayout;
    }

    public ViewGroup getMainContentView() {
        return contentContainer;
    }

    /** True once the app drew its own status bar (not full screen any more). */
    public void setDisplayFlag(boolean flag) {
        displayFlag = flag;
    }

    public boolean getModeFlag() {
        return displayFlag;
    }

    public boolean isImmersiveStatusBar() {
        // True only when the window carries FLAG_TRANSLUCENT_STATUS, meaning the content is drawn
        // under the system status bar.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public void setNeedStatusBar(boolean need) {
        needStatusBar = need;
        // Re-evaluates at once with hide false, so turning the flag back on shows the bar again
        // unless its padding was removed.
        updateStatusBarVisibility(false);
    }

    public void setStatusBarVisible(boolean visible) {
        View bar = findViewById(R.id.hexin_status_bar);
        if (bar != null) {
            // The bar shows only if the caller asks for it and needStatusBar is set, so after
            // setNeedStatusBar(false) it stays hidden whatever is passed here.
            bar.setVisibility(visible && needStatusBar ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the status bar placeholder unless it was turned off or its padding removed. */
    public void updateStatusBarVisibility(boolean hide) {
        // Example: hide false with the padding removed calls setStatusBarVisible(false), so the
        // bar is GONE. hide false with the padding kept shows the bar, needStatusBar permitting.
        setStatusBarVisible(!hide && !statusBarPaddingRemoved);
    }

    public void resetStatusBarLayout() {
        View bar = findViewById(R.id.hexin_status_bar);
        if (bar != null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The placeholder takes the system status_bar_height. It is 1 pixel when the bar is
            // not needed or that dimen is not found (id 0).
            bar.getLayoutParams().height = needStatusBar && id > 0 ? getResources().getDimensionPixelSize(id) : 1;
            bar.requestLayout();
        }
    }

    public void setStatusBarPaddingRemoved(boolean removed) {
        statusBarPaddingRemoved = removed;
        // Removing the padding hides the placeholder bar at once through
        // updateStatusBarVisibility.
        updateStatusBarVisibility(false);
    }

    public void setTopPaddingRemoved(boolean removed) {
        // The flag is read by later setStatusPadding calls. Here the container's top padding is
        // set to 0, while left, right and bottom are kept.
        topPaddingRemoved = removed;
        if (contentContainer != null) {
            contentContainer.setPadding(contentContainer.getPaddingLeft(), 0,
                    contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        }
    }

    /** Pads the view's top by the status bar height, unless the top padding was removed. */
    public void setStatusPadding(View view) {
        if (view == null) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Example: with a 24 px status bar and the flag false, the view's top padding becomes 24.
        // With the flag true, or with no dimen, it becomes 0. The other sides are kept.
        int top = topPaddingRemoved || id <= 0 ? 0 : getResources().getDimensionPixelSize(id);
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** In the background, the window closes after this long idle (message 29 of the main handler). */
    public void scheduleIdleTimeout() {
        MainController main = AppController.getInstance().getMainController();
        if (main != null && main.getHandler() != null) {
            // Removing any pending message with this code first keeps a single timeout queued, so
            // each call restarts the ten-minute wait.
            main.getHandler().removeMessages(MSG_IDLE_FINISH);
            main.getHandler().sendEmptyMessageDelayed(MSG_IDLE_FINISH, IDLE_TIMEOUT);
        }
    }

    /** The pages opened above the current tab's first page. */
    public java.util.List<unnamed.BaseFrame> getPageStack() {
        MainController main = AppController.getInstance().getMainController();
        // Null while the app controller has no main controller.
        return main == null ? null : main.getPageStack();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
