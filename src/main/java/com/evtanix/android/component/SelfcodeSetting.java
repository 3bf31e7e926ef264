/*
 * Lets the user edit the stock list of the current group in three ways: tick rows and delete them,
 * drag a row or tap its to-top control to reorder, and rename a group that is not the self-stock
 * group. request() asks the middleware for the group's rows. receive() turns the returned table
 * into EQBasicStockInfo objects and hands them to SelfstockAdapter on the UI thread. Deletes and
 * moves build a new list copy and set orderChanged, and onBackground() saves the list only when
 * that flag is set. The ListView's checked positions are the shared selection state that the row
 * checkboxes, moveCheckedState and the delete button all read or write.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.GroupRenameCallback;
import unnamed.InputDialog;
import unnamed.LoginGuide;
import unnamed.PageLifecycle;
import unnamed.ReceiverManager;
import unnamed.RequestSender2;
import unnamed.SelfStockChangeListener;
import unnamed.SelfStockGroupService;
import unnamed.StatisticsUtil;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.NetworkUtils2;

public class SelfcodeSetting extends RelativeLayout implements View.OnClickListener, PageLifecycle, DataReceiver, SelfStockChangeListener {
	private DragSortListView listView;
	private TextView deleteButton;
	private SelfstockAdapter adapter;
	private String description = "SelfcodeSetting";
	/**
	 * Set by every delete and move and never cleared in this class, so once any edit happens each
	 * later onBackground() saves the list again.
	 */
	private boolean orderChanged;
	/**
	 * Shows the current group's name; a successful rename updates it, and its text prefills the
	 * rename dialog.
	 */
	private TextView groupNameView;

	public SelfcodeSetting(Context context) {
		super(context);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Wires the views once after inflation: the delete button starts with a count of 0, and the
	 * list uses multiple choice so the ListView itself stores which rows are ticked.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.new_style_queue_bg));

		deleteButton = (TextView) findViewById(R.id.selfcode_delete);
		deleteButton.setOnClickListener(this);
		deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.selfcode_del_enable));
		deleteButton.setBackgroundResource(ThemeManager.
				getDrawableRes(getContext(), R.drawable.btn_deltbar));
		deleteButton.setText(String.format(
				getResources().getString(R.string.selfcode_delete_disable), 0));

		listView = (DragSortListView) findViewById(R.id.dragsortlist);
		adapter = new SelfstockAdapter();
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		// Multiple choice makes getCheckedItemPositions() return a map, and the rows implement
		// Checkable so the list can push that state into each row.
		listView.setChoiceMode(DragSortListView.CHOICE_MODE_MULTIPLE);
		listView.setDivider(getResources().getDrawable(
				ThemeManager.getDrawableRes(getContext(), R.drawable.selfcode_divider_inset)));
		listView.setDividerHeight(1);
		listView.setFloatViewBackGroundDrawableRes(ThemeManager.
				getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				refreshDeleteButton();
			}
		});
		
		int titleTextColor =  ThemeManager.getColor(getContext(), R.color.selfcode_table_title_textcolor);
		((TextView) findViewById(R.id.tv_stockinfo)).setTextColor(titleTextColor);
		((TextView) findViewById(R.id.tv_move)).setTextColor(titleTextColor);
		((TextView) findViewById(R.id.tv_top)).setTextColor(titleTextColor);
		findViewById(R.id.divider_line_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		// The group-name row is hidden entirely when groups are disabled, so renaming is then
		// unreachable.
		findViewById(R.id.rl_group_name).setVisibility(StockGroupManager.getInstance().isGroupDisabled() ? GONE : VISIBLE);
		((TextView) findViewById(R.id.tv_group_name_tip)).setTextColor(titleTextColor);
		groupNameView = (TextView) findViewById(R.id.tv_group_name);
		groupNameView.setTextColor(titleTextColor);
		StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
		// With no current group the name shows as empty.
		groupNameView.setText(group == null ? "" :group.getName());
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_group_name);
		layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.edit_ll_group_name_bg));
		layout.setOnClickListener(this);
		
	}

	/**
	 * Counts only the entries whose flag is true, because the map can also hold false entries for
	 * rows that were unticked. For example, entries {0:true, 3:false, 5:true} give 2, which
	 * enables the button and formats its label with 2.
	 */
	private void refreshDeleteButton() {
		SparseBooleanArray items = listView.getCheckedItemPositions();
		int checkedItemsCount = 0;
		if (items != null) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				if (items.get(items.keyAt(i))) {
					checkedItemsCount += 1;
				}
			}
		}
		deleteButton.setEnabled(checkedItemsCount > 0);
		String text = String.format(getResources().getString(
				R.string.selfcode_delete_disable), checkedItemsCount);
		deleteButton.setText(text);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public int getClassType() {
		return 0;
	}

	/**
	 * Copies the list, removes the item at from and inserts it at to, so the items in between
	 * shift by one. For example, [A,B,C,D] moved from 3 to 0 becomes [D,A,B,C]. The checked flags
	 * are moved first, so a ticked row is still ticked at its new place; showTip adds a LoginGuide
	 * prompt and is used by the to-top action.
	 */
	private void moveItem(int from, int to, boolean showTip) {
		orderChanged = true;
		List<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();
		stockList.addAll(adapter.getStockList());
		stockList.add(to, stockList.remove(from));
		if (showTip) {
			new LoginGuide(getContext(), 9).show();
		}
		moveCheckedState(from, to);
		adapter.setStockList(stockList);
	}
	
	/**
	 * Reads the flags for positions 0 to count-1 into a list, where a missing entry reads as
	 * false. It applies the same remove and insert as moveItem, then writes every position back.
	 * For example, [true,false,false] moved from 0 to 2 gives [false,false,true]. Nothing happens
	 * when the map is empty.
	 */
	private void moveCheckedState(int from, int to){
		SparseBooleanArray items = listView.getCheckedItemPositions();
		int count = adapter.getCount();
		if(items != null && items.size() > 0){
			List<Boolean> checkedStates = new ArrayList<Boolean>();
			for(int i = 0;i<count;i++){
				checkedStates.add(i, items.get(i));
			}
			checkedStates.add(to, checkedStates.remove(from));
			for(int i = 0;i<count;i++){
				items.put(i, checkedStates.get(i));
			}
		}
	}
	/**
	 * Handles the delete button and the group-name row; other ids fall through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selfcode_delete: {
			// Deleting needs a network connection; without one only a LoginGuide prompt is shown.
			if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
				orderChanged = true;
				SparseBooleanArray items = listView.getCheckedItemPositions();
				if (items != null && items.size() > 0) {
					List<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();
					stockList.addAll(adapter.getStockList());
					EQBasicStockInfo targetTtockItem;
					int temp = 0;
					int size = items.size();
					if (size > 0) {
						// Looks up each ticked position in the adapter's current list and removes
						// that item from the copy by object rather than by index, so the shifting
						// indexes of the copy do not matter.
						for (int i = size - 1; i >= 0; i--) {
							int key = items.keyAt(i);
							boolean value = items.get(key);
							if (value) {
								targetTtockItem = adapter.getStockItem(key);
								if (targetTtockItem != null) {
									stockList.remove(targetTtockItem);
									temp++;
								}
							}
						}
						// The event name is pageObj, then ".del.sum" and the number removed, for
						// example "zixuan_fzzx_edit.del.sum2".
						String pageObj = getPageObj();
						if (!TextUtils.isEmpty(pageObj)) {
							StatisticsUtil
									.recordEvent(new StringBuilder().append(pageObj)
											.append(".").append("del")
											.append(".").append("sum")
											.append(temp).toString(), false);
						}
						adapter.setStockList(stockList);
						// Choices are cleared because the old positions no longer match the
						// shorter list.
						listView.clearChoices();
						if (deleteButton != null) {
							deleteButton.setEnabled(false);
							String text = getResources().getString(
									R.string.selfcode_delete_disable);
							deleteButton.setText(String.format(text, 0));
						}
					}
				}
			} else {
				new LoginGuide(getContext(), 8)
						.show();
			}
		}
			break;
		// Renaming applies only to a group that is not the self-stock group. The statistics event
		// is recorded before the network check, and its page name is always built with "zx".
		case R.id.ll_group_name:
			final StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
			if (group != null && !group.isSelfStockGroup()) {
				String pageFormat="zixuan_fz%s_edit";
				String page = String.format(pageFormat, "zx");
				StatisticsUtil.recordEvent(new StringBuilder(page).append(".").append("fzrename").toString(), false);
				if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
					String groupName = groupNameView.getText().toString();
					new InputDialog(getContext(), page, groupName, null, new InputDialog.InputDialogListener() {
								
								@Override
								public void onInput(final String input) {
									SelfStockGroupService.getInstance().renameGroup(group.getId(), input, new GroupRenameCallback() {
										
										@Override
										public void onResult(boolean success) {
											 // The LoginGuide type reports the result. The new
											 // name is posted to groupNameView, so the text is set
											 // from that view's message queue.
											 int type = 4;
											 if(success){
												 type = 3;
												 groupNameView.post(new Runnable() {
													
													@Override
													public void run() {
														groupNameView.setText(input);
													}
												});
											 }
											new LoginGuide(getContext(), type).show();
										}
									});
								}
							}).show();
				}else{
					new LoginGuide(getContext(), 8).show();	
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Holds the list shown by the DragSortListView and also receives its drag and drop events. The
	 * list is null until setStockList() is called, and getCount() returns 0 until then.
	 */
	public class SelfstockAdapter extends BaseAdapter implements DragSortListView.DragDropListener {
		private List<EQBasicStockInfo> stockList;

		public void setStockList(List<EQBasicStockInfo> stockList) {
			this.stockList = stockList;
			notifyDataSetChanged();
		}

		public List<EQBasicStockInfo> getStockList() {
			return this.stockList;
		}

		@Override
		public int getCount() {
			return stockList == null ? 0 : stockList.size();
		}

		@Override
		public Object getItem(int position) {
			return getStockItem(position);
		}

		/**
		 * Returns null for positions at or past the end, and when there is no list.
		 */
		public EQBasicStockInfo getStockItem(int position) {
			return position < getCount() && stockList != null ? stockList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when one is given. The to-top and checkbox listeners are attached
		 * again on every bind because they capture this call's position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SelfstockSettingItemView itemView = null;
			if (convertView == null) {
				itemView = (SelfstockSettingItemView) LayoutInflater
						.from(getContext()).inflate(
								R.layout.view_selfstock_setting, parent, false);
				convertView = itemView;
			} else {
				itemView = (SelfstockSettingItemView) convertView;
			}
			itemView.setTag(position + "");
			itemView.setStockInfo(getStockItem(position));
			convertView.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.new_style_queue_bg));
			View top = convertView.findViewById(R.id.layout_selfcode_totop);
			top.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
						String pageObj = getPageObj();
						if (!TextUtils.isEmpty(pageObj)) {
							StatisticsUtil.recordEvent(
									new StringBuilder().append(pageObj)
											.append(".").append("totop")
											.toString(), false);
						}
						// A row already at position 0 is not moved, but the event is still
						// recorded.
						if (position != 0) {
							moveItem(position, 0, true);
						}
					} else {
						new LoginGuide(getContext(),
								8).show();
					}
				}
			});
			CheckBox cbox = (CheckBox) convertView
					.findViewById(R.id.view_touchinterceptor_removeflag);
			cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Copies the checkbox state into the ListView's checked positions, which
					// refreshDeleteButton then counts.
					listView.setItemChecked(position, isChecked);
					refreshDeleteButton();
				}
			});

			return convertView;
		}

		/**
		 * Empty, so the order changes only when drop() fires.
		 */
		@Override
		public void drag(int from, int to) {

		}

		/**
		 * Removes the row at index from the current list in place and redraws.
		 */
		@Override
		public void remove(int index) {
			if (stockList != null) {
				stockList.remove(index);
				notifyDataSetChanged();
			}
		}

		@Override
		public void drop(int from, int to) {
			// Moving needs a network connection; without one the drag is not applied to the list.
			if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
				String pageObj = getPageObj();
				if (!TextUtils.isEmpty(pageObj)) {
					StatisticsUtil.recordEvent(new StringBuilder().append(pageObj)
							.append(".").append("move").toString(), false);
				}
				moveItem(from, to, false);
			} else {
				new LoginGuide(getContext(), 8)
						.show();
			}
		}
	}

	/**
	 * Gives "zixuan_fzzx_edit" for the self-stock group, and "zixuan_fz" followed by the group id
	 * otherwise. It returns null with no current group, which callers skip through isEmpty.
	 */
	private String getPageObj() {
		StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
		return group != null ? String.format("zixuan_fz%s_edit", group.isSelfStockGroup()?"zx":group.getId()) : null;
	}

	// Stock codes joined by "|", followed by "," and the markets when every market id is valid
	public String getReqStr(List<EQBasicStockInfo> stockList) {
		// For codes A and B with valid markets x and y the result is "A|B,x|y". Once any market id
		// is invalid, no further markets are appended and the market part is dropped, leaving
		// "A|B". A null or empty list gives "".
		if (stockList != null && stockList.size() > 0) {
			int size = stockList.size();
			StringBuilder codeBuilder = new StringBuilder();
			StringBuilder marketBuilder = new StringBuilder();
			codeBuilder.append(stockList.get(0).mStockCode);
			marketBuilder.append(stockList.get(0).mMarket);
			boolean marketIdAvailable = HexinUtils.isMarketIdAvailable(stockList.get(0).mMarket);
			for (int i = 1; i < size; i++) {
				EQBasicStockInfo stock = stockList.get(i);
				codeBuilder.append("|").append(stock.mStockCode);
				if (marketIdAvailable && HexinUtils.isMarketIdAvailable(stock.mMarket)) {
					marketBuilder.append("|").append(stock.mMarket);
				} else {
					marketIdAvailable = false;
				}
			}
			if (marketIdAvailable && marketBuilder.length() > 0) {
				codeBuilder.append(",").append(marketBuilder);
			}
			return codeBuilder.toString();
		}
		return "";
	}

	/**
	 * Saves the edited list only when orderChanged is set. For the self-stock group, this view
	 * registers as a change listener before sending, so syncSelfStockSuccess() can later copy the
	 * list into the group. Other groups update the in-memory group first, then the service, with
	 * no callback.
	 */
	@Override
	public void onBackground() {
		listView.clearChoices();
		if(orderChanged) {
			StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
			if(group != null) {
				if(group.isSelfStockGroup()) {
					MiddlewareProxy.addSelfStockChangeListener(this);
					String curStockReqStr = getReqStr(adapter.getStockList());
					RequestSender2.getInstance().send(curStockReqStr);	
					MiddlewareProxy.syncData("/hx/selfcode_order", "stockorder",
							curStockReqStr);
				}else {
					group.setStockList(adapter.getStockList());
					SelfStockGroupService.getInstance().updateGroupStocks(group.getId(), adapter.getStockList(), null);
				}
			}
		}
	}

	@Override
	public void onForeground() {
		// Clears choices so rows ticked on an earlier visit do not count. It also recolors the
		// split views in the parent if they exist; the parent must be a ViewGroup.
		listView.clearChoices();
		View head = ((ViewGroup) getParent()).findViewById(R.id.head_split);
		if (head != null) {
			head.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.global_bg));
		}
		View splitLine = ((ViewGroup) getParent()).findViewById(R.id.scrollview_split);
		if (splitLine != null) {
			splitLine.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.global_bg));
		}
	}

	public int OnNotifyProcess(String value) {
		return 0;
	}

	@Override
	public void onRemove() {
		ReceiverManager.removeReceiver(this);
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
	public void selfStockChange(boolean isSuccess, String responseText) {
	}
	
	@Override
	public void syncSelfStockSuccess() {
		// Unregisters at once, so each registration made in onBackground() handles one success.
		MiddlewareProxy.removeSelfStockChangeListener(this);
		StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
		if(group != null) {
			if(group.isSelfStockGroup()) {
				group.setStockList(adapter.getStockList());
			}
		}
	}

	@Override
	public void receive(DataStruct data) {
		// Handles one response per request: it unregisters and stops real-time data before
		// parsing.
		ReceiverManager.removeReceiver(this);
		MiddlewareProxy.requestStopRealTimeData();
		if (data instanceof StuffTableStruct) {
			StuffTableStruct struct = (StuffTableStruct) data;
			int rowCount = struct.getRowCount();
			final String[] stocknames = struct
					.getStringRow(55);
			final String[] stockcodes = struct
					.getStringRow(4);
			final String[] stockmarkets = struct
					.getStringRow(34338);

			final List<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();
			// Rows are built only when all three columns exist and each has rowCount entries.
			// Otherwise an empty list is still posted, which clears the adapter.
			if (stocknames != null && stockcodes != null
					&& stockmarkets != null && stocknames.length == rowCount
					&& stockcodes.length == rowCount
					&& stockmarkets.length == rowCount) {
				for (int i = 0; i < rowCount; i++) {
					EQBasicStockInfo stockInfo = new EQBasicStockInfo();
					stockInfo.mStockCode = stockcodes[i];
					stockInfo.mMarket = stockmarkets[i];
					stockInfo.mStockName = stocknames[i];
					stockList.add(stockInfo);
				}
			}
			// The adapter is updated on the UI thread through post().
			post(new Runnable() {

				@Override
				public void run() {
					adapter.setStockList(stockList);
				}
			});
		}
	}

	@Override
	public void request() {
		// A custom group sends its own codes and markets. An empty custom group sends nothing, so
		// the adapter keeps what it has. The self-stock group, or no group at all, uses the
		// default parameters.
		StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
		if (group != null && !group.isSelfStockGroup()) {
			List<EQBasicStockInfo> stockList = group.getStockList();
			if (stockList != null && stockList.size() > 0) {
				String params = buildStockListParams(group.getStockList());
				MiddlewareProxy.request(2228, 1272, ReceiverManager.getInstanceId(this), params);
			}
		} else { // zixuan
			String params = buildDefaultParams();
			MiddlewareProxy.request(2228, 1254, ReceiverManager.getInstanceId(this), params);
		}
	}

	/**
	 * Newline-separated key=value lines asking for up to 600 rows from row 0; buildStockListParams
	 * starts with the same five lines.
	 */
	private String buildDefaultParams() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("startrow=0").append("\n");
		buffer.append("rowcount=600").append("\n");
		buffer.append("sortid=-1").append("\n");
		buffer.append("sortorder=1").append("\n");
		buffer.append("selfstockcustom=1").append("\n");
		return buffer.toString();
	}
	
	private String buildStockListParams(List<EQBasicStockInfo> stockList) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("startrow=0").append("\n");
		buffer.append("rowcount=600").append("\n");
		buffer.append("sortid=-1").append("\n");
		buffer.append("sortorder=1").append("\n");
		buffer.append("selfstockcustom=1").append("\n");
		StringBuffer codeBuffer = new StringBuffer();
		StringBuffer marketBuffer = new StringBuffer();
		// Every code and market is followed by "|", so two stocks give "stocklist=A|B|".
		for (EQBasicStockInfo stock : stockList) {
			codeBuffer.append(stock.mStockCode).append("|");
			marketBuffer.append(stock.mMarket).append("|");
		}
		buffer.append("stocklist=").append(codeBuffer).append("\n");
		buffer.append("marketlist=").append(marketBuffer);
		return buffer.toString();
	}
}
