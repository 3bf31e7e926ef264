/*
 * Builds a row of clickable menu cells, one per SwipeMenuItem, each a vertical LinearLayout
 * holding an optional icon and an optional title. Each cell's view id is its index in the menu's
 * item list. onClick reports that index to the registered listener, but only while the
 * SwipeMenuLayout given through setLayout reports itself open.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SwipeMenu;
import unnamed.SwipeMenuItem;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
	private OnSwipeItemClickListener swipeItemClickListener;

	private SwipeMenuLayout menuLayout;
	private SwipeMenu menu;
	private int itemHeight = -1;
	private int position;

	public SwipeMenuView(SwipeMenu menu, View contentView) {
		super(menu.getContext());
		this.menu = menu;
		// itemHeight starts at -1, so this branch runs on every construction. measure(0, 0) passes
		// UNSPECIFIED specs, so the content view reports its natural height, and cells without
		// their own height reuse that height.
		if (itemHeight == -1) {
			contentView.measure(0, 0);
			itemHeight = contentView.getMeasuredHeight();
		}
		// Ids run 0, 1, 2… in list order, so a click on the third item reports index 2 to the
		// listener.
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addMenuItem(item, id++);
		}
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	private void addMenuItem(SwipeMenuItem item, int id) {
		LayoutParams params=null;
		if (item.getHeight() == 0) {
			// no explicit height: use the measured content view height
			params = new LayoutParams(item.getWidth(), itemHeight);
		} else {
			params = new LayoutParams(item.getWidth(), item.getHeight());
		}
	
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		if (item.getIcon() != null) {
			parent.addView(createIconView(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitleView(item));
		}
	}

	private ImageView createIconView(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		
		LayoutParams mIconViewParams=  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins scale with the item width using integer division: a 200 px wide item gets 10 px
		// left and right and 20 px top and bottom.
		mIconViewParams.setMargins(item.getWidth()/20, item.getWidth()/10, item.getWidth()/20, item.getWidth()/10);
		iv.setLayoutParams(mIconViewParams);
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitleView(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	@Override
	public void onClick(View v) {
		// When a listener is set, setLayout must have been called first, because menuLayout is
		// dereferenced here. Clicks while the menu is not open are ignored.
		if (swipeItemClickListener != null && menuLayout.isOpen()) {
			swipeItemClickListener.onSwipeItemClick(this, menu, v.getId());
		}
	}

	public interface OnSwipeItemClickListener {
		void onSwipeItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return swipeItemClickListener;
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
		this.swipeItemClickListener = onSwipeItemClickListener;
	}

	public void setLayout(SwipeMenuLayout mLayout) {
		this.menuLayout = mLayout;
	}
}
