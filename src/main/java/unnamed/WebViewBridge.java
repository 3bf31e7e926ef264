/*
 * Wraps a Hummer LayoutRenderer for one business, from setup through rendering, lifecycle
 * forwarding and result reporting. The Builder gathers options, the constructor checks them, and
 * init configures Hummer, creates the renderer, ties the white-screen checker to the layout's
 * attach state and routes render results back. render tries the fallback URL first, then each
 * requested source in order, recording renderType, filePath and startTime for each attempt. The
 * renderer's callback then reaches onRenderSuccess or onRenderFailed2, which build a RenderInfo
 * and send it to the listener and the checker. reload re-renders from file on a posted task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.hummer.apm.HummerMonitorReporter;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * hummer 页面渲染封装,管理渲染器的生命周期与渲染方式
 */
public class WebViewBridge {

    public Fragment fragment;

    private String businessName;
    private String url;
    private HummerLayout layout;
    private HxNativeWebEngine engine;

    @Nullable
    private RenderListener listener;

    @Nullable
    private RenderCallback callback;
    private LayoutRenderer renderer;

    private Context context;
    private String version;
    private boolean debugEnabled;
    /**
     * Source named in every RenderInfo and status; stays "assets" until a render, fallback or
     * reload sets it.
     */
    private String renderType = "assets";
    /**
     * When set, triggerBusiness runs after every render result, success or failure.
     */
    private boolean retryOnFailure;
    /**
     * Location of the last source handed to the renderer: asset name, file path or URL; included
     * in failure reports and status snapshots.
     */
    private String filePath;
    private boolean cacheEnabled;

    /**
     * Created in init; receives each RenderInfo and JsExceptionInfo and runs white-screen checks
     * when the layout attaches.
     */
    @NonNull
    private WhiteScreenChecker reporter;
    /**
     * When non-empty, render uses this URL and does not try the requested types.
     */
    private String fallbackUrl;
    /**
     * Reset just before each render attempt; onRenderSuccess measures the time cost from it.
     */
    private long startTime = 0;
    /**
     * Zero until the first success; once set it is kept, so later successes such as a reload
     * report the first time cost.
     */
    private long renderedTime = 0;
    private String[] renderTypes = null;

    private String relativePath = null;

    /**
     * The engine falls back to HummerInitializer's default when the builder has none.
     * businessName, layout and context must be non-null or a NullPointerException is thrown, and
     * "createByteCode" is rejected as a name. init runs last because it reads the fields assigned
     * here.
     */
    public WebViewBridge(@NonNull Builder builder) {
        businessName = Builder.getBusinessName(builder);
        layout = Builder.getLayout(builder);
        engine = null != Builder.getEngine(builder) ? Builder.getEngine(builder) : HummerInitializer.getDefaultEngine();
        url = Builder.getUrl(builder);
        context = Builder.getContext(builder);
        debugEnabled = Builder.isDebug(builder);
        fragment = Builder.getFragment(builder);
        retryOnFailure = Builder.isRetry(builder);
        listener = Builder.getListener(builder);
        callback = Builder.getCallback(builder);
        fallbackUrl = Builder.getFallbackUrl(builder);
        cacheEnabled = Builder.isCacheEnabled(builder);

        Objects.requireNonNull(businessName);
        Objects.requireNonNull(layout);
        Objects.requireNonNull(context);
        if ("createByteCode".equals(businessName)) {
            throw new IllegalStateException(businessName + " is a special key,can not be used as businessName");
        }
        init();
    }

    /**
     * Setters return the builder for chaining, and the private static getters are read only by the
     * WebViewBridge constructor; unset booleans stay false and unset objects stay null.
     */
    public static final class Builder {
        private String businessName;
        private HummerLayout layout;
        private HxNativeWebEngine engine;
        private String url;
        private Context context;
        private boolean debug;
        private Fragment fragment;
        private boolean retry;
        @Nullable
        private RenderListener listener;

        @Nullable
        private RenderCallback callback;

        private String fallbackUrl;

        private boolean cacheEnabled;

        public Builder() {
        }

