/*
 * Runs a trading account's capital page: it picks the account, builds a bottom bar and a title
 * menu, and fills the profit view, the capital view and the holdings list. Data flows from
 * onForeground through bindAccount into refreshData. That call either replays cached items, asks
 * mDrykManager for fresh data, or starts a login flow. Results return through updateCapitalView
 * and updateStockListView, and quote requests go out through the inner StockListRequest. Each
 * login success path posts syncIfReady, so the refresh is retried once the account has a login
 * time. parseRuntimeParam creates mDrykManager and the bottom bar, and the refresh paths skip data
 * requests while mDrykManager is null.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.ZcInfoRequest;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.UiManagerImpl;
import unnamed.DrykManager;
import unnamed.CapitalConstants;
import unnamed.CapitalDataHolder;
import unnamed.CapitalUpdateListener;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.AccountManager;
import unnamed.ClockManager;
import unnamed.AccountBindingHelper;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.LoginStateListener;
import unnamed.AccountManager3;
import unnamed.YkDataRecord;
import unnamed.TradeAccountManager;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.ComponentListener;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.ActionCallback;
import unnamed.GgtFrame;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.TradeRequestHelper;
import unnamed.AccountInfo2;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ReceiverIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * The listener roles are registered in onForeground. onBackground drops the account-list and back
 * listeners, and onRemove drops the sync and user-change listeners.
 */
