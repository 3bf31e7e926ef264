/*
 * Activity that hosts a SelfCodeEditHeadActivityView for editing a list header. The close button
 * finishes the activity, and finishing saves the header through the view. A restore-default text
 * opens a confirm dialog that restores the header. Theme colors are applied to the background,
 * divider and restore text at creation, and statistics events are sent on finish, on opening the
 * dialog and on confirming.
 */
package com.evtanix.plat.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.selfhead.view.SelfCodeEditHeadActivityView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;

/**
 * 自选股编辑表头Act
 */
public class EditHeadActivity extends TranStatusParentActivity {
	/**
	 * Stays null until onCreate finds it by id, and finish() skips both the event and the save
	 * while it is null.
	 */
	SelfCodeEditHeadActivityView selfCodeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_selfstock_edit_head_activity);
		View back = findViewById(R.id.close);
		findViewById(com.evtanix.busannocore.R.id.content).setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_bg));
		selfCodeView = (SelfCodeEditHeadActivityView) findViewById(R.id.selfcode_eidt);
		findViewById(R.id.head_split).setBackgroundColor(ThemeManager.getColor(getApplicationContext(), R.color.list_buttom_divide_color));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView mRestoreDefault = (TextView) findViewById(R.id.tv_restore_default);
		mRestoreDefault.setTextColor(ThemeUtils.getColor(getApplicationContext(), R.color.gray_666666));
		mRestoreDefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showRestoreDialog();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() on every finish path, including the back key, not only the
		// close button, so any way of leaving the screen persists the edited header.
		if (selfCodeView != null) {
			StatisticsUtil.sendEvent(1 , "zixuan_edit_biaotou.finish" , null , false);
			selfCodeView.saveSelfHead();
		}
	}

	private void showRestoreDialog() {
		StatisticsUtil.sendEvent(0 , "zixuan_edit_biaotou.huifu" , null , false);
		final String title = getResources().getString(R.string.selfhead_edithead_restore_head);
		String buttonOk = getResources().getString(R.string.label_ok_key);
		final CommonDialog dialog = DialogFactory2.createConfirmDialog(EditHeadActivity.this, title, HexinApplication.getInstance().getResources()
				.getString(R.string.label_cancel_key), buttonOk);
		TextView okButton = (TextView) dialog.findViewById(R.id.ok_btn);
		TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
		// Each button is looked up by id in the dialog and gets a listener only if found; a
		// missing button is left without one.
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsUtil.sendClick("zixuan_edit_biaotou.quedinghf", false);
					// Restores the header in the view only; the result is saved by saveSelfHead
					// when the activity finishes.
					selfCodeView.restoreSelfHead();
					dialog.dismiss();
				}
			});
		}

		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
