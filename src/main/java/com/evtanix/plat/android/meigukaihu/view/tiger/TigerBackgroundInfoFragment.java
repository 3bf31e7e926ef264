/*
 * Collects marital status, family size, work status, job type, company name and company location,
 * and uploads them as a SetJobInfo request. initView finds the selectors and registers this
 * fragment for choice changes. initListener themes everything, loads each selector's item array
 * and then restores earlier answers from the static BaseKaihuActivity.cachedResult. On the
 * next-step tap the LoginPresenter created in onCreate is asked to send a request: buildRequest
 * supplies the SetJobInfo parameters, and onResult advances the activity. Selector positions are
 * sent as numbers, with family shifted by one so that saved values and requests agree.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.android.meigukaihu.view.LocationSelector;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.HttpRequest3;
import unnamed.LoginPresenter;
import unnamed.Logger2;
import unnamed.HttpPoster;
import unnamed.TitleStruct;

/**
 * 工作信息页面
 */
public class TigerBackgroundInfoFragment extends BaseKaihuFragment implements View.OnClickListener,
        SelectView.ChoiceListener, HttpRequest3 {
    private SelectView marryStatusView;
    private SelectView familyNumberView;
    private SelectView workStatusView;
    private SelectView jobInfoView;
    private EditText companyNameInput;
    private View dividerLine5;
    private View dividerLine6;
    private View dividerLine7;
    private Button nextStepButton;
    private TextView jobTipText;
    private View jobTipDivider;
    private LocationSelector locationSelector;
    private View companyNameLayout;
    private View companyAddressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.tiger_background_info;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View root) {
        marryStatusView = (SelectView) root.findViewById(R.id.marry_status);
        familyNumberView = (SelectView) root.findViewById(R.id.family_number);
        workStatusView = (SelectView) root.findViewById(R.id.work_status);
        jobInfoView = (SelectView) root.findViewById(R.id.job_info);

        companyNameInput = (EditText) root.findViewById(R.id.input_company);
        companyNameLayout = root.findViewById(R.id.company_name_layout);
        companyAddressLayout = root.findViewById(R.id.company_address_layout);

        dividerLine5 = root.findViewById(R.id.divider_line5);
        dividerLine6 = root.findViewById(R.id.divider_line6);
        dividerLine7 = root.findViewById(R.id.divider_line7);
        nextStepButton = (Button) root.findViewById(R.id.btnNextStep);
        jobTipText = (TextView) root.findViewById(R.id.job_tip_text);
        jobTipDivider = root.findViewById(R.id.job_tip_divider);
        locationSelector = (LocationSelector) root.findViewById(R.id.location_selector);

        // Both work status and job info report choice changes here, but updateChoiceView acts only
        // on job info.
        workStatusView.setSwitchLister(this);
        nextStepButton.setOnClickListener(this);
        jobInfoView.setSwitchLister(this);
    }

    @Override
    public void initListener(View root) {
        nextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.mgkh_btn_bg));

        int normalTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        ((TextView) root.findViewById(R.id.text_company)).setTextColor(normalTextColor);
        ((TextView) root.findViewById(R.id.text_company_address)).setTextColor(normalTextColor);
        companyNameInput.setTextColor(normalTextColor);
        int hintTextColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
        companyNameInput.setHintTextColor(hintTextColor);

        int drawable = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
        marryStatusView.setBackgroundResource(drawable);
        familyNumberView.setBackgroundResource(drawable);
        workStatusView.setBackgroundResource(drawable);
        jobInfoView.setBackgroundResource(drawable);
        companyNameLayout.setBackgroundResource(drawable);
        companyAddressLayout.findViewById(R.id.company_address_layout).setBackgroundResource(drawable);

        int dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        root.findViewById(R.id.divider_line1).setBackgroundColor(dividerColor);
        root.findViewById(R.id.divider_line2).setBackgroundColor(dividerColor);
        root.findViewById(R.id.divider_line3).setBackgroundColor(dividerColor);
        root.findViewById(R.id.divider_line4).setBackgroundColor(dividerColor);
        dividerLine5.setBackgroundColor(dividerColor);
        dividerLine6.setBackgroundColor(dividerColor);
        dividerLine7.setBackgroundColor(dividerColor);
        jobTipDivider.setBackgroundColor(dividerColor);
        root.findViewById(R.id.divider_line8).setBackgroundColor(dividerColor);
        jobTipText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));

        // Items are loaded before the tips, hints and defaults. Defaults of -1 for marital status
        // and job info are applied before fillSavedInfo, which may override them with cached
        // answers.
        marryStatusView.setItemsAndSelect(getResources().getStringArray(R.array.marry_status));
        familyNumberView.setItemsAndSelect(getResources().getStringArray(R.array.family_numbers));
        workStatusView.setItemsAndSelect(getResources().getStringArray(R.array.tiger_work_status));
        jobInfoView.setItemsAndSelect(getResources().getStringArray(R.array.tiger_jobs));

        marryStatusView.setTip(getString(R.string.marry_status));
        familyNumberView.setTip(getString(R.string.family_number));
        workStatusView.setTip(getString(R.string.drivewealth_company_question1));
        jobInfoView.setTip(getString(R.string.drivewealth_company_question2));
        familyNumberView.setHintText(hintTextColor, getString(R.string.not_include_self));
        marryStatusView.setDefaultPosition(-1);
        jobInfoView.setDefaultPosition(-1);

        // This runs after the items are set, so the restored positions refer to loaded lists.
        fillSavedInfo();
    }

    private void fillSavedInfo() {
        // Nothing is restored when there is no cached result or it has no job_info object; the
        // defaults from initListener then stay.
        if (BaseKaihuActivity.cachedResult != null) {
            JSONObject jsonObject = BaseKaihuActivity.cachedResult.optJSONObject("job_info");
            if (jsonObject != null) {
                // A missing marital value falls back to -1, while job and business fall back to 0
                // through optInt.
                marryStatusView.setDefaultPosition(jsonObject.optInt("marital", -1));
                int family = jsonObject.optInt("family");
                // Family is stored as a count one above the selector position, so a saved 3
                // selects position 2. A missing or zero value (optInt gives 0) shows the
                // not-including-self hint instead. buildRequest applies the reverse +1.
                if (family < 1) {
                    familyNumberView.setHintText(ThemeManager.getColor(activity, R.color.mgkh_text_hint),
                            getString(R.string.not_include_self));
                } else {
                    familyNumberView.setDefaultPosition(family - 1);
                }
                int workStatus = jsonObject.optInt("job");
                workStatusView.setDefaultPosition(workStatus);
                int jobInfo = jsonObject.optInt("business");
                jobInfoView.setDefaultPosition(jobInfo);
                // Business position 1 is the only value that shows the job tip, which matches
                // updateChoiceView.
                if (jobInfo == 1) {
                    showJobTip();
                }
                companyNameInput.setText(jsonObject.optString("companyName"));
                // locationSelector restores its own fields from the same job_info object.
                locationSelector.recoverData(jsonObject);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is given this fragment, which supplies getErrorMessage, buildRequest and
        // onResult.
        helper = new LoginPresenter(this.activity, this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.background_info);
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        return null;
    }

    @Override
    public void goBack() {

    }

    @Override
    public String getErrorMessage() {
        // Checks run in a fixed order (marital status, family, job info, company name, location),
        // and the first failure returns its message. A selector counts as filled only if it shows
        // a non-empty string that is not its hint. null means every check passed.
        if (!TextUtils.isEmpty(marryStatusView.getShowingString()) && !marryStatusView.isShowingHint()) {

            if (!TextUtils.isEmpty(familyNumberView.getShowingString())
                    && !familyNumberView.isShowingHint()) {

                if (!TextUtils.isEmpty(jobInfoView.getShowingString()) && !jobInfoView.isShowingHint()) {
                    if (TextUtils.isEmpty(companyNameInput.getText().toString())) {
                        return getString(R.string.gk_openaccount_company_error);
                    }
                    if (!locationSelector.isInfoValid()) {
                        return getString(R.string.gk_openaccount_company_address_error);
                    }
                    return null;
                }
                return getString(R.string.job_error);
            }
            return getString(R.string.family_number_error);
        }
        return getString(R.string.marry_error);
    }

    @Override
    public void updateChoiceView(View view) {
        // Reacts only to the job info selector: position 1 shows the tip and its divider, and any
        // other position hides both.
        if (view.equals(jobInfoView)) {
            if (jobInfoView.getSelectedPosition() == 1) {
                showJobTip();
            } else {
                jobTipText.setVisibility(View.GONE);
                jobTipDivider.setVisibility(View.GONE);
            }
        }
    }

    private void showJobTip() {
        jobTipText.setVisibility(View.VISIBLE);
        jobTipDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNextStep:
                HttpPoster.postRecord(activity, String.format("beijingziliao.%s.meigukaihu", activity.getQsid()));
                helper.sendRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public RequestParams buildRequest() {
        RequestParams request = createRequestParams();
        request.url += "action=SetJobInfo";
        request.message = getString(R.string.progress_text_upload_data);
        try {
            request.params.put("qsid", new StringBody(activity.getQsid()));
            // Selector positions are sent as decimal strings. Family is sent as position plus one,
            // so position 2 sends "3", which mirrors fillSavedInfo.
            request.params.put("job", new StringBody(String.valueOf(workStatusView.getSelectedPosition())));
            String job = String.valueOf(jobInfoView.getSelectedPosition());
            request.params.put("business", new StringBody(job));
            String company = companyNameInput.getText().toString();
            // Only the company name is given an explicit UTF-8 charset; the other fields use the
            // single-argument StringBody constructor.
            request.params.put("companyName", new StringBody(company, Charset.forName("UTF-8")));
            request.params.put("marital", new StringBody(String.valueOf(marryStatusView.getSelectedPosition())));
            request.params.put("family", new StringBody(String.valueOf(familyNumberView.getSelectedPosition() + 1)));
            // The location selector adds its own parts to the same params map. If any StringBody
            // throws first, the exception is logged and the request is returned with the parts
            // added so far.
            locationSelector.expandRequestMultiParts(request.params);

        } catch (UnsupportedEncodingException e) {
            Logger2.printStackTrace(e);
        }

        return request;
    }

    @Override
    public void onResult(String json) {
        // On success the activity moves to the next page; the json body is not read.
        activity.goNext();
    }
}
