/*
 * Messages posted from worker threads run on the main looper, so SelfSharePage's view methods run
 * on the UI thread; each message code picks one page method and casts msg.obj to the type that
 * method takes. The page is held weakly, so a pending message never keeps a closed page alive and
 * is dropped once the page has been collected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.share.selfshare.SelfSharePage;

import com.evtanix.android.component.share.ShareHXDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Brings SelfSharePage's background results to the UI thread: the stock rows, a failed load, a
 * failed poster (3), a built share model (4) and the avatar.
 */
public class SelfShareHandler extends Handler {
    public static final int MSG_STOCK_DATA = 1;
    public static final int MSG_REQUEST_FAILED = 2;
    public static final int MSG_BUILD_FAILED = 3;
    public static final int MSG_SHARE = 4;
    public static final int MSG_AVATAR = 5;
    private final WeakReference<SelfSharePage> pageRef;

    public SelfShareHandler(SelfSharePage page) {
        // Binding to the main looper, not the creating thread's looper, lets the handler be built
        // on any thread.
        super(Looper.getMainLooper());
        pageRef = new WeakReference<>(page);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Once the page is gone there is no view left to update, so the message is ignored.
        SelfSharePage page = pageRef.get();
        if (page == null) {
            return;
        }
        switch (msg.what) {
            case MSG_STOCK_DATA:
                // Senders must put a List<SelfShareStockItem> in obj for code 1; the cast is
                // unchecked, so a wrong element type only fails when a row is read.
                page.setGainData((List<SelfShareStockItem>) msg.obj);
                break;
            case MSG_REQUEST_FAILED:
                page.showRequestFailView();
                break;
            case MSG_BUILD_FAILED:
                // A failed poster build only hides the progress indicator; no error view is shown.
                page.dismissProgress();
                break;
            case MSG_SHARE:
                page.share((ShareHXDataModel) msg.obj);
                break;
            case MSG_AVATAR:
                page.setUserAvatar((Bitmap) msg.obj);
                break;
            default:
                break;
        }
    }
}
