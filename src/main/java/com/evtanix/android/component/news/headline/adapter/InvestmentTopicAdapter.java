/*
 * A RecyclerView adapter for InvestmentTopicModel items that draws each row with one of two
 * layouts chosen by the item's type. Types 0 and 1 use the chance layout with a name and up to two
 * stock views, while any other type, or a missing item, uses the nuggets layout with one
 * size-fitted stock name. Every row first gets the shared type label, time, title and background
 * through bindCommonFields, and then its layout-specific part. The bound position is stored as the
 * row's tag, and one click listener reads it back, recolours the row and reports pageIndex and
 * position to SubItemClickListener. stockInfoProvider and itemClickListener are read when a chance
 * holder is created, so they must be set before rows are created.
 */
package com.evtanix.android.component.news.headline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.news.headline.HeadlineNews;
import com.evtanix.android.component.news.headline.HeadlineNewsStockInfoView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.Locale;

import unnamed.StockInfoProvider;
import unnamed.ImageUrlHelper;
import unnamed.InvestmentTopicModel;
import unnamed.NetworkUtils2;

public class InvestmentTopicAdapter extends RecyclerView.Adapter<InvestmentTopicAdapter.TopicViewHolder> {

    private Context context;
    private InvestmentTopicModel data;
    private View.OnClickListener itemClickListener;
    /**
     * Handles clicks on whole rows inside the adapter, whereas itemClickListener comes from the
     * caller and is attached only to the stock views of chance rows.
     */
    private View.OnClickListener itemClickListenerWrapper;
    private StockInfoProvider stockInfoProvider;
    private HeadlineNews.SubItemClickListener onItemActionListener;
    /**
     * This serves two roles: it is the group index in click reports, and it gives the row number
     * in stock view ids. A negative value stops click reports.
     */
    private int pageIndex;

    private boolean grayed = false;

    public InvestmentTopicAdapter(Context context){
        this.context = context;

        this.itemClickListenerWrapper = new InvestmentTopicItemClickListener();
    }

    public void setGrayed(){
        this.grayed = true;
    }

    public void setData(InvestmentTopicModel data) {
        this.data = data;
    }

    public void setStockInfoProvider(StockInfoProvider stockInfoProvider) {
        this.stockInfoProvider = stockInfoProvider;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemActionListener(HeadlineNews.SubItemClickListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getItemViewType(int position) {
        InvestmentTopicModel.TopicItem item = getItemAt(position);
        // A missing item maps to type 2, so it gets a nuggets holder; any type other than 0 or 1
        // also falls to the nuggets layout in onCreateViewHolder.
        return item == null ? 2 : item.getType();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopicViewHolder viewHolder;
        View rootView;
        switch (viewType){
            // Types 0 and 1 share one layout, and bindTypeLabel is what shows them apart.
            case 0:
            case 1:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_view_investment_topic_chance, parent, false);
                viewHolder = new ChanceViewHolder(rootView);
                break;
            default:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_view_investment_topic_nuggets, parent, false);
                viewHolder = new NuggetsViewHolder(rootView);
                break;
        }

        // Row clicks are handled here, while stock views inside chance rows received the caller's
        // listener in the holder constructor.
        rootView.setOnClickListener(itemClickListenerWrapper);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        InvestmentTopicModel.TopicItem item = getItemAt(position);
        if(item == null){
            return;
        }
        // The click handler reads this tag to find the tapped row.
        holder.itemView.setTag(position);
        bindCommonFields(holder, item);
        if(holder instanceof ChanceViewHolder){
            ChanceViewHolder chanceViewHolder = (ChanceViewHolder) holder;
            chanceViewHolder.nameView.setText(item.getName());
            int colorRes = item.isRead() ? R.color.important_news_title_read_color : R.color.gray_323232;
            chanceViewHolder.nameView.setTextColor(ThemeManager.getColor(context, colorRes));
            bindStockInfo(chanceViewHolder, item, position);
        }else if(holder instanceof NuggetsViewHolder){
            // A nuggets row shows only the first stock's name, with the same read colouring as the
            // title.
            bindTitle(((NuggetsViewHolder) holder).stockNameView, item.getFirstStockName(), item.isRead());
        }
    }

