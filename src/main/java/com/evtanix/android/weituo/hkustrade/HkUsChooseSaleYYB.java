/*
 * Shows the business offices for the broker and area picked on the earlier pages and sends the
 * user's choice to the next page. request() builds its query from HkUsAddSales.getLastQSName and
 * HkUsChooseSaleArea.getLastQSAreaName, so both pages must have been used first. An XML reply is
 * turned row by row into AccountInfo2 models through AccountInfoRegistry, then posted through the
 * handler to setData. A click copies funcParam and the broker id and name onto the chosen model
 * and opens page functionId, with subType as the parameter type. An ErrorMessage reply is passed
 * on to that same page.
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

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.InstanceIdManager;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.XmlParser;
import unnamed.XmlResult;

public class HkUsChooseSaleYYB extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycle, DataReceiver {

	private ListView yybList;
	private SaleYybAdapter yybAdapter;
	/**
	 * Holds the last array given to setData; the adapter keeps its own copy of the items.
	 */
	private AccountInfo2[] yybModels;
	private Handler handler = new Handler();
	/**
	 * These three defaults are replaced by parseRuntimeParam; functionId is the target page and
	 * subType the parameter type for both a click and an error.
	 */
	private String funcParam = "0";
	private int subType = 41;
	private int functionId = 2602;

	class SaleYybAdapter extends BaseAdapter {
		private List<AccountInfo2> items = new ArrayList<AccountInfo2>();

		public void addItem(AccountInfo2 item) {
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
			SalesItem itemView = null;
			// Binds only when there are items; the framework asks for views only at positions
			// below getCount.
			if (getCount() > 0) {
				if (convertView == null) {
					convertView = itemView = (SalesItem) inflater.inflate(R.layout.view_hkustrade_sales_item, null);
				} else {
					itemView = (SalesItem) convertView;
				}
				TextView tv = (TextView) itemView.findViewById(R.id.sales_item_text);
				tv.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				// The row keeps the whole model, so onItemClick can read it back from the clicked
				// view.
				itemView.setWeituoUserinfoModel(items.get(position));

			}
			return convertView;
		}
	}

	public HkUsChooseSaleYYB(Context context) {
		super(context);
	}

	public HkUsChooseSaleYYB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Called from onFinishInflate; yybList and yybAdapter exist only after inflation.
	 */
	private void initView() {
		yybList = (ListView) findViewById(R.id.yyb_list);
		yybAdapter = new SaleYybAdapter();
		yybList.setAdapter(yybAdapter);
		yybList.setOnItemClickListener(this);
	}

	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		yybList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		yybList.setDividerHeight(1);
		yybList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
	}

	/**
	 * Clears the adapter and refills it; a null or empty array keeps the rows already shown.
	 */
	private void refreshList() {
		int len = 0;
		if (yybModels != null) {
			len = yybModels != null ? yybModels.length : 0;
			if (len > 0) {
				yybAdapter.clear();
				for (int i = 0; i < len; i++) {
					AccountInfo2 item = yybModels[i];
					yybAdapter.addItem(item);
				}
			}
		}
	}

	/**
	 * 显示营业部列表。
	 */
	public void setData(AccountInfo2[] yybs) {
		this.yybModels = yybs;
		refreshList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (view instanceof SalesItem) {
			SalesItem item = (SalesItem) view;
			AccountInfo2 yyb = item.getWeituoUserinfoModel();
			// A row without a model is ignored, so nothing is navigated.
			if(yyb != null){
				// The selected model is changed in place to carry funcParam and the broker id and
				// name chosen on the earlier page.
				yyb.funcParam = funcParam;
				yyb.qsId = HkUsAddSales.getLastQSId();
				yyb.qsName = HkUsAddSales.getLastQSName();
				ActionRequest request = new ActionRequest(0, functionId);
				EQGotoParam eq = new EQGotoParam(subType, yyb);
				request.setParam(eq);
				// The target page is not pushed onto the back stack.
				request.setAddToStack(false);
				MiddlewareProxy.executorAction(request);
			}
		}
	}

	@Override
	public void receive(DataStruct data) {
		// An error reply opens the target page with parameter type 3 and the ErrorMessage as its
		// value, so this list shows no error itself.
		if(data instanceof ErrorMessage){
			ActionRequest request = new ActionRequest(0, functionId);
			EQGotoParam eq = new EQGotoParam(3, data);
			request.setParam(eq);
			request.setAddToStack(false);
			MiddlewareProxy.executorAction(request);
			
		}
		else if (data instanceof BinaryResponse) {
			BinaryResponse response = (BinaryResponse) data;
			byte[] bytes = response.getBuffer();
			if (bytes != null) {
				XmlResult result = new XmlResult();
				XmlParser.parse(new ByteArrayInputStream(bytes), result);
				if (result.reqType != null && result.reqType.equals("wlh_query_yyb")) {
					List<HashMap<String, String>> rows = result.records;
					parseYybList(rows);

				}
			}
		}

	}

	/**
	 * A null or empty row list posts nothing, and the list keeps its previous contents.
	 */
	private void parseYybList(List<HashMap<String, String>> rows) {
		if (rows != null && rows.size() > 0) {
			// 营业部模型的构造方法
			AccountInfoRegistry registry = AccountInfoRegistry.getInstance();
			int len = rows.size();
			yybModels = new AccountInfo2[len];
			for (int i = 0; i < len; i++) {
				// The registry builds each model from one row's key/value map.
				yybModels[i] = registry.createModel(rows.get(i));
			}

			handler.post(new Runnable() {

				@Override
				public void run() {
					setData(yybModels);

				}
			});
		}

	}

	@Override
	public void request() {
		// Adds the area stored by HkUsChooseSaleArea to the broker name, which narrows the office
		// list to that area.
		String requestStrBuffer = "host=ftrade\r\nurl=verify?" + "reqtype=wlh_query_yyb&wlmode=1&product=G037.08.431&qsname=" + HkUsAddSales.getLastQSName() + "&area=" + HkUsChooseSaleArea.getLastQSAreaName() + "&subtype=港美股";
		MiddlewareProxy.addRequestToBuffer(4207, 1101, getInstanceid(), requestStrBuffer);
	}

	/**
	 * Registers this view on every call; returns -1 if the registration queue is full.
	 */
	public int getInstanceid() {
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.register(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
		return instanceId;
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
		// Reads the same three-slot array that HkUsChooseSaleArea sends when an area is clicked; a
		// non-numeric entry makes Integer.valueOf throw NumberFormatException.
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

	@Override
	public void onPageFinishInflate() {

	}
}
