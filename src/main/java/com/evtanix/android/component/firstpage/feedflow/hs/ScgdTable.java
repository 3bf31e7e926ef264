/*
 * A shared table view that shows one of three row kinds (attend, see-more, fund flow) under a
 * fixed header and footer. The ctrlId set through setCtrlId picks the header titles and footer
 * text. setScgdData stores the data in tableData, creates or reuses a CommonAdapter on the
 * RecyclerView, and reports the total pixel height to the HeightChangeListener. It reports again
 * whenever a row expands or collapses. Attend and flow rows share expandedHolder, so opening one
 * row collapses the previously open one, and the first row is expanded once after the first
 * layout. Tapping a see-more row opens that stock's page.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.AttendData;
import unnamed.FlowData;
import unnamed.HeightChangeListener;
import unnamed.ScgdHeaderNames;
import unnamed.SeeMoreData;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StatisticsUtil;
import unnamed.StringList;
import unnamed.DimenUtil;

/**
 *(关注、更多、资金流向表格公用view)
 *
 */
public class ScgdTable extends LinearLayout {

    private View splitTop;
    private LinearLayout headerLayout;
    private View splitBottom;
    private RecyclerView recyclerView;
    private TextView bottomText;

    /**
     * Holds whichever of AttendData, SeeMoreData or FlowData was last passed to setScgdData.
     * Height calculation, first-row expansion and the title-list code all branch on its runtime
     * type.
     */
    private Object tableData;
    private HeightChangeListener heightListener;


    /**
     * Stays -1 until setCtrlId is called. With -1, or any value other than 6635, 6636 or 6637, no
     * header views are added, the footer text is empty and only the fixed chrome height is
     * reported.
     */
    private int ctrlId = -1;

    /**
     * Holder of the currently expanded attend or flow row, or null. The row height callbacks use
     * it to collapse the old row when a different one opens.
     */
    private CommonViewHolder expandedHolder;
    /**
     * Cleared the first time setFirstItemShow runs with attend or flow data, so the first row is
     * auto-expanded at most once per view.
     */
    private boolean firstItemPending = true;

    public ScgdTable(Context context) {
        super(context);
    }