    private void bindStockInfo(ChanceViewHolder holder, InvestmentTopicModel.TopicItem item, int position){
        int stockNameColor = ThemeManager.getColor(context, R.color.headline_news_investment_stock_name_color);
        holder.stock1.setStockInfo(item.getFirstStockName(), item.getFirstStockCode(), item.getFirstStockMarket(), stockNameColor);
        // The row number is pageIndex plus 1 and the column is position plus 2; for example,
        // pageIndex 0 and position 1 give "r1c3.stock".
        holder.stock1.setmCBASObjectId(String.format(Locale.getDefault(), "r%dc%d", pageIndex + 1, position + 2) + ".stock");
        holder.stock1.setmTargId("topic");

        // The second stock is shown only when its code, name and market are all non-empty.
        // INVISIBLE keeps its space, so the first stock's layout does not move.
        if(TextUtils.isEmpty(item.getSecondStockCode()) || TextUtils.isEmpty(item.getSecondStockName()) || TextUtils.isEmpty(item.getSecondStockMarket())){
            holder.stock2.setVisibility(View.INVISIBLE);
        }else {
            holder.stock2.setVisibility(View.VISIBLE);
            holder.stock2.setStockInfo(item.getSecondStockName(), item.getSecondStockCode(), item.getSecondStockMarket(), stockNameColor);
            // Both stock views of one row get the same id, so the two are not told apart in it.
            holder.stock2.setmCBASObjectId(String.format(Locale.getDefault(), "r%dc%d", pageIndex + 1, position + 2) + ".stock");
            holder.stock2.setmTargId("topic");
        }

    }

