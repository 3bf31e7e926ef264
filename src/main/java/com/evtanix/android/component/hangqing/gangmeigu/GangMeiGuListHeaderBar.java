/*
 * A list header with a fixed first title followed by a scrollable row of column headers, each a
 * quarter of the screen wide. setHeaders inflates one Header per name, records the column ids, the
 * unsortable ids and the current sort column and direction, and sets each sortable header's sort
 * icon. Tapping a sortable header changes the stored sort state, updates the icons and calls
 * presenter.onSortChanged. The presenter must therefore be set before the first tap, and
 * getCurrentSortId and getCurrentSortOrder expose the result.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ListContract;
import unnamed.ThemeUtils;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class GangMeiGuListHeaderBar extends LinearLayout implements View.OnClickListener {

    private final static String TAG = GangMeiGuListHeaderBar.class.getSimpleName();
    /**
     * Parallel to columnIds by position; each Header's headIndex is its slot here.
     */
    private Header[] headers;

    private LinearLayout scrollContent;
    private TextView firstTitleView;

    private int[] columnIds;
    /**
     * Id of the sorted column, paired with sortDesc for the direction. Both are set by setHeaders
     * and changed by header taps.
     */
    private int sortColumnId;
    private boolean sortDesc;
    private int[] unsortableIds;

    private ListContract.Presenter presenter;

    private int columnWidth;

    public GangMeiGuListHeaderBar(Context context) {
        super(context);
    }

    public GangMeiGuListHeaderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuListHeaderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        firstTitleView = (TextView) findViewById(R.id.first_title_column);
        scrollContent = (LinearLayout) findViewById(R.id.scroll_content);
        // Same quarter-screen column width as the list rows, so headers line up with their value
        // columns.
        columnWidth = ScreenUtils.getScreenWidth(getContext()) / 4;

    }

    /**
     * 横向每列的标题
     */
    public void setHeaders(String[] headerNames, int[] columnIds, int[] unsortableIds, int sortId, boolean isDesc) {
        // Old header views are removed before the length check, so even a rejected call clears the
        // scrollable header row.
        scrollContent.removeAllViews();
        headers = new Header[headerNames.length];
        // When there are fewer column ids than names, columnIds becomes null and no headers are
        // created. sortByHeader and initTheme then do nothing.
        if (columnIds.length < headerNames.length) {
            this.columnIds = null;
            return;
        }
        this.columnIds = columnIds;
        this.unsortableIds = unsortableIds;
        this.sortColumnId = sortId;
        this.sortDesc = isDesc;

        int currentTextColor = ThemeUtils.getColor(getContext(), R.color.color_999999_8e8e8e);
        firstTitleView.setTextColor(currentTextColor);

        LinearLayout.LayoutParams flayoutparams = (LayoutParams) firstTitleView.getLayoutParams();
        flayoutparams.width = columnWidth;
        firstTitleView.setLayoutParams(flayoutparams);

        for (int i = 0; i < headerNames.length; i++) {
            // Inflated without a parent and then added. Reading getLayoutParams after addView
            // returns the LinearLayout params used below.
            Header header = (Header) LayoutInflater.from(getContext()).inflate(R.layout.gangmegu_list_header_layout, null);
            scrollContent.addView(header);
            header.setOnClickListener(this);
            header.headText.setText(headerNames[i]);
            header.headText.setTextColor(currentTextColor);
            final int columnId = columnIds[i];
            // Unsortable columns get no sort icon. The sorted column shows down or up according to
            // isDesc, and every other sortable column shows the neutral icon.
            if (HexinUtils.integerArrayIndexOf(unsortableIds, columnId) < 0) {
                if (columnId != sortColumnId) {
                    header.headImg.setImageResource(
                            ThemeUtils.getDrawableRes(
                                    getContext(), R.drawable.sort_none));
                } else if (isDesc) {
                    header.headImg.setImageResource(
                            ThemeUtils.getDrawableRes(
                                    getContext(), R.drawable.sort_down_qihuo));

                } else {
                    header.headImg.setImageResource(
                            ThemeUtils.getDrawableRes(
                                    getContext(), R.drawable.sort_up_qihuo));
                }
            }

            // Stores the position so onClick can map a tapped Header back to its column id.
            header.headIndex = i;
            headers[i] = header;

            header.setPadding(0, 0, DimenUtil.instance.getPixelSize(R.dimen.dp_12), 0);

            LinearLayout.LayoutParams lp = (LayoutParams) header.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = columnWidth;
            header.setLayoutParams(lp);
        }
    }

    public int getColumnCounts(){
        // Counts the fixed first title plus each scrollable header, so five headers give 6.
        return 1 + (headers != null ? headers.length : 0);
    }

    public void scrollToStart() {
        scrollContent.scrollTo(0, 0);
    }

    public int getCurrentSortId() {
        return sortColumnId;
    }

    public boolean getCurrentSortOrder() {
        return sortDesc;
    }

    public int getFixedViewWidth() {
        return columnWidth;
    }

    public View getSlidingView() {
        return scrollContent;
    }


    @Override
    public void onClick(View v) {
        if (v instanceof Header) {
            int index = ((Header) v).headIndex;
            sortByHeader(index);
        }
    }

    private void sortByHeader(int headIndex) {
        // Taps on a header index without a matching column id, or on an unsortable column, change
        // nothing and do not notify the presenter.
        if (columnIds != null && headIndex < columnIds.length) {
            final int columnId = columnIds[headIndex];
            if (HexinUtils.integerArrayIndexOf(unsortableIds, columnIds[headIndex]) < 0) {
                // Tapping the current sort column reverses its direction, and the icon shows the
                // new direction. For example, descending becomes ascending.
                if (sortColumnId == columnId) {
                    if (sortDesc){
                        headers[headIndex].headImg.setImageResource(
                                ThemeUtils.getDrawableRes(
                                        getContext(), R.drawable.sort_up_qihuo));
                    } else {
                        headers[headIndex].headImg.setImageResource(
                                ThemeUtils.getDrawableRes(
                                        getContext(), R.drawable.sort_down_qihuo));
                    }
                    sortDesc = !sortDesc;
                } else {
                    // Switching to a new column resets the old column's icon and starts the new
                    // column descending.
                    int preColumnIndex = HexinUtils.integerArrayIndexOf(columnIds, sortColumnId);
                    if (preColumnIndex >= 0 && preColumnIndex < headers.length) {
                        headers[preColumnIndex].headImg.setImageResource(
                                ThemeUtils.getDrawableRes(
                                        getContext(), R.drawable.sort_none));
                    }
                    sortColumnId = columnId;
                    sortDesc = true;
                    headers[headIndex].headImg.setImageResource(
                            ThemeUtils.getDrawableRes(
                                    getContext(), R.drawable.sort_down_qihuo));
                }
                Logger2.debug("GANGMEIGU", TAG + " -- clickHeader: " + headIndex + " isDesc " +sortDesc);
                // Called only after the stored sort state is updated, so the presenter can read
                // getCurrentSortId and getCurrentSortOrder.
                presenter.onSortChanged();
            }
        }
    }

    public void setPresenter(ListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public boolean needShowRightArrow(){
        // Uses the same four-column threshold as the list row's allowToSlid.
        return headers != null && headers.length >= 4;
    }

    public void initTheme() {
        // Redraws the text colors and sort icons from the stored state; it does nothing before
        // setHeaders has created headers with valid column ids.
        if (headers == null || columnIds == null) {
            return;
        }
        int currentTextColor = ThemeUtils.getColor(getContext(), R.color.color_999999_8e8e8e);
        for (int i = 0; i < headers.length; i++) {
            headers[i].headText.setTextColor(currentTextColor);
            if (HexinUtils.integerArrayIndexOf(unsortableIds, columnIds[i]) < 0) {
                if (columnIds[i] == sortColumnId){
                    if (sortDesc) {
                        headers[i].headImg.setImageResource(
                                ThemeUtils.getDrawableRes(
                                        getContext(), R.drawable.sort_down_qihuo));
                    } else {
                        headers[i].headImg.setImageResource(
                                ThemeUtils.getDrawableRes(
                                        getContext(), R.drawable.sort_up_qihuo));
                    }
                } else {
                    headers[i].headImg.setImageResource(
                            ThemeUtils.getDrawableRes(
                                    getContext(), R.drawable.sort_none));
                }

            }
        }
    }

}
