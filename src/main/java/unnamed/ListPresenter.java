package unnamed;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.listview.SlidingRecyclerView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQHangqingGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Requests the rows of the Hong Kong/US market list (frame, page, columns and request text given
 * by the page) and hands each reply, as an {@link HQDataModel} of those columns, to the page on the
 * UI thread. Tab and sort changes go back to the page; a row opens the stock's detail page, "more"
 * the list's own page.
 */
public class ListPresenter implements DataReceiver, ListContract.Callback, ListContract.Presenter,
        ListContract.TabSelectListener {
    private static final int STOCK_DETAIL_FRAME = 2205;

    private final ListContract.ListDataListener listener;
    private int frameId;
    private int pageId;
    private int[] ids;
    private String requestText;
    private String sortColumn;
    private String sortOrder;
    private String pageCbas;
    private String pageCbasPre;
    private String tabCbasPre;
    /**
     * -1 means no more page was set; "more" then reopens this list's own frame.
     */
    private int morePageFrame = -1;
    private Object morePageParam;

    public ListPresenter(ListContract.ListDataListener listener) {
        this.listener = listener;
    }

    /** The page the current tab's "more" entry opens, and the list it names there (0..3, a market ...). */
    public void setMorePage(int frame, Object param) {
        morePageFrame = frame;
        morePageParam = param;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }

    /** Sort column name and order ("desc"/"asc"), used in the statistics of a row click. */
    public void setSortInfo(String sortColumn, String sortOrder) {
        this.sortColumn = sortColumn;
        this.sortOrder = sortOrder;
    }

    public void setCbasInfo(String pageCbas, String pageCbasPre, String tabCbasPre) {
        this.pageCbas = pageCbas;
        this.pageCbasPre = pageCbasPre;
        this.tabCbasPre = tabCbasPre;
    }

    @Override
    public void request() {
        // Sends whatever frame, page and request text were last set, so set them before the first
        // request.
        MiddlewareProxy.request(frameId, pageId, RequestIdHelper.getInstanceId(this), requestText);
    }

    /** Drops the request in flight: its reply no longer reaches the list. */
    public void removeRequest() {
        RequestTagHelper.release(this);
    }

    public void refreshRequest() {
        request();
    }

    @Override
    public void receive(DataStruct data) {
        // Non-table replies, and any reply before setIds, are dropped; parsing runs on the
        // receiving thread, only the update on the UI thread.
        if (data instanceof StuffTableStruct && ids != null) {
            final HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, ids);
            UiThreadHelper.runOnUiThread(() -> listener.updateListData(model));
        }
    }

    @Override
    public SlidingRecyclerView getScrollView() {
        return listener.getSlidingRecyclerView();
    }

    @Override
    public void onItemClick(EQBasicStockInfo stockInfo, int position) {
        // Position is reported 1-based and unset fields print as "null": pageCbas "a", pageCbasPre
        // "b", tab "c", column "zf", order "desc" and position 0 give "ab.c.zf.desc.1".
        StatisticsUtil.reportClick(pageCbas + pageCbasPre + "." + tabCbasPre + "." + sortColumn + "."
                + sortOrder + "." + (position + 1), false);
        // The stock's market goes into the action along with the detail frame.
        ActionRequest action = ActionFactory.createAction(STOCK_DETAIL_FRAME, stockInfo.mMarket);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void onMoreClick() {
        if (morePageFrame == -1) {
            MiddlewareProxy.executorAction(new ActionRequest(1, frameId));
            return;
        }
        ActionRequest action = new ActionRequest(1, morePageFrame);
        // Without a param the more page opens with none set.
        if (morePageParam != null) {
            action.setParam(new EQHangqingGotoParam(48, morePageParam));
        }
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void onSortChanged() {
        // Header taps and tab switches are only forwarded; the page does the work.
        listener.clickHeader();
    }

    @Override
    public void onTabChanged(int currentIndex, int targetIndex) {
        listener.changeTabBar(currentIndex, targetIndex);
    }
}
