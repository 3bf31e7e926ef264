/*
 * Draws sectors as a treemap: each rectangle's area follows the absolute value of a sort number,
 * and its colour follows the item's rate. Data comes in through onReceive. convertStocks turns it
 * into StockItem values, using the period (select) and data type set beforehand, and sorts them
 * largest first. layoutStocks then gives each item a share of the view's area, places them with
 * TreemapLayout, and fits text sizes with layoutNode. It swaps the result into layoutNodes on the
 * UI thread. onDraw picks a waiting, error, no-data or treemap rendering, and onTouchEvent turns
 * taps into retry callbacks or stock detail navigation.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BankuaiDataLoader;
import unnamed.ColorUtil;
import unnamed.StringList;
import unnamed.TitleLabelList;
import unnamed.TreemapLayout;

public class BankuaiItemView extends View implements BankuaiDataLoader.BankuaiDataListener {

    /**
     * Title text starts at titleTextSize and shrinks one pixel at a time. Once it drops below
     * minTitleSize, layoutNode gives the horizontal padding back to the title. Sub lines never go
     * below minSubTextSize.
     */
    private static final int titleTextSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_17);
    private static final int minTitleSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);
    private static final int subTextSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_12);
    private static final int minSubTextSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_7);

    /**
     * lineGap separates the title from the first sub line and smallGap separates the two sub
     * lines. padding insets the text box inside each node and also spaces the two no-data lines.
     * All of these are read from application resources when the class loads.
     */
    private static final int lineGap = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);
    private static final int smallGap = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_6);
    private static final int padding = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);

    private static final int buttonWidth = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_76);
    private static final int buttonHeight = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_32);
    /**
     * These two prefixes are added only to the lines of the node at index 0, the largest one. They
     * are dropped again if the prefixed text cannot fit.
     */
    private static final String jlrPrefix = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_jlr);
    private static final String zfPrefix = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_zf);
    private static final String noBankuaiText = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_no_bk);
    private static final String retryText = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_retry);
    private static final String waitText = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_wait);
    private static final String errorText = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_error);
    private static final String reloadText = HexinApplication.getInstance().getResources().getString(R.string.hs_hot_bk_reload);
    private static final int normalTextSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_28);
    private static final int buttonTextSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_24);

    /**
     * One Paint serves both measuring and drawing. Every measure or metrics call changes its text
     * size, so each draw routine sets size, colour and style again just before drawing.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // bounds，用于布局
    Rect bounds;
    /**
     * Last measured size. onMeasure compares against it so that relayout is posted only when the
     * size actually changes.
     */
    int width;
    int height;

    /**
     * Nodes that are currently drawn and hit-tested. layoutStocks replaces the contents with a
     * posted runnable, and the null-data paths clear them.
     */
    private List<LayoutNode> layoutNodes = new ArrayList<>();
    /**
     * The converted list from the last onReceive. It is kept so that a size change can be laid out
     * again; null means no items.
     */
    List<StockItem> stocks;

    // 数据类型，4种
    DataType dataType = DataType.JLR;

    // 时间类型，3种
    Select select = Select.TODAY;

    /**
     * The node under ACTION_DOWN. A tap counts only if ACTION_UP lands on this same node object.
     */
    TreemapLayout.LayoutItem<StockItem> pressedNode = null;
    float downX;
    float downY;
    /**
     * Movement past this distance cancels the tap. The distance is measured as |dx| + |dy|, not
     * the straight-line length.
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Both caches are keyed by integer text size. One holds the line height (descent minus ascent)
     * and the other holds the descent, so repeated layout and draw passes skip getFontMetrics.
     */
    SparseArray<Float> titleHeightCache = new SparseArray<>();
    SparseArray<Float> descentCache = new SparseArray<>();
    /**
     * Cleared once the finger moves past touchSlop, so a drag that ends back on the same node does
     * not open it.
     */
    boolean clickPending = true;

    StockNodeClickListener stockNodeClick;
    RetryClickListener onRetryClick;
    /**
     * These flags are read by onDraw and onTouchEvent. volatile makes writes from other threads
     * visible to those reads.
     */
    volatile boolean showEmpty = false;
    volatile boolean waiting = false;
    /**
     * Filled in by drawError on each draw, so the touch area matches the drawn button. It is
     * hit-tested only while showEmpty is set.
     */
    RectF retryRect = new RectF();
    boolean downOnRetry = false;
    /**
     * Set by the first onReceive, and nothing in this class clears it. Until then, onDraw draws
     * nothing unless waiting or showEmpty is set.
     */
    boolean hasData = false;
    /**
     * Switches to the error view: it drops the data and nodes, then redraws. postShowEmpty
     * schedules it after a delay, and onReceive or a new postShowEmpty cancels it.
     */
    Runnable showEmptyRunnable = new Runnable() {
        @Override
        public void run() {
            showEmpty = true;
            stocks = null;
            layoutNodes.clear();
            invalidate();
        }
    };

    public BankuaiItemView(Context context) {
        super(context);
        initPaint();
    }

    public BankuaiItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BankuaiItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Colour and style are placeholders; every draw path overwrites them before drawing.
     */
    private void initPaint() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Only stored here. The new type takes effect on the next onReceive, when convertStocks reads
     * it; nodes already laid out keep their old sort values.
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public Select getSelect() {
        return select;
    }

    /**
     * Like setDataType, this is read only by convertStocks, so it changes which period is shown
     * from the next data delivery on.
     */
    public void setSelect(Select select) {
        this.select = select;
    }

    /**
     * On a size change, the bounds and relayout are posted rather than done inline, so layout runs
     * after this measure pass. layoutStocks does nothing until width, height and bounds are all
     * set. For example, the first measure from 0x0 to 1080x600 posts one relayout of the current
     * stocks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w != width || h != height) {
            width = w;
            height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    bounds = new Rect(0, 0, width, height);
                    layoutStocks(stocks);
                }
            });
        }
    }

    public RetryClickListener getOnRetryClick() {
        return onRetryClick;
    }

    public void setOnRetryClick(RetryClickListener onRetryClick) {
        this.onRetryClick = onRetryClick;
    }

    public StockNodeClickListener getStockNodeClick() {
        return stockNodeClick;
    }

    public void setStockNodeClick(StockNodeClickListener stockNodeClick) {
        this.stockNodeClick = stockNodeClick;
    }

    /**
     * Edges are inclusive. It returns false whenever showEmpty is off, so a stale retryRect left
     * from an earlier error draw cannot catch taps.
     */
    boolean isInRetryRect(float x, float y) {
        return showEmpty && x >= retryRect.left && x <= retryRect.right && y >= retryRect.top && y <= retryRect.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a request is pending, taps are handed to default View handling, so neither retry
        // nor node clicks fire.
        if (waiting) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Asks the parent not to intercept, so the press reaches this view. The MOVE
                // branch releases this once the finger passes the slop, which lets a scrolling
                // parent take over.
                setParentDisallowIntercept(true);
                int index = findNodeIndexAt(x, y);
                pressedNode = index >= 0 && index < layoutNodes.size() ? layoutNodes.get(index) : null;
                clickPending = true;
                downOnRetry = isInRetryRect(x, y);
                downX = x;
                downY = y;
                // Returning true on DOWN is what makes the view receive the MOVE and UP events of
                // this gesture.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: with a touchSlop of 16, dx 10 plus dy 7 gives 17, which is over 16. The
                // parent may then intercept and the pending tap is cancelled.
                if (Math.abs(x - downX) + Math.abs(y - downY) > touchSlop) {
                    setParentDisallowIntercept(false);
                    clickPending = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int index = findNodeIndexAt(x, y);
                TreemapLayout.LayoutItem<StockItem> node = index >= 0 && index < layoutNodes.size() ? layoutNodes.get(index) : null;
                // Retry is checked first and needs both DOWN and UP inside the button; it consumes
                // the event even when no listener is set.
                if (downOnRetry && isInRetryRect(x, y)) {
                    if (onRetryClick != null) {
                        onRetryClick.onRetry();
                    }
                    return true;
                }
                // A node opens only when DOWN and UP hit the same node and the finger never passed
                // the slop.
                if (pressedNode == node && node != null && clickPending) {
                    return gotoStockDetail(index, pressedNode.data);
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The click listener gets the first chance; if it returns true, nothing else happens.
     * Otherwise it saves a list of every laid-out node's code, name and market id in layoutNodes
     * order, with curIndex as the current position, then runs a navigation action for curStock. It
     * returns false only when the listener did not handle the click and curStock is null.
     */
    protected boolean gotoStockDetail(int curIndex, StockItem curStock) {
        boolean handled = stockNodeClick != null && stockNodeClick.onStockNodeClick(curStock);
        if (!handled) {
            if (curStock == null) {
                return false;
            }
            TitleLabelList tempList = new TitleLabelList();
            StringList stockCodes = new StringList();
            StringList stockNames = new StringList();
            StringList stockMarketIds = new StringList();
            for (int i = 0; i < layoutNodes.size(); ++i) {
                LayoutNode node = layoutNodes.get(i);
                StockItem stock = node != null ? node.data : null;
                if (stock != null) {
                    stockCodes.add(stock.code);
                    stockNames.add(stock.name);
                    stockMarketIds.add(stock.marketId);
                }
            }
            tempList.setCurrentIndex(curIndex);
            tempList.setCodeList(stockCodes);
            tempList.setNameList(stockNames);
            tempList.setMarketIdList(stockMarketIds);
            // Records whether every collected market id is the same, and stores that flag with the
            // list.
            boolean usable = HexinUtils.isAllSameMarketIdInList(stockMarketIds);
            tempList.setAllSameMarket(usable);

            MiddlewareProxy.saveTitleLabelListStruct(tempList);

            // The action carries the clicked item's market id. Its parameter marks the basic info
            // of the clicked code, name and market id as used for all.
            final ActionRequest actionRequest = ActionFactory.createAction(2205, curStock.marketId);

            EQBasicStockInfo stockInfo = new EQBasicStockInfo(curStock.code, curStock.name, curStock.marketId);
            EQGotoParam eqGotoParam = new EQGotoParam(1, stockInfo);
            eqGotoParam.setUsedForAll();
            actionRequest.setParam(eqGotoParam);
            MiddlewareProxy.executorAction(actionRequest);
        }
        return true;
    }

    private void setParentDisallowIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Scans in list order and returns the first rectangle containing the point. Bounds are
     * inclusive, so a point on a shared border goes to the earlier node. It returns -1 when no
     * node contains the point or the list is empty.
     */
    private int findNodeIndexAt(float x, float y) {
        for (int i = 0; i < layoutNodes.size(); ++i) {
            TreemapLayout.LayoutItem<StockItem> node = layoutNodes.get(i);
            if (node.left <= x && x <= node.right && node.top <= y && y <= node.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Redraws immediately so the waiting text replaces whatever was shown; while this is true,
     * onTouchEvent ignores taps.
     */
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 正在请求数据则显示数据中
        if (waiting) {
            drawWaiting(canvas);
        } else if (showEmpty) {
            drawError(canvas);
        } else if (hasData) {
            // Data arrived but no nodes remain, for example an empty delivery: convertStocks
            // returns null and layoutStocks then clears the nodes.
            if (layoutNodes == null || layoutNodes.size() == 0) {
                float noBankuaiWidth = measureTextWidth(noBankuaiText, normalTextSize);
                float retryTextWidth = measureTextWidth(retryText, normalTextSize);
                float h = getTextHeight(normalTextSize);
                paint.setTextSize(normalTextSize);
                paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
                paint.setStyle(Paint.Style.FILL);
                // 居中显示
                float offsetY = (height - (h * 2 + padding)) / 2;
                float y1 = offsetY + h;
                y1 = getBaselineY(y1, normalTextSize);
                canvas.drawText(noBankuaiText, (width - noBankuaiWidth) / 2.0f, y1, paint);
                float y2 = y1 + h + padding;
                canvas.drawText(retryText, (width - retryTextWidth) / 2.0f, y2, paint);
            } else {
                if (layoutNodes != null) {
                    // Each rectangle is inset by 1 px on every side, which leaves a 2 px seam
                    // between neighbours. The fill colour comes from the item's rate bucket and is
                    // passed through ColorUtil.convertColor before the text is drawn on top.
                    paint.setStyle(Paint.Style.FILL);
                    for (int i = 0; i < layoutNodes.size(); ++i) {
                        LayoutNode node = layoutNodes.get(i);
                        int color = getResources().getColor(node.data.colorRes);
                        color = ColorUtil.convertColor(color);
                        paint.setColor(color);
                        canvas.drawRect(node.left + 1, node.top + 1, node.right - 1, node.bottom - 1, paint);
                        drawNode(canvas, node);
                    }
                }
            }
        }
    }

    /**
     * Vertically centres one line: its top is at (height - h) / 2, its bottom is h lower, and the
     * descent is subtracted to get the baseline.
     */
    void drawWaiting(Canvas canvas) {
        float waitTextWidth = measureTextWidth(waitText, normalTextSize);
        float h = getTextHeight(normalTextSize);
        paint.setTextSize(normalTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        float y = (height - h) / 2;
        y = y + h;
        y = getBaselineY(y, normalTextSize);
        canvas.drawText(waitText, (width - waitTextWidth) / 2.0f, y, paint);
    }

    /**
     * Centres a block made of the message, a half-button gap and the button. Example: with height
     * 600, h 40 and buttonHeight 96, the top offset is (600 - 40 - 96 - 48) / 2 = 208. The text
     * bottom is at 248 and the button top at 40 + 208 + 48 = 296.
     */
    void drawError(Canvas canvas) {
        float errorTextWidth = measureTextWidth(errorText, normalTextSize);
        float h = getTextHeight(normalTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(normalTextSize);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        float y = (height - h - buttonHeight - buttonHeight / 2) / 2;
        y = y + h;
        y = getBaselineY(y, normalTextSize);
        canvas.drawText(errorText, (width - errorTextWidth) / 2.0f, y, paint);
        float buttonLeft = width / 2 - buttonWidth / 2;
        float buttonTop = h + (height - h - buttonHeight - buttonHeight / 2) / 2 + buttonHeight / 2;
        paint.setStrokeWidth(2);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        paint.setStyle(Paint.Style.STROKE);
        // retryRect is rewritten on every error draw so that isInRetryRect tests exactly the
        // outline drawn here.
        retryRect.left = buttonLeft;
        retryRect.top = buttonTop;
        retryRect.right = buttonLeft + buttonWidth;
        retryRect.bottom = buttonTop + buttonHeight;
        canvas.drawRoundRect(retryRect, 4, 4, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        float buttonTextHeight = getTextHeight(buttonTextSize);
        float reloadTextWidth = measureTextWidth(reloadText, buttonTextSize);
        // Moves from the button top to the bottom of a label centred in the button, then converts
        // that bottom edge to a baseline.
        buttonTop += (buttonTextHeight + buttonHeight) / 2;
        buttonTop = getBaselineY(buttonTop, buttonTextSize);
        canvas.drawText(reloadText, buttonLeft + (buttonWidth - reloadTextWidth) / 2.0f, buttonTop, paint);
    }

    /**
     * Works out text sizes and which lines fit inside one node, then stores them on the node for
     * drawNode. w and h are the node size minus padding on each side. If no title size fits, the
     * node keeps its defaults (no title, no lines), so only its rectangle is drawn. Index 0 is the
     * only node whose lines get the prefixes.
     */
    void layoutNode(LayoutNode node, int index) {
        if (node != null) {
            StockItem stockItem = node.data;
            String title = stockItem.name;
            String text1;
            if (index <= 0) {
                text1 = jlrPrefix + stockItem.amountText;
            } else {
                text1 = stockItem.amountText;
            }
            String text2;
            if (index <= 0) {
                text2 = zfPrefix + stockItem.rateText;
            } else {
                text2 = stockItem.rateText;
            }
            float w = node.right - node.left - padding * 2;
            float h = node.bottom - node.top - padding * 2;
            int titleSize = titleTextSize;
            int lineSize = subTextSize;
            float titleW = measureTextWidth(title, titleSize);
            float line1W = measureTextWidth(text1, lineSize);
            float line2W = measureTextWidth(text2, lineSize);
            boolean show1;
            boolean show2;
            boolean showTitle = !TextUtils.isEmpty(title) && titleW < w;
            show1 = !TextUtils.isEmpty(text1) && line1W < w;
            show2 = !TextUtils.isEmpty(text2) && line2W < w;
            boolean checkPadding = false;
            // Shrinks the title one pixel at a time. Once the size drops below minTitleSize, the
            // padding is added back to w a single time. Example: a title 120 px wide against w 100
            // keeps shrinking until it measures under 100.
            if (titleW > w) {
                for (int n = titleTextSize; n > 0; --n) {
                    titleSize = n;
                    if (n < minTitleSize && !checkPadding) {
                        w = w + (padding * 2);
                        checkPadding = true;
                    }
                    titleW = measureTextWidth(title, titleSize);
                    if (titleW < w) {
                        showTitle = true;
                        break;
                    }
                }
            }
            if (!showTitle) {
                // 无法显示则不布局
            } else {
                // The first line starts at the smaller of the sub size and the title size, so it
                // never exceeds the title. If the prefixed text still does not fit, the plain
                // amount text is tried over the same sizes.
                if (line1W > w) {
                    for (lineSize = Math.min(subTextSize, titleSize); lineSize > minSubTextSize; --lineSize) {
                        line1W = measureTextWidth(text1, lineSize);
                        if (line1W < w) {
                            show1 = true;
                            break;
                        }
                    }
                    if (!show1) {
                        text1 = stockItem.amountText;
                        for (lineSize = Math.min(subTextSize, titleSize); lineSize > minSubTextSize; --lineSize) {
                            line1W = measureTextWidth(text1, lineSize);
                            if (line1W < w) {
                                show1 = true;
                                break;
                            }
                        }
                    }
                }
                if (line2W > w) {
                    int lineSize2;
                    // When the first line is shown, the second line starts from the first line's
                    // size, because drawNode draws both lines with one shared subSize. If the
                    // second line fits, its smaller size replaces lineSize for both.
                    for (lineSize2 = show1 ? lineSize : Math.min(subTextSize, titleSize); lineSize2 > minSubTextSize; --lineSize2) {
                        line2W = measureTextWidth(text2, lineSize2);
                        if (line2W < w) {
                            show2 = true;
                            break;
                        }
                    }
                    if (!show2) {
                        text2 = stockItem.rateText;
                        for (lineSize2 = show1 ? lineSize : Math.min(subTextSize, titleSize); lineSize2 > minSubTextSize; --lineSize2) {
                            line2W = measureTextWidth(text2, lineSize2);
                            if (line2W < w) {
                                show2 = true;
                                break;
                            }
                        }
                    }
                    if (show2) {
                        lineSize = lineSize2;
                    }
                }
                float nodeHeight = measureNodeHeight(titleSize, lineSize, show1, show2);
                int minTitleSize = titleSize;
                int minSize = lineSize;
                // When the stacked text is taller than h, the title and sub sizes shrink together.
                // Once the sub size hits its floor, the second line is dropped first and then the
                // first, restoring the starting sizes each time. When only the title is left and
                // it is at or below minTitleSize, the vertical padding is given back. The method
                // returns without storing anything if the title size runs out.
                if (nodeHeight > h) {
                    int curSize = minSize;
                    while (curSize >= BankuaiItemView.minSubTextSize) {
                        if (minTitleSize > 0) {
                            minTitleSize -= 1;
                        } else {
                            minTitleSize = Math.min(titleSize, BankuaiItemView.minTitleSize);
                        }
                        if (show1 || show2 || minTitleSize > BankuaiItemView.minTitleSize) {

                        } else {
                            // 只剩标题时不再保留内边距
                            h = node.bottom - node.top;
                            minTitleSize -= 1;
                            if (minTitleSize <= 0) {
                                return;
                            }
                        }
                        if (curSize > BankuaiItemView.minSubTextSize) {
                            curSize -= 1;
                        } else {
                            curSize = BankuaiItemView.minSubTextSize;
                        }
                        nodeHeight = measureNodeHeight(minTitleSize, curSize, show1, show2);
                        if (nodeHeight < h) {
                            break;
                        }
                        if (curSize <= BankuaiItemView.minSubTextSize) {
                            if (show2) {
                                curSize = minSize;
                                minTitleSize = titleSize;
                                show2 = false;
                            } else if (show1) {
                                curSize = minSize;
                                minTitleSize = titleSize;
                                show1 = false;
                            }
                        }
                    }
                    minSize = curSize;
                }
                // Only these fields reach drawNode, which recomputes positions from them rather
                // than from the widths measured above.
                node.titleSize = minTitleSize;
                node.subSize = minSize;
                node.hasFirstLine = show1;
                node.hasSecondLine = show2;
                node.title = title;
                node.firstLine = text1;
                node.secondLine = text2;
            }
        }
    }

    /**
     * Centres the title and the shown lines as one block, vertically in the node and line by line
     * horizontally. y is the title's bottom edge relative to the node top. The first line sits
     * lineGap plus its height below that. The second line sits smallGap plus its height below the
     * first, or takes the first line's place when the first is hidden.
     */
    private void drawNode(Canvas canvas, LayoutNode node) {
        String title = node.title;
        String text1 = node.firstLine;
        String text2 = node.secondLine;
        int titleSize = node.titleSize;
        int subSize = node.subSize;
        boolean show1 = node.hasFirstLine;
        boolean show2 = node.hasSecondLine;
        float titleW = measureTextWidth(title, titleSize);
        float line1W = show1 ? measureTextWidth(text1, subSize) : 0;
        float line2W = show2 ? measureTextWidth(text2, subSize) : 0;
        float titleH = getTextHeight(titleSize);
        float line1H = show1 ? getTextHeight(subSize) : 0;
        float line2H = show2 ? getTextHeight(subSize) : 0;
        float nodeHeight = measureNodeHeight(titleSize, subSize, show1, show2);
        float y = titleH + (node.bottom - node.top - nodeHeight) / 2;
        float ty1 = (node.top) + getBaselineY(y, titleSize);
        float ty2 = (node.top) + getBaselineY(y + lineGap + line1H, subSize);
        float ty3 = (node.top) + getBaselineY(y + lineGap + (show1 ? line1H + line2H + smallGap : line2H), subSize);
        paint.setTextSize(titleSize);
        float rectW = node.right - node.left;
        paint.setColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            canvas.drawText(title, node.left + (rectW - titleW) / 2f, ty1, paint);
        }
        if (show1 && !TextUtils.isEmpty(text1)) {
            paint.setTextSize(subSize);
            canvas.drawText(text1, node.left + (rectW - line1W) / 2f, ty2, paint);
        }
        if (show2 && !TextUtils.isEmpty(text2)) {
            paint.setTextSize(subSize);
            canvas.drawText(text2, node.left + (rectW - line2W) / 2f, ty3, paint);
        }
    }

    /**
     * The block height is the title height, plus the height of each shown line, plus lineGap if
     * any line shows, plus smallGap if both show. Example: title 40, sub 30 with both lines,
     * lineGap 16 and smallGap 12 give 40 + 30 + 30 + 12 + 16 = 128.
     */
    float measureNodeHeight(int titleSize, int subSize, boolean show1, boolean show2) {
        return getTextHeight(titleSize) + (show1 ? getTextHeight(subSize) : 0) + (show2 ? getTextHeight(subSize) : 0) + (show1 && show2 ? smallGap : 0) + ((show2 || show1) ? lineGap : 0);
    }

    /**
     * Takes the bottom edge of a text line (the box from ascent to descent) and subtracts the
     * descent to get the baseline drawText needs. The descent is cached per size, and only a cache
     * miss changes the paint's text size.
     */
    float getBaselineY(float topLeft, int textSize) {
        if (descentCache.get(textSize) != null) {
            float descent = descentCache.get(textSize);
            return topLeft - descent;
        } else {
            paint.setTextSize(textSize);
            Paint.FontMetrics f = paint.getFontMetrics();
            descentCache.put(textSize, f.descent);
            return topLeft - f.descent;
        }
    }

    /**
     * Returns 0 for null or empty text. The paint's text size is left at textSize in either case.
     */
    float measureTextWidth(String text, int textSize) {
        paint.setTextSize(textSize);
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Line height is descent minus ascent, where ascent is negative; for example, ascent -30 and
     * descent 8 give 38. Each size is computed once and then read from the cache.
     */
    synchronized float getTextHeight(int textSize) {
        Float h = titleHeightCache.get(textSize);
        if (h != null) {
            return h;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics f = paint.getFontMetrics();
        titleHeightCache.put(textSize, f.descent - f.ascent);
        return f.descent - f.ascent;
    }

    /**
     * 计算布局
     * 产生layoutNodes
     */
    void layoutStocks(List<StockItem> stocks) {
        // Nothing can be placed before the first measure. The runnable posted by onMeasure calls
        // this again once the size is known.
        if (width == 0 || height == 0 || bounds == null) {
            return;
        }
        if (stocks == null) {
            layoutNodes.clear();
            postInvalidate();
            return;
        }
        List<TreemapLayout.LayoutItem<?>> items = new ArrayList<>();
        // Each item gets the view's area in proportion to its absolute sort value. Example: a
        // 1000x500 view with values 3 and -1 gives a sum of 4, so the areas are 375000 and 125000.
        float sum = 0;
        for (int i = 0; i < stocks.size(); ++i) {
            StockItem r = stocks.get(i);
            sum += Math.abs(r.sortValue);
        }
        for (int i = 0; i < stocks.size(); ++i) {
            LayoutNode node = new LayoutNode();
            node.index = i;
            node.data = stocks.get(i);
            node.area = (width * height) * Math.abs(node.data.sortValue) / sum;
            items.add(node);
        }
        // The root rectangle covers the whole view and carries its full area. The items go in
        // already sorted largest first, as convertStocks produced them.
        TreemapLayout.LayoutItem<StockItem> root = new TreemapLayout.LayoutItem<>(bounds);
        root.area = (width * height);
        TreemapLayout.layout(items, root);
        final List<LayoutNode> visibleNodes = new ArrayList<>();
        // Each node is passed its position in the items list, and layoutNode prefixes only the
        // node at index 0.
        for (int i = 0; i < items.size(); ++i) {
            TreemapLayout.LayoutItem<?> item = items.get(i);
            if (item instanceof LayoutNode) {
                LayoutNode node = (LayoutNode) item;
                layoutNode(node, i);
                visibleNodes.add(node);
            }
        }
        // The new list is built off to the side and swapped in with one posted runnable. Drawing
        // and hit-testing therefore see either the old nodes or the new ones, never a half-built
        // list.
        post(new Runnable() {
            @Override
            public void run() {
                layoutNodes.clear();
                layoutNodes.addAll(visibleNodes);
                invalidate();
            }
        });
    }

    /**
     * Returns null for null or empty input, which layoutStocks treats as "clear the nodes". The
     * amount and rate text for the selected period is parsed to numbers and then reformatted with
     * a sign. The number chosen as sortValue depends on dataType, but the colour always comes from
     * the rate.
     */
    private List<StockItem> convertStocks(List<BankuaiDataLoader.BankuaiData> stocks) {
        List<StockItem> out = null;
        if (stocks != null && stocks.size() != 0) {
            out = new ArrayList<>();
            for (int i = 0; i < stocks.size(); ++i) {
                BankuaiDataLoader.BankuaiData data = stocks.get(i);
                StockItem r = new StockItem();
                r.code = data.code;
                r.name = data.name;
                r.marketId = data.marketId;
                switch (select) {
                    case TODAY:
                        r.amountText = data.todayAmount;
                        r.rateText = data.todayRate;
                        break;
                    case THREEDAY:
                        r.amountText = data.day3Amount;
                        r.rateText = data.day3Rate;
                        break;
                    case FIVEDAY:
                        r.amountText = data.day5Amount;
                        r.rateText = data.day5Rate;
                        break;
                }
                // The amount uses the same suffix-aware parser as the rate, so values ending in
                // the wan or yi unit characters are scaled into plain numbers.
                float rate = parsePercent(r.rateText);
                float amount = parsePercent(r.amountText);
                r.amountText = formatPercent(amount, false);
                r.rateText = formatPercent(rate, true);
                switch (dataType) {
                    case JLR:
                    case JLC:
                        r.sortValue = amount;
                        break;
                    case ZF:
                    case DF:
                        r.sortValue = rate;
                        break;
                }
                r.colorRes = getNodeColorRes(rate);
                out.add(r);
            }
            // Sorts by descending absolute sortValue. Collections.sort is stable, so items with
            // equal magnitude keep their source order.
            Collections.sort(out, new Comparator<StockItem>() {
                @Override
                public int compare(StockItem o1, StockItem o2) {
                    return compareAbsRate(o1, o2);
                }

                public int compareAbsRate(StockItem r1, StockItem r2) {
                    float rate1 = Math.abs(r1.sortValue);
                    float rate2 = Math.abs(r2.sortValue);
                    if (rate1 > rate2) {
                        return -1;
                    } else if (rate1 < rate2) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        return out;
    }


    /**
     * Maps the rate to a colour bucket. Exactly 0 gives node_4. Positive rates give node_1 above
     * 0.05, node_2 above 0.02, otherwise node_3. Negative rates give node_5 above -0.02, node_6
     * above -0.05, otherwise node_7. Example: 0.03 gives node_2, 0.05 itself gives node_2, and
     * -0.01 gives node_5.
     */
    private int getNodeColorRes(float rate) {
        int res = R.color.hs_hot_bk_node_4;

        if (Float.compare(rate, 0f) == 0) {
            res = R.color.hs_hot_bk_node_4;
        } else if (rate > 0.05) {
            res = R.color.hs_hot_bk_node_1;
        } else if (rate > 0.02) {
            res = R.color.hs_hot_bk_node_2;
        } else if (rate > 0) {
            res = R.color.hs_hot_bk_node_3;
        } else if (rate > -0.02) {
            res = R.color.hs_hot_bk_node_5;
        } else if (rate > -0.05) {
            res = R.color.hs_hot_bk_node_6;
        } else {
            res = R.color.hs_hot_bk_node_7;
        }

        return res;
    }

    /**
     * A magnitude over 1e8 is shown in yi units, one of 1e4 or more in wan units. A smaller rate
     * is shown times 100 with a percent sign, and a smaller amount is shown raw. A leading sign is
     * always added, with "+" for zero. Examples: 123456789 gives "+1.23亿", 0.0345 as a rate gives
     * "+3.45%", and -25000 gives "-2.50万".
     */
    private String formatPercent(float percent, boolean hasRatio) {
        DecimalFormat fmt = new DecimalFormat("0.00");
        String ret;
        float diff = Math.abs(percent);
        int yi = 100000000;
        int wan = 10000;
        if (diff > yi) {
            // 以“亿”做单位
            diff = percent / wan / wan;

            ret = fmt.format(diff) + "亿";
        } else if (diff >= 10000) {
            // 以“万”做单位
            diff = percent / wan;

            ret = fmt.format(diff) + "万";
        } else {
            if (hasRatio) {
                diff = percent * 100;
                ret = fmt.format(diff) + "%";
            } else {
                diff = percent;
                ret = fmt.format(diff);
            }
        }

        float myFloat = Float.compare(percent, 0f);

        if (myFloat >= 0) {
            if (!ret.startsWith("+")) {
                ret = "+" + ret;
            }
        } else {
            if (!ret.startsWith("-")) {
                ret = "-" + ret;
            }
        }

        return ret;
    }

    /**
     * Uses the last character as a unit: % divides by 100, the wan character multiplies by 1e4 and
     * the yi character by 1e8. Any other last character makes it parse the whole string instead,
     * and null, empty or unparsable text gives 0. Examples: "3.45%" gives 0.0345, "1.2亿" gives
     * 1.2e8, and "12.5" is parsed whole as 12.5.
     */
    private float parsePercent(String percent) {
        float r = 0;
        if (!TextUtils.isEmpty(percent)) {
            int length = percent.length();
            String sub = percent.substring(0, length - 1);
            float v = 0;
            try {
                v = Float.valueOf(sub);
            } catch (NumberFormatException ex) {
                return r;
            }
            String unit = percent.substring(length - 1, length);
            int type = -1;
            switch (unit) {
                case "%":
                    type = 0;
                    break;
                case "万":
                    type = 1;
                    break;
                case "亿":
                    type = 2;
                    break;
            }
            switch (type) {
                case 0:
                    r = v / 100;
                    break;
                case 1:
                    r = v * 10000;
                    break;
                case 2:
                    r = v * 10000 * 10000;
                    break;
                default:
                    try {
                        r = Float.valueOf(percent);
                    } catch (NumberFormatException ex) {
                    }
            }
        }
        return r;
    }

    /**
     * Only sets the flag; the view shows the change on its next redraw.
     */
    public void setShowEmpty(boolean value) {
        showEmpty = value;
    }

    @Override
    public void onReceive(List<BankuaiDataLoader.BankuaiData> data) {
        hasData = true;
        showEmpty = false;
        removeCallbacks(showEmptyRunnable);
        stocks = convertStocks(data);
        layoutStocks(stocks);
    }

    /**
     * Cancels any earlier timeout first. While waiting or already showing empty, it clears the
     * data and redraws at once. Otherwise it schedules the error view for 20000 ms later, which an
     * onReceive in between cancels.
     */
    public void postShowEmpty() {
        removeCallbacks(showEmptyRunnable);
        // 加载中则不显示
        if (waiting || showEmpty) {
            stocks = null;
            layoutNodes.clear();
            postInvalidate();
            return;
        }
        // 20秒后显示空白
        postDelayed(showEmptyRunnable, 20000);
    }

    /**
     * Text results from layoutNode. Zero sizes and false flags mean no text fitted, so drawNode
     * draws only the rectangle.
     */
    class LayoutNode extends TreemapLayout.LayoutItem<StockItem> {
        String title;
        String firstLine;
        String secondLine;

        int titleSize = 0;
        int subSize = 0;
        boolean hasFirstLine = false;
        boolean hasSecondLine = false;
    }

    /**
     * The text fields already carry a sign and unit from formatPercent. sortValue is the number
     * behind the node's area and ordering, and colorRes is the colour resource chosen from the
     * rate.
     */
    public class StockItem {
        public String code;
        public String name;
        public String marketId;
        public String amountText;
        public String rateText;
        public float sortValue;
        public int colorRes;
    }

    /**
     * The period whose amount and rate fields convertStocks copies. fromLabel and toKey match on
     * label and return null for any other label.
     */
    public enum Select {
        TODAY("今日"),
        THREEDAY("3日"),
        FIVEDAY("5日");

        /**
         * 显示标签
         */
        String label;

        Select(String label) {
            this.label = label;
        }

        public static Select fromLabel(String value) {
            if (TextUtils.equals(Select.TODAY.label, value)) {
                return Select.TODAY;
            } else if (TextUtils.equals(Select.THREEDAY.label, value)) {
                return Select.THREEDAY;
            } else if (TextUtils.equals(Select.FIVEDAY.label, value)) {
                return Select.FIVEDAY;
            }
            return null;
        }

        /**
         * 标签对应的key
         *
         * @return key
         */
        public static String toKey(String label) {
            if (TextUtils.equals(Select.TODAY.label, label)) {
                return "today";
            } else if (TextUtils.equals(Select.THREEDAY.label, label)) {
                return "day3";
            } else if (TextUtils.equals(Select.FIVEDAY.label, label)) {
                return "day5";
            }
            return null;
        }
    }

    /**
     * JLR and JLC use the amount as sortValue, while ZF and DF use the rate. fromLabel and toKey
     * return null for any other label.
     */
    public enum DataType {
        JLR("主力净流入"),
        JLC("主力净流出"),
        ZF("涨幅地图"),
        DF("跌幅地图");

        /**
         * 显示的标签
         */
        String label;

        DataType(String label) {
            this.label = label;
        }

        public static DataType fromLabel(String value) {
            if (TextUtils.equals(DataType.JLR.label, value)) {
                return DataType.JLR;
            } else if (TextUtils.equals(DataType.JLC.label, value)) {
                return DataType.JLC;
            } else if (TextUtils.equals(DataType.ZF.label, value)) {
                return DataType.ZF;
            } else if (TextUtils.equals(DataType.DF.label, value)) {
                return DataType.DF;
            }
            return null;
        }

        public static String toKey(String label) {
            if (TextUtils.equals(DataType.JLR.label, label)) {
                return "mapzhulijlr";
            } else if (TextUtils.equals(DataType.JLC.label, label)) {
                return "mapzhulijlc";
            } else if (TextUtils.equals(DataType.ZF.label, label)) {
                return "mapzhangfu";
            } else if (TextUtils.equals(DataType.DF.label, label)) {
                return "mapdiefu";
            }
            return null;
        }
    }

    /**
     * Returning true means the click is handled, and gotoStockDetail then skips its default
     * navigation.
     */
    public interface StockNodeClickListener {
        boolean onStockNodeClick(StockItem stockItem);
    }

    /**
     * Called when a press both starts and ends inside the retry button drawn by the error view.
     */
    public interface RetryClickListener {
        void onRetry();
    }
}
