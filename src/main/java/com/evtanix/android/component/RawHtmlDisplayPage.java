/*
 * Shows caller-supplied HTML in a WebView and reports a result code back when the page goes away.
 * parseRuntimeParam takes an HtmlData, stores it and loads its markup behind a style block
 * coloured for the current theme. onForeground records a page event when a request name is set,
 * applies the themed background and refreshes the title bar. getTitleStruct builds a centred,
 * scrolling title from the stored title, and onRemove calls the stored listener with resultCode.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 用于以html格式显示文本的element组件
 */
public class RawHtmlDisplayPage extends LinearLayout implements PageLifecycle, ComponentContainerListener {

    /**
     * Set only by parseRuntimeParam; onForeground and onRemove check it for null, but
     * getTitleStruct reads its title directly and relies on a parameter having arrived first.
     */
    private HtmlData htmlData;

    private WebView webView;

    public RawHtmlDisplayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        requestPage();
        applyBackground();
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            TitleBarHelper.update(MiddlewareProxy.getUiManager().getTitleBar());
        }
    }

    private void requestPage() {
        if (htmlData != null && !TextUtils.isEmpty(htmlData.requestName)) {
            StatisticsUtil.recordPageEvent(htmlData.requestName, (EQBasicStockInfo) null, false);
        }
    }

    private void applyBackground() {
        webView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        if (htmlData != null && htmlData.listener != null) {
            // The listener gets whatever resultCode the caller left in HtmlData, 0 unless it was
            // set.
            htmlData.listener.onResult(htmlData.resultCode);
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

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) {
            return;
        }
        // A current theme of 1 picks the first colour of each pair for text and background; any
        // other theme picks the second.
        String textColor = ThemeManager.getCurrentTheme() ==
                1 ? "#D0D0D0" : "#323232";
        String bgColor = ThemeManager.getCurrentTheme() ==
                1 ? "#252528" : "#F5F5F5";
        if (eqParam.getValue() instanceof HtmlData) {
            htmlData = (HtmlData) eqParam.getValue();
            // The style block recolours every element's text and the body background; with theme 1
            // the page begins "<style>*{color:#D0D0D0}body {background:#252528}</style>" followed
            // by the caller's html.
            String fontFormatStr = "<style>*{color:%s}body {background:%s}</style>";
            String html = String.format(fontFormatStr, textColor, bgColor) + htmlData.html;
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName(htmlData.charset);
            webSettings.setJavaScriptEnabled(true);
            // The same charset is used as the WebView's default text encoding and as the encoding
            // of the loaded data, with no base or history URL.
            webView.loadDataWithBaseURL(null, html, "text/html", htmlData.charset, null);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        TextView view = (TextView) TitleBarViewFactory.create(getContext(), htmlData.title);
        // The cast expects the factory's view to carry LinearLayout params; only the width is
        // changed, to wrap the text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling indefinitely, and single-line mode lets
        // a long title scroll instead of wrapping.
        view.setMarqueeRepeatLimit(-1);
        view.setSingleLine(true);
        titleStruct.setView(view);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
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

    public static class HtmlData {
        public OnResultListener listener;
        /**
         * UTF-8 unless the caller changes it before passing the data.
         */
        public String charset = "UTF-8";
        public String title;
        public String html;
        public String requestName;
        public int resultCode;

        public HtmlData(String title, String html) {
            this.title = title;
            this.html = html;
        }
    }

    public interface OnResultListener {
        void onResult(int resultCode);
    }
}
