/*
 * A RelativeLayout page component that hosts a Browser web view and turns web callbacks into
 * native UI: a composer dialog for posts and replies, image sharing, scroll-to-top and title bar
 * updates. Web callbacks arrive through callback(), which handles "setBrowserField" at once and
 * posts every other message to a main-looper Handler that dispatches on the action string. The
 * composer settings come from the callback params and are kept in fields; showInputBox then reuses
 * one InputBoxDialog, rebinds its listeners and fills it from a draft or the default content. A
 * share image URL is kept in the shared RuntimeDataManager, cleared on send and on removal, and
 * checked in onForeground to decide whether to open the post box right away. Lifecycle callbacks
 * attach and detach the back-key listener, the title bar helper and the soft input mode, and
 * onComponentContainerRemove drops the browser reference.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.webjs.InputBoxInterface;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.TitleBarViewFactory;
import unnamed.InputBoxDialog;
import unnamed.BrowserFieldHandler;
import unnamed.BrowserCallback;
import unnamed.ComponentLifecycleListener;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.ShareSdkHelper;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.RuntimeDataManager;
import unnamed.AdStatReporter;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.TitleBarHelper;
import unnamed.InputMethodHelper;
import unnamed.ScreenUtils;

/**
 * The Browser child is looked up by id in onFinishInflate, so the layout inflated into this view
 * must contain R.id.browserlist; many methods null-check browser because
 * onComponentContainerRemove sets it to null.
 */
public class WeituoTopicBrowser extends RelativeLayout implements BrowserCallback, ComponentLifecycleListener, Browser.RefreshTitleBarListener, PageLifecycle, ComponentContainerListener
{
    /**
     * When this marker sits in the share-image slot, getSaveShareImageUrl never returns it as an
     * image URL, and onForeground treats it as a request to open the post box.
     */
    public static final String SHOW_LGTPOP = "show_lgtpop"; // 显示发帖框
    /**
     * Used as the minimum length of the discuss box whenever the action param is not "2".
     */
    public static final int DEFAULT_FIRSTNEW_TEXTNUM = 4; // 第1条原创帖子的文字个数
    /**
     * Tag set on the right title button built by createRightTitleView, so other code can find that
     * view by tag.
     */
    public static final String TYPE_RIGHT_VIEW_MENU = "topicDiscussRightView"; // 我的讨论位置的type
    private Browser browser;
    private String title;// titleBar标题
    /**
     * Holds the soft input mode read just before switching to ADJUST_RESIZE, so
     * setInputMethod(false) can put it back.
     */
    private int savedInputMethod = 0; // 输入法状态
    private InputBoxDialog inputDialog; // 输入框
    /**
     * Action param of the last box message; the value "2" selects the discuss variant with hint,
     * sync option, length limits and post box.
     */
    private String action; // 类型
    /**
     * Draft for the action "2" variant, kept apart from discussDraft so the two discuss variants
     * never show each other's text.
     */
    private String actionTwoDraft;
    /**
     * Both limits arrive as strings and are applied only when they consist of digits alone.
     */
    private String maxLimit; // 最大字数限制(帖子)
    private String minLimit; // 最小字数限制(帖子)
    private String fixContent; // 固定文字
    private String syncText;// 同步到微吧文字
    private String replyName; // 被回复的人
    private String placeHolder; // 默认文字
    private String content; // 默认的帖子内容
    private String replyDraft; // 草稿箱(回复)
    private String discussDraft; // 草稿箱(帖子)
    /**
     * Set to true only by updateTitleButton("2"); when true the title bar shows the text button
     * instead of the menu button.
     */
    private boolean titleButtonShown;// 标题按钮
    private ShareSdkHelper pageHelper;

