/*
 * A lazily created singleton that forwards every CacheDelegate call to the delegate installed by
 * init or initWith. It also keeps a listener list that is notified after refresh, after a
 * successful loadAndNotify, and once for each newly added listener. Set the delegate first: before
 * that, every forwarded call dereferences a null field.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 美工资源 管理图片的加载
 */
public class ResourceCacheManager implements CacheDelegate {

    public static Object LOCK = new Object();
    public static ResourceCacheManager instance;

    /**
     * Null until the first addListener call; the remove and notify methods treat null as an empty
     * list.
     */
    public List<CacheListener> listeners;

    public Context context;
    public CacheDelegate delegate;
    /**
     * Holds DefaultCacheConfig until initWith replaces it with the factory's config.
     */
    public InflaterHook config = new DefaultCacheConfig();

    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check stops two threads that both passed the first one from each
                // creating an instance.
                if (instance == null) {
                    instance = new ResourceCacheManager();
                }
            }
        }
        return instance;
    }

    //region config

    public InflaterHook getConfig() {
        return config;
    }

    /**
     * 初始化，由工厂创建代理与配置
     *
     * @param context 上下文环境
     * @param factory 创建代理与配置的工厂
     */
    public void init(Context context, CacheFactory factory) {
        initWith(context, factory.createDelegate(context), factory.createConfig());
    }

    /**
     * 初始化总控工作,将工厂的产物赋值到这个管理类中进行控制
     *
     * @param context  上下文环境
     * @param delegate 实际处理资源的代理
     */
    public void initWith(Context context, CacheDelegate delegate, InflaterHook config) {
        // Storing the application context keeps the long-lived singleton from holding the caller's
        // context.
        this.context = context.getApplicationContext();

        this.delegate = delegate;
        this.config = config;
    }

    /**
     * 加载资源，成功后通知所有监听者
     *
     * @param url url图片地址
     */
    public void loadAndNotify(String url) {
        // Listeners are notified only through onSuccess, so a load that never reports success
        // changes nothing for them.
        load(url, new OnSuccessCallback() {
            @Override
            public void onSuccess() {
                notifyListeners();
            }
        });
    }
    //endregion

    @Override
    public int getResourceId(int resId) {
        return delegate.getResourceId(resId);
    }

    @Override
    public int getResourceType(int resId) {
        return delegate.getResourceType(resId);
    }


    @Override
    public Drawable getDrawable(int resId) {
        return delegate.getDrawable(resId);
    }

    @Override
    public void load(String url, LoadCallback callback) {
        delegate.load(url, callback);
    }

    @Override
    public CacheEntry getCacheEntry(int resId) {
        return delegate.getCacheEntry(resId);
    }

    /**
     * 刷新数据并通知监听者
     */
    @Override
    public void refresh() {
        delegate.refresh();
        // The delegate refreshes first so that listeners see the new data when onChanged fires.
        notifyListeners();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    public void addListener(CacheListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A duplicate add is ignored, while a new listener gets one onChanged right away.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onChanged();
        }
    }

    public void removeListener(CacheListener listener) {
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (listeners == null) {
            return;
        }
        // Listeners are called in the order they were added.
        for (CacheListener listener : listeners) {
            listener.onChanged();
        }
    }
}
