/*
 * A settings screen, inflated from a layout, where the user arranges which indicator items are
 * shown and which are hidden. When inflation finishes it creates a presenter, applies theme
 * colors, adds one fixed header row per setting indicator, and binds two adapters to the
 * presenter's show and hide lists. Taps inside the adapters call back into this view, which asks
 * the presenter to change the lists and then refreshes both lists, the count label and the list
 * heights. The container lifecycle drives refresh on foreground, saving and marking red tips read
 * on background, and a summary stat on removal.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.LinkedList;
import java.util.List;

import unnamed.DialogFactory;
import unnamed.GotoFrameAction;
import unnamed.CommonDialog;
import unnamed.HideTechListAdapter;
import unnamed.ComponentContainerListener;
import unnamed.ShowTechListAdapter;
import unnamed.StatHelper;
import unnamed.StatParam;
import unnamed.TechItem;
import unnamed.TechItemFilter;
import unnamed.TechManager;
import unnamed.TechSettingContract;
import unnamed.TechSettingPresenter;
import com.evtanix.android.theme.ThemeManager;
import unnamed.TitleStruct;
import unnamed.ToastHelper;
import unnamed.UiThreadHelper;
import unnamed.WebPageHelper;

public class AddTech extends FrameLayout implements TechSettingContract.TechListView, ComponentContainerListener {

    private TextView showTechCountText;
    private ShowTechListAdapter showListAdapter;
    private DragSortListView dragSortList;
    private HideTechListAdapter hideListAdapter;
    private ListView hideList;
    /**
     * Null until onFinishInflate runs, so any callback that reaches the presenter requires
     * inflation to have finished first.
     */
    private TechSettingContract.TechPresenter presenter;

    public AddTech(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTech(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter is created before initAdapters, which reads its show and hide lists.
        this.presenter = new TechSettingPresenter(this);
        // initViews must run before initAdapters, because it looks up both list views and adds the
        // header rows that the adapters are bound beneath.
        initViews();
        initAdapters();
    }

    public void initViews() {
        int bg_color = ThemeManager.getColor(getContext(), R.color.mgkh_highlight_bg);
        this.setBackgroundColor(bg_color);

        hideList = (ListView) findViewById(R.id.hide_list);
        dragSortList = (DragSortListView) findViewById(R.id.my_tech_drag_sort_list);

        int textColor = ThemeManager.getColor(getContext(), R.color.systemsetting_status_text);
        showTechCountText = (TextView) findViewById(R.id.show_tech_count_tv);
        TextView hideTechCountText = (TextView) findViewById(R.id.hide_tech_tv);
        hideTechCountText.setTextColor(textColor);
        hideTechCountText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.color_f5f5f5_171616));
        showTechCountText.setTextColor(textColor);
        showTechCountText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.color_f5f5f5_171616));
        ImageView indicatorSquareIc = (ImageView) findViewById(R.id.indicator_square_iv);
        indicatorSquareIc.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.indicator_square_2));
        TextView indicatorSquareText = (TextView) findViewById(R.id.indicator_square_tv);
        indicatorSquareText.setTextColor(ThemeManager.getColor(getContext(), R.color.yyb_text_name_color));
        LinearLayout indicatorSquareHeader = (LinearLayout) findViewById(R.id.indicator_square);
        indicatorSquareHeader.setBackgroundColor(bg_color);

        // Tapping the header opens the indicator shop page after recording a stat.
        indicatorSquareHeader.setOnClickListener(v -> {
            openTechShop();
        });

        ((TextView) findViewById(R.id.header_name))
                .setTextColor(textColor);
        ((TextView) findViewById(R.id.header_setting))
                .setTextColor(textColor);
        ((TextView) findViewById(R.id.header_drag)).setTextColor(textColor);
        findViewById(R.id.divide).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));
        findViewById(R.id.bottom_divide).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.fenshi_bk_more_divide_line_color));
        // Header rows are added here, before the drag-sort list gets its adapter in initAdapters.
        addTechSettingItems();
    }

    @Override
    public void jumpToTechEditPage(int techId) {

        // Platform indicators open a web detail page. All other indicators go to the native
        // settings frame, with the indicator id carried in an EQGotoParam.
        if (TechItemFilter.instance.isPlatformTech(techId)) {
            // 详情页使用的指标id需要减去 100000
            int sid = techId - 100000;
            //指标设置进入详情 START
            StatParam param = new StatParam();
            param.setPageId(String.valueOf(2804)); // pageid 2804
            // For example, a techId of 100123 gives sid 123, so the target id is
            // "free_zbpt_zbxq_123" and the resource id is "ZBPT123".
            param.setTargetId("free_zbpt_zbxq_" + sid);
            param.setResourceId("ZBPT" + sid);
            StatHelper.sendStat("des.ZBPT" + sid, param, true);
            //指标设置进入详情 END
            WebPageHelper.openUrl(String.format(getResources().getString(R.string.indicator_square_detail_url), sid), "", 2804);
        } else {
            // 返回到指定指标设置页面
            GotoFrameAction action = new GotoFrameAction(1, 1723);
            action.setParam(new EQGotoParam(0, techId));
            // The middleware proxy runs the frame action.
            MiddlewareProxy.executorAction(action);
        }

    }

    private void openTechShop() {
        StatParam param = new StatParam();
        // pageid 2804
        param.setPageId(String.valueOf(2804));
        param.setTargetId("zbpt_gc");
        StatHelper.sendStat("zbgc", param, true);

        WebPageHelper.openUrl(getResources().getString(R.string.indicator_square_url), "", 2804);
    }

    private void addTechSettingItems() {
        for (Integer techIdInteger : TechItemFilter.instance.getSettingTechIds()) {
            // This copy is captured by the click lambda below, so each row opens the settings page
            // for its own indicator.
            final int tmpTechId = techIdInteger;
            // Ids 7051 and 7101 get no header row. Ids that have no TechItem are skipped as well.
            if ((tmpTechId != 7051) && tmpTechId != 7101) {
                final TechItem techItem = TechItemFilter.instance.getTechItem(tmpTechId);
                if (techItem != null) {
                    View view = inflate(getContext(), R.layout.view_mytech_setting_vol_item_temp, null);
                    // Each row goes in as a header of the drag-sort list, so it sits above the
                    // adapter's rows rather than among them.
                    dragSortList.addHeaderView(view);
                    ImageView settingImage = (ImageView) view
                            .findViewById(R.id.image_setting);
                    settingImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.setting_icon_setting));
                    settingImage.setOnClickListener(v -> {
                        StatHelper.sendClickStat(new Object[]{"zhibiaoshezhi.shezhi" , techItem.getName()});
                        jumpToTechEditPage(tmpTechId);
                    });
                    String nume = techItem.getName();
                    // The accessibility label is the indicator name followed by the localized
                    // "set" text.
                    settingImage
                            .setContentDescription(nume + getContext().getString(R.string.setting_set));
                    TextView textView = (TextView) view
                            .findViewById(R.id.view_touchinterceptor_techname);
                    textView.setText(nume);
                    textView.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.systemsetting_text));
                    View divideView = view.findViewById(R.id.divide);
                    divideView.setVisibility(View.VISIBLE);
                    divideView.setBackgroundColor(ThemeManager.getColor(getContext(),
                            R.color.fenshi_bk_more_divide_line_color));
                }
            }
        }
    }

    //从我的指标移除
    @Override
    public void onShowTechListDeleteClick(TechItem techItem) {
        // The presenter updates the list, and then onDataChanged redraws everything that depends
        // on it.
        presenter.removeFromShowList(techItem);
        onDataChanged();
    }

    //添加至
    @Override
    public void onHideTechListAddClick(TechItem techItem) {
        presenter.addToShowList(techItem);
        onDataChanged();
    }

    @Override
    public void onHidePlatFormTechUninstallClick(TechItem techItem) {
        StatHelper.sendFrameStat(1,
                "unload." + StatHelper.getTechAbbrName(techItem.getTechId()), null,
                true);//打点，卸载前点击次数
        // The stat counts the uninstall tap. Nothing is removed until the user confirms in the
        // dialog.
        showUninstallDialog(techItem);
    }

    @Override
    public void onDataChanged() {
        // Both adapters are notified before the count and heights are recomputed from the
        // presenter's current lists.
        showListAdapter.notifyDataSetChanged();
        hideListAdapter.notifyDataSetChanged();
        updateCountText();
        updateListHeights();
    }

    @Override
    public boolean hasShowTechListMoved() {
        // Drag-move state is held by the show-list adapter. These three methods only pass it
        // through.
        return showListAdapter.hasListMoved();
    }

    @Override
    public void setShowTechListMoved(boolean status) {
        showListAdapter.setListMoved(status);
    }

    @Override
    public boolean hasSQDBMoved() {
        return showListAdapter.hasSQDBMoved();
    }

    @Override
    public void showUninstallTip(boolean unInstallSuccess) {
        if (unInstallSuccess) {
            //卸载成功
            ToastHelper.makeTextWithGravity(getContext(), getContext().getString(R.string.kline_indicator_uninstall), 2000, 17, 0).show();
        } else {
            //无网络链接
            ToastHelper.makeText(getContext(), getContext().getString(R.string.multiple_search_no_net), 2000).show();
        }
    }

    /**
     * 卸载弹窗
     */
    private void showUninstallDialog(TechItem techItem) {

        final CommonDialog dailog = DialogFactory.createDialog(getContext(),
                3, getResources().getString(R.string.uninstall_tech_title),
                getResources().getString(R.string.uninstall_tech_content), getResources()
                        .getString(R.string.uninstall_tech_cancle),
                getResources().getString(R.string.uninstall_tech_ok));
        // If the factory returns null, no dialog appears and no uninstall happens.
        if (dailog != null) {
            Button okButton = (Button) dailog.findViewById(R.id.ok_btn);
            Button cancelButton = (Button) dailog.findViewById(R.id.cancel_btn);
            okButton.setOnClickListener(v -> {
                StatHelper.sendFrameStat(1,
                        "unload.ok." + StatHelper.getTechAbbrName(techItem.getTechId()),
                        null, true);
                //打点，卸载确认点击次数
                dailog.dismiss();
                presenter.uninstallTech(techItem);
            });

            cancelButton.setOnClickListener(v -> {
                StatHelper.sendFrameStat(1,
                        "unload.quxiao." + StatHelper.getTechAbbrName(techItem.getTechId()),
                        null, true);
                //打点，卸载取消点击次数
                dailog.dismiss();
            });
            dailog.show();
        }
    }

    private void initAdapters() {
        showListAdapter = new ShowTechListAdapter(getContext(),
                presenter.getShowList(),
                this);
        hideListAdapter = new HideTechListAdapter(getContext(),
                presenter.getHideList(), this);
        dragSortList.setAdapter(showListAdapter);
        hideList.setAdapter(hideListAdapter);
        // The hide-list adapter takes this view's right padding.
        hideListAdapter.setRightPadding(getPaddingRight());
    }

    private void updateCountText() {
        String countText = String.format(getResources().getString(R.string.show_tech_count),
                presenter.getShowList().size() + 2);
        showTechCountText.setText(countText);
    }

    private void getTechListShouldShowRedTip() {
        List<Integer> techIdList = TechManager.instance.get().getRedTipManager().getRedTipTechIds(MiddlewareProxy.getUserId());
        // The ids of items that need a red tip for the current user are handed to the show-list
        // adapter.
        showListAdapter.setRedTipTechIds(techIdList);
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
    public boolean onMenuItemSelected(MenuItem arg0) {
        // Returning false leaves every menu item unhandled here.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // On return to the foreground, the lists are reloaded first, then the red tips are
        // fetched, and then the views are redrawn.
        presenter.refreshData();
        getTechListShouldShowRedTip();
        onDataChanged();
    }

    @Override
    public void onComponentContainerBackground() {
        // The presenter's state is saved before the view leaves the foreground.
        presenter.saveState();
        // 离开时将红点视为已查看
        TechManager.instance.get().getRedTipManager().markAllRedTipsRead(MiddlewareProxy.getUserId());
    }

    @Override
    public void onComponentContainerRemove() {
        StringBuilder lable = new StringBuilder();
        lable.append("func_zbset");
        lable.append(".").append("done");
        lable.append(".").append(getTechCbasStr());
        // The label is "func_zbset.done." followed by the joined names. If no names qualify, it
        // ends with the bare dot.
        StatHelper.sendFrameStat(1, lable
                .toString(), null, false);
    }

    private String getTechCbasStr() {
        LinkedList<TechItem> techInfoList = TechManager.instance.get()
                .getTechList(1);
        // Stays empty when list 1 is empty or every item is skipped.
        String adrLb = "";
        if (techInfoList.size() > 0) {
            StringBuilder techItemBuilder = new StringBuilder();
            for (TechItem techInfo : techInfoList) {
                String techAbbrName = StatHelper.getTechAbbrName(techInfo.getTechId());
                // Items whose abbreviation is "xianfeng" or whose id is 1000 are left out of the
                // stat string.
                if (!"xianfeng".equals(techAbbrName)
                        && 1000 != techInfo.getTechId()) {
                    techItemBuilder.append(techAbbrName).append("^");
                }
            }
            if (techItemBuilder.length() > 0) {
                // This drops the trailing caret. For abbreviations a and b the builder holds
                // "a^b^", and the result is "a^b".
                adrLb += (techItemBuilder.substring(0, techItemBuilder.length() - 1));
            }
        }
        return adrLb;
    }

    private void updateListHeights() {
        // Both height updates are posted to the UI thread because they change layout params.
        UiThreadHelper.runOnUiThread(() -> {
            updateShowListHeight();
            updateHideListHeight();
        });
    }

    private void updateHideListHeight() {
        if (hideList != null && hideListAdapter != null) {
            int hideListSize = presenter.getHideList().size();
            int padding = getResources().getDimensionPixelSize(R.dimen.setting_item_height);
            ViewGroup.LayoutParams params = hideList.getLayoutParams();
            // The height is the hidden count times one row height. An empty hidden list gets
            // height 0.
            params.height = hideListSize * padding;
            hideList.setLayoutParams(params);
        }
    }

    private void updateShowListHeight() {
        if (dragSortList != null && showListAdapter != null) {
            // add 2 for comp header
            int showListSize = presenter.getShowList().size() + 2;
            int padding = getResources().getDimensionPixelSize(R.dimen.setting_item_height);
            ViewGroup.LayoutParams params = dragSortList.getLayoutParams();
            // The list gets a fixed pixel height that fits exactly that many rows of
            // setting_item_height.
            params.height = showListSize * padding;
            dragSortList.setLayoutParams(params);
        }
    }
}
