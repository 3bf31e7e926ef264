/*
 * Collects the applicant's investment experience, goals, income, assets, liquidity need and
 * account type, and uploads them as a SetInvestInfo request. onCreate loads the liquidity upload
 * codes and creates the presenter, initView sets the starting checkbox and radio states, and
 * initListener themes the views, loads the lists and then applies the cached answers. Cached and
 * uploaded values match positions: selector positions, the "0"-"3" goal codes, the "C"/"M" trading
 * type and liquidity codes taken from a parallel array. The next button starts helper.upload(),
 * and onResult moves on and gives the chosen trading type to the activity.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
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

public class FirstTradeInvest extends BaseKaihuFragment implements View.OnClickListener, HttpRequest3 {

	private SelectView investExperience;
	private SelectView annualRevenue;
	private SelectView netCurrentAssets;
	private SelectView totalAssets;
	private SelectView liquidityNeed;
	
	private RadioButton cashRadio;
	private RadioButton marginRadio;
	private CheckBox identificationCheckbox;
	
	private CheckBox growthCheckbox;
	private CheckBox preservationCheckbox;
	private CheckBox incomeCheckbox;
	private CheckBox speculationCheckbox;
	
	private Button nextButton;
	
	private View accountTypeGroup;
	private View accountTypeDescription;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutId = R.layout.firsttrade_invest;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View view) {
		nextButton = (Button) view.findViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
		investExperience = (SelectView) view.findViewById(R.id.invest_experience);
		annualRevenue = (SelectView) view.findViewById(R.id.total_annual_revenue);
		netCurrentAssets = (SelectView) view.findViewById(R.id.net_current_assets);
		totalAssets = (SelectView) view.findViewById(R.id.total_assets);
		cashRadio = (RadioButton) view.findViewById(R.id.cash_radio_button);
		marginRadio = (RadioButton) view.findViewById(R.id.margin_radio_button);
		identificationCheckbox = (CheckBox) view.findViewById(R.id.identification_confirm_checkbox);
		// Every new view starts with the disclosure unchecked and a margin account selected,
		// unless fillInvestInfo changes them later.
		identificationCheckbox.setChecked(false);
		marginRadio.setChecked(true);
		accountTypeGroup = view.findViewById(R.id.account_type_group);
		accountTypeDescription = view.findViewById(R.id.account_type_description);
		growthCheckbox = (CheckBox) view.findViewById(R.id.growth_checkbox);
		preservationCheckbox = (CheckBox) view.findViewById(R.id.preservation_checkbox);
		incomeCheckbox = (CheckBox) view.findViewById(R.id.income_checkbox);
		speculationCheckbox = (CheckBox) view.findViewById(R.id.speculation_checkbox);
		liquidityNeed = (SelectView) view.findViewById(R.id.liquidity_need);
	}

	@Override
	public void initListener(View view) {
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		int bg = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
        investExperience.setBackgroundResource(bg);
        annualRevenue.setBackgroundResource(bg);
        netCurrentAssets.setBackgroundResource(bg);
        totalAssets.setBackgroundResource(bg);
        liquidityNeed.setBackgroundResource(bg);
        accountTypeGroup.setBackgroundResource(bg);
        accountTypeDescription.setBackgroundResource(bg);
        view.findViewById(R.id.invest_aim_layout).setBackgroundResource(bg);
        
        investExperience.setTip(getString(R.string.select_question2_tip));
		annualRevenue.setTip(getString(R.string.select_money_question1));
		netCurrentAssets.setTip(getString(R.string.current_assets));
		totalAssets.setTip(getString(R.string.weituo_firstpage_capital_text));
		liquidityNeed.setTip(getString(R.string.asset_liquidity_need));
		investExperience.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_invest_experience));
		annualRevenue.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_annual_revenue_items));
		netCurrentAssets.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_assets_items));
		totalAssets.setItemsAndSelect(getResources().getStringArray(R.array.firsttrade_assets_items));
		// Unlike the four selectors below, liquidity need is given a default position of 1 and is
		// not reset to -1, so getErrorMessage does not check it.
		liquidityNeed.setItems(getResources().getStringArray(R.array.first_trade_liquidity_items));
		liquidityNeed.setDefaultSelectPosition(1);
		netCurrentAssets.setMoreImageTip(getString(R.string.current_assets_tips));
		int divideColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
		view.findViewById(R.id.divider_above_experience).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_above_aim).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_above_annual_revenue).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_above_current_assets).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_above_total_assets).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_below_aim).setBackgroundColor(divideColor);
		view.findViewById(R.id.divider_above_liquidity_need).setBackgroundColor(divideColor);
		
		int textColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal);
		((TextView) view.findViewById(R.id.account_type_label)).setTextColor(textColor);
		((TextView) view.findViewById(R.id.invest_aim_text)).setTextColor(textColor);
		cashRadio.setTextColor(textColor);
		marginRadio.setTextColor(textColor);
		identificationCheckbox.setTextColor(textColor);
		growthCheckbox.setTextColor(textColor);
		preservationCheckbox.setTextColor(textColor);
		incomeCheckbox.setTextColor(textColor);
		speculationCheckbox.setTextColor(textColor);
		int descriptionColor = ThemeManager.getColor(getActivity(), R.color.mgkh_text_hint);
		((TextView) view.findViewById(R.id.margin_account_description)).setTextColor(descriptionColor);
		((TextView) view.findViewById(R.id.cash_account_description)).setTextColor(descriptionColor);
		
		// Clears the four financial selectors so the user has to choose them, unless the cache
		// supplies values.
		investExperience.setPosition(-1);
        annualRevenue.setPosition(-1);
        netCurrentAssets.setPosition(-1);
        totalAssets.setPosition(-1);
        
        setButtonIcon(identificationCheckbox, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(growthCheckbox, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(preservationCheckbox, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(incomeCheckbox, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(speculationCheckbox, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);
        
        setButtonIcon(cashRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(marginRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_15);
        // Runs last so that cached answers override the defaults set above.
        fillInvestInfo();
	}
	
	private void fillInvestInfo() {
		// A verified applicant can no longer change the account type or the liquidity need.
		if (activity.isVerified()) {
			marginRadio.setEnabled(false);
			cashRadio.setEnabled(false);
			liquidityNeed.setEnabled(false);
		}
		if (BaseKaihuActivity.cachedResult != null) {
			JSONObject investInfo = BaseKaihuActivity.cachedResult.optJSONObject("invest_info");
			if (investInfo != null) {
				investExperience.setPosition(investInfo.optInt("investmentProfile_experience", -1));
				annualRevenue.setPosition(investInfo.optInt("investmentProfile_annualIncomeUSD", -1));
				netCurrentAssets.setPosition(investInfo.optInt("investmentProfile_liquidNetWorthUSD", -1));
				totalAssets.setPosition(investInfo.optInt("investmentProfile_totalNetWorthUSD", -1));
				// Only "C" changes the radios; any other or missing value leaves the margin
				// default from initView.
				if ("C".equals(investInfo.optString("tradingType"))) {
					cashRadio.setChecked(true);
				}
				checkInvestTargets(investInfo.optString("invest_target"));
				selectLiquidity(investInfo.optString("investmentProfile_liquidityNeeds"));
			}
		}
	}
	
	/**
	 * Reads the comma list that buildInvestTarget writes; "0,2," splits to "0" and "2", because
	 * Java drops trailing empty strings, and checks growth and income. Other tokens are ignored,
	 * and no box is ever unchecked here.
	 */
	private void checkInvestTargets(String invest_target) {
		if (!TextUtils.isEmpty(invest_target)) {
			String[] investTargets = invest_target.split(",");
			for (String investTarget : investTargets) {
				switch (investTarget) {
				case "0":
					growthCheckbox.setChecked(true);
					break;
				case "1":
					preservationCheckbox.setChecked(true);
					break;
				case "2":
					incomeCheckbox.setChecked(true);
					break;
				case "3":
					speculationCheckbox.setChecked(true);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Finds the position of an uploaded liquidity code in liquidityUploadValues; no match keeps
	 * the default, and the loop has no break, so a duplicate code selects its last position.
	 */
	private void selectLiquidity(String value) {
		if (!TextUtils.isEmpty(value)) {
			for (int i = 0; i < liquidityUploadValues.length; i++) {
				if (value.equals(liquidityUploadValues[i])) {
					liquidityNeed.setPosition(i);
				}
			}
		}
	}
	
	@Override
	public String getTitle() {
		return getString(R.string.financial_invest_info);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public void goBack() {
		
	}
	
	/**
	 * Parallel to the liquidity list items: position i in the selector uploads value i. It is
	 * loaded in onCreate, which runs before the view exists, so fillInvestInfo can use it.
	 */
	private String[] liquidityUploadValues;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new LoginPresenter(activity, this);
		liquidityUploadValues = getResources().getStringArray(R.array.liquidity_need_upload_values);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextStep:
			// Posts an event name built from the qsid before the upload begins.
			HttpPoster.post(activity, String.format("touzixiguan.%s.meigukaihu", activity.getQsid()));

			helper.upload();
			break;
		default:
			break;
		}
	}

	@Override
	public String getErrorMessage() {
		// Checks run in form order and return the first failure; null means the form passes.
		if (TextUtils.isEmpty(investExperience.getShowingString())) {
			return getString(R.string.invest_experience_error);
		}
		if (!hasInvestTarget()) {
			return getString(R.string.invest_aim_error);
		}
		if (TextUtils.isEmpty(annualRevenue.getShowingString())) {
			return getString(R.string.annual_revenue_error);
		}
		if (TextUtils.isEmpty(netCurrentAssets.getShowingString())) {
			return getString(R.string.current_assets_error);
		}
		if (TextUtils.isEmpty(totalAssets.getShowingString())) {
			return getString(R.string.total_assets_error);
		}
		// Compares list positions, which works because both selectors load the same assets array;
		// for example, total at position 1 with liquid at position 2 is rejected.
		if (totalAssets.getSelectedPosition() < netCurrentAssets.getSelectedPosition()) {
			return getString(R.string.assets_diff_error);
		}
		if (!identificationCheckbox.isChecked()) {
			return getString(R.string.disclosure_error);
		}
		return null;
	}

	private boolean hasInvestTarget() {
		return growthCheckbox.isChecked() || preservationCheckbox.isChecked() 
				|| incomeCheckbox.isChecked() || speculationCheckbox.isChecked();
	}
	
	@Override
	public RequestParams buildRequest() {
		RequestParams params = createRequestParams();
		// The action is appended to the base URL that createRequestParams provides.
		params.url += "action=SetInvestInfo";
		params.message = getString(R.string.progress_text_upload_data);
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			params.params.put("investmentProfile_experience", new StringBody(String.valueOf(investExperience.getSelectedPosition())));
	        params.params.put("invest_target", new StringBody(buildInvestTarget()));
	        params.params.put("investmentProfile_annualIncomeUSD", new StringBody(String.valueOf(annualRevenue.getSelectedPosition())));
	        params.params.put("investmentProfile_liquidNetWorthUSD", new StringBody(String.valueOf(netCurrentAssets.getSelectedPosition())));
	        params.params.put("investmentProfile_totalNetWorthUSD", new StringBody(String.valueOf(totalAssets.getSelectedPosition())));
	        params.params.put("tradingType", new StringBody(getTradingType()));
	        // The selected liquidity position is turned into its upload code through the parallel
	        // array, so both arrays must have the same length.
	        params.params.put("investmentProfile_liquidityNeeds", new StringBody(liquidityUploadValues[liquidityNeed.getSelectedPosition()], Charset.forName("utf-8")));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the request is still returned, holding only the parts added
			// before the failure.
			Logger2.log(e);
		}
		return params;
	}

		
	/**
	 * Writes a code and a comma for each checked goal in a fixed order; growth and income give
	 * "0,2,", with the trailing comma kept, and no goal gives an empty string.
	 */
	private String buildInvestTarget() {
		StringBuilder builder = new StringBuilder();
		if (growthCheckbox.isChecked()) {
			builder.append("0").append(",");
		}
		if (preservationCheckbox.isChecked()) {
			builder.append("1").append(",");
		}
		if (incomeCheckbox.isChecked()) {
			builder.append("2").append(",");
		}
		if (speculationCheckbox.isChecked()) {
			builder.append("3").append(",");
		}
		return builder.toString();
	}

	// "C" for a cash account, "M" for a margin account
	private String getTradingType() {
		return cashRadio.isChecked() ? "C" : "M";
	}
	
	@Override
	public void onResult(String message) {
		// Moves to the next step and then passes the trading type on, so the activity receives the
		// account type that was just uploaded.
		activity.goNext();
		activity.setExtraInfo(getTradingType());
	}
}
