/*
 * Drives one swipeable list row that shows a linked fund account's yesterday profit, profit ratio
 * and total assets, moving through four display states held in mIfundStatus. initData picks a
 * first state from the cached account and then asks IFundUtil for the customer id through
 * CustIdReceiver. onCustIdReceived compares the returned id with mIfundAccount and either resets
 * the row, switches it to sync, or starts requestYkInfo. requestYkInfo sends an encrypted request
 * through YkInfoRequester and arms a five-second timeout; the decoded JSON reply becomes a
 * FundAccount that updateIfundZRYKValue formats into the row and the optional summary view. Every
 * visible change goes through updateStatusViews, which must run after mIfundStatus or mShowZcInfo
 * changes.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.app.IFundUtil;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.DESCrypt;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.DialogFactory;
import unnamed.ZCInfoChangeListener;
import unnamed.FundAccount;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.RequestManager;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.StringUtils2;

/**
 * Implements OnClickListener for the add/sync button and ZCInfoChangeListener so the row can
 * redraw when the show/hide-profit preference changes.
 */
public class ZCListIfundSlideView extends SlideView implements OnClickListener,ZCInfoChangeListener{
    
	/**
	 * Action string handed to IFundUtil.gotoIjijinWithAction when the button is clicked in the add
	 * state.
	 */
	public static final String GOTO_IFUND_ACTION = "action=bind";
	
    //各个item的状态
    /**  还未被倾动添加  */
    public static final int IFUND_ACCOUNT_STATUS_ADD = 1;
    /**  倾动已经添加 还未同步过资产 */
    public static final int IFUND_ACCOUNT_STATUS_SYNC = 2;
    /**  进度条状态 */
    public static final int IFUND_ACCOUNT_STATUS_PROGRESS = 0;
    /**  倾动已经添加 并且同步过资产信息 */
    public static final int IFUND_ACCOUNT_STATUS_DETAIL = 3;
    
    /**
     * Milliseconds between sending a YK request and the WHAT_REQUEST_YK_INFO_TIMEOUT message that
     * cancels it and falls back to the sync state.
     */
    public static final int REQUEST_YK_INFO_TIMEOUT_TIME = 5000;//5秒超时
    
    public static final String TAG = "ZCListIfundSlideView";
    /**
     * Placeholder for text fields with no data yet; setZCListYKHuiZongView compares against it to
     * tell whether real values have arrived.
     */
    public static final String DEFAULTVALUE = "--";
    
    //请求浮盈数据超时message
    public static final int WHAT_REQUEST_YK_INFO_TIMEOUT = 1;
    
    public static final String JSON_KEY_CUSID = "vc_custid";//户号
    public static final String JSON_KEY_DATE = "holdshare_date"; //最近一次的申购时间
    public static final String JSON_KEY_ZUO_SHOUYI_BILI = "dayprofitratio"; //昨日收益率
    public static final String JSON_KEY_ZONG_SHOUYI_BILI = "totalprofitratio";//总的收益率
    public static final String JSON_KEY_ZZC = "sumvalue";//总资产
    public static final String JSON_KEY_ZRYK = "dayprofit"; //昨日收益
    
    public static final String JSON_KEY_CODE = "ov_retcode"; // 返回码，"0"为成功
    public static final String JSON_KEY_MSG = "ov_retmsg"; //返回描述，失败时使用
    public static final String JSON_KEY_DATA = "data";//内容
    
    public static final String JSON_KEY_CUSNAME = "custname";//客户名称

    private ProgressBar mProgressBar;//前景 进度条
    
    private TextView mIfundNameText;//倾动名称
    private TextView mAccountText;  //倾动账号

    private TextView mZrykNameText;//昨日收益
    private AutoAdaptContentTwoTextView mZRYKValueTextView;//昨日收益值
    private DigitalTextView mDigitalTextView;
    
    private TextView mZzcNameText;//总资产
    private TextView mZzcValueTextView;//总资产值
    
    private Button mActionButton;//加号 或者 同步按钮
    //箭头
    private ImageView mArrowImage;
    private View mDividerCenter;//中间分隔线
    private View mDividerCenter5;
    private View mFrontViewBottom;
    private View mFrontViewBottom2;
    private TextView mIfundNameTextSmall;//仅有一个资产与详情两个框时，基金名称显示使用
    private View mFrontViewTopLarge;//人民币、基金同时存在时，前景上部分显示内容项布局
    private View mFrontViewTopSmall;  //仅有一个资产与详情两个框时，前景上部分显示内容项布局
    
