/*
 * A pending remove-listener call: run against a PushServiceAdapter, it asks the service to drop
 * the stored listener, and it reports failures as their own status.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.PushListener;
import com.torsazo.android.push.internal.PushApiImpl;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.android.push.internal.PushServiceResult;

/** PushApi.removePushListener. */
public class RemovePushListenerResult extends PushServiceResult<Status> {
  private final PushListener listener;
  public RemovePushListenerResult(PushApiImpl api, PushListener listener) {
    this.listener = listener;
  }

  /**
   * Passes itself with the listener, so the adapter holds the result object the answer completes.
   */
  public void execute(PushServiceAdapter adapter) throws RemoteException {
    adapter.removePushListener(this, listener);
  }

  /**
   * The failed result is the given status itself; no new Status is built.
   */
  public Status createFailedResult(Status status) {
    return status;
  }
}
