/*
 * Follow-feed card showing a horizontal strip of up to six recommended accounts, each bound into
 * an item_hot_bigv cell. A "more" link logs a statistic and opens the recommended-follow page.
 * updateData refills recommendList, the list handed to the strip's adapter. initViews must run
 * first, because applyStyle and setListeners use the views and adapter it creates.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.gz.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateBaseView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.gz.model.data.RecommendList;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedItemData;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 关注 Top 热点影响力大 V
 */
public class GzTemplateHotView extends FeedNcTemplateBaseView implements View.OnClickListener {
    private TextView myFollowView;
    private ThemeDrawableTextView moreView;
    /**
     * 影响力推荐大V列表数据源
     */
    private List<RecommendList> recommendList = new ArrayList<>();
    /**
     * 影响力推荐大V列表适配器
     */
    private CommonAdapter adapter;

    public GzTemplateHotView(Context context) {
        super(context);
    }

    public GzTemplateHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GzTemplateHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定影响力推荐大V列表 item 数据
     *
     * @param holder  影响力卡片列表槽 Holder
     * @param hotItem 影响力大V item 数据
     */
    private void bindHotItem(CommonViewHolder holder, RecommendList hotItem) {
        // 位置类型：第一个为 0，最后一个为 2，其余为 1
        int cellType;
        // For example, with four entries: position 0 gives 0, positions 1 and 2 give 1, and
        // position 3 gives 2. A single entry counts as first (0) because that test comes first.
        if (holder.getAdapterPosition() == 0) {
            cellType = 0;
        } else if (holder.getAdapterPosition() == recommendList.size() - 1) {
            cellType = 2;
        } else {
            cellType = 1;
        }

        HotBigVView hotBigView = holder.findView(R.id.ll_hot_bigv);
        // Passes both the card's feed position and the cell's own adapter position to the cell.
        hotBigView.updateData(position, holder.getAdapterPosition(), cellType, hotItem);
    }

    @Override
    public void initViews() {
        // 影响力大V列表
        myFollowView = (TextView) findViewById(R.id.tv_my_follow);
        moreView = (ThemeDrawableTextView) findViewById(R.id.tdtv_title_more);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        // item 数据适配
        adapter = new CommonAdapter<RecommendList>(getContext(), recommendList, R.layout.item_hot_bigv) {
            @Override
            public void convert(CommonViewHolder holder, RecommendList hotItem) {
                if (hotItem != null) {
                    bindHotItem(holder, hotItem);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void applyStyle() {
        myFollowView.setTextColor(getColor(R.color.gray_323232));
        moreView.setTextColor(getColor(R.color.gray_999999));
        moreView.drawableUpdate();
        // Rebinds all cells so they pick up the current colors.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListeners() {
        moreView.setOnClickListener(this);
    }

    @Override
    public void updateData(int position, FeedItemData firstItemData) {
        // Stores position so bindHotItem can forward it to each cell.
        this.position = position;
        applyStyle();
        this.itemData = firstItemData;

        // If the item has no recommend list, recommendList keeps its previous contents.
        if (itemData.getRecommendList() != null) {
            recommendList.clear();
            // 影响力大V列表，最多只显示 6 个
            if (itemData.getRecommendList().size() > 6) {
                // For example, with nine entries only indexes 0 to 5 are kept.
                recommendList.addAll(itemData.getRecommendList().subList(0, 6));
            } else {
                recommendList.addAll(itemData.getRecommendList());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tdtv_title_more:
                // 点击 更多 去关注界面, CBas 统计
                String eventId = cbasPrefix + ".hot.more" + getCbasParam(1);
                StatParam params = new StatParam();
                params.setId(String.valueOf(2804));
                params.setSource("sns_live_follow");
                StatisticsUtil.logStat(eventId, params, false);
                // 跳转
                trackEvent(ResourceManager.getInstance().getString(R.string.feed_recommend_follow_people));
                break;
        }
    }
}
