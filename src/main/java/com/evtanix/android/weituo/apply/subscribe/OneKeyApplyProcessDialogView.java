/*
 * Builds the dialog body that shows the progress of each stock in a one-key subscription and then
 * the final result. onFinishInflate finds and themes the child views and attaches an ApplyAdapter,
 * which reads the shared applyStockList each time it is asked for rows. Callers pass the list
 * through setApplyStockList and refresh it with notifyProcess. Passing true to notifyProcess
 * switches to result mode: entries still pending are turned into ended entries, and the bottom
 * buttons are laid out. Result mode reads the text stored by setOneKeyResultDialogContent, so that
 * setter has to run first. onRemove detaches the adapter and empties the list.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyStock;

/**
 * 一键申购审核进度及申购结果对话框布局
 * 申购状态：-1 审核结束（按失败显示），0 失败，1 申购中，2 成功
 */
public class OneKeyApplyProcessDialogView extends RelativeLayout {
    private TextView title;
    private TextView peiHaoTipsView;// 配号信息
    private View bottomLine;
    private TextView bottomView;
    private TextView eduTips;
    private LinearLayout bottomLayout;
    private RelativeLayout dialogContent, feedbackLayout;
    private TextView okButton, checkWeituoButton, feedbackButton;
    private ImageView arrowImage;
    private View vLine;
    private ListView processList;
    private ScrollView scrollView;
    private ApplyAdapter adapter;

    /**
     * Shared by the view and its adapter; setApplyStockList stores the caller's list reference
     * itself, so updateBottomState changes the caller's objects and onRemove clears the caller's
     * list.
     */
    private List<ApplyStock> applyStockList = new ArrayList<ApplyStock>();
    /**
     * Raw result text kept until result mode, when updateBottomState hands it to
     * setPeiHaoAndZhongQianTips, and only if at least one stock succeeded.
     */
    private String oneKeyResultContent;

