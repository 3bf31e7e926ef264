/*
 * Variant of the basic-info form that fills BasicInfoFragmentHK's hooks with its own layout,
 * occupation list and checks. An optional area selector appears only when the host activity
 * supplies help items, and createInfoModel puts the chosen occupation and area into a CtBasicInfo.
 * isFormValid runs its checks in a fixed order and shows a toast for the first one that fails. A
 * name that is not all Chinese instead opens a confirmation dialog, and the form is submitted only
 * if the user presses OK.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import unnamed.BasicInfo2;
import unnamed.CtBasicInfo;
import unnamed.DialogFactory;
import unnamed.InputValidator;
import unnamed.ToastUtil2;

public class BasicInfoFragmentCT extends BasicInfoFragmentHK {

    /**
     * Area selector, shown only when areaChoices is not null.
     */
    private SelectView selectView2;

    /**
     * Null when the activity returns no help items, and in that case no area is sent.
     */
    private String[] areaChoices;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ggkh_basic_info, container, false);
    }

    @Override
    protected void setupExtraViews(View contentView) {
        // The same array is read again in createInfoModel, so the selected positions line up with
        // it.
        this.selectView.setItemsAndSelect(getResources().getStringArray(R.array.work_choices_ct));
        selectView2 = ((SelectView) contentView.findViewById(R.id.selectView2));
        initViews(contentView);
    }

    private void initViews(View containerView) {
        // Without an activity, neither branch runs, and the selector and divider keep the
        // visibility set in the layout.
        if (activity != null) {
            areaChoices = activity.getHelpItems();
            if (areaChoices != null) {
                containerView.findViewById(R.id.divider_line7).setVisibility(View.VISIBLE);
                selectView2.setVisibility(View.VISIBLE);
                selectView2.setTip(this.getResources().getString(R.string.ggkh_firstpage_area));
                selectView2.setItemsAndSelect(areaChoices);
            } else {
                containerView.findViewById(R.id.divider_line7).setVisibility(View.GONE);
                selectView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void showQueryDialog() {
    }

    @Override
    protected void applySubViewTheme(View contentView) {
    }

    @Override
    protected boolean fetchOpenResult() {
        // True when any of the five required text fields is empty.
        return TextUtils.isEmpty(nameInput.getText()) || TextUtils.isEmpty(idNumberInput.getText())
                || TextUtils.isEmpty(addressInput.getText()) || TextUtils.isEmpty(emailInput.getText())
                || TextUtils.isEmpty(nameSpellingInput.getText());
    }

    @Override
    protected void handleExtraFocusChange(View view, boolean hasFocus) {
        int viewId = view.getId();
        if (viewId == R.id.input_email) {
            if (!hasFocus) {
                // INVISIBLE hides the email tip but keeps its space in the layout.
                emailTipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected BasicInfo2 createInfoModel() {
    	CtBasicInfo ctBasicInfo = new CtBasicInfo();
    	// The selector's position is used directly as an index into work_choices_ct.
    	ctBasicInfo.setOccupation(getResources().getStringArray(R.array.work_choices_ct)[selectView.getSelectedPosition()]);
        int intAreaSelect = selectView2.getSelectedPosition();
        // The area is "" unless the list exists, the selector is visible and the position is in
        // range; for example, with three choices and position -1 (nothing picked), "" is sent.
        if (areaChoices == null || intAreaSelect >= areaChoices.length || intAreaSelect == -1 || selectView2.getVisibility() != View.VISIBLE) {
            ctBasicInfo.setArea("");
        } else {
            ctBasicInfo.setArea(areaChoices[intAreaSelect]);
        }
        return ctBasicInfo;
    }

    @Override
    protected boolean isFormValid() {
        // Only the first failing check is reported, and each failure returns false at once.
        if (!isValidIdNumber(idNumberInput.getText().toString())) {
            ToastUtil2.makeToast(activity, getString(R.string.id_number_invalid), 2000, 3).show();
            return false;
        } else if (!InputValidator.isValidEmail(emailInput.getText().toString())) {
            ToastUtil2.makeToast(activity, getString(R.string.email_invalid), 2000, 3).show();
            return false;
        } else if (nameInput.getText().toString().equals("")) {
            ToastUtil2.makeToast(activity, getString(R.string.name_can_not_null), 2000, 3).show();
            return false;
        } else if (companyInput.getText().toString().equals("") && isCompanyType()) {
            ToastUtil2.makeToast(activity, getString(R.string.ggkh_company_notnull_info), 2000, 3).show();
            return false;
        } else if (!InputValidator.isAllChinese(nameInput.getText().toString())) {
            final Dialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(R.string.dialog_alert_title),
                    getString(R.string.chinesecharacter_invalid), getString(R.string.button_cancel), getString(R.string.button_ok));
            Button confirmButton;
            Button cancelButton;
            cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
            confirmButton = (Button) dialog.findViewById(R.id.ok_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // OK calls submitForm directly, so the name goes through as entered.
                    submitForm();
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returns false either way, and the form continues only through the dialog's OK
            // button.
            return false;
        }
        return true;
    }

    @Override
    protected void onCompanyTypeUnselected() {
    }

    @Override
    protected void onCompanyTypeSelected() {
    }
}
