/*
 * Extends ResultFragment with two extra status codes, "4" and "5", plus a reactivation request.
 * mapStatus keeps these two codes unchanged and leaves every other code to the base mapping;
 * updateStatusView, onClick and getTitle branch on statusCategory for them and defer to
 * ResultFragment otherwise. In state "4" the finish button asks the ReactivePresenter to
 * reactivate, this fragment supplying the request through buildReactivateParams. onActiveResult
 * then switches the page to state "5", where the button finishes with the stored account number.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;

import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.ReactiveListener;
import unnamed.ReactivePresenter;

public class TigerResultFragment extends ResultFragment implements ReactiveListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ReactivePresenter(activity, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutId = R.layout.fragment_drivewealth_verify;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected String mapStatus(String status) {
		// For example "4" maps to "4", while "2" goes through the base mapping.
		if ("4".equals(status) || "5".equals(status)) {
			return status;
		} else {
			return super.mapStatus(status);
		}

	}

	// "4": account waiting for activation, "5": activation in progress
	@Override
	protected void updateStatusView() {
		// Both branches blank the base progress row (connect lines, deposit and trade images,
		// status texts) and differ only in image, messages and button label.
		if ("4".equals(statusCategory)) {
			String brokerName = activity.getQsName();
			// The broker name from getQsName is inserted into both the headline and the tip text.
			String activeMessage = String.format(getString(R.string.unactive_message), brokerName);
			topText.setText(username + "，" + activeMessage);
			connectLine1.setVisibility(View.INVISIBLE);
			connectLine2.setVisibility(View.INVISIBLE);
			statusImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.tiger_unactive));
			depositImage.setVisibility(View.INVISIBLE);
			startTradeImage.setVisibility(View.INVISIBLE);
			statusText.setText("");
			depositText.setText(getString(R.string.waitting_for_active));
			startTradeText.setText("");
			verifyTimeDw.setVisibility(View.GONE);
			errorMessage.setVisibility(View.GONE);
			String tip = String.format(getString(R.string.active_account_tip), brokerName);
			tipMessage.setText(tip);
			finishButton.setText(getString(R.string.active_account));
			warmTipsDrivewealth.setText(getString(R.string.unactive_warm_tip));
		} else if ("5".equals(statusCategory)) {
			String activeMessage = getString(R.string.activing_message);
			topText.setText(username + "，" + activeMessage);
			connectLine1.setVisibility(View.INVISIBLE);
			connectLine2.setVisibility(View.INVISIBLE);
			statusImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.tiger_actived));
			depositImage.setVisibility(View.INVISIBLE);
			startTradeImage.setVisibility(View.INVISIBLE);
			statusText.setText("");
			depositText.setText(getString(R.string.account_activing));
			startTradeText.setText("");
			verifyTimeDw.setVisibility(View.GONE);
			errorMessage.setVisibility(View.GONE);
			tipMessage.setText(getString(R.string.status_activing_button_tip));
			finishButton.setText(getString(R.string.finish));
			warmTipsDrivewealth.setText(getString(R.string.activing_warm_tip));
		} else {
			super.updateStatusView();
		}
	}

	@Override
	public void onActiveResult(String content) {
		// The body is ignored and the state is set locally to "5" instead of being fetched again.
		statusCategory = "5";
		updateStatusView();
	}

	@Override
	public HttpRequest3.RequestParams buildReactivateParams() {
		HttpRequest3.RequestParams requestParams = createRequestParams();
		// Only the broker id is sent with the reactivate action.
		requestParams.url += "action=reactive";
		requestParams.message = getString(R.string.waiting_dialog_title);
		try {
			requestParams.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.printError(e);
		}
		return requestParams;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFinish:
				// In state "4" the reactivation starts before its stat ping is sent.
				if ("4".equals(statusCategory)) {
					((ReactivePresenter) helper).reactivate();
					HttpPoster.sendStat(activity, String.format("jihuozhanghu.%s.meigukaihu", activity.getQsid()));
				} else if ("5".equals(statusCategory)) {
					HttpPoster.sendStat(activity, String.format("dengluzhanghu.%s.meigukaihu", activity.getQsid()));
					activity.finishWithAccount(activity.getAccountNo());
				}
				break;
			default:
				break;
		}
		// The base onClick always runs afterwards, including for btnFinish, so its handling is
		// added to the branches above.
		super.onClick(v);
	}

	@Override
	public String getTitle() {
		// Both activation states share one title; other states keep the base title.
		if ("4".equals(statusCategory) || "5".equals(statusCategory)) {
			return getString(R.string.active_account);
		} else {
			return super.getTitle();
		}
	}

}
