/*
 * Hosts two switchable tab contents: index 0 is inflated from page_tab_lgt_broswer and index 1
 * from component_lgt_content, and each is cached in contentViews so it is inflated once and
 * reused. The chosen index is kept in shared preferences, read at inflation and on foreground, and
 * written after each tab click. A bottom bar and a floating button are also placed into the
 * nearest FenshiFrameLayout ancestor and shown only when the current tab reports both top mode and
 * support. Page lifecycle calls go to the current tab when it is an LgtComponent, and foreground
 * also points the parent at that tab's scroll listener.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.CbasManager;
import unnamed.DisplayDensity;
import unnamed.LgtComponent;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.TabCbasRecorder;
import unnamed.TabScrollListener;
import unnamed.UiThreadHelper;

public class LgtPage extends LinearLayout implements View.OnClickListener, PageComponent, PageLifecycle {
	private EQBasicStockInfo stockInfo;
	private FenshiFrameLayout fenshiFrame;
	private FenshiOutScrollView scrollView;
	private LgtContentBottomView bottomView;
	private ImageView floatButton;
	/**
	 * Compared with ThemeManager.getCurrentTheme() so that tabs are re-themed only after the theme
	 * has changed.
	 */
	private int currentTheme = ThemeManager.getCurrentTheme();
	/**
	 * Replaced by the stored preference in onFinishInflate; the default of 1 matches the
	 * preference default.
	 */
	private int tabIndex = 1;
	/**
	 * Tab views keyed by index 0 or 1, kept even while hidden and cleared only in onRemove.
	 */
	private SparseArray<View> contentViews = new SparseArray<>();
	/**
	 * Last value given to parseRuntimeParam, handed to tabs when they are inflated or activated;
	 * null before the first call.
	 */
	private EQParam runtimeParam = null;
	/**
	 * Refreshed from the current tab by getTopMode and pushed to a newly shown tab by
	 * applyTopMode.
	 */
	private boolean topMode = false;

	public LgtPage(Context paramContext) {
		super(paramContext);
	}

	public LgtPage(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public LgtPage(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Content is added first so that initBottomViews can query the selected tab for top mode and
	 * support.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.tabIndex = getSelectedLGTIndex();
		setLGTContent(this.tabIndex);
		initBottomViews();
	}

	private void initBottomViews() {
		// Runs only while either extra view is missing.
		if ((this.bottomView == null) || (this.floatButton == null)) {
			this.fenshiFrame = findFenshiFrame(this);
			if (this.fenshiFrame == null) {
				// the frame is not attached yet, retry later
				UiThreadHelper.postDelayed(new Runnable() {
					public void run() {
						LgtPage.this.initBottomViews();
					}
				}, 200L);
				return;
			}
			this.scrollView = (FenshiOutScrollView) this.fenshiFrame.findViewById(R.id.fenshiScroll);
			// With attachToRoot false, this page supplies only layout params; addFloatViews
			// attaches the bar to the frame instead.
			this.bottomView = ((LgtContentBottomView) LayoutInflater.from(getContext()).inflate(
					R.layout.view_lgt_content_bottom, this, false));
			this.bottomView.bringToFront();
			// Both views start invisible, and showOrHideBottomAndFloatView then sets their
			// visibility from the current tab.
			this.bottomView.setVisibility(View.INVISIBLE);
			this.bottomView.setOnClickListener(this);
			this.floatButton = new ImageView(getContext());
			this.floatButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_bottom_refresh));
			this.floatButton.bringToFront();
			this.floatButton.setVisibility(View.INVISIBLE);
			this.floatButton.setOnClickListener(this);
			addFloatViews();
			showOrHideBottomAndFloatView();
		}
	}

	/**
	 * For an uncached tab, or an index other than 0 or 1, the previously cached flag is returned
	 * unchanged.
	 */
	private boolean getTopMode() {
		LgtPosts localLgtPosts;
		LgtContent localLgtContent;
		if (this.tabIndex == 0) {
			localLgtPosts = (LgtPosts) this.contentViews.get(this.tabIndex);
			if (localLgtPosts != null) {
				this.topMode = localLgtPosts.isTopMode();
			}
		} else if (this.tabIndex == 1) {
			localLgtContent = (LgtContent) this.contentViews.get(this.tabIndex);
			if (localLgtContent != null) {
				this.topMode = localLgtContent.isTopMode();
			}
		}
		return this.topMode;
	}

	/**
	 * An uncached tab or any other index yields false, which keeps both extra views hidden.
	 */
	private boolean getIsSupport() {
		LgtContent localLgtContent;
		if (this.tabIndex == 1) {
			localLgtContent = (LgtContent) this.contentViews.get(this.tabIndex);
			if (localLgtContent != null) {
				return localLgtContent.isSurport();
			}
		} else if (this.tabIndex == 0) {
			LgtPosts localLgtPosts = (LgtPosts) this.contentViews.get(this.tabIndex);
			if (localLgtPosts != null) {
				return localLgtPosts.isSupportLGTPost();
			}
		}
		return false;
	}

	/**
	 * Both views become visible only when top mode and support both hold. Tab 0 always hides the
	 * bar and gives the button the post-edit icon. Tab 1 re-themes the bar, gives it the button's
	 * visibility and uses the themed refresh icon. The null checks matter because initBottomViews
	 * may still be waiting for the frame.
	 */
	public void showOrHideBottomAndFloatView() {
		if ((this.bottomView == null) || (this.floatButton == null)) {
			initBottomViews();
		}
		int visibility = View.INVISIBLE;
		if(getTopMode() && getIsSupport()) {
			visibility = View.VISIBLE;
		}
		
		int lastDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_bottom_refresh);
		if (this.tabIndex == 0) {
			if (this.bottomView != null) {
				this.bottomView.setVisibility(View.INVISIBLE);
			}
			// Unlike the refresh icon, this resource is not mapped through ThemeManager.
			lastDrawable = R.drawable.lgt_posts_post_edit_btn;
		} else if (this.tabIndex == 1) {
			if (this.bottomView != null) {
				this.bottomView.initTheme();
				this.bottomView.setVisibility(visibility);
			}
			lastDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_bottom_refresh);
		}
		if (this.floatButton != null) {
			this.floatButton.setImageResource(lastDrawable);
			this.floatButton.setVisibility(visibility);
			// A hidden button does not keep its drawable; the next call sets it again.
			if (visibility == View.INVISIBLE) {
				this.floatButton.setImageDrawable(null);
			}
		}
	}

	/**
	 * Walks up the parents: for page, then X, then a FenshiFrameLayout, it returns the
	 * grandparent, and reaching a null parent returns null.
	 */
	private FenshiFrameLayout findFenshiFrame(ViewGroup paramViewGroup) {
		ViewGroup localViewGroup = (ViewGroup) paramViewGroup.getParent();
		if ((localViewGroup instanceof FenshiFrameLayout)) {
			return (FenshiFrameLayout) localViewGroup;
		}
		if (localViewGroup != null) {
			return findFenshiFrame(localViewGroup);
		}
		return null;
	}

	private void setLGTContent(int paramInt) {
		setLGTContentView(getTabView(paramInt));
	}

	private int getSelectedLGTIndex() {
		// Same file and key that handleLGTTabOnClick writes; the default of 1 selects tab 1 on
		// first use.
		return SharedPrefsHelper.getInt("sp_lgt_info", "lgt_last_tab_index", 1);
	}

	private void setLGTContentView(View view) {
		// Only one tab is a child at a time; the other stays alive in contentViews.
		removeAllViews();
		addView(view);
	}

	/**
	 * Inflates a tab on first request and caches it; any index other than 0 or 1 gives null.
	 */
	private View getTabView(int index) {
		View view = contentViews.get(index);
		if (view == null) {
			if (index == 0) {
				view = LayoutInflater.from(this.getContext()).inflate(
						R.layout.page_tab_lgt_broswer, this, false);
			} else if (index == 1) {
				view = LayoutInflater.from(this.getContext()).inflate(
						R.layout.component_lgt_content, this, false);
			}
			// A tab created after parseRuntimeParam still gets the stored parameter.
			if (view instanceof LgtComponent) {
				((LgtComponent) view).parseRuntimeParam(this.runtimeParam);
			}
			this.contentViews.put(index, view);
		}
		return view;
	}

	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	/**
	 * The scroll view is dropped here and looked up again in onForeground.
	 */
	public void onBackground() {
		dispatchTabEvent(1);
		if (this.floatButton != null) {
			this.floatButton.setImageDrawable(null);
		}
		this.scrollView = null;
	}

	/**
	 * Maps the index to a statistics cell name, updates the TabContentView's current id with it,
	 * then records it.
	 */
	private void reportCurrentTab() {
		String cell = "";
		if (tabIndex == 0) { // 跟贴
			cell = "tiezi";
		} else if (tabIndex == 1) { // 论股
			cell = "lungu";
		}
		TabContentView view = (TabContentView) getRootView().findViewById(
				R.id.tabcontent);
		if (view != null) {
			view.changeCurrentTabCbasId(CbasManager.getInstance().getCurrentCbasId(), cell);
		}
		
		TabCbasRecorder.record(5, cell);
	}

	private void removeFloatViews() {
		if (this.fenshiFrame != null) {
			if (this.floatButton != null) {
				this.fenshiFrame.removeView(this.floatButton);
			}
			if (this.bottomView != null) {
				this.fenshiFrame.removeView(this.bottomView);
			}
		}
	}

	/**
	 * Codes are 1 for background, 2 for foreground and 3 for remove; other codes do nothing, and
	 * only the current tab receives the event.
	 */
	private void dispatchTabEvent(int event) {
		View localView = this.contentViews.get(this.tabIndex);
		if ((localView != null) && ((localView instanceof LgtComponent))) {
			switch (event) {
			case 1:
				((LgtComponent) localView).onBackground();
				break;
			case 2:
				((LgtComponent) localView).onForeground();
				break;
			case 3:
				((LgtComponent) localView).onRemove();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Order: find the scroll view, adopt a tab index changed in preferences, resume the tab now
	 * current, then give the parent its scroll listener.
	 */
	public void onForeground() {
		this.scrollView = ((FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll));
		syncSelectedTab();
		dispatchTabEvent(2);
		attachScrollListener();
	}

	/**
	 * The old tab is backgrounded before the switch, so it never stays in the foreground while
	 * hidden.
	 */
	private void syncSelectedTab() {
		int lastTabIndex = getSelectedLGTIndex();
		if (this.tabIndex != lastTabIndex) {
			setViewOnBackground(this.tabIndex);
			this.tabIndex = lastTabIndex;
			setLGTContent(this.tabIndex);
			applyTopMode();
		}
	}

	/**
	 * The cached flag is passed on rather than read again, so the new tab inherits the previous
	 * tab's top mode.
	 */
	private void applyTopMode() {
		LgtComponent currentContentView = (LgtComponent) this.contentViews
				.get(this.tabIndex);
		if (currentContentView != null) {
			currentContentView.setTopMode(this.topMode);
		}
	}

	private void addFloatViews() {
		if (this.fenshiFrame != null) {
			// -1, -2 and 85 are MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM|RIGHT,
			// which pin the bar to the bottom of the frame.
			FrameLayout.LayoutParams bLp = new FrameLayout.LayoutParams(-1,
					-2, 85);
			bLp.bottomMargin = 0;
			bLp.rightMargin = 0;
			if (bottomView != null) {
				this.fenshiFrame.addView(bottomView, bLp);
			}
			int buttonLen = getResources().getDimensionPixelSize(
					R.dimen.fenshi_topbtn_height);
			FrameLayout.LayoutParams btLp = new FrameLayout.LayoutParams(
					buttonLen, buttonLen, 85);
			// Raises the button by one button height plus the dimen margin plus 10 dp; for
			// example, a 40 px button, a 12 px margin and density 2 give 40 + 12 + 20 = 72 px.
			btLp.bottomMargin = (int) (buttonLen
					+ getResources().getDimensionPixelSize(
							R.dimen.fenshi_topbtn_margin_bottom) + 10.0f
					* DisplayDensity.density);
			btLp.rightMargin = getResources().getDimensionPixelSize(
					R.dimen.fenshi_topbtn_margin_right);
			if (this.floatButton != null) {
				this.fenshiFrame.addView(this.floatButton, btLp);
			}
		}
	}

	/**
	 * Tabs are told to remove before the cache is cleared, because dispatchTabEvent looks them up
	 * there.
	 */
	public void onRemove() {
		dispatchTabEvent(3);
		if (this.contentViews != null) {
			this.contentViews.clear();
		}
		removeFloatViews();
		this.fenshiFrame = null;
		this.bottomView = null;
		this.bottomView = null;
		this.scrollView = null;
	}

	public void onActivity() {
		dispatchTabEvent(9);
	}

	public void lock() {
	}

	public void unlock() {
	}

	/**
	 * Only the current tab gets the parameter now; other tabs receive it from getTabView or
	 * activateTabView.
	 */
	public void parseRuntimeParam(EQParam paramEQParam) {
		this.runtimeParam = paramEQParam;
		if ((paramEQParam.getValue() instanceof EQBasicStockInfo)) {
			this.stockInfo = ((EQBasicStockInfo) paramEQParam.getValue());
		}
		View localView = this.contentViews.get(this.tabIndex);
		if ((localView != null) && ((localView instanceof LgtComponent))) {
			((LgtComponent) localView).parseRuntimeParam(paramEQParam);
		}
	}

	/**
	 * Re-themes every cached tab, hidden ones included, once per theme change.
	 */
	public void setTheme() {
		if (this.currentTheme != ThemeManager.getCurrentTheme()) {
			this.currentTheme = ThemeManager.getCurrentTheme();
			for (int i = 0; i < this.contentViews.size(); i++) {
				View localView = this.contentViews.valueAt(i);
				if ((localView != null) && ((localView instanceof LgtComponent))) {
					((LgtComponent) localView).setTheme();
				}
			}
		}
	}
	/**
	 * The tab's tag holds its index as an Integer. Clicking the current tab forwards the click to
	 * it, and any other tab switches. The saved index is the one now shown, which stays the old
	 * one when the target is out of range.
	 */
	public void handleLGTTabOnClick(View clickTab) {
		int index = ((Integer) clickTab.getTag()).intValue();
		if (scrollView != null) {
			scrollView.smoothScrollToTopMode(true);
		}
		reportTabClick(index);
		if (index == tabIndex) {
			onLGTTabClick(clickTab, index);
		} else {
			onLGTTabChange(clickTab, tabIndex, index);
		}
		SharedPrefsHelper.putInt("sp_lgt_info", "lgt_last_tab_index", tabIndex);
		reportCurrentTab();
	}

	public void onLGTTabClick(View clickTab, int index) {
		// Only indexes 0 and 1 are accepted.
		if ((index > 1) || (index < 0)) {
			return;
		}
		View content = this.contentViews.get(index);
		if ((content != null) && ((content instanceof LgtComponent))) {
			((LgtComponent) content).handleLGTTabOnClick();
		}
	}

	/**
	 * tabIndex is set before getTabView and attachScrollListener so that they act on the new tab,
	 * while setViewOnBackground is given the old index explicitly.
	 */
	public void onLGTTabChange(View clickTab, int currentIndex, int targetIndex) {
		if ((targetIndex > 1) || (targetIndex < 0)) {
			return;
		}
		this.tabIndex = targetIndex;
		setViewOnBackground(currentIndex);
		View view = getTabView(this.tabIndex);
		setLGTContentView(view);
		applyTopMode();
		activateTabView(view);
		attachScrollListener();
	}

	private void setViewOnBackground(int lastTabIndex) {
		View localView = this.contentViews.get(lastTabIndex);
		if ((localView != null) && ((localView instanceof LgtComponent))) {
			((LgtComponent) localView).onBackground();
		}
	}

	/**
	 * Order: runtime parameter, foreground, scroll to top, then re-theming if the theme changed.
	 * currentTheme is left as it is, so a later setTheme still sees the change.
	 */
	private void activateTabView(View paramView) {
		if ((paramView != null) && ((paramView instanceof LgtComponent))) {
			((LgtComponent) paramView).parseRuntimeParam(this.runtimeParam);
			((LgtComponent) paramView).onForeground();
			((LgtComponent) paramView).scrollToTop();
			if (this.currentTheme != ThemeManager.getCurrentTheme()) {
				((LgtComponent) paramView).setTheme();
			}
		}
	}

	/**
	 * Uses the first TabScrollListener found in the current tab; if none is found, the parent
	 * keeps its previous listener.
	 */
	private void attachScrollListener() {
		TabContentView localTabContentView = (TabContentView) getParent();
		TabScrollListener localTabScrollListener = findScrollListener((ViewGroup) this.contentViews
				.get(this.tabIndex));
		if (localTabScrollListener != null) {
			localTabContentView.setCurrentScrollListener(localTabScrollListener);
		}
	}

	/**
	 * Depth first: the group itself, then each child in order, searching inside a child group
	 * before trying the next sibling.
	 */
	private TabScrollListener findScrollListener(ViewGroup paramViewGroup) {
		if ((paramViewGroup instanceof TabScrollListener)) {
			return (TabScrollListener) paramViewGroup;
		}
		int i = paramViewGroup.getChildCount();
		for (int j = 0; j < i; j++) {
			TabScrollListener localTabScrollListener = null;
			View localView = paramViewGroup.getChildAt(j);
			if ((localView instanceof TabScrollListener)) {
				localTabScrollListener = (TabScrollListener) localView;
			} else if ((localView instanceof ViewGroup)) {
				localTabScrollListener = findScrollListener((ViewGroup) localView);
			}
			if (localTabScrollListener != null) {
				return localTabScrollListener;
			}
		}
		return null;
	}

	private void reportTabClick(int position) {
		String title = "";
		if (position == 0) {
			title = "fenshi.tiezi";
		} else if (position == 1) {
			title = "fenshi.lungu";
		}
		StatisticsUtil.recordClick(5700, title, stockInfo, false);
	}

	/**
	 * The bottom bar and the floating button both route here. Tab 0 starts post editing whichever
	 * was clicked, and tab 1 passes the clicked view on to LgtContent.
	 */
	public void onClick(View view) {
		if (tabIndex == 0) {
			LgtPosts posts = (LgtPosts) contentViews.get(tabIndex);
			posts.handlePostEditEvent();
		} else if (tabIndex == 1) {
			LgtContent content = (LgtContent) contentViews.get(tabIndex);
			content.handleOnClickEvent(view);
		}
	}
	/**
	 * Detaches the click listeners and removes both views from the frame, but leaves the fields
	 * set.
	 */
	public void releaseResource() {
		if (fenshiFrame != null) {
			if (bottomView != null) {
				bottomView.setOnClickListener(null);
				fenshiFrame.removeView(bottomView);
			}
			if (this.floatButton != null) {
				floatButton.setOnClickListener(null);
				fenshiFrame.removeView(this.floatButton);
			}
		}
	}
	
	public void onPageFinishInflate() {
	}

	/**
	 * Only tab 0 is scrolled, through its browser view.
	 */
	public void scrollCurViewToTop() {
		if (tabIndex == 0) {
			LgtPosts posts = (LgtPosts) contentViews.get(tabIndex);
			if (posts != null) {
				posts.getBrowser().scrollTo(0, 0);
			}
		}
	}
}
