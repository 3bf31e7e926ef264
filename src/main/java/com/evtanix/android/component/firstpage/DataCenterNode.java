/*
 * Shows a home-page panel: a title bar and a two-column grid of link entries parsed from a JSON
 * array. onPrepareContent parses entity.data with parseItems and passes the list to the callback.
 * onDataArrived stores that list, sizes the grid to fit every row and starts icon downloads. A
 * click on the title bar or on a grid cell sends a click statistic and then opens the entry's URL
 * with code 2804. The inner adapter takes its count from entity.count but reads the item list, and
 * it reads icons only from the bitmap cache.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DataCenterItem;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class DataCenterNode extends AbsFirstpageNode implements View.OnClickListener, AdapterView.OnItemClickListener {
	private DataAdapter adapter = null;
	private LayoutInflater inflater = null;
	private TextView titleView = null;
	private RelativeLayout titleBar = null;
	private View divider = null;
	private GridView gridView = null;
	/**
	 * Cell count the adapter reports, copied from entity.count in setEnity rather than from
	 * items.size().
	 */
	private int itemCount = 0;
	/**
	 * List delivered by onDataArrived and shared with the adapter; click handling and icon loading
	 * also read it.
	 */
	private List<DataCenterItem> items = null;
	private ThemeDrawableTextView moreTextView = null;

	public DataCenterNode(Context context) {
		super(context);
	}

	public DataCenterNode(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up once here; setEnity, setBackground and refreshTheme use them
		// directly, so this must run first.
		this.inflater = LayoutInflater.from(getContext());
		this.titleView = ((TextView) findViewById(R.id.title));
		this.titleBar = ((RelativeLayout) findViewById(com.evtanix.plat.monitrade.R.id.dctitlebar));
		this.gridView = (GridView) findViewById(com.evtanix.plat.monitrade.R.id.datacenter_gridview);
		this.gridView.setOnItemClickListener(this);
		this.divider = findViewById(com.evtanix.plat.monitrade.R.id.divider);
		this.adapter = new DataAdapter();
		this.gridView.setAdapter(this.adapter);
		this.moreTextView = ((ThemeDrawableTextView) findViewById(com.evtanix.plat.monitrade.R.id.text_more_drawable));
		setBackground();
	}

	/**
	 * Reapplies the theme colours; it runs after inflation and again from refreshTheme on a theme
	 * change.
	 */
	public void setBackground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.first_page_foreground_color));
		this.divider.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.first_page_divider_color));
		this.titleView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.first_page_main_text_color));
		this.moreTextView.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.label_more_color));
		this.moreTextView.drawableUpdate();
	}

	@Override
	public void onClick(View v) {
		// The tag is set in setEnity only when moreUrl passes isValidText, and only then is this
		// listener attached.
		if ((v.getId() == com.evtanix.plat.monitrade.R.id.dctitlebar) && (this.entity != null)) {
			String url = (String) v.getTag();
			if ((!TextUtils.isEmpty(url)) && (!"null".equals(url))) {
				StatParam param = new StatParam(UrlUtils.buildTargetUrl(url, String.valueOf(2804)), null, this.entity.webrsId);
				// The statistic key is the prefix plus statId, so statId "12" gives
				// "shouye_fangzhen.12"; it is sent before the page opens.
				StatisticsUtil.sendClickStat(String.format("shouye_fangzhen.%s", new Object[] { this.entity.statId }), param, false, String.valueOf(this.entity.id));
				UrlUtils.openUrl(url, this.entity != null ? this.entity.title : "", 2804);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards clicks before data arrives or past the end of the list; the grid's count comes
		// from entity.count, not from the list size.
		if ((this.items == null) || (this.items.size() <= 0) || (position >= this.items.size()) || (this.items.get(position) == null)) {
			return;
		}
		DataCenterItem item = this.items.get(position);
		if (item == null) {
			return;
		}
		StatParam param = new StatParam(UrlUtils.buildFrameTarget(String.valueOf(2804), null), null, item.webrsId);
		StatisticsUtil.sendClickStat(String.format("shouye_fangzhen.%s", new Object[] { item.statId }), param, false, this.entity != null ? String.valueOf(this.entity.id) : null);
		UrlUtils.openUrl(item.url, item.title, 2804);
	}

	@Override
	public void setEnity(NodeEntity entity) {
		super.setEnity(entity);
		// A null entity leaves the earlier title and itemCount in place.
		if (entity != null) {
			this.itemCount = entity.count;
			this.titleView.setText(entity.title);
			String url = entity.moreUrl;
			// Only this branch touches the title bar's tag, its listener and the "more" label's
			// visibility.
			if (isValidText(url)) {
				this.titleBar.setTag(url);
				this.titleBar.setOnClickListener(this);
				this.moreTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPrepareContent(NodeEntity entity, NodeDataCallback dataCallback) {
		// If data is empty, fails to parse or parses to no items, the callback is never notified.
		if ((entity == null) || (TextUtils.isEmpty(entity.data))) {
			return;
		}
		List<DataCenterItem> items1 = parseItems(entity.data);
		if ((items1 == null) || (items1.size() == 0) || (dataCallback == null)) {
			return;
		}
		dataCallback.notifyNodeDataArrive(items1);
	}

	@Override
	protected void onLoadContent(NodeEntity entity, NodeDataCallback dataCallback) {
	}

	@Override
	protected void onDataArrived(Object object) {
		// Any object other than an ArrayList hides the node; 8 is View.GONE.
		if (!(object instanceof ArrayList)) {
			setVisibility(8);
			return;
		}
		this.items = ((ArrayList) object);
		// A list of one item also hides the whole node.
		if (this.items.size() < 2) {
			setVisibility(8);
			return;
		}
		this.adapter.setItems(this.items);
		if ((this.gridView != null) && (this.adapter.getCount() > 1)) {
			// Cell 0 is measured with an unspecified spec (0) to get the height of one row.
			View childView = this.adapter.getView(0, null, this.gridView);
			childView.measure(0, 0);
			// two items per row
			int rows = this.items.size() / 2 + this.items.size() % 2;
			// Rows round up, so 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows and a grid height of three
			// cell heights.
			int height = rows * childView.getMeasuredHeight();
			android.view.ViewGroup.LayoutParams dims = this.gridView.getLayoutParams();
			dims.height = height;
			this.gridView.setLayoutParams(dims);
		}
		// Icons are requested only when areBitmapsReady reports false for the current list.
		if (!areBitmapsReady()) {
			loadItemBitmaps();
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onForeground() {
		// Redraws the cells on return to the foreground, so icons cached in the meantime are read
		// again.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void notifyThemeChanged() {
		refreshTheme();
	}

	private boolean isValidText(String url) {
		return (!TextUtils.isEmpty(url)) && (!"null".equals(url));
	}

	/**
	 * Returns null for empty input or any JSON error, which is logged. Otherwise it returns one
	 * item per array element, in order, and "[]" gives an empty list. Keys that are missing leave
	 * the item's defaults in place, except webrsid: optString sets it to "" when it is absent. One
	 * element that is not an object fails the whole parse.
	 */
	public static List<DataCenterItem> parseItems(String json) {
		List<DataCenterItem> result = null;
		if (!TextUtils.isEmpty(json)) {
			ArrayList<DataCenterItem> itemsList = new ArrayList<DataCenterItem>();
			try {
				JSONArray ja = new JSONArray(json);
				JSONObject jo = new JSONObject();
				int count = ja.length();
				for (int i = 0; i < count; i++) {
					DataCenterItem instance = new DataCenterItem();
					jo = ja.getJSONObject(i);
					if (jo.has("title")) {
						instance.title = jo.optString("title");
					}
					if (jo.has("subtitle")) {
						instance.subtitle = jo.optString("subtitle");
					}
					if (jo.has("iconurl")) {
						instance.iconUrl = jo.optString("iconurl");
					}
					if (jo.has("url")) {
						instance.url = jo.optString("url");
					}
					if (jo.has("tjid")) {
						instance.statId = jo.optString("tjid");
					}
					instance.webrsId = jo.optString("webrsid");
					itemsList.add(instance);
				}
				result = itemsList;
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
		return result;
	}


	/**
	 * invalidateViews makes the grid rebind its visible cells, so cell backgrounds and text
	 * colours pick up the new theme.
	 */
	private void refreshTheme() {
		setBackground();
		this.adapter.notifyDataSetChanged();
		this.gridView.invalidateViews();
	}

	/**
	 * Requests an icon for each non-null item; loadBitmap skips those already stored locally.
	 */
	private void loadItemBitmaps() {
		if ((this.items == null) || (this.items.size() <= 0)) {
			return;
		}
		int cnt = this.items.size();
		for (int i = 0; i < cnt; i++) {
			DataCenterItem item = this.items.get(i);
			if (item == null) {
				continue;
			}
			loadBitmap(this.items.get(i).iconUrl);
		}
	}

	private void loadBitmap(String url) {
		if (isBitmapLocal(url)) {
			return;
		}
		// The listener runs after each download. When areBitmapsReady then holds, post queues the
		// adapter refresh on this view's message queue.
		FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
					@Override
					public void onBitmapDownloadComplete() {
						if (areBitmapsReady()) {
							post(new Runnable() {
										@Override
										public void run() {
											adapter.notifyDataSetChanged();
										}
									});
						}
					}
				}, true);
	}

	private boolean isBitmapLocal(String url) {
		return FirstpageBitmapManager.getInstance().checkLocalBitmapExist(HexinApplication.getInstance(), url);
	}

	/**
	 * Returns true for an empty list. It returns false as soon as a non-null item has a non-empty
	 * iconUrl for which checkBitmapExist is true; otherwise it returns true.
	 */
	private boolean areBitmapsReady() {
		if ((this.items == null) || (this.items.size() <= 0)) {
			return true;
		}
		Iterator localIterator = this.items.iterator();
		while (localIterator.hasNext()) {
			DataCenterItem item = (DataCenterItem) localIterator.next();
			if (item == null) {
				continue;
			}
			if ((TextUtils.isEmpty(item.iconUrl))
					|| (!FirstpageBitmapManager.getInstance().checkBitmapExist(HexinApplication.getInstance(), item.iconUrl))) {
				continue;
			}
			return false;
		}
		return true;
	}

	/**
	 * Nothing is bound when the title is empty or "null". With no subtitle, the title's height
	 * becomes FILL_PARENT. Otherwise the subtitle is shown in a colour read straight from
	 * resources, not through ThemeManager.
	 */
	private void bindItemText(TextView title, TextView subTitle, String titleText, String subTitleText) {
		if ((!TextUtils.isEmpty(titleText)) && (!"null".equals(titleText))) {
			int textColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.first_page_main_text_color);
			
			if ((TextUtils.isEmpty(subTitleText)) || ("null".equals(subTitleText))) {
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) title.getLayoutParams();
				params.height = LinearLayout.LayoutParams.FILL_PARENT;
				title.setLayoutParams(params);
			} else {
				subTitle.setVisibility(View.VISIBLE);
				int subTitleColor = getResources().getColor(com.evtanix.plat.monitrade.R.color.first_page_secondary_text_color);
				subTitle.setText(subTitleText);
				subTitle.setTextColor(subTitleColor);
			}
			title.setText(titleText);
			title.setTextColor(textColor);
		}
	}

	/**
	 * A single holder field is overwritten on every getView call, so it is valid only inside that
	 * call.
	 */
	class DataAdapter extends BaseAdapter {
		DataCenterNode.ViewHolder holder = null;
		List<DataCenterItem> items = new ArrayList<DataCenterItem>();

		DataAdapter() {
		}

		private void setItems(List<DataCenterItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Positions at or past items.size() get back the bare cell without any bound data.
			return DataCenterNode.this.itemCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The cell is inflated with no parent, and its ViewHolder is kept as the view tag
				// for reuse.
				convertView = DataCenterNode.this.inflater.inflate(com.evtanix.plat.monitrade.R.layout.firstpage_node_datacenter_item, null);
				this.holder = new DataCenterNode.ViewHolder();
				this.holder.icon = ((ImageView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.datacentericon));
				this.holder.mainTitle = ((TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.maintitletext));
				this.holder.subTitle = ((TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.subtitletext));
				convertView.setTag(this.holder);
			} else {
				this.holder = ((DataCenterNode.ViewHolder) convertView.getTag());
			}
			if ((this.items == null) || (this.items.size() <= 0) || (position >= this.items.size())
					|| (this.items.get(position) == null)) {
				return convertView;
			}
			DataCenterItem item = this.items.get(position);
			String titleText = item.title;
			String subTitleText = item.subtitle;
			DataCenterNode.this.bindItemText(this.holder.mainTitle, this.holder.subTitle, titleText, subTitleText);
			// A null listener with false only reads the cache. If the bitmap is absent or
			// recycled, the icon is left unchanged, so a reused cell keeps its earlier image.
			Bitmap iconBitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), item.iconUrl, null,	false);
			if ((iconBitmap != null) && (!iconBitmap.isRecycled())) {
				Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(iconBitmap);
				this.holder.icon.setImageBitmap(transformedBitmap);
			}
			// Cells without a URL become INVISIBLE rather than GONE, so they still take their
			// place in the grid.
			if (!TextUtils.isEmpty(item.url)) {
				convertView.setVisibility(View.VISIBLE);
				convertView.setBackgroundResource(ThemeManager.getDrawableRes(DataCenterNode.this.getContext(), com.evtanix.plat.monitrade.R.drawable.firstpage_listview_bg));
			} else {
				convertView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView icon;
		TextView mainTitle;
		TextView subTitle;
	}
}
