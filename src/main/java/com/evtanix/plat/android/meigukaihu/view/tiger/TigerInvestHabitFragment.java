/*
 * Collects a nine-question investment profile through SelectView pickers and uploads each answer
 * as the index of the chosen item. onCreate hands a LoginPresenter this fragment as its
 * HttpRequest3, so buildRequest supplies the upload and onResult moves the activity on. initView
 * looks up the views and initListener themes them, loads their tips and choice lists, and then
 * preselects answers from BaseKaihuActivity.cachedResult. The next-step button sends a stat ping
 * and calls helper.submit().
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.LoginPresenter;
import unnamed.Logger2;
import unnamed.TitleStruct;

public class TigerInvestHabitFragment extends BaseKaihuFragment implements View.OnClickListener, HttpRequest3 {

	private Button nextStepButton;
	/**
	 * Each picker's selected position is sent as-is, so reordering one of the string arrays
	 * changes the number uploaded for the same visible answer.
	 */
	private SelectView investExperienceView;

	private SelectView investAimView;

	private SelectView investYearsView;

	private SelectView tradeFrequencyView;

	private SelectView totalAnnualRevenueView;

	private SelectView netCurrentAssetsView;

	private SelectView totalNetAssetsView;

	private SelectView totalAssetsView;

	private SelectView educationLevelView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned before the super call so the inherited field already holds this layout when the
		// base onCreateView runs.
		layoutId = R.layout.tiger_invest_habit;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View viewRoot) {
		// initListener dereferences every field set here, so it must run after this method or it
		// throws NullPointerException; each cast fails if a layout id points at another view type.
		nextStepButton = (Button) viewRoot.findViewById(R.id.btnNextStep);
		nextStepButton.setOnClickListener(this);
		investExperienceView = (SelectView) viewRoot.findViewById(R.id.invest_experience);
		investAimView = (SelectView) viewRoot.findViewById(R.id.invest_aim);
		investYearsView = (SelectView) viewRoot.findViewById(R.id.invest_years);
		tradeFrequencyView = (SelectView) viewRoot.findViewById(R.id.trade_frequency_per_year);
		totalAnnualRevenueView = (SelectView) viewRoot.findViewById(R.id.total_annual_revenue);
		netCurrentAssetsView = (SelectView) viewRoot.findViewById(R.id.net_current_assets);
		totalNetAssetsView = (SelectView) viewRoot.findViewById(R.id.total_net_assets);
		totalAssetsView = (SelectView) viewRoot.findViewById(R.id.total_assets);
		educationLevelView = (SelectView) viewRoot.findViewById(R.id.education_level);
	}

	@Override
	public void initListener(View viewRoot) {
		// Colors and drawables are resolved through ThemeManager against the inherited activity,
		// so the current theme decides the actual resources.
		nextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

		// One drawable id is resolved once and shared by all nine pickers.
		int bgResId = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
		investExperienceView.setBackgroundResource(bgResId);
		investAimView.setBackgroundResource(bgResId);
		investYearsView.setBackgroundResource(bgResId);
		tradeFrequencyView.setBackgroundResource(bgResId);
		totalAnnualRevenueView.setBackgroundResource(bgResId);
		netCurrentAssetsView.setBackgroundResource(bgResId);
		totalNetAssetsView.setBackgroundResource(bgResId);
		totalAssetsView.setBackgroundResource(bgResId);
		educationLevelView.setBackgroundResource(bgResId);

		investExperienceView.setTip(getString(R.string.usa_stock_invest_experinece));
		investAimView.setTip(getString(R.string.drivewealth_investment_question1));
		investYearsView.setTip(getString(R.string.invest_years));
		tradeFrequencyView.setTip(getString(R.string.trade_frequency_per_year));
		totalAnnualRevenueView.setTip(getString(R.string.net_annual_income));
		netCurrentAssetsView.setTip(getString(R.string.net_current_assets));
		totalNetAssetsView.setTip(getString(R.string.net_assets));
		totalAssetsView.setTip(getString(R.string.weituo_firstpage_capital_text));
		educationLevelView.setTip(getString(R.string.knowledge_level));

		// These arrays define the index space: the position a picker reports is an index into the
		// array given here.
		investExperienceView.setItemsAndSelect(getResources().getStringArray(R.array.has_or_not));
		investAimView.setItemsAndSelect(getResources().getStringArray(R.array.select_investment_question1));
		investYearsView.setItemsAndSelect(getResources().getStringArray(R.array.tiger_invest_years));
		tradeFrequencyView.setItemsAndSelect(getResources().getStringArray(R.array.tiger_frequency));
		totalAnnualRevenueView.setItemsAndSelect(getResources().getStringArray(R.array.tiger_annual_revenue));
		netCurrentAssetsView.setItemsAndSelect(getResources().getStringArray(R.array.net_current_assets));
		totalNetAssetsView.setItemsAndSelect(getResources().getStringArray(R.array.total_net_assets));
		totalAssetsView.setItemsAndSelect(getResources().getStringArray(R.array.total_net_assets));
		educationLevelView.setItemsAndSelect(getResources().getStringArray(R.array.education_level_items));

		// Only the two net-asset pickers get an extra explanatory tip.
		netCurrentAssetsView.setMoreImageTip(getString(R.string.net_current_assets_tiger));
		totalNetAssetsView.setMoreImageTip(getString(R.string.tiger_total_net_assets_description));

		int bgColors = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
		viewRoot.findViewById(R.id.divider_line1).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line2).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line3).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line4).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line5).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line6).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line7).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line8).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.divider_line9).setBackgroundColor(bgColors);
		viewRoot.findViewById(R.id.education_level_divider).setBackgroundColor(bgColors);

		// Runs last, after every picker has its items, so saved positions land on fully populated
		// pickers.
		applySavedSelections();
	}

	// Preselects the answers stored in the cached "invest_info" object, if any.
	private void applySavedSelections() {
		// With no cached result or no "invest_info" object, nothing is preselected here.
		if (BaseKaihuActivity.cachedResult != null) {
			JSONObject investInfo = BaseKaihuActivity.cachedResult.optJSONObject("invest_info");
			// optInt falls back to 0 when a key is absent or not numeric, so a partial object such
			// as {"trade_years":2} selects index 2 in investYearsView and index 0 in each of the
			// other eight pickers.
			if (investInfo != null) {
				// The JSON keys here are the same names buildRequest sends, so a value
				// submitted earlier comes back as the same index.
				investExperienceView.setDefaultPosition(investInfo.optInt("us_stock", 0));
				investAimView.setDefaultPosition(investInfo.optInt("invest_target", 0));
				investYearsView.setDefaultPosition(investInfo.optInt("trade_years", 0));
				totalAnnualRevenueView.setDefaultPosition(investInfo.optInt("net_year_income", 0));
				netCurrentAssetsView.setDefaultPosition(investInfo.optInt("net_current_assets", 0));
				totalNetAssetsView.setDefaultPosition(investInfo.optInt("net_assets", 0));
				totalAssetsView.setDefaultPosition(investInfo.optInt("total_assets", 0));
				tradeFrequencyView.setDefaultPosition(investInfo.optInt("trans_frequency", 0));
				educationLevelView.setDefaultPosition(investInfo.optInt("knowledge_level", 0));
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets this fragment as its HttpRequest3 callback, so buildRequest,
		// onResult and onFailed are driven by helper.submit().
		helper = new LoginPresenter(activity, this);
	}

	@Override
	public String getTitle() {
		return getString(R.string.drivewealth_title_investment);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnNextStep:
				// The stat ping goes out before the submit, so it is counted even if the upload
				// later fails.
				HttpPoster.sendStat(activity, String.format("touzixiguan.%s.meigukaihu", activity.getQsid()));
				helper.submit();
				break;
			default:
				break;
		}

	}

	@Override
	public String getErrorMessage() {
		// No validation is done on this page, unlike TigerQueryFragment, which returns a message
		// or an empty string.
		return null;
	}

	@Override
	public RequestParams buildRequest() {
		// The action is appended with no separator, so the base URL from createRequestParams must
		// already end where a query parameter can follow.
		RequestParams requestParams = createRequestParams();
		requestParams.url += "action=SetInvestInfo";
		requestParams.message = getString(R.string.progress_text_upload_data);
		try {
			// The StringBody constructor declares UnsupportedEncodingException, which is why the
			// whole block sits in one try.
			requestParams.params.put("qsid", new StringBody(activity.getQsid()));
			// Positions become decimal strings, so the third item of a list is sent as "2".
			requestParams.params.put("us_stock", new StringBody(String.valueOf(investExperienceView.getSelectedPosition())));
			requestParams.params.put("invest_target", new StringBody(String.valueOf(investAimView.getSelectedPosition())));
			requestParams.params.put("net_assets", new StringBody(String.valueOf(totalNetAssetsView.getSelectedPosition())));
			requestParams.params.put("net_current_assets", new StringBody(String.valueOf(netCurrentAssetsView.getSelectedPosition())));
			requestParams.params.put("net_year_income", new StringBody(String.valueOf(totalAnnualRevenueView.getSelectedPosition())));
			requestParams.params.put("trade_years", new StringBody(String.valueOf(investYearsView.getSelectedPosition())));
			requestParams.params.put("total_assets", new StringBody(String.valueOf(totalAssetsView.getSelectedPosition())));
			requestParams.params.put("trans_frequency", new StringBody(String.valueOf(tradeFrequencyView.getSelectedPosition())));
			requestParams.params.put("trans_frequency", new StringBody(String.valueOf(tradeFrequencyView.getSelectedPosition())));
			requestParams.params.put("knowledge_level", new StringBody(String.valueOf(educationLevelView.getSelectedPosition())));
		} catch (UnsupportedEncodingException e) {
			Logger2.printError(e);
		}
		return requestParams;
	}

	@Override
	public void onResult(String content) {
		// The response body is ignored; any result counts as success and advances the flow.
		activity.goNext();

	}

	@Override
	public void onFailed() {

	}
}
