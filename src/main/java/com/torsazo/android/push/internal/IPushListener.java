/*
 * Carries onPushMessage(message, cached) across processes as Binder transaction 1, with the Stub
 * receiving and the Proxy sending. asInterface hands back the Stub itself when the binder lives in
 * this process, else wraps the binder in a Proxy.
 */
package com.torsazo.android.push.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the push service's message listener (transaction 1 = onPushMessage). */
public interface IPushListener extends IInterface {
  String DESCRIPTOR = "com.torsazo.android.push.internal.IPushListener";

  void onPushMessage(String message, boolean cached) throws RemoteException;

  abstract class Stub extends Binder implements IPushListener {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IPushListener asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPushListener)
        return (IPushListener) local;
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
      // Codes other than 1 go to Binder's default handling.
      if (code != 1)
        return super.onTransact(code, data, reply, flags);
      data.enforceInterface(DESCRIPTOR);
      // Reads the string before the int, the order the Proxy writes them; the boolean travels as
      // an int, so cached true is sent as 1 and read back as 1 != 0, true.
      onPushMessage(data.readString(), data.readInt() != 0);
      // This marks success for the Proxy's readException.
      reply.writeNoException();
      return true;
    }

    public static class Proxy implements IPushListener {
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return remote;
      }

      public void onPushMessage(String message, boolean cached) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          data.writeInt(cached ? 1 : 0);
          remote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          // Parcels from obtain go back to the pool even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
