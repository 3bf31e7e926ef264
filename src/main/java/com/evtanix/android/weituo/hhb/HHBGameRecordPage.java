/*
 * Shows the user's match history as a paged list under an HHBGameRecordHeader. On each return to
 * the foreground, the page binds the empty view in its parent, asks the header to refresh, and
 * requests the next page of "userlsbs" records. Each successful reply is parsed into GameRecord
 * items, which are appended to RecordAdapter on the UI thread. Further pages load from onScroll
 * near the end of the list, gated by hasMore and the loading flag, with requestOffset advancing
 * ten per page. Tapping a row opens that match's rank page, and the empty view's button opens the
 * join flow.
 */
package com.evtanix.android.weituo.hhb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewWithMask;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.GameRecord;
import unnamed.HHBRequest;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.UiThreadHelper;

/**
 * 显示参赛记录的列表页面
 */

public class HHBGameRecordPage extends HexinAbsListView implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,PageLifecycle, HHBRequest.HHBRequestListener {
    /**
     * Added as the list header, so it occupies list position 0 and every record is shifted down by
     * one position.
     */
    private HHBGameRecordHeader header;
    private RecordAdapter adapter;
    /**
     * Looked up from the parent layout, not from this list, and stays null until the page has a
     * parent.
     */
    private View emptyView;

    /** 当前请求数据的offset, 每次在申请了数据后,保存用于下一次请求. */
    private int requestOffset = 0;
    /** 服务端是否还有更多数据 */
    private boolean hasMore = true;
    /** 上一次请求是否已返回, 可以加载下一页
     * */
    private boolean loading = false;

    public HHBGameRecordPage(Context paramContext) {
        super(paramContext);
    }

    public HHBGameRecordPage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public HHBGameRecordPage(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Dividers are removed because each item layout draws its own record_divider view.
        this.setDivider(null);
        addHeader();
        bindEmptyView();
        adapter = new RecordAdapter();
        this.setAdapter(adapter);
        this.setOnItemClickListener(this);
        this.setOnScrollListener(this);
    }

