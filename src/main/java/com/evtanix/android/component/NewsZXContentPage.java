/*
 * Shows an article or message in a Browser and keeps the title bar, comment and share bar, draft
 * editor and robot icon in step with what the page loads. Content arrives through the nested
 * PlaceholderView's parseRuntimeParam. It either loads an article URL directly or routes a
 * MessageInfo or MDataModel to a URL, a message-center URL, or HTML built from
 * TEMPLATE_CONTENT_GJYJ. Browser callbacks are posted to uiHandler and update the shared
 * articleInfo, which the comment bar and title bar read. The container drives the lifecycle:
 * inflate wires listeners, foreground and background attach and detach the per-visibility ones,
 * and removal tears the Browser down and nulls it, so later code checks browser for null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.ComponentContainer;
import unnamed.NetworkFlagHelper;
import unnamed.TitleBarViewFactory;
import unnamed.BrowserFieldHandler;
import unnamed.BrowserCallback;
import unnamed.RobotEventHandler;
import unnamed.MessageInfo;
import unnamed.CustomTitleProvider;
import unnamed.BottomVisibilityProvider;
import unnamed.ComponentLifecycle;
import unnamed.ShareSdkHelper;
import unnamed.DraftManager;
import unnamed.DraftListener;
import unnamed.DraftEditor;
import unnamed.DraftCategoryHelper;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.BasePage;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.BrowserEventListener;
import unnamed.BackAction;
import unnamed.InfoParam;
import unnamed.AuthProcessListener;
import unnamed.NetworkStateHelper;
import unnamed.CollectManager;
import unnamed.UserManager;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.Logger2;
import unnamed.InputMethodHelper;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.PageStateChecker;

/**
 * 资讯内容页：用 Browser 展示资讯网页或由模板生成的消息内容
 */
