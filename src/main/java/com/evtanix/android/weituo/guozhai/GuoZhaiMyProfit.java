/*
 * Shows a profit page with total and current-month profit figures and a list of current records,
 * or a guide view when the account check fails. Each foreground event runs showPageView, which
 * applies theme colors and calls loadData. loadData subscribes this view to the data manager, to
 * capital sync, or to the script-end listener, depending on local mode, login state and whether a
 * sync is needed. Data callbacks post refreshData, which copies records into the adapter, updates
 * the two profit figures and switches which record sections are visible. Failure callbacks either
 * swap in an update-failed section or show a toast. onRemove releases the data manager, clears its
 * cache and unregisters from capital sync.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.component.webjs.ExcuteScriptEnd;
import com.evtanix.android.weituo.view.NumberRiseTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserEntity;
import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.GuoZhaiDataListener;
import unnamed.GuoZhaiDataManager;
import unnamed.GuoZhaiProfitInfo;
import unnamed.GuoZhaiRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.YkUpdateListener;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.AppVersionInfo;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.ResourceManager;

/**
 * Acts as the page view and also as the listener for the data manager, capital sync (the YK
 * callbacks) and container events, so one instance receives callbacks from several sources.
 */
public class GuoZhaiMyProfit extends BaseRelativeComponent implements View.OnClickListener, ComponentContainerListener, GuoZhaiDataListener, YkUpdateListener {
    private static final String TAG = "GuoZhaiNiHuiGou";
    /**
     * Shown in place of myProfitView whenever the account check in showPageView fails.
     */
    private GuoZhaiOpenZCFXGuide zcfxGuide;

    private LinearLayout myProfitView;
    private RelativeLayout profitLayout;
    private TextView tvAllProfitTip;
    private TextView tvCurrentMonthProfitTip;
    private NumberRiseTextView allProfitView;
    private NumberRiseTextView currentMonthProfitView;
    private View dividerBelowProfit;

    private RelativeLayout recordTipsLayout;
    private TextView tvCurrentRecordTip;
    private TextView tvHistoryRecordTip;
    private ImageView ivHistoryRecord;

    private ListView currentRecordList;
    /**
     * Keeps its own list; refreshData copies records into it through setRecords instead of
     * swapping the list.
     */
    private RecordAdapter adapter;
    private View dividerBelowRecordTips;

    private LinearLayout noCurrentRecordLayout;
    private ImageView ivNoData;
    private TextView tvNoData;

    private LinearLayout currentRecordLayout;
    private TextView tvKind;
    private TextView tvDate;
    private TextView tvPrincipal;
    private TextView tvProfit;
    private View dividerBelowCurrentRecord;

    private LinearLayout noAllRecordLayout;
    private TextView tvNoAllRecordTitle;
    private TextView tvHighProfit;
    private TextView tvHighProfitDetail;
    private TextView tvZeroRisk;
    private TextView tvZeroRiskDetail;
    private TextView tvFlexibleTip;
    private TextView tvFlexibleDetail;
    private TextView tvShortTip;
    private TextView tvShortDetail;
    private TextView btnTryImmediately;

    private LinearLayout updateFailLayout;
    private RelativeLayout updateFailRelativeLayout;
    private ImageView ivUpdateFail;
    private TextView tvUpdateFail;

    /**
     * Fetched once, in each constructor, for id 119; showPageView, loadData and the YK callbacks
     * read this cached value, while refreshData fetches the account again.
     */
    private AccountInfo config;
    /**
     * Update hint shown while waiting for a script run or a sync; only showUpdateDialog and
     * hideUpdateDialog change its visibility.
     */
    private TextView updateDialogText;

    public GuoZhaiMyProfit(Context context) {
        super(context);
        config = AccountManager4.getAccountInfo(119);
    }

    public GuoZhaiMyProfit(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = AccountManager4.getAccountInfo(119);
    }

    public GuoZhaiMyProfit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        config = AccountManager4.getAccountInfo(119);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        zcfxGuide = (GuoZhaiOpenZCFXGuide) findViewById(R.id.view_zcfx_guide);
        myProfitView = (LinearLayout) findViewById(R.id.view_myprofit);

