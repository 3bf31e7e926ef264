/*
 * Base ScrollView for a page that shows one stock's profit and loss, its trade records, a share
 * action and a jump to the K-line page. After inflation it binds the child views and builds two
 * bottom bars: they either open a share dialog or jump to another page, depending on
 * ShareAuthManager. requestData first normalizes the stock code, then resolves the market id if
 * needed, then sets up a RecordDataRequest whose table result feeds the current price to the
 * record list and to an external listener. Sharing hides tagged amount texts before capture and
 * restores them afterwards. Subclasses supply the K-line result handling and the header hide and
 * show hooks.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.android.weituo.ykfx.yingqingcang.CommonStocksOptRecordListView;
import com.evtanix.android.weituo.ykfx.yingqingcang.hqdata.KlineDataRequestToolPage;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.CallbackListener;
import unnamed.ComponentView;
import unnamed.DateUtils;
import unnamed.DialogFactory2;
import unnamed.DataReceiveListener;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.OptRecordItem;
import unnamed.RecordDataRequest;
import unnamed.SharedPrefsHelper;
import unnamed.ShareAuthManager;
import unnamed.ShareController;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;
import unnamed.StockListCallback;
import unnamed.StockListController;
import unnamed.ThemeUtils;

/**
 * Base view for the detail page; subclasses must implement onKlineDataReceived and may override
 * the scroll and header hooks, which are no-ops here.
 */
public abstract class AbsYKMingXiView extends ScrollView implements ShareController.ShareListener, ComponentView {

    public static final long DELAY_SHOW_GUIDE = 500;
    public static final long DELAY_DEFAULT = 200;
    /**
     * Placeholder text used by getDate, getYingkuiRateInfoValue and the noYingkuiData case, and as
     * the starting value of lastDateText and lastCostText.
     */
    public static final String BAD_DATA = "--";
    //当前页面颜色
    public int mNewRedColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
    /**
     * Field initializers may call getContext() because the View super constructor has already run;
     * updateYingkuiViews uses red for zero or positive values and this blue for negative ones.
     */
    public int mNewBlueColor = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
    public int mTextDarkColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
    /**
     * Kept only while the market id is being looked up in requestMarketId.
     */
    private StockListController marketIdRequest;
    /**
     * Replaced on each requestRecordData call; onBackground and onRemove cancel the current one.
     */
    private RecordDataRequest recordDataRequest;
    protected YKDataErrorView errorDataView;
    private KlineDataRequestToolPage klineToolPage;
    protected TextView stockNameView;
    protected YKStockInfo stockInfo;
    protected DigitalTextView yingkuiView;
    protected DigitalTextView yingkuiRateView;
    protected TextView feeTipView;
    protected DigitalTextView feeValueView;
    protected RelativeLayout containerTop;
    protected LinearLayout containerOptRecord;
    protected View dividerJianCangDate;
    protected ThemeDrawableTextView optTipView;
    protected ThemeDrawableTextView gotoKlineView;
    protected View dividerOptHeader;
    protected CommonStocksOptRecordListView optRecordList;
    protected ImageView loadingIcon;
    protected LinearLayout emptyLayout;
    protected List<OptRecordItem> holdingItems = new ArrayList<OptRecordItem>();
    protected String lastDateText = BAD_DATA;
    protected String lastCostText = BAD_DATA;
    protected double lastPrice = 0;
    /**
     * Set once by markBadData when any parsed record has a non-zero flag; it is never reset in
     * this class.
     */
    protected boolean hasBadData = false;
    /**
     * -1 means no price has been received yet; updateXianJiaPrice passes only the first received
     * price to the record list.
     */
    protected double lastXianJiaPrice = -1;
    public RelativeLayout bottomLayout;
    public boolean isOnBackGround = false;
    public RelativeLayout listBottomLayout;
    private RelativeLayout emptyContainer;
    private ImageView emptyIcon;
    private TextView emptyTipsView;
    private ShareController shareHelper;
    //分享弹窗
    private Dialog shareDialog = null;
    protected AccountInfo pageInfo;
    /**
     * True when ShareAuthManager enables the account type; the bottom bars then jump instead of
     * sharing, and this view is not registered as the share listener.
     */
    protected boolean isSimpleMode = false;
    private WeiTuoYunyingNotice yunyingNoticeView;
    public PopupWindow mTipsIsHelpGuidePop, mMoreJianCangGuidePop;
    /**
     * These colors are read once when the view is built; initTheme reuses backgroundWhiteColor,
     * lightGrayColor and emptyBackgroundColor instead of reading them again.
     */
    int backgroundWhiteColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
    int redColor = ThemeUtils.getColor(getContext(), R.color.red_E93030);
    int blueColor = ThemeUtils.getColor(getContext(), R.color.blue_4691EE);
    int darkGrayColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
    int emptyBackgroundColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
    int lightGrayColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
    /**
     * Receives the raw current-price and buy-price arrays on the UI thread each time a table
     * arrives; onRemove clears it.
     */
    private CallbackListener dataUpdateListener;
    /**
     * Column ids for the StuffTableStruct; handleStuffTable reads only entries 1, 2 and 3.
     */
    private static final int[] FIELD_COLUMN_INDEXES = new int[]{
            55,
            4,
            10,
            34818,
            34821,
            49,
            34386,
            19,
            6,
            34338
    };
    /**
     * Set by mIsNeedHideJianCangEntrance; nothing in this class clears it.
     */
    public boolean isNeedHideCangEntrance = false;

