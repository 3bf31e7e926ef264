/*
 * A RelativeLayout page that ties together, after inflation, a time-share curve view, an optional
 * bid curve view, a refresh control, a head-line component and a right-side price button, and then
 * drives them through the container lifecycle. onFinishInflate looks up the children and binds the
 * refresh and head callbacks. onComponentContainerForeground reads the stock from the curve view,
 * registers guides, posts a pending task, shows or hides the bid view and asks ShareConfig for a
 * keyboard popup. onComponentContainerBackground cancels that posted work and dismisses popups,
 * and onComponentContainerRemove drops the view references. The stock type flag arrives through
 * onStockTypeReceive and decides whether the one-time dialog guide is shown.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.FenshiPriceGGRight;
import com.evtanix.android.component.FenshiRefreshView;
import com.evtanix.android.component.GGBasePageButton;
import com.evtanix.android.component.PriceHGTRight;
import com.evtanix.android.component.SHGoldPriceRight;
import com.evtanix.android.component.StockYDMM;
import com.evtanix.android.component.USPriceHGTRight;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.dstx.component.FenShiDstxComponent;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.hangqing.BasicHQContainer;
import com.evtanix.android.component.hangqing.qiquan.QiQuanBasePageButton;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BidConfig;
import unnamed.ShareConfig;
import unnamed.ShareConfigListener;
import unnamed.BidManager;
import unnamed.ColorTable;
import unnamed.BidShowListener;
import unnamed.PageDataManager;
import unnamed.StockTypeReceiver;
import unnamed.PageTitleProvider;
import unnamed.TitleStruct;
import unnamed.ResponseData;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.LoginManager;
import unnamed.TechPreloader;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.SharedPrefsUtil;
import unnamed.MainThreadHelper;
import unnamed.DataStruct;
import unnamed.CbasTracker;
import unnamed.ResourceIds;
import unnamed.ActivityStateUtil;
import unnamed.KeyboardPopup;
import unnamed.ColorUtil;
import unnamed.ThemeChangeListener;
import unnamed.Log2;
import unnamed.GuideProvider;
import unnamed.GuideDescriptor;
import unnamed.GuideManager;
import unnamed.GuideFlagManager;
import unnamed.PendingTask;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.NetworkUtil;
import unnamed.WebCache;

/**
 * Acts as the listener for bid show/close, stock-type delivery, price visibility changes, login
 * results and theme changes. Those callbacks lead into updateBidView, updateChildParams,
 * sendGotoStockAction or setTheme.
 */
public class GGBasePage extends RelativeLayout implements BidShowListener, StockTypeReceiver, FenshiPriceGGRight.VisibilityListener, PageTitleProvider, CbasTracker.LoginListener, ThemeChangeListener {

    public static final String TAG = "GGBasePage";
    protected AnimationLabelNaviBar naviBar;
    protected FenshiOutScrollView fenshiScroll;
    private FenshiRefreshView refreshView;//控制刷新按钮控件
    protected FenShiHeadLineComponent headLineComponent;//分时头部
    protected CurveSurfaceView fenshiView;//分时视图
    private View priceButton;
    protected CurveSurfaceView bidView;//竞价图
    private FenshiFrameLayout frameLayout;
    /**
     * Refreshed from fenshiView on each foreground and read by the bid support checks, the guide
     * descriptor, the share check and the post-login goto action. It keeps its previous value, or
     * stays null, when no curve view is found.
     */
    protected EQBasicStockInfo stockInfo;
    private View priceButtonYidang;
    /**
     * 个股页面总frameid
     */
    private int frameId = -1;
    /**
     * 当前股票的flag值,由stockFlag转换而来
     */
    private int stockTypeFlag = -1;
    /**
     * Posted on the main thread by the share callback and removed in
     * onComponentContainerBackground. Only the latest runnable is kept here.
     */
    private Runnable refreshRunnable;
    private CommonDialog gzyDialog;
    /**
     * Popup handed back by ShareConfig. It is kept so that no new check is made while it is
     * showing.
     */
    private KeyboardPopup stockPresenter;
    private PopupWindow guidePopup;//左划引导
    /**
     * Callback captured when the dialog guide is asked to show. It receives show(false) when the
     * dialog is not displayed.
     */
    private GuideManager.GuideCallback guideState;
    /**
     * Created once and reused on each registration with GuideManager.
     */
    private GuideManager.GuideListener guideCallback;
    /**
     * A new instance is created and posted 500 ms later on each foreground.
     * onComponentContainerBackground removes it.
     */
    private PendingTask pendingTask;
    private FenShiHeadLineView headLineView;

