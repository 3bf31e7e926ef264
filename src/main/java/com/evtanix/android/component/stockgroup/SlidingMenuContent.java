/*
 * Drives a side panel inside a scroll view with two halves. The upper half shows up to ten
 * stock-group tiles with create, sort and rename controls. The lower half holds a list of
 * dynamic-group recommendations. Groups from StockGroupManager are filtered to valid ones and
 * placed on the fixed tiles in list order. After layout, each tile's rectangle is recorded both in
 * posInfoArrays and as that tile's initPosArray. editMode switches between show, sort and rename:
 * dragging in sort mode swaps slot arrays, and leaving a mode submits the new order or names
 * through SelfStockGroupService. Touch release snaps the scroll to one half, tracked in the static
 * pseudoPage.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.android.component.stockgroup.dynamicgroup.SlidingmenuDynamicGroupsAdapter;
import com.evtanix.android.component.stockgroup.dynamicgroup.common.DynamicScrollView;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewBehind;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AddGroupDialog;
import unnamed.AppConfig;
import unnamed.ActionRequest;
import unnamed.StockGroup;
import unnamed.BasePage;
import unnamed.DeleteGroupDialog;
import unnamed.DimenUtil;
import unnamed.DynamicGroupChangeListener;
import unnamed.DynamicGroupConstants;
import unnamed.DynamicGroupManager;
import unnamed.ExtraData;
import unnamed.GroupRenameCallback;
import unnamed.InputDialog;
import unnamed.Log2;
import unnamed.LoginGuide;
import unnamed.MainThreadHelper;
import unnamed.NetworkUtil;
import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.Action2;
import unnamed.RequestSender2;
import unnamed.RuntimeDataManager;
import unnamed.ScreenModeUtil;
import unnamed.ScreenUtils;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockGroupService;
import unnamed.SimpleClickListener;
import unnamed.SlidingGestureListener;
import unnamed.StatisticsLogger;
import unnamed.StockGroupChangeListener;
import unnamed.StockGroupManager;
import unnamed.ThemeResourceHelper;

/**
 * Registered with StockGroupManager and DynamicGroupManager in onFinishInflate and removed in
 * onDetachedFromWindow. Each visible tile reports its touch, click and long click back to this
 * class through the BanKuaiView callbacks.
 */
public class SlidingMenuContent extends DynamicScrollView implements View.OnClickListener, StockGroupChangeListener, BanKuaiView.BanKuaiTouchCallback, BanKuaiView.BanKuaiClickCallback, BanKuaiView.BanKuaiLongClickCallback, PageComponent, SelfStockChangeListener {
    private static final String TAG = SlidingMenuContent.class.getSimpleName();
    public DrawableTextView mTVCreateGroup;
    public DrawableTextView mTVRenameGroup;
    public DrawableTextView mTVSortGroup;
    /**
     * These three fields are static, so they outlive any one instance. saveScrollPosition writes
     * the scroll fields, and onForeground reads them back.
     */
    private static boolean introShown = false;
    private static int savedScrollX = 0;
    private static int savedScrollY = 0;
    /**
     * Filled once in initDynamicGroups: screen height minus bottom bar height gives the fixed
     * height of the dynamic-groups area.
     */
    int screenHeight;
    int bottomBarHeight;
    int dynamicGroupsHeight;
    /**
     * The finger position at ACTION_DOWN, in tile-local coordinates. Each ACTION_MOVE measures its
     * delta from it.
     */
    int touchDownX;
    int touchDownY;
    int dragDeltaX;
    int dragDeltaY;
    private LinearLayout createTipLayout; // 点击新建分组时的提示
    private LinearLayout sortTipLayout; // 点击分组排序时的提示
    private TextView sortTipText;
    private LinearLayout renameTipLayout; // 点击分组重命名时的提示
    private TextView renameTipText;
    // 底部完成按钮
    private RelativeLayout completeLayout;
    /**
     * At most one pending auto-hide task exists. Each tip switch removes it first, so an older
     * timer cannot hide a tip shown later.
     */
    private Runnable tipHideRunnable;
    // 一级手势视图
    private CustomViewAbove aboveView;
    // 二级手势视图
    private CustomViewBehind behindView;
    // 侧滑控制器
    private SlidingMenu slidingMenu;

    /**
     * Starts in MODE_SHOW. Only enterSortMode and enterRenameMode change it to another value.
     * confirmEdit and handleOnKeyBack set it back to MODE_SHOW.
     */
    private int editMode = -1;
    private final int MODE_SHOW = -1;
    private final int MODE_SORT = 1;
    private final int MODE_RENAME = 2;

    private AddGroupDialog addGroupDialog;

    // 动态分组相关重要属性
    private View zxgLayout; // 自选股列表根布局
    private FrameLayout dynamicGroupsLayout; // 动态分组总视图
    public TextView mTvDynamicGroupsTopTip; // 动态分组推荐 --主视图标题
    private RecyclerView dynamicGroupsList; // 动态分组列表
    private TextView viewAllView; // 查看全部动态分组
    private ImageView topArrowView; // 侧滑菜单箭头
    private ImageView introView; // 动态分组推荐图标

    private LinearLayoutManager dynamicGroupsLayoutManager; // 动态分组推荐列表布局管理器
    private SlidingmenuDynamicGroupsAdapter dynamicGroupsAdapter; // 动态分组推荐列表adapter

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener; // 监测滚动变化
    private GestureDetector gestureDetector; // 监测滑动手势
    private DynamicGroupChangeListener downloadSyncListener;

    public static enum PseudoPage {
        PAGE_STOCK_GROUP,
        PAGE_DYNAMIC_GROUP
    }

    /**
     * Static, so a new instance starts on whichever half was last snapped to. Set by
     * simpleScrollToTop, simpleScrollToBottom, resetScrollForEdit and onForeground.
     * onTouchUpScroll reads it to choose its snap threshold.
     */
    private static PseudoPage pseudoPage = PseudoPage.PAGE_STOCK_GROUP;

    /**
     * Holds the tile whose group is waiting for the merge request to finish. It is set when a
     * delete is confirmed with sync, and cleared in syncSelfStockSuccess after the tile is
     * removed.
     */
    private BanKuaiView pendingSyncView;
    /**
     * A map from sn to name that exists only during rename mode. buildGroupNames creates it,
     * rename confirmations update it, and clearGroupNames sets it back to null.
     */
    private SparseArray<String> groupNames;
    /**
     * The valid groups in manager order. The i-th entry sits on the i-th tile, which
     * setAllRenameBGResource relies on.
     */
    private List<StockGroup> groupModels = new ArrayList<StockGroup>();
    /**
     * The ten tiles in layout order. The list index is also the index of each tile's slot in
     * posInfoArrays.
     */
    private List<BanKuaiView> banKuaiViews = new ArrayList<BanKuaiView>();
    private List<View> dashLineViews = new ArrayList<View>(); // 虚线分格
    /**
     * Slot rectangles as {left, top, right, bottom}, one per tile in list order, with {0,0,0,0}
     * for hidden tiles. Tiles share these array objects as their initPosArray, and a swap
     * exchanges references, so this list stays the fixed slot table.
     */
    private List<int[]> posInfoArrays = new ArrayList<int[]>();
    /**
     * True only while animateContentOut runs. While true, confirmEdit and the back key do nothing.
     */
    private boolean animating = false;
    /**
     * Click debounce flag. onClick clears it and a delayed task sets it again after 500 ms.
     */
    private boolean clickEnabled = true;

    public SlidingMenuContent(Context context) {
        super(context);
        Log2.info(TAG, "SlidingMenuContent(Context context)");
    }

