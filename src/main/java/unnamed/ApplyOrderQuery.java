package unnamed;

import com.evtanix.android.weituo.conditionorder.data.Condition;

import java.util.List;

/**
 * Queries the user's auto-apply condition orders. The frame, page and fields of this query are in no
 * code (nor what the flag selects), so, like RequestBuilder without ids, it sends nothing and
 * reports the failure (no message) to its callback.
 */
public class ApplyOrderQuery {
    public interface Callback {
        void onSuccess(List<Condition> dataList);

        void onFail(String message);
    }

    /**
     * Answers at once on the calling thread; a null callback gets nothing.
     */
    public void query(boolean flag, Callback callback) {
        if (callback != null) {
            // The message is null, so a callback must not show it unchecked.
            callback.onFail(null);
        }
    }
}
