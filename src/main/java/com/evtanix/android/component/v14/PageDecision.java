/*
 * Shows a list of decision items parsed from a JSON document and opens the target of a tapped
 * item. After inflation a background task reads the cached copy if a request already succeeded
 * today, otherwise fetches from the configured URL and caches the response, and falls back to the
 * bundled asset copy when nothing usable results. The list is swapped in on the main thread
 * through the handler. Parsing also records the row where each group starts so the adapter can
 * show a group header there, and each row's icon is loaded on a background thread once per
 * position.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.busannocore.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BackgroundExecutor;
import unnamed.BundleExtras;
import unnamed.ActionRequest;
import unnamed.Log2;
import unnamed.PageLifecycle;
import unnamed.Action2;
import unnamed.SharedPrefsUtil;
import unnamed.StockCodeHelper;
import unnamed.StockCodeParam;
import unnamed.UserInfo;

/**
 * 决策咨询，列表页面
 * 
 * 
 */
public class PageDecision extends LinearLayout implements AdapterView.OnItemClickListener,
		PageLifecycle {

	/**
	 * 定义json对象的键名
	 */
	public static final String MODEL_KEY_FATHERNAME = "name";
	public static final String MODEL_KEY_ITEMS = "items";
	public static final String MODEL_KEY_DATA = "data";
	public static final String MODEL_KEY_TITLE = "title";
	public static final String MODEL_KEY_SUMMARY = "summary";
	public static final String MODEL_KEY_IMAGEURL = "imageurl";
	public static final String MODEL_KEY_URL = "url";
	public static final String MODEL_KEY_GOTO = "goto";
	public static final String MODEL_KEY_TECHID = "techid";
	public static final String MODEL_KEY_CODE = "code";

	/**
	 * Preference file and key holding the time, in milliseconds, of the last network request that
	 * produced items.
	 */
	private static String LAST_REQUEST_TIME_KEY = "pagedecision_lastrequesttime";
	private static String LAST_REQUEST_TIME_SUB_KEY = "lastrequesttime";

	/**
	 * The cache subdirectory and file name are shared with PageDecisionRow, which stores icons in
	 * the same directory; the asset directory holds the default JSON and bundled icons.
	 */
	public static String CACHEDIR = "decision";
	public static String FILE_NAME = "decision_json";
	public static String ASSETS_DECISION_DIR = "decision_default";

	public static final int REQUEST_TIME_OUT = 10_000;

	/**
	 * Swapped whole on the main thread when loading finishes; the adapter, the click handler and
	 * the rows all read it.
	 */
	private ArrayList<DecisionItem> decisionItems = null;
	private String cacheDirPath = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private String requestUrl = null;
	/**
	 * 列表
	 */
	private ListView listView = null;
	/**
	 * 数据适配器
	 */
	private DecisionAdapter adapter = null;
	/**
	 * 时间与日期格式
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
	// 保存分组名
	private HashMap<String, String> groupNames = new HashMap<String, String>();
	// 异步加载图片
	private Handler handler = new Handler() {
		// Runs on the main thread: message 1 redraws the list after an icon was set, message 2
		// starts an icon load for the row stored under the message's position with the width and
		// height the adapter captured.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;

			case 2:
				// The row is looked up by the string form of the position, matching the keys
				// getView stores.
				BackgroundExecutor
						.getInstance()
						.execute(
								new IconLoadTask(rowsByPosition.get(""
										+ BundleExtras.getInt(msg.getData(),
												"position")), BundleExtras
										.getInt(msg.getData(), "width"), BundleExtras
										.getInt(msg.getData(), "height")));

				break;
			}
		};
	};

	/**
	 * Holds the first row view inflated for each position, keyed by the position as text, so each
	 * position gets one icon request.
	 */
	private HashMap<String, PageDecisionRow> rowsByPosition = new HashMap<String, PageDecisionRow>();

	public PageDecision(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageDecision(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {

		// Loading starts only here, once the child views exist, because initView looks up the list
		// view.
		initView();

	}

	private void initView() {
		context = getContext();
		inflater = LayoutInflater.from(context);
		cacheDirPath = context.getCacheDir() + File.separator + CACHEDIR
				+ File.separator;
		decisionItems = new ArrayList<PageDecision.DecisionItem>();
		adapter = new DecisionAdapter();
		// 初始化控件
		listView = (ListView) findViewById(R.id.content);
		// 设置适配器
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		requestUrl = AppConfig.getInstance().getString(com.evtanix.plat.monitrade.R.string.jc_request_url);
		// The JSON load runs off the main thread; its results come back through handler.post.
		BackgroundExecutor.getInstance().execute(new JsonLoadTask(requestUrl));
	}

	/**
	 * 用于请求网络的任务类
	 * 
	 */
	class JsonLoadTask implements Runnable {
		private String url = null;

		public JsonLoadTask(String path) {
			url = path;
		}

		/**
		 * Picks the source in order: the cache file when the stored time falls within today,
		 * otherwise the network, and the assets copy whenever the chosen source yields null or no
		 * items. Example: a successful fetch yesterday leaves a stored time before today's lower
		 * bound, so the network is tried again.
		 */
		@Override
		public void run() {
			// 获取之前请求的时间
			long lastTime = SharedPrefsUtil.getLong(context, LAST_REQUEST_TIME_KEY,
					LAST_REQUEST_TIME_SUB_KEY);
			ArrayList<DecisionItem> items = null;
			// 判断当天是否已请求过，若已请求则解析缓存文件，否则从网络请求
			if (lastTime != 0 && isRequestedToday(lastTime)) {
				items = loadFromCacheFile();
			} else {
				// 请求json数据
				String jsonString = requestJsonString();
				Log2.debug("PageDecision", "jsonString##" + jsonString);
				// Null or empty responses are not written, so a failed fetch leaves the previous
				// cache file in place.
				if (jsonString != null && !"".equals(jsonString)) {
					// 保存到缓存文件中
					saveJsonToCache(jsonString);
				}
				// 解析这段字符串
				items = parseDecisionJson(jsonString);
				// 保存最新的请求时间
				if (items != null && items.size() > 0) {
					SharedPrefsUtil.putLong(context, LAST_REQUEST_TIME_KEY,
							LAST_REQUEST_TIME_SUB_KEY,
							System.currentTimeMillis());
				}
			}
			if (items == null || items.size() <= 0) {
				items = loadFromAssets();
			}
			final ArrayList<DecisionItem> result = items;
			if (result != null && result.size() >= 0) {
				// Assigning on the main thread keeps the list from changing between the adapter's
				// calls.
				handler.post(new Runnable() {
					@Override
					public void run() {
						decisionItems = result;
						adapter.notifyDataSetChanged();
					}
				});
			}

		}

		/**
		 * 从assets目录下的默认数据文件中加载数据
		 * 
		 * @return 解析json获取的内容
		 */
		private ArrayList<DecisionItem> loadFromAssets() {
			// 文件输入流
			InputStream is = null;
			// Starts empty so a failed read still reaches the parser, which then returns an empty
			// list.
			String jsonString = "";
			try {
				// 加载资源文件
				is = context.getAssets().open(
						ASSETS_DECISION_DIR + File.separator + FILE_NAME);
				// 读取文件中的内容
				byte[] bytes = new byte[is.available()];
				is.read(bytes);
				jsonString = new String(bytes, "utf-8");
				is.close();
			} catch (IOException e) {
				Log2.printStackTrace(e);
			}
			return parseDecisionJson(jsonString);
		}

		/**
		 * 从缓存路径中的json字符串文件中加载数据
		 * 
		 * @return 解析json获取的内容
		 */
		private ArrayList<DecisionItem> loadFromCacheFile() {
			ArrayList<DecisionItem> decisionItemList = null;
			File cacheDir = new File(cacheDirPath);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			File cacheFile = new File(cacheDirPath + File.separator
					+ FILE_NAME);

			// No cache file gives null, which run treats like an empty result and falls back to
			// assets.
			if (!cacheFile.exists()) {
				decisionItemList = null;
			} else {
				String jsonString = "";
				try {
					InputStream is = new FileInputStream(cacheFile);
					// 读取文件中的内容
					byte[] bytes = new byte[is.available()];
					is.read(bytes);
					jsonString = new String(bytes, "utf-8");
					is.close();
				} catch (IOException e) {
					Log2.printStackTrace(e);
				}

				decisionItemList = parseDecisionJson(jsonString);
			}
			return decisionItemList;
		}

		/**
		 * 请求json字符串
		 * 
		 * @return 请求结果
		 */
		private String requestJsonString() {
			// 将字符串头尾空字符给去掉
			String urlPath = url.trim();
			// 去掉中间空格
			urlPath = urlPath.replaceAll("\\s+", "");
			return HexinUtils.requestJsonString(urlPath);
		}

	}

	/**
	 * 判断今天是否已经请求过
	 * 
	 * @param time
	 *            上一次的请求时间,ms数表示
	 * @return ture 表示今天已经请求过了
	 */
	private boolean isRequestedToday(long time) {
		// Builds today's start and end from the current date and tests the time strictly between
		// them. Example: a time of today at 09:30 gives true; any time yesterday is below lowTime
		// and gives false. A parse failure is logged and gives false, which leads to a network
		// request.
		boolean flag = false;
		// 获取今日时间
		Date date = new Date();
		try {
			// 时间格式为xxxx-xx-xx
			String data = dateFormat.format(date);
			// 构造出当天时间最小值和最大值
			long lowTime = dateTimeFormat.parse(data + " " + "00:00:00")
					.getTime();
			long highTime = dateTimeFormat.parse(data + " " + "23:59:59")
					.getTime();
			if (time > lowTime && time < highTime) {
				flag = true;
			}
		} catch (ParseException e) {
			Log2.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * 保存json字符串到缓存文件中
	 * 
	 * @param jsonString
	 *            : json字符串
	 */
	private void saveJsonToCache(String jsonString) {
		// Replaces any earlier cache file; write errors are only logged and not reported to the
		// caller.
		File cacheDir = new File(cacheDirPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File cacheFile = new File(cacheDirPath + File.separator + FILE_NAME);
		try {
			FileOutputStream out = new FileOutputStream(cacheFile);
			out.write(jsonString.getBytes("utf-8"));
			out.flush();
			out.close();
		} catch (IOException e) {
			Log2.printStackTrace(e);
		}

	}

	/**
	 * 解析决策json
	 * 
	 * @param parseString
	 *            待解析的字符串
	 * @return 解析得到的list
	 */
	private ArrayList<DecisionItem> parseDecisionJson(String parseString) {
		// Flattens the groups under data into one list, one entry per element of each group's
		// items, and records in names the row index where each new group name begins. Example:
		// group A with two items then B with one give rows 0, 1, 2 and names {"0":"A","2":"B"}. A
		// missing key or malformed text throws JSONException, which is logged, and the entries
		// parsed so far are returned.
		ArrayList<DecisionItem> list = new ArrayList<PageDecision.DecisionItem>();
		final HashMap<String, String> names = new HashMap<String, String>();

		try {
			// Null input becomes empty text, so it fails parsing and yields an empty list instead
			// of a null pointer error.
			if (parseString == null) {
				parseString = "";
			}
			Log2.debug("PageDecision", "parseString##" + parseString);
			JSONObject jsonObject = new JSONObject(parseString);
			// Starting value for the comparison, so the first group that has items gets its name
			// recorded at row 0.
			String lastGroupName = "abc#";
			JSONArray jsonArray = jsonObject.getJSONArray(MODEL_KEY_DATA);
			int size = jsonArray.length();
			// An empty data array returns null, which the loader treats like no items.
			if (size <= 0) {
				Log2.debug("PageDecision", "wrong json string ##");
				list = null;
			} else {
				int row = 0;
				for (int i = 0; i < size; i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					String fatherName = object.getString(MODEL_KEY_FATHERNAME);
					JSONArray itemArray = object.getJSONArray(MODEL_KEY_ITEMS);
					for (int childCount = 0; childCount < itemArray.length(); childCount++) {
						DecisionItem item = new DecisionItem();
						item.fatherName = fatherName;
						// A group with no items adds no row and records no name; consecutive
						// groups with the same name record only the first.
						if (!lastGroupName.equals(fatherName)) {
							names.put("" + row, fatherName);
							lastGroupName = (fatherName == null ? "abc#"
									: fatherName);
						}
						row++;

						JSONObject childItem = itemArray
								.getJSONObject(childCount);
						item.title = childItem.getString(MODEL_KEY_TITLE);
						item.summary = childItem.getString(MODEL_KEY_SUMMARY);
						item.imageUrl = childItem.getString(MODEL_KEY_IMAGEURL);
						item.url = childItem.getString(MODEL_KEY_URL);
						item.gotoId = childItem.getString(MODEL_KEY_GOTO);
						item.techId = childItem.getString(MODEL_KEY_TECHID);
						list.add(item);
					}

				}

			}
		} catch (JSONException e) {
			Log2.printStackTrace(e);
		}
		// The names are merged into groupNames on the main thread, where the adapter reads them;
		// entries build up across parses and are overwritten only position by position.
		handler.post(new Runnable() {
			@Override
			public void run() {
				groupNames.putAll(names);
			}
		});
		return list;
	}

	/**
	 * 保存了决策播报界面各个控件的值
	 * 
	 * 
	 */
	public class DecisionItem {
		String fatherName;
		String title;
		String summary;
		String imageUrl;
		String url;
		String gotoId;
		/**
		 * Null until PageDecisionRow sets it from an icon-load thread; the adapter draws it only
		 * when present.
		 */
		Bitmap icon;
		String techId;

		public void setIcon(Bitmap icon) {
			this.icon = icon;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * 数据适配器
	 * 
	 * 
	 */
	class DecisionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (decisionItems == null ? 0 : decisionItems.size());
		}

		@Override
		public Object getItem(int position) {
			return decisionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView; only the first row
			// made for a position is kept in rowsByPosition and gets the icon request, later ones
			// show the icon through model.icon.
			PageDecisionRow row = (PageDecisionRow) inflater.inflate(
					com.evtanix.plat.monitrade.R.layout.component_juece_item, null);
			DecisionItem model = decisionItems.get(position);
			TextView fatherNameTextView = (TextView) row
					.findViewById(com.evtanix.plat.monitrade.R.id.father_name);
			TextView titleTextView = (TextView) row.findViewById(androidx.loader.R.id.title);
			TextView summaryTextView = (TextView) row.findViewById(com.evtanix.plat.monitrade.R.id.summary);
			ImageView iconView = (ImageView) row.findViewById(androidx.loader.R.id.icon);

			titleTextView.setText(model.title);
			summaryTextView.setText(model.summary);
			// Positions without an entry keep the header visibility as inflated; an entry with a
			// null or empty name hides it.
			if (groupNames.containsKey(position + "")) {
				if ("".equals(groupNames.get(position + ""))
						|| groupNames.get(position + "") == null) {
					fatherNameTextView.setVisibility(View.GONE);
				} else {
					fatherNameTextView.setVisibility(View.VISIBLE);
					fatherNameTextView.setText(groupNames.get(position + ""));
				}
			}
			if (model.icon != null) {
				iconView.setImageBitmap(model.icon);
			}
			row.setModel(model);
			row.setModelList(decisionItems);

			// The icon request is queued through the handler rather than started here, and only
			// the first time a position is shown.
			if (!rowsByPosition.containsKey("" + position)) {

				rowsByPosition.put("" + position, row);
				Message message = handler.obtainMessage();
				message.what = 2;
				Bundle data = new Bundle();
				data.putInt("position", position);
				data.putInt("width", iconView.getWidth());
				data.putInt("height", iconView.getHeight());
				message.setData(data);
				handler.sendMessage(message);
			}
			row.setTag(String.valueOf(position));
			return row;
		}
	}

	/**
	 * 请求图像的线程
	 * 
	 * 
	 */
	class IconLoadTask implements Runnable {
		private PageDecisionRow row = null;
		private int width, height;

		public IconLoadTask(PageDecisionRow row, int width, int height) {
			this.row = row;
			this.width = width;
			this.height = height;
		}

		@Override
		public void run() {
			if (row == null) {
				Log2.debug("PageDecision", "run is null");
			}
			// Runs on a background thread; once requestIcon stores the bitmap on the item, message
			// 1 makes the handler redraw the list.
			row.requestIcon(width, height);
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A non-empty goto id wins: it becomes the action target, and a non-empty tech id adds a
		// stock parameter built from the stock found for that id. Otherwise a non-empty URL opens
		// a page with the item as parameter. If neither is set, nothing runs. Non-numeric ids
		// throw NumberFormatException from parseInt.
		Action2 action = null;
		DecisionItem item = decisionItems.get(position);
		if (item.gotoId != null && !"".equals(item.gotoId)) {
			int gotoId = Integer.parseInt(item.gotoId);
			action = new ActionRequest(1, gotoId);
			if (item.techId != null && !"".equals(item.techId)) {
				int techId = Integer.parseInt(item.techId);
				StockCodeParam stockCodeParam = StockCodeHelper.findStock(techId);

				if (stockCodeParam == null) {
					stockCodeParam = new StockCodeParam("300033", "示例股票", "17",
							1);
				}
				EQGotoParam param = null;
				if (stockCodeParam != null) {
					EQTechStockInfo eqTechStockInfo = HexinUtils
							.createTechStockInfo(stockCodeParam, techId);
					param = new EQGotoParam(21, eqTechStockInfo);
				}
				action.setParam(param);
			}
		} else {
			if (item.url != null && !"".equals(item.url)) {
				action = new ActionRequest(1, 2797);
				String url = item.url;

				// 如果已登录则传递用户信息
				if (UserInfo.current.isLoggedIn()) {
					if (url.contains("[account]")
							&& UserInfo.current.getAccount() != null) {
						url = url.replace("[account]",
								UserInfo.current.getAccount());
					}

					if (url.contains("[userid]")
							&& UserInfo.current.getUserId() != null) {
						url = url.replace("[userid]",
								UserInfo.current.getUserId());
					}
					if (url.contains("[platform]")) {

						url = url.replace("[platform]", "gphone");
					}
				}

				// The rewritten URL is stored back on the item, so later taps find it already
				// substituted.
				item.url = url;

				EQParam tmpParam = new EQParam(19, item);

				action.setParam(tmpParam);
			}
		}

		if (action != null) {
			MiddlewareProxy.executorAction(action);
		}
	}

	/**
	 * The page lifecycle callbacks below do nothing; loading is driven only by onFinishInflate.
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	/**
	 * 该页面完成初始化的回调
	 */
	@Override
	public void onPageFinishInflate() {

	}

}
