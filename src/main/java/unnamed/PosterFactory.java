/*
 * Creates posters bound to a Looper and tells whether the current thread runs that looper.
 * LooperPosterFactory builds each HandlerPoster with a fixed argument of 10.
 */
package unnamed;

import android.os.Looper;

public interface PosterFactory {
  ResultCallback createPoster(Subscriber subscriber);
  boolean isOnLooperThread();

  class LooperPosterFactory implements PosterFactory {
    public final Looper looper;

    public LooperPosterFactory(Looper looper) {
      this.looper = looper;
    }

    @Override
    public boolean isOnLooperThread() {
      return looper == Looper.myLooper();
    }

    @Override public ResultCallback createPoster(Subscriber subscriber) {
      return new HandlerPoster(subscriber, looper, 10);
    }
  }
}
