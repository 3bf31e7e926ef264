/*
 * Shows the capital page's login-and-sync screen: two tip boxes, a service-agreement link, a
 * create link and a yunying view. After inflation it binds views, picks the button text and tip
 * content from LocalModeChecker's protocol mode and a runtime function switch, and registers with
 * CapitalSyncManager; onRemove unregisters. A login tap walks an ordered chain of account checks
 * that ends in a login action, a notice dialog or a sync. All agreement callbacks start a sync.
 * Visibility changes of the yunying view trigger a posted margin recalculation that pins it near
 * the screen bottom when there is room.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.view.CapitalYunyingText;
import com.evtanix.android.weituo.view.WeiTuoYunyingText;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.AgreementCallback;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.SpanUtil;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.AccountHelper;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 *
 * 资金页登录页面
 */
public class MyTradeCapitalSelectInvest extends BaseLinearComponent implements View.OnClickListener ,AgreementCallback {
    public MyTradeCapitalSelectInvest(Context context) {
        super(context);
    }

    public MyTradeCapitalSelectInvest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登录按钮
     */
    private TextView loginButton;
    /**
     *左边图标
     */
    private ImageView firstImage;


    private TextView firstTitleText;

    /**
     *第一个框提示
     */
    private TextView firstTipText;
    /**
     * 右边图标
     */
    private ImageView secondImage;

    private ThemeDrawableTextView secondTitleText;
    /**
     * 第二个框提示
     */
    private TextView secondTipText;
    /**
     * 服务器协议
     */
    private TextView agreementText;

    private ThemeDrawableTextView createText;
    /**
     * 第一个框父布局
     */
    private LinearLayout firstTipLayout;
    /**
     * 第二个框父布局
     */
    private LinearLayout secondTipLayout;
    /**
     * 运营运营位入口
     */
    private CapitalYunyingText yunyingView;

    @Override
    public void onClick(View v) {
	    int id = v.getId();
	    switch (id) {
	    case R.id.create_text:
	        MiddlewareProxy.executorAction(new ActionRequest(1, 2264));
	        break;
	    case R.id.mytrade_login_button:
	        handleLoginClick();
	        break;
	    case R.id.service_agreement_text:
	    	// In protocol mode LoginManager2 shows the agreement. Otherwise action 2804 opens the
	    	// common browser, with a fixed title and the agreement URL from string resources, as
	    	// goto parameter 19.
	    	if (LocalModeChecker.isProtocolMode()) {
	    		LoginManager2.showAgreement();
	    	} else {
	    		ActionRequest reqParams = new ActionRequest(1, 2804);
		        String agreementUrl = ResourceManager.getInstance().getString(R.string.mytrade_agreement_url);
		        reqParams.setParam(new EQGotoParam(19,
		        		CommonBrowserLayout.createCommonBrowserEnity("我的资产服务协议", agreementUrl, "no")));
		        MiddlewareProxy.executorAction(reqParams);
	    	}
	        break;
	    default:
	        break;
	    }
	}

