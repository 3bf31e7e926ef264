/*
 * Hosts a single liability-holdings table, RZRQliabilityChiCang, inside the chicang_layout frame.
 * The table is inflated lazily on the first onForeground. mCurrentType selects both the layout to
 * inflate and the function id to request, using index 0 or 1 in the two parallel arrays. On every
 * foreground, and on each title-bar tap, the child is given the page type and asked to reload. The
 * item-click and model-update listeners are copied into the child only when it is created, so they
 * must be set before the first onForeground. getModel and clear reach into the child and do
 * nothing, or return null, until it exists.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.ModelUpdateListener;
import unnamed.PageLifecycle;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class RZRQliabilityCollectQuery extends LinearLayout implements PageLifecycle, ComponentContainerListener {
    /**
     * Indexed by mCurrentType together with layoutIds. Type 0 uses 2861 with the first layout, and
     * type 1 uses 2862 with the second.
     */
    private static final int[] pageIds = new int[]{2861, 2862};
    private static final int[] layoutIds = new int[]{R.layout.view_weituo_rzrq_rzliability_chicang, R.layout.view_weituo_rzrq_rqliability_chicang};
    /**
     * Read each time a request is sent, but the layout is chosen only at the first inflation. A
     * later change alters which id is requested, not which table is shown.
     */
    public int mCurrentType = 0;
    /**
     * Passed to the child through changePageType on every foreground. It starts at 9 unless
     * setPageType was called.
     */
    private int pageType = 9;
    private RZRQliabilityChiCang chiCangPage;
    private FrameLayout chicangLayout;
    private WeiTuoColumnDragableTable.ChiCangItemClickListener chiCangItemClickListener;
    private ModelUpdateListener modelUpdateListener;

    public RZRQliabilityCollectQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQliabilityCollectQuery(Context context) {
        super(context);
    }

    private void ensureChiCangPage() {
        if (this.chiCangPage == null) {
            // Runs once. The listeners are copied from the fields as they stand now, so a setter
            // called afterwards does not reach the child.
            this.chiCangPage = (RZRQliabilityChiCang) LayoutInflater.from(getContext()).inflate(layoutIds[this.mCurrentType], null);
            // The child's list does not scroll vertically by itself, so the vertical scrolling is
            // handled outside this table.
            this.chiCangPage.getListView().setIsCanScrollY(false);
            this.chiCangPage.setChiCangItemClickListener(this.chiCangItemClickListener);
            this.chiCangPage.setOnModelUpdateListener(this.modelUpdateListener);
            View headerView = this.chiCangPage.findViewById(R.id.dragable_listview_header);
            if (headerView instanceof DragableListViewItemExt) {
                ((DragableListViewItemExt) headerView).setTopDividerVisiable(View.GONE);
            }
            this.chicangLayout.addView(this.chiCangPage);
        }
    }

    private void applyBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.chicangLayout = (FrameLayout) findViewById(R.id.chicang_layout);
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public void onForeground() {
        ensureChiCangPage();
        applyBackground();
        // The page type is set before the child's own foreground and before the request, so the
        // request sees the current type.
        this.chiCangPage.changePageType(this.pageType);
        this.chiCangPage.onForeground();
        this.chiCangPage.request(pageIds[this.mCurrentType]);
    }

    public void onBackground() {
    }

    public void onRemove() {
        this.chiCangPage.onRemove();
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam actionParam) {
    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        // The right-side title view reloads the child with the current type's function id. Taps do
        // nothing before the child is inflated.
        View backButton = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, params);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                if (RZRQliabilityCollectQuery.this.chiCangPage != null) {
                    RZRQliabilityCollectQuery.this.chiCangPage.request(RZRQliabilityCollectQuery.pageIds[RZRQliabilityCollectQuery.this.mCurrentType]);
                }
            }
        });
        titleStruct.setRightView(backButton);
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }

    public void setChiCangItemClickListener(WeiTuoColumnDragableTable.ChiCangItemClickListener l) {
        this.chiCangItemClickListener = l;
    }

    public void setOnModelUpdateListener(ModelUpdateListener listener) {
        this.modelUpdateListener = listener;
    }

    public TableData getModel() {
        if (this.chiCangPage != null) {
            // Returns the child's model once the table has been inflated.
            return this.chiCangPage.getModel();
        }
        return null;
    }

    public void clear() {
        if (this.chiCangPage != null) {
            // Empties only the adapter's rows and keeps the child view in place. It does nothing
            // before the first onForeground.
            this.chiCangPage.getSimpleListAdapter().clearData();
        }
    }
}
