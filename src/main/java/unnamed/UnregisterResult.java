package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.PushListener;
import com.torsazo.android.push.internal.PushApiImpl;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.android.push.internal.PushServiceResult;

/** PushApi.unregister: removes the device from the push service. */
public class UnregisterResult extends PushServiceResult<Status> {

  public UnregisterResult(PushApiImpl api) {

  }

  public void execute(PushServiceAdapter adapter) throws RemoteException {
    // This result is handed to the service, which answers it through its callback.
    adapter.unregister(this);
  }

  public Status createFailedResult(Status status) {
    // A failure gives back the status it was given.
    return status;
  }
}
