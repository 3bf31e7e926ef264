package unnamed;

import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionWeituoInfo;

/** The outcome of a triggered condition order's entrust query (WeituoInfoQueryClient). */
public interface WeituoInfoListener {
    void onSuccess(ConditionWeituoInfo info);

    void onError(String message);

    /**
     * Called with no data when the query gets no answer.
     */
    void onTimeout();
}
