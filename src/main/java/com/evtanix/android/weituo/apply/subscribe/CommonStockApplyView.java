/*
 * Builds and drives the one-key new-share subscription screen, turning ApplyStock lists from a
 * presenter supplied by a subclass into selectable item rows, an empty-data panel, a select-all
 * control, an apply button and dialogs. The presenter gets lifecycle calls (init, onForeground,
 * onBackground, onRemove, reset) from the matching view methods and receives every user action as
 * an integer code through onClickEvent. oneKeyApplyItems holds the item views that were accepted,
 * and every selection count, the select-all icon and the apply button state are derived from it.
 * One lazily inflated auto-apply entrance is moved between the empty-data panel and the item list.
 * A time-setting view is either the fixed one from the layout or one the presenter creates and
 * appends after the items.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.weituo.apply.autoApply.AutoApplyEntrance;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoApplyManager;
import unnamed.ApplyDataPresenter;
import unnamed.ApplyStock;
import unnamed.CommonDialog;
import unnamed.ConditionOrderUtil;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.HexinKeyboard;
import unnamed.SpanUtils;
import unnamed.StockApplyDataPresenter;
import unnamed.ThemeUtils;

/**
 * Implements the item and time-setting listener interfaces so each item row and time-setting view
 * reports selection changes, keyboard switches, scroll requests and time-setting taps back to this
 * view.
 */
