package unnamed;

import android.content.Context;

import java.util.List;

/** The broker search page's history: the brokers searched before, as broker list rows. */
public class HistoryAdapter extends BrokerListAdapter {
    public HistoryAdapter(Context context) {
        super(context);
    }

    public void setItems(List<BrokerInfo> list) {
        setData(list);
    }

    public void clear() {
        // Clears by giving the base adapter null data instead of an empty list.
        setData(null);
    }
}
