/*
 * Defines a Binder interface with nine calls and both ends of its transport: Stub, which a service
 * extends to receive calls, and Proxy, which asInterface hands to a client in another process. A
 * Proxy method writes the interface token and its arguments into a Parcel and sends them under a
 * transaction code. Stub.onTransact then checks the token, reads the arguments back in the same
 * order, calls the implementation and writes the result. Booleans travel as ints 0 or 1, lists as
 * typed lists of SelfStockInfo, and a nullable SelfStockInfo behind a 0 or 1 marker. Both ends
 * share DESCRIPTOR and the TRANSACTION_ codes, so any change to order or codes must be made in
 * Stub and Proxy together.
 */
package com.evtanix.android.supportthirdclient.aidl;

import android.os.RemoteException;

import java.util.List;

public interface IStockHostInterface extends android.os.IInterface
{
    /**
     * Through a Proxy this waits for one round trip and returns the string the service wrote,
     * which can be null.
     */
    public java.lang.String claimUserId() throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends android.os.Binder implements com.evtanix.android.supportthirdclient.aidl.IStockHostInterface {
        /**
         * Token written first into every request and checked with enforceInterface on receipt;
         * asInterface also uses it to find a local object, so both sides must use exactly this
         * string.
         */
        private static final java.lang.String DESCRIPTOR = "com.evtanix.android.supportthirdclient.aidl.IStockHostInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.evtanix.android.supportthirdclient.aidl.IStockHostInterface interface,
         * generating a proxy if needed.
         */
        public static com.evtanix.android.supportthirdclient.aidl.IStockHostInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null. A binder in this process that holds an object under
            // DESCRIPTOR returns that object, so calls run directly without parceling; any other
            // binder is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.evtanix.android.supportthirdclient.aidl.IStockHostInterface))) {
                return ((com.evtanix.android.supportthirdclient.aidl.IStockHostInterface) iin);
            }
            return new com.evtanix.android.supportthirdclient.aidl.IStockHostInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub itself is the binder handed to clients.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case reads its arguments in exactly the order the matching Proxy method writes
            // them, and writeNoException comes before any result, so Proxy's readException passes
            // before it reads the value.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the built-in interface query with the descriptor, without enforcing
                    // the token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans arrive as ints, and any non-zero value reads as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectHost: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.connectHost(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startSelfCodeTableData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.startSelfCodeTableData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopSelfCodeTableData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.stopSelfCodeTableData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addSelfStockList: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.evtanix.android.supportthirdclient.aidl.SelfStockInfo> _arg0;
                    // The list is rebuilt with SelfStockInfo.CREATOR, so the implementation
                    // receives new objects rather than the caller's.
                    _arg0 = data.createTypedArrayList(com.evtanix.android.supportthirdclient.aidl.SelfStockInfo.CREATOR);
                    boolean _result = this.addSelfStockList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_deleteSelfStockList: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.evtanix.android.supportthirdclient.aidl.SelfStockInfo> _arg0;
                    _arg0 = data.createTypedArrayList(com.evtanix.android.supportthirdclient.aidl.SelfStockInfo.CREATOR);
                    boolean _result = this.deleteSelfStockList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_sortSelfStockList: {
                    data.enforceInterface(DESCRIPTOR);
                    com.evtanix.android.supportthirdclient.aidl.SelfStockInfo _arg0;
                    // A 0 marker means the caller passed null, so the implementation must accept a
                    // null SelfStockInfo.
                    if ((0 != data.readInt())) {
                        _arg0 = com.evtanix.android.supportthirdclient.aidl.SelfStockInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.sortSelfStockList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_claimUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.claimUserId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_shapeImei: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.shapeImei(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, with basicTypes at +0 and shapeImei
         * at +8. Proxy sends these same numbers, so a caller using any other numbering reaches the
         * wrong method.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_connectHost = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startSelfCodeTableData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopSelfCodeTableData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_addSelfStockList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_deleteSelfStockList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sortSelfStockList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_claimUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_shapeImei = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        /**
         * Client-side implementation holding the remote binder. Every method obtains two Parcels,
         * writes the token and arguments, and calls transact with flags 0 so it waits for the
         * reply. readException then rethrows any exception the service reported, the result is
         * read, and both Parcels are recycled in finally even when an exception escapes.
         */
        static class Proxy implements com.evtanix.android.supportthirdclient.aidl.IStockHostInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, not this object, so asInterface on it finds no local
                // object and wraps it in a Proxy again.
                return mRemote;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    // Sent as 1 or 0 to match the Stub's non-zero test.
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectHost(java.lang.String version) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(version);
                    mRemote.transact(Stub.TRANSACTION_connectHost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startSelfCodeTableData(java.lang.String callbackID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackID);
                    mRemote.transact(Stub.TRANSACTION_startSelfCodeTableData, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, matching the Stub's order of
                    // writeNoException first, then the result.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stopSelfCodeTableData(java.lang.String callbackID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackID);
                    mRemote.transact(Stub.TRANSACTION_stopSelfCodeTableData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addSelfStockList(java.util.List<com.evtanix.android.supportthirdclient.aidl.SelfStockInfo> selfStockList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a typed list, which the Stub rebuilds with createTypedArrayList.
                    _data.writeTypedList(selfStockList);
                    mRemote.transact(Stub.TRANSACTION_addSelfStockList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteSelfStockList(java.util.List<com.evtanix.android.supportthirdclient.aidl.SelfStockInfo> selfStockList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(selfStockList);
                    mRemote.transact(Stub.TRANSACTION_deleteSelfStockList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean sortSelfStockList(com.evtanix.android.supportthirdclient.aidl.SelfStockInfo selfStockInfo, int newPosition) throws android.os.RemoteException{
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 or 0 marker comes before the object so that null can be sent; the Stub
                    // reads the marker before deciding whether to unparcel.
                    if ((selfStockInfo != null)) {
                        _data.writeInt(1);
                        selfStockInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // newPosition follows the object and the Stub reads it after the object, so
                    // the two must stay in this order.
                    _data.writeInt(newPosition);
                    mRemote.transact(Stub.TRANSACTION_sortSelfStockList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String claimUserId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_claimUserId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void shapeImei(java.lang.String imei) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing is returned, but the call still waits for the reply and rethrows any
                    // exception the service reported.
                    _data.writeString(imei);
                    mRemote.transact(Stub.TRANSACTION_shapeImei, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The remaining eight calls are declared here, and Stub leaves them abstract, so a service
     * extending Stub must implement all nine.
     */
    boolean addSelfStockList(List<SelfStockInfo> selfStockList) throws RemoteException;

    boolean deleteSelfStockList(List<SelfStockInfo> selfStockList) throws RemoteException;

    boolean sortSelfStockList(SelfStockInfo selfStockInfo, int newPosition) throws RemoteException;

    void connectHost(String version) throws RemoteException;

    void shapeImei(String imei) throws RemoteException;

    boolean startSelfCodeTableData(String callbackID) throws RemoteException;

    void stopSelfCodeTableData(String callbackID) throws RemoteException;

    /**
     * Carries one value of each primitive kind plus a String; the Stub reads them back as int,
     * long, boolean, float, double, then String.
     */
    void basicTypes(int anInt, long aLong, boolean aBoolean,
            float aFloat, double aDouble, String aString) throws RemoteException;
}
