/*
 * Runs a simulated gold trading page: the user picks a metal type, enters a price and a quantity,
 * and places maiduo, maikong or close orders, while the page shows account funds, limit prices, a
 * five-level quote view and a position table. Replies reach the receive methods of this class and
 * of its two inner requesters, which hand each result to UiHandler as a Message so that view
 * updates run on the handler's thread. A price edit triggers a debounced quote request whose reply
 * fills the max-quantity view. A type switch clears the inputs, resets the button prices and
 * reloads quotes and limits. An order reply either opens a confirm dialog, whose OK button sends a
 * second request, or shows a result dialog or toast.
 */
package com.evtanix.android.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundExecutor;
import unnamed.ChicangTableAdapter;
import unnamed.GoldPositionItem;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.GoldTypeAdapter;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.WeituoOrderInfo;
import unnamed.PageLifecycle;
import unnamed.RequestHelper;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StockInfo;
import unnamed.StringUtils2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.TradeDialogs;
import unnamed.TradeRequestManager;
import unnamed.CtrlStruct;

/**
 * 模拟黄金交易页面
 */
public class MoniGoldTransaction extends RelativeLayout implements OnClickListener, OnItemClickListener,
		StockWDMMView.StockWDMMSelectChangeListener,MoniGoldChicangTable.ChicangDataArrivedListener,PageLifecycle,ComponentContainerListener,DataReceiver {

	/**
	 * 内部类：账户资金信息
	 */
	class AccountInfo {
		/**
		 * Raw strings from the funds reply; parseAccountInfo stores "--" for empty values, so the
		 * MSG_FUNDS handler checks each one with isNumber before parsing it.
		 */
		private String quanyi;
		private String available;
		private String usageRate;
	}

	/**
	 * Sends the quote request for the current type, price and position profit, and forwards
	 * control 2268 of the reply to UiHandler as MSG_DIETING. Calls are debounced: each request
	 * cancels the send still pending and schedules a new one, so edits that come less than 200 ms
	 * apart produce only one request, built from the last edit.
	 */
	class PriceQuoteRequester implements DataReceiver {
		/**
		 * With delayUnit this means each send waits 200 ms after the latest request call.
		 */
		private long delayMillis = 200;
		private TimeUnit delayUnit = TimeUnit.MILLISECONDS;
		/**
		 * Handle of the scheduled send, kept only so the next request call can cancel it before it
		 * runs.
		 */
		private ScheduledFuture<?> pendingFuture = null;

		public PriceQuoteRequester() {
		}

		@Override
		public void receive(DataStruct data) {
			// The value is not applied here but posted to uiHandler, so the view change happens on
			// the handler's thread; setDietingText later maps non-numbers to "--" and counts of
			// zero or less to "0".
			if (data instanceof CtrlStruct) {
				CtrlStruct ctrlData=(CtrlStruct)data;
				String dietingPriceStr = ctrlData.getCtrlValue(2268);
				Message message = uiHandler.obtainMessage(UiHandler.MSG_DIETING, dietingPriceStr);
	            uiHandler.sendMessage(message);
			}
		}

		@Override
		public void request() {
			// A null body means there is no usable price; buildQuoteParams has then already posted
			// "--" for the max quantity and nothing is scheduled.
			final String params = buildQuoteParams();
			if (params != null) {
				Runnable task = new Runnable() {
		            @Override
		            public void run() {
		            	// The task captures params when it is scheduled, so a later edit never
		            	// alters a queued send; the next request call cancels it instead.
		            	TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 
		            			22317,
		            			RequestHelper.getInstanceId(PriceQuoteRequester.this), 
		            			params, true);
		            }
		        };

		        // 取消尚未执行的请求，延迟发起新请求
		        BackgroundExecutor.cancel(pendingFuture, true);
		        pendingFuture = BackgroundExecutor.getScheduler().schedule(task, delayMillis, delayUnit);
			}
		}

		/**
		 * Builds the three-control body: 34563 gets the type code, 34565 the price from
		 * getCurrentPriceValue and 34577 the cached position profit. The price is the typed text
		 * or, for an empty box whose hint is the -60007 label, the level-8 quote; e.g. an empty
		 * box with a level-8 price of 450.10 gives ctrlvalue_1=450.10.
		 */
		private String buildQuoteParams(){
			String priceStr = getCurrentPriceValue();
			String params = null;
			if (priceStr == null || TextUtils.equals(priceStr, "--")){
				//无报价时直接显示默认值
                Message message = uiHandler.obtainMessage(UiHandler.MSG_DIETING, "--");
				uiHandler.sendMessage(message);
			}else{
				StockInfo tag = (StockInfo)typeView.getTag();

				// Sends an empty code when no type is tagged or its metal code is empty; otherwise
				// the tag's code field is sent, not its metal code.
				String transId = tag == null || TextUtils.isEmpty(tag.getMetalCode()) ? "" : tag.code;
				String chicangkuisun = getCurrentChiangCangKuiSun();
				params = String.format(
						"ctrlcount=3\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34565\nctrlvalue_1=%2$s\nctrlid_2=34577\nctrlvalue_2=%3$s",
						transId, priceStr, chicangkuisun);
			}
			return params;
		}
	}

	/**
	 * Five-level quote view; it is also the source of the latest price from getZuiXinJia and of
	 * the level-8 and level-10 prices used as default order prices.
	 */
	protected StockWDMMView buySaleView;

	/**
	 * Applies network results to the views. It is created in initViews with the no-argument
	 * Handler constructor, so it runs on the Looper of the thread that runs onFinishInflate; each
	 * case casts obj to the type its sender posts.
	 */
	public class UiHandler extends Handler{
		static final int MSG_CTRL = 1;
		static final int MSG_ORDER_INFO = 2;
		static final int MSG_TABLE_DATA = 7;
		static final int MSG_DIETING =11;
		static final int MSG_FUNDS =16;

		public UiHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
            case MSG_CTRL:
                // CtrlStruct replies to this instance carry limit prices and the max quantity.
                setCtrlStruct((CtrlStruct) msg.obj);
                break;
            case MSG_ORDER_INFO:
            	// ErrorMessage replies carry order confirmations, results and errors.
            	handleOrderMessage((ErrorMessage)msg.obj);
            	break;
            case MSG_DIETING:
            	if ((msg.obj instanceof String)) {
            		setDietingText((String)msg.obj);
				}
            	break;
            case MSG_FUNDS:
            	// parseAccountInfo returns an object for any input, so the null check below passes
            	// for every message built in the shown code.
            	accountInfo = parseAccountInfo((CtrlStruct)msg.obj);
    			if (accountInfo != null) {
    				double usetotalas = 0;
    				double availablefun = 0;
    				String gucang = "--";
    				// If equity or available is not numeric, both amounts are shown as 0 with two
    				// decimals and usage stays "--".
    				if (StringUtils2.isNumber(accountInfo.available)&&StringUtils2.isNumber(accountInfo.quanyi)) {
    					usetotalas = Double.parseDouble(accountInfo.quanyi);
    					availablefun = Double.parseDouble(accountInfo.available);
    					// A numeric usage rate from the reply is a fraction shown times 100 with
    					// two decimals, e.g. 0.3456 becomes 34.56%.
    					if (!TextUtils.equals(accountInfo.usageRate, "--")&&StringUtils2.isNumber(accountInfo.usageRate)) {
    						gucang = TradeRequestManager.formatDouble(Double.parseDouble(accountInfo.usageRate) * 100, 2) + "%";
						}else{
							// Without a usable rate, usage is (equity − available) / equity, e.g.
							// equity 10000 and available 7500 give 25.00%. Zero equity yields 100%
							// when available is nonzero and 0% when both are zero, which avoids a
							// division by zero.
							if (usetotalas != 0) {
								gucang = TradeRequestManager.formatDouble(((usetotalas - availablefun) * 100 / usetotalas), 2) + "%";
							}else if(availablefun != 0){
								gucang = "100%";
							}else{
								gucang = "0%";
							}
						}
    				}
    				updateAccountZCInfo(TradeRequestManager.formatDouble(usetotalas, 2), TradeRequestManager.formatDouble( availablefun, 2), gucang);
    			}
            	break;
            default:
            	break;
            }
		}
	}

	/* 账户信息 */
	private AccountInfo accountInfo;
	/* 是否禁止弹窗 */
	private boolean suppressMessages = false;
	/* 价格输入后，状态刷新不重置价格 */
	private boolean priceEdited = false;
	/* 当前持仓数据 */
	private GoldPositionItem currentPosition = null;
	/* 交易弹窗 */
	private Dialog resultDialog;
	/**
	 * Shown only while the stored tip flag is false; onBackground dismisses it.
	 */
	private CommonDialog jiaoyiTipDialog;

	/**
	 * Null until initViews runs; every receive method checks it before posting.
	 */
	protected UiHandler uiHandler;

	/**
	 * Direction chooser used when the selected type holds both a long and a short position.
	 */
	private CommonDialog pingcangDialog;

    /**
	 * 持仓列表视图
	 */
	private MoniGoldChicangTable chicangTable;
	/**
	 * 类型选择弹窗
	 */
	private Dialog typeDialog;

	/**
	 * 下单确认弹窗
	 */
	private Dialog cancelOrderDialog;

	/**
	 * 行情请求
	 ***/
	private PriceQuoteRequester priceRequester;
	/**
	 * 资金信息请求
	 ***/
	private AccountInfoRequester accountRequester;
	/**
	 * 屏幕软键盘焦点监听器
	 ***/
	private KeyboardEvents.KeyboardActionListener keyboardFocusListener = new KeyboardEvents.KeyboardActionListener() {
		// While the custom keyboard is showing the stroke stays, so moving between the two boxes
		// keeps the highlight; after it hides, the stroke of the box that lost focus is removed.
		@Override
		public void onFocusLost(int id, View view) {
			if(hexinKeyboard != null && hexinKeyboard.isShowing()){
				return;
			}
			if (view==priceEdit.getEditText()) {
				priceStroke.setVisibility(View.GONE);
			}else if(view==quantityEdit.getEditText()){
				quantityStroke.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFocusGained(int id, View view) {
			// At most one stroke is visible: highlighting the price box hides the quantity stroke
			// and the other way round.
			if (view==priceEdit.getEditText()) {
				priceStroke.setVisibility(View.VISIBLE);
				priceStroke.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.shape_moni_gold_price_press_bg));
				if (quantityStroke.getVisibility()==View.VISIBLE) {
					quantityStroke.setVisibility(View.GONE);
				}
			}else if (view==quantityEdit.getEditText()) {
				quantityStroke.setVisibility(View.VISIBLE);
				quantityStroke.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
						R.drawable.shape_moni_gold_price_press_bg));
				if (priceStroke.getVisibility()==View.VISIBLE) {
					priceStroke.setVisibility(View.GONE);
				}
			}
		}
	};
	protected HexinKeyboard hexinKeyboard;
	/**
	 * Connects the custom keyboard to this page: key events go to onKeyboardKey and the IME action
	 * goes to onKeyboardNext, which moves from price to quantity or hides the keyboard.
	 */
	private HexinKeyboard.KeyboardEventListener keyboardListener = new HexinKeyboard.KeyboardEventListener() {

		@Override
		public void onCursorStateChanged(View edittext, boolean cursor) {
		}

		@Override
		public void onKeyboardShow(View editText) {
		}

		@Override
		public boolean onKey(View edittext, int keyCode, KeyEvent event) {
			return onKeyboardKey(keyCode, event);
		}

		@Override
		public void onImeAction(int keyboardID, View focusedView) {
			onKeyboardNext(focusedView);
		}

		@Override
		public void onKeyPressed(int keyboardID, View focusedView, int[] edittext) {
		}
	};

	/**
	 * No views are bound in the constructors; initViews runs from onFinishInflate, so every view
	 * field is null until the layout has been inflated.
	 */
	public MoniGoldTransaction(Context context) {
		super(context);
	}

	public MoniGoldTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoniGoldTransaction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Binds the views, registers this page as click, item and data listener, and installs the two
	 * text watchers. It ends with updateStockInfo(null), which tags a default type on typeView so
	 * the tag is set before onForeground calls refreshAll.
	 */
	private void initViews() {
		uiHandler = new UiHandler();
		buySaleView = findViewById(R.id.five_buy_sale);
		buySaleView.addStockWDMMSelectChangeListner(this);
        quanyiView = findViewById(R.id.tv_quanyi);
        availableView = findViewById(R.id.tv_available);
        usageRateView = findViewById(R.id.tv_usageRate);
        typeView = findViewById(R.id.tv_type);
        typeArrowView = findViewById(R.id.iv_type);
        typeLayout = findViewById(R.id.rl_type);
        typeLayout.setOnClickListener(this);

        maiduoButton = findViewById(R.id.tv_maiduo);
        maikongButton = findViewById(R.id.tv_maikong);
        pingcangButton = findViewById(R.id.tv_pingcang);

        priceSubIcon = findViewById(R.id.iv_price_sub);
        priceAddIcon = findViewById(R.id.iv_price_add);
        quantityAddIcon = findViewById(R.id.iv_quantity_add);
        quantitySubIcon = findViewById(R.id.iv_quantity_sub);

		zhangtingPriceView = findViewById(R.id.tv_zhangtingprice);
		dietingPriceView = findViewById(R.id.tv_dietingprice);
		maxQuantityHintView = findViewById(R.id.tv_maxQuantity_hint);
		maxQuantityHint2View = findViewById(R.id.tv_maxQuantity_hint2);
		maxQuantityView = findViewById(R.id.tv_maxQuantity);

		findViewById(R.id.zhangting_layout).setOnClickListener(this);
		findViewById(R.id.dieting_layout).setOnClickListener(this);

		priceSubButton = findViewById(R.id.iv_price_sub_btn);
		priceSubButton.setOnClickListener(this);
		priceAddButton = findViewById(R.id.iv_price_add_btn);
		priceAddButton.setOnClickListener(this);
		quantitySubButton = findViewById(R.id.iv_quantity_sub_btn);
		quantitySubButton.setOnClickListener(this);
		quantityAddButton = findViewById(R.id.iv_quantity_add_btn);
		quantityAddButton.setOnClickListener(this);
		chicangTable = findViewById(R.id.moni_gold_chiCangTable);
		chicangTable.addItemOnclickListener(this);
		chicangTable.setChicangDataArrivedListener(this);

		priceStroke = findViewById(R.id.price_stroke);
		quantityStroke = findViewById(R.id.quantity_stroke);

		priceMaiduo = findViewById(R.id.tv_price_maiduo);
		priceMaikong = findViewById(R.id.tv_price_maikong);
		pricePingcang = findViewById(R.id.tv_price_pingcang);

		maiduoLayout = findViewById(R.id.rl_maiduo);
		maikongLayout = findViewById(R.id.rl_maikong);
		pingcangLayout = findViewById(R.id.rl_pingcang);
		maiduoLayout.setOnClickListener(this);
		maikongLayout.setOnClickListener(this);
		pingcangLayout.setOnClickListener(this);

		// Filled once from getGoldTypes; the type dialog reuses this adapter each time it opens.
		typeAdapter = new GoldTypeAdapter(TradeRequestManager.getGoldTypes(), getContext());

		priceEdit = findViewById(R.id.stockprice);
		priceEdit.setScaling(0.2);
		priceEdit.addTextChangedListener(new TextWatcher() {
			// Text before the current edit, captured in beforeTextChanged so afterTextChanged can
			// roll a rejected change back.
			String pricepattern ="";
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				pricepattern = s.toString();
			}
			
			// Checks the new price and rolls back on failure, then updates the button prices and
			// asks for a new quote. Each rollback calls setText, which runs this watcher again
			// with the restored text.
			@Override
			public void afterTextChanged(Editable s) {
				String editTextContent = s.toString();
				String oldPriceString = pricepattern;
				int indexoldpoint = TradeRequestManager.indexOfPoint(editTextContent);
				// Silver prices must be integers, so any decimal point is rejected. If the old
				// text also held a point it is cleared: old "4500" with new "4500." restores
				// "4500", while old "4500.5" restores an empty box.
				if (isAgSelected() && indexoldpoint != -1) {//白银选中时输入了小数点
					if (!TextUtils.isEmpty(oldPriceString) && TradeRequestManager.indexOfPoint(oldPriceString) != -1) {
						oldPriceString = "";
					}
					setPriceContentWithAnimator(oldPriceString);
					String notice=getContext().getResources().getString(R.string.moni_gold_price_ag_must_integer);
                    ToastUtil2.makeText(getContext(), notice,4000,0).show();
                    return;
    			}
				// A leading dot, e.g. ".5", restores the old text with the cursor after its first
				// character.
				if (editTextContent.startsWith(".")) {
					setPriceWithoutAnimator(oldPriceString);
					ToastUtil2.makeText(getContext(), getResources().getString(R.string.weituo_price_notice1),
							4000,0).show();
					return;
				}
				// At most two decimals: for "450.123" the point is at index 3 and 7 − 1 − 3 = 3 >
				// 2, so the old text is restored.
				if (indexoldpoint != -1 && editTextContent.length() - 1 - indexoldpoint > 2) {
					setPriceContentWithoutAnimator(oldPriceString);
					String notice=getContext().getResources().getString(R.string.moni_gold_price_max_decimal_places);
                    ToastUtil2.makeText(getContext(),notice,4000,0).show();
                    return;
				}
				String price = priceEdit.getText().toString();
				String indexPrice = pricePingcang.getText().toString();
				// The close-price text also holds the position state: either no-position string
				// means no position, and then the close price is left as it is.
				boolean isChicang = true;
				if (TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wuchicang ))
						|| TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wucangwei ))
                        ) {
					isChicang = false;
				}
				// A numeric price is formatted by formatPrice and copied to the maiduo and maikong
				// prices, and to the close price when a position exists; an empty box falls back
				// to the -60007 level prices. Text that is neither numeric nor empty changes no
				// price and sends no request.
				if(StringUtils2.isNumber(price)){
					double priceValue = Double.parseDouble(price);
					boolean isAG = isAgSelected();
					String priceStr = formatPrice(isAG,priceValue);
					setPricesWithPingcang(priceStr, priceStr, priceStr,isChicang);
					requestPrice();
				}else if(TextUtils.isEmpty(price)){
					updatePriceTexts(-60007,isChicang);
					requestPrice();
				}
				// 根据输入框内容是否为空更新价格编辑标记
				updatePriceEditedFlag();
				// Hides the keyboard 800 ms after each edit that passes the checks.
				scheduleKeyboardHide();
			}
		});

		quantityEdit = findViewById(R.id.stock_quantity);
		quantityEdit.setRunAnimator(false);
		quantityEdit.setScaling(0.2);
		quantityEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 未输入数量时，背景置灰，字体颜色也改变
				if(TextUtils.isEmpty(s) || (StringUtils2.isNumber(String.valueOf(s)) && Integer.valueOf(String.valueOf(s)) == 0 )){
					setMaiduoMaikongBackgrounds(R.drawable.shap_moni_gold_maiduo_unclick_bg, R.drawable.shap_moni_gold_maikong_unclick_bg);
					setOldBtnTextColor(ThemeManager.getColor(getContext(),
							R.color.color_99ffffff_1affffff));
					setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
					setPingcangtextcolor(ThemeManager.getColor(getContext(),
							R.color.color_99ffffff_1affffff));
				}else{
					setMaiduoMaikongBackgrounds(R.drawable.shap_moni_gold_maiduo_bg, R.drawable.shap_moni_gold_maikong_bg);
					setOldBtnTextColor(ThemeManager.getColor(getContext(),
							R.color.color_ffffff_b3ffffff));
					updatePingcangButtonState();
				}
			}
		});
		// With null it selects the first configured type and sets currentMetalCode to "Au(T+D)".
		updateStockInfo(null);
	}

	// ==================== 主题适配 ====================
	private void applyTheme() {
		// 页面统一背景
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));// 根布局背景

		// 分割线
		findViewById(R.id.line0).setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.weituo_chicang_line_color));
		// Theme colours are read again on each call, so a theme change is picked up by
		// onForeground.
		int commonTextColor = ThemeManager.getColor(getContext(), R.color.common_text);

		//交易类型及箭头
		typeArrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_arrow));
		typeView.setTextColor(commonTextColor);
		// 根据主题变化图片
		priceSubIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_sub));
		priceAddIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_add));
		quantitySubIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_sub));
		quantityAddIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_add));
		// 价格和数量设置文字颜色
		priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_price_input_bg));
		priceEdit.setTextColor(commonTextColor);
		priceEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color));
		quantityEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_price_input_bg));
		quantityEdit.setTextColor(commonTextColor);
		quantityEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.weituo_hint_text_color));
		// 交易类型背景
		typeLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.shape_moni_price_edit_bg));
		int hintColor = ThemeManager.getColor(getContext(), R.color.color_999999_8e8e8e);

		// 账户资金信息区
		((TextView) findViewById(R.id.tv_quanyi_hint)).setTextColor(hintColor);
		((TextView) findViewById(R.id.tv_quanyi)).setTextColor(commonTextColor);
		((TextView) findViewById(R.id.tv_available_hint)).setTextColor(hintColor);
		((TextView) findViewById(R.id.tv_available)).setTextColor(commonTextColor);
		((TextView) findViewById(R.id.tv_usageRate_hint)).setTextColor(hintColor);
		((TextView) findViewById(R.id.tv_usageRate)).setTextColor(commonTextColor);
		// 涨停价和跌停价 直接显示具体颜色
		((TextView)findViewById(R.id.zhangting_title)).setTextColor(commonTextColor);
		// The limit prices use fixed red and green passed through getTransformedColor, not theme
		// colour resources.
		zhangtingPriceView.setTextColor(HexinUtils.getTransformedColor(Color.RED, getContext()));
		((TextView)findViewById(R.id.dieting_title)).setTextColor(commonTextColor);
		dietingPriceView.setTextColor(HexinUtils.getTransformedColor(Color.GREEN, getContext()));
		maxQuantityHintView.setTextColor(hintColor);
        maxQuantityHint2View.setTextColor(hintColor);
		maxQuantityView.setTextColor(commonTextColor);

		// 加减按钮背景
		priceSubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_add_sub_selector_bg));
		priceAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_add_sub_selector_bg));
		quantitySubButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_add_sub_selector_bg));
		quantityAddButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_add_sub_selector_bg));
		// 下单和持仓之间的分割区
		findViewById(R.id.mni_gold_xiadan_chicang_diveder).setBackgroundColor(ThemeManager.getColor(getContext(), 
				R.color.weituo_global_bg_color));

		// Repeats the quantity watcher's rule, because the watcher fires only on text changes and
		// a theme switch must still restore the matching backgrounds.
		if(TextUtils.isEmpty(quantityEdit.getText().toString()) || Integer.valueOf(quantityEdit.getText().toString())==0){
			setMaiduoMaikongBackgrounds(R.drawable.shap_moni_gold_maiduo_unclick_bg, R.drawable.shap_moni_gold_maikong_unclick_bg);
			setOldBtnTextColor(ThemeManager.getColor(getContext(),
					R.color.color_99ffffff_1affffff));
			setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
			setPingcangtextcolor(ThemeManager.getColor(getContext(),
					R.color.color_99ffffff_1affffff));
		}else{
			setMaiduoMaikongBackgrounds(R.drawable.shap_moni_gold_maiduo_bg, R.drawable.shap_moni_gold_maikong_bg);
			setOldBtnTextColor(ThemeManager.getColor(getContext(),
					R.color.color_ffffff_b3ffffff));
			updatePingcangButtonState();
		}
	}

	/**
	 * Greys the close button when the close-price text holds either no-position string and shows
	 * it active otherwise; maiduo and maikong are not touched.
	 */
	private void updatePingcangButtonState() {
		// 平仓按钮只显示和背景的变更
		boolean isChicang = true;
		String indexPrice = pricePingcang.getText().toString();
		if (TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wuchicang ))
				|| TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wucangwei ))
                ) {
			isChicang = false;
		}
		if(!isChicang){
			setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
			setPingcangtextcolor(ThemeManager.getColor(getContext(),
					R.color.color_99ffffff_1affffff));
		}else{
			setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_bg);
			setPingcangtextcolor(ThemeManager.getColor(getContext(),
					R.color.color_ffffff_b3ffffff));
		}
	}

	/**
	 * Each id is passed through ThemeManager.getDrawableRes before it is set, so callers pass the
	 * base drawable id.
	 */
	private void setMaiduoMaikongBackgrounds(int maiduoDrawableId, int maikongDrawableId) {
		maiduoLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				maiduoDrawableId));
		maikongLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				maikongDrawableId));
	}

	private void setPingcangBtnBackgroup(int pingcangDrawableId){
		pingcangLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				pingcangDrawableId));
	}

	/**
	 * Colours the close price and the close caption together so both lines of the button match.
	 */
	private void setPingcangtextcolor(int textColor){
		pricePingcang.setTextColor(textColor);
		pingcangButton.setTextColor(textColor);
	}
	/**
	 * Colours the price lines and the captions of maiduo and maikong together so both buttons
	 * share one enabled or disabled look.
	 */
	private void setOldBtnTextColor(int textColor){
		priceMaiduo.setTextColor(textColor);
		priceMaikong.setTextColor(textColor);
		maiduoButton.setTextColor(textColor);
		maikongButton.setTextColor(textColor);
	}
	// ==================== 行情请求 ====================
	/**
	 * 请求行情
	 */
	private void requestPrice() {
		// requestEnabled lets clear() empty the price box without sending a quote. The requester
		// is created on first use and reused, which keeps its pending send across calls so it can
		// be cancelled.
		if (requestEnabled) {
			if(priceRequester == null){
				priceRequester = new PriceQuoteRequester();
			}
			priceRequester.request();
		}
	}

	/* 是否允许发起行情请求 */
	private boolean requestEnabled = true;
	/* 最后一次刷新时间（防止频繁刷新） */
	private long lastRefreshTime = 0;
	/* 最后一次交易按钮点击时间（防连点） */
	private long lastTradeClickTime = 0;
	/* 当前选中品种的金属代码 */
	private String currentMetalCode;
	/* 持仓盈亏 */
	private String chiCangKuiSun = "--";
	private GoldTypeAdapter typeAdapter;
	private TextView maiduoButton;
	private TextView maikongButton;

	private TextView quanyiView;
	private TextView availableView;
	private TextView usageRateView;
	private ImageView typeArrowView;
	private TextView typeView;
	private RelativeLayout typeLayout;

	private TextView pingcangButton;

	private TextView priceMaiduo;
	private TextView priceMaikong;
	private TextView pricePingcang;
	private RelativeLayout priceStroke;
	private RelativeLayout quantityStroke;
	protected ZoomInAndOutEditText priceEdit;
	protected ZoomInAndOutEditText quantityEdit;

	private ImageView priceSubIcon;
	private ImageView priceAddIcon;
	private ImageView quantitySubIcon;
	private ImageView quantityAddIcon;

	private TextView zhangtingPriceView;
	private TextView dietingPriceView;
	private TextView maxQuantityHintView;
    private TextView maxQuantityHint2View;

		private TextView maxQuantityView;

		private LinearLayout priceSubButton;
		private LinearLayout priceAddButton;
		private LinearLayout quantitySubButton;
		private LinearLayout quantityAddButton;
		private LinearLayout maiduoLayout;
		private LinearLayout maikongLayout;
		private LinearLayout pingcangLayout;

	/* ==================== 输入框内容设置 ==================== */
	private void setPriceContentWithAnimator(String price) {
		// Turns the box's animator on for this one setText and off again afterwards, with the
		// cursor at the end; setPriceContentWithoutAnimator does the reverse and leaves the
		// animator on.
		priceEdit.setRunAnimator(true);
		priceEdit.setText(price);
		priceEdit.setSelection(priceEdit.getText().length());
		priceEdit.setRunAnimator(false);
	}

	private void setPriceContentWithoutAnimator(String price) {
		priceEdit.setRunAnimator(false);
		priceEdit.setText(price);
		priceEdit.setSelection(priceEdit.getText().length());
		priceEdit.setRunAnimator(true);
	}

	/**
	 * Unlike the other setters it puts the cursor after the first character, and leaves the cursor
	 * alone when the string is empty.
	 */
	private void setPriceWithoutAnimator(String price) {
		priceEdit.setRunAnimator(false);
		priceEdit.setText(price);
		if (price.length() > 0) {
			priceEdit.setSelection(1);
		}
		priceEdit.setRunAnimator(true);
	}

	/**
	 * Callers pass null to empty the box; the quantity watcher then greys out the trade buttons.
	 */
	private void setVolumeContent(String volume) {
		quantityEdit.setText(volume);
		quantityEdit.setSelection(quantityEdit.getText().length());
	}

	/**
	 * 根据持仓方向设置买卖按钮文字：1 多仓，2 空仓，其它为默认
	 */
	private void updateButtonTexts(int mode) {
		// Mode 2 puts the suocang caption on maiduo and jiakong on maikong; mode 1 puts jiaduo on
		// maiduo and suocang on maikong; callers pass 3 for the plain buy and sell captions.
		if (mode == 2) {
			maiduoButton.setText(getResources().getString(R.string.moni_gold_weituo_btn_txt_suocang));
			maikongButton.setText(getResources().getString(R.string.moni_gold_weituo_btn_txt_jiakong));
		} else if (mode == 1) {
			maiduoButton.setText(getResources().getString(R.string.moni_gold_weituo_btn_txt_jiaduo));
			maikongButton.setText(getResources().getString(R.string.moni_gold_weituo_btn_txt_suocang));
		} else {
			maiduoButton.setText(getResources().getString(R.string.moni_gold_buy_text));
			maikongButton.setText(getResources().getString(R.string.moni_gold_sell_text));
		}
	}

	/**
	 * 白银价格取整，其它品种保留两位小数
	 */
	private String formatPrice(boolean isAG, double price) {
		// Silver is cut toward zero by the long cast, not rounded: 4521.9 gives "4521". Other
		// types go through formatDouble with two decimals.
		return isAG ? String.valueOf((long) price) : TradeRequestManager.formatDouble(price, 2);
	}

	/**
	 * Leaves the close price alone when there is no position, so the no-position text survives
	 * price edits.
	 */
	private void setPricesWithPingcang(String maiduo, String maikong, String pingcang, boolean isChicang) {
		setPriceMaiduo(maiduo);
		setPriceMaiKong(maikong);
		if (isChicang) {
			setPricePingCang(pingcang);
		}
	}

	/**
	 * Writes all three prices unconditionally; updatePriceTexts chooses the close value itself.
	 */
	private void setPrices(String maiduo, String maikong, String pingcang) {
		setPriceMaiduo(maiduo);
		setPriceMaiKong(maikong);
		setPricePingCang(pingcang);
	}

	private void setPriceMaiduo(String price) {
		priceMaiduo.setText(price);
	}

	private void setPriceMaiKong(String price) {
		priceMaikong.setText(price);
	}

	private void setPricePingCang(String price) {
		pricePingcang.setText(price);
	}

	/**
	 * Stretches the dialog to the full display width, pins it to the bottom, applies the bottom
	 * animation style and lets a touch outside cancel it.
	 */
	public static void setDialogBottomWithAnimation(Dialog dialog,Context context) {
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = manager.getDefaultDisplay().getWidth();
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomDialogAnimation);
	}

	/* ==================== 品种选择 ==================== */
	private void showTypeDialog(String metalCode) {
		// Builds a new dialog on every open, marks metalCode as selected in the shared adapter
		// and, when a row is picked, dismisses the dialog and passes that row's StockInfo to
		// switchStockType.
		typeDialog = new Dialog(getContext(), R.style.NoTitleTranslucentDialog);
		typeDialog.setContentView(R.layout.dialog_moni_gold_transaction_type);
		TextView cancelView = (TextView) typeDialog.findViewById(R.id.moni_gold_transaction_select_cancel);
		cancelView.setTextColor(ThemeManager.getColor(getContext(), R.color.modify_nickname_et_font_color));
		cancelView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeDialog != null) {
					typeDialog.dismiss();
				}
			}
		});
		typeDialog.findViewById(R.id.moni_gold_transaction_line).setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.weituo_global_bg_color));
		ListView typeList = (ListView) typeDialog.findViewById(R.id.moni_gold_transaction_type_list);
		typeList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		typeList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_1px));
		typeList.setAdapter(typeAdapter);
		if (typeAdapter != null) {
			typeAdapter.setSelectedMetalCode(metalCode);
		}
		typeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (typeDialog != null) {
					typeDialog.dismiss();
				}
				StockInfo info = typeAdapter.getGoldType(position);
				switchStockType(info);
			}
		});
		setDialogBottomWithAnimation(typeDialog, getContext());
		typeDialog.show();
	}

	/**
	 * Acts only when the name or metal code differs from the current tag, so picking the same type
	 * again keeps the inputs. The inputs are cleared and the tag replaced before updatePriceTexts
	 * and refreshPositionState read it, and refreshAll then loads quotes for the new code.
	 */
	private void switchStockType(StockInfo info) {
		if (info != null) {
			StockInfo tag = (StockInfo) typeView.getTag();
			if (tag == null || !TextUtils.equals(tag.getName(), info.getName())
					|| !TextUtils.equals(tag.getMetalCode(), info.getMetalCode())) {
				clear(true, false);
				typeView.setText(info.name + " " + info.getMetalCode());
				typeView.setTag(info);
				// Passing true means the close price also takes the latest price until
				// refreshPositionState decides whether a position exists.
				updatePriceTexts(-60007, true);
				refreshPositionState();
				// Redraws the position table from the data it holds, without new position or funds
				// requests.
				refreshAll(false, false, true);
				currentMetalCode = info.getMetalCode();
			}
		}
	}

	/**
	 * 根据当前品种的持仓情况更新平仓按钮和买卖按钮
	 */
	private void refreshPositionState() {
		// Three outcomes: rows for this metal code put the latest price on the close button; no
		// rows for this code write the wucangwei string; no table data at all writes wuchicang.
		// Both no-position strings grey out the close button, and they are what the isChicang
		// checks elsewhere compare against.
		StockInfo tag = (StockInfo) typeView.getTag();
		if (tag != null) {
			if (chicangTable.isHasChiCangData()) {
				List<GoldPositionItem> listItemModels = chicangTable.getChiCangListModlesByMetalCode(tag.getMetalCode());
				if (listItemModels != null && listItemModels.size() > 0) {
					currentPosition = null;
					// With two rows, one long and one short, currentPosition stays null, which
					// makes onTradeButtonClick open the direction selector instead of closing
					// directly.
					if (listItemModels.size() == 1) {
						currentPosition = listItemModels.get(0);
						if (currentPosition != null && tag != null && tag.metalCode != null
								&& TextUtils.equals(currentPosition.getMetalCode(), tag.metalCode)) {
							updateButtonTexts(currentPosition.isLong() ? 1 : 2);
						}
					}
					pricePingcang.setText(buySaleView.getZuiXinJia());
					return;
				}
				pricePingcang.setText(getResources().getString(R.string.moni_gold_wucangwei));
				setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
				setPingcangtextcolor(ThemeManager.getColor(getContext(), R.color.color_99ffffff_1affffff));
			} else {
				pricePingcang.setText(getResources().getString(R.string.moni_gold_wuchicang));
				setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
				setPingcangtextcolor(ThemeManager.getColor(getContext(), R.color.color_99ffffff_1affffff));
			}
		}
		// Reached on both no-position paths and when no type is tagged; the early return above
		// keeps a found position.
		currentPosition = null;
	}

	/**
	 * 按价格类型（-60009 最新价，-60008 排队价，-60007 对手价）更新按钮上的价格
	 */
	private void updatePriceTexts(int mode, boolean isChicang) {
		// Level 10 and level 8 are the two quote prices used; e.g. with level 8 at 450.20 and
		// level 10 at 450.10, mode -60007 shows 450.20 on maiduo and 450.10 on maikong, and -60008
		// the reverse.
		String zuixinjia = buySaleView.getZuiXinJia();
		String bidPrice = buySaleView.getCurrenrPrice(10);
		String askPrice = buySaleView.getCurrenrPrice(8);
		String pingcangPrice = pricePingcang.getText().toString();
		if (!isChicang && mode != -60009) {
			zuixinjia = pricePingcang.getText().toString();
		}
		// The close button takes the latest price only when a position exists; otherwise it is
		// written back with its own text, so the no-position string stays.
		switch (mode) {
		case -60009:
			setPrices(zuixinjia, zuixinjia, isChicang ? zuixinjia : pingcangPrice);
			break;
		case -60008:
			setPrices(bidPrice, askPrice, isChicang ? zuixinjia : pingcangPrice);
			break;
		case -60007:
			setPrices(askPrice, bidPrice, isChicang ? zuixinjia : pingcangPrice);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses -1, which is neither trade direction, so an empty box with the -60007 hint yields the
	 * level-8 price.
	 */
	private String getCurrentPriceValue() {
		return getEffectivePrice(-1);
	}

	private String getCurrentChiangCangKuiSun() {
		return chiCangKuiSun;
	}

	/**
	 * 获取下单价格，未输入时按对手价取盘口价格
	 */
	private String getEffectivePrice(int dir) {
		// Typed text always wins; an empty box falls back to the quote only when its hint is the
		// -60007 label. Direction 4042, sent by maikong, reads level 10 and every other value
		// reads level 8; any other hint returns the empty text.
		String price = priceEdit.getText().toString();
		if (TextUtils.isEmpty(price)) {
			int position;
			if (TextUtils.equals(priceEdit.getEditText().getHint().toString(), getPriceLabel(-60007))) {
				if (dir == 4042) {
					position = 10;
				} else {
					position = 8;
				}
			} else {
				position = -1;
			}
			if (position != -1) {
				price = buySaleView.getCurrenrPrice(position);
			}
		}
		return price;
	}

	/**
	 * Maps a price mode to its hint string; the hint text also records the mode, since
	 * notifyUpdateCurrentPrice and getEffectivePrice compare the hint against these labels. An
	 * unknown mode gives the empty string.
	 */
	private String getPriceLabel(int mode) {
		String label;
		switch (mode) {
		case -60009:
			label = getResources().getString(R.string.moni_gold_zuixinjia_text);
			break;
		case -60008:
			label = getResources().getString(R.string.moni_gold_paiduijia_text);
			break;
		case -60007:
			label = getResources().getString(R.string.moni_gold_duishoujia_text);
			break;
		default:
			label = "";
			break;
		}
		return label;
	}

	// ==================== 数据请求 ====================
	/**
	 * 刷新面板
	 * @param needChicang  	是否拉取持仓信息
	 * @param needAccount	是否拉取资金信息
	 * @param viewOnly		是否仅刷新持仓视图
	 */
	private void refreshAll(boolean needChicang,boolean needAccount,boolean viewOnly){
		//拉取账户及持仓信息
		requestData(needChicang,needAccount,viewOnly);
		// Quotes, limit prices and the max quantity are requested only when the tag has a metal
		// code; the keyboard is hidden in every case.
		StockInfo kind = (StockInfo)typeView.getTag();
		if(kind!=null&&!TextUtils.isEmpty(kind.getMetalCode())){
			String name = kind.getName();
			String code = kind.getCode();
			EQBasicStockInfo basicInfo = new EQBasicStockInfo(name,code);
			buySaleView.setStockInfo(basicInfo);
			buySaleView.request();
			// The position query uses the tag's code field, the same value the quote view
			// receives.
			queryPositionByCode(code);
		}
		hideKeyboard();
	}

	/**
	 * Silver is recognised only by the metal code "Ag(T+D)"; this check drives integer-only price
	 * input, a step of 1 instead of 0.01, and integer formatting.
	 */
	private boolean isAgSelected(){
		Object tag = typeView.getTag();
		if (tag instanceof StockInfo) {
			StockInfo info = (StockInfo)tag;
			if (!TextUtils.isEmpty(info.metalCode)) {
				return "Ag(T+D)".equals(info.metalCode);
			}
		}
		return false;
	}

	/**
	 * 发起数据请求
	 * @param needChicang 	是否拉取持仓信息
	 * @param needAccount	是否拉取资金信息
	 * @param viewOnly		是否仅刷新持仓视图
	 */
	private void requestData(boolean needChicang,boolean needAccount,boolean viewOnly) {
		// The funds requester is created once and reused. needChicang sends a fresh position
		// request; without it, viewOnly redraws the table from the data it holds.
		if (needAccount) {
			if(accountRequester == null){
				accountRequester = new AccountInfoRequester();
			}
			accountRequester.request();
		}
		if (needChicang) {
			chicangTable.request();
		}else{
			if (viewOnly) {
				chicangTable.refreshChiCangTable();
			}
		}
	}
	/**
	 * 请求品种的涨跌停价及可下单数量
	 * @param stockCode
	 */
	protected void queryPositionByCode(String stockCode) {
		// The limit prices and max quantity show "--" while the reply is pending, so values for
		// the previous type are not left in view; getInstanceId(this) ties the reply to this page.
		String params = buildPositionQueryParams(stockCode);
		if (params != null) {
			clearZhangdie();
			TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(),  
					22316,
					RequestHelper.getInstanceId(this), 
					params, false);
		}
	}

	/**
	 * Returns null for an empty code, which skips the request; otherwise it builds a two-control
	 * body with the code under 34563 and the cached profit under 34577.
	 */
	protected String buildPositionQueryParams(String code) {
		if(TextUtils.isEmpty(code)){
			return null;
		}
		return String.format(
				"ctrlcount=2\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34577\nctrlvalue_1=%2$s",
				code, getCurrentChiangCangKuiSun());
	}

	/* ==================== 页面生命周期 ==================== */
	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
		// Passes the call on to the table and dismisses each dialog this page may have open.
		chicangTable.onBackground();
		if (cancelOrderDialog!=null&&cancelOrderDialog.isShowing()) {
			cancelOrderDialog.dismiss();
		}
		if (resultDialog!=null&&resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
		if (typeDialog!=null&&typeDialog.isShowing()) {
			typeDialog.dismiss();
		}
		if (jiaoyiTipDialog!=null&&jiaoyiTipDialog.isShowing()) {
			jiaoyiTipDialog.dismiss();
		}
		if (pingcangDialog!=null&&pingcangDialog.isShowing()) {
			pingcangDialog.dismiss();
		}
	}

	@Override
	public void onForeground() {
		// The order matters: views are themed first, the profit is reset to "--" before refreshAll
		// builds requests with it, the keyboard exists before refreshAll calls hideKeyboard, and
		// then positions and funds are requested.
		applyTheme();
		chiCangKuiSun = "--";
		chicangTable.onForeground();
		initKeyboard();
		refreshAll(true,true,false);
	}

	@Override
	public void onRemove() {
		// Detaches the listeners before the table is removed and releases the keyboard;
		// initKeyboard builds a new one on the next foreground because the field is then null.
		chicangTable.removeIteOnclickListener(null);
		chicangTable.removeChicangDataArrivedListener();
		chicangTable.onRemove();
		if (hexinKeyboard!=null) {
			hexinKeyboard.release();
			hexinKeyboard=null;
		}
	}
	@Override
	public void onActivity() {}

	@Override
	public void lock() {}

	@Override
	public void unlock() {}

	/* ==================== 股票信息更新 ==================== */
	private void updateStockInfo(EQBasicStockInfo basicStockInfo) {

		StockInfo info = null;
		// A valid gold code selects its own type and metal code; anything else, null included,
		// falls back to the first configured type with "Au(T+D)".
		if(basicStockInfo!=null && basicStockInfo.isStockCodeValiable() && TradeRequestManager.isGoldCode(basicStockInfo.mStockCode)){
			String transId = basicStockInfo.mStockCode;
			info = TradeRequestManager.getGoldType(transId);
			currentMetalCode = TradeRequestManager.getMetalCode(transId);
		} else {
			info = (StockInfo) TradeRequestManager.getGoldTypes().get(0);
			currentMetalCode = "Au(T+D)";
		}
		Object tag = typeView.getTag();
		// The inputs and captions are reset only when the type changes, so coming back with the
		// same type keeps the typed price.
		boolean isFirst = true;
		if (tag!=null) {
			StockInfo sinfo = (StockInfo)tag;
			isFirst = !TextUtils.equals(sinfo.getName(), info.getName())||
			!TextUtils.equals(sinfo.getMetalCode(), info.getMetalCode());
		}
		if (isFirst) {//品种变化时重置输入框和按钮
			setPriceContentWithAnimator(null);
			setVolumeContent(null);
			updateButtonTexts(3);
			pricePingcang.setText(getResources().getString(R.string.default_str));
		}
		typeView.setText(info.name+" "+info.getMetalCode());
		typeView.setTag(info);
		// The tip appears when the page opens with a valid code that is not a gold code; the flag
		// is saved right after, so later openings skip it.
		if (basicStockInfo!=null&&basicStockInfo.isStockCodeValiable()) {
			if (!TradeRequestManager.isGoldCode(basicStockInfo.mStockCode)) {
				boolean isFirstEnter = SharedPrefsHelper.getBoolean(SP_NAME_MONI_GOLD, SP_KEY_MONI_GOLD_JIAOYI_TIP,false);
				if (!isFirstEnter) {
					showJiaoyiTip();
					SharedPrefsHelper.putBoolean(SP_NAME_MONI_GOLD, SP_KEY_MONI_GOLD_JIAOYI_TIP,true);
				}
			}
		}
	}

	/**
	 * The dialog is shown first and then styled: the content is centred and the OK button coloured
	 * and set to dismiss only.
	 */
	private void showJiaoyiTip() {
		String dialogTitle = getResources().getString(R.string.moni_gold_jiaoyi_tip_title);
		String btnStr = getResources().getString(R.string.moni_gold_jiaoyi_tip_btn);
		String tip = getResources().getString(R.string.moni_gold_jiaoyi_tip_content);
		jiaoyiTipDialog = DialogFactory.createTipDialog(getContext(),dialogTitle,(CharSequence) tip,btnStr);
		if(jiaoyiTipDialog!=null){
			jiaoyiTipDialog.show();
		}
		TextView contentView = (TextView)jiaoyiTipDialog.findViewById(R.id.prompt_content);
		contentView.setGravity(Gravity.CENTER);
		Button okButton = (Button) jiaoyiTipDialog.findViewById(R.id.ok_btn);
		okButton.setTextColor(ThemeManager.getColor(MoniGoldTransaction.this.getContext(),
				R.color.hexin_common_red));
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(jiaoyiTipDialog != null){
					jiaoyiTipDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Called from MSG_FUNDS with amounts already formatted to two decimals.
	 */
	public void updateAccountZCInfo(String quanyiStr, String availableStr,
			String usageRateStr) {
		quanyiView.setText(quanyiStr);
		availableView.setText(availableStr);
		usageRateView.setText(usageRateStr);
	}

	/* ==================== EQParam 参数解析 ==================== */
	@Override
	public void parseRuntimeParam(EQParam arg0) {
		// Accepts only value type 21 carrying an EQBasicStockInfo; anything else falls back to the
		// default type. The shared runtime stock info is cleared afterwards.
		EQBasicStockInfo basicStockInfo = null;
		if (arg0 != null && arg0.getValueType() == 21 && arg0.getValue() instanceof EQBasicStockInfo) {
			basicStockInfo = (EQBasicStockInfo)arg0.getValue();
		}
		updateStockInfo(basicStockInfo);
		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
		if (runtimeDataManager != null) {
			runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
		}
	}
	
	public int OnNotifyProcess(String pageId) {
		return 0;
	}

	@Override
	public void receive(DataStruct data) {
		// Only posts to uiHandler: a CtrlStruct becomes MSG_CTRL unless suppressMessages is set,
		// an ErrorMessage becomes MSG_ORDER_INFO, and a StuffTableStruct becomes MSG_TABLE_DATA.
		// Any other data is ignored.
		if (data instanceof CtrlStruct) {
			if (!suppressMessages) {
				CtrlStruct ctrl = (CtrlStruct)data;
				Message msg  =new Message();
				msg.what = UiHandler.MSG_CTRL;
				msg.obj  =ctrl;
				if(uiHandler !=null ){
					uiHandler.sendMessage(msg);
				}
			}
		}else if(data instanceof ErrorMessage){
			ErrorMessage error = (ErrorMessage)data ;
			Message msg  =new Message();
			msg.what = UiHandler.MSG_ORDER_INFO;
			msg.obj = error;
			if(uiHandler !=null ){
				uiHandler.sendMessage(msg);
			}
		}else if (data instanceof StuffTableStruct) {
			StuffTableStruct stuffTable = (StuffTableStruct)data;
			Message msg  =new Message();
			msg.what = UiHandler.MSG_TABLE_DATA;
			msg.obj  =stuffTable;
			if(uiHandler !=null ){
				uiHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {

	}

	/* ==================== UI事件回调 ==================== */
	/**
	 * 按钮点击回调
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping a limit price copies it into the price box unless it shows "--"; the price
		// watcher then checks it and refreshes the prices and the quote.
		case R.id.dieting_layout: {
			String dietingPrice = (String) dietingPriceView.getText();
			if (!TextUtils.equals(dietingPrice, "--")) {
				setPriceContentWithAnimator(dietingPrice);
			}
			break;
		}
		case R.id.iv_price_add_btn: {
			// Marks the input as user-set so notifyUpdateCurrentPrice stops overwriting the
			// prices; each of the four step buttons sets this flag.
			priceEdited = true;
			// Steps from the typed price or, for an empty box, the level-8 quote, so the first tap
			// steps from the market price, e.g. 450.10 becomes 450.11.
			String currentPriceValue = getCurrentPriceValue();
			if (StringUtils2.isNumber(currentPriceValue)) {
				priceEdit.requestFocus();
				double priceValue = Double.parseDouble(currentPriceValue);
				// 白银每次加 1，其它品种加 0.01
				String priceStr = formatPrice(isAgSelected(), isAgSelected() ? priceValue + 1.0 : priceValue + 0.01);
				// A result longer than eight characters, e.g. 99999.99 + 0.01 giving 100000.00, is
				// refused with a toast and the old value is written back.
				if (priceStr != null && priceStr.length() <= 8) {
					setPriceContentWithoutAnimator(priceStr);
					break;
				}
				ToastUtil2.makeText(getContext(),
						getResources().getString(R.string.moni_gold_input_exceed_max_length), 2000, 0).show();
				setPriceContentWithoutAnimator(currentPriceValue);
			}
			break;
		}
		case R.id.iv_price_sub_btn: {
			priceEdited = true;
			String currentPriceValue = getCurrentPriceValue();
			if (StringUtils2.isNumber(currentPriceValue)) {
				priceEdit.requestFocus();
				double priceValue = Double.parseDouble(currentPriceValue);
				boolean isAG = isAgSelected();
				if (isAgSelected()) {
					// Stepping down stops at zero: a silver price of 0.5 cannot drop by 1 and is
					// shown as "0" after formatting.
					if (priceValue - 1.0 >= 0.0) {
						priceValue -= 1.0;
					}
				} else if (priceValue - 0.01 >= 0.0) {
					priceValue -= 0.01;
				}
				String priceStr = formatPrice(isAG, priceValue);
				if (priceStr != null && priceStr.length() <= 8) {
					setPriceContentWithoutAnimator(priceStr);
					break;
				}
				ToastUtil2.makeText(getContext(),
						getResources().getString(R.string.moni_gold_input_exceed_max_length), 2000, 0).show();
				setPriceContentWithoutAnimator(currentPriceValue);
			}
			break;
		}
		case R.id.iv_quantity_add_btn: {
			priceEdited = true;
			String volume = quantityEdit.getText().toString();
			// An empty box counts as 0, so the first tap gives 1.
			if (TextUtils.isEmpty(volume)) {
				volume = "0";
			}
			if (StringUtils2.isNumber(volume)) {
				quantityEdit.requestFocus();
				int newVolume = Integer.parseInt(volume) + 1;
				if (String.valueOf(newVolume).length() <= 8) {
					setVolumeContent(String.valueOf(newVolume));
					break;
				}
				ToastUtil2.makeText(getContext(),
						getResources().getString(R.string.moni_gold_input_exceed_max_length), 2000, 0).show();
				setVolumeContent(volume);
			}
			break;
		}
		case R.id.iv_quantity_sub_btn: {
			priceEdited = true;
			String volume = quantityEdit.getText().toString();
			if (StringUtils2.isNumber(volume)) {
				quantityEdit.requestFocus();
				int newVolume = Integer.parseInt(volume);
				// Never goes below zero, and a result of 0 empties the box, which greys the trade
				// buttons through the quantity watcher.
				if (newVolume - 1 >= 0) {
					newVolume--;
				}
				if (String.valueOf(newVolume).length() <= 8) {
					setVolumeContent(newVolume == 0 ? null : String.valueOf(newVolume));
					break;
				}
				ToastUtil2.makeText(getContext(),
						getResources().getString(R.string.moni_gold_input_exceed_max_length), 2000, 0).show();
				setVolumeContent(volume);
			}
			break;
		}
		case R.id.rl_maiduo:
			onTradeButtonClick(v);
			break;
		case R.id.rl_maikong:
			onTradeButtonClick(v);
			break;
		case R.id.rl_pingcang:
			onTradeButtonClick(v);
			break;
		case R.id.rl_type:
			// Opens the chooser with the current metal code preselected, then hides the keyboard
			// before clearing focus, since onFocusLost keeps a stroke while the keyboard is
			// showing.
			showTypeDialog(currentMetalCode);
			hideKeyboard();
			clearFocus();
			break;
		case R.id.zhangting_layout: {
			String zhangtingPrice = (String) zhangtingPriceView.getText();
			if (!TextUtils.equals(zhangtingPrice, "--")) {
				setPriceContentWithAnimator(zhangtingPrice);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * For CtrlStruct replies to this page: control 2265 goes to the zhangting view, 2266 to the
	 * dieting view and 2268 to the max-quantity view. A 2268 value of exactly "0" starts a quote
	 * request instead, and that reply's own 2268 value fills the view.
	 */
	private void setCtrlStruct(CtrlStruct ctrl) {
		if (ctrl != null) {
			String zuixinjia = ctrl.getCtrlValue(2266);
			String paiduijia = ctrl.getCtrlValue(2265);
			String zhangdie = ctrl.getCtrlValue(2268);
			updateZhangdieDisplay(paiduijia, zuixinjia);
			if (TextUtils.equals(zhangdie, "0")) {
				requestPrice();
			}else{
				setDietingText(zhangdie);
			}
		}
	}

	/**
	 * For silver both values are shown as integers when both are numeric, e.g. "4521.00" becomes
	 * "4521"; otherwise they are shown as received. The colours are set again on each call.
	 */
	private void updateZhangdieDisplay(String paiduijia, String zuixinjia) {
		boolean isAG = isAgSelected();
		if (isAG) {
			if (StringUtils2.isNumber(paiduijia) && StringUtils2.isNumber(zuixinjia)) {
				paiduijia = formatPrice(isAG, Double.parseDouble(paiduijia));
				zuixinjia = formatPrice(isAG, Double.parseDouble(zuixinjia));
			}
		}
		zhangtingPriceView.setText(paiduijia);
		zhangtingPriceView.setTextColor(HexinUtils.getTransformedColor(Color.RED, getContext()));
		dietingPriceView.setText(zuixinjia);
		dietingPriceView.setTextColor(HexinUtils.getTransformedColor(Color.GREEN, getContext()));
	}

	/**
	 * Shows "--" in both limit views and in the max-quantity view.
	 */
	public void clearZhangdie() {
		updateZhangdieDisplay("--","--");
		setDietingText("--");
	}
	
	/**
	 * Writes the max-quantity view: non-numeric text becomes "--" and counts of zero or less
	 * become "0", e.g. "-3" shows "0"; the view is set only when its text changes.
	 */
	private void setDietingText(String dieting) {
		if (StringUtils2.isNumber(dieting)) {
			int quantityNum = Integer.parseInt(dieting);
			if (quantityNum <= 0) {
				dieting = "0";
			}
		}else{
			dieting = "--";
		}
		String currentLimit = maxQuantityView.getText().toString();
		if(!TextUtils.equals(dieting, currentLimit)){
			maxQuantityView.setText(dieting);
		}
	}
	/* ==================== 输入框外部接口 ==================== */

	/**
	 * 清空输入框
	 */
	public void clear(boolean delayRequest,boolean enableRequest){
		// Empties both boxes and resets the hint to the -60007 label, the captions and the edited
		// flag. requestEnabled takes enableRequest only for the price reset, so with false the
		// watcher sends no quote for that setText, and it is set back to true afterwards.
		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
		if (runtimeDataManager != null) {
			runtimeDataManager.setStockInfo((EQBasicStockInfo) null);
		}
		requestEnabled = enableRequest;
		setPriceContentWithAnimator(null);
		priceEdit.getEditText().setHint(getPriceLabel(-60007));
		setVolumeContent(null);
		requestEnabled = true;
		if (delayRequest) {
			// delayRequest also blanks the two limit views, leaving the max quantity as it is.
			resetZhangdiePrice();
		}
		clearFocus();
		updateButtonTexts(3);
		priceEdited = false;
	}

	protected void resetZhangdiePrice() {
		zhangtingPriceView.setText("--");
		dietingPriceView.setText("--");
	}

	@Override
	public void notifySelectPrice(String price) {
		if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, "--")) {
			setPriceContentWithAnimator(price);
			priceEdited = true;
		}
	}

	@Override
	public void notifyUpdateCurrentPrice(double price, int position) {
		// Updates the prices from new quotes only while the box is empty and not user-edited; both
		// arguments are ignored. The mode is read back from the hint: the -60009 label gives
		// -60009, the -60008 label keeps -60008, the -60007 label gives -60007, and any other hint
		// gives -1 and no update.
		int mode = -60008;
		if (!priceEdited && TextUtils.isEmpty(priceEdit.getText().toString())) {
			String hint = priceEdit.getEditText().getHint().toString();
			if (TextUtils.equals(hint, getPriceLabel(-60009))) {
				mode = -60009;
			} else if (!TextUtils.equals(hint, getPriceLabel(-60008))) {
				if (TextUtils.equals(hint, getPriceLabel(-60007))) {
					mode = -60007;
				} else {
					mode = -1;
				}
			}
			if (mode != -1) {
				String indexPrice = pricePingcang.getText().toString();
				updatePriceTexts(mode, !TextUtils.equals(indexPrice,
						getResources().getString(R.string.moni_gold_wuchicang))
						&& !TextUtils.equals(indexPrice,
						getResources().getString(R.string.moni_gold_wucangwei)));
			}
		}
	}

	/* ==================== 屏幕键盘相关 ==================== */
	/**
	 * 初始化键盘
	 */
	private void initKeyboard(){
		// Builds the keyboard only when none exists or it is detached, adds both edit boxes, sets
		// Done as the quantity box's IME action and registers the keyboard with the current page.
		if(hexinKeyboard == null || !hexinKeyboard.isAttached()){
			hexinKeyboard = new HexinKeyboard(getContext());
			HexinKeyboard.KeyboardConfig pricekeyconfig = new HexinKeyboard.KeyboardConfig(priceEdit.getEditText(), 8);
			hexinKeyboard.addKeyboardConfig(pricekeyconfig);
			HexinKeyboard.KeyboardConfig volumekeyconfig = new HexinKeyboard.KeyboardConfig(quantityEdit.getEditText(), 8);
			quantityEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			quantityEdit.setImeActionLabel("确定",EditorInfo.IME_ACTION_DONE);
			hexinKeyboard.addKeyboardConfig(volumekeyconfig);
			hexinKeyboard.setKeyboardEventListener(keyboardListener);
			hexinKeyboard.setKeyboardActionListener(keyboardFocusListener);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(hexinKeyboard);
		}
	}
	/**
	 * Next on the price box moves focus to quantity; Done on the quantity box hides the keyboard.
	 */
	private void onKeyboardNext(View focusedView) {
		if(focusedView == priceEdit.getEditText()){
			quantityEdit.requestFocus();
		} else if(focusedView == quantityEdit.getEditText()){
			hideKeyboard();
		}
	}
	private void scheduleKeyboardHide() {
		if (hexinKeyboard != null) {
			int delaytime = 800;
			hexinKeyboard.hideDelayed(delaytime);
		}
	}

	/**
	 * Only key-down events are handled; for Back the keyboard's hide result replaces the default
	 * result.
	 */
	private boolean onKeyboardKey(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			handled = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(hexinKeyboard != null){
					handled = hexinKeyboard.hide();
				}
			}
		}
		return handled;
	}
	private void updatePriceEditedFlag() {
		if(TextUtils.isEmpty(priceEdit.getText().toString())){
			priceEdited = false;
		}else{
			priceEdited = true;
		}
	}

	private void hideKeyboard() {
		if (hexinKeyboard != null && hexinKeyboard.isShowing()) {
			hexinKeyboard.hide();
		}
	}
	/* ==================== 交易按钮点击逻辑 ==================== */
	/**
	 * 交易按钮点击事件
	 */
	private void onTradeButtonClick(View btn) {
		// Works out a direction and a price for the pressed button, then sends the order only when
		// a named type with a metal code is tagged and checkOrderInput passes. Maiduo and maikong
		// use 4041 and 4042 with getEffectivePrice; closing uses 4043 for a long position and 4044
		// for a short one. All three buttons share one one-second click guard.
		hideKeyboard();
		String quantity = quantityEdit.getText().toString();
		int dir;
		String price;
		switch (btn.getId()) {
		case R.id.rl_maiduo:
			// 1秒防连点
			if (System.currentTimeMillis() - lastTradeClickTime < 1000) {
				return;
			}
			lastTradeClickTime = System.currentTimeMillis();
			price = getEffectivePrice(4041);
			dir = 4041;
			break;
		case R.id.rl_maikong:
			// 1秒防连点
			if (System.currentTimeMillis() - lastTradeClickTime < 1000) {
				return;
			}
			lastTradeClickTime = System.currentTimeMillis();
			price = getEffectivePrice(4042);
			dir = 4042;
			break;
		case R.id.rl_pingcang:
			// 1秒防连点
			if (System.currentTimeMillis() - lastTradeClickTime < 1000) {
				return;
			}
			lastTradeClickTime = System.currentTimeMillis();
			// A cached single position is closed directly; asking for more than it holds, e.g. 5
			// against 3, is refused with a toast. A non-numeric price falls back to level 10 for
			// long and level 8 for short, and back to the typed text when that quote is empty or
			// "--".
			if (currentPosition!=null) {
				boolean isQuantity = StringUtils2.isInteger(quantity);
				boolean isPosition = StringUtils2.isInteger(currentPosition.getQuantity());
				if(isQuantity&&isPosition&&Integer.valueOf(currentPosition.getQuantity())<Integer.valueOf(quantity)){
					ToastUtil2.makeText(getContext(),
							getResources().getString(R.string.moni_gold_pingcang_max_number), 4000, 1).show();
					return;
				}
				dir = currentPosition.isLong() ? 4043 : 4044;
				String inputPrice = priceEdit.getText().toString();
				price = inputPrice;
				if(!StringUtils2.isNumber(inputPrice)){//未输入价格时取对手价
					price = buySaleView.getCurrenrPrice(currentPosition.isLong() ? 10 : 8);
					if (TextUtils.isEmpty(price) || "--".equals(price)) {
						price = inputPrice;
					}
				}
				break;
			}
			// Without a cached position the rows are looked up again by metal code: one row closes
			// like the branch above, two open the selector, and anything else sends nothing.
			if(!(typeView.getTag() instanceof StockInfo)){
				dir = -1;
				price = null;
				break;
			}
			StockInfo info = (StockInfo)typeView.getTag();
			if(TextUtils.isEmpty(info.getMetalCode())){
				dir = -1;
				price = null;
				break;
			}
			List<GoldPositionItem> listItemModels = chicangTable.getChiCangListModlesByMetalCode(info.getMetalCode());
			if(listItemModels != null && listItemModels.size() == 1){
				GoldPositionItem itemModel = listItemModels.get(0);
				dir = itemModel.isLong() ? 4043 : 4044;
				String inputPrice = priceEdit.getText().toString();
				boolean isQuantity = StringUtils2.isInteger(quantity);
				boolean isPosition = StringUtils2.isInteger(itemModel.getQuantity());
				if(isQuantity&&isPosition&&Integer.valueOf(itemModel.getQuantity())<Integer.valueOf(quantity)){
					ToastUtil2.makeText(getContext(),
							getResources().getString(R.string.moni_gold_pingcang_max_number), 4000, 1).show();
					return;
				}
				price = inputPrice;
				if(!StringUtils2.isNumber(inputPrice)){
					price = buySaleView.getCurrenrPrice(itemModel.isLong() ? 10 : 8);
					if (TextUtils.isEmpty(price) || "--".equals(price)) {
						price = inputPrice;
					}
				}
				break;
			}
			if(listItemModels !=null && listItemModels.size() == 2){
				// 同一品种同时持有多仓和空仓，由用户选择平仓方向
				GoldPositionItem keyongIm = null;
				GoldPositionItem dongjieIm = null;
				// The long row goes to dongjieIm and the short row to keyongIm; if both rows have
				// the same direction, one of them stays null.
				if(listItemModels.get(0).isLong()){
					dongjieIm = listItemModels.get(0);
				}else{
					keyongIm = listItemModels.get(0);
				}
				if(listItemModels.get(1).isLong()){
					dongjieIm = listItemModels.get(1);
				}else{
					keyongIm = listItemModels.get(1);
				}
				// The selector opens only when a quantity is typed; the method returns either way,
				// so no order is sent from this branch.
				if (isNotBlank(quantity)) {
					showPingcangSelector(dongjieIm,keyongIm,quantity);
				}
				return;
			}
			dir = -1;
			price = null;
			break;
		default:
			dir = -1;
			price = null;
			break;
		}
		// A direction of -1 marks each path that has nothing to send.
		if (dir != -1) {
			StockInfo kind = (StockInfo)typeView.getTag();
			if (kind != null && !TextUtils.isEmpty(kind.metalCode) && !TextUtils.isEmpty(kind.getName())
					&& checkOrderInput(price, quantity)) {
				sendOrderRequest(kind.metalCode, String.valueOf(dir), price, Integer.valueOf(quantity), kind.getName());
			}
		}
	}

	/**
	 * On a choice the dialog closes first; a target below the chosen position count is refused
	 * with a toast, otherwise the order goes out for the whole count, priced by the typed text or
	 * by level 10 for 4043 and level 8 for 4044.
	 */
	private void showPingcangSelector(GoldPositionItem dongjieIm,
			GoldPositionItem keyongIm, String wantquantity) {
		pingcangDialog = TradeDialogs.getInstance().createPingcangDialog(getContext(), dongjieIm, keyongIm, wantquantity, new MoniGoldPingCangSelectorView.OnPingcangSelectListener() {
			@Override
			public void onPingcangSelected(String stockCode,int direction, int possibleAllPosition, String shortname,String targetText) {
				if(pingcangDialog != null){
					pingcangDialog.dismiss();
				}
				if(StringUtils2.isInteger(targetText)&&Integer.valueOf(targetText)<possibleAllPosition){
					ToastUtil2.makeText(getContext(), 
							getResources().getString(R.string.moni_gold_pingcang_max_number), 4000, 1).show();
				}else{
					String price = priceEdit.getText().toString();
					if(!StringUtils2.isNumber(price)){
						if(direction==4043){
							price = buySaleView.getCurrenrPrice(10);
						}else if(direction==4044){
							price = buySaleView.getCurrenrPrice(8);
						}
					}
					if (checkPriceInput(price)) {
						sendOrderRequest(stockCode, String.valueOf(direction), price, possibleAllPosition, shortname);
					}
				}
			}
		});
		// Hides the title, lines and buttons of the shared dialog layout, leaving only the
		// selector content.
		pingcangDialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		pingcangDialog.findViewById(R.id.top_line).setVisibility(View.GONE);
		pingcangDialog.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		pingcangDialog.findViewById(R.id.button_layout).setVisibility(View.GONE);
		if(pingcangDialog != null && pingcangDialog.isShowing()){
			pingcangDialog.dismiss();
		}
		if(pingcangDialog != null){
			pingcangDialog.show();
		}
	}

	/**
	 * 发送下单请求
	 * @param transId	编号
	 * @param dir		方向
	 * @param price		价格
	 * @param quantity	数量
	 * @param shortName	黄金品种缩写
	 */
	private void sendOrderRequest(String transId, String dir, String price, int quantity, String shortName) {
		// Five-control order body: type under 34563, direction 34564, price 34565, quantity 34566
		// and name 34570. Replies reach this page's receive through getInstanceId(this).
		String params = String
				.format("ctrlcount=5\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34564\nctrlvalue_1=%2$s\nctrlid_2=34565\nctrlvalue_2=%3$s\nctrlid_3=34566\nctrlvalue_3=%4$s\r\nctrlid_4=34570\r\nctrlvalue_4=%5$s",
						transId, dir, price, String.valueOf(quantity), shortName);
		TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 
				22301, 
				RequestHelper.getInstanceId(this), 
				params, false);
	}


	/**
	 * The price is checked first so its toast shows; a blank quantity fails without a message.
	 */
	protected boolean checkOrderInput(String price, String quantity) {
		return checkPriceInput(price) && isNotBlank(quantity);
	}

	/**
	 * Whitespace-only text counts as missing, e.g. "  " shows the please-input-price toast.
	 */
	private boolean checkPriceInput(String price) {
		boolean priceOK = TextUtils.isEmpty(price) || TextUtils.isEmpty(price.trim())?false:true;
		if (!priceOK) {
			String txt = getResources().getString(R.string.moni_gold_trade_please_input_price );
			ToastUtil2.makeText(getContext(), txt, 2000, 1).show();
		}
		return priceOK ;
	}

	private boolean isNotBlank(String value) {
		return !(TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()));
	}

	/**
	 * 画面标题栏刷新按钮
	 */
	@Override
	public TitleStruct getTitleStruct() {
		// The refresh button acts at most once every three seconds. It sets a no-position close
		// text to default_str, clears the inputs without a quote request, resets the profit and
		// requests positions and funds again.
		TitleStruct ts = new TitleStruct();
		View view = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastRefreshTime >= 3000) {
					lastRefreshTime = System.currentTimeMillis();
					String indexPrice = pricePingcang.getText().toString();
					boolean isChicang = true;
					if (TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wuchicang ))
							|| TextUtils.equals(indexPrice,getResources().getString( R.string.moni_gold_wucangwei ))) {
						isChicang = false;
					}
					if(!isChicang){
						pricePingcang.setText(getResources().getString( R.string.default_str ));
					}
					clear(true,false);
					chiCangKuiSun="--";
					refreshAll(true,true,false);
					StatisticsUtil.recordClick(1, "refresh", null);
				}
			}
		});
		ts.setRightView(view);
		ts.setLeftView((View)null);
		return ts;
	}
	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	/**
	 * 画面容器监听
	 */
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
	 * Sends the funds request with an empty body and forwards a CtrlStruct reply as MSG_FUNDS;
	 * after any reply it releases its instance id.
	 */
	class AccountInfoRequester implements DataReceiver{
		public AccountInfoRequester() {
		}
		@Override
		public void receive(DataStruct data) {
			if (data instanceof CtrlStruct) {
				CtrlStruct ctrl = (CtrlStruct)data;
				Message msg  =new Message();
				msg.what = UiHandler.MSG_FUNDS;
				msg.obj  =ctrl;
				if(uiHandler !=null ){
					uiHandler.sendMessage(msg);
				}
			}
			RequestHelper.releaseInstance(MoniGoldTransaction.this.accountRequester);
		}

		@Override
		public void request() {
			TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(),
					22315,
					RequestHelper.getInstanceId(this),
					"", false);
		}
	}

	/**
	 * Returns a new object for every input; for a null ctrl the fields stay null, and empty values
	 * become "--".
	 */
	private AccountInfo parseAccountInfo(CtrlStruct ctrl) {
		AccountInfo info = new AccountInfo();
		if (ctrl != null) {
			String quanyi = ctrl.getCtrlValue(2275);
			quanyi = TextUtils.isEmpty(quanyi) ? "--" : quanyi;
			String available = ctrl.getCtrlValue(2263);
			available = TextUtils.isEmpty(available) ? "--" : available;
			String usageRate = ctrl.getCtrlValue(2264);
			usageRate = TextUtils.isEmpty(usageRate) ? "--" : usageRate;

			info.quanyi = quanyi;
			info.available = available;
			info.usageRate = usageRate;
		}
		return info;
	}

	/**
	 * 确认下单请求
	 */
	protected void confirmOrder() {
		// Sends the confirmation with an empty body; the OK button of the 3137 dialog calls it.
		String param = "";
		TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(),
				22302, RequestHelper.getInstanceId(this),
				param, false);
	}

	/* ==================== 下单结果处理 ==================== */
	private void handleOrderMessage(ErrorMessage errorMsg) {
		// Needs both title and content. Code 3137 opens a confirm dialog built from
		// WeituoOrderInfo; 3139 clears the inputs with requests allowed, shows success and reloads
		// positions and funds; 3140 shows failure; any other code shows the content as a toast.
		if (errorMsg == null) {
			return;
		}
		final int errorCode = errorMsg.getId();
		String title = errorMsg.getTitle();
		String obj = errorMsg.getContent();
		if (title != null && obj != null) {
			if (errorCode == 3137) {
				final WeituoOrderInfo orderInfo = WeituoOrderInfo.parse(errorMsg);
				if (orderInfo!=null) {
					String canceltxt = getResources().getString(R.string.moni_gold_weituo_cancel_btn);
					cancelOrderDialog = TradeDialogs.getInstance().createOrderDialog(getContext(),
							orderInfo.getTitle(),
							orderInfo,
							canceltxt,
							orderInfo.getOkText(), "xiadan");
					Button okButton = (Button) cancelOrderDialog.findViewById(R.id.ok_btn);
					okButton.setTextColor(ThemeManager.getColor(getContext(),
							R.color.hexin_common_red));
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (errorCode == 3137) {
								confirmOrder();
								trackOrderAction(orderInfo, true);
							}
							if(cancelOrderDialog != null){
								cancelOrderDialog.dismiss();
							}
						}
					});
					Button quxiaoButton = (Button) cancelOrderDialog.findViewById(R.id.cancel_btn);
					quxiaoButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							trackOrderAction(orderInfo, false);
							if(cancelOrderDialog != null){
								cancelOrderDialog.dismiss();
							}
						}
					});
					if(cancelOrderDialog != null && cancelOrderDialog.isShowing()){
						cancelOrderDialog.dismiss();
					}
					if (!suppressMessages) {
						cancelOrderDialog.show();
					}
				}
			}else if(errorCode == 3139){
				clear(false, true);
				showOrderResultDialog(true, obj);
				requestData(true, true, false);// 交易后更新账户数据和持仓数据
			}else if(errorCode == 3140){
				showOrderResultDialog(false, obj);
			}else{
				ToastUtil2.makeText(getContext(), obj, 2000, 1).show();
			}
		}
	}

	/**
	 * Maps the OK caption to a statistics key: an exact 确认买多 or 确认卖空, or any caption containing 平多
	 * or 平空; other captions record nothing.
	 */
	private void trackOrderAction(WeituoOrderInfo orderInfo, boolean isConfirm) {
		String trackString = null;
		if (TextUtils.equals(orderInfo.getOkText(), "确认买多")) {
			trackString = isConfirm ? "maiduo.queren" : "maiduo.quxiao";
		}else if(TextUtils.equals(orderInfo.getOkText(), "确认卖空")){
			trackString = isConfirm ? "maikong.queren" : "maikong.quxiao";
		}else if(orderInfo.getOkText().contains("平多")||orderInfo.getOkText().contains("平空")){
			trackString = isConfirm ? "pingcang.queren" : "pingcang.quxiao";
		}
		if (trackString!=null) {
			StatisticsUtil.recordClick(1, trackString, null);
		}
	}

	/**
	 * 下单结果提示
	 * @param result
	 * @param msg
	 */
	private void showOrderResultDialog(boolean result, String msg) {
		// The cancel button is the dialog's close control; the dialog is built each time but shown
		// only while suppressMessages is false.
		resultDialog = TradeDialogs.getInstance().createResultDialog(getContext(), result, msg, getResources().getString(R.string.button_ok));
		resultDialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
		resultDialog.findViewById(R.id.top_line).setVisibility(View.GONE);
		Button quxiaoButton = (Button) resultDialog.findViewById(R.id.cancel_btn);
		quxiaoButton.setTextColor(ThemeManager.getColor(getContext(), 
				R.color.common_text));
		quxiaoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultDialog != null && resultDialog.isShowing()){
					resultDialog.dismiss();
				}
			}
		});
		if (!suppressMessages) {
			resultDialog.show();
		}
	}

	/*
	 * 交易提示是否已显示的存储键
	 */
	private static final String SP_NAME_MONI_GOLD = "sp_name_moni_gold_flag";
	private static final String SP_KEY_MONI_GOLD_JIAOYI_TIP = "sp_key_moni_gold_jiaoyi_tip";
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a position row switches to that row's type, which reloads quotes and limits when
		// the type differs.
		ChicangTableAdapter pa = chicangTable.getmTableAdapter();
		if (pa!=null) {
			GoldPositionItem pm = (GoldPositionItem)pa.getItem(position);
			if (pm!=null) {
				String code = pm.getMetalCode();
				StockInfo info = TradeRequestManager.getGoldTypeByMetalCode(code);
				switchStockType(info);
			}
		}
	}

	@Override
	public void onChicangDataArrived() {
		// Runs when position data arrives, so the close button and captions follow the latest
		// table.
		refreshPositionState();
	}
}
