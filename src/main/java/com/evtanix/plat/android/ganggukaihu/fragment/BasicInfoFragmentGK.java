/*
 * Variant of the basic-info form that adds a signature field, a job-type selector and a company
 * address, all wired into BasicInfoFragmentHK's hooks. Each input is checked when it loses focus,
 * and a toast reports a problem with that field. fetchOpenResult combines the same checks into one
 * flag unless useStepFlow is set. The job selector, the address and three dividers are shown only
 * while the company type is selected, and createInfoModel turns the selector positions into codes
 * and puts them in a GkBasicInfo.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import unnamed.GkBasicInfo;
import unnamed.BasicInfo2;
import unnamed.InputValidator;
import unnamed.ToastUtil2;

public class BasicInfoFragmentGK extends BasicInfoFragmentHK {
	/**
	 * Occupation codes indexed by the occupation selector's position.
	 */
	private String[] stockCode;

	private SelectView selectView3;
	private EditText signInput;
	private View companyDivider7;
	private View companyDivider8;
	private View companyDivider9;
	private View companyDivider10;
	private EditText companyAddressInput;// 所供职机构的公司地址
	private View companyAddressLayout;// 公司地址布局

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.fragment_gk_openaccount_basic_info,
				container, false);
	}

	@Override
	protected void setupExtraViews(View contentView) {
		signInput = (EditText) contentView.findViewById(R.id.input_sign);
		// The job-type selector is bound to the selectView2 id in this layout.
		selectView3 = (SelectView) contentView.findViewById(R.id.selectView2);
		companyAddressInput = (EditText) contentView
				.findViewById(R.id.input_company_address);
		companyDivider7 = contentView.findViewById(R.id.divider_line7);
		companyDivider8 = contentView.findViewById(R.id.divider_line8);
		companyDivider9 = contentView.findViewById(R.id.divider_line9);
		companyDivider10 = contentView.findViewById(R.id.divider_line10);
		companyAddressLayout = contentView
				.findViewById(R.id.company_address_layout);
		String[] occupations = getResources().getStringArray(R.array.work_choices_gk);
		selectView.setItemsAndSelect(occupations);
		// The occupation codes sent are 1, 2, ... in the order of work_choices_gk.
		stockCode = new String[occupations.length];
		for (int i = 0; i < stockCode.length; i++) {
			// For example, three occupations give {"1","2","3"}.
			stockCode[i] = String.valueOf(i + 1);
		}
		setupListeners();
	}

	private void setupListeners() {
		Resources resource = getResources();
		// Job-type selector filled from gk_openaccount_jobs; createInfoModel turns its position
		// into a code through indexToChoiceCode.
		selectView3
				.setTip(resource.getString(R.string.drivewealth_company_question1));
		selectView3
				.setItemsAndSelect(resource
						.getStringArray(R.array.gk_openaccount_jobs));
	}

	@Override
	protected void showQueryDialog() {
		// Registers this fragment as focus-change listener on seven inputs and as text watcher on
		// three of them.
		this.nameInput.setOnFocusChangeListener(this);
		this.nameSpellingInput.setOnFocusChangeListener(this);
		this.idNumberInput.setOnFocusChangeListener(this);
		this.signInput.setOnFocusChangeListener(this);
		this.addressInput.setOnFocusChangeListener(this);
		this.companyInput.setOnFocusChangeListener(this);
		this.companyAddressInput.setOnFocusChangeListener(this);
		this.signInput.addTextChangedListener(this);
		this.companyInput.addTextChangedListener(this);
		this.companyAddressInput.addTextChangedListener(this);
	}

	@Override
	protected void applySubViewTheme(View contentView) {
		// Applies the inherited theme colours to the views that only this variant has.
		this.signInput.setTextColor(this.normalTextColor);
		this.signInput.setHintTextColor(this.hintTextColor);
		this.companyAddressInput.setTextColor(this.normalTextColor);
		this.companyAddressInput.setHintTextColor(this.hintTextColor);
		((TextView) contentView.findViewById(R.id.text_sign))
				.setTextColor(this.normalTextColor);
		companyDivider8.setBackgroundColor(this.dividerColor);
		companyDivider9.setBackgroundColor(this.dividerColor);
		companyDivider10.setBackgroundColor(this.dividerColor);
		((TextView) contentView.findViewById(R.id.text_company_address))
				.setTextColor(this.normalTextColor);
	}

	@Override
	protected boolean fetchOpenResult() {
		// In step flow this always reports false and skips the field checks.
		if (useStepFlow) {
			return false;
		}
		// True when any check fails: empty name, invalid id, empty signature, empty address,
		// invalid email, or, for the company type, an empty company or company address, or an
		// empty name spelling; evaluation stops at the first true.
		return addTextWatchers() || updateNextButtonState()
				|| enableNextButton() || disableNextButton()
				|| showCompanyLayout() || hideCompanyLayout()
				|| isCompanyAddressEmpty() || loadThemeColors();
	}

	@Override
	protected BasicInfo2 createInfoModel() {
		GkBasicInfo gkInfo = new GkBasicInfo();
		gkInfo.setSignature(signInput.getText().toString());
		// The selected position indexes stockCode, so the first occupation sends "1".
		gkInfo.setOccupation(stockCode[selectView.getSelectedPosition()]);
		if (isCompanyType()) {
			// The job code and company address are sent only for the company type, and other types
			// send empty strings.
			gkInfo.setJobCode(indexToChoiceCode(selectView3.getSelectedPosition()));
			gkInfo.setCompanyAddress(companyAddressInput.getText().toString());
		} else {
			gkInfo.setJobCode("");
			gkInfo.setCompanyAddress("");
		}
		return gkInfo;
	}

	// positions 0-8 map to "1"-"9", later positions to letters starting at 'A'
	private String indexToChoiceCode(int index) {
		// For example, index 0 gives "1", 8 gives "9", 9 gives (char)65 which is 'A', and 10 gives
		// 'B'.
		if (index < 9) {
			return String.valueOf(index + 1);
		} else {
			return String.valueOf((char) (index + 65 - 9));
		}
	}

	@Override
	protected void handleExtraFocusChange(View view, boolean hasFocus) {
		int viewId = view.getId();
		if (viewId == R.id.input_name) {
			// Each field is checked only when it loses focus, and each field has its own error
			// toast.
			if (!hasFocus && addTextWatchers()) {
				showToast(getString(R.string.gk_openaccount_name_error));
			}
		} else if (viewId == R.id.input_name_spelling) {
			if (!hasFocus && loadThemeColors()) {
				showToast(getString(R.string.spelling_error));
			}
		} else if (viewId == R.id.input_id_number) {
			if (!hasFocus && updateNextButtonState()) {
				showToast(getString(R.string.id_number_invalid));
			}
		} else if (viewId == R.id.input_sign) {
			if (!hasFocus && enableNextButton()) {
				showToast(getString(R.string.gk_openaccount_sign_error));
			}
		} else if (viewId == R.id.input_address) {
			if (!hasFocus && disableNextButton()) {
				showToast(getString(R.string.gk_openaccount_address_error));
			}
		} else if (viewId == R.id.input_email) {
			// divider_line7 is shown while the email field has focus and hidden again, together
			// with the email tip, when focus leaves.
			if (hasFocus) {
				companyDivider7.setVisibility(View.VISIBLE);
			} else {
				emailTipView.setVisibility(View.GONE);
				companyDivider7.setVisibility(View.GONE);
				if (showCompanyLayout()) {
					showToast(getString(R.string.email_invalid));
				}
			}
		} else if (viewId == R.id.input_company) {
			if (!hasFocus && hideCompanyLayout()) {
				showToast(getString(R.string.gk_openaccount_company_error));
			}
		} else if (viewId == R.id.input_company_address) {
			if (!hasFocus && isCompanyAddressEmpty()) {
				showToast(getString(R.string.gk_openaccount_company_address_error));
			}
		}
	}

	@Override
	protected boolean isFormValid() {
		// No checks are made here, and field errors come from the blur checks and fetchOpenResult.
		return true;
	}

	private boolean addTextWatchers() {
		return TextUtils.isEmpty(this.nameInput.getText());
	}

	private boolean loadThemeColors() {
		return TextUtils.isEmpty(this.nameSpellingInput.getText());
	}

	private boolean updateNextButtonState() {
		return !isValidIdNumber(idNumberInput.getText().toString());
	}

	private boolean enableNextButton() {
		return TextUtils.isEmpty(this.signInput.getText());
	}

	private boolean disableNextButton() {
		return TextUtils.isEmpty(this.addressInput.getText());
	}

	private boolean showCompanyLayout() {
		return !InputValidator.isValidEmail(emailInput.getText().toString());
	}

	private boolean hideCompanyLayout() {
		// A missing company counts as an error only for the company type.
		return isCompanyType() && TextUtils.isEmpty(companyInput.getText());
	}

	private boolean isCompanyAddressEmpty() {
		return isCompanyType()
				&& TextUtils.isEmpty(companyAddressInput.getText());
	}

	private void showToast(String message) {
		// All field errors share this toast with the same duration and style arguments.
		ToastUtil2.makeToast(
				activity,
				message,
				2000,
				3).show();
	}

	@Override
	protected void onCompanyTypeSelected() {
		selectView3.setVisibility(View.VISIBLE);
		companyAddressLayout.setVisibility(View.VISIBLE);
		companyDivider8.setVisibility(View.VISIBLE);
		companyDivider9.setVisibility(View.VISIBLE);
		companyDivider10.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCompanyTypeUnselected() {
		selectView3.setVisibility(View.GONE);
		companyAddressLayout.setVisibility(View.GONE);
		companyDivider8.setVisibility(View.GONE);
		companyDivider9.setVisibility(View.GONE);
		companyDivider10.setVisibility(View.GONE);
		// The address is cleared, so switching back to the company type starts with an empty
		// field.
		companyAddressInput.setText("");
	}

}
