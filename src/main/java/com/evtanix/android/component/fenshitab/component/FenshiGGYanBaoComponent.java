/*
 * Shows a paged list of research-report items for the stock passed in through parseRuntimeParam,
 * and opens a detail page when an item is tapped. onForeground requests the first 20 rows through
 * the base class's request client. Parsed rows come back in onStruct, are built into NewsItem
 * objects with their read state, and are posted to handler5, which appends them to items. Status
 * codes from the client arrive in clampStart; status 2 or 10 copies items into adapter4 and
 * decides whether more pages exist. requestData fetches later pages at offset items.size() until
 * totalCount is reached, and newsCode records which stock the loaded list belongs to.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BackgroundExecutor;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.NewsDataProcessor;
import unnamed.NewsItem;
import unnamed.PageLifecycle;
import unnamed.ParseResult;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlParseResult;

public class FenshiGGYanBaoComponent extends FenshiNewsGroupBase implements
        FenshiListBaseContent.OnItemClickListener, PageLifecycle {

	/**
	 * Set by parseRuntimeParam; while it is null parseNewsStruct drops every result, and it also
	 * feeds the click and duration statistics.
	 */
	private EQBasicStockInfo stockInfo;

	/**
	 * Stock code of the page; onForeground compares it with newsCode to decide whether the list
	 * must be reloaded.
	 */
	private String stockCode = "";

	/**
	 * Code the current list was requested for; initViews and the error message reset it to "" so
	 * that the next onForeground reloads.
	 */
	private String newsCode = "";

	/**
	 * Created on the thread that builds the view. Message 0 copies items into the adapter, 1 shows
	 * an error toast, and 2 appends parsed rows.
	 */
	private UpdateHandler handler5 = new UpdateHandler();

	private NewsAdapter adapter4 = null;

	/**
	 * Every row loaded so far, across pages; its size is the offset of the next page request. The
	 * adapter keeps its own copy.
	 */
	private List<NewsItem> items;

	/**
	 * Total row count from the server's count attribute; requestData and message 0 compare it with
	 * items.size() to decide whether more pages exist.
	 */
	private int totalCount = 0;

	/**
	 * 研报二级页面 url
	 */
	private String detailUrl;
	
	/**
	 * Set in onForeground; clearFooter uses it to report how long the page was shown, and reports
	 * nothing while it is 0.
	 */
	private long enterTime = 0;

	public FenshiGGYanBaoComponent(Context context) {
		super(context);
		init(context, null);
	}

	public FenshiGGYanBaoComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FenshiGGYanBaoComponent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Runs after the base constructor and the field initializers; detailUrl is a format string
	 * that takes the item seq in onItemClick.
	 */
	private void init(Context context, AttributeSet attrs) {
		items = new ArrayList<NewsItem>();
		adapter4 = new NewsAdapter();
		setAdapter(adapter4);
		setOnItemClickListener(this);
		detailUrl = ResourceManager.getInstance().getString(R.string.gegu_yanbao_detail_url);
	}

	@Override
	protected void onStruct(ParseResult result) {
		parseNewsStruct(result);
	}

	private void parseNewsStruct(ParseResult result) {
		// A non-XML result or a missing stock leaves the list as it is and posts nothing.
		if (result instanceof XmlParseResult && stockInfo != null) {
			XmlParseResult parseResult = (XmlParseResult) result;
			String[] ctimes = parseResult.getColumnValues("ctime");
			String[] titles = parseResult.getColumnValues("title");
			String[] seqs = parseResult.getColumnValues("seq");
			int size = parseResult.getRowCount();
			int dataSize = parseResult.getColumnCount();
			// An empty result posts no message, so items and totalCount stay unchanged.
			if (size <= 0 || dataSize <= 0) {
				return;
			}
			// A missing or non-integer count attribute leaves totalCount at its previous value
			// instead of resetting it.
			int count = -1;
			try {
				String countStr = parseResult.getAttribute("count");
				count = countStr == null ? -1 : Integer.parseInt(countStr);
			} catch (NumberFormatException e) {
				Logger2.logException(e);
			}
			if (count != -1) {
				totalCount = count;
			}
			List<NewsItem> items2 = new ArrayList<NewsItem>(size);
			for (int i = 0; i < size; i++) {
				NewsItem item = new NewsItem();
				item.setTitle(titles[i]);
				item.setCtime(ctimes[i]);
				item.setSeq(seqs[i]);
				// Read state is looked up only for numeric seq values; a middleware state of 2
				// marks the item read, any other state leaves it unread.
				if (StringUtils2.isNumeric(seqs[i])) {// seq有值
					int newsState = MiddlewareProxy.getNewsState(
							Integer.parseInt(item.getSeq()), null);
					if (newsState == 2) {
						item.setRead(true);
					}else{
						item.setRead(false);
					}
				}else{
					item.setRead(false);
				}
				item.setCtime(ctimes[i]);
				items2.add(item);
			}
			// The rows go to handler5 rather than straight into items, so the append happens on
			// the handler's thread.
			Message message = handler5.obtainMessage(2, items2);
			handler5.sendMessage(message);
		}
	}

	@Override
	protected String getClassName() {
		return "GGYanBaoGroup";
	}

	// 将时间戳转化为long
	private long toTimeMillis(String dateStr) {
		long curmills = new java.util.Date().getTime();
		if (dateStr == null || !StringUtils2.isNumeric(dateStr)) {
			return curmills;
		}
		if (dateStr.length() == TIME_STR_SIZE_PHP) {
			dateStr += "000";
		}
		dateStr = dateStr + TIME_STR_LAST;
		long ret = Long.parseLong(dateStr);
		return ret;
	}

	/**
	 * Keeps its own list, refilled by copying in setItems, so rows appended to the outer items
	 * list only appear once handler message 0 copies them over.
	 */
	public class NewsAdapter implements ItemAdapter {
		protected NewsAdapter() {
		}

		protected List<NewsItem> items;

		public void setItems(List<NewsItem> items) {
			if (this.items == null) {
				this.items = new ArrayList<NewsItem>();
			}
			this.items.clear();
			this.items.addAll(items);
		}

		public void clear() {
			if (this.items != null) {
				this.items.clear();
			}
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Returns null for an out-of-range position instead of throwing.
		 */
		public NewsItem getItem(int position) {
			return (items != null && position >= 0 && position < items.size()) ? items
					.get(position) : null;
		}

		@Override
		public View getView(int position, View convertView) {
			// Inflates itemLayoutId only when there is no view to reuse. Colours and backgrounds
			// are set on every call, so reused rows pick up the current theme.
			if (convertView == null) {
				convertView = (RelativeLayout) View.inflate(getContext(),
						itemLayoutId, null);
			}
			RelativeLayout view = (RelativeLayout) convertView;
			NewsItem item = items.get(position);
			// 标题
			TextView title = (TextView) view
					.findViewById(R.id.view_newsgroup_item_title);
			title.setText(item.getTitle().trim());
			// 时间
			TextView tailPanel = (TextView) view
					.findViewById(R.id.view_newsgroup_item_source);
			// ctime is a numeric timestamp. The base class shows it as hours and minutes for
			// today, as month and day otherwise, and as empty text when it is not numeric.
			tailPanel.setText(getRefreshShowTime(item.getCtime()));
			// 设置颜色
			int WHITE = ThemeManager.getColor(getContext(),
					R.color.weituo_firstpage_font_light_color);
			int fontColor = ThemeManager.getColor(getContext(),
					R.color.weituo_firstpage_font_dark_color);
			// Read items get the light colour for the title; the time text uses the light colour
			// in both cases.
			if (item.isRead()) {
				title.setTextColor(WHITE);
				tailPanel.setTextColor(WHITE);
			} else {
				title.setTextColor(fontColor);
				tailPanel.setTextColor(WHITE);
			}
			View panelFooter = view
					.findViewById(R.id.view_newsgroup_item_source_layout);
			panelFooter
					.setBackgroundResource(ThemeManager
							.getDrawableRes(getContext(),
									R.drawable.fenshi_news_item_time_background));
			View divider = view
					.findViewById(R.id.fenshi_ggnews_group_divider);
			divider.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.list_divide_color));
			convertView
					.setBackgroundResource(ThemeManager
							.getDrawableRes(getContext(),
									R.drawable.fenshi_news_item_time_background));
			return convertView;
		}

	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// A pull-down that is still running is reset so the list is not left in the refreshing
		// state.
		if (isRefreshing()) {
			resetList();
		}
		clearFooter();
	}

	@Override
	public void onForeground() {
		// Re-enables loading more before any reload.
		hasMoreData = true;
		// Reloads from scratch when the page's stock differs from the one the list was loaded for,
		// or when nothing is shown yet; otherwise it only redraws the existing rows.
		if (stockCode != null && newsCode != null) {
			if (!stockCode.equals(newsCode) || (adapter4 != null && adapter4.getCount() <= 0)) {
				inflateLoadingViews();// 编码不等直接刷新起来
				startPullDownRefresh();
				requestNewsList(stockCode);
			}else{
				refreshList();
			}
		} else {
			refreshList();
		}
		enterTime = System.currentTimeMillis();
	}

	/**
	 * Drops totalCount, all loaded rows and the adapter copy, and clears newsCode, so the next
	 * response starts a fresh list.
	 */
	private void inflateLoadingViews() {
		// 需要把原来的数据清空
		totalCount = 0;
		if (items != null)
			items.clear();
		initViews();
	}

	@Override
	public void onRemove() {
		// Pending messages are dropped and the request is cancelled before the lists are cleared.
		if (handler5 != null) {
			handler5.removeCallbacksAndMessages(null);
		}
		cancelLoading();
		inflateLoadingViews();
		initViews();
		this.release3();
	}

	private void initViews() {
		newsCode = "";
		if (handler5 != null) {
			handler5.removeCallbacksAndMessages(null);
		}
		if (adapter4 != null) {
			adapter4.clear();
		}
	}

	/**
	 * Records the code in newsCode and asks for 20 rows from offset 0; requestUrl is a format
	 * string taking the code, the offset and the row count.
	 */
	public void requestNewsList(String stockCode) {
		if (stockCode != null && stockCode != "") {
			this.newsCode = stockCode;
			String stockUrl = String.format(requestUrl, this.newsCode, 0, 20);
			fetchNews(stockUrl);
		}
	}

	/**
	 * One NewsDataProcessor is created lazily and reused for every page.
	 */
	private void fetchNews(String dictUrl) {
		if (dataProcessor == null) {
			dataProcessor = new NewsDataProcessor();
		}
		loadData(dictUrl, dataProcessor);
	}

	/**
	 * With totalCount 45 and 20 rows loaded this builds offset 20, size 20; with 45 or more rows
	 * loaded it returns null.
	 */
	private String getNextPageRequestUrl() {
		return (items != null && items.size() < totalCount) ? String.format(requestUrl,
				newsCode, items.size(), 20) : null;
	}

	class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 添加数据
				adapter4.setItems(items);
				// With totalCount 45 and 40 rows loaded, hasMoreData stays true; at 45 rows it
				// becomes false.
				if (totalCount <= getCurrentItemCount()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				break;

			case 1:// 错误
				ToastUtil2.makeText(getContext(),
						(String) msg.obj,
						2000, 3).show();
				hasMoreData = true;// 恢复上拉
				// Clearing newsCode makes the next onForeground see a code mismatch and request
				// the list again.
				newsCode = "";
				break;

			case 2:// 解析
				if (msg.obj instanceof ArrayList<?>) {
					@SuppressWarnings("unchecked")
					List<NewsItem> items2 = (List<NewsItem>) msg.obj;
					items.addAll(items2);
				}
				break;
			}
			// Every message, including an unknown what value, ends by resetting the pull state and
			// redrawing the list.
			resetList();
			refreshList();
		}
	}

	@Override
	protected void clampStart(int loadMode) {
		// The base call stores loadMode and later hands it to clampMaxItems through its own
		// handler. Codes 4 and 7 then stop here, 5 and 6 queue a timeout or no-network toast, and
		// 2 and 10 publish the loaded rows.
		super.clampStart(loadMode);
		if (loadMode == 4 || loadMode == 7) {
			return;
		}
		if (loadMode == 5) {
			// 请求数据超时后执行的操作
			String mess = getContext().getResources().getString(
					R.string.request_timeout_tip);
			// Removing any unsent error message first leaves at most one toast queued.
			handler5.removeMessages(1);
			Message msg = handler5.obtainMessage(1, mess);
			handler5.sendMessage(msg);
			return;
		}
		if (loadMode == 6) {
			// 网络不可用的状态
			String mess = getContext().getResources().getString(
					R.string.network_not_avaliable);
			handler5.removeMessages(1);
			Message msg = handler5.obtainMessage(1, mess);
			handler5.sendMessage(msg);
			return;
		}
		if (loadMode == 2 || loadMode == 10) {
			handler5.removeMessages(0);
			handler5.sendEmptyMessage(0);
			return;
		}
	}

	@Override
	protected void clampMaxItems(int maxItems) {
		super.clampMaxItems(maxItems);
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

	private int getCurrentItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Only value types 1 and 21 carry the stock; any other type leaves stockInfo and stockCode
	 * unchanged.
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {
		int valueType = param.getValueType();
		if (valueType == 1 || valueType == 21) {
			stockInfo = (EQBasicStockInfo) param.getValue();
			stockCode = stockInfo.mStockCode;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Marks the item read at once for the next redraw, stores the read record on a background
		// thread, reports the click, and then opens the detail URL built from the item's seq.
		if (items == null || items.size() == 0) {
			return;
		}
		if (adapter4 == null ||position < 0 || position >= adapter4.getCount()) {
			return;
		}
		NewsItem item = adapter4.getItem(position);
		item.setRead(true);
		final String seq = item.getSeq();
		final long nowTime = toTimeMillis(item.getCtime());

		BackgroundExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// A non-numeric seq throws here and is only logged, so the item still opens.
					MiddlewareProxy.insertNewsReaded(Integer.parseInt(seq),
							"GGYanBaoGroup", nowTime);
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
		});
		// 上报结果
		reportItemClick(item, position);

		InfoParam infoParam = new InfoParam();
		infoParam.setUrl(String.format(detailUrl, seq));
		infoParam.setTitle(getContext().getResources().getString(R.string.zixun_title));
		infoParam.setNewsTitle(item.getTitle());

		// Action 2209 carries the InfoParam as goto parameter type 24; reportItemClick uses the
		// same 2209 to build its page id.
		Action2 action = new ActionRequest(1, 2209);
		action.setGotoParam(new EQGotoParam(24, infoParam));
		MiddlewareProxy.executorAction(action);
	}

	private void reportItemClick(NewsItem item, int position) {
		if (item != null && position >= 0) {
			String activityTemplateName = String.valueOf(2209);
			String pageid = UrlUtils.buildPageId(activityTemplateName, null);
			StatParam param = new StatParam(pageid, null, "seq_" + item.getSeq());
			// Positions are reported 1-based, so the first row gives fenshi_yanbao.1.
			String name = String.format("fenshi_yanbao.%s", position + 1);
			StatisticsUtil.sendClickStat(1, name, false, null, stockInfo, param);
		}
	}

	@Override
	public void requestData() {
		// Called to load more; when everything is loaded it stops further loading instead of
		// sending a request.
		int currentCount = items != null ? items.size() : 0;
		if (totalCount > currentCount) {
			fetchNews(getNextPageRequestUrl());
		} else {
			hasMoreData = false;
			resetList();
		}
	}

	private void clearFooter() {
		// Reports time on the page as yanbao.market.code.duration, writing null for an empty
		// market or code. For example, an empty market, code 600000 and 5000 ms give
		// yanbao.null.600000.5000.
		long leaveTime = System.currentTimeMillis();
		long duration = leaveTime - enterTime;
		if (enterTime > 0 && duration > 0 && stockInfo != null) {
			StringBuffer sb = new StringBuffer();
			String market = stockInfo.mMarket;
			String code = stockInfo.mStockCode;
			sb.append("yanbao").append(".");
			sb.append(TextUtils.isEmpty(market) ? "null" : market).append(".");
			sb.append(TextUtils.isEmpty(code) ? "null" : code).append(".");
			sb.append(duration);
			StatisticsUtil.sendDurationStat(sb.toString());
		}
	}
}
