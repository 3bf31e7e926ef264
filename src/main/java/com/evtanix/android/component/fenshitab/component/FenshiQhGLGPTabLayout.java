/*
 * Shows a list of related instruments for the current stock, loaded through the middleware's table
 * request and paged by scrolling. parseRuntimeParam stores the stock, and onForeground sizes the
 * view, resolves theme colors and prepares a timeout task. request() then sends the stock
 * parameters and arms a 3-second timeout. receive() cancels that timeout and either fills
 * QhListAdapter on the UI thread or shows the empty state. Scrolling to the last row enlarges
 * requestCount by 20 and requests again from row 0, and tapping a row opens that instrument's
 * detail page.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionFactory;
import unnamed.DataStruct;
import unnamed.DimenUtil;
import unnamed.NetworkClient;
import unnamed.FrameIdUpdatable;
import unnamed.NetworkUtils2;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.RequestIdRegistry;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.UiThreadHelper;

/**
 * 分时页面tab中的列表
 * 
 */
public class FenshiQhGLGPTabLayout extends LinearLayout implements NetworkClient, ParamComponent, PageLifecycle, FrameIdUpdatable {
	/** 每次加载更多时增加的行数 */
	private static final int REQUEST_ROW_COUNT = 20;
	/** 标题栏布局 */
	private LinearLayout titleLayout;

	/** 分割线 */
	private View titleDivider;

	/** recyclerView - 进行列表的显示 */
	private RecyclerView recyclerView;
	/** 当前页面需要显示的列表的adapter */
	private QhListAdapter adapter;
	/** adapter加载的数据时对应的字段 */
	private static final int[] columnIds = new int[] { 55, 4, 10, 34387, 34313, 34338 };

	/** 列表项分割线 */
	private DividerItemDecoration itemDivider;

	/** 当前页面显示颜色 */
	private int[] colors = null;

	/** 列表高度，取历次计算的最大值 */
	private static int listHeight = 0;

	/** 异常处理-item布局 -- 图片 */
	private ImageView exceptionImg;

	/** 异常处理-item布局 -- 文本提示信息 */
	private TextView exceptionMsg;

	/** 全部的记录条数 */
	private int totalRows = 0;

	/** 请求的行数 */
	private int requestCount = REQUEST_ROW_COUNT * 2;

	/** 请求超时后执行的任务 */
	private Runnable timeoutTask;

	/** 当前页面的股票信息 */
	private EQBasicStockInfo stockInfo = null;

	/** 外部指定的页面id，为-1时使用当前页面id */
	private int frameId = -1;

	/**
	 * Found from the root view in onForeground; while it is null, showTopButton2 does nothing.
	 */
	private FenshiOutScrollView outerScrollView;

	public FenshiQhGLGPTabLayout(Context context) {
		super(context);
	}

	public FenshiQhGLGPTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiQhGLGPTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The pending timeout is cancelled first so it cannot overwrite a fresh result; a
	 * StuffTableStruct goes to handleStuffData, and any other type shows the empty state on the UI
	 * thread.
	 */
	@Override
	public void receive(DataStruct dataStruct) {
		UiThreadHelper.removeCallbacks(timeoutTask);
		if (dataStruct instanceof StuffTableStruct) {
			handleStuffData((StuffTableStruct) dataStruct);
		} else {
			UiThreadHelper.post(new Runnable() {
				@Override
				public void run() {
					showNoData();
				}
			});
		}
	}

	@Override
	public void request() {
		// Always starts at row 0 with requestCount rows, so each load-more fetches the whole
		// enlarged range again rather than only the new rows.
		String params = buildRequestParams(0, requestCount);
		MiddlewareProxy
				.justAddRequestToBufferForRealdata(getFrameid(), 4025, RequestIdRegistry.getId(this), params);

		// The timeout is armed only when onForeground created a task; it is null when no network
		// was found, so the no-network view is not replaced by the empty view.
		if (timeoutTask != null) {
			UiThreadHelper.postDelayed(timeoutTask, 3000L);
		}
	}