        /**
         * Checks happen in the constructor, so a builder without businessName, layout or context
         * fails here.
         */
        public WebViewBridge build() {
            return new WebViewBridge(this);
        }

        public Builder businessName(String val) {
            this.businessName = val;
            return this;
        }

        public Builder layout(HummerLayout val) {
            this.layout = val;
            return this;
        }

        public Builder context(Context val) {
            this.context = val;
            return this;
        }

        public Builder engine(HxNativeWebEngine nativeWebEngine) {
            this.engine = nativeWebEngine;
            return this;
        }

        public Builder url(String val) {
            this.url = val;
            return this;
        }

        public Builder fragment(Fragment val) {
            this.fragment = val;
            return this;
        }

        public Builder debug(boolean val) {
            this.debug = val;
            return this;
        }

        public Builder listener(@NonNull RenderListener val) {
            this.listener = val;
            return this;
        }

        public Builder retry(boolean val) {
            this.retry = val;
            return this;
        }

        public Builder callback(@Nullable RenderCallback val) {
            this.callback = val;
            return this;
        }

        public Builder fallbackUrl(String val) {
            this.fallbackUrl = val;
            return this;
        }

        public Builder cacheEnabled(boolean val) {
            this.cacheEnabled = val;
            return this;
        }

        private static String getBusinessName(Builder builder) {
            return builder.businessName;
        }

        private static HummerLayout getLayout(Builder builder) {
            return builder.layout;
        }

        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        @Nullable
        private static RenderListener getListener(Builder builder) {
            return builder.listener;
        }

        private static String getUrl(Builder builder) {
            return builder.url;
        }

        private static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        private static HxNativeWebEngine getEngine(Builder builder) {
            return builder.engine;
        }

        private static boolean isRetry(Builder builder) {
            return builder.retry;
        }

        private static RenderCallback getCallback(Builder builder) {
            return builder.callback;
        }

        private static String getFallbackUrl(Builder builder) {
            return builder.fallbackUrl;
        }

