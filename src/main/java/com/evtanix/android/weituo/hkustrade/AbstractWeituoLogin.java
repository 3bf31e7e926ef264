/*
 * Shared base for trade login components: it turns login failures into dialogs and sends the user
 * to login or phone binding when needed. handleErrorInfo sorts each error by its code and payload
 * type. An ErrorMessage goes to handleTextStruct, which shows a configurable dialog when the
 * content parses as JSON and otherwise passes it to handleErrorCode for frame- and code-specific
 * handling. Every dialog helper posts its work to this view's message queue, so it can be called
 * off the UI thread. Subclasses supply theming, helper setup, the login-required reaction, the
 * data-ready check and the DialogController parameters used by requestPageData.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TradeWidgetManager;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.ErrorInfoHandler;
import unnamed.DialogController;
import unnamed.DefaultImageLoader;
import unnamed.ImageLoader;
import unnamed.AccountInfo;
import unnamed.AccountListManager;
import unnamed.ActionRequest;
import unnamed.BindMobileHelper;
import unnamed.UiThreadHelper;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.Logger2;
import unnamed.UrlUtils;

/**
 * 登录组件抽象父类
 */
public abstract class AbstractWeituoLogin extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, PageLifecycle, ComponentContainerListener , ErrorInfoHandler, ThemeChangeListener {

    /**
     * Log module tag used by handleTextStruct.
     */
    public static final String LOG_MODULE_HKUS_LOGIN = "HKUS_TRADE_LOGIN";

    protected int loginType;
    /**
     * 对话框辅助类
     */
    protected DialogController loginHelper;
    /**
     * 交易数据模型
     */
    protected AccountListManager tradeModel;
    /**
     * 页面初始数据
     */
    protected AccountInfo pageData;
    /**
     * Created in onFinishInflate before initLoginHelper runs, so subclasses can already use it
     * there.
     */
    protected ImageLoader loginDelegate;
    /**
     * 绑定状态对话框
     */
    private Dialog bindDialog;
    /**
     * 绑定手机助手类
     */
    private BindMobileHelper bindMobileHelper;
    /**
     * 登录重试次数
     */
    private int loginRetryCount = 0;


    public AbstractWeituoLogin( Context context ) {
        this( context, null );
    }

    public AbstractWeituoLogin( Context context, AttributeSet as ) {
        super( context, as );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loginDelegate = new DefaultImageLoader();
        // initLoginHelper runs before applyTheme, so theming can rely on what the subclass set up.
        initLoginHelper();
        applyTheme();
    }

    protected boolean checkLogin() {
        boolean flag = true;
        // If the user is not logged in or has a session flag, the login activity is opened. It
        // returns false only when a phone is already bound. When no phone is bound it prompts
        // binding and returns true.
        if (!UserManager.INSTANCE.isLoggedIn() 
                        || HexinApplication.getInstance().getSessionFlag()) {
            MiddlewareProxy.gotoLoginActivity();
        } else if (MiddlewareProxy.isUserBindPhonenumber()) {
            flag = false;
        } else {
            getBindMobileHelper().promptBind();
        }
        return flag;
    }


    @Override
    public void handleErrorInfo(int wholeErrorCode, Object errorInfo) {
        // With code 0, an ErrorMessage is parsed further, a BinaryResponse gets the fixed system
        // notice, and anything else gets the generic login error. With any other code, only a
        // JSONObject gets its own dialog, built from its status field.
        if (wholeErrorCode == 0) {
            if (errorInfo instanceof ErrorMessage) {
                handleTextStruct((ErrorMessage) errorInfo);
            } else if (errorInfo instanceof BinaryResponse) {
                String title =  getContext().getResources().getString(R.string.system_info);
                String content = getContext().getResources().getString(R.string.weituo_notice);
                showDialog(title, content);
            } else {
                showLoginErrorDialog();
            }
        } else {
            if (errorInfo instanceof JSONObject) {
                showStatusDialog((JSONObject) errorInfo);
                return;
            }
            showLoginErrorDialog();
        }
    }

    private void showStatusDialog(@NonNull JSONObject errorInfo) {
        // optString yields an empty value for a missing key, so a missing, empty or blank status
        // falls back to the generic login error dialog.
        String content = errorInfo.optString("status");
        if(TextUtils.isEmpty(content) || ListUtils.isBlankText(content)){
            showLoginErrorDialog();
            return;
        }
        String title = getContext().getString(R.string.system_info);
        showDialog(title, content);
    }

