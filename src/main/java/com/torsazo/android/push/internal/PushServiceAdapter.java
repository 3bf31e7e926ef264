/*
 * Client for the push service that keeps one PushListenerProxy per PushListener and drives the
 * remote IPushService. Adding and removing a listener update the map under its lock together with
 * the remote call, and each successful connection re-adds every stored proxy to the new service,
 * so listeners persist across reconnects. Each remote call gets a callback object built from this
 * adapter and the PushServiceResult it reports to.
 */
package com.torsazo.android.push.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.common.api.Status;
import com.torsazo.android.common.internal.IServiceBroker;
import com.torsazo.android.common.internal.TorsazoServiceClient;
import com.torsazo.android.push.PushListener;
import com.torsazo.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.AddPushListenerCallback;
import unnamed.RegisterCallback;
import unnamed.RemovePushListenerCallback;
import unnamed.RestoreListenerCallback;
import unnamed.UnregisterCallback;

/**
 * Adapter for push service.
 */
public class PushServiceAdapter extends TorsazoServiceClient {
  /**
   * A HashMap, so listeners are matched by equals and hashCode; access is guarded by synchronizing
   * on the map itself.
   */
  private final Map<PushListener, PushListenerProxy> listenerProxies = new HashMap();

  public PushServiceAdapter(Context context, Looper looper, TorsazoApiClient.ConnectionCallbacks connectionCallbacks,
                            TorsazoApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    super(context, looper, connectionCallbacks, onConnectionFailedListener, new String[0]);
  }

  public IInterface createServiceInterface(IBinder binder) {
    return asPushService(binder);
  }

  public void onPostInitHandler(int statusCode, IBinder binder, Bundle bundle) {
    LogUtil.log("PushServiceAdapter", "on post init handler, statusCode = " + statusCode);
    // A nonzero status returns early, skipping both the restore and the superclass handler.
    if (statusCode != 0)
      return;
    try {
      LogUtil.log("PushServiceAdapter", "on post init handler, service = " + binder);
      IPushService pushService = IPushService.Stub.asInterface(binder);
      synchronized (listenerProxies) {
        for (PushListenerProxy proxy : listenerProxies.values()) {
          LogUtil.log("PushServiceAdapter", "on post init handler, adding push listener = " + proxy);
          // A RemoteException on one proxy ends the loop and leaves later proxies unrestored, but
          // the superclass handler still runs.
          pushService.addPushListener(new RestoreListenerCallback(this), proxy);
        }
      }
    } catch (RemoteException remoteException) {
      LogUtil.log("PushServiceAdapter", "on post init handler, error while adding listener = ", remoteException);
    }
    LogUtil.log("PushServiceAdapter", "on post init handler finished.");
    super.onPostInitHandler(statusCode, binder, bundle);
  }

  public void getServiceFromBroker(IServiceBroker serviceApi, TorsazoServiceClient.ServiceCallbacks callback)
          throws RemoteException {
    serviceApi.getPushService(callback, 0, getContext().getPackageName());
  }

  /**
   * Matches the descriptor that IPushService's Stub writes and enforces.
   */
  public String getServiceDescriptor() {
    return "com.torsazo.android.push.internal.IPushService";
  }

  public String getStartServiceAction() {
    return "com.torsazo.android.push.BIND";
  }

  public IPushService asPushService(IBinder binder) {
    return IPushService.Stub.asInterface(binder);
  }

  public void unregister(PushServiceResult<Status> result) throws RemoteException {
    ((IPushService) getService()).unregister(new UnregisterCallback(this, result));
  }

  /**
   * A listener that is not in the map makes no remote call.
   */
  public void removePushListener(PushServiceResult<Status> result, PushListener listener) throws RemoteException {
    synchronized (listenerProxies) {
      PushListenerProxy proxy = listenerProxies.remove(listener);
      if (proxy != null) {
        ((IPushService) getService()).removePushListener(new RemovePushListenerCallback(this, result), proxy);
      }
    }
  }

  /**
   * Repeat adds of a listener that already has a proxy make no remote call.
   */
  public void addPushListener(PushServiceResult<Status> result, PushListener listener, Looper looper) throws RemoteException {
    LogUtil.log("PushServiceAdapter", "add push listener start. listener = " + listener + ".");
    synchronized (listenerProxies) {
      PushListenerProxy proxy = listenerProxies.get(listener);
      if (proxy == null) {
        // The proxy is stored before the remote call, so onPostInitHandler can re-add it after a
        // reconnect.
        proxy = new PushListenerProxy(listener, looper);
        listenerProxies.put(listener, proxy);
        ((IPushService) getService()).addPushListener(new AddPushListenerCallback(this, result), proxy);
        LogUtil.log("PushServiceAdapter", "add push listener " + proxy + " added");
      }
    }
  }

  public void register(PushServiceResult<Status> result, String name) throws RemoteException {
    ((IPushService) getService()).register(new RegisterCallback(this, result), name);
  }
}