    public OneKeyApplyProcessDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OneKeyApplyProcessDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyApplyProcessDialogView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter holds no copy of the data and reads applyStockList on every call, so
        // swapping the list and notifying is enough to redraw.
        adapter = new ApplyAdapter(getContext());
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.feedback_dialog_bg));
        feedbackButton = (TextView) findViewById(R.id.btn_feedback);
        arrowImage = (ImageView) findViewById(R.id.arrow);
        dialogContent = (RelativeLayout) findViewById(R.id.dialog_content);
        feedbackLayout = (RelativeLayout) findViewById(R.id.ll_feedback);
        dialogContent.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dialog_feedback_content_bg));

        processList = (ListView) findViewById(R.id.lv_process);
        title = (TextView) findViewById(R.id.title);
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_color));

        eduTips = (TextView) findViewById(R.id.user_edu_textview);
        eduTips.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_color));

        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btnbg_standard_dialog_no_radius));

        checkWeituoButton = (TextView) findViewById(R.id.btn_check_weituo);
        checkWeituoButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        checkWeituoButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btnbg_standard_dialog_no_radius));

        peiHaoTipsView = (TextView) findViewById(R.id.peihao_and_zhongqian_tips_view);
        peiHaoTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_unselect_textcolor));

        processList.setAdapter(adapter);
        // A null divider removes the separator lines between progress rows.
        processList.setDivider(null);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_shengou_bottom);
        bottomView = (TextView) findViewById(R.id.onekey_bottom_view);
        bottomLine = findViewById(R.id.bottom_line);
        vLine = findViewById(R.id.vline2);
    }

    /**
     * After onRemove the adapter is null, so the reference is still stored but no redraw is
     * triggered.
     */
    public void setApplyStockList(List<ApplyStock> applyStockList) {
        this.applyStockList = applyStockList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置配号和中签信息
     * 有信息时显示信息
     * 没信息时不显示
     */
    public void setPeiHaoAndZhongQianTips(String peihaoAndZhongqian) {
        // A null or empty string hides only the tips view; bottomView keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(peihaoAndZhongqian)) {
            peiHaoTipsView.setVisibility(View.GONE);
        } else {
            // 按\r\n分割：前两条合并显示，第三条为底部提示
            String[] contexts = peihaoAndZhongqian.split("\r\n");
            // Example: "A\r\nB\r\nC" shows "A\r\nB" in the tips view and "C" in bottomView. Parts
            // beyond the third are ignored. With fewer than three parts neither view changes, and
            // String.split drops trailing empty parts, so "A\r\nB\r\n" counts as two.
            if (contexts.length >= 3) {
                String tipsContexts = contexts[0] + "\r\n" + contexts[1];
                peiHaoTipsView.setVisibility(View.VISIBLE);
                peiHaoTipsView.setText(tipsContexts);
                String bottomTips = contexts[2];
                if (bottomTips != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    bottomView.setText(bottomTips);
                }
            }
        }
    }

    public void setOneKeyResultDialogContent(String oneKeyResultContent) {
        this.oneKeyResultContent = oneKeyResultContent;
    }

    /**
     * eduArray[0] and [1] decide whether the hint shows, and [2] picks the format; when isCanApply
     * is true the array is never indexed. Example: {5000, 3000, -1} uses the two-value string,
     * while {5000, 3000, 2000} uses the three-value one. If both of the first two are 0 or less,
     * the hint is hidden.
     */
    public void setUserEDuTips(long[] eduArray, boolean isCanApply) {
        if (!isCanApply && (eduArray[0] > 0 || eduArray[1] > 0)) {
            String userEduTips;
            if (eduArray[2] > -1) {
                userEduTips = String.format(getResources().getString(R.string.stock_apply_edu_info_new), eduArray[0], eduArray[1], eduArray[2]);
            } else {
                userEduTips = String.format(getResources().getString(R.string.stock_apply_edu_info), eduArray[0], eduArray[1]);
            }
            eduTips.setVisibility(View.VISIBLE);
            eduTips.setText(userEduTips);
        } else {
            eduTips.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as the array overload, but with ready-made text: the hint shows only
     * when applying is not allowed and the text is non-empty.
     */
    public void setUserEDuTips(String tips, boolean isCanApply) {
        if (!isCanApply && !TextUtils.isEmpty(tips)) {
            eduTips.setVisibility(View.VISIBLE);
            eduTips.setText(tips);
        } else {
            eduTips.setVisibility(View.GONE);
        }
    }

    /**
     * 反馈的申购失败信息
     */
    public String getApplyFailContent() {
        // Collects only status 0 entries, so pending entries turned into -1 by updateBottomState
        // are left out. It goes through the adapter, which onRemove sets to null, so it depends on
        // being called before onRemove. Each entry reads "name（code）" plus the failed text, then
        // "。\n", the reason label, the reason and "\n" when a reason exists.
        StringBuilder feedbackContent = new StringBuilder();

        String dot = "（";
        String applyFailed = getResources().getString(R.string.applyfailed);
        String failedReason = getResources().getString(R.string.failedreason);
        ApplyStock applyStock;
        for (int i = 0; i < adapter.getCount(); i++) {
            applyStock = (ApplyStock) adapter.getItem(i);
            if (applyStock.status == 0) {
                feedbackContent.append(applyStock.stockName).append(dot).append(applyStock.stockCode).append("）").append(applyFailed);
                if (!TextUtils.isEmpty(applyStock.failReason)) {//有失败原因时
                    feedbackContent.append("。\n").append(failedReason).append(applyStock.failReason).append("\n");
                }
            }
        }
        return feedbackContent.toString();
    }

    /**
     * 清理方法
     */
    public void onRemove() {
        if (processList != null) {
            // Detaching the adapter stops the list from calling back into it once it is dropped.
            processList.setAdapter(null);
        }

        // A null adapter makes later setApplyStockList and notifyProcess calls skip their redraw.
        adapter = null;
        if (applyStockList != null) {
            applyStockList.clear();
        }
    }

    /**
     * 刷新进度列表
     *
     * @param isResult 为true时切换为申购结果状态并更新底部按钮
     */
    public void notifyProcess(boolean isResult) {
        // updateBottomState runs before notifyDataSetChanged because it rewrites pending statuses,
        // and the redraw must show the final icons.
        if (isResult) {
            title.setText(getResources().getString(R.string.stock_apply_result));
            updateBottomState();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Status 1 becomes -1, so rows still pending at the end show as failed with an empty reason.
     * Entries already at -1 count as neither success nor failure. Example: [2, 1, 0] becomes [2,
     * -1, 0], which sets both flags and shows the feedback entry together with both buttons. [1,
     * 1] becomes [-1, -1], which has no success, so the branch without success runs.
     */
    private void updateBottomState() {
        boolean hasSuccess = false, hasFailed = false;
        for (ApplyStock applyStock : applyStockList) {
            if (applyStock.status == 1) {
                applyStock.status = -1;
            } else if (applyStock.status == 2) {
                hasSuccess = true;
            } else if (applyStock.status == 0) {
                hasFailed = true;
            }
        }

        bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_DDDDDD));
        bottomLine.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (hasSuccess) {
            // 申购结果有成功时
            if (oneKeyResultContent != null) {
                // The allotment and winning-lot tips appear only when something succeeded. The
                // text is split into the tips view and bottomView.
                setPeiHaoAndZhongQianTips(oneKeyResultContent);
            }
            if (hasFailed) {
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFE));
                arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_feedback));
            } else {
                feedbackLayout.setVisibility(View.GONE);
            }
            okButton.setVisibility(View.VISIBLE);
            okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
            vLine.setVisibility(View.VISIBLE);
            vLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_DDDDDD));
            checkWeituoButton.setVisibility(View.VISIBLE);
            checkWeituoButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            checkWeituoButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
        } else {
            // 申购结果没有成功时，只显示确定按钮和反馈入口
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            okButton.setVisibility(View.VISIBLE);
            okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            okButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
            vLine.setVisibility(View.GONE);
            checkWeituoButton.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFE));
            arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_feedback));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the middleware has no UI manager, activity or window manager, the normal
        // measurement stands and no height cap is applied.
        if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getCurrentActivity() == null
                || MiddlewareProxy.getCurrentActivity().getWindowManager() == null
                ) {
            return;
        }
        // 获得屏幕的高度
        DisplayMetrics dm = new DisplayMetrics();
        MiddlewareProxy.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenHeight = dm.heightPixels;
        // 对话框内容高度达到屏幕高度的0.6时，将列表区域高度限制为屏幕高度的0.4
        if (screenHeight * 0.6f <= dialogContent.getMeasuredHeight()) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = (int) (screenHeight * 0.4f);
                    scrollView.setLayoutParams(params);

                }
            });
        }
    }

    /**
     * 申购审核之列表
     */
    class ApplyAdapter extends BaseAdapter {
        private Context context;

        ApplyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return applyStockList == null ? 0 : applyStockList.size();
        }

        @Override
        public Object getItem(int position) {
            return applyStockList != null ? applyStockList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a new row is inflated without a parent only when none
            // is available.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.applypurchase_item, null);
            }
            ImageView iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            TextView tips = (TextView) convertView.findViewById(R.id.applypurcharsetips);
            int status = 0;
            String stockCode = null;
            int stockCount = 0;
            String stockName = null;
            String failedReason = null;
            String stockStatus = null;
            ApplyStock data = applyStockList.get(position);
            if (data != null) {
                status = data.status;
                stockCode = data.stockCode;
                stockCount = data.count;
                stockName = data.stockName;
                failedReason = data.failReason;
                stockStatus = data.getStatusText();// 委托状态
            }
            StringBuilder builder = new StringBuilder();
            final String dot = "（";
            String applySuccess = context.getResources().getString(R.string.applysuccess);
            String applyFailed = context.getResources().getString(R.string.applyfailed);
            String failedReason_ = context.getResources().getString(R.string.failedreason);
            String applyPurchasing = context.getResources().getString(R.string.applypurchasing);
            // 2 shows name, code and share count, plus the order status when present. 1 shows the
            // pending text. 0 adds the reason only if one exists. -1 always ends with the reason
            // label and no reason. Any other status leaves the text empty, and the icon and colour
            // stay as the recycled row had them.
            switch (status) {
                case 2:
                    builder.append(stockName)
                            .append(dot)
                            .append(stockCode)
                            .append("）")
                            .append(applySuccess)
                            .append(stockCount)
                            .append("股。");
                    if (!TextUtils.isEmpty(stockStatus)) {
                        builder.append(" ")
                                .append(String.format("委托状态：%1$s", stockStatus));
                    }

                    iv_status.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_account_selected));
                    tips.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
                    break;
                case 1:
                    builder.append(applyPurchasing)
                            .append(" ")
                            .append(stockName)
                            .append(dot)
                            .append(stockCode)
                            .append("）");

                    iv_status.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_ing_img));
                    tips.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_color));
                    break;
                case 0:
                    builder.append(stockName)
                            .append(dot)
                            .append(stockCode)
                            .append("）")
                            .append(applyFailed);
                    if (!TextUtils.isEmpty(failedReason)) {
                        builder.append("。\n")
                                .append(failedReason_)
                                .append(failedReason);
                    }
                    iv_status.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_close_dialog));
                    tips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
                    break;
                case -1:
                    builder.append(stockName)
                            .append(dot)
                            .append(stockCode)
                            .append("）")
                            .append(applyFailed)
                            .append("。\n")
                            .append(failedReason_);
                    iv_status.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_close_dialog));
                    tips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
                    break;
                default:
                    break;
            }
            tips.setText(builder.toString());
            return convertView;
        }
    }
}
