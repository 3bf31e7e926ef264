/*
 * Requests server info through MiddlewareProxy and waits for one reply on this object.
 * requestHQServerInfo registers the object with DataCenter to get an instance id, sends the
 * request with it, and arms a 20-second timeout on a main-thread Handler. receive cancels that
 * timeout. If the reply is an ErrorMessage with non-empty server info, receive saves the info
 * through the runtime data manager and passes it to the listener. Either path, the reply or the
 * timeout, ends with the registration released.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.DataCenter;
import unnamed.RuntimeDataManager;

public class HangqingServerInfoNetwork implements DataReceiver {
    /**
     * What code of the timeout message, posted by requestHQServerInfo and removed again in
     * receive.
     */
    private static final int HANDLER_TIME_OUT = 1;

    private static final long TIME_INTERVAL_TWENTY_SEC = 20 * 1000;

    private OnHangqingServerInfoReceiveListener mHqInfoListener;

    // on timeout, stop waiting for the response
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message sent to this handler ends the wait, not just
            // the timeout.
            DataCenter.unregister(HangqingServerInfoNetwork.this);
        };
    };

    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct rn) {
        // Cancelling first keeps the timeout from unregistering a second time after the reply is
        // handled.
        mHandler.removeMessages(HANDLER_TIME_OUT);
        if (rn instanceof ErrorMessage) {
            ErrorMessage response = (ErrorMessage) rn;
            String info = response.getServerInfo();
            // Null or empty info counts as no info: nothing is saved and the listener is not
            // called.
            if (info != null && !"".equals(info)) {
                RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                if (manager != null) {
                    manager.saveServerInfo(info);
                }
                if (mHqInfoListener != null) {
                    mHqInfoListener.onHangqingServerInfoReceive(info);
                }
            }
        }
        // Runs for every reply type, so the registration made by getInstanceid is released even
        // when the reply carries nothing useful.
        DataCenter.unregister(this);

    }

    public void requestHQServerInfo() {
        // getInstanceid is evaluated as an argument, so registration happens before the request is
        // sent; a full queue passes -1 as the id.
        MiddlewareProxy.request(7001, 1256, getInstanceid(), "", true, true, false);
        // Armed only after the request call returns; 20 * 1000 gives 20000 ms.
        mHandler.sendEmptyMessageDelayed(HANDLER_TIME_OUT, TIME_INTERVAL_TWENTY_SEC);
    }

    private int getInstanceid() {
        int instanceid = -1;
        try {
            // When the queue is full the exception is logged and the method returns -1 instead of
            // throwing.
            instanceid = DataCenter.register(this);
        }
        catch (QueueFullException e) {
            Logger2.error(e);
        }
        return instanceid;
    }

    public OnHangqingServerInfoReceiveListener getmHqInfoListener() {
        return mHqInfoListener;
    }

    public void setmHqInfoListener(OnHangqingServerInfoReceiveListener mHqInfoListener) {
        this.mHqInfoListener = mHqInfoListener;
    }

    public interface OnHangqingServerInfoReceiveListener {
        void onHangqingServerInfoReceive(String data);

    }

}
