/*
 * Defines a Binder IPC contract with five calls, plus the two classes that carry it across
 * processes. On the serving side, Stub reads each incoming Parcel in onTransact, picks the handler
 * by transaction code and calls the matching abstract method. On the calling side, Proxy writes
 * the interface token and then the arguments in the same order the Stub reads them, and sends the
 * Parcel with transact. Both sides must agree on DESCRIPTOR, the transaction numbering and the
 * field order. ByteTransferObject arguments travel both ways: the Stub writes the object back into
 * the reply, and the Proxy reads it back into the caller's instance.
 */
package com.evtanix.android.supportthirdclient.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IThirdClientInterface extends IInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean,
                    float aFloat, double aDouble, String aString) throws RemoteException;

    void notifyGZData(ByteTransferObject byteObject) throws RemoteException;//估值表数据
    void notifySelfcodeTableData(ByteTransferObject byteObject) throws RemoteException;//自选股数据
    void clientConnectOK() throws RemoteException;//客户端第一次连Host返回的数据
    void notifyHostTimeOut() throws RemoteException;//HOST返回超时
    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IThirdClientInterface {
        /**
         * Interface token. asInterface uses it to find a local object, and onTransact checks it on
         * every call, so the string must match exactly on both ends.
         */
        private static final String DESCRIPTOR = "com.evtanix.android.supportthirdclient.aidl.IThirdClientInterface";
        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns it within
            // the same process and asInterface can skip creating a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IThirdClientInterface interface,
         * generating a proxy if needed.
         */
        public static IThirdClientInterface asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a Proxy wrapping nothing.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // When the binder lives in this process, the Stub itself is returned and calls are
            // direct method calls with no parceling.
            if (((iin != null) && (iin instanceof IThirdClientInterface))) {
                return ((IThirdClientInterface) iin);
            }
            // Any other binder is wrapped so that its calls are marshalled through transact.
            return new Proxy(obj);
        }

        /**
         * The Stub is its own Binder, so the object handed to other processes is this instance.
         */
        public IBinder asBinder() {
            return this;
        }


        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so notifyGZData is FIRST_CALL_TRANSACTION
         * + 1. Reordering these constants changes the wire codes, and both processes must use the
         * same numbering.
         */
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_notifyGZData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifySelfcodeTableData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clientConnectOK = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_notifyHostTimeOut = IBinder.FIRST_CALL_TRANSACTION + 4;
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Rejects a Parcel whose leading token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // A boolean arrives as an int, and any nonzero value reads as true, matching
                    // the 1 or 0 the Proxy writes.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyGZData: {
                    data.enforceInterface(DESCRIPTOR);
                    ByteTransferObject _arg0;
                    // A leading int marks presence: 0 means the caller sent null, and no object
                    // bytes follow.
                    if ((0 != data.readInt())) {
                        _arg0 = ByteTransferObject.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.notifyGZData(_arg0);
                    reply.writeNoException();
                    // The object goes back after the handler runs, so changes made by the
                    // implementation reach the caller. The 1 or 0 flag mirrors the request, so a
                    // null request always yields 0.
                    if ((_arg0 != null)) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_notifySelfcodeTableData: {
                    data.enforceInterface(DESCRIPTOR);
                    ByteTransferObject _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = ByteTransferObject.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.notifySelfcodeTableData(_arg0);
                    reply.writeNoException();
                    if ((_arg0 != null)) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Carries no arguments; only the token is checked before the handler runs.
                case TRANSACTION_clientConnectOK: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clientConnectOK();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyHostTimeOut: {
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyHostTimeOut();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Caller-side implementation. Each method obtains two Parcels, writes the token and
         * arguments, blocks on transact, rethrows any remote exception and recycles both Parcels.
         */
        static class Proxy implements IThirdClientInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, not the Proxy, so the underlying connection can be passed
             * on or compared.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                                   double aDouble, String aString) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags of 0 make this a two-way call that waits for the Stub's reply.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // Rethrows an exception the remote side reported; after writeNoException it
                    // simply advances past the header.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyGZData(ByteTransferObject byteObject) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();// 为了接收返回值
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null argument is sent as a single 0 with no object data, which the Stub
                    // decodes as null.
                    if ((byteObject != null)) {
                        _data.writeInt(1);
                        byteObject.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notifyGZData, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero flag means the Stub wrote the object back, and readFromParcel
                    // overwrites the caller's instance in place. The flag is 1 only when the Stub
                    // received a non-null object, and that happens only when byteObject was
                    // non-null here.
                    if ((0 != _reply.readInt())) {
                        byteObject.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifySelfcodeTableData(ByteTransferObject byteObject) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();// 为了接收返回值
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag encoding as notifyGZData, so the Stub decodes both calls
                    // identically.
                    if ((byteObject != null)) {
                        _data.writeInt(1);
                        byteObject.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notifySelfcodeTableData, _data, _reply, 0);
                    _reply.readException();
                    // Same write-back as notifyGZData: the caller's object is refreshed only when
                    // the reply flag is nonzero.
                    if ((0 != _reply.readInt())) {
                        byteObject.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void clientConnectOK() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token, yet still waits for the reply so that remote
                    // exceptions surface here.
                    mRemote.transact(Stub.TRANSACTION_clientConnectOK, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyHostTimeOut() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like clientConnectOK, it has no arguments and is synchronous, so it returns
                    // only after the Stub's handler finishes.
                    mRemote.transact(Stub.TRANSACTION_notifyHostTimeOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