public class MyTradeCapitalPage extends MytradeCapitalFrameLayout implements TitleBar.BackActionListener,
        PageLifecycle, ComponentContainerListener, CapitalUpdateListener, ComponentListener, AccountListListener,
        UserChangeListener {

    public static final String TAG = "MyTradeCapitalPage";
    /**
     * The account shown by the page. parseRuntimeParam sets it, and bindAccount fetches it when
     * still null. It can remain null: the refresh paths then only log and treat the page as not
     * logged in.
     */
    private AccountInfo mAccount;

    protected FrameLayout mBottomBar;
    /**
     * Last text stored by computeYkText, starting at "0.00". getPkData sends it as the pk jrykb
     * value, replacing non-numeric text such as "--" with "0.00".
     */
    public String jrykbpre = "0.00";

    protected MyTradeCapitalYK ykView;
    protected MyTradeCapital capitalView;

    protected DrykManager mDrykManager;

    /**
     * Formats ratios to two decimals; for example 5.0 becomes "5.00".
     */
    protected DecimalFormat mFormat = new DecimalFormat("0.00");

    private Context context;

    /**
     * Gates requestHangqing, so quote requests go out only between onForeground and onBackground.
     */
    private boolean foreground = false;
    private Dialog dialog;
    /**
     * Previous timed-refresh time handed to canRefresh. onForeground resets it to 0, and
     * refreshTimed updates it whenever a refresh is allowed.
     */
    private long before;

    /**
     * Armed by requestHangqing and cleared after a report is sent or on background. As a result,
     * computeYkText reports at most once per quote request.
     */
    private boolean needReportZc = false;

    private PopupWindow mMoreMenu;

    /**
     * Read by the sync menu item to block a refresh. The login finish callback, the cancel button
     * of the failure dialog and onBackground all clear it.
     */
    private boolean loggingIn = false;

    /**
     * Pointer position at the previous touch event, used to measure each move step.
     */
    private float lastX = 0f;
    private float lastY = 0f;

    /**
     * Absolute movement summed since ACTION_DOWN, per axis; dispatchTouchEvent compares the two
     * totals.
     */
    private float totalDy;
    private float totalDx;

    /**
     * Receives quote data and sends StuffTableStruct results to handleStuffTable, which forwards
     * them to mDrykManager.
     */
    class StockListRequest implements DataReceiver {
        /**
         * An empty url makes request() do nothing.
         */
        public String url = "";

        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                handleStuffTable(data);
            }
        }

        @Override
        public void request() {
            if (!"".equals(url)) {
                try {
                    // Sends the url with ids 2250 and 1307 and this receiver's instance id. A full
                    // queue only logs the exception, so that request is lost.
                    MiddlewareProxy.request(2250, 1307,
                            ReceiverIdManager.getInstanceId(this), url, true, false);
                }
                catch (QueueFullException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
    }
    /**
     * Created lazily by requestHangqing and reused for later urls; onRemove unregisters it from
     * ReceiverIdManager.
     */
    protected StockListRequest hqRequest;

    /**
     * Passed by doLoginFlow to both the saved-password login and the binding login, so both report
     * back here.
     */
    private LoginStateListener loginListener = new LoginStateListener() {

        @Override
        public void onLoginFinish() {
            loggingIn = false;
        }

        @Override
        public void onLoginSuccess(String userName, String passwd, ResponseData responseData) {
            // Queued on the view's message queue so the refresh runs on the UI thread after the
            // callback returns.
            post(new Runnable() {

                @Override
                public void run() {
                    syncIfReady();
                }
            });
        }

        @Override
        public void onLoginPending(String userName, String passwd, ResponseData responseData) {

        }

        @Override
        public void onLoginFailed(final DataStruct result, ResponseData responseData) {
            // Only ErrorMessage results produce UI; any other failure result is ignored.
            if (result instanceof ErrorMessage) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        showErrorMessage((ErrorMessage) result);
                    }
                });
            }
        }
    };

    /**
     * Last non-null capital map from updateCapitalView. getPkData reads its CAPITAL_IDS[1] entry
     * as zyk.
     */
    private Map<Integer, String> mCapitalData;
    /**
     * Replaced with a new map on every getPkData call, so earlier pk results never carry over.
     */
    private Map<String, String> pkData;
    /**
     * Page-owned copy of the holdings. updateStockListView refills it, and updatePkStock scans it.
     */
    private List<StockListModel> stockList = new ArrayList<StockListModel>();

    public MyTradeCapitalPage(Context context) {
        super(context);
        this.context = context;
    }

    public MyTradeCapitalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Error codes 3054 and 3055 are handled apart from the rest. If the user has the account, the
     * login screen reopens with the error text as its tip; otherwise a one-button notice shows.
     * Any other code opens the three-button retry dialog.
     */
    private void showErrorMessage(final ErrorMessage result) {
        int errorNoLogin = result.getErrorCode();
        String errorStr = result.getErrorText();
        if (errorNoLogin != 3054 && errorNoLogin != 3055) {
            showLoginFailDialog(errorStr);
        }
        else if (AccountManager3.getInstance().findAccount(MiddlewareProxy.getUserId(), mAccount) != null) {
            SimpleWeituoLogin.LoginParam param = new SimpleWeituoLogin.LoginParam();
            param.type = 1;
            param.tips = errorStr; // SimpleWeituoLogin shows non-empty tips
            AccountManager3.getInstance().showLogin(mAccount, true, 2940, param, false);
        }
        else {
            String okText = getResources().getString(R.string.button_ok);
            final Dialog noticeDialog = DialogFactory2.createOneBtnDialog(getContext(),
                    getContext().getString(R.string.revise_notice), (CharSequence) errorStr, okText);
            ((Button) noticeDialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            });
            noticeDialog.show();
        }
    }


    /**
     * Cancel clears loggingIn and refreshes the session with both flags false. The middle button
     * goes to startLogin. The ok button retries through doLoginFlow(false), which skips the
     * confirm dialog and ends in startLogin when there is no saved password or binding.
     */
    private void showLoginFailDialog(String message) {
        String titleText = getResources().getString(R.string.logind_fail);
        String muiTestText = getResources().getString(R.string.btn_retry_str);
        String tradPwdText = getResources().getString(R.string.logind_jiaoyimima);
        String cancelText = getResources().getString(R.string.button_cancel);
        final Dialog connErrorDialog = DialogFactory2.setupDialog(
                DialogFactory2.createThreeBtnDialog(getContext(), titleText, message, cancelText, tradPwdText,
                        muiTestText));
        connErrorDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                connErrorDialog.dismiss();
                loggingIn = false;
                TradeRequestHelper.refreshSession(false, false);

            }
        });
        connErrorDialog.findViewById(R.id.middle_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                connErrorDialog.dismiss();
                startLogin();

            }
        });
        connErrorDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                connErrorDialog.dismiss();
                doLoginFlow(false);
            }
        });
        connErrorDialog.show();
    }

    /**
     * Returns silently on an empty title, an empty message or a null context. The dialog is shown
     * only if its ok button is found, so a layout without it shows nothing.
     */
    private void showNoticeDialog(Context context, String titleText, String messageText) {
        if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(messageText)) {
            return;
        }
        if (context == null) {
            return;
        }
        final CommonDialog noticeDialog = DialogFactory2.createOneBtnDialog(
                context,
                titleText,
                (CharSequence) messageText, context.getResources().getString(R.string.button_ok));
        View okView = noticeDialog.findViewById(R.id.ok_btn);
        if (okView != null) {
            okView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.show();
        }
    }


    /**
     * 已登录则刷新数据，否则发起登陆请求
     */
    private void syncIfReady() {
        // A null account is only logged. The page continues and counts as not logged in, which
        // leads to startLogin.
        if (mAccount == null) {
            Logger2.error(TAG, " mAccount is null ");
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_not_avaliable), 2000, 3)
                    .show();
        }
        else {
            // Logged in means a positive login time. For example, a time of 0 sends the page to
            // startLogin rather than to a refresh.
            final boolean isLogined = mAccount != null ? mAccount.getLoginTime() > 0 : false;
            if (isLogined) {
                // This call goes through refreshTimed, so even a retry after login is subject to
                // canRefresh rate limiting.
                refreshData(true);
            }
            else {
                startLogin();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // ykView and capitalView are looked up here. initTheme dereferences both, so inflation
        // must finish before the page is foregrounded.
        bindViews();
    }

    @Override
    public void initTheme() {
        // Both child views are cleared before the theme is reapplied. Because onForeground calls
        // this, every return to the page starts from empty views until data arrives.
        super.initTheme();
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5));
        // mBottomBar exists only after createBottomBar, which runs from parseRuntimeParam.
        if (mBottomBar != null) {
            applyBottomStyle();
        }
        ykView.clearUIData();
        capitalView.clearUIData();

        ykView.initTheme();
        capitalView.initTheme();

    }

    /**
     * Needs mBottomBar to be non-null and to contain all four child views, because each lookup is
     * dereferenced without a check.
     */
    private void applyBottomStyle() {
        mBottomBar.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        TextView txtLeft = (TextView) mBottomBar.findViewById(R.id.bottom_txt_left);
        txtLeft.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        txtLeft.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.titlebar_item_bg));
        TextView txtRight = (TextView) mBottomBar.findViewById(R.id.bottom_txt_right);
        txtRight.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        txtRight.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.titlebar_item_bg));
        mBottomBar.findViewById(R.id.center_divider)
                .setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.mytrade_bottom_divider));
        mBottomBar.findViewById(R.id.bottom_right_arrow).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.weituo_firstpage_icon_arrow_right));
    }

    private void bindViews() {
        ykView = (MyTradeCapitalYK) findViewById(R.id.my_trade_capital_yk);
        capitalView = (MyTradeCapital) findViewById(R.id.my_trade_capital);

        // Taking focus lets the page receive key events, so onKeyDown can catch the back key.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the bottom bar during mostly vertical drags and restores it on release or cancel;
        // the event is always passed on to super. Example: moves of (dx 3, dy 10) and then (dx 4,
        // dy 2) give totals 7 and 12, so the bar is hidden.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            totalDy = 0;
            totalDx = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            float eventX = ev.getX();
            float eventY = ev.getY();
            totalDx += Math.abs(eventX - lastX);
            totalDy += Math.abs(eventY - lastY);
            lastX = eventX;
            lastY = eventY;
            // The accumulated totals are compared, not the single step. Once hidden, the bar stays
            // hidden until ACTION_UP or ACTION_CANCEL, even if the horizontal total later grows
            // larger.
            if (totalDx < totalDy) {
                if (mBottomBar != null) {
                    mBottomBar.setVisibility(View.INVISIBLE);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mBottomBar != null) {
                mBottomBar.setVisibility(View.VISIBLE);
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showConfirmDialog(String title, String message) {
        // A new dialog is built only when none is showing, so repeated prompts do not stack. Its
        // ok button dismisses the dialog and then calls startLogin.
        if (dialog == null || !dialog.isShowing()) {
            String okText = getResources().getString(R.string.label_ok_key);
            String cancelStr = getResources().getString(R.string.button_cancel);
            dialog = DialogFactory2.createTwoBtnDialog(
                    context,
                    title,
                    message,
                    cancelStr, okText);
            Button btnOk = (Button) dialog.findViewById(R.id.ok_btn);
            Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);
            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            btnOk.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    MyTradeCapitalPage.this.startLogin();
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    // 登录
    private void startLogin() {
        // Hands CbasTracker login params with the account list hidden, plus a listener. Success
        // posts syncIfReady; adding an account and choosing a logged-in account do nothing here.
        final CbasParams params = CbasParams.LoginParamBuilder.build(MiddlewareProxy.getCurrentActivity(), mAccount);
        params.showAccountList = false;
        CbasTracker.getInstance()
                .setLoginParams(params);

        CbasTracker.getInstance()
                .setLoginListener(new CbasTracker.LoginListener() {

                    @Override
                    public void onLoginSuccess(DataStruct result, boolean isNewAccount, ResponseData responseData) {
                        post(new Runnable() {

                            @Override
                            public void run() {
                                syncIfReady();
                            }
                        });
                    }

                    @Override
                    public void onAddAccount(boolean isSuccess) {
                    }

                    @Override
                    public void onSelectedLoginedAccount() {
                    }
                });

    }

    /**
     * Starts from the four default keys and returns them unchanged when there is no capital data
     * or no holdings. Otherwise the sign of zyk picks the direction. Example: zyk "-120.5" calls
     * updatePkStock(0), which looks for the lowest ratio; a zero zyk takes the highest.
     */
    private Map<String, String> getPkData() {
        pkData = new HashMap<String, String>();
        resetPkData();
        if (mCapitalData == null || stockList == null || mCapitalData.isEmpty() || stockList.isEmpty()) {
            return pkData;
        }
        String zyk = mCapitalData.get(CapitalConstants.CAPITAL_IDS[1]);

        // Non-numeric capital text is treated as "0.00", which leads to the zero branch.
        zyk = !StringUtils2.isNumber(zyk) ? "0.00" : zyk;

        String jrykb = !StringUtils2.isNumber(jrykbpre) ? "0.00" : jrykbpre;

        int stockListSize = stockList.size();
        if (Double.valueOf(zyk) > 0) {
            updatePkStock(1);
        }
        else if (Double.valueOf(zyk) < 0) {
            updatePkStock(0);
        }
        else {
            if (Double.valueOf(jrykb) == Double.valueOf("0") && stockListSize == 0) {
                return pkData;
            }
            else {
                updatePkStock(1);
            }
        }
        // These two keys are written even after updatePkStock resets the map, so a reset leaves
        // only the stock name and ratio at their defaults.
        pkData.put("pkzyk", zyk);
        pkData.put("pkjrykb", jrykb);

        return pkData;
    }

    /**
     * 更新pk用数据
     * 
     * @param zyk
     *            1 取盈亏比最大的股票，0 取盈亏比最小的股票
     */
    private void updatePkStock(int zyk) {
        String ykb = "0";
        String pkStockName = "null";
        int stockNum = 0;
        if (stockList != null) {
            stockNum = stockList.size();
        }
        for (int i = 0; i < stockNum; i++) {
            //数字正负判断，转化过来不含%
            //需要判断此字符串是否是数字，否则停止之后的pk注入不可用
            String standardZYK = "";
            String currentZYK = ykb.replace("%", "");
            String stockYkb = stockList.get(i).yingkuibi;

            if (!TextUtils.isEmpty(stockYkb)) {
                standardZYK = stockYkb.replace("%", "");
            }
            else {
                stockYkb = "0";
                standardZYK = currentZYK;
            }
            boolean isStandardNum = StringUtils2.isNumber(currentZYK);
            // Both the running best and this stock's ratio must parse. Otherwise the map returns
            // to defaults and the scan stops.
            boolean isCurrentNum = StringUtils2.isNumber(standardZYK);
            if (isCurrentNum && isStandardNum) {
                //为正选最大 为负选最小
                if ((zyk == 1 && Double.valueOf(standardZYK) > Double.valueOf(currentZYK)) ||
                        (zyk == 0 && (Double.valueOf(standardZYK) < Double.valueOf(currentZYK)))) {
                    pkStockName = stockList.get(i).stockname;
                    ykb = stockYkb;
                }
            }
            else {//盈亏比不是数字时，重置pk数据
                resetPkData();
                return;
            }
        }
        // The stored ratio has its "%" stripped, and an empty name or ratio falls back to "null"
        // or "0".
        String currentZYK = ykb.replace("%", "");
        pkStockName = TextUtils.isEmpty(pkStockName) ? "null" : pkStockName;
        currentZYK = TextUtils.isEmpty(currentZYK) ? "0" : currentZYK;
        pkData.put("pkStockName", pkStockName);
        pkData.put("pkstockYkb", currentZYK);
    }

    /**
     * Writes into the current pkData, so getPkData must create the map first.
     */
    private void resetPkData() {
        pkData.put("pkzyk", "0.00");
        pkData.put("pkjrykb", "0.00");
        pkData.put("pkStockName", "null");
        pkData.put("pkstockYkb", "0");
    }

    /**
     * Chooses one of three layouts. In local mode with profit support, one centred button opens
     * analysis. With profit support outside local mode, the left half opens pk and the right half
     * opens analysis. Otherwise one left-aligned button opens pk. A virtual account always gets
     * the last layout. The bar is then added full-width at the bottom.
     */
    protected void createBottomBar(boolean virtual) {
        mBottomBar = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_mytrade_capital_bottom,
                null);
        TextView leftTxt = (TextView) mBottomBar.findViewById(R.id.bottom_txt_left);
        TextView rightTxt = (TextView) mBottomBar.findViewById(R.id.bottom_txt_right);
        View centerDiv = mBottomBar.findViewById(R.id.center_divider);
        View rightArrow = mBottomBar.findViewById(R.id.bottom_right_arrow);
        // isYkSupported reads mAccount, so parseRuntimeParam sets the account before calling this.
        if (!virtual && LocalModeChecker.isLocalMode() && AccountFilter.isYkSupported(mAccount)) {
            rightTxt.setGravity(Gravity.CENTER);
            centerDiv.setVisibility(View.GONE);
            leftTxt.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            mBottomBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openCapitalAnalysis();
                }
            });
        }
        else if (!virtual && AccountFilter.isYkSupported(mAccount)) {
            centerDiv.setVisibility(View.VISIBLE);
            leftTxt.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            leftTxt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openPkPage();
                }
            });
            rightTxt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openCapitalAnalysis();
                }
            });
        }
        else {
            leftTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            centerDiv.setVisibility(View.GONE);
            rightTxt.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            mBottomBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openPkPage();
                }
            });
        }
        applyBottomStyle();
        FrameLayout.LayoutParams bparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bparams.bottomMargin = 0;
        bparams.rightMargin = 0;
        bparams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(mBottomBar, bparams);
    }

    /**
     * The profit record is fetched first because the not-opened branch needs it. Without profit
     * support, the page only shows a notice.
     */
    private void openCapitalAnalysis() {
        StatisticsUtil.sendClickEvent("zichanfenxi");
        YkDataRecord data = AccountFilter.getYkRecord(mAccount);
        if (!AccountFilter.isYkSupported(mAccount)) {
            String titleText = getResources().getString(R.string.notice);
            String messageText = getResources().getString(R.string.wtyk_not_support_notice);
            showNoticeDialog(getContext(), titleText, messageText);
        }
        else if (LocalModeChecker.isLocalMode()) {
            // In local mode, navigation waits for LoginManager2 to run the callback registered
            // under key 2932, which opens the local analysis url for mAccount.
            TradeAccountManager.getInstance()
                    .setCurrentAccount(mAccount);
            ActionCallback action = new ActionCallback() {
                @Override
                public void onExecute() {
                    LoginManager2.gotoPageWithAccount(MyTradeCapitalPage.this.buildCapitalAnalysisAction(true),
                            mAccount);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public String getKey() {
                    return String.valueOf(2932);
                }
            };
            LoginManager2.getInstance()
                    .addCallback(action);
        }
        else if (!AccountFilter.isYkOpened(data)) {
            // An account without profit opened is sent to page 2931 with the account as a type-51
            // parameter.
            ActionRequest pageAction = new ActionRequest(1, 2931);
            pageAction.setParam(new EQParam(51, mAccount));
            MiddlewareProxy.executorAction(pageAction);
        }
        else {
            TradeAccountManager.getInstance()
                    .setCurrentAccount(mAccount);
            MiddlewareProxy.executorAction(buildCapitalAnalysisAction(false));
        }
    }

    /**
     * Picks the local or the regular analysis url. A jump statistic is sent each time an action is
     * built, not only when it runs.
     */
    private Action2 buildCapitalAnalysisAction(boolean local) {
        Action2 pageAction = new ActionRequest(1, 2932);
        pageAction.setParam(new EQGotoParam(19, ResourceManager.getInstance()
                .getString(local ? R.string.wtyk_zhfx_url_local : R.string.wtyk_zhfx_url)));
        StatisticsUtil.sendJumpEvent(1, "zcfx", true, null, null,
                new StatParam(String.valueOf(2932)));
        return pageAction;
    }

    protected void openPkPage() {
        StatisticsUtil.sendClickEvent("pk");
        Action2 action = new ActionRequest(1, 2261);
        // The pk page gets a freshly computed map, so it reflects the latest capital and holdings.
        action.setParam(new EQGotoParam(0, getPkData()));
        MiddlewareProxy.executorAction(action);
    }

    private void showMoreMenu(View anchor) {
        // The menu is rebuilt on every open, so row visibility and labels track the current
        // account. A click while it is showing does nothing.
        if (mMoreMenu == null || !mMoreMenu.isShowing()) {
            View contentView = createMoreMenuView();
            mMoreMenu = new PopupWindow(contentView, getResources().getDimensionPixelSize
                    (R.dimen.fenshi_bottom_xiadan_poup_width), LayoutParams.WRAP_CONTENT, true);

            // An empty bitmap drawable gives the popup a non-null background, which PopupWindow
            // uses for outside-touch dismissal.
            mMoreMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));
            mMoreMenu.setOutsideTouchable(true);
            mMoreMenu.setAnimationStyle(android.R.style.Animation_Dialog);
            mMoreMenu.setFocusable(true);
            mMoreMenu.setTouchable(true);
            try {
                mMoreMenu.showAsDropDown(anchor, 0, 0);
                // Any touch on the menu's content view dismisses it and consumes the event.
                mMoreMenu.getContentView()
                        .setOnTouchListener(new OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (mMoreMenu != null) {
                                    mMoreMenu.dismiss();
                                }
                                return true;
                            }
                        });
            }
            catch (WindowManager.BadTokenException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * Builds the settings menu with delete, help and sync rows. Help is hidden for local accounts,
     * and every row dismisses the popup when tapped.
     */
    private View createMoreMenuView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menu = inflater.inflate(R.layout.view_chicang_titlebar_shezhi, null);
        View delete = menu.findViewById(R.id.chicangshezhi_delete);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClickEvent("shezhi.shanchu");
                capitalView.deleteAccount();
                if (mMoreMenu != null) {
                    mMoreMenu.dismiss();
                }
            }
        });

        View help = menu.findViewById(R.id.chicangshezhi_help);
        if (LocalModeChecker.isLocalAccount(mAccount)) {
            help.setVisibility(View.GONE);
        }
        else {
            help.setVisibility(View.VISIBLE);
        }
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMoreMenu != null) {
                    mMoreMenu.dismiss();
                }
                StatisticsUtil.sendClickEvent("shezhi.bangzhu");
                Action2 action = new ActionRequest(1, 2804);

                String values = ResourceManager.getInstance().getString(R.string.weituo_mycapital_help);

                String bbtitle = getResources().getString(R.string.weituo_help);
                action.setParam(new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity(bbtitle, values)));
                MiddlewareProxy.executorAction(action);
            }

        });
        ((ImageView) delete.findViewById(R.id.delete_img))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_shanchu_icon));
        ((ImageView) help.findViewById(R.id.help_img))
                .setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_help_icon));

        int textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        TextView tvHelp = (TextView) help.findViewById(R.id.help_text);
        tvHelp.setText(getResources().getString(R.string.weituo_help));
        tvHelp.setTextColor(textColor);
        TextView tvDelete = (TextView) delete.findViewById(R.id.delete_text);
        tvDelete.setText(getResources().getString(R.string.price_warning_delete));
        tvDelete.setTextColor(textColor);

        int lineColor = ThemeUtils.getColor(getContext(), R.color.wd_divider);
        View divider0 = menu.findViewById(R.id.divider0);
        divider0.setBackgroundColor(lineColor);
        View divider1 = menu.findViewById(R.id.divider1);
        divider1.setBackgroundColor(lineColor);

        menu.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.poup_bg_arrow_up));

        initSheZhiSyncView(menu);
        return menu;
    }

    /**
     * Dismisses only when the popup exists and is showing, so it is harmless on a null or closed
     * popup.
     */
    private void dismissPopup(PopupWindow mPopup) {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * While loggingIn is set, a sync tap shows a toast instead of refreshing. Otherwise
     * refreshData(true) runs, subject to the canRefresh limit. Local accounts get a refresh label
     * instead of a sync label.
     */
    public void initSheZhiSyncView(View viewCP) {
        View sync = viewCP.findViewById(R.id.chicangshezhi_tongbu);
        sync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mMoreMenu != null) {
                    mMoreMenu.dismiss();
                }
                StatisticsUtil.sendClickEvent("tongbu");
                if (MyTradeCapitalPage.this.loggingIn) {
                    ToastUtil2.makeText(MyTradeCapitalPage.this.getContext(),
                            getResources().getString(R.string.mytrade_logining), 2000, 1).show();
                }
                else {
                    MyTradeCapitalPage.this.refreshData(true);
                }
            }
        });
        ((ImageView) sync.findViewById(R.id.tongbu_img))
                .setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_tongbu_icon));
        TextView tvSync = (TextView) sync.findViewById(R.id.tongbu_text);
        tvSync.setText(getResources().getString(LocalModeChecker.isLocalAccount(mAccount) ?
                R.string.zt_analysis_refresh_text : R.string.third_sync_selfcode_button));
        tvSync.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(getRightSheZhiView());
        return titleStruct;
    }

    private View getRightSheZhiView() {
        Context context = getContext();
        ImageView moreMenuView = new ImageView(getContext());
        LinearLayout.LayoutParams VGP = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        moreMenuView.setLayoutParams(VGP);
        moreMenuView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        moreMenuView.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.tradecapital_more));
        moreMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClickEvent("shezhi");
                showMoreMenu(view);

            }
        });
        return moreMenuView;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
        // Closes the settings menu when the container goes to the background, so it does not
        // remain over another page.
        dismissPopup(mMoreMenu);
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * A null map is ignored and the previous mCapitalData is kept.
     */
    @Override
    public void updateCapitalView(Map<Integer, String> capitalData) {
        if (capitalData != null) {
            mCapitalData = capitalData;
            if (capitalView != null) {
                capitalView.notifySetData(capitalData);
            }
            updateJrykView(capitalData);
        }
    }

    @Override
    public void updateStockListView(final List<StockListModel> request) {
        post(new Runnable() {

            @Override
            public void run() {
                if (chiCangList != null) {
                    stockList.clear();
                    stockList.addAll(request);
                    chiCangList.notifySetData(stockList);
                }
            }
        });
    }

    /**
     * During trading time in period 2, both fields show "--". Otherwise the view updates only when
     * the entry under key 1000000 (cbzc) and CAPITAL_IDS[0] (zzc) both parse. Example: zzc 10500
     * and cbzc 500 give 10000, a positive difference, so a ratio is computed; a zero or negative
     * difference keeps "--".
     */
    private void updateJrykView(Map<Integer, String> capitalData) {
        if (ykView != null) {
            ClockManager clockManager = ClockManager.getInstance();
            if (clockManager.isTradingTime(true) && clockManager.getTradePeriod(true) == 2) {
                ykView.notifySetJRYKData("--", "--");
            }
            else {
                String cbzc = capitalData.get(1000000);

                String zzc = capitalData.get(CapitalConstants.CAPITAL_IDS[0]);
                chiCangList.setZZC(zzc);
                String jrykb = "--";
                if (StringUtils2.isNumber(cbzc) && StringUtils2.isNumber(zzc)) {
                    double zzcNum = Double.parseDouble(zzc);
                    double cbzcNum = Double.parseDouble(cbzc);
                    double jrykNum = zzcNum - cbzcNum;
                    if (jrykNum > 0) {//差值为正时才计算盈亏比
                        jrykb = computeYkText(capitalData, zzc, cbzcNum, jrykNum);
                    }
                    ykView.notifySetJRYKData(cbzc, jrykb);
                }
            }
        }
    }

    /**
     * The ratio is |100 × cbzc| / jryk, and its sign follows cbzc. Example: cbzc 500 and jryk
     * 10000 give 5.0, which is at most 20, so the text is "+5.00". Values above 20 stay "--".
     * updateJrykView calls this only with a positive jryk. The result is also stored in jrykbpre.
     */
    protected String computeYkText(Map<Integer, String> capitalData,
            String zzc, double cbzcNum, double jrykNum) {
        String jrykb;
        jrykb = "--";
        double jrykbNum = Math.abs(100d * cbzcNum) / jrykNum;
        if (jrykbNum <= 20) {
            String jrykbStr = mFormat.format(jrykbNum);
            jrykb = cbzcNum > 0 ? "+" + jrykbStr : "-" + jrykbStr;
            // The server report is sent only inside the 20 limit and only after a quote request
            // has armed needReportZc.
            if (needReportZc) {
                sendZCInfoToServer(zzc, capitalData.get(CapitalConstants.CAPITAL_IDS[3]),
                        capitalData.get(CapitalConstants.CAPITAL_IDS[2]), jrykb);
            }
        }
        jrykbpre = jrykb;
        return jrykb;
    }

    /**
     * Sends nothing unless all seven values are non-empty and not "--". In that case needReportZc
     * stays set, so a later capital update can report instead.
     */
    public void sendZCInfoToServer(String zzc, String kyzj, String kqzj, String jrykb) {
        String userId = MiddlewareProxy.getUserId();
        String lsh;
        if (mAccount != null) {
            lsh = mAccount.getSerialNo();
        }
        else {
            lsh = null;
        }
        String zhanghao;
        if (mAccount != null) {
            zhanghao = mAccount.getAccountNo();
        }
        else {
            zhanghao = null;
        }
        if (!isValidText(userId) || !isValidText(lsh) || !isValidText(zhanghao) || !isValidText(jrykb)
                || !isValidText(zzc) || !isValidText(kyzj) || !isValidText(kqzj)) {
            return;
        }
        ZcInfoRequest request = new ZcInfoRequest(userId, lsh, zhanghao, jrykb, zzc, kyzj, kqzj);
        request.request();
        needReportZc = false;
    }

    private boolean isValidText(String text) {
        // Text that becomes "--" after trimming counts as missing, just like null or empty text.
        return !TextUtils.isEmpty(text) && !"--".equals(text.trim());
    }

    @Override
    public boolean requestHangqing(String url) {
        // Requests only while foregrounded and with a non-empty url. The method always returns
        // true.
        if (foreground && !TextUtils.isEmpty(url)) {
            if (hqRequest == null) {
                hqRequest = new StockListRequest();
            }
            hqRequest.url = url;
            hqRequest.request();
            needReportZc = true;
        }
        return true;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    @Override
    public void onWeituoAccountListArrive(boolean listChanged) {

    }

    /**
     * After the dialog closes, the next step depends on the account count: none opens add-account,
     * one switches to it, and more opens account management.
     */
    @Override
    public void onWeituoAccountListChange() {
        if (mAccount != null) {
            ListUtils.showYybChangedDialog(mAccount, getContext(), new ListUtils.LoginCallback() {

                @Override
                public void onYYBListChangedDialogDismiss() {
                    if (ListUtils.getSize(AccountHelper.getAccountList()) == 0) {
                        AccountHelper.gotoAddAccount(true);
                    }
                    else if (ListUtils.getSize(AccountHelper.getAccountList()) == 1) {
                        AccountHelper.switchToAccount((AccountInfo) AccountHelper.getAccountList().get(0));
                    }
                    else {
                        AccountHelper.gotoAccountManage(true);
                    }
                }
            });
        }
    }

    /**
     * Data that arrives after onRemove has nulled mDrykManager is dropped.
     */
    protected void handleStuffTable(DataStruct nextData) {
        if (mDrykManager != null) {
            mDrykManager.onReceiveData(nextData);

        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String json) {

        return 0;
    }

    @Override
    public void onBackground() {
        // Clearing foreground first stops new quote requests. The real-time stream for 2250 is
        // then stopped.
        foreground = false;
        loggingIn = false;
        AccountListManager.getInstance()
                .removeListener(this);
        MiddlewareProxy.requestStopRealTimeData(2250);
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager()
                        .getTitleBar() != null) {
            MiddlewareProxy.getUiManager()
                    .getTitleBar()
                    .removeOnBackActionOnTopListener();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared so the next showConfirmDialog builds a new dialog.
        dialog = null;
        needReportZc = false;
        EventCenter.getInstance()
                .cancel();
        chiCangList.onBackground();
    }

    @Override
    public void onForeground() {
        // initTheme clears the views before bindAccount starts refreshData, so stale values from
        // the last visit are not shown.
        chiCangList.onForeground();
        before = 0L;
        initTheme();
        foreground = true;
        bindAccount();
        AccountListManager.getInstance()
                .addListener(this);
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager()
                        .getTitleBar() != null) {
            MiddlewareProxy.getUiManager()
                    .getTitleBar()
                    .setOnBackActionOnTopListener(this);
        }
        // Removing first keeps repeated foregrounds from queuing more than one focus runnable; it
        // runs after 300 ms.
        removeCallbacks(focusRunnable);
        postDelayed(focusRunnable, 300);
        CapitalSyncManager.addSyncListener(this);
        UserInfoManager.INSTANCE.addUserChangeListener(this);
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        // Reacts only when a previous name existed and differs. The UI manager must be a
        // UiManagerImpl, because it is cast.
        if (oldName != null && !oldName.equals(newName)) {
            ((UiManagerImpl) MiddlewareProxy.getUiManager())
                    .notifyPageChange(1, 3);
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    /**
     * A null account is fetched as account 96, and an existing one refreshes its state. The
     * non-user refresh then prefers cached data.
     */
    protected void bindAccount() {

        if (mAccount == null) {
            mAccount = AccountManager4.getAccount(96);
        }
        else {
            mAccount.refreshState();
        }
        capitalView.setAccount(mAccount);
        if (mDrykManager != null) {
            // Clears the removed flag that onRemove sets, so the manager accepts work again.
            mDrykManager.setRemoved(false);
        }
        refreshData(false);
        capitalView.setIsVirtualAccount(false);
        ykView.notifyHiddleByAccountShowTime(false);
    }

    @Override
    public void onRemove() {
        if (hqRequest != null) {
            ReceiverIdManager.remove(hqRequest);
        }
        if (mDrykManager != null) {
            mDrykManager.setRemoved(true);
            mDrykManager.clear();
            mDrykManager.setListener((DrykManager.Listener) null);
            mDrykManager = null;
        }
        removeScrollableListItemListener();
        chiCangList.onRemove();
        CapitalSyncManager.removeSyncListener(this);
        capitalView.onRemove();
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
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
        // A type-51 parameter takes a GgtFrame value as the account. Any other value under type 51
        // leaves mAccount unchanged, and a missing or other-typed parameter uses account 96.
        if (param != null && param.getValueType() == 51) {
            Object obj = param.getValue();
            if (obj instanceof GgtFrame) {
                mAccount = (GgtFrame) obj;
            }
        }
        else {
            mAccount = AccountManager4.getAccount(96);
        }
        createBottomBar(false);
        String yybmch = "--";
        if (mBottomBar != null) {
            TextView pkTxt = (TextView) mBottomBar
                    .findViewById(R.id.bottom_txt_left);
            pkTxt.setText(getResources().getString(R.string.mycapital_bottom_pk));
        }
        // The data holder is created here and set to request quotes; the page receives its updates
        // as the listener.
        mDrykManager = new CapitalDataHolder();
        mDrykManager.setListener(this);
        mDrykManager.needRequestHq = true;
        String jrykbl = null;
        // The branch name and client id come from the stock account. Without one, ykView shows
        // "--" and a null client id.
        AccountInfo2 gpzhObj = AccountHelper.getStockAccount(mAccount);
        if (gpzhObj != null) {
            yybmch = AccountHelper.getYybName(gpzhObj.yybId);
            jrykbl = gpzhObj.clientId;
        }
        // Account fields are read only when mAccount is non-null.
        ykView.updateAccountInfo(yybmch, jrykbl, mAccount == null ? "--"
                : AccountInfo.maskAccount(mAccount.getSerialNo()), mAccount == null ? null : mAccount.getFundAccount());
        chiCangList.clearData();
        if (mAccount != null) {
            chiCangList.setAccount(mAccount);
        }

    }

    /**
     * A user-triggered refresh goes through the rate-limited refreshTimed. Otherwise cached items
     * are replayed when present; without them, a logged-in account requests fresh data and a
     * logged-out one goes to promptLogin.
     */
    private void refreshData(boolean userTriggered) {
        if (mAccount == null) {
            Logger2.error(TAG, " mAccount is null ");
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_not_avaliable), 2000, 3)
                    .show();
        }
        else {
            boolean isLogined = mAccount != null ? mAccount.getLoginTime() > 0 : false;

            if (userTriggered) {
                refreshTimed(true, isLogined);
            }
            else {
                Map<Integer, AbsWTDataItem> items = AccountHelper.getCachedData(mAccount);
                if (items != null) {
                    refreshWithCache(isLogined, items);
                }
                else if (isLogined) {
                    if (mDrykManager != null) {
                        mDrykManager.requestData(true, mAccount, null);
                    }
                    ykView.notifyUpdateTimeChange(ClockManager
                            .getInstance()
                            .getCurrentTime());
                }
                else {
                    promptLogin();
                }
            }
        }
    }

    /**
     * Key 4 holds the holdings and key 2 holds the capital. If either is missing or unusable, the
     * page behaves as if there were no cache.
     */
    private void refreshWithCache(boolean isLogined, Map<Integer, AbsWTDataItem> items) {
        AbsWTDataItem chichang = items.get(4);
        AbsWTDataItem zichan = items.get(2);
        if (chichang == null || chichang.isInvalid() || zichan == null || zichan.getData() == null) {
            if (isLogined) {
                if (mDrykManager != null) {
                    mDrykManager.requestData(true, mAccount, null);
                }
                ykView.notifyUpdateTimeChange(ClockManager.getInstance()
                        .getCurrentTime());
            }
            else {
                promptLogin();
            }
        }
        else {
            ClockManager clockManager = ClockManager.getInstance();
            if (mDrykManager != null) {
                boolean isPm = clockManager.getTradePeriod(true) == 1;
                // Cached holdings are dropped when it is trading time, they were updated outside
                // the current period, and the period is not 1. Capital is still applied, and the
                // displayed time is the capital's update time.
                boolean updateBefAMPreTime = clockManager.isTradingTime(true)
                        && !clockManager.isCurrentPeriod(chichang.getUpdateTime(), true)
                        && !isPm;
                if (updateBefAMPreTime) {
                    mDrykManager.setChiCangData(null);
                }
                else {
                    mDrykManager.setChiCangData(chichang.getData());
                }
                mDrykManager.setCapitalData(zichan.getData(), true);
            }
            ykView.notifyUpdateTimeChange(zichan.getUpdateTime());
        }
    }

    /**
     * When canRefresh rejects the stored time, only a too-often toast shows. A logged-out account
     * goes to promptLogin whatever the timing.
     */
    private void refreshTimed(boolean userTriggered, boolean isLogined) {
        if (isLogined) {
            if (AccountManager
                    .getInstance()
                    .canRefresh(before)) {
                before = ClockManager
                        .getInstance()
                        .getCurrentTime();
                ykView.notifyUpdateTimeChange(before);
                if (mDrykManager != null) {
                    mDrykManager.requestData(userTriggered, mAccount, null);
                }
            }
            else {
                ToastUtil2.makeText(getContext(),
                        getResources().getString(R.string.mycapital_fresh_too_often), 2000, 3).show();
            }
        }
        else {
            promptLogin();
        }
    }

    private void promptLogin() {
        // Passing true makes the last fallback a confirm dialog instead of opening login directly.
        doLoginFlow(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to handleBackKey first. Other keys, and unhandled backs, go to
        // super.
        boolean b = keyCode == KeyEvent.KEYCODE_BACK ? handleBackKey() : false;
        return (b || super.onKeyDown(keyCode, event));
    }

    /**
     * 持仓页返回键处理，存在可切换的账户时打开账户切换
     * 
     * @return 是否已处理
     */
    private boolean handleBackKey() {
        // Handled only on page 2250. Two or more accounts open the switcher. Exactly one does so
        // only when other accounts or a last-account key exist. No accounts returns false.
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId == 2250) {
            int accountListSize = AccountHelper.getAccountList().size();
            if (accountListSize > 1) {
                AccountHelper.showAccountSwitch();
                return true;
            }
            else if (accountListSize == 1) {
                if (AccountHelper.getOtherAccountList().size() > 0 ||
                        !TextUtils.isEmpty(AccountHelper.getLastAccountKey())) {
                    AccountHelper.showAccountSwitch();
                    return true;
                }
            }
        }
        return false;
    }

    private void doLoginFlow(boolean shouldNotifyDoLogin) {
        // A null mAccount goes straight to the login prompt. A saved password logs in silently,
        // but only if a stock account is found; otherwise nothing happens.
        if (mAccount != null && !TextUtils.isEmpty(mAccount.getPassword())) {
            // Logs in through EventCenter with the saved credentials and loginListener, so results
            // reach the same callbacks as a binding login.
            AccountInfo2 gpzhObj = AccountHelper.getStockAccount(mAccount);
            if (gpzhObj != null) {
                String yybList = ResponseData.buildYybInfo(gpzhObj);
                ResponseData responseData = new ResponseData(mAccount.getSerialNo(),
                        mAccount.getPassword(), mAccount.getCommPassword(),
                        "0",
                        mAccount.getAccountType(), mAccount.getQsId(), yybList, null,
                        mAccount.getWtId(),
                        "1",
                        mAccount.getExtraInfo());
                EventCenter.getInstance().login(loginListener,
                        responseData, 0,
                        mAccount.getLoginMode(), null, 1, 1);
            }
        }
        else if (mAccount != null && AccountBindingHelper.hasBinding(mAccount)) {
            AccountBindingHelper.loginByBinding(mAccount, loginListener);
        }
        else if (shouldNotifyDoLogin) {
            showConfirmDialog(getResources().getString(R.string.mycapital_loging_tip),
                    getResources().getString(R.string.mycapital_loging_tip_content));
        }
        else {
            startLogin();
        }
    }

    @Override
    public void onBackAction() {
        // The title-bar back button follows the same account-switch rule as the back key, and
        // otherwise runs a plain BackAction.
        StatisticsUtil.sendEvent("fanhui");
        boolean hasHandled = handleBackKey();
        if (!hasHandled) {
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

    @Override
    public void notifySyncSucc() {
        // Forwarded only while the holdings list exists.
        if (chiCangList != null) {
            chiCangList.notifySyncSucc();
        }
    }

    /**
     * Reclaims focus so the back key reaches onKeyDown, then scrolls the page to the top.
     * onForeground runs it after 300 ms.
     */
    private Runnable focusRunnable = new Runnable() {

        @Override
        public void run() {
            MyTradeCapitalPage.this.setFocusableInTouchMode(true);
            MyTradeCapitalPage.this.setFocusable(true);
            MyTradeCapitalPage.this.requestFocus();
            MyTradeCapitalPage.this.scrollView.smoothScrollTo(0, 0);
        }
    };

}