    /**
     * Fallback view whose visibility updateChildParams checks. When it is a FenshiPriceGGRight, it
     * also reports price visibility changes back to this page.
     */
    private View centerRightView;
    /**
     * Instantiates a new Gg base page.
     *
     * @param context the context
     */
    public GGBasePage(Context context) {
        // Skips attribute parsing, so frameId stays -1.
        super(context);
    }

    /**
     * Instantiates a new Gg base page.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public GGBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseFrameFromAttr2(context, attrs);
    }

    /**
     * Instantiates a new Gg base page.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public GGBasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseFrameFromAttr2(context, attrs);
    }

    /**
     * 解析布局，获得frameid
     */
    private void parseFrameFromAttr2(Context context, AttributeSet attrs) {
        // Reads index 0 of the styleable array as an int, falling back to -1 when it is unset. The
        // TypedArray is recycled afterwards, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.StockSearch);
        frameId = a.getInt(0, -1);
        Log2.info(TAG, "parseFrameFromAttr():frameid=" + frameId);
        a.recycle();
    }

    /**
     * Sends nothing for a null stock or an empty code. Otherwise it rebuilds the stock with its
     * code passed through AccountTypeUtil.convertStockCode and hands a goto action to
     * MiddlewareProxy.
     */
    private void sendGotoStockAction(EQBasicStockInfo eqBasicStockInfo) {
        if (eqBasicStockInfo != null && !TextUtils.isEmpty(eqBasicStockInfo.mStockCode)) {
            String stockName = eqBasicStockInfo.mStockName;
            String stockCode = AccountTypeUtil.convertStockCode(eqBasicStockInfo.mStockCode);
            EQBasicStockInfo gotoStockInfo = new EQBasicStockInfo(stockName, stockCode);
            ActionRequest action = new ActionFactory(1, 2205, (byte) 1, null);
            EQGotoParam param = new EQGotoParam(1, gotoStockInfo);
            param.setUsedForAll();
            action.setGotoParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Paired with the removal in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(this);
        headLineView = findViewById(R.id.fenshi_headline_view);
        fenshiScroll = (FenshiOutScrollView) findViewById(R.id.fenshiScroll);
        priceButton = findViewById(R.id.page_gg_price_button);
        View headView = findViewById(R.id.price_title);
        // Kept only when the title view is that component type; otherwise headLineComponent stays
        // null and every headline call is skipped.
        if (headView instanceof FenShiHeadLineComponent) {
            headLineComponent = (FenShiHeadLineComponent) headView;
        }
        fenshiView = (CurveSurfaceView) findViewById(R.id.fenshi);
        bidView = (CurveSurfaceView) findViewById(R.id.bid);
        // The bid view may be missing from the layout, and the foreground path can look it up
        // later.
        if (bidView != null) {
            bidView.setOnBidShowOrCloseListener(this);
        }
        refreshView = (FenshiRefreshView) findViewById(R.id.fenshi_refresh);
        priceButtonYidang = findViewById(R.id.page_gg_price_button_yidang);
        //绑定分时/k线图至刷新按钮
        bindRefreshView();

        // Set only when the scroll view's direct parent is a FenshiFrameLayout; otherwise the
        // theme calls on frameLayout are skipped.
        if (fenshiScroll != null && fenshiScroll.getParent() instanceof FenshiFrameLayout) {
            frameLayout = (FenshiFrameLayout) fenshiScroll.getParent();
        }

        centerRightView = findViewById(R.id.page_gg_center_right);
        // Needs fenshiView assigned first, since every binding in it goes through the curve view.
        bindHeadLineCallbacks();
    }

    /**
     * 绑定分时/k线刷新按钮
     * 必须在fenshiView初始化之后调用
     */
    private void bindRefreshView() {
        // The surface is attached whenever both views exist. The headline and the reverse
        // reference from fenshiView are set only when frameId came from XML.
        if (fenshiView != null && refreshView != null) {
            refreshView.setSurfaceView(fenshiView);
            if (frameId != -1) {
                refreshView.setHkHeadline(headLineComponent);
                fenshiView.addRefreshViewReference(refreshView);
            }
            // 该frameid下隐藏刷新按钮
            if (frameId == 2340) {
                View wxLeft = refreshView.findViewById(R.id.refreshDisplayView);
                View wxRight = refreshView.findViewById(R.id.refreshView);
                // Both child views must be found before either one is hidden.
                if (wxLeft != null && wxRight != null) {
                    wxLeft.setVisibility(View.GONE);
                    wxRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定页面中头部盘口元素跟中间分时图的回调请求，主要绑定dstx
     */
    private void bindHeadLineCallbacks() {
        // Looks the title view up again rather than using the field. The curve text view is
        // registered as both a head view and a cursor listener, the component itself as another
        // cursor listener, and the dstx component, if present, as a further head view.
        View headView = findViewById(R.id.price_title);

        if (headView instanceof FenShiHeadLineComponent) {
            FenShiHeadLineComponent headLineComponent = (FenShiHeadLineComponent) headView;
            if (fenshiView != null) {
                CurveColorView fenShiHeadLineView = headLineComponent.getCurveTextView();
                FenShiDstxComponent dstxComponent = headLineComponent.getFenShiDstxComponent();
                if (fenShiHeadLineView != null) {
                    fenshiView.setFenshiHeadView(fenShiHeadLineView);
                    fenshiView.setOnCursorVisibleListener(fenShiHeadLineView);
                    fenshiView.setOnCursorVisibleListener(this.headLineComponent);
                }

                if (dstxComponent != null) {
                    fenshiView.setFenshiHeadView(dstxComponent);
                }
            }
        }
    }

    /**
     * Never consumes a menu selection.
     */
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searches from the root so that the quote container outside this page is found. This
        // registration is what delivers onStockTypeReceive to the page.
        View hqRootView = getRootView().findViewById(R.id.root);
        if (hqRootView instanceof BasicHQContainer) {
            ((BasicHQContainer) hqRootView).getmIStockTypePresenter().addStockTypeReceiver(this);
        }
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ColorUtil.getColor(getContext(), R.color.white_FFFFFF));
        // If the layout held no curve view, GuideManager locates one; stockInfo is refreshed only
        // when one is found.
        if (fenshiView == null) {
            fenshiView = GuideManager.getInstance().findFenshiView(this);
        }
        if (fenshiView != null) {
            stockInfo = fenshiView.getStockInfo();
        }

        // Must follow the curve view lookup, because registerPopGuides does nothing without
        // fenshiView.
        registerPopGuides();

        // A GGBasePageButton re-checks permissions. Otherwise a center-right SHGoldPriceRight
        // replaces priceButton, so later setTheme and updateChildParams calls see that view.
        if (priceButton != null && priceButton instanceof GGBasePageButton) {
            ((GGBasePageButton) priceButton).checkPermissionAndSetStyle();
        } else {
            View centerRight = findViewById(R.id.page_gg_center_right);
            if (centerRight != null && centerRight instanceof SHGoldPriceRight) {
                priceButton = centerRight;
                ((SHGoldPriceRight) priceButton).setBgStyle();
            }
        }
        // Registers this page so that onFenShiPriceVisibilityChange re-lays out the curve.
        if (centerRightView != null && centerRightView instanceof FenshiPriceGGRight) {
            ((FenshiPriceGGRight) centerRightView).setFenShiPriceOpenListener(this);
        }

        if (frameLayout != null) {
            frameLayout.initTheme();
        }

        if (fenshiScroll != null) {
            fenshiScroll.notifyTopViewMode();
        }

        // Rebinding on every foreground is needed because background removes these listeners.
        setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener();
        PageDataManager pmg = PageDataManager.getInstance();
        // Page data is reset before the pending task is posted 500 ms later; background removes
        // that task.
        pmg.reset();
        pendingTask = new PendingTask();
        postDelayed(pendingTask, 500);

        // Only when the layout had no bid view and the stock supports bids is one looked up. The
        // listener is set so that its show/close events reach closeOrOpenBid.
        if (this.bidView == null) {
            if (BidConfig.supportsBid(stockInfo)) {
                bidView = GuideManager.getInstance().findBidView(this);
                if (bidView != null) {
                    bidView.setOnBidShowOrCloseListener(this);
                }
            }
        }
        // With a bid view, updateBidView decides between show and hide and re-lays out; without
        // one, only the curve gets its default params.
        if (bidView != null) {
            updateBidView(false, false);
        } else {
            updateChildParams(false);
        }

        requestStockPresenter();

        //预加载技术指标
        TechPreloader.preload();
    }

    /**
     * Acts only on time-share pages, as ColorTable judges the curve's id, and only when no popup
     * is showing. The callback stores the popup and posts a delayed show, which re-checks that the
     * popup is hidden, the stock is unchanged and the page is in the foreground.
     */
    private void requestStockPresenter() {
        if (this.fenshiView != null && ColorTable.isFenshiPage(this.fenshiView.getmRid())) {
            if (this.stockPresenter == null || !this.stockPresenter.isShowing()) {
                ShareConfigListener shareResultCallback = new ShareConfigListener() {
                    @Override
                    public void onShareResult(KeyboardPopup stockPresenter, @NonNull final EQBasicStockInfo infoShare) {
                        GGBasePage.this.stockPresenter = stockPresenter;
                        refreshRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (GGBasePage.this.stockPresenter != null
                                        && !GGBasePage.this.stockPresenter.isShowing()
                                        && isCurrentStockActive(infoShare)) {
                                    GGBasePage.this.stockPresenter.show();
                                }
                            }
                        };
                        MainThreadHelper.postDelayed(refreshRunnable, 500L);
                    }
                };
                ShareConfig.INSTANCE.check(shareResultCallback, getContext(), MiddlewareProxy.getCurrentPageId(), stockInfo, 0);
            }
        }
    }

    /**
     * infoShare is the stock captured when the share callback ran, so a show that was delayed is
     * dropped if the page has since moved to another stock.
     */
    private boolean isCurrentStockActive(EQBasicStockInfo infoShare) {
        //如果是当前那只票并且不在后台，则展示
        return infoShare != null
                && fenshiView != null
                && infoShare.isSameStockInfo(this.stockInfo)
                && !fenshiView.isOnBackground();
    }

    /**
     * Mode 0 shows the bid view only when the switch is on and the stock supports bids, passing
     * autoOpen on. Mode 1 shows it for any supported stock without auto-open, and any other mode
     * hides it. open becomes hideBidView's close flag: closeOrOpenBid(false) calls
     * updateBidView(true,false), and if hiding applies, onBackground is sent.
     */
    private void updateBidView(boolean open, boolean autoOpen) {
        int bidMode = BidConfig.getBidMode();
        if (bidMode == 0) {
            if (BidConfig.isBidSwitchOn() && BidConfig.supportsBid(stockInfo)) {
                showBidView(autoOpen);
            } else {
                hideBidView(open);
            }
        } else if (bidMode == 1) {
            if (BidConfig.supportsBid(stockInfo)) {
                showBidView(false);
            } else {
                hideBidView(open);
            }
        } else {
            hideBidView(open);
        }
    }

    /**
     * Each type is checked separately, so a view matching several types gets every matching call.
     * priceButtonYidang is themed only as a USPriceHGTRight.
     */
    public void setTheme() {
        if (frameLayout != null) {
            frameLayout.initTheme();
        }
        if (priceButton != null) {
            if (priceButton instanceof GGBasePageButton) {
                ((GGBasePageButton) priceButton).setTheme();
            }
            if (priceButton instanceof PriceHGTRight) {
                ((PriceHGTRight) priceButton).setBgStyle();
            }
            if (priceButton instanceof USPriceHGTRight) {
                ((USPriceHGTRight) priceButton).setTheme();
            }
            if (priceButton instanceof QiQuanBasePageButton) {
                ((QiQuanBasePageButton) priceButton).setTheme();
            }
        }
        if (priceButtonYidang != null) {
            if (priceButtonYidang instanceof USPriceHGTRight) {
                ((USPriceHGTRight) priceButtonYidang).setTheme();
            }
        }
    }

    /**
     * On pages that ColorTable does not exclude, it registers the dialog guide, the curve's guide,
     * the button guide and, on time-share pages, the slide-left guide, and it stops there if
     * GuideManager finds a StockYDMM. The k-line toolbar guide is checked even on excluded pages.
     */
    private void registerPopGuides() {
        if (fenshiView != null) {
            // 引导管理
            int rid = fenshiView.getmRid();
            if (!ColorTable.isGuideExcluded(rid)) {
                registerGzyGuide(fenshiView);
                fenshiView.registerPopGuide();
                if (priceButton != null) {
                    if (priceButton instanceof GGBasePageButton) {
                        GGBasePageButton gpButton = (GGBasePageButton) priceButton;
                        gpButton.registerGuide();
                    }
                }
                if (ColorTable.isFenshiPage(rid)) {
                    showSlideLeftGuide();
                }

                if (GuideManager.getInstance().findComponent(this) instanceof StockYDMM) {
                    return;
                }
            }
            if (ColorTable.isKlinePage(rid)) {
                KlineVerticalToolBar verticalToolBar = GuideManager.getInstance().findKlineToolBar(this);// 注册工具栏上的引导弹出框
                if (verticalToolBar != null) {
                    verticalToolBar.registerPopGuide();
                }
            }
        }
    }

    /**
     * Registers nothing once the gg_slide_left flag is set. The provider builds the PopupWindow on
     * its first descriptor and reuses it for later ones.
     */
    private void showSlideLeftGuide() {
        boolean hasShow = GuideFlagManager.getFlag("gg_slide_left", false);
        if (!hasShow) {
            GuideProvider leftProvider = new GuideProvider() {
                @Override
                public GuideDescriptor createDescriptor() {
                    GuideDescriptor descriptor = GuideDescriptor.create(getContext(), "gg_slide_left", "fenshi_yindao.tokxian", stockInfo);
                    if (guidePopup == null) {
                        guidePopup = GuideFlagManager.createPopup(
                                getContext(), descriptor, 10 * 1000L, R.dimen.dp_130);
                    }
                    descriptor.setPopupWindow(guidePopup);
                    return descriptor;
                }

                @Override
                public void showGuide(GuideManager.GuideCallback callback) {
                    showGuidePopup(this, callback);
                }

            };
            GuideManager.getInstance().registerGuide(leftProvider);
        }
    }

    /**
     * 显示左划页面引导框
     */
    private void showGuidePopup(GuideProvider provider, GuideManager.GuideCallback callback) {
        if (fenshiView != null && guidePopup != null && !guidePopup.isShowing()) {
            int[] loc = new int[2];
            fenshiView.getLocationOnScreen(loc);//获取分时图在屏幕上的位置

            int[] viewSize = NetworkUtil.getViewSize(fenshiView);//获取控件的大小
            int guideMarginTop = 0;
            int[] popupSize = NetworkUtil.getViewSize(guidePopup.getContentView());//获取弹出框布局的大小

            // Centers the popup on the curve's bottom edge. For example, with the curve top at
            // 300, height 600 and popup height 200, popupTop = 300 + 600 - 100 = 800.
            int popupTop = loc[1] + viewSize[1] - popupSize[1] / 2;//引导框以分时图底部为垂直中心

            //如果计算后引导框与底部栏位置重叠了，则将位置相应往上移动
            int bottomHeight = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.stock_bottom_height);
            int screenHeight = ActivityStateUtil.getScreenHeight(getContext());
            // With screen 1920 and bottom bar 150 the limit is 1770. A popupTop of 1650 gives 1850
            // ≥ 1770, so it moves up to 1920 - 150 - 200 - 0 = 1570.
            if (popupTop + popupSize[1] >= screenHeight - bottomHeight) {
                popupTop = screenHeight - bottomHeight - popupSize[1] - guideMarginTop;
            }
            int x = ActivityStateUtil.getScreenWidth(getContext());
            GuideFlagManager.showGuide(guidePopup, this, callback, provider, x, popupTop, 0);
        }
    }

