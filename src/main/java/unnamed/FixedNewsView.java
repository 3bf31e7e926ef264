/*
 * Shows the pinned-news block of a headline row as a vertical RecyclerView list. init must run
 * before the other methods, because it finds the list, gives it a linear layout and creates the
 * adapter they all use. bindData then hands the adapter the row position and the row's
 * FixedNewsModel.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.component.news.headline.adapter.FixedNewsAdapter;
import com.evtanix.plat.monitrade.R;

/**
 * The fixed-news row of the headline feed (headline_news_fixed_news_view): its news in a list
 * ({@link FixedNewsAdapter}); a click on one reports the row's position and the news' index.
 * Not known: what bindData's flag changes.
 */
public class FixedNewsView {
    private final View itemView;
    private RecyclerView listView;
    private FixedNewsAdapter adapter;

    public FixedNewsView(View itemView) {
        this.itemView = itemView;
    }

    public void init() {
        listView = itemView.findViewById(R.id.headline_news_fixed_news_list);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The callback reads the adapter field only when a download completes, so it sees the
        // adapter once the constructor has returned and the field is set.
        adapter = new FixedNewsAdapter(itemView.getContext(), new FirstpageBitmapManager.BitmapDownloadListener() {
            @Override
            public void onBitmapDownloadComplete() {
                // Goes through UiThreadHelper so that notifyDataSetChanged runs on the UI thread,
                // whatever thread reports the finished download.
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        listView.setAdapter(adapter);
    }

    public void setSubItemClickListener(HeadlineNews.SubItemClickListener listener) {
        adapter.setOnItemActionListener(listener);
    }

    public void bindData(HeadlineNewsItem item, int position, boolean active) {
        adapter.setSelectedPosition(position);
        // An item that is not a FixedNewsItem gives the adapter a null model.
        adapter.setData(item instanceof FixedNewsItem ? ((FixedNewsItem) item).getModel() : null);
    }

    /**
     * Redraws every news row from the adapter's current data without rebinding the model.
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
    }
}
