/*
 * Hosts a ZhenguBrowser and its input bar as a page, and forwards page lifecycle events to the
 * browser. When a runtime parameter carrying a ZhenguEntity arrives, it hands the entity to both
 * views and links the bar to the browser. It then either fetches suggestions and loads the
 * entity's URL, or loads a fallback URL. Suggestions come from an HTTP request whose nested JSON
 * reply is turned into questions prefixed with the stock name and pushed into the input bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;

import unnamed.ComponentContainerListener;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.PageLifecycle;
import unnamed.RefreshManager;
import unnamed.ResourceManager;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.TitleStruct;
import unnamed.UserManager;
import unnamed.ZhenguEntity;

public class ZhenguBrowserList extends RelativeLayout implements PageLifecycle, ComponentContainerListener {
    protected ZhenguBrowser browser;
    protected ZhenguBrowserInputBar inputBar;
    protected ZhenguEntity zhenguEntity;

    public ZhenguBrowserList(Context context) {
        super(context);
    }

    public ZhenguBrowserList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network.
        this.browser = this.findViewById(R.id.browserlist);
        WebSettings webSettings = this.browser.getSettings();
        if (webSettings != null) {
            webSettings.setCacheMode(2);
        }

        this.inputBar = this.findViewById(R.id.inputbar);
        // The bar starts hidden; the browser shows it only on result list pages.
        this.inputBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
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
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (this.browser != null) {
            this.browser.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (this.browser != null) {
            this.browser.onForeground();
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onRemove() {
        // Clears the shared diagnosis data list held by the runtime data manager, then lets the
        // browser release its resources and listeners.
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().getZhenguDataList().clear();
        }

        if (this.browser != null) {
            this.browser.onRemove();
            this.browser.removeAllListener();
        }
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Acts only for value type 39 whose value is a ZhenguEntity; the instanceof test also
        // means the entity is non-null from here on.
        if (param != null && param.getValueType() == 39 && param.getValue() instanceof ZhenguEntity) {
            // Stops the global refresh before the new page loads.
            RefreshManager.getInstance().stopRefresh();
            this.zhenguEntity = (ZhenguEntity)param.getValue();
            this.inputBar.setZhenguEntity(this.zhenguEntity);
            this.browser.setInputBar(this.inputBar);
            this.browser.setZhenguEntity(this.zhenguEntity);
            // Markets 17 and 33 get suggestions and the entity's own URL; every other market loads
            // the formatted fallback URL with "0" and gets no suggestions.
            if (this.zhenguEntity == null || this.zhenguEntity.marketId.equals(String.valueOf(17)) || this.zhenguEntity.marketId.equals(String.valueOf(33))) {
                this.requestSuggestions();
                this.browser.loadUrl(this.zhenguEntity.url);
                return;
            }

            this.browser.loadUrl(String.format(ResourceManager.getInstance().getString(R.string.zhengu_original_url), "0"));
        }
    }

    protected void requestSuggestions() {
        String url = this.getWencaiSuggestionUrl();
        Logger2.debug("ZHENGU_BROWSER_LIST", "RequestForInputBarSuggestion URL: " + url);
        HttpRequest request = new HttpRequest(url);
        new HttpClient(AppContextHolder.getContext()).execute(request, new HttpCallback() {
            @Override
            public void onSuccess(byte[] data, String method, String extra) {
                // The reply nests JSON: answer[0].txt[0].content is itself a string holding a JSON
                // array whose objects each carry a "question".
                String json = new String(data);
                Logger2.error("ZHENGU_BROWSER_LIST", "Http Request Success:s\n" + json);
                List<String> list = new ArrayList<>();
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(json);
                    if (element.isJsonObject()) {
                        JsonArray txtArray = element.getAsJsonObject().get("answer").getAsJsonArray().get(0)
                                .getAsJsonObject().get("txt").getAsJsonArray();
                        String content = txtArray.get(0).getAsJsonObject().get("content").getAsString();
                        parser = new JsonParser();
                        element = parser.parse(content);
                        Iterator<JsonElement> iterator = element.getAsJsonArray().iterator();
                        while (iterator.hasNext()) {
                            element = iterator.next();
                            String question = element.getAsJsonObject().get("question").getAsString();
                            String stripped = ZhenguBrowserList.this.stripDigitsWithPrefix(question, ZhenguBrowserList.this.zhenguEntity.stockName);
                            list.add(stripped);
                        }
                    }
                } catch (JsonSyntaxException | IllegalStateException | NullPointerException | IndexOutOfBoundsException e) {
                    Logger2.logException(e);
                }

                // Runs for every successful response, replacing any earlier suggestions; error and
                // timeout callbacks leave the current list in place.
                ZhenguBrowserList.this.inputBar.updateShowingTexts(list);
            }

            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onError(Object tag, String message) {
            }

            @Override
            public void onTimeout(Object tag, String message) {
            }
        });
    }

    private String getWencaiSuggestionUrl() {
        String userId = UserManager.instance.getUserId();
        String userName = UserManager.instance.getUserName();
        // Fills the suggestion URL template with fixed client values, the user name, the encoded
        // user id and a JSON request for 60 recommendations keyed to the entity's stock code;
        // zhenguEntity must already be set.
        return String.format(ResourceManager.getInstance().getString(R.string.zhengu_wencai_suggestion_url), "ths_mobile_yuyinzhushou",
                "", Uri.encode("{\"device_type\":\"iphone\"}"), "", "", userName, Uri.encode(userId),
                Uri.encode("[\"recommend\"]"), Integer.valueOf(1), 1.4d,
                Uri.encode("{\"recommend\":{\"num\": \"60\",\"type\":\"stock_code_input\",\"stock_code\":\"" + this.zhenguEntity.stockCode + "\",\"command\":{\"needCommand\":true}}}"));
    }

    // Replaces the leading digits of the question with the given prefix
    private String stripDigitsWithPrefix(String question, String prefix) {
        // For example, "12 why is it up" with prefix "ABC" gives "ABC why is it up"; a question
        // made only of digits, such as "123", gives just "ABC".
        int i = 0;
        while (i < question.length() && Character.isDigit(question.charAt(i))) {
            i++;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        String rest = i == question.length() ? "" : question.substring(i);
        builder.append(rest);
        return builder.toString();
    }
}
