/*
 * Header row for one group of futures: setmData stores the group item and shows its title, and a
 * tap on the forward area opens a list page for that group. The tap sends a click statistic keyed
 * by the item key, resolves a control id from the same key and passes it as a type-40 parameter in
 * an action request for page 2297, with cache use and refresh enabled and the last page ignored.
 * Views are looked up once on inflation, before the theme colors are applied.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.BottomBarItem;
import unnamed.ExtraData;
import unnamed.FuturesCtrlIdUtil;
import unnamed.Logger2;
import unnamed.StatisticsUtil;

/**
 *
 * 期货导航页面 全部国内期货->phb  Header
 *
 */
public class QihuoAllFuturesGroupTitle extends RelativeLayout implements View.OnClickListener {

	private TextView tvGroupTitle; // 标题
	private TextView divider ;
	private BottomBarItem mData ;
	private RelativeLayout rlGotoListContainer ;
	private ImageView ivGotoList ;
	
	public QihuoAllFuturesGroupTitle(Context context) {
		super(context);
	}

	public QihuoAllFuturesGroupTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QihuoAllFuturesGroupTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews() ;
		// initTheme uses the fields that initViews sets, so it must run after it; calling it
		// before inflation completes would hit null fields.
		initTheme() ;
	}

	private void initViews() {

		divider = (TextView)findViewById(R.id.divider) ;
		tvGroupTitle = (TextView)findViewById(R.id.tv_group_title);
		ivGotoList = (ImageView)findViewById(R.id.iv_goto_list);

		rlGotoListContainer = (RelativeLayout)findViewById(R.id.rl_goto_list_container);
		// Taps anywhere in this container run onClick.
		rlGotoListContainer.setOnClickListener(this);

	}
	
	public void initTheme(){
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_group_bgcolor));
		tvGroupTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_new_fontcolor));
		ivGotoList.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qihuo_forward)); // 点击icon
		divider.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.gnqh_allfutures_divider_color));
	}
	
	@Override
	public void onClick(View v) {
		// With no data, getCtrlId logs and falls back to 0, and the click statistics are not
		// sent.
		final int ctrlId = getCtrlId();
		if (mData != null) {
			StatisticsUtil.sendClickWithExtra("hangqing_qita_guoneiqihuo.all-" + mData.key, new ExtraData(String.valueOf(2297)), false);
		}
		final ActionRequest actionRequest = new ActionRequest(1, 2297);
		actionRequest.setParam(new EQParam(40, ctrlId));
		actionRequest.setIgnoreLastPage(true);
		actionRequest.setNeedRefresh(true);
		actionRequest.setUseCache(true);
		MiddlewareProxy.executorAction(actionRequest);
	}

	private int getCtrlId() {
		int result = 0 ;
		if(mData == null){
			Logger2.logWarning("QihuoAllFuturesGroupTitle", "getCtrlId() --> mData == null") ;
		}else {
			// The key maps to the control id that is sent with the page request.
			result = FuturesCtrlIdUtil.getCtrlIdByKey(mData.key);
		}
		return result ;
	}

	/**
	 * 配置Header数据
	 *   mData== null 默认不改变
	 */
	public void setmData(BottomBarItem mData) {
		// A null item is ignored, so the previous data and title stay in place.
		if(mData != null){
			this.mData = mData;
			this.tvGroupTitle.setText(mData.title);
		}
	}

}
