/*
 * Builds the account query screen: a list of menu items, each opening the page whose frame id was
 * set on it, plus an optional apply-query row and red dot and tip hints. After inflation the items
 * are wired. parseRuntimeParam may switch to spdj mode, which hides some items and changes the
 * title, the statistics id and the request parameters. onForeground either requests frame 2602
 * when AccountManager4 has no account 119, or refreshes dots, colours and the sync listener. Dots
 * and tips depend on counters in the "sp_status" preferences that clicks increase. A sync success
 * re-evaluates them, and onRemove unregisters the listener.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.CapitalSyncManager;
import unnamed.ComponentListener;
import unnamed.DimenUtil;
import unnamed.DuiZhangDanCache;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.Logger2;
import unnamed.PageJumper;
import unnamed.ProtocolManager;
import unnamed.ResponseData;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleBarBuilder;
import unnamed.TitleStruct;

/**
 * Description : 查询(账户)
 */
public class WeituoChaXun extends WeiTuoActionbarFrame implements View.OnClickListener, ComponentListener {

    /**
     * This key is static, so every instance shares it. initStatementItem overwrites it during
     * inflation and again on every foreground, so the value written here is replaced before any
     * read.
     */
    private static String duizhangdanCountKey = "sp_key_weituo_chaxun_duizhangdan_new_count";

    private TitleBarBuilder titleStructBuilder = new TitleBarBuilder();

    private ListMenuItem currentDayTradeItem;
    private ListMenuItem currentDayEntrustItem;
    private ListMenuItem historyTradeItem;
    private ListMenuItem historyEntrustItem;
    private ListMenuItem clearedStockItem;
    private ListMenuItem statementItem;
    private LinearLayout applyQueryLayout;
    private ListMenuItem transferRecordItem;
    /**
     * Set only by parseRuntimeParam. It stays false when no runtime parameter arrives.
     */
    private boolean isSpdj = false;

    public WeituoChaXun(Context context) {
        super(context);
    }

    public WeituoChaXun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        currentDayTradeItem = (ListMenuItem) findViewById(R.id.drcj);
        currentDayTradeItem.setOnClickListener(this);
        // setValue stores the label and the frame id. onClick reads that id back through
        // getFrameId, so the number set here decides which page a tap opens and which statistics
        // tag is recorded.
        currentDayTradeItem.setValue(R.string.wt_menu_curday_cj, 2609);
        currentDayTradeItem.setTag("0");

