/*
 * Displays buy-side and sell-side order levels, each as a header row (side plus stall, price,
 * order count and broker count) followed by broker rows with a name and a code. parseRuntimeParam
 * stores the stock and raises hasPendingParam. request buffers a text query built from the stock's
 * code and market. receive decodes the UTF-8 JSON reply into quoteMap and posts updateViews, which
 * hands both lists to their adapters, sizes the lists, shows or hides the statement and then
 * clears hasPendingParam. A parent overscroll replays updateViews from the cached quoteMap, and
 * request and onRequestRemove share the frame id, request id and instance id so the buffered
 * request is found again.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextViewWithDefaultSize;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.NetworkClient;
import unnamed.ParamComponent;
import unnamed.QsBroker;
import unnamed.QsGroup;
import unnamed.QsGroupHeader;
import unnamed.TabScrollListener;
import unnamed.FrameIdUpdatable;
import unnamed.PageLifecycle;
import unnamed.InstanceIdHelper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ThemeUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;

public class HkQsSetComponent extends RelativeLayout implements NetworkClient, TabScrollListener, FrameIdUpdatable, PageLifecycle, ParamComponent {
    private ListView saleListView;
    private ListView buyListView;
    private QsListAdapter buyAdapter;
    private QsListAdapter saleAdapter;
    private EQBasicStockInfo stockInfo;
    /**
     * Latest parsed reply keyed "buy" and "sell", written by receive and read by updateViews and
     * by overscroll replays; null until the first reply arrives.
     */
    private Map<String, List<QsGroup>> quoteMap;
    /**
     * Created with the view, so it is bound to the looper of the thread that built the view;
     * receive posts its view updates through it.
     */
    private Handler handler = new Handler();
    /**
     * True from parseRuntimeParam until the next updateViews that finds data; while true, lists
     * take full screen height, the statement stays hidden and overscroll replays are skipped.
     */
    private boolean hasPendingParam;
    //获取frameId
    private int frameId = -1;
    /**
     * Shown only when at least one side has levels and no stock parameter is pending.
     */
    private LinearLayout statementLayout;
    private boolean isUpdating;

    public HkQsSetComponent(Context context) {
        super(context);
    }

    public HkQsSetComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkQsSetComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buyListView = findViewById(R.id.buy_listView);
        saleListView = findViewById(R.id.sale_listView);
        statementLayout = findViewById(R.id.hk_qs_statement);
        buyAdapter = new QsListAdapter();
        saleAdapter = new QsListAdapter();

        buyListView.setAdapter(buyAdapter);
        saleListView.setAdapter(saleAdapter);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Both lists are emptied before any new reply arrives, so rows from an earlier stock are
        // not left on screen.
        applyThemeColors();
        buyAdapter.setItems(null);
        saleAdapter.setItems(null);
        buyAdapter.notifyDataSetChanged();
        saleAdapter.notifyDataSetChanged();
        // Without a network no reply will come to resize the lists, so their heights are reset
        // here.
        if (!NetworkUtils.isAvailable()) {
            NetworkUtils2.resetListViewHeight(buyListView);
            NetworkUtils2.resetListViewHeight(saleListView);
        }
        // Passing true keeps the statement hidden until a reply has been shown.
        updateStatementVisibility(statementLayout, null, null, true);
    }

    private void setListHeight(ListView listView, boolean isLandscape) {
        // Called with hasPendingParam: when true the list takes the full screen height, otherwise
        // NetworkUtils2 recomputes its height.
        if (isLandscape) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();//获取控件的布局参数
            params.height = ScreenUtils.getScreenHeight(HexinApplication.getInstance());//设置控件的高度
            listView.setLayoutParams(params);//把参数设置给控件

        } else {
            NetworkUtils2.resetListViewHeight(listView);
        }
    }

    private void applyThemeColors() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        TextView buyPan = findViewById(R.id.buy_pan);
        TextView salePan = findViewById(R.id.sale_pan);
        TextView statementText = findViewById(R.id.hk_qs_statement_tv);
        View divideLine = findViewById(R.id.divide_line);
        buyPan.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        salePan.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
        statementText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        divideLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));


    }

    /**
     * Only the outer JSONObject can throw here, since parseOrders catches its own errors; non-JSON
     * text gives an empty map, and null text gives null.
     */
    private Map<String, List<QsGroup>> parseQuotes(String result) {
        if (result == null) {
            return null;
        }
        Map<String, List<QsGroup>> quoteMap = new HashMap<String, List<QsGroup>>(2);
        try {
            JSONObject object = new JSONObject(result);

            // 解析委卖
            String sellJsonStr = object.optString("sell");
            List<QsGroup> sellQueueList = parseOrders(sellJsonStr, false);
            quoteMap.put("sell", sellQueueList);

            // 解析委买
            String buyJsonStr = object.optString("buy");
            List<QsGroup> buyQueueList = parseOrders(buyJsonStr, true);
            quoteMap.put("buy", buyQueueList);

        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return quoteMap;
    }

    /**
     * Each array entry becomes one group whose header carries the color, price, count and broker
     * count, with broker rows taken from its "list" field; e.g. stall "2" on the buy side is
     * titled "买2". On a malformed array the groups parsed before the error are kept.
     */
    private List<QsGroup> parseOrders(String json, boolean isBuy) {
        if (json == null) {
            return null;
        }
        List<QsGroup> list = new ArrayList<QsGroup>();
        try {
            JSONArray buyArr = new JSONArray(json);
            for (int i = 0; i < buyArr.length(); i++) {
                QsGroup group = new QsGroup();
                QsGroupHeader parent = new QsGroupHeader();
                JSONObject obj = buyArr.optJSONObject(i);
                String stall = obj.optString("stall");
                String color = obj.optString("color");
                String channelPrice = obj.optString("price");
                String entrustCount = obj.optString("count");
                String qsListStr = obj.optString("list");
                String brokerCount = obj.optString("BrokerCount");
                if (isBuy) {
                    parent.setTitle("买" + stall);
                } else {
                    parent.setTitle("卖" + stall);
                }
                parent.setColor(color);
                parent.setPrice(channelPrice);
                parent.setCount(entrustCount);
                List<QsBroker> children = parseQsList(qsListStr);
                // Broker count is shown in parentheses, e.g. "5" becomes "(5)"; a missing field
                // gives "()".
                parent.setBrokerCount(wrapParentheses(brokerCount));
                group.setHeader(parent);
                group.setBrokers(children);
                list.add(group);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return list;
    }

    private String wrapParentheses(String string) {
        String wrapped = "";
        wrapped = wrapped + "(" + string + ")";
        return wrapped;
    }

    /**
     * Returns null for a missing or empty "list", so such a group gets null brokers; otherwise it
     * builds one QsBroker per entry from "code" and "ORGNAME".
     */
    private List<QsBroker> parseQsList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<QsBroker> list = new ArrayList<QsBroker>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                QsBroker child = new QsBroker();
                JSONObject obj = arr.optJSONObject(i);
                String code = obj.optString("code");
                String name = obj.optString("ORGNAME");
                child.setCode(code);
                child.setName(name);
                list.add(child);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return list;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only an EQBasicStockInfo value is taken; any other param leaves stockInfo and the
        // pending flag unchanged.
        if (eqParam != null) {
            Object obj = eqParam.getValue();
            if (obj instanceof EQBasicStockInfo) {
                stockInfo = ((EQBasicStockInfo) obj);
                hasPendingParam = true;
            }
        }
    }

    @Override
    public void onRequestRemove() {
        // Uses the same frame id, request id and instance id as request, so the request buffered
        // there is the one removed.
        MiddlewareProxy.removeRequestStruct(getFrameid(), 1350, InstanceIdHelper.getInstanceId(this));
        InstanceIdHelper.removeInstance(this);
    }

    @Override
    public void receive(DataStruct dataStruct) {
        // Only binary responses carry the reply; other DataStruct kinds are ignored.
        if (dataStruct instanceof BinaryResponse) {
            byte[] respBuffBytes = ((BinaryResponse) dataStruct).getBuffer();
            String result = null;
            try {
                result = new String(respBuffBytes, "utf-8");
                // quoteMap is replaced on the calling thread, while updateViews reads it later on
                // the handler's thread.
                quoteMap = parseQuotes(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If an update is already running the post does nothing, but the new
                        // quoteMap stays cached for the next update or overscroll.
                        if (!isUpdating) {
                            updateViews();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * Holds the header row's views in the row's tag, so recycled rows skip findViewById.
     */
    class GroupViewHolder {
        TextView nameView;
        AutoAdaptContentTextViewWithDefaultSize priceView;
        AutoAdaptContentTextViewWithDefaultSize countView;
        AutoAdaptContentTextViewWithDefaultSize numView;
    }

    /**
     * Same as GroupViewHolder, for broker rows.
     */
    class ChildViewHolder {
        AutoAdaptContentTextViewWithDefaultSize nameView;
        TextView idView;
    }

    /**
     * isUpdating blocks nested updates. It is reset when the update ends, also when quoteMap is
     * still null, so later posted updates and overscroll updates run.
     */
    private void updateViews() {
        isUpdating = true;
        if (quoteMap != null) {
            List<QsGroup> buyList = quoteMap.get("buy");
            List<QsGroup> saleList = quoteMap.get("sell");
            buyAdapter.setItems(buyList);
            saleAdapter.setItems(saleList);
            buyAdapter.notifyDataSetChanged();
            saleAdapter.notifyDataSetChanged();
            // hasPendingParam still holds the value set by the latest parseRuntimeParam here; it
            // is cleared only after sizing and the statement have used it.
            setListHeight(buyListView, hasPendingParam);
            setListHeight(saleListView, hasPendingParam);
            updateStatementVisibility(statementLayout, buyList, saleList, hasPendingParam);
            hasPendingParam = false;
        }
        isUpdating = false;


    }

    /**
     * Hides the layout when both lists are null or empty, or when the flag is true, and shows it
     * otherwise.
     */
    private void updateStatementVisibility(LinearLayout layout, List<QsGroup> buyList, List<QsGroup> saleList,
                                           boolean hasPendingParam) {
        if ((isListEmpty(buyList) && isListEmpty(saleList)) || hasPendingParam) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isListEmpty(List<QsGroup> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Presents a list of groups as one flat list: each group takes getRowCount consecutive
     * positions, the first being its header (view type 0) and the rest its brokers (type 1).
     */
    public class QsListAdapter extends BaseAdapter {
        private List<QsGroup> lists;

        public void setItems(List<QsGroup> lists) {
            this.lists = lists;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are not clickable; areAllItemsEnabled returning false makes ListView ask
            // about each row.
            return getItemViewType(position) != 0;
        }

        @Override
        public int getCount() {
            // The total is the sum of each group's row count; with no groups it is 0.
            int size = 0;
            if (lists != null) {
                for (QsGroup x : lists) {
                    size = size + x.getRowCount();
                }
            } else {
                size = 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Walks the groups, keeping the start offset of the current one in headers; e.g. row
            // counts 3 and 2 map position 4 to offset 1 (4 - 3) of the second group.
            if (lists == null || position < 0 || position > getCount()) {
                return null;
            }
            int headers = 0;
            for (QsGroup x : lists) {
                int childNum = x.getRowCount();
                if (position - headers < childNum) {
                    return x.getRow(position - headers);
                }

                headers += childNum;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types make ListView recycle a header view only for a header row and a broker
            // view only for a broker row, which keeps the tag casts in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A position is a header only when it equals some group's start offset; with row
            // counts 3 and 2, positions 0 and 3 are headers and 1, 2 and 4 are brokers. No data or
            // an out-of-range position counts as type 1.
            if (lists == null || position < 0 || position > getCount()) {
                return 1;
            }
            int headers = 0;
            for (QsGroup x : lists) {
                int childNum = x.getRowCount();
                if (position - headers == 0) {
                    return 0;
                }
                headers += childNum;
            }

            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    GroupViewHolder holder = null;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.hk_qs_set_item_group, null);
                        holder = new GroupViewHolder();
                        holder.nameView = convertView.findViewById(R.id.title_name);
                        holder.priceView = convertView.findViewById(R.id.price);
                        holder.countView = convertView.findViewById(R.id.count);
                        holder.numView = convertView.findViewById(R.id.num);
                        convertView.setTag(holder);
                    } else {
                        holder = (GroupViewHolder) convertView.getTag();
                    }
                    // Relies on getRow returning the header at offset 0 of a group, otherwise this
                    // cast fails.
                    QsGroupHeader component = (QsGroupHeader) getItem(position);
                    holder.nameView.setText(component.getTitle());
                    holder.priceView.setText(component.getPrice());
                    holder.countView.setText(component.getCount());
                    holder.numView.setText(component.getBrokerCount());
                    holder.nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                    // The price color comes from the level's own color string, mapped by
                    // HexinUtils; the other texts use fixed theme colors.
                    int color = HexinUtils.getTransformedHkQsColor(component.getColor(), getContext());
                    holder.priceView.setTextColor(color);
                    holder.countView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                    holder.numView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
                    break;
                case 1:
                    ChildViewHolder viewHolder = null;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.hk_qs_set_item_child, null);
                        viewHolder = new ChildViewHolder();
                        viewHolder.nameView = convertView.findViewById(R.id.qs_name);
                        viewHolder.idView = convertView.findViewById(R.id.qs_id);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ChildViewHolder) convertView.getTag();
                    }
                    // Rows after offset 0 of a group must be QsBroker for this cast.
                    QsBroker child = (QsBroker) getItem(position);
                    viewHolder.nameView.setText(child.getName());
                    viewHolder.idView.setText(child.getCode());
                    viewHolder.nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
                    viewHolder.idView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
                    break;
            }
            return convertView;
        }
    }

    @Override
    public void request() {
        // Buffered under the frame id, request id 1350 and this view's instance id; the text is
        // null while no stock has been set.
        MiddlewareProxy.addRequestToBuffer(getFrameid(), 1350, InstanceIdHelper.getInstanceId(this), getRequestString());
    }

    /**
     * Two lines joined by CRLF, e.g. code A and market M give "stockcode=A\r\nmarketcode=M".
     */
    private String getRequestString() {
        String content = null;
        if (stockInfo == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("stockcode=").append(stockInfo.mStockCode).append("\r\n");
        builder.append("marketcode=").append(stockInfo.mMarket);
        content = builder.toString();
        return content;
    }

    @Override
    public void notifyTopViewMode(boolean isTopView) {

    }

    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {
        // Not run during an update or while a new stock is pending, since updateViews would then
        // clear hasPendingParam using the old cached quoteMap.
        if (isOverScroll && !isUpdating && !hasPendingParam) {
            updateViews();
        }
    }

    @Override
    public void updateCurFrameid(int frameId) {
        this.frameId = frameId;
    }

    /**
     * 获取frameId，未设置时使用默认的frameId
     */
    private int getFrameid() {
        // -1 means updateCurFrameid has not been called yet.
        return frameId != -1 ? frameId : 2338;
    }
}