	/**
	 * -1 means updateCurFrameid gave no id, so the middleware's current page id is used; request
	 * and onRequestRemove both use this value.
	 */
	private int getFrameid() {
		return frameId == -1 ? MiddlewareProxy.getCurrentPageId() : frameId;
	}

	@Override
	public void onRequestRemove() {
		// 从发送队列中移除该请求
		MiddlewareProxy.removeRequestStruct(getFrameid(), 4025, this);
		// 从服务缓存中移除该请求
		RequestIdRegistry.remove(RequestIdRegistry.getId(this));
	}

	/**
	 * Used both for a non-table response and when the timeout fires; it needs the views found in
	 * onFinishInflate.
	 */
	private void showNoData() {
		titleLayout.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
		recyclerView.setVisibility(View.GONE);
		exceptionImg.setVisibility(View.VISIBLE);
		exceptionMsg.setVisibility(View.VISIBLE);
		exceptionImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
		exceptionMsg.setTextColor(getThemeColor(R.color.gray_666666));
		exceptionMsg.setText(R.string.fenshi_qh_list_no_data);
	}

	/**
	 * Same layout as showNoData but with the network-error image and text; onForeground calls it
	 * when no network is available.
	 */
	private void showNoNetwork() {
		titleLayout.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
		recyclerView.setVisibility(View.GONE);
		exceptionImg.setVisibility(View.VISIBLE);
		exceptionMsg.setVisibility(View.VISIBLE);
		exceptionImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.error_net));
		exceptionMsg.setTextColor(getThemeColor(R.color.gray_666666));
		exceptionMsg.setText(R.string.fenshi_qh_list_no_network);
	}

	/**
	 * Hides both error views in every case.
	 */
	private void showContent() {
		if (titleLayout.getVisibility() != View.VISIBLE) {
			titleLayout.setVisibility(View.VISIBLE);
		}
		if (titleDivider.getVisibility() != View.VISIBLE) {
			titleDivider.setVisibility(View.VISIBLE);
		}
		if (recyclerView.getVisibility() != View.VISIBLE) {
			recyclerView.setVisibility(View.VISIBLE);
		}
		exceptionImg.setVisibility(View.GONE);
		exceptionMsg.setVisibility(View.GONE);
	}

	/**
	 * Copies the table column by column into data[row][column] in columnIds order, so data[j][i]
	 * is row j's value for columnIds[i]. A missing column or any empty cell drops the whole
	 * response with no UI change, as does a row count of zero. totalRows is set before these
	 * checks, so the load-more test still compares against it.
	 */
	private void handleStuffData(StuffTableStruct stuff) {
		totalRows = stuff.getRowCount();
		if (totalRows > 0) {
			final String[][] data = new String[totalRows][columnIds.length];
			for (int i = 0; i < columnIds.length; i++) {
				String[] tempdata = stuff.getStringRow(columnIds[i]);// 得到列数据
				if (tempdata == null) {// 某列数据为空的时候不显示
					return;
				}
				for (int j = 0; j < totalRows; j++) {
					if (TextUtils.isEmpty(tempdata[j])) {
						return;
					}
					data[j][i] = tempdata[j];
				}
			}
			// showContent and the adapter update run together on the UI thread; adapter is null
			// only before onFinishInflate.
			UiThreadHelper.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						showContent();
						adapter.setData(data);
					}
				}
			});
		}
	}

	/**
	 * 构建请求参数 {@code startRow} 开始行 {@code rowCount} 请求行数
	 * */
	private String buildRequestParams(int startRow, int rowCount) {
		// Stays empty when stockInfo is missing, has no valid market or has an empty code.
		// Otherwise the fields are CRLF-separated, e.g. startRow 0 and rowCount 40 end with
		// "\r\nstartrow=0\r\nrowcount=40".
		String params = "";
		if (stockInfo != null && stockInfo.isMarketIdValiable() && !TextUtils.isEmpty(stockInfo.mStockCode)) {
			params = "\r\nstockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket + "\r\nstartrow="
					+ startRow + "\r\nrowcount=" + rowCount;
		}
		return params;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only an EQBasicStockInfo replaces stockInfo; any other value keeps the previous stock
		// for the next request.
		Object value = param.getValue();
		if (value instanceof EQBasicStockInfo) {
			stockInfo = (EQBasicStockInfo) value;
		}
	}

	/**
	 * 获取主题颜色
	 * */
	private int getThemeColor(int id) {
		return ThemeManager.getColor(getContext(), id);
	}

	@Override
	protected void onFinishInflate() {
		// Every show method and applyThemeColors rely on the views found here. With auto-measure
		// off, the list height comes from the layout params set in adjustHeight.
		super.onFinishInflate();

		recyclerView = (RecyclerView) findViewById(R.id.tab_inner_list_glgp);
		adapter = new QhListAdapter();
		recyclerView.setAdapter(adapter);
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		lm.setAutoMeasureEnabled(false);
		recyclerView.setLayoutManager(lm);

		setupScrollListener();

		// The divider drawable is resolved here and again in applyThemeColors, so it follows the
		// theme current at each foreground.
		itemDivider = new DividerItemDecoration(getContext(), lm.getOrientation());
		itemDivider
				.setDrawable(getResources().getDrawable(
						ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)));
		recyclerView.addItemDecoration(itemDivider);

		titleDivider = findViewById(R.id.tab_inner_title_divide);

		titleLayout = (LinearLayout) findViewById(R.id.tab_inner_glgp_title_layout);
		exceptionImg = (ImageView) findViewById(R.id.exception_img);
		exceptionMsg = (TextView) findViewById(R.id.exception_msg);
	}

	/**
	 * 设置scroll 的监听
	 * */
	private void setupScrollListener() {
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// More rows are loaded only when scrolling stops, the last row is fully visible
				// and requestCount <= totalRows, meaning the last response filled the request.
				// E.g. requestCount 40 with 40 rows returned: reaching the end makes it 60 and
				// requests rows 0–59. If only 35 came back, 40 > 35 and no more is loaded.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// 可视最后一项的索引
				int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
				// 滑动停止检测是否滚动到底部
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == layoutManager.getItemCount() - 1
						&& requestCount <= totalRows) {
					requestCount += REQUEST_ROW_COUNT;
					request();
					// Sends the buffered request right away.
					MiddlewareProxy.requestFlush(false);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	@Override
	public void onForeground() {
		// Resets to 40, twice REQUEST_ROW_COUNT, so each return to the foreground starts again
		// from the first page size.
		requestCount = 40;

		adjustHeight();
		applyThemeColors();

		/** 页面切换到前台之后隐藏回到顶部按钮 */
		View viewById = getRootView().findViewById(R.id.fenshiScroll);
		if (viewById instanceof FenshiOutScrollView) {
			outerScrollView = (FenshiOutScrollView) viewById;
		}
		showTopButton2(false);

		// 请求超时时显示无数据
		timeoutTask = new Runnable() {
			@Override
			public void run() {
				showNoData();
			}
		};

		if (!NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
			timeoutTask = null;
			showNoNetwork();
		}
	}

	@Override
	public void onBackground() {
		// Restores the outer top button and cancels any pending timeout, so showNoData cannot fire
		// while the page is in the background.
		showTopButton2(true);
		UiThreadHelper.removeCallbacks(timeoutTask);
	}

	/**
	 * 控制外层分时页面顶部按钮的显示与否
	 * */
	private void showTopButton2(boolean isShow) {
		// Acts only when the outer scroll view was found and its parent is a FenshiFrameLayout.
		if (outerScrollView != null && outerScrollView.getParent() instanceof FenshiFrameLayout) {
			((FenshiFrameLayout) outerScrollView.getParent()).showTopButton(isShow);
		}
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	private void applyThemeColors() {
		// The title colors, the title divider, the item divider and the colors array are
		// recomputed from the theme on each foreground. Rows bound before this first runs use the
		// plain gray fallback in bindRow.
		TextView glgpTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_glgp);
		TextView zxTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zx);
		TextView zdTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zd);
		TextView zfTitle = (TextView) titleLayout.findViewById(R.id.tab_inner_title_zf);
		int gray999999 = getThemeColor(R.color.gray_999999);
		glgpTitle.setTextColor(gray999999);
		zxTitle.setTextColor(gray999999);
		zdTitle.setTextColor(gray999999);
		zfTitle.setTextColor(gray999999);

		int divC = getThemeColor(R.color.weituo_noticeyunying_floatdiv);
		titleDivider.setBackgroundColor(divC);

		itemDivider.setDrawable(getResources().getDrawable(
				ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_qh_tab_list_divider)));

		colors = new int[4];
		// 0 - 名称；1 - 代码；2 - 上涨颜色；3 - 下跌颜色
		colors[0] = getThemeColor(R.color.gray_323232);

		colors[1] = gray999999;
		colors[2] = getThemeColor(R.color.red_E93030);
		colors[3] = getThemeColor(R.color.green_009900);
	}

	/**
	 * 调整该view的大小。
	 */
	private void adjustHeight() {
		// On API 16 and above the declared minimum height is read; otherwise the suggested minimum
		// is used. If the result is zero or less, the height from getCalculateHeight is used and
		// also set as this view's own height.
		int minimumHeight = Build.VERSION.SDK_INT >= 16 ? getMinimumHeight() : getSuggestedMinimumHeight();
		if (minimumHeight <= 0) {
			minimumHeight = getCalculateHeight();
			getLayoutParams().height = minimumHeight;
		}

		// listHeight is static, so it keeps the largest value from any instance. The list gets the
		// view height less the dp_36 dimension: a height of 1800 and a dimension of 108 give 1692,
		// unless an earlier call stored more.
		listHeight = Math.max(minimumHeight - getResources().getDimensionPixelSize(R.dimen.dp_36), listHeight);
		recyclerView.getLayoutParams().height = listHeight;
		recyclerView.setLayoutParams(recyclerView.getLayoutParams());
		getLayoutParams().width = LayoutParams.MATCH_PARENT;
		setLayoutParams(getLayoutParams());
	}

	/**
	 * item点击跳转
	 * 
	 * @param info
	 *            跳转的股票信息
	 * @param position
	 *            点击的位置
	 * */
	private void openStockDetail(EQBasicStockInfo info, int position) {
		// Reports the click with a 1-based position, e.g. position 0 gives "related.1", before the
		// jump.
		StatisticsUtil.reportJumpClick("related." + (position + 1),
				ActionFactory.getPageTarget(2205, info.mMarket), info, true, info.mStockCode);
		// Builds the navigation action with the stock's market. It goes onto the back stack with
		// animation, replaces the top page and carries the stock in an EQGotoParam.
		ActionFactory action = new ActionFactory(1, 2205, (byte) 1,
				info.mMarket);
		action.setAddToBackStack(true);
		action.setShowAnimation(true);
		action.setReplaceTop(true);
		action.setParam(new EQGotoParam(1, info));
		MiddlewareProxy.executorAction(action);
	}

	@Override
	public void updateCurFrameid(int frameId) {
		// Any value other than -1 overrides the current page id in getFrameid.
		this.frameId = frameId;
	}

	/**
	 * 计算本view可用的高度
	 * */
	private int getCalculateHeight() {
		// Screen height minus the title bar, a fixed 2 px divider, the tab bar and the stock
		// bottom bar. E.g. 2000 − 150 − 2 − 120 − 140 = 1588.
		int titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		int stockBottomHeight = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.stock_bottom_height);
		int dividerHeight = 2;
		int tabBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height);

		int screenHeight = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false);
		int featureHeight = screenHeight - titleBarHeight - dividerHeight - tabBarHeight - stockBottomHeight;
		return featureHeight;
	}

	public int OnNotifyProcess(String message) {
		return 0;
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

	/**
	 * 列表适配器
	 * 
	 */
	class QhListAdapter extends RecyclerView.Adapter {
		/** 列表数据 */
		private String[][] rows;

		private QhListAdapter() {
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItemView((QhItemViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateItemView(parent, viewType);
		}

		/**
		 * Null data becomes an empty array, so getItemCount returns 0; a non-null array is stored
		 * as given, not copied.
		 */
		public void setData(String[][] data) {
			rows = new String[0][];
			if (data != null) {
				rows = data;
			}
			notifyDataSetChanged();
		}

		/**
		 * 创建列表项的view
		 */
		public QhItemViewHolder inflateItemView(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.fenshi_tab_glgp_qihuo_listitem, parent,
					false);
			QhItemViewHolder qhItemViewHolder = new QhItemViewHolder(view);
			return qhItemViewHolder;
		}

		/**
		 * 绑定列表项数据
		 */
		public void bindItemView(QhItemViewHolder holder, final int position) {
			// The click listener keeps the position it was bound with. It builds an
			// EQBasicStockInfo from row values 0, 1 and 5 and opens the detail page.
			if (rows != null) {
				holder.bindRow(position);
				holder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String[] dataItem = rows[position];
						// stock name ,stock code,marketid 股票名称，代码，marketId
						EQBasicStockInfo info = new EQBasicStockInfo(dataItem[0], dataItem[1], dataItem[5]);
						openStockDetail(info, position);
					}

				});
			}
		}

		@Override
		public int getItemCount() {
			// Returns 0 until the first setData.
			return rows == null ? 0 : rows.length;
		}

		class QhItemViewHolder extends RecyclerView.ViewHolder {
			/** 股票名称 */
			DigitalTextView stockNameView;

			/** 股票代码 */
			DigitalTextView stockCodeView;

			/** 最新价 */
			DigitalTextView latestPriceView;

			/** 涨跌 */
			DigitalTextView changeView;

			/** 涨跌幅 */
			DigitalTextView changePercentView;

			public QhItemViewHolder(View itemView) {
				super(itemView);
				stockNameView = (DigitalTextView) itemView.findViewById(R.id.glgp_stock_name);
				stockCodeView = (DigitalTextView) itemView.findViewById(R.id.glgp_stock_code);
				latestPriceView = (DigitalTextView) itemView.findViewById(R.id.glgp_stock_zx);
				changeView = (DigitalTextView) itemView.findViewById(R.id.glgp_stock_zd);
				changePercentView = (DigitalTextView) itemView.findViewById(R.id.glgp_stock_zf);
			}

			public void bindRow(int position) {
				// row[0] to row[4] fill name, code, latest price, change and change percent,
				// following columnIds order.
				String[] row = rows[position];
				int color = getThemeColor(R.color.gray_323232);

				stockNameView.setText(row[0]);
				stockCodeView.setText(row[1]);
				latestPriceView.setText(row[2]);
				changeView.setText(row[3]);
				changePercentView.setText(row[4]);

				// Before applyThemeColors runs, colors is null and every field uses gray_323232.
				// Otherwise name and code use colors[0] and colors[1], and price, change and
				// percent follow the sign of row[3]. E.g. "0.52" gives colors[2] and "-0.52" gives
				// colors[3], while "0" or a non-decimal value keeps gray_323232.
				if (colors == null) {
					stockNameView.setTextColor(color);
					stockCodeView.setTextColor(color);
					latestPriceView.setTextColor(color);
					changeView.setTextColor(color);
					changePercentView.setTextColor(color);
				} else {
					if (StringUtils2.isDecimal(row[3])) {
						if (Float.valueOf(row[3]) > 0) {
							color = colors[2];// 涨色
						} else if (Float.valueOf(row[3]) < 0) {
							color = colors[3];// 跌色
						}
					}

					stockNameView.setTextColor(colors[0]);
					stockCodeView.setTextColor(colors[1]);
					latestPriceView.setTextColor(color);
					changeView.setTextColor(color);
					changePercentView.setTextColor(color);
				}
			}
		}
	}
}
