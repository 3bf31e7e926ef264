package unnamed;

import com.torsazo.android.push.PushListenerService;

/** Hands one push message to the listener service (on its handler thread). */
public class BoundMessageTask implements Runnable {
  private final PushListenerService service;
  private final String message;
  private final boolean cached;

  public BoundMessageTask(PushListenerService service, String message, boolean cached) {
    this.service = service;
    this.message = message;
    this.cached = cached;
  }

  /**
   * Runs on whatever thread it is posted to; the cached flag is handed on as given.
   */
  public void run() {
    service.onPushMessage(message, cached);
  }
}