    /**
     * Runs on the main looper, so the dialog and view work below happens on the main thread
     * whatever thread called callback().
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // callback() posts its messages with what 0, so other codes are ignored.
            if (msg.what == 0) {
                BrowserCallback.CallbackMessage message = (BrowserCallback.CallbackMessage) msg.obj;
                String action = message.action;
                // Every branch reads params, so messages with an empty action or null params are
                // dropped here.
                if (TextUtils.isEmpty(action) || message.params == null) {
                    return;
                }
                // The share helper gets the first chance at each message, judged by the current
                // page URL; if it consumes the message nothing else runs. With no browser this
                // step is skipped.
                if (browser != null && pageHelper.interceptMessage(message, browser.getCustomerUrl())) {
                    return;
                }
                // Both box actions store the same settings, overwriting the previous message's
                // values; showInputBox then picks the reply or discuss setup from the action.
                if ("discussBox".equalsIgnoreCase(action) || "replyBox".equalsIgnoreCase(action)) {
                    // 发帖、回复
                    WeituoTopicBrowser.this.action = message.params.get("action");
                    replyName = message.params.get("replyname");
                    placeHolder = message.params.get("placeHolder");
                    fixContent = message.params.get("fixContent");
                    content = message.params.get("content");
                    minLimit = message.params.get("minLimit");
                    maxLimit = message.params.get("maxLimit");
                    syncText = message.params.get("syncText");

                    // 分享的图片地址
                    String imageUrl = message.params.get("imageUrl");
                    // The image URL is stored globally so the send handler can attach it to the
                    // post through getSaveShareImageUrl.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                        if (mRuntimeDataManager != null) {
                            mRuntimeDataManager.setShareImageUrl(imageUrl);
                        }
                    }

                    showInputBox(action);

                } else if ("toTop".equals(action)) {
                    // 置顶
                    scrollParentToHeader(WeituoTopicBrowser.this);

                } else if ("shareBox".equalsIgnoreCase(action)) {
                    // 图片分享
                    String imageUrl = message.params.get("imageUrl");
                    // Sharing needs an image, so a missing URL only shows a tip toast.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtil2.makeText(getContext(), getContext().getString(R.string.topic_discuss_tip_need_image), 2000, 4).show();
                    } else {
                        shareImage(message, imageUrl);
                    }
                }
            }
        }
    };

    /**
     * The share title and description come from the "shareStatus" and "shareExplain" params and
     * are passed to share(); the ShareInfo itself carries only the image URL, with empty title,
     * content and link.
     */
    private void shareImage(final CallbackMessage message, String imageUrl) {
        String sharetitle = message.params.get("shareStatus");
        String description = message.params.get("shareExplain"); // 分享描述

        // 分享结构
        ShareInfo shareInfo = ShareInfo.Factory.create(2);
        shareInfo.setShareType("httl").setImageUrl(imageUrl).setTitle("").setContent("").setUrl("");
        ShareLauncher.create(shareInfo.build(), getContext()).share(sharetitle, description);
    }

    /**
     * Always returns 0 and does nothing with its argument.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * The soft input mode is switched before the dialog appears; the dialog is created once and
     * reused, its listeners are rebound on each call because they capture boxType, and reset runs
     * before the setup methods so their hint, limits and content are applied after it.
     */
    private void showInputBox(final String boxType) {
        setInputMethod(true);
        if (inputDialog == null) {
            inputDialog = InputBoxDialog.newInstance();
        }
        if (!inputDialog.isShowing()) {
            inputDialog.show();
        }
        bindBoxListeners(boxType);// 为输入框按钮绑定事件监听器
        inputDialog.reset();
        boolean isReplyBox = "replyBox".equalsIgnoreCase(boxType);
        if (isReplyBox) {
            setupReplyBox();
        } else {
            setupDiscussBox();
        }
    }

    /**
     * For action "2" a numeric maxLimit such as "140" gives setMaxLength(140), while an empty or
     * mixed value such as "14a" leaves the length untouched; the sync row shows only when syncText
     * is non-empty.
     */
    private void setupDiscussBox() {
        if ("2".equals(action)) {
            inputDialog.setHint(placeHolder);// 默认文字
            inputDialog.setSyncVisible(!TextUtils.isEmpty(syncText));// 显示：同步到微吧
            inputDialog.setSyncText(syncText);// 同步到微吧文字
            if (!TextUtils.isEmpty(maxLimit) && TextUtils.isDigitsOnly(maxLimit)) {
                inputDialog.setMaxLength(Integer.parseInt(maxLimit));
            }
            if (!TextUtils.isEmpty(minLimit) && TextUtils.isDigitsOnly(minLimit)) {
                inputDialog.setMinLength(Integer.parseInt(minLimit));
            }
            inputDialog.setPostBoxVisible(true);
            applyDraftText(true);
        } else {
            // Other actions get a fixed minimum of DEFAULT_FIRSTNEW_TEXTNUM, no post box, and no
            // hint or sync setup here.
            inputDialog.setMinLength(DEFAULT_FIRSTNEW_TEXTNUM);// 最小字数限制
            inputDialog.setPostBoxVisible(false);
            applyDraftText(false);
        }
    }