    private void showLoginErrorDialog(){
        String title = getContext().getString(R.string.system_info);
        String content = getContext().getString(R.string.moni_mg_tip_login_error);
        showDialog(title, content);
    }

    protected void handleTextStruct( ErrorMessage errorInfo ) {
        final int errorCode = errorInfo.getErrorCode();
        final String errorMessage = errorInfo.getErrorMessage();
        // errorContent即paragraph文本内容，paragraph格式可以为JSONObject格式或普通String
        final String errorContent = errorInfo.getErrorContent();
        Logger2.info(LOG_MODULE_HKUS_LOGIN, "handleTextStruct: content = " + errorContent);
        // Without content there is nothing to parse, so the code-based handling runs directly.
        if (errorContent == null) {
            handleErrorCode(errorInfo, errorCode, errorMessage, errorContent);
            return;
        }
        // Content that parses as a JSON object, such as {"title":"T","content":"C"}, becomes a
        // configurable dialog. Plain text throws JSONException and goes to handleErrorCode
        // instead.
        try {
            //直接查看errorContent是否为json串，是则按json中的弹窗信息提示
            final JSONObject json = new JSONObject(errorContent);
            // Parsing happens on the calling thread; only building and showing the dialog moves to
            // the UI thread.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showJsonDialog(json);

                }
            });
        } catch (JSONException e) {
            handleErrorCode(errorInfo, errorCode, errorMessage, errorContent);
        }
    }

    private void showJsonDialog(@NonNull JSONObject json) {
        Context context = getContext();
        // Each button is wired to its jump URL from the JSON before the dialog is shown. Nothing
        // happens without a context or when no dialog is built.
        if(context != null) {
            Dialog dialog = buildJsonDialog(json, context);
            if (dialog != null) {
                bindDialogButton(dialog.findViewById(R.id.ok_btn),
                        json.optString("okBtnJumpUrl"), dialog);
                bindDialogButton(dialog.findViewById(R.id.cancel_btn),
                        json.optString("cancelBtnJumpUrl"), dialog);
                dialog.show();
            }
        }
    }

    private void bindDialogButton(View view, String url, 
                    @NonNull final Dialog dialog) {
        // Only a button that exists and is visible gets a listener. A click opens the URL with
        // type 2804 and then dismisses the dialog.
        if(view != null && view.getVisibility() == View.VISIBLE) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlUtils.openUrl(url, "", 2804);
                    dialog.dismiss();
                }
            });
        }
    }

    private Dialog buildJsonDialog(@NonNull JSONObject json, Context context) {
        // 默认cancelBtnText为“取消”
        String okBtnText = getStringOrDefault(json, "okBtnText", null);
        
        String cancelBtnText = getStringOrDefault(json, "cancelBtnText", 
                context.getString(R.string.cancel));
        
        String title = json.optString("title");
        // 默认paragraph为登录失败提示
        String paragraph = getStringOrDefault(json, "content", 
                context.getString(R.string.moni_mg_tip_login_error));
        
        TextView contentTV = new TextView(context);
        contentTV.setTextColor(ThemeUtils.getThemeColor(context, R.color.gray_323232));
        contentTV.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTV.setText(Html.fromHtml(paragraph, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentTV.setText(Html.fromHtml(paragraph));
        }
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_34));
        contentTV.setLineSpacing(getResources().getDimension(R.dimen.dp_6), 1);
        return DialogFactory.createViewDialog(context, title, contentTV, cancelBtnText, okBtnText);
    }

    /**
     * Returns the key's value when it is non-empty and otherwise the third argument, for any key.
     */
    private String getStringOrDefault(@NonNull JSONObject json, String key, String cancelBtnText) {
        String ret = json.optString(key);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            return cancelBtnText;
        }
    }

    private void handleErrorCode(ErrorMessage errorInfo, final int errorCode, final String errorMessage, final String errorContent){
        // Frames 2012, 2602, 1803 and 1817 get code-specific handling first. The general message
        // dialog and the component-show log below still run afterwards.
        if (errorInfo.getFrameId() == 2012 || errorInfo.getFrameId() == 2602 || errorInfo.getFrameId() == 1803 || errorInfo.getFrameId() == 1817) {
            handleSpecialError(errorInfo, errorCode, errorMessage, errorContent);
        }
        // errorCode为0的情况下，errorMessage不为空才会弹窗
        if (errorCode == 0 && errorMessage != null && errorContent != null) {
            showDialog(errorMessage, errorContent);
        }
        // Logged with value 10 for every error routed here.
        Logger2.logComponentShow(errorInfo.getFrameId(), errorInfo.getPageId(),
                errorInfo.getInstanceId(), 10,
                "COMPONENT_SHOW_ENTILY");
    }

    private void handleSpecialError(ErrorMessage errorInfo, int errorCode, String errorMessage,
                                    String errorContent){
        // On the handleTextStruct path, errorCode comes from the same ErrorMessage, so all three
        // checks read one code. A logged-in user is sent to login. A logged-out user with a bound
        // phone gets onLoginRequired for 3026 or a confirm dialog for 1026 and 1013. A logged-out
        // user without a bound phone gets nothing here.
        if (errorCode == 3026 ||
                errorInfo.getErrorCode() == 1026 ||
                errorInfo.getErrorCode() == 1013) {
            if (UserManager.INSTANCE.isLoggedIn()) {
                MiddlewareProxy.gotoLoginActivity();

            } else if (MiddlewareProxy.isUserBindPhonenumber()) {
                if (errorCode == 3026) {
                    onLoginRequired();
                } else {
                    showConfirmDialog(errorMessage, errorContent);
                }
            }
        }
        // Action 2630 is posted, so it runs on the UI thread after the current work.
        if (errorCode == 3045) {
            post(new Runnable() {

                @Override
                public void run() {
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2630));
                }
            });
        }
        // Passes the raw error content to the HTML notice dialog.
        if (errorCode == 3046) {
            // 展示公告对话框
            showEmergyDialog(errorContent);
        }
    }


    protected void showConfirmDialog(final String errorMessage, final String errorContent) {
        // Shown only when both texts are non-null. OK runs action 2015 without a loading indicator
        // before dismissing; cancel only dismisses.
        if (errorMessage != null && errorContent != null) {
            post(new Runnable() {

                @Override
                public void run() {
                    String okText = getResources().getString(R.string.button_ok);
                    String cancelText = getResources().getString(R.string.button_cancel);
                    final Dialog dialog = DialogFactory.createConfirmDialog(getContext(), errorMessage, errorContent, cancelText, okText);
                    ((Button)dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ActionRequest actionRequest = new ActionRequest(0, 2015);
                            actionRequest.setShowLoading( false );
                            MiddlewareProxy.executorAction(actionRequest);

                            dialog.dismiss();
                        }
                    });

                    ((Button)dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * 关闭绑定对话框。
     */
    protected void dismissBindDialog() {
        // Dropping the reference lets createBindMobileDialog start from an empty state each time.
        if (bindDialog != null) {
            bindDialog.dismiss();
            bindDialog = null;
        }
    }

    /**
     * 显示绑定手机对话框。
     */
    public void createBindMobileDialog(final String errorMessage) {

        post(new Runnable() {
            @Override
            public void run() {
                // Any earlier bind dialog is closed first, so bindDialog holds at most one. The
                // context is cast to Activity, so this view must live in an Activity, and no
                // dialog is shown once that Activity is finishing.
                dismissBindDialog();
                if (!((Activity) getContext()).isFinishing()) {
                    bindDialog = DialogFactory.createConfirmDialog(getContext(), errorMessage, getResources().getString(R.string.bind_mobile_benifits_weituo), getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
                    bindDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Cancelling before the jump closes the prompt as the bind page opens.
                            bindDialog.cancel();
                            HexinUtils.jumpToBindMobilePage(getContext());
                        }
                    });
                    bindDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bindDialog.cancel();

                        }
                    });

                    bindDialog.show();
                }
            }
        });
    }

    /**
     * 通过对话框呈现信息，post到主线程中去
     */
    public void showDialog(final String title, final String content) {

        post(new Runnable() {
            @Override
            public void run() {
                String okText = getResources().getString(R.string.button_ok);
                // The dialog carries only an OK button that dismisses it; nothing is shown if the
                // factory returns null.
                Dialog dialog = DialogFactory.createMessageDialog(getContext(), title, content, okText);
                if(dialog != null) {
                    ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    /**
     * 获取绑定手机工具类
     */
    private BindMobileHelper getBindMobileHelper(){
        // Created on first use and kept until onRemove releases it. Its callback reacts only to
        // code 10001, opening the bind dialog with the mobile_bind_title message.
        if(bindMobileHelper == null) {
            bindMobileHelper = new BindMobileHelper((code, message) -> {
                if (code == 10001) {
                    createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
                }
            });
        }
        return bindMobileHelper;
    }


    /**
     * 展示公告弹框
     */
    public void showEmergyDialog(final String notice) {
        post(new Runnable() {
            @Override
            public void run() {
                // Surrounding whitespace is trimmed, and the rest is loaded into the WebView as
                // UTF-8 HTML under a themed title, dividers and OK button.
                String content = notice.trim();
                final Dialog dialog = new Dialog(getContext(), R.style.JiaoYiDialog);
                View emergyView = LayoutInflater.from(getContext()).inflate(R.layout.view_emergy_notice, null);
                emergyView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.global_bg));
                TextView tvTitle = emergyView.findViewById(R.id.dialog_title);
                tvTitle.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.text_dark_color));
                emergyView.findViewById(R.id.top_line).setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.list_divide_color));
                emergyView.findViewById(R.id.bottom_line).setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.new_blue));
                WebView webView = (WebView) emergyView.findViewById(R.id.webviewnotice);
                Button btnConfirm = (Button) emergyView.findViewById(R.id.ok_btn);
                btnConfirm.setBackgroundResource(ThemeUtils.getThemeDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg));
                btnConfirm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.new_blue));
                tvTitle.setText("公告");
                webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                btnConfirm.setText(R.string.button_ok);
                // 添加按钮点击事件
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(emergyView);
                dialog.show();
            }
        });
    }

    protected void handleLoginRequired() {
        // The count rises on every call and is not reset in this class. With temporary user info,
        // only the first call opens login: call 1 goes to login, and calls 2 and later do nothing.
        // Otherwise, an unbound phone triggers onLoginRequired and then the bind flow on every
        // call.
        loginRetryCount++;
        if (!MiddlewareProxy.isUserInfoTemp()) {
            // 用户为已经登录的状态下，要确定用户是否绑定手机，给用手机助手中的绑定手机对话框的逻辑
            if (!MiddlewareProxy.isUserBindPhonenumber()) {
                onLoginRequired();
                getBindMobileHelper().startBind();
            }
        } else if (loginRetryCount == 1) {
            MiddlewareProxy.gotoLoginActivity();
        }
    }

    protected void requestPageData() {
        // Runs only when the subclass reports data ready and the page data has an account key. The
        // DialogController is created once and reused, but its parameters are rebuilt on each call
        // before the account key is registered.
        if (isDataReady() && pageData != null && pageData.getAccountKey() != null) {
            if (loginHelper == null) {
                loginHelper = new DialogController(this);
            }
            loginHelper.setParam(createHelperParam());
            TradeWidgetManager.getInstance().register(pageData.getAccountKey());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events to normal handling.
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    public int OnNotifyProcess(String type) {
        return 0;
    }

    @Override
    public void onRemove() {
        // The bind helper is released and cleared, so a later use builds a new one.
        if (bindMobileHelper != null) {
            bindMobileHelper.release();
            bindMobileHelper = null;
        }
        if(loginHelper != null){
            loginHelper.release();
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
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Pairs with onComponentContainerRemove, so theme changes reach applyTheme between
        // container foreground and removal.
        ThemeUtils.registerThemeListener(this);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        ThemeUtils.unregisterThemeListener(this);
    }

    /**
     * Subclass hooks. applyTheme runs at inflation and on each theme change, and initLoginHelper
     * runs at inflation. onLoginRequired is called from the 3026 path and from
     * handleLoginRequired. isDataReady gates requestPageData, and createHelperParam supplies its
     * parameters.
     */
    abstract void applyTheme();
    protected abstract void initLoginHelper();
    protected abstract void onLoginRequired();
    protected abstract boolean isDataReady();
    @NonNull
    protected abstract DialogController.HelperParam createHelperParam();
}
