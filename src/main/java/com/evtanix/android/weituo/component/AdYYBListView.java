/*
 * Shows a banner carousel of at most three ad images read from a JSON object, in a ViewPager with
 * a page indicator drawn over it. initData turns JSON entries into BannerItems, buildDisplay makes
 * one ImageView per item, and BannerAdapter serves those same views to the pager. Bitmaps come
 * from FirstpageBitmapManager, and a finished download triggers a full adapter refresh.
 * onForeground reloads images, reports an exposure and starts the six-second auto scroll.
 * onBackground stops the scroll and, one second later, clears the images unless the activity still
 * has queued tasks. A tap records statistics and opens the item's jump URL through a browser
 * action or NetworkUtils2.openUrl.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.PageLifecycle;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.AdStatReporter;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.DisplayDensity;
import unnamed.NetworkUtils2;

public class AdYYBListView extends LinearLayout implements
		View.OnClickListener, FirstpageBitmapManager.BitmapDownloadListener,
		PageLifecycle {

	// 图片切换
	private ViewPager viewPager = null;

	/**
	 * Painted over the children on every dispatchDraw; onFinishInflate configures it and
	 * buildDisplay sets its count.
	 */
	private PageIndex pageIndex = null;

	private BannerAdapter adapter = null;

	@SuppressWarnings("unchecked")
	private List<ImageView> imageViews = null;
	private List<BannerItem> bannerItems = null;

	/**
	 * Advanced only by autoScrollTask; it is read by onForeground's exposure report and by
	 * onClick's statistics.
	 */
	private int currentIndex = 0;

	/**
	 * Starts true so autoScrollTask does nothing until onForeground has run.
	 */
	private boolean paused = true;

	public AdYYBListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdYYBListView(Context context) {
		super(context);
	}

	/**
	 * 初始化数据，并装载图片
	 * 
	 */
	public void initData(JSONObject json) {
		if (json != null) {
			if (bannerItems == null) {
				bannerItems = new ArrayList<BannerItem>();
			}
			bannerItems.clear();
			Iterator<String> iter = json.keys();
			String key;
			JSONObject bannerObj;
			String imgurl;
			String jumpurl;
			boolean isOpenInnerWebView;
			BannerItem bannerItem;
			int count = 0;
			while (iter.hasNext()) {
				bannerItem = new BannerItem();
				key = iter.next().toString();
				// Every value must be a JSON object, because optJSONObject returns null otherwise
				// and the next line dereferences the result.
				bannerObj = json.optJSONObject(key);
				imgurl = bannerObj.optString("imgurl");
				jumpurl = bannerObj.optString("jumpurl");
				isOpenInnerWebView = bannerObj.optBoolean("isOpenInnerWebView");
				bannerItem.key = key;
				bannerItem.imageUrl = imgurl;
				bannerItem.jumpUrl = jumpurl;
				bannerItem.openInWebView = isOpenInnerWebView;
				bannerItems.add(bannerItem);
				count++;
				// Stops after the third entry, so the carousel never has more than three pages.
				if (count >= 3) {
					break;
				}
			}
			if (bannerItems.size() > 0) {
				setVisibility(View.VISIBLE);
				if (imageViews == null) {
					imageViews = new ArrayList<ImageView>();
				}
				// Old views are dropped before buildDisplay appends new ones, and the adapter is
				// notified afterwards so it picks up the new count.
				imageViews.clear();
				buildDisplay();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 创建界面控件
	 * 
	 */
	public void buildDisplay() {
		// Needs pageIndex from onFinishInflate and a non-null imageViews, which initData
		// guarantees. A bitmap not yet cached leaves its view empty until the download listener
		// refreshes the adapter.
		if (bannerItems == null || bannerItems.size() == 0) {
			return;
		}
		pageIndex.setCount(bannerItems.size());
		BannerItem bannerItem;
		for (int i = 0; i < bannerItems.size(); i++) {
			bannerItem = bannerItems.get(i);
			Bitmap bitmap = FirstpageBitmapManager.getInstance().get(
					getContext(), bannerItem.imageUrl, this, true);
			ImageView imageview = new ImageView(getContext());
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setTag(bannerItem);
			imageview.setOnClickListener(this);
			if (bitmap != null) {
				Bitmap toTb = ThemeManager.getTransformedBitmap(bitmap);
				Drawable d = scaleBitmap(getMyWidth(), toTb);
				imageview.setImageDrawable(d);
			}

			imageViews.add(imageview);
		}
		// While paused is still true, the first scheduled run returns without rescheduling.
		// Scrolling therefore really starts only from onForeground.
		iteratorviews(true);
	}

	/**
	 * Uses the screen width minus this view's horizontal padding, not the measured width, as the
	 * target width for every banner. Example: a 1080 px screen with 20 px padding on each side
	 * gives 1040.
	 */
	private int getMyWidth() {
		int w = getResources().getDisplayMetrics().widthPixels;
		w -= getPaddingLeft();
		w -= getPaddingRight();
		return w;
	}

	/**
	 * Description:等比缩放，得到最终显示的bitmap
	 * 
	 * @param width
	 *            图片对应UI的width
	 * @param bitmap
	 *            图片对应的bitmap
	 * @return 设置到ImageView上的图片
	 */
	@SuppressWarnings("deprecation")
	private Drawable scaleBitmap(int width, Bitmap bitmap) {
		// Scales both axes by one ratio so the width matches the target and the aspect ratio is
		// kept. Example: a 720×300 bitmap for width 1040 gets a ratio of about 1.444 and becomes
		// about 1040×433. An equal width skips the copy.
		Drawable d = null;
		if (width != bitmap.getWidth()) {
			float ratio = (float) width / bitmap.getWidth();
			Matrix m = new Matrix();
			m.postScale(ratio, ratio);
			Bitmap bbb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
			d = new BitmapDrawable(getResources(), bbb);
		} else {
			d = new BitmapDrawable(getResources(), bitmap);
		}
		return d;
	}

	protected Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 轮转图片
	 * 
	 * @param start
	 *            true:启动图片轮转 ; false:停止图片轮转
	 * 
	 */
	public void iteratorviews(boolean start) {
		// Does nothing before onFinishInflate has found the pager. Removing the callback before
		// posting leaves at most one pending run from here, and a single image never scrolls.
		if (viewPager != null) {
			if (start) {
				if (imageViews != null && imageViews.size() > 1) {
					handler.removeCallbacks(autoScrollTask);
					handler.postDelayed(autoScrollTask, 6000);
				}
			} else {
				handler.removeCallbacks(autoScrollTask);
			}
		}
	}

	/**
	 * 轮转图片的runnable
	 * 
	 */
	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			// Returning here without reposting ends the cycle; only iteratorviews(true) starts it
			// again.
			if (paused || viewPager == null || adapter == null) {
				return;
			}

			int index = currentIndex;
			int size = adapter.getCount();
			// Wraps from the last page to the first. Example: with 3 pages, index 0 moves to 1 and
			// index 2 moves back to 0.
			if (index < size - 1) {
				viewPager.setCurrentItem(++index);
				currentIndex++;
			} else if (index >= size - 1) {
				viewPager.setCurrentItem(0);
				currentIndex = 0;
			}

			// Reposts itself every 6000 ms, the same delay iteratorviews uses for the first step.
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, 1000 * 6);
		}
	};

	/**
	 * Only empties the ImageViews; the views and items stay, so refreshImages can fill them again
	 * on the next foreground.
	 */
	private void clearImages() {
		if (imageViews != null && imageViews.size() > 0) {
			for (ImageView view : imageViews) {
				view.setImageBitmap(null);
			}
		}
	}

	/**
	 * 图片切换下标
	 * 
	 * @param canvas
	 */
	private void drawPageIndex(Canvas canvas) {
		if (pageIndex == null) {
			pageIndex = new PageIndex(getContext());
		}
		// Shifts the canvas 20 dp left of the scroll position and down to 80% of the height, then
		// shifts it back so later drawing is unaffected. Example: density 2, scrollX 0 and height
		// 300 give an offset of (-40, 240).
		int tx = (int) (getScrollX() - 20.0f * DisplayDensity.density);
		int ty = (int) (getHeight() * .8);
		canvas.translate(tx, ty);
		pageIndex.draw(canvas);
		canvas.translate(-tx, -ty);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the indicator sits on top of the pager.
		drawPageIndex(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageIndex = new PageIndex(getContext());
		pageIndex.setPosition(3);
		pageIndex.setCurrentColor(0xffff0000);
		pageIndex.setDefaultColor(0xff888888);
		pageIndex.setType(2);
		adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The exposure report is guarded by the index of the selected position, and so is
				// the null check. A page swipe does not update currentIndex.
				if (bannerItems != null && bannerItems.size() > position
						&& bannerItems.get(position) != null) {
					AdStatReporter
							.reportExposure(1,
									"yunying",
									bannerItems.get(position).key);
				}
				// The indicator follows swipes and auto scroll alike; invalidate makes
				// dispatchDraw repaint it.
				pageIndex.setCurrentIndex(position);
				invalidate();
			}

		});
		// The view stays hidden until initData finds at least one item.
		createDefaultView();
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String act) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Stops the scroll at once but waits one second before clearing images; onForeground
		// cancels the pending clear if it comes first.
		paused = true;
		iteratorviews(false);
		if (handler != null) {
			handler.postDelayed(delayedLoadTask, 1000);
		}
	}

	/**
	 * 延时清除图片，界面仍有任务时不清除
	 */
	private Runnable delayedLoadTask = new Runnable() {
		public void run() {
			// The images are kept while the main activity still has queued tasks, and this task is
			// not retried in that case.
			if (MiddlewareProxy.getUiManager() != null
					&& MiddlewareProxy.getUiManager().getActivity() != null
					&& MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
				Hexin hxActivity = (Hexin) MiddlewareProxy.getUiManager().getActivity();
				if (hxActivity.getTaskQueue() != null
						&& hxActivity.getTaskQueue().size() > 0) {
					return;
				}
			}
			clearImages();
		}
	};

	@Override
	public void onForeground() {
		if (handler != null) {
			handler.removeCallbacks(delayedLoadTask);
		}
		if (viewPager != null && adapter != null) {
			// Because getItemPosition returns POSITION_NONE, this rebuilds every page.
			// currentIndex is bounds-checked because initData can shorten the item list.
			adapter.notifyDataSetChanged();
			if (bannerItems != null && currentIndex < bannerItems.size()
					&& bannerItems.get(currentIndex) != null) {
				AdStatReporter
						.reportExposure(1,
								"yunying",
								bannerItems.get(currentIndex).key);
			}
		}
		// paused must be cleared before iteratorviews(true); otherwise the first scheduled run
		// would return at once and the cycle would stop.
		paused = false;
		refreshImages();
		iteratorviews(true);
	}

	private void refreshImages() {
		if (bannerItems != null && imageViews != null) {
			ImageView imageView;
			BannerItem bannerItem;
			for (int i = 0; i < imageViews.size(); i++) {
				imageView = imageViews.get(i);
				if (imageView != null) {
					// The tag holds the view's BannerItem, so the URL is found without indexing
					// bannerItems. Missing or recycled bitmaps are skipped, and the view keeps
					// what it showed.
					bannerItem = (BannerItem) imageView.getTag();
					Bitmap bitmap = FirstpageBitmapManager.getInstance().get(
							getContext(), bannerItem.imageUrl, this, true);
					if (bitmap == null || bitmap.isRecycled()) {
						continue;
					}
					Bitmap toTb = ThemeManager.getTransformedBitmap(bitmap);
					Drawable d = scaleBitmap(getMyWidth(), toTb);
					imageView.setImageDrawable(d);
				}
			}
		}
	}

	public void createDefaultView() {
		setVisibility(View.GONE);
	}

	@Override
	public void onRemove() {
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

	// -------------------------------------------------------------------

	@SuppressWarnings("rawtypes")
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The page count follows imageViews rather than bannerItems, so it changes only after
			// buildDisplay.
			return imageViews == null ? 0 : imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null && object instanceof View) {
				View view = (View) object;
				container.removeView(view);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = null;
			// Returns null past the end of the list. Otherwise it reuses the prebuilt view and
			// sets the unscaled cached bitmap, which may be null; FIT_XY stretches it to fill the
			// view.
			if (imageViews != null && imageViews.size() > position) {
				view = imageViews.get(position);
				Bitmap bitmap = FirstpageBitmapManager.getInstance().get(
						getContext(), bannerItems.get(position).imageUrl,
						AdYYBListView.this, true);
				view.setImageBitmap(bitmap);
				container.addView(view);
			}
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages,
			// which is how newly downloaded bitmaps reach the views.
			return PagerAdapter.POSITION_NONE;
		}
	}

	@Override
	public void onBitmapDownloadComplete() {
		// Posted so the adapter refresh runs on the UI thread, whichever thread reports the
		// download.
		post(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The click count uses currentIndex, while the item that gets opened comes from the tapped
		// view's tag.
		StatisticsUtil.recordClick(new Object[]{"guanggao", Integer.valueOf(currentIndex)});
		BannerItem bannerItem = (BannerItem) v.getTag();
		// A null or empty jump URL shows an error toast instead. A null key is written as an empty
		// string after the event name.
		if (bannerItem.jumpUrl != null && !"".equals(bannerItem.jumpUrl)) {
			StatisticsUtil.recordEvent("guanggao"+"."+(bannerItem.key==null?"":bannerItem.key));
			if (bannerItem.openInWebView) {
				Action2 rAction = new ActionRequest(1, 2804);
				rAction.setParam(new EQGotoParam(19,
						CommonBrowserLayout.createCommonBrowserEnity("",
								bannerItem.jumpUrl)));
				MiddlewareProxy.executorAction(rAction);
			} else {
				NetworkUtils2.openUrl(MiddlewareProxy.getCurrentActivity(),
						bannerItem.jumpUrl);
			}
		} else {
			ToastUtil2.makeText(getContext(),
					getContext().getString(R.string.add_yyb_error_tip),
					0).show();
		}
	}

	class BannerItem {
		String key;
		String imageUrl;// 图片地址
		String jumpUrl;// 跳入的地址
		/**
		 * Defaults to true, but initData overwrites it for every item with optBoolean, which gives
		 * false when the field is absent.
		 */
		boolean openInWebView = true;
	}
}
