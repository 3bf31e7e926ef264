/*
 * Collects an electronic signature and two confirmation checkboxes, and enables the next button
 * only when the form is acceptable. onCreateView looks up the views and attaches listeners,
 * applies theme colors, then restores any signature saved under the activity's account key. The
 * button state is recomputed on every text edit and checkbox change. When isPending is set the
 * button is clickable; otherwise it is enabled only when both boxes are checked and the signature
 * equals the stored family name followed by the given name. A click while pending moves to the
 * verify page; otherwise the signature and the activity's open-account id and type go to
 * submitApply.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.CompanyInfoStore;
import unnamed.PersonalInfoData;
import unnamed.SignatureInfo;

/**
 * The fragment listens to its own edit text, both checkboxes and the next button, and all of these
 * listeners are registered in bindListeners.
 */
public class DriveWealthSignaturesFragment extends DriveWealthBaseFragment implements
        TextWatcher,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public Button nextButton;
    public CheckBox question1Check;
    public CheckBox question2Check;
    public EditText signatureEdit;
    public LinearLayout selectLayout;
    /**
     * Signature record loaded for the current account key; it is null when nothing was saved.
     */
    private SignatureInfo signatureData;
    public TextView signDocText;
    public View dividerLine;
    public TextView signTitle;
    public TextView signatureText;
    public TextView tipText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drivewealth_signature, container, false);
        initViews(view);
        applyTheme(view);
        loadSavedSignature();
        return view;
    }

    private void applyTheme(View view) {
        this.question1Check.setButtonDrawable(ThemeManager.getDrawableRes(this.activity, R.drawable.ggkh_checkbox_bg));
        this.question2Check.setButtonDrawable(ThemeManager.getDrawableRes(this.activity, R.drawable.ggkh_checkbox_bg));
        this.signatureEdit.setHintTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_hint));
        this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
        // The button starts with the disabled background. afterTextChanged and onCheckedChanged
        // restyle it on later edits.
        this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
        this.question1Check.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.question2Check.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.signatureEdit.setTextColor(ThemeManager.getColor(this.activity, R.color.text_dark_color));
        this.selectLayout.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.global_bg));
        this.signTitle.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.signDocText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        this.tipText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_blue));
        this.dividerLine.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
        view.findViewById(R.id.recheck_layout).setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        this.signatureText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        // Theme 0 makes the two extra divider lines visible and colors them. Other themes leave
        // those lines with their layout visibility.
        if (ThemeManager.getCurrentTheme() == 0) {
            view.findViewById(R.id.divider_line1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider_line2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider_line1).setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            view.findViewById(R.id.divider_line2).setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
        }
    }

    private void initViews(View view) {
        this.nextButton = (Button) view.findViewById(R.id.btnNextStep);
        this.question1Check = (CheckBox) view.findViewById(R.id.buy_item_question1);
        this.question2Check = (CheckBox) view.findViewById(R.id.buy_item_question2);
        this.signatureEdit = (EditText) view.findViewById(R.id.recheck_edit);
        this.selectLayout = (LinearLayout) view.findViewById(R.id.selectLayout);
        this.signatureText = (TextView) view.findViewById(R.id.recheck_dzqm);
        this.signTitle = (TextView) view.findViewById(R.id.signtitle);
        this.signDocText = (TextView) view.findViewById(R.id.signdoc);
        this.tipText = (TextView) view.findViewById(R.id.tiptext);
        this.dividerLine = view.findViewById(R.id.divider_line7);
        // Listeners are attached here, before loadSavedSignature fills the edit text, so the
        // restored text reaches afterTextChanged.
        bindListeners();
    }

    private void bindListeners() {
        this.nextButton.setOnClickListener(this);
        // isPending sets the starting state: when pending the button looks enabled and is
        // clickable, otherwise it is styled disabled and is not clickable.
        if (this.isPending) {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            this.nextButton.setClickable(true);
        } else {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            this.nextButton.setClickable(false);
        }
        this.signatureEdit.addTextChangedListener(this);
        this.question1Check.setOnCheckedChangeListener(this);
        this.question2Check.setOnCheckedChangeListener(this);
    }

    private void loadSavedSignature() {
        // Uses the same account key that showNoOpenAccountDialog uses for personal info. When a
        // saved signature exists, setText fires afterTextChanged, which re-evaluates the button
        // state at once.
        this.signatureData = CompanyInfoStore.getSignatureInfo(this.activity, this.activity.getAccountKey());
        if (this.signatureData != null) {
            this.signatureEdit.setText(this.signatureData.getSignature());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.nextButton)) {
            sendCbasBroadcast("kaihu6.90004.meigukaihu");
            // While pending, the signature is not submitted and the page just moves to
            // verify_page.
            if (this.isPending) {
                this.activity.showPage("verify_page");
            } else {
                this.submitApply(this.signatureEdit.getText().toString(), this.activity.getOpenAccountId(),
                        this.activity.getOpenAccountType(), this.activity.getOpenAccountType());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // There are three outcomes. Pending always enables the button; otherwise it is enabled
        // when showNoOpenAccountDialog returns true and disabled when it returns false, so editing
        // a correct signature disables the button again.
        if (this.isPending) {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            this.nextButton.setClickable(true);
        } else if (this.showNoOpenAccountDialog()) {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            this.nextButton.setClickable(true);
        } else {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            this.nextButton.setClickable(false);
        }
    }

    // Both boxes must be checked and the typed signature must equal the stored full name
    public boolean showNoOpenAccountDialog() {
        // Personal info is loaded only when both boxes are checked. The name is the family name
        // plus the given name with no separator, so "A" and "B" give "AB". String.equals makes the
        // match exact, so a difference in case or an extra space fails it.
        if (this.question2Check.isChecked() && this.question1Check.isChecked()) {
            PersonalInfoData personalInfoEntity = CompanyInfoStore.loadPersonalInfo(this.activity, this.activity.getAccountKey());
            String name = personalInfoEntity.getFamilyName() + personalInfoEntity.getGivenName();
            if (name.equals(this.signatureEdit.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While pending, only clickability is set here and the earlier styling stays. Otherwise
        // the same rule as afterTextChanged applies, so checking the second box after a correct
        // signature enables the button.
        if (this.isPending) {
            this.nextButton.setClickable(true);
        } else if (this.showNoOpenAccountDialog()) {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            this.nextButton.setClickable(true);
        } else {
            this.nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            this.nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            this.nextButton.setClickable(false);
        }
    }
}
