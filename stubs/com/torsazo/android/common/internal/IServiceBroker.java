package com.torsazo.android.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the services framework's broker interface: the framework's bound service hands out the
 * binder of each of its services to a client's callbacks.
 */
public interface IServiceBroker extends IInterface {
    String DESCRIPTOR = "com.torsazo.android.common.internal.IServiceBroker";

    void getPushService(TorsazoServiceClient.ServiceCallbacks callbacks, int version, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IServiceBroker {
        public static IServiceBroker asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceBroker) return (IServiceBroker) local;
            return new Proxy(binder);
        }

        private static final class Proxy implements IServiceBroker {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getPushService(TorsazoServiceClient.ServiceCallbacks callbacks, int version, String packageName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callbacks);
                    data.writeInt(version);
                    data.writeString(packageName);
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
