package unnamed;

import android.view.MotionEvent;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.firstpage.feed.video.player.FeedVideoPlayer;
import com.evtanix.android.component.firstpage.feed.video.view.VideoItem;

/**
 * The video feed's one playing row: the page, its adapter and the rows share it. Making a row
 * current stops the stream of the row before it, so one video plays at a time.
 */
public class VideoPlayerManager {
    private VideoItem currentItem;
    /**
     * -1 means no row plays. It is -1 whenever currentItem is null.
     */
    private int playingPosition = -1;
    private boolean autoPlay = true;
    private boolean onForeground = true;

    public VideoItem getCurrentItem() {
        return currentItem;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setCurrentItem(VideoItem item, int position) {
        // The same item keeps its stream. A different one stops the old stream first, so only one
        // plays.
        if (currentItem != null && currentItem != item) {
            currentItem.getPlayer().stop();
        }
        currentItem = item;
        // A null item sets the position to -1, whatever position was passed.
        playingPosition = item != null ? position : -1;
    }

    private FeedVideoPlayer player() {
        return currentItem != null ? currentItem.getPlayer() : null;
    }

    public void startPlay(boolean fromStart) {
        // Nothing starts while the page is in the background. The request is dropped, not queued.
        if (player() != null && onForeground) {
            player().startPlay(fromStart);
        }
    }

    public void playFrom(int ms) {
        if (player() != null && onForeground) {
            player().playFrom(ms);
        }
    }

    public void resume() {
        if (player() != null && onForeground) {
            player().resume();
        }
    }

    /** Seeks the current row; a row whose stream is closed is opened there. */
    public void seekTo(int ms) {
        FeedVideoPlayer player = player();
        if (player != null) {
            if (player.samePlayer()) {
                player.seekTo(ms);
            } else {
                // Goes through playFrom, so a background page does not open the stream.
                playFrom(ms);
            }
        }
    }

    /** The article the row shows again (back from full screen): the current row is bound to it. */
    public void setCurrentArticle(ArticleWrapBean bean) {
        // Compared by reference, so only a different bean object is set.
        if (currentItem != null && bean != null && currentItem.getArticleBean() != bean) {
            currentItem.setArticleBean(bean);
        }
    }

    public void setPlayFromStart(boolean fromStart) {
        // false does nothing, and a playing row keeps playing.
        if (fromStart) {
            startPlay(true);
        }
    }

    public void stopPlayback() {
        if (player() != null) {
            player().stop();
        }
    }

    public void release() {
        stopPlayback();
        currentItem = null;
        playingPosition = -1;
    }

    /** A row leaves the screen: if it was playing, its stream is closed. */
    public void detach(VideoItem item, int position) {
        // Item and position must both match, so a recycled row at another position does not stop
        // playback.
        if (item != null && item == currentItem && position == playingPosition) {
            release();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setOnForeground(boolean onForeground) {
        this.onForeground = onForeground;
        // Only the current row is told. A row made current later gets no call from here.
        if (currentItem != null) {
            currentItem.setOnForeground(onForeground);
        }
    }

    /** A touch on the page: the current row hides its controls unless the seek bar is touched. */
    public void handleTouch(MotionEvent ev, int top) {
        if (currentItem != null) {
            currentItem.decideHideController(ev, top);
        }
    }
}
