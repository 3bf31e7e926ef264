/*
 * Collects a US-stock account applicant's Chinese name, name spelling, ID number, address and
 * email, and enables the next-step button only when all seven fields are filled. Text watchers
 * keep the button state current, force the spelling fields to upper case and restrict where "X"
 * may appear in the ID number. When the host activity has cached a BasicInfo, its values refill
 * the form, and any refusal codes it carries open a tip dialog; closing that dialog focuses the
 * first field the codes point at. On next step, validateInput checks the form, then
 * updateClientInfo and sendCbasBroadcast pass the entries on.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.DialogFactory;
import unnamed.InputValidator;
import unnamed.PinyinUtil;
import unnamed.ToastUtil2;

/**
 * 美股开户的基本信息界面
 * 
 */

public class BasicInfoFragment extends MeiguKaihuBaseFragment implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private EditText firstNameInput;
	private EditText lastNameInput;
	private EditText firstNameSpellingInput;
	private EditText lastNameSpellingInput;
	private EditText idNumberInput;
	private EditText addressInput;
	private EditText emailInput;
	/**
	 * Hint shown only while the email field has focus; onFocusChange toggles it.
	 */
	private TextView emailTipView;
	private Button nextStepButton;

	/**
	 * The order matters: fields must be bound before theming and listeners use them, and the
	 * cached values are filled in after the listeners are attached, so refilling them also runs
	 * the upper-case watchers and updates the button state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View basicInfoView = inflater.inflate(
				R.layout.fragment_mgkh_basic_info, container, false);
		bindViews(basicInfoView);
		applyTheme(basicInfoView);
		addListeners();
		updateButtonState();
		showBookSuccessDialog();
		showRefusedDialog();
		return basicInfoView;
	}

	private void bindViews(View parentView) {
		firstNameInput = (EditText) parentView.findViewById(R.id.input_firstname);
		lastNameInput = (EditText) parentView.findViewById(R.id.input_lastname);
		firstNameSpellingInput = (EditText) parentView
				.findViewById(R.id.input_firstname_spelling);
		lastNameSpellingInput = (EditText) parentView
				.findViewById(R.id.input_lastname_spelling);
		idNumberInput = (EditText) parentView.findViewById(R.id.input_id_number);
		addressInput = (EditText) parentView.findViewById(R.id.input_address);
		emailInput = (EditText) parentView.findViewById(R.id.input_email);
		emailTipView = (TextView) parentView.findViewById(R.id.email_tip);
		nextStepButton = (Button) parentView.findViewById(R.id.btnNextStep);

	}
	/**
	 * Despite its name, this only refills the inputs from the activity's cached BasicInfo. It uses
	 * the same slot mapping as notifyResultCommitSuccess, so the ID number comes from the gender
	 * slot, the address from birth date and the email from nationality; change both methods
	 * together.
	 */
	protected void showBookSuccessDialog() {
		if((null!=activity)){
			BasicInfo basicInfo = activity.getCachedBasicInfo();
			if((null!=basicInfo)){
				firstNameInput.setText(basicInfo.getSurname());
				
				firstNameSpellingInput.setText(basicInfo.getGivenName());
				lastNameInput.setText(basicInfo.getMiddleName());
				lastNameSpellingInput.setText(basicInfo.getSuffix());
				idNumberInput.setText(basicInfo.getGender());
				addressInput.setText(basicInfo.getBirthDate());
				emailInput.setText(basicInfo.getNationality());	
			}
		}
	}

	/**
	 * The fragment itself watches all seven fields so that any edit recomputes the button state.
	 * Extra anonymous watchers upper-case the spelling fields and constrain the ID number.
	 */
	private void addListeners() {
		firstNameInput.addTextChangedListener(this);
		firstNameSpellingInput.addTextChangedListener(this);
		lastNameInput.addTextChangedListener(this);
		lastNameSpellingInput.addTextChangedListener(this);
		idNumberInput.addTextChangedListener(this);
		addressInput.addTextChangedListener(this);
		emailInput.addTextChangedListener(this);
		// Only the two Chinese name fields (for pinyin fill) and the email field (for the tip)
		// react to focus changes.
		firstNameInput.setOnFocusChangeListener(this);
		lastNameInput.setOnFocusChangeListener(this);
		emailInput.setOnFocusChangeListener(this);
		nextStepButton.setOnClickListener(this);
		// Replaces the whole content with its upper-case form after every change, so pinyin set by
		// onFocusChange also ends up in capitals.
		firstNameSpellingInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Detached before setText so that the upper-case rewrite does not call this
				// watcher again and recurse; it is re-attached afterwards.
				firstNameSpellingInput.removeTextChangedListener(this);
				firstNameSpellingInput.setText(s.toString().toUpperCase(
						Locale.getDefault()));
				// Puts the cursor right after the typed text: inserting one character at offset 2
				// gives start 2 and count 1, so the cursor lands at 3.
				firstNameSpellingInput.setSelection(start + count);
				firstNameSpellingInput.addTextChangedListener(this);
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		lastNameSpellingInput.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				lastNameSpellingInput.removeTextChangedListener(this);
				lastNameSpellingInput.setText(s.toString().toUpperCase(
						Locale.getDefault()));
				lastNameSpellingInput.setSelection(start + count);
				lastNameSpellingInput.addTextChangedListener(this);
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		// Lets "X" stand only as the 18th character of the ID number; other edits pass through
		// untouched.
		idNumberInput.addTextChangedListener(new TextWatcher() {
			// Text as it was just before the current edit, captured in beforeTextChanged.
			private String temps = "";

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString().toUpperCase(Locale.getDefault());
					if (str.indexOf("X") >= 0) {// 存在字母X
						// indexOf finds the first X, so the rewrite only runs when no X appears
						// before index 17. For example, 17 digits followed by "x" become 17 digits
						// followed by "X".
						if (str.indexOf("X") == 17) {
							// 取消TextListener
							idNumberInput.removeTextChangedListener(this);
							// 设置编辑框内容
							idNumberInput.setText(s.toString().toUpperCase(
									Locale.getDefault()));
							// 重新设置光标位置
							idNumberInput.setSelection(start + count);
							idNumberInput.addTextChangedListener(this);
						} else {
							// Any other position of X puts back the text saved before the edit and
							// places the cursor at the edit start.
							idNumberInput.setText(temps);
							idNumberInput.setSelection(start);
						}

					}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temps = s.toString();// 内部临时保存字符串
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}
	/**
	 * Refusal codes are read from the address slot of the cached BasicInfo as a comma-separated
	 * list. The dialog opens only if at least one known code appears in that text.
	 */
	private void showRefusedDialog(){
		BasicInfo basicInfo = activity.getCachedBasicInfo();
		String refusedReason = null;
		if ((null != basicInfo)) {
			refusedReason = basicInfo.getAddress();
			if (!TextUtils.isEmpty(refusedReason) && hasRefusedReason(refusedReason)) {
				final Dialog refusedReasonDialog = DialogFactory.createTipDialog(
						activity, getString(R.string.tip_str),
						showBookFailDialog(refusedReason),
						getString(R.string.i_got_it));
				Button knownButton = (Button) refusedReasonDialog
						.findViewById(R.id.ok_btn);
				knownButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refusedReasonDialog.dismiss();
					}
				});
				final String refused = refusedReason;
				// Focus is moved on dismiss rather than on the button click, so closing the dialog
				// by any route still jumps to the first field that was refused.
				refusedReasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						focusInvalidField(refused);
					}
				});
				refusedReasonDialog.show();
			}
		}
	}

	/**
	 * Applies themed text, hint, divider and background colours; it needs bindViews to have run
	 * first.
	 */
	private void applyTheme(View parentView) {
		firstNameInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		firstNameInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		firstNameSpellingInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		firstNameSpellingInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		lastNameInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		lastNameInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		lastNameSpellingInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		lastNameSpellingInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		idNumberInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		idNumberInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		addressInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		addressInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		emailInput.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
		emailInput.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		parentView.findViewById(R.id.inputLayout).setBackgroundResource(
				ThemeManager.getDrawableRes(activity,
						R.drawable.mgkh_input_feild_bg));

		((TextView) parentView.findViewById(R.id.text_firstname))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_firstname_spelling))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_lastname))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_lastname_spelling))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_id_number))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_address))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));
		((TextView) parentView.findViewById(R.id.text_email))
				.setTextColor(ThemeManager.getColor(activity,
						R.color.mgkh_text_normal));

		parentView.findViewById(R.id.divider_line1).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));
		parentView.findViewById(R.id.divider_line2).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));
		parentView.findViewById(R.id.divider_line3).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));
		parentView.findViewById(R.id.divider_line4).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));
		parentView.findViewById(R.id.divider_line5).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));
		parentView.findViewById(R.id.divider_line6).setBackgroundColor(
				ThemeManager.getColor(activity, R.color.mgkh_divide_color));

		emailTipView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_red));
	}

	/**
	 * The button is enabled only when all seven inputs are non-empty. Content is checked later, in
	 * validateInput.
	 */
	private void updateButtonState() {
		if (!TextUtils.isEmpty(firstNameInput.getText())
				&& !TextUtils.isEmpty(firstNameSpellingInput.getText())
				&& !TextUtils.isEmpty(lastNameInput.getText())
				&& !TextUtils.isEmpty(lastNameSpellingInput.getText())
				&& !TextUtils.isEmpty(idNumberInput.getText())
				&& !TextUtils.isEmpty(addressInput.getText())
				&& !TextUtils.isEmpty(emailInput.getText())) {
			nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,
					R.drawable.mgkh_btn_bg));
			nextStepButton.setTextColor(ThemeManager.getColor(activity,
					R.color.mgkh_text_btn));
			// setOnClickListener makes a view clickable, so this must run after addListeners;
			// otherwise the disabled state would be overwritten.
			nextStepButton.setClickable(true);

		} else {
			nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,
					R.drawable.mgkh_btn_disable_bg));
			nextStepButton.setTextColor(ThemeManager.getColor(activity,
					R.color.mgkh_text_btn_disable));
			nextStepButton.setClickable(false);

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shared by all seven fields, so an edit in any of them re-evaluates the button.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateButtonState();
	}

	/**
	 * Pinyin is generated when a Chinese name field loses focus with text in it. The email tip is
	 * shown only while the email field is focused.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.input_firstname) {
			if (!hasFocus && !TextUtils.isEmpty(firstNameInput.getText())) {
				String pinyin = PinyinUtil.toPinyin(firstNameInput
						.getText().toString());
				if (!TextUtils.isEmpty(pinyin)) {
					// Overwrites any spelling the user typed by hand. Nothing is written when the
					// conversion yields an empty string.
					firstNameSpellingInput.setText(pinyin);
				}
			}
		} else if (v.getId() == R.id.input_lastname) {
			if (!hasFocus && !TextUtils.isEmpty(lastNameInput.getText())) {
				String pinyin = PinyinUtil.toPinyin(lastNameInput
						.getText().toString());
				if (!TextUtils.isEmpty(pinyin)) {
					lastNameSpellingInput.setText(pinyin);
				}
			}
		} else if (v.getId() == R.id.input_email) {
			if (hasFocus) {
				emailTipView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
				// when focus moves.
				emailTipView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Packs the seven inputs into a new BasicInfo, using the same slots that showBookSuccessDialog
	 * reads back.
	 */
	public BasicInfo notifyResultCommitSuccess() {
		BasicInfo basicInfo = new BasicInfo();
		basicInfo.setSurname(firstNameInput.getText().toString());//姓
		basicInfo.setGivenName(firstNameSpellingInput.getText().toString());//姓拼音
		basicInfo.setMiddleName(lastNameInput.getText().toString());//名
		basicInfo.setSuffix(lastNameSpellingInput.getText().toString());//名拼音
		basicInfo.setGender(idNumberInput.getText().toString());//身份证
		basicInfo.setBirthDate(addressInput.getText().toString());//地址
		basicInfo.setNationality(emailInput.getText().toString());//email地址
		
		return basicInfo;
	}

	/**
	 * Checks run in order and stop at the first failure: ID number, then email, then empty names,
	 * then all-Chinese names, and only that failure is reported. A non-Chinese name is a soft
	 * failure: it returns false but shows a confirm dialog whose OK button continues anyway.
	 */
	private boolean validateInput() {
		boolean validateResult = true;
		if (!isIdNumberValid(idNumberInput.getText().toString())) {
			validateResult = false;
			ToastUtil2.makeText(activity, getString(R.string.id_number_invalid),
					2000, 3).show();
		} else if (!InputValidator.isEmailValid(emailInput.getText()
				.toString())) {
			validateResult = false;
			ToastUtil2.makeText(activity, getString(R.string.email_invalid),
					2000, 3).show();
		} else if (firstNameInput.getText().toString().equals("")
				|| lastNameInput.getText().toString().equals("")) {
			validateResult = false;
			ToastUtil2.makeText(activity,
					getString(R.string.name_can_not_null),
					2000, 3).show();
		} else if (!InputValidator.isAllChinese(firstNameInput.getText()
				.toString()) || !InputValidator.isAllChinese(lastNameInput
				.getText().toString())) {
			validateResult = false;
			final Dialog noticeDialog = DialogFactory.createConfirmDialog(this.getActivity(),
					getString(R.string.dialog_alert_title),
					getString(R.string.chinesecharacter_invalid),
					getString(R.string.button_cancel),
					getString(R.string.button_ok));
			Button cancelBtn = (Button) noticeDialog
					.findViewById(R.id.cancel_btn);
			Button okBtn = (Button) noticeDialog.findViewById(R.id.ok_btn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Performs the same update and broadcast as a successful onClick, so
					// confirming the warning moves on with the names as entered.
					updateClientInfo(firstNameInput.getText()
							.toString(), firstNameSpellingInput
							.getText().toString(), lastNameInput
							.getText().toString(), lastNameSpellingInput
							.getText().toString(), idNumberInput
							.getText().toString(), addressInput
							.getText().toString(), emailInput
							.getText().toString());
					sendCbasBroadcast("kaihu2.rt.meigukaihu");
					noticeDialog.dismiss();
				}
			});
			noticeDialog.show();
		}
		return validateResult;
	}

	/**
	 * Empty input and any length other than 15 or 18 are rejected without calling InputValidator;
	 * each allowed length goes to its own check.
	 */
	private boolean isIdNumberValid(String idNumber) {
		boolean numValid = false;
		if (!TextUtils.isEmpty(idNumber)) {
			// 按15位和18位分别校验身份证号码，其他长度均无效
			if (idNumber.length() == 15) {
				numValid = InputValidator.isIdNumber15Valid(idNumber);
			} else if (idNumber.length() == 18) {
				numValid = InputValidator.isIdNumber18Valid(idNumber);
			}
		}
		return numValid;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when validation fails, because validateInput has already shown the toast
		// or dialog.
		if (v.getId() == R.id.btnNextStep) {
			if (validateInput()) {
				updateClientInfo(firstNameInput.getText()
						.toString(), firstNameSpellingInput
						.getText().toString(), lastNameInput
						.getText().toString(), lastNameSpellingInput
						.getText().toString(), idNumberInput
						.getText().toString(), addressInput.getText()
						.toString(), emailInput.getText().toString());
				sendCbasBroadcast("kaihu2.rt.meigukaihu");
			}
		}
	}
	
	 /**
	  * Despite its name, this only builds the dialog message. The text is split on commas and each
	  * exact code adds one line, in input order; unknown codes are skipped. For example,
	  * "10101,10401" gives a leading newline, the name-mismatch line and the address-mismatch
	  * line, each followed by a newline.
	  */
	 public String showBookFailDialog(String refusedReason) {
			String[] result = refusedReason.split(",");
			StringBuilder errorMsg = new StringBuilder();
			int length = result.length;
			errorMsg.append("\n");
			for(int i = 0;i<length;i++){
				if ("10401".equals(result[i])) {// 10401,地址不匹配
					errorMsg.append(activity.getString(R.string.refused_reason_address_not_match));
					errorMsg.append("\n");
				} else if ("10301".equals(result[i])) {// 10301,身份证不匹配
					errorMsg.append(activity.getString(R.string.refused_reason_idnumber_not_match));
					errorMsg.append("\n");
				} else if ("10101".equals(result[i])) {// 10101,姓名不匹配
					errorMsg.append(activity.getString(R.string.refused_reason_name_not_match));
					errorMsg.append("\n");
				} else if ("10201".equals(result[i])) {// 10201,姓名拼音不匹配
					errorMsg.append(activity.getString(R.string.refused_reason_namespelling_not_match));
					errorMsg.append("\n");
				} else if ("20301".equals(result[i])) {// 20301,身份证无效
					errorMsg.append(activity.getString(R.string.refused_reason_idnumber_invalid));
					errorMsg.append("\n");
				} else if ("20401".equals(result[i])) {// 20401,身份证过期
					errorMsg.append(activity.getString(R.string.refused_reason_idnumber_expired));
					errorMsg.append("\n");
				} else if ("30101".equals(result[i])) {// 30101,未满18岁
					errorMsg.append(activity.getString(R.string.refused_reason_idnumber_un18));
					errorMsg.append("\n");
				} else if ("30102".equals(result[i])) {// 30102,信息不完整
					errorMsg.append(activity.getString(R.string.refused_reason_info_uncmp));
					errorMsg.append("\n");
				} else if ("30103".equals(result[i])) {// 30103,信息不规范
					errorMsg.append(activity.getString(R.string.refused_reason_info_unstd));
					errorMsg.append("\n");
				}
			}
			return errorMsg.toString();

		}
	 /**
	  * Groups the codes into name, spelling, ID and address errors by substring match, unlike the
	  * exact-token match in showBookFailDialog. Codes 30102 and 30103 count as name errors, and
	  * 30101 counts as an ID error.
	  */
	 private void focusInvalidField(String refusedReason) {
		 boolean hasNameError = false;
		 hasNameError = refusedReason.contains("10101") | refusedReason.contains("30102");
		 hasNameError = hasNameError | refusedReason.contains("30103");
		 boolean hasNameSpellingError = refusedReason.contains("10201");
		 boolean hasIdError = false;
		 hasIdError = refusedReason.contains("10301")
				 | refusedReason.contains("20301")
				 | refusedReason.contains("20401");
		 hasIdError = hasIdError | refusedReason.contains("30101");
		 boolean hasAddressError = refusedReason.contains("10401");

		 InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		 // Only one field gets focus, by priority: name, then spelling, then ID, then address. If
		 // "10101,10401" is received, only the name field is focused.
		 if (hasNameError) {
			 firstNameInput.requestFocus();
			 moveCursorToEnd(firstNameInput);
		 } else if (hasNameSpellingError) {
			 firstNameSpellingInput.requestFocus();
			 moveCursorToEnd(firstNameSpellingInput);
		 } else if (hasIdError) {
			 idNumberInput.requestFocus();
			 moveCursorToEnd(idNumberInput);
		 } else if(hasAddressError){
			 addressInput.requestFocus();
			 moveCursorToEnd(addressInput);
		 }
		 // The soft keyboard is toggled even when no code matched and no field was focused.
		 imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);		 
	 }
	 /**
	  * Uses the same code groups as focusInvalidField and returns true if any of the nine codes
	  * occurs anywhere in the text, so a dialog is shown only when a field could be focused.
	  */
	 public boolean hasRefusedReason(String refusedReason) {
		 boolean hasNameError = false;
		 hasNameError = refusedReason.contains("10101") | refusedReason.contains("30102");
		 hasNameError = hasNameError | refusedReason.contains("30103");
		 boolean hasNameSpellingError = refusedReason.contains("10201");
		 boolean hasIdError = false;
		 hasIdError = refusedReason.contains("10301")
				 | refusedReason.contains("20301")
				 | refusedReason.contains("20401");
		 hasIdError = hasIdError | refusedReason.contains("30101");
		 boolean hasAddressError = refusedReason.contains("10401");
		 boolean hasRefusedReason = hasNameError | hasNameSpellingError | hasIdError | hasAddressError;
		 return hasRefusedReason;
	 }
	 
	 /**
	  * Places the cursor after the last character, so the user can continue editing an existing
	  * value.
	  */
	 private void moveCursorToEnd(EditText input){
		 Editable editText = input.getText();
		 if(editText != null){
			 String text = editText.toString() ;
			 if(text != null){
				 Selection.setSelection(editText, text.length());
			 }
		 }
	 }
}
