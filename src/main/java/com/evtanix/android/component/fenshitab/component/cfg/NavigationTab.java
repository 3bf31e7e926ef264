/*
 * Shows a row of three selectable tabs and keeps one of them highlighted. One centered TextView is
 * added per title into the inflated content layout, and the views are restyled whenever the
 * selection or theme changes. A click sends a statistics event; if the index differs from
 * selectedIndex, it then notifies the click listener, a linked NavigationTab and finally this
 * tab's onTabChange, which tells the TabChangeListener and repaints. Each index also maps to a
 * sort id, sort order and statistics suffix held in parallel static arrays.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;
import unnamed.RoundCornerDrawable;
import unnamed.StatisticsUtil;
import unnamed.TabChangeListener;
import unnamed.ThemeUtils;

public class NavigationTab extends RelativeLayout implements View.OnClickListener {

	public interface OnTabClickListener {
		public void onTabClick(int index);
	}

	/**
	 * Parallel arrays indexed by tab position. Tabs 0 and 1 share sort id 34818 and differ only in
	 * sort order, 0 versus 1; tab 2 uses 34312 with order 0.
	 */
	private static final String[] tabNames = new String[] { "涨幅榜", "跌幅榜", "换手率榜" }; // len
																							// =
																							// 3
	private static final int[] tabSortIds = new int[] { 34818, 34818, 34312 };
	private static final int[] sortOrders = new int[] { 0, 1, 0 };
	private static final String[] tabCbasNames = new String[] { "topzhangfu", "topdiefu", "tophuanshou" };
	private String[] tabTitles;
	private int activeColor;
	private int inactiveColor;
	private int textColor;
	private int selectedTextColor;
	private int dividerColor;
	private int tabBackgroundColor;
	/**
	 * Used for the tabs between the first and last, so their edges stay square.
	 */
	private static final float[] noCorners = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	private float[] leftCorners;
	private float[] rightCorners;
	private TabChangeListener present;
	private View bottomDivider;
	private LinearLayout contentLayout;
	private int selectedIndex = 0;

	public NavigationTab(Context context) {
		super(context);
	}

	public NavigationTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public NavigationTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Reads the corner radius in pixels from attribute index 0, falling back to a dimension
	 * resource. setCorner runs here before tabTitles is assigned, so its buildTabs call returns
	 * without adding views; the tabs are built in onFinishInflate.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.CompositeTabNavi);
			int corner = a.getDimensionPixelOffset(0, getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_2));
			setCorner(corner);
			a.recycle();
		}
		tabTitles = tabNames;
	}

	/**
	 * For radius 8 this gives {8,8,0,0,0,0,8,8} for the first tab and {0,0,8,8,8,8,0,0} for the
	 * last.
	 */
	public void setCorner(int radius) {
		leftCorners = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
		rightCorners = new float[] { 0, 0, radius, radius, radius, radius, 0, 0 };
		buildTabs();
	}

	private OnTabClickListener tabClickListener;

	public void setOnTabClick(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both views must be found before initColors writes to bottomDivider and buildTabs adds
		// children to contentLayout.
		contentLayout = (LinearLayout) findViewById(com.evtanix.busannocore.R.id.content);
		bottomDivider = findViewById(R.id.bottom_divider);
		initColors();
		buildTabs();
	}

	private void initColors() {
		Context context = getContext();
		activeColor = ThemeUtils.getColor(context, R.color.weituo_login_button_bg);
		inactiveColor = ThemeUtils.getColor(context, R.color.white_FFFFFF);
		textColor = ThemeUtils.getColor(context, R.color.cas_content_font_color);
		selectedTextColor = getResources().getColor(R.color.fund_first_page_guide_text_color);
		tabBackgroundColor = ThemeUtils.getColor(context, R.color.input_key_bg_color);
		dividerColor = ThemeUtils.getColor(context, R.color.input_key_bg_color);
		bottomDivider.setBackgroundColor(dividerColor);
	}

	/**
	 * Each tab is tagged with its index so onClick can read it back. Width and height come from
	 * dimension resources, and the current selection is painted once all tabs are added.
	 */
	private void buildTabs() {
		if (tabTitles == null || tabTitles.length == 0)
			return;
		int len = tabTitles.length;
		for (int i = 0; i < len; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(tabTitles[i]);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.width = getResources().getDimensionPixelOffset(R.dimen.stockforum_tab_width);
			params.height = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_28);
			contentLayout.addView(tab, params);
		}
		setThemeBackground(selectedIndex);
	}

	private void setTextBold(TextView v, boolean bold) {
		if (v != null) {
			TextPaint tp = v.getPaint();
			tp.setFakeBoldText(bold);
		}
	}

	public void setPresent(TabChangeListener l) {
		present = l;
	}

	public void removePresent() {
		if (present != null) {
			present = null;
		}
	}

	/**
	 * The statistics event fires on every click, even on the tab already selected. The linked tab
	 * receives this tab's old index, and its own onTabChange never calls relatedTab, so the two
	 * cannot loop.
	 */
	@Override
	public void onClick(View v) {
		int idx = (Integer) v.getTag();
		sendCurrentTabCbas(idx, stockInfo);
		if (idx != selectedIndex) {
			if (tabClickListener != null)
				tabClickListener.onTabClick(idx);
			if (relatedTab != null)
				relatedTab.onTabChange(selectedIndex, idx);
			onTabChange(selectedIndex, idx);
		}
	}

	/**
	 * The event name is the prefix plus the tab's suffix; index 1 gives fenshi_chengfen.topdiefu.
	 */
	public void sendCurrentTabCbas(int idx, EQHQStockInfo stockInfo) {
		StatisticsUtil.sendStockEvent(1, "fenshi_chengfen." + getCurrentTabCbas(idx), stockInfo, false);
	}

	/**
	 * present is told before selectedIndex changes, so a switch from 0 to 2 reports (0, 2), and
	 * then tab 2 is repainted as selected.
	 */
	public void onTabChange(int old, int now) {
		if (old != now) {
			if (present != null)
				present.onTabChange(selectedIndex, now);
			selectedIndex = now;
			setThemeBackground(now);
		}
	}

	// 外界调用：使调整标签
	public int setTabIndex(int index) {
		// An out-of-range index such as -1 or 3 selects tab 0 and returns 0. The linked tab moves
		// too, but neither the click listener nor the statistics event is triggered.
		if (index < 0 || index >= tabNames.length) {
			if (relatedTab != null)
				relatedTab.onTabChange(selectedIndex, 0);
			onTabChange(selectedIndex, 0);
			index = 0;
		} else {
			if (relatedTab != null)
				relatedTab.onTabChange(selectedIndex, index);
			onTabChange(selectedIndex, index);
		}
		return index;
	}

	private NavigationTab relatedTab;

	public void setRelativedTab(NavigationTab tab) {
		relatedTab = tab;
	}

	/**
	 * Both getters check against tabSortIds, and any index outside 0..2 yields 0; for example,
	 * getTabSortid(1) is 34818 and getSortOrder(1) is 1.
	 */
	public int getSortOrder(int index) {
		if (index < 0 || index >= tabSortIds.length)
			return 0;
		return sortOrders[index];
	}

	public int getTabSortid(int index) {
		if (index < 0 || index >= tabSortIds.length)
			return 0;
		return tabSortIds[index];
	}

	public String getCurrentTabCbas(int index) {
		if (index < 0 || index >= tabCbasNames.length)
			return null;
		return tabCbasNames[index];
	}

	/**
	 * This needs onFinishInflate to have run, because initColors writes to bottomDivider.
	 */
	public void initTheme() {
		initColors();
		setThemeBackground(selectedIndex); // 重绘
	}

	/**
	 * Gives every child a new drawable: the first gets leftCorners, the last rightCorners and the
	 * others noCorners, each with a width-1 stroke, filled with activeColor only at showIdx. All
	 * text is reset to plain textColor, then the selected tab alone becomes bold in
	 * selectedTextColor.
	 */
	private void setThemeBackground(int showIdx) {
		Context context = getContext();
		setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
		int len = contentLayout.getChildCount();
		for (int i = 0; i < len; i++) {
			TextView v = (TextView) contentLayout.getChildAt(i);
			setTextBold(v, false);
			if (i == 0 || i == len - 1) {
				RoundCornerDrawable drawable = new RoundCornerDrawable((i == showIdx) ? activeColor : inactiveColor);
				drawable.setStroke(tabBackgroundColor, 1);
				drawable.setCornerRadii((i == 0) ? leftCorners : rightCorners);
				// setBackground exists only from API 16, so older releases use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < 16) {
					v.setBackgroundDrawable(drawable);
				} else {
					v.setBackground(drawable);
				}
				v.setTextColor(textColor);
			} else {
				RoundCornerDrawable drawable = new RoundCornerDrawable((i == showIdx) ? activeColor : inactiveColor);
				drawable.setStroke(tabBackgroundColor, 1);
				drawable.setCornerRadii(noCorners);
				if (Build.VERSION.SDK_INT < 16) {
					v.setBackgroundDrawable(drawable);
				} else {
					v.setBackground(drawable);
				}
				v.setTextColor(textColor);
			}
			if (i == showIdx) {
				v.setTextColor(selectedTextColor);
				setTextBold(v, true);
			}
		}
		bottomDivider.setBackgroundColor(dividerColor);
	}

	public NavigationTab copy() {
		return null;
	}

	private EQHQStockInfo stockInfo;

	public void setStockInfo(EQHQStockInfo stockInfo) {
		this.stockInfo = stockInfo;
	}

}
