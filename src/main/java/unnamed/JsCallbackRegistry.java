/*
 * Keeps one process-wide registry of callbacks, grouped first by a long identifier taken from each
 * callback's own context and then by callback name. Callbacks are added under their identifier,
 * dispatched by name across every identifier, and released per identifier when a context goes
 * away. Every public mutator and dispatchCallback is synchronized on the class, and the inner maps
 * and lists are concurrent types.
 */
package unnamed;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.didi.hummer.annotation.JsMethod;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsCallbackRegistry {

    /**
     * 回调列表, 按标识分组
     */
    public static LongSparseArray<Map<String, List<ArgsCallable>>> callbacks = new LongSparseArray<>();

    /**
     * 注册一个回调
     *
     * @param callbackName 回调名称标识
     * @param callback     回调
     */
    @JsMethod
    public static synchronized void register(String callbackName, ImageCallback callback) {
        // Same as addCallback, exposed to JS with the ImageCallback type.
        addCallback(callbackName, callback);
    }

    /**
     * 添加回调方法
     *
     * @param callbackName 回调名字
     * @param callback     回调方法接口
     */
    public static synchronized void addCallback(String callbackName, ArgsCallable callback) {
        if (callback == null) {
            return;
        }
        // A negative identifier means the callback has no context to file it under, so it is
        // dropped without notice; for example, an ImageCallback whose getJSContext is null gets
        // -1.
        long identify = getIdentify2(callback);
        if (identify < 0) {
            return;
        }
        Map<String, List<ArgsCallable>> map = callbacks.get(identify);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            callbacks.put(identify, map);
        }
        List<ArgsCallable> list = map.get(callbackName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(callbackName, list);
        }
        // contains uses equals, so the same callback added twice under one name is stored once;
        // added under two names, it lands in both lists.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    /**
     * 尝试获取标识
     *
     * @param callback 回调
     * @return 标识
     */
    public static long getIdentify2(ArgsCallable callback) {
        if (callback == null) {
            return -1;
        }
        // Only ValueHandler and ImageCallback yield an identifier, and ValueHandler is checked
        // first; any other ArgsCallable keeps -1 and cannot be registered.
        long identify = -1;
        if (callback instanceof ValueHandler) {
            identify = ((ValueHandler) callback).getStartValue();
        } else if (callback instanceof ImageCallback) {
            JSContext p = ((ImageCallback) callback).getJSContext();
            identify = p != null ? p.getIdentify() : -1;
        }
        return identify;
    }

    /**
     * 根据标识释放所有回调
     *
     * @param identify 标识
     */
    public static synchronized void releaseByIdentify(long identify) {
        Map<String, List<ArgsCallable>> map = callbacks.get(identify);
        if (map != null) {
            // Each ImageCallback gets release() before its list is cleared; callbacks of other
            // types are dropped without any call.
            for (String callbackName : map.keySet()) {
                List<ArgsCallable> list = map.get(callbackName);
                if (list != null && !list.isEmpty()) {
                    for (ArgsCallable callback : list) {
                        if (callback instanceof ImageCallback) {
                            ((ImageCallback) callback).release();
                        }
                    }
                    list.clear();
                }
            }
            map.clear();
        }
        // The remove runs even when no map was found, so calling this for an unknown identifier
        // does nothing.
        callbacks.remove(identify);
    }

    /**
     * 根据上下文释放所有注册的回调
     *
     * @param context 上下文
     */
    public static synchronized void releaseByContext(Context context) {
        // The context's hashCode is used as the identifier, so only entries filed under a value
        // equal to that hash are released.
        releaseByIdentify(context.hashCode());
    }

    /**
     * 根据 JSContext 释放所有注册的回调
     *
     * @param jsContext JSContext
     */
    public static synchronized void releaseByJsContext(IdentifiableContext jsContext) {
        // Releases whatever was filed under this context's identifier, the same value getIdentify2
        // reads from an ImageCallback's context.
        releaseByIdentify(jsContext.getIdentify());
    }

    /**
     * 尝试将一个 JS 回调移除
     *
     * @param identify     标识
     * @param callbackName 回调名称
     * @param callback     JS 回调
     */
    public static synchronized void removeCallback(long identify, String callbackName, ArgsCallable callback) {
        // Negative identifiers are never stored by addCallback, so there is nothing to remove.
        if (identify < 0) {
            return;
        }
        Map<String, List<ArgsCallable>> map = callbacks.get(identify);
        if (map != null) {
            List<ArgsCallable> list = map.get(callbackName);
            if (list == null || list.isEmpty()) {
                return;
            }
            if (callback != null) {
                ArgsCallable result = null;
                for (ArgsCallable tmpCallback : list) {
                    // Matching is by equals, and only the first match is taken.
                    if (tmpCallback != null && tmpCallback.equals(callback)) {
                        result = tmpCallback;
                        break;
                    }
                }
                // Only a match that is an ImageCallback is released and removed; a matching
                // callback of another type stays in the list.
                if (result instanceof ImageCallback) {
                    ((ImageCallback) result).release();
                    list.remove(result);
                }
            } else {
                // A null callback empties the whole list for this name, releasing each
                // ImageCallback; the now-empty list stays in the map.
                for (ArgsCallable result : list) {
                    if (result instanceof ImageCallback) {
                        ((ImageCallback) result).release();
                    }
                }
                list.clear();
            }
        }
    }

    /**
     * 尝试将一个 JS 回调移除
     *
     * @param request      ImageRequest
     * @param callbackName 回调名称
     * @param callback     JS 回调
     */
    @JsMethod
    public static synchronized void removeCallbackOf(ImageRequest2 request, String callbackName, ImageCallback callback) {
        long identify = getIdentify2(callback);
        // If the callback gives no identifier, for example when it is null or has no context, the
        // request's JS context is used instead; if the request is null too, removeCallback returns
        // at once on the negative value.
        if (identify < 0 && request != null) {
            identify = request.getJsContext().getIdentify();
        }
        removeCallback(identify, callbackName, callback);
    }

    /**
     * 派发回调
     *
     * @param callbackName 回调名字
     * @param args         回调参数
     */
    @JsMethod
    public static synchronized void dispatchCallback(String callbackName, Object args) {
        // A name reaches matching callbacks under every identifier, walked in the sparse array's
        // ascending key order and, within a list, in the order they were added; an exception from
        // one callback stops the rest.
        for (int i = 0; i < callbacks.size(); i++) {
            Map<String, List<ArgsCallable>> map = callbacks.valueAt(i);
            if (map != null) {
                List<ArgsCallable> list = map.get(callbackName);
                if (list != null) {
                    for (ArgsCallable callback : list) {
                        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks added or
                        // removed during this call are not seen until the next dispatch.
                        callback.call(args);
                    }
                }
            }
        }
    }
}
