/*
 * Withdraws funds to a bank account through a custom LinearLayout page. The user picks a bank from
 * a resource list and fills in the account and amount; only the first list entry also needs bank
 * and branch names. A confirmation dialog then sends the request through MiddlewareProxy.
 * onFinishInflate binds and themes the views, and onForeground reads the login account, wires the
 * clicks, gets a request instance id and builds the custom keyboard. Replies come back through
 * receive(): table data fills the maximum-amount hint and payee name, while messages show an
 * alert, clear the inputs and request again. Every text change reruns validation to enable or
 * disable the transfer button, and the shared bankIndex decides which fields, limits and request
 * values apply.
 */
package com.evtanix.android.weituo.hkustrade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.AccountInfo;
import unnamed.AccountProvider;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.HexinKeyboard;
import unnamed.PageLifecycle3;
import unnamed.KeyboardEvents;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.AppConfig;

/**
 * Acts as its own click listener, as the bank list's popup and item listener, and as the receiver
 * of replies to requests sent with requestNo.
 */
public class TransferToBank extends LinearLayout implements View.OnClickListener, HexinSpinnerExpandView.PopupActionListener,
		HexinSpinnerExpandView.ItemClickListener, PageLifecycle, ComponentContainerListener, DataReceiver, PageLifecycle3 {

	/**
	 * Function id used as the first argument by request(); sendTransferRequest passes its own
	 * fixed id instead.
	 */
	private int functionId = 3301;

	// 转账到银行界面的id绑定

	private ScrollView scrollContainer;

	private LinearLayout inputContainer;

	private LinearLayout takeOutContainer;// 转出方式外容器

	private TextView takeOutWayText;// 转出方式值

	private ImageView bankLogo;// 银行logo

	private TextView bankText;// 银行名称

	private LinearLayout inBankInfo;// 汇入银行相信信息外容器

	private TextView payeeNameText;// 收款人姓名

	private TextView userNameText;// 收款人姓名

	private LinearLayout inBankContainer;// 汇入银行外容器

	private TextView inBankText;// 汇入银行

	private EditText bankNameInput;// 银行名称

	private LinearLayout branchBankContainer;// 支行银行外容器

	private TextView branchBankInfoText;// 支行银行相信信息

	private EditText branchBankNameInput;// 支行银行名称

	private TextView accountLabel;// 账户

	private EditText accountInput;// 账户提示

	private LinearLayout amountContainer;// 提款金额外容器

	private TextView amountLabel;// 提款金额

	private EditText amountInput;// 提款金额提示

	private TextView amountTipText;// 提款金额提示

	private TextView servicePhoneText;// 电话

	private TextView serviceText;// 服务

	private TextView takeOutWayTip;// 转出方式提示

	private Button transferButton;// 转账按钮

	private View divideLine1, divideLine2, divideLine3;// 各组折线

	private PopupWindow bankPopup;

	private HexinSpinnerExpandView bankListView;

	private HexinKeyboard keyboardHelper;

	private Dialog confirmDialog;

	/**
	 * Maximum withdrawable amount from the last table reply, truncated to two decimals; -1 means
	 * unknown, and validateAmount then skips the upper-limit check. resetInputs sets it back to
	 * -1.
	 */
	private double maxAmount = -1;

	/**
	 * Refreshed on every onForeground; sent as the first control value of the transfer request and
	 * shown as the payee name when the reply has none.
	 */
	private String loginAccount;

	/**
	 * Parallel to bankNames, filled from the part after '#' of each resource entry; read at
	 * bankIndex to build the statistics key on confirm.
	 */
	private String[] bankCodes;

	private String[] bankNames;

	/**
	 * Index 0 is the default shown after inflation and the only index that shows and sends the
	 * bank and branch name fields.
	 */
	private int bankIndex = 0;// 记录选中的银行索引

	/**
	 * Created on the thread that builds the view; receive posts its dialog work through it.
	 */
	private Handler handler = new Handler();

	/**
	 * Instance id passed with every request; stays -1 until startSession succeeds.
	 */
	private int requestNo = -1;

	public TransferToBank(Context context) {
		super(context);
	}

	public TransferToBank(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransferToBank(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews must come first because applyTheme dereferences every field it binds.
		initViews();
		applyTheme();
	}

	private void initViews() {
		scrollContainer = (ScrollView) findViewById(R.id.scrollcontainer);

		inputContainer = (LinearLayout) findViewById(R.id.inputcontainer);

		// 绑定银行相关控件id
		// 转出方式
		takeOutContainer = (LinearLayout) findViewById(R.id.zhuanchu_container);
		takeOutWayText = (TextView) findViewById(R.id.zhuanchu_fangshi);
		// 银行logo
		bankLogo = (ImageView) findViewById(R.id.bank_logo);
		// 银行名称
		String[] banks = getContext().getResources().getStringArray(R.array.bank_list_with_cbas);
		// Parsing must happen before the next lines, which show bankNames[0] as the default
		// selection.
		parseBankList(banks);
		bankText = (TextView) findViewById(R.id.bank);
		bankText.setText(bankNames[0]);
		// Default logo matches the default selection at index 0, the same image setBankNameAndLogo
		// uses for position 0.
		bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.cup));
		// 汇入银行相关控件id
		inBankInfo = (LinearLayout) findViewById(R.id.huiru_bank_info);
		// 收款人姓名
		payeeNameText = (TextView) findViewById(R.id.shoukuanren_name);
		userNameText = (TextView) findViewById(R.id.name);
		// 汇入银行信息
		inBankContainer = (LinearLayout) findViewById(R.id.huiru_bank_container);
		inBankText = (TextView) findViewById(R.id.huiru_bank);
		bankNameInput = (EditText) findViewById(R.id.bank_name);
		// 支行银行
		branchBankContainer = (LinearLayout) findViewById(R.id.branch_bank_info_container);
		branchBankInfoText = (TextView) findViewById(R.id.branch_bank_info);
		branchBankNameInput = (EditText) findViewById(R.id.branch_bank_name);
		// 账户信息
		accountLabel = (TextView) findViewById(R.id.zhuanru_account);
		accountInput = (EditText) findViewById(R.id.zhuanru_account_tip);
		// Account and amount edits only refresh the button state; the name fields use the
		// filtering watcher instead.
		accountInput.addTextChangedListener(refreshWatcher);

		// 提款金额
		amountContainer = (LinearLayout) findViewById(R.id.zhuanzhan_jiner_container);
		amountLabel = (TextView) findViewById(R.id.zhuanzhan_jiner);
		amountInput = (EditText) findViewById(R.id.zhuanzhan_jiner_tip);
		amountTipText = (TextView) findViewById(R.id.rt_zhuanchu_jiner_tips);
		amountInput.addTextChangedListener(refreshWatcher);

		// 底部
		serviceText = (TextView) findViewById(R.id.weituo_churujin_kefu);
		servicePhoneText = (TextView) findViewById(R.id.weituo_churujin_kefu_phone);
		// Only the phone text listens from inflation; the bank selector and transfer button get
		// their listeners in onForeground.
		servicePhoneText.setOnClickListener(this);

		// 银行名称与支行名称只保留合法字符
		bankNameInput.addTextChangedListener(inputFilterWatcher);
		branchBankNameInput.addTextChangedListener(inputFilterWatcher);

		divideLine1 = findViewById(R.id.divide_line1);
		divideLine2 = findViewById(R.id.divide_line2);
		divideLine3 = findViewById(R.id.divide_line3);
		transferButton = (Button) findViewById(R.id.weituo_churujin_transfer_btton);
		takeOutWayTip = (TextView) findViewById(R.id.take_out_way_tip);
	}

	/**
	 * Splits each entry on '#' into a name and a code, e.g. "Name#CODE" gives bankNames[i]="Name"
	 * and bankCodes[i]="CODE". Null entries and entries without '#' are skipped and leave null
	 * slots, so both arrays stay index-aligned with the resource array.
	 */
	private void parseBankList(String[] banks) {
		int len = banks.length;
		if (banks == null || len <= 0) {
			return;
		}

		bankNames = new String[len];
		bankCodes = new String[len];
		for (int i = 0; i < len; i++) {
			String line = banks[i];
			if (line == null) {
				continue;
			}
			String[] vals = line.split("#");
			if (vals == null || vals.length <= 1) {
				continue;
			}
			bankNames[i] = vals[0];
			bankCodes[i] = vals[1];
		}
	}

	private void applyTheme() {
		// Title color goes to labels and typed text; content color goes to hints and helper text.
		int titltColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		int contentColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
		// 设置背景
		inputContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		takeOutContainer.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
		inBankInfo.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
		amountContainer.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));
		// 分割线
		divideLine1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		divideLine2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		divideLine3.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		// 拨打电话
		servicePhoneText.setTextColor(ThemeManager.getColor(getContext(), R.color.mgkh_text_blue));
		// title文字颜色
		takeOutWayText.setTextColor(titltColor);
		payeeNameText.setTextColor(titltColor);
		accountLabel.setTextColor(titltColor);
		inBankText.setTextColor(titltColor);
		branchBankInfoText.setTextColor(titltColor);
		amountLabel.setTextColor(titltColor);

		// 转账按钮
		transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_unable_btn));
		transferButton.setTextColor(getResources().getColor(R.color.black));
		// 金额输入框
		amountInput.setHintTextColor(contentColor);
		amountInput.setTextColor(titltColor);
		bankNameInput.setHintTextColor(contentColor);
		bankNameInput.setTextColor(titltColor);

		branchBankNameInput.setHintTextColor(contentColor);
		branchBankNameInput.setTextColor(titltColor);
		accountInput.setHintTextColor(contentColor);
		accountInput.setTextColor(titltColor);
		// 收款人
		userNameText.setTextColor(titltColor);
		bankText.setTextColor(titltColor);
		// 底部富文本
		serviceText.setTextColor(contentColor);
		takeOutWayTip.setTextColor(contentColor);
		// 支行名称与银行名称得到焦点时的隐藏点点点虚拟键盘的设置
		bankNameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboardHelper != null)
					keyboardHelper.hide();
			}
		});
		branchBankNameInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboardHelper != null)
					keyboardHelper.hide();
			}
		});
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_mgkh_crj_menu, null);
		Button inBtn = (Button) titleView.findViewById(R.id.in_crj_btn);
		Button outBtn = (Button) titleView.findViewById(R.id.out_crj_btn);
		outBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
		outBtn.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);

		inBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
		inBtn.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
		inBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = A50CodeList.buildUrl(AppConfig.getInstance().getString(R.string.meigu_huikuan_url));
				Action2 action = new ActionRequest(1, 2918);
				EQGotoParam eqGotoParam = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(url, R.layout.view_mgkh_crj_menu, 1));
				action.setParam(eqGotoParam);
				MiddlewareProxy.executorAction(action);
			}
		});
		titleStruct.setCustomView(titleView);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	private String getLoginAccount() {
		// Reads account info of type 3; returns null when none is available.
		AccountInfo accountInfo = AccountProvider.getAccountInfo(3);
		return accountInfo != null && accountInfo != null ? accountInfo.getAccount() : null;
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
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// 销毁点点点的虚拟键盘
		if (bankPopup != null && bankPopup.isShowing()) {
			bankPopup.dismiss();
		}
		if (keyboardHelper != null) {
			keyboardHelper.hide();
		}
	}

	@Override
	public void closePopupWindow() {
		if (bankPopup != null && bankPopup.isShowing()) {
			bankPopup.dismiss();
		}
	}

	@Override
	public void deleteSpinnerItem() {
	}

	@Override
	public void onForeground() {
		loginAccount = getLoginAccount();
		// 监听转账按钮以及转出方式按钮
		takeOutContainer.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		// An instance id is needed before request() or sendTransferRequest use requestNo.
		startSession();
		// The keyboard is rebuilt only when absent or no longer available.
		setupKeyboard();
		// The rest applies only when the confirmation dialog is still open on return.
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			return;
		}
		// With the dialog open and a bank other than index 0, the account and amount fields lose
		// focusability; enableInputFocus restores it when either dialog button is pressed.
		if (!isCupBank(bankIndex)) {
			if (accountInput != null && amountInput != null) {
				accountInput.setFocusable(false);
				amountInput.setFocusable(false);
			}
		}

	}

	private void startSession() {
		// On QueueFullException the error is only logged, and requestNo keeps its previous value.
		try {
			requestNo = InstanceIdManager.getInstanceId(this);
		} catch (QueueFullException e) {
			Logger2.logException(e);
		}
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {

	}

	@Override
	public void receive(DataStruct data) {
		if (data instanceof ErrorMessage) {
			ErrorMessage em = (ErrorMessage) data;
			String title = em.getCaption();
			if (title == null) {
				title = getResources().getString(R.string.system_info);
			}
			String message = em.getContent();
			// Ids 3096 and 3009 only supply a default text when the content is missing; any other
			// id keeps the content as received, which may be null.
			if (em.getId() == 3096) {
				if (message == null)
					message = getResources().getString(R.string.weituo_firstpage_crj_text_submitsucess);

			} else if (em.getId() == 3009) {
				if (message == null)
					message = getResources().getString(R.string.weituo_firstpage_crj_text_submitfailed);

			}
			final String dialogTitle = title;
			final String dialogContent = message;
			// After the alert, the inputs are cleared and the figures requested again, so the
			// maximum-amount hint is refreshed for the next transfer.
			handler.post(new Runnable() {

				@Override
				public void run() {
					showAlertDialog(dialogTitle, dialogContent);
					resetInputs();
					request();
				}
			});
		} else if (data instanceof StuffTableStruct) {
			StuffTableStruct stuffTB = (StuffTableStruct) data;
			// Only the first value of row 3009 feeds the limit, and only the first of row 2107 the
			// payee name.
			final String[] maxAmounts = stuffTB.getStringRow(3009);
			final String[] userNames = stuffTB.getStringRow(2107);
			// View.post runs the update on the UI thread, since replies may arrive elsewhere.
			post(new Runnable() {
				@Override
				public void run() {
					setMaxTakeOutMoney(maxAmounts);
					if (userNames != null && userNames.length > 0) {
						setUserName(userNames[0]);
					} else {
						userNameText.setText(loginAccount);
					}
				}
			});
		}
	}

	/**
	 * 设置最大提款额度相关的内容
	 * 
	 * @param maxAmounts
	 */
	private void setMaxTakeOutMoney(String[] maxAmounts) {
		// A non-numeric first value is ignored, leaving maxAmount and the hint unchanged.
		if (maxAmounts == null || maxAmounts.length == 0 || maxAmounts[0] == null) {
			return;
		}
		if (StringUtils2.isNumber(maxAmounts[0])) {
			// 向下截取两位小数
			maxAmount = Double.parseDouble(maxAmounts[0]);
			maxAmount = truncateToCents(maxAmount);
			// The hint uses locale grouping; e.g. 12345.678 is truncated to 12345.67 and shown as
			// "12,345.67" in an English locale.
			amountInput.setHint(getResources().getString(R.string.hkustrade_bank_transfer_max_jine, NumberFormat.getInstance().format(maxAmount)));
		}
	}

	private double truncateToCents(double originalVal) {
		// Floors to cents: 12.349 becomes 1234.9, floors to 1234 and returns 12.34. Negative
		// values move away from zero, e.g. -1.235 becomes -1.24.
		return Math.floor(originalVal * 100) / 100;
	}

	private void setUserName(String userName) {
		if (!TextUtils.isEmpty(userName)) {
			userNameText.setText(userName);
		} else {
			userNameText.setText(loginAccount);
		}

	}

	public void showAlertDialog(String title, String content) {
		// The dialog's OK button only dismisses it; no other action follows.
		final Dialog alertDialog = DialogFactory.createAlertDialog(getContext(), title, (CharSequence) content, getResources().getString(R.string.button_ok));
		alertDialog.show();
		alertDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	@Override
	public void request() {
		int fid = functionId;
		StringBuilder sb = new StringBuilder();
		// 发送所用币种的请求

		sb.append("ctrlcount=1").append("\r\n").append("ctrlid_0=36800").append("\r\n").append("ctrlvalue_0=").append("US").append("\r\n");
		// 币种请求
		MiddlewareProxy.request(fid, 22001, requestNo, sb.toString());
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	private void handleClick(View v) {
		// Dispatches by view identity; onKeyboardAction also calls it with transferButton to open
		// the confirmation from the keyboard.
		if (v == takeOutContainer) { // 弹出银行列表
			showBankList();
		} else if (v == transferButton) {// 点击转账按钮,弹出确认框
			showConfirmDialog();
		} else if (v == servicePhoneText) {
			callCustomerService();
			StatisticsUtil.record("kefudianhua.rt");
		}
	}

	private void callCustomerService() {
		AccountInfo accountInfo = AccountProvider.getAccountInfo(3);
		if (accountInfo != null) {
			AccountTypeUtil.callServicePhone(String.valueOf(accountInfo.getAccountType()), getContext());

		}
	}

	private void showBankList() {
		// Both the system soft input and the custom keyboard are hidden first. A new list view and
		// popup are built on every call, replacing bankPopup.
		if (bankNames != null && bankNames.length > 0) {
			NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
			if (keyboardHelper != null)
				keyboardHelper.hide();
			// 先显示银行列表
			bankListView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
			bankListView.setAdapter(getContext(), bankNames, 1, this, 1);

			bankPopup = new PopupWindow(takeOutContainer);
			float leftGap = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
			float topGap = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
			// The width grows by the left margin on both sides, and the drop-down shifts left by
			// the same margin, e.g. a 600px container with a 10px margin gives a 620px popup at x
			// offset -10.
			bankPopup.setWidth(takeOutContainer.getWidth() + (int) (2 * leftGap));
			bankPopup.setHeight(LayoutParams.WRAP_CONTENT);
			// A transparent background with outside-touchable and focusable set lets an outside
			// touch or the back key close the popup.
			bankPopup.setBackgroundDrawable(new ColorDrawable(0));
			bankPopup.setOutsideTouchable(true);
			bankPopup.setFocusable(true);
			bankPopup.setContentView(bankListView);
			bankPopup.showAsDropDown(takeOutContainer, -(int) leftGap, -(int) topGap);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, int flag) {
		// bankPopup is the popup showBankList created for this list. Flag 1 matches the flag
		// passed to setAdapter there.
		bankPopup.dismiss();
		if (flag == 1) {// 用于处理银行选择事件
			if (bankNames != null && bankNames.length > position) {
				setBankNameAndLogo(position);
				// bankIndex must be set before updateBankFields, because updateTakeOutTip reads
				// the field through isMainlandBank rather than the position.
				bankIndex = position;
				updateBankFields(position);
				if (keyboardHelper != null) {
					keyboardHelper.hide();
				}
			}
			// Runs even for an out-of-range position, since required fields and amount limits
			// depend on the bank.
			refreshSubmitButton();
		}
	}

	private void setBankNameAndLogo(int position) {
		// Logos exist only for positions 0 to 4; any other position keeps the previous logo.
		bankText.setText(bankNames[position]);
		if (position == 0) {//中国银联
			bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.cup));
		} else if (position == 1) {//招商银行
			bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.cmb));
		} else if (position == 4) {//工商银行
			bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.icbc));
		} else if (position == 3) {//建设银行
			bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.ccb));
		} else if (position == 2) {//中国银行
			bankLogo.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.boc));
		}
	}

	/**
	 * 根据选择的银行更新汇入银行和支行名称
	 * 
	 * @param position
	 */
	private void updateBankFields(int position) {
		// Index 0 shows the bank and branch name rows with their dividers and focuses the bank
		// name; other banks hide them and focus the account field.
		if (!isCupBank(position)) {
			inBankContainer.setVisibility(View.GONE);
			branchBankContainer.setVisibility(View.GONE);
			divideLine2.setVisibility(View.GONE);
			divideLine3.setVisibility(View.GONE);
			accountInput.requestFocus();
		} else {
			inBankContainer.setVisibility(View.VISIBLE);
			branchBankContainer.setVisibility(View.VISIBLE);
			divideLine2.setVisibility(View.VISIBLE);
			divideLine3.setVisibility(View.VISIBLE);
			bankNameInput.requestFocus();
		}
		// 根据所选银行选择转出的提示
		updateTakeOutTip();
	}

	private boolean isCupBank(int position) {
		// Only index 0 matches; this test decides required fields, the minimum amount, the
		// confirmation tip and the values sent for the name controls.
		return position == 0;
	}

	private void updateTakeOutTip() {
		if (isMainlandBank()) {
			takeOutWayTip.setText(R.string.take_out_to_mainland_tip);
		} else {
			takeOutWayTip.setText(R.string.take_out_to_hk_tip);
		}
	}

	private boolean isMainlandBank() {
		// Same test as isCupBank, but reads the bankIndex field instead of taking a position.
		return bankIndex == 0;
	}

	private void resetInputs() {
		// 将填写的内容清空
		maxAmount = -1;
		bankNameInput.setText("");
		branchBankNameInput.setText("");
		accountInput.setText("");
		amountInput.setText("");
		// The hint goes back to the generic text because maxAmount is unknown again until the next
		// reply.
		amountInput.setHint(getResources().getString(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tip));
	}

	/*************************************************************** 配合转账到银行确认框 ***********************************************************/

	private void showConfirmDialog() {
		// Builds a new dialog on each tap, replacing confirmDialog; its text is taken from the
		// inputs at that moment.
		if (keyboardHelper != null) {
			keyboardHelper.hide();
		}
		confirmDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_churujin_shenqingzhuanzhang, null);
		// 将内容view的背景也设置为主题色
		dialogView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		TextView tv = (TextView) dialogView.findViewById(R.id.dialog_title);
		tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		dialogView.findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		dialogView.findViewById(R.id.content_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		dialogView.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue));
		// 提示文本上部信息显示
		TextView promptContentTop = (TextView) dialogView.findViewById(R.id.prompt_content_top);
		promptContentTop.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		// 提示文本下面显示的信息
		TextView promptContentTipButtom = (TextView) dialogView.findViewById(R.id.prompt_content_bottom);

		promptContentTipButtom.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

		Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);

		okBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg));
		okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The transfer is sent only when account info of type 3 exists; otherwise the
				// dialog stays open.
				AccountInfo accountInfo = AccountProvider.getAccountInfo(3);
				if (accountInfo != null) {
					String accountType = String.valueOf(accountInfo.getAccountType());
					// 点击转账按钮统计
					StatisticsUtil.record(AccountTypeUtil.buildStatisticsKey(bankCodes[bankIndex], accountType));
					sendTransferRequest();
					enableInputFocus();
					confirmDialog.dismiss();
				}
			}
		});
		// 取消按钮
		Button cancleBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
		cancleBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg));

		cancleBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
		cancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableInputFocus();
				confirmDialog.dismiss();
			}
		});

		dialogView.findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue));

		tv.setText(getContext().getResources().getString(R.string.weituo_churujin_shenqing));
		// The transfer button is enabled only after validateAmount accepted the amount text as a
		// number, which the parse in buildConfirmMessage relies on.
		promptContentTop.setText(buildConfirmMessage());
		promptContentTipButtom.setText(buildConfirmTip());
		okBtn.setText(getContext().getString(R.string.button_ok));
		cancleBtn.setText(getContext().getResources().getString(R.string.button_cancel));
		confirmDialog.setContentView(dialogView);
		confirmDialog.show();
	}

	private void sendTransferRequest() {
		// Six controls in CRLF key=value lines: login account, typed account, amount, bank code,
		// then bank name and branch from getBankNameAndBranchInfo, followed by reqctrl=4554.
		StringBuffer sb = new StringBuffer();
		sb.append("ctrlcount=6").append("\r\n");
		sb.append("ctrlid_0=36632").append("\r\n");
		sb.append("ctrlvalue_0=").append(loginAccount).append("\r\n");
		sb.append("ctrlid_1=36633").append("\r\n");
		sb.append("ctrlvalue_1=").append(accountInput.getText().toString()).append("\r\n");
		sb.append("ctrlid_2=36634").append("\r\n");
		sb.append("ctrlvalue_2=").append(amountInput.getText().toString()).append("\r\n");
		sb.append("ctrlid_3=36635").append("\r\n");
		// The bank code line has no CRLF of its own; the leading CRLF of getBankNameAndBranchInfo
		// ends it, and that string's trailing CRLF precedes reqctrl.
		sb.append("ctrlvalue_3=").append(getBankType()).append(getBankNameAndBranchInfo()).append("reqctrl=4554");
		MiddlewareProxy.request(2917, 22030, requestNo, sb.toString().intern());
	}

	private String getBankType() {
		// Maps indexes 0 to 4 to fixed code strings and any other index to ""; this does not read
		// the bankCodes array.
		return bankIndex == 0 ? "CUP" : (bankIndex == 1 ? "CMB" : (bankIndex == 4 ? "ICBC" : (bankIndex == 2 ? "BOC" : (bankIndex == 3 ? "CCB" : ""))));
	}

	private String getBankNameAndBranchInfo() {
		// Index 0 sends the typed bank and branch names; other banks send the same two control ids
		// with empty values, so ctrlcount=6 holds in both cases.
		StringBuilder sb = new StringBuilder();
		String branchInfo = "";
		if (isCupBank(bankIndex)) {
			sb.append("\r\n").append("ctrlid_4=36636").append("\r\n").append("ctrlvalue_4=").append(bankNameInput.getText().toString()).append("\r\n").append("ctrlid_5=36637").append("\r\n")
					.append("ctrlvalue_5=").append(branchBankNameInput.getText().toString()).append("\r\n");
			branchInfo = sb.toString();
		} else if (!isCupBank(bankIndex)) {
			sb.append("\r\n").append("ctrlid_4=36636").append("\r\n").append("ctrlvalue_4=").append("").append("\r\n").append("ctrlid_5=36637").append("\r\n").append("ctrlvalue_5=")
					.append("").append("\r\n");
			branchInfo = sb.toString();
		}
		return branchInfo;
	}

	private String buildConfirmMessage() {
		// Four lines: payee name, "$" plus the formatted amount and currency suffix, the bank
		// name, and the masked account.
		StringBuilder sb = new StringBuilder();
		double amount = Double.parseDouble(amountInput.getText().toString());
		sb.append(userNameText.getText().toString()).append("\n").append("$").append(NumberFormat.getInstance().format(amount)).append(getContext().getResources().getString(R.string.weituo_hkustrade_churujin_meiyuan)).append("\n");
		sb.append(getResources().getString(R.string.weituo_hkustrade_churujin_getmoneybank)).append("：").append(bankText.getText().toString()).append("\n");
		sb.append(getResources().getString(R.string.weituo_hkustrade_churujin_getmoneyaccount)).append("：").append(maskAccount(accountInput.getText().toString()));
		return sb.toString();
	}

	private String maskAccount(String account) {
        // Accounts of seven or more characters keep the first two and last four around exactly
        // five stars, whatever the middle length, e.g. "6222021234567890" becomes "62*****7890";
        // shorter ones are shown in full.
        String maskedAccount = account;
        int accountLength = maskedAccount.length();
        if(accountLength >=7){
            //前面两位 + 5个* + 后面4位
            maskedAccount = maskedAccount.substring(0, 2) + "*****" + maskedAccount.substring(accountLength - 4);
        }
        return maskedAccount;
    }

	private String buildConfirmTip() {
		// The tip text depends only on whether the index-0 bank is selected.
		StringBuilder sb = new StringBuilder();
		if (isCupBank(bankIndex)) {
			sb.append(getResources().getString(R.string.weituo_hkustrade_churujin_CUP_appendtip));
		} else {
			sb.append(getResources().getString(R.string.weituo_hkustrade_churujin_CMBHK_appendtip));
		}
		return sb.toString();
	}

	TextWatcher inputFilterWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int after, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 删除不合法的字符
			for(int i = 0;i < s.length();i++){
				char c = s.charAt(i);
				if(!StringUtils2.isValidChar(c)){
					s.delete(i, i + 1);
				}
			}
			refreshSubmitButton();
		}
	};

	TextWatcher refreshWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int after, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every account or amount edit reruns full validation, which also rewrites the amount
			// tip text.
			refreshSubmitButton();
		}
	};

	private void setupKeyboard() {
		// Registers the custom keyboard for the amount and account fields. Key actions go to
		// onKeyboardAction, focus changes to onInputFocusChanged, and show/hide events to
		// keyboardScrollListener, which scrolls the amount field into view.
		if (keyboardHelper == null || !keyboardHelper.isAvailable()) {
			keyboardHelper = new HexinKeyboard(getContext());
			HexinKeyboard.KeyboardConfig c = new HexinKeyboard.KeyboardConfig(amountInput, 8);
			amountInput.setImeActionLabel(getResources().getString(R.string.button_ok), 6);
			HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
				@Override
				public void onKeyAction(int eventType, View focusControl) {
					TransferToBank.this.onKeyboardAction(focusControl);
				}

				@Override
				public void onFocusChange(View focusControl, boolean status) {
					onInputFocusChanged(focusControl, status);
				}
			};
			keyboardHelper.addKeyboardConfig(c);
			c = new HexinKeyboard.KeyboardConfig(accountInput, 8);
			keyboardHelper.addKeyboardConfig(c);
			keyboardHelper.setKeyboardEventListener(eventListener);
			keyboardHelper.setKeyboardActionListener(keyboardScrollListener);
			// Registered with the current page so the keyboard is tied to it.
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHelper);
		}
	}

	private void onInputFocusChanged(View file, boolean status) {
		// On gaining focus the system soft input is hidden. On both gain and loss, validateAmount
		// refreshes the tip text; its result is ignored, so the button state is not changed here.
		if (file == amountInput || file == accountInput) {
			if (status) {
				NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
			}
			validateAmount();
		}
	}

	/**
	 * 校验提款金额是否合法
	 * 
	 * @return
	 */
	private boolean validateAmount() {
		// Example with maxAmount 50 and bank 0: "60" sets the over-max tip, "5" the under-ten tip,
		// and "20" is valid. Other banks need at least 100. Any non-number is invalid: empty text
		// shows the default tip, anything else the not-a-number tip.
		boolean isValid = false;
		boolean isEmptyAmount = TextUtils.isEmpty(amountInput.getText().toString());
		if (StringUtils2.isNumber(amountInput.getText().toString())) {
			BigDecimal amount = new BigDecimal(amountInput.getText().toString());
			// The limit is compared as a BigDecimal built from its string form, so 12.34 compares
			// as exactly "12.34" rather than its binary double value.
			if (maxAmount != -1 && amount.compareTo(new BigDecimal(String.valueOf(maxAmount))) > 0) {// 超过最大限制
				amountTipText.setText(R.string.hkustrade_bank_transfer_more_than_max);
			} else {
				if (isCupBank(bankIndex)) {// 银联
					boolean isLowSize = amount.compareTo(new BigDecimal(10)) < 0;
					if (isLowSize) {
						amountTipText.setText(R.string.hkustrade_bank_transfer_less_than_ten);
					} else {
						amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
					}
					isValid = !isLowSize;
				} else {
					boolean isLowSize = amount.compareTo(new BigDecimal(100)) < 0;
					if (isLowSize) {
						amountTipText.setText(R.string.hkustrade_bank_transfer_less_than_hundred);
					} else {
						amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
					}
					isValid = !isLowSize;
				}
			}
		} else {
			if (isEmptyAmount) {
				amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
			} else {
				amountTipText.setText(R.string.hkustrade_bank_transfer_not_a_number);
			}
		}
		return isValid;
	}

	/**
	 * 校验输入⻩框中的数据是否合法
	 * 
	 * @return
	 */
	private boolean isInputValid() {
		// validateAmount runs first in both chains, so the tip text updates on every check even
		// when other fields are still empty.
		boolean isValid = true;
		if (isCupBank(bankIndex)) {// 银联
			// The index-0 bank also needs the bank and branch names; every bank needs an account
			// and a valid amount.
			isValid = validateAmount() && isBankNameFilled() && isBranchNameFilled() && isAccountFilled();
		} else {// 其他银行
			isValid = validateAmount() && isAccountFilled();
		}
		return isValid;
	}

	private boolean isBankNameFilled() {
		return !TextUtils.isEmpty(bankNameInput.getText().toString());
	}

	private boolean isBranchNameFilled() {
		return !TextUtils.isEmpty(branchBankNameInput.getText());
	}

	private boolean isAccountFilled() {
		return !TextUtils.isEmpty(accountInput.getText());
	}

	private void refreshSubmitButton() {
		// Enabled state and look change together, so a disabled button never shows the active
		// style.
		if (isInputValid()) {
			transferButton.setEnabled(true);
			transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
			transferButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			transferButton.setEnabled(false);
			transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_unable_btn));
			transferButton.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * totalScroll and savedBottom are shared between show and hide: show records the shift
	 * applied, and hide undoes it.
	 */
	private KeyboardEvents.KeyboardActionListener keyboardScrollListener = new KeyboardEvents.KeyboardActionListener() {

		private int totalScroll = 0;

		private int savedBottom = 0;

		@Override
		public void onKeyboardShow(int actionId, View field) {
			// Skipped while the amount field is non-focusable, as onForeground sets it when the
			// confirmation dialog is open.
			if (inputContainer == null || !amountInput.isFocusable())
				return;
			int moveTop = getContainerMoveY();
			if (field.equals(amountInput) && moveTop > 0) {
				// The content bottom is extended first, so the scroll view has room to move by
				// moveTop; the old bottom is kept for the restore.
				savedBottom = adjustScrollContent(moveTop, true);
				scrollContainer.scrollTo(getLeft(), moveTop);
				totalScroll = moveTop + totalScroll;
			}
		}

		@Override
		public void onKeyboardHide(int actionId, View field) {
			if (inputContainer == null)
				return;
			if (field.equals(amountInput) && totalScroll > 0) {
				adjustScrollContent(savedBottom, false);
				// A negative target returns the scroll view to the top, and savedBottom restores
				// the content's original bottom.
				scrollContainer.scrollTo(getLeft(), -totalScroll);
				totalScroll = 0;
			}
		}
	};

	@Override
	public boolean hideSoftKeyboard() {
		// Always returns false after hiding the custom keyboard.
		if (keyboardHelper != null) {
			keyboardHelper.hide();
		}
		return false;
	}

	private int getContainerMoveY() {
		// Compares the space below the amount tip with four key rows plus 10px. Example: screen
		// 1920px, tip bottom 1500 leaves 420px; key height 150 gives 600px; diff = 600 - 420 + 10
		// = 190px to scroll. Zero or less means no scroll.
		Rect keyboardSpaceRect = new Rect();
		amountTipText.getGlobalVisibleRect(keyboardSpaceRect);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int keyBoardSpace = dm.heightPixels - keyboardSpaceRect.bottom;
		int keyboardHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
		int diff = keyboardHeight - keyBoardSpace + 10;
		return diff;
	}

	@SuppressLint("NewApi")
	private int adjustScrollContent(int diffVal, boolean isCollapse) {
		View contentView = scrollContainer.getChildAt(0);
		int prevBottom = 0;
		if (contentView != null) {
			if (isCollapse) {
				prevBottom = contentView.getBottom();
				if (diffVal >= 0) {
					if (Build.VERSION.SDK_INT < 14) {
						contentView.layout(contentView.getLeft(), contentView.getTop(), contentView.getRight(), prevBottom + diffVal);
					} else {
						contentView.setBottom(prevBottom + diffVal);
					}
				}
			} else {
				if (diffVal > 0) {
					if (Build.VERSION.SDK_INT < 14) {
						contentView.layout(contentView.getLeft(), contentView.getTop(), contentView.getRight(), diffVal);
					} else {
						contentView.setBottom(diffVal);
					}
				}
			}
		}
		return prevBottom;
	}

	private void onKeyboardAction(View field) {
		// The keyboard action on the account field moves to the amount field; on the amount field
		// it opens the confirmation, but only when the button is enabled.
		if (field == accountInput) {
			amountInput.requestFocus();
		} else if (field == amountInput && transferButton.isEnabled()) {
			handleClick(transferButton);
		}
	}

	/**
	 * 恢复账户与金额输入框的焦点能力
	 */
	private void enableInputFocus() {
		// Restores focusability in both normal and touch modes, undoing the setFocusable(false)
		// calls made in onForeground.
		if (accountInput != null && amountInput != null) {
			accountInput.setFocusable(true);
			accountInput.setFocusableInTouchMode(true);
			amountInput.setFocusable(true);
			amountInput.setFocusableInTouchMode(true);
		}
	}
}
