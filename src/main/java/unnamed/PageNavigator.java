/*
 * Routes page navigation requests for Hummer pages. open resolves a context and hands off to
 * openByScheme, which picks a native, Hummer (JS bundle) or web Intent from the URL's scheme, with
 * the Intent built by an IntentFactory. startIntent then launches it, either directly when the
 * page closes itself or for a result whose extras reach the caller's callback. Back-stack moves
 * (pop, popTo, goBack) are delegated to NavRouter. A lazily created shared instance and a volatile
 * active flag are kept as static state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hummer.adapter.navigator.NavPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转的实现类
 */
public class PageNavigator implements Navigator {

    /**
     * Not null after either constructor runs, because a null argument is replaced by
     * DefaultIntentFactory.
     */
    public IntentFactory intentFactory;

    /**
     * Passing null makes the main constructor fall back to DefaultIntentFactory.
     */
    public PageNavigator() {
        this(null);
    }

    private static PageNavigator instance;
    /**
     * volatile so a flag written on one thread is seen by readers on other threads without
     * locking.
     */
    private static volatile boolean active;

    /** Whether a jump is under way, during which scroll views let large programmatic moves pass. */
    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** The shared navigator. */
    public static synchronized PageNavigator getInstance() {
        // Created on first call; synchronized on the class so two threads cannot create two
        // instances.
        if (instance == null) instance = new PageNavigator();
        return instance;
    }

    /** Forgets the fenshi tab last chosen per market, so the next stock page opens on its first tab. */
    public static void clearFenshiTabIndex() {
        TabIndexResolver.clearSelectedTabs();
    }

    /** The bar starts on the tab its content view shows first. */
    public static int getDefaultIndex(java.util.List<TabInfo> list) {
        // Ignores the list and returns 0 for any input, including null or empty.
        return 0;
    }

    public PageNavigator(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
        if (this.intentFactory == null) {
            this.intentFactory = new DefaultIntentFactory();
        }
    }

    /**
     * resultCode is not used; the callback runs only when the returned Intent has extras, so a
     * result with no data is silently dropped.
     */
    private void handleResult(ResultCallback3 callback, int resultCode, Intent data) {
        Map<String, Object> extras = extractExtras(data);
        if (callback != null && extras != null) {
            callback.onResult(extras);
        }
    }

    @Override
    public void pop(Context context, NavPage page) {
        // A null page counts as animated.
        boolean animated = page == null ? true : page.animated;
        NavRouter.getInstance().popPage(animated);
    }

    @Override
    public void close(Context context, NavPage page) {
        Activity activity = null;
        // A non-empty page id takes precedence: if NavRouter finds no activity for it, nothing is
        // closed, even when context itself is an Activity.
        if (page != null && !TextUtils.isEmpty(page.id)) {
            activity = NavRouter.getInstance().findActivity(page.id);
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (null == activity) return;
        activity.finish();
        // 如果页面不需要动画
        if (null != page && !page.animated) {
            // Called right after finish to suppress the exit transition of the closed activity.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void popTo(Context context, NavPage page) {
        if (null == page) return;
        NavRouter.getInstance().popToPage(page.id, page.animated);
    }

    @Override
    public void open(Context context, NavPage page, ResultCallback3 callback) {
        // Falls back to the app context; if that is an Application, startIntent adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = AppContextHolder.appContext;
        }
        openByScheme(context, page, callback);
    }

    @Override
    public void goBack(Context context, int step, NavPage page) {
        // One step closes the current page through close; larger steps pop that many pages through
        // NavRouter.
        if (1 == step) {
            // 直接关闭当前页面
            close(context, page);
        } else {
            boolean animated = true;
            if (null != page && !page.animated) animated = false;
            NavRouter.getInstance().popBack(step, animated);
        }
    }

    /**
     * 根据url的scheme协议解析打开的方式
     *
     * @param context  上下文
     * @param page {@link NavPage}
     */
    public void openByScheme(Context context, NavPage page, ResultCallback3 callback) {
        if (context == null || page == null) {
            return;
        }
        String url = page.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With no scheme, only a JS URL is opened (in Hummer); anything else is ignored.
        String scheme = page.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            if (page.isJsUrl()) {
                openHummer(context, page, callback);
            }
            return;
        }
        // Matching is case-insensitive: a scheme of HTTPS becomes https, so a JS URL opens in
        // Hummer and any other URL opens as web. An unknown scheme opens native unless the URL is
        // JS.
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
                if (page.isJsUrl()) openHummer(context, page, callback);
                else openWeb(context, page, callback);
                break;
            case "hummer":
                openHummer(context, page, callback);
                break;
            default:
                // 判断 url 是否指向 bundle.js 文件
                if (page.isJsUrl()) {
                    openHummer(context, page, callback);
                    return;
                }
                openNative(context, page, callback);
        }
    }

    public void openNative(Context context, NavPage page, ResultCallback3 callback) {
        Intent intent = intentFactory.createNativeIntent(context, page);
        startIntent(context, intent, page, callback);
    }

    public void openHummer(Context context, NavPage page, ResultCallback3 callback) {
        Intent intent = intentFactory.createHummerIntent(context, page);
        startIntent(context, intent, page, callback);
    }

    public void startIntent(Context context, Intent intent, NavPage page, ResultCallback3 callback) {
        // A factory that returns null leaves the page unopened and the callback is never called.
        if (intent == null) {
            return;
        }
        // Starting an activity from a non-Activity context requires a new task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A self-closing page is started without a result hook, so the callback is never invoked
        // on this path.
        if (page.closeSelf) {
            // 关闭当前页面，直接跳转新页面
            context.startActivity(intent);
        } else {
            ActivityLauncher.from(context).startForResult(intent, (resultCode, data) -> {
                handleResult(callback, resultCode, data);
            });
        }
        // 如果页面不需要动画
        if (!page.animated && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        // Finishing comes after the start call, so the new page is launched before the current one
        // goes away.
        if (page.closeSelf && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void openWeb(Context context, NavPage page, ResultCallback3 callback) {
        Intent intent = intentFactory.createWebIntent(context, page);
        startIntent(context, intent, page, callback);
    }

    /**
     * 提取 {@link Intent} 中的额外信息
     *
     * @param intent {@link Intent}
     * @return 额外信息 key-value
     */
    public Map<String, Object> extractExtras(Intent intent) {
        // Returns null when there is no intent or no extras; null values are skipped. If reading
        // the bundle throws, the error is printed and whatever entries were collected so far are
        // returned.
        Map<String, Object> result = null;
        // 参数
        try {
            if (null != intent && null != intent.getExtras()) {
                Bundle bundle = intent.getExtras();
                result = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null) result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
