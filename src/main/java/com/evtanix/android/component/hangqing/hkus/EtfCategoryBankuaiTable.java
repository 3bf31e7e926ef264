/*
 * Lists the constituent ETFs of one sector in a draggable table with two data columns, below a
 * horizontal header of member tabs. parseRuntimeParam receives a parameter of type 65 whose value
 * is the sector index. It loads that sector and its members from StockDataManager and hands them,
 * with a starting member index, to the header view. Each request then asks the header for the
 * stock code, given the members and the selected sector, and builds key=value request text with a
 * fixed sort. The selected sector also drives the title, the statistics id and the tap statistics.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.EtfBankuaiHeadHorizontalScrollView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BankuaiItem;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.RequestConfig;
import unnamed.ScreenUtils;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.StockDataManager;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * etf板块
 */
public class EtfCategoryBankuaiTable extends ColumnDragableTable
        implements EtfBankuaiHeadHorizontalScrollView.OnMemberCodeListener, ComponentContainerListener, BottomBarHost {

    private static final String[] columnTitles = new String[] {
            "", "最新", "涨幅"
    };

    private EtfBankuaiHeadHorizontalScrollView headScrollView;  //顶部文字标题
    private BankuaiItem selectedBankuai; //当前选中的板块
    private List<BankuaiItem> memberList; //成份股

    public EtfCategoryBankuaiTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtfCategoryBankuaiTable(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headScrollView = (EtfBankuaiHeadHorizontalScrollView) findViewById(R.id.head_scroll_view);
        headScrollView.setEtfBankuaiMemberCodeListener(this);
    }

    @Override
    public void onForeground() {
        resetColumnWidth();
        super.onForeground();
        headScrollView.initTheme();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        headScrollView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.dragable_list_title_bg));
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        super.parseRuntimeParam(eqParam);
        // Only parameters of type 65 select a sector. memberIndex stays 0 when the
        // "etf_member_index" extra is missing or is not an Integer.
        if (eqParam.getValueType() == 65) {
            int index = (int) eqParam.getValue(); //板块序号
            getMappedSortId(index);
            int memberIndex = 0;
            Object memberId = eqParam.getExtraValue("etf_member_index");
            if (memberId instanceof Integer) {
                memberIndex = (int) memberId;
            }
            headScrollView.initEtfCategoryHeadView(memberList, memberIndex);
        }
    }

    /**
     * 初始化被选中板块和成份股信息
     * @param index 序号
     */
    private void getMappedSortId(int index) {
        // The selection changes only when the list exists and the index is below its size;
        // otherwise the previous sector and members stay.
        List<BankuaiItem> bankuaiList = StockDataManager.getInstance().getBankuaiList();
        if (bankuaiList != null && index < bankuaiList.size()) {
            selectedBankuai = bankuaiList.get(index);
            memberList = selectedBankuai.getMembers();
        }
    }

    @Override
    public String getExtrRequestStr(boolean isForcePageRequest) {
        //无需其他参数
        return null;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // The sort state is registered under 5013, the same number passed first to
        // BaseDataCollect, before the collect is returned.
        setSortParams(34818, 0);
        return new BaseDataCollect(5013, 1360, 2293, 1, RequestConfig.DEFAULT_CONFIG, columnTitles, null);
    }

    private void setSortParams(int sortTagId,int order) {
        // With order 0 and id 34818, the text is "sortorder=0\nsortid=34818".
        String sortstr = String.format("sortorder=%d\nsortid=%d",order, sortTagId);
        addFrameSortData(5013, new SortStateData(order, sortTagId, null, sortstr));
    }

    /**
     * @param startrow 起始位置
     * @param rowcount 行数
     * @param sortStr 排序字段
     * @return 请求字串
     */
    @Override
    public String createRequestStr(int startrow, int rowcount, String sortStr, boolean isForcePageRequest) {
        // Example: code C, rowcount 20, startrow 0 and sort text S give
        // "stockcode=C\nrowcount=20\nstartrow=0\nS". getExtrRequestStr returns null here, so no
        // extra line is added.
        StringBuilder builder = new StringBuilder();
        String bankuaiCode = getBankuaiCode();
        builder.append("stockcode=").append(bankuaiCode)
            .append("\nrowcount=").append(rowcount)
            .append("\n").append("startrow=").append(startrow)
            .append("\n").append(sortStr);

        String extrStr = getExtrRequestStr(isForcePageRequest);
        if (!TextUtils.isEmpty(extrStr)) {
            builder.append("\n").append(extrStr);
        }

        return builder.toString();
    }

    /**
     * 获取请求用的代码
     * @return 板块代码
     */
    private String getBankuaiCode() {
        // Choosing the code is left to the header view. Both of its arguments are null until a
        // type 65 parameter has selected a sector.
        return headScrollView.obtainEtfBankuaiCode(memberList, selectedBankuai);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void notifyDataSetChange() {
        // Does nothing until the base table has its model and data collect. Then it scrolls to the
        // first row and sends a fresh default request using the collect's function and session
        // ids.
        if (model == null || mDataCollect == null) {
            return;
        }
        mListView.setSelection(0);
        String request = buildRequestStrDefault(false, true);
        MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(), request);
    }

    @Override
    public void notifySendCbasInfo(int pos, String tag) {
        // The tag is the member code plus tag. A position beyond the member list, or no list at
        // all, sends nothing.
        if (memberList != null && pos < memberList.size()) {
            StatisticsUtil.sendStat(memberList.get(pos).getCode() + "." + tag, true);
        }
    }

    /**
     * 只显示最新涨幅两列，重新适配
     */
    public void resetColumnWidth() {
        // Uses the same split as the sector page: a 720-pixel screen gives a fixed width of 360
        // and 180 for each of the two data columns. Only this table's own width fields change.
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());// 第一列股票名字占一半空间
        int column = columnTitles.length - 1; // 除了第一列的其它列个数
        if (column != 0) {
            mColumnFixWidth = screenWidth / 2;
            mColumnWidth = (screenWidth - mColumnFixWidth) / column;
        }
    }

    /**
     * 设置标题
     * @param titleStruct 标题
     */
    private void fillTitleStruct(TitleStruct titleStruct) {
        // The title becomes "ETF板块 - <sector name>"; with no sector selected it stays unset.
        if (selectedBankuai != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("ETF板块").append(" - ").append(selectedBankuai.getName());
            titleStruct.setTitle(builder.toString());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleBarView(TitleBarViewFactory.createView(getContext()));
        fillTitleStruct(titleStruct);
        return titleStruct;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Clears this table's listener registration on the header view when the table is removed.
        if (headScrollView != null) {
            headScrollView.removeEtfBankuaiMemberCodeListener();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public String onComponentCreateCbasId(String s) {
        // Ignores its argument and yields "list_etf_" plus the sector code, or just "list_etf_"
        // before a sector is chosen.
        StringBuilder builder = new StringBuilder();
        builder.append("list_").append("etf_");
        return  selectedBankuai == null ? builder.toString() : builder.append(selectedBankuai.getCode()).toString();
    }

    @Override
    public void prepareGotoAction(int stockIndex, EQBasicStockInfo stockInfo, int actionId) {
        // The id joins the header code, the sort column name, "desc" for sort order 0 or "asc"
        // otherwise, and the one-based row. For example, the first row sorted descending gives
        // "<code>.<name>.desc.1".
        StatisticsUtil.sendStat(getBankuaiCode() + "." + header.getSortByName() + "."
                        + (header.getSortOrder() == 0 ? "desc" : "asc")
                        + "." + (stockIndex + 1),
                actionId, null, true, stockInfo.mStockCode);
    }
}
