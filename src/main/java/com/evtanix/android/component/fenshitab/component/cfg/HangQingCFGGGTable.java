/*
 * Builds and shows a short list of stock rows for the current stock, with each row giving a name,
 * code, market logo, latest price and a change value. After parseRuntimeParam sets the stock,
 * request() sends one of two buffered requests, keyed either by the stock code or by a market id
 * looked up in HangQingCFGTableLayout.marketMap, with the sort id and order of the selected
 * navigation tab. receive copies the response into a HangQingData snapshot, then posts it to the
 * main thread for HangQingAdapter to draw. navigationTab is found at attach time and tabIndex is
 * shared with it; clicking a row saves the loaded list and opens that stock.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.TabLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.PageState;
import unnamed.MarketUtils;
import unnamed.TabChangeListener;
import unnamed.StockListItemProvider;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.MarketLogoHelper;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceIdManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.FrameIdUpdatable;
import unnamed.PageEventListener2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.StringUtils2;

public class HangQingCFGGGTable extends com.evtanix.android.view.SimpleTable
		implements AdapterView.OnItemClickListener, TabChangeListener, StockListItemProvider, ParamComponent, PageLifecycle, PageEventListener2, DataReceiver, FrameIdUpdatable {
	
	// requested columns: name, latest price, change, code, alt change, market id, market logo
	private static final int[] columnIds = {55, 10, 34818, 4, 34312, 34338, 34393};
	
	private HangQingAdapter adapter;
	
	private EQHQStockInfo mHqStockInfo;
	
	/**
	 * The sort tail appended to every request; it starts as sort id 34818 with sortOrder and is
	 * rebuilt from the navigation tab whenever one is found.
	 */
	private String requestText;
	
	/**
	 * Request id used when the stock's market is not a ban kuai market.
	 */
	private int requestId = 1208;
	
	/**
	 * Used instead of requestId when the stock's market is a ban kuai market; onRequestRemove
	 * drops both.
	 */
	private int banKuaiRequestId = 1244;
	
	/**
	 * -1 means no frame id was pushed through updateCurFrameid, so getFrameId falls back to the
	 * current page id.
	 */
	private int frameId = -1;
	
	private int sortOrder = 0;
	
	/**
	 * Updated each time scrolling settles on a new first visible row.
	 */
	private int lastFirstVisible;
	
	private NavigationTab navigationTab = null;
	
	/**
	 * Selected sub-tab; it picks the sort id and order from navigationTab, and the value 2 makes
	 * the adapter show column 34312 instead of 34818.
	 */
	protected int tabIndex = 0;
	
	/**
	 * Bound to the main looper so that receive hands its result to the UI thread before it touches
	 * the adapter or the layout.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public HangQingCFGGGTable(Context context) {
		super(context);
	}
	
	public HangQingCFGGGTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HangQingCFGGGTable(Context context,
							  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initAttributes(Context context, AttributeSet attrs) {
		super.initAttributes(context, attrs);
		
	}
	
	/**
	 * Runs from onFinishInflate; receive, clearData and the click and item getters all check
	 * adapter, so they do nothing until this has run.
	 */
	private void initFastScroll() {
		requestText = String.format("sortid=%s\nsortorder=%s", 34818, sortOrder);
		adapter = new HangQingAdapter();
		setAdapter(adapter);
		setOnItemClickListener(this);
	}
	
	/**
	 * Reapplies the selector, the divider, the parent's "more" bar colours and the tab colours;
	 * onForeground calls it each time the page shows.
	 */
	public void setTheme() {
		setSelector(ThemeUtils.getDrawable(getContext(),
				R.drawable.fenshi_gg_news_item_bac));
		setDivider(new ColorDrawable(ThemeUtils.getColor(getContext(),
				R.color.list_divide_color)));
		getLayoutParent().initTheme();
		if (navigationTab != null) navigationTab.initTheme();
	}
	
	/**
	 * Walks up the parents to the first FenshiFrameLayout and links its composite stock tab and
	 * this table's navigation tab to each other, or passes null to unlink them; with no such
	 * ancestor the walk stops at a null parent and changes nothing.
	 */
	private void updateRelatedTabs(ViewGroup parent, boolean present) {
		if (parent != null && !(parent instanceof FenshiFrameLayout)) {
			updateRelatedTabs((ViewGroup) parent.getParent(), present);
		} else if (parent instanceof FenshiFrameLayout) {
			NavigationTab cTab = ((FenshiFrameLayout) parent).getCompositeStockTab();
			if (cTab != null) {
				cTab.setStockInfo(mHqStockInfo);
				cTab.setRelativedTab(present ? navigationTab : null);
			}
			if (navigationTab != null) {
				navigationTab.setRelativedTab(present ? cTab : null);
			}
		}
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initFastScroll();
		// A one-pixel divider also counts toward the height that setListViewHeight computes.
		setDividerHeight(1);  // set the listview divider height
	}
	
	public int OnNotifyProcess(String messageContent) {
		return 0;
	}
	
	@Override
	public void onActivity() {
	}
	
	@Override
	public void onBackground() {
		updateRelatedTabs(this, false);
	}
	
	@Override
	public void onForeground() {
		updateRelatedTabs(this, true);
		// Restores the last tab from the same preference key that onTabChange writes; setTabIndex
		// returns the index it actually applied, which becomes tabIndex.
		int navTabIndex = SharedPrefsHelper.getInt("_sp_hexin_hangqing",
				"sp_key_compositestock_lasttab", 0);
		if (navigationTab != null) {
			tabIndex = navigationTab.setTabIndex(navTabIndex);
			navigationTab.setStockInfo(mHqStockInfo);
			navigationTab.setPresent(this);
		}
		
		setTheme();
	}
	
	@Override
	public void lock() {
	}
	
	@Override
	public void onRemove() {
		// Clearing the adapter makes any pending posted update in receive and later clicks do
		// nothing.
		if (adapter != null) {
			adapter = null;
		}
		if (navigationTab != null) {
			navigationTab.removePresent();
		}
		InstanceIdManager.removeInstance(this);
	}
	
	@Override
	public void unlock() {
	}
	
	/**
	 * Nothing is sent until parseRuntimeParam has supplied a stock.
	 */
	@Override
	public void request() {
		if (mHqStockInfo != null) {
			requestData();
		}
	}
	
	/**
	 * Chooses the request id and its text by market; both requests carry the frame id and this
	 * instance's id.
	 */
	private void requestData() {
		if (!TextUtils.isEmpty(mHqStockInfo.mMarket)
				&& MarketUtils.isBanKuaiMarket(mHqStockInfo.mMarket)) {
			MiddlewareProxy.addRequestToBuffer(getFrameId(), banKuaiRequestId, InstanceIdManager.getInstanceId(this), getBanKuaiRequestText());
		} else {
			MiddlewareProxy.addRequestToBuffer(getFrameId(), requestId, InstanceIdManager.getInstanceId(this), getRequestText());
		}
	}
	
	/**
	 * Dereferences mHqStockInfo, so callers must check it first. Example: code "399001" maps to
	 * 54, and tab sort id 34818 with order 0 gives
	 * "marketid=54\nrowcount=20\nstartrow=0\nsortid=34818\nsortorder=0"; a code not in the map
	 * sends marketid=-1.
	 */
	private String getRequestText() {
		if (navigationTab != null) {
			requestText = String.format("sortid=%s\nsortorder=%s",
					navigationTab.getTabSortid(tabIndex),
					navigationTab.getSortOrder(tabIndex));
		}
		
		StringBuilder sb = new StringBuilder();
		String code = mHqStockInfo.mStockCode;
		int marketId = -1;
		if (HangQingCFGTableLayout.marketMap.containsKey(code)) {
			marketId = HangQingCFGTableLayout.marketMap.get(code);
		}
		sb.append("marketid=").append(marketId).append("\n");
		sb.append("rowcount=").append(20).append("\n");
		sb.append("startrow=").append(0).append("\n");
		sb.append(requestText);	
		return sb.toString();
	}
	
	/**
	 * Same layout as getRequestText, but keyed by stock code instead of market id; a null code is
	 * sent as an empty value.
	 */
	public String getBanKuaiRequestText() {
		StringBuilder sb = new StringBuilder();
		// 获取二级标签对应的requesttext，特殊处理修改上次的记录sortid和sortOrder
		if (navigationTab != null) {
			requestText = String.format("sortid=%s\nsortorder=%s",
					navigationTab.getTabSortid(tabIndex),
					navigationTab.getSortOrder(tabIndex));
		}
		String code = mHqStockInfo.mStockCode;
		if (code == null)
			code = "";
		sb.append("stockcode=").append(code).append("\n");
		sb.append("rowcount=").append(20).append("\n");
		sb.append("startrow=").append(0).append("\n");
		sb.append(requestText);
		return sb.toString();
	}
	
	/**
	 * Requests again when the visible rows leave the loaded window [startIndex, startIndex +
	 * rowCount). Because && binds tighter than ||, first < startIndex triggers on its own, while
	 * running past the end needs rowCount > 0; with startIndex 0, rowCount 20 and last 20, a
	 * request is made.
	 */
	@Override
	public void onScrollIdle() {
		if (adapter != null) {
			HangQingData data = adapter.getData();
			if (data != null) {
				if (mHqStockInfo != null) {
					super.onScrollIdle();
					int first = getFirstVisiblePosition();
					int last = getLastVisiblePosition();
					int startIndex = data.startIndex;
					if (first < startIndex
							|| last >= startIndex + data.rowCount
							&& data.rowCount > 0) {
						requestData();
					}
				}
			}
		}
	}
	
	/**
	 * Looks for R.id.stock_forum_tab inside the nearest TabLayout ancestor, or returns null if
	 * there is none; onAttachedToWindow calls it, so navigationTab stays null until then.
	 */
	private NavigationTab findNavigationTab(ViewGroup parent) {
		if (parent == null) {
			return null;
		} else if (parent instanceof TabLayout) {
			return (NavigationTab)parent.findViewById(R.id.stock_forum_tab);
		} else {
			return findNavigationTab((ViewGroup) parent.getParent());
		}
	}
	
	@Override
	public void receive(DataStruct ds) {
		// Only StuffTableStruct responses are used. For each requested id, the string and colour
		// rows are copied into row-major arrays; a column whose string or colour row is missing
		// keeps null strings and colour 0.
		if (ds != null && (ds instanceof StuffTableStruct)
				&& columnIds != null) {
			StuffTableStruct st = (StuffTableStruct) ds;
			final int rowCount = st.getRowCount();
			// Total count comes from field 34056 when it is an Integer, otherwise from the row
			// count.
			final int totalCount = st.getObjectValue(34056) instanceof Integer ? (Integer) st.getObjectValue(34056) : rowCount;
			final int columnCount = columnIds.length;
			final int[][] colors = new int[rowCount][columnCount];
			final String[][] values = new String[rowCount][columnCount];
			String names[] = st.getHeaders();
			for (int j = 0; j < columnCount && j < columnIds.length; ++j) {
				int columnId = columnIds[j];
				String[] strs = st.getStringRow(columnId);
				int[] valColors = st.getIntRow(columnId);
				if (strs != null && valColors != null) {
					for (int i = 0; i < rowCount; ++i) {
						values[i][j] = strs[i];
						colors[i][j] = valColors[i];
					}
				}
			}
			
			final HangQingData result = new HangQingData();
			result.columnIds = columnIds;
			if (values.length < rowCount) {
				result.rowCount = values.length;
			} else {
				result.rowCount = rowCount;
			}
			result.totalCount = totalCount;
			result.values = values;
			result.colors = colors;
			result.names = names;
			// maxVisible is field 34056 capped at 20, or 0 when the field is absent: 35 gives 20
			// and 8 gives 8. A 0 makes getCount fall back to rowCount, and setListViewHeight
			// leaves the height alone.
			int max = 0;
			if (st.getObjectValue(34056) instanceof Integer) {
				Object obj = st.getObjectValue(34056);
				if (obj != null) {
					max = (Integer) obj;
				}
			}
			if (max > 20) {
				max = 20;
			}
			result.maxVisible = max;
			if (adapter != null) {
				// Set on the receiving thread before the post, so the next redraw uses the column
				// that matches the tab active now.
				if (tabIndex == 2) {
					adapter.useAltField = true;
				} else {
					adapter.useAltField = false;
				}
			}
			
			// On the UI thread adapter is checked again, because onRemove may have cleared it. The
			// data is installed and the list resized, then any saved first position is applied
			// once and cleared.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						setMoreDataVisible(View.VISIBLE);
						setListViewHeight(result.maxVisible);
						adapter.setData(result);
						adapter.notifyDataSetChanged();
						PageState ms = ((HexinApplication) getContext()
								.getApplicationContext()).getTertiaryPage();
						if (ms != null) {
							if (ms.position != -1) {
								setSelection(ms.position);
								((HexinApplication) getContext()
										.getApplicationContext())
										.setTertiaryPage(null);
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * One response's snapshot: values[row][c] and colors[row][c], where c is the index of the
	 * column id in columnIds.
	 */
	class HangQingData {
		
		int[] columnIds;
		
		String[] names;
		
		int rowCount;
		
		int totalCount;
		
		String[][] values;
		
		int[][] colors;
		
		int maxVisible;
		
		int startIndex;
		
		/**
		 * Returns "--" when there are no rows, when the row is out of range or when the id was not
		 * requested; otherwise the stored string, which is null for a column absent from the
		 * response.
		 */
		public String getString4(int row, int columnId) {
			String result = "--";
			if (rowCount > 0 && totalCount > 0) {
				if (row >= 0 && row < rowCount) {
					int c = -1;
					for (int i = 0; i < columnIds.length; ++i) {
						if (columnIds[i] == columnId) {
							c = i;
							break;
						}
					}
					if (c != -1) {
						result = values[row][c];
					}
				}
			}
			return result;
		}
		
		/**
		 * Returns -1 on the same misses; otherwise the alpha is forced to opaque, so 0x00FF0000
		 * becomes 0xFFFF0000.
		 */
		public int getColor(int row, int columnId) {
			int result = -1;
			if (rowCount > 0 && totalCount > 0) {
				if (row >= 0 && row < rowCount) {
					int c = -1;
					for (int i = 0; i < columnIds.length; ++i) {
						if (columnIds[i] == columnId) {
							c = i;
							break;
						}
					}
					if (c != -1) {
						result = colors[row][c] | 0xFF000000;
					}
				}
			}
			return result;
		}
	}
	
	class HangQingAdapter extends BaseAdapter {
		
		private HangQingData data;
		
		boolean useAltField = false;
		
		int defaultColor = 0xFFFFFFFF; // white
		
		String emptyText = "--";
		
		int itemLayout = R.layout.view_bankuai_gg_list_item;
		
		String loadingText = getResources().getString(
				R.string.list_loading);
		
		public HangQingAdapter() {
		}
		
		/**
		 * The list length is maxVisible, or rowCount when maxVisible is 0 or less; with no data it
		 * is 0, which is how clearData empties the list.
		 */
		@Override
		public int getCount() {
			int result = 0;
			if (data != null) {
				result = data.maxVisible;
				if (result <= 0) {
					result = data.rowCount;
				}
			}
			return result;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * The row index is shifted by startIndex when that is positive. Each field falls back when
		 * its row is not loaded: the name to the loading text, the other texts to "--" and the
		 * colours to defaultColor.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int dataPosition = position;
			if (data != null) {
				if (data.startIndex > 0) {
					dataPosition = dataPosition - data.startIndex;
				}
			} else {
				dataPosition = 0;
			}
			if (convertView == null) {
				convertView = View.inflate(getContext(), itemLayout, null);
			}
			TextView nameTv = (TextView) convertView.findViewById(R.id.name);
			TextView marketIcon = (TextView) convertView.findViewById(R.id.stock_market_logo);
			String value = loadingText;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				// "--" or null for the name also shows the loading text, and any spaces are
				// removed before display.
				value = data.getString4(dataPosition, 55);
				if (value == null || value.equals(emptyText)) {
					value = loadingText;
				}
			}
			if (value != null) {
				value = value.replaceAll(" ", "");
			}
			if (nameTv != null) {
				nameTv.setText(value);
				nameTv.setTextColor(ThemeManager.getColor(getContext(),
						R.color.text_dark_color));
			}
			TextView codeTv = (DigitalTextView) convertView
					.findViewById(R.id.code);
			int color = defaultColor;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				color = data.getColor(dataPosition, 4);
			}
			value = emptyText;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				value = data.getString4(dataPosition, 4);
			}
			if (codeTv != null) {
				codeTv.setTextColor(ThemeManager.getColor(getContext(),
						R.color.hangqing_table_stockcode_color));
				codeTv.setText(value);
			}
			if (marketIcon != null) {
				String stockspell = data.getString4(dataPosition, 34393);
				String marketid = data.getString4(dataPosition, 34338);
				if (!TextUtils.isEmpty(stockspell) && !TextUtils.isEmpty(marketid)) {
					MarketLogoHelper.showMarketLogo(getContext(), marketIcon,
							MarketLogoHelper.getMarketLogo(stockspell, marketid));
				}
			}
			TextView newPrieviewTv = (DigitalTextView) convertView
					.findViewById(R.id.new_price);
			color = defaultColor;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				color = data.getColor(dataPosition, 10);
			}
			value = emptyText;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				value = data.getString4(dataPosition, 10);
			}
			if (newPrieviewTv != null) {
				newPrieviewTv.setTextColor(HexinUtils.getTransformedColor(color, getContext()));
				newPrieviewTv.setText(value);
			}
			TextView zhangfuTv = (DigitalTextView) convertView
					.findViewById(R.id.zhangfu);
			color = defaultColor;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				// The alternate field replaces both the text and the colour of the change column,
				// so the two always come from the same column.
				if (useAltField) {
					color = data.getColor(dataPosition, 34312);
				} else {
					color = data.getColor(dataPosition, 34818);
				}
				
			}
			value = emptyText;
			if (data != null && dataPosition >= 0 && dataPosition < data.rowCount) {
				if (useAltField) {
					value = data.getString4(dataPosition, 34312);
				} else {
					value = data.getString4(dataPosition, 34818);
				}
			}
			if (zhangfuTv != null) {
				zhangfuTv.setTextColor(HexinUtils.getTransformedColor(color,
						getContext()));
				zhangfuTv.setText(value);
			}
			return convertView;
		}
		
		public HangQingData getData() {
			return data;
		}
		
		public void setData(HangQingData data) {
			this.data = data;
		}
		
	}
	
	/**
	 * Height is rows × cell height + (rows − 1) × divider: 20 rows of 40 px with a 1 px divider
	 * give 800 + 19 = 819 px; the existing layout params object is changed in place.
	 */
	private void setListViewHeight(int maxRowCount) {
		if (maxRowCount > 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			int cellHeight = getResources().getDimensionPixelSize(
					R.dimen.dragablelist_cell_height);
			int h = maxRowCount * cellHeight;
			h += (maxRowCount-1) * this.getDividerHeight();
			params.height = h;
		}
	}
	
	/**
	 * Only the direct parent is checked, not further ancestors.
	 */
	private HangQingCFGTableLayout getLayoutParent() {
		ViewParent parent = getParent();
		if (parent instanceof HangQingCFGTableLayout) {
			return (HangQingCFGTableLayout) parent;
		} else {
			return null;
		}
	}
	
	private void setMoreDataVisible(int visib) {
		HangQingCFGTableLayout parent = getLayoutParent();
		if (parent != null) {
			parent.setMoreDataVisible(visib);
		}
	}
	
	/**
	 * Only rows inside the loaded window react. The whole loaded list is saved as a title list
	 * with the clicked index, after the previous one is backed up, then action 2205 opens the
	 * clicked stock; an invalid market id is sent as empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
							long l) {
		if (null != adapter) {
			HangQingData data = adapter.getData();
			if (null != data && i >= data.startIndex
					&& i < data.startIndex + data.rowCount) {
				String stockName = data.getString4(i - data.startIndex,
						55);
				String stockCode = data.getString4(i - data.startIndex,
						4);
				String marketId = data.getString4(i - data.startIndex,
						34338);
				if (StringUtils2.isInvalidValue(marketId)) {
					marketId = "";
				}
				TitleLabelList titleList = new TitleLabelList();
				StringList names = new StringList();
				StringList codes = new StringList();
				StringList marketIds = new StringList();
				for (int j = 0; j < data.rowCount; ++j) {
					names.add(data.getString4(j, 55));
					codes.add(data.getString4(j, 4));
					marketIds.add(data.getString4(j, 34338));
				}
				titleList.setCurrentIndex(i - data.startIndex);
				titleList.setNameList(names);
				titleList.setCodeList(codes);
				titleList.setMarketList(marketIds);
				
				titleList.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(marketIds));
				MiddlewareProxy.backupTitleLabelListStruct();
				MiddlewareProxy.saveTitleLabelListStruct(titleList);
				// Uses the 1-based list position: with tab tag "x", a click on position 0 gives
				// "fenshi_chengfen.x.1".
				String cbas = "fenshi_chengfen." + getCurrentCBASStr() + "." + (i + 1);
				ActionRequest requestAction = ActionFactory.createStockAction(2205, marketId);
				// add the std ev_stat
				StatisticsUtil.sendJumpStat(cbas, requestAction.getGotoFrameId(), mHqStockInfo, false, stockCode);
				EQBasicStockInfo eqInfo = new EQBasicStockInfo(stockName,
						stockCode, marketId);
				EQGotoParam eqGotoParam = new EQGotoParam(1, eqInfo);
				eqGotoParam.setUsedForAll();
				requestAction.setParam(eqGotoParam);
				MiddlewareProxy.executorAction(requestAction);
			}
		}
	}
	
	/**
	 * Returns null without an adapter, "" without data, and "--" for a position outside the loaded
	 * rows; getItemName and getItemMarket follow the same rule for their columns.
	 */
	@Override
	public String getItemCode(int position) {
		String code = null;
		if (null != adapter) {
			HangQingData data = adapter.getData();
			code = data == null ? "" :
					data.getString4(position - data.startIndex, 4);
		}
		return code;
	}
	
	@Override
	public String getItemName(int position) {
		String code = null;
		if (null != adapter) {
			HangQingData data = adapter.getData();
			code = data == null ? "" :
					data.getString4(position - data.startIndex, 55);
		}
		return code;
	}
	
	@Override
	public String getItemMarket(int position) {
		String marketId = null;
		if (null != adapter) {
			HangQingData data = adapter.getData();
			marketId = data == null ? "" :
					data.getString4(position - data.startIndex, 34338);
		}
		return marketId;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {// get the first visible item position
			if (lastFirstVisible != getFirstVisiblePosition()) {
				lastFirstVisible = getFirstVisiblePosition();
			}
		}
	}
	
	/**
	 * Reselecting the same tab is ignored. Otherwise the choice is saved under the key that
	 * onForeground reads back, and the request is flushed at once.
	 */
	@Override
	public void onTabChange(int oldIndex, int newIndex) {
		if (oldIndex != newIndex) {
			tabIndex = newIndex;
			SharedPrefsHelper.putInt("_sp_hexin_hangqing",
					"sp_key_compositestock_lasttab", newIndex);
			request();
			MiddlewareProxy.requestFlush(true);
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		navigationTab = findNavigationTab(this);
	}
	
	@Override
	public void updateCurFrameid(int fid) {
		this.frameId = fid;
	}
	
	private int getFrameId() {
		return frameId != -1 ? frameId : MiddlewareProxy.getCurrentPageId();
	}
	
	@Override
	public void onPageFinishInflate() {
		//do nothing
	}
	
	/**
	 * Only value types 1 and 21 are handled. A basic stock info is turned into an EQHQStockInfo
	 * with hq type 5024, and any other value clears the stock so that request() becomes a no-op;
	 * old rows are cleared in every handled case.
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {
		int valueType = param.getValueType();
		if (valueType == 1 || valueType == 21) {
			Object value = param.getValue();
			if (value instanceof EQHQStockInfo) {
				mHqStockInfo = (EQHQStockInfo) param.getValue();
			} else if (value instanceof EQBasicStockInfo) {
				EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo)value;
				mHqStockInfo = new EQHQStockInfo(eqBasicStockInfo.mStockName, eqBasicStockInfo.mStockCode, eqBasicStockInfo.mMarket);
				mHqStockInfo.setHqType(5024);
			} else {
				mHqStockInfo = null;
			}
			clearData();
		}
	}
	
	private void clearData() {
		if (adapter != null) {
			setMoreDataVisible(View.GONE);
			adapter.setData(null);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The first visible position is stored only when the list has rows; the next receive applies
	 * it and clears it.
	 */
	@Override
	public void savePageState() {
		PageState ms = new PageState();
		ms.position = getFirstVisiblePosition();
		if (getCount() > 0) {
			((HexinApplication) getContext().getApplicationContext())
					.setTertiaryPage(ms);
		}
	}
	
	/**
	 * Both request ids are removed, because either one may have been sent, depending on the
	 * market.
	 */
	@Override
	public void onRequestRemove() {
		MiddlewareProxy.removeRequestStruct(getFrameId(), requestId, InstanceIdManager.getInstanceId(this));
		MiddlewareProxy.removeRequestStruct(getFrameId(), banKuaiRequestId, InstanceIdManager.getInstanceId(this));
	}
	
	
	public EQHQStockInfo getHqStockInfo() {
		return mHqStockInfo;
	}
	
	/**
	 * Returns 0 when no navigation tab was found; getSortId does the same.
	 */
	public int getSortOrder() {
		int order = 0;
		if (navigationTab != null) {
			order = navigationTab.getSortOrder(tabIndex);
		}
		return order;
	}
	
	public int getSortId() {
		int order = 0;
		if (navigationTab != null) {
			order = navigationTab.getTabSortid(tabIndex);
		}
		return order;
	}
	
	//for CBAS
	public String getCurrentCBASStr() {
		return (navigationTab != null) ? navigationTab.getCurrentTabCbas(tabIndex) : "";
	}
}
