/*
 * Sends progress values across a Binder to a remote ITsmProgressCallback. onProgress writes the
 * interface token and the int into a pooled Parcel, issues transaction code 1, and then rethrows
 * any exception the remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsmservice.mi.ITsmProgressCallback;

public final class TsmProgressCallbackProxy implements ITsmProgressCallback {
    public IBinder binder;

    public TsmProgressCallbackProxy(IBinder iBinder) {
        super();
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onProgress(int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmProgressCallback");
            data.writeInt(i);
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
