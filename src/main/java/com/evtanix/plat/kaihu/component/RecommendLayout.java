/*
 * A home-screen list of recommendations from HomeDataManager that opens each item's link when
 * tapped. init inflates the layout and attaches the click listener to the list. showData builds a
 * new RecommendAdapter over the current recommendations each time, or hides the component when
 * there are none. The click handler reads the tapped item back from the list rather than keeping
 * its own copy of the data.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.plat.kaihu.view.ExpandListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileUtils2;
import unnamed.HomeDataManager;
import unnamed.JumpInfo;
import unnamed.RecommendAdapter;
import unnamed.RecommendInfo;
import com.evtanix.plat.monitrade.R;
import unnamed.StatUtil;

/**
 * 推荐列表
 *
 */
public class RecommendLayout extends BaseComp {
    private ExpandListView recommendList;

    public RecommendLayout(Context context) {
        super(context);
    }

    private void showRecommends(List<RecommendInfo> reList) {
        if (reList == null || reList.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // A new adapter on each call replaces the earlier one, so repeated showData calls just
            // swap the list contents.
            RecommendAdapter adapter = new RecommendAdapter(
                    getContext(), reList);
            recommendList.setAdapter(adapter);
        }

    }

    public void init() {
        View parent = LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_comp_recommend, this, true);
        underView = findViewById(R.id.comp_recommend_under_view);
        recommendList = (ExpandListView) parent.findViewById(R.id.recommendList);

        recommendList.setOnItemClickListener(new ExpandListView.ItemClickListener() {
            @Override
            public void onItemClick(ExpandListView list, View itemView,
                    int position, long id) {
                RecommendInfo item = (RecommendInfo) list.getItem(position);
                String url = item.getUrl();
                // Items with an empty url do nothing on tap, and no stat event is logged for them.
                if (!TextUtils.isEmpty(url)) {
                    JumpInfo cInfo = JumpInfo.parse(url);
                    FileUtils2.jump(RecommendLayout.this.getContext(), cInfo);
                    Map<String, String> map = new HashMap<String, String>();
                    // The stat event carries the item's id under the key info_id.
                    map.put("info_id", item.getInfoId());
                    StatUtil.onEvent(RecommendLayout.this.getContext(),
                            "", map);
                }
            }

        });
    }

    @Override
    public void showData() {
        showRecommends(HomeDataManager.getInstance().getRecommends());
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
