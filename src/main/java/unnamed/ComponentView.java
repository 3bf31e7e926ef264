package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.android.weituo.ykfx.yingqingcang.CommonStocksOptRecordListView;

import org.json.JSONObject;

/**
 * A stock's detail view inside a profit-analysis page (AbsYKMingXiView): the page passes on its
 * life, the stock, the server's extra data, and asks for the list and sizes it shares or scrolls.
 */
public interface ComponentView extends PageLifecycle {
    void requestData();

    void mIsNeedHideJianCangEntrance();

    void setDataUpdateListener(CallbackListener listener);

    void setYKStockInfo(YKStockInfo stockInfo);

    void hideData();

    void showData();

    int getDataSize();

    CommonStocksOptRecordListView getListView();

    View getEmptyLayout();

    int getHeadViewHeight();

    void resetScrollView();

    /**
     * obj is the server's extra data for the stock, as the page received it.
     */
    void parseSuccessExData(JSONObject obj);
}
