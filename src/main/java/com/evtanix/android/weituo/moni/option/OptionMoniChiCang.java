/*
 * Displays the simulated option holdings, with columns for contract, position, cost and floating
 * value. Its network client ignores the table payload: it fetches holdings through FdykRequester,
 * stores the resulting list in a field and then hands the data to the base table path, where
 * parseTableData returns that field. The client then notifies the data-arrival listener and asks
 * FdykSummary for totals, and the adapter is filled only when the summary callback fires. The
 * outer listeners let a host page react to row taps, to new holdings and to the summed floating
 * profit and yield.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.BaseTablePage;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActivityStateUtil;
import unnamed.BaseTableAdapter;
import unnamed.ChiCangAdapter;
import unnamed.DataStruct;
import unnamed.FdykRequester;
import unnamed.FdykSummary;
import unnamed.TableNetworkClient;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

/**
 * 期权持仓界面
 */
public class OptionMoniChiCang extends BaseTablePage implements AdapterView.OnItemClickListener {

    private View titleView;
    private List<ChiCangListModel> chiCangList;
    private FdykSummary fdykSummary;
    /**
     * The three listeners are optional; each use checks for null first, so setting none is
     * allowed.
     */
    private OnChiCangClickListener chiCangClickListener;
    private OnChiCangDataArriveListener chiCangDataArriveListener;
    private FdykSummary.OnFdykSumListener sumFdykListener;

    public OptionMoniChiCang(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionMoniChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniChiCang(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        titleView = findViewById(R.id.title);
    }

    /**
     * Only wires row taps; the holdings client itself comes from createNetworkClient.
     */
    @Override
    public void initExtra() {
        listView.setOnItemClickListener(this);
    }

    /**
     * On page 11906 the empty-tip area is stretched from the bottom of the title to the bottom of
     * the screen. For example, with a screen height of 1920, a title top of 400 and a title height
     * of 100, the height becomes 1420.
     */
    @Override
    public void showEmptyTip(String tip) {
        if (MiddlewareProxy.getCurrentPageId() == 11906) {
            int location[] = new int[2];
            titleView.getLocationOnScreen(location);
            ViewGroup.LayoutParams params = emptyLayout.getLayoutParams();
            params.height = ActivityStateUtil.getScreenHeight(getContext()) - location[1] - titleView.getHeight();
            emptyLayout.setLayoutParams(params);
        }
        super.showEmptyTip(tip);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        int list_devide_color = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        int child_title_text_color = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        TextView titleHY = (TextView) findViewById(R.id.heyue);
        titleHY.setTextColor(child_title_text_color);
        TextView titleCC = (TextView) findViewById(R.id.chicang);
        titleCC.setTextColor(child_title_text_color);
        TextView titleCB = (TextView) findViewById(R.id.chengben);
        titleCB.setTextColor(child_title_text_color);
        TextView titleFD = (TextView) findViewById(R.id.fudong);
        titleFD.setTextColor(child_title_text_color);

        findViewById(R.id.line1).setBackgroundColor(list_devide_color);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new ChiCangAdapter(getContext());
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        return new ChiCangNetworkClient();
    }

    /**
     * Ignores both arguments and returns the list that ChiCangNetworkClient stored, which may be
     * null before the first response.
     */
    @Override
    public List parseTableData(List<String[]> payload, List<int[]> propertyList) {
        return chiCangList;
    }

    /**
     * Sends a 1-based statistic such as "chicang.1" for the first row, passes the row model to the
     * click listener if both are present, and marks the row as selected only on page 11906.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter instanceof ChiCangAdapter) {
            StatisticsUtil.sendClickEvent("chicang." + (position + 1), true);
            ChiCangAdapter chiCangAdapter = (ChiCangAdapter) adapter;
            ChiCangListModel item = chiCangAdapter.getItemModel(position);
            if (item != null && chiCangClickListener != null) {
                chiCangClickListener.onChiCangClick(item);
            }
            if (MiddlewareProxy.getCurrentPageId() == 11906) {
                chiCangAdapter.selectItem(position);
            }
        }
    }

    /**
     * Replaces the base table request with a FdykRequester fetch; the constructor registers this
     * client as its data listener.
     */
    class ChiCangNetworkClient extends TableNetworkClient implements FdykRequester.OnFdykDataListener {
        private FdykRequester fdykRequester;

        public ChiCangNetworkClient() {
            super(-1, -1, new int[0]);
            fdykRequester = new FdykRequester();
            fdykRequester.setOnFdykDataListener(this);
        }

        @Override
        public void request() {
            fdykRequester.request();
        }

        /**
         * The list is stored before calling super.receive so that parseTableData, which returns
         * this field, sees the new holdings.
         */
        @Override
        public void onDataReceived(DataStruct data, List<ChiCangListModel> list) {
            OptionMoniChiCang.this.chiCangList = list;
            super.receive(data);
            // The listener callback and the summary request run on the UI thread.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(chiCangDataArriveListener!=null){
                        chiCangDataArriveListener.notifyChiCangDataArrived(chiCangList);
                    }
                    requestFdykSummary();
                }
            });
        }

        /**
         * Creates the summary object once and reuses it, giving it the latest holdings and a fresh
         * listener on each call. The adapter receives the holdings only when the summed floating
         * profit and yield arrive, and those values are then forwarded to the outer listener.
         */
        private void requestFdykSummary() {
            if (fdykSummary == null) {
                fdykSummary = new FdykSummary();
            }
            fdykSummary.setChiCangList(chiCangList);
            fdykSummary.setOnFdykSumListener(new FdykSummary.OnFdykSumListener() {
                @Override
                public void onFdykSum(String fdyk, String zcsyl) {
                    adapter.setData(chiCangList);
                    if (sumFdykListener != null) {
                        sumFdykListener.onFdykSum(fdyk, zcsyl);
                    }
                }
            });
            fdykSummary.request();
        }
    }

    @Override
    public String getEmptyTipInfo() {
        return getContext().getString(R.string.option_empty_cc);
    }

    /**
     * Returns the same list object the adapter was given, or null if no holdings have arrived yet.
     */
    public List<ChiCangListModel> getChiCangListModel() {
        return chiCangList;
    }

    public void setOnClickChiCangListener(OnChiCangClickListener listener) {
        this.chiCangClickListener = listener;
    }

    public void setOnChiCangDataArriveListener(OnChiCangDataArriveListener listener){
        this.chiCangDataArriveListener = listener;
    }

    public void setOnSumFdykListener(FdykSummary.OnFdykSumListener listener) {
        this.sumFdykListener = listener;
    }

    interface OnChiCangClickListener {
        void onChiCangClick(ChiCangListModel model);
    }

    interface OnChiCangDataArriveListener{
        void notifyChiCangDataArrived(List<ChiCangListModel> chiCangs);
    }

}
