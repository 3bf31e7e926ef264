/*
 * Builds the self-selected stock screen: a stock table (landscapeTable) plus a side sliding menu
 * for picking stock groups, a new-message tip, an empty-list prompt, an account header for holding
 * groups, a pop-down valuation panel and a bottom recommendation strip. onFinishInflate wires the
 * child views once. onComponentContainerForeground rebuilds menu, title, group and strip state and
 * registers callbacks, which the background and remove callbacks undo. Group switches pass through
 * updateStockGroup: dynamic-group setup, a table model update, a delayed data request, then a
 * table refresh. Dynamic groups fetch their stocks over HTTP via RxJava into dynamicGroupModel,
 * keeping queryGroupModel as a copy.
 */
package com.evtanix.android.component.hangqing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.component.dpkj.GuzhiKongjView;
import com.evtanix.android.component.stockgroup.SlidingMenuContent;
import com.evtanix.android.component.stockgroup.SlidingMenuTitleView;
import com.evtanix.android.component.stockgroup.StockGroupView;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;
import com.evtanix.android.component.stockgroup.horizontal.StockGroupListAdapter;
import com.evtanix.android.component.stockgroup.horizontal.StockGroupListDialog;
import com.evtanix.android.component.yidong.dpbidyd.view.FloatGroupLayout;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.newuser.view.RecommandBatAnView;
import com.evtanix.android.view.newuser.view.RecommandBatSimpleView;
import com.evtanix.android.view.newuser.view.ZixunRecommandAnBatView;
import com.evtanix.android.view.newuser.view.ZixunRecommandSimpleBatView;
import com.evtanix.android.weituo.view.ZxTradeLoginView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewBehind;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ForegroundListenerHub;
import unnamed.SelfStockManager;
import unnamed.StockGroup;
import unnamed.StockGroupCallback;
import unnamed.StockGroupManager;
import unnamed.SelfCodeHeaderPresenter;
import unnamed.LandscapeHeaderPresenter;
import unnamed.DynamicGroupManager;
import unnamed.ThrottledClickListener;
import unnamed.WencaiResponse;
import unnamed.ThemeResourceHelper;
import unnamed.StockGroupKeyBuilder;
import unnamed.MessageCenterManager;
import unnamed.ComponentContainerListener;
import unnamed.ScreenModeUtil;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.AdsDataManager;
import unnamed.SimpleBatViewState;
import unnamed.AnBatViewCallback;
import unnamed.ContainerEventListener;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.ClockManager;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.HttpRequester;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.MainTaskExecutor;
import unnamed.RecommandDataLoader;
import unnamed.GlobalStateCleaner;
import unnamed.VoiceManager;

/**
 * 行情自选container，包含列表和band
 */
