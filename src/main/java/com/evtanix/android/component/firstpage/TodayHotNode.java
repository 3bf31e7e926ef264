/*
 * Shows a home-page node of ad entries. When collapsed, two stacked rows cycle through the list on
 * a timer with a slide animation; tapping the toggle expands it into a scrollable list of every
 * entry. Ad text arrives through onAdsListReceive and is parsed into HotItem objects keyed by
 * their JSON keys; onDataArrived stores that list and binds both the loop rows and the list rows.
 * The timer is message 100 on switchHandler: each message starts the slide, and the animation's
 * end advances the shared currentIndex, rebinds the rows and queues the next message. Exposure and
 * click statistics are sent on foregrounding, scrolling, expanding and tapping.
 */
package com.evtanix.android.component.firstpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.AdsJsonParser;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.AdStatReporter;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AdCloseFilter;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;

public class TodayHotNode extends AbsFirstpageNode implements
		Animation.AnimationListener, HxAdManager.OnAdsListReceiverListener {
	/**
	 * Index of the entry shown in the top loop row; being static, every instance of this node
	 * shares it.
	 */
	private static int currentIndex = 0;
	/**
	 * Delay in milliseconds before the next switch, recomputed from the current entry's showtime
	 * by updateSwitchInterval.
	 */
	private int switchIntervalMs = 3000;
	private RelativeLayout rootLayout;
	private LinearLayout loopLayout;
	private LinearLayout innerLayout;
	private LinearLayout toggleLayout;
	private ImageView leftIcon;
	private TodayHotScrollView scrollView;
	private ImageView arrowImage;
	private Animation slideInAnimation;
	private ItemHolder[] listItemHolders;
	private ItemHolder[] loopItemHolders;
	private String nodeImageUrl;
	private AdCloseFilter adShownRecord;
	/**
	 * Icon bounds are recomputed on every layout pass by layoutIcon.
	 */
	private int iconLeft;
	private int iconTop;
	private int iconWidth;
	private int iconHeight;
	private int itemHeight;
	private List<HotItem> hotItems;
	/**
	 * True while the full list is shown; flipped by the toggle click before toggleExpanded runs.
	 */
	private boolean expanded = false;
	private int expandedHeight = 0;
	/**
	 * Count of list rows at least partly visible, as last computed from scrollOffset; starts at 4
	 * to match the four items reported on expand.
	 */
	private int scrollItemCount = 4;
	/**
	 * Evaluated at construction, when expandedHeight is still 0; animateExpandHeight resets it to
	 * the expanded height on every toggle.
	 */
	private int scrollOffset = expandedHeight;
	/**
	 * Set once refreshLoopContent has bound the loop rows, so refreshLoopViews can trust the index
	 * tags on their titles.
	 */
	private boolean loopReady = false;
	private long lastSwitchTime = 0;
	private long currentTime = 0;
	/**
	 * Drives the collapsed rotation: message 100 only starts the slide, and onAnimationEnd queues
	 * the following message, so the cycle continues only while animations finish.
	 */
	private Handler switchHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (hotItems == null || hotItems.size() == 0)
					return;
				// Rotation runs only when collapsed, with more than one entry and both loop rows
				// present.
				if (!expanded && !expanded) {
					if (hotItems.size() > 1 && loopLayout != null
							&& loopLayout.getChildCount() > 1) {
						currentTime = System.currentTimeMillis();
						// Guards against switching again before the interval has passed, for
						// example when a stale message arrives soon after a switch.
						if (currentTime - lastSwitchTime >= switchIntervalMs) {
							// The same Animation object is started on both rows, so both slide
							// together and this node gets its end callback.
							slideInAnimation.setAnimationListener(TodayHotNode.this);
							loopLayout.getChildAt(0).startAnimation(slideInAnimation);
							loopLayout.getChildAt(1).startAnimation(slideInAnimation);
							lastSwitchTime = currentTime;
						}
					}
				}
				break;
			}
		};
	};

	public TodayHotNode(Context context) {
		super(context);
	}

	public TodayHotNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts hidden until data arrives; initViews must run before refreshBackground because it
	 * assigns rootLayout, and the ad listener registered here is removed in onRemove.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setVisibility(View.GONE);
		adShownRecord = new AdCloseFilter();
		int left = getResources().getDimensionPixelSize(R.dimen.firstpage_node_todayhot_item_left);
		itemHeight = getResources().getDimensionPixelSize(R.dimen.firstpage_node_todayhot_height);
		setLeftAndRight(left, left, 0, 0);
		initViews();
		refreshBackground();
		setOffsetTop(0);
		HxAdManager adManager = HxAdManager.getInstance(getContext());
		adManager.addOnAdsListReceiverListener(this);
	}

	/**
	 * Loop rows are rebound only when collapsed, since refreshLoopContent skips work while
	 * expanded.
	 */
	@Override
	public void notifyThemeChanged() {
		refreshBackground();
		if (!expanded) {
			refreshLoopViews();
		}
		innerLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.firstpage_node_bg));
		refreshListContent();
	}

	/**
	 * Rebinds each loop row to the index stored in its title's tag by bindItem, keeping the rows
	 * on the same entries under the new theme colors.
	 */
	private void refreshLoopViews() {
		if (loopItemHolders == null || !loopReady) {
			return;
		}
		if (hotItems == null || hotItems.size() == 0) {
			return;
		}
		loopLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.firstpage_node_bg));
		for (int i = 0; i < loopItemHolders.length; i++) {
			ItemHolder holder = loopItemHolders[i];
			bindItem(holder, (Integer) holder.titleView.getTag());
		}
	}

	private void refreshBackground() {
		rootLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.firstpage_node_bg));
	}

	/**
	 * Finds the child views and wires the toggle click and scroll listener; the node starts
	 * collapsed, with the loop rows visible and the scroll list gone.
	 */
	private void initViews() {
		slideInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.todayhot_translate_in);
		rootLayout = (RelativeLayout) findViewById(R.id.layout);
		leftIcon = (ImageView) findViewById(R.id.img_left);
		toggleLayout = (LinearLayout) findViewById(R.id.img_ll);
		toggleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				toggleExpanded(expanded);
			}
		});
		arrowImage = (ImageView) findViewById(R.id.item_arrow_right);
		arrowImage.setImageResource(R.drawable.show_new);

		scrollView = (TodayHotScrollView) findViewById(R.id.scrollview);
		scrollView.setScrollOffsetListener(new TodayHotScrollView.OnScrollOffsetListener() {
			// scrollOffset tracks the bottom edge of the visible area in pixels, starting at the
			// expanded height.
			@Override
			public void onOffsetChanged(int offset) {
				scrollOffset += offset;
				// number of items at least partly visible
				int show = scrollOffset / itemHeight
						+ (scrollOffset % itemHeight > 0 ? 1 : 0);
				// Items newly scrolled into view, indices scrollItemCount to show - 1, are
				// reported with type 4; for example, going from 4 to 6 reports items 4 and 5.
				if (show > scrollItemCount) {
					for (int i = scrollItemCount; i < show; i++) {
						reportItem(i, 4, false);
					}
				} else if (show < scrollItemCount) {
					// When the count shrinks, indices from scrollItemCount - show - 1 down to 0
					// are reported; going from 5 to 3 reports items 1 and 0.
					for (int i = scrollItemCount - show - 1; i >= 0; i--) {
						reportItem(i, 4, false);
					}
				}
				scrollItemCount = show;
			}
		});

		innerLayout = (LinearLayout) findViewById(R.id.inner_layout);
		loopLayout = (LinearLayout) findViewById(R.id.loop_layout);

		loopLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);

		buildLoopItems();
	}

	/**
	 * While expanded with more than three entries, any touch other than ACTION_UP asks the parent
	 * not to intercept, so the inner list can scroll; ACTION_UP hands interception back. Returning
	 * false lets the row still handle clicks.
	 */
	private void bindTouchIntercept(View innerView) {
		innerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					if (hotItems.size() > 3 && expanded) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Builds exactly two fresh row views for the collapsed rotation, replacing any earlier ones;
	 * refreshLoopContent calls this on every switch.
	 */
	private void buildLoopItems() {
		if (loopLayout != null) {
			loopLayout.removeAllViews();
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		int rowNum = 2;
		loopItemHolders = new ItemHolder[rowNum];
		for (int i = 0; i < rowNum; i++) {
			View tmpView = null;
			ItemHolder holder = null;
			if (tmpView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				tmpView = inflater.inflate(
						R.layout.firstpage_node_today_hot_item, null);
				holder = new ItemHolder();
				holder.root = tmpView;
				holder.itemLayout = (LinearLayout) tmpView.findViewById(R.id.item_ll);
				holder.contentLayout = (RelativeLayout) tmpView.findViewById(R.id.today_hot_rl);
				holder.redDot = (ImageView) tmpView.findViewById(R.id.item_left_reddot);
				holder.titleView = (TextView) tmpView.findViewById(R.id.item_title_tv_above);
				holder.propertyView = (RoundCornerTextView) tmpView.findViewById(R.id.item_property_tv_below);
				holder.divider = tmpView.findViewById(R.id.divider);
				tmpView.setTag(holder);
			}
			loopItemHolders[i] = new ItemHolder();
			loopItemHolders[i] = holder;
			loopLayout.addView(tmpView, params);
		}
	}

	/**
	 * Builds one row per entry in innerLayout, each sized to the item height, with the touch
	 * handling that lets the expanded list scroll.
	 */
	private void buildListItems(int count) {
		innerLayout.removeAllViews();

		listItemHolders = new ItemHolder[count];
		int height = getResources().getDimensionPixelSize(R.dimen.firstpage_node_todayhot_height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		for (int i = 0; i < count; i++) {
			View tmpView = null;
			ItemHolder holder = null;
			if (tmpView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				tmpView = inflater.inflate(
						R.layout.firstpage_node_today_hot_item, null);
				holder = new ItemHolder();
				holder.itemLayout = (LinearLayout) tmpView.findViewById(R.id.item_ll);
				holder.contentLayout = (RelativeLayout) tmpView.findViewById(R.id.today_hot_rl);
				holder.redDot = (ImageView) tmpView.findViewById(R.id.item_left_reddot);
				holder.titleView = (TextView) tmpView.findViewById(R.id.item_title_tv_above);
				holder.propertyView = (RoundCornerTextView) tmpView.findViewById(R.id.item_property_tv_below);
				holder.divider = tmpView.findViewById(R.id.divider);
				tmpView.setTag(holder);
			}
			listItemHolders[i] = new ItemHolder();
			listItemHolders[i] = holder;
			bindTouchIntercept(tmpView);
			innerLayout.addView(tmpView, params);
		}
	}

	@Override
	protected void onPrepareContent(NodeEntity entity, NodeDataCallback callBack) {
	}

	/**
	 * Only re-arms the rotation if entries are already loaded; the work is posted so it runs after
	 * the current pass on the UI thread.
	 */
	@Override
	protected void onLoadContent(NodeEntity entity, NodeDataCallback callBack) {
		switchHandler.removeMessages(100);
		if (hotItems != null) {
			post(new Runnable() {
				public void run() {
					updateAutoSwitch(!expanded);
				}
			});
		}
	}

	/**
	 * An empty ad text hides the whole node; otherwise a non-empty parse resets the rotation to
	 * the first entry before handing the list to notifyNodeDataArrive.
	 */
	@Override
	public void onAdsListReceive(String arg0) {
		switchHandler.removeMessages(100);
		if (TextUtils.isEmpty(arg0)) {
			handler.removeMessages(100);
			handler.post(new Runnable() {
				@Override
				public void run() {
					TodayHotNode.this.setVisibility(GONE);
				}
			});
		} else {
			List<HotItem> items = parseHotItems(arg0);
			if (items != null && items.size() > 0) {
				currentIndex = 0;
				notifyNodeDataArrive(items);
			}
		}
	}

	/**
	 * Expects a List of HotItem. The toggle is hidden for a single entry, since there is nothing
	 * more to expand to; both the loop rows and the list rows are rebound, then rotation starts if
	 * collapsed.
	 */
	@Override
	protected void onDataArrived(Object data) {
		if (data != null) {
			hotItems = (List<HotItem>) data;
			if (hotItems.size() == 1) {
				toggleLayout.setVisibility(View.INVISIBLE);
			} else {
				toggleLayout.setVisibility(View.VISIBLE);
			}
			setVisibility(VISIBLE);
			refreshLoopContent();
			buildListItems(hotItems.size());
			refreshListContent();
			updateAutoSwitch(!expanded);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Advances to the next entry, wrapping to 0 at the end, reads that entry's interval, rebinds
	 * the loop rows after the animation callback returns, then queues the next switch.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		currentIndex++;
		if (currentIndex >= hotItems.size()) {
			currentIndex = 0;
		}
		updateSwitchInterval();
		switchHandler.post(new Runnable() {
			public void run() {
				refreshLoopContent();
			}
		});
		switchHandler.sendEmptyMessageDelayed(100, switchIntervalMs);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Stops rotation, unregisters from the ad manager and detaches the scroll listener so this
	 * node gets no further callbacks.
	 */
	@Override
	public void onRemove() {
		super.onRemove();
		setVisibility(View.GONE);
		switchHandler.removeMessages(100);
		leftIcon.setImageDrawable(null);
		loopReady = false;
		HxAdManager adManager = HxAdManager.getInstance(getContext());
		adManager.removeOnAdsListReceiverListener(this);
		if (scrollView != null) {
			scrollView.setScrollOffsetListener(null);
		}
	}

	/**
	 * The shown-record is cleared first, so the reportItem(..., true) call below reports the
	 * current loop entry again on each return to the foreground.
	 */
	@Override
	public void onForeground() {
		super.onForeground();
		adShownRecord.reset();
		if (hotItems != null) {
			if (expanded) {
				// Reports the four items ending just before scrollItemCount; with scrollItemCount
				// 4 that is items 0 to 3.
				reportItemRange(scrollItemCount - 3 - 1, scrollItemCount);
			} else {
				reportItem(currentIndex, 1, true);
				updateAutoSwitch(!expanded);
			}
		}
	}

	/**
	 * Collects one type-1 report per valid item in [fromIndex, toIndex) and sends them as one
	 * batch; out-of-range indices are skipped, so callers may pass negative or oversized bounds.
	 */
	private void reportItemRange(int fromIndex, int toIndex) {
		if (hotItems != null) {
			List<String> reportContents = new ArrayList<String>();
			String content;
			for (int i = fromIndex; i < toIndex; i++) {
				if (i < 0 || i >= hotItems.size()) {
					continue;
				}
				HotItem item = hotItems.get(i);
				if (item != null) {
					content = AdStatReporter.buildReportContent(1, "jinriredian", item.id);
					reportContents.add(content);
				}
			}
			AdStatReporter.reportContents(reportContents);
		}
	}

	@Override
	public void onBackground() {
		super.onBackground();
		switchHandler.removeMessages(100);
	}

	@Override
	public void setEnity(NodeEntity entity) {
		super.setEnity(entity);
		nodeImageUrl = entity.imageUrl;
		loadNodeImage();
	}

	/**
	 * Posted so it runs on the UI thread after layout. The download listener re-runs this method,
	 * letting a later get return the fetched bitmap; until then the bundled icon is used. Either
	 * bitmap passes through the theme transform.
	 */
	private void loadNodeImage() {
		post(new Runnable() {
			public void run() {
				if (nodeImageUrl != null) {
					FirstpageBitmapManager manager = FirstpageBitmapManager.getInstance();
					Bitmap bitmap = manager.get(
							HexinApplication.getInstance(),
							nodeImageUrl,
							new FirstpageBitmapManager.BitmapDownloadListener() {
								@Override
								public void onBitmapDownloadComplete() {
									loadNodeImage();
								}
							}, true);
					if (bitmap == null) {
						bitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.first_page_node_today_hot_icon);
					}
					bitmap = ThemeManager.getTransformedBitmap(bitmap);
					leftIcon.setImageBitmap(bitmap);
				}
			}
		});
	}

	/**
	 * Type 2 goes to the click reporter and any other type to the event reporter with that type.
	 * With onlyIfNotReport set, an item already recorded in adShownRecord is skipped.
	 */
	private void reportItem(int index, int type, boolean onlyIfNotReport) {
		if (hotItems == null || index < 0 || index >= hotItems.size()) {
			return;
		}
		HotItem item = hotItems.get(index);
		if (item != null) {
			if (onlyIfNotReport && adShownRecord.isRecorded(item.id)) {
				return;
			}
			if (type == 2) {
				AdStatReporter.reportClick("jinriredian", item.id, 1);
			} else {
				AdStatReporter.reportEvent(type, "jinriredian", item.id);
			}
		}
	}

	/**
	 * Tags the jump URL with stat parameter 2804 and reports under a key built from the item id.
	 */
	private void reportAdClick(HotItem item) {
		if (item != null) {
			StatParam stat = new StatParam(UrlUtils.appendStatParam(item.jumpUrl, String.valueOf(2804)), null, "adver_"+item.id);
	        StatisticsUtil.report(String.format("shouye_jinriredian.ad%s",item.id), stat, false, "26");
		}
	}

	/**
	 * Each key of the returned object becomes one HotItem id, and missing fields keep their Java
	 * defaults (null, false, 0). The result is null for empty input, a missing section or any
	 * JSONException; the list order follows the object's key iteration.
	 */
	private ArrayList<HotItem> parseHotItems(String result) {
		if (result == null || "".equals(result)) {
			return null;
		}
		ArrayList<HotItem> itemList = new ArrayList<HotItem>();
		try {
			JSONObject hotItemsJson = AdsJsonParser.parseAdsDataByType(result,
					"jinriredian");
			if (hotItemsJson == null) {
				return null;
			}
			Iterator<String> keyIte = hotItemsJson.keys();
			while (keyIte.hasNext()) {
				String key = keyIte.next();
				JSONObject itemJson = hotItemsJson.getJSONObject(key);
				HotItem item = new HotItem();
				if (itemJson.has("alert")) {
					item.alert = itemJson.getString("alert");
				}
				if (itemJson.has("title")) {
					item.title = itemJson.getString("title");
				}
				if (itemJson.has("jumpurl")) {
					item.jumpUrl = itemJson.getString("jumpurl");
				}
				if (itemJson.has("isOpenInnerWebView")) {
					item.openInnerWebView = itemJson.optBoolean("isOpenInnerWebView");
				}
				if (itemJson.has("color")) {
					item.color = itemJson.optString("color");
				}
				if (itemJson.has("showtime")) {
					// showtime is in seconds; updateSwitchInterval multiplies it by 1000, so an
					// entry without it gets an interval of 0.
					item.showTime = itemJson.getInt("showtime");
				}
				if (itemJson.has("jumptitle")) {
					item.jumpTitle = itemJson.optString("jumptitle");
				}
				item.id = key;
				itemList.add(item);
			}
		} catch (JSONException e) {
			Logger2.printStackTrace(e);
			return null;
		}
		return itemList;
	}

	/**
	 * Slides a list row vertically by (1 - index) of its own height over 200 ms while fading
	 * between 0 and 0.7 alpha. For index 3 a showing row starts two row heights above its place
	 * and moves down; a hiding row moves the other way.
	 */
	private void animateItem(View view, int index, boolean show) {
		AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translate = null;
        AlphaAnimation alphaAnimation = null;
        if (show) {
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -index + 1,
                    Animation.RELATIVE_TO_SELF, 0f);
            translate.setDuration(200);
            translate.setInterpolator(new AccelerateInterpolator(2));

            alphaAnimation = new AlphaAnimation(0, 0.7f);
            alphaAnimation.setDuration(200);
        } else {
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -index + 1);
            translate.setDuration(200);
            translate.setInterpolator(new DecelerateInterpolator(2));

            alphaAnimation = new AlphaAnimation(0.7f, 0);
            alphaAnimation.setDuration(200);
        }
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
	}

	/**
	 * animateExpandHeight reports whether an animator ran. If not, the loop and list views are
	 * swapped here; otherwise the animator listeners swap them, at the start when expanding and at
	 * the end when collapsing.
	 */
	private void toggleExpanded(boolean show) {
		boolean animated = animateExpandHeight();
		if (show) {
			arrowImage.setImageResource(R.drawable.fold_new);
			showListItemAnimation();
			if (!animated){
				loopLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}
		} else {
			arrowImage.setImageResource(R.drawable.show_new);
			hideListItemAnimation();
			if (!animated){
				loopLayout.setVisibility(View.VISIBLE);
				scrollView.fullScroll(View.FOCUS_UP);
				scrollView.setVisibility(View.GONE);
				refreshLoopContent();
			}
		}
		updateAutoSwitch(!show);
		if (show) {
			// Expanding reports the first four items as shown, plus an open event.
			reportItemRange(0, 0 + 4);
			StatParam stat = null;
			StatisticsUtil.report(String.format("shouye_jinriredian.ad%s","open"), stat, false, "26");
		}
	}

	/**
	 * With base height 100 and three entries, the expanded height is 300 + 3 - 1 = 302; with more
	 * than three it is 300 + 50 + 3 - 1 + 10 = 362, showing a half row as a scroll hint. Below
	 * Honeycomb the height is set at once.
	 */
	private boolean animateExpandHeight() {
		Resources res = getContext().getResources();
		int baseHeight = res.getDimensionPixelSize(R.dimen.firstpage_node_todayhot_height);
		int divideLineHeight = 1;
		// at most three and a half rows are shown when expanded
		if (hotItems.size() <= 3) {
			expandedHeight = baseHeight * hotItems.size()
					+ divideLineHeight * hotItems.size() - divideLineHeight;
		} else {
			expandedHeight = baseHeight * 3 + baseHeight / 2 + divideLineHeight
					* 3 - divideLineHeight + 10;
		}
		scrollOffset = expandedHeight;
		boolean animated = false;
		Animator animator = null;
		int startH = baseHeight;
		int endH = expandedHeight;
		if (expanded) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animator = createExpandAnimator(startH, endH);
			}
		} else {
			startH = endH;
			endH = baseHeight;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animator = createCollapseAnimator(startH, endH);
			}
		}
		if (animator != null) {
			animated = true;
			animator.start();
		} else {
			ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
			params.height = endH;
			rootLayout.setLayoutParams(params);
			rootLayout.requestLayout();
		}
		return animated;
	}

	/**
	 * Animates rootLayout's height between the two values over 200 ms, rewriting its layout params
	 * on each frame; the list replaces the loop rows as soon as the animation starts.
	 */
	private ValueAnimator createExpandAnimator(int startH, int endH) {
		ValueAnimator animator = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator = ValueAnimator.ofFloat(startH, endH);
			animator.setTarget(rootLayout);
			animator.setDuration(200);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (expanded){
						loopLayout.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
					float value = (float) animation.getAnimatedValue();
					int h = (int) value;
					params.height = h;
					rootLayout.setLayoutParams(params);
					rootLayout.requestLayout();
				}
			});
		}
		return animator;
	}

	/**
	 * Same frame-by-frame height animation as the expand one; the loop rows return only at the
	 * end, once the list is scrolled back to the top and hidden, and only if the node is still
	 * collapsed.
	 */
	private ValueAnimator createCollapseAnimator(int startH, int endH) {
		ValueAnimator animator = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animator = ValueAnimator.ofFloat(startH, endH);
			animator.setTarget(rootLayout);
			animator.setDuration(200);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!expanded){
						loopLayout.setVisibility(View.VISIBLE);
						scrollView.fullScroll(View.FOCUS_UP);
						scrollView.setVisibility(View.GONE);
						refreshLoopContent();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
					float value = (float) animation.getAnimatedValue();
					int h = (int) value;
					params.height = h;
					rootLayout.setLayoutParams(params);
					rootLayout.requestLayout();
				}
			});
		}
		return animator;
	}

	/**
	 * Rebuilds both loop rows and binds row i to entry currentIndex + i, wrapping past the end to
	 * 0; with three entries and currentIndex 2 the rows show entries 2 and 0. Skipped while
	 * expanded.
	 */
	private void refreshLoopContent() {
		if (hotItems == null || hotItems.size() == 0) {
			return;
		}
		if (expanded) {
			return;
		}
		buildLoopItems();
		int loopCount = loopItemHolders.length;
		int index = 0;
		for (int i = 0; i < loopCount; i++) {
			index = currentIndex + i;
			if (currentIndex + i >= hotItems.size()) {
				index = 0;
			}
			bindItem(loopItemHolders[i], index);
		}
		loopReady = true;
	}

	/**
	 * Rebuilds the list rows when their count no longer matches the entries, then binds row i to
	 * entry i.
	 */
	private void refreshListContent() {
		if (hotItems == null || hotItems.size() == 0) {
			return;
		}
		if (listItemHolders == null || listItemHolders.length == 0) {
			return;
		}
		int count = hotItems.size();
		if (count != listItemHolders.length) {
			buildListItems(count);
		}
		for (int i = 0; i < count; i++) {
			bindItem(listItemHolders[i], i);
		}
	}

	/**
	 * The first row is left still, since it occupies the same place as the collapsed top row;
	 * every later row animates in.
	 */
	private void showListItemAnimation() {
		if (innerLayout != null) {
			int count = innerLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					animateItem(innerLayout.getChildAt(i), i, true);
				}
			}
		}
	}

	private void hideListItemAnimation() {
		if (innerLayout != null) {
			int count = innerLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					animateItem(innerLayout.getChildAt(i), i, false);
				}
			}
		}
	}
	
	/**
	 * Indexes past the end are ignored. The index is stored in the title's tag for
	 * refreshLoopViews, the outline color comes from the entry's color string, and only rows
	 * before the last get a themed divider.
	 */
	private void bindItem(ItemHolder holder, final int index) {
		if (hotItems == null || hotItems.size() <= index) {
			return;
		}
		final HotItem item = hotItems.get(index);

		int alertColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		holder.titleView.setTextColor(alertColor);
		holder.titleView.setTag(index);
		holder.contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.firstpage_node_select_bg));
		String hexColor = item.color;
		int color;
		// A non-empty color that Color.parseColor does not accept falls back to the theme text
		// color.
		if ((hexColor != null) && (!hexColor.equals(""))) {
			try {
				color = Color.parseColor(hexColor);
			} catch (IllegalArgumentException e) {
				color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
			}
		} else {
			color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		}
		holder.propertyView.setTextColor(color);
		holder.propertyView.setStokeColor(color);
		holder.propertyView.setStokeWidth(2);
		holder.redDot.setVisibility(View.VISIBLE);
		holder.titleView.setText(item.alert);
		holder.propertyView.setText(item.title);
		if (index < hotItems.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.bg_divide_color_new));
		}
		// The click listener captures this index and item; an entry with an empty jump URL sends
		// no report and opens nothing. Otherwise it opens in the in-app web view using this view's
		// Context cast to an Activity, or through NetworkUtils2 with the current activity.
		holder.contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hotItems != null && hotItems.size() > index) {
					if (item.jumpUrl != null && !item.jumpUrl.equals("")) {
						reportAdClick(item);
						reportItem(index, 2, false);
						if (item.openInnerWebView) {
							new HxURLIntent().urlLoading(null, item.jumpUrl, null,
									null, (Activity) getContext(), null, true,
									item.jumpTitle);
						} else {
							NetworkUtils2.openUrl(MiddlewareProxy.getCurrentActivity(), item.jumpUrl);
						}
					}
				}
			}
		});
	}

	/**
	 * After the normal layout, the icon and the toggle are pinned to the first row's height, so
	 * they stay in the top row while the node's height animates.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		layoutIcon();
		layoutToggle();
	}

	private void layoutIcon() {
		int pageNodeHeight = getContext().getResources()
				.getDimensionPixelOffset(
						R.dimen.firstpage_node_todayhot_height);
		iconLeft = getContext().getResources().getDimensionPixelOffset(
				R.dimen.firstpage_node_todayhot_item_left);
		iconWidth = leftIcon.getMeasuredWidth();
		iconHeight = leftIcon.getMeasuredHeight();
		// Centres the icon vertically in one row: a row height of 100 and an icon of 40 give a top
		// of 30.
		iconTop = (pageNodeHeight - iconHeight) / 2;
		leftIcon.layout(iconLeft, iconTop, iconLeft + iconWidth, iconTop
				+ iconHeight);
	}

	private void layoutToggle() {
		// The local itemHeight reads the same dimension as the field.
		int itemHeight = getResources().getDimensionPixelSize(
				R.dimen.firstpage_node_todayhot_height);
		int left = toggleLayout.getLeft();
		int right = toggleLayout.getRight();
		int top = 0;
		int bottom = top + itemHeight;
		toggleLayout.layout(left, top, right, bottom);
	}

	/**
	 * Holds the child views of one inflated row so rebinding does not repeat the findViewById
	 * lookups.
	 */
	static final class ItemHolder {
		View root;
		ImageView redDot;
		TextView titleView;
		RoundCornerTextView propertyView;
		LinearLayout itemLayout;
		RelativeLayout contentLayout;
		View divider;

		private ItemHolder() {
		}
	}

	/**
	 * One parsed ad entry; id is its JSON key, and showTime is its display time in seconds.
	 */
	class HotItem {
		String id;
		String alert;
		String title;
		String jumpUrl;
		String jumpTitle;
		boolean openInnerWebView;
		String color;
		int showTime;
	}
	
	/**
	 * Any pending switch is cleared before a new one is queued, so at most one message 100 is
	 * waiting after a start.
	 */
	private void updateAutoSwitch(boolean start) {
		if (start) {
			updateSwitchInterval();
			switchHandler.removeMessages(100);
			switchHandler.sendEmptyMessageDelayed(100, switchIntervalMs);
		} else {
			switchHandler.removeMessages(100);
		}
	}
	
	/**
	 * Uses the current entry's showtime in seconds, so 5 gives 5000 ms; without a matching entry
	 * the interval falls back to 3000 ms.
	 */
	private void updateSwitchInterval() {
		if (hotItems != null && hotItems.size() > currentIndex) {
			switchIntervalMs = hotItems.get(currentIndex).showTime * 1000;
		} else {
			switchIntervalMs = 3000;
		}
	}
}
