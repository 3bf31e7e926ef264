/*
 * Shows a page that lists a user's trading accounts split into bound and unbound, lets the user
 * bind more of them and, once enough are bound, confirm and move on to trading or back. A control
 * id read from the runtime parameter decides several things: which accounts load, how many must be
 * bound before the confirm button appears, which texts and dialogs show, and where confirm or
 * cancel leads. On foreground the page registers as an account-list listener, reloads accounts and
 * rebuilds the adapter rows on the UI thread. For control id 12 it also fires one bind request per
 * assist account. Bind results arrive through callbacks that count finished requests, and a
 * weak-referenced handler refreshes the list only after the count reaches the number of requests
 * started.
 */
package com.evtanix.android.weituo.weituologin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BindAccountCallback;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.AccountCache;
import unnamed.DialogFactory;
import unnamed.FingerprintCheckCallback;
import unnamed.FingerprintResult;
import unnamed.FingerprintManager2;
import unnamed.AccountBindingHelper;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.AccountItem;
import unnamed.AccountManager3;
import unnamed.AccountListCache;
import unnamed.TradeAccountManager;
import unnamed.AccountFilter;
import unnamed.TradeNavigator;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountBindManager;
import unnamed.AccountListManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.DataStruct;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.CommonDialog;

/**
 * Serves as click listener for the confirm button and as listener for logo downloads, account list
 * changes and bind results, all handled by this one page.
 */
