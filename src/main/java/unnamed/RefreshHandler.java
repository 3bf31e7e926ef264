package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.news.headline.HeadlineNews;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the headline list: message 0 (queued 60 s after going to the background) cancels the
 * adapter's pending work, 1 hands a loaded NewsResult on, 2 reports a failed load.
 */
public class RefreshHandler extends Handler {
    /**
     * Weak, so queued messages such as the 60 s cancel do not keep the list alive. Messages are
     * dropped once it is gone.
     */
    private final WeakReference<HeadlineNews> news;

    public RefreshHandler(HeadlineNews news) {
        super(Looper.getMainLooper());
        this.news = new WeakReference<>(news);
    }

    @Override
    public void handleMessage(Message msg) {
        HeadlineNews view = news.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                view.cancelPending();
                break;
            case 1:
                // Any other payload is ignored.
                if (msg.obj instanceof NewsResult) {
                    view.onDataLoaded((NewsResult) msg.obj);
                }
                break;
            case 2:
                view.onLoadFailed();
                break;
            default:
                break;
        }
    }
}
