/*
 * Hosts a page that shows a web view chosen by a numeric function id, sometimes covered by
 * inflated promotional or explanation views, and keeps the title bar and share results in step
 * with it. parseRuntimeParam picks the URL, fallback title and request id, and stores the URL in
 * the runtime data manager. onForeground then loads that URL into the browser and clears it, and
 * savePageState writes the browser's current URL back for the next foreground. Titles reach the
 * title bar through setPageTitleString, either from the browser callback or from pageTitle, and
 * titlePending defers a restore until foreground. onFinishInflate must run before
 * parseRuntimeParam, since the layout builders use browser and the two containers.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.ShareManager;

import unnamed.BottomBarHost;
import unnamed.ConfigManager4;
import unnamed.ModuleInfo;
import unnamed.PageComponent;
import unnamed.PageEventListener2;
import unnamed.RequestSender;
import unnamed.RuntimeDataManager;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.AppInstallChecker;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.StringUtils;
import unnamed.StatisticsUtil;
import unnamed.UiManager;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ResourceManager;

public class CloudWebview extends LinearLayout
		implements View.OnClickListener, ShareManager.IShareResultListener, PageComponent, BottomBarHost,
		PageEventListener2 {

	/**
	 * Extra key read for function id 7037; an Integer value equal to FENSHI_DINGDI_FROM_CURVE_TEXT
	 * shows the local explanation view instead of a web page.
	 */
	public final static String FENSHI_DINGDI_KEY = "dingdi";
	public final static int FENSHI_DINGDI_FROM_CURVE_TEXT = 1;

	private ScrollView scrollContainer;
	private LinearLayout contentLayout;
	private Browser browser;
	/**
	 * Sent by onRemove when the user is not logged in with a valid session; parseRuntimeParam sets
	 * it per function id, -1 for most ids and a fixed positive value for the four tech-parameter
	 * pages.
	 */
	private int requestId = -1;
	/**
	 * Set by the comment button; makes clearCurveCoverIfShown drop the promotional view on the
	 * next foreground.
	 */
	private boolean commentClicked = false;
	/**
	 * URL chosen in parseRuntimeParam; it is also the link passed to both share flows.
	 */
	private String pageUrl;
	/**
	 * Fallback title, used when the web page reports an empty title and when no title has been
	 * applied yet.
	 */
	private String pageTitle;
	/**
	 * Last title actually applied to the title bar; it stays unchanged when no controller was
	 * present to take it.
	 */
	private String currentTitle;

	/**
	 * Function id from the runtime param; drives URL choice, share-result routing, cover clearing
	 * and the statistics id.
	 */
	private int funcId;

	/**
	 * True after the page goes to background or the explanation view replaces pageTitle, so the
	 * next onForeground re-applies a title.
	 */
	private boolean titlePending = false;

	public CloudWebview(Context context) {
		super(context);
	}

	public CloudWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) this.findViewById(R.id.browser);

		// Empty titles from the web page fall back to pageTitle, so an untitled page still shows
		// the fallback title.
		browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {

			@Override
			public void onReceiveWebPageTitle(String url, String title) {
				if (TextUtils.isEmpty(title)) {
					title = pageTitle;
				}
				setPageTitleString(title);
			}
		});

		contentLayout = (LinearLayout) findViewById(com.evtanix.busannocore.R.id.content);
		scrollContainer = (ScrollView) findViewById(R.id.fl_container);
		// Registered once per inflate; onRemove unregisters it.
		ShareManager.addShareResultListener(this);
	}

	/**
	 * Applies a title to the current controller's title bar and records it in currentTitle; with
	 * no UI manager or controller the title is dropped, so a later restore reuses the previous
	 * currentTitle.
	 */
	private void setPageTitleString(String title) {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager == null || uiManager.getCurrentController() == null) {
			return;
		}
		uiManager.getCurrentController().setTitleBarStruct(null, title);
		currentTitle = title;
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onBackground() {

		// Detaches the browser as back-action handler while the page is hidden; onForeground
		// attaches it again.
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentController() != null) {
			MiddlewareProxy.getUiManager().getCurrentController().removeOnBackActionOnTopListener();
		}
		titlePending = true;
		if (browser != null) {
			browser.onBackground();
		}
	}

	@Override
	public void onForeground() {
		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();

		// The pending URL is consumed once: it is loaded and then cleared, so a later foreground
		// reloads only after parseRuntimeParam or savePageState stores a new one.
		String url = runtimeDataManager.getCustomerUrl();
		if (!TextUtils.isEmpty(url)) {
			browser.loadCustomerUrl(url);
			runtimeDataManager.setCustomerUrl(null);
		}

		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentController() != null) {
			MiddlewareProxy.getUiManager().getCurrentController().setOnBackActionOnTopListener(browser);
		}
		if (titlePending) {
			titlePending = false;
			// Prefer the title last applied; if none was ever applied, use the fallback pageTitle.
			String title = currentTitle == null ? pageTitle : currentTitle;
			setPageTitleString(title);
		}
		clearCurveCoverIfShown();
	}

	@Override
	public void onRemove() {
		// Only a logged-out user or an invalid session sends the request, and it is sent with
		// whatever requestId holds, including the -1 that most function ids leave.
		boolean isLogin = UserManager.INSTANCE.isLoggedIn() && UserManager.INSTANCE.isSessionValid();
		if (!isLogin) {
			new RequestSender().sendRequest(requestId);
		}
		ShareManager.removeShareResultListener(this);
		// Listeners are cleared before destroy so no title callback reaches this view afterwards,
		// and browser is nulled so onBackground skips it.
		if (browser != null) {
			browser.setSynchCustomTitleViewListener(null);
			browser.setOnReceiveWebPageTitleListener(null);
			browser.destroy();
			browser = null;
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param
) {
		// Only params whose value type is 20 carry an Integer function id; any other param leaves
		// every field untouched.
		if (param == null || param.getValueType() != 20)
			return;

		ResourceManager resourceManager = ResourceManager.getInstance();

		funcId = (Integer) param.getValue();

		// Each case sets pageUrl, pageTitle and requestId; 7006, 7008 and one 7037 branch also
		// build local views, which need the views bound in onFinishInflate. Unlisted ids keep
		// whatever those fields held before.
		switch (funcId) {
		case 7006:
			pageUrl = ModuleInfo.getUrl(7006);
			pageTitle = ModuleInfo.getTitle(7006);
			requestId = -1;
			addZjbyFreeView();
			break;
		case 7008:
			pageUrl = resourceManager.getString(R.string.fenshi_cjdb_web);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.fenshi_cjdb_desc);
			requestId = -1;
			showCjdbLayout();
			break;
		case 7030:
			pageUrl = resourceManager.getString(R.string.level2_fenshi_bbd);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7031:
			pageUrl = resourceManager.getString(R.string.level2_fenshi_ddjl);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7032:
			pageUrl = resourceManager.getString(R.string.level2_fenshi_ddje);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7037:
			// A missing extra or a non-Integer value falls through to the web page, the same as an
			// Integer other than 1.
			Object dingdiObj = param.getExtraValue(FENSHI_DINGDI_KEY);
			if (dingdiObj instanceof Integer) {
				int dingdiValue = (Integer) dingdiObj;
				if (dingdiValue == FENSHI_DINGDI_FROM_CURVE_TEXT) {
					// Explanation mode sets only the title and leaves pageUrl and requestId as
					// they were.
					addDingdiExplainView();
				} else {
					pageUrl = resourceManager.getString(R.string.level2_fenshi_dingdi);
					pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
					requestId = -1;
				}
			} else {
				pageUrl = resourceManager.getString(R.string.level2_fenshi_dingdi);
				pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
				requestId = -1;
			}

			break;
		case 7130:
			pageUrl = resourceManager.getString(R.string.level2_kxian_bbd);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7131:
			pageUrl = resourceManager.getString(R.string.level2_kxian_ddjl);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7132:
			pageUrl = resourceManager.getString(R.string.level2_kxian_ddje);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7134:
			pageUrl = resourceManager.getString(R.string.order_sqdb_url);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7135:
			pageUrl = resourceManager.getString(R.string.order_dpqyb_url);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7136:
			pageUrl = resourceManager.getString(R.string.macd_tech_url);
			// The four tech-parameter pages use fixed titles and positive request ids; for example
			// 7136 sets requestId 206, which onRemove may later send.
			requestId = 206;
			pageTitle = "MACD云参数";
			break;
		case 7137:
			pageUrl = resourceManager.getString(R.string.kdj_tech_url);
			requestId = 213;
			pageTitle = "KDJ云参数";
			break;
		case 7138:
			pageUrl = resourceManager.getString(R.string.wr_tech_url);
			requestId = 215;
			pageTitle = "WR云参数";
			break;
		case 7139:
			pageUrl = resourceManager.getString(R.string.rsi_tech_url);
			requestId = 214;
			pageTitle = "RSI云参数";
			break;
		case 7140:
			pageUrl = resourceManager.getString(R.string.dxb_order_url);
			pageTitle = this.getResources().getString(R.string.dxb_order_title);
			requestId = -1;
			break;
		case 7142:
			pageUrl = resourceManager.getString(R.string.ai_kxian_hyd);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7143:
			pageUrl = resourceManager.getString(R.string.ai_kxian_yjd);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		case 7144:
			pageUrl = resourceManager.getString(R.string.zlmima_buy_url);
			pageTitle = HexinApplication.getInstance().getResources().getString(R.string.button_dinggou);
			requestId = -1;
			break;
		default:
			break;
		}

		// A configured custom URL for this id overrides the case's choice; the result reaches
		// onForeground through the runtime data manager.
		String tempUrl = StringUtils.getCustomUrl(funcId);
		if (!StringUtils.isEmpty(tempUrl)) {
			pageUrl = tempUrl;
		}
		MiddlewareProxy.getmRuntimeDataManager().setCustomerUrl(pageUrl);
	}

	/**
	 * Replaces the web view with the free view in contentLayout and a description panel in the
	 * scroll container.
	 */
	private void showCjdbLayout() {
		addCjdbFreeView();
		browser.setVisibility(View.GONE);
		addCjdbBottomView();
	}

	private void addCjdbFreeView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_cjdb_free, null);
		TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
		TextView tvGet = (TextView) contentView.findViewById(R.id.tv_get_cjdb);
		Button btnShare = (Button) contentView.findViewById(R.id.btn_app_share);
		// Uses its own listener rather than onClick, so this button shares the cjdb text and share
		// type, while onClick's btn_app_share branch serves the zjby view that has the same button
		// id.
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent("share", true);
				String shareTitle = getContext().getResources().getString(R.string.hexin_share_title);
				String shareCon = getContext().getResources().getString(R.string.cjdb_ad);
				ShareLauncher.create(ShareInfo.Builder.create(1)
						.setTitle(shareTitle).setContent(shareCon)
						.setUrl(pageUrl).setShareType("cjdb")
						.setCbasId(getPageCbasStr()).build(), getContext()).show();
			}

		});
		contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
		tvDesc.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		tvGet.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		btnShare.setTextColor(getResources().getColor(R.color.global_bg));
		btnShare.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_cjdb_share));
		contentLayout.addView(contentView);

	}

	private void addCjdbBottomView() {
		// The scroll container is made visible only for this panel.
		scrollContainer.setVisibility(View.VISIBLE);
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_cjdb_free_bottom, null);
		ImageView ivCjdb = (ImageView) contentView.findViewById(R.id.iv_cjdb);
		View vSign = contentView.findViewById(R.id.v_sign);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
		contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_desc_bg));
		scrollContainer.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_desc_bg));
		ivCjdb.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cjdb_desc));
		vSign.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
		tvTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
		tvContent.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
		scrollContainer.addView(contentView);
	}

	@Override
	public void savePageState() {
		// Stores the browser's current URL so the next onForeground reloads the same page; browser
		// must not yet have been destroyed by onRemove.
		MiddlewareProxy.getmRuntimeDataManager().setCustomerUrl(browser.getUrl());
	}

	/**
	 * Comment and share buttons route to onClick by view id; when the config asks to hide comments
	 * only the share button remains.
	 */
	private void addZjbyFreeView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_zjby_free, null);
		TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
		TextView tvGetZjby = (TextView) contentView.findViewById(R.id.tv_get_zjby);
		Button btnGood = (Button) contentView.findViewById(R.id.btn_app_comment);
		if (ConfigManager4.getInstance().shouldHideComment()) {
			btnGood.setVisibility(View.GONE);
		}
		Button btnShare = (Button) contentView.findViewById(R.id.btn_app_share);
		View divideLine = contentView.findViewById(R.id.divide_line);
		btnGood.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		tvDesc.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		tvGetZjby.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		btnGood.setTextColor(getResources().getColor(R.color.global_bg));
		btnShare.setTextColor(ThemeManager.getColor(getContext(), R.color.zt_text_red_color));
		btnGood.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_app_comment));
		btnShare.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_app_share));
		divideLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.costline_guide_button_divide_color));
		contentLayout.addView(contentView);
	}

	private void addDingdiExplainView() {
		pageTitle = HexinApplication.getInstance().getResources().getString(R.string.fenshi_ai_dingdi_explain);
		// Makes the next onForeground show this explanation title in place of any title applied
		// earlier.
		titlePending = true;

		browser.setVisibility(View.GONE);
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_fsdd_explain, null);
		// Sets the background of this whole component, not only the inflated view.
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		View vSign = contentView.findViewById(R.id.sign);
		TextView tvTitleFirst = (TextView) contentView.findViewById(R.id.tv_title_first);
		TextView tvTitleSecond = (TextView) contentView.findViewById(R.id.tv_title_second);
		TextView tvTitleThird = (TextView) contentView.findViewById(R.id.tv_title_third);
		TextView tvContentFirst = (TextView) contentView.findViewById(R.id.tv_content_first);
		TextView tvContentSecond = (TextView) contentView.findViewById(R.id.tv_content_second);
		TextView tvContentThird = (TextView) contentView.findViewById(R.id.tv_content_third);
		TextView tvContentFourth = (TextView) contentView.findViewById(R.id.tv_content_fourth);
		TextView tvBottom = (TextView) contentView.findViewById(R.id.tv_bottom);

		vSign.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_dryk_red_color));
		int textColor = ThemeUtils.getColor(getContext(), R.color.wt_qsname_text_color);
		tvTitleFirst.setTextColor(textColor);
		tvTitleSecond.setTextColor(textColor);
		tvTitleThird.setTextColor(textColor);
		tvContentFirst.setTextColor(textColor);
		tvContentSecond.setTextColor(textColor);
		tvContentThird.setTextColor(textColor);
		tvContentFourth.setTextColor(textColor);
		tvBottom.setTextColor(textColor);

		contentLayout.addView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_app_comment:
			// When AppInstallChecker.check fails for this package, an ActionRequest with codes 1
			// and 1722 is executed; either way the click marks commentClicked and reports share
			// success to ShareManager.
			if (!AppInstallChecker.check(getContext(), getContext().getPackageName())) {
				MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
			}
			commentClicked = true;
            ShareManager.fundFightShareSuccess();
			break;
		case R.id.btn_app_share:
			StatisticsUtil.onEvent("share", true);
			Context mContext = getContext();
			String shareTitle = mContext.getResources().getString(R.string.hexin_share_title);
			String shareCon = getResources().getString(R.string.zjby_ad);
			ShareLauncher.create(ShareInfo.Builder.create(1)
					.setTitle(shareTitle).setContent(shareCon).setUrl(pageUrl)
					.setShareType("zjby").setCbasId(getPageCbasStr()).build(), mContext)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * For 7006 and 7008 removes the promotional views once the stored flag is true or the comment
	 * button was clicked. The flag key is the prefix plus the id, e.g. sp_key_curvecover_tech7006,
	 * and it defaults to false. Only contentLayout is cleared, so the 7008 panel in
	 * scrollContainer remains.
	 */
	private void clearCurveCoverIfShown() {
		switch (funcId) {
		case 7006:
			String key7006 = "sp_key_curvecover_tech" + 7006;
			boolean isShared7006 = SharedPrefsHelper.getBoolean(HexinApplication.getInstance(),
					"sp_show_curvecover_forguide", key7006, false);
			if (isShared7006 || commentClicked) {
				contentLayout.removeAllViews();
			}
			break;
		case 7008:
			String key7008 = "sp_key_curvecover_tech" + 7008;
			boolean isShared7008 = SharedPrefsHelper.getBoolean(HexinApplication.getInstance(),
					"sp_show_curvecover_forguide", key7008, false);
			if (isShared7008 || commentClicked) {
				contentLayout.removeAllViews();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String onComponentCreateCbasId(String cbasId) {
		return getPageCbasStr();
	}

	/**
	 * Statistics id for the two promotional pages; every other function id yields an empty string.
	 */
	private String getPageCbasStr() {
		String cbasStr = "";
		switch (funcId) {
		case 7006:
			cbasStr = "func_kaitong_ZJBY";
			break;
		case 7008:
			cbasStr = "func_kaitong_CJDB";
			break;
		default:
			break;
		}
		return cbasStr;
	}

	@Override
	public void onShareResult(int result) {
		// Only result 0 counts as success, forwarded per page: 7006 to fundFightShareSuccess and
		// 7008 to volContrastShareSuccess.
		switch (result) {
		case 0:
			switch (funcId) {
			case 7006:
				ShareManager.fundFightShareSuccess();
				break;
			case 7008:
				ShareManager.volContrastShareSuccess();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onShareSuccess() {

	}
}
