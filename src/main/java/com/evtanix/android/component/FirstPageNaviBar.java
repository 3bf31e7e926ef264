/*
 * Builds the first page's top bar: an avatar area with a vip badge, a search entry, a
 * message-center area and a scan button, with search and scan logging a click statistic before
 * acting. changeBackground reapplies themed resources and then refreshes the avatar through
 * setActionBarHeadImg, which prefers a cached bitmap and otherwise shows a default while the real
 * one loads on an io thread. Tapping the avatar area runs gotoZone, which picks a logged-out or
 * user-center URL and opens it through a fixed page id. onFinishInflate must run before the other
 * public methods, since they use the views and presenter it creates.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.tab.FirstPageTab;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.MessageDialog;
import unnamed.FinancialJumpHelper;
import unnamed.MsgCenterPresenter;
import unnamed.FontGuideHelper;
import unnamed.CommentUtils;
import unnamed.SearchConfig;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.NativeActionHandler;
import unnamed.UserManager;
import unnamed.PushEventRegistry;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.VoiceAssistantConfig;
import unnamed.DimenUtil;
import unnamed.ResourceManager;
import unnamed.Logger2;

/**
 * 首页导航栏，包含用户头像、搜索框、消息中心及扫一扫入口
 * 点击头像导航栏区域跳转至我的中心
 */
public class FirstPageNaviBar extends RelativeLayout implements View.OnClickListener {

	public static final String TAG = "FirstPageNaviBar";
	private ImageView vipLogo;// vip用户标志
	private RoundImageView headImage;// 用户头像
	private RelativeLayout navHeaderBar;// 头像导航栏
	private FirstPageTab tab;
	private ViewSearch searchView;
	private NativeActionHandler scanPresenter;
	/**
	 * Keeps the font guide to at most one showing per instance, even if the registered callback
	 * runs again.
	 */
	private boolean fontGuideShown = false;

	private MsgCenterPresenter msgCenterPresenter;
	private RelativeLayout msgCenterLayout;


	public FirstPageNaviBar(Context context) {
		super(context);
	}

