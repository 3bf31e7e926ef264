package unnamed;

import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionWeituoInfo;

/**
 * The entrust query's outcome as the triggered-order page takes it: the info, or the server's
 * message; every outcome, a timeout too, ends the request (onRequestEnd).
 */
public interface WeituoInfoDataListener extends WeituoInfoListener {
    void onReceiveWeituoInfo(ConditionWeituoInfo info);

    void onRequestEnd();

    void onReceiveMessage(String message);

    @Override
    default void onSuccess(ConditionWeituoInfo info) {
        onReceiveWeituoInfo(info);
        // onRequestEnd comes after the info, so the page already holds the outcome when it ends
        // its waiting state.
        onRequestEnd();
    }

    @Override
    default void onError(String message) {
        onReceiveMessage(message);
        // The message is handed on before the end.
        onRequestEnd();
    }

    @Override
    default void onTimeout() {
        // A timeout brings neither info nor message, only the end.
        onRequestEnd();
    }
}