        private static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }
    }

    public interface RenderListener {
        void onRenderSucceed(@NonNull RenderInfo renderInfo);

        void onRenderFailed(@NonNull RenderInfo renderInfo);

        void onJsException(@NonNull JsExceptionInfo jsExceptionInfo);
    }

    public interface RenderCallback {
        void onViewReady(@NonNull ImageRequest2 renderView);
    }

    /**
     * 获取指定业务的资源存放路径
     *
     * @param businessName 需要获取路径的业务
     */
    public String getBusinessPath(String businessName) {
        return BusinessPaths.getFilePath(businessName, engine);
    }

    /**
     * Called by the constructor after every field is assigned. It configures Hummer for this
     * business, reads the version and creates the renderer and checker. It then calls onViewReady
     * before any render method can run.
     */
    public final void init() {
        // JS exceptions are routed to onJsException2, and JS log lines are written as debug
        // entries under TAG.
        HummerConfig config = new
                HummerConfig.Builder()
                .setBusinessName(businessName)
                .setFontsPath("fonts")
                .setDebuggable(debugEnabled)
                .setJsExceptionHandler(e -> onJsException2(e))
                .setJsLogger((type, msg) -> HummerLog.debug(TAG, "js log :" + msg))
                .build();

        HummerInitializer.init(context, config);
        // Yields an empty string when no engine is available.
        version = getBusinessVersion(businessName);
        renderer = new LayoutRenderer(layout, businessName);

        reporter = new WhiteScreenChecker(context, HummerMonitorReporter.f);
        // The checker's switch follows the builder's cacheEnabled flag.
        reporter.setCheckSwitch(cacheEnabled);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Each attach commits a check with a status built at that moment, so it carries
                // the current renderType and filePath.
                reporter.commitWhiteScreenCheck(view, createStatus());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Detaching cancels the check for that view.
                reporter.cancelWhiteScreenCheck(view);
            }
        });
        // Renderer results reach onRenderSuccess or onRenderFailed2 through the static notify
        // helpers.
        renderer.setRenderCallback(new LayoutRenderer.Callback() {
            @Override
            public void onFailed(Exception e) {
                notifyFailure(WebViewBridge.this, e);
            }

            @Override
            public void onSucceed(ImageRequest2 renderView, RenderOutput output) {
                notifySuccess(WebViewBridge.this);
            }
        });
        renderer.getRenderView().setFragment(fragment);

        if (null != callback) {
            // Runs during construction, so a caller can hold the view before rendering starts.
            callback.onViewReady(renderer.getRenderView());
        }
    }


    /**
     * 给当前的JSContext 注入当前页面的信息
     *
     * @param pageInfo 想要设置的值
     */
    public WebViewBridge setPageInfo(Map<String, ?> pageInfo) {
        // Null maps are ignored. A map {id=1} is wrapped so the JS context's Hummer object gets
        // pageInfo {params: {id: 1}}. Returns this for chaining.
        if (pageInfo != null) {
            Map<String, Object> pageInfoMap = new HashMap<>();
            pageInfoMap.put("params", pageInfo);
            getRenderView().getJsContext().getJSValue("Hummer").set("pageInfo", pageInfoMap);
        }
        return this;
    }


    private static final String TAG = "HummerLayoutRender";


    public void onStart() {
        HummerLog.debug(TAG, "onStart");
        requireRenderer().onStart();
    }

    public void onResume() {
        HummerLog.debug(TAG, "onResume");
        requireRenderer().onResume();
    }

    public boolean onBack() {
        HummerLog.debug(TAG, "onBack");
        return requireRenderer().onBack();
    }

    public void onPause() {
        HummerLog.debug(TAG, "onPause");
        requireRenderer().onPause();
    }

    public void onStop() {
        HummerLog.debug(TAG, "onStop");
        requireRenderer().onStop();
    }

    public void onDestroy() {
        HummerLog.debug(TAG, "onDestroy");
        // Drops this business's AppContextHolder entry after the renderer is destroyed.
        requireRenderer().onDestroy();
        AppContextHolder.remove(businessName);
    }

    public void reload(String businessName) {
        // The reload runs later through TaskRunner.post, and only if the given name equals this
        // business name.
        scheduleReload(businessName);
    }


    /**
     * 使用 hummer 从 assets 目录渲染页面
     *
     * @param businessName 业务名
     */
    public final boolean renderFromAssets(@NonNull String businessName) {
        // An empty asset path returns false without notifying the listener, so render can try the
        // next type.
        String fileName = BusinessPaths.getAssetsPath(businessName);
        if (TextUtils.isEmpty(fileName)) {
            HummerLog.error(TAG, "renderFromAssets file not exists,businessName=" + businessName);
            return false;
        }
        // filePath is set before rendering, so a later failure report carries it.
        filePath = fileName;
        requireRenderer().renderAssets(fileName);
        return true;
    }

    /**
     * 使用 hummer 从 file 目录渲染页面
     *
     * @param businessName 业务名
     */
    public final boolean renderFromFile(@NonNull String businessName) {
        // Empty or missing paths return false; failures after renderFile starts come back through
        // the renderer callback instead.
        String path = getBusinessPath(businessName);
        if (TextUtils.isEmpty(path)) {
            HummerLog.error(TAG, "renderFromFile failed, path is empty");
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            HummerLog.error(TAG, "renderFromFile failed,file not exits,path=" + path);
            return false;
        }
        filePath = path;
        requireRenderer().renderFile(path);
        return true;
    }

    /**
     * 使用 hummer 从 url 渲染页面
     *
     */
    public final boolean renderFromUrl() {
        // Returns true without checking url, so render stops at the url type even when url was
        // never set.
        filePath = url;
        requireRenderer().renderUrl(url);
        return true;
    }


    private void scheduleReload(String incomingBusiness) {
        TaskRunner.post(() -> reloadIfSameBusiness(incomingBusiness));
    }

    private void reloadIfSameBusiness(String incomingBusiness) {
        // Refreshes the version from the engine, restarts timing and re-renders from file, then
        // resumes the renderer. renderedTime is not reset, so the success report keeps the first
        // time cost.
        if (TextUtils.equals(incomingBusiness, businessName)) {
            version = engine.getBusinessVersion(businessName);
            startTime = System.currentTimeMillis();
            renderType = "file";
            renderFromFile(businessName);
            onResume();
        }
    }



    /**
     * 使用业务资源目录下的相对路径渲染页面
     *
     * @param relativePath js 文件相对于业务资源目录的路径
     */
    public void renderFromRelativePath(@NonNull String relativePath) {
        // Unlike the other render methods, this one reports each failure through onRenderFailed2
        // instead of a return value.
        if (engine == null) {
            HummerLog.error(TAG, "renderWithRelativeFilePath failed,  engine == null");
            onRenderFailed2(new Exception("engine is null"));
            return;
        }
        this.relativePath = relativePath;
        Business business = engine.getBusinessInfo(businessName);
        if (null == business) {
            HummerLog.error(TAG, "renderWithRelativeFilePath failed,  business == null");
            onRenderFailed2(new Exception("business is null"));
            return;
        }
        //获取业务资源路径
        String filePrefix = business.getResourcePath();
        // For example, resource path /data/biz with relativePath pages/home.js gives
        // /data/biz/pages/home.js.
        String jsFile = filePrefix + File.separator + relativePath;
        File file = new File(jsFile);
        if (!file.exists()) {
            HummerLog.error(TAG, "renderWithRelativeFilePath failed,file not exits,path=" + jsFile);
            onRenderFailed2(new Exception("jsFile not exists"));
            return;
        }
        filePath = jsFile;
        requireRenderer().renderFile(jsFile);

    }

    /**
     * 按指定的渲染方式依次尝试渲染页面,设置了 fallbackUrl 时优先使用 url
     *
     * @param types 渲染方式,不能为 null 或空
     */
    public void render(@Nullable String... types) {
        // Null or empty input throws IllegalArgumentException before any state changes.
        if (types == null || types.length == 0) {
            throw new IllegalArgumentException("HummerLayoutRender render types should not be null or empty");
        }
        renderTypes = types;
        //尝试用 url 渲染
        if (renderFromFallbackUrl()) {
            return;
        }
        // Types are tried in order until one returns true; for {"file", "assets"}, a missing file
        // logs a failure and assets is tried next. An unknown type throws at once, even after
        // earlier types failed.
        for (String type : types) {
            boolean result;
            switch (type) {
                case "assets":
                    // renderType and startTime are updated before each attempt, so the final
                    // failure report names the last type tried.
                    renderType = type;
                    startTime = System.currentTimeMillis();
                    result = renderFromAssets(businessName);
                    break;
                case "file":
                    renderType = type;
                    startTime = System.currentTimeMillis();
                    result = renderFromFile(businessName);
                    break;
                case "url":
                    renderType = type;
                    startTime = System.currentTimeMillis();
                    result = renderFromUrl();
                    break;
                default:
                    throw new IllegalArgumentException("HummerLayoutRender wrong render type:" + type);

            }
            if (result) {
                HummerLog.debug(TAG, "renderWithSpecifyType success,type=+ " + type);
                return;
            }
            HummerLog.debug(TAG, "renderWithSpecifyType failed,type=" + type);
        }
        HummerLog.debug(TAG, "renderWithSpecifyType all type failed");
        // Reached only when every requested type returned false.
        onRenderFailed2(new Exception("All rendType failed!"));
    }

    /**
     * 获取当前业务的渲染对象
     *
     * @return 业务渲染对象
     */
    @NonNull
    public LayoutRenderer requireRenderer() {
        // Throws NullPointerException when init has not created the renderer; every lifecycle and
        // render call goes through here.
        return Objects.requireNonNull(renderer);
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public final void showRenderInfo(RenderInfo renderInfo) {
        // Returns silently unless DebugSwitch is enabled and both the renderer and the info exist.
        if (!DebugSwitch.isEnabled() || renderer == null || null == renderInfo) {
            return;
        }
        String businessName = renderInfo.businessName == null ? "" : renderInfo.businessName;
        String businessVersion = renderInfo.businessVersion;
        String errMsg;
        // The label is the version when it contains the business name, otherwise the name. With
        // name pay and version pay_1.2 it shows "pay_1.2 file"; with version 1.2 it shows "pay
        // file".
        if (businessVersion != null) {
            errMsg = businessVersion.contains(businessName) ? renderInfo.businessVersion : businessName;
        } else {
            errMsg = businessName;
        }

        renderer.showDebugInfo(errMsg + " " + renderInfo.renderType);
    }

    public final void triggerBusiness() {
        // No-op without an engine; otherwise the engine triggers this business with a
        // LocsLoadCallback bound to this bridge.
        if (engine == null) {
            return;
        }
        engine.triggerBusiness(businessName, new LocsLoadCallback(this));

    }

    /**
     * 尝试用 url 加载页面
     *
     * @return 是否加载成功
     */
    public final boolean renderFromFallbackUrl() {
        // Returns false only when fallbackUrl is null or empty; otherwise the URL is rendered and
        // renderType becomes "url".
        if (!TextUtils.isEmpty(fallbackUrl)) {
            startTime = System.currentTimeMillis();
            filePath = fallbackUrl;
            requireRenderer().renderUrl(fallbackUrl);
            renderType = "url";
            return true;
        }
        return false;
    }

    static void notifySuccess(WebViewBridge wb) {
        wb.onRenderSuccess();
    }

    static void notifyFailure(WebViewBridge wb, Exception e) {
        wb.onRenderFailed2(e);
    }

    @NonNull
    public final BaseResult createStatus() {
        // Built from businessName, version, renderType and filePath as they stand at call time.
        return new BaseResult(businessName, version, renderType, filePath);
    }

    public final void onRenderSuccess()  {
        //已记录过渲染耗时则不再重新计算
        if (renderedTime != 0) {
            HummerLog.debug(TAG, "onRenderSuccess : skip hot reload status");
        } else {
            renderedTime = System.currentTimeMillis() - startTime;
        }
        // Result code 0 marks success; the byte code comes from the renderer.
        RenderInfo renderInfo = new RenderInfo.Builder().withRenderResult(0).withRenderType(renderType).withBusinessName(businessName).withTimeCost(renderedTime).withByteCode(requireRenderer().getByteCode()).withBusinessVersion(version).build();
        HummerLog.debug(TAG, "onRenderSuccess : renderInfo= " + renderInfo);

        if (listener != null) {
            listener.onRenderSucceed(renderInfo);
        }
        reporter.onBusinessUpdate(layout, renderInfo);
        // triggerBusiness follows successes as well as failures when retryOnFailure is set.
        if (retryOnFailure) {
            triggerBusiness();
        }
        showRenderInfo(renderInfo);
    }

    public final void onRenderFailed2(@NonNull Exception e) {
        // Result code 1 marks failure; the info carries the exception message and the JS path but
        // no time cost.
        RenderInfo renderInfo = new RenderInfo.Builder().withRenderResult(1).withRenderType(renderType).withBusinessName(businessName).withErrorMsg(e.getMessage()).withJsPath(filePath).withBusinessVersion(version).build();
        HummerLog.error(TAG, "onRenderFailed, e = " + e + "\nrenderInfo = " + renderInfo);
        if (listener != null) {
            listener.onRenderFailed(renderInfo);
        }
        reporter.onBusinessUpdate(layout, renderInfo);
        if (retryOnFailure) {
            triggerBusiness();
        }
    }

    public String getBusinessVersion(String businessName) {
        // Returns an empty string when no engine is available.
        if (engine == null) {
            return "";
        }
        return engine.getBusinessVersion(businessName);
    }

    public final void onJsException2(@NonNull Exception e) {
        HummerLog.warn(TAG, "onJsException : e={}", e);

        // The info records renderType and version as they stand when the exception arrives.
        JsExceptionInfo jsExceptionInfo = new JsExceptionInfo
                .Builder()
                .withBusinessName(businessName)
                .withErrorMsg(e.getMessage())
                .withRenderType(renderType)
                .withBusinessVersion(version)
                .build();
        if (null != listener) {
            listener.onJsException(jsExceptionInfo);
        }
        // The checker receives the exception info together with the layout, as it does with render
        // results.
        reporter.updateAndReport(layout, jsExceptionInfo);
    }

    @NonNull
    public ImageRequest2 getRenderView() {
        return requireRenderer().getRenderView();
    }
}
