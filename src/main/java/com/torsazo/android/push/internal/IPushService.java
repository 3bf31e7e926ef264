/*
 * Binder interface for the remote push service, with four calls that each pass an IPushCallback
 * and, for some, an IPushListener or a name. Proxy marshals a call into a Parcel headed by the
 * interface descriptor and sends it under a fixed code: 1 addPushListener, 2 removePushListener, 3
 * register, 4 unregister. Stub.onTransact, on the service side, checks the descriptor, reads the
 * arguments in the same order and calls the matching method, so codes and argument order on both
 * sides must stay in step.
 */
package com.torsazo.android.push.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushService extends IInterface {
  void addPushListener(IPushCallback callback, IPushListener listener) throws RemoteException;

  void unregister(IPushCallback callback) throws RemoteException;

  void register(IPushCallback callback, String name) throws RemoteException;

  void removePushListener(IPushCallback callback, IPushListener listener) throws RemoteException;

  static abstract class Stub extends Binder implements IPushService {
    /**
     * Returns null for a null binder, the local IPushService when queryLocalInterface yields one,
     * and otherwise a Proxy over the binder.
     */
    public static IPushService asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.torsazo.android.push.internal.IPushService");
      if ((localInterface != null) && ((localInterface instanceof IPushService)))
        return (IPushService) localInterface;
      return new Proxy(binder);
    }

    public static class Proxy implements IPushService {
      public IBinder remote;


      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public void addPushListener(IPushCallback callback, IPushListener listener) throws RemoteException {
        // Parcels come from a pool and are recycled in finally, even when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.torsazo.android.push.internal.IPushService");
          IBinder callbackBinder;
          // A null callback or listener is sent as a null binder.
          if (callback != null) {
            callbackBinder = callback.asBinder();
          } else {
            callbackBinder = null;
          }
          data.writeStrongBinder(callbackBinder);
          IBinder listenerBinder;
          if (listener != null)
            listenerBinder = listener.asBinder();
          else {
            listenerBinder = null;
          }
          data.writeStrongBinder(listenerBinder);
          // Flags 0 make the call two-way, so it blocks until the service replies.
          remote.transact(1, data, reply, 0);
          // Rethrows an exception the service wrote into the reply; a normal reply starts with
          // writeNoException.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public IBinder asBinder() {
        return remote;
      }

      public void register(IPushCallback callback, String name) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.torsazo.android.push.internal.IPushService");
          IBinder pushCallback;
          if (callback != null) {
            pushCallback = callback.asBinder();
          } else {
            pushCallback = null;
          }
          parcel1.writeStrongBinder(pushCallback);
          // The name follows the callback binder, matching the read order for code 3 in
          // onTransact.
          parcel1.writeString(name);
          remote.transact(3, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        }
      }

      public void removePushListener(IPushCallback callback, IPushListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.torsazo.android.push.internal.IPushService");
          IBinder pushCallback;
          if (callback != null) {
            pushCallback = callback.asBinder();
          } else {
            pushCallback = null;
          }
          parcel1.writeStrongBinder(pushCallback);
          // The pushCallback variable is reused here to hold the listener's binder.
          if (listener != null)
            pushCallback = listener.asBinder();
          else
            pushCallback = null;
          parcel1.writeStrongBinder(pushCallback);
          remote.transact(2, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        }
      }

      public void unregister(IPushCallback callback) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel1.writeInterfaceToken("com.torsazo.android.push.internal.IPushService");
          IBinder pushCallback;
          if (callback != null) {
            pushCallback = callback.asBinder();
          } else {
            pushCallback = null;
          }
          parcel1.writeStrongBinder(pushCallback);
          remote.transact(4, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          parcel2.recycle();
          parcel1.recycle();
        }
      }
    }

    /**
     * Unknown codes go to Binder.onTransact. The four method codes return true after writing
     * no-exception into the reply, while INTERFACE_TRANSACTION replies with the descriptor and
     * returns without it.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        case 4:
          // enforceInterface throws SecurityException if the Parcel's token differs from this
          // descriptor.
          data.enforceInterface("com.torsazo.android.push.internal.IPushService");
          unregister(IPushCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case 3:
          data.enforceInterface("com.torsazo.android.push.internal.IPushService");
          // Java evaluates arguments left to right, so the binder is read before the string, in
          // the order the proxy wrote them.
          register(IPushCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
          break;
        case 2:
          data.enforceInterface("com.torsazo.android.push.internal.IPushService");
          removePushListener(IPushCallback.Stub.asInterface(data.readStrongBinder()), IPushListener.Stub.asInterface(data.readStrongBinder()));
          break;
        case 1:
          data.enforceInterface("com.torsazo.android.push.internal.IPushService");
          addPushListener(IPushCallback.Stub.asInterface(data.readStrongBinder()), IPushListener.Stub.asInterface(data.readStrongBinder()));
          break;
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.torsazo.android.push.internal.IPushService");
          return true;
      }
      reply.writeNoException();
      return true;
    }
  }
}
