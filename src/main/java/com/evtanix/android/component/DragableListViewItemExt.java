/*
 * Header row for a column-draggable table. It builds the header cells, draws a sort arrow on the
 * chosen column, cycles that column's sort order and saves the result in ColumnDragableTable's
 * static sort map keyed by the table's ctrl id, so other header instances with the same ctrl id
 * read the same state. setModel runs initDefaultSelect, which turns a saved sortId back into a
 * view index. setValue then creates or refreshes cells and makes content cells call onClick.
 * onClick goes through setSortIcon, then saveSelect, then OnSortChangedListener.dataSetChanged.
 * The fixed column can become a restore button whose resetOrder clears the saved state and calls
 * defaultRequest. Sort actions are reported through StatisticsUtil, and the file also drives a
 * sliding-menu edit cell and a query popup for dynamic groups.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ColumnConfigManager;
import unnamed.SortStateData;
import unnamed.FuturesCtrlIdUtil;
import unnamed.TableData;
import unnamed.SelfStockManager;
import unnamed.SelfHeadItem;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.ThemeResourceHelper;
import unnamed.UiManager;
import unnamed.ListUtils;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

    public static final int SORT_ORDER_DESC = 0; // 排序方式 从大到小
    public static final int SORT_ORDER_ASC = 1; // 排序方式 从小到大

    /**
     * Source of the column ids, field names and ctrl id. setModel must run before onClick,
     * saveSelect, initDefaultSelect or resetSelfCodeList, because each of them reads it without a
     * null check.
     */
    protected TableData tableModel;
    /**
     * View id of the sorted content cell, or -1 when nothing is sorted. A content cell's view id
     * is one less than its position in tableModel.getIds().
     */
    protected int sortedIndex = -1;
    /**
     * View id of the cell that last had an arrow drawn. reSetSelectView uses it to strip that
     * arrow when the sorted column changes.
     */
    protected int lastSortedIndex = -1;
    // 保持上次排序的状态
    private int sortId = -1;
    /**
     * Holds SORT_ORDER_DESC or SORT_ORDER_ASC. A new column starts at DESC, and setSortIcon flips
     * it on repeat clicks.
     */
    protected int sortOrder = SORT_ORDER_DESC;
    /**
     * Decides whether a hidden restore button becomes GONE (edit cell present) or INVISIBLE. It
     * also decides which header extras setTableHeadExtVisibility toggles.
     */
    protected boolean editButtonVisible;
    /**
     * When true, clicking the ascending column again cancels the sort instead of going back to
     * descending. The cycle then runs desc, asc, none.
     */
    private boolean inPlaceResetOrder = false;
    private OnSortChangedListener sortListener = null;
    /**
     * The arrow drawables attached to the sorted cell. setCompoundDrawables draws with each
     * drawable's set bounds, and only initTheme sets those bounds.
     */
    protected Drawable sortDescDrawable;
    protected Drawable sortAscDrawable;

    protected ImageView rightArrowView;
    protected View bottomDivider;
    protected View topDivider;
    /**
     * The TextView that currently carries the arrow. Every use casts it to TextView.
     */
    protected View sortedView;

    protected boolean sortable = true;

    /**
     * The fixed-column header cell, assigned by setValue when that cell is created. onClick in
     * resumeMode and applyResumeButtonBackground dereference it, so setValue must have built the
     * fixed column first.
     */
    protected TextView resumeButton;
    /**
     * Set through setRestoreButtonVisibility. It only takes effect the next time setValue builds
     * or refreshes the fixed cell, or on the next click.
     */
    protected boolean resumeMode = false;
    /**
     * 1 when a saved sort exists in resumeMode and the restore button should show, otherwise 0.
     * onClick, updateResumeState and resetSelfCodeList write it.
     */
    protected int resumeState = 0;

    private SelfCodeHeaderAccount headerAccount;
    private TextView stockGroupView;

    /**
     * Column ids as they appear in tableModel.getIds(), not view ids. A click on one of these
     * columns is ignored.
     */
    private int[] disableSortIds = null;

    /**
     * 0 means the size has not been computed yet (see getFontSize).
     */
    private float fontSizeCache = 0f;

    /**
     * When true and resumeMode is off, the fixed header cell shows its own text. setValue then
     * returns early, so that cell never becomes resumeButton.
     */
    protected boolean fixColumnVisible = false;

    /**
     * Cleared by setQihuoTitleStyle. After that the restore button gets no background drawable.
     */
    private boolean resumeBackgroundEnabled = true;

    /**
     * 导航的背景颜色
     */
    private int backgroundColorRes = -1;

    /**
     * The sliding-menu and query views below are bound only by bindSlidingMenu. They stay null
     * until a header row's first cell is created while editButtonVisible is true.
     */
    private LinearLayout slidingMenuLayout;
    private TextView slidingMenuText;
    private ImageView tipsView;
    private ImageView slidingMenuEditIcon;
    private ConstraintLayout queryLayout;
    private TextView queryText;
    private ImageView queryArrow;
    /**
     * The most recently created query popup. Each showWenCaiPopup call replaces it.
     */
    private PopupWindow wenCaiPopup;
    /**
     * Color resource for the restore button text. setQihuoTitleStyle can replace it.
     */
    protected int titleColorRes = R.color.zixuan_tabletitle_sort;

    private HangQingSelfCodeTableContainer.SlidingMenuClickListener slidingMenuClickListener;

    /**
     * Field name of the sorted column, taken from tableModel.getFieldNames() at the same index as
     * the id. It is stored in the saved sort state.
     */
    private String sortFieldName;

    /**
     * When non-empty, inserted into every statistics key after the sub page name.
     */
    private String customCbasPrefix;

    /**
     * Drawable resources for the down and up arrows. They are resolved through ThemeManager each
     * time the drawables reload.
     */
    private int sortDownRes = R.drawable.sort_down;

    private int sortUpRes = R.drawable.sort_up;

    private int columnGravity = Gravity.CENTER_VERTICAL
            | Gravity.RIGHT;

    /**
     * Per-cell flags indexed by content view id. null means every cell is sortable.
     */
    private boolean[] sortableFlags;

    /**
     * Header cells recolored by applyHeaderTheme. collectHeaderText adds to it only on certain
     * pages, and clearTextViewList empties it.
     */
    public List<TextView> mTextViewList = new ArrayList<>();

    /**
     * Divisor for the arrow bounds in initTheme. onFinishInflate resets any value at or below zero
     * to 1, so the division stays meaningful.
     */
    float scale = 1;

    public DragableListViewItemExt(Context context, AttributeSet attr) {
        super(context, attr);

    }

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    /**
     * Looks up the optional arrow and divider views from the inflated layout. findViewById returns
     * null when the layout lacks them, which is why later code null-checks these three.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rightArrowView = (ImageView) findViewById(R.id.item_right_arrow);
        bottomDivider = findViewById(R.id.bottom_divider);
        topDivider = findViewById(R.id.top_divider);
        loadSortDrawables();

        if (scale <= 0) {
            scale = 1.0f;
        }
    }

    /**
     * Resolves the themed variant of each arrow resource. No bounds are set here, so the arrows
     * get a visible size only after initTheme.
     */
    private void loadSortDrawables() {
        sortDescDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(
                getContext(), sortDownRes));
        sortAscDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(
                getContext(), sortUpRes));
    }

    public String getCustomCBASPrifix() {
        return customCbasPrefix;
    }

    /**
     * Reloads both arrows right away. The new drawables get their bounds only on the next
     * initTheme call.
     */
    public void setOrderDrawableRes(int up, int dowm) {
        this.sortUpRes = up;
        this.sortDownRes = dowm;
        loadSortDrawables();
    }

    /**
     * Re-applies the theme. The background uses the custom resource when one is set, otherwise
     * global_bg. Arrow bounds are each drawable's minimum size divided by scale: a 30 by 30
     * drawable with scale 1.5 gets 20 by 20 bounds. Dividers and header colors follow.
     */
    public void initTheme() {
        if (backgroundColorRes != -1) {
            setBackgroundColor(ThemeManager.getColor(getContext(), backgroundColorRes));
        } else {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        if (rightArrowView != null) {
            rightArrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.self_more));
        }
        this.sortDescDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(
                getContext(), sortDownRes));
        this.sortAscDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(
                getContext(), sortUpRes));
        // The cast truncates the divided size. A 25-pixel width with scale 2 becomes 12.
        sortAscDrawable.setBounds(0, 0, (int) (sortAscDrawable.getMinimumWidth() / scale),
                (int) (sortAscDrawable.getMinimumHeight() / scale));
        sortDescDrawable.setBounds(0, 0, (int) (sortDescDrawable.getMinimumWidth() / scale),
                (int) (sortDescDrawable.getMinimumHeight() / scale));
        applyDividerColors();
        applyHeaderTheme();
    }

    /**
     * fontType 3 uses its own divider color, and any other type uses list_divide_color. Both
     * dividers are optional.
     */
    private void applyDividerColors() {
        int dividerColorRes;
        if (fontType == 3) {
            dividerColorRes = R.color.weituo_chicang_line_color;
        } else {
            dividerColorRes = R.color.list_divide_color;
        }
        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(),
                    dividerColorRes));
        }
        if (topDivider != null) {
            topDivider.setBackgroundColor(ThemeManager.getColor(getContext(),
                    dividerColorRes));
        }
    }

    /**
     * Changes the existing layout params in place, and only when they support margins.
     * bottomDivider must exist here because there is no null check.
     */
    public void setBottomDividerMarginLeft(int marginLeft) {
        if (bottomDivider.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) bottomDivider.getLayoutParams();
            param.setMargins(marginLeft, 0, 0, 0);
        }
    }


    public void setBottomDividerColor(int resourseId){
        if(bottomDivider!=null){
            bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(),
                    resourseId));
        }
    }

    public void setTopDividerVisiable(int visiability){
        if(topDivider!=null){
            topDivider.setVisibility(visiability);
        }

    }

    public void seTopDividerColor(int resourseId){
        if(topDivider!=null){
            topDivider.setBackgroundColor(ThemeManager.getColor(getContext(),
                    resourseId));
        }
    }

    /**
     * Same in-place margin change as the bottom variant. topDivider must be non-null.
     */
    public void setTopDividerMargin(int left , int top , int right , int bottom){
        if (topDivider.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) topDivider.getLayoutParams();
            param.setMargins(left,top,right,bottom);
        }
    }

    public void setBottomDividerMargin(int left , int top , int right , int bottom){
        if (bottomDivider.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) bottomDivider.getLayoutParams();
            param.setMargins(left,top,right,bottom);
        }
    }

    /**
     * initTheme creates new arrow Drawable objects, so the sorted cell is given the fresh drawable
     * again here. Without that it would keep the previous theme's arrow. The arrow step runs only
     * when some header cells were collected.
     */
    private void applyHeaderTheme() {
        if (mTextViewList != null && mTextViewList.size() != 0) {
            for (int i = 0; i < mTextViewList.size(); i++) {
                mTextViewList.get(i).setTextColor(ThemeManager.getColor(getContext(), R.color
                        .text_dark_color));
            }
            if (null != sortedView) {
                int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
                ((TextView) sortedView).setCompoundDrawablePadding(margin); // 图文间距
                if (sortOrder == SORT_ORDER_DESC) {

                    ((TextView) sortedView).setCompoundDrawables(null,
                            null, sortDescDrawable, null);

                } else if (sortOrder == SORT_ORDER_ASC) {
                    ((TextView) sortedView).setCompoundDrawables(null,
                            null, sortAscDrawable, null);
                }
            }
        }
        // Recolors the edit cell only when all three sliding-menu views were bound.
        if (slidingMenuLayout != null && slidingMenuEditIcon != null && slidingMenuText != null) {
            slidingMenuText.setTextColor(ThemeManager.getColor(getContext(), R.color
                    .text_dark_color));
            slidingMenuEditIcon.setImageResource(ThemeManager.getDrawableRes
                    (getContext(), R.drawable.optional_icon_edit));
        }

        if (queryText != null && queryArrow != null) {
            queryText.setTextColor(ThemeResourceHelper.getColor(R.color.gray_323232));
            queryArrow.setImageResource(ThemeResourceHelper.getDrawableRes(R.drawable.list_icon_arrowdown));
        }
    }

    /**
     * Remembering the resource lets a later initTheme re-apply it instead of falling back to
     * global_bg.
     */
    public void setBackgroundColorResId(int resId) {
        backgroundColorRes = resId;
        setBackgroundColor(ThemeManager.getColor(getContext(), backgroundColorRes));
    }

    /**
     * After re-theming, rebuilds the cells from the model's stored text ids and item types so they
     * pick up the new colors.
     */
    public void notifyReInitTheme() {
        initTheme();
        if (tableModel != null) {
            setValues(tableModel.inflaterTextId, tableModel.itemTypes);
        }
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    // 设置固定列是否可见
    public void setFixColumnVisisble(boolean isVisisble) {
        fixColumnVisible = isVisisble;
    }

    /**
     * initDefaultSelect runs immediately and reads the shared sort map for this model's ctrl id.
     */
    public void setModel(TableData model) {
        this.tableModel = model;
        initDefaultSelect();
    }

    public void setHeaderAccount(SelfCodeHeaderAccount headerAccount) {
        this.headerAccount = headerAccount;
    }

    public void setStockGroupView(TextView stockGroupView) {
        this.stockGroupView = stockGroupView;
    }

    /**
     * INVISIBLE keeps the arrow's layout space, so hiding it does not shift the row.
     */
    public void setRightArrowVisiable(boolean isShow) {
        if (rightArrowView != null) {
            if (isShow) {
                rightArrowView.setVisibility(View.VISIBLE);
            } else {
                rightArrowView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Clears the old arrow when the sorted column changed, then draws the arrow on the current
     * column and records it as last sorted. findViewById returns null for -1, so with no sort
     * nothing is drawn and lastSortedIndex stays the same. Any order other than ASC draws the down
     * arrow.
     */
    public void reSetSelectView() {
        if (sortable) {
            if (lastSortedIndex != sortedIndex && lastSortedIndex != -1) {
                TextView textview = (TextView) findViewById(lastSortedIndex);
                if (textview != null) {
                    textview.setCompoundDrawables(null, null, null, null);
                }
            }
            TextView textview = (TextView) findViewById(sortedIndex);

            if (textview != null) {
                lastSortedIndex = sortedIndex;
                sortedView = textview;
                int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
                textview.setCompoundDrawablePadding(margin); // 图文间距
                if (sortOrder == SORT_ORDER_ASC) {
                    textview.setCompoundDrawables(null, null,
                            sortAscDrawable, null);
                } else {
                    textview.setCompoundDrawables(null, null,
                            sortDescDrawable, null);
                }
            }
        }
    }

    /**
     * Removes only the arrow. sortedIndex, sortId and sortOrder are left as they are.
     */
    public void dismissShowArrowDrawables() {
        View v = sortedView;
        if (null != v && v instanceof TextView) {
            ((TextView) v).setCompoundDrawables(null,
                    null, null, null);
        }

    }

    public void setRestoreButtonVisibility(boolean isVisibility) {
        resumeMode = isVisibility;
    }

    public void setEditButtonVisibility(boolean isVisibility) {
        editButtonVisible = isVisibility;
    }

    public void clearmDragableHeaderViewOnClickListener() {
        sortListener = null;
    }

    public void setmDragableHeaderViewOnClickLister(OnSortChangedListener listener) {
        sortListener = listener;
    }

    /**
     * Handles a click on a sortable content cell. A view id of i means column id ids.get(i + 1). A
     * guard drops ids that are out of range or disabled. In resumeMode the restore button is
     * shown. setSortIcon then advances the order, and unless that step reset the sort, the new
     * state is recorded, reported, saved and passed to the listener.
     */
    @Override
    public void onClick(final View view) {
        // 排序
        final View myView = view;
        // Together with the setClickable(false) just below, this ignores a second tap on the same
        // cell for 100 ms. The re-enable is posted even when a guard below returns early.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                myView.setClickable(true);
            }
        }, 100);
        myView.setClickable(false);

        // Example: tapping the cell with view id 2 looks up ids.get(3).
        int clickSortID = view.getId() + 1;// 视图id加一即为id列表中的位置
        List<Integer> ids = tableModel.getIds();
        // Returns before any state changes. The cell becomes clickable again once the posted
        // runnable runs.
        if (ids == null || clickSortID < 0 || clickSortID >= ids.size()) {
            return;
        }
        int id = ids.get(clickSortID); // 排序的id
        boolean isPass = false;
        // Compares the column id, not the view id, against the disabled list.
        if (disableSortIds != null) {
            for (int i : disableSortIds) {
                if (id == i) {
                    isPass = true;
                    break;
                }
            }
        }

        // 收到排序ID之后需要对比,不能进行排序的不做任何操作
        if (isPass) {
            return;
        }

        // Shows the restore button and hides the header extras before the order changes.
        // resumeButton must already have been created by setValue.
        if (resumeMode) {
            resumeState = 1;
            applyResumeButtonBackground();

            // 控制恢复按钮左边距
            int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
            resumeButton.setPadding(padding, 0, 0, 0);
            resumeButton.setVisibility(View.VISIBLE);
            setTableHeadExtVisibility(View.GONE);
        }
        if (view != null) {
            // A repeat click on an ascending column with in-place reset on clears the sort in
            // setSortIcon, so no new sort state is recorded afterwards.
            boolean resetInPlace = sortedIndex == view.getId() && sortOrder == SORT_ORDER_ASC
                    && isInPlaceResetOrder();
            // part1: go to sort
            setSortIcon(view);
            // setSortIcon has already called resetOrder, which asked the listener for the default
            // data. Returning here skips a second, contradictory dataSetChanged.
            if (resetInPlace) {
                return;
            }

            // part2: record and save the sort state
            sortedIndex = view.getId();

            // Recomputes the list position from the new sortedIndex. Example: sortedIndex 4 reads
            // ids.get(5) and getFieldNames().get(5).
            clickSortID = sortedIndex + 1;// 视图id加一即为id列表中的位置
            sortId = (int) tableModel.getIds().get(clickSortID); // 排序的id
            // Runs after sortId is set, because getSortByName looks up the column name from
            // sortId.
            reportSortStat();
            sortFieldName = tableModel.getFieldNames().get(clickSortID);
            lastSortedIndex = sortedIndex;

            // Saves only after sortId, sortOrder and sortFieldName all hold the new values,
            // because saveSelect writes those fields.
            saveSelect();

            if (sortListener != null) {
                sortListener.dataSetChanged(sortId, sortOrder);
            }
        }
    }

    /**
     * Strips arrows from every content cell, then picks the next order. It compares against
     * sortedIndex before onClick updates it. Example: with sortedIndex 2 and DESC, tapping id 2
     * gives ASC. Tapping id 2 again gives DESC, or a reset when in-place reset is on. Tapping id 5
     * gives DESC.
     */
    protected void setSortIcon(View view) {
        int len = contentLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            View v = contentLayout.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                // For wrapper cells, the first child must be the TextView that carries the arrow.
                TextView tv = (TextView) group.getChildAt(0);
                tv.setCompoundDrawables(null, null, null, null);

            } else if (v instanceof TextView) {
                ((TextView) v).setCompoundDrawables(null,
                        null, null, null);
            }
        }
        // Set before the order switch, so the reset path's clearSortIconDrawables removes the
        // arrow from this very cell.
        sortedView = view;
        int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
        ((TextView) view).setCompoundDrawablePadding(margin); // 图文间距
        if (sortedIndex == view.getId()) {
            if (sortOrder == SORT_ORDER_ASC) {
                // The cancel statistic is sent before resetOrder because resetOrder sets sortId to
                // -1, after which getSortByName would no longer name the column.
                if (isInPlaceResetOrder()) {
                    reportCancelSortStat();
                    resetOrder();
                } else {
                    sortOrder = SORT_ORDER_DESC;
                    ((TextView) view).setCompoundDrawables(null, null, sortDescDrawable,
                            null);
                }
            } else {
                sortOrder = SORT_ORDER_ASC;
                ((TextView) view).setCompoundDrawables(null, null, sortAscDrawable, null);
            }
        } else {
            sortOrder = SORT_ORDER_DESC;
            ((TextView) view).setCompoundDrawables(null, null, sortDescDrawable, null);
        }
    }

    /**
     * Key is "<column name>.<desc|asc>", plus the prefixes added in reportStat.
     */
    private void reportSortStat() {
        reportStat(getSortByName() + "." + getSortOrderCBAS());
    }

    protected void reportCancelSortStat() {
        reportStat(getSortByName() + ".quxiaopaixu");
    }

    /**
     * Sent from the restore button, with no column name in the key.
     */
    protected void reportCancelSortPlainStat() {
        reportStat("quxiaopaixu");
    }

    /**
     * Builds the statistics key as sub page name, then custom prefix, then cbasSub. noPrefix is
     * true only when neither the sub page name nor the custom prefix was added. Example: on a
     * self-stock page with the all-stock group, no custom prefix and cbasSub "name.desc", the key
     * is "zixuan_fzzx.name.desc" with noPrefix false.
     */
    protected void reportStat(String cbasSub) {
        boolean noPrefix = false;
        StringBuilder sb = new StringBuilder();
        boolean noSubPage = !appendSubPageName(sb);
        if (!TextUtils.isEmpty(customCbasPrefix)) {
            sb.append(customCbasPrefix).append(".");
        } else {
            noPrefix = noSubPage;
        }
        // StringBuilder.append of a null String would add the text "null", so a null cbasSub is
        // replaced with "".
        if (TextUtils.isEmpty(cbasSub)) {
            cbasSub = "";
        }
        sb.append(cbasSub);

        // For a dynamic group, the extra info is set before the key is sent, so it goes with this
        // send.
        StockGroup currentModel = StockGroupManager.getInstance().getCurrentGroup();
        if (currentModel != null && currentModel.isDynamic()) {
            StatisticsUtil.setExtraInfo("wj_" + currentModel.getQuery());
        }
        StatisticsUtil.sendCbas(sb.toString(), noPrefix);
    }

    /**
     * 自选页面时追加分组页面名,返回是否追加
     */
    protected boolean appendSubPageName(StringBuilder sb) {
        // Only on page ids 2201 and 2238, with a current group. Holding groups with an account
        // header give "zixuan_fzcc" when there is no last account, otherwise "zixuan_fzcchz" or
        // "zixuan_fzccqs". Dynamic groups give "zixuan_tjxg" in landscape and "zixuan_fzqs"
        // otherwise. Other groups give "zixuan_fzzx" or "zixuan_fz" plus the group id, e.g.
        // "zixuan_fz7". Returns false when nothing was added.
        if (MiddlewareProxy.getCurrentPageId() == 2201 || MiddlewareProxy.getCurrentPageId() == 2238) {
            // part1: the sub page name
            StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
            if (group != null) {
                String pageName = null;
                if (group.isHoldingGroup() && headerAccount != null) {
                    if (headerAccount.getLastAccount() == null) {
                        pageName = String.format("zixuan_fz%s", "cc");
                    } else {
                        pageName = String.format("zixuan_fz%s", //
                                headerAccount.isAllAccount() ? "cchz" : "ccqs");
                    }
                } else if (group.isDynamic()) {
                    pageName = HexinUtils.isLandscape() ? String.format("zixuan_%s", "tjxg") : "zixuan_fzqs";
                } else {
                    String groupTab = group.isAllSelfStock() ? "zx" : String.valueOf(group.getGroupId());
                    pageName = String.format("zixuan_fz%s", groupTab);
                }
                sb.append(pageName + ".");
                return true;
            }
        }
        return false;
    }

    /**
     * Any value other than DESC reports as "asc".
     */
    public String getSortOrderCBAS() {
        return sortOrder == SORT_ORDER_DESC ? "desc" : "asc";
    }

    /**
     * Restores sortId and sortOrder from the shared map for this ctrl id, then maps sortId to a
     * view index one below its list position. Example: ids [1, 10, 13, 5] with sortId 13 gives
     * sortedIndex 1. If sortId is not in the list, sortedIndex keeps its previous value.
     */
    public void initDefaultSelect() {
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(tableModel.ctrlId)) {
            SortStateData data = ColumnDragableTable
                    .getSortStateData(tableModel.ctrlId);
            if (data != null) {
                sortId = data.getSortId();
                sortOrder = data.getSortOrder();
            }
        }
        List<Integer> idlist = tableModel.getIds();
        for (int j = 0; j < idlist.size(); j++) {
            if (sortId == idlist.get(j)) {
                sortedIndex = j - 1;// 注意此处需要将实际的索引递减1
                break;
            }
        }
    }


    /**
     * On pages 2201 and 2238 the name comes from the self-stock head item whose id equals sortId.
     * Elsewhere it comes from CBASConstants.fieldNameById, and futures pages override sortId 13
     * with "vol". A null or empty result becomes "moren".
     */
    public String getSortByName() {
        String sortBy = null;
        if (isZixuanPage()) {
            List<SelfHeadItem> idlist = SelfStockManager.getInstance().getHeadItems();
            for (SelfHeadItem item : idlist) {
                // The loop does not stop at a match, so the last matching head item wins.
                sortBy = item.getId() == sortId ? item.getName() : sortBy;
            }
        } else {
            sortBy = CBASConstants.fieldNameById.get(sortId);
            if (FuturesCtrlIdUtil.isFuturesPage(MiddlewareProxy.getCurrentPageId())) {
                if (sortId == 13) {
                    sortBy = "vol";
                }
            }
        }
        return TextUtils.isEmpty(sortBy) ? "moren" : sortBy;
    }

    /**
     * Uses the same two page ids that appendSubPageName checks.
     */
    private boolean isZixuanPage() {
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        return currentPageId == 2201 || currentPageId == 2238;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSortId() {
        return sortId;
    }


    /**
     * Most ctrl ids store three values: order, the market id already saved for that ctrl id (or
     * -1), and sortId. The four ids in isSpecialCtrlId store only order and sortId. Example: order
     * 1, market 17, sortId 13 becomes "sortorder=1\nmarketid=17\nsortid=13".
     */
    public void saveSelect() {
        int id = tableModel.getCtrlId();
        int[] values = null;
        int offset = -1;
        if (!isSpecialCtrlId(id)) {
            SortStateData data = ColumnDragableTable.getSortStateData(id);
            offset = data != null ? data.getMarketId() : -1;
            values = new int[]{sortOrder, offset, sortId};
        } else {
            values = new int[]{sortOrder, sortId};
        }
        saveSortState(id, values, sortFieldName, offset);
    }

    /**
     * @param id     当前列表id
     * @param values 排序所需数组,eg:new int[]{sortOrder,marketId,sortId};
     */
    private void saveSortState(int id, int[] values, String CBASVUM, int offset) {
        // Skips saving for ctrl ids at or below 0 and for fewer than two values.
        if (id <= 0 || values == null || values.length <= 1) {
            return;
        }
        // Keys line up with values by position, so sortid must stay last in both arrays.
        String[] keys = getSortKeys(values.length);
        if (keys == null) {
            return;
        }
        int len = keys.length;
        StringBuilder strBuffer = new StringBuilder();
        for (int i = 0; i < len; i++) {
            strBuffer.append(keys[i]).append(values[i]);
            if (i < len - 1) {
                strBuffer.append("\n");
            }
        }
        // Updates an existing entry in place or adds a new one. Either way, later
        // initDefaultSelect and setValue calls for this ctrl id read the result.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(id)) {
            SortStateData data = ColumnDragableTable.getSortStateData(id);
            data.update(sortOrder, sortId, CBASVUM, strBuffer.toString(), offset);
        } else {
            ColumnDragableTable.addFrameSortData(id, new SortStateData(sortOrder, sortId,
                    CBASVUM, strBuffer.toString(), offset));
        }
    }

    /**
     * @param idCount eg:3;
     * @return 排序关键key String[],请按照从第一个位置到最后一个位置的顺序排列；
     * sortId一定要放在最后一个元素的位置
     */
    private String[] getSortKeys(int idCount) {
        // Only counts 3 and 2 have keys. Any other count returns null, and saveSortState then
        // saves nothing.
        String[] keys = null;
        if (idCount == 3) {
            keys = new String[]{"sortorder=", "marketid=", "sortid="};
        } else if (idCount == 2) {
            keys = new String[]{"sortorder=", "sortid="};
        }
        return keys;
    }

    /**
     * These four ctrl ids leave the market id out of their saved state.
     */
    private boolean isSpecialCtrlId(int id) {
        return id == 4081 || id == 4093
                || id == 6638
                || id == 6641;

    }

    /**
     * The size is computed once and cached; the 0 value means it has not been computed yet. A
     * later change to fontType does not refresh it.
     */
    protected float getFontSize() {
        // fontType 2 subtracts a size difference from the title size. Types 3 and 5 use their own
        // dimens through DimenUtil. The default goes through getDimensionPixelSize and so is a
        // whole pixel count.
        if (fontSizeCache == 0f) {
            float size;
            if (fontType == 2) {
                size = DimenUtil.INSTANCE.getDimen(R.dimen.dragablelist_title_textsize) -
                        DimenUtil.INSTANCE.getDimen(R.dimen.rzrq_column_dragable_item_fontdiff_size);
                fontSizeCache = size;
            } else if (fontType == 3) {
                size = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_medium);
                fontSizeCache = size;
            } else if (fontType == 5) {
                size = DimenUtil.INSTANCE.getDimen(R.dimen.zixuan_tabletitle_textsize);
                fontSizeCache = size;
            } else {
                fontSizeCache = getResources().getDimensionPixelSize(R.dimen
                        .zixuan_tabletitle_textsize);
            }

        }
        return fontSizeCache;
    }


    /**
     * Sets cell i of a row. If the row already has that child, only text, color and, for the
     * header, restore state are refreshed. Otherwise a new cell is inflated and added. Content
     * cells get width columnWidth and the fixed cell gets fixColumnWidth. Both widths come from
     * the data listener when present, else from ColumnConfigManager.
     */
    @Override
    public void setValue(ViewGroup ids, int i, String value, int fontsize) {
        int fixColumnWidth = 0;
        int columnWidth = 0;
        if (mColumnDragableTableDataListener != null) {
            fixColumnWidth = mColumnDragableTableDataListener.getFixColumnWidth();
            columnWidth = mColumnDragableTableDataListener.getColumnWidth();
        } else {
            fixColumnWidth = ColumnConfigManager.getInstance().getFixColumnWidth();
            columnWidth = ColumnConfigManager.getInstance().getColumnWidth();
        }

        int tabItemColor = ThemeManager.getColor(getContext(), R.color.zixuan_tabletitle_textcolor);

        // Refresh path: the child exists, either as a TextView or as a wrapper holding
        // R.id.textview.
        if (ids.getChildCount() > i) {
            View child = ids.getChildAt(i);
            TextView tv = null;
            if (child instanceof TextView) {
                tv = (TextView) child;
            } else {
                tv = (TextView) child.findViewById(R.id.textview);
            }

            // In the header with resumeMode on, the fixed cell's text becomes the restore label.
            // The shared map then decides what shows. A saved sortId of -1 hides the restore
            // button, shows the extras and clears the arrow and both indices. Any other sortId
            // shows the button and redraws the saved arrow.
            if (ids == headerLayout && resumeMode) {
                value = getResources().getString(R.string.btn_resume);
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
                resumeButton.setPadding(padding, 0, 0, 0);
                tabItemColor = getContext().getResources().getColor(titleColorRes);
                int ctrlID = tableModel.getCtrlId();

                // With no saved entry for this ctrl id, only the text and color change.
                if (ColumnDragableTable.ctrlIdSortItemData.containsKey
                        (ctrlID)) {
                    SortStateData data = ColumnDragableTable.ctrlIdSortItemData
                            .get(ctrlID);

                    if (data.getSortId() == -1) {
                        if (editButtonVisible) {
                            resumeButton.setVisibility(View.GONE);
                        } else {
                            resumeButton.setVisibility(View.INVISIBLE);
                        }
                        setTableHeadExtVisibility(View.VISIBLE);
                        sortedIndex = -1;
                        lastSortedIndex = -1;
                        if (null != sortedView) {
                            int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
                            ((TextView) sortedView).setCompoundDrawablePadding(margin); // 图文间距
                            ((TextView) sortedView).setCompoundDrawables(null,
                                    null, null, null);
                        }

                    } else {
                        applyResumeButtonBackground();

                        // 控制恢复按钮左边距
                        resumeButton.setPadding(padding, 0, 0, 0);
                        resumeButton.setVisibility(View.VISIBLE);
                        setTableHeadExtVisibility(View.GONE);

                        if (null != sortedView) {
                            int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
                            ((TextView) sortedView).setCompoundDrawablePadding(margin); // 图文间距
                            int sortType = data.getSortOrder();
                            if (sortType == SORT_ORDER_DESC) {
                                ((TextView) sortedView).setCompoundDrawables(null,
                                        null, sortDescDrawable, null);

                            } else if (sortType == SORT_ORDER_ASC) {
                                ((TextView) sortedView).setCompoundDrawables(null,
                                        null, sortAscDrawable, null);
                            }

                        }
                    }
                }
            }
            // fontType 3 replaces the chosen color with text_dark_color.
            tv.setTextColor(resolveTextColor(tabItemColor));
            tv.setText(value);
            tv.setContentDescription(value);
        } else {
            // Creation path: the row has fewer than i + 1 children.
            TextView tv = null;
            LinearLayout slidingMenuLayoutRef = null;
            // Only the first cell of a row other than contentLayout, with the edit button enabled,
            // is built from the sliding-menu layout. bindSlidingMenu then binds that layout's
            // views.
            if (i == 0 && ids != contentLayout && editButtonVisible) {
                slidingMenuLayoutRef = (LinearLayout) inflater
                        .inflate(R.layout.column_dragable_list_item_header_cell_slidingmenu, null);
                tv = (TextView) slidingMenuLayoutRef.findViewById(R.id.textview);
                bindSlidingMenu(slidingMenuLayoutRef);
            } else {
                tv = (TextView) inflater.inflate(R.layout.column_dragable_list_item_header_cell,
                        null);
            }
            collectHeaderText(tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            tv.setContentDescription(value);
            // fontType 2 lets title text wrap onto several lines.
            if (fontType == 2) {
                tv.setSingleLine(false);
            }
            tv.setTextColor(ThemeManager.getColor(getContext(), R.color
                        .text_dark_color));
            // Content cell. Its view id is its index i, which onClick maps to list position i + 1.
            if (ids == contentLayout) {
                tv.setTextColor(resolveTextColor(ThemeManager.getColor(getContext(), R.color
                        .zixuan_tabletitle_textcolor)));
                tv.setId(i);
                // Needs both the global switch and the per-index flag. Only such cells get the
                // click listener.
                if (sortable && isSortable(i)) {
                    tv.setOnClickListener(this);
                    tv.setCompoundDrawables(null,
                            null, null, null);
                    // Draws the arrow on the cell restored by initDefaultSelect. It records that
                    // cell as lastSortedIndex and sortedView so a later click or reset can remove
                    // the arrow.
                    if (i == sortedIndex) {
                        int margin = (int) getContext().getResources().getDimension(R.dimen.dp_5);
                        tv.setCompoundDrawablePadding(margin); // 图文间距
                        if (sortOrder == SORT_ORDER_DESC) {
                            tv.setCompoundDrawables(null,
                                    null, sortDescDrawable, null);

                        } else if (sortOrder == SORT_ORDER_ASC) {
                            tv.setCompoundDrawables(null,
                                    null, sortAscDrawable, null);
                        }

                        lastSortedIndex = i;
                        sortedView = tv;
                    }
                }
                // How many columns fit across the screen, rounded. Example: a 1080-pixel screen
                // with 216-pixel columns gives 5, and 3 is passed on below.
                int dragableListDividerWidth = (int) Math.round(
                        ScreenUtils.getScreenWidth(HexinApplication.getInstance()) * 1.0 / columnWidth);
                int cellPaddingRight = calcCellPaddingRight(i, dragableListDividerWidth - 2);
                tv.setPadding(0, 0, cellPaddingRight, 0);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(columnWidth, listViewItemHeight);
                tv.setText(value);
                if (slidingMenuLayoutRef != null) {
                    ids.addView(slidingMenuLayoutRef, layoutParams);
                } else {
                    ids.addView(tv, layoutParams);
                }
            } else {
                // Fixed-column cell: left aligned, fixColumnWidth wide, with a 16 dp left padding.
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // 固定列
                int fixItemColor = ThemeManager.getColor(getContext(), R.color
                        .zixuan_tabletitle_textcolor);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(fixColumnWidth,
                        listViewItemHeight);

                // 控制恢复按钮左边距
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_16);
                tv.setWidth(fixColumnWidth);
                tv.setHeight(listViewItemHeight);
                tv.setPadding(padding, 0, 0, 0);
                // In resumeMode the fixed cell becomes the restore button. It shows the restore
                // label in titleColorRes, and tapping it reports the plain cancel statistic, then
                // resets the order. Its layout params switch to full height.
                if (resumeMode) {
                    LinearLayout.LayoutParams resumeParams = new LinearLayout.LayoutParams(fixColumnWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setTextColor(getContext().getResources().getColor(titleColorRes));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    tv.setText(getResources().getString(R.string.btn_resume));
                    tv.setClickable(true);
                    layoutParams = new LinearLayout.LayoutParams(fixColumnWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setLayoutParams(resumeParams);
                    tv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            reportCancelSortPlainStat();
                            resetOrder();
                        }
                    });
                } else {
                    // Outside resumeMode with the fixed column visible, the cell shows its value
                    // and returns early. This skips the restore-button assignment and the
                    // visibility logic below.
                    if (fixColumnVisible) {
                        tv.setTextColor(resolveTextColor(fixItemColor));
                        tv.setText(value);
                        tv.setVisibility(View.VISIBLE);
                        ids.addView(slidingMenuLayoutRef != null ? slidingMenuLayoutRef : tv);
                        return;
                    }
                }
                // Reached in resumeMode, and outside it when the fixed column is hidden. In both
                // cases this cell is what later restore logic shows or hides.
                resumeButton = tv;
                // Reads the saved state first, so a sort saved by another instance with the same
                // ctrl id brings the restore button back.
                updateResumeState(tableModel.getCtrlId());

                // Hides the restore button when there is no saved sort or resumeMode is off. The
                // button is hidden before setTableHeadExtVisibility runs, which reads its
                // visibility.
                if (resumeState == 0 || !resumeMode) {
                    if (resumeButton != null) {
                        if (editButtonVisible) {
                            resumeButton.setVisibility(View.GONE);
                        } else {
                            resumeButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    setTableHeadExtVisibility(View.VISIBLE);
                } else {
                    applyResumeButtonBackground();
                    resumeButton.setPadding(padding, 0, 0, 0);
                    resumeButton.setVisibility(View.VISIBLE);
                    setTableHeadExtVisibility(View.GONE);
                }
                if (slidingMenuLayoutRef != null) {
                    ids.addView(slidingMenuLayoutRef, layoutParams);
                } else {
                    ids.addView(tv, layoutParams);
                }
            }
        }

    }

    /**
     * Clears local and shared sort state first, then asks the listener for unsorted data.
     */
    public void resetOrder() {
        resetSelfCodeList();
        if (sortListener != null) {
            sortListener.defaultRequest();
        }
    }

    /**
     * 商品期货持仓提示icon到表头叠加
     */
    public void showChicangFixTip(View view) {
        // Runs only when the header holds exactly one child. That child is re-parented into a new
        // RelativeLayout together with the tip view, which is placed 48 dp from the left and
        // vertically centered. The tip view's layout params must already be
        // RelativeLayout.LayoutParams, and it must not have a parent yet.
        if (view == null) {
            return;
        }
        if (null != headerLayout) {
            if (headerLayout.getChildCount() == 1) {
                View fixTitleView = headerLayout.getChildAt(0);
                headerLayout.removeAllViews();
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                relativeLayout.addView(fixTitleView);
                relativeLayout.addView(view);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        view.getLayoutParams();
                layoutParams.leftMargin = (int) getResources()
                        .getDimension(R.dimen.dp_48);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                headerLayout.addView(relativeLayout);
            }
        }
    }

    /**
     * 删除表头叠加
     */
    public void removeChicangFixTip(View view) {
        // Expects the header's single child to be the wrapper built by showChicangFixTip. It puts
        // the wrapper's first child back as the sole header child, and the wrapper's other
        // children are dropped.
        if (view == null) {
            return;
        }
        if (null != headerLayout) {
            if (headerLayout.getChildCount() == 1) {
                View noTipsView = headerLayout.getChildAt(0);
                if (noTipsView instanceof ViewGroup) {
                    ViewGroup parntLayout = (ViewGroup) noTipsView;
                    View fixTitleView = parntLayout.getChildAt(0);
                    parntLayout.removeAllViews();

                    headerLayout.removeAllViews();
                    headerLayout.addView(fixTitleView);
                }
            }
        }
    }

    /**
     * A rebuilt margin other than -1 overrides everything. For fontType 3, every index at or past
     * the divider index gets the extra small padding. Other types add it only at exactly that
     * index.
     */
    private int calcCellPaddingRight(int index, int dividerWidth) {
        // Example outside fontType 3 with no rebuilt margin: with dividerWidth 3, only index 3
        // gets the base padding plus the small extra.
        int result = getResources().getDimensionPixelOffset(R.dimen.dragablelist_cell_padding_right);
        if (rebuildMarginRight != -1) {
            result = rebuildMarginRight;
        } else if (fontType == 3) {
            result = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_7);
            if (index >= dividerWidth) {
                result += (int) getResources().getDimension(R.dimen.dragablelist_cell_padding_right_small);
            }
        } else if (index == dividerWidth) {
            result += (int) getResources().getDimension(R.dimen.dragablelist_cell_padding_right_small);
        }
        return result;
    }

    /**
     * fontType 3 always uses text_dark_color. Other types keep the caller's color.
     */
    private int resolveTextColor(int defaultColor) {
        if (fontType == 3) {
            return ThemeManager.getColor(getContext(), R.color.text_dark_color);
        }
        return defaultColor;
    }

    /**
     * 应用恢复按钮背景
     */
    protected void applyResumeButtonBackground() {
        // resumeButton must be non-null. Resource 0 removes the background.
        if (resumeBackgroundEnabled) {
            resumeButton.setBackgroundResource(ThemeManager.getDrawableRes
                    (getContext(), R.drawable.button_resume));
        } else {
            resumeButton.setBackgroundResource(0);
        }
    }

    /**
     * Hides the restore button, shows the header extras, resets order to DESC and both ids to -1,
     * removes the shared entry and strips the arrow. lastSortedIndex is left as it is.
     */
    public void resetSelfCodeList() {

        if (resumeButton != null) {
            if (editButtonVisible) {
                resumeButton.setVisibility(View.GONE);
            } else {
                resumeButton.setVisibility(View.INVISIBLE);
            }
        }
        setTableHeadExtVisibility(View.VISIBLE);
        resumeState = 0;
        sortOrder = SORT_ORDER_DESC;
        sortId = -1;
        sortedIndex = -1;
        // With the shared entry removed, a later initDefaultSelect or updateResumeState for this
        // ctrl id finds no saved sort.
        clearSelectState(tableModel.getCtrlId());
        clearSortIconDrawables();
    }

    protected void clearSortIconDrawables() {
        if (sortedView != null) {
            ((TextView) sortedView).setCompoundDrawables(null, null, null,
                    null);
        }
    }

    /**
     * Without the edit cell, only stockGroupView is toggled. With it, any hide request hides the
     * account header and the edit layout. A show request for a holding group shows the account
     * header while the restore button is not visible, and otherwise shows the edit layout. Other
     * groups show the edit layout and hide the account header.
     */
    public void setTableHeadExtVisibility(int visibility) {
        if (!editButtonVisible) {
            if (stockGroupView != null) {
                stockGroupView.setVisibility(visibility);
            }
        } else {
            if (View.VISIBLE != visibility) {
                if (headerAccount != null) {
                    headerAccount.setVisibility(visibility);
                }
                setEditLayoutVisible(visibility);
            } else {
                StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
                if (group != null && group.isHoldingGroup()) {
                    if (headerAccount != null) {
                        // Depends on the restore button's visibility at the time of the call, so
                        // callers update that button first.
                        if (resumeButton != null && resumeButton.getVisibility() != View.VISIBLE) {
                            headerAccount.setHeaderAccountVisible(true);
                            setEditLayoutVisible(View.GONE);
                        } else {
                            headerAccount.setHeaderAccountVisible(false);
                            setEditLayoutVisible(View.VISIBLE);
                        }
                    } else {
                        setEditLayoutVisible(View.VISIBLE);
                    }
                } else {
                    if (headerAccount != null) {
                        headerAccount.setHeaderAccountVisible(false);
                    }
                    setEditLayoutVisible(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A dynamic group always hides the sliding menu and shows the query views, whatever visibility
     * was asked for. Its query views are bound together with the others in bindSlidingMenu.
     */
    private void setEditLayoutVisible(int visibility) {
        if (slidingMenuLayout != null && slidingMenuText != null
                && slidingMenuEditIcon != null) {
            StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
            if (group != null && group.isDynamic()) {
                slidingMenuLayout.setVisibility(View.GONE);
                slidingMenuText.setVisibility(View.GONE);
                slidingMenuEditIcon.setVisibility(View.GONE);

                queryLayout.setVisibility(View.VISIBLE);
                queryText.setVisibility(View.VISIBLE);
                queryArrow.setVisibility(View.VISIBLE);

            } else {
                slidingMenuLayout.setVisibility(visibility);
                slidingMenuText.setVisibility(visibility);
                slidingMenuEditIcon.setVisibility(visibility);
            }
        }
    }

    /**
     * Binds the edit cell and the query cell from one inflated layout. A tap on the query cell
     * sends a statistic and opens the popup. A tap on the sliding menu sends an edit statistic
     * only when a listener is set, then calls that listener.
     */
    protected void bindSlidingMenu(LinearLayout layout) {
        slidingMenuLayout = (LinearLayout) layout.findViewById(R.id.slidingmenulayout);
        slidingMenuText = (TextView) slidingMenuLayout.findViewById(R.id.slidingmenu_tx);
        slidingMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        slidingMenuText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        slidingMenuEditIcon = (ImageView) slidingMenuLayout.findViewById(R.id
                .slidingmenu_editview);
        slidingMenuEditIcon.setImageResource(ThemeManager.getDrawableRes
                (getContext(), R.drawable.optional_icon_edit));

        queryLayout = layout.findViewById(R.id.cl_dg_show_hide_query);
        queryLayout.setOnClickListener(v -> {
            ThemeResourceHelper.sendClickCbas(1, "zixuan_fzqs.tiaojian");
            showWenCaiPopup();
        });
        queryText = layout.findViewById(R.id.tv_dg_show_hide_query_text);
        queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        queryArrow = layout.findViewById(R.id.iv_dg_show_hide_query_arrow);
        queryText.setTextColor(ThemeResourceHelper.getColor(R.color.gray_323232));
        queryArrow.setImageResource(ThemeResourceHelper.getDrawableRes(R.drawable.list_icon_arrowdown));

        tipsView = (ImageView) slidingMenuLayout.findViewById(R.id.tips);
        tipsView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.red_tips));
        slidingMenuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenuClickListener != null) {
                    StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
                    if (group != null) {
                        // Same group tab naming as the last case of appendSubPageName.
                        String groupTab = group.isAllSelfStock() ? "zx" : String.valueOf(group.getGroupId());
                        String pageName = String.format("zixuan_fz%s", groupTab);
                        StatisticsUtil.sendCbasWithParam(pageName + "." + "edit",
                                new StatParam(String.valueOf(2228)), false);
                    }
                    slidingMenuClickListener.onSlidingMenuClick();
                }
            }
        });
    }

    public void handleSlidingMenuEditTips() {
        // The red tip shows only when the stored preference (default true) and the self-stock
        // manager's flag are both true.
        if (slidingMenuLayout != null) {
            boolean showTips = SharedPrefsHelper.getBoolean("_sp_selfstock_xw_tip",
                    "sp_key_show_selfcode_slidingmenu_edit_tips", true);
            if (tipsView != null) {
                if (showTips && SelfStockManager.getInstance().isEditTipsEnabled()) {
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
            }
        }
    }

    public HangQingSelfCodeTableContainer.SlidingMenuClickListener getSlidingMenuOnClickListener() {
        return slidingMenuClickListener;
    }

    public void setSlidingMenuOnClickListener(HangQingSelfCodeTableContainer.SlidingMenuClickListener listener) {
        slidingMenuClickListener = listener;
    }

    /**
     * 解决换肤绘制缓存问题
     */
    private void collectHeaderText(TextView tv) {
        // Keeps a cell only when the current page's id, as text, is one ListUtils.containsPage
        // accepts. Cells kept here stay in the list until clearTextViewList runs.
        if (tv != null) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getCurrentPage() != null &&
                    ListUtils.containsPage(String.valueOf(uiManager.getCurrentPage().getPageId()))) {
                mTextViewList.add(tv);
            }
        }
    }

    /**
     * dataSetChanged follows a newly recorded sort, and defaultRequest follows a reset.
     */
    public interface OnSortChangedListener {
        void dataSetChanged(int sortId, int sortOrder);

        void defaultRequest();
    }

    protected void updateResumeState(int ctrlID) {
        // With no saved entry, resumeState keeps its current value.
        SortStateData data = ColumnDragableTable.getSortStateData(ctrlID);
        if (data != null) {
            if (data.getSortId() != -1 && resumeMode) {
                resumeState = 1;
            } else {
                resumeState = 0;
            }
        }
    }

    private void clearSelectState(int ctrlID) {
        Logger2.info("AM_HQ_TABLE", "DragableListViewItemExt,clearSelectState");
        // Removes the shared entry so every header with this ctrl id loses the saved sort.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlID)) {
            ColumnDragableTable.ctrlIdSortItemData.remove(Integer.valueOf(ctrlID));
        }

    }

    public void setColumnGravity(int columnGravity) {
        this.columnGravity = columnGravity;
    }

    /**
     * control each item sortable or not on the table
     */
    public void setItemsSortable(boolean[] sortableFlags) {
        this.sortableFlags = sortableFlags;
    }

    /**
     * judge if the position is sortable
     */
    protected boolean isSortable(int position) {
        // null flags make every position sortable. A negative or out-of-range position counts as
        // not sortable.
        return sortableFlags == null || (position >= 0 && position < sortableFlags.length &&
                sortableFlags[position]);
    }

    /**
     * Entries are column ids from tableModel.getIds(), not view ids.
     */
    public void setDisableSortIds(int[] ids) {
        disableSortIds = ids;
    }

    public void clearTextViewList() {
        if (mTextViewList != null && mTextViewList.size() != 0) {
            mTextViewList.clear();
        }
    }

    /**
     * Unlike setEditLayoutVisible, this applies the visibility even for dynamic groups and leaves
     * the query views alone.
     */
    public void setEditVisibility(int visibility) {
        if (slidingMenuLayout != null && slidingMenuText != null
                && slidingMenuEditIcon != null) {
            slidingMenuLayout.setVisibility(visibility);
            slidingMenuText.setVisibility(visibility);
            slidingMenuEditIcon.setVisibility(visibility);
        }
    }

    private void showWenCaiPopup() {
        // Opens only for a dynamic current group and logs otherwise. The popup shows the group's
        // query and a link that opens the query screen. Tapping the overlay or the link dismisses
        // it.
        StockGroup currentModel = StockGroupManager.getInstance().getCurrentGroup();
        if (currentModel == null) {
            Logger2.warn("DragableListViewItemExt", "current model is null");
            return;
        }
        if (!currentModel.isDynamic()) {
            Logger2.warn("DragableListViewItemExt", "current model is not dynamic: " +
                    currentModel.getGroupType().toString());
            return;
        }
        ViewGroup wencaiView = (ViewGroup) inflater.inflate(R.layout.view_query_popup_window,
                null);
        TextView tvArrow = wencaiView.findViewById(R.id.tv_dg_stocks_full_query);
        ImageView ivDivider = wencaiView.findViewById(R.id.iv_dg_stocks_full_query_divider);
        TextView tvWx = wencaiView.findViewById(R.id.tv_dg_stocks_go_to_wencai);
        View overlayView = wencaiView.findViewById(R.id.v_dg_stocks_full_query_overlay);
        tvArrow.setText(currentModel.getQuery());
        tvArrow.setTextColor(ThemeResourceHelper.getColor(R.color.gray_666666));
        tvArrow.setBackgroundColor(ThemeResourceHelper.getColor(R.color.zixuangu_bar_bg));
        ivDivider.setBackgroundColor(ThemeResourceHelper.getColor(R.color.zixuangu_bar_bg));
        ivDivider.setImageResource(ThemeResourceHelper.getDrawableRes(R.drawable.dg_divider));
        tvWx.setBackgroundColor(ThemeResourceHelper.getColor(R.color.zixuangu_bar_bg));
        tvWx.setTextColor(ThemeResourceHelper.getColor(R.color.red_E93030));
        tvWx.setOnClickListener(v -> {
            ThemeResourceHelper.sendJumpCbas("zixuan_fzqs_tiaojian.wywc", "free_iwencai_result_xuangu");
            ThemeResourceHelper.openWenCai(currentModel);
            if (wenCaiPopup != null) {
                wenCaiPopup.dismiss();
            }
        });
        overlayView.setOnClickListener(v -> {
            if (wenCaiPopup != null) {
                wenCaiPopup.dismiss();
            }
        });

        int top = ThemeResourceHelper.getTopOnScreen(queryLayout);
        int height = queryLayout.getHeight();
        // Height is the room below the query cell. Example: window 2000, top 300 and height 100
        // give 1600.
        int leftHeight = DisplayUtils.getWindowHeight(getContext()) - top - height;
        wenCaiPopup = new PopupWindow(getContext());
        wenCaiPopup.setContentView(wencaiView);
        wenCaiPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        wenCaiPopup.setHeight(leftHeight);
        // Outside-touchable and focusable with a background drawable, so a tap outside or a back
        // press dismisses the popup.
        wenCaiPopup.setOutsideTouchable(true);
        wenCaiPopup.setFocusable(true);
        wenCaiPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wenCaiPopup.setAnimationStyle(0);
        // Shown directly below the query cell, full width, with no animation.
        wenCaiPopup.showAsDropDown(queryLayout);
    }

    public void hideWenCaiPopup() {
        if (wenCaiPopup != null && wenCaiPopup.isShowing()) {
            wenCaiPopup.dismiss();
        }
    }

    /**
     * Description : 设置期货表格标题栏文字颜色，恢复按钮文字颜色，排序图标资源文件
     */
    public void setQihuoTitleStyle(int titleColorRes, int upRes, int downRes) {
        // Turns off the restore background for later applyResumeButtonBackground calls. The
        // current button is recolored at once. The new arrows get their bounds on the next
        // initTheme call.
        resumeBackgroundEnabled = false;
        this.titleColorRes = titleColorRes;
        if (resumeButton != null) {
            resumeButton.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.yk_chicang_mingxi_list_item_color_blue));
            resumeButton.setBackgroundResource(0);
        }
        setOrderDrawableRes(upRes, downRes);
    }

    /**
     * Read by onClick and setSortIcon on the next click on an ascending column.
     */
    public void setInPlaceResetOrder(boolean inPlaceResetOrder) {
        this.inPlaceResetOrder = inPlaceResetOrder;
    }

    public boolean isInPlaceResetOrder() {
        return inPlaceResetOrder;
    }

    /**
     * Used by reportStat for every later statistics key, after the sub page name.
     */
    public void setCustomCBASPrifix(String customPrifix) {
        this.customCbasPrefix = customPrifix;
    }
}