    private void setupReplyBox() {
        inputDialog.setHint("回复：" + replyName);// 默认文字
        // Unlike the discuss box, the reply box falls back to a minimum length of 0 when minLimit
        // is missing or not numeric.
        if (!TextUtils.isEmpty(minLimit) && TextUtils.isDigitsOnly(minLimit)) {
            inputDialog.setMinLength(Integer.parseInt(minLimit));
        } else {
            inputDialog.setMinLength(0);
        }
        // 回复时不显示发帖框
        inputDialog.setPostBoxVisible(false);
        inputDialog.setSyncVisible(false);
        // Content priority is the saved reply draft (shown once, then cleared), then the default
        // content, then empty text; fixContent is passed as the fixed part in every case.
        if (!TextUtils.isEmpty(replyDraft)) {
            inputDialog.setContent(fixContent, replyDraft);
            replyDraft = null;//每次只显示一次草稿
        } else if (!TextUtils.isEmpty(content)) {
            inputDialog.setContent(fixContent, content);
        } else {
            inputDialog.setContent(fixContent, "");
        }
    }
    
    /**
     * Picks the draft of the current variant first and clears it so it is shown once, else the
     * default content, else empty text. Example: isActionTwo true, actionTwoDraft "abc",
     * discussDraft "xyz" shows "abc", clears actionTwoDraft and leaves discussDraft for the next
     * plain discuss box.
     */
    private void applyDraftText(boolean isActionTwo) {
        if (isActionTwo && !TextUtils.isEmpty(actionTwoDraft)) {
            inputDialog.setContent(fixContent, actionTwoDraft);
            actionTwoDraft = null;
            return;
        }
        if (!isActionTwo && !TextUtils.isEmpty(discussDraft)) {
            inputDialog.setContent(fixContent, discussDraft);
            discussDraft = null;
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            inputDialog.setContent(fixContent, content);
            return;
        }
        inputDialog.setContent(fixContent, "");
    }

    /**
     * Replaces both dialog listeners on each open; the captured boxType decides where the text is
     * sent and which draft field a save writes.
     */
    private void bindBoxListeners(final String boxType) {
        inputDialog.setOnSendClickListener(new InputBoxDialog.OnSendClickListener() {
            @Override
            public void onSendClick(View view) {
                // A disabled send button ignores the click, and without a network only a toast is
                // shown.
                if (!view.isEnabled()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(getResources().getString(R.string.network_not_avaliable));// 联网异常
                    return;
                }

                if (inputDialog != null) {
                    String sendContent = "";
                    // fixContent is prepended to the typed text, so fixContent "#A# " and input
                    // "hi" send "#A# hi".
                    if (TextUtils.isEmpty(fixContent)) {
                        sendContent = inputDialog.getInputText();
                    } else {
                        sendContent = fixContent + inputDialog.getInputText();
                    }
                    // The web receives the box action, type "1", the text, the stored image URL
                    // (null if none or the marker) and "1" or "0" for the sync checkbox.
                    String sendAction = "replyBox".equalsIgnoreCase(boxType) ? "replyBox" : "discussBox";//回复->replyBox;发帖->discussBox
                    String type = "1";
                    String imgUrl = getSaveShareImageUrl();
                    String synchronizeToTopic = inputDialog.isSyncChecked() ? "1" : "0";// 是否同步到微吧
                    InputBoxInterface.sendContentToWeb(sendAction, type, sendContent, imgUrl, synchronizeToTopic);

                    // The stored image URL is cleared after sending so the next post does not
                    // carry it again.
                    RuntimeDataManager mRuntimeDataManager =  MiddlewareProxy.getmRuntimeDataManager();
                    // 清除分享的图片地址
                    if (mRuntimeDataManager != null) {
                        mRuntimeDataManager.setShareImageUrl(null);
                    }

                    inputDialog.clearDraft();// 清除草稿；(自发帖/回帖清除)
                    inputDialog.clearInput();// 清空文字并关闭软件键盘
                    inputDialog.dismiss();
                } else {
                    showToast(getResources().getString(R.string.lgt_send_new_post_fail));
                }
            }
        });

        // A saved draft goes to one of three fields by box type and action; the setup methods read
        // it on the next open of the same kind of box.
        inputDialog.setOnSaveDraftListener(new InputBoxDialog.OnSaveDraftListener() {
            @Override
            public void onSaveDraft() {
                if ("replyBox".equalsIgnoreCase(boxType)) {
                    // 保存回帖草稿
                    replyDraft = inputDialog.getInputText();
                } else {
                    // 保存帖子草稿
                    if ("2".equals(action)) {
                        // 类型2草稿
                        actionTwoDraft = inputDialog.getInputText();
                    } else {
                        discussDraft = inputDialog.getInputText();
                    }
                }
            }
        });
    }