    /**
     * Does nothing if the bid view is already visible. If the stock no longer supports bids, it
     * hides the view with onBackground instead. When shown, the view slides in, then the curve and
     * bid params are updated with fromBidView=true.
     */
    private void showBidView(boolean autoOpen) {
        if (bidView != null) {
            if (BidConfig.supportsBid(stockInfo)) {
                if (bidView.getVisibility() != View.VISIBLE) {
                    bidView.setOnBidShowOrCloseListener(this);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
                    animation.setInterpolator(new DecelerateInterpolator());
                    bidView.clearAnimation();
                    bidView.startAnimation(animation);
                    bidView.setVisibility(View.VISIBLE);
                    if (autoOpen) {
                        // Only when autoOpen is set does the bid view get onForeground.
                        bidView.onForeground();
                    }
                    updateChildParams(true);
                }
            } else {
                hideBidView(true);
            }
        }
    }

    private void hideBidView(boolean close) {
        // Acts only on a visible bid view. It resets BidManager, slides the view out, optionally
        // sends onBackground, hides it, restores the curve params and closes the bid name on the
        // headline.
        if (bidView != null && bidView.getVisibility() == View.VISIBLE) {
            BidManager.get().reset();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            animation.setInterpolator(new DecelerateInterpolator());
            bidView.clearAnimation();
            bidView.startAnimation(animation);
            if (close) {
                bidView.onBackground();
            }
            bidView.setVisibility(View.GONE);
            updateChildParams(false);
            if (headLineComponent != null) {
                headLineComponent.closeBidNameView();
            }
        }
    }

