/*
 * Hosts a web page in an activity that creates its own KHWebView, adds it to the layout's
 * mainLayout, and shows a loading image until the first page finishes. A custom WebViewClient
 * intercepts navigations to the "anelicaiapp" and "pazqopapp" schemes and hands them to other
 * activities instead of loading them; all other URLs load in the view. getUrlParam is the shared
 * query-string reader that each routing branch uses. applyStatusBarColor is a separate helper that
 * paints a given view and the status bar from colour strings.
 */
package com.jalvirex.mobile.account_pa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirex.mobile.account_pa.views.KHWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evtanix.plat.monitrade.R;
import unnamed.DialogHelper;
import unnamed.AppLog;

/**
 * Silences lint's API-level warnings for the whole class, so calls newer than the minimum SDK are
 * not flagged here.
 */
@SuppressLint("NewApi")
public class WebActivity extends BaseWebActivity {
    protected LinearLayout mainLayout = null;

    /**
     * Shown as soon as the activity is created and hidden by onPageFinished below.
     */
    public ImageView loadingImage; // 加载中提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pakh_webview_layout);

        loadingImage = (ImageView) findViewById(R.id.pakh_iv_loading);
        loadingImage.setVisibility(View.VISIBLE);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);


        // Assigned to the inherited webView field; the view is built in code rather than inflated,
        // so it must be added to mainLayout at the end of onCreate.
        webView = new KHWebView(this);
        // 是否加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 是否保存密码
        webView.getSettings().setSavePassword(false);
        // setOverScrollMode only exists from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT > 8) {
            webView.setOverScrollMode(KHWebView.OVER_SCROLL_NEVER);
        }
        // applicationCache
        WebSettings setting = webView.getSettings();
        // The files directory path is used with "cache/" appended directly.
        String appCachePath = getFilesDir().getAbsolutePath() + "cache/";
        setting.setAppCachePath(appCachePath);
        // 20 * 1024 * 1024 = 20,971,520 bytes for the application cache.
        setting.setAppCacheMaxSize(20 * 1024 * 1024);
        setting.setAppCacheEnabled(true);

        // 在内部打开页面, 不回调用系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself; false lets it load
                // normally.
                boolean isHandle = false;

                // Any URL containing "anelicaiapp" anywhere is routed here and never loaded in the
                // view, whichever inner branch runs.
                if (url.contains("anelicaiapp")) {
                    int indexClose = url.indexOf("&closeLoop=anelicaiapp");
                    if (indexClose >= 0) {

                        url = url.substring(0, indexClose);// 去掉尾巴

                        int indexTitle = url.indexOf("&title=");
                        String title = "";
                        if (indexTitle > 0) {
                            int start = indexTitle + "&title=".length();
                            title = url.substring(start, url.length());
                            try {
                                title = URLDecoder.decode(title, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            url = url.substring(0, indexTitle);
                        }

                        StringBuffer sbf = new StringBuffer("anelicaiapp://stock.app.example/webv?url=");
                        try {
                            // The remaining URL is percent-encoded, so it sits as one value, e.g.
                            // "https%3A%2F%2Fh%2Fp%3Fa%3D1".
                            sbf.append(URLEncoder.encode(url, "utf-8"));// 把url编码
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (indexTitle > 0) {
                            // The decoded title is appended as is, without being encoded again.
                            sbf.append("&title=" + title);
                        }

                        Uri uri = Uri.parse(sbf.toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The intent is only started if some installed activity can handle it;
                        // otherwise nothing opens, but the URL is still reported as handled.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            // app存在，打开app
                            startActivity(intent);
                            BaseActivitry.finishAll();
                        }

                        isHandle = true;
                    } else {
                        // getUrlParam returns null when the URL has no "?", so equals on the
                        // literal avoids a null dereference.
                        String method = getUrlParam(url, "method");
                        if ("gotoOpenAccount".equals(method)) {
                            try {
                                String owerId = DialogHelper.getString(WebActivity.this, "ownerId", "");

                                // The stored ownerId picks where the extras come from: stored
                                // values with ownerId forced to "jykh", or parameters read from
                                // the URL itself.
                                if ("jybdkh".equals(owerId)) {
                                    // gotoOpenAccount
                                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                                    // Each DialogHelper.getString read supplies its own fallback,
                                    // e.g. "0" for aid and sid and "uat_out" for env.
                                    String aid = DialogHelper.getString(WebActivity.this, "aid", "0");
                                    String sid = DialogHelper.getString(WebActivity.this, "sid", "0");
                                    String recommenderNo = DialogHelper.getString(WebActivity.this, "recommenderNoOrigin",
                                            "");

                                    String ownerId = "jykh";
                                    String addonParams = DialogHelper.getString(WebActivity.this, "addonParams", "");
                                    String innerChannel = DialogHelper.getString(WebActivity.this, "innerChannel", "");

                                    String env = DialogHelper.getString(WebActivity.this, "env", "uat_out");
                                    intent.putExtra("aid", aid);
                                    intent.putExtra("sid", sid);
                                    intent.putExtra("ouid", DialogHelper.getString(WebActivity.this, "ouid", "android_jy"));
                                    intent.putExtra("recommenderNo", recommenderNo);
                                    intent.putExtra("ownerId", ownerId);
                                    intent.putExtra("innerChannel", innerChannel);
                                    intent.putExtra("addonParams", addonParams);
                                    intent.putExtra("env", env);
                                    intent.putExtra("isSDK", "1");
                                    intent.putExtra("businessType", 1);
                                    startActivity(intent);
                                    BaseActivitry.finishAll();
                                } else {
                                    // gotoOpenAccount
                                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                                    String aid = getUrlParam(url, "aid");
                                    String sid = getUrlParam(url, "sid");
                                    String ouid = getUrlParam(url, "ouid");
                                    String recommenderNo = getUrlParam(url, "recommenderNo");
                                    // The URL's "channel" parameter is passed on under the
                                    // "ownerId" extra.
                                    String ownerId = getUrlParam(url, "channel");
                                    String innerChannel = DialogHelper.getString(WebActivity.this, "innerChannel", "");

                                    String addonParams = DialogHelper.getString(WebActivity.this, "addonParams", "");
                                    // addonH5Params is only forwarded in this URL-driven branch.
                                    String addonH5Params = getUrlParam(url, "addonH5Params");

                                    String env = DialogHelper.getString(WebActivity.this, "env", "uat_out");
                                    intent.putExtra("aid", aid);
                                    intent.putExtra("sid", sid);
                                    intent.putExtra("ouid", ouid);
                                    intent.putExtra("recommenderNo", recommenderNo);
                                    intent.putExtra("ownerId", ownerId);
                                    intent.putExtra("innerChannel", innerChannel);
                                    intent.putExtra("addonParams", addonParams);
                                    intent.putExtra("addonH5Params", addonH5Params);
                                    intent.putExtra("env", env);
                                    intent.putExtra("isSDK", "1");
                                    intent.putExtra("businessType", 1);
                                    startActivity(intent);
                                    BaseActivitry.finishAll();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    isHandle = true;
                } else if (url.startsWith("pazqopapp")) {
                    String methodName = getUrlParam(url, "methodName");
                    if ("schemaPlugin".equals(methodName)) {
                        String schemaUrl = getUrlParam(url, "schemaUrl");
                        try {
                            // The schemaUrl parameter is percent-decoded once before being parsed
                            // as a Uri.
                            schemaUrl = URLDecoder.decode(schemaUrl, "utf-8");// 需要解码一次
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Uri uri = Uri.parse(schemaUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            // app存在，打开app
                            startActivity(intent);
                            BaseActivitry.finishAll();
                        }
                        AppLog.d("WebActivity", "跳转至人身保障" + schemaUrl);
                    }
                    // Set for every "pazqopapp" URL, even when methodName is not "schemaPlugin"
                    // and nothing is opened.
                    isHandle = true;
                }
                return isHandle;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for every finished page; after the first, the image is already GONE and
                // nothing changes.
                if (loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                }
            }
        });

        // Fills the parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
        mainLayout.addView(webView);
	}

    /**
     * Reads one query parameter by name and returns null if the URL has no "?", "" if the name is
     * absent, or the raw, undecoded value otherwise. Only the text between the first and second
     * "?" is searched.
     */
    public String getUrlParam(String url, String name) {
        String param = null;
        try {
            String queryStr = url.split("[?]")[1];
            // Example: for query "method=gotoOpenAccount&aid=5" and name "aid", the pattern
            // matches "&aid=5" and group 2 is "5". The leading (^|&) stops "said=1" from matching
            // "aid".
            String regex = "(^|&)" + name + "=([^&]*)(&|$)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(queryStr);
            // Matcher.matcher never returns null, so this test is always true.
            if (matcher != null) {
                if (matcher.find()) {
                    param = matcher.group(2);
                } else {
                    param = "";
                }
            }
        } catch (Exception e) {
            AppLog.d("WebActivity", e.getMessage());
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Paints the status bar area (the view that sits under it) with the H5 theme: a left-to-right gradient from
     * start to end, or start alone; an empty or unreadable colour leaves the look as it is.
     */
    protected void applyStatusBarColor(String start, String end, View view) {
        try {
            if (view == null || start == null || start.isEmpty()) return;
            int from = android.graphics.Color.parseColor(start);
            // A missing end reuses the start colour, so the gradient becomes a solid fill; e.g.
            // start "#FF0000", end "" paints both stops red.
            int to = end == null || end.isEmpty() ? from : android.graphics.Color.parseColor(end);
            view.setBackground(new android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[]{from, to}));
            // Only the start colour is used for the status bar itself.
            getWindow().setStatusBarColor(from);
        } catch (IllegalArgumentException e) {
            AppLog.w("WebActivity", "bad theme colour " + start + ":" + end);
        }
    }
}
