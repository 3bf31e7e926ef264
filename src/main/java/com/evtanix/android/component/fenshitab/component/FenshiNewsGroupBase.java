/*
 * Base for news-list views that load rows through a NewsRequestClient and hand the results to
 * subclasses. The constructor creates the client, registers this view as its listener, then reads
 * the request URL, row layout and cache folder from layout attributes. The client passes parsed
 * results to handleStruct, which calls onStruct, and status codes to changeInfoStatus, which calls
 * clampStart. clampStart records the code and posts it to a StatusHandler, which calls
 * clampMaxItems on the thread that built the view. loadInfomaitionCache parses a cached file in
 * the background, then calls onCachedStruct and clampMaxItems with LOAD_CACHE_SUCCESS.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.android.lgt.FenshiListBaseContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BackgroundExecutor;
import unnamed.DataProcessor;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.NewsRequestClient;
import unnamed.ParseResult;
import unnamed.ResourceIds;
import unnamed.StringUtils2;

public abstract class FenshiNewsGroupBase extends FenshiListBaseContent
		implements NewsRequestClient.StatusListener {
	/**
	 * Layout inflated for each row; 0 when the attribute is missing or no attrs were given.
	 */
	protected int itemLayoutId;
	protected NewsRequestClient requestClient;
	/**
	 * Format string from the layout attribute with extra parameters appended; subclasses fill in
	 * the code and paging values.
	 */
	protected String requestUrl;
	protected String defaultUrl;
	protected DataProcessor dataProcessor;

	public FenshiNewsGroupBase(Context context) {
		// Delegates with null attrs, so the URL, layout id and cache folder stay unset for views
		// built in code.
		this(context, null);
	}

	public FenshiNewsGroupBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Create the request client and listen for its status changes.
		requestClient = new NewsRequestClient(context, getClassName());
		requestClient.setListener(this);
		init(context, attrs);
	}

	public FenshiNewsGroupBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		requestClient = new NewsRequestClient(context, getClassName());
		requestClient.setListener(this);
		init(context, attrs);
	}

	public int getStatus() {
		return requestClient.getStatus();
	}

	public boolean isRequesting() {
		return requestClient.isRequesting();
	}

	private final void init(Context context, AttributeSet attrs) {
		// Without attrs, requestUrl and cacheDir stay unset.
		if (context != null && attrs != null) {
			// get the url
			TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
					ResourceIds.ColumnDragableTableStyleable.NewsBase);
			// get the resource id
			int resourceId = styledAttrs.getResourceId(1, -1);
			if (resourceId != -1) {
				requestUrl = getResources().getString(resourceId);
				// 组装请求请求的参数
				requestUrl = NetworkUtils2.appendParams(requestUrl,
						null);
				defaultUrl = requestUrl;
			}
			// get the item layout id
			itemLayoutId = styledAttrs.getResourceId(0, 0);
			styledAttrs.recycle();

			// Cache files live in an infomationCache folder under the app cache dir;
			// loadInfomaitionCache prepends this path to the file name.
			cacheDir = context.getCacheDir() + File.separator + "infomationCache"
					+ File.separator;
		}
		// The handler holds this view only weakly, so queued status messages do not keep a removed
		// view alive.
		handler = new StatusHandler(this);
		// this maybe can be override.
		onInitAttrs(context, attrs);
	}

	protected void onInitAttrs(Context context, AttributeSet attrs) {
		// if you want to get more attrs, rewrite the onInitAttrs in your own
		// subclass.
	}

	protected void loadData(String url, DataProcessor dp) {
		loadData(url, dp, false);
	}

	/**
	 * doNotRefresh goes straight to the client; the two-argument form passes false.
	 */
	protected void loadData(String url, DataProcessor dp, boolean doNotRefresh) {
		requestClient.request(url, dp, null, null, doNotRefresh);
	}

	protected void cancelLoading() {
		if (requestClient != null) {
			requestClient.cancel();
		}
	}

	protected void clampMaxItems(int maxItems) {
	}

	/**
	 * If you need get stream from file, rewrite it.
	 */
	protected InputStream getDebugStream() {
		return null;
	}

	private String cacheDir;

	private Handler handler;

	protected void clampStart(int loadMode) {
		// Subclasses call super first so loadMode is stored; clampMaxItems then runs later from
		// the handler, not inside this call.
		this.loadMode = loadMode;
		Message msg = handler.obtainMessage();
		msg.obj = loadMode;
		msg.what = WHAT_STATUS_CHANGED;
		handler.sendMessage(msg);

	}

	public String getRefreshShowTime(Date date) {
		String showTime = "";
		if (date != null) {
			// 现在的时间
			Date beDate = new Date();
			Calendar calendarBe = Calendar.getInstance();
			calendarBe.setTime(beDate);
			Calendar calWaitingDate = Calendar.getInstance();
			calWaitingDate.setTime(date);
			SimpleDateFormat sdf = new SimpleDateFormat();
			// A date with the same year and day of year as now shows only the time, such as 09:30;
			// any other day shows month and day.
			if ((calWaitingDate.get(Calendar.YEAR) == calendarBe
					.get(Calendar.YEAR))
					&& (calWaitingDate.get(Calendar.DAY_OF_YEAR) == calendarBe
							.get(Calendar.DAY_OF_YEAR))) {
				sdf.applyPattern("HH:mm");
			} else {
				sdf.applyPattern("MM月dd日");
			}
			showTime = sdf.format(date);
		}
		return showTime;
	}

	// 将时间戳转化为显示时间
	public String getRefreshShowTime(String dateStr) {
		String showTime = "";
		if (dateStr == null || !StringUtils2.isNumeric(dateStr)) {
			return showTime;
		}
		// A 10-digit value is taken as seconds and gets three zeros to become milliseconds; other
		// lengths are used as milliseconds unchanged.
		if (dateStr.length() == TIME_STR_SIZE_PHP) {
			dateStr += TIME_STR_LAST;
		}
		Date date = new Date(Long.parseLong(dateStr));
		showTime = getRefreshShowTime(date);
		return showTime;
	}

	@Override
	public final void changeInfoStatus(int status) {
		clampStart(status);
	}

	@Override
	public final void handleStruct(ParseResult result) {
		onStruct(result);
	}

	public static final int LOAD_CACHE_SUCCESS = 8;

	public static final int TIME_STR_SIZE_PHP = 10;

	public static final String TIME_STR_LAST = "000";

	public static final int WHAT_STATUS_CHANGED = 0;

	public static final String TAG = "NewsBase";

	protected abstract String getClassName();

	protected abstract void onStruct(ParseResult result);

	protected void onCachedStruct(ParseResult result) {
		// 缓存方式不同时覆盖此方法
	}

	public static class StatusHandler extends Handler {
		private WeakReference<FenshiNewsGroupBase> ownerRef;

		/**
		 * Private, so only this class creates it, in init.
		 */
		private StatusHandler(FenshiNewsGroupBase base) {
			ownerRef = new WeakReference<FenshiNewsGroupBase>(base);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WHAT_STATUS_CHANGED:
				// If the view has already been collected, the status is dropped.
				if (ownerRef.get() != null) {
					ownerRef.get().clampMaxItems((Integer) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * load infomation cache
	 */
	public void loadInfomaitionCache(String fileName, final DataProcessor dp) {
		// Does nothing when the file is absent; otherwise reading and parsing run on the
		// background executor, so onCachedStruct is called off the view's thread.
		final String path = cacheDir + fileName;
		File cacheFile = new File(path);
		if (cacheFile.exists()) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						FileInputStream in = new FileInputStream(path);
						ParseResult result = dp.parse(in);
						if (result != null) {
							try {
								onCachedStruct(result);
								// A successful cache load is reported with status 8 directly, not
								// through the handler.
								clampMaxItems(LOAD_CACHE_SUCCESS);
							} catch (Exception e) {
								Logger2.logException(e);
							}
							in.close();
						}
					} catch (FileNotFoundException e) {
						Logger2.logException(e);
					} catch (IOException e) {
						Logger2.logException(e);
					}
				}
			};
			BackgroundExecutor.getInstance().execute(runnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (Build.VERSION.SDK_INT >= 14) {
		}
	}
}
