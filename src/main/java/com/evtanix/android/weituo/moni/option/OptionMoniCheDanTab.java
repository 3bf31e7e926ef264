/*
 * Extends the today's-orders option list to let the user withdraw or reprice a pending order.
 * Tapping a row of type 256 opens a dialog with cancel, withdraw and change-price actions, and
 * change-price opens a second dialog where the user enters the new price. All requests go through
 * OrderActionHandler. A price change is done in two steps: the order is first cancelled, and once
 * the cancel reply with code 3122 arrives, an order with the same code, name, direction and volume
 * is submitted at the new price. After each error or result the list is requested again.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.option.view.GaiJiaDialogView;
import com.evtanix.android.weituo.moni.option.view.OptionCheDanDialogView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.CommonDialog;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.OptionAdapter;
import unnamed.OptionMessager;
import unnamed.OptionOrderItem;
import unnamed.OptionUtils;
import unnamed.OrderSubmitter;
import unnamed.RequestUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;

/**
 * 期权撤单界面
 */
public class OptionMoniCheDanTab extends OptionCXTodayWT implements AdapterView.OnItemClickListener {

    /**
     * Holds whichever dialog is currently shown; both dialog builders write to it, and
     * dismissDialog reads it.
     */
    private CommonDialog dialog;
    private OrderActionHandler orderActionHandler;

    /**
     * Template for a cancel request with one control, whose value is filled with the order number
     * by requestCancel.
     */
    private String orderRequestFormat = "ctrlcount=1\nctrlid_0=3028\nctrlvalue_0=%1$s";

    public OptionMoniCheDanTab(Context context) {
        super(context);
    }

