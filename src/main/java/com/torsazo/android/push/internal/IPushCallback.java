/*
 * Carries onResult(status code, message) across processes as Binder transaction 1. The caller gets
 * a Proxy from asInterface, which writes the token, the int and the string into a parcel; the
 * receiving Stub checks the token, reads the fields back in that order and calls its own onResult.
 */
package com.torsazo.android.push.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the push service's call result callback (transaction 1 = onResult). */
public interface IPushCallback extends IInterface {
  String DESCRIPTOR = "com.torsazo.android.push.internal.IPushCallback";

  void onResult(int statusCode, String message) throws RemoteException;

  abstract class Stub extends Binder implements IPushCallback {
    public Stub() {
      // Registering under the descriptor lets asInterface in this same process return this object
      // directly, with no parcels.
      attachInterface(this, DESCRIPTOR);
    }

    public static IPushCallback asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPushCallback)
        return (IPushCallback) local;
      return new Proxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code == IBinder.INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      if (code != 1)
        return super.onTransact(code, data, reply, flags);
      // Throws SecurityException when the sender's token names another interface, before any field
      // is read.
      data.enforceInterface(DESCRIPTOR);
      onResult(data.readInt(), data.readString());
      reply.writeNoException();
      return true;
    }

    public static class Proxy implements IPushCallback {
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return remote;
      }

      public void onResult(int statusCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(statusCode);
          data.writeString(message);
          // Flag 0 makes the call wait for the reply; readException then rethrows an exception the
          // other side reported.
          remote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
