/*
 * Shows the sector list page for Hong Kong or US stocks: a header view and a tab content area,
 * both looked up once inflation finishes. Each time the page comes to the foreground, it sets up
 * the shared navigation bar, which is held in the inherited naviBar field. Its refresh button is
 * wired and shown only for Hong Kong sectors when permission 22 is missing, and hidden otherwise.
 * A refresh asks the header for data, sends event 6 to the tab content and requests a middleware
 * flush. The header also decides the statistics id that this page returns.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BottomBarHost;
import unnamed.StatisticsUtil;

/**
 * 板块页
 */
public class HkUsBankuaipage extends GGBasePage implements BottomBarHost
{
	private HkUsBankuaiHeadView headView;//表头控件

	private TabContentView tabContent;//tab-content控件

	public HkUsBankuaipage(Context context) {
        super(context);
    }

	public HkUsBankuaipage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsBankuaipage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Both views must be present in the layout, because bindRefreshView and
		// onComponentCreateCbasId use them without checking for null.
		headView = (HkUsBankuaiHeadView) findViewById(R.id.price_title);//表头
		tabContent = (TabContentView) findViewById(R.id.tabcontent);//中间列表
	}

	@Override
	public void onComponentContainerForeground() {
		// The binding runs before the superclass foreground call, so it sees naviBar as it is at
		// that moment; while naviBar is still null, the refresh button is neither wired nor shown
		// or hidden.
		bindRefreshView();
		super.onComponentContainerForeground();
		if (naviBar != null) {
			naviBar.setCurrentFrameid(MiddlewareProxy.getCurrentPageId());
			naviBar.setFillperViewIndex(1);
			naviBar.setHideVoiceAssistant(View.GONE);
		}
	}

	@Override
	public void setOnFenShiTitleBarTextChangeAndHangQingDataArriveListener()
	{
		// The navigation bar is found lazily from the window's root view, and only a view that is
		// an AnimationLabelNaviBar is kept, so naviBar can stay null.
		if (naviBar == null)
		{
			View rootView = getRootView();
			if (rootView != null)
			{
				View navibarView = rootView.findViewById(R.id.navi_bar);
				if (navibarView instanceof AnimationLabelNaviBar)
				{
					naviBar = (AnimationLabelNaviBar) navibarView;
				}
			}
		}

		if (headView != null)
		{
			// naviBar may still be null here if no navigation bar was found.
			headView.setOnFenShiZhangDieChangeListener(naviBar);
		}
	}

	/**
	 * 绑定刷新
	 */
	private void bindRefreshView()
	{
		// 港股板块且没有权限22时，要设置刷新按钮
		if (headView.isHkBankuai() && !HexinUtils.hasPermission(22))
		{
			if (naviBar != null)
			{
				// 初始化刷新按钮
				naviBar.setOnRefreshClickListener(new AnimationLabelNaviBar.RefreshClickListener()
				{
					@Override
					public void onRefresh()
					{
						// The header is refreshed first, then the current tab, then a middleware
						// flush is requested, and finally a refresh statistics event is recorded.
						headView.request();

						// 刷新当前tab
						tabContent.dispatchEvent(6);
						
						
						// 请求刷新
						MiddlewareProxy.requestFlush(true);
						StatisticsUtil.onEvent("refresh", true);
					}
				});
				//刷新按钮设置为显示
				View view = naviBar.findViewById(R.id.refreshButton);
            	if (view != null) {
			    	view.setVisibility(VISIBLE);
			    }
			}
		} else {
			//其他情况下navibar上刷新按钮设置为隐藏
			if (naviBar != null) {
			    // INVISIBLE rather than GONE keeps the button's space in the bar, so the layout
			    // does not shift between sector types.
			    View view = naviBar.findViewById(R.id.refreshButton);
			    if (view != null) {
			    	view.setVisibility(INVISIBLE);
			    }
            }
		}
	}

	@Override
    public String onComponentCreateCbasId(String paramString) {
		// For a Hong Kong sector this builds "list_" + "ganggu" + "bankuai" =
		// "list_ganggubankuai"; for any other sector it builds "list_meigubankuai".
		StringBuilder sb = new StringBuilder();
		sb.append("list_");
		if (headView.isHkBankuai()) {
			sb.append("ganggu");
		} else {
			sb.append("meigu");
		}
		sb.append("bankuai");
		return sb.toString();
	}
}
