/*
 * Shows the holding-detail page for one stock: header profit figures, realised profit, the start
 * date of the current holding, and a list that merges history records parsed from a JSON response
 * with today's trades. requestData first fills drcjList, either from the account's cached table or
 * by starting a query through queryHelper, then lets the superclass request the history.
 * parseSuccessExData parses the history into dealList and calls requestMarketId. A later
 * notifyDRCJDataArrive appends query results on the UI thread and runs requestMarketId again.
 * dealList, drcjList, dealCount, totalAmount and the inherited hasBadData flag are shared by every
 * step, so requestMarketId is the one place that recomputes all displayed values from them.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.ykfx.yingqingcang.ChiCangStocksOptRecordListView;
import com.evtanix.android.weituo.ykfx.yingqingcang.CommonStocksOptRecordListView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DrykManager;
import unnamed.CapitalDataHolder;
import unnamed.ListUtils;
import unnamed.StockListHolder;
import unnamed.AccountData;
import unnamed.Logger;
import unnamed.OptRecordItem;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.ExceptionLogger;
import unnamed.AccountHelper;
import unnamed.NetworkUtils2;

public class YKChiCangDetailView extends AbsYKMingXiView implements DrykManager.DrykListener, AccountListListener {

    /**
     * Shown in valueChigu by showShareDialog. It is taken from getHoldDays of the last dealList
     * element, or forced to 1 when today's trades bring the holding back to zero.
     */
    private int dealCount = 0;                                              // 成交笔数
    /**
     * Sum of getDealMoney over dealList. accumulateDealCost resets and rebuilds it, and
     * showShareDialog writes it into feeValueView.
     */
    private double totalAmount = 0.0d;                                      // 成交金额
    /**
     * Set by parseSuccessExData and never cleared here. It gates the merge block of
     * requestMarketId, so trades that arrive before the history response do not run the cost and
     * count steps.
     */
    private boolean hasParsedData = false;                                  // 已解析过数据
    /**
     * Set when the response flags a new stock. From then on notifyDRCJDataArrive discards incoming
     * trade data.
     */
    private boolean isNewStock = false;                                     // 新股状态
    private TextView tvFdykTitle;
    private TextView tvDrykTitle;
    private TextView tvChiguTitle;
    private TextView tvSxykTitle;
    private TextView tvCangweiTitle;
    private AutoAdaptContentTextView valueChigu;
    private AutoAdaptContentTextView valueSxyk;
    private AutoAdaptContentTextView valueCangwei;
    private DigitalTextView dtvDryk;
    private DigitalTextView dtvDrykRate;
    private TextView tvDetailDivider;
    private TextView tvJiancangDate;
    private TextView tvClearedDate;
    private TextView tvRefreshTimeTips;                 // 刷新时间
    private TradeFeedback feedbackView;                 // 列表底部的反馈布局
    private TradeFeedback bottomFeedback;               // 空布局底部的反馈布局

    //记录成交返回数据
    private final List<OptRecordItem> dealList = new ArrayList<OptRecordItem>();
    //记录当日委托返回数据
    private final List<DRCJModel> drcjList = new ArrayList<DRCJModel>();

    /**
     * Created in onFinishInflate with this view as its callback, and released and set to null in
     * onRemove. loadDrcjData checks it for null because it can run after removal.
     */
    private CapitalDataHolder queryHelper;
    
    public YKChiCangDetailView(Context context) {
        super(context);
    }


    public YKChiCangDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header views are bound here, and initTheme, hideHeadViewYkData and the other methods use
     * them without null checks, so inflation must finish before any of those run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvRefreshTimeTips = (TextView) findViewById(R.id.tv_refresh_time_tips);
        // Tapping the refresh-time tip runs the same navigation as the empty-page entrance,
        // initBottomLayoutWithJump.
        tvRefreshTimeTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initBottomLayoutWithJump();
            }
        });
        queryHelper = new CapitalDataHolder();
        queryHelper.setCallback(this);
        initListBottomLayoutWithJump();

        // Two separate feedback views exist because one view can have only one parent.
        // feedbackView goes under the list in requestRecordData, and bottomFeedback goes under the
        // empty layout in initListBottomLayout.
        feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jymingxi", "jiaoyi_ccmingxi_agu");
        bottomFeedback = initBottomLayout();
        mMoreJianCangGuidePop = HexinUtils.getBubbleGuidePop(getContext(), R.string.more_jiancang_guide);
    }

    /**
     * Removes both children before adding them back, so repeated onForeground calls never add a
     * view that already has a parent, which Android rejects. bottomLayout is skipped only in
     * simple mode when the entrance is to be hidden. The feedback view is always added last, so it
     * sits below the entrance.
     */
    private void initListBottomLayout(){
        if (emptyLayout != null) {
            emptyLayout.removeView(bottomLayout);
            emptyLayout.removeView(bottomFeedback);
            if (isSimpleMode) {
                if (!isNeedHideCangEntrance) {
                    emptyLayout.addView(bottomLayout);
                }
            } else {
                emptyLayout.addView(bottomLayout);
            }
            emptyLayout.addView(bottomFeedback);
        }
    }

    /**
     * 初始化底部反馈的布局
     */
    private TradeFeedback initBottomLayout() {
        TradeFeedback bottomFeedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jymingxi", "jiaoyi_ccmingxi_agu" );
        // Full width and 56dp tall, with a gray background and 10dp of bottom padding applied
        // below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_56));
        bottomFeedback.setLayoutParams(lp);
        bottomFeedback.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        bottomFeedback.setPadding(0, 0, 0, padding);
        return bottomFeedback;
    }

    /**
     * Only binds the header title and value views and gives them their theme colors: titles and
     * values dark, secondary labels light gray.
     */
    private void initListBottomLayoutWithJump() {
        int titleTextColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int contentTextColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        tvFdykTitle = (TextView) findViewById(R.id.fdyk_title);
        tvFdykTitle.setTextColor(titleTextColor);
        tvDrykTitle = (TextView) findViewById(R.id.dryk_title);
        tvDrykTitle.setTextColor(titleTextColor);
        tvChiguTitle = (TextView) findViewById(R.id.result_title_chigu);
        tvSxykTitle = (TextView) findViewById(R.id.result_title_sxyk);
        tvCangweiTitle = (TextView) findViewById(R.id.result_title_cangwei);
        tvChiguTitle.setTextColor(contentTextColor);
        tvSxykTitle.setTextColor(contentTextColor);
        tvCangweiTitle.setTextColor(contentTextColor);
        valueChigu = (AutoAdaptContentTextView)findViewById(R.id.result_value_chigu);
        valueSxyk = (AutoAdaptContentTextView)findViewById(R.id.result_value_sxyk);
        valueCangwei = (AutoAdaptContentTextView)findViewById(R.id.result_value_cangwei);
        valueChigu.setTextColor(titleTextColor);
        valueSxyk.setTextColor(titleTextColor);
        valueCangwei.setTextColor(titleTextColor);
        dtvDryk = (DigitalTextView) findViewById(R.id.dtv_detail_dryk);
        dtvDryk.setTextColor(darkGrayColor);
        dtvDrykRate = (DigitalTextView) findViewById(R.id.dtv_detail_dryk_rate);
        dtvDrykRate.setTextColor(darkGrayColor);
        tvDetailDivider = (TextView) findViewById(R.id.tv_detail_divider);
        tvDetailDivider.setTextColor(contentTextColor);
        tvJiancangDate = (TextView) findViewById(R.id.tv_detail_jiancang_date_value);
        tvClearedDate = (TextView) findViewById(R.id.tv_detail_cleared_date_value);
    }
    
    @Override
    public void initTheme(){
        // The superclass theme runs first, then the two date labels get the lighter gray.
        super.initTheme();
        tvJiancangDate.setTextColor(lightGrayColor);
        tvClearedDate.setTextColor(lightGrayColor);
    }

    /**
     * For each of the three profit views that has non-empty text, the shown text and color are
     * saved in view tags and replaced with the masking string in dark gray. An empty view is
     * skipped and gets no tag, so showHeadViewYkData leaves it alone.
     */
    @Override
    protected void hideHeadViewYkData() {
        if(yingkuiView != null && !"".equals(yingkuiView.getText().toString()) ){
            yingkuiView.setTag(R.id.id_mingxi_head_yk_text, yingkuiView.getText().toString()) ;  
            yingkuiView.setTag(R.id.id_mingxi_head_yk_color, yingkuiView.getCurrentTextColor()) ;  
            yingkuiView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232)) ;
            yingkuiView.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
        
        if(dtvDryk != null && !"".equals(dtvDryk.getText().toString()) ){
            dtvDryk.setTag(R.id.id_mingxi_head_yk_text, dtvDryk.getText().toString()) ;
            dtvDryk.setTag(R.id.id_mingxi_head_yk_color, dtvDryk.getCurrentTextColor());
            dtvDryk.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232)) ;
            dtvDryk.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
        
      if (valueSxyk != null && !"".equals(valueSxyk.getText().toString())) {
          valueSxyk.setTag(R.id.id_mingxi_head_yk_text,valueSxyk.getText().toString());
          valueSxyk.setTag(R.id.id_mingxi_head_yk_color, valueSxyk.getCurrentTextColor());
          valueSxyk.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
          valueSxyk.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
      }
    }

    /**
     * Restores only views whose text tag was stored by hideHeadViewYkData. The color tag holds the
     * boxed int from getCurrentTextColor, which is why it is cast to Integer.
     */
    @Override
    protected void showHeadViewYkData() {
        if(yingkuiView.getTag(R.id.id_mingxi_head_yk_text) != null){
            yingkuiView.setText(yingkuiView.getTag(R.id.id_mingxi_head_yk_text).toString());
            yingkuiView.setTextColor((Integer)yingkuiView.getTag(R.id.id_mingxi_head_yk_color));
        }
        
        if(dtvDryk.getTag(R.id.id_mingxi_head_yk_text) != null){
            dtvDryk.setText(dtvDryk.getTag(R.id.id_mingxi_head_yk_text).toString());
            dtvDryk.setTextColor((Integer)dtvDryk.getTag(R.id.id_mingxi_head_yk_color));
        }
        
        if (valueSxyk.getTag(R.id.id_mingxi_head_yk_text) != null) {
            valueSxyk.setText(valueSxyk.getTag(R.id.id_mingxi_head_yk_text).toString());
            valueSxyk.setTextColor((Integer) valueSxyk.getTag(R.id.id_mingxi_head_yk_color));
        }
    }

    /**
     * Registers a back action first, so returning from the target page comes back here. With an
     * account, it passes that account to AccountHelper.a. Otherwise it executes a page-2602 action
     * carrying goto parameter 38.
     */
    private void initBottomLayoutWithJump() {
        RuntimeDataManager dm = MiddlewareProxy.getmRuntimeDataManager();
        if (dm != null) {
            dm.setBackAction(new BackAction(1));
        }
        if (pageInfo != null) {
            AccountHelper.a(pageInfo, true, false);
        } else {
            ActionRequest action = new ActionRequest(1, 2602);
            EQGotoParam param = new EQGotoParam(38, null);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }

    }

    /**
     * The count and amount fall back to "--" when the data is marked bad or when neither list has
     * any entry. Otherwise dealCount and the formatted totalAmount are shown.
     */
    private void showShareDialog() {
        stockNameView.setText(getContext().getString(R.string.new_order_chicangyingkyi));
        if (hasBadData) {
            valueChigu.setText("--");
            feeValueView.setText("--");
        } else if (dealList.size() == 0 && drcjList.size() == 0) {
            valueChigu.setText("--");
            feeValueView.setText("--");
        } else {
            valueChigu.setText(dealCount+"");
            feeValueView.setText(ListUtils.formatDouble(totalAmount));
        }
    }

    @Override
    public void resetScrollView() {
        // The instant jump puts the view at the top straight away. The smooth scroll that follows
        // targets the same point.
        scrollTo(0, 0);
        this.smoothScrollTo(0, 0);
    }

    @Override
    public CommonStocksOptRecordListView getListView() {
        return optRecordList;
    }

    @Override
    public View getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * Adds the current measured heights of the four header parts, so it returns 0 before the first
     * layout pass.
     */
    @Override
    public int getHeadViewHeight() {
        return containerTop.getHeight() + containerOptRecord.getHeight() + dividerJianCangDate.getHeight() + dividerOptHeader.getHeight();
    }

    @Override
    protected void onKlineDataReceived(Map<String, double[]> kLineDataArrayMap, OptRecordItem optRecord) {

    }

    /**
     * 处理未登录或者离线的提示文案
     *@param lastFreshRefreshDate  最新一次刷新时间
     */
    private void showNoLoginTips(String lastFreshRefreshDate) {
        if (tvRefreshTimeTips != null) {
            tvRefreshTimeTips.setVisibility(View.VISIBLE);
        }
        if (feeValueView != null) {
            feeValueView.setText("--");
        }
        String content = String.format(getResources().getString(R.string.wtyk_nologin_tips), lastFreshRefreshDate);
        if (tvRefreshTimeTips != null) {
            tvRefreshTimeTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.wtyk_text_yellow));
            // The span covers length-6 up to length-2. For a 30-character text that is characters
            // 24 to 27, so the formatted text must be at least six characters long for the indices
            // to stay valid.
            tvRefreshTimeTips.setText(buildColoredText(content, content.length() - 6, content.length() - 2, R.color.wtyk_text_blue));
        }
    }


    /**
     * SPAN_EXCLUSIVE_INCLUSIVE lets the color grow over text inserted at the span's end but not at
     * its start.
     */
    private SpannableStringBuilder buildColoredText(String content, int start, int end, int colorId) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), colorId));
        style.setSpan(blueSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    @Override
    public void onForeground() {
        // Registering here and unregistering in onBackground keeps account-list callbacks limited
        // to while the page is in front.
        AccountListManager.getInstance().registerListener(this);
        // 设置界面分享分享数据
        showShareDialog();
        if (pageInfo == null) {
            // Without an account passed in, it falls back to AccountManager4.getAccountInfo(119).
            // When the account's V() is true the refresh tip is hidden.
            pageInfo = AccountManager4.getAccountInfo(119);
        }
        if (pageInfo != null && pageInfo.V()) {
            tvRefreshTimeTips.setVisibility(View.GONE);
        }
        super.onForeground();
        createShareDialogView();
        initListBottomLayout();
    }

    @Override
    public void requestData(){
        // Today's trades are loaded first, so drcjList is cleared and holds any cached rows before
        // the history request started by the superclass can come back.
        loadDrcjData();
        super.requestData();
    }

    /**
     * When stockInfo.m is true both daily fields show "--" in dark gray. Otherwise p is formatted
     * into dtvDryk and q into the rate view, colored blue when p starts with "-" and red
     * otherwise. Field o, when present, fills the position-ratio value.
     */
    private void createShareDialogView(){
        if (stockInfo != null) {
            if (stockInfo.m) {
                dtvDryk.setText("--");
                dtvDrykRate.setText("--");
                dtvDryk.setTextColor(darkGrayColor);
                dtvDrykRate.setTextColor(darkGrayColor);
            } else {
                if (!TextUtils.isEmpty(stockInfo.p)) {
                    dtvDryk.setText(ListUtils.formatDecimalString(stockInfo.p));
                }
                if (!TextUtils.isEmpty(stockInfo.q)) {
                    dtvDrykRate.setText(getYingkuiRateInfoValue(stockInfo.q));
                }
                if (stockInfo.p != null) {
                    if (stockInfo.p.startsWith("-")) {
                        dtvDryk.setTextColor(mNewBlueColor);
                        dtvDrykRate.setTextColor(mNewBlueColor);
                    } else {
                        dtvDryk.setTextColor(mNewRedColor);
                        dtvDrykRate.setTextColor(mNewRedColor);
                    }
                }
            }
            if (stockInfo.o != null) {
                valueCangwei.setText(stockInfo.o);
            }
        }
    }

    @Override
    public void onBackground() {
        // Besides the superclass work, it restores the title and status bar colors and drops the
        // account-list listener added in onForeground.
        super.onBackground();
        HexinUtils.resetTitleBarAndStatusBarBgColor();
        AccountListManager.getInstance().unregisterListener(this);
    }

    @Override
    public int getDataSize(){
        return dealList.size();
    }
    
    @Override
    public void parseSuccessExData(JSONObject jsonObject){
        // A successful response clears the bad-data mark before any display step reads it.
        hasBadData = false;
        hasParsedData = true;
        JSONArray jsonArray = jsonObject.optJSONArray("table_data");
        String reMarketId = jsonObject.optString("refreshtime");
        String mNewstockflag = jsonObject.optString("newstockflag");

        // optString returns an empty string for a missing key, never null. A response without
        // newstockflag therefore fails the "0" test and takes the new-stock branch.
        if (mNewstockflag != null) {
            //是否新股，0:否
            if (TextUtils.equals(mNewstockflag, "0")) {
                parseDealArray(jsonArray);
                requestMarketId();
            } else {
                isNewStock = true;
                bindViews();
            }
        }
        // The offline tip appears only when the account's V() is false and a refresh time came
        // back. The time is reformatted from yyyyMMdd to yyyy/MM/dd before it is shown.
        if (pageInfo != null && !pageInfo.V() && !TextUtils.isEmpty(reMarketId)) {
            reMarketId = DateUtils.convertFormat(reMarketId, "yyyyMMdd", "yyyy/MM/dd");
            showNoLoginTips(reMarketId);
        }
    }

    /**
     * 新股时显示默认数据
     */
    private void bindViews() {
        yingkuiView.setText("--");
        yingkuiRateView.setText("--");
        optRecordList.setVisibility(View.GONE);
    }
    
    /**
     * Central recompute, called after the history is parsed and again after each trade query
     * result. The merge block runs only once history has been parsed. The empty-state toggle, the
     * realised-profit total, the list footers and the guide attempt run on every call.
     */
    private void requestMarketId(){
        if (hasParsedData) {

            if(!dealList.isEmpty()){
                // parseDealArray inserts each record at index 0, so the last element is the first
                // record in the JSON array.
                dealCount = dealList.get((dealList.size()-1)).getHoldDays();
            }
            // Sorting newest first must come before removeMatchedDrcj, whose running quantity
            // walks backwards from the current holding.
            sortDrcjByTime();
            removeMatchedDrcj();
            // When there is no history, including after removeMatchedDrcj cleared it, but there
            // are trades today, the count is worked out from those trades alone.
            if(dealList.size()==0 && drcjList.size()>0){
                recalcCurrentCount();
            }
            // Cost accumulation writes shiXianYingKui into the sell models, so it has to run
            // before calculateTotalShiXianYk reads them below.
            if (!isWaitingData()) {
                accumulateDealCost(dealList, drcjList);
            }else{
                // With bad data, an account whose V() is true shows "--" and the error layout. Any
                // other account just hides the error view.
                if(pageInfo != null && pageInfo.V()){
                    feeValueView.setText("--");
                    errorDataView.showErrorLayout();
                } else {
                    errorDataView.setVisibility(View.GONE);
                }
            }
            
            showShareDialog();
            updateDetailVisibility();
            updateListView();
        }
        if(ListUtils.size(dealList) <= 0 && ListUtils.size(drcjList) <= 0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
        //计算实现盈亏
        calculateTotalShiXianYk(dealList, drcjList);
        //根据请求回来的数据重新布局
        requestRecordData();
        //尝试显示引导
        UiThreadHelper.postDelayed(new Runnable(){

            @Override
            public void run() {
                tryShowGuideOnScroll();  
            }
            
        }, 500L);
    }

    /**
     * 为列表添加底部的更多记录入口和反馈布局
     */
    private void requestRecordData() {
        if(dealList.size() <= 0 && drcjList.size() <= 0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            if (optRecordList != null) {
                if (isSimpleMode) {
                    if (!isNeedHideCangEntrance) {
                        //设置底部更多清仓记录view
                        optRecordList.addMoreJianCangView(listBottomLayout);
                    }
                } else {
                    optRecordList.addMoreJianCangView(listBottomLayout);
                }
                // 设置底部反馈界面反馈view
                optRecordList.addFeedbackView(feedbackView);
            }
        }
    }

    @Override
    public void onScrollStart() {
        // Any visible guide bubble is dismissed while scrolling. onScrollEnd tries again at the
        // new position.
        if(mMoreJianCangGuidePop != null && mMoreJianCangGuidePop.isShowing()){
            mMoreJianCangGuidePop.dismiss();
        }
    }
    
    @Override
    public void onScrollEnd() {
        tryShowGuideOnScroll();
    }

    /**
     * The guide is anchored in whichever container is visible: the empty layout when both lists
     * are empty, otherwise the record list.
     */
    private void tryShowGuideOnScroll(){
        if(dealList.size() <= 0 && drcjList.size() <= 0){
            showGuideInGroup(emptyLayout);
        }else{
            showGuideInGroup(optRecordList);
        }
    }
    
    /**
     * Only in simple mode, and only while the stored "mingxi_more_jiancang_guide" flag is false.
     * Among the group's children it looks for either entrance view whose on-screen top is above
     * this view's height.
     */
    private void showGuideInGroup(ViewGroup group) {
        if (isSimpleMode) {
            boolean isGuide = SharedPrefsHelper.getBoolean("mingxi_more_jiancang_guide", "mingxi_more_jiancang_guide", false);
            if (!isGuide) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child == bottomLayout || child == listBottomLayout) {
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        if (location[1] < getHeight()) {
                            showGuidePop(child);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs 200ms later and checks again that the page is still in front and that no bubble is
     * showing. It allows the anchor's top to sit up to 30dp below this view's height.
     */
    private void showGuidePop(final View view){
        if(view!= null){
            UiThreadHelper.postDelayed(new Runnable(){

                @Override
                public void run() {
                    if (!isOnBackGround) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        if (mMoreJianCangGuidePop != null && !mMoreJianCangGuidePop.isShowing()) {
                            if ((location[1] - getResources().getDimensionPixelOffset(R.dimen.dp_30)) < getHeight()) {
                                View popView = mMoreJianCangGuidePop.getContentView();
                                int[] size = NetworkUtils2.measureView(popView);
                                BubbleLayout bl = (BubbleLayout) popView.findViewById(R.id.bubble_guide_layout);
                                bl.setArrowDirection(ArrowDirection.BOTTOM);
                                // The arrow is centered under the bubble. A 200px-wide bubble with
                                // a 20px arrow gives an arrow position of (200 - 20) / 2 = 90.
                                bl.setArrowPosition((size[0] - bl.getArrowWidth()) / 2.0F);
                                mMoreJianCangGuidePop.setFocusable(false);
                                // The bubble is centered horizontally: with a 1080px-wide view and
                                // a 200px bubble, x is 440. y is the anchor's screen top minus the
                                // status bar height.
                                mMoreJianCangGuidePop.showAtLocation(view, Gravity.NO_GRAVITY, (getWidth() - size[0]) / 2,
                                        location[1] - getStatusBarHeight());
                            }
                        }
                    }
                }
                
            }, 200L);
        }
    }

    /**
     * Only records with business code 2 add their getYingkui value. Every other record, and null,
     * adds 0.
     */
    Double getClosePrice(OptRecordItem optRecordItem) {
        if (optRecordItem != null && optRecordItem.getBusinessCode() == 2) {
            return Double.valueOf(optRecordItem.getYingkui());
        }
        return Double.valueOf(0);
    }

    /**
     * 汇总当日卖出成交与历史记录的实现盈亏，数据不可用时显示 --
     */
    public void calculateTotalShiXianYk(List<OptRecordItem> historyDealList, List<DRCJModel> drcjList) {
        double total = 0.0d;
        double amount = 0.0d;
        int mDrcjSize = ListUtils.size(drcjList);
        int mDealSize = ListUtils.size(historyDealList);
        for (int i = 0; i < mDrcjSize; i ++) {
            DRCJModel drcjModel = drcjList.get(i);
            if (!drcjModel.isBuy) {
                if (hasBadData) {
                    total = -1;
                    break;
                } else {
                    total += drcjModel.shiXianYingKui;
                }
            }
        }

        if (total == -1) {
            valueSxyk.setText("--");
            valueSxyk.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        } else {
            amount = total + amount;
            for (int j = 0; j < mDealSize; j++) {
                OptRecordItem model = historyDealList.get(j);
                if (model.getFlag() == 0) {
                    amount = amount + getClosePrice(model);
                } else {
                    amount = -1;
                    break;
                }
            }
            if (amount == -1) {
                valueSxyk.setText("--");
                valueSxyk.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            } else {
                valueSxyk.setText(ListUtils.formatDouble(amount));
                valueSxyk.setTextColor(getColorForValue(amount));
            }
        }
    }

    /**
     * Zero is dark gray, negative values blue, positive values red.
     */
    private int getColorForValue(double value) {
        return value == 0 ? darkGrayColor : value < 0 ? blueColor : redColor;
    }

    /**
     * 累计历史记录的成交金额，并计算当前股票当日卖出成交的实现盈亏；
     * 计算前先调用<code>resetTotalAmount()</code>
     */
    private void accumulateDealCost(List<OptRecordItem> historyDealList, List<DRCJModel> mDRCJModelList) {
        resetTotalAmount();
        if (historyDealList.size() > 0) {
            for (OptRecordItem mOptRecordItem : historyDealList) {
                totalAmount  +=  mOptRecordItem.getDealMoney();
            }
        }
        for (DRCJModel drcjModel : mDRCJModelList) {
            if (!drcjModel.isBuy) {
                if (stockInfo != null && stockInfo.mStockCode
                        .equals(drcjModel.stockCode)) {  
                    int altest = ListUtils.parseIntValue(drcjModel.chengjiaoNum);
                    // 成交数量*成交价格
                    float shixianyingkui = altest * Float.valueOf(drcjModel.chengjiaoPrice);
                    if (historyDealList.size() > 0) {
                        OptRecordItem mOptRecordItem = historyDealList.get(0);
                        if (mOptRecordItem != null) {
                            // With a zero hold amount the model's shiXianYingKui keeps its
                            // previous value instead of dividing by zero.
                            if(mOptRecordItem.getHoldAmount() != 0){
                            drcjModel.shiXianYingKui = shixianyingkui
                                    - ((mOptRecordItem.getSumCostChange() / mOptRecordItem
                                            .getHoldAmount()) * altest);
                            }
                        }
                    }
                }
            }
        }
    }

    private void resetTotalAmount() {
        totalAmount  = 0.0d;
    }

    /**
     * 按照成交时间降序排列
     */
    private void sortDrcjByTime() {
        if (drcjList.size() > 1) {
            Collections.sort(drcjList, new Comparator() {

                @Override
                public int compare(Object object1, Object object2) {
                    DRCJModel lhs = (DRCJModel)object1;
                    DRCJModel rhs = (DRCJModel)object2;
                    if(!TextUtils.isEmpty(rhs.chengjiaoTime)){
                        return rhs.chengjiaoTime.compareTo(lhs.chengjiaoTime);
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * 更新listview数据
     */
    private void updateListView() {
        if (ListUtils.size(dealList) == 0 && ListUtils.size(drcjList) == 0) {
            optRecordList.setVisibility(View.GONE);
        } else {
            optRecordList.setVisibility(View.VISIBLE);
            if (optRecordList instanceof ChiCangStocksOptRecordListView) {
                ((ChiCangStocksOptRecordListView) optRecordList).setData(dealList, drcjList);
            }
        }
    }

    /**
     * 用当日成交回推持仓数量，持仓归零时清空历史记录并去掉更早的当日成交
     */
    private void removeMatchedDrcj() {

        if(drcjList.size() > 0 && stockInfo != null){
            int size = drcjList.size();

            int leavePrice = ListUtils.parseIntValue(stockInfo.c);
            for (int i = 0; i < size; i++) {
                DRCJModel drcjModel = drcjList.get(i);
                int drcjPrice = ListUtils.parseIntValue(drcjModel.chengjiaoNum);
                if (drcjModel.isBuy) {
                    leavePrice -= drcjPrice;
                } else {
                    leavePrice += drcjPrice;
                }
                if (leavePrice == 0) {
                    //清空上一笔交易
                    dealList.clear();
                    dealCount = 1;
                    // Removes from the end backwards so earlier indices do not shift during
                    // removal.
                    for (int j = size - 1; j > i; j--) {
                        drcjList.remove(j);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 用当日成交回推持仓数量，持仓归零时重置交易笔数
     */
    private void recalcCurrentCount() {
        try {

            if(stockInfo != null){
                int leavePrice = ListUtils.parseIntValue(stockInfo.c);
                for (DRCJModel drcjModel : drcjList) {
                    int drcjPrice = ListUtils.parseIntValue(drcjModel.chengjiaoNum);
                    if (drcjModel.isBuy) {
                        leavePrice -= drcjPrice;
                    } else {
                        leavePrice += drcjPrice;
                    }
                }
                if (leavePrice == 0) {
                    dealCount = 1;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    //解析历史交易记录
    private void parseDealArray(final JSONArray jsonArray){
        // Clearing first makes each response replace the history instead of appending to it.
        dealList.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    OptRecordItem item = parseRecord(jsonObject);
                    // Inserting at index 0 stores the records in reverse of their JSON order. A
                    // record that throws JSONException is logged and skipped.
                    dealList.add(0, item);
                    // Only the first JSON record can set the start date, and only when its flag is
                    // 0 and its deal amount is positive and equal to its hold amount. Otherwise
                    // lastDateText keeps its earlier value.
                    if (i == 0) {
                        if (item.getFlag() == 0) {
                            double tmpI = item.getDealAmount();
                            double tmpF = item.getHoldAmount();
                            if (tmpI > 0 && tmpI == tmpF) {
                                lastDateText = item.getJianCangDate();
                            }
                        }
                    }

                } catch (JSONException e) {
                    ExceptionLogger.log(e);
                }
            }
        }

        tvDetailDivider.setText("-");

        // The date row always reads start date, "-", then the "until now" string. The same start
        // date is also copied into stockInfo.j.
        tvJiancangDate.setText(getDate(lastDateText));
        if (stockInfo != null) {
            stockInfo.j = lastDateText;
        }
        tvClearedDate.setText(getResources().getString(R.string.mingxi_date_zhijin));
    }

    @Override
    public void onRemove() {
        // The helper is released, its data dropped and its callback removed before the reference
        // is cleared. No later query result can then reach this view, and loadDrcjData skips
        // querying.
        super.onRemove();
        if(queryHelper != null){
            queryHelper.release(true);
            queryHelper.forgetData();
            queryHelper.setCallback((DrykManager.DrykListener)null);
            queryHelper = null;
        }
        drcjList.clear();
        dealList.clear();
    }

    /**
     * 加载当日委托
     */
    private void loadDrcjData() {
        // Clears first, so cached rows and later query results are never added on top of an
        // earlier load.
        drcjList.clear();

        if (pageInfo != null) {
            boolean isMockData = false;

            DataStruct ds = extractStuffStruct(pageInfo);
            if (ds != null) {
                isMockData = true;
                addDrcjFromStruct(ds, drcjList);
            }
            // 没有缓存数据时发起查询
            if (!isMockData && pageInfo.V() && queryHelper != null) {
                queryHelper.requestAccountData(pageInfo);
            }
        }

    }

    /**
     * 从账户信息缓存中提取 stuff table
     */
    private DataStruct extractStuffStruct(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return null;
        }
        StockListHolder holder = accountInfo.getStockListHolder();
        if (holder != null) {
            Map<Integer, AbsWTDataItem> map = holder.getItemMap(false);
            if (map != null) {
                AbsWTDataItem item = map.get(4);
                if (item != null && !item.isEnabled()) {
                    DataStruct stuff = item.getStuffTable();
                    if (stuff != null) {
                        return stuff;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 从数据结构中，提取当前股票的当日成交数据
     */
    private void addDrcjFromStruct(DataStruct data, List<DRCJModel> list) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            final int rowNum = stuff.getRowCount();

            String[] codes = stuff.getStringRow(2102);
            String[] prices = stuff.getStringRow(2129);
            String[] amounts = stuff.getStringRow(2128);
            String[] directions = stuff.getStringRow(2109);
            String[] dates = stuff.getStringRow(2141);
            String[] times = stuff.getStringRow(2142);

            if (ListUtils.isAllLengthMatch(rowNum, new String[][]{codes, prices, amounts, directions, dates, times})) {
                for (int i = 0; i < rowNum; i++) {
                    String tmpCode = codes[i];
                    if (isCurrentStock(tmpCode)) {
                        DRCJModel mode = new DRCJModel();
                        mode.stockCode = tmpCode;
                        mode.chengjiaoPrice = prices[i];
                        mode.chengjiaoNum = amounts[i];
                        mode.chengjiaoDate = dates[i];// "成交日期"
                        mode.chengjiaoTime = times[i];// "成交时间"
                        if (mode.isValidDateTime() &&
                                mode.isBuyOrSellModel(directions[i]) &&
                                mode.isValidData()) {
                            list.add(0, mode);
                        }
                    }
                }
            }

        }
    }

    /**
     * False when either code is missing, so no rows match before stockInfo is set.
     */
    private boolean isCurrentStock(String stockCode) {
        return stockCode != null && stockInfo != null && stockCode.equals(stockInfo.mStockCode);
    }

    /**
     * Waiting for data is represented only by the bad-data mark.
     */
    private boolean isWaitingData() {
        return hasBadData;
    }

    /**
     * 有当日成交数据时显示 feeValueView
     */
    private void updateDetailVisibility() {

        boolean isMockData = pageInfo != null && pageInfo.V();
        if (drcjList.size() > 0 && !isWaitingData() && isMockData) {
            feeValueView.setVisibility(View.VISIBLE);
        }
    }

    ////////////////////  DrykListener /////////////////////////////

    @Override
    public void notifyDRCJDataArrive(final DataStruct data) {
        // Results for a new stock are ignored, because that page shows placeholders only.
        Logger.info("AbsDuiZhangDanDetailPage", "notifyDRCJDataArrive:mIsNewStock " + isNewStock);
        if (isNewStock){
            return;
        }
        // 缓存当日委托数据，并保存时间戳
        WTDRCJDataItem item = new WTDRCJDataItem();
        if (data instanceof StuffTableStruct) {
            item.setStuffTable((StuffTableStruct) data);
        } else {
            item.setStuffTable((StuffTableStruct) null);
        }
        item.setTimestamp(AccountData.getCurrentTime());
        AccountInfo accountInfo = pageInfo;
        if (accountInfo != null && accountInfo.getStockListHolder() != null) {
            accountInfo.getStockListHolder().saveItem(item);
        }
        final ArrayList<DRCJModel> models = new ArrayList<DRCJModel>();
        addDrcjFromStruct(data, models);

        // Models are built on the calling thread, but drcjList is changed and requestMarketId run
        // through post. Every list change and view update therefore happens on the view's UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                drcjList.addAll(models);
                requestMarketId();
            }
        });
    }

    @Override
    public void onWeituoAccountListArrive(boolean isSuccess) {

    }

    @Override
    public void onWeituoAccountListChange() {
        // Only acts when the current page id is 2167.
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if(currentPageId != 2167){
            return;
        }
        if(pageInfo != null){
            // Stays true only if no account in the new list matches the shown account.
            boolean isAddressChange = true;//当前的账号是否被打回重新登录
            for (AccountInfo accountInfo: AccountListManager.getInstance().getAccounts()) {
                if(accountInfo.isSameAccount(pageInfo)){
                    isAddressChange = false;
                    break;
                    
                }
            }
            if(isAddressChange){
                //被打回重新登陆时弹出提示框
                ListUtils.showYybListChangedDialog(getContext(), new ListUtils.LoginCallback() {
                    @Override
                    public void onYYBListChangedDialogDismiss() {
                        if (ListUtils.size(AccountHelper.a()) == 0) {
                            AccountHelper.b(true);
                        } else if (ListUtils.size(AccountHelper.a()) == 1) {
                            AccountHelper.g((AccountInfo) AccountHelper.a().get(0));
                        } else {
                            AccountHelper.a(true);
                        }
                    }
                });
            }
        }
    }
}
