/*
 * A scrolling trade home page that shows the current trade account, its capital figures and a set
 * of entry items, and drives their refresh through the page lifecycle. onFinishInflate binds the
 * child views and click handlers, and onAttachedToWindow creates the capital data holder.
 * onForeground resolves the current account, pushes it into the child views, then starts a login,
 * asks for capital data or opens the login page. Login results arrive through two
 * LoginStateListener instances and are posted to the UI queue, where refreshAfterLogin reloads the
 * account-dependent parts. Capital data returns through updateCapitalView, and onBackground and
 * onRemove stop timers, listeners and popups and release shared managers.
 */
package com.evtanix.android.weituo.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.WeituoYunYingViewPager;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.android.weituo.view.WeiTuoYunyingCells;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.android.weituo.ykfx.duizhangdan.view.DuiZhangDanTEntryView;
import com.evtanix.android.weituo.ykfx.localcalculate.WeituoBridgeWebView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.DrykManager;
import unnamed.CapitalConstants;
import unnamed.TipConfigManager;
import unnamed.CapitalDataHolder;
import unnamed.CapitalUpdateListener;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.LoginManager;
import unnamed.JumpParam;
import unnamed.TitleBarManager;
import unnamed.ActionDispatcher;
import unnamed.WeituoLoginNotifier;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyStockManager;
import unnamed.AccountData;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.Logger;
import unnamed.BindingGuideManager;
import unnamed.AccountLocationCallback;
import unnamed.ChiCangRefreshListener;
import unnamed.CapitalCacheManager;
import unnamed.CapitalVisibilityStore;
import unnamed.AccountBindingHelper;
import unnamed.LifecycleTimer;
import unnamed.LoginHelper;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.SpecialPage;
import unnamed.AccountPopupManager;
import unnamed.LoginStateListener;
import unnamed.BindingLoginManager;
import unnamed.AccountFilter;
import unnamed.RealtimePriceListener;
import unnamed.LocalBizManager;
import unnamed.LocalCalcManager;
import unnamed.AppVersionInfo;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.TradeAccountUtils;
import unnamed.EventCenter;
import unnamed.TradeRequestHelper;
import unnamed.PageDataManager;
import unnamed.AppState;
import unnamed.BaseAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.JumpId;
import unnamed.PageJumper;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.LogUtil;
import unnamed.DialogFactory;
import unnamed.VisibilityConfig;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.BrowserEntity;
import unnamed.ResourceManager;
import unnamed.ProtocolManager;

/**
 * 交易登录入口页面
 */
public class WeituoFirstPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainerListener, CapitalUpdateListener, WeituoLoginNotifier.LoginNotifier, AutoApplyStockManager.ApplyStockListener, AccountLocationCallback, ChiCangRefreshListener, PageJumper.ComponentListener {
    /**
     * These build a linear rotation from 0 to 360 degrees about the view's centre (pivot 0.5 of
     * its own size). Each turn lasts 250 ms and restarts 80 more times, so an uncleared spin runs
     * 81 × 250 = 20250 ms. updateCapitalView and onRefreshClick stop it earlier with
     * clearAnimation.
     */
    public static final int REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0;
    public static final int REFRESH_ANIMATION_TO_DEGREE_VALUE = 360;
    public static final float REFRESH_ANIMATION_POIVO_VALUE = 0.5f;
    public static final int REFRESH_ANIMATION_DURATION_TIME = 250;
    public static final int REFRESH_ANIMATION_REPEAT_COUNT = 80;
    /**
     * Value handed to the view pager's setInterval in initViews.
     */
    public static final int VIEWPAGER_CHANGE_TIME = 6000;
    /**
     * Capital field ids shared with CapitalConstants; this page reads only IDS[0], as the
     * total-asset key in updateProfitAndLoss.
     */
    public static final int[] IDS = CapitalConstants.CAPITAL_IDS;
    public static final String FILE_NAME = "rzrqtipcount.txt";
    public static final String ACCOUNT = "account";
    public static final String DATE = "date";
    private WeiTuoYunyingNotice yunyingNotice;
    private ViewWeituoFirstPageAccoutLayout accountLayout;
    private ViewWeituoFirstPageCapital capitalView;
    /**
     * Entry rows bound in initViews and wired in initListeners. handleItemClick routes their
     * clicks by layout id. updateQsItems shows either xgmmItem or jysettingItem, never both.
     */
    private ViewWeituoFirstPageItem yzzzItem, fxcpItem, xgmmItem, jysettingItem, feedbackItem;

    private TextView exitButton;

    /**
     * 标题栏刷新按钮
     */
    private RelativeLayout titleSearchLayout;
    /**
     * Created together with titleSearchLayout in createRefreshButton and set to null with it in
     * onRemove, so it exists whenever the refresh button can be clicked.
     */
    private ImageView refreshImage;
    /**
     * Created in onAttachedToWindow as a CapitalDataHolder with this page as its listener, then
     * destroyed and nulled in onRemove. Every use checks for null, so requests made before attach
     * or after removal only log or do nothing.
     */
    private DrykManager drykManager = null;

    private ViewWeituoFirstPageMainFunction mainFunctionView;

    private ViewWeituoFirstPageBindItem bindItem;

    private WeiTuoYunyingText yunyingText;
    private WeituoYunYingViewPager viewPager;
    private ImageView eyeImage;

    /**
     * Optional cell view; every lifecycle call on it is skipped when it is null.
     */
    private WeiTuoYunyingCells yyCells;

    /**
     * Looked up lazily in startJS rather than in initViews, and told to remove itself in onRemove.
     */
    private Browser ykWebView;
    /**
     * Bound in initViews; getDataFromJS and removeCallBackFunction delegate to it, so they need
     * onFinishInflate to have run.
     */
    private WeituoBridgeWebView localWebView;

    /**
     * Gets foreground, background and login-or-switch calls alongside the other child views.
     */
    private DuiZhangDanTEntryView dzdGuideView;

    /**
     * Set in onBackground from AppState.isTransientBackground() and only reassigned there. While
     * it is true, onForeground returns at once, matching the skipped teardown in onBackground.
     */
    private boolean inBackground = false;
    /**
     * Set from a Boolean runtime param of value type 57 in parseRuntimeParam, consumed once by
     * handlePendingRefresh and cleared in onBackground.
     */
    private boolean pendingRefresh = false;
    /**
     * 上次用户名
     */
    private String lastAccountId;

    /**
     * 是否处于密码修改状态
     * true密码修改
     */
    private boolean isEditPasswordMode = false;
    /**
     * 上次刷新时间
     */
    private long lastRefreshTime;

    /**
     * Built once in initViews and reused for every refresh tap.
     */
    private RotateAnimation refreshAnimation;

