/*
 * A header that shows the user's current column heads in a four-column grid, with an edit button
 * that opens EditHeadActivity. After inflation it looks up its views, applies theme colours and
 * wires the button. Each attach to a window runs onForeground, which builds a new adapter from the
 * SelfStockManager lists and sets it on the grid in a posted task. Most page-lifecycle and
 * container callbacks are empty; getTitleStruct supplies only a middle title.
 */
package com.evtanix.android.component.selfhead.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.selfhead.view.recycleview.EditHeadRecycleAdapter;
import com.evtanix.android.component.selfhead.view.recycleview.NoScrollGridLayoutManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.EditHeadActivity;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.SelfStockManager;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.StatisticsUtil;

public class SelfCodeEditHead extends RelativeLayout implements PageLifecycle, ComponentContainerListener {
    public SelfCodeEditHead(Context context) {
        super(context);
    }

    public SelfCodeEditHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeEditHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both fields are assigned in onFinishInflate, so every method that uses them depends on
     * inflation having finished.
     */
    RecyclerView recyclerView;
    TextView editTextView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        editTextView = (TextView) findViewById(R.id.edit_textview);
        // applyTheme runs before the listener is attached, and it looks up editTextView again, so
        // the listener goes on the view applyTheme styled.
        applyTheme();
        editTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditActivty();
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because attaching calls onForeground, the grid is rebuilt on every attach, not only when
        // the page lifecycle reports a foreground.
        onForeground();
    }

    private void applyTheme() {
        // These colours are resolved with the view's own context, while the edit button below uses
        // the application context.
        findViewById(R.id.head_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        ((TextView) findViewById(R.id.drag4sort)).setTextColor(ThemeManager.getColor(getContext(), R.color.head_setting_drag_text_color));
        ((TextView) findViewById(R.id.mobile_number_edit)).setTextColor(ThemeManager.getColor(getContext(), R.color.head_setting_title_text_color));
        findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.head_setting_edit_text_color));

        editTextView = ((TextView) findViewById(R.id.edit_textview));
        editTextView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getAppContext(), R.drawable.selfhead_edit_bg));
        editTextView.setTextColor(ThemeManager.getColor(HexinApplication.getAppContext(), R.color.head_setting_edit_text_color));

    }

    /**
     * Kept as a field because the SpanSizeLookup in initRecycleView reads it each time it computes
     * a span.
     */
    private EditHeadRecycleAdapter adapter;

    private void initRecycleView() {
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(getContext(), 4);
        // The edit screen passes an ItemTouchHelper as the last argument, but this header passes
        // null, and no touch helper is attached to this grid.
        adapter = new EditHeadRecycleAdapter(SelfStockManager.getInstance().getSelfHeadList(), SelfStockManager.getInstance().getFirstCategoryHeads(), SelfStockManager.getInstance().getSecondCategoryHeads(), SelfStockManager.getInstance().getThirdCategoryHeads(), SelfStockManager.getInstance().getFourthCategoryHeads(), null);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // For example, view type 4 returns 4 of the 4 spans and takes a whole row, while a
                // type such as 2 returns 1, so four such items share a row.
                int type = adapter.getItemViewType(i);
                // 占满整行的类型
                if (type == 1 || type == 1
                        || type == 4 || type == 3
                        || type == 6 || type == 8
                        || type == 10 || type == 12) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is set in a posted Runnable, so it is applied on a later main-thread pass
        // after initRecycleView returns. The field is assigned before the post, so the lookup can
        // already read it.
        post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(adapter);
            }
        });

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Always returns 0 and takes no action for any notification.
     */
    public int OnNotifyProcess(String action) {

        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        // The title bar gets only a middle view holding the settings title string.
        mTitleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getContext().getString(R.string.stock_setting_title)));
        return mTitleStruct;
    }

    public void startEditActivty() {
        // The statistics event is sent before the activity starts, so it is recorded on every tap.
        StatisticsUtil.sendStat(1, "zixuan_edit_biaotou.bianji", null, false);
        Intent intent = new Intent();
        intent.setClass(getContext(), EditHeadActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Each call creates a new adapter and re-reads every list from SelfStockManager, so heads
        // saved there in the meantime show up the next time the header comes to the foreground.
        initRecycleView();
    }

    @Override
    public void onRemove() {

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
    public boolean getBottomVisiable() {
        // Always reports false.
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

    }
}
