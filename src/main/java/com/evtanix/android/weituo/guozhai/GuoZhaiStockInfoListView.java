/*
 * Shows a titled list of government-bond rows that toggles between the first five rows and the
 * full list with a "more" button. After inflation, initView wires a non-scrolling list to an inner
 * adapter and registers this view as the button's click listener. Callers then pass statistics
 * targets and a title through iniViewData, rows through initData and colours through initTheme.
 * initData and each button click pick collapseList or expandList from the shared expanded flag,
 * and each of those gives the adapter a fresh copy of the rows. Every handled click also sends a
 * statistics event.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtil;
import unnamed.GuoZhaiStockInfo;
import unnamed.StatisticsUtil;

public class GuoZhaiStockInfoListView extends LinearLayout implements View.OnClickListener {
	private HXNoScrollListView listView;
	private StockListAdapter adapter;
	/**
	 * Full list from the last non-empty initData call. The adapter only ever receives copies of
	 * it, so later edits to this list do not reach the screen until the next collapse or expand.
	 */
	private List<GuoZhaiStockInfo> items = new ArrayList<GuoZhaiStockInfo>();
	private TextView moreButton;
	/**
	 * True while the collapsed view (at most five rows) is showing, so the next click expands. It
	 * starts true, so the first initData collapses.
	 */
	private boolean expanded = true;
	/**
	 * Index 0 is reported when a click expands the list and index 1 when it collapses it. An array
	 * passed to iniViewData therefore needs at least two entries.
	 */
	private String[] moreTargets = new String[2];
	/**
	 * Only read by applyThemeColors, so it appears after iniViewData followed by initTheme.
	 */
	private String title;

	public GuoZhaiStockInfoListView(Context context) {
		super(context);
	}

	public GuoZhaiStockInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuoZhaiStockInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initView looks up child views, which exist only once inflation has finished. That is why
		// it runs here and not in the constructors.
		initView();
	}

	/**
	 * Adapter that binds the rows handed over by collapseList or expandList. Those rows are not
	 * read from the outer items field.
	 */
	class StockListAdapter extends BaseAdapter {

		private List<GuoZhaiStockInfo> mItems;

		public void setItems(List<GuoZhaiStockInfo> items) {
			mItems = items;
		}

		@Override
		public int getCount() {
			// mItems stays null until the first setItems call, so the list renders empty rather
			// than failing.
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so item ids cannot tell rows apart in click callbacks. Use
			// the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StockViewHolder holder;
			// A new row caches its child lookups in a holder stored as the view tag. Recycled rows
			// reuse that holder instead of calling findViewById again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.guozhai_list_item, null);
				holder = new StockViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.stockName);
				holder.codeView = (TextView) convertView.findViewById(R.id.stockCode);
				holder.annualRateView = (DigitalTextView) convertView.findViewById(R.id.nianhuayilv);
				holder.dailyIncomeView = (DigitalTextView) convertView.findViewById(R.id.rishouyi);
				holder.incomeView = (DigitalTextView) convertView.findViewById(R.id.shouyi);
				holder.deadlineView = (DigitalTextView) convertView.findViewById(R.id.jixiday);
				convertView.setTag(holder);
			} else {
				holder = (StockViewHolder) convertView.getTag();
			}

			View viewDivider = convertView.findViewById(R.id.guozhai_listitem_divider);
			if (viewDivider != null) {
				viewDivider.setVisibility(View.VISIBLE);
				viewDivider.setBackgroundColor(ThemeManager.getColor(getContext(),
						R.color.hangqing_tableitem_divider));
			}

			GuoZhaiStockInfo stockInfo = mItems.get(position);
			// A null entry skips all text binding, but the background below is still applied.
			if (stockInfo != null) {
				holder.nameView.setText(stockInfo.stockName);
				holder.nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				holder.codeView.setText(stockInfo.stockCode);
				holder.codeView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				// Appends a percent sign to the raw rate, e.g. rate "2.35" is shown as "2.35%".
				holder.annualRateView.setText(String.format("%s%s", stockInfo.rate, "%"));
				holder.annualRateView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				holder.dailyIncomeView.setText(stockInfo.dailyIncome);
				holder.dailyIncomeView.setTextColor(ThemeManager.getColor(getContext(),
						R.color.wt_dryk_red_color));
				holder.incomeView.setText(stockInfo.income);
				holder.incomeView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				// The exercise date is inserted into a format string resource rather than shown
				// as-is.
				holder.deadlineView.setText(getResources().getString(R.string.fund_first_page_deadline_time,
						stockInfo.exerciseDate));
				holder.deadlineView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
			}
			// Theme colours and backgrounds are reapplied on every bind, so recycled rows pick up
			// a theme change after notifyDataSetChanged.
			convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.selector_weituo_list_item_bg));
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		String click = "";
		switch (v.getId()) {
		case R.id.more:
			// The target and the refresh both read the flag before it is flipped. For example,
			// with expanded true, target 0 is reported, the list expands and the flag becomes
			// false.
			click = expanded ? moreTargets[0] : moreTargets[1];
			refreshList(items, adapter, moreButton, expanded);
			expanded = !expanded;
			break;
		}
		// Runs after the switch, so the event is sent for every click this listener receives.
		StatisticsUtil.sendClickEvent(1, click, null, true);
	}

	class StockViewHolder {
		TextView nameView;
		TextView codeView;
		DigitalTextView annualRateView;
		DigitalTextView dailyIncomeView;
		DigitalTextView incomeView;
		DigitalTextView deadlineView;
	}

	/**
	 * Must run before initTheme, initData or setOnItemClickListener have any effect. A second call
	 * would replace the adapter and drop its rows.
	 */
	public void initView() {
		listView = (HXNoScrollListView) findViewById(R.id.stock_list);
		adapter = new StockListAdapter();
		listView.setAdapter(adapter);
		moreButton = (TextView) findViewById(R.id.more);
		moreButton.setOnClickListener(this);
	}

	public void initTheme() {
		int color = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
		applyThemeColors();
		// Forces getView to run again for visible rows so they take the new theme colours.
		adapter.notifyDataSetChanged();
		moreButton.setText(getResources().getString(R.string.more_txt));
		moreButton.setTextColor(color);
		moreButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
	}

	/**
	 * Replaces the whole targets array and the title. The title is only displayed at the next
	 * initTheme.
	 */
	public void iniViewData(String[] targets, String title) {
		this.moreTargets = targets;
		this.title = title;
	}

	public void initData(List<GuoZhaiStockInfo> items) {
		// Null or empty input keeps the previous rows. For example, initData(empty) after eight
		// rows redraws those eight rows in the current mode.
		if (items != null && items.size() > 0) {
			this.items = items;
		}
		if (expanded) {
			collapseList(this.items, adapter, moreButton);
		} else {
			expandList(this.items, adapter, moreButton);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Before inflation listView is null and the listener is silently dropped.
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	// 字体大小和颜色修改
	private void applyThemeColors() {
		int textColor = ThemeManager
				.getColor(getContext(), R.color.text_dark_color);
		int bgColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFF);
		// The title and first divider are looked up with ids from the androidx.loader R class,
		// while the other header views use this app's R.
		final TextView title = (TextView) findViewById(androidx.loader.R.id.title);
		title.setTextColor(textColor);
		title.setBackgroundColor(bgColor);
		title.setText(this.title);
		findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));


		TextView pinZhongTextView = (TextView) findViewById(R.id.pinzhong);
		pinZhongTextView.setTextColor(textColor);
		// getDimenPx yields a pixel value, so the size is set with COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		pinZhongTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenPx(R.dimen.weituo_font_size_small));
		TextView nianhuayilvTextView = (TextView) findViewById(R.id.nianhuayilv);
		nianhuayilvTextView.setTextColor(textColor);
		nianhuayilvTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenPx(R.dimen.weituo_font_size_small));
		TextView rishouyiTextView = (TextView) findViewById(R.id.rishouyi);
		rishouyiTextView.setTextColor(textColor);
		rishouyiTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenPx(R.dimen.weituo_font_size_small));
		TextView benxidaozhangTextView = (TextView) findViewById(R.id.benxidaozhang);
		benxidaozhangTextView.setTextColor(textColor);
		benxidaozhangTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimenPx(R.dimen.weituo_font_size_small));
		((LinearLayout) findViewById(R.id.titlebar_layout)).setBackgroundColor(bgColor);
	}

	private void refreshList(List<GuoZhaiStockInfo> list, StockListAdapter adapter, TextView moreButton,
			boolean expand) {
		// Passing true expands and false collapses. onClick passes the flag before flipping it.
		if (expand) {
			expandList(list, adapter, moreButton);
		} else {
			collapseList(list, adapter, moreButton);
		}
	}

	/**
	 * A list under five items is shown whole, in both collapsed and expanded states.
	 */
	private void collapseList(List<GuoZhaiStockInfo> items, final StockListAdapter adapter,
			final TextView moreButton) {
		// A null list or adapter leaves the rows and button text unchanged.
		if (items == null || adapter == null) {
			return;
		}
		// Copies up to the first five rows so the adapter never shares the caller's list.
		final List<GuoZhaiStockInfo> itemList = new ArrayList<GuoZhaiStockInfo>();
		// For example, eight items give rows 0 to 4 and three items give all three.
		for (int i = 0; i < Math.min(5, items.size()); i++) {
			itemList.add(items.get(i));
		}
		adapter.setItems(itemList);
		// The button text and the adapter refresh are posted to the view's message queue. They
		// therefore run on the UI thread after setItems has already swapped the list.
		post(new Runnable() {
			@Override
			public void run() {
				moreButton.setText(getResources().getString(R.string.more_txt));
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void expandList(final List<GuoZhaiStockInfo> items, final StockListAdapter adapter,
			final TextView moreButton) {
		if (items == null || adapter == null) {
			return;
		}
		// Copies every row, so the adapter holds its own list just as in collapseList.
		final List<GuoZhaiStockInfo> tmpList = new ArrayList<GuoZhaiStockInfo>();
		if (items != null) {
			tmpList.addAll(items);
			adapter.setItems(tmpList);
		}
		post(new Runnable() {
			@Override
			public void run() {
				// The button now offers to fold the list back up.
				moreButton.setText(getResources().getString(R.string.pack_up));
				adapter.notifyDataSetChanged();
			}
		});
	}
}
