/*
 * Builds a margin-trading tool page: a column of function rows parsed from a string-array
 * resource, plus a container of text entries delivered by FirstPageFuncManager through a
 * registered callback. parseFunctionData filters the resource entries using account flags kept in
 * fields, inflates one row per entry and tags each row with its integer id, so clicks come back
 * through onClick to handleItemClick, which logs statistics and dispatches action requests through
 * MiddlewareProxy. Account changes arrive through onForeground or handleLoginOrSwitch and update
 * the flags that the next parse reads; isNeedParseFunction reports when the account type or flag
 * has changed so the rows should be rebuilt. initViews registers a theme listener and the entry
 * callback, and onRemove removes both.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.weituo.firstpage.MainFuncTextItemView;
import com.evtanix.android.weituo.firstpage.ViewWeituoFirstPageBindItem;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.TradeUtil;
import unnamed.ActionDispatcher;
import unnamed.SpanUtils;
import unnamed.AutoApplyStockManager;
import unnamed.AccountManager;
import unnamed.FirstPageFuncs;
import unnamed.FirstPageFuncManager;
import unnamed.YkDataRecord;
import unnamed.TradeAccountManager;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountProvider;
import unnamed.RuntimeDataManager;
import unnamed.BaseAction;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.LogUtil;
import unnamed.DialogFactory;
import unnamed.CommonDialog;
import unnamed.ResourceManager;

/**
 * 融资融券工具包页面
 */
public class ViewRZRQIndexMainFunction extends LinearLayout implements View.OnClickListener, ThemeChangeListener {
    /**
     * 账户类型 1、交易密码 2、资金密码 3、密码 默认是0
     */
    private int accountType;

    /**
     * Holds the function rows and batch separators; it is found in initViews, so it stays null
     * unless the view was inflated from XML.
     */
    private LinearLayout functionLayout;

    /*
     * 功能项Id列表
     */
    private List<Integer> functionIds = new ArrayList<>();
    /*
     * 功能项名称列表
     */
    private List<String> functionNames = new ArrayList<>();
    /*
     * 功能项配置标志
     */
    private List<Integer> functionFlags = new ArrayList<>();
    /**
     * Set from AccountFilter.isSpecialAccount in setSpecialItemVisible; when false,
     * parseFunctionData drops the row with id 1.
     */
    private boolean hasSpecialAccount = false;
    /**
     * Gates the row with id 0 in parseFunctionData; isNeedParseFunction refreshes it from
     * SpanUtils.getStatus() == 1 whenever it reports a change.
     */
    private boolean hasSpecialFlag = false;
    /**
     * True when the last setSpecialItemVisible call saw the special-account status flip, which
     * forces isNeedParseFunction to return true. Only setSpecialItemVisible changes it, so it
     * stays true until a later call sees no flip.
     */
    private boolean specialChanged = false;
    //绑定资金账号UI 默认不隐藏
    private boolean showBindItem = true;
    //新股或新债是否已中签
    private boolean newStockSigned = false;
    //新股或新债是否申购过
    private boolean todayApplied = false;

    /**
     * Refers to the most recently inflated bind row; addItems replaces it each time it builds one
     * and otherwise leaves the old reference, which refreshAccount and onBackground then forward
     * to.
     */
    public ViewWeituoFirstPageBindItem mBindLayout;

    public ViewRZRQIndexMainFunction(Context context) {
        super(context);
    }

    public ViewRZRQIndexMainFunction(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewRZRQIndexMainFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs only here, so the child lookups need the inflated layout to contain
        // function_layout and text_container.
        initViews();
    }

    private void initViews() {
        // Both containers are looked up before the callback is registered because RZRQCallback
        // writes to textContainer.
        functionLayout = this.findViewById(R.id.function_layout);
        textContainer = this.findViewById(R.id.text_container);
        FirstPageFuncManager.getInstance().registerCallback("rzrqText", new RZRQCallback());
        AccountInfo accountInfo = AccountProvider.getAccountInfo(119);//账号对象
        // The account is set before requestEntries so the request is made for that account.
        FirstPageFuncManager.getInstance().setAccount(accountInfo);
        FirstPageFuncManager.getInstance().requestEntries();
        ThemeUtils.addListener(this);
    }

