/*
 * Implements the push API's builder contract by creating a PushServiceAdapter from the context,
 * looper and connection callbacks it is handed.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.torsazo.android.common.api.Api;
import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.push.internal.PushServiceAdapter;

/** Builds the push API's client connection. */
public class PushClientBuilder implements Api.Builder<PushServiceAdapter> {
  public PushServiceAdapter build(Context context, Looper looper, TorsazoApiClient.ConnectionCallbacks callbacks,
                                  TorsazoApiClient.OnConnectionFailedListener failedListener) {
    // No adapter is cached, so each call creates a new one.
    return new PushServiceAdapter(context, looper, callbacks, failedListener);
  }
}
