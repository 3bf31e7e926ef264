/*
 * Builds a vertical, scrollable list of market cards (PageComponent) from the keys ComponentKeys
 * supplies. It forwards lifecycle, theme and market time-state events to every card. A card's top
 * icon opens a confirm dialog that pins it near the top, and every reorder is saved back as the
 * cards' positions. Card "1" moves to index 1 while marketTimeStatus is 9 or 2 and otherwise
 * returns to its saved position, and the top icons are redrawn to match. In a split wide-screen
 * layout, card "4" sits alone in the right column as middleItem. Scroll stops and scroll changes
 * drive the guide shown by card "5".
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.component.hangqing.hushen.PublicDisclosureComponent;
import com.evtanix.android.component.hq.kcb.KCBLayoutContainer;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ComponentKeys;
import unnamed.CommonDialog;
import unnamed.DialogFactory2;
import android.view.LayoutInflater;
import unnamed.PageComponent;
import unnamed.RequestBuilder2;
import unnamed.ScreenModeUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TimeStateSource;
import unnamed.TimeStatusComponent;

public class HSTabContainer extends BaseLinearComponent implements View.OnClickListener,
        PopupWindow.OnDismissListener, ScrollViewWithListener.ScrollListener, Consumer<TimeStateSource.TimeState> {
    private ScrollViewWithListener scrollView;
    private CommonDialog topDialog = null;

    private LinearLayout rightContentLayout;
    private LinearLayout contentLayout;
    /**
     * Cards in display order; list index equals child index in contentLayout. middleItem is kept
     * outside this list.
     */
    private List<PageComponent> items;
    private PageComponent middleItem;
    private ComponentKeys tabManager;

    /**
     * Tracks whether the view is already clamped at the bottom, so the "bottom" click is recorded
     * once per arrival.
     */
    private boolean reachedBottom;

    /**
     * Last status from the first card's time-state stream; 9 and 2 select the special ordering.
     */
    private int marketTimeStatus;
    /**
     * Maps a card key to the prefix of its pin-to-top statistics event.
     */
    private Map<String, String> statPrefixes;
    private View divider;

    public HSTabContainer(Context context) {
        super(context);
        initLayout(context);
        initStatPrefixes();
    }

    private void initStatPrefixes() {
        statPrefixes = new HashMap<>();
        statPrefixes.put("1", "yidong.");
        statPrefixes.put("2", "scgk.");
        statPrefixes.put("3", "rdbk.");
        statPrefixes.put("4", "gpph.");
        statPrefixes.put("5", "lhb.");
    }

    private void initLayout(Context context) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
            .inflate(R.layout.layout_hangqing_hs_container, this, false);
        // The inflated layout is either a single ScrollViewWithListener or a two-column layout
        // with left and right hs_container lists. Only the second sets rightContentLayout and
        // divider.
        if (layout instanceof ScrollViewWithListener) {
            scrollView = (ScrollViewWithListener) layout;
            contentLayout = (LinearLayout) layout.findViewById(R.id.hs_container);
        } else {
            scrollView = (ScrollViewWithListener) layout.findViewById(R.id.left_layout);
            contentLayout = (LinearLayout) layout.findViewById(R.id.hs_container);
            View rightLayout = layout.findViewById(R.id.right_layout);
            rightContentLayout = (LinearLayout) rightLayout.findViewById(R.id.hs_container);
            divider = layout.findViewById(R.id.devider_middle);
        }

        scrollView.setMOverScrollerListener((scrollX, scrollY, clampedX, clampedY) -> {
            // Vertical clamping with a positive scrollY means the list hit its end. Scrolling away
            // resets the flag so a later arrival is recorded again.
            if (clampedY && scrollY > 0) {
                if (!reachedBottom) {
                    StatisticsUtil.recordClick("bottom", true);
                }
                reachedBottom = true;
            } else {
                reachedBottom = false;
            }
        });

        // Scroll callbacks drive the disclosure guide, so they are attached only while the guide
        // hasn't been shown.
        if (!PublicDisclosureComponent.Companion.isGuideShown()) {
            scrollView.setListener(this);
        }
        setupItems();
        setOrientation(LinearLayout.VERTICAL);
        addView(layout);
    }

    private void setupItems() {
        loadItems();
    }

    private void loadItems() {
        tabManager = new ComponentKeys(getContext());
        items = new ArrayList<>();
        List<String> keys = tabManager.getKeys();
        // Split mode needs a wide screen with splitting enabled, plus the right column from the
        // two-column layout.
        boolean splitLayout = ScreenModeUtil.isWideScreen() && ScreenModeUtil.isSplitEnabled();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            PageComponent item = tabManager.getComponent(key);
            if (item != null) {
                // Card "4" goes to the right column with its top icon shown but not wired for
                // clicks. It is kept as middleItem, never joins items, and so is never reordered
                // or saved.
                if (splitLayout && "4".equals(key) && rightContentLayout != null) {
                    rightContentLayout.addView(item.getItemView(getContext()));
                    ImageView imageView = item.getTopView();
                    if (imageView != null) {
                        imageView.setVisibility(VISIBLE);
                    }
                    View divide = item.getDivide();
                    if (divide != null) {
                        divide.setVisibility(GONE);
                    }
                    middleItem = item;
                    continue;
                }
                contentLayout.addView(item.getItemView(getContext()));
                ImageView imageView = item.getTopView();
                if (imageView != null) {
                    // The tag carries the card to onClick, which opens the pin dialog for it.
                    imageView.setTag(item);
                    imageView.setOnClickListener(this);
                }
                items.add(item);
            }
        }
        // Requires at least one card in items. Time-state updates are received only when the first
        // card is a TimeStatusComponent, and they arrive on the main thread in accept.
        if (items.get(0) instanceof TimeStatusComponent) {
            ((TimeStatusComponent) items.get(0)).getTimeStatusPublish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
        }
        updateItemPositions();
        refreshTopIcons();
    }

    private boolean isSpecialStatus() {
        return marketTimeStatus == 9 || marketTimeStatus == 2;
    }

    private void refreshTopIcons() {
        // Index 0 is skipped. The first pinnable slot (index 2 in special status, index 1
        // otherwise) gets a non-clickable icon, and every other card gets a clickable one. Theme
        // index 0 uses the day drawables, any other theme the night ones.
        for (int i = 1; i < items.size(); i++) {
            ImageView imageView = items.get(i).getTopView();
            if (imageView != null) {
                if (isSpecialStatus() && i == 2) {
                    if (ThemeUtils.getThemeIndex() == 0) {
                        imageView.setImageResource(
                            ThemeUtils.getDrawableRes(getContext(), R.drawable.top_disable));
                    } else {
                        imageView.setImageResource(R.drawable.top_enable_night);
                    }
                    imageView.setClickable(false);
                } else if (!isSpecialStatus() && i == 1) {
                    if (ThemeUtils.getThemeIndex() == 0) {
                        imageView.setImageResource(R.drawable.top_disable);
                    } else {
                        imageView.setImageResource(R.drawable.top_enable_night);
                    }
                    imageView.setClickable(false);
                } else {
                    if (ThemeUtils.getThemeIndex() == 0) {
                        imageView.setImageResource(R.drawable.top_enable);
                    } else {
                        imageView.setImageResource(R.drawable.top_disable_night);
                    }
                    imageView.setClickable(true);
                }
                // Resizes each icon to 16 by 20 dp on every refresh.
                imageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.dp_16);
                imageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_20);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    /**
     * This constructor is used when inflating from a layout file and builds the same content as
     * the single-argument one.
     */
    public HSTabContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        initStatPrefixes();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        for (PageComponent item : items) {
            item.onBackground();
        }
        if (middleItem != null) {
            middleItem.onBackground();
        }
    }

    @Override
    public void onForeground() {
        // Refreshes requests before waking the cards, then redraws icons for the current status.
        RequestBuilder2.getInstance().refresh();
        for (PageComponent item : items) {
            item.onForeground();
        }
        if (middleItem != null) {
            middleItem.onForeground();
        }
        refreshTopIcons();
    }

    @Override
    public void onRemove() {
        for (PageComponent item : items) {
            item.onRemove();
        }
        if (middleItem != null) {
            middleItem.onRemove();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void accept(TimeStateSource.TimeState timeState) {
        marketTimeStatus = timeState.getStatus();
        // Special status pins card "1" at index 1. Otherwise it returns to the position
        // ComponentKeys last saved for it, which updateItemPositions leaves untouched during
        // special status.
        if (isSpecialStatus()) {
            moveItemToPosition(1);
        } else {
            moveItemToPosition(tabManager.getSavedPosition("1"));
        }
        for (PageComponent item : items) {
            item.onTimeStateChange(timeState);
        }
        if (middleItem != null) {
            middleItem.onTimeStateChange(timeState);
        }
        // The KCB page is a sibling inside the same pager, so the time state is passed to the
        // first KCBLayoutContainer child found there.
        if (getParent() instanceof BaseViewPager) {
            BaseViewPager pager = (BaseViewPager) getParent();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child instanceof KCBLayoutContainer) {
                    ((KCBLayoutContainer) child).onTimeStateChange(timeState);
                    break;
                }
            }
        }
    }

    private void moveItemToPosition(int position) {
        // Only card "1" is ever moved here. Its view and list entry are both moved so the list and
        // the layout stay aligned, and position must be no greater than the list size.
        PageComponent newItem = tabManager.getComponent("1");
        View itemView = newItem.getItemView(getContext());
        contentLayout.removeView(itemView);
        contentLayout.addView(itemView, position);
        items.remove(newItem);
        items.add(position, newItem);
        refreshTopIcons();
        updateItemPositions();
    }

    private void showToTopDialog(final PageComponent item) {
        // A new dialog is built only when none is showing, so repeated taps don't stack dialogs.
        if (topDialog == null || !topDialog.isShowing()) {
            // Event name is the card's prefix, its stat key and ".totop".
            StatisticsUtil.recordClick(statPrefixes.get(item.getKey()) + ComponentKeys.getStatKey(item.getKey()) + ".totop",
                true);
            TextView view = new TextView(getContext());
            view.setText(Html.fromHtml("确定将 <strong>" + item.getName() + "</strong> 置顶吗?"));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dp_17));
            topDialog = DialogFactory2.createConfirmDialog(getContext(), "", view,
                    getResources().getString(R.string.cacel),
                    getResources().getString(R.string.to_top));

            if (topDialog != null) {
                topDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        topDialog.dismiss();
                    }
                });
                topDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Pinning saves position 1 for the card, then moves it in both the layout
                        // and the list. Example in normal status with items A, B, C, D: pinning D
                        // gives A, D, B, C and saves positions 0 to 3.
                        topDialog.dismiss();
                        //移动数据位置
                        tabManager.setTopPosition(item.getKey(), 1);
                        //移动view位置
                        contentLayout.removeView(item.getItemView(getContext()));
                        items.remove(item);
                        // In special status index 1 is held by card "1", so a pinned card goes to
                        // index 2 instead.
                        if (isSpecialStatus()) {
                            contentLayout.addView(item.getItemView(getContext()), 2);
                            items.add(2, item);
                        } else {
                            contentLayout.addView(item.getItemView(getContext()), 1);
                            items.add(1, item);

                        }
                        //遍历数据，修改位置
                        updateItemPositions();
                        //刷新置顶按钮
                        refreshTopIcons();
                    }
                });
                topDialog.show();
            }
        }
    }

    /**
     * Persists each card's list index as its saved position. Cards outside items, such as
     * middleItem, keep their old saved value, as does card "1" while in special status.
     */
    private void updateItemPositions() {
        for (int i = 0; i < items.size(); i++) {
            // Skipping card "1" in special status keeps its normal saved slot for accept to
            // restore later.
            if (!(isSpecialStatus() && "1".equals(items.get(i).getKey()))) {
                ComponentKeys.savePosition(items.get(i).getKey(), Integer.valueOf(i));
            }
            items.get(i).onPositionChange();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof PageComponent) {
            showToTopDialog((PageComponent) view.getTag());
        }
    }

    @Override
    public void onDismiss() {
        // Called when the guide popup, which is given this container in tryShowGuide, is
        // dismissed. Clearing the listener stops further scroll-stop and scroll-change callbacks.
        scrollView.setListener(null);
    }

    public void scrollToItem(String key) {
        PageComponent targetItem = tabManager.getComponent(key);
        if (targetItem != null) {
            View v = targetItem.getItemView(getContext());
            if (v != null) {
                // getTop is relative to the card's column layout, which is used as the scroll
                // offset. The stop check is then started so a programmatic scroll also reaches
                // onScrollStop.
                int topPosition = v.getTop();
                scrollView.scrollTo(0, topPosition);
                scrollView.startScrollStopTask();
            }
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        for (PageComponent i : items) {
            i.initTheme();
        }
        if (middleItem != null) {
            middleItem.initTheme();
        }
        if (divider != null) {
            divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        }
    }

    @Override
    public void onScrollStop() {
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded() {
        PageComponent item = tabManager.getComponent("5");
        if (item instanceof PublicDisclosureComponent) {
            ((PublicDisclosureComponent) item).tryShowGuide(scrollView, this);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Only vertical movement dismisses the guide.
        if (y != oldY) {
            dismissGuide();
        }
    }

    private void dismissGuide() {
        PageComponent item = tabManager.getComponent("5");
        if (item instanceof PublicDisclosureComponent) {
            ((PublicDisclosureComponent) item).tryDismissGuide();
        }
    }

    public boolean isSpecialPage() {
        return false;
    }
}
