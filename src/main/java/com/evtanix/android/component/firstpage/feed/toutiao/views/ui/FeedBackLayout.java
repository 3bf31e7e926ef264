/*
 * Shows a feedback panel for one feed item: a two-column grid of selectable reasons, a title and a
 * confirm button. onFinishInflate binds the child views and click handlers, so it must run before
 * setPageItem, which restyles those views. setPageItem rebuilds the reason list: two fixed
 * entries, then stock and tag names from the item, then a resized grid. Tapping a cell toggles its
 * selection and updates the title and button text. Confirm logs the action, submits the selected
 * titles joined by '-', then calls the close listener. getMeasureHeight caches an estimated panel
 * height until the next setPageItem.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableFactory;
import unnamed.DimenUtil;
import unnamed.FeedbackReporter;
import unnamed.ImageUrlHelper;
import unnamed.UserBehaviorRecorder;

public class FeedBackLayout extends LinearLayout {

    /**
     * Used only to build the reporting suffix in submitFeedback.
     */
    private int outerIndex, innerIndex;
    private TextView titleView;
    private TextView confirmButton;
    private GridView gridView;
    private CloseFeedBackListener closeListener;
    private int itemPadding = DimenUtil.instance.getPixelSize(R.dimen.dp_10);
    private FeedBackAdapter adapter = new FeedBackAdapter();
    private ToutiaoDataModel.PageItem pageItem;
    /**
     * Null until setPageItem runs; shared by the adapter, the click handler, getTitle and
     * refreshConfirmState.
     */
    private List<FeedBackItem> items;
    private String cbasPrefix;
    private int measuredHeight = 0;
    /**
     * Set true by setPageItem and cleared by getMeasureHeight, so the height is computed once per
     * page item.
     */
    private boolean measureNecessary = true;
    private int minItemHeight = DimenUtil.instance.getPixelSize(R.dimen.dp_32);
    private int rowSpacing = DimenUtil.instance.getPixelSize(R.dimen.dp_12);

    public FeedBackLayout(Context context) {
        super(context);
    }

    public FeedBackLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = findViewById(R.id.grid_view);
        int padding = DimenUtil.instance.getPixelSize(R.dimen.dp_16);
        // The top padding (dp_18) and bottom padding (dp_16) are added back into the grid height
        // computed in buildItems.
        gridView.setPadding(padding, DimenUtil.instance.getPixelSize(R.dimen.dp_18), padding, padding);
        titleView = findViewById(R.id.feedback_title);
        confirmButton = findViewById(R.id.feedback_btn);
        gridView.setAdapter(adapter);
        // Two columns; the row counts in buildItems and getMeasureHeight divide by 2 on this
        // basis.
        gridView.setNumColumns(2);
        gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions past the list; refreshConfirmState still runs either
                // way.
                if (position < items.size()) {
                    boolean selected = items.get(position).selected;
                    // Toggles the flag in place, and notifyDataSetChanged redraws the cell in its
                    // new color.
                    items.get(position).selected = !selected;
                    adapter.notifyDataSetChanged();
                }
                refreshConfirmState();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUrlHelper.recordFeedbackAction(3, pageItem, null);
                submitFeedback();
                if (closeListener != null) {
                    closeListener.onCloseFeedBack();
                }
            }
        });
    }

    /**
     * Joins the titles of the selected items with '-', so selecting the first and third of "A",
     * "B", "C" gives "A-B"? No: it gives "A-C". The post-increment test adds the separator before
     * every title except the first. With nothing selected, it falls back to the confirm button's
     * current text, which refreshConfirmState has set to the not-interested string.
     */
    private String getTitle() {
        String retVal = null;
        if (items != null) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (FeedBackItem item : items) {
                if (item.selected) {
                    if (count++ > 0) {
                        builder.append('-');
                    }
                    builder.append(item.title);
                }
            }
            if (count > 0) {
                retVal = builder.toString();
            }
        }
        if (null == retVal) {
            CharSequence title = confirmButton.getText();
            return title != null ? title.toString() : null;
        }
        return retVal;
    }

    private void submitFeedback() {
        if (pageItem != null) {
            // The report key concatenates the user-behavior prefix, cbasPrefix, a fixed segment
            // and a suffix built from the item and both indices.
            FeedbackReporter.submit(getTitle(), pageItem != null ? pageItem.getWebrsid() : null,
                    UserBehaviorRecorder.PREFIX + cbasPrefix + ".fankui.submit" + ImageUrlHelper.buildCbasSuffix(pageItem,
                            innerIndex, outerIndex));
        }
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public int getInnerIndex() {
        return innerIndex;
    }

    public void setInnerIndex(int innerIndex) {
        this.innerIndex = innerIndex;
    }

    public int getOuterIndex() {
        return outerIndex;
    }

    public void setOuterIndex(int outerIndex) {
        this.outerIndex = outerIndex;
    }

    public CloseFeedBackListener getCloseFeedBack() {
        return closeListener;
    }

    public void setCloseFeedBack(CloseFeedBackListener listener) {
        this.closeListener = listener;
    }

    /**
     * Counts the selected items to choose between two states: confirm text plus a counted title
     * when at least one is selected, otherwise the default title and the not-interested text.
     */
    private void refreshConfirmState() {
        int checkedCount = 0;
        if (items != null) {
            for (FeedBackItem item : items) {
                if (item.selected) {
                    ++checkedCount;
                }
            }
        }
        if (checkedCount > 0) {
            confirmButton.setText(R.string.feed_back_ensure);
            // The count is substituted into the resource format string, for example 2 for two
            // selected cells.
            String countStr = String.format(getResources().getString(R.string.feed_back_count), checkedCount);
            SpannableString Span = new SpannableString(countStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.red_E93030));
            // Colors only the character range [3,4) of the formatted text, so the highlight lands
            // on whatever the resource text places at that offset.
            Span.setSpan(colorSpan, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(Span);
        } else {
            titleView.setText(R.string.feed_back_title);
            confirmButton.setText(R.string.feed_back_no_desire);
        }
    }

    public ToutiaoDataModel.PageItem getPageItem() {
        return pageItem;
    }

    public void setPageItem(ToutiaoDataModel.PageItem item) {
        // Marks the cached height stale before the list changes size.
        measureNecessary = true;
        pageItem = item;
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        confirmButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        confirmButton.setBackground(DrawableFactory
                .createRoundRectDrawable(ThemeManager.getColor(getContext(), R.color.red_E93030),
                        getResources().getDimensionPixelOffset(R.dimen.dp_2), 0,
                        Color.WHITE));
        // buildItems creates fresh FeedBackItem objects, so any earlier selections are dropped.
        buildItems(item);
        refreshConfirmState();
    }

    /**
     * Estimates the full panel height from the item count. With 5 items there are 3 rows. Taking
     * title 18, minItemHeight 32, rowSpacing 12 and padding 16 as pixels gives 36 + 32 + 33×3 +
     * 2×12 + 16 = 207. When items is null it returns 0 and leaves the flag untouched.
     */
    public int getMeasureHeight() {
        if (items == null) {
            measuredHeight = 0;
        } else {
            if (measureNecessary) {
                int titleHeight = getResources().getDimensionPixelOffset(R.dimen.dp_18);
                int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                // Items are never fewer than two once built, so rows is at least 1 and (rows - 1)
                // is never negative.
                int rows = (int) Math.ceil(items.size() / 2f);
                measuredHeight = titleHeight * 2 + minItemHeight + (minItemHeight + 1) * rows + (rows - 1) * rowSpacing + padding;
            }
            measureNecessary = false;
        }
        return measuredHeight;
    }

    /**
     * Always starts from two fixed entries. A null item keeps just those two and returns before
     * the grid is resized.
     */
    private void buildItems(ToutiaoDataModel.PageItem item) {
        items = new ArrayList<>();
        items.add(new FeedBackItem("看过了", "看过了"));
        items.add(new FeedBackItem("质量太差", "质量太差"));
        if (item == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        List<YidongStockInfo> stocks = item.getShowStockInfo();
        int stockCount = item.getShowStockCount();
        List<ToutiaoDataModel.TagInfo> tags = item.getShowTagInfo();
        int tagCount = item.getShowTagCount();

        if (stocks != null) {
            // Takes at most stockCount names, bounded by the list size, and skips empty names. The
            // title holds the bare name used for submission; the description adds a fixed prefix
            // for display.
            for (int i = 0; i < stocks.size() && i < stockCount; i++) {
                String name = stocks.get(i).mStockName;
                if (!TextUtils.isEmpty(name)) {
                    items.add(new FeedBackItem(name, "不看" + name));
                }
            }
        }
        if (tags != null) {
            // Tags are handled the same way and follow the stocks in grid order.
            for (int i = 0; i < tags.size() && i < tagCount; i++) {
                String name = tags.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    items.add(new FeedBackItem(name, "不看" + name));
                }
            }
        }
        int rows = (int) Math.ceil(items.size() / 2f);
        // Each row is minItemHeight plus 1 pixel, with rowSpacing between rows, plus the grid's
        // bottom padding. Example: 4 items give 2 rows, so 2×33 + 12 + 16 = 94, and adding the top
        // padding of 18 gives 112.
        int heightGrid = (minItemHeight + 1) * rows + (rows - 1) * rowSpacing + getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int height = heightGrid + getResources().getDimensionPixelOffset(R.dimen.dp_18);
        LayoutParams lp = (LayoutParams) gridView.getLayoutParams();
        lp.height = height;
        gridView.setLayoutParams(lp);
        adapter.notifyDataSetChanged();
    }

    public interface CloseFeedBackListener {
        void onCloseFeedBack();
    }

    /**
     * A selectable reason. title is submitted, description is shown, and selected is flipped by
     * grid clicks.
     */
    class FeedBackItem {
        boolean selected;
        String title;
        String description;

        private FeedBackItem(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Reads the enclosing layout's items list directly, so it reports 0 cells until setPageItem
     * has run.
     */
    class FeedBackAdapter extends BaseAdapter {
        private float textScale = 1f;

        private FeedBackAdapter() {
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public FeedBackItem getFeedBackItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public Object getItem(int position) {
            return getFeedBackItem(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            ItemHolder holder;

            if (convertView == null) {
                convertView = view = new TextView(getContext());
                holder = new ItemHolder();
                holder.label = view;
                view.setTag(holder);
                holder.label.setLines(1);
                holder.label.setEllipsize(TextUtils.TruncateAt.END);
                holder.label.setGravity(Gravity.CENTER);
                holder.label.setPadding(itemPadding, 0, itemPadding, 0);
                // This matches the minItemHeight used in the row-height arithmetic of buildItems
                // and getMeasureHeight.
                holder.label.setMinimumHeight(minItemHeight);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            FeedBackItem fdi = getFeedBackItem(position);
            holder.label.setText(fdi != null ? fdi.description : "");
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.font_28) * textScale);
            holder.label.setTextColor(ThemeManager.getColor(getContext(), fdi.selected ? R.color.red_E93030
                    : R.color.text_dark_color));
            // The background is rebuilt on every bind, with the selected state choosing between
            // the red and gray colors passed to the drawable.
            holder.label.setBackground(DrawableFactory
                    .createRoundRectDrawable(0, getResources().getDimensionPixelOffset(R.dimen.dp_2),
                            ThemeManager.getColor(getContext(), fdi.selected ? R.color.red_E93030
                                    : R.color.gray_EEEEEE), 1));
            return convertView;
        }
    }

    /**
     * Caches the cell's TextView in the view tag so a recycled view is not looked up again.
     */
    class ItemHolder {
        TextView label;

        private ItemHolder() {
        }
    }
}
