/*
 * Renders one expandable row built from an AttendData.AttendItem. Its header shows a name, a count
 * and a text, and its detail area holds a RecyclerView of content items. setAttendBeanData binds
 * the data and creates the list adapter once, then reuses it. A tap on the header flips the
 * expanded state, logs a statistics event and tells the HeightChangeListener, which can use
 * getItemHeight to get the row height calculated from dimension resources. A tap on a content row
 * stores the whole content list as a TitleLabelList and then runs action 2205 for that stock. The
 * expanded flag and attendBean are shared by theming, height calculation, logging and navigation.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.AttendData;
import unnamed.HeightChangeListener;
import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;

public class ScgdAttendItem extends LinearLayout implements View.OnClickListener {
    /**
     * 标题区
     */
    private TextView nameView;
    private TextView yanbaoView;
    private ThemeDrawableTextView arrowView;
    private View splitView;

    /**
     * 详情区
     */
    private LinearLayout contentLayout;
    private TextView contentHeaderName;
    private TextView contentHeaderYanbao;
    private TextView contentHeaderQltj;
    private TextView contentHeaderBgrq;
    private RecyclerView contentList;
    /**
     * Created on the first bind that has a non-null content list. Later binds swap in the new data
     * with setData instead of building a new adapter.
     */
    private CommonAdapter<AttendData.AttendItem.ContentItem> contentAdapter;

    /**
     * Optional. When null, header taps still toggle and log, but nothing is told about the height
     * change.
     */
    private HeightChangeListener heightChangeListener;

    /**
     * 内容区域是否显示
     */
    private boolean expanded = false;
    /**
     * 列表项的位置
     */
    private int itemPosition = 0;
    /**
     * 数据bean
     */
    private AttendData.AttendItem attendBean = new AttendData.AttendItem();

    public ScgdAttendItem(Context context) {
        super(context);
    }

    public ScgdAttendItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScgdAttendItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        ((LinearLayout) findViewById(R.id.ll_attend_item_header)).setOnClickListener(this);

        nameView = findViewById(R.id.tv_name);
        yanbaoView = findViewById(R.id.tv_yanbao);
        arrowView = findViewById(R.id.tv_jggzd);
        splitView = findViewById(R.id.split);

        contentLayout = findViewById(R.id.ll_content);
        contentHeaderName = findViewById(R.id.content_header_name);
        contentHeaderName.setText(getResources().getString(R.string.hs_scgd_attend_item_content_header_name));
        contentHeaderYanbao = findViewById(R.id.content_header_yanbao);
        contentHeaderYanbao.setText(getResources().getString(R.string.hs_scgd_attend_item_content_header_yanbao));
        contentHeaderQltj = findViewById(R.id.content_header_qltj);
        contentHeaderQltj.setText(getResources().getString(R.string.hs_scgd_attend_item_content_header_qltj));
        contentHeaderBgrq = findViewById(R.id.content_header_bgrq);
        contentHeaderBgrq.setText(getResources().getString(R.string.hs_scgd_attend_item_content_header_bgrq));
        contentList = findViewById(R.id.recyclerview_content);
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the inner list does not scroll on its own inside its
        // scrolling parent.
        contentList.setHasFixedSize(true);
        contentList.setNestedScrollingEnabled(false);
    }

    /**
     * Calls expandShow or expandHide again so the arrow drawable is reloaded with the current
     * theme, and notifyDataSetChanged rebinds the rows so their colors are read again.
     */
    public void initTheme() {
        /** 标题区 */
        nameView.setTextColor(getThemeColor(R.color.gray_323232));
        yanbaoView.setTextColor(getThemeColor(R.color.gray_323232));
        arrowView.setTextColor(getThemeColor(R.color.red_E93030));
        if (expanded) {
            expandShow();
        } else {
            expandHide();
        }
        splitView.setBackgroundColor(getThemeColor(R.color.login_split_color));

        /** 详情区 */
        contentLayout.setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
        contentHeaderName.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderYanbao.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderQltj.setTextColor(getThemeColor(R.color.gray_999999));
        contentHeaderBgrq.setTextColor(getThemeColor(R.color.gray_999999));
        // 内容列表
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    private int getThemeColor(int colorRes) {
        return ThemeManager.getColor(getContext(), colorRes);
    }

    /**
     * 获取dimen定义的值
     */
    protected int getDimensionSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * 给标题赋值
     */
    public void setAttendBeanData(int position, AttendData.AttendItem itemData) {
        // A null itemData leaves the previous data in place. A null content list updates the
        // header but leaves the old rows in the adapter.
        if (itemData != null) {
            this.itemPosition = position + 1;
            this.attendBean = itemData;

            nameView.setText(attendBean.getName());
            yanbaoView.setText(String.valueOf(attendBean.getYanbaoCount()));
            arrowView.setText(attendBean.getQltjText());

            // 内容列表
            List<AttendData.AttendItem.ContentItem> listData = itemData.getContents();
            if (listData != null) {
                if (contentAdapter == null) {
                    contentAdapter = new CommonAdapter<AttendData.AttendItem.ContentItem>(getContext(), listData,
                            R.layout.item_feed_hs_scgd_attend_item_content) {
                        @Override
                        public void convert(CommonViewHolder holder, AttendData.AttendItem.ContentItem item) {
                            bindContentItem(holder, item);
                        }
                    };

                    contentList.setAdapter(contentAdapter);
                } else {
                    contentAdapter.setData(listData);
                }
            }
        }
    }

    /**
     * 绑定ContentItem的数据
     * @param holder CommonViewHolder
     * @param item ContentItem
     */
    private void bindContentItem(final CommonViewHolder holder, final AttendData.AttendItem.ContentItem item){
        // Colors are passed as resource ids to the holder. The click handler reads
        // getLayoutPosition when the click happens, so the logged position is the row's position
        // at that moment.
        if (item != null) {
            holder.setText(R.id.content_name, item.getName());
            holder.setTextWithColor(R.id.content_code, item.getCode(), R.color.gray_999999);
            holder.setText(R.id.content_yanbao, String.valueOf(item.getYanbao()));
            holder.setTextWithColor(R.id.content_qltj, String.valueOf(item.getQltj()), R.color.red_E93030);
            holder.setText(R.id.content_bgrq, item.getBgrq());

            LinearLayout layout = (LinearLayout) holder.findView(R.id.ll_content);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转分时
                    jumpToFenshi(holder.getLayoutPosition(), item);
                }
            });
        }
    }

    public void setmOnHeightChangeListener(HeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    /**
     * 是否显示内容区域
     */
    public boolean isShowContent() {
        return expanded;
    }

    /**
     * 点击标题区
     */
    private void onHeaderClick() {
        // CBAS
        StatisticsUtil.logClick("stock_" + attendBean.getCode());

        // The key uses the state before the toggle. For example, if rankNameToKey maps
        // scgdKeys.get(0) to K and itemPosition is 3, collapsing an open row logs
        // "scgd.K.3.close".
        String leader = "scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.scgdKeys.get(0)) + ".";
        String itemKey;
        if (expanded) {
            itemKey = leader + itemPosition + ".close";
            // 收起页面
            expandHide();
        } else {
            itemKey = leader + itemPosition + ".open";
            // 展开页面
            expandShow();
        }

        StatisticsUtil.logEvent(itemKey, true);

        if (heightChangeListener != null) {
            // Passes 0 instead of a height. After the toggle, the new height is available from
            // getItemHeight.
            heightChangeListener.onHeightChanged(0);
        }
    }

    /**
     * 展开
     */
    public void expandShow() {
        expanded = true;
        arrowView.setDrawable(2, R.drawable.arrow_up_condition);
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * 收起
     */
    public void expandHide() {
        expanded = false;
        arrowView.setDrawable(2, R.drawable.arrow_down_condition);
        contentLayout.setVisibility(GONE);
    }

    /**
     * The header height is 48dp plus a 1px divider. The content height is added only while
     * expanded, so a collapsed row has the same height whatever its data.
     */
    public int getItemHeight() {
        int height = 0;

        height += getDimensionSize(R.dimen.dp_48) + getDimensionSize(R.dimen.line_height_1px); // 48dp+1px

        if (expanded) {
            height += getContentHeight();
        }

        return height;
    }

    /**
     * 计算Content的总高度
     */
    private int getContentHeight() {
        // A null content list adds nothing. An empty list still adds 2 × dp_4 + dp_24 for the
        // padding and the header row. With 3 contents, the expanded part is 2 × dp_4 + dp_24 + 3 ×
        // dp_44.
        if (attendBean.getContents() == null) {
            return 0;
        }
        return getDimensionSize(R.dimen.dp_4) * 2 + getDimensionSize(R.dimen.dp_24) + getDimensionSize(R.dimen.dp_44) * attendBean.getContents().size();
    }

    /**
     * 跳转分时
     */
    public void jumpToFenshi(int position, AttendData.AttendItem.ContentItem contentData) {
        EQBasicStockInfo mBasicStockInfo = new EQBasicStockInfo(contentData.getName(), contentData.getCode(), String.valueOf(contentData.getMarketId()));

        setTitleLabelListStruct(contentData); // 标题区赋值
        ActionRequest action = ActionFactory.createAction(2205, mBasicStockInfo.mMarket);
        EQGotoParam param = new EQGotoParam(1, mBasicStockInfo);

        // CBAS
        StatisticsUtil.logClick("stock_" + attendBean.getCode());
        StatisticsUtil.logEvent("scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.scgdKeys.get(0)) + "." + (position + 1), action.getPageId(), null, true, mBasicStockInfo.mStockCode);

        param.setUsedForAll();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 设置标题区的内容
     */
    private void setTitleLabelListStruct(AttendData.AttendItem.ContentItem contentItem) {
        // The names, codes and markets are built as parallel lists in content order, so index i in
        // each list describes the same item.
        TitleLabelList titleStruct = new TitleLabelList();

        StringList nameList = new StringList();
        StringList codeList = new StringList();
        StringList marketList = new StringList();

        for (AttendData.AttendItem.ContentItem item : attendBean.getContents()) {
            nameList.add(item.getName());
            codeList.add(item.getCode());
            marketList.add(String.valueOf(item.getMarketId()));
        }
        // List.indexOf gives the position of the first element equal to the clicked item, or -1 if
        // none matches.
        titleStruct.setIndex(attendBean.getContents().indexOf(contentItem));
        titleStruct.setNames(nameList);
        titleStruct.setCodes(codeList);
        titleStruct.setMarkets(marketList);
        // The flag is computed over every market id in the list and stored with it.
        boolean isAllSameMarket = HexinUtils.isAllSameMarketIdInList(marketList);
        titleStruct.setAllSameMarket(isAllSameMarket);
        MiddlewareProxy.saveTitleLabelListStruct(titleStruct);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    /**
     * Only the header id is handled. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_attend_item_header:
                onHeaderClick();
                break;
        }
    }

}