    public ScgdTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScgdTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the child views from the inflated layout; every other method dereferences these
     * fields. Nested scrolling is off so the list moves with its outer scroll container.
     * setHasFixedSize tells RecyclerView that adapter changes do not change its own size.
     */
    private void initViews() {
        splitTop = findViewById(R.id.split_header_top);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        splitBottom = findViewById(R.id.split_header_bottom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        bottomText = (TextView) findViewById(R.id.bottom);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which reruns each row's initTheme inside the
     * bind methods so the rows pick up new theme colors.
     */
    public void initTheme() {
        splitTop.setBackgroundColor(getThemeColor(R.color.login_split_color));
        splitBottom.setBackgroundColor(getThemeColor(R.color.login_split_color));
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        bottomText.setTextColor(getThemeColor(R.color.gray_999999));
    }

    private int getThemeColor(int id) {
        return ThemeManager.getColor(getContext(),id);
    }

    protected int getDimenPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    //用以区别哪种表格
    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
        //初始化表格表头
        initHeaderNames();
        //初始化表格底部文字
        updateBottomText();
    }


    public void setmOnHeightChangeListener(HeightChangeListener listener) {
        heightListener = listener;
    }

    /**
     * Adds the row height for the current ctrlId to the fixed chrome height; an unknown ctrlId
     * adds nothing.
     */
    private int getTableHeight() {
        int totalHeight = getDefaultTabHeight();
        switch (ctrlId
            ) {
            case 6635://关注
                totalHeight += getAttentTableHeight();
                break;

            case 6636://更多
                totalHeight += getSeeMoreTableHeight();
                break;

            case 6637://资金流向
                totalHeight += getFlowTableHeight();
                break;
        }

        return totalHeight;
    }

    /**
     * Two 1px dividers plus the 35dp header row plus the 40dp footer. For example, at 3x density
     * with 1px lines this is 2 + 105 + 120 = 227 px.
     */
    private int getDefaultTabHeight() {
        return getDimenPixelSize(R.dimen.line_height_1px) * 2
                //表头
                + getDimenPixelSize(R.dimen.dp_35) +
                //底部文字
                getDimenPixelSize(R.dimen.dp_40);
    }


    /**
     * Uses each laid-out row's own height, so an expanded row counts fully, and a default unit of
     * 48dp plus 1px for rows not laid out. The result is floored at itemCount units. Example with
     * a 145px unit and 3 rows: row 0 expanded at 400 px and rows 1–2 not laid out gives 400 + 290
     * = 690. If all three are laid out collapsed at 140 px each, 420 is raised to 435.
     */
    private int getAttentTableHeight() {
        int totalHeight = 0;

        int itemCount = 0;
        if (tableData instanceof AttendData) {
            AttendData attendData = (AttendData) tableData;
            // A null list returns 0 before the floor is applied. Data of any other type leaves
            // itemCount at 0, which also yields 0.
            if (attendData.getItemList() == null)
                return totalHeight;
            itemCount = attendData.getItemList().size();

            for (int i = 0; i < itemCount; i++) {
                ScgdAttendItem item = (ScgdAttendItem) recyclerView.getLayoutManager().findViewByPosition(i);
                if (item != null)
                    totalHeight += item.getItemHeight();
                else {
                    totalHeight += (getDimenPixelSize(R.dimen.dp_48) + getDimenPixelSize(R.dimen.line_height_1px));
                }
            }
        }

        int limitedHeight = itemCount * (getDimenPixelSize(R.dimen.dp_48) + getDimenPixelSize(R.dimen.line_height_1px));
        if (totalHeight == 0 || totalHeight < limitedHeight)
            totalHeight = limitedHeight;

        return totalHeight;

    }

    /**
     * See-more rows never expand, so the height is simply count × (48dp + 1px), e.g. 5 rows at a
     * 145px unit give 725 px. A null list or another data type gives 0.
     */
    private int getSeeMoreTableHeight() {
        int totalHeight = 0;

        int itemCount = 0;
        if (tableData instanceof SeeMoreData) {
            SeeMoreData attendData = (SeeMoreData) tableData;
            if (attendData.getItemList() == null)
                return totalHeight;
            itemCount = attendData.getItemList().size();
        }

        totalHeight = itemCount * (getDimenPixelSize(R.dimen.dp_48) + getDimenPixelSize(R.dimen.line_height_1px));

        return totalHeight;
    }

    /**
     * Works like the attend case, except rows that are not laid out add nothing. The itemCount
     * floor then still guarantees at least one unit per row.
     */
    private int getFlowTableHeight() {
        int totalHeight = 0;

        int itemCount = 0;
        if (tableData instanceof FlowData) {
            FlowData flowData = (FlowData) tableData;
            if (flowData.getItemList() == null)
                return totalHeight;
            itemCount = flowData.getItemList().size();

            for (int i = 0; i < itemCount; i++) {
                ScgdFlowItem item = (ScgdFlowItem) recyclerView.getLayoutManager().findViewByPosition(i);
                if (item != null)
                    totalHeight += item.getItemHeight();
            }
        }

        int limitedHeight = itemCount * (getDimenPixelSize(R.dimen.dp_48) + getDimenPixelSize(R.dimen.line_height_1px));
        if (totalHeight == 0 || totalHeight < limitedHeight)
            totalHeight = limitedHeight;


        return totalHeight;
    }


    /**
     * Returns the header set for ctrlId, or an empty array, which initHeaderNames treats as "add
     * no headers".
     */
    private String[] getTableHeaderNames() {
        String[] headerNames = new String[0];
        switch (ctrlId
            ) {
            case 6635://关注
                headerNames = ScgdHeaderNames.attendHeaders;
                break;

            case 6636://更多
                headerNames = ScgdHeaderNames.seeMoreHeaders;
                break;

            case 6637://资金流向
                headerNames = ScgdHeaderNames.flowHeaders;
                break;

            default:
                break;
        }

        return headerNames;
    }

    private String getBottomText() {
        String bottomText = "";
        switch (ctrlId) {
            case 6635://关注
                bottomText = getResources().getString(R.string.hs_scgd_attend);
                break;
            case 6636://更多
                bottomText = getResources().getString(R.string.hs_scgd_seemore);
                break;

            case 6637://资金流向
                bottomText = getResources().getString(R.string.hs_scgd_flow);
                break;
            default:
                break;
        }

        return bottomText;

    }

    /**
     * Only reached from setCtrlId; an unknown ctrlId leaves headerLayout untouched.
     */
    private void initHeaderNames() {
        String[] names = getTableHeaderNames();
        if (names.length > 0)
            addHeaderTitles(names);
    }

    /**
     * Each title becomes an equal-weight column (width 0, weight 1). A title whose text equals the
     * first title is vertically centred with no margin; every other title is end-aligned with a
     * 2dp left margin. Colors come straight from getResources rather than ThemeManager, so
     * initTheme does not recolor these views.
     */
    private void addHeaderTitles(String[] headerStrings) {

        int textColor = getResources().getColor(R.color.gray_999999);
        int textSize = getDimenPixelSize(R.dimen.zixuan_tabletitle_textsize);

        for (String s : headerStrings) {
            if (s.equals(headerStrings[0])) {
                TextView textView = new AutoAdaptContentTextView(getContext());
                textView.setText(headerStrings[0]);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(textColor);
                LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                textView.setLayoutParams(textviewParams);
                headerLayout.addView(textView);
            } else {
                TextView textView = new AutoAdaptContentTextView(getContext());
                textView.setText(s);
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getDimenPixelSize(R.dimen.zixuan_tabletitle_textsize));
                textView.setTextColor(getResources().getColor(R.color.gray_999999));
                LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                textviewParams.setMargins(DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_2), 0, 0, 0);
                textView.setLayoutParams(textviewParams);
                headerLayout.addView(textView);
            }

        }
    }

    private void updateBottomText() {
        bottomText.setText(getBottomText());
    }


    /**
     * Only the three known data types are handled. Anything else, including null, leaves tableData
     * and the adapter unchanged.
     */
    public void setScgdData(Object scgdData) {
        if (scgdData instanceof AttendData) {
            tableData = scgdData;
            setAttendData((AttendData) scgdData);
        } else if (scgdData instanceof SeeMoreData) {
            tableData = scgdData;
            setSeeMoreData((SeeMoreData) scgdData);
        }

        if (scgdData instanceof FlowData) {
            tableData = scgdData;
            setFlowData((FlowData) scgdData);
        }
    }


    private void setAttendData(AttendData attendData) {
        List<AttendData.AttendItem> attendItemList = attendData.getItemList();
        // The first data creates an adapter bound to the attend row layout; later calls only swap
        // in the new list through setData.
        CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            CommonAdapter<AttendData.AttendItem> attendAdapter = new CommonAdapter<AttendData.AttendItem>(getContext(), attendItemList, R.layout.item_feed_hs_scgd_attend_item) {

                @Override
                public void convert(CommonViewHolder holder, AttendData.AttendItem data) {
                    bindAttendItem(holder, data);
                }
            };

            recyclerView.setAdapter(attendAdapter);
        } else {
            adapter.setData(attendItemList);
        }

        // This first report falls back to the default unit for any row not yet laid out. The
        // one-shot layout listener below then runs setFirstItemShow, which reports again once row
        // 0 is expanded.
        if (heightListener != null)
            heightListener.onHeightChanged(getTableHeight());

        // The listener removes itself on its first callback, so each setAttendData call schedules
        // exactly one first-row check.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setFirstItemShow();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }


    /**
     * Binds one row and applies the single-expanded-row rule on its height changes. If no row is
     * recorded, this row becomes the recorded one. If a different row is recorded and still shows
     * content, that row is collapsed and this one replaces it. If the same row changes again, the
     * record is cleared. Every change then reports a new table height.
     */
    private void bindAttendItem(final CommonViewHolder holder, final AttendData.AttendItem attendData) {
        if (attendData != null) {
            ScgdAttendItem attendItem = (ScgdAttendItem) holder.findView(R.id.attend_item);
            attendItem.setAttendBeanData(holder.getLayoutPosition(), attendData);
            //单个item初始化color
            attendItem.initTheme();
            attendItem.setmOnHeightChangeListener(new HeightChangeListener() {
                @Override
                public void onHeightChanged(int height) {

                    if (expandedHolder == null) {
                        expandedHolder = holder;
                    } else {
                        ScgdAttendItem item = (ScgdAttendItem) expandedHolder.findView(R.id.attend_item);
                        if (expandedHolder.getAdapterPosition() != holder.getAdapterPosition()) {
                            // If the recorded row no longer shows content, the record stays as it
                            // is and this row is not recorded.
                            if (item.isShowContent()) {
                                item.expandHide();
                                expandedHolder = holder;
                            }
                        } else {
                            expandedHolder = null;
                        }
                    }

                    if (heightListener != null) {
                        heightListener.onHeightChanged(getTableHeight());
                    }
                }
            });
        }
    }

    /**
     * No layout listener is added here; see-more rows have no expand state, so setFirstItemShow is
     * never scheduled for them.
     */
    private void setSeeMoreData(SeeMoreData seeMoreData) {
        List<SeeMoreData.SeeMoreItem> seeMoreItemList = seeMoreData.getItemList();
        CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            CommonAdapter<SeeMoreData.SeeMoreItem> seeMoreAdapter = new CommonAdapter<SeeMoreData.SeeMoreItem>(getContext(), seeMoreItemList, R.layout.item_feed_hs_scgd_seemore_item) {

                @Override
                public void convert(CommonViewHolder holder, SeeMoreData.SeeMoreItem data) {
                    bindSeeMoreItem(holder, data);
                }
            };

            recyclerView.setAdapter(seeMoreAdapter);
        } else {
            adapter.setData(seeMoreItemList);
        }

        if (heightListener != null) {
            heightListener.onHeightChanged(getTableHeight());
        }

    }

    /**
     * Fills the see-more row's text cells and divider color; a tap on the content area opens that
     * stock.
     */
    private void bindSeeMoreItem(final CommonViewHolder holder, final SeeMoreData.SeeMoreItem seeMoreBean) {
        if (seeMoreBean != null) {
            //名称
            holder.setText(R.id.content_name, seeMoreBean.getName());
            //代码
            holder.setTextWithColor(R.id.content_code, seeMoreBean.getCode(), R.color.gray_999999);
            //最新
            holder.setText(R.id.content_zuixin, seeMoreBean.getLatestPrice());
            //评级家数
            holder.setText(R.id.content_pjjs, String.valueOf(seeMoreBean.getRatingCount()));
            //看多家数
            holder.setTextWithColor(R.id.content_kdjs, seeMoreBean.getBullishCount(), R.color.red_E93030);
            //分割线
            holder.findView(R.id.split).setBackgroundColor(getThemeColor(R.color.login_split_color));

            //内容部分
            LinearLayout llContent = (LinearLayout) holder.findView(R.id.ll_content);
            llContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time and is 0-based; jumpToFenshi adds 1
                    // for the statistic key.
                    jumpToFenshi(holder.getLayoutPosition(), seeMoreBean);
                }
            });
        }
    }

    /**
     * Follows the same create-or-setData, report, then one-shot first-row expansion steps as
     * setAttendData, using the flow row layout.
     */
    private void setFlowData(FlowData flowData) {
        List<FlowData.FlowItem> flowItemList = flowData.getItemList();
        CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            CommonAdapter<FlowData.FlowItem> flowAdapter = new CommonAdapter<FlowData.FlowItem>(getContext(), flowItemList, R.layout.item_feed_hs_scgd_flow_item) {

                @Override
                public void convert(CommonViewHolder holder, FlowData.FlowItem data) {
                    bindFlowItem(holder, data);
                }
            };

            recyclerView.setAdapter(flowAdapter);
        } else {
            adapter.setData(flowItemList);
        }

        if (heightListener != null)
            heightListener.onHeightChanged(getTableHeight());

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setFirstItemShow();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Applies the same single-expanded-row rule as bindAttendItem to ScgdFlowItem rows; both kinds
     * share expandedHolder.
     */
    private void bindFlowItem(final CommonViewHolder holder, final FlowData.FlowItem flowBean) {
        if (flowBean != null) {
            ScgdFlowItem flowItem = (ScgdFlowItem) holder.findView(R.id.flow_item);
            flowItem.setFlowBeanData(holder.getLayoutPosition(), flowBean);
            //单个item初始化color
            flowItem.initTheme();
            flowItem.setmOnHeightChangeListener(new HeightChangeListener() {
                @Override
                public void onHeightChanged(int height) {
                    if (expandedHolder == null) {
                        expandedHolder = holder;
                    } else {
                        ScgdFlowItem item = (ScgdFlowItem) expandedHolder.findView(R.id.flow_item);
                        if (expandedHolder.getAdapterPosition() != holder.getAdapterPosition()) {
                            if (item.isShowContent()) {
                                item.expandHide();
                                expandedHolder = holder;
                            }
                        } else {
                            expandedHolder = null;
                        }
                    }

                    if (heightListener != null) {
                        heightListener.onHeightChanged(getTableHeight());
                    }
                }
            });

        }

    }



    /**
     * Builds stock info from the tapped row, stores the sibling list for the next page, and sends
     * a click statistic keyed "scgd.<mapped rank key>.<position + 1>" (a tap at position 2 ends in
     * ".3"). It then attaches the goto parameter and dispatches the action.
     */
    public void jumpToFenshi(final int itemPosition, final SeeMoreData.SeeMoreItem seeMoreBean) {
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(
                seeMoreBean.getName(),
                seeMoreBean.getCode(),
                String.valueOf(seeMoreBean.getMarketId())
        );

        setTitleLabelListStruct(seeMoreBean);
        ActionRequest actionRequest = ActionFactory.createAction(2205, eqBasicStockInfo.mMarket);
        EQGotoParam eqGotoParam = new EQGotoParam(1, eqBasicStockInfo);
        StatisticsUtil.sendClickEvent("scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.rankKeyList.get(1)) + "." + (itemPosition + 1), actionRequest.getGotoFrameId(), null, true, eqBasicStockInfo.mStockCode);
        eqGotoParam.setUsedForAll();
        actionRequest.setParam(eqGotoParam);
        MiddlewareProxy.executorAction(actionRequest);


    }

    /**
     * Saves every see-more row's name, code and market id as parallel lists, with the tapped row's
     * index as the selection. indexOf uses equals, so the selection is -1 if the bean is not in
     * the current list. This only runs when tableData is SeeMoreData.
     */
    private void setTitleLabelListStruct(SeeMoreData.SeeMoreItem seeMoreBean) {
        if (tableData instanceof SeeMoreData) {
            TitleLabelList titleLabelList = new TitleLabelList();
            StringList names = new StringList();
            StringList codes = new StringList();
            StringList markets = new StringList();

            SeeMoreData seeMoreData = (SeeMoreData) tableData;
            List<SeeMoreData.SeeMoreItem> seeMoreList = seeMoreData.getItemList();
            for (SeeMoreData.SeeMoreItem item : seeMoreList) {
                names.add(item.getName());
                codes.add(item.getCode());
                markets.add(String.valueOf(item.getMarketId()));
            }
            titleLabelList.setSelectedIndex(seeMoreData.getItemList().indexOf(seeMoreBean));
            titleLabelList.setNameList(names);
            titleLabelList.setCodeList(codes);
            titleLabelList.setMarketList(markets);
            titleLabelList.setAllSameMarket(HexinUtils.isAllSameMarketIdInList(markets));
            MiddlewareProxy.saveTitleLabelListStruct(titleLabelList);
        }

    }


    //表格布局完成后展开第一项，只执行一次
    public void setFirstItemShow() {
        // The flag is cleared even if row 0 is not laid out yet, so the auto-expansion is never
        // retried. With see-more data the flag stays set.
        if (firstItemPending) {
            if (tableData instanceof AttendData) {
                firstItemPending = false;
                ScgdAttendItem item = (ScgdAttendItem) recyclerView.getLayoutManager().findViewByPosition(0);
                if (item != null) {
                    item.expandShow();
                    // Records row 0 as expanded so the next row that opens collapses it; the
                    // reported height then includes row 0's expanded height.
                    expandedHolder = (CommonViewHolder) recyclerView.getChildViewHolder(item);
                    if (heightListener != null)
                        heightListener.onHeightChanged(getTableHeight());
                }
            } else if (tableData instanceof FlowData) {
                firstItemPending = false;
                ScgdFlowItem item = (ScgdFlowItem) recyclerView.getLayoutManager().findViewByPosition(0);
                if (item != null) {
                    item.expandShow();
                    expandedHolder = (CommonViewHolder) recyclerView.getChildViewHolder(item);
                    if (heightListener != null)
                        heightListener.onHeightChanged(getTableHeight());
                }
            }
        }
    }


    /**
     * Children exist only after inflation, so views are bound here and then themed; setCtrlId and
     * setScgdData depend on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }
}