    public void initTheme() {
        // Only RZRQFunctionItem children are refreshed here; separators and the bind row are
        // skipped, and the text entries are refreshed separately through notifyThemeChanged.
        for (int i = 0, size = functionLayout.getChildCount(); i < size; i++) {
            View childAt = functionLayout.getChildAt(i);
            if (childAt instanceof RZRQFunctionItem){
                ((RZRQFunctionItem) childAt).initTheme();
            }
        }
    }
    /*
     * 判断页面显示的内容是否发生改变
     * @param accountType 账户类型
     * @param flag  账户是否是两融账户
     * @return 页面内容是否改变,需要重新解析工具包内容
     */
    public boolean isNeedParseFunction(int accountType, boolean flag) {
        // A change in either argument, or a pending special-account flip, means the rows must be
        // rebuilt; otherwise the stored state is left as is and false is returned.
        if (accountType != this.accountType || flag != hasSpecialFlag || specialChanged) {
            hasSpecialFlag = SpanUtils.getStatus() == 1;
            this.accountType = accountType;
            return true;
        }
        return false;
    }
    /*
     * 解析页面显示的功能项内容
     * @param isFake 为true时绑定项立即刷新
     */
    public void parseFunctionData(boolean isFake) {
        // A simulated account swaps in a separate function list, so both arrays must follow the
        // same id:name:flag format.
        AccountInfo accountInfo = AccountProvider.getAccountInfo(68);
        String[] functions = getResources().getStringArray(R.array.weituo_rzrq_function_list);
        if (TradeUtil.isMoniAccount(accountInfo)) {
            //模拟账户
            functions = getResources().getStringArray(R.array.weituo_moni_rzrq_function_list);
        }
        // The three lists are filled in step, so index i in each describes the same row; addItems
        // relies on their sizes matching.
        functionIds.clear();
        functionNames.clear();
        functionFlags.clear();
        for (int i = 0, length = functions.length; i < length; i++) {
            String tmpStr = functions[i];
            String[] param = tmpStr.split(":"); //{id,name,flag}
            // An entry that does not split into exactly three parts, for example one missing its
            // flag, is skipped.
            if (param.length != 3) {
                continue;
            }
            int functionId = Integer.valueOf(param[0]);
            //解析功能项名称
            if (8 == functionId) {
                // Id 8 is the password row: it is dropped for account type 0, renamed for types 1
                // to 3, and kept with its resource name for any other type.
                if (accountType == 0) {
                    continue;
                } else if (accountType == 1) {
                    param[1] = getResources().getString(R.string.rzrq_change_jiaoyi_mima);
                } else if (accountType == 2) {
                    param[1] = getResources().getString(R.string.rzrq_change_zijin_mima);
                } else if (accountType == 3) {
                    param[1] = getResources().getString(R.string.weituo_modifypassword);
                }
            }
            //判断功能项是否显示
            if (1 == functionId && !hasSpecialAccount) {
                continue;
            }
            if (functionId == 0 && !hasSpecialFlag) {
                //未获取到标志位时不显示新股功能项
                continue;
            }
            if (6 == functionId && !showBindItem) {
                //不显示绑定资金账号时，此工具项不显示
                continue;
            }

            // The flag is stored per row; a flag of 0 makes addItems draw a separator before that
            // row.
            functionIds.add(Integer.valueOf(param[0]));
            functionNames.add(param[1]);
            functionFlags.add(Integer.valueOf(param[2]));
        }
        // updateFXCPTip must run after addItems because it searches the newly built children for
        // the row tagged 7.
        addItems(isFake);
        updateFXCPTip();
    }
    /*
      * 设置资金账号绑定项是否显示
      * @param accountInfo 账户对象
      */
    public void setSpecialItemVisible(AccountInfo accountInfo){
        //是否要显示所绑定的资金账号的银行卡信息和资金账户信息
        if (accountInfo != null) {
            // A null account leaves all three flags unchanged, including a pending specialChanged.
            showBindItem = accountInfo.isShowBindItem();
            boolean isSpecialAcc = AccountFilter.isSpecialAccount(accountInfo);
            // Comparing before assigning is what detects the flip; swapping these two lines would
            // always yield false.
            specialChanged = isSpecialAcc != hasSpecialAccount;//账号是否发生改变
            hasSpecialAccount = isSpecialAcc;
        }
    }