        profitLayout = (RelativeLayout) findViewById(R.id.rl_profit);
        tvAllProfitTip = (TextView) findViewById(R.id.tv_tips_allprofit);
        tvCurrentMonthProfitTip = (TextView) findViewById(R.id.tv_tips_currentmonth_profit);
        allProfitView = (NumberRiseTextView) findViewById(R.id.tv_allprofit);
        currentMonthProfitView = (NumberRiseTextView) findViewById(R.id.tv_current_month_profit);
        dividerBelowProfit = findViewById(R.id.view_divider_below_profit);

        noCurrentRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_no_currentrecord);
        ivNoData = (ImageView) findViewById(R.id.iv_tips_nodata);
        tvNoData = (TextView) findViewById(R.id.tv_tips_nodata);

        recordTipsLayout = (RelativeLayout) findViewById(R.id.rl_tips_record);
        tvCurrentRecordTip = (TextView) findViewById(R.id.tv_tips_current_record);
        RelativeLayout historyRecordLayout = (RelativeLayout) findViewById(R.id.rl_tips_history_record);
        tvHistoryRecordTip = (TextView) findViewById(R.id.tv_tips_history_record);
        // The history row, the try button and the update-failed text all send clicks to onClick,
        // which tells them apart by view id.
        historyRecordLayout.setOnClickListener(this);
        ivHistoryRecord = (ImageView) findViewById(R.id.iv_tips_history_record);
        currentRecordList = (ListView) findViewById(R.id.lv_current_record);
        dividerBelowRecordTips = findViewById(R.id.view_divider_below_record_tips);

        // The adapter starts with an empty mutable list; setRecords later clears and refills that
        // same list.
        List<GuoZhaiRecord> records = new ArrayList<GuoZhaiRecord>();
        adapter = new RecordAdapter(getContext(), records);
        currentRecordList.setAdapter(adapter);

        currentRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_current_record);
        tvKind = (TextView) findViewById(R.id.tv_tips_kind);
        tvDate = (TextView) findViewById(R.id.tv_tips_date);
        tvPrincipal = (TextView) findViewById(R.id.tv_tips_benjin);
        tvProfit = (TextView) findViewById(R.id.tv_tips_profit);
        dividerBelowCurrentRecord = findViewById(R.id.view_divider_below_current_record);

        noAllRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_no_allrecord);
        tvNoAllRecordTitle = (TextView) findViewById(R.id.tv_tips_no_allrecord_title);
        tvHighProfit = (TextView) findViewById(R.id.tv_tips_high_profit);
        tvHighProfitDetail = (TextView) findViewById(R.id.tv_tips_high_profit_detail);
        tvZeroRisk = (TextView) findViewById(R.id.tv_tips_0_risk);
        tvZeroRiskDetail = (TextView) findViewById(R.id.tv_tips_0_risk_detail);
        tvFlexibleTip = (TextView) findViewById(R.id.tv_tips_flexiable);
        tvFlexibleDetail = (TextView) findViewById(R.id.tv_tips_flexiable_detail);
        tvShortTip = (TextView) findViewById(R.id.tv_tips_short);
        tvShortDetail = (TextView) findViewById(R.id.tv_tips_short_detail);
        btnTryImmediately = (TextView) findViewById(R.id.btn_try_immediately);
        btnTryImmediately.setOnClickListener(this);

        updateFailLayout = (LinearLayout) findViewById(R.id.ll_tips_update_fail);
        updateFailRelativeLayout = (RelativeLayout) findViewById(R.id.rl_tips_update_fail);
        ivUpdateFail = (ImageView) findViewById(R.id.iv_tips_update_fail);
        tvUpdateFail = (TextView) findViewById(R.id.tv_tips_update_fail);
        tvUpdateFail.setOnClickListener(this);

        updateDialogText = (TextView) findViewById(R.id.tv_update_dialog);

        // A reload is requested only if the manager already has data or the app is in local mode;
        // otherwise nothing is fetched while the view inflates.
        if (GuoZhaiDataManager.getInstance().isDataLoaded() || LocalModeChecker.isLocalMode()) {
            GuoZhaiDataManager.getInstance().reload();
        }
    }

    @Override
    public void onForeground() {
        // Each foreground event re-runs showPageView, so loadData and its listener registrations
        // run again on every return to this page.
        Logger2.debug(TAG, "GuoZhaiMyProfit onForeground()");
        showPageView();
    }

    public void showPageView() {
        // Either local mode or a matching account is enough to show the profit view. The guide
        // branch never calls loadData, so no data listeners are registered for it.
        if (AccountFilter.isGuozhaiAccount(config) || LocalModeChecker.isLocalMode(config)) {
            zcfxGuide.setVisibility(View.GONE);
            myProfitView.setVisibility(View.VISIBLE);
            applyColors();
            loadData();
        } else {
            zcfxGuide.setVisibility(View.VISIBLE);
            zcfxGuide.initTheme();
            zcfxGuide.setParentView(this);
            // The guide gets a gray page background here; the profit branch sets the item
            // background inside applyColors.
            this.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_F5F5F5));
            myProfitView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Local mode waits for a script run when not logged in and listens to the data manager
        // directly when logged in. It also registers for sync when one is needed. Outside local
        // mode, a needed sync registers for YK callbacks and shows the update hint; otherwise the
        // view listens to the data manager directly.
        if (LocalModeChecker.isLocalMode(config)) {
            if (!LoginManager2.getInstance().isLoggedIn(config)) {//本地化版本未登录
                AppVersionInfo.markPageShown();
                // Posting defers the visibility change to the view's message queue, so it runs on
                // the UI thread after loadData returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                    }
                });
                // 脚本执行结束后隐藏更新提示并重新监听数据
                ExcuteScriptEnd.setOnExecuteEndListener(new ExcuteScriptEnd.OnExecuteEndListener() {
                    @Override
                    public void onExecuteEnd(int code) {

                    }

                    @Override
                    public boolean interceptEndEvent() {
                        return false;
                    }

                    @Override
                    public void onNext() {
                        // resumeAfterUpdate changes view visibility, so it is routed through the
                        // UI thread helper.
                        UiThreadHelper.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                resumeAfterUpdate();
                            }
                        });
                    }

                });
            } else {
                GuoZhaiDataManager.getInstance().addListener(GuoZhaiMyProfit.this);
            }
            // In local mode this registration happens whether or not the user is logged in.
            if (AccountFilter.needSync(config)) {//本地化版本需要回查取数据
                CapitalSyncManager.register(config, GuoZhaiMyProfit.this);
            }
        } else if (AccountFilter.needSync(config)) {//非本地化版本需要回查取数据
            CapitalSyncManager.register(config, GuoZhaiMyProfit.this);
            // The hint stays up until a YK callback hides it, either on success through
            // resumeAfterUpdate or on failure through hideUpdateDialog.
            post(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog();
                }
            });
        } else {
            GuoZhaiDataManager.getInstance().addListener(GuoZhaiMyProfit.this);
        }
    }

    @Override
    public void initTheme() {
        // Colors only the top divider; every other themed color is set in applyColors, which runs
        // only on the profit-view branch.
        this.findViewById(R.id.view_top_divider).setBackgroundColor(ThemeUtils.getThemeColor(this.getContext(), R.color.gray_EEEEEE));
    }

    private void applyColors() {
        // Three shared colors are used throughout: the item background, the title color and the
        // tips color. All are read again on each call, so a theme change between foreground events
        // is picked up.
        int itemBackgroundColor = ThemeUtils.getThemeColor(getContext(), R.color.apply_item_bg);
        int titleColor = ThemeUtils.getThemeColor(getContext(), R.color.gray_323232);
        int tipsColor = ThemeUtils.getThemeColor(getContext(), R.color.gray_999999);
        //所有背景色
        this.setBackgroundColor(itemBackgroundColor);
        this.profitLayout.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.guozhai_myprofit_bg_image));
        tvAllProfitTip.setTextColor(tipsColor);
        tvCurrentMonthProfitTip.setTextColor(tipsColor);

        //收益数字色值
        allProfitView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gznhg_profit_text));
        currentMonthProfitView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gznhg_profit_text));

        dividerBelowProfit.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.gray_F5F5F5));

        recordTipsLayout.setBackgroundColor(itemBackgroundColor);
        tvCurrentRecordTip.setTextColor(titleColor);
        tvHistoryRecordTip.setTextColor(titleColor);
        ivHistoryRecord.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.guozhai_historyrecord_arrow_right));
        dividerBelowRecordTips.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.hangqing_tableitem_divider));

        //当前申购记录字体颜色
        currentRecordLayout.setBackgroundColor(itemBackgroundColor);
        tvKind.setTextColor(titleColor);
        tvKind.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        tvDate.setTextColor(titleColor);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        tvPrincipal.setTextColor(titleColor);
        tvPrincipal.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        tvProfit.setTextColor(titleColor);
        tvProfit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.default_360dp_of_14));
        dividerBelowCurrentRecord.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.hangqing_tableitem_divider));

        //无任何记录时的介绍显示项
        noAllRecordLayout.setBackgroundColor(itemBackgroundColor);
        tvNoAllRecordTitle.setBackgroundColor(itemBackgroundColor);
        tvNoAllRecordTitle.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gznhg_text_red));
        tvHighProfit.setTextColor(titleColor);
        tvHighProfitDetail.setTextColor(tipsColor);
        tvZeroRisk.setTextColor(titleColor);
        tvZeroRiskDetail.setTextColor(tipsColor);
        tvFlexibleTip.setTextColor(titleColor);
        tvFlexibleDetail.setTextColor(tipsColor);
        tvShortTip.setTextColor(titleColor);
        tvShortDetail.setTextColor(tipsColor);
        btnTryImmediately.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.wt_guozhai_red_corner_button_background));

        //无申购记录显示项
        noCurrentRecordLayout.setBackgroundColor(itemBackgroundColor);
        ivNoData.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.guozhai_no_record));
        // The no-record message text is reset here on every color pass, together with its color.
        tvNoData.setText(getResources().getString(R.string.gznhg_no_current_record));
        tvNoData.setTextColor(tipsColor);

        //更新失败显示项
        updateFailLayout.setBackgroundColor(itemBackgroundColor);
        updateFailRelativeLayout.setBackgroundColor(itemBackgroundColor);
        ivUpdateFail.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.guozhai_data_update_fail_image));
        tvUpdateFail.setTextColor(titleColor);
    }

    @Override
    public void notifyGuoZhaiDataGet() {
        Logger2.debug(TAG, "notifyGuoZhaiDataGet: ");
        // Posted to the UI thread; false marks fresh data, so changed figures animate instead of
        // jumping.
        post(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
            }
        });
    }

    private void refreshData(boolean isCache) {
        // This reads the account for id 119, the same id the field is loaded for. The local
        // variable shadows that field inside this method.
        AccountInfo config = AccountManager4.getAccountInfo(119);
        // With no account for id 119, nothing is refreshed at all: records, profit texts and
        // section visibility all keep their previous state.
        if (config != null) {
            String keyId = config.getAccountId();
            // Both figures default to "--" when the manager has no profit info for this account
            // id; setProfitValue shows "--" without animating.
            String tvAllProfit = "--";
            String tvCurrentMonthProfit = "--";

            List<GuoZhaiRecord> records = GuoZhaiDataManager.getInstance().getRecords();
            // A null records list is ignored by setRecords, so the adapter keeps its previous
            // rows. updateRecordVisibility then treats the null as empty.
            adapter.setRecords(records);

            GuoZhaiProfitInfo profitInfo = GuoZhaiDataManager.getInstance().getProfitInfo(keyId);
            if (profitInfo != null) {
                tvAllProfit = profitInfo.getAllProfit();
                tvCurrentMonthProfit = profitInfo.getCurrentMonthProfit();
            }
            updateProfitText(tvAllProfit, tvCurrentMonthProfit, isCache);
            updateRecordVisibility(records);
        }
    }

    @Override
    public void notifyGuoZhaiCachedDataGet() {
        Logger2.debug(TAG, "notifyGuoZhaiCachedDataGet: ");
        // true marks cached data, so both figures are set directly with no animation.
        post(new Runnable() {
            @Override
            public void run() {
                refreshData(true);
            }
        });
    }

    @Override
    public void notifyGuoZhaiDataGetFail(int errorCode) {
        Logger2.debug(TAG, "notifyGuoZhaiDataGetFail: " + errorCode);
        // Codes 2 and 5 replace the record area with the update-failed section. Any other code
        // goes to showFailMessage, which shows a toast only for 0, 1, 3 and 4; for example, code 6
        // leaves the screen unchanged.
        switch (errorCode) {
            case 2:
            case 5:
                showUpdateFailView();
                break;
            default:
                showFailMessage(errorCode);
                break;
        }
    }

    private void showUpdateFailView() {
        // Only the record-area sections are switched; the profit header and the two dividers keep
        // their current visibility.
        post(new Runnable() {
            @Override
            public void run() {
                recordTipsLayout.setVisibility(View.GONE);
                currentRecordLayout.setVisibility(View.GONE);
                noCurrentRecordLayout.setVisibility(View.GONE);
                updateFailLayout.setVisibility(View.VISIBLE);
                noAllRecordLayout.setVisibility(View.GONE);
                currentRecordList.setVisibility(View.GONE);
            }
        });
    }

    private void showFailMessage(int errorCode) {
        // Codes 0, 1 and 3 also send a tracking event; code 4 only shows its message.
        String message = "";
        if (errorCode == 0) {
            message = getResources().getString(R.string.gznhg_historydata_update_fail);
            trackClick("historyerror");
        } else if (errorCode == 1) {
            message = getResources().getString(R.string.gznhg_todaydata_update_fail);
            trackClick("todayerror");
        } else if (errorCode == 4) {
            message = getResources().getString(R.string.gznhg_historydata_sync_fail);
        } else if (errorCode == 3) {
            trackClick("error");
            message = getResources().getString(R.string.gznhg_alldata_update_fail);
        }

        // An unmatched code leaves message empty, so no toast appears. The toast is centered with
        // a duration of 2000.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil2.makeText(getContext(), message, 2000, 0, Gravity.CENTER, 0).show();
        }
    }

    private void showUpdateDialog() {
        // Changes visibility only from GONE to VISIBLE; an INVISIBLE hint is left alone, and a
        // layout without the hint view is tolerated.
        if (updateDialogText != null && updateDialogText.getVisibility() == GONE) {
            updateDialogText.setVisibility(VISIBLE);
        }
    }

    private void hideUpdateDialog() {
        if (updateDialogText != null && updateDialogText.getVisibility() == VISIBLE) {
            updateDialogText.setVisibility(GONE);
        }
    }

    private void resumeAfterUpdate() {
        // Hides the hint first, then subscribes to the data manager, so the next data callback
        // runs refreshData.
        hideUpdateDialog();
        GuoZhaiDataManager.getInstance().addListener(this);
    }

    /**
     * 更新数字收益文字
     *
     * @param totalProfit       总收益
     * @param currentMonthProfit 本月收益
     * @param isCache           是否为缓存数据
     */
    private void updateProfitText(String totalProfit, String currentMonthProfit, boolean isCache) {
        setProfitValue(allProfitView, totalProfit, isCache);
        setProfitValue(currentMonthProfitView, currentMonthProfit, isCache);
    }

    private void setProfitValue(NumberRiseTextView textView, String value, boolean isCache) {
        // An empty value leaves the previous text on screen. Animation runs only for fresh,
        // non-"--" values that differ from the text shown. Example: the view shows "--" and fresh
        // "12.50" arrives, so it animates to 12.5f; a second fresh "12.50" or a cached "8.00" is
        // set directly.
        if (!TextUtils.isEmpty(value)) {
            String displayText = textView.getText().toString();
            if (isCache || value.equals("--") || displayText.equals(value)) {
                textView.setText(value);
            } else {
                textView.showNumberWithAnimation(Float.valueOf(value));
            }
        }
    }

    private void updateRecordVisibility(List<GuoZhaiRecord> records) {
        // There are three states. Non-empty records show the headings and the list. With no
        // current records but some records of type "1", the headings stay and the no-record
        // message replaces the list. With neither, only the introduction section with the try
        // button remains.
        if (ListUtils.size(records) > 0) {
            recordTipsLayout.setVisibility(View.VISIBLE);
            dividerBelowRecordTips.setVisibility(View.VISIBLE);
            currentRecordLayout.setVisibility(View.VISIBLE);
            dividerBelowCurrentRecord.setVisibility(View.VISIBLE);
            noCurrentRecordLayout.setVisibility(View.GONE);
            noAllRecordLayout.setVisibility(View.GONE);
            updateFailLayout.setVisibility(View.GONE);
            currentRecordList.setVisibility(View.VISIBLE);
            // The adapter is told about new rows only in this branch; the other branches hide the
            // list, so stale rows are not visible.
            adapter.notifyDataSetChanged();
        } else {
            if (ListUtils.size(GuoZhaiDataManager.getInstance().getRecordsByType("1")) > 0) {
                recordTipsLayout.setVisibility(View.VISIBLE);
                dividerBelowRecordTips.setVisibility(View.VISIBLE);
                currentRecordLayout.setVisibility(View.VISIBLE);
                dividerBelowCurrentRecord.setVisibility(View.VISIBLE);
                noCurrentRecordLayout.setVisibility(View.VISIBLE);
                noAllRecordLayout.setVisibility(View.GONE);
                updateFailLayout.setVisibility(View.GONE);
                currentRecordList.setVisibility(View.GONE);
            } else {
                recordTipsLayout.setVisibility(View.GONE);
                dividerBelowRecordTips.setVisibility(View.GONE);
                currentRecordLayout.setVisibility(View.GONE);
                dividerBelowCurrentRecord.setVisibility(View.GONE);
                noCurrentRecordLayout.setVisibility(View.GONE);
                updateFailLayout.setVisibility(View.GONE);
                noAllRecordLayout.setVisibility(View.VISIBLE);
                currentRecordList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids come from the three listeners set in initViews; any other view falls through without
        // action.
        switch (v.getId()) {
            case R.id.btn_try_immediately:
                openTryPage();
                break;
            case R.id.rl_tips_history_record:
                // The stat event is sent before the action, so the click is recorded even if
                // navigation leaves this page.
                StatisticsUtil.sendClickEvent("his", new StatParam(String.valueOf(2670)));
                MiddlewareProxy.executorAction(new ActionRequest(1, 2670));
                break;
            case R.id.tv_tips_update_fail:
                trackClick("chongshi");
                // Retrying re-runs loadData without hiding the update-failed section; it
                // disappears only when a later refreshData calls updateRecordVisibility.
                loadData();
                break;
            default:
                break;
        }
    }

    private void openTryPage() {
        StatisticsUtil.sendClickEvent("try", new StatParam(String.valueOf(2640)));
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2629, 2640));
    }

    private void trackClick(String label) {
        // All label-only tracking in this class goes through here with the same category 1; button
        // clicks with a page id use sendClickEvent instead.
        StatisticsUtil.sendEvent(1, label, null, true);
    }

    /**
     * Inner, non-static class, so it uses the outer view's getContext for theme colors and
     * strings, while inflation uses its own context field.
     */
    class RecordAdapter extends BaseAdapter {
        private Context context;
        private List<GuoZhaiRecord> records;

        RecordAdapter(Context context, List<GuoZhaiRecord> records) {
            this.context = context;
            // Keeps the caller's list, not a copy; setRecords mutates it in place, so the list
            // passed in must be mutable.
            this.records = records;
        }

        /**
         * 设置数据
         */
        public void setRecords(List<GuoZhaiRecord> records) {
            // A null argument keeps the old rows, while an empty list clears them all.
            if (records != null) {
                this.records.clear();
                this.records.addAll(records);
            }
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        public GuoZhaiRecord getRecord(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row positions serve as ids, so an id does not follow a record after setRecords
            // reorders or replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its views cached in a ViewHolder tag; recycled rows reuse
            // the tag and skip every findViewById except the divider lookup below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_guozhai_myprofit_currentrecord_item, parent, false);
                convertView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.apply_item_bg));

                viewHolder = new ViewHolder();
                viewHolder.term = (TextView) convertView.findViewById(R.id.tv_item_term);
                viewHolder.code = (TextView) convertView.findViewById(R.id.tv_item_code);
                viewHolder.availableDate = (TextView) convertView.findViewById(R.id.tv_item_keyong_date);
                viewHolder.redeemDate = (TextView) convertView.findViewById(R.id.tv_item_kequ_date);
                viewHolder.principal = (TextView) convertView.findViewById(R.id.tv_item_benjin);
                viewHolder.rate = (TextView) convertView.findViewById(R.id.tv_item_rate);
                viewHolder.profit = (TextView) convertView.findViewById(R.id.tv_item_profit);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            View divider = convertView.findViewById(R.id.view_item_divider);
            // Looked up on each bind and tolerated when absent; when it exists it is forced
            // visible and recolored on every bind.
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
                divider.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.hangqing_tableitem_divider));
            }

            viewHolder.term.setText(formatTerm(records.get(position).getTerm()));
            viewHolder.code.setText(records.get(position).getCode());
            // Both dates go through DateUtils.formatDate with true, and the principal goes through
            // ListUtils.formatNumber; the profit text is shown unchanged.
            viewHolder.availableDate.setText(DateUtils.formatDate(records.get(position).getAvailableDate(), true));
            viewHolder.redeemDate.setText(DateUtils.formatDate(records.get(position).getRedeemDate(), true));
            viewHolder.principal.setText(ListUtils.formatNumber(records.get(position).getPrincipal()));
            viewHolder.rate.setText(formatRate(records.get(position).getRate()));
            viewHolder.profit.setText(records.get(position).getProfit());

            // Colors are set again on every bind, so recycled rows follow the current theme;
            // profit uses the red theme color, and all other cells use the tips color.
            int normalTextColor = ThemeUtils.getThemeColor(getContext(), R.color.gznhg_tips);
            viewHolder.term.setTextColor(normalTextColor);
            viewHolder.code.setTextColor(normalTextColor);
            viewHolder.availableDate.setTextColor(normalTextColor);
            viewHolder.redeemDate.setTextColor(normalTextColor);
            viewHolder.principal.setTextColor(normalTextColor);
            viewHolder.rate.setTextColor(normalTextColor);
            viewHolder.profit.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.gznhg_text_red));

            return convertView;
        }

        private String formatRate(String rate) {
            // Appends a percent sign unless one is already there. Example: "3.5" becomes "3.5%",
            // "3.5%" stays the same, and empty or null is returned as is.
            if (!TextUtils.isEmpty(rate) && !rate.endsWith("%")) {
                rate += "%";
            }
            return rate;
        }

        private String formatTerm(String term) {
            // Appends the localized term suffix from resources unless the term already ends with
            // it; empty or null terms are returned unchanged.
            String unit = getContext().getString(R.string.guozhai_term_suffix);
            if (!TextUtils.isEmpty(term) && !term.endsWith(unit)) {
                term += unit;
            }
            return term;
        }

        class ViewHolder {
            TextView term;
            TextView code;
            TextView availableDate;
            TextView redeemDate;
            TextView principal;
            TextView rate;
            TextView profit;
        }
    }

    @Override
    public void onBackground() {
        hideUpdateDialog();
    }

    @Override
    public void onRemove() {
        // Releases the shared data manager and clears its cache before unregistering from sync, so
        // reopening the page starts from an empty cache.
        GuoZhaiDataManager.getInstance().release();
        GuoZhaiDataManager.getInstance().clearCache();
        CapitalSyncManager.unregister(GuoZhaiMyProfit.this);
        if (zcfxGuide != null) {
            zcfxGuide.onRemove();
        }
        hideUpdateDialog();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        String title = getResources().getString(R.string.help_car);
        // The title bar gets one text button that records a click and then opens an introduction
        // page in the common browser. The page closes on back and is tagged for statistics.
        titleStruct.setTitleBarView(TitleBarViewFactory.createTextButtonView(getContext(), title, 3,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent("jiaoyi_guozhai_list.help", new StatParam(String.valueOf(2804), null, "free_intro_guozhai"), false);

                        String pageTitle = getContext().getString(R.string.gzngh_introproduct_text);
                        final String pageUrl = ResourceManager.getInstance().getString(R.string.gznhg_introproduct);
                        Action2 action = new ActionRequest(1, 2804);
                        BrowserEntity entity = CommonBrowserLayout.createCommonBrowserEnity(pageTitle, pageUrl, "no");
                        entity.closeOnBack = true;
                        entity.statTag = "gznhg";
                        action.setGotoParam(new EQGotoParam(19, entity));
                        MiddlewareProxy.executorAction(action);
                    }
                }));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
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

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Logger2.log("ykfx_", "GuoZhaiMyProfit notifyYKUpdateLoadDataFail");
        // Outside local mode, a failed load hides the hint and shows the update-failed section; in
        // local mode this callback changes nothing on screen.
        if (!LocalModeChecker.isLocalMode(config)) {
            hideUpdateDialog();
            showUpdateFailView();
        }
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Logger2.log("ykfx_", "GuoZhaiMyProfit notifyYKUpdateDataFail");
        // Handled the same way as notifyYKUpdateLoadDataFail.
        if (!LocalModeChecker.isLocalMode(config)) {
            hideUpdateDialog();
            showUpdateFailView();
        }
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Logger2.log("ykfx_", "GuoZhaiMyProfit notifyYKUpdateDataSucc");
        // In local mode a successful sync is not used to resume; there, resumption comes from the
        // script-end onNext callback or from the direct subscription in loadData.
        if (!LocalModeChecker.isLocalMode(config)) {
            resumeAfterUpdate();
        }
    }
}
