/*
 * Binds a list of ZiXuanDataModel.InnerDataModel rows into a RecyclerView, with one header row at
 * sortTitleIndex and content rows at every other position. The owner configures it through the
 * setters (data, tab type, header position, page id, detail URL format and stat prefix) before
 * binding. tabType, compared against "xinwen", "gonggao" and "yanbao" here, decides which tags,
 * target price, detail page and stock tab each row uses. Tapping a row opens its detail page and
 * marks it read; tapping the stock name or price opens the stock page. Each tap also sends a click
 * statistic whose id comes from the row's position relative to sortTitleIndex.
 */
package com.evtanix.android.component.zx.zixuanzx;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.fenshitab.view.BorderTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BaseAction;
import unnamed.InfoParam;
import unnamed.LogUtil;
import unnamed.NewsTypeUtil;
import unnamed.StringUtils2;
import unnamed.StatParam;
import unnamed.StatUtil;

public class ZiXuanZXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * List index equals adapter position: the element at sortTitleIndex is never bound as content,
     * because that position shows the header instead.
     */
    protected List<ZiXuanDataModel.InnerDataModel> dataList;
    /**
     * Adapter position of the header row. Rows before it are counted as "lastest" in statistics
     * and rows after it as "history"; it defaults to 0.
     */
    protected int sortTitleIndex;
    protected Context context;
    protected String tabType;
    /**
     * Not set anywhere in this class. When true, it drops the divider on row 1 and lightens the
     * info text colour.
     */
    protected boolean showRank = false;
    private String detailUrlFormat;
    private String statPrefix;
    private String pageId;

    /**
     * Parallel to natureColors and indexed by a nature value minus one, so nature 1..3 maps to
     * entries 0..2.
     */
    private static final String[] natureLabels = new String[]{"利好", "利空", "中性"};
    private static final int[] natureColors = new int[]{R.color.red_E93030, R.color.green_009900, R.color.gray_999999};

    public ZiXuanZXAdapter(Context context) {
        this.context = context;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setSortTitleIndex(int sortTitleIndex) {
        this.sortTitleIndex = sortTitleIndex;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setDataList(List<ZiXuanDataModel.InnerDataModel> dataList) {
        this.dataList = dataList;
    }

    public void setDetailUrlFormat(String detailUrlFormat) {
        this.detailUrlFormat = detailUrlFormat;
    }

    public void setStatPrefix(String statPrefix) {
        this.statPrefix = statPrefix;
    }

    private void openDetail(ZiXuanDataModel.InnerDataModel model, int position) {
        String urlFormat = detailUrlFormat;
        // detailUrlFormat must be set before any row is tapped; String.format throws on a null
        // format.
        String detailUrl = String.format(urlFormat, model.getSeq());
        // The gonggao tab opens the page through a browser goto param (type 19) with the notice
        // title string; every other tab passes an InfoParam carrying URL, seq and titles through
        // goto param type 24.
        if (TextUtils.equals(tabType, "gonggao")) {
            sendTitleClickStat(position, 2804, "ann_" + model.getSeq());
            BaseAction request = new ActionRequest(1, 2804);
            EQGotoParam param = new EQGotoParam(19,
                    CommonBrowserLayout.createCommonBrowserEnity(
                            context.getString(R.string.company_notice_pdf), detailUrl));
            request.setGotoParam(param);
            MiddlewareProxy.executorAction(request);
        } else {
            InfoParam params = new InfoParam();
            params.setUrl(detailUrl);
            params.setSeq(String.valueOf(model.getSeq()));
            params.setNewsTitle(model.getTitle());
            params.setPageTitle(context.getResources().getString(R.string.zixun_title));
            sendTitleClickStat(position, 1569, "seq_" + model.getSeq());
            ActionRequest request = new ActionRequest(1, 1569);
            EQGotoParam param = new EQGotoParam(24, null);
            param.setValue(params);
            request.setGotoParam(param);
            MiddlewareProxy.executorAction(request);
        }

        // The model is flagged read in memory before the store call, so it stays read even if the
        // insert throws. No notify call follows, so the greyed title shows only when the row is
        // next bound.
        if (!model.isRead()) {
            try {
                model.setRead(true);
                MiddlewareProxy.insertNewsReaded(model.getSeq(), NewsTypeUtil.getReadType(tabType), model.getCtime());
            } catch (Exception e) {
                LogUtil.printException(e);
            }
        }
    }

    private void openStockDetail(ZiXuanDataModel.InnerDataModel model, int position) {
        String name = model.getStockName();
        String code = model.getStockCode();
        String id = model.getStockMarketId();

        sendStockClickStat(position, code);

        ActionFactory factory = new ActionFactory(1, 2205, (byte) 1, id);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code, id);

        // tabid is 2 for yanbao, 13 for gonggao and 4 for xinwen; any other tabType sends an empty
        // map.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(tabType, "yanbao")) {
            params.put("tabid", String.valueOf(2));
        } else if (TextUtils.equals(tabType, "gonggao")) {
            params.put("tabid", String.valueOf(13));
        } else if (TextUtils.equals(tabType, "xinwen")) {
            params.put("tabid", String.valueOf(4));
        }
        stockInfo.setMoreParams(params);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setUsedForAll();
        int currentIndex = MiddlewareProxy.getSelectTabIndex();
        // Extra jump flags are set only when the selected tab index reported by MiddlewareProxy is
        // 4.
        if (currentIndex == 4) {
            factory.setJumpFlags(true, true);
        }
        factory.setGotoParam(param);
        MiddlewareProxy.executorAction(factory);
    }

    private void sendStockClickStat(int position, String stockCode) {
        LogUtil.log("ZIXUN", "sendStockClickCBAS position == " + position + "mSortTitleIndex == " + sortTitleIndex);
        // Rows above the header get a 1-based index, and rows below keep their raw position. With
        // sortTitleIndex 3, position 0 gives "lastest.stock.1" and position 4 gives
        // "history.stock.4". With the default sortTitleIndex of 0, every row is "history".
        String prefix = position < sortTitleIndex ? "lastest" : "history";
        String lastId = prefix + ".stock." + (position < sortTitleIndex ? (position + 1) : position);
        StatParam param = new StatParam(String.valueOf(2205));
        param.setStockCode(stockCode);
        StatUtil.setPageId(pageId);
        // Without a prefix the bare id is sent with the flag true; with a prefix the prefixed id
        // is sent with the flag false.
        if (TextUtils.isEmpty(statPrefix)) {
            StatUtil.sendClickStat(lastId, param, true);
        } else {
            StatUtil.sendClickStat(statPrefix + lastId, param, false);
        }
    }

    /**
     * Uses the same lastest/history numbering as sendStockClickStat, but with ".title." in the id
     * and the page id and content string packed into the StatParam.
     */
    private void sendTitleClickStat(int position, int id, String content) {
        LogUtil.log("ZIXUN", "sendZixunClickCBAS position == " + position + "mSortTitleIndex == " + sortTitleIndex);
        String prefix = position < sortTitleIndex ? "lastest" : "history";
        String lastId = prefix + ".title." + (position < sortTitleIndex ? (position + 1) : position);
        StatUtil.setPageId(pageId);
        if (TextUtils.isEmpty(statPrefix)) {
            StatUtil.sendClickStat(lastId, new StatParam(String.valueOf(id), null, content), true);
        } else {
            StatUtil.sendClickStat(statPrefix + lastId, new StatParam(String.valueOf(id), null, content), false);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDataList is
        // called.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single position equal to sortTitleIndex is the header (type 0); every other
        // position is a content row (type 1).
        return position == sortTitleIndex ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for view types other than 0 and 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View sortTitle = LayoutInflater.from(context).inflate(R.layout.item_zixuan_title, parent, false);
            viewHolder = new TitleViewHolder(sortTitle);
        } else if (viewType == 1) {
            View contentLayout = LayoutInflater.from(context).inflate(R.layout.item_zixuan, parent, false);
            viewHolder = new ItemViewHolder(contentLayout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header binds only theme colours; its text comes from the layout.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.root.setBackgroundColor(ThemeManager.getColor(context, R.color.gray_F5F5F5));
            viewHolder.earlyText.setTextColor(ThemeManager.getColor(context, R.color.fenshi_gg_news_item_title));
            viewHolder.contentText.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        } else if (holder instanceof ItemViewHolder) {
            bindContentItem((ItemViewHolder) holder, position);
        }
    }

    private void bindContentItem(ItemViewHolder holder, int position) {
        ZiXuanDataModel.InnerDataModel model = dataList.get(position);

        // No top divider on the first row below the sort title, nor on the first ranked row
        boolean isLastestFirstLine = sortTitleIndex > 0 && position == sortTitleIndex + 1;
        boolean isFirstLine = showRank && position == 1;
        // Both branches set visibility because holders are recycled, so a hidden divider would
        // otherwise stay hidden on a reused row.
        if (isLastestFirstLine || isFirstLine) {
            holder.lineTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setBackgroundColor(ThemeManager.getColor(context, R.color.selfstock_divide_bg));
            holder.lineTop.setVisibility(View.VISIBLE);
        }

        if (model.isRead()) {
            holder.contentText.setTextColor(ThemeManager.getColor(context, R.color.gray_999999));
        } else {
            holder.contentText.setTextColor(ThemeManager.getColor(context, R.color.fenshi_gg_news_item_title));
        }
        holder.contentText.setText(model.getTitle());

        holder.stockInfoText.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        holder.stockInfoText.setText(model.getStockName() + "  " + model.getStockCode());

        if (showRank) {
            holder.infoText.setTextColor(ThemeManager.getColor(context, R.color.gray_CCCCCC));
        } else {
            holder.infoText.setTextColor(ThemeManager.getColor(context, R.color.gray_999999));
        }
        holder.infoText.setText(model.getZxInfo());

        bindStockPrice(holder, model);
        bindTags(holder, model);
        bindHotBadge(holder, model);
        bindTargetPrice(holder, model);
        // The listeners capture model and position at bind time; they are replaced on every bind,
        // so a moved row gets new ones.
        holder.root.setOnClickListener(v -> openDetail(model, position));
        holder.stockInfoText.setOnClickListener(v -> openStockDetail(model, position));
        holder.stockPriceText.setOnClickListener(v -> openStockDetail(model, position));
    }

    /**
     * Colours by searching hqData text: "--" is checked before "-" because it also contains "-".
     * "+1.2%" turns red, "-0.8%" green and "--" light grey; empty or unsigned text keeps
     * gray_666666.
     */
    private void bindStockPrice(ItemViewHolder holder, ZiXuanDataModel.InnerDataModel model) {
        holder.stockPriceText.setVisibility(View.VISIBLE);
        String hqData = model.getHqDataString();
        holder.stockPriceText.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        holder.stockPriceText.setText(hqData);

        if (!TextUtils.isEmpty(hqData)) {
            if (hqData.contains("--")) {
                holder.stockPriceText.setTextColor(ThemeManager.getColor(context, R.color.gray_999999));
            } else if (hqData.contains("+")) {
                holder.stockPriceText.setTextColor(ThemeManager.getColor(context, R.color.red_E93030));
            } else if (hqData.contains("-")) {
                holder.stockPriceText.setTextColor(ThemeManager.getColor(context, R.color.green_009900));
            }
        }
    }

    private void bindTags(ItemViewHolder holder, ZiXuanDataModel.InnerDataModel model) {

        // Example: nature "2" gives index 2, so natureLabels[1] is shown in natureColors[1]. A
        // value outside 1..3 hides the first tag and falls through. For xinwen the later checks do
        // not match, so the final lines hide both tags.
        if (TextUtils.equals("xinwen", tabType) && StringUtils2.isInteger(model.getNature())) {
            int index = Integer.valueOf(model.getNature());
            if (index >= 1 && index <= natureLabels.length) {
                holder.tagBorderText.setVisibility(View.VISIBLE);
                holder.tagBorderText.setText(natureLabels[index - 1]);
                holder.tagBorderText.setTextColor(ThemeManager.getColor(context, natureColors[index - 1]));
                return;
            } else {
                holder.tagBorderText.setVisibility(View.GONE);
            }
        }

        if (TextUtils.equals("gonggao", tabType)) {
            // At most the first two types are examined. Entries equal to 其他 are skipped without
            // advancing tagViewIndex, so shown types pack into the first view. For ["其他","A","B"],
            // only "A" is shown, in tagBorderText, and "B" is never read.
            String[] annTypes = model.getType();
            if (annTypes != null && annTypes.length > 0) {
                TextView[] tagViews = new TextView[]{holder.tagBorderText, holder.tagBorderTwoText};
                int tagCount = annTypes.length > 2 ? 2 : annTypes.length;
                // Both views are hidden first so that tags from a recycled row never remain.
                holder.tagBorderText.setVisibility(View.GONE);
                holder.tagBorderTwoText.setVisibility(View.GONE);
                int tagViewIndex = 0;
                for (int index = 0; index < tagCount; index++) {
                    if (TextUtils.equals(annTypes[index], "其他")) {
                        tagViews[tagViewIndex].setVisibility(View.GONE);
                    } else {
                        tagViews[tagViewIndex].setVisibility(View.VISIBLE);
                        tagViews[tagViewIndex].setText(annTypes[index]);
                        tagViews[tagViewIndex].setTextColor(ThemeManager.getColor(context, R.color.yellow_FEA31E));
                        tagViewIndex += 1;
                    }
                }
                // A null or empty type array skips this return and reaches the final hide of both
                // views.
                return;
            }
        }

        if (TextUtils.equals("yanbao", tabType)) {
            String trend = model.getTrend();
            String rating = model.getLevel();
            // An empty trend hides both tags even when a rating exists, because bindRating is
            // reached only from this branch.
            if (!TextUtils.isEmpty(trend)) {
                holder.tagBorderText.setVisibility(View.VISIBLE);
                holder.tagBorderText.setText(trend);
                holder.tagBorderText.setTextColor(ThemeManager.getColor(context, R.color.zx_bar_edittext_textColor));
                // The second view is hidden before bindRating, which leaves it hidden when the
                // rating is empty.
                holder.tagBorderTwoText.setVisibility(View.GONE);
                bindRating(holder, rating);
                return;
            }
        }
        holder.tagBorderText.setVisibility(View.GONE);
        holder.tagBorderTwoText.setVisibility(View.GONE);
    }

    private void bindRating(ItemViewHolder holder, String rating) {
        if (!TextUtils.isEmpty(rating)) {
            holder.tagBorderTwoText.setVisibility(View.VISIBLE);
            int textColor = ThemeManager.getColor(context, R.color.gray_666666);
            // The five listed ratings are cut to their first two characters, dropping the shared
            // suffix, and coloured green, red or grey. Any other rating is shown whole in
            // gray_666666.
            switch (rating) {
                case "卖出评级":
                case "减持评级":
                    rating = rating.substring(0, 2);
                    textColor = ThemeManager.getColor(context, R.color.green_009900);
                    break;
                case "买入评级":
                case "增持评级":
                    rating = rating.substring(0, 2);
                    textColor = ThemeManager.getColor(context, R.color.red_E93030);
                    break;
                case "中性评级":
                    rating = rating.substring(0, 2);
                    textColor = ThemeManager.getColor(context, R.color.gray_666666);
                    break;
            }
            holder.tagBorderTwoText.setText(rating);
            holder.tagBorderTwoText.setTextColor(textColor);
        }
    }

    private void bindHotBadge(ItemViewHolder holder, ZiXuanDataModel.InnerDataModel model) {
        // The badge shows only for an integer importance equal to 3; non-integer or other values
        // hide it.
        if (StringUtils2.isInteger(model.getImportance()) && Integer.valueOf(model.getImportance()) == 3) {
            holder.hotText.setVisibility(View.VISIBLE);
            holder.hotText.setTextColor(Color.WHITE);
            holder.hotText.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.zixuan_hot));
        } else {
            holder.hotText.setVisibility(View.GONE);
        }
    }

    private void bindTargetPrice(ItemViewHolder holder, ZiXuanDataModel.InnerDataModel model) {
        if (TextUtils.equals("yanbao", tabType)) {
            holder.stockTargetText.setVisibility(View.VISIBLE);
            holder.stockTargetText.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
            // A numeric priceTop is printed with exactly two decimals, so "12.5" becomes "12.50".
            // DecimalFormat uses the default locale's symbols. Anything else shows "--".
            if (StringUtils2.isNumber(model.getPriceTop())) {
                double price = Double.parseDouble(model.getPriceTop());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                holder.stockTargetText.setText("目标价：" + decimalFormat.format(price));
            } else {
                holder.stockTargetText.setText("目标价：--");
            }
        } else {
            holder.stockTargetText.setVisibility(View.GONE);
        }
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView earlyText;
        TextView contentText;
        View root;

        TitleViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            earlyText = itemView.findViewById(R.id.tv_early);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Views are looked up once per holder; the bind methods reset each one's visibility and colour
     * on every bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View root;
        View lineTop;
        TextView stockInfoText;
        TextView stockPriceText;
        TextView stockTargetText;
        TextView contentText;
        TextView infoText;
        TextView hotText;
        BorderTextView tagBorderText;
        BorderTextView tagBorderTwoText;


        ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            lineTop = itemView.findViewById(R.id.line_top);
            stockInfoText = itemView.findViewById(R.id.tv_stock_info);
            stockPriceText = itemView.findViewById(R.id.tv_stock_price);
            stockTargetText = itemView.findViewById(R.id.tv_stock_target);
            contentText = itemView.findViewById(R.id.tv_content);
            infoText = itemView.findViewById(R.id.tv_info);
            hotText = itemView.findViewById(R.id.tv_hot);
            tagBorderText = itemView.findViewById(R.id.tv_border);
            tagBorderTwoText = itemView.findViewById(R.id.tv_border_two);
        }
    }
}
