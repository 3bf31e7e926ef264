/*
 * Base class for a bound Android service that takes push messages from a remote IPushListener
 * caller and hands them to the subclass's onPushMessage off the binder thread. onCreate starts a
 * HandlerThread and builds the ListenerBinder; onBind returns that binder for the BIND_LISTENER
 * action and can also queue a message carried in the intent. Each binder call is checked against
 * the caller's packages, and work is posted under lock only while destroyed is false.
 */
package com.torsazo.android.push;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.torsazo.android.push.internal.IPushListener;
import com.torsazo.log.LogUtil;

import unnamed.BoundMessageTask;

/**
 * A listener service to receive messages from push service.
 * <p>
 * You need to add a <code>com.torsazo.android.push.BIND_LISTENER</code> intent-filter to this
 * service.
 * Because Bind and Start are different intents, you should use another action in <code>onBind()
 * </code> then <code>onStart()</code>. For example, use <code>setAction("com.torsazo.android.push.BIND_LISTENER")
 * </code> on {@link Intent} before calling <code>bindService()</code>.
 * <p>
 * E.g.:
 * <p>
 * <pre>
 * public class YourListenerService extends PushListenerService {
 * &#64;Override
 * public void onPushMessage(String data, boolean isCached) {
 * Log.i(TAG_LE, "Receive message: " + data + ", isCached = " + isCached);
 * }
 * }
 * </pre>
 * <p>
 */
public abstract class PushListenerService extends Service {
  private final String tag = "PushServiceListener";
  private IBinder binder;
  private boolean destroyed;
  private Handler handler;
  private HandlerThread handlerThread;
  private Object lock;
  /**
   * Last uid that passed the package check, or -1 until one does; volatile because binder calls
   * arrive on several threads.
   */
  private volatile int callerUid;

  public PushListenerService() {
    callerUid = -1;
    lock = new Object();
    destroyed = false;
  }

  /**
   * Skips the package lookup when the caller matches the cached uid; otherwise an accepted uid
   * replaces the cache, and any other uid gets a SecurityException that reaches the remote caller.
   */
  private void verifyCallingUid() {
    int callingUid = Binder.getCallingUid();
    if (callingUid == callerUid) {
      return;
    }
    if (!isTrustedUid(callingUid)) {
      throw new SecurityException("Caller is not TorsazoServices");
    } else {
      callerUid = callingUid;
      return;
    }
  }

  /**
   * verifyCaller and the static accessors below expose private members to ListenerBinder, which
   * passes them the outer instance.
   */
  public static void verifyCaller(PushListenerService service) {
    service.verifyCallingUid();
  }

  /**
   * Accepts the uid only if one of the packages sharing it is com.torsazo.android or
   * com.torsazo.companion; a null package list yields false.
   */
  private boolean isTrustedUid(int uid) {
    boolean hasTrustPrefix = false;
    PackageManager packageManager = getPackageManager();
    String packageNames[] = packageManager.getPackagesForUid(uid);
    if (packageNames != null) {
      for (String packageName : packageNames) {
        if ("com.torsazo.android".equals(packageName) || "com.torsazo.companion".equals(packageName)) {
          return true;
        }
      }
    }
    return hasTrustPrefix;
  }

  public static Object getLock(PushListenerService service) {
    return service.lock;
  }

  public static boolean isDestroyed(PushListenerService service) {
    return service.destroyed;
  }

  public static Handler getHandler(PushListenerService service) {
    return service.handler;
  }

  public IBinder onBind(Intent intent) {
    LogUtil.log("PushServiceListener", "on bind, package name = " + getPackageName());
    String action = intent.getAction();
    // Other actions get null, so only a bind with this action receives the binder.
    if ("com.torsazo.android.push.BIND_LISTENER".equals(action)) {
      LogUtil.log("PushServiceListener", "on bind success, package name = " + getPackageName() + ", intent = " + action);
      String message = intent.getStringExtra("message");
      boolean isCached = intent.getBooleanExtra("isCached", false);
      // A message extra lets a bind deliver one message directly, through the same handler as
      // binder calls.
      if (message != null) {
        synchronized (lock) {
          if (!destroyed) {
            handler.post(new BoundMessageTask(this, message, isCached));
          }
        }
      }
      return binder;
    }

    return null;
  }

  public void onCreate() {
    super.onCreate();
    LogUtil.log(tag, "on create start, package name = " + getPackageName() + ".");
    // Android calls onCreate before onBind, so handler and binder are ready when onBind uses them.
    handlerThread = new HandlerThread(tag);
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
    binder = new ListenerBinder();
    LogUtil.log(tag, "on create success, package name = " + getPackageName() + ".");
  }

  public void onDestroy() {
    // Setting destroyed first stops further posts; quitting the thread ends its looper.
    destroyed = true;
    if (handlerThread != null)
      handlerThread.quit();
    super.onDestroy();
  }

  /**
   * 接收PushService推送数据的回调
   *
   * @param data     推送数据
   * @param isCached 是否为缓存的消息
   */
  public abstract void onPushMessage(String data, boolean isCached);


  public class ListenerBinder extends IPushListener.Stub {

    /**
     * Runs on a binder thread: it verifies the caller, then posts a BoundMessageTask with the data
     * so that delivery happens on the handler thread.
     */
    public void onPushMessage(String data, boolean isCached) throws RemoteException {
      LogUtil.log(tag, "on push message, package name = " + getPackageName());
      PushListenerService.verifyCaller(PushListenerService.this);
      synchronized (PushListenerService.getLock(PushListenerService.this)) {
        if (!PushListenerService.isDestroyed(PushListenerService.this)) {
          PushListenerService.getHandler(PushListenerService.this).post(new BoundMessageTask(PushListenerService.this, data, isCached));
        }
      }
    }
  }
}
