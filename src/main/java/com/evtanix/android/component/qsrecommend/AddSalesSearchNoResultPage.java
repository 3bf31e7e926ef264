/*
 * Fills a "no search result" page: a tip image and text for the searched keyword, plus a grid of
 * at most three entries that can be opened. Grid taps and the see-more link log an event tagged
 * with the keyword, then open the entry or delegate to a caller-supplied listener. KaihuQsAdapter
 * binds the grid cells and loads logos through AccountCache. It registers itself as the load
 * listener and refreshes the grid once every logo it needs is cached. Views are bound in
 * onFinishInflate, so the public methods must be called after inflation.
 */
package com.evtanix.android.component.qsrecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCache;
import unnamed.BaseListAdapter;
import unnamed.ListUtils;
import unnamed.QsRecommendManager;
import unnamed.ThemeUtils;

public class AddSalesSearchNoResultPage extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Set by updateView; while it is null or empty, logSearchClick sends nothing.
     */
    private String searchKeyword;

    private TextView tipsText;
    private ImageView tipsImage;

    private LinearLayout kaihuQsContainer;
    private ThemeDrawableTextView kaihuQsTitle;
    private View dividerBelowKaihuQs;
    private TextView seeMoreText;
    private KaihuQsAdapter kaihuQsAdapter;

    private View dividerAboveDownload;

    public AddSalesSearchNoResultPage(Context context) {
        super(context);
    }

    public AddSalesSearchNoResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSalesSearchNoResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initViews must run before applyTheme, because applyTheme dereferences the views it
        // binds.
        initViews();

        applyTheme();
    }

    private void initViews() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        tipsText = findViewById(R.id.tv_search_result_tips);
        tipsImage = findViewById(R.id.iv_search_result_tips);

        kaihuQsContainer = findViewById(R.id.container_kaihu_qs);
        kaihuQsTitle = findViewById(R.id.tdtv_tips_kaihu_qs);
        dividerBelowKaihuQs = findViewById(R.id.divider_below_kaihu_qs);
        seeMoreText = findViewById(R.id.tv_kaihu_qs_see_more);

        GridView kaihuQsGrid = findViewById(R.id.gv_kaihu_qs);
        kaihuQsAdapter = new KaihuQsAdapter(getContext());
        kaihuQsGrid.setAdapter(kaihuQsAdapter);
        // The page handles grid taps itself through onItemClick.
        kaihuQsGrid.setOnItemClickListener(this);
        dividerAboveDownload = findViewById(R.id.divider_above_download);
    }

    private void applyTheme() {
        tipsText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        dividerBelowKaihuQs.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        kaihuQsTitle.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        seeMoreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        dividerAboveDownload.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    /**
     * The given listener must be non-null by the time the link is tapped. Each tap logs "more"
     * before delegating to it.
     */
    public void setOpenAccountClick(final OnClickListener listener) {
        seeMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logSearchClick("more");
                listener.onClick(view);
            }
        });
    }

    /**
     * For example, keyword "abc" with action "more" sends "search.noresult.abc.more".
     */
    private void logSearchClick(String action) {
        if (!TextUtils.isEmpty(searchKeyword)) {
            QsRecommendManager.getInstance().sendLog(String.format("search.noresult.%s.%s", searchKeyword, action));
        }
    }

    public void updateView(String keyword) {
        // The keyword argument is stored, so later taps are logged under it.
        this.searchKeyword = keyword;

        // 展示搜无结果的配置界面
        tipsImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.img_no_seach_qs));
        tipsText.setText(getResources().getString(R.string.qs_recommend_no_result_tips_nodata));
    }

    /**
     * 搜无结果页面中开户券商模块
     *
     * @param data 推荐券商数据
     */
    public void initKaihuQsData(RecommendQSData data) {
        // Null data or an empty list hides the module and leaves the adapter's earlier data.
        // Data with brokers makes the container visible again.
        if (data == null) {
            kaihuQsContainer.setVisibility(View.GONE);
            return;
        }

        List<RecommendQSData.KaihuBean> kaihuQsList = data.getKaihuQsList();
        if (ListUtils.size(kaihuQsList) <= 0) {
            kaihuQsContainer.setVisibility(View.GONE);
            return;
        }

        // 最多展示3个
        List<RecommendQSData.KaihuBean> topList = new ArrayList<>();
        // Copies at most the first three entries: a list of five yields indices 0 to 2, and a list
        // of two yields both.
        for (int i = 0; i < kaihuQsList.size(); i++) {
            if (i >= 3) {
                break;
            }
            topList.add(kaihuQsList.get(i));
        }
        kaihuQsContainer.setVisibility(View.VISIBLE);
        kaihuQsAdapter.setData(topList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is 0-based but is logged 1-based, so the first cell logs "1". A null item
        // does nothing; otherwise the entry is opened by its id.
        RecommendQSData.KaihuBean kaihuBean = kaihuQsAdapter.getItem(i);
        if (kaihuBean != null) {
            logSearchClick(String.valueOf(i + 1));
            QsRecommendManager.getInstance().openKaihuQs(kaihuBean.getQsId());
        }
    }

    /**
     * Caches a cell's logo and name views in the cell's tag, so reused cells skip findViewById.
     */
    static class KaihuQsViewHolder {
        ImageView logo;
        TextView name;
    }

    /**
     * Passes itself as the BitmapLoadListener on every logo request, so finished downloads call
     * back into onBitmapDownloadComplete.
     */
    class KaihuQsAdapter extends BaseListAdapter<RecommendQSData.KaihuBean> implements AccountCache
            .BitmapLoadListener {

        KaihuQsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KaihuQsViewHolder viewHolder;
            // A fresh cell is inflated, backgrounded and tagged with its holder only once;
            // recycled cells reuse the holder from their tag.
            if (convertView == null) {
                viewHolder = new KaihuQsViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_kaihu_qs_item,
                        parent, false);
                convertView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
                viewHolder.logo = convertView.findViewById(R.id.iv_kaihu_qs_logo);
                viewHolder.name = convertView.findViewById(R.id.tv_kaihu_qs_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KaihuQsViewHolder) convertView.getTag();
            }

            RecommendQSData.KaihuBean item = getItem(position);
            // When the themed cached logo is null, a bundled logo looked up by the entry's id is
            // shown instead. It is replaced after a later refresh once the download is cached.
            Bitmap bitmap = ThemeUtils.getThemeBitmap(AccountCache.getInstance().getQsLogo(getContext(),
                    item.getQsId(), this));
            if (bitmap != null) {
                viewHolder.logo.setImageBitmap(bitmap);
            } else {
                // 加载默认券商logo
                viewHolder.logo.setImageResource(HexinUtils.getQSLogoResourceId(getContext(),
                        item.getQsId()));
            }
            viewHolder.name.setText(getItem(position).getQsName());
            viewHolder.name.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

            return convertView;
        }

        @Override
        public void onBitmapDownloadComplete(Bitmap bitmap) {
            if (allLogosLoaded()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * An empty adapter counts as fully loaded, and entries with an empty id are skipped, so
         * they never hold back the refresh.
         */
        private boolean allLogosLoaded() {
            if (getCount() > 0) {
                for (RecommendQSData.KaihuBean info : getList()) {
                    if (TextUtils.isEmpty(info.getQsId())) {
                        continue;
                    }

                    if (!AccountCache.getInstance().isLogoCached(HexinApplication.getInstance(),
                            info.getQsId())) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
