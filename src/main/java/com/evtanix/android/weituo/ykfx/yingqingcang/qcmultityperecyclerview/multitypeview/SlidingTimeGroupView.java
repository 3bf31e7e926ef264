/*
 * Renders a month header row with a fixed month and amount area and a horizontally slidable row of
 * blank cells. Column widths are computed once from the screen width when the view is constructed.
 * Callers are expected to call init after the child views exist, then initTheme and updateData.
 * onClick relies on updateData having stored groupData. It flips the expanded flag on the data and
 * in the shared ExpandStateManager keyed by month, then reports a statistics event. As a
 * SlidingItem it exposes the fixed width, the sliding layout and a rule for snapping to cell
 * edges.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder.QingCangBaseViewHolder;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.ActivityStateUtil;
import unnamed.ExpandStateManager;
import unnamed.ListUtils;
import unnamed.SlidingItem;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TimeGroupData;

public class SlidingTimeGroupView extends LinearLayout implements
		View.OnClickListener, SlidingItem {

	private ViewGroup slidingLayout;
	private AutoAdaptContentTextView monthText;
	private TextView amountText;
	private View divider;
	private ImageView expandIcon;

	/**
	 * Field initializers run after the LinearLayout constructor, so getContext and getResources
	 * are usable here. Example: a 1080 px screen with dp_56 = 168 px and dp_10 = 30 px gives 912 *
	 * 0.3 truncated to 273, plus 30 = 303.
	 */
	private int fixedViewWidth = (int) ((ActivityStateUtil.getScreenWidth(getContext()) - getResources()
			.getDimensionPixelOffset(R.dimen.dp_56)) * 0.3f)
			+ getResources().getDimensionPixelOffset(R.dimen.dp_10);
	/**
	 * The width left after dp_16 and the fixed area is split into three cells; with dp_16 = 48 px
	 * the example gives (1080 - 48 - 303) / 3 = 243.
	 */
	private int itemWidth = (ActivityStateUtil.getScreenWidth(getContext())
			- getResources().getDimensionPixelOffset(R.dimen.dp_16) - fixedViewWidth) / 3;
	/**
	 * The amount column is dp_2 narrower than a cell (237 in the example), while init still caps
	 * its max width at itemWidth.
	 */
	private int amountWidth = itemWidth
			- (getResources().getDimensionPixelOffset(R.dimen.dp_2));
	TimeGroupData groupData;

	public SlidingTimeGroupView(Context context) {
		super(context);
	}

	public SlidingTimeGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingTimeGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void init() {
		// One pixel below dp_42; this height is shared by the sliding row, the month text, the
		// amount text and every blank cell.
		int itemHeight = getResources().getDimensionPixelSize(
				R.dimen.dp_42) - 1;
		divider = findViewById(R.id.divider);
		slidingLayout = (ViewGroup) findViewById(R.id.qc_sliding_layout);
		slidingLayout.getLayoutParams().height = itemHeight;

		View fix = findViewById(R.id.qc_time_item_fix);
		fix.getLayoutParams().width = fixedViewWidth;


		monthText = (AutoAdaptContentTextView) findViewById(R.id.qc_time_month);
		monthText.setSysDefaultFont();
		monthText.getLayoutParams().height = itemHeight;

		expandIcon = (ImageView) findViewById(R.id.qc_time_expand_status);

		amountText = (TextView) findViewById(R.id.qc_time_group_jine);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				amountWidth, itemHeight);
		amountText.setLayoutParams(params2);
		amountText.setMaxWidth(itemWidth);
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.font_30));
		amountText.setPadding(0, 0,
				getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
		amountText.setTag(R.id.id_qingcang_need_hide_jine, true);

		// Five blank cells of itemWidth give the sliding layout content to scroll; nothing in this
		// class ever sets text on them.
		for (int i = 0; i < 5; i++) {
			TextView text = new TextView(getContext());
			text.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
					itemHeight));
			slidingLayout.addView(text);
		}
		setOnClickListener(this);
	}

	public void initTheme() {
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
		monthText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
		QingCangBaseViewHolder.setColorStyle(getContext(), amountText, 3);
		divider.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
	}

	@Override
	public int getFixedViewWidth() {
		// Reports the fixed area plus dp_16 as the width the sliding container must leave
		// unscrolled.
		return fixedViewWidth
				+ getResources().getDimensionPixelOffset(R.dimen.dp_16);
	}

	@Override
	public View getSlidingView() {
		return slidingLayout;
	}

	@Override
	public void onSliding(int offset) {

	}

	@Override
	public int onPreIdle(int predictX) {
		// Rounds predictX to the nearest multiple of itemWidth, and an exact half rounds down.
		// With itemWidth 100, 260 gives 300 and 250 gives 200.
		int tempOld = predictX / itemWidth;
		int temp = tempOld * itemWidth;
		int v = predictX % itemWidth;
		if (v > (itemWidth / 2)) {
			temp = (tempOld + 1) * itemWidth;
		}
		return temp;
	}

	@Override
	public boolean allowToSlid() {
		return true;
	}

	@Override
	public void onClick(View v) {
		int statId = -1;
		String klx  ;
		// Both the shared manager and groupData are updated, so the state survives rebinding. The
		// arrow and divider only change when updateData runs again.
		if (groupData.isExpanded()) {
			ExpandStateManager.getInstance().setExpanded(groupData.getMonth(), false);
			groupData.setExpanded(false);
			statId = 1;
			klx="jiaoyi_chaxun_yiqingcang_agu"+".month.close";
		} else {
			ExpandStateManager.getInstance().setExpanded(groupData.getMonth(), true);
			groupData.setExpanded(true);
			statId = 1;
			klx="jiaoyi_chaxun_yiqingcang_agu"+".month.open";
		}
		// The event key is klx, a dot, then the group position the manager returns for this month.
		StatisticsUtil.reportEvent(statId,
				String.format(Locale.getDefault(), "%s.%s",klx,ExpandStateManager.getInstance().getGroupPosition(groupData.getMonth())),
				null, false);

	}

	public void updateData(TimeGroupData data) {
		groupData = data;
		// INVISIBLE keeps the divider's space, so the row height stays the same in both states.
		if (data.isExpanded()) {
			expandIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_up_qc));
			divider.setVisibility(INVISIBLE);
		} else {
			expandIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_down_qc));
			divider.setVisibility(VISIBLE);
		}
		monthText.setText(data.getMonth());
		QingCangBaseViewHolder.setNumberColor(amountText.getContext(), amountText, data.getAmount());
		amountText.setText(ListUtils.formatAmount(data.getAmount()));
	}

}
