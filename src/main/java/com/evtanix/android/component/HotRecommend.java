/*
 * Shows a paged list of recommended items that loads more pages as the user scrolls and opens a
 * download dialog when an item is tapped. Inflation builds the loader, the adapter and a progress
 * footer. The first page is requested when the container comes to the foreground while the adapter
 * is empty. Later pages are requested when scrolling stops or flings past the end of the last
 * delivered page. Loader callbacks reach the list only through the handler, as numbered messages
 * or posted runnables, and there the footer is shown or removed and the adapter is refreshed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotRecommendItem;
import unnamed.HotRecommendLoader;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class HotRecommend extends HexinAbsListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ComponentContainerListener {
	/**
	 * Holds its own copy of the items from the most recent onPageLoaded; it is null until
	 * onFinishInflate runs.
	 */
	private HotRecommendAdapter adapter;

	/**
	 * Starts at 1 and is pre-incremented before each scroll-triggered load, so it always holds the
	 * last page number requested; a foreground load reuses it unchanged.
	 */
	private int pageIndex;

	private HotRecommendLoader dataLoader;

	/**
	 * Size of the last list passed to onPageLoaded; the scroll handler compares the last visible
	 * position with it to decide when to fetch the next page.
	 */
	private int lastLoadCount;

	private HotRecommendListener loadListener;

	private Handler handler = new UiHandler();

	/**
	 * Progress row kept at the end of the list while a full page suggests more data; error
	 * handling and short pages remove it.
	 */
	protected View footerView;

	public HotRecommend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates the loader before the adapter, so the adapter can call dataLoader.loadBitmap as soon
	 * as it is set on the list.
	 */
	private void initViews() {
		pageIndex = 1;
		dataLoader = new HotRecommendLoader(getContext());
		loadListener = new HotRecommendListener();
		dataLoader.setListener(loadListener);

		adapter = new HotRecommendAdapter();
		setOnItemClickListener(this);
		setOnScrollListener(this);

		footerView = inflate(getContext(), R.layout.view_progressbar, null);
		addFooterView(footerView);
		setAdapter(adapter);
	}

	/**
	 * All setup runs here rather than in the constructor, so until inflation finishes, adapter,
	 * dataLoader and footerView are null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The count check skips the footer row: with 20 items and no header views, the footer sits at
	 * position 20, and 20 > 20 is false.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null && adapter.getCount() > position) {
			HotRecommendItem item = adapter.getItemAt(position);
			StatisticsUtil.recordClick("HotRecommend.Id_" + item.getId(), 5700);
			String siteUrl = item.getSiteUrl();
			// A timestamp name gives each download its own file name.
			String fileName = System.currentTimeMillis() + ".apk";
			String title = item.getTitle();
			String appDescription = item.getDetail();
			// Without a URL the tap is only recorded. Any exception from building the bean or
			// showing the dialog is logged and not rethrown.
			if (siteUrl != null) {
				try {
					EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(
							siteUrl, fileName, title, appDescription);
					HexinUtils.showLoadingDialog(getContext(), bean);
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
		}
	}

	/**
	 * Whenever exactly one footer is attached, every measure pass resets the selection to the
	 * first row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getFooterViewsCount() == 1) {
			setSelection(0);
		}
	}

	/**
	 * Turns loader callbacks into handler work, so that views and the adapter are changed on the
	 * handler's thread.
	 */
	class HotRecommendListener implements HotRecommendLoader.LoadListener {

		/**
		 * The delivered list is ignored here; message 1 only asks the adapter to redraw the data
		 * it already holds.
		 */
		@Override
		public void onSuccess(List<HotRecommendItem> items) {
			final Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

		@Override
		public void onPageLoaded(final List<HotRecommendItem> items) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (items != null) {
						lastLoadCount = items.size();
						if (items.size() == 20) {
							if (getFooterViewsCount() == 0) {
								addFooterView(footerView);
							}
						} else {
							removeFooterView(footerView);

						}
						adapter.setItems(items);
					}
				}
			});

		}

		/**
		 * Groups loader error codes into handler messages: 4, 5 and 7 become message 2 (toast and
		 * drop the footer), 2, 6 and 10 become message 3, and 3 becomes message 4. Other codes are
		 * ignored.
		 */
		@Override
		public void onError(int error) {
			Message message = null;
			switch (error) {
			case 4:
			case 5:
			case 7:
				message = new Message();
				message.what = 2;
				handler.sendMessage(message);
				break;
			case 2:
			case 6:
			case 10:
				message = new Message();
				message.what = 3;
				handler.sendMessage(message);
				break;
			case 3:
				message = new Message();
				message.what = 4;
				handler.sendMessage(message);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Created by a field initializer, so its messages run on the looper of the thread that
	 * constructed the view.
	 */
	class UiHandler extends Handler {

		public void handleMessage(android.os.Message msg) {
			switch ((Integer) msg.what) {
			case 1:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:

				// The network toast is shown only above API level 14, but the footer is removed on
				// any level.
				if (Build.VERSION.SDK_INT > 14) {
					ToastUtil2.makeText(getContext(),
							"未请求到数据，请检查网络！", 2000, 3).show();
				}
				if (getFooterViewsCount() > 0) {
					removeFooterView(footerView);
				}
				break;
			case 3:
				// For message 3 the footer is kept when the previous page had items and is removed
				// only when the last load returned none.
				if (lastLoadCount == 0) {
					if (getFooterViewsCount() > 0) {
						removeFooterView(footerView);

					}
				}
				break;
			case 4:
				if (getFooterViewsCount() > 0) {
					removeFooterView(footerView);

				}
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Keeps a private list filled by copying, so later changes to the caller's list do not affect
	 * what is shown.
	 */
	public class HotRecommendAdapter extends BaseAdapter {

		private int itemLayoutId = R.layout.view_hot_recommend_item;

		private List<HotRecommendItem> items = new ArrayList<HotRecommendItem>();

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * Clears and then copies, so a null argument throws in addAll; the only caller in this
		 * class checks for null first.
		 */
		public void setItems(List<HotRecommendItem> items) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public HotRecommendItem getItemAt(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled view is reused only if it contains R.id.title; otherwise a fresh item layout
		 * is inflated. The loader's bitmap, or the default drawable when there is none, passes
		 * through the theme transform before use. The introduction is set only when it is
		 * non-empty.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = null;
			TextView titleView = null;
			TextView introduction = null;
			final HotRecommendItem item = items
					.get(position);
			Bitmap bitMap = null;
			if (convertView == null) {
				convertView = View.inflate(getContext(), itemLayoutId, null);
			} else {
				titleView = (TextView) ((RelativeLayout) convertView)
						.findViewById(R.id.title);
				if (titleView == null) {
					convertView = View.inflate(getContext(), itemLayoutId,
							null);
				}
			}
			image = (ImageView) convertView.findViewById(R.id.image);

			if (item != null) {
				bitMap = dataLoader.loadBitmap(item);

			}
			if (bitMap != null) {
				bitMap = ThemeManager.getTransformedBitmap(bitMap);
			} else {
				bitMap = ThemeManager.getTransformedBitmap(getContext(),
						R.drawable.newsgroup_default);
			}

			image.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitMap));

			titleView = (TextView) convertView.findViewById(R.id.title);
			titleView.setText(item.getTitle());
			titleView.setTextColor(ThemeManager.getColor(getContext(),
					R.color.text_dark_color));

			introduction = (TextView) convertView
					.findViewById(R.id.introduction);
			if (item.getIntroduction() != null
					&& !"".equals(item.getIntroduction())) {
				introduction.setText(item.getIntroduction());
				introduction.setTextColor(ThemeManager.getColor(getContext(),
						R.color.text_light_color));

			}
			return convertView;
		}
	}

	/**
	 * Requests the next page when scrolling goes idle or flings and the last visible position
	 * reaches lastLoadCount while no load is running. For example, after a 20-item page the footer
	 * is at position 20, and 20 >= 20 triggers load(2) after page 1. A fling also needs
	 * lastLoadCount > 0.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (!dataLoader.isLoading()
					&& this.getLastVisiblePosition() >= lastLoadCount) {
				dataLoader.load(++pageIndex);
			}
			break;
		// 正在滚动
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		// 手指抛动时
		case OnScrollListener.SCROLL_STATE_FLING:

			if (!dataLoader.isLoading() && lastLoadCount > 0
					&& this.getLastVisiblePosition() >= lastLoadCount) {
				dataLoader.load(++pageIndex);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Applies the themed background on every return, but loads only while the adapter is empty, so
	 * coming back to a filled list does not reload it.
	 */
	@Override
	public void onComponentContainerForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.global_bg));
		if (adapter.getCount() <= 0) {
			if (dataLoader == null) {
				dataLoader = new HotRecommendLoader(getContext());
			}
			dataLoader.load(pageIndex);
		}

	}

	@Override
	public void onComponentContainerBackground() {

	}

	/**
	 * Pauses the loader and then releases it when the container drops this view.
	 */
	@Override
	public void onComponentContainerRemove() {
		dataLoader.pause();
		dataLoader.release();

	}

}
