/*
 * Builds the about-us page: it shows the app version and turns a set of text links into navigation
 * actions. onFinishInflate binds every view, fills in the version, sets this as click listener for
 * each link, applies theme colours and registers for theme changes; onComponentContainerRemove
 * undoes that registration. onClick maps the clicked view id to an ActionRequest and executes it,
 * except for the complaint link, which opens a web page itself.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BrowserEntity;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

public class AboutUs extends RelativeLayout implements View.OnClickListener,ComponentContainerListener,ThemeChangeListener{

	/**
	 * All views below are bound in onFinishInflate and must be set before applyTheme runs, since
	 * it dereferences each one.
	 */
	private ImageView logo;
	private TextView version;
	private TextView introduction;
	private TextView customService;
	private TextView clause;
	private TextView privacyPolicy;
	private TextView minorsPrivacyPolicy;
	private TextView userPolicy;
	private TextView complainThs;
	
	public AboutUs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Colours and the logo drawable are looked up through ThemeUtils for the current theme; the
	 * same text colour resource is used for the version and every link.
	 */
	private void applyTheme(){
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		int logoRes = ThemeUtils.getDrawableRes(getContext() ,R.drawable.logo_icon);
		logo.setBackgroundResource(logoRes);
		version.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		introduction.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		customService.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		clause.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		privacyPolicy.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		minorsPrivacyPolicy.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		userPolicy.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		complainThs.setTextColor(ThemeUtils.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		logo = (ImageView) findViewById(R.id.logo_us);
		version = (TextView) findViewById(R.id.id_version);
		RuntimeDataManager runtimeDataManager=MiddlewareProxy.getmRuntimeDataManager();
		String versionText = "";
		// Without a runtime data manager the version label is set to an empty string, replacing
		// any text from the layout.
		if(runtimeDataManager!=null){
			versionText = runtimeDataManager.getVersion();
		}
		version.setText(versionText);
		introduction = (TextView) findViewById(R.id.introduction);
		introduction.setOnClickListener(this);
		customService = (TextView) findViewById(R.id.custom_service);
		customService.setOnClickListener(this);
		clause = (TextView) findViewById(R.id.clause);
		clause.setOnClickListener(this);
		privacyPolicy = (TextView) findViewById(R.id.privacypolicy);
		privacyPolicy.setOnClickListener(this);		
		minorsPrivacyPolicy = (TextView) findViewById(R.id.minors_privacy_policy);
		minorsPrivacyPolicy.setOnClickListener(this);
		userPolicy = (TextView) findViewById(R.id.userpolicy);
		userPolicy.setOnClickListener(this);
		complainThs = (TextView) findViewById(R.id.complain_ths);
		complainThs.setOnClickListener(this);
		// Runs last because it touches every view bound above; the listener added next is removed
		// again in onComponentContainerRemove.
		applyTheme();
		ThemeUtils.addThemeChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null when a case handles navigation itself or no case matches, and the null check
		// after the switch then skips executorAction.
		ActionRequest request = null;
		switch (v.getId()) {
			case R.id.introduction:
				request = new ActionRequest(1, 2008, false);
				break;
			case R.id.custom_service:
				request = new ActionRequest(1, 2807, false);
				break;
			case R.id.clause:
				// The config value, 0 when absent, selects the target: 10000 and 0 each lead to
				// their own action, while any other value leaves request null so the click does
				// nothing.
				int userLevel = MiddlewareProxy.getFunctionManager().getValue("system_config_modify",0);
				if (userLevel == 10000) {
					request = new ActionRequest(1,
							2061, false);
				} else if (userLevel == 0) {
					request = new ActionRequest(1,
							2011, false);
				}
				break;
			case R.id.complain_ths:
				// Opens the complaint page directly from a URL string resource and a title string,
				// so no ActionRequest is built for this case.
				UrlUtils.gotoWebPage(ResourceManager.getInstance().getString(
						R.string.moni_app_complain_ths), getResources()
						.getString(R.string.system_product_complain_ths),
						2804, false);
				break;
			case R.id.privacypolicy:
				// The three policy links share one pattern: an ActionRequest for the same page id
				// carrying an EQGotoParam whose browser entity is built from a URL string
				// resource; only that resource differs.
				request = new ActionRequest(1, 1727);
				BrowserEntity privacyPolicyBrowserEntity = CommonBrowserLayout
						.createCommonBrowserEnity(
								null,
								ResourceManager.getInstance().getString(R.string.privacypolicy_cancel));
				request.setParam(new EQGotoParam(19,
						privacyPolicyBrowserEntity));
				break;
			case R.id.minors_privacy_policy:
				request = new ActionRequest(1, 1727);
				BrowserEntity minorsPrivacyPolicyBrowserEntity = CommonBrowserLayout
						.createCommonBrowserEnity(
								null,
								ResourceManager.getInstance().getString(R.string.minors_privacy_policy));
				request.setParam(new EQGotoParam(19,
						minorsPrivacyPolicyBrowserEntity));
				break;
			case R.id.userpolicy:
				request = new ActionRequest(1, 1727);
				BrowserEntity userAgreementBrowserEntity = CommonBrowserLayout
						.createCommonBrowserEnity(
								null,
								ResourceManager.getInstance().getString(R.string.user_agreement_url));
				request.setParam(new EQGotoParam(19,
						userAgreementBrowserEntity));
				break;
		}
		if (request != null) {
			MiddlewareProxy.executorAction(request);
		}
	}
	
	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		// Matches the registration in onFinishInflate so ThemeUtils no longer holds this view once
		// the container removes it.
		ThemeUtils.removeThemeChangeListener(this);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem paramMenuItem) {
		return false;
	}

	@Override
	public void notifyThemeChanged() {
		
	}
	
}
