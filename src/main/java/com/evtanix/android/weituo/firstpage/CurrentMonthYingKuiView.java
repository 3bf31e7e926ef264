/*
 * Shows one account's monthly reference profit or loss, plus a return rate and a gap against an
 * index quote. A data manager delivers results through the notifyDyyk callbacks or getDYYCKData.
 * These set the amount fields and dyykState, then updateDyCKYKView picks a status text or hands
 * off to updateYkValue; either path ends in setYkTextViews and updateSyPyText. A poller started in
 * onForeground sends quote messages to uiHandler, and applyHqData takes the index level from them.
 * onFinishInflate must run before anything else because it binds the views. The host calls
 * onForeground, onBackground and onRemove in step with the page's lifecycle; registerYKListener
 * adds the sync and account listeners separately.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.webjs.ExcuteScriptEnd;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFilter;
import unnamed.AccountHelper;
import unnamed.AccountInfo;
import unnamed.Action2;
import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.CapitalSyncManager;
import unnamed.CapitalVisibilityStore;
import unnamed.ClockManager;
import unnamed.CommonDialog;
import unnamed.ComponentListener;
import unnamed.DateTimeHelper;
import unnamed.DialogFactory;
import unnamed.DyykData;
import unnamed.DyykDataListener;
import unnamed.DyykDataManager;
import unnamed.HqDataPoller;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TradeAccountManager;
import unnamed.UiThreadHelper;
import unnamed.YkLoadListener;
import unnamed.YkDataRecord;

/**
 * 当月参考盈亏
 */
