/*
 * A pending push-service call: execute hands the service adapter this result, the listener and a
 * looper, so the listener is registered to be called on that looper.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.PushListener;
import com.torsazo.android.push.internal.PushApiImpl;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.android.push.internal.PushServiceResult;

/** PushApi.addPushListener: the listener is called on the caller's looper. */
public class AddPushListenerResult extends PushServiceResult<Status> {
  private final PushListener listener;
  /**
   * Captured when the object is built, so it is the constructing thread's looper; Looper.myLooper
   * gives null on a thread without one.
   */
  private final Looper looper = Looper.myLooper();
  public AddPushListenerResult(PushApiImpl api, PushListener listener) {
    this.listener = listener;
  }

  public void execute(PushServiceAdapter adapter) throws RemoteException {
    adapter.addPushListener(this, listener, looper);
  }

  /**
   * When the call fails, the failure status itself becomes the result.
   */
  public Status createFailedResult(Status status) {
    return status;
  }
}
