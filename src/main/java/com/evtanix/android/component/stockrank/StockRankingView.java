/*
 * Shows a compact popularity tip row that opens a detail dialog when tapped and passes taps on the
 * close area to a RankingController. It registers for theme changes once inflated and reapplies
 * its colours on each notification until onRemove unregisters it. Each tap builds a new dialog
 * with its own chart layout, and updateDetailInfo feeds data into the most recently built one.
 * Statistics events are recorded when the dialog opens and when it is dismissed.
 */
package com.evtanix.android.component.stockrank;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.RankingController;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;

public class StockRankingView extends RelativeLayout implements View.OnClickListener, ThemeChangeListener{
    private ImageView closeView, iconView;
    private TextView tipsView;
    private StockRankingDialogLayout dialogLayout;
    /**
     * Replaced on every showDialog call; closeDialog and the transparent-area tap act on the
     * latest one.
     */
    private Dialog detailDialog;
    private RankingController controller;
    private View transparentLayout, divider;
    private RelativeLayout closeLayout;

    public StockRankingView(Context context) {
        super(context);
    }

    public StockRankingView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        closeView = findViewById(R.id.close);
        tipsView = findViewById(R.id.tips);
        iconView = findViewById(androidx.loader.R.id.icon);
        divider = findViewById(R.id.divide);
        closeLayout = findViewById(R.id.close_layout);
        // Views must be looked up before applyTheme, which dereferences them.
        applyTheme();
        setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        // Registration lasts until onRemove is called.
        ThemeUtils.register(this);
    }

    /**
     * 显示人气详情对话框
     */
    void showDialog() {
        if(controller != null) {
            controller.reset();
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.stock_rank_dialog_layout, null);
        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        detailDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
        detailDialog.setContentView(contentView);
        Window window = detailDialog.getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.FenshiDstxDialog);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog window is fixed at 280 by 330 dp, whatever its content.
            wl.height = getResources().getDimensionPixelOffset(R.dimen.dp_330);
            wl.width = getResources().getDimensionPixelOffset(R.dimen.dp_280);
            window.setAttributes(wl);
            // The transparent area and the dismiss listener are wired only when a window exists,
            // and only in that case is the dialog shown.
            transparentLayout = detailDialog.findViewById(R.id.transparent_layout);
            transparentLayout.setOnClickListener(this);
            detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // controller is dereferenced without a check, so setController must have run
                    // before the dialog is dismissed.
                    StatisticsUtil.recordEvent(5700, "renqi.zoushi.close", controller.getStatParams(), true);
                }
            });
            detailDialog.show();
        }
    }

    void applyTheme() {
        tipsView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        iconView.setImageResource(ThemeUtils.getDrawable(getContext(), R.drawable.icon_ranking));
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        closeView.setImageResource(ThemeUtils.getDrawable(getContext(), R.drawable.close_btn));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    public void onRemove() {
        ThemeUtils.unregister(this);
    }

    /**
     * 更新人气tips
     * @param latestPopularity 最新人气排名
     */
    public void updateTips(String latestPopularity) {
        // The tip resource is used as a format pattern, with latestPopularity as its only
        // argument.
        tipsView.setText(String.format(getResources().getString(R.string.popularity_tips), latestPopularity));
    }

    @Override
    public void onClick(View v) {
        if(v == this) {
            showDialog();
            // Logged after showDialog; as with the close area, controller must already be set.
            StatisticsUtil.recordEvent(5700, "renqi.zoushi", controller.getStatParams(), true);
        } else if(v == transparentLayout) {
            if(detailDialog != null && detailDialog.isShowing()) {
                detailDialog.dismiss();
            }
        } else if(v == closeLayout) {
            // Closing the tip row is left to the controller; this view only reports the tap.
            controller.onCloseClicked();
        }
    }

    /**
     * 更新详细信息
     * @param dateList 日期列表
     * @param popularityList 人气值列表
     */
    public void updateDetailInfo(List<String> dateList, List<Integer> popularityList) {
        // Ignored until showDialog has created dialogLayout, and for series of fewer than two
        // values. The last element is passed on as the latest popularity.
        if(dialogLayout != null && popularityList != null && popularityList.size() > 1) {
            dialogLayout.updateData(dateList, popularityList, String.valueOf(popularityList.get(popularityList.size() - 1)));
        }
    }

    public void setController(RankingController controller) {
        this.controller = controller;
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    public void closeDialog() {
        if(detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
    }

}
