package unnamed;

import com.evtanix.android.component.qsrecommend.RecommendQSData;
import com.evtanix.plat.android.HexinApplication;

/**
 * The broker recommendations' actions: records their statistic events, opens a recommended broker's account opening
 * and answers the recommendation data. Not known: the recommendation server's address, so no request is sent.
 */
public final class QsRecommendManager {
    private static final QsRecommendManager INSTANCE = new QsRecommendManager();

    public static QsRecommendManager getInstance() {
        return INSTANCE;
    }

    /** Records a recommendation event (for example "new.show" or "search.noresult.abc.more"). */
    public void sendLog(String action) {
        StatisticsUtil.recordClick(action);
    }

    /** Answers the recommendations. */
    public interface RecommendDataCallback {
        void onRecommendData(RecommendQSData data);
    }

    /** Answers the recommendations: none, as the server's address is not known (the page then shows its plain list). */
    public void requestRecommendData(RecommendDataCallback callback, boolean fromCache) {
        // The answer comes at once, on the caller's thread, before this method returns; a null
        // callback is skipped.
        if (callback != null) {
            callback.onRecommendData(null);
        }
    }

    /** Called when the add-broker page goes away; nothing is held between requests. */
    public void release() {
    }

    /** Records a click on a recommendation (for example "moren.123"). */
    public void reportClick(String key) {
        StatisticsUtil.recordClick(key);
    }

    /** Records a click on a recommendation with the page it leads to. */
    public void reportPageClick(String key, boolean jump, String pageId) {
        // Only pageId goes into the statistic parameter with the key.
        StatisticsUtil.reportClick(key, new StatParam(pageId));
    }

    /** Opens the broker's H5 account opening, from the broker list's address for that id. */
    public void openKaihuQs(String qsId) {
        // The application instance is passed as the context, so callers need no Activity at hand.
        FileUtils2.startKaihuById(HexinApplication.getInstance(), qsId, null);
    }
}
