/*
 * Feed card that lays out a horizontally scrolling strip of column cards, one ColumnItemView per
 * entry in the item's column list. Each updateData rebuilds the strip from scratch. Each card
 * click logs a details event and opens that column's news URL. Touch dispatch keeps a horizontal
 * drag inside the strip while the strip can still scroll that way and the shared view pager is
 * idle; otherwise the parent may take it.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.view.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateBaseView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.ColumnItem;
import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedItemData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.ViewPagerManager;

public class TshTemplateColumnView extends FeedNcTemplateBaseView {
    private HorizontalScrollView scrollView;
    private LinearLayout contentLayout;

    /**
     * Copy of the item's column list, refilled by refreshColumns. Click handlers read URL and
     * title from it by index.
     */
    private List<ColumnItem> columnItems = new ArrayList<>();
    /**
     * X position of the last ACTION_DOWN, used to tell the drag direction on later moves.
     */
    private float downX;

    public TshTemplateColumnView(Context context) {
        super(context);
    }

    public TshTemplateColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TshTemplateColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getDownX() {
        return downX;
    }

    @Override
    public void initViews() {
        scrollView = findViewById(R.id.horizontal_scroll_view);
        contentLayout = findViewById(R.id.ll_content);
    }

    @Override
    public void applyStyle() {
        contentLayout.setBackgroundColor(getColor(R.color.gray_F5F5F5));
    }

    @Override
    public void setListeners() {
        // Do nothing. Click listeners are set on each column item.
    }

    @Override
    public void updateData(int position, FeedItemData feedItemData) {
        // position and itemData are base-class fields. itemData must be set before refreshColumns
        // reads its column list.
        this.position = position;
        this.itemData = feedItemData;
        applyStyle();
        refreshColumns();
    }

    private void refreshColumns() {
        // Old cards are removed first so repeated updates do not stack cards.
        columnItems.clear();
        contentLayout.removeAllViews();

        columnItems.addAll(itemData.getColumnItems());
        addColumnViews();
    }

    private void addColumnViews() {
        int columnItemSize = columnItems.size();
        for (int i = 0; i < columnItemSize; ++i) {
            contentLayout.addView(createColumnItem(i));
        }
    }

    private ColumnItemView createColumnItem(int index) {
        // Inflated with contentLayout as parent but not attached. This gives LinearLayout layout
        // params, which the cast below relies on.
        ColumnItemView view = (ColumnItemView) LayoutInflater.from(getContext()).inflate(
                R.layout.template_feed_newcircle_tsh_column_item,
                contentLayout, false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int space = getDimenPixelSize(R.dimen.dp_16);
        layoutParams.setMarginStart(space);
        // Example: three cards each get a start margin and the third also gets an end margin, so
        // there are 16dp on both outer edges and between cards.
        if (index == columnItems.size() - 1) {
            // This is the last column item, set endMargin to space, too.
            layoutParams.setMarginEnd(space);
        }
        view.setLayoutParams(layoutParams);

        view.setColumnItem(columnItems.get(index));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank in the log is one-based: index 0 logs getCbasParam(1).
                String uri = cbasPrefix + ".col.details" + getCbasParam(index + 1);

                StatParam statParam = new StatParam();
                statParam.setActionId(String.valueOf(2804));
                // The resource id comes from itemData, while the URL and title come from the copy;
                // after refreshColumns both lists hold the same entries.
                statParam.setResourceId(itemData.getColumnItems().get(index).getNewswebrsid());

                StatisticsUtil.saveCbasWithParam(uri, statParam, false);
                UrlUtils.openUrl(columnItems.get(index).getNewsurl(),
                        columnItems.get(index).getTitle(),
                        2804);
            }
        });
        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                CustomViewPager viewPager = ViewPagerManager.getInstance().getViewPager();
                float deltaX = ev.getX() - getDownX();
                // A finger moving right (deltaX > 0) checks whether the strip can scroll left
                // (-1); moving left or not at all checks right (1). Example: down at 300 and a
                // move to 340 give deltaX 40 and direction -1.
                int webviewDirection = deltaX > 0 ? -1 : 1;
                // The parent is kept out only while the strip can still scroll that way and a view
                // pager exists and is not dragging or flinging. Otherwise the parent may
                // intercept, so a drag at the strip's end passes to the outer pager.
                if (scrollView.canScrollHorizontally(webviewDirection) &&
                        viewPager != null && !viewPager.isDragginOrFling()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger restores interception. Every event still goes on to the
                // normal dispatch below.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