        currentDayEntrustItem = (ListMenuItem) findViewById(R.id.drwt);
        currentDayEntrustItem.setOnClickListener(this);
        currentDayEntrustItem.setValue(R.string.wt_menu_curday_weituo, 2610);
        currentDayEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);
        currentDayEntrustItem.setTag("1");

        historyTradeItem = (ListMenuItem) findViewById(R.id.lscj);
        historyTradeItem.setOnClickListener(this);
        historyTradeItem.setValue(R.string.wt_menu_history, 2611);
        historyTradeItem.setTag("2");

        historyEntrustItem = (ListMenuItem) findViewById(R.id.lswt);
        historyEntrustItem.setOnClickListener(this);
        historyEntrustItem.setValue(R.string.wt_menu_history_wt, 2612);
        historyEntrustItem.setTag("3");
        historyEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);

        clearedStockItem = (ListMenuItem) findViewById(R.id.yqcgp);
        clearedStockItem.setOnClickListener(this);
        clearedStockItem.setValue(R.string.clearedstock, 2151);
        clearedStockItem.setTag("hexintj_yiqingcang");
        clearedStockItem.findViewById(R.id.split).setVisibility(View.GONE);

        statementItem = (ListMenuItem) findViewById(R.id.dzd);
        statementItem.setOnClickListener(this);
        // Statement item values are set in a separate method because onForeground applies them
        // again.
        initStatementItem();

        transferRecordItem = (ListMenuItem) findViewById(R.id.zzjl);
        transferRecordItem.setOnClickListener(this);
        transferRecordItem.setValue(R.string.statement_transfer_record, 2168);
        transferRecordItem.setTag("hexintj_transfer_record");
        transferRecordItem.findViewById(R.id.split).setVisibility(View.GONE);

        applyQueryLayout = (LinearLayout) findViewById(R.id.tv_apply_query_layout);

        TradeFeedback tradeFeedback = (TradeFeedback) findViewById(R.id.feedback);
        // Configures the feedback view through chained calls. The type and tag strings identify
        // this screen to it.
        tradeFeedback.setStyle(TradeFeedback.Style.NORMAL).setType("jychaxun")
                .setCurrentCbas("jiaoyi_chaxun_agu");
    }

    private void initStatementItem() {
        statementItem.setValue(R.string.statement_account, 2154);
        statementItem.setTag("hexintj_duizhangdan");
        statementItem.findViewById(R.id.split).setVisibility(View.GONE);
        // isStatementGuideVisible and the statement branch of onClick both read and count against
        // this key.
        duizhangdanCountKey = "sp_key_weituo_chaxun_duizhangdan_count_month_profit";
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        super.parseRuntimeParam(eqParam);
        if (eqParam != null) {
            // spdj mode is chosen only when the extra value equals "spdj". A null parameter leaves
            // the previous mode unchanged.
            isSpdj = "spdj".equals(eqParam.getExtraValue("business_description"));
            if (isSpdj) {
                // updateRedDots hides these items again on every foreground and also hides
                // transferRecordItem, so the hiding here covers only the time before the first
                // refresh.
                clearedStockItem.setVisibility(View.GONE);
                statementItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshItemDisplay() {
        currentDayTradeItem.initDisplayAndBg();
        currentDayEntrustItem.initDisplayAndBg();
        historyTradeItem.initDisplayAndBg();
        historyEntrustItem.initDisplayAndBg();

        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        findViewById(R.id.line0).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.weituo_chicang_line_color));
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        // The apply-query row appears only when account 119 exists, its config does not set
        // applyQueryHidden, and the current page id is not 2643. Otherwise the row is hidden.
        if (accountInfo != null && accountInfo.getConfig() != null
                && !accountInfo.getConfig().applyQueryHidden
                && MiddlewareProxy.getCurrentPageId() != 2643) {
            int textColor = ThemeUtils.getColor(getContext(), R.color.text_gray_color);
            TextView text1 = (TextView) findViewById(R.id.tv_apply_query);
            text1.setTextSize(0, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));
            text1.setTextColor(textColor);

            TextView text2 = (TextView) findViewById(R.id.tv_apply_suffix);
            text2.setTextSize(0, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));
            text2.setTextColor(textColor);

            TextView text3 = (TextView) findViewById(R.id.tv_jump_query);
            text3.setTextSize(0, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));
            text3.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_sell_button_bg_color));
            // A new listener is set on every refresh. A tap records an "ipo" statistic and then
            // fires a request built from 1, 2665 and 2664.
            text3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.record("ipo",
                            new StatParam(String.valueOf(2664)));
                    ActionRequest2 request = new ActionRequest2(1, 2665, 2664);
                    MiddlewareProxy.executorAction(request);
                }
            });

            applyQueryLayout.setVisibility(View.VISIBLE);
        } else {
            applyQueryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // On page 2643 no title is returned. Everywhere else the builder output is used as is,
        // except in spdj mode: there a fresh title gets the spdj text but keeps the builder's
        // right-hand content.
        if (MiddlewareProxy.getCurrentPageId() != 2643) {
            TitleStruct title = null;
            titleStructBuilder.setCustomStyle(false);
            titleStructBuilder.setTitle((String) null);
            TitleStruct titleStruct = titleStructBuilder.build(getContext(), requestCallback, tradeCallback);
            if (isSpdj) {
                title = new TitleStruct();
                title.setTitleText(getResources().getString(R.string.kcb_spdj_title));
                title.setRightContent(titleStruct.getRightContent());
            } else {
                title = titleStruct;
            }
            return title;
        }
        return null;
    }

    @Override
    protected boolean handleTradeResult(String action, String request, ResponseData responseData) {
        boolean handled = super.handleTradeResult(action, request, responseData);
        // This runs only when the base class left the result unhandled. It then reapplies the
        // title and runs a full background and foreground cycle, which saves the button bar index,
        // releases the protocol manager and repeats the refresh. It returns true to claim the
        // result.
        if (!handled) {//没有被基类处理，才在本类中进行处理
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
                TitleStruct titleStruct = getTitleStruct();
                MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(titleStruct, null);
            }
            onBackground();
            onForeground();
            return true;
        }
        return false;
    }

    @Override
    protected void closeTradePage() {
        PageJumper.getInstance().jump(getContext(), 4, null, 2, "");
    }

    @Override
    public void onClick(View v) {
        // These three items go through account-aware execution, deferred through the login manager
        // in local mode. Any other ListMenuItem goes directly to MiddlewareProxy.
        if (v == statementItem || v == clearedStockItem || v == transferRecordItem) {
            final int frameId = ((ListMenuItem) v).getFrameId();
            final ActionRequest actionRequest = new ActionRequest(0, frameId);

            String cbasTag = "";
            if (v == statementItem) {
                cbasTag = "duizhangdan";
                // The counter rises only while the dot is visible. Example: a count of 0 becomes 1
                // after the first click and the dot stays, because 1 is still below 2. The second
                // click makes it 2, and the next updateRedDots hides the dot.
                if (statementItem.findViewById(R.id.reddot).getVisibility() == View.VISIBLE) {
                    incrementSpCount(duizhangdanCountKey);
                }
            } else if (v == clearedStockItem) {
                cbasTag = "qingcang";
                AccountInfo accountInfo = AccountManager4.getAccount(119);
                // If the account is not a normal one, the tag becomes "qingcangkt" instead of
                // "qingcang".
                if (accountInfo != null && !AccountFilter.isNormalAccount(accountInfo)) {
                    cbasTag = "qingcang" + "kt";
                }
                // The dot and the tip of this item have separate counters, so one click can raise
                // both.
                if (clearedStockItem.findViewById(R.id.reddot).getVisibility() == View.VISIBLE) {
                    incrementSpCount("sp_key_weituo_chaxun_yiqingcang_count");
                }
                if (clearedStockItem.findViewById(R.id.menu_tip).getVisibility() == View.VISIBLE) {
                    incrementSpCount("sp_key_yiqingcang_stocks_guide_click_count");
                }
            } else if (v == transferRecordItem) {
                cbasTag = "zhuanzhang";
                if (transferRecordItem.findViewById(R.id.reddot).getVisibility() == View.VISIBLE) {
                    incrementSpCount("sp_key_weituo_chaxun_transfer_record_count");
                }
                // Only the transfer record request carries a parameter. It holds the start time
                // from DuiZhangDanCache.
                EQParam param = new EQParam(0, "4");
                param.putExtraKeyValue("starttime", DuiZhangDanCache.getInstance().getStartTime());
                actionRequest.setParam(param);
            }
            if (!TextUtils.isEmpty(cbasTag)) {
                StatisticsUtil.record(cbasTag, new StatParam(String.valueOf(frameId)));
            }
            // In local mode the request runs only when the login manager runs the callback, with
            // the account looked up at that moment. Otherwise it runs at once through
            // CapitalSyncManager.
            if (LocalModeChecker.isLocalMode()) {
                ActionCallback actionCallback = new ActionCallback() {
                    @Override
                    public void onAction() {
                        LoginManager2.executeAction(actionRequest, AccountManager4.getAccount(119));
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public String getId() {
                        return String.valueOf(frameId);
                    }
                };
                LoginManager2.getInstance().submit(actionCallback);
            } else {
                CapitalSyncManager.executeAction(actionRequest, AccountManager4.getAccount(119));
            }
        } else if (v instanceof ListMenuItem) {
            int frameId = ((ListMenuItem) v).getFrameId();
            String cbasTag = "";
            StatParam param = new StatParam(String.valueOf(frameId));
            // Only these four frame ids get a tag. Any other id leaves the tag empty and records
            // nothing, but the request still runs.
            switch (frameId) {
                case 2609:
                    cbasTag = "drcj";
                    break;
                case 2610:
                    cbasTag = "drwt";
                    break;
                case 2611:
                    cbasTag = "lscj";
                    break;
                case 2612:
                    cbasTag = "lswt";
                    break;
            }
            if (!TextUtils.equals(cbasTag, "")) {
                StatisticsUtil.record(cbasTag, param);
            }
            final ActionRequest actionRequest = new ActionRequest(0, frameId);
            // In spdj mode the target page gets the same "spdj" business description that
            // parseRuntimeParam tests for.
            if (isSpdj) {
                EQParam eqParam = new EQGotoParam(0, "spdj");
                eqParam.putExtraKeyValue("business_description", "spdj");
                actionRequest.setParam(eqParam);
            }
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    private void incrementSpCount(String spKey) {
        // A missing key reads as 0, so the first increment stores 1.
        int count = SharedPrefsHelper.getInt(getContext(), "sp_status", spKey, 0);
        count++;
        SharedPrefsHelper.putInt(getContext(), "sp_status", spKey, count);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        Logger2.info("ykfx_", "WeituoChaXun onRemove");
        // Saves the selected index of the navigation button bar, found through this view's parent.
        // This is skipped when there is no parent, no bar, or no runtime data manager.
        if (getParent() != null) {
            ViewGroup container = (ViewGroup) getParent();
            ButtonBar buttonBar = (ButtonBar) container.findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && buttonBar != null) {
                MiddlewareProxy.getmRuntimeDataManager().setButtonBarIndex(buttonBar.getSelectedIndex());
            }
        }
        // Runs on every background pass, including the one triggered from handleTradeResult.
        ProtocolManager.getInstance().release();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        Logger2.info("ykfx_", "WeituoChaXun onForeground");
        // With no account 119 the account frame is requested, and the refresh and listener
        // registration wait for a later foreground.
        if (AccountManager4.getAccount(119) == null) {
            requestAccountFrame();
        } else {
            updateRedDots();
            refreshItemDisplay();
            initStatementItem();
            // Registration happens on every foreground. removeListener is called only in onRemove.
            CapitalSyncManager.addListener(this);
        }
    }

    private void requestAccountFrame() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    /**
     * 更新红点tip提示
     */
    private void updateRedDots() {
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        // Without an account, in spdj mode, or when the account does not support these menus, all
        // three guided items are hidden and no dot logic runs.
        if (accountInfo == null
                || isSpdj
                || !AccountFilter.supportsQueryMenus(accountInfo)) {
            clearedStockItem.setVisibility(View.GONE);
            statementItem.setVisibility(View.GONE);
            transferRecordItem.setVisibility(View.GONE);
            return;
        }
        clearedStockItem.initDisplayAndBg();
        statementItem.initDisplayAndBg();
        transferRecordItem.initDisplayAndBg();
        View clearedReddot = clearedStockItem.findViewById(R.id.reddot);
        TextView clearedTip = (TextView) clearedStockItem.findViewById(R.id.menu_tip);

        View statementReddot = statementItem.findViewById(R.id.reddot);
        TextView statementTip = (TextView) statementItem.findViewById(R.id.menu_tip);

        View transferRecordReddot = transferRecordItem.findViewById(R.id.reddot);
        TextView transferRecordTip = (TextView) transferRecordItem.findViewById(R.id.menu_tip);

        // Each dot changes only when its current visibility differs from its counter test. The
        // cleared-stock dot shows until its counter reaches 1, and the statement and transfer dots
        // until theirs reach 2.
        if (clearedReddot.getVisibility() != View.VISIBLE && isRedDotUnseen("sp_key_weituo_chaxun_yiqingcang_count")) {
            clearedReddot.setVisibility(View.VISIBLE);
        } else if (clearedReddot.getVisibility() == View.VISIBLE && !isRedDotUnseen("sp_key_weituo_chaxun_yiqingcang_count")) {
            clearedReddot.setVisibility(View.GONE);
        }

        // The statement tip text is set only when the dot turns on. It is hidden together with the
        // dot.
        if (statementReddot.getVisibility() != View.VISIBLE && isStatementGuideVisible()) {
            statementReddot.setVisibility(View.VISIBLE);
            statementTip.setVisibility(View.VISIBLE);
            statementTip.setText(R.string.dzd_new_guide_tip);
        } else if (statementReddot.getVisibility() == View.VISIBLE && !isStatementGuideVisible()) {
            statementReddot.setVisibility(View.GONE);
            statementTip.setVisibility(View.GONE);
        }

        // The cleared-stock tip ignores the dot. It shows while its own click counter is below 2.
        if (isGuideTipWithinLimit("sp_key_yiqingcang_stocks_guide_click_count")) {
            String yiqingcangTip = getResources().getString(R.string.wtyk_cleared_stocks_guide_tips);
            clearedTip.setText(yiqingcangTip);
            clearedTip.setVisibility(View.VISIBLE);
        } else {
            clearedTip.setVisibility(View.GONE);
        }

        if (transferRecordReddot.getVisibility() != View.VISIBLE && isTransferRecordGuideVisible()) {
            transferRecordReddot.setVisibility(View.VISIBLE);
            transferRecordTip.setVisibility(View.VISIBLE);
            transferRecordTip.setText(R.string.dzd_new_zzjl_guide_tip);
        } else if (transferRecordReddot.getVisibility() == View.VISIBLE && !isTransferRecordGuideVisible()) {
            transferRecordReddot.setVisibility(View.GONE);
            transferRecordTip.setVisibility(View.GONE);
        }
    }

    private boolean isGuideTipWithinLimit(String key) {
        // Counts of 0 and 1 pass this test. 2 or more fail it.
        return SharedPrefsHelper.getInt(getContext(), "sp_status", key, 0) < 2;
    }

    private boolean isRedDotUnseen(String key) {
        // Only a count of 0 passes, so one recorded click is enough to hide the dot.
        return SharedPrefsHelper.getInt(getContext(), "sp_status", key, 0) < 1;
    }

    private boolean isStatementGuideVisible() {
        // Reads whichever key the static field holds at call time.
        int count = SharedPrefsHelper.getInt(getContext(), "sp_status", duizhangdanCountKey, 0);
        return count < 2;
    }

    private boolean isTransferRecordGuideVisible() {
        int count = SharedPrefsHelper.getInt(getContext(), "sp_status", "sp_key_weituo_chaxun_transfer_record_count", 0);
        return count < 2;
    }

    @Override
    public void onRemove() {
        Logger2.info("ykfx_", "WeituoChaXun onRemove");
        // This undoes the registration made in onForeground and releases the title builder.
        CapitalSyncManager.removeListener(this);
        titleStructBuilder.release();
    }

    @Override
    public void notifySyncSucc() {
        // Called from CapitalSyncManager after a sync succeeds. It re-evaluates visibility and
        // dots without redoing the other refresh steps.
        updateRedDots();
    }

    @Override
    public String onComponentCreateCbasId(String pageName) {
        // A null return everywhere but spdj mode leaves the id to the caller.
        return isSpdj ? "jiaoyi_chaxun_agu_spdj" : null;
    }
}
