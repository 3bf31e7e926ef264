/*
 * Shows a protocol document that is fetched on demand and rendered as plain text, inline HTML or a
 * URL. parseRuntimeParam takes a DialogParam, dismisses its dialog, builds the title view and
 * sends a request carrying the content. The reply reaches receive, is decoded from GBK and is
 * parsed by parseResponse into the content and contentType fields. A message on the main-looper
 * handler then runs refreshContent to pick the view. While in the foreground the page is the
 * back-action listener, and a back action shows the dismissed dialog again when dismissOnBack is
 * set.
 */
package com.evtanix.android.weituo.interact2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackAction;
import unnamed.BackActionManager;
import android.util.Base64;
import unnamed.BinaryResponse;
import unnamed.InstanceIdManager;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.RequestParams;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * Shows protocol content as plain text, inline HTML or a loaded URL.
 */
public class ProtocolPage extends LinearLayout
        implements TitleBar.BackActionListener, PageLifecycle, ComponentContainerListener, DataReceiver, BackActionManager.BackActionListener {
    private TextView contentView;
    private WebView browserView;
    private TitleStruct titleStruct;

    /**
     * The dialog that opened this page; it is dismissed when the page gets its parameter and shown
     * again on back when dismissOnBack is true.
     */
    private Dialog dialog;
    private boolean dismissOnBack;

    /**
     * Both fields stay null until a reply sets them, and a reply without a key keeps the earlier
     * value.
     */
    private String content;
    private String contentType;

    public ProtocolPage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Message 0 runs refreshContent on the main thread, whatever thread receive is called on.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshContent();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.browserView = (WebView) findViewById(R.id.view_browser);
        // Saving passwords is turned off on API 17 and below, where this setting still has an
        // effect.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.browserView.getSettings().setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
            Build.VERSION.SDK_INT <= 16) {
            browserView.removeJavascriptInterface("searchBoxJavaBridge_");
            browserView.removeJavascriptInterface("accessibility");
            browserView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void receive(DataStruct paramDataStruct) {
        if (paramDataStruct instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) paramDataStruct;
            // Only BinaryResponse replies of data type 5 are handled; any other reply is ignored
            // and triggers no refresh.
            if (response.getDataType() == 5) {
                byte[] bytes = response.getData();
                String text = null;
                try {
                    text = new String(bytes, "GBK");
                    parseResponse(text);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // This runs even when decoding or parsing failed, so the view redraws with
                // whatever content and type were held before.
                messageHandler.sendEmptyMessage(0);
                return;
            }
        }
    }

    @Override
    public void request() {
    }

    private void refreshContent() {
        // Type 1 is inline HTML loaded with a null base URL, and type 2 treats content as a URL.
        // Any other value, including null, shows content as plain text. The casts require the
        // view_browser view to be a BaseWebView.
        if ("1".equals(contentType)) {
            this.contentView.setVisibility(View.GONE);
            this.browserView.setVisibility(View.VISIBLE);
            this.browserView.loadDataWithBaseURL(null, this.content, "text/html", "utf-8", null);
            ((BaseWebView) this.browserView).setLoadThemeJs(true);
        } else if ("2".equals(contentType)) {
            this.contentView.setVisibility(View.GONE);
            this.browserView.setVisibility(View.VISIBLE);
            this.browserView.loadUrl(this.content);
            ((BaseWebView) this.browserView).setLoadThemeJs(false);
        } else {
            this.contentView.setVisibility(View.VISIBLE);
            this.browserView.setVisibility(View.GONE);
            this.contentView.setText(this.content);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The if guards only the title-bar call; clearListener runs on every call.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null)
            MiddlewareProxy.getUiManager().getTitleBar()
                    .removeOnBackActionOnTopListener();
            BackActionManager.getInstance().clearListener();
    }

    @Override
    public void onForeground() {
        TitleBarHelper.update(MiddlewareProxy.getUiManager().getActivity());
        this.contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        // Registers the page for back actions from both the title bar and BackActionManager;
        // onBackground removes both.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null)
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        BackActionManager.getInstance().setListener(this);
    }

    @Override
    public void onRemove() {
        InstanceIdManager.removeInstance(this);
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
    public TitleStruct getTitleStruct() {
        return this.titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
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
    }

    private void parseResponse(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return;
        Logger2.log("ProtocolPage", "return data = " + paramString);
        try {
            String extendData = null;
            JSONObject localJSONObject = new JSONObject(paramString);
            // When extend_data is present and non-empty, its text is parsed as JSON and replaces
            // the outer object, so content and type are read from inside it. For example, an
            // extend_data holding an object with content a and type 2 yields content a and
            // contentType 2.
            if (localJSONObject.has("extend_data"))
                extendData = localJSONObject.optString("extend_data");
            if (!TextUtils.isEmpty(extendData))
                localJSONObject = new JSONObject(extendData);
            if (localJSONObject.has("content")) {
                // Content is Base64-decoded only when encode is the string 1; otherwise it is used
                // as sent.
                if ((localJSONObject.has("encode")) && ("1".equals(localJSONObject.optString("encode"))))
                    this.content = decodeContent(localJSONObject.optString("content"));
                else
                    this.content = localJSONObject.optString("content");
            }
            // An empty or missing type leaves the previous contentType in place.
            if ((localJSONObject.has("type")) && (!TextUtils.isEmpty(localJSONObject.optString("type"))))
                this.contentType = localJSONObject.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null or empty input unchanged. Otherwise, after the escape replacements, the text is
     * Base64-decoded with default flags and the bytes are read as GB2312. For example, YQ%3D%3D
     * becomes YQ==, the single byte 0x61, and then the string a. An unsupported charset yields an
     * empty string.
     */
    private static String decodeContent(String inputContent) {
        if (TextUtils.isEmpty(inputContent)) {
            return inputContent;
        }

        // Undo URL-encoding of the Base64 padding and symbol characters
        inputContent = replaceIfContains(inputContent, "%3D", "=");
        inputContent = replaceIfContains(inputContent, "%3d", "=");
        inputContent = replaceIfContains(inputContent, "%2F", "/");
        inputContent = replaceIfContains(inputContent, "%2f", "/");
        inputContent = replaceIfContains(inputContent, "%2B", "+");
        inputContent = replaceIfContains(inputContent, "%2b", "+");

        byte[] decodeBytes = Base64.decode(inputContent, 0);
        String decodedContent = null;
        try {
            decodedContent = new String(decodeBytes, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedContent = "";
        }

        return decodedContent;
    }

    private static String replaceIfContains(String inputContent, String target, String replacement) {
        if (inputContent.contains(target)) {
            inputContent = inputContent.replace(target, replacement);
        }

        return inputContent;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a parameter of value type 81 is handled, and its value must be a DialogParam.
        if (param != null && param.getValueType() == 81) {
            DialogParam dialogParam = (DialogParam) param.getValue();
            this.dialog = dialogParam.dialog;
            if (dialog != null) {
                // The calling dialog is hidden while this page shows, and the reference is kept so
                // back actions can show it again.
                dialog.dismiss();
            }
            String title = dialogParam.title;
            if (!TextUtils.isEmpty(title)) {
                this.titleStruct = new TitleStruct();
                View viewTitle = TitleBarViewFactory.createTitleView(getContext(), stripTitleBrackets(title));
                this.titleStruct.setTitleView(viewTitle);
            }
            this.dismissOnBack = dialogParam.cancelable;
            String content = dialogParam.content;

            RequestParams paramStruct = new RequestParams();
            paramStruct.put(36721, content);
            // The content string goes into the request under key 36721, together with this page's
            // instance id, which onRemove later releases.
            MiddlewareProxy.request(3640, 22220, InstanceIdManager.getInstanceId(this), paramStruct.build(), true, false);
        }
    }

    private String stripTitleBrackets(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        // Every U+300A and U+300B is dropped, so a title wrapped in them keeps only the text
        // inside; null or empty input gives an empty string.
        if (title.contains("\u300a")) {
            title = title.replace("\u300a", "");
        }
        if (title.contains("\u300b")) {
            title = title.replace("\u300b", "");
        }
        return title;
    }

    @Override
    public void onBackAction() {
        // Shows the original dialog again only when dismissOnBack is set, then always runs
        // BackAction(1).
        if (dialog != null && dismissOnBack) {
            dialog.show();
        }
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    @Override
    public boolean onKeyDownBack(int keyCode, KeyEvent event) {
        if (dialog != null && dismissOnBack) {
            dialog.show();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    public static class DialogParam {
        private String title;
        private String content;
        /**
         * Defaults to true, and the only constructor never changes it, so dismissOnBack is true
         * for every DialogParam built here.
         */
        private boolean cancelable = true;

        private Dialog dialog;

        public DialogParam(Dialog dialog, String title, String content) {
            super();
            this.dialog = dialog;
            this.title = title;
            this.content = content;
        }
    }
}