    /**
     * Returns the stored share image URL, or null when there is no runtime data manager or the
     * slot holds the SHOW_LGTPOP marker.
     */
    public static String getSaveShareImageUrl() {
        String url = null;
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (mRuntimeDataManager != null) {
            String tempImgUrl = mRuntimeDataManager.getShareImageUrl();
            if (!SHOW_LGTPOP.equals(tempImgUrl)) {
                url = tempImgUrl;
            }
        }
        return url;
    }

    /**
     * Short toast of 2000 ms with style 1, used for send errors.
     */
    private void showToast(String message) {
        ToastUtil2.makeText(getContext(), message, 2000, 1).show();
    }

    /** 递归向上查找 FenshiFrameLayout，并将其滚动到页面头部 */
    private void scrollParentToHeader(ViewGroup viewGroup) {
        // Stops when the walk runs past a view with no parent.
        if (viewGroup == null) {
            return;
        }
        // Walks up the parents until a FenshiFrameLayout is found. The walk only continues through
        // ViewGroup parents, and it ends at the root because getParent() then gives a non-ViewGroup
        // or null.
        ViewParent firstForeground = viewGroup.getParent();
        if (firstForeground instanceof FenshiFrameLayout) {
            FenshiFrameLayout fsf = (FenshiFrameLayout) firstForeground;
            fsf.scroll2PageHeaderView();
            return;
        }
        if (firstForeground instanceof ViewGroup) {
            scrollParentToHeader((ViewGroup) firstForeground);
        }
    }

    /**
     * Each constructor creates the share helper, which onFinishInflate later binds to the browser.
     */
    public WeituoTopicBrowser(Context context) {
        super(context);
        pageHelper = new ShareSdkHelper(context);
    }