    public OptionMoniCheDanTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniCheDanTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The handler is created after the base initialization; it must exist before any row tap,
     * because the dialog actions call it.
     */
    @Override
    public void initData() {
        super.initData();
        this.orderActionHandler = new OrderActionHandler();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        findViewById(R.id.line0).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color));
    }

    @Override
    public String getEmptyTipInfo() {
        return getContext().getString(R.string.option_empty_wt);
    }

    @Override
    public List<OptionOrderItem> parseTableData(List<String[]> payloads, List<int[]> propertyLists) {
        return OptionOrderItem.parseList(payloads, propertyLists);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new OptionAdapter(getContext());
    }

    /**
     * Only rows that resolve to OptionOrderItem with type 256 open the action dialog; taps on any
     * other row do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = adapter.getItem(position);
        if (object instanceof OptionOrderItem) {
            final OptionOrderItem orderItem = (OptionOrderItem) object;
            if (orderItem.type == 256) {
                showCancelDialog(orderItem);
            }
        }
    }

    /**
     * Inflates the action view, fills it with the order's data and keeps the new dialog in the
     * shared field so that dismissDialog can close it later.
     */
    private void showCancelDialog(final OptionOrderItem orderItem) {
        OptionCheDanDialogView view = (OptionCheDanDialogView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_option_chedan_view, null);
        view.setData(orderItem);
        view.addClickListener(new OptionCheDanDialogView.OnActionListener() {
            @Override
            public void onCancel() {
                StatisticsUtil.sendClickEvent("quxiao", true);
                dismissDialog();
            }

            @Override
            public void onWithdraw() {
                StatisticsUtil.sendClickEvent("ok", true);
                orderActionHandler.requestCancel(orderItem);
                dismissDialog();
            }

            // The first dialog is dismissed before the price dialog is created, because
            // showChangePriceDialog replaces the shared dialog field and a later dismiss would
            // close the wrong one.
            @Override
            public void onModifyPrice() {
                StatisticsUtil.sendClickEvent("gaijia", true);
                dismissDialog();
                showChangePriceDialog(orderItem);
            }
        });

        dialog = DialogFactory.createCustomDialog(getContext(), view);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Prefills the current code and price and shows the option icon. The title row of the
     * two-button dialog is hidden, so the contract code passed as the title is not displayed.
     */
    private void showChangePriceDialog(final OptionOrderItem orderItem) {
        final GaiJiaDialogView dialogView = (GaiJiaDialogView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_option_gaijia_view, null);
        dialogView.setData(orderItem.getStockCode(), orderItem.getPrice());
        OptionUtils.setOptionIcon(getContext(), dialogView.getIconTv(), orderItem.getStockName(), true, R.dimen.dp_36, R.dimen.dp_16);
        dialog = DialogFactory.createTwoButtonDialog(getContext(), orderItem.getStockCode(),
                dialogView,
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.option_confirm_change_price));
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent("gaijia.quxiao", true);
                    dismissDialog();
                }
            });

            TextView okTv = (TextView) dialog.findViewById(R.id.ok_btn);
            okTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.orange_FF801A));
            // Reads the entered price after the dialog is dismissed. An empty entry is dropped by
            // requestChangePrice, which then sends no request.
            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent("gaijia.ok", true);
                    dismissDialog();
                    String newPrice = dialogView.getEditText();
                    orderActionHandler.requestChangePrice(orderItem, newPrice);
                }
            });
            dialog.show();
        }
    }

    /**
     * Safe to call repeatedly: it does nothing when no dialog has been created or the dialog is
     * already hidden.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 委托相关处理
     */
    class OrderActionHandler implements DataReceiver {
        /**
         * Sends the follow-up order for a price change and reports its outcome through the
         * callbacks set up in the constructor.
         */
        private final OrderSubmitter requestHelper;
        /**
         * Set to true only after requestChangePrice has sent its cancel, and reset to false by
         * each call to requestCancel.
         */
        private boolean pendingChangePrice;
        /**
         * The order most recently sent for cancellation; its code, name, direction and volume are
         * reused when a price change is resubmitted.
         */
        private OptionOrderItem pendingOrder;
        private String newPrice;

        /**
         * On error the submitter is reset, and the toast and list refresh are moved onto the UI
         * thread. On success the list is also refreshed, and result code 3121 has its message
         * replaced with the change-price success text.
         */
        public OrderActionHandler() {
            requestHelper = new OrderSubmitter();
            requestHelper.setOrderCallback(new OrderSubmitter.OrderCallback() {
                @Override
                public void onError(final ErrorMessage error) {
                    requestHelper.reset();
                    UiThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (error != null) {
                                ToastUtil2.makeText(OptionMoniCheDanTab.this.getContext(), error.getContent(), 2000).show();
                            }
                            OptionMoniCheDanTab.this.requestData();
                        }
                    });
                }

                @Override
                public void onResult(int errorCode, String msg) {
                    if (errorCode == 3121) {
                        msg = getContext().getString(R.string.option_gaijia_success);
                    }
                    OptionMessager.messager.showMessage(msg);
                    OptionMoniCheDanTab.this.requestData();
                }
            });

        }

        /**
         * Empty because this receiver issues requests itself through requestCancel and
         * OrderSubmitter instead.
         */
        @Override
        public void request() {

        }

        /**
         * Only ErrorMessage replies are handled, and they are handled on the UI thread; all other
         * data is ignored.
         */
        @Override
        public void receive(DataStruct data) {
            if (data instanceof ErrorMessage) {
                final ErrorMessage error = (ErrorMessage) data;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (error.getCode()) {
                            case 3122:
                                // Code 3122 starts the resubmission only when a price change is
                                // pending with a stored order and a non-empty price. Otherwise
                                // there is no break, so the case falls through to the default
                                // branch and shows the message like any error.
                                if (pendingChangePrice && pendingOrder != null && !TextUtils.isEmpty(newPrice)) {
                                    //改价开始提交委托
                                    requestHelper.submitOrder(pendingOrder.getStockCode(), pendingOrder.stockName,
                                            pendingOrder.getDirection(), newPrice, pendingOrder.getVolume());
                                    break;
                                }
                            default:
                                //出错后提示用户
                                ToastUtil2.makeText(OptionMoniCheDanTab.this.getContext(), error.getContent(), 2000).show();
                                OptionMoniCheDanTab.this.requestData();
                        }
                    }
                });
            }
        }

        /**
         * Records the order and clears the price-change flag, so a plain withdrawal never triggers
         * a resubmission; the order number is inserted into the request template.
         */
        public void requestCancel(OptionOrderItem orderItem) {
            pendingOrder = orderItem;
            pendingChangePrice = false;
            String cxwtRequest = String.format(orderRequestFormat, orderItem.orderNo);
            MiddlewareProxy.request(11904, 22063, RequestUtil.getInstanceId(this), cxwtRequest);
        }

        public void requestChangePrice(OptionOrderItem orderItem, String newPrice) {
            if (!TextUtils.isEmpty(newPrice)) {
                this.newPrice = newPrice;
                requestCancel(orderItem);
                // Set after requestCancel, because that call resets the flag to false; swapping
                // the two lines would turn every price change into a plain withdrawal.
                pendingChangePrice = true;
            }
        }
    }

}
