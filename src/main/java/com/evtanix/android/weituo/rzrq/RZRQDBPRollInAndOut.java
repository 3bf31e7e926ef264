/*
 * Implements the margin-trading collateral transfer page, where the user enters a six-digit stock
 * code and a quantity, sees the stock name and transferable amount, and submits a transfer. An XML
 * attribute sets accountType, which picks ordinary or credit holdings and indexes every request-id
 * array. Typing a code, or tapping a row in the embedded holdings table, starts a lookup: the
 * market comes from the loaded holdings or from a StockListController query, and then a stock
 * query is sent. Server replies reach receive(), are passed through RollInAndOutHandler, and
 * update the views on that handler's thread. Some error replies open a confirm dialog that sends
 * the confirm request.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.view.RZRQScrollView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.ModelUpdateListener;
import unnamed.PageLifecycle;
import unnamed.ParamBuilder;
import unnamed.PositionItem;
import unnamed.RequestBuilder2;
import unnamed.ResourceIds;
import unnamed.CtrlStruct;
import unnamed.StockListController;
import unnamed.TableData;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.DialogFactory2;
import unnamed.ActionRequest;
import unnamed.DialogTextStyle;
import unnamed.ConfirmDialogFactory;
import unnamed.ReceiverRegistry;

/**
 * 融资融券--担保品划转
 */
public class RZRQDBPRollInAndOut extends RelativeLayout implements WeiTuoColumnDragableTable.ChiCangItemClickListener, RZRQScrollView.ShowListHeaderListener, PageLifecycle, ComponentContainerListener, DataReceiver, ModelUpdateListener {
	// 账户类型（0：普通，1：信用）
	private int accountType = 0;
	/** 股票名称显示 */
	private TextView stockNameView;
	/** 可划出数量显示 */
	private TextView availableNumView;
	/** 代码输入 */
	private EditText stockCodeEdit;
	/** 划转数量 */
	private EditText transferNumEdit;
	/** 提交按钮 */
	private Button submitButton;
	/** 担保品持仓页面所在的布局容器，持仓页面会动态添加到这个容器中来 */
	private FrameLayout chiCangTableLayout;
	/** 担保品持仓table */
	private WeiTuoColumnDragableTable chiCangTable;
	
	/**
	 * Created lazily in initKeyboard and released in onRemove; it is hidden before any request is
	 * sent.
	 */
	private HexinKeyboard keyboardHelper;
	private RZRQScrollView scrollView;
	/**
	 * Fixed list header that mirrors the holdings table's columns; onShowListHeader shows it once
	 * the table scrolls under it.
	 */
	private DragableListViewItemExt headerView;
	private TextView availableNumTitleView;
	private TextView transferNumTitleView;
	private LinearLayout stockLayout;
	//请求使用的担保品持仓请求id；0, 2855：普通持仓， 1, 2856：信用持仓
	private String[] chiCangTypeNames = new String[]{"普通持仓", "信用持仓"};
	/**
	 * Indexed by accountType, as are submitFunctionIds and confirmFunctionIds, so accountType must
	 * stay 0 or 1.
	 */
	private int[] chiCangRequestIds = new int[] {2855, 2856};
	//提交请求的功能号
	private int[] submitFunctionIds = new int[] {1959, 1961};
	//确认请求的功能号
	private int[] confirmFunctionIds = new int[] {1960, 1962};
	/** 界面更新消息 */
	public static final int HANDLER_UPDATE_CTRL_DATA = 1;
	/**
	 * The UI message codes run 1 to 5 in order; they must not collide with the 1005 code that
	 * RollInAndOutHandler also handles.
	 */
	public static final int HANDLER_UPDATE_TEXT_DATA = HANDLER_UPDATE_CTRL_DATA + 1;
	public static final int HANDLER_LOGIN_FIRST = HANDLER_UPDATE_TEXT_DATA + 1;
	/** 清空界面数据消息 */
	public static final int HANDLER_CLEAR_DATA = HANDLER_LOGIN_FIRST + 1;
	public static final int HANDLER_CLEAR_STOCKNAME_STOCKCODE = HANDLER_CLEAR_DATA + 1;
	/**
	 * Created with no Looper argument, so it runs on the thread that builds this view. onRemove
	 * sets it to null, and receive checks for that.
	 */
	private RollInAndOutHandler handler = new RollInAndOutHandler();
	//股票信息请求器：根据输入的股票代码，查询股票名称，做请求时，需要获取其在该页面中的市场字段
	private StockListController stockInfoRequester = null;
	//是否已获取到有效的股票信息
	private boolean hasValidStock = false;
	/**
	 * 该变量是由担保品持仓table传过来的，里面包含股票名称和股票代码字段列表，
	 * 主要是爲了判断输入的股票是不是持仓股，减少一次股票信息请求
	 */
	private List<EQBasicStockInfo> stockInfoList = null;
	/**
	 * The stock the current code refers to: either the matching holdings entry or a new object
	 * holding only the code. getRequestEdit and handleStockInfoMessage read it.
	 */
	private EQBasicStockInfo selectedStock = null;
	
