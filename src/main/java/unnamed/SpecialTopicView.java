package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * A special-topic row of the headline feed (headline_news_special_topic_view): its picture and title, and the
 * topic's read-all button (tagged with the row's position, handled by the item click listener). The row view's
 * tag is this view. Not known: what bindData's two flags change; the picture always loads.
 */
public class SpecialTopicView {
    private final View itemView;
    private final TextView titleView;
    private final ImageView picView;
    private final View readAllView;
    private View.OnClickListener itemClickListener;
    private HeadlineNewsItem item;

    public SpecialTopicView(View itemView) {
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.headline_news_special_topic_title);
        picView = itemView.findViewById(R.id.headline_news_special_topic_pic);
        readAllView = itemView.findViewById(R.id.headline_news_topic_read_all);
    }

    public void setItemClickListener(View.OnClickListener listener) { itemClickListener = listener; }

    public void bindData(HeadlineNewsItem item, int position, boolean active,
                         FirstpageBitmapManager.BitmapDownloadListener bitmapListener, boolean showPic) {
        this.item = item;
        // Lets code holding only the recycled row view get back to this holder.
        itemView.setTag(this);
        // Items that are not NewsItem get an empty title, so a reused row never keeps the previous
        // row's text.
        titleView.setText(item instanceof NewsItem ? ((NewsItem) item).getTitle() : "");
        String url = item instanceof SpecialTopicItem ? ((SpecialTopicItem) item).getImageUrl() : null;
        // No picture when the URL is empty or the item is not a SpecialTopicItem; both branches
        // set visibility because rows are reused.
        if (TextUtils.isEmpty(url)) {
            picView.setVisibility(View.GONE);
        } else {
            picView.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImage(picView, url, 5, R.drawable.icon_loading, bitmapListener, false, true);
        }
        // The shared click listener reads this tag to know which row's read-all was tapped. The
        // listener must be set before bindData; a later one is only attached on the next bind.
        readAllView.setTag(position);
        readAllView.setOnClickListener(itemClickListener);
        refreshReadState();
    }

    /**
     * Call after the read state changes to recolour the title without rebinding.
     */
    public void refreshReadState() {
        boolean read = item instanceof NewsItem && ((NewsItem) item).isRead();
        titleView.setTextColor(ThemeManager.getColor(itemView.getContext(),
                read ? R.color.important_news_title_read_color : R.color.gray_323232));
    }
}
