/*
 * Shows a scrollable home page for a simulated outside-fund account: account summary values above
 * five menu rows. Each time its container comes to the foreground it re-applies theme colours and
 * asks the shared FundDataManager instance for account data, which comes back through success or
 * error. The last successful result is kept in accountData. It is shown again after every theme
 * pass, and a menu click does nothing until it exists, because the click sends the account ids to
 * the detail web page. refreshEnabled is cleared while a request is pending and set again by
 * either callback, and the title bar's refresh button checks it.
 */
package com.evtanix.android.weituo.moni.outsideFund;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ActionRequest;
import unnamed.BrowserParam;
import unnamed.ExtraData;
import unnamed.FundDataManager;
import unnamed.ComponentContainerListener;
import unnamed.RefreshClickHandler;
import unnamed.Action2;
import unnamed.StatisticsLogger;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ToastUtil;
import unnamed.Log2;
import unnamed.ViewClickBinder;

/**
 * 外部基金首页
 * 
 */
public class FundMoniFirstPage extends ScrollView implements View.OnClickListener, ComponentContainerListener,
		FundDataManager.FundDataCallback {
	
	/**
	 * 产品logo
	 */
	private ImageView logoImage;

	/**
	 * 用户名排名信息
	 */
	private TextView rankText;

	/**
	 * 当前权益
	 */
	private TextView dtqyValueText;

	/**
	 * 浮动盈亏
	 */
	private TextView fdykValueText;

	/**
	 * 可用资金
	 */
	private TextView kyzjValueText;

	/**
	 * 总资产收益率
	 */
	private TextView zjsylValueText;

	/**
	 * 申购
	 */
	private LinearLayout subscribeMenu;

	/**
	 * 赎回
	 */
	private LinearLayout buyMenu;

	/**
	 * 撤单
	 */
	private LinearLayout saleMenu;

	/**
	 * 持仓
	 */
	private LinearLayout withdrawalMenu;

	/**
	 * 查询
	 */
	private LinearLayout searchMenu;

	/**
	 * 标题刷新处理器
	 */
	private RefreshClickHandler titleRefreshHandler;

	/**
	 * 是否可以刷新
	 */
	private boolean refreshEnabled = true;

	/**
	 * Last account data passed to success. It is null until the first successful load, and while
	 * it is null menu clicks are ignored and applyTheme has nothing to show again.
	 */
	private FundDataManager.FundAccountInfo accountData;

	public FundMoniFirstPage(Context context) {
		super(context);
	}

	public FundMoniFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundMoniFirstPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run after the children exist, because applyTheme, success and onClick use the bound
		// fields without null checks.
		initViews();
	}

	@Override
	public TitleStruct getTitleStruct() {
		// The title bar gets only a right-side refresh image, square, with both sides equal to
		// titlebar_left_height.
		TitleStruct title = new TitleStruct();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
				.getDimensionPixelSize(R.dimen.titlebar_left_height), getResources()
				.getDimensionPixelSize(R.dimen.titlebar_left_height));
		View refreshView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img,
				layoutParams);
		if (refreshView != null) {
			refreshView.setTag("hexintj_shuaxin");
			// Binds the lazily created handler, so building the title several times reuses one
			// handler.
			ViewClickBinder.bind(refreshView, getCommonRefreshClickHandler());
			title.setRightView(refreshView);
		}
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// Theme comes before the request, so cached data is shown again in the current theme while
		// the new response is pending.
		applyTheme();
		requestData();
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.moni_logo_image);
		rankText = (TextView) findViewById(R.id.moni_rank_text);
		dtqyValueText = (TextView) findViewById(R.id.dtqy_value_text);
		fdykValueText = (TextView) findViewById(R.id.fdyk_value_text);
		kyzjValueText = (TextView) findViewById(R.id.kyzj_value_text);
		zjsylValueText = (TextView) findViewById(R.id.zjsyl_value_text);

		subscribeMenu = (LinearLayout) findViewById(R.id.menu_sg);
		buyMenu = (LinearLayout) findViewById(R.id.menu_buy);
		saleMenu = (LinearLayout) findViewById(R.id.menu_sale);
		withdrawalMenu = (LinearLayout) findViewById(R.id.menu_withdrawal);
		searchMenu = (LinearLayout) findViewById(R.id.menu_search);

		// All five rows share this page as listener, and onClick tells them apart by view id.
		subscribeMenu.setOnClickListener(this);
		buyMenu.setOnClickListener(this);
		saleMenu.setOnClickListener(this);
		withdrawalMenu.setOnClickListener(this);
		searchMenu.setOnClickListener(this);
	}

	/**
	 * 设置换肤
	 */
	private void applyTheme() {
		int pagebg = ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color);
		setBackgroundColor(pagebg);

		int menuBgSelector = ThemeManager.getDrawableRes(getContext(),
				R.drawable.weituo_moni_account_item_seletor);
		int menuTextColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
		int valueTextColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);

		// The page's own background ends up with this colour, because this call replaces the
		// pagebg set just above; pagebg still fills the inner layouts below.
		int listdivider = ThemeManager.getColor(getContext(), R.color.bottom_divide_bg);
		setBackgroundColor(listdivider);
		
		findViewById(R.id.moni_layout).setBackgroundColor(pagebg);

		int divider = ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider);
		findViewById(R.id.v_split_operate).setBackgroundColor(divider);
		findViewById(R.id.capital_layout1).setBackgroundColor(pagebg);
		findViewById(R.id.capital_layout2).setBackgroundColor(pagebg);
		findViewById(R.id.capital_layout3).setBackgroundColor(pagebg);
		findViewById(R.id.line22).setBackgroundColor(divider);

		logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.icon_home_fund));

		TextView changeAccountText = (TextView) findViewById(R.id.division_name_text);
		changeAccountText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.moni_first_change_account));

		rankText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));

		dtqyValueText.setTextColor(valueTextColor);
		fdykValueText.setTextColor(valueTextColor);
		kyzjValueText.setTextColor(valueTextColor);
		zjsylValueText.setTextColor(valueTextColor);

		TextView dtqyTitleText = (TextView) findViewById(R.id.dtqy_title_text);
		dtqyTitleText.setTextColor(menuTextColor);
		TextView fdykTitleText = (TextView) findViewById(R.id.fdyk_title_text);
		fdykTitleText.setTextColor(menuTextColor);
		TextView kyzjTitleText = (TextView) findViewById(R.id.kyzj_title_text);
		kyzjTitleText.setTextColor(menuTextColor);
		TextView zjsylTitleText = (TextView) findViewById(R.id.zjsyl_title_text);
		zjsylTitleText.setTextColor(menuTextColor);

		TextView sgTitleText = (TextView) findViewById(R.id.menu_sg_text);
		sgTitleText.setTextColor(menuTextColor);
		TextView buyTitleText = (TextView) findViewById(R.id.menu_buy_text);
		buyTitleText.setTextColor(menuTextColor);
		TextView cancelTitleText = (TextView) findViewById(R.id.menu_cancel_text);
		cancelTitleText.setTextColor(menuTextColor);
		TextView capitalTitleText = (TextView) findViewById(R.id.menu_capital_text);
		capitalTitleText.setTextColor(menuTextColor);
		TextView searchTitleText = (TextView) findViewById(R.id.menu_search_text);
		searchTitleText.setTextColor(menuTextColor);

		buyMenu.setBackgroundResource(menuBgSelector);
		saleMenu.setBackgroundResource(menuBgSelector);
		withdrawalMenu.setBackgroundResource(menuBgSelector);
		searchMenu.setBackgroundResource(menuBgSelector);
		subscribeMenu.setBackgroundResource(menuBgSelector);

		ImageView sgImage = (ImageView) findViewById(R.id.menu_sg_image);
		sgImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.icon_subscribe));
		ImageView buyImage = (ImageView) findViewById(R.id.menu_buy_image);
		buyImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.icon_redemption));
		ImageView cancelImage = (ImageView) findViewById(R.id.menu_cacel_image);
		cancelImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.trade_icon_orderdelete));
		ImageView capitalImage = (ImageView) findViewById(R.id.menu_capital_image);
		capitalImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.trade_icon_room));
		ImageView searchImage = (ImageView) findViewById(R.id.menu_holdings_image);
		searchImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.trade_icon_order));
		
		// Showing the cached data again makes setProfitText pick its sign colours from the theme
		// that is now active.
		if(accountData!=null){
			success(accountData);
		}
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		// Blocks this page's refresh until success or error sets the flag back.
		refreshEnabled = false;
		FundDataManager.getInstance().requestData(this);
	}

	/**
	 * 获得刷新事件处理器
	 */
	private RefreshClickHandler getCommonRefreshClickHandler() {
		// Created once and cached in titleRefreshHandler.
		if (titleRefreshHandler == null) {
			OnClickListener clickListener = new OnClickListener() {
				@Override
				public void onClick(View view) {
					StatisticsLogger.sendClickEvent("refresh", true);
					requestData();
				}
			};
			titleRefreshHandler = new RefreshClickHandler(clickListener) {
				@Override
				public boolean isRefreshEnabled() {
					// Refresh is allowed when this page has no request pending, or when the base
					// handler allows it on its own.
					return FundMoniFirstPage.this.refreshEnabled || super.isRefreshEnabled();
				}
			};
		}
		return titleRefreshHandler;
	}

	@Override
	public void success(FundDataManager.FundAccountInfo data) {
		// Cached for onClick, and so that applyTheme can show it again.
		accountData = data;
		refreshEnabled = true;
		// The label text from resources comes first, followed directly by the user id.
		rankText.setText(getContext().getString(R.string.moni_gold_home_account) + data.userId);
		rankText.setMaxWidth(1000);
		dtqyValueText.setText(data.dtqy);
		kyzjValueText.setText(data.kyzj);
		// Profit fields are coloured by sign, while current equity and available funds keep the
		// plain value colour.
		setProfitText(fdykValueText, data.fdyk);
		setProfitText(zjsylValueText, data.zjsyl);
	}

	@Override
	public void error() {
		// Refresh is enabled again so the user can retry, and accountData is kept, so the values
		// shown before stay on screen.
		refreshEnabled = true;
		ToastUtil.makeText(getContext(), getContext().getString(R.string.broker_api_error),
				2000).show();
	}

	@Override
	public void onClick(View v) {
		// Clicks before the first success do nothing, because the cookies below need userId and
		// yybId.
		if(accountData!=null){
			String tag=null;
			// itemPos follows the order of the rows in the layout, 0 to 4. If no id matches, tag
			// stays null and itemPos stays 0.
			int itemPos = 0;
			if (v.getId() == R.id.menu_sg) {
				tag="shengou";
				itemPos = 0;
			} else if (v.getId() == R.id.menu_buy) {
				tag="shuhui";
				itemPos = 1;
			} else if (v.getId() == R.id.menu_sale) {
				tag="chedan";
				itemPos = 2;
			} else if (v.getId() == R.id.menu_withdrawal) {
				tag="chicang";
				itemPos = 3;
			} else if (v.getId() == R.id.menu_search) {
				tag="chaxun";
				itemPos = 4;
			}
			
			// The statistics event is sent only when the click matched one of the rows.
			if(!TextUtils.isEmpty(tag)){
				StatisticsLogger.sendClickEvent(tag, new ExtraData(String.valueOf(11913)), true);
			}
			
			// These become browser cookies, which MoniOutsideFundBrowserLayout.syncCookies sets
			// for the host of the URL.
			Map<String, String> values = new HashMap<>();
			values.put("overFundUsrid", accountData.userId);
			values.put("overFundYybid", accountData.yybId);
			
			String url=AppConfig.getInstance().getString(R.string.moni_out_side_fund_detail_url);
			// The configured string is used as a format pattern, and itemPos is filled in; for
			// example, a click on the menu_withdrawal row passes 3.
			url=String.format(url, itemPos);
			Action2 action = new ActionRequest(1,11913);
	        BrowserParam browserParam = new BrowserParam();
	        // Makes the browser page register for title updates and rebuild the title bar as web
	        // titles arrive.
	        browserParam.needTitleRefresh = true;
	        browserParam.url = url;
	        browserParam.cookies=values;
	        // Value type 19 carrying a BrowserParam is exactly what
	        // MoniOutsideFundBrowserLayout.parseRuntimeParam accepts.
	        action.setParam(new EQParam(19, browserParam));
	        MiddlewareProxy.executorAction(action);
		}
	}

	/**
	 * Shows the original string, not the parsed float, so formatting such as "0.50" is kept. A
	 * positive value gets a "+" prefix and the red colour: "12.5" becomes "+12.5". Zero uses the
	 * neutral colour. A negative value keeps its own minus sign and uses new_blue.
	 */
	private void setProfitText(TextView text, String data) {
		try {
			float f = Float.parseFloat(data);
			boolean isFirst=false;
			if(f>0){
				isFirst=true;
				text.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
			}else if(f == 0){
				text.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
			}else{
				text.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
			}
			
			text.setText((isFirst?"+":"")+data);
		} catch (Exception e) {
			Log2.logException(e);
			text.setText("--");
			text.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
		}
	}
}
