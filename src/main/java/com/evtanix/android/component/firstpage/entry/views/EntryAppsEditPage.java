/*
 * Hosts the first-page app-entry screen: a collapsible header with the user's own apps and an edit
 * button, group tabs, and a four-column grid of all apps that can switch into an edit mode. This
 * view handles nested scrolling so that it collapses itself by up to scrollLimit before the grid
 * scrolls, and it keeps the selected tab in step with the first visible grid row. Entering or
 * leaving edit mode swaps the header for AppToEditPage, animates the views, and resizes the grid
 * container. Each height change goes through animateContainerTo and then a posted LayoutRunnable
 * that applies the new margins. A one-time guide bubble under the edit button is shown on
 * foreground until a shared-preference flag is raised from 0.
 */
package com.evtanix.android.component.firstpage.entry.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.android.component.firstpage.entry.adapter.AppsRecyclerAdapter;
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;
import com.evtanix.android.component.firstpage.entry.edit.AppToEditPage;
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BackAction;
import unnamed.DimenUtil;
import unnamed.DrawableFactory;
import unnamed.EntryData;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.RoundCornerDrawable;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EntryAppsEditPage extends NestedScrollView implements View.OnClickListener,
        AppConfig.DataChangeListener, AppsRecyclerAdapter.AppEditListener, AppToEditPage.HeightChangeListener,
        PageLifecycle, ThemeChangeListener {

    /**
     * Lets a host follow edit-mode switches; notifyEditModeChanged calls it after every toggle,
     * with the new editMode value.
     */
    public interface RefreshTitleListener{

        void onEditModeChanged(boolean isEditMode);
    }

    public static final float       TRANSLATE_Y = 0.5f;
    public static final int         ANIM_DURATION = 300;

    List<EntryUtils.ListItem> appList;
    /**
     * Minimum gap in pixels kept between the guide bubble and the page's left or right edge in
     * showGuideBubble.
     */
    private int         spacing = getResources().getDimensionPixelSize(R.dimen.dp_8);
    private TextView    myAppTitle;
    private RecyclerView allAppsView;
    private AppsRecyclerAdapter appsAdapter;
    private GridLayoutManager   gridLayoutManager;
    private GroupTab            groupTab;
    private View                divider;
    private TextView            editButton;
    private LinearLayout        editContainer;

    /**
     * Last height seen in onMeasure; the layout work there runs only when the measured height
     * differs from this cache.
     */
    private int measuredHeight;
    private boolean editMode = false;

    // 是否还在此页面
    public boolean                inAppPage = true;
    private LinearLayout          allAppContainer;
    private AppToEditPage         appToEditPage;
    /**
     * Vertical scroll offset at which the header counts as collapsed; nested scrolling stops
     * consuming deltas once getScrollY reaches it, and tab taps scroll to it.
     */
    private float                 scrollLimit    = getResources().getDimension(R.dimen.dp_52) + getResources().getDimension(R.dimen.dp_10);
    private float                 titleOffset    = getResources().getDimension(R.dimen.dp_40);
    private float                 bottomGap      = getResources().getDimension(R.dimen.dp_10);
    private float                 collapsedTop   = getResources().getDimension(R.dimen.dp_52);
    private OwnAppLayout          ownAppLayout;
    /**
     * Height of one grid row, used in onMeasure to size the last group's rows.
     */
    private float                 rowHeight      = getResources().getDimension(R.dimen.dp_75);
    private TranslateAnimation    translateAnimation;
    /**
     * Gap between the "my app" title and the own-app strip, added to the title width to give the
     * strip's left margin.
     */
    private int                   titleSpacing   = getResources().getDimensionPixelSize(R.dimen.dp_16);
    private RefreshTitleListener refreshTitleListener;
    /**
     * Height last reported by AppToEditPage through notifyRvHeightChange; onMeasure subtracts it
     * from the grid height while in edit mode.
     */
    private float                 recyclerHeight = 0;
    /**
     * Second value given to animateContainerTo; LayoutRunnable applies it as the all-apps list
     * height, not as a top margin.
     */
    private int                   targetTop      = 0;
    /**
     * Passed to EntryUtils.buildEntries and then read by syncTabRunnable as the ascending adapter
     * position where each tab's group starts.
     */
    List<Integer>                 tabPositions   = new ArrayList<>();
    private TabScrollRunnable     tabScrollRunnable = new TabScrollRunnable();
    private PopupWindow           popupWindow;
    /**
     * Set by the guide popup's touch interceptor when a touch lands on the edit button; onClick
     * reads it to choose the event id, then clears it.
     */
    private boolean               touchedAnchor;
    /**
     * Cleared when a tab is tapped, so syncTabRunnable does not re-select tabs while the list is
     * being scrolled for that tap; set again as soon as the user touches the list.
     */
    private boolean               autoScrollEnabled = true;
    private GuideHolder           guideHolder = new GuideHolder();
    public EntryAppsEditPage(@NonNull Context context) {
        super(context);
    }

    public EntryAppsEditPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EntryAppsEditPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        myAppTitle = findViewById(R.id.my_app);
        allAppsView = findViewById(R.id.all_apps);
        appToEditPage = findViewById(R.id.app_to_edit);
        groupTab = findViewById(R.id.top_tab);
        ownAppLayout = findViewById(R.id.own_app);
        allAppContainer = findViewById(R.id.all_app_contain);
        divider = findViewById(R.id.divider);
        editButton = findViewById(R.id.edit);
        // The edit button width and the container's side margins are set in code, overriding the
        // layout values.
        ViewGroup.LayoutParams lp = editButton.getLayoutParams();
        lp.width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_48);
        editContainer = findViewById(R.id.edit_contain);
        ViewGroup.LayoutParams contentParams = editContainer.getLayoutParams();
        if (contentParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) contentParams).rightMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
            ((MarginLayoutParams) contentParams).leftMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
        }
        // Order matters: the recycler and tabs must exist before callbacks are bound and before
        // applyTheme colors them.
        initRecyclerView();
        initTabs();
        bindCallbacks();
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    private void applyTheme() {
        groupTab.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        groupTab.setTabTextColors(
                ThemeManager.getColor(getContext(), R.color.text_dark_color),
                ThemeManager.getColor(getContext(), R.color.red_E93030));
        groupTab.setSelectedTabIndicatorColor(
                ThemeManager.getColor(getContext(), R.color.red_E93030));
        myAppTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.first_page_foreground_color));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.first_page_background_color));
        allAppContainer.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.first_page_foreground_color));
        // Gives the edit button a transparent fill with a red stroke and red text, rebuilt on
        // every theme change.
        applyEditButtonStyle();
    }

    private void initRecyclerView() {
        // The header strip and the edit container both enter edit mode through onClick.
        ownAppLayout.setOwnApps(AppConfig.getInstance().getOwnApps());
        ownAppLayout.setOnClickListener(this);
        editContainer.setOnClickListener(this);
        // Rebuilds the flat list of headers and app items and lets buildEntries fill tabPositions
        // for syncTabRunnable.
        appList = EntryUtils.buildEntries(tabPositions);
        appsAdapter = new AppsRecyclerAdapter(getContext(), appList);
        // The edit page listens to the adapter, so item taps in edit mode go to it rather than to
        // this view.
        appsAdapter.setAppEditListener(appToEditPage);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-span items fill all 4 columns so they sit on their own row; every other
                // item takes one column.
                return appsAdapter.isFullSpanViewType(position)
                        ? 4
                        : 1;
            }
        });
        allAppsView.setLayoutManager(gridLayoutManager);
        allAppsView.setAdapter(appsAdapter);

        allAppsView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hands tab syncing back to scroll position; returning false
                // leaves the touch to the RecyclerView.
                autoScrollEnabled = true;

                return false;
            }
        });

        allAppsView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Image loading is paused while the list moves and resumed once it is idle.
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Removing before posting merges many scroll callbacks into one tab sync on the
                // next message-queue turn.
                removeCallbacks(syncTabRunnable);
                post(syncTabRunnable);
            }
        });
    }

    private void bindCallbacks() {
        appToEditPage.releativeNotifyAppItemClick(this);
        appToEditPage.setNotifyRvHeightChange(this);
    }

    private void applyEditButtonStyle() {
        RoundCornerDrawable bgDrawable = DrawableFactory.createStrokeDrawable(Color.TRANSPARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_2),
                ThemeManager.getColor(getContext(), R.color.red_E93030),
                getResources().getDimensionPixelOffset(R.dimen.dp_1));
        editButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        editButton.setBackground(bgDrawable);
    }

    /**
     * The adapter is only redrawn, since the edit page owns the chosen list; returning true
     * reports the insert as accepted.
     */
    @Override
    public boolean insertApp(EntryUtils.ListItem listItem) {
        appsAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Finds the grid item whose app id matches the given item and sets its selected flag to the
     * inverse of the given item's flag, so the grid's check state follows the edit list. A null
     * list or item only redraws and returns true; an item without an app returns false without
     * redrawing. Only the first id match is changed.
     */
    @Override
    public boolean deleteApp(EntryUtils.ListItem listItem) {
        List<EntryUtils.ListItem> entries = appsAdapter.getEntries();
        if (entries == null || listItem == null) {
            appsAdapter.notifyDataSetChanged();
            return true;
        }
        EntryUtils.AppItem current = listItem.getAppItem();
        EntryData.App node = listItem.getApp();
        if (node == null) {
            return false;
        }
        for (int i = 0; i < entries.size(); i++) {
            EntryUtils.ListItem listItem1 = entries.get(i);
            EntryUtils.AppItem item = listItem1 != null ? listItem1.getAppItem() : null;
            EntryData.App temp = item != null ? item.getApp() : null;
            if (temp == null) {
                continue;
            }
            String name = temp.getId();
            if (!TextUtils.equals(name, node.getId())) {
                continue;
            }
            item.selected = !current.selected;
            break;
        }
        appsAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.own_app:
            case R.id.edit_contain:
                String eventId;
                // A touch that passed through the guide bubble onto the edit button is reported
                // under a separate event id from a plain tap.
                if (touchedAnchor) {
                    eventId = "toedit.imitate";
                } else {
                    eventId = "edit";
                }
                touchedAnchor = false;
                StatisticsUtil.sendClickEvent(eventId,true);
                toggleEditMode();
                // A stored value of 0 means the guide can still appear; raising it to 1 here stops
                // onForeground and hideGuideRunnable from showing it again.
                int toEdit = SharedPrefsHelper.getInt("sp_firstpage", "sp_key_entry_app_toedit", 0);
                if(toEdit == 0) {
                    toEdit++;
                    SharedPrefsHelper.putInt("sp_firstpage", "sp_key_entry_app_toedit", toEdit);
                }
                break;
            default:;
        }
    }

    /**
     * Leaves edit mode and then rebuilds every list from AppConfig, dropping unsaved edits.
     */
    public void clickCancel() {
        toggleEditMode();
        reset();
    }

    /**
     * Leaves edit mode and lets the edit page persist its list.
     */
    public void clickComplete() {
        toggleEditMode();
        appToEditPage.save();
    }

    public void reset() {
        appList = EntryUtils.buildEntries(tabPositions);
        appsAdapter.setEntries(appList);
        appToEditPage.reset();
        ownAppLayout.setOwnApps(AppConfig.getInstance().getOwnApps());
    }

    private int getCurrentTop() {
        return ((FrameLayout.LayoutParams) allAppContainer.getLayoutParams()).topMargin;
    }

    /**
     * Called by AppToEditPage when its height changes. Example: measured 1600, titleOffset 120,
     * height 400, bottomGap 30 gives a grid height of 1050, while the container's top margin moves
     * to 400.
     */
    @Override
    public void notifyRvHeightChange(float height) {
        recyclerHeight = height;
        targetTop = (int) ((measuredHeight - titleOffset) - recyclerHeight - bottomGap);
        animateContainerTo(recyclerHeight, targetTop);
    }

    /**
     * Slides the grid container from its current top margin to h, then applies the real layout
     * once the slide ends. Example: top margin 150 and h 400 slide it 250 px down; on end the
     * margin becomes 400 and the list height becomes t. With h of -1 the margin is left as is and
     * only the height changes.
     */
    private void animateContainerTo(final float h, final int t) {
        // The old animation loses its listener before being cancelled, so its end callback cannot
        // apply an older layout after the new one.
        if (translateAnimation != null) {
            translateAnimation.setAnimationListener(null);
            translateAnimation.cancel();
        }
        translateAnimation = new TranslateAnimation(0, 0, 0, h - getCurrentTop());
        translateAnimation.setDuration(ANIM_DURATION);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleLayout(h, t);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        allAppContainer.startAnimation(translateAnimation);
    }

    /**
     * Leaving edit mode returns the container to the collapsed top and lets the grid take the full
     * height below the title.
     */
    private void collapseContainer() {
        targetTop = (int) (measuredHeight - titleOffset);
        animateContainerTo(collapsedTop, targetTop);
    }

    /**
     * The first argument becomes the container's top margin and the second the list height;
     * posting after removing means only the latest request is applied.
     */
    private void scheduleLayout(float top, float height) {
        removeCallbacks(layoutRunnable);
        layoutRunnable.setListTop(top);
        layoutRunnable.setListHeight(height);
        post(layoutRunnable);
    }

    private LayoutRunnable layoutRunnable = new LayoutRunnable();

    /**
     * Flips the mode, swaps the header and edit page visibility, runs the three animations,
     * switches the adapter's item mode and tells the listener. Entering edit mode waits for the
     * edit page's own height report to move the container, while leaving collapses it at once.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            editContainer.setVisibility(View.GONE);
            ownAppLayout.setVisibility(View.GONE);
            appToEditPage.setVisibility(View.VISIBLE);
            appToEditPage.show();
        } else {
            editContainer.setVisibility(View.VISIBLE);
            ownAppLayout.setVisibility(View.VISIBLE);
            appToEditPage.setVisibility(View.GONE);
            collapseContainer();
        }
        animateOwnApp();
        animateEditButton();
        animateEditContainer();
        appsAdapter.setEditMode(editMode);
        notifyEditModeChanged();
    }

    private void animateEditContainer() {
        if (editMode) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(ANIM_DURATION);
            editContainer.startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(ANIM_DURATION);
            editContainer.startAnimation(alphaAnimation);
        }
    }

    /**
     * Fades the edit page in on entering edit mode and out on leaving.
     */
    private void animateEditButton() {
        if (editMode) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(ANIM_DURATION);
            appToEditPage.startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(ANIM_DURATION);
            appToEditPage.startAnimation(alphaAnimation);
        }
    }

    /**
     * On entering edit mode the own-app strip fades out while sliding down by its full height; on
     * leaving it fades in from half its height (TRANSLATE_Y) back to place.
     */
    private void animateOwnApp() {
        if (editMode) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(ANIM_DURATION);
            ownAppLayout.startAnimation(animationSet);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, TRANSLATE_Y,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(ANIM_DURATION);
            ownAppLayout.startAnimation(animationSet);
        }
    }

    private void initTabs() {
        groupTab.setAppNodes(AppConfig.getInstance().getAppNodes());
        groupTab.addOnTabSelectedListener(new ExpandedTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(ExpandedTabLayout.Tab tab) {
                // Turned off so the programmatic scroll below does not make syncTabRunnable select
                // other tabs on the way.
                autoScrollEnabled = false;
                StatParam statParam = StatisticsUtil.getCurrentStatParam();
                if (statParam != null) {
                    // The tab index is attached as extra data to the current statistics parameter
                    // before the click is sent.
                    statParam.setExtra("fstype_" + tab.getPosition());
                }
                StatisticsUtil.sendClickEvent("goto",true);
                // The header is collapsed first so the chosen group ends up right under the tabs.
                scrollToTop();
                removeCallbacks(tabScrollRunnable);
                // The tab index is turned into the adapter position of that group's first item.
                tabScrollRunnable.setTargetIndex(EntryUtils.countItemsBefore(tab.getPosition()));
                post(tabScrollRunnable);
            }

            @Override
            public void onTabUnselected(ExpandedTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(ExpandedTabLayout.Tab tab) {
            }
        });
    }

    /**
     * Posted on tab taps to scroll the grid to the first item of the chosen group.
     */
    class TabScrollRunnable implements Runnable {

        int targetIndex;

        private void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        @Override
        public void run() {
            // Stops any running fling so it cannot carry the list past the target.
            allAppsView.stopScroll();
            smoothScrollToIndex(targetIndex);
        }

        private void smoothScrollToIndex(int targetIndex) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int getVerticalSnapPreference() {
                    // Aligns the target item to the top edge of the list rather than the nearest
                    // edge.
                    return SNAP_TO_START;
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The base value is milliseconds per pixel, so tripling it makes this scroll
                    // three times slower than the default.
                    return 3 * super.calculateSpeedPerPixel(displayMetrics);
                }
            };
            smoothScroller.setTargetPosition(targetIndex);
            gridLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    private boolean isScrolledToTop() {
        // Allows one pixel of slack, since scrollLimit is a float truncated to int and the scroll
        // may stop one pixel short.
        return getScrollY() >= (int) scrollLimit - 1;
    }

    private void scrollToTop() {
        if (getScrollY() != scrollLimit) {
            smoothScrollTo(0, (int) scrollLimit);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type) {
        // The typed nested-scroll call is routed to the four-argument version so both paths behave
        // the same.
        onNestedPreScroll(target, dx, dy, consumed);
    }

    /**
     * Lets this view scroll before the inner list. In edit mode nothing is taken. While not
     * collapsed, upward drags are taken only up to the limit; for example limit 186, scrollY 150
     * and dy 60 take 36, and the list gets the other 24. Downward drags are all taken. Once
     * collapsed, all motion goes to the list.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        if (editMode) {
            consumed[1] = 0;
            consumed[0] = 0;
            return;
        }
        int currentScrollY = getScrollY();
        if (!isScrolledToTop()) {
            if (dy > 0) {
                consumed[1] = (int) Math.min(scrollLimit - currentScrollY, dy);
            } else {
                consumed[1] = dy;
            }
            consumed[0] = 0;
            scrollBy(0, consumed[1]);
        } else {
            consumed[1] = 0;
            consumed[0] = 0;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // When collapsed and the list has hit its start, leftover downward motion expands the
        // header again.
        if (!editMode && isScrolledToTop() && dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velX, float velY) {
        boolean consumed;
        // Until the header is collapsed, flings move this view and the list gets none of it.
        if (!isScrolledToTop() && !editMode) {
            fling((int) velY);
            consumed = true;
        } else {
            consumed = super.onNestedPreFling(target, velX, velY);
        }

        return consumed;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight != this.measuredHeight) {
            this.measuredHeight = measuredHeight;
            // The last group gets an item height equal to the page height minus its header and
            // rows. Example: 6 apps need ceil(6 / 4) = 2 rows of rowHeight. A negative result is
            // not applied.
            EntryData.Group groupTitleItem = EntryUtils.getLastGroup();
            if (groupTitleItem != null) {
                int height = getResources().getDimensionPixelOffset(R.dimen.dp_40) + getGroupHeight();
                List<String> entries = groupTitleItem.getAppIds();
                int entryHeight = entries != null ? entries.size() : 0;
                height = (int) (height + Math.ceil(1.0f * entryHeight / 4) * rowHeight);
                height = this.measuredHeight - height;
                if (height != appsAdapter.getItemHeight() && height >= 0) {
                    appsAdapter.setItemHeight(height);
                }
            }
            // Outside edit mode the grid fills the page below the title; the edit-mode value is
            // worked out but only applied through notifyRvHeightChange.
            int targetHeight = (int) (this.measuredHeight - titleOffset);
            if (editMode) {
                targetHeight = (int) (this.measuredHeight - titleOffset - recyclerHeight - bottomGap);
            }
            Logger2.log("TagTag", "onmeasure h="+targetHeight);
            if (!editMode && targetTop != targetHeight) {
                targetTop = targetHeight;
                // Passing -1 as the top keeps the current top margin and only resizes the list.
                animateContainerTo(-1, targetTop);
            }
            // Places the own-app strip right after the "my app" title, separated by titleSpacing.
            int leftMargin = myAppTitle.getMeasuredWidth() + titleSpacing;
            FrameLayout.LayoutParams layoutParams = (LayoutParams) ownAppLayout
                    .getLayoutParams();
            if (layoutParams.leftMargin != leftMargin) {
                layoutParams.leftMargin = leftMargin;
                ownAppLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Height of one group header: two fixed paddings plus the measured text height.
     */
    private int getGroupHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_22) + EntryUtils.measureTextHeight(R.dimen.font_28)
                + getResources().getDimensionPixelOffset(R.dimen.dp_6);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onRemove() {
        // Undoes the theme listener added in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onBackground() {
        // The data listener is kept only while the page is in the foreground; leaving also hides
        // the guide and cancels a pending show.
        AppConfig.getInstance().removeDataChangeListener(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        removeCallbacks(hideGuideRunnable);
    }

    @Override
    public void onForeground() {
        AppConfig.getInstance().addDataChangeListener(this);
        int toEdit = SharedPrefsHelper.getInt("sp_firstpage", "sp_key_entry_app_toedit", 0);
        // The guide is scheduled 500 ms later only if it was never dismissed, edit mode is off and
        // the page is still current.
        if (toEdit == 0 && !editMode && inAppPage) {
            removeCallbacks(hideGuideRunnable);
            postDelayed(hideGuideRunnable, 500);
        }
        // The own-app strip is refreshed each time the page returns, picking up changes made
        // elsewhere.
        ownAppLayout.setOwnApps(AppConfig.getInstance().getOwnApps());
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
    public void notifyThemeChanged() {
        applyTheme();
        ownAppLayout.setOwnApps(AppConfig.getInstance().getOwnApps());
        appToEditPage.changeTheme();
        appsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChange() {
        // Posting puts reset on this view's message queue, so it runs on the UI thread after the
        // current work, whatever thread reports the change.
        post(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        });
    }

    /**
     * Applies a top margin and list height from scheduleLayout once a container slide ends; values
     * are cast to int, and a negative top leaves the margin unchanged.
     */
    class LayoutRunnable implements Runnable {

        float listHeight;
        float listTop;

        public void setListHeight(float height) {
            listHeight = height;
        }

        public void setListTop(float top) {
            listTop = top;
        }

        @Override
        public void run() {
            Logger2.log("TagTag", "top="+listTop + " h="+listHeight);
            FrameLayout.LayoutParams layoutParams = (LayoutParams) allAppContainer
                    .getLayoutParams();
            // Layout is requested only when a value actually changes, so repeated posts with equal
            // values do nothing.
            if (layoutParams != null && layoutParams.topMargin != (int) listTop && listTop >= 0) {
                layoutParams.topMargin = (int) listTop;
                allAppContainer.setLayoutParams(layoutParams);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) allAppsView.getLayoutParams();
            if (lp != null && lp.height != (int) listHeight) {
                lp.height = (int) listHeight;
                allAppsView.setLayoutParams(lp);
            }
        }
    }

    private void notifyEditModeChanged(){
        if (refreshTitleListener != null) {
            refreshTitleListener.onEditModeChanged(editMode);
        }
    }

    public RefreshTitleListener getRefreshTitle(){
        return refreshTitleListener;
    }

    public void setRefreshTitle(RefreshTitleListener refreshTitleListener){
        this.refreshTitleListener = refreshTitleListener;
    }

    /**
     * Selects the tab whose group holds the first visible grid item. Example: tabPositions [0, 9,
     * 20] and first visible 12 select tab 1, since 9 <= 12 < 20; first visible 25 selects the last
     * tab. Nothing happens if the list is empty, if syncing is off after a tab tap, or if that tab
     * is already both scrolled to and selected.
     */
    private Runnable syncTabRunnable = new Runnable() {
        @Override
        public void run() {
            int targetPosition = gridLayoutManager.findFirstVisibleItemPosition();
            if (tabPositions != null && tabPositions.size() > 0 && autoScrollEnabled) {
                int size = tabPositions.size();
                int max = tabPositions.get(size - 1);
                int currentSelected = (int) groupTab.getScrollPosition();
                int oldPos = groupTab.getSelectedTabPosition();
                if (targetPosition < max) {
                    for (int i = 0; i < tabPositions.size() - 1; i++) {
                        if (targetPosition < tabPositions.get(i + 1) && targetPosition >= tabPositions.get(i)) {
                            if (i == currentSelected && i == oldPos) {
                                return;
                            }
                            groupTab.setSelect(i, 1);
                            return;
                        }
                    }
                } else {
                    if (size - 1 != currentSelected || size - 1 != oldPos) {
                        groupTab.setSelect(size - 1, 1);
                    }
                }
            }
        }
    };

    /**
     * Despite its name, this shows the guide bubble under the edit button if the stored flag is
     * still 0 when it runs.
     */
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            int toEdit = SharedPrefsHelper.getInt("sp_firstpage", "sp_key_entry_app_toedit", 0);
            if(toEdit == 0) {
                removeCallbacks(hideGuideRunnable);
                showGuidePopup(editButton);
            }
        }
    };

    /**
     * Holds the inflated bubble view, its window offsets and its measured size between
     * showGuideBubble and showGuidePopup.
     */
    class GuideHolder {

        View view;
        int offsetX;
        int offsetY;
        int width;
        int height;
    }
    /**
     * Creates the popup once and reuses it, dismissing any visible copy first. The bubble is shown
     * only if the edit button's bottom is at or below the title bar's bottom, or if there is no
     * title bar. The close button dismisses it and raises the guide flag.
     */
    private void showGuidePopup(final View anchor) {
        if (anchor == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.guideAnim);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        final int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                int anchorX = locations[0];
                // Touch coordinates are relative to the popup, so adding offsetX gives window x.
                // The popup's top sits at the button's bottom, so y from about minus the button
                // height (with a dp_4 allowance) up to 0 falls on the button.
                touchedAnchor = x + guideHolder.offsetX >= anchorX && x + guideHolder.offsetX <= anchorX + anchor.getMeasuredWidth() &&
                        y <= 0 && y + getResources().getDimensionPixelSize(R.dimen.dp_4) >= -anchor.getMeasuredHeight();
                if (touchedAnchor) {
                    // A touch on the button drops the dismiss listener, so the close event is not
                    // sent and onClick reports the imitated tap instead.
                    popupWindow.setOnDismissListener(null);
                }
                return false;
            }
        });
        int[] pos = new int[2];
        getLocationInWindow(pos);
        int bottomY = locations[1] + anchor.getHeight();
        TitleBar titleBar = MiddlewareProxy.getTitleBar();
        if (titleBar == null || bottomY - titleBar.getBottom() >= 0) {
            // The arrow aims at the horizontal centre of the edit button, and the bubble is kept
            // within this view's left and right edges in window coordinates.
            showGuideBubble(locations[0] + anchor.getWidth() / 2, bottomY, pos[0], pos[0] + getMeasuredWidth());
            popupWindow.setContentView(guideHolder.view);
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, guideHolder.offsetX, guideHolder.offsetY);
            StatisticsUtil.sendEvent(0, "toedit.reveal", null,true);
            guideHolder.view
                    .findViewById(R.id.close)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            {
                                int toEdit = SharedPrefsHelper.getInt("sp_firstpage", "sp_key_entry_app_toedit", 0);
                                if(toEdit == 0) {
                                    toEdit++;
                                    SharedPrefsHelper.putInt("sp_firstpage", "sp_key_entry_app_toedit", toEdit);
                                }
                            }
                        }
                    });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    StatisticsUtil.sendEvent(0, "toedit.close", null,true);
                }
            });
        }
    }

    /**
     * Inflates and measures the bubble and picks where its arrow sits so the bubble stays within
     * minX..maxX less spacing. Example: width 400, centerX 1000, maxX 1080, spacing 24: since 1000
     * + 200 + 24 > 1080, arrowPos = 400 - 56 = 344 and offsetX = 656, putting the right edge at
     * 1056. Near the left edge, arrowPos becomes centerX - spacing, so the bubble starts at x =
     * spacing.
     */
    private void showGuideBubble(int centerX, int bottomY, int minX, int maxX) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.entry_app_guide, null);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        TextView tvGuide = bubbleLayout.findViewById(R.id.bubble_guide_content);
        tvGuide.setText(R.string.entry_edit_guide);
        int[] wh = NetworkUtils2.measure(bubbleLayout);
        int width = wh[0];
        int height = wh[1];
        int arrowPos = width / 2;
        if (centerX + width / 2 + spacing > maxX) {
            arrowPos = width - (maxX - centerX - spacing);
        }
        if (centerX - arrowPos - spacing < minX) {
            arrowPos = centerX - spacing;
        }
        // Arrow size follows the bubble size, for example a 480 px wide bubble gets a 25 px arrow
        // and a 74 px tall one a 12 px arrow.
        bubbleLayout.setArrowWidth(width * 25 / 480);
        // The arrow's left edge is set half its width before arrowPos, so the arrow is centred on
        // it.
        bubbleLayout.setArrowPosition(arrowPos - bubbleLayout.getArrowWidth() / 2f);
        bubbleLayout.setArrowHeight(height * 12 / 74);
        bubbleLayout.requestLayout();
        guideHolder.view = bubbleLayout;
        guideHolder.offsetX = centerX - arrowPos;
        guideHolder.offsetY = bottomY;
        guideHolder.width = width;
        guideHolder.height = height;
    }

    /**
     * Returns the back handler: it reports the own-app order, marks the page action and runs a
     * back action; it returns null in place of Unit.
     */
    public Function1<View, Unit> getBack() {
        return new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                reportTabOrder();
                StatisticsUtil.setPageAction(1);
                MiddlewareProxy.executorAction(new BackAction(1));
                return null;
            }
        };
    }

    /**
     * Joins each own app's stat tag with an "fs" prefix and '^' separators, so tags a and b give
     * "fsa^fsb"; an empty or null list sends nothing.
     */
    private void reportTabOrder() {
        List<EntryData.App> tabs = AppConfig.getInstance().getOwnApps();
        StringBuilder stringBuilder = new StringBuilder();
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                EntryData.App node = tabs.get(i);
                stringBuilder.append("fs").append(node.getStatTag());
                if (i != tabs.size() - 1) {
                    stringBuilder.append('^');
                }
            }
            StatisticsUtil.sendClickEvent(stringBuilder.toString(),true);
        }
    }
}
