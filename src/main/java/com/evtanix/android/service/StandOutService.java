/*
 * Shows a floating, draggable and resizable overlay window for one stock on top of other apps,
 * driven by start intents rather than binding. Each start intent first updates the stock and the
 * first-page flag, then its action shows, closes, reloads or repositions the window. The window is
 * built at once but attached to the WindowManager 100 ms later; drag callbacks move it and, on
 * release, animate it toward a screen edge, while scale callbacks resize it. Title-bar callbacks
 * either open the landscape chart for the stock or close the overlay, in both cases tearing the
 * window down 300 ms later. rootLayout is non-null exactly while a window is built or shown, and
 * most methods use it to decide whether there is anything to act on.
 */
package com.evtanix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtanix.android.component.pip.PIPStockInfo;
import com.evtanix.android.component.pip.StandoutRootView;
import com.evtanix.android.component.pip.StandoutTitlebar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.android.NotchPhoneLandscapeActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.DragTouchListener;
import unnamed.PipDataManager;
import unnamed.ScaleTouchListener;
import unnamed.EdgeAnimator;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.ActionFactory;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.NotchUtils;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.PipStateManager;

public class StandOutService extends Service implements DragTouchListener, ScaleTouchListener, StandoutTitlebar.TitlebarListener {
    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private EQBasicStockInfo stockInfo;
    /**
     * Frame ids taken from the SHOW intent; onChangeClick uses the first two to pick the landscape
     * page that matches the overlay's current page.
     */
    private int[] landscapeFrameIds;

    /**
     * Last raw touch position; drag updates it on every move so deltas are incremental, while
     * resize records it only at ACTION_DOWN.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Window size captured at the start of a resize; every later move scales from these values,
     * not from the current size.
     */
    private int startWidth;
    private int startHeight;
    /**
     * Screen size cached once in onCreate; the right and bottom snap helpers instead read the
     * screen size fresh on every call.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Holds the most recent edge animation so a new drag or a close can cancel it; each snap
     * replaces it.
     */
    private EdgeAnimator edgeHelper;
    private Handler handler;
    /**
     * Defaults to true on every start intent that omits "SHOW_FIRST", and is passed to the view
     * when the window is attached.
     */
    private boolean showFirst = true;
    /**
     * Set only by SHOW intents via "IS_DAPAN" and passed to the view together with the stock.
     */
    private boolean fromDapan;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger2.d("StandOutService", " onCreate ");
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        inflater = LayoutInflater.from(HexinApplication.getInstance());
        screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.d("StandOutService", " onStartCommand");
        // A null intent does nothing, leaving any existing window and stock as they were.
        if (intent != null) {
            // Stock info is read before the action, so a SHOW intent can carry the stock it should
            // display.
            readStockInfo(intent);
            handleAction(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleAction(Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if ("SHOW".equals(action)) {
                // The frame ids and the IS_DAPAN flag are read only for SHOW; the other actions
                // keep the values from the last SHOW.
                landscapeFrameIds = BundleExtras.getIntArrayExtra(intent, "LAND_FRAMEIDS");
                fromDapan = BundleExtras.getBooleanExtra(intent, "IS_DAPAN", false);
                showWindow();
            } else if ("CLOSE".equals(action)) {
                closeWindow();
            } else if ("RESET_REQUEST".equals(action)) {
                requestReset();
            } else if ("RESET_POSITION".equals(action)) {
                resetPosition();
            }
        }
    }

    private void requestReset() {
        Logger2.d("StandOutService", " request  Flag: RESET_REQUEST");
        // Asks the existing view to reload its data; it does nothing when no window exists.
        if (rootLayout != null) {
            StandoutRootView standoutRootView = (StandoutRootView) rootLayout.findViewById(R.id.standout_root);
            if (standoutRootView != null) {
                standoutRootView.resetRequest();
            }
        }
    }

    private void resetPosition() {
        if (rootLayout != null && layoutParams != null && windowManager != null) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
            // The window is moved only when it is not already at x=0 with its top at the
            // status-bar height, and the animator is flagged before the move.
            if (layoutParams.x != 0 || layoutParams.y != statusBarHeight) {
                EdgeAnimator.setPositionReset(true);
                layoutParams.x = 0;
                layoutParams.y = statusBarHeight;
                windowManager.updateViewLayout(rootLayout, layoutParams);
            }
        }
    }

