/*
 * An HsBaseNode showing a titled block with three tabs above a BankuaiItemView fed by its own
 * BankuaiDataLoader. currentTab holds 4036, 4037 or 4038 and is the shared state. Tab clicks set
 * it and issue the matching loader request, and requestData and onForeground switch on it. getCbas
 * turns it into the stat key segment, and the "more" action passes it on as a param. The node
 * registers for communication status in onFinishInflate and unregisters in onRemove, where the
 * loader is also released. While LoadingState reports waiting, refreshTask polls every 30 seconds
 * and requests data once waiting ends.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.hs.HsBaseNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.BankuaiDataLoader;
import unnamed.CommunicationStatusListener;
import unnamed.DrawableFactory;
import unnamed.LoaderUtil;
import unnamed.LoadingState;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 热门板块控件
 */
public class HotBankuaiNode extends HsBaseNode implements View.OnClickListener, CommunicationStatusListener {

    // ------------------------------------------------------------------
    // 控件
    // ------------------------------------------------------------------

    private TextView nameText;
    private TextView moreText;
    private ImageView arrowIcon;
    LinearLayout moreContainer;

    // 中分割线
    private View middleDivider;

    /**
     * Tab ids: gainianTab sets 4036, hangyeTab sets 4038 and etfTab sets 4037, which calls
     * requestDiyu.
     */
    private TextView gainianTab;
    private TextView hangyeTab;
    private TextView etfTab;

    // 分割线
    View divider;
    // 底部分割线
    View bottomDivider;

    TextView netInflowText;
    BankuaiItemView bankuaiView;

    // ------------------------------------------------------------------
    // 数据
    // ------------------------------------------------------------------

    private BankuaiDataLoader dataLoader = new BankuaiDataLoader();
    /**
     * Starts at 4036, which matches applyTheme highlighting gainianTab.
     */
    int currentTab = 4036;

    // ------------------------------------------------------------------
    // 构造器
    // ------------------------------------------------------------------

    public HotBankuaiNode(Context context) {
        super(context);
    }

    public HotBankuaiNode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBankuaiNode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nameText = findTextView(R.id.name);
        moreText = findTextView(R.id.more_tv);
        arrowIcon = findViewById(R.id.arrow_icon);
        moreContainer = findViewById(R.id.more);
        middleDivider = findViewById(com.horcrux.svg.R.id.middle);
        divider = findViewById(R.id.divider);

        gainianTab = findTextView(R.id.gainian);
        hangyeTab = findTextView(R.id.hangye);
        etfTab = findTextView(R.id.redianetf);

        bottomDivider = findViewById(com.horcrux.svg.R.id.bottom);

        netInflowText = findTextView(R.id.jingliuru);

        bankuaiView = findViewById(R.id.bankuaiview);
        // These two values are fixed here and never changed elsewhere in this class.
        bankuaiView.setDataType(BankuaiItemView.DataType.JLR);
        bankuaiView.setSelect(BankuaiItemView.Select.TODAY);

        // 绑定到数据加载器
        dataLoader.bindView(bankuaiView);

        // 主题和监听
        applyTheme();
        gainianTab.setOnClickListener(this);
        hangyeTab.setOnClickListener(this);
        etfTab.setOnClickListener(this);
        moreContainer.setOnClickListener(this);

