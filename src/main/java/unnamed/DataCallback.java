package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** Receives data that came over HTTP (JSON) or over the protocol (a table). */
public interface DataCallback {
    default void dataReceiveByHttp(int id, String jsonData, boolean isHq) {
    }

    default void dataReceiveByTcp(int dataType, StuffTableStruct dataStruct) {
    }

    /** The bytes of a binary reply; returns whether the data was delivered (the requester then stops waiting). */
    default boolean onData(byte[] data) {
        // false keeps the requester waiting, so a callback that consumes the bytes must return
        // true.
        return false;
    }

    /** The order row that a withdrawals scan found (null when none matched). */
    default void onResult(CheDanRowInfo row) {
    }

    /**
     * Forwards to onResult, so overriding onResult alone covers callers of either method.
     */
    default void a(CheDanRowInfo row) {
        onResult(row);
    }

    /** Receives data of one kind. */
    interface Receiver<T> {
    }
}
