/*
 * Gives Rx disposables a dispose that runs the subclass's onDispose once, on the Android main
 * thread.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean disposed = new AtomicBoolean();

    public abstract void onDispose();

    @Override
    public final void dispose() {

        // compareAndSet lets only the first caller through, even across threads, so repeated or
        // racing dispose calls run onDispose once.
        if (disposed.compareAndSet(false, true)) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                onDispose();
            } else {
                // Off the main thread, the cleanup is posted and runs later, although isDisposed
                // already reports true.
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }
}