public class NewsZXContentPage
		extends RelativeLayout
		implements
			View.OnTouchListener,
			BrowserCallback,
			BottomVisibilityProvider,
			ComponentLifecycle,
			Browser.OnSynchCustomUrlViewListener,
			Browser.OnWebViewInterceptEventListener,
			Browser.OnpageStartListener,
			Browser.RefreshTitleBarListener,
			ComponentContainerListener,
			BrowserEventListener,
			AuthProcessListener,
			ThemeChangeListener {

	/**
	 * HTML page for pushed messages. gotoMessagePageByGJYJ replaces the {time} and {content}
	 * tokens with the message time and its escaped body, so the markup must keep exactly these
	 * tokens. Its own '#' colour codes are escaped later by loadStrContent.
	 */
	public static final String TEMPLATE_CONTENT_GJYJ = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>\n"
			+ "<html xmlns='http://www.w3.org/1999/xhtml'>\n"
			+ "<head>\n"
			+ " <meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n"
			+ "<meta http-equiv='pragma' content='no-cache' />"
			+ "<style type='text/css'>\n"
			+ "*{margin: 0; padding: 0;}\n"
			+ "body{ background:#fff; }\n"
			+ "a{ color:#003399;}\n"
			+ "a:hover{ color:#CC0000;}\n"
			+ " .mb5{ margin-bottom:5px;}\n"
			+ "img{ border:0}\n"
			+ ".content{ padding:5px 7px;}\n"
			+ ".content blockquote{margin-top:5px;margin-bottom:5px;text-align:center; color:#797979;  }\n"
			+ ".content .hot_entry { background:#e4faff;height:34px;  overflow:hidden; padding:0 5px 0 15px;}\n"
			+ ".content .content_in p{ margin-bottom:5px;}\n"
			+ ".pages{ margin-bottom:3px;border-top:1px dotted #999999}\n"
			+ ".pages a{margin-right:15px;padding-left:15px}\n"
			+ ".up{ text-align:left}\n"
			+ ".content{word-break:break-all;}\n"
			+ ".hot_entry2{background: none repeat scroll 0 0 #E4FAFF;overflow: hidden;}\n"
			+ "body{ font-size:16px; line-height:1.3em }\n"
			+ " </style>\n"
			+ "\n"
			+ "</head><body>\n"
			+ "<div class='all' id='other'>\n"
			+ "<div class='content'>\n"
			+ "<blockquote> 来源:示例财经   发布时间：{time}</blockquote>\n"
			+ "<div class='content_in' id='content_in'>\n"
			+ "<div class='pages up'></div>\n"
			+ "{content}\n"
			+ "</div>\n" + "</div>\n" + "</div>\n"
			+ "</body>\n" + "</html>";

	/**
	 * Key in displayBanner's sharedContent map; its value becomes articleInfo.comments and the
	 * comment bar's scrolling text.
	 */
	public static final String EXRAT_DATA_COMMENTS = "comments";

	public static final int EVENT_FROM_WEB = 0;

	/**
	 * Title given to createTitleStruct and to the title bar. It is set from the web page title, or
	 * from articleInfo.defaultTitle when that title is null.
	 */
	private String title = null;

	/**
	 * Shared per-article state written by parseRuntimeParam, displayBanner, onPageStart and the
	 * auth callback, and read by the comment bar. Each constructor creates it and nothing replaces
	 * it, so it is never null.
	 */
	private ZXArticleInfo articleInfo;

	/**
	 * Assigned only when parseRuntimeParam receives a MessageInfo; initMessageData dereferences it
	 * without a check, so it must be set first.
	 */
	private MessageInfo messageInfo = null;

	/**
	 * Set to null by onComponentContainerRemove, which is why most methods test it before use.
	 */
	private Browser browser;

	private ZXCommentBarContainer commentBar;

	/**
	 * Taken from InfoParam. When present, getTitleStruct uses the struct it builds instead of
	 * createTitleStruct.
	 */
	private CustomTitleProvider titleProvider;

	/**
	 * Holds the latest runnable posted by displayBanner, so removal can drop it and clear the
	 * reference.
	 */
	private Runnable bannerRunnable;

	/**
	 * Tracks window attachment; setInputMethod changes the input mode only while this is true.
	 */
	private boolean attached;

	/**
	 * Copied from InfoParam. When false, onTouch ignores every event, which turns the swipe-back
	 * gesture off.
	 */
	private boolean touchEnabled = true;

	/**
	 * Divider shown only while commentBar is visible; see updateBarVisibility.
	 */
	private TextView splitView;

	/**
	 * Input mode read just before the foreground mode is applied, and written back when the page
	 * goes to the background.
	 */
	private int savedInputMethod = 0;

	/**
	 * Browser stack size at the last accepted web title. A received title is applied only when the
	 * size differs, e.g. 1 then 2 after following a link.
	 */
	private int lastStackSize;

	/**
	 * Created lazily by the first draft-related web callback and re-initialised each time the page
	 * comes to the foreground.
	 */
	private DraftEditor draftEditor;

	/**
	 * Rebuilt by every createTitleStruct call, so it refers to the icon in the most recent title
	 * bar.
	 */
	private ImageView robotIcon;

	/**
	 * Serves as robotIcon's click listener and receives robot events; it is destroyed and nulled
	 * on removal.
	 */
	private RobotEventHandler robotHandler;

	/**
	 * Message codes posted by callback(): 0 is a general web callback, 2 shows the robot icon then
	 * handles the event, and 4 only handles the robot event. Handler() binds to the Looper of the
	 * thread that constructs the page.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					CallbackMessage ccm = (CallbackMessage) msg.obj;
					// Ignores callbacks after the browser is removed, and those the share helper
					// reports as duplicates for the current URL.
					if (browser != null && !shareHelper.isDuplicate(ccm, browser.getUrl())) {
						commentBar.updateDataAndUI(ccm);
						String type = ccm != null ? ccm.action : null;
						// Discuss and reply boxes bind the draft store to this article URL and the
						// current user before keying the editor.
						if ("discussBox".equalsIgnoreCase(type)
								|| "replyBox".equalsIgnoreCase(type)) {
							if (draftEditor == null) {
								draftEditor = new DraftEditor();
								draftEditor.init();
							}
							DraftManager.getInstance().bindUser(articleInfo.url, MiddlewareProxy.getUserId());
							DraftManager.getInstance().setDraftType(type);
							draftEditor.setDraftKey(type);
							draftEditor.setCategory(DraftCategoryHelper.getCategory());
							draftEditor.setDraftKey(ccm.data);
						}else if ("deleteDraft".equals(type)) {
							if (draftEditor == null) {
								draftEditor = new DraftEditor();
								draftEditor.init();
							}
							DraftManager.getInstance().bindUser(articleInfo.url, MiddlewareProxy.getUserId());
							DraftManager.getInstance().setDraftType(type);
							draftEditor.setDraftKey(type);
							draftEditor.show();
						}
					}
					break;
				case 2:
					// Shows the icon only when it is hidden and the network is up. robotShown lets
					// a later createTitleStruct keep the new icon visible.
					if (robotIcon != null && robotIcon.getVisibility() == View.GONE) {
						if (NetworkStateHelper.isNetworkAvailable()) {
							robotShown = true;
							robotIcon.setVisibility(View.VISIBLE);
						}
					}
					// 继续按机器人事件处理
				case 4:
					// Both robot codes reach robotHandler with their own what value, so it can
					// tell them apart.
					CallbackMessage callbackMessage = (CallbackMessage) msg.obj;
					if (callbackMessage != null) {
						setRobotEvent(msg.what, callbackMessage);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Cleared by onPageStart and read by createTitleStruct, which hides each new icon unless this
	 * is true.
	 */
	private boolean robotShown = false;

	/**
	 * All three constructors build articleInfo and shareHelper, because initViews, run from
	 * onFinishInflate, already uses shareHelper.
	 */
	public NewsZXContentPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		articleInfo = new ZXArticleInfo();
		shareHelper = new ShareSdkHelper(context);
	}

	public NewsZXContentPage(Context context) {
		super(context);
		articleInfo = new ZXArticleInfo();
		shareHelper = new ShareSdkHelper(context);
	}

	public NewsZXContentPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		articleInfo = new ZXArticleInfo();
		shareHelper = new ShareSdkHelper(context);
	}

	private void setTitleStr(String title) {
		this.title = title;
	}

	/**
	 * X of the last ACTION_DOWN on the browser, the start point of a swipe-back gesture.
	 */
	private float downX;

	private float downY;

	/**
	 * 1 when the latest move ended right of the down point, 2 otherwise. Only 1 lets ACTION_UP
	 * trigger a back action.
	 */
	private int swipeDirection;

	/**
	 * Always returns false, so the Browser still receives every event for scrolling and clicks.
	 * Example on a 1080 px screen: down at x=100 (below 180) and up at x=400 with little vertical
	 * drift passes both checks (300 > 270), so BackAction(1) is executed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage onTouch()");
		if (touchEnabled) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					downY = y;
					break;
				case MotionEvent.ACTION_UP:
					if (swipeDirection == 1) {
						float offsetX = x - getmLastMotionX();
						float offsetY = y - getmLastMotionY();
						if (isHorizontalSwipe(offsetX, offsetY)
								&& isNearLeftEdge(getmLastMotionX())) {
							MiddlewareProxy.executorAction(new BackAction(1));
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Compares against the down point rather than the previous move, so the value
					// reflects net movement so far.
					if (x > getmLastMotionX()) {
						swipeDirection = 1;
					} else {
						swipeDirection = 2;
					}
					break;
				default:
					break;
			}

		}
		return false;
	}

	private float getmLastMotionX() {
		return downX;
	}

	private float getmLastMotionY() {
		return downY;
	}

	//是否横滑事件
	private boolean isHorizontalSwipe(float distX,float distY){
		// Requires the movement to be more horizontal than vertical and to go rightward by more
		// than a quarter of the screen width. Leftward distances are negative and always fail, as
		// does a screen width of 0 or less.
		if (Math.abs(distX) > Math.abs(distY)) {
			int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

			if (screenWidth > 0 && (distX > (float) screenWidth / 4)) {
				return true;
			}

		}
		return false;
	}
	//是否从左边缘开始滑动
	private boolean isNearLeftEdge(float downX){
		// Measures the down position; true only inside the left sixth of a positive screen width.
		int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
		if (screenWidth > 0 && (Math.abs(downX) < (float) screenWidth / 6)) {
			return true;
		}
		return false;
	}

	/***
	 * 登录成功后刷新收藏
	 */
	@Override
	public void onAuthSuccess(boolean isUserTemp) {
		articleInfo.authSuccess = true;
		if (articleInfo.refreshCollectOnAuth || CollectManager.getInstance().getCollectCount() <= 0) {
			CollectManager.getInstance().refresh();
		}
	}

	/**
	 * Views must be looked up before the split colour and listeners are applied. The auth listener
	 * added here is removed in onComponentContainerRemove.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		applySplitColor();
		MiddlewareProxy.addAuthProcessListener(this);
	}

	private void applySplitColor() {
		if (splitView != null) {
			splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
		}
	}

	/**
	 * Relies on the inflated layout containing the browser, split view and comment bar; a missing
	 * browser throws at the first setter. This page becomes the browser's load, touch, custom URL,
	 * title bar and page-start listener.
	 */
	private void initViews() {
		browser = (Browser) findViewById(R.id.browser);
		splitView = (TextView) findViewById(R.id.zx_split_tv);
		commentBar = (ZXCommentBarContainer) findViewById(R.id.share_collect_banner);
		browser.setLoadFinishedListener(this);
		browser.setOnTouchListener(this);
		browser.setCustomUrlViewListener(this);
		browser.setRefreshTitleBarListener(this);
		browser.setOnpageStartListener(this);

		browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {

			@Override
			public void onReceiveWebPageTitle(String url, String title) {

				// Title changes at the same stack depth are ignored here, so reloading a page
				// keeps the current title, while going back from depth 2 to 1 updates it.
				int stackSize = browser.getStackSize();
				if (stackSize != lastStackSize) {
					if (title != null) {
						setTitleStr(title);
					} else {
						setTitleStr(articleInfo.defaultTitle);
					}
					refreshTitleBar();
					lastStackSize = stackSize;
					Logger2.debug("NewsZXContentPage",
							"OnReceiveWeb mTitle = " + NewsZXContentPage.this.title + " title = " + title + " leavel = " + stackSize);
				}

			}

		});

		browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
			@Override
			public void onTitleLoad(String title) {
				// Applies any change of page title text regardless of stack depth; null falls back
				// to defaultTitle.
				if (!TextUtils.equals(NewsZXContentPage.this.title, title)) {
					if (title != null) {
						setTitleStr(title);
					} else {
						setTitleStr(articleInfo.defaultTitle);
					}
					refreshTitleBar();
					Logger2.debug("NewsZXContentPage",
							"OnPageTitleLoad mTitle = " + NewsZXContentPage.this.title + " title = " + title);
				}
			}
		});

		shareHelper.bindBrowser(browser);

		// A zero-sized child that takes part in the page lifecycle through PageLifecycle. Its
		// parseRuntimeParam loads content and its onRemove frees browser listeners.
		PlaceholderView placeholderView = new PlaceholderView(getContext());
		placeholderView.setHeight(0);
		placeholderView.setWidth(0);
		addView(placeholderView);

		robotHandler = new RobotEventHandler();
	}

	/**
	 * Consumes every menu item without acting on it.
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
		ComponentContainer.getInstance().resumeAll();
		Logger2.debug("AM_NEWS", "NewsZXContentPage onComponentContainerForeground()");
		// When the user info is temporary, the next login does not force a collection refresh.
		if (MiddlewareProxy.isUserInfoTemp()) {
			articleInfo.refreshCollectOnAuth = false;
		}
		if (browser != null) {
			// Re-registers the listeners that onComponentContainerBackground removed.
			browser.setRefreshTitleBarListener(this);
			browser.setOnpageStartListener(this);
			browser.onForeground();
			View rootView = ScreenUtils.getRootView(MiddlewareProxy.getCurrentActivity());
			browser.registerListenerForSoftInput(rootView);
			// Set when the page went to the background, so the web page is notified once on
			// return. Below API 19 WebView has no evaluateJavascript, so a javascript: URL is
			// loaded instead.
			if (browser.isNeedRefreshWebview) {
				if (Build.VERSION.SDK_INT < 19) {
					browser.loadUrl("javascript:window.callNativeHandler(\"notifyWebHandleEvent\"),\"\"");
				} else {
					browser.evaluateJavascript("javascript:window.callNativeHandler(\"notifyWebHandleEvent\"),\"\"", null);
				}
				browser.isNeedRefreshWebview = false;
			}
		}
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getTitleBar() != null) {
			// While this page is in front, the title bar's top back action goes to the browser.
			MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
		}
		ThemeManager.addThemeChangeListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Saves the current input mode before switching; backgrounding restores the saved value,
		// so the two calls must stay paired in this order.
		setInputMethod(true);
		requestFocus();
		if (robotHandler != null) {
			robotHandler.resume();
		}
		// The share UI appears only for URLs the share helper accepts.
		if (browser != null && shareHelper.isShareable(browser.getCustomerUrl())) {
			shareHelper.show();
		}
		if (draftEditor != null) {
			draftEditor.init();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	/**
	 * While the browser exists, keys go to it, so it can handle back and other keys first. After
	 * removal the default handling is used.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return browser != null ? browser.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	/**
	 * Any failure while switching modes is logged and never propagates to the lifecycle callers.
	 */
	private void setInputMethod(boolean isInForeground) {
		try {
			if (attached) {
				if (isInForeground) {
					savedInputMethod = InputMethodHelper.getMode();
					InputMethodHelper.setMode(18);
				}
				else {
					InputMethodHelper.setMode(savedInputMethod);
				}
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/**
	 * Only the second argument matters; it is passed to the robot handler once the page finishes.
	 */
	@Override
	public void onLoadFinished(String arg0, String coloseAbles) {
		if (robotHandler != null) {
			robotHandler.onPageFinished(coloseAbles);
		}
	}

	@Override
	public void onComponentContainerBackground() {
		ComponentContainer.getInstance()
				.setPageState(5);
		ComponentContainer.getInstance()
				.clearPageState(5);
		if (browser != null) {
			browser.removeRefreshTitleBarListener();
			browser.setOnpageStartListener(null);
			browser.removeSoftInputListener();
			browser.onBackground();
			// Makes the next foreground call notify the web page; see
			// onComponentContainerForeground.
			browser.isNeedRefreshWebview = true;
		}
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}
		// Restores the mode saved when the page came to the foreground.
		setInputMethod(false);
		if (robotHandler != null) {
			robotHandler.pause();
		}
		shareHelper.hide();
		if (draftEditor != null) {
			draftEditor.setVisible(false);
		}
	}

	/***
	 * 根据消息类型打开对应页面
	 */
	private void initMessageData() {
		Logger2.debug("AM_NEWS", "NewsZXContentPage initMsgData()");
		if (messageInfo.getOperateType() == MessageCenterNew.OPERATYPE_ZNX) {
			gotoMessagePageByUrl(messageInfo.getUrl());
		} else if (messageInfo.getOperateType() == MessageCenterNew.OPERATYPE_PUSH) {
			if (messageInfo.getPushType() == 1
					|| messageInfo.getPushType() == 2) {
				gotoMessagePageByGJYJ(messageInfo);
			} else {
				gotoMessagePage(messageInfo.getSeq(), "G037.08.431.1.32");
			}
		} else {
			gotoMessagePage(messageInfo.getSeq(), "G037.08.431.1.32");
		}
	}

	/**
	 * 根据跳转url跳转
	 * 
	 * @param url
	 *            跳转地址
	 */
	private void gotoMessagePageByUrl(String url) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByURL()");
		if (url != null && !url.equals("")) {
			loadZXByUrl(url);
		}
	}

	/**
	 * If the URL ends with "account=", the trimmed account is URL-encoded and appended, e.g.
	 * account "ab c" yields "...account=ab+c". The URL is stored in articleInfo.url before loading
	 * so draft and title code see it. Java always supports UTF-8, so the catch is not expected to
	 * run.
	 */
	public void loadZXByUrl(String url) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage loadZNX()");
		try {
			if (url.endsWith("account=") && UserManager.instance.getAccount() != null) {
				url += URLEncoder.encode(UserManager.instance.getAccount().trim(), "UTF-8");
			}
			articleInfo.url = url;
			browser.loadCustomerUrl(articleInfo.url);
		} catch (UnsupportedEncodingException e) {
			Logger2.logException(e);
		}
	}

	/**
	 * 用模板生成消息内容并显示
	 * 
	 * @param msgInfo
	 *            消息bean
	 */
	private void gotoMessagePageByGJYJ(MessageInfo msgInfo) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByGJYJ()");
		String url = TEMPLATE_CONTENT_GJYJ.replace("{time}", msgInfo.getTime());
		String content = msgInfo.getBody() == null ? "" : msgInfo.getBody();
		content = content.replace("%", "%25");
		content = content.replace("#", "%23");
		content = content.replace("\\", "%27");
		content = content.replace("?", "%3f");
		url = url.replace("{content}", content);
		loadStrContent(url);
	}

	/**
	 * Every remaining '#' becomes %23, e.g. the template's "background:#fff" becomes
	 * "background:%23fff", so the data string is not cut at a fragment marker.
	 */
	public void loadStrContent(String url) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage loadStrContent()");
		browser.loadData(url.replace("#", "%23"), "text/html; charset=UTF-8", "UTF-8");
	}

	/**
	 * 
	 * 消息中心打开网页
	 * 
	 * @param seq
	 *            消息id
	 * @param pageId
	 *            页面id
	 */
	private void gotoMessagePage(String seq, String pageId) {
		Logger2.debug("AM_NEWS", "NewsZXContentPage gotoMessagePage()");
		if (seq != null && !seq.equals("")) {
			if (MiddlewareProxy.getUiManager() != null) {
				articleInfo.url = String.format(ResourceManager.getInstance().getString(R.string.push_msgcenter_url), seq, pageId);
				browser.loadUrl(articleInfo.url);
			}
		} else {
			ToastUtil2.makeText(getContext(), "错误seq数据！！" + seq, 0).show();
		}
	}

	/**
	 * Always false.
	 */
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * Pending handler messages and the banner runnable are dropped before the browser is nulled,
	 * so no queued callback runs against a torn-down browser.
	 */
	@Override
	public void onComponentContainerRemove() {
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(2);
		uiHandler.removeMessages(4);

		removeCallbacks(bannerRunnable);
		bannerRunnable = null;
		if (browser != null) {
			browser.onRemove();
			browser.setOnTouchListener(null);
			browser.setLoadFinishedListener(null);
			browser.setWebViewScrollListener(null);
			browser.removeAllListener();
			browser.removeAllViews();
			browser.setDestroy(true);
			browser = null;
		}
		MiddlewareProxy.removeAuthProcessListener(this);
		articleInfo.authSuccess = false;
		articleInfo.refreshCollectOnAuth = false;
		ThemeManager.removeThemeChangeListener(this);
		// Also removes PlaceholderView.
		removeAllViews();
		if (robotHandler != null) {
			robotHandler.destroy();
			robotHandler = null;
		}
		// Clears the draft listener so the draft manager keeps no callback into this page.
		DraftManager.getInstance().setListener((DraftListener) null);
	}

	@Override
	public void notifyThemeChanged() {
		applySplitColor();
	}

	/**
	 * Robot show actions go to codes 2 and 4, setBrowserField is handled at once on the calling
	 * thread, the bottom-question action is ignored, and every other action goes to code 0.
	 */
	@Override
	public void callback(CallbackMessage message) {
		if (message != null) {
			switch (message.action) {
				case "showNewsRobot":
					uiHandler.obtainMessage(2, message).sendToTarget();
					break;
				case "showNewsRobotIn":
					uiHandler.obtainMessage(4, message).sendToTarget();
					break;
				case "setBrowserField":
					BrowserFieldHandler.create(message, browser).handle();
					break;
				case "showNewsRobotBottomQuestion":
					break;
				default:
					uiHandler.obtainMessage(0, message).sendToTarget();
					break;
			}
		}
	}

	@Override
	public void onChangeFontSize(int textSize) {
		NotifyWebHandleEvent.notifyWebChangeFontSize(textSize);
	}

	/**
	 * Passes the current page URL with the event; does nothing once the handler or browser is
	 * gone.
	 */
	public void setRobotEvent(int msgType, CallbackMessage cbmsg) {
		if (robotHandler != null && browser != null) {
			robotHandler.handleEvent(msgType, cbmsg, browser.getUrl());
		}
	}

	/**
	 * A custom struct from titleProvider wins; otherwise the default struct is built.
	 */
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = getCustomTitleBar();
		if (ts == null) {
			ts = createTitleStruct();
		}
		return ts;
	}

	/**
	 * Uses articleInfo.url when the browser reports no customer URL. The left click goes through
	 * browser.onBackAction and is skipped after removal.
	 */
	private TitleStruct getCustomTitleBar() {
		if (titleProvider != null && browser != null) {
			String url = browser.getCustomerUrl();
			if (TextUtils.isEmpty(url)) {
				url = articleInfo.url;
			}
			return titleProvider.buildTitleStruct(url, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (browser != null) {
						browser.onBackAction();
					}
				}
			});
		}
		return null;
	}

	/**
	 * The title width is the screen width minus four title-bar button widths, e.g. 1080 − 4 × 144
	 * = 504 px. A repeat limit of -1 scrolls the marquee indefinitely.
	 */
	public TitleStruct createTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();

		TextView textTitle = (TextView) TitleBarViewFactory.createTextTitle(getContext(), title);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
		int buttonNum = 4;
		int width = getResources().getDisplayMetrics().widthPixels - DimenUtil.instance.getPixelSize(R.dimen.titlebar_left_width)
				* buttonNum;
		lp.width = width;
		textTitle.setLayoutParams(lp);
		textTitle.setGravity(Gravity.CENTER);
		textTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textTitle.setMarqueeRepeatLimit(-1);
		textTitle.setSingleLine(true);
		if (browser != null && browser.isShowCloseOnTitleBar()) {
			textTitle.setMaxEms(9);
		}
		titleStruct.setCenterView(textTitle);

		LinearLayout rightLayout = new LinearLayout(getContext());
		rightLayout.setTag("vaRightView");
		rightLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);

		// A fresh icon is made on every call. Without a UiManager it is not added to the layout
		// but is still assigned to robotIcon.
		robotIcon = new ImageView(getContext());
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null) {
			robotIcon.setImageBitmap(ThemeManager.getBitmap(this.getContext(), uiManager.getHostActivity().getThemeType(),
					R.drawable.voice_assistant));
			robotIcon.setPadding(
					getContext().getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp), 0,
					getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), 0);
			robotIcon.setOnClickListener(robotHandler);
			robotIcon.setTag("vaRightView");
			int width1 = ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
			rightLayout.addView(robotIcon, width1, height);
		}
		if (!robotShown) {
			robotIcon.setVisibility(View.GONE);
		}

		// The "more" button is added whenever the browser exists but stays hidden unless the URL
		// is shareable. Only then does the web page receive "onShow" and the share button get
		// added.
		boolean addRight = false;
		if (browser != null) {
			View more = TitleBarViewFactory.createIconView(getContext(), R.drawable.menu_more);
			more.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp), 0, 
						getContext().getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp), 0);
			more.setTag("menuRightView");
			int width2 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_54);
			int height = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
			rightLayout.addView(more, width2, height);
			addRight = shareHelper.isShareable(browser.getCustomerUrl());

			if (!addRight) {
				more.setVisibility(View.GONE);
			}
		}

		titleStruct.setRightView(rightLayout);

		if (addRight) {
			WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser, "onShow", null);
			shareHelper.addShareButton(titleStruct);
		}

		// The browser's own left view, when present, replaces the default one.
		if (browser != null) {
			View v = browser.getTitleBarLeft();
			if (v != null) {
				titleStruct.setLeftView(v);
			}
		}

		return titleStruct;
	}

	private ShareSdkHelper shareHelper;

	@Override
	public void setPlatforms(String platforms) {
		articleInfo.platforms = platforms;
	}

	@Override
	public void recevieQrData(int sharePlate, QRData qrData) {
		articleInfo.sharePlate = sharePlate;
		articleInfo.qrData = qrData;
	}

	/**
	 * All field and view updates run on uiHandler, after earlier queued callbacks. Each call
	 * replaces bannerRunnable, but runnables already posted still run.
	 */
	@Override
	public void displayBanner(final int show, final String title,
							  final String url, final String platformsToShow,
							  final HashMap<String, String> sharedContent, final int simulateShow) {
		bannerRunnable = new Runnable() {
			@Override
			public void run() {
				articleInfo.showFlag = show;
				articleInfo.shareTitle = title;
				if (sharedContent != null) {
					articleInfo.content = sharedContent.get("content");
					articleInfo.thumbImageUrl = sharedContent.get("thumbImageUrl");
				}
				articleInfo.customUrl = url;
				articleInfo.collectKey = platformsToShow;
				articleInfo.simulateShow = simulateShow;

				// The collected state is looked up with platformsToShow as the key together with
				// the banner URL.
				boolean collected = CollectManager.getInstance().isCollected(
						articleInfo.collectKey, url);

				// 收藏标识与 actionKey 不一致但页面地址匹配时，过滤错误的收藏状态
				if (!TextUtils.isEmpty(articleInfo.actionKey) && !StringUtils2.isBlank(articleInfo.collectKey)) {
					if (!TextUtils.equals(articleInfo.collectKey, articleInfo.actionKey)
							&& NetworkUtils2.isUrlMatch(articleInfo.customUrl, articleInfo.url)) {
						commentBar.filterErrorCollection();
					}
				}

				// Without sharedContent, comments keep their previous value, which starts as "".
				if (sharedContent != null) {
					articleInfo.comments = sharedContent.get(EXRAT_DATA_COMMENTS);
					articleInfo.entranceType = sharedContent.get("entranceType");
				}

				commentBar.updateScrolltextView(articleInfo.comments);
				commentBar.changeCollectBtnStatus(collected);
				commentBar.showViewByFlag(show, simulateShow);
				updateBarVisibility();
			}

		};
		uiHandler.post(bannerRunnable);
	}

	/**
	 * Keeps the divider's visibility equal to the comment bar's.
	 */
	private void updateBarVisibility() {
		if (commentBar.getVisibility() == View.VISIBLE) {
			splitView.setVisibility(View.VISIBLE);
		} else {
			splitView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only records the URL; createTitleStruct and share checks read the browser's URL separately.
	 */
	@Override
	public void updateCustomUrlView(String url) {
		articleInfo.customUrl = url;
	}

	/**
	 * Skipped while the page checker is busy or another page type is current, so another page's
	 * title bar is not overwritten.
	 */
	@Override
	public void refreshTitleBar() {
		if (!PageStateChecker.getInstance().isBusy() && isCurrentPage()) {

			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager != null && uiManager.getTitleBar() != null) {
				uiManager.getTitleBar().setTitleBarStruct(getTitleStruct(), title);
			}
			requestFocus();
		}
	}

	/**
	 * Checks the content view's type rather than its identity, so any NewsZXContentPage in front
	 * counts.
	 */
	private boolean isCurrentPage() {
		BasePage bp = MiddlewareProxy.getCurrentPage();
		if (bp == null) {
			return false;
		}
		return bp.getContentView() instanceof NewsZXContentPage;
	}

	/**
	 * A new page load hides the bar, resets its share count and restores showFlag 3 and
	 * simulateShow 0, the starting values. The robot icon is hidden and robotShown cleared until
	 * the web page asks again.
	 */
	@Override
	public void onPageStart() {
		if (commentBar != null && commentBar.getVisibility() != GONE) {
			articleInfo.simulateShow = 0;
			articleInfo.showFlag = 3;
			commentBar.resetShareSum();
			commentBar.setVisibility(GONE);
			splitView.setVisibility(GONE);
		}

		if (browser != null) {
			browser.hideSoftKeyboard();
		}

		if (robotIcon != null) {
			robotIcon.setVisibility(View.GONE);
		}
		robotShown = false;
	}

	/**
	 * A mutable record with public fields, shared by reference with the comment bar. Defaults are
	 * showFlag 3, buttonFlag 3, comments "", status "no" and canCollect true.
	 */
	public static class ZXArticleInfo {
		public String collectKey, summary, content, platforms, actionKey, shareTitle, defaultTitle, url, customUrl, thumbImageUrl;
		public HashMap<String, String> extras;
		public int showFlag = 3, sharePlate;
		public boolean refreshCollectOnAuth = false, authSuccess = false;
		public String comments = "";
		public QRData qrData;
		public int simulateShow = 0;
		public String entranceType;
		int layerType = 0;
		public String status = "no";
		// The same article model under its other name (NewsItemData): comment bar, share and collect state.
		public String title, shortTitle, userId, accountId, sourceUrl, newsId, cid, imageUrl, webLink, shareClicked;
		// A web banner's extra share fields (HHBGameResultPage): its extra data and flag, and shareFlag "yes" once shared.
		public HashMap<String, String> extraData;
		public int extraFlag;
		public String shareFlag;
		public boolean collectPending, canCollect = true, hasExtraData, collectAfterAuth;
		public int viewFlag, viewMode, buttonFlag = 3, barMode, entrance, qrEntrance, qrFlag, displayFlag, shareNum;
		// Read by MiddlewareProxy.handleWebBannerShare: share type 1 attaches the QR data.
		public int shareType;
		public String seq, channel, extraInfo, fontScale;
		// The banner of a VIP news page: the article id, its title for the collection, the site flag and the banner timeout.
		public String id, displayTitle;
		public int site, timeout;

		public String getTitle() {
			return title;
		}

		/**
		 * Prefers a non-empty shareTitle, else defaultTitle, which may be null.
		 */
		public String getDisplayTitle() {
			return !TextUtils.isEmpty(shareTitle) ? shareTitle : defaultTitle;
		}
	}

	/**
	 * Adds nothing to ZXArticleInfo.
	 */
	public static class NewsItemData extends ZXArticleInfo {
	}

	/**
	 * An inner view that acts on the outer page's browser, articleInfo and commentBar.
	 */
	class PlaceholderView extends TextView implements PageLifecycle {

		public PlaceholderView(Context context) {
			super(context);
		}

		@Override
		public void onPageFinishInflate() {
			// The browser's theme listener is registered here and removed again in onRemove.
			ThemeManager.addThemeChangeListener(browser);
		}

		@Override
		public void onRemove() {
			// The browser may already be null if the page removal ran first.
			if (browser != null) {
				browser.removeAllListener();
				browser.onRemove();
			}
			ThemeManager.removeThemeChangeListener(browser);
			// 这里清空收藏数据
			CollectManager.getInstance().release();
		}

		@Override
		public void onBackground() {
		}

		@Override
		public void onForeground() {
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

		/**
		 * Clears the headline flag, actionKey and refreshCollectOnAuth before reading the
		 * parameter, so values from a previous article do not carry over. It then hands
		 * articleInfo to the comment bar.
		 */
		@Override
		public void parseRuntimeParam(EQParam param) {
			NetworkFlagHelper.setHeadLine(false);
			articleInfo.actionKey = null;
			articleInfo.refreshCollectOnAuth = false;
			commentBar.setStatuaModel(articleInfo);
			Logger2.debug("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
			if (param != null) {
				int valueType = param.getValueType();
				// Value type 24 carries an InfoParam. Any String extra under "from_head_line" sets
				// the headline flag.
				if (valueType == 24) {
					Object extra = param.getExtraValue("from_head_line");
					if (extra instanceof String) {
						NetworkFlagHelper.setHeadLine(true);
					}

					InfoParam infoParam = (InfoParam) param.getValue();
					if (infoParam != null) {
						NewsZXContentPage.this.titleProvider = infoParam.getTitleProvider();
						NewsZXContentPage.this.touchEnabled = infoParam.isTouchEnabled();
						articleInfo.defaultTitle = infoParam.getTitle();
						articleInfo.content = infoParam.getContent();
						articleInfo.url = infoParam.getUrl();
						articleInfo.summary = infoParam.getSummary();
						articleInfo.layerType = infoParam.getLayerType();

						// A font state of -1 leaves the browser's font setting unchanged.
						if (infoParam.getFontState() != -1) {
							browser.setWebviewFontState(infoParam.getFontState());
						}

						// Layer type 1 forces software rendering and 2 hardware; any other value
						// keeps the browser's default.
						if (articleInfo.layerType == 1) {
							browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
							Logger2.debug("NewsZXContentPage", " setLayerType  LAYER_TYPE_SOFTWARE ");
						} else if (articleInfo.layerType == 2) {
							browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
							Logger2.debug("NewsZXContentPage", " setLayerType  LAYER_TYPE_HARDWARE ");
						}
						Logger2.debug("AM_NEWS", "NewsZXContentPage initData() mUrl=" + articleInfo.url);
						browser.loadCustomerUrl(articleInfo.url);
					}
				} else if (valueType == 37) {
					Object obj = param.getValue();
					if (obj instanceof MessageInfo) {
						messageInfo = (MessageInfo) param.getValue();
						articleInfo.defaultTitle = getResources().getString(R.string.hexin_share_title);
						articleInfo.content = messageInfo.content;
						articleInfo.summary = messageInfo.summary;
						initMessageData();
					} else if (obj instanceof MDataModel) {
						MDataModel dataModel = (MDataModel) obj;
						if (dataModel.getExtraParams() != null) {
							String extra = dataModel.getExtraParams().get("actionKey");
							articleInfo.actionKey = extra;
						}
						articleInfo.defaultTitle = getResources().getString(R.string.hexin_share_title);
						articleInfo.content = dataModel.title;
						// An MDataModel without a URL sets the titles but loads nothing.
						if (dataModel.url != null && !"".equals(dataModel.url))
							loadZXByUrl(dataModel.url);
					}
				}

				// The robot handler is reset after any non-null parameter, whatever its type.
				if (robotHandler != null) {
					robotHandler.reset();
				}
			}
		}
	}

}
