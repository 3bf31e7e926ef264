/*
 * Bottom bar for a multi-select list that tracks selected action keys, toggles select-all and
 * triggers batch delete through a CollectionCallback. The host reports single selections with
 * notifyAddData and notifyRemoveData and the list size with setDataLength, and must set the
 * callback before any click reaches onClick. Each change runs refreshState, which enables the
 * delete button, updates its count label and sets the select-all box. Views are bound and themed
 * in onFinishInflate, so other methods need inflation to be done first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsUtil;

public class CollectionBottomContainner extends RelativeLayout implements View.OnClickListener {

	/**
	 * selectAll returns the keys that become the new selection, unSelectAll is called before the
	 * local selection is cleared, and deleteBatch receives an array copy of the selected keys.
	 */
	interface CollectionCallback {
		List<String> selectAll();

		void unSelectAll();

		void deleteBatch(String[] deleteActionKeys);
	}

	private CheckedTextView checkAllBox;
	private TextView checkAllText;

	private TextView deleteButton;

	/**
	 * Keeps duplicates if the same key is added twice, and each copy counts toward the label and
	 * the select-all test.
	 */
	private List<String> selectedItems = new ArrayList<String>();

	/**
	 * Size of the whole list; while it is 0, select-all and unselect-all clicks do nothing.
	 */
	private int totalCount = 0;
	private CollectionCallback callback;

	public CollectionBottomContainner(Context context) {
		super(context);
	}

	public CollectionBottomContainner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectionBottomContainner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

	private void initViews() {
		this.bindViews();
		this.applyTheme();
	}

	private void bindViews() {
		checkAllBox = (CheckedTextView) this.findViewById(R.id.view_checked);
		// Not clickable itself; taps go to check_all_layout, and refreshState sets its checked
		// state.
		checkAllBox.setClickable(false);
		checkAllBox.setChecked(false);
		checkAllBox.setBackgroundResource(
				ThemeManager.getDrawableRes(getContext(), R.drawable.collection_check_backgroud));
		LinearLayout checkAllLayout = (LinearLayout) this.findViewById(R.id.check_all_layout);
		checkAllText = (TextView) this.findViewById(R.id.view_text);
		deleteButton = (TextView) this.findViewById(R.id.selected_del);
		checkAllLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

	}

	private void applyTheme() {
		this.setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.collection_bottom_background));
		// Initial delete color follows the button's enabled state as inflated, before any refresh.
		if (deleteButton.isEnabled()) {
			deleteButton.setTextColor(
					ThemeManager.getColor(getContext(), R.color.collection_bottom_del_textcolor));
		} else {
			deleteButton.setTextColor(ThemeManager.getColor(getContext(),
					R.color.collection_bottom_del_disable_textcolor));
		}
		checkAllText.setTextColor(
				ThemeManager.getColor(getContext(), R.color.collection_content_textColor));
		findViewById(R.id.split).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.collection_bottom_splitline));

	}

	public void notifyAddData(String actionKey) {
		selectedItems.add(actionKey);
		refreshState();
	}

	public void notifyRemoveData(String actionKey) {
		// Removes only the first matching key; an absent key just refreshes the bar.
		selectedItems.remove(actionKey);
		refreshState();
	}

	public void setCallback(CollectionCallback callback) {
		this.callback = callback;
	}

	private void refreshState() {
		if (selectedItems.size() > 0) {
			updateDeleteButton(true);
		} else {
			updateDeleteButton(false);
		}
		// Checked once the selection reaches the total, e.g. totalCount 3 with 3 keys selected,
		// and the label switches to the unselect wording; a total of 0 never counts as all
		// selected.
		if (totalCount != 0 && selectedItems.size() >= totalCount) {
			checkAllBox.setChecked(true);
			checkAllText
					.setText(this.getResources().getString(R.string.collection_non_check_all));
		} else {
			checkAllBox.setChecked(false);
			checkAllText.setText(this.getResources().getString(R.string.collection_check_all));
		}
	}

	private void updateDeleteButton(boolean enabled) {
		deleteButton.setEnabled(enabled);
		if (enabled) {
			deleteButton.setTextColor(
					ThemeManager.getColor(getContext(), R.color.collection_bottom_del_textcolor));
		} else {
			deleteButton.setTextColor(ThemeManager.getColor(getContext(),
					R.color.collection_bottom_del_disable_textcolor));
		}
		deleteButton.setText(buildDeleteLabel());
	}

	/**
	 * Example: two selected keys give the delete string followed by (2).
	 */
	private String buildDeleteLabel() {
		StringBuffer labelBuffer = new StringBuffer(
				getResources().getString(R.string.collection_delete));
		labelBuffer.append("(");
		labelBuffer.append(selectedItems.size());
		labelBuffer.append(")");
		return labelBuffer.toString();
	}

	public void setDataLength(int length) {
		totalCount = length;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.check_all_layout:
				// With a nonzero total and fewer keys selected, the callback's keys replace the
				// selection; with everything selected, the callback unselects and the local list
				// is cleared.
				if (totalCount != 0 && selectedItems.size() < totalCount) {
					StatisticsUtil.onEvent("selectall", true);
					List<String> ids = callback.selectAll();
					// The callback may return any List type.
					setSelectedItems(ids);
					refreshState();
				} else if (totalCount != 0) {
					StatisticsUtil.onEvent("selectnone", true);
					callback.unSelectAll();
					reset();
				}

				break;
			case R.id.selected_del:
				String[] deleteActionKeys = getAllSelectedActionKeys();
				if (deleteActionKeys != null) {
					// Event name carries the count, e.g. delsum2 for two keys; the selection
					// itself is left as it is here.
					StatisticsUtil.onEvent("delsum" + deleteActionKeys.length, true);
					callback.deleteBatch(deleteActionKeys);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Returns null when nothing is selected, so a delete click is ignored; otherwise returns a
	 * copy in selection order.
	 */
	private String[] getAllSelectedActionKeys() {
		if (selectedItems.size() == 0) {
			return null;
		} else {
			String[] deleteActionKeys = new String[selectedItems.size()];
			int length = selectedItems.size();
			for (int i = 0; i < length; i++) {
				deleteActionKeys[i] = selectedItems.get(i);
			}
			return deleteActionKeys;
		}
	}

	private void setSelectedItems(List<String> ids) {
		// A null or empty result leaves the current selection unchanged.
		if (ids == null || ids.size() == 0) {
			return;
		}
		selectedItems.clear();
		for (int i = 0; i < ids.size(); i++) {
			String actionKey = ids.get(i);
			selectedItems.add(actionKey);
		}
	}

	public void reset() {
		selectedItems.clear();
		refreshState();
	}

}
