package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's accounts of one broker (by qs id) from the account registry for the add-broker page, which
 * opens the first of them. The answer comes on the main thread; cancel() drops a pending one.
 */
public class QsAccountLoader {
    public interface Callback {
        void onLoaded(List<AccountInfo> accounts);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Filters synchronously on the calling thread; only the callback is posted. A null qsId
     * matches accounts whose qs id is null.
     */
    public void load(String qsId) {
        List<AccountInfo> list = new ArrayList<>();
        for (AccountInfo account : AccountInfoRegistry.getInstance().getAccounts()) {
            if (account != null && TextUtils.equals(qsId, account.getQsId())) {
                list.add(account);
            }
        }
        // The callback is read when the post runs, so setting it to null before then also silences
        // the answer.
        handler.post(() -> {
            if (callback != null) {
                callback.onLoaded(list);
            }
        });
    }

    public void cancel() {
        // A null token removes everything this handler posted, which is every pending load.
        handler.removeCallbacksAndMessages(null);
    }
}
