/*
 * Shows a list of sales areas for the broker chosen earlier and lets the user pick one. request()
 * sends a query that names the broker from HkUsAddSales. The reply reaches receive() either as a
 * StuffTableStruct or as an XML BinaryResponse, and each is turned into SalesRecord objects. That
 * array is posted through the handler to setData, which refills the adapter through refreshList. A
 * click stores the chosen area name in a static field for HkUsChooseSaleYYB's query, then jumps to
 * action 2909 with the three values parseRuntimeParam last set.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AddSales;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.XmlParser;
import unnamed.XmlResult;

public class HkUsChooseSaleArea extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycle, DataReceiver {

	private ListView saleList;
	private SaleAreaAdapter saleAdapter;
	private AddSales.SalesRecord[] saleModels;
	private Handler handler = new Handler();
	/**
	 * Id returned by the last successful InstanceIdManager.register call; stays -1 if registration
	 * never succeeded.
	 */
	private int instanceId = -1;
	/**
	 * These three defaults are replaced by parseRuntimeParam and forwarded as strings in the same
	 * order when an area is clicked.
	 */
	private String funcParam = "0";
	private int subType = 41;
	private int functionId = 2602;
	/**
	 * Static, so the last picked area outlives this view and HkUsChooseSaleYYB.request can read it
	 * through getLastQSAreaName.
	 */
	private static String lastQSAreaName;
	/**
	 * Only one column id, so each table row yields exactly one value, which becomes that record's
	 * name.
	 */
	private static final int[] columnIds = {34336};

	class SaleAreaAdapter extends BaseAdapter {
		private List<AddSales.SalesRecord> items = new ArrayList<AddSales.SalesRecord>();

		/**
		 * Notifies after every single add, so refilling n records triggers n change notifications.
		 */
		public void addItem(AddSales.SalesRecord item) {
			items.add(item);
			notifyDataSetChanged();
		}

		public void clear() {
			items.clear();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Rows are bound only once saleModels is set; before that convertView is returned as
			// it was passed in.
			if (saleModels != null) {
				SalesItem itemView;
				if (convertView == null) {
					// The cast requires the root of view_hkustrade_sales_item to be a SalesItem;
					// onItemClick relies on the same type.
					convertView = itemView = (SalesItem) inflater.inflate(R.layout.view_hkustrade_sales_item, null);
				} else {
					itemView = (SalesItem) convertView;
				}
				TextView tv = (TextView) itemView.findViewById(R.id.sales_item_text);
				// The colour is reapplied on every bind so that recycled rows follow the current
				// theme.
				tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				itemView.setSaleItemModel(items.get(position));

			}
			return convertView;
		}
	}

	public HkUsChooseSaleArea(Context context) {
		super(context);
	}

	public HkUsChooseSaleArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Runs from onFinishInflate, so saleList is null until inflation ends; applyTheme and
	 * refreshList depend on it.
	 */
	private void initView() {
		saleList = (ListView) findViewById(R.id.sale_list);
		saleAdapter = new SaleAreaAdapter();
		saleList.setAdapter(saleAdapter);
		saleList.setOnItemClickListener(this);
	}

	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		saleList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		saleList.setDividerHeight(1);
		saleList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
	}

	/**
	 * Registers this view again on every call and keeps the returned id; on QueueFullException it
	 * logs and returns the previous id, which is -1 at first.
	 */
	public int getInstanceid() {
		try {
			instanceId = InstanceIdManager.register(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
		return instanceId;
	}

	/**
	 * A null or empty array leaves the adapter untouched, so rows already shown stay visible.
	 */
	private void refreshList() {
		int len = 0;
		if (saleModels != null) {
			len = saleModels != null ? saleModels.length : 0;
			if (len > 0) {
				saleAdapter.clear();
				for (int i = 0; i < len; i++) {
					AddSales.SalesRecord item = saleModels[i];
					saleAdapter.addItem(item);
				}
				// Setting the adapter again makes the list rebuild its rows from the refilled
				// items.
				saleList.setAdapter(saleAdapter);
			}
		}
	}

	/**
	 * 设置营业部数据
	 */
	public void setData(AddSales.SalesRecord[] salesModels) {
		this.saleModels = salesModels;
		refreshList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof SalesItem) {
			SalesItem item = (SalesItem) view;
			// The name must be stored before navigating, because the next page's request reads it.
			lastQSAreaName = item.getSaleItemModel().getName();
			ActionRequest request = new ActionRequest(0, 2909);
			// Slot order is funcParam, subType, functionId, which matches the layout
			// parseRuntimeParam in this class and in HkUsChooseSaleYYB expects.
			String[] param = new String[3];
			param[0] = funcParam;
			param[1] = String.valueOf(subType);
			param[2] = String.valueOf(functionId);
			EQGotoParam eq = new EQGotoParam(0, param);
			request.setParam(eq);
			MiddlewareProxy.executorAction(request);

		}
	}

	@Override
	public void receive(DataStruct data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct mTableStruct = (StuffTableStruct) data;

			int nor = mTableStruct.getRowCount();
			int noc = columnIds.length;

			// For example, 3 rows and 1 column give a 3x1 grid and three empty SalesRecord
			// objects, filled by the loop below.
			String[][] showContent = new String[nor][noc];
			saleModels = new AddSales.SalesRecord[nor];
			for (int i = 0; i < nor; i++) {
				saleModels[i] = new AddSales.SalesRecord();
			}

			String[] rowContent = null;
			for (int i = 0; i < noc; i++) {
				// If no strings come back for a column id, that column is skipped and the records
				// keep no name.
				rowContent = mTableStruct.getStringRow(mTableStruct.getIntValue(columnIds[i]));
				if (rowContent != null) {
					for (int k = 0; k < nor; k++) {
						// A null or empty cell is shown as "--" rather than as a blank row.
						if (rowContent[k] == null || rowContent[k].equals("")) {
							rowContent[k] = "--";
						}
						showContent[k][i] = rowContent[k];
						saleModels[k].setName(rowContent[k]);
					}
				}
			}
			// setData is posted to the handler so the adapter changes run on the thread that
			// created this view.
			handler.post(new Runnable() {
				@Override
				public void run() {
					setData(saleModels);

				}
			});

		} else if (data instanceof BinaryResponse) {
			BinaryResponse response = (BinaryResponse) data;
			byte[] bytes = response.getBuffer();
			if (bytes != null) {
				XmlResult result = new XmlResult();
				XmlParser.parse(new ByteArrayInputStream(bytes), result);
				// Only replies tagged "wlh_query_yyb" are handled; any other XML reply is ignored.
				if (result.reqType != null && result.reqType.equals("wlh_query_yyb")) {
					List<HashMap<String, String>> rows = result.records;
					parseAreaList(rows);
				}
			}
		}

	}

	/**
	 * Each row's "area" value becomes one record's name, and a row without that key gives a null
	 * name. On a null or empty list saleModels keeps its old array, and that array is posted
	 * again.
	 */
	private void parseAreaList(List<HashMap<String, String>> rows) {
		if (rows != null && rows.size() > 0) {
			int len = rows.size();
			saleModels = new AddSales.SalesRecord[len];
			//创建营业部对象
			for (int i = 0; i < len; i++) {
				saleModels[i] = new AddSales.SalesRecord();
			}
			for (int i = 0; i < len; i++) {
				saleModels[i].setName(rows.get(i).get("area"));
			}
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				setData(saleModels);

			}
		});
	}

	@Override
	public void request() {
		// The broker name comes from HkUsAddSales.getLastQSName(), so the broker must be chosen
		// before this page requests data.
		String requestStrBuffer = "host=ftrade\r\nurl=verify?" + "reqtype=wlh_query_yyb&wlmode=1&product=G037.08.431&qsname=" + HkUsAddSales.getLastQSName() + "&subtype=港美股";
		// The id from getInstanceid registers this receiver with the request it sends.
		MiddlewareProxy.addRequestToBuffer(4207, 1101, getInstanceid(), requestStrBuffer);
	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onForeground() {
		// Theme colours are read each time the page comes to the front, so a theme change shows on
		// return.
		applyTheme();
	}

	@Override
	public void onRemove() {
		// Undoes the registrations made by getInstanceid.
		InstanceIdManager.unregister(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only value type 0 with exactly three strings is taken; a non-numeric second or third
		// entry makes Integer.valueOf throw NumberFormatException.
		if (param.getValueType() == 0) {
			Object value = param.getValue();
			if (value instanceof String[]) {
				String[] temp = (String[]) value;
				if (temp != null && temp.length == 3) {
					this.funcParam = temp[0];
					this.subType = Integer.valueOf(temp[1]);
					this.functionId = Integer.valueOf(temp[2]);
				}
			}
		}
	}

	public static String getLastQSAreaName() {
		return lastQSAreaName;
	}

	public static void setLastQSAreaName(String lastQSAreaName) {
		HkUsChooseSaleArea.lastQSAreaName = lastQSAreaName;
	}

	@Override
	public void onPageFinishInflate() {

	}

}