    public SlidingMenuContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log2.info(TAG, "SlidingMenuContent(Context context, AttributeSet attrs)");
    }

    public SlidingMenuContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log2.info(TAG, "SlidingMenuContent(Context context, AttributeSet attrs, int defStyle)");
    }

    /**
     * Runs when the manager reports a group change. The work is posted to the UI thread because
     * rebuilding hides and resets every tile, and the current mode's look is then applied again on
     * top.
     */
    @Override
    public void callBack() {
        Log2.debug("SlidingMenuContent", "  callBack ");
        post(new Runnable() {
            @Override
            public void run() {
                initAllBKView();
                updateDashLines(); // 虚线的状态随着自选股分组的区域更新而更新
                initBanKuaiViewPress();
                // The rebuild stopped every shake and re-showed the dash lines, so each edit mode
                // must restore its own decoration afterwards.
                if (editMode == MODE_SHOW) {
                    hideCloseViews();
                } else if (editMode == MODE_SORT) {
                    showCloseViews();
                    startAllShake();
                    removeAllPress();
                } else if (editMode == MODE_RENAME) {
                    removeAllPress();
                    setAllRenameBGResource(R.drawable.slidingmenu_rename_group_bg);
                    hideDashLines(); // 在重命名模式隐藏虚线
                }
                requestLayout();
            }
        });
    }

    // ----- 事件处理 -----

    @Override
    public void onClick(View v) {
        // Header clicks do nothing until the manager has group data.
        if (!StockGroupManager.getInstance().isGroupDataReady()) {
            return;
        }
        // Within 500 ms of an accepted click, any later click is dropped. Example: taps at 0 ms
        // and 300 ms run only the first; a tap at 600 ms runs.
        if (clickEnabled) {
            clickEnabled = false;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 500L);
        } else {
            return;
        }
        switch (v.getId()) {
            // 新建自选
            case R.id.new_group:
                onNewGroupClick();
                break;
            // 分组管理
            case R.id.dele_group:
                onDeleteGroupClick();
                break;
            // 重命名
            case R.id.rename_group:
                onRenameGroupClick();
                break;
            // 完成
            case R.id.rl_complete:
                confirmEdit();
                break;
            // 反馈
            case R.id.tv_feedback:
                sendFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes the current edit mode from the complete button. It is ignored while the slide-out
     * animation is still running.
     */
    private void confirmEdit() {
        if (animating) {
            return;
        }
        // The complete-button click just started the 500 ms debounce. Resetting the flag lets the
        // next header tap through at once.
        clickEnabled = true;
        if (editMode == MODE_SORT) {
            String pageObj = getPageObj();
            if (!TextUtils.isEmpty(pageObj)) {
                // Example: a stat prefix of "p" gives pageObj "p_sort" and the key
                // "p_sort.fzguanli.ok".
                StatisticsLogger.sendClick(new StringBuilder(pageObj).append(".").append("fzguanli").append(".").append("ok").toString(), false);
            }
            exitSortMode();
        } else if (editMode == MODE_RENAME) {
            String pageObj = getPageObj();
            if (!TextUtils.isEmpty(pageObj)) {
                StatisticsLogger.sendClick(new StringBuilder(pageObj).append(".").append("fzrename").append(".").append("ok").toString(), false);
            }
            exitRenameMode();
        }
        // Set after the exit method has run, so exit logic still sees the old mode.
        editMode = MODE_SHOW;
    }

    /**
     * Logs a statistics action, then opens a browser page whose title and URL come from resources
     * and AppConfig.
     */
    private void sendFeedback() {
        String pageObj = getPageObj();
        if (!TextUtils.isEmpty(pageObj)) {
            StatisticsLogger.sendAction(1, new StringBuilder(pageObj).append(".").append("sxfankui").toString(), new ExtraData(null,
                    null, "jqr_10000a1b_100"));
        }
        final String feedbackUrl = AppConfig.getInstance().getString(R.string.stockgroup_feedback_url);
        String groupTitle = getContext().getString(R.string.stockgroup_zxg_fenzu);

        final Action2 action = new ActionRequest(1, 2804);
        action.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(groupTitle, feedbackUrl)));
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            // Marks a jump on the runtime data manager before the action runs. The marking is
            // skipped when no manager exists.
            runtimeDataManager.setJumpFlag(true);
        }
        // The action is executed 280 ms later on this view's handler, not at once.
        postDelayed(new Runnable() {


            @Override
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        }, 280L);
    }

    /**
     * Rename is offered only in show mode. Offline, a LoginGuide of type 8 is shown. A temporary
     * user is sent to login, with the scroll position saved first so onForeground can restore it.
     * Otherwise rename mode starts.
     */
    private void onRenameGroupClick() {
        if (editMode == MODE_SHOW) {
            if (!NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                LoginGuide loginGuide = new LoginGuide(getContext(), 8);
                loginGuide.show();
            } else if (MiddlewareProxy.isUserInfoTemp()) {
                saveScrollPosition();
                MiddlewareProxy.gotoLoginActivity();
            } else {
                String pageObj = getPageObj();
                if (!TextUtils.isEmpty(pageObj)) {
                    StatisticsLogger.sendClick(new StringBuilder(pageObj).append(".").append("fzrename").toString(), false);
                }
                enterRenameMode();
            }
        }
    }

    /**
     * Uses the same gate as rename (show mode only, network, then temporary user), then enters
     * sort mode.
     */
    private void onDeleteGroupClick() {
        if (editMode == MODE_SHOW) {
            if (!NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                LoginGuide loginGuide = new LoginGuide(getContext(), 8);
                loginGuide.show();
            } else if (MiddlewareProxy.isUserInfoTemp()) {
                saveScrollPosition();
                MiddlewareProxy.gotoLoginActivity();
            } else {
                String pageObj = getPageObj();
                if (!TextUtils.isEmpty(pageObj)) {
                    StatisticsLogger.sendClick(new StringBuilder(pageObj).append(".").append("fzguanli").toString(), false);
                }
                enterSortMode();
            }
        }
    }

    /**
     * Uses the same show-mode, network and temporary-user gate, then creates a group through
     * AddGroupDialog.
     */
    private void onNewGroupClick() {
        if (editMode == MODE_SHOW) {
            if (!NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                LoginGuide loginGuide = new LoginGuide(getContext(), 8);
                loginGuide.show();
            } else if (MiddlewareProxy.isUserInfoTemp()) {
                saveScrollPosition();
                MiddlewareProxy.gotoLoginActivity();
            } else {
                final String pageObj = getPageObj();
                if (!TextUtils.isEmpty(pageObj)) {
                    StatisticsLogger.sendClick(new StringBuilder(pageObj).append(".").append("fzxinjian").toString(), false);
                }
                if (groupModels != null) {
                    // A new group is allowed only with 1 to 9 existing groups, since the ten tiles
                    // hold at most ten groups. With zero or ten or more groups, only the create
                    // tip appears, for one second.
                    if (groupModels.size() > 0 && groupModels.size() < 10) {
                        // The menu is closed first, and the dialog is shown 330 ms later.
                        slidingMenu.showContent();
                        addGroupDialog = new AddGroupDialog(getContext(), pageObj, new AddGroupDialog.AddGroupListener() {
                            @Override
                            public void onGroupAdded(final StockGroup groupModel) {
                                if (groupModel != null) {
                                    // The new group becomes the manager's current group right
                                    // away. Selection and navigation happen 100 ms later in
                                    // onAddGroupSuccess.
                                    StockGroupManager.getInstance().setCurrentGroupSn(groupModel.getSn());
                                }
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onAddGroupSuccess(groupModel);
                                    }
                                }, 100);
                            }

                            @Override
                            public void onCancel() {
                                // scheduleMenuToggle(false) closes the menu after 100 ms if it is
                                // open.
                                scheduleMenuToggle(false);
                            }

                            @Override
                            public void onDismiss() {
                                scheduleMenuToggle(false);
                            }
                        });
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (addGroupDialog != null) {
                                    addGroupDialog.show();
                                }
                            }
                        }, 330L);
                    } else {
                        setHeaderViewTipVisible(createTipLayout);
                    }
                }
            }
        }
    }

    /**
     * Hides the lines with INVISIBLE, so they keep their layout space.
     */
    private void hideDashLines() {
        if (dashLineViews != null) {
            for (View vl : dashLineViews) {
                if(vl != null)
                    vl.setVisibility(View.INVISIBLE);
            }
        }
    }

    // ----- 排序模式逻辑 -----

    private void enterSortMode() {
        // With exactly one group, only the tip is shown; its text is the one-group variant and it
        // hides after one second. Any other count, including zero, enters sort mode.
        if (groupModels != null) {
            if (groupModels.size() == 1) {
                setHeaderViewTipVisible(sortTipLayout);
            } else {
                // The mode is set first so that every later step sees MODE_SORT. The scroll is
                // then reset to the top and locked, the header and complete button are switched,
                // and the tiles begin shaking with their close marks showing.
                editMode = MODE_SORT;
                resetScrollForEdit();
                setHeaderViewVisible(mTVSortGroup);
                setHeaderViewTipVisible(sortTipLayout);
                setFooterViewVisible(completeLayout);
                removeAllPress();
                animateContentOut();
                showCloseViews();
                startAllShake();
                updateDashLines(); // 进入排序模式，显示虚线
            }
        }
    }

    // ----- 重命名模式逻辑 -----

    private void enterRenameMode() {
        // Follows the same one-group rule as enterSortMode. Instead of shaking, the renameable
        // tiles get the rename background, the dash lines are hidden, and a sn-to-name snapshot is
        // taken for the input dialog.
        if (groupModels != null) {
            if (groupModels.size() == 1) {
                setHeaderViewTipVisible(renameTipLayout);
            } else {
                editMode = MODE_RENAME;
                resetScrollForEdit();
                setHeaderViewVisible(mTVRenameGroup);
                setHeaderViewTipVisible(renameTipLayout);
                setFooterViewVisible(completeLayout);
                removeAllPress();
                setAllRenameBGResource(R.drawable.slidingmenu_rename_group_bg);
                hideDashLines(); // 进入重命名模式，隐藏虚线
                animateContentOut();
                buildGroupNames();
            }
        }
    }

    /**
     * Restores the dynamic-groups area and scrolling. The tile reset happens only when behindView
     * exists.
     */
    private void exitSortMode() {
        dynamicGroupsLayout.setVisibility(View.VISIBLE);
        enableScrolling();
        if (behindView != null) {
            // The flag on the behind view is raised around the batch of view updates and lowered
            // afterwards.
            behindView.mNotReqeustLayout = true;
            resetHeaderViews();
            syncCurrentSelection();
            initBanKuaiViewPress();
            stopAllShake();
            hideCloseViews();
            animateContentIn();
            behindView.mNotReqeustLayout = false;
            // Offline, the new order is not submitted. Online, the order is sent only when the
            // manager says it differs from its own.
            if (NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                List<StockGroup> updateGroups = getSortedListView();
                // 如果没有修改,不提交
                if (StockGroupManager.getInstance().isUnchanged(updateGroups)) {
                    requestLayout();
                } else {
                    SelfStockGroupService.getInstance().saveGroupOrder(updateGroups, new GroupRenameCallback() {
                        @Override
                        public void onResult(final boolean success) {
                            // The result is posted to the UI thread. On failure, a LoginGuide of
                            // type 4 is shown and the tiles are rebuilt from the manager's groups,
                            // which puts back the order the manager holds.
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    if (!success) {
                                        requestLayout();
                                        LoginGuide loginGuide = new LoginGuide(getContext(), 4);
                                        loginGuide.show();
                                        initAllBKView();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Restores the panel the same way as exitSortMode, but without the behindView guard. When
     * online, it submits every tile model, including placeholders left by removals.
     */
    private void exitRenameMode() {
        dynamicGroupsLayout.setVisibility(View.VISIBLE);
        enableScrolling();
        resetHeaderViews();
        initBanKuaiViewPress();
        hideCloseViews();
        animateContentIn();
        clearGroupNames();
        if (NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
            SelfStockGroupService.getInstance().saveGroupNames(getAllBanKuaiModel(), new GroupRenameCallback() {
                @Override
                public void onResult(final boolean success) {
                    // The result is handled in the callback's thread as is, not posted. Only
                    // failure has a visible effect.
                    if (!success) {
                        LoginGuide loginGuide = new LoginGuide(getContext(), 4);
                        loginGuide.show();
                    }
                }
            });
        }
    }

    /**
     * Builds the map from each tile that carries a model, including hidden placeholder copies. A
     * repeated sn keeps the last name.
     */
    private void buildGroupNames() {
        groupNames = new SparseArray<String>();
        if (banKuaiViews != null && banKuaiViews.size() > 0) {
            for (BanKuaiView bdv : banKuaiViews) {
                StockGroup bkm = bdv.getBanKuaiModel();
                if (bkm != null) {
                    groupNames.put(bkm.getSn(), bkm.getName());
                }
            }
        }
    }

    private void clearGroupNames() {
        if (groupNames != null) {
            groupNames.clear();
            groupNames = null;
        }
    }

    /**
     * 处理手机返回按钮
     *
     * @return 是否被消耗
     */
    public boolean handleOnKeyBack() {
        // In show mode, the key is consumed only when the sliding menu is open; the menu is then
        // closed.
        if (editMode == MODE_SHOW) {
            if (slidingMenu != null) {
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent();
                    return true;
                }
            }
        } else {
            // During the slide-out animation, the key is consumed and nothing else happens.
            if (animating) {
                return true;
            }
            if (editMode == MODE_SORT) {
                exitSortMode();
                editMode = MODE_SHOW;
                return true;
            } else if (editMode == MODE_RENAME) {
                exitRenameMode();
                editMode = MODE_SHOW;
                return true;
            }
        }
        // Also reached in show mode when the menu is closed or no sliding menu was bound.
        return false;
    }

    private void syncCurrentSelection() {
        // After a sort, the current group may no longer have a visible tile. In that case the
        // current sn falls back to 34 and the table page is told about the new current group.
        BanKuaiView view = findViewBySn(StockGroupManager.getInstance().getCurrentGroupSn());
        if (view == null || view.getVisibility() != View.VISIBLE) {
            StockGroupManager.getInstance().setCurrentGroupSn(34);
            PageTitleProvider pageTitleProvider = MiddlewareProxy.getCurrentPage().getPageTitleProvider();
            if (pageTitleProvider instanceof HangQingSelfCodeTableContainer) {
                HangQingSelfCodeTableContainer table = (HangQingSelfCodeTableContainer) pageTitleProvider;
                table.updateStockGroup(StockGroupManager.getInstance().getCurrentGroup());
            }
        }
    }

    /**
     * Stops shaking on every tile, hidden ones included.
     */
    private void stopAllShake() {
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if(view != null)
                    view.stopShake();
            }
        }
    }

    /**
     * Only visible tiles start shaking.
     */
    private void startAllShake() {
        for (BanKuaiView view : banKuaiViews) {
            if(view != null && view.getVisibility() == View.VISIBLE)
                view.startShake();
        }
    }

    /**
     * Rebuilds the group order from where the tiles now sit. Visible tiles' slot arrays are sorted
     * by row, then by column. Each sorted slot is matched to the tile holding it, and that tile's
     * valid model is taken. Example: A at (0,0), B at (100,0), C at (0,100); after A and B swap,
     * the result is B, A, C.
     */
    private List<StockGroup> getSortedListView() {
        List<BanKuaiView> bdViews = banKuaiViews;
        // 先将视图位置进行排序
        List<int[]> posInfoArrays = new ArrayList<int[]>();
        collectPosInfoArrays(bdViews, posInfoArrays);

        // 再将BanKuaiModel按位置排序
        List<StockGroup> groups = new ArrayList<StockGroup>();
        for (int[] initPos : posInfoArrays) {
            for (BanKuaiView bdView : bdViews) {
                if(bdView != null) {
                    int[] posInfoArray = bdView.getInitPosArray();
                    if (isSameArray(posInfoArray, initPos)) {
                        StockGroup model = bdView.getBanKuaiModel();
                        if (model != null && model.isValid()) {
                            groups.add(model);
                            break;
                        }
                    }
                }
            }
        }

        // 将未添加进来的排到最后
        for (BanKuaiView bdView : banKuaiViews) {
            StockGroup model = bdView.getBanKuaiModel();
            if (model != null && !groups.contains(model)) {
                boolean has = false;
                for (StockGroup group : groups) {
                    if (model.isSameGroup(group)) {
                        has = true;
                    }
                }
                if (!has) {
                    groups.add(model);
                }
            }
        }
        return groups;
    }

    private void collectPosInfoArrays(List<BanKuaiView> bdViews, List<int[]> posInfoArrays) {
        for (BanKuaiView view : bdViews) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                insertPosInfoArray(view.getInitPosArray(), posInfoArrays);
            }
        }
    }

    /**
     * Compares the two arrays element by element. It returns false if either array is null or
     * their lengths differ.
     */
    private boolean isSameArray(int[] posInfoArray, int[] initPos) {
        if (posInfoArray != null && initPos != null && posInfoArray.length == initPos.length) {
            boolean sameArray = true;
            for (int i = 0; i < posInfoArray.length; i++) {
                if (initPos[i] != posInfoArray[i]) {
                    sameArray = false;
                }
            }
            return sameArray;
        } else {
            return false;
        }
    }

    /**
     * 排序
     *
     * @param newPosInfoArray
     * @param posInfoArrays   最终按pos从小到大排列
     */
    private void insertPosInfoArray(int[] newPosInfoArray, List<int[]> posInfoArrays) {
        // Inserts a slot into a list already kept in order by top (index 1), then left (index 0).
        // Example: the list (0,0),(100,0) plus (50,0) passes index 0 because 50 > 0, and is
        // inserted at index 1 before (100,0).
        if (newPosInfoArray != null) {
            int top = newPosInfoArray[1];
            int left = newPosInfoArray[0];
            int size = posInfoArrays.size();
            boolean inserted = false;
            for (int i = 0; i < size; i++) {
                int iTop = posInfoArrays.get(i)[1];
                int iLeft = posInfoArrays.get(i)[0];
                // A slot on a higher row (smaller top) goes before the first entry of any lower
                // row.
                if (top < iTop) {
                    posInfoArrays.add(i, newPosInfoArray);
                    inserted = true;
                    break;
                } else if (top == iTop) {
                    // On a shared row, the new entry goes before the first same-row entry with a
                    // larger left. Entries further left are passed over.
                    if (left > iLeft) {
                        continue;
                    } else if (left < iLeft) {
                        posInfoArrays.add(i, newPosInfoArray);
                    }
                    // When top and left both equal an existing entry, the loop ends without
                    // adding, so a duplicate position appears only once.
                    inserted = true;
                    break;
                }
            }
            // A slot below or to the right of every entry, or the first slot into an empty list,
            // is appended.
            if (!inserted) {
                posInfoArrays.add(newPosInfoArray);
            }
        }
    }

    /**
     * 进入动画
     */
    private void animateContentOut() {
        // Slides the content page right by getRightContentWidth over 250 ms so the panel is fully
        // exposed for editing. It does nothing unless both the page and the menu were bound.
        if (aboveView != null && slidingMenu != null) {
            int offset = getRightContentWidth();
            // The behind offset is zeroed before the animation. animateContentIn sets it back to
            // getRightContentWidth.
            slidingMenu.setBehindOffset(0);
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(aboveView, "translationX", 0L, offset);
            animator.setDuration(250);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                    // Swiping the page is disabled for the whole edit session. Only
                    // animateContentIn turns it back on.
                    aboveView.setSlidingEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // Clearing the flag here re-enables confirmEdit and the back key once the page
                    // is in place.
                    animating = false;
                    BasePage page = MiddlewareProxy.getCurrentPage();
                    if (page != null) {
                        PageTitleProvider provider = page.getPageTitleProvider();
                        if (provider instanceof HangQingSelfCodeTableContainer) {
                            HangQingSelfCodeTableContainer container = (HangQingSelfCodeTableContainer) provider;
                            container.requestFocus();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animator.start();
        }
    }

    /**
     * On a wide screen this is half the screen width; otherwise it is a scaled dimension. Example:
     * a wide screen 1600 px across gives 800.
     */
    public int getRightContentWidth() {
        return ScreenModeUtil.isWideScreen() ? ScreenUtils.getScreenWidth(getContext()) / 2
                : DimenUtil.INSTANCE.getScaledDimen(R.dimen.stockgroup_slidingmenu_above_offset);
    }

    /**
     * Slides the content page from wherever it is back to 0 over 250 ms. Unlike animateContentOut,
     * it does not set the animating flag, so an exit does not block input.
     */
    private void animateContentIn() {
        if (aboveView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    aboveView, "translationX", aboveView.getTranslationX(), 0);
            animator.setDuration(250);
            int offset = getRightContentWidth();
            // The behind offset is restored before the animation starts, and sliding is re-enabled
            // only when it ends.
            slidingMenu.setBehindOffset(offset);

            BasePage page = MiddlewareProxy.getCurrentPage();
            if (page != null) {
                PageTitleProvider pageTitleProvider = page.getPageTitleProvider();
                if (pageTitleProvider instanceof HangQingSelfCodeTableContainer) {
                    HangQingSelfCodeTableContainer table = (HangQingSelfCodeTableContainer) pageTitleProvider;
                    table.requestFocus();
                }
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    aboveView.setSlidingEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animator.start();
        }
    }

    private String getPageObj() {
        // The key always ends in "_sort". Example: prefix "p" gives "p_sort", which is why every
        // empty check on it passes.
        return StockGroupManager.getInstance().getStatPrefix() + "_sort";
    }

    /**
     * Switches the header into the look of the chosen mode. Sort keeps the other two buttons'
     * space with INVISIBLE. Rename removes the create button with GONE and keeps the sort button's
     * space. In both modes the active button becomes unclickable and shows its pressed icon and
     * color.
     */
    private void setHeaderViewVisible(View view) {
        switch (view.getId()) {
            // 排序后
            case R.id.dele_group:
                mTVCreateGroup.setVisibility(View.INVISIBLE);
                mTVRenameGroup.setVisibility(View.INVISIBLE);
                mTVSortGroup.setClickable(false);
                mTVSortGroup.setDrawable(1, R.drawable.slidingmenu_sort_group_pressed);
                mTVSortGroup.setTextColor(getResources().getColor(R.color.stockgroup_slidingmenu_tv_sort_group_text_color_pressed));
                break;
            // 重命名后
            case R.id.rename_group:
                mTVCreateGroup.setVisibility(View.GONE);
                mTVSortGroup.setVisibility(View.INVISIBLE);
                mTVRenameGroup.setClickable(false);
                mTVRenameGroup.setDrawable(1, R.drawable.slidingmenu_rename_group_pressed);
                mTVRenameGroup.setTextColor(getResources().getColor(R.color.stockgroup_slidingmenu_tv_rename_group_text_color_pressed));
                break;
            default:
                break;
        }
    }

    // 提示图标管理
    private void setHeaderViewTipVisible(View view) {
        // Shows one tip and hides the other two. The create tip always hides after one second. The
        // sort and rename tips hide on a timer only when exactly one group exists; otherwise they
        // stay until resetHeaderViews.
        switch (view.getId()) {
            // 点击创建分组后显示创建分组的提示
            case R.id.ll_create_group_tip:
                // A pending hide for an earlier tip is cancelled before the new tip is shown.
                removeCallbacks(tipHideRunnable);
                createTipLayout.setVisibility(View.VISIBLE);
                tipHideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        createTipLayout.setVisibility(View.GONE);
                    }
                };
                postDelayed(tipHideRunnable, 1000L);

                sortTipLayout.setVisibility(View.GONE);
                renameTipLayout.setVisibility(View.GONE);

                break;

            // 点击重命名分组后
            case R.id.ll_rename_group_tip:
                removeCallbacks(tipHideRunnable);
                createTipLayout.setVisibility(View.GONE);
                sortTipLayout.setVisibility(View.GONE);
                renameTipLayout.setVisibility(View.VISIBLE);
                if (groupModels != null) {
                    if (groupModels.size() == 1) {
                        renameTipText.setText(R.string.stockgroup_rename_group_tip_with_no_other_group);
                        tipHideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                renameTipLayout.setVisibility(View.GONE);
                            }
                        };
                        postDelayed(tipHideRunnable, 1000L);
                    } else {
                        renameTipText.setText(R.string.stockgroup_rename_group_tip);
                    }
                }
                break;

            // 点击分组排序后
            case R.id.ll_sort_group_tip:
                removeCallbacks(tipHideRunnable);
                createTipLayout.setVisibility(View.GONE);
                sortTipLayout.setVisibility(View.VISIBLE);
                if (groupModels != null) {
                    if (groupModels.size() == 1) {
                        sortTipText.setText(R.string.stockgroup_sort_group_tip_with_no_other_group);
                        tipHideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                sortTipLayout.setVisibility(View.GONE);
                            }
                        };
                        postDelayed(tipHideRunnable, 1000L);
                    } else {
                        sortTipText.setText(R.string.stockgroup_sort_group_tip);
                    }
                }
                renameTipLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    // 完成按钮始终放在最底部
    private void setFooterViewVisible(View view) {
        // Pins the complete button to the bottom by setting its top margin. The margin is the
        // screen height, minus the navigation bar height less 5 dp, minus the button's layout
        // height. Example: screen 2000, bar 120, 5 dp = 15 and height 150 give a top margin of
        // 2000 − 105 − 150 = 1745.
        switch (view.getId()) {
            case R.id.rl_complete:
                int hideBottomPixel = 0;
                if (ScreenUtils.hasNavigationBar()) {
                    int bottomBarHeight = ScreenUtils.getNavigationBarHeight(getContext());
                    hideBottomPixel = bottomBarHeight - getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
                ViewGroup.LayoutParams params = completeLayout.getLayoutParams();
                // The margin is applied only when the button sits in a RelativeLayout. Otherwise
                // the button is just made visible.
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) params;
                    marginParams.setMargins(marginParams.leftMargin, getScreenHeight() - hideBottomPixel
                            - marginParams.height, marginParams.rightMargin, marginParams.bottomMargin);
                }
                completeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes both edit modes' header changes, hides all three tips, and hides the complete button
     * with its background reset.
     */
    private void resetHeaderViews() {
        mTVCreateGroup.setVisibility(View.VISIBLE);
        mTVSortGroup.setVisibility(View.VISIBLE);
        mTVSortGroup.setClickable(true);
        mTVSortGroup.setDrawable(1, R.drawable.slidingmenu_sort_group);
        mTVSortGroup.setTextColor(getResources().getColor(R.color.stockgroup_slidingmenu_tv_sort_group_text_color));

        mTVRenameGroup.setVisibility(View.VISIBLE);
        mTVRenameGroup.setClickable(true);
        mTVRenameGroup.setDrawable(1, R.drawable.slidingmenu_rename_group);
        mTVRenameGroup.setTextColor(getResources().getColor(R.color.stockgroup_slidingmenu_tv_rename_group_text_color));

        createTipLayout.setVisibility(View.GONE);
        sortTipLayout.setVisibility(View.GONE);
        renameTipLayout.setVisibility(View.GONE);

        completeLayout.setVisibility(View.GONE);
        completeLayout.setBackgroundResource(R.drawable.slidingmenu_content_btn_complete_bg);
    }

    /**
     * Relies on the i-th model sitting on the i-th tile, as rebuildBanKuaiViews arranges. Self and
     * holding groups keep their background, matching the groups that rename mode lets you edit.
     */
    private void setAllRenameBGResource(int resourceId) {
        if (groupModels != null && banKuaiViews != null) {
            for (int i = 0; i < groupModels.size(); i++) {
                if (groupModels.get(i).isSelfGroup() || groupModels.get(i).isHoldingGroup()) {
                    continue;
                }
                banKuaiViews.get(i).setBackgroundResource(resourceId);
            }
        }
    }

    // ----- 视图初始化 -----

    @Override
    protected void onFinishInflate() {
        // The order matters here. Tiles and lines must be bound before they are filled and
        // highlighted. The menu is bound before initViews, which hands it to the adapter. The
        // download listener is created before it is registered, so a null listener is never added.
        super.onFinishInflate();
        Log2.info(TAG, "onFinishInflate()");
        // 初始化
        bindHeaderViews();
        bindBanKuaiViews();
        bindDashLines();
        initAllBKView();
        // 初始化选中
        initBanKuaiViewPress();
        updateDashLines();
        // 侧滑菜单
        bindSlidingMenu();
        hideCloseViews();

        // 动态分组相关初始化
        initViews();
        initDownloadSyncListener();

        StockGroupManager.getInstance().addListener(this);
        DynamicGroupManager.getInstance().addListener(downloadSyncListener);
    }

    /**
     * Hides the close mark on visible tiles only.
     */
    private void hideCloseViews() {
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.hideCloseView();
                }
            }
        }
    }

    private void showCloseViews() {
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.showCloseView();
                }
            }
        }
    }


    // 绑定顶部视图
    private void bindHeaderViews() {
        // Binds the header buttons, tips and complete button, sends their clicks to onClick, and
        // gives them fixed widths from dimension resources.
        mTVCreateGroup = (DrawableTextView) findViewById(R.id.new_group); // 新建自选
        mTVSortGroup = (DrawableTextView) findViewById(R.id.dele_group); // 排序
        mTVRenameGroup = (DrawableTextView) findViewById(R.id.rename_group); // 重命名
        createTipLayout = (LinearLayout) findViewById(R.id.ll_create_group_tip); // 创建分组提示
        // 命令监听
        mTVCreateGroup.setOnClickListener(this);
        mTVSortGroup.setOnClickListener(this);
        mTVRenameGroup.setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        // 排序分组提示
        sortTipLayout = (LinearLayout) findViewById(R.id.ll_sort_group_tip);
        sortTipText = (TextView) findViewById(R.id.tv_sort_group_tip);
        // 重命名提示
        renameTipLayout = (LinearLayout) findViewById(R.id.ll_rename_group_tip);
        renameTipText = (TextView) findViewById(R.id.tv_rename_group_tip);
        // 完成按钮
        completeLayout = (RelativeLayout) findViewById(R.id.rl_complete);
        completeLayout.setOnClickListener(this);
        // 宽度
        int slidingMenuHeadWidth = DimenUtil.INSTANCE.getDimen(R.dimen.slidingmenu_head_width);
        findViewById(R.id.ll_header_view).getLayoutParams().width = slidingMenuHeadWidth;
        findViewById(R.id.rl_tip).getLayoutParams().width = slidingMenuHeadWidth;
        completeLayout.getLayoutParams().width = slidingMenuHeadWidth;

        int slidingMenuHeadTvWidth = DimenUtil.INSTANCE.getDimen(R.dimen.dp_90);
        mTVCreateGroup.getLayoutParams().width = slidingMenuHeadTvWidth;
        mTVSortGroup.getLayoutParams().width = slidingMenuHeadTvWidth;
        mTVRenameGroup.getLayoutParams().width = slidingMenuHeadTvWidth;
    }

    // 绑定板块视图
    private void bindBanKuaiViews() {
        // The ten tiles are always added in the same order. That order decides which tile receives
        // which group and which slot index each tile owns. Each tile is made square.
        banKuaiViews.add(findViewById(R.id.bankuai_0));
        banKuaiViews.add(findViewById(R.id.bankuai_1));
        banKuaiViews.add(findViewById(R.id.bankuai_2));
        banKuaiViews.add(findViewById(R.id.bankuai_3));
        banKuaiViews.add(findViewById(R.id.bankuai_4));
        banKuaiViews.add(findViewById(R.id.bankuai_5));
        banKuaiViews.add(findViewById(R.id.bankuai_6));
        banKuaiViews.add(findViewById(R.id.bankuai_7));
        banKuaiViews.add(findViewById(R.id.bankuai_8));
        banKuaiViews.add(findViewById(R.id.bankuai_9));
        // 宽高等配置
        int slidingMenuThirdBKTextWidth = DimenUtil.INSTANCE.getDimen(R.dimen.stockgroup_textview_width);
        for (View view : banKuaiViews) {
            view.getLayoutParams().width = slidingMenuThirdBKTextWidth;
            view.getLayoutParams().height = slidingMenuThirdBKTextWidth;
        }
    }

    private void bindDashLines() {
        View dashLine0 = findViewById(R.id.vl_0);
        View dashLine1 = findViewById(R.id.vl_1);
        View dashLine2 = findViewById(R.id.vl_2);
        dashLineViews.add(dashLine0);
        dashLineViews.add(dashLine1);
        dashLineViews.add(findViewById(R.id.vl_2));
        dashLineViews.add(findViewById(R.id.vl_3));
        dashLineViews.add(findViewById(R.id.vl_4));
        dashLineViews.add(findViewById(R.id.vl_5));
        dashLineViews.add(findViewById(R.id.vl_6));
        dashLineViews.add(findViewById(R.id.vl_7));
        dashLineViews.add(findViewById(R.id.vl_8));
        dashLineViews.add(findViewById(R.id.vl_9));

        int slidingMenuThirdBKTextWidth = DimenUtil.INSTANCE.getDimen(R.dimen.selfcode_slidingmenu_dash_line_width);

        for (View line : dashLineViews) {
            line.getLayoutParams().width = slidingMenuThirdBKTextWidth;
            line.getLayoutParams().height = slidingMenuThirdBKTextWidth;
        }

        ViewGroup.LayoutParams marginLayoutParams = dashLine0.getLayoutParams();
        if (marginLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) marginLayoutParams;
            marginLayout.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.selfcode_slidingmenu_bk_zero_marginleft);
        }

        marginLayoutParams = dashLine2.getLayoutParams();
        if (marginLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams) marginLayoutParams;
            marginLayout.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.selfcode_slidingmenu_bk_two_marginleft);
        }
    }

    /**
     * Reloads the group list from the manager and redraws every tile.
     */
    public void initAllBKView() {
        groupModels.clear();
        groupModels.addAll(StockGroupManager.getInstance().getGroups());
        rebuildBanKuaiViews();
    }

    /**
     * Tiles are reset, then each valid group takes the first invisible tile. Because every tile
     * was just hidden, the i-th group lands on the i-th tile. Groups past the tenth find no tile
     * and are skipped.
     */
    private void rebuildBanKuaiViews() {
        filterVisibleModels();
        // 隐藏所有bkview
        resetBanKuaiViews();
        if (groupModels != null) {
            for (int i = 0; i < groupModels.size(); i++) {
                StockGroup group = groupModels.get(i);
                BanKuaiView view = getNextBanKuaiView();
                if (group.isValid() && view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setChildView(View.VISIBLE);
                    view.initPosArray();
                    view.setBanKuaiModel(group);
                    view.setOnTouchCallback(this);
                    view.setOnClickCallback(this);
                    view.setOnLongClickCallback(this);
                    view.setText();
                }
            }
            // Slots are recorded only after the tiles are laid out.
            recordPosInfoArrays();
        }
    }

    /**
     * Keeps the valid groups in their original order.
     */
    private void filterVisibleModels() {
        List<StockGroup> visibleModels = new ArrayList<StockGroup>();
        for (int i = 0; i < groupModels.size(); i++) {
            StockGroup group = groupModels.get(i);
            if (group.isValid()) {
                visibleModels.add(group);
            }
        }
        groupModels.clear();
        groupModels.addAll(visibleModels);
    }

    /**
     * Clears each tile back to an empty, hidden, still state.
     */
    private void resetBanKuaiViews() {
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if(view != null) {
                    view.stopShake();
                    view.setVisibility(View.INVISIBLE);
                    view.setBanKuaiModel(null);
                }
            }
        }
    }

    // 记录当前view的位置
    private void recordPosInfoArrays() {
        // Posted so it runs after the pending layout pass and reads real coordinates. It records
        // one entry per non-null tile in list order. A hidden tile gets {0,0,0,0}, which
        // isPosInViewScope's strict checks can never match.
        post(new Runnable() {
            @Override
            public void run() {
                posInfoArrays.clear();
                if (banKuaiViews != null) {
                    for (BanKuaiView view : banKuaiViews) {
                        int[] posInfoArray = null;
                        if (view != null) {
                            if (view.getVisibility() == View.VISIBLE) {
                                posInfoArray = new int[]{view.getLeft(), view.getTop(), view.getRight(), view.getBottom()};
                            } else {
                                posInfoArray = new int[]{0, 0, 0, 0};
                            }
                            posInfoArrays.add(posInfoArray);
                            // The same array object goes into both the table and the tile. A later
                            // swap moves references between tiles but leaves the table entries as
                            // they are.
                            view.setInitPosArray(posInfoArray);
                        }
                    }
                }
            }
        });
    }

    // 绑定侧滑菜单
    private void bindSlidingMenu() {
        // Binds only when the current page's title provider is HangQingSelfCodeTableContainer.
        // Otherwise slidingMenu, aboveView and behindView stay null, and every method that checks
        // them skips its work.
        BasePage basePage = MiddlewareProxy.getCurrentPage();
        PageTitleProvider pageTitleProvider = basePage.getPageTitleProvider();
        if (pageTitleProvider instanceof HangQingSelfCodeTableContainer) {
            HangQingSelfCodeTableContainer table = (HangQingSelfCodeTableContainer) pageTitleProvider;
            slidingMenu = table.mSlidingMenu;
            View aboveView = slidingMenu.getAboveView();
            if (aboveView != null) {
                this.aboveView = (CustomViewAbove) aboveView;
            }
            View behindView = slidingMenu.getBehindView();
            if (behindView != null) {
                this.behindView = (CustomViewBehind) behindView;
            }
        }
    }

    // 更新选中状态
    public void initBanKuaiViewPress() {
        // Highlights the current group's tile. A current group that is neither valid nor dynamic
        // resets the manager to sn 34. If no visible tile has the chosen sn, nothing is
        // highlighted.
        removeAllPress();
        int groupSn = 34;
        StockGroup model = StockGroupManager.getInstance().getCurrentGroup();
        if (model != null) {
            if (model.isValid() || model.isDynamicGroup()) {
                groupSn = model.getSn();
            } else {
                StockGroupManager.getInstance().setCurrentGroupSn(34);
            }
        }
        BanKuaiView view = findViewBySn(groupSn);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setColorPress(true);
        }
    }

    /**
     * Returns the first tile with that sn, visible or not, or null.
     */
    private BanKuaiView findViewBySn(int sn) {
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getSn() == sn) {
                    return view;
                }
            }
        }
        return null;
    }

    // 取消所有view的选中状态
    public void removeAllPress() {
        // Clears the highlight on visible tiles only.
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setColorPress(false);
                }
            }
        }

    }

    /**
     * Works only when the table page and the sliding menu are both present. It closes the menu
     * after 100 ms and tells the table to show the group.
     */
    public void gotoHangqingSelfPage(StockGroup model) {
        BasePage basePage = MiddlewareProxy.getCurrentPage();
        PageTitleProvider pageTitleProvider = basePage.getPageTitleProvider();
        if (pageTitleProvider instanceof HangQingSelfCodeTableContainer && slidingMenu != null) {
            HangQingSelfCodeTableContainer table = (HangQingSelfCodeTableContainer) pageTitleProvider;
            // 关闭大盘看涨
            table.closeDpkj();
            scheduleMenuToggle(false);
            table.updateStockGroup(model);
        }
    }

    /**
     * Acts 100 ms later, so the menu change happens after the current UI work. With false, it
     * closes the menu if it is open. With true, it opens the menu when it is closed.
     */
    private void scheduleMenuToggle(final boolean shouldShowMenu) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slidingMenu != null) {
                    if (shouldShowMenu && !slidingMenu.isMenuShowing()) {
                        slidingMenu.showMenu();
                    } else if (slidingMenu.isMenuShowing()) {
                        slidingMenu.showContent();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onBKViewTouch(BanKuaiView view, MotionEvent event) {
        // Event coordinates are local to the tile. Because the tile moves with every MOVE, each
        // delta covers only the latest step. Example: down at x 40, finger moves 10 px, so x reads
        // 50 and the tile shifts 10. At the next event x reads 40 again, so the delta is 0 until
        // the finger moves further.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int touchedPosX = view.getLeft() + view.getWidth() / 2;
        int touchedPosY = view.getTop() + view.getHeight() / 2;
        // The dragged tile's center is checked against the fixed slot table, giving a slot index
        // or -1. It is also checked against the tiles' current slots, giving the tile that now
        // owns that slot.
        int touchedIndex = isPosInViewScope(touchedPosX, touchedPosY);
        BanKuaiView touchedView = findViewAt(touchedPosX, touchedPosY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (editMode == MODE_SORT) {
                    dragDeltaX = x - touchDownX;
                    dragDeltaY = y - touchDownY;
                    view.stopShake();
                    view.layout(view.getLeft() + dragDeltaX, view.getTop() + dragDeltaY, view.getRight() + dragDeltaX,
                            view.getBottom() + dragDeltaY);
                    // When the center enters a slot, the tile owning that slot trades places with
                    // the dragged one. If the dragged tile is the owner, swapBanKuaiViews does
                    // nothing.
                    if (touchedIndex != -1) {
                        swapBanKuaiViews(view, touchedView);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (editMode == MODE_SORT) {
                    // On release, the dragged tile animates to its slot, which may be one it won
                    // by a swap. Shaking restarts on every visible tile.
                    view.smoothLayout(view.getInitPosArray());
                    stopAllShake();
                    startAllShake();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 交换view并更新位置数据
     *
     * @param last
     * @param current
     */
    private void swapBanKuaiViews(BanKuaiView last, BanKuaiView current) {
        // The two tiles exchange slot arrays. Only the other tile animates into the dragged tile's
        // old slot; the dragged tile stays under the finger. Example key: prefix "p", old slot 2,
        // new slot 0, group sn 7 give "p_sort.3.fz7.fzyiwei.1".
        if (current != null && last != current) {
            int[] initPosArrayLast = last.getInitPosArray();
            int[] initPosArrayCurrent = current.getInitPosArray();
            last.setInitPosArray(initPosArrayCurrent);
            current.setInitPosArray(initPosArrayLast);
            current.smoothLayout(initPosArrayLast);
            StockGroup group = last.getBanKuaiModel();
            if (group != null) {
                String pageObj = getPageObj();
                if (!TextUtils.isEmpty(pageObj)) {
                    // Slot indexes come from the center of each slot. One is added to make them
                    // start at 1 in the statistics key.
                    int indexLast = isPosInViewScope(initPosArrayLast[0] + last.getWidth() / 2,
                            initPosArrayLast[1] + last.getHeight() / 2);
                    int indexCurrent = isPosInViewScope(initPosArrayCurrent[0] + last.getWidth() / 2,
                            initPosArrayCurrent[1] + last.getHeight() / 2);
                    StringBuilder sb = new StringBuilder().append(pageObj).append(".").append(indexLast + 1).append(".");
                    appendGroupSuffix(sb, group);
                    sb.append(".").append("fzyiwei").append(".").append(indexCurrent + 1);
                    StatisticsLogger.sendClick(sb.toString(), false);
                }
            }
        }
    }

    @Override
    public void onBKViewClick(BanKuaiView view) {
        StockGroup group = view.getBanKuaiModel();
        if (group == null) {
            return;
        }
        String pageObj = getPageObj();
        // In show mode the click selects the group, navigates the table page to it, and moves the
        // highlight to this tile. In sort mode the click does nothing.
        if (editMode == MODE_SHOW) {
            if (!TextUtils.isEmpty(pageObj)) {
                int index = isPosInViewScope(view.getLeft() + view.getWidth() / 2, view.getTop() + view.getHeight() / 2);
                StringBuilder sb = new StringBuilder().append(pageObj).append(".").append(index + 1).append(".");
                appendGroupSuffix(sb, group);
                sb.append(".").append("fzdianji");
                StatisticsLogger.sendClick(sb.toString(), false);
            }
            StockGroupManager.getInstance().setCurrentGroupSn(group.getSn());
            gotoHangqingSelfPage(group);
            removeAllPress();
            view.setColorPress(true);
        } else if (editMode == MODE_RENAME) {
            // A copy is edited, so the tile's model changes only when the dialog confirms. Self
            // and holding groups cannot be renamed.
            final StockGroup renameGroup = group.copy();
            if (!renameGroup.isSelfGroup() && !renameGroup.isHoldingGroup()) {
                if (!TextUtils.isEmpty(pageObj)) {
                    int index = isPosInViewScope(view.getLeft() + view.getWidth() / 2, view.getTop() + view.getHeight() / 2);
                    StringBuilder sb = new StringBuilder().append(pageObj).append(".").append(index + 1).append(".");
                    appendGroupSuffix(sb, group);
                    sb.append(".").append("fzrename");
                    StatisticsLogger.sendClick(sb.toString(), false);
                }
                InputDialog renameDialog = new InputDialog(getContext(), pageObj,
                        renameGroup.getDisplayName(), groupNames, new InputDialog.InputDialogListener() {
                    @Override
                    public void onInputConfirmed(String newName) {
                        renameGroup.setName(newName);
                        view.setBanKuaiModel(renameGroup);
                        view.setText();
                        // The map is updated so that later rename dialogs in this session see the
                        // new name.
                        if (groupNames != null) {
                            groupNames.put(renameGroup.getSn(), newName);
                        }
                    }
                });
                renameDialog.show();
            }
        }
    }

    @Override
    public boolean onBKViewLongClick(BanKuaiView view) {
        // A long press is always consumed. In show mode it opens sort mode when online, or shows a
        // LoginGuide of type 8 when offline.
        if (editMode == MODE_SHOW) {
            if (!NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                LoginGuide loginGuide = new LoginGuide(getContext(), 8);
                loginGuide.show();
                editMode = MODE_SHOW;
            } else {
                String pageObj = getPageObj();
                if (!TextUtils.isEmpty(pageObj)) {
                    StatisticsLogger.sendLongClick(new StringBuilder(pageObj).append(".").append("fzguanli").toString(), false);
                }
                enterSortMode();
            }
        }
        return true;
    }

    /**
     * Counts the entries flagged by either the code check or the market check. An entry flagged by
     * both counts once.
     */
    public int getHKSize(List<EQBasicStockInfo> list) {
        int size = 0;
        for (EQBasicStockInfo info : list) {
            if (HexinUtils.isHKStock(info.mStockCode)
                    || HexinUtils.isHKStockByMarket(info.mMarket)) {
                size++;
            }
        }
        return size;
    }

    /***
     * 删除分组：弹出确认框，确认后直接移除分组，
     * 如果分组内有股票且选择合并，则先合并到自选股再移除.
     */
    @Override
    public void onBKModelDelete(final BanKuaiView view) {
        // A tile deletion first gathers counts for the confirm dialog. count is this group's stock
        // total. The hkSize argument is the stock total of group sn 34, filled only when this
        // group has stocks. Then come group 34's and this group's Hong Kong counts. Example: 3
        // stocks (1 Hong Kong) and group 34 with 20 (4 Hong Kong) give 3, 20, 4, 1.
        final StockGroup model = view.getBanKuaiModel();
        if (model == null) {
            return;
        }
        List<EQBasicStockInfo> codes = model.getStockList();
        StockGroup selfGroup = StockGroupManager.getInstance().getGroupBySn(34);
        final int count;
        final int hkSize;
        final int allCodeHKSize;
        final int curCodeHKSize;
        if (codes != null) {
            int jyCount = 0;
            count = codes.size();
            if (count > 0 && selfGroup != null && selfGroup.getStockList() != null) {
                jyCount = selfGroup.getStockList().size();
            }
            allCodeHKSize = selfGroup != null && selfGroup.getStockList() != null
                    ? getHKSize(selfGroup.getStockList()) : 0;
            hkSize = jyCount;
            curCodeHKSize = getHKSize(model.getStockList());
        } else {
            count = 0;
            hkSize = 0;
            allCodeHKSize = 0;
            curCodeHKSize = 0;
        }
        String pageObj = getPageObj();
        if (!TextUtils.isEmpty(pageObj)) {
            int index = isPosInViewScope(view.getLeft() + view.getWidth() / 2, view.getTop() + view.getHeight() / 2);
            StringBuilder sb = new StringBuilder().append(pageObj).append(".").append(index + 1).append(".");
            appendGroupSuffix(sb, model);
            sb.append(".").append("fzdel");
            StatisticsLogger.sendClick(sb.toString(), false);
        }
        DeleteGroupDialog deleteDialog = new DeleteGroupDialog(getContext(), getPageObj(), model.getName(),
                count, hkSize, allCodeHKSize, curCodeHKSize, new DeleteGroupDialog.DeleteGroupListener() {
            @Override
            public void onConfirmed(boolean sync) {
                // When offline, confirming does nothing. An empty group is removed at once, and so
                // is a non-empty one when sync is not chosen.
                if (NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
                    if (count == 0) {
                        onGroupRemoved(view, model.getSn());
                    } else {
                        // With sync, removal waits for syncSelfStockSuccess. The tile is stored
                        // and this class listens for self-stock changes until the merge request
                        // reports success.
                        if (sync) {
                            // 删除分组回调时，保存当前view对象
                            pendingSyncView = view;
                            // 添加自选股池结果回调监听
                            MiddlewareProxy.addSelfStockChangeListener(SlidingMenuContent.this);
                            // 发送合并请求
                            syncSelfCodes(model);
                        } else {
                            onGroupRemoved(view, model.getSn());
                        }
                    }
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Sends the group's stocks as a self-code request. They are merged with the local list when
     * one exists, or sent alone otherwise. Both arrays use row 0 for codes and row 1 for names.
     */
    private void syncSelfCodes(StockGroup model) {
        String[][] localStocks = MiddlewareProxy.getSelfCodeList();
        String[][] groupStocks;
        if (model != null) {
            groupStocks = model.getStockCodeArrays();
        } else {
            groupStocks = null;
        }
        if (groupStocks != null) {
            if (localStocks == null) {
                String reqStr = getReqStr(groupStocks);
                RequestSender2.getInstance().send(reqStr);
            } else {
                String[][] merged = mergeSelfCodes(localStocks, groupStocks);
                String reqStr = getReqStr(merged);
                RequestSender2.getInstance().send(reqStr);
            }
        }
    }

    /**
     * Walks the group's stocks from last to first and puts each missing one at the front, so the
     * group keeps its own order ahead of the local list. Example: local [A,B] and group [C,A,D]
     * give [D,A,B], then [C,D,A,B]. A match needs both code and name to be equal.
     */
    private String[][] mergeSelfCodes(String[][] localStocks, String[][] groupStocks) {
        List<String> added = new ArrayList<String>(Arrays.asList(localStocks[0]));
        List<String> addedNames = new ArrayList<String>(Arrays.asList(localStocks[1]));
        for (int i = groupStocks[0].length - 1; i >= 0; i--) {
            boolean isExist = false;
            for (int j = 0; j < added.size() && j < addedNames.size(); j++) {
                if (groupStocks[0][i].equals(added.get(j))
                        && groupStocks[1][i].equals(addedNames.get(j))) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                added.add(0, groupStocks[0][i]);
                addedNames.add(0, groupStocks[1][i]);
            }
        }
        String[][] mergedStocks = new String[2][added.size()];
        added.toArray(mergedStocks[0]);
        addedNames.toArray(mergedStocks[1]);
        return mergedStocks;
    }

    /**
     * Acts only when the tile still holds the group with that sn. The tile is hidden and the
     * removed model is marked invalid. The tile then keeps an invalid copy with the default name
     * and cleared data, so tile-wide lists still get a model for it. The dash lines are updated in
     * every case.
     */
    private void onGroupRemoved(BanKuaiView view, int sn) {
        StockGroup model = view.getBanKuaiModel();
        // 对该实例进行移除
        if (model != null && model.getSn() == sn) {
            view.setVisibility(View.INVISIBLE);
            view.setChildView(View.INVISIBLE);
            model.setValid(false);
            // 用副本替换当前分组
            StockGroup addGroup = model.copy();
            addGroup.setName(addGroup.getDefaultName());
            addGroup.setValid(false);
            addGroup.resetData();
            view.setBanKuaiModel(addGroup);
            // 删除当前view，将后面的所有view前移
            relayoutAfterRemove(view);
            view.setBackgroundDrawable(null);
        }
        updateDashLines(); // 更新虚线显示
    }

    // 显示分组时更新虚线
    private void updateDashLines() {
        int count = 0;
        int size = 0;
        if (banKuaiViews != null) {
            size = banKuaiViews.size();
        }

        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
        }

        if (dashLineViews != null) {
            for (int i = 0; i < size; i++) {
                if (i < count) {
                    View vl = dashLineViews.get(i);
                    if(vl != null)
                        vl.setVisibility(View.VISIBLE);
                } else {
                    View vl = dashLineViews.get(i);
                    if(vl != null)
                        vl.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The removed tile is already hidden, so it belongs to neither group. Visible tiles before its
     * slot are re-laid at their own slots on the next loop pass. Each tile after it animates into
     * the slot one before its own and takes that slot. Example: removing slot 2 of five moves the
     * tiles at slots 3 and 4 to slots 2 and 3.
     */
    private void relayoutAfterRemove(BanKuaiView view) {
        int[] initPosArray = view.getInitPosArray();
        List<BanKuaiView> beforeViews = new ArrayList<BanKuaiView>();
        List<BanKuaiView> afterViews = collectViewsAfter(initPosArray, beforeViews);
        final List<BanKuaiView> restViews = beforeViews;
        int afterViewsNum = afterViews.size();
        post(new Runnable() {
            @Override
            public void run() {
                for (BanKuaiView restView : restViews) {
                    if (restView != null) {
                        int[] restArray = restView.getInitPosArray();
                        if (restView.getBanKuaiModel() != null) {
                            restView.layout(restArray);
                        }
                    }
                }
            }
        });
        for (int i = 0; i < afterViewsNum; i++) {
            BanKuaiView afterView = afterViews.get(i);
            if (afterView != null) {
                int[] nearest = nearestPosInfoArray(afterView.getInitPosArray());
                afterView.smoothLayout(nearest);
                afterView.setInitPosArray(nearest);
            }
        }
    }

    /**
     * Returns the slot one before the last table entry whose left and top match. Example: a match
     * at index 3 returns slot 2. A match at index 0, or no match, returns slot 0.
     */
    private int[] nearestPosInfoArray(int[] initPosArray) {
        int index = 0;
        if (posInfoArrays != null) {
            int size = posInfoArrays.size();
            for (int i = 0; i < size; i++) {
                int[] infoArray = posInfoArrays.get(i);
                if (infoArray[0] == initPosArray[0] && infoArray[1] == initPosArray[1]) {
                    index = i;
                }
            }
        }
        int indexNearest = index - 1;
        if (indexNearest < 0 || indexNearest >= posInfoArrays.size()) {
            return posInfoArrays.get(0);
        }
        return posInfoArrays.get(indexNearest);
    }

    /**
     * Splits the visible tiles by comparing their slot with the given one: a lower row, or the
     * same row further right, goes after. Everything else, including an equal position, goes into
     * beforeViews, which the caller passes in to be filled.
     */
    private List<BanKuaiView> collectViewsAfter(int[] initPosArray, List<BanKuaiView> beforeViews) {
        List<BanKuaiView> afterViews = new ArrayList<BanKuaiView>();
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    int[] curArray = view.getInitPosArray();
                    if (curArray[1] > initPosArray[1]) {
                        afterViews.add(view);
                    } else if (curArray[1] == initPosArray[1]) {
                        if (curArray[0] > initPosArray[0]) {
                            afterViews.add(view);
                        } else {
                            beforeViews.add(view);
                        }
                    } else {
                        beforeViews.add(view);
                    }
                }
            }
        }
        return afterViews;
    }

    /**
     * Uses inclusive bounds against each tile's current slot array and returns the first tile
     * whose slot contains the point.
     */
    private BanKuaiView findViewAt(int x, int y) {
        int[] viewInitPosArray;
        if (banKuaiViews != null) {
            for (int i = 0; i < banKuaiViews.size(); i++) {
                BanKuaiView view = banKuaiViews.get(i);
                if (view != null) {
                    viewInitPosArray = view.getInitPosArray();
                    if (viewInitPosArray != null && x >= viewInitPosArray[0] && y >= viewInitPosArray[1] && x <= viewInitPosArray[2]
                            && y <= viewInitPosArray[3]) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses strict bounds against the fixed slot table. Example: slot 1 = (100,0,200,100); the
     * center (150,50) gives 1, while (100,50) on the edge gives -1.
     */
    public int isPosInViewScope(int x, int y) {
        if (posInfoArrays != null) {
            for (int i = 0; i < posInfoArrays.size(); i++) {
                int[] infoArray = posInfoArrays.get(i);
                if (x > infoArray[0] && y > infoArray[1] && x < infoArray[2] && y < infoArray[3]) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ----- 生命周期 -----

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from all three sources and drops the tiles' callbacks. It then empties the
        // tile, group and dash-line lists, so later loops over them do nothing.
        super.onDetachedFromWindow();
        StockGroupManager.getInstance().removeListener(this);
        DynamicGroupManager.getInstance().removeListener(downloadSyncListener);
        MiddlewareProxy.removeSelfStockChangeListener(this);
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null) {
                    view.setOnTouchCallback(null);
                    view.setOnClickCallback(null);
                    view.setOnLongClickCallback(null);
                }
            }
            banKuaiViews.clear();
        }
        if (groupModels != null) {
            groupModels.clear();
        }
        if (dashLineViews != null) {
            dashLineViews.clear();
        }
    }

    /**
     * Every tile model in tile order, including invalid placeholders left by removals. Tiles
     * without a model are skipped.
     */
    public List<StockGroup> getAllBanKuaiModel() {
        List<StockGroup> result = new ArrayList<StockGroup>();
        if (banKuaiViews != null) {
            for (BanKuaiView view : banKuaiViews) {
                if (view != null && view.getBanKuaiModel() != null) {
                    result.add(view.getBanKuaiModel());
                }
            }
        }
        return result;
    }

    /**
     * 获得合并的代码与名称
     *
     * @param reqCodes
     * @return 如果有名称，将两个数组的key与名称合并成一个字符串，如果没有则将key合并为字符串
     */
    public String getReqStr(String[][] reqCodes) {
        // Joins codes with "|" and, when names exist, adds "," followed by the names joined the
        // same way. Example: [[A,B],[n1,n2]] gives "A|B|,n1|n2|", and codes alone give "A|B|". An
        // empty or missing code row gives null.
        String reqStr = null;
        if (reqCodes.length != 0 && reqCodes[0] != null && reqCodes[0].length > 0) {
            String[] keys = reqCodes[0];
            String[] names = null;
            if (reqCodes.length > 1) {
                names = reqCodes[1];
            }
            StringBuilder keysSb = new StringBuilder();
            StringBuilder namesSb = new StringBuilder();
            for (int i = 0; i < keys.length; i++) {
                keysSb.append(keys[i]).append("|");
                if (names != null) {
                    namesSb.append(names[i]).append("|");
                }
            }
            if (names != null) {
                reqStr = keysSb.append(",").append(namesSb).toString();
            } else {
                reqStr = keysSb.toString();
            }
        }
        return reqStr;
    }

    /**
     * 自选股变化回调
     */
    @Override
    public void selfStockChange(boolean isAdd, String packageIds) {
    }

    /**
     * 自选股同步成功回调,即分组合并保存成功
     */
    @Override
    public void syncSelfStockSuccess() {
        // Called once the merge request succeeds. The removal is posted to the stored tile, and
        // the null check runs again inside because a second success may arrive before the first
        // post has cleared the field.
        if (pendingSyncView != null) {
            pendingSyncView.post(new Runnable() {
                @Override
                public void run() {
                    if (pendingSyncView != null) {
                        StockGroup group = pendingSyncView.getBanKuaiModel();
                        int currentSn = -1;
                        if (group != null) {
                            currentSn = group.getSn();
                        }
                        // The sn is read from the tile's current model, so onGroupRemoved's sn
                        // check always matches a tile that still holds a model.
                        onGroupRemoved(pendingSyncView, currentSn);
                        // 将View的引用释放;
                        pendingSyncView = null;
                        // 从选股回调中移除
                        MiddlewareProxy.removeSelfStockChangeListener(SlidingMenuContent.this);
                    }
                }
            });
        }
    }

    /**
     * The holding check runs first: holding gives "fzcc", self gives "fzzx", and any other group
     * gives "fz" followed by its sn.
     */
    private void appendGroupSuffix(StringBuilder sb, StockGroup group) {
        String simpleName = "";
        if (group.isHoldingGroup()) {
            simpleName = "cc";
        } else {
            simpleName = group.isSelfGroup() ? "zx" : String.valueOf(group.getSn());
        }
        sb.append(String.format("fz%s", simpleName));
    }

    /**
     * 空操作
     */
    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Stops shaking and dismisses the add dialog. It saves the scroll so onForeground can restore
     * it, and removes the scroll listener that onForeground adds again.
     */
    @Override
    public void onBackground() {
        stopAllShake();
        if (addGroupDialog != null) {
            addGroupDialog.dismiss();
        }
        saveScrollPosition();
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    public void onPause() {
        stopAllShake();
    }

    @Override
    public void onForeground() {
        // The look of the current mode is applied again when returning. In sort mode the tiles are
        // re-laid from groupModels in stored order before shaking resumes.
        if (editMode == MODE_SHOW) {
            hideCloseViews();
        } else if (editMode == MODE_SORT) {
            rebuildBanKuaiViews();
            showCloseViews();
            startAllShake();
            updateDashLines();
            removeAllPress();
        } else if (editMode == MODE_RENAME) {
            removeAllPress();
            setAllRenameBGResource(R.drawable.slidingmenu_rename_group_bg);
            hideDashLines();
        }

        if (scrollChangedListener != null) {
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }

        // The saved scroll is restored on the main thread. A positive saved Y means the dynamic
        // half was showing, so the page flag is set to match and the partly visible recommendation
        // is hidden.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                scrollTo(SlidingMenuContent.savedScrollX, savedScrollY);
                if (savedScrollY > 0) {
                    pseudoPage = PseudoPage.PAGE_DYNAMIC_GROUP;
                    markLastVisibleItemHidden();
                } else {
                    pseudoPage = PseudoPage.PAGE_STOCK_GROUP;
                }
            }
        });
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * When a dynamic-group download sync completes, the recycled holders are cleared and the
     * adapter is given a fresh copy of the manager's dynamic groups on the UI thread.
     */
    private void initDownloadSyncListener() {
        downloadSyncListener = new DynamicGroupChangeListener() {

            @Override
            public void onDownloadSyncComplete() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dynamicGroupsList.getRecycledViewPool().clear();
                        List<StockGroup> groups = new ArrayList<StockGroup>();
                        List<StockGroup> dynamicGroups = DynamicGroupManager.getInstance().getDynamicGroups();
                        groups.addAll(dynamicGroups);
                        dynamicGroupsAdapter.setGroups(groups);
                    }
                });
            }
        };
    }

    /**
     * 动态分组相关初始化
     */
    private void initViews() {

        // 设置手势监听器
        gestureDetector = new GestureDetector(getContext(), new SlidingGestureListener(this));

        // The navigation-bar adjustment is posted, so it runs after initDynamicGroups has set the
        // area's height and subtracts from that value. Example: 2000 − 150 = 1850, then a 120 px
        // bar leaves 1730.
        zxgLayout = findViewById(R.id.zxg_layout);

        topArrowView = (ImageView) findViewById(R.id.iv_dynamic_groups_top_arrow);
        introView = (ImageView) findViewById(R.id.iv_dynamic_groups_intro);
        dynamicGroupsLayout = (FrameLayout) findViewById(R.id.dynamicgroups_layout);
        mTvDynamicGroupsTopTip = (TextView) findViewById(R.id.tv_dynamic_groups_top_tip);
        dynamicGroupsList = (RecyclerView) findViewById(R.id.rv_dynamic_groups_list);
        viewAllView = (TextView) findViewById(R.id.tv_dynamic_groups_view_all);

        if (ScreenUtils.hasNavigationBar()) {
            dynamicGroupsLayout.post(new Runnable() {

                @Override
                public void run() {
                    int maginBottom = ScreenUtils.getNavigationBarHeight(getContext());
                    ViewGroup.LayoutParams layoutParams = dynamicGroupsLayout.getLayoutParams();
                    layoutParams.height = layoutParams.height - maginBottom;
                    dynamicGroupsLayout.requestLayout();
                }
            });
        }

        // 根据侧滑的长度设置sliding内部作用的内容长度
        int sliding_commom_above_offset = getRightContentWidth();
        // The inner content is as wide as the part of the screen the sliding page leaves
        // uncovered. Example: 1080 − 300 gives 780.
        int contentWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - sliding_commom_above_offset;
        ViewGroup layout = (ViewGroup) dynamicGroupsLayout.findViewById(R.id.cl_dynamic_groups);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = contentWidth;

        layout.setLayoutParams(layoutParams);

        // Wires the intro and view-all clicks, the scroll listener, touch snapping, the enlarged
        // title hit area and the title click.
        initListeners();

        initDynamicGroups();
    }

    private void initDynamicGroups() {
        // This layout manager cannot scroll in either direction. The list therefore lays out every
        // item and moves only with the outer scroll view.
        dynamicGroupsLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        dynamicGroupsList.setLayoutManager(dynamicGroupsLayoutManager);
        dynamicGroupsList.setHasFixedSize(true);
        dynamicGroupsList.setNestedScrollingEnabled(false);
        List<StockGroup> groups = new ArrayList<StockGroup>();
        List<StockGroup> dynamicGroups = DynamicGroupManager.getInstance().getDynamicGroups();
        groups.addAll(dynamicGroups);
        // The adapter gets a copy of the manager's list plus this view and the sliding menu.
        dynamicGroupsAdapter = new SlidingmenuDynamicGroupsAdapter(groups, this, slidingMenu);
        dynamicGroupsList.setAdapter(dynamicGroupsAdapter);

        // For a temporary user, the list is refreshed in the background through
        // loadDynamicGroupsAsync.
        if (MiddlewareProxy.isUserInfoTemp()) {
            loadDynamicGroupsAsync();
        }
        // 根据手机屏幕获取推荐固定背景的高度
        screenHeight = getScreenHeight();
        bottomBarHeight = ScreenUtils.getBottomBarHeight(HexinApplication.getInstance(),
                MiddlewareProxy.getCurrentActivity());
        // 根据手机屏幕的高度获取推荐页面的高度
        dynamicGroupsHeight = screenHeight - bottomBarHeight;
        // 动态设置 layout中布局高度
        ViewGroup.LayoutParams layoutParams = dynamicGroupsLayout.getLayoutParams();
        layoutParams.height = dynamicGroupsHeight;
        dynamicGroupsLayout.setLayoutParams(layoutParams);
    }

    /**
     * 各种监听器
     */
    private void initListeners() {
        // 动态分组介绍
        introView.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View v) {
                // 统计
                ThemeResourceHelper
                        .sendClickStat(ThemeResourceHelper.getStatPrefix() + ".intro", "free_intro_fzqs");
                // The flag is set before the intro opens, so restoreFromIntroBackground knows to
                // reopen the menu afterwards.
                introShown = true;
                ThemeResourceHelper.showIntroPage();
            }
        });
        // 显示全部
        viewAllView.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View v) {
                // A temporary user is sent to login with the scroll saved. Otherwise the full
                // dynamic-group list opens.
                if (MiddlewareProxy.isUserInfoTemp()) {
                    ThemeResourceHelper
                            .sendSourceStat(1, ThemeResourceHelper.getStatPrefix() + ".check.login");
                    saveScrollPosition();
                    MiddlewareProxy.gotoLoginActivity();
                } else {
                    ThemeResourceHelper
                            .sendClickStat(ThemeResourceHelper.getStatPrefix() + ".check", String.valueOf(4223));
                    BasePage basePage = MiddlewareProxy.getCurrentPage();
                    introShown = true;
                    ThemeResourceHelper.gotoDynamicGroupList(basePage); // 打开动态分组列表
                }
            }
        });
        // 监听滚动，根据动态分组位置比例更新标题、箭头和自选股列表透明度
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // The ratio is the area's on-screen Y divided by its Y in the layout. It is near 1
                // when unscrolled and drops as the area scrolls up. Example: 200 / 1600 = 0.125
                // falls below 0.15, so the title switches to the close text with a down arrow. The
                // list layout's alpha follows the ratio.
                int slidingPosY = ThemeResourceHelper.getYOnScreen(dynamicGroupsLayout);
                final int dynamicGroupY = (int) dynamicGroupsLayout.getY();
                final float ratio = (float) slidingPosY / dynamicGroupY;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ratio > 0.15f) {
                            topArrowView.setImageResource(R.drawable.icon_arrowup);
                            mTvDynamicGroupsTopTip.setText(R.string.dg_sliding_menu_open_dynamic_groups);
                        } else {
                            topArrowView.setImageResource(R.drawable.icon_arrowdown);
                            mTvDynamicGroupsTopTip.setText(R.string.dg_sliding_menu_close_dynamic_groups);
                        }
                        zxgLayout.setAlpha(ratio);
                    }
                });
            }
        };
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // 设置滑动移动与松手事件
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The gesture detector sees each event first. Release and cancel snap the scroll.
                // A move only logs and returns false, so the scroll view still tracks the finger.
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                } else {
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            return onTouchUpScroll();
                        case MotionEvent.ACTION_MOVE:
                            return onDragMoveLog();

                        default:
                            break;
                    }
                    return false;
                }
            }
        });

        // 动态分组推荐 --主视图标题 扩展点击范围
        final View tipParent = (View) mTvDynamicGroupsTopTip.getParent();
        tipParent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                mTvDynamicGroupsTopTip.getHitRect(bounds);
                // The title's hit area is widened by half of its right coordinate. Example: a
                // right edge of 200 becomes 300.
                bounds.right += bounds.right / 2;
                tipParent.setTouchDelegate(new TouchDelegate(bounds, mTvDynamicGroupsTopTip));
            }
        });

        // 点击顶部标题 上下滚动
        mTvDynamicGroupsTopTip.setOnClickListener(new SimpleClickListener() {

            @Override
            public void onViewClick(View v) {
                // Uses the title view's own screen Y over the area's layout Y, with the same 0.15
                // split as the scroll listener.
                int slidingPosY = ThemeResourceHelper.getYOnScreen(v);
                final int dynamicGroupY = (int) dynamicGroupsLayout.getY();
                float ratio = (float) slidingPosY / dynamicGroupY;

                if (ratio > 0.15f) { // 滚到底部 打开动态分组
                    simpleScrollToBottom(1);
                } else { // 滚到顶部 关闭动态分组
                    simpleScrollToTop(1);
                }
            }
        });
    }

    private boolean onDragMoveLog() {
        // Only logs the positions and never consumes the move.
        int slidingPosY = ThemeResourceHelper.getYOnScreen(dynamicGroupsLayout);
        final int dynamicGroupY = (int) dynamicGroupsLayout.getY();
        float ratio = (float) slidingPosY / dynamicGroupY;
        Log2.info(TAG, "yOnScreen: " + slidingPosY);
        Log2.info(TAG, "yInLayout: " + dynamicGroupY);
        Log2.info(TAG, "f: " + ratio);
        return false;
    }

    private boolean onTouchUpScroll() {
        // Snaps with different thresholds for each side. From the stock half, any ratio below 0.85
        // opens the dynamic half; from the dynamic half, any ratio above 0.15 returns to the top.
        // Example: ratio 0.8 on the stock half scrolls to the bottom. The release is always
        // consumed.
        int slidingPosY = ThemeResourceHelper.getYOnScreen(dynamicGroupsLayout);
        final int dynamicGroupY = (int) dynamicGroupsLayout.getY();
        float ratio = (float) slidingPosY / dynamicGroupY;
        Log2.info(TAG, "yOnScreen: " + slidingPosY);
        Log2.info(TAG, "yInLayout: " + dynamicGroupY);
        Log2.info(TAG, "f: " + ratio);

        switch (pseudoPage) {
            case PAGE_STOCK_GROUP:
                if (ratio < 0.85f) {
                    simpleScrollToBottom(2);
                } else {
                    simpleScrollToTop(2);
                }
                break;
            case PAGE_DYNAMIC_GROUP:
                if (ratio > 0.15f) {
                    simpleScrollToTop(2);
                } else {
                    simpleScrollToBottom(2);
                }
                break;

            default:
                break;
        }
        return true;
    }

    private void loadDynamicGroupsAsync() {

        // The update check runs on an IO thread, and the result is handled on the main thread.
        final Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean hasUpdated = DynamicGroupManager.checkUpdate();
                e.onNext(hasUpdated);
                e.onComplete();
            }
        });

        final Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean hasUpdated) {
                // Whatever the flag says, the adapter's groups are set to
                // DynamicGroupConstants.EMPTY_GROUPS. Errors are only logged.
                applyResult(hasUpdated);
            }

            @Override
            public void onError(Throwable e) {
                Log2.error(TAG, e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
            }

            private void applyResult(Boolean hasUpdated) {
                dynamicGroupsAdapter.setGroups(DynamicGroupConstants.EMPTY_GROUPS);
            }
        };

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public SlidingmenuDynamicGroupsAdapter getSlidingmenuDynamicGroupsAdapter() {
        return dynamicGroupsAdapter;
    }

    /**
     * Returns this view itself.
     */
    public DynamicScrollView getScrollView() {
        return this;
    }

    public int getScreenHeight() {
        // Uses the display height in pixels from the current resources.
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    // 隐藏最后一个完全可见项之后的那一项
    private void markLastVisibleItemHidden() {
        // Hides the list child just after the last completely visible item. When nothing is fully
        // visible the index is -1, so child 0 is hidden. The adapter is given lastVisible, not the
        // hidden index.
        Log2.info(TAG, "LastCompletelyVisibleItemPosition: " + dynamicGroupsLayoutManager.findLastCompletelyVisibleItemPosition());
        int lastVisible = dynamicGroupsLayoutManager.findLastCompletelyVisibleItemPosition();
        View maybeVisible = dynamicGroupsList.getChildAt(lastVisible + 1);
        if (maybeVisible != null) {
            maybeVisible.setVisibility(View.GONE);
            dynamicGroupsAdapter.setHiddenPosition(lastVisible);
        }
    }

    private void saveScrollPosition() {
        // Stored in static fields so the position survives a login trip or a backgrounded page.
        savedScrollX = getScrollX();
        savedScrollY = getScrollY();
    }

    public boolean wasShown() {
        return introShown;
    }

    public void restoreFromIntroBackground() {
        // Reopens the menu only if the intro or list was opened from here. It then clears the
        // flag, unlocks scrolling and asks the manager to refresh.
        if (introShown && slidingMenu != null) {
            slidingMenu.showMenu();
        }
        introShown = false;
        enableScrolling();
        StockGroupManager.getInstance().setNeedRefresh(true);
    }

    public void simpleScrollToTop(int enterSource) {
        // Source 1 marks a title click and source 2 marks a touch release.
        ThemeResourceHelper.sendSourceStat(enterSource, ThemeResourceHelper.getStatPrefix() + ".close");
        fullScroll(View.FOCUS_UP);
        pseudoPage = PseudoPage.PAGE_STOCK_GROUP;
    }

    public void simpleScrollToBottom(int openSource) {
        ThemeResourceHelper.sendSourceStat(openSource, ThemeResourceHelper.getStatPrefix() + ".open");
        // After snapping down, the partly visible recommendation is hidden.
        fullScroll(View.FOCUS_DOWN);
        pseudoPage = PseudoPage.PAGE_DYNAMIC_GROUP;
        markLastVisibleItemHidden();
    }

    private void resetScrollForEdit() {
        // Scrolling is enabled before the 200 ms animation of scrollY to 0 starts, and disabled
        // right after it. The dynamic area is hidden while an edit mode is open.
        enableScrolling();
        dynamicGroupsLayout.setVisibility(View.INVISIBLE);
        ObjectAnimator resetAnim = ObjectAnimator.ofInt(this, "scrollY", 0);
        Log2.info(TAG, "" + dynamicGroupsLayout.getY());
        resetAnim.setDuration(200);
        resetAnim.setInterpolator(new DecelerateInterpolator(1.f));
        resetAnim.start();
        pseudoPage = PseudoPage.PAGE_STOCK_GROUP;
        disableScrolling();
    }

    public PseudoPage getCurrentPage() {
        return pseudoPage;
    }

    /**
     * Returns the first tile that is not visible. If every tile is visible, the loop clears view
     * each time and returns null.
     */
    public BanKuaiView getNextBanKuaiView() {
        BanKuaiView view = null;
        for (int i = 0; i < banKuaiViews.size(); i++) {
            view = banKuaiViews.get(i);
            if (view.getVisibility() != View.VISIBLE) {
                break;
            }
            view = null;
        }
        return view;
    }

    public void onAddGroupSuccess(StockGroup group) {
        // A null group does nothing. Otherwise the highlight is refreshed and the table page moves
        // to the new group.
        if (group != null) {
            initBanKuaiViewPress();
            gotoHangqingSelfPage(group);
        }
    }
}
