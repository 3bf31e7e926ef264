/*
 * Binder-side IPushListener that forwards each incoming message to a PushListener on a Handler's
 * thread instead of the binder thread. Each call is wrapped in a PushMessage and sent as a
 * Message, and handleMessage unpacks it and calls the listener.
 */
package com.torsazo.android.push.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.torsazo.android.push.PushListener;
import com.torsazo.log.LogUtil;

public class PushListenerProxy extends IPushListener.Stub {
  private final Handler handler;
  private final PushListener listener;

  public PushListenerProxy(PushListener listener, Looper looper) {
    this.listener = listener;
    // A null looper binds the handler to the constructing thread's Looper; Handler's no-argument
    // constructor throws if that thread has none.
    if (looper == null) {
      handler = new ListenerHandler();
    } else {
      handler = new ListenerHandler(looper);
    }
  }

  public static PushListener getListener(PushListenerProxy pushListenerProxy) {
    return pushListenerProxy.listener;
  }

  public void onPushMessage(String message, boolean cached) throws RemoteException {
    LogUtil.log("PushServiceListener", "onPushMessage: " + message);
    // obtainMessage sets this handler as the target, so sendToTarget queues the message on it.
    Message msg = this.handler.obtainMessage();
    msg.obj = new PushMessage(message, cached);
    msg.sendToTarget();
  }

  public class ListenerHandler extends Handler {
    public ListenerHandler() {
      super();
    }

    public ListenerHandler(Looper looper) {
      super(looper);
    }

    public void handleMessage(Message message) {
      PushMessage pushMessage = (PushMessage) message.obj;
      PushListenerProxy.getListener(PushListenerProxy.this).onPushMessage(pushMessage.content, pushMessage.cached);
    }
  }

  public class PushMessage {
    public String content;
    public boolean cached;

    public PushMessage(String content, boolean cached) {
      this.content = content;
      this.cached = cached;
    }
  }
}