        bankuaiView.setStockNodeClick(new BankuaiItemView.StockNodeClickListener() {
            @Override
            public boolean onStockNodeClick(BankuaiItemView.StockItem stock) {
                if (stock != null) {
                    // Key is "rdbk.<tab>.bk" for the current tab.
                    StatisticsUtil.sendJumpStat("rdbk." + getCbas() + ".bk",
                            2210, null, true, stock.name);
                }
                return false;
            }
        });
        bankuaiView.setOnRetryClick(new BankuaiItemView.RetryClickListener() {
            @Override
            public void onRetry() {
                // Sends the stat, then re-requests the current tab.
                StatisticsUtil.sendClickStat("rdbk." + getCbas() + ".refresh", true);
                requestData();
            }
        });
        // Paired with the removal in onRemove.
        MiddlewareProxy.registerCommunicationStatusChangeListener(this);
    }

    // ------------------------------------------------------------------
    // 数据请求
    // ------------------------------------------------------------------

    void requestData() {
        // The empty state is posted first. A currentTab outside the three ids only posts it.
        bankuaiView.postShowEmpty();
        switch (currentTab) {
            case 4036:
                dataLoader.requestGainian();
                break;
            case 4037:
                dataLoader.requestDiyu();
                break;
            case 4038:
                dataLoader.requestHangye();

            default:
                break;
        }
    }

    /**
     * Maps 4036 to "gainian", 4037 to "diyu" and 4038 to "hangye". Any other value gives "".
     */
    private String getCbas() {
        String tabStat = "";
        switch (currentTab) {
            case 4036:
                tabStat = "gainian";
                break;
            case 4037:
                tabStat = "diyu";
                break;
            case 4038:
                tabStat = "hangye";
                break;
            default:
                break;
        }
        return tabStat;
    }

    // ------------------------------------------------------------------
    // 统计
    // ------------------------------------------------------------------

    /**
     * 切 tab 统计
     */
    private void sendTabStat() {

        StatisticsUtil.sendClickStat("rdbk." + getCbas(), true);
    }

    // ------------------------------------------------------------------
    // 网络状态
    // ------------------------------------------------------------------

    @Override
    public void onStatusChange(int i, int i1) {
        // Only a first argument of 0 is handled. A second argument of 1 or 9 shows the empty
        // state, and any other value hides it.
        if (i == 0) {
            switch (i1) {
                case 1:
                case 9:
                    bankuaiView.setShowEmpty(true);
                    break;
                default:
                    bankuaiView.setShowEmpty(false);
                    break;
            }
        }

    }

    /**
     * Intentionally empty.
     */
    public void onStatusChange(int i, int i1, int i2) {
    }

    // ------------------------------------------------------------------
    // 点击事件
    // ------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Each tab case sets currentTab before sendTabStat, because the stat key is read from it
        // through getCbas.
        switch (v.getId()) {
            case R.id.gainian:
                currentTab = 4036;
                bankuaiView.postShowEmpty();
                dataLoader.requestGainian();
                setTabsSelected(true, false, false);
                sendTabStat();
                break;
            case R.id.hangye:
                currentTab = 4038;
                bankuaiView.postShowEmpty();
                dataLoader.requestHangye();
                setTabStyle(gainianTab, false);
                setTabStyle(hangyeTab, true);
                setTabStyle(etfTab, false);
                setTabsSelected(false, true, false);
                sendTabStat();
                break;
            case R.id.more:
                // The stat uses the tab that is current at the time of the click.
                StatisticsUtil.sendClickStatWithParam("rdbk." + getCbas() + ".more", (StatParam) null, true);
                ActionRequest request = new ActionRequest(1, 2396);
                request.setNewTask(true);
                request.setAddToBackStack(true);

                // The current tab id travels as the param, so the target screen receives the same
                // 4036, 4037 or 4038.
                EQParam eqParam = new EQParam(0, Integer.valueOf(currentTab));

                request.setParam(eqParam);
                MiddlewareProxy.executorAction(request);
                break;
            case R.id.redianetf:
                currentTab = 4037;
                bankuaiView.postShowEmpty();
                dataLoader.requestDiyu();
                setTabsSelected(false, false, true);
                sendTabStat();
                break;
        }
    }

    /**
     * Argument order is gainian, hangye, etf, matching the 4036, 4038, 4037 order used in
     * notifyThemeChanged.
     */
    void setTabsSelected(boolean select0, boolean select1, boolean select2) {
        setTabStyle(gainianTab, select0);
        setTabStyle(hangyeTab, select1);
        setTabStyle(etfTab, select2);
    }

    void applyTheme() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        moreText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        arrowIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hangqing_label_grey_close));

        middleDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.login_split_color));
        netInflowText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

        // Always selects the first tab. Callers that need to keep the real tab must call
        // setTabsSelected afterwards.
        setTabStyle(gainianTab, true);
        setTabStyle(hangyeTab, false);
        setTabStyle(etfTab, false);
    }


    @Override
    public void notifyThemeChanged() {
        applyTheme();
        // Re-applies the real tab after applyTheme has reset it to gainian.
        setTabsSelected(currentTab == 4036, currentTab == 4038, currentTab == 4037);
    }

    void setTabStyle(TextView tab, boolean selected) {
        if (selected) {
            // The selected style uses red_E93030 for both the text and the round rect. The
            // unselected style uses gray_666666 text and a gray_F5F5F5 round rect. Both use a
            // radius argument of dp_2.
            int accentColor = ThemeManager.getColor(getContext(), R.color.red_E93030);
            tab.setTextColor(accentColor);
            tab.setBackground(DrawableFactory.createRoundRect(
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dp_2),
                    accentColor,
                    1
            ));
        } else {
            tab.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            tab.setBackground(DrawableFactory.createRoundRect(
                    ThemeManager.getColor(getContext(), R.color.gray_F5F5F5),
                    getResources().getDimensionPixelSize(R.dimen.dp_2),
                    0,
                    0
            ));
        }
    }

    // ------------------------------------------------------------------
    // 工具
    // ------------------------------------------------------------------
    TextView findTextView(int id) {
        // The generic findViewById infers TextView from the return type.
        return findViewById(id);
    }

    /**
     * The three init hooks are empty; the setup is done in onFinishInflate.
     */
    @Override
    public void initViews() {}

    @Override
    public void initData() {}

    @Override
    public void bindListeners() {}

    /**
     * Example: waiting at foreground means this runs at once, shows the waiting state and
     * reschedules itself in 30 000 ms. On the first run where waiting has ended, it requests data
     * and stops.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            boolean waiting = LoadingState.isWaiting();
            bankuaiView.setWaiting(waiting);
            if (waiting) {
                postDelayed(this, 30 * 1000L);
            } else {
                // Drops any other queued copy before the single request.
                removeCallbacks(this);
                requestData();
            }
        }
    };

    @Override
    public void onForeground() {
        super.onForeground();
        // Clearing first keeps repeated foreground calls from starting a second polling chain.
        removeCallbacks(refreshTask);
        if (LoadingState.isWaiting()) {
            post(refreshTask);
        }
        bankuaiView.postShowEmpty();
        switch (currentTab) {
            case 4036:
                // On foreground the tab's resume method is used rather than its request method.
                dataLoader.resumeGainian();
                break;
            case 4037:
                dataLoader.resumeDiyu();
                break;
            case 4038:
                dataLoader.resumeHangye();
                break;
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Stops polling while in the background. onForeground starts it again if still waiting.
        removeCallbacks(refreshTask);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Undoes onFinishInflate's setup: releases the loader and unregisters the status listener.
        LoaderUtil.release(dataLoader);
        MiddlewareProxy.removeCommunicationStatusChangeListener(this);
    }
}