    public AbsYKMingXiView(Context context) {
        super(context);
    }

    public AbsYKMingXiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsYKMingXiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Falls back to the account info for 119 when no pageInfo was set; pageInfo must be
        // non-null after this, because getType is called on it below.
        super.onFinishInflate();
        if (pageInfo == null) {
            pageInfo = AccountManager4.getAccountInfo(119);
        }
        // Views must be bound before the bottom bars are built and before any theme or data method
        // runs, because those methods use the bound fields without null checks.
        bindViews();
        if (ShareAuthManager.getInstance().isEnabled(pageInfo.getType())) {
            isSimpleMode = true;
            initListBottomLayoutWithJump();//底部布局
            initBottomLayoutWithJump();//底部布局
        } else {
            isSimpleMode = false;
            initListBottomLayout();//底部布局
            initBottomLayout();//底部布局
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        // Reapplies the theme and the profit figures each time the page returns; the
        // ShareController is created lazily, and only the non-simple mode registers this view for
        // share callbacks, which onBackground removes again.
        isOnBackGround = false;
        initTheme();
        updateYingkuiViews();
        if (shareHelper == null) {
            shareHelper = new ShareController();
        }
        if (!isSimpleMode)
            shareHelper.setListener(this);
    }

    @Override
    public void requestData() {

        // Order matters: normalizeStockCode fills stockCode, which the market-id query and the
        // K-line jump read afterwards.
        normalizeStockCode(stockInfo);
        requestMarketId();
    }

    @Override
    public void mIsNeedHideJianCangEntrance() {
        isNeedHideCangEntrance = true;
    }

