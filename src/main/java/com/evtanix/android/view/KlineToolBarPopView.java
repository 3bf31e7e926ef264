/*
 * Builds a horizontal toolbar of text items, each followed by a one-pixel divider, and tracks a
 * single selected item. initToolBarModel or setSelectIndex removes the children and rebuilds them
 * through onInitItem; for toolbar type 2 an inflated block with setting and square buttons goes in
 * front of the items. Clicking an item moves the selection, hides the dividers beside the new
 * item, shows those beside the old one, and passes the toolbar type, new index and previous index
 * to every registered listener. The two buttons instead send a statistics event and open an action
 * or a web page.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.ResourceIds;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 
 * 周期、指标的工具条,item之间有竖线分割
 * 
 * 
 */
public class KlineToolBarPopView extends LinearLayout implements View.OnClickListener {

	public interface OnSelectedIndexChangeListener {
		/**
		 * tag is the toolbar type, index the newly selected position, and lastIndex the previous
		 * one, -1 when nothing in the current item list was selected.
		 */
		void onSelectedIndexChange(int tag, int index, int lastIndex);
	}

	protected String itemTexts[];

	/** 条目 */
	public List<TextView> itemList;

	/** 上次点击的item */
	public TextView lastTextItem;

	/** 工具条类型 */
	protected int toolBarType;

	/** 各个textView之间的竖线与textView上下距离及左右内边距 */
	public int itemPaddingBottom;

	/** 宽高 */
	public int bottomBarWidth, bottomBarHeight;

	/** 字体大小 */
	public int textSize;

	// 切换的监听
	private List<OnSelectedIndexChangeListener> stateListeners;

	private LinearLayout settingLayout;

	private LinearLayout squareLayout;

	public KlineToolBarPopView(Context context) {
		super(context);
		init(context, null);

	}

	public KlineToolBarPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 初始化自定义属性
	 */
	public void init(Context context, AttributeSet attrs) {
		// Only XML inflation supplies attributes; with the one-argument constructor every size
		// stays 0, including the text size.
		if (context == null || attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.ColumnDragableTableStyleable.ToolBar);

		// Attributes are read by styleable position, and width and height are truncated to int.
		bottomBarWidth = (int) a.getDimension(1, 0); // 当前控件宽,高
		bottomBarHeight = (int) a.getDimension(0, 0);

		itemPaddingBottom = a.getDimensionPixelSize(6, 0);
		textSize = a.getDimensionPixelSize(8, 0);
		a.recycle(); // 回收
	}

	/**
	 * 根据不同类型设置值,可在多处调用,设置item条目
	 * 
	 * @param tag
	 *            (周期或指标)
	 * @param itemTexts
	 *            设置内容和条目数量
	 */
	public void initToolBarModel(int tag, String itemTexts[]) {
		// Null or empty text arrays are ignored and the current items stay.
		if (itemTexts == null || itemTexts.length <= 0) {
			return;
		}
		this.itemTexts = itemTexts;
		this.toolBarType = tag;
		removeAllViews(); // 删除所有视图
		// -1 matches no index, so the rebuilt toolbar starts with nothing selected.
		onInitItem(-1);
	}

