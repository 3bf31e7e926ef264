/*
 * Wraps one feed row's item view. init finds the entry list and the read-all button, then attaches
 * a linear layout and a new InvestmentTopicAdapter. After that, the setters hand listeners to the
 * adapter and bindData feeds it the row's model. init must run first, because listView,
 * readAllView and adapter stay null until it does.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.component.news.headline.adapter.InvestmentTopicAdapter;
import com.evtanix.plat.monitrade.R;

/**
 * The investment-topic row of the headline feed (headline_news_investment_topic_view): its entries in a list
 * ({@link InvestmentTopicAdapter}) and the read-all button (tagged with the row's position, handled by the item
 * click listener). Not known: what bindData's flag changes.
 */
public class InvestmentTopicView {
    private final View itemView;
    private RecyclerView listView;
    private View readAllView;
    private InvestmentTopicAdapter adapter;

    public InvestmentTopicView(View itemView) {
        this.itemView = itemView;
    }

    public void init() {
        listView = itemView.findViewById(R.id.headline_news_investment_topic_list);
        readAllView = itemView.findViewById(R.id.headline_news_investment_read_all);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new InvestmentTopicAdapter(itemView.getContext());
        listView.setAdapter(adapter);
    }

    public void setEventHandler(NewsEventHandler handler) { adapter.setStockInfoProvider(handler); }

    /**
     * One listener serves both the entry clicks and the read-all button; the button's tag, set in
     * bindData, tells it which row was clicked.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        adapter.setOnItemClickListener(listener);
        readAllView.setOnClickListener(listener);
    }

    public void setSubItemClickListener(HeadlineNews.SubItemClickListener listener) {
        adapter.setOnItemActionListener(listener);
    }

    public void bindData(HeadlineNewsItem item, int position, boolean active) {
        readAllView.setTag(position);
        adapter.setPageIndex(position);
        // An item that is not an InvestmentTopicItem gives the adapter null data;
        // notifyDataSetChanged then redraws the whole list.
        adapter.setData(item instanceof InvestmentTopicItem ? ((InvestmentTopicItem) item).getModel() : null);
        adapter.notifyDataSetChanged();
    }
}
