/*
 * Builds a bottom row of text tabs from a list of BottomBarItem titles and reports taps to a
 * BottomBarListener. setmDatas measures the titles' total text width plus padding against the
 * screen width to pick displayMode 0 (scrollable wrap-content tabs with edge shadows) or 1 (equal
 * shares of the screen width). rebuildTabs then fills the tab container from a per-mode TextView
 * cache. A tap recolours the old and new tabs, scrolls the tapped tab toward the screen centre and
 * posts the listener call after 120 ms. Scroll callbacks toggle the left and right shadows by
 * comparing the first and last tabs' on-screen x positions with the screen edges.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.CompactHorizontalScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomBarItem;
import unnamed.BottomBarListener;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.ScrollChangedListener;
import unnamed.UiThreadHelper;

/**
 * 国内期货一级页面底部bar
 */
public class QiHuoBottomBar extends RelativeLayout implements View.OnClickListener,
        ScrollChangedListener {

    /**
     * Holds the tab TextViews in datas order, so a child's index here is also its tab index in
     * onClick.
     */
    private LinearLayout tabContainer;
    private List<BottomBarItem> datas;
    private CompactHorizontalScrollView scroller;
    private View shadowLeft;
    private View shadowRight;
    /**
     * Package-private; clear() sets it to null, and the delayed click runnable checks for null
     * before calling it.
     */
    BottomBarListener listener;
    private View divider;

    /**
     * 当前选中的tab index
     */
    private int selectedIndex = 0;

    /**
     * 存放TextView的缓存列表
     * key---displayMode
     */
    private SparseArray<List<TextView>> tabViewCache;

    /**
     * 当前BottomBar显示模式，用来区分item如何显示
     * displayMode的取值 --- 0（可横向滚动）或 1（平分屏幕宽度）
     */
    private int displayMode = 1;

    /**
     * Pixel size read in initViews; measureTabMode measures with it, and mode 1 TextViews use the
     * same pixel size, so the measured widths match those tabs.
     */
    private int tabTextSize;
    /**
     * Counted twice per tab in measureTabMode, once for each side.
     */
    private int tabPadding;

    public QiHuoBottomBar(Context context) {
        super(context);
    }

    public QiHuoBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiHuoBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views looked up in initViews exist only once inflation has finished, so setup
     * waits for this callback.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        tabContainer = findViewById(R.id.tab_container);
        scroller = findViewById(R.id.bottom_scroller);
        scroller.setmOnScrollChangedListener(this);
        shadowLeft = findViewById(R.id.shadow_left);
        shadowRight = findViewById(R.id.shadow_right);
        divider = findViewById(R.id.tv_divider);
        tabTextSize = getResources().getDimensionPixelSize(R.dimen.textsize_dp_smaller);
        tabPadding = getResources().getDimensionPixelSize(R.dimen.qihuo_bottombar_item_padding);
        initTheme();
    }

    /**
     * 国内期货一级主页底部子菜单业务中心统一设置主题
     */
    public void initTheme() {
        // Can run before any data is set, so the cached-tab loop below is guarded against a null
        // or empty cache.
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_divider_color));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_btmbar_backcolor));
        if (tabViewCache != null && tabViewCache.size() > 0) {
            for (int i = 0; i < tabViewCache.size(); i++) {
                List<TextView> textViewList = tabViewCache.valueAt(i);
                if (textViewList != null && textViewList.size() > 0) {
                    for (int j = 0; j < textViewList.size(); j++) {
                        // Index j in every cached list is the tab position, so the same
                        // selectedIndex picks the highlighted view in each mode's list.
                        int themeColorId = (j == selectedIndex) ? R.color.fenshi_tab_redline : R.color.gnqh_btmbar_unsel_textcolor;
                        textViewList.get(j).setTextColor(ThemeManager.getColor(getContext(), themeColorId));
                    }
                }
            }
        }
    }

    /**
     * 设置bottom状态监听
     */
	public void setmOnBottomBarChangeListener(BottomBarListener listener) {
		this.listener = listener;
	}

    /**
     * 设置bottombar显示的数据
     */
    public void setmDatas(List<BottomBarItem> datas, int selectedIndex) {
        this.datas = datas;
        this.selectedIndex = selectedIndex;
        // Must run before rebuildTabs, which reads displayMode to choose both the cache list and
        // the tab width.
        measureTabMode(datas);
        rebuildTabs();
    }

    private void rebuildTabs() {
        // Null or empty data leaves the previously built tabs on screen unchanged.
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (tabViewCache == null) {
            tabViewCache = new SparseArray<>();
        }
        // Each mode keeps its own TextView list, reused across setmDatas calls; a list longer than
        // datas just has its extra views left out of the container.
        List<TextView> textViewList = tabViewCache.get(displayMode);
        if (textViewList == null) {
            textViewList = new ArrayList<>();
            tabViewCache.put(displayMode, textViewList);
        }

        // Cached views are re-added on every rebuild, so they must first be detached here; a view
        // can only have one parent.
        tabContainer.removeAllViews();
        boolean showIsolated = (0 == displayMode);
        // In mode 1 each tab gets an integer share of the screen, e.g. 1080 px with 4 items gives
        // 270 px each; 1080 / 7 gives 154, leaving 2 px unused.
        int itemWidth = showIsolated ? ViewGroup.LayoutParams.WRAP_CONTENT : ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / datas.size();
        for (int index = 0; index < datas.size(); index++) {
            TextView tabView = getOrCreateTabView(textViewList, displayMode, index);
            if (tabView == null) {
                continue;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            tabContainer.addView(tabView, layoutParams);
        }

        // Mode 0 content overflows, so the right shadow starts visible. The scroll is delayed 50
        // ms so the new tabs are laid out, because scrollToTab reads their width and screen
        // position.
        if (displayMode == 0) {
            shadowRight.setVisibility(View.VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(selectedIndex);
                }
            }, 50);
        } else {//float模式的话，设置边缘为不可见
            shadowLeft.setVisibility(View.GONE);
            shadowRight.setVisibility(View.GONE);
        }
    }

    /**
     * 计算tab显示方式
     */
    private void measureTabMode(List<BottomBarItem> datas) {
        // Null or empty data leaves displayMode at its previous value.
        if (datas != null && datas.size() > 0) {
            int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            TextPaint paint = new TextPaint();
            paint.setTextSize(tabTextSize);
            int allTabWidth = 0;
            for (int index = 0; index < datas.size(); index++) {
                BottomBarItem item = datas.get(index);
                if (item == null || TextUtils.isEmpty(item.title)) {
                    continue;
                }
                // Running total of text width plus both paddings. Example: screen 1080, padding
                // 20, each title measuring 200 adds 240; after the fifth tab the total is 1200 >
                // 1080, so mode 0 is chosen and the loop stops early. Null or empty titles add
                // nothing.
                allTabWidth = (int) (paint.measureText(item.title) + tabPadding * 2 + allTabWidth);
                if (allTabWidth > screenWidth) {
                    displayMode = 0;
                    return;
                }
            }
            // Reached only when every title fits within the screen width.
            displayMode = 1;
        }
    }

    /**
     * 获取或创建Tab View对象 使用缓存加快显示速度
     */
    private TextView getOrCreateTabView(List<TextView> tabViewList, int displayMode, int index) {
        // Out-of-range indices or missing data return null, and rebuildTabs skips those positions.
        if (tabViewList != null && datas != null && index < datas.size() && index > -1) {
            // rebuildTabs asks for indices in ascending order, so when a view is missing, add()
            // below appends it at exactly this index.
            TextView tabView = tabViewList.size() > index ? tabViewList.get(index) : null;
            if (tabView == null) {
                // Mode 1 builds a plain centred TextView in code; mode 0 inflates the item layout
                // with no parent, so its layout params come only from rebuildTabs.
                if (displayMode == 1) { //float模式
                    tabView = new TextView(getContext());
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    tabView.setGravity(Gravity.CENTER);
                } else { //fix mode
                    tabView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.qihuo_bottombar_item, null);
                }
                tabViewList.add(tabView);
            }
            // Text, colour and click listener are set again even for cached views, which may still
            // hold an older title or selection.
            tabView.setText(datas.get(index).title);
            int themeColorId = (index == selectedIndex) ? R.color.fenshi_tab_redline : R.color.gnqh_btmbar_unsel_textcolor;
            tabView.setTextColor(ThemeManager.getColor(getContext(), themeColorId));
            tabView.setOnClickListener(this);
            return tabView;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        final int position = tabContainer.indexOfChild(v);
        // Tapping the already selected tab does nothing and does not notify the listener.
        if (position != selectedIndex) {
            final int oldIndex = selectedIndex;
            updateTabColors(selectedIndex, position);
            scrollToTab(position);
            // The listener runs after a short delay so the colour change and scroll are drawn
            // first; it receives the old index captured before selectedIndex is updated.
            UiThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBottomBarChanged(oldIndex, position);
                    }
                }
            }, 120);
            // Updated only after the runnable is posted; the runnable uses the captured old
            // index, so this new value does not affect it.
            selectedIndex = position;
        }
    }

    /**
     * 根据index更新tab item的颜色
     */
    private void updateTabColors(int oldIndex, int newIndex) {
        // Works on the current mode's list; both indices must be inside it, or neither colour
        // changes.
        List<TextView> textViewList = tabViewCache.get(displayMode);
        if (textViewList != null && oldIndex < textViewList.size() && newIndex < textViewList.size()) {
            //将原来选中Item颜色设置为未选中颜色
            textViewList.get(oldIndex).setTextColor(ThemeManager.getColor(getContext(), R.color.gnqh_btmbar_unsel_textcolor));
            //将当前点击的Item颜色设置为选中颜色
            textViewList.get(newIndex).setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_redline));
        }
    }

	/**
	 * 滚动到Item的中间
	 */
	private void scrollToTab(int position) {
		// Screen x of the tab's left edge, or -1 when no view exists for the position.
		int leftEdge = getTabLeft(position);
		TextView tv = getTabView(position);
		if (tv != null) {
			int tabWidth = tv.getWidth();
			// Offset that centres the tab: (screen width - tab width) / 2. Example: screen 1080,
			// tab 200 gives 440; a tab whose left edge is at 700 needs a 260 px scroll right. Both
			// branches target scrollX + leftEdge - 440.
			int halfScreenWidth = (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - tabWidth) / 2;
			if (leftEdge > halfScreenWidth) {
				scroller.smoothScrollTo(leftEdge - halfScreenWidth + scroller.getScrollX(), 0);
			} else {
				scroller.smoothScrollTo(scroller.getScrollX() - (halfScreenWidth - leftEdge), 0);
			}
		}
	}

	/**
	 *  Get view left position in screen
	 */
	private int getTabLeft(int position) {
		int retValue = -1;
		View tv = getTabView(position);
		if (tv != null) {
			int [] location = new int[2];
			// Screen coordinates rather than container-relative ones, so the value changes as the
			// scroller moves; onScroll relies on this.
			tv.getLocationOnScreen(location);
			retValue = location[0];
		}
		return retValue;
	}

	/**
	 * Check out position tab
	 */
	private TextView getTabView(int position) {
		List<TextView>tabViewList = tabViewCache.get(displayMode);
		// Returns null for a negative index or one past the end of the current mode's list.
		return tabViewList != null && tabViewList.size() > position && position >= 0 ? tabViewList.get(position) : null;
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		// Only scrollable mode 0 uses the shadows; mode 1 hides both in rebuildTabs.
		if (datas != null && displayMode != 1) {
			// A negative screen x for the first tab means it is scrolled partly past the left
			// edge, so content is hidden on the left.
			if (getTabLeft(0) < 0 && shadowLeft.getVisibility() != View.VISIBLE) {
				shadowLeft.setVisibility(View.VISIBLE);
			} else if (getTabLeft(0) >= 0 && shadowLeft.getVisibility() == View.VISIBLE) {
				shadowLeft.setVisibility(View.GONE);
			}

			int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
			TextView lastTabView = getTabView(datas.size() - 1);
			if (lastTabView == null) {
				Logger2.log("QiHuoBottomBar", "onScroll() --> lastTabView == null");
				return;
			}
			int tabWidth = lastTabView.getWidth();
            // The last tab's right edge is off screen when its left edge exceeds screen width
            // minus its width, e.g. 1080 - 150 = 930.
            if (getTabLeft(datas.size() - 1) > (screenWidth - tabWidth) && shadowRight.getVisibility() != View.VISIBLE) {
				shadowRight.setVisibility(View.VISIBLE);
			} else if (getTabLeft(datas.size() - 1) <= (screenWidth - tabWidth) && shadowRight.getVisibility() == View.VISIBLE) {
				shadowRight.setVisibility(View.GONE);
			}
		}
	}

    /**
     * 销毁的时候释放数据和监听
     */
    public void clear() {
        // Afterwards getCBASObj returns an empty string, onScroll does nothing and a pending click
        // runnable skips its callback; the tab cache and views stay in place.
        datas = null;
        listener = null;
    }
    /**
     * 获得指定ID下面bottombar的CbasObj
     *
     * @param bottomIndex 在bottombar中的位置下标
     */
    public String getCBASObj(int bottomIndex) {
        // Returns the item's cbasObj, or an empty string after clear() or for an index past the
        // end.
        if (datas != null && bottomIndex < datas.size()) {
            return datas.get(bottomIndex).cbasObj;
        }
        Logger2.log("QiHuoBottomBar", "getCBASObj()-->mDatas == null || bottomIndex >= mDatas.size()");
        return "";
    }
}