	/**
	 * Leaves accountType at 0 (ordinary account) because no attributes are read.
	 */
	public RZRQDBPRollInAndOut(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor reads the account type; the other two keep the default of 0.
	 */
	public RZRQDBPRollInAndOut(Context context, AttributeSet attrs) {
		//如果定义在页面文件中，加载页面时就会调用构造函数创建，此时会调这里
		super(context, attrs);
		//获取设定的账户类型
		loadStyleAttributes(getContext(), attrs);
	}
	
	/**
	 * Like the one-argument constructor, it skips loadStyleAttributes, so accountType stays 0.
	 */
	public RZRQDBPRollInAndOut(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Reads the first attribute of the page's styleable as the account type, defaulting to 0. The
	 * TypedArray is recycled right after reading, as Android requires.
	 */
	private void loadStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray themeTypeArray = context.obtainStyledAttributes(
				attrs, ResourceIds.Styleable.RZRQDBPRollInAndOut);
		accountType = themeTypeArray.getInt(0, 0);
		themeTypeArray.recycle();
	}
	
	
	/**
	 * Inflation order matters: initViews must run first so that chiCangTableLayout exists before
	 * the holdings table is added to it.
	 */
	@Override
	protected void onFinishInflate() {
		//这里添加从xml文件加载的view并初始化其相关配置属性
		super.onFinishInflate();
		initViews();
		// Starts the scroll position at the top.
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}
		// Only values 0 and 1 build a holdings table; any other value leaves chiCangTable null,
		// and the null checks elsewhere then skip table work.
		if (accountType == 0) {
			//通过布局从加载view
			chiCangTable = (RZRQCommonChiCang) LayoutInflater.from(getContext()).inflate(
					R.layout.view_weituo_rzrq_common_chicang_table, null);
			chiCangTable.findViewById(R.id.dragable_listview).setBackgroundColor(
					ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
			chiCangTableLayout.setVisibility(View.VISIBLE);
			chiCangTableLayout.addView(chiCangTable);
			//设置持仓选中的回调
			chiCangTable.setChiCangItemClickListener(this); 
			//设置界面刷新时回调
			((RZRQCommonChiCang)chiCangTable).setOnModelUpdateListener(this);
			// Vertical scrolling is turned off in the inner list so that the outer RZRQScrollView
			// handles it.
			chiCangTable.getListView().setIsCanScrollY(false);
		} else if (accountType == 1) {
			//通过布局从加载view
			chiCangTable = (RZRQCreditChiCang) LayoutInflater.from(getContext()).inflate(
					R.layout.view_weituo_rzrq_credit_chicang, null);
			// Same setup as the ordinary branch, but inflates the credit holdings layout.
			chiCangTable.findViewById(R.id.dragable_listview).setBackgroundColor(
					ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
			chiCangTableLayout.setVisibility(View.VISIBLE);
			chiCangTableLayout.addView(chiCangTable);
			chiCangTable.setChiCangItemClickListener(this);
			((RZRQCreditChiCang)chiCangTable).setOnModelUpdateListener(this);
			chiCangTable.getListView().setIsCanScrollY(false);
		}
	}
	
	/**
	 * <li>函数名：initViews
	 * <li>参数：无
	 * <li>返回值：无
	 * <li>函数功能：从资源文件获取到view并设置一些题目、文字颜色，以及提交按钮、输入框的监听
	 */
	private void initViews() {
		// The lookup controller posts its results to this page's handler; handleStockInfoMessage
		// processes them.
		stockInfoRequester = new StockListController(handler);
		stockLayout = (LinearLayout) findViewById(R.id.stock_layout);
		stockNameView = (TextView) findViewById(R.id.stock_name);
		// Stays hidden until updateStockDisplay receives a non-empty name.
		stockNameView.setVisibility(View.INVISIBLE);
		stockNameView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the name moves focus back to the code field so the user can change the
				// code.
				stockCodeEdit.requestFocus();
			}
		});
		availableNumView = (TextView) findViewById(R.id.available_num);
		availableNumView.setTextColor(ThemeUtils.getColor(
				getContext(), R.color.gray_323232));
		availableNumView.setText("--");
		stockCodeEdit = (EditText) findViewById(R.id.stock_code);
		transferNumEdit = (EditText) findViewById(R.id.transfer_num);
		submitButton = (Button) findViewById(R.id.button);
		chiCangTableLayout = (FrameLayout) findViewById(R.id.chicang_table_layout);
		availableNumTitleView = (TextView)findViewById(R.id.available_num_title);
		transferNumTitleView = (TextView)findViewById(R.id.transfer_num_title);
		
		submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v == submitButton) {
					// validateInput shows its own prompt dialog on failure, so a failed check here
					// just does nothing.
					if (validateInput()) {
						if (keyboardHelper != null) {
							//隐藏自定义键盘
							keyboardHelper.hide();
						}
						// Builds the submit parameters: the typed code under 2102 and the typed
						// quantity under 2111, with two empty extra fields.
						ParamBuilder pb = new ParamBuilder();
						pb.append("reqctrl=5113")
						.put("2102", stockCodeEdit.getText().toString())
						.put("2111", transferNumEdit.getText().toString())
						.put("36640", "")
						.put("36641", "");
						// The submit function id is chosen by accountType. A reply comes back
						// through receive() either as display data or as an error, which may lead
						// to the confirm dialog.
						RequestBuilder2.create(true)
						.setRequest(chiCangRequestIds[accountType],
								submitFunctionIds[accountType], 
								RZRQDBPRollInAndOut.this,
								pb.toString())
						.send();
					}
				} 
			}
		});
		//输入框最多输入6个数字
		stockCodeEdit.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(6) });
		// The lookup only runs when the code reaches exactly six characters. The length filter
		// above caps it at six, so any shorter edit clears the name and amount instead.
		stockCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field directly instead of using the Editable argument; both give the
				// same text.
				Editable e = stockCodeEdit.getText();
				if (e != null) {
					String stockCode = stockCodeEdit.getText().toString();
					//查询股票代码前，清除清空股票简称和可用余额消息，防止出现一闪即逝的情况
					handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
					// Example: typing "12345" sends the clear message, while typing the sixth
					// digit to get "123456" starts a lookup.
					if (stockCode.length() == 6) {
						if (chiCangTable != null) {
							// Refreshes the local copy of the holdings list each time, so a code
							// held in the latest table data is found without a network lookup.
							stockInfoList = chiCangTable.stockInfoList;
						}
						//先从已持仓的股票中查找该股票信息
						selectedStock = findStockInfo(stockCode);
						if (selectedStock == null) {
							selectedStock = new EQBasicStockInfo();
							selectedStock.mStockCode = stockCode;
						}
						// A code that is held usually has a valid market and goes straight to the
						// query. Otherwise the market must be looked up first, and sendStockQuery
						// runs later from handleStockInfoMessage.
						if (selectedStock.isMarketIdValiable()) {
							//已持仓股直接查询相关信息
							sendStockQuery();
						} else {
							//新股要先查询代码信息，获取其所在市场字段，才能查持仓信息
							ArrayList<EQBasicStockInfo> requestList = new ArrayList<EQBasicStockInfo>();
							requestList.add(selectedStock);
							stockInfoRequester.request(requestList);
						}
					} else {
						//剩余的情况下，需要清楚股票简称和可用余额显示
						handler.sendEmptyMessage(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
					}
				}
			}
		});
		headerView = (DragableListViewItemExt) findViewById(R.id.header);
		// The header may be absent from the layout, so each use is guarded.
		if(headerView != null) {
			//关闭top横线
			headerView.setTopDividerVisiable(View.GONE);
			headerView.setListViewItemHeight(getResources().getDimensionPixelOffset(R.dimen.dp_36));
			headerView.setFontType(5);
			headerView.setSortable(false);
			headerView.setVisibility(View.INVISIBLE);
		}
		
		scrollView = (RZRQScrollView)findViewById(R.id.main_scroller);
		if (scrollView != null) {
			// The scroll view is told which container to watch, and it calls onShowListHeader as
			// that container moves.
			scrollView.setOnShowListHeaderListener(chiCangTableLayout, RZRQDBPRollInAndOut.this);
		}
	}
	
	/**
	 * 从已持仓中查找该股票代码的股票信息
	 * */
	private EQBasicStockInfo findStockInfo(String stockCode) {
		// Returns null for a null or empty list, and for a list with no entry whose code matches.
		// The first match wins when codes repeat.
		if (stockInfoList == null || stockInfoList.size() < 1) {
			return null;
		}
		for (EQBasicStockInfo info : stockInfoList) {
			if (info != null) {
				if (TextUtils.equals(info.mStockCode, stockCode)) {
					return info;
				}
			}
		}
		return null;
	}
	
	/**
	 * 发送股票信息查询请求
	 * */
	private void sendStockQuery() {
		// The parameter string may be null if the code field is empty or selectedStock is null.
		String edit = getRequestEdit();
		if (keyboardHelper != null) {
			//隐藏自定义键盘
			keyboardHelper.hide();
		}
		// Goes through the same request id and submit function id as the submit button, but with
		// the query parameters from getRequestEdit instead of transfer parameters.
		RequestBuilder2.create(true).setRequest(chiCangRequestIds[accountType], 
				submitFunctionIds[accountType], 
				RZRQDBPRollInAndOut.this, 
				edit).send();
	}
	
	/**
	 * 获取股票名称、市场查询请求参数
	 * */
	private String getRequestEdit() {
		// Builds newline-separated key=value pairs for the query.
		String stockCode = stockCodeEdit.getText().toString();
		String request = null;
		if (!TextUtils.isEmpty(stockCode) && selectedStock != null) {
			StringBuilder sb = new StringBuilder();
			if (selectedStock.isMarketIdValiable()) {
				// Example: for code "123456" with a valid market, the result has ctrlcount=2, the
				// code under ctrlid_0=2102, and the market under ctrlid_1=2108.
				sb.append("reqtype=262144").append("\n")
				.append("ctrlcount=2").append("\n")
				.append("ctrlid_0=2102").append("\n")
				.append("ctrlvalue_0=").append(stockCode).append("\n")
				.append("ctrlid_1=2108").append("\n")
				.append("ctrlvalue_1=").append(selectedStock.mMarket);
			} else {
				//市场字段无效时只传股票代码
				sb.append("reqtype=262144").append("\n")
				.append("ctrlcount=1").append("\n")
				.append("ctrlid_0=2102").append("\n")
				.append("ctrlvalue_0=").append(stockCode);
			}
			// Without a market, only the code pair is sent and ctrlcount is 1.
			request = sb.toString();
		}
		return request;
	}
	
	/**
	 * <li>函数名：applyTheme
	 * <li>参数：无
	 * <li>返回值：无
	 * <li>函数功能：设置页面背景色，文字颜色
	 */
	private void applyTheme() {
//		区块背景色
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_bg_color));
		// Colors are read again on each call, so calling applyTheme from onForeground picks up any
		// theme change.
		int hintTextColor = ThemeUtils.getColor(
				getContext(), R.color.weituo_hint_text_color);
		int titleTextColor = ThemeUtils.getColor(
				getContext(), R.color.text_dark_color);
		int commonTextColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
		// 标头区域背景色
		findViewById(R.id.content_view).setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.wt_firstpage_bg_color));
		// 标头区域背景色
		stockLayout.setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.white_FFFFFF));
		//交易区域背景色
		findViewById(R.id.layout).setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.white_FFFFFF));
		findViewById(R.id.divider_line_one).setBackgroundColor(ThemeUtils.getColor(
						getContext(), R.color.weituo_chicang_line_color));
		findViewById(R.id.divider_line_two).setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.wt_firstpage_bg_color));
		findViewById(R.id.divider_line_three).setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.wt_firstpage_line_color));
		findViewById(R.id.transfer_layout).setBackgroundColor(ThemeUtils.getColor(
				getContext(), R.color.white_FFFFFF));
		availableNumTitleView.setTextColor(commonTextColor);
		transferNumTitleView.setTextColor(commonTextColor);
		stockNameView.setTextColor(commonTextColor);
		stockCodeEdit.setHintTextColor(hintTextColor);
		stockCodeEdit.setTextColor(titleTextColor);
		transferNumEdit.setHintTextColor(hintTextColor);
		transferNumEdit.setTextColor(titleTextColor);
		stockCodeEdit.setTextColor(titleTextColor);
		// Uses the theme-resolved drawable resource rather than the raw id.
		submitButton.setBackgroundResource(ThemeUtils.getDrawableRes(
				getContext(), R.drawable.wt_red_corner_button_background));
		if(headerView != null) {
			headerView.initTheme();
			//设置列表投背景色
			headerView.setBackgroundColorResId(R.color.white_FFFFFF);
			headerView.setBottomDividerColor(R.color.weituo_chicang_line_color);
		}
	}
	
	/**
	 * <li>函数名：updateStockDisplay
	 * <li>参数：CtrlStruct data，股票信息数据
	 * <li>返回值：无
	 * <li>函数功能：将股票请求返回的股票名称和可用数量显示出来
	 * */
	private void updateStockDisplay(CtrlStruct data) {
		// A null reply leaves the display unchanged.
		if (data != null) {
			// The value under 2103 is shown as the name. An empty value leaves the name view
			// untouched. The literal text "null", or text that is blank after trimming, clears it
			// and marks the stock invalid.
			String name = data.getCtrlValue(2103);
			if (!TextUtils.isEmpty(name)) {
				name = name.trim();
				if ("null".equals(name) || TextUtils.equals("", name)) {
					hasValidStock = false;
					stockNameView.setText("");
					stockNameView.setVisibility(View.INVISIBLE);
				} else {
					// hasValidStock is the flag validateInput checks before a submit is allowed.
					hasValidStock = true;
					stockNameView.setVisibility(View.VISIBLE);
					stockNameView.setText(name);
				}
			}
			// The value under 36728 is shown as the transferable amount, in orange when present.
			// The literal "null" or blank text resets it to a gray "--", and an empty value leaves
			// it unchanged.
			String num = data.getCtrlValue(36728);
			if (!TextUtils.isEmpty(num)) {
				num = num.trim();
				if ("null".equals(num) || TextUtils.equals("", num)) {
					availableNumView.setTextColor(ThemeUtils.getColor(
							getContext(), R.color.gray_323232));
					availableNumView.setText("--");
				} else {
					availableNumView.setTextColor(getResources().getColor(R.color.orange_FF801A));
					availableNumView.setText(num);
				}
			}
		}
	}
	
	/**
	 * <li>函数名：requestLogin
	 * <li>参数：无
	 * <li>返回值：无
	 * <li>函数功能：要求用户先登录
	 * */
	private void requestLogin() {
		//先提示用户登录，对应HANDLER_LOGIN_FIRST
		Message msg = new Message();
		// The toast is posted through the handler, and the login action runs right away without
		// being recorded in navigation history.
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);
		ActionRequest ar = new ActionRequest(0, 2602);
		ar.setNeedRecord(false);
		MiddlewareProxy.executorAction(ar);
	}
	
	/**
	 * <li>函数名：handleErrorResponse
	 * <li>参数：ErrorMessage ,服务器返回的错误信息
	 * <li>返回值：无
	 * <li>函数功能：处理服务器返回的错误信息，3016、3020弹出确认对话框，
	 * 3051尝试重连，其余弹出提示
	 * */
	private void handleErrorResponse(ErrorMessage errormessage) {
		// Ids 3016 and 3020 need user confirmation; the confirm dialog sends the confirm function
		// id.
		if (errormessage.getId() == 3016 || errormessage.getId() == 3020) {
			showConfirmDialog(errormessage);
		} else if (3051 == errormessage.getId()) {
			MiddlewareProxy.rzrqTryToReconnect(getContext(), errormessage.getContent());
		} else {
			// Ids 3004 and 3006 also refresh the holdings before showing the message, so amounts
			// shown afterward come from fresh data.
			if (3004 == errormessage.getId()
					|| 3006 == errormessage.getId()) {
				requestAccountRefresh();
			}
			showTextMessage(errormessage.getCaption(), errormessage.getContent());
		}
	}
	
	/**
	 * 发送刷新请求
	 * */
	private void requestAccountRefresh() {
		//刷新当前担保品持仓可用请求功能号
		int requestId = chiCangRequestIds[accountType];
		// The refresh function id depends on the holdings request id: 2855 (ordinary) uses 2019,
		// and any other id (credit, 2856) uses 2010.
		int fid  = requestId == 2855 ? 2019 : 2010;
		RequestBuilder2.create(true).setRequest(requestId,
				fid,
				RZRQDBPRollInAndOut.this,
				null).send();
	}
	
	/**
	 * <li>函数名：showTextMessage
	 * <li>参数：title，标题，message，信息内容
	 * <li>返回值：无
	 * <li>函数功能：弹出文本对话框
	 * */
	public void showTextMessage(final CharSequence title, final CharSequence message) {
		// Posted to the view's message queue, so it can be called from any thread and the dialog
		// is created on the UI thread.
		post(new Runnable() {
			public void run() {
				// 确认dialog
				final Dialog dialog = DialogFactory2.createOneButtonDialog(getContext(),
						title == null ? "" : title.toString(),
						message == null ? "" : message.toString(),
						"确定");
				((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * <li>函数名：showConfirmDialog
	 * <li>参数：errMsg，服务器返回的错误信息，其中包含了标题、内容
	 * <li>返回值：无
	 * <li>函数功能：显示确认对话框
	 * */
	public void showConfirmDialog(final ErrorMessage errMsg) {
		final String title = errMsg.getCaption();
		final String message = errMsg.getContent();
		// A dialog is shown only when at least one of caption or content is non-null.
		if(title != null || message != null){
			post(new Runnable() {
				public void run() {
					// 确认dialog
					final Dialog dialog = ConfirmDialogFactory.getInstance()
							.createDialog(getContext(), title, message, getResources()
									.getString(R.string.button_cancel),
									getResources().getString(R.string.button_ok), new DialogTextStyle() {
										@Override
										public int getContentColor() {
											// Content color -1 and a full-width colon separator
											// customize how the factory lays out the text.
											return -1;
										}
										@Override
										public String getSeparator() {
											return "：";
										}
									});
					// The factory may return null, and then nothing is shown.
					if (dialog != null) {
						Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
						okBtn.getPaint().setFakeBoldText(false);
						okBtn.setTextColor(ThemeManager.getColor(getContext(),
								R.color.weituo_buy_button_bg_color));
						okBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								//提交确认信息时，先将相关信息置空，防止一闪即逝的情况
								handler.sendEmptyMessage(HANDLER_CLEAR_DATA);
								// 传递确认功能号
								RequestBuilder2.create(true).setRequest(chiCangRequestIds[accountType],
										confirmFunctionIds[accountType],
										RZRQDBPRollInAndOut.this, null).send();
								// The dialog closes after the request is sent; Cancel only closes
								// it.
								dialog.dismiss();
							}
						});
						//取消按钮点击事件，点击后关闭对话框
						((Button) dialog.findViewById(R.id.cancel_btn))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}
			});
		}
	}
	
	/**
	 * <li>函数名：validateInput
	 * <li>参数：无
	 * <li>返回值：true, 输入的股票有效，false无效
	 * <li>函数功能：判断用户输入是否有效，包括股票代码是否存在、划转数量是否填写等
	 * */
	private boolean validateInput() {
		// Checks run in order: empty code, then no valid stock, then empty quantity. Only the
		// first failing check shows a prompt.
		String stockCode = stockCodeEdit.getText().toString();
		String transferNum = transferNumEdit.getText().toString();
		// The quantity is checked only for emptiness; its numeric range is not checked here.
		boolean validateOk = false;
		if (TextUtils.isEmpty(stockCode)) {
			showTextMessage("提示", getResources().getString(R.string.stock_input_first));
		} else if (!hasValidStock) {
			showTextMessage("提示", getResources().getString(R.string.stock_not_exist));
		} else if (TextUtils.isEmpty(transferNum)) {
			showTextMessage("提示", getResources().getString(R.string.rzrq_dbp_rollinout_no_num));
		} else {
			validateOk = true;
		}
		return validateOk;
	}
	
	/**
	 * <li>函数名：initKeyboard
	 * <li>参数：无
	 * <li>返回值：无
	 * <li>函数功能：初始化键盘，并添加输入框
	 */
	private void initKeyboard() {
		// Builds a keyboard again if none exists or the old one is no longer attached, for example
		// after onRemove set it to null. Otherwise the current one is kept.
		if (keyboardHelper == null || !keyboardHelper.isAttached()) {
			keyboardHelper = new HexinKeyboard(getContext());

			// 将 EditText 加入构造数组
			// -----  股票代码  -----
			HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(
					stockCodeEdit, 0);
			keyboardHelper.addConfig(keyboardConfig);
			// -----  划转数量  -----
			HexinKeyboard.KeyboardConfig wtPriceKeyboard = new HexinKeyboard.KeyboardConfig(
					transferNumEdit, 3);
			keyboardHelper.addConfig(wtPriceKeyboard);

			HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {
				@Override
				public void onFocusChange(View paramView, boolean paramBoolean) {
					if (paramBoolean) {
						//代码输入框获取焦点时
						if (paramView == stockCodeEdit) {
							String cp = stockCodeEdit.getText().toString();
							// When the code field gains focus holding a full six-digit code, all
							// its text is selected, so the next keystroke replaces the code.
							if (cp.length() == 6) {
								//代码为标准六位时，全选内容
								stockCodeEdit.selectAll();
							}
						}
					}
				}
			};
			keyboardHelper.setKeyboardEventListener(keyboardEventListener);
			// Registers the keyboard with the current page so it is shown for these fields.
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardHelper);
		}
	}
	
	

	// ** PageLifecycle接口方法 ** //
	
	@Override
	public void onActivity() {}
	
	@Override
	public void onBackground() {
		if (handler != null) {
			// Drops a pending clear so it cannot change the views while the page is hidden.
			handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
		}
	}
	
	@Override
	public void onForeground() {
		if (chiCangTable != null) {
			//页面可见时，刷新持仓数据
			chiCangTable.request(chiCangRequestIds[accountType]);
			chiCangTable.onForeground();
		}
		applyTheme();
		//注册键盘
		initKeyboard();
	}
	
	@Override
	public void onRemove() {
		// Unregisters this page from the receiver registry. Setting handler to null afterwards
		// makes receive() drop any late replies.
		ReceiverRegistry.unregister(this);
		keyboardHelper = null;
		if (handler != null) {
			handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
			handler = null;
		}
		if (chiCangTable != null) {
			// The holdings table is removed first and then released, so its own cleanup runs.
			chiCangTable.onRemove();
			chiCangTable = null;
		}
		stockInfoRequester = null;
	}
	
	/**
	 * 显示或隐藏持仓列表头
	 * */
	@Override
	public void onShowListHeader(boolean show) {
		// Called by the scroll view as the holdings container moves in or out of view.
		if (show) {
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 列表头的列名变化时，调用此方法
	 * @param model 为列表头列表项
	 * @param lv 为列表体控件，便于通过 ColumnDragableListView.addScrollableListItems(DragableListViewItem item) 方法添加列表头和列表一起滚动
	 * @param offsetX 为偏移量
	 */
	@Override
	public void onModelUpdate(TableData model, ColumnDragableListView lv, int offsetX) {
		// Copies the table's header model, texts and colors into the fixed header. It then scrolls
		// the header to the table's horizontal offset and registers it with the list, so both
		// scroll sideways together.
		if (model != null && lv != null) {
			headerView.setFixColumnVisisble(true);
			headerView.setModel(model);
			headerView.setValues(model.getHeaderValues(), model.getHeaderColors());
			headerView.getScrollableView().scrollTo(offsetX, headerView.getScrollY());
			lv.addScrollableListItems(headerView);
		}
	}
	
	@Override
	public void onPageFinishInflate() { }

	@Override
	public void onComponentContainerForeground() {}
	
	@Override
	public void onComponentContainerBackground() {}

	@Override
	public void onComponentContainerRemove() {}

	@Override
	public void lock() { }

	@Override
	public void unlock() { }

	@Override
	public void parseRuntimeParam(EQParam arg0) { }
	
	/**
	 * Always returns 0 and does nothing with the argument.
	 */
	public int OnNotifyProcess(String arg0) {return 0;}

	
	/*** DataReceiver接口方法 ***/
	@Override
	public void receive(DataStruct message) {
		// Replies are handed to the handler instead of touching views here, so the updates run on
		// the handler's thread. Other message types are ignored.
		if (handler != null) {
			if (message instanceof CtrlStruct) {
				CtrlStruct stockData = (CtrlStruct) message;
				Message msg = new Message();
				msg.what = HANDLER_UPDATE_CTRL_DATA;
				msg.obj = stockData;
				handler.sendMessage(msg);
			} else if (message instanceof ErrorMessage) {
				ErrorMessage errMsg = (ErrorMessage) message;
				Message msg = new Message();
				msg.what = HANDLER_UPDATE_TEXT_DATA;
				msg.obj = errMsg;
				handler.sendMessage(msg);
			}
		}
	}
	// 在页面显示时的接口请求
	@Override
	public void request() {
		// Without a logged-in trading account, it only prompts for login; nothing is requested
		// otherwise.
		if (MiddlewareProxy.getCommonLoginWeiTuoAccount() == null) {
			requestLogin();
		}
	}
	/** 
	 * 界面更新消息处理类
	 */
	class RollInAndOutHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// Dispatches on the message codes declared above, plus 1005.
			switch (msg.what) {
			case HANDLER_UPDATE_CTRL_DATA:
				if (msg.obj instanceof CtrlStruct) {
					CtrlStruct data = (CtrlStruct) msg.obj;
					updateStockDisplay(data);
					//股票信息请求完毕后，清空划转数量
					transferNumEdit.setText("");
				}
				break;
			case HANDLER_UPDATE_TEXT_DATA:
				handleErrorResponse((ErrorMessage)msg.obj);
				break;
			case HANDLER_LOGIN_FIRST:
				//提示要求登录
				ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
				break;
			case HANDLER_CLEAR_DATA:
				//清空输入框、股票名称、股票代码和可用数量显示
				hasValidStock = false;
				stockNameView.setText("");
				stockNameView.setVisibility(View.INVISIBLE);
				stockCodeEdit.setText("");
				transferNumEdit.setText("");
				availableNumView.setTextColor(ThemeUtils.getColor(
						getContext(), R.color.gray_323232));
				availableNumView.setText("--");
				// Clearing stockCodeEdit here also triggers the text watcher. An empty code posts
				// HANDLER_CLEAR_STOCKNAME_STOCKCODE, which repeats the name and amount reset.
				stockInfoList = null;
				break;
			case HANDLER_CLEAR_STOCKNAME_STOCKCODE:
				//清空股票名称和可用数量
				hasValidStock = false;
				stockNameView.setText("");
				stockNameView.setVisibility(View.INVISIBLE);
				availableNumView.setTextColor(ThemeUtils.getColor(
						getContext(), R.color.gray_323232));
				availableNumView.setText("--");
				break;
			case 1005:
				//股票市场信息返回后，发送股票信息查询请求
				handleStockInfoMessage(msg);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 处理股票名称、市场字段查询结果
	 * */
	private void handleStockInfoMessage(Message msg) {
		// A result entry updates the market only when both its name and its code match
		// selectedStock; TextUtils.equals treats two nulls as equal.
		if (selectedStock != null) {
			if (msg.obj != null) {
				ArrayList<EQBasicStockInfo> stockList = (ArrayList<EQBasicStockInfo>) msg.obj;
				for (EQBasicStockInfo info : stockList) {
					//获取查询结果中正确的市场字段
					if (TextUtils.equals(info.mStockName, selectedStock.mStockName)
							&& TextUtils.equals(info.mStockCode, selectedStock.mStockCode)) {
						selectedStock.mMarket = info.mMarket;
					}
				}
			}
		}
		// The query is sent even when no entry matched. getRequestEdit then falls back to sending
		// only the code if the market is still invalid.
		sendStockQuery();
	}
	
	/*** ChiCangItemClickListener持仓单选回调方法 ***/
	@Override
	public void onChiCangItemClick(PositionItem pi, int id) {
		if (pi != null) {
			// The value under 2102 in the tapped row is taken as its stock code; "--" and null
			// mean there is none.
			String value = pi.getValue(2102);
			handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
			if (value != null && !"--".equals(value)) {
				// Setting the text runs the text watcher synchronously, which cancels pending
				// clears and starts the lookup. The clear sent afterward blanks the old name and
				// amount until the reply arrives.
				stockCodeEdit.setText(value);
				//清空股票名称和可用数量显示，等待查询结果
				handler.sendEmptyMessage(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
			}
		}
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	
	@Override
	public TitleStruct getTitleStruct() {
		// The title bar gets only a right-side refresh icon, sized to the title bar height.
		TitleStruct titleStruct = new TitleStruct();
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
		View refreshView = TitleBarViewFactory.createImageView(getContext(),R.drawable.hk_refresh_img, params);
		if(refreshView!=null){
			refreshView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(chiCangTable != null){
						// Refresh reloads only the holdings table, not the stock name or amount.
						chiCangTable.request(chiCangRequestIds[accountType]);
					}
				}
			});
			titleStruct.setRightView(refreshView);
		}
		return titleStruct;
	}
	
	/**
	 * <li>函数名：getBottomVisiable
	 * <li>参数：无
	 * <li>返回值：true 显示
	 * <li>函数功能：显示底部导航条
	 */
	@Override
	public boolean getBottomVisiable() {
		// The bottom navigation bar stays visible on this page.
		return true;
	}
}
