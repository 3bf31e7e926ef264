package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * An article row of the headline feed (item_feed_yaowen_right_pic): title, source and time, the picture on the
 * right, the play button of an audio row and the close button of an ad row (both handled by the item click
 * listener, tagged with the row's position and the ad), and the divider. The row view's tag is this view.
 * Not known: what bindData's last flag changes; the picture always loads.
 */
public class RightPicNewsView {
    private final View itemView;
    private final TextView titleView;
    private final TextView infoView;
    private final ImageView picView;
    private final View playButton;
    private final View closeButton;
    private final View divider;
    private View.OnClickListener itemClickListener;
    private FirstpageBitmapManager.BitmapDownloadListener bitmapListener;
    private NewsEventHandler eventHandler;
    private HeadlineNewsItem item;

    public RightPicNewsView(View itemView) {
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.headline_news_item_title);
        infoView = itemView.findViewById(R.id.headline_news_item_info);
        picView = itemView.findViewById(R.id.headline_news_item_pic);
        playButton = itemView.findViewById(R.id.headline_news_item_play_button);
        closeButton = itemView.findViewById(R.id.headline_news_item_close_button);
        divider = itemView.findViewById(R.id.headline_news_item_divider);
    }

    public void setItemClickListener(View.OnClickListener listener) { itemClickListener = listener; }

    public void setBitmapListener(FirstpageBitmapManager.BitmapDownloadListener listener) { bitmapListener = listener; }

    public void setEventHandler(NewsEventHandler handler) { eventHandler = handler; }

    public void bindData(HeadlineNewsItem item, boolean showDivider, int position, boolean active) {
        this.item = item;
        // Code holding the row view reaches this object through its tag.
        itemView.setTag(this);
        NewsItem news = item instanceof NewsItem ? (NewsItem) item : null;
        // Items that are not a NewsItem get an empty title and are always drawn as unread.
        titleView.setText(news != null ? news.getTitle() : "");
        String source = item instanceof NormalNewsItem ? ((NormalNewsItem) item).getSource() : null;
        String time = news != null && !TextUtils.isEmpty(news.getCtime()) ? ImageUrlHelper.formatTime(news.getCtime()) : null;
        // Source and time are joined by two spaces. Either one alone shows alone, and neither
        // gives empty text.
        infoView.setText(TextUtils.isEmpty(source) ? (time == null ? "" : time) : (time == null ? source : source + "  " + time));
        infoView.setTextColor(ThemeManager.getColor(itemView.getContext(), R.color.headline_news_tag_text_color));
        String url = item instanceof NormalNewsItem ? ((NormalNewsItem) item).getImageUrl() : null;
        if (TextUtils.isEmpty(url)) {
            picView.setVisibility(View.GONE);
        } else {
            picView.setVisibility(View.VISIBLE);
            // The active flag is not used, so the picture loads whenever there is an address.
            ImageLoadHelper.loadImage(picView, url, 5, R.drawable.icon_loading, bitmapListener, false, true);
        }
        playButton.setVisibility(item instanceof AudioNewsItem ? View.VISIBLE : View.GONE);
        // Play carries the row position and close carries the item, so the one shared click
        // listener can tell them apart.
        playButton.setTag(position);
        playButton.setOnClickListener(itemClickListener);
        closeButton.setVisibility(item instanceof AdItem ? View.VISIBLE : View.GONE);
        closeButton.setTag(item);
        closeButton.setOnClickListener(itemClickListener);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        // Colours are set on every bind, so reused rows follow a theme change.
        divider.setBackgroundColor(ThemeManager.getColor(itemView.getContext(), R.color.selfstock_divide_bg));
        // Runs last, after the item and title are set, because the colour depends on both.
        refreshReadState();
    }

    /** The title turns grey once the row is read. */
    public void refreshReadState() {
        boolean read = item instanceof NewsItem && ((NewsItem) item).isRead();
        titleView.setTextColor(ThemeManager.getColor(itemView.getContext(),
                read ? R.color.important_news_title_read_color : R.color.gray_323232));
    }
}
