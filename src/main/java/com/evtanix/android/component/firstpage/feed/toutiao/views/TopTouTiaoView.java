/*
 * A header card that shows a list of headline items either as a vertically flipping one-line
 * ticker or as a full list of ranked rows whose container height is animated. A presenter delivers
 * data through notifyRefreshData, which replaces the shared items list, rebuilds the rows,
 * switches to the row list and tells the listener to add the card. Empty data tells the listener
 * to remove it. The collapsed flag picks the mode: true shows the rows and the update time, false
 * shows the ticker. Views, rank colours and the presenter are set up in onFinishInflate, so the
 * other public methods need inflation to have run first.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.TopTouTiaoData.TopTouTiaoItem;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.view.VerticalScrollTextView;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.FeedSwitchManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TopTouTiaoContract;
import unnamed.TopTouTiaoPresenter;

public class TopTouTiaoView extends LinearLayout implements View.OnClickListener, TopTouTiaoContract.ViewCallback,
        VerticalScrollTextView.OnItemClickListener {

    /**
     * Callbacks that tell the host to show the card (after non-empty data) or drop it (after empty
     * data, or null data while nothing is held).
     */
    public interface TopTouTiaoListener {
        void addTopTouTiao();

        void removeTopTouTiao();
    }

    public static final String TAG = "TopTouTiao";
    private TopTouTiaoListener listener;
    private ImageView labIcon;
    private ImageView arrowIcon;
    private TextView timeView;
    private VerticalScrollTextView scrollView;
    private LinearLayout contentLayout;

    private View bottomDivider;
    private AnimatorSet animatorSet;
    private TopTouTiaoContract.Presenter newsPresenter;
    /**
     * Backs both the ticker and the rows. Items are replaced in notifyRefreshData and cleared in
     * hideTopTouTiao, and their read and new flags are changed in place.
     */
    private List<TopTouTiaoItem> items = new ArrayList<>();
    /**
     * Seconds since epoch as a string, taken from the first item. Empty means no time is shown.
     */
    private String updateTime = "";
    /**
     * True while the row list is visible and the ticker hidden; animateHeight reads it to choose
     * the direction.
     */
    private boolean collapsed = false;

    /**
     * Keys 0 to 3 map rank positions to colour resources; key 3 serves every position from 3
     * upward.
     */
    private SparseIntArray rankColors = new SparseIntArray();

    /**
     * Set when a row opens its URL, so the next onBackground keeps the row list open once instead
     * of switching back to the ticker.
     */
    private boolean itemClicked = false;

    public TopTouTiaoView(Context context) {
        super(context);
    }

    public TopTouTiaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopTouTiaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int getThemeColor(int colorId) {
        return ThemeUtils.getColor(getContext(), colorId);
    }

    protected int getThemeDrawable(int drawable) {
        return ThemeUtils.getDrawableId(getContext(), drawable);
    }

    protected int getPixelSize(int sizeId) {
        return getResources().getDimensionPixelSize(sizeId);
    }

    public void setTopTouTiaoListener(TopTouTiaoListener listener) {
        this.listener = listener;
    }

    public boolean isSwitchOn() {
        return FeedSwitchManager.getInstance().isTopTouTiaoOn();
    }

    /**
     * Leaves the row list for the ticker unless the user just opened an item. It always clears the
     * click flag and hands the current items to the presenter to save.
     */
    public void onBackground() {
        if (isSwitchOn()) {
            if (collapsed && !itemClicked) {
                showExpanded();
            }

            if (itemClicked) {
                itemClicked = false;
            }

            newsPresenter.saveState(items);
        }
    }

    public void onRemove() {
        resetScroll();
    }

    /**
     * Row colours are resolved when rows are built, so the rows are rebuilt here to pick up the
     * new theme. The arrow icon follows the current mode.
     */
    public void notifyThemeChanged() {
        if (isSwitchOn()) {
            labIcon.setImageResource(getThemeDrawable(R.drawable.feed_top_toutiao));

            if (collapsed) {
                arrowIcon.setImageResource(getThemeDrawable(R.drawable.arrow_up_condition));
            }
            else {
                arrowIcon.setImageResource(getThemeDrawable(R.drawable.arrow_down_condition));
            }

            timeView.setTextColor(getThemeColor(R.color.gray_999999));
            scrollView.setTextColor(getThemeColor(R.color.gray_323232));

            rebuildItemViews();

            bottomDivider.setBackgroundColor(getThemeColor(R.color.first_page_background_color));
        }
    }

    /**
     * Prefix for statistic ids. With prefix p, a click on row index 2 reports p.hdl.r1c3, and
     * toggles report p.hdl.open or p.hdl.close.
     */
    private String cbasPrefix = "";

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    /**
     * Starts the presenter, then applies themed resources.
     */
    public void setInit() {
        newsPresenter.init();
        notifyThemeChanged();
    }

    /**
     * Sets the content height to zero at once, with no animation, and stops the ticker. The
     * collapsed flag is left as it was.
     */
    public void hideTopTouTiao() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = 0;
        contentLayout.setLayoutParams(params);
        contentLayout.requestLayout();
        resetScroll();

        items.clear();
        updateTime = "";
    }

    /**
     * Results return asynchronously through notifyRefreshData.
     */
    public void refreshRequest() {
        if (isSwitchOn()) {
            newsPresenter.requestData();
        }
    }

    /**
     * Items with empty titles are skipped, so the ticker can hold fewer entries than items.
     */
    private void refreshScrollList() {
        List<String> mVerticalScrollInfo = new ArrayList<>();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            String title = items.get(i).getTitle();
            if (!TextUtils.isEmpty(title)) {
                mVerticalScrollInfo.add(title);
            }
        }

        scrollView.setWithList(mVerticalScrollInfo);
        scrollView.startNowFlipping();
    }

    /**
     * Stops flipping and drops the child views and notices, so stale titles cannot reappear before
     * the next setWithList.
     */
    private void resetScroll() {
        scrollView.stopFlipping();
        scrollView.clearAnimation();
        scrollView.removeAllViews();
        scrollView.clearDisappearingChildren();
        scrollView.setNotices(null);
    }

    /**
     * Rebuilds one row per item that has a title.
     */
    private void rebuildItemViews() {
        contentLayout.removeAllViews();
        int size = items.size();

        // Rows are made only for titled items, but the raw index is passed on. If item 1 has no
        // title, the rows show ranks 1 and 3.
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(items.get(i).getTitle())) {
                contentLayout.addView(createItemLayout(i));
            }
        }
    }

    /**
     * Builds one horizontal row: an optional rank, a title that takes the spare width, and a badge
     * for new items, all clickable as one.
     */
    private LinearLayout createItemLayout(int position) {
        LinearLayout itemLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getPixelSize(R.dimen.dp_16));
        itemLayout.setLayoutParams(layoutParams);
        itemLayout.setOrientation(HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER);

        TopTouTiaoItem item = items.get(position);

        if (items.size() > 1) {
            // rank number is only shown when there is more than one item
            DigitalTextView rankView = createRankView(position);
            itemLayout.addView(rankView);
        }

        TextView titleView = createTitleView(position, item);
        itemLayout.addView(titleView);

        if (item.isNew()) {
            ImageView newIcon = createNewBadge();
            itemLayout.addView(newIcon);
        }

        // Marks the item read and greys its title in place without a rebuild. It then reports the
        // click with frame 2804 and the item id, and flags the click for onBackground before
        // opening the URL.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setRead(true);
                titleView.setTextColor(getThemeColor(R.color.text_light_color));
                // Position 0 gives the suffix .hdl.r1c1; ranks are one-based.
                String cbasid = cbasPrefix + ".hdl.r1c" + (position + 1);
                StatParam statParam = new StatParam();
                statParam.setFrameId(String.valueOf(2804));
                statParam.setObjectId(item.getId());
                StatisticsUtil.reportClick(cbasid, statParam, false);

                itemClicked = true;

                UrlUtils.openUrl(item.getUrl(), null, 2804);
            }
        });
        return itemLayout;
    }

    private DigitalTextView createRankView(int position) {
        DigitalTextView rankView = new DigitalTextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getPixelSize(R.dimen.dp_10), 0);
        rankView.setLayoutParams(params);
        rankView.setGravity(Gravity.CENTER);

        // Positions 0, 1 and 2 each have their own colour. Position 7 (shown as 8) uses the key 3
        // colour.
        int colorId = position >= 3 ? rankColors.get(3) : rankColors.get(position);
        rankView.setText(String.valueOf(position + 1));
        rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelSize(R.dimen.font_34));
        rankView.setTextColor(getThemeColor(colorId));
        rankView.setMaxLines(1);
        rankView.setTypeface(null, Typeface.ITALIC);
        return rankView;
    }

    private TextView createTitleView(int position, TopTouTiaoItem item) {
        TextView titleView = new TextView(getContext());
        // Weight 1 with wrap width lets the title take the leftover space and end-ellipsize, which
        // keeps a new badge at the right edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(0, 0, 0, 0);
        titleView.setLayoutParams(layoutParams);
        String title = items.get(position).getTitle();
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelSize(R.dimen.font_30));
        titleView.setTextColor(item.isRead() ? getThemeColor(R.color.text_light_color) : getThemeColor(
                R.color.gray_323232));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return titleView;
    }

    private ImageView createNewBadge() {
        ImageView newIcon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getPixelSize(R.dimen.dp_10), 0, 0, 0);
        newIcon.setLayoutParams(layoutParams);
        newIcon.setImageResource(getThemeDrawable(R.drawable.feed_top_toutiao_new));
        return newIcon;
    }

    private void showCollapsed() {
        // The flag is set first because animateHeight reads it to grow the rows from 0 to full
        // height.
        collapsed = true;
        arrowIcon.setImageResource(getThemeDrawable(R.drawable.arrow_up_condition));
        scrollView.setVisibility(GONE);
        resetScroll();
        timeView.setVisibility(VISIBLE);
        timeView.setText(getTime());
        animateHeight();
    }

    /**
     * Formats the update time (seconds since epoch) as HH:mm, or returns an empty string.
     */
    private String getTime() {
        // The isDigits check guards Long.valueOf. Seconds are scaled to milliseconds, so "3600"
        // becomes 3,600,000 ms, which is formatted as hour:minute in the device time zone after a
        // fixed prefix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return StringUtils2.isDigits(updateTime) ? String
                .format("\u66f4\u65b0\u4e8e%s", simpleDateFormat.format(new Date(Long.valueOf(updateTime) * 1000L)))
                : "";
    }

    /**
     * Shrinks the rows away and restarts the ticker. It then clears every item's new flag, so
     * badges vanish only at the next rebuild.
     */
    private void showExpanded() {
        collapsed = false;
        arrowIcon.setImageResource(getThemeDrawable(R.drawable.arrow_down_condition));
        scrollView.setVisibility(VISIBLE);
        refreshScrollList();
        timeView.setVisibility(GONE);
        animateHeight();

        for (TopTouTiaoItem item : items) {
            item.setNew(false);
        }
    }

    /**
     * Animates the content height between zero and the height of all rows.
     */
    private void animateHeight() {
        // Assumes one dp_38 row per item, counting items without titles. For example, 5 items give
        // 5 × dp_38 px.
        int height = getPixelSize(R.dimen.dp_38) * items.size();

        ValueAnimator animator;
        if (collapsed) {
            animator = ValueAnimator.ofInt(0, height);
        }
        else {
            animator = ValueAnimator.ofInt(height, 0);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes the animated height on each frame and requests layout; the container then
                // clips or reveals rows.
                LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                contentLayout.requestLayout();
            }
        });

        // The previous AnimatorSet is cancelled and each call plays the new animator on a fresh
        // set before starting it.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        labIcon = this.findViewById(R.id.iv_lab);
        arrowIcon = this.findViewById(R.id.iv_arrow);
        timeView = this.findViewById(R.id.tv_time);
        scrollView = this.findViewById(R.id.vertical_scroll_view);
        scrollView.setOnItemClickListener(this);
        contentLayout = this.findViewById(R.id.ll_content);
        bottomDivider = this.findViewById(R.id.view_bottom_divider);

        animatorSet = new AnimatorSet();

        rankColors.put(0, R.color.red_E93030);
        rankColors.put(1, R.color.orange_FF801A);
        rankColors.put(2, R.color.yellow_FEA31E);
        rankColors.put(3, R.color.gray_666666);

        newsPresenter = new TopTouTiaoPresenter(this);

        // Tapping the header row toggles between ticker and rows.
        this.findViewById(R.id.headline_first_row).setOnClickListener(this);

        notifyThemeChanged();
    }

    @Override
    public void notifyRefreshData(List<TopTouTiaoItem> lists) {
        if (isSwitchOn()) {
            if (lists == null) {
                if (items.size() == 0 && listener != null) {
                    listener.removeTopTouTiao();
                }
            }
            else {
                updateTime = "";
                items.clear();
                resetScroll();

                items.addAll(lists);
                if (items.size() == 0) {
                    if (listener != null) {
                        listener.removeTopTouTiao();
                    }
                }
                else {
                    // The update time comes from the first item only.
                    updateTime = items.get(0).getUpdateTime();
                    Logger2.d(TAG, "notifyRefreshData lists.size=" + lists.size() + ",mVerticalScrollInfo.size=" + items.size());

                    rebuildItemViews();
                    showCollapsed();
                    if (listener != null) {
                        listener.addTopTouTiao();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.headline_first_row) {
            toggleExpand();
        }
    }

    /**
     * Reports close when leaving the row list and open when entering it. Rows are rebuilt before
     * opening, so read and new flags are current.
     */
    private void toggleExpand() {
        if (collapsed) {
            StatisticsUtil.reportClick(cbasPrefix + ".hdl.close", false);
            showExpanded();
        }
        else {
            StatisticsUtil.reportClick(cbasPrefix + ".hdl.open", false);
            rebuildItemViews();
            showCollapsed();
        }
    }

    @Override
    public void onItemClick(int position, TextView textView) {
        toggleExpand();
    }
}