    /**
     * 初始化底部布局，分享
     */
    private void initListBottomLayout() {
        // The bar is inflated with no parent, so the caller must attach listBottomLayout itself;
        // the null guard means repeated calls keep the first instance and its click handler.
        if (listBottomLayout == null) {
            //底部布局
            listBottomLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qingcang_goto_more_bottom_bar, null);
            listBottomLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
            TextView bottomTextView = (TextView) listBottomLayout.findViewById(R.id.more_jc_text);
            bottomTextView.setText(getResources().getText(R.string.voice_customized_share_button));
            bottomTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            bottomTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            listBottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.reportClickEvent(0, "share", null, true);
                    showShareDialog();//展示分享弹窗
                }
            });
        }
    }

    /**
     * 初始化底部布局，分享
     */
    private void initBottomLayout() {
        // Same as initListBottomLayout but for the second bar, so the two can sit in different
        // containers while sharing one layout resource.
        if (bottomLayout == null) {
            //底部布局
            bottomLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qingcang_goto_more_bottom_bar, null);
            bottomLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
            TextView bottomTextView = (TextView) bottomLayout.findViewById(R.id.more_jc_text);
            bottomTextView.setText(getResources().getText(R.string.voice_customized_share_button));
            bottomTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            bottomTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            bottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.reportClickEvent(0, "share", null, true);
                    showShareDialog();//展示分享弹窗
                }
            });
        }
    }

    /**
     * 初始化底部布局，跳转更多建仓
     */
    private void initListBottomLayoutWithJump() {
        // Jump variant, used in simple mode: the bar keeps the layout's default text and leads to
        // another page instead of sharing.
        if (listBottomLayout == null) {
            //底部布局
            listBottomLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qingcang_goto_more_bottom_bar, null);
            listBottomLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

            TextView bottomTextView = (TextView) listBottomLayout.findViewById(R.id.more_jc_text);
            bottomTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            bottomTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));


            listBottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes a flag under the guide key on every tap, before the page is chosen.
                    SharedPrefsHelper.putBoolean("mingxi_more_jiancang_guide", "mingxi_more_jiancang_guide", true);
                    ActionRequest request;
                    // The target page depends on the page currently shown, and the same id is sent
                    // to statistics, so the report always matches the page opened.
                    if (MiddlewareProxy.getCurrentPageId() == 2455) {
                        reportClick("morejc", 2461);
                        request = new ActionRequest(1, 2461);
                    } else {
                        reportClick("morejc", 2164);
                        request = new ActionRequest(1, 2164);
                    }
                    // Passes the current stockInfo as the goto parameter; it may still be null if
                    // setYKStockInfo was never called.
                    request.setParam(new EQGotoParam(0, stockInfo));
                    MiddlewareProxy.executorAction(request);
                }
            });

        }
    }

    /**
     * 初始化底部布局，跳转更多建仓
     */
    private void initBottomLayoutWithJump() {
        // Mirrors initListBottomLayoutWithJump for bottomLayout, with the same target-page choice.
        if (bottomLayout == null) {
            //底部布局
            bottomLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.qingcang_goto_more_bottom_bar, null);
            bottomLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

            TextView bottomTextView = (TextView) bottomLayout.findViewById(R.id.more_jc_text);
            bottomTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            bottomTextView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

            bottomLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefsHelper.putBoolean("mingxi_more_jiancang_guide", "mingxi_more_jiancang_guide", true);
                    ActionRequest request;
                    if (MiddlewareProxy.getCurrentPageId() == 2455) {
                        reportClick("morejc", 2461);
                        request = new ActionRequest(1, 2461);
                    } else {
                        reportClick("morejc", 2164);
                        request = new ActionRequest(1, 2164);
                    }
                    request.setParam(new EQGotoParam(0, stockInfo));
                    MiddlewareProxy.executorAction(request);
                }
            });
        }
    }

    /**
     * 分享弹窗
     */
    private void showShareDialog() {
        // The dialog is built once and reused; the close button dismisses the same instance.
        if (shareDialog == null) {
            shareDialog = DialogFactory2.createBottomDialog(getContext(), createShareDialogView());
            shareDialog.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        ((RadioButton) shareDialog.findViewById(R.id.rb_normal)).setChecked(true);
        shareDialog.show();
    }

    /**
     * 上半部分的高度
     */
    private int getTopHeight() {
        // Height in px of status bar plus title bar plus header; for example 24 + 48 + 200 gives
        // 272, which is passed to the share call together with the list and the empty layout.
        return ScreenUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.titlebar_height) + getHeadViewHeight();
    }

    @Override
    public void shareFinish(boolean isHide) {
        // Amounts are restored only when the share hid them, matching the hide done in shareStart.
        if (isHide) {
            showData();
        }
    }

    @Override
    public void shareStart(boolean isHide) {
        // Scrolls back first, then hides amounts for a private share, so the capture starts from
        // the top with masked values.
        resetScrollView();
        if (isHide) {
            hideData();
        }
    }

    /**
     * 初始化分享弹窗布局
     */
    private View createShareDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_wtyk_mingxi_share_bottom_dialog, null, false);
        view.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        // rb1 is the hide-amounts option and rb2 the normal option; the click handler reads only
        // rb1 to decide.
        final RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_hide_jine);
        final RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb_normal);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        closeView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_close_mingxi));
        Button shareBtn = (Button) view.findViewById(R.id.bt_share);

        Drawable drawable1;
        Drawable drawable2;
        // Theme index 0 picks the day drawable and any other index the night one; setBounds is
        // needed because setCompoundDrawables draws using the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant.
        if (ThemeUtils.getThemeIndex() == 0) {
            drawable1 = getResources().getDrawable(R.drawable.mingxi_collection_check_backgroud);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            drawable2 = getResources().getDrawable(R.drawable.mingxi_collection_check_backgroud);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        } else {
            drawable1 = getResources().getDrawable(R.drawable.mingxi_collection_check_backgroud_night);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            drawable2 = getResources().getDrawable(R.drawable.mingxi_collection_check_backgroud_night);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        }
        rb1.setCompoundDrawables(drawable1, null, null, null);
        rb2.setCompoundDrawables(drawable2, null, null, null);
        rb1.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        rb2.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        rb2.setChecked(true);
        shareBtn.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_mingxi_button_color));
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before sharing starts; shareHelper is null-checked
                // because onRemove clears it.
                boolean isHide = rb1.isChecked();

                StatisticsUtil.reportClickEvent(0, isHide ? "private.share" : "normal.share", null, true);
                shareDialog.dismiss();
                if (shareHelper != null) {
                    shareHelper.share(isHide, getContext(), getTopHeight(), optRecordList, emptyLayout);
                }
            }
        });
        return view;
    }


    public int getStatusBarHeight() {
        // Looks up the system status_bar_height dimension by name in the android package and
        // returns it in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    public void setDataUpdateListener(CallbackListener rsListener) {
        this.dataUpdateListener = rsListener;
    }

    /**
     * 标记数据出错.
     * 需要再CommonStocksOptRecordListView标记一次.
     */
    protected void markBadData() {
        hasBadData = true;
        optRecordList.setHasBadData(true);
    }

    @Override
    public void setYKStockInfo(YKStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    private void bindViews() {
        containerTop = (RelativeLayout) findViewById(R.id.container_top);
        containerOptRecord = (LinearLayout) findViewById(R.id.container_opt_record);
        yunyingNoticeView = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        // The notice view is put in page mode and told which page it is shown on before any
        // lifecycle call reaches it.
        yunyingNoticeView.setPageStatus(true);
        yunyingNoticeView.showAt(YYWConstant.PageShowNotice.STOCKS_DETAIL_PAGE);
        errorDataView = (YKDataErrorView) findViewById(R.id.error_data_layout);
        klineToolPage = (KlineDataRequestToolPage) findViewById(R.id.kline_tool_page);
        stockNameView = (TextView) findViewById(R.id.tv_detail_stock_name);
        yingkuiView = (DigitalTextView) findViewById(R.id.dtv_detail_yingkui);
        yingkuiRateView = (DigitalTextView) findViewById(R.id.dtv_detail_yingkui_rate);
        feeTipView = (TextView) findViewById(R.id.tv_detail_transaction_fee_tip);
        feeValueView = (DigitalTextView) findViewById(R.id.tv_detail_transaction_fee_value);
        dividerJianCangDate = findViewById(R.id.divider_below_jiancang_date);
        dividerOptHeader = findViewById(R.id.divider_below_opt_header);
        optTipView = (ThemeDrawableTextView) findViewById(R.id.tdtv_opt_tip);
        gotoKlineView = (ThemeDrawableTextView) findViewById(R.id.tdtv_goto_klinepage);
        gotoKlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until stockInfo is set; login is skipped unless the current page is
                // one of 2455, 2454 or 2462.
                if (stockInfo != null) {
                    reportClick("klinebs", 2216);
                    ActionRequest request = ActionFactory.createAction(2216, stockInfo.mMarket);
                    int page = MiddlewareProxy.getCurrentPageId();
                    if (!(page == 2455 || page == 2454 || page == 2462)) {
                        request.setSkipLogin(true);
                    }
                    // The goto parameter carries name, normalized code and market, so it depends
                    // on requestData having run normalizeStockCode.
                    EQGotoParam mParam = new EQGotoParam(1, new EQBasicStockInfo(stockInfo.mStockName, stockInfo.stockCode, stockInfo.mMarket));
                    mParam.setUsedForAll();
                    request.setParam(mParam);
                    MiddlewareProxy.executorAction(request);
                }
            }
        });
        optRecordList = (CommonStocksOptRecordListView) findViewById(R.id.lv_stocks_opt_record);
        optRecordList.init();
        emptyLayout = (LinearLayout) findViewById(R.id.qingcang_empty_layout);
        emptyContainer = (RelativeLayout) findViewById(R.id.qingcang_empty_container);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon_qingcang);
        emptyTipsView = (TextView) findViewById(R.id.nodata_tips_qingcang);
        loadingIcon = (ImageView) findViewById(R.id.ivLoading);
    }

    private void reportClick(String customer, int eventId) {
        // Empty event names are not reported; the event id is sent as its decimal string.
        if (!TextUtils.isEmpty(customer))
            StatisticsUtil.reportEvent(customer, new StatParam(String.valueOf(eventId)));
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    public void initTheme() {
        int grayEeeeeeColor = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
        int grayF5f5Color = ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5);
        int gray666666Color = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        int gray323232Color = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int red_e93030Color = ThemeUtils.getColor(getContext(), R.color.red_E93030);

        // When nested in another ScrollView, the outer one gets the white background and this view
        // the gray one.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(backgroundWhiteColor);
        }
        //ScrollView 背景
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));

        stockNameView.setTextColor(gray323232Color);
        yingkuiView.setTextColor(red_e93030Color);
        yingkuiRateView.setTextColor(red_e93030Color);
        feeTipView.setTextColor(lightGrayColor);
        feeValueView.setTextColor(gray323232Color);
        dividerJianCangDate.setBackgroundColor(grayF5f5Color);

        // drawableUpdate refreshes the themed icons before the text colors are set.
        optTipView.drawableUpdate();
        optTipView.setTextColor(gray323232Color);
        gotoKlineView.drawableUpdate();
        gotoKlineView.setTextColor(gray666666Color);

        dividerOptHeader.setBackgroundColor(grayEeeeeeColor);

        emptyLayout.setBackgroundColor(emptyBackgroundColor);
        emptyContainer.setBackgroundColor(emptyBackgroundColor);
        emptyIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        emptyTipsView.setText(getResources().getString(R.string.weituo_no_opt_data));
        emptyTipsView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        containerTop.setBackgroundColor(backgroundWhiteColor);
        containerOptRecord.setBackgroundColor(backgroundWhiteColor);
    }

    @Override
    public void onBackground() {
        isOnBackGround = true;
        // Stops real-time data for 2250, pauses the K-line loader, cancels the record request and
        // dismisses any shown guide popup, so nothing keeps running while the page is hidden.
        MiddlewareProxy.requestStopRealTimeData(2250);
        if (klineToolPage != null) {
            klineToolPage.onBackground();
        }
        if (recordDataRequest != null)
            recordDataRequest.cancel();
        if (yunyingNoticeView != null) {
            yunyingNoticeView.onBackground();
        }
        if (mMoreJianCangGuidePop != null && mMoreJianCangGuidePop.isShowing()) {
            mMoreJianCangGuidePop.dismiss();
        }
        if (mTipsIsHelpGuidePop != null && mTipsIsHelpGuidePop.isShowing()) {
            mTipsIsHelpGuidePop.dismiss();
        }
        // Unregistering stops share callbacks from reaching this view while it is hidden;
        // onForeground registers it again in non-simple mode.
        if (shareHelper != null) {
            shareHelper.setListener(null);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        if (marketIdRequest == null) {
            marketIdRequest = null;
        }
        // Releases the pending request, the K-line loader, the notice view, the data listener and
        // the ShareController; onForeground creates a new ShareController if the view is shown
        // again.
        if (recordDataRequest != null) {
            recordDataRequest.cancel();
        }
        if (klineToolPage != null) {
            klineToolPage.onRemove();
        }
        if (yunyingNoticeView != null) {
            yunyingNoticeView.onRemove();
        }
        if (dataUpdateListener != null) {
            dataUpdateListener = null;
        }
        if (shareHelper != null) {
            shareHelper = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    protected OptRecordItem parseRecord(JSONObject recordObj) {
        // Missing keys use org.json defaults: optString gives "", and optInt and optDouble give 0
        // either by default or through the explicit 0 passed here.
        final OptRecordItem record = new OptRecordItem();
        record.setFlag(recordObj.optInt("flag", 0));
        // The first record with a non-zero flag marks the whole view; the hasBadData check avoids
        // calling markBadData again for later records.
        if (!hasBadData && record.getFlag() != 0) {
            markBadData();
        }
        String jcrq = recordObj.optString("jcrq");
        record.setJianCangDate(jcrq);
        record.setStockCode(recordObj.optString("zqdm"));
        record.setStockName(recordObj.optString("zqmc"));
        record.setBusinessName(recordObj.optString("ywmc"));
        record.setDealPrice(recordObj.optDouble("cjjg", 0));
        record.setDealAmount(recordObj.optInt("cjsl"));
        record.setHoldAmount(recordObj.optInt("ccsl", 0));
        record.setYingkui(recordObj.optDouble("sxyk", 0));
        record.setFee(recordObj.optDouble("jyfy", 0));
        record.setFundChange(recordObj.optDouble("zjfss", 0));
        record.setDealMoney(recordObj.optDouble("mmje", 0));
        record.setSumCostChange(recordObj.optDouble("sumzycbbd", 0));

        record.setBusinessCode(recordObj.optInt("ywdm"));
        record.setHoldDays(recordObj.optInt("cgts"));
        record.setDescription(recordObj.optString("des"));
        String optDate = recordObj.optString("jyrq");
        String optTime = recordObj.optString("cjsj");
        record.setOptDate(optDate);
        record.setOptTime(optTime);
        // Date and time are joined with one space, so a record that has neither field gives a
        // single space.
        record.setOptDateTime(optDate + " " + optTime);
        return record;
    }

    /**
     * "20140610" --> "2014年6月10日"
     *
     * @param date
     * @return
     */
    public String getDate(String date) {
        // The three fields are read through DateUtils with the yyyyMMdd pattern; the month gets +1
        // because Calendar.MONTH counts from 0, and integer concatenation drops leading zeros.
        int year = DateUtils.getDateField(date, "yyyyMMdd", Calendar.YEAR);
        int month = DateUtils.getDateField(date, "yyyyMMdd", Calendar.MONTH) + 1;
        int day = DateUtils.getDateField(date, "yyyyMMdd", Calendar.DATE);
        // BAD_DATA is returned whenever DateUtils reports -1 for any of the checked fields.
        if (year != -1 && month != -1 && day != -1) {
            return year + "年" + month + "月" + day + "日";
        } else {
            return BAD_DATA;
        }
    }

    /**
     * 更新盈亏显示
     */
    protected void updateYingkuiViews() {
        // Nothing changes until stockInfo is set; the record list gets the same stockInfo before
        // the header texts are updated.
        if (stockInfo != null) {
            optRecordList.setYKStockInfo(stockInfo);//更新UI

            if (stockInfo.noYingkuiData) {
                yingkuiView.setText(BAD_DATA);
                yingkuiRateView.setText(BAD_DATA);
                yingkuiView.setTextColor(mTextDarkColor);
                yingkuiRateView.setTextColor(mTextDarkColor);
            } else {
                // An empty value or rate leaves the previous text in place, but the color below is
                // still chosen.
                if (!TextUtils.isEmpty(stockInfo.yingkuiValue))
                    yingkuiView.setText(ListUtils.formatDecimalString(stockInfo.yingkuiValue));
                if (!TextUtils.isEmpty(stockInfo.yingkuiRate))
                    yingkuiRateView.setText(getYingkuiRateInfoValue(stockInfo.yingkuiRate));
                // The sign is read from the raw string: "-12.5" gives blue, while "12.5", an empty
                // string or null give red.
                if ((stockInfo.yingkuiValue != null && stockInfo.yingkuiValue.startsWith("-"))) {
                    yingkuiView.setTextColor(mNewBlueColor);
                    yingkuiRateView.setTextColor(mNewBlueColor);
                } else {
                    yingkuiView.setTextColor(mNewRedColor);
                    yingkuiRateView.setTextColor(mNewRedColor);
                }
            }
        }
    }

    public String getYingkuiRateInfoValue(String yieldRate) {
        // Example: "0.0523" has no percent sign, so it is multiplied by 100 and formatted as
        // ListUtils.formatDecimal(5.23) + "%"; "5.23%" has the sign removed and is formatted
        // without scaling.
        String rateStr = BAD_DATA;

        if (TextUtils.isEmpty(yieldRate)) {//过滤掉空串
            return rateStr;
        }

        if (yieldRate.contains("%")) {//写死百分比字符特殊处理
            double db = Double.valueOf(yieldRate.replace("%", ""));
            rateStr = ListUtils.formatDecimal(db) + "%";
        } else {//非百分比的需要转换
            // A value that cannot be parsed here is ignored, and BAD_DATA is returned.
            try {
                double value = Double.valueOf(yieldRate).doubleValue() * 100;
                rateStr = ListUtils.formatDecimal(value) + "%";
            } catch (Exception e) {
            }
        }
        return rateStr;
    }

    /**
     * Called from the K-line loader's callback set in loadKlineData, with the record that started
     * the load.
     */
    protected abstract void onKlineDataReceived(Map<String, double[]> value, final OptRecordItem record);

    protected void loadKlineData(final OptRecordItem record) {
        // The listener and parameters are set before onForeground so the result reaches this
        // record; each call sets a new listener, and 4 K-lines are requested from the record's
        // open-position date.
        if (klineToolPage != null) {
            klineToolPage.setOnDataReceiveListener(new DataReceiveListener() {
                @Override
                public void onDataReceive(Map<String, double[]> value) {
                    onKlineDataReceived(value, record);
                }
            });
            klineToolPage.setStartDate(record.getJianCangDate());
            klineToolPage.setKlineCount(4);
            klineToolPage.setStockInfo(stockInfo);
            klineToolPage.onForeground();
        }
    }

    private void requestMarketId() {
        // Returns quietly when there is no stock or mStockCode is empty, so no record request is
        // made either.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode))
            return;

        if (!stockInfo.isMarketIdValiable()) {
            // The query uses a copy holding only name and normalized code; the Handler is bound to
            // the calling thread's Looper so the result comes back on that thread.
            final YKStockInfo queryInfo = new YKStockInfo(stockInfo.mStockName, stockInfo.stockCode);
            List<EQBasicStockInfo> reqs = new ArrayList<>();
            reqs.add(queryInfo);
            marketIdRequest = new StockListController(new Handler(Looper.myLooper()));
            marketIdRequest.query(reqs, true, new StockListCallback() {
                @Override
                public void onResult(List<EQBasicStockInfo> list) {
                    // Only an entry matching both name and code sets the market; if several match,
                    // the last one wins.
                    for (EQBasicStockInfo info : list) {
                        if (TextUtils.equals(info.mStockName, queryInfo.mStockName)
                                && TextUtils.equals(info.mStockCode, queryInfo.mStockCode)) {
                            stockInfo.mMarket = info.mMarket;
                        }
                    }

                    // If no match gave a valid market, "0" is used, so requestRecordData always
                    // runs after the lookup returns.
                    if (!stockInfo.isMarketIdValiable()) {
                        stockInfo.mMarket = "0";
                    }
                    Logger2.log("cleared_stocks_request", "marketid get success: " + stockInfo.mMarket);

                    requestRecordData();
                }

            });
        } else {
            requestRecordData();
        }
    }

    private void requestRecordData() {
        // Builds a new request for the current stockInfo and routes its table to handleStuffTable.
        recordDataRequest = new RecordDataRequest(stockInfo);
        recordDataRequest.setListener(new RecordDataRequest.RecordDataListener() {
            @Override
            public void onDataLoaded(StuffTableStruct data) {
                handleStuffTable(data);
            }
        });
    }

    private void handleStuffTable(StuffTableStruct data) {
        // A null table or one with no rows is ignored.
        if (data == null) return;
        int row = data.getRowCount();
        if (row > 0) {
            // 1. 获取列
            String codes[] = data.getStringRow(FIELD_COLUMN_INDEXES[1]);
            String currentPrice[] = data.getStringRow(FIELD_COLUMN_INDEXES[2]);
            String buy1prices[] = data.getStringRow(FIELD_COLUMN_INDEXES[3]);
            // All three columns must exist and have as many entries as the table has rows;
            // otherwise the table is dropped without updating anything.
            if (!ListUtils.isAllNotNull(new Object[]{codes, currentPrice, buy1prices})) {
                return;
            }
            // 检查是否有错误
            if (!ListUtils.isRowCountMatch(row, new String[][]{codes, currentPrice, buy1prices})) {
                return;
            }

            // Only the first row of each column is used.
            updateXianJiaPrice(currentPrice, buy1prices);
        }


    }

    private void updateXianJiaPrice(final String[] currentPrice, final String[] buy1prices) {
        try {
            // Parsing happens on the calling thread; if the first price is not a number the
            // exception is swallowed and nothing is posted.
            final double xianjiaPrice = Double.valueOf(currentPrice[0]);
            // The UI work is posted so listener and list updates run on the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("cleared_stocks_request", "receive: xianjia hangqing data " + xianjiaPrice + " " + buy1prices[0]);
                    if (dataUpdateListener != null) {
                        dataUpdateListener.notifyUpdateXianJia(currentPrice, buy1prices);
                    }
                    // The external listener is told on every table, but the record list only gets
                    // the first price; the list is redrawn only when its tips take their data from
                    // that price.
                    if (lastXianJiaPrice == -1) {
                        lastXianJiaPrice = xianjiaPrice;
                        optRecordList.updateOptTipsPrice(lastXianJiaPrice);
                        if (optRecordList.isTipsDataFromXianJia()) {
                            optRecordList.notifyDataChanged();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // 5位且以0开头的代码转成HK前缀代码
    private void normalizeStockCode(YKStockInfo stockInfo) {
        // A five-digit code that starts with 0 has that 0 replaced by HK, so "01234" becomes
        // "HK1234"; any other code is copied unchanged, and a null stockInfo is left alone.
        if (stockInfo != null) {
            final String stockCode = stockInfo.mStockCode;
            if (stockCode != null && stockCode.length() == 5 && stockCode.startsWith("0")) {
                stockInfo.stockCode = "HK" + stockCode.substring(1);
            } else {
                stockInfo.stockCode = stockInfo.mStockCode;
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll after an idle period starts a new gesture: onScrollStart runs and the end
        // checker is scheduled; later scrolls only update the timestamp.
        if (lastScrollTime == -1) { // 结束状态
            // 延迟检查滚动是否结束
            onScrollStart();
            postDelayed(scrollEndChecker, scrollEndDelay);
        }
        // 重置最后一次的时间
        lastScrollTime = System.currentTimeMillis();
    }

    /**
     * -1 marks the idle state; any other value is the time of the last scroll change.
     */
    private long lastScrollTime = -1;
    /**
     * Idle gap in ms after which scrolling counts as finished.
     */
    private long scrollEndDelay = 100;

    public void onScrollStart() {

    }

    public void onScrollEnd() {

    }

    /**
     * Example: scrolls at 0, 50 and 90 ms; the check at 100 sees a 10 ms gap and posts itself
     * again, and the check at 200 sees 110 ms, so the state is reset and onScrollEnd runs.
     */
    private Runnable scrollEndChecker = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastScrollTime > scrollEndDelay) { // scroll end
                lastScrollTime = -1;
                onScrollEnd();
            } else { // schedule another task
                postDelayed(this, scrollEndDelay);
            }
        }
    };

    @Override
    public void hideData() {
        // Masks tagged amounts in the record list, then the header figures through the subclass
        // hook.
        hideAmountsInGroup(optRecordList);
        hideHeadViewYkData();
    }

    /**
     * No-op here; subclasses mask their header amounts.
     */
    protected void hideHeadViewYkData() {
    }

    @Override
    public void showData() {
        // Restores what hideData masked, in the same order.
        showAmountsInGroup(optRecordList);
        showHeadViewYkData();
    }

    /**
     * No-op here; subclasses restore their header amounts.
     */
    protected void showHeadViewYkData() {
    }

    private void hideAmountText(final AutoAdaptContentTextView textView) {
        // Empty views are skipped and get no saved tag, so showAmountText leaves them unchanged as
        // well.
        if (textView.getText() == null || textView.getText().toString().equals(""))
            return;

        // The original text and color are kept in view tags so showAmountText can restore both
        // after the masking text is set.
        textView.setTag(R.id.id_mingxi_yk_text, textView.getText() == null ? "" : textView.getText());
        textView.setTag(R.id.id_mingxi_yk_color, textView.getCurrentTextColor());
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        textView.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
    }

    private void showAmountText(final AutoAdaptContentTextView textView) {
        // Views that have no saved text are skipped; the saved color tag must be an Integer for
        // the cast below.
        if (textView.getTag(R.id.id_mingxi_yk_text) == null || textView.getTag(R.id.id_mingxi_yk_text).equals(""))
            return;

        textView.setText(textView.getTag(R.id.id_mingxi_yk_text).toString());
        textView.setTextColor((int) textView.getTag(R.id.id_mingxi_yk_color));
    }

    protected void hideAmountsInGroup(final ViewGroup group) {
        if (group == null) return;
        // Walks the tree depth-first; only leaf views with the id_mingxi_yk tag are masked, and
        // those must be AutoAdaptContentTextView or the cast fails.
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                hideAmountsInGroup((ViewGroup) child);
            } else {
                if (child.getTag(R.id.id_mingxi_yk) != null) {
                    hideAmountText((AutoAdaptContentTextView) child);
                }
            }
        }
    }

    protected void showAmountsInGroup(final ViewGroup group) {
        if (group == null) return;
        // Same walk as hideAmountsInGroup, restoring each tagged leaf from its saved tags.
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                showAmountsInGroup((ViewGroup) child);
            } else {
                if (child.getTag(R.id.id_mingxi_yk) != null) {
                    showAmountText((AutoAdaptContentTextView) child);
                }
            }
        }

    }

}