    private void readStockInfo(Intent intent) {
        if (intent != null) {
            PIPStockInfo stockInfo = (PIPStockInfo) BundleExtras.getObjectExtra(intent, "STOCK_INFO");
            // If the intent carries no stock, the previous stock is kept, so a later SHOW reuses
            // it.
            if (stockInfo != null) {
                this.stockInfo = new EQBasicStockInfo(stockInfo.stockName, stockInfo.stockCode, stockInfo.market);
            }
            this.showFirst = BundleExtras.getBooleanExtra(intent, "SHOW_FIRST", true);
        }
    }

    private void closeWindow() {
        Logger2.d("StandOutService", " close ");
        if (rootLayout != null) {
            // The edge animation is cancelled first so it stops updating a window that is about to
            // be removed.
            cancelEdgeAnimation();
            MiddlewareProxy.getmRuntimeDataManager().setPipShowing(false);
            // Child views that implement PageLifecycle are notified before they are detached,
            // while they are still in the tree.
            removeChildViews(rootLayout);
            rootLayout.setVisibility(View.GONE);
            rootLayout.removeAllViews();
            // The window is removed only if it was attached; closing twice is prevented because
            // rootLayout is set to null only at the end of this block.
            if (rootLayout.getParent() != null) {
                windowManager.removeView(rootLayout);
            }
            // After the view is gone, the real-time quote requests and cached overlay data are
            // cleared and the close is reported to the state manager.
            MiddlewareProxy.justClearTempHangqingRequestForRealdata();
            MiddlewareProxy.clearHangqingBufInstanceList();
            PipDataManager.getInstance().clear();
            MiddlewareProxy.reqeustStopPIPRealTimedata();
            PipStateManager.getInstance().onClose("phone");
            rootLayout = null;
        }
    }

    private void showWindow() {
        Logger2.d("StandOutService", " show ");
        createWindow();
    }

