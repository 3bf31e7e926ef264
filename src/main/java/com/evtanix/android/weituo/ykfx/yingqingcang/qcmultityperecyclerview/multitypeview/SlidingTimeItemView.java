/*
 * Renders one cleared-stock row: a fixed left area with the stock name and clear date, and a
 * horizontally slidable strip of six numeric columns built in code. Widths derive from the screen
 * width at construction. init must run after the child views exist and before initTheme or
 * updateData, and it shrinks wideWidth before building the columns. updateData fills the columns;
 * when profit is missing it takes a cached value from ExpandStateManager and recomputes the rate.
 * A click opens stock detail through MiddlewareProxy and reports a page-jump statistic, and
 * onPreIdle snaps the strip to column edges.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.QingCangBaseViewHolder;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.ActionRequest;
import unnamed.ActivityStateUtil;
import unnamed.DateUtils;
import unnamed.ExpandStateManager;
import unnamed.ListUtils;
import unnamed.SlidingItem;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockItemData;
import unnamed.ThemeUtils;
import unnamed.StringUtils2;

public class SlidingTimeItemView extends LinearLayout implements SlidingItem {

	private ViewGroup slidingLayout;
	private AutoAdaptContentTextView stockNameText;
	private AutoAdaptContentTextView clearDateText;  //清仓时间
	private TextView amountText;
	private TextView costText;
	private TextView holdingText;
	private TextView priceText;
	private TextView profitText;
	private TextView rateText;
	private View divider;

	/**
	 * Same formula as SlidingTimeGroupView's fixedViewWidth, giving 303 px in a 1080 px example
	 * with dp_56 = 168 and dp_10 = 30.
	 */
	private int fixedWidth = (int) ((ActivityStateUtil.getScreenWidth(getContext()) - getResources()
			.getDimensionPixelOffset(R.dimen.dp_56)) * 0.3f)
			+ getResources().getDimensionPixelOffset(R.dimen.dp_10);
	private int columnWidth = (ActivityStateUtil.getScreenWidth(getContext())
			- getResources().getDimensionPixelOffset(R.dimen.dp_16) - fixedWidth) / 3;
	/**
	 * Columns are either narrow (a cell minus dp_2) or wide (a cell plus dp_4). With a 243 px
	 * cell, dp_2 = 6 and dp_4 = 12, these are 237 and 255 px.
	 */
	private int narrowWidth = columnWidth - (getResources().getDimensionPixelOffset(R.dimen.dp_2));
	private int wideWidth = columnWidth + (getResources().getDimensionPixelOffset(R.dimen.dp_4));

	private StockItemData item;

	public SlidingTimeItemView(Context context) {
		super(context);
	}

	public SlidingTimeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void init() {
		// This dp_16 left padding is the same amount that getFixedViewWidth adds to fixedWidth.
		setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_16), 0, 0, 0);

		int itemHeight = getResources().getDimensionPixelSize(
				R.dimen.dp_42) - 1;

		//左侧固定名称区域
		View fix = findViewById(R.id.qc_time_item_fix);
		fix.getLayoutParams().width = fixedWidth;

		//分隔线
		divider = findViewById(R.id.divider);

		//右侧滑动区域
		slidingLayout = (ViewGroup) findViewById(R.id.qc_time_item_sliding_layout);

		//股票名称
		stockNameText = (AutoAdaptContentTextView) findViewById(R.id.stock_name);
		//清仓时间
		clearDateText = (AutoAdaptContentTextView) findViewById(R.id.qc_time_item_qcsj);

		stockNameText.setSysDefaultFont();
		clearDateText.setSysDefaultFont();

		//按剩余空间调整最后一列宽度
		adjustNameWidth();

		//右侧滑动区域高度
		slidingLayout.getLayoutParams().height = itemHeight;
		// Builds six right-aligned, vertically centred columns in the order amount, cost, holding,
		// price, profit, rate, so the strip is four narrow plus two wide columns. Each column
		// starts with dp_18 end padding, which the first two replace with dp_10.
		for (int i = 0; i < 6; i++) {
			TextView text =  new AutoAdaptContentTextView(getContext());
			text.setPadding(
					0,
					0,
					getResources()
							.getDimensionPixelOffset(R.dimen.dp_18),
					0);
			LayoutParams params;
			switch (i) {
			case 0://amountText
				params = new LinearLayout.LayoutParams(narrowWidth,
						itemHeight);
				text.setPadding(
						0,
						0,
						getResources()
								.getDimensionPixelOffset(R.dimen.dp_10),
						0);
				amountText = text;
				amountText.setTag(R.id.id_qingcang_need_hide_jine, true);
				text.setMaxWidth(narrowWidth);
				break;
			case 1://costText
				params = new LinearLayout.LayoutParams(narrowWidth,
						itemHeight);
				text.setPadding(
						0,
						0,
						getResources()
								.getDimensionPixelOffset(R.dimen.dp_10),
						0);
				costText = text;
				text.setMaxWidth(narrowWidth);
				break;
			case 2://holdingText
				params = new LinearLayout.LayoutParams(wideWidth,
						itemHeight);
				holdingText = text;
				text.setMaxWidth(wideWidth);
				break;
			case 3://priceText
				params = new LinearLayout.LayoutParams(narrowWidth,
						itemHeight);
				priceText = text;
				text.setMaxWidth(narrowWidth);
				break;
			case 4://profitText
				params = new LinearLayout.LayoutParams(narrowWidth,
						itemHeight);
				profitText = text;
				text.setMaxWidth(narrowWidth);
				break;
			default://rateText
				rateText = text;
				params = new LinearLayout.LayoutParams(wideWidth,
						itemHeight);
				text.setMaxWidth(wideWidth);
				break;
			}
			params.gravity = Gravity.CENTER_VERTICAL;
			text.setLayoutParams(params);
			text.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.END);
			QingCangBaseViewHolder.setColorStyle(getContext(), text, 3);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.font_28));
			slidingLayout.addView(text);
		}

		//点击事件
		setOnClickListener(v -> openStockDetail(item));
	}

	/**
	 * 更新数据
	 */
	public void updateData(StockItemData item) {
		// The item is kept so the click listener set in init can open its detail page.
		this.item = item;

		//股票名称
		stockNameText.setText(item.getStockName());
		//清仓时间
		String clearText = String.format(Locale.getDefault(), "%s清仓", item.getClearDate());
		clearDateText.setText(clearText);
		amountText.setText(ListUtils.formatAmount(item.getAmount()));
		QingCangBaseViewHolder.setNumberColor(amountText.getContext(), amountText, item.getAmount());
		String strCostPrice = formatRate(item.getCost());
		costText.setText(strCostPrice);
		QingCangBaseViewHolder.setNumberColor(costText.getContext(), costText, item.getCost());
		String strRealizedEarningsRate = formatRate(item.getHoldingValue());
		holdingText.setText(strRealizedEarningsRate);
		QingCangBaseViewHolder.setNumberColor(holdingText.getContext(), holdingText, item.getHoldingValue());
		QingCangBaseViewHolder.setTextOrDash(priceText, item.getPrice(), ListUtils.formatAmount(item.getPrice()));
		//盈亏无值时用缓存的数据补全，并重算盈亏率
		if (item.getProfit() == -2.147483648E9) {
			String stockCode = item.getStockCode();
			String futureProfit = ExpandStateManager.getInstance().getFutureProfit(stockCode);
			if (StringUtils2.isNumeric(futureProfit)) {
				item.setProfit(Double.valueOf(futureProfit));
				if (item.getPrice() != 0) {
					item.setProfitRate(calcProfitRate(item.getProfit(), item.getPrice()));
				}
			}
		}
		QingCangBaseViewHolder.setTextOrDash(profitText, item.getProfit(), ListUtils.formatAmount(item.getProfit()));
		// Cost, holding and rate all go through formatRate, so positive values show a leading plus
		// sign.
		String strProfitRate = formatRate(item.getProfitRate());
		rateText.setText(strProfitRate);
		QingCangBaseViewHolder.setNumberColor(rateText.getContext(), rateText, item.getProfitRate());
	}


	/**
	 * 换肤
	 */
	public void initTheme() {
		setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.bg_qc_list_item));
		stockNameText.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_323232));
		clearDateText.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
		//分隔线
		divider.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
	}

	/**
	 * 固定宽度
	 */
	@Override
	public int getFixedViewWidth() {
		return fixedWidth
				+ getResources().getDimensionPixelOffset(R.dimen.dp_16);
	}

	/**
	 * 侧滑view
	 */
	@Override
	public View getSlidingView() {
		return slidingLayout;
	}

	@Override
	public void onSliding(int predictX) {

	}

	/**
	 * 根据当前滑动距离，返回最靠近的列边界的滑动距离
	 *
	 * @param predictX 当前滑动距离
	 * @return offset 期望滑动距离
	 */
	@Override
	public int onPreIdle(int predictX) {
		// Snaps to the nearest of the edges 0, narrowWidth, 2*narrowWidth and
		// 2*narrowWidth+wideWidth by comparing against half of each column. With narrow 100 and
		// wide 106: 40 gives 0, 140 gives 100, 240 gives 200, and 260 or anything larger gives
		// 306.
		int temp = 0;
		if (predictX < narrowWidth / 2) {
			temp = 0;
		} else if (predictX - narrowWidth < narrowWidth / 2) {
			temp = narrowWidth;
		} else if (predictX - narrowWidth * 2 < wideWidth / 2) {
			temp = narrowWidth * 2;
		} else {
			temp = narrowWidth * 2 + wideWidth;
		}
		return temp;
	}

	@Override
	public boolean allowToSlid() {
		return true;
	}

	/**
	 * 跳转到股票详情
	 */
	private void openStockDetail(StockItemData item) {
		// Without an item or a stock code, no request is built and nothing is reported.
		if (item == null) {
			return;
		}
		String stockName = item.getStockName();
		String stockCode = item.getStockCode();
		if (TextUtils.isEmpty(stockCode)) {
			return;
		}
		YKStockInfo info = new YKStockInfo(stockName,
				stockCode);
		info.amount = ListUtils.formatAmount(item.getAmount());
		info.cost = String
				.valueOf(item.getCost());
		// The clear date is converted from DateUtils.DEFAULT_PATTERN to yyyyMMdd before it is
		// handed on.
		info.clearDate = DateUtils.convertFormat(item
				.getClearDate(), DateUtils.DEFAULT_PATTERN, "yyyyMMdd");
		info.market = item.getMarket();
		info.isOption = false;
		final ActionRequest request = new ActionRequest(1, 2152);
		request.setParam(new EQParam(52, info));

		//统计
		reportClickStat(item);

		// The statistic has already been reported by the time the action runs.
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * 统计点击
	 */
	private void reportClickStat(StockItemData item) {
		// The key is the prefix plus the manager's current suffix, then a dot and the item's
		// position as the manager returns it.
		int index = ExpandStateManager.getInstance().getItemPosition(item.getStockCode());
		StatParam param = new StatParam(String.valueOf(2152));
		param.setStockCode(item.getStockCode());
		String klx = "jiaoyi_chaxun_yiqingcang_agu"+ ExpandStateManager.getInstance().getStatSuffix();
		StatisticsUtil.reportPageJump(String.format(Locale.getDefault(), "%s.%s",klx,index), param, false);

	}

	/**
	 * 正数前加+号
	 */
	private String formatRate(double number) {
		String ret = ListUtils.formatPercent(number);
		// Only strictly positive values gain a plus sign; zero and negative values keep
		// formatPercent's output as it is.
		if (number > 0) {
			ret = String.format(Locale.getDefault(), "+%s", ret);
		}
		return ret;
	}

	/**
	 * 计算盈亏率 (profit - costPrice) / costPrice
	 */
	private double calcProfitRate(double profit, double costPrice) {
		// The marker value passes through unchanged. Otherwise, for example, profit 12 and
		// costPrice 10 give (12 - 10) / 10 = 0.2.
		if (costPrice == -2.147483648E9) {
			return -2.147483648E9;
		}
		return (profit - costPrice) / costPrice;
	}


	/**
	 * 最后一列宽度不超过剩余可用宽度
	 */
	private void adjustNameWidth() {
		// The width left after the fixed area, dp_16 and two narrow columns. Example: 1080 - 303 -
		// 48 - 474 = 255, and since wideWidth is 255, it drops to 254. This runs before the column
		// loop in init, which reads wideWidth, and onPreIdle also uses the adjusted value.
		int stockNameWidth = ActivityStateUtil.getScreenWidth(getContext()) - fixedWidth
				- getResources().getDimensionPixelOffset(R.dimen.dp_16) - narrowWidth * 2;
		if (stockNameWidth <= wideWidth) {
			wideWidth = stockNameWidth - 1;
		}
	}

}
