/*
 * Drives a basic-information form whose layout, extra views, validation and data model come from
 * subclasses. onCreateView first inflates through createContentView and binds the shared fields.
 * It then loads and applies theme colors, attaches watchers and listeners, and finally sets the
 * next button, in that order because each step uses fields set by an earlier one. Text changes and
 * identity-type changes re-run updateNextButtonState, which enables the button unless
 * fetchOpenResult returns true. On click the fragment either advances to the next step, or, once
 * isFormValid passes, collects the inputs into a BasicInfo2, submits it and broadcasts a
 * broker-specific action.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.BasicInfo2;
import unnamed.InputValidator;
import unnamed.PinyinUtil;

public abstract class BasicInfoFragmentHK extends GangguKaihuBaseFragment
		implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, SelectView.ChoiceListener {
	// input fields
	protected EditText nameInput;
	protected EditText nameSpellingInput;
	protected EditText idNumberInput;
	protected EditText addressInput;
	protected EditText emailInput;
	protected EditText companyInput;
	protected TextView emailTipView;
	protected LinearLayout companyLayout;

	protected SelectView selectView;

	// button to next fragment
	protected Button nextButton;
	// text color in normal state
	protected int normalTextColor;
	protected int hintTextColor;
	// color of listview divider
	protected int dividerColor;

	/**
	 * 身份类型选中的值
	 */
	public static int companyPositionOne = 0;
	/**
	 * Together with companyPositionOne, this holds a selector position that isCompanyType counts
	 * as a company type, 0 and 1 by default; both are static and non-final, so they are shared by
	 * every instance and read fresh on each check.
	 */
	public static int companyPositionTwo = 1;
	/**
	 * 证件类型代码表
	 */
	public static final String[] identityTypeCodes = new String[] { "09", "06", "07", "99" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// createContentView must return a layout holding every id looked up in findViews and
		// applyThemeColors; a missing id gives null from findViewById and a NullPointerException
		// on first use.
		View v = createContentView(inflater, container);
		initViews(v);

		// Colors must be loaded before applyTheme reads these fields, which otherwise still hold
		// 0, a fully transparent color.
		loadThemeColors();
		applyTheme(v);
		// Listeners are attached only after findViews has bound the fields, and the button state
		// is set last so it starts as fetchOpenResult decides.
		setupListeners();
		updateNextButtonState();
		return v;
	}

	private void initViews(View v) {
		findViews(v);
		setupExtraViews(v);
	}

	private void findViews(View v) {
		nameInput = (EditText) v.findViewById(R.id.input_name);
		nameSpellingInput = (EditText) v.findViewById(R.id.input_name_spelling);
		idNumberInput = (EditText) v.findViewById(R.id.input_id_number);
		addressInput = (EditText) v.findViewById(R.id.input_address);
		emailInput = (EditText) v.findViewById(R.id.input_email);
		companyInput = (EditText) v.findViewById(R.id.input_company);
		emailTipView = (TextView) v.findViewById(R.id.email_tip);
        companyLayout = (LinearLayout) v.findViewById(R.id.company_layout);
		//身份类型
		selectView = (SelectView) v.findViewById(R.id.selectView1);
		selectView.setTip(getString(R.string.select_basicinfo_question1));
		selectView.setDefaultPosition(0);
		// SelectView reports selection changes to updateChoiceView through this listener;
		// onDestroyView clears it again.
		selectView.setSwitchLister(this);
        nextButton = (Button) v.findViewById(R.id.btnNextStep);
	}

	private void setupListeners() {
		addTextWatchers();
		showQueryDialog();
	}

	private void addTextWatchers() {
		nameInput.addTextChangedListener(this);
		nameInput.setOnFocusChangeListener(this);
		nameSpellingInput.addTextChangedListener(this);
		// A second watcher on the same field upper-cases whatever is typed. It detaches itself
		// around setText, because setText fires onTextChanged again and would otherwise recurse
		// without end; the fragment's own watcher stays attached and also sees the rewritten text.
		nameSpellingInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameSpellingInput.removeTextChangedListener(this);
				nameSpellingInput.setText(s.toString().toUpperCase(Locale.getDefault()));
				// Puts the cursor after the inserted text; typing one letter at index 3 gives
				// start 3, count 1, so the cursor goes to 4.
				nameSpellingInput.setSelection(start + count);
				nameSpellingInput.addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		idNumberInput.addTextChangedListener(this);
		addressInput.addTextChangedListener(this);
		emailInput.addTextChangedListener(this);
		emailInput.setOnFocusChangeListener(this);
		nextButton.setOnClickListener(this);
		// only allow an "X" as the 18th character of the id number
		idNumberInput.addTextChangedListener(new TextWatcher() {
			// Snapshot taken in beforeTextChanged, used to undo an edit that puts an X in the
			// wrong place.
			private String previousText = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String curText = s.toString().toUpperCase(Locale.getDefault());
				// Only the first X is examined, after upper-casing. Seventeen digits followed by x
				// put the X at index 17, so it is kept and rewritten as upper case; an X typed at
				// index 5 is rejected.
				if (curText.indexOf("X") >= 0) {
					if (curText.indexOf("X") != 17) {
						// This setText runs with the watcher still attached, so the restored text
						// passes through the same check; the cursor returns to where the rejected
						// edit began.
						idNumberInput.setText(previousText);
						idNumberInput.setSelection(start);
					} else {
						// Detached for the same reason as the spelling watcher, so the
						// upper-casing setText does not re-enter this check.
						idNumberInput.removeTextChangedListener(this);
						idNumberInput.setText(s.toString().toUpperCase(Locale.getDefault()));
						idNumberInput.setSelection(start + count);
						idNumberInput.addTextChangedListener(this);
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s.toString();
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void loadThemeColors() {
		normalTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
		hintTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
		dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
	}

	private void applyTheme(View v) {
		applyThemeColors(v);

		applySubViewTheme(v);
	}

	private void applyThemeColors(View v) {
		nameInput.setTextColor(normalTextColor);
		nameInput.setHintTextColor(hintTextColor);

		nameSpellingInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		nameSpellingInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
		idNumberInput.setTextColor(normalTextColor);
		idNumberInput.setHintTextColor(hintTextColor);

		addressInput.setTextColor(normalTextColor);
		addressInput.setHintTextColor(hintTextColor);

		emailInput.setTextColor(normalTextColor);
		emailInput.setHintTextColor(hintTextColor);

		companyInput.setTextColor(normalTextColor);
		companyInput.setHintTextColor(hintTextColor);

		v.findViewById(R.id.inputLayout).setBackgroundResource(
				ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));

		((TextView) v.findViewById(R.id.text_name)).setTextColor(normalTextColor);
		((TextView) v.findViewById(R.id.text_name_spelling)).setTextColor(normalTextColor);
		((TextView) v.findViewById(R.id.text_id_number)).setTextColor(normalTextColor);
		((TextView) v.findViewById(R.id.text_address)).setTextColor(normalTextColor);
		((TextView) v.findViewById(R.id.text_email)).setTextColor(normalTextColor);
		((TextView) v.findViewById(R.id.text_company)).setTextColor(normalTextColor);

		v.findViewById(R.id.divider_line1).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line2).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line3).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line4).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line5).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line6).setBackgroundColor(dividerColor);
		v.findViewById(R.id.divider_line7).setBackgroundColor(dividerColor);

		// The email tip is colored red from the theme rather than with normalTextColor.
		emailTipView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_red));
	}

	private void updateNextButtonState() {
		// fetchOpenResult alone decides here: true disables the button, false enables it.
		if (fetchOpenResult()) {
			disableNextButton();
		} else {
			enableNextButton();
		}
	}

	private void enableNextButton() {
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextButton.setClickable(true);
	}

	private void disableNextButton() {
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_disable_bg));
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
		// setOnClickListener makes a view clickable again, so it must not be called on the button
		// after this point.
		nextButton.setClickable(false);
	}

	@Override
	public void afterTextChanged(Editable source) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shared by every field this fragment watches; each edit in name, spelling, id number,
		// address or email re-evaluates the next button.
		updateNextButtonState();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		handleFocusChange(v, hasFocus);
		handleExtraFocusChange(v, hasFocus);
	}

	private void handleFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.input_email) {
			// The tip is only made visible here; this method never hides it.
			if (hasFocus) {
				emailTipView.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.input_name) {
			Editable name = nameInput.getText();
			// On leaving a non-empty name field, the spelling is regenerated by PinyinUtil and
			// overwrites whatever the spelling field held; the upper-casing watcher then rewrites
			// it in capitals.
			if (!hasFocus && !TextUtils.isEmpty(name)) {
				nameSpellingInput.setText(PinyinUtil.toSpelling(name.toString()));
			}
		}
	}

	public BasicInfo2 collectInputs() {
		// createInfoModel supplies the instance, and this method then overwrites its common fields
		// with the current text.
		BasicInfo2 info = createInfoModel();
		info.setName(nameInput.getText().toString());
		info.setNameSpelling(nameSpellingInput.getText().toString());
		info.setIdNumber(idNumberInput.getText().toString());
		info.setAddress(addressInput.getText().toString());
		info.setEmail(emailInput.getText().toString());
		// Company text is stored only for company identity types; otherwise an empty string is
		// stored even if the field still holds text.
		if (isCompanyType()){
			info.setCompany(companyInput.getText().toString());
		}else{
			info.setCompany("");
		}
		return info;
	}

	protected boolean isValidIdNumber(String idNumber) {
		// Null or empty input is rejected; any length other than 15 or 18, such as 16, leaves
		// result false.
		if (TextUtils.isEmpty(idNumber)) {
			return false;
		}
		boolean result = false;
		if (idNumber.length() == 15) {
			result = InputValidator.isValidIdNumber15(idNumber);
		} else if (idNumber.length() == 18) {
			result = InputValidator.isValidIdNumber18(idNumber);
		}
		return result;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the callback so SelectView no longer reaches this fragment after its views are
		// gone.
		selectView.setSwitchLister(null);
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnNextStep) {
			// In step flow the button advances without isFormValid; otherwise a failed validation
			// makes the click do nothing here.
			if (useStepFlow) {
				goNextStep();
			} else if (isFormValid()) {
				submitForm();
			}
		}
	}

	protected void submitForm() {
		submitBasicInfo(collectInputs());
		// The broker segment of the action name is replaced, so brokerCode abc gives
		// kaihu2.abc.ganggukaihu; the broadcast is sent after submitBasicInfo returns.
		sendBroadcastAction("kaihu2.caitong.ganggukaihu".replace("caitong", brokerCode));
	}
	// 填写验身公司回调
	@Override
	public void updateChoiceView(View v) {
		// Only the identity-type selector is handled; other views are ignored.
		if(v.equals(selectView)){
			if (isCompanyType()) {
				showCompanyLayout();
				// Visibility changes before the subclass hook, and the button is re-evaluated
				// after either branch.
				onCompanyTypeSelected();
			}else {
				hideCompanyLayout();
				onCompanyTypeUnselected();
			}
			updateNextButtonState();
		}
	}
	private void showCompanyLayout() {
		companyLayout.setVisibility(View.VISIBLE);
	}

	private void hideCompanyLayout() {
		companyLayout.setVisibility(View.GONE);
		// Hidden company text is cleared so it cannot resurface when the layout is shown again.
		companyInput.setText("");
	}

	protected boolean isCompanyType() {
		return selectView.getSelectedPosition() == companyPositionOne
				|| selectView.getSelectedPosition() == companyPositionTwo;
	}

	@Override
	public void onStart() {
		// titleBar is null until setTitleBar is called, so the title is only set when one is
		// present; this happens before super.onStart.
		if (titleBar != null) {
			titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_basic_info)));
		}
		super.onStart();
	}

	@Override
	public void setTitleBar(MeiguKaihuTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A fragment shown again through a hide/show transaction gets no new onStart, so the title
		// is restored here.
		if (!hidden && titleBar != null) {
			titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_basic_info)));
		}
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setupExtraViews(View v);

    protected abstract void handleExtraFocusChange(View v, boolean hasFocus);

    protected abstract void showQueryDialog();

    protected abstract void applySubViewTheme(View v);

    /**
     * Returning true keeps the next button disabled.
     */
    protected abstract boolean fetchOpenResult();

    protected abstract BasicInfo2 createInfoModel();

    protected abstract boolean isFormValid();

    protected abstract void onCompanyTypeSelected();

    protected abstract void onCompanyTypeUnselected();}
