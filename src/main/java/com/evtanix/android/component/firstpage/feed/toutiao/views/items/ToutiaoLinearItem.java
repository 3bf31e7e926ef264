/*
 * Renders one feed entry as a LinearLayout whose child views are all optional and null-checked, so
 * several layouts can share this class. After inflation it looks up those children once. Each
 * setData or updateData call stores a page item, and bindItem then paints the background, binds
 * the title, abstract, meta row, stocks and tags, and finally calls the render hook that
 * subclasses override to draw pictures. The meta row keeps a running pixel estimate in
 * contentWidth and dateWidth, and hides the date and then the count when that estimate reaches a
 * limit derived from the screen width. Flags read from XML attributes decide which blocks may
 * appear.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.BlockLayout;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.StockBlockLayout;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.TextBlockLayout;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.forecast.forecast.RoundView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.ImageUrlHelper;
import unnamed.ItemActionListener;
import unnamed.ResourceIds;

public class ToutiaoLinearItem extends LinearLayout {
    /**
     * Meta-row width limits and spacing sizes, computed once per process in the static block; they
     * stay 0 if no application instance existed when the class loaded.
     */
    private static int wideWidthLimit;
    private static int narrowWidthLimit;
    private static int flagSize;
    private static int itemGap;

    /**
     * Item currently bound; the click and filter callbacks read this field when they fire, so they
     * act on whichever item is bound at that moment.
     */
    private ToutiaoDataModel.PageItem item;
    private TextView titleView;
    private TextView contentView;
    private View dividerView;

    private boolean scrolling = false;
    /**
     * Adapter position set from outside; it is passed to click callbacks and compared with
     * rememberIndex to decide whether the divider shows.
     */
    private int position;
    private TextView spaceView;
    private TextView recommendView;
    private TextView sourceView;
    private TextView replyNumView;
    private TextView dateView;
    private ImageView feedbackImage;

    private boolean needPaddingTop;
    private RoundView flagView;
    private LinearLayout recommendLayout;

    private ItemActionListener<ToutiaoDataModel.PageItem> itemClickListener;
    private TextView picLabelView;
    /**
     * The divider is hidden when rememberIndex - 1 equals position, e.g. rememberIndex 5 hides the
     * divider of position 4; with the default -1 no non-negative position matches.
     */
    private int rememberIndex = -1;

    /**
     * Defaults apply when the view is built from code or an attribute is absent;
     * readStyleAttributes overwrites them from XML.
     */
    protected boolean showPicLabel = false;
    protected boolean showFeedback = true;
    protected boolean showStocks = true;
    protected boolean showTags = true;
    protected boolean clickable = true;

    private TextBlockLayout tagLayout;
    private StockBlockLayout stockLayout;
    /**
     * 显示图片的最大数量
     */
    protected int maxPicCount = 0;

    static {
        // Both limits subtract a fixed dimension resource from the full screen width;
        // hideOverflowFields uses the narrow one when the recommend layout sits inside a
        // RelativeLayout and the wide one otherwise.
        Application application = HexinApplication.getInstance();
        if (application != null) {
            flagSize = application.getResources().getDimensionPixelSize(R.dimen.dp_2);
            itemGap = application.getResources().getDimensionPixelSize(R.dimen.dp_4);
            narrowWidthLimit = application.getResources().getDisplayMetrics().widthPixels -
                    application.getResources().getDimensionPixelSize(R.dimen.dp_142);
            wideWidthLimit = application.getResources().getDisplayMetrics().widthPixels -
                    application.getResources().getDimensionPixelSize(R.dimen.dp_42);
        }
    }

    /**
     * Code-built instances never call readStyleAttributes, so every show flag and maxPicCount
     * keeps its field default.
     */
    public ToutiaoLinearItem(Context context) {
        super(context);
    }

    public ToutiaoLinearItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public ToutiaoLinearItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
    }

    /**
     * Reads the styleable by index: 0 clickable, 1 maxPicCount, 2 showFeedback, 3 showPicLabel, 4
     * showStocks, 5 showTags, so these indices must follow the attribute order in the declared
     * styleable. Nothing may be read from the array after recycle.
     */
    private void readStyleAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.ToutiaoLinearItem);
            showStocks = a.getBoolean(4, true);
            showFeedback = a.getBoolean(2, true);
            showPicLabel = a.getBoolean(3, false);
            showTags = a.getBoolean(5, true);
            clickable = a.getBoolean(0, true);
            maxPicCount = a.getInt(1, 0);
            a.recycle();
        }
    }

    public int getRememberIndex() {
        return rememberIndex;
    }

    public void setRememberIndex(int rememberIndex) {
        this.rememberIndex = rememberIndex;
    }

    /**
     * Any id absent from the inflated layout leaves its field null, which the bind methods
     * tolerate. The feedback container follows showFeedback, and its click hands the feedback
     * image, the bound item, index 0 and the position to the listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stockLayout = findViewById(R.id.stocks);
        tagLayout = findViewById(R.id.tags);
        dividerView = findViewById(R.id.divider);
        spaceView = findTextView(R.id.space);
        recommendView = findTextView(R.id.recommend);
        sourceView = findTextView(R.id.source);
        dateView = findTextView(R.id.date);
        replyNumView = findTextView(R.id.reply_num);
        titleView = findTextView(androidx.loader.R.id.title);
        contentView = findTextView(com.evtanix.busannocore.R.id.content);
        picLabelView = findTextView(R.id.pic_label);
        flagView = findViewById(R.id.flag);
        recommendLayout = findViewById(R.id.template_item_recommend);

        LinearLayout linearLayout = findViewById(R.id.feedback);
        if (linearLayout != null) {
            if (showFeedback) {
                linearLayout.setVisibility(VISIBLE);
            } else {
                linearLayout.setVisibility(GONE);
            }
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClick() != null) {
                        getOnItemClick().onFeedBackClick(feedbackImage, getData(), 0, position);
                    }
                }
            });
        }
        // The feedback listener reads feedbackImage only when clicked, so looking the image up
        // after the listener is created still works.
        feedbackImage = findViewById(R.id.feedback_img);
        // Stock and tag blocks report how many entries they display; storing that count on the
        // bound item limits which stocks updateRealTimeData later refreshes.
        if (stockLayout != null) {
            stockLayout.setFilterListener(new BlockLayout.FilterListener() {
                @Override
                public void onFilterChanged(int count) {
                    if (item != null) {
                        item.setShowStockCount(count);
                    }
                }
            });
        }
        if (tagLayout != null) {
            tagLayout.setFilterListener(new BlockLayout.FilterListener() {
                @Override
                public void onFilterChanged(int count) {
                    if (item != null) {
                        item.setShowTagCount(count);
                    }
                }
            });
        }
    }

    protected TextView findTextView(int id) {
        return findViewById(id);
    }

    /**
     * Read items use the light text color for title and abstract; unread items use the dark color
     * for the title and gray 999 for the abstract.
     */
    protected int getTextColor(boolean isReaded) {
        return isReaded ? ThemeManager.getColor(getContext(), R.color.text_light_color) : ThemeManager.getColor(getContext(), R.color.text_dark_color);
    }

    protected int getAbstractColor(boolean isReaded) {
        return isReaded ? ThemeManager.getColor(getContext(), R.color.text_light_color) : getGray999();
    }

    protected int getGray999() {
        return ThemeManager.getColor(getContext(), R.color.gray_999999);
    }

    protected int getBlue(){
        return ThemeManager.getColor(getContext(), R.color.blue_4691EE);
    }

    /**
     * Overridable color hook, so subclasses can restyle the recommend text without changing
     * bindMetaRow.
     */
    protected int getRecommendColor() {
        return getBlue();
    }

    protected int getGrayCCC() {
        return ThemeManager.getColor(getContext(), R.color.gray_CCCCCC);
    }

    /**
     * Returns null when no item is bound; callers must handle that.
     */
    public List<YidongStockInfo> getStockInfo() {
        if (item != null) {
            return item.getShowStockInfo();
        }
        return null;
    }

    /**
     * Unlike updateData, this rebinds without touching the root click listener or merging live
     * stock quotes.
     */
    public void setData(ToutiaoDataModel.PageItem item) {
        this.item = item;
        bindItem();
    }

    /**
     * The root listener is reset on each call so a change of clickable takes effect; it reads
     * this.item when clicked and always reports index 0. The item is assigned before
     * updateRealTimeData because that method reads stocks through getStockInfo, so quotes merge
     * into the new item before bindItem draws them.
     */
    public void updateData(ToutiaoDataModel.PageItem item, Map<String, YidongStockInfo> newStockInfoMap) {
        if (clickable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, ToutiaoLinearItem.this.item, 0, position);
                }
            });
        } else {
            setOnClickListener(null);
        }
        this.item = item;
        updateRealTimeData(newStockInfoMap);
        bindItem();
    }

    /**
     * bindContent runs before render so subclass rendering sees the meta row, stocks and tags
     * already bound for the same item.
     */
    protected void bindItem() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        bindContent();
        render();

    }

    private void bindContent() {
        if (dividerView != null) {
            // Divider visibility is recomputed on every bind, so a reused view picks up the
            // current position.
            dividerView.setVisibility(rememberIndex-1 == position ? GONE : VISIBLE);
            dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        }

        if (item != null) {
            if (titleView != null) {
                titleView.setTextColor(getTextColor(item.isReaded()));
                titleView.setText(item.getTitle());
                // An empty or null title collapses the title view instead of leaving a blank line.
                if (TextUtils.isEmpty(item.getTitle())) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
                }
            }
            if (contentView != null) {
                contentView.setTextColor(getAbstractColor(item.isReaded()));
                contentView.setText(item.getAbstractTitle());
            }
            bindMetaRow();
            initStockInfo(item.getShowStockInfo());
            // The space view needs to know whether tags will show, so it gets the same condition
            // updateTags uses: showTags plus a non-empty tag list.
            initSpace(item.getShowStockInfo(), showTags && item.getShowTagInfo() != null && item.getShowTagInfo().size() > 0);
            updateTags(item.getShowTagInfo());
        }

        // The close icon is re-resolved through the theme on each bind so a theme change is
        // reflected.
        if (feedbackImage != null) {
            feedbackImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.toutiao_feedback_close));
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setNeedPaddingTop(boolean needPaddingTop) {
        this.needPaddingTop = needPaddingTop;
    }

    public boolean hasNeedPaddingTop() {
        return needPaddingTop;
    }

    /**
     * 内部使用前需要设置数据源，然后调用。
     */
    public void render() {

    }

    /**
     * With no listener registered the click is dropped; subclasses call this with a picture index
     * instead of 0.
     */
    public void onItemClick(View view, ToutiaoDataModel.PageItem item, int index, int position) {
        if (getOnItemClick() != null) {
            getOnItemClick().onItemClick(view, item, index, position);
        }
    }

    /**
     * Running pixel estimates shared by bindMetaRow and its helpers; both are reset at the start
     * of each bindMetaRow, and hideOverflowFields subtracts dateWidth when it hides the date.
     */
    float contentWidth = 0;
    float dateWidth = 0;

    /**
     * Binds left to right: picture label, recommend text, source with its dot, count, date, then
     * trims overflow. showDate is set only when a recommend text is shown, and later steps use it,
     * with showSource and the label result, to decide which single separator dot appears.
     */
    private void bindMetaRow() {
        if (item != null) {
            contentWidth = 0;
            dateWidth = 0;
            boolean showDate = false;
            boolean showSource = false;
            boolean hasReplyNum = false;
            boolean hasPicLabel = false;
            hasPicLabel = bindPicLabel();
            if (!TextUtils.isEmpty(item.getRecommend())) {
                if (recommendView != null) {
                    recommendView.setVisibility(VISIBLE);
                    recommendView.setText(item.getRecommend());
                    recommendView.setTextColor(getRecommendColor());
                    // The estimate adds itemGap plus the measured width of the string returned by
                    // ImageUrlHelper.truncate with limit 8, not the full recommend text.
                    contentWidth += itemGap + recommendView.getPaint().measureText(ImageUrlHelper.truncate(item.getRecommend(), 8));
                    showDate = true;
                }
            } else {
                if (recommendView != null) {
                    recommendView.setVisibility(GONE);
                }
            }
            if (!TextUtils.isEmpty(getSource())) {
                View viewSpace = findViewById(R.id.space_source);
                if (viewSpace != null) {
                    viewSpace.setVisibility(showDate ? VISIBLE : GONE);
                }
                if (flagView != null) {
                    if (showDate) {
                        flagView.setColor(getGrayCCC());
                        flagView.setSize(flagSize);
                        flagView.setVisibility(VISIBLE);
                        // The dot between recommend text and source adds one itemGap to the
                        // estimate.
                        contentWidth += itemGap;
                    } else {
                        flagView.setVisibility(GONE);
                    }
                }
                if (sourceView != null) {
                    String source = getSource();
                    sourceView.setText(source);
                    sourceView.setTextColor(getSourceColor());
                    // The source adds two gaps plus the measured width of its truncated form with
                    // limit 12.
                    contentWidth += itemGap * 2 + sourceView.getPaint().measureText(ImageUrlHelper.truncate(source, 12));
                }
                showSource = true;
            }

            // The source container is shown exactly when getSource is non-empty, whichever
            // subclass supplies that text.
            View viewLayoutSource = findViewById(R.id.layout_source);
            if (viewLayoutSource != null) {
                viewLayoutSource.setVisibility(!TextUtils.isEmpty(getSource()) ? VISIBLE : GONE);
            }

            if (replyNumView != null) {
                hasReplyNum = bindReplyNum(showDate, showSource, hasPicLabel);
            }
            bindDate(showDate, showSource, hasReplyNum, hasPicLabel);
            hideOverflowFields();
        }
    }

    /**
     * Shows a reply count above 9 replies, else a read count from 1000 clicks, else nothing:
     * replys 12 shows the formatted 12 with 评; replys 3 and clicks 2500 shows the formatted 2500
     * with 阅; replys 3 and clicks 500 hides the view. Its dot appears only when the count directly
     * follows a picture label with no recommend text or source before it.
     */
    private boolean bindReplyNum(boolean showDate, boolean showSource, boolean hasPicLabel) {
        boolean hasReplyNum;
        LikesModel likesModel = item.getLikesModel();
        if (likesModel == null) {
            replyNumView.setVisibility(GONE);
            hasReplyNum = false;
        } else {
            int replys = likesModel.getReplys();
            int clicks = likesModel.getClicks();
            String reply;
            hasReplyNum = true;
            if (replys > 9) {
                reply = ImageUrlHelper.formatCount(replys) + "评";
            } else if (clicks >= 1000) {
                reply = ImageUrlHelper.formatCount(clicks) + "阅";
            } else {
                reply = "";
                hasReplyNum = false;
            }
            if (hasReplyNum) {
                replyNumView.setText(reply);
                replyNumView.setTextColor(getGrayCCC());
                replyNumView.setVisibility(VISIBLE);
                contentWidth += replyNumView.getPaint().measureText(reply) + itemGap;
            } else {
                replyNumView.setVisibility(GONE);
            }
            RoundView flagReplyView = findViewById(R.id.flag_reply);
            if (flagReplyView != null) {
                if (hasReplyNum && !showDate && !showSource && hasPicLabel) {
                    flagReplyView.setColor(getGrayCCC());
                    flagReplyView.setSize(flagSize);
                    flagReplyView.setVisibility(VISIBLE);
                    contentWidth += itemGap;
                } else {
                    flagReplyView.setVisibility(GONE);
                }
            }
        }
        return hasReplyNum;
    }

    /**
     * True only when the label text is non-empty, showPicLabel is set and the label view exists;
     * the result decides whether a later count or date gets a leading dot.
     */
    private boolean bindPicLabel(){
        boolean hasPicLabel;
        if (TextUtils.isEmpty(item.getPicLabel()) || !showPicLabel) {
            hasPicLabel = false;
            if (picLabelView != null) {
                picLabelView.setVisibility(GONE);
            }
        } else {
            if (picLabelView != null) {
                picLabelView.setText(item.getPicLabel());
                picLabelView.setTextColor(Color.parseColor("#99ffffff"));
                picLabelView.setVisibility(VISIBLE);
                picLabelView.setBackgroundColor(Color.parseColor("#14000000"));
                hasPicLabel = true;
            }else {
                hasPicLabel = false;
            }
        }
        return hasPicLabel;
    }

    /**
     * dateWidth gathers the date text plus gap and, when shown, its dot, so hideOverflowFields can
     * remove exactly that amount. The date dot appears only when the date directly follows a
     * picture label and nothing else.
     */
    private void bindDate(boolean showDate, boolean showSource, boolean hasReplyNum, boolean hasPicLabel) {
        boolean hasDate;
        if (dateView != null) {
            String date = ImageUrlHelper.formatTime(item.getTime());
            hasDate = !TextUtils.isEmpty(date);
            if (hasDate) {
                dateView.setText(date);
                dateView.setTextColor(getGrayCCC());
                dateView.setVisibility(VISIBLE);
                dateWidth += dateView.getPaint().measureText(date) + itemGap;
                contentWidth += dateWidth;
            } else {
                dateView.setVisibility(GONE);
            }
        }else{
            hasDate = false;
        }
        RoundView flagDateView = findViewById(R.id.flag_date);
        if (flagDateView != null) {
            if (hasDate && !showDate && !showSource && !hasReplyNum && hasPicLabel) {
                flagDateView.setColor(getGrayCCC());
                flagDateView.setSize(flagSize);
                flagDateView.setVisibility(VISIBLE);
                dateWidth += itemGap;
                contentWidth += itemGap;
            } else {
                flagDateView.setVisibility(GONE);
            }
        }
    }

    // 宽度超出时先隐藏日期，仍超出则隐藏评论数
    private void hideOverflowFields() {
        // At or above the limit the date is hidden and its width removed; if the rest still
        // exceeds the limit, the count is hidden too. With limit 600, content 650 and date 80, the
        // date goes and 570 keeps the count; with date 30, 620 still exceeds, so the count is
        // hidden as well.
        if (recommendLayout != null) {
            int limit;
            if (recommendLayout.getParent() instanceof RelativeLayout) {
                limit = narrowWidthLimit;
            } else {
                limit = wideWidthLimit;
            }
            if (contentWidth >= limit) {
                if (dateView != null) {
                    dateView.setVisibility(GONE);
                    contentWidth -= dateWidth;
                }
                if (contentWidth > limit) {
                    replyNumView.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Null when no item is bound; bindMetaRow calls this several times per bind, and subclasses
     * override it to show other text in the source slot.
     */
    protected String getSource() {
        String source = null;
        if(item !=null ){
            source = item.getSource();
        }
        return source;
    }

    protected int getSourceColor() {
        return getGrayCCC();
    }


    /**
     * Whenever tags cannot show (no tag layout, empty list or showTags false), the passed list
     * itself is cleared in place. When the layout exists it is also emptied and hidden.
     */
    public void updateTags(List<ToutiaoDataModel.TagInfo> newStrings) {
        if (tagLayout == null) {
            if (newStrings != null) {
                newStrings.clear();
            }
        } else {
            if (newStrings == null || newStrings.size() <= 0 || !showTags) {
                if (newStrings != null) {
                    newStrings.clear();
                }
                tagLayout.setStrings(null);
                tagLayout.setVisibility(GONE);
            } else {
                tagLayout.setVisibility(VISIBLE);
                tagLayout.setStrings(newStrings);
            }
        }
    }

    /**
     * Without stocks, or with showTags false, the view shows a '#' marker in gray 999 only when
     * tags follow; otherwise it is gone. With stocks it becomes an empty spacer whose width comes
     * from the dp_8 resource.
     */
    public void initSpace(List<YidongStockInfo> list, boolean hasTags) {
        if (spaceView != null) {
            if (list == null || list.size() <= 0 || !showTags) {
                if (hasTags) {
                    spaceView.setVisibility(VISIBLE);
                    spaceView.setText("#");
                    spaceView.setTextColor(getGray999());
                } else {
                    spaceView.setVisibility(GONE);
                }
            } else {
                spaceView.setVisibility(VISIBLE);
                spaceView.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_8));
                spaceView.setText("");
            }
        }
    }

    /**
     * Copies moveStatus, moveDesc and mPrice into the bound stock objects in place, matching on
     * stock code concatenated with market, and only for the first showStockCount entries: with a
     * count of 2, entries 0 and 1 update even if the list holds 5. With no item the count is 0 and
     * nothing changes.
     */
    public void updateRealTimeData(Map<String, YidongStockInfo> newStockInfoMap) {
        if (newStockInfoMap != null) {
            List<YidongStockInfo> stockInfoList = getStockInfo();
            int showCount = item != null ? item.getShowStockCount() : 0;
            if (stockInfoList != null) {
                for (int i = 0; i < stockInfoList.size(); i++) {
                    if (i >= showCount) {
                        break;
                    }
                    YidongStockInfo yidongStockInfo = stockInfoList.get(i);
                    if (newStockInfoMap.containsKey(yidongStockInfo.mStockCode + yidongStockInfo.mMarket)) {
                        yidongStockInfo.moveStatus = newStockInfoMap.get(yidongStockInfo.mStockCode + yidongStockInfo.mMarket).moveStatus;
                        yidongStockInfo.moveDesc = newStockInfoMap.get(yidongStockInfo.mStockCode + yidongStockInfo.mMarket).moveDesc;
                        yidongStockInfo.mPrice = newStockInfoMap.get(yidongStockInfo.mStockCode + yidongStockInfo.mMarket).mPrice;
                    }
                }
            }
        }
    }

    /**
     * For template id 10003 nothing is done and the stock block keeps its current state.
     * Otherwise, with no stock layout, an empty list or showStocks false, the list is cleared, the
     * shown count becomes 0 and the block hides; else the block shows the list.
     */
    public void initStockInfo(List<YidongStockInfo> list) {
        if (item == null || !TextUtils.equals(item.getTemplateId(), "10003")) {
            if (stockLayout == null) {
                if (list != null) {
                    list.clear();
                }
                if (item != null) {
                    item.setShowStockCount(0);
                }
            } else {
                if (list == null || list.size() <= 0 || !showStocks) {
                    if (list != null) {
                        list.clear();
                    }
                    if (item != null) {
                        item.setShowStockCount(0);
                    }
                    stockLayout.setVisibility(GONE);
                } else {
                    stockLayout.setVisibility(VISIBLE);
                    stockLayout.setStockInfos(list);
                }
            }
        }
    }

    public ToutiaoDataModel.PageItem getData() {
        return item;
    }

    public void setOnItemClick(ItemActionListener<ToutiaoDataModel.PageItem> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public ItemActionListener<ToutiaoDataModel.PageItem> getOnItemClick() {
        return itemClickListener;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

}