    private void addHeader() {
        // Inflated with this list as layout parent but not attached, so its layout params resolve;
        // addHeaderView then attaches it.
        header = (HHBGameRecordHeader) LayoutInflater.from(getContext()).inflate(R.layout.view_hhb_game_record_header,this,false);
        addHeaderView(header, "header", false);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    /**
     * Reapplies the parent background, retries binding the empty view, refreshes the header counts
     * and requests a page. Each call to this method therefore also advances requestOffset.
     */
    @Override
    public void onForeground() {
        ((View) getParent()).setBackgroundColor(ThemeManager.getColor(getContext(),com.evtanix.plat.monitrade.R.color.item_bg));
        bindEmptyView();

        if (header != null){
            header.initRequest();
        }
        loadNextPage();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Binds only once: after the first successful lookup emptyView is cached and later calls do
     * nothing. Before the page is attached getParent returns null, and the binding is retried on
     * the next foreground. The parent must be a LinearLayout holding the empty view as a sibling
     * of this list.
     */
    private void bindEmptyView() {
        LinearLayout parent = (LinearLayout) getParent();
        if (parent != null && emptyView == null){
            emptyView = parent.findViewById(R.id.page_hhb_game_record_empty_view);
            emptyView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.item_bg));

            TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_message);
            tv.setTextColor(ThemeManager.getColor(getContext(),R.color.hhb_game_record_page_empty_text));

            TextViewWithMask joinGameButton = (TextViewWithMask) emptyView.findViewById(R.id.tv_join_game_now);
            joinGameButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.hhb_game_header_btn_bg));
            joinGameButton.setTextColor(ThemeManager.getColor(getContext(),R.color.app_theme_color_red));
            joinGameButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openJoinGame();
                }
            });
        }
    }

    /**
     * Logs the join event and dispatches an ActionRequest for the join page through
     * MiddlewareProxy.
     */
    private void openJoinGame() {
        StatisticsUtil.logEvent("join", new StatParam(String.valueOf(2553)),true);
        MiddlewareProxy.executorAction(new ActionRequest(1, 2553));
    }


    @Override
    public void requestSucceed(String method, String message) {
        // Only "userlsbs" replies are handled, and the body must be a JSON array of record
        // objects.
        if ("userlsbs".equalsIgnoreCase(method)) {
            try {
                JSONArray array = new JSONArray(message);
                int size = array.length();
                final List<GameRecord> items = new ArrayList<>();
                for (int i = 0;i < size;i++){
                    JSONObject obj = array.optJSONObject(i);
                    // Missing string fields become empty strings and a missing rank becomes 0,
                    // which bindItem shows as no rank.
                    String userId = obj.optString("yybid");
                    String matchName = obj.optString("ssmc");
                    int rank = obj.optInt("rank");
                    String profitAndLossNumber = obj.optString("prize");
                    String syl = obj.optString("syl");
                    // syl is converted here into signed percentage text before the record is
                    // built.
                    String translatedSYL = translateSYL(syl);
                    GameRecord item = new GameRecord(userId,matchName,rank,profitAndLossNumber,translatedSYL);
                    items.add(item);
                }
                Logger2.debug("HHBGameRecordListView", "requestSucceed() called with: dataSize = [" + size + "]");

                // A page with fewer than ten records is taken as the last one, so scrolling stops
                // requesting. If the last page is exactly full, one more request returns fewer
                // records and ends paging.
                if (items.size() < 10) {
                    hasMore = false;
                }
                // Marks the previous request as answered so onScroll may load the next page; this
                // is set before the items reach the adapter.
                loading = true;
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.addItems(items);
                            // The empty view is hidden once any record exists and is not shown
                            // again from this callback.
                            if (adapter.getCount() > 0) {
                                emptyView.setVisibility(GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public void requestFailed(String method, String error, String msg) {
        Logger2.debug("HHBGameRecordListView", "requestFailed() called with: requestMethod = [" + method + "], errorCode = [" + error + "], errorMsg = [" + msg + "]");
        // Steps requestOffset back one page so the next load asks for the same offset, and clears
        // the in-flight state so scrolling can retry. Example: after the second page is requested
        // requestOffset is 20. A failure brings it to 10, and the retry advances it to 20 and
        // sends offset 10 again.
        if ("userlsbs".equalsIgnoreCase(method)) {
            requestOffset -= 10;
            loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Nothing loads once the server has run out of records or while a request is still in flight.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 接近列表底部时加载下一页
        if (!hasMore || !loading) return;
        // Loads when the last visible position falls within the final two positions. Example: with
        // 12 items in total, first position 5 and 6 visible, the last visible position is 10, and
        // 10 > 9 triggers a load. With first position 4 it is 9 and nothing happens.
        if (firstVisibleItem + visibleItemCount - 1 > totalItemCount - 3) {
            loadNextPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so records start at position 1 and map to adapter index
        // position - 1.
        if (position > 0){
            openGameRank((GameRecord)adapter.getItem(position - 1));
        }
    }

    /**
     * Multiplies a string that isValidNumber accepts by 100 and adds "+" only for a positive
     * result; zero and negative results get no added sign. A rejected string is kept as is, and
     * "%" is always appended. Example: "0.05" gives 5.0, so the text is "+", then 5.0 formatted by
     * formatNumber, then "%".
     */
    public static String translateSYL(String syl){
        final StringBuilder sb = new StringBuilder();
        String sign = "";
        if (StringUtils2.isValidNumber(syl)){
            double result = Double.parseDouble(syl) * 100;
            if (result > 0){
                sign = "+";
            }
            syl = NetworkUtils2.formatNumber(result);
        }
        sb.append(sign).append(syl).append("%");
        return sb.toString();
    }

    /**
     * Records are only ever appended, so each successful page adds to the end and none are
     * removed.
     */
    class RecordAdapter extends BaseAdapter {

        private List<GameRecord> items = new ArrayList<>();
        public RecordAdapter() {
        }

        /**
         * Does not notify the list; the caller must call notifyDataSetChanged afterwards, as
         * requestSucceed does.
         */
        void addItems(List<GameRecord> items){
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items are only appended, so a position always refers to the same record and can
            // serve as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are looked up only when a new row is inflated; recycled rows reuse the
            // ItemHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_hhb_game_record_item,parent,false);
                ItemHolder holder = new ItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_game_name);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_game_rank);
                holder.rankIconView = (ImageView) convertView.findViewById(R.id.iv_game_rank_icon);
                holder.profitView = (TextView) convertView.findViewById(R.id.tv_hhb_profit);
                holder.dividerView = convertView.findViewById(R.id.record_divider);
                convertView.setTag(holder);
            }

            ItemHolder holder = (ItemHolder) convertView.getTag();
            GameRecord item = items.get(position);
            // Binding and coloring run for every row, recycled or not, so each row is fully reset
            // to its own item.
            bindItem(item, holder);
            applyItemColors(item, holder);

            return convertView;
        }

        private void bindItem(GameRecord item,ItemHolder holder){
            if (item == null || holder == null) return;
            holder.nameView.setText(item.getName());
            holder.arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.forward_right));
            int rank = item.getRank();
            // Ranks from 1 to 50 show the formatted rank text. A rank of 0 or below, or above 50,
            // shows the no-rank text.
            if (rank <= 50 && rank > 0){
                holder.rankView.setText(String.format(getResources().getString(R.string.hhb_game_rank),String.valueOf(rank)));
            }else {
                holder.rankView.setText(getResources().getString(R.string.hhb_game_no_rank));
            }

            // Only ranks 1 to 3 get a medal icon. The default branch hides the icon with
            // INVISIBLE, which keeps its layout space and clears any icon left on a recycled row.
            switch (rank){
                case 1:
                    holder.rankIconView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.hhb_match_no_1));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.rankIconView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.hhb_match_no_2));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.rankIconView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.hhb_match_no_3));
                    holder.rankIconView.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.rankIconView.setVisibility(View.INVISIBLE);
                    break;
            }

            holder.profitView.setText(item.getProfitText());
        }

        /**
         * 根据盈亏正负设置文字颜色
         * @param item 比赛记录数据对象
         * @param holder {@link BaseAdapter#getView(int, View, ViewGroup)} view optimize object
         */
        public void applyItemColors(GameRecord item,ItemHolder holder){
            if (item == null || holder == null) return;

            String profit = item.getProfitText();
            // A "+" prefix and text with no sign use the same color; only a "-" prefix switches to
            // blue.
            if (profit.startsWith("+")) {
                holder.profitView.setTextColor(ThemeManager.getColor(getContext(),R.color.hhb_header_count_text_color_normal));
            }else if (profit.startsWith("-")){
                holder.profitView.setTextColor(ThemeManager.getColor(getContext(),R.color.hhb_text_color_blue));
            }else {
                holder.profitView.setTextColor(ThemeManager.getColor(getContext(),R.color.hhb_header_count_text_color_normal));
            }

            int textColor = ThemeManager.getColor(getContext(),R.color.hhb_header_text_color_normal);
            holder.nameView.setTextColor(textColor);
            holder.rankView.setTextColor(textColor);
            holder.dividerView.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.hhb_game_footer_divider));
        }
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    static class ItemHolder {
        TextView nameView;
        ImageView arrowView;
        TextView rankView;
        ImageView rankIconView;
        TextView profitView;
        View dividerView;
    }

    private void loadNextPage() {
        // This marks a request as in flight, and it stays that way until a reply arrives. A
        // failure steps the offset back and lets scrolling request that page again.
        loading = false;
        // The offset is advanced first and the request sends requestOffset - 10. The first call
        // therefore asks for offset 0, the second for 10, and so on, ten records per page.
        requestOffset += 10;
        new HHBRequest.HHBRequestBuilder(getContext(),"userlsbs",this)
                .withCommon()
                .setUserId(MiddlewareProxy.getUserId())
                .withPaging()
                .setPageSize(10)
                .withCache()
                .setOffset(requestOffset - 10)
                .withSession()
                .send();
    }

    /**
     * Uses the record's id both as the statistics event name and as the argument formatted into
     * the rank page title. The page is then opened with the same action id the header's rank link
     * uses.
     */
    private void openGameRank(final GameRecord item){
        if (item == null) return;

        final int resId = 2554;
        StatisticsUtil.logEvent(item.getId(), new StatParam(String.valueOf(resId), null, "free_moni_" + item.getId()));
        final String httpTitle = String.format(ResourceManager.getInstance().getString(R.string.hhb_game_rank_single), item.getId());
        ActionRequest action = new ActionRequest(1, resId);
        action.addParam(new EQGotoParam(19, httpTitle));
        MiddlewareProxy.executorAction(action);
    }
}
