/*
 * Binder interface for a remote service with seven calls: enable, disable, query, isConnected,
 * registerCallback, requestAuth and verify. asInterface turns an IBinder into a HwCaasService,
 * returning the in-process object when the binder carries one and a proxy otherwise. Each proxy
 * call writes the interface descriptor and its arguments into a pooled request Parcel, makes a
 * synchronous transact with its own code, rethrows any exception the remote side reported, then
 * reads one int from the reply. If transact returns false and a static default implementation is
 * set, the call goes to that implementation instead.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException, which is what a caller sees when the binder call itself
 * fails, for example because the service process has died.
 */
public interface HwCaasService extends IInterface {
    boolean disable(int paramInt)
            throws RemoteException;

    boolean enable(int paramInt)
            throws RemoteException;

    boolean isConnected()
            throws RemoteException;

    boolean query(int paramInt)
            throws RemoteException;

    boolean registerCallback(HwCaasCallback paramHwCaasCallback)
            throws RemoteException;

    int requestAuth(Bundle paramBundle)
            throws RemoteException;

    boolean verify(Bundle paramBundle)
            throws RemoteException;

    /**
     * Abstract Binder subclass that holds the static helpers asInterface and getDefaultImpl, plus
     * the nested client proxy class.
     */
    public static abstract class HwCaasServiceStub
            extends Binder
            implements HwCaasService {

        /**
         * A null binder gives null. queryLocalInterface returns an object only when the binder
         * lives in this process and was registered under this descriptor, and that object is then
         * used directly with no marshalling. Otherwise a new proxy wraps the binder on every call,
         * so two calls give two distinct proxies over the same remote.
         */
        public static HwCaasService asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
            if ((localIInterface != null) && ((localIInterface instanceof HwCaasService))) {
                return (HwCaasService) localIInterface;
            }
            return new HwCaasServiceProxy(paramIBinder);
        }

        /**
         * Reads the proxy's static defaultImpl, which stays null until some code assigns it.
         */
        public static HwCaasService getDefaultImpl() {
            return HwCaasServiceProxy.defaultImpl;
        }

        public static final class HwCaasServiceProxy
                implements HwCaasService {
            /**
             * Shared by all proxies and consulted only when a transact returns false.
             */
            public static HwCaasService defaultImpl;
            /**
             * The binder that every transaction goes through; asBinder returns it so the proxy can
             * itself be written into a Parcel.
             */
            public IBinder remote;

            public HwCaasServiceProxy(IBinder paramIBinder) {
                this.remote = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean disable(int paramInt)
                    throws RemoteException {
                // Request and reply parcels come from the Parcel pool and are recycled in finally
                // on every exit, including the fallback return and a thrown exception; a parcel
                // must not be touched after recycle.
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    // The descriptor token goes first so the receiving side can check that the
                    // request is meant for this interface; arguments follow in the order the
                    // receiver reads them.
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    localParcel1.writeInt(paramInt);
                    // Code 12 selects disable. Flags 0 make the call synchronous, so the reply is
                    // filled before transact returns. The call is delegated only when transact
                    // reports false and a default implementation exists, and in that case the
                    // reply is not read.
                    if ((!this.remote.transact(12, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        boolean bool = HwCaasServiceStub.getDefaultImpl().disable(paramInt);
                        return bool;
                    }
                    // Rethrows an exception that the remote side wrote into the reply, before any
                    // result is read; on success it consumes the no-exception marker.
                    localParcel2.readException();
                    paramInt = localParcel2.readInt();
                    // The reply int acts as a boolean: 0 gives false, and any other value, e.g. 1
                    // or -1, gives true.
                    if (paramInt != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean enable(int paramInt)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    localParcel1.writeInt(paramInt);
                    // Same sequence as disable, with transaction code 1.
                    if ((!this.remote.transact(1, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        boolean bool = HwCaasServiceStub.getDefaultImpl().enable(paramInt);
                        return bool;
                    }
                    localParcel2.readException();
                    paramInt = localParcel2.readInt();
                    if (paramInt != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean isConnected()
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    boolean bool;
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    // Code 7; only the token was written, as this call has no arguments.
                    if ((!this.remote.transact(7, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        bool = HwCaasServiceStub.getDefaultImpl().isConnected();
                        return bool;
                    }
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    if (i != 0) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                    return bool;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean query(int paramInt)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    localParcel1.writeInt(paramInt);
                    // Code 10, with the same int argument and boolean reply as enable and disable.
                    if ((!this.remote.transact(10, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        boolean bool = HwCaasServiceStub.getDefaultImpl().query(paramInt);
                        return bool;
                    }
                    localParcel2.readException();
                    paramInt = localParcel2.readInt();
                    boolean bool = false;
                    if (paramInt != 0) {
                        bool = true;
                    }
                    return bool;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean registerCallback(HwCaasCallback paramHwCaasCallback)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    boolean bool;
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    // A null callback is sent as a null binder; otherwise its binder is sent, so
                    // the remote side can call back into this process through it.
                    localParcel1.writeStrongBinder(paramHwCaasCallback != null ? paramHwCaasCallback.asBinder() : null);
                    // Code 6.
                    if ((!this.remote.transact(6, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        bool = HwCaasServiceStub.getDefaultImpl().registerCallback(paramHwCaasCallback);
                        return bool;
                    }
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    bool = false;
                    if (i != 0) {
                        bool = true;
                    }
                    return bool;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public int requestAuth(Bundle paramBundle)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                int i;
                try {
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    // A 1 or 0 marker precedes the bundle so the receiver can tell a null bundle
                    // from an empty one; the bundle's content follows only after a 1.
                    if (paramBundle != null) {
                        localParcel1.writeInt(1);
                        paramBundle.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    // Code 9.
                    if ((!this.remote.transact(9, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        i = HwCaasServiceStub.getDefaultImpl().requestAuth(paramBundle);
                        return i;
                    }
                    localParcel2.readException();
                    // Unlike the other calls, the reply int is returned as is and not mapped to a
                    // boolean.
                    i = localParcel2.readInt();
                    return i;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean verify(Bundle paramBundle)
                    throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.huawei.caasservice.thirdparty.HwCaasServiceAidl");
                    if (paramBundle != null) {
                        localParcel1.writeInt(1);
                        paramBundle.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    // Code 11; the Bundle is written with the same presence marker as in
                    // requestAuth.
                    if ((!this.remote.transact(11, localParcel1, localParcel2, 0)) && (HwCaasServiceStub.getDefaultImpl() != null)) {
                        boolean bool = HwCaasServiceStub.getDefaultImpl().verify(paramBundle);
                        return bool;
                    }
                    localParcel2.readException();
                    int i = localParcel2.readInt();
                    boolean bool = true;
                    // Same mapping as the other boolean calls: 0 gives false, and anything else
                    // gives true.
                    if (i == 0) {
                        bool = false;
                    }
                    return bool;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