public class HangQingSelfCodeTableContainer extends RelativeLayout
        implements StockGroupCallback, SelfStockTab.DpkjOpenListener,
        SelfCodeHeaderAccount.AccountChangeListener, StockGroupListAdapter.StockGroupChangeListener,
        SlidingMenu.b_2, SlidingMenu.c, SlidingMenu.d, SlidingMenu.e, SlidingMenu.f, ComponentContainerListener,
        BottomBarHost, AnBatViewCallback, ContainerEventListener, ThemeChangeListener {

    /**
     * Log tag used mainly by the dynamic-group fetch and parse steps, so their log lines can be
     * filtered together.
     */
    private static final String TAG = HangQingSelfCodeTableContainer.class.getSimpleName();

    /**
     * The stock table, and the single source of truth for which group is on screen: nearly every
     * method reads the current group through getBanKuaiModel(). It is looked up in
     * onFinishInflate, and many methods use it without a null check, so the layout must contain
     * it.
     */
    private HangQingSelfcodeTableLandscape landscapeTable;
    /**
     * Group-name label that opens StockGroupListDialog on tap. Its text is refreshed both by
     * onStockGroupChange (dialog callback) and by updateStockGroupTitle on each foreground.
     */
    private TextView stockGroupTitleView;
    /**
     * Floating layout inflated from a ViewStub. It receives the table's scroll events and is
     * forwarded foreground and background calls; it stays null when the layout has no such stub.
     */
    private FloatGroupLayout floatLayout;
    private ZxTradeLoginView tradeLoginView;
    /**
     * Account header for holding groups. It is inflated lazily from a ViewStub in portrait only,
     * the first time a holding group is shown, and nulled again by clearAccountLayout. getPageObj
     * reads it, so statistics names change once it exists.
     */
    private SelfCodeHeaderAccount headerAccount;
    /**
     * Horizontal group strip, only looked up when ScreenModeUtil enables it and the screen is
     * portrait; otherwise it stays null and every use checks for that.
     */
    private StockGroupView stockGroupView;

    /**
     * Empty-list area whose icon, text, sync link and click handler are rewritten by whichever
     * branch of changeAddStockLayout or setAddStockLayoutVisible ran last.
     */
    public LinearLayout mLLAddStock;
    private TextView syncText; //点击同步

    /**
     * Cached status-bar height, computed lazily the first time initSlidingMenu runs; zero means
     * not yet computed.
     */
    private int statusBarHeight = 0;
    /**
     * Side menu created in initStockGroupState on foreground and attached to the activity. On
     * background (when the activity is not merely paused) it is detached and set back to null, so
     * it is rebuilt on the next foreground.
     */
    public SlidingMenu mSlidingMenu;
    private SlidingMenuContent slidingMenuContent;
    private SlidingMenuTitleView slidingMenuTitleView;
    /**
     * Read once by sendMenuOpenStatistics after the menu has opened and then reset to 1, so each
     * open only reports the source set just before it.
     */
    private int menuOpenSource = 1;  // 0：点击标题栏菜单按钮打开, 1：其他方式打开, 2：切换到自选时直接打开

    private LinearLayout dpkjView = null;
    private SelfStockTab selfStockTab = null;
    private ImageView addStockIcon;
    private TextView addStockText;
    /**
     * Delayed task that closes the valuation panel; created by scheduleAutoCloseGuzhi, cancelled
     * on foreground and discarded on remove.
     */
    private Runnable autoHideRunnable = null;

    private LinearLayout bottomRecommandLayout = null;
    private RecommandBatAnView recommandAnView = null;
    private RecommandBatSimpleView recommandSimpleView = null;
    private ZixunRecommandSimpleBatView zixunSimpleView = null;
    private ZixunRecommandAnBatView zixunAnView = null;
    /**
     * Compared with lastBottomViewState so the old strip views are torn down and new ones inflated
     * only when the strip type actually changes between calls of initBottomViewBat.
     */
    private int bottomViewState = 0; //为0表示：不显示底部，1表示：显示新用户，2表示：显示资讯
    private int lastBottomViewState = 0; //上次底部切换到的状态
    /**
     * Copy of the manager's switch taken in initBottomViewBat; switchChanged compares against it
     * to detect a real change.
     */
    private String stockRecommandSwitch = "off"; // 新用户推荐开关，默认为off

    private RecommandDataLoader recommandDataLoader = null;
    /**
     * Set true by initBottomRecommandLayout so the first refreshBottomView after inflation does
     * not rebuild the strip a second time; set false on background so the next foreground rebuilds
     * it.
     */
    private boolean needRefreshBottom = false;

    private CommonDialog dialog = null;
    /**
     * When true, dismissing the shake dialog skips the closing voice tip. It is set from outside
     * through setShakeClose and reset to false on every dismissal.
     */
    private boolean shakeClosed = false;

    /*----------***************动态组***************----------*/
    private ConstraintLayout updateHeaderLayout;
    /**
     * Header views shown above the table only for dynamic groups: a tip text, the last update
     * time, a tappable update text and a divider.
     */
    private TextView updateTipText;
    private TextView updateTimeText;
    private TextView updateText;
    private View dividerView;
    private TextView noStockText;

    /**
     * 动态组请求的Disposable，切到后台或移除时取消
     */
    private Disposable requestDisposable;
    /**
     * Spinner shown while a dynamic-group fetch is in flight; hidden on completion, error,
     * background, remove and on every group setup.
     */
    private ProgressBar loadingBar;

    /* 当前选中的动态组 */
    private StockGroup dynamicGroupModel;
    /* 动态组查询实体 */
    private StockGroup queryGroupModel;

    /**
     * Shared add-stock handler. It reports the click as the page object plus ".tianjia" (only when
     * a page object exists) and then runs action 2289. onStockGroupChanged detaches it for dynamic
     * groups and re-attaches it for others.
     */
    private View.OnClickListener addStockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (landscapeTable != null) {
                StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                String pageObjStr = getPageObj(currentGroup);
                if (!TextUtils.isEmpty(pageObjStr)) {
                    StatisticsUtil.sendClickToFrame(new StringBuilder(pageObjStr)
                                    .append(".")
                                    .append("tianjia").toString(),
                            2289, false);
                }
            }
            ActionRequest request = new ActionRequest(1, 2289);

            MiddlewareProxy.executorAction(request);
        }
    };


    /**
     * headerPresenter is only created in landscape; in portrait it stays null and the landscape
     * branch of refreshHeaderAccount is never taken. The field has no initializer, so this
     * assignment is not overwritten by field initialization.
     */
    public HangQingSelfCodeTableContainer(Context context) {
        super(context);
        if (HexinUtils.isLandscape()) {
            headerPresenter = new LandscapeHeaderPresenter(this, context);
        }
    }

    public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (HexinUtils.isLandscape()) {
            headerPresenter = new LandscapeHeaderPresenter(this, context);
        }
    }

    /**
     * Runs once after the layout is inflated. landscapeTable must be bound before initMessageTip
     * and initStockGroupListView, which read its header, and initAddStockLayout must run before
     * setDynamicTipsVisible can use noStockText.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ThemeUtils.addThemeChangeListener(this);
        if (ScreenModeUtil.isStockGroupViewEnabled() && !HexinUtils.isLandscape()) {
            stockGroupView = (StockGroupView) findViewById(R.id.self_stock_group);
            stockGroupView.setVisibility(View.VISIBLE);
            // Picking a group in the strip resets the sliding menu's pressed state and switches
            // groups with a dynamic fetch allowed; slidingMenuContent is assumed to exist by then.
            stockGroupView.setOnGroupChangeListener(stockGroup -> {
                slidingMenuContent.initBanKuaiViewPress();
                updateStockGroup(stockGroup, true);
            });
        }
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.search_global_bg));
        msgTipLayout = (RelativeLayout) findViewById(R.id.msg_tip);
        msgText = (TextView) findViewById(R.id.msg_text);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        landscapeTable = (HangQingSelfcodeTableLandscape) findViewById(R.id.selfCodeLandscape);
        // The table starts on the group StockGroupManager reports as current; initStockGroupState
        // re-applies it on every foreground.
        landscapeTable.setBanKuaiModel(StockGroupManager.getInstance().getCurrentGroup());
        tradeLoginView = (ZxTradeLoginView) findViewById(R.id.layout_trade_login_view);
        // A ViewStub can only be inflated once; the inflated view replaces it in the hierarchy and
        // is used as the float layout that listens to table scrolling.
        ViewStub floatView = (ViewStub) findViewById(R.id.bid_float_layout);
        if (floatView != null) {
            View v = floatView.inflate();
            v.setVisibility(VISIBLE);
            floatLayout = (FloatGroupLayout) v;
            landscapeTable.setOnHXScrollListener(floatLayout);
        }
        initDynamicGroup(); //动态组
        initMessageTip(); //消息中心
        initAddStockLayout();
        initStockGroupListView();
        // In landscape the valuation panel is never bound, so dpkjView stays null and the panel
        // methods do nothing. bottomRecommandLayout is then looked up lazily by initBottomViewBat
        // instead.
        if (!HexinUtils.isLandscape(getContext())) {
            initDpkjView();
            initBottomRecommandLayout(); //底部推荐条
        }
    }

    /**
     * Binds the group-name label in the table header. The click handler reports an event named
     * from the group key and the total group count, e.g. with key K and 5 groups it sends K +
     * ".sorts5", then opens the group list dialog with this container as its change listener.
     * Nothing is wired when the header is absent.
     */
    private void initStockGroupListView() {
        stockGroupTitleView = (TextView) findViewById(R.id.tv_stock_group_list);
        if (stockGroupTitleView != null) {
            stockGroupTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            stockGroupTitleView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_list_close), 0, 0, 0);
            if (landscapeTable.header != null) {
                landscapeTable.header.setStockGroupView(stockGroupTitleView);
                stockGroupTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StockGroup currentStockGroup = landscapeTable.getBanKuaiModel();
                        String key = String.format("zixuan_%s", StockGroupKeyBuilder.buildKey(currentStockGroup));
                        String sorts = key + ".sorts" + StockGroupManager.getInstance().getGroupList().size();
                        // For dynamic groups the group's query is attached as an extra tag before
                        // the click is reported.
                        if (currentStockGroup.isDynamicGroup()) {
                            StatisticsUtil.setExtraTag("wj_" + currentStockGroup.getQuery());
                        }
                        StatisticsUtil.sendClick(sorts, false);
                        StockGroupListDialog stockGroupListDialog = new StockGroupListDialog(getContext(), HangQingSelfCodeTableContainer.this, key, currentStockGroup);
                        stockGroupListDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Called by the group list dialog's adapter with the newly chosen group name.
     */
    @Override
    public void onStockGroupChange(String name) {
        if (stockGroupTitleView != null) {
            stockGroupTitleView.setText(name);
        }
    }

    /**
     * Opens the valuation panel: a fresh view is inflated each time, replaces any previous child,
     * and slides in. The panel takes focus so key events reach onKeyDown, any expanded bottom
     * strip is collapsed, and the tab's filter is destroyed. Nothing happens if dpkjView is null
     * or the inflated view is not a GuzhiKongjView.
     */
    private void showGuzhiView() {
        if (dpkjView != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.guzhi_kj_dialog_view, null);
            if (view instanceof GuzhiKongjView) {
                GuzhiKongjView kongjView = (GuzhiKongjView) view;
                kongjView.initRes();
                dpkjView.removeAllViews();
                dpkjView.addView(kongjView);
                dpkjView.setVisibility(View.VISIBLE);
                requestFocus();
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in);
                anim.setInterpolator(new DecelerateInterpolator());
                dpkjView.clearAnimation();
                dpkjView.startAnimation(anim);
                if (mSlidingMenu != null) {
                    // The menu's touch threshold is set to 20% of the menu dimension, e.g. a 200px
                    // dimension gives 40px. hideGuzhiView sets the same value, and initSlidingMenu
                    // applies it only while the panel is visible.
                    mSlidingMenu.setTouchmodeMarginThreshold((int) (getResources().getDimension(R.dimen.stockgroup_slidingmenu_right) * 0.2));
                }
                collapseBatViews();
                if (selfStockTab != null) {
                    selfStockTab.destoryGuzhiFilter();
                }
                View marginView = kongjView.findViewById(R.id.margin_view);
                if (marginView != null) {
                    marginView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // A touch on the panel's outer margin closes it at once.
                                    hideGuzhiView(); // 点击边缘关闭估值空间
                                    break;
                                default:
                                    break;
                            }
                            // Every event on the margin is consumed so taps there never reach the
                            // table underneath.
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Closes the panel and reports whether it did. It returns false when the panel is absent,
     * hidden or empty, so a second call or a back press with no panel falls through to the default
     * handling in onKeyDown. Resources are released before the view is removed, and the tab's page
     * request is sent again afterwards.
     */
    private boolean hideGuzhiView() {
        if (dpkjView != null && dpkjView.getVisibility() == View.VISIBLE && dpkjView.getChildCount() != 0) {
            View kongjView = dpkjView.getChildAt(0);
            if (kongjView instanceof GuzhiKongjView) {
                ((GuzhiKongjView) kongjView).destoryRes();
                dpkjView.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
                dpkjView.clearAnimation();
                dpkjView.setAnimation(anim);
                dpkjView.removeAllViews();
                if (mSlidingMenu != null) {
                    mSlidingMenu.setTouchmodeMarginThreshold((int) (getResources().getDimension(R.dimen.stockgroup_slidingmenu_right) * 0.2));
                }
                if (selfStockTab != null) {
                    selfStockTab.reSendPageRequest();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the empty-list views and applies themed colours. The sync link starts hidden and the
     * icon gets the shared add-stock handler; when the container exists, the icon, text, sync and
     * no-stock views are assumed to exist as well.
     */
    private void initAddStockLayout() {
        mLLAddStock = (LinearLayout) findViewById(R.id.ll_add_stock);
        addStockIcon = (ImageView) findViewById(R.id.iv_add_stock);
        addStockText = (TextView) findViewById(R.id.tv_add_stock);
        syncText = (TextView) findViewById(R.id.tv_click_to_sync);
        noStockText = findViewById(R.id.tv_query_has_no_stock);
        if (mLLAddStock != null) {
            syncText.setVisibility(View.GONE);
            addStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zixuan_tv_add_text_color));
            noStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zixuan_tv_add_text_color));
            addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.stockgroup_add_stock));
            addStockIcon.setOnClickListener(addStockClickListener);
        }
    }

    /**
     * Registers this container with the tab so taps there arrive as openDpkj. The panel host
     * starts hidden.
     */
    private void initDpkjView() {
        dpkjView = (LinearLayout) findViewById(R.id.dpkj_view);
        dpkjView.setVisibility(View.GONE);
        selfStockTab = (SelfStockTab) findViewById(R.id.selfStockTab);
        if (selfStockTab != null) {
            selfStockTab.setOnDpkjOpenOrCloseListener(this);
        }
    }

    /**
     * Registers with AdsDataManager so switch changes arrive in switchChanged, builds the strip
     * immediately, and flags that the first refreshBottomView should skip rebuilding.
     */
    private void initBottomRecommandLayout() {
        bottomRecommandLayout = (LinearLayout) findViewById(R.id.bottom_recommand_layout);
        AdsDataManager.getInstance().addListener(this);
        initBottomViewBat();
        needRefreshBottom = true;
    }

    /**
     * 初始化资讯推荐摘要条
     */
    private void initZixunBatViews() {
        if (zixunAnView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            zixunAnView = (ZixunRecommandAnBatView) inflater.inflate(R.layout.zixun_an_recommand_bat_view, null);
            zixunAnView.setmOnAnBatSimpleBatCheck(this);
        }
        if (zixunSimpleView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            zixunSimpleView = (ZixunRecommandSimpleBatView) inflater.inflate(R.layout.simple_zixun_recommand_bat_view, null);
            zixunSimpleView.setmOnAnBatSimpleBatCheck(this);
            zixunSimpleView.addOnAdsListReceiverListener();
        }
    }

    /**
     * 初始化新用户推荐摘要条
     */
    private void initRecommandBatViews() {
        //创建摘要条
        if (recommandAnView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            recommandAnView = (RecommandBatAnView) inflater.inflate(R.layout.an_recommand_bat_view, null);
            recommandAnView.setmOnAnBatSimpleBatCheck(this);
            recommandAnView.addSelfStockChangeListeren();
        }

        //创建简摘
        if (recommandSimpleView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            recommandSimpleView = (RecommandBatSimpleView) inflater.inflate(R.layout.simple_recommand_bat_view, null);
            recommandSimpleView.setmOnAnBatSimpleBatCheck(this);
        }
    }

    /**
     * 移除所有的新用户推荐摘要条
     */
    private void removeRecommandBatViews() {
        // Clears whatever strip is in the layout (news views included), unregisters and drops both
        // new-user views and releases the data loader. Both states are reset to 0, so the next
        // initBottomViewBat sees any strip type as a change and rebuilds it.
        if (bottomRecommandLayout != null && bottomRecommandLayout.getChildCount() > 0) {
            bottomRecommandLayout.removeAllViews();
        }

        if (recommandSimpleView != null) {
            recommandSimpleView.removeAllViews();
            recommandSimpleView.removeOnAnBatSimpleBatCheck();
            recommandSimpleView = null;
        }

        if (recommandAnView != null) {
            recommandAnView.removeAllViews();
            recommandAnView.removeOnAnBatSimpleBatCheck();
            recommandAnView.removeSelfStockChangeListeren();
            recommandAnView = null;
        }

        if (recommandDataLoader != null) {
            recommandDataLoader.release();
            recommandDataLoader = null;
        }

        bottomViewState = 0;
        lastBottomViewState = 0;
    }

    /**
     * 移除所有的资讯推荐摘要条
     */
    private void removeZixunBatViews() {
        // Clears the layout and unregisters and drops both news views. Unlike the new-user
        // teardown it leaves bottomViewState untouched, so callers reset the state themselves.
        if (bottomRecommandLayout != null && bottomRecommandLayout.getChildCount() > 0) {
            bottomRecommandLayout.removeAllViews();
        }

        if (zixunSimpleView != null) {
            zixunSimpleView.removeAllViews();
            zixunSimpleView.removeOnAnBatSimpleBatCheck();
            zixunSimpleView.removeAdRecieveListener();
            zixunSimpleView = null;
        }

        if (zixunAnView != null) {
            zixunAnView.removeAllViews();
            zixunAnView.removeOnAnBatSimpleBatCheck();
            zixunAnView = null;
        }
    }

    private void removeAllBatViews() {
        removeRecommandBatViews();
        removeZixunBatViews();
    }

    /**
     * Same reporting and action as addStockClickListener; used by the listener that
     * setAddStockLayoutVisible installs.
     */
    private void onAddStockClick() {
        if (landscapeTable != null) {
            StockGroup currentGroup = landscapeTable.getBanKuaiModel();
            String pageObjStr = getPageObj(currentGroup);
            if (!TextUtils.isEmpty(pageObjStr)) {
                StatisticsUtil.sendClickToFrame(new StringBuilder(pageObjStr)
                                .append(".")
                                .append("tianjia").toString(),
                        2289, false);
            }
        }
        ActionRequest request = new ActionRequest(1, 2289);

        MiddlewareProxy.executorAction(request);
    }

    /**
     * Message-tip views, bound in onFinishInflate and wired in initMessageTip.
     */
    ImageView deleteImage;
    RelativeLayout msgTipLayout;
    TextView msgText;


    /**
     * Jump target and statistics ids read from remote config on each tip click. They keep their
     * previous values when the config is missing, and start null.
     */
    private String jumpUrl;
    private String tjid;
    private String webrsid;

    /**
     * Wires the new-message tip, its close button and the table header's menu button. On a tip tap
     * the config is reread first; an empty jumpUrl (optString returns "" for a missing key) opens
     * the message centre with action 2722, otherwise the new-message state is cleared and the
     * configured URL opens in a browser page with a forced jump. The tip hides in both cases.
     */
    private void initMessageTip() {
        msgTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getUrlTjid();
                if (TextUtils.isEmpty(jumpUrl)) { //未配置跳转地址，进入消息中心
                    StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                    String pageObjStr = getPageObj(currentGroup);
                    if (!TextUtils.isEmpty(pageObjStr)) {
                        StatisticsUtil.sendClickWithParam(new StringBuilder(pageObjStr)
                                        .append(".")
                                        .append("xiaoxizhongxin").toString(),
                                new StatParam(String.valueOf(2721)), false);
                    }
                    ActionRequest request = new ActionRequest(1, 2722);
                    MiddlewareProxy.executorAction(request);
                } else { //根据后台配置跳转对应url
                    MessageCenterManager.getInstance().clearNewMessage();
                    SharedPrefsHelper.putBoolean("_sp_msg_center_profile", "sp_key_msg_center_new_push", false);
                    StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                    String pageObjStr = getPageObj(currentGroup);
                    if (!TextUtils.isEmpty(pageObjStr)) {
                        StringBuilder stringBuilder = new StringBuilder(pageObjStr);
                        // The event suffix is the configured tjid, or "newmsg" when it is empty.
                        stringBuilder.append(".").append(TextUtils.isEmpty(tjid) ? "newmsg" : tjid);
                        StatParam statParam = new StatParam();
                        statParam.setToPageId(String.valueOf(2804));
                        // optString yields an empty string for a missing key, so the default id
                        // only applies while webrsid has never been assigned.
                        statParam.setWebResourceId(webrsid == null ? "list_all_public" : webrsid);
                        StatisticsUtil.sendClickWithParam(stringBuilder.toString(), statParam, false);
                    }
                    ActionRequest request = new ActionRequest(1, 2804);
                    request.setGotoParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", jumpUrl, "no")));
                    request.setForceJump(true);
                    MiddlewareProxy.executorAction(request);
                }
                msgTipLayout.setVisibility(View.GONE);
            }
        });
        // Closing the tip reports ".clickcancel" for the current page object and clears the
        // new-message count, so the tip stays hidden on later foregrounds until new messages
        // arrive.
        deleteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                String pageObjStr = getPageObj(currentGroup);
                if (!TextUtils.isEmpty(pageObjStr)) {
                    StatisticsUtil.sendClick(new StringBuilder(pageObjStr)
                            .append(".")
                            .append("clickcancel").toString(), false);
                }
                msgTipLayout.setVisibility(View.GONE);
                MessageCenterManager.getInstance().clearNewMessage();
            }
        });
        // The header's menu button does not open mSlidingMenu directly; it goes through
        // openSlidingMenuAction, which issues a page action.
        DragableListViewItemExt item = landscapeTable.header;
        if (item != null) {
            item.setSlidingMenuOnClickListener(new SlidingMenuClickListener() {
                @Override
                public void onSlidingMenuClick() {
                    openSlidingMenuAction();
                }
            });
        }
    }

    /**
     * Shows or hides the empty-list area. For dynamic groups the icon and text become INVISIBLE,
     * keeping their space without offering an add action; other groups get the default no-stock
     * text. The icon's listener is replaced by one calling onAddStockClick and the sync link is
     * hidden.
     */
    public void setAddStockLayoutVisible(boolean visiable) {
        if (mLLAddStock != null) {
            mLLAddStock.setVisibility(visiable ? View.VISIBLE : View.GONE);
            StockGroup stockGroup = landscapeTable.getBanKuaiModel();
            if (stockGroup != null && stockGroup.isDynamicGroup()) {
                if (addStockIcon != null && addStockText != null) {
                    addStockIcon.setVisibility(View.INVISIBLE);
                    addStockText.setVisibility(View.INVISIBLE);
                }
            } else if (addStockIcon != null && addStockText != null) {
                addStockIcon.setVisibility(View.VISIBLE);
                addStockText.setVisibility(View.VISIBLE);
                addStockText.setText(R.string.stock_group_no_stock);
            }
            addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.stockgroup_add_stock));
            addStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zixuan_tv_add_text_color));
            noStockText.setTextColor(ThemeUtils.getColor(getContext(), R.color.zixuan_tv_add_text_color));
            addStockIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddStockClick();
                }
            });
            syncText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dynamic-group header and no-stock text only for dynamic groups. Non-dynamic groups
     * hide the header entirely but keep the no-stock text's space (INVISIBLE). It does nothing
     * until both views are bound.
     */
    public void setDynamicTipsVisible() {
        if (updateHeaderLayout == null || noStockText == null) return;
        StockGroup stockGroup = landscapeTable.getBanKuaiModel();
        if (stockGroup != null && stockGroup.isDynamicGroup()) {
            updateHeaderLayout.setVisibility(VISIBLE);
            noStockText.setVisibility(VISIBLE);
        } else {
            updateHeaderLayout.setVisibility(GONE);
            noStockText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Picks the empty-list message in fixed priority: no account, then no network, then trade open
     * (area hidden), then never synced, then synced with no holdings. For example hasAccount=true,
     * network down and tradeOpen=true shows the no-network message, because network is checked
     * before tradeOpen.
     */
    public void changeAddStockLayout(boolean hasAccount, boolean hasSync, boolean tradeOpen) {
        if (mLLAddStock != null) {
            //没有开通账号
            if (!hasAccount) {
                handleNoAccount();
            } else if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                handleNoNetwork();
            } else if (tradeOpen) {
                mLLAddStock.setVisibility(View.GONE);
            } else if (!hasSync) {
                handleNotSynced();
            } else {//没有筛选出持仓股
                handleNoCCG();
            }
        }
    }

    /**
     * 没有网络时的提示
     */
    private void handleNoNetwork() {
        // With all accounts selected only a login hint is shown. With one account a retry link
        // appears that reports ".cksync" and re-syncs the last account. The icon is made
        // non-clickable in both cases.
        boolean isSelectAll = headerAccount.isAllAccount();
        mLLAddStock.setVisibility(View.VISIBLE);
        addStockText.setVisibility(View.VISIBLE);
        addStockIcon.setVisibility(View.VISIBLE);
        addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.stockgroup_add_stock));
        addStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        noStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        if (isSelectAll) {
            addStockText.setText(R.string.ccg_sync_no_net_login);
            syncText.setVisibility(View.GONE);
            addStockIcon.setOnClickListener(null);
        } else {
            addStockText.setText(R.string.ccg_sync_no_net);
            syncText.setText(R.string.ccg_sync_no_net_retry);
            syncText.setTextColor(ThemeUtils.getColor(getContext(),R.color.ccg_protocol));
            syncText.setVisibility(View.VISIBLE);
            addStockIcon.setOnClickListener(null);
            //重试点击事件
            syncText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerAccount != null) {
                        if (landscapeTable != null) {
                            StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                            String pageObjStr = getPageObj(currentGroup);
                            if (!TextUtils.isEmpty(pageObjStr)) {
                                StatisticsUtil.sendClick(pageObjStr + ".cksync", false);
                            }
                        }
                        headerAccount.syncChiCang(headerAccount.getLastAccount());
                    }
                }
            });
        }
    }

    /**未同步的*/
    private void handleNotSynced() {
        // Never-synced prompt with a sync link that reports ".cksync" and syncs the last account.
        // In local mode the link shows the update text and the main message is hidden.
        mLLAddStock.setVisibility(View.VISIBLE);
        addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.ccg_group_not_sync));
        addStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        noStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        addStockText.setText(R.string.ccg_sync_never_sync);
        boolean isLocalMode = LocalModeChecker.isLocalMode();
        syncText.setText(isLocalMode ? R.string.ccg_update_click : R.string.ccg_sync_click);
        syncText.setTextColor(ThemeUtils.getColor(getContext(),R.color.ccg_protocol));
        syncText.setVisibility(VISIBLE);
        addStockIcon.setVisibility(VISIBLE);
        addStockText.setVisibility(isLocalMode ? GONE : VISIBLE);
        addStockIcon.setOnClickListener(null);
        syncText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerAccount != null) {
                    if (landscapeTable != null) {
                        StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                        String pageObjStr = getPageObj(currentGroup);
                        if (!TextUtils.isEmpty(pageObjStr)) {
                            StatisticsUtil.sendClick(pageObjStr + ".cksync", false);
                        }
                    }
                    headerAccount.syncChiCang(headerAccount.getLastAccount());
                }
            }
        });
    }

    /**
     * 已同步但没有持仓股
     */
    public void handleNoCCG() {
        mLLAddStock.setVisibility(View.VISIBLE);
        addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.ccg_group_no_stock));
        addStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        noStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        addStockIcon.setVisibility(VISIBLE);
        addStockText.setVisibility(VISIBLE);
        addStockText.setText(R.string.ccg_sync_no_stock);
        addStockIcon.setOnClickListener(null);
        syncText.setVisibility(GONE);
    }

    /**没有开户的情况*/
    private void handleNoAccount() {
        mLLAddStock.setVisibility(View.VISIBLE);
        addStockIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.stockgroup_add_stock));
        addStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        noStockText.setTextColor(ThemeUtils.getColor(getContext(),R.color.zixuan_tv_add_text_color));
        addStockText.setText(R.string.ccg_sync_no_account);
        syncText.setVisibility(View.GONE);
        addStockIcon.setVisibility(VISIBLE);
        addStockText.setVisibility(VISIBLE);
        addStockIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landscapeTable != null) {
                    StockGroup currentGroup = landscapeTable.getBanKuaiModel();
                    String pageObjStr = getPageObj(currentGroup);
                    if (!TextUtils.isEmpty(pageObjStr)) {
                        StatisticsUtil.sendClickToFrame(pageObjStr + ".addacc", 2601, false);
                    }
                }
                ActionRequest request = ListUtils.createOpenAccountAction();
                request.setCheckLogin(false);
                MiddlewareProxy.executorAction(request);
            }
        });
    }

    /**
     * Copies the three values from the remote config entry when it exists; a missing entry leaves
     * the previous values in place.
     */
    private void getUrlTjid() {
        JSONObject jsonObject = HXCommonEntryConfig.getInstance().getConfigData("xiaoMiJumpUrlAndroid");
        if (jsonObject != null) {
            jumpUrl = jsonObject.optString("jumpUrl");
            tjid = jsonObject.optString("tjid");
            webrsid = jsonObject.optString("webrsid");
        }
    }

    /**
     * Builds fresh title-bar views on each call. Because the fields titleText,
     * slidingMenuTitleView and redSpotView are replaced, later title and red-spot updates only
     * affect the most recently built views.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        View leftView = getTitleBarLeftEditView();
        View rightSearchView = getTitleBarRightView();
        TextView titleTV = getTitleBarMiddleView();
        struct.setLeftView(leftView);
        struct.setRightView(rightSearchView);
        struct.setMiddleView(titleTV);
        return struct;
    }

    private TextView titleText;

    /**
     * Width and text size come from dimension resources, in pixels, so the title keeps a fixed
     * width regardless of the group name.
     */
    private TextView getTitleBarMiddleView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        titleText = (TextView) inflater.inflate(R.layout.title_bar_middle_text_view, null);
        titleText.setWidth(DimenUtil.Holder.getPixel(R.dimen.dp_180));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.Holder.getTextSize(R.dimen.titlebar_title_size));
        return titleText;
    }

    /**
     * 添加搜索的按钮
     */
    private View getTitleBarRightView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_title_search, null);
        LinearLayout.LayoutParams navRightViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(navRightViewLP);
        return view;
    }

    /**
     * 获取菜单view
     */
    private View getTitleBarLeftEditView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RelativeLayout slidingTitleLayout = (RelativeLayout) inflater.inflate(R.layout.slidingmenu_selfcode_title_left, null);
        slidingMenuTitleView = (SlidingMenuTitleView) slidingTitleLayout.findViewById(R.id.slidingmenu_menu);
        redSpotView = (ImageView) slidingTitleLayout.findViewById(R.id.iv_red_spot);
        updateRedSpotVisibility();
        slidingMenuTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsHelper.putInt("_sp_selfstock_xw_tip",
                        "sp_key_show_selfcode_slidingmenu_dynamic_guide", 1);
                updateRedSpotVisibility();
                if (mSlidingMenu != null) {
                    menuOpenSource = 0;
                    mSlidingMenu.showMenu();
                }
            }
        });
        return slidingTitleLayout;
    }

    private ImageView redSpotView;

    /**
     * The dot shows while the stored value is 0, the default for a user who never tapped; any
     * other value hides it. redSpotView must already be bound by getTitleBarLeftEditView.
     */
    private void updateRedSpotVisibility() {
        int value = SharedPrefsHelper.getInt("_sp_selfstock_xw_tip", "sp_key_show_selfcode_slidingmenu_dynamic_guide", 0);
        if (value == 0) {
            redSpotView.setVisibility(View.VISIBLE);
        } else {
            redSpotView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the header menu button to action 2557 when the self-stock manager reports no login
     * and to 2228 otherwise.
     */
    private void openSlidingMenuAction() {
        int action;
        if (!SelfStockManager.getInstance().isLoggedIn()) {
            action = 2557;
        } else {
            action = 2228;
        }
        ActionRequest request = new ActionRequest(1, action);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * The bottom bar is always kept visible for this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    /**
     * Implemented by the anonymous listener given to the table header's menu button.
     */
    public static interface SlidingMenuClickListener {
        public void onSlidingMenuClick();
    }

    /**
     * No option menu items are handled here; returning false lets other handlers take them.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Entry point each time the page comes to the foreground; the order matters. The sliding menu
     * must be built in initStockGroupState before the title, header and menu state are refreshed,
     * and checkDynamicGroupValid may switch to another group before holding-group and bottom-strip
     * handling run.
     */
    @Override
    public void onComponentContainerForeground() {
        // A new listener instance is registered each time and unregistered on background.
        foregroundListener = new SlidingEnableListener();
        ForegroundListenerHub.register(foregroundListener);

        int messageCount = MessageCenterManager.getInstance().getNewMessageCount();
        // A zero count hides the tip; otherwise the count is embedded in the tip text, e.g. 3 new
        // messages show the text with 3.
        if (messageCount == 0) {
            msgTipLayout.setVisibility(GONE);
        } else {
            msgTipLayout.setVisibility(VISIBLE);
            String str = "你有" + messageCount + "条新消息";
            msgText.setText(str);
        }
        View bottomBlank = findViewById(R.id.selfcode_divider);
        if (bottomBlank != null) {
            bottomBlank.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.zixuan_divider_color));
        }
        AccountHelper.refresh();

        initStockGroupState();
        updateTitle();
        updateHeaderAccountTheme();
        updateDynamicGroupTheme(); //动态组文字换肤处理
        initSelfCodeTableHead();
        StockGroupManager.getInstance().addCallback(this);
        if (slidingMenuTitleView != null) {
            slidingMenuTitleView.resetDrawPercent(mSlidingMenu);
        }

        checkDynamicGroupValid();

        handleHoldingGroup();

        showScrollTip();
        // If the valuation panel was left open when the page went to the background, it is
        // resumed, sent event 6 and given focus again.
        if (dpkjView != null && dpkjView.getVisibility() == View.VISIBLE && dpkjView.getChildCount() != 0) {
            View kongjView = dpkjView.getChildAt(0);
            if (kongjView instanceof GuzhiKongjView) {
                GuzhiKongjView view = (GuzhiKongjView) kongjView;
                view.onForeground();
                view.dispatchEvent(6);
                requestFocus();
            }
        }
        // Cancels the three-minute auto-close armed on background, so returning in time keeps the
        // panel open.
        if (autoHideRunnable != null) {
            UiThreadHelper.removeCallbacks(autoHideRunnable);
        }
        refreshBottomView(); // bottom
        if (tradeLoginView != null) {
            tradeLoginView.onForeground();
        }
        if (floatLayout != null) {
            floatLayout.onForeground();
        }
        if (stockGroupView != null) {
            stockGroupView.updateTheme();
            stockGroupView.updateSelectedGroup();
        }
        updateStockGroupTitle();
    }

    /**
     * 处理持仓分组显示情况
     */
    private void handleHoldingGroup() {
        if (landscapeTable != null) {
            StockGroup stockGroup = landscapeTable.getBanKuaiModel();
            if (stockGroup != null && stockGroup.isHoldingGroup()) {
                refreshHeaderAccount();
                setDynamicTipsVisible();
            }
        }
    }

    private void updateStockGroupTitle() {
        if (stockGroupTitleView != null) {
            StockGroup stockGroup = landscapeTable.getBanKuaiModel();
            if (stockGroup != null) {
                stockGroupTitleView.setText(stockGroup.getName());
            }
        }
    }

    /**
     * Right after inflation the strip was already built, so the first call only clears the flag.
     * Example: inflate sets the flag true, the first foreground skips the rebuild and sets it
     * false, and every later foreground rebuilds. The table margin is updated either way.
     */
    private void refreshBottomView() {
        if (!needRefreshBottom) { // 首次不执行initBottomViewBat，避免执行两次
            initBottomViewBat();
        }
        needRefreshBottom = false;
        updateTableMargin();
    }

    /**
     * 根据用户和开关状态初始化底部的新用户推荐条或资讯条
     */
    private void initBottomViewBat() {
        if (bottomRecommandLayout == null) {
            bottomRecommandLayout = (LinearLayout) findViewById(R.id.bottom_recommand_layout);
            AdsDataManager.getInstance().addListener(this);
        }

        // Cached here so switchChanged can later tell whether the switch really changed.
        stockRecommandSwitch = AdsDataManager.getInstance().stockRecommandSwitch;

        boolean isNewUser = SharedPrefsHelper.getBoolean("sp_key_newuser",
                String.format("sp_name_newuser_%s", MiddlewareProxy.getUserId()), false);
        Logger2.info("NEW_USER", "initBottomViewBat isNewuser = "
                + isNewUser + "userId == " + MiddlewareProxy.getUserId());
        if (isNewUser) {
            if (SimpleBatViewState.isNewUserEnabled()) {
                Logger2.info("NEW_USER", "initBottomViewBat isStockRecommandSwitchOn == " + AdsDataManager.getInstance().isStockRecommandSwitchOn()
                        + ";isCurrentTimeTrade == " + SimpleBatViewState.isCurrentTimeTrade() + "; isCurrentTimeNotTradeTime == " + SimpleBatViewState.isCurrentTimeNotTradeTime());
                if (AdsDataManager.getInstance().isStockRecommandSwitchOn() && SimpleBatViewState.isCurrentTimeTrade()) {//交易时间才去请求推荐数据
                    showNewUserRecommand();
                } else if (SimpleBatViewState.isCurrentTimeNotTradeTime()) {
                    // A change from any other state tears down the new-user views and inflates the
                    // news views; staying in state 2 keeps the existing views.
                    bottomViewState = 2;
                    if (bottomViewState != lastBottomViewState) {
                        removeRecommandBatViews();
                        initZixunBatViews();
                    }
                    lastBottomViewState = bottomViewState;

                    if (bottomRecommandLayout != null && zixunSimpleView != null && zixunAnView != null) {
                        // The simple news view is added and starts polling only when the layout is
                        // empty, so repeated foregrounds do not stack views or restart polling.
                        if (bottomRecommandLayout.getChildCount() == 0) {
                            bottomRecommandLayout.addView(zixunSimpleView);
                            zixunSimpleView.startPolling();
                        }
                        zixunSimpleView.initTheme();
                        zixunAnView.initTheme();
                    }
                } else {
                    removeRecommandBatViews();
                    removeZixunBatViews();
                    bottomViewState = 0;
                    lastBottomViewState = 0;
                }
            } else if (SimpleBatViewState.isShowShakeDialog()) {
                //移除摘要条，显示摇一摇提示
                removeAllBatViews();
                showShakeDialog();
                bottomViewState = 0;
                lastBottomViewState = 0;
            } else {
                removeAllBatViews();
                bottomViewState = 0;
                lastBottomViewState = 0;
            }
        } else {
            removeAllBatViews();
            bottomViewState = 0;
            lastBottomViewState = 0;
        }
    }

    /**
     * 显示新用户推荐条
     */
    private void showNewUserRecommand() {
        bottomViewState = 1;
        if (recommandDataLoader == null) {
            recommandDataLoader = new RecommandDataLoader();
        }
        if (bottomViewState != lastBottomViewState) {
            removeZixunBatViews();
            initRecommandBatViews();
        }
        lastBottomViewState = bottomViewState;

        if (SimpleBatViewState.isUserCheckedRecommand()) {
            MainTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handleUserCheckedRecommandInfo();
                }
            });

            AdsDataManager.getInstance().markRecommandChecked(MiddlewareProxy.getUserId());
        } else if (AdsDataManager.getInstance().isPlanA()) {
            MainTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    handlePlanARecommandInfo();
                }
            });

        } else if (bottomRecommandLayout != null
                && recommandSimpleView != null
                && recommandAnView != null) {
            if (bottomRecommandLayout.getChildCount() == 0) {
                Logger2.info("NEW_USER", "initBottomViewBat NewUserRecommandUtil.isLastTimeEquealToday() == " + SimpleBatViewState.isLastTimeEquealToday() + "NewUserRecommandUtil.isOperationSelfStock() == " + SimpleBatViewState.isOperationSelfStock());
                // The compact view is used when the strip was already shown today or the user has
                // edited self stocks; otherwise the expanded view is shown, the show time is saved
                // and real-time data is requested.
                if (SimpleBatViewState.isLastTimeEquealToday() || SimpleBatViewState.isOperationSelfStock()) {
                    bottomRecommandLayout.addView(recommandSimpleView);
                    recommandSimpleView.startPolling();
                } else {
                    bottomRecommandLayout.addView(recommandAnView);
                    recommandAnView.initData();
                    SimpleBatViewState.saveShowTime();
                    requestRecommandRealData();
                }
            } else {
                // When the strip is already present and expanded, it switches to hot stocks and
                // refreshes real-time data; a compact view is left as is.
                View view = bottomRecommandLayout.getChildAt(0);
                if (view instanceof RecommandBatAnView) {
                    ((RecommandBatAnView) view).showHotStock();
                    requestRecommandRealData();
                }
            }
            recommandSimpleView.initTheme();
            recommandAnView.initTheme();
        }
    }

    /**
     * 提示用户可以摇一摇来获取推荐的弹窗
     */
    private void showShakeDialog() {
        String dialogText = getResources().getString(R.string.recommand_selfstock_dialog_content);
        String dialogCancel = getResources().getString(R.string.recommand_selfstock_dialog_cancel);
        String diallogShake = getResources().getString(R.string.recommand_selfstock_dialog_shake);
        final VoiceManager voiceManager = VoiceManager.getInstance();
        dialog = DialogFactory.createShakeDialog(getContext(), dialogText, dialogCancel, diallogShake);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The stop tip plays on dismissal only when the dialog field is still set and
                // shakeClosed is false when the listener runs; both fields are then reset.
                if (dialog != null && !shakeClosed) {
                    voiceManager.playTip(null, -1);
                }
                dialog = null;
                shakeClosed = false;
            }
        });
        voiceManager.playTip(getResources().getString(R.string.new_user_recommend_question), 1);
        ((Button)dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                StatisticsUtil.sendClickToFrame("tstuijian.shake", 2719, true);
                voiceManager.startShake(false, 0);
            }
        });
        ((Button)dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                voiceManager.playTip(null, -1);
                StatisticsUtil.sendClick("tstuijian.close", true);
            }
        });
        dialog.show();
        SharedPrefsHelper.putBoolean("sp_key_newuser", String.format("sp_name_newuser_%s", MiddlewareProxy.getUserId()), false);
        StatisticsUtil.sendClick("tstuijian.show", true);
    }

    /**
     * 获取推荐股票的实时数据
     */
    @SuppressLint("CheckResult")
    private void requestRecommandRealData() {
        if (recommandDataLoader != null) {
            List listNewRecommand = AdsDataManager.getInstance().getRecommandList();
            if (listNewRecommand == null || listNewRecommand.size() == 0) {
                return;
            }
            recommandDataLoader.requestRealData(listNewRecommand)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(recommandMap -> {
                        if (bottomRecommandLayout != null && bottomRecommandLayout.getChildCount() == 1) {
                            View childView = bottomRecommandLayout.getChildAt(0);
                            if (childView instanceof RecommandBatAnView) {
                                ((RecommandBatAnView) childView).updateRealData(recommandMap);
                            }
                        }
                    }, throwable -> Logger2.logException(throwable));
        }
    }

    /**
     * 修改列表margin值
     */
    private void updateTableMargin() {
        if (landscapeTable != null) {
            LayoutParams lp = (LayoutParams) landscapeTable.getLayoutParams();
            if (bottomRecommandLayout != null && bottomRecommandLayout.getChildCount() > 0 &&
                    bottomRecommandLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
                lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_45);
            } else {
                lp.bottomMargin = 0;
            }
        }
    }

    /**
     * 首次进入时演示表格可以横向滚动
     */
    private void showScrollTip() {
        int count = SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_show_selfcode_edithead_scroll_count", 0);
        if (count <= 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (landscapeTable.getCanScrollColumn() >= 1) {
                        landscapeTable.snapToColumn(1);
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            landscapeTable.snapToTheFirstColumn();
                        }
                    }, 1000);
                }
            }, 1000);
            count++;
            SharedPrefsHelper.putInt("_sp_selfcode_tip", "sp_key_show_selfcode_edithead_scroll_count", count);
        }
    }

    /**
     * Landscape-only account header logic; null in portrait.
     */
    private SelfCodeHeaderPresenter headerPresenter;

    /**
     * Runs 500ms later so the group switch settles first. In landscape the presenter refreshes
     * accounts, collapses and pushes the current account to the table. In portrait a holding group
     * gets the account header (inflated from its stub on first use), which is wired to this
     * listener and the table and shown with the last account; other groups hide it.
     */
    private void refreshHeaderAccount() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HexinUtils.isLandscape()) {
                    if (landscapeTable != null && headerPresenter != null
                            && isHoldingGroupSelected()) {
                        //当前是持仓分组
                        headerPresenter.refreshAccounts();
                        headerPresenter.setExpanded(false);
                        AccountInfo currentAccount = headerPresenter != null ?
                                headerPresenter.getCurrentAccount() : null;
                        landscapeTable.onLandCCGDataChange(currentAccount);
                        headerPresenter.showAccount(currentAccount);
                    }
                } else {
                    if (isHoldingGroupSelected() && !HexinUtils.isLandscape()) {//当前是持仓分组
                        if (headerAccount != null) {
                            headerAccount.initTheme();
                        } else {
                            ViewStub viewStub = (ViewStub) findViewById(R.id.stub_account);
                            // The stub disappears after its one inflation, so if the header was
                            // cleared by clearAccountLayout it cannot be rebuilt and the whole
                            // refresh, including initSelfCodeTableHead, is skipped.
                            if (viewStub == null) {
                                return;
                            }
                            headerAccount = (SelfCodeHeaderAccount) viewStub.inflate();
                        }
                        headerAccount.setAccountChangeListener(HangQingSelfCodeTableContainer.this);
                        if (landscapeTable != null) {
                            landscapeTable.setmHeaderAccount(headerAccount);
                            if (landscapeTable.header != null) {
                                landscapeTable.header.setHeaderAccount(headerAccount);
                            }
                            StockGroup currentStockGroup = landscapeTable.getBanKuaiModel();
                            headerAccount.setPageObj(getPageObj(currentStockGroup));
                            landscapeTable.onCCGAccountOrDataChange();
                        }
                        AccountInfo lastAccount = headerAccount.getLastAccount();

                        headerAccount.setShowAccount(lastAccount, false);
                    } else {
                        if (headerAccount != null) {
                            headerAccount.setVisibility(View.GONE);
                        }
                    }
                    initSelfCodeTableHead();
                }
            }
        }, 500);
    }

    /**
     * Re-themes the portrait account header on foreground and redraws it with the last account;
     * only for a selected holding group.
     */
    private void updateHeaderAccountTheme() {
        //当前是持仓分组
        if (headerAccount != null && isHoldingGroupSelected()
                && !HexinUtils.isLandscape()) {
            headerAccount.initTheme();
            headerAccount.setShowAccount(headerAccount.getLastAccount(), false);
        }
    }

    /**
     * False when the table or its model is missing.
     */
    private boolean isHoldingGroupSelected() {
        if (landscapeTable != null) {
            StockGroup currentStockGroup = landscapeTable.getBanKuaiModel();
            return currentStockGroup != null && currentStockGroup.isHoldingGroup();
        }
        return false;
    }

    /**
     * Publishes whether the menu is open to the shared StockGroupManager; a null menu counts as
     * closed.
     */
    private void updateSlidingMenuState() {
        boolean isSliderMenuShown = mSlidingMenu != null && mSlidingMenu.isMenuShowing();
        StockGroupManager.getInstance().setMenuShowing(isSliderMenuShown);
    }

    private void updateTitle() {
        if (landscapeTable != null) {
            StockGroup currentStockGroup = landscapeTable.getBanKuaiModel();
            setTitleText(currentStockGroup);
        }
    }

    /**
     * Re-applies the manager's current group to dynamic setup and the table, then builds the
     * sliding menu if background removed it, as long as the activity is alive. A runtime flag can
     * request that the menu open once, with source 2 so no open statistic is sent; the flag is
     * cleared before opening.
     */
    private void initStockGroupState() {
        if (landscapeTable != null) {
            setupDynamicGroup(StockGroupManager.getInstance().getCurrentGroup());

            landscapeTable.setBanKuaiModel(StockGroupManager.getInstance().getCurrentGroup());
        }

        Hexin hexin = MiddlewareProxy.getHexin();
        if (null != hexin && !hexin.isFinishing()) {
            if (mSlidingMenu == null) {
                initSlidingMenu(hexin);
            } else if (slidingMenuContent != null) {
                slidingMenuContent.initBanKuaiViewPress();
            }
        }


        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null && runtimeDataManager.isNeedShowSlidingMenu() && mSlidingMenu != null) {
            menuOpenSource = 2;
            runtimeDataManager.setNeedShowSlidingMenu(false);
            mSlidingMenu.showMenu(true);
        }
        if (slidingMenuContent != null && mSlidingMenu != null) {
            slidingMenuContent.onForeground();
        }
    }

    /**
     * Opens the menu only if it exists and is closed; source 2 suppresses the open statistic.
     */
    public void showSlidingMenu() {
        if (mSlidingMenu != null && !mSlidingMenu.isMenuShowing()) {
            menuOpenSource = 2;
            mSlidingMenu.showMenu(true);
        }
    }


    /**
     * Creates the side menu attached to the activity content, with this container as the listener
     * for every open, close and scroll event. The fitSystemWindows override zeroes the top inset
     * so the menu adds no status-bar padding; a dedicated status bar view is added instead while
     * the global one is hidden.
     */
    private void initSlidingMenu(Hexin hexin) {
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getDefaultStatusBarHeight(HexinApplication.getInstance());
        }
        hideGlobalStatusBar();
        mSlidingMenu = new SlidingMenu(hexin) {
            @Override
            public boolean fitSystemWindows(Rect insets) {
                insets.top = 0;
                return super.fitSystemWindows(insets);
            }
        };
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        mSlidingMenu.setTouchModeAbove(0);
        mSlidingMenu.setTouchModeBehind(0);
        if (dpkjView != null && dpkjView.getVisibility() == View.VISIBLE && dpkjView.getChildCount() != 0) {
            mSlidingMenu.setTouchmodeMarginThreshold((int) (getResources().getDimension(R.dimen.stockgroup_slidingmenu_right) * 0.2));
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        slidingMenuContent = (SlidingMenuContent) inflater.inflate(R.layout.slidingmenu_content, null);
        mSlidingMenu.setBehindOffset(slidingMenuContent.getRightContentWidth());

        mSlidingMenu.attachToActivity(hexin, SlidingMenu.SLIDING_CONTENT);
        mSlidingMenu.setOnCloseListener(this); // 关闭
        mSlidingMenu.setOnOpenListener(this); // 打开
        mSlidingMenu.setPageScrollListener(this);
        mSlidingMenu.setOnClosedListener(this);
        mSlidingMenu.setOnOpenedListener(this);
        // The touch margin is 80% of the menu dimension, e.g. 200px gives 160px.
        mSlidingMenu.setTouchMargin((int)
                (getResources().getDimension(R.dimen.stockgroup_slidingmenu_right) * 0.8));
        mSlidingMenu.setMenu(slidingMenuContent);
        mSlidingMenu.setOffsetFadeDegree(0.45f);
        slidingMenuContent.setClickable(false);
        // Touches on the menu behind view only count below the status bar, the title bar and a
        // further 40dp; e.g. 24px + 48px + 40dp at density 1 gives 112px.
        int px = ScreenUtils.getStatusBarHeight(hexin, hexin) + DimenUtil.Holder.getPixel(R.dimen.titlebar_height);
        int height = px + getResources().getDimensionPixelOffset(R.dimen.dp_40);
        ((CustomViewBehind) mSlidingMenu.getBehindView()).setYMarginThreshold(height);
        addSelfCodeStatusBar(hexin);
    }

    /**
     * 为自选页面添加顶部状态栏
     */
    private void addSelfCodeStatusBar(Hexin hexin) {
        Logger2.debug("AM_PS", "Self not clear status bar");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TextView textView = new TextView(hexin);
            textView.setId(R.id.status_textView_selfcode);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusBarHeight(
                            HexinApplication.getInstance(),
                            MiddlewareProxy.getCurrentActivity()));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textView.setLayoutParams(lp);
            textView.setBackgroundColor(MiddlewareProxy.getTitleBgColor(HexinUtils.isUserVIP(), false));
            HexinBaseLayout selfStockFramelayout = (HexinBaseLayout) hexin.findViewById(R.id.frame_layout);
            if (selfStockFramelayout != null) {
                selfStockFramelayout.setPadding(0, 0, 0, 0);
                hexin.setTopPaddingRemoved(true);
                hexin.setStatusBarPaddingRemoved(true);
                selfStockFramelayout.addView(textView);
            }
        }

    }


    // 收起边栏的时候移除状态栏
    private void restoreStatusBar() {
        setGlobalStatusViewVisibility(VISIBLE);
        removeSelfCodeStatusBar();
    }

    // 展开边栏的时候隐藏状态栏
    private void hideGlobalStatusBar() {
        setGlobalStatusViewVisibility(GONE);
    }

    /**
     * Removes the page's status bar by id from wherever it was added and clears the activity's
     * padding flag. The context must be an Activity; a missing window skips everything.
     */
    private void removeSelfCodeStatusBar() {
        Activity activity = (Activity) getContext();
        if (activity.getWindow() == null) return;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusTextView = decorView.findViewById(R.id.status_textView_selfcode);
        if (statusTextView != null) {
            ViewParent viewParent = statusTextView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(statusTextView);
            }
        }
        if (activity instanceof Hexin) {
            ((Hexin) activity).setStatusBarPaddingRemoved(false);
        }
    }

    /**
     * 设置系统公共状态栏是否显示
     *
     * @param visibility View.VISIBLE or View.GONE
     */
    private void setGlobalStatusViewVisibility(int visibility) {
        // Looks the shared status view up in the decor view and does nothing if it is absent.
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        View statusBar = decorView.findViewById(R.id.status_background);
        if (statusBar != null) {
            statusBar.setVisibility(visibility);
        }
    }


    /**
     * 锁屏幕方向
     */
    private void lockOrientation() {
        Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 解锁屏幕方向
     */
    private void unlockOrientation() {
        Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && !MiddlewareProxy.isStandoutWindowShow()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }


    /**
     * Collapses an expanded strip (either type) back to its compact form; only when exactly one
     * child is present.
     */
    private void collapseBatViews() {
        if (bottomRecommandLayout != null && bottomRecommandLayout.getChildCount() == 1) {
            View zixunView = bottomRecommandLayout.getChildAt(0);
            //收起
            if (zixunView instanceof RecommandBatAnView) {
                showAnBatView(1, false);
            }
            if (zixunView instanceof ZixunRecommandAnBatView) {
                showAnBatView(2, false);
            }
        }
    }

    /**
     * Executed on the main task executor for a user who already checked the recommendation. An
     * empty layout is filled as in showNewUserRecommand; an existing expanded strip is collapsed
     * and an existing compact strip restarts polling.
     */
    private void handleUserCheckedRecommandInfo() {
        if (bottomRecommandLayout != null && recommandAnView != null && recommandSimpleView != null) {
            if (bottomRecommandLayout.getChildCount() == 0) {
                Logger2.info("NEW_USER", "handleUserCheckedRecommandInfo NewUserRecommandUtil.isLastTimeEquealToday() == "
                        + SimpleBatViewState.isLastTimeEquealToday() + "NewUserRecommandUtil.isOperationSelfStock() == " + SimpleBatViewState.isOperationSelfStock());
                if (SimpleBatViewState.isLastTimeEquealToday() || SimpleBatViewState.isOperationSelfStock()) {
                    bottomRecommandLayout.addView(recommandSimpleView);
                    recommandSimpleView.startPolling();
                } else {
                    bottomRecommandLayout.addView(recommandAnView);
                    recommandAnView.initData();
                    SimpleBatViewState.saveShowTime();
                    requestRecommandRealData();
                }
            } else {
                View paAView = bottomRecommandLayout.getChildAt(0);
                //收起
                if (paAView instanceof RecommandBatAnView) {
                    showAnBatView(1, false);
                }
                if (paAView instanceof ZixunRecommandAnBatView) {
                    showAnBatView(2, false);
                }
                if (paAView instanceof RecommandBatSimpleView) {
                    recommandSimpleView.startPolling();
                }
            }
            recommandSimpleView.initTheme();
            recommandAnView.initTheme();
        }
    }

    /**
     * Plan-A counterpart: an empty layout is filled the same way, but an existing strip is not
     * collapsed; a compact view restarts polling and an expanded view reloads its data.
     */
    private void handlePlanARecommandInfo() {
        if (bottomRecommandLayout != null && recommandAnView != null && recommandSimpleView != null) {
            if (bottomRecommandLayout.getChildCount() == 0) {
                Logger2.info("NEW_USER", "handlePlanARecommandInfo NewUserRecommandUtil.isLastTimeEquealToday() == " + SimpleBatViewState.isLastTimeEquealToday() + "NewUserRecommandUtil.isOperationSelfStock() == " + SimpleBatViewState.isOperationSelfStock());
                if (SimpleBatViewState.isLastTimeEquealToday() || SimpleBatViewState.isOperationSelfStock()) {
                    bottomRecommandLayout.addView(recommandSimpleView);
                    recommandSimpleView.startPolling();
                } else {
                    bottomRecommandLayout.addView(recommandAnView);
                    recommandAnView.initData();
                    SimpleBatViewState.saveShowTime();
                    requestRecommandRealData();
                }
            } else {
                View paAView = bottomRecommandLayout.getChildAt(0);
                if (paAView instanceof RecommandBatSimpleView) {
                    ((RecommandBatSimpleView) paAView).startPolling();
                } else if (paAView instanceof RecommandBatAnView) {
                    ((RecommandBatAnView) paAView).initData();
                }
            }
            recommandSimpleView.initTheme();
            recommandAnView.initTheme();
        }
    }

    // 3分钟后关闭估值空间
    private void scheduleAutoCloseGuzhi() {
        if (autoHideRunnable == null) {
            autoHideRunnable = new Runnable() {
                @Override
                public void run() {
                    hideGuzhiView();
                    UiThreadHelper.removeCallbacks(this);
                }
            };
        }
        UiThreadHelper.postDelayed(autoHideRunnable, 1000 * 60 * 3);
    }

    /**
     * Always unregisters the sliding listener, cancels a running dynamic-group fetch, hides the
     * spinner and stops group callbacks. When the activity itself is paused only the menu content
     * is paused, and the panel closes if the app left the foreground. Otherwise the page is being
     * switched away, so the menu is detached and nulled, global state cleared, the panel notified
     * and scheduled to auto-close, and the strip loader released.
     */
    @Override
    public void onComponentContainerBackground() {
        ForegroundListenerHub.unregister(foregroundListener);
        foregroundListener = null;

        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (loadingBar != null) loadingBar.setVisibility(GONE);

        StockGroupManager.getInstance().removeCallback(this);

        if (slidingMenuContent != null) {
            slidingMenuContent.onBackground();
        }
        if (floatLayout != null) {
            floatLayout.onBackground();
        }
        Hexin activity = MiddlewareProxy.getHexin();
        if (activity != null && activity.isPaused()) {
            if (slidingMenuContent != null) {
                slidingMenuContent.onPause();
            }
            if (!HexinUtils.isAppOnforeground()) {
                hideGuzhiView();
            }
        } else {
            if (mSlidingMenu != null) {
                mSlidingMenu.setOnCloseListener(null); // 关闭
                mSlidingMenu.setOnOpenListener(null); // 打开
                mSlidingMenu.setPageScrollListener(null);
                mSlidingMenu.setOnClosedListener(null);
                mSlidingMenu.setOnOpenedListener(null);
                if (slidingMenuContent != null) {
                    slidingMenuContent.onBackground();
                }
                StockGroupManager.getInstance().removeCallback(this);
                removeSlidingMenu(); // 从Activity里面移出来
                mSlidingMenu = null;

                // Runs after mSlidingMenu is nulled, so the manager is told the menu is closed.
                updateSlidingMenuState();
                restoreStatusBar();
            }
            StockGroupManager.getInstance().removeCallback(this);
            GlobalStateCleaner.getInstance().clear();

            notifyGuzhiBackground();

            scheduleAutoCloseGuzhi();
            if (recommandDataLoader != null) {
                recommandDataLoader.release();
                recommandDataLoader = null;
            }
            // Makes the next foreground rebuild the bottom strip, since its loader was just
            // released.
            needRefreshBottom = false;

            if (headerAccount != null) {
                headerAccount.onBackground();
            }
            if (tradeLoginView != null) {
                tradeLoginView.onBackground();
            }
        }
    }

    /**
     * Forwards background to an open valuation panel; hidden or empty panels are skipped.
     */
    private void notifyGuzhiBackground() {
        if (dpkjView != null && dpkjView.getVisibility() == View.VISIBLE && dpkjView.getChildCount() != 0) {
            View kongjView = dpkjView.getChildAt(0);
            if (kongjView instanceof GuzhiKongjView) {
                ((GuzhiKongjView) kongjView).onBackground();
            }
        }
    }

    /**
     * Back is offered first to the menu content, then used to close the valuation panel; only if
     * neither consumes it does default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键先交给侧滑菜单内容处理，再关闭估值空间
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenuContent != null
                && slidingMenuContent.handleOnKeyBack()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && hideGuzhiView()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Final teardown when the page is removed: cancels the fetch, detaches the menu, drops the
     * auto-close task, stops theme updates, destroys the account header, closes the panel and
     * tears down both strips. clearListeners empties the shared ads manager's listener list rather
     * than removing only this container.
     */
    @Override
    public void onComponentContainerRemove() {
        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (loadingBar != null) loadingBar.setVisibility(GONE);
        if (mSlidingMenu != null) {
            removeSlidingMenu();
        }
        if (autoHideRunnable != null) {
            UiThreadHelper.removeCallbacks(autoHideRunnable);
            autoHideRunnable = null;
        }
        ThemeUtils.removeThemeChangeListener(this);
        clearAccountLayout();
        hideGuzhiView();
        removeAllBatViews();

        AdsDataManager.getInstance().clearListeners();
    }

    /**
     * Lets the header release its resources, then drops it; refreshHeaderAccount can only rebuild
     * it while its stub still exists.
     */
    public void clearAccountLayout() {
        if (headerAccount != null) {
            headerAccount.onRemove();
            headerAccount = null;
        }
    }

    /**
     * 移除SlidingMenu
     */
    public void removeSlidingMenu() {
        ViewGroup vg = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        View child = vg.getChildAt(0);
        if (child instanceof SlidingMenu) {
            detachSlidingMenu(child, vg);
        }
        restoreStatusBar();
    }


    /**
     * The original content must be removed from the menu's container first, because a view cannot
     * be added to a second parent while it still has one.
     */
    private void detachSlidingMenu(View v, ViewGroup vg) {
        SlidingMenu sm = (SlidingMenu) v;
        View content = sm.getContent();

        ViewGroup group = (ViewGroup) content.getParent();
        group.removeView(content);

        sm.removeAllViews();
        vg.removeAllViews();
        vg.addView(content);
    }

    /**
     * Switches groups with a dynamic fetch allowed.
     */
    public void updateStockGroup(StockGroup stockGroup) {
        updateStockGroup(stockGroup, true);
    }

    /**
     * The table model, account header and data request are updated only when the menu exists or
     * the screen is landscape; otherwise just the dynamic setup and change handling run. A false
     * dynamicRequest prevents any fetch for dynamic groups.
     */
    public void updateStockGroup(StockGroup stockGroup, boolean dynamicRequest) {
        setupDynamicGroup(stockGroup);
        if (mSlidingMenu != null) setTitleText(stockGroup);
        if (mSlidingMenu != null || HexinUtils.isLandscape()) {
            landscapeTable.setBanKuaiModel(stockGroup);
            refreshHeaderAccount();
            requestStockGroupDelayed();
        }
        onStockGroupChanged(stockGroup, dynamicRequest);
        if (stockGroupView != null) {
            stockGroupView.updateSelectedGroup();
        }
    }

    /**
     * Defers the data request by 330ms so view updates from the group switch come first.
     */
    private void requestStockGroupDelayed() {
        postDelayed(new Runnable() {
            public void run() {
                requestStockGroup();
            }
        }, 330);
    }

    /**
     * Resets the table's stop position to -1 and requests group data on a background executor.
     * Holding groups skip this request; a null model still triggers it.
     */
    private void requestStockGroup() {
        landscapeTable.mWhenStopPosition = -1;
        if (landscapeTable.getBanKuaiModel() == null || !landscapeTable.getBanKuaiModel().isHoldingGroup()) {
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (landscapeTable != null) {
                        landscapeTable.stockGroupRequest();
                    }
                }
            });
        }
    }

    /**
     * Default group or null shows the page title resource, other groups their name, dynamic groups
     * their dynamic title with end ellipsis. No-op until the title view has been built by
     * getTitleStruct.
     */
    public void setTitleText(StockGroup stockGroup) {
        if (titleText != null) {

            String titleString = getResources().getString(R.string.selfcodebar_title);
            titleText.setTextColor(ThemeUtils.getColor(getContext(),R.color.self_titlebar_title_color));
            if (null != stockGroup && !stockGroup.isDefaultGroup()) {
                titleString = stockGroup.getName();
            }
            if (stockGroup != null && stockGroup.isDynamicGroup()) {
                titleString = stockGroup.getDynamicTitle();
            }
            titleText.setText(titleString);
            titleText.setContentDescription(titleString);
            if (stockGroup != null && stockGroup.isDynamicGroup()) {
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Makes sure the table head extension is visible; the header may be missing.
     */
    public void initSelfCodeTableHead() {
        DragableListViewItemExt item = landscapeTable.header;
        if (item != null) {
            item.setTableHeadExtVisibility(VISIBLE);
        }
    }

    /**
     * Called when the menu begins closing: head shown again, orientation unlocked and menu
     * scrolling re-enabled after onOpen disabled it.
     */
    @Override
    public void onClose() { // 关闭
        initSelfCodeTableHead();
        unlockOrientation();

        enableMenuScrolling();
    }

    /**
     * After the menu is fully closed the shared state is updated and the table refreshed, since
     * the group may have changed inside the menu.
     */
    @Override
    public void onClosed() {
        updateSlidingMenuState();
        landscapeTable.refreshData();
    }

    /**
     * Called when the menu starts opening: scrolling in the menu content is disabled until
     * onOpened, and the colour-mark guide on the table is dismissed.
     */
    @Override
    public void onOpen() {
        initSelfCodeTableHead();

        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().disableScrolling();
        }
        /**
         * 删除颜色标记的提示圈
         */
        if (landscapeTable != null) {
            landscapeTable.dismissColorMarkGuide();
        }
    }

    /**
     * Once fully open: shared state updated, focus taken for key handling, orientation locked, the
     * open reported, scrolling and clicks enabled in the menu, and the header's pending search
     * message removed.
     */
    @Override
    public void onOpened() {
        updateSlidingMenuState();

        this.requestFocus();
        lockOrientation();
        sendMenuOpenStatistics();
        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().enableScrolling();
        }
        if (slidingMenuContent != null) {
            slidingMenuContent.setClickable(true);
        }
        if (headerAccount != null) {
            headerAccount.removeSearchMessage();
        }
    }

    private void enableMenuScrolling() {
        if (slidingMenuContent != null && slidingMenuContent.getScrollView() != null) {
            slidingMenuContent.getScrollView().enableScrolling();
        }
    }

    /**
     * Reports a menu open according to menuOpenSource: 0 as a click, 1 as a slide, 2 not at all.
     * E.g. default group with 5 groups and source 0 sends "zixuan_fzzx.sorts5"; a dynamic group
     * sends a typed event and "zixuan_fzqs.qssorts" plus the dynamic group count. The source is
     * reset to 1 afterwards.
     */
    private void sendMenuOpenStatistics() {
        //跟踪统计：侧边栏分类跟踪
        if (slidingMenuContent != null) {
            List<StockGroup> modelList = StockGroupManager.getInstance().getGroupList();
            int groupCount = modelList.size();
            if (groupCount < 0) {
                groupCount = 0;
            }
            String obj = getPageObj(landscapeTable.getBanKuaiModel());
            if (!TextUtils.isEmpty(obj)) {
                StringBuilder report = new StringBuilder(obj).append(".");
                StockGroup currentStockGroup = StockGroupManager.getInstance().getCurrentGroup();
                if (currentStockGroup != null && currentStockGroup.isDynamicGroup()) {
                    StatisticsUtil.sendTypedEvent(-1, currentStockGroup.getQuery(), CBASConstants.CbasType.DYNAMIC_GROUP);
                    report.append("qssorts").append(DynamicGroupManager.getInstance().getDynamicGroups().size());
                } else {
                    report.append("sorts").append(groupCount);
                }
                if (menuOpenSource == 0) {
                    StatisticsUtil.sendClick(report.toString(), false);
                } else if (menuOpenSource == 1) {
                    StatisticsUtil.sendSlideEvent(report.toString(), false);

                }
            }
            menuOpenSource = 1;
        }
    }

    /**
     * Hides the header popup while the menu moves and fades the menu button. With p =
     * |offsetProgress| the draw percent is (0.75 - p) / 0.75, e.g. p=0 gives 1, p=0.375 gives 0.5,
     * p=0.75 gives 0 and p=1 gives about -0.33.
     */
    @Override
    public void onScroll(float offsetProgress, int menuCanvasWidth) {
        if (landscapeTable != null && landscapeTable.header != null) {
            landscapeTable.header.hideWenCaiPopup();
        }
        float percent = Math.abs(offsetProgress);
        if (slidingMenuTitleView != null) {
            slidingMenuTitleView.setDrawPercent((0.75f - percent) / 0.75f);
        }
    }

    //获取自选页面埋点参数
    public String getPageObj(StockGroup currentStockGroup) {
        String pageObj = null;
        if (currentStockGroup == null || currentStockGroup.isDynamicGroup()) {
            if (currentStockGroup != null && currentStockGroup.isDynamicGroup()) {
                pageObj = "zixuan_fzqs"; //动态组
            }
        } else {
            StringBuilder pageObjBuilder = new StringBuilder();
            if (currentStockGroup.isHoldingGroup() && headerAccount != null) {
                if (headerAccount.getLastAccount() == null) {
                    pageObjBuilder.append(String.format("zixuan_fz%s", "cc"));
                } else {
                    pageObjBuilder.append(String.format("zixuan_fz%s", headerAccount.isAllAccount() ? "cchz" : "ccqs"));
                }
            } else {
                pageObjBuilder.append(String.format("zixuan_fz%s", currentStockGroup.isDefaultGroup() ? "zx" : String.valueOf(currentStockGroup.getId())));
            }
            pageObj = pageObjBuilder.toString();
        }
        return pageObj;
    }

    /**
     * Group-manager callback, handled 280ms later. Groups that are neither normal nor dynamic are
     * replaced by group 34. A different group needing an update takes the full updateStockGroup
     * path; one that does not only swaps the model, title and data. If the group is the same but
     * dynamic, updateStockGroup still runs so its stocks are fetched.
     */
    @Override
    public void callBack() {
        postDelayed(new Runnable() {
            public void run() {
                if (landscapeTable != null) {
                    StockGroup stockGroup = StockGroupManager.getInstance().getCurrentGroup();
                    if (stockGroup != null && !stockGroup.isNormalGroup() && !stockGroup.isDynamicGroup()) {
                        stockGroup = StockGroupManager.getInstance().getGroupById(34);
                    }
                    if (stockGroup != null && !stockGroup.isSameGroup(landscapeTable.getBanKuaiModel())) {
                        if (stockGroup.isNeedUpdate()) {
                            updateStockGroup(stockGroup);
                        } else {
                            landscapeTable.setBanKuaiModel(stockGroup);
                            updateTitle();
                            requestStockGroup();
                        }
                    } else if (stockGroup != null && stockGroup.isDynamicGroup()) {
                        updateStockGroup(stockGroup); //请求动态组数据
                    }
                }
            }
        }, 280);
    }

    //---------------------动态组-----------------

    private void initDynamicGroup() {
        // Binds the spinner hidden and prepares the dynamic-group header.
        loadingBar = (ProgressBar) findViewById(R.id.pb_selfstock_progress);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        initDynamicGroupHeader();
    }

    //动态组界面View更新
    private void initDynamicGroupHeader() {
        // Binds the dynamic-group header. Its update text uses a ThrottledClickListener built with
        // 10000: an accepted click reports and starts a fetch, while a blocked click only flashes
        // the spinner for 1s as feedback.
        updateHeaderLayout = (ConstraintLayout) findViewById(R.id.dragable_listview_header_dg_update);
        updateTipText = (TextView) findViewById(R.id.dg_header_update_tip);
        updateTimeText = (TextView) findViewById(R.id.dg_header_update_time);
        updateText = (TextView) findViewById(R.id.dg_header_update);
        dividerView = findViewById(R.id.dg_header_divider);
        updateDynamicGroupTheme();

        updateText.setOnClickListener(new ThrottledClickListener(10000) {
            @Override
            public void onThrottledClick(View v) {
                ThemeResourceHelper.sendCbas(1, "zixuan_fzqs.update");
                fetchDynamicGroupStocksFromWencai();
            }

            @Override
            public void onBlockedClick(View v) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    UiThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Re-applies themed colours to the header texts and divider; skipped until the header is
     * bound.
     */
    private void updateDynamicGroupTheme() { //动态组界面文字换肤更新
        if (updateHeaderLayout != null) {
            updateTipText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_999999));
            updateTimeText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_999999));
            updateText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.blue_4691EE));
            dividerView.setBackgroundColor(ThemeResourceHelper.getThemeColor(R.color.gray_CCCCCC_DG));
        }
    }

    public void fetchDynamicGroupStocksFromWencai() {
        fetchDynamicGroupStocksFromWencai(0L);
    }

    /**
     * Fetches the current dynamic group's stocks. The query is URL-encoded as UTF-8 (e.g. "a b"
     * becomes "a+b") and appended to the base URL; the request runs on the io scheduler after
     * delayMillis and its result is handled on the main thread. The Disposable is kept so
     * background and remove can cancel it, and the spinner shows right after subscribing.
     */
    public void fetchDynamicGroupStocksFromWencai(long delayMillis) {
        if (canFetchDynamicGroup()) {
            String query = queryGroupModel.getQuery();
            String queryEncoded;
            try {
                queryEncoded = URLEncoder.encode(query, "UTF-8");
                Logger2.debug(TAG, "succeeded to encode query: \"" + query + "\" to \"" + queryEncoded + "\"");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ToastUtil2.makeText(getContext(), getResources().getString(R.string.dg_stocks_query_not_accepted_please_add_it_again),
                        Toast.LENGTH_SHORT).show();
                Logger2.error(TAG, "failed to encode query: \"" + query + "\"");
                return;
            }
            String getUrlBase = ResourceManager.getInstance().getString(R.string.http_wencai_backend_dynamic_group_query_base_url);
            String url = getUrlBase + queryEncoded;
            Logger2.info(TAG, "wencai url:" + url);
            requestDisposable = requestWencaiStocks(url)
                    .delay(delayMillis, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stocks -> {
                                Logger2.info(TAG, "fetch onNext()");
                                // If the page switched to a non-dynamic group meanwhile,
                                // setupDynamicGroup nulled both models and the result is dropped.
                                if (queryGroupModel == null || dynamicGroupModel == null) {
                                    Logger2.warn(TAG, "current dynamic group is null");
                                    return;
                                }
                                dynamicGroupModel.setStockInfos(stocks);
                                dynamicGroupModel.setStockList((List) stocks);
                                if (updateTimeText != null) {
                                    // The update time comes from the server clock, not the device
                                    // clock.
                                    Date currentTime = new Date(ClockManager.getInstance().getServerTime());
                                    dynamicGroupModel.setUpdateTime(currentTime);

                                    // queryGroupModel still holds the copy taken before this
                                    // update, so the tip first shows the previous time; the time
                                    // text is overwritten with the new time further down.
                                    updateDynamicTips(queryGroupModel.getUpdateTime());
                                }
                                landscapeTable.setBanKuaiModel(dynamicGroupModel);
                                // A new copy is taken after the update so later queries start from
                                // the current result.
                                queryGroupModel = dynamicGroupModel.copy();
                                requestStockGroupDelayed();
                                landscapeTable.refreshData();

                                // A non-empty result hides the empty-list area and no-stock text;
                                // an empty result shows the no-stock text.
                                if (dynamicGroupModel.getStocks().size() > 0) {
                                    setAddStockLayoutVisible(false);
                                    if (noStockText != null) {
                                        noStockText.setVisibility(GONE);
                                    }
                                } else {
                                    if (noStockText != null) {
                                        noStockText.setVisibility(VISIBLE);
                                    }
                                }
                                if (updateTipText != null && updateTimeText != null) {
                                    updateTipText.setText(R.string.dg_stocks_update_tip);
                                    updateTimeText.setText(dynamicGroupModel.getUpdateTime());
                                }
                                if (slidingMenuContent != null && slidingMenuContent.getSlidingmenuDynamicGroupsAdapter() != null)
                                    slidingMenuContent.getSlidingmenuDynamicGroupsAdapter().notifyDataSetChanged();
                                //更新动态组持久化数据
                                DynamicGroupManager.getInstance().save();
                            }, error -> {
                                // Errors only hide the spinner and toast; the group's previous
                                // stocks stay in place.
                                if (loadingBar != null) loadingBar.setVisibility(View.GONE);
                                Logger2.info(TAG, "fetch onError()");
                                ToastUtil2.makeText(getContext(),
                                        getResources().getString(R.string.dg_stocks_update_failed_try_later),
                                        Toast.LENGTH_SHORT).show();
                                Logger2.error(TAG, "failed to fetch json from wencai");
                                error.printStackTrace();
                            }
                            , () -> {
                                // The spinner is hidden on completion as a posted task.
                                UiThreadHelper.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingBar != null) {
                                            loadingBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                Logger2.info(TAG, "fetch onCompleted()");
                            });
            if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A fetch needs network, a dynamic group chosen by setupDynamicGroup and a non-empty query;
     * any failure is logged and the fetch skipped.
     */
    private boolean canFetchDynamicGroup() {
        if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
            Logger2.warn(TAG, "No network");
            return false;
        }
        if (queryGroupModel == null) {
            Logger2.error(TAG, "current dynamic group is null");
            return false;
        }
        if (TextUtils.isEmpty(queryGroupModel.getQuery())) {
            Logger2.error(TAG, "query is null or empty");
            return false;
        }
        return true;
    }

    /**
     * Cold Observable: the blocking HTTP call runs on the subscribing thread when subscribed (io
     * here via subscribeOn). The body is decoded as UTF-8, parsed with Gson and converted into one
     * stock list, emitted once before completing. A null response or body ends in onError;
     * exceptions thrown in the create block, such as parse failures, are also routed to onError by
     * RxJava.
     */
    @NonNull
    private Observable<ArrayList<EQBasicStockInfo>> requestWencaiStocks(String theUrl) {
        return Observable.create(emitter -> {
            HttpRequester.HttpResult msg = HttpRequester.request(theUrl, (HashMap) null, false, AppContextHolder.getContext());
            if (msg != null && msg.contentBytes != null) {
                // 解析网络消息
                String getJsonFromBytes;
                try {
                    getJsonFromBytes = new String(msg.contentBytes, "utf-8");
                    Gson gson = new Gson();
                    WencaiResponse wencaiResponse = gson.fromJson(getJsonFromBytes, WencaiResponse.class);
                    Logger2.info(TAG, wencaiResponse.toString());
                    emitter.onNext(new ArrayList<>(ThemeResourceHelper.toStockInfoList(wencaiResponse.data.stocks)));
                    emitter.onComplete();
                } catch (UnsupportedEncodingException e) {
                    emitter.onError(e);
                }
            } else {
                if (msg == null) {
                    emitter.onError(new com.evtanix.exception.Exception("msg == null"));
                } else {
                    emitter.onError(new com.evtanix.exception.Exception("msg.contentBytes == null"));
                }
            }

        });
    }

    /**
     * 更新动态组下面的提示文字，更新提示或更新时间
     **/
    private void updateDynamicTips(String updateTime) {
        if (updateTime == null) {
            Logger2.error(TAG, "model update time is null!");
        }
        if (TextUtils.isEmpty(updateTime)) {
            //没有更新过
            updateTipText.setText(R.string.dg_stocks_group_not_updated);
        } else {
            updateTipText.setText(R.string.dg_stocks_update_tip);
        }
        updateTimeText.setText(updateTime);
    }

    //切换分组后刷新列表内容
    private void onStockGroupChanged(StockGroup stockGroup, boolean dynamicRequest) {
        if (noStockText != null)
            noStockText.setVisibility(GONE);
        //动态组判断
        if (stockGroup != null && stockGroup.isDynamicGroup()) {
            //隐藏编辑
            DragableListViewItemExt item = landscapeTable.header;
            if (item != null) {
                item.setEditVisibility(GONE);
            }
            if (dynamicRequest && (TextUtils.isEmpty(stockGroup.getUpdateTime()) ||
                    stockGroup.getStockList().isEmpty())) {
                fetchDynamicGroupStocksFromWencai(500);
            }
            if (dynamicRequest && stockGroup.isNeedUpdate()) {
                fetchDynamicGroupStocksFromWencai(500);
                stockGroup.setNeedUpdate(false);
            }
            if (addStockIcon != null) {
                addStockIcon.setOnClickListener(null);
            }
        } else {
            if (addStockIcon != null) {
                addStockIcon.setOnClickListener(addStockClickListener);
            }
        }
        if (slidingMenuContent != null) {
            slidingMenuContent.getSlidingmenuDynamicGroupsAdapter().notifyDataSetChanged();
        }
        landscapeTable.initView();
        landscapeTable.changeAddStockBtnStatus();
        landscapeTable.refreshData();
    }

    /**
     * Records the selection and prepares the dynamic state. A dynamic group becomes
     * dynamicGroupModel, queryGroupModel is a copy, and both are given the copy's stock list; the
     * empty-list area is hidden and tips updated. Other groups null both models, which makes
     * canFetchDynamicGroup refuse and in-flight results get dropped.
     */
    private void setupDynamicGroup(StockGroup stockGroup) {
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
        if (stockGroup != null) {
            StockGroupManager.getInstance().setSelectedGroupId(stockGroup.getId()); // 新分组选中
        }

        //动态组数据转化
        if (stockGroup != null && stockGroup.isDynamicGroup()) {
            updateHeaderLayout.setVisibility(VISIBLE);
            dynamicGroupModel = stockGroup;
            queryGroupModel = dynamicGroupModel.copy();
            dynamicGroupModel.setStockList((List) queryGroupModel.getStockList());
            queryGroupModel.setStockList((List) queryGroupModel.getStockList());
            if (mLLAddStock != null) {
                mLLAddStock.setVisibility(GONE);
            }
            updateDynamicTips(stockGroup.getUpdateTime());
        } else {
            dynamicGroupModel = null;
            queryGroupModel = null;
            if (updateHeaderLayout != null) {
                updateHeaderLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Re-validates the selected dynamic group on foreground, after restoring the menu content
     * 350ms later if it was shown. For a temporary user the group is looked up again by query,
     * falling back to group 34, and reapplied. Otherwise a group no longer in the dynamic list is
     * replaced by one found by query, or by group 34 when none is found or its query is invalid.
     */
    private void checkDynamicGroupValid() {
        if (slidingMenuContent != null && slidingMenuContent.wasShown()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    slidingMenuContent.restoreFromIntroBackground();
                }
            }, 350);
        }
        if (MiddlewareProxy.isUserInfoTemp()) {
            if (dynamicGroupModel != null) {
                StockGroup dynamicCurrentGroup = DynamicGroupManager.getInstance().getGroupByQuery(dynamicGroupModel.getQuery());
                if (dynamicCurrentGroup == null) {
                    dynamicCurrentGroup = StockGroupManager.getInstance().getGroupById(34);
                }
                updateStockGroup(dynamicCurrentGroup);
            }
        } else {
            if (dynamicGroupModel != null
                    && !DynamicGroupManager.getInstance().getDynamicGroups().contains(dynamicGroupModel)) {//是否包含此分组
                StockGroup groupInfo = DynamicGroupManager.getInstance().findGroupByQuery(dynamicGroupModel.getQuery());
                if (groupInfo == null || !DynamicGroupManager.getInstance().isQueryValid(groupInfo.getQuery())) {
                    groupInfo = StockGroupManager.getInstance().getGroupById(34); // 动态组失效时回到自选
                }
                if (groupInfo != null) {
                    updateStockGroup(groupInfo);
                }
            }
        }
    }
    //---------------------动态组----------------------

    public CommonDialog getDialog() {
        return dialog;
    }

    public HangQingSelfcodeTableLandscape getHQSelfCodeTable() {
        return this.landscapeTable;
    }

    public SelfCodeHeaderPresenter getSelfCodeHeaderPresentImpl() {
        return headerPresenter;
    }

    /**
     * Lets outside code suppress the closing voice tip for the next dismissal.
     */
    public void setShakeClose(boolean isClosed) {
        this.shakeClosed = isClosed;
    }

    /**
     * The page object depends on the selected account (e.g. "zixuan_fzcchz" for all accounts), so
     * the header's copy is refreshed after every account change.
     */
    @Override
    public void onAccountChange() {
        if (headerAccount != null && landscapeTable != null) {
            StockGroup currentGroup = landscapeTable.getBanKuaiModel();
            headerAccount.setPageObj(getPageObj(currentGroup));
        }
    }

    /**
     * Replaces the given id with the current group's page object; may return null when no group is
     * shown, and falls back to the given id only before the table exists.
     */
    @Override
    public String onComponentCreateCbasId(String cbasId) {
        return landscapeTable != null ? getPageObj(landscapeTable.getBanKuaiModel()) : cbasId;
    }

    /**
     * Redraws the holding data and the background in the new theme.
     */
    @Override
    public void notifyThemeChanged() {
        if (landscapeTable != null) {
            landscapeTable.onCCGAccountOrDataChange();
        }
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.search_global_bg));
    }

    /**
     * Called by the tab when the user asks to open the valuation panel.
     */
    @Override
    public void openDpkj() {
        showGuzhiView();
    }

    public void closeDpkj() {
        hideGuzhiView();
    }

    /**
     * Switches a strip between compact and expanded forms: index 1 is the new-user strip, index 2
     * the news strip, anything else is ignored. Expanding closes the valuation panel, swaps in the
     * expanded view with an enter animation and, for index 1, fetches quotes. Collapsing swaps in
     * the compact view, restarts its polling, plays the exit animation and, for index 1, releases
     * the loader. Nothing happens when either view of the pair is null.
     */
    @Override
    public void showAnBatView(int index, boolean isHotStcok) {
        if (bottomRecommandLayout != null) {
            switch (index) {
                case 1://新用户推荐条
                    if (recommandAnView != null && recommandSimpleView != null) {
                        if (isHotStcok) {
                            hideGuzhiView();
                            bottomRecommandLayout.removeAllViews();
                            recommandAnView.initData();
                            bottomRecommandLayout.addView(recommandAnView);
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bat_in_from_down);
                            anim.setInterpolator(new DecelerateInterpolator());
                            recommandAnView.clearAnimation();
                            recommandAnView.startAnimation(anim);
                            requestRecommandRealData();
                        } else {
                            bottomRecommandLayout.removeAllViews();
                            bottomRecommandLayout.addView(recommandSimpleView);
                            recommandSimpleView.startPolling();
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bat_out_to_down);
                            anim.setInterpolator(new DecelerateInterpolator());
                            recommandAnView.clearAnimation();
                            recommandAnView.startAnimation(anim);

                            if (recommandDataLoader != null) {
                                recommandDataLoader.release();
                            }
                        }
                    }
                    break;
                case 2://资讯推荐条
                    if (zixunSimpleView != null && zixunAnView != null) {
                        if (isHotStcok) {
                            hideGuzhiView();
                            bottomRecommandLayout.removeAllViews();
                            zixunAnView.showData();
                            bottomRecommandLayout.addView(zixunAnView);
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bat_in_from_down);
                            anim.setInterpolator(new DecelerateInterpolator());
                            zixunAnView.clearAnimation();
                            zixunAnView.startAnimation(anim);
                        } else {
                            bottomRecommandLayout.removeAllViews();
                            bottomRecommandLayout.addView(zixunSimpleView);
                            zixunSimpleView.startPolling();
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bat_out_to_down);
                            anim.setInterpolator(new DecelerateInterpolator());
                            zixunAnView.clearAnimation();
                            zixunAnView.startAnimation(anim);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the strip views when their size changes, so the table margin is recomputed.
     */
    @Override
    public void updateParentViewMargin() {
        updateTableMargin();
    }

    /**
     * 推荐开关变化时，重新处理底部推荐条的状态
     */
    @Override
    public void switchChanged() {
        if (bottomViewState != 2 && !TextUtils.equals(AdsDataManager.getInstance().stockRecommandSwitch, stockRecommandSwitch)) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    removeAllBatViews();
                    initBottomViewBat();
                    updateTableMargin();
                }
            });
        }
    }

    /**
     * Lets the foreground hub turn menu sliding on or off while this page is in front; both calls
     * do nothing when the menu was already removed.
     */
    class SlidingEnableListener implements ForegroundListenerHub.SlidingEnableCallback {

        @Override
        public void disableSliding() {
            if (mSlidingMenu != null) {
                mSlidingMenu.setSlidingEnabled(false);
            }
        }

        @Override
        public void enableSliding() {
            if (mSlidingMenu != null) {
                mSlidingMenu.setSlidingEnabled(true);
            }
        }
    }

    /**
     * Set to a new listener on each foreground and cleared on background after unregistering.
     */
    private SlidingEnableListener foregroundListener;
}
