package unnamed;

import com.evtanix.android.weituo.ykfx.yingqingcang.JianCangHistoryPage;

/**
 * The position-building history of one stock (JianCangHistoryPage, not local mode): its answer is JSON
 * {error_code, ex_data: {wqc: [...held], yqc: [...cleared]}}. The request itself (its host and url
 * among the capitalinfo requests, or its frame) is not in the code, so none is sent and the caller is
 * told at once that no data came.
 */
public class JianCangDataRequest {
    /**
     * Null until setDataCallback; a later set replaces the earlier callback.
     */
    private JianCangHistoryPage.DataCallback callback;

    public void setDataCallback(JianCangHistoryPage.DataCallback callback) {
        this.callback = callback;
    }

    public void request(String stockCode) {
        // Every call reports failure at once, on the caller's thread; nothing is sent for
        // stockCode, and with no callback set the call does nothing.
        if (callback != null) {
            callback.onDataReceiveFail();
        }
    }
}