    /**
     *获取账户，根据账户选择页面
     */
    private void handleLoginClick() {
        // The event is logged on every tap, before any check. The checks then run in order and the
        // first match wins: no account, rzrq login, unsupported account, no sync accounts, then
        // the sync paths.
        StatisticsUtil.onEvent("kiashitongbu");
        AccountInfo accountInfo = AccountManager4.getAccount(96);
        // Account 96 counts as logged in only when it exists and has a non-empty id. Otherwise
        // action 2602 with goto parameter 38 is dispatched and nothing else happens.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountId())) {
            StatisticsUtil.onEvent("dengluweituo");
            ActionRequest reqParams = new ActionRequest(1, 2602);
            reqParams.setParam(new EQGotoParam(38, null));
            MiddlewareProxy.executorAction(reqParams);
	    } else if (AccountManager4.isRzrqLogin()){ // 不支持 融资融券
	    	showDialog(getResources().getString(R.string.rzrq_no_support_chicang));
	    } else if (!AccountFilter.isSupported(accountInfo)) {
            showDialog(String.format(getResources().getString(R.string.mycapital_tip_notsurport),accountInfo.getName()));
        } else {
	        // A count of zero or below ends here with a notice, so the filtering below only runs
	        // when AccountHelper reports sync accounts.
	        if (AccountHelper.getSyncAccountCount() <= 0) {
	            showDialog(getResources().getString(R.string.mycapital_sync_notsurport_tip));
            } else {
	        	List<AccountInfo> accountList = getNotRZRQAccount();
	            // If at least one account survives the filter, the current account decides the
	            // path. When it needs the agreement, the agreement is opened and a sync starts at
	            // once; the agreement callbacks then start another. Otherwise the filtered list is
	            // synced with the argument "2". If the filter removed every account, a plain sync
	            // is started instead.
	            if (accountList.size() > 0) {
	            	if(LocalModeChecker.needOpenAgreement(accountInfo)){
	            		LoginManager2.openAgreement(accountInfo);
	            		AccountHelper.startSync();
	            	}else{
	            		CapitalSyncManager.syncAccounts(accountList, "2");
	            	}
                }else {
	                AccountHelper.startSync();
	            }
            }
        }
    }

    /**
     * 过滤掉融资融券账户
     */
    private List<AccountInfo> getNotRZRQAccount(){
    	// Keeps accounts whose type is neither 2 nor 6, in list order; types [1, 2, 6, 3] leave
    	// the type-1 and type-3 accounts. The result is a new list, empty when nothing qualifies
    	// and never null.
    	List<AccountInfo> filterList = new ArrayList<AccountInfo>();
    	List<AccountInfo> accountList = AccountHelper.getAccountList();
        if (ListUtils.size(accountList) > 0 ) {
        	for(AccountInfo a:accountList){
        		if(a.getAccountType() != 2 && a.getAccountType() != 6){
        			filterList.add(a);
        		}
        	}
        }
        return filterList;
    }

    /**
     * 弹出提示框
     */
    private void showDialog(String titleStr){
	   final Dialog dialog = DialogFactory.createNoticeDialog(getContext(), getResources().getString(R.string.notice),
   			(CharSequence) titleStr, getResources().getString(R.string.label_ok_key));
	        // The OK button is looked up as R.id.ok_btn in the dialog's layout, and it only
	        // dismisses the dialog.
	        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
	        okButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
	        dialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
	    // Registering here pairs with removeListener in onRemove. While registered, the agreement
	    // callbacks below trigger syncs.
	    CapitalSyncManager.addListener(this);
    }

    private void initViews(){
        loginButton = (TextView) findViewById(R.id.mytrade_login_button);
        firstImage =(ImageView)findViewById(R.id.jiaoyi_first_img);
        firstTitleText = (TextView) findViewById(R.id.mytrade_first_title_text);
        firstTipText = (TextView) findViewById(R.id.mytrade_first_tip_text);
        secondImage = (ImageView) findViewById(R.id.jiaoyi_second_img);
        secondTitleText = (ThemeDrawableTextView) findViewById(R.id.mytrade_second_title_text);
        secondTipText = (TextView) findViewById(R.id.mytrade_second_tip_text);
        agreementText = (TextView) findViewById(R.id.service_agreement_text);
        createText = (ThemeDrawableTextView) findViewById(R.id.create_text);
        firstTipLayout = (LinearLayout) findViewById(R.id.mytrade_first_tip_layout);
        secondTipLayout = (LinearLayout) findViewById(R.id.mytrade_second_tip_layout);
        // Outside protocol mode the button shows capital_login_and_sync; in protocol mode it shows
        // ccg_protocol_open_update.
        loginButton.setText(!LocalModeChecker.isProtocolMode()?R.string.capital_login_and_sync:R.string.ccg_protocol_open_update);
        initYunying();
        applyTheme();
        agreementText.setOnClickListener(this);
        createText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

    }

    private void initYunying(){
        yunyingView = (CapitalYunyingText) findViewById(R.id.layout_yunying);
        yunyingView.setOnYunyingVisibilityChangeListener(new WeiTuoYunyingText.VisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean isYunyingVisible) {
                refreshYunyingLayout();
            }
        });
    }

    private void refreshYunyingLayout(){
        // The recalculation is posted so it runs after the pending layout pass. By then the
        // yunying view's height and the agreement text's screen position reflect the new
        // visibility; measuring right away would read stale values.
        post(new Runnable() {
            @Override
            public void run() {
                adjustYunyingMargin();
            }
        });
    }

    /**
     * 这里判断是否足够根据协议的位置来进行显示
     */
    private boolean hasEnoughSpace(){
        LinearLayout.LayoutParams yunyingParam = (LinearLayout.LayoutParams)yunyingView.getLayoutParams();
        int defaultBottomMargin = yunyingParam.bottomMargin;
        int WEIGHT = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Free space is the screen height minus the agreement text's bottom edge in screen
        // coordinates. It must hold the view's height, its bottom margin and a further 10dp.
        // Example: a screen of 1920 and an agreement bottom of 1500 give 420; height 200, margin
        // 30 and 10dp of 30 need 260, so the result is true.
        int usefulHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - getMyTradeLoginButtonCoordY();
        int neededSpace = yunyingView.getHeight() + defaultBottomMargin + WEIGHT;
        if(usefulHeight >= neededSpace){
            return true;
        }else{
            return false;
        }
    }

    private void adjustYunyingMargin(){
        LinearLayout.LayoutParams yunyingParam = (LinearLayout.LayoutParams)yunyingView.getLayoutParams();
        int DEFAULT_TOP_MARGIN = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int defaultBottomMargin = yunyingParam.bottomMargin;
        int marginTop = DEFAULT_TOP_MARGIN;
        // With room, the top margin puts the view's bottom edge exactly its bottom margin above
        // the screen bottom; with the numbers above, 1920 - 1500 - 200 - 30 = 190. Without room
        // the top margin falls back to 10dp. The bottom margin is kept unchanged either way.
        if(hasEnoughSpace()){
            marginTop = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - getMyTradeLoginButtonCoordY() - yunyingView.getHeight() - yunyingParam.bottomMargin;
        }
        yunyingParam.setMargins(0, marginTop, 0, defaultBottomMargin);
        yunyingView.setLayoutParams(yunyingParam);
    }

    /**
     * 获取协议的位置
     */
    private int getMyTradeLoginButtonCoordY(){
        Rect rect = new Rect();
        // The y value comes from the agreement text, not the login button; the bottom of its
        // global visible rectangle is returned.
        agreementText.getGlobalVisibleRect(rect);
        return rect.bottom;
    }


    /**
     * 应用皮肤
     */
    private void applyTheme(){
        //整个背景色
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        firstTitleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        secondTitleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        firstTipText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        secondTipText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        loginButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.mytrade_get_account_btn_bg));
        firstTipLayout.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        secondTipLayout.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        createText.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_666666));
        agreementText.setText(SpanUtil.format(getResources().getString(R.string.capital_agree_service)));
        agreementText.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_666666));
        // Tip content is filled as part of theming, so any call to applyTheme also rewrites the
        // tip boxes.
        updateTipViews();
    }

    private void updateTipViews(){
        // Protocol mode fills only the first box, with the see_yingkui strings and a visible
        // title, and hides the second box.
        if(LocalModeChecker.isProtocolMode()){
        	firstImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.capital_yingkui_img));
		    firstTitleText.setText(getResources().getString(R.string.see_yingkui_title));
		    firstTipText.setText(getResources().getString(R.string.see_yingkui_tip));
		    firstTitleText.setVisibility(View.VISIBLE);
		    secondTipLayout.setVisibility(View.GONE);
        }else{
        	// Outside protocol mode the zhinengtougu switch picks the content, and a missing
        	// RuntimeDataManager counts as off. When it is on, both boxes get titles and tips.
        	// When it is off, both titles are hidden and only the tongbu/yingkui guidance tips
        	// remain.
        	boolean intelligentEnable = false;
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if(runtimeDataManager != null){
            	intelligentEnable = runtimeDataManager.isFunctionOpen("zhinengtougu");
            }
            if(intelligentEnable){
		        firstImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.capital_yingkui_img));
		        secondImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.capital_experience_img));

		        firstTitleText.setText(getResources().getString(R.string.see_yingkui_title));
		        firstTipText.setText(getResources().getString(R.string.see_yingkui_tip));
		        firstTitleText.setVisibility(View.VISIBLE);

		        secondTitleText.setText(getResources().getString(R.string.capital_experience_titile));
		        secondTipText.setText(getResources().getString(R.string.capital_experience_tip));
		        secondTitleText.setVisibility(View.VISIBLE);
		    }else{
		    	firstImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.chicang_tongbu_jiaoyi));
		        secondImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.chicang_tongbu_yyingkui));
		        firstTipText.setText(getResources().getString(R.string.mycapital_tongbu_yindao_tip));
		        firstTitleText.setVisibility(View.GONE);
		        secondTipText.setText(getResources().getString(R.string.mycapital_yingkui_yindao_tip));
		        secondTitleText.setVisibility(View.GONE);
		    }
        }
    }

    @Override
    public void onBackground() {
        yunyingView.onBackground();
    }

    @Override
    public void onForeground() {
        yunyingView.onForeground();
    }

    @Override
    public void onRemove() {
	    // Unregistering comes first so agreement callbacks stop starting syncs once the page is
	    // removed. Lifecycle calls are then forwarded to the yunying view.
	    CapitalSyncManager.removeListener(this);
        yunyingView.onRemove();
    }

	@Override
	public void notifyYKAgreementSetSuccess(String accountKey, boolean openAgreement) {
		// Success, failure and timeout all start a sync, so the agreement outcome never blocks
		// syncing. The account key and flag are unused.
		AccountHelper.startSync();
	}

	@Override
	public void notifyYKAgreementSetFail(String accountKey) {
		AccountHelper.startSync();
	}

	@Override
	public void notifyYKAgreementTimeOut(String accountKey) {
		AccountHelper.startSync();
	}

}
