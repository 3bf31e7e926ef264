/*
 * Shows a collapsible ranking section: a title row with an expand button and two jump entries,
 * then a tab strip and a pager holding one column table per label in ScgdHeaderNames.extraIds. The
 * tab strip's selected index is the only record of which page is current. Each lifecycle call
 * reaches a page through dispatchLifecycle with an action code from 1 to 4. The expanded flag
 * gates this forwarding, so collapsed tables get no foreground or request calls. initViews builds
 * the tab strip, the pager and the constraint set that initData, bindListeners, expand and
 * collapse then use.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import unnamed.ActionRequest;
import unnamed.DataListener;
import unnamed.DataStruct;
import unnamed.HeightChangeListener;
import unnamed.ScgdHeaderNames;
import unnamed.StatisticsUtil;

/**
 * 个股排行板块，由标题栏 + TabLayout + ViewPager 组成
 * ViewPager中的每一页是一个HsGgphColumnTable，
 * 本控件的生命周期方法会分发给当前页的table
 */
public class GgphNode extends HsNetWorkClientNode
        implements View.OnClickListener, DataListener {

    private View splitTop;
    private TextView titleLeft;
    private TextView titleMoreTime;
    private ThemeDrawableTextView expandButton;
    private View titleSplit;
    private CustomHorizontalTabLayout tabLayout;
    private CustomViewPager viewPager;
    private HsViewPagerAdapter pagerAdapter;
    private TextView bottomMoreView;
    /**
     * Cloned from this layout in initViews. expand and collapse change only child visibilities on
     * it and then reapply the whole set.
     */
    private ConstraintSet constraintSet;
    /**
     * Starts false; initData re-applies whichever state this holds.
     */
    private boolean expanded = false;

    public GgphNode(Context context) {
        super(context);
    }

    public GgphNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GgphNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getFrameId() {
        return 0;
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    private void initPager() {
        // Page i gets control id adapter.get(i) and tab i shows extraIds.get(i), so the two lists
        // must be index-aligned and adapter at least as long as extraIds.
        List<View> views = new ArrayList<>();
        //自定义的控件需要手动构建并添加
        for (int i = 0; i < ScgdHeaderNames.extraIds.size(); i++) {
            // Inflated with this as parent but not attached, so the parent only resolves the
            // root's layout params, which are replaced below.
            HsGgphColumnTable table = ((HsGgphColumnTable) LayoutInflater.from(getContext())
                    .inflate(R.layout.component_feedflow_hs_ggph_columntable,
                            this, false));
            table.setCtrlId(ScgdHeaderNames.adapter.get(i));
            table.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            //子控件高度变化时同步更新ViewPager的高度
            table.setmOnHeightChangeListener(new HeightChangeListener() {
                @Override
                public void onHeightChanged(int height) {
                    // Every page gets this listener, so any table that reports a new height
                    // resizes the pager, not only the visible one.
                    ConstraintLayout.LayoutParams pLp = (ConstraintLayout.LayoutParams)
                            viewPager.getLayoutParams();
                    pLp.height = height;
                    viewPager.setLayoutParams(pLp);
                }
            });

            views.add(table);
        }

        pagerAdapter = new HsViewPagerAdapter(views);

        viewPager.setAdapter(pagerAdapter);
        // Within this class the page changes only through setCurrentItem in onTabChanged.
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }

    @Override
    protected void initViews() {
        splitTop = findViewById(R.id.split_top);
        titleLeft = (TextView) findViewById(R.id.tv_title_left);
        titleMoreTime = (TextView) findViewById(R.id.tv_title_more_time);
        expandButton = (ThemeDrawableTextView) findViewById(R.id.tdtv_title_expand);
        titleSplit = findViewById(R.id.title_split);
        tabLayout = (CustomHorizontalTabLayout) findViewById(R.id.custom_tablayout);
        //为TabLayout设置所有tab
        tabLayout.setAllTab(ScgdHeaderNames.extraIds);
        viewPager = (CustomViewPager) findViewById(R.id.custom_viewpager);
        //为ViewPager配置控件数组
        initPager();
        bottomMoreView = (TextView) findViewById(R.id.tv_bottom_ckgd);

        //用于切换各控件的显示状态
        constraintSet = new ConstraintSet();
        // clone copies the current constraints of this layout's children, so later visibility
        // changes start from the inflated layout.
        constraintSet.clone(this);
    }

    @Override
    protected void initData() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));

        splitTop.setBackgroundColor(getThemeColor(R.color.global_bg));
        titleLeft.setTextColor(getThemeColor(R.color.gray_323232));
        titleMoreTime.setTextColor(getThemeColor(R.color.red_E93030));
        titleMoreTime.setBackgroundResource(getThemeDrawableRes(R.drawable.feed_hs_tab_select_bg));
        expandButton.setTextColor(getThemeColor(R.color.gray_999999));
        titleSplit.setBackgroundColor(getThemeColor(R.color.login_split_color));

        //tabLayout 自己完成主题切换，选中项由自己保存
        tabLayout.initTheme();

        //底部的查看更多跟随主题切换
        bottomMoreView.setTextColor(getThemeColor(R.color.gray_666666));

        //按当前的展开状态刷新显示
        if (expanded) {
            // expand(false) sends no fresh request and only forwards onForeground; collapse
            // backgrounds the current table.
            expand(false);
        } else {
            collapse();
        }
    }

    @Override
    protected void bindListeners() {
        // Both title entries and the bottom link share this onClick and are told apart by view id.
        titleMoreTime.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        tabLayout.setOnTabChangeListener(this);
        bottomMoreView.setOnClickListener(this);
    }

    private void expand(boolean shouldRequest) {
        // Set before forwarding, since onForeground only dispatches while expanded is true.
        expanded = true;
        //更新按钮文案和图标
        expandButton.setText(R.string.hs_ggph_expand_collopse);
        // collapse passes the same position argument; only the arrow drawable flips with the
        // state.
        expandButton.setDrawable(2, R.drawable.arrow_up_condition);
        //设置分割线可见
        constraintSet.setVisibility(R.id.title_split, View.VISIBLE);
        //设置分割线下方的tablayout可见
        constraintSet.setVisibility(R.id.custom_tablayout, View.VISIBLE);
        //VP可见
        constraintSet.setVisibility(R.id.custom_viewpager, View.VISIBLE);
        //底部查看更多可见
        constraintSet.setVisibility(R.id.tv_bottom_ckgd, View.VISIBLE);
        //应用显示的变化
        constraintSet.applyTo(this);
        //计算初始高度，并更新给ViewPager控制高度
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager's height is taken at once from the current tab's table, before any height
        // callback; the tab index and the page index are the same number.
        HsGgphColumnTable view = (HsGgphColumnTable) pagerAdapter.getView(tabLayout.getTabIndex());
        lp.height = view.getRealHeight();
        viewPager.setLayoutParams(lp);

        //用户点击展开时刷新并请求当前table，否则只调用onForeground
        if (shouldRequest) {
            // A user tap asks for fresh data, while initData re-applying the state only
            // foregrounds the table.
            refreshCurrentTable();
        } else {
            onForeground();
        }
    }

    private void collapse() {
        // Cleared first, so later onForeground, onBackground and request calls skip the tables
        // until the section is expanded again.
        expanded = false;
        //更新按钮文案和图标
        expandButton.setText(R.string.hs_ggph_expand_more);
        expandButton.setDrawable(2, R.drawable.arrow_down_condition);
        //隐藏分割线
        constraintSet.setVisibility(R.id.title_split, View.GONE);
        //隐藏分割线下方的tablayout
        constraintSet.setVisibility(R.id.custom_tablayout, View.GONE);
        //隐藏VP
        constraintSet.setVisibility(R.id.custom_viewpager, View.GONE);
        //隐藏底部查看更多
        constraintSet.setVisibility(R.id.tv_bottom_ckgd, View.GONE);
        //应用显示的变化
        constraintSet.applyTo(this);

        //当前table进入后台
        dispatchLifecycle(1, tabLayout.getTabIndex());
    }

    @Override
    public void onForeground() {
        // The base class handling runs first; the current table is then foregrounded only if the
        // section is open.
        super.onForeground();
        //只处理展开状态下的table生命周期
        if (expanded) {
            dispatchLifecycle(2, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();

        //只处理展开状态下的table生命周期
        if (expanded) {
            // When collapsed, the current table is left alone here; collapse() already backgrounds
            // it when the user hides the list.
            dispatchLifecycle(1, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onRemove() {
        // Every page receives onRemove through action 3, not only the current one.
        super.onRemove();

        //遍历所有的table，依次调用onRemove
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            dispatchLifecycle(3, i);
        }
        //移除监听器和所有的控件
        tabLayout.setOnTabChangeListener(null);
        // clear() drops the tab views and resets the selected index to 0.
        tabLayout.clear();
    }

    @Override
    public void receive(DataStruct dataStruct) {
        //不需要数据
    }

    /**
     * Only the current table is asked to request, and only while the section is open.
     */
    @Override
    public void request() {
        //只在展开状态下发起请求
        if (expanded) {
            //触发请求协议
            dispatchLifecycle(4, tabLayout.getTabIndex());
        }
    }

    @Override
    public void onClick(View v) {
        // The expand button toggles the section, and the two links call requestList with opposite
        // flags.
        switch (v.getId()) {
            //展开项
            case R.id.tdtv_title_expand:
                toggleExpand();
                break;
            //标题栏右侧入口
            case R.id.tv_title_more_time:
                requestList(true);
                break;
            //查看更多
            case R.id.tv_bottom_ckgd:
                requestList(false);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到标题栏入口对应的页面或者是查看更多的页面
     * @param isDrtj true为标题栏入口，false为底部查看更多
     */
    private void requestList(boolean isDrtj) {
        // Both jumps use the same action request; they differ only in the statistics id and in the
        // EQParam built below.
        ActionRequest request = new ActionRequest(1, 2394);
        String cbsId;
        EQParam eqParam;

        if (isDrtj) {
            cbsId = "ggph" + ".drtj";
            eqParam = new EQParam(40, 6632);
        } else {
            // The id joins the section prefix, the map key for the current tab's label and a
            // suffix. Example: if the map gives "k" for that label, the id is "ggph.k.more".
            cbsId = "ggph" + "." +
                    CBASConstants.rankNameToKey.get(ScgdHeaderNames.extraIds.get(tabLayout.getTabIndex())) +
                    ".more";
            eqParam = new EQParam(40, 6631);
            //当前的tab对应的排序参数
            eqParam.putExtraKeyValue("sortid", getSortId());
            eqParam.putExtraKeyValue("sortorder", getSortOrder());
        }

        // The jump is recorded for statistics before the request is sent.
        StatisticsUtil.recordJumpClick(cbsId, request.getFrameId(), null, true, null);
        request.setParam(eqParam);
        MiddlewareProxy.executorAction(request);
    }

    private int getSortId() {
        // Keyed on the current page's control id, and ids not listed give 0. Two ids share one
        // sort id and differ only through getSortOrder.
        switch (ScgdHeaderNames.adapter.get(tabLayout.getTabIndex())) {
            case 6619:
            case 6620:
                return 34313;
            case 6621:
                return 48;
            case 6622:
                return 34312;
            case 6623:
                return 19;
            case 6624:
                return 34311;
            case 6625:
                return 34370;
            case 6626:
                return 34391;
            default:
                return 0;
        }
    }

    private int getSortOrder() {
        // Only one control id gives order 1; all other ids, including unknown ones, give 0.
        switch (ScgdHeaderNames.adapter.get(tabLayout.getTabIndex())) {
            case 6620:
                return 1;
            default:
                return 0;
        }
    }

    private void toggleExpand() {
        //展开状态切换到关闭状态
        String id;
        // The statistics id names the action taken, so it is chosen from the state before
        // toggling.
        if (expanded) {
            id = "ggph" + ".close";
            collapse();
            //关闭状态切换到展开状态
        } else {
            id = "ggph" + ".open";
            expand(true);
        }

        StatisticsUtil.recordClick(id, true);
    }

    private void dispatchLifecycle(int action, int adapterIndex) {
        // adapterIndex is a page position, which equals the tab index; views that are not tables
        // are ignored.
        View view = pagerAdapter.getView(adapterIndex);
        if (view instanceof HsGgphColumnTable) {
            handleLifecycle((HsGgphColumnTable) view, action);
        }
    }

    /**
     * 按照action调用table的生命周期方法
     *
     * @param action 1后台 2前台 3移除 4请求
     */
    private void handleLifecycle(HsGgphColumnTable view, int action) {
        // A null view or an unknown action code does nothing.
        if (view != null) {
            switch (action) {
                case 1:
                    view.onBackground();
                    break;
                case 2:
                    view.onForeground();
                    break;
                case 3:
                    view.onRemove();
                    break;
                case 4:
                    view.request();
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshCurrentTable() {
        // Foreground comes before request so the table is active when it asks for data; the flush
        // call follows both.
        dispatchLifecycle(2, tabLayout.getTabIndex());
        dispatchLifecycle(4, tabLayout.getTabIndex());
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * Called by the tab strip after it has restyled and updated its indices, so getTabLastIndex is
     * the page being left and index is the new one. The order is: leave the old page, switch the
     * pager, record the click, then enter the new page and request its data.
     */
    @Override
    public void onTabChanged(int index) {
        // 切换前的离开
        dispatchLifecycle(1, tabLayout.getTabLastIndex());
        //vp手动设置选定
        viewPager.setCurrentItem(index);
        //统计tab切换
        String id = "ggph" + "." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.extraIds.get(index));
        StatisticsUtil.recordClick(id, true);
        // 选中
        refreshCurrentTable();
    }
}