public abstract class CommonStockApplyView extends LinearLayout implements View.OnClickListener,
        CommonApplyStockTimeSetting.TimeSettingClickListener,
        OneKeyApplyItemView.OneKeyApplyItemViewListener {
    //教育view
    private LinearLayout eduLayout;
    private TextView eduTextView,eduSyncTipView;
    //可申购标题
    private TextView noApplyDataView;
    private LinearLayout stockApplyItemLayout;
    /**
     * Only items whose setApplyStockEntity returned true are kept here, so its size can be smaller
     * than the data list; item rows are not removed from the layout when this list is cleared.
     */
    private List<OneKeyApplyItemView> oneKeyApplyItems = new ArrayList<OneKeyApplyItemView>();
    //一键申购按钮
    private View stockApplyButtonLayout;
    private TextView applyButton;
    //可申购新股数据为0时界面
    private LinearLayout noDataLayout;
    //查看网络申购新股列表
    private TextView checkWebStockListView;
    private ScrollView applyScrollView;
    //全选view
    private View allSelectLayout;
    /**
     * Mirrors the select-all icon: it is recomputed from item selection in
     * changeAllSelectViewWithItemStatus and flipped by handleAllSelectEvent.
     */
    private boolean allSelected = false;//全选or全不选
    private ImageView allSelectImageView, noDataImageView;
    //相应用户操作全选事件，更改申购数据状态
    public static boolean isChangeApplyData = false;
    //dialog
    private CommonDialog dialog;
    //软件盘
    private HexinKeyboard keyBoard;
    //设置时间
    private CommonApplyStockTimeSetting timeSettingLayout;
    /**
     * Assigned while this class's constructor runs, before any subclass field initializers, so a
     * subclass's getStockApplyDataPresenter must not depend on its own instance fields; it may
     * also return null, which the lifecycle methods check for.
     */
    public ApplyDataPresenter mStockApplyDataPresenter = getStockApplyDataPresenter();
    private AutoApplyEntrance autoApplyEntrance;

    public CommonStockApplyView(Context context) {
        super(context);
    }

    public CommonStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStockApplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter is initialised before initView looks up the child views.
        if (null != mStockApplyDataPresenter){
            mStockApplyDataPresenter.init();
        }
        initView();
    }

    public void initView() {
        eduLayout = (LinearLayout) findViewById(R.id.edu_view);
        eduTextView = (TextView) findViewById(R.id.edu_textview);
        eduSyncTipView = (TextView) findViewById(R.id.tv_edu_sync_tip);
        eduLayout.setOnClickListener(this);
        stockApplyItemLayout = (LinearLayout) findViewById(R.id.stock_apply_item_ly);
        noApplyDataView = (TextView) findViewById(R.id.no_apply_data_view);
        checkWebStockListView = (TextView) findViewById(R.id.check_web_stock_list);
        allSelectLayout = findViewById(R.id.all_select_layout);
        applyButton = (TextView) findViewById(R.id.apply_button);
        setViewWidth(applyButton,R.dimen.dp_220);
        stockApplyButtonLayout = findViewById(R.id.stock_apply_button_layout);
        applyScrollView = (ScrollView) findViewById(R.id.apply_scrool_view);
        allSelectImageView = (ImageView) findViewById(R.id.all_select_imageview);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataImageView = (ImageView) findViewById(R.id.iv_no_apply_data_tip);
        applyButton.setOnClickListener(this);
        allSelectLayout.setOnClickListener(this);
        checkWebStockListView.setOnClickListener(this);
        timeSettingLayout = (CommonApplyStockTimeSetting) findViewById(R.id.stock_time_setting);
        timeSettingLayout.setTimeSettingClickListener(this);
    }

    /**
     * Replaces only the width of the view's existing layout params with the pixel size of the
     * given dimension resource; the height is left as it is.
     */
    private static void setViewWidth(final View v, final int demes){
        if (null != v){
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = DimenUtil.INSTANCE.getDimensionPixelSize(demes);
            v.setLayoutParams(params);
        }
    }

    /**
     * Order is presenter first, then theme colours, then the cached auto-apply entrance, which is
     * refreshed only if it has already been inflated.
     */
    public void onForeground() {
        if (null != mStockApplyDataPresenter){
            mStockApplyDataPresenter.onForeground();
        }
        applyThemeColors();
        if (autoApplyEntrance != null) {
            autoApplyEntrance.initTheme();
            autoApplyEntrance.setViewDisplay();
        }
    }

    private void applyThemeColors() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        eduLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        eduTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        eduSyncTipView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        noDataImageView.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.ic_no_applydata));
        noApplyDataView.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_title_text_color));
        checkWebStockListView.setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
        findViewById(R.id.line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line_apply_button).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        stockApplyButtonLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) findViewById(R.id.all_select_textview)).setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_text_dark_color));
        applyButton.setText(R.string.apply_one_key_str);
    }

    /**
     * Writes the notice to whichever time-setting view getTimeSettingLayout finds and does nothing
     * when neither the fixed nor an appended one is present.
     */
    public void addNoticeText(String str1, String str2) {
        CommonApplyStockTimeSetting setting = getTimeSettingLayout();
        if (null != setting){
            setting.setNoticeText(str1, str2);
        }
    }

    /**
     * Releases every item's listener, asks the presenter to clean up and dismisses and drops any
     * open dialog so it is not kept after removal.
     */
    public void onRemove() {
        clearOneKeyApplyItemAllData();
        if (oneKeyApplyItems != null) {
            oneKeyApplyItems.clear();
        }
        if (null != mStockApplyDataPresenter){
            mStockApplyDataPresenter.onRemove();
        }
        if (null != dialog){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hides the last soft keyboard reported through changeKeyBoard so it does not stay up while
     * the screen is in the background.
     */
    public void onBackground() {
        if (null != mStockApplyDataPresenter){
            mStockApplyDataPresenter.onBackground();
        }
        if (keyBoard != null) {
            keyBoard.hide();
        }
    }
    //***********************************************************************************
    //数据呈现
    /**
     *  设置教育
     */
    public void setEDuViewData(String eduText, boolean isEduHidden,String eduSyncTip,boolean canNotSynchronize) {
        // When the education panel is shown, the sync tip appears only if canNotSynchronize is
        // true and the tip text is non-empty; otherwise it is hidden.
        if (isEduHidden) {
            eduLayout.setVisibility(View.GONE);
        } else {
            eduLayout.setVisibility(View.VISIBLE);
            eduTextView.setText(eduText);
            if (canNotSynchronize && !TextUtils.isEmpty(eduSyncTip)){
                eduSyncTipView.setVisibility(View.VISIBLE);
                eduSyncTipView.setText(eduSyncTip);
            }else{
                eduSyncTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 构建申购新股数据
     *
     * @param applyStockDatas 新股申购数据
     */
    public void setApplyStockViewData(List<ApplyStock> applyStockDatas) {
        // Removing all child views first also detaches the shared auto-apply entrance and any
        // appended time setting, so the entrance can be added to either parent again below; the
        // static change flag is reset for the new data.
        stockApplyItemLayout.removeAllViews();
        clearOneKeyApplyItemAllData();
        isChangeApplyData = false;
        // Null or empty data shows only the empty-data panel, with the auto-apply entrance at its
        // top when enabled.
        if (applyStockDatas == null || applyStockDatas.isEmpty()) {
            stockApplyButtonLayout.setVisibility(View.GONE);
            applyScrollView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            addAutoApplyEntranceToNoData();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int size = applyStockDatas.size();
            int applyItemCount = 0;
            for (int i = 0; i < size; i++) {
                ApplyStock stockEntity = applyStockDatas.get(i);
                OneKeyApplyItemView oneKeyApplyItem
                        = (OneKeyApplyItemView) inflater.inflate(
                        R.layout.view_stock_apply_item, this, false);
                // An item is kept only when setApplyStockEntity returns true; the others are
                // inflated and dropped.
                boolean addState = oneKeyApplyItem.setApplyStockEntity(stockEntity);
                // The position is the index in the input list, not in the kept items, so positions
                // can skip numbers when some entries are rejected.
                oneKeyApplyItem.setPostion(i);
                if (addState) {
                    applyItemCount++;
                    oneKeyApplyItem.addOneKeyApplyItemEventListener(this);
                    oneKeyApplyItems.add(oneKeyApplyItem);
                    stockApplyItemLayout.addView(oneKeyApplyItem);
                }
            }
            // The entrance is appended before addSettingTimeLayout so any presenter-created time
            // setting ends up as the last child, which getTimeSettingLayout relies on.
            addAutoApplyEntranceToItems();
            if (applyItemCount > 0) {
                // The time-setting height is the count of kept items times one item's height, e.g.
                // 3 kept items at 60 px each give 180 px; with no kept item no time setting is
                // added.
                int height = applyItemCount * getResources().
                        getDimensionPixelSize(R.dimen.apply_one_key_item_height);
                addSettingTimeLayout(height);
            }
            applyScrollView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            changeOneKeyApplyButtonView();
            stockApplyButtonLayout.setVisibility(View.VISIBLE);
        }
        // Run in both branches: with no items the stock count is 0, so the select-all icon falls
        // back to unselected.
        changeAllSelectViewWithItemStatus();
        // When SpanUtils.isAutoApply() is false, the fixed time-setting view is always hidden, whatever
        // addSettingTimeLayout did.
        if (SpanUtils.isAutoApply() == false) {
            timeSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when ConditionOrderUtil.b(), the manager's enabled flag and !isPureEntrustmen()
     * all hold; if the first child is already an entrance it is only refreshed, otherwise the
     * cached one is inserted at index 0.
     */
    private void addAutoApplyEntranceToNoData() {
        if (ConditionOrderUtil.b()
                && AutoApplyManager.getInstance().isEnabled()
                && !WTModuleSwitchUtils.isPureEntrustmen()) {
            if (null != noDataLayout) {
                View child = noDataLayout.getChildAt(0);
                if (child instanceof AutoApplyEntrance) {
                    ((AutoApplyEntrance) child).setViewDisplay();
                } else {
                    AutoApplyEntrance  autoApplyEntrance = getAutoApplyEntrance();
                    noDataLayout.addView(autoApplyEntrance, 0);
                }
            }
        }
    }

    /**
     * Inflates the entrance once and reuses it afterwards, so it can have only one parent at a
     * time; setViewDisplay runs on every call.
     */
    private AutoApplyEntrance getAutoApplyEntrance() {
        if (autoApplyEntrance == null) {
            autoApplyEntrance = (AutoApplyEntrance) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_auto_apply_entrance, this, false);
            autoApplyEntrance.initTheme();
        }
        autoApplyEntrance.setViewDisplay();
        return autoApplyEntrance;
    }

    /**
     * Appends the shared entrance after the item rows under the same three conditions as the
     * empty-data case, detaching it from its current parent first because a view with a parent
     * cannot be added again.
     */
    private void addAutoApplyEntranceToItems() {
        if (ConditionOrderUtil.b()
                && AutoApplyManager.getInstance().isEnabled()
                && !WTModuleSwitchUtils.isPureEntrustmen()) {
            if (null != stockApplyItemLayout) {
                AutoApplyEntrance  autoApplyEntrance = getAutoApplyEntrance();
                // 入口可能仍挂在无数据界面上，先从原父布局移除
                if (autoApplyEntrance.getParent() instanceof ViewGroup) {
                    ((ViewGroup) autoApplyEntrance.getParent()).removeView(autoApplyEntrance);
                }
                stockApplyItemLayout.addView(autoApplyEntrance);
            }
        }
    }

    /**
     * 主要更新申购按钮状态
     */
    public void updateApplyStockViewData(List<ApplyStock> applyStockDatas) {
        // The argument must be non-null. Each new entry is compared with every current item, and
        // only the item's success number is copied in, onto the item's own ApplyStock, which is
        // then handed back to the item.
        for (ApplyStock newestApplyStock : applyStockDatas) {
            for (OneKeyApplyItemView oneKeyApplyItem : oneKeyApplyItems) {
                //获取当前项数据
                ApplyStock currentItemApplyStock = oneKeyApplyItem.getApplyStockEntity();
                if (newestApplyStock.isSameStock(currentItemApplyStock)) {
                    // Only entries whose status equals 2 update the matching item; other statuses
                    // leave it untouched.
                    if (2
                            == newestApplyStock.status) {
                        currentItemApplyStock.successNumber
                                = newestApplyStock.successNumber;
                        oneKeyApplyItem.updateApplyStockEntity(currentItemApplyStock);
                    }
                }
            }
        }
        changeAllSelectViewWithItemStatus();
    }

    /**
     * 设置一键申购弹框
     */
    public void setOneKeyApplyConfirmDialogData(String[] conditions, List<ApplyStock> applyStocks) {
        // Expects one condition string per stock; null input or a length mismatch, e.g. 3
        // conditions for 2 stocks, shows no dialog.
        if (conditions == null || applyStocks == null || conditions.length != applyStocks.size()) {
            return;
        }
        String title = getResources().getString(R.string.apply_one_key_confirm_title);
        String okBtnText = getResources().getString(R.string.apply_one_key_confirm_apply_btn);
        String cancelBtnText = getResources().getString(R.string.button_cancel);
        View dialogView = buildOneKeyConfirmDialogView(conditions);
        // Any dialog still showing is dismissed before the dialog field is replaced, because later
        // dismiss calls only reach the newest one.
        hideHexinDialog();
        dialog = DialogFactory.createThreeButtonViewDialog(getContext(),
                title, dialogView, cancelBtnText, null, okBtnText);
        if (null != dialog) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Confirming closes the dialog and sends code 6 to the presenter;
                            // cancelling only closes it.
                            mStockApplyDataPresenter.onClickEvent(6);
                        }
                    });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 添加设置时间窗口
     */
    public void addSettingTimeLayout(int itemHeight) {
        // Runs only when SpanUtils.isAutoApply() is true, the height is positive and the item list
        // is visible; if the presenter returns a time setting it is appended to the list and the
        // fixed one hidden, and if it returns null the fixed one is shown.
        if (SpanUtils.isAutoApply()) {
            int itemVisibility = stockApplyItemLayout.getVisibility();
            if (itemHeight > 0 && itemVisibility == View.VISIBLE) {
                CommonApplyStockTimeSetting timeSetting
                        = mStockApplyDataPresenter.createTimeSetting(this, itemHeight);
                if (null != timeSetting){
                    timeSetting.setTimeSettingClickListener(this);
                    stockApplyItemLayout.addView(timeSetting);
                    timeSettingLayout.setVisibility(View.GONE);
                }else{
                    if (timeSettingLayout.getVisibility() != View.VISIBLE){
                        timeSettingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Returns the fixed time setting when it is visible, otherwise the last child of a non-GONE
     * item list if that child is a time setting, else null.
     */
    public CommonApplyStockTimeSetting getTimeSettingLayout() {
        CommonApplyStockTimeSetting commonApplyStockTimeSetting = null;
        if (timeSettingLayout.getVisibility() == View.VISIBLE) {
            commonApplyStockTimeSetting = timeSettingLayout;
        } else {
            if (stockApplyItemLayout != null && stockApplyItemLayout.getVisibility() != View.GONE) {
                int childCount = stockApplyItemLayout.getChildCount();
                if (childCount > 0) {
                    View lastView = stockApplyItemLayout.getChildAt(childCount - 1);
                    if (lastView instanceof CommonApplyStockTimeSetting) {
                        commonApplyStockTimeSetting = (CommonApplyStockTimeSetting) lastView;
                    }
                }
            }
        }
        return commonApplyStockTimeSetting;
    }

    /**
     * Supplies the presenter that the field initializer stores in mStockApplyDataPresenter.
     */
    protected abstract StockApplyDataPresenter getStockApplyDataPresenter();

    /**
     * 隐藏弹框
     */
    public void hideHexinDialog(){
        if (null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * alertDialog,需要传递的数据
     */
    public void setAlertDialogData(String title, String message) {
        // A new alert is built only when no dialog is currently showing, so alerts are dropped
        // while the confirm or another alert dialog is open; an empty title falls back to the
        // notice string.
        if (dialog == null || !dialog.isShowing()) {
            String titleTmp = title;
            String defaultTitle = getResources().getString(R.string.notice);
            if (TextUtils.isEmpty(titleTmp)) {
                titleTmp = defaultTitle;
            }
            String cancelBtnText = getResources().getString(R.string.button_ok);
            OneKeyApplyReceiveDialogView dialogView = (OneKeyApplyReceiveDialogView) LayoutInflater.from(getContext()).
                    inflate(R.layout.apply_one_key_receive_dialog_view, null, false);
            dialogView.setContent(message);
            dialog = DialogFactory.createDialog(getContext(),
                    titleTmp, dialogView, cancelBtnText, 2);
            if (null != dialog) {
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * 恢复一键申购初始界面
     */
    public void reductionCurrentPage() {
        // Clears the rows and hides the list, button bar and empty-data panel, then shows the
        // education panel with empty text and no sync tip; oneKeyApplyItems itself is left as it
        // is.
        stockApplyItemLayout.removeAllViews();
        stockApplyButtonLayout.setVisibility(View.GONE);
        applyScrollView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        setEDuViewData("", false,"",false);
    }

    /**
     * 构建一键申购弹框
     */
    public View buildOneKeyConfirmDialogView(String[] data) {
        View dialogView = LayoutInflater.from(getContext()).inflate(
                R.layout.apply_one_key_confirm_dialog_view, null);
        ((OneKeyApplyConfirmDialogView) dialogView).buildOneKeyApplyConfirmDialogView(data);
        return dialogView;
    }

    /**
     * 全选事件
     */
    public void handleAllSelectEvent() {
        // Sets the static change flag, which setApplyStockViewData resets to false, then toggles
        // allSelected, swaps the icon and pushes the new state to every item before refreshing the
        // apply button.
        isChangeApplyData = true;
        if (allSelected) {//显示全选
            allSelected = false;
            allSelectImageView.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.ic_account_unselected));
            changeAllApplyItemSelectStatus();
            changeOneKeyApplyButtonView();
        } else {
            allSelected = true;
            allSelectImageView.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.ic_account_selected));
            changeAllApplyItemSelectStatus();
            changeOneKeyApplyButtonView();
        }
    }

    /**
     * 根据申购项数据选中状态改变全选图标
     */
    public void changeAllSelectViewWithItemStatus() {
        int selectedNumber = getSelectApplyStockSize();
        int stockNumber = 0;
        if (oneKeyApplyItems != null) {
            stockNumber = oneKeyApplyItems.size();
        }
        // All-selected only when there is at least one item and every item is selected, e.g. 3 of
        // 3 gives selected, while 2 of 3 or 0 items gives unselected.
        if (stockNumber > 0 && stockNumber == selectedNumber) {
            allSelected = true;
            allSelectImageView.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.ic_account_selected));
        } else {
            allSelected = false;
            allSelectImageView.setImageResource(ThemeUtils.getResId(getContext(), R.drawable.ic_account_unselected));
        }
    }

    /**
     * 全选item
     */
    public void changeAllApplyItemSelectStatus() {
        for (OneKeyApplyItemView oneKeyApplyItem : oneKeyApplyItems) {
            if (allSelected) {
                oneKeyApplyItem.setSelectApplyStock();
            } else {
                oneKeyApplyItem.setUnSelectApplyStock();
            }
        }
    }

    /**
     * 获取选中的申购新股个数
     */
    public int getSelectApplyStockSize() {
        int selectedCount = 0;
        for (OneKeyApplyItemView item : oneKeyApplyItems) {
            selectedCount = item.isSelectApply() ? selectedCount + 1 : selectedCount;
        }
        return selectedCount;
    }

    /**
     * 返回申购模型
     */
    public List<ApplyStock> getOneKeyApplyModel() {
        ArrayList<ApplyStock> oneKeyApplyModels = new ArrayList<ApplyStock>();
        for (OneKeyApplyItemView item : oneKeyApplyItems) {
            if (item.isSelectApply()) {
                ApplyStock applyStockEntity = item.getApplyStockEntity();
                oneKeyApplyModels.add(applyStockEntity);
            }
        }
        return oneKeyApplyModels;
    }

    /**
     * 根据选中新股个数是否为0 ，切换申购按钮
     */
    public void changeOneKeyApplyButtonView() {
        int itemSel = getSelectApplyStockSize();
        // With nothing selected the button stops taking clicks and uses the disabled colours; any
        // selection makes it clickable again.
        if (itemSel == 0) {
            applyButton.setClickable(false);
            applyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.one_key_apply_btn_text_diable));
            applyButton.setBackgroundResource(ThemeUtils.getResId(getContext(), R.drawable.btnbg_one_key_apply_disable));
        } else {
            applyButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.one_key_apply_btn_text));
            applyButton.setBackgroundResource(ThemeUtils.getResId(getContext(), R.drawable.btnbg_one_key_apply));
            applyButton.setClickable(true);
        }
    }

    /**
     * 移除所有申购项view,及事件
     */
    public void clearOneKeyApplyItemAllData() {
        // Each item loses its listener and gets onRemove before the list is emptied; the row views
        // stay in the layout until the caller removes them.
        for (OneKeyApplyItemView itemView : oneKeyApplyItems) {
            itemView.removeOneKeyApplyItemEventListener();
            itemView.onRemove();
        }
        oneKeyApplyItems.clear();
    }

    public void resetPage(){
        reductionCurrentPage();
        // The page is reset visually first, then the presenter, and finally the item list and
        // listeners are cleared.
        mStockApplyDataPresenter.reset();
        clearOneKeyApplyItemAllData();
    }

    //********************************************************************************************************//
    //用户相关操作（申购记录点击、、、）
    @Override
    public void itemSelectEvent() {
        changeAllSelectViewWithItemStatus();
        changeOneKeyApplyButtonView();
    }

    @Override
    public void changeKeyBoard(HexinKeyboard hexinKeyboard) {
        // A different keyboard replacing the tracked one hides the old one first, so at most the
        // latest keyboard stays tracked for onBackground.
        if (keyBoard != null && hexinKeyboard != keyBoard) {
            keyBoard.hide();
        }
        keyBoard = hexinKeyboard;
    }

    @Override
    public void scrollView(int offerSet) {
        if (stockApplyItemLayout != null) {
            stockApplyItemLayout.scrollBy(stockApplyItemLayout.getLeft(), offerSet);
        }
    }

    @Override
    public void onClick(View v) {
        // Codes sent to the presenter are 1 apply button, 2 online list link, 3 education panel, 4
        // select-all, and 0 for any other view; the view itself does not change the selection
        // here.
        int clickEvent = 0;
        if (v == applyButton) {
            clickEvent = 1;//1一键申购
        } else if (v == checkWebStockListView) {
            clickEvent = 2;//2查看网络申购新股列表
        } else if (v == eduLayout) {
            clickEvent = 3;//教育
        } else if (v == allSelectLayout) {
            clickEvent = 4;//全选
        }
        mStockApplyDataPresenter.onClickEvent(clickEvent);
    }

    @Override
    public void onTimeSettingClick() {
        // Time-setting taps are sent to the presenter as code 5, next to codes 1 to 4 from onClick
        // and 6 from the confirm dialog.
        mStockApplyDataPresenter.onClickEvent(5);
    }

    /**
     * 显示help dialog
     */
    public void showHelpDialog(TextView content) {
        // The help dialog is a local instance, not stored in the dialog field, so hideHexinDialog
        // and onRemove do not dismiss it; tapping outside closes it.
        CommonDialog helpDialog = DialogFactory.createHelpDialog(getContext(), content);
        if (null != helpDialog){
            helpDialog.setCanceledOnTouchOutside(true);
            helpDialog.show();
        }
    }
}
