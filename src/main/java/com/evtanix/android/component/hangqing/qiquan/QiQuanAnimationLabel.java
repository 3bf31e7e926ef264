/*
 * Title widget that holds three parallel lists of stock codes, names and market ids, plus a
 * current index, and lets the user cycle through them with left and right arrows.
 * initStockListInfo or insert fills the lists and shows the arrows only when more than one stock
 * is held; showStockName updates the two text lines on the UI thread. An arrow tap moves the index
 * with wrap-around, refreshes the text, sends a click statistic and asks the middleware to open
 * page 4002 for the newly selected stock. getCurrentStruct hands these lists and the index to a
 * new TitleLabelList.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.ThemeUtils;
import unnamed.TitleLabelList;

/**
 * 个股期权 股票切换
 */
public class QiQuanAnimationLabel extends LinearLayout implements
		View.OnClickListener {

	private StringList stockCodes;
	private StringList stockNames;
	private StringList stockMarkets;
	private int currentIndex;

	private LinearLayout viewFlipper;
	private LinearLayout leftButton;
	private LinearLayout rightButton;

	private ImageView leftIcon;
	private ImageView rightIcon;
	
	private int actionId = 4002;//当前股票pageid
	public QiQuanAnimationLabel(Context context) {
		super(context);
	}

	public QiQuanAnimationLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		this.leftButton = ((LinearLayout) findViewById(R.id.al_leftbutton));
		this.rightButton = ((LinearLayout) findViewById(R.id.al_rightbutton));
		
		
		//设置标题左右箭头
		if (this.leftButton != null) {
			this.leftButton.setOnClickListener(this);
		}
		if (this.rightButton != null) {
			this.rightButton.setOnClickListener(this);
		}
		
		leftIcon = (ImageView) findViewById(R.id.navi_left_icon);
		rightIcon = (ImageView) findViewById(R.id.navi_right_icon);
		
		leftIcon.setImageResource(ThemeUtils.getThemeDrawableRes(getContext(), R.drawable.navibar_left_arrow));
		rightIcon.setImageResource(ThemeUtils.getThemeDrawableRes(getContext(), R.drawable.navibar_right_arrow));
		this.viewFlipper = ((LinearLayout) findViewById(R.id.al_viewfilpper));
	}

	/**
	 * 列表数据初始化
	 * @param s1 stockcodelist
	 * @param s2 stocknamelist
	 * @param s3 stockmarketlist
	 * @param currentIndex 当前股票在列表中的位置信息
	 */
	public void initStockListInfo(StringList s1, StringList s2, StringList s3,
			int currentIndex) {
		// If either codes or names are missing, all three lists start empty and any given markets
		// are discarded, so the lists stay aligned by position.
		if ((s1 == null) || (s2 == null)) {
			s1 = new StringList();
			s2 = new StringList();
			s3 = new StringList();
		}
		this.stockCodes = s1;
		this.stockNames = s2;
		// The markets list alone may be missing, and an empty list is used in that case.
		if (s3 == null) {
			this.stockMarkets = new StringList();
		} else {
			this.stockMarkets = s3;
		}
		this.currentIndex = currentIndex;
		// This relies on onFinishInflate having already found both arrow containers.
		updateArrowVisibility();
	}

	public int getStockIndex(String code, String market) {
		int len = this.stockCodes.size();
		for (int i = 0; i < len; i++) {
			String curStockCode = (String) this.stockCodes.get(i);
			String curMarket = (String) this.stockMarkets.get(i);
			// When the stored market id is usable, both code and market must match; otherwise the
			// code alone decides. A result of -1 means no match was found.
			if (HexinUtils.isMarketIdAvailable(curMarket)) {
				if ((curStockCode != null)
						&& (curMarket != null)
						&& (TextUtils.equals(curStockCode, code))
						&& (TextUtils.equals(curMarket, market))) {

					return i;
				}

			} else if ((curStockCode != null)
					&& (TextUtils.equals(curStockCode, code))) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Replaces the whole list with this one stock at position 0 and returns 0, which also hides
	 * both arrows.
	 */
	public int insert(String stockName, String stockCode, String marketId) {
		this.stockCodes.clear();
		this.stockNames.clear();
		this.stockMarkets.clear();

		this.currentIndex = -1;

		this.stockCodes.insert(stockCode, this.currentIndex + 1);
		this.stockNames.insert(stockName, this.currentIndex + 1);
		this.stockMarkets.insert(marketId, this.currentIndex + 1);

		this.currentIndex += 1;

		updateArrowVisibility();
		return this.currentIndex;
	}

	public void showStockName(int index) {
		// An index of -1 stands for the current index.
		if (index == -1) {
			index = this.currentIndex;
		}
		final int position = index;
		final String name = (String) this.stockNames.get(index);
		final String code = (String) this.stockCodes.get(index);

		final TextView titleView = (TextView)viewFlipper.findViewById(R.id.navi_title);
		final TextView subtitleView = (TextView)viewFlipper.findViewById(R.id.al_viewfilpper_text2);
		// The index is committed and the text set inside the posted runnable, so both happen later
		// on the UI thread. The text is rewritten only when the code differs from the subtitle
		// text, or when the name is null, is "--", or differs from the title text.
		post(new Runnable() {
			public void run() {
				currentIndex = position;
				if ((code == null) || (!(code.equals(subtitleView.getText().toString())))||name == null||name.equals("--")||!name.equals(titleView.getText().toString())) {
					titleView.setText(name);
					subtitleView.setText("T型报价");
					titleView.setTextColor(Color.WHITE);
					subtitleView.setTextColor(Color.WHITE);
				}
			}
		});
	}

	public void clearLabel() {
		
		final TextView titleView = (TextView)viewFlipper.findViewById(R.id.navi_title);
		final TextView subtitleView = (TextView)viewFlipper.findViewById(R.id.al_viewfilpper_text2);
		post(new Runnable() {
			public void run() {
				titleView.setText("");
				subtitleView.setText("");
			}
		});
	}

	public TitleLabelList getCurrentStruct() {
		TitleLabelList stuct = new TitleLabelList();
		stuct.setStockCodes(this.stockCodes);
		stuct.setStockNames(this.stockNames);
		stuct.setStockMarkets(this.stockMarkets);
		stuct.setCurrentIndex(this.currentIndex);

		return stuct;
	}

	private void updateArrowVisibility() {
		if (!hasMultipleStocks()) {
			this.leftButton.setVisibility(View.GONE);
			this.rightButton.setVisibility(View.GONE);
		} else {
			this.leftButton.setVisibility(View.VISIBLE);
			this.rightButton.setVisibility(View.VISIBLE);
		}
	}

	private boolean hasMultipleStocks() {
		return this.stockCodes.size() > 1;
	}

	@Override
	public void onClick(View v) {
		// With a single stock the arrows do nothing. Otherwise the index wraps, so with three
		// stocks, right from index 2 goes to 0 and left from 0 goes to 2.
		if (stockCodes.size() == 1) {
			return;
		}
		String nameForStatus = null;
		if (v.getId() == R.id.al_rightbutton) {
			if (this.currentIndex >= this.stockNames.size() - 1)
				this.currentIndex = 0;
			else {
				this.currentIndex += 1;
			}
			nameForStatus = "qiehuanyou";
		} else if (v.getId() == R.id.al_leftbutton) {
			if (this.currentIndex <= 0)
				this.currentIndex = (this.stockNames.size() - 1);
			else {
				this.currentIndex -= 1;
			}
			nameForStatus = "qiehuanzuo";
		}
		showStockName(this.currentIndex);
		if (nameForStatus != null) {
			StatisticsUtil.sendClick(nameForStatus);
		}
		EQBasicStockInfo info = new EQBasicStockInfo(
				this.stockNames.getString(this.currentIndex),
				this.stockCodes.getString(this.currentIndex),
				this.stockMarkets.getString(this.currentIndex));
		// Page 4002 is opened for the stock now at currentIndex, with the goto parameter marked by
		// setUsedForAll.
		ActionRequest acq = new ActionRequest(
				1, actionId);
		EQGotoParam goto_param = new EQGotoParam(
				1, info);
		goto_param.setUsedForAll();
		acq.setParam(goto_param);
		MiddlewareProxy.executorAction(acq);
	}
}
