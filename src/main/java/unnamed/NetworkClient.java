package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.List;

/** A client that sends requests and gets their replies: a {@link DataReceiver} under the name its users give it. */
public interface NetworkClient extends DataReceiver {
    /** Told of the rows of a list request: the first answer, then later ones. */
    interface DataListener {
        /**
         * The first reply's rows; later replies go to notifyDataUpdate.
         */
        void notifyDataArrival(List<WeiTuoChicangStockList.StockListItem> items);

        void notifyDataUpdate(List<WeiTuoChicangStockList.StockListItem> items);
    }

    /** Clients without a listener ignore it. */
    default void setDataListener(DataListener listener) { }

    /** Sends the request again. */
    default void refresh() { request(); }

    /** Stops taking replies. */
    default void removeRequest() { InstanceIdManager.removeInstance(this); }
}
