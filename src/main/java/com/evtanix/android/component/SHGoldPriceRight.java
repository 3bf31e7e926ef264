/*
 * A two-tab quote panel switches between a five-level bid/ask view (StockWDMM) and a trade-detail
 * list (StockCJMX) each time the panel itself is clicked. After inflation, initViews finds the
 * child views, sizes the tab headers and styles them. selectTab then marks the chosen indicator
 * and hands off to showTab, which cancels both children's requests, hides both and shows and
 * re-requests only the chosen one. currentTab holds the selected tab (1 or 2), and the styling,
 * text-color and indicator helpers all read it. A user name or session change posts
 * refreshRunnable, which reruns initViews.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DisplayConfig;
import unnamed.JetonColors;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;

public class SHGoldPriceRight extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, UserChangeListener {
	/**
	 * 当前页面的View
	 */
	private TextView headWudang, headMingxi;
	private StockWDMM fiveBuySale; // 五档 
	private StockCJMX cjmxComponent; // 明细
	private View mingxiLayout;
	private View indicatorWd, indicatorMx;
	private View divideHead;
	private View topBorder;

	// 1: 五档, 2: 明细
	private int currentTab = 1;
	
	/**
	 * Painted with the pane background color in setBgStyle, in PS mode and in portrait non-PS
	 * mode.
	 */
	private View frameLayout;
	
	private View leftBorder;
	private View bottomBorder;
	private View rightBorder;
	private View headContentBorder;


	public SHGoldPriceRight(Context context) {
		super(context);
	}

	public SHGoldPriceRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SHGoldPriceRight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run after inflation, because every field here comes from findViewById on this panel's
	 * children; it runs from onFinishInflate and again from refreshRunnable. The panel itself is
	 * the click and long-click target, so a tap anywhere on it that no child consumes switches
	 * tabs.
	 */
	private void initViews() {
		setOnClickListener(this);
		frameLayout = findViewById(R.id.frame_layout);
		leftBorder = findViewById(R.id.left_border);
		bottomBorder = findViewById(R.id.bottom_border);
		rightBorder = findViewById(R.id.right_border);
		
		indicatorWd = findViewById(R.id.indicator_wd);
		indicatorMx = findViewById(R.id.indicator_mx);
		divideHead = findViewById(R.id.divide_head);
		topBorder = findViewById(R.id.top_border);
		headContentBorder = findViewById(R.id.head_content_border);
		
		fiveBuySale = (StockWDMM)findViewById(R.id.five_buy_sale_new); // 五档买卖
		mingxiLayout = findViewById(R.id.mingxilayout);
		
		setOnLongClickListener(this);
		cjmxComponent = (StockCJMX)findViewById(R.id.cjmx_component); // 明细
		cjmxComponent.setOnItemClickListener(this);
		
		headWudang = (TextView) findViewById(R.id.head_wudang);
		headMingxi = (TextView) findViewById(R.id.head_mingxi);

		headWudang.setText("五档");
		// PS mode is checked first, so it wins over landscape; portrait non-PS mode keeps the
		// header height and text size from the layout.
		if (DisplayConfig.isPsMode) {
			int totalHeight = getResources().getDimensionPixelOffset(R.dimen.view_ps_mode_switch_btn_height);
			NetworkUtils2.setViewHeight(headWudang, totalHeight, 1);
			NetworkUtils2.setViewHeight(headMingxi, totalHeight, 1);
			int textSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
			Logger2.info("AM_PS", "view_ps_ten size == " + textSize + "dp");
			headWudang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			headMingxi.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (HexinUtils.isLandscape()) {
			int headHeight = getResources().getDimensionPixelOffset(R.dimen.land_wdmx_head_height);
			NetworkUtils2.setViewHeight(headWudang, headHeight,1);
			NetworkUtils2.setViewHeight(headMingxi, headHeight,1);
            int textsize=	getResources().getDimensionPixelOffset(R.dimen.land_stock_wd_mx_tj_textsize);
			headWudang.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
			headMingxi.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		}
		setBgStyle();
	}

	/**
	 * Picks background, indicator and border colors by mode. Only portrait non-PS mode paints the
	 * pane white; landscape non-PS mode leaves the pane background as inflated. All five border
	 * views get the same borderColor, which both branches assign. It finishes by recoloring the
	 * tab text and showing the indicator for currentTab.
	 */
	public void setBgStyle() {
		int borderColor = 0;
		if (DisplayConfig.isPsMode) {
			final int paneBgColor = getResources().getColor(R.color.ps_element_background);
			frameLayout.setBackgroundColor(paneBgColor);
			setBackgroundColor(paneBgColor);
			topBorder.setVisibility(View.VISIBLE);
			// currentTab is only ever set to 1 or 2, so getIndicatorView returns a view here
			// rather than null.
			getIndicatorView(currentTab).setBackgroundColor(JetonColors.selectedColor);
			borderColor = getResources().getColor(R.color.wd_divider_night);
			headWudang.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
			headMingxi.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
			divideHead.setVisibility(View.INVISIBLE);
		} else {
			if (!HexinUtils.isLandscape()) {
				final int paneBgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
				frameLayout.setBackgroundColor(paneBgColor);
				setBackgroundColor(paneBgColor);
			}
			topBorder.setVisibility(View.INVISIBLE);
			getIndicatorView(currentTab).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
			borderColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
		}
		leftBorder.setBackgroundColor(borderColor);
		bottomBorder.setBackgroundColor(borderColor);
		rightBorder.setBackgroundColor(borderColor);
		divideHead.setBackgroundColor(borderColor);
		headContentBorder.setBackgroundColor(borderColor);
		
		updateTabTextColors();
		updateIndicators();
	}
	
	/**
	 * Shows the indicator of currentTab and hides the other; if currentTab maps to no indicator,
	 * both keep their visibility.
	 */
	private void updateIndicators() {
		View indicatorView = getIndicatorView(currentTab);
		if (indicatorView != null){
			if (indicatorView == indicatorMx) {
				indicatorMx.setVisibility(View.VISIBLE);
			} else {
				indicatorMx.setVisibility(View.INVISIBLE);
			}
			if (indicatorView == indicatorWd) {
				indicatorWd.setVisibility(View.VISIBLE);
			} else {
				indicatorWd.setVisibility(View.INVISIBLE);
			}
		}
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The panel registers before initViews runs, so a user change can post a refresh as soon
		// as inflation ends.
		UserInfoManager.INSTANCE.addUserChangeListener(this);

		// initViews runs before setBgStyle, because setBgStyle dereferences the views that
		// initViews looks up.
		initViews();
		setBgStyle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered again after a detach; the manager keeps a listener only once.
		UserInfoManager.INSTANCE.addUserChangeListener(this);
		// A page id of 1 is a one-shot request to open the five-level tab; resetting it to -1
		// consumes the request, so a later re-attach keeps the tab the user chose.
		if (HexinApplication.getInstance().getPageId() == 1) {
			HexinApplication.getInstance().setPageId(-1);
			this.currentTab = 1;
			selectTab(currentTab);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The manager is a singleton, so a discarded panel must not stay registered with it.
		UserInfoManager.INSTANCE.removeUserChangeListener(this);
	}

	/**
	 * The selected tab's title gets the theme red and the other gets gray; a currentTab other than
	 * 1 or 2 leaves both colors unchanged.
	 */
	private void updateTabTextColors() {
		int normalColor = ThemeManager.getColor(getContext(), R.color.gray_666666);
		int clickColor = ThemeUtils.getThemeColor(getContext(), R.color.red_E93030);
		// 显示对应选中的tab文字
		if (currentTab == 1) {
			headWudang.setTextColor(clickColor);
			headMingxi.setTextColor(normalColor);
		} else if (currentTab == 2) {
			headMingxi.setTextColor(clickColor);
			headWudang.setTextColor(normalColor);
		}
	}
	
	private void showTab(int tab){
		updateTabTextColors();
		// Both children's requests are removed before anything is shown, so only the child made
		// visible below issues a new request.
		clearRequests();
		setViewVisible(View.INVISIBLE);

		switch (tab) {
			case 1:
				headWudang.setText("五档");
				fiveBuySale.setVisibility(View.VISIBLE);
				fiveBuySale.requestOnClickToVisible();
				break;
			case 2:
				// setViewVisible hid both mingxiLayout and cjmxComponent, so the detail tab must
				// show the container as well as the list inside it.
				mingxiLayout.setVisibility(View.VISIBLE);
				cjmxComponent.setVisibility(View.VISIBLE);
				cjmxComponent.requestOnClickToVisible();
				break;
			}
	}
	
	private void clearRequests() {
		fiveBuySale.removeRequestStruct();
		cjmxComponent.removeRequestStruct();
	}
	
	private void setViewVisible(int visibility) {
		fiveBuySale.setVisibility(visibility);
		mingxiLayout.setVisibility(visibility);
		cjmxComponent.setVisibility(visibility);
	}

	/**
	 * Tapping any row of the detail list returns to the five-level tab, whichever tab is current.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		reportTabClick(currentTab);
		currentTab = 1;
		selectTab(currentTab);
	}
	
	@Override
	public void onClick(View v) {
		// Cycles the tabs: from 1 it goes to 2, and from 2 (or anything higher) it wraps back to
		// 1. The click is reported before currentTab changes, so reportTabClick gets the tab being
		// left.
		if (v == this) {
			reportTabClick(currentTab);
			if (currentTab >= 2) {
				currentTab = 1;
			} else {
				currentTab++;
			}
			selectTab(currentTab);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on the panel goes to the five-level view, and its result decides whether
		// the event is consumed.
		if(v == this && fiveBuySale != null){
			return fiveBuySale.handleLongClickEvent();
		}
		return false;
	}
	
	/**
	 * Both indicators are hidden first, so only the one for index ends up visible. Every caller
	 * sets currentTab to index before calling, so the currentTab lookup in PS mode gets the same
	 * indicator. In PS mode the header backgrounds are also swapped, so the selected title sits on
	 * the pane color.
	 */
	private void selectTab(int index) {
		hideIndicators();
		getIndicatorView(index).setVisibility(View.VISIBLE);
		if (DisplayConfig.isPsMode) {
			getIndicatorView(currentTab).setBackgroundColor(JetonColors.selectedColor);
			if(index == 1){
				headWudang.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
				headMingxi.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
			}else if(index == 2){
				headWudang.setBackgroundColor(getResources().getColor(R.color.ps_element_wdmx_unselect));
				headMingxi.setBackgroundColor(getResources().getColor(R.color.ps_element_background));
			}
		} else {
			getIndicatorView(index).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
		}
		showTab(index);
	}
	
	/**
	 * Given the tab being left, it reports the tab the click cycle moves to: leaving 1 reports
	 * "mingxi" with the detail list's stock, and leaving 2 reports "wudang" with the five-level
	 * stock. Any other index reports "wudang" with null stock info.
	 */
	private void reportTabClick(int index) {
    	String widName = "wudang";
    	EQBasicStockInfo eqInfo = null;
    	switch (index) {
		case 1:
			widName = "mingxi";
			eqInfo = cjmxComponent.getStockInfo();
			break;
		case 2:
			widName = "wudang";
			eqInfo = fiveBuySale.stockInfo;
			break;
		default:
			break;
		}
    	StatisticsUtil.reportClick(1, widName, eqInfo);
	}

	private void hideIndicators() {
		indicatorMx.setVisibility(View.INVISIBLE);
		indicatorWd.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns null for any index other than 1 or 2.
	 */
	private View getIndicatorView(int index) {
		View rst = null;
		switch (index) {
			case 1:
				rst = indicatorWd;
				break;
			case 2:
				rst = indicatorMx;
				break;
		}
		return rst;
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// post queues the refresh on this view's message queue, so initViews runs on the UI thread
		// after the callback returns.
		post(refreshRunnable);
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
		post(refreshRunnable);
	}
	
	/**
	 * Created with the panel, so the same Runnable instance is posted for every name or session
	 * change.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			initViews();
		}
	};
}
