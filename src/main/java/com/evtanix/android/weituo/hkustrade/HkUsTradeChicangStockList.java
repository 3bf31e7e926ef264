/*
 * Shows the account's holdings as a swipeable list and turns server table replies into rows.
 * request sends a query tagged with an id from InstanceRegistry, and receive takes the reply. A
 * table is unpacked row by row into StockItem objects whose slots follow the order of columnCodes,
 * then handed to the adapter through handler; an error message may raise a dialog. Tapping a row
 * either notifies the registered select listeners in transaction mode or opens its swipe menu,
 * whose buy, sell and quote buttons jump to other pages. onForeground empties the list, and
 * onRemove unregisters the instance and drops the adapter and listeners.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuListView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountTypeUtil;
import unnamed.ActionFactory;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.InstanceRegistry;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.SwipeDataManager;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;

public class HkUsTradeChicangStockList extends RelativeLayout implements
		PageLifecycle, DataReceiver {
	private LinearLayout titleLayout;// 标题布局
	private View firstDivider;// 标题栏第一条分割线
	private View secondDivider;// 标题栏第二条分割线
	private TextView marketValueView;// 市值
	private TextView profitLossView;// 盈亏情况
	private TextView holdingAvailableView;// 持有/可用
	private TextView costPriceView;// 成本/最新
	private SwipeMenuListView stockListView;// 列表
	// 列表数据
	private StockListAdapter adapter;// 适配器

	/**
	 * Created lazily by addItemClickStockSelectListner and set back to null in onRemove; adding
	 * the same listener twice stores it twice and notifies it twice.
	 */
	private List<WeiTuoChicangStockList.OnChiCangStockSelectListener> stockSelectListeners;
	/**
	 * Set after every receive call, data or error, so only errors arriving before the first reply
	 * of any kind show a dialog, apart from code 3000, which always does.
	 */
	private boolean receivedData;// 是否获取数据
	private TextView emptyView;// 列表为空TextView
	/**
	 * When true a row tap selects the stock for the listeners; when false the tap opens the row's
	 * swipe menu.
	 */
	private boolean inTransaction = false;
	/**
	 * Supplied by the page through setRefreshBtn; its animation is stopped whenever a reply
	 * arrives.
	 */
	private ImageView refreshButton;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that created
	 * this view; updateData uses it to change views from receive.
	 */
	private Handler handler = new Handler();

	/**
	 * List字段列表
	 */
	private static final int[] columnCodes = {
			2103, // 股票名称
			2125, // 市值
			2147, // 今日盈亏
			3616, // 盈亏
			2117, // 持仓
			2121, // 可用
			2122, // 成本价
			2124, // 最新价
			2102, // 英文代码
			2218 // 市场类型 (目前HK和US)
	};

	public HkUsTradeChicangStockList(Context context) {
		super(context);
	}

	public HkUsTradeChicangStockList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HkUsTradeChicangStockList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 是否接受到数据
	 */
	public boolean isReceiveDataSuccess() {
		return receivedData;
	}

	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		// 1.标题栏布局
		titleLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
		// 2.整体页面与列表的两条分割线
		firstDivider = findViewById(R.id.divider0);
		secondDivider = findViewById(R.id.divider1);
		// 3一般为市值
		marketValueView = (TextView) findViewById(R.id.shizhi);
		// 4 盈亏情况
		profitLossView = (TextView) findViewById(R.id.yingkui);
		// 5 持有/可用
		holdingAvailableView = (TextView) findViewById(R.id.chicangandcanuse);
		// 6 成本/最新
		costPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
		// 7初始化列表
		stockListView = (SwipeMenuListView) findViewById(R.id.stockcodelist);
		// 8列表为空
		emptyView = (TextView) findViewById(R.id.empty_textview);
		if (adapter == null) {
			adapter = new StockListAdapter();
		}
		if (stockListView != null) {
			setupListView(stockListView);
			stockListView.setAdapter(adapter);
		}
	}

	/**
	 * 设置持仓列表
	 * 
	 * @param listView
	 *            持仓列表
	 */
	private void setupListView(SwipeMenuListView listView) {
		// Every row gets the same three buttons, buy, sell and quote, in that order; that order is
		// the index onFunctionClick switches on.
		listView.setMenuCreator(new SwipeMenuCreator() {
			private int itemCount = 3;

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem buyItem = new SwipeMenuItem(
						HexinApplication.getInstance());
				float width = getResources().getDimension(
						R.dimen.slide_view_width);
				// The cast binds before the division, so the width is truncated and then
				// integer-divided: 301.5 px becomes 301 / 3 = 100 px per button, and the three
				// buttons can total a little less than the full width.
				buyItem.setWidth((int) width / itemCount);
				buyItem.setIcon(R.drawable.slide_buy);
				buyItem.setBackground(R.drawable.chicang_item_bg);
				// add to menu
				menu.addMenuItem(buyItem);
				SwipeMenuItem sellItem = new SwipeMenuItem(
						HexinApplication.getInstance());
				sellItem.setWidth((int) width / itemCount);
				sellItem.setIcon(R.drawable.slide_sell);
				sellItem.setBackground(R.drawable.chicang_item_bg);
				menu.addMenuItem(sellItem);
				SwipeMenuItem marketItem = new SwipeMenuItem(
						HexinApplication.getInstance());
				marketItem.setWidth((int) width / itemCount);
				marketItem.setIcon(R.drawable.slide_market);
				marketItem.setBackground(R.drawable.chicang_item_bg);
				menu.addMenuItem(marketItem);
			}
		});
		// set MenuItemClickListener
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// index is the button's place in the menu: 0 buy, 1 sell, 2 quote.
				StockItem stockItem = (StockItem) adapter.getItem(position);
				onFunctionClick(stockItem, index);
				return true;
			}
		});

		// 给item 点击加事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In transaction mode each registered listener is told which stock was picked; the
				// stock info is rebuilt for every listener, and a row with no item sends nothing.
				if (inTransaction) {
					if (stockSelectListeners != null
							&& stockSelectListeners.size() > 0) {
						for (WeiTuoChicangStockList.OnChiCangStockSelectListener dStockSelect : stockSelectListeners) {
							EQBasicStockInfo stockInfo = getStockInfo(position);
							if (stockInfo != null) {
								dStockSelect.notifySelectStock(stockInfo,
										position);
							}
						}
					}
				} else {
					listView.smoothOpenMenu(position);
				}
			}
		});
	}

	// get stock item
	private EQBasicStockInfo getStockInfo(int position) {
		// Builds a name and formatted code pair from slots 0 and 8 of the row; returns null when
		// the adapter is gone or the position has no item.
		if (adapter != null) {
			Object obj = adapter.getItem(position);
			if (obj != null && obj instanceof StockItem) {
				StockItem stockItem = (StockItem) obj;
				String safeCode = AccountTypeUtil.formatStockCode(stockItem
						.getValue(columnCodes[8]));
				return new EQBasicStockInfo(stockItem.getValue(columnCodes[0]),
						safeCode);
			}
		}
		return null;
	}

	/**
	 * 添加主题
	 */
	public void initTheme() {
		// Colours the fixed header, the divider lines and the empty text from the current theme;
		// line1, line2 and middle_line are looked up by id on every call, so they must exist in
		// this layout.
		int textColor = ThemeManager.getColor(this.getContext(),
				R.color.text_dark_color);
		// 1标题栏布局
		titleLayout.setBackgroundColor(ThemeManager.getColor(this.getContext(),
				R.color.apply_item_bg));
		// 2标题栏字体颜色配置
		// 2.1市值
		marketValueView.setTextColor(textColor);
		// 2.2 盈亏情况
		profitLossView.setTextColor(textColor);
		// 2.3 持有/ 可用
		holdingAvailableView.setTextColor(textColor);
		// 2.4 成本/最新
		costPriceView.setTextColor(textColor);
		// 3 分割线
		int divideColor = ThemeManager.getColor(this.getContext(),
				R.color.list_divide_color);
		this.firstDivider.setBackgroundColor(divideColor);
		this.secondDivider.setBackgroundColor(divideColor);
		findViewById(R.id.line1).setBackgroundColor(divideColor);
		findViewById(R.id.line2).setBackgroundColor(divideColor);
		findViewById(R.id.middle_line).setBackgroundColor(divideColor);
		// 给动态的加上
		stockListView.setDivider(new ColorDrawable(divideColor));
		stockListView.setDividerHeight(1);
		stockListView.setSelector(R.color.transparent);

		emptyView.setTextColor(textColor);
	}

	private int getInstanceId() {
		// Stays -1 when the registry refuses with QueueFullException, and the request is still
		// sent with that id.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.register(this);
		} catch (QueueFullException e) {
			Logger2.logException(e);
		}
		return instanceId;
	}

	@Override
	public void receive(DataStruct data) {
		try {
			// Runs before the type check, so errors and empty tables also stop the animation.
			clearRefreshAnimation();
			if (data instanceof StuffTableStruct) {
				StuffTableStruct mStuffTableStruct = (StuffTableStruct) data;
				// columnCodes is a fixed, non-empty array, so the table is always unpacked here.
				if (columnCodes != null && columnCodes.length > 0) {
					updateData(mStuffTableStruct);
				}
				// The table is also passed to SwipeDataManager after this list has queued its own
				// update.
				SwipeDataManager.getInstance().receive(data);
			} else if (data instanceof ErrorMessage) {
				ErrorMessage msg = (ErrorMessage) data;
				String title = msg.getTitle();
				String content = msg.getContent();
				int code = msg.getCode();
				// Code 3000 swaps the server's title and text for local login-out strings and
				// always shows a dialog; any other code shows the server text only if nothing has
				// been received yet.
				if (code == 3000) {
					title = getResources().getString(R.string.system_info);
					content = getResources().getString(
							R.string.weituo_login_out);
				}
				if (code == 3000) {
					final String messageTitle = title;
					final String messageContent = content;
					// Posted so the dialog is built on the UI thread.
					post(new Runnable() {
						@Override
						public void run() {
							showDialog(messageTitle, messageContent);
						}
					});
				} else if (!receivedData) {
					final String messageTitle = title;
					final String messageContent = content;
					post(new Runnable() {
						@Override
						public void run() {
							showDialog(messageTitle, messageContent);
						}
					});
				}
			}

		} catch (Exception e) {
			Logger2.logException(e);
		}
		// Also set when parsing threw, so a failed table still counts as received and silences
		// later non-3000 error dialogs.
		receivedData = true;
	}

	/**
	 * 接受到byte信息后刷新page上相应内容
	 * 
	 * @param struct
	 *            data
	 */
	private void updateData(StuffTableStruct struct) {
		// A fresh list on every reply, so the adapter's old items are replaced, not merged.
		ArrayList<StockItem> stockList = new ArrayList<StockItem>();
		int rowCount = struct.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			StockItem stockItem = new StockItem();
			// Each column comes back as a whole array indexed by row: 3 rows and 10 codes make 30
			// slot writes. A missing column leaves value null and color -1, and a null cell in a
			// present column becomes an empty string.
			for (int k = 0; k < columnCodes.length; k++) {
				String[] valueArray = struct.getStringRow(columnCodes[k]);
				int[] colorArray = struct.getIntRow(columnCodes[k]);
				String value = null;
				int color = -1;
				if (valueArray != null && valueArray.length > 0) {
					// Column arrays are indexed by row number, so each non-empty one must hold at
					// least rowCount entries.
					value = valueArray[i];
					if (value == null) {
						value = "";
					}
				}
				if (colorArray != null && colorArray.length > 0) {
					color = colorArray[i];
				}
				stockItem.setValue(columnCodes[k], value, color);
			}
			stockList.add(stockItem);
		}
		// View changes go through handler. With zero rows the list is hidden and the empty message
		// shown, while the adapter keeps its previous items.
		if (rowCount > 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stockListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					// Recreated here if onRemove cleared it.
					if (adapter == null) {
						adapter = new StockListAdapter();
					}
					adapter.setItems(stockList);
					NetworkUtils2.refreshListView(stockListView);
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					stockListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * 收到错误信息后显示dialog
	 * 
	 * @param title
	 *            dialog title
	 * @param msg
	 *            message.
	 */
	private void showDialog(String title, String msg) {
		String okKey = getResources().getString(R.string.label_ok_key);
		// The title always gets a trailing colon; the OK button has no action of its own, and the
		// dialog closes when it is pressed.
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setTitle(title + ":")
				.setMessage(msg)
				.setPositiveButton(okKey,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Every dismissal, by button or otherwise, records a statistics event.
				StatisticsUtil.recordEvent(3301, 1);
			}
		});
		dlg.show();
	}

	@Override
	public void request() {
		// request and requestByRefresh send the same query, and each call asks InstanceRegistry
		// for an id through getInstanceId.
		MiddlewareProxy.request(3301, 22011, getInstanceId(), "");
	}

	// requestByRefresh
	public void requestByRefresh() {
		MiddlewareProxy.request(3301, 22011, getInstanceId(), "");
	}

	public void requestByRefreshByFrameid(int frameId) {
		// Same query shape, but the caller's frameId goes first and 3301 second.
		MiddlewareProxy.request(frameId, 3301, getInstanceId(), "");
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	// OnForeground
	@Override
	public void onForeground() {
		// Re-applies the theme and empties the list until the next reply. The empty message is
		// hidden too, so the area is blank instead of saying there are no holdings.
		initTheme();
		if (adapter == null) {
			adapter = new StockListAdapter();
			stockListView.setAdapter(adapter);
		}
		adapter.setItems(null);
		NetworkUtils2.refreshListView(stockListView);
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(View.GONE);
	}

	// OnRemove
	@Override
	public void onRemove() {
		// Leaves the registry and detaches the adapter from the list view; onForeground later
		// creates and attaches a new one.
		InstanceRegistry.unregister(this);
		adapter = null;
		if (stockListView != null) {
			stockListView.setAdapter(adapter);
		}
		stockSelectListeners = null;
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
		// Only action parameters of value type 30 are read; action 6813 refreshes and any other
		// action is ignored.
		if (param.getValueType() == 30) {
			ActionParam actionParam = (ActionParam) param.getValue();
			int actionId = actionParam.getId();
			switch (actionId) {
			case 6813:
				requestByRefresh();
				break;
			default:
				break;
			}
		}
	}

	// 跳转到指定页面
	private void openStockTech(int stuffId, String stockName, String stockCode) {
		// Builds a goto action for the given stuffId carrying the stock's name and code; the buy
		// and sell buttons use it.
		ActionRequest request = new ActionRequest2(1, 2930, stuffId);
		EQTechStockInfo mTechstockInfo = new EQTechStockInfo(stockName,
				stockCode);
		request.setParam(new EQGotoParam(21, mTechstockInfo));
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * 列表绑定数据
	 * 
	 * @param itemView
	 *            列表View
	 * @param stockItem
	 *            列表数据
	 */
	private void bindItemView(View itemView, StockItem stockItem) {
		// 第一步：列表字段 不为空
		if (columnCodes != null && columnCodes.length > 0 && stockItem != null) {
			// 第二步：绑定数据
			for (int i = 0, length = columnCodes.length; i < length; i++) {
				TextView textView = null;
				// i is the slot shared with columnCodes and StockItem: slots 0 to 7 fill result0
				// to result7, slot 8 fills the code text, and slot 9 sets the currency icon
				// without a text view.
				switch (i) {
				case 0:
					textView = (TextView) itemView.findViewById(R.id.result0);
					break;
				case 1:
					textView = (TextView) itemView.findViewById(R.id.result1);
					break;
				case 2:
					textView = (TextView) itemView.findViewById(R.id.result2);
					break;
				case 3:
					textView = (TextView) itemView.findViewById(R.id.result3);
					break;
				case 4:
					textView = (TextView) itemView.findViewById(R.id.result4);
					break;
				case 5:
					textView = (TextView) itemView.findViewById(R.id.result5);
					break;
				case 6:
					textView = (TextView) itemView.findViewById(R.id.result6);
					break;
				case 7:
					textView = (TextView) itemView.findViewById(R.id.result7);
					break;
				case 8:
					textView = (TextView) itemView
							.findViewById(R.id.stock_code_text);
					break;
				// 给货币符号赋值
				case 9:
					ImageView currency = (ImageView) itemView
							.findViewById(R.id.currency_symbol);
					String symbol = stockItem.getValue(columnCodes[i]);
					// Only the exact string HK shows the HK icon; anything else, including a null
					// or empty market value, shows the US icon.
					if ("HK".equals(symbol)) {
						currency.setImageResource(ThemeManager
								.getDrawableRes(getContext(),
										R.drawable.currency_hk));
					} else {
						currency.setImageResource(ThemeManager
								.getDrawableRes(getContext(),
										R.drawable.currency_us));
					}
					break;
				}
				String value = stockItem.getValue(columnCodes[i]);
				if (value == null) {
					value = "";
				}
				// Every code in columnCodes has a slot, so this is the stored colour, -1 when the
				// reply had no colour column.
				int color = stockItem.getColor(columnCodes[i]);
				// Slot 9 leaves textView null, so the market value is never written as text; other
				// cells get the server colour mapped by getTransformedHkUsColor.
				if (textView != null) {
					textView.setText(value);
					// 查询香港用
					textView.setTextColor(HexinUtils.getTransformedHkUsColor(
							color, getContext()));
				}
			}
		}

	}

	/**
	 * 侧滑菜单监听：0、买入； 1、卖出 ； 2、行情
	 * 
	 * @param stock
	 *            股票信息 function 侧滑菜单索引
	 */
	public void onFunctionClick(StockItem stock, int function) {
		String stockName = stock.getValue(columnCodes[0]);
		String formatStockCode = stock.getValue(columnCodes[8]);
		// A row with no name or code does nothing and records no click.
		if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(formatStockCode)) {
			return;
		}
		String safeCode = AccountTypeUtil.formatStockCode(formatStockCode);
		String wonName = "";
		// Index 0 opens the buy page with 2902, 1 the sell page with 2903 and 2 the quote page;
		// any other index navigates nowhere and records an empty click name.
		switch (function) {
		case 0:
			wonName = "chicang.gegumairua";
			openStockTech(2902, stockName, safeCode);
			break;
		case 1:
			wonName = "chicang.gegumaichu";
			openStockTech(2903, stockName, safeCode);
			break;
		case 2:
			wonName = "chicang.geguhangqing";
			ActionFactory factory = new ActionFactory(1, 2205, (byte) 1, null);
			factory.setFlag(true);
			EQGotoParam gotoParam = new EQGotoParam(1,
					new EQBasicStockInfo(stockName, safeCode));
			gotoParam.setUsedForAll();
			factory.setParam(gotoParam);
			MiddlewareProxy.executorAction(factory);
			break;
		default:
			break;
		}
		StatisticsUtil.recordClick(wonName);
	}

	public void addItemClickStockSelectListner(
			WeiTuoChicangStockList.OnChiCangStockSelectListener dStockSelect) {
		if (stockSelectListeners == null) {
			stockSelectListeners = new ArrayList<WeiTuoChicangStockList.OnChiCangStockSelectListener>();
		}
		stockSelectListeners.add(dStockSelect);
	}

	public void removeItemClickStockSelectListner(
			WeiTuoChicangStockList.OnChiCangStockSelectListener dStockSelect) {
		if (stockSelectListeners != null) {
			// Removes one matching entry; before any listener has been added this does nothing.
			stockSelectListeners.remove(dStockSelect);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A null pointer error from the layout pass is logged and not propagated.
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (NullPointerException e) {
			Logger2.logException(e);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Exceptions from measuring this view are logged and not propagated; measureChild below
		// does the same for each child.
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (NullPointerException e) {
			Logger2.logException(e);
		} catch (Exception e) {
			Logger2.logException(e);
		}

	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		try {
			super.measureChild(child, parentWidthMeasureSpec,
					parentHeightMeasureSpec);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	// 设置刷新按钮
	public void setRefreshBtn(ImageView btn) {
		this.refreshButton = btn;
	}

	// 清除刷新动画
	private void clearRefreshAnimation() {
		// Posted so the animation is cleared on the UI thread; refreshButton is read when the
		// runnable runs, and a null button is skipped.
		post(new Runnable() {
			@Override
			public void run() {
				if (refreshButton != null) {
					refreshButton.clearAnimation();
				}
			}
		});
	}

	// 设置状态
	public void setIsInTransation(boolean inTransation) {
		this.inTransaction = inTransation;
	}

	public void setIsDisableSwipeListView(boolean isDisableSwipe) {
		// Relies on initViews having found the list view.
		stockListView.setIsDisableSwipe(isDisableSwipe);
	}

	/**
	 * One holding row, with values and colors as parallel arrays of one slot per entry in
	 * columnCodes. setValue, getValue and getColor map a column code to its slot in array order,
	 * 2103 to 0 through 2218 to 9. An unknown code is ignored on set and gives null on get.
	 */
	class StockItem {
		// value
		private String[] values = null;
		private int[] colors = null;

		public StockItem() {
			// Sized from columnCodes, so a code added there also needs a case in each switch
			// below.
			values = new String[columnCodes.length];
			colors = new int[columnCodes.length];
		}

		// set value
		public void setValue(int index, String value, int color) {
			switch (index) {

			case 2103: {
				values[0] = value;
				colors[0] = color;
				break;
			}
			case 2125: {
				values[1] = value;
				colors[1] = color;
				break;
			}
			case 2147: {
				values[2] = value;
				colors[2] = color;
				break;
			}
			case 3616: {
				values[3] = value;
				colors[3] = color;
				break;
			}
			case 2117: {
				values[4] = value;
				colors[4] = color;
				break;
			}
			case 2121: {
				values[5] = value;
				colors[5] = color;
				break;
			}
			case 2122: {
				values[6] = value;
				colors[6] = color;
				break;
			}
			case 2124: {
				values[7] = value;
				colors[7] = color;
				break;
			}

			case 2102: {
				values[8] = value;
				colors[8] = color;
				break;
			}
			case 2218:
				values[9] = value;
				colors[9] = color;
				break;
			default:
				break;
			}
		}

		// get
		public String getValue(int index) {
			String value = null;
			switch (index) {

			case 2103: {
				value = values[0];
				break;
			}
			case 2125: {
				value = values[1];
				break;
			}
			case 2147: {
				value = values[2];
				break;
			}
			case 3616: {
				value = values[3];
				break;
			}
			case 2117: {
				value = values[4];
				break;
			}
			case 2121: {
				value = values[5];
				break;
			}
			case 2122: {
				value = values[6];
				break;
			}
			case 2124: {
				value = values[7];
				break;
			}

			case 2102: {
				value = values[8];
				break;
			}
			case 2218:
				value = values[9];
				break;
			default:
				break;
			}
			return value;
		}

		// get color
		public Integer getColor(int index) {
			// Integer so an unknown code can return null; known codes return the stored int, -1
			// when no colour was given.
			Integer value = null;
			switch (index) {
			case 2103: {
				value = colors[0];
				break;
			}
			case 2125: {
				value = colors[1];
				break;
			}
			case 2147: {
				value = colors[2];
				break;
			}
			case 3616: {
				value = colors[3];
				break;
			}
			case 2117: {
				value = colors[4];
				break;
			}
			case 2121: {
				value = colors[5];
				break;
			}
			case 2122: {
				value = colors[6];
				break;
			}
			case 2124: {
				value = colors[7];
				break;
			}

			case 2102: {
				value = colors[8];
				break;
			}
			case 2218: {
				value = colors[9];
				break;
			}
			default:
				break;
			}
			return value;
		}
	}

	class StockListAdapter extends BaseAdapter {
		private List<StockItem> items;

		private StockListAdapter() {
		}

		@Override
		public int getCount() {
			int count = 0;
			// No items, including the null list set by onForeground, counts as zero rows.
			if (items != null && items.size() > 0) {
				count = items.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Empty or out-of-range lookups return null instead of throwing.
			if (items == null || items.size() <= 0 || items.size() <= position) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (items == null || items.size() <= 0 || items.size() <= position) {
				return null;
			}
			// A row passed in as convertView is reused; otherwise the item layout is inflated
			// without a parent.
			if (view == null) {
				LayoutInflater lInflater = LayoutInflater
						.from(getContext());
				view = lInflater.inflate(R.layout.hk_chicang_stock_list_item,
						null);
			}
			StockItem stockItem = items.get(position);
			bindItemView(view, stockItem);
			if (stockItem != null) {
				// The background is set on every bind so reused rows follow the current theme.
				view.setBackgroundResource(ThemeManager
						.getDrawableRes(getContext(),
								R.drawable.chicang_item_bg));
			}
			return view;
		}

		public void setItems(List<StockItem> items) {
			// Keeps the caller's list reference; notifyDataSetChanged must follow, as in
			// updateData and onForeground.
			this.items = items;
		}

	}

}
