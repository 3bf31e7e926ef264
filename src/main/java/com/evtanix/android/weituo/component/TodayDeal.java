/*
 * Shows today's filled trades in a list. On inflate it attaches a DealAdapter to the list and sets
 * up a DataRequest with the default request ids and columnIds. Each time the page comes to the
 * foreground it hides the empty layout, reapplies theme colours and sends a request. Results
 * arrive in receiveTableData, which refills the paired dataRows and dataIndexes lists and notifies
 * the adapter; on page 2643 it first filters them through StockFilterManager. parseRuntimeParam
 * can switch the request id for spdj mode, onBackground cancels the pending request and onRemove
 * destroys the requester.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChiCangRefreshListener;
import unnamed.DataRequestHost;
import unnamed.DataRequest;
import unnamed.ListUtils;
import unnamed.RefreshClickHandler;
import unnamed.RequestUtils;
import unnamed.ResponseData;
import unnamed.StockFilterManager;
import unnamed.TableData;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.TitleBarBuilder;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class TodayDeal extends WeiTuoActionbarFrame
        implements ChiCangRefreshListener, DataRequestHost.TableDataListener {

    private WeiTuoYunyingNotice notice;
    private ListView codeList;
    private DealAdapter adapter;
    /**
     * Cell strings per row, read by DealAdapter by position; must stay index-aligned with
     * dataIndexes, since getView reads both lists at the same position.
     */
    private List<String[]> dataRows = new ArrayList<>();
    /**
     * Colour flags per row, paired with dataRows: entry k of each int[] is the flag for cell k,
     * turned into a colour by HexinUtils.getTransformedColor.
     */
    private List<int[]> dataIndexes = new ArrayList<>();
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView nodataTips;
    private DataRequest requester;
    /**
     * Column ids passed to every requester.init call. getView reads cells 0 to 7 of each row, and
     * cell 8 when the row has one.
     */
    private int[] columnIds = new int[]{2103, 2142, 2129, 0, 2128, 0, 2109, 2131, 2102};
    /**
     * Set from each non-null runtime param. It selects the alternate request id and the spdj cbas
     * id.
     */
    private boolean spdjMode = false;
    /**
     * Kept as a field so the same builder is reused on every getTitleStruct call for page 2643.
     */
    private TitleBarBuilder titleBuilder = new TitleBarBuilder();

    public TodayDeal(Context context) {
        super(context);
    }

    public TodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Caches the child views. It must run before applyTheme or any data callback, because those
     * dereference these fields. It also sets the default no-data text, which receiveTextData may
     * later replace with a server message.
     */
    private void initViews() {
        notice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        notice.setPageStatus(true);
        notice.showAt(YYWConstant.PageShowNotice.TODAY_DEAL_PAGE);
        codeList = (ListView) findViewById(R.id.codelist);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        nodataTips = (TextView) findViewById(R.id.nodata_tips);
        nodataTips.setText(getResources().getString(R.string.weituo_no_chengjiao_data));
    }

    /**
     * Runs on every onForeground, so colours and drawables follow whatever theme is current when
     * the page is shown.
     */
    private void applyTheme() {
        final Context context = getContext();
        final int textColorDark = ThemeManager.getColor(context, R.color.text_dark_color);

        // 设置背景
        final int bgColor = ThemeManager.getColor(context, R.color.white_FFFFFF);
        setBackgroundColor(bgColor);

        // 设置列表分割线
        final int listLineColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        final int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        // The InsetDrawable trims the 1-pixel divider by the padding on the left and right, so
        // lines stop short of the list edges.
        codeList.setDivider(new InsetDrawable(new ColorDrawable(listLineColor), padding, 0, padding, 0));
        codeList.setDividerHeight(1);
        codeList.setSelector(ThemeManager.getDrawableRes(context, R.drawable.list_item_pressed_bg));

        // 设置没有数据
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        nodataTips.setTextColor(textColorDark);

        // 设置表头
        ((TextView) findViewById(R.id.shizhi)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.yingkui)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(textColorDark);

        // 设置header分割线
        findViewById(R.id.line0).setBackgroundColor(listLineColor);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(listLineColor);
    }

    /**
     * The adapter is set before any data arrives, and the listener is attached before init. No
     * request is sent here; the first one goes out in onForeground.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        adapter = new DealAdapter();
        codeList.setAdapter(adapter);
        requester = new DataRequest();
        requester.setListener(this);
        requester.init(2609, 1810, columnIds);
    }

    @Override
    public void onForeground() {
        // Hides any empty state left from the last visit; the next receiveTableData or
        // receiveTextData decides visibility again.
        emptyLayout.setVisibility(View.GONE);
        applyTheme();
        if (notice != null) {
            // On page 2643 the notice is removed and hidden instead of being resumed.
            if (MiddlewareProxy.getCurrentPageId() == 2643) {
                notice.onRemove();
                notice.hide();
            } else {
                notice.onForeground();
            }
        }
        requester.request();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (notice != null) {
            notice.onRemove();
        }
        requester.destroy();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (notice != null) {
            notice.onBackground();
        }
        // Cancels the in-flight request so no result is delivered while the page is in the
        // background; onForeground sends a new one.
        RequestUtils.cancel(requester);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // spdjMode is updated on every non-null param, and a later param without "spdj" also puts
        // the default request back.
        if (param != null) {
            boolean wasSpdj = spdjMode;
            spdjMode = "spdj".equals(param.getExtraValue("business_description"));
            // Example: a param with "spdj" re-inits with 22919. The next param without it sees
            // wasSpdj true and goes back to 1810. Later params without it leave the request alone.
            if (spdjMode) {
                requester.init(2609, 22919, columnIds);
            } else if (wasSpdj) {
                requester.init(2609, 1810, columnIds);
            }
        }
    }

    @Override
    public void receiveTableData(String[][] data, int[][] colors, boolean request) {
        // Both lists are cleared first, so each response fully replaces the previous rows rather
        // than adding to them.
        dataRows.clear();
        dataIndexes.clear();
        if (MiddlewareProxy.getCurrentPageId() == 2643) {
            appendFilteredRows(data, colors);
        } else {
            // Copies every row unfiltered, pairing data[i] with colors[i]; colors must have at
            // least data.length entries here.
            for (int i = 0; i < data.length; i++) {
                dataRows.add(data[i]);
                dataIndexes.add(colors[i]);
            }
        }

        // The empty layout shows when no rows remain, including when the filter drops all of them.
        // The list is made visible either way, which undoes the GONE set by receiveTextData.
        if (ListUtils.size(dataRows) == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        codeList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void receiveTableData(TableData data) {
        // 无实现: 委托接口本组件不需要该数据类型
    }

    /**
     * A text reply replaces the list with the empty layout showing resultMsg. dataRows is not
     * cleared here, so the old rows return if the list is shown again.
     */
    @Override
    public void receiveTextData(int resId, String resultMsg, String date) {
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        nodataTips.setText(resultMsg);
        codeList.setVisibility(View.GONE);
    }

    @Override
    public void receiveDataTimeOut() {
        // 无实现: 委托接口本组件不需要该数据类型
    }

    /**
     * Adds only rows whose cell 8 StockFilterManager accepts. It adds nothing if either array is
     * null or empty, if their lengths differ, or if the first row has fewer than 9 cells; only the
     * first row's width is checked. Example: 3 rows where rows 0 and 2 match give dataRows
     * {data[0], data[2]} and dataIndexes {colors[0], colors[2]}.
     */
    private void appendFilteredRows(String[][] data, int[][] colors) {
        if (data == null || colors == null) {
            return;
        }
        int length = data.length;
        if (length <= 0 || length != colors.length || data[0].length < 9) {
            return;
        }
        for (int i = 0; i < length; i++) {
            if (StockFilterManager.getInstance().matches(data[i][8])) {
                dataRows.add(data[i]);
                dataIndexes.add(colors[i]);
            }
        }
    }

    @Override
    public void refreshChiCang() {
        // The null check covers calls made before onFinishInflate has created the requester.
        if (requester != null) {
            requester.request();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * On page 2643 the title comes from the builder with a null title and the inherited
     * requestCallback and tradeCallback. Elsewhere it is a plain struct with a square refresh icon
     * on the right, sized by titlebar_left_height, tagged "hexintj_shuaxin" and bound to the
     * shared refresh handler.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId == 2643) {
            titleBuilder.setTitle((String) null);
            titleStruct = titleBuilder.build(getContext(), requestCallback, tradeCallback,
                    getCommonRefreshClickHandler());
        } else {
            titleStruct = new TitleStruct();
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                    getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
            View rightView = TitleBarViewFactory.createIconView(getContext(), R.drawable.hk_refresh_img, rlp);
            if (rightView != null) {
                rightView.setTag("hexintj_shuaxin");
                ViewClickBinder.bind(rightView, getCommonRefreshClickHandler());
                titleStruct.setRightView(rightView);
            }
        }
        return titleStruct;
    }

    @Override
    protected boolean handleTradeResult(String action, String funcno, ResponseData picture) {
        // When the base class handles the result this returns false without reloading. Otherwise
        // it re-requests the data, rebuilds the title bar on the current page if there is one, and
        // returns true.
        if (super.handleTradeResult(action, funcno, picture)) {
            return false;
        }
        requester.request();
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().setTitleBarStruct(getTitleStruct(), null);
        }
        return true;
    }

    /**
     * Creates the handler once, stores it in the inherited refreshClickHandler field and returns
     * the same instance afterwards. A click reports a "refresh" statistic only on page 2643, then
     * re-requests. canRefresh is true while the requester is busy or when the base handler allows
     * it.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            OnClickListener onClick = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MiddlewareProxy.getCurrentPageId() == 2643) {
                        StatisticsUtil.reportClick(1, "refresh", null);
                    }
                    requester.request();
                }
            };
            refreshClickHandler = new RefreshClickHandler(onClick) {
                @Override
                public boolean canRefresh() {
                    return requester.isRequesting() || super.canRefresh();
                }
            };
        }
        return refreshClickHandler;
    }

    @Override
    public String onComponentCreateCbasId(String pageId) {
        // Only spdj mode supplies a cbas id; otherwise null is returned.
        if (spdjMode) {
            return "jiaoyi_chaxun_todaydeal_agu_spdj";
        }
        return null;
    }

    /**
     * Reads dataRows and dataIndexes from the outer class directly, so getCount always matches the
     * last refill and notifyDataSetChanged is enough to redraw.
     */
    class DealAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return TodayDeal.this.dataRows.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View vwConvert, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder pattern: a row is inflated and its children looked up only once, then
            // the holder is stored in the tag; recycled rows just read the tag back.
            if (vwConvert == null) {
                vwConvert = LayoutInflater.from(TodayDeal.this.getContext()).inflate(R.layout.view_result_table_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.buySaleImage = (ImageView) vwConvert.findViewById(R.id.buysale_image);
                viewHolder.labelImage = (ImageView) vwConvert.findViewById(R.id.label);
                viewHolder.column0 = (TextView) vwConvert.findViewById(R.id.result0);
                viewHolder.column1 = (TextView) vwConvert.findViewById(R.id.result1);
                viewHolder.column2 = (TextView) vwConvert.findViewById(R.id.result2);
                viewHolder.column3 = (TextView) vwConvert.findViewById(R.id.result3);
                viewHolder.firstText = (TextView) vwConvert.findViewById(R.id.first_tv);
                viewHolder.secondText = (TextView) vwConvert.findViewById(R.id.second_tv);
                viewHolder.column6 = (TextView) vwConvert.findViewById(R.id.result6);
                viewHolder.column7 = (TextView) vwConvert.findViewById(R.id.result7);
                vwConvert.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) vwConvert.getTag();
            }
            // The label appears only when ListUtils.isKrMarket() is true, the row has a cell 8 and
            // isKrCode accepts it. Otherwise it is INVISIBLE, which keeps its space so the columns
            // stay aligned.
            if (ListUtils.isKrMarket() && TodayDeal.this.dataRows.get(position).length > 8 && ListUtils.isKrCode(
                    TodayDeal.this.dataRows.get(position)[8])) {
                viewHolder.labelImage.setImageResource(
                        ThemeUtils.getThemedDrawable(TodayDeal.this.getContext(), R.drawable.img_tag_kr));
                viewHolder.labelImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.labelImage.setVisibility(View.INVISIBLE);
            }

            // Cell 6 picks the side icon. Text containing 买 shows icon_weituo_opt_buy; otherwise
            // text containing 卖 shows icon_weituo_opt_sell. Any other text, or empty text, removes
            // the icon with GONE.
            String nanmStr = TodayDeal.this.dataRows.get(position)[6];
            if (!TextUtils.isEmpty(nanmStr)) {
                if (nanmStr.contains("买")) {
                    viewHolder.buySaleImage.setVisibility(View.VISIBLE);
                    viewHolder.buySaleImage.setImageResource(
                            ThemeManager.getDrawableRes(TodayDeal.this.getContext(), R.drawable.icon_weituo_opt_buy));
                } else if (nanmStr.contains("卖")) {
                    viewHolder.buySaleImage.setVisibility(View.VISIBLE);
                    viewHolder.buySaleImage.setImageResource(
                            ThemeManager.getDrawableRes(TodayDeal.this.getContext(), R.drawable.icon_weituo_opt_sell));
                } else {
                    viewHolder.buySaleImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.buySaleImage.setVisibility(View.GONE);
            }

            // The size is given in pixels, since getDimension already returns pixels. Only cell 0
            // goes through ListUtils.formatValue; the other cells are shown as received.
            viewHolder.column0
                    .setTextSize(0, getResources().getDimension(R.dimen.weituo_font_size_large));
            setResultText(viewHolder.column0, ListUtils
                            .formatValue(TodayDeal.this.dataRows.get(position)[0]),
                    TodayDeal.this.dataIndexes.get(position)[0]);
            setResultText(viewHolder.column1, TodayDeal.this.dataRows.get(position)[1],
                    TodayDeal.this.dataIndexes.get(position)[1]);
            setResultText(viewHolder.column2, TodayDeal.this.dataRows.get(position)[2],
                    TodayDeal.this.dataIndexes.get(position)[2]);
            setResultText(viewHolder.column3, TodayDeal.this.dataRows.get(position)[3],
                    TodayDeal.this.dataIndexes.get(position)[3]);
            setResultText(viewHolder.firstText, TodayDeal.this.dataRows.get(position)[4],
                    TodayDeal.this.dataIndexes.get(position)[4]);
            setResultText(viewHolder.secondText, TodayDeal.this.dataRows.get(position)[5],
                    TodayDeal.this.dataIndexes.get(position)[5]);

            setResultText(viewHolder.column6, TodayDeal.this.dataRows.get(position)[6],
                    TodayDeal.this.dataIndexes.get(position)[6]);

            setResultText(viewHolder.column7, TodayDeal.this.dataRows.get(position)[7],
                    TodayDeal.this.dataIndexes.get(position)[7]);

            return vwConvert;
        }

        /**
         * Empty text sets the view to GONE so the row collapses that slot. Otherwise the text is
         * shown, coloured from its flag. A null view is skipped.
         */
        private void setResultText(TextView textview, String sourceText, int colorFlag) {
            if (textview != null) {
                if (TextUtils.isEmpty(sourceText)) {
                    textview.setVisibility(View.GONE);
                } else {
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(sourceText);
                    textview.setTextColor(
                            HexinUtils.getTransformedColor(colorFlag, TodayDeal.this.getContext()));
                }
            }
        }

        /**
         * Filled once per inflated row and then reused through the row's tag.
         */
        class ViewHolder {
            ImageView buySaleImage;
            ImageView labelImage;
            TextView column0;
            TextView column1;
            TextView column2;
            TextView column3;
            TextView firstText;
            TextView secondText;
            TextView column6;
            TextView column7;
        }
    }
}
