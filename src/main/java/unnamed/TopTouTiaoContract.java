package unnamed;

import com.evtanix.android.component.firstpage.feed.toutiao.data.TopTouTiaoData.TopTouTiaoItem;

import java.util.List;

/** The top headlines block: its presenter hands it the loaded headlines. */
public interface TopTouTiaoContract {

    interface ViewCallback {
        /** The headlines, or null when none could be had (the items already shown stay). */
        void notifyRefreshData(List<TopTouTiaoItem> items);
    }

    interface Presenter {
        /**
         * Sets up the block before any request.
         */
        void init();

        /**
         * The result comes back through ViewCallback.notifyRefreshData and may be null.
         */
        void requestData();

        /** Keeps the shown headlines with their new/read state. */
        void saveState(List<TopTouTiaoItem> items);
    }
}
