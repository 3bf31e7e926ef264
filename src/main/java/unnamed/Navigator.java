package unnamed;

import android.content.Context;

import com.didi.hummer.adapter.navigator.NavPage;

/** Page navigation that script pages ask for: open, close and go back. */
public interface Navigator {
    void open(Context context, NavPage page, ResultCallback3 callback);

    void pop(Context context, NavPage page);

    void close(Context context, NavPage page);

    void popTo(Context context, NavPage page);

    void goBack(Context context, int step, NavPage page);
}
