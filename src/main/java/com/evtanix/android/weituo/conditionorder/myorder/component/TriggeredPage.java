/*
 * Binds each triggered condition order in the list (list type 2): the trigger time, a
 * confirm-state label, a failed-order reason row and one action button. bindListData first calls
 * createItemClickListener, which stores the row's trigger text, triggered flag and execinfo fields
 * in instance fields. Later steps of the same bind read those fields, so the fields hold only the
 * last bound row's values. The click listeners instead capture conditionData itself, and the page
 * sends no request of its own.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionRequest2;
import unnamed.Action2;
import unnamed.ConditionOrderUtil;
import unnamed.ConfirmCallback;
import unnamed.DataStruct;
import unnamed.DateUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class TriggeredPage extends MyOrderListPage {

    /**
     * Holds the result of ConditionOrderUtil.a on the trigger date. When true, the state text uses
     * the subtitle colour instead of orange and the action button is hidden.
     */
    private boolean triggered;
    private String triggerText;
    /**
     * confirmFlag, remark and entrustStatus are per-row values refilled by
     * createItemClickListener. All three are reset to null when execinfo is missing, so one row's
     * values do not carry into the next.
     */
    private String confirmFlag;
    private String entrustStatus;
    private String remark;

    public TriggeredPage(Context context) {
        super(context);
    }

    public TriggeredPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onRemove() {
        super.onRemove();
    }

    @Override
    public void setTheme() {
        super.setTheme();
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataStruct stuff) {
        super.receive(stuff);
    }

    @Override
    public int getListType() {
        return 2;
    }

    //解析触发信息
    private void createItemClickListener(final ConditionOrderData conditionData) {
        //触发时间
        String todayTime = DateUtils.formatDate(String.valueOf(conditionData.getTriggerdate()), "yyyy-MM-dd") + "  "
                    + DateUtils.formatTime(String.valueOf(conditionData.getTriggertime()));
        // Builds no listener: it only formats the trigger text and caches the row's state fields
        // for the rest of bindListData.
        triggerText = String.format(
                getContext().getResources().getString(R.string.condition_triggered_time),
                    todayTime);
        triggered = ConditionOrderUtil.a(conditionData.getTriggerdate());
        //是否确认成交
        ExecInfoBean execInfo = conditionData.getExecinfo();
        if(execInfo != null) {
            confirmFlag = execInfo.getConfirmFlag();
            remark = execInfo.getRemark();
            entrustStatus = execInfo.getEntrustStatus();
        }else {
            confirmFlag = null;
            remark = null;
            entrustStatus = null;
        }
    }


    @Override
    public void bindListData(CommonViewHolder viewHolder, final ConditionOrderData conditionData) {
        super.bindListData(viewHolder, conditionData);

        if (conditionData != null) {
            createItemClickListener(conditionData);
            //分割线
            viewHolder.setBackgroundColor(R.id.divide_line2, ThemeManager.getColor(getContext(), R.color.divide_bg));
            //触发时间
            viewHolder.setTextWithColor(R.id.condition_time, triggerText, R.color.weituo_textyunying_subtitle);

            //触发状态
            if(!TextUtils.isEmpty(confirmFlag)){
                String showingState = ConditionOrderUtil.a(getContext(), confirmFlag, 16 == conditionData.getEntrusttype());
                viewHolder.setViewVisibility(R.id.condition_state, View.VISIBLE);
                viewHolder.setTextWithColor(R.id.condition_state, showingState, triggered ? R.color.weituo_textyunying_subtitle : R.color.orange_FF801A);
            }else{
                viewHolder.setViewVisibility(R.id.condition_state, View.INVISIBLE);
            }
            //废单原因
            if(!TextUtils.equals(conditionData.getEntrustMode(), "2")) {
                hideFailedReason(viewHolder);
            } else {
                if("4".equals(entrustStatus) || "15".equals(entrustStatus)) {
                    showFailedReason(viewHolder);
                    confirmFlag = null;
                } else {
                    hideFailedReason(viewHolder);
                }
            }
            //按钮部分
            bindActionButton(viewHolder, conditionData);
        }
    }

    //废单原因
    private void hideFailedReason(CommonViewHolder viewHolder) {
        viewHolder.setViewVisibility(R.id.divide_line3, View.GONE);
        viewHolder.setViewVisibility(R.id.tv_order_failed_reason, View.GONE);
    }

    private void showFailedReason(CommonViewHolder viewHolder) {
        viewHolder.setViewVisibility(R.id.divide_line3, View.VISIBLE);
        viewHolder.setBackgroundColor(R.id.divide_line3, ThemeManager.getColor(getContext(), R.color.divide_bg));
        viewHolder.setViewVisibility(R.id.tv_order_failed_reason, View.VISIBLE);
        // The format string comes from ConditionOrderUtil.b for the status, and remark is its
        // argument.
        String cbasKey = ConditionOrderUtil.b(getContext(),entrustStatus);
        viewHolder.setTextWithColor(R.id.tv_order_failed_reason,
                String.format(cbasKey, remark), R.color.gray_323232);
    }

    @Override
    protected void onConditionsReceived(List<Condition> conditions) {

    }

    //查看委托信息
    private void initEmptyView() {
            // Records statistics and opens stock detail through ActionRequest2(1, 2607, 2683); it
            // builds no empty view.
            StatisticsUtil.a(1,
                    buildCbasKey(".chakan"), new StatParam(String.valueOf(2935), null, null), false);
            Action2 action = new ActionRequest2(1, 2607, 2683);
            EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
            EQParam Param = new EQParam(21, stockInfo);
            action.setParam(Param);
            MiddlewareProxy.executorAction(action);
    }

    private void bindActionButton(CommonViewHolder viewHolder, final ConditionOrderData conditionData) {

        TextView todayWT = (TextView) viewHolder.findView(R.id.condition_wt);

        // Triggered rows never show the button. Otherwise flag "1" gives the look button, flag "0"
        // gives the confirm button only when ConditionOrderUtil.a() holds, and any other flag
        // hides it.
        if (triggered) {
            todayWT.setVisibility(View.GONE);
        }else {
            todayWT.setTextColor(ThemeManager.getColor(getContext(), R.color.first_page_new_entry_text_color));
            todayWT.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_button_frame));
            //按钮部分显示"查看"或"确认"
            if ("1".equals(confirmFlag)) {
                todayWT.setText(getResources().getString(R.string.condition_weituo_look));
                todayWT.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initEmptyView();
                    }
                });
                todayWT.setVisibility(View.VISIBLE);
            } else if ("0".equals(confirmFlag) && ConditionOrderUtil.a()) {
                todayWT.setText(getResources().getString(R.string.condition_weituo_confirm));
                todayWT.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the captured conditionData, not the shared fields, so the click
                        // acts on this row even after other rows have been bound.
                        String currentPageId = buildCbasKey(".weituo");
                        ConditionOrderUtil.a(conditionData, currentPageId, false);
                        ConfirmCallback confirmCallback = new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                //需要刷新
                                needsRefresh = true;
                            }
                        };
                        ConditionOrderUtil.a(conditionData, String.valueOf(conditionData.getEntrusttype()), confirmCallback);
                    }
                });
                todayWT.setVisibility(View.VISIBLE);
            } else {
                todayWT.setVisibility(View.GONE);
            }
        }
    }

}
