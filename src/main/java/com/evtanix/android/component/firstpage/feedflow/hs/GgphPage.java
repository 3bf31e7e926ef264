/*
 * Shows a column-draggable ranking table with a drop-down time selector above it, where each entry
 * of ScgdHeaderNames.DRTJ_TIME_NAMES maps by position to a page type in DRTJ_PAGE_IDS. Tapping the
 * time label builds the popup on first use and then toggles it, and timeListShown is kept in step
 * by setExpanded, which every dismissal reaches through onDismiss. Picking a time updates
 * selectedTime and the label, and onTimeChanged switches pageType and sends a new request.
 * pageType decides which headers, default sort id and sort state getBaseDataCollect hands to the
 * base table. Runtime params can preset pageType, sortId and sortOrder, and on the page types that
 * keep their own header copies a given sortId moves its column to index 2.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ComponentContainerListener;
import unnamed.ScgdHeaderNames;
import unnamed.SortStateData;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

public class GgphPage extends ColumnDragableTable implements View.OnClickListener, PopupWindow.OnDismissListener, ComponentContainerListener {

    /**
     * Label showing the selected time. The popup drops down below it, and its right-side drawable
     * switches between the up and down arrows.
     */
    private ThemeDrawableTextView timeTextView;

    /**
     * Built lazily in toggleTimePopup. initTheme sets it to null so that the next open rebuilds it
     * with the current theme colors.
     */
    private PopupWindow timePopup;

    /**
     * True from setExpanded(true) until onDismiss. The toggle, the back key and onBackground use
     * it to decide whether to dismiss.
     */
    private boolean timeListShown = false;

    private View dividerView; // 分割线

    /**
     * Holder of the row currently drawn as selected. bindTimeItem records it, and the click
     * handler clears its highlight before marking the new row.
     */
    private CommonViewHolder selectedHolder;

    /**
     * One of DRTJ_TIME_NAMES. It is also the key into CBASConstants.rankNameToKey for statistics
     * prefixes.
     */
    private String selectedTime;

    /**
     * Chosen by a runtime param or a time change. Header arrays, default sort ids and the per-page
     * ColumnDragableTable state are all keyed on it.
     */
    private int pageType = 6631;

    /**
     * Only ensureCustomSortState (page type 6631) and reorderColumnsBySortId read this.
     */
    private int sortId = 34313;

    private int sortOrder = 0;

    /**
     * Lazily copied from DRTJ_HEADER_NAMES, so moveColumn can reorder columns without changing the
     * shared ScgdHeaderNames array. It is used for every page type except 6632–6634.
     */
    private String[] headerNames = null;

    /**
     * Int counterpart of headerNames, copied from DRTJ_HEADER_IDS and always moved in the same
     * steps so that each name stays paired with its id.
     */
    private int[] headerIds = null;

    public GgphPage(Context context) {
        super(context);
    }

    public GgphPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops table scrolling and sends the open statistic before anything else, so the event is
     * sent even when no activity is available and the method returns early. The popup is neither
     * focusable nor outside-touchable, so taps outside it go to the shade view and back presses go
     * to this page's onKeyDown.
     */
    private void toggleTimePopup() {
        mListView.finishScroll();
        StatisticsUtil.sendCbas("drtj.open", true);

        if (timePopup == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Inflating with this page as parent and attachToRoot false resolves the layout params
            // without adding the view to the page.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_feed_hs_ggph_page_time, this, false);
            timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timePopup.setContentView(view);
            timePopup.setFocusable(false);
            timePopup.setOutsideTouchable(false);
            timePopup.setAnimationStyle(R.style.conditionorder_new_setting_reselect_dialog);

            //////// recycle view
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_ggph_time);
            recyclerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            CommonDivider decoration = new CommonDivider(getResources().getDimensionPixelSize(R.dimen.line_height_1px), ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
            decoration.setDrawLast(false);
            recyclerView.addItemDecoration(decoration);
            List<String> datas = ScgdHeaderNames.DRTJ_TIME_NAMES;
            // Each row is bound through bindTimeItem, which also attaches the row's click
            // handling.
            CommonAdapter<String> adapter = new CommonAdapter<String>(getContext(), datas, R.layout.item_feed_hs_ggph_page_time) {
                @Override
                public void convert(CommonViewHolder holder, String time) {
                    bindTimeItem(holder, time);
                }
            };
            recyclerView.setAdapter(adapter);

            //////// 遮罩
            view.findViewById(R.id.ggph_time_shade).setOnClickListener(this);

            //////// PopupWindow
            timePopup.setOnDismissListener(this);
            // The list slides in from above the label once the popup has been placed.
            timePopup.showAsDropDown(timeTextView);
            setExpanded(true);
        } else {
            // Closing goes through dismiss so that onDismiss resets the arrow and flag. Reopening
            // reuses the already-built list.
            if (timeListShown) {
                timePopup.dismiss();
            } else {
                timePopup.showAsDropDown(timeTextView);
                setExpanded(true);
            }
        }
    }

    /**
     * Called with true right after the popup is shown, and with false from onDismiss and
     * initTheme. It keeps the flag, the arrow icon and the slide animation consistent.
     */
    private void setExpanded(boolean expanded) {
        // 2 为右侧图标
        if (expanded) {
            timeListShown = true;
            timeTextView.setDrawable(2, R.drawable.hs_forward_up);
            showTimeList();
        } else {
            timeListShown = false;
            timeTextView.setDrawable(2, R.drawable.hs_forward_down);
            hideTimeList();
        }
    }

    /**
     * Slides the list up by its own height over 100 ms. It returns at once when the popup has been
     * dropped, as it is right after initTheme.
     */
    private void hideTimeList() {
        if (timePopup == null || timePopup.getContentView() == null) {
            return;
        }
        final RecyclerView timeList = (RecyclerView) timePopup.getContentView().findViewById(R.id.rv_ggph_time);
        timeList.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(timeList, "translationY", 0f, -timeList.getHeight())
                );
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(100).start();
            }
        });
    }

    /**
     * Slides the list down from minus its height to 0 over 200 ms. Posting defers reading
     * getHeight until the newly shown list has been laid out; read earlier, a height of 0 would
     * make the start offset 0 and there would be no slide. It is only called after timePopup
     * exists.
     */
    private void showTimeList() {
        final RecyclerView timeList = (RecyclerView) timePopup.getContentView().findViewById(R.id.rv_ggph_time);
        timeList.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(timeList, "translationY", -timeList.getHeight(), 0f)
                );
                set.setInterpolator(new DecelerateInterpolator());
                set.setDuration(200).start();
            }
        });
    }

    /**
     * The check icon is set on every row, and only its visibility marks the selection: red text
     * with a visible check for selectedTime, gray text with the check gone otherwise. Picking the
     * time that is already selected still runs onTimeChanged, but since the page type is unchanged
     * only the prefix and statistic are sent.
     */
    private void bindTimeItem(final CommonViewHolder holder, final String time) {
        if (time == null) {
            return;
        }
        final TextView timeView = (TextView) holder.findView(R.id.tv_ggph_time);
        timeView.setText(time);
        final ImageView selectView = (ImageView) holder.findView(R.id.iv_ggph_time_select);
        selectView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hs_check_on));
        if (time.equals(selectedTime)) {
            selectedHolder = holder;
            timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            selectView.setVisibility(View.VISIBLE);
        } else {
            timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            selectView.setVisibility(View.GONE);
        }
        holder.bindClick(R.id.cl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) selectedHolder.findView(R.id.tv_ggph_time)).setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
                ((ImageView) selectedHolder.findView(R.id.iv_ggph_time_select)).setVisibility(View.GONE);
                selectedHolder = holder;
                selectedTime = time;
                timeTextView.setText(selectedTime);
                timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
                selectView.setVisibility(View.VISIBLE);
                // Dismissing here triggers onDismiss, which collapses the arrow before the data
                // switch starts.
                timePopup.dismiss();

                onTimeChanged(time);
            }
        });
    }

    /**
     * selectedTime falls back to the first time name only when nothing has set it yet, so the
     * label always has text.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeTextView = (ThemeDrawableTextView) findViewById(R.id.tdtv_top_time);
        dividerView = findViewById(R.id.v_split);

        header.setTopDividerVisiable(View.GONE);
        header.setFixColumnVisisble(true);
        header.setQihuoTitleStyle(R.color.weituo_noticeyunying_fontcolor, R.drawable.cbond_ascending_sort, R.drawable.cbond_descending_sort);
        markSuspended = false;

        if (TextUtils.isEmpty(selectedTime)) {
            selectedTime = ScgdHeaderNames.DRTJ_TIME_NAMES.get(0);
        }

        timeTextView.setText(selectedTime);

        timeTextView.setOnClickListener(this);
    }

    @Override
    public void initTheme() {
        // 页面背景色
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));

        // 时间选择弹窗
        timeTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        // Because the popup is null, the following setExpanded(false) resets the arrow and flag
        // while hideTimeList returns without animating.
        timePopup = null; // 移除弹窗，下次打开时重新创建
        setExpanded(false);

        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        // listView
        if (mListView != null) {
            mListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
        }

        // header
        header.initTheme();
        header.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        // Drops the stored table state for the current page type when the container removes this
        // page.
        ColumnDragableTable.removeColumnDragableTable(pageType);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        enableFocus();
    }

    /**
     * setFocusableInTouchMode(true) also makes the view focusable, so calling it after
     * setFocusable(false) leaves the page focusable and able to receive the back key. Swapping the
     * two calls would clear both.
     */
    private void enableFocus() {
        setFocusable(false);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Closes an open popup so that it does not stay on screen after the page leaves the
        // foreground.
        if (timePopup != null && timeListShown) {
            timePopup.dismiss();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 40 is handled. pageType must be assigned before reorderColumnsBySortId,
        // because the header getters switch on it.
        if (eqParam.getValueType() == 40) {
            pageType = (int) eqParam.getValue();
            if (eqParam.getExtraValue("sortid") != null) {
                sortId = (int) eqParam.getExtraValue("sortid");
                reorderColumnsBySortId();
            }
            if (eqParam.getExtraValue("sortorder") != null) {
                sortOrder = (int) eqParam.getExtraValue("sortorder");
            }
            syncTimeSelection();
        }
    }

    /**
     * Reverse of onTimeChanged's lookup: the position of pageType in DRTJ_PAGE_IDS picks the time
     * name at the same position, so the two lists must stay parallel.
     */
    private void syncTimeSelection() {
        int index = ScgdHeaderNames.DRTJ_PAGE_IDS.indexOfValue(pageType);
        selectedTime = ScgdHeaderNames.DRTJ_TIME_NAMES.get(index);
        timeTextView.setText(selectedTime);

        // 更新CBAS Prefix
        header.setCustomCBASPrifix(StatisticsUtil.getCbasPrefix() + "." + CBASConstants.rankNameToKey.get(selectedTime));
    }

    @Override
    public String getExtrRequestStr(boolean b) {
        return null;
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // Guarantees that a sort state is stored for pageType before the base table is built. Page
        // type 6631 uses the param-supplied sortId and sortOrder, and all other page types use
        // getGgphSortId with order 0.
        if (pageType == 6631) {
            ensureCustomSortState();
        } else {
            ensureDefaultSortState();
        }
        return new ColumnDragableTable.BaseDataCollect(pageType, 1278, 2394, 1, getTableTableHeaderIds(), getTableHeaderNames());
    }

    /**
     * An existing state for this page type is left untouched. For page type 6632 the new entry
     * gets the sort info "sortid=34362\nsortorder=0\nmarketid=0", and an unlisted page type gets
     * sortid=0.
     */
    private void ensureDefaultSortState() {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(pageType);
        String sortInfo = "sortid=" + getGgphSortId() + "\nsortorder=0\nmarketid=0";
        if (sortStateData == null) {
            sortStateData = new SortStateData(0, getGgphSortId(), null, sortInfo, 0);
            ColumnDragableTable.addFrameSortData(pageType, sortStateData);
        }
    }

    /**
     * With the field defaults, the sort info is "sortid=34313\nsortorder=0\nmarketid=0".
     */
    private void ensureCustomSortState() {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(pageType);
        String sortInfo = "sortid=" + sortId + "\nsortorder=" + sortOrder + "\nmarketid=0";
        if (sortStateData == null) {
            sortStateData = new SortStateData(sortOrder, sortId, null, sortInfo, 0);
            ColumnDragableTable.addFrameSortData(pageType, sortStateData);
        }
    }

    /**
     * The two getter calls are made for their side effect of creating the mutable header copies.
     * For page types 6632–6634 no copies are made, so moveColumn finds null arrays and changes
     * nothing. Each listed sortId moves its column to index 2, and any other sortId keeps the
     * order.
     */
    private void reorderColumnsBySortId() {
        getTableHeaderNames();
        getTableTableHeaderIds();
        switch (sortId) {
            case 34312:
                moveColumn(6, 2);
                break;
            case 34311:
                moveColumn(7, 2);
                break;
            case 34370:
                moveColumn(15, 2);
                break;
            case 34391:
                moveColumn(16, 2);
                break;
            case 19:
                moveColumn(12, 2);
                break;
            case 48:
                moveColumn(4, 2);
                break;
        }
    }

    /**
     * Rotates the range from target to source right by one, in step in both arrays. For example,
     * moveColumn(4, 2) on [a,b,c,d,e] gives [a,b,e,c,d]. Nothing changes unless source is above
     * target and inside both arrays.
     */
    private void moveColumn(int source, int target) {
        if (headerIds == null || headerNames == null) {
            return;
        }

        if (source < headerIds.length && source < headerNames.length && source > target) {
            int headerIdSource = headerIds[source];
            String headerNameSource = headerNames[source];

            for (int i = source; i > target; i--) {
                headerIds[i] = headerIds[i - 1];
                headerNames[i] = headerNames[i - 1];
            }

            headerIds[target] = headerIdSource;
            headerNames[target] = headerNameSource;
        }
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * Page types 6632–6634 get the shared arrays directly. Any other page type gets the lazily
     * made copy, which persists, so a reorder done earlier still applies.
     */
    private String[] getTableHeaderNames() {
        switch (pageType) {
            case 6632:
                return ScgdHeaderNames.DRTJ_HEADER_NAMES_6632;
            case 6633:
                return ScgdHeaderNames.DRTJ_HEADER_NAMES_6633;
            case 6634:
                return ScgdHeaderNames.DRTJ_HEADER_NAMES_6634;
            default:
                if (headerNames == null) {
                    headerNames = new String[ScgdHeaderNames.DRTJ_HEADER_NAMES.length];
                    System.arraycopy(ScgdHeaderNames.DRTJ_HEADER_NAMES, 0, headerNames, 0, ScgdHeaderNames.DRTJ_HEADER_NAMES.length);
                }
                return headerNames;
        }
    }

    private int[] getTableTableHeaderIds() {
        switch (pageType) {
            case 6632:
                return ScgdHeaderNames.DRTJ_HEADER_IDS_6632;
            case 6633:
                return ScgdHeaderNames.DRTJ_HEADER_IDS_6633;
            case 6634:
                return ScgdHeaderNames.DRTJ_HEADER_IDS_6634;
            default:
                if (headerIds == null) {
                    headerIds = new int[ScgdHeaderNames.DRTJ_HEADER_IDS.length];
                    System.arraycopy(ScgdHeaderNames.DRTJ_HEADER_IDS, 0, headerIds, 0, ScgdHeaderNames.DRTJ_HEADER_IDS.length);
                }
                return headerIds;
        }
    }

    /**
     * Default sort id per page type. Any page type not listed gets 0.
     */
    private int getGgphSortId() {
        switch (pageType) {
            case 6631:
                return 34313;
            case 6632:
                return 34362;
            case 6633:
                return 34376;
            case 6634:
                return 34377;
        }
        return 0;
    }

    @Override
    public void prepareGotoAction(int index, EQBasicStockInfo stockInfo, int row) {
        // Builds the statistics key "<rank key>.<sort name>.<sort order>.<row+1>", so a row
        // argument of 0 is reported as 1.
        StringBuilder stockCodeBuilder = new StringBuilder();

        stockCodeBuilder.append(CBASConstants.rankNameToKey.get(selectedTime)).append(".");
        stockCodeBuilder.append(header.getSortByName());
        stockCodeBuilder.append(".");
        stockCodeBuilder.append(header.getSortOrderCBAS());
        stockCodeBuilder.append(".");

        stockCodeBuilder.append((row + 1));

        StatisticsUtil.sendCbasWithStock(stockCodeBuilder.toString(), index, null, true, stockInfo.mStockCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = false;

        // The non-focusable popup cannot take the back key itself. The page consumes it here while
        // the list is shown, and the dismissal then runs onDismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK && timeListShown) {
            timePopup.dismiss();
            isHandler = true;
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }

        return isHandler;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ggph_time_shade:
                timePopup.dismiss();
                break;
            case R.id.tdtv_top_time:
                toggleTimePopup();
                break;
        }
    }

    /**
     * Every dismissal path ends here: the shade tap, the back key, an item pick, the toggle and
     * onBackground.
     */
    @Override
    public void onDismiss() {
        setExpanded(false);
    }

    protected void onTimeChanged(String selectedTime) {
        // 更新CBAS Prefix
        header.setCustomCBASPrifix(StatisticsUtil.getCbasPrefix() + "." + CBASConstants.rankNameToKey.get(selectedTime));
        StatisticsUtil.sendCbas("drtj." + CBASConstants.rankNameToKey.get(selectedTime), true);

        // The index of the time in DRTJ_TIME_NAMES selects the page type from DRTJ_PAGE_IDS. When
        // the page type is unchanged, only the prefix and statistic above take effect.
        int currentPageType = ScgdHeaderNames.DRTJ_PAGE_IDS.get(ScgdHeaderNames.DRTJ_TIME_NAMES.indexOf(selectedTime));
        if (pageType != currentPageType) {
            // The stored table state for the old page type is dropped before switching, and the
            // scroll position is reset to the top-left.
            ColumnDragableTable.removeColumnDragableTable(pageType);

            pageType = currentPageType;

            // 还原状态
            mFirstPos = 0;
            mLastPos = 0;
            mListView.scrollXRestore();
            mListView.setSelection(0);

            // 请求
            ColumnDragableTable.removeColumnDragableTable(pageType);
            onForeground();
            // 重新发起请求
            MiddlewareProxy.request(mDataCollect.requestFunctionId, mDataCollect.sessionId, getInstanceId(), buildRequestStrDefault(false, false));
        }
    }
}
