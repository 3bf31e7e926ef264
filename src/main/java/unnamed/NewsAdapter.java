/*
 * Backs a list view with its own copy of NewsItem rows. Each row is drawn as a single TextView:
 * the title, then a name and price for each of up to two stock codes found in the provider. Ad
 * rows report their display to the listener only while the active flag is set and only at or after
 * the recorded first visible position. onForeground sets the flag, and cancel and onBackground
 * clear it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the headline list: each row shows its item's title and the quotes of the stocks it names (from the
 * stock provider). An ad row tells the listener when it is shown while the list is in the foreground.
 */
public class NewsAdapter extends BaseAdapter {
    /** Told when an ad row is shown. */
    public interface Listener {
        void onAdShow(AdItem item);
    }

    private final Context context;
    /**
     * Filled by copying in setData, so later changes to the caller's list do not appear until
     * setData is called again.
     */
    private final List<NewsItem> items = new ArrayList<>();
    private View.OnClickListener itemViewClickListener;
    private Listener listener;
    private StockInfoLookup stockInfoProvider;
    private HeadlineNews.SubItemClickListener subItemClickListener;
    private AbsListView listView;
    private int firstVisiblePosition;
    /**
     * Starts true, so ad shows are reported until the first cancel or onBackground.
     */
    private boolean active = true;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemViewClickListener(View.OnClickListener listener) {
        this.itemViewClickListener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStockInfoProvider(StockInfoLookup provider) {
        this.stockInfoProvider = provider;
    }

    public void setSubItemClickListener(HeadlineNews.SubItemClickListener listener) {
        this.subItemClickListener = listener;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setFirstVisiblePosition(int position) {
        this.firstVisiblePosition = position;
    }

    public void setData(List<NewsItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Stops telling ad shows until the next onForeground. */
    public void cancel() {
        active = false;
    }

    public void onForeground() {
        active = true;
    }

    public void onBackground() {
        active = false;
    }

    /**
     * Unlike reset, this does not notify the list, and it leaves the stock provider set.
     */
    public void destroy() {
        items.clear();
        listener = null;
        itemViewClickListener = null;
        subItemClickListener = null;
        listView = null;
    }

    public NewsItem getNewsItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void removeAd(AdItem ad) {
        // Notifies only when the ad was in the list, so removing an absent item causes no redraw.
        if (items.remove(ad)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; any other view is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        NewsItem item = items.get(position);
        StringBuilder text = new StringBuilder(item.title == null ? "" : item.title);
        appendQuote(text, item.stock1Code);
        appendQuote(text, item.stock2Code);
        view.setText(text);
        view.setTag(position);
        // getView runs on every redraw of a row, so the same ad can be reported more than once.
        if (item instanceof AdItem && active && listener != null && position >= firstVisiblePosition) {
            listener.onAdShow((AdItem) item);
        }
        return view;
    }

    private void appendQuote(StringBuilder text, String code) {
        if (code == null || stockInfoProvider == null) {
            return;
        }
        YidongStockInfo info = stockInfoProvider.getStockInfo(code);
        if (info != null) {
            // Each quote adds two spaces, the name, a space and the price, or "--" when there is
            // no price, giving for example "News  StockA 12.30".
            text.append("  ").append(info.mStockName).append(' ').append(info.mPrice == null ? "--" : info.mPrice);
        }
    }
}
