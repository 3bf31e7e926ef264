/*
 * Shows a horizontally paged strip of index quotes, three per page, with an edit button after the
 * last item, in a ViewPager that loops by padding the real pages with a copy at each end. The
 * paired code and market lists come from shared preferences, or from the defaults, which are then
 * saved. These lists decide the pages, the request text sent through MiddlewareProxy and the map
 * from code_market keys to item views. Quote tables arriving in receive are reshaped into an
 * HQDataModel and passed through the handler to updateQuotes, which fills every view registered
 * under each row's key. Finishing an edit in the popup replaces the lists, saves them, rebuilds
 * the pager and requests again.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.feedflow.hs.zsedit.ZsEditPage;
import com.evtanix.android.component.firstpage.feedflow.hs.zsedit.ZsEditUtil;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.hangqing.HangQingGuZhiItemView;
import com.evtanix.android.view.PageIndex;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsUtil;
import unnamed.StatisticsLogger;
import unnamed.StringUtil;

public class ZsNode extends HsNetWorkClientNode implements ViewPager.OnPageChangeListener, ZsEditPage.Callback {
    /**
     * Default index codes; each code pairs with the market at the same position in
     * DEFAULT_MARKETS, so both lists must keep equal length and order.
     */
    private static final List<String> DEFAULT_STOCK_CODES = Arrays.asList("1A0001", "399001", "399006", "883900", "883914");
    private static final List<String> DEFAULT_MARKETS = Arrays.asList("16", "32", "32", "48", "48");

    // 请求的字段
    private static final int[] FIELD_IDS = {
            55,
            10,
            34818,
            34387,
            19,
            4,
            34338
    };

    private ViewPager viewPager;
    private PageIndex pageIndex = null;
    /**
     * Adapter position of the selected page; it starts at 1 because setupPager opens on the first
     * real page, position 0 being the leading copy.
     */
    private int currentPage = 1;
    /**
     * Number of real pages, equal to the adapter count minus the two wraparound copies.
     */
    private int realPageCount = 0;

    private PopupWindow popupWindow;
    private HsViewPagerAdapter pagerAdapter;
    /**
     * Market ids paired by index with stockCodes; fillPage and the request text read both lists at
     * the same index, so markets must be at least as long as stockCodes.
     */
    private List<String> markets = new ArrayList<>();
    private List<String> stockCodes = new ArrayList<>();

    /**
     * key: stockCode_market
     */
    private Map<String, List<HangQingGuZhiItemView>> itemViewsByKey = new ArrayMap<>();
    /**
     * When false, page slides are not reported; a touch on the pager or onForeground sets it back
     * to true, and a completed edit sets it to false.
     */
    private boolean statEnabled = true;
    /**
     * Handler() with no Looper binds to the thread that constructs the node, so quotes posted from
     * receive are applied to the views on that thread; only what 0 with an HQDataModel payload is
     * acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof HQDataModel) {
                        updateQuotes((HQDataModel) msg.obj);
                    }
                    break;
            }

            return false;
        }
    });

    public ZsNode(Context context) {
        super(context);
    }

    public ZsNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZsNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds getPagerNumber real pages with items a third of the screen wide, then appends a copy
     * of page 0 and prepends a copy of the last page. With 5 codes the real pages are 0 and 1, the
     * adapter holds [copy of 1, 0, 1, copy of 0], realPageCount is 2 and the pager opens at
     * position 1.
     */
    private void setupPager() {
        int width = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 3;
        int height = getDimenPixelSize(R.dimen.dp_92);
        int pageCount = getPagerNumber();
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // 真实数据页
            if (i == pageCount - 1) {
                // 最后一页添加编辑按钮
                pages.add(createPage(width, height, i, true));
            } else {
                pages.add(createPage(width, height, i, false));
            }
        }
        // 多加最后一页用做左右无缝滑动
        pages.add(createPage(width, height, 0, false));
        // 在数据首位添加最后一页数据用做左右无缝滑动
        pages.add(0, createPage(width, height, pageCount - 1, true));

        pagerAdapter = new HsViewPagerAdapter(pages);
        realPageCount = pagerAdapter.getCount() - 2;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1, false);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch re-enables slide stats; returning false leaves the gesture to the
                // pager.
                statEnabled = true;
                return false;
            }
        });
    }

    private int getPagerNumber() {
        // Three items per page plus one, so the edit button always has room: 5 codes give 2 pages
        // (3 items, then 2 items and the button), and 6 codes give 3 pages, the last holding only
        // the button.
        return stockCodes != null ? stockCodes.size() / 3 + 1 : 0;
    }

    /**
     * Appends to stockCodes and markets, so both must be empty beforehand. An empty stored value
     * loads and saves the defaults; an unparseable one leaves both lists empty.
     */
    private void loadStockList() {
        String str = getListStrFromSP();
        if (TextUtils.isEmpty(str)) {
            loadDefaultStocks();
            return;
        }

        List<List<String>> lists = parseStockStrSPData(str);
        if (lists == null) {
            stockCodes.clear();
            markets.clear();
        } else {
            stockCodes.addAll(lists.get(0));
            markets.addAll(lists.get(1));
        }
    }

    /**
     * 获取用户自定义指数列表
     * return String  格式如下：1A0001,399001,399006_48,48,49
     */
    public static String getListStrFromSP() {
        return SharedPrefsUtil.getString("sp_name_feed_hs_zs", "sp_key_feed_hs_zs");
    }

    /**
     * 设置用户自定义指数列表
     * 保存格式如下：1A0001,399001,399006_48,48,49
     */
    public static void setListStrToSP(List<String> stockCodes, List<String> markets) {
        // Writes the codes joined by commas, an underscore, then the markets joined by commas; the
        // defaults give 1A0001,399001,399006,883900,883914_16,32,32,48,48. Nothing is saved if
        // either list is null.
        if (stockCodes != null && markets != null) {
            boolean first = true;
            StringBuilder builder = new StringBuilder();
            for (String stockCode : stockCodes) {
                if (first) {
                    builder.append(stockCode);
                    first = false;
                    continue;
                }

                builder.append(",").append(stockCode);
            }

            builder.append("_");
            first = true;
            for (String market : markets) {
                if (first) {
                    builder.append(market);
                    first = false;
                    continue;
                }

                builder.append(",").append(market);
            }
            SharedPrefsUtil.putString("sp_name_feed_hs_zs", "sp_key_feed_hs_zs", builder.toString());
        }
    }


    /**
     * 解析配置内容
     */
    public static List<List<String>> parseStockStrSPData(String stockStr) {
        if (TextUtils.isEmpty(stockStr)) {
            return null;
        }

        // Returns null for empty input or when there is no second part after an underscore;
        // otherwise element 0 is the code list and element 1 the market list. Both come from
        // Arrays.asList and are fixed-size, so loadStockList copies them with addAll.
        List<String> stockStrList = Arrays.asList(stockStr.split("_"));
        if (stockStrList.size() < 2 || stockStrList.get(0) == null) {
            return null;
        }

        List<String> stockCodes = Arrays.asList(stockStrList.get(0).split(","));
        if (stockStrList.get(1) == null) {
            return null;
        }
        List<String> markets = Arrays.asList(stockStrList.get(1).split(","));

        List<List<String>> lists = Arrays.asList(stockCodes, markets);
        return lists;
    }

    private int loadDefaultStocks() {
        // The defaults are saved at once so that later loads read them from preferences.
        stockCodes.addAll(DEFAULT_STOCK_CODES);
        markets.addAll(DEFAULT_MARKETS);
        setListStrToSP(stockCodes, markets);
        return DEFAULT_STOCK_CODES.size();
    }

    private LinearLayout createPage(int itemWidth, int itemHeight, int index, boolean isEditPage) {
        LinearLayout pageLayout = new LinearLayout(getContext());
        pageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 在页面布局中填充每一项
        LinearLayout pageLayoutCompleted = fillPage(pageLayout, itemWidth, itemHeight, index);

        // 需要时添加编辑按钮
        if (isEditPage) {
            pageLayoutCompleted.addView(createEditButton(itemWidth, itemHeight));
        }

        return pageLayoutCompleted;
    }

    private LinearLayout fillPage(LinearLayout page, final int width, int height, int pageIndex) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        // Item count for this page: 3, unless this is the last page, which takes the remainder.
        // With 5 codes, page 1 gets 5 - 3 = 2; with 6 codes, page 2 gets 6 - 6 = 0.
        int number = (pageIndex + 1) * 3 >= stockCodes.size() ? (stockCodes.size() - pageIndex * 3) : 3;
        for (int i = 0; i < number; i++) {
            // Inflated against this node for layout params without attaching; the dash
            // placeholders show until quotes arrive.
            final HangQingGuZhiItemView itemView = (HangQingGuZhiItemView) LayoutInflater.from(getContext()).inflate(R.layout.guzhi_item_view, this, false);
            itemView.setLayoutParams(params);
            itemView.updateView("--", getThemeColor(R.color.gray_323232), "--", "--", getThemeColor(R.color.gray_323232), "--", "--");
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoStock(itemView.getStockInfo());
                }
            });
            page.addView(itemView);

            // Each view is registered under code_market. The wraparound copies repeat pages, so
            // one key can map to several views, and updateQuotes refreshes all of them.
            int dataIndex = pageIndex * 3 + i;
            String key = stockCodes.get(dataIndex) + "_" + markets.get(dataIndex);
            List<HangQingGuZhiItemView> itemViews = itemViewsByKey.get(key);
            if (itemViews == null) {
                itemViews = new ArrayList<>();
            }
            // The containment check keeps a view from being listed twice under the same key.
            if (!itemViews.contains(itemView)) {
                itemViews.add(itemView);
                itemViewsByKey.put(key, itemViews);
            }
        }
        return page;
    }

    /**
     * Re-applies the theme to every adapter page, copies included. The edit button is the last
     * child of a page, so the inner loop stops after restyling it.
     */
    private void applyThemeToPages() {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout pageLayout = (LinearLayout) pagerAdapter.getView(i);
            int childCount = pageLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                if (pageLayout.getChildAt(j) instanceof HangQingGuZhiItemView) {
                    ((HangQingGuZhiItemView) pageLayout.getChildAt(j)).initTheme();
                } else if (pageLayout.getChildAt(j) instanceof ImageView) {
                    ((ImageView) pageLayout.getChildAt(j)).setImageResource(getThemeDrawableRes(R.drawable.feed_hs_zs_edit));
                    break;
                }
            }
        }
    }

    private View createEditButton(int itemWidth, int itemHeight) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(itemWidth, itemHeight);
        ImageView edit = new ImageView(getContext());
        edit.setLayoutParams(params);
        // The padding centres a dp_44 icon in a cell of item size: a 360 px wide cell with a 132
        // px icon gets 114 px on each side.
        int paddinghorizontal = (itemWidth - getDimenPixelSize(R.dimen.dp_44)) / 2;
        int paddingVertical = (itemHeight - getDimenPixelSize(R.dimen.dp_44)) / 2;
        edit.setPadding(paddinghorizontal, paddingVertical, paddinghorizontal, paddingVertical);
        edit.setImageResource(getThemeDrawableRes(R.drawable.feed_hs_zs_edit));
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage();
            }
        });
        return edit;
    }

    /**
     * Must run after setupPager because the dot count comes from realPageCount.
     */
    private void initPageIndex() {
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(getResources().getColor(R.color.first_page_page_index_selected_color));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        pageIndex.setCount(realPageCount);
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // Offsetting by getScrollX keeps the indicator fixed in the visible area, dp_12 above the
        // bottom edge; the reverse translate restores the canvas for anything drawn afterwards.
        int translateX = getScrollX();
        int translateY = getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_12);
        canvas.translate(translateX, translateY);
        pageIndex.draw(canvas);
        canvas.translate(-translateX, -translateY);
    }

    private void clearPager() {
        viewPager.removeAllViews();
        viewPager.removeAllViewsInLayout();
        pagerAdapter.clear();
    }

    /**
     * Empties each registered view list before clearing the map, dropping the references to views
     * of the removed pages.
     */
    private void clearData() {
        markets.clear();
        stockCodes.clear();
        for (String key : itemViewsByKey.keySet()) {
            itemViewsByKey.get(key).clear();
        }
        itemViewsByKey.clear();
    }

    /**
     * 获取发起请求的内容
     * 获取股票市场和股票代码内容
     */
    private String getRequestText() {
        // With the defaults this gives startrow=0, rowcount=5, marketlist=16|32|32|48|48 and
        // stocklist=1A0001|399001|399006|883900|883914, each on its own line; the two lists must
        // share one order so each code meets its market.
        return "startrow=0\nrowcount=" + stockCodes.size() + "\nmarketlist=" + joinWithBar(markets) + "\nstocklist=" + joinWithBar(stockCodes);
    }

    /**
     * 使用“|”连接列表字符串
     */
    private String joinWithBar(List<String> stringList) {
        // An empty list yields an empty string, and a single element is returned without a bar.
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            if (i != 0) {
                token.append("|").append(stringList.get(i));
            } else {
                token.append(stringList.get(i));
            }
        }
        return token.toString();
    }

    private void updateQuotes(HQDataModel hQDatamodel) {
        // Rows are matched to views by the key built from fields 4 and 34338, not by row position.
        // The loop stops once the row index reaches the number of keys, and it ends early at the
        // first row whose key has no views.
        int rowCount = hQDatamodel.rows;
        for (int index = 0; index < rowCount; index++) {
            if (index == itemViewsByKey.size()) {
                break;
            }

            //获取行情数据
            String name = hQDatamodel.getValueById(index, 55);
            String stockCode = hQDatamodel.getValueById(index, 4);
            String price = hQDatamodel.getValueById(index, 10);
            String market = hQDatamodel.getValueById(index, 34338);
            StringBuffer valueBuffer = new StringBuffer();
            String riseValue = StringUtil.formatValue(hQDatamodel.getValueById(index, 34387), valueBuffer);
            // A fresh buffer for each formatValue call keeps the two formatted values apart.
            valueBuffer = new StringBuffer();
            String rise = StringUtil.formatValue(hQDatamodel.getValueById(index, 34818), valueBuffer);
            // The price colour is derived from the colour stored for field 10 in the model.
            int textColor = HexinUtils.getTransformedColor(hQDatamodel.getColorById(index, 10), getContext());

            String key = stockCode + "_" + market;
            List<HangQingGuZhiItemView> views = itemViewsByKey.get(key);
            if (views == null) {
                break;
            }
            for (HangQingGuZhiItemView itemView : views) {
                itemView.updateView(name, getThemeColor(R.color.gray_323232),
                        stockCode, price, textColor, riseValue, rise);
                itemView.setMarketId(market);
            }
        }
    }

    private void gotoStock(EQBasicStockInfo info) {
        // Does nothing for stock info that HexinUtils rejects. Otherwise it logs the click, builds
        // action 2205 for the stock's market with an EQGotoParam, runs it and records the stock.
        if (HexinUtils.isStockInfoValidate(info)) {
            MiddlewareProxy.saveTitleLabelListStruct(null);
            ActionRequest act = ActionFactory.createAction(2205, info.mMarket);
            StatisticsLogger.logClickAndJump("zhishu." + info.mStockCode, act.getTargetFrameId(), null, true, info.mStockCode);
            EQGotoParam eqgotoparam = new EQGotoParam(1, info);
            eqgotoparam.setUsedForAll();
            act.setParam(eqgotoparam);
            MiddlewareProxy.executorAction(act);
            MiddlewareProxy.updateStockInfoToDb(info);
        }
    }

    private void openEditPage() {
        StatisticsLogger.logClick("zhishu.edit", true);
        // Any popup still showing is dismissed before a new one is opened, so popupWindow refers
        // to only one popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = ZsEditUtil.showZsEditPopup(getContext(), this, stockCodes, markets, this);
    }

    @Override
    public void onClose() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 编辑完成，保存信息，并刷新指数列表。
     */
    @Override
    public void onComplete(List<ZsEditUtil.WrapStockInfo> customStocks) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A null list only closes the popup. The change check compares the count and the codes in
        // order, but not the markets, so a list with identical codes is treated as unchanged and
        // nothing is rebuilt.
        if (customStocks != null) {
            List<String> codes = new ArrayList<>();
            List<String> mks = new ArrayList<>();
            boolean sameContentFlag = stockCodes != null && customStocks.size() == stockCodes.size();
            for (int i = 0; i < customStocks.size(); i++) {
                ZsEditUtil.WrapStockInfo customStock = customStocks.get(i);
                if (sameContentFlag == true && !TextUtils.equals(customStock.mStockCode, stockCodes.get(i))) {
                    sameContentFlag = false;
                }
                codes.add(customStock.mStockCode);
                mks.add(customStock.mMarket);
            }
            // 判断列表是否发生变化
            if (!sameContentFlag) {
                // The fields are replaced with the new lists rather than changed in place.
                stockCodes = codes;
                markets = mks;
                // 保存股票索引到本地
                setListStrToSP(stockCodes, markets);
                // 组件停留的第一页统计，编辑列表之后切换才会重新统计
                statEnabled = false;
                // 重新设置页面数据      分页变动通知数据刷新
                setupPager();

                // The indicator is recreated after setupPager so its count matches the new
                // realPageCount; notifyThemeChanged then restyles the new pages.
                initPageIndex();
                notifyThemeChanged();

                // 发起请求
                request();
                // 刷新数据
                MiddlewareProxy.requestFlush(true);
            }
        }
    }

    private void reportPageStat(int oldPagePos, int newPagePos) {
        if (statEnabled) {
            // Logs zhishu.old.new with zero-based real page numbers, only while statEnabled is
            // true.
            StatisticsLogger.logPageSlide("zhishu." + String.valueOf(oldPagePos) + "." + String.valueOf(newPagePos), true);
        }
    }


    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_hs_zs);
        // Keeps one page on each side alive. The order below matters: the stock list sizes the
        // pager, and the pager sets realPageCount for the indicator.
        viewPager.setOffscreenPageLimit(1);
        // 读取股票列表信息
        loadStockList();
        setupPager();
        initPageIndex();
    }

    @Override
    protected void initData() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        applyThemeToPages();
    }

    @Override
    protected void bindListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected int getFrameId() {
        return 2393;
    }

    @Override
    protected int getPageId() {
        return 4041;
    }


    @Override
    public void onRemove() {
        super.onRemove();
        // The pager views and the adapter are cleared first, then the lists and the key-to-view
        // map.
        clearPager();
        clearData();
    }

    @Override
    public void onForeground() {
        // Coming back to the foreground re-enables slide stats after they were paused by an edit.
        statEnabled = true;
    }

    @Override
    public void receive(DataStruct stuffBaseStruct) {
        // Reshapes the field-by-field table into rows, values[row][col] and colors[row][col], with
        // col following FIELD_IDS order; model.ids is set to FIELD_IDS so column i holds field
        // FIELD_IDS[i]. A field whose string or colour row is missing leaves its cells null and 0.
        if (stuffBaseStruct instanceof StuffTableStruct
                && FIELD_IDS != null) {
            int rows = ((StuffTableStruct) stuffBaseStruct).getRowCount();
            int cols = ((StuffTableStruct) stuffBaseStruct).getColumnCount();
            String[][] values = new String[rows][FIELD_IDS.length];
            int[][] colors = new int[rows][FIELD_IDS.length];

            for (int i = 0; i < FIELD_IDS.length; i++) {
                // 获取对应id项数据
                int idItem = FIELD_IDS[i];

                String[] string = ((StuffTableStruct) stuffBaseStruct).getStringRow(idItem);
                int[] color = ((StuffTableStruct) stuffBaseStruct).getIntRow(idItem);
                if (string != null && color != null) {
                    for (int j = 0; j < rows; j++) {
                        values[j][i] = string[j];
                        colors[j][i] = color[j];
                    }
                }
            }

            HQDataModel model = new HQDataModel();
            model.ids = FIELD_IDS;
            model.rows = rows;
            model.cols = cols;
            model.values = values;
            model.colors = colors;
            Message msg = new Message();
            msg.what = 0;
            msg.obj = model;
            // Sent to the handler so the views are updated on the handler's thread rather than the
            // caller's.
            handler.sendMessage(msg);
        }
    }

    @Override
    public void request() {
        String requestContent = getRequestText();
        int pageNum = getPageId();
        int ctrlCount = getInstanceId();
        int frameId = getFrameId();
        // The request for the current list is buffered in the middleware, keyed by the frame id,
        // the page id and this node's instance id.
        MiddlewareProxy.addRequestToBuffer(frameId, pageNum, ctrlCount, requestContent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the real positions 1 to realPageCount update the stats and the indicator; landing
        // on a copy is handled once scrolling goes idle. A previous position on the leading copy
        // is reported as page 1 and one on the trailing copy as realPageCount. With 2 real pages,
        // moving from 1 to 2 logs zhishu.0.1 and sets indicator index (2 - 1) % 2 = 1.
        int lastPage = currentPage;
        currentPage = position;
        if (position >= 1 && position <= realPageCount) {
            lastPage = lastPage == 0 ? 1 : (lastPage == pagerAdapter.getCount() - 1 ? realPageCount : lastPage);
            reportPageStat(lastPage - 1, currentPage - 1);
            position = (position - 1) % realPageCount;
            pageIndex.setCurrentIndex(position);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager settles on a copy, it jumps without animation to the matching real page:
        // with 4 adapter items, position 0 goes to 2 and position 3 goes to 1, which selects that
        // real page and updates the indicator.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPage == 0) {
                // 处理第一页
                viewPager.setCurrentItem(realPageCount, false);
            } else if (currentPage == pagerAdapter.getCount() - 1) {
                // 处理最后一页
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 绘制PageIndex
        if (pagerAdapter != null && realPageCount > 1) {
            drawPageIndex(canvas);
        }
    }
}