	public FirstPageNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FirstPageNaviBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headImage = (RoundImageView) findViewById(R.id.head_img);
		// One dimension sets both width and height, forcing the avatar square.
		int widhgtHeadLogo = DimenUtil.instance.getDimenPixelSize(R.dimen.header_avatar_wh);
		headImage.getLayoutParams().width = widhgtHeadLogo;
		headImage.getLayoutParams().height = widhgtHeadLogo;
		navHeaderBar = (RelativeLayout) findViewById(R.id.navi_header_bar);
		LinearLayout searchInputContainer = (LinearLayout) findViewById(R.id.first_page_search_input_container);
		searchInputContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtil.logClick("shouye.sousuo", false);
				// Opens the search page through a middleware action request.
				ActionRequest search = new ActionRequest(1, SearchConfig.getSearchPageId());
				search.setFlag(true);
				MiddlewareProxy.executorAction(search);
			}
		});
		// Only the avatar area is routed to this class's onClick; search and scan have their own
		// listeners.
		navHeaderBar.setOnClickListener(this);
		ViewGroup.LayoutParams navParams = navHeaderBar.getLayoutParams();
		navParams.width = DimenUtil.instance.getDimenPixelSize(R.dimen.header_width);
		vipLogo = (ImageView) findViewById(R.id.vip_logo);
		if (vipLogo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) vipLogo.getLayoutParams()).bottomMargin = DimenUtil.instance.getDimenPixelSize(R.dimen.header_vip_logo_margin_bottom);
			((ViewGroup.MarginLayoutParams) vipLogo.getLayoutParams()).rightMargin = DimenUtil.instance.getDimenPixelSize(R.dimen.header_vip_logo_margin_right);
		}
		searchView = (ViewSearch) findViewById(R.id.viewsearch_layout);
		searchView.setHideVoiceAssistant(GONE);
		if (VoiceAssistantConfig.getInstance().isEnabled()) {
			searchView.setHideVoiceAssistant(GONE);
		}
		msgCenterLayout = (RelativeLayout) findViewById(R.id.msg_center_layout);
		// The presenter must exist before changeBackground runs, because that method refreshes it.
		msgCenterPresenter = new MsgCenterPresenter();
		msgCenterPresenter.init(getContext(), msgCenterLayout);

		// Applies themed resources and loads the avatar once every view it touches is bound.
		changeBackground();

		scanPresenter = new NativeActionHandler();

		findViewById(R.id.iv_firstpage_scan).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsUtil.logClick("shouye.scan", false);
				scanPresenter.executeAction(123);

			}

		});
	}


	/**
	 * 初始化tab
	 *
	 * @param tabModel tab数据
	 */
	public void initTab(FinancialJumpHelper.TabModel tabModel) {
		// Logs and returns early when the model is null or says not to inflate; the other path
		// also only logs.
		if (tabModel == null || !tabModel.shouldInflate()) {
			Logger2.debug("AM_FIRSTPAGE", "FirstPageNaviBar_initTab: hide the tab, model="
					+ tabModel);
			return;
		}
		Logger2.debug("AM_FIRSTPAGE", "FirstPageNaviBar_initTab: inflate tab");


	}

	/**
	 * Refreshes the message-center data and then starts the presenter.
	 */
	public void onForeground() {
		msgCenterPresenter.refresh();
		msgCenterPresenter.start();
	}

	public void setTipVisible(boolean isShow) {
	}

	/**
	 * 切换换肤资源
	 */
	public void changeBackground() {
		navHeaderBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_bar_search));
		((TextView) findViewById(R.id.search_input)).setHintTextColor(ThemeUtils.getColor(getContext(), R.color.first_page_moni_search_hint));
		searchView.changeBackground();
		((ImageView) findViewById(R.id.iv_firstpage_scan)).setImageResource(ThemeUtils.getThemeResId(getContext(), R.drawable.icon_nav_scan));
		msgCenterPresenter.refresh();
		// Temporary users get the placeholder avatar with no badge choice; other users get the vip
		// or non-vip badge.
		if (MiddlewareProxy.isUserInfoTemp()) {
			headImage.setImageResource(R.drawable.ic_moni_firstpage_head);
		} else {
			if (HexinUtils.isUserVIP()) {
				vipLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.vip));
			} else {
				vipLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.novip));
			}
		}
		// Runs in both cases and sets the avatar again, so the head image ends up as
		// setActionBarHeadImg decides.
		setActionBarHeadImg();
	}

	@Override
	public void onClick(View v) {
		if (v == navHeaderBar) {
			gotoZone();
		}
	}

	public void showLogoVip() {
		if (vipLogo != null) {
			vipLogo.setVisibility(View.VISIBLE);
			vipLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.vip));
		}
	}

	public void showLogoNotVip() {
		if (vipLogo != null) {
			vipLogo.setVisibility(View.VISIBLE);
			vipLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.novip));
		}

	}

	private static final int URL_FREE_PER_ID = 2793;

	/**
	 * 点击跳转至我的中心
	 */
	public void gotoZone() {
		// Temporary users and sessions with the session flag set get the logged-out page from
		// resources; every other user gets the user-center URL.
		if (MiddlewareProxy.isUserInfoTemp() || HexinApplication.getInstance().getSessionFlag()) {
			openZoneUrl(ResourceManager.getInstance().getString(R.string.zone_url_index_nologin));
			reportZoneClick("free_per_notlogin");
		} else {
			String targetUrl = UrlUtils.addParams(MiddlewareProxy.getUserCenterUrl(getContext()), "", "");
			openZoneUrl(targetUrl);
			reportZoneClick("free_per_login");
		}
	}

	/**
	 * The URL travels as an EQGotoParam on a request to the page identified by URL_FREE_PER_ID.
	 */
	private void openZoneUrl(String url) {
		Action2 jumpAction = new ActionRequest(1, URL_FREE_PER_ID);
		EQGotoParam eqGotoParam = new EQGotoParam(19, url);
		jumpAction.setParam(eqGotoParam);
		MiddlewareProxy.executorAction(jumpAction);
	}

	private void reportZoneClick(String tag) {
		StatParam statsParam = new StatParam();
		// The same page id is reported as the statistic value, and the tag tells logged-in clicks
		// from logged-out ones.
		statsParam.setValue(URL_FREE_PER_ID + "");
		statsParam.setTag(tag);
		StatisticsUtil.logEvent(1, "per", statsParam, true);
	}


	@SuppressLint("CheckResult")
	public void setActionBarHeadImg() {
		boolean isUserInfoTemp = MiddlewareProxy.isUserInfoTemp();
		if (isUserInfoTemp) {
			headImage.setImageResource(R.drawable.ic_moni_firstpage_head);
			vipLogo.setVisibility(View.INVISIBLE);
		} else {
			vipLogo.setVisibility(View.VISIBLE);
			// A usable cached bitmap ends the method without starting a load.
			if (loadCachedHead()) {
				return;
			}
			// Shows the default first so the avatar is not blank while the load runs.
			setDefaultHead();
			CommentUtils.setUserId(MiddlewareProxy.getUserId());
			Observable<Bitmap> headBitmapObservable = UserManager.instance.loadHeadBitmap();
			if (headBitmapObservable != null) {
				// Loads on an io thread and delivers on the main thread, and errors fall back to
				// the default avatar; the subscription is not kept, which is the result the
				// CheckResult suppression covers.
				headBitmapObservable
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(bitmap -> setHeaderBitmap(bitmap),
								throwable -> setDefaultHead());
			}
		}
	}

	/**
	 * 尝试加载缓存的头像
	 *
	 * @return true表示缓存命中并已设置，false表示未命中
	 */
	private boolean loadCachedHead() {
		Bitmap cachedBitmap = UserManager.instance.getCachedHeadBitmap();
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			headImage.setImageBitmap(cachedBitmap);
			return true;
		}
		return false;
	}

	/**
	 * Posts to the view's queue; because setDefaultHead posted earlier, the loaded bitmap replaces
	 * the placeholder. A null or recycled bitmap falls back to the default.
	 */
	private void setHeaderBitmap(Bitmap bitmap) {
		headImage.post(() -> {
			if (bitmap == null || bitmap.isRecycled()) {
				headImage.setImageBitmap(getDefaultHeadBitmap(R.drawable.default_user_head));
			} else {
				headImage.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
			}
		});
	}

	/**
	 * The resource must be a BitmapDrawable or the cast fails; the bitmap goes through the theme
	 * transform before it is used.
	 */
	private Bitmap getDefaultHeadBitmap(int resourceId) {
		BitmapDrawable headDrawable = (BitmapDrawable) getResources().getDrawable(resourceId);
		Bitmap head = headDrawable.getBitmap();
		if (head != null) {
			Bitmap changedHead = ThemeManager.getTransformedBitmap(head);
			return changedHead;
		} else {
			return null;
		}
	}

	private void setDefaultHead() {
		headImage.post(() -> headImage.setImageBitmap(getDefaultHeadBitmap(R.drawable.default_user_head)));
	}

	/**
	 * Clears both the bitmap and the resource so the view keeps no reference to the avatar image.
	 */
	public void recycleHeadBitmap() {
		if (headImage != null) {
			headImage.setImageBitmap(null);
			headImage.setImageResource(0);
		}
	}


	/**
	 * Null guard: calls are ignored while this bar has no tab.
	 */
	public void setTabClickListener(FirstPageTab.OnTabClickListener listener) {
		if (tab != null) {
			tab.setTabClickListener(listener);
		}
	}

	/**
	 * 设置选中的tab
	 *
	 * @param position tab位置
	 */
	public void setTabSelect(int position) {
		if (tab != null) {
			tab.setSelect(position);
		}
	}

	public interface NaviActionListener {
		void onAction();
	}

	/**
	 * Message center and search show and hide together; INVISIBLE keeps their space in the layout.
	 */
	public void showSearchView(boolean isShowSearch) {
		if (isShowSearch) {
			msgCenterLayout.setVisibility(VISIBLE);
			if (searchView.getVisibility()!=VISIBLE) {
				searchView.setVisibility(VISIBLE);
			}
		} else {
			msgCenterLayout.setVisibility(INVISIBLE);
			if (searchView.getVisibility()==VISIBLE) {
				searchView.setVisibility(INVISIBLE);
			}
		}
	}

	public void showFontGuideDialog() {
		// A callback is registered under the fixed key only when the helper says the guide is
		// needed.
		if (FontGuideHelper.instance.isGuideNeeded()) {
			String toastTips = getContext().getResources().getString(R.string.font_change_guide_show_message);
			final MessageDialog messageDialog = new MessageDialog(getContext(), R.style.JiaoYiDialog, toastTips,
					1);
			messageDialog.setConfirmListener(v -> messageDialog.dismiss());
			PushEventRegistry.register("firstpage_font_guide", registration -> {
				// Returns false without showing when this bar has already shown the guide.
				if (fontGuideShown) {
					return false;
				}
				messageDialog.setAnchorView(navHeaderBar);
				// The registration is completed and the guide marked shown only when the dialog is
				// dismissed, not when it appears.
				messageDialog.setOnDismissListener(dialogInterface -> {
					registration.complete();
					FontGuideHelper.instance.markGuideShown();
				});
				messageDialog.show();
				fontGuideShown = true;
				return true;
			});
		}
	}
}