    /**
     * 页面出现
     * @param accountInfo
     */
    public void onForeground(AccountInfo accountInfo) {
        refreshAccount(accountInfo);
        // Only refreshEntries is called here; handleLoginOrSwitch also calls requestEntries first.
        FirstPageFuncManager.getInstance().refreshEntries();
    }

    /**
     * 登入，切换账号时刷新页面
     * @param accountInfo 账户
     */
    private void refreshAccount(AccountInfo accountInfo) {
        setSpecialItemVisible(accountInfo);
        if (mBindLayout != null) {
            // Passing false here, while addItems passes true when isFake is set, controls whether
            // the bind row refreshes right away.
            mBindLayout.onForeground(false);
        }

        FirstPageFuncManager.getInstance().setAccount(accountInfo);
    }

    /**
     * 处理登入，切换账号时刷新账号信息
     * @param accountInfo 账号信息
     */
    public void handleLoginOrSwitch(AccountInfo accountInfo) {
        refreshAccount(accountInfo);
        FirstPageFuncManager.getInstance().requestEntries();
        FirstPageFuncManager.getInstance().refreshEntries();
    }

    /**
     * 添加功能项
     * @param isFake 为true时绑定项立即刷新
     */
    private void addItems(boolean isFake) {
        // With unequal lists, or no rows at all, it returns before removeAllViews, so the
        // previously built rows stay on screen.
        if (functionIds.size() != functionNames.size() || functionFlags.size() != functionIds.size()) {
            return;
        }
        if (functionFlags.size() <= 0) {
            return;
        }
        functionLayout.removeAllViews();
        int size = functionIds.size();
        boolean showBottom = false;
        // showBottom is true for the last row and for any row whose successor starts a new batch.
        // For flags [1, 0, 1], row 0 gets true because row 1's flag is 0, row 1 gets false, and
        // row 2 gets true as the last row.
        for (int i = 0; i < size; i++) {
            if (i + 1 == size) {
                showBottom = true;
            }
            else if (i < size-1) {
                showBottom = functionFlags.get(i+1) == 0;
            }
            // The separator is an empty TextView that is 10dp high and is added before the row
            // that opens the batch.
            if (functionFlags.get(i) == 0) {
                //批次分隔线
                float height = getContext().getResources().getDimension(R.dimen.dp_10);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                TextView textView = new TextView(getContext());
                functionLayout.addView(textView, params);
            }
            int functionId = functionIds.get(i);
            AccountInfo accountInfo = AccountProvider.getAccountInfo(119);
            // The bind row needs both this id and an account that shows it; when the account is
            // null or hides it, a plain function row is built instead.
            if (functionId == 6 && accountInfo != null && accountInfo.isShowBindItem()) {
                //绑定资金账号
                mBindLayout = (ViewWeituoFirstPageBindItem) LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_firstpage_bind_item,functionLayout,false );
                functionLayout.addView(mBindLayout);
                if (isFake) {
                    mBindLayout.onForeground(true);
                }
                mBindLayout.setBottomLineVisibility(View.GONE);
                // The bind row gets no tag or click listener, so onClick and getFxcpItem never see
                // it.
                continue;
            }
            RZRQFunctionItem item = (RZRQFunctionItem)LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_rzrq_function_item_view,functionLayout,false );
            // The tag carries the function id that onClick casts back and getFxcpItem matches
            // against 7.
            item.setTag(functionId);
            item.setNameValue(functionNames.get(i));
            item.setOnRZRQItemClickListener(this);
            switch (functionId) {
                case 5:
                    //银证转账
                    RZRQFunctionItem.TipConfig transferTipConfig = new RZRQFunctionItem.TipConfig("sp_weituo_transfer", "weituo_transfer_firstpage");
                    transferTipConfig.setTipText(getResources().getString(R.string.transfer_entrance_tip));
                    // The transfer tip is limited to a count of 2; the two keys passed to
                    // TipConfig identify where it is stored.
                    transferTipConfig.setMaxCount(2);
                    item.setTipConfig(transferTipConfig);
                    break;
                case 0:
                    newStockSigned = AutoApplyStockManager.getInstance().isSigned();
                    // A won allotment takes priority: the row shows the won tip and the
                    // applied-today check is skipped, so todayApplied keeps its earlier value.
                    if (newStockSigned) {//是否已中签新股/新债
                        RZRQFunctionItem.TipConfig signTipConfig = new RZRQFunctionItem.TipConfig();
                        signTipConfig.setTipText("已中签！！");
                        signTipConfig.setShowRedDot(false);
                        item.setTipConfig(signTipConfig);
                        break;
                    }
                    //今日是否已申购新股/新债
                    todayApplied = AutoApplyStockManager.getInstance().hasAppliedToday();
                    if (todayApplied) {
                        String todayApplyStockTips = AutoApplyStockManager.getInstance().getTodayApplyTips();//今日申购新股新债的申购的股票名称
                        // An applied-today state with empty tip text shows no tip.
                        if (!TextUtils.isEmpty(todayApplyStockTips)) {
                            RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
                            tipConfig.setTipText(todayApplyStockTips);
                            tipConfig.setShowRedDot(false);
                            item.setTipConfig(tipConfig);
                            LogUtil.debug("NewStockApply", "todayApplyStockTips " + todayApplyStockTips);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Hiding the bottom line at batch ends avoids a double line next to the separator or
            // the end of the list, while the top line is always hidden.
            if (showBottom) {
                item.setBottomLineVisibility(View.GONE);
            }
            item.setTopLineVisibility(View.GONE);

            functionLayout.addView(item);
        }
    }

    /**
     * 风险测评提示配置
     */
    private void updateFXCPTip() {
        RZRQFunctionItem fxcpTv = getFxcpItem();
        if (fxcpTv != null) {
            //更新风险测评
            if (ActionDispatcher.getInstance().isRiskTestEnabled() && AccountManager.getInstance().isSupported("risk_support_rzrq_qs_list")) {
                AccountInfo accountInfo = AccountProvider.getAccountInfo(119);
                String tip = ActionDispatcher.getInstance().getRiskTip(getContext(), accountInfo);
                // A null tip from getRiskTip removes any tip left on the row; a non-null tip is
                // shown without a red dot.
                if (tip != null) {
                    RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
                    tipConfig.setTipText(tip);
                    tipConfig.setShowRedDot(false);
                    fxcpTv.setTipConfig(tipConfig);
                }
                else {
                    fxcpTv.dismissTip();
                }
            } else {
                // When risk testing is off or unsupported, the row shows a coming-soon tip in the
                // account text color instead.
                RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
                tipConfig.setTipText(getResources().getString(R.string.weituo_firstpage_coming_soon));
                tipConfig.setTipColor(R.color.wt_account_text_color);
                tipConfig.setShowRedDot(false);
                fxcpTv.setTipConfig(tipConfig);
            }
        }
    }

    /**
     * Returns the first row tagged 7, or null when the parse filtered it out or rows have not been
     * built yet.
     */
    private RZRQFunctionItem getFxcpItem() {
        for (int i = 0, size = functionLayout.getChildCount(); i < size; i++) {
            View view = functionLayout.getChildAt(i);
            if (!(view instanceof RZRQFunctionItem)) {
                continue;
            }
            RZRQFunctionItem tv = (RZRQFunctionItem)view;
            Integer tag = (Integer) tv.getTag();
            if (tag == 7) {
                return tv;
            }
        }
        return null;
    }
    @Override
    public void onClick(View v) {
        // Every listener registration in addItems follows setTag with the integer id, so the cast
        // matches.
        int id = (int)v.getTag();//在此之前已经通过setTag设置了
        handleItemClick(id);
    }
    /*
      * 点击功能项事件
      * @param id 所点击工具项的id
      */
    private void handleItemClick(int id) {
        switch (id) {
            case 0:
                //新股、新债
                handleIpo();
                break;
            case 1:
                //资产分析
                handleAssetAnalysis();
                break;
            case 2:
                // For id 2 the event name is the kuan prefix plus "directly", giving
                // "jiaoyi_zichan_rzrq_kuan.directly" with stat id 2847.
                StatisticsUtil.onEvent(getStatPrefix(true) + "directly", new StatParam(String.valueOf(2847)), false);
                ActionRequest actionRequest = new ActionRequest(1, 2847);
                MiddlewareProxy.executorAction(actionRequest);
                break;
            case 3:
                StatisticsUtil.onEvent(getStatPrefix(false) + "directly", new StatParam(String.valueOf(2851)), false);
                ActionRequest actionRequest1 = new ActionRequest(1, 2851);
                MiddlewareProxy.executorAction(actionRequest1);
                break;
            case 4:
                //担保品
                executeAction(2894, 2855, false , "danbao", true);
                break;
            case 5:
                //银证转帐
                executeAction(2891, -1, false, "yinzhengzhuanzhang", true);
                break;
            case 7:
                //风险测评
                if (ActionDispatcher.getInstance().isRiskTestEnabled() && AccountManager.getInstance().isSupported("risk_support_rzrq_qs_list")) {
                    ActionDispatcher.getInstance().startRiskTest();
                }
                else {
                    // With risk testing off or unsupported, the click only records a statistics
                    // event.
                    StatisticsUtil.onEvent("risktesting", true);
                }
                break;
            case 8://修改密码
                // Each account type from 1 to 3 selects its own request; type 0 does nothing,
                // although parseFunctionData already hides this row in that case.
                if (accountType == 1) { //修改交易密码
                    executeAction(2876, 2876, false, "modifypwdjy", true);
                } else if (accountType == 2) { //修改资金密码
                    executeAction(2877, 2877, false, "modifypwdzj", true);
                } else if (accountType == 3) { //修改密码
                    executeAction(2841, 2876, false, "modifypwd", true);
                }
                break;
            case 9:
                //帮助反馈
                handleFeedback();
                break;
            default:
                break;
        }

    }

    /*
      * 执行跳转操作
      * @param requestId 请求id
      * @param statId 行为id
      * @param markMultiple 是否标记rzrq_multiple_index
      * @param logFlag 行为名称
      * @param needStatistics 是否需要进行统计
      */
    private void executeAction(int requestId, int statId, boolean markMultiple ,String logFlag, boolean needStatistics ) {
        // An empty log flag skips statistics; needStatistics is passed through to StatisticsUtil
        // unchanged.
        if (!TextUtils.isEmpty(logFlag)) {
            StatisticsUtil.onEvent(logFlag, new StatParam(String.valueOf(statId)), needStatistics);
        }
        ActionRequest2 actionRequest2 = new ActionRequest2(1, requestId,statId);
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // The current stock, when one exists, is attached first as the default parameter.
        if (runtimeDataManager != null && runtimeDataManager.getCurrentStockInfo() != null) {
            EQBasicStockInfo basicStockInfo = runtimeDataManager.getCurrentStockInfo();
            EQParam param = new EQParam(1,basicStockInfo);
            actionRequest2.setParam(param);
        }
        // The extra key is added only for stat ids 2844 or 2843, and a placeholder param is
        // created when no stock param was attached.
        if (markMultiple && (statId == 2844 || statId == 2843)) {
            EQParam param = actionRequest2.getParam();
            if (param == null) {
                param = new EQParam(0, "");
                actionRequest2.setParam(param);
            }
            param.putExtraKeyValue("rzrq_multiple_index",2);
        }
        // The password requests replace any parameter set above with one carrying 1, 2 or 3. For
        // example, executeAction(2876, 2876, ...) discards the stock param and sends EQParam(67,
        // 1).
        if (requestId == 2876) {
            actionRequest2.setParam(new EQParam(67,Integer.valueOf(1)));
        }
        else if (requestId == 2877) {
            actionRequest2.setParam(new EQParam(67,Integer.valueOf(2)));
        }
        else if (requestId == 2841) {
            actionRequest2.setParam(new EQParam(67,Integer.valueOf(3)));
        }
        MiddlewareProxy.executorAction(actionRequest2);
    }

    private void handleIpo() {
        // The stat id reflects whether a won allotment was shown, and the tip that was shown is
        // then cleared: the won tip first, otherwise the applied-today tip.
        executeAction(2884, newStockSigned ? 2883 : 2882, false , "ipo", true);
        if (newStockSigned) {
            AutoApplyStockManager.getInstance().clearSignedTip(true, true);
        }
        else if (todayApplied) {
            AutoApplyStockManager.getInstance().clearApplyTip(true);
        }
    }

    /**
     * 跳转到资产分析页面
     */
    private void handleAssetAnalysis() {
        AccountInfo accountInfo = AccountProvider.getAccountInfo(119);
        YkDataRecord record = AccountFilter.getRecord(accountInfo);
        // Unsupported accounts get a statistics event and a notice dialog, and navigation is
        // skipped.
        if (!AccountFilter.supportAssetAnalysis(accountInfo)) {
            StatisticsUtil.onTypedEvent(1, "jiaoyi_zichan_rzrq.zcfxfalse", null, false);
            String title = getResources().getString(R.string.notice);
            String rzqsNotice = getResources().getString(R.string.wtyk_not_support_notice);
            showDialog(title, rzqsNotice);
        } else {
            // The account is made current before either branch, so the sync path and the direct
            // path both act on it.
            TradeAccountManager.getInstance().setCurrentAccount(accountInfo);
            // An unsynced record goes through CapitalSyncManager with the request handed over,
            // while a synced one is executed directly with an EQGotoParam.
            if (!AccountFilter.isSynced(record)) {
                ActionRequest actionRequest = new ActionRequest(1, 2932);
                EQParam requestByLoginParam = new EQParam(19, ResourceManager.getInstance().getString(R.string.wtyk_rzrq_zhfx_url));
                actionRequest.setParam(requestByLoginParam);
                CapitalSyncManager.syncAndExecute(actionRequest, record);
            }
            else {
                BaseAction actionRequest = new ActionRequest(1, 2932);
                EQGotoParam requestGotoParam = new EQGotoParam(19, ResourceManager.getInstance().getString(R.string.wtyk_rzrq_zhfx_url));
                actionRequest.setParam(requestGotoParam);
                MiddlewareProxy.executorAction(actionRequest);
            }
            StatisticsUtil.onTypedEvent(1, "jiaoyi_zichan_rzrq.zichanfenxi", null, false);
        }
    }

    /**
     * 显示弹出框
     * @param titleStr 弹出框标题
     * @param msgStr 弹出框显示内容
     */
    private void showDialog(String titleStr, String msgStr) {
        // Nothing is shown when the title or message is empty, or when the created dialog has no
        // ok_btn view.
        if (TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(msgStr)) {
            return;
        }
        String okStr = getResources().getString(R.string.button_ok);
        final CommonDialog dialog = DialogFactory.createOkDialog(getContext(), titleStr, (CharSequence) msgStr, okStr);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        if (okBtn == null) {
            return;
        }
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
      * 统计前缀
      * @param isFund true为kuan，false为quan
      */
    private String getStatPrefix(boolean isFund) {
        return isFund ? "jiaoyi_zichan_rzrq_kuan." : "jiaoyi_zichan_rzrq_quan.";
    }

    /*
      * 进入反馈
      */
    private void handleFeedback() {
        StatisticsUtil.onTypedEvent(1, "fankui", null);
        ActionRequest actionRequest = new ActionRequest(1, 2804);
        String feedbackUrl = getResources().getString(R.string.weituo_feedback_url);
        String helpTitle = getResources().getString(R.string.weituojiaoyi_help);
        actionRequest.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(helpTitle, feedbackUrl)));
        MiddlewareProxy.executorAction(actionRequest);
    }

