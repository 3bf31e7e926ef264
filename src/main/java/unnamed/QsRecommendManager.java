package unnamed;

import com.evtanix.plat.android.HexinApplication;

/** The broker recommendations' actions: records their statistic events and opens a recommended broker's account opening. */
public final class QsRecommendManager {
    private static final QsRecommendManager INSTANCE = new QsRecommendManager();

    public static QsRecommendManager getInstance() {
        return INSTANCE;
    }

    /** Records a recommendation event (for example "new.show" or "search.noresult.abc.more"). */
    public void sendLog(String action) {
        StatisticsUtil.recordClick(action);
    }

    /** Opens the broker's H5 account opening, from the broker list's address for that id. */
    public void openKaihuQs(String qsId) {
        FileUtils2.startKaihuById(HexinApplication.getInstance(), qsId, null);
    }
}
