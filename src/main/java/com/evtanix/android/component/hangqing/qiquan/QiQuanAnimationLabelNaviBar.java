/*
 * Top bar for the option pages, made of a back button and the stock switching label. Each time the
 * page comes to the foreground it reloads the stock list from the middleware. It then selects the
 * stock passed in through parseRuntimeParam, adding it when it is not in the list, or falls back
 * to the current index, and finally copies the title bar background. The state field records the
 * lifecycle, so runtime parameters take effect at once only in the foreground, and removal clears
 * the label only after the page has been shown.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TitleLabelList;

/**
 * 个股期权 顶部栏
 */
public class QiQuanAnimationLabelNaviBar extends RelativeLayout implements View.OnClickListener, PageLifecycle {

	public QiQuanAnimationLabelNaviBar(Context context) {
		super(context);
	}

	public QiQuanAnimationLabelNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QiQuanAnimationLabelNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private ImageView backButton;
	private QiQuanAnimationLabel animationLabel;
	private EQBasicStockInfo stockInfo;
	private TitleLabelList titleLabelListStruct;
	// 页面状态：2 后台，3 前台，4 已移除
	private int state;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initView();
	}

	private void initView() {
		animationLabel = (QiQuanAnimationLabel) findViewById(R.id.navi_animation_label);
		// Starts with empty lists so the arrows are hidden and later calls find valid lists before
		// any data arrives.
		animationLabel.initStockListInfo(null, null, null, -1);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
	}

	public void notifyAnimationLabelInit() {
		titleLabelListStruct = MiddlewareProxy.getTitleLabelListStruct();
		if (titleLabelListStruct != null) {
			animationLabel.initStockListInfo(titleLabelListStruct.getStockCodes(),
					titleLabelListStruct.getStockNames(), titleLabelListStruct.getStockMarkets(),
					titleLabelListStruct.getCurrentIndex());
		} else {
			animationLabel.initStockListInfo(null, null, null, -1);
		}
	}

	/**
	 * @param name 股票代码
	 * @param code 股票名称
	 * @param marketId 市场id
     */
	public void setAnimationLabelIndex(String name, String code,
			String marketId) {
		// Callers here pass the stock code as name and the stock name as code. The lookup
		// therefore uses the code, and insert receives name then code, so each value lands in its
		// matching list.
		if (name != null && code != null) {
			int index = animationLabel.getStockIndex(name, marketId);
			if (index == -1) {
				index = animationLabel.insert(code, name, marketId);
			}
			animationLabel.showStockName(index);
		}
	}

	public void setDefaultAnimationLabelIndex() {
		animationLabel.showStockName(-1);
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		state = 2;
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			StatisticsUtil.sendClickWithFlag("fanhui", true);
			MiddlewareProxy.executorAction(new BackAction(1));
		}
	}

	@Override
	public void onForeground() {
		state = 3;
		notifyAnimationLabelInit();
		if (stockInfo != null) {
			setAnimationLabelIndex(stockInfo.mStockCode, stockInfo.mStockName, stockInfo.mMarket);
		} else {
			setDefaultAnimationLabelIndex();
		}
		refreshTheme();
	}

	private void refreshTheme() {
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
			setBackgroundDrawable(MiddlewareProxy.getUiManager().getTitleBar().getBackground());
		}
		if (backButton != null){
			backButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
			backButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_back_normal_img));
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Clearing is skipped if the page never reached the foreground or background, or was
		// already removed.
		if (state == 3 ||
				state == 2) {
			animationLabel.clearLabel();
		}
		state = 4;
	}
	
	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
	
	@Override
	public void parseRuntimeParam(EQParam param) {
		if (param != null) {
			// Types 1 and 21 carry stock info; other types keep the stock from an earlier call.
			if (param.getValueType() == 1
					|| param.getValueType() == 21) {
				stockInfo = (EQBasicStockInfo) param.getValue();
			}
		}

		// Without a usable name, the code is shown as the name.
		if (stockInfo != null && stockInfo.mStockCode != null
				&& !stockInfo.isStockNameValiable()) {
			stockInfo.mStockName = stockInfo.mStockCode;
		}

		// Outside the foreground, the label is updated later by onForeground instead.
		if (state == 3 && stockInfo != null) {
			setAnimationLabelIndex(stockInfo.mStockCode, stockInfo.mStockName,
					stockInfo.mMarket);
		}
	}
}
