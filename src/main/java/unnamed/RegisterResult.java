/*
 * A pending register call: run against a PushServiceAdapter, it sends the stored name to the
 * service, and it reports failures as their own status.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.PushListener;
import com.torsazo.android.push.internal.PushApiImpl;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.android.push.internal.PushServiceResult;

/** PushApi.register: registers the device under a name. */
public class RegisterResult extends PushServiceResult<Status> {
  private final String name;
  public RegisterResult(PushApiImpl api, String name) {
    this.name = name;
  }

  /**
   * Passes itself with the name, so the adapter holds the result object the answer completes.
   */
  public void execute(PushServiceAdapter adapter) throws RemoteException {
    adapter.register(this, name);
  }

  /**
   * The failed result is the given status itself; no new Status is built.
   */
  public Status createFailedResult(Status status) {
    return status;
  }
}