    /**
     * 绑定共通部分数据
     * @param holder
     * @param item
     */
    private void bindCommonFields(TopicViewHolder holder, InvestmentTopicModel.TopicItem item){
        holder.ctimeView.setText(ImageUrlHelper.formatTime(item.getCtime()));
        //让时间变灰
        if(grayed) {
            // Depends on the setGrayed flag, which nothing resets.
            holder.ctimeView.setTextColor(ThemeManager.getColor(context, R.color.gray_CCCCCC));
        }else {
            holder.ctimeView.setTextColor(ThemeManager.getColor(context, R.color.headline_news_tag_text_color));
        }

        // The type label is rebound on every bind, so a recycled holder shows the new item's type.
        bindTypeLabel(holder.typeView, item.getType());

        holder.container.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.fixed_news_item_view_back));

        // Read titles use the read colour and unread titles use dark gray, set on each bind so
        // recycled rows do not keep the old colour.
        int colorRes = item.isRead() ? R.color.important_news_title_read_color : R.color.gray_323232;
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(ThemeManager.getColor(context, colorRes));
    }

    /**
     * An empty name clears the text and resets the colour and size, so a recycled view does not
     * keep the previous item's values.
     */
    private void bindTitle(TextView view, String name, boolean isClicked){
        if(view == null){
            return;
        }
        // A null name is treated as empty, so the view is cleared rather than left with stale
        // text.
        if(name == null){
            name = "";
        }
        int colorRes = isClicked ? R.color.important_news_title_read_color : R.color.gray_323232;
        view.setTextColor(ThemeManager.getColor(context, colorRes));

        //先设置默认字体大小，然后根据宽度重新计算最合适的字体大小
        float fontSize = context.getResources().getDimensionPixelOffset(R.dimen.font_34);
        //超过4个字，则进行字体缩放
        if(name.length() > 4){
            //截取前6个字符
            if(name.length() > 6){
                name = name.substring(0, 6);
            }
            //大于4个字则需要计算最合适的字体大小
            fontSize = NetworkUtils2.fitTextSize(context.getResources().getDimensionPixelOffset(R.dimen.dp_68), name, fontSize, view.getPaint());
        }
        // The size is given in px because getDimensionPixelOffset returns pixels. For example, a
        // 3-character name keeps the font_34 size, while an 8-character name is cut to 6
        // characters and sized by fitTextSize to the dp_68 width.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);//单位为px
        view.setText(name);
    }

    private void bindTypeLabel(TextView view, int type){
        Context ctx = view.getContext();

        view.setBackgroundResource(ThemeManager.getDrawableRes(ctx, R.drawable.investment_chance_name_back));

        String name = getTypeName(type, ctx);
        view.setText(name);

        // The label is fully opaque only when ThemeManager.getCurrentTheme() returns 0; any other
        // theme draws it at 0.8 alpha.
        view.setAlpha(ThemeManager.getCurrentTheme() == 0 ? 1.0f : 0.8f);
    }

    private String getTypeName(int type, Context ctx) {
        // Any type other than 0, 1 or 2 gets an empty label.
        String typeName = "";
        switch (type){
            case 0:
                typeName = ctx.getResources().getString(R.string.new_chance);
                break;
            case 1:
                typeName = ctx.getResources().getString(R.string.mid_and_long_chance);
                break;
            case 2:
                typeName = ctx.getResources().getString(R.string.nuggets);
                break;
        }
        return typeName;
    }

    @Override
    public int getItemCount() {
        return data != null && data.getItemList() != null ? data.getItemList().size() : 0;
    }

    private InvestmentTopicModel.TopicItem getItemAt(int position){
        // This returns null for null data, a null list, or a position outside 0 to size minus 1.
        return data != null && data.getItemList() != null && position >= 0 && position < data.getItemList().size() ? (InvestmentTopicModel.TopicItem) data.getItemList().get(position) : null;
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;

        private TextView typeView;//类型，新机会，中长线，金枕头
        private TextView ctimeView;//创建时间
        private TextView titleView;//标题

        TopicViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.investment_topic_item_container);

            this.typeView = itemView.findViewById(R.id.item_view_investment_chance_type);
            this.ctimeView = itemView.findViewById(R.id.item_view_investment_chance_ctime);
            this.titleView = itemView.findViewById(R.id.item_view_investment_chance_title);
        }
    }

    /**
     * This holder is an inner class because its constructor reads the adapter's stockInfoProvider
     * and itemClickListener. It keeps the values present at creation, and later setter calls do
     * not reach holders that already exist.
     */
    class ChanceViewHolder extends TopicViewHolder {

        private TextView nameView;//名称
        private HeadlineNewsStockInfoView stock1;//股票1
        private HeadlineNewsStockInfoView stock2;//股票2

        ChanceViewHolder(@NonNull View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.item_view_investment_chance_name);
            this.stock1 = itemView.findViewById(R.id.item_view_investment_chance_stock1);
            this.stock2 = itemView.findViewById(R.id.item_view_investment_chance_stock2);

            stock1.setmStockInfoProvider(stockInfoProvider);
            stock2.setmStockInfoProvider(stockInfoProvider);

            stock1.setOnClickListener(itemClickListener);
            stock2.setOnClickListener(itemClickListener);
        }
    }

    /**
     * A static holder, since it needs no adapter state to set up its views.
     */
    static class NuggetsViewHolder extends TopicViewHolder {

        private TextView stockNameView;//名称

        NuggetsViewHolder(@NonNull View itemView) {
            super(itemView);

            this.stockNameView = itemView.findViewById(R.id.item_view_investment_nuggets_stock_name);
        }
    }

    /**
     * 条目点击事件监听器
     */
    class InvestmentTopicItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.investment_topic_item_container:
                    handleItemClick(v);
                    break;
            }
        }

        private void handleItemClick(View view) {
            // Without a listener, or with a negative pageIndex, the click is ignored and the row
            // is not recoloured.
            if (onItemActionListener == null || pageIndex < 0) {
                return;
            }
            Object tagObject = view.getTag();
            int position = -1;
            if (tagObject instanceof Integer) {
                position = (Integer) tagObject;
            }
            // The tag falls back to -1 when it is not an Integer, which fails this check.
            if(position >= 0 && position < getItemCount()) {
                InvestmentTopicModel.TopicItem item = getItemAt(position);
                if (item == null) {
                    return;
                }
                //当点击后，变色
                int grayed = ThemeManager.getColor(context, R.color.important_news_title_read_color);
                ((TextView)view.findViewById(R.id.item_view_investment_chance_title)).setTextColor(grayed);
                // The name view recoloured depends on the layout: types 0 and 1 recolour the
                // chance name, and type 2 recolours the nuggets stock name. Other types also use
                // the nuggets layout, but only their title is recoloured.
                switch (item.getType()) {
                    case 0:
                    case 1:
                        ((TextView)view.findViewById(R.id.item_view_investment_chance_name)).setTextColor(grayed);
                        break;
                    case 2:
                        ((TextView)view.findViewById(R.id.item_view_investment_nuggets_stock_name)).setTextColor(grayed);
                        break;
                }
                // This reports pageIndex as the group index and the tapped row's position.
                onItemActionListener.onSubItemClick(view, pageIndex, position);
            }
        }
    }

}
