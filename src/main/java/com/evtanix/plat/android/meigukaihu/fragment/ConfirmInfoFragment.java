/*
 * Shows a read-only summary of the applicant's name, name spelling, ID number, address, phone
 * number and email, then commits them. Views are bound and filled in onResume rather than
 * onCreateView, so every time the page is shown again it reflects the activity's current BasicInfo
 * and phone input. The ID number is shown with spaces and an 11-digit phone number with dashes;
 * other values are shown as stored.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.HttpPoster;

/**
 * 确认信息界面
 * 
 */
public class ConfirmInfoFragment extends MeiguKaihuBaseFragment implements
		View.OnClickListener {

	private TextView confirmNameView;
	private TextView confirmNameSpellingView;
	private TextView confirmIdNumberView;
	private TextView confirmAddressView;
	private TextView confirmPhoneNumberView;
	private TextView confirmEmailView;
	private Button commitButton;
	private BasicInfo basicInfo2;
	private String phoneNumber;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		// The data must be read before bindViews, which writes it into the views, and bindViews
		// must run before applyTheme, which uses commitButton.
		basicInfo2 = activity.getBasicInfo();
		phoneNumber = activity.getPhoneInput();
		bindViews(rootView);
		applyTheme(rootView);
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_mgkh_confirm_info, container, false);
		return rootView;
	}

	private void bindViews(View parentView) {
		confirmNameView = (TextView) parentView
				.findViewById(R.id.confirm_name);
		confirmNameSpellingView = (TextView) parentView
				.findViewById(R.id.confirm_name_spelling);
		confirmIdNumberView = (TextView) parentView
				.findViewById(R.id.confirm_id_number);
		confirmAddressView = (TextView) parentView
				.findViewById(R.id.confirm_address);
		confirmPhoneNumberView = (TextView) parentView
				.findViewById(R.id.confirm_phone_number);
		confirmEmailView = (TextView) parentView
				.findViewById(R.id.confirm_email);
		commitButton = (Button) parentView.findViewById(R.id.btnCommit);
		commitButton.setOnClickListener(this);
		confirmNameView.setText(getString(R.string.confirm_name) + basicInfo2.getSurnameWithMiddleName());
		confirmNameSpellingView.setText(getString(R.string.confirm_name_spelling)+ basicInfo2.getGivenNameWithSuffix());
		// The ID number is stored in the gender slot of BasicInfo, which is why getGender is
		// passed to the formatter.
		confirmIdNumberView.setText(getString(R.string.confirm_id_number) + showBookFailDialog(basicInfo2.getGender()));
		confirmAddressView.setText(getString(R.string.confirm_address) + basicInfo2.getBirthDate());
		confirmPhoneNumberView.setText(getString(R.string.confirm_phone_number) + formatPhoneNumber(phoneNumber));
		confirmEmailView.setText(getString(R.string.confirm_email) + basicInfo2.getNationality());

	}

	private void applyTheme(View parentView) {
		parentView.findViewById(R.id.confirm_info_layout).setBackgroundResource(
				ThemeManager.getDrawableRes(activity,
						R.drawable.mgkh_confirm_bg));
		commitButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		((TextView) parentView.findViewById(R.id.confirm_info_tip)).setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmNameView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmNameSpellingView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmIdNumberView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmAddressView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmPhoneNumberView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
		confirmEmailView.setTextColor(ThemeManager.getColor(activity,
				R.color.mgkh_text_normal));
	}

	/**
	 * Despite its name, this only groups an ID number with spaces. For 15 characters it inserts at
	 * 6 and then at 13 (6+6, plus one for the first space), giving 6-6-3. For 18 characters it
	 * inserts at 6 and 15, giving 6-8-4. Other lengths are returned unchanged.
	 */
	private String showBookFailDialog(String idNumber) {
		String result = idNumber;
		if (idNumber == null) {
			result = null;
		} else if (idNumber.length() == 15) {
			result = new StringBuilder(idNumber).insert(6, " ").insert(6 + 6 + 1, " ").toString();
		} else if (idNumber.length() == 18) {
			result = new StringBuilder(idNumber).insert(6, " ").insert(6 + 8 + 1, " ").toString();
		}
		return result;
	}

	/**
	 * Only an 11-character number is dashed, at 3 and then 7 (counting the first dash), so
	 * "12345678901" becomes "123-456-78901". Other lengths and null are returned as given.
	 */
	private String formatPhoneNumber(String rawPhoneNumber) {
		String result = rawPhoneNumber;
		if (rawPhoneNumber == null) {
			result = null;
		} else if (rawPhoneNumber.length() == 11) {
			result = new StringBuilder(rawPhoneNumber).insert(3, "-").insert(3+3+1, "-").toString();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// confirmSubmit runs first, then the step tag is reported through HttpPoster.
		if (v.getId() == R.id.btnCommit) {
			confirmSubmit();
			HttpPoster.report(activity, "kaihu5.rt.meigukaihu");
		}
	}

}
