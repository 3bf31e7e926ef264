package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** Receives data that came over HTTP (JSON) or over the protocol (a table). */
public interface DataCallback {
    default void dataReceiveByHttp(int id, String jsonData, boolean isHq) {
    }

    default void dataReceiveByTcp(int dataType, StuffTableStruct dataStruct) {
    }

    /** Receives data of one kind. */
    interface Receiver<T> {
    }
}