	/**
	 * 初始化Item 条目
	 */
	public void onInitItem(int defaultIndex) {
		if (itemTexts == null) {
			return;
		}
		int divideCount = itemTexts.length;
		Context context = getContext();
		// A fresh list is made on every build, so indexes always refer to the current items.
		itemList = new ArrayList<TextView>(divideCount);
		if (toolBarType == 2) {
			// 指标区
			addIndicatorButtons();
		}
		for (int i = 0; i < divideCount; i++) {
			TextView tv = new TextView(context); // 容器条(TextView)
			String text = itemTexts[i];
			tv.setText(text);
			HexinUtils.setEnglishContentDescription("", text, tv);
			tv.setOnClickListener(this);
			// The default item is marked selected with white text; every other item gets the
			// toolbar font color.
			if (i == defaultIndex) {
				lastTextItem = tv; // 设置默认选中条目
				tv.setSelected(true);
				tv.setTextColor(getResources().getColor(R.color.white));

			} else {
				tv.setSelected(false);
				tv.setTextColor(getResources().getColor(R.color.kline_toolbar_font));

			}
			tv.setBackgroundResource(R.drawable.kline_toolbar_detail);

			// textSize is in raw pixels, as read from the attributes.
			tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			tv.setPadding(itemPaddingBottom, 0, itemPaddingBottom, 0);
			// 设置布局
			tv.setLayoutParams(lp);

			itemList.add(tv);
			tv.setGravity(Gravity.CENTER); // 把TextView居中显示
			addView(tv); // 添加此控件

			// 画分割线
			{
				View zima = new View(context);
				LayoutParams lp1 = new LayoutParams(
						1, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				zima.setLayoutParams(lp1);
				// Margins are set after the params object is assigned, and they still apply
				// because the view holds that same object; the divider is inset top and bottom by
				// a quarter of the item padding.
				lp1.setMargins(0, itemPaddingBottom / 4, 0, itemPaddingBottom / 4);
				zima.setBackgroundResource(R.color.kline_toolbar_detail_partline);
				addView(zima);
			}
		}
		invalidate(); // 重新绘制控件

	}

	private void addIndicatorButtons() {
		View indicatorButtonsLayout = LayoutInflater.from(getContext()).inflate(
				R.layout.view_kline_toolbar_zhibiao_setting, this, false);
		ImageView setImageView = (ImageView) indicatorButtonsLayout.findViewById(R.id.indicator_setting_img);
		TextView setTextView = (TextView) indicatorButtonsLayout.findViewById(R.id.indicator_setting_text);
		ImageView squareImageView = (ImageView) indicatorButtonsLayout.findViewById(R.id.indicator_square_img);
		TextView squareTextView = (TextView) indicatorButtonsLayout.findViewById(R.id.indicator_square_text);
		settingLayout = (LinearLayout) indicatorButtonsLayout.findViewById(R.id.indicator_setting);
		squareLayout = (LinearLayout) indicatorButtonsLayout.findViewById(R.id.indicator_square);
		View divideLineImageView = indicatorButtonsLayout.findViewById(R.id.indicator_setting_divide);
		squareTextView.setTextSize(
				android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextView.setTextSize(
				android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
		squareTextView.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
		setTextView.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
		squareTextView.setBackgroundResource(R.drawable.kline_toolbar_detail);
		setTextView.setBackgroundResource(R.drawable.kline_toolbar_detail);
		setImageView.setImageResource(R.drawable.indicator_setting);
		squareImageView.setImageResource(R.drawable.indicator_square);
		LayoutParams lp1 = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		divideLineImageView.setLayoutParams(lp1);
		lp1.setMargins(0, itemPaddingBottom / 4, 0, itemPaddingBottom / 4);
		divideLineImageView.setBackgroundResource(R.color.kline_toolbar_detail_partline);
		divideLineImageView.setLayoutParams(lp1);
		// Both button groups share the toolbar's click listener, and onClick tells them apart by
		// reference.
		settingLayout.setOnClickListener(this);
		squareLayout.setOnClickListener(this);
		addView(indicatorButtonsLayout);
	}

	@Override
	public void onClick(View v) {
		if (v == settingLayout) {
			onSettingClick();
			return;
		} else if (v == squareLayout) {
			onSquareClick();
			return;
		}
		// 点击时触发的回调
		if (lastTextItem != null) {
			lastTextItem.setSelected(false); // 去掉背景色
		}

		// Position of the previous selection in the current list, -1 if there is none, sent as
		// lastIndex.
		int currentSelIndex = itemList.indexOf(lastTextItem);
		// Any view other than the two buttons is treated as an item TextView, since items are the
		// only other views given this listener.
		TextView tv = (TextView) v; // 此view当前要显示的内容.或选中的view
		// The old item's dividers are shown before the new item's are hidden, so when the two
		// share a divider it ends up hidden.
		setDividersVisibility(lastTextItem, View.VISIBLE); // 刚刚一个可显示
		tv.setSelected(true);
		lastTextItem = tv;
		setDividersVisibility(lastTextItem, View.INVISIBLE); // 现在这个要隐藏
		int index = itemList.indexOf(lastTextItem);
		postEvent(toolBarType, index, currentSelIndex);

	}

	/**
	 * 点击指标设置
	 */
	private void onSettingClick() {
		// The same number serves as the statistics page parameter and as the action target.
		StatisticsUtil.sendClickEvent("zbset", new StatParam(
				String.valueOf(1725)));
		MiddlewareProxy.executorAction(new ActionRequest(
				1, 1725, false));
	}

	/**
	 * 点击指标广场
	 */
	private void onSquareClick() {
		StatParam sp = new StatParam();
		sp.setPageId(String.valueOf(2804));
		sp.setTarget("zbpt_gc");
		StatisticsUtil.sendEvent("zbgc",
				sp, true);
		// Opens the page from the indicator_square_url string, using the same page id as the
		// statistics event.
		UrlUtils.openWebPage(getResources().getString(
				R.string.indicator_square_url), "",
				2804);
	}

	/**
	 * 表示此次点击<BR>
	 * 用于同步两个view,如果条目有边界,则当刷新时若item已存在,则不能重新添加,直接采用此方法做点击刷新即可<BR>
	 * 
	 * @param textview
	 */
	public void setShowClick(View textview) {
		// Selects an item without a click: listeners are not notified and the old item's dividers
		// are not restored. Passing the current item does nothing.
		if (textview == lastTextItem) {
			return;
		}
		if (lastTextItem != null) {
			lastTextItem.setSelected(false); // 去掉背景色
		}
		TextView tv = (TextView) textview;
		tv.setSelected(true);
		setDividersVisibility(tv, View.INVISIBLE); // 刷新时,相邻的分割线不可见
		lastTextItem = tv;
		postInvalidate();
	}

	/**
	 * 设置相邻的分割线是否可见<BR>
	 * 
	 * @param tv
	 * @param visiable
	 */
	private void setDividersVisibility(TextView tv, int visiable) {
		// 相邻view
		int currentClickIndex = itemList.indexOf(tv); // 此次发生点击的条目下标
		// Looks at children 2i-1 and 2i+1, which are the dividers on either side of item i when
		// the items start at child 0. The > 0 test skips the leading side of item 0, and TextView
		// children are never changed.
		if (currentClickIndex >= 0) {

			// 前一条分割线
			if (currentClickIndex * 2 - 1 > 0) {
				View backDivider = getChildAt((currentClickIndex * 2 - 1));
				if (backDivider != null && !(backDivider instanceof TextView)) {
					backDivider.setVisibility(visiable);
				}
			}
			// 后一条分割线
			if (currentClickIndex * 2 + 1 < getChildCount()) {
				View nextDivider = getChildAt((currentClickIndex * 2 + 1));
				if (nextDivider != null && !(nextDivider instanceof TextView)) {

					nextDivider.setVisibility(visiable);
				}
			}
		}
	}

	public void postEvent(int tag, int index, int lastIndex) {

		if (stateListeners != null) {
			// Listeners are called in registration order; with none registered nothing happens.
			for (OnSelectedIndexChangeListener l : stateListeners) {
				l.onSelectedIndexChange(tag, index, lastIndex);
			}

		}
	}

	public void setSelectIndex(final int defaultIndex) {
		// Posted, so the rebuild runs later on the UI thread rather than inside the caller; the
		// whole toolbar is recreated with defaultIndex selected.
		post(new Runnable() {

			@Override
			public void run() {
				removeAllViews(); // 删除所有视图
				onInitItem(defaultIndex);
			}
		});

	}

	public void addStateChangeListener(OnSelectedIndexChangeListener l) {

		// Null and already registered listeners are ignored, and the list is created on the first
		// add.
		if (l != null) {
			if (stateListeners == null) {
				stateListeners = new ArrayList<OnSelectedIndexChangeListener>();
			} else {
				if (stateListeners.contains(l)) {
					return;
				}
			}
			stateListeners.add(l);
		}
	}

}
