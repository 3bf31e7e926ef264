/*
 * A checkable row that shows an account label and mirrors its own checked flag onto a check-mark
 * view. The check view is looked up and styled in onFinishInflate, so setChecked, toggle and
 * setCheckMarkDrawable all depend on inflation having finished first. The label is built from the
 * account's customer name and fund account, by rules that depend on whether the name is empty,
 * equal to the account, flagged, or contained in the account.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.regex.Pattern;

import unnamed.AccountInfo2;
import unnamed.DimenUtil;

/**
 * 委托销售信息项，包括标题说明，和选择框
 *
 */
public class SalesSettingListItem extends LinearLayout implements Checkable {

	/**
	 * 选择mark
	 */
	private CheckedTextView checkView;
	/**
	 * 当前选中状态
	 */
	private boolean checked = false;

	public SalesSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalesSettingListItem(Context context) {
		super(context);
	}

	/**
	 * 返回当前的选中状态
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 设置选中状态
	 */
	@Override
	public void setChecked(boolean isChecked) {
		// The flag is the only source of truth; refreshCheckState copies it onto checkView, which
		// is assigned only in onFinishInflate.
		this.checked = isChecked;
		refreshCheckState();
	}

	/**
	 * 刷新选中的状态显示
	 */
	private void refreshCheckState() {
		checkView.setChecked(isChecked());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkView = (CheckedTextView) findViewById(R.id.view_sales_check);
		// Replaces whatever check-mark drawable the layout gave the view with the app's own
		// drawable.
		checkView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.weituo_btn_check));
		applyCheckMargin();
	}

	private void applyCheckMargin(){
		// LayoutParams resolves to LinearLayout.LayoutParams, so this cast needs the check view's
		// direct parent to be a LinearLayout.
		LayoutParams layParams=(LayoutParams) checkView.getLayoutParams();
		layParams.leftMargin= DimenUtil.INSTANCE.getPixelSize(R.dimen.default_360dp_of_16);
		checkView.setLayoutParams(layParams);
	}

	public void setCheckMarkDrawable(int resId) {
		checkView.setCheckMarkDrawable(resId);
	}

	public void setWeituoUserInfoModel(AccountInfo2 model) {

		// A null model leaves the row's current text unchanged.
		if (model != null) {
			String text = buildDisplayText(model);

			((TextView) (findViewById(R.id.sales_item_text))).setText(text);
		}
	}

	private String buildDisplayText(AccountInfo2 model) {
		String displayText;
		String khmc = model.customerName;
		String zjzh = model.fundAccount;
		// A null or empty customer name falls back to the fund account alone.
		if (khmc != null && khmc.length() > 0) {
			// A name equal to the account, or a nameFlag of "1", shows the name alone.
			if (!khmc.equals(zjzh) && (model.nameFlag == null || !model.nameFlag.equals("1"))) {
				if (zjzh.contains(khmc)) {
					int startIndex = zjzh.indexOf(khmc);
					// The contains check guarantees the account is at least as long as the name,
					// so this substring is in range.
					String endStr = zjzh.substring(0, khmc.length());
					// When the account starts with the name, a dash goes right after it, e.g. name
					// "Li" and account "Li123" give "Li-123".
					if (khmc.equals(endStr))// 名称在开头
					{
						StringBuilder strBuilder = new StringBuilder(zjzh);
						strBuilder.insert(khmc.length() + startIndex, '-');
						displayText = strBuilder.toString();
					} else// 名称不在开头
					{
						StringBuilder strBuilder = new StringBuilder(zjzh);
						strBuilder.insert(khmc.length() - 1, '-');
						displayText = strBuilder.toString();
					}
				} else {
					// Otherwise the name is joined by one dash to the account with every '-' and
					// '_' removed, e.g. "Wang" and "12-34_5" give "Wang-12345".
					displayText = khmc + "-" + Pattern.compile("[-_]").matcher(zjzh).replaceAll("").trim();
				}
			} else {
				displayText = khmc;
			}
		} else {
			displayText = zjzh;
		}

		return displayText;
	}

	@Override
	public void toggle() {
		// Flips the stored flag and then pushes it to the view, the same path setChecked uses.
		this.checked = !this.checked;
		refreshCheckState();
	}

}