    /**
     * 资产默认显示
     */
    private boolean isCapitalVisible = true;
    /**
     * Set when onForeground starts a binding login for the default account. requestInitData then
     * does not open the login page while curAccount is still null, so the pending binding login is
     * not interrupted.
     */
    private boolean isInitRequested = false;
    /**
     * Used only for the binding login started in onForeground. Success reloads the page through
     * refreshAfterLogin, and failure opens the login page. Both are posted to this view's message
     * queue before touching views.
     */
    private LoginStateListener loginListener = new LoginStateListener() {
        @Override
        public void onLoginStart() {

        }

        @Override
        public void onLoginSuccess(String frameID, String windowID, ResponseData responseData) {
            // 适时更新页面
            post(() -> WeituoFirstPage.this.refreshAfterLogin());
        }

        @Override
        public void onLoginFail(String frameID, String windowID, ResponseData responseData) {
            post(() -> WeituoFirstPage.this.gotoLoginPage());
        }

        @Override
        public void onLoginError(DataStruct errorMessage, ResponseData responseData) {

        }
    };
    /**
     * 持仓刷新等待图
     */
    private ImageView loadingImage;
    /**
     * 持仓刷新等待弹窗
     */
    private PopupWindow popupWindow;
    /**
     * Main-looper handler for the holdings waiting popup. Message 0 shows the popup and schedules
     * message 1 after 800 ms, and message 1 dismisses it. The show is wrapped because
     * PopupWindow.showAtLocation throws BadTokenException when the window token is no longer
     * valid.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        displayWaitingPopup();
                        handler.sendEmptyMessageDelayed(1, 800);
                    } catch (WindowManager.BadTokenException exp) {
                        LogUtil.printStackTrace(exp);
                    }
                    break;
                case 1:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Resolved by getCurAccount in updateCurrentAccount on each foreground and after each login.
     * It may be null, and most account-dependent steps below then skip their work.
     */
    private AccountInfo curAccount;

