package unnamed;

import com.torsazo.android.push.internal.IPushCallback;
import com.torsazo.android.push.internal.PushServiceAdapter;
import com.torsazo.log.LogUtil;

/** The push service's answer when a listener is added again after a reconnect: it is only logged. */
public class RestoreListenerCallback extends IPushCallback.Stub {
  /**
   * Kept, but onResult does not use it.
   */
  private final PushServiceAdapter adapter;

  public RestoreListenerCallback(PushServiceAdapter adapter) {
    this.adapter = adapter;
  }

  public void onResult(int statusCode, String message) {
    // Any status code, failure included, is only logged, with no retry or state change.
    LogUtil.log("PushServiceAdapter", "restore listener, statusCode = " + statusCode + ", message = " + message);
  }
}
