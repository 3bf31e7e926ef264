package unnamed;

/**
 * Receives the outcome of a request: either a response or a failure.
 */
public interface AsyncCallback<T> {

  public void onFailure(Request2<T> request, Throwable exception);

  /**
   * Both methods pass back the originating request alongside the outcome.
   */
  public void onResponse(Request2<T> request, Response2<T> response);
}