    public WeituoTopicBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageHelper = new ShareSdkHelper(context);
    }

    public WeituoTopicBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageHelper = new ShareSdkHelper(context);
    }

    @Override
    public void lock() {

    }

    /**
     * true saves the current mode and switches to ADJUST_RESIZE with the keyboard hidden; false
     * restores the saved mode.
     */
    private void setInputMethod(boolean input) {
        if (input) {
            savedInputMethod = InputMethodHelper.getSoftInputMode();
            InputMethodHelper.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            InputMethodHelper.setSoftInputMode(savedInputMethod);
        }
    }

    /**
     * Resumes the browser and its soft-input listener on the activity root, registers the back
     * listener and switches the input mode before checking for a pending post box.
     */
    @Override
    public void onForeground() {
        if (browser != null) {
            browser.onForeground();
            browser.registerListenerForSoftInput(ScreenUtils.getRootView(MiddlewareProxy.getCurrentActivity()));
        }
        registerBackListener();
        setInputMethod(true);
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (mRuntimeDataManager != null) {
            String startJson = mRuntimeDataManager.getShareImageUrl();
            String endJson = mRuntimeDataManager.getLastShareImageUrl();
            // && binds tighter than ||: the box opens when the share URL is non-null and equals
            // the last share URL, or when it is the marker. Example: share "x", last "x" opens the
            // box and clears last; share "x", last null clears share instead.
            if (startJson != null && TextUtils.equals(startJson, endJson) || SHOW_LGTPOP.equals(startJson)) {
                // 直接在本标签页内显示输入框
                showInputBox("discussBox"); // 显示发帖框
                mRuntimeDataManager.setLastShareImageUrl(null);
            } else {
                mRuntimeDataManager.setShareImageUrl(null);
            }
        }
        // The view takes focus after coming to the foreground.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Registers the browser as the current page's back-action listener and attaches the title bar
     * helper; skipped when there is no UI manager or current page.
     */
    private void registerBackListener() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            //注册返回键监听
            MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(browser);
            TitleBarHelper.attach(MiddlewareProxy.getUiManager().getCurrentPage());
        }
    }

    /**
     * Undoes onForeground: removes the back listener, restores the input mode, dismisses an open
     * dialog after clearing its draft and pauses the browser and the share helper.
     */
    @Override
    public void onBackground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }
        setInputMethod(false);
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.clearDraft();
            inputDialog.dismiss();
        }
        if (browser != null) {
            browser.onBackground();
            browser.removeSoftInputListener();
        }
        pageHelper.onBackground();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Both title sources of the browser feed setAndRefreshTitle, and the share helper is bound to
     * the browser here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        browser = (Browser) findViewById(R.id.browserlist);
        browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {
            @Override
            public void onReceiveWebPageTitle(String url, String title) {
                setAndRefreshTitle(title);
            }
        });
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener () {
            @Override
            public void onTitleLoad(String title) {
                setAndRefreshTitle(title);
            }});
        pageHelper.attachBrowser(browser);
    }
    
    /**
     * The title bar is rebuilt only when the title changes; TextUtils.equals also treats two nulls
     * as equal.
     */
    private void setAndRefreshTitle(String newTitle) {
        if (!TextUtils.equals(WeituoTopicBrowser.this.title, newTitle)) {
            WeituoTopicBrowser.this.title = newTitle;
            refreshTitleBar();
        }
    }

    /**
     * Both share URL slots are cleared so a later page does not see this page's pending share or
     * post box state.
     */
    @Override
    public void onRemove() {
        if (browser != null) {
            browser.removeAllListener();
            browser.onRemove();
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if(mRuntimeDataManager != null) {
            mRuntimeDataManager.setLastShareImageUrl(null);
            mRuntimeDataManager.setShareImageUrl(null);
        }
    }

    @Override
    public void onActivity() {

    }

    /**
     * Only a value of type 19 holding a non-empty String is loaded as a URL in the browser;
     * anything else is ignored.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            int eqType = param.getValueType();
            if (eqType == 19) {
                Object obj = param.getValue();
                if (obj instanceof String) {
                    String url = obj.toString();
                    if (!TextUtils.isEmpty(url)) {
                        browser.loadCustomerUrl(url);
                    }
                }
            }
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return buildTitleStruct(titleButtonShown);
    }

    /**
     * Detaches the browser's refresh listener, builds a centred single-line marquee title, takes
     * the left view from the browser and chooses the right side by the flag: the text button when
     * true, else the menu view.
     */
    private TitleStruct buildTitleStruct(boolean titleButtonNeeded) {
        if (browser != null) {
            browser.setRefreshTitleBarListener(null);
        }
        TitleStruct tstruct = new TitleStruct();
        TextView titleText = (TextView) TitleBarViewFactory.createTextView(getContext(), title);
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        titleLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        titleText.setLayoutParams(titleLp);
        titleText.setGravity(Gravity.CENTER);
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        titleText.setMarqueeRepeatLimit(-1);
        titleText.setSingleLine(true);
        tstruct.setMiddleView(titleText);

        if (browser != null) {
            tstruct.setLeftView(browser.getTitleBarLeft());
        }
        if (titleButtonNeeded) {
            tstruct.setShowRightView(true);
            tstruct.setRightView(createRightTitleView());
        } else {
            addRightMenuView(tstruct);
        }
        return tstruct;
    }

    /**
     * 右上角菜单按钮,无中间的"我的讨论"按钮
     */
    private void addRightMenuView(TitleStruct tstruct) {
        if (browser == null) {
            return;
        }

        LinearLayout rightViewMenu = new LinearLayout(getContext());
        rightViewMenu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        View menu = TitleBarViewFactory.createImageView(getContext(), R.drawable.menu_more);
        menu.setPadding(padding, 0, padding, 0);
        rightViewMenu.addView(menu, getResources().getDimensionPixelSize(R.dimen.dp_54), getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_height));
        menu.setTag("menuRightView");// 右上角菜单按钮标记
        tstruct.setRightView(rightViewMenu);

        // For URLs the share helper supports, the helper configures the title struct and the web
        // page gets an "onShow" event; otherwise the menu icon is hidden.
        if (pageHelper.isSupportedUrl(browser.getCustomerUrl())) {
            pageHelper.setupTitleStruct(tstruct);
            WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser, "onShow", null);
        } else {
            menu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the text button tagged TYPE_RIGHT_VIEW_MENU; a click sends "open_personal_center" to
     * the web page.
     */
    private View createRightTitleView() {
        TextView titleButton = (TextView) TitleBarViewFactory.createTextView(getContext(),
                getContext().getString(R.string.topic_discuss_right_title));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleButton.getLayoutParams();
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        titleButton.setTag(TYPE_RIGHT_VIEW_MENU);// 我的讨论位置标记
        titleButton.setLayoutParams(lp);
        titleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalCenter();
            }
        });
        return titleButton;
    }

    private void openPersonalCenter() {
        NotifyNativeEventToWeb.sendClientEventToWeb("open_personal_center", 0, null);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuitem) {
        return false;
    }

    /**
     * Registers this view as the browser's title refresh listener again when the container comes
     * to the foreground.
     */
    @Override
    public void onComponentContainerForeground() {
        if (browser != null) {
            browser.setRefreshTitleBarListener(this);
        }
    }

    /**
     * Reverses the container foreground step and also removes the back listener, detaches the
     * title bar helper and restores the input mode.
     */
    @Override
    public void onComponentContainerBackground() {
        if (browser != null) {
            browser.removeRefreshTitleBarListener();
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
            TitleBarHelper.detach(MiddlewareProxy.getUiManager().getCurrentPage());
        }
        setInputMethod(false);
    }

    @Override
    public void onComponentContainerRemove() {
        // After this the browser is null, so later calls rely on the null checks elsewhere.
        if (browser != null) {
            browser.removeAllListener();
        }
        browser = null;
    }

    /**
     * Rebuilds the title struct from the current title and flag, hands it to the current page,
     * attaches the helper and requests focus.
     */
    @Override
    public void refreshTitleBar() {
        UiManager uirManager = MiddlewareProxy.getUiManager();
        if (uirManager != null && uirManager.getCurrentPage() != null) {
            uirManager.getCurrentPage().setTitleBarStruct(buildTitleStruct(titleButtonShown), title);
            TitleBarHelper.attach(uirManager.getCurrentPage());
        }
        requestFocus();
    }

    @Override
    public void callback(CallbackMessage message) {
        // "setBrowserField" is handled at once with the browser; every other message is posted to
        // the main-thread handler as what 0.
        if (message != null && "setBrowserField".equals(message.action)) {
            BrowserFieldHandler.create(message, browser).handle();
        } else {
            handler.obtainMessage(0, message).sendToTarget();
        }
    }

    /**
     * Posts to the main thread; only type "2" turns the text button on and refreshes the title
     * bar, and other values leave the flag as it is.
     */
    @Override
    public void updateTitleButton(String type){
        final String action = type;
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case "2":

                        titleButtonShown = true;
                        refreshTitleBar();

                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void sendWebStat(String url) {
        // Empty URLs are skipped; any other URL is passed to the ad stat reporter.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdStatReporter.report(url);
    }
}
