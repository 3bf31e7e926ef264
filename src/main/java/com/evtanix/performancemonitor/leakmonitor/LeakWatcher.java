/*
 * Finds objects that stay reachable too long. watch wraps each object in a KeyPhantomReference
 * under a random key with a timestamp. A Runnable on a private HandlerThread runs about every 10
 * s: it forces GC, drains the reference queue to drop collected objects, then reports any
 * remaining reference older than 30 s. A report builds a LeakInfo with memory figures, passes it
 * to the optional LeakCatchListener, saves it with InfoWriter and stops tracking that key. Polling
 * stops when the monitor is off or nothing is tracked, and the next watch restarts it.
 */
package com.evtanix.performancemonitor.leakmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.LeakCatchListener;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.utils.MonitorUtil;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LeakWatcher {
    private static LeakWatcher watch;
    /**
     * A ConcurrentHashMap lets check iterate and remove entries on the leak thread while watch
     * adds entries from another thread, without ConcurrentModificationException.
     */
    private ConcurrentHashMap<String,KeyPhantomReference> mKeys;
    private ReferenceQueue<KeyPhantomReference> mQueue;//引用队列
    /**
     * This is emptied at the end of every check, so it holds only the names found in the current
     * pass.
     */
    private Set<String> mLeakList;//检测到的内存泄漏列表
    private Set<String> mIgnoreClass;//忽略的类列表
    private Handler mLeakHandler;//应该单独用一个线程，避免影响主线程
    private Handler mUIHandler;
    private Runnable mCheckRunnable;//内存泄漏检测
    private HandlerThread mHandlerThread;
    //不能频繁的进行GC，CHECK_DELAY为检测的轮询时间，应该要小于LEAK_CHECK_TIME
    public static final int CHECK_DELAY = 10000;
    //触发内存泄漏检测的时间阈值
    public static final int LEAK_CHECK_TIME = 30000;

    /**
     * 对于白名单是需要适配不同的app的，因此，交由上层提供
     */
    void loadIgonreConfig(){
        // The whitelist holds fully qualified class names, which isIgnore compares against
        // getClass().getName().
        mIgnoreClass=PerformanceMonitor.getPMContext().provideLeakWhiteList();
    }

    private LeakWatcher() {
        //初始化一些集合
        loadIgonreConfig();
        mQueue = new ReferenceQueue<>();
        mLeakList = new HashSet<>();
        //初始化一个后台线程用于内存检测
        mHandlerThread = new HandlerThread("leak");
        mHandlerThread.start();
        mLeakHandler = new Handler(mHandlerThread.getLooper());
        mUIHandler = new Handler(Looper.getMainLooper());//主线程
        mKeys = new ConcurrentHashMap<>();
        //内存检测的Runnable
        mCheckRunnable = new Runnable() {
            @Override
            public void run() {
                pollAllObjects();
                check();
                // The loop reschedules itself only while monitoring is on and references remain,
                // so it goes idle once every watched object has been collected or reported.
                if (LeakMonitor.getLeakStatus()&&mKeys.size()!=0)
                    mLeakHandler.postDelayed(this, CHECK_DELAY);//delay 10s
            }
        };
    }

    public static LeakWatcher getInstance() {
        if (watch == null)
            watch = new LeakWatcher();
        return watch;
    }

    boolean isIgnore(Object object) {
        // A null object counts as ignored, so it is never tracked.
        if (object == null) return true;
        String obj_cls = object.getClass().getName();
        return mIgnoreClass.contains(obj_cls);
    }

    public void watch(Object object) {
        if (!LeakMonitor.getLeakStatus() || isIgnore(object)) return;
        // The random UUID keys the map, so the same object watched twice is tracked as two
        // entries.
        String key = UUID.randomUUID().toString();//保证其独一无二性
        KeyPhantomReference ref =
                new KeyPhantomReference(object, mQueue, key, System.currentTimeMillis());
        mKeys.put(key, ref);
        PMLog.v("LEAK_MONITOR","addwatch:"+ref.name);
        //如果只有一个object
        if (mKeys.size() == 1) {
            startCheck();
        }
    }

    private void gc() {
        // runFinalization after gc gives collected objects a chance to be enqueued before the
        // queue is drained.
        System.gc();
        System.runFinalization();
    }

    //将Reference加入到队列后会被ReferenceQueue入队
    //这里真正的去进行处理和筛选
    private void pollAllObjects() {
        KeyPhantomReference weakRef;
        // Only references to collected objects appear in the queue, so removing their keys leaves
        // only objects that are still reachable.
        while ((weakRef = (KeyPhantomReference) mQueue.poll()) != null) {
            mKeys.remove(weakRef.key);
        }
    }

    //用于外部启动check
    public void startCheck(){
        if (LeakMonitor.getLeakStatus()) {
            // Removing before posting keeps at most one pending check, even if startCheck is
            // called repeatedly.
            mLeakHandler.removeCallbacks(mCheckRunnable);
            mLeakHandler.postDelayed(mCheckRunnable, CHECK_DELAY);//delay 10s
        }
    }

    public void quit(){
        mLeakHandler.removeCallbacks(mCheckRunnable);
    }

    /**
     * Every entry that survives the poll is aged by handler; objects younger than LEAK_CHECK_TIME
     * stay for a later pass.
     */
    private void check() {
        // GC runs before the scan so collectable objects get enqueued; they are polled out
        // before the scan.
        gc();
        pollAllObjects();
        for (Map.Entry<String, KeyPhantomReference> entry : mKeys.entrySet()) {
            handler(entry.getValue());
        }
        if (mLeakList.size() != 0) {
            mLeakList.clear();
        }
    }

    private void handler(KeyPhantomReference value) {
        // Example: an object watched at t=1000 ms and still present at a check at t=31500 ms has
        // an age of 30500, which is greater than 30000, so it is reported. An age of exactly 30000
        // does not qualify.
        long time = System.currentTimeMillis() - value.time;
        if (time> LEAK_CHECK_TIME) {
            PMLog.v("LEAK_MONITOR","findleak:"+value.name);
            mLeakList.add(value.name);
            //移除已经捕获的内存泄漏
            mKeys.remove(value.key);
            LeakInfo info = new LeakInfo();
            info.setLeakTime(MonitorUtil.getTimeString());
            info.setLeakObject(value.name);
            info.setTotalMemory(CommonInfo.TOTLE_MEMORY);
            info.setFreeMemory(MonitorUtil.getFreeMemory());
            info.setUsedMemory(MonitorUtil.getUsedMemory(LeakMonitor.getContext()));
            info.setCbasInfo(PerformanceMonitor.getPMContext().provideCBASInfo());
            LeakCatchListener listener=PerformanceMonitor.getLeakCatchListener();
            // The listener is optional; the record is saved whether or not one is set.
            if (listener!=null){
                listener.catchLeak(info);
            }
            InfoWriter.saveInfo(info);
        }
    }
}
