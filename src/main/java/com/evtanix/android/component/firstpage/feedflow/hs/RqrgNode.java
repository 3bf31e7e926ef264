/*
 * Collapsible feed node holding one HsRqrgColumnTable page per entry in TAB_NAMES, shown in a
 * non-swipeable view pager that a tab layout switches. Only the selected tab's table is driven:
 * dispatchToTable routes lifecycle codes 1 to 4 (background, foreground, remove, request) to it.
 * Expanding and collapsing toggle four views through a cloned ConstraintSet; expanding also
 * resizes the pager to the table height and reactivates the table, re-requesting it when toggled.
 * Toggles, tab changes and the more link send statistics events, and the more link opens frame
 * 2395 with the current tab's ctrlId.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScgdHeaderNames;
import unnamed.HeightChangeListener;
import unnamed.DataListener;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;

public class RqrgNode extends HsNetWorkClientNode implements View.OnClickListener, DataListener {
    private View splitTop;
    private TextView titleLeft;
    private ThemeDrawableTextView expandButton;
    private View titleSplit;
    private CustomHorizontalTabLayout tabLayout;
    private CustomViewPager viewPager;
    private HsViewPagerAdapter adapter;
    private TextView bottomMoreText;

    /**
     * Cloned from this layout in initViews. expand and collapse change visibilities on it and
     * reapply it, so it must exist before initData calls them.
     */
    private ConstraintSet constraintSet;

    /**
     * Starts true, so the first initData expands without a data request.
     */
    private boolean expanded = true;

    public RqrgNode(Context context) {
        super(context);
    }

    public RqrgNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RqrgNode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initTables() {
        List<View> pages = new ArrayList<>();
        // Tables are built in TAB_NAMES order, so a page index equals both the tab index and the
        // TAB_CTRL_IDS index.
        for (int index = 0; index < ScgdHeaderNames.TAB_NAMES.size(); index++) {
            HsRqrgColumnTable table = (HsRqrgColumnTable) LayoutInflater.from(getContext())
                    .inflate(R.layout.component_feedflow_hs_rqrg_columntable, this, false);
            table.setCtrlId(ScgdHeaderNames.TAB_CTRL_IDS.get(index));
            table.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT));
            // The tables are WRAP_CONTENT, and the pager height is set by hand to each table's
            // reported height.
            table.setmOnHeightChangeListener(new HeightChangeListener() {
                @Override
                public void onHeightChanged(int height) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                            viewPager.getLayoutParams();
                    params.height = height;
                    viewPager.setLayoutParams(params);
                }
            });

            pages.add(table);
        }
        adapter = new HsViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through onTabChanged.
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }

    /**
     * With request true (from a toggle) the current table is foregrounded and asked for data. With
     * false (from initData), this node's onForeground foregrounds it without a request.
     */
    private void expand(boolean request) {
        expanded = true;

        expandButton.setText(R.string.hs_ggph_expand_collopse);
        expandButton.setDrawable(2, R.drawable.arrow_up_condition);

        constraintSet.setVisibility(R.id.title_split, View.VISIBLE);
        constraintSet.setVisibility(R.id.custom_tablayout, View.VISIBLE);
        constraintSet.setVisibility(R.id.custom_viewpager, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_bottom_ckgd, View.VISIBLE);
        constraintSet.applyTo(this);

        // 刷新ViewPager高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager takes the current tab's table height as it becomes visible again.
        HsRqrgColumnTable table = (HsRqrgColumnTable) adapter.getView(tabLayout.getTabIndex());
        params.height = table.getRealHeight();
        viewPager.setLayoutParams(params);

        if (request) {
            refreshData();
        } else {
            onForeground();
        }
    }

    private void collapse() {
        expanded = false;

        expandButton.setText(R.string.hs_ggph_expand_more);
        expandButton.setDrawable(2, R.drawable.arrow_down_condition);

        constraintSet.setVisibility(R.id.title_split, View.GONE);
        constraintSet.setVisibility(R.id.custom_tablayout, View.GONE);
        constraintSet.setVisibility(R.id.custom_viewpager, View.GONE);
        constraintSet.setVisibility(R.id.tv_bottom_ckgd, View.GONE);
        constraintSet.applyTo(this);

        // Collapsing puts the current table in the background with code 1; onBackground relies on
        // this and skips the table while collapsed.
        dispatchToTable(1, tabLayout.getTabIndex());
    }

    private void onMoreClicked() {
        // Targets frame 2395 and passes an EQParam of type 40 carrying the selected tab's ctrlId;
        // the statistics event is "rqrg.<key>.more".
        ActionRequest actionRequest = new ActionRequest(1, 2395);
        String key = CBASConstants.rankNameToKey.get(ScgdHeaderNames.TAB_NAMES.get(tabLayout.getTabIndex()));
        StatisticsUtil.sendJumpCbas("rqrg." + key + ".more", actionRequest.getFrameId(), null, true, null);

        actionRequest.setParam(new EQParam(40,
                Integer.valueOf(ScgdHeaderNames.TAB_CTRL_IDS.get(tabLayout.getTabIndex()))));
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * The state change happens first, then "rqrg.close" or "rqrg.open" is sent to match it.
     */
    private void toggleExpanded() {
        String cbas;
        if (expanded) {
            cbas = "rqrg.close";
            collapse();
        } else {
            cbas = "rqrg.open";
            expand(true);
        }
        StatisticsUtil.sendCbas(cbas, true);
    }

    /**
     * A null view from an out-of-range index, or a page that is not a table, is ignored.
     */
    private void dispatchToTable(int lifeCycle, int index) {
        View view = adapter.getView(index);
        if (view instanceof HsRqrgColumnTable) {
            dispatchLifecycle((HsRqrgColumnTable) view, lifeCycle);
        }
    }

    /**
     * Codes: 1 background, 2 foreground, 3 remove, 4 request; any other code does nothing.
     */
    private void dispatchLifecycle(HsRqrgColumnTable table, int lifeCycle) {
        if (table != null) {
            switch (lifeCycle) {
                case 1:
                    table.onBackground();
                    break;
                case 2:
                    table.onForeground();
                    break;
                case 3:
                    table.onRemove();
                    break;
                case 4:
                    table.request();
                    break;
            }
        }
    }

    /**
     * The table is foregrounded before it requests; MiddlewareProxy.requestFlush(false) is then
     * called.
     */
    private void refreshData() {
        dispatchToTable(2, tabLayout.getTabIndex());
        dispatchToTable(4, tabLayout.getTabIndex());
        MiddlewareProxy.requestFlush(false);
    }

    @Override
    protected void initViews() {
        splitTop = findViewById(R.id.split_top);
        titleLeft = findViewById(R.id.tv_title_left);
        expandButton = findViewById(R.id.tdtv_title_expand);
        titleSplit = findViewById(R.id.title_split);
        tabLayout = findViewById(R.id.custom_tablayout);
        tabLayout.setAllTab(ScgdHeaderNames.TAB_NAMES);
        viewPager = findViewById(R.id.custom_viewpager);

        initTables();

        bottomMoreText = findViewById(R.id.tv_bottom_ckgd);

        constraintSet = new ConstraintSet();
        constraintSet.clone(this);
    }

    @Override
    protected void initData() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        splitTop.setBackgroundColor(getThemeColor(R.color.global_bg));
        titleLeft.setTextColor(getThemeColor(R.color.gray_323232));
        expandButton.setTextColor(getThemeColor(R.color.gray_999999));
        titleSplit.setBackgroundColor(getThemeColor(R.color.login_split_color));
        tabLayout.initTheme();
        bottomMoreText.setTextColor(getThemeColor(R.color.gray_666666));

        if (expanded) {
            expand(false);
        } else {
            collapse();
        }
    }

    @Override
    protected void bindListeners() {
        expandButton.setOnClickListener(this);
        tabLayout.setOnTabChangeListener(this);
        bottomMoreText.setOnClickListener(this);
    }

    /**
     * Frame and page are both 0, so base removal removes the request struct keyed 0 and 0.
     */
    @Override
    protected int getFrameId() {
        return 0;
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // While collapsed, the table stays in the background when the node comes forward.
        if (expanded) {
            dispatchToTable(2, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // When collapsed, the current table is already in the background.
        if (expanded) {
            dispatchToTable(1, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Every page table is removed, not only the current one; the tab listener and tabs are
        // cleared afterwards.
        for (int index = 0; index < adapter.getCount(); index++) {
            dispatchToTable(3, index);
        }
        tabLayout.setOnTabChangeListener(null);
        tabLayout.clear();
    }

    @Override
    public void receive(DataStruct struct) {

    }

    @Override
    public void request() {
        // Only the selected table requests, and only while expanded.
        if (expanded) {
            dispatchToTable(4, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tdtv_title_expand:
                toggleExpanded();
                break;
            case R.id.tv_bottom_ckgd:
                onMoreClicked();
                break;
        }
    }

    @Override
    public void onTabChanged(int index) {
        // The previous tab's table is backgrounded before the pager switches. The new table is
        // then foregrounded and requested through refreshData, after the "rqrg.<key>" event is
        // sent.
        dispatchToTable(1, tabLayout.getTabLastIndex());
        viewPager.setCurrentItem(index);

        String key = CBASConstants.rankNameToKey.get(ScgdHeaderNames.TAB_NAMES.get(index));
        StatisticsUtil.sendCbas("rqrg." + key, true);
        refreshData();
    }
}
