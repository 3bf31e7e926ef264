/*
 * Builds a settings screen for a list of monitoring items plus a top-mode switch. States are
 * loaded from DxjlSettings when the layout finishes inflating and written back when the container
 * removes the page. onFinishInflate runs initViews, which binds the children, sets the red tip and
 * the top-mode switch, and fills the item list through buildSettingItems; initTheme then colours
 * the views. saveSettings walks the container's rows, stores the chosen item ids only if a switch
 * changed, and reports one statistics event describing the whole selection. Tapping the bottom row
 * hides its red tip for good and runs a page action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DxjlSettingModel;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.DxjlSettings;

public class DxjlSettingPage extends LinearLayout implements View.OnClickListener, ComponentContainerListener {
    private DxjlItemViewWithText topModeItem;

    private LinearLayout settingItemContainer;

    private View bottomLayout;

    private RedTipTextView bottomTxtLeft;

    public DxjlSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlSettingPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before initTheme, because initTheme uses topModeItem, bottomLayout
        // and bottomTxtLeft, which initViews looks up.
        initViews();
        initTheme();
    }

    private void initViews() {
        topModeItem = (DxjlItemViewWithText) findViewById(R.id.dxjl_topmode_item);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setOnClickListener(this);
        settingItemContainer = (LinearLayout) findViewById(R.id.settingitemcontainer);
        bottomTxtLeft = (RedTipTextView) findViewById(R.id.bottom_txt_left);
        bottomTxtLeft.setDrawMid(true);
        // The red tip stays visible until it has been marked clicked, which onClick does; after
        // that it is hidden on every later inflate.
        boolean topMode = DxjlSettings.isKaitongTipClicked();
        if (topMode)
            bottomTxtLeft.setRedTipVisibility(View.GONE);
        else
            bottomTxtLeft.setRedTipVisibility(View.VISIBLE);

        boolean showTopMode = DxjlSettings.isTopModeEnabled();
        String title = getResources().getString(R.string.dxjl_topmode);
        // The top-mode row gets id -1 and no VIP flag. It lives outside settingItemContainer, so
        // saveSettings reads it separately through topModeItem.
        DxjlSettingModel topModeModel = new DxjlSettingModel(title, false, showTopMode, -1);
        topModeModel.setShowLine(false);
        topModeItem.initData(topModeModel);

        // The row's own divider view is hidden as well as clearing the model's showLine flag.
        View line = topModeItem.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        buildSettingItems();
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        topModeItem.initTheme();

        bottomLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_bg));
        bottomTxtLeft.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        View arrow = findViewById(R.id.bottom_right_arrow);
        arrow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.param_list_arrow));
    }

    private void buildSettingItems() {
        // One model is made per id in allItemIds, in that order, with its switch on when the id is
        // in the stored selection, so stored ids absent from allItemIds never appear.
        List<Integer> pageDatas = DxjlSettings.getSelectedItemIds();

        int[] dxjl_indices = DxjlSettings.allItemIds;

        List<DxjlSettingModel> models = new ArrayList<DxjlSettingModel>();
        for (int i = 0; i < dxjl_indices.length; i++) {
            int index = dxjl_indices[i];
            boolean showInPage = pageDatas.contains(index);
            String title = DxjlSettings.getItemName(index);
            boolean showInVip = DxjlSettings.isVipItem(index);
            DxjlSettingModel model = new DxjlSettingModel(title, showInVip, showInPage, index);
            // Positions 5 and the last lose their divider: position 5 is the end of the first
            // group of six rows, and the last is the end of the list.
            if (i == 5) {
                model.setShowLine(false);
            }
            if (i == dxjl_indices.length - 1) {
                model.setShowLine(false);
            }
            models.add(model);
        }

        // Clearing first lets the list be rebuilt without duplicating rows.
        settingItemContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int height = getResources().getDimensionPixelSize(R.dimen.setting_kline_head_cell_height);
        for (DxjlSettingModel model : models) {
            DxjlItemView settingItemView = (DxjlItemView) inflater.inflate(R.layout.view_dxjl_setting_item, null);
            settingItemView.initData(model);
            settingItemContainer.addView(settingItemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    height));
        }
        ThemeDrawableTextView wt = (ThemeDrawableTextView) inflater.inflate(R.layout.tab_dxjl_title, null);
        wt.setText("委托监控");
        wt.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        ThemeDrawableTextView cj = (ThemeDrawableTextView) inflater.inflate(R.layout.tab_dxjl_title, null);
        cj.setText("成交监控");
        cj.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));

        // 标题插在第一组条目前和第二组条目前
        settingItemContainer.addView(wt, 0);
        // Inserting the first heading at 0 shifts the six first-group rows to indexes 1 to 6, so
        // index 7 places this heading before the row for the seventh id. This needs at least six
        // rows, or index 7 is past the end of the container.
        settingItemContainer.addView(cj, 7);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // do nothing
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
        saveSettings();
    }

    private void saveSettings() {
        int childCount = settingItemContainer.getChildCount();

        List<Integer> picked = new ArrayList<Integer>();

        // The event name is the prefix, a dot, the mode, then each opened item's statistics name,
        // with every part ended by '^'. For example, top mode with items named A and B gives
        // "fenshi_pankou_dxjl_set.top^A^B" once the final '^' is trimmed.
        StringBuffer dxjlData = new StringBuffer("fenshi_pankou_dxjl_set");
        boolean topdxjlEnable = topModeItem.isOpened();
        // The top-mode flag is stored on every removal, unlike the item list, which is saved only
        // when changed.
        DxjlSettings.setTopModeEnabled(topdxjlEnable);
        boolean changed = false;
        dxjlData.append(".");
        if (topdxjlEnable) {
            dxjlData.append("top").append('^');
        } else {
            dxjlData.append("bottom").append('^');
        }
        for (int i = 0; i < childCount; i++) {
            View child = settingItemContainer.getChildAt(i);
            if (child instanceof DxjlItemView) {
                DxjlItemView dxjlItemView = (DxjlItemView) child;
                boolean enable = dxjlItemView.isOpened();
                DxjlSettingModel dxjlSettingModel = dxjlItemView.getDxjlSettingModel();
                if (dxjlSettingModel != null && enable) {
                    int data = dxjlSettingModel.getId();
                    picked.add(data);
                    dxjlData.append(DxjlSettings.getItemCbasName(dxjlSettingModel.getId())).append('^');
                }
                // Comparing each switch with its loaded selected state catches any row turned on
                // or off, so an unchanged page leaves the stored ids untouched.
                if (dxjlSettingModel.isSelected() != enable) {
                    changed = true;
                }
            }
        }
        if (changed)
            DxjlSettings.saveSelectedItemIds(picked);

        if (dxjlData.length() > 0) {
            // Drops the trailing '^' left by the last appended part.
            dxjlData.deleteCharAt(dxjlData.length() - 1);
            StatisticsUtil.reportEvent(0, dxjlData.toString(), null, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Marking the tip clicked, not just hiding it, keeps it hidden when the page is rebuilt.
        DxjlSettings.markKaitongTipClicked();
        bottomTxtLeft.setRedTipVisibility(View.GONE);
        StatisticsUtil.reportJumpEvent(1, "skills", true, null, null, new StatParam(
                        String.valueOf(2943), null, "free_kaitong_dxjl"));
        openDxjlAction();
    }

    private void openDxjlAction() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2943));
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

}
