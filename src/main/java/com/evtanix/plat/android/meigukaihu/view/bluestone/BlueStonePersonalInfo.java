/*
 * Collects the account holder's personal and job details for the account-opening flow, pre-filling
 * them from BaseKaihuActivity.cachedResult and sending them as two multipart requests. initView
 * binds the views; initListener themes them, sets up both spinners and then calls fillBasicInfo,
 * so cached values replace the spinner defaults. The work status spinner drives updateChoiceView,
 * which shows or hides the company and job rows. That visibility decides whether validateInput
 * requires those fields and whether hasIdCardError sends their text or empty strings.
 * restoreIdCardState builds the setBasicInfo request and hasIdCardError the SetJobInfo request,
 * both starting from createRequestParams.
 */
package com.evtanix.plat.android.meigukaihu.view.bluestone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradePersonalFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import unnamed.ChoiceUpdater;
import unnamed.HttpRequest3;
import unnamed.IdCardPresenter;
import unnamed.InputValidator;
import unnamed.Logger2;
import unnamed.PersonalInfoPresenter;
import unnamed.PinyinUtil;

/**
 * Relies on FirstTradePersonalFragment for the ID card image views, upload flags and request
 * helpers, and adds name, spelling, address, job and education fields on top.
 */
public class BlueStonePersonalInfo extends FirstTradePersonalFragment
        implements View.OnClickListener, View.OnFocusChangeListener, SelectView.ChoiceListener, ChoiceUpdater {

    private EditText nameSpellingEdit;
    private EditText nameEdit;
    private EditText companyNameEdit;
    private EditText jobPositionEdit;
    private EditText addressEdit;
    private SelectView workStatusSpinner;
    private View companyNameLayout;
    private View jobPositionLayout;
    private View companyNameDivider;
    private View jobPositionDivider;
    private SelectView educationLevelSpinner;
    /**
     * Server codes for the education spinner, matched by index: position i is sent as
     * educationLevelValues[i], and a stored code is turned back into its index, so this order must
     * follow the order of R.array.blue_stone_education_level.
     */
    private final String[] educationLevelValues = new String[]{"30", "20", "10"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout id is set, and the cast on the next line
        // requires it to also be an IdCardPresenter.
        helper = new PersonalInfoPresenter(getActivity(), this);
        ((IdCardPresenter) helper).setAccountNo(activity.getAccountNo());
        layoutId = R.layout.blue_stone_personal_info;
    }

    @Override
    public void initView(final View v) {
        // These fields are not declared here but inherited, and they must be bound before the
        // click and focus listeners below can use them.
        nextStepButton = (Button) v.findViewById(R.id.btnNextStep);
        frontErrorImage = (ImageView) v.findViewById(R.id.front_img_error);
        backErrorImage = (ImageView) v.findViewById(R.id.back_img_error);
        idNumberInput = (EditText) v.findViewById(R.id.input_id_number);
        frontIdImage = (ImageView) v.findViewById(R.id.img_idcard_front);
        backIdImage = (ImageView) v.findViewById(R.id.img_idcard_back);
        emailInput = (EditText) v.findViewById(R.id.input_email);
        emailTip = (TextView) v.findViewById(R.id.email_tip);
        idCardTip = (TextView) v.findViewById(R.id.idcard_tip);
        nextStepButton.setOnClickListener(this);
        frontIdImage.setOnClickListener(this);
        backIdImage.setOnClickListener(this);
        contentLayout = v.findViewById(R.id.content_layout);
        idNumberInput.setOnFocusChangeListener(this);

        nameEdit = (EditText) v.findViewById(R.id.input_name);
        nameSpellingEdit = (EditText) v.findViewById(R.id.input_name_spelling);
        addressEdit = (EditText) v.findViewById(R.id.input_address);
        companyNameEdit = (EditText) v.findViewById(R.id.company_name_edit);
        jobPositionEdit = (EditText) v.findViewById(R.id.job_position_edit);
        workStatusSpinner = (SelectView) v.findViewById(R.id.work_status_spinner);
        educationLevelSpinner = (SelectView) v.findViewById(R.id.education_level_spinner);
        nameEdit.setOnFocusChangeListener(this);
        nameSpellingEdit.setOnFocusChangeListener(this);
        addressEdit.setOnFocusChangeListener(this);
        companyNameEdit.setOnFocusChangeListener(this);
        jobPositionEdit.setOnFocusChangeListener(this);
        nameSpellingEdit.addTextChangedListener(new UppercaseTextWatcher(nameSpellingEdit));
        companyNameLayout = v.findViewById(R.id.company_name_layout);
        jobPositionLayout = v.findViewById(R.id.job_position_layout);
        companyNameDivider = v.findViewById(R.id.divider_line_above_company_name);
        jobPositionDivider = v.findViewById(R.id.divider_line_above_job_position);
        contentLayout = v.findViewById(R.id.content_layout);
        // Only the work status spinner reports changes back to this fragment, through
        // updateChoiceView; the education spinner has no listener and is read only when the job
        // request is built.
        workStatusSpinner.setSwitchLister(this);
    }

    @Override
    public void initListener(final View view) {
        nextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

        int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        ((TextView) view.findViewById(R.id.text_name)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.text_name_spelling)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.text_id_number)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.text_email)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.text_address)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.company_name_text)).setTextColor(textColor);
        ((TextView) view.findViewById(R.id.job_position_text)).setTextColor(textColor);
        nameEdit.setTextColor(textColor);
        nameSpellingEdit.setTextColor(textColor);
        idNumberInput.setTextColor(textColor);
        emailInput.setTextColor(textColor);
        addressEdit.setTextColor(textColor);
        companyNameEdit.setTextColor(textColor);
        jobPositionEdit.setTextColor(textColor);

        int textHintColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
        nameEdit.setHintTextColor(textHintColor);
        nameSpellingEdit.setHintTextColor(textHintColor);
        idNumberInput.setHintTextColor(textHintColor);
        emailInput.setHintTextColor(textHintColor);
        addressEdit.setHintTextColor(textHintColor);
        companyNameEdit.setHintTextColor(textHintColor);
        jobPositionEdit.setHintTextColor(textHintColor);

        int backgroundRes = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
        view.findViewById(R.id.name_layout).setBackgroundResource(backgroundRes);
        view.findViewById(R.id.name_spelling_layout).setBackgroundResource(backgroundRes);
        view.findViewById(R.id.id_number_layout).setBackgroundResource(backgroundRes);
        view.findViewById(R.id.email_layout).setBackgroundResource(backgroundRes);
        view.findViewById(R.id.address_layout).setBackgroundResource(backgroundRes);
        companyNameLayout.setBackgroundResource(backgroundRes);
        jobPositionLayout.setBackgroundResource(backgroundRes);
        workStatusSpinner.setBackgroundResource(backgroundRes);
        educationLevelSpinner.setBackgroundResource(backgroundRes);

        int tipTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_tip);
        ((TextView) view.findViewById(R.id.text_idcard_front)).setTextColor(tipTextColor);
        ((TextView) view.findViewById(R.id.text_idcard_back)).setTextColor(tipTextColor);

        int dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        view.findViewById(R.id.divider_line_above_name).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_name_spelling).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_id_number).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_id_address).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_email).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_work_status).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_above_education_level).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_below_education_level).setBackgroundColor(dividerColor);
        view.findViewById(R.id.divider_line_id_image).setBackgroundColor(dividerColor);
        companyNameDivider.setBackgroundColor(dividerColor);
        jobPositionDivider.setBackgroundColor(dividerColor);

        int cancelRes = ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_cancel);
        frontErrorImage.setBackgroundResource(cancelRes);
        backErrorImage.setBackgroundResource(cancelRes);
        int blueColor = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
        idCardTip.setTextColor(blueColor);
        // Work status starts at position 2 and education at position 0; these defaults stay until
        // fillBasicInfo below applies cached values.
        workStatusSpinner.setItems(getResources().getStringArray(R.array.blue_stone_work_status));
        workStatusSpinner.setTip(getString(R.string.drivewealth_company_jyqk));
        workStatusSpinner.setDefaultSelectPosition(2);
        educationLevelSpinner.setItems(getResources().getStringArray(R.array.blue_stone_education_level));
        educationLevelSpinner.setTip(getString(R.string.education_level));
        educationLevelSpinner.setDefaultSelectPosition(0);
        // Called last, so cached answers replace the spinner defaults just set and land in fields
        // that are already themed.
        fillBasicInfo();
    }

    /**
     * Copies saved answers from the shared cache into the form. A missing cache or a missing
     * section leaves those fields untouched, while optString gives an empty string for any absent
     * key and so clears that field.
     */
    private void fillBasicInfo() {
        if (BaseKaihuActivity.cachedResult != null) {
            JSONObject basicInfo = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
            if (basicInfo != null) {
                nameEdit.setText(basicInfo.optString("client_name"));
                nameSpellingEdit.setText(basicInfo.optString("client_ename"));
                idNumberInput.setText(basicInfo.optString("id_no"));
                emailInput.setText(basicInfo.optString("email"));
                addressEdit.setText(basicInfo.optString("id_address"));
                // Already uploaded ID images are reloaded only while the account is not verified.
                if (!activity.isVerified()) {
                    loadUploadedImages(basicInfo);
                }
            }
            JSONObject jobInfo = BaseKaihuActivity.cachedResult.optJSONObject("job_info");
            if (jobInfo != null) {
                // Work status is stored as position plus one, as hasIdCardError sends it, so a
                // stored 1 selects position 0; an absent key gives optInt 0 and thus position -1.
                workStatusSpinner.setPosition(jobInfo.optInt("work_status") - 1);
                companyNameEdit.setText(jobInfo.optString("company"));
                jobPositionEdit.setText(jobInfo.optString("position"));
                selectEducationLevel(jobInfo.optString("education_level"));
            }
        }
    }

    /**
     * Searches educationLevelValues in order, so "20" selects position 1; a null, empty or unknown
     * code falls back to the spinner's default selection.
     */
    private void selectEducationLevel(String optString) {
        if (!TextUtils.isEmpty(optString)) {
            for (int i = 0; i < educationLevelValues.length; i++) {
                if (optString.equals(educationLevelValues[i])) {
                    educationLevelSpinner.setPosition(i);
                    return;
                }
            }
        }
        educationLevelSpinner.selectDefault();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The parent's focus handling runs first for every field, before the name case below.
        super.onFocusChange(v, hasFocus);
        switch (v.getId()) {
            case R.id.input_name:
                // The name is converted to pinyin only when the field loses focus, and this
                // overwrites any spelling already typed; an empty name or an empty conversion
                // leaves the spelling field as it was.
                if (!hasFocus) {
                    //只有失去焦点的时候才写入英文名的。
                    if (!TextUtils.isEmpty(nameEdit.getText())) {
                        String pinyin = PinyinUtil.toPinyin(nameEdit.getText().toString());
                        if (!TextUtils.isEmpty(pinyin))
                            nameSpellingEdit.setText(pinyin);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public String validateInput() {
        // Checks run in a fixed order and the first failure's message is returned; errorMsg is
        // never reassigned, so a null result means every check passed.
        String errorMsg = null;
        // 验证姓名、拼音
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || TextUtils.isEmpty(nameSpellingEdit.getText().toString())) {
            return getString(R.string.name_can_not_null);
        }
        // 验证身份证号码
        if (!InputValidator.isValidIdNumber(idNumberInput.getText().toString())) {
            return getString(R.string.id_number_error);
        }
        // 验证地址
        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            return getString(R.string.idcard_address_error);
        }
        // 验证邮箱
        if (!InputValidator.isValidEmail(emailInput.getText().toString())) {
            return getString(R.string.email_invalid);
        }
        // 验证公司名称
        if (companyNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(companyNameEdit.getText().toString())) {
            return getString(R.string.gk_openaccount_company_error);
        }
        // 验证职位
        if (jobPositionLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(jobPositionEdit.getText().toString())) {
            return getString(R.string.job_position_error);
        }
        // 验证身份证正反图片
        if (!frontIdUploaded) {
            return getString(R.string.please_set_idcard_front);
        }
        if (!backIdUploaded) {
            return getString(R.string.please_set_idcard_back);
        }
        return errorMsg;
    }

    @Override
    public void updateChoiceView(View choiceView) {
        // Positions 0 and 3 of the work status list show the company and job rows with their
        // dividers. Every other position hides them with GONE, so they take no space.
        if (choiceView.equals(workStatusSpinner)) {
            if (workStatusSpinner.getSelectedPosition() == 0
                    || workStatusSpinner.getSelectedPosition() == 3) {
                saveCapturedPhoto(View.VISIBLE);
            } else {
                saveCapturedPhoto(View.GONE);
            }
        }
    }

    /**
     * Sets one visibility on both job rows and both dividers together, which keeps the four views
     * in step.
     */
    private void saveCapturedPhoto(int visibility) {
        companyNameLayout.setVisibility(visibility);
        jobPositionLayout.setVisibility(visibility);
        companyNameDivider.setVisibility(visibility);
        jobPositionDivider.setVisibility(visibility);
    }

    @Override
    public HttpRequest3.RequestParams restoreIdCardState() {
        // Builds the setBasicInfo request by appending the action to the url that
        // createRequestParams returns.
        HttpRequest3.RequestParams params = createRequestParams();
        params.url = params.url + "action=setBasicInfo";
        params.message = getString(R.string.progress_text_upload_data);
        try {
            // qsid, ID number, email and op_type use StringBody's default charset. Name, spelling
            // and address are encoded as UTF-8 explicitly because they can hold non-ASCII text.
            params.params.put("qsid", new StringBody(activity.getQsid()));
            // 姓名
            params.params.put("client_name", new StringBody(nameEdit.getText()
                    .toString(), Charset.forName(HTTP.UTF_8)));
            // 拼音
            params.params.put("client_ename", new StringBody(nameSpellingEdit.getText()
                    .toString(), Charset.forName(HTTP.UTF_8)));
            // 地址
            params.params.put("id_address", new StringBody(addressEdit.getText()
                    .toString(), Charset.forName(HTTP.UTF_8)));
            // 身份证号码
            params.params.put("id_no", new StringBody(idNumberInput.getText().toString()));
            // 邮箱
            params.params.put("email", new StringBody(emailInput.getText().toString()));
            // 操作类型
            String opType = activity.isVerified() ? "1" : "0";
            // op_type is "1" for a verified account and "0" otherwise. The same flag decides in
            // fillBasicInfo whether saved images are reloaded.
            params.params.put("op_type", new StringBody(opType));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is only logged, and the request is returned with
            // whatever parts were added before it.
            Logger2.log(e);
        }
        return params;
    }

    @Override
    public HttpRequest3.RequestParams hasIdCardError() {
        HttpRequest3.RequestParams params = createRequestParams();
        params.url = params.url + "action=SetJobInfo";
        params.message = getString(R.string.progress_text_upload_data);
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
            int selectedPosition = workStatusSpinner.getSelectedPosition();
            // job_type is the spinner position plus one, the inverse of the minus one in
            // fillBasicInfo; for example, position 2 is sent as "3".
            params.params.put("job_type", new StringBody(String.valueOf(selectedPosition + 1)));
            // 公司名称
            String company = companyNameLayout.getVisibility() == View.VISIBLE ? companyNameEdit.getText().toString() : "";
            params.params.put("company", new StringBody(company, Charset.forName(HTTP.UTF_8)));
            // 职位
            String job_position = jobPositionLayout.getVisibility() == View.VISIBLE ? jobPositionEdit.getText().toString() : "";
            params.params.put("position", new StringBody(job_position, Charset.forName(HTTP.UTF_8)));
            // 受教育程度
            params.params.put("education_level", new StringBody(educationLevelValues[educationLevelSpinner.getSelectedPosition()]));
        } catch (UnsupportedEncodingException e) {
            Logger2.log(e);
        }
        return params;
    }

    @Override
    public HttpRequest3.RequestParams buildUploadRequest(int side) {
        // Keeps the parent's upload request and changes only its progress message.
        HttpRequest3.RequestParams params = super.buildUploadRequest(side);
        params.message = getString(R.string.progress_text_upload_data);
        return params;
    }

    @Override
    public String getTitle() {
        return getString(R.string.basic_information);
    }

    @Override
    public void goBack() {
        // Back navigation opens the "verify" page.
        activity.openPage("verify");
    }
}
