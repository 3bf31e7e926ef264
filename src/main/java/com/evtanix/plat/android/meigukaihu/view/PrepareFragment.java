/*
 * Shows the introductory screen of the account-opening flow: a broker logo when a matching
 * drawable exists, themed icons and labels, and a next button. Next reports an event and advances
 * with activity.goNext(); back opens the "verify" page. The title chooses the Hong Kong or US
 * account-opening string based on the qsid.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.A50CodeList;
import unnamed.HttpPoster;
import unnamed.TitleStruct;

public class PrepareFragment extends BaseKaihuFragment implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here layoutId is set in onCreate, before the base class builds the view from it.
		layoutId = R.layout.tiger_prepare_fragment;
	}

	private Button nextButton;

	@Override
	protected void initView(View contentView) {
		nextButton = (Button) contentView.findViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void initListener(View contentView) {
		int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

		// A result of 0 means no matching drawable was found, so the logo view keeps whatever its
		// layout defines.
		int resId = getResId("qs_logo_", "drawable");
		if (resId != 0) {
			((ImageView)contentView.findViewById(R.id.showqslogo)).setImageResource(ThemeManager.getDrawableRes(activity, resId));
		}

		contentView.findViewById(R.id.idcard_pic).setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_idcard));
		contentView.findViewById(R.id.wifi_pic).setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_net));
		contentView.findViewById(R.id.time_pic).setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_time));

		((TextView)contentView.findViewById(R.id.idcard_txt)).setTextColor(textColor);
		((TextView)contentView.findViewById(R.id.time_txt)).setTextColor(textColor);
		((TextView)contentView.findViewById(R.id.wifi_txt)).setTextColor(textColor);
		((TextView)contentView.findViewById(R.id.main_title)).setTextColor(textColor);

	}

	@Override
	public String getTitle() {
		// Qsids that A50CodeList.isHongKong accepts get the Hong Kong title; all others get the US
		// title.
		if (A50CodeList.isHongKong(activity.getQsid())) {
			return getString(R.string.title_ganggukaihu);
		}
		return getString(R.string.title_meigukaihu);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnNextStep:
				HttpPoster.report(activity, String.format("kaihuzhunbei.%s.meigukaihu", activity.getQsid()));
				activity.goNext();
				break;
		}
	}

	@Override
	public void goBack() {
		// Back does not pop this fragment; it routes to the page registered as "verify".
		activity.openPage("verify");
	}
}
