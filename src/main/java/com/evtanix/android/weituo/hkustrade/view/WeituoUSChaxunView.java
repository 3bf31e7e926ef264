/*
 * Shows a query page for the current trading account: a grid of account details, menu rows that
 * open today's and history trade and entrust pages, a help-center row, and a refresh button in the
 * title bar. After inflation the views are looked up and click listeners are bound. onForeground
 * re-themes the views and clears the values to -- when the account from
 * AccountManager4.getAccount(119) has changed. request and the refresh button send a middleware
 * request under this view's instance id. receive takes the reply as a StuffTableStruct, pulls one
 * row per entry of COLUMN_IDS, and posts the update to the UI thread. Most branches depend on the
 * type text from AccountTypeUtil.getWeituoTypeText, which picks the labels, the account-name
 * source, the history section and the declaration page.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.hkustrade.WeiTuoActionbarFrame;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.A50CodeList;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountTypeUtil;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BottomBarHost;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceRegistry;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;

public class WeituoUSChaxunView extends WeiTuoActionbarFrame implements View.OnClickListener, PageLifecycle, DataReceiver, BottomBarHost{
	// 依次对应账户名称、账户类型、账户状态、融资融券、港股交易所、资金交易所、账户号码
	private static final int[] COLUMN_IDS = new int[]{2966, 2942, 2946,
		2943, 2148, 2149, 2107};
	/**
	 * Each pattern gets the current weituo type text in place of %s, and the result is passed to
	 * StatisticsUtil.b when the matching row or button is clicked. ACCOUNT_STATUS is used for the
	 * account block and REFRESH for the title-bar button.
	 */
	private static final String CURRENT_DAY_TRADE = "dangrichengjiao.%s";
	private static final String CURRENT_DAY_ENTRUST = "dangriweituo.%s";
	private static final String HISTORY_TRADE = "lishichengjiao.%s";
	private static final String HISTORY_ENTRUST = "lishiweituo.%s";
	private static final String ACCOUNT_STATUS = "zhanghuzhuangtai.%s";
	private static final String HELP_CENTER = "helpcenter.%s";
	private static final String REFRESH = "shuaxin.%s";
	
	private LinearLayout historyLayout;
    /**
     * Both of these are set by getTitleStruct, not by findViews, so they stay null until the title
     * bar has been built. clearRefreshAnimation checks refreshImage for null before using it.
     */
    private ImageView refreshImage;
    private android.view.animation.Animation refreshAnimation;
    private LinearLayout accountLayout;
	private TextView accountNameValue; //账户名称
	private TextView accountTypeValue; //账户类型
	private TextView accountStatusValue; //账户状态
	private TextView marginValue;	   //融资融券
	private TextView stockExchangeValue; //港股交易所
	private TextView fundExchangeValue;  //资金交易所
	
	private ListMenuItem todayTradeItem;
	private ListMenuItem todayEntrustItem;
	private ListMenuItem historyTradeItem;
	private ListMenuItem historyEntrustItem;
	private ListMenuItem helpCenterItem;

	private View accountTopLine;
	private View todayTopLine;
	private View historyTopLine;
	private View accountCenterLine;
	private View bzzxTopLine;
	private View accountBottomLine;
	private View accountTlLine;
	private View accountTrLine;
	private View accountBlLine;
	private View accountBrLine;
    
	private TextView accountStatusHeader;//账户状态
	private TextView accountNameTitle;		//账户名称title
	private TextView accountTypeTitle;		//账户类型title
	private TextView accountStatusTitle;	//账户状态title
	private TextView marginTitle;		//融资融券title
	private TextView stockExchangeTitle;  //港股交易所title
	private TextView fundExchangeTitle;	  //资金交易所title
	/**
	 * Holds the last account seen from AccountManager4.getAccount(119). It is first set in
	 * findViews and replaced at the end of each onForeground, which compares it with the fresh
	 * value to decide whether the shown values are stale.
	 */
	private AccountInfo accountInfo;

    private ImageView accountTipsIcon;//账户类型小黑点

	/**
	 * Views are not looked up here; they are resolved in onFinishInflate, once the layout's
	 * children exist.
	 */
	public WeituoUSChaxunView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WeituoUSChaxunView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View view) {
	    // Every branch needs the type text, either for a statistic or to choose a page, so a click
	    // with an empty type does nothing at all.
	    String weituoType = AccountTypeUtil.getWeituoTypeText();
	    if(TextUtils.isEmpty(weituoType)){
	        return ;
	    }
		if(view instanceof ListMenuItem){
		    // The help-center row does not open a frame by id. It runs whatever action A50CodeList
		    // returns for this type and stops silently when that action is null.
		    if(view.getId() == R.id.helpcenter){
		        StatisticsUtil.b(String.format(HELP_CENTER, weituoType));
        		Action2 action2 = A50CodeList.getHelpCenterAction(weituoType);
        		if(action2==null){
        			return;
        		}
        		MiddlewareProxy.executorAction(action2);
			}else{
                // Each of the other rows records its own statistic and then opens the number the
                // item reports through getFrameId. An id outside the four cases still opens its
                // frame, just without a statistic.
                ListMenuItem item = (ListMenuItem) view;
                int instanceID = item.getFrameId();
                switch (view.getId()) {
    				case R.id.todaycj:
    				    StatisticsUtil.b(String.format(CURRENT_DAY_TRADE, weituoType));
    					break;
    				case R.id.todaywt:
    				    StatisticsUtil.b(String.format(CURRENT_DAY_ENTRUST, weituoType));
    					break;
    				case R.id.historycj:
    				    StatisticsUtil.b(String.format(HISTORY_TRADE, weituoType));
    					break;
    				case R.id.historywt:
    				    StatisticsUtil.b(String.format(HISTORY_ENTRUST, weituoType));
    					break;
                    default:
                        break;
                }
                MiddlewareProxy.executorAction(new ActionRequest(0, instanceID));
            }
		}
		// The account block is a LinearLayout, not a ListMenuItem, so it skips the branch above.
		// Its statistic is always logged, but a declaration page opens only for types 90005, 90007
		// and 90009; any other type gets no navigation.
		if(view.getId() == R.id.zhxx){
		    Action2 browserAction= new ActionRequest(1, 2804);
		    StatisticsUtil.b(String.format(ACCOUNT_STATUS, weituoType));
		    if("90005".equals(weituoType) || TextUtils.equals("90007",weituoType)){
		        // For 90005 and 90007 the URL is the wt_mg_chaxun_declare string with the type
		        // text in its format slot, so both types share one template. For 90009 the URL is
		        // a fixed string from ResourceManager.
		        String url = String.format(getResources().getString(R.string.wt_mg_chaxun_declare), weituoType);
		        gotoDeclareBrowser(browserAction,url,getResources().getString(R.string.wt_account_declare_title));
		    }else if("90009".equals(weituoType)){
                String url = ResourceManager.getInstance().getString(R.string.wt_ct_chaxun_declare);
                gotoDeclareBrowser(browserAction,url,getResources().getString(R.string.wt_account_declare_title));
            }
		}
	}
	
	/**
	 * 跳转到声明界面
	 * 
	 * @param actionRequest
	 */
	private void gotoDeclareBrowser(Action2 actionRequest,String url,String title) {
		// The title and URL are packed into a browser entity and carried by an EQGotoParam with
		// code 19. The param is set on the action the caller passed in, so that action object is
		// changed in place before it runs.
		EQGotoParam eqgotoParam = new EQGotoParam(19,
				CommonBrowserLayout.createCommonBrowserEnity(title,url));
		actionRequest.setParam(eqgotoParam);
		MiddlewareProxy.executorAction(actionRequest);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// Colours and labels are reapplied on every return to the foreground, so they follow the
		// current theme and the current type text.
		applyThemeColors();
        AccountInfo newAccountInfo = AccountManager4.getAccount(119);
		// The shown values are cleared when either account is null, or when the old account had a
		// non-empty number that differs from the new one. For example, an old number A and a new
		// number B clears them, while an old empty number leaves them as they are.
		if (newAccountInfo != null && accountInfo != null) {
            boolean activeFinish = !TextUtils.isEmpty(accountInfo.getAccount()) && !TextUtils.equals(accountInfo.getAccount(), newAccountInfo.getAccount());
            if (activeFinish) {
                ensureSupportedAccount();
                resetAccountValues();
    		}
        } else {
            ensureSupportedAccount();
            resetAccountValues();
        }

		accountInfo = newAccountInfo;
		// This check runs after ensureSupportedAccount, which may just have made the icon visible,
		// so a 90008 account still ends with the icon hidden.
		if(accountInfo != null && ("90008".equals(accountInfo.u()))){
		    findViewById(R.id.zhlx_tips).setVisibility(GONE);
		}
	}



	@Override
	protected void onFinishInflate() {
		// findViews must come before bindClickListeners, because the latter uses the fields it
		// fills.
		super.onFinishInflate();
		findViews();
		bindClickListeners();
	}
	
	@Override
	public void onRemove() {
		// Removes this view from InstanceRegistry, the same registry that getInstanceId asks for
		// this view's id.
		InstanceRegistry.remove(this);
	}
	
	/**
	 * The history section shows only for types A50CodeList.supportsHistoryQuery accepts; the tips icon is hidden,
	 * with its space kept, for types 90001 and 90004.
	 */
	private void ensureSupportedAccount() {
		String weituoType = AccountTypeUtil.getWeituoTypeText();
		if(A50CodeList.supportsHistoryQuery(weituoType)){
			historyLayout.setVisibility(View.VISIBLE);
		}else{
			historyLayout.setVisibility(View.GONE);
		}
        if ("90001".equals(weituoType) || "90004".equals(weituoType)) {
            accountTipsIcon.setVisibility(View.INVISIBLE);
        }else{
            accountTipsIcon.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void receive(final DataStruct weituoData) {
		// The refresh spin is stopped for any reply, so a reply of another kind still stops it.
		clearRefreshAnimation();
		if (weituoData instanceof StuffTableStruct) {
			// Rows are read on whatever thread calls receive, one per entry of COLUMN_IDS and in
			// the same order, so datas[i] holds the row for COLUMN_IDS[i]. Only the view updates
			// run inside the posted Runnable, on the UI thread.
			final String[][] datas = new String[COLUMN_IDS.length][];
			final StuffTableStruct tableStruct = (StuffTableStruct) weituoData;
			for (int i = 0; i < COLUMN_IDS.length; i++) {
				datas[i] = tableStruct.getStringRow(COLUMN_IDS[i]);
			}
            post(new Runnable() {
                @Override
                public void run() {
                    setTextViewData(datas);
                }
            });
		}
	}

	
	
	@Override
	public void request() {
		requestRefresh();
	}
	

	public void requestRefresh(){
		// The instance id comes from getInstanceId, which falls back to 0 when the registry
		// throws.
		MiddlewareProxy.request(3713, 22001, getInstanceId(),
				"");
	}

	// 获得当前页面所对应的instanceId
	private int getInstanceId() {
		// 0 is the id returned when InstanceRegistry throws QueueFullException; the exception is
		// logged and not passed on.
		int id = 0;
		try {
			id = InstanceRegistry.getInstanceId(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
		return id;
	}


	private  void findViews(){
		todayTradeItem = (ListMenuItem) findViewById(R.id.todaycj);
		todayTradeItem.setValue(R.string.wt_menu_curday_cj, 3708);
		todayEntrustItem = (ListMenuItem) findViewById(R.id.todaywt);
		todayEntrustItem.setValue(R.string.wt_menu_curday_weituo, 3709);
		
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		historyTradeItem = (ListMenuItem) findViewById(R.id.historycj);
		historyTradeItem.setValue(R.string.wt_menu_history, 3710);
		historyEntrustItem = (ListMenuItem) findViewById(R.id.historywt);
		historyEntrustItem.setValue(R.string.wt_menu_history_wt, 3711);
		
		helpCenterItem = (ListMenuItem) findViewById(R.id.helpcenter);
		helpCenterItem.setValue(R.string.wt_menu_help_center, 3712);
		
		accountLayout =(LinearLayout) findViewById(R.id.zhxx);

		//横竖分隔线
		accountTopLine = findViewById(R.id.zhxx_topline);
		accountCenterLine = findViewById(R.id.zhxx_centerline);
		accountBottomLine = findViewById(R.id.zhxx_bottomline);
		todayTopLine = findViewById(R.id.dr_topline);
		historyTopLine = findViewById(R.id.ls_topline);
		bzzxTopLine = findViewById(R.id.bzzx_topline);
		accountTlLine = findViewById(R.id.zhxx_tlLine);
		accountTrLine = findViewById(R.id.zhxx_trLine);
		accountBlLine = findViewById(R.id.zhxx_blLine);
		accountBrLine = findViewById(R.id.zhxx_brLine);

		accountStatusHeader = (TextView) findViewById(R.id.zhzt);
		accountNameTitle = (TextView) findViewById(R.id.zhmc_title_text);
		accountTypeTitle = (TextView) findViewById(R.id.zhlx_title_text);
		accountStatusTitle = (TextView) findViewById(R.id.zhzt_title_text);
		marginTitle = (TextView) findViewById(R.id.rzrq_title_text);
		stockExchangeTitle = (TextView) findViewById(R.id.gpjg_title_text);
		fundExchangeTitle = (TextView) findViewById(R.id.zjjg_title_text);
		accountNameValue = (TextView) findViewById(R.id.zhmc_value_textt);
		accountTypeValue = (TextView) findViewById(R.id.zhlx_value_text);
		accountStatusValue = (TextView)findViewById(R.id.zhzt_value_text);
		marginValue = (TextView)findViewById(R.id.rzrq_value_text);
		stockExchangeValue = (TextView)findViewById(R.id.gpjg_value_text);
		fundExchangeValue = (TextView)findViewById(R.id.zjjg_value_text);
		
        // The account is read once here, so the first onForeground has a previous account to
        // compare against.
        accountInfo = AccountManager4.getAccount(119);
        accountTipsIcon = (ImageView) findViewById(R.id.zhlx_tips);
		// ensureSupportedAccount uses historyLayout and accountTipsIcon, so this call must stay
		// after both lookups.
		ensureSupportedAccount();
	}

	private void applyThemeColors() {
		todayTradeItem.initDisplayAndBg();
		todayEntrustItem.initDisplayAndBg();
		historyTradeItem.initDisplayAndBg();
		historyEntrustItem.initDisplayAndBg();
		helpCenterItem.initDisplayAndBg();

		int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
		accountTopLine.setBackgroundColor(lineColor);
		accountCenterLine.setBackgroundColor(lineColor);
		accountBottomLine.setBackgroundColor(lineColor);
		todayTopLine.setBackgroundColor(lineColor);
		historyTopLine.setBackgroundColor(lineColor);
		bzzxTopLine.setBackgroundColor(lineColor);
		accountTlLine.setBackgroundColor(lineColor);
		accountTrLine.setBackgroundColor(lineColor);
		accountBlLine.setBackgroundColor(lineColor);
		accountBrLine.setBackgroundColor(lineColor);

		int listItemBg = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
		accountLayout.setBackgroundColor(listItemBg);

		
		// headerTextColor holds the dark colour and goes to the value fields; headrTextColor holds
		// the light colour and goes to the titles.
		int headerTextColor = ThemeManager.getColor(getContext(),  R.color.text_dark_color);
		int headrTextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
		accountStatusHeader.setTextColor(headrTextColor);
		accountNameTitle.setTextColor(headrTextColor);
		accountTypeTitle.setTextColor(headrTextColor);
		accountStatusTitle.setTextColor(headrTextColor);
		marginTitle.setTextColor(headrTextColor);
		stockExchangeTitle.setTextColor(headrTextColor);
		fundExchangeTitle.setTextColor(headrTextColor);

		accountNameValue.setTextColor(headerTextColor);
		accountTypeValue.setTextColor(headerTextColor);
		accountStatusValue.setTextColor(headerTextColor);
		marginValue.setTextColor(headerTextColor);
		stockExchangeValue.setTextColor(headerTextColor);
		fundExchangeValue.setTextColor(headerTextColor);
		String weituoType = AccountTypeUtil.getWeituoTypeText();
		// Only type 90007 gets the zhhm and rz labels, while an empty type and every other type
		// use zhmc and rzrq. setTextViewData matches this by showing column index 6 as the name
		// for 90007.
		if(TextUtils.isEmpty(weituoType)){
		    this.accountNameTitle.setText(getContext().getString(R.string.weituo_us_zhmc));
		    marginTitle.setText(getContext().getString(R.string.weituo_us_rzrq));
		}else{
		    if(TextUtils.equals(weituoType, "90007")){
	            this.accountNameTitle.setText(getContext().getString(R.string.weituo_us_zhhm));
	            marginTitle.setText(getContext().getString(R.string.weituo_us_rz));
	        }else{
	            this.accountNameTitle.setText(getContext().getString(R.string.weituo_us_zhmc));
	            marginTitle.setText(getContext().getString(R.string.weituo_us_rzrq));
	        }
		
		}
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}

 /**
  * Only these six views get this class as their click listener, and onClick's branches expect one
  * of their ids.
  */
 private void bindClickListeners(){
	todayTradeItem.setOnClickListener(this);
	todayEntrustItem.setOnClickListener(this);
	historyTradeItem.setOnClickListener(this);
	historyEntrustItem.setOnClickListener(this);
	helpCenterItem.setOnClickListener(this);
	accountLayout.setOnClickListener(this);

 }
 
 private void setTextViewData(String[][] datas) {
		// Each cell is shown only if its row exists and has a first value. Otherwise the view
		// keeps its previous text, which may be the -- left by resetAccountValues.
		if (datas!=null && datas.length == COLUMN_IDS.length) {
		    // The name is first set from getFormatAccount. For type 90007 it is overwritten below
		    // with column index 6, so row index 0 is never shown.
		    accountNameValue.setText(getFormatAccount());
            if(datas[1] != null && datas[1].length > 0){
			    String accountReallyTypeDisplay = formatEmptyValue(datas[1][0]);
			    accountTypeValue.setText(accountReallyTypeDisplay);
            }
			if(datas[2] != null && datas[2].length > 0){
			    String statusDisplay = formatEmptyValue(datas[2][0]);
                accountStatusValue.setText(statusDisplay);
            }
            if(datas[3] != null && datas[3].length > 0){
			    String creditTypeDisplay= formatEmptyValue(datas[3][0]);
                marginValue.setText(creditTypeDisplay);
            }
            if(datas[4] != null && datas[4].length > 0){
			    String jysDisplay = formatEmptyValue(datas[4][0]);
                stockExchangeValue.setText(jysDisplay);
            }
            if(datas[5] != null && datas[5].length > 0){
			    String zjjysDisplay = formatEmptyValue(datas[5][0]);
                fundExchangeValue.setText(zjjysDisplay);
            }
            
			String weituoType = AccountTypeUtil.getWeituoTypeText();
			if (datas[6] != null && datas[6].length > 0) {
				if(!TextUtils.isEmpty(weituoType)){
					if(TextUtils.equals(weituoType, "90007")){
					    String zhhmDisplay = formatEmptyValue(datas[6][0]);
					    accountNameValue.setText(zhhmDisplay);
					}
				}
			}
		}

	}
	
	private String formatEmptyValue(String value) {
		// An empty value and the literal text null both display as --; for example,
		// formatEmptyValue("null") returns "--".
		return TextUtils.isEmpty(value) || "null".equals(value) ? "--" : value;
	}
	private String getFormatAccount(){
		String accountstring = "";
        AccountInfo accountInfo = AccountManager4.getAccount(119);
		if (accountInfo != null) {
			 accountstring = accountInfo.getAccount();
			if (!TextUtils.isEmpty(accountstring)) {
			    // Numbers longer than 8 characters keep their first 3 and last 4 characters around
			    // ***, so 123456789 becomes 123***6789. Numbers of 8 characters or fewer show in
			    // full, and a null account or empty number shows --.
			    if (accountstring.length() > 8) {
			        String subAccountName = accountstring.substring(0, 3);
			        accountstring = subAccountName + "***" + accountstring.substring(
			                accountstring.length() - 4, accountstring.length());
			    }
			}
		}

		return TextUtils.isEmpty(accountstring)?"--": accountstring;
	}
	@Override
	public void onActivity() {
		
	}
	
	@Override
	public TitleStruct getTitleStruct() {
		TitleStructBuilder titleStructBuilder = new TitleStructBuilder();
		// The refresh listener, the spinning image and the animation all come from one builder.
		// refreshImage and refreshAnimation are assigned before the title is returned, so they are
		// set before any click can reach the listener.
		TitleStruct titleStruct = titleStructBuilder.buildWithUpdateButton(getContext());
	    RelativeLayout  refreshLayout = (RelativeLayout) titleStruct.getRightView().findViewById(R.id.update_layout);
	    refreshLayout.setOnClickListener(new OnClickListener() {
	          
	          public void onClick(View v) {
	              StatisticsUtil.b(String.format(REFRESH, AccountTypeUtil.getWeituoTypeText()));
	              // The old spin is cleared first. Without a connection the animation is not
	              // restarted and no request is sent, so the click only records its statistic.
	              refreshImage.clearAnimation();
	              if(NetworkUtils.isConnected()){
	                  refreshImage.startAnimation(refreshAnimation);
	                  requestRefresh();
	              }
	          }
	      });
	      refreshImage = (ImageView)titleStruct.getRightView().findViewById(R.id.refresh_img);
	      refreshAnimation = titleStructBuilder.getRefreshAnimation();
		return titleStruct;
	}
	
    private void clearRefreshAnimation() {
        // The work is posted so the animation is only touched on the UI thread, whatever thread
        // calls receive.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshImage != null) {
                    refreshImage.clearAnimation();
                }
            }
        });
    }
    private void resetAccountValues() {
        // These placeholders stay until a new reply arrives, using the same -- that
        // formatEmptyValue gives for empty cells.
        accountNameValue.setText("--");
        accountTypeValue.setText("--");
        accountStatusValue.setText("--");
        marginValue.setText("--");
        stockExchangeValue.setText("--");
        fundExchangeValue.setText("--");
    }

    @Override
    public void onPageFinishInflate() {
    }


    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

	/**
	 * Ignores its argument and always returns 0.
	 */
	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(EQParam eQParam) {
	}
	
    @Override
    public String onComponentCreateCbasId(String cbasId){
        // A moni account always gets the fixed id monijiaoyi_gmgu_chaxun; any other account keeps
        // the id it was given.
        return AccountTypeUtil.isMoniAccount() ? "monijiaoyi_gmgu_chaxun" : cbasId;
    }
	
}