    /**
     * Compared with the id from IFundUtil in onCustIdReceived; empty hides the account label, and
     * destory sets it to null.
     */
    private String mIfundAccount = DEFAULTVALUE;//倾动的账号
    private YkInfoRequester mYkInfoRequester;
    private CustIdReceiver mCustIdReceiver;//请求艾基金custid，接收处理custid回调数据
    private String mZrykText=DEFAULTVALUE;//昨日收益
    private String mZzcText=DEFAULTVALUE;//总资产 
    private String mZsyblText = DEFAULTVALUE;//昨日收益比例
    private String mFundName = DEFAULTVALUE;//基金名称
    /**
     * Stays empty until an account is formatted, so setZCListYKHuiZongView skips pushing values
     * before the first successful load.
     */
    private String mHoldDate = "";//利润汇总页面使用，最近申购日期
    private ZCListYKHuiZongView mZCListYKHuiZongView;
    /**
     * Read from shared preferences in onFinishInflate and changed only through
     * notifyShowZCInFoChange; it decides which profit view and whether the total-assets row are
     * shown.
     */
    private boolean mShowZcInfo = true; //是否显示昨日收益percent
    /**
     * Because the default is ADD, a first updateIfundCurrentStatus(ADD) is a no-op and the row
     * keeps its inflated layout until a different state is set.
     */
    private int mIfundStatus = IFUND_ACCOUNT_STATUS_ADD; //倾动item默认状态
    
    private SyncSuccessListener mSyncSuccessListener = null; //同步结果监听器
    private ChangedListener mChangedListener = null;
    