    /**
     * Picks the view whose visibility matters. That is priceButton when it is one of the four
     * listed types, else priceButtonYidang when it is a USPriceHGTRight, else centerRightView.
     * Nothing changes when the chosen view is null.
     */
    private void updateChildParams(boolean fromBidView) {
        if (fenshiView != null) {
            View v = centerRightView;
            if (priceButton != null && ((priceButton instanceof PriceHGTRight) | (priceButton instanceof USPriceHGTRight) | (priceButton instanceof QiQuanBasePageButton) | (priceButton instanceof GGBasePageButton))) {
                v = priceButton;
            } else if (priceButtonYidang != null && priceButtonYidang instanceof USPriceHGTRight) {
                v = priceButtonYidang;
            }
            if (v != null) {
                boolean priceButtonGone = v.getVisibility() != View.VISIBLE;
                // In the bid case both views are resized, and the curve is told whether the chosen
                // price view is not visible; otherwise the curve alone gets its default params.
                if (fromBidView) {
                    if (bidView != null) {
                        bidView.updateChildParam(true, false);
                    }
                    fenshiView.updateChildParam(false, false, priceButtonGone);
                } else {
                    fenshiView.updateChildParam(true, false);
                }
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
        // Undoes the foreground work: the scroll and headline listeners, the pending task, the
        // share runnable, the guide popup and the guides. It then closes WebCache, dismisses the
        // button popup and the dialog, and clears stockTypeFlag so the next stock sets it anew.
        if (fenshiScroll != null) {
            fenshiScroll.setOnFenShiTitleBarTextChangeListener(null);
        }

        //与HeadView解绑定监听器
        if (headLineView != null) {
            headLineView.removeOnFenShiZhangDieChangeListener(naviBar);
        }

        removeCallbacks(pendingTask);
        MainThreadHelper.removeCallbacks(refreshRunnable);
        GuideFlagManager.dismiss(guidePopup);
        GuideManager.getInstance().clearGuides();

        WebCache.getInstance().close();

        //移除个股引导弹出框
        GuideFlagManager.dismiss(guidePopup);
        if (priceButton != null) {
            if (priceButton instanceof GGBasePageButton) {
                ((GGBasePageButton) priceButton).dismissPop();
            }
        }
        if (gzyDialog != null && gzyDialog.isShowing()) {
            gzyDialog.dismiss();
        }
        this.stockTypeFlag = -1;
    }

    /**
     * 触发 头部信息请求
     */
    public void sendFenshiHeadRequest() {
        if (headLineComponent != null) {
            headLineComponent.requestTriggerByFreshButton();
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Created once with the title hidden, and the same instance is returned afterwards.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setShowTitle(false);
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private TitleStruct titleStruct;

    @Override
    public void onComponentContainerRemove() {
        // 释放内存数据并注销监听事件
        if (fenshiView != null) {
            fenshiView.addRefreshViewReference(null);
            fenshiView = null;
        }
        // 释放内存数据并注销监听事件
        if (bidView != null) {
            hideBidView(false);
            bidView = null;
        }
        if (refreshView != null) {
            refreshView.setSurfaceView(null);
            refreshView = null;
        }
        if (fenshiScroll != null) {
            // Resets the scroll position so the page reopens at the top.
            fenshiScroll.scrollTo(0, 0);
        }
        // 清除navibar的事件
        if (naviBar != null) {
            naviBar.setOnRefreshClickListener(null);
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    /**
     * 绑定fenshiview及头部头部的事件
     */
    public void setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener() {
        // Finds the navigation bar from the root once and caches it. The scroll view and the
        // headline then report title text and rise/fall changes to it.
        if (naviBar == null) {
            View rootView = getRootView();
            if (rootView != null) {

                View viewBar = rootView.findViewById(R.id.navi_bar);
                if (viewBar instanceof AnimationLabelNaviBar) {
                    naviBar = (AnimationLabelNaviBar) viewBar;
                }

            }
        }
        if (naviBar != null) {
            if (fenshiScroll != null) {
                fenshiScroll.setOnFenShiTitleBarTextChangeListener(naviBar);
            }
            //将导航条（标题栏）与head关联
            if (headLineView != null) {
                headLineView.setOnFenShiZhangDieChangeListener(naviBar);
            }
        }
    }

    public void scrollTabbarTo(int y) {
        // Requires fenshiScroll to be non-null.
        fenshiScroll.smoothScrollTo(0, y);
    }

    /**
     * 获取页面中的股票
     *
     * @return the stock info
     */
    public EQBasicStockInfo getStockInfo() {
        // Reads from the curve view rather than the field, so it returns null after
        // onComponentContainerRemove.
        return fenshiView != null ? fenshiView.getStockInfo() : null;
    }

    /**
     * 获取当前页面中的fenshiView
     *
     * @return the fenshi view
     */
    public CurveSurfaceView getCurfaceView() {
        return fenshiView;
    }

    public void onActivity() {
        // Clears the stock type, as background does, and reapplies the theme.
        stockTypeFlag = -1;
        setTheme();
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    @Override
    public void onLoginSuccess(DataStruct request, boolean isLogin, ResponseData info) {

        Log2.info("KLineBSPoint ", "LoginSuccess by component in fenshi page");
        // Re-issues the goto for the current stock after login. Nothing is sent when stockInfo is
        // null or has no code.
        sendGotoStockAction(stockInfo);
    }

    @Override
    public void onAddAccount(boolean validate) {

    }

    @Override
    public void onSelectedLoginedAccount() {

    }

    @Override
    public void notifyShowTitle(int type) {
        if (headLineComponent != null) {
            headLineComponent.showBidNameView(type);
        }
    }

    @Override
    public void closeOrOpenBid(boolean isFromClose) {
        if (isFromClose) {
            // A close event may auto-open the bid view when it is shown; the other path hides it
            // with onBackground when hiding applies.
            updateBidView(false, true);
        } else {
            updateBidView(true, false);
        }
    }

    private void registerGzyGuide(@NonNull final CurveSurfaceView view) {
        // Skipped once showGzyDialog has set the preference. When asked to show, the listener
        // displays the dialog only for stockTypeFlag 262144 on non-excluded time-share pages;
        // otherwise it reports show(false).
        boolean gzyGuideHasShow = SharedPrefsUtil.getBoolean("sp_name_gzy", "sp_key_gzy_guide", false);
        if (!gzyGuideHasShow) {
            if (guideCallback == null) {
                guideCallback = new GuideManager.GuideListener() {
                    @Override
                    public void showGuide(GuideManager.GuideCallback callback) {
                        guideState = callback;
                        if (GGBasePage.this.stockTypeFlag == 262144 && !ColorTable.isGuideExcluded(view.getmRid()) && ColorTable.isFenshiPage(view.getmRid())) {
                            showGzyDialog();
                        } else {
                            guideState.show(false);
                        }
                    }

                    ;
                };
            }
            GuideManager.getInstance().registerGuide(guideCallback);
        }
    }

    private void showGzyDialog() {
        String title = getContext().getResources().getString(R.string.dialog_gyz_title);
        String content = getContext().getResources().getString(R.string.dialog_gzy_content);
        String btnString = getContext().getResources().getString(R.string.i_got_it);
        gzyDialog = DialogFactory.create(getContext(), title, (CharSequence) content, btnString);
        View confirm = gzyDialog.findViewById(R.id.ok_btn);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gzyDialog.cancel();
            }
        });
        gzyDialog.show();
        // Setting the preference after showing makes later registerGzyGuide calls skip
        // registration.
        SharedPrefsUtil.putBoolean("sp_name_gzy", "sp_key_gzy_guide", true);
    }

    @Override
    public void onStockTypeReceive(String stockFlag, EQBasicStockInfo info) {
        // Parses the string and then maps its bits. For example, "16384" has bit 0x4000 set and
        // becomes 262144.
        int flag = getFlagInt(stockFlag);
        stockTypeFlag = getHXStockTypeBitMapByMoblieFlag(flag);
    }

    /**
     * Bits are tested in the order 0x20000, 0x4000, 0x8, 0x10, 0x1, and the first match wins. For
     * example, 0x4008 yields 262144, not 128. A value with none of these bits returns -1.
     */
    private int getHXStockTypeBitMapByMoblieFlag(int mobliestockflag) {
        int hxflag = -1;
        if ((mobliestockflag & 0x20000) == 0x20000) {
            hxflag = 2097152;
        } else if ((mobliestockflag & 0x4000) == 0x4000) {
            hxflag = 262144;
        } else if ((mobliestockflag & 0x8) == 0x8) {
            hxflag = 128;
        } else if ((mobliestockflag & 0x10) == 0x10) {
            hxflag = 256;
        } else if ((mobliestockflag & 0x1) == 0x1) {
            hxflag = 8;
        }
        return hxflag;
    }

    private int getFlagInt(String stockFlag) {
        // Returns -1 and logs for null, empty, whitespace-only, "--" or non-integer strings.
        int result = -1;
        if (!isValidStockFlag(stockFlag)) {
            Log2.info(TAG, "getFlagInt: stockFlag valid " + stockFlag);
        } else {
            try {
                result = Integer.parseInt(stockFlag);
            } catch (NumberFormatException e) {
                Log2.info(TAG, "getFlagInt: NumberFormatException " + stockFlag);
            }
        }
        return result;
    }

    private boolean isValidStockFlag(String stockFlag) {
        return (!TextUtils.isEmpty(stockFlag) && !"--".equals(stockFlag) && !"".equals(stockFlag.trim()));
    }

    @Override
    public void onFenShiPriceVisibilityChange() {
        updateChildParams(false);
    }

    protected FenShiHeadLineComponent getFenshiHead() {
        // Null when the title view is not a FenShiHeadLineComponent.
        return headLineComponent;
    }
}
