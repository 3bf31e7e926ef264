/*
 * Defines a Binder callback with two int notifications, onEvent and onCommandDone, both left to
 * subclasses. Stub is the receiving side: it checks each incoming transaction's interface token
 * against DESCRIPTOR, reads one int and calls the matching method. It also answers the
 * interface-descriptor query and passes any other code to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HwCaasCallback extends IInterface {

    void onCommandDone(int i);

    void onEvent(int i);

    abstract class Stub extends Binder implements HwCaasCallback {

        private static final String DESCRIPTOR = "com.huawei.caasservice.thirdparty.HwCaasCallback";

        /**
         * These codes must match the ones the sending side writes; swapping them would deliver
         * events to onCommandDone and command results to onEvent.
         */
        static final int TRANSACTION_onCommandDone = 2;
        static final int TRANSACTION_onEvent = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks route code 1 to onEvent, code 2 to onCommandDone and
            // INTERFACE_TRANSACTION to a reply holding DESCRIPTOR; any other code falls through to
            // Binder's default handling.
            if (code != TRANSACTION_onEvent) {
                if (code != TRANSACTION_onCommandDone) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // enforceInterface must run before readInt because the sender writes the interface
                // token ahead of the int; a token other than DESCRIPTOR throws SecurityException
                // and the callback is not invoked.
                data.enforceInterface(DESCRIPTOR);
                onCommandDone(data.readInt());
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onEvent(data.readInt());
            return true;
        }

    }

}