    /**
     * Counts consecutive updateIfundZRYKValue calls whose account did not match; the failure
     * dialog appears only when it reaches exactly 1, and a match or destory resets it to 0, so a
     * run of failures shows one dialog.
     */
    private volatile int failCount = 0;
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the view. A timeout message cancels the pending requester and shows the sync button
     * so the user can retry.
     */
    private Handler mTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case WHAT_REQUEST_YK_INFO_TIMEOUT:
                    RequestManager.cancel(mYkInfoRequester);
                    updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);     
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 汇总页面初始化
     * */
    public void setZCListYKHuiZongView(ZCListYKHuiZongView view){
        mZCListYKHuiZongView = view;
        if(!TextUtils.isEmpty(mHoldDate) && !TextUtils.equals(mZrykText,DEFAULTVALUE) && !TextUtils.equals(mZsyblText,DEFAULTVALUE)){          
            updateFundText(mZrykText,mZsyblText,mHoldDate);
        }
    }
    
    public ZCListIfundSlideView(Context context) {
        super(context);
    }

    public ZCListIfundSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before init so the preference is already in place when a later state change first
        // runs updateStatusViews.
        mShowZcInfo = readZcShowTip();
        init();
    }
    
    /**
     * Looks up the child views by id, which only works after inflation, hence the call from
     * onFinishInflate. mZzcValueTextView is cast to DigitalTextView though it is declared as a
     * TextView. Ends by wiring the button listener and applying theme colors.
     */
    private void init() {
        mProgressBar = (ProgressBar) findViewById(R.id.chicang_list_ifund_progress);
        mIfundNameText = (TextView) findViewById(R.id.txt_ifund_name);
        mAccountText = (TextView) findViewById(R.id.txt_account);
        mZrykNameText = (TextView) findViewById(R.id.txt_dryk_name);
        mZRYKValueTextView = (AutoAdaptContentTwoTextView) findViewById(R.id.txt_zryk_value);
        mDigitalTextView = (DigitalTextView) findViewById(R.id.txt_zryk_value2);
        
        // Sets the size of the secondary line (the ratio) and its gap below the main profit value
        // in the two-part text view.
        mZRYKValueTextView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_larger));
        mZRYKValueTextView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        mZzcNameText = (TextView) findViewById(R.id.txt_zzc_name);
        mZzcValueTextView = (DigitalTextView) findViewById(R.id.txt_zzc_value);
        mActionButton = (Button) findViewById(R.id.right_button);
        mArrowImage = (ImageView)findViewById(R.id.right_arrow);
        mDividerCenter = findViewById(R.id.divider_center);
        mDividerCenter5 = findViewById(R.id.divider_center5);
        mFrontViewBottom = findViewById(R.id.frontview_bottom);
        mFrontViewBottom2 = findViewById(R.id.frontview_bottom2);
        mIfundNameTextSmall = (TextView)findViewById(R.id.txt_ifund_name_small);
        mFrontViewTopLarge = findViewById(R.id.frontview_top_large);
        mFrontViewTopSmall = findViewById(R.id.frontview_top_small);
        mActionButton.setOnClickListener(this);
        initTheme();
    }
    
    
    /**
     * 初始化艾基金条目数据
     * 获取本地艾基金cust 并且根据cust和userid请求获取cust
     * */
    public void initData(){
        String custid = AccountHelper.getCurrentAccount();
        if (!TextUtils.isEmpty(custid)) {
            updateIfundAccount(custid);
            FundAccount account = AccountHelper.findFundAccount(custid);
            if ( account != null) {
                // Passing false avoids writing back values that were just read from the cache.
                updateIfundZRYKValue(account, false); 
            } else {
                updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_SYNC);
            }
        } else {
            updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_PROGRESS);
        }
        if (mCustIdReceiver == null) {
            mCustIdReceiver = new CustIdReceiver();
        }
        Logger2.debug(TAG,"initData userid:"+MiddlewareProxy.getUserId());
        // The answer arrives through CustIdReceiver; onCustIdReceived moves its view work onto the
        // UI thread with post or UiThreadHelper.
        IFundUtil.obtainCustId(getContext(), mCustIdReceiver);
    }
    
    /**
     * 获取个人资金 + 基金隐藏/显示收益比例的状态
     * */
    private boolean readZcShowTip(){
        return SharedPrefsHelper.getBoolean("_sp_selfcode_tip",
                "sp_key_chicang_list_zc_show", true);
    }
    
    /**
     * Re-reads every color and drawable from ThemeUtils, so calling it again after a theme change
     * restyles the whole row; defaultBgColor is inherited from SlideView.
     */
    public void initTheme() {
        defaultBgColor=ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        setBackgroundColor(defaultBgColor);
        int color = ThemeUtils.getColor(getContext(), R.color.cc_list_item_name_font_color);
        int colorid = ThemeUtils.getColor(getContext(), R.color.cc_list_item_id_font_color);
        mIfundNameText.setTextColor(color);
        mAccountText.setTextColor(colorid);
        mIfundNameTextSmall.setTextColor(colorid);
        mZrykNameText.setTextColor(colorid);
        mZzcNameText.setTextColor(colorid);
        
        int fontcolor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        mZRYKValueTextView.setTextColor(fontcolor);
        mDigitalTextView.setTextColor(fontcolor);
        mZzcValueTextView.setTextColor(fontcolor);
        
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.list_buttom_divide_color);
        mDividerCenter.setBackgroundColor(dividerColor);
        mDividerCenter5.setBackgroundColor(dividerColor);
        
        int colorb = ThemeUtils.getColor(getContext(), R.color.systemsetting_dividercolor_red);
        mActionButton.setTextColor(colorb);
        mActionButton.setBackgroundResource(ThemeUtils.getDrawableResId(getContext(), R.drawable.weituo_red_btn_bg));
        mArrowImage.setImageResource(ThemeUtils.getDrawableResId(getContext(), R.drawable.chicang_item_right_icon));
    }
    
    /**
     * 更新item的状态
     * @param status 显示状态
     * */
    public void updateIfundCurrentStatus(int status){
        if (mIfundStatus != status) {
            mIfundStatus = status;
            updateStatusViews();
        }
    }
    
    /**
     * 根据不同状态 改变item显示
     * */
    private void updateStatusViews() {
        
        // Only the detail state uses the compact top layout; every other state keeps the large
        // one.
        boolean isShowSmallView = mIfundStatus == IFUND_ACCOUNT_STATUS_DETAIL;
        mProgressBar.setVisibility(mIfundStatus == IFUND_ACCOUNT_STATUS_PROGRESS ? View.VISIBLE : View.GONE);
        
        mFrontViewTopLarge.setVisibility(isShowSmallView ? View.GONE : View.VISIBLE);
        mFrontViewTopSmall.setVisibility(isShowSmallView ? View.VISIBLE : View.GONE);
        
        // Sync state: the row cannot be swiped open, data rows are hidden and the button is
        // relabelled for syncing.
        if (mIfundStatus == IFUND_ACCOUNT_STATUS_SYNC) {
            setCanBeOpened(false);
            mFrontViewBottom.setVisibility(View.GONE);
            mFrontViewBottom2.setVisibility(View.GONE);
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(getResources().getString(R.string.third_sync_selfcode_button));
            mDividerCenter.setVisibility(View.GONE);
            mDividerCenter5.setVisibility(View.GONE);
        } else if (mIfundStatus == IFUND_ACCOUNT_STATUS_DETAIL) {
            setCanBeOpened(true);
            mDividerCenter.setVisibility(View.VISIBLE);
            // Made visible here, but the mShowZcInfo check below decides its final visibility.
            mFrontViewBottom2.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.GONE);
            mFrontViewBottom.setVisibility(View.VISIBLE);
            
            // With profit details on, the two-line value and the total-assets row show; with them
            // off, only the ratio appears in mDigitalTextView.
            mZRYKValueTextView.setVisibility(mShowZcInfo? View.VISIBLE : View.GONE); //昨日收益 正常显示
            mDigitalTextView.setVisibility(mShowZcInfo ? View.GONE : View.VISIBLE);  //昨日收益 隐藏时只显示收益率
            mFrontViewBottom2.setVisibility(mShowZcInfo ? View.VISIBLE : View.GONE); //总资产 显示收益比例时不显示
            if(mZCListYKHuiZongView != null){
                mZCListYKHuiZongView.setVisibility(View.VISIBLE);
            }
        } else if (mIfundStatus == IFUND_ACCOUNT_STATUS_PROGRESS) {
            setCanBeOpened(false);
            mActionButton.setVisibility(View.GONE);
            mFrontViewBottom.setVisibility(View.GONE);
            mFrontViewBottom2.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mDividerCenter5.setVisibility(View.GONE);
            mDividerCenter.setVisibility(View.GONE);
        } else {
            // Add state and any unknown value: resets the slide through SlideView's goToDefault,
            // locks it and shows the add button.
            goToDefault();
            setCanBeOpened(false);
            mFrontViewBottom.setVisibility(View.GONE);
            mFrontViewBottom2.setVisibility(View.GONE);
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(getResources().getString(R.string.contentdes_selfsetting_add));
            // Hides the fund part of the summary only when the summary is on screen.
            if(mZCListYKHuiZongView != null && mZCListYKHuiZongView.getVisibility() == View.VISIBLE){
                mZCListYKHuiZongView.hideJiJinView();
            }
            
            mDividerCenter.setVisibility(View.GONE);
            mDividerCenter5.setVisibility(View.GONE);
        }
        // onClick reads the state from this tag, so it reflects the status at the last redraw, not
        // later direct writes to mIfundStatus.
        mActionButton.setTag(mIfundStatus);
    }
    
    /**
     * 获取custid回调 更新画面显示
     * @param custId 获取的cust
     * @param isError 是否请求出错
     * */
    private void onCustIdReceived(final String custId, boolean isError) {
        Logger2.debug(TAG,"onReceiveRequestCustId:" + custId + "isError:" + isError);
        if( isError || TextUtils.isEmpty(custId) ){
            if(TextUtils.isEmpty(AccountHelper.getCurrentAccount())){
                UiThreadHelper.runOnUiThread(new Runnable() {
                    public void run() {
                        AccountHelper.clearAccountCache();
                        updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_ADD);
                        updateIfundAccount("");
                    }
                });            
                if(AccountHelper.debugEnabled){
                    StatisticsUtil.logEventArgs(new Object[]{"ifund.requestcust.removesync"});
                }
            }
            return;
        }
        // custId is non-empty here; mIfundAccount may be null after destory, and equals(null) is
        // false, so that case also takes the new-id branch.
        if( !custId.equals(mIfundAccount)){
            post(new Runnable() {
                public void run(){
                    AccountHelper.clearAccountCache();
                    updateIfundAccount(custId);
                    // Set directly and redrawn so the views refresh even if the status was already
                    // SYNC.
                    mIfundStatus = IFUND_ACCOUNT_STATUS_SYNC;
                    updateStatusViews();
                    AccountHelper.saveAccount(custId);
                    if(mChangedListener!=null){
                        mChangedListener.onChanged();
                    }
                }
            });
        }else if( AccountHelper.hasPendingAccount() && AccountHelper.findFundAccount(mIfundAccount) == null ){
            post(new Runnable() {
                public void run(){
                    AccountHelper.clearAccountCache();
                    requestYkInfo(custId);
                }
            });
        }
    }
    
    /**
     * One-shot callback: onSuccess2 acts only while mCustIdReceiver is non-null and then clears
     * it, so a repeated success on the same receiver is ignored; onError2 acts and clears it
     * without that check.
     */
    class CustIdReceiver implements IFundUtil.ResultCallback{
        
        @Override
        public void onSuccess2(String custid) {
            Logger2.debug(TAG,"OnRequestCustIdReceiveListener:onSuccess:" + custid);
            if (mCustIdReceiver != null) {
                if(!TextUtils.isEmpty(custid)){
                    // Saved before onCustIdReceived runs; an empty id is passed on as null, which
                    // takes the error branch there.
                    AccountHelper.saveAccount(custid);
                    onCustIdReceived(custid, false);
                }else{
                    onCustIdReceived(null,false);
                }
                mCustIdReceiver=null;
            }
            if(AccountHelper.debugEnabled){
                // Statistics are logged only when AccountHelper.debugEnabled is set.
                StatisticsUtil.logEventArgs(new Object[]{"ifund.requestcust.success."+custid});
            }
        }

        @Override
        public void onError2(String errorMsg) {
            Logger2.debug(TAG,"OnRequestCustIdReceiveListener:onNetError:" + errorMsg);
            onCustIdReceived(null , true);
            mCustIdReceiver=null;
            if(AccountHelper.debugEnabled){
                StatisticsUtil.logEventArgs(new Object[]{"ifund.requestcust.fail"});
            }
        }
    }
    
    /**
     * Always switches to detail first, even when the data is rejected. Values are applied only if
     * the account's custId equals mIfundAccount. Example: custId "A" matching, sumValue "1234.5"
     * and dayProfitRatio "0.0123" give mZzcText from formatAmount and mZsyblText as
     * AccountHelper.formatNumber(1.23) plus "%".
     */
    public void updateIfundZRYKValue(FundAccount account, boolean save){
        updateIfundCurrentStatus(IFUND_ACCOUNT_STATUS_DETAIL); //显示详情状态
        if(account != null && account.custId != null && account.custId.equals(mIfundAccount)){
            mZrykText = account.formatDayProfit();
            mZzcText = formatAmount(account.sumValue);
            mZsyblText = formatPercent(account.dayProfitRatio);
            failCount = 0;
            mFundName = account.custName;
            mHoldDate = AccountHelper.formatDate(account.holdDate);  
            updateFundText(mZrykText,mZsyblText,mHoldDate); //更新 资产汇总页
        }else{
            // A null account or a custId mismatch counts as a failure.
            ++failCount;
        }
        updateZcTexts();
        // save is true only for fresh network replies, so values just read from the cache are not
        // written back.
        if(save){            
            AccountHelper.saveFundAccount(account);
        }
        // Only the first failure of a run shows the dialog; later ones just increment the counter.
        if(failCount==1){
            showFailDialog();
        }
    }

    /**
     * 更新 资产汇总页
     * */
    private void updateFundText(String ykStr,String zjzStr,String date){
        if(mZCListYKHuiZongView!=null && mZCListYKHuiZongView.getVisibility()==View.VISIBLE){
            mZCListYKHuiZongView.updateJiJinText(ykStr,zjzStr, date);                       
        }
    }
    
    /**
     * 请求YK数据失败提示框
     * */
    private void showFailDialog(){
        String title = getResources().getString(R.string.ifund_yk_info_fail_dialog_title);
        String msg = getResources().getString(R.string.ifund_yk_info_fail_dialog_content);
        String cancleText = getResources().getString(R.string.button_cancel);
        String confirmText = getResources().getString(R.string.zt_analysis_refresh_text);
        final Dialog dialog = DialogFactory.createDialog(getContext(),title,msg,cancleText ,confirmText );
        
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestYkInfo(mIfundAccount);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * 更新item账号
     * */
    public void updateIfundAccount(String account){
        mIfundAccount=account;
        if(mIfundAccount==null ||"".equals(mIfundAccount)){
            mAccountText.setVisibility(View.GONE);
        }else{
            mAccountText.setText(mIfundAccount);
            mAccountText.setVisibility(View.VISIBLE);            
        }
    }
    
    /**
     * 请求更新艾基金YK 和总资产 的信息
     * @param account Cust
     * */
    private void requestYkInfo(String account) {
        if (!TextUtils.isEmpty(account)) {
            updateProgressStatus(IFUND_ACCOUNT_STATUS_PROGRESS);
            // The same requester object is reused and re-enqueued, so it is cancelled first to
            // drop any reply still outstanding.
            RequestManager.cancel(mYkInfoRequester);
            if (mYkInfoRequester == null) {
                mYkInfoRequester = new YkInfoRequester();
            }
            mYkInfoRequester.setIfundAccount(account);
            mYkInfoRequester.request();
            //timeout logic 
            mTimeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
            mTimeoutHandler.sendEmptyMessageDelayed(WHAT_REQUEST_YK_INFO_TIMEOUT,REQUEST_YK_INFO_TIMEOUT_TIME);
        }
    }
    
    /**
     * DataReceiver registered with RequestManager for each send. Its own mIfundAccount shadows the
     * outer field, so the request body and parseYkData's fallback both use the id captured by
     * setIfundAccount, not later changes to the row.
     */
    class YkInfoRequester implements DataReceiver {

        private String mIfundAccount = null;

        void setIfundAccount(String account) {
            mIfundAccount = account;
        }

        @Override
        public void receive(DataStruct responseData) {
            if (responseData instanceof BinaryResponse) {
                mTimeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
                String content = new String(((BinaryResponse) responseData).getData());
                String decode = null;
                try {
                    decode = new String(DESCrypt.decodeStringAlt(content));
                } catch (IOException e) {
                    Logger2.logException(e);
                }
                Logger2.debug(TAG,"receive decodeResult:" + decode);
                if(!TextUtils.isEmpty(decode)){
                    final FundAccount account = parseYkData(decode);
                    // Posted because updateIfundZRYKValue and the listener touch views; the sync
                    // listener fires whether or not the account matched.
                    post(new Runnable() {
                        public void run() {
                            updateIfundZRYKValue(account,true);
                            if(mSyncSuccessListener!=null){
                                mSyncSuccessListener.onSyncSuccess();
                            }
                        }
                    });
                }
            }
            // Unregisters itself after every reply, whatever its type.
            RequestManager.cancel(this);
        }

        @Override
        public void request() {
            if(!TextUtils.isEmpty(mIfundAccount)){
                String content = buildRequestBody();
                Logger2.debug(TAG,"request:"+content + "mIfundAccount:"+mIfundAccount);
                if(!TextUtils.isEmpty(content)){
                    MiddlewareProxy.request(4217, 1101, enqueueRequest(), content, true, true, false);
                }
            }
        }

        /**
         * Builds three newline-separated lines: Host, Url and flag. Each query value in Url is
         * encrypted on its own with encryptField, while nbzjzh and id are sent empty.
         */
        private String buildRequestBody() {
            StringBuffer sb = new StringBuffer();
            sb.append("Host=").append("ajj_zcxx")
            .append("\n")
            .append("Url=").append("func=").append(encryptField("fund_book"))
            .append("&item=").append(encryptField("rateYearstoday"))
            .append("&page=").append(encryptField("fund"))
            .append("&custid=").append(encryptField(mIfundAccount))
            .append("&userid=").append(encryptField(MiddlewareProxy.getUserId()))
            .append("&nbzjzh=").append("")
            .append("&id=").append("")
            .append("\n")
            .append("flag=").append("post");
            
            return sb.toString();
        }

        private String encryptField(String content) {
            // A null field becomes an empty string, so a missing user id sends an empty userid
            // value.
            return content != null ? DESCrypt.encodeBytesAlt(content.getBytes()) : "";
        }

        private int enqueueRequest() {
            int requestId = -1;
            try {
                requestId = RequestManager.enqueue(this);
            } catch (QueueFullException e) {
                Logger2.logException(e);
            }
            return requestId;
        }

        /**
         * Returns null for empty text, invalid JSON, or a data object whose custid and sumvalue
         * are both empty. If the "data" key is missing, it returns a placeholder with this
         * requester's id and "--" values. That placeholder passes the id check in
         * updateIfundZRYKValue, so the row shows dashes instead of counting a failure.
         */
        private FundAccount parseYkData(String data) {
            Logger2.debug(TAG,"parseYkIfundData:" + data);
            FundAccount fundAccount = null;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    
                    JSONObject jsonData = json.optJSONObject(JSON_KEY_DATA);
                    if(jsonData != null){
                        String custId = jsonData.optString(JSON_KEY_CUSID, null);
                        String holdDate = jsonData.optString(JSON_KEY_DATE, null);
                        String shouYiBLi = jsonData.optString(JSON_KEY_ZUO_SHOUYI_BILI, null);//昨日收益比例
                        // sumvalue defaults to "--", so a missing key alone keeps the
                        // account-creation check below true.
                        String zzc = jsonData.optString(JSON_KEY_ZZC, "--");
                        String custname = jsonData.optString(JSON_KEY_CUSNAME, "***");
                        String zryk = jsonData.optString(JSON_KEY_ZRYK, "");
                        
                        if(!TextUtils.isEmpty(custId) || !TextUtils.isEmpty(zzc)){
                            fundAccount = new FundAccount();
                            fundAccount.custId = custId;
                            fundAccount.holdDate = holdDate;
                            fundAccount.dayProfitRatio = shouYiBLi;
                            fundAccount.sumValue = zzc;
                            fundAccount.dayProfit = zryk;
                            fundAccount.custName = custname;
                        }
                    } else {
                        fundAccount = new FundAccount();
                        fundAccount.custId = mIfundAccount;
                        fundAccount.sumValue = "--";
                        fundAccount.dayProfitRatio = "--";
                        fundAccount.dayProfit = "--";
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
            return fundAccount;
        }

    }

    /**
     * 获取涨跌颜色
     * @param flottext 跌涨幅度  
     * @return int 颜色值
     * */
    private int getProfitColor(String flottext) {
        int color;
        if(StringUtils2.isNumeric(flottext)){
            if(flottext.startsWith("-")){
                color = ThemeUtils.getColor(getContext(),R.color.new_blue);
            }else{
                color = ThemeUtils.getColor(getContext(),R.color.new_red);
            }
        }else{
            color = ThemeUtils.getColor(getContext(),R.color.text_dark_color);
        }
        return color;
    }	
			    
    /**
     * Same as updateIfundCurrentStatus: it redraws only when the state changes.
     */
    public void updateProgressStatus(int status) {
        if (status != mIfundStatus) {
            mIfundStatus = status;
            updateStatusViews();
        }
    }

    // 仅详情状态下条目可点击
    public boolean isItemCanClicked() {
        // Only the detail state has data worth opening, so other states report the row as not
        // clickable.
        return mIfundStatus == IFUND_ACCOUNT_STATUS_DETAIL;
    }

	@Override
	public void onClick(View v) {
		if (v == mActionButton) {
			if ((Integer) v.getTag() == IFUND_ACCOUNT_STATUS_ADD) {
				StatisticsUtil.logEvent("ifund.tianjia");
				HashMap<String, String> stat = StatisticsUtil.buildStatMap(getContext());
				IFundUtil.gotoIjijinWithAction(getContext(), GOTO_IFUND_ACTION, stat, StatisticsUtil.getStatSource());
				mIfundStatus = IFUND_ACCOUNT_STATUS_SYNC;
			} else if ((Integer) v.getTag() == IFUND_ACCOUNT_STATUS_SYNC) {
				StatisticsUtil.logEvent("ifund.tongbu");
				requestYkInfo(mIfundAccount);
			}
		} 
	}	
	
	public void setIfundSyncSuccessListener(SyncSuccessListener listener){
	    mSyncSuccessListener = listener;
	}
	
	// 解除艾基金绑定时调用
	public void removeBindJiJinAccout() {
		mIfundStatus = IFUND_ACCOUNT_STATUS_SYNC;
		mFundName = "";
		AccountHelper.clearAccountCache();
		if(mChangedListener != null){
		    mChangedListener.onChanged();
		}
		if(mZCListYKHuiZongView != null && mZCListYKHuiZongView.getVisibility() == View.VISIBLE){
			mZCListYKHuiZongView.hideJiJinView();
		}
		updateStatusViews();
	}
	
	// 显示资产详细选择改变的时候 item显示也需要改变
    @Override
	public void notifyShowZCInFoChange(boolean show) {
	    if(mShowZcInfo!=show){
    		mShowZcInfo = show;
    		updateStatusViews();
    		updateZcTexts();
	    }
	}
	
	/**
	 * Only acts in detail state. Text color follows the sign of yesterday's profit. The account
	 * label and small fund name are refreshed only when a real name is known, that is, neither
	 * empty nor "--".
	 */
	private void updateZcTexts(){
		if (mIfundStatus == IFUND_ACCOUNT_STATUS_DETAIL) {
		    int color = getProfitColor(mZrykText);
		    if(mShowZcInfo){
		        mZRYKValueTextView.setText(mZrykText, mZsyblText);
		        mZRYKValueTextView.setTextColor(color);
		        mZzcValueTextView.setText(mZzcText);
		    }else{
		        mDigitalTextView.setText(mZsyblText);
		        mDigitalTextView.setTextColor(color);
		    }
			if (!TextUtils.isEmpty(mIfundAccount) && !TextUtils.isEmpty(mFundName) && !mFundName.equals("--")){
			    mAccountText.setText(mIfundAccount);
	            mAccountText.setVisibility(View.VISIBLE);
	            mIfundNameTextSmall.setText(getResources().getString(R.string.trade_capital_fund_name)+"  "+ mFundName);
			}else if(TextUtils.isEmpty(mIfundAccount)){
			    mAccountText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Cancels and drops the requester, drops the custid receiver, resets the cached fields and
	 * counter, and removes the pending timeout so it cannot fire on a torn-down row. The views are
	 * not redrawn.
	 */
	public void destory(){
		if(mYkInfoRequester != null){
			RequestManager.cancel(mYkInfoRequester);
			mYkInfoRequester = null;
		}
		mCustIdReceiver = null;
		mIfundAccount = null;
		mIfundStatus = IFUND_ACCOUNT_STATUS_ADD;
		mZsyblText = DEFAULTVALUE;
		mZsyblText = DEFAULTVALUE;
		mZzcText = DEFAULTVALUE;
		mFundName = DEFAULTVALUE;
		failCount = 0;
		mZCListYKHuiZongView = null;
		mTimeoutHandler.removeMessages(WHAT_REQUEST_YK_INFO_TIMEOUT);
	}
	
	/* 数据格式化 非数字时返回空字符串 */
	private String formatPercent(String percent){
        String percenttext = "";
        if(StringUtils2.isNumeric(percent)){
            double d = Double.parseDouble(percent);
            percenttext = AccountHelper.formatNumber(Math.abs(d * 100)) + "%";
            if(d < 0) {
                percenttext = "-" + percenttext;
            }
        }
        return percenttext;
    }
    
    /**
     * Same sign handling as formatPercent without scaling; non-numeric input returns "--" so the
     * row keeps its placeholder.
     */
    private String formatAmount(String amount){
        String amountStr = "--";
        if(StringUtils2.isNumeric(amount)){
            double d = Double.parseDouble(amount);
            amountStr = AccountHelper.formatNumber(Math.abs(d));
            if(d < 0) {
                amountStr = "-" + amountStr;
            }
        }
        return amountStr;
    }
    
    
    /**
     * 获取艾基金当前状态
     * @return 1 、2、3、0
     * */
	public int getIfundAccountCurrentStatus(){
		return mIfundStatus;
	}
	
	public void setIfundChangedListener(ChangedListener listener){
        mChangedListener = listener;
    }
	
	/**
	 * Fired when the bound account id changes in onCustIdReceived or the binding is removed.
	 */
	public static interface ChangedListener{
	    void onChanged();
	}
	
	/**
	 * Fired on the UI thread after each decoded YK reply has been applied to the row.
	 */
	public static interface SyncSuccessListener{
	    void onSyncSuccess();
	}
}
