/*
 * An abstract container that draws an ItemAdapter's items as direct children of a LinearLayout
 * (capped at MAX_ITEM_NUM), reusing each child by position. Around that list it manages a spinning
 * loading row in the header or footer, a status panel for empty or failed loads, and a
 * no-more-data footer row. A parent scroll view reports bottom over-scroll through
 * notifyParentOverScroll. That call enters the pull-up state, shows the footer spinner and posts
 * the subclass's requestData one second later. The subclass then rebinds rows with refreshList or
 * refreshPosition and ends the loading state with resetList or showNoMoreData; refreshState,
 * hasMoreData and isNetError are the flags these steps share.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TabScrollListener;
import unnamed.Logger;
import unnamed.ThemeUtils;
import unnamed.MoreDataListener;

public abstract class FenshiListBaseContent extends RelativeLayout implements MoreDataListener, TabScrollListener
{
	/**
	 * The adapter is handed the current child at that index, or null if none exists; returning a
	 * view of the same class updates that child in place, while returning a different class makes
	 * the list swap it out.
	 */
	public interface ItemAdapter{
		public int getCount();
		public View getView(int index, View view);
	}

	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}

	public static final String TAG = "FenshiListBaseContent";
	/**
	 * refreshItems never builds more than this many rows, so with 1500 adapter items only
	 * positions 0 to 999 are shown.
	 */
	public static final int MAX_ITEM_NUM = 1000;
	
	public final static int MODE_INIT = 0;
	public final static int MODE_PULL_DOWN_FRESHING = 1;
	public final static int MODE_PULL_UP_RRESHING = 2;
	
	
	private LinearLayout headerView; // headerview
	private LinearLayout footView;   //footview
	
	
	//刷新布局
	private View footerLoadingView;
	private View headerLoadingView;
	private View noMoreDataView;
		
	/**
	 * Changed only by setRefreshIng, showNoMoreData and resetList; isRefreshing reads it so a
	 * second pull-up cannot start while one is pending.
	 */
	private int refreshState = MODE_INIT;
	private ItemAdapter adapter;
	private OnItemClickListener onItemClickListener;
	
	protected LinearLayout contentList; // contentlist
	private LinearLayout statusView;//current status and button view
	private TextView nodataInfoView; //特殊状态显示文字
	private TextView netCheckTipsView; //网络错误提示
	public TextView tryAgainButton; //网络错误重试按钮
	protected TextView noMoreDataText; //无更多数据提示
	private String nodataInfoText = null; 
	
	
	/**
	 * When false, a bottom over-scroll shows the no-more-data row instead of starting a load.
	 */
	public boolean hasMoreData = true; 
	/**
	 * This class only reads loadMode, in showNoDataInfo; it is separate from refreshState and must
	 * be set by a subclass.
	 */
	protected int loadMode; // 请求数据模式 下拉、上拉， 初始进入等
	
	/**
	 * While true, bottom over-scroll does not start a pull-up load; set through setIsNetError.
	 */
	protected boolean isNetError = false; 
	
	protected int lastPosition = -1;
	
	
	/**
	 * Posted with a one-second delay by notifyParentOverScroll and removed again in release3, so a
	 * pending request does not run after release.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			requestData();
		}
	};

	public FenshiListBaseContent(Context context) {
		super(context);
	}

	public FenshiListBaseContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiListBaseContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void requestData();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only once inflation has finished, so the lookups in initViews
		// cannot run from the constructors.
		initViews();
	}
	/**
	 * Each is inflated detached (null parent) and is attached to the header or footer only while
	 * shown; the header and footer get separate instances because one view cannot sit in two
	 * parents.
	 */
	private void inflateLoadingViews(){
		footerLoadingView = inflate(getContext(), R.layout.fenshi_news_pull_progressbar, null);
		headerLoadingView = inflate(getContext(), R.layout.fenshi_news_pull_progressbar, null);
		noMoreDataView = inflate(getContext(), R.layout.fenshi_news_no_more_data, null);
	}
	
	private void initViews(){
		inflateLoadingViews();
		headerView = (LinearLayout)findViewById(R.id.lgt_headerview);
		contentList = (LinearLayout)findViewById(R.id.lgt_content_list);
		statusView = (LinearLayout)findViewById(R.id.ll_spec_status);
		nodataInfoView = (TextView)findViewById(R.id.list_nodata_info);
		netCheckTipsView = (TextView) findViewById(R.id.tv_net_check_tips);
		tryAgainButton = (TextView) findViewById(R.id.btn_try_again);
		// Depends on inflateLoadingViews having run first, since noMoreDataView is a detached view
		// that findViewById on this layout cannot reach.
		noMoreDataText = (TextView)noMoreDataView.findViewById(R.id.tv_news_no_more_data);
		applyThemeColors();
	}
	
	/**
	 * 设置theme
	 */
	public void setFenshiListTheme(){
		applyThemeColors();
		refreshItems(-1,-1);
	}

	protected void applyThemeColors(){
		int bgColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
		int fontColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
		if (headerView != null) {
			headerView.setBackgroundColor(bgColor);
		}
		
		// footView is first looked up here, during initViews, so the footer helpers stay no-ops
		// until applyThemeColors has run.
		footView = (LinearLayout)findViewById(R.id.lgt_footview);
		if(footView != null){
			footView.setBackgroundColor(bgColor);
		}
		
		if (headerLoadingView != null) {
			setRefreshTextColor(headerLoadingView, fontColor);
		}
		if (footerLoadingView != null) {
			setRefreshTextColor(footerLoadingView, fontColor);
		}
		if(nodataInfoView != null){
			nodataInfoView.setTextColor(fontColor);
		}
		if(noMoreDataText != null){
			noMoreDataText.setTextColor(fontColor);
		}
	}
	
	/**
	 * The loading layout must contain both text ids; their results are used without a null check.
	 */
	private void setRefreshTextColor(View pullView, int fontColor) {
		TextView pullText = (TextView) pullView.findViewById(R.id.pull_to_refresh_text);
		pullText.setTextColor(fontColor);
		TextView refreshUpdateTimeText = (TextView) pullView.findViewById(R.id.pull_to_refresh_updated_at);
		refreshUpdateTimeText.setTextColor(fontColor);

	}

	public ItemAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	public String getNodataInfoText() {
		return nodataInfoText;
	}

	public void setNodataInfoText(String nodataInfoText) {
		this.nodataInfoText = nodataInfoText;
	}
	
	
	/**
	 * Empties the footer of whichever row it holds, the loading spinner or the no-more-data row.
	 */
	private void clearFooter(){
		if(footerLoadingView != null){
			footerLoadingView.clearAnimation();
		}
		if(footView != null && footView.getChildCount()>0){
			footView.removeAllViews();
		}
	}
	
	//显示底部加载loading
	private void showFooterLoading(){
		if(footerLoadingView != null){
			setLoadingViewAnimation(footerLoadingView);
		}
		// Adding only to an empty footer keeps the loading view from being added twice, which
		// would fail because it would already have a parent.
		if(footerLoadingView != null && footView != null && footView.getChildCount()<=0){
			footView.addView(footerLoadingView);
		}
	}

	
	private void clearHeader(){
		if(headerLoadingView != null){
			headerLoadingView.clearAnimation();
		}
		if(headerView != null && headerView.getChildCount()>0){
			headerView.removeAllViews();
		}
	}
	
	//显示顶部加载loading
	private void showHeaderLoading(){
		if(headerLoadingView != null){
			setLoadingViewAnimation(headerLoadingView);
		}
		if(headerLoadingView != null &&  headerView != null && headerView.getChildCount() <=0){
			headerView.addView(headerLoadingView);
		}
	}
	
	//设置刷新动画
	private void setLoadingViewAnimation(View loadingView){
		// A linear turn of 0 to 360 degrees about the image centre every 600 ms, restarting
		// without end until cleared.
		RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(600);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		ImageView v = (ImageView) loadingView.findViewById(R.id.pull_to_refresh_progress);
		if (v != null) {
			v.clearAnimation();
			v.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.common_icon_loading));
			v.setAnimation(anim);
		}
	}
	
	//显示没有数据
	private void showNoDataInfo(){
		// The empty-state panel is shown only when a pull-up load returned nothing; in other modes
		// it stays as it was.
		if (MODE_PULL_UP_RRESHING == loadMode) {
			if(statusView != null){
				statusView.setVisibility(View.VISIBLE);
				if (nodataInfoText != null) {
					// A null nodataInfoText leaves whatever text the view already holds.
					nodataInfoView.setText(nodataInfoText);
				}
			}
			if (netCheckTipsView != null && tryAgainButton != null) {
				if (netCheckTipsView.getVisibility() != View.GONE
						|| tryAgainButton.getVisibility() != View.GONE) {
					setNetErrorViewVisibility(View.GONE);
				}
			}
		}
	}
	
	private void hideStatus(){
		if(statusView != null){
			statusView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Fills the status panel with the failure image and message and shows the network tips and
	 * retry button; nothing changes unless the status image is found.
	 */
	public void showLoadFailed(){
		if (statusView != null) {
			statusView.setVisibility(View.VISIBLE);

			ImageView currentStatusImage = (ImageView) statusView.findViewById(R.id.iv_current_status);
			if (currentStatusImage != null) {
				currentStatusImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_news_loading_fail));
				nodataInfoView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
				nodataInfoView.setText(R.string.fenshi_news_loading_failed);
				// 页面加载数据失败
				setNetErrorViewVisibility(View.VISIBLE);
				netCheckTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
				tryAgainButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
				tryAgainButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.border_red_2width_4corner));
			}
		}
	}
	
	/**
	 * 设置网络错误提示是否可见
	 * 
	 * @param visibility
	 *            network error textview and button
	 */
	private void setNetErrorViewVisibility(int visibility) {
		if ((netCheckTipsView != null) && (tryAgainButton != null)) {
			netCheckTipsView.setVisibility(visibility);
			tryAgainButton.setVisibility(visibility);
		}
	}
	
	
	/**
	 * Clears both ends and resets refreshState, so isRefreshing becomes false, then shows the
	 * no-more-data row in the footer.
	 */
	protected void showNoMoreData(){
		if(noMoreDataText != null && footView != null){
			refreshState = MODE_INIT;
			clearHeader(); // 无更多数据
			clearFooter(); 
			footView.addView(noMoreDataView);
		}
	}
	
	
	/**
	 * Hides the status panel, removes any spinner, then shows only the one for the given mode;
	 * MODE_INIT shows none. The state is recorded last.
	 */
	private void setRefreshIng(int type) {
		hideStatus(); // 刷新数据前，隐藏特殊状态界面。
		clearHeader();
		clearFooter();
		if (type == MODE_PULL_DOWN_FRESHING) {
			showHeaderLoading();
		} else if (type == MODE_PULL_UP_RRESHING) {
			showFooterLoading();
		}
		refreshState = type;
	}
	
	/**
	 * Ends any loading state; the status panel is hidden only when the adapter has rows, so an
	 * empty or failed panel stays visible.
	 */
	public void resetList() {
		clearHeader();
		clearFooter();
		refreshState = MODE_INIT;
		
		if (adapter != null && adapter.getCount() > 0) {
			hideStatus();
		}
	}
	
	protected boolean isRefreshing() {
		return refreshState == MODE_PULL_DOWN_FRESHING
				|| refreshState == MODE_PULL_UP_RRESHING;
	}
	
	protected void startPullDownRefresh() {
		setRefreshIng(MODE_PULL_DOWN_FRESHING);
	}

	protected void startPullUpRefresh() {
		setRefreshIng(MODE_PULL_UP_RRESHING);
	}
	
	public void refreshList() {
		refreshItems(-1, -1);
	}

	/**
	 * Binds positions from startPos up to endPos against the existing children, appending new ones
	 * and replacing those whose class changed. For example, with 5 children and an adapter now
	 * holding 3 items, refreshItems(-1, -1) binds 0 to 2 over the old children and then removes
	 * the last two.
	 */
	protected void refreshItems(int startPos,int endPos) {
		if(contentList != null){
			if (adapter != null) {
				int dataCount = adapter.getCount();

				if(dataCount > MAX_ITEM_NUM){
					dataCount = MAX_ITEM_NUM;
				}
				
				startPos = clampStart(startPos);
				endPos = clampEnd(endPos, dataCount);
				
				Logger.d(TAG, "notifySelectionDataChanged has dataCount is :" + dataCount);
				// Read once before the loop, so rows appended inside the loop are not treated as
				// existing children.
				final int childCount = contentList.getChildCount();
				if ( dataCount > 0) {
					hideStatus();// 有数据的情况下，隐藏特殊状态界面。
					for (int i = startPos; i < endPos; i++) {
						View convertView = null;
						if (childCount > i) {
							convertView = contentList.getChildAt(i);
						}

						View view = adapter.getView(i, convertView);
						if (view != null) {
							if (onItemClickListener != null) {
								final int itemPos = i;
								// A fresh listener on each bind captures this row's position.
								view.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (onItemClickListener != null) {
											onItemClickListener.onItemClick(v, itemPos);
										}
									}
								});
							}

							if (childCount <= i) {
								contentList.addView(view);// 将新的view加到list中。
							} else if (convertView != null && view != null && !convertView.getClass().getName().equals(view.getClass().getName())) {
								contentList.removeViewAt(i);

								// 如果在同一个位置，view类型不一样， 需要先删除之前的view再添加新的view。
								contentList.addView(view, i);
							} else {
								// 这种情况是说明view已经显示在页面中， 只需要更新数据，不需要在增加和删除view。
								Logger.d(TAG, "view is already exist! only update ui");
							}
						}
					}
					// 如果增加的View刚好比老的ListView的数据少，需要把多出来的View删掉。
					if (childCount > 0 && childCount > dataCount) {
						// Trims children beyond the new item count, e.g. removeViews(3, 2) when 5
						// children remain for 3 items.
						contentList.removeViews(dataCount, childCount - dataCount);
					}
				} else {
					// 此时的ListView 已经没有数据了， 需要把ListView中所有的View全部删掉！
					contentList.removeAllViews();
					// An empty adapter clears every row and may show the empty-state panel.
					showNoDataInfo();
				}
			} else {
				// With no adapter set, every row is removed.
				contentList.removeAllViews();
			}
		}
	}

	/**
	 * A non-positive or too large end means "to the last item", so (-1, -1) with 7 items binds 0
	 * to 7.
	 */
	private int clampEnd(int endPos, int dataCount) {
		if(endPos > dataCount|| endPos <= 0){
			endPos = dataCount;
		}
		return endPos;
	}

	private int clampStart(int startPos) {
		if(startPos < 0){
			startPos = 0;
		}
		return startPos;
	}


	/**
	 * The child bound uses <=, so pos may equal the child count; getChildAt then returns null and
	 * the method reports false, which makes the caller rebuild everything.
	 */
	protected boolean refreshItemAt(final int pos) {
		// Returns true whenever an existing child was rebound, whether it was updated in place or
		// replaced because its class changed.
		boolean handled = false;
		if (pos >= 0 && contentList != null && adapter != null
				&& pos <= contentList.getChildCount()
				&& pos < adapter.getCount()) {
			final View convertView = contentList.getChildAt(pos);
			if (convertView != null) {
				View view = adapter.getView(pos, convertView);
				if (view != null
						&& !convertView.getClass().getName()
								.equals(view.getClass().getName())) {
					contentList.removeViewAt(pos);
					contentList.addView(view, pos);
				}
				handled = true;
			}
		}
		return handled; 
	}
	
	/**
	 * A negative position, or a single-row refresh that could not be applied, falls back to
	 * rebuilding the whole list.
	 */
	protected void refreshPosition(int position) {
		if (position < 0) {
			refreshList();
		} else {
			if (!refreshItemAt(position)) {
				refreshList();
			}
		}
	}
	
	
	
	@Override
	public void notifyTopViewMode(boolean show) {
		
	}

	@Override
	public void notifyParentOverScroll(boolean isBottom) {
		// Only bottom over-scroll matters; with no more data it shows the end row, otherwise it
		// starts a load unless one is running or the network is in error.
		if (isBottom) {
			if(!hasMoreData){
				showNoMoreData();
			}else if(!isRefreshing() && !isNetError){
				// 开始上拉刷新
				startPullUpRefresh();
				// The footer spinner shows at once and requestData runs a second later;
				// isRefreshing stays true in between, so further over-scrolls do not post again.
				postDelayed(refreshRunnable, 1000L);
			}
		}

	}
	
	public void setIsNetError(boolean isNetError) {
		this.isNetError = isNetError;
	}
	
	@Override
	public boolean isHasMoreData() {
		return this.hasMoreData;

	}

	
	/**
	 * Cancels any pending request, removes all rows and drops the loading and container
	 * references, after which the header and footer helpers do nothing.
	 */
	protected void release3(){
		if(refreshRunnable != null){
			removeCallbacks(refreshRunnable);
		}
		
		if (contentList != null) {
			contentList.removeAllViews();
		}
		footerLoadingView = null;
		headerLoadingView = null;
		headerView = null;
		footView = null;
	}
	
}