    private void createWindow() {
        // SHOW does nothing until some start intent has supplied a stock.
        if (stockInfo != null) {
            // Any window still shown is fully closed first, so at most one overlay exists at a
            // time.
            closeExisting();
            MiddlewareProxy.getmRuntimeDataManager().setPipShowing(true);
            final StandoutRootView standoutRootView;
            layoutParams = createLayoutParams();
            rootLayout = new LinearLayout(this);
            // Captured so the delayed task can tell whether this window is still current when it
            // runs.
            final LinearLayout pendingLayout = rootLayout;
            View temp = inflater.inflate(R.layout.standout_layout_parent, null);
            rootLayout.addView(temp, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT));
            standoutRootView = (StandoutRootView) rootLayout.findViewById(R.id.standout_root);
            // The service receives the title-bar clicks and the drag and scale touches of the new
            // view; the title bar gets its own drag listener so it can also move the window.
            standoutRootView.setTitleBarListener(StandOutService.this);
            standoutRootView.setDragOnTouchListenr(StandOutService.this);
            standoutRootView.setScaleOnTouchListener(StandOutService.this);
            StandoutTitlebar titleBar = standoutRootView.getmTitlebarView();
            if (titleBar != null) {
                titleBar.setmDragOnTouchListener(StandOutService.this);
            }
            // The window is added 100 ms later, after the view has been given its stock; if it
            // was closed or replaced in that gap, it is not added.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rootLayout != pendingLayout) {
                        return;
                    }
                    // The view is given its stock before it is attached, and the title bar is
                    // refreshed only after it is attached.
                    standoutRootView.initViewChange(stockInfo, showFirst, fromDapan);
                    windowManager.addView(rootLayout, layoutParams);
                    standoutRootView.refreshTitlebarWithDetaly(stockInfo);
                }
            }, 100);
        }
    }

    private void closeExisting() {
        if (rootLayout != null) {
            closeWindow();
        }
    }

    private void resizeWindow(MotionEvent event) {
        // Scaling follows horizontal movement only: the finger's distance past the window's right
        // edge, plus twice the padding, is turned into a factor applied to both sides from the
        // starting size. With startWidth 1000, x -30 and padding 30, a finger at rawX 1000 gives
        // dx 90, scale 1.09, width 1090.
        float currentRight = layoutParams.x + startWidth;
        float dx = event.getRawX() - currentRight + getPaddingPx() * 2;
        float scale = dx / (float) startWidth + 1;
        int width = (int) (startWidth * scale);
        int height = (int) (startHeight * scale);

        // With a shorter screen side of 1080 and padding 30, minscreen is 1140 and the lower limit
        // is 1140*3/4 = 855 in integer math. A width of 855 or less is ignored, a width from 856
        // to 1139 is applied, and 1140 or more is capped at 1140 by 798.
        int minscreen = Math.min(screenWidth, screenHeight) + getPaddingPx() * 2;
        if (width > minscreen * 3 / 4) {
            if (width >= minscreen) {
                layoutParams.width = minscreen;
                layoutParams.height = (int) (minscreen * 0.7f);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
                windowManager.updateViewLayout(rootLayout, layoutParams);
            }
        }
    }

    private void startResize(MotionEvent event) {
        // Only the start size is used by resizeWindow; the recorded touch position is later
        // overwritten by the next drag.
        touchStartX = event.getRawX();
        touchStartY = event.getRawY();
        startWidth = layoutParams.width;
        startHeight = layoutParams.height;
    }

    private void snapToEdge(MotionEvent event) {

        // Each side is checked on its own, so a window past a corner gets both an X and a Y
        // animation, and the Y animator replaces the X one in edgeHelper.
        int x = layoutParams.x;
        int y = layoutParams.y;

        if (x < leftSnapThreshold()) {
            int moveDistance = (int) leftSnapTarget() - x;
            edgeHelper = EdgeAnimator.newInstance();
            edgeHelper.animateX(moveDistance, windowManager, layoutParams, rootLayout);
        }
        if (x > rightSnapThreshold()) {
            int moveDistance = (int) rightSnapTarget() - x;
            edgeHelper = EdgeAnimator.newInstance();
            edgeHelper.animateX(moveDistance, windowManager, layoutParams, rootLayout);
        }
        if (y < topSnapThreshold()) {
            int moveDistance = (int) topSnapTarget() - y;
            edgeHelper = EdgeAnimator.newInstance();
            edgeHelper.animateY(moveDistance, windowManager, layoutParams, rootLayout);
        }
        if (y > bottomSnapThreshold()) {
            int moveDistance = (int) bottomSnapTarget() - y;
            edgeHelper = EdgeAnimator.newInstance();
            edgeHelper.animateY(moveDistance, windowManager, layoutParams, rootLayout);
        }
    }


    /**
     * A window whose left edge is more than two thirds of its width off screen is pulled to 6/7
     * off screen. With width 1140 the threshold is -760 and the target about -977, so x=-800
     * animates by -177.
     */
    private float leftSnapThreshold() {
        float snapSpace = (layoutParams.width / 3f) * 2f;
        return (snapSpace * -1f);
    }

    private float leftSnapTarget() {
        float targetSpace = (layoutParams.width / 7f) * 6f;
        return (targetSpace * -1f);
    }

    private int minScreenSide() {
        return Math.min(screenWidth, screenHeight);
    }

    /**
     * Past a third of its width off the right edge, the window moves so that only a seventh of its
     * width stays on screen.
     */
    private float rightSnapThreshold() {
        float snapSpace = (layoutParams.width / 3f) * 1f;
        return (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - snapSpace);
    }

    private float rightSnapTarget() {
        float snapSpace = (layoutParams.width / 7f);
        return (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - snapSpace);
    }


    /**
     * Past half its height above the top, the window moves so that two thirds of it is hidden; the
     * bottom rule below leaves a third of its height visible. bottomSnapThreshold halves the int
     * height with integer division.
     */
    private float topSnapThreshold() {
        float targetSpace = (layoutParams.height / 2f);
        return (targetSpace * -1f);
    }

    private float topSnapTarget() {
        float targetSpace = (layoutParams.height / 9f) * 6f;
        return (targetSpace * -1f);
    }

    private float bottomSnapThreshold() {
        float snapSpace = (layoutParams.height / 2);
        return (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - snapSpace);
    }

    private float bottomSnapTarget() {
        float snapSpace = (layoutParams.height / 9f) * 3f;
        return (ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - snapSpace);
    }

    private void startDrag(MotionEvent event) {
        // A new touch stops any running edge animation so the finger controls the position right
        // away.
        cancelEdgeAnimation();
        touchStartX = event.getRawX();
        touchStartY = event.getRawY();
    }

    private void onDragMove(MotionEvent event) {
        moveWindow(event);
    }

    private void cancelEdgeAnimation() {
        if (edgeHelper != null) {
            edgeHelper.setCancel(true);
        }
    }

    private void moveWindow(MotionEvent event) {
        float currentTouchX = event.getRawX();
        float currentTouchY = event.getRawY();
        // Deltas are measured from the previous event and truncated to whole pixels before they
        // are added to the window position.
        int deltaX = (int) (currentTouchX - touchStartX);
        int deltaY = (int) (currentTouchY - touchStartY);
        layoutParams.x += deltaX;
        layoutParams.y += deltaY;
        windowManager.updateViewLayout(rootLayout, layoutParams);
        touchStartX = currentTouchX;
        touchStartY = currentTouchY;
    }

    private void removeChildViews(View parent) {
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);

                    // Nested groups are walked recursively; onRemove is called only on non-group
                    // views that implement PageLifecycle, or on the root passed in if it is not a
                    // group.
                    if (child instanceof ViewGroup) {
                        removeChildViews(child);
                    } else {
                        if (child instanceof PageLifecycle) {
                            ((PageLifecycle) child).onRemove();
                        }
                    }
                }
            } else {
                if (parent instanceof PageLifecycle) {
                    ((PageLifecycle) parent).onRemove();
                }
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases take the numeric
        // type set below.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = 2007;
        }

        // The window never takes focus and lets touches outside it pass to the app below;
        // FLAG_LAYOUT_NO_LIMITS allows the negative and off-screen positions used by the edge
        // snapping.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSPARENT;

        int elementWidth = minScreenSide();
        // The width is the shorter screen side plus the padding on both sides, and the height is
        // 0.7 of that: a 1080 side with 39 px padding gives 1158 by 810.
        layoutParams.width = elementWidth + getPaddingPx() * 2;
        layoutParams.height = (int) (layoutParams.width * 0.7f);

        int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        if (statusBarHeight < 0) {
            statusBarHeight = 0;
        }
        // Starting at minus the padding puts the left padding off screen, so the visible content
        // lines up with the screen edge.
        layoutParams.x = getPaddingPx() * (-1);
        layoutParams.y = statusBarHeight;

        return layoutParams;
    }

    private int getPaddingPx() {
        // 13 dp converted to pixels for this context's density.
        return NetworkUtils2.dip2px(this, 13);
    }

    @Override
    public void onChangeClick() {
        reportFullScreenClick();

        // Without at least two ids from SHOW, the fallback is 2215 on the first page and 2217
        // otherwise; with them, the page index picks entry 0 or 1.
        int landFrameId = 2215;
        if (landscapeFrameIds != null && landscapeFrameIds.length >= 2) {
            int firstFrameIdIndex = 0;
            int secondFrameIdIndex = 1;
            if (isFirstFrameSelected()) {
                landFrameId = landscapeFrameIds[firstFrameIdIndex];
            } else {
                landFrameId = landscapeFrameIds[secondFrameIdIndex];
            }
        } else {
            if (!isFirstFrameSelected()) {
                landFrameId = 2217;
            }
        }
        MiddlewareProxy.handleIsClickToChanged(true);
        launchTarget(landFrameId);
        // The overlay stays visible for 300 ms after the landscape screen is requested, then is
        // closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindow();
            }
        }, 300);
    }

    private void launchTarget(int landFrameId) {

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.evtanix.plat.monitrade");

        // Three paths, recorded as jump type 1, 2 or 3. If the app is in front and a landscape
        // activity exists, a goto action for the stock is executed; that action names frame 2215,
        // and landFrameId is not used on this path. If the app is in front without one, a
        // landscape activity is started with the frame and stock in extras. If the app is in the
        // background, the stock and frame are saved and the app's launch intent is started.
        if (NetworkUtils2.isAppOnForeground(this) && MiddlewareProxy.getCurrentActivity() != null) {
            if (MiddlewareProxy.getLandscapeActivity() != null) {
                if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                    MiddlewareProxy.getmRuntimeDataManager().setPipJumpType(1);
                }
                EQBasicStockInfo stockInfo_ = new EQBasicStockInfo(stockInfo.mStockName, stockInfo.mStockCode,
                        stockInfo.mMarket);
                ActionFactory action;
                action = new ActionFactory(1, 2215, (byte) 1, stockInfo_.mMarket);
                EQGotoParam param = new EQGotoParam(1, stockInfo_);
                param.setUsedForAll();
                action.setParam(param);
                MiddlewareProxy.executorAction(action);
            } else {
                if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                    MiddlewareProxy.getmRuntimeDataManager().setPipJumpType(2);
                }
                Intent intentss = new Intent();
                // The notch-specific activity is used only on notch phones below API 27.
                if (!NotchUtils.isNotchPhone() || Build.VERSION.SDK_INT >= 27) {
                    intentss.setClass(this, LandscapeActivity.class);
                } else {
                    intentss.setClass(this, NotchPhoneLandscapeActivity.class);
                }
                // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from treating this start
                // as the user leaving it.
                intentss.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                Bundle bundle = new Bundle();
                bundle.putInt("landscapeFrameId", landFrameId);
                bundle.putBoolean("PIP", true);
                bundle.putString("stockCode", stockInfo.mStockCode);
                bundle.putString("stockName", stockInfo.mStockName);
                bundle.putString("stockMarket", stockInfo.mMarket);
                intentss.putExtras(bundle);
                intentss.setPackage(null);
                MiddlewareProxy.getCurrentActivity().startActivity(intentss);
            }
        } else {
            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                MiddlewareProxy.getmRuntimeDataManager().setPipStockInfo(stockInfo);
                MiddlewareProxy.getmRuntimeDataManager().setPipFrameId(landFrameId);
                MiddlewareProxy.getmRuntimeDataManager().setPipJumpType(3);
            }
            startActivity(launchIntent);
        }
    }

    private boolean isFirstFrameSelected() {
        // Reports false when no window or root view exists, which makes callers treat the overlay
        // as showing its second page.
        if (rootLayout != null) {
            StandoutRootView standoutRootView = (StandoutRootView) rootLayout.findViewById(R.id.standout_root);
            if (standoutRootView != null) {
                if (standoutRootView.getCurrentInex() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void reportFullScreenClick() {
        StatisticsUtil.recordClick("winmin.fangda", 5700);
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            // The shared statistics parameter gets this action name and an empty prefix before the
            // recorded click is flushed.
            StatParam param = dataManager.getStatParam();
            if (param != null) {
                param.setPrefix("");
                param.setActionName("winmin.fangda");
            }
        }
        StatisticsUtil.flush();
    }

    @Override
    public void onCloseClick() {
        StatisticsUtil.recordClick("winmin.close", 5700);
        // This runs before the delayed close, while the overlay is still showing.
        closeHexinIfHidden();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindow();
                // Besides removing the overlay, the close button also tells the middleware that
                // the K-line window has closed.
                MiddlewareProxy.handleKlineWindowClose();
            }
        }, 300);
    }


    private void closeHexinIfHidden() {

        Hexin hexin = MiddlewareProxy.getHexin();
        // The idle timeout is scheduled only when the app is not in the foreground.
        if (hexin != null && !NetworkUtils2.isAppOnForeground(this)) {

            hexin.scheduleIdleTimeout();
        }

    }

    @Override
    public boolean onDragTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch events map to their basic action;
        // actions other than DOWN, UP and MOVE, such as CANCEL, are ignored and then no snap
        // happens.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;

            case MotionEvent.ACTION_UP:
                snapToEdge(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onDragMove(event);
                break;
        }
        // Returning true consumes the DOWN event, which is what makes the later MOVE and UP events
        // arrive here.
        return true;
    }

    @Override
    public boolean onScaleTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (rootLayout != null) {
                    // The drawing cache stays on for the whole resize gesture and is turned off
                    // again on UP.
                    rootLayout.setDrawingCacheEnabled(true);
                    rootLayout.getDrawingCache();
                }

                startResize(event);

                break;

            case MotionEvent.ACTION_UP:
                if (rootLayout != null) {
                    rootLayout.setDrawingCacheEnabled(false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                resizeWindow(event);
                break;
        }
        return true;
    }
}