    /**
     * Created in onFinishInflate so it exists before the first onForeground calls start on it. It
     * is stopped in onBackground.
     */
    private LifecycleTimer refreshHelper;
    /**
     * Turns the waiting image by -20 degrees about its centre and re-posts itself every 80 ms, so
     * 18 steps make a full turn in about 1.44 s. The loop ends when onBackground drops all handler
     * callbacks or when onRemove nulls loadingImage.
     */
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingImage != null) {
                loadingImage.getImageMatrix().postRotate(-20, loadingImage.getWidth() * 1.0f / 2, loadingImage.getHeight() * 1.0f / 2);
                loadingImage.invalidate();
                handler.postDelayed(rotateRunnable, 80);
            }
        }
    };
    /**
     * 登录状态监听，触发初始化请求的条件。
     */
    private LoginStateListener weituoLoginCallback = new LoginStateListener() {
        // Account of the latest failed request of type 5 or 6, recorded by onLoginFail.
        // onLoginError reads it for its dialogs, so they refer to whichever account was recorded
        // last, and it stays null until such a failure is recorded.
        private AccountInfo endRequestAccount;

        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(String frameId, String workId, ResponseData nodeData) {
            post(new Runnable() {
                @Override
                public void run() {
                    WeituoFirstPage.this.refreshAfterLogin();
                }
            });
        }

        @Override
        public void onLoginFail(String frameId, String workId, ResponseData nodeData) {
            // Only request types 5 and 6 record an account. A qsId that is not an integer leaves
            // the firm id at 0 for the lookup.
            if (nodeData != null && (nodeData.requestType == 5 || nodeData.requestType == 6)) {
                AccountInfo account;
                int firmId = 0;
                if (StringUtils2.isInteger(nodeData.qsId)) {
                    firmId = Integer.valueOf(nodeData.qsId);
                }
                account = TradeAccountUtils.findAccount(nodeData.account, nodeData.accountType, firmId);
                endRequestAccount = account;
            }
        }

        @Override
        public void onLoginError(DataStruct errorMessage, ResponseData nodeData) {
            // Errors are handled only when they are ErrorMessage instances. Request types 5 and 6
            // choose a dialog by error code. Otherwise, account type 6 shows a titled error dialog
            // unless the code is 3044.
            if (errorMessage instanceof ErrorMessage) {
                if (nodeData.requestType == 5 || nodeData.requestType == 6) {
                    final int responseErrorCode = ((ErrorMessage) errorMessage).getErrorCode();
                    final String message = ((ErrorMessage) errorMessage).getMessage();
                    // Codes 3054 and 3055 split on binding. A bound account gets the password
                    // login dialog with the server message as its tip. An unbound one gets a plain
                    // error dialog posted to the UI queue.
                    if (responseErrorCode == 3054 || responseErrorCode == 3055) {
                        //若账号在绑定列表中, 弹出输入交易密码弹窗, 引导用户输入交易密码登录账户
                        AccountInfo shortAccount = BindingLoginManager.getInstance().getBindAccount(MiddlewareProxy.getUserId(), endRequestAccount);
                        if (shortAccount != null) {
                            //弹出交易密码登录弹窗
                            SimpleWeituoLogin.LoginParam loginParam = new SimpleWeituoLogin.LoginParam();
                            loginParam.type = 1;
                            loginParam.tips = message;
                            BindingLoginManager.getInstance().showLoginDialog(endRequestAccount, false, 2940, loginParam, false);
                        } else {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(getContext().getString(R.string.revise_notice), message);
                                }
                            });
                        }
                    } else if (responseErrorCode == 3045) {
                        // Code 3045 offers the modify-password path (needRetry true), and every
                        // other code offers the switch-account path. postLoginFailDialog shows
                        // nothing when endRequestAccount is null.
                        WeituoFirstPage.this.postLoginFailDialog(endRequestAccount, message, getResources().getString(R.string.wt_menu_modify_tongxunpasswd), true);
                    } else {
                        WeituoFirstPage.this.postLoginFailDialog(endRequestAccount, message, getResources().getString(R.string.logind_jiaoyimima), false);
                    }
                } else if (nodeData.accountType == 6) {
                    final int responseErrorCode = ((ErrorMessage) errorMessage).getErrorCode();
                    final String message = ((ErrorMessage) errorMessage).getMessage();
                    final String title = ((ErrorMessage) errorMessage).getTitle();
                    if (responseErrorCode != 3044) {
                        // Both title and message must be non-empty, otherwise the error is dropped
                        // silently.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog(title, message);
                                }
                            });
                        }
                    }
                }
            }
        }
    };
    /**
     * 风险评测监听
     */
    private ActionDispatcher.RiskListener riskListener = new ActionDispatcher.RiskListener() {
        @Override
        public void onRiskStateChanged(boolean init) {
            // 设置按钮样式
            WeituoFirstPage.this.updateRiskItem();
        }
    };

    public WeituoFirstPage(Context context) {
        super(context);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setup order matters. initViews must bind every child before initListeners and the callbacks
     * below use them. refreshHelper must exist before onForeground starts it. startJS then finds
     * the web view and injects into it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initListeners();
        refreshHelper = new LifecycleTimer();
        mainFunctionView.setWeituoLoginStatusCallBack(weituoLoginCallback);
        mainFunctionView.setLocationCallBack(this);
        startJS();
    }

    @Override
    public void onForeground() {
        // A transient background skipped the teardown in onBackground, so returning here avoids
        // setting everything up a second time.
        if (inBackground) {
            return;
        }
        updateTitleButton();
        // 设置当前HS
        updateCurrentAccount();
        initTheme();
        //恢复定时请求
        refreshHelper.start();
        // A known account is handed back to the account list manager. With none, a bound default
        // account whose login time is still 0 starts a binding login, and isInitRequested stops
        // requestInitData from also opening the login page.
        if (curAccount != null) {
            AccountListManager.getInstance().updateAccount(curAccount);
        } else {
            AccountInfo account = AccountListManager.getInstance().getDefaultAccount();
            if (AccountBindingHelper.isBindAccount(account) && account.getLoginTime() == 0l) {
                //绑定登录发送请求
                isInitRequested = true;
                AccountBindingHelper.bindLogin(account, loginListener);
            }
        }
        requestRiskState();
        // If checkJump returns true, the rest of foreground setup is skipped: no refresh button,
        // no data request and no onForeground calls on the child views.
        if (PageJumper.getInstance().checkJump(0, 1, this)) {
            return;
        }
        initAutoApplyStock();
        updateBindItem();
        handlePendingRefresh();
        if (drykManager != null) {
            drykManager.setForeground(true);
        }
        updateAccountData();
        showRefreshButton();
        // Picks between a data refresh, a login request or the login page, based on curAccount as
        // just resolved.
        requestInitData();
        updateQuickCounterIcon();
        accountLayout.switchFuntionBtn(this);
        capitalView.onForeground();
        mainFunctionView.onForeground();
        dzdGuideView.onForeground();
        // 设置收益数据
        updateYunyingViews();
        // 设置风险评测按钮样式
        updateRiskItem();
        ListUtils.showPendingTips(getContext());
        //设置QS业务
        updateQsItems();
    }

    /**
     * 设置QS业务
     */
    private void updateQsItems() {
        // An account whose QS id equals the string "56" shows the password item and hides trade
        // settings, and every other account, including null, gets the reverse. fxcpItem's bottom
        // line is shown only in the first case.
        if (curAccount != null && "56".equals(curAccount.getQsId())) {
            xgmmItem.setVisibility(View.VISIBLE);
            jysettingItem.setVisibility(View.GONE);
            if (fxcpItem != null) {
                fxcpItem.setBottomLineVisible(true);
            }
        } else {
            xgmmItem.setVisibility(View.GONE);
            jysettingItem.setVisibility(View.VISIBLE);
            if (fxcpItem != null) {
                fxcpItem.setBottomLineVisible(false);
            }
        }
    }

    /**
     * The title button defaults to INVISIBLE and is taken out of layout (GONE) only when the
     * account returned by TradeAccountUtils.getAccount(119) is valid.
     */
    private void updateTitleButton() {
        int visibility = View.INVISIBLE;
        if (TradeAccountUtils.isAccountValid(TradeAccountUtils.getAccount(119))) {
            visibility = View.GONE;
        }
        ListUtils.setTitleButtonVisibility(visibility);
    }

    private void updateBindItem() {
        // SpecialPage accounts hide the bind item whatever isSupportBind returns. Otherwise the
        // item shows only for a non-null account that supports binding.
        if (curAccount instanceof SpecialPage) {
            bindItem.setVisibility(View.GONE);
        } else if (curAccount != null && curAccount.isSupportBind()) {
            bindItem.setVisibility(View.VISIBLE);
            bindItem.onForeground(true);
        } else {
            bindItem.setVisibility(View.GONE);
        }
    }

    /**
     * The capital view receives the pager's profit-and-loss views before the pager's own
     * onForeground runs. Each optional view is skipped when null.
     */
    private void updateYunyingViews() {
        if (viewPager != null && capitalView != null) {
            capitalView.setCurrentMonthYingKuiView(viewPager.getProficAndLossViews());
            viewPager.onForeground();
        }
        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
            yunyingNotice.onForeground();
        }
        if (yunyingText != null) {
            yunyingText.setPageStatus(true);
            yunyingText.onForeground();
        }
        if (yyCells != null) {
            yyCells.onForeground();
        }
    }

    /**
     * The listener is registered before the request so riskListener receives the answer and
     * updateRiskItem can restyle fxcpItem. Nothing happens without a current account.
     */
    private void requestRiskState() {
        if (curAccount != null) {
            ActionDispatcher.getInstance().registerRiskListener(curAccount, riskListener);
            ActionDispatcher.getInstance().requestRiskInfo(curAccount);
        }
    }

    /**
     * 请求打新相关的操作
     */
    private void initAutoApplyStock() {
        // The listener added here pairs with removeListener in onBackground, so apply-stock
        // updates reach notifyTodayApplyStockInfoUpdate between those two calls.
        showApplyStockTips();
        LogUtil.debug("NewStockApply", "WeituoFirstPage initAutoApplyStock  ");
        AutoApplyStockManager.getInstance().addListener(this);
        AutoApplyStockManager.getInstance().requestApplyStockInfo();
        AutoApplyManager.getInstance().refresh();
    }

    /**
     * When risk evaluation is supported and enabled for the QS list, fxcpItem shows the
     * unfinished-task title, or no tip when there is none. Otherwise it shows a fixed coming-soon
     * tip in the account text colour without a red dot.
     */
    private void updateRiskItem() {
        if (ActionDispatcher.getInstance().isRiskSupported() && AccountManager.getInstance().isEnabled("risk_support_qs_list")) {
            String unFinishTitle = ActionDispatcher.getInstance().getUnfinishedTitle(getContext(), curAccount);
            if (unFinishTitle != null) {
                ViewWeituoFirstPageItem.TipConfig fxcpConfig = new ViewWeituoFirstPageItem.TipConfig();
                fxcpConfig.setTitle(unFinishTitle);
                fxcpConfig.setRedDotVisible(false);
                fxcpItem.setTipConfig(fxcpConfig);
            } else {
                fxcpItem.dismissTip();
            }
        } else {
            ViewWeituoFirstPageItem.TipConfig fxcpConfig = new ViewWeituoFirstPageItem.TipConfig();
            fxcpConfig.setTitle(getResources().getString(R.string.weituo_firstpage_coming_soon));
            fxcpConfig.setTextColorRes(R.color.wt_account_text_color);
            fxcpConfig.setRedDotVisible(false);
            fxcpItem.setTipConfig(fxcpConfig);
        }
    }

    /**
     * The stored choice is looked up per account, so after switching accounts each account gets
     * back the visibility saved for it by toggleCapitalVisibility.
     */
    private void loadCapitalVisibility() {
        isCapitalVisible = CapitalVisibilityStore.getInstance().isCapitalVisible(curAccount);
    }

    private void updateEyeImage() {
        // When the grzchide switch is enabled, the eye icon is removed and its image is left
        // untouched.
        if (AccountManager.getInstance().isEnabled("grzchide")) {
            eyeImage.setVisibility(View.GONE);
            return;
        }
        int eyeId = isCapitalVisible ? R.drawable.trade_icon_eyeon : R.drawable.trade_icon_eyeoff;
        eyeImage.setVisibility(VISIBLE);
        eyeImage.setImageResource(ThemeManager.getDrawableRes(getContext(), eyeId));
    }

    /**
     * Flips and stores the flag, swaps the eye icon, then shows or hides the capital figures.
     * VisibilityConfig.select supplies the visibility used for hidden values in both the capital
     * view and the pager, and the stat id records which state was chosen.
     */
    private void toggleCapitalVisibility() {
        isCapitalVisible = !isCapitalVisible;
        CapitalVisibilityStore.getInstance().setCapitalVisible(curAccount, isCapitalVisible);
        updateEyeImage();
        int capitalVisibity = VisibilityConfig.select(View.VISIBLE, View.INVISIBLE);
        String statId;
        if (isCapitalVisible) {
            capitalView.handleCapitalViewShowEvent();
            statId = "grzcshow";
        } else {
            capitalView.hideCapitalData(capitalVisibity);
            statId = "grzchide";
        }

        viewPager.handleProfitAndLossClickEvent(capitalVisibity);
        accountLayout.showQSAccountData();
        StatisticsUtil.sendClick(1, statId, null, true);
    }

    @Override
    public void onBackground() {
        // A transient background keeps timers, listeners, popups and the dryk manager running.
        // Only a real background reaches the teardown below.
        inBackground = AppState.isTransientBackground();
        if (inBackground) {
            return;
        }
        pendingRefresh = false;
        //取消定时字段
        refreshHelper.stop();
        // 取消打新通知
        AutoApplyStockManager.getInstance().removeListener(this);
        // 去掉顶部工具条
        hideRefreshButton();
        dismissAccountPopup();
        EventCenter.getInstance().clear();
        // The dryk manager is stopped and emptied but kept for the next foreground. onRemove
        // destroys it.
        if (drykManager != null) {
            drykManager.setForeground(false);
            drykManager.stopAutoRefresh();
            drykManager.clearData();
        }
        viewPager.onBackground();
        mainFunctionView.onBackground();
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
        if (yunyingText != null) {
            yunyingText.onBackground();
        }
        // Dropping every handler message and callback ends the rotate loop and any pending popup
        // show or dismiss. A popup already on screen is then closed directly.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        bindItem.onBackground();
        if (yyCells != null) {
            yyCells.onBackground();
        }
        ProtocolManager.getInstance().stop();
        if (dzdGuideView != null) {
            dzdGuideView.onBackground();
        }
    }

    @Override
    public void onRemove() {
        if (drykManager != null) {
            drykManager.setStopped(true);
            drykManager.clearData();
            drykManager.destroy();
            drykManager = null;
        }
        // The refresh button was added to an ancestor's layout, not to this view, so it has to be
        // detached from there. Once both references are null, a later showRefreshButton builds a
        // fresh one.
        if (titleSearchLayout != null) {
            ViewGroup wrapParent = (ViewGroup) titleSearchLayout.getParent();
            if (wrapParent != null) {
                wrapParent.removeView(titleSearchLayout);
                titleSearchLayout = null;
                refreshImage = null;
            }
        }
        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }
        if (yunyingText != null) {
            yunyingText.onRemove();
        }
        viewPager.onRemove();
        mainFunctionView.onRemove();
        PageDataManager.getInstance().clear();
        ActionDispatcher.getInstance().release();
        TipConfigManager.getInstance().clear();

        loadingImage = null;
        popupWindow = null;
        WeituoLoginNotifier.release();
        if (yyCells != null) {
            yyCells.onRemove();
        }

        if (ykWebView != null) {
            ykWebView.onRemove();
        }
        //清理local存储
        LocalBizManager.getInstance().remove("current_month_profit");
    }

    /**
     * The refresh button, account layout and exit button are matched by identity. Other views go
     * to the pager first, which consumes its own clicks, and anything left goes to handleItemClick
     * by id.
     */
    @Override
    public void onClick(View view) {
        if (view == titleSearchLayout) { // 刷新
            onRefreshClick();

        } else if (view == accountLayout) { // 切换账号
            dismissAccountPopup();
            StatisticsUtil.sendClick(1, "qiehuan", null, true);
            // Passing null keeps the default login parameters instead of presetting an account.
            gotoLogin(null);
        } else if (view == exitButton) { // 退出
            StatisticsUtil.sendClick(1, "exit", null, true);
            ListUtils.exitTrade(true);
        } else if (viewPager.handleClickEvent(view)) {
            return;
        } else {
            handleItemClick(view);
            return;
        }
    }

    /**
     * The web view is looked up once and cached. The injection runs on every call, including the
     * one made by resetJs after a login.
     */
    public void startJS() {
        //获取webview实例
        LogUtil.trace("ykfx_", "WeituoFirstPage startJS()");
        if (ykWebView == null) {
            ykWebView = (Browser) findViewById(R.id.yk_webview);
        }
        //初始化协议，注入协议
        AppVersionInfo.inject(ykWebView);
    }

    /**
     * Delegates to the bridge web view. curl-style callbacks registered here can be dropped per
     * URL through removeCallBackFunction.
     */
    public void getDataFromJS(String url, JSONObject jsonObject, RealtimePriceListener mRealtimePriceListener) {
        localWebView.getDataFromJS(url, jsonObject, mRealtimePriceListener);
    }

    public void removeCallBackFunction(String url) {
        LogUtil.trace("LocalCalJS", "BridgeWebView remove callbacks of " + url);
        localWebView.removeCallBackFunction(url);
    }

    /**
     * 跳转登录，登录成功后刷新页面
     */
    private void gotoLogin(AccountInfo account) {
        // Selecting an already logged-in account and a new login success both end in
        // refreshAfterLogin on the UI queue. onAddAccount does nothing here.
        CbasParams param = CbasParams.LoginParamBuilder.build(getContext());
        if (account != null) {
            param.account = account;
        }
        CbasTracker.getInstance().setLoginParam(param);
        CbasTracker.getInstance().showLogin(new CbasTracker.LoginListener() {

            @Override
            public void onSelectedLoginedAccount() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAfterLogin();
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAddAccount) {

            }

            @Override
            public void onLoginSuccess(DataStruct dataStruct, boolean isAddAccount, ResponseData nodeData) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAfterLogin();
                    }
                });
            }

        });
    }

    /**
     * 处理顶部功能按钮事件
     *
     * @param view 被点击的对象
     */
    private void handleItemClick(View view) {
        // frameId stays -1 and action stays null for clicks handled locally, such as the eye icon
        // or risk evaluation, so no page action runs for them. StatisticsUtil.record("") runs for
        // every click that reaches the end.
        int frameId = -1;
        BaseAction action = null;
        switch (view.getId()) {
            case R.id.yzzz_layout:
                // 跳转银证转账界面
                frameId = 1827;
                StatisticsUtil.sendJumpClick(1, "zhuanzhang", true, null, null, new StatParam(String.valueOf(frameId)));
                action = new ActionRequest(1, frameId);
                break;
            case R.id.eye_image:
                toggleCapitalVisibility();
                break;
            // With risk evaluation available the evaluation page opens directly. Otherwise only a
            // statistics event is sent.
            case R.id.fxcp_layout:
                if (ActionDispatcher.getInstance().isRiskSupported() && AccountManager.getInstance().isEnabled("risk_support_qs_list")) {
                    ActionDispatcher.getInstance().openRiskEvaluation();
                    break;
                } else {
                    StatisticsUtil.sendEvent("risktesting", true);
                }
                break;
            case R.id.xgmm_layout:
                // When the QS-list switch is on and ActionDispatcher intercepts the tap, the
                // method returns at once and skips the trailing record call too.
                if (AccountManager.getInstance().isEnabled("modify_pwd_judge_risk_qs_list") && ActionDispatcher.getInstance().interceptModifyPassword(curAccount)) {
                    return;
                }
                // The target follows isEditPasswordMode, as set by updateAccountData. True goes to
                // frame 2675 with a goto param of type 67 holding true. False goes to frame 2613
                // with no param.
                if (isEditPasswordMode) {
                    frameId = 2675;
                    StatisticsUtil.sendJumpClick(1, "modifypwd", true, null, null, new StatParam(String.valueOf(frameId)));
                    action = new ActionRequest(1, frameId);
                    action.setParam(new EQGotoParam(67, Boolean.valueOf(true)));
                } else {
                    frameId = 2613;
                    StatisticsUtil.sendJumpClick(1, "modifypwdjy", true, null, null, new StatParam(String.valueOf(frameId)));
                    action = new ActionRequest(1, frameId);
                }
                break;
            case R.id.feedback_layout:
                frameId = 2804;
                StatisticsUtil.sendJumpClick(1, "fankui", true, null, null, new StatParam(String.valueOf(frameId)));
                // A static type tag is set before the action. The frame then receives a browser
                // entity built from the feedback URL string resource.
                NotifyWebHandleEvent.type = "jyxg";
                action = new ActionRequest(1, frameId);
                String feedbackUrl = ResourceManager.getInstance().getString(R.string.trade_feedback_and_help_page_url);
                BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity("", feedbackUrl);
                action.setParam(new EQGotoParam(19, entity));
                break;
            case R.id.jysetting_layout:
                frameId = 3048;
                StatisticsUtil.sendJumpClick(1, "tradeset", true, null, null, new StatParam(String.valueOf(frameId)));
                // The trade settings frame receives curAccount wrapped in an EQParam of type 0.
                EQParam eqParam = new EQParam(0, curAccount);
                action = new ActionRequest(1, frameId);
                action.setParam(eqParam);
                break;
            default:
                break;
        }
        StatisticsUtil.record("");
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    @Override
    public boolean requestHangqing(String tag) {
        return false;
    }

    /**
     * All view work is posted to the UI queue, and the refresh spin stops as soon as data arrives.
     * A value of "1" under key 1000002 clears the figures, and any other value shows them. The map
     * is then used for the profit rate and cached against curAccount.
     */
    @Override
    public void updateCapitalView(final Map<Integer, String> capitalMap) {
        Logger.log("WeituoFirstPage", "updateCapitalView:");
        post(new Runnable() {
            @Override
            public void run() {
                Logger.log("WeituoFirstPage", "updateCapitalView:run");
                if (refreshImage != null) {
                    refreshImage.clearAnimation();
                }
                capitalView.setCapitalData(capitalMap);
                if ("1".equals(capitalMap.get(1000002))) {
                    capitalView.clearCapitalData();
                } else {
                    capitalView.handleCapitalViewShowEvent();
                }
                updateProfitAndLoss(capitalMap);
                CapitalCacheManager.getInstance().setAccount(curAccount);
                CapitalCacheManager.getInstance().saveCapital(capitalMap);
            }
        });
    }

    /**
     * Returns the jump to allow it or null to block it, and a null jumpId yields null.
     * targetFrameId wins unless it is -1. Example: frame 2635 is always blocked, 2932 passes only
     * when AccountFilter supports curAccount, and every other id passes unchanged.
     */
    @Override
    public JumpId createJumpIdBySpecialFrameId(JumpId jumpId, JumpParam jumpParam) {
        int frameId = -1;
        JumpId id = null;
        if (jumpId != null) {
            frameId = jumpId.targetFrameId == -1 ? jumpId.frameId : jumpId.targetFrameId;
            switch (frameId) {
                case 2635:
                    break;
                case 2932:
                    if (AccountFilter.isSupportPage(curAccount)) {
                        id = jumpId;
                    }
                    break;
                default:
                    id = jumpId;
                    break;
            }

        }
        return id;
    }

    @Override
    public void notifyTodayApplyStockInfoUpdate() {
        showApplyStockTips();
    }

    /**
     * JS state is reset first so local calculation starts fresh for the new login. If an account
     * page must be shown, it replaces the whole refresh. Otherwise the account is re-resolved and
     * every account-dependent part reloads, with the dryk manager cleared and restarted before
     * refreshDrykData(true). updateQsItems runs in both cases.
     */
    private void refreshAfterLogin() {
        resetJs();
        if (TradeAccountUtils.needShowAccountPage()) {
            gotoAccountPage();
        } else {
            // 设置当前HS
            updateCurrentAccount();
            updateAccountData();
            accountLayout.setQsLogoTheme();
            updateQuickCounterIcon();
            MiddlewareProxy.requestStopRealTimeData(2250);
            if (drykManager != null) {
                drykManager.clearData();
                drykManager.setStopped(false);
            }
            mainFunctionView.resumeRequestGuoZhaiTopYield();
            refreshDrykData(true);
            viewPager.handleLoginOrSwitch();
            mainFunctionView.handleLoginOrSwitch();
            // 请求打新相关的操作
            showApplyStockTips();

            updateBindItem();
            requestRiskState();
            updateRiskItem();
            dzdGuideView.handleLoginOrSwitch();
        }
        //设置QS业务
        updateQsItems();
    }

    /**
     * Resets the local calculation manager, then re-runs the web view injection through startJS.
     */
    private void resetJs() {
        LocalCalcManager.getInstance().reset();
        startJS();
    }

    private void updateQuickCounterIcon() {
        accountLayout.updateQuickCounterIcon();
    }

    /**
     * Each findViewById cast assumes the layout holds a view of that type under that id. Only
     * yunyingNotice, yunyingText and yyCells are null-checked later.
     */
    private void initViews() {
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        accountLayout = (ViewWeituoFirstPageAccoutLayout) findViewById(R.id.account_layout);
        //账户资产初始化
        capitalView = (ViewWeituoFirstPageCapital) findViewById(R.id.view_weituo_firstpage_capital);
        // 银证转账
        yzzzItem = (ViewWeituoFirstPageItem) findViewById(R.id.yzzz_layout);
        yzzzItem.setTextValue(getResources().getText(R.string.wt_menu_yzzz));
        // 风险测评
        fxcpItem = (ViewWeituoFirstPageItem) findViewById(R.id.fxcp_layout);
        fxcpItem.setTextValue(getResources().getString(R.string.wt_menu_fxcp));
        fxcpItem.setBottomLineVisible(true);
        // 密码修改
        xgmmItem = (ViewWeituoFirstPageItem) findViewById(R.id.xgmm_layout);
        xgmmItem.setTextValue(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));
        // 交易设置
        jysettingItem = (ViewWeituoFirstPageItem) findViewById(R.id.jysetting_layout);
        jysettingItem.setTextValue(getResources().getText(R.string.weituo_setting));
        ViewWeituoFirstPageItem.TipConfig jysettingConfig = new ViewWeituoFirstPageItem.TipConfig();
        jysettingConfig.setTitle(getResources().getString(R.string.weituo_setting_item_tips));
        jysettingConfig.setTextColorRes(R.color.wt_account_text_color);
        jysettingConfig.setRedDotVisible(false);
        jysettingItem.setTipConfig(jysettingConfig);
        // 意见反馈
        feedbackItem = (ViewWeituoFirstPageItem) findViewById(R.id.feedback_layout);
        feedbackItem.setTextValue(getResources().getString(R.string.feedback_and_help));
        // 生物绑定
        bindItem = (ViewWeituoFirstPageBindItem) findViewById(R.id.bind_layout);
        // 资产收益总览
        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        viewPager = (WeituoYunYingViewPager) findViewById(R.id.view_pager);
        viewPager.setSlideBorderMode(1);
        viewPager.setInterval(VIEWPAGER_CHANGE_TIME);
        viewPager.setEntrustAdapter();

        mainFunctionView = (ViewWeituoFirstPageMainFunction) findViewById(R.id.main_function_layout);

        //退出按钮
        exitButton = (TextView) findViewById(R.id.exit_btn);
        // Pivot values of 0.5 relative to self put the rotation centre at the middle of the
        // refresh image.
        refreshAnimation = new RotateAnimation(REFRESH_ANIMATION_FROM_DEGREE_VALUE, REFRESH_ANIMATION_TO_DEGREE_VALUE, Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE, Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(REFRESH_ANIMATION_DURATION_TIME);
        refreshAnimation.setRepeatCount(REFRESH_ANIMATION_REPEAT_COUNT);
        refreshAnimation.setRepeatMode(Animation.RESTART);

        //资产隐藏图标
        eyeImage = (ImageView) findViewById(R.id.eye_image);

        yyCells = (WeiTuoYunyingCells) findViewById(R.id.yyw_cells);
        localWebView = (WeituoBridgeWebView) findViewById(R.id.xcs_local_webview);
        dzdGuideView = (DuiZhangDanTEntryView) findViewById(R.id.dzd_guide_view);
    }

    /**
     * titleSearchLayout gets this listener later in createRefreshButton, since it does not exist
     * yet at inflate time.
     */
    private void initListeners() {
        // 绑定监听
        yzzzItem.setOnWeituoItemClickListener(this);
        fxcpItem.setOnWeituoItemClickListener(this);
        xgmmItem.setOnWeituoItemClickListener(this);
        jysettingItem.setOnWeituoItemClickListener(this);
        feedbackItem.setOnWeituoItemClickListener(this);
        exitButton.setOnClickListener(this);
        viewPager.setAllViewOnClickListener(this);

        eyeImage.setOnClickListener(this);
    }

    /**
     * Called from onForeground, so colours and drawables are read from the current theme each time
     * the page returns.
     */
    private void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_bg_color));
        yzzzItem.initTheme();
        fxcpItem.initTheme();
        xgmmItem.initTheme();
        jysettingItem.initTheme();
        feedbackItem.initTheme();
        accountLayout.initTheme();
        accountLayout.setQsLogoTheme();
        exitButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_fp_button_color));

        findViewById(R.id.divider_container).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));

    }

    /**
     * 重置所有资金数据为默认值
     */
    private void resetCapitalData() {
        capitalView.clearCapitalData();
        viewPager.setProfitAndLossDefault();
    }

    /**
     * The item title follows the mode, and handleItemClick reads the same flag to pick the target
     * frame.
     */
    private void setEditPasswordMode(boolean mode) {
        isEditPasswordMode = mode;
        if (isEditPasswordMode) {
            xgmmItem.setTextValue(getResources().getText(R.string.wt_menu_edit_pass));
        } else {
            xgmmItem.setTextValue(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));
        }
    }

    /**
     * needCheckPullRefresh and the callback go straight to the manager together with curAccount.
     * Without a manager the request is only logged.
     */
    private void requestDrykData(boolean needCheckPullRefresh, DrykManager.DrykCallback callBack) {
        if (drykManager != null) {
            Logger.log("WeituoFirstPage", "requestDRYKData:" + needCheckPullRefresh);
            drykManager.requestData(needCheckPullRefresh, curAccount, callBack);
        } else {
            Logger.log("WeituoFirstPage", "requestDRYKData:manager is null");
        }
    }

    private void refreshDrykData(boolean needCheckPullRefresh) {
        requestDrykData(needCheckPullRefresh, null);
    }

    /**
     * A new holder is created on every attach with this page as its capital listener. It is
     * destroyed and nulled in onRemove.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        drykManager = new CapitalDataHolder();
        drykManager.setListener(this);
    }

    private void updateAccountData() {
        if (curAccount != null && curAccount.getUserInfo() != null) {
            // lastAccountId holds the account shown last. Capital views reset only when it exists
            // and differs. Example: "A" then "B" resets the views, while null then "B" keeps them,
            // as on first load. A non-empty password modify type turns on edit-password mode.
            if (lastAccountId != null && !TextUtils.equals(lastAccountId, curAccount.getAccount())) {
                resetCapitalData();
            }
            lastAccountId = curAccount.getAccount();
            accountLayout.showQSAccountData();
            if (curAccount.getPasswordModifyType() != null && !"".equals(curAccount.getPasswordModifyType())) {
                setEditPasswordMode(true);
            } else {
                setEditPasswordMode(false);
            }
        }
    }

    private void updateCurrentAccount() {
        curAccount = getCurAccount();
        if (curAccount != null) {
            //刷新盈亏账户
            viewPager.setProfitAndLossAccount(curAccount);
            mainFunctionView.setCurrentHSAccount(curAccount);
            accountLayout.setCurrentHSAccount(curAccount);
            capitalView.setCurrentHSAccount(curAccount);


            // When an account from getAccount(119) exists and differs from curAccount in account,
            // type or QS flag, curAccount's linked account is cleared. Without such an account
            // nothing changes.
            AccountInfo hs2928Account = TradeAccountUtils.getAccount(119);
            if (hs2928Account != null) {
                if (!curAccount.isSameAccount(hs2928Account.getAccount(), hs2928Account.getAccountType(), hs2928Account.getQsFlag())) {
                    curAccount.clearLinkedAccount();
                }
            }

        }
        // Capital visibility and the eye icon are refreshed even when curAccount is null.
        loadCapitalVisibility();
        updateEyeImage();
    }

    /**
     * Login mode 1 reads TradeAccountUtils.getAccount(16), and any other mode reads
     * getAccount(32). The result may be null.
     */
    private AccountInfo getCurAccount() {
        AccountInfo currentAccount;
        if (LoginManager.getInstance().getLoginMode() == 1) {
            currentAccount = TradeAccountUtils.getAccount(16);
        } else {
            currentAccount = TradeAccountUtils.getAccount(32);
        }
        return currentAccount;
    }

    /**
     * 创建标题栏刷新按钮
     */
    private void createRefreshButton() {
        // The button is built in code with this page as its click listener. attachRefreshButton
        // places it in the title area.
        titleSearchLayout = new RelativeLayout(getContext());
        refreshImage = new ImageView(getContext());
        titleSearchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search));
        titleSearchLayout.setOnClickListener(this);
        attachRefreshButton();
    }

    /**
     * Places the button in the grandparent RelativeLayout, right-aligned and above this view's
     * parent, as a square of title-bar height with the icon vertically centred. Without a parent
     * yet it retries every 200 ms until one exists. A grandparent that is not a RelativeLayout
     * leaves the button unattached.
     */
    private void attachRefreshButton() {
        ViewGroup wrapParent = (ViewGroup) getParent();
        if (wrapParent != null) {
            ViewGroup parent = (ViewGroup) wrapParent.getParent();
            if (parent != null && parent instanceof RelativeLayout) {
                RelativeLayout relParent = (RelativeLayout) parent;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_height), getResources().getDimensionPixelSize(R.dimen.titlebar_height));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ABOVE, wrapParent.getId());
                relParent.addView(titleSearchLayout, layoutParams);

                final int IMAGEVIEW_WIDTH = getResources().getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height);
                int titleHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);

                RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(IMAGEVIEW_WIDTH, titleHeight);
                imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                titleSearchLayout.addView(refreshImage, imageParam);
            }
        } else {
            // 尚未添加到父布局，稍后重试
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachRefreshButton();
                }
            }, 200);
        }
    }

    private void hideRefreshButton() {
        if (titleSearchLayout != null) {
            titleSearchLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Creates the button on first use, and later calls only make it visible again. The icon is set
     * on each call so it follows the current theme.
     */
    private void showRefreshButton() {
        if (titleSearchLayout == null) {
            createRefreshButton();
        } else {
            titleSearchLayout.setVisibility(VISIBLE);
        }
        refreshImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img));
    }

    /**
     * state 0 marks that a refresh has already been requested. Example: a logged-in account whose
     * getValue(4) passes isEnabled refreshes with the pull check. An account with login time 0
     * requests a login through weituoLoginCallback. Any other account refreshes without the check.
     * No account opens the login page unless a binding login is pending.
     */
    private void requestInitData() {
        int state = 1;
        if (curAccount != null) {
            AccountData accountData = (AccountData) curAccount.getExtraData();
            if (accountData != null) {
                boolean isPwdReging = accountData.isEnabled(accountData.getValue(4));
                if (isPwdReging && curAccount.isLoggedIn()) {
                    refreshDrykData(true);
                    state = 0;
                }
            }
        }
        if (state != 0) {
            if (curAccount == null) {
                if (!isInitRequested) {
                    gotoLoginPage();
                }
            } else {
                if (curAccount.getLoginTime() == 0l) {
                    TradeRequestHelper.requestLogin(true, false, weituoLoginCallback, 1, true);
                } else {
                    refreshDrykData(false);
                }
            }
        }
    }

    private void gotoLoginPage() {
        ActionRequest request = new ActionRequest(0, 2602);
        request.setFlag(true);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Consumes the flag so the guide shows at most once per request, and only for an account that
     * supports binding.
     */
    private void handlePendingRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false;
            if (curAccount != null && curAccount.isSupportBind()) {
                WeituoLoginNotifier.showGuide(getContext());
            }
        }
    }

    /**
     * Marks the finger or gesture guide as shown before displaying it anchored to bindItem.
     */
    @Override
    public void showBindingManageGuide(boolean isFinger) {
        LogUtil.trace("wt_login_", "WeituoFirstPage showBindingManageGuide isFinger=" + isFinger);
        if (isFinger) {
            BindingLoginManager.getInstance().setFingerGuideShown(true);
        } else {
            BindingLoginManager.getInstance().setGestureGuideShown(true);
        }
        BindingGuideManager.getInstance().showGuide(bindItem, this, isFinger);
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

    /**
     * Only value type 57 carrying a Boolean is read. Any other param leaves pendingRefresh
     * unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam p) {
        if (p != null) {
            int valueType = p.getValueType();
            if (valueType == 57) {
                Object value = p.getValue();
                if (value instanceof Boolean) {
                    pendingRefresh = (boolean) value;
                }
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return TitleBarManager.getInstance().createTitleStruct(0, 1);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * 处理盈亏数据
     */
    private void updateProfitAndLoss(Map<Integer, String> map) {
        // Derives the rate as cur / (total − cur) from IDS[0] and key 1000000. Example: total
        // 11000 and cur 1000 give 1000 / 10000 = 0.1. A non-numeric value or a zero base keeps the
        // previous rate, and the views are redrawn either way.
        if (map != null && viewPager != null) {
            String totalAsset = map.get(IDS[0]);
            String curAsset = map.get(1000000);
            if (StringUtils.isNumeric(totalAsset) && StringUtils.isNumeric(curAsset)) {
                double totalDouble = Double.parseDouble(totalAsset);
                double curDouble = Double.parseDouble(curAsset);
                double baseBottom = totalDouble - curDouble;
                if (baseBottom != 0) {
                    double profitRate = curDouble / baseBottom;
                    viewPager.setProficAndLossCurrentRate(profitRate);
                }
            }
            viewPager.undateProficAndLossViews();
        }
    }

    /**
     * 点击刷新
     */
    private void onRefreshClick() {
        // Any old spin is cleared first. canRefresh compares against lastRefreshTime, which is
        // stamped right after the request is issued, so throttling counts from the last accepted
        // tap. The spin starts only when the request begins and the network is available, and
        // updateCapitalView stops it.
        StatisticsUtil.record("weituoshouyeshuaxin");
        refreshImage.clearAnimation();
        // 检查刷新时间
        if (AccountManager.getInstance().canRefresh(lastRefreshTime)) {
            requestDrykData(true, new DrykManager.DrykCallback() {
                @Override
                public void onRequestStart() {
                    // 进入数据请求后再设置刷新动画
                    if (NetworkUtils.isNetworkAvailable()) {
                        refreshImage.startAnimation(refreshAnimation);
                    }
                }
            });
            lastRefreshTime = ClockManager.getInstance().getCurrentTime();
        }
    }

    private void dismissAccountPopup() {
        AccountPopupManager.getInstance().dismiss();
    }

    /**
     * The OK button only dismisses the dialog. A failure to show is logged instead of propagating.
     */
    private void showErrorDialog(String title, String msg) {
        final Dialog dialog = DialogFactory.createTipDialog(getContext(), title, (CharSequence) msg, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            View okBtn = dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    protected void gotoAccountPage() {
        ActionRequest request = new ActionRequest(0, 2890);
        request.setFlag(false);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * 显示新股申购提示
     */
    private boolean showApplyStockTips() {
        return mainFunctionView.showApplyStockTips();
    }

    /**
     * Does nothing for a null account. Otherwise it posts the dialog to the UI queue.
     */
    private void postLoginFailDialog(final AccountInfo acc, final String msg, final String rightTip, final boolean needRetry) {
        if (acc != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    showLoginFailDialog(acc, msg, rightTip, needRetry);
                }
            });
        }
    }

    /**
     * 登录失败弹窗
     */
    private void showLoginFailDialog(final AccountInfo acc, final String msg, final String rightTip, final boolean needRetry) {
        // The cancel button dismisses the dialog and cancels the pending trade request. The middle
        // button leads to password change when needRetry is true, or to account switching
        // otherwise. OK retries a binding login through weituoLoginCallback, so its outcome
        // returns to the same handlers. Back and outside touches cannot close the dialog.
        final String title = getResources().getString(R.string.logind_fail);
        final String backBtn = getResources().getString(R.string.btn_retry_str);
        final String cancelBtn = getResources().getString(R.string.button_cancel);
        View dialogView = DialogFactory.createLoginFailView(getContext(), title, msg, cancelBtn, rightTip, backBtn);
        final Dialog dialog = DialogFactory.createDialog(dialogView);
        TextView backBtnView = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (backBtnView != null) {
            backBtnView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    TradeRequestHelper.cancelRequest();
                }
            });
        }
        TextView extraTip = (TextView) dialog.findViewById(R.id.middle_btn);
        if (extraTip != null) {
            extraTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (needRetry) {
                        LoginHelper.gotoModifyPassword(acc);
                    } else {
                        switchAccountAndRefresh(acc);
                    }
                }
            });
        }
        TextView loginView = (TextView) dialog.findViewById(R.id.ok_btn);
        if (loginView != null) {
            loginView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    BindingLoginManager.getInstance().login(acc, weituoLoginCallback, 6, 1, 2, 2);
                }
            });
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reopens login preset to this account, and success reloads the page through gotoLogin's
     * listener.
     */
    private void switchAccountAndRefresh(AccountInfo account) {
        gotoLogin(account);
    }

    @Override
    public void updateStockListView(List<StockListModel> stockModels) {
        return;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    /**
     * Shows the waiting popup, then asks for fresh data with the pull check.
     */
    @Override
    public void refreshChiCang() {
        showWaitingPopup();
        //请求数据
        refreshDrykData(true);
    }

    /**
     * 显示持仓刷新等待弹窗
     */
    private void showWaitingPopup() {
        // A popup already showing is left alone. Otherwise message 0 shows it, and the handler
        // dismisses it 800 ms later whether or not data has arrived.
        if (popupWindow != null && popupWindow.isShowing()) {

        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 设置弹窗位置，并启动滚动轮旋转动画
     */
    private void displayWaitingPopup() {
        // The popup is built once and reused, and its image is found by the tag 0 set in
        // createWaitingPopup. It is centred with a y offset of density × 20 / 2, for example 30 px
        // at density 3.0. The rotate loop starts 80 ms later.
        if (popupWindow == null)
            popupWindow = createWaitingPopup();
        View view = popupWindow.getContentView().findViewWithTag(0);
        if ((view instanceof ImageView)) {
            loadingImage = (ImageView) view;
            int screenWidth = (int) (getResources().getDisplayMetrics().density * 20 / 2);
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, screenWidth);
            handler.postDelayed(rotateRunnable, 80);
        }
    }

    /**
     * 构建持仓刷新等待弹窗
     */
    private PopupWindow createWaitingPopup() {
        // Width wraps the image and height is the dp_20 dimension. With touch disabled, the popup
        // does not take input from the page beneath.
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(0);
        imageView.setImageResource(R.drawable.waiting);
        PopupWindow pop = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_20));
        pop.setTouchable(false);
        pop.setOutsideTouchable(true);
        return pop;
    }

    /**
     * 返回账户下拉布局y轴坐标
     */
    @Override
    public int getAccountLayoutLocationY() {
        // getLocationOnScreen fills x at index 0 and y at index 1, so this returns the screen y of
        // the layout's top edge.
        int[] location = new int[2];
        accountLayout.getLocationOnScreen(location);
        return location[1];
    }
}
