/*
 * Collects the applicant's marital status, work status, job details and source of income on a
 * form-filling step, and uploads them as a SetJobInfo request. initView finds the widgets, and
 * initListener themes them, loads the choice lists and then fills them from the shared cached
 * result. While the user edits, updateChoiceView shows or hides the job group and the income group
 * based on the work status. The next button starts helper.upload(); getErrorMessage and
 * buildRequest both decide which fields count by whether their views are visible. onResult moves
 * the activity to its next step.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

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
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.LoginPresenter;
import unnamed.Logger2;
import unnamed.TitleStruct;

public class FirstTradeBackground extends BaseKaihuFragment implements View.OnClickListener, SelectView.ChoiceListener, HttpRequest3 {

	private SelectView marryStatus;
	private SelectView workStatus;
	private SelectView jobInfo;
	private Button nextButton;
	private View companyNameLayout;
	private View dividerAboveJob;
	private View dividerAboveCompanyName;
	private EditText companyInput;
	private EditText jobPositionInput;
	private View jobPositionLayout;
	private View dividerAboveJobPosition;
	private SelectView incomeSrc;
	private String[] incomeSrcItems;
	private View dividerAboveIncomeSrc;
	private EditText incomeSrcDetailInput;
	private View incomeSrcDetailLayout;
	private View dividerAboveIncomeSrcDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment passes itself as the HttpRequest3 callback, so the presenter's result
		// arrives in onResult below.
		helper = new LoginPresenter(getActivity(), this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before delegating so that the base class call already sees this fragment's
		// layout.
		layoutId = R.layout.firsttrade_background;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View view) {
		marryStatus = (SelectView) view.findViewById(R.id.marry_status);
		workStatus = (SelectView) view.findViewById(R.id.work_status);
		jobInfo = (SelectView) view.findViewById(R.id.job_info);
		incomeSrc = (SelectView) view.findViewById(R.id.income_src);
		companyInput = (EditText) view.findViewById(R.id.input_company);
		companyNameLayout = view.findViewById(R.id.company_name_layout);
		jobPositionInput = (EditText) view.findViewById(R.id.input_job_position);
		jobPositionLayout = view.findViewById(R.id.job_position_layout);
		dividerAboveJob = view.findViewById(R.id.divider_above_job);
		dividerAboveCompanyName = view.findViewById(R.id.divider_above_company_name);
		dividerAboveJobPosition = view.findViewById(R.id.divider_above_job_position);
		dividerAboveIncomeSrc = view.findViewById(R.id.divider_above_income_src);
		nextButton = (Button) view.findViewById(R.id.btnNextStep);
		// Only work status and income source report changes to updateChoiceView; marital status
		// and job have no listener.
		workStatus.setSwitchLister(this);
		incomeSrc.setSwitchLister(this);
		nextButton.setOnClickListener(this);
		incomeSrcDetailLayout = view.findViewById(R.id.income_src_detail_layout);
		incomeSrcDetailInput = (EditText) view.findViewById(R.id.income_src_detail_edit);
		dividerAboveIncomeSrcDetail = view.findViewById(R.id.divider_above_income_src_detail);
	}

	@Override
	public void initListener(View view) {
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
		((TextView) view.findViewById(R.id.text_company)).setTextColor(textColor);
		((TextView) view.findViewById(R.id.text_job_position)).setTextColor(textColor);
		((TextView) view.findViewById(R.id.income_src_detail_label)).setTextColor(textColor);
		companyInput.setTextColor(textColor);
		jobPositionInput.setTextColor(textColor);
		incomeSrcDetailInput.setTextColor(textColor);
		int hintColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
		companyInput.setHintTextColor(hintColor);
		jobPositionInput.setHintTextColor(hintColor);
		incomeSrcDetailInput.setHintTextColor(hintColor);
        int bg = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
		marryStatus.setBackgroundResource(bg);
        workStatus.setBackgroundResource(bg);
        jobInfo.setBackgroundResource(bg);
        incomeSrc.setBackgroundResource(bg);
        companyNameLayout.setBackgroundResource(bg);
        jobPositionLayout.setBackgroundResource(bg);
        incomeSrcDetailLayout.setBackgroundResource(bg);
        int divideColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        dividerAboveJob.setBackgroundColor(divideColor);
        dividerAboveCompanyName.setBackgroundColor(divideColor);
        dividerAboveJobPosition.setBackgroundColor(divideColor);
        dividerAboveIncomeSrc.setBackgroundColor(divideColor);
        dividerAboveIncomeSrcDetail.setBackgroundColor(divideColor);
        view.findViewById(R.id.divider_above_marry).setBackgroundColor(divideColor);
        view.findViewById(R.id.divider_below_marry).setBackgroundColor(divideColor);
        view.findViewById(R.id.divider_above_work_status).setBackgroundColor(divideColor);
        view.findViewById(R.id.divider_below_income_src).setBackgroundColor(divideColor);
        // The order matters: fillJobInfo needs businessCodes and incomeSrcItems, which
        // initSelectViews creates, and getBusinessPosition would fail on a null array.
        initSelectViews();
        fillJobInfo();
	}

	private void initSelectViews() {
		incomeSrcItems = getResources().getStringArray(R.array.firsttrade_income_src_items);
		marryStatus.setTip(getString(R.string.marry_status));
		workStatus.setTip(getString(R.string.drivewealth_company_question1));
		jobInfo.setTip(getString(R.string.drivewealth_company_question2));
		incomeSrc.setTip(getString(R.string.income_src));
		marryStatus.setItemsAndSelect(getResources().getStringArray(R.array.marry_status));
		workStatus.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_work_status));
		jobInfo.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_jobs));
		incomeSrc.setItemsAndSelect(incomeSrcItems);
		// -1 leaves every selector empty, so getErrorMessage rejects the form until the user picks
		// or the cache fills a value.
		marryStatus.setPosition(-1);
		workStatus.setPosition(-1);
		jobInfo.setPosition(-1);
		incomeSrc.setPosition(-1);
		// Business codes follow the list positions, except that positions 7 and 8 are swapped
		businessCodes = new int[jobInfo.totalSize()];
		for (int i = 0; i < businessCodes.length; i++) {
			businessCodes[i] = i;
		}
		businessCodes[7] = 8;
		businessCodes[8] = 7;
	}
	
	private void fillJobInfo() {
		// A verified applicant can no longer change the marital status.
		if (activity.isVerified()) {
			marryStatus.setEnabled(false);
		}
		// cachedResult is static on BaseKaihuActivity, so previously saved answers are shared
		// across the steps; a missing key falls back to -1 or an empty string.
		if (BaseKaihuActivity.cachedResult != null) {
			JSONObject jobObj = BaseKaihuActivity.cachedResult.optJSONObject("job_info");
			if (jobObj != null) {
				marryStatus.setPosition(jobObj.optInt("marital", -1));
				workStatus.setPosition(jobObj.optInt("job", -1));
				// The cache stores the business code, not the list position, so it is mapped back;
				// for example, code 8 selects position 7.
				jobInfo.setPosition(getBusinessPosition(jobObj));
				companyInput.setText(jobObj.optString("companyName"));
				jobPositionInput.setText(jobObj.optString("employment_position"));
				incomeSrcDetailInput.setText(jobObj.optString("investmentProfile_incomeSource_details"));
				// Work status 2 uses the student income list, but the cached index points into the
				// full list; index 3 is turned into incomeSrcItems[3] and selected by its text,
				// and an index out of range falls back to the default.
				if (workStatus.getSelectedPosition() == 2) {
					int incomeSrcPosition = jobObj.optInt("investmentProfile_incomeSource", -1);
					incomeSrc.setItems(getResources().getStringArray(R.array.firsttrade_income_src_student_items));
					if (incomeSrcPosition > -1 && incomeSrcPosition < incomeSrcItems.length) {
						String selectStr = incomeSrcItems[incomeSrcPosition];
						incomeSrc.selectItem(selectStr);
					} else {
						incomeSrc.selectDefault();
					}
				} else {
					incomeSrc.setPosition(jobObj.optInt("investmentProfile_incomeSource", -1));
				}
			}
		}
	}

	/**
	 * Inverts businessCodes with a linear search; for example, code 7 returns position 8, and a
	 * missing key or unknown code returns -1.
	 */
	private int getBusinessPosition(JSONObject jobObj) {
		int business = jobObj.optInt("business", -1);
		for (int i = 0; i < businessCodes.length; i++) {
			if (businessCodes[i] == business) {
				return i;
			}
		}
		return -1;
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextStep:
			// Posts an event name built from the qsid before the upload begins.
			HttpPoster.post(activity, String.format("beijingziliao.%s.meigukaihu", activity.getQsid()));
			helper.upload();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void updateChoiceView(View party) {
		if (party.equals(workStatus)) {
			// Work status 0 or 1 shows the job, company and position fields and hides the whole
			// income group, the detail line included.
			if (workStatus.getSelectedPosition() == 0 || workStatus.getSelectedPosition() == 1) {
				setJobViewsVisibility(View.VISIBLE);
				setIncomeViewsVisibility(View.GONE);
				incomeSrcDetailLayout.setVisibility(View.GONE);
				dividerAboveIncomeSrcDetail.setVisibility(View.GONE);
			} else {
				setJobViewsVisibility(View.GONE);
				setIncomeViewsVisibility(View.VISIBLE);
				if (workStatus.getSelectedPosition() == 2) {
					// Work status 2 gets the student income list, and every other status gets the
					// full list.
					incomeSrc.setItems(getResources().getStringArray(R.array.firsttrade_income_src_student_items));
				} else {
					incomeSrc.setItems(incomeSrcItems);
				}
				// Selects the previously shown text again in the list just set, so a choice can
				// survive the list swap.
				incomeSrc.selectItem(incomeSrc.getShowingString());
				updateDetailVisibility();
			}
		} else if (party.equals(incomeSrc)) {
			updateDetailVisibility();
		}
	}

	private void updateDetailVisibility() {
		// The free-text detail line appears only when the shown income source equals the "other"
		// string resource.
		if (getResources().getString(R.string.other).equals(incomeSrc.getShowingString())) {
			incomeSrcDetailLayout.setVisibility(View.VISIBLE);
			dividerAboveIncomeSrcDetail.setVisibility(View.VISIBLE);
		} else {
			incomeSrcDetailLayout.setVisibility(View.GONE);
			dividerAboveIncomeSrcDetail.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Job, company name and position always change visibility together, which is why buildRequest
	 * can test just one of them.
	 */
	private void setJobViewsVisibility(int visibility) {
		jobInfo.setVisibility(visibility);
		dividerAboveJob.setVisibility(visibility);
		companyNameLayout.setVisibility(visibility);
		dividerAboveCompanyName.setVisibility(visibility);
		jobPositionLayout.setVisibility(visibility);
		dividerAboveJobPosition.setVisibility(visibility);
	}
	
	private void setIncomeViewsVisibility(int visibility) {
		incomeSrc.setVisibility(visibility);
		dividerAboveIncomeSrc.setVisibility(visibility);
	}

	@Override
	public String getErrorMessage() {
		// Checks run in form order and return the first failure; null means the form passes.
		if (TextUtils.isEmpty(marryStatus.getShowingString())) {
			return getString(R.string.marry_error);
		}
		if (TextUtils.isEmpty(workStatus.getShowingString())) {
			return getString(R.string.work_status_error);
		}
		// Hidden fields are skipped, so the fields required match what updateChoiceView currently
		// shows.
		if (jobInfo.getVisibility() == View.VISIBLE && TextUtils.isEmpty(jobInfo.getShowingString())) {
			return getString(R.string.job_error);
		}
		if (companyNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(companyInput.getText().toString())) {
			return getString(R.string.gk_openaccount_company_error);
		}
		if (jobPositionLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(jobPositionInput.getText().toString())) {
			return getString(R.string.job_position_error);
		}
		if (incomeSrc.getVisibility() == View.VISIBLE && TextUtils.isEmpty(incomeSrc.getShowingString())) {
			return getString(R.string.income_src_error);
		}
		if (incomeSrcDetailLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(incomeSrcDetailInput.getText())) {
			return getString(R.string.income_src_detail_hint);
		}
		return null;
	}
	
	/**
	 * Maps job list positions to the codes that are uploaded and cached.
	 */
	private int[] businessCodes;

	@Override
	public RequestParams buildRequest() {
		RequestParams params = createRequestParams();
		// The action is appended to the base URL that createRequestParams provides.
		params.url += "action=SetJobInfo";
		params.message = getString(R.string.progress_text_upload_data);
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			params.params.put("marital", new StringBody(String.valueOf(marryStatus.getSelectedPosition())));
			params.params.put("job", new StringBody(String.valueOf(workStatus.getSelectedPosition())));
			if (jobPositionLayout.getVisibility() == View.VISIBLE) {
				// Needs a job to be selected; the job check in getErrorMessage is what excludes
				// position -1.
				params.params.put("business", new StringBody(String.valueOf(businessCodes[jobInfo.getSelectedPosition()])));	
			}
			if (jobPositionLayout.getVisibility() == View.VISIBLE) {
				params.params.put("companyName", new StringBody(companyInput.getText().toString(), Charset.forName("UTF-8")));
			}
			if (jobPositionLayout.getVisibility() == View.VISIBLE) {
				params.params.put("employment_position", new StringBody(jobPositionInput.getText().toString(), Charset.forName("UTF-8")));
			}
			if (incomeSrc.getVisibility() == View.VISIBLE) {
				// For students the income source is sent as an index into the full list, found by
				// its text, so the same code means the same source whichever list is shown.
				if (workStatus.getSelectedPosition() == 2) {
					String currentStr = incomeSrc.getShowingString();
					String index = getIncomeSrcIndex(currentStr);
					params.params.put("investmentProfile_incomeSource", new StringBody(index));
				} else {
					params.params.put("investmentProfile_incomeSource", new StringBody(String.valueOf(incomeSrc.getSelectedPosition())));
				}
			}
			if (incomeSrcDetailLayout.getVisibility() == View.VISIBLE) {
				// Free-text fields are encoded as UTF-8; the numeric fields use StringBody's
				// default charset.
				params.params.put("investmentProfile_incomeSource_details", new StringBody(incomeSrcDetailInput.getText().toString(), Charset.forName("UTF-8")));
			}
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the request is still returned, holding only the parts added
			// before the failure.
			Logger2.log(e);
		}
		return params;
	}
	
	/**
	 * Returns the index in the full income list as a string; a null, empty or unmatched item gives
	 * "-1".
	 */
	private String getIncomeSrcIndex(String item) {
		if (!TextUtils.isEmpty(item)) {
			for (int i = 0; i < incomeSrcItems.length; i++) {
				if (item.equals(incomeSrcItems[i])) {
					return String.valueOf(i);
				}
			}
		}
		return String.valueOf(-1);
	}

	@Override
	public void onResult(String message) {
		// Any result moves on to the next step; the message is not inspected.
		activity.goNext();
	}
}
