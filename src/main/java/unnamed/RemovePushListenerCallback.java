/*
 * Turns the push service's answer to a remove-listener call, received through the IPushCallback
 * binder stub, into the Status of the pending PushServiceResult.
 */
package unnamed;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.push.internal.IPushCallback;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.android.push.internal.PushServiceResult;

/** The push service's answer to a RemovePushListener call: it becomes the call's status. */
public class RemovePushListenerCallback extends IPushCallback.Stub {
  private final PushServiceAdapter adapter;
  private final PushServiceResult<Status> result;

  public RemovePushListenerCallback(PushServiceAdapter adapter, PushServiceResult<Status> result) {
    this.adapter = adapter;
    this.result = result;
  }

  /**
   * Copies the code and message unchanged into a new Status and hands it to the result given at
   * construction.
   */
  public void onResult(int statusCode, String message) {
    result.setResult(new Status(statusCode, message));
  }
}