public class AccountBindListPage extends BaseRelativeComponent implements
		View.OnClickListener, ComponentContainerListener, BottomBarHost,
		AccountCache.BitmapLoadListener, AccountListListener, AccountBindManager.BindingListener {
	/**
	 * Used only as the log tag in parseRuntimeParam.
	 */
	private static final String SMS_CODE_PRIFX = "wt_login_";

	/**
	 * Statistics event prefix. It is static, so a value set by parseRuntimeParam for control id 4
	 * stays in place for later instances of the page.
	 */
	private static String logPrefix = "jiaoyi_kjvalid_kjlist_dialog.";
	/**
	 * Statistics page key, also returned as the component id and used as prefix for the success,
	 * analysis and per-account events.
	 */
	private String pageKey = "jiaoyi_kjvalid_kjlist";
	private List<AccountInfo> accountList;
	private List<AccountInfo> boundAccounts = new ArrayList<AccountInfo>();
	private List<AccountInfo> unboundAccounts = new ArrayList<AccountInfo>();
	/**
	 * Snapshot of the accounts already bound when the list was first built, filled once on the
	 * first refreshAccountLists call guarded by initialized; onClick subtracts it to find accounts
	 * bound on this page.
	 */
	private List<AccountInfo> initialBoundAccounts=new ArrayList<AccountInfo>();
	private boolean initialized=false;
	
	private TextView tipText;
	private View divider;
	private BindHandler handler;
	private AccountListAdapter adapter;
	private Button bindSureButton;
	private EQParam runtimeParam;
	/**
	 * Taken from the runtime parameter value; stays zero until parseRuntimeParam accepts a
	 * parameter.
	 */
	private int ctrlId;
	/**
	 * Number of bind requests started from onForeground for control id 12; BindHandler refreshes
	 * the list only when finishedCount equals it.
	 */
	private int expectedCount;
	private int finishedCount;

	public AccountBindListPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AccountBindListPage(Context context) {
		super(context);
	}

	public AccountBindListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// The handler exists only after inflation, and onForeground calls handler.bindPage, so the
		// page must be inflated before it comes to the foreground.
		handler = new BindHandler();
	}

	private void initViews() {
		tipText = (TextView) findViewById(R.id.tip_txt_name);
		divider = findViewById(R.id.center_divider);
		ListView bindListView = ((ListView) findViewById(R.id.bindlist));
		// The adapter starts without data and reports zero rows until refreshListData hands it a
		// list.
		adapter = new AccountListAdapter();
		bindListView.setAdapter(adapter);

		bindSureButton = (Button) findViewById(R.id.btn_bindsure);
		bindSureButton.setOnClickListener(this);
	}

	@Override
	public void initTheme() {
		super.initTheme();
		int textColor = ThemeUtils.getColor(getContext(),
				R.color.text_light_color);
		tipText.setTextColor(textColor);
		tipText.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
		
		bindSureButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
				R.drawable.jiaoyi_login_btn_bg));
		if (divider != null) {
			divider.setBackgroundColor(ThemeUtils
					.getColor(getContext(), R.color.list_divide_color));
		}
	}

	/**
	 * Chooses the account source: the full list by default, or only logged-in accounts passed
	 * through AccountFilter for control ids 4 and 1. The result is also stored in
	 * AccountListCache.
	 */
	private void loadAccounts(){
		accountList=AccountListManager.getInstance().getAccountList();
		if(ctrlId==4||ctrlId==1){
			//只显示已登录的资金账号
            accountList = AccountHelper.getLoginAccounts();
            accountList = AccountFilter.filterAccounts(accountList);
		}
        AccountListCache.getInstance().setAccounts(accountList);
	}
	
	/**
	 * Splits accountList into bound and unbound. The bound list comes from AccountManager3 for the
	 * current user; every other account, checked with contains and so with AccountInfo equality,
	 * goes to unboundAccounts. Example: accounts A, B, C with A bound gives bound [A] and unbound
	 * [B, C].
	 */
	private void refreshAccountLists(){
		boundAccounts.clear();
		unboundAccounts.clear();
		boundAccounts = AccountManager3.getInstance().getBoundAccounts(
				MiddlewareProxy.getUserId(), accountList);
		// Only the first call records the starting set, so refreshes after a new binding don't
		// move the baseline onClick compares against.
		if(!initialized){
			initialized=true;
			initialBoundAccounts.addAll(boundAccounts);
		}
		for (AccountInfo account : accountList) {
			boolean isBound = boundAccounts.contains(account);
			if (!isBound) {
				unboundAccounts.add(account);
			}
		}
	}
	
	/**
	 * Builds adapter rows with bound accounts first and unbound ones after, skipping null entries,
	 * and decides whether the confirm button shows.
	 */
	private void refreshListData() {
		refreshAccountLists();
		boolean showBind = false;
		final List<AccountItem> result = new ArrayList<AccountItem>();
		if (accountList != null) {
			int boundAccCnt = boundAccounts.size();
			int unboundAccCnt = unboundAccounts.size();

			if (boundAccCnt > 0) {
				for (AccountInfo ai : boundAccounts) {
					if(ai != null){
						AccountItem item = new AccountItem();
						item.bound = true;
						item.account = ai;
						item.accountId = ai.getAccountId();
						item.name = ai.getDisplayName();
						// 账号类型
						item.accountType = ai.getAccountType();
						result.add(item);
					}
				}
				// The hasIfund extra is consulted only when at least one account is bound; a
				// missing or false value leaves shouldCheckFund off.
				Object val = runtimeParam.getExtraValue("hasIfund");
				boolean shouldCheckFund = false;
				if (val != null && (Boolean) val) {
					shouldCheckFund = true;
				}

				// Minimum bound count before the confirm button shows: 1 for control ids 9 and 13,
				// and for 4 when hasIfund is true; 2 otherwise. Example: control id 4 without
				// hasIfund and one bound account keeps the button hidden, while a second bound
				// account shows it.
				int canBind = 2;
				if(ctrlId == 9||
						ctrlId == 13||		
						(ctrlId == 4 && shouldCheckFund)){
						canBind = 1;
				}

				if (boundAccCnt >= canBind) {
					// 已绑定数量不足时不显示确认按钮
					showBind = true;
				}
			}

			if (unboundAccCnt > 0) {
				for (AccountInfo ai : unboundAccounts) {
					if(ai != null){
						AccountItem item = new AccountItem();
						item.bound = false;
						item.account = ai;
						item.accountId = ai.getAccountId();
						item.name = ai.getDisplayName();
						item.accountType = ai.getAccountType();
						result.add(item);
					}
				}
			}
		}

		// Views and adapter data are changed only inside the posted runnable, so this method can
		// run from callbacks on other threads. The adapter's list is replaced whole, not edited.
		final boolean finalShowBind = showBind;
		post(new Runnable() {
			@Override
			public void run() {
				setBindButtonVisible(finalShowBind);
				adapter.setData(result);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void setBindButtonVisible(boolean isVisible) {
		if (bindSureButton != null) {
			int visible = isVisible ? View.VISIBLE : View.GONE;
			bindSureButton.setVisibility(visible);
		}
	}

	
	@Override
	public void onBackground() {		
		// Unregisters so list changes aren't handled while the page is hidden; onForeground
		// registers again.
		AccountListManager.getInstance().removeListener(this);

	}

	@Override
	public void onForeground() {
		super.onForeground();
		AccountListManager.getInstance().addListener(this);
		// Accounts must load before the list and tip refresh, because both read accountList.
		loadAccounts();
		refreshListData();
		refreshTipText();
		// Focus is requested after a 300 ms delay so the page itself receives key events such as
		// back, handled in onKeyDown.
		postDelayed(focusRunnable, 300);
		// The handler must point at this page before the bind requests below start, because their
		// results are delivered through it.
		handler.bindPage(this);
		if (ctrlId == 12) {
			List<AccountInfo> mAssitAccounts = AccountListManager.getInstance().getAssistAccounts();
			// Counters are reset before any request is sent, since each result callback increments
			// finishedCount and the handler compares it with expectedCount. bindType defaults to 2
			// when the extra is absent.
			expectedCount = mAssitAccounts.size();
			finishedCount = 0;
			int bindType = 2;
			Object val = runtimeParam.getExtraValue("bindType");
			if(val != null){
				bindType = (Integer)val;
			}

			for (AccountInfo ai : mAssitAccounts) {
				startBindRequest(ai, bindType);
			}
		}
	}

	/**
	 * For control id 4 the tip depends on how many logged-in, filtered accounts are bound: two or
	 * more picks one text, fewer picks the other. Ids 9, 13 and 1 hide the tip, id 10 shows a
	 * fixed text, and other ids leave the tip as laid out.
	 */
	private void refreshTipText(){
		if(ctrlId == 4){
			List<AccountInfo> boundAccounts = AccountManager3.getInstance()
					.getLoginBoundAccounts(MiddlewareProxy.getUserId(), accountList);
			boundAccounts = AccountFilter.filterAccounts(boundAccounts);
			String hintText;
			if (boundAccounts != null && boundAccounts.size() >= 2) {
				hintText = getResources().getString(
						R.string.bind_account_more_support_tips);
			} else {
				hintText = getResources().getString(
						R.string.bind_account_more_accounts_tips);
			}
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(hintText);
		}else if(ctrlId == 9||
				ctrlId == 13||
				ctrlId == 1){
			tipText.setVisibility(View.GONE);
		}else if(ctrlId == 10){
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(R.string.fp_please_bind_two_account);
		}
		
		
	}
	
	private final Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			setFocusableInTouchMode(true);
			setFocusable(true);
			requestFocus();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is always consumed here, so default back navigation never runs; handleBack decides
		// what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * For control id 4, back leaves at once. It cancels binding for the current user, resets the
	 * quick password state when quick password isn't enabled, and runs a back action. Every other
	 * id asks first through showCancelDialog.
	 */
	private void handleBack(){
		
		if(ctrlId == 4){
			AccountManager3.getInstance().cancelBinding(
					MiddlewareProxy.getUserId());
			if(!AccountManager3.getInstance().isQuickPasswordEnabled()){
				AccountManager3.getInstance().resetQuickPasswordState();
			}
			
			BackAction backAction = new BackAction(1);
			MiddlewareProxy.executorAction(backAction);
		}else{
			showCancelDialog();
		}
	}
	
	private void showToast(String str) {

		// The toast is shown for 2000 ms.
		ToastUtil2.makeText(getContext(), str, 2 * 1000,0).show();
	}

	private void showCancelDialog() {
		String btnLeft = getResources().getString(R.string.button_cancel);
		String btnRight = getResources().getString(R.string.label_ok_key);
		String title = getResources().getString(R.string.tip_str);
		String content = getResources().getString(R.string.fp_tip_cacel_set_quick_pwd);

		// The message defaults to the quick-password cancel text; ids 1, 4 and 14 and ids 9 and 13
		// get their own texts.
		if(ctrlId==1||ctrlId == 4||ctrlId == 14){
			content = getResources().getString(R.string.cancel_openmulti_tips_info);
		}else if(ctrlId == 9 ||ctrlId==13){
			content = getResources().getString(R.string.fp_tip_cacel_set_fingerprint);
		}
		
		final CommonDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content,
				btnLeft, btnRight);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Only the confirm button gives up binding; the cancel button, back key and outside touch
		// just close the dialog.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						 giveUpAndExit();
					}
				});
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * Cancels binding, then either enters trading (ids 1, 4, 14) or goes back. On the back path,
	 * id 12 marks assist binding as given up. The user's open record is cleared only when neither
	 * quick password nor fingerprint is enabled.
	 */
	private void giveUpAndExit() {
		AccountManager3.getInstance().cancelBinding(MiddlewareProxy.getUserId());

		// Read after cancelBinding, so it reflects the state once binding is cancelled.
		boolean hasAccount = AccountManager3.getInstance().isQuickPasswordEnabled();

		BackAction backAction = new BackAction(1);
		if(ctrlId == 1||ctrlId == 4||ctrlId == 14){
			enterTrade();
			StatisticsUtil.sendClickEvent(logPrefix + "quxiaofenxi", false);
		}else{
			if(ctrlId == 12){
				AccountManager3.getInstance().setAssistGiveUp(true);
			}
			StatisticsUtil.sendClickEvent(logPrefix + "kjkt.giveup", false);
			boolean hasFP = AccountManager3.getInstance().isFingerprintEnabled();
			if (!hasAccount && !hasFP) {
				AccountManager3.getInstance().clearOpenRecord(MiddlewareProxy.getUserId());
			}

			MiddlewareProxy.executorAction(backAction);
		}
		
	}
	
	@Override
	public void onRemove() {
		accountList.clear();
		boundAccounts.clear();
	}

	
	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only parameters of value type 25 are taken; anything else leaves ctrlId and runtimeParam
		// as they were. The value is unboxed directly, so it must be an Integer.
		if (param != null && param.getValueType() == 25) {
			runtimeParam=param;
			ctrlId = (Integer) param.getValue();
			// For id 4 the page key depends on whether fingerprint is enabled, and logPrefix is
			// rebuilt from it; for example, "jiaoyi_sumassets_kjlist" gives the prefix
			// "jiaoyi_sumassets_kjlist_dialog.".
			if (ctrlId == 4) {
				if (AccountManager3.getInstance().isFingerprintEnabled()) {
					pageKey = "jiaoyi_sumassets_zwlist";
				} else {
					pageKey = "jiaoyi_sumassets_kjlist";
				}
				logPrefix = pageKey + "_dialog.";
			}
		}
		Logger2.info(SMS_CODE_PRIFX, "AccountBindListPage parseRuntimeParam() " + "mCtrlId=" + ctrlId);
	}

	@Override
	public TitleStruct getTitleStruct() {
		// The title text is set only for control id 4, where it depends on fingerprint. The left
		// button reads cancel, or back for id 4, and leads to handleBack like the back key.
		String title = "";
		String leftBtnText = getResources().getString(R.string.button_cancel);
		if(ctrlId == 4){
			leftBtnText = getResources().getString(R.string.back);
		}
		View titleView = createTitleButton(getContext(), leftBtnText);
		titleView.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.titlebar_item_bg));
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setLeftView(titleView);
		if(ctrlId == 4){
			if(AccountManager3.getInstance().isFingerprintEnabled()){
				title = getContext().getString(R.string.fp_yk_title_fingerprint);
			}else{
				title = getContext().getString(R.string.fp_yk_title_quick);
			}
			titleStruct.setTitle(title);
		}
		

		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		return titleStruct;
	}

	private View createTitleButton(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.titlebar_left_btn_textview, null);
		TextView title = (TextView) view.findViewById(R.id.title_bar_left);
		title.setTextColor(ThemeManager
				.getColor(context, R.color.titlebar_title_color));
		title.setText(text);
		return view;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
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

	/**
	 * Confirm button handler. Success is reported and toasted when binding is complete for the
	 * user, when quick password is enabled on ids 9 or 13, or when fingerprint is enabled on ids
	 * 10 or 14. The last two cases also notify AccountManager3. Bind state is saved in every case
	 * before the page moves on.
	 */
	@Override
	public void onClick(View v) {
		String completeTip = null;
		if (AccountManager3.getInstance().isBindComplete(MiddlewareProxy.getUserId())) {
			reportBindSuccess();
			showToast(getResources().getString(R.string.bind_account_complete_toast_tip));
		} else if (AccountManager3.getInstance().isQuickPasswordEnabled()
				&& (ctrlId == 9 || ctrlId == 13)) {
			reportBindSuccess();
			showToast(getResources().getString(R.string.bind_account_complete_toast_tip));
			AccountManager3.getInstance().onQuickPasswordBindDone();
		} else if (AccountManager3.getInstance().isFingerprintEnabled()
				&& (ctrlId == 10 || ctrlId == 14)) {
			reportBindSuccess();
			showToast(getResources().getString(R.string.bind_account_complete_toast_tip));
			AccountManager3.getInstance().onFingerprintBindDone();
		}
		boolean fingerprintEnabled = AccountManager3.getInstance().isFingerprintEnabled();
		AccountManager3.getInstance().saveBindState(MiddlewareProxy.getUserId(), true, fingerprintEnabled);
		// 去掉进入页面时已绑定的账号
		List<AccountInfo> newBoundAccounts = new ArrayList<AccountInfo>();
		newBoundAccounts.addAll(boundAccounts);
		if (newBoundAccounts.size() > initialBoundAccounts.size()) {
			newBoundAccounts.removeAll(initialBoundAccounts);
		}
		AccountBindingHelper.onAccountsBound(newBoundAccounts);
		afterBindConfirm();
	}

	/**
	 * The success event is sent for every control id except 1 and 4.
	 */
	private void reportBindSuccess() {
		if (ctrlId != 1 && ctrlId != 4) {
			StatisticsUtil.sendClickEvent(pageKey + ".succ", false);
		}
	}

	/**
	 * Ids 1, 4 and 14 store the quick password and open trading, with trade type 3 for id 14 and 4
	 * otherwise. Ids 5, 9, 13, 10 and 12 go back, and any other id stays on the page.
	 */
	private void afterBindConfirm() {
		if (ctrlId == 1 || ctrlId == 4 || ctrlId == 14) {
			StatParam statParam = new StatParam(String.valueOf(2932));
			statParam.setPageId("free_zcfx_sumassets");
			StatisticsUtil.sendJumpEvent(pageKey + ".fenxi", statParam, false);
			AccountManager3.getInstance().saveQuickPassword(MiddlewareProxy.getUserId(),
					AccountManager3.getInstance().getQuickPassword());
			boolean needSelectAccount = AccountHelper.needSelectAccount();
			List<AccountInfo> tradeAccounts = TradeAccountManager.getInstance().getTradeAccounts();
			int tradeType = ctrlId == 14 ? 3 : 4;
			TradeNavigator.gotoTrade(tradeAccounts, getContext(), tradeType, needSelectAccount);
		} else if (ctrlId == 5 || ctrlId == 9 || ctrlId == 13 || ctrlId == 10 || ctrlId == 12) {
			MiddlewareProxy.executorAction(new BackAction(1));
		}
	}

	/**
	 * Holds the AccountItem rows built by refreshListData; while data is null the count is zero
	 * and getItem returns null.
	 */
	public class AccountListAdapter extends BaseAdapter {

		private List<AccountItem> data;

		public void setData(List<AccountItem> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data == null ? null : data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are looked up only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given. The inflated layout root must be a
			// BindAccountItemView, because the view is cast to it below.
			View view = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.view_bind_account_list_item,
						parent, false);
			} else {
				view = convertView;
			}
			// Reads through the outer adapter field, which is this same adapter instance.
			final AccountItem item = (AccountItem) adapter.getItem(position);
			if (item != null) {
				BindAccountItemView bindItemView = (BindAccountItemView) view;
				if (bindItemView != null) {
					bindItemView.initData(item, false, AccountBindListPage.this);
					bindItemView.initTheme();
					TextView bindButton = bindItemView.getBindButton();
					// The click listener is set only when initData has left the bind button
					// visible.
					if (bindButton != null
							&& bindButton.getVisibility() == View.VISIBLE) {
						bindButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Control id 4 binds through the fingerprint or quick-password
								// flow. Otherwise, with fingerprint support and fingerprint not
								// enabled, the bindType extra (default 0) is used. With
								// fingerprint enabled, that extra is used only when quick password
								// is off and no quick password is stored; otherwise the type is 2.
								// Without fingerprint support the type is 2. Each path sends the
								// 2940 action event first.
								if(ctrlId==4){
									startFingerprintBind(item);
								}else{
									if (FingerprintManager2.getInstance().isFingerprintSupported()) {
										// 指纹绑定
										if(!AccountManager3.getInstance().isFingerprintEnabled()){
											Object val = runtimeParam.getExtraValue("bindType");
											int bindAssitFlag = 0;
											if(val != null){
												bindAssitFlag = (Integer)val;
											}
											reportEvent(item.account, 2940);
											bindAssitAccount(item.account, bindAssitFlag);
										}else{
											//指纹登录下免密登陆的账号绑定
											if(!AccountManager3.getInstance().isQuickPasswordEnabled()
													&&TextUtils.isEmpty(AccountManager3.getInstance().getQuickPassword())){
												Object val = runtimeParam.getExtraValue("bindType");
												int bindAssitFlag = 0;
												if(val != null){
													bindAssitFlag = (Integer)val;
												}
												reportEvent(item.account, 2940);
												bindAssitAccount(item.account, bindAssitFlag);
											}else{
												reportEvent(item.account, 2940);
												bindAssitAccount(item.account, 2);
											}
										}
									} else {
										// 普通绑定
										reportEvent(item.account, 2940);
										bindAssitAccount(item.account, 2);
									}
								}
								
							}

						});
					}
					// Consumes row clicks so tapping a row does nothing; only the bind button
					// acts.
					bindItemView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 拦截条目点击，不做处理
						}
					});
				}
			}
			return view;
		}

		/**
		 * Event suffix by account type: types 2 and 6 share one suffix, every other type gets the
		 * other. For example, type 1 with the default pageKey gives
		 * "jiaoyi_kjvalid_kjlist.agu.kaitong".
		 */
		private void reportEvent(AccountInfo item, int code) {
			// 账号类型
			int acctype = item.getAccountType();
			String charVar = "";
			switch (acctype) {
			case 2:
			case 6:
				charVar = "rzrq.kaitong";
				break;
			default:
				charVar = "agu.kaitong";
				break;
			}
			String eventId = pageKey + "." + charVar;
			StatisticsUtil.sendActionEvent(eventId, code, null, false, "");
		}
	}

	@Override
	public String onComponentCreateCbasId(String cbasId) {

		return pageKey;
	}

	@Override
	public void handleReceiveData(DataStruct stuff, ResponseData mResponseData) {

	}

	@Override
	public void onWeituoBindingSuccess(String fundAcct,
			String fundAcctType, ResponseData responseData) {
		// Success and failure both count as finished, so the handler's refresh depends only on how
		// many results arrived, not on their outcome.
		finishedCount++;
		handler.sendEmptyMessage(BindHandler.BIND_SUC_FLAG);
	}

	@Override
	public void onWeituoBindingFaild(String fundAcct, String fundAcctType,
			ResponseData responseData) {
		finishedCount++;
		handler.sendEmptyMessage(BindHandler.BIND_FAIL_FLAG);
	}

	/**
	 * Binds by logging into the account with a login parameter of type 256 whose extra carries the
	 * bind type.
	 */
	private void bindAssitAccount(AccountInfo account, int bindType) {
		SimpleWeituoLogin.LoginParam loginParam = new SimpleWeituoLogin.LoginParam();
		loginParam.type = 256;
		loginParam.extra = bindType;
		AccountManager3.getInstance().loginAccount(account, false, 2940, 
				loginParam, true);
	}

	/**
	 * Sends one bind request signed with the device id; when no ResponseData can be built (null
	 * account, other account type, no query data) nothing is sent.
	 */
	private void startBindRequest(AccountInfo ai,int bindAssitFlag){
		if(ai != null){
			ResponseData rd = buildBindInfo(ai);

			if(rd != null){
				String mobileSign = "devId="+AccountManager3.getDeviceId();
				int acctype = ai.getAccountType();// 账号类型

				AccountBindManager.getInstance().bindAccount(this, rd, ai.getQuerier(), acctype, mobileSign,
						ai.getAccountId(), ai.getExtraParam(), bindAssitFlag);
			}
		}
	}
	
	/**
	 * Only account types 1, 6 and 2 build data; other types return null. Both branches pass the
	 * same fields with bank id 0. For type 2, fund id and filter are re-read from the account as a
	 * LocalRequestMarker, so such accounts must be of that type.
	 */
	private ResponseData buildBindInfo(AccountInfo ai) {
		ResponseData rd = null;
		int acctype = ai.getAccountType();// 账号类型
		if (acctype == 1 || acctype == 6) {
			int index = computeIndex(ai);
			String cxkhResultList2 = ai.getTradeAccount();
			String fundid = ai.getFundId();
			String zfbfilter = ai.getZfbFilter();
			int bankId = 0;
			String branchAccount = ai.getBranchAccount();

			rd = createBindParam(ai, branchAccount, bankId, index,
					cxkhResultList2, fundid, zfbfilter, acctype,
					ai.isNoTradeZKAccount());

			// For type 6, fund id and filter come from the linked account when isSpecialAccount
			// returns false, with the account cast to ExcludedRequestMarker.
			if (rd != null && acctype == 6) {
				if(!isSpecialAccount(ai)){
					ExcludedRequestMarker ersm = (ExcludedRequestMarker) ai;
					rd.fundId = ersm.getLinkedAccount().getFundId();
					rd.zfbFilter = ersm.getLinkedAccount().getZfbFilter();
				}else{
					rd.fundId = ai.getFundId();
					rd.zfbFilter = ai.getZfbFilter();
				}
			}
		} else if (acctype == 2) {

			int index = computeIndex(ai);

			String cxkhResultList2 = ai.getTradeAccount();
			String fundid = ai.getFundId();
			String zfbfilter = ai.getZfbFilter();
			int bankId = 0;
			String branchAccount = ai.getBranchAccount();

			rd = createBindParam(ai, branchAccount, bankId, index,
					cxkhResultList2, fundid, zfbfilter, acctype,
					ai.isNoTradeZKAccount());

			if (rd != null) {
				LocalRequestMarker sdk = (LocalRequestMarker) ai;
				rd.fundId = sdk.getFundId();
				rd.zfbFilter = sdk.getZfbFilter();
			}
		}
		return rd;
	}
	
	private boolean isSpecialAccount(AccountInfo ai){
		if(ai != null && ai.getQuerier() != null){
			ai.getQuerier().checkSpecial();
		}
		return false;
	}
	
	/**
	 * Derives a row index from the querier's list: format it, replace '|' with '#', split on '#'
	 * and drop empty parts. A missing account index counts as 0, and an index past the end is
	 * clamped to the last entry; for example, 3 parts and a stored index "5" give 2. A non-numeric
	 * stored index throws NumberFormatException.
	 */
	private int computeIndex(AccountInfo ai){
		String ls = ListUtils.formatList(ai.getQuerier().listData);
		String[] results = ListUtils.removeEmpty(ls
				.replace('|', '#').split("#"));
		int index = ai.getAccountIndex() == null ? 0 : Integer.parseInt(ai.getAccountIndex());

		if (results.length <= index) {
			index = results.length - 1;
		}
		return index;
	}
	
	private ResponseData createBindParam(AccountInfo ai, String branchAccount,
			int bankId, int index, String cxkhResultList2, String fundid,
			String zfbfilter, int acctype, boolean noTradeZKAccount) {
		ResponseData rd = null;
		// No ResponseData is built when the query data is null or empty. Otherwise any registered
		// bind listener is cleared before building, and the index travels as a string.
		String data = ResponseData.getQueryData(ai.getQuerier());
		if (data != null && !"".equals(data)) {
			// 清除已注册的绑定回调
			BindManager.getInstance().setBindListener((BindListener) null);
			rd = new ResponseData(fundid, zfbfilter, branchAccount, "" + bankId, ""
					+ index, cxkhResultList2, data, null, noTradeZKAccount,
					"1", ai.getLoginType());
			rd.accountType = acctype;
		}
		return rd;
	}
	
	@Override
	public void onBitmapDownloadComplete(Bitmap bm) {
		// A finished logo refreshes rows only once every listed account's logo is ready, and the
		// refresh is posted to the UI thread.
		if(allAccountsValid()){
			post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	
	/**
	 * Returns true when the adapter or its data is null or empty, and skips items without an
	 * account; returns false at the first account whose logo isn't ready.
	 */
	private boolean allAccountsValid() {
		if (adapter != null) {
			List<AccountItem> list = adapter.data;
			if (list != null && list.size() > 0) {
				for (AccountItem item : list) {
					AccountInfo acc = item.account;
					if (acc != null) {
						boolean valid = AccountCache.getInstance().isLogoReady(getContext(), acc.getAccountId());
						if (!valid) {
							return false;
						}
					}
				}

				return true;
			}
		}
		return true;
	}

	
	/**
	 * With fingerprint enabled, hardware and enrolled fingerprints are required, otherwise a tip
	 * is shown. After a passed check, quick password on prompts for the password, saves it and
	 * binds with type 3; otherwise an action request carries the account to another page. With
	 * fingerprint off and quick password on, the saved password leads to a type 2 bind. Cancelling
	 * the password goes to trading, and with neither enabled the tap has no effect.
	 */
	private void startFingerprintBind(final AccountItem item){
		if(AccountManager3.getInstance().isFingerprintEnabled()){
			if(FingerprintManager2.getInstance().isHardwareDetected() && FingerprintManager2.getInstance().hasEnrolledFingerprints()){
				AccountManager3.getInstance().checkFingerprint(getContext(),
						new FingerprintCheckCallback(){
							@Override
							public void onFingerprintCheckSuccess(FingerprintResult result) {
								if(AccountManager3.getInstance().isQuickPasswordEnabled()){
									AccountManager3.getInstance().showPasswordDialog(getContext(), 
											new BindAccountCallback() {
										
										@Override
										public void onPasswordInput(String password) {
											AccountManager3.getInstance().saveQuickPassword(
													MiddlewareProxy.getUserId(), password);
											bindAssitAccount(item.account,3);
										}
										
										@Override
										public void onCancel() {
											enterTrade();
										}

										@Override
										public void onDismiss(boolean isClick) {
											
										}
									}, "", "",false);
								}else{
									ActionRequest req = new ActionRequest(
											1,
											2669);
									EQParam param = new EQParam(
											25,
											11);
									param.putExtraKeyValue("account", item.account);
									req.setParam(param);
									MiddlewareProxy.executorAction(req);
								}
								
							}
				}, "");
			}else{
				FingerprintManager2.getInstance().showFingerprintTip(1,
						getContext(),R.string.fp_no_fingerprint_to_bind,true,null);
			}
		}else{
			if(AccountManager3.getInstance().isQuickPasswordEnabled()){
				AccountManager3.getInstance().showPasswordDialog(getContext(), 
						new BindAccountCallback() {
							
							@Override
							public void onPasswordInput(String password) {
								AccountManager3.getInstance().saveQuickPassword(
										MiddlewareProxy.getUserId(), password);
								bindAssitAccount(item.account,2);
							}

							@Override
							public void onDismiss(boolean isClick) {
							}

							@Override
							public void onCancel() {
								enterTrade();
							}
						}, "", "",false);
			}
		}
	}
	
	/**
	 * Opens trading with type 4 and the current trade accounts, asking for account selection when
	 * AccountHelper says so.
	 */
	private void enterTrade(){
		boolean needSelectAccount = AccountHelper.needSelectAccount();
		//进入交易
		TradeNavigator.gotoTrade(TradeAccountManager.getInstance().getTradeAccounts(), getContext(),
                4, needSelectAccount);		
	}
	
	@Override
	public void onWeituoAccountListArrive(boolean success) {
		// 不处理这个回调
		
	}

	@Override
	public void onWeituoAccountListChange() {
		// A changed account list reloads accounts and rebuilds the rows; the tip text touches
		// views, so it is posted to the UI thread.
		loadAccounts();
		refreshListData();
		post(new Runnable() {
			@Override
			public void run() {
				refreshTipText();
			}
		});
			
	}

	/**
	 * Static and holding only a weak reference, so pending messages don't keep the page alive; a
	 * message arriving after the page is collected does nothing.
	 */
	public static class BindHandler extends Handler {

		private static final int BIND_SUC_FLAG = 11;
		private static final int BIND_FAIL_FLAG = 12;
		private WeakReference<AccountBindListPage> pageRef;

		/**
		 * Keeps the first live page; a new page replaces it only after the old reference is empty
		 * or collected.
		 */
		public void bindPage(AccountBindListPage page){
			if(pageRef == null || pageRef.get()== null){
				pageRef = new WeakReference<AccountBindListPage>(page);
			}
		}
		public BindHandler(){

		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BIND_SUC_FLAG:
			case BIND_FAIL_FLAG:
				updatePage();
				break;
			default:
				break;
			}
		}

		/**
		 * Refreshes only when finishedCount equals expectedCount. With three assist accounts, the
		 * first two results are ignored and the third rebuilds the list. bindPage must have run
		 * before any message arrives.
		 */
		private void updatePage() {
			AccountBindListPage page = pageRef.get();
			if(page == null || page.finishedCount != page.expectedCount){
				return;
			}
			page.refreshListData();
		}
	}
	

}
