package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Rx thread choices: work on the io scheduler, results on the main thread. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    public static final class Transformers {
        private Transformers() {
        }

        public static <T> ObservableTransformer<T, T> io_main() {
            // Use with compose(): subscribeOn runs the upstream on io, and observeOn delivers
            // downstream on the main thread.
            return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
