/*
 * Shows the holdings screen by wiring an account header, a capital summary view and a stock list
 * view, keeping them themed and refreshing them from a title-bar button. The child views are
 * looked up and themed once after inflation and again each time the container comes to the
 * foreground. Coming to the foreground also subscribes to theme changes until the container is
 * removed. The title bar's refresh click spins the icon only when the network is up, gives the
 * same icon to both child views and asks each to reload.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.RuntimeDataManager;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;

/**
 * 
 * 持仓 主页面
 * 
 */
public class HkUsTradeChicangPage extends WeiTuoActionbarFrame implements
		ThemeChangeListener {
	private RelativeLayout accountLayout;
	private HkUsTradeChicangPersonalCapital personalCapital;// 资产信息
	private HkUsTradeChicangStockList stockList;// 股票列表

	public HkUsTradeChicangPage(Context context) {
		super(context);
	}

	public HkUsTradeChicangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ensureSupportedAccount();
	}

	/**
	 * 初始化控件，设置资产栏高度并应用主题
	 */
	private void ensureSupportedAccount() {
		// 账户布局
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		// 个人资金页
		personalCapital = (HkUsTradeChicangPersonalCapital) this
				.findViewById(R.id.chicang_personal_capital);
		// 持仓列表
		stockList = (HkUsTradeChicangStockList) findViewById(R.id.chicang_stock_list);
		// Width fills the parent and height comes from a dimension resource, so the summary keeps
		// a fixed height whatever its content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) getResources().getDimension(
						R.dimen.weituo_chicang_capital_page_height));
		personalCapital.setLayoutParams(lp);

		RuntimeDataManager mRuntimeDataManager = MiddlewareProxy
				.getmRuntimeDataManager();
		if (mRuntimeDataManager != null) {
			mRuntimeDataManager.setNeedRefresh(false);

		}
		applyTheme();
	}

	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.global_bg));
		// Only a visible header gets the themed background; a hidden one keeps the background it
		// had.
		if (accountLayout.getVisibility() == View.VISIBLE) {
			accountLayout
					.setBackgroundResource(ThemeManager.getDrawableRes(
							getContext(),
							R.drawable.weituo_chicang_moni_title_bg));
		}
		personalCapital.initTheme();// 初始化资产主题
		stockList.initTheme();// 初始化股票列表主题
	}

	// ComponentContainer
	@Override
	public void onComponentContainerForeground() {
		super.onComponentContainerForeground();
		// Paired with the removal in onComponentContainerRemove, so theme changes reach this page
		// only between those two calls; setup then re-runs so views and colours are current.
		ThemeManager.addThemeChangeListener(this);
		ensureSupportedAccount();
	}

	// ComponentContainer
	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeChangeListener(this);
	}

	// 主题变化监听
	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}

	// 标题栏，初始化刷新按钮
	@Override
	public TitleStruct getTitleStruct() {
		TitleStructBuilder builder = new TitleStructBuilder();
		TitleStruct mTitleStruct = builder.build(getContext());
		View titleView = mTitleStruct.getTitleView();
		RelativeLayout relativeLayout = (RelativeLayout) titleView
				.findViewById(3000);

		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// refreshIcon is read when the click happens, so assigning it after
				// setOnClickListener below still works. Any running spin is cleared first, and
				// without a network the icon stays still while both requests are still sent.
				refreshIcon.clearAnimation();
				boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
				if (isNetworkAvailable) {
					refreshIcon.startAnimation(refreshAnimation);
				}
				if (personalCapital != null) {
					personalCapital.setRefreshBtn(refreshIcon);
					personalCapital.requestCurrentPageData();
				}
				if (stockList != null) {
					stockList.setRefreshBtn(refreshIcon);
					stockList.requestByRefresh();
				}
			}
		});
		refreshIcon = (ImageView) titleView.findViewById(3001);
		refreshAnimation = builder.createRefreshAnimation();
		return mTitleStruct;
	}

}
