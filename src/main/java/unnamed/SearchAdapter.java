package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * The broker search page's results: the brokers whose name contains the typed key (case ignored),
 * as broker list rows. After each search the listener hears whether anything matched, with the key.
 */
public class SearchAdapter extends BrokerListAdapter implements Filterable {
    public interface SearchResultListener {
        void onSearchResult(boolean hasResult, String brokerName);
    }

    private List<BrokerInfo> brokers = new ArrayList<>();
    private SearchResultListener resultListener;
    private Filter filter;

    public SearchAdapter(Context context) {
        super(context);
    }

    /** The brokers searched in. */
    public void setBrokers(List<BrokerInfo> list) {
        brokers = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setResultListener(SearchResultListener listener) {
        resultListener = listener;
    }

    /** Shows these brokers instead of the matches (the page's fallback when nothing matched). */
    public void updateResults(List<BrokerInfo> list) {
        setData(list);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence key) {
                    List<BrokerInfo> found = new ArrayList<>();
                    String k = key == null ? "" : key.toString().trim().toLowerCase();
                    if (k.length() > 0) {
                        for (BrokerInfo b : brokers) {
                            if (b.getName() != null && b.getName().toLowerCase().contains(k)) found.add(b);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence key, FilterResults results) {
                    setData((List<BrokerInfo>) results.values);
                    if (resultListener != null && !TextUtils.isEmpty(key)) {
                        resultListener.onSearchResult(results.count > 0, key.toString());
                    }
                }
            };
        }
        return filter;
    }
}