public class CurrentMonthYingKuiView extends LinearLayout implements View.OnClickListener ,
        DyykDataListener, YkLoadListener, ComponentListener {


    /**
     * Title label, set once in onFinishInflate from the current month.
     */
    private TextView monthYkText;

    /**
     * Hint label that stops showing once the preference counter read in handleYKFXTextShow reaches
     * 3.
     */
    private ThemeDrawableTextView ykfxText;

    /**
     * Refresh icon: clicking it calls refreshYk, it spins while a request runs, and setYkTextViews
     * shows or hides it.
     */
    private ImageView refreshImage;

    /**
     * Main value text: holds the amount, a status text, or an eye-hide text, each with its own
     * color and size.
     */
    private AutoAdaptContentTextView dyckykText;

    /**
     * Second line, comparing the return rate with the index; filled by updateSyPyText.
     */
    private TextView pyText;

    /**
     * First line, showing the return rate; filled by updateSyPyText.
     */
    private TextView syText;

    /**
     * 上证指数id
     */
    public static final String SZZZID = "1A0001";

    /**
     * Shown when dyykState is "3", set by notifyDyykRequestTimeout.
     */
    public static final String HQSJCS = "\u83b7\u53d6\u6570\u636e\u8d85\u65f6";

    /**
     * Shown when dyykState is "2", set by notifyDyykRequestFail.
     */
    public static final String KQSJSB = "\u83b7\u53d6\u6570\u636e\u5931\u8d25";

    /**
     * Prefix used when the rate is below the index change; a "-" and the gap follow it.
     */
    public static final String PSSZZZ = "\uff0c\u8dd1\u8f93\u4e0a\u8bc1\u6307\u6570 ";

    /**
     * Prefix used when the rate is at or above the index change.
     */
    public static final String PYSZZZ = "\uff0c\u8dd1\u8d62\u4e0a\u8bc1\u6307\u6570 ";

    /**
     * Placeholder for the comparison line whenever the figures may not be shown.
     */
    public static final String PYSZZZNO = "\uff0c\u8dd1\u8d62\u4e0a\u8bc1\u6307\u6570 ****";

    public static final String SYLV = "\u6536\u76ca\u7387";

    /**
     * Placeholder for the rate line whenever the figures may not be shown.
     */
    public static final String SYLVNO = "\u6536\u76ca\u7387 ****";

    /**
     * Shown instead of any figure when isYkFeatureEnabled is false.
     */
    public static final String XKJW = "\u60f3\u770b\uff1f\u5c31\u70b9\u6211";

    /**
     * Shown for any dyykState other than "0" to "3", such as the "" set by resetYkData.
     */
    public static final String ZZDATA = "\u6b63\u5728\u83b7\u53d6\u6570\u636e......";

    /**
     * Shown when dyykState is "1", set by notifyDyykCalculate.
     */
    public static final String ZZJS = "\u6b63\u5728\u8ba1\u7b97";

    /**
     * Indexed by eyeIndex, so the index passed to handleEyeLayoutClickEvent must be 0 to 3.
     */
    public static final String[] EYE_HIDE_TEXT_ARRAY = {"\u4f60\u731c\u4f60\u731c", "\u5c31\u4e0d\u7ed9\u770b",
            "\u4f60\u731c\u4e0d\u5230", "****"};

    /**
     * Multiplied into the return rate; updateYkValue and resetYkData set it back to 0.
     */
    private double drsylv = 0.0;

    /**
     * Latest index level, taken from quote rows by applyHqData.
     */
    private double dqzs = 0.0;

    /**
     * Amount from the last successful result; updateYkValue adds the day's value to it during
     * trading.
     */
    private double dyykYkAmount = 0.0;

    /**
     * Keeps its old value when an incoming basePrice is not numeric; used as the divisor of the
     * index change.
     */
    private double dyykBaseValue = 0.0;

    /**
     * Factor from the last result; updateSyPyText subtracts 1 from it, so 1.05 means 5%.
     */
    private double dyykRate = 0.0;

    // 当日盈亏
    private String dryKValue = "--";

    /**
     * Stays null until setCurrentHSAccount; every account helper, visibility check and request
     * receives it.
     */
    private AccountInfo hsAccount;

    /**
     * Exists only between onForeground and onBackground or onRemove; both of those stop it and
     * clear it.
     */
    private HqDataPoller refreshTimer;

    /**
     * Bound to the main looper, so applyHqData and the view updates it starts run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // What 11001 carries a quote model from the poller; any other what value is
                // ignored.
                case 11001:
                    Object object = msg.obj;
                    if (object instanceof HQDataModel) {
                        applyHqData((HQDataModel) object);
                    }

                    break;

                default:
                    break;
            }
        }

    };

    public CurrentMonthYingKuiView(Context context) {
        super(context);
    }

    public CurrentMonthYingKuiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentMonthYingKuiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come first: every later method dereferences the view fields that initViews assigns.
        initViews();
        monthYkText.setText(
                DateTimeHelper.instance.getMonth() + "\u6708\u53c2\u8003\u76c8\u4e8f");

        // When onNext fires, a request with the same true flag that refreshYk uses is run on the
        // UI thread.
        ExcuteScriptEnd.setOnExecuteEndListener(new ExcuteScriptEnd.OnExecuteEndListener() {

            @Override
            public void onExecuteEnd(int screnid) {
                Logger2.info("ykfx_",
                        "CurrentMonthYingKuiView executeScriptEnd");
            }

            @Override
            public void onNext() {
                Logger2.info("ykfx_", "CurrentMonthYingKuiView onNext");
                UiThreadHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        DyykDataManager.getInstance().requestData(hsAccount, true);
                    }
                });
            }

            @Override
            public boolean interceptEndEvent() {
                return false;
            }
        });
    }

    /**
     * 处于前台时设置
     */
    public void onForeground() {

        // Adds the data listener, reapplies theme colors, applies the hint rule, then starts a new
        // quote poller.
        Logger2.info("ykfx_",
                "CurrentMonthYingKuiView" + "onForeground");
        DyykDataManager.getInstance().addListener(this);
        applyTheme();
        handleYKFXTextShow();

        // A new poller is made on each call; uiHandler receives its messages.
        refreshTimer = new HqDataPoller(uiHandler);
        refreshTimer.start(2250);
    }

    /**
     * onForeground does not add these listeners, so the host calls this separately; onBackground
     * and onRemove remove them.
     */
    public void registerYKListener() {
        // 监听数据刷新
        CapitalSyncManager.addListener(this);
        TradeAccountManager.getInstance().addListener(this);
    }

    /**
     * 处于后台时设置
     */
    public void onBackground() {
        Logger2.info("ykfx_",
                "CurrentMonthYingKuiView" + "onBackground");

        // Clearing after stop makes a second onBackground or onRemove skip the poller.
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        // 移除数据刷新监听
        CapitalSyncManager.removeListener(this);
        TradeAccountManager.getInstance().removeListener(this);
    }

    /**
     * 当页面销毁时调用
     */
    public void onRemove() {

        // Unlike onBackground, this also removes the data-manager listener, so result callbacks
        // stop arriving.
        Logger2.info("ykfx_",
                "CurrentMonthYingKuiView" + "onRemove");

        if (this.refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
        // 移除参考盈亏数据刷新监听
        DyykDataManager.getInstance().removeListener(this);
        // 移除数据刷新监听
        CapitalSyncManager.removeListener(this);
        TradeAccountManager.getInstance().removeListener(this);
    }

    public void setCurrentViewVisibility() {
        // Does nothing until an account is set; INVISIBLE keeps the divider's space, while GONE
        // drops the whole row.
        if (hsAccount != null) {
            boolean isContain = !WTModuleSwitchUtils.isPureEntrustmen();
            Logger2.debug(
                    "CurrentMonthYingKuiView",
                    "setCurrentViewVisibility: isContain = " + isContain);
            if (isContain) {
                setVisibility(VISIBLE);
                findViewById(R.id.line13).setVisibility(INVISIBLE);
            } else {
                setVisibility(GONE);
                findViewById(R.id.line13).setVisibility(GONE);
            }
        }
    }

    public void setCurrentHSAccount(AccountInfo hsAccount) {
        this.hsAccount = hsAccount;
    }

    public void setDrsylv(double drsylv) {
        this.drsylv = drsylv;
    }

    /**
     * 设置当前上证指数
     */
    public void setDqzs(double dqzs) {
        this.dqzs = dqzs;
    }

    public void setDRYKValue(String dryKValue) {
        this.dryKValue = dryKValue;
    }

    @Override
    public void onClick(View v) {
        // Only the refresh icon has this view as its click listener.
        if (v.getId() == R.id.ykfx_refesh) {
            refreshYk();
        }
    }


    /**
     * 刷新停止动画
     */
    private void stopRefreshAnimation() {
        // Posting puts the clear on the UI thread, whichever thread delivered the result callback.
        post(new Runnable() {
            @Override
            public void run() {
                refreshImage.clearAnimation();
            }
        });
    }

    /**
     * Success path: stores the values, marks state "0" so updateDyCKYKView shows the amount, and
     * ends the spinner.
     */
    @Override
    public void notifyDyykReceiveSucc(double dyykRate, String basePrice,
                                      double yiykAmount) {
        this.dyykRate = dyykRate;
        if (StringUtils2.isNumber(basePrice)) {
            dyykBaseValue = Double.parseDouble(basePrice);
        }
        dyykYkAmount = yiykAmount;
        dyykState = "0";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    /**
     * State "1" makes updateDyCKYKView show ZZJS; the message argument is not used.
     */
    @Override
    public void notifyDyykCalculate(String msg) {
        dyykState = "1";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    /**
     * State "2" makes updateDyCKYKView show KQSJSB; the error text is not used.
     */
    @Override
    public void notifyDyykRequestFail(String errorMsg) {
        dyykState = "2";
        updateDyCKYKView();
        stopRefreshAnimation();

    }

    /**
     * State "3" makes updateDyCKYKView show HQSJCS.
     */
    @Override
    public void notifyDyykRequestTimeout() {
        dyykState = "3";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    public void handleYKFXTextShow() {
        // Counter values 3 and above hide the hint; handleMonthYingKuiClickEvent increments the
        // counter.
        if (SharedPrefsHelper.getInt("_sp_selfcode_tip", "sp_key_zcfx_count", 0) >= 3) {
            ykfxText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理点击当月参考盈亏事件
     */
    public void handleMonthYingKuiClickEvent() {
        // Counting runs only while the hint is visible. With a stored 2, the hint hides now and 3
        // is saved; with 0, 1 is saved and the hint stays.
        if (ykfxText.getVisibility() == View.VISIBLE) {
            int zcfxCount = SharedPrefsHelper.getInt("_sp_selfcode_tip",
                    "sp_key_zcfx_count", 0);
            if (zcfxCount >= 2) {
                ykfxText.setVisibility(View.INVISIBLE);
            }
            SharedPrefsHelper.putInt("_sp_selfcode_tip",
                    "sp_key_zcfx_count", zcfxCount + 1);
        }
        // 账号不支持
        if (!AccountFilter.isSupported(hsAccount)) {
            StatisticsUtil.sendClickEvent(1, "zcfxnull", null, true);
            String title = getResources()
                    .getString(R.string.notice);
            String message = getResources().getString(
                    R.string.wtyk_not_support_notice);
            showNoticeDialog(getContext(), title, message);
            return;
        }
        // Stores the account before any branch, so later pages act on this account.
        TradeAccountManager.getInstance().setAccount(hsAccount);
        // In local mode the user logs in first; only a successful login navigates, using the local
        // URL variant.
        if (LocalModeChecker.isLocalMode()) {
            ActionCallback actionCallback = new ActionCallback() {
                @Override
                public void onSuccess() {
                    // 登录成功
                    final Action2 action = buildZhfxGoto(true);
                    LoginManager2.gotoAfterLogin(action, hsAccount);
                }

                @Override
                public void onFail() {
                }

                @Override
                public String getPageId() {
                    return String.valueOf(2932);
                }
            };
            LoginManager2.getInstance().requireLogin(actionCallback);

        } else if (!AccountFilter.isZcfxOpened(hsAccount)) {
            StatisticsUtil.sendJumpEvent(1,
                    "zcfxkt", true, null,
                    null, new StatParam(String.valueOf(2672)));
            ActionRequest action
                    = new ActionRequest(1, 2932);
            action.setParam(new EQParam(
                    19,
                    ResourceManager.getInstance().getString(R.string.wtyk_zhfx_url)));
            CapitalSyncManager.executeWithAccount(action, AccountFilter.getAccountKey(hsAccount));
        } else {
            // Opened accounts navigate directly to the non-local URL.
            MiddlewareProxy.executorAction(buildZhfxGoto(false));
        }
    }

    /**
     * Builds the navigation action for page 2932 with the URL picked by isLocal; each call also
     * sends a jump statistics event.
     */
    private Action2 buildZhfxGoto(boolean isLocal) {
        Action2 action = new ActionRequest(
                1,
                2932);
        action.setParam(new EQGotoParam(
                19,
                ResourceManager.getInstance().getString(isLocal ? R.string.wtyk_zhfx_url_local :
                        R.string.wtyk_zhfx_url)));
        StatisticsUtil.sendJumpEvent(1,
                "zcfx", true, null, null,
                new StatParam(String.valueOf(2932)));
        return action;
    }

    /**
     * 获取单元持仓盈亏数据
     */
    public void getDYYCKData() {

        // Clears the old values first, then shows cached data; without a cache the view stays in
        // its reset state.
        Logger2.info("ykfx_", "CurrentMonthYingKuiView" + "getDYYCKData");
        resetYkData();
        DyykData dyykData = DyykDataManager.getInstance().getData(hsAccount);
        // 有查询到单元数据才更新单元持仓View
        if (dyykData != null) {
            applyDyykData(dyykData);
        }
    }

    /**
     * 请求单元持仓数据
     */
    public void requestDYYKData() {
        // Passes false, where refreshYk and onNext pass true for a manual refresh.
        DyykDataManager.getInstance().requestData(hsAccount, false);
    }

    /**
     * 更新盈亏信息
     */
    public void updateDyCKYKView() {
        // Posted to the UI thread. The order of checks is feature enabled, then the visibility
        // flag, then dyykState. For example, enabled and visible with state "2" shows KQSJSB in
        // the smaller size with the refresh icon visible.
        post(new Runnable() {
            @Override
            public void run() {
                String dyykValue;
                boolean isShowAccount = CapitalVisibilityStore.getInstance().isVisible(hsAccount);
                int color = ThemeManager
                        .getColor(
                                getContext(),
                                R.color.wt_qsname_text_color);
                int visibility = View.VISIBLE;
                if (isYkFeatureEnabled()) {
                    if (isShowAccount) {
                        if (TextUtils.equals(dyykState, "0")) {
                            // State "0" returns here because updateYkValue sets the text, color
                            // and size itself.
                            updateYkValue();
                            return;
                        }

                        if (TextUtils.equals(dyykState, "1")) {
                            dyykValue = ZZJS;
                            dataShown = false;
                        } else if (TextUtils.equals(dyykState, "2")) {
                            dyykValue = KQSJSB;
                            dataShown = false;
                        } else if (TextUtils.equals(dyykState, "3")) {
                            dyykValue = HQSJCS;
                            dataShown = false;
                        } else {
                            // Unknown or reset state: shows the loading text and hides the refresh
                            // icon.
                            dyykValue = ZZDATA;
                            visibility = View.GONE;
                            dataShown = false;

                        }
                    } else {
                        // dataShown is set even though the amount is hidden, so a later eye click
                        // can re-evaluate this view.
                        dyykValue = EYE_HIDE_TEXT_ARRAY[eyeIndex];
                        dataShown = true;
                        visibility = View.GONE;
                    }
                } else {
                    dyykValue = XKJW;
                    dataShown = false;
                    visibility = View.GONE;
                }


                // setYkTextViews also recomputes the rate lines, so each status change refreshes
                // them.
                setYkTextViews(visibility, color, dyykValue,
                        getResources().getDimension(R.dimen.textsize_dp_smaller));


            }
        });
    }

    /**
     * Binds the views and builds the spinner once; refreshYk reuses it.
     */
    private void initViews() {
        ykfxText = (ThemeDrawableTextView) findViewById(R.id.ykfx_text);
        dyckykText = (AutoAdaptContentTextView) findViewById(R.id.dyckyk_text);
        syText = (TextView) findViewById(R.id.sy_text);
        pyText = (TextView) findViewById(R.id.py_text);
        refreshImage = (ImageView) findViewById(R.id.ykfx_refesh);
        monthYkText = (TextView) findViewById(R.id.tv_mon_ckyk);
        refreshImage.setOnClickListener(this);
        // Rotates a full turn around the icon's center.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(250);
        // 80 repeats plus the first run gives 81 turns of 250 ms, about 20 seconds, unless a
        // result callback clears it first.
        rotateAnimation.setRepeatCount(80);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Last index passed to handleEyeLayoutClickEvent; updateDyCKYKView uses it while values are
     * hidden.
     */
    private int eyeIndex = 0;

    /**
     * True once an amount or an eye text is shown; it gates updateSyPyText,
     * handleEyeLayoutClickEvent and the reset in resetYkData.
     */
    private boolean dataShown = false;

    private RotateAnimation rotateAnimation;

    /**
     * "" before or after a reset, "0" success, "1" calculating, "2" failed, "3" timed out.
     */
    private String dyykState = "";

    /**
     * Reads the current theme's colors and drawables and applies them; it runs on each
     * onForeground.
     */
    private void applyTheme() {
        int bgResId = ThemeUtils.getDrawableRes(getContext(), R.drawable
                .selector_weituo_firstpage_item_bg);
        int lineColor = ThemeUtils.getColor(getContext(), R.color
                .wt_firstpage_line_color);

        findViewById(R.id.main_layout).setBackgroundResource(bgResId);

        ykfxText.setTextColor(ThemeUtils.getColor(getContext(), R.color
                .wt_dryk_red_color));

        dyckykText.setTextColor(ThemeUtils.getColor(getContext(), R.color
                .wt_qsname_text_color));

        refreshImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_refresh));
        findViewById(R.id.line13).setBackgroundColor(lineColor);
    }

    /**
     * textSize is in pixels, as returned by getDimension, so COMPLEX_UNIT_PX applies it without
     * scaling.
     */
    private void setYkTextViews(int visibility, int color, String ykValue, float textSize) {
        dyckykText.setText(ykValue);
        dyckykText.setTextColor(color);
        dyckykText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        refreshImage.setVisibility(visibility);
        updateSyPyText();
    }

    /**
     * 计算当日盈亏
     */
    private void updateYkValue() {
        // 当前盈亏金额
        int colorid = R.color.wt_qsname_text_color;
        // Outside trading time, or with market status 1 or 2, only the stored amount is shown.
        // Otherwise the day's value is added when it is numeric.
        int status = ClockManager.getInstance().getMarketStatus(true);
        double dqzyk = 0.0;
        // Stays "--" with dqzyk 0 when the day's value is "--" or not numeric, which gives the
        // neutral color and no sign.
        String xszs = DRCK_DEFAULT_YK_VALUE;
        if (!ClockManager.getInstance().isTradingTime(true)) {
            dqzyk = dyykYkAmount;
            xszs = NetworkUtils2.formatAmount(dqzyk + "");

            // Outside trading the day's rate is set to 0, so updateSyPyText uses only dyykRate.
            drsylv = 0.0;
        } else {
            if (status == 1 || status == 2) {
                dqzyk = dyykYkAmount;
                xszs = NetworkUtils2.formatAmount(dqzyk + "");

                drsylv = 0.0;
            } else {

                if (dryKValue != null) {
                    // Commas are stripped before parsing. For example, "1,200.50" plus an amount
                    // of 300 gives 1500.5, shown with "+" and the red color.
                    String tempDryKValue = dryKValue.replaceAll(",", "");
                    if (TextUtils.equals(DRCK_DEFAULT_YK_VALUE, tempDryKValue)) {
                        // 当日盈亏未获取到时显示默认值
                        xszs = DRCK_DEFAULT_YK_VALUE;
                    } else {
                        if (StringUtils2.isNumber(tempDryKValue)) {

                            double dryk = Double.parseDouble(tempDryKValue);
                            // 当日盈亏加上单元持仓盈亏
                            dqzyk = dyykYkAmount + dryk;
                            xszs = NetworkUtils2.formatAmount(dqzyk + "");
                        }
                    }
                }
            }
        }
        // Only the sign picks the color: positive gets red and a "+" prefix, negative gets blue,
        // and zero keeps the default.
        if (dqzyk > 0) {
            colorid = R.color.wt_dryk_red_color;
            xszs = "+" + xszs;
        } else if (dqzyk < 0) {
            colorid = R.color.new_blue;
        }
        dataShown = true;
        // The medium size with the icon GONE marks a shown amount, unlike the smaller status
        // texts.
        setYkTextViews(View.GONE, ThemeManager.getColor(getContext(), colorid), xszs, getResources().getDimension(R.dimen.textsize_dp_medium));
    }

    /**
     * 给view赋值数据
     */
    private void applyDyykData(DyykData dyykData) {
        if (dyykData == null) {
            return;
        }
        dyykRate = dyykData.rate;
        if (StringUtils2.isNumber(dyykData.basePrice)) {
            dyykBaseValue = Double.parseDouble(dyykData.basePrice);
        }
        dyykYkAmount = dyykData.ykAmount;
        dyykState = "0";
        updateDyCKYKView();

    }

    public void updateSyPyText() {
        // 收益率
        double sylv = dyykRate * (1 + drsylv) - 1;
        // -0.0 compares equal to 0.0, so this replaces negative zero with positive zero before
        // formatting.
        if (sylv == 0.0) {
            sylv = 0.0;
        }
        // 跑赢（输）上证指数=收益率—【（当前点数—单元市值）/单元市值】
        double pysz = (dqzs - dyykBaseValue) / dyykBaseValue;

        double pyszNo = Math.abs(sylv - pysz);

        boolean isShowAccount = CapitalVisibilityStore.getInstance().isVisible(hsAccount);
        // The figures show only when the feature is enabled, a day value exists, something is
        // shown and the account is visible; all other cases get placeholders.
        if (isYkFeatureEnabled() && dryKValue != null && dataShown &&
                isShowAccount) {
            if (isYkDataValid()) {
                String syl = AccountHelper.formatRate(sylv * 100);
                String py = AccountHelper.formatRate(pyszNo * 100);
                String symsg = SYLV + syl + "%";
                syText.setText(symsg);
                // Below the index, a "-" goes before the absolute gap; otherwise the gap is shown
                // without a sign.
                if (sylv < pysz) {
                    String sz = PSSZZZ + "-" + py + "%";
                    pyText.setText(sz);
                } else {
                    py = AccountHelper.formatRate(pyszNo * 100);
                    String sz = PYSZZZ + py + "%";
                    pyText.setText(sz);

                }
            } else {
                syText.setText(SYLVNO);
                pyText.setText(PYSZZZNO);
            }
        } else {
            syText.setText(SYLVNO);
            pyText.setText(PYSZZZNO);
        }
    }

    /**
     * 是否开通盈亏功能
     */
    private boolean isYkFeatureEnabled() {
        // Either the account filter or a login for this account enables the figures.
        return AccountFilter.isYkEnabled(hsAccount) || LoginManager2.getInstance().isLoggedIn(hsAccount);
    }

    /**
     * 盈亏数据是否有效
     */
    private boolean isYkDataValid() {
        int status = ClockManager.getInstance().getMarketStatus(true);
        // Same split as updateYkValue: outside trading or in status 1 or 2 the stored amount is
        // enough; otherwise the day's value must not be "--".
        return !ClockManager.getInstance().isTradingTime(true) || status == 1 || status == 2 ||
                !TextUtils.equals(DRCK_DEFAULT_YK_VALUE, dryKValue);
    }


    public void handleEyeLayoutClickEvent(int eyeIndex) {
        // The index is kept even when nothing is shown yet, so later hidden-text updates use it.
        this.eyeIndex = eyeIndex;
        if (dataShown) {
            // Hidden: shows the chosen eye text and both placeholders. Visible: rebuilds the whole
            // display from the stored state.
            if (!CapitalVisibilityStore.getInstance().isVisible(hsAccount)) {
                dyckykText.setText(EYE_HIDE_TEXT_ARRAY[eyeIndex]);
                dyckykText.setTextColor(ThemeManager
                        .getColor(getContext(), R.color.wt_qsname_text_color));

                dyckykText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_dp_smaller));
                syText.setText(SYLVNO);
                pyText.setText(PYSZZZNO);
            } else {
                updateDyCKYKView();
            }
        }
    }

    /**
     * 单元持仓盈亏刷新操作
     */
    private void refreshYk() {
        // Clearing first makes the spin restart from zero; with no network the request is still
        // sent, only without the spinner.
        refreshImage.clearAnimation();
        // 网络不通，不显示动画
        if (NetworkUtils.isNetworkAvailable()) {
            refreshImage.startAnimation(rotateAnimation);
        }
        // 手动刷新
        DyykDataManager.getInstance().requestData(hsAccount, true);
    }

    /**
     * 重置盈亏相关变量
     */
    private void resetYkData() {
        // Clears the values and state synchronously; the text reset is posted only when the
        // figures are on screen.
        drsylv = 0.0;
        dyykYkAmount = 0.0;
        dyykBaseValue = 0.0;
        dyykRate = 0.0;// 收益率
        dyykState = "";
        final boolean isShowAccount = CapitalVisibilityStore.getInstance().isVisible(hsAccount);
        // 重置在显示状态重置，如果在隐藏状态，数据已被隐藏，无需重置
        if (isYkFeatureEnabled() && dataShown && isShowAccount) {
            post(new Runnable() {
                @Override
                public void run() {
                    dyckykText.setTextColor(ThemeManager
                            .getColor(getContext(), R.color.wt_qsname_text_color));
                    dyckykText.setText(DRCK_DEFAULT_YK_VALUE);
                    syText.setText(SYLVNO);
                    pyText.setText(PYSZZZNO);
                }
            });
        }
    }

    /***
     * 给View赋值
     */
    private void applyHqData(HQDataModel hqDataModel) {
        // Column 4 holds the security id and column 10 the value; every row matching SZZZID with a
        // numeric value updates the level and redraws.
        if (hqDataModel != null && hqDataModel.rows > 0) {
            // 只获取上证指数
            int length = hqDataModel.rows;
            for (int i = 0; i < length; i++) {
                String sh = hqDataModel.getValueById(i,
                        4);
                String szzs = hqDataModel.getValueById(i,
                        10);
                if (TextUtils.equals(sh, SZZZID) &&
                        StringUtils2.isNumber(szzs)) {
                    setDqzs(Double.parseDouble(szzs));
                    updateDyCKYKView();
                }
            }
        }
    }

    /**
     * Placeholder for a missing day value; updateYkValue and isYkDataValid compare against it.
     */
    public static final String DRCK_DEFAULT_YK_VALUE = "--";// 默认值

    /**
     * 显示提示Dialog
     */
    private void showNoticeDialog(Context context, String title,
                                  String message) {
        // Nothing is shown if the title or message is empty, the context is null, or the dialog
        // has no ok_btn view.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)
                && context != null) {
            final CommonDialog dialog = DialogFactory.createNoticeDialog(context, title,
                    (CharSequence) message, context.getResources().getString(R.string.button_ok));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            View okButton = dialog.findViewById(R.id.ok_btn);
            if (okButton != null) {
                okButton.setOnClickListener(clickListener);
                dialog.show();
            }
        }
    }

    @Override
    public void notifySyncSucc() {
        Logger2.info("ykfx_",
                "CurrentMonthYingKuiView" + "notifySyncSucc");
        // Requests new data after a sync only for accounts the filter says support sync.
        if (AccountFilter.isSyncSupported(hsAccount)) {
            requestDYYKData();
        }
    }

    @Override
    public void notifyYKLoadDataSucc(YkDataRecord data) {
        Logger2.info("ykfx_",
                "CurrentMonthYingKuiView" + "notifyYKLoadDataSucc");
        // A successful load always requests data, with no account check.
        requestDYYKData();
    }

    @Override
    public void notifyYKLoadDataFail(YkDataRecord data, String errorId) {

    }

    @Override
    public void notifyYKLoadDataTimeOut(YkDataRecord data) {

    }

}
