package com.torsazo.android.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.torsazo.android.common.ConnectionResult;
import com.torsazo.android.common.api.Api;
import com.torsazo.android.common.api.TorsazoApiClient;

/**
 * Stand-in for the services framework's client of one service. connect() binds the framework's broker
 * (the subclass's start action, package "com.torsazo.android"); the broker hands the service's binder to
 * {@link ServiceCallbacks}, and {@link #onPostInitHandler} keeps it. Where the framework isn't installed
 * the bind fails and the failed listener is told so (posted, never from inside connect()).
 */
public abstract class TorsazoServiceClient implements Api.Connection {
    public static final String SERVICE_PACKAGE = "com.torsazo.android";

    private final Context context;
    private final Handler handler;
    private final TorsazoApiClient.ConnectionCallbacks connectionCallbacks;
    private final TorsazoApiClient.OnConnectionFailedListener failedListener;
    private IInterface service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IServiceBroker broker = IServiceBroker.Stub.asInterface(binder);
            if (broker == null) {
                postFailure();
                return;
            }
            try {
                getServiceFromBroker(broker, new ServiceCallbacks());
            } catch (RemoteException e) {
                postFailure();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            connectionCallbacks.onConnectionSuspended(1);
        }
    };

    public TorsazoServiceClient(Context context, Looper looper, TorsazoApiClient.ConnectionCallbacks connectionCallbacks,
                                TorsazoApiClient.OnConnectionFailedListener failedListener, String[] scopes) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract void getServiceFromBroker(IServiceBroker broker, ServiceCallbacks callbacks) throws RemoteException;

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public Context getContext() {
        return context;
    }

    public IInterface getService() {
        if (service == null) throw new IllegalStateException("not connected");
        return service;
    }

    @Override
    public void connect() {
        if (bound) return;
        Intent intent = new Intent(getStartServiceAction()).setPackage(SERVICE_PACKAGE);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) postFailure();
    }

    @Override
    public void disconnect() {
        if (bound) context.unbindService(connection);
        bound = false;
        service = null;
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    /** The broker's answer: status 0 carries the service's binder. */
    public void onPostInitHandler(int statusCode, IBinder binder, Bundle bundle) {
        if (statusCode != 0 || binder == null) {
            failedListener.onConnectionFailed(new ConnectionResult(statusCode == 0 ? ConnectionResult.SERVICE_MISSING : statusCode));
            return;
        }
        service = createServiceInterface(binder);
        connectionCallbacks.onConnected(bundle);
    }

    private void postFailure() {
        handler.post(() -> failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
    }

    /** Receives the service binder from the broker (transaction 1: status, binder, bundle). */
    public final class ServiceCallbacks extends Binder {
        public void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) {
            handler.post(() -> onPostInitHandler(statusCode, binder, bundle));
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) return super.onTransact(code, data, reply, flags);
            int status = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            onPostInitComplete(status, binder, bundle);
            if (reply != null) reply.writeNoException();
            return true;
        }
    }
}