    public void onBackground() { //从前台到后台
        if (mBindLayout!=null) {
            mBindLayout.onBackground();
        }
    }

    @Override
    public void notifyThemeChanged() {
        notifyAllThemeChanged();
    }
    /*
      * 通知条目颜色发生变化
      */
    private void notifyAllThemeChanged() {
        // Each listener list stored in textEntries is notified; buildTextEntries stores them under
        // the key "text".
        Iterator<Map.Entry<String, List<ThemeChangeListener>>> entries = textEntries.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<ThemeChangeListener>> next = entries.next();
            List<ThemeChangeListener> value = next.getValue();
            notifyThemeChangedList(value);
        }
    }

    private void notifyThemeChangedList(List<ThemeChangeListener> value) {
        for (ThemeChangeListener listener : value) {
            // Null listeners in a list are skipped.
            if (listener != null) {
                listener.notifyThemeChanged();
            }
        }
    }

    public void onRemove() {
        // This reverses the registrations made in initViews, and clearing the map stops later
        // theme changes from reaching removed text views.
        ThemeUtils.removeListener(this);
        textEntries.clear();
        FirstPageFuncManager.getInstance().unregisterCallback("rzrqText");
    }
    //文字入口列表更新回调
    public class RZRQCallback implements FirstPageFuncManager.MainFuncCallback {
        RZRQCallback() {}

        @Override
        public void onEntriesUpdated(List<FirstPageFuncs.EntryItem> entries) {
            // Updates may arrive off the main thread, so view changes are posted to it. An empty
            // list hides the container and leaves its old children and listeners in place.
            UiThreadHelper.runOnUiThread(() -> {//主线程中执行
                if (!entries.isEmpty()) {
                    textContainer.setVisibility(View.VISIBLE);
                    buildTextEntries(entries);
                }else{
                    textContainer.setVisibility(View.GONE);
                }
            });
        }
    }
    private LinearLayout textContainer;
    private Map<String, List<ThemeChangeListener>> textEntries = new HashMap<>();

    private void buildTextEntries(List<FirstPageFuncs.EntryItem> entries) {
        // Both the old views and their listener list are dropped before rebuilding, so theme
        // notifications reach only the current entries.
        textContainer.removeAllViews();
        textEntries.remove("text");
        List<ThemeChangeListener> listeners = new ArrayList<>();
        int lastOne = entries.size() - 1;
        for (int i = 0; i < entries.size(); i++) {
            // Every entry except the last gets a bottom line; with 3 entries, indices 0 and 1 get
            // true and index 2 gets false.
            if (lastOne == i) {
                addTextItem(listeners, entries.get(i), false);
            } else {
                addTextItem(listeners, entries.get(i), true);
            }
        }
        textEntries.put("text", listeners);
    }
    private void addTextItem(List<ThemeChangeListener> listeners, FirstPageFuncs.EntryItem entry,
                             boolean paddingBot) {
        MainFuncTextItemView mainFuncTextItemView = (MainFuncTextItemView) LayoutInflater.from(getContext()).inflate(R.layout.layout_weituo_main_function_item_text, ViewRZRQIndexMainFunction.this, false);
        mainFuncTextItemView.setRzrq(true);
        // A null entry still produces a view and a listener but sets no data, id or tag.
        if (entry != null) {
            mainFuncTextItemView.setEntryItemData(entry);
            mainFuncTextItemView.setId(entry.getId());
            mainFuncTextItemView.setTag(entry);
        }
        mainFuncTextItemView.setBottomLineVisibility(paddingBot);
        listeners.add(mainFuncTextItemView);
        textContainer.addView(mainFuncTextItemView);
    }
}
